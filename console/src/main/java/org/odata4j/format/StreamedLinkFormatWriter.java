package org.odata4j.format;

import org.odata4j.format.SingleLink;

/**
 * Writes a response holding one link: start, writeLink, end.
 */
public interface StreamedLinkFormatWriter {

  /**
   * Called once, before the one writeLink; end follows it.
   */
  void start();

  void writeLink(SingleLink link);

  void end();
}

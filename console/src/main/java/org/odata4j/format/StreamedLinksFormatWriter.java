package org.odata4j.format;

import org.odata4j.format.SingleLink;

/**
 * Writes a response listing links: start, each link, end.
 */
public interface StreamedLinksFormatWriter {

  /**
   * @param count the inline count, or null when none is asked for
   */
  void start(Integer count);

  /**
   * Called once for each link, between start and end, in output order.
   */
  void writeLink(SingleLink link);

  /**
   * @param skipToken the $skiptoken of the next page, or null when this is the last page
   */
  void end(String skipToken);
}

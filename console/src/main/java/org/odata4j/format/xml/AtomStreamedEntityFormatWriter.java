package org.odata4j.format.xml;

import java.io.Writer;

import org.odata4j.format.StreamedEntityFormatWriter;
import org.odata4j.util.IURIInfo;

/**
 * Writes a response holding one entity as an Atom entry document.
 */
public class AtomStreamedEntityFormatWriter extends AtomStreamedFormatWriter implements StreamedEntityFormatWriter {

  public AtomStreamedEntityFormatWriter(IURIInfo uriInfo, Writer writer) {
    super(uriInfo, writer);
  }

  @Override
  public void start() {
    // Writes only the start of the document. No root is started, so the entry becomes the root and
    // brings the namespaces.
    writer.startDocument();
  }

  @Override
  public void end() {
    writer.endDocument();
  }
}

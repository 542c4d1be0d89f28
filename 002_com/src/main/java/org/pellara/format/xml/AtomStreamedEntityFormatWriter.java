package org.pellara.format.xml;

import java.io.Writer;

import org.pellara.format.StreamedEntityFormatWriter;
import org.pellara.util.IURIInfo;

/**
 * Writes a response holding one entity as an Atom entry document.
 */
public class AtomStreamedEntityFormatWriter extends AtomStreamedFormatWriter implements StreamedEntityFormatWriter {

  public AtomStreamedEntityFormatWriter(IURIInfo uriInfo, Writer writer) {
    super(uriInfo, writer);
  }

  @Override
  public void start() {
    writer.startDocument();
  }

  @Override
  public void end() {
    writer.endDocument();
  }
}

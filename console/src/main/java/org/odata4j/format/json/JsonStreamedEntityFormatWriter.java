/*
 * Writes one entity as a JSON document: start and end wrap the inherited entity, link and property
 * output with the JSON start and end, all through the shared jsonUtil.
 */
package org.odata4j.format.json;

import java.io.Writer;

import org.odata4j.format.StreamedEntityFormatWriter;
import org.odata4j.util.IURIInfo;

public class JsonStreamedEntityFormatWriter extends JsonStreamedFormatWriter implements StreamedEntityFormatWriter {
  public JsonStreamedEntityFormatWriter(String callback,
                                          IURIInfo uriInfo,
                                          Writer writer) {
    super(callback, uriInfo, writer);
  }

  @Override
  public void start() {
    this.jsonUtil.startJson();
  }

  @Override
  public void end() {
    this.jsonUtil.endJson();
  }
}

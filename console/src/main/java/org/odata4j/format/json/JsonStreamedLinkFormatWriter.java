/*
 * Writes a single link as a whole JSON document: start opens the JSON output, writeLink emits the
 * link and end closes it. The three calls are meant to run in that order, all through one
 * jsonUtil.
 */
package org.odata4j.format.json;

import java.io.Writer;

import org.odata4j.format.SingleLink;
import org.odata4j.format.json.JsonWriter;
import org.odata4j.format.StreamedLinkFormatWriter;
import org.odata4j.util.IURIInfo;

public class JsonStreamedLinkFormatWriter implements StreamedLinkFormatWriter {
  private JsonFormatWriterUtil jsonUtil;

  public JsonStreamedLinkFormatWriter(String callback,
                                     IURIInfo uriInfo,
                                     Writer writer) {
    this.jsonUtil = new JsonFormatWriterUtil(new JsonWriter(writer), uriInfo, callback);
  }

  @Override
  public void start() {
    this.jsonUtil.startJson();
  }

  @Override
  public void end() {
    this.jsonUtil.endJson();
  }

  @Override
  public void writeLink(SingleLink link) {
    this.jsonUtil.writeLink(link, true);
  }
}

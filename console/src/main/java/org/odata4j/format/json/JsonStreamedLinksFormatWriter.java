/*
 * Streams a list of links as a JSON response. start opens it with an optional total count, each
 * writeLink appends one link with a separator before all but the first, and end closes it with the
 * skip token and the number of links written.
 */
package org.odata4j.format.json;

import java.io.Writer;

import org.odata4j.format.SingleLink;
import org.odata4j.format.json.JsonWriter;
import org.odata4j.format.StreamedLinksFormatWriter;
import org.odata4j.util.IURIInfo;

public class JsonStreamedLinksFormatWriter implements StreamedLinksFormatWriter {
  
  private JsonFormatWriterUtil jsonUtil;
  private boolean isFirst;
  /**
   * Incremented once per writeLink, so after three calls end passes 3, whatever count was given to
   * start.
   */
  private int cnt;

  public JsonStreamedLinksFormatWriter(String callback,
                                     IURIInfo uriInfo,
                                     Writer writer) {
    this.jsonUtil = new JsonFormatWriterUtil(new JsonWriter(writer), uriInfo, callback);
    this.isFirst =  true;
    this.cnt = 0;
  }

  @Override
  public void start(Integer count) {
    this.jsonUtil.startJson();
    this.jsonUtil.startRetrieveLinksResponse(count);
  }

  @Override
  public void end(String skipToken) {
    this.jsonUtil.endRetrieveLinksResponse(skipToken, this.cnt);
    this.jsonUtil.endJson();
  }

  @Override
  public void writeLink(SingleLink link) {
      this.cnt++;
    this.jsonUtil.writeLink(link, this.isFirst);
    if (this.isFirst) {
        this.isFirst = false;
    }
  }
}

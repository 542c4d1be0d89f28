/*
 * Streams a JSON feed: startFeed opens the JSON envelope and then the feed with the optional
 * count, the base class writes entities in between, and endFeed closes the feed with the skip
 * token before closing the envelope.
 */
package org.odata4j.format.json;

import java.io.Writer;

import org.odata4j.format.StreamedFeedFormatWriter;
import org.odata4j.util.IURIInfo;

/**
 * The feed closer receives numEntities as counted by the streaming base class.
 */
public class JsonStreamedFeedFormatWriter extends JsonStreamedFormatWriter implements StreamedFeedFormatWriter {
  public JsonStreamedFeedFormatWriter(String callback,
                                      IURIInfo uriInfo,
                                      Writer writer) {
    super(callback, uriInfo, writer);
  }

  @Override
  public void startFeed(Integer count, String feedId) {
    this.jsonUtil.startJson();
    this.jsonUtil.startFeed(count);
  }

  @Override
  public void endFeed(String skipToken) {
    this.jsonUtil.endFeed(skipToken, this.numEntities);
    // The envelope closes last, mirroring startFeed, which opens it before the feed.
    this.jsonUtil.endJson();
  }
}

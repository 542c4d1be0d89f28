package org.odata4j.format;

/**
 * Writes a feed: startFeed, its entities, endFeed.
 */
public interface StreamedFeedFormatWriter extends StreamedFormatWriter {

  /**
   * @param count the inline count, or null when none is asked for
   * @param feedId the name of the entity set the feed lists
   */
  void startFeed(Integer count, String feedId);

  /**
   * @param skipToken the $skiptoken of the next page, or null when this is the last page
   */
  void endFeed(String skipToken);
}

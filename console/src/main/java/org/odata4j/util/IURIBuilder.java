package org.odata4j.util;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Builds a URI from another one with some query options replaced.
 */
public interface IURIBuilder {

  /**
   * Replaces every value of the query option; with no values the option is dropped.
   */
  IURIBuilder replaceQueryParam(String name, Object... values);

  /**
   * @return the URI built
   */
  URI build(Object... values) throws URISyntaxException;
}

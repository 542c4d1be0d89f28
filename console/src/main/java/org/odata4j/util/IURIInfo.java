package org.odata4j.util;

import java.net.URI;

import javax.ws.rs.core.MultivaluedMap;

/**
 * What the streamed format writers read of the request URI: the service root, the query options
 * and a builder of the request URI for links to further pages.
 */
public interface IURIInfo {

  /**
   * @return the service root, ending with '/'
   */
  URI getBaseUri();

  /**
   * @return the path of the request relative to the service root
   */
  String getPath();

  /**
   * @return the query options of the request
   */
  MultivaluedMap<String, String> getQueryParameters();

  /**
   * @return a new builder holding the request URI
   */
  IURIBuilder getRequestURIBuilder();
}

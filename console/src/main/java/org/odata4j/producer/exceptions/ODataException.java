package org.odata4j.producer.exceptions;

import org.odata4j.core.OError;
import org.odata4j.core.OErrors;
import org.odata4j.producer.ErrorResponse;

/**
 * An error to answer an OData request with: a numeric code and a message in a given language.
 * It is its own error response, so the error format writers write it as it is.
 */
public class ODataException extends RuntimeException implements ErrorResponse {

  private static final long serialVersionUID = 1L;

  private final int code;

  /**
   * @param lang the language of the message; the error format writers mark every message en-US
   */
  public ODataException(int code, String message, String lang) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  @Override
  public OError getError() {
    return OErrors.error(String.valueOf(code), getMessage(), null);
  }
}

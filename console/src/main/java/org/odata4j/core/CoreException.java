package org.odata4j.core;

/**
 * Raised by a payload parser for a payload it cannot take; the error code tells why, 1 standing
 * for a value that cannot be parsed as the type of its property.
 */
public class CoreException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * The code the parser sets; 1 is the only value given a meaning here.
   */
  private final int errorCode;

  public CoreException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}

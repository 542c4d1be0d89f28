package com.sybase.sqlanywhere.util;

/**
 * Our internal exception class used to indicate the general case.
 */
public class SQLAnyException extends Exception {

  /**
   * Set only by the wrapping constructor; otherwise the message passed to the superclass is used.
   */
  private String _localizedMessage;

  /**
   * Creates an instance of this class with the given pre-localized
   * message string.
   *
   * @param localizedMessage The message that this exception will
   *   return when <code>getLocalizedMessage()</code> is called.
   */
  public SQLAnyException(final String localizedMessage) {
    super(localizedMessage);
  }

  /**
   * Wraps the given <code>throwable</code>; its string form is
   * returned by <code>getLocalizedMessage()</code>.
   * <p>
   * @param message         message to use when <code>getMessage()</code> 
   *                        is called
   * @param throwable       the cause, whose <code>toString()</code> becomes
   *                        the localized message
   */
  public SQLAnyException(final String message, final Throwable throwable) {
    super(message, throwable);
    // Throws NullPointerException when throwable is null.
    _localizedMessage = throwable.toString();
  }

  public String getLocalizedMessage() {
    return (_localizedMessage != null) ? _localizedMessage : super.getLocalizedMessage();
  }
}

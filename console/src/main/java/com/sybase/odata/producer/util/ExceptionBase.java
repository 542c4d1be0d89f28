package com.sybase.odata.producer.util;

/**
 * Base class for all exceptions in the producer. 
 */
public class ExceptionBase extends Exception {
    private static final long serialVersionUID = 1L;
    protected ProducerMessage msg;

    /**
     * Subclasses pass a message code and its format arguments; the text is produced from these
     * when it is asked for.
     */
    protected ExceptionBase(int code, Object ... params){
        msg = new ProducerMessage(code, params);
    }

	/**
	 * Returns the error code of this particular ExceptionBase.
	 *
	 * @return the error code of this particular ExceptionBase
	 */
	public int getCode()
	{
		return msg.getCode();
	}



   /**
    * Override getMessage so the localized message will be fetched when using
    * the getMessage method.
    */
    @Override
    public String getMessage(){
        // The localized text is also returned by toString, so logging the exception shows the
        // message without the class name.
        return msg.getLocalizedMessage();
    }

    /**
     * Override of {@link Exception#toString() toString()} that displays
     * the localized version of the error message.
     */
     @Override
     public String toString() {
         return msg.getLocalizedMessage();
     }
}

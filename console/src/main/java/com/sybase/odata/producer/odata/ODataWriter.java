package com.sybase.odata.producer.odata;

import org.odata4j.format.StreamedFormatWriter;

/**
 * Base class for writers of a response body. Provides common methods that
 * delegate to a streamed format writer.
 */
public abstract class ODataWriter {
	/**
	 * Must be assigned by the subclass before any method is called; every method dereferences it
	 * directly.
	 */
	protected StreamedFormatWriter writer;
	
    /**
     ** Starts the element representing an entity.
     * @param entity
     */
    public void startEntity(ODataEntity entity) {
    	writer.startOEntity(entity.getEntity());
    }
    
    /**
     ** Ends the element representing an entity.
     */
    public void endEntity() {
    	writer.endOEntity();
    }

    /**
     ** Starts an element representing an expanded set or entity via an
	 * association link. This mostly parallels startEntity.
     * @param link
     */
    public void startLink(ODataLink link) {
    	writer.startLink(link.getLink());
    }
    
    /**
     ** Ends the element representing a link. This is only called from
	 * a non-deferred startLink/endLink() sequence, if writeDeferredLink()
	 * is used, the startLink()/endLink() sequence is skipped.
     */
    public void endLink() {
    	writer.endLink();
    }
    
    /**
     ** Write a deferred link into the result set. This method omits the starting
	 * and ending elements of startLink/endLink().
     */
    public void writeDeferredLink(ODataLink link) {
    	// Used instead of a startLink/endLink pair, never in addition to one, or the link would be
    	// written twice.
    	writer.writeDeferredLink(link.getLink());
    }
}

/*
 * Acts as the tree node for a notifier set. Opening it fills its children: first an item that
 * launches the add-notifier wizard, then one NotifierBO for each notifier in the set. The three
 * heading columns take their labels from resource strings and their ids from the COL_ constants.
 * Children are built only once, until _isOpened is cleared.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.NotifierSet;

import java.util.Enumeration;

/**
 * BaseObject wraps the NotifierSet object and provides the hierachy
 */
public class NotifierSetBO extends BaseContainer 
{
   // --- PRIVATE DATA -------------------------------------------------------

   private NotifierSet _notifiers = null;       // the notifier set data object
   /**
    * Kept from the plugin at construction so heading labels can be loaded later.
    */
   private ProviderSupport _pSupport;             // for loading resource strings

   // --- CONSTANTS ----------------------------------------------------------

	protected static final int COL_NAME = 0;
   /**
    * Column ids passed to SCHeader in getHeadingInfo; together with COL_NAME they number the
    * columns 0, 1, 2.
    */
   protected static final int COL_ENABLED = 1;
   protected static final int COL_DESC = 2;
   
   // --- CONSTRUCTORS----------------------------------------------------------

   protected NotifierSetBO( MLPlugin p, BaseContainer parent, NotifierSet notifiers )
   {
      super( p, parent, false, p.getProviderSupport().getString( "D_NOTIFIERS" ) );
      _notifiers = notifiers;
      _pSupport = p.getProviderSupport();
   }

   // --- PUBLIC METHODS -----------------------------------------------------

   /**
    * Return the NotifierSet
    */
   public NotifierSet getNotifiers() { return _notifiers; }
      
   /**
    * Labels are looked up on every call, so a resource string change shows up the next time
    * headings are built.
    */
   public SCHeader[] getHeadingInfo() 
   {
      String name = _pSupport.getString( "H_NAME" );
      String enabled = _pSupport.getString( "H_ENABLED" );
      String desc = _pSupport.getString( "H_DESC" );
      
      return new SCHeader[]
      {
          new SCHeader( name, COL_NAME, 170 ),
          new SCHeader( enabled, COL_ENABLED, 100 ),
          new SCHeader( desc, COL_DESC, 320 )
      };
   }
   
	public void open( int sort )
	{
      // Once _isOpened is set at the end, later calls add nothing, so children are not added
      // twice.
      if ( ! _isOpened )
      {
         close();            
			
         // there will always be a wizard as a child
         addItem( new NotifierWizardBO( _provider, this, _notifiers) );        
			
         // add notifiers
			Enumeration notifiers = _notifiers.getNotifiers( true );
			while( notifiers.hasMoreElements() )
			{
				 Notifier notifier = (Notifier)notifiers.nextElement();
				 // Each child gets this set as its parent.
				 addItem( new NotifierBO( _provider, this, notifier ) );
			}

			// Set only after all children are added.
			_isOpened = true;
		}
	}
}

package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.Owner;
import com.sybase.mobilink.OwnerSet;

import java.util.Enumeration;

public class OwnerSetBO extends BaseContainer 
{
   // --- PRIVATE DATA -------------------------------------------------------

   private OwnerSet _owners = null;       // The set of all owners in this mobilink db

   // --- CONSTANTS ----------------------------------------------------------

	protected static final int COL_NAME = 0;

   // --- CONSTRUCTORS----------------------------------------------------------

	protected OwnerSetBO( MLPlugin provider, BaseContainer parent, OwnerSet owners )
	{
		super( provider, parent, true, provider.getProviderSupport().getString( "D_OWNERS" ) );
		_owners = owners;
	}

   // --- PUBLIC METHODS -----------------------------------------------------

   /**
    * Return the set of all Mobilink Owners in this database
    */
   public OwnerSet getOwners() { return _owners; }
      
   public SCHeader[] getHeadingInfo() 
   {
			// Resource strings come through the provider because this class keeps no support
			// reference of its own.
			String name = ( (BaseItem)this )._provider.getProviderSupport().getString( "H_OWNER" );
      
      return new SCHeader[]
      {
          new SCHeader( name, COL_NAME, 200 )
      };
   }
   
	public void open( int sort )
	{
		if ( !_isOpened )
      {
         // close() clears any earlier children, so owners are not listed twice.
         close();            // remove all sub-data objects
			
			// add owners
			Enumeration owners = _owners.getOwners( true );
			while( owners.hasMoreElements() )
			{
				 Owner item = (Owner)owners.nextElement();
				 addItem( new OwnerBO( _provider, this, item ) );
			}
			_isOpened = true;
		}
	}
}

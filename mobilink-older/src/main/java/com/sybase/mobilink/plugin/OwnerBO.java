/*
 * Shows one database owner as a tree container. Opening it adds one TableBO child for each table
 * the owner holds. It declares two columns, but only the name column yields text. All instances
 * share a single icon, which is loaded the first time it is asked for.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCHeader;
import com.sybase.mobilink.Owner;
import com.sybase.mobilink.Table;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OwnerBO extends BaseContainer 
{
   // --- PRIVATE DATA -------------------------------------------------------
   
   private static ImageIcon _userIcon = null;   // the image for an owner
   /**
    * The owner whose name and tables this node shows.
    */
   private Owner _owner = null;                 // Owner to wrap
   private ProviderSupport _support;            // for loading resource strings

   // --- CONSTANTS ----------------------------------------------------------

	protected static final int COL_NAME = 0;
	protected static final int COL_COMMENT = 1;

   // --- CONSTRUCTORS -------------------------------------------------------
   
   protected OwnerBO(MLPlugin p, BaseContainer parent, Owner owner) 
   {
      super( p, parent, true, "" );
      _owner = owner;
      _support = p.getProviderSupport();
   }

   // --- PUBLIC ITEMS -------------------------------------------------------
   
   /**
    * Return the owner
    */
   public Owner getOwner() { return _owner; }

	public Icon getImage(boolean expanded) 
   {
		// Loaded once on first use and then reused by all OwnerBO instances.
		if (_userIcon == null) 
      {
			_userIcon = new ImageIcon(MLImages.getUser());
		}
		return _userIcon;
	}
	
	/**
	 * Only COL_NAME yields text. Column 1, COL_COMMENT, or any other column falls through the
	 * switch and returns "".
	 */
	public String getDisplayName(int column) 
   {
		String ret = "";
		switch (column) 
      {
			case COL_NAME:
				ret = _owner.getOwnerName();
			break;
		}
		return ret;
	}

	/**
	 * Column widths are 200 for the owner name and 125 for the comment.
	 */
	public SCHeader[] getHeadingInfo() 
   {
      String name = _support.getString( "H_NAME" );
      String comment = _support.getString( "H_COMMENT" );
      
      return new SCHeader[]
      {
          new SCHeader( name, COL_NAME, 200 ),
          new SCHeader( comment, COL_COMMENT, 125 )
      };
	}

	public void open( int sort)
	{
      // Tables are added only on the first open. Setting _isOpened at the end keeps later calls
      // from adding them again.
      if ( ! _isOpened )
      {
         close();
			
			// add tables
			Enumeration tables = _owner.getTables( true );
			while( tables.hasMoreElements() )
			{
				 Table tab = (Table)tables.nextElement();
				 // Each table node gets this owner node as its parent.
				 addItem( new TableBO( _provider, this, tab ) );
			}

			_isOpened = true;
		}
	}
}

package com.sybase.mobilink.plugin;

import com.sybase.mobilink.Column;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
* Description for a column within an index object.
*
 */
public class ColumnBO extends BaseItem
{
    /**
    * Initializes a index column.
    *
    * @param mlProvider The plugin that this item is associated with.
    * @param parentObject The parent object that this item  is associated with.
    * @param col Column representation.
    */
    protected ColumnBO(MLPlugin  mlProvider,
                BaseContainer parentObject,
                Column        col)
    {
        super( mlProvider, parentObject, col.getColumnName() );
        _column = col;
        _support = mlProvider.getProviderSupport();

    } // ColumnBO




    /**
    * Column being represented by this object.
    */
    public Column getColumn()
    {
        return _column;
    } // getColumn




    /**
     * Returns the primary key icon for primary key columns and the column
     * icon otherwise.
     *
     * @param isOpen - Specifies whether the item is open; not used.
     */
       public Icon getImage(boolean isOpen)
    {
        if (_column.isInPrimaryKey())
        {
            // The static icons are never assigned, so a new ImageIcon is built on each call.
            if (_pKeyIcon == null)
               return new ImageIcon(MLImages.getPKey());
            return _pKeyIcon;
        }
        else
        {
            if (_columnIcon == null)
                return new ImageIcon(MLImages.getColumn());
            return _columnIcon;
        }

    } // getImage

/**
* String to show in container object for this item.
*
* @param col The zero-based column index, in the order the headings were
*            returned by <code>getHeadingInfo</code> of the container.
* @return The text to show in the given column.
*/
    public String getDisplayName(int col)
    {
        String ret = "";
        // Column numbers must match the parent container's heading order; unknown columns return
        // an empty string.
        switch (col)
        {
        case 0: // "Name",

            ret = _column.getColumnName();
            break;

        case 1: // "Type"

            ret = _column.getDisplayDatatype();
            break;

        case 2: // "Allow Nulls"
            if (_column.isAllowNull())
               ret = _support.getString("MSG_YES");
            else
               ret = _support.getString("MSG_NO");
            break;

        case 3: // "Comment",

            ret = _column.getComment();
            break;
        }

        return ret;
    }


    protected Column _column = null;
    private static ImageIcon _columnIcon = null;
    private static ImageIcon _pKeyIcon = null;
    private ProviderSupport _support;
} // End ColumnBO

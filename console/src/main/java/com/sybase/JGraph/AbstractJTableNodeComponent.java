package com.sybase.JGraph;

import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A node component showing a titled table.
 */
public abstract class AbstractJTableNodeComponent extends AbstractNodeComponent
{
	/**
	 * The title label for this table.
	 */
	public JLabel label;
        
        /**
         * The table (displayed inside of a JScrollpane).
         */
        public JTable table;
        
        /**
         * The containing scrollpane.
         */
        public JScrollPane scrollPane;

        
	/**
	 * Builds the title label and the scrolled table.
         * @param n the node
	 */
	public AbstractJTableNodeComponent( Node n )
	{
		super( n );

		label = new JLabel();
		label.setHorizontalAlignment( SwingConstants.CENTER );
		// Only a Font value is used; a missing or other value keeps the label's default font.
		Object titleFont = UIManager.getDefaults().get( "InternalFrame.titleFont" );
		if( titleFont instanceof Font )
		{
		    label.setFont( (Font)titleFont );
		}

		table = new JTable();
                // Tab leaves the table instead of moving between cells.
                UIUtils.setTabMovesFocus(table, UIUtils.FocusKey.TAB);
		table.setTableHeader( null );
		table.setShowGrid( true );
		scrollPane = new JScrollPane( table );

		setLayout( new BorderLayout() );
		add( label, BorderLayout.NORTH );
		add( scrollPane, BorderLayout.CENTER );

                setForeground( GraphProperties.getColor( GraphProperties.ColorName.NODE_TEXT ) );
                setBackground( GraphProperties.getColor( GraphProperties.ColorName.NODE_BG ) );
	}

        
        /**
         * Set the (min, preferred) sizes but try to optimize these for the JTable
         * so that full column widths are visible if possible.
         */
        public void setFullJTableColumnWidths()
	{
            Dimension a = table.getPreferredSize();
            Dimension b = label.getPreferredSize();
            // First estimate from the unadjusted table, capped at the maximum sizes; replaced at
            // the end once the column widths are set.
            _preferredSize = new Dimension( Math.min( a.width + 20, MAX_WIDTH ), Math.min( a.height + b.height + 10, MAX_HEIGHT ) );
            _minSize = new Dimension( MIN_WIDTH, MIN_HEIGHT );
		
            TableColumnModel columnModel = table.getColumnModel();
            int numColumns = table.getModel().getColumnCount();
            TableColumn column;
            TableCellRenderer cellRenderer;
            Component component;
            int rows = table.getRowCount();
            int width = 0;
            int x;
            Object val;

            for( int i = 0; i < numColumns; i++ )
            {
                column = columnModel.getColumn( i );
                // This value is overwritten per row, so with no rows the width stays 0 and the
                // column gets 5.
                cellRenderer = table.getCellRenderer( 0, i );
                width = 0;
                for( int j = 0; j < rows; j++ )
                {
                    cellRenderer = table.getCellRenderer( j, i );
                    val = table.getModel().getValueAt( j, i );
                    // Guards against rows vanishing from the model during the loop.
                    if( val == null && j >= table.getRowCount() )
                    {
                        break;
                    }
                    component = cellRenderer.getTableCellRendererComponent( table, val, false, false, j, i );
                    x = component.getPreferredSize().width;
                    // Each column gets the widest rendered cell in it, plus 5 pixels of padding.
                    width = Math.max( width, x );
                }
                column.setPreferredWidth( width + 5 );
            }
            
            // Automatic resizing would spread the columns to fit the viewport and undo the widths
            // set above.
            table.setAutoResizeMode( table.AUTO_RESIZE_OFF );
            
            // Recomputed from the new column widths; a table wider than MAX_WIDTH is capped and
            // scrolls.
            _preferredSize = new Dimension( Math.min( table.getPreferredSize().width + 25, MAX_WIDTH ), 
                                            Math.min( table.getPreferredSize().height + b.height + 15, MAX_HEIGHT ) );
	}
        
	/**
	 * Set the foreground of all subcomponents.
         * @param c the color
	 */
	public void setForeground( Color c )
	{
		super.setForeground( c );
		// The superclass constructor may call these before label is created, so label can still be
		// null.
		if( label != null )
		{
			label.setForeground( c );
		}
	}

	/**
	 * Set the background of all subcomponents.
         * @param c the color
	 */
	public void setBackground( Color c )
	{
		super.setBackground( c );
		if( label != null )
		{
			label.setBackground( c );
		}
	}

    /**
	 * Releases the subcomponents.
     */
    public void destroy()
        {
                super.destroy();

                scrollPane = null;

                // Only column 0's renderer is cleared; the table must have at least one column to
                // index it.
                if (table != null && table.getColumnModel().getColumnCount() > 0){
                    table.getColumnModel().getColumn(0).setCellRenderer(null);
                }    
                table = null;
                
                label = null;
        }

    /**
     * The user object was changed. Does nothing here.
     * @param obj the new user object
     */
    protected void userObjectUpdated( Object obj )
    {
    }

        /**
         * The minimum width of an abstract table component.
         */
        public static int MIN_WIDTH = 100;
        
        /**
         * The minimum height of an abstract table component.
         */
        public static int MIN_HEIGHT = 20;
        
        /**
         * The maximum width of an abstract table component.
         */
        public static int MAX_WIDTH = 300;
        
        /**
         * The maximum height of an abstract table component.
         */
        public static int MAX_HEIGHT = 150;
        
}

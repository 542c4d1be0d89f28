/*
 * Draws a node as a centered label that fills the component through a one-cell grid. It takes its
 * colors from GraphProperties and keeps its label in step with the user object, foreground and
 * background. Selection switches the label between a bold and a plain font shared with connection
 * components. The label is filled from the node's user object when the component is built.
 */
package com.sybase.JGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class DefaultNodeComponent
    extends AbstractNodeComponent
    implements NodeComponent
{
    public DefaultNodeComponent( Node n, Dimension preferredSize, Dimension minimumSize )
    {
        super( n );
        _preferredSize = preferredSize;

        // Each minimum dimension is raised to at least 10 pixels. A 25x25 minimum stays as it is,
        // while 4x30 becomes 10x30.
        int i = (int)minimumSize.getWidth();
        i = ( i > 10 ) ? i : 10;

        int j = (int)minimumSize.getHeight();
        j = ( j > 10 ) ? j : 10;

        _minSize = new Dimension( i, j );

        _label = new JLabel();
        _label.setHorizontalAlignment( SwingConstants.CENTER );

        setLayout( new GridLayout( 1, 1 ) );
        add( _label );

        // The colors are applied after the label is added, so the overrides below pass them on to
        // it.
        setBackground( GraphProperties.getColor( GraphProperties.ColorName.NODE_BG ) );
        setForeground( GraphProperties.getColor( GraphProperties.ColorName.NODE_TEXT ) );
        userObjectUpdated( n.getUserObject() );
    }


    /**
     * Update the receivers selected flag. If you override this method, be
     * sure to check if this component has been destroyed and return if so.
     *
     * @param isSelected  true to indicate this component is selected.
     */
    public void setSelected( boolean isSelected )
    {
        // The superclass updates its own state first. The font change is skipped once the
        // component is destroyed, and also when the shared font is null, which leaves the current
        // font in place.
        super.setSelected( isSelected );

        if ( isDestroyed == false )
        {
            if ( isSelected == true )
            {
                if ( DefaultConnectionComponent.BOLD_LABEL_FONT != null )
                {
                    _label.setFont( DefaultConnectionComponent.BOLD_LABEL_FONT );
                }
            }
            else
            {
                if ( DefaultConnectionComponent.LABEL_FONT != null )
                {
                    _label.setFont( DefaultConnectionComponent.LABEL_FONT );
                }
            }
        }

        return;
    }


    protected void userObjectUpdated( Object userObject )
    {
        // Concatenating with an empty string turns a null user object into the text "null".
        _label.setText( userObject + "" );
    }


    public void setForeground( Color fg )
    {
        super.setForeground( fg );

        // _label is assigned only partway through the constructor, so a call made before that
        // point finds it null and only updates the component.
        if ( _label != null )
        {
            _label.setForeground( fg );
        }
    }


    public void setBackground( Color bg )
    {
        super.setBackground( bg );

        if ( _label != null )
        {
            _label.setBackground( bg );
        }
    }


    protected JLabel _label;
}

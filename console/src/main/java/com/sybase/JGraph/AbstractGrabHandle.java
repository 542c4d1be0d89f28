package com.sybase.JGraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JComponent;

/**
 *  The anchor for pad points and cursor for moving cluster elements.
 * 
 * May be dragged with the mouse, or moved with the arrow keys while keyboard moving is active.
 */
abstract class AbstractGrabHandle extends JComponent
{
    /**
     *  Constructor for the AbstractGrabHandle object
     * 
     * @param  connectionComp  the connection component this handle belongs to
     * @param  parent          the panel containing this handle
     */
    public AbstractGrabHandle( final ConnectionComponent connectionComp, final InnerPanel parent )
    {
        _connectionComp = connectionComp;
        _parent = parent;

        // The handle is twice the grab handle width on each side and centred on the position, so
        // the position sits in the middle of the square.
        setBounds( bounds( getPosition() ) );

        addMouseListener( new MouseAdapter()
        {
            public void mouseEntered( MouseEvent e )
            {
                _mouseOver = true;
                repaint();
            }

            public void mouseExited( MouseEvent e )
            {
                _mouseOver = false;
                repaint();
            }


            public void mousePressed( MouseEvent e )
            {
                // Only the first button starts a drag; without a stored press point, mouseDragged
                // ignores the motion.
                if( e.getButton() == e.BUTTON1 )
                {
                    _initialPosition = e.getPoint();
                }
            }


            public void mouseReleased( MouseEvent e )
            {
                // Any release restores the default cursor set while dragging, whichever button was
                // used.
                setCursor( null );
                if( e.getButton() == e.BUTTON1 )
                {
                    _initialPosition = null;
                }
                else if( e.isPopupTrigger() )
                {
                    _connectionComp.showPopup( e.getComponent(), e.getX(), e.getY() );
                }
            }
        } );

        // Our first mechanism to move an existing pad point: this drag behavior.
        addMouseMotionListener( new MouseMotionAdapter()
        {
            public void mouseDragged( MouseEvent e )
            {
                if( _initialPosition != null )
                {
                    // The source is this handle, so its location is the handle's top-left corner
                    // within the parent.
                    Component c = (Component)e.getSource();

                    // FIXME - would like to use same cursor as ClusterBounds
                    setCursor( _parent._movingCursor );

                    // The handle's location is offset from the point by the grab handle width.
                    int size = _parent.SELECTION_GRAB_HANDLE_WIDTH;
                    Point old = c.getLocation();
                    // Adding the width turns the top-left corner back into the position, undoing
                    // the offset that changePosition applies.
                    old = new Point( (int)old.getX() + size, (int)old.getY() + size );

                    // The mouse coordinates are relative to the handle, so the new position is the
                    // position plus how far the pointer moved since the press. With the corner at
                    // (40,40), width 4, press at (3,3) and drag to (8,5), the new position is
                    // (49,46).
                    int x = (int)old.getX() + e.getX() - (int)_initialPosition.getX();
                    int y = (int)old.getY() + e.getY() - (int)_initialPosition.getY();

                    // calculate the position relative to the InnerPanel
                    Point p = new Point( x, y );

                    changePosition( p );

                    // TODO: what about multiple selections? I guess should give priority
                    // to whoever contains the initial point (exactly, not including other
                    // cluster bounds?).
                }
            }
        } );

        // Establish a keyboard listener for moving with the arrow keys, enter and escape.
        addKeyListener( new KeyAdapter()
        {
            public void keyPressed( KeyEvent e )
            {
                // Arrow, enter and escape keys only act while keyboard moving is active; otherwise
                // the keys pass through untouched.
                if( _movingConnectionComponent != null )
                {
                    // TODO: this presume component location are relative to InnerPanel,
                    // which is not necessarily true...
                    Point current = getPosition();
                    int x = (int)current.getX();
                    int y = (int)current.getY();

                    Point newPoint = null;
                    switch( e.getKeyCode() )
                    {
                        case KeyEvent.VK_ENTER:
                            stopKeybMoving();
                            // Focus goes back to the panel so that further keys no longer reach
                            // this handle.
                            _parent.requestFocus();
                            break;
                            
                        case KeyEvent.VK_ESCAPE:
                            cancelKeybMoving();
                            _parent.requestFocus();
                            break;
                            
                        case KeyEvent.VK_UP:
                            {
                                // Holding shift moves by a single pixel instead of the panel's
                                // usual step.
                                int d = e.isShiftDown() ? 1 : _parent.MOVE_INCREMENT;
                                newPoint = new Point( x, y - d );
                                break;
                            }
                            
                        case KeyEvent.VK_DOWN:
                            {
                                int d = e.isShiftDown() ? 1 : _parent.MOVE_INCREMENT;
                                newPoint = new Point( x, y + d );
                                break;
                            }
                            
                        case KeyEvent.VK_RIGHT:
                            {
                                int d = e.isShiftDown() ? 1 : _parent.MOVE_INCREMENT;
                                newPoint = new Point( x + d, y );
                                break;
                            }
                            
                        case KeyEvent.VK_LEFT:
                            {
                                int d = e.isShiftDown() ? 1 : _parent.MOVE_INCREMENT;
                                newPoint = new Point( x - d, y );
                                break;
                            }
                    }

                    // Only the arrow keys set a point, so the event is consumed only for a real
                    // move.
                    if( newPoint != null )
                    {
                        changePosition( newPoint );
                        e.consume();
                    }
                }
            }
        } );

        // Install the function key listener from InnerPanel.
        addKeyListener( _parent._functionKeyHandler );

        _lineColor = GraphProperties.getColor( GraphProperties.ColorName.LINE );
        // Registered with a shared property source; destroy must be called to remove it, or the
        // listener keeps this handle reachable.
        GraphProperties.addPropertyListener( _propertyListener );
    }

    
    /**
     *  Stops listening for property changes.
     */
    public void destroy()
    {
        GraphProperties.removePropertyListener( _propertyListener );
    }


	/**
	 *  Starts moving this handle with the keyboard.
	 * 
	 * @param  connectionComp  the connection component being moved; null does nothing
	 */
	public void startKeybMoving( ConnectionComponent connectionComp )
	{
		// Stored before the null check, so a null argument also clears any earlier moving state.
		_movingConnectionComponent = connectionComp;
		if( _movingConnectionComponent != null )
		{
			// Kept so that escape can restore this position.
			_originalPoint = getPosition();
			requestFocus();
			_parent.startAnchorMoving();
			// Losing focus ends the move, so the handle never stays in moving mode after the user
			// clicks elsewhere.
			addFocusListener( _movingFocusListener );
		}
	}


	/**
	 * Ends keyboard moving.
	 */
	private void stopKeybMoving()
	{
		// The focus listener was only added when a component was being moved, so it is only
		// removed in that case.
		if( _movingConnectionComponent != null )
		{
			removeFocusListener( _movingFocusListener );
		}
		_movingConnectionComponent = null;
		_originalPoint = null;
		// Called even when no move was active, so the panel always leaves anchor moving.
		_parent.stopAnchorMoving();
	}
    

	/**
	 * Move the cursor back to where it originally was.
	 */
	private void cancelKeybMoving()
	{
		// Must restore the point before stopKeybMoving clears _originalPoint.
		if( _movingConnectionComponent != null )
		{
			// TODO: this will erase a spline, but wont set a point where there wasn't one before...
			changePosition( _originalPoint );
		}
		stopKeybMoving();
	}

    protected void paintComponent( Graphics g )
    {
        g.setColor( _lineColor );
        if( _mouseOver )
        {
            // While hovered the whole handle is filled; otherwise only a centred square of the
            // grab handle width is drawn.
            g.fillRect( 0, 0, getWidth(), getHeight() );
        }
        else
        {
            int w = _parent.SELECTION_GRAB_HANDLE_WIDTH;
            g.fillRect( w / 2, w / 2, w, w );
        }
    }


    /**
     *  Gets the position attribute of the AbstractGrabHandle object
     * 
     * @return    The position value
     */
    protected abstract Point getPosition();


    /**
     *  Sets the position attribute of the AbstractGrabHandle object
     * 
     * @param  p  The new position value
     */
    protected abstract void setPosition( Point p );


    /**
     *  Sets the position and moves the handle to match it.
     * 
     * @param  p  the new position
     */
    private void changePosition( Point p )
    {
        // Get the grab handle width.
        int w = _parent.SELECTION_GRAB_HANDLE_WIDTH;

        // Set the position
        setPosition( p );
        // The position is read back because the subclass may adjust or reject the requested point,
        // and the handle must follow the stored value.
        p = getPosition();

        // To position ourselves with the correct bounds, we should be offset by
        // our own width.
        int x = (int)p.getX() - w;
        // Subtracting the width places the position at the centre of the double-width handle.
        int y = (int)p.getY() - w;

        // We can now move - checks / changes have all been done.
        setLocation( new Point( x, y ) );

        // Make sure everything gets moved.
        _parent.repaint();
    }


    /**
     * Computes the handle bounds centred on a point.
     * 
     * @param  p  the centre point
     * @return    the bounds
     */
    private static Rectangle bounds( Point p )
    {
        int w = InnerPanel.SELECTION_GRAB_HANDLE_WIDTH * 2;
        // The width is always even, so the floor only halves it: width 4 gives w 8 and an offset
        // of 4.
        int x = (int)p.getX() - (int)java.lang.Math.floor( w / 2.0 );
        int y = (int)p.getY() - (int)java.lang.Math.floor( w / 2.0 );
        return new Rectangle( x, y, w, w );
    }

    //======================================================================
    // *** instance fields ***
    //======================================================================

    /**
     * The parent component.
     */
    private InnerPanel _parent;

    /**
     * The connection component we're a handle for.
     */
    protected ConnectionComponent _connectionComp;

    /**
     * Mouse entry.
     */
    private boolean _mouseOver;

    /**
     * The position of the mouse pointer when the first button is pressed, to prepare
     * for a potential drag.
     */
    private Point _initialPosition;

    /**
     * The current color, default or user-defined
     */
    private Color _lineColor;

    /**
     * The connection component being moved with the keyboard.
     */
    private ConnectionComponent _movingConnectionComponent;

    /**
     * The original pad point position before keyb move started.
     */
    private Point _originalPoint;

    /**
     * Ends keyboard moving when focus is lost.
     */
    private FocusListener _movingFocusListener = new FocusAdapter()
{
        public void focusLost( FocusEvent e )
        {
            stopKeybMoving();
        }
    };


    /**
     *  Updates the line color when it changes.
     */
    private PropertyListener _propertyListener = new PropertyListener()
{
        // The only properties we listen for are colors
        public void propertyChanged( String name )
        {
            // The name is compared with the string form of the color key.
            if( name.equals( GraphProperties.ColorName.LINE + "" ) )
            {
                _lineColor = GraphProperties.getColor( GraphProperties.ColorName.LINE );
                repaint();
            }
        }
    };

}

package com.sybase.dbdiagram;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
* A transparent, focusable panel that behaves like a button: it fires action events when clicked or when Enter or Space is pressed.
*/
class ClickablePanel  extends JPanel implements FocusListener, KeyListener, MouseListener {

	/**
	 * This is null after releaseResources; add, remove and removeAll must not be called after
	 * that.
	 */
	protected 	ArrayList<ActionListener> 	_listeners 			= null;
	private 	boolean                         _showBorder                     = true;
	
	final static int 	BORDER_WIDTH 			= 2;
	/**
	 * The inner empty border is BORDER_WIDTH - 1 = 1 pixel per side, one less than the unfocused
	 * border's 2; the look-and-feel highlight border surrounds it.
	 */
	private final static Border 	FOCUSED_BORDER 			= new CompoundBorder(
							                UIManager.getBorder("List.focusCellHighlightBorder"),
                                                                        BorderFactory.createEmptyBorder(
														BORDER_WIDTH -1,
														BORDER_WIDTH -1,
														BORDER_WIDTH -1,
														BORDER_WIDTH -1
                                                                                        )
                                                                                );
	private final static Border 	UNFOCUSED_BORDER 		= BorderFactory.createEmptyBorder(
														BORDER_WIDTH,
														BORDER_WIDTH,
														BORDER_WIDTH,
														BORDER_WIDTH
                                                                                        );

	/**
	* Constructor
	*/
	ClickablePanel() {
		this(null);
		return;
	}
	
	/**
	* Constructor
	*/
	ClickablePanel(LayoutManager layoutManager) {
		super(layoutManager);

		this._listeners = new ArrayList<ActionListener>(1);

		this.setBorder(UNFOCUSED_BORDER);
		// The hand cursor marks the panel as clickable; subclasses may reset it.
		this.setCursor(DBDiagramUtils.getHandCursor());
		this.setFocusable(true);
		// The panel is not opaque, so whatever lies beneath it, such as a table cell, stays
		// visible.
		this.setOpaque(false);

		this.addFocusListener(this);	
		this.addKeyListener(this);	
		this.addMouseListener(this);	
		
		return;
	}

	/**
	* Adds an ActionListener.
	*/
	protected void addActionListener(ActionListener theListener) {
		this._listeners.add(theListener);
		return;
	}

	/**
	* Fires this event to all the ActionListener's currently associated with this object.
	*/
	protected void fireActionPerformed(ActionEvent theEvent) {
		// The null test keeps a fire after releaseResources harmless. Listeners run in the order
		// they were added, and a listener added twice runs twice.
		for (int counter = 0; ((this._listeners != null) && (counter < this._listeners.size())); counter++) {
			this._listeners.get(counter).actionPerformed(theEvent);
		}
		return;
	}
	
	/**
	* Removes an ActionListener.
	*/
	protected void removeActionListener(ActionListener theListener) {
		// ArrayList.remove drops only the first occurrence of a listener added more than once.
		this._listeners.remove(theListener);
		return;
	}

	/** Removes all ActionListener's currently associated with this object.
	*/
	protected void removeAllActionListeners() {
		this._listeners.clear();
		return;
	}
	
	/**
	* Similar to the "setBorder" from "javax.swing.JComponent", this can be used to turn on or off having a border displayed for the panel.
         * @param show Set to true if a border should be shown, false otherwise.
         */
	protected void setShowBorder(boolean show) {
            // The border follows the current focus, so turning borders on while focused shows the
            // focus border right away.
            if (show) {
                if (this.hasFocus()) {
                    this.setBorder(FOCUSED_BORDER);
                }
                else {
                    this.setBorder(UNFOCUSED_BORDER);
                }
            }
            else {
                this.setBorder(null);
            }
            _showBorder = show;
        }

	/** 
	* Shows the focus border when the panel gains the focus.
         * @param e Event
         */
	public void focusGained(FocusEvent e) {
            // Shows the focus border if the panel is enabled and borders are shown.
            if (this.isEnabled() & _showBorder) {
                this.setBorder(FOCUSED_BORDER);
            }

            return;
        }
	
	/** 
	* Restores the unfocused border when the panel loses the focus.
         * @param e Event
         */
	public void focusLost(FocusEvent e) {
            // A disabled panel, or one with borders turned off, keeps whatever border it has.
            if (this.isEnabled() & _showBorder) {
                this.setBorder(UNFOCUSED_BORDER);
            }

            return;
        }

	/** 
	* Enter and Space act as a click; Tab and Shift+Tab move the focus.
         * @param theKeyEvent Event
         */
	public void keyPressed(KeyEvent theKeyEvent) {
		if ((theKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) || (theKeyEvent.getKeyCode() == KeyEvent.VK_SPACE)) {
			// The event id is the key event's id, not ACTION_PERFORMED, and the command is
			// "keyPressed"; listeners should not rely on either.
			this.fireActionPerformed(new ActionEvent(this, theKeyEvent.getID(), "keyPressed"));
			
		} else if (theKeyEvent.getKeyCode() == KeyEvent.VK_TAB) {
			if ((theKeyEvent.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) == 0) {
				// Moves forward on Tab, and backward on Shift+Tab.
				this.transferFocus();
				
			} else {
				this.transferFocusBackward();
			}
		}
		return;
	}
	
	public void keyReleased(KeyEvent theKeyEvent) {
		return;
	}
	
	public void keyTyped(KeyEvent theKeyEvent) {
		return;
	}
	
	public void mouseClicked(MouseEvent theMouseEvent) {
		return;
	}
	
	public void mouseEntered(MouseEvent theMouseEvent) {
		return;
	}
	
	public void mouseExited(MouseEvent theMouseEvent) {
		return;
	}
	
	/**
	 * Clicks fire on release, not on press. A press that is dragged out of the panel before
	 * release fires nothing. The edge pixels at getWidth() and getHeight() still count as inside.
	 */
	public void mousePressed(MouseEvent theMouseEvent) {
		return;
	}
	
	/** 
	* A mouse release inside the panel acts as a click.
         * @param theMouseEvent Event
         */
	public void mouseReleased(MouseEvent theMouseEvent) {
		// Only fire when the mouse is released within the panel.
		
		if ((this.isEnabled()) &&
			(theMouseEvent.getX() >= 0) && (theMouseEvent.getX() <= this.getWidth()) &&
			(theMouseEvent.getY() >= 0) && (theMouseEvent.getY() <= this.getHeight()))
		{	
			// Update the focus
			this.requestFocusInWindow();

			// Alert everyone that the button has finished a successful click.
			this.fireActionPerformed(new ActionEvent(this, theMouseEvent.getID(), "mousePressed"));
		}
		return;
	}

	/**
	* Removes the listeners and nulls object references.
	*/
	protected void releaseResources() {
		// After this the panel no longer reacts to focus, keys or the mouse.
		this.removeFocusListener(this);	
		this.removeKeyListener(this);	
		this.removeMouseListener(this);	
		
		if (this._listeners != null) {
			this._listeners.clear();
			this._listeners = null;
		}
		return;
	}


}

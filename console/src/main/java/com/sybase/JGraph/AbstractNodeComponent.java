package com.sybase.JGraph;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;

/**
 * A convenience abstract class for creating node components.
 */
public abstract class AbstractNodeComponent 
    extends JPanel 
    implements NodeComponent {

    /**
     * Associated node.
     */
    protected Node _associatedNode;

    /**
     * Cached components preferred size.
     */
    protected Dimension _preferredSize;

    /**
     * Cached components minnimum size.
     */    
    protected Dimension _minSize; 

    /** 
     * If true, node component is selected.
     */
    protected boolean _selected;

    /**
     * Popup property, defaults to null.
     */
    protected JPopupMenu _popupMenu; 

    /**
     * Minnimum width for this component.
     */
    protected static final int MIN_WIDTH = 10;

    /**
     * Minnimum height for this component.
     */
    protected static final int MIN_HEIGHT = 10;
	
    /**
     * If true, change to this component will now be ignored.
     */
    protected boolean isDestroyed;

    /**
     * Create a new node component for the given node.  A node component
     * is created for a given node.  The node is kept here so that
     * it may be deleted, used, visual states
     * can be altered by the component.
     * @param node        associated node.
     */
    public AbstractNodeComponent(Node node) {	
	// The node may be null; every use of it below is guarded, and destroy() sets it back to null.
	_associatedNode = node;

        // The preferred size is taken once, here, and getPreferredSize() hands out this cached
        // object rather than asking the layout again.
        _preferredSize = super.getPreferredSize();

        // Registers this component with the node so that nodeChanged() runs on model edits;
        // destroy() removes the registration.
        if (_associatedNode != null)
            _associatedNode.addNodeListener(this);

        setOpaque(true);
        // The component and focus adapters turn AWT events into NodeComponentListener callbacks;
        // both are removed again in destroy().
        addComponentListener(_componentListener);
        addFocusListener(_focusListener); 
	
	setBackground(GraphProperties.getColor(GraphProperties.ColorName.NODE_BG));
	setForeground(GraphProperties.getColor(GraphProperties.ColorName.NODE_TEXT));
	setBorder(BorderFactory.createLineBorder(
                          GraphProperties.getColor(GraphProperties.ColorName.LINE)));
	// GraphProperties holds this listener until destroy(), so a component that is never destroyed
	// stays reachable from it.
	GraphProperties.addPropertyListener(_propertyListener);
    }

    /**
     * Configure some properies for the node component.  By default, this
     * returns <code> true </code>.
     * @return <code> true </code>
     */
    public boolean isFocusable() {
	return true;
    }

    /**
     * Get the associated node for this GUI component.
     * @return   The node associated with this component. This is
     *           the node that was used to construct this component.
     */
    public Node getAssociatedNode() {
        return _associatedNode;
    }
    
    /**
     * Return the preferred size for this component.
     * @return preferrred size
     */
    public Dimension getPreferredSize() {
	// Returns the cached object itself, so a caller that changes it changes this component's
	// preferred size; after destroy() it is null.
	return _preferredSize;
    }

    /**
     * Return the minnimum size for this component.
     * @return minnimum size
     */
    public Dimension getMinSize() {
	// Nothing shown here assigns _minSize, so this returns null unless a subclass sets it.
	return _minSize;
    }
    
    /**
     * This handles the selection state of this component.  For this to 
     * work correctly the inheriting class should call super.setSelected.
     * @param b Select ?  <code> true </code> select
     *                    <code> false </code> unselect
     */
    public void setSelected(boolean b) {  
        // After destroy() selection changes are ignored, so colours are not reapplied to a
        // torn-down component.
        if (!isDestroyed) {
	    _selected = b;
	    if (b) {
	        setBackground(GraphProperties.getColor(GraphProperties.ColorName.SELECTED_BG));
		setForeground(GraphProperties.getColor(GraphProperties.ColorName.SELECTED_TEXT));
	    } else {
	        setBackground(GraphProperties.getColor(GraphProperties.ColorName.NODE_BG));
		setForeground(GraphProperties.getColor(GraphProperties.ColorName.NODE_TEXT));
	    }
	}
    } 

    /**
     * Open the node for editing, typically done because the user has double-
     * clicked on the node.  Defaults to a noop, should be provided by the
     * inheritor.
     */
    public void open() {
    }

    /**
     * Set the popup menu for this component. 
     * @param popup The <code> JPopupMenu </code> for this component.
     * @see javax.swing.JPopupMenu
     */
    public void setPopup(JPopupMenu popup) {
        _popupMenu = popup;
    }

    /**
     * Show the popup at the given cordinated.
     * @param invoker  The component that has invoked this popup.
     * @param x        The x cordinate where the popup will paint from.
     * @param y        The y cordinate where the popup will paint from.
     */
    public void showPopup(Component invoker, int x, int y) {
        // The popup is placed 15 pixels right of and below the given point, for example (100, 40)
        // shows at (115, 55). The invoker must be a JComponent or the cast fails.
        UIUtils.showJPopupMenu(_popupMenu, ((JComponent)invoker),
                               new Point(x+15, y+15));
    }

    /**
     * Temporarily disable the mouse listeners associated with this
     * component.
     * @see javax.swing.JComponent#addMouseListener
     */
    public void disableMouseListeners() {
        // 
        // Remove all the current mouse listeners for quering the 
        // component.  Who else can take action on this component 
	// while the user is moving/resizing it or if he/she is editing.
        //

        _mouseListeners.addAll(Arrays.asList(getMouseListeners()));
        // Listeners are appended to the saved lists, so two calls without a reenable in between
        // store each listener twice and it is re-added twice later.
        _mouseMotionListeners.addAll(Arrays.asList(getMouseMotionListeners()));

        int i;
        // Removal walks the saved list and not the live array, so the component's listener list
        // can change safely during the loop.
        for (i = 0; i < _mouseListeners.size(); i++)
            removeMouseListener(_mouseListeners.get(i));

        for (i = 0; i < _mouseMotionListeners.size(); i++)
            removeMouseMotionListener(_mouseMotionListeners.get(i));

    }

    /**
     * Re-enable the mouse listeners associated with this component.
     * @see javax.swing.JComponent#addMouseListener
     */
    public void reenableMouseListeners() {
        //
        // Re-add all the mouse listeners, we will allow other components to
        // take action.
        //

        int i;

        // Restores the listeners in the order they were saved; the lists are cleared afterwards so
        // a second call adds nothing.
        for (i = 0; i < _mouseListeners.size(); i++) 
            addMouseListener(_mouseListeners.get(i));
        
        for (i = 0; i < _mouseMotionListeners.size(); i++) 
            addMouseMotionListener(_mouseMotionListeners.get(i));

        _mouseListeners.clear();
        _mouseMotionListeners.clear();
    }

    /**
     * Add a listener that will be fired when ever there is a change to this
     * component.  For example, bounds changed, move etc...
     * @param e   <code> NodeComponentListener </code> that will be 
     *            notified for events for this component.
     */
    public void addBoundListener(NodeComponentListener e) {
	_listenerList.add(NodeComponentListener.class, e);
    }

    /**
     * Remove a listener that is changed
     * @param e   <code> NodeComponentListener </code> that will no
     *            longer be notified for events for this component.
     */
    public void removeBoundListener(NodeComponentListener e) {
        // The null check covers calls after destroy(), which sets the list to null.
        if (_listenerList != null)
            _listenerList.remove(NodeComponentListener.class, e);
    }

    /** 
     * Add a listener that will be fired when ever there is a focus change.
     * For example if this component gains focus.  
     * @param e   <code> NodeComponentListener </code> that will be 
     *            notified when focus changes. 
     */
    public void addFocusListener(NodeComponentListener e) {
	_focusListenerList.add(NodeComponentListener.class, e);
    }
    
    /** 
     * Remove a focus listener that is changed 
     * @param e   <code> NodeComponentListener </code> that will no
     *            longer be notified when focus changes. 
     */ 
    public void removeFocusListener(NodeComponentListener e) {
        // The null check covers calls after destroy(), which sets the list to null.
        if (_focusListenerList != null) 
            _focusListenerList.remove(NodeComponentListener.class, e);
    }
    
    /**
     * Return the component that is being used to represent this node on the
     * GUI.  
     * @return   <code> JComponent </code> that is doing the representation of 
     *            this node on the screen.
     * @see javax.swing.JComponent
     */  
    public JComponent getJComponent() {
        return this;
    }

    /**
     * Clean up resources held by this class.
     */
    public void destroy() {
        // The flag makes destroy() idempotent; a second call does nothing, and the fields it nulls
        // would otherwise cause NullPointerExceptions.
        if (!isDestroyed)  {
            isDestroyed = true;

            // EventListenerList stores pairs of (class, listener), so the walk goes backwards in
            // steps of 2 and reads the listener at i+1. Removing from the end keeps the indexes
            // that remain valid.
            Object [] listeners = _listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                removeBoundListener((NodeComponentListener)listeners[i+1]);
            }

            listeners = _focusListenerList.getListenerList();
            for (int in = listeners.length - 2; in >= 0; in -= 2) {
                removeFocusListener((NodeComponentListener)listeners[in+1]);
            }

            if (_associatedNode != null)
                _associatedNode.removeNodeListener(this);

            // The shared property listener must be dropped before it is nulled, or GraphProperties
            // would keep calling into this destroyed component.
            GraphProperties.removePropertyListener(_propertyListener);
            removeComponentListener(_componentListener);
            removeFocusListener(_focusListener);
            _mouseMotionListeners.clear();
            _mouseListeners.clear();

            // After these assignments any fire*, add* or disable/reenable call throws
            // NullPointerException, so callers must stop using the component once it is destroyed.
            _listenerList = null;
            _focusListenerList = null;
            _mouseMotionListeners = null;
            _mouseListeners = null;
            _propertyListener = null;
            _componentListener = null;
            _focusListener = null;
            _associatedNode = null;
            _popupMenu = null;

            _minSize = null;
            _preferredSize = null;
        }
    }

    /**
     * This method is invoked whenever the user object of the associated
     * node is changed. This method should update the text or image, if
     * the content of the user object is changed, whenever the node is
     * modified.
     */
    protected abstract void userObjectUpdated(Object newUserObject);

    /** 
     * Gets called when a node has been changed.
     */
    public void nodeChanged(ModelEvent ev) {
        // The event source must be a Node, or the cast fails.
        userObjectUpdated(((Node)ev.getSource()).getUserObject());
        repaint();
    }

    /**
     * Method will be called when bounds have been changed and the component
     * has been validated. This method is called from a synchronized block.
     */
    protected void boundsChanged() {
        // validateTree() must run under the AWT tree lock, as Container requires.
        synchronized (getTreeLock()) {
            validateTree();
        }
    }
    
    /**
     * Fires <code> NodeComponentListeners </code> for events on this
     * component that involve movement for this component.
     * @see NodeComponentListener
     */
    private void fireBoundsChanged() {
        // Walks the (class, listener) pairs backwards, so the listener added last is notified
        // first. The event object is created only when a matching listener exists.
        Object listeners[] = _listenerList.getListenerList();
        EventObject ev = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
    	    if (listeners[i] == NodeComponentListener.class) {
                if (ev == null) 
                    ev = new EventObject(this);
    	        ((NodeComponentListener)listeners[i+1]).boundsChanged(ev);
    	    }
        }
    }

    /**
     * Fires <code> NodeComponentListeners </code> for events on this
     * component that involve the gaining focus for this component.
     * @see NodeComponentListener
     */
    private void fireFocusGained() {
        Object listeners[] = _focusListenerList.getListenerList();
        EventObject ev = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
    	    if (listeners[i] == NodeComponentListener.class) {
                if (ev == null) 
                    ev = new EventObject(this);
    	        ((NodeComponentListener)listeners[i+1]).focusGained(ev);
    	    }
        }
    }

    /**
     * Fires <code> NodeComponentListeners </code> for events on this
     * component that involve losing focus for this component.
     * @see NodeComponentListener
     */
    private void fireFocusLost() {
        Object listeners[] = _focusListenerList.getListenerList();
        EventObject ev = null;

        for (int i = listeners.length-2; i>=0; i-=2) {
    	    if (listeners[i] == NodeComponentListener.class) {
                if (ev == null) 
                    ev = new EventObject(this);
    	        ((NodeComponentListener)listeners[i+1]).focusLost(ev);
    	    }
        }
    }
  
    /**
     * Holder for mouse listeners.
     */
    private ArrayList <MouseListener> _mouseListeners = 
                   new ArrayList <MouseListener> (2);

    /**
     * Holder for mouse motion listeners.
     */
    private ArrayList <MouseMotionListener> _mouseMotionListeners = 
                   new ArrayList <MouseMotionListener> (2);

    /**
     * Holder for listeners for changes of this component.
     */
    private EventListenerList _listenerList = new EventListenerList();

    /**
     * Holder for listeners for focus changes of this component.
     */
    private EventListenerList _focusListenerList = new EventListenerList();

    /**
     * Listener for changes to graph properties.
     */
    private PropertyListener _propertyListener = new PropertyListener() {
       public void propertyChanged(String propertyKey) {
 	    // Only the colour that matches the current selection state is applied; a change to the
 	    // other state's colour waits until setSelected() switches. Keys are compared with the enum
 	    // constant's string form.
 	    if (propertyKey.equals(GraphProperties.ColorName.NODE_BG + "")
		&& !_selected) {
	        setBackground(GraphProperties.getColor(GraphProperties.ColorName.NODE_BG));
	    } else if (propertyKey.equals(GraphProperties.ColorName.SELECTED_BG + "")
		       && _selected) {
	        setBackground(GraphProperties.getColor(GraphProperties.ColorName.SELECTED_BG));
            } else if (propertyKey.equals(GraphProperties.ColorName.NODE_TEXT + "")
                       && !_selected) {
                setForeground(GraphProperties.getColor(GraphProperties.ColorName.NODE_TEXT));
            } else if (propertyKey.equals(GraphProperties.ColorName.SELECTED_TEXT + "")
                       && _selected) {
                setForeground(GraphProperties.getColor(GraphProperties.ColorName.SELECTED_TEXT));
	    } else if (propertyKey.equals(GraphProperties.ColorName.LINE + "")) {
                setBorder(BorderFactory.createLineBorder(
                              GraphProperties.getColor(GraphProperties.ColorName.LINE)));
	    }
	}
    };

    /**
     * Listener for changes to the component.
     */ 
    private ComponentListener _componentListener = new ComponentAdapter() {
        /**
         * Fire an event indicating the move of this component.
         */
        public void componentMoved(ComponentEvent ev) {
            fireBoundsChanged();
        }

        /**
         * Fire an event indicating the resize of this component.
         */
        public void componentResized(ComponentEvent ev) {
            // Resize first revalidates the children and only then notifies listeners, so they see
            // the new layout; a move only notifies.
            boundsChanged();
            fireBoundsChanged();
        }
    };

    /**
     * Listener for focus changes to the component.
     */
    private FocusListener _focusListener = new FocusAdapter() {
        /**
         * Fire an event indicating the focus gained.
         */
        public void focusGained(FocusEvent ev) {
            fireFocusGained();
        }

        /**
         * Fire an event indicating the focus lost.
         */
        public void focusLost(FocusEvent ev) {
            fireFocusLost();
        }
    };
}

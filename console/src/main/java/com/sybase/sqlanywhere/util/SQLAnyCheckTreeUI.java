package com.sybase.sqlanywhere.util;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * The SQLAnyCheckTreeUI class provides a wrapper class around the TreeUI object that allows
 * us to detect when the user clicks or keys on a tree.
 */
public class SQLAnyCheckTreeUI extends BasicTreeUI
{
    //##########################################################################################
    // INSTANCE ATTTRIBUTES
    //##########################################################################################

    /**
     * A mouse and key handler that sends a notification when the user toggles a tree node.
     */
    private Wrapper _wrapper;


    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Create the mouse listener.
     */
    protected MouseListener createMouseListener()
    {
        // Mouse and key listeners are the same Wrapper instance so both share the press/release
        // state in _selected.
        return getWrapper();
    }
    
    /**
     * Create the keyboard listener.
     */
    protected KeyListener createKeyListener()
    {
        return getWrapper();
    }

    /**
     * Return the wrapper.  
     *
     * @return    Wrapper object.
     */
    private Wrapper getWrapper()
    {
        if (_wrapper == null) {
            // The standard BasicTreeUI listeners are created once and wrapped, so normal tree
            // selection and expansion still run before the check toggling.
            MouseListener mList = super.createMouseListener();
            KeyListener   kList = super.createKeyListener();
            _wrapper  = new Wrapper(mList, kList);
         }
        return _wrapper;
    }

    //##########################################################################################
    // INNER CLASSES
    //##########################################################################################

    /**
     * The Wrapper class provides a wrapper around the Tree UI mouse listener and key listener.
     */
    private class Wrapper
    implements MouseListener, KeyListener
    {
        /**
         * The original mouse listener created by our parent Tree UI.
         */
        MouseListener _mList;
        
        /**
         * The original keyboard listener created by our parent Tree UI.
         */
        KeyListener   _kList;
        
        /**
         * The current tree path that has been selected.
         */
        TreePath      _selected;

        /**
         * Create a new Wrapper out of the specified mouse and key listeners.
         */
        Wrapper(MouseListener mouseListener, KeyListener keyListener)
        {
            _mList = mouseListener;
            _kList = keyListener;
        }
        
        /**
         * Invoked when the mouse button has been clicked (pressed and released)
         * on a component.
         */
        public void mouseClicked(MouseEvent e)
        {
            _mList.mouseClicked(e);
        }
        
        /**
         * Invoked when the mouse enters a component.
         */
        public void mouseEntered(MouseEvent e)
        {
            _mList.mouseEntered(e);
        }
        
        /**
         * Invoked when the mouse exits a component.
         */
        public void mouseExited(MouseEvent e)
        {
            _mList.mouseExited(e);
        }
        
        /**
         * Invoked when a mouse button has been pressed on a component.
         */
        public void mousePressed(MouseEvent e)
        {
            _mList.mousePressed(e);

            // Only a left-button press records a node; any other button clears it so a later left
            // release cannot toggle.
            if (e.getButton() == MouseEvent.BUTTON1) {
                _selected = getPathAt(e.getPoint());
            }else{
                _selected = null;
            }
        }
        
        /**
         * Invoked when a mouse button has been released on a component.
         */
        public void mouseReleased(MouseEvent e)
        {
            // The base listener runs first so the selection is updated before the toggle event
            // goes out.
            _mList.mouseReleased(e);

            // Has the selection changed?
            if (e.getButton() == MouseEvent.BUTTON1) {
                TreePath currSelection = getPathAt(e.getPoint());
                if (currSelection != null && _selected != null) {
                    // A toggle fires only when press and release land on the same node's bounds;
                    // dragging off the row or releasing elsewhere does nothing.
                    if(currSelection.getLastPathComponent().equals(_selected.getLastPathComponent())) {
                        ((SQLAnyCheckTree) tree).fireValueChanged(currSelection);
                    }
                }
            }
            // Cleared on every release so a stale press never pairs with a later release.
            _selected = null;
        }
        
        /**
         * Invoked when a key has been pressed.
         */
        public void keyPressed(KeyEvent e)
        {
            _kList.keyPressed(e);
        }
        
        /**
         * Invoked when a key has been released.
         */
        public void keyReleased(KeyEvent e)
        {
            _kList.keyReleased(e);
        }
        
        /**
         * Invoked when a key has been typed.
         * 
         * This event occurs when a key press is followed by a key release.
         */
        public void keyTyped(KeyEvent e)
        {
           // Space toggles the currently selected path after the default key handling; no
           // selection means nothing fires.
           _kList.keyTyped(e);

            // Has the selection changed?
            char key = e.getKeyChar();
            TreePath currSelection = treeSelectionModel.getSelectionPath();
            if (key == KeyEvent.VK_SPACE) {
                if (currSelection != null) {
                    ((SQLAnyCheckTree) tree).fireValueChanged(currSelection);
                }
            }
        }
        
        /**
         * Convenience method returning the tree path for a mouse event.
         */
        private TreePath getPathAt(Point point)
        {
            TreePath path = getClosestPathForLocation(tree, point.x, point.y);
            // getClosestPathForLocation returns the nearest row even for clicks in empty space, so
            // the path is kept only when the point is inside that row's bounds.
            if (path == null || !getPathBounds(tree, path).contains(point.x, point.y)) {
                path = null;
            }
            return path;
        }
    }
}

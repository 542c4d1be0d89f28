package com.sybase.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/*
 * Listens on AWT events to show context menus for text components.
 *
 */
class SybAWTEventListener
    implements AWTEventListener
{
    /**
     * invoked when an event is dispatched, but before it is received
     * by the target of the event. MUST be called from event
     * dispatch thread
     */
    public void eventDispatched(AWTEvent event)
    {
        // show context menu for certain components
        if(event instanceof MouseEvent)
        {
            // The popup-trigger check is made here because whether press or release triggers it
            // differs by platform. Consuming the event keeps the target from acting on it again
            // once our menu is shown.
            MouseEvent mouseEvent = (MouseEvent)event;
            if(mouseEvent.isPopupTrigger())
            {
                if(openContextMenuForComponent(mouseEvent))
                    mouseEvent.consume();
            }
        }
    }
    
    /**
     * Opens a context menu for a component at the current mouse location.
     * Returns true if a context menu was opened, false otherwise.
     */
    private boolean openContextMenuForComponent(
        MouseEvent mouseEvent)
    {
        // Returns true only when the shared text popup was actually shown. Non-text components,
        // disabled ones, ones with their own popup menu, and clicks while a menu is open all
        // return false.
        boolean result = false;
        Point point;
        Object source = mouseEvent.getSource();
        Component component = null;

        // we're only interested in the event if it originated from an
        // AWT component.
        if(!(source instanceof Component))
            return false;

        // sometimes source is the top-level container, like a dialog, not
        // the actual component the user was clicking over. try to find the
        // actual component so that we don't pop up an Edit context menu for
        // the entire dialog.
        //
        if(source instanceof Container)
        {
            point = mouseEvent.getPoint();
           
            // Finds the deepest component under the point, so a dialog-level event maps to the
            // field the user actually clicked.
            component = ((Container) source).findComponentAt(
                point);
            if(component == null)
                component = (Component) source;
        }
        else
        {
            component = (Component) source;
        }
        
        if(component == null)
            return false;
            
        if(!component.isEnabled())
            return false;
            
        // don't display our own popup for a popup menu, since it would
        // close the existing popup.
        //
        if(component instanceof JPopupMenu)
            return result;
        
        // we can only configure JComponents in this function.
        if(!(component instanceof JComponent))
            return false;
            
        // if the component already has its own popup menu, leave it alone...
        if(((JComponent) component).getComponentPopupMenu() != null)
            return false;
        
        // if a menu is currently open, don't show any other popups.
        //
        MenuElement[] path = MenuSelectionManager.defaultManager()
            .getSelectedPath();
        if(path != null && path.length != 0)
            return false;
        
        // skip if we are:
        // - Editor
        // - MultiLineLabel: these are typically labels, and should have its
        //           own popup to say copy its text to clipboard.
        //
        Class<?> klass = component.getClass();
        // The superclass chain is walked so subclasses of the excluded classes are skipped too.
        // Matching is by name, so those classes need not be loaded.
        do
        {
            String className = klass.getName();
            if(className.equals("com.sybase.central.editor.SCEditor")
            || className.equals("com.sybase.central.viewer.SCMultiLineLabel")
            || className.equals("com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel"))
                return false;
                
            klass = klass.getSuperclass();
        }
        while(klass != null);
        
        // convert point from its original source component into a point
        // within the component we are decorating with a popup menu. if we
        // don't do this, the point will generally be wrong.
        //
        point = new Point(mouseEvent.getX(), mouseEvent.getY());
        // The event point is relative to the source, so it is converted into the coordinates of
        // the component the menu is shown on.
        if(source != component)
            point = SwingUtilities.convertPoint((Component)source,
                point,
                component);
          
        if(component instanceof JTextComponent)
        {
            JPopupMenu jtextComponentPopup = getPopupMenuForTextComponent(
                (JTextComponent)component);
            if(jtextComponentPopup != null)
            {
                UIUtils.showJPopupMenu(jtextComponentPopup,
                    (JComponent)component,
                    point);
                result = true;
            }
        }

        return result;
    }

    /**
     * An item for use in a context menu for displaying options on how to
     * manipulate a text component.
     */
    static class TextComponentPopupMenuItem extends SybMenuItem implements
        ActionListener
    {
        // types of elements we know about
        static final int CUT = 0;
        static final int COPY = 1;
        static final int PASTE = 2;
        static final int DELETE = 3;
        static final int SELECT_ALL = 4;
        
        private int _type;

        /**
         * ctor
         * @param type  type of menu item
         * @param text  text to display on menu item
         */
        TextComponentPopupMenuItem(int type, String text)
        {
            super(text);
            _type = type;
            addActionListener(this);
        }

        /**
         * respond to an action event from this class
         * @param e the action event to handle
         */
        public void actionPerformed(ActionEvent e)
        {
            // NOTE: the parent is the invoker.
            //
            JTextComponent component = (JTextComponent) ((JPopupMenu) ((JMenuItem) e.getSource())
                .getParent()).getInvoker();
             
            // dispatch event to text component we're using.
            // NOTE: delete is done by replacing the selection with an
            // empty string.
            //
            if(_type == CUT)
                component.cut();
            else if(_type == COPY)
                component.copy();
            else if(_type == PASTE)
                component.paste();
            else if(_type == DELETE)
                component.replaceSelection("");
            else
                component.selectAll();
        }        
    }

    // popup menu for JTextComponent
    private JPopupMenu _popupMenu = null;
    // menu items for above popup menu
    private TextComponentPopupMenuItem _cutMenuItem = null;
    private TextComponentPopupMenuItem _copyMenuItem = null;
    private TextComponentPopupMenuItem _pasteMenuItem = null;
    private TextComponentPopupMenuItem _deleteMenuItem = null;
    private TextComponentPopupMenuItem _selectAllMenuItem = null;

    /**
     * Gets a context menu for use with a JTextComponent.
     * @param component the component to use for this context menu
     * @return the appropriate context menu for the component
     */
    private JPopupMenu getPopupMenuForTextComponent(
        JTextComponent component)
    {
        boolean editable;
        
        // One popup and its items are built on first use and reused for every text component.
        // Their enabled states are reset on each call.
        if(_popupMenu == null)
        {
            MiscResourcesBase resources = MiscResourcesBase.getBundle();
            _popupMenu = new JPopupMenu();
            
            // create menu items for the menu...
            _cutMenuItem = new TextComponentPopupMenuItem(TextComponentPopupMenuItem.CUT,
                resources.get("COMPONENT_CONTEXT_MENU_CUT_ITEM"));
            _copyMenuItem = new TextComponentPopupMenuItem(TextComponentPopupMenuItem.COPY,
                resources.get("COMPONENT_CONTEXT_MENU_COPY_ITEM"));
            _pasteMenuItem = new TextComponentPopupMenuItem(TextComponentPopupMenuItem.PASTE,
                resources.get("COMPONENT_CONTEXT_MENU_PASTE_ITEM"));
            _deleteMenuItem = new TextComponentPopupMenuItem(TextComponentPopupMenuItem.DELETE,
                resources.get("COMPONENT_CONTEXT_MENU_DELETE_ITEM"));
            _selectAllMenuItem = new TextComponentPopupMenuItem(TextComponentPopupMenuItem.SELECT_ALL,
                resources.get("COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM"));

            // add the items to the popup menu...
            _popupMenu.add(_cutMenuItem);
            _popupMenu.add(_copyMenuItem);
            _popupMenu.add(_pasteMenuItem);
            _popupMenu.add(_deleteMenuItem);
            _popupMenu.addSeparator();
            _popupMenu.add(_selectAllMenuItem);
        }
        
        // only allow delete/cut/etc. the target component is editable
        editable = component.isEditable();
        
        // Cut, copy and delete need a non-empty selection; cut and delete also need the component
        // to be editable.
        if(component.getSelectionStart() != component.getSelectionEnd())
        {
            _copyMenuItem.setEnabled(true);
            _cutMenuItem.setEnabled(editable);
            _deleteMenuItem.setEnabled(editable);
        }
        else
        {
            _cutMenuItem.setEnabled(false);
            _copyMenuItem.setEnabled(false);
            _deleteMenuItem.setEnabled(false);
        }
        
        // paste is enabled whenever the target component is editable.
        //
        _pasteMenuItem.setEnabled(editable);

        // select all is only enabled if there is actual content in the
        // underlying document.
        //
        _selectAllMenuItem.setEnabled(!component.getText().isEmpty());

        // Password fields never offer copy or cut, whatever the selection.
        if(component instanceof JPasswordField)
        {
            _copyMenuItem.setEnabled(false);
            _cutMenuItem.setEnabled(false);
        }
        
        return _popupMenu;
    }   
 
    /**
     * An item for use in a context menu for copying content to the clipboard.
     */
    static class ComponentPopupMenuItem extends SybMenuItem implements
        ActionListener
    {
        // types of elements we know about
        static final int COPY = 0;
        static final int SELECT_ALL = 1;
        static final int COPY_CELL = 2;
        static final int COPY_ROW = 3;

        private int _type;
        
        private ClipboardOwner _defaultClipboardOwner = null;

        /**
         * ctor
         * @param type  type of menu item
         */
        ComponentPopupMenuItem(int type)
        {
            super();

            _type = type;

            MiscResourcesBase resources = MiscResourcesBase.getBundle();

            // An unknown type leaves the item without text.
            switch(type)
            {
                case(COPY):
                    setText(resources.get("COMPONENT_CONTEXT_MENU_COPY_ITEM"));
                    break;

                case(COPY_CELL):
                    setText(resources.get("COMPONENT_CONTEXT_MENU_COPY_CELL_ITEM"));
                    break;

                case(COPY_ROW):
                    setText(resources.get("COMPONENT_CONTEXT_MENU_COPY_ROW_ITEM"));
                    break;

                case(SELECT_ALL):
                    setText(resources.get("COMPONENT_CONTEXT_MENU_SELECT_ALL_ITEM"));
                    break;

                default:
                    break;
            }

            addActionListener(this);
        }

        /**
         * invoked when a menu item is selected
         * @param   event   the event generated
         */
        public void actionPerformed(ActionEvent event)
        {
            JComponent component;
            ActionMap actionMap;
            Action action;
            String actionName;

            // The target is the invoker of the popup holding this item, so it can be shared like
            // the text menu.
            component = (JComponent)((JPopupMenu)((JMenuItem) event.getSource()).getParent()).getInvoker();

            actionMap = component.getActionMap();

            // COPY_ROW uses the component's plain "copy" action. Actions missing from the
            // component's map are silently skipped.
            if((_type == COPY) || (_type == COPY_ROW))
            {
                actionName = "copy";
            }
            else if(_type == SELECT_ALL)
            {
                actionName = "selectAll";
            }
            else if(_type == COPY_CELL)
            {
                actionName = "sybCopyCell";
            }
            else
                actionName = null;

            if(actionName != null)
            {
                action = actionMap.get(actionName);

                if(action != null)
                {
                    action.actionPerformed(new ActionEvent(component,
                            0,
                            null));

                    component.requestFocusInWindow();
                }
            }
        }
        
        void saveStringToClipboard(String s)
        {
            if(_defaultClipboardOwner == null)
            {
                // The owner does nothing; it is created once and reused for every clipboard write
                // from this item.
                _defaultClipboardOwner = new ClipboardOwner() 
                    {
                        public void lostOwnership(Clipboard clipboard,
                            Transferable contents)
                        {
                            // nothing here
                        }
                    };
            }
            
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                new StringSelection(s),
                _defaultClipboardOwner);
        }          
    }
}

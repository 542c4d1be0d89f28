package com.sybase.sqlanywhere.util;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.util.FontHelper;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybWindowsComboBoxUI;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.JTextComponent;

/**
 * The SQLAnyComboBox class is a combo-box implementation.
 */
@SuppressWarnings("serial")
public class SQLAnyComboBox<T>
extends SybComboBox<T>
implements PopupMenuListener
{
    //##########################################################################################
    // STATIC ATTRIBUTES
    //##########################################################################################

    /**
     * This customized look and feel prevents us from opening the dropdown list on Windows.
     */
    protected static class CustomWindowsComboBoxUI
    extends SybWindowsComboBoxUI
    {
        @Override
        protected ComboPopup createPopup()
        {
            // A zero preferred size makes the popup open with nothing visible, which is how the
            // drop-down is suppressed on Windows.
            BasicComboPopup cbpopup = (BasicComboPopup)super.createPopup();
            cbpopup.setPreferredSize(new Dimension(0,0));            
            return cbpopup;
        }
    }
    
    /**
     * This customized look and feel prevents us from opening the dropdown list.
     */
    protected static class CustomBasicComboBoxUI
    extends BasicComboBoxUI
    {
        @Override
        protected ComboPopup createPopup()
        {
            // The same zero-size popup trick is used for every look and feel other than Windows.
            BasicComboPopup cbpopup = (BasicComboPopup)super.createPopup();
            cbpopup.setPreferredSize(new Dimension(0,0));            
            return cbpopup;
        }
    }


    //##########################################################################################
    // INSTANCE ATTRIBUTES
    //##########################################################################################

    /**
     * A flag indicating whether or not the user is to be allowed to drop-down the popup menu.
     */
    private boolean _isPopupAllowed;

    /**
     * The original look and feel for this combo-box.
     */
    private ComboBoxUI _originalComboBoxUI;
    
    /**
     * A mixin helper object that allows us to keep track of when this component is modified.
     */
    private PropertySheetComponentHelper _psch = null;

    
    //##########################################################################################
    // CONSTRUCTORS
    //##########################################################################################

    /**
     * Creates a combo box with a default data model.
     * The default data model is an empty list of objects.
     * Use addItem() to add items.
     */
    public SQLAnyComboBox()
    {
        super();
        _isPopupAllowed = true;
        _init(null);
    }

    /**
     * Creates a combo box that uses the specified data model.
     * 
     * @param aModel the ComboBoxModel -- a vector, ListModel, etc.
     */
    public SQLAnyComboBox(ComboBoxModel<T> aModel)
    {
        super(aModel);
        _isPopupAllowed = true;
        _init(null);
    }

    /**
     * Creates a combo box that takes the objects in a Vector. 
     * 
     * @param items     a vector of objects.
     */
    public SQLAnyComboBox(Vector<T> items)
    {
        super(items);
        _isPopupAllowed = true;
        _init(null);
    }

    /**
     * Creates a combo box that takes the objects in a specified array.
     * 
     * @param items     an array of objects.
     */
    public SQLAnyComboBox(T[] items)
    {
        super(items);
        _isPopupAllowed = true;
        _init(null);
    }


    /**
     * Creates a property-sheet combo box with a default data model.
     * The default data model is an empty list of objects.
     * Use addItem() to add items.
     */
    public SQLAnyComboBox(SQLAnyBasePropertiesPageController controller)
    {
        super();
        _isPopupAllowed = true;
        _init(controller);
    }

    /**
     * Creates a property-sheet combo box that uses the specified data model.
     *
     * @param aModel the ComboBoxModel -- a vector, ListModel, etc.
     */
    public SQLAnyComboBox(SQLAnyBasePropertiesPageController controller, ComboBoxModel<T> aModel)
    {
        super(aModel);
        _isPopupAllowed = true;
        _init(controller);
    }

    /**
     * Creates a property-sheet combo box that takes the objects in a Vector.
     * 
     * @param items     a vector of objects.
     */
    public SQLAnyComboBox(SQLAnyBasePropertiesPageController controller, Vector<T> items)
    {
        super(items);
        _isPopupAllowed = true;
        _init(controller);
    }

    /**
     * Creates a property-sheet combo box that takes the objects in a specified array.
     *
     * @param items     an array of objects.
     */
    public SQLAnyComboBox(SQLAnyBasePropertiesPageController controller, T[] items)
    {
        super(items);
        _isPopupAllowed = true;
        _init(controller);
    }

    /**
     * Initializes the combo-box.
     */
    private void _init(SQLAnyBasePropertiesPageController controller)
    {
        if (controller != null) {
            // Property-sheet combo boxes report item changes through the helper; plain ones have
            // no helper and _psch stays null.
            _psch = new PropertySheetComponentHelper(controller);
            addItemListener(_psch);
        }
        
        _init();
    }

    /**
     * Initializes the combo-box.
     */
    private void _init()
    {
        setRenderer(new SQLAnyListCellRenderer(this));
        // The FontHelper is created only for its effect on this component; the reference is not
        // kept.
        new FontHelper(this);
        addPopupMenuListener(this);
    }


    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Set the width for the combo-box. This requires that we also set the height because
     * we can't just set the width.
     * 
     * @param width     The with (in pixels).
     */
    public void setPreferredWidth(int width)
    {
        // Only the width changes; the height comes from the current preferred height, e.g.
        // setPreferredWidth(200) with a 22-pixel height gives 200 x 22.
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }

    /**
     * Return the string name for the currently selected combo-item.
     *
     * @return          The string name for the item (or null if no item is selected).
     */
    public String getSelectedString()
    {
        String item = null;
        
        // If this is an editable combo-box then return the string value in the editable field.
        if (isEditable()) {
            // For editable boxes the typed text is returned even if it matches no item, and the
            // editor component must be a JTextComponent.
            item = ((JTextComponent) getEditor().getEditorComponent()).getText();
        }
        
        // Else return the string name for the selected item.
        else {
            Object obj = getSelectedItem();
            item = (obj != null ? obj.toString() : null);
        }
        
        return item;
    }

    /**
     * Return the user-data associated with the selected combo-item.
     *
     * @return      Selected user-data (or null if no item is selected).
     */
    public Object getSelectedUserData()
    {
        Object userData;
        Object obj = getSelectedItem();
        if (obj == null) {
            userData = null;
        } else if (obj instanceof SQLAnyUserDataable) {
            userData = ((SQLAnyUserDataable) obj).getUserData();
        } else {
            // Items that are not SQLAnyUserDataable cannot carry user data, so a selected item of
            // another type yields null.
            userData = null;
        }
        return userData;
    }
    
    /**
     * Return whether the popup (drop-down list part of the combo box) is allowed to be displayed.
     * 
     * @return     TRUE=the user is allowed to drop-down the popup menu.
     */
    public boolean isPopupAllowed()
    {
        return _isPopupAllowed;
    }
    
    /**
     * Specify whether the popup (drop-down list part of the combo box) is allowed to be displayed.
     * 
     * @param isPopupAllowed     TRUE=the user is allowed to drop-down the popup menu.
     */
    public void setPopupAllowed(boolean isPopupAllowed)
    {
        // The UI switch compares against the old flag, so the field must still hold the previous
        // value here and is updated only afterward.
        _setUI(_isPopupAllowed, isPopupAllowed);
        _isPopupAllowed = isPopupAllowed;
    }
    
    private void _setUI(boolean oldval, boolean newval)
    {
        // Nothing to do if nothing has changed.
        if (oldval == newval) {
            return;
        }
    
        // We need to change the UI. The first thing we need to do is to re-instate the look and
        // feel to be what it was originally.
        if (newval) {
            // This relies on _originalComboBoxUI having been saved when the popup was last
            // disallowed; the early return above keeps the two branches paired.
            setUI(_originalComboBoxUI);
        }    
    
        // We need to change the UI. The first thing we need to do is to save away the original look
        // and feel so that we can use it should we need to re-instate it later on.
        else {
            // The current UI is saved so that allowing the popup again restores the same look and
            // feel.
            _originalComboBoxUI = getUI();
        
            // On Windows, instead of using the standard look-and-feel, use the custom one
            // that prevents the popup from being displayed.
            if ( _originalComboBoxUI instanceof WindowsComboBoxUI ) {
                setUI( new CustomWindowsComboBoxUI() );
            }
            
            // On non-Windows plafs, we'll just simply prevent that chevron from popping up.
            else {
                setUI( new CustomBasicComboBoxUI() );
            }
        }
    }

    /**
     * Invoked if the SQLAnyComboBox is accidently thrown open in spite of 
     * isPopupAllowed() returning false.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // The custom UIs only shrink the popup, so if it still opens it is closed; invokeLater
        // defers this until after the show in progress finishes.
        if (e.getSource() == this && !_isPopupAllowed) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    setPopupVisible(false);
                }
            });
        }
    }
    
    
    /**
     * Invoked when the popup of the SQLAnyComboBox is about to become invisible.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Don't bother to do anything.
    }

    /**
     * Invoked if the SQLAnyComboBox is cancelled.
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {
        // Don't bother to do anything.
    }
    
    /**
     * Return the index of an item in the drop-down list.
     *
     * @param item      Name of the item to return the index of.
     *
     * @return          Index of the item (or -1 if item is not found).
     */
    public int findItem(String item)
    {
        return findItem(item, 0);
    }
    
    /**
     * Return the index of an item in the drop-down list.
     *
     * @param item      Name of the item to return the index of.
     * @param index     Index to begin searching.
     *
     * @return          Index of the item (or -1 if item is not found).
     */
    public int findItem(String item, int index)
    {
        int  i;
        for (i = index; i < getItemCount(); i++) {
            // Matching uses toString, so a null item or a null search string throws here rather
            // than being skipped; the first match at or after index wins.
            if (getItemAt(i).toString().equals(item)) {
                break;
            }
        }

        // When nothing matches the loop ends at getItemCount, which is mapped to -1; a start index
        // past the end also gives -1.
        return (i < getItemCount() ? i : -1);
    }
    
    /**
     * Return the index of an item in the drop-down list.
     *
     * @param item      Name to attempt to auto-complete the combobox drop-down with.
     *
     * @return          Index of the item (or -1 if item is not found).
     */
    public int matchItem(String item)
    {
        return matchItem(item, 0);
    }
    
    /**
     * Return the index of an item in the drop-down list.
     *
     * @param item      Name to attempt to auto-complete the combobox drop-down with.
     * @param index     Index to begin searching.
     *
     * @return          Index of the item (or -1 if item is not found).
     */
    public int matchItem(String item, int index)
    {
        int  i;
        for (i = index; i < getItemCount(); i++) {
            // This is a prefix match, so an empty search string matches the first item at or after
            // index.
            if (getItemAt(i).toString().startsWith(item)) {
                break;
            }
        }

        return (i < getItemCount() ? i : -1);
    }

    /**
     * Return the index of an item in the drop-down list.
     *
     * @param userdata      UserData associated with a combobox item.
     *
     * @return              Index of the item (or -1 if item is not found).
     */
    public int findUserData(Object userdata)
    {
        int  i;
        for (i = 0; i < getItemCount(); i++) {
            Object obj = getItemAt(i);
            if (obj != null && obj instanceof SQLAnyUserDataable) {
                SQLAnyUserDataable dataable = (SQLAnyUserDataable) obj;
                // The item's user data is compared by equals, so an item with null user data
                // throws here; non-SQLAnyUserDataable items are skipped.
                if (dataable.getUserData().equals(userdata)) {
                    break;
                }
            }
        }

        return (i < getItemCount() ? i : -1);
    }

    /**
     * Attempts to select item whose string representation is 'str'.  If that is not 
     * possible then select the first item in the combo box.
     *
     * @param str       String name for the item to select.
     */
    public void setSelectedItem(String str)
    {
        // find the item to change.
        int itemcount = getItemCount();
    
        // Loop over each item in the combo-box and stop on the first item whose string
        // representation matches.
        for (int i = 0; i < itemcount; i++) {
            Object obj = getItemAt(i);
            if (obj != null && obj.toString().equals(str)) {
                setSelectedIndex(i);
                return;
            }
        }
        
        // When no item matches, the first item is selected instead of clearing the selection; an
        // empty box keeps its current state.
        if (itemcount > 0) {
            setSelectedIndex(0);
        }
    }
    
    /**
     * Attempts to select item whose user data is 'userdata'. If that is not possible then
     * the first item gets selected.
     * 
     * @param userdata      UserData item to select.
     */
    public void setSelectedUserData(Object userdata)
    {
        int itemcount = getItemCount();
        for (int i = 0; i < itemcount; i++) {
            Object item = getItemAt(i);
            if (item != null && item instanceof SQLAnyUserDataable) {
                SQLAnyUserDataable d    = (SQLAnyUserDataable) item;
                Object             data = d.getUserData();
                // Null user data matches only a null request, so items without data can be
                // selected by passing null.
                if ((data == null && userdata == null) || (data != null && data.equals(userdata))) {
                    setSelectedIndex(i);
                    return;
                }
            }
        }

        // The same fallback to the first item applies when no user data matches.
        if (itemcount > 0) {
            setSelectedIndex(0);
        }
    }
    
    /**
     * Remove all items from the combo-box.
     */
    public void clear()
    {
        removeAllItems();
    }
    
    /**
     * Release any resources used by this combo-box.
     */
    public void releaseResources()
    {
        // Undoes the listeners added in _init; the combo box should not be used as a
        // property-sheet component after this.
        removePopupMenuListener(this);

        if (_psch != null) {
            removeItemListener(_psch);
            _psch.releaseResources();
            _psch = null;
        }

        _originalComboBoxUI = null;
    }
}

/*
 * Describes one menu entry (type code, command id, icon, name, hint, accelerator, enabled and
 * selected state, action listeners) and builds a matching Swing component from it on demand in
 * getJMenuItem. The static factories go the other way: they walk an existing JPopupMenu's
 * components and turn them into a SQLAnyMenuItem and SQLAnyMenu tree, recursing into submenus and
 * reinserting the & mnemonic marker into each label. setEnabled and setSelected update the stored
 * state and also the component most recently built, if there is one.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCMenuItem2;
import com.sybase.util.Platform;
import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRadioButtonMenuItem;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * Menu item component. This can be a section separator, a normal
 * SybMenuItem, a radio button item or a check box item.
 */
public class SQLAnyMenuItem implements SCMenuItem2 {

    //Types
    public static final int SEPARATOR_ITEM = 1;
    /**
     * Type codes stored in _type; getJMenuItem builds a component only for MENU_ITEM,
     * RADIOBUTTON_ITEM and CHECKBOX_ITEM, and returns null for SEPARATOR_ITEM or any other value.
     */
    public static final int MENU_ITEM = 2;
    public static final int RADIOBUTTON_ITEM = 3;
    public static final int CHECKBOX_ITEM = 4;
    
    //======================================================================
    // Static methods
    //======================================================================

    public static List<SQLAnyMenuItem> createViewerMenuItems(JPopupMenu popup) {
        // Only the popup's direct components are read here; nested menus are walked by
        // _createViewerMenu.
        return _createViewerMenuItems(popup.getComponents());
    }
    
    protected static List<SQLAnyMenuItem> _createViewerMenuItems(Component[] components) {
        // Each component yields exactly one result, in the same order, so the list is sized to the
        // component count.
        List<SQLAnyMenuItem> result = new ArrayList<SQLAnyMenuItem>(components.length);
        
        for (Component component: components) {
            // JMenu is tested before JMenuItem because JMenu is itself a JMenuItem; swapping the
            // checks would flatten submenus into plain items.
            if (component instanceof JMenu) {
                result.add(_createViewerMenu((JMenu) component));
            } else if (component instanceof JMenuItem) {
                result.add(_createViewerMenuItem((JMenuItem) component));
            } else {
                if (component instanceof JSeparator) {
                    // The no-argument constructor produces a SEPARATOR_ITEM.
                    result.add(new SQLAnyMenuItem());
                } else {
                    // Any other component kind stops the whole conversion; this is an explicit
                    // throw, so it happens whether or not assertions are enabled.
                    throw new AssertionError(
                        "Unexpected component type: " + component.getClass().getName());
                }
            }
        }
        return result;
    }

    protected static SQLAnyMenu _createViewerMenu(JMenu jMenu) {
        // Children are converted first, recursing once per level of menu nesting.
        List<SQLAnyMenuItem> children = _createViewerMenuItems(jMenu.getPopupMenu().getComponents());
        // The menu gets command id 0 from the SQLAnyMenu(Icon, String) constructor, and the label
        // regains its & marker.
        SQLAnyMenu result = new SQLAnyMenu(
            jMenu.getIcon(),
            _getTextWithEmbeddedMnemonic(jMenu.getText(), jMenu.getDisplayedMnemonicIndex()));
        // No component has been built yet, so these calls only set the fields.
        result.setEnabled(jMenu.isEnabled());
        result.setSelected(jMenu.isSelected());
        for (SQLAnyMenuItem child: children) {
            result.addItem(child);
        }
        return result;
    }
    
    protected static SQLAnyMenuItem _createViewerMenuItem(JMenuItem jMenuItem) {
        // Callers send JMenu instances to _createViewerMenu instead; this check only runs when
        // assertions are enabled.
        assert !(jMenuItem instanceof JMenu);
        
        final int type;
        if (jMenuItem instanceof JCheckBoxMenuItem) {
            type = CHECKBOX_ITEM;
        } else if (jMenuItem instanceof JRadioButtonMenuItem) {
            type = RADIOBUTTON_ITEM;
        } else {
            type = MENU_ITEM;            
        }
            
        // Converted items get command id -1 and no hint, and keep the source item's icon,
        // accelerator and enabled state.
        SQLAnyMenuItem result = new SQLAnyMenuItem(
            type, -1,
            jMenuItem.getIcon(),
            _getTextWithEmbeddedMnemonic(jMenuItem.getText(), jMenuItem.getDisplayedMnemonicIndex()),
            null,
            jMenuItem.getAccelerator(),
            jMenuItem.isEnabled());
        result.setSelected(jMenuItem.isSelected());
        // The source item's listener array is stored as is and attached to every component later
        // built, so the rebuilt item fires the same actions.
        result.setActionListeners(jMenuItem.getActionListeners());
        return result;
    }

    /**
     * Returns the given string with an & in the position specified by
     * <code>mnemonicIndex</code> or the given string if 
     * <code>mnemonicIndex</code> is -1.
     */
    protected static String _getTextWithEmbeddedMnemonic(String text, int mnemonicIndex) {
        // -1 is what getDisplayedMnemonicIndex reports when there is no mnemonic.
        if (mnemonicIndex == -1) {
            return text;
        } else {
            // For example, text "Save" with index 2 gives "Sa&ve"; the text must be non-null and
            // the index must lie within 0 to its length, or substring throws.
            return text.substring(0, mnemonicIndex) + '&' + text.substring(mnemonicIndex);
        }
    }

    //======================================================================
    // Protected data
    //======================================================================    

    protected int _type;
    protected int _cmdId;
    protected Icon _icon;
    protected String _name;
    protected String _hint;
    protected KeyStroke _accelerator;
    protected boolean _isEnabled = true;
    protected boolean _isSelected;
    protected ActionListener[] _actionListeners;
    /**
     * The component from the latest getJMenuItem call; it is null before any call and for
     * separator types.
     */
    protected JMenuItem _menuItem;
    
    //======================================================================
    // Constructors
    //======================================================================

    public SQLAnyMenuItem() {
        // A separator has the blank icon, no name or hint, and command id 0.
        this(SEPARATOR_ITEM, 0, SQLAnySupport.ICON_BLANK, null, null, null, true);
    }

    public SQLAnyMenuItem(int cmdId, String name, String hint) {
        this(MENU_ITEM, cmdId, SQLAnySupport.ICON_BLANK, name, hint, null, true);
    }

    public SQLAnyMenuItem(int cmdId, Icon icon, String name, String hint) {
        this(MENU_ITEM, cmdId, icon, name, hint, null, true);
    }

    public SQLAnyMenuItem(int cmdId, String name, String hint, KeyStroke accel) {
        this(MENU_ITEM, cmdId, SQLAnySupport.ICON_BLANK, name, hint, accel, true);
    }

    public SQLAnyMenuItem(int cmdId, Icon icon, String name, String hint, KeyStroke accel) {
        this(MENU_ITEM, cmdId, icon, name, hint, accel, true);
    }

    public SQLAnyMenuItem(int cmdId, Icon icon, String name, String hint, KeyStroke accel, boolean enabled) {
        this(MENU_ITEM, cmdId, icon, name, hint, accel, enabled);
    }
    
    public SQLAnyMenuItem(int type, int cmdId, String name, String hint) {
        // When no icon is given, only MENU_ITEM gets the blank icon; radio button and check box
        // items get none.
        this(type, cmdId, type == MENU_ITEM ? SQLAnySupport.ICON_BLANK : null, name, hint, null, true);
    }

    public SQLAnyMenuItem(int type, int cmdId, Icon icon, String name, String hint) {
        this(type, cmdId, icon, name, hint, null, true);
    }

    public SQLAnyMenuItem(int type, int cmdId, String name, String hint, KeyStroke accel) {
        this(type, cmdId, type == MENU_ITEM ? SQLAnySupport.ICON_BLANK : null, name, hint, accel, true);
    }

    public SQLAnyMenuItem(int type, int cmdId, Icon icon, String name, String hint, KeyStroke accel) {
        this(type, cmdId, icon, name, hint, accel, true);
    }

    public SQLAnyMenuItem(int type, int cmdId, Icon icon, String name, String hint, KeyStroke accel, boolean enabled) {
        // All other constructors delegate here; _isSelected starts false and _actionListeners
        // starts null.
        _type = type;
        _cmdId = cmdId;
        _icon = icon;
        _name = name;
        _hint = hint;
        _accelerator = accel;
        _isEnabled = enabled;
    }

    //======================================================================
    // Public methods
    //======================================================================
    
    public int getType() {
        return _type;
    }

    public Icon getIcon() {
        return _icon;
    }

    public KeyStroke getAccelerator() {
        return _accelerator;
    }

    public boolean isSelected() {
        return _isSelected;
    }

    public boolean isEnabled() {
        return _isEnabled;
    }
    
    public void setEnabled(boolean isEnabled) {
        // Only the most recently built component is updated, because each getJMenuItem call
        // replaces _menuItem.
        if (_menuItem != null) {
            _menuItem.setEnabled(isEnabled);
        }
        _isEnabled = isEnabled;
    }
    
    public ActionListener[] getActionListeners() {
        // The stored array itself is returned, and it may be null.
        return _actionListeners;
    }
    
    public void setActionListeners(ActionListener[] actionListeners) {
        _actionListeners = actionListeners;
    }

    //**********************************************************
    // SCMenuItem interface methods
    //**********************************************************

    public String getName() {
        return _name;
    }

    public JMenuItem getJMenuItem() {
        // Every call builds a new component and overwrites _menuItem.
        if(_type == MENU_ITEM) {
            _menuItem = new SybMenuItem(_name);
        } else if (_type == RADIOBUTTON_ITEM) {
            _menuItem = new SybRadioButtonMenuItem(_name);
        } else if(_type == CHECKBOX_ITEM) {
            _menuItem = new SybCheckBoxMenuItem(_name);
        } else {
            _menuItem = null;
        }

        if(_menuItem != null) {
            // Icons are left off on macOS.
            if (!Platform.isMacOS()) {
                _menuItem.setIcon(_icon);
            }
            // A null accelerator leaves the component's default in place.
            if(_accelerator != null) {
                _menuItem.setAccelerator(_accelerator);
            }
            _menuItem.setSelected(_isSelected);
            _menuItem.setEnabled(_isEnabled);
            // Listeners are added to each newly built component, so building it twice does not add
            // them twice to the same one.
            if(_actionListeners != null) {
                for(ActionListener l : _actionListeners) {
                    _menuItem.addActionListener(l);
                }
            }
        }
        
        // This is null for separators, so callers must handle that case.
        return _menuItem;
    }

    public String getHintText() {
        return _hint;
    }

    public int getCommandId() {
        return _cmdId;
    }

    public void setSelected(boolean b) {
        // This mirrors setEnabled and keeps the last built component in step with the field.
        if(_menuItem != null) {
            _menuItem.setSelected(b);
        }
        _isSelected = b;
    }
}

/*
 * Models a submenu node: it inherits name, icon, enabled and selected state from SQLAnyMenuItem
 * and keeps its own ordered list of child items. Children are appended through addItem or
 * addItems, getMenuItems hands out an array copy of them, and getJMenuItem renders the node as a
 * SybMenu.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuItem;
import com.sybase.util.Platform;
import com.sybase.util.SybMenu;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu component holding a list of SQLAnyMenuItems.
 */
public class SQLAnyMenu extends SQLAnyMenuItem implements SCMenu {

    private Vector<SQLAnyMenuItem> _menuItems = new Vector<SQLAnyMenuItem>(30);

    public SQLAnyMenu() {
    }

    public SQLAnyMenu(String name) {
        super(0, SQLAnySupport.ICON_BLANK, name, null);
    }

    public SQLAnyMenu(Icon icon, String name) {
        super(0, icon, name, null);
    }

    public void addItem(SQLAnyMenuItem item) {
        _menuItems.add(item);
    }

    public void addItems(SCMenu menu) {
        for(SCMenuItem item : menu.getMenuItems()) {
            // The cast assumes every item in the source menu is a SQLAnyMenuItem; any other
            // SCMenuItem implementation throws ClassCastException here.
            _menuItems.add((SQLAnyMenuItem)item);
        }
    }

    //**********************************************************
    // SCMenu interface methods
    //**********************************************************

    public SCMenuItem[] getMenuItems() {
        SCMenuItem[] items = new SCMenuItem[_menuItems.size()];
        _menuItems.copyInto(items);
        return items;
    }

    public JMenuItem getJMenuItem() {
        // A fresh SybMenu is built on each call, with no child components added and without
        // storing it in _menuItem, so later setEnabled or setSelected calls only change the
        // fields.
        JMenuItem item = new SybMenu(_name);
        if (!Platform.isMacOS()) {
            item.setIcon(_icon);
        }
        item.setSelected(_isSelected);
        item.setEnabled(_isEnabled);
        return item;
    }
}

package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCMenuExtender;
import com.sybase.central.SCMenuItem;
import com.sybase.central.SCProvider;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCTrackableProvider;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.DropDownButtonEvent;
import com.sybase.util.DropDownButtonListener;
import com.sybase.util.FeatureTracker;
import com.sybase.util.SybToolBarDropDownButton;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A specialized tool bar drop down button for the <i>Tools</i> menu. The
 * parameter objects that represent the drop down buttons items can take the form
 * of a tool item or a string, whichever best represents how the item will be
 * displayed in the drop down.
 * <p>
 * This object takes the provider's top level menu and builds a list of tool
 * items, so that they are in the same order as the menus. If any item is null,
 * then that indicates a separator line. In addition, submenus and menu items
 * without a JMenuItem are not added to the list.
 */
public class SQLAnyToolsToolBarButton extends SybToolBarDropDownButton implements SCToolBarButton, DropDownButtonListener, ActionListener {

    /**
     * A drop-down entry that is both an icon and a label: toString supplies the text and the Icon
     * methods delegate to the menu icon. A null icon gives a 0x0 icon that paints nothing.
     */
    static class ToolItem implements Icon {

        int cmdID;
        Icon icon;
        String displayText;

        ToolItem(int cmdID, Icon icon, String displayText) {
            this.cmdID = cmdID;
            this.icon = icon;
            this.displayText = displayText;
        }

        /**
         * Returns the string value of this object so that it can be displayed
         * in the drop down list box.
         *
         */
        public String toString() {
            return displayText;
        }

        @Override
        public int getIconWidth() {
            return icon != null ? icon.getIconWidth() : 0;
        }

        @Override
        public int getIconHeight() {
            return icon != null ? icon.getIconHeight() : 0;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (icon != null) {
                icon.paintIcon(c, g, x, y);
            }
        }
    }

    /**
     * Creates an instance of <code>SQLAnyToolsToolBarButton</code>.
     *
     * @param menuExtender the <i>Tools</i> menu extender.
     * @return an instance of <code>SQLAnyToolsToolBarButton</code>.
     */
    public static SQLAnyToolsToolBarButton createInstance(SCMenuExtender menuExtender) {
        SCMenuItem[] menuItems = menuExtender.getTopLevelMenu().getMenuItems();
        int count = menuItems.length;
        // toolItems stays the same length as menuItems and keeps each entry at the index of its
        // menu item. Null slots mark separators and skipped items, so the drop-down index maps
        // straight back to this array.
        ToolItem[] toolItems = new ToolItem[count];

        SCMenuItem menuItem;

        for (int i = 0; i < count; ++i) {
            menuItem = menuItems[i];

            if (menuItem == null) {
                toolItems[i] = null;
            } else if (menuItem instanceof SQLAnyMenuItem) {
                SQLAnyMenuItem obj = (SQLAnyMenuItem)menuItem;

                // Submenus are not added as tool items
                if (obj.getType() == 1) {
                    toolItems[i] = null;
                } else {
                    toolItems[i] = new ToolItem(menuItem.getCommandId(), obj.getIcon(), menuItem.getName());
                }
            } else {
                JMenuItem jmi = menuItem.getJMenuItem();

                // We only add tool items if the JMenuItem is not null
                if (jmi == null) {
                    toolItems[i] = null;
                } else {
                    toolItems[i] = new ToolItem(menuItem.getCommandId(), jmi.getIcon(), menuItem.getName());
                }
            }
        }

        return new SQLAnyToolsToolBarButton(menuExtender, toolItems);
    }

    /**
     * Constructor.
     *
     * @param menuExtender the <i>Tools</i> menu extender.
     * @param toolItems The tool items to be shown in the drop down list box
     *            portion of this component. Null values indicate a separator
     *            line.
     */
    SQLAnyToolsToolBarButton(SCMenuExtender menuExtender, ToolItem[] toolItems) {
        // The same array is passed as both the display objects and the icons, since each ToolItem
        // serves as both.
        super(SQLAnyImageLoader.getImageIcon("utility", 0x3E8), toolItems, toolItems);
        _menuExtender = menuExtender;
        _toolItems = toolItems;

        setText(SQLAnySupport.getString("BTTN_TOOLS"));
        addActionListener(this);
        addDropDownButtonListener(this);
    }

    /**
     * Called to release and clear any resources held by this button.
     */
    public void destroy() {
        // The button is unusable after destroy because the array and the extender are cleared.
        removeActionListener(this);
        removeDropDownButtonListener(this);
        _menuExtender = null;
        _toolItems = null;
    }

    /**
     * Gets the button associated with this class.
     *
     * @return The button.
     */
    public AbstractButton getButton() {
        return this;
    }

    /**
     * Returns the id of the command that this button executes.
     *
     * @return 0, since this button isn't associated with a command.
     */
    public int getCommandId() {
        // A return of 0 means the button runs no command itself; the drop-down items carry the
        // commands.
        return 0;
    }

    /**
     * This method is called when the drop down portion of the button is about
     * to open.
     */
    public void dropDownOpening(DropDownButtonEvent event) {
    }

    /**
     * This method is called when an item in the drop down portion of the button
     * is selected.
     */
    public void dropDownItemClicked(DropDownButtonEvent event) {
        int index = event.getIndex();
        // The event index matches the toolItems index, so a null entry (a separator or skipped
        // item) does nothing when clicked.
        ToolItem item = _toolItems[index];

        if (item == null) {
            return;
        }

        // Usage is counted only when the extender is both a provider, which supplies the ID, and
        // trackable, which supplies the command name, and only for a non-empty name.
        if (_menuExtender instanceof SCProvider && (_menuExtender instanceof SCTrackableProvider)) {
            String cmdName = ((SCTrackableProvider)_menuExtender).getCommandName(item.cmdID);

            if ((cmdName != null) && !cmdName.isEmpty()) {
                FeatureTracker.increment(new String[]{"sybasecentral", // NOI18N
                        "toolbar", // NOI18N
                        ((SCProvider)_menuExtender).getId(), cmdName});
            }
        }
        _menuExtender.onCommand(SQLAnySupport.getViewerFrame(), item.cmdID, null);
    }

    /**
     * This method is called when the button itself is clicked upon, i.e. the
     * action part. Simply want to show the drop down portion when this is
     * selected.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Clicking the main part of the button only opens the list; commands run only from the
        // list items.
        showDropDown();
    }

    private SCMenuExtender _menuExtender;
    private ToolItem[] _toolItems;
}

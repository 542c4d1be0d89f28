/*
 * A test plug-in for the console. initialize keeps the viewer support in a static field. startup
 * builds a new Folder and registers it as a top-level container, and shutdown unregisters
 * whichever folder is current; static counters let tests see how many of each ran. The Folder
 * starts with three items, and its single task (command 4001) appends another item and tells its
 * container listeners. A profile edited here stores host "localhost", which restoreConnection
 * reads back into the connection text. initialize must run first, since the later calls cast the
 * stored support to SCViewerSupport5.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCItem;
import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCContainer7;
import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProvider4;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerDetailsPanel;
import com.sybase.central.SCViewerSupport;
import com.sybase.central.SCViewerSupport5;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * The plug-in the console tests register with a .jpr file: one top-level folder of three items, a
 * folder task that adds an item, and connection profiles that remember a "host".
 */
public class ConsoleTestPlugin implements SCProvider4 {

    static final String FOLDER = "Test Folder";
    /**
     * Volatile so that a test thread reading these statics sees values written on whatever thread
     * the console calls the plug-in from.
     */
    static volatile int startups;
    static volatile int shutdowns;
    static volatile Folder folder;
    static volatile SCViewerSupport viewer;

    public String getId() { return "consoletest"; }
    public String getDisplayName() { return "Console Test Plug-in"; }
    public String getDisplayVersion() { return "1.0"; }
    public String getCopyrightMessage() { return null; }

    public boolean initialize(JFrame frame, SCViewerSupport support) {
        viewer = support;
        return true;
    }

    public boolean startup(JFrame frame, SCProfile profile, SCProviderLoader loader) {
        // Each startup replaces the folder, so after a restart the static field and the registered
        // container are the new instance, holding three items again.
        folder = new Folder();
        ((SCViewerSupport5) viewer).registerTopLevelContainer(folder, this);
        startups++;
        return true;
    }

    public boolean isOkToShutdown(JFrame frame) { return true; }

    /**
     * Unregisters the folder that the most recent startup stored, so startup must have run before
     * this.
     */
    public void shutdown() {
        ((SCViewerSupport5) viewer).unregisterTopLevelContainer(folder, this);
        shutdowns++;
    }

    public void connect(JFrame frame) {}
    /**
     * The key is passed straight to the viewer, which unregisters the connection registered under
     * it.
     */
    public void disconnect(JFrame frame, Object key) { ((SCViewerSupport5) viewer).unregisterConnection(key); }
    public boolean supportsConnectionProfiles() { return true; }

    public boolean editConnection(JFrame frame, SCProfile profile) {
        // The only value a profile gets here; restoreConnection reads the same key back, so an
        // edited profile restores as the connection "to localhost".
        profile.writeString("host", "localhost");
        return true;
    }

    /**
     * Registers the connection with the profile itself, under id "conn", with text built from the
     * stored host.
     */
    public boolean restoreConnection(JFrame frame, SCProfile profile) {
        ((SCViewerSupport5) viewer).registerConnection(this, "conn", "to " + profile.readString("host"), profile);
        return true;
    }

    public SCMenu getHelpMenu() { return null; }
    public void onHelpCommand(JFrame frame, int command) {}
    public SCMenu getContextExtensionMenu(String[] ids) { return null; }
    public void onCommand(JFrame frame, int command, Enumeration targets, Object data) {}
    public Icon getProviderIcon() { return null; }
    public boolean supportsConnecting() { return true; }
    public String getProviderConnectionsMenuItemText() { return "Connect to Test..."; }
    public void bottomJComponentVisibilityChanged(boolean visible) {}
    public boolean startupCompleted(String[] args) { return true; }

    static class Folder extends DefaultSCItem implements SCContainer7 {
        final Vector<SCItem> items = new Vector<SCItem>();
        final Vector<SCContainerListener> listeners = new Vector<SCContainerListener>();

        Folder() {
            super(FOLDER);
            _attribs = 1;
            // Names run from 1, giving "Item 1" to "Item 3", so a new folder always starts with
            // three items.
            for (int i = 1; i <= 3; i++) {
                items.add(new DefaultSCItem("Item " + i));
            }
        }

        void add() {
            // The name continues the count: with the three starting items the first added item is
            // "Item 4", the next "Item 5".
            DefaultSCItem item = new DefaultSCItem("Item " + (items.size() + 1));
            items.add(item);
            // Iterates over a copy, so a listener that adds or removes listeners inside
            // containerChanged cannot disturb the loop over the live Vector.
            for (SCContainerListener l : new Vector<SCContainerListener>(listeners)) {
                l.containerChanged(new SCContainerEvent(this, 1, item));
            }
        }

        public void open(int level) {}
        public void close() {}
        public boolean onNotify(JFrame parent, int notification, int selection) { return true; }
        public boolean onNotify(JFrame parent, int notification, Enumeration targets, int selection) { return true; }
        public SCMenu getCreationMenu() { return null; }
        public SCHeader[] getHeadingInfo() { return new SCHeader[] { new SCHeader("Name", 0, 200) }; }
        /**
         * Returns an enumeration over the live Vector rather than a snapshot, so items added while
         * it is in use can still show up in it.
         */
        public Enumeration getItems() { return items.elements(); }
        public void addContainerListener(SCContainerListener l) { listeners.add(l); }
        public void removeContainerListener(SCContainerListener l) { listeners.remove(l); }
        /**
         * The frameless overload delegates with a null frame, so both overloads return the same
         * single panel.
         */
        public Object[] getDetailsPanels() { return getDetailsPanels(null); }

        public Object[] getDetailsPanels(JFrame frame) {
            // Fetches the details panel keyed "DETAILS_LIST" and names it "Contents"; a new array
            // is built on each call.
            SCViewerDetailsPanel panel = SCViewerDetailsPanel.getViewerDetailsPanel("DETAILS_LIST");
            panel.setPanelName("Contents");
            return new Object[] { panel };
        }

        public void columnWidthsChanged(int[] widths) {}
        public SCMenu[] getContextMenuBarMenus() { return null; }
        public int[] getVisibleColumns() { return null; }
        public void setVisibleColumns(int[] columns) {}
        public int getSortedColumn() { return 0; }
        public SCMenu getContextMenu(boolean popup, Enumeration contexts) { return null; }
        public String getContextString() { return getDisplayName(0); }
        public Icon getContextIcon() { return null; }
        public SCToolBarButton[] getCreationToolBarButtons() { return null; }
        public SCToolBarButton[] getContextToolBarButtons() { return null; }
        public boolean onCommandNotification(JFrame parent, int command, Enumeration targets, int flags) { return false; }

        /**
         * A single task list with a single task; its id 4001 is the command that onCommand below
         * acts on.
         */
        public SCTaskList[] getSCTaskLists() {
            return new SCTaskList[] { new DefaultSCTaskList("Folder tasks",
                new SCTaskItem[] { new DefaultSCTaskItem(4001, "Add an item", null, null) }, null, true) };
        }

        public void onCommand(JFrame parent, int command, Enumeration targets, int level) {
            // Any other command is ignored, so the Add task is the only way this folder changes.
            if (command == 4001) {
                add();
            }
        }
    }
}

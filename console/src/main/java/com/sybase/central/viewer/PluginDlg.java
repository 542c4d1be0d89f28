/*
 * Controls the dialog that lists the registered plugin providers in a sortable, single-selection
 * table, with buttons to load, unload, register, unregister, show properties, close and get help.
 * The constructor wires the panel's widgets, localized text and listeners, and onInitDialog fills
 * the table. Every button goes through actionPerformed to a handler that finds the selected
 * ProviderEntry by mapping the displayed row back to its data index through the sorting model. The
 * handler then acts on the entry and refreshes either single cells or the whole table. Unloading a
 * provider also shuts down and unloads every loaded provider with the same classloader id, then
 * reloads those others, and selection changes re-run enableButtons.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProvider;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMessageFormat;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Plug-In Manager dialog.
 */
class PluginDlg
        extends DefaultSCPageController
        implements ScjResourceConstants, IHelpConstants, ActionListener,
                   ListSelectionListener {
    // indices for the columns.
    private final int NAME_COL = 0;
    /**
     * These indices must follow the order in which fillPluginList adds cells to each row vector,
     * and the order of the headings and widths set in the constructor.
     */
    private final int VERSION_COL = 1;
    private final int STATUS_COL = 2;
    private final int STARTUP_COL = 3;
    private final int LOADER_COL = 4;
    private final int CLASSPATH_COL = 5;

    private final String MANIFEST_CLASS = "SybaseCentral-PluginClass";

    /**
     * Supplies the localized strings, repository writability and preference saving, and is told
     * through providerEntryChanged about every load, unload and removal.
     */
    private ScjSession _session = null;
    private ScjViewerSupport _viewerSupport = null;

    private SybButton _jcb_load;
    private SybButton _jcb_unload;
    private SybButton _jcb_register;
    private SybButton _jcb_unregister;
    private SybButton _jcb_close;
    private SybButton _jcb_properties;
    private SybButton _jcb_help;
    private SCMultiList _scmultil_list;

    /**
     * Registry of provider entries; its enumeration order is the data order that the sorting model
     * maps displayed rows back to.
     */
    private Providers _providers;
    /**
     * Kept in a field so releaseResources can remove the same instance that initMouseListener
     * added.
     */
    private MouseListener _mouseListener = null;

    /**
     * The constructor for the controller of the Plug In Manager configuration
     * page.
     *
     * @param dialogSupport
     *            dialog support
     * @param session
     *            session this page is in
     * @param viewerSupport
     *            viewer support for the viewer this page is in
     */
    PluginDlg(SCDialogSupport dialogSupport,
            ScjSession session,
            ScjViewerSupport viewerSupport) {
        // The panel passed here is what getJPanel returns, which is why the cast to
        // PluginDlgJPanel below holds.
        super(dialogSupport, new PluginDlgJPanel());

        _session = session;
        _viewerSupport = viewerSupport;
        _providers = viewerSupport.getProviders();

        PluginDlgJPanel thePanel = (PluginDlgJPanel)getJPanel();
        JLabel jlabel_label = thePanel.jlabel_label;
        _jcb_load = thePanel.jcb_load;
        _jcb_unload = thePanel.jcb_unload;
        _jcb_register = thePanel.jcb_register;
        _jcb_unregister = thePanel.jcb_unregister;
        _jcb_close = thePanel.jcb_close;
        _jcb_properties = thePanel.jcb_properties;
        _jcb_help = thePanel.jcb_help;
        _scmultil_list = thePanel.scmultil_list;

        jlabel_label.setText(_session.getString("STR_PLUGIN_LABEL"));
        // Ties the label to the table so that the label's mnemonic and accessible name point at
        // the provider list.
        jlabel_label.setLabelFor(_scmultil_list);

        _jcb_load.setText(_session.getString("STR_PLUGIN_LOAD_BTN"));
        _jcb_unload.setText(_session.getString("STR_PLUGIN_UNLOAD_BTN"));
        _jcb_register.setText(_session.getString("STR_PLUGIN_REG_BTN"));
        _jcb_unregister.setText(_session.getString("STR_PLUGIN_UNREG_BTN"));
        _jcb_close.setText(_session.getString("STR_PLUGIN_CLOSE_BTN"));
        _jcb_properties.setText(_session.getString("STR_PLUGIN_PROP_BTN"));
        _jcb_help.setText(_session.getString("STR_DLG_HELP_BUTTON"));

        // turn register and unregister button off now
        // if the repository is not writable.
        _jcb_register.setEnabled(_session.isSCRepositoryWriteable());
        // Register keeps only this setting, but enableButtons re-evaluates unregister on each
        // selection change using the same writability check.
        _jcb_unregister.setEnabled(_session.isSCRepositoryWriteable());

        // make all the buttons the same width.
        DialogUtils.makeComponentsSameWidth(
                new JComponent[] { _jcb_load, _jcb_unload, _jcb_register,
                        _jcb_unregister, _jcb_close, _jcb_properties,
                        _jcb_help });

        // Single selection matters because every handler acts on the one row returned by
        // getSelectedRow.
        _scmultil_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With auto-resize off, the fixed widths below are kept and a wide table scrolls sideways
        // instead of squeezing its columns.
        _scmultil_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The six headings are joined into one string with ", " between them, in column-index
        // order, so they line up with the row vectors.
        _scmultil_list.setColumnHeadings(
                new StringBuffer(_session.getString("STR_PLUGIN_NAME"))
                        .append(", ")
                        .append(_session.getString("STR_PLUGIN_VERSION"))
                        .append(", ")
                        .append(_session.getString("STR_PLUGIN_STATUS"))
                        .append(", ")
                        .append(_session.getString("STR_PLUGIN_STARTUP"))
                        .append(", ")
                        .append(_session.getString("STR_PLUGIN_CLASSLOADER"))
                        .append(", ")
                        .append(_session.getString("STR_PLUGIN_CLASSPATH"))
                        .toString());
        // One width per column in the same order; together the columns take 195+120+85+70+110+400
        // = 980 pixels, more than the 515-pixel preferred viewport width set next.
        _scmultil_list.setColumnWidths("195, 120, 85, 70, 110, 400");
        _scmultil_list.getScrollPane()
                .setPreferredSize(new Dimension(515, 200));
        // The name column holds icon-plus-text cells, which matches addRowWithIcon in
        // fillPluginList and the SCIconTextUserData written in loadButtonPressed.
        _scmultil_list.setColumnHasIconTextData(NAME_COL, true);

        // One listener serves every button, and actionPerformed tells them apart by event source.
        _jcb_load.addActionListener(this);
        _jcb_unload.addActionListener(this);
        _jcb_register.addActionListener(this);
        _jcb_unregister.addActionListener(this);
        _jcb_close.addActionListener(this);
        _jcb_properties.addActionListener(this);
        _jcb_help.addActionListener(this);
        _scmultil_list.addListSelectionListener(this);

        // Adds the double-click handler that opens the properties dialog.
        initMouseListener();
    }

    /**
     * Initialize the dialog.
     */
    public void onInitDialog() {
        // Filling the table also selects a row, sets the buttons' enabled state and refreshes the
        // task pane.
        fillPluginList();
        // Enter triggers Register while keyboard focus starts on Close.
        _dialogSupport.getJDialog().getRootPane().setDefaultButton(_jcb_register);
        _jcb_close.requestFocusInWindow();
    }

    /**
     * When the help button is pressed.
     */
    public void onHelp() {
        _session.showHelpIndex("HELP_PLUGINDLG_INDEX", _dialogSupport);
    }

    /**
     * Release all resources we hold for the dialog.
     */
    public void releaseResources() {
        // Removes every listener added in the constructor and in initMouseListener, so none stays
        // attached to the panel's widgets after the dialog goes.
        _jcb_load.removeActionListener(this);
        _jcb_unload.removeActionListener(this);
        _jcb_register.removeActionListener(this);
        _jcb_unregister.removeActionListener(this);
        _jcb_close.removeActionListener(this);
        _jcb_properties.removeActionListener(this);
        _jcb_help.removeActionListener(this);
        _scmultil_list.removeMouseListener(_mouseListener);
        _scmultil_list.removeListSelectionListener(this);

        // The list releases its own resources before the superclass releases the page's.
        _scmultil_list.releaseResources();

        super.releaseResources();
    }

    //------------------------------------------------------------------------//
    // private methods                                                        //
    //------------------------------------------------------------------------//

    /**
     * Sets up the table with info about the registered providers.
     */
    private void fillPluginList() {
        Enumeration providerList = _providers.getProviderList();
        String name = "";
        String version = "";
        String status = "";
        String classpath = "";
        String isClassloader = "";
        String startup = "";
        ProviderEntry providerEntry = null;
        Vector row = null;
        int oldSelected = -1;

        // save the old selection
        _scmultil_list.removeListSelectionListener(this);
        // The selection listener is removed before this so that clearing, adding rows and
        // reselecting do not fire enableButtons over and over; it is added back once the table is
        // rebuilt. The saved value is a displayed row index, so after re-sorting the same position
        // is selected, which is not necessarily the same provider.
        oldSelected = _scmultil_list.getSelectedRow();
        _scmultil_list.clear();

        while (providerList.hasMoreElements()) {
            providerEntry = (ProviderEntry)providerList.nextElement();

            name = providerEntry.getName();
            version = providerEntry.getVersion();
            // Status text comes from whether the provider is loaded right now.
            status = providerEntry.isLoaded() ?
                _session.getString("STR_PLUGIN_LOADED") :
                _session.getString("STR_PLUGIN_UNLOADED");
            classpath = providerEntry.getClasspath();

            isClassloader = providerEntry.isClassloaderUsed() ?
                _session.getString("STR_SCJ_YES") :
                _session.getString("STR_SCJ_NO");

            // Startup mode is read from the user preference repository by provider id, not from
            // the entry itself.
            startup =
                _session.getUserPrefRepositoryInfo().isProviderAutoload(providerEntry.getProviderId()) ?
                    _session.getString("STR_PLUGIN_AUTOMATIC") :
                    _session.getString("STR_PLUGIN_MANUAL");

            // The cell order here is name, version, status, startup, classloader, classpath,
            // matching the column constants 0 to 5.
            row = new Vector();
            row.addElement(name);
            row.addElement(version);
            row.addElement(status);
            row.addElement(startup);
            row.addElement(isClassloader);
            row.addElement(classpath);

            _scmultil_list.addRowWithIcon(SCImageLoader.getImageIcon(
                    "plugin16", SCImageLoader.TYPE_MISC), row);
        }

        // Sorting reorders only the displayed rows; getProviderEntryIndexForTableIndex relies on
        // the model to map them back to provider data indices.
        _scmultil_list.sort();

        // For example, if row 3 was selected and there are still 5 providers, row 3 is selected
        // again; if only 3 providers remain, index 3 is out of range and row 0 is selected
        // instead.
        if (oldSelected >= 0 && oldSelected < _providers.getProviderCount()) {
            _scmultil_list.selectRow(oldSelected);
        } else if (_scmultil_list.getRowCount() > 0) {
            _scmultil_list.selectRow(0);
        }
        _scmultil_list.addListSelectionListener(this);

        // Called directly because the selection events fired above were suppressed while the
        // listener was removed.
        enableButtons();
        // update the tasks after a plugin register/load/unload
        ((ViewerManager)_viewerSupport.getViewerManager()).getMainPanel()
            .getTaskPane().updateTasks();
    }

    /**
     * Init the mouse listeners for the SCMultiList.
     */
    private void initMouseListener() {
        _mouseListener = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                // determine if they clicked on an cell.
                Point clickPoint = new Point(e.getX(), e.getY());
                // rowAtPoint gives -1 when the release is not over a row, such as in the empty
                // area below the last row.
                int row = _scmultil_list.rowAtPoint(clickPoint);

                // A click count above 1 is a double-click; propertiesButtonPressed acts on the
                // selected row rather than on the row computed here.
                if (e.getClickCount() > 1 && row > -1) {
                    propertiesButtonPressed();
                }
            }
        };

        _scmultil_list.addMouseListener(_mouseListener);
    }

    /**
     * Enables/disables all of the buttons based on the selection of the list.
     */
    private void enableButtons() {

        // With no selection, the buttons that need an entry are disabled; Register, Close and Help
        // keep their current state.
        if (_scmultil_list.getSelectedRow() < 0) {
            _jcb_load.setEnabled(false);
            _jcb_unload.setEnabled(false);
            _jcb_unregister.setEnabled(false);
            _jcb_properties.setEnabled(false);

        } else if (_scmultil_list.getSelectedRow() >= 0) {

            // get the provider entry that corressponds to the selection
            int row = _scmultil_list.getSelectedRow();
            // Maps the sorted display row to the provider's data index before looking up the
            // entry.
            ProviderEntry entry =
                _providers.getProviderEntry(getProviderEntryIndexForTableIndex(row));

            // turn off unregister when repository not writeable.
            _jcb_unregister.setEnabled(_session.isSCRepositoryWriteable());
            // Load and Unload are mutually exclusive, based on the entry's loaded state.
            _jcb_load.setEnabled(!entry.isLoaded());
            _jcb_unload.setEnabled(entry.isLoaded());
            _jcb_properties.setEnabled(true);
        }

        // update the connection options
        _session.updateConnectionOptions();
    }

    /**
     * Opens the plug in property dialog.
     */
    private void propertiesButtonPressed() {
        // enableButtons disables the Properties button when nothing is selected.
        int row = _scmultil_list.getSelectedRow();
        ProviderEntry entry =
            _providers.getProviderEntry(getProviderEntryIndexForTableIndex(row));

        // After the dialog returns, only the startup, classloader and classpath cells of this row
        // are refreshed from the preferences and the entry; the table is not rebuilt.
        PluginPropertyDlg.displayPropertyDialog(
            _dialogSupport.getJDialog(),
            _session,
            _viewerSupport,
            entry);

            // fill in the row we just edited
            String startup =
                _session.getUserPrefRepositoryInfo().isProviderAutoload(
                        entry.getProviderId())
                        ? _session.getString("STR_PLUGIN_AUTOMATIC")
                        : _session.getString("STR_PLUGIN_MANUAL");
            _scmultil_list.setValueAt(startup, row, STARTUP_COL);

            String classloader = entry.isClassloaderUsed() ?
                _session.getString("STR_SCJ_YES") :
                _session.getString("STR_SCJ_NO");
            _scmultil_list.setValueAt(classloader, row, LOADER_COL);

            String classpath = entry.getClasspath();
            _scmultil_list.setValueAt(classpath, row, CLASSPATH_COL);
    }

    /**
     * Opens the plug in register wizard.
     */
    private void registerButtonPressed() {

        // The table is rebuilt only when the wizard reports a registration; otherwise it stays as
        // it was.
        if (RegisterPlugInWizard.displayWizardDialog(_dialogSupport
                .getJDialog(), _session, _viewerSupport)) {
            fillPluginList();
        }
    }

    /**
     * Unregisters the selected plug in.
     */
    private void unregisterButtonPressed() {

        // Asks for confirmation, and only an answer of 0 goes on to unregister.
        int result = _viewerSupport.messageBoxString(_dialogSupport
                .getJDialog(), _session.getString("STR_PLUGIN_UNREGISTER"),
                0, 3);
        if (result != 0) {
            return;
        }

        // get the provider entry that corressponds to the selection
        int row = _scmultil_list.getSelectedRow();
        ProviderEntry entry =
            _providers.getProviderEntry(getProviderEntryIndexForTableIndex(row));

        // if the provider entry is loaded, unload it first.
        if (entry.isLoaded()) {
            // A loaded entry must be unloaded first, and true selects the unregister wording for
            // the shared-classloader warning. If the unload is aborted, the entry stays registered
            // and the table is left as it is.
            if (unloadProvider(entry, true)) {
                // unregister the provider.
                _providers.removeProviderEntry(entry);
                // The session is told after removal, and the table is rebuilt because the row
                // count changed.
                _session.providerEntryChanged(entry);
                fillPluginList();
            } else {
                // Don't fill the plugin list, we didn't unload successfully.
                return;
            }
        } else {
            // unregister the provider.
            _providers.removeProviderEntry(entry);
            // Same removal, notification and rebuild as in the loaded case, without the unload
            // step.
            _session.providerEntryChanged(entry);
            fillPluginList();
        }
    }

    /**
     * Loads, initializes, and starts the given ProviderEntry.
     */
    private boolean loadProvider(ProviderEntry providerEntry) {
        SCProvider provider = null;
        boolean loaded = false;
        // Loading runs in three nested stages: the outer block catches any Throwable from class
        // loading, including Errors, the middle one catches Exceptions around initialize, and the
        // inner one catches Exceptions around startup. Each failure reports an error and returns
        // false.
        try {
            providerEntry.loadProvider();
            provider = providerEntry.getProvider();

            // if the provider could not be initialized.
            try {
                // The dialog's parent is cast to JFrame because that is what initialize and
                // startup take.
                if (!provider.initialize((JFrame)_dialogSupport.getJDialog()
                        .getParent(), _viewerSupport)) {
                    // When initialize returns false, a plain message box is shown with no
                    // exception details, and the entry is unloaded.
                    _viewerSupport.messageBoxString(_dialogSupport
                            .getJDialog(), SybMessageFormat.format(_session
                            .getString("ERR_PROVIDER_INIT"),
                            new Object[] {providerEntry.getName()}), 0);
                    providerEntry.unloadProvider();
                    return false;
                }

                // if the provider can be started.
                try {
                    // Startup receives the entry's profile and class loader; true is the only path
                    // that notifies the session and returns true.
                    if (provider.startup((JFrame)_dialogSupport.getJDialog()
                            .getParent(), providerEntry.getProviderProfile(),
                            providerEntry.getProviderLoader())) {
                        _session.providerEntryChanged(providerEntry);
                        return true;
                    } else {
                        // When startup returns false, the entry is unloaded without any message.
                        providerEntry.unloadProvider();
                        return false;
                    }
                } catch (Exception e) {
                    _viewerSupport.showDetailsErrorDialog(_dialogSupport
                            .getJDialog(), SybMessageFormat.format(_session
                            .getString("ERR_PROVIDER_STARTUP"),
                            new Object[] {providerEntry.getName()}), e);
                    providerEntry.unloadProvider();
                    return false;
                }
            } catch (Exception e) {
                _viewerSupport.showDetailsErrorDialog(_dialogSupport
                        .getJDialog(), SybMessageFormat.format(_session
                        .getString("ERR_PROVIDER_INIT"),
                        new Object[] {providerEntry.getName()}), e);
                providerEntry.unloadProvider();
                return false;
            }
        } catch (Throwable e) {
            // if provider loaded, then shutdown & unload
            if (providerEntry.isLoaded()) {
                if (loaded) {
                    providerEntry.getProvider().shutdown();
                }

                providerEntry.unloadProvider();
            }

            _viewerSupport.showDetailsErrorDialog(_dialogSupport.getJDialog(),
                    SybMessageFormat.format(_session
                                    .getString("ERR_LOADING_PROVIDER_CLASS"),
                            new Object[] {providerEntry.getName()}), e);
            return false;
        }
    }

    /**
     * Loads, initializes, and starts the selected plugin.
     */
    private void loadButtonPressed() {
        // get the provider entry that corressponds to the selection
        int row = _scmultil_list.getSelectedRow();
        // The Load button is enabled only for a selected, unloaded entry, which enableButtons
        // ensures.
        ProviderEntry entry =
            _providers.getProviderEntry(getProviderEntryIndexForTableIndex(row));

        // On success, the provider's display name and version are written back to both the entry
        // and the row cells. The name cell must be SCIconTextUserData because that column is
        // flagged as icon-text. No full refill is done, so the sort order and selection stay the
        // same.
        if (loadProvider(entry)) {
            entry.setName(entry.getProvider().getDisplayName());
            _scmultil_list.setValueAt(new SCIconTextUserData(SCImageLoader
                    .getImageIcon("plugin16", SCImageLoader.TYPE_MISC), entry
                    .getProvider().getDisplayName()), row, NAME_COL);

            entry.setVersion(entry.getProvider().getDisplayVersion());
            _scmultil_list.setValueAt(
                entry.getProvider().getDisplayVersion(),
                row,
                VERSION_COL);

            _scmultil_list.setValueAt(
                _session.getString("STR_PLUGIN_LOADED"), row, STATUS_COL);

            // Re-evaluates the buttons so that Unload becomes enabled and Load disabled.
            enableButtons();
            // update the tasks after a plugin register/load/unload
            ((ViewerManager)_viewerSupport.getViewerManager()).getMainPanel()
                .getTaskPane().updateTasks();
        }
    }

    /**
     * Returns all the loaded plugins that have the same shared classloader id
     * as the provider entry.
     */
    private ProviderEntry[] getLoadedSharedClassloaderProviders(
            ProviderEntry selected) {
        Enumeration providerList = _providers.getProviderList();
        ProviderEntry entry = null;
        String classloaderId = "";
        ArrayList resultList = new ArrayList();

        while (providerList.hasMoreElements()) {
            entry = (ProviderEntry)providerList.nextElement();

            classloaderId = entry.getClassloaderId();

            // An entry matches only if it has a non-empty id equal to the selected entry's id, is
            // loaded, and is a different object. For example, with A, B and C all having id x and
            // B and C loaded, selecting A returns [B, C]; an entry with a null or empty id never
            // matches.
            if (classloaderId != null && classloaderId.length() > 0 &&
                classloaderId.equals(selected.getClassloaderId()) &&
                entry.isLoaded() && entry != selected) {
                resultList.add(entry);
            }
        }

        return (ProviderEntry[])resultList.toArray(
                new ProviderEntry[resultList.size()]);
    }

    /**
     * Unloads (ie. calls shutdown along with isOkToShutdown) the selected
     * plugin.
     */
    private void unloadButtonPressed() {
        // get the provider entry that corresponds to the selection
        int row = _scmultil_list.getSelectedRow();
        ProviderEntry entry =
            _providers.getProviderEntry(getProviderEntryIndexForTableIndex(row));

        // A false result means the user or a provider refused, and the table is then left
        // unchanged.
        if (unloadProvider(entry, false)) {
            // if the provider was unloaded, refill the plugin list.
            fillPluginList();
        }
    }

    /**
     * Unloads the provider.
     *
     * @param selected
     *            provider to be unloaded
     * @param unregistering
     *            true if we are unregistering this provider
     * @return true if the provider or providers were unloaded, false is the
     *         unload is aborted
     */
    private boolean unloadProvider(ProviderEntry selected,
            boolean unregistering) {
        SCProvider scProvider = null;
        ProviderEntry[] loadedSharedProviders =
            getLoadedSharedClassloaderProviders(selected);

        // The warning and the extra checks apply only when other loaded providers share the
        // selected one's classloader.
        if (loadedSharedProviders.length > 0) {
            int answer = 0;
            if (unregistering) {
                answer = _viewerSupport.messageBoxString(_dialogSupport
                    .getJDialog(),
                    _session.getString("STR_PLUGIN_WARN_UNREG"),
                    0,
                    3);
            } else {
                answer = _viewerSupport.messageBoxString(_dialogSupport
                    .getJDialog(),
                    _session.getString("STR_PLUGIN_WARN_UNLOAD"),
                    0,
                    3);
            }
            // Any answer other than 0 from the warning box cancels; an answer of 0 goes on to
            // unload the selected provider and the providers sharing its loader.
            if (answer != 0) {
                return false;
            }

            // Each sharing provider is asked first, and any refusal aborts before anything has
            // been shut down.
            for (int i = 0; i < loadedSharedProviders.length; i++) {
                scProvider = loadedSharedProviders[i].getProvider();
                if (!scProvider.isOkToShutdown((JFrame)_dialogSupport
                        .getJDialog().getParent())) {
                    return false;
                }
            }
        }

        // The selected provider is asked last, and its refusal also aborts with nothing shut down.
        scProvider = selected.getProvider();
        if (!scProvider.isOkToShutdown((JFrame)_dialogSupport
            .getJDialog().getParent())) {
            return false;
        }

        // shutdown all the providers before we unload any
        scProvider.shutdown();
        // Every provider involved is shut down before any is unloaded.
        if (loadedSharedProviders.length > 0) {
            for (int i = 0; i < loadedSharedProviders.length; i++) {
                scProvider = loadedSharedProviders[i].getProvider();
                scProvider.shutdown();
            }
        }

        // The selected provider is unloaded first and the session notified, then each sharing
        // provider in turn.
        selected.unloadProvider();
        _session.providerEntryChanged(selected);

        if (loadedSharedProviders.length > 0) {
            // unload all the child plugins
            for (int i = 0; i < loadedSharedProviders.length; i++) {
                loadedSharedProviders[i].unloadProvider();
                _session.providerEntryChanged(loadedSharedProviders[i]);
            }
        }

        // The sharing providers are reloaded, so only the selected one ends up unloaded. For
        // example, with A selected and B and C sharing: ask B, C, A; shut down A, B, C; unload A,
        // B, C; reload B and C. loadProvider reports its own failures, and this method still
        // returns true.
        if (loadedSharedProviders.length > 0) {
            // reload all the child plugins
            for (int i = 0; i < loadedSharedProviders.length; i++) {
                loadProvider(loadedSharedProviders[i]);
                _session.providerEntryChanged(loadedSharedProviders[i]);
            }
        }

        return true;
    }

    /**
     * Override onCancel to perform closeButtonPressed() processing
     */
    public boolean onCancel() {
        // Closing through cancel, such as Escape or the window's close box, saves the same
        // preferences as the Close button before the superclass handles the cancel.
        _session.saveSCPreferences();
        ScjSession.saveUserPreferences();

        return super.onCancel();
    }

    /**
     * The close button was pressed.
     */
    private void closeButtonPressed() {
        _session.saveSCPreferences();
        ScjSession.saveUserPreferences();

        // The dialog is closed first and its resources released afterwards.
        _dialogSupport.closeDialog(true);
        _dialogSupport.releaseResources();
    }

    /**
     * Returns the providerEntry index relative to the data model for this
     * component.
     */
    private int getProviderEntryIndexForTableIndex(int selectedRow) {

        // -1 stands for no selection and is passed through without consulting the model.
        if (selectedRow < 0) {
            return -1;
        } else {
            // The sorting model translates a displayed row into the provider's position in the
            // data; for example, after sorting, display row 0 may be data index 2.
            return ((SCSortingTableModel)_scmultil_list.getModel())
                    .getDataIndexForTableIndex(selectedRow);
        }
    }

    //------------------------------------------------------------------------//
    // Interface implementations                                              //
    //------------------------------------------------------------------------//
    /**
     * Determines if a button was pressed.
     */
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity against the seven buttons, and events from any other
        // source are ignored.
        if (e.getSource() == _jcb_load) {
            loadButtonPressed();
        } else if (e.getSource() == _jcb_unload) {
            unloadButtonPressed();
        } else if (e.getSource() == _jcb_close) {
            closeButtonPressed();
        } else if (e.getSource() == _jcb_register) {
            registerButtonPressed();
        } else if (e.getSource() == _jcb_unregister) {
            unregisterButtonPressed();
        } else if (e.getSource() == _jcb_properties) {
            propertiesButtonPressed();
        } else if (e.getSource() == _jcb_help) {
            onHelp();
        }
    }

    /**
     * When the list selection changes update the buttons.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Only events from the table's selection model update the buttons; events from any other
        // source are ignored.
        if (e.getSource() == _scmultil_list.getSelectionModel()) {
            enableButtons();
        }
    }
}

/*
 * Runs a seven-page modal wizard that gathers the settings for a new service, installs it, can
 * start it, and selects it in the list of the owning set. showDialog builds the controller and
 * renders the dialog. Each page checks its input in verify() and copies it into one shared Service
 * object in deploy(). The pages pass values to each other through fields of the enclosing
 * instance: the name page sets _shortServiceName, the type page sets _serviceType, the startup
 * page sets _isDisabled, and the last page sets _startNow. The lists of service types are built
 * from localized strings, default executable paths and profile values, then cached in static
 * fields. After install the owning set is refreshed, and the new item is handed back to showDialog
 * through an ObjectRef.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceException;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Controller for the whole wizard. Its page classes are inner classes, so they read and write the
 * fields below directly instead of passing values to each other.
 */
class ServiceWizard
extends SQLAnyBaseWizardDialogController {
    /**
     * One title icon, loaded once when the class is initialized, is shared by all seven pages.
     */
    private static final ImageIcon   ICON_SERVICE_WIZ         = SQLAnyImageLoader.getImageIcon("servicewiz", SQLAnyImageLoader.TYPE_WIZARD_PAGE_TITLE);

    /**
     * Default executable paths, read once per class load. Each ServiceType picks its entry by a
     * fixed index from 0 to 15.
     */
    private static final String[]    SYSTEM_DEFAULT_PATHS     = ServiceUtils.getDefaultExecutablePaths();

    /**
     * Built on first use and then reused by every wizard in the JVM. The type page shows it when
     * _type is anything other than 4.
     */
    private static ServiceType[]     _asaServiceTypes;
    /**
     * Built on first use and shown when _type is 4. It is filled independently of
     * _asaServiceTypes.
     */
    private static ServiceType[]     _mlServiceTypes;

    /**
     * The owning set. The type page reads its items to refuse duplicate names, and deploy()
     * refreshes it and then looks the new item up in it.
     */
    private ServiceSetBO             _serviceSetBO;
    /**
     * Profile used to read custom defaults when a type list is first built, and to write a new
     * custom default from the executable page.
     */
    private SCProfile                _profile;
    /**
     * Kind of set the wizard was opened for. Only the type page's _init reads it, to choose which
     * list of types to show.
     */
    private int                      _type;
    /**
     * Result holder shared with showDialog. Only deploy() stores into it.
     */
    private ObjectRef                _newItem;
    /**
     * Collects the choices from every page until install.
     */
    private Service                  _service;
    /**
     * Trimmed name typed on the first page, set in that page's verify(). The type page combines it
     * with the chosen type code to build the full service name.
     */
    private String                   _shortServiceName;
    /**
     * Type chosen on the second page. It is null until that page's verify() runs, and the
     * executable page reads it.
     */
    private ServiceType              _serviceType;
    /**
     * Set from the disabled radio button when the startup page's verify() runs. The last page
     * reads it.
     */
    private boolean                  _isDisabled;
    /**
     * Copied from the last page's checkbox in its deploy(). It is false until then.
     */
    private boolean                  _startNow;
    /**
     * Kept so the type page can call setRefresh on it.
     */
    private ServiceWizExecutablePage _executablePage;

    //----------------------------------------------------------------------
    static boolean showDialog(final Window parent, final ServiceSetBO serviceSetBO,
                              final SCProfile profile, final int type) {
        // The controller below is attached before any dialog property is set and before the dialog
        // is rendered.
        final SCDialogSupport dialogSupport = SQLAnySupport.createDialogSupport(parent, true);
        // Starts empty and is filled only by deploy(). It stays null when the dialog is cancelled
        // or the install fails.
        final ObjectRef newItem = new ObjectRef();
        dialogSupport.setDialogController(new ServiceWizard(dialogSupport, serviceSetBO,
                profile, type, newItem));
        // Title, buttons, resizing and modality are all set before render(). The result of
        // render() is what this method returns.
        dialogSupport.setTitle(SQLAnySupport.getString("SERVICE_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);
        final boolean ok = dialogSupport.render();
        // The new item is selected only when the dialog was confirmed and deploy managed to find
        // the installed service in the refreshed set.
        if ((ok) && (newItem.object != null)) {
            ((SQLAnyBaseItem)newItem.object).select((byte)2);
        }
        // The caller gets the render result whether or not the new item was found and selected.
        return(ok);
    }

    //----------------------------------------------------------------------
    private ServiceType[] _getASAServiceTypes(final SCProfile profile) {
        // The cache is not keyed by profile. A second wizard opened with a different profile still
        // gets the types built from the first one.
        if (_asaServiceTypes != null) {
            return(_asaServiceTypes);
        }
        // The order of additions is the order of rows in the type table. Row 0 is preselected when
        // the type page is first shown, so the first entry here becomes the default choice.
        final List list = new ArrayList();
        // Each ServiceType takes a type code, a localized name and description, a default
        // executable path, the profile key for a custom default, and the value now stored under
        // that key. The type code is what the type page later passes to buildServiceName and
        // setServiceType.
        list.add(new ServiceType(2,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_SERVER"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_SERVER"),
                                 SYSTEM_DEFAULT_PATHS[0],
                                 "ServerServiceDefault",
                                 profile.readString("ServerServiceDefault")));
        // The type codes in this list skip 3, 7, 10 and 18, so a code cannot be used as a row
        // index.
        list.add(new ServiceType(4,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_ENGINE"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_ENGINE"),
                                 SYSTEM_DEFAULT_PATHS[1],
                                 "EngineServiceDefault",
                                 profile.readString("EngineServiceDefault")));
        // Code 5 pairs with path index 2. No entry's code equals its path index, so both numbers
        // must be changed together when a type is added.
        list.add(new ServiceType(5,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_REMOTE"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_REMOTE"),
                                 SYSTEM_DEFAULT_PATHS[2],
                                 "RemoteServiceDefault",
                                 profile.readString("RemoteServiceDefault")));
        list.add(new ServiceType(6,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_REPLICATION"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_REPLICATION"),
                                 SYSTEM_DEFAULT_PATHS[3],
                                 "ReplicationServiceDefault",
                                 profile.readString("ReplicationServiceDefault")));
        list.add(new ServiceType(8,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_SAMPLE"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_SAMPLE"),
                                 SYSTEM_DEFAULT_PATHS[4],
                                 "SampleServiceDefault",
                                 profile.readString("SampleServiceDefault")));

        // The indexes into SYSTEM_DEFAULT_PATHS skip 5 and 14. Each type is paired with its path
        // by explicit index, not by position in this list, so inserting a type does not shift the
        // others.
        list.add(new ServiceType(9,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_ML_SERVER"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_ML_SERVER"),
                                 SYSTEM_DEFAULT_PATHS[6],
                                 "MobiLinkServerServiceDefault",
                                 profile.readString("MobiLinkServerServiceDefault")));
        list.add(new ServiceType(11,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBMLSYNC"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBMLSYNC"),
                                 SYSTEM_DEFAULT_PATHS[7],
                                 "DBMLSyncServiceDefault",
                                 profile.readString("DBMLSyncServiceDefault")));
        list.add(new ServiceType(12,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBLSN"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBLSN"),
                                 SYSTEM_DEFAULT_PATHS[8],
                                 "DBLSNServiceDefault",
                                 profile.readString("DBLSNServiceDefault")));
        list.add(new ServiceType(13,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBNS"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBNS"),
                                 SYSTEM_DEFAULT_PATHS[9],
                                 "DBNSServiceDefault",
                                 profile.readString("DBNSServiceDefault")));
        list.add(new ServiceType(14,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBVSS"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBVSS"),
                                 SYSTEM_DEFAULT_PATHS[10],
                                 "DBVSSServiceDefault",
                                 profile.readString("DBVSSServiceDefault")));

        list.add(new ServiceType(15,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_RSHOST"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_RSHOST"),
                                 SYSTEM_DEFAULT_PATHS[11],
                                 "RSHOSTServiceDefault",
                                 profile.readString("RSHOSTServiceDefault")));
        list.add(new ServiceType(16,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_RSOE"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_RSOE"),
                                 SYSTEM_DEFAULT_PATHS[12],
                                 "RSOEServiceDefault",
                                 profile.readString("RSOEServiceDefault")));
        list.add(new ServiceType(17,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_MLAGENT"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_MLAGENT"),
                                 SYSTEM_DEFAULT_PATHS[13],
                                 "MLAGENTServiceDefault",
                                 profile.readString("MLAGENTServiceDefault")));
        // The last entry uses path index 15, so SYSTEM_DEFAULT_PATHS must hold at least 16 entries
        // for the first build to succeed.
        list.add(new ServiceType(19,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_ODATA"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_ODATA"),
                                 SYSTEM_DEFAULT_PATHS[15],
                                 "ODataServiceDefault",
                                 profile.readString("ODataServiceDefault")));
        // The array is cached in a static field, so every later wizard in the same JVM reuses
        // these objects. Profile values are read only on the first call, and changes to
        // customDefaultValue made by the executable page persist for later dialogs.
        _asaServiceTypes = (ServiceType[])list.toArray(new ServiceType[list.size()]);
        // The same array object is returned on this call and on every later one. Row order in the
        // type table follows it, so it must not be reordered.
        return(_asaServiceTypes);
    }

    //----------------------------------------------------------------------
    private ServiceType[] _getMLServiceTypes(final SCProfile profile) {
        // This list is a subset of the ASA list, but each ServiceType here is a separate object. A
        // custom default saved through one list updates that object's customDefaultValue only. The
        // other cached list keeps its old value until the profile is reread, which never happens
        // once both caches are filled.
        if (_mlServiceTypes != null) {
            return(_mlServiceTypes);
        }
        // The type codes, names, path indexes and profile keys must match the corresponding
        // entries in _getASAServiceTypes. Otherwise the same service kind would behave differently
        // depending on which list was shown.
        final List list = new ArrayList();
        // These are the same six kinds as codes 9, 11, 12, 15, 16 and 17 of the full list, in the
        // same relative order. Code 9 comes first, so it is the default row for this list.
        list.add(new ServiceType(9,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_ML_SERVER"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_ML_SERVER"),
                                 SYSTEM_DEFAULT_PATHS[6],
                                 "MobiLinkServerServiceDefault",
                                 profile.readString("MobiLinkServerServiceDefault")));
        list.add(new ServiceType(11,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBMLSYNC"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBMLSYNC"),
                                 SYSTEM_DEFAULT_PATHS[7],
                                 "DBMLSyncServiceDefault",
                                 profile.readString("DBMLSyncServiceDefault")));
        list.add(new ServiceType(12,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_DBLSN"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_DBLSN"),
                                 SYSTEM_DEFAULT_PATHS[8],
                                 "DBLSNServiceDefault",
                                 profile.readString("DBLSNServiceDefault")));
        list.add(new ServiceType(15,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_RSHOST"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_RSHOST"),
                                 SYSTEM_DEFAULT_PATHS[11],
                                 "RSHOSTServiceDefault",
                                 profile.readString("RSHOSTServiceDefault")));
        list.add(new ServiceType(16,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_RSOE"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_RSOE"),
                                 SYSTEM_DEFAULT_PATHS[12],
                                 "RSOEServiceDefault",
                                 profile.readString("RSOEServiceDefault")));
        list.add(new ServiceType(17,
                                 SQLAnySupport.getString("SERVICE_TYPE_NAME_MLAGENT"),
                                 SQLAnySupport.getString("SERVICE_TYPE_DESC_MLAGENT"),
                                 SYSTEM_DEFAULT_PATHS[13],
                                 "MLAGENTServiceDefault",
                                 profile.readString("MLAGENTServiceDefault")));
        // Built once. Later calls return this array whatever profile is passed.
        _mlServiceTypes = (ServiceType[])list.toArray(new ServiceType[list.size()]);
        return(_mlServiceTypes);
    }

    //----------------------------------------------------------------------
    private ServiceWizard(final SCDialogSupport dialogSupport,
                          final ServiceSetBO serviceSetBO, final SCProfile profile,
                          final int type, final ObjectRef newItem) {
        // The array length must equal the number of pages assigned below. Index order is the order
        // in which pages are visited and deployed.
        super(dialogSupport, new SCPageController[7]);
        // These assignments must come before the pages are built, because the type page's
        // constructor reads _type and _profile to fill its table.
        _serviceSetBO = serviceSetBO;
        _profile = profile;
        _type = type;
        _newItem = newItem;
        // A single Service instance is filled in piece by piece by each page's deploy() and
        // installed only in the wizard's own deploy().
        _service = new Service();
        // The name page comes first. Its verify() sets _shortServiceName, which the type page's
        // verify() and deploy() both need.
        _pageControllers[0] = new ServiceWizNamePage(dialogSupport);
        _pageControllers[1] = new ServiceWizServiceTypePage(dialogSupport);
        // A direct reference to the executable page is kept so the type page can mark it for
        // refresh whenever the selected type changes.
        _pageControllers[2] = _executablePage = new ServiceWizExecutablePage(dialogSupport);
        // The parameters, account and startup pages each copy their own controls into _service
        // only in deploy().
        _pageControllers[3] = new ServiceWizParametersPage(dialogSupport);
        _pageControllers[4] = new ServiceWizAccountPage(dialogSupport);
        _pageControllers[5] = new ServiceWizStartupTypePage(dialogSupport);
        // The last page holds the start-now choice and reads the _isDisabled flag set by the
        // startup page.
        _pageControllers[6] = new ServiceWizStartNowPage(dialogSupport);
    }

    //----------------------------------------------------------------------
    @Override
    public boolean deploy() {
        // Install and start share one try block. A start failure that returns a code is only
        // reported, and the wizard still succeeds, because the service is already installed at
        // that point.
        try {
            // The install uses every value the page deploys copied into _service. If it throws,
            // the catch below reports the error and nothing is started.
            _service.install();
            int res;
            if (_startNow) {
                // Reached only when the last page's box was checked. The returned code decides
                // whether an error is shown.
                res = _service.startService();
                // A result of 1 is treated as success. Any other value is turned into a message by
                // ServiceBO.getErrorMessage and shown without aborting.
                if (res != 1) {
                    SQLAnySupport.showError(getJDialog(),
                            ServiceBO.getErrorMessage(_service, res));
                }
            }
        }
        catch(final ServiceException ex) {
            // The message names a failed creation, and the exception is passed along as the
            // detail.
            SQLAnySupport.showDetailsError(getJDialog(), ex,
                    SQLAnySupport.getString("SERVICE_ERRM_CREATE_FAILED"));
            // On install failure the dialog stays open; returning false keeps the wizard from
            // closing.
            return(false);
        }
        finally {
            // The refresh runs even when install throws, so the service list reflects whatever
            // state the system is actually in.
            _serviceSetBO.refresh();
        }
        try {
            // The lookup must come after the refresh above, otherwise the newly installed service
            // would not be found. A failed lookup leaves _newItem.object null, and showDialog then
            // skips selecting it. The wizard still reports success.
            _newItem.object = _serviceSetBO.getItem(ServiceBO.getDisplayName(_service));
        }
        catch(final SQLAnyException ex) {
            // A lookup error is reported, but the method still returns true below because the
            // service is already installed.
            SQLAnySupport.showDetailsError(getJDialog(), ex,
                    SQLAnySupport.getString("ERRM_UNKNOWN_ERROR"));
        }
        return(true);
    }

    //----------------------------------------------------------------------
    @Override
    public void releaseResources() {
        // Fields are cleared so the controller holds no references to the business objects once
        // the dialog is gone.
        _serviceSetBO = null;
        _profile = null;
        _newItem = null;
        _service = null;
        _serviceType = null;
        _executablePage = null;
        super.releaseResources();
    }

    //----------------------------------------------------------------------
    private class ServiceWizNamePage
    extends SQLAnyBaseWizardPageController
    implements DocumentListener {
        /**
         * Introduction text shown above the name field on the first page.
         */
        private SybMultiLineLabel _introTextMultiLineLabel =
            new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_INTRO"));
        private SybLabel          _serviceNameTextLabel;
        private SQLAnyTextField   _serviceNameTextField;

        //------------------------------------------------------------------
        private ServiceWizNamePage(final SCDialogSupport dialogSupport) {
            // Each page passes the shared icon and a localized title and description to the base
            // controller.
            super(dialogSupport,
                    ICON_SERVICE_WIZ,
                    SQLAnySupport.getString("SERVICE_WIZ_WIZT_NAME"),
                    SQLAnySupport.getString("SERVICE_WIZ_WIZD_NAME"));
            _panel.add(_introTextMultiLineLabel, 0, 1, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // A preferred width of 500 matches the main control on the type, executable and
            // parameters pages.
            _serviceNameTextField = new SQLAnyTextField();
            _serviceNameTextField.setPreferredWidth(500);
            _serviceNameTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_QUEM_NAME"));
            // Linking the label to the field ties the label's mnemonic to the field.
            _serviceNameTextLabel.setLabelFor(_serviceNameTextField);
            _panel.add(_serviceNameTextLabel, 0, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_serviceNameTextField, 0, 3, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // Only this glue has a vertical weight of 1.0, so extra height goes to it and the
            // field stays near the top.
            _panel.add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // Listeners are attached only after every widget exists.
            _init();
        }

        //------------------------------------------------------------------
        private void _init() {
            // The page listens to its own field so the proceed buttons are re-evaluated on each
            // edit.
            _serviceNameTextField.getDocument().addDocumentListener(this);
        }

        //------------------------------------------------------------------
        @Override
        public void enableComponents() {
            // Next stays disabled while the name is empty or only whitespace. This is why verify()
            // does not need to check for an empty name.
            setProceedButtonsEnabled(_serviceNameTextField.getText().trim().length() > 0);
        }

        //------------------------------------------------------------------
        @Override
        public boolean verify() {
            // Trimming here matches the blank check in enableComponents. For example, " db1 "
            // passes and is stored as "db1".
            final String name = _serviceNameTextField.getText().trim();
            // Names containing a space, forward slash or backslash are rejected. The check runs on
            // the trimmed text, so leading and trailing blanks are dropped rather than refused.
            if ((name.indexOf(' ') != -1) || (name.indexOf('/') != -1) ||
                (name.indexOf('\\') != -1)) {
                SQLAnySupport.showError(getJDialog(),
                        SQLAnySupport.getString("SERVICE_ERRM_NAME_INVALID"));
                // Focus returns to the field so the name can be corrected in place.
                _serviceNameTextField.requestFocusInWindow();
                return(false);
            }
            // The short name is stored for the type page, which needs it to build and check the
            // full service name.
            _shortServiceName = name;
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            // The listener is removed while the field reference is still set, before the fields
            // are cleared.
            _serviceNameTextField.getDocument().removeDocumentListener(this);
            _introTextMultiLineLabel = null;
            _serviceNameTextLabel = null;
            _serviceNameTextField = null;
            super.releaseResources();
        }

        //------------------------------------------------------------------
        @Override
        public void changedUpdate(final DocumentEvent event) {
            // All document changes re-evaluate the proceed buttons so they track the field on
            // every keystroke.
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void insertUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void removeUpdate(final DocumentEvent event) {
            enableComponents();
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizServiceTypePage
    extends SQLAnyBaseWizardPageController
    implements ListSelectionListener, MouseListener {
        /**
         * Label and table for choosing the kind of service. The area below them shows the
         * description of the chosen type.
         */
        private SybLabel       _serviceTypesTextLabel;
        private SQLAnyTable    _serviceTypesTable;
        private SybLabel       _descriptionTextLabel;
        private SQLAnyTextArea _descriptionTextArea;

        //------------------------------------------------------------------
        private ServiceWizServiceTypePage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_SERVICE_TYPE"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_SERVICE_TYPE"));
            // One untitled column; each row holds a ServiceType as user data behind its display
            // name.
            _serviceTypesTable = new SQLAnyTable(new String[] {null});
            // No header is shown, because the single column has no title.
            _serviceTypesTable.setTableHeader(null);
            // Single selection means getSelectedRow identifies the one chosen type.
            _serviceTypesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The list is 180 pixels high, against 90 for the description area below it.
            _serviceTypesTable.getScrollPane().setPreferredSize(new Dimension(500, 180));
            _serviceTypesTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_QUEM_SERVICE_TYPE"));
            _serviceTypesTextLabel.setLabelFor(_serviceTypesTable);
            _panel.add(_serviceTypesTextLabel, 0, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // The vertical weights of 0.67 here and 0.33 for the description area split extra
            // height about two to one in favour of the list.
            _panel.add(_serviceTypesTable.getScrollPane(), 0, 1, 0, 1, 1.0, 0.67,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            _descriptionTextArea = new SQLAnyTextArea();
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(500, 90));
            _descriptionTextArea.setEditable(false);
            _descriptionTextLabel =
                    new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_LBCM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            _panel.add(_descriptionTextLabel, 0, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_descriptionTextArea.getScrollPane(), 0, 3, 0, 1, 1.0, 0.33,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            _init();
        }

        //------------------------------------------------------------------
        private void _init() {
            ServiceType[] types;
            // A _type of 4 shows only the ML subset. A _type of 1 and any other value both show
            // the full ASA list.
            switch(_type) {
            case 1:
                types = _getASAServiceTypes(_profile);
                break;
            case 4:
                types = _getMLServiceTypes(_profile);
                break;
            default:
                types = _getASAServiceTypes(_profile);
                break;
            }
            // Each row shows the type's localized name and carries the ServiceType itself as user
            // data. verify(), deploy() and _showDescription read it back with getUserDataAt.
            for (final ServiceType type : types) {
                _serviceTypesTable.addRow(new Object[] {
                        new SQLAnyTextUserData(type.name, type)});
            }
            // Selection changes drive the description and the executable page's refresh flag.
            // Mouse clicks provide the double-click shortcut.
            _serviceTypesTable.addListSelectionListener(this);
            _serviceTypesTable.addMouseListener(this);
        }

        //------------------------------------------------------------------
        @Override
        public void enableComponents() {
            // Next stays disabled until a row is selected. Because onSetActive selects row 0, it
            // is enabled on first display.
            setProceedButtonsEnabled(_serviceTypesTable.getSelectedRow() != -1);
        }

        //------------------------------------------------------------------
        private void _showDescription() {
            // With no selection the description is cleared rather than left showing the previous
            // type.
            final int i = _serviceTypesTable.getSelectedRow();
            if (i == -1) {
                _descriptionTextArea.setText("");
            }
            else {
                // The text comes from the ServiceType stored in the selected row.
                final String text =
                    ((ServiceType)_serviceTypesTable.getUserDataAt(i, 0)).description;
                _descriptionTextArea.setText(text);
                // The caret is moved back to the start so a long description is shown from the top
                // rather than scrolled to its end.
                _descriptionTextArea.setCaretPosition(0);
            }
        }

        //------------------------------------------------------------------
        @Override
        public boolean verify() {
            final int i = _serviceTypesTable.getSelectedRow();
            // This relies on enableComponents() having disabled Next when no row is selected, so i
            // is not -1 here. _serviceType is set here, before the executable page is shown,
            // because that page reads it in refresh() and enableComponents().
            _serviceType = (ServiceType)_serviceTypesTable.getUserDataAt(i, 0);
            // The full name joins the first page's short name with the chosen type's code. That
            // joined name, not the short one, is compared with the existing services.
            try {
                final String serviceName =
                    Service.buildServiceName(_shortServiceName, _serviceType.type);
                // The comparison ignores case, so a name differing from an existing service only
                // in letter case is also refused.
                for (final Iterator iter = _serviceSetBO.getItems(-1); iter.hasNext(); ) {
                    if (((ServiceBO)iter.next()).getService().getName().equalsIgnoreCase(serviceName)) {
                        SQLAnySupport.showError(getJDialog(),
                                SQLAnySupport.getString("SERVICE_ERRM_NAME_EXISTS"));
                        return(false);
                    }
                }
            }
            catch (final SQLAnyException ex) {
                // An exception from building the name or reading the set is shown with a generic
                // message and keeps the wizard on this page.
                SQLAnySupport.showDetailsError(getJDialog(), ex,
                        SQLAnySupport.getString("ERRM_UNKNOWN_ERROR"));
                return(false);
            }
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            // The selected row is read again here. This step depends on verify() having passed
            // with a row selected.
            final int i = _serviceTypesTable.getSelectedRow();
            final int type = ((ServiceType)_serviceTypesTable.getUserDataAt(i, 0)).type;
            // The full name and the type are rebuilt from the current selection rather than from
            // _serviceType. They match as long as the selection is unchanged since verify().
            _service.setName(Service.buildServiceName(_shortServiceName, type));
            // The code used to build the name is the one stored as the service type.
            _service.setServiceType(type);
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean onSetActive() {
            // The first row is selected by default, which also fires valueChanged and fills in the
            // description.
            if (_serviceTypesTable.getSelectedRow() == -1) {
                _serviceTypesTable.selectRow(0);
            }
            // The base class's activation handling still runs after the default selection.
            return(super.onSetActive());
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            // Listeners are removed and the table destroyed before the references are cleared.
            _serviceTypesTable.removeListSelectionListener(this);
            _serviceTypesTable.removeMouseListener(this);
            _serviceTypesTable.destroy();
            _serviceTypesTextLabel = null;
            _serviceTypesTable = null;
            _descriptionTextLabel = null;
            _descriptionTextArea = null;
            super.releaseResources();
        }

        //------------------------------------------------------------------
        @Override
        public void valueChanged(final ListSelectionEvent event) {
            // Any selection change marks the executable page stale. Its refresh() then reloads the
            // file name from the newly selected type's defaults.
            _executablePage.setRefresh();
            // After the refresh flag is set, every selection event also updates the description
            // and the state of Next.
            _showDescription();
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void mouseClicked(final MouseEvent event) {
            // A double click acts as pressing Next, so the usual verify() checks still apply.
            if (event.getClickCount() > 1) {
                goToNextPage();
            }
        }

        //------------------------------------------------------------------
        @Override
        public void mouseEntered(final MouseEvent event) {
        }

        //------------------------------------------------------------------
        @Override
        public void mouseExited(final MouseEvent event) {
        }

        //------------------------------------------------------------------
        @Override
        public void mousePressed(final MouseEvent event) {
        }

        //------------------------------------------------------------------
        @Override
        public void mouseReleased(final MouseEvent event) {
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizExecutablePage
    extends SQLAnyBaseWizardPageController
    implements DocumentListener, ActionListener {
        /**
         * Explanatory text shown above the file name editor.
         */
        private SybMultiLineLabel    _executableTextMultiLineLabel =
            new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_EXECUTABLE"));
        private SybLabel             _fileNameTextLabel;
        private SQLAnyFileNameEditor _fileNameEditor;
        private SybButton            _getSystemDefaultButton;
        private SybButton            _getCustomDefaultButton;
        private SybCheckBox          _saveAsCustomDefaultCheckBox;

        //------------------------------------------------------------------
        private ServiceWizExecutablePage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_EXECUTABLE"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_EXECUTABLE"));
            _panel.add(_executableTextMultiLineLabel, 0, 0, 2, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _fileNameEditor = new SQLAnyFileNameEditor(
                    SQLAnySupport.getString("SERVICE_WIZ_BTTE_BROWSE"),
                    3, true, 8L);
            // The width of 500 applies to the editor's text field and matches the name field on
            // the first page.
            _fileNameEditor.getTextField().setPreferredWidth(500);
            _fileNameTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_QUEM_FILE_NAME"));
            // The label is tied to the editor's inner text field, not to the editor as a whole.
            _fileNameTextLabel.setLabelFor(_fileNameEditor.getTextField());
            _panel.add(_fileNameTextLabel, 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_fileNameEditor, 0, 2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // The two buttons reload the field from the chosen type's system default or from its
            // saved custom default.
            _getSystemDefaultButton =
                new SybButton(SQLAnySupport.getString("SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT"));
            _getCustomDefaultButton =
                new SybButton(SQLAnySupport.getString("SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT"));
            _panel.add(_getSystemDefaultButton, 0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_getCustomDefaultButton, 0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // This glue has the only vertical weight, so it pushes the save checkbox to the bottom
            // of the page.
            _panel.add(Box.createGlue(), 0, 5, 0, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // If this is checked when the wizard finishes, the typed file name becomes this type's
            // custom default.
            _saveAsCustomDefaultCheckBox =
                new SybCheckBox(SQLAnySupport.getString("SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT"));
            _panel.add(_saveAsCustomDefaultCheckBox, 0, 6, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _init();
        }

        //------------------------------------------------------------------
        private void _init() {
            _fileNameEditor.setDialogSupport(_dialogSupport);
            // Edits to the file name re-run enableComponents, so Next follows the field.
            _fileNameEditor.addDocumentListener(this);
            _getSystemDefaultButton.addActionListener(this);
            _getCustomDefaultButton.addActionListener(this);
        }

        //------------------------------------------------------------------
        @Override
        public void refresh() {
            // A saved custom default takes precedence. The system default is used only when the
            // custom value is empty.
            final String text = _serviceType.customDefaultValue;
            // For example, with an empty custom value the field gets systemDefault. Once a custom
            // value has been saved for the type, that value is used instead.
            _fileNameEditor.setFileName(text.length() > 0 ? text : _serviceType.systemDefault);
        }

        //------------------------------------------------------------------
        @Override
        public void enableComponents() {
            // This reads _serviceType, so the page can only be enabled after the type page's
            // verify() has set it.
            final String name = _serviceType.customDefaultValue;
            // The custom-default button is usable only when this type has a non-empty saved value.
            _getCustomDefaultButton.setEnabled(name.length() > 0);
            // Next needs a file name that is not blank. Whether the file exists is checked only in
            // verify().
            setProceedButtonsEnabled(_fileNameEditor.getFileName().trim().length() > 0);
        }

        //------------------------------------------------------------------
        private void _getSystemDefault() {
            // This overwrites whatever was typed. The document listener and the explicit call both
            // refresh the buttons.
            _fileNameEditor.setFileName(_serviceType.systemDefault);
            enableComponents();
        }

        //------------------------------------------------------------------
        private void _getCustomDefault() {
            // When the custom value is empty its button is disabled, so this normally loads a name
            // that is not empty.
            _fileNameEditor.setFileName(_serviceType.customDefaultValue);
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public boolean verify() {
            // Only an existing file is accepted. The message shows the trimmed name that was
            // checked.
            final String fileName = Fortify.cleanse(_fileNameEditor.getFileName().trim());
            if (!SQLAnyUtils.isExistingFile(fileName)) {
                SQLAnySupport.showError(getJDialog(),
                    MessageText.format(
                            SQLAnySupport.getString("ERRM_FILE_DOES_NOT_EXIST"),
                            fileName));
                // Focus goes back to the editor's text field so the name can be corrected.
                _fileNameEditor.getTextField().requestFocusInWindow();
                return(false);
            }
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            // The trimmed text as typed is what gets installed. Only the profile copy below has
            // its separators changed.
            final String fileName = _fileNameEditor.getFileName().trim();
            _service.setPath(fileName);
            // The profile and the cached type change only when the box is checked at finish time.
            if (_saveAsCustomDefaultCheckBox.isSelected()) {
                // Updating the cached ServiceType makes the new default visible to later wizards
                // in this JVM without rereading the profile.
                _serviceType.customDefaultValue = fileName;
                // Backslashes are stored as forward slashes in the profile. The in-memory value
                // keeps the original separators.
                _profile.writeString(_serviceType.customDefaultKey, fileName.replace('\\', '/'));
            }
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            // All three listeners added in _init are removed before the widgets are released.
            _fileNameEditor.removeDocumentListener(this);
            _getSystemDefaultButton.removeActionListener(this);
            _getCustomDefaultButton.removeActionListener(this);
            _executableTextMultiLineLabel = null;
            _fileNameTextLabel = null;
            _fileNameEditor = null;
            _getSystemDefaultButton = null;
            _getCustomDefaultButton = null;
            _saveAsCustomDefaultCheckBox = null;
            super.releaseResources();
        }

        //------------------------------------------------------------------
        @Override
        public void changedUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void insertUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void removeUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void actionPerformed(final ActionEvent event) {
            final Object source = event.getSource();
            // Both buttons share this listener, so the event source decides which default to load.
            if (source == _getSystemDefaultButton) {
                _getSystemDefault();
            }
            else if (source == _getCustomDefaultButton) {
                _getCustomDefault();
            }
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizParametersPage
    extends SQLAnyBaseWizardPageController {
        /**
         * Free-form parameters for the service. This page has no verify() of its own, so any text
         * is accepted, including none.
         */
        private SybLabel       _parametersTextLabel;
        private SQLAnyTextArea _parametersTextArea = new SQLAnyTextArea();

        //------------------------------------------------------------------
        private ServiceWizParametersPage(final SCDialogSupport dialogSupport) {
            // The account and startup pages pass this same extra argument to the base constructor.
            // The last page passes a different one.
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_PARAMETERS"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_PARAMETERS"),
                  16777312);
            // The text area is 100 pixels high, and with both weights at 1.0 it takes all extra
            // space on the page.
            _parametersTextArea.getScrollPane().setPreferredSize(new Dimension(500, 100));
            _parametersTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_QUEM_PARAMETERS"));
            _parametersTextLabel.setLabelFor(_parametersTextArea);
            _panel.add(_parametersTextLabel, 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_parametersTextArea.getScrollPane(), 0, 2, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            // Parameters are trimmed, so text made only of whitespace is installed as an empty
            // string.
            _service.setParameters(_parametersTextArea.getText().trim());
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            _parametersTextLabel = null;
            _parametersTextArea = null;
            super.releaseResources();
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizAccountPage
    extends SQLAnyBaseWizardPageController
    implements ItemListener, DocumentListener {
        private SybMultiLineLabel         _accountTextMultiLineLabel =
            new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_ACCOUNT"));
        /**
         * The choice between the local system account and a named account; the two buttons are
         * grouped in the constructor.
         */
        private SybRadioButton            _localAccountRadioButton;
        /**
         * Interaction option, tied to the local-account choice.
         */
        private SybCheckBox               _allowToInteractCheckBox;
        private SybRadioButton            _otherAccountRadioButton;
        /**
         * Filled in _init from the list of users on the system.
         */
        private SQLAnyComboBox<String>    _otherAccountComboBox;
        private SybLabel                  _passwordTextLabel;
        /**
         * The two password fields are compared in verify(). deploy() stores the value of the first
         * one.
         */
        private SQLAnyPasswordField       _passwordTextField;
        private SybLabel                  _confirmPasswordTextLabel;
        private SQLAnyPasswordField       _confirmPasswordTextField;

        //------------------------------------------------------------------
        private ServiceWizAccountPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_ACCOUNT"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_ACCOUNT"),
                  16777312);
            _panel.add(_accountTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _localAccountRadioButton =
                new SybRadioButton(SQLAnySupport.getString("SERVICE_WIZ_RADB_LOCAL"));
            _panel.add(_localAccountRadioButton, 0, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _allowToInteractCheckBox =
                new SybCheckBox(SQLAnySupport.getString("SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT"));
            // The checkbox is indented under the local-account choice it belongs to.
            _panel.add(_allowToInteractCheckBox, 0, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _otherAccountRadioButton =
                new SybRadioButton(SQLAnySupport.getString("SERVICE_WIZ_RADC_OTHER"));
            _panel.add(_otherAccountRadioButton, 0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // Being editable, the combo accepts a typed account name as well as one picked from
            // the list.
            _otherAccountComboBox = new SQLAnyComboBox<String>();
            _otherAccountComboBox.setEditable(true);
            _panel.add(_otherAccountComboBox, 1, 4, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _passwordTextField = new SQLAnyPasswordField();
            // Both password fields share a preferred width of 200.
            _passwordTextField.setPreferredWidth(200);
            _passwordTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_LBCM_PWD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            _panel.add(_passwordTextLabel, 0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_passwordTextField, 1, 5, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextField.setPreferredWidth(200);
            _confirmPasswordTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_LBCM_CONFIRM_PWD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            _panel.add(_confirmPasswordTextLabel, 0, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_confirmPasswordTextField, 1, 6, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // The two radio buttons are grouped so that choosing one clears the other.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_localAccountRadioButton,
                                                                      _otherAccountRadioButton});
            _panel.add(Box.createGlue(), 0, 7, 0, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _init();
        }

        //------------------------------------------------------------------
        private void _init() {
            // Known user accounts are read once, when the page is built.
            final Vector usersList = ServiceUtils.getUsersList();
            if (usersList != null) {
                for (final Object user : usersList) {
                    _otherAccountComboBox.addItem((String)user);
                }
            }
            // The editable combo starts empty even when users were listed. A null list simply
            // leaves the combo with no choices.
            _otherAccountComboBox.getEditor().setItem("");
            // Interaction is preselected; it applies only when the local account is chosen.
            _allowToInteractCheckBox.setSelected(true);
            // A state change on either radio button re-runs enableComponents to switch the
            // dependent fields.
            _localAccountRadioButton.addItemListener(this);
            _otherAccountRadioButton.addItemListener(this);
            ((JTextComponent)_otherAccountComboBox.getEditor().getEditorComponent())
                .getDocument().addDocumentListener(this);
        }

        //------------------------------------------------------------------
        @Override
        public void enableComponents() {
            final boolean local = _localAccountRadioButton.isSelected();
            // The interact box is usable only for the local account, and never on Vista. The
            // checked state is left as is, though, and deploy() still reads it.
            _allowToInteractCheckBox.setEnabled(local && !Platform.isVista());
            // The account name and both password fields are editable only while the local account
            // is not selected.
            _otherAccountComboBox.setEnabled(!local);
            _passwordTextLabel.setEnabled(!local);
            _passwordTextField.setEnabled(!local);
            _confirmPasswordTextLabel.setEnabled(!local);
            _confirmPasswordTextField.setEnabled(!local);
        }

        //------------------------------------------------------------------
        @Override
        public boolean verify() {
            // Checks apply only for a named account. The local account needs no privilege or
            // password check.
            if (_otherAccountRadioButton.isSelected()) {
                // The name is trimmed so stray blanks reach neither the privilege check nor,
                // through the same trim in deploy(), the stored account.
                final String account = _otherAccountComboBox.getSelectedString().trim();
                // Granting the logon privilege is offered before the passwords are compared. As a
                // result, the privilege can already be granted when the page is then refused for
                // mismatched passwords.
                if (!ServiceUtils.userHasLogonPrivilege(account)) {
                    if (SQLAnySupport.showQuestionYesNo(getJDialog(),
                            SQLAnySupport.getString("SERVICE_PROP_QUES_GRANT_PRIVILEGE"))
                        != JOptionPane.YES_OPTION) {
                        // The user has declined to grant the privilege.
                        return(false);
                    }
                    // If granting fails, an error is shown and the page is kept.
                    if (!ServiceUtils.grantLogonPrivilege(account)) {
                        SQLAnySupport.showError(getJDialog(),
                            SQLAnySupport.getString("SERVICE_ERRM_GRANT_FAILED"));
                        return(false);
                    }
                }
                // pwd1 holds the confirmation and pwd2 the first entry. Because the check uses
                // equals, an empty pair passes.
                final String pwd1 = _confirmPasswordTextField.getPasswordString();
                final String pwd2 = _passwordTextField.getPasswordString();
                // Only equality is checked; two empty passwords pass.
                if (!pwd1.equals(pwd2)) {
                    SQLAnySupport.showError(getJDialog(),
                        SQLAnySupport.getString("ERRM_PWD_CONFIRM_FAILED"));
                    // Focus goes to the first password field, not to the confirmation.
                    _passwordTextField.requestFocusInWindow();
                    return(false);
                }
            }
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            // The local choice always installs with an empty password. A named account never gets
            // interaction, whatever the checkbox shows.
            if (_localAccountRadioButton.isSelected()) {
                _service.setAccount("LocalSystem");
                _service.setInteract(_allowToInteractCheckBox.isSelected());
                _service.setPassword("");
            }
            else {
                // The named account is stored trimmed, as it was in verify(), so the checked name
                // and the installed name match.
                _service.setAccount(_otherAccountComboBox.getSelectedString().trim());
                _service.setInteract(false);
                // The password comes from the first field. verify() has already required it to
                // equal the confirmation.
                _service.setPassword(_passwordTextField.getPasswordString());
            }
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            // The listeners from _init are removed before the widgets are dropped, including the
            // one on the combo editor's document.
            _localAccountRadioButton.removeItemListener(this);
            _otherAccountRadioButton.removeItemListener(this);
            ((JTextComponent)_otherAccountComboBox.getEditor().getEditorComponent())
            .getDocument().removeDocumentListener(this);
            _accountTextMultiLineLabel = null;
            _localAccountRadioButton = null;
            _allowToInteractCheckBox = null;
            _otherAccountRadioButton = null;
            _otherAccountComboBox = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _confirmPasswordTextLabel = null;
            _confirmPasswordTextField = null;
            super.releaseResources();
        }

        //------------------------------------------------------------------
        @Override
        public void itemStateChanged(final ItemEvent event) {
            // Radio changes and edits to the account name all lead to the same enable pass.
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void changedUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void insertUpdate(final DocumentEvent event) {
            enableComponents();
        }

        //------------------------------------------------------------------
        @Override
        public void removeUpdate(final DocumentEvent event) {
            enableComponents();
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizStartupTypePage
    extends SQLAnyBaseWizardPageController {
        /**
         * Question label placed above the three startup choices.
         */
        private SybLabel          _startupTypeTextLabel =
            new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_QUES_STARTUP_TYPE"));
        private SybMultiLineLabel _automaticTextMultiLineLabel;
        private SybRadioButton    _automaticRadioButton;
        private SybMultiLineLabel _manualTextMultiLineLabel;
        private SybRadioButton    _manualRadioButton;
        private SybMultiLineLabel _disabledTextMultiLineLabel;
        private SybRadioButton    _disabledRadioButton;

        //------------------------------------------------------------------
        private ServiceWizStartupTypePage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_STARTUP_TYPE"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_STARTUP_TYPE"),
                  16777312);
            _panel.add(_startupTypeTextLabel, 0, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _automaticRadioButton =
                new SybRadioButton(SQLAnySupport.getString("SERVICE_WIZ_RADB_AUTOMATIC"));
            // Each choice has an explanatory paragraph indented below its button.
            _automaticTextMultiLineLabel =
                new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_AUTOMATIC"));
            _panel.add(_automaticRadioButton, 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_automaticTextMultiLineLabel, 0, 2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _manualRadioButton =
                new SybRadioButton(SQLAnySupport.getString("SERVICE_WIZ_RADB_MANUAL"));
            _manualTextMultiLineLabel =
                new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_MANUAL"));
            _panel.add(_manualRadioButton, 0, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_manualTextMultiLineLabel, 0, 4, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _disabledRadioButton =
                new SybRadioButton(SQLAnySupport.getString("SERVICE_WIZ_RADB_DISABLED"));
            _disabledTextMultiLineLabel =
                new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_DISABLED"));
            _panel.add(_disabledRadioButton, 0, 5, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_disabledTextMultiLineLabel, 0, 6, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            // The three startup buttons form one group, so choosing one clears the others.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_automaticRadioButton,
                                                                      _manualRadioButton,
                                                                      _disabledRadioButton});
            _panel.add(Box.createGlue(), 0, 7, 0, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        }

        //------------------------------------------------------------------
        @Override
        public boolean verify() {
            // _isDisabled is set here, before the last page becomes active, because that page
            // reads it in onSetActive() and enableComponents().
            _isDisabled = _disabledRadioButton.isSelected();
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            final int startup;
            // Automatic maps to 2 and manual to 3. Anything else, including no button selected,
            // maps to 4, the disabled choice.
            if (_automaticRadioButton.isSelected()) {
                startup = 2;
            }
            else if (_manualRadioButton.isSelected()) {
                startup = 3;
            }
            else {
                startup = 4;
            }
            // The startup code is the only value this page adds to _service. The last page gets
            // the disabled state through _isDisabled.
            _service.setServiceStartup(startup);
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            _startupTypeTextLabel = null;
            _automaticTextMultiLineLabel = null;
            _automaticRadioButton = null;
            _manualTextMultiLineLabel = null;
            _manualRadioButton = null;
            _disabledTextMultiLineLabel = null;
            _disabledRadioButton = null;
            super.releaseResources();
        }
    }

    //----------------------------------------------------------------------
    private class ServiceWizStartNowPage
    extends SQLAnyBaseWizardPageController {
        /**
         * Explanation and start-now checkbox, both created with the page.
         */
        private SybMultiLineLabel _startNowTextMultiLineLabel =
            new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_START_NOW"));
        private SybCheckBox       _startNowCheckBox =
            new SybCheckBox(SQLAnySupport.getString("SERVICE_WIZ_CHKB_START_NOW"));
        private SybLabel          _finishTextLabel;

        //------------------------------------------------------------------
        private ServiceWizStartNowPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, ICON_SERVICE_WIZ,
                  SQLAnySupport.getString("SERVICE_WIZ_WIZT_START_NOW"),
                  SQLAnySupport.getString("SERVICE_WIZ_WIZD_START_NOW"),
                  16777280);
            _panel.add(_startNowTextMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_startNowCheckBox, 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(Box.createGlue(), 0, 2, 0, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // A closing line placed at the bottom of the last page, below the glue.
            _finishTextLabel =
                new SybLabel(SQLAnySupport.getString("SERVICE_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel, 0, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
        }

        //------------------------------------------------------------------
        @Override
        public void enableComponents() {
            // Starting is not offered for a disabled service.
            _startNowCheckBox.setEnabled(!_isDisabled);
        }

        //------------------------------------------------------------------
        @Override
        public boolean deploy() {
            // The flag is read in the wizard's deploy(), which decides whether to start the
            // service after install.
            _startNow = _startNowCheckBox.isSelected();
            return(true);
        }

        //------------------------------------------------------------------
        @Override
        public boolean onSetActive() {
            // The box is cleared whenever a disabled service reaches this page, so a choice made
            // earlier cannot carry over after going back and choosing disabled.
            if (_isDisabled) {
                _startNowCheckBox.setSelected(false);
            }
            // The base activation still runs after the checkbox has been cleared.
            return(super.onSetActive());
        }

        //------------------------------------------------------------------
        @Override
        public void releaseResources() {
            _startNowTextMultiLineLabel = null;
            _startNowCheckBox = null;
            _finishTextLabel = null;
            super.releaseResources();
        }
    }
}

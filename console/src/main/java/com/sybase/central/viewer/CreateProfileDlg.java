/*
 * Drives the dialog that creates a connection profile, either from scratch for a chosen provider
 * plugin or as a copy of an existing profile. The constructor wires localized labels and listeners
 * onto widgets owned by a separate panel, and onInitDialog fills the provider combo and profile
 * table before the first call to enableButtons. Every text edit, radio or checkbox toggle, and
 * table selection change runs enableButtons again to refresh which controls and standard buttons
 * are usable. onOk checks for a duplicate name, resolves the provider, creates a user or system
 * profile, and lets the provider edit it, removing it again if that edit is declined.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProvider;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybTextArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CreateProfileDlg extends DefaultSCPageController implements ScjResourceConstants, ItemListener, DocumentListener, ListSelectionListener, IConstants, IHelpConstants {

    private ScjSession _session;
    private ScjViewerSupport _viewerSupport;
    private JLabel _jlabel_name;
    private JTextField _jtextf_name;
    private JLabel _jlabel_description;
    private SybTextArea _jtexta_description;
    private JRadioButton _jradiob_newProfile;
    private JLabel _jlabel_provider;
    private SybComboBox<Object> _jcombo_provider;
    private JRadioButton _jradiob_copyProfile;
    private JLabel _jlabel_list;
    private SCMultiList _scmultil_list;
    private JCheckBox _jcheckb_allUsers;
    private JCheckBox _jcheckb_firstTimeStart;
    private Providers _providers;
    /**
     * Out-parameter supplied by the caller; onOk writes the created name into element 0 only on
     * success, so the array needs at least one slot.
     */
    private String[] _newProfileName;

    CreateProfileDlg(SCDialogSupport dialogSupport, ScjSession session,
            ScjViewerSupport viewerSupport, String[] newProfileName) {
        super(dialogSupport, new CreateProfileDlgJPanel());
        // Create the Connection Profile dialog.
        _session = session;
        _viewerSupport = viewerSupport;
        _providers = viewerSupport.getProviders();
        _newProfileName = newProfileName;
        CreateProfileDlgJPanel createJPanel = (CreateProfileDlgJPanel) getJPanel();
        _jlabel_name = createJPanel.jlabel_name;
        _jtextf_name = createJPanel.jtextf_name;
        _jlabel_description = createJPanel.jlabel_description;
        _jtexta_description = createJPanel.jtexta_description;
        // Gives the description area the same font as its label, so that it does not keep its own
        // default text-area font.
        _jtexta_description.setFont(_jlabel_description.getFont());
        _jradiob_newProfile = createJPanel.jradiob_newProfile;
        _jlabel_provider = createJPanel.jlabel_provider;
        _jcombo_provider = createJPanel.jcombo_provider;
        _jradiob_copyProfile = createJPanel.jradiob_copyProfile;
        _jlabel_list = createJPanel.jlabel_list;
        _scmultil_list = createJPanel.scmultil_list;
        _jcheckb_allUsers = createJPanel.jcheckb_allUsers;
        _jcheckb_firstTimeStart = createJPanel.jcheckb_firstTimeStart;

        _jlabel_name.setText(_session.getString("STR_CREATE_PROF_NAME"));
        _jlabel_name.setLabelFor(_jtextf_name);
        _jlabel_description
                .setText(_session.getString("STR_CREATE_PROF_DESC"));
        _jlabel_description.setLabelFor(_jtexta_description);
        _jlabel_provider.setText(_session.getString("STR_CREATE_PROF_PLUGIN"));
        _jlabel_provider.setLabelFor(_jcombo_provider);
        _jradiob_newProfile.setText(_session
                .getString("STR_CREATE_PROF_NEW_BTN"));
        _jradiob_copyProfile
                .setText(_session.getString("STR_CREATE_PROF_CPY_BTN"));
        _jlabel_list.setText(_session.getString("STR_CREATE_PROF_EXIST_LBL"));
        _jlabel_list.setLabelFor(_scmultil_list);
        _scmultil_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _scmultil_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Headings are passed as one comma-separated string, for example "Name, Plugin, Access,
        // Description", and the four entries must line up with the four widths below and the
        // four-element rows built in fillProfileList.
        _scmultil_list.setColumnHeadings(new StringBuffer(_session
                .getString("STR_CONNPROF_CONNPROF")).append(",").append(" ")
                .append(_session.getString("STR_CONNPROF_PLUGIN")).append(",")
                .append(" ").append(_session.getString("STR_CONNPROF_ACCESS"))
                .append(",").append(" ")
                .append(_session.getString("STR_CONNPROF_DESCRIPTION"))
                .toString());
        _scmultil_list.setColumnWidths("150, 180, 100, 200");
        _scmultil_list.setColumnHasIconTextData(0, true);
        _scmultil_list.getScrollPane().setPreferredSize(new Dimension(300, 100));
        _jcheckb_allUsers.setText(_session.getString("STR_CREATE_PROF_ALL_USERS"));
        // "All users" profiles go into the shared repository, so the box can only be ticked when
        // that repository is writeable.
        _jcheckb_allUsers.setEnabled(_session.isSCRepositoryWriteable());
        _jcheckb_firstTimeStart.setText(_session
                .getString("STR_CREATE_PROF_FIRST_TIME"));
        // Starts disabled; enableButtons enables it only while the all-users box is ticked.
        _jcheckb_firstTimeStart.setEnabled(false);

        _jcombo_provider.setRenderer(new DropDownRenderer());
        _jtextf_name.getDocument().addDocumentListener(this);
        _jcheckb_allUsers.addItemListener(this);
        _jradiob_newProfile.addItemListener(this);
        _jradiob_copyProfile.addItemListener(this);
        _scmultil_list.addListSelectionListener(this);
    } // CreateProfileDlg ctor

    /**
     * The combo and the table are filled before enableButtons runs, because enableButtons reads
     * the table's row count to decide whether the copy option can be offered.
     */
    public void onInitDialog() {
        // Fill in the list of provider plugins that are loaded.
        fillProviderCombo();

        // Fill in the list of connection profiles that exist.
        fillProfileList();

        enableButtons();

        _jtextf_name.requestFocusInWindow();
    }

    public void onHelp() {
        _session.showHelpIndex("HELP_CREATEPROFILEDLG_INDEX", _dialogSupport);
    }

    private void fillProfileList() {
        // Clears the table first so that calling this again does not append duplicate rows.
        _scmultil_list.clear();

        ConnectionProfilesKey key = _session.getConnectionProfilesKey();
        Enumeration e = key.getConnectionProfiles();
        while (e.hasMoreElements()) {
            ConnectionProfile profile = (ConnectionProfile) e.nextElement();

            // The Access column shows the all-users text for system profiles and the this-user
            // text for every other profile.
            String user = _session.getString("STR_CONNPROF_THIS_USER");
            if (profile.isSystemProfile()) {
                user = _session.getString("STR_CONNPROF_ALL_USERS");
            }

            Vector row = new Vector();
            row.addElement(profile.getName());
            row.addElement(profile.getProviderName());
            row.addElement(user);
            row.addElement(profile.getDescription());
            _scmultil_list.addRowWithIcon(JCOMP_CONN_PROFILE_ICON, row);
        }

        // Sorting changes the displayed order, so onOk has to map the selected row back to its
        // insertion index. Selecting row 0 means the copy option has a selection as soon as it is
        // chosen.
        _scmultil_list.sort();
        if (_scmultil_list.getRowCount() > 0) {
            _scmultil_list.setRowSelectionInterval(0, 0);
        }
    } // fillProfileList

    private void fillProviderCombo() {
        Enumeration e = _providers.getProviderList();

        ProviderEntry entry;
        while (e.hasMoreElements()) {
            entry = (ProviderEntry) e.nextElement();
            // Providers that are not loaded, or that do not support connection profiles, are
            // skipped. If none qualify the combo stays empty, and onOk then shows the
            // plugin-not-loaded message.
            if (entry.isLoaded()
                    && entry.getProvider().supportsConnectionProfiles()) {
                _jcombo_provider.addItem(entry);
            }
        }
    } // fillProviderCombo

    private void enableButtons() {
        // With an empty table there is nothing to copy, so the copy radio button and its list are
        // disabled.
        if (_scmultil_list.getRowCount() < 1) {
            _jradiob_copyProfile.setEnabled(false);
            _jlabel_list.setEnabled(false);
            _scmultil_list.setEnabled(false);
        }

        _jcheckb_firstTimeStart.setEnabled(_jcheckb_allUsers.isSelected());
        _jlabel_provider.setEnabled(_jradiob_newProfile.isSelected());
        _jcombo_provider.setEnabled(_jradiob_newProfile.isSelected());
        _jlabel_list.setEnabled(_jradiob_copyProfile.isSelected());
        _scmultil_list.setEnabled(_jradiob_copyProfile.isSelected());

        // The standard-button mask changes only when the trimmed name is non-empty and either a
        // new profile is chosen or a copy is chosen with a table row selected. A name of only
        // spaces counts as empty.
        if ((_jtextf_name.getText().trim().length() > 0)
                && (_jradiob_newProfile.isSelected() || (_jradiob_copyProfile
                        .isSelected() && _scmultil_list.getSelectedRow() >= 0))) {
            _dialogSupport.setEnabledStandardButtons(11);
        } else {
            _dialogSupport.setEnabledStandardButtons(10);
        }
    }

    public boolean onOk() {
        String newProfileName = _jtextf_name.getText().trim();
        String newProfileDesc = _jtexta_description.getText().trim();
        // Descriptions longer than 256 characters are cut to their first 255, so a 300-character
        // text keeps characters 0 to 254.
        if (newProfileDesc != null && newProfileDesc.length() > 256) {
            newProfileDesc = newProfileDesc.substring(0, 255);
        }
        String pluginId = null;

        ConnectionProfilesKey profilesKey = _session
                .getConnectionProfilesKey();

        // The duplicate-name check runs before any provider lookup, so a taken name is rejected
        // whichever mode is selected.
        if (profilesKey.hasConnectionProfile(newProfileName)) {
            _viewerSupport.messageBoxString(_dialogSupport.getJDialog(),
                    _session.getString("ERR_NEWCONN_DUPLICATE_PROFILE"),
                    0);
            return false;
        }

        SCProvider provider = null;
        String providerName = null;
        ConnectionProfile cp = null;

        if (_jradiob_newProfile.isSelected()) {
            ProviderEntry providerEntry = (ProviderEntry) _jcombo_provider
                    .getSelectedItem();
            // No provider in the combo: fall through to the "plugin not loaded" message.
            if (providerEntry != null) {
                provider = ((ProviderEntry) _jcombo_provider.getSelectedItem())
                        .getProvider();
                providerName = provider.getDisplayName();
                pluginId = ((ProviderEntry) _jcombo_provider.getSelectedItem())
                        .getProviderId();
            }
        } else {
            // Converts the sorted view row into the index the row had when it was added. The loop
            // below then walks the session's profile enumeration to that position, which relies on
            // the enumeration keeping the order fillProfileList saw.
            int selectedIndex = ((SCSortingTableModel) _scmultil_list.getModel())
                    .getDataIndexForTableIndex(_scmultil_list.getSelectedRow());
            int cpIndex = 0;
            Enumeration e = _session.getConnectionProfilesKey()
                    .getConnectionProfiles();
            while (e.hasMoreElements()) {
                cp = (ConnectionProfile) e.nextElement();
                if (cpIndex == selectedIndex) {
                    break;
                }
                cpIndex++;
            }

            // cp stays null on the new-profile path and holds the source profile on the copy path;
            // both create calls receive it. The source's provider is found by comparing its stored
            // provider name with each entry's name.
            if (cp != null) {
                providerName = cp.getProviderName();
                Enumeration pl = _providers.getProviderList();
                while (pl.hasMoreElements()) {
                    ProviderEntry pe = (ProviderEntry) pl.nextElement();
                    if (pe.getName().equals(providerName)) {
                        provider = pe.getProvider();
                        pluginId = pe.getProviderId();
                        break;
                    }
                }
            }
        }

        // Reached when the combo was empty, or when a copied profile's provider is not among the
        // listed entries.
        if (provider == null) {
            _viewerSupport.messageBoxString(_dialogSupport.getJDialog(),
                    _session.getString("ERR_CONNPROF_PLUGIN_NOT_LOADED"),
                    0);
            return false;
        }

        ConnectionProfile newConnProfile = null;

        // Create the connection profile.
        if (_jcheckb_allUsers.isSelected()) {
            // Returns false without any message if the repository has become read-only since the
            // dialog was built.
            if (!_session.isSCRepositoryWriteable()) {
                return false;
            }

            newConnProfile = profilesKey.createSystemConnectionProfile(
                    newProfileName, newProfileDesc, false, providerName,
                    pluginId, cp, _jcheckb_firstTimeStart.isSelected());
        } else {
            newConnProfile = profilesKey.createUserConnectionProfile(
                    newProfileName, newProfileDesc, false, providerName,
                    pluginId, cp);
        }

        // If the provider's editor returns false, the profile that was just created is removed, so
        // a cancelled edit leaves no profile behind.
        if (!provider.editConnection(getJFrameParent(), newConnProfile.getDataProfilesKey())) {
            profilesKey.removeConnectionProfile(newConnProfile);
            return false;
        }

        _newProfileName[0] = newProfileName;

        return true;

    } // onOK()

    /**
     * Climbs the container hierarchy from the dialog's parent to the first JFrame. If there is
     * none, parent ends as null and null is returned.
     */
    private JFrame getJFrameParent() {
        Container parent = _dialogSupport.getJDialog().getParent();
        while (parent != null) {
            if (parent instanceof JFrame) {
                break;
            }
            parent = parent.getParent();
        }
        return (JFrame) parent;
    }

    /**
     * Listeners are detached before the fields are cleared, so a late event cannot reach
     * enableButtons after its widgets have become null.
     */
    public void releaseResources() {
        _jcheckb_allUsers.removeItemListener(this);
        _jtextf_name.getDocument().removeDocumentListener(this);
        _jradiob_newProfile.removeItemListener(this);
        _jradiob_copyProfile.removeItemListener(this);
        _scmultil_list.removeListSelectionListener(this);

        _session = null;
        _viewerSupport = null;
        _jlabel_name = null;
        _jtextf_name = null;
        _jlabel_description = null;
        _jtexta_description = null;
        _jradiob_newProfile = null;
        _jlabel_provider = null;
        _jcombo_provider = null;
        _jradiob_copyProfile = null;
        _jlabel_list = null;
        _scmultil_list.releaseResources();
        _scmultil_list = null;
        _jcheckb_allUsers = null;
        _providers = null;
        _newProfileName = null;
        super.releaseResources();
    }

    public void changedUpdate(DocumentEvent e) {
        enableButtons();
    }

    /**
     * Insertions and removals share changedUpdate, so every edit to the name re-evaluates the
     * buttons.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Focus moves to the control of the active mode. When the all-users box caused the event,
     * focus is then put back on that box, overriding the earlier request.
     */
    public void itemStateChanged(ItemEvent e) {
        enableButtons();

        if (_jradiob_newProfile.isSelected()) {
            _jcombo_provider.requestFocusInWindow();
        } else if (_jradiob_copyProfile.isSelected()) {
            _scmultil_list.requestFocusInWindow();
        }

        if (e.getSource() == _jcheckb_allUsers) {
            _jcheckb_allUsers.requestFocusInWindow();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        // Only events whose source is the table's selection model refresh the buttons.
        if (e.getSource() == _scmultil_list.getSelectionModel()) {
            enableButtons();
        }
    }

    /**
     * Without this renderer the combo would show each ProviderEntry's toString(). It shows the
     * provider's display name with a plugin icon instead, and a null value keeps the default
     * rendering.
     */
    static class DropDownRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(final JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected,
                    cellHasFocus);
            if (value != null) {
                ProviderEntry entry = (ProviderEntry) value;
                SCProvider provider = entry.getProvider();
                setText(provider.getDisplayName());
                setIcon(SCImageLoader.getImageIcon("plugin16",
                        SCImageLoader.TYPE_MISC));
            }
            return this;
        } // getListCellRendererComponent()
    }

}

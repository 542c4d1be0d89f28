/*
 * Builds a modal, resizable dialog with three property pages for this plugin's preferences:
 * boolean settings, the font for table data, and automatic refresh polling. Each page loads its
 * current values from the profile when it is constructed. Each page then listens to its controls
 * and marks itself modified on user edits, and writes its values back to the profile in its own
 * deploy. The dialog's deploy refreshes the provider object and clears the modified state. The
 * font setting is stored as either a sentinel word or a "size;name;style" text, which
 * parseFontDescription reads and DataPage._createFontDescription writes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFontChooser;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The Preferences properties dialog for the Mobilink plugin.
 * 
 */
class PluginPreferencesProperties extends SQLAnyBasePropertiesDialogController implements PluginPreferences {

    /**
     * Array position is the row index in the General page's check table: _init adds rows in this
     * order, and _restoreDefaults and deploy address row i as entry i. Each entry gives the
     * profile key, the resource key of the row text, and the value used when the profile holds
     * none and when defaults are restored.
     */
    static final PrefInfo[] GENERAL_PREFS = {
        new PrefInfo("ShowSyncModelWizPkeyPage",
                     "PLUGINPREF_PROP_TBLC_SHOW_SYNCMODEL_WIZ_PKEY", 
                     true),
        new PrefInfo("AutoCloseMessagesWindow",
                     "PLUGINPREF_PROP_TBLC_AUTO_CLOSE_MESSAGES_WINDOW", 
                     false),
        new PrefInfo("WarnOverwriteDeployedScript",
                     "PLUGINPREF_PROP_TBLC_WARN_OVERWRITE_DEPLOYED_SCRIPT", 
                     true),
        new PrefInfo("WarnExcludeColumnFromSync",
                     "PLUGINPREF_PROP_TBLC_WARN_EXCLUDE_COLUMN_FROM_SYNC", 
                     true),
        new PrefInfo("WarnIgnoreOverriddenScript",
                     "PLUGINPREF_PROP_TBLC_WARN_IGNORE_OVERRIDDEN_SCRIPT", 
                     true),
        new PrefInfo("WarnPKSetToUploadValue",
                     "PLUGINPREF_PROP_TBLC_WARN_PK_SET_TO_UPLOAD_VALUE", 
                     true),
        new PrefInfo("WarnBlobInShadowTable",
                     "PLUGINPREF_PROP_TBLC_WARN_BLOB_IN_SHADOW_TABLE", 
                     true),
        new PrefInfo("WarnIQTableSetToUpload",
                     "PLUGINPREF_PROP_TBLC_WARN_IQ_TABLE_SET_TO_UPLOAD", 
                     true),
        new PrefInfo("WarnNoAgentsDefined",
                     "PLUGINPREF_PROP_TBLC_WARN_NO_AGENTS_DEFINED", 
                     true),
        new PrefInfo("WarnTestChangesConDB",
                     "PLUGINPREF_PROP_TBLC_WARN_TEST_CHANGES_CONDB", 
                     true),
        new PrefInfo("WarnDownloadSubsetRemote",
                     "PLUGINPREF_PROP_TBLC_WARN_DOWNLOAD_SUBSET_REMOTE", 
                     true),
        new PrefInfo("ConfirmDeleteRow",
                     "PLUGINPREF_PROP_TBLC_CONFIRM_DELETE_ROW", 
                     true),
        new PrefInfo("ConfirmUpdateRow",
                     "PLUGINPREF_PROP_TBLC_CONFIRM_UPDATE_ROW", 
                     true),
        new PrefInfo("ConfirmImplicitUpdateRow",
                     "PLUGINPREF_PROP_TBLC_CONFIRM_IMPLICIT_UPDATE_ROW", 
                     true),
        new PrefInfo("ConfirmCancelRow",
                     "PLUGINPREF_PROP_TBLC_CONFIRM_CANCEL_ROW",
                     true),
    };

    /**
     * Set in the constructor before the pages are built, read by the inner GeneralPage, and
     * cleared in releaseResources; the static page classes cannot reach it and call
     * Support.getProfile() instead.
     */
    private SCProfile _profile;
    /**
     * Written to the "TableDataFont" profile entry in place of a font description; both are single
     * words with no semicolons, so parseFontDescription returns null for them.
     */
    static final String SYSTEM_FONT = "SYSTEM";
    static final String EDITOR_FONT = "EDITOR";

    // --------------------------------------------------------------------
    // Static utility methods
    // --------------------------------------------------------------------
   
    /**
     * A utility method to parse font information from a semicolon-delimited
     * string.<br><br>
     *
     * The format of the font description should be: <size>;<name>;<style> <br>
     * e.g. "14;Arial;0" where the style values correspond to java.awt.Font.
     */
    public static Font parseFontDescription(String descr) {
        // Stays null unless the text splits into exactly three tokens and both numeric tokens
        // parse, so null input, wrong token counts and bad numbers all yield null.
        Font font = null;
        
        if (descr != null) {
            // StringTokenizer skips empty tokens, so "14;;0" yields only two tokens and is
            // rejected by the count check below.
            StringTokenizer st = new StringTokenizer(descr, ";");

            if (st.countTokens() == 3) {
                try {
                    // The size is parsed as a float so fractional sizes survive: "10.5;Arial;1"
                    // gives 10.5, name "Arial" and style 1.
                    float size = Float.valueOf(st.nextToken()).floatValue();
                    String name = st.nextToken();
                    int style = Integer.valueOf(st.nextToken()).intValue();
                    
                    // The Font constructor takes an int size, so 10.5 is truncated to 10 here; for
                    // "14;Arial;0" this is already the final font.
                    font = new Font(name, style, (int)size);
                    
                    // Only a fractional size needs the extra step: 10 != 10.5, so deriveFont
                    // restores the 10.5 size on a copy with the same name and style.
                    if ((int)size != size) {
                        font = font.deriveFont(size);
                    }
                } catch (NumberFormatException e) {
                    // Just ignore and let this method return null.
                }
            }
        }
        
        return(font);
    }
    
    /**
     * Show the Preferences properties dialog.
     *
     * @param   owner      The owner window.
     *
     * @return  True if the dialog was closed with the OK button.
     */
    static boolean showDialog(Window owner) {
        // The controller must be attached and the window set up before render; as the dialog is
        // modal, render returns only when it is closed, and its result is passed back to the
        // caller.
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        PluginPreferencesProperties ppp;
        
        ppp = new PluginPreferencesProperties(dialogSupport);

        dialogSupport.setDialogController(ppp);
        dialogSupport.setTitle(Support.getString("PLUGINPREF_PROP_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        
        return(dialogSupport.render());
    }
    
    
    /** Constructor; accessible only by showDialog(). */
    private PluginPreferencesProperties(SCDialogSupport support) {
        // One slot per page; the constructor fills all three slots below.
        super(support, new SCPageController[3]);
        
        // Must be assigned before the pages are created, because GeneralPage's constructor calls
        // _init, which reads _profile.
        _profile = Support.getProfile();

        _pageControllers[0] = new GeneralPage(support);
        _pageControllers[1] = new DataPage(support);
        _pageControllers[2] = new AutoRefreshPage(support);
    }
    
    /**
     * Refreshes the provider object, then clears the modified state; it always reports success.
     */
    public boolean deploy() {
        Support.getProviderBO().refresh();
        clearModified();
        
        return(true);
    }
    
    /**
     * Drops the profile reference before the base class releases the pages and other resources.
     */
    public void releaseResources() {
        _profile = null;
        super.releaseResources();
    }
    
    // --------------------------------------------------------------------
    // General page.
    // --------------------------------------------------------------------
    
    /**
     * Page listing the various boolean preference settings.
     */
    private class GeneralPage extends SQLAnyBasePropertiesPageController 
                              implements SQLAnyTableCheckListener, ActionListener {
        SQLAnyLabel _settingsTextLabel;
        /**
         * One column with a null header; the header row itself is removed in the constructor.
         */
        SQLAnyCheckTable _settingsCheckTable = new SQLAnyCheckTable(new String[] {null});
        SybButton _restoreDefaultsButton;
    
        private GeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            _settingsCheckTable.setTableHeader(null);
            // Gives the scroll pane a starting size of 400 by 250; the grid cell below lets it
            // grow both ways.
            _settingsCheckTable.getScrollPane().setPreferredSize(new Dimension(400, 250));

            _settingsTextLabel   = new SQLAnyLabel(Support.getString("PLUGINPREF_PROP_LBCM_SETTINGS"));
            _settingsTextLabel.setLabelFor(_settingsCheckTable);
            _panel.add(_settingsTextLabel, 0, 0, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_settingsCheckTable.getScrollPane(), 0, 1, 0, 1, 1.0, 1.0,
                       GridBagConstraints.WEST, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            _restoreDefaultsButton = new SybButton(Support.getString("PLUGINPREF_PROP_BTTN_RESTORE_DEFAULTS"));
            _panel.add(_restoreDefaultsButton, 0, 2, 1, 1, 0.0, 0.0,
                       GridBagConstraints.EAST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // Runs after every component exists, since it fills the table and registers listeners
            // on the table and the button.
            _init();
        }
        
        private void _init() {
            for (int i = 0; i < GENERAL_PREFS.length; i++) {
                // The profile value is used when present; otherwise the entry's default decides
                // the initial check state.
                boolean val = Support.getBooleanPreference(_profile, GENERAL_PREFS[i].name, GENERAL_PREFS[i].defaultValue);
                _settingsCheckTable.addRow(new Object[] { new SQLAnyCheckIconTextUserData(
                        val, true, null, Support.getString(GENERAL_PREFS[i].description), null) });
            }

            // Called after all rows are added, so the width can account for every row's text.
            _settingsCheckTable.setColumnWidthToFit(0);
            // Listeners are added only after the rows are loaded, so filling the table cannot
            // reach valueChanged and mark the page modified.
            _settingsCheckTable.addTableCheckListener(this);
            _restoreDefaultsButton.addActionListener(this);
        }
        
        /**
         * Only changes the check boxes; nothing reaches the profile until deploy runs.
         */
        private void _restoreDefaults() {
            for (int i = 0; i < GENERAL_PREFS.length; i++) {
                _settingsCheckTable.setRowChecked(i, GENERAL_PREFS[i].defaultValue);
            }
        }
        
        public boolean deploy() {
            // Writes every entry, changed or not, taking row i's check state for
            // GENERAL_PREFS[i].name; this depends on the rows staying in array order.
            for (int i = 0; i < GENERAL_PREFS.length; i++) {
                Support.setBooleanPreference(_profile, GENERAL_PREFS[i].name,
                                             _settingsCheckTable.isRowChecked(i));
            }
            
            return(true);
        }
        
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_PLUGINPREF_PROP_GENERAL", _dialogSupport);
        }
        
        public void releaseResources() {
            // Listeners are detached before the table is destroyed, so no events reach this page
            // during teardown.
            _settingsCheckTable.removeTableCheckListener(this);
            _restoreDefaultsButton.removeActionListener(this);
            _settingsCheckTable.destroy();
            super.releaseResources();
        }

        public void valueChanged(SQLAnyTableCheckEvent e) {
            // Any check toggle, including one made by Restore Defaults through the table, counts
            // as a change to deploy.
            setModified(true);
        }
    
        public void actionPerformed(ActionEvent e) {
            _restoreDefaults();
        }
    }

    // ------------------------------------------------------------------------
    // DataPage
    // ------------------------------------------------------------------------
    
    /**
     * Data tab
     */
    static final class DataPage extends SQLAnyBasePropertiesPageController 
                                implements ActionListener, ItemListener {

        protected SybRadioButton systemFont;
        protected SybRadioButton editorFont;
        protected SybRadioButton customFont;
        protected SQLAnyTextField fontName;
        /**
         * The font chosen for the custom option; null until a stored description parses or the
         * user picks a font in the chooser.
         */
        protected Font _customFontObject;
        protected SybButton browseFont;
        protected SQLAnyLabel label;
        protected ButtonGroup group;
        protected JPanel panel = new JPanel();
        protected JPanel subpanel;
        
        protected DataPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_TABLE_DATA"));

            panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
            label = new SQLAnyLabel(Support.getString("PLUGINPREF_PROP_DATA_WHICH_FONT"));
            systemFont = new SybRadioButton(Support.getString("PLUGINPREF_PROP_DATA_SYSTEM_FONT"));
            editorFont = new SybRadioButton(Support.getString("PLUGINPREF_PROP_DATA_EDITOR_FONT"));
            customFont = new SybRadioButton(Support.getString("PLUGINPREF_PROP_DATA_CUSTOM_FONT"));

            group = new ButtonGroup();
            group.add(systemFont);
            group.add(editorFont);
            group.add(customFont);

            fontName = new SQLAnyTextField(20);
            // The maximum height is capped at the preferred height so the vertical box layout
            // cannot stretch the one-line field to fill space.
            Dimension prefSize = fontName.getPreferredSize();
            Dimension maxSize  = fontName.getMaximumSize();
            maxSize.height = prefSize.height;
            fontName.setMaximumSize(maxSize);
            // Read-only: its text only ever comes from _setFontDescription.
            fontName.setEditable(false);
            
            browseFont = new SybButton(Support.getString("PLUGINPREF_PROP_DATA_BROWSE_FONT"));

            // Default choice; _init may replace it with the stored setting.
            systemFont.setSelected(true);
            
            panel.add(label);
            panel.add(systemFont);

            panel.add(editorFont);
            panel.add(customFont);
            
            subpanel = new JPanel();
            // The 16-pixel left border indents the field and button under the custom-font radio
            // button.
            subpanel.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
            subpanel.setLayout(new BoxLayout(subpanel,BoxLayout.X_AXIS));
            subpanel.add(fontName);
            subpanel.add(Box.createHorizontalStrut(10));
            subpanel.add(browseFont);
            // Left alignment lines the subpanel up with the radio buttons in the vertical box.
            subpanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            panel.add(subpanel);
            
            _panel.add(panel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, 
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
    
            // The glue takes the page's extra vertical space, which keeps the font controls at the
            // top.
            _panel.add(Box.createVerticalGlue(),0, 1 , 0, 0, 1.0, 1.0, 
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        SQLAnyPanelConstants.INSETS);
            _init();
        }
        
        protected void _init() {
            // Read through Support.getProfile() because this static nested class cannot reach the
            // outer _profile.
            String fontDescription = Support.getProfile().readString("TableDataFont");
           
            // A missing entry or "SYSTEM" selects the system font, "EDITOR" selects the editor
            // font, and any other text is treated as a custom font description.
            if (fontDescription == null || fontDescription.equals(SYSTEM_FONT)) {
                systemFont.setSelected(true);
            } else if (fontDescription.equals(EDITOR_FONT)) {
                editorFont.setSelected(true);
            } else if (fontDescription != null) {
                customFont.setSelected(true);

                // A malformed description parses to null, which leaves custom selected with an
                // empty field; deploy then writes SYSTEM unless a font is browsed first.
                _customFontObject = parseFontDescription(fontDescription);
                _setFontDescription();
            }

            // Listeners are attached after the stored choice is selected, so setting it here does
            // not mark the page modified.
            systemFont.addItemListener(this);
            editorFont.addItemListener(this);
            customFont.addItemListener(this);
            
            browseFont.addActionListener(this);
        }
        
        /** Handle the Browse for Font button. */
        protected void _handleBrowseFont() {
            Font font;
            
            // The chooser starts from the current custom font, or from a new JTable's font when
            // none has been chosen yet.
            if (_customFontObject != null) {
                font = _customFontObject;
            } else {
                // Choose a font based on the current look and feel.
                font = (new JTable()).getFont();
            }
            
            font = SybFontChooser.create(getJDialog(), font);
            
            // A null result from the chooser leaves the font, the field and the modified state
            // unchanged.
            if (font != null) {
                _customFontObject = font;
                _setFontDescription();
                setModified(true);
            }
        }

        
        protected void _setFontDescription() {
            if (_customFontObject == null) {
                fontName.setText("");
            } else {
                StringBuilder sb = new StringBuilder(64);
                // Three quarters of the integer size, rounded to the nearest whole number: 16
                // gives (48+2)/4 = 12, and 14 gives 46/4 = 11.
                int pointSize = (_customFontObject.getSize() * 3 + 2) / 4;
                
                sb.append(pointSize);
                // The text is "size.family", for example "12.Arial"; it is only shown to the user
                // and is never parsed back.
                sb.append('.');
                sb.append(_customFontObject.getFamily());

                fontName.setText(sb.toString());
            }
        }

        public void enableComponents() {
            // The field and the Browse button can be used only while the custom option is
            // selected.
            boolean enabled = customFont.isSelected();
            fontName.setEnabled(enabled);
            browseFont.setEnabled(enabled);
        }

        /**
         * Produces the format that parseFontDescription reads: a 10.5 point bold "Arial" gives
         * "10.5;Arial;1", and a 14 point size gives "14.0", which parses back to 14.
         */
        protected String _createFontDescription(Font font) {
            StringBuilder sb = new StringBuilder(64);
            
            sb.append(Float.toString(font.getSize2D()));
            sb.append(';');
            sb.append(font.getName());
            sb.append(';');
            sb.append(Integer.toString(font.getStyle()));
            
            return(sb.toString());
        }

        public boolean deploy() {
            // A custom choice with no font, for example when a stored description failed to parse,
            // is saved as SYSTEM rather than as an empty description.
            if (customFont.isSelected()) {
                if (_customFontObject != null) {
                    // Use the custom font.
                    Support.getProfile().writeString(
                                       "TableDataFont", _createFontDescription(_customFontObject));
                } else {
                    // No custom font was chosen, so fall back to the system font.
                    Support.getProfile().writeString("TableDataFont", SYSTEM_FONT);
                }
            } else if (systemFont.isSelected()) {
                Support.getProfile().writeString("TableDataFont", SYSTEM_FONT);
            } else {
                Support.getProfile().writeString("TableDataFont", EDITOR_FONT);
            }
            
            return(true);
        }
        
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_PLUGINPREF_PROP_DATA", _dialogSupport);
        }
        
        public void releaseResources() {
            systemFont.removeItemListener(this);
            editorFont.removeItemListener(this);
            customFont.removeItemListener(this);
            browseFont.removeActionListener(this);

            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent e) {
            // Only SELECTED events are handled; the button group's matching DESELECTED event for
            // the previous choice is ignored, so each switch is handled once.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                setModified(true);
                enableComponents();
            }
        }

        public void actionPerformed(ActionEvent e) {
            _handleBrowseFont();
        }
        
    }

    // --------------------------------------------------------------------
    // Automatic Refresh page.
    // --------------------------------------------------------------------

    /**
     * This page configures the automatic refresh property.
     */
    private static class AutoRefreshPage extends SQLAnyBasePropertiesPageController 
                                         implements ItemListener, ChangeListener, DocumentListener {
        private SybMultiLineLabel _pollingMultiLineLabel;
        private SybCheckBox _enablePollingCheckBox;
        private SQLAnyLabel _pollingTextLabel;
        private SQLAnyIntegerSpinner _pollingSpinner;
        private SQLAnyLabel _secondsTextLabel;
        private SQLAnyMultiLineLabel _minimumRefreshTimeMultiLineLabel;
        private SQLAnyMultiLineLabel _noteMultiLineLabel;

        private AutoRefreshPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_AUTOMATIC_REFRESH"));
            _pollingMultiLineLabel = new SybMultiLineLabel(Support.getString("PLUGINPREF_PROP_SENT_AUTO_REFRESH"));
            _panel.add(_pollingMultiLineLabel, 0, 0, 0, 1, 1.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            _enablePollingCheckBox = new SybCheckBox(Support.getString("PLUGINPREF_PROP_CHKB_ENABLE_AUTO_REFRESH"));
            _panel.add(_enablePollingCheckBox, 0, 1, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            
            // The spinner works in whole seconds, matching the "seconds" label, while the profile
            // holds milliseconds; _init and deploy convert between the two.
            _pollingSpinner = new SQLAnyIntegerSpinner(10, 10, 3600);
            _pollingTextLabel = new SQLAnyLabel(Support.getString("PLUGINPREF_PROP_LBLM_REFRESH_EVERY"));
            _pollingTextLabel.setLabelFor(_pollingSpinner);
            _secondsTextLabel = new SQLAnyLabel(Support.getString("PLUGINPREF_PROP_LABL_SECONDS"));
            _panel.add(_pollingTextLabel, 0, 2, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_pollingSpinner, 1, 2, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_secondsTextLabel, 2, 2, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _minimumRefreshTimeMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("PLUGINPREF_PROP_LABL_MINIMUM_REFRESH_TIME"));
            _panel.add(_minimumRefreshTimeMultiLineLabel, 0, 3, 0, 1, 1.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _noteMultiLineLabel = new SQLAnyMultiLineLabel(Support.getString("PLUGINPREF_PROP_NOTE_AUTO_REFRESH"));
            _panel.add(_noteMultiLineLabel, 0, 4, 0, 1, 1.0, 0.0,
                       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(Box.createGlue(), 0, 5, 0, 1, 1.0, 1.0,
                       GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _init();
        }
        
        private void _init() {
            _enablePollingCheckBox.setSelected(Support.isPollingEnabled(Support.getProfile()));
            // Integer division drops any remainder: 60000 ms shows as 60, and 61500 ms shows as
            // 61.
            _pollingSpinner.setValue(Support.getPollingInterval(Support.getProfile()) / 1000);
            _enablePollingCheckBox.addItemListener(this);
            _pollingSpinner.addChangeListener(this);
            // The document listener catches text typed into the spinner field, in addition to
            // change events from the spinner itself.
            _pollingSpinner.getTextField().getDocument().addDocumentListener(this);
        }
 
        public void enableComponents() {
            boolean enabled = _enablePollingCheckBox.isSelected();
            _pollingTextLabel.setEnabled(enabled);
            _pollingSpinner.setEnabled(enabled);
            _secondsTextLabel.setEnabled(enabled);
        }
        
        public boolean deploy() {
            // When polling is disabled only the flag is written, so the stored interval keeps its
            // previous value.
            if (_enablePollingCheckBox.isSelected()) {
                Support.setPollingEnabled(Support.getProfile(), true);
                Support.setPollingInterval(Support.getProfile(), _pollingSpinner.getIntValue() * 1000);
            } else {
                Support.setPollingEnabled(Support.getProfile(), false);
            }
            
            return(true);
        }
        
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_PLUGINPREF_PROP_AUTO_REFRESH", _dialogSupport);
        }
        
        public void releaseResources() {
            // Listeners are removed before the fields are nulled, because removing the document
            // listener goes through _pollingSpinner.
            _enablePollingCheckBox.removeItemListener(this);
            _pollingSpinner.removeChangeListener(this);
            _pollingSpinner.getTextField().getDocument().removeDocumentListener(this);
            _pollingMultiLineLabel = null;
            _enablePollingCheckBox = null;
            _pollingTextLabel = null;
            _pollingSpinner = null;
            _secondsTextLabel = null;

            super.releaseResources();
        }

        public void itemStateChanged(ItemEvent e) {
            // Enabling or disabling polling switches the interval controls on or off and counts as
            // a change.
            enableComponents();
            setModified(true);
        }

        public void stateChanged(ChangeEvent e) {
            setModified(true);
        }

        public void changedUpdate(DocumentEvent e) {
            _handleDocumentEvent(e);
        }
        
        public void insertUpdate(DocumentEvent e) {
            _handleDocumentEvent(e);
        }
        
        public void removeUpdate(DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        /**
         * Shared by all three DocumentListener callbacks so that insert, remove and attribute
         * changes are handled the same way.
         */
        protected void _handleDocumentEvent(DocumentEvent e) {
            Document doc = e.getDocument();
            
            // Document events raised while a formatted text field is handling a focus event are
            // ignored, and only the spinner's own document can mark the page modified.
            if (!SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent()) {
                if (doc == _pollingSpinner.getTextField().getDocument()) {
                    setModified(true);
                }
            }
        }
    }

    // --------------------------------------------------------------------
    // PrefInfo class.
    // --------------------------------------------------------------------
    
    /** Helper class used to simplify the general preferences dialog. */
    static class PrefInfo {
        /**
         * Profile key of the boolean preference.
         */
        String name;
        /**
         * Resource key passed to Support.getString for the row text, not the text itself.
         */
        String description;
        /**
         * Value used when the profile has no entry and when Restore Defaults is pressed.
         */
        boolean defaultValue;
        
        PrefInfo(String name, String description, boolean defaultValue) {
            this.name         = name;
            this.description  = description;
            this.defaultValue = defaultValue;
        }
    }
}

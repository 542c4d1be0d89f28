/*
 * Builds the support options page for the update service client and writes each change to its
 * update controls straight into the client's Preferences as it happens. The constructor lays out a
 * master check box over an indented panel with a frequency combo and three category check boxes,
 * an optional performance data panel and a note, and registers this page as item listener on those
 * controls. initialize then loads the stored values into the controls, and itemStateChanged saves
 * each later change under the keys frequency, expressBugFix, maintenanceRelease and information.
 * validateChanges forces at least one category and saves the performance data, and destroy
 * detaches listeners and the shared help manager.
 */
package welredex.updateService;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.DialogUtils;
import com.sybase.util.OEMSupport;
import com.sybase.util.PerformanceDataPanel;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UserDataComboBox;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Page enabling the customization of the UpdateServiceClient
 */
class UpdateServiceClientCustomizationPage extends JPanel
implements   ItemListener, CustomizationPage
{
    /**
     * Listeners are attached here, before initialize runs, so the setSelected calls in initialize
     * also reach itemStateChanged.
     */
    UpdateServiceClientCustomizationPage(
                                         UpdateServiceClient.CustomizableUpdateServiceClient customizableUpdateServiceClient)
    {
        _customizableUpdateServiceClient = customizableUpdateServiceClient;
        setLayout(new GridBagLayout());

        JPanel checkForUpdatesOuterPanel = new JPanel(new GridBagLayout());
        // The titled border names the group; the inner empty border adds 10 pixels of space on the
        // left, bottom and right.
        checkForUpdatesOuterPanel.setBorder(BorderFactory.createCompoundBorder(
                                                                               BorderFactory.createTitledBorder(UpdateServiceClient.getI18NMessage(
                                                                                                                               "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE")),
                                                                               BorderFactory.createEmptyBorder(0, 10, 10, 10)));

        _enableCheckForUpdates = new SybCheckBox(
                                                 UpdateServiceClient.getI18NMessage("CUSTOMIZER_CHECK_FOR_UPDATES_CB"));
        _enableCheckForUpdates.addItemListener(this);

        JPanel checkForUpdatesPanel = new JPanel(new GridBagLayout());
        _checkForUpdatesPanel = checkForUpdatesPanel;

        JLabel frequencyLabel = new SybLabel(
                                             UpdateServiceClient.getI18NMessage("CUSTOMIZER_FREQUENCY_LABEL"));
        // Display texts and user data pair by position: Daily stores 1, Weekly 2, Monthly 3 and On
        // application startup 0 under the frequency key; the value 4 is kept for checking turned
        // off and has no entry here.
        _frequency = new UserDataComboBox(
                                          new String[]
                {
                        UpdateServiceClient.getI18NMessage("CUSTOMIZER_DAILY"),
                        UpdateServiceClient.getI18NMessage("CUSTOMIZER_WEEKLY"),
                        UpdateServiceClient.getI18NMessage("CUSTOMIZER_MONTHLY"),
                        UpdateServiceClient.getI18NMessage("CUSTOMIZER_ON_STARTUP"),
                },
                new Object[]
                {
                        Integer.valueOf(1),
                        Integer.valueOf(2),
                        Integer.valueOf(3),
                        Integer.valueOf(0),
                }
        );
        _frequency.addItemListener(this);
        // Associates the label with the combo so it is reported as the combo's label and can move
        // focus to it.
        frequencyLabel.setLabelFor(_frequency);

        JLabel checkForLabel = new SybLabel(
                                            UpdateServiceClient.getI18NMessage("CUSTOMIZER_CHECK_FOR_LABEL"));
        _expressBugFix = new SybCheckBox(
                                         UpdateServiceClient.getI18NMessage("CUSTOMIZER_EXPRESS_BUG_FIX"));
        _maintenanceRelease = new SybCheckBox(
                                              UpdateServiceClient.getI18NMessage("CUSTOMIZER_MAINTENANCE_RELEASE"));
        _notices = new SybCheckBox(
                                   UpdateServiceClient.getI18NMessage("CUSTOMIZER_NOTICES"));
        _expressBugFix.addItemListener(this);
        _maintenanceRelease.addItemListener(this);
        _notices.addItemListener(this);

        // Inside this panel column 0 holds the two labels and column 1 the controls: the combo in
        // row 0 and the three category check boxes in rows 1 to 3, so the check-for label lines up
        // with the first box.
        checkForUpdatesPanel.add(
                                 frequencyLabel,
                                 new GridBagConstraints(
                                                        0,
                                                        0,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 5, 5),
                                                        0,
                                                        0));
        checkForUpdatesPanel.add(
                                 _frequency,
                                 new GridBagConstraints(
                                                        1,
                                                        0,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 5, 0),
                                                        0,
                                                        0));
        checkForUpdatesPanel.add(
                                 checkForLabel,
                                 new GridBagConstraints(
                                                        0,
                                                        1,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));
        checkForUpdatesPanel.add(
                                 _expressBugFix,
                                 new GridBagConstraints(
                                                        1,
                                                        1,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));
        checkForUpdatesPanel.add(
                                 _maintenanceRelease,
                                 new GridBagConstraints(
                                                        1,
                                                        2,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));
        checkForUpdatesPanel.add(
                                 _notices,
                                 new GridBagConstraints(
                                                        1,
                                                        3,
                                                        1,
                                                        1,
                                                        0,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));
        // Column 99 lies beyond every used column; with weightx 1 and a gridheight of 0, which
        // GridBagConstraints treats as REMAINDER, this glue takes all extra width so columns 0 and
        // 1 stay packed at their preferred widths on the left.
        checkForUpdatesPanel.add(
                                 Box.createHorizontalGlue(),
                                 new GridBagConstraints(
                                                        99,
                                                        0,
                                                        1,
                                                        0,
                                                        1,
                                                        0,
                                                        GridBagConstraints.LINE_START,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0,0,0,0),
                                                        0,
                                                        0)); // eat extra horiz


        checkForUpdatesOuterPanel.add(
                                      _enableCheckForUpdates,
                                      new GridBagConstraints(
                                                             0,
                                                             0,
                                                             1,
                                                             1,
                                                             1,
                                                             0,
                                                             GridBagConstraints.LINE_START,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 0, 10, 0),
                                                             0,
                                                             0));
        // The 20-pixel left inset indents the frequency and category controls under the master
        // check box they depend on.
        checkForUpdatesOuterPanel.add(
                                      checkForUpdatesPanel,
                                      new GridBagConstraints(
                                                             0,
                                                             1,
                                                             1,
                                                             1,
                                                             1,
                                                             0,
                                                             GridBagConstraints.LINE_START,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 20, 0, 0),
                                                             0,
                                                             0));

        add(
            checkForUpdatesOuterPanel,
            new GridBagConstraints(
                                   0,
                                   0,
                                   1,
                                   1,
                                   1,
                                   0,
                                   GridBagConstraints.FIRST_LINE_START,
                                   GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 10, 0),
                                   0,
                                   0));

        // Created whether or not it is shown, because initialize and validateChanges call it in
        // every case.
        _pdp = new PerformanceDataPanel();
        if(OEMSupport.getOEMSupport().isPerformanceDataUIVisible()){
            add(
                _pdp,
                new GridBagConstraints(
                                       0,
                                       1,
                                       1,
                                       1,
                                       1,
                                       0,
                                       GridBagConstraints.FIRST_LINE_START,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 10, 0),
                                       0,
                                       0));

        }

        // Rows 98 and 99 sit far below rows 0 and 1; empty rows take no space, so the note and the
        // glue stay last and rows added in between need no renumbering.
        add(
            new SybMultiLineLabel(
                                  UpdateServiceClient.getI18NMessage("CUSTOMIZER_SHARED_PREFERENCES_LABEL")),
                                  new GridBagConstraints(
                                                         0,
                                                         98,
                                                         1,
                                                         1,
                                                         1,
                                                         0,
                                                         GridBagConstraints.LINE_START,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(10, 0, 0, 0),
                                                         0,
                                                         0));


        // With weighty 1 this glue takes all spare height, keeping the groups pinned to the top of
        // the page.
        add(
            Box.createVerticalGlue(),
            new GridBagConstraints(
                                   0,
                                   99,
                                   1,
                                   1,
                                   0,
                                   1,
                                   GridBagConstraints.FIRST_LINE_START,
                                   GridBagConstraints.VERTICAL,
                                   new Insets(0, 0, 0, 0), // top, left, bottom, right
                                   0,
                                   0));


    }

    public void initialize()
    {
        Preferences preferences = _customizableUpdateServiceClient.getPreferences();
        // Missing keys fall back to frequency 1 and true for each category, so a fresh store shows
        // checking on, Daily selected and all three categories checked.
        int frequency = preferences.getInt(
                                           "frequency",
                                           1);
        // a frequency of 4 means that checking is turned off
        if (frequency == 4)
        {
            // In the off case the combo keeps whatever selection it already had, and that is the
            // value stored if the user turns checking back on.
            _enableCheckForUpdates.setSelected(false);
        }
        else
        {
            // The combo is set before the master box so that, if switching the box on fires
            // itemStateChanged, it writes the restored frequency instead of the combo's earlier
            // choice; while the box is still off, the combo's own event writes nothing.
            _frequency.setSelectedByUserData(frequency);
            _enableCheckForUpdates.setSelected(true);
        }

        _expressBugFix.setSelected(
                                   preferences.getBoolean(
                                                          "expressBugFix",
                                                          true));
        _maintenanceRelease.setSelected(
                                        preferences.getBoolean(
                                                               "maintenanceRelease",
                                                               true));
        _notices.setSelected(
                             preferences.getBoolean("information", true));

        // Loads the performance data panel's own setting; that panel is saved separately in
        // validateChanges.
        _pdp.setInitialValue();

        // Called directly because an unchanged check box state need not fire an item event, and
        // the inner panel must still match the master box.
        enableComponents();

    }

    // validate the dialog inputs
    public boolean validateChanges()
    {
        // Saving with no category chosen is not allowed: unchecking all three, for example, comes
        // back with all three checked again, and the listeners write true for each key.
        if (!_expressBugFix.isSelected()
                && !_maintenanceRelease.isSelected()
                && !_notices.isSelected())
        {
            _expressBugFix.setSelected(true);
            _maintenanceRelease.setSelected(true);
            _notices.setSelected(true);
        }

        // The check box and combo values are already in preferences, so only the performance data
        // panel needs an explicit save here.
        _pdp.save();
        // Always true, so this page never reports its input as invalid.
        return true;
    }

    public String getTitle()
    {
        return UpdateServiceClient.getI18NMessage("CUSTOMIZER_TITLE");
    }

    // Clean up resources
    public void destroy()
    {
        _enableCheckForUpdates.removeItemListener(this);
        _expressBugFix.removeItemListener(this);
        _maintenanceRelease.removeItemListener(this);
        _notices.removeItemListener(this);
        // Because the help manager is shared, destroying any one page releases it for all;
        // showHelp makes a new one when next needed.
        if (_helpManager != null)
        {
            _helpManager.releaseResources();
            _helpManager = null;
        }
    }

    public void showHelp()
    {
        if (_helpManager == null)
        {
            // Created lazily on the first help request and then reused.
            _helpManager = new SAHelpManager();
        }
        // Passes the window that contains this page, found by walking up its parents.
        _helpManager.showHelpIndex(
                                   UpdateServiceClientHelpConstants.HELP_UPDATE_SERVICE_CLIENT_CUSTOMIZATION,
                                   SwingUtilities.windowForComponent(this));
    }

    public Component getComponent()
    {
        return this;
    }

    /**
     * The cookie returned by DialogUtils.disableControls is held while the inner panel is disabled
     * and handed back to enableControls to turn it on again. Disabling only when no cookie is held
     * keeps a repeated call while off from replacing the cookie needed to re-enable, and enabling
     * only with a cookie makes a repeated call while on do nothing.
     */
    private void enableComponents()
    {
        if (_enableCheckForUpdates.isSelected())
        {
            if(_updatesPanelEnablingCookie != null)
            {
                DialogUtils.enableControls(_updatesPanelEnablingCookie);
                _updatesPanelEnablingCookie = null;
            }
        }
        else
        {
            if(_updatesPanelEnablingCookie == null)
            {
                _updatesPanelEnablingCookie = DialogUtils.disableControls(_checkForUpdatesPanel);
            }
        }

    }

    /**
     * Each change is written to preferences at once, with no separate apply step; the source is
     * matched by identity against the fields.
     */
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();
        Preferences preferences = _customizableUpdateServiceClient.getPreferences();
        if (source == _enableCheckForUpdates)
        {
            if (_enableCheckForUpdates.isSelected())
            {
                // Turning checking on replaces the stored 4 with the combo's current choice;
                // Weekly, for example, writes 2.
                preferences.putInt(
                                   "frequency",
                                   ((Integer)_frequency.getSelectedUserData()).intValue());
            }
            else
            {
                // 4 marks checking as off; the combo's choice is not lost, since it stays selected
                // and is written again when checking is turned back on.
                preferences.putInt(
                                   "frequency",
                                   4);
            }
            enableComponents();
        }
        else if (source == _frequency)
        {
            // While checking is off, combo changes are not stored, so the 4 in preferences is
            // kept.
            if (_enableCheckForUpdates.isSelected())
            {
                preferences.putInt(
                                   "frequency",
                                   ((Integer)_frequency.getSelectedUserData()).intValue());
            }
        }
        else if (source == _expressBugFix)
        {
            preferences.putBoolean(
                                   "expressBugFix",
                                   _expressBugFix.isSelected());
        }
        else if (source == _maintenanceRelease)
        {
            preferences.putBoolean(
                                   "maintenanceRelease",
                                   _maintenanceRelease.isSelected());
        }
        else if (source == _notices)
        {
            // The notices box is stored under the information key, matching what initialize reads.
            preferences.putBoolean(
                                   "information",
                                   _notices.isSelected());
        }
    }

    /**
     * Source of the Preferences node that every read and write of this page goes to.
     */
    private UpdateServiceClient.CustomizableUpdateServiceClient _customizableUpdateServiceClient;
    /**
     * Static, so one help manager is shared by all instances of this page.
     */
    private static SAHelpManager _helpManager = null;
    private SybCheckBox _enableCheckForUpdates;
    private JPanel _checkForUpdatesPanel;
    private UserDataComboBox _frequency;
            private SybCheckBox _expressBugFix;
            private SybCheckBox _maintenanceRelease;
            private SybCheckBox _notices;
    /**
     * Non-null exactly while the inner panel is disabled by enableComponents.
     */
    private Object _updatesPanelEnablingCookie = null;
    private PerformanceDataPanel _pdp;

}

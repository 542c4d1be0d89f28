/*
 * Implements the General page of an options dialog, where users pick the tab placement, the fast
 * loader settings, and whether startup tips and the welcome dialog are shown. The constructor
 * binds the fields to the controls of the panel and sets their text. onInitDialog loads the saved
 * preferences into the controls and only then attaches the listeners. Listener callbacks mark the
 * page modified and update the preview icon or the configure button. onOk writes the controls back
 * to UserPrefRepositoryInfo and restarts the fast loader when its settings changed.
 * releaseResources detaches the same listeners that onInitDialog attached.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCViewerSupport;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.Launcher;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class OptionsPropertyPage1 extends DefaultSCPageController implements ScjResourceConstants,
                                                                      SwingConstants, ActionListener, ItemListener,
                                                                      IHelpConstants {

    /**
     * Working copies of the fast loader port and timeout. They are loaded from preferences only on
     * Windows, otherwise they stay 0. The configure dialog replaces them, and onOk reads them only
     * on Windows.
     */
    private int _fastLoaderPort;
    private int _fastLoaderInactivityTimeout;

    private SCViewerSupport _viewerSupport;
    private ScjSession _session;

    // default page items
    private JLabel _jlabel_picture;
    private JRadioButton _jradiob_top;
    private JRadioButton _jradiob_bottom;
    private JRadioButton _jradiob_left;
    private JRadioButton _jradiob_right;

    private JCheckBox _jcheckb_enableFL;
    private SybButton _jcb_configure;

    private SybButton _jcb_reset;

    private SybCheckBox _jcheckb_showTips;
    private SybCheckBox _jcheckb_showWelcome;

    /**
     * Nothing is saved unless this is true; it changes only through setModified.
     */
    private boolean _isModified = false;

    /**
     * The control fields are copied from the panel that is passed to super, so getJPanel must
     * return that same OptionsPropJPanel1 instance for the casts to succeed.
     */
    OptionsPropertyPage1(ScjViewerSupport psupport,
                         SCDialogSupport pdialogSupport,
                         ScjSession session) {
        super(pdialogSupport, new OptionsPropJPanel1());

        _viewerSupport = psupport;
        _session = session;
        OptionsPropJPanel1 panel = (OptionsPropJPanel1)getJPanel();

        _jlabel_picture = panel.jlabel_picture;
        _jradiob_top = panel.jradiob_top;
        _jradiob_bottom = panel.jradiob_bottom;
        _jradiob_left = panel.jradiob_left;
        _jradiob_right = panel.jradiob_right;
        _jcheckb_enableFL = panel.jcheckb_enableFL;
        _jcb_configure = panel.jcb_configure;
        _jcb_reset = panel.jcb_reset;
        _jcheckb_showTips = panel.jcheckb_showTips;
        _jcheckb_showWelcome = panel.jcheckb_showWelcome;

        _jradiob_top.setText(_session.getString("STR_OPTIONS_TOP"));
        _jradiob_bottom.setText(_session.getString("STR_OPTIONS_BOTTOM"));
        _jradiob_left.setText(_session.getString("STR_OPTIONS_LEFT"));
        _jradiob_right.setText(_session.getString("STR_OPTIONS_RIGHT"));
        _jcheckb_enableFL.setText(_session.getString("STR_OPTIONS_FL_JCHECKB"));
        _jcb_configure.setText(_session.getString("STR_OPTIONS_CONFIG_JCB"));
        _jcb_reset.setText(_session.getString("STR_OPTIONS_RESET_BTN"));
        _jcheckb_showTips.setText(_session.getString("STR_OPTIONS_TIPS_JCB"));
        _jcheckb_showWelcome.setText(_session.getString("STR_OPTIONS_WELCOME_JCB"));

        // Runs after the texts are set; it only adds titled borders to the two group panels.
        initializeComponents();

        // On other platforms the whole fast loader group is hidden, and onOk skips its settings as
        // well.
        if (_session.isWindows()) {
            // current fast loader values
            UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();
            _fastLoaderPort = info.getFastLauncherPort();
            _fastLoaderInactivityTimeout = info.getFastLauncherTimeout();
        } else {
            // hide fast loader feature as this is Windows only
            panel.jpanel_fastLoader.setVisible(false);
        }
    }

    /**
     * Removes exactly the listeners that onInitDialog adds, covering the same ten controls, before
     * the superclass releases its own resources.
     */
    public void releaseResources() {
        _jradiob_top.removeItemListener(this);
        _jradiob_bottom.removeItemListener(this);
        _jradiob_left.removeItemListener(this);
        _jradiob_right.removeItemListener(this);

        _jcheckb_enableFL.removeItemListener(this);

        _jcb_configure.removeActionListener(this);

        _jcb_reset.removeActionListener(this);

        _jcheckb_showTips.removeItemListener(this);
        _jcheckb_showWelcome.removeItemListener(this);

        super.releaseResources();
    }

    public String getPageTitle() {
        return _session.getString("STR_PROP_GENERAL_PAGE");
    }

    /**
     * Controls are filled before the listeners are attached, so the programmatic setSelected calls
     * here do not fire itemStateChanged and the page starts unmodified.
     */
    public void onInitDialog() {
        // gather saved preferences
        UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();

        // initialise the control values
        // Must be done before adding item listeners
        setValues(info.getTabPlacement());

        // When the fast loader is disabled, the checkbox is not touched and keeps whatever state
        // the panel gave it. Only the configure button is disabled.
        if (info.getFastLauncherEnabled()) {
            _jcheckb_enableFL.setSelected(true);
            _jcb_configure.setEnabled(true);
        } else {
            _jcb_configure.setEnabled(false);
        }

        _jcheckb_showTips.setSelected(info.areStartupTipsShown());
        _jcheckb_showWelcome.setSelected(info.isWelcomeTaskDialogShown());

        // add item listeners
        _jradiob_top.addItemListener(this);
        // Every listener attached here has a matching removal in releaseResources; keep both lists
        // in step when adding controls.
        _jradiob_bottom.addItemListener(this);
        _jradiob_left.addItemListener(this);
        _jradiob_right.addItemListener(this);

        _jcheckb_enableFL.addItemListener(this);

        _jcb_configure.addActionListener(this);

        _jcb_reset.addActionListener(this);

        _jcheckb_showTips.addItemListener(this);
        _jcheckb_showWelcome.addItemListener(this);


        // set default focus

        _jradiob_top.requestFocusInWindow();
    }

    public void onHelp() {

        // Shows the help index for this dialog, parented on the dialog support of the page.
        _session.showHelpIndex("HELP_OPTIONSPROP_INDEX", _dialogSupport);
    }

    private void initializeComponents() {
        OptionsPropJPanel1 panel = (OptionsPropJPanel1)getJPanel();

        // Tab Placement

        JPanel panelf = panel.jpanel_tabPlacement;

        // Both group panels get an identical lowered etched border with a left-aligned title taken
        // from the session strings.
        TitledBorder border = BorderFactory.createTitledBorder(new EtchedBorder(
                                                               EtchedBorder.LOWERED,
                                                               SystemColor.controlLtHighlight,
                                                               SystemColor.controlShadow),
                                           _session.getString("STR_OPTIONS_TAB_PLACEMENT"),
                                                               TitledBorder.LEFT,
                                                               TitledBorder.TOP);

        // Gives the border title the look-and-feel label colour rather than the default title
        // colour.
        border.setTitleColor(UIManager.getColor("Label.foreground"));

        panelf.setBorder(border);


        // Fast Loader

        JPanel pfl = panel.jpanel_fastLoader;
        border = BorderFactory.createTitledBorder(new EtchedBorder(
                                                  EtchedBorder.LOWERED,
                                                  SystemColor.controlLtHighlight,
                                                  SystemColor.controlShadow),
                                  _session.getString("STR_OPTIONS_FAST_LOADER"),
                                                  TitledBorder.LEFT,
                                                  TitledBorder.TOP);

        border.setTitleColor(UIManager.getColor("Label.foreground"));

        pfl.setBorder(border);
    }


    // adjusts the control values to match the argument
    private void setValues(int tabPlacement) {
        // Selects the radio button and preview icon for a SwingConstants placement. A value that
        // matches none of the four constants selects nothing and leaves the icon unchanged, and
        // onOk would then save TOP.
        if (tabPlacement == SwingConstants.TOP) {
            _jradiob_top.setSelected(true);
            // set image
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabtop", SCImageLoader.TYPE_MISC));
        }
        else if (tabPlacement == SwingConstants.BOTTOM) {
            _jradiob_bottom.setSelected(true);
            // set image
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabbottom", SCImageLoader.TYPE_MISC));
        }
        else if (tabPlacement == SwingConstants.LEFT) {
            _jradiob_left.setSelected(true);
            // set image
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tableft", SCImageLoader.TYPE_MISC));
        }
        else if (tabPlacement == SwingConstants.RIGHT) {
            _jradiob_right.setSelected(true);
            // set image
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabright", SCImageLoader.TYPE_MISC));
        }
    }


    public boolean isModified() {
        return _isModified;
    }

    /**
     * Stores the flag and tells the dialog which standard buttons to enable. The mask differs
     * between the modified and unmodified states.
     */
    void setModified(boolean b) {
        _isModified = b;

        // enabled standard button masks
        if (b)
            _dialogSupport.setEnabledStandardButtons(15);
        else
            _dialogSupport.setEnabledStandardButtons(11);
    }

    /**
     * Does nothing unless a control changed since the page opened.
     */
    public boolean onOk() {
        if (_isModified) {
            UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();

            // Starts at TOP and checks bottom, left and right in turn. For example, with left
            // selected the first test fails, the second matches, and LEFT is saved.
            int tabPlacement = SwingConstants.TOP;
            if (_jradiob_bottom.isSelected())
                tabPlacement = SwingConstants.BOTTOM;
            else if (_jradiob_left.isSelected())
                tabPlacement = SwingConstants.LEFT;
            else if (_jradiob_right.isSelected())
                tabPlacement = SwingConstants.RIGHT;

            info.setTabPlacement(tabPlacement);

            // only worry about fast loader settings on Windows
            if (_session.isWindows()) {
                boolean selected = _jcheckb_enableFL.isSelected();
                // The launcher is touched only if the enabled flag, port or timeout differs from
                // the stored values. Merely reopening and pressing OK does not restart it.
                if (selected != info.getFastLauncherEnabled() ||
                        _fastLoaderPort != info.getFastLauncherPort() ||
                        _fastLoaderInactivityTimeout !=
                                                info.getFastLauncherTimeout()) {

                    // The old port must be read before setFastLauncherPort overwrites it, because
                    // stopLauncher needs the port the running launcher is on.
                    int oldPort = info.getFastLauncherPort();

                    info.setFastLauncherEnabled(selected);
                    info.setFastLauncherPort(_fastLoaderPort);
                    info.setFastLauncherTimeout(_fastLoaderInactivityTimeout);

                    // close down the old one if it is running
                    Launcher.stopLauncher(oldPort);

                    // A new launcher is started only when enabled. A disabled launcher is just
                    // stopped, and a failed start shows an error message but the new preferences
                    // stay saved.
                    if (selected) {
                        // try to start it
                        if (SCLoader.startLauncher(_fastLoaderPort,
                                           _fastLoaderInactivityTimeout) == false) {
                            JDialog dialog = _dialogSupport.getJDialog();
                            SybOptionPane.showMessageDialog(dialog,
                                    _session.getString(
                                                   "ERR_FAST_LAUNCHER_DID_NOT_START"),
                                    _session.getString("STR_APP_NAME"),
                                    0);
                        }
                    }
                }
            }

            // Tips and welcome flags are saved on every platform.
            info.setStartupTipsShown(_jcheckb_showTips.isSelected());
            info.setWelcomeTaskDialogShown(_jcheckb_showWelcome.isSelected());
        }

        // Returns true in every path, even after a failed launcher start, so the dialog is allowed
        // to close.
        return true;
    }


    /**
     * Restores the control defaults: TOP placement, fast loader enabled and both startup prompts
     * shown. It does not reset the working port and timeout.
     */
    private void resetButtonPressed() {
        // set defaults
        setValues(SwingConstants.TOP);

        // These setSelected calls fire itemStateChanged only where the state actually changes. The
        // caller therefore calls setModified(true) itself, so Reset counts as a change even when
        // nothing differed.
        _jcheckb_enableFL.setSelected(true);
        _jcb_configure.setEnabled(true);

        _jcheckb_showTips.setSelected(true);
        _jcheckb_showWelcome.setSelected(true);
    }

    /**
     * Events are told apart by comparing their source with the Reset and Configure buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _jcb_reset) {
            resetButtonPressed();
            setModified(true);
        } else if (e.getSource() == _jcb_configure) {
            // The dialog is seeded with the current working values plus default values to fall
            // back on.
            FastLoaderConfigurationDialog dialog = new FastLoaderConfigurationDialog(_session,
                                                                   _dialogSupport.getJDialog(),
                                                                   _fastLoaderPort,
                                                                   _fastLoaderInactivityTimeout,
                                                             UserPrefRepositoryInfo.DEFAULT_FAST_LAUNCHER_PORT,
                                                                   30);

            UIUtils.ensureWindowIsVisible(dialog);
            dialog.setVisible(true);

            // The page is marked modified and the working values are replaced only when the user
            // confirms and the port or timeout really changed. Cancelling or confirming identical
            // values leaves the page untouched.
            if (dialog.isOK() && (_fastLoaderPort != dialog.getPort() ||
                                  _fastLoaderInactivityTimeout !=
                                                   dialog.getInactivityTimeout())) {
                setModified(true);
                _fastLoaderPort = dialog.getPort();
                _fastLoaderInactivityTimeout = dialog.getInactivityTimeout();
            }
            // The dialog is destroyed after its results have been read.
            dialog.destroy();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        setModified(true);
        // The event state is not checked, so both selection and deselection events set the icon
        // that belongs to their source button. For the fast loader checkbox, the configure button
        // follows the checkbox state.
        if (e.getSource() == _jradiob_top) {
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabtop", SCImageLoader.TYPE_MISC));
        } else if (e.getSource() == _jradiob_bottom) {
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabbottom", SCImageLoader.TYPE_MISC));
        } else if (e.getSource() == _jradiob_left) {
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tableft", SCImageLoader.TYPE_MISC));
        } else if (e.getSource() == _jradiob_right) {
            _jlabel_picture.setIcon(SCImageLoader.getImageIcon("tabright", SCImageLoader.TYPE_MISC));
        } else if (e.getSource() == _jcheckb_enableFL)
          _jcb_configure.setEnabled(_jcheckb_enableFL.isSelected());
    }

}

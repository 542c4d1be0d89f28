package com.sybase.central.viewer;

import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This is the log viewer's find dialog. It collects the type, source and text filters and the
 * search direction, and sends each Find Next to the owning LogViewer.
 */
class FindDialog extends JDialog implements WindowListener, ActionListener {

    /**
     * Creates the find dialog and shows it.
     * 
     * @throws Exception
     */
    boolean create() throws Exception {
        return create(true);
    }

    /**
     * Creates the dialog.
     * 
     * @param fVisible whether to show the dialog once it is built
     * @throws Exception
     */
    boolean create(boolean fVisible) throws Exception {

        /* use the shared model for the source combo box */
        sourceSelection.setModel(sourceSelectionModel);

        // This is shared by the ESC binding and does the same thing as the Close button. The
        // dialog is only hidden, so it can be shown again.
        AbstractAction cancelAction = new AbstractAction() {

            public void actionPerformed(final ActionEvent e) {
                setVisible(false);
            }
        };

        KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0);

        setTitle(_session.getString("STR_LOGVIEWER_FIND_HEADER"));
        setResizable(true);

        Container container = this.getContentPane();

        // The peer must exist before the insets are read, since before addNotify they can be all
        // zero. The insets are cloned so that later changes to the container cannot alter the
        // saved copy.
        this.addNotify();
        Insets containerInsets = (Insets) container.getInsets().clone();

        container.setBackground(SystemColor.control);
        container.setForeground(SystemColor.controlText);
        GridBagLayout gridbag = new GridBagLayout();
        container.setLayout(gridbag);

        GridBagLayout typeGridbag = new GridBagLayout();
        typePanel.setLayout(typeGridbag);
        container.add(typePanel);
        typePanel.add(findInformation);
        typePanel.add(findWarning);
        typePanel.add(findError);

        GridBagLayout sourceGridbag = new GridBagLayout();
        sourcePanel.setLayout(sourceGridbag);
        container.add(sourcePanel);
        sourcePanel.add(sourceLabel);
        sourcePanel.add(sourceSelection);
        sourcePanel.add(shortMessageLabel);
        sourcePanel.add(shortMessage);
        sourcePanel.add(descriptionLabel);
        sourcePanel.add(description);

        GridBagLayout buttonGridbag = new GridBagLayout();
        buttonPanel.setLayout(buttonGridbag);
        container.add(buttonPanel);
        buttonPanel.add(closeButton);
        buttonPanel.add(restoreButton);

        GridBagLayout directionGridbag = new GridBagLayout();
        directionPanel.setLayout(directionGridbag);
        container.add(directionPanel);
        directionPanel.add(upDirection);
        directionPanel.add(downDirection);
        directionPanel.add(findButton);

        // This sets an initial size of 207 x 162 dialog units. showDialog calls pack(), which
        // replaces it with the preferred layout size.
        DUPositionComponent(this, 11, 95, 207, 162, containerInsets);

        this.addWindowListener(this);

        // main panel

        typePanel.setBorder(BorderFactory.createTitledBorder(_session.getString("STR_LOGVIEWER_TYPE_HEADER")));

        findInformation.setText(_session.getString("STR_LOGVIEWER_INFORMATION_MC"));
        findInformation.setSelected(true);

        findWarning.setText(_session.getString("STR_LOGVIEWER_WARNING_MC"));
        findWarning.setSelected(true);

        findError.setText(_session.getString("STR_LOGVIEWER_ERROR_MC"));
        findError.setSelected(true);

        // source panel
        sourceLabel.setText(_session.getString("STR_LOGVIEWER_SOURCE"));
        sourceLabel.setLabelFor(sourceSelection);

        sourceSelection.setEditable(true);
        // The editable combo box lets the user type a source name that is not in the list.
        // getSource then returns whatever text is selected or typed.
        sourceSelection.addItem(_session.getString("STR_LOGVIEWER_ALL"));

        shortMessageLabel.setText(_session.getString("STR_LOGVIEWER_SHORTMESSAGE"));
        shortMessageLabel.setLabelFor(this.shortMessage);

        descriptionLabel.setText(_session.getString("STR_LOGVIEWER_DESCRIPTION"));
        descriptionLabel.setLabelFor(this.description);

        // button panel
        findButton.addActionListener(this);
        findButton.setText(_session.getString("STR_LOGVIEWER_FINDNEXT"));

        // set the Find Next Button as the default button
        getRootPane().setDefaultButton(findButton);

        closeButton.addActionListener(this);
        closeButton.setText(_session.getString("STR_LOGVIEWER_CLOSE"));

        restoreButton.addActionListener(this);
        restoreButton.setText(_session.getString("STR_LOGVIEWER_RESTORE_DEFAULTS"));

        // direction panel
        directionPanel.setBorder(BorderFactory.createTitledBorder(_session.getString("STR_LOGVIEWER_DIRECTION")));

        directionPanel_directionGroup.add(upDirection);
        upDirection.setText(_session.getString("STR_LOGVIEWER_UP"));
        upDirection.setMargin(new Insets(2, 2, 2, 2));

        directionPanel_directionGroup.add(downDirection);
        downDirection.setText(_session.getString("STR_LOGVIEWER_DOWN"));
        downDirection.setSelected(true);
        downDirection.setMargin(new Insets(2, 2, 2, 2));

        /* format the type checkboxes to be have the same size */
        Dimension infoSize = findInformation.getPreferredSize();
        Dimension warningSize = findWarning.getPreferredSize();
        Dimension errorSize = findError.getPreferredSize();

        int maxWidth = Math.max(Math.max(infoSize.width, warningSize.width),
                errorSize.width);
        // All three type check boxes get the widest preferred width plus 16 pixels, so their
        // columns line up. They all take the information box's height, which assumes the three
        // share one height.
        Dimension maxSize = new Dimension(maxWidth + 16, infoSize.height);

        findInformation.setPreferredSize(maxSize);
        findWarning.setPreferredSize(maxSize);
        findError.setPreferredSize(maxSize);

        /* constraints for the overall dialog layout */
        GridBagConstraints gridbagConstraints = new GridBagConstraints();

        /* typePanel layout */
        gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 0;
        gridbagConstraints.insets = new Insets(5, 5, 5, 5);
        gridbag.setConstraints(typePanel, gridbagConstraints);

        /* 'find information' check box constraints */
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = .33;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        typeGridbag.setConstraints(findInformation, gbc);

        /* 'find warning' check box constraints */
        gbc.gridx = 1;
        typeGridbag.setConstraints(findWarning, gbc);

        /* 'find error' check box constraints */
        gbc.gridx = 2;
        typeGridbag.setConstraints(findError, gbc);

        /* sourcePanel layout */
        gridbagConstraints = new GridBagConstraints();
        gridbagConstraints.anchor = GridBagConstraints.WEST;
        gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints.weightx = 1;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 2;
        gridbagConstraints.insets = new Insets(5, 5, 5, 5);
        gridbag.setConstraints(sourcePanel, gridbagConstraints);

        /* sourcePanel contents */
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        sourceGridbag.setConstraints(sourceLabel, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridx = 1;
        sourceGridbag.setConstraints(sourceSelection, gbc);

        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;

        gbc.gridx = 0;
        gbc.gridy = 1;
        sourceGridbag.setConstraints(shortMessageLabel, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridx = 1;
        sourceGridbag.setConstraints(shortMessage, gbc);

        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;

        gbc.gridx = 0;
        gbc.gridy = 2;
        sourceGridbag.setConstraints(descriptionLabel, gbc);

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridx = 1;
        sourceGridbag.setConstraints(description, gbc);

        /* buttonPanel layout */
        gridbagConstraints = new GridBagConstraints();
        gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints.anchor = GridBagConstraints.EAST;
        gridbagConstraints.weightx = 1;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 4;
        gridbagConstraints.insets = new Insets(5, 5, 5, 5);
        gridbag.setConstraints(buttonPanel, gridbagConstraints);

        /* buttonPanel contents */
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        buttonGridbag.setConstraints(closeButton, gbc);

        gbc.gridx = 1;
        buttonGridbag.setConstraints(restoreButton, gbc);

        // filler that pushes the buttons to the right
        JLabel gluePanel = new JLabel(" ");
        buttonPanel.add(gluePanel);

        gbc.weightx = 1;
        gbc.gridx = 0;
        buttonGridbag.setConstraints(gluePanel, gbc);

        // directionPanel layout
        gridbagConstraints = new GridBagConstraints();
        gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints.gridx = 0;
        gridbagConstraints.gridy = 3;
        gridbagConstraints.insets = new Insets(5, 5, 5, 5);
        gridbag.setConstraints(directionPanel, gridbagConstraints);

        // directionPanel contents
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // This line sets the anchor on the outer constraints object, which has already been
        // applied to directionPanel. setConstraints copies its argument, so this change reaches no
        // component.
        gridbagConstraints.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        directionGridbag.setConstraints(upDirection, gbc);

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.gridx = 1;
        directionGridbag.setConstraints(downDirection, gbc);

        GridBagConstraints rightGBC = new GridBagConstraints();
        rightGBC.insets = new Insets(5, 5, 5, 5);
        rightGBC.anchor = GridBagConstraints.EAST;
        rightGBC.gridx = 2;
        directionGridbag.setConstraints(findButton, rightGBC);

        // The ESC binding is registered for the whole focused window, on the close button's maps,
        // so ESC hides the dialog whatever has focus. It hides the dialog without disposing it,
        // the same as Close.
        InputMap iMap = closeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap aMap = closeButton.getActionMap();
        if (iMap != null && aMap != null) {
            iMap.put(cancelKeyStroke, "cancel");
            aMap.put("cancel", cancelAction);
        }

        /* use the parent viewer's icons for the type check boxes */
        findInformation.setIcon(((LogViewer) _parent).getInformationIcon());
        findInformation.setBorderPainted(true);

        findWarning.setIcon(((LogViewer) _parent).getWarningIcon());
        findWarning.setBorderPainted(true);

        findError.setIcon(((LogViewer) _parent).getErrorIcon());
        findError.setBorderPainted(true);

        setResizable(true);
        setVisible(fVisible);

        return true;
    }

    /**
     * Overrides the setVisible method of the JDialog class so that the dialog
     * is kept on screen when shown.
     */
    public void setVisible(boolean visible) {
        // Before showing, UIUtils.ensureWindowIsVisible can move the dialog so that it fits on
        // screen. This runs for every show, including the one in create.
        if (visible) {
            UIUtils.ensureWindowIsVisible(this);
        }

        super.setVisible(visible);
    }

    /**
     * Destroys the dialog.
     */
    synchronized boolean destroy() {
        dispose();
        return true;
    }

    /**
     * Invoked when the window has been closed. This implementation does nothing
     * at this time.
     */
    public void windowClosed(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window has been opened. This implementation does nothing
     * at this time.
     */
    public void windowOpened(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window has been iconified. This implementation does
     * nothing at this time.
     */
    public void windowIconified(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window has been activated. This implementation does
     * nothing at this time.
     */
    public void windowActivated(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window has been deiconified. This implementation does
     * nothing at this time.
     */
    public void windowDeiconified(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window has been deactivated. This implementation does
     * nothing at this time.
     */
    public void windowDeactivated(WindowEvent wevent) {
        return;
    }

    /**
     * Invoked when the window is closing. This implementation hides and
     * disposes the dialog.
     */
    public void windowClosing(WindowEvent wevent) {
        // Only closing events from this dialog are acted on. The window is hidden first and then
        // disposed.
        if (wevent.getSource() == this) {
            setVisible(false);
            destroy();
        }
    }

    /**
     * Processes an action on a button of the dialog
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        // Each Find Next press passes the current filter state to the parent LogViewer. The dialog
        // stays open, so the search can be repeated.
        if (source == findButton) {
            ((LogViewer) _parent).find(isFindDown(),
                    isFindingInformation(),
                    isFindingWarning(),
                    isFindingError(),
                    getSource(),
                    getShortMessage(),
                    getDescription());
        } else if (source == closeButton) {
            setVisible(false);
        } else if (source == restoreButton) {
            restore();
        }
    }

    /**
     * Constructor
     */
    FindDialog(Frame parentFrame, ScjSession scjSession) {
        // With document modality, only this parent's document is blocked while the dialog is
        // shown, not every window in the application.
        super(parentFrame, Dialog.ModalityType.DOCUMENT_MODAL);
        _parent = parentFrame;
        _session = scjSession;
    }

    /**
     * This restores the defaults: all three message types, searching down, every source, and empty
     * text filters. The dialog's contents are kept.
     */
    void restore() {
        findInformation.setSelected(true);

        findWarning.setSelected(true);

        findError.setSelected(true);

        downDirection.setSelected(true);

        sourceSelection.setSelectedItem(_session.getString("STR_LOGVIEWER_ALL"));

        shortMessage.setText("");
        description.setText("");
    }

    /**
     * Resets the fields, fills the source list with the given sources and
     * shows the dialog
     */
    int showDialog(Collection sources) {
        // Nothing in this class assigns _returnValue after it is reset, so showDialog returns -1.
        _returnValue = -1;

        restore();

        /* populate the combo box with the given sources */
        sourceSelectionModel.removeAllElements();
        // This goes through the combo box, and its model is sourceSelectionModel. So the "all"
        // entry always comes first, ahead of the given sources.
        sourceSelection.addItem(_session.getString("STR_LOGVIEWER_ALL"));

        Iterator itr = sources.iterator();

        // Sources are added in the collection's iteration order. Duplicates are not removed, and
        // null elements are added as they are.
        while (itr.hasNext()) {
            sourceSelectionModel.addElement(itr.next());
        }

        sourceSelection.setSelectedItem(_session.getString("STR_LOGVIEWER_ALL"));
        // pack runs after the combo box is refilled, so the dialog's size reflects the current
        // source entries.
        pack();
        setLocationRelativeTo(_parent);
        // The dialog is document-modal, so for a parent window this call blocks until the dialog
        // is hidden.
        setVisible(true);

        return _returnValue;
    }

    /**
     * Returns true if finding downwards, false otherwise
     */
    boolean isFindDown() {
        return downDirection.isSelected();
    }

    /**
     * Returns true if finding information messages, false otherwise
     */
    boolean isFindingInformation() {
        return findInformation.isSelected();
    }

    /**
     * Returns true if finding warning messages, false otherwise
     */
    boolean isFindingWarning() {
        return findWarning.isSelected();
    }

    /**
     * Returns true if finding error messages, false otherwise
     */
    boolean isFindingError() {
        return findError.isSelected();
    }

    /**
     * Returns the selected source to be filtered
     */
    String getSource() {
        // This can throw a NullPointerException if nothing is selected. showDialog always selects
        // the "all" entry first, which prevents that.
        return sourceSelection.getSelectedItem().toString();
    }

    /**
     * Returns the text entered for short messages
     */
    String getShortMessage() {
        return shortMessage.getText();
    }

    /**
     * Returns the text entered for descriptions
     */
    String getDescription() {
        return description.getText();
    }

    /**
     * attempts to translate the given args to DialogUnits defined by the
     * current font metrics.
     */
    private Rectangle DURectangle(int x, int y, int width, int height) {
        // The average width comes from the 52 Latin letters; the integer division truncates it, so
        // a 312-pixel string gives 6, and 318 pixels also gives 6.
        String fontHelper = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        FontMetrics metrics = getFontMetrics(getFont());
        double averageCharacterWidth = 0;
        double averageCharacterHeight = 0;

        if (metrics != null) {
            averageCharacterWidth = metrics.stringWidth(fontHelper)
                    / fontHelper.length();
        }
        // Without font metrics both averages stay 0 and every dialog-unit value converts to a
        // 0-pixel rectangle.
        if (metrics != null) {
            // The height unit is half the font height. A 16-pixel font gives 8, so y = 95 becomes
            // round(8 * 95 / 4) = 190 pixels.
            averageCharacterHeight = (double) metrics.getHeight() / 2;
        }

        // Each coordinate is divided by 4, because a dialog unit is a quarter of the average
        // character width or of the height unit. With a width of 6, x = 11 gives round(6 * 11 / 4)
        // = round(16.5) = 17.
        return new Rectangle((int) Math.round(averageCharacterWidth
                * (double) x / 4.0), (int) Math.round(averageCharacterHeight
                * (double) y / 4.0),
                (int) Math.round(averageCharacterWidth * (double) width / 4.0),
                (int) Math.round(averageCharacterHeight * (double) height
                        / 4.0));
    }

    /**
     * takes the given x,y width & height in dialog units and sets the bounds of
     * the supplied component to the resulting rectangle in screen coordinates.
     */
    private void DUPositionComponent(Component comp, int x, int y, int w,
            int h, Insets insets) {
        // The pixel bounds converted from dialog units.
        Rectangle bounds = DURectangle(x, y, w, h);

        // Child components are offset by the container insets. The dialog itself is grown instead,
        // so that its bottom inset does not eat into the content height.
        if ((comp != this) && (insets != null)) {
            bounds.x += insets.left;
            bounds.y += insets.top;
        }

        if ((comp == this) && (insets != null)) {
            if (insets.bottom > 0) {
                bounds.height += insets.bottom;
            }
        }

        comp.setBounds(bounds);
    }

    private int _returnValue = -1;
    private Frame _parent = null;
    private ScjSession _session = null;
    private ButtonGroup directionPanel_directionGroup = new ButtonGroup();
    private JPanel typePanel = new JPanel();
    private SybCheckBox findInformation = new SybCheckBox();
    private SybCheckBox findWarning = new SybCheckBox();
    private SybCheckBox findError = new SybCheckBox();
    private JPanel sourcePanel = new JPanel();
    private SybLabel sourceLabel = new SybLabel();
    private JComboBox<Object> sourceSelection = new JComboBox<>();
    private DefaultComboBoxModel<Object> sourceSelectionModel = new DefaultComboBoxModel<>();
    private SybLabel shortMessageLabel = new SybLabel();
    private JTextField shortMessage = new JTextField();
    private SybLabel descriptionLabel = new SybLabel();
    private JTextField description = new JTextField();
    private JPanel buttonPanel = new JPanel();
    private SybButton findButton = new SybButton();
    private SybButton closeButton = new SybButton();
    private SybButton restoreButton = new SybButton();
    private JPanel directionPanel = new JPanel();
    private SybRadioButton upDirection = new SybRadioButton();
    private SybRadioButton downDirection = new SybRadioButton();
}

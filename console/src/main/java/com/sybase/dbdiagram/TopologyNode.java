package com.sybase.dbdiagram;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * A JPanel that can be used on the Topology panels. Each node has an icon and one or two
 * JLabels below it.
 * 
 * The JLabels may be restricted to a maximum width.
 * 
 * The node may be clickable or not. There is a different tool tip when the node is disabled.
 * 
 */
class TopologyNode extends JPanel {
    /** The max screen size for each label */
    private static final int MAX_WIDTH = 132;

    private boolean _canShowWarning;

    private boolean _clickable;

    private Dimension _fixedDimensions;

    private boolean _warningShown = false;

    private boolean _enabled;

    private Icon _icon = null;

    private JLabel _iconLabel;

    private JLabel _line1Label = null;

    private String _line1Text;

    private JLabel _line2Label = null;

    private String _line2Text;

    private String _featureName;

    /**
     * The icon and labels are added to _mainPanel, so every tooltip and layout call must target
     * it, not this panel.
     */
    private JPanel _mainPanel = null; // if non-clickable main panel is this panel

    // otherwise clickablePanel is the main panel.
    private ClickablePanel _clickablePanel = null;

    /**
     * Constructor for nodes with a single label.
     * 
     * @param line1
     *            the text label for the top label
     * @param line1Width
     *            maximum width of line 1
     * @param icon
     *            the icon to display
     * @param iconOffset
     *            the size of the gap between the icon and the label.
     */
    TopologyNode(String line1, int line1Width, Icon icon, int iconOffset, boolean clickable,
            boolean canShowWarning, String featureName) {
        this(line1, line1Width, null, 0, icon, iconOffset, clickable, canShowWarning,
                featureName);
    }

    /**
     * Constructor for nodes with two labels.
     * 
     * @param line1
     *            the text label for the top label
     * @param line1Width
     *            maximum width of line 1
     * @param line2
     *            the text label for the bottom label
     * @param line2Width
     *            the maximum width of line 2
     * @param iconOffset
     *            the size of the gap between the icon and the label.
     * @param clickable
     *            if true then the node content is placed in a clickable panel
     */
    TopologyNode(String line1, int line1Width, String line2, int line2Width, Icon icon,
            int iconOffset, boolean clickable, boolean canShowWarning, String featureName) {

        setOpaque(false);
        _enabled = true;
        _canShowWarning = canShowWarning;
        _clickable = clickable;
        _icon = icon;
        _line1Text = line1;
        _line2Text = line2;
        _featureName = featureName;

        // A clickable node wraps its content in a ClickablePanel placed at the top of this panel;
        // otherwise the content sits directly in this panel.
        if (clickable) {
            _clickablePanel = new ClickablePanel();

            setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
                    DBDiagramUtils.ZERO_INSETS, 0, 0);
            add(_clickablePanel, gbc);
            _mainPanel = _clickablePanel;
        } else {
            _mainPanel = this;
        }

        _iconLabel = new JLabel(_icon);
        GridBagConstraints gbc;
        gbc = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.PAGE_START,
                GridBagConstraints.NONE, new Insets(0, 0, iconOffset, 0), 0, 0);
        _mainPanel.setLayout(new GridBagLayout());
        _mainPanel.add(_iconLabel, gbc);

        // Line 1 is always created; only line 2 is optional, so code may use _line1Label without a
        // null check.
        _line1Label = DBDiagramUtils.createLimitedLabelForWarning(line1Width);

        _line1Label.setHorizontalAlignment(SwingConstants.CENTER);
        _line1Label.setText(line1);
        gbc = new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.PAGE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _mainPanel.add(_line1Label, gbc);

        if (line2 != null) {
            _line2Label = DBDiagramUtils.createLimitedLabelForWarning(line2Width);

            _line2Label.setHorizontalAlignment(SwingConstants.CENTER);
            _line2Label.setText(line2);
            gbc = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.PAGE_START,
                    GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
            _mainPanel.add(_line2Label, gbc);

            // Set tool tip for whole panel
            _mainPanel.setToolTipText("<html>" + _line1Text + "<br>" + _line2Text + "</html>");
        } else {
            // For label 1 only
            _mainPanel.setToolTipText(_line1Text);
        }

        // Sizing must run after all labels are added so the preferred size covers them.
        updateSize();
    }

    void releaseResources() {

        _icon = null;
        _iconLabel = null;
        _line1Label = null;
        _line2Label = null;
        _mainPanel = null;

        if (_clickablePanel != null) {
            _clickablePanel.releaseResources();
            _clickablePanel = null;
        }

        _fixedDimensions = null;
    }

    void addActionListener(ActionListener listener) {
        if (_clickablePanel != null) {
            _clickablePanel.addActionListener(listener);
        }
    }

    void boldFont() {

        DBDiagramUtils.boldLabelFont(_line1Label);

        if (_line2Label != null) {
            DBDiagramUtils.boldLabelFont(_line2Label);
        }

        // Bold text is wider, so the stored fixed size is measured again.
        updateSize();
    }

    /**
     * Changes the icon bounds from the inner panel coordinates to the coordinates of this node's
     * parent, adding the clickable panel offset when there is one.
     */
    Rectangle getIconBounds() {
        Rectangle bounds = _iconLabel.getBounds();

        if (_clickable) {
            bounds.x += _clickablePanel.getX();
            bounds.y += _clickablePanel.getY();
        }

        bounds.x += getX();
        bounds.y += getY();

        return bounds;
    }

    /**
     * Needs a node built with a line 2 label; on a single-line node _line2Label is null and this
     * throws.
     */
    void setLine2Text(String line2) {
        _line2Text = line2;

        if (_line2Text != null) {
            _line2Label.setText(_line2Text);

            // Combine line 1 and line 2 label tool tips
            _mainPanel.setToolTipText("<html>" + _line1Text + "<br>" + _line2Text + "</html>");
        } else {
            // Keeps the label in place but blank, so the layout does not shift.
            _line2Label.setText("");

            // Line 1 tool tip
            _mainPanel.setToolTipText(_line1Text);
        }
    }

    /**
     * Increases the font size of this node's labels.
     * 
     * @param valueToAdd
     *            value to add to the current font size.
     */
    void increaseFontSize(float valueToAdd) {
        DBDiagramUtils.increaseLabelFontSize(_line1Label, valueToAdd);

        if (_line2Label != null) {
            DBDiagramUtils.increaseLabelFontSize(_line2Label, valueToAdd);
        }

        updateSize();
    }

    boolean isActionSource(ActionEvent event) {
        return (event.getSource() == _clickablePanel);
    }

    /**
     * Unlike addActionListener there is no null check, so this expects a clickable node that has
     * not been released.
     */
    void removeActionListener(ActionListener listener) {
        _clickablePanel.removeActionListener(listener);
    }

    @Override
    public void setVisible(boolean visible) {

        if (visible) {
            // When hidden, the minimum size drops to zero so the layout does not reserve space; it
            // goes back to the measured size when shown again.
            setMinimumSize(_fixedDimensions);
        } else {
            setMinimumSize(DBDiagramUtils.ZERO_SIZE);
        }

        super.setVisible(visible);
    }

    void setWarning(boolean displayWarning) {
        if (displayWarning) {
            // The _warningShown flag stops the style from being applied or cleared twice.
            if (!_warningShown) {
                DBDiagramUtils.showWarning(_line1Label);

                if (_line2Label != null) {
                    DBDiagramUtils.showWarningFont(_line2Label);
                }

                _warningShown = true;
            }
        } else {
            if (_warningShown) {
                DBDiagramUtils.clearWarning(_line1Label);

                if (_line2Label != null) {
                    DBDiagramUtils.clearWarning(_line2Label);
                }

                _warningShown = false;
            }
        }
    }

    /**
     * Recompute and set the node size.
     */
    private void updateSize() {
        // Measures with the warning style turned on, then turns it off, so the fixed size fits
        // both states and turning a warning on never resizes the node.
        if (_clickable && _canShowWarning) {
            // Measure with the warning style applied so the size fits both states.
            DBDiagramUtils.showWarning(_line1Label);

            if (_line2Label != null) {
                DBDiagramUtils.showWarningFont(_line2Label);
            }

            // Validate first so getPreferredSize reflects the current fonts.
            validate();
            _fixedDimensions = getPreferredSize();
            DBDiagramUtils.clearWarning(_line1Label);

            if (_line2Label != null) {
                DBDiagramUtils.clearWarning(_line2Label);
            }

            setPreferredSize(_fixedDimensions);
            setMinimumSize(_fixedDimensions);
        } else {
            validate();
            _fixedDimensions = getPreferredSize();
            setMinimumSize(_fixedDimensions);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        _enabled = enabled;

        // The tooltip is rebuilt from the stored text because disabling replaced it with the help
        // message.
        if (_enabled) {
            _iconLabel.setIcon(_icon);
            _mainPanel.setToolTipText(null);

            if (_line2Text != null) {
                // Line 1 and line 2 tool tip combined
                _mainPanel.setToolTipText("<html>" + _line1Text + "<br>" + _line2Text + "</html>");
            } else {
                // Line 1 tool tip
                _mainPanel.setToolTipText(_line1Text);
            }
        } else {
            // The look and feel makes the greyed icon from the original; _icon is kept so enabling
            // can restore it.
            Icon disabledIcon = UIManager.getLookAndFeel().getDisabledIcon(this, _icon);
            _iconLabel.setIcon(disabledIcon);
            _mainPanel.setToolTipText("<html>"
                    + DBDiagramPanel.bundle.getFormatted("QUES_NODE_HELP_TIP1", _featureName)
                    + "<br>" + DBDiagramPanel.bundle.getString("QUES_NODE_HELP_TIP2") + "</html>");
        }

        _line1Label.setEnabled(_enabled);

        if (_line2Label != null) {
            _line2Label.setEnabled(_enabled);
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns the stored flag, which setEnabled updates before the panel changes.
        return _enabled;
    }

}

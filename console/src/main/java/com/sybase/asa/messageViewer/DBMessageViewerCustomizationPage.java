/*
 * Builds a settings page for two Message Viewer preferences, whether message times are shown and
 * how often data is refreshed, and writes each edit straight into the static state of
 * DBMessageViewerProperties through its own listeners. The rate field is in seconds while the
 * stored value is in milliseconds, so reads divide by 1000 and writes multiply by 1000. The
 * constructor lays out the widgets and copies the stored time flag; initialize() then fills the
 * rate field, and destroy() detaches the listeners and calls reset(), which reloads both values
 * from system properties.
 */
package com.sybase.asa.messageViewer;

import com.sybase.asa.common.IntegerTextField;
import com.sybase.customization.CustomizationPage;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

class DBMessageViewerCustomizationPage extends JPanel implements DocumentListener, ItemListener, CustomizationPage {

    /**
     * Reports column 0 as Boolean so JTable's default renderer and editor show it as a check box;
     * every other column falls back to Object and is drawn from its toString().
     */
    static class PropertyTable extends JTable {

        PropertyTable(TableModel dm) {
            super(dm);
        }

        public Class getColumnClass(int column) {
            return column == 0 ? Boolean.class : Object.class;
        }

    }

    static class CustomizerTableModel extends DefaultTableModel {

        CustomizerTableModel(Vector data, int columnCount) {
            super(data, columnCount);
        }

        CustomizerTableModel(int rowCount, int columnCount) {
            super(rowCount, columnCount);
        }

        CustomizerTableModel(Vector data, Vector columnNames) {
            super(data, columnNames);
        }

        /**
         * Only the check box column can be edited; cells in every other column are read-only.
         */
        public boolean isCellEditable(int row, int column) {
            return column == 0;
        }

    }

    DBMessageViewerCustomizationPage() {

        JPanel refreshRatePanel = new JPanel();
        SybLabel refreshRateLabel = new SybLabel();
        JLabel secondsLabel = new JLabel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();

        refreshRatePanel.setLayout(gridBagLayout2);

        // Components are added while the panel still has its default layout; GridBagLayout reads
        // the constraints registered through setConstraints when it lays out, so setting the
        // layout and constraints afterwards still applies to them.
        add(_displayPanel);

        _displayPanel.setBorder(BorderFactory.createTitledBorder(
                DBMessageViewer.getI18NMessage("customizer.display")));
        GridBagLayout gridBagLayout21 = new GridBagLayout();
        GridBagConstraints displayPanelConstraints = new GridBagConstraints();
        _displayPanel.setLayout(gridBagLayout21);

        _messageGroup.add(_messagesOnly);
        _messagesOnly.setText(DBMessageViewer.getI18NMessage("customizer.messagesOnly"));
        _messagesOnly.setSelected(true);
        _messagesOnly.setToolTipText(DBMessageViewer.getI18NMessage("customizer.messagesOnlyTip"));

        _messageGroup.add(_timeAndMessages);
        _displayPanel.add(_messagesOnly);
        _displayPanel.add(_timeAndMessages);

        _timeAndMessages.setText(DBMessageViewer.getI18NMessage("customizer.timeAndMessages"));
        _timeAndMessages.setToolTipText(DBMessageViewer.getI18NMessage("customizer.timeAndMessagesTip"));

        add(refreshRatePanel);

        refreshRatePanel.add(refreshRateLabel);
        refreshRatePanel.add(_refreshRate);
        refreshRatePanel.add(secondsLabel);

        refreshRateLabel.setText(DBMessageViewer.getI18NMessage("customizer.refreshRate"));
        refreshRateLabel.setLabelFor(_refreshRate);
        refreshRateLabel.setToolTipText(DBMessageViewer.getI18NMessage("customizer.refreshRateTip"));

        // Registered before initialize() fills the field, so any document change made there also
        // passes through this listener.
        _refreshRate.getDocument().addDocumentListener(this);

        secondsLabel.setText(DBMessageViewer.getI18NMessage("customizer.seconds"));

        GridBagLayout page = new GridBagLayout();

        setLayout(page);

        JLabel glue = new JLabel(" ");
        add(glue);

        GridBagConstraints pageConstraints = new GridBagConstraints();
        pageConstraints.anchor = GridBagConstraints.EAST;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.gridx = 0;
        pageConstraints.gridy = 0;
        pageConstraints.insets = new Insets(5, 5, 0, 5);
        pageConstraints.weightx = 1;
        page.setConstraints(_displayPanel, pageConstraints);

        pageConstraints = new GridBagConstraints();
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.gridx = 0;
        pageConstraints.gridy = 1;
        pageConstraints.weightx = 1;
        pageConstraints.weighty = 0;
        page.setConstraints(refreshRatePanel, pageConstraints);

        pageConstraints = new GridBagConstraints();
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.gridx = 0;
        // Row 2 is left empty and GridBagLayout gives an empty row no height; the glue has the
        // only nonzero weighty, so it takes all spare vertical space and keeps both panels at the
        // top.
        pageConstraints.gridy = 3;
        pageConstraints.weightx = 1;
        pageConstraints.weighty = 1;
        page.setConstraints(glue, pageConstraints);

        displayPanelConstraints.anchor = GridBagConstraints.WEST;
        displayPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        displayPanelConstraints.gridx = 0;
        displayPanelConstraints.gridy = 0;
        displayPanelConstraints.weightx = 1;
        displayPanelConstraints.insets = new Insets(0, 5, 0, 0);
        gridBagLayout21.setConstraints(_messagesOnly, displayPanelConstraints);

        displayPanelConstraints = new GridBagConstraints();
        displayPanelConstraints.anchor = GridBagConstraints.WEST;
        displayPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        displayPanelConstraints.gridx = 0;
        displayPanelConstraints.gridy = 1;
        displayPanelConstraints.weightx = 1;
        displayPanelConstraints.insets = new Insets(0, 5, 0, 0);
        gridBagLayout21.setConstraints(_timeAndMessages, displayPanelConstraints);

        GridBagConstraints refreshRatePanelConstraints = new GridBagConstraints();
        refreshRatePanelConstraints.anchor = GridBagConstraints.WEST;
        refreshRatePanelConstraints.gridx = 0;
        refreshRatePanelConstraints.gridy = 0;
        refreshRatePanelConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagLayout2.setConstraints(refreshRateLabel, refreshRatePanelConstraints);

        refreshRatePanelConstraints = new GridBagConstraints();
        refreshRatePanelConstraints.anchor = GridBagConstraints.WEST;
        refreshRatePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        refreshRatePanelConstraints.gridx = 1;
        refreshRatePanelConstraints.gridy = 0;
        refreshRatePanelConstraints.insets = new Insets(5, 5, 5, 5);
        // Adds twice the field's preferred height to its width, so a field 20 pixels tall is drawn
        // 40 pixels wider than its preferred size.
        refreshRatePanelConstraints.ipadx = _refreshRate.getPreferredSize().height * 2;
        refreshRatePanelConstraints.weightx = 0;
        refreshRatePanelConstraints.weighty = 1;
        gridBagLayout2.setConstraints(_refreshRate, refreshRatePanelConstraints);

        refreshRatePanelConstraints = new GridBagConstraints();
        refreshRatePanelConstraints.anchor = GridBagConstraints.WEST;
        refreshRatePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        refreshRatePanelConstraints.gridx = 2;
        refreshRatePanelConstraints.gridy = 0;
        refreshRatePanelConstraints.insets = new Insets(5, 0, 5, 5);
        refreshRatePanelConstraints.ipadx = 100;
        // The seconds label takes the row's horizontal weight plus 100 pixels of padding, so spare
        // width goes to its cell and the label and field stay together at the left.
        refreshRatePanelConstraints.weightx = 1;
        gridBagLayout2.setConstraints(secondsLabel, refreshRatePanelConstraints);

        // The selection is set before the listener is attached, so copying the stored flag does
        // not call setShowTimeAndMessage and mark the properties dirty; when the flag is false,
        // _messagesOnly keeps the selection given above.
        _timeAndMessages.setSelected(DBMessageViewerProperties.getShowTimeAndMessage());
        _timeAndMessages.addItemListener(this);
    }

    public void changedUpdate(DocumentEvent e) {
        // Converts on every change, so typing 12 stores 1000 after the first key and 12000 after
        // the second.
        DBMessageViewerProperties.setRefreshRate(_refreshRate.getValue() * 1000);
    }

    /**
     * Insertions and removals are handled like attribute changes, so typing and deleting both
     * update the stored rate at once.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Only _timeAndMessages has this listener, but since the buttons share a ButtonGroup, choosing
     * _messagesOnly deselects it and fires this event too, so both choices are recorded.
     */
    public void itemStateChanged(ItemEvent e) {
        DBMessageViewerProperties.setShowTimeAndMessage(_timeAndMessages.isSelected());
    }

    public void initialize() {
        // Integer division drops the fraction: a stored 4500 shows as 4, and the next edit of the
        // field stores 4000.
        _refreshRate.setValue(DBMessageViewerProperties.getRefreshRate() / 1000);
    }

    /**
     * Accepts everything, since each edit has already been copied into the properties by the
     * listeners.
     */
    public boolean validateChanges() {
        return true;

    }

    public String getTitle() {
        return DBMessageViewer.getI18NMessage("dbmessageviewer.messageViewer");
    }

    public void destroy() {
        // Detaching the listeners first stops later widget changes from writing into the shared
        // static state; reset() then replaces any unstored edits with the values held in system
        // properties.
        _refreshRate.getDocument().removeDocumentListener(this);
        _timeAndMessages.removeItemListener(this);
        DBMessageViewerProperties.reset();
        // The help manager is static, so releasing it here affects every page instance; showHelp()
        // creates a new one on demand.
        if(_helpManager != null) {
            _helpManager.releaseResources();
            _helpManager = null;
        }
    }
    
    public void showHelp() {
        if(_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        
        _helpManager.showHelpIndex(DBMessageViewerHelpConstants.HELP_DBMESSAGE_VIEWER_CUSTOMIZATION,
                SwingUtilities.getWindowAncestor(this));
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Shared by every instance of the page and created lazily by showHelp().
     */
    private static SAHelpManager _helpManager = null;

    ButtonGroup _messageGroup = new ButtonGroup();
    JPanel _displayPanel =  new JPanel();
    SybRadioButton _messagesOnly = new SybRadioButton();
    SybRadioButton _timeAndMessages = new SybRadioButton();
    IntegerTextField _refreshRate = new IntegerTextField();

}

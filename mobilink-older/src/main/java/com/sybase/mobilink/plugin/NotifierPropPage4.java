/*
 * Backs the logic tab of a notifier's property dialog. One combo box picks among a fixed set of
 * notifier events, and a single editor shows the statement for the picked event. Each
 * NotifierEvent caches its statement text, loaded from the notifier property of the same name.
 * Switching the combo box saves the editor text into the item being deselected and loads the newly
 * selected item's text. onOk saves the current item, then writes back each event whose cached text
 * differs from the notifier's property.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.editor.SCEditor;
import com.sybase.mobilink.Notifier;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NotifierPropPage4 extends DefaultSCPageController implements DocumentListener, MLResourceConstants,
        ItemListener {

    /**
     * Each event name serves both as the notifier property name and as the combo box label.
     */
    private NotifierEvent[] _events = { new NotifierEvent("begin_connection"), //$NON-NLS-1$
            new NotifierEvent("begin_poll"), //$NON-NLS-1$
            new NotifierEvent("end_connection"), //$NON-NLS-1$
            new NotifierEvent("end_poll"), //$NON-NLS-1$
            new NotifierEvent("request_cursor"), //$NON-NLS-1$
            new NotifierEvent("request_delete"), //$NON-NLS-1$
            new NotifierEvent("shutdown_query") }; //$NON-NLS-1$

    private ProviderSupport _ps;

    /** The notifier we're showing properties for */
    private Notifier _notifier;

    /** Was the notifier modified? */
    private boolean _isModified;

    private SQLAnyComboBox _eventComboBox;

    SQLAnyEditor _statementEditor;

    protected NotifierPropPage4(SCDialogSupport p_dialogSupport, JPanel p_gridOrganizer, MLPlugin p_plugin,
            Notifier p_notifier) throws Exception {

        super(p_dialogSupport, p_gridOrganizer, ProviderSupport.get(p_plugin).getString("TABP_LOGIC")); //$NON-NLS-1$

        _notifier = p_notifier;
        _ps = ProviderSupport.get(p_plugin);

        NotifierPropLogicPageGO go = (NotifierPropLogicPageGO) p_gridOrganizer;

        _eventComboBox = go.eventComboBox;
        ((JComboBox) _eventComboBox).addItemListener(this);
        // Must be set before the first addItem below: adding to an empty combo box selects that
        // item, and the listener registered above then calls restore into this editor.
        _statementEditor = go.statementEditor;

        NotifierEvent selectedEvent = null;

        for (int i = 0; i < _events.length; ++i) {
            NotifierEvent ne = _events[i];
            // A missing property gives an empty statement; the text is set before addItem so that
            // any restore fired by the add shows the loaded value.
            ne.setStatement(_notifier.getStringProperty(ne.getName(), "")); //$NON-NLS-1$
            ((JComboBox) _eventComboBox).addItem(ne);
        }

        // selectedEvent is not assigned in the loop, so the page always opens on the first event;
        // restore is also called directly in case selecting it fired no event.
        if (null == selectedEvent) {
            // default to the first event
            selectedEvent = _events[0];
        }

        ((JComboBox) _eventComboBox).setSelectedItem(selectedEvent);
        selectedEvent.restore();

        p_dialogSupport.setEnabledStandardButtons(15);
    }

    public void onInitDialog() {
    }

    /**
     * Return true if the notifier was modified on this page.
     * 
     * @return true or false
     */
    public boolean isModified() {
        return _isModified;
    }

    public void setModified(boolean modified) {
        _isModified = modified;
    }

    /**
     * Show help topic
     */
    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_NOTIFIER_LOGIC", super._dialogSupport); //$NON-NLS-1$
    }

    public boolean onOk() {
        // The statement of the selected event may have been edited without
        // switching items in the combobox, so itemStateChanged was not called
        // for it; save it manually.
        boolean status = true;
        NotifierEvent ne = (NotifierEvent) ((JComboBox) _eventComboBox).getSelectedItem();
        ne.save();

        // Compares each cached statement with the stored property, where a missing property reads
        // as empty. Only differing events are written, so an event left empty with no property is
        // not added.
        for (int i = 0; i < _events.length; ++i) {
            ne = _events[i];
            String nVal = _notifier.getStringProperty(ne.getName(), "");//$NON-NLS-1$

            if (!ne.getStatement().equals(nVal)) {
                // We have a modified value!
                _notifier.setProperty(ne.getName(), ne.getStatement());
                _isModified = true;
            }

        }

        return status;
    }

    /**
     * Detaches the combo listener before dropping the controls; call this only after onOk, which
     * still reads the editor.
     */
    public void releaseResources() {
        _ps = null;
        _notifier = null;

        ((JComboBox) _eventComboBox).removeItemListener(this);
        _eventComboBox = null;
        _statementEditor = null;

        super.releaseResources();
    }

    public void changedUpdate(DocumentEvent p_e) {
    }

    public void insertUpdate(DocumentEvent p_e) {
        changedUpdate(p_e);
    }

    public void removeUpdate(DocumentEvent p_e) {
        changedUpdate(p_e);
    }

    /**
     * An item was changed in the combobox
     */
    public void itemStateChanged(ItemEvent p_e) {
        // Deselecting the old item arrives as its own event and saves the editor text into it
        // before the new item's text replaces it.
        NotifierEvent cme = (NotifierEvent) p_e.getItem();

        if (p_e.getStateChange() == ItemEvent.SELECTED) {
            cme.restore();
        } else {
            cme.save();
        }
    }

    private final class NotifierEvent {
        private String _name;

        private String _statement;

        NotifierEvent(String p_name) {
            _statement = ""; //$NON-NLS-1$
            _name = p_name;
        }

        public String getName() {
            return _name;
        }

        public String getStatement() {
            return _statement;
        }

        public void restore() {
            ((SCEditor) _statementEditor).setText(_statement);
        }

        public void save() {
            // Null editor text becomes empty, so onOk's equals check on the cached statement
            // cannot fail.
            String statement = ((JEditorPane) _statementEditor).getText();

            if (statement == null) {
                statement = ""; //$NON-NLS-1$
            }

            if (!statement.equals(_statement)) {
                _statement = statement;
            }
        }

        public void setStatement(String p_statement) {
            if (p_statement == null) {
                p_statement = ""; //$NON-NLS-1$
            }

            _statement = p_statement;
        }

        public String toString() {
            // This is only used by combobox, so we'll show the name of this
            // event
            // instead of its statement content.
            return getName();
        }
    }
}

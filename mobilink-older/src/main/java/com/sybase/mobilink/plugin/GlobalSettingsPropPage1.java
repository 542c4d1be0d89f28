/*
 * Edits the global notification verbosity level through a combo box of four levels, 0 to 3. The
 * constructor fills the combo box from the shared settings object and selects the matching entry.
 * Choosing an item only raises a modified flag. onOk writes the chosen level back into that
 * settings object, and only when it differs from the stored one. The owning dialog reads the flag
 * through isModified and resets it with setModified.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.GlobalNotificationSettings;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GlobalSettingsPropPage1 extends DefaultSCPageController
                                  implements DocumentListener,
                                                    MLResourceConstants,
                                                    ItemListener {
    //
    // inner class used as the elements of the verbosity level combo box
    //
    private final class VerbosityLevel {
        VerbosityLevel(String idString, int l) {
            _id = idString;
            _level = l;
        }
        
        public int getLevel() {
            return _level;
        }

        /**
         * The combo box shows whatever this returns. The resource string is looked up on the first
         * call and cached after that. It relies on the outer _ps, which the constructor assigns
         * before any item is added.
         */
        public String toString() {
            if ( _display == null ) {
                _display = _ps.getString( _id );
            }
            return _display;
        }

        private String _id;
        private int _level;
        private String _display;
    }

    /**
     * Array order is display order, and each entry's level equals its index, 0 to 3.
     */
    private VerbosityLevel[] _levels = new VerbosityLevel[] {
        new VerbosityLevel( "GLOBALSETTINGS_VERBOSITY_0", 0 ),
        new VerbosityLevel( "GLOBALSETTINGS_VERBOSITY_1", 1 ),
        new VerbosityLevel( "GLOBALSETTINGS_VERBOSITY_2", 2 ),
        new VerbosityLevel( "GLOBALSETTINGS_VERBOSITY_3", 3 )
    };

    ProviderSupport _ps;
    private SQLAnyComboBox _verbosityComboBox;
    private boolean _isModified;
    private GlobalNotificationSettings _settings;

    protected GlobalSettingsPropPage1(SCDialogSupport ds, JPanel jp, 
                                      MLPlugin plugin, GlobalNotificationSettings s )
        throws Exception {
        super(ds, jp, ProviderSupport.get(plugin).getString("TABP_GENERAL"));
        _settings = s;
        _ps = ProviderSupport.get(plugin);

        _verbosityComboBox
            = ((GlobalSettingsPropGeneralPageGO) jp).verbosityComboBox;

        // Example: a stored level of 2 selects the third entry. A stored level of 7 matches
        // nothing, so the first entry (level 0) is selected instead.
        VerbosityLevel selLevel = null;
        int settingsLevel = s.getVerbosityLevel();
        for ( int i=0; i<_levels.length; i++ ) {
            VerbosityLevel level = _levels[i];
            ((JComboBox) _verbosityComboBox).addItem( level );
            if ( level.getLevel() == settingsLevel ) {
                selLevel = level;
            }
        }
        if ( selLevel == null ) {
            selLevel = _levels[0];
        }
        ((JComboBox) _verbosityComboBox).setSelectedItem( selLevel );
        ((JComboBox) _verbosityComboBox).addItemListener(this);

        // set the standard buttons for this property sheet
        ds.setEnabledStandardButtons( 15 );
    }

    public void onInitDialog() {
    }

    public boolean isModified() {
        return _isModified;
    }

    public void setModified( boolean b ) {
        _isModified = b;
    }

    public void onHelp() {
        _ps.showHelpIndex(IMLHelpConstants.MLH_PROP_GLOBALS_GEN,
                          super._dialogSupport);
    }

    /**
     * Always returns true. When the level changed, _isModified is set so the owning dialog knows
     * there is something to save.
     */
    public boolean onOk() {
        boolean isOK = true;

        int global = _settings.getVerbosityLevel();
        VerbosityLevel selLevel
            = (VerbosityLevel) ((JComboBox) _verbosityComboBox).getSelectedItem();
        int selected = selLevel.getLevel();
        if ( selected != global ) {
            _settings.setVerbosityLevel( selected );
            _isModified = true;
        }

        return isOK;
    }

    /**
     * The listener is removed while the field still holds the combo box, before the field is
     * cleared.
     */
    public void releaseResources() {
        ((JComboBox) _verbosityComboBox).removeItemListener(this);
        _verbosityComboBox = null;
        _ps = null;
        _settings = null;

        super.releaseResources();
    }

    /**
     * Any document change marks the page modified; insertUpdate and removeUpdate delegate here.
     */
    public void changedUpdate(DocumentEvent d) {
        _isModified = true;
    }

    public void insertUpdate(DocumentEvent d) {
        changedUpdate(d);
    }

    public void removeUpdate(DocumentEvent d) {
        changedUpdate(d);
    }

    /**
     * Every item event sets the flag, including the deselection of the old item, and nothing is
     * compared against the stored level.
     */
    public void itemStateChanged(ItemEvent e) {
        _isModified = true;
    }
}

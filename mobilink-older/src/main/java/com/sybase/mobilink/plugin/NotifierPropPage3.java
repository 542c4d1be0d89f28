/*
 * Backs the polling tab of a notifier's property dialog. The constructor parses the notifier's
 * polling interval text (such as "1H 30M 0S") into seconds and clamps it to 1..86399. It then
 * either selects the matching preset in the combo box or switches to custom mode. In both cases
 * the spinners show the value split into hours, minutes and seconds. Item and change listeners
 * switch which controls are enabled and set the modified flag. onOk reparses the stored text and,
 * when the chosen seconds differ, writes a newly formatted interval back to the notifier;
 * releaseResources then detaches the listeners and drops references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Notifier;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NotifierPropPage3 extends DefaultSCPageController implements DocumentListener, MLResourceConstants,
        ItemListener, ChangeListener {

    /**
     * Presets offered in the combo box, each a resource key for its label and a length in seconds.
     * The constructor selects one only when the parsed interval equals its seconds exactly; for
     * example "5M" gives 300 and picks the five-minute entry.
     */
    private PollingInterval[] _intervals = { new PollingInterval("NOTIFIER_POLLING_EVERY30SEC", 30), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY1MIN", 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY5MIN", 5 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY10MIN", 10 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY15MIN", 15 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY20MIN", 20 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY30MIN", 30 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY1HR", 60 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY2HR", 120 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY4HR", 240 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY8HR", 480 * 60), //$NON-NLS-1$
            new PollingInterval("NOTIFIER_POLLING_EVERY12HR", 720 * 60) //$NON-NLS-1$
    };

    /**
     * Resource and help lookup for the plug-in; PollingInterval.toString also reads its labels
     * through this field.
     */
    ProviderSupport _ps;

    /** The notifier we're showing properties for */
    private Notifier _notifier;

    /** Was the notifier modified? */
    private boolean _isModified;

    private SQLAnyRadioButton _predefinedRadioButton;

    private SQLAnyRadioButton _customRadioButton;

    private SQLAnyComboBox _pollComboBox;

    private SQLAnyLabel _everyLabel;

    private SQLAnyIntegerSpinner _hoursSpinBox;

    private SQLAnyLabel _hoursLabel;

    private SQLAnyIntegerSpinner _minutesSpinBox;

    private SQLAnyLabel _minutesLabel;

    private SQLAnyIntegerSpinner _secondsSpinBox;

    private SQLAnyLabel _secondsLabel;

    protected NotifierPropPage3(SCDialogSupport p_dialogSupport, JPanel p_gridOrganizer, MLPlugin p_plugin,
            Notifier p_notifier) throws Exception {

        super(p_dialogSupport, p_gridOrganizer, ProviderSupport.get(p_plugin).getString("TABP_POLLING")); //$NON-NLS-1$
        _notifier = p_notifier;
        _ps = ProviderSupport.get(p_plugin);

        // The grid organizer must be the polling-page layout or this cast fails; its controls are
        // copied into fields so the listeners and onOk can reach them.
        NotifierPropPollingPageGO go = (NotifierPropPollingPageGO) p_gridOrganizer;
        _predefinedRadioButton = go.predefinedRadioButton;
        _customRadioButton = go.customRadioButton;
        _pollComboBox = go.pollComboBox;
        _everyLabel = go.everyLabel;
        _hoursSpinBox = go.hoursSpinBox;
        _hoursLabel = go.hoursLabel;
        _minutesSpinBox = go.minutesSpinBox;
        _minutesLabel = go.minutesLabel;
        _secondsSpinBox = go.secondsSpinBox;
        _secondsLabel = go.secondsLabel;

        // Initialize our spinboxes and comboboxes here.
        int seconds = 0;
        // Parses a string of number and unit pairs. A number followed by a word starting with h or
        // m is scaled by 3600 or 60; any other word, such as S, adds the number as plain seconds.
        // For example "1H 30M 0S" gives 3600 + 1800 + 0 = 5400. A null interval leaves seconds at
        // 0, which the clamp below turns into 1.
        String interval = p_notifier.getPollingInterval();

        if (interval != null) {
            StreamTokenizer st = new StreamTokenizer(new StringReader(interval));
            // numberExpected is 1 while waiting for a number and 0 while waiting for its unit;
            // tokens that do not fit the current state, such as two numbers in a row, are skipped.
            int numberExpected = 1;
            int n = 0;

            try {
                for (;;) {
                    int tt = st.nextToken();

                    if (tt == StreamTokenizer.TT_EOF) {
                        if (numberExpected == 0) {
                            // The seconds was at the end of the string, without
                            // an "S" to indicate
                            // seconds
                            seconds += n;
                        }
                        break;
                    }

                    if (numberExpected != 0 && tt == StreamTokenizer.TT_NUMBER) {
                        // A fractional value such as 1.5 is truncated to 1 before any scaling.
                        n = (int) st.nval;
                        numberExpected = 0;
                    } else if (numberExpected == 0 && tt == StreamTokenizer.TT_WORD) {
                        // Only the first letter of the unit counts, case-insensitively, so "h",
                        // "hr" and "Hours" all scale by 3600.
                        char s = Character.toLowerCase(st.sval.charAt(0));

                        if (s == 'h') {
                            n *= 3600;
                        } else if (s == 'm') {
                            n *= 60;
                        }

                        seconds += n;
                        n = 0;
                        numberExpected = 1;
                    }
                }
            } catch (java.io.IOException ee) {
                // we won't ever get one; ignore
            }
        }

        // clamp into the range 1 second .. 23:59:59
        seconds = (seconds < 1 ? 1 : (seconds > (23 * 3600) + (59 * 60) + 59 ? (23 * 3600) + (59 * 60) + 59 : seconds));

        PollingInterval intervalToSelect = null;

        // The combo box is filled and its item selected before this page registers as its
        // listener, so populating it does not set the modified flag.
        for (int i = 0; i < _intervals.length; ++i) {
            PollingInterval pi = _intervals[i];
            ((JComboBox) _pollComboBox).addItem(pi);

            if (pi.getSeconds() == seconds) {
                intervalToSelect = pi;
            }

        }

        if (intervalToSelect != null) {
            // We found a predefined interval that equals the value specified.
            // Select that predefined interval in the combo box and select the
            // 'Predefined' radio button.
            ((JComboBox) _pollComboBox).setSelectedItem(intervalToSelect);
            _predefinedRadioButton.setSelected(true);
            ((JComboBox) _pollComboBox).setEnabled(true);

            // In preset mode the custom controls are disabled but still receive the parsed value
            // below.
            _everyLabel.setEnabled(false);
            _hoursSpinBox.setEnabled(false);
            _hoursLabel.setEnabled(false);
            _minutesSpinBox.setEnabled(false);
            _minutesLabel.setEnabled(false);
            _secondsSpinBox.setEnabled(false);
            _secondsLabel.setEnabled(false);
        } else {
            // True custom!
            _customRadioButton.setSelected(true);
            ((JComboBox) _pollComboBox).setEnabled(false);

            _everyLabel.setEnabled(true);
            _hoursSpinBox.setEnabled(true);
            _hoursLabel.setEnabled(true);
            _minutesSpinBox.setEnabled(true);
            _minutesLabel.setEnabled(true);
            _secondsSpinBox.setEnabled(true);
            _secondsLabel.setEnabled(true);
        }

        // Splits the clamped value for the spinners; for example 5400 gives h = 1, m = (5400 -
        // 3600) / 60 = 30, s = 0. Because seconds is at most 86399, h never exceeds 23. The
        // spinners are filled in both modes, so switching to custom starts from the current value.
        int h = seconds / 3600;
        int m = (seconds - (h * 3600)) / 60;
        int s = (seconds - (h * 3600) - (m * 60));

        _hoursSpinBox.setValue(h);
        _minutesSpinBox.setValue(m);
        _secondsSpinBox.setValue(s);

        // Listeners are attached only after every control holds its initial value, so the setValue
        // and setSelected calls above do not reach stateChanged or itemStateChanged.
        _predefinedRadioButton.addItemListener(this);
        _customRadioButton.addItemListener(this);
        ((JComboBox) _pollComboBox).addItemListener(this);

        _hoursSpinBox.addChangeListener(this);
        _minutesSpinBox.addChangeListener(this);
        _secondsSpinBox.addChangeListener(this);

        p_dialogSupport.setEnabledStandardButtons(15);
    }

    /**
     * Return true if the notifier was modified on this page.
     * 
     * @return true or false
     */
    public boolean isModified() {
        return _isModified;
    }

    /**
     * Within this class the flag is only ever set to true, so clearing it is left to callers of
     * this method.
     */
    public void setModified(boolean modified) {
        _isModified = modified;
    }

    /**
     * Show help topic
     */
    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_NOTIFIER_POLL", super._dialogSupport); //$NON-NLS-1$
    }

    /**
     * Stores the chosen polling interval in the notifier if it differs from
     * the current one.
     */
    public boolean onOk() {
        // status is never changed, so onOk always returns true.
        boolean status = true;
        int seconds = 0;

        // A preset takes its seconds from the selected combo item, while custom mode sums the
        // spinners; for example 2, 5 and 10 give 7200 + 300 + 10 = 7510. Both paths are clamped
        // the same way as in the constructor.
        if (_predefinedRadioButton.isSelected()) {
            seconds = ((PollingInterval) ((JComboBox) _pollComboBox).getSelectedItem()).getSeconds();
        } else {
            seconds = (_hoursSpinBox.getIntValue() * 3600) + (_minutesSpinBox.getIntValue() * 60) + _secondsSpinBox.getIntValue();
        }

        // clamp into the range 1 second .. 23:59:59
        seconds = (seconds < 1 ? 1 : (seconds > (23 * 3600) + (59 * 60) + 59 ? (23 * 3600) + (59 * 60) + 59 : seconds));

        // The stored interval is reparsed with the same rules as in the constructor. An unchanged
        // choice therefore compares equal even when the stored text is formatted differently; "90"
        // and "1M 30S" both give 90.
        int otherSeconds = 0;
        String interval = _notifier.getPollingInterval();

        if (interval != null) {
            StreamTokenizer st = new StreamTokenizer(new StringReader(interval));
            int numberExpected = 1;
            int n = 0;

            try {
                for (;;) {
                    int tt = st.nextToken();

                    if (tt == StreamTokenizer.TT_EOF) {
                        if (numberExpected == 0) {
                            // The seconds was at the end of the string, without
                            // an "S" to indicate
                            // seconds
                            otherSeconds += n;
                        }
                        break;
                    }

                    if (numberExpected != 0 && tt == StreamTokenizer.TT_NUMBER) {
                        n = (int) st.nval;
                        numberExpected = 0;
                    } else if (numberExpected == 0 && tt == StreamTokenizer.TT_WORD) {
                        char s = Character.toLowerCase(st.sval.charAt(0));

                        if (s == 'h') {
                            n *= 3600;
                        } else if (s == 'm') {
                            n *= 60;
                        }

                        otherSeconds += n;
                        n = 0;
                        numberExpected = 1;
                    }
                }
            } catch (java.io.IOException ee) {
                // we won't ever get one; ignore
            }
        }

        otherSeconds = (otherSeconds < 1 ? 1
                : (otherSeconds > (23 * 3600) + (59 * 60) + 59 ? (23 * 3600) + (59 * 60) + 59 : otherSeconds));

        // Only a difference in seconds rewrites the notifier; a modified flag set by the listeners
        // alone never changes the stored text.
        if (seconds != otherSeconds) {
            // We had a modification to the polling interval. Build the new value
            // (e.g. "1H 30M 0S") and update the notifier in memory.
            StringBuffer buffer = new StringBuffer();
            int remaining = seconds;

            // Hours and minutes are written only when nonzero, but seconds always are. So 45 gives
            // "45S", 3600 gives "1H 0S", and 5410 gives "1H 30M 10S".
            if (remaining >= 3600) {
                int hours = remaining / 3600;
                remaining -= hours * 3600;
                buffer.append(hours);
                buffer.append('H');
            }

            if (remaining >= 60) {
                int minutes = remaining / 60;
                remaining -= minutes * 60;

                if (buffer.length() > 0) {
                    buffer.append(' ');
                }

                buffer.append(minutes);
                buffer.append('M');
            }

            if (buffer.length() > 0) {
                buffer.append(' ');
            }

            buffer.append(remaining);
            buffer.append('S');

            _notifier.setPollingInterval(buffer.toString());
            _isModified = true;
        }

        return status;
    }

    /**
     * onOk does all the necessary work, so let's just release our resources
     * here.
     */
    public void releaseResources() {
        // Meant to run after onOk has written its result. The listeners are removed before the
        // controls are dropped, so the grid organizer's controls no longer call back into this
        // page.
        _ps = null;
        _notifier = null;
        _hoursSpinBox.removeChangeListener(this);
        _minutesSpinBox.removeChangeListener(this);
        _secondsSpinBox.removeChangeListener(this);

        ((JComboBox) _pollComboBox).removeItemListener(this);
        _predefinedRadioButton.removeItemListener(this);
        _customRadioButton.removeItemListener(this);

        _predefinedRadioButton = null;
        _customRadioButton = null;
        _pollComboBox = null;
        _hoursSpinBox = null;
        _minutesSpinBox = null;
        _secondsSpinBox = null;
        _everyLabel = null;
        _hoursLabel = null;
        _minutesLabel = null;
        _secondsLabel = null;

        super.releaseResources();
    }

    public void changedUpdate(DocumentEvent p_e) {
        // nothing to do here
    }

    public void insertUpdate(DocumentEvent p_e) {
        changedUpdate(p_e);
    }

    public void removeUpdate(DocumentEvent p_e) {
        changedUpdate(p_e);
    }

    /**
     * A radio button or the combobox selection changed state
     */
    public void itemStateChanged(ItemEvent p_e) {
        // Branches on the event source, not on SELECTED or DESELECTED. The predefined button
        // enables only the combo box, and the custom button enables only the spinners and their
        // labels. Any other source, in practice the combo box, marks the page modified, so
        // toggling a radio button alone does not set the flag.
        Object src = p_e.getSource();

        if (src == _predefinedRadioButton) {
            ((JComboBox) _pollComboBox).setEnabled(true);

            _everyLabel.setEnabled(false);
            _hoursSpinBox.setEnabled(false);
            _hoursLabel.setEnabled(false);
            _minutesSpinBox.setEnabled(false);
            _minutesLabel.setEnabled(false);
            _secondsSpinBox.setEnabled(false);
            _secondsLabel.setEnabled(false);
        } else if (src == _customRadioButton) {
            ((JComboBox) _pollComboBox).setEnabled(false);

            _everyLabel.setEnabled(true);
            _hoursSpinBox.setEnabled(true);
            _hoursLabel.setEnabled(true);
            _minutesSpinBox.setEnabled(true);
            _minutesLabel.setEnabled(true);
            _secondsSpinBox.setEnabled(true);
            _secondsLabel.setEnabled(true);
        } else {
            _isModified = true;
        }
    }

    /**
     * A value changed for the hours, minutes, or seconds spinboxes.
     */
    public void stateChanged(ChangeEvent p_evt) {
        // Any spinner change marks the page modified, though onOk still decides by comparing
        // seconds.
        _isModified = true;
    }

    /**
     * Combo box entry pairing a label resource key with a length in seconds.
     */
    private final class PollingInterval {
        private String _id;

        private String _display;

        private int _seconds;

        PollingInterval(String p_id, int p_seconds) {
            _id = p_id;
            _seconds = p_seconds;
        }

        public int getSeconds() {
            return _seconds;
        }

        /**
         * The combo box shows this text; the label is looked up through _ps on first use and
         * cached in _display.
         */
        public String toString() {
            if (_display == null) {
                _display = _ps.getString(_id);
            }

            return _display;
        }
    }
}

/*
 * Provides the shared machinery for modal dialogs that edit a semicolon-separated name=value
 * option string. OptionList parses the incoming string into a hashtable through the overridable
 * storeOption hook. A subclass's addPages builds DialogPage tables over that shared OptionList and
 * an OptionItem array. On OK each DialogPage writes the edited cells back into the same
 * OptionList, runs the subclass's validate, and then regenerates the string with genOptionString,
 * which the subclass returns from getOptString after showDialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPropertyData;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/** Base dialog to generate an option string. */
abstract class DeployWizBaseOptionDlg extends SQLAnyBaseDialogController {
    //------------------------------------------------------------
    // Inner Object definition
    //-----------------------------------------------------------
    static class ListItem {
        /**
         * toString returns this text, so anything that renders the item as text shows the display
         * name.
         */
        private String _displayName;
        /**
         * Text written into the option string; an empty value makes DialogPage.onOk remove the
         * option.
         */
        private String _optValue;

        ListItem(String displayName, String optValue) {
            _displayName = displayName;
            _optValue = optValue;
        }

        public @Override
        String toString() {
            return _displayName;
        }

        String getDisplayName() {
            return _displayName;
        }

        String getOptValue() {
            return _optValue;
        }
    }

    // Static object defining each option used to create the option list.
    static class OptionItem {
        private String _name;
        private String _desc;
        /**
         * Cell type code handed to SQLAnyPropertyData; 4 marks a pick-list option whose _options
         * are consulted on load and on OK, and DialogPage.onOk reads any other code as plain text.
         */
        private int _optType;
        /**
         * Choices consulted for type 4 options.
         */
        private ListItem[] _options;
        private String _initVal;

        OptionItem(String name, String desc, int optType, String initVal, ListItem[] options) {
            _name = name;
            _desc = desc;
            _optType = optType;
            _options = options;
            _initVal = initVal;
        }

        String getName() {
            return _name;
        }

        String getDesc() {
            return _desc;
        }

        int getOptType() {
            return _optType;
        }

        ListItem[] getOptList() {
            return _options;
        }

        String getInitValue() {
            return _initVal;
        }
    }

    //-------------------------------------------------------------------------------
    // Class data
    //-------------------------------------------------------------------------------
    private String _optStr;

    //-------------------------------------------------------------------------------
    // Intializing the dialog pages
    //-------------------------------------------------------------------------------
    DeployWizBaseOptionDlg(SCDialogSupport ds, OptionItem[] optList, String optStr, String caption, int numPgs) {
        // The page array is sized to numPgs and left empty; addPages must fill it. addPages runs
        // inside this constructor, before any subclass constructor body or instance field
        // initializer, so a subclass field it assigns must have no initializer or it would be
        // reset afterwards.
        super(ds, new SCPageController[numPgs], (numPgs > 1 ? 2 : 0));
        addPages(ds, optList, optStr);
        _dialogSupport.setDialogController(this);
        _dialogSupport.setTitle(caption);
        _dialogSupport.setResizable(true);
        _dialogSupport.setStandardButtons(true);
        _dialogSupport.setHelpButton(false);
        _dialogSupport.setModal(true);
    }

    // Corresponding page in the dialog. Derived class must override this
    // method.
    protected abstract void addPages(SCDialogSupport ds, OptionItem[] optList, String optStr);

    // Get the option string. Derived class must override this method.
    abstract String getOptString();

    //-------------------------------------------------------------------------------
    // Running the dialog
    //-------------------------------------------------------------------------------
    boolean showDialog() {
        // Returns whatever render reports; read the result with getOptString afterwards.
        return _dialogSupport.render();
    }

    //-------------------------------------------------------------------------------
    // Inner Object definition
    //-------------------------------------------------------------------------------

    //------------------------------------------------------------
    // Helper object to parse out an option.
    //
    static class ParseRet {
        boolean _error;
        /**
         * Stays -1 until parseAPair records the input length, and isDone is false while it is -1,
         * so a fresh ParseRet never reads as finished.
         */
        int _strLen;
        /**
         * Holds the skipped text of a segment that has no '=', for example "junk" from "junk;a=1".
         */
        String _errText;
        /**
         * Index where the next name starts; after the last pair it can be length + 1, which isDone
         * still counts as done.
         */
        int _pos;
        String _name;
        String _value;

        ParseRet() {
            _error = false;
            _strLen = -1;
            _errText = null;
            _pos = 0;
            _name = null;
            _value = null;
        }

        boolean isDone() {
            return (_strLen != -1) && (_pos >= _strLen);
        }
    }

    //------------------------------------------------------------
    // Structure/Object for storing the command line options.
    //
    static class OptionList {
        private Hashtable<String, String> _optValues;

        /**
         * Parses one name=value pair starting at info._pos, or at 0 when info is null, and returns
         * a new ParseRet whose _pos points past the pair's terminating ';'. dlimKeyValue lists
         * openers at even indexes and their closers at the following odd index. Names and values
         * are not trimmed, so "a=1; b=2" yields the name " b".
         */
        private ParseRet parseAPair(String line, char dlimKeyValue[], ParseRet info) {
            ParseRet ret = new ParseRet();
            // Closers still expected; a ';' ends the value only while this is empty, and nested
            // openers push further closers.
            Stack<Object> s = new Stack<Object>();
            int i;
            int nameStartPos;
            if (info == null) {
                nameStartPos = 0;
            } else {
                if (info.isDone()) {
                    ret._pos = info._pos; // the info object could have been
                    // altered.
                    return ret;
                }
                nameStartPos = info._pos;
            }
            ret._strLen = line.length();

            int equalPos = line.indexOf('=', nameStartPos); // trying to find
            // name
            int semiColonPos = line.indexOf(';', nameStartPos); // scanning for
            // invalid
            // option

            if ((semiColonPos != -1) && ((equalPos == -1) || (semiColonPos < equalPos))) {
                // A ';' comes before any '=': the text up to it is reported as an error and
                // parsing resumes after the ';'. For ";;a=1" the first call reports empty error
                // text and moves to position 1.
                ret._errText = line.substring(nameStartPos, semiColonPos);
                ret._error = true;
                ret._pos = semiColonPos + 1;
                return ret;
            } else if ((equalPos == -1) && (semiColonPos == -1)) {
                // Neither delimiter remains, so the rest of the line is an error and _pos jumps to
                // the end; an empty line therefore finishes in one call with isDone true.
                ret._errText = line.substring(nameStartPos);
                ret._error = true;
                ret._pos = line.length();
                return ret;
            }

            // allow option values to contain ';' inside delimiter pairs
            ret._name = line.substring(nameStartPos, equalPos);

            int valuePos = equalPos + 1;
            int semiColonPair = -1;
            for (i = valuePos; i < line.length(); i++) {
                char c = line.charAt(i);
                // Closers are checked before openers, so a character that closes the current level
                // is consumed here and cannot also open a new one.
                if (!s.empty() && c == (Character) s.peek()) {
                    s.pop();
                    continue;
                }
                if (dlimKeyValue != null) {
                    for (int ii = 0; ii < dlimKeyValue.length; ii += 2) {
                        if (c == dlimKeyValue[ii]) {
                            s.push(dlimKeyValue[ii + 1]);
                            break;
                        }
                    }
                }
                // With delimiters {'{','}'} and "AuthParms={a;b};TableOrder=t1", the '{' pushes
                // '}', the inner ';' is ignored, the '}' pops, and the next ';' ends the value
                // "{a;b}" with its braces kept.
                if (s.empty()) {
                    if (c == ';') {
                        semiColonPair = i;
                        break;
                    }
                }
            }
            // No top-level ';' was found, including when an opener is never closed: the value runs
            // to the end, i equals the line length, and _pos becomes length + 1.
            if (semiColonPair == -1) {
                semiColonPair = i;
            }
            ret._value = line.substring(valuePos, semiColonPair);
            ret._pos = semiColonPair + 1;

            return ret;
        }

        /**
         * Replaces the whole stored set with the pairs in line. Error segments are dropped, and a
         * repeated name keeps its last value because each pair overwrites the hashtable entry.
         */
        void parseStr(String line, char dlimKeyValue[]) {
            ParseRet info = null;
            if (_optValues == null) {
                _optValues = new Hashtable<String, String>();
            } else {
                _optValues.clear();
            }
            while ((info == null) || !info.isDone()) {
                info = parseAPair(line, dlimKeyValue, info);
                if (!info._error) {
                    // Goes through the overridable storeOption hook so subclasses can normalize
                    // names and values while parsing.
                    storeOption(info._name, info._value);
                }
            }
        }

        // delegate method to store Option.
        void storeOption(String name, String value) {
            storeOptionItem(name, value);
        }

        // delegate method to store Option Item.
        void storeOptionItem(String name, String value) {
            // Stores without the storeOption hook; DialogPage.onOk uses this so edited values skip
            // subclass translation.
            _optValues.put(name, value);
        }

        // delegate method to remove Option.
        void removeOption(String name) {
            _optValues.remove(name);
        }

        // delegate method to get the option
        String getOption(String name) {
            // Returns null for an absent name; the check methods below treat that like an empty
            // value.
            return _optValues.get(name);
        }

        // generate the option string from the stored options.
        String genOptionString() {
            // Hashtable enumeration order is not insertion order, so pairs may come out in a
            // different order than they were parsed. An empty set gives "". Values are appended
            // unchanged, so a protected value such as "{a;b}" round-trips with its braces.
            boolean firstItem = true;
            StringBuilder sb = new StringBuilder(256);
            String value;
            String key;
            for (Enumeration<String> e = _optValues.keys(); e.hasMoreElements();) {
                key = e.nextElement();
                value = _optValues.get(key);
                if (firstItem) {
                    firstItem = false;
                } else {
                    sb.append(";");
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }

            return sb.toString();
        }
    }

    //------------------------------------------------------------
    // Incorrect Choices check
    //
    // Return false if the option values of optName1 & optName2 both
    // have non-empty entry.
    //
    protected boolean incompatibleOptCheck(OptionList ol, String optName1, String optName2) {
        String optVal1 = ol.getOption(optName1);
        String optVal2 = ol.getOption(optName2);

        // A missing or empty value on either side means there is no conflict.
        if (((optVal1 == null) || optVal1.isEmpty()) || ((optVal2 == null) || optVal2.isEmpty())) {
            return true;
        }

        // Both option names fill the message placeholders, and the error is shown over this
        // dialog's JDialog before returning false.
        String errMsg = MessageText.format(Support.getString("DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS"),
                new Object[] { optName1, optName2 });
        Support.showError(_dialogSupport.getJDialog(), errMsg);
        return false;
    }

    //------------------------------------------------------------
    // List Checks
    //
    // Return true if the given value is a defined list value.
    //
    protected boolean listCheck(OptionList ol, String optName, String[] list) {
        boolean found = false;
        String optVal = ol.getOption(optName);
        // An unset option passes; a set value must equal one list entry ignoring case, so "TRUE"
        // matches "true".
        if ((optVal == null) || optVal.isEmpty()) {
            return true;
        }

        for (String entry : list) {
            if (optVal.compareToIgnoreCase(entry) == 0) {
                found = true;
                break;
            }
        }
        if (!found) {
            String errMsg = MessageText
                    .format(Support.getString("DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE"), new Object[] { optName });
            Support.showError(_dialogSupport.getJDialog(), errMsg);
            return false;
        }
        return true;
    }

    //------------------------------------------------------------
    // Dialog pages
    //
    // Dialog page to edit option values in a table.
    //
    abstract static class DialogPage extends SQLAnyBasePageController {
        /**
         * Column 0 holds the option name with its OptionItem as user data, column 1 the
         * description and column 2 the editable SQLAnyPropertyData; onOk reads cells back by these
         * indexes.
         */
        private SQLAnyPropertyTable _optTable;
        private SQLAnyTextField _otherOptsField = null;
        private OptionItem[] _optList;
        /**
         * Shared with the owning dialog; onOk writes edited values into it, and those writes stay
         * even when validation then fails.
         */
        private OptionList _profile;
        /**
         * Null until onOk completes successfully.
         */
        private String _optStr = null;
        /**
         * Tab index of this page; -1 means showErrorRow leaves tab selection alone, and any other
         * value requires the panel's parent to be a JTabbedPane.
         */
        protected int _pageIndex = -1;

        DialogPage(SCDialogSupport ds, OptionItem[] optList, OptionList profile, String helpTopicIdStr) {
            super(ds, new SQLAnyGridBagPanel(), helpTopicIdStr);

            _optList = optList;
            _profile = profile;

            SQLAnyTableColumnInfo colInfos[] = {
                new SQLAnyTableColumnInfo(Support.getString("DEPLOY_OPTBASE_TBLH_OPTION"),
                        Support.getString("DEPLOY_OPTBASE_TBLT_OPTION")),
                new SQLAnyTableColumnInfo(Support.getString("DEPLOY_OPTBASE_TBLH_DESCRIPTION"),
                        Support.getString("DEPLOY_OPTBASE_TBLT_DESCRIPTION")),
                new SQLAnyTableColumnInfo(Support.getString("DEPLOY_OPTBASE_TBLH_VALUE"),
                        Support.getString("DEPLOY_OPTBASE_TBLT_VALUE")) };

            _optTable = new SQLAnyPropertyTable(colInfos);

            _panel.add(new JScrollPane(_optTable), new GridBagConstraints(0, 2, 0, 1, 1.0, 1.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0));

            for (OptionItem entry : _optList) {
                addTableRow(_profile, entry, _optTable);
            }

            // set the Value Table's Column 3 so that it won't truncate too much.
            _optTable.insertRow(0, new String[] { "", "", "XXXXXXXXXXXXXXXX" });
            // The temporary row of sixteen 'X' characters widens the value column during sizing
            // and is removed again below, so it never remains among the real rows.
            UIUtils.sizeTableColumnsToFit(_optTable, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);
            Dimension d = _optTable.getPreferredSize();
            // The viewport is fixed at 16 rows tall, however many options there are.
            d.height = 16 * _optTable.getRowHeight(); // 16 row tall
            _optTable.setPreferredScrollableViewportSize(d);
            _optTable.removeRow(0);
        }

        /**
         * Selects this page's tab when it has one, then selects and focuses the first row whose
         * column 0 text equals optName exactly, case included; with no match the selection is
         * unchanged.
         */
        protected void showErrorRow(String optName) {
            if (_pageIndex != -1) {
                ((JTabbedPane) getJPanel().getParent()).setSelectedIndex(_pageIndex);
            }
            int rowCnt = _optTable.getModel().getRowCount();
            for (int i = 0; i < rowCnt; ++i) {
                if (_optTable.getValueAt(i, 0).toString().equals(optName)) {
                    _optTable.setRowSelectionInterval(i, i);
                    _optTable.requestFocus();
                    break;
                }
            }
        }

        String getOptStr() {
            return _optStr;
        }

        abstract boolean validate(OptionList ol);

        /**
         * Maps typed text back to an option value by matching either the display name or the value
         * itself, ignoring case, so typing "TRUE" gives "true". Returns null when nothing matches.
         */
        private String getListOptValue(OptionItem entry, String displayValue) {
            for (ListItem item : entry.getOptList()) {
                if ((displayValue.compareToIgnoreCase(item.getDisplayName()) == 0)
                        || (displayValue.compareToIgnoreCase(item.getOptValue()) == 0)) {
                    return item.getOptValue();
                }
            }

            // Find none.
            return null;
        }

        private void addTableRow(OptionList profile, OptionItem entry, SQLAnyPropertyTable table) {
            // Null when the option is not set in the profile.
            String value = profile.getOption(entry.getName());
            int optType = entry.getOptType();

            // type 4 options take their value from the option's list
            if ((value != null) && (entry.getOptType() == 4)) {
                // A stored list value is shown by its display name; a value that matches no entry
                // stays as raw text and the row gets cell type 5 instead of 4.
                String dispVal = null;
                for (ListItem item : entry.getOptList()) {
                    if (value.compareToIgnoreCase(item.getOptValue()) == 0) {
                        dispVal = item.getDisplayName();
                        break;
                    }
                }

                if (dispVal == null) {
                    // value is not one of the list entries
                    optType = 5;
                } else {
                    value = dispVal;
                }
            }

            SQLAnyPropertyData newPData = new SQLAnyPropertyData(optType, value, entry.getOptList());
            table.addRow(new java.lang.Object[] { new SQLAnyTextUserData(entry.getName(), entry),
                new SQLAnyTextUserData(entry.getDesc(), null),
                newPData });
        }

        public @Override
        boolean onOk() {
            if (!super.onOk()) {
                return false;
            }
            // Stops any open cell editor first so the text being typed is committed to the model
            // before the rows are read.
            if (_optTable.isEditing()) {
                _optTable.getCellEditor().stopCellEditing();
            }

            int nRows = _optTable.getRowCount();
            for (int i = 0; i < nRows; ++i) {
                SQLAnyTextUserData nCell = (SQLAnyTextUserData) _optTable.getValueAt(i, 0);
                OptionItem entry = (OptionItem) nCell.getUserData();
                SQLAnyPropertyData vCell = (SQLAnyPropertyData) _optTable.getValueAt(i, 2);

                String value = null;

                // Special handling for list type option.
                if (entry.getOptType() == 4) {
                    if (vCell.value == null) {
                        value = null;
                    } else if (vCell.value instanceof ListItem) {
                        value = ((ListItem) vCell.value).getOptValue();
                    } else {
                        value = getListOptValue(entry, (String) vCell.value);

                        if (value == null) {
                            // Stops at the first offending row, so the rows after it are not
                            // written back.
                            this.showErrorRow(nCell.toString());
                            String errMsg = MessageText
                                    .format(Support.getString("DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE"),
                                            new Object[] { entry.getName() });
                            Support.showError(_dialogSupport.getJDialog(), errMsg);
                            return false;
                        }
                    }
                } else {
                    value = (String) vCell.value;
                }

                // Blank or whitespace-only values, including a choice whose value is empty, remove
                // the option; all other values are stored trimmed.
                if ((value == null) || value.trim().isEmpty()) {
                    _profile.removeOption(entry.getName());
                } else {
                    _profile.storeOptionItem(entry.getName(), value.trim());
                }
            }

            // Validate the option settings.
            if (!validate(_profile)) {
                // Validation runs only after every row has been written, so it sees the complete
                // updated profile; on failure _optStr keeps its previous value.
                return false;
            }

            // Built from the whole profile, so parsed options that have no table row are kept in
            // the output.
            _optStr = _profile.genOptionString();

            return true;
        }
    }
}

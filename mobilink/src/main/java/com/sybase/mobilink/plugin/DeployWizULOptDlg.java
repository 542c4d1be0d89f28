/*
 * Supplies a one-page dialog that edits the UL client synchronization option string. addPages
 * parses the incoming string into a ULOptionList with '{' and '}' as a protecting pair. That list
 * maps names to their spelling in _optList and rewrites boolean aliases, and a ULDialogPage is
 * built over it. On OK the page rejects three pairs of options that are both true, and
 * getOptString returns the string the page generated.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.MessageText;

import java.util.Hashtable;

/**
 * Generate option string options for UL utility.
 */

class DeployWizULOptDlg extends DeployWizBaseOptionDlg {
    //------------------------------------------------------------
    // Inner Object definition
    //
    // Structure/Object for creating the option list.
    private static final ListItem DEFAULT_ITEM = new ListItem(" ", "");
    /**
     * These items are declared before _boolChoices and _optList, which read them during static
     * initialization in textual order; moving them below would leave null entries.
     */
    private static final ListItem TRUE_ITEM = new ListItem(Support.getString("DEPLOY_ULOPT_CMBO_TRUE"), "true");
    private static final ListItem FALSE_ITEM = new ListItem(Support.getString("DEPLOY_ULOPT_CMBO_FALSE"), "false");

    /**
     * Normalizes each parsed pair before it is stored, using the static _optList, _boolOptions and
     * _boolAliases tables.
     */
    static class ULOptionList extends OptionList {
        @Override
        void storeOption(String name, String value) {
            String optName = name;
            // Correct the option to its case
            for (OptionItem item : _optList) {
                // The name match ignores case, so "continuedownload" is stored as
                // ContinueDownload; an unknown name is kept exactly as written.
                if (name.compareToIgnoreCase(item.getName()) == 0) {
                    optName = item.getName();
                    break;
                }
            }

            // translate the boolean option.
            String optVal;
            if (_boolOptions.get(optName) == null) {
                optVal = value;
            } else {
                // The alias lookup is case-sensitive on the value: "yes" becomes "true", but
                // "YES", "true" or any other text is stored unchanged.
                optVal = _boolAliases.get(value);
                if (optVal == null) {
                    optVal = value;
                }
            }

            super.storeOption(optName, optVal);
        }
    }

    private static final ListItem[] _boolChoices = { DEFAULT_ITEM, TRUE_ITEM, FALSE_ITEM };

    private final static String ALLOWDOWNLOADDUPROWS = "AllowDownloadDupRows";
    private final static String AUTHPARMS = "AuthParms";
    private final static String CHECKPOINTSTORE = "CheckpointStore";
    private final static String CONTINUEDOWNLOAD = "ContinueDownload";
    private final static String DISABLECONCURRENCY = "DisableConcurrency";
    private final static String DOWNLOADONLY = "DownloadOnly";
    private final static String KEEPPARTIALDOWNLOAD = "KeepPartialDownload";
    private final static String SENDCOLUMNNAMES = "SendColumnNames";
    private final static String SENDDOWNLOADACK = "SendDownloadACK";
    private final static String TABLEORDER = "TableOrder";
    private final static String UPLOADONLY = "UploadOnly";

    /**
     * Used as a set of boolean option names; only the presence of a key is checked.
     */
    private static Hashtable<String, String> _boolOptions;
    private static Hashtable<String, String> _boolAliases;

    /** table used to store the UL Options; type 4 picks from a list, type 2 is free text */
    static final OptionItem[] _optList = { new OptionItem(ALLOWDOWNLOADDUPROWS,
            Support.getString("DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC"), 4,
            DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(AUTHPARMS, Support.getString("DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC"), 2,
                    "", null), new OptionItem(CHECKPOINTSTORE,
                    Support.getString("DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC"), 4,
                    DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(CONTINUEDOWNLOAD, Support.getString("DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(DISABLECONCURRENCY, Support.getString("DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(DOWNLOADONLY, Support.getString("DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(KEEPPARTIALDOWNLOAD, Support.getString("DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(SENDCOLUMNNAMES, Support.getString("DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(SENDDOWNLOADACK, Support.getString("DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
            new OptionItem(TABLEORDER, Support.getString("DEPLOY_ULOPT_TBLC_TABLEORDER_DESC"),
                    2, "", null),
            new OptionItem(UPLOADONLY, Support.getString("DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC"),
                    4, DEFAULT_ITEM.getDisplayName(), _boolChoices) };

    // Dialog page to generate UL Options values.
    //------------------------------------------------------------
    class ULDialogPage extends DialogPage {
        /**
         * Passes an empty help topic, and _pageIndex stays -1, so error rows are selected without
         * switching tabs.
         */
        ULDialogPage(SCDialogSupport ds, OptionItem[] optList, OptionList profile) {
            super(ds, optList, profile, "");
        }

        @Override
        boolean validate(OptionList ol) {
            // The checks stop at the first conflict, so only one error is shown, and their order
            // decides which pair is reported.
            boolean valid = true;

            if (valid) {
                valid = this.incompatibleBoolCheck(ol, CONTINUEDOWNLOAD, UPLOADONLY);
            }

            if (valid) {
                valid = this.incompatibleBoolCheck(ol, CONTINUEDOWNLOAD, DOWNLOADONLY);
            }

            if (valid) {
                valid = this.incompatibleBoolCheck(ol, DOWNLOADONLY, UPLOADONLY);
            }

            return valid;
        }

        //------------------------------------------------------------
        // Incorrect Choices check
        //
        // Return false if the boolean values of optName1 & optName2 are both
        // TRUE
        //
        private boolean incompatibleBoolCheck(OptionList ol, String optName1, String optName2) {
            String optVal1 = ol.getOption(optName1);
            String optVal2 = ol.getOption(optName2);

            // Only a value equal to "true" ignoring case counts, so "false", an unset option or
            // other text passes; ContinueDownload=true with UploadOnly=false is accepted.
            if (((optVal1 == null) || (optVal1.compareToIgnoreCase(TRUE_ITEM.getOptValue()) != 0))
                    || ((optVal2 == null) || (optVal2.compareToIgnoreCase(TRUE_ITEM.getOptValue()) != 0))) {
                return true;
            }

            // Selects the first option's row, then shows a message naming both options and the
            // true display text.
            this.showErrorRow(optName1);
            String errMsg = MessageText.format(Support.getString("DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS"),
                    new Object[] { optName1, optName2, TRUE_ITEM.getDisplayName() });
            Support.showError(_dialogSupport.getJDialog(), errMsg);
            return false;
        }
    }

    /**
     * Assigned by addPages during the base constructor; it has no initializer, so this class's own
     * field initialization does not overwrite it.
     */
    private ULDialogPage _dlgPage;

    //-------------------------------------------------------------------------------
    // Intializing the boolean option tables
    //-------------------------------------------------------------------------------
    static {
        // Static initialization finishes before any instance exists, so ULOptionList.storeOption
        // sees both tables filled.
        _boolOptions = new Hashtable<String, String>();
        _boolOptions.put(ALLOWDOWNLOADDUPROWS, "");
        _boolOptions.put(CHECKPOINTSTORE, "");
        _boolOptions.put(CONTINUEDOWNLOAD, "");
        _boolOptions.put(DISABLECONCURRENCY, "");
        _boolOptions.put(DOWNLOADONLY, "");
        _boolOptions.put(KEEPPARTIALDOWNLOAD, "");
        _boolOptions.put(SENDCOLUMNNAMES, "");
        _boolOptions.put(SENDDOWNLOADACK, "");
        _boolOptions.put(UPLOADONLY, "");

        _boolAliases = new Hashtable<String, String>();
        _boolAliases.put("on", TRUE_ITEM.getOptValue());
        _boolAliases.put("1", TRUE_ITEM.getOptValue());
        _boolAliases.put("yes", TRUE_ITEM.getOptValue());
        _boolAliases.put("off", FALSE_ITEM.getOptValue());
        _boolAliases.put("0", FALSE_ITEM.getOptValue());
        _boolAliases.put("no", FALSE_ITEM.getOptValue());
    }

    DeployWizULOptDlg(SCDialogSupport ds, String optStr) {
        // One page, so the page array has a single slot that addPages fills.
        super(ds, _optList, optStr, Support.getString("DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS"), 1);
    }

    @Override
    String getOptString() {
        // Null until the page's onOk succeeds.
        return _dlgPage.getOptStr();
    }

    @Override
    protected void addPages(SCDialogSupport ds, OptionItem[] optList, String optStr) {
        OptionList profile = new ULOptionList();
        // The braces protect a ';' inside a value, so "AuthParms={x;y}" stays one option.
        profile.parseStr(optStr, new char[] { '{', '}' });
        _dlgPage = new ULDialogPage(ds, optList, profile);
        _pageControllers[0] = _dlgPage;
    }
}

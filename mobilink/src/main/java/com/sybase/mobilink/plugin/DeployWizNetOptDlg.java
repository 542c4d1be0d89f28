/*
 * Builds the client network option table for the deploy wizard and turns it back into an option
 * string. optionsFor picks the rows for the chosen protocol. The constructor hands those rows and
 * the existing option string to the base dialog. addPages parses that string into an OptionList
 * and puts one NetDialogPage in the first page slot. The page's validate method checks
 * cross-option rules before getOptString reads the edited string back from that same page.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.util.MessageText;

import java.util.ArrayList;
import java.util.List;

/**
 * Generate the option string of the client network protocol options (the options after the
 * host and port) of the deploy wizard, for the protocol chosen there.
 */
class DeployWizNetOptDlg extends DeployWizBaseOptionDlg {

    /**
     * DEFAULT_ITEM is the first choice in every list. Its display name " " is the starting cell
     * text of every list row, and its option value is the empty string.
     */
    private static final ListItem DEFAULT_ITEM = new ListItem(" ", "");
    /**
     * Each ListItem pairs a localized label shown in the combo box with the literal value written
     * into the option string, here "on".
     */
    private static final ListItem ON_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_ON"), "on");
    private static final ListItem OFF_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_OFF"), "off");
    private static final ListItem YES_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_Y"), "y");
    private static final ListItem NO_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_N"), "n");
    private static final ListItem ZLIB_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_ZLIB"), "zlib");
    private static final ListItem NONE_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_NONE"), "none");
    private static final ListItem RSA_ITEM = new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_RSA"), "rsa");

    /**
     * Every choice array starts with DEFAULT_ITEM, so the user can leave any list option unset.
     * _encryptionChoices is shared by e2ee_type and tls_type.
     */
    private static final ListItem[] _onOffChoices = { DEFAULT_ITEM, ON_ITEM, OFF_ITEM };
    private static final ListItem[] _yesNoChoices = { DEFAULT_ITEM, YES_ITEM, NO_ITEM };
    private static final ListItem[] _compressionChoices = { DEFAULT_ITEM, ZLIB_ITEM, NONE_ITEM };
    private static final ListItem[] _encryptionChoices = { DEFAULT_ITEM, RSA_ITEM };
    private static final ListItem[] _versionChoices = { DEFAULT_ITEM,
            new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_VER_10"), "1.0"),
            new ListItem(Support.getString("DEPLOY_NETOPT_CMBO_VER_11"), "1.1") };

    /**
     * These names serve two purposes: they label the rows, and they are the keys that the
     * validation checks look up in the OptionList.
     */
    private static final String BUFFER_SIZE = "buffer_size";
    private static final String CERTIFICATE_COMPANY = "certificate_company";
    private static final String CERTIFICATE_NAME = "certificate_name";
    private static final String CERTIFICATE_UNIT = "certificate_unit";
    private static final String CLIENT_PORT = "client_port";
    private static final String COMPRESSION = "compression";
    private static final String CUSTOM_HEADER = "custom_header";
    private static final String E2EE_PUBLIC_KEY = "e2ee_public_key";
    private static final String E2EE_TYPE = "e2ee_type";
    private static final String FIPS = "fips";
    private static final String HTTP_BUFFER_RESPONSES = "http_buffer_responses";
    private static final String HTTP_PASSWORD = "http_password";
    private static final String HTTP_PROXY_PASSWORD = "http_proxy_password";
    private static final String HTTP_PROXY_USERID = "http_proxy_userid";
    private static final String HTTP_USERID = "http_userid";
    private static final String IDENTITY = "identity";
    private static final String IDENTITY_NAME = "identity_name";
    private static final String IDENTITY_PASSWORD = "identity_password";
    private static final String NETWORK_ADAPTER_NAME = "network_adapter_name";
    private static final String NETWORK_LEAVE_OPEN = "network_leave_open";
    private static final String NETWORK_NAME = "network_name";
    private static final String PERSISTENT = "persistent";
    private static final String PROXY_HOST = "proxy_host";
    private static final String PROXY_PORT = "proxy_port";
    private static final String SET_COOKIE = "set_cookie";
    private static final String TIMEOUT = "timeout";
    private static final String TLS_TYPE = "tls_type";
    private static final String TRUSTED_CERTIFICATES = "trusted_certificates";
    private static final String URL_SUFFIX = "url_suffix";
    private static final String VERSION = "version";
    private static final String ZLIB_DOWNLOAD_WINDOW_SIZE = "zlib_download_window_size";
    private static final String ZLIB_UPLOAD_WINDOW_SIZE = "zlib_upload_window_size";

    /** Options of every protocol; type 4 picks from a list, type 2 is free text. */
    private static final OptionItem[] _commonOpts = {
            text(BUFFER_SIZE, "DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC"),
            text(CLIENT_PORT, "DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC"),
            list(COMPRESSION, "DEPLOY_NETOPT_TBLC_COMPRESSION_DESC", _compressionChoices),
            list(E2EE_TYPE, "DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC", _encryptionChoices),
            text(E2EE_PUBLIC_KEY, "DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC"),
            text(NETWORK_ADAPTER_NAME, "DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC"),
            list(NETWORK_LEAVE_OPEN, "DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC", _onOffChoices),
            text(NETWORK_NAME, "DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC"),
            text(TIMEOUT, "DEPLOY_NETOPT_TBLC_TIMEOUT_DESC"),
            text(ZLIB_DOWNLOAD_WINDOW_SIZE, "DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC"),
            text(ZLIB_UPLOAD_WINDOW_SIZE, "DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC") };

    /** Options of HTTP and HTTPS. */
    private static final OptionItem[] _httpOpts = {
            text(CUSTOM_HEADER, "DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC"),
            list(HTTP_BUFFER_RESPONSES, "DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC", _onOffChoices),
            text(HTTP_PASSWORD, "DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC"),
            text(HTTP_PROXY_PASSWORD, "DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC"),
            text(HTTP_PROXY_USERID, "DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC"),
            text(HTTP_USERID, "DEPLOY_NETOPT_TBLC_HTTP_USER_DESC"),
            list(PERSISTENT, "DEPLOY_NETOPT_TBLC_PERSISTENT_DESC", _onOffChoices),
            text(PROXY_HOST, "DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC"),
            text(PROXY_PORT, "DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC"),
            text(SET_COOKIE, "DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC"),
            text(URL_SUFFIX, "DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC"),
            list(VERSION, "DEPLOY_NETOPT_TBLC_VERSION_DESC", _versionChoices) };

    /** Options of TLS and HTTPS. */
    private static final OptionItem[] _tlsOpts = {
            text(CERTIFICATE_COMPANY, "DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC"),
            text(CERTIFICATE_NAME, "DEPLOY_NETOPT_TBLC_CERT_NAME_DESC"),
            text(CERTIFICATE_UNIT, "DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC"),
            list(FIPS, "DEPLOY_NETOPT_TBLC_FIPS_DESC", _yesNoChoices),
            text(IDENTITY, "DEPLOY_NETOPT_TBLC_IDENTITY_DESC"),
            text(IDENTITY_NAME, "DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC"),
            text(IDENTITY_PASSWORD, "DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC"),
            list(TLS_TYPE, "DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC", _encryptionChoices),
            text(TRUSTED_CERTIFICATES, "DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC") };

    /**
     * Builds a free-text row, type 2, with an empty starting value and no choice array.
     */
    private static OptionItem text(String name, String descKey) {
        return new OptionItem(name, Support.getString(descKey), 2, "", null);
    }

    /**
     * Builds a pick-list row, type 4. It starts on the blank default label and offers the given
     * choices.
     */
    private static OptionItem list(String name, String descKey, ListItem[] choices) {
        return new OptionItem(name, Support.getString(descKey), 4, DEFAULT_ITEM.getDisplayName(), choices);
    }

    /** The options of the given protocol. */
    static OptionItem[] optionsFor(Project.MLProtocolType type) {
        // Rows are added in a fixed order: the 11 common rows, then the 12 HTTP rows, then the 9
        // TLS rows. The OptionItem objects are the shared static instances. Only the returned
        // array is new on each call.
        List<OptionItem> opts = new ArrayList<OptionItem>();
        for (OptionItem item : _commonOpts) {
            opts.add(item);
        }
        // HTTPS passes both this test and the TLS test below, so it gets all 32 rows. A type that
        // matches neither test gets only the 11 common rows.
        if (type == Project.MLProtocolType.HTTP || type == Project.MLProtocolType.HTTPS) {
            for (OptionItem item : _httpOpts) {
                opts.add(item);
            }
        }
        // TLS alone gets 11 + 9 = 20 rows.
        if (type == Project.MLProtocolType.TLS || type == Project.MLProtocolType.HTTPS) {
            for (OptionItem item : _tlsOpts) {
                opts.add(item);
            }
        }
        return opts.toArray(new OptionItem[opts.size()]);
    }

    /**
     * The dialog's only page, holding every row for the protocol. It adds the cross-field
     * validation on top of DialogPage.
     */
    class NetDialogPage extends DialogPage {
        NetDialogPage(SCDialogSupport ds, OptionItem[] optList, OptionList profile) {
            super(ds, optList, profile, "");
        }

        @Override
        boolean validate(OptionList ol) {
            // The checks are chained with &&, so evaluation stops at the first failure and only
            // that rule's error is shown. For example, client_port "5000-5010" passes, but
            // "123456" fails because it has six digits. buffer_size "64K" and "010M" pass, while
            // "0" fails because at least one digit from 1 to 9 is required.
            return formatCheck(ol, CLIENT_PORT, "\\d{1,5}(-\\d{1,5})?", "DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT")
                    && formatCheck(ol, BUFFER_SIZE, "0*[1-9]\\d*[KkMmGg]?", "DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE")
                    && dependentCheck(ol, HTTP_USERID, HTTP_PASSWORD)
                    && dependentCheck(ol, HTTP_PROXY_USERID, HTTP_PROXY_PASSWORD)
                    && compressionCheck(ol, ZLIB_DOWNLOAD_WINDOW_SIZE)
                    && compressionCheck(ol, ZLIB_UPLOAD_WINDOW_SIZE)
                    && requiredWhenCheck(ol, E2EE_PUBLIC_KEY, E2EE_TYPE, RSA_ITEM)
                    && identityCheck(ol, IDENTITY_NAME)
                    && identityCheck(ol, IDENTITY_PASSWORD);
        }

        /**
         * An unset option, where getOption returns null, always passes. String.matches needs the
         * whole value to fit the pattern, so "64KB" fails the buffer_size pattern.
         */
        private boolean formatCheck(OptionList ol, String optName, String pattern, String errKey) {
            String value = ol.getOption(optName);
            if (value == null || value.matches(pattern)) {
                return true;
            }
            return error(optName, errKey, new Object[] { optName });
        }

        /** Both options set or both unset. */
        private boolean dependentCheck(OptionList ol, String optName1, String optName2) {
            // The two null tests are compared with each other, so the check fails only when
            // exactly one option is set. The row highlighted is the unset one. For example, if
            // http_userid is set without http_password, the http_password row is marked.
            if ((ol.getOption(optName1) == null) == (ol.getOption(optName2) == null)) {
                return true;
            }
            return error(ol.getOption(optName1) == null ? optName1 : optName2,
                    "DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS", new Object[] { optName1, optName2 });
        }

        /** A zlib window size needs zlib compression. */
        private boolean compressionCheck(OptionList ol, String optName) {
            // equalsIgnoreCase on a null compression value returns false. So a zlib window size
            // with compression left blank or set to "none" fails, and "ZLIB" passes. On failure
            // the compression row is highlighted, not the window-size row.
            if (ol.getOption(optName) == null || ZLIB_ITEM.getOptValue().equalsIgnoreCase(ol.getOption(COMPRESSION))) {
                return true;
            }
            return error(COMPRESSION, "DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET",
                    new Object[] { COMPRESSION, ZLIB_ITEM.getOptValue(), optName });
        }

        /** optName must be given when whenName is set to whenValue. */
        private boolean requiredWhenCheck(OptionList ol, String optName, String whenName, ListItem whenValue) {
            // The check passes when the key is given, or when e2ee_type is anything other than
            // rsa, including unset. For example, e2ee_type=rsa with no e2ee_public_key marks the
            // e2ee_public_key row.
            if (ol.getOption(optName) != null || !whenValue.getOptValue().equalsIgnoreCase(ol.getOption(whenName))) {
                return true;
            }
            return error(optName, "DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET",
                    new Object[] { optName, whenName, whenValue.getOptValue() });
        }

        /** The other identity options need the identity file. */
        private boolean identityCheck(OptionList ol, String optName) {
            // identity_name or identity_password may be set only if identity is also set. On
            // failure the identity row is highlighted, because that is the one the user has to
            // fill in.
            if (ol.getOption(optName) == null || ol.getOption(IDENTITY) != null) {
                return true;
            }
            return error(IDENTITY, "DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY", new Object[] { IDENTITY, optName });
        }

        /**
         * Marks the offending row, then shows the localized message with the given arguments
         * filled in, using the wizard's dialog as parent. It always returns false so each check
         * can return its result directly.
         */
        private boolean error(String rowName, String errKey, Object[] args) {
            this.showErrorRow(rowName);
            Support.showError(_dialogSupport.getJDialog(), MessageText.format(Support.getString(errKey), args));
            return false;
        }
    }

    /**
     * Assigned in addPages. getOptString relies on addPages having run first.
     */
    private NetDialogPage _dlgPage;

    DeployWizNetOptDlg(SCDialogSupport ds, String optStr, Project.MLProtocolType type) {
        // optionsFor runs before the base constructor, so the row list already matches the
        // protocol the wizard passed in.
        super(ds, optionsFor(type), optStr, Support.getString("DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS"), 1);
    }

    @Override
    String getOptString() {
        // Returns the option string that the page builds from the current row values.
        return _dlgPage.getOptStr();
    }

    @Override
    protected void addPages(SCDialogSupport ds, OptionItem[] optList, String optStr) {
        // Parsing the incoming string first makes rows already present in it start with their
        // earlier values rather than the defaults.
        OptionList profile = new OptionList();
        // Braces protect ';' inside values, as in the other option dialogs.
        profile.parseStr(optStr, new char[] { '{', '}' });
        _dlgPage = new NetDialogPage(ds, optList, profile);
        // This dialog has a single page, so it is stored in the first slot of the base class's
        // controller array.
        _pageControllers[0] = _dlgPage;
    }
}

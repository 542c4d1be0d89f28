/*
 * A modal dialog lets the user pick one network protocol and fill in that protocol's options, and
 * collects the result as an MLProtocolSpec. allocDialog builds the dialog support, and the private
 * constructor installs a single DialogPage, which receives the same spec. DialogPage builds one
 * table model per protocol type. Each model is filled from the incoming spec when the spec's type
 * matches, or with defaults otherwise. Choosing a protocol in the combo box swaps that protocol's
 * model into the shared property table. deploy then reads the selected model and the free-text
 * field into a new spec, stores it in the outer _spec field for getProtocolSpec, and checks option
 * dependencies.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project.MLProtocolOption;
import com.sybase.mobilink.Project.MLProtocolSpec;
import com.sybase.mobilink.Project.MLProtocolType;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPropertyData;
import com.sybase.sqlanywhere.util.SQLAnyPropertyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTableModel;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.UIUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EnumMap;

import javax.swing.JScrollPane;

class MobilinkCmdLineProtocolDialog extends SQLAnyBaseDialogController
{

    /**
     * Holds the spec passed to allocDialog until DialogPage.deploy replaces it with a newly built
     * one. It stays null if no spec was supplied and deploy never runs.
     */
    private MLProtocolSpec _spec = null;

    //==================================================================
    // Private class: DropDownItem
    //
    // Consists of an item in the drop-down of communication
    // protocols.
    // It holds the item text, along with the model of options that
    // are been displayed in the table and the type of protocol
    // belonging to the item. This is used so that the type of protocol
    // (such as "tcpip") can be converted to a value for the
    // protocol combo-box.
    //==================================================================

    private static class DropDownItem
    {

        private String _text = null;

        /**
         * The rows for this protocol. actionPerformed installs this model in the option table and
         * deploy reads values from it, so edits stay with this model while the user switches
         * between protocols.
         */
        private SQLAnyTableModel _model = null;

        private MLProtocolType _type = null;

    // Constructor for an item in the drop-down menu.

        DropDownItem(String text,
                     MLProtocolType type,
                     SQLAnyTableModel model)
        {
            this._text = text;
            this._model = model;
            this._type = type;
        }

        /**
         * Returns only the localized text, which is what a default list renderer shows for the
         * item.
         */
        public String toString()
        {
            return _text;
        }

        SQLAnyTableModel getModel()
        {
            return _model;
        }

        MLProtocolType getType()
        {
            return _type;
        }

    }

    //==================================================================
    // Begin: Private class - ChoiceValue.
    //
    // Holds a value for a choice in a combo-box.
    //==================================================================

    private static class ChoiceValue
    {
        /**
         * _displayStr is the text shown in the value cell, and _cmdLineStr is what deploy writes
         * into the spec. The blank choice pairs " " with "", which deploy treats as an unset
         * option.
         */
        private String _displayStr = null;
        private String _cmdLineStr = null;

        ChoiceValue(String displayStr, String cmdLineStr)
        {
            this._displayStr = displayStr;
            this._cmdLineStr = cmdLineStr;
        }

        public String toString()
        {
            return _displayStr;
        }

        /**
         * deploy skips any choice whose command-line form is blank after trimming.
         */
        public String getCmdLineOpt()
        {
            return _cmdLineStr;
        }
    }


    //==================================================================
    // Static map which maps the ML option to the user text for the
    // ML option protocol table.
    //==================================================================

    private static EnumMap<MLProtocolOption, String> _mlProtOptDescMap
                   = new EnumMap<MLProtocolOption, String>(MLProtocolOption.class);

    /**
     * Fills the description shown in column 1 of each table row. insertTableEntry looks each
     * option up here, and EnumMap.get returns null for an option with no entry.
     */
    static
    {
        _mlProtOptDescMap.put(MLProtocolOption.BUFFER_SIZE,
                              Support.getString("MLCMDPROT_TBLC_MAX_BYTES_IN_HTTP_MESSAGE"));
        _mlProtOptDescMap.put(MLProtocolOption.CONFIG,
                              Support.getString("MLCMDPROT_TBLC_OE_CONFIG_FILE"));
        _mlProtOptDescMap.put(MLProtocolOption.E2EE_TYPE,
                              Support.getString("MLCMDPROT_TBLC_E2EE_TYPE"));
        _mlProtOptDescMap.put(MLProtocolOption.E2EE_PRIVATE_KEY,
                              Support.getString("MLCMDPROT_TBLC_E2EE_PRIVATE_KEY_FILE"));
        _mlProtOptDescMap.put(MLProtocolOption.E2EE_PRIVATE_KEY_PASSWORD,
                              Support.getString("MLCMDPROT_TBLC_E2EE_PRIVATE_KEY_PASSWORD"));
        _mlProtOptDescMap.put(MLProtocolOption.FIPS,
                              Support.getString("MLCMDPROT_TBLC_FIPS"));
        _mlProtOptDescMap.put(MLProtocolOption.HEADER_LIMIT,
                              Support.getString("MLCMDPROT_TBLC_HEADER_LIMIT"));
        _mlProtOptDescMap.put(MLProtocolOption.HOST,
                              Support.getString("MLCMDPROT_TBLC_HOST"));
        _mlProtOptDescMap.put(MLProtocolOption.IDENTITY,
                              Support.getString("MLCMDPROT_TBLC_SERVER_IDENTITY_FILE"));
        _mlProtOptDescMap.put(MLProtocolOption.IDENTITY_PWD,
                              Support.getString("MLCMDPROT_TBLC_IDENTITY_FILE_PSWD"));
        _mlProtOptDescMap.put(MLProtocolOption.IGNORE,
                              Support.getString("MLCMDPROT_TBLC_IGNORE"));
        _mlProtOptDescMap.put(MLProtocolOption.LOG_BAD_REQUEST,
                              Support.getString("MLCMDPROT_TBLC_LOG_BAD_HTTP_REQUESTS"));
        _mlProtOptDescMap.put(MLProtocolOption.PORT,
                              Support.getString("MLCMDPROT_TBLC_PORT"));
        _mlProtOptDescMap.put(MLProtocolOption.TLS_TYPE,
                              Support.getString("MLCMDPROT_TBLC_TLS_TYPE"));
        _mlProtOptDescMap.put(MLProtocolOption.TRUSTED_CERT,
                              Support.getString("MLCMDPROT_TBLC_TRUSTED_CERT"));
        _mlProtOptDescMap.put(MLProtocolOption.VERSION,
                              Support.getString("MLCMDPROT_TBLC_DEFAULT_HTTP_VERSION"));
        _mlProtOptDescMap.put(MLProtocolOption.OTHER,
                              Support.getString("MLCMDPROT_TBLC_OTHER_OPTIONS"));
    }


    //==================================================================
    // Show the dialog.
    //==================================================================

    boolean showDialog()
    {
        // Returns whatever render reports; the dialog is modal, as set in the constructor.
        return _dialogSupport.render();
    }

    //==================================================================
    // Static create method.
    //==================================================================

    public static MobilinkCmdLineProtocolDialog allocDialog(Window parent, MLProtocolSpec spec)
    {
        MobilinkCmdLineProtocolDialog dialogController = null;

        // The dialog support is created first because the constructor needs it to build the page
        // and to set the title and buttons.
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);

        dialogController = new MobilinkCmdLineProtocolDialog(dialogSupport, spec);

        return dialogController;
    }

    //==================================================================
    // Private constructor.
    //==================================================================

    private MobilinkCmdLineProtocolDialog(SCDialogSupport dialogSupport, MLProtocolSpec spec)
    {
        // Passes null for the second base-class argument; the page array is filled in below
        // instead.
        super(dialogSupport, null);

        _spec = spec;

        //-----------------------------------------
        // Create page.
        //-----------------------------------------

        _pageControllers = new SCPageController[ 1 ];
        // There is exactly one page, and it gets the same spec so it can prefill its tables and
        // the other-options field.
        _pageControllers[ 0 ] = new DialogPage(dialogSupport, spec);

        // Set dialog info.
        _dialogSupport.setDialogController(this);
        _dialogSupport.setTitle(Support.getString("MLCMDPROT_WINT_REMOTE_NETWORK_PROTOCOL_OPTIONS"));
        _dialogSupport.setResizable(true);
        _dialogSupport.setStandardButtons(true);
        _dialogSupport.setHelpButton(false);
        _dialogSupport.setModal(true);
    }

    //==================================================================
    // Protocol spec.
    //==================================================================

    public MLProtocolSpec getProtocolSpec()
    {
        // deploy replaces _spec before it validates, so after a deploy that returned false this
        // returns the spec that failed validation.
        return _spec;
    }

    //==================================================================
    // Page 1 - Command Line Options.
    //==================================================================

    class DialogPage extends SQLAnyBasePageController
                     implements ActionListener
    {
        /**
         * The protocol chooser; each item carries the table model for its protocol.
         */
        private SQLAnyComboBox<DropDownItem> _protocolType = null;

        private JScrollPane _spane = null;

        /**
         * A single property table whose model is swapped whenever the protocol changes.
         */
        private SQLAnyPropertyTable _optTable = null;

        /**
         * Free text for options not in the table; deploy stores it under MLProtocolOption.OTHER.
         */
        private SQLAnyTextField _otherOptsField = null;

        /**
         * Text placed in a temporary row so that column sizing makes the value column at least as
         * wide as this string.
         */
        private static final String _valueWidthStr = "XXXXXXXXXXXXXXXXXXX";

        /**
         * Choices for YES_NO options. insertTableEntry selects by index (0 No, 1 Yes, 2 blank), so
         * this order must match those indexes.
         */
        private ChoiceValue[] _yesNoOpts =
            { new ChoiceValue(Support.getString("MLCMDPROT_CMBO_NO"), "No"),
              new ChoiceValue(Support.getString("MLCMDPROT_CMBO_YES"), "Yes"),
              new ChoiceValue(" ", "") };

        /**
         * Choices for ENCRYPTION_TYPE options: index 0 is RSA and index 1 is the blank choice.
         */
        private ChoiceValue[] _rsaEccOpts =
              { new ChoiceValue(Support.getString("MLCMDPROT_CMBO_RSA"), "RSA"),
                new ChoiceValue(" ", "") };

        /**
         * Choices for HTTP_VER options: index 0 is 1.0, index 1 is 1.1 and index 2 is blank.
         */
        private ChoiceValue[] _httpVerOpts =
              { new ChoiceValue(Support.getString("MLCMDPROT_CMBO_10"), "1.0"),
                new ChoiceValue(Support.getString("MLCMDPROT_CMBO_11"), "1.1"),
                new ChoiceValue(" ", "") };


        //==============================================================
        // Constructor.
        //==============================================================

        DialogPage(SCDialogSupport dialogSupport, MLProtocolSpec spec)
        {
            super(dialogSupport);

            // Insets run top, left, bottom, right. Labels drop the bottom gap and the controls
            // below them drop the top gap, so each label sits close to its control.
            Insets generalInsets = new Insets(5, 5, 5, 5);
            Insets noTopInsets = new Insets(0, 5, 5, 5);
            Insets noBotInsets = new Insets(5, 5, 0, 5);

            SQLAnyLabel otherOptsLabel = null;

            // Three columns: option name (column 0, with the MLProtocolOption as user data),
            // description (column 1) and value (column 2). deploy reads columns 0 and 2 by index.
            SQLAnyTableColumnInfo[] cmdOptsColInfo =
                new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROT_TBLH_OPTION"),
                                              Support.getString("MLCMDPROT_TTIP_OPTION")),
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROT_TBLH_DESCRIPTION"),
                                              Support.getString("MLCMDPROT_TTIP_DESCRIPTION")),
                    new SQLAnyTableColumnInfo(Support.getString("MLCMDPROT_TBLH_VALUE"),
                                              Support.getString("MLCMDPROT_TTIP_VALUE")) };

            String[] cmdOptsColNames = SQLAnyTableColumnInfo.getColumnNames(cmdOptsColInfo);

            _optTable = new SQLAnyPropertyTable(cmdOptsColInfo);

            // Each protocol gets its own empty model with the same column names, so the table can
            // switch models without its columns changing.
            SQLAnyTableModel tcpipTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

            SQLAnyTableModel httpTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

            SQLAnyTableModel httpsTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

            SQLAnyTableModel tlsTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

            SQLAnyTableModel oeTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

            // No combo item refers to this model. It gets every option with no value and is the
            // first model set on the table.
            SQLAnyTableModel otherTblModel = new SQLAnyTableModel(cmdOptsColNames, 0);

    //+========================================================
    //
    // Build the tables for the each of the protocols.
    //
    //+========================================================

            for (MLProtocolOption opt : MLProtocolOption.values()) {

                // OTHER gets no table row because it is edited through the free-text field.
                if (opt == MLProtocolOption.OTHER) {
                    continue;
                }

                // A model gets only the options the enum marks valid for its protocol. getOptValue
                // supplies the spec's own value only for the spec's protocol and a default for the
                // others.
                if (opt.getValidForTCPIP()) {
                    insertTableEntry(tcpipTblModel,
                                     opt,
                                     getOptValue(spec, opt, MLProtocolType.TCPIP));
                }

                if (opt.getValidForHTTP()) {
                    insertTableEntry(httpTblModel,
                                     opt,
                                     getOptValue(spec, opt, MLProtocolType.HTTP));
                }

                if (opt.getValidForTLS()) {
                    insertTableEntry(tlsTblModel,
                                     opt,
                                     getOptValue(spec, opt, MLProtocolType.TLS));
                }

                if (opt.getValidForHTTPS()) {
                    insertTableEntry(httpsTblModel,
                                     opt,
                                     getOptValue(spec, opt, MLProtocolType.HTTPS));
                }

                if (opt.getValidForOE()) {
                    insertTableEntry(oeTblModel,
                                     opt,
                                     getOptValue(spec, opt, MLProtocolType.OE));
                }

                // Every option except OTHER goes into otherTblModel with a null value, which shows
                // as empty text or the blank choice.
                insertTableEntry(otherTblModel, opt, null);
            }


    //+========================================================
    //
    // Set up the table.
    //
    //+========================================================

            _optTable.setModel(otherTblModel);

            // a dummy entry is inserted so that the value column is sized wide enough

            _optTable.insertRow(0, new String [] { "", "", _valueWidthStr });

            // The row is removed right after sizing, so it never becomes an option row that deploy
            // reads.
            UIUtils.sizeTableColumnsToFit(_optTable, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);

            _optTable.removeRow(0);

            // Fixes the viewport's preferred size while otherTblModel, with every option, is
            // showing, so the scroll pane opens tall enough for any protocol's rows. It is not
            // recomputed when the model changes.
            _optTable.setPreferredScrollableViewportSize(_optTable.getPreferredSize());

            _spane = new JScrollPane(_optTable);

    //+========================================================
    //
    // Other Options Label and Text Field.
    //
    //+========================================================

            otherOptsLabel = new SQLAnyLabel(Support.getString("MLCMDPROT_LBCM_OTHER_OPTIONS"));

            // Grid rows are: 0 protocol label, 1 combo box, 2 table, 3 other-options label, 4
            // other-options field. A gridwidth of 0 is GridBagConstraints.REMAINDER, so each
            // component spans the whole row.
            _panel.add(otherOptsLabel, new GridBagConstraints(0, 3,
                                                              0, 1,
                                                              0.0, 0.0,
                                                              GridBagConstraints.LINE_START,
                                                              GridBagConstraints.NONE,
                                                              noBotInsets,
                                                              0, 0));

            _otherOptsField = new SQLAnyTextField();
            otherOptsLabel.setLabelFor(_otherOptsField);

            // The OTHER value is copied whatever the spec's protocol type, unlike table values,
            // which are used only for the matching protocol.
            if (spec != null) {

                // if the "others" option was set then set it here.

                Object oValue = spec.getOption(MLProtocolOption.OTHER);

                if (oValue != null) {
                    _otherOptsField.setText(oValue.toString());
                }
            }

            // An x weight of 1.0 with horizontal fill lets the field stretch as the dialog widens.
            _panel.add(_otherOptsField, new GridBagConstraints(0, 4,
                                                               0, 1,
                                                               1.0, 0.0,
                                                               GridBagConstraints.LINE_START,
                                                               GridBagConstraints.HORIZONTAL,
                                                               noTopInsets,
                                                               0, 0));

    //+========================================================
    //
    // Protocol Dropdown Label and Dropdown box.
    //
    //+========================================================

            SQLAnyLabel protTypeLabel =
                new SQLAnyLabel(Support.getString("MLCMDPROT_LBCM_COMMUNICATION_PROTOCOL"));

            _panel.add(protTypeLabel, new GridBagConstraints(0, 0,
                                                             0, 1,
                                                             0.0, 0.0,
                                                             GridBagConstraints.LINE_START,
                                                             GridBagConstraints.NONE,
                                                             noBotInsets,
                                                             0, 0));

    //+========================================================
    //
    // Build the dropdown items array.
    //
    //+========================================================

            DropDownItem[] protOpts = {
                new DropDownItem(Support.getString("MLCMDPROT_CMBO_TCPIP"),
                                 MLProtocolType.TCPIP,
                                 tcpipTblModel),
                new DropDownItem(Support.getString("MLCMDPROT_CMBO_HTTP"),
                                 MLProtocolType.HTTP,
                                 httpTblModel),
                new DropDownItem(Support.getString("MLCMDPROT_CMBO_HTTPS"),
                                 MLProtocolType.HTTPS,
                                 httpsTblModel),
                new DropDownItem(Support.getString("MLCMDPROT_CMBO_TLS"),
                                 MLProtocolType.TLS,
                                 tlsTblModel),
                new DropDownItem(Support.getString("MLCMDPROT_CMBO_OUTBOUND_ENABLER"),
                                 MLProtocolType.OE,
                                 oeTblModel) };

            // The listener is added before the initial selection below, so that a selection the
            // combo box reports as an action event installs that protocol's model through
            // actionPerformed instead of leaving otherTblModel showing.
            _protocolType  = new SQLAnyComboBox<DropDownItem>(protOpts);
            _protocolType.addActionListener(this);

            // Selects the item whose type matches the spec's. If none matches, no item is selected
            // here.
            if (spec != null) {
                // Select the appropriate option:
                for (DropDownItem protOpt : protOpts) {
                    if (spec.getProtocolType() == protOpt.getType()) {
                        _protocolType.setSelectedItem(protOpt);
                        break;
                    }
                }

            } else {
                // Set the default to HTTP.
                _protocolType.setSelectedIndex(1);
            }

            // Because the combo box has horizontal fill and an x weight, it widens with the
            // dialog.
            _panel.add(_protocolType, new GridBagConstraints(0, 1,
                                                             0, 1,
                                                             1.0, 0.0,
                                                             GridBagConstraints.LINE_START,
                                                             GridBagConstraints.HORIZONTAL,
                                                             noTopInsets,
                                                             0, 0));

            // Only the table's scroll pane has a y weight and fills both ways, so any extra height
            // goes to it.
            _panel.add(_spane, new GridBagConstraints(0, 2,
                                                      0, 1,
                                                      0.0, 1.0,
                                                      GridBagConstraints.LINE_START,
                                                      GridBagConstraints.BOTH,
                                                      generalInsets,
                                                      0, 0));
        }

        /**
         * Unregisters the listener before dropping references, so no later combo event reaches
         * actionPerformed once the table is null. The base class then releases its own resources.
         */
        public void releaseResources()
        {
            if (_protocolType != null) {
                _protocolType.removeActionListener(this);
                _protocolType = null;
            }

            _spane = null;
            _optTable = null;
            _otherOptsField = null;

            super.releaseResources();
        }

        /**
         * Returns the spec's stored value only when a spec exists and its type equals type;
         * otherwise it returns a per-protocol default. For example, with a null spec, TCPIP with
         * PORT gives "2439" and HTTPS with TLS_TYPE gives "RSA". Type OE, or an option without a
         * default, gives null.
         */
        private Object getOptValue(MLProtocolSpec spec,
                                   MLProtocolOption option,
                                   MLProtocolType type)
        {
            Object oValue = null;

            //+========================================================
            //
            // If the protocol type passed in is supplied and matches the
            // one on the protocol spec then use the value from the spec.
            //
            // If a spec was not passed in or the protocol type is different
            // from the spec's, then select default values based on the
            // protocol type.
            //
            //+========================================================

            if ((spec != null) && (spec.getProtocolType() == type)) {
                // Can be null when the spec lacks the option; insertTableEntry then shows empty
                // text or the blank choice.
                oValue = spec.getOption(option);
            } else {

                switch (type) {
                case TCPIP:
                    switch(option) {
                    case PORT:
                        oValue = "2439";
                        break;
                    default:
                        break;
                    }
                    break;
                case HTTP:
                    switch(option) {
                    case PORT:
                        oValue = "80";
                        break;
                    default:
                        break;
                    }
                    break;
                case HTTPS:
                    switch(option) {
                    case PORT:
                        oValue = "80";
                        break;
                    case TLS_TYPE:
                        oValue = "RSA";
                        break;
                    default:
                        break;
                    }
                    break;
                case TLS:
                    switch(option) {
                    case PORT:
                        oValue = "2439";
                        break;
                    case TLS_TYPE:
                        oValue = "RSA";
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
            }

            return oValue;
        }

        /**
         * Appends one row to tblModel. Column 0 holds the option's name with the option itself as
         * user data, column 1 holds its description from _mlProtOptDescMap, and column 2 holds the
         * value cell built below.
         */
        void insertTableEntry(SQLAnyTableModel tblModel, MLProtocolOption option, Object oValue)
        {
            SQLAnyPropertyData optVal = null;

            //+========================================================
            //
            // Build the value cell from the value passed in:
            //   text options get the value's string form, or ""
            //     if the value is null.
            //   choice options get the matching choice, or the
            //     undefined (" ") choice if the value is null or
            //     unknown.
            //
            // Create instance of SQLAnyPropertyData and insert
            // into table.
            //
            //+========================================================

            switch (option.getType()) {

            case STRING:
            case INT:
            case OTHER:

                // string/int options are left empty if the value passed in is null.

                if (oValue == null) {

                    optVal = new SQLAnyPropertyData(2, "");

                } else {

                    optVal = new SQLAnyPropertyData(2,
                                                    oValue.toString());
                }

                break;

                //+========================================================
                //
                // Set to undefined if no value was passed in,
                //       "No" if the value passed in is "No",
                //       "Yes" if the value passed in is "Yes".
                //
                //+========================================================

            case YES_NO:

                int index;

                // The value is cast to String, so a choice option's value must be a string. For
                // example, "Yes" gives index 1 and "maybe" falls through to index 2, the blank
                // choice.
                String oYesNoValue = (String) oValue;

                if (oYesNoValue == null) {
                    index = 2;  // undefined.
                } else if (oYesNoValue.equals(_yesNoOpts[ 0 ].getCmdLineOpt())) {
                    index = 0;  // No
                } else if (oYesNoValue.equals(_yesNoOpts[ 1 ].getCmdLineOpt())) {
                    index = 1;  // Yes
                } else {
                    index = 2;
                }

                // Passes the selected entry together with the whole choice array.
                optVal = new SQLAnyPropertyData(4, _yesNoOpts[index], _yesNoOpts);

                break;

            case ENCRYPTION_TYPE:

                // Only an exact "RSA" selects index 0. Null or any other string, such as "ECC",
                // gives index 1, the blank choice.
                String oETValue = (String) oValue;

                if (oETValue == null) {
                    index = 1;  // undefined.
                } else if (oETValue.equals(_rsaEccOpts[ 0 ].getCmdLineOpt())) {
                    index = 0;  // RSA
                } else {
                    index = 1;  // Blank.
                }

                optVal = new SQLAnyPropertyData(4, _rsaEccOpts[index], _rsaEccOpts);

                break;

            case HTTP_VER:

                //+========================================================
                //
                // undefined(" ") if no value was passed in.
                // 1.0            if passed in.
                // 1.1            ...
                //
                //+========================================================

                String oHVValue = (String) oValue;

                // For example, "1.1" gives index 1, while "2" or null gives index 2.
                if (oHVValue == null) {
                    index = 2;  // undefined.
                } else if (oHVValue.equals(_httpVerOpts[ 0 ].getCmdLineOpt())) {
                    index = 0;  // 1.0
                } else if (oHVValue.equals(_httpVerOpts[ 1 ].getCmdLineOpt())) {
                    index = 1;  // 1.1
                } else {
                    index = 2;  // undefined.
                }

                optVal = new SQLAnyPropertyData(4, _httpVerOpts[index], _httpVerOpts);

                break;

            // Any other option type leaves optVal null, so that row's value cell holds null.
            default:
                break;
            }

            String cmdLneOptDscrptn = _mlProtOptDescMap.get(option);

            Object row[] = { new SQLAnyTextUserData(option.getName(), option),
                             new SQLAnyTextUserData(cmdLneOptDscrptn, null),
                             optVal };

            tblModel.addRow(row);
        }

        //==============================================================
        // SCPageController functions.
        //==============================================================
        public boolean deploy()
        {
            // Stops an active cell edit first, so the value being typed is committed to the model
            // before the rows are read.
            if (_optTable.isEditing()) {
                _optTable.getCellEditor().stopCellEditing();
            }

            // A new spec is built from scratch for the selected protocol, so nothing from the
            // incoming spec carries over except what the table rows and the field now hold. It
            // goes into the outer _spec before validation.
            MLProtocolType pType = ((DropDownItem) _protocolType.getSelectedItem()).getType();
            _spec = new MLProtocolSpec(pType);

            // Only the selected protocol's model is read, so values edited in other protocols'
            // tables are dropped.
            SQLAnyTableModel optTblModel = ((DropDownItem) _protocolType.getSelectedItem()).getModel();

            String optValue;

            for (int row = 0; row < optTblModel.getRowCount(); row++) {

                // Get the value from the value column

                SQLAnyPropertyData optValObj =
                    (SQLAnyPropertyData) optTblModel.getValueAt(row, 2);

                // A choice cell yields its command-line string, so the blank choice gives "" and
                // is skipped below. A text cell is used as typed.
                if (optValObj.value instanceof ChoiceValue) {
                    optValue = ((ChoiceValue) optValObj.value).getCmdLineOpt();
                } else {
                    optValue = (String) optValObj.value;
                }

                // Values that are empty or only whitespace are left out of the spec; any other
                // value is added untrimmed.
                if (optValue.trim().isEmpty()) {
                    // the value is not set.
                    continue;
                }

                SQLAnyTextUserData optNameObj =
                    (SQLAnyTextUserData) optTblModel.getValueAt(row, 0);

                // The option is taken from the user data in column 0, not from the displayed name.
                MLProtocolOption option = (MLProtocolOption) optNameObj.getUserData();

                _spec.addOption(option, optValue);
            }

            // If the others option was supplied then add this one.

            String otherOpts = _otherOptsField.getText();

            // The other-options text is added untrimmed if it has any non-space character.
            if (!otherOpts.trim().isEmpty()) {
                _spec.addOption(MLProtocolOption.OTHER, otherOpts);
            }

            //+========================================================
            //
            // validate the options that were set
            //
            //+========================================================

            if ((_spec.getOption(MLProtocolOption.E2EE_PRIVATE_KEY_PASSWORD) != null) &&
                (_spec.getOption(MLProtocolOption.E2EE_PRIVATE_KEY) == null)) {
                // The checks run in order and only the first failure is reported. A private key
                // password, or an encryption type (next check), needs a private key file. For
                // example, E2EE_TYPE set to RSA with no key file fails here.
                Support.showError(getJDialog(), Support.getString("MLCMDPROT_ERRM_MUST_SPECIFY_E2EE_PRIVATE_KEY_WITH_PSWD"));
                return false;
            }

            if ((_spec.getOption(MLProtocolOption.E2EE_TYPE) != null) &&
                (_spec.getOption(MLProtocolOption.E2EE_PRIVATE_KEY) == null)) {
                Support.showError(getJDialog(), Support.getString("MLCMDPROT_ERRM_MUST_SPECIFY_E2EE_PRIVATE_KEY_WITH_TYPE"));
                return false;
            }

            if ((_spec.getOption(MLProtocolOption.TLS_TYPE) != null) &&
                (_spec.getOption(MLProtocolOption.IDENTITY) == null)) {
                // TLS_TYPE needs IDENTITY. When the TLS or HTTPS table was filled with defaults,
                // TLS_TYPE starts as RSA, so accepting without an identity file fails here unless
                // the user blanks the TLS type.
                Support.showError(getJDialog(), Support.getString("MLCMDPROT_ERRM_MUST_SPECIFY_IDENTITY_WITH_TLS_TYPE_"));
                return false;
            }

            if ((_spec.getOption(MLProtocolOption.IDENTITY_PWD) != null) &&
                (_spec.getOption(MLProtocolOption.IDENTITY) == null)) {
                // An identity password is accepted only together with an identity file.
                Support.showError(getJDialog(), Support.getString("MLCMDPROT_ERRM_MUST_SPECIFY_IDENTITY_WITH_IDENTITY_PASSWORD"));
                return false;
            }

            if ((_spec.getProtocolType() == MLProtocolType.OE) &&
                (_spec.getOption(MLProtocolOption.CONFIG) == null)) {
                // The outbound enabler protocol requires a CONFIG value.
                Support.showError(getJDialog(), Support.getString("MLCMDPROT_ERRM_MUST_SET_CONFIG_OPTION"));
                return false;
            }

            // Every rule passed; _spec holds the accepted options.
            return true;
        }


        /**
         * This method is called when an action is performed.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Only events from the protocol combo box are handled.
            if (e.getSource() == _protocolType) {

                // Commits any open edit to the outgoing model before the swap, so the value stays
                // with the protocol it was typed for.
                if (_optTable.isEditing()) {
                    _optTable.getCellEditor().stopCellEditing();
                }

                DropDownItem selItem = (DropDownItem) _protocolType.getSelectedItem();

                // A null selection leaves the table showing its current model.
                if (selItem != null) {
                    _optTable.setModel(selItem.getModel());

                    // a dummy entry needs to be inserted so that we can properly size the
                    // column width

                    _optTable.insertRow(0, new String [] { "", "", _valueWidthStr });

                    // Re-fits the columns to the new model's rows while the placeholder row keeps
                    // the value column wide. Removing the row afterwards leaves the model's option
                    // rows unchanged.
                    UIUtils.sizeTableColumnsToFit(_optTable, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);

                    _optTable.removeRow(0);
                }
            }
        }

    } // end of DialogPage.

} // end of MobilinkCmdLineProtocolDialog

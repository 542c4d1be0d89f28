package com.sybase.mobilink.plugin;

/**
 * Context sensitive help topic keys passed to the help viewer; each value matches its constant
 * name, so a renamed constant keeps its old lookup key unless the string is changed too.
 */
interface IMLHelpConstants {
    /**
     * Base name of the help file handed to the help viewer factory.
     */
    public final String ML_HELP_FILE = "dbma";

    //** ML DB Properties **
    public final String MLH_PROP_DB_GEN        = "MLH_PROP_DB_GEN";            // DB Properties-General Tab

    //** ML User Properties
    public final String MLH_PROP_USER_GEN      = "MLH_PROP_USER_GEN";
    /**
     * Belongs with the user property topics, though it names the version property page.
     */
    public final String MLH_PROP_VERSION_GEN   = "MLH_PROP_VERSION_GEN";

    //** ML Service Properties
    public final String MLH_PROP_SERVICE_GEN   = "MLH_PROP_SERVICE_GEN";
    /**
     * The service property tabs each have their own topic key, so a new tab needs a new key here.
     */
    public final String MLH_PROP_SERVICE_CON   = "MLH_PROP_SERVICE_CON";
    public final String MLH_PROP_SERVICE_ACC   = "MLH_PROP_SERVICE_ACC";
    public final String MLH_PROP_SERVICE_DEP   = "MLH_PROP_SERVICE_DEP";

    //** ML Global Settings Properties
    public final String MLH_PROP_GLOBALS_GEN   = "MLH_PROP_GLOBALS_GEN";

    //** ML Notifier Properties
    public final String MLH_PROP_NOTIFIER_GEN   = "MLH_PROP_NOTIFIER_GEN";
    /**
     * Notifier property tabs: connection, polling and logic pages.
     */
    public final String MLH_PROP_NOTIFIER_CONN   = "MLH_PROP_NOTIFIER_CONN";
    public final String MLH_PROP_NOTIFIER_POLL   = "MLH_PROP_NOTIFIER_POLL";
    public final String MLH_PROP_NOTIFIER_LOGIC  = "MLH_PROP_NOTIFIER_LOGIC";

    //** ML Carrier Properties
    public final String MLH_PROP_CARRIER_GEN  = "MLH_PROP_CARRIER_GEN";
    /**
     * Carrier property tabs beyond the general page.
     */
    public final String MLH_PROP_CARRIER_ID   = "MLH_PROP_CARRIER_ID";
    public final String MLH_PROP_CARRIER_SMTP = "MLH_PROP_CARRIER_SMTP";

    //** ML DeviceTransportGateway Properties **
    public final String MLH_PROP_DTGW_GEN       = "MLH_PROP_DTGW_GEN";             //DeviceTransportGateway Properties-General Tab
    /**
     * Gateway tabs for the device transport gateway property sheet.
     */
    public final String MLH_PROP_DTGW_GATEWAYS  = "MLH_PROP_DTGW_GATEWAYS";        //DeviceTransportGateway Properties-Gateways Tab
    public final String MLH_PROP_DTGW_DELIVERY  = "MLH_PROP_DTGW_DELIVERY";        //DeviceTransportGateway Properties-Delivery Tab

    //** ML SmtpGateway Properties **
    public final String MLH_PROP_SMTPGW_GEN       = "MLH_PROP_SMTPGW_GEN";             //SmtpGateway Properties-General Tab
    /**
     * Tabs of the SMTP gateway property sheet.
     */
    public final String MLH_PROP_SMTPGW_SERVER    = "MLH_PROP_SMTPGW_SERVER";          //SmtpGateway Properties-Server Tab
    public final String MLH_PROP_SMTPGW_HEADERS   = "MLH_PROP_SMTPGW_HEADERS";         //SmtpGateway Properties-Headers Tab
    public final String MLH_PROP_SMTPGW_DELIVERY  = "MLH_PROP_SMTPGW_DELIVERY";        //SmtpGateway Properties-Delivery Tab

    //** ML UdpGateway Properties **
    public final String MLH_PROP_UDPGW_GEN       = "MLH_PROP_UDPGW_GEN";             //UdpGateway Properties-General Tab
    /**
     * Tabs of the UDP gateway property sheet.
     */
    public final String MLH_PROP_UDPGW_PORTS     = "MLH_PROP_UDPGW_PORTS";           //UdpGateway Properties-Ports Tab
    public final String MLH_PROP_UDPGW_DELIVERY  = "MLH_PROP_UDPGW_DELIVERY";        //UdpGateway Properties-Delivery Tab

    //** ML Dialogs **
    public final String MLH_DLG_VERSION_SHARE   = "MLH_DLG_VERSION_SHARE";
    /**
     * Topic keys for stand-alone dialogs rather than property sheets.
     */
    public final String MLH_DLG_SCRIPT_TEST     = "MLH_DLG_SCRIPT_TEST"; 
    public final String MLH_DLG_SCRIPT_TEST_OPT = "MLH_DLG_SCRIPT_TEST_OPT"; 
    public final String MLH_DLG_USER_MODIFY     = "MLH_DLG_USER_MODIFY";

    //** ML Wizard Pages **
    // SIS Import Objects Wizard
    public final String MLH_WIZ_SISIMP_FILE     = "MLH_WIZ_SISIMP_FILE";
    /**
     * One key per page of the import wizard, in page order.
     */
    public final String MLH_WIZ_SISIMP_OBJECTS  = "MLH_WIZ_SISIMP_OBJECTS";
    public final String MLH_WIZ_SISIMP_SETTINGS = "MLH_WIZ_SISIMP_SETTINGS";

    // SIS Export Objects Wizard
    public final String MLH_WIZ_SISEXP_FILE     = "MLH_WIZ_SISEXP_FILE";
    /**
     * One key per page of the export wizard, in page order.
     */
    public final String MLH_WIZ_SISEXP_OBJECTS  = "MLH_WIZ_SISEXP_OBJECTS";
    public final String MLH_WIZ_SISEXP_SETTINGS = "MLH_WIZ_SISEXP_SETTINGS";

    // Script Wizard
    public final String MLH_WIZ_SCRIPT_NAME     = "MLH_WIZ_SCRIPT_NAME";

    // Service Wizard
    public final String MLH_WIZ_SERVICE_NAME    = "MLH_WIZ_SERVICE_NAME";
    /**
     * One key per page of the service wizard after the name page.
     */
    public final String MLH_WIZ_SERVICE_PATH    = "MLH_WIZ_SERVICE_PATH";
    public final String MLH_WIZ_SERVICE_PARM    = "MLH_WIZ_SERVICE_PARM";
    public final String MLH_WIZ_SERVICE_ACC     = "MLH_WIZ_SERVICE_ACC";
    public final String MLH_WIZ_SERVICE_OPT     = "MLH_WIZ_SERVICE_OPT";
    public final String MLH_WIZ_SERVICE_READY   = "MLH_WIZ_SERVICE_READY";

    // "Add Synchronization Table Wizard"
    public final String MLH_WIZ_SYNCTABLE_NAME  = "MLH_WIZ_SYNCTABLE_NAME";

    // "Add User Wizard"
    public final String MLH_WIZ_USER_NAME       = "MLH_WIZ_USER_NAME";
  
    // "Add Version Wizard"
    public final String MLH_WIZ_VERSION_NAME    = "MLH_WIZ_VERSION_NAME";  
  
    // "Add Notifier Wizard"
    public final String MLH_WIZ_NOTIFIER_NAME   = "MLH_WIZ_NOTIFIER_NAME";

    // "Add Carrier Wizard"
    public final String MLH_WIZ_CARRIER_NAME    = "MLH_WIZ_CARRIER_NAME";

    // "Add Gateway Wizard"
    public final String MLH_WIZ_GATEWAY_NAME    = "MLH_WIZ_GATEWAY_NAME";
}

/*
 * Supplies the German text for the plug-in's user interface as one static table of key and text
 * pairs, which the java.util.ResourceBundle lookup machinery reads through getContents. Screens
 * ask for a string by key, and the bundle returns the German value found here. Keys not listed
 * here are resolved by the bundle's parent chain, if one is set up when the bundle is loaded. The
 * table covers tab names, dialog and wizard labels, menu items, hints, error texts and
 * confirmation questions. The class keeps no state of its own beyond the table.
 */
package com.sybase.mobilink.plugin;

import java.util.ListResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming rule, so ResourceBundle.getBundle with a German
 * locale resolves to this class when it is found under the same base name and package. Extending
 * ListResourceBundle means the only work left to the subclass is returning the pair table. The
 * MLResourceConstants interface is implemented here, but nothing in this body reads from it.
 */
public class MLResourceBundle_de extends ListResourceBundle implements MLResourceConstants {

    /** Contents.
     */
    public static final Object[][] contents = {

    {   "MLPLUG_COPYRIGHT", "Copyright \u00a9 1989-2004, Example Corp., Teil-Copyright 2002-2004, Sample Software, Inc.\nAlle Rechte vorbehalten. Alle unver\u00f6ffentlichten Rechte vorbehalten. Diese\nSoftware enth\u00e4lt vertrauliche und durch das Gesch\u00e4ftsgeheimnis gesch\u00fctzte\nInformationen von Sample Software Inc. Use, duplication or disclosure of the\nsoftware and documentation by the U.S. Government is subject to restrictions set \nforth in a license agreement between the Government and Sample\nSoftware, Inc. or other written agreement specifying the Government's rights to use\nthe software and any applicable FAR provisions, for example, FAR 52.227-19.\n\nDieses Produkt enth\u00e4lt lizenzierten Code von RSA Security, Inc. Von IBM \nlizenzierte Teile sind verf\u00fcgbar unter http://oss.software.ibm.com/icu4j/.\n\nExample Corp., 1 Example Drive, Exampletown, CA 00000, USA"  },

    /// tab pane names

    {   "TABP_GENERAL",                    "Allgemein"                                            },
    {   "TABP_CONFIG",                     "Konfiguration"                                        },
    {   "TABP_ACCOUNT",                    "Konto"                                                },
    {   "TABP_DEPEND",                     "Abh\u00E4ngigkeiten"                                  },
    {   "TABP_CONNECTION",                 "Verbindung"                                           },
    {   "TABP_POLLING",                    "Abruf"                                                },
    {   "TABP_LOGIC",                      "Logik"                                                },
    {   "TABP_SERVER",                     "Server"                                               },
    {   "TABP_PORTS",                      "Ports"                                                },
    {   "TABP_HEADERS",                    "Header"                                               },
    {   "TABP_DELIVERY",                   "Zustellung"                                           },
    {   "TABP_GATEWAYS",                   "Gateways"                                             },
    {   "TABP_IDENTIFICATION",             "Identifizierung"                                      },
    {   "TABP_SMTP",                       "SMTP"                                                 },

    /// database

    {   "DB_LABL_TYPE",                    "Typ:"                                                 },
    {   "DB_LABL" ,                        "Datenbank"                                            },
    {   "DB_LABL_VERSION" ,                "Version:"                                             },

    /// user

    {   "USER_LABL",                       "Benutzer"                                             },
    {   "USER_LABL_TYPE",                  "Typ:"                                                 },
    {   "USER_LABL_ID",                    "Benutzer-ID:"                                         },
    {   "USER_LABL_PASSWORD",              "Kennwort:"                                            },
    {   "USER_BTTN_MODIFY",                "\u00C4ndern..."                                       },
    {   "USER_MNEM_MODIFY_BTN",            "N"                                                    },
    {   "USER_LABL_NONE",                  "(Keines)"                                             },

    /// user authorization dialog

    {   "USERAUTH_LABL_USERNAME",          "Benutzername:"                                        },
    {   "USERAUTH_MNEM_USERNAME",          "N"                                                    },
    {   "USERAUTH_BTTN_NO_PASSWORD",       "Kein Kennwort"                                        },
    {   "USERAUTH_MNEM_NO_PASSWORD",       "K"                                                    },
    {   "USERAUTH_LABL_CONFIRM",           "Kennwort best\u00E4tigen:"                            },
    {   "USERAUTH_MNEM_CONFIRM",           "B"                                                    },
    {   "USERAUTH_BTTN_PASSWORD",          "Kennwort:"                                            },
    {   "USERAUTH_MNEM_PASSWORD",          "n"                                                    },
    {   "USERAUTH_WINT",                   "Benutzer-Authentifizierung - {0}"                     },

    /// version

    {   "VERSION_LABL",                    "Version"                                              },
    {   "VERSION_LABL_DESC",               "Beschreibung:"                                        },
    {   "VERSION_MNEM_DESC",               "e"                                                    },
    {   "VERSION_LABL_TYPE",               "Typ:"                                                 },
    {   "VERSION_LABL_ID",                 "Versions-ID:"                                         },

    /// notifier

    {   "NOTIFIER_TITLE",                  "Eigenschaften des Notifiers {0}"                      },
    {   "NOTIFIER_LABL",                   "Notifier"                                             },
    {   "NOTIFIER_LABL_DESC",              "Beschreibung:"                                        },
    {   "NOTIFIER_MNEM_DESC",              "B"                                                    },
    {   "NOTIFIER_LABL_TYPE",              "Typ:"                                                 },
    {   "NOTIFIER_LABL_ENABLED",           "Diesen &Notifier aktivieren"                          },
    {   "NOTIFIER_LABL_GUI",               "&Kontrollfenster w\u00E4hrend des Programmablaufs anzeigen" },
    {   "NOTIFIER_CONN_ISOLATION",         "Isolationsstufe"                                      },
    {   "NOTIFIER_CONN_ISO0",              "Nicht &festgeschriebene Transaktionen lesen (Stufe 0)"},
    {   "NOTIFIER_CONN_ISO1",              "Festgeschriebene &Transaktionen lesen (Stufe 1)"      },
    {   "NOTIFIER_CONN_ISO2",              "&Wiederholbare Lesevorg\u00E4nge (Stufe 2)"           },
    {   "NOTIFIER_CONN_ISO3",              "&Serialisierbar (Stufe 3)"                            },
    {   "NOTIFIER_CONN_CONNECT_STRING",    "&Verbindungszeichenfolge:"                            },
    {   "NOTIFIER_POLLING_PREDEFINED",     "&Abruffrequenz:"                                      },
    {   "NOTIFIER_POLLING_CUSTOM",         "F&olgendes Abrufintervall benutzen:"                  },
    {   "NOTIFIER_POLLING_EVERY30SEC",     "30 Sekunden"                                          },
    {   "NOTIFIER_POLLING_EVERY1MIN",      "1 Minute"                                             },
    {   "NOTIFIER_POLLING_EVERY5MIN",      "5 Minuten"                                            },
    {   "NOTIFIER_POLLING_EVERY10MIN",     "10 Minuten"                                           },
    {   "NOTIFIER_POLLING_EVERY15MIN",     "15 Minuten"                                           },
    {   "NOTIFIER_POLLING_EVERY20MIN",     "20 Minuten"                                           },
    {   "NOTIFIER_POLLING_EVERY30MIN",     "30 Minuten"                                           },
    {   "NOTIFIER_POLLING_EVERY1HR",       "1 Stunde"                                             },
    {   "NOTIFIER_POLLING_EVERY2HR",       "2 Stunden"                                            },
    {   "NOTIFIER_POLLING_EVERY4HR",       "4 Stunden"                                            },
    {   "NOTIFIER_POLLING_EVERY8HR",       "8 Stunden"                                            },
    {   "NOTIFIER_POLLING_EVERY12HR",      "12 Stunden"                                           },
    {   "NOTIFIER_POLLING_EVERY",          "Jeweils nach"                                         },
    {   "NOTIFIER_POLLING_HOURS",          "St&unden,"                                            },
    {   "NOTIFIER_POLLING_MINUTES",        "&Minuten und"                                         },
    {   "NOTIFIER_POLLING_SECONDS",        "S&ekunden"                                            },
    {   "NOTIFIER_LOGIC_EVENT",            "Wenn dieses &Notifier-Ereignis eintritt:"             },
    {   "NOTIFIER_LOGIC_STATEMENT",        "Diese S&QL-Anweisung ausf\u00FChren:"                 },

    /// wireless carrier

    {   "CARRIER_TITLE",                   "Eigenschaften des Netzbetreibers {0}"                 },
    {   "CARRIER_LABL",                    "Netzbetreiber"                                        },
    {   "CARRIER_LABL_DESC",               "Beschreibung:"                                        },
    {   "CARRIER_MNEM_DESC",               "B"                                                    },
    {   "CARRIER_LABL_TYPE",               "Typ:"                                                 },
    {   "CARRIER_LABL_ENABLED",            "&Diesen Netzbetreiber aktivieren"                     },
    {   "CARRIER_IDENTIFICATION_NETWORK",  "Netzwerk-&Provider-ID:"                               },
    {   "CARRIER_SMTP_USER_PREFIX",        "B&enutzer-Pr\u00E4fix:"                               },
    {   "CARRIER_SMTP_DOMAIN",             "D&om\u00E4ne:"                                        },

    /// redeemable gateway dialog

    {   "GATEWAY_DELIVERY_CONFIRM",        "Nachrichten&zustellung best\u00E4tigen"               },
    {   "GATEWAY_DELIVERY_TIMEOUT_TITLE",  "Zeitlimit f\u00FCr Best\u00E4tigungen"                 },
    {   "GATEWAY_DELIVERY_PREDEFINED",     "Zei&tablauf nach:"                                    },
    {   "GATEWAY_DELIVERY_CUSTOM",         "&Folgende Zeitlimits verwenden:"                      },
    {   "GATEWAY_DELIVERY_AFTER30SEC",     "30 Sekunden"                                          },
    {   "GATEWAY_DELIVERY_AFTER1MIN",      "1 Minute"                                             },
    {   "GATEWAY_DELIVERY_AFTER5MIN",      "5 Minuten"                                            },
    {   "GATEWAY_DELIVERY_AFTER10MIN",     "10 Minuten"                                           },
    {   "GATEWAY_DELIVERY_AFTER15MIN",     "15 Minuten"                                           },
    {   "GATEWAY_DELIVERY_AFTER20MIN",     "20 Minuten"                                           },
    {   "GATEWAY_DELIVERY_AFTER25MIN",     "25 Minuten"                                           },
    {   "GATEWAY_DELIVERY_AFTER30MIN",     "30 Minuten"                                           },
    {   "GATEWAY_DELIVERY_AFTER",          "Nach"                                                 },
    {   "GATEWAY_DELIVERY_MINUTES",        "&Minuten und"                                         },
    {   "GATEWAY_DELIVERY_SECONDS",        "Se&kunden"                                            },
    {   "GATEWAY_DELIVERY_CLIENT_TITLE",   "Client-Version"                                        },
    {   "GATEWAY_DELIVERY_CLIENT_DETAILS", "F\u00FCr direkt durch dieses Gateway gesendete Nachrichten muss das Gateway wissen, welche Client-Version unterst\u00FCtzt werden soll." },
    {   "GATEWAY_DELIVERY_CLIENT_900",     "Dieses Gateway unterst\u00FCtzt nur &9.0.0-Clients"   },
    {   "GATEWAY_DELIVERY_CLIENT_POST_900", "Dieses Gateway unterst\u00FCtzt nur Clients der Version 9.0.1 und &h\u00F6her" },

    /// global settings dialog

    {   "GLOBALSETTINGS_TITLE",            "Allgemeine Eigenschaften f\u00FCr Benachrichtigungen"  },
    {   "GLOBALSETTINGS_VERBOSITY",        "&Ausf\u00FChrlichkeit:"                               },
    {   "GLOBALSETTINGS_VERBOSITY_0",      "Keine Protokollierung (Stufe 0)"                      },
    {   "GLOBALSETTINGS_VERBOSITY_1",      "Protokollierung von Start und Beenden (Stufe 1)"      },
    {   "GLOBALSETTINGS_VERBOSITY_2",      "Benachrichtigungen anzeigen (Stufe 2)"                },
    {   "GLOBALSETTINGS_VERBOSITY_3",      "Vollst\u00E4ndige Protokollierung (Stufe 3)"          },

    /// SMTP gateway dialog

    {   "SMTPGATEWAY_TITLE",               "Eigenschaften des SMTP-Gateways {0}"                  },
    {   "SMTPGATEWAY_LABL",                "SMTP-Gateway"                                         },
    {   "SMTPGATEWAY_LABL_DESC",           "Beschreibung:"                                        },
    {   "SMTPGATEWAY_MNEM_DESC",           "B"                                                    },
    {   "SMTPGATEWAY_LABL_TYPE",           "Typ:"                                                 },
    {   "SMTPGATEWAY_LABL_ENABLED",        "&Dieses Gateway aktivieren"                           },
    {   "SMTPGATEWAY_SERVER_HOST",         "&Host:"                                               },
    {   "SMTPGATEWAY_SERVER_AUTH_TITLE",   "Authentifizierung"                                    },
    {   "SMTPGATEWAY_SERVER_LOGIN",        "Der Server verlangt eine &Authentifizierung"          },
    {   "SMTPGATEWAY_SERVER_USER",         "Be&nutzer:"                                           },
    {   "SMTPGATEWAY_SERVER_PASSWORD",     "&Kennwort:"                                           },
    {   "SMTPGATEWAY_HEADERS_FROM",        "&Von:"                                                },

    /// UDP gateway dialog

    {   "UDPGATEWAY_TITLE",                "Eigenschaften des UDP-Gateways {0}"                   },
    {   "UDPGATEWAY_LABL",                 "UDP-Gateway"                                          },
    {   "UDPGATEWAY_LABL_DESC",            "Beschreibung:"                                        },
    {   "UDPGATEWAY_MNEM_DESC",            "B"                                                    },
    {   "UDPGATEWAY_LABL_TYPE",            "Typ:"                                                 },
    {   "UDPGATEWAY_LABL_ENABLED",         "&Dieses Gateway aktivieren"                           },
    {   "UDPGATEWAY_PORTS_ORIGIN_TITLE",   "Ursprungs-Port"                                       },
    {   "UDPGATEWAY_PORTS_ORIGIN_DEFAULT", "Vom &System zugewiesenen Port verwenden"               },
    {   "UDPGATEWAY_PORTS_ORIGIN_CUSTOM",  "Diesen &Port verwenden:"                              },
    {   "UDPGATEWAY_PORTS_DESTINATION_TITLE",
                                         "Ziel-Port"                                            },
    {   "UDPGATEWAY_PORTS_DESTINATION_DEFAULT",
                                         "S&tandard-Port verwenden (5001)"                      },
    {   "UDPGATEWAY_PORTS_DESTINATION_CUSTOM",
                                         "Diesen Port &verwenden:"                              },
    {   "UDPGATEWAY_PORTS_NETWORK_TITLE",  "Netzwerkadresse"                                      },
    {   "UDPGATEWAY_PORTS_NETWORK_DEFAULT",
                                         "Standard-Netz&werkadresse verwenden"                  },
    {   "UDPGATEWAY_PORTS_NETWORK_CUSTOM", "Diese &Adresse verwenden:"                            },

    /// device tracker gateway dialog

    {   "DEVICETRACKERGATEWAY_TITLE",      "Eigenschaften des Device Tracker-Gateways {0}"        },
    {   "DEVICETRACKERGATEWAY_LABL",       "Device Tracker-Gateway"                               },
    {   "DEVICETRACKERGATEWAY_LABL_DESC",  "Beschreibung:"                                        },
    {   "DEVICETRACKERGATEWAY_MNEM_DESC",  "B"                                                    },
    {   "DEVICETRACKERGATEWAY_LABL_TYPE",  "Typ:"                                                 },
    {   "DEVICETRACKERGATEWAY_LABL_ENABLED",
                                         "&Dieses Gateway aktivieren"                           },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_WHICH",
                                         "Diese Gateways f\u00FCr den Device Tracker verwenden:" },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_ONLYUDP",
                                         "Nur das &UDP-Gateway"                                 },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_ONLYSMTP",
                                         "Nur das &SMTP-Gateway"                                },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_BOTH",
                                         "Das UDP-&Gateway und das SMTP-Gateway"                },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_UDP",
                                         "UDP-G&ateway:"                                        },
    {   "DEVICETRACKERGATEWAY_GATEWAYS_SMTP",
                                         "SM&TP-Gateway:"                                       },

    /// shared version

    {   "SHAREVERSION_LABL"             ,  "Version:"                                             },
    {   "SHAREVERSION_MNEM"             ,  "V"                                                    },
    {   "SHAREVERSION_LABL_EVENT"       ,  "Ereignis:"                                            },

    /// delete confirmation

    {   "DELETE_CONFIRM_LABL"         ,    "Wollen Sie die markierten Objekte wirklich l\u00F6schen?"   },
    {   "DELETE_BTTN_YES"             ,    "Ja"                                                      },
    {   "DELETE_BTTN_NO"              ,    "Nein"                                                    },
    {   "DELETE_MNEM_YES"             ,    "J"                                                       },
    {   "DELETE_MNEM_NO"              ,    "N"                                                       },

    /// service

    {   "SERVICE_LABL_ML_SERVICE"         ,"MobiLink-Synchronisation"                                },
    {   "SERVICE_LABL_TYPE"               ,"Diensttyp:"                                              },
    {   "SERVICE_LABL_STYPE"              ,"Typ:"                                                    },
    {   "SERVICE_LABL"                    ,"Dienst"                                                  },
    {   "SERVICE_LABL_STATUS"             ,"Status:"                                                 },
    {   "SERVICE_LABL_STARTUP"            ,"Startart:"                                               },
    {   "SERVICE_RADB_AUTOMATIC"          ,"Automatischer Start"                                     },
    {   "SERVICE_MNEM_AUTOMATIC"          ,"U"                                                       },
    {   "SERVICE_RADB_MANUAL"             ,"Manuell"                                                 },
    {   "SERVICE_MNEM_MANUAL"             ,"M"                                                       },
    {   "SERVICE_RADB_DISABLED"           ,"Deaktiviert"                                             },
    {   "SERVICE_MNEM_DISABLED"           ,"D"                                                       },
    {   "SERVICE_LABL_FILENAME"           ,"Dateiname:"                                              },
    {   "SERVICE_MNEM_FILENAME"           ,"N"                                                       },
    {   "SERVICE_LABL_PARAMETERS"         ,"Parameter:"                                              },
    {   "SERVICE_MNEM_PARAMETERS"         ,"P"                                                       },
    {   "SERVICE_LABL_PASSWORD"           ,"Kennwort:"                                               },
    {   "SERVICE_MNEM_PASSWORD"           ,"K"                                                       },
    {   "SERVICE_LABL_SERVICE_ACCOUNT"    ,"Der Dienst l\u00E4uft unter folgendem Konto:"            },
    {   "SERVICE_RADB_LOCAL"              ,"Lokales Systemkonto (LocalSystem)"                       },
    {   "SERVICE_MNEM_LOCAL"              ,"L"                                                       },
    {   "SERVICE_RADB_OTHER"              ,"Anderes Konto:"                                          },
    {   "SERVICE_MNEM_OTHER"              ,"D"                                                       },
    {   "SERVICE_LABL_CONFIRM"            ,"Kennwort best\u00E4tigen:"                               },
    {   "SERVICE_MNEM_CONFIRM"            ,"W"                                                       },
    {   "SERVICE_LABL_ALLOW"              ,"Interaktive Beziehung mit Desktop erlauben"              },
    {   "SERVICE_MNEM_ALLOW"              ,"I"                                                       },
    {   "SERVICE_LABL_GROUP_ORDER"        ,"Dieser Dienst geh\u00F6rt zur folgenden Gruppe:"         },
    {   "SERVICE_MNEM_GROUP_ORDER"        ,"F"                                                       },
    {   "SERVICE_LABL_SERVICE_BEFORE"     ,"Windows stellt sicher, dass mindestens einer der folgenden Dienste oder Mitglieder einer Dienstgruppe vor diesem Dienst gestartet wird."},
    {   "SERVICE_BTTN_CHANGE"             ,"\u00C4ndern..."                                          },
    {   "SERVICE_MNEM_CHANGE"             ,"N"                                                       },
    {   "SERVICE_BTTN_ADD_SERVICE"        ,"Dienste hinzuf\u00FCgen..."                              },
    {   "SERVICE_MNEM_ADD_SERVICE"        ,"H"                                                       },
    {   "SERVICE_BTTN_ADD_GROUP"          ,"Dienstgruppen hinzuf\u00FCgen..."                        },
    {   "SERVICE_MNEM_ADD_GROUP"          ,"G"                                                       },
    {   "SERVICE_BTTN_REMOVE"             ,"Entfernen"                                               },
    {   "SERVICE_MNEM_REMOVE"             ,"E"                                                       },
    {   "ADDGROUP_LABL_CHOOSE"            ,"W\u00E4hlen Sie aus der Liste Gruppen, von denen der aktuelle Dienst abh\u00E4ngen soll:" },
    {   "ADDGROUP_TBLH_GROUPS"            ,"Gruppen"                                                 },
    {   "ADDSERVICE_LABL_CHOOSE"          ,"W\u00E4hlen Sie aus der Liste Dienste, von denen der aktuelle Dienst abh\u00E4ngen soll:" },
    {   "ADDSERVICE_TBLH_SERVICES"        ,"Dienste"                                                 },
    {   "LOOKUP_LABL_CHANGE_INTRO"        ,"Folgende Dienstgruppen bestehen in Ihrem System. Sie k\u00F6nnen eine von ihnen ausw\u00E4hlen oder einen neuen Gruppennamen eingeben." },
    {   "LOOKUP_LABL_SERVER_LIST"         ,"Server:"                                                 },
    {   "LOOKUP_MNEM_SERVER_LIST"         ,"S"                                                       },
    {   "LOOKUP_LABL_OTHER_GRP_LIST"      ,"Andere Gruppen:"                                         },
    {   "LOOKUP_MNEM_OTHER_GRP_LIST"      ,"N"                                                       },
    {   "LOOKUP_LABL_SELECTED_GRP"        ,"Ausgew\u00E4hlte Gruppe:"                                },
    {   "LOOKUP_MNEM_SELECTED_GRP"        ,"G"                                                       },

    /// TestScriptDialog

    {   "TESTSCRIPT_LABL_USER"            ,"Benutzer:"                                               },
    {   "TESTSCRIPT_MNEM_USER"            ,"B"                                                       },
    {   "TESTSCRIPT_LABL_VERSION"         ,"Version:"                                                },
    {   "TESTSCRIPT_MNEM_VERSION"         ,"V"                                                       },

    {   "TESTSCRIPT_BTTN_HELP"            ,"Hilfe"                                                   },
    {   "TESTSCRIPT_MNEM_HELP"            ,"H"                                                       },
    {   "TESTSCRIPT_BTTN_TEST"            ,"Testen"                                                  },
    {   "TESTSCRIPT_MNEM_TEST"            ,"T"                                                       },
    {   "TESTSCRIPT_BTTN_CLOSE"           ,"Schlie\u00DFen"                                          },
    {   "TESTSCRIPT_MNEM_CLOSE"           ,"C"                                                       },
    {   "TESTSCRIPT_BTTN_OPTIONS"         ,"Optionen..."                                             },
    {   "TESTSCRIPT_MNEM_OPTIONS"         ,"O"                                                       },

    {   "TSOPTION_LABL_SYNC_TABLES"       ,"Synchronisationstabellen:"                               },
    {   "TSOPTION_MNEM_SYNC_TABLES"       ,"S"                                                       },
    {   "TSOPTION_BTTN_ADD"               ,"Hinzuf\u00FCgen >>"                                      },
    {   "TSOPTION_MNEM_ADD"               ,"H"                                                       },
    {   "TSOPTION_BTTN_DELETE"            ,"<< L\u00F6schen"                                         },
    {   "TSOPTION_MNEM_DELETE"            ,"L"                                                       },
    {   "TSOPTION_LABL_SYNC_ORDER"        ,"Reihenfolge synchronisierter Tabellen:"                  },
    {   "TSOPTION_MNEM_SYNC_ORDER"        ,"R"                                                       },
    {   "TSOPTION_BTTN_DEFAULT"           ,"Standardwert"                                            },
    {   "TSOPTION_MNEM_DEFAULT"           ,"T"                                                       },
    {   "TSOPTION_BTTN_OK"                ,"OK"                                                      },
    {   "TSOPTION_BTTN_CANCEL"            ,"Abbrechen"                                               },
    {   "TSOPTION_BTTN_HELP"              ,"Hilfe"                                                   },

    /// version wizard

    {   "VERSIONW1_LABL_WELCOME"          ,"Mit diesem Assistenten k\u00F6nnen Sie eine neue Version hinzuf\u00FCgen." },
    {   "VERSIONW1_LABL_NAME"             ,"Wie lautet der Name der neuen Version?"                  },
    {   "VERSIONW1_MNEM_NAME"             ,"L"                                                       },
    {   "VERSIONW1_LABL_DESC"             ,"Geben Sie eine Beschreibung f\u00FCr die neue Version ein." },
    {   "VERSIONW1_MNEM_DESC"             ,"G"                                                       },

    /// create notifier wizard

    {   "NOTIFIERW1_LABL_WELCOME"         ,"Mit dem Assistenten zur Einrichtung eines Notifiers k\u00F6nnen Sie einen neuen Notifier hinzuf\u00FCgen." },
    {   "NOTIFIERW1_LABL_NAME"            ,"Geben Sie einen Namen f\u00FCr den neuen Notifier ein"   },
    {   "NOTIFIERW1_MNEM_NAME"            ,"N"                                                       },
    {   "NOTIFIERW1_LABL_DESC"            ,"Geben Sie eine Beschreibung f\u00FCr den Notifier ein"  },
    {   "NOTIFIERW1_MNEM_DESC"            ,"B"                                                       },

    /// create wireless carrier wizard

    {   "CARRIERW1_LABL_WELCOME"          ,"Mit diesem Assistenten k\u00F6nnen Sie einen neuen Netzbetreiber erstellen." },
    {   "CARRIERW1_LABL_NAME"             ,"Geben Sie einen Namen f\u00FCr den neuen Netzbetreiber ein" },
    {   "CARRIERW1_MNEM_NAME"             ,"N"                                                       },
    {   "CARRIERW1_LABL_DESC"             ,"Geben Sie eine Beschreibung f\u00FCr den neuen Netzbetreiber ein" },
    {   "CARRIERW1_MNEM_DESC"             ,"B"                                                       },

    /// create gateway wizard

    {   "GATEWAYW1_LABL_WELCOME"          ,"Mit diesem Assistenten k\u00F6nnen Sie ein neues Gateway hinzuf\u00FCgen." },
    {   "GATEWAYW1_LABL_NAME"             ,"Wie wollen Sie das neue Gateway nennen?"                 },
    {   "GATEWAYW1_MNEM_NAME"             ,"n"                                                       },
    {   "GATEWAYW1_LABL_TYPE"             ,"Welchen Typ hat das neue Gateway?"                       },
    {   "GATEWAYW1_MNEM_TYPE"             ,"T"                                                       },
    {   "GATEWAYW1_LABL_DESC"             ,"Wie lautet die Beschreibung des neuen Gateways?"         },
    {   "GATEWAYW1_MNEM_DESC"             ,"l"                                                       },

    /// user wizard

    {   "USERW1_LABL_WELCOME"             ,"Mit diesem Assistenten k\u00F6nnen Sie einen neuen Benutzer hinzuf\u00FCgen." },
    {   "USERW1_LABL_NAME"                ,"Wie lautet der Name des neuen Benutzers?"                },
    {   "USERW1_MNEM_NAME"                ,"l"                                                       },
    {   "USERW1_BTTN_NOPWD"               ,"Kein Kennwort"                                           },
    {   "USERW1_MNEM_NOPWD"               ,"K"                                                       },
    {   "USERW1_BTTN_PWD"                 ,"Kennwort:"                                               },
    {   "USERW1_MNEM_PWD"                 ,"e"                                                       },
    {   "USERW1_LABL_CONFIRM"             ,"Kennwort best\u00E4tigen:"                               },
    {   "USERW1_MNEM_CONFIRM"             ,"b"                                                       },

    /// sync table wizard

    {   "SYNCTABLEW1_LABL_WELCOME"        ,"Mit diesem Assistenten k\u00F6nnen Sie eine Tabelle der Liste synchronisierter Tabellen hinzuf\u00FCgen." },
    {   "SYNCTABLEW1_BTTN_REM_TABLE"      ,"Geben Sie den Namen der entfernten Tabelle an:"          },
    {   "SYNCTABLEW1_MNEM_REM_TABLE"      ,"G"                                                       },
    {   "SYNCTABLEW1_LABL_CON_SAME"       ,"Die konsolidierte Datenbank hat eine Tabelle mit demselben Namen wie die entfernte Tabelle." },
    {   "SYNCTABLEW1_MNEM_CON_SAME"       ,"k"                                                       },
    {   "SYNCTABLEW1_LABL_OWNER"          ,"W\u00E4hlen Sie den Eigent\u00FCmer der konsolidierten Tabelle mit demselben Namen:" },
    {   "SYNCTABLEW1_MNEM_OWNER"          ,"E"                                                       },
    {   "SYNCTABLEW1_LABL_CON_LIST"       ,"W\u00E4hlen Sie die konsolidierte Tabelle:"              },
    {   "SYNCTABLEW1_MNEM_CON_LIST"       ,"T"                                                       },

    /// add script wizard

    {   "SCRIPTW1_LABL_TS_WELCOME"        ,"Mit diesem Assistenten k\u00F6nnen Sie ein neues Skript f\u00FCr die Tabellensynchronisation hinzuf\u00FCgen." },
    {   "SCRIPTW1_LABL_CS_WELCOME"        ,"Mit diesem Assistenten k\u00F6nnen Sie ein neues Verbindungsskript hinzuf\u00FCgen." },
    {   "SCRIPTW1_LABL_VERSION"           ,"Welche Version hat das Skript?"                          },
    {   "SCRIPTW1_MNEM_VERSION"           ,"V"                                                       },
    {   "SCRIPTW1_LABL_EVENT"             ,"F\u00FCr welches Ereignis wird das Skript verwendet?"    },
    {   "SCRIPTW1_MNEM_EVENT"             ,"R"                                                       },
    {   "SCRIPTW1_LABL_LANG"              ,"Welche Sprache wird f\u00FCr das Skript benutzt?"        },
    {   "SCRIPTW1_MNEM_LANG"              ,"L"                                                       },
    {   "SCRIPTW1_BTTN_SCRIPT"            ,"Skript f\u00FCr das neue Ereignis sofort bearbeiten."    },
    {   "SCRIPTW1_MNEM_SCRIPT"            ,"S"                                                       },

    /// service wizard

    {   "SERVICEW1_LABL_WELCOME"          ,"Mit diesem Assistenten k\u00F6nnen Sie einen neuen MobiLink-Dienst hinzuf\u00FCgen." },
    {   "SERVICEW1_LABL_NAME"             ,"Wie lautet der Name des neuen Dienstes?"                 },
    {   "SERVICEW1_MNEM_NAME"             ,"L"                                                       },
    {   "SERVICEW1_LABL_STARTUP"          ,"Welche Startart w\u00FCnschen Sie?"                      },
    {   "SERVICEW1_BTTN_AUTO"             ,"Automatisch (bei jedem Systemstart)"                     },
    {   "SERVICEW1_MNEM_AUTO"             ,"U"                                                       },
    {   "SERVICEW1_BTTN_MANUAL"           ,"Manuell (Start durch Benutzer)"                          },
    {   "SERVICEW1_MNEM_MANUAL"           ,"M"                                                       },
    {   "SERVICEW1_BTTN_DISABLE"          ,"Deaktiviert (kann nicht gestartet werden)"               },
    {   "SERVICEW1_MNEM_DISABLE"          ,"D"                                                       },

    {   "SERVICEW2_LABL_PATH_FULL"        ,"Sie m\u00FCssen den Namen und den vollst\u00E4ndigen Suchpfad der Programmdatei f\u00FCr den neuen Dienst eingeben. Normalerweise best\u00E4tigen Sie einfach die Vorgabe. Sie k\u00F6nnen aber eine eigene Programmdatei ausw\u00E4hlen." },
    {   "SERVICEW2_LABL_PATH"             ,"Wie lautet die Programmdatei f\u00FCr den neuen Dienst?"  },
    {   "SERVICEW2_MNEM_PATH"             ,"L"                                                       },
    {   "SERVICEW2_LABL_DEFAULT"          ,"Standardwert"                                            },
    {   "SERVICEW2_MNEM_DEFAULT"          ,"S"                                                       },

    {   "SERVICEW3_LABL_SWITCH"           ,"Welche Parameter wollen Sie f\u00FCr den neuen Dienst verwenden?"},
    {   "SERVICEW3_MNEM_SWITCH"           ,"L"                                                       },
    {   "SERVICEW3_LABL_PATH"             ,"Pfad:"                                                   },
    {   "SERVICEW3_MNEM_PATH"             ,"P"                                                       },

    {   "SERVICEW4_LABL_WELCOME"          ,"Die meisten Dienste laufen unter dem lokalen Systemkonto, aber Sie k\u00F6nnen auch ein spezielles Konto festlegen. Daf\u00FCr ben\u00F6tigen Sie die Administrator-Berechtigung."},
    {   "SERVICEW4_LABL_WELCOME2"         ,"Geben Sie das Konto ein, unter dem der neue Dienst laufen soll."},
    {   "SERVICEW4_BTTN_LOCAL"            ,"Lokales Systemkonto (LocalSystem)"                       },
    {   "SERVICEW4_MNEM_LOCAL"            ,"L"                                                       },
    {   "SERVICEW4_BTTN_OTHER"            ,"Anderes:"                                                },
    {   "SERVICEW4_MNEM_OTHER"            ,"N"                                                       },
    {   "SERVICEW4_LABL_PWD"              ,"Kennwort:"                                               },
    {   "SERVICEW4_MNEM_PWD"              ,"K"                                                       },
    {   "SERVICEW4_LABL_CONF"             ,"Best\u00E4tigen:"                                        },
    {   "SERVICEW4_MNEM_CONF"             ,"B"                                                       },

    {   "SERVICEW5_LABL_WELCOME"          ,"Sie k\u00F6nnen die Interaktion des neuen Dienstes mit dem Desktop zulassen oder ihn im Hintergrund ausf\u00FChren."},
    {   "SERVICEW5_LABL_WELCOME2"         ,"Soll der Dienst sofort nach seiner Erstellung gestartet werden?" },
    {   "SERVICEW5_BTTN_ALLOW"            ,"Interaktive Beziehung mit Desktop erlauben"              },
    {   "SERVICEW5_MNEM_ALLOW"            ,"I"                                                       },
    {   "SERVICEW5_BTTN_START"            ,"Dienst nach Erstellung starten"                          },
    {   "SERVICEW5_MNEM_START"            ,"D"                                                       },

    {   "SERVICEW6_LABL_WELCOME"          ,"Der neue Dienst hat folgende Eigenschaften:"             },
    {   "SERVICEW6_LABL_NAME"             ,"Name:"                                                   },
    {   "SERVICEW6_LABL_PATH"             ,"Pfad:"                                                   },
    {   "SERVICEW6_LABL_PARAM"            ,"Parameter:"                                              },
    {   "SERVICEW6_LABL_STARTUP"          ,"Startart:"                                               },
    {   "SERVICEW6_LABL_ACCOUNT"          ,"Konto:"                                                  },
    {   "SERVICEW6_LABL_INTERACTION"      ,"Interaktion:"                                            },
    {   "SERVICEW6_LABL_START"            ,"Jetzt starten:"                                          },
    {   "SERVICEW6_LABL_DONE"             ,"Mit \"Fertig stellen\" den neuen Dienst erstellen."      },

    /// SIS import wizard

    {   "SISIMPORTW1_WELCOME"             ,"Mit dem Assistenten f\u00FCr den Import der Benachrichtigungseinstellungen k\u00F6nnen Sie aus einer Datei auf der Festplatte Benachrichtigungseinstellungen in die konsolidierte Datenbank importieren." },
    {   "SISIMPORTW1_BROWSE"              ,"D&urchsuchen"                                            },
    {   "SISIMPORTW1_PROMPT"              ,"&Nachstehende Datei importieren:"                        },
    {   "SISIMPORTW2_COL_NAME"            ,"Name"                                                    },
    {   "SISIMPORTW2_COL_NAME_HINT"       ,"Der Name eines Benachrichtigungsobjekts."                },
    {   "SISIMPORTW2_COL_TYPE"            ,"Typ"                                                     },
    {   "SISIMPORTW2_COL_TYPE_HINT"       ,"Der Typ eines Benachrichtigungsobjekts."                 },
    {   "SISIMPORTW2_OBJECTS"             ,"W\u00E4hlen Sie die Netzbetreiber, Gateways und Notifier, die Sie &importieren wollen:" },
    {   "SISIMPORTW2_SELECT_ALL"          ,"&Alle ausw\u00E4hlen"                                    },
    {   "SISIMPORTW2_CLEAR_ALL"           ,"Alle &l\u00F6schen"                                      },
    {   "SISIMPORTW3_COL_NAME"            ,"Name"                                                    },
    {   "SISIMPORTW3_COL_NAME_HINT"       ,"Der Name einer allgemeinen Benachrichtigungseinstellung."},
    {   "SISIMPORTW3_GLOBALS"             ,"W\u00E4hlen Sie die allgemeinen Benachrichtigungseinstellungen, die Sie &importieren wollen:"},
    {   "SISIMPORTW3_SELECT_ALL"          ,"&Alle ausw\u00E4hlen"                                    },
    {   "SISIMPORTW3_CLEAR_ALL"           ,"Alle &l\u00F6schen"                                      },

    /// SIS export wizard

    {   "SISEXPORTW1_WELCOME"             ,"Mit dem Assistenten f\u00FCr den Export der Benachrichtigungseinstellungen k\u00F6nnen Sie Benachrichtigungseinstellungen aus der konsolidierten Datenbank in eine Datei auf der Festplatte exportieren." },
    {   "SISEXPORTW1_BROWSE"              ,"D&urchsuchen"                                            },
    {   "SISEXPORTW1_PROMPT"              ,"&Nachstehende Datei erstellen:"                          },
    {   "SISEXPORTW2_COL_NAME"            ,"Name"                                                    },
    {   "SISEXPORTW2_COL_NAME_HINT"       ,"Der Name eines Benachrichtigungsobjekts."                },
    {   "SISEXPORTW2_COL_TYPE"            ,"Typ"                                                     },
    {   "SISEXPORTW2_COL_TYPE_HINT"       ,"Der Typ eines Benachrichtigungsobjekts."                 },
    {   "SISEXPORTW2_OBJECTS"             ,"W\u00E4hlen Sie die Netzbetreiber, Gateways und Notifier, die Sie &exportieren wollen:" },
    {   "SISEXPORTW2_SELECT_ALL"          ,"&Alle ausw\u00E4hlen"                                    },
    {   "SISEXPORTW2_CLEAR_ALL"           ,"Alle &l\u00F6schen"                                      },
    {   "SISEXPORTW3_COL_NAME"            ,"Name"                                                    },
    {   "SISEXPORTW3_COL_NAME_HINT"       ,"Der Name einer allgemeinen Benachrichtigungseinstellung."},
    {   "SISEXPORTW3_GLOBALS"             ,"W\u00E4hlen Sie die allgemeinen Benachrichtigungseinstellungen, die Sie &exportieren wollen:"},
    {   "SISEXPORTW3_SELECT_ALL"          ,"&Alle ausw\u00E4hlen"                                    },
    {   "SISEXPORTW3_CLEAR_ALL"           ,"Alle &l\u00F6schen"                                      },

    /// names

    {   "D_ML_SYNC"                       ,"MobiLink-Synchronisation 9"                              },
    {   "D_CONN_SCRIPTS"                  ,"Verbindungsskripten"                                     },
    {   "D_CONN_SCRIPT"                   ,"Verbindungsskript"                                       },
    {   "D_OWNERS"                        ,"Tabellen (Eigent\u00FCmer)"                              },
    {   "D_SERVICES"                      ,"Dienste"                                                 },
    {   "D_SYNC_TABLES"                   ,"Synchronisierte Tabellen"                                },
    {   "D_USERS"                         ,"Benutzer"                                                },
    {   "D_VERSIONS"                      ,"Versionen"                                               },
    {   "D_SIS"                           ,"Benachrichtigung"                                        },
    {   "D_NOTIFIERS"                     ,"Notifier"                                                },
    {   "D_GATEWAYS"                      ,"Gateways"                                                },
    {   "D_SMTP"                          ,"SMTP"                                                    },
    {   "D_UDP"                           ,"UDP"                                                     },
    {   "D_DEVICETRACKER",                 "Device Tracker"                                        },
    {   "D_CARRIERS",                      "Netzbetreiber"                                         },
    {   "D_DEFAULT_USER"                  ,"<Standardbenutzer>"                                      },

    /// headings

    {   "H_ALLOW_NULL"                    ,"Nullwerte zulassen"                                      },
    {   "H_COMMENT"                       ,"Kommentar"                                               },
    {   "H_DESC"                          ,"Beschreibung"                                            },
    {   "H_ENABLED"                       ,"Aktiviert"                                               },
    {   "H_EVENT"                         ,"Ereignis"                                                },
    {   "H_FOLDER"                        ,"Ordner"                                                  },
    {   "H_NAME"                          ,"Name"                                                    },
    {   "H_OWNER"                         ,"Eigent\u00FCmer"                                         },
    {   "H_PROGRESS"                      ,"Verarbeitungsfortschritt"                                },
    {   "H_PUBLICATION"                   ,"Synchronisierte Publikation"                             },
    {   "H_SCRIPT"                        ,"Skript"                                                  },
    {   "H_SCRIPT_LANG"                   ,"Skriptsprache"                                           },
    {   "H_STARTUP"                       ,"Startart"                                                },
    {   "H_STATUS"                        ,"Status"                                                  },
    {   "H_TYPE"                          ,"Typ"                                                     },
    {   "H_USER_ID"                       ,"Benutzer-ID"                                             },
    {   "H_VERSION"                       ,"Version"                                                 },

    /// menu

    {   "M_CONNECT"                       ,"Verbinden..."                                            },
    {   "M_MNEM_CONNECT"                  ,"V"                                                       },
    {   "M_DELETE"                        ,"L\u00F6schen"                                            },
    {   "M_MNEM_DELETE"                   ,"L"                                                       },
    {   "M_DISCONNECT"                    ,"Trennen"                                                 },
    {   "M_MNEM_DISCONNECT"               ,"T"                                                       },
    {   "M_HELP"                          ,"MobiLink-Synchronisation 9"                              },
    {   "M_OPEN"                          ,"\u00D6ffnen"                                             },
    {   "M_MNEM_OPEN"                     ,"F"                                                       },
    {   "M_PROPERTIES"                    ,"Eigenschaften"                                           },
    {   "M_MNEM_PROPERTIES"               ,"I"                                                       },
    {   "M_SET_LANG_SQL"                  ,"Skriptsprache auf SQL setzen"                            },
    {   "M_MNEM_SET_LANG_SQL"             ,"Q"                                                       },
    {   "M_SET_LANG_JAVA"                 ,"Skriptsprache auf Java setzen"                           },
    {   "M_MNEM_SET_LANG_JAVA"            ,"J"                                                       },
    {   "M_SET_LANG_DNET"                 ,"Skriptsprache auf .NET setzen"                           },
    {   "M_MNEM_SET_LANG_DNET"            ,"N"                                                       },
    {   "M_SERVICE_CONTINUE"              ,"Fortsetzen"                                              },
    {   "M_MNEM_SERVICE_CONTINUE"         ,"F"                                                       },
    {   "M_SERVICE_PAUSE"                 ,"Pause"                                                   },
    {   "M_MNEM_SERVICE_PAUSE"            ,"P"                                                       },
    {   "M_SERVICE_START"                 ,"Start"                                                   },
    {   "M_MNEM_SERVICE_START"            ,"S"                                                       },
    {   "M_SERVICE_STOP"                  ,"Stopp"                                                   },
    {   "M_MNEM_SERVICE_STOP"             ,"O"                                                       },
    {   "M_SYNC_TABLE_ADD"                ,"Zu synchronisierten Tabellen hinzuf\u00FCgen"            },
    {   "M_MNEM_SYNC_TABLE_ADD"           ,"Y"                                                       },
    {   "M_TEST_SCRIPT"                   ,"Skripten testen"                                         },
    {   "M_MNEM_TEST_SCRIPT"              ,"T"                                                       },
    {   "M_VERSION_SHARE"                 ,"Version gemeinsam nutzen"                                },
    {   "M_MNEM_VERSION_SHARE"            ,"G"                                                       },
    {   "M_VERSION_UNSHARE"               ,"Gemeinsame Nutzung der Version beenden"                  },
    {   "M_MNEM_VERSION_UNSHARE"          ,"M"                                                       },
    {   "M_ENABLE"                        ,"Aktivieren"                                              },
    {   "M_MNEM_ENABLE"                   ,"A"                                                       },
    {   "M_DISABLE"                       ,"Deaktivieren"                                            },
    {   "M_MNEM_DISABLE"                  ,"D"                                                       },
    {   "M_SIS_IMPORT"                    ,"Einstellungen importieren..."                            },
    {   "M_MNEM_SIS_IMPORT"               ,"i"                                                       },
    {   "M_SIS_EXPORT"                    ,"Einstellungen exportieren..."                            },
    {   "M_MNEM_SIS_EXPORT"               ,"e"                                                       },

    /// extended menu

    {   "EXTM_MNAM_ML"                    ,"MobiLink Synchronisation 9"                              },
    {   "EXTM_MENU_SIS_IMPORT"            ,"Benachrichtigungseinstellungen importieren..."           },
    {   "EXTM_MHNT_SIS_IMPORT"            ,"Benachrichtigungseinstellungen importieren."             },
    {   "EXTM_MENU_SIS_EXPORT"            ,"Benachrichtigungseinstellungen exportieren..."           },
    {   "EXTM_MHNT_SIS_EXPORT"            ,"Benachrichtigungseinstellungen exportieren."             },

    /// error messages

    {   "ERR_BAD_NAME"                    ,"Der Name ist zu lang oder enth\u00E4lt ung\u00FCltige Zeichen. W\u00E4hlen Sie einen anderen Namen." },
    {   "ERR_BAD_SETUP_SCRIPT"            ,"Einrichtskript wurde nicht richtig ausgef\u00FChrt. Einige MobiLink-Synchronisationstabellen fehlen vielleicht.\n" },
    {   "ERR_CONN_ALREADY_CONNECTED"      ,"Sie sind bereits mit einer Datenbank verbunden."         },
    {   "ERR_CONN_FAIL"                   ,"Verbindung fehlgeschlagen. Pr\u00FCfen Sie die Verbindungseinstellungen." },
    {   "ERR_CONN_FAIL_DISCONNECT"        ,"Beim Trennen der Verbindung von der Datenbank wurde folgender Fehler gemeldet: {0}" },

    // object creation errors
    {   "ERR_CREATE"                      ,"Das Objekt konnte nicht erstellt werden.\n"              },
    {   "ERR_CREATE_DUPLICATE"            ,"\"{0}\" bereits vorhanden. Anderen Namen w\u00E4hlen."    },

    // SIS import errors

    {   "ERR_SISIMPORT_FILE_NOT_EXIST"    ,"Die ausgew\u00E4hlte Datei ist nicht vorhanden oder kann nicht gelesen werden." },
    {   "ERR_SISIMPORT_NO_FILE"           ,"W\u00E4hlen Sie eine Datei zum Importieren aus."         },
    {   "ERR_SISIMPORT_FAILED"            ,"Wegen eines Dateilesefehlers konnten keine Benachrichtigungseinstellungen importiert werden." },
    {   "ERR_SISIMPORT_NO_OBJECTS"        ,"In der Datei sind keine Benachrichtigungseinstellungen definiert." },

    // SIS export errors

    {   "ERR_SISEXPORT_NO_FILE"           ,"Geben Sie einen Dateinamen zum Exportieren ein."         },
    {   "ERR_SISEXPORT_OVERWRITE_FILE"    ,"Die Datei ist bereits vorhanden. Wollen Sie sie \u00FCberschreiben?" },
    {   "ERR_SISEXPORT_DIRECTORY"         ,"Der angegebene Pfad ist ein Verzeichnis, keine Datei."   },
    {   "ERR_SISEXPORT_FAILED"            ,"Wegen eines Dateischreibfehlers konnten keine Benachrichtigungseinstellungen exportiert werden." },

    {   "ERR_OLD_SC_VERSION"              ,"Das ML-Plug-In konnte nicht geladen werden, weil der Viewer \u00E4lter ist als Version {0}." },
    {   "ERR_SCRIPT_EMPTY"                ,"Ereignis mit leerem Skript wird nicht gespeichert. [{1}] {0} wird gel\u00F6scht." },
    {   "ERR_SCRIPT_INVALID_CLASSNAME"    ,"Ung\u00FCltiger Klassenname {0}"                         },

    /// service error messages

    {   "ERR_SERVICE_PATH_NOT_FOUND",     "Der Dienst konnte nicht gestartet werden, weil der Suchpfad zur Programmdatei nicht gefunden wurde. Dienstkonfiguration bearbeiten." },
    {   "ERR_SERVICE_NOT_ACTIVE",         "Dienst ist bereits heruntergefahren oder Herunterfahren l\u00E4uft." },
    {   "ERR_SERVICE_NOT_EXIST",          "Dienst ist nicht vorhanden."                                     },
    {   "ERR_SERVICE_INVALID_NAME",       "Ung\u00FCltiger Dienstname erkannt."                             },
    {   "ERR_SERVICE_INVALID_HANDLE",     "Ung\u00FCltige Dienst-Verarbeitungsroutine f\u00FCr diesen Dienst. Vorgang wurde nicht abgeschlossen." },
    {   "ERR_SERVICE_INVALID_PARAMETER",  "Ung\u00FCltiger Parameter f\u00FCr die Erstellung dieses Dienstes angegeben. Der Dienst wurde nicht erstellt." },
    {   "ERR_SERVICE_INVALID_ACCOUNT",    "Das angegebene Konto existiert nicht als NT-Benutzerkonto.", },
    {   "ERR_SERVICE_CIRCULAR_DEPENDENCY","Zirkelabh\u00E4ngigkeit definiert. Der Dienst konnte nicht gestartet werden." },
    {   "ERR_SERVICE_ACCESS_DENIED",      "Zugriff auf diesen Dienst abgelehnt."                            },
    {   "ERR_SERVICE_DATABASE_LOCKED",    "Dienstdatenbank derzeit in Verwendung. Auf diesen Dienst kann nicht zugegriffen werden." },
    {   "ERR_SERVICE_ALREADY_RUNNING",    "Dieser Dienst l\u00E4uft bereits oder startet gerade."           },
    {   "ERR_SERVICE_INVALID_CONTROL",    "Das angeforderte Steuerelement ist ung\u00FCltig."               },
    {   "ERR_SERVICE_DISABLED",           "Dieser Dienst wurde deaktiviert. Der Vorgang kann nicht ausgef\u00FChrt werden." },
    {   "ERR_SERVICE_MARKED_FOR_DELETE",  "Dieser Dienst wurde bereits zum L\u00F6schen markiert."        },
    {   "ERR_SERVICE_LOGON_FAILED",        "Der Dienst konnte wegen eines Fehllogins nicht gestartet werden. Sehen Sie nach, ob der Dienst die Berechtigung \"Als Dienst anmelden\" hat und ob das Kennwort richtig ist." },
    {   "ERR_SERVICE_REQUEST_TIMEOUT",    "Zeitablauf des Dienstes! Der Dienst ist m\u00F6glicherweise falsch konfiguriert." },
    {   "ERR_SERVICE_DEPENDENCY_FAIL",    "Abh\u00E4ngiger Dienst oder Gruppe konnte nicht gestartet werden." },
    {   "ERR_SERVICE_NO_SUCH_USER",       "Angegebener Benutzer ist nicht vorhanden."                       },
    {   "ERR_SERVICE_EXCEPTION",          "Ausnahmefehler des Dienstes bei der Verarbeitung der Steueranforderung." },
    {   "ERR_SERVICE_UNKNOWN_ERROR",      "Fehler bei der Durchf\u00FChrung des Vorgangs. Stellen Sie fest, ob der Dienst richtig konfiguriert ist." },
    {   "ERR_SERVICE_NO_SCJSERV",         "Bibliothek {0} konnte nicht geladen werden. Vielleicht wird der Provider gerade neu geladen (dann m\u00FCssen Sie Sybase Central neu starten), oder die Bibliothek konnte in der Adaptive Server Anywhere-Installation nicht gefunden werden. Dienstmanager ist nicht verf\u00FCgbar." },
    {   "ERR_SERVICE_PROBLEM_GRANTING",   "Fehler beim Erteilen der Berechtigung \"Als Dienst anmelden\". Pr\u00FCfen Sie \u00FCber die Benutzerverwaltung von NT, ob diese Berechtigung erteilt wurde." },
    {   "ERR_SERVICE_EXISTS",             "Dienst mit diesem Namen bereits vorhanden. W\u00E4hlen Sie einen anderen Namen." },
    {   "ERR_SERVICE_INVALID_CHAR",       "Dienstnamen d\u00FCrfen keine Leerschritte, Schr\u00E4gstriche oder R\u00FCckstriche enthalten. Neuen Namen eingeben." },
    {   "ERR_SERVICE_EXE_NOT_EXIST",      "Angegebene Programmdatei existiert nicht. Sie m\u00FCssen eine bestehende Datei w\u00E4hlen." },
    {   "ERR_SERVICE_PWD_NOT_CONFIRMED",  "Kennwort wurde nicht richtig best\u00E4tigt." },
    {   "ERR_SERVICE_CANNOT_RECONFIGURE", "Fehler bei der Neukonfiguration des Dienstes. Pr\u00FCfen Sie Ihre Auswahl und versuchen Sie es nochmals." },

    {   "ERR_SHOWING_HELP"                ,"Hilfe konnte nicht angezeigt werden."                    },
    {   "ERR_SYNC_TABLE_DUPLICATE"        ,"\"{0}\" ist bereits eine synchronisierte Tabelle. W\u00E4hlen Sie einen anderen Tabellennamen." },
    {   "ERR_UPGRADE_DB"                  ,"Konsolidierte Datenbank auf eine Version f\u00FCr MobiLink-Synchronisationsserver umstellen." },
    {   "ERR_USER_PWD_NOT_CONFIRM"        ,"Kennwort wurde nicht richtig best\u00E4tigt."             },

    {   "ERR_VERSION_NONE"                ,"Erst eine neue Version hinzuf\u00FCgen."                 },
    {   "ERR_VERSION_ALREADY_EXIST"       ,"Die angegebene Version des Skripts ist bereits vorhanden." },
    {   "ERR_VERSION_NOT_SHARED"          ,"Diese Version des Skripts wird derzeit nicht mit anderen Skripten gemeinsam genutzt." },
    {   "ERR_VERSION_REFERENCED_BY_CS"    ,"<{0}> wird von anderen Verbindungsskripten referenziert und kann daher nicht gel\u00F6scht werden." },
    {   "ERR_VERSION_REFERENCED_BY_TS"    ,"<{0}> wird von anderen Tabellenskripten referenziert und kann daher nicht gel\u00F6scht werden." },

    /// hints

    {    "HINT_CONNECT"                   ,"Mit einer Datenbank verbinden."                           },
    {    "HINT_DELETE"                    ,"Die markierten Elemente werden gel\u00F6scht."            },
    {    "HINT_DISCONNECT"                ,"Verbindung mit einer Datenbank trennen."                  },
    {    "HINT_HELP"                      ,"Zeigt Hilfe f\u00FCr MobiLink-Synchronisation 9 an."      },
    {    "HINT_OPEN"                      ,"Der Beh\u00E4lter wird ge\u00F6ffnet."                    },
    {    "HINT_PROPERTIES"                ,"Die Eigenschaften des markierten Elements werden angezeigt." },
    {    "HINT_SET_LANG_SQL"              ,"SQL als Skriptsprache einrichten."                        },
    {    "HINT_SET_LANG_JAVA"             ,"Java als Skriptsprache einrichten."                       },
    {    "HINT_SET_LANG_DNET"             ,".NET als Skriptsprache einrichten."                       },
    {    "HINT_SERVICE_START"             ,"Markierten Dienst starten."                               },
    {    "HINT_SERVICE_STOP"              ,"Markierten Dienst herunterfahren."                        },
    {    "HINT_SERVICE_PAUSE"             ,"Dienstausf\u00FChrung vor\u00FCbergehend aussetzen."      },
    {    "HINT_SERVICE_CONTINUE"          ,"Dienstausf\u00FChrung fortsetzen."                        },
    {    "HINT_SYNC_TABLE_ADD"            ,"In den Ordner mit den synchronisierten Tabellen einf\u00FCgen." },
    {    "HINT_TEST_SCRIPT"               ,"Verbindung und Tabellenskripten testen."                  },
    {    "HINT_VERSION_SHARE"             ,"Skript mit einer anderen Version gemeinsam nutzen."       },
    {    "HINT_VERSION_UNSHARE"           ,"Gemeinsame Nutzung des Skripts beenden."                  },
    {    "HINT_ENABLE"                    ,"Markiertes Element aktivieren."                           },
    {    "HINT_DISABLE"                   ,"Markiertes Element deaktivieren."                         },
    {    "HINT_SIS_IMPORT"                ,"Benachrichtigungseinstellungen aus einer Datei importieren." },
    {    "HINT_SIS_EXPORT"                ,"Benachrichtigungseinstellungen in eine Datei exportieren." },


    /// messages

    {    "MSG_ACCOUNT"                    ,"Konto"                                                   },
    {    "MSG_CONFIGURATION"              ,"Konfiguration"                                           },
    {    "MSG_DEPENDENCIES"               ,"Abh\u00E4ngigkeiten"                                     },
    {    "MSG_GENERAL"                    ,"Allgemein"                                               },
    {    "MSG_LANG_DNET"                  ,".NET"                                                    },
    {    "MSG_LANG_JAVA"                  ,"Java"                                                    },
    {    "MSG_LANG_SQL"                   ,"SQL"                                                     },
    {    "MSG_NO"                         ,"Nein"                                                    },
    {    "MSG_NONE"                       ,"(keine)"                                                 },
    {    "MSG_PROPERTIES_OF"              ,"Eigenschaften von {0}"                                   },
    {    "MSG_SCRIPT_INFO"                ,"[{0}] {2} {1}"                                           },
    {    "MSG_YES"                        ,"Ja"                                                      },
    {    "MSG_GATEWAY_TYPE_SMTP"          ,"SMTP"                                                    },
    {    "MSG_GATEWAY_TYPE_UDP"           ,"UDP"                                                     },
    {    "MSG_GATEWAY_TYPE_DEVICETRACKER" ,"Device Tracker"                                          },
    {    "MSG_GATEWAY_TYPE_UNKNOWN"       ,"Unbekannt"                                               },
    {    "MSG_PBO_TYPE_NOTIFIER"          ,"Notifier"                                                },
    {    "MSG_PBO_TYPE_CARRIER"           ,"Netzbetreiber"                                           },
    {    "MSG_PBO_TYPE_GATEWAY_SMTP"      ,"SMTP-Gateway"                                            },
    {    "MSG_PBO_TYPE_GATEWAY_UDP"       ,"UDP-Gateway"                                             },
    {    "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER" ,"Device Tracker-Gateway"                              },
    {    "MSG_PBO_TYPE_UNKNOWN"           ,"Unbekannt"                                               },

    /// ScriptTestingFrame

    {    "MSG_TEST_TITLE"                 ,"Skripten testen"                                         },
    {    "MSG_TEST_ERR_REPORTED"          ,"Test der Skripten beendet. {0} Fehler gefunden."         },
    {    "MSG_TEST_ERR"                   ,"Fehler: {0}"                                             },
    {    "MSG_TEST_FOR"                   ,"{0}: Testen von {1} {2} ........."                       },
    {    "MSG_TEST_SYNC_TABLE_ORDER"      ,"Reihenfolge synchronisierter Tabellen: "                 },
    {    "MSG_TEST_OPTIONS_TITLE"         ,"Optionen f\u00FCr Skripttest - Reihenfolge der synchronisierten Tabellen" },

    /// dialog types

    {    "MSG_DELETE_TITLE"               ,"L\u00F6schen best\u00E4tigen"                            },
    {    "MSG_SYNC_TABLE_ADD"             ,"Synchronisierte Tabelle hinzuf\u00FCgen"                 },
    {    "MSG_SYNC_TABLE_WIZ_PAGE1"       ,"Namen einer synchronisierten Fremdtabelle hinzuf\u00FCgen"},
    {    "MSG_SYNC_TABLE_NONE"            ,"Keine synchronisierten Tabellen."                        },
    {    "MSG_CONN_SCRIPT_ADD"            ,"Verbindungsskript hinzuf\u00FCgen"                       },
    {    "MSG_CONN_SCRIPT_WIZ_PAGE1"      ,"Neues Verbindungsskript hinzuf\u00FCgen"                 },
    {    "MSG_TABLE_SCRIPT_ADD"           ,"Tabellenskript hinzuf\u00FCgen"                          },
    {    "MSG_TABLE_SCRIPT_WIZ_PAGE1"     ,"Neues Tabellenskript hinzuf\u00FCgen"                    },
    {    "MSG_USER_ADD"                   ,"Benutzer hinzuf\u00FCgen"                                },
    {    "MSG_USER_WIZ_PAGE1"             ,"Neuen Benutzer hinzuf\u00FCgen"                          },
    {    "MSG_VERSION_ADD"                ,"Version hinzuf\u00FCgen"                                 },
    {    "MSG_VERSION_WIZ_PAGE1"          ,"Neue Skriptversion hinzuf\u00FCgen"                      },
    {    "MSG_VERSION_SHARE_BRACKETS"     ," ( Gemeinsame Nutzung: {0} )"                            },
    {    "MSG_VERSION_SHARE_TITLE"        ,"Version gemeinsam nutzen - {0}"                          },
    {    "MSG_NOTIFIER_ADD"               ,"Notifier hinzuf\u00FCgen"                                },
    {    "MSG_NOTIFIER_WIZ_PAGE1"         ,"Neuen Notifier hinzuf\u00FCgen"                          },
    {    "MSG_GATEWAY_ADD"                ,"Gateway hinzuf\u00FCgen"                                 },
    {    "MSG_GATEWAY_WIZ_PAGE1"          ,"Neues Gateway hinzuf\u00FCgen"                           },
    {    "MSG_SMTP_GATEWAY_ADD"           ,"SMTP-Gateway hinzuf\u00FCgen"                            },
    {    "MSG_SMTP_GATEWAY_WIZ_PAGE1"     ,"Neues SMTP-Gateway hinzuf\u00FCgen"                      },
    {    "MSG_UDP_GATEWAY_ADD"            ,"UDP-Gateway hinzuf\u00FCgen"                             },
    {    "MSG_UDP_GATEWAY_WIZ_PAGE1"      ,"Neues UDP-Gateway hinzuf\u00FCgen"                       },
    {    "MSG_DEVICETRACKER_GATEWAY_ADD"  ,"Device Tracker-Gateway hinzuf\u00FCgen"                  },
    {    "MSG_DEVICETRACKER_GATEWAY_WIZ_PAGE1",
                                         "Neues Device Tracker-Gateway hinzuf\u00FCgen"             },
    {    "MSG_CARRIER_ADD"                ,"Netzbetreiberzuordnung hinzuf\u00FCgen"                  },
    {    "MSG_CARRIER_WIZ_PAGE1"          ,"Neuen Netzbetreiber hinzuf\u00FCgen"                     },


    {    "MSG_SERVICE_ADD"                ,"Dienst hinzuf\u00FCgen"                                  },
    {    "MSG_SERVICE_WIZ_PAGE1"          ,"Neuen Dienst hinzuf\u00FCgen - Namen und Startart w\u00E4hlen" },
    {    "MSG_SERVICE_WIZ_PAGE2"          ,"Pfadnamen w\u00E4hlen"                                   },
    {    "MSG_SERVICE_WIZ_PAGE3"          ,"Parameter angeben"                                       },
    {    "MSG_SERVICE_WIZ_PAGE4"          ,"Konto w\u00E4hlen"                                       },
    {    "MSG_SERVICE_WIZ_PAGE5"          ,"Optionen w\u00E4hlen"                                    },
    {    "MSG_SERVICE_WIZ_PAGE6"          ,"Bereit zum Erstellen eines neuen Dienstes"               },

    {    "MSG_SERVICE_EXECUTABLE"         ,"Dieser Dienst f\u00FChrt folgendes Programm aus:"        },
    {    "MSG_SERVICE_DELETE_PENDING"     ,"L\u00F6schen l\u00E4uft"                                 },
    {    "MSG_SERVICE_STOPPED"            ,"Gestoppt"                                                },
    {    "MSG_SERVICE_START_PENDING"      ,"Start l\u00E4uft"                                        },
    {    "MSG_SERVICE_STOP_PENDING"       ,"Stoppen l\u00E4uft"                                      },
    {    "MSG_SERVICE_RUNNING"            ,"Gestartet"                                               },
    {    "MSG_SERVICE_CONTINUE_PENDING"   ,"Fortsetzen l\u00E4uft"                                   },
    {    "MSG_SERVICE_PAUSE_PENDING"      ,"Pause l\u00E4uft"                                        },
    {    "MSG_SERVICE_PAUSED"             ,"Pausiert"                                                },
    {    "MSG_SERVICE_PROPERTIES"         ,"{0} Diensteigenschaften"                                 },
    {    "MSG_SERVICE_AUTOMATIC"          ,"Automatischer Start"                                     },
    {    "MSG_SERVICE_MANUAL"             ,"Manuell"                                                 },
    {    "MSG_SERVICE_DISABLED"           ,"Deaktiviert"                                             },
    {    "MSG_SERVICE_SHOULD_GRANT"       ,"Dieses Konto hat keine Berechtigung \"Als Dienst anmelden\", die f\u00FCr die Diensteinrichtung erforderlich ist.\nWollen Sie diese Berechtigung beim Installieren dieses Dienstes erteilen?" },
    {    "MSG_SERVICE_CHECK_GRANT"        ,"Die Berechtigung \"Als Dienst anmelden\" muss in der Benutzerverwaltung erteilt worden sein.\nSonst kann der Dienst nicht starten." },
    {    "MSG_SERVICE_ALREADY_MARKED"     ,"Dieser Dienst wurde bereits zum L\u00F6schen markiert."       },
    {    "MSG_SERVICE_CURRENT_GROUP"      ,"''{0}'' geh\u00F6rt zur folgenden Gruppe:"                    },
    {    "MSG_SERVICE_DEPENDENCIES"       ,"Windows NT stellt sicher, dass mindestens ein Mitglied von jedem dieser Dienste oder Dienstgruppen vor ''{0}'' gestartet wird." },
    {    "MSG_SERVICE_ADD_GROUP"          ,"Gruppen zu Abh\u00E4ngigkeiten hinzuf\u00FCgen",             },
    {    "MSG_SERVICE_ADD_SERVICES"       ,"Dienste zu Abh\u00E4ngigkeiten hinzuf\u00FCgen",             },
    {    "MSG_SERVICE_CHANGE_GROUP"       ,"Gruppe nachschlagen"                                     },
    {    "MSG_SERVICE_TYPE"               ,"Dienst"                                                  },
    {    "MSG_SERVICE_GROUP_TYPE"         ,"Gruppe"                                                  },

    {    "MSG_SISIMPORT_WIZ_PAGE1"        ,"Benachrichtigungseinstellungen importieren."},
    {    "MSG_SISEXPORT_WIZ_PAGE1"        ,"Benachrichtigungseinstellungen exportieren"},

    /// pop up editor

    {    "MNEMONIC_ED_CLOSE"              ,"c"                                                       },
    {    "ED_CLOSE"                       ,"Schlie\u00DFen"                                          },
    {    "ED_READ_ONLY"                   ,"  ( Schreibgesch\u00FCtzt )"                             },
    {    "ED_STILL_OPEN"                  ,"Mindestens ein Editor ist mit ungesichertem Code ge\u00F6ffnet. Sichern Sie und schlie\u00DFen Sie den Editor, bevor Sie die Anwendung beenden."},
    {    "ED_TIP_CLOSE"                   ,"Editor schlie\u00DFen"                                   },

    /// questions

    {    "Q_DELETE"                       ,"Wollen Sie \"{0}\" wirklich l\u00F6schen?" ,             },
    {    "Q_DELETE_SYNC_TABLE"            ,"Wollen Sie \"{0}\" und die zugeh\u00F6rigen Skripten wirklich l\u00F6schen?" },
    {    "Q_UNSHARE_VERSION"              ,"Wollen Sie die gemeinsame Nutzung von \"{0}\" wirklich beenden?" },
    {    "Q_SCRIPT_DELETE"                ,"Wollen Sie [{1}] {0} wirklich l\u00F6schen?" ,           },
    {    "Q_NO_ORDER"                     ,"Keine Reihenfolge angegeben. Wollen Sie wirklich keine Tabellenskripten testen?" },
    {    "Q_SCRIPT_SET_LANG"              ,"Wollen Sie die Skriptsprache wirklich \u00E4ndern?" },

    /// misc

    { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER",
                                         "Hinweis: Dieser Dateiname bezieht sich auf den Servercomputer." },

    { "FILENAMEEDIT_NOTE_DIRECTORY_NAME_RELATIVE_TO_SERVER",
                                         "Hinweis: Dieser Verzeichnisname bezieht sich auf den Servercomputer." },

    { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER",
                                         "Hinweis: Dieser Ger\u00E4tname bezieht sich auf den Servercomputer." },

    { "FILECHOOSER_DLG_WINT_BROWSE",        "Durchsuchen"                                             },
    { "FILECHOOSER_DLG_TTIP_OK",            "Markierte Datei ausw\u00E4hlen"                          },
    { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER",
                                          "Ordner ausw\u00E4hlen."                                  },
    { "FILECHOOSER_BTTN_OK",                "OK"                                                      },
  };

  /**
   * ListResourceBundle calls this method once, when the first key is looked up, and copies every
   * pair into an internal hash map that serves all later lookups. Each row must therefore hold
   * exactly two elements, with a String key first and a non-null value second. A null key or a
   * null value makes that load throw NullPointerException. A non-String key fails its cast to
   * String. If a key appears twice, the later row overwrites the earlier one in the map. Trailing
   * commas inside rows, as in the Q_DELETE row, are legal Java and add no third element.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, so every call hands back the same rows. Because the
    // bundle caches its map after the first load, any change made to this array after that point
    // does not reach lookups. Values containing {0} or {1} are placeholders that callers fill in,
    // for example through java.text.MessageFormat. If MessageFormat is used, the doubled
    // apostrophes in ''{0}'' print as one apostrophe around the filled-in name.
    return contents;
  }
}

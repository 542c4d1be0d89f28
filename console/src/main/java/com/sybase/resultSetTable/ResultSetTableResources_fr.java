package com.sybase.resultSetTable;

/**
 * Only the table contents differ from the base class. Any key left out here is simply absent from
 * this table. What a lookup then returns depends on the base class. A new key therefore needs its
 * own row here before French callers can get French text for it.
 */
public class ResultSetTableResources_fr extends ResultSetTableResourcesBase
{
	/**
	 * Each row is a two-element array, the key first and the French text second. Keys must match
	 * the callers' strings exactly, including their mixed styles such as "DataType" and
	 * "COPY_CAPTION". Two placeholder syntaxes appear, and a translation must keep the one its key
	 * already uses. Texts such as "{0} instruction(s) INSERT ...", or "ERR_SQLEXCEPTION" with {0}
	 * to {2}, use MessageFormat-style indexed arguments, so INSERT_STATEMENT_GENERATED with 3
	 * reads "3 instruction(s) INSERT ...". FILE_SIZE_* uses String.format-style %d and %.2f
	 * instead, so 1.5 through "%.2f Ko" gives two decimals, such as "1.50 Ko". An ampersand
	 * precedes one letter in many labels, and it is kept wherever it sits. Multi-line texts are
	 * joined with + into one constant, and \n marks each line break.
	 */
	static final Object[][] _contents =
    {
      { "COPY_CAPTION",                "Copie"                           },
      { "Copy Data",                   "&Copier les donn\u00e9es"                 },
      { "CHART_SELECTION",             "G&raphique..."                   },
      { "GENERATE",                    "&G\u00e9n\u00e9rer"                       },
      { "Edit",                        "Modifi&er la ligne"                },
      { "Insert",                      "&Ajouter une ligne"                },
      { "Delete",                      "&Supprimer la ligne"               },
      { "SIZE_COLUMNS_TO_DATA",        "&Dimensionner les colonnes selon les donn\u00e9es" },
      { "SIZE_COLUMNS_TO_WINDOW",      "Dimensionner les colonnes selon la &fen\u00eatre"  },
      { "COPY_CELLS",                  "&Cellules"                       },
      { "COPY_ROW",                    "&Lignes"                         },
      { "COPY_COLUMN",                 "C&olonnes"                       },
      { "GENERATE_INSERT",             "Instruction &INSERT"             },
      { "GENERATE_DELETE",             "Instruction &DELETE"             },
      { "GENERATE_UPDATE",             "Instruction &UPDATE"             },
      { "Update",                      "Mettre \u00e0 jo&ur"              },
      { "Cancel",                      "A&nnuler"                        },
      { "DataType",                    "Type de donn\u00e9es :"            },
      { "AllowsNulls",                 "Autorise les valeurs NULL :"     },
      { "Default",                     "Par d\u00e9faut :"                 },
      { "Yes",                         "Oui"                             },
      { "No",                          "Non"                             },
      { "Unknown",                     "Inconnu"                         },
      { "OK",                          "OK"                              },
      { "CancelButton",                "Annuler"                         },
      { "ChangeButton",                "Modifier"                        },
      { "FILE_DISPLAY_STRING",         "(Fichier : {0})"                 },
      { "IMAGE_DISPLAY_STRING",        "(IMAGE)"                         },
      { "TimeEditorTime",              "&Heure"                          },
      { "TimeEditorNull",              "Valeur &NULL"                    },
      { "TimeEditorDefault",           "&Par d\u00e9faut"                },
      { "TimestampEditorTimestamp",    "&Estampille"                     },
      { "TimestampEditorTime",         "&Heure :"                        },
      { "TimestampEditorDate",         "D&ate :"                         },
      { "TimestampEditorNull",         "Valeur &NULL"                    },
      { "TimestampEditorDefault",      "&Par d\u00e9faut"                },
      { "CHART_DIALOG_TITLE",          "R\u00e9sultats du graphique"     },
      { "CHART_TYPE_LABEL",            "&Type de graphique : "           },
      { "SERIES_PANEL_TITLE",          "S\u00e9ries"                     },
      { "X_AXIS_LABEL",                "A&xe des X : "                   },
      { "CHKBX_GRID_LINES",            "&Grille"                         },
      { "CHART_CLOSE_BUTTON",          "Fermer"                          },
      { "CHART_NAME_AREA",             "En aires"                        },
      { "CHART_NAME_LINE",             "En lignes"                       },
      { "CHART_NAME_SCATTER_PLOT",     "De dispersion"                   },
      
      { "SIZE_LABEL",                  "Taille :"                        },
      { "ENCODING_LABEL",              "Codage :"                        },
      { "IMAGE_TYPE_LABEL",            "Format d'image :"                },
      { "IMAGE_DIMENSIONS_LABEL",      "Dimensions :"                    },
      { "IMAGE_TOO_BIG_MESSAGE",       "Aper\u00e7u non disponible : l'image est trop grande." },
      { "IMAGE_INVALID_MESSAGE",       "Aper\u00e7u indisponible : image incorrecte." },
      { "FORMAT_BUTTON",               "&Format"                         },
      { "COPY_TO_CLIPBOARD_BUTTON",    "&Copier"                         },
      { "SAVE_TO_FILE_BUTTON",         "Enregi&strer dans un fichier"    },
      { "SAVE_IMAGE_BUTTON",           "Enregistrer l'ima&ge"            },
      { "SAVE_IMAGE_DIALOG_TITLE",     "Enregistrer l'image"             },
      { "VIEWER_SAVE_IMAGE_TOOLTIP",   "Enregistrer l'image ({0})"    },
      { "VIEWER_SRS_LABEL",            "Syst\u00e8me de &r\u00e9f\u00e9rence spatiale :"        },
      { "VIEWER_ZOOM_OUT_TOOLTIP",     "Zoom arri\u00e8re ({0})"      },
      { "VIEWER_ZOOM_IN_TOOLTIP",      "Zoom avant ({0})"             },
      { "VIEWER_RESET_VIEW_TOOLTIP",   "R\u00e9initialiser l'affichage ({0})" },
      { "OPEN_KML_BUTTON",             "Ouvrir dans une visionneuse &KML"},
      { "OPEN_IN_BROWSER_BUTTON",      "&Ouvrir dans un navigateur"      },
      
      { "BINARY_TRUNCATION_WARNING",   "Cette valeur est trop longue pour s\u2019afficher. Seuls les {0} premiers octets sont affich\u00e9s." },
      { "TEXT_TRUNCATION_WARNING",     "Cette valeur est trop longue pour s\u2019afficher. Seuls les {0} premiers caract\u00e8res sont affich\u00e9s." },
      { "GENERAL_TRUNCATION_WARNING",  "Cette valeur est trop longue pour s'afficher." },
      { "GENERAL_LOADING_MESSAGE",     "Chargement en cours..."          },
      { "SVG_LOADING_MESSAGE",         "Chargement du document en cours..."},
      { "SVG_RENDERING_MESSAGE",       "Rendu en cours..."               },
      { "WORD_WRAP",                   "&Retour \u00e0 la ligne"         },
      { "TEXT_TAB",                    "Texte"                           },
      { "HTML_PREVIEW_TAB",            "Aper\u00e7u HTML"                },
      { "SPATIAL_PREVIEW_TAB",         "Aper\u00e7u spatial"             },
      { "SVG_PREVIEW_TAB",             "Aper\u00e7u SVG"                 },
      { "XML_TAB",                     "XML"                             },
      { "XML_OUTLINE_TAB",             "Arbre XML"                       },
      { "IMAGE_PREVIEW_TAB",           "Aper\u00e7u de l'image"          },
      { "BINARY_TAB",                  "Binaire"                         },
      { "LOADING_IMAGE_LABEL",         "Cr\u00e9ation de l'aper\u00e7u..."},
      { "TEXT_LENGTH_INDICATOR",        "{0} caract\u00e8res"              },
      { "TRUNCATED_TEXT_LENGTH_INDICATOR", "{0} premiers caract\u00e8res"},
      { "NEED_FULL_VALUE",             "La valeur ne peut pas s'afficher car elle n'est pas disponible dans son int\u00e9gralit\u00e9." },
      { "PREVIOUS_ROW",                "Ligne &pr\u00e9c\u00e9dente"     },
      { "NEXT_ROW",                    "Lig&ne suivante"                  },
      { "PREVIOUS_COLUMN",             "&Colonne pr\u00e9c\u00e9dente"   },
      { "NEXT_COLUMN",                 "Colonne &suivante"               },
      { "OPEN_BUTTON",                 "Ouvrir"                          },
      { "OPEN_DIALOG_TITLE",           "Ouvrir"                          },
      { "SAVE_BUTTON",                 "Enregistrer"                     },
      { "SAVE_DIALOG_TITLE",           "Enregistrer"                     },
      { "UPDATE_BUTTON",               "&Mettre \u00e0 jour"             },
      { "FILE_DIALOG_ENCODING_LABEL",  "&Codage :"                       },
      { "SYSTEM_DEFAULT_ENCODING",     "Valeur syst\u00e8me par d\u00e9faut" },
      { "USE_XML_ENCODING",            "D\u00e9termin\u00e9 automatiquement \u00e0 partir du XML" },
      { "SELECT_TEXT_FORMAT_TITLE",    "S\u00e9lectionner le format des nouvelles lignes" },
      { "SELECT_TEXT_FORMAT_LABEL",    "S\u00e9lectionnez le format \u00e0 appliquer aux nouvelles lignes du texte :" },
      { "WINDOWS_NEWLINE_FORMAT",      "Format &Windows (retour chariot et saut de ligne)" },
      { "UNIX_NEWLINE_FORMAT",         "Format &Unix (saut de ligne)"    },
      { "MAC_NEWLINE_FORMAT",          "Format &Macintosh (retour chariot)" },
      { "SELECT_FILE_FORMAT_TITLE",    "Convertir le format de nouvelle ligne" },
      { "SELECT_FILE_FORMAT_LABEL", 
        "Le format de nouvelle ligne du fichier que vous souhaitez charger est peut-\u00eatre diff\u00e9rent de celui du texte de la base de donn\u00e9es.\n" +
        "Vous pouvez convertir le fichier dans un autre format afin de garantir la coh\u00e9rence avec le reste de la base.\n" +
        "S\u00e9lectionnez une option :" },
      { "PRESERVE_NEWLINE_FORMAT",     "&Conserver le format du fichier" },
      { "CONVERT_WINDOWS_NEWLINE_FORMAT","Convertir au format &Windows (retour chariot et saut de ligne)" },
      { "CONVERT_UNIX_NEWLINE_FORMAT", "Convertir au format &Unix (saut de ligne)" },
      { "CONVERT_MAC_NEWLINE_FORMAT",  "Convertir au format &Macintosh (retour chariot)" },
      { "BMP_FILE_DESCRIPTION",        "Fichiers BMP"                    },
      { "GIF_FILE_DESCRIPTION",        "Fichiers GIF"                    },
      { "GML_FILE_DESCRIPTION",        "Fichiers GML"                    },
      { "GZIP_FILE_DESCRIPTION",       "Fichiers GZIP"                   },
      { "HTML_FILE_DESCRIPTION",       "Fichiers HTML"                   },
      { "JPEG_FILE_DESCRIPTION",       "Fichiers JPEG"                   },
      { "KML_FILE_DESCRIPTION",        "Fichiers KML"                    },
      { "PNG_FILE_DESCRIPTION",        "Fichiers PNG"                    },
      { "SVG_FILE_DESCRIPTION",        "Fichiers SVG"                    },
      { "TEXT_FILE_DESCRIPTION",       "Fichiers texte"                  },
      { "TIFF_FILE_DESCRIPTION",       "Fichiers TIFF"                   },
      { "XML_FILE_DESCRIPTION",        "Fichiers XML"                    },
      { "ZIP_FILE_DESCRIPTION",        "Fichiers ZIP"                    },
      { "FILE_SIZE_BYTES",             "%d octet(s)"                     },
      { "FILE_SIZE_KILOBYTES",         "%.2f Ko"                         },
      { "FILE_SIZE_MEGABYTES",         "%.2f Mo"                         },
      { "FILE_SIZE_GIGABYTES",         "%.2f Go"                         },
      { "WaitForRowsText",             "Veuillez patienter pendant l'extraction des autres lignes." },
      { "WaitForRowsCancel",           "Annuler"     },
      { "INSERT_STATEMENT_GENERATED",  "{0} instruction(s) INSERT g\u00e9n\u00e9r\u00e9e(s) dans le Presse-papiers" },
      { "UPDATE_STATEMENT_GENERATED",  "{0} instruction(s) UPDATE g\u00e9n\u00e9r\u00e9e(s) dans le Presse-papiers" },
      { "DELETE_STATEMENT_GENERATED",  "{0} instruction(s) DELETE g\u00e9n\u00e9r\u00e9e(s) dans le Presse-papiers" },
      { "FIND_WHAT",                   "R&echercher :"                   },
      { "MATCH_CASE",                  "Respe&cter la distinction maj./min." },
      { "MATCH_WHOLE_WORD",            "&Mot entier"                     },
      { "SEARCH_UP",                   "Vers le &haut"                   },
      { "USE_REGULAR_EXPRESSIONS",     "Utiliser des e&xpressions g\u00e9n\u00e9riques" },
      { "FIND",                        "&Rechercher"                     },
      { "CLOSE",                       "&Fermer"                         },
      { "FIND_IN_RESULTS",             "Rechercher dans les r\u00e9sultats" },
      { "SEARCH_HAS_COMPLETED",        "La recherche est termin\u00e9e." },
      { "SEARCH_HAS_COMPLETED_NOTHING_FOUND", "La recherche est termin\u00e9e. L'\u00e9l\u00e9ment recherch\u00e9 est introuvable." },
      { "BAD_REGEXP",                  "L\u2019expression g\u00e9n\u00e9rique est incorrecte.\n{0}" },
      { "InvalidValueForColumn",       "Valeur incorrecte pour la colonne {0}" },
      { "CantDeleteRowUnknownTable",   "Impossible de supprimer les lignes car la table source est inconnue."},
      { "CantUpdateRowUnknownTable",   "Impossible de mettre la ligne \u00e0 jour car la table source est inconnue."},
      { "CantInsertRowUnknownTable",   "Impossible d'ins\u00e9rer la ligne car la table source est inconnue." },
      { "OutOfMemory",                 "M\u00e9moire satur\u00e9e"       },
      { "JavaObject",                  "(objet Java)"                    },
      { "RefreshTableBeforeDeleting",  "Vous devez actualiser cette table pour pouvoir supprimer une ligne." },
      { "INSERT_ROW_TITLE",            "Ins\u00e9rer une ligne"          },
      { "DELETE_ROW_TITLE",            "Supprimer la ligne"              },
      { "UPDATE_ROW_TITLE",            "Mettre \u00e0 jour la ligne"     },
      { "EDIT_COLUMN_VALUE_WINDOW_TITLE", "Modifier la valeur de la colonne \"{0}\"" },
      { "COLUMN_VALUE_WINDOW_TITLE",   "Valeur de la colonne \"{0}\""    },
      { "REFETCH_LONG_VALUE_TITLE",    "Afficher la valeur longue"       },
      { "WARNING_NO_ROWS_AFFECTED",    "La demande s'est correctement d\u00e9roul\u00e9e sur la base de donn\u00e9es mais n'a concern\u00e9 aucune ligne."},
      { "WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT",
                                        "La demande de base de donn\u00e9es a \u00e9t\u00e9 correctement trait\u00e9e et a " +
                                        "concern\u00e9 {0} ligne(s).\n" + "Voulez-vous conserver les modifications ?"},
      { "WARNING_MULTIPLE_ROWS_AFFECTED",
                                        "La demande de base de donn\u00e9es a \u00e9t\u00e9 correctement trait\u00e9e et a " +
                                         "concern\u00e9 {0} ligne(s)." },
      { "UL_WARNING_MULTIPLE_ROWS_AFFECTED", 
                                        "La demande de base de donn\u00e9es a \u00e9t\u00e9 correctement trait\u00e9e et a " +
                                         "concern\u00e9 {0} ligne(s)."},
      { "COULD_NOT_DELETE_ROW",        "La ligne s\u00e9lectionn\u00e9e n'a pas pu \u00eatre supprim\u00e9e.\n{0}" },
      { "COULD_NOT_DELETE_ROWS",
          "Tout ou partie des lignes s\u00e9lectionn\u00e9es n'a pu \u00eatre supprim\u00e9.\n{0}" },
      { "COULD_NOT_INSERT_ROW",
          "La ligne n'a pas pu \u00eatre ins\u00e9r\u00e9e.\n{0}\n" +
          "Voulez-vous modifier les valeurs de la colonne ou annuler l'insertion ?" },
      { "COULD_NOT_UPDATE_ROW",
          "La ligne n'a pas pu \u00eatre mise \u00e0 jour.\n{0}\n" +
          "Voulez-vous modifier les valeurs de la colonne ou annuler la mise \u00e0 jour ?" },
      { "REFETCH_AFTER_INSERT_REQUIRED",
          "La ligne a \u00e9t\u00e9 ins\u00e9r\u00e9e mais ses valeurs n'ont pas pu \u00eatre extraites de la base de donn\u00e9es. \n" +
          "Le jeu de r\u00e9sultats n'incluait pas l'int\u00e9gralit\u00e9 de la cl\u00e9 primaire, la table ne comporte pas de cl\u00e9 primaire ou les colonnes cl\u00e9s primaires sont calcul\u00e9es.\n{0}\n" +
          "R\u00e9ex\u00e9cutez l'instruction pour actualiser l'affichage." },
      { "REFETCH_AFTER_UPDATE_REQUIRED",
          "La ligne a \u00e9t\u00e9 mise \u00e0 jour mais ses valeurs n'ont pas pu \u00eatre extraites de la base de donn\u00e9es. \n" +
          "Le jeu de r\u00e9sultats n'incluait pas l'int\u00e9gralit\u00e9 de la cl\u00e9 primaire, la table ne comporte pas de cl\u00e9 primaire ou les colonnes cl\u00e9s primaires sont calcul\u00e9es.\n{0}\n" +
          "R\u00e9ex\u00e9cutez l'instruction pour actualiser l'affichage." },
      { "REFETCH_LONG_VALUE_FAILED", "La valeur de la colonne n'a pas pu \u00eatre extraite dans son int\u00e9gralit\u00e9.\n{0}"},
      { "CANT_COMPOSE_REFETCH_AFTER_INSERT",
          "La ligne a \u00e9t\u00e9 ins\u00e9r\u00e9e mais ses valeurs n'ont pas pu \u00eatre extraites de la base de donn\u00e9es. \n" +
          "Cette situation peut se produire lorsqu'un fichier ou une valeur longue est ins\u00e9r\u00e9 dans l'une des colonnes permettant d'identifier la ligne de fa\u00e7on unique (par exemple, dans une colonne cl\u00e9 primaire).\n" +
          "R\u00e9ex\u00e9cutez l'instruction pour actualiser l'affichage." },
      { "CANT_COMPOSE_REFETCH_AFTER_UPDATE",
          "La ligne a \u00e9t\u00e9 mise \u00e0 jour mais ses valeurs n'ont pas pu \u00eatre extraites de la base de donn\u00e9es. \n" +
          "Cette situation peut se produire lorsqu'une colonne permettant d'identifier la ligne de fa\u00e7on unique (par exemple, dans une colonne cl\u00e9 primaire) a \u00e9t\u00e9 mise \u00e0 jour avec un fichier ou une valeur longue.\n" +
          "R\u00e9ex\u00e9cutez l'instruction pour actualiser l'affichage." },
      { "SAVE_CHANGES_PROMPT",         "Voulez-vous enregistrer les modifications apport\u00e9es \u00e0 cette valeur ?" },
      { "CANT_SAVE_TO_FILE",           "Une erreur est survenue lors de l'enregistrement du fichier :\n{0}" },
      { "OPEN_FILE_SECURITY_ERROR",    "Vous ne disposez pas des privil\u00e8ges de s\u00e9curit\u00e9 requis pour ouvrir le fichier." },
      { "NO_REGISTERED_KML_APPLICATION", "Visionneuse KML introuvable ou impossible \u00e0 d\u00e9marrer.\nV\u00e9rifiez que vous disposez d'une application capable d'afficher des fichiers KML." },
      { "CANT_CREATE_PREVIEW_FILE",    "Un probl\u00e8me est survenu pendant la cr\u00e9ation de la pr\u00e9visualisation." },
      { "CANT_CREATE_XML_OUTLINE",     "Erreur \u00e0 la cr\u00e9ation de l\u2019arbre XML :\n{0}" },
      { "CANT_FORMAT_TEXT",            "Impossible de formater le document :\n{0}" },
      { "FILE_NOT_ENTERED",            "Veuillez s\u00e9lectionner un fichier \u00e0 charger."},
      { "FILE_DOES_NOT_EXIST",         "Le fichier '{0}' n'existe pas.\nVeuillez s\u00e9lectionner un fichier existant."},
      { "FILE_IS_A_DIRECTORY",         "Le fichier '{0}' est un r\u00e9pertoire.\nVeuillez modifier votre s\u00e9lection."},
      { "FILE_IS_INVALID",             "Le fichier '{0}' est incorrect. Veuillez s\u00e9lectionner un autre fichier." },
      { "ERR_CANT_GET_LONG_VALUE",      
          "Cette erreur peut se produire si vous s\u00e9lectionnez une colonne dans une vue qui renomme une ou " +
          "plusieurs colonnes de la table sous-jacente." },
      { "GENERATE_INSERT_STATEMENT_CAPTION", "G\u00e9n\u00e9rer l'instruction INSERT" },
      { "GENERATE_UPDATE_STATEMENT_CAPTION", "G\u00e9n\u00e9rer l'instruction UPDATE" },
      { "GENERATE_DELETE_STATEMENT_CAPTION", "G\u00e9n\u00e9rer l'instruction DELETE" },
      { "ERR_COULD_NOT_GENERATE_INSERT_STATEMENT", "Impossible de g\u00e9n\u00e9rer l'instruction INSERT.\n{0}" },
      { "ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT", "Impossible de g\u00e9n\u00e9rer l'instruction UPDATE.\n{0}" },
      { "ERR_COULD_NOT_GENERATE_DELETE_STATEMENT", "Impossible de g\u00e9n\u00e9rer l'instruction DELETE.\n{0}" },
      { "ERR_COULD_NOT_GENERATE_NO_TABLE", "Les r\u00e9sultats proviennent de plusieurs tables ou contiennent uniquement des colonnes calcul\u00e9es." },
      { "ERR_COULD_NOT_UPDATE",        "Une ligne n'a pas pu \u00eatre enregistr\u00e9e dans la base de donn\u00e9es.\n{0}" },
      { "ERR_COULD_NOT_FETCH_COLUMN_VALUE", "La valeur de la colonne {0} n'a pas pu \u00eatre lue int\u00e9gralement dans la base de donn\u00e9es." },
      { "ERR_DB_ERR_PREVENTS_COLUMN_EDITING", "Une erreur de base de donn\u00e9es emp\u00eache la modification de cette colonne.\n{0}" },
      { "ERR_NOT_ENOUGH_MEMORY_TO_COPY", "La m\u00e9moire est insuffisante pour copier les valeurs s\u00e9lectionn\u00e9es."},
      { "ERR_SQLEXCEPTION", "{0}\nCode d'erreur={1}, SQLSTATE={2}" },
      { "ERR_CANT_READ_LONG_VALUE", 
          "Tous les d\u00e9tails relatifs \u00e0 cette valeur ne sont pas visibles car elle n'a pas " +
          "\u00e9t\u00e9 int\u00e9gralement mise en cache.\n" +
          "Pour extraire la valeur tout enti\u00e8re, essayez d'augmenter la longueur de troncature ou " +
          "d'inclure les colonnes cl\u00e9s primaires dans la requ\u00eate, puis ex\u00e9cutez de nouveau cette " +
          "derni\u00e8re.\n" +
          "Souhaitez-vous afficher la premi\u00e8re partie de la valeur ?" },
      { "ERR_CANT_READ_LONG_VALUE_NO_PROMPT", 
          "Tous les d\u00e9tails relatifs \u00e0 cette valeur ne sont pas visibles car elle n'a pas " +
          "\u00e9t\u00e9 int\u00e9gralement mise en cache.\n" +
          "Pour extraire la valeur tout enti\u00e8re, essayez d'augmenter la longueur de troncature ou " +
          "d'inclure les colonnes cl\u00e9s primaires dans la requ\u00eate, puis ex\u00e9cutez de nouveau cette " +
          "derni\u00e8re." },
      { "PRINT_CAPTION",               "Imprimer" },
      { "PRINT_ERROR",                 "Erreur : \u00e9chec de l'impression.\n{0}" },
      { "PRINTING_COMPLETED",          "Impression termin\u00e9e." },
      { "PRINTING_CANCELLED",          "Impression annul\u00e9e." },
      { "PRINT_FOOTER",                "Page {0}" },
      { "PRINT_OPTIONS",               "Options" },
      { "PRINT_SCALE_WIDTH",           "Aju&ster la table \u00e0 la largeur de la page" },
      { "PRINT_PAGE_NUMBERS",          "Imprimer les &num\u00e9ros de page" },
      { "LONG_VALUE_MENU_EDIT",        "&Modifier dans la fen\u00eatre" }, // French Prompt
      { "LONG_VALUE_MENU_SET_TO_NULL", "Valeur &NULL attribu\u00e9e" }, // French Prompt
      { "LONG_VALUE_MENU_SET_TO_DEFAULT", "Valeur &DEFAULT attribu\u00e9e" }, // French Prompt
      { "LONG_VALUE_MENU_LOAD_FROM_FILE", "Charger depuis &le fichier :" }, // French Prompt
      { "LONG_VALUE_MENU_VIEW", "&Afficher dans la fen\u00eatre" }, // French Prompt
      { "LONG_VALUE_MENU_SAVE_TO_FILE", "Enregi&strer dans un fichier" }, // French Prompt
      { "EDITING_WINDOW_TITLE", "Modifier" }, // French Prompt
      { "LONG_VALUE_BUTTON_TOOLTIP",
        "<html>Cliquer pour obtenir le menu<br><font size='2'>(Ctrl+Shift+F10)</font></html>" }, // French Prompt
      { "WINT_ERROR", "Erreur" }, // French Prompt
      { "ULTRALITE_COLUMN_NAME", "(Colonne {0})" },
    };

    @Override
    public Object[][] getContents()
    {
        // Returns the static array itself rather than building a new one. Every call hands back
        // the same object, so the rows are laid out once when the class is initialised. The final
        // modifier on the field fixes only the reference, not the rows inside it.
        return _contents;
    }
}

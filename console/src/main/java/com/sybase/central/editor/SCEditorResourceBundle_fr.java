/*
 * French text for an editor's menus, tooltips, dialogs, find and replace, customization panels,
 * printing and messages, held as one table of key and translation pairs. The Java ResourceBundle
 * lookup chooses this class for a French locale by its _fr suffix. Keys it lacks are looked up in
 * the parent bundle and, failing that, raise MissingResourceException. The static table is the
 * only state, and getContents hands it to ListResourceBundle, which builds its lookup map from it.
 */
package com.sybase.central.editor;

import java.util.ListResourceBundle;

/**
 * French resources for the Sybase Central editor framework.
 */
public class SCEditorResourceBundle_fr extends ListResourceBundle {
    /**
     * Each row must hold exactly two elements: a String key first and its French value second,
     * since ListResourceBundle reads them as such and throws NullPointerException on a null key or
     * value. Keys must match exactly, spaces included. For example, getString(" Column: ") returns
     * " Colonne : ", while "Column:" without the leading space finds no entry here and falls back
     * to the parent bundle. Some values differ in shape from their key. "Do you want to save
     * changes to " maps to a full question carrying a {0} placeholder, and
     * CUSTOMIZER_PROPERTY_ERROR also carries {0}.
     */
    static final Object[][] contents =
    {
	{    "Page: " , "Page : "   }
	,
	{    " Column: " , " Colonne : "   }
	,
	{    "Line: " , "Ligne : "   }
	,
	{    "READ ONLY" , "Lecture seule"   }
	,
	{    "Find in Files 1" , "Rechercher dans les fichiers 1"   }
	,
	{    "Find in Files 2" , "Rechercher dans les fichiers 2"   }
	,
	{    "Results" , "Résultats"   }
	,

	{	"File"  ,                        "&Fichier" }
	,
	{	"New..." ,                      "&Nouveau..."   }
	,
	{	"newTip" ,                      "Nouveau"   }
	,
	{	"Create a new document" ,      
                                              "Crée un document"   }
	,
	{	"Open..." ,                     "&Ouvrir..."   }
	,
	{	"openTip" ,                     "Ouvre"   }
	,
	{	"Open an existing document" ,  "Ouvre un document existant"   }
	,
	{	"Close" ,                       "&Fermer"  }
	,
	{	"closeTip" ,                    "Ferme"  }
	,
	{	"Close document" ,             "Ferme le document" }
	,

	{	"Save" ,                        "&Enregistrer"   }
	,
	{	"saveTip" ,                     "Enregistre"   }
	,
	{	"saveTitle" ,                     "Enregistrer"   }
	,
	{	"Saves the document" ,         "Enregistre le document"   }
	,
	{	"Save File As..." ,             "Enregi&strer dans un fichier sous..." }
	,
	{	"saveFileAsTip" ,              "Enregistre dans un fichier sous" }
	,
	{	"saveFileAsTitle" ,              "Enregistrer sous" }
	,
	{	"Saves the document with a new name" ,
                                             "Enregistre le document sous un nouveau nom"   }
	,
	{	"Save All" ,                    "Enre&gistrer tout"   }
	,
	{	"saveAllTip" ,                  "Enregistre tout"   }
	,
	{	"Save all documents" ,         "Enregistre tous les documents"   }
	,
	{	"Recent Files",                  "Fichiers récents"   }
	,
	{	"Empty" ,                       "Vide"   }
	,
	{	"Print..." ,                    "&Imprimer..."   }
	,
	{	"printTip" ,                    "Imprime"   }
	,
	{	"Print this document" ,        "Imprime ce document"   }
	,
	{	"Exit" ,                        "&Quitter"   }
	,
	{	"exitTip" ,                     "Quitte"   }
	,
	{	"Quit this editor session" ,   "Quitte cette session d'édition"   }
	,

	{	"Edit" ,                        "&Edition"   }
	,
	{	"Undo" ,                        "A&nnuler"   }
	,
	{	"undoTip" ,                     "Annule"   }
	,
	{	"Undo last change" ,           "Annule la dernière modification"   }
	,
	{	"Redo" ,                        "&Rétablir"   }
	,
	{	"redoTip" ,                     "Rétablit"   }
	,
	{	"Redo last change" ,           "Rétablit la dernière modification"   }
	,
	{	"Cut" ,                         "&Couper"   }
	,
	{	"cutTip" ,                      "Coupe"   }
	,
	{	"Cut selected text" ,          "Supprime le texte sélectionné"  }
	,
	{	"Copy" ,                        "Co&pier"   }
	,
	{	"copyTip" ,                     "Copie"   }
	,
	{	"Copy selected text to clipboard" ,
                                              "Copie le texte sélectionné dans le Presse-papiers"   }
	,
	{	"Paste" ,                       "C&oller"   }
	,
	{	"pasteTip" ,                    "Colle"   }
	,
	{	"Paste clipboard contents to selected area" ,
                                             "Insère le contenu du Presse-papiers dans la zone sélectionnée"   }
	,
	{	"Delete" ,                      "&Supprimer"   }
	,
	{	"deleteTip" ,                   "Supprime"   }
	,
	{	"Delete selected text" ,        "Supprime le texte sélectionné"   }
	,
	{	"SelectAll" ,                   "Sélectionner &tout"   }
	,

	{	"selectAllTip" ,                "Sélectionne tout"   }
	,
	{	"Select the entire document" , "Sélectionne le document entier"   }
	,
	{	"GoToMenu" ,                    "&Atteindre..."  }
	,
	{	"goToMenuTip" ,                 "Atteindre la ligne indiquée"  }
	,
	{	"Go to specified line" ,     "Atteindre la ligne indiquée"         }
	,
	{	"Advanced"                      ,"A&vancé"   }
	,
	{	"IndentLeftMenu",               "&Diminuer le retrait"   }
	,
	{	"IndentLeftMenuTip",            "Décale les lignes sélectionnées vers la gauche"   }
	,
	{	"IndentLeftMenuLongDesc",       "Décale les lignes sélectionnées vers la gauche"   }
	,
	{	"IndentRightMenu",              "Au&gmenter le retrait"   }
	,
	{	"IndentRightMenuTip",           "Décaler les lignes sélectionnées vers la droite"   }
	,
	{	"IndentRightMenuLongDesc",      "Décale les lignes sélectionnées vers la droite"   }
	,
	{	"AddRemoveDoubleDashCommentMenu",
                                              "A&jouter/Supprimer les commentaires signalés par un tiret double"   }
	,
	{	"AddRemoveDoubleDashCommentMenuTip",
                                              "Ajoute ou supprime les commentaires signalés par un tiret double"   }
	,
	{	"AddRemoveDoubleDashCommentMenuLongDesc",
                                              "Ajoute ou supprime les commentaires signalés par un tiret double"   }
	,
	{	"AddRemoveDoubleSlashCommentMenu",
                                              "Ajouter/Supprimer les commentaires signalés par deux &barres obliques"   }
	,
	{	"AddRemoveDoubleSlashCommentMenuTip",
                                              "Ajoute ou supprime les commentaires signalés par deux barres obliques"   }
	,
	{	"AddRemoveDoubleSlashCommentMenuLongDesc",
                                              "Ajoute ou supprime les commentaires signalés par deux barres obliques"   }
	,
	{	"Search" ,                      "&Rechercher"  }
	,
	{	"Find/Replace..." ,             "Rec&hercher/Remplacer..."   }
	,
	{	"findReplaceTip" ,              "Recherche/Remplace"   }
	,
	{	"Find/replace text in document" ,
                                               "Recherche/remplace du texte dans un document"   }
	,
	{	"Find Next" ,                   "Rechercher s&uivant"   }
	,
	{	"findNextTip" ,                 "Recherche suivant"   }
	,       
	{	"Finds next occurrence of specified text" ,
                                              "Recherche l'occurrence suivante du texte spécifié"   }
	,     
	{	"Find In Files" ,               "Re&chercher dans des fichiers"   }
	,


	{	"findInFilesTip" ,              "Recherche dans des fichiers"  }
	,       
	{	"Searches for text in files" , "Recherche de texte dans des fichiers"  }
	,
	{	"Tools" ,                       "&Outils"   }
	,
	{	"Customize..." ,                "&Options..."   }
	,
	{	"customizeTip" ,                "Options"   }
	,
	{	"Customize..._Mac" ,            "Préférences..."   }
	,
	{	"customizeTip_Mac" ,            "Préférences"   }
	,
	{	"Customize the editors settings" ,
                                              "Personnalise les paramètres de l'éditeur"   }
	,
	{	"Window" ,                      "Fenê&tre"   }
	,
	{	"CloseWindow" ,                 "&Fermer"   }
	,
	{	"closeWindowTip" ,              "Ferme la fenêtre"   }
	,
	{	"Closes the window" ,          "Ferme la fenêtre"   }
	,
	{	"Close All" ,                   "Fermer &tout"   }
	,
	{	"closeAllWindowsTip" ,          "Ferme tout"   }
	,
	{	"Closes all open windows" ,    "Ferme toutes les fenêtres"   }
	,
	{	"Next" ,                        "&Suivant"   }
	,
	{	"nextWindowTip" ,               "Suivant"   }
	,
	{	"Activates the next window" ,  "Active la fenêtre suivante"   }
	,
	{	"Previous" ,                    "Précé&dent"   }
	,
	{	"previousWindowTip" ,           "Précédent"   }
	,
	{	"Activates the previous window" ,
                                              "Active la fenêtre précédente"   }
	,
	{	"Cascade" ,                     "&Cascade"   }
	,
	{	"cascadeWindowsTip" ,           "Cascade"   }
	,
	{	"Arranges the windows as overlapping tiles" ,
                                               "Dispose les fenêtres en cascade, les unes au dessus des autres"   }
	,
	{	"Tile Horizontally" ,           "Mosaïque &horizontale"   }
	,
	{	"tileWindowsHorizontallyTip" ,  "Mosaïque horizontale"   }
	,
	{	"Arranges the windows as horizontal, nonoverlapping tiles" ,
                                                 "Dispose les fenêtres en mosaïque horizontale en les juxtaposant"   }
	,
	{	"Tile Vertically" ,             "Mosaïque &verticale"   }
	,
	{	"tileWindowsVerticallyTip" ,    "Mosaïque verticale"   }
	,
	{	"Arranges the windows as vertical, nonoverlapping tiles" ,
                                              "Dispose les fenêtres en mosaïque verticale en les juxtaposant"   }
	,
	{	"Windows" ,                     "Fe&nêtres"   }
	,
	{	"windowsTip" ,                  "Fenêtres"   }
	,
	{	"Manages the currently open windows" ,
                                           "Gère les fenêtres actuellement ouvertes"   }
	,
	{	"List windows" ,               "Liste des fenêtres"   }
	,
	{	"Help" ,                        "&Aide"  }
	,
	{	"About" ,                       "A &propos de"   }
	,
	{       "aboutTip"		,       "A propos de"		}
	,
	{	"Open"                          ,"Ouvrir"}
	,
	//search related
	{	"Find/Replace"		,       "Rechercher/Remplacer"	}
	,
	{	"Find:"			,       "&Rechercher :"	        }
	,
	{	"Replace:"		,       "Rem&placer :"		}
	,
	{	"Search Direction"	,       "Sens de la recherche"	}
	,
	{	"Up"			,       "Vers le &haut"		}
	,
	{	"UpTip"			,       "Recherche vers le haut du document à partir de la position du curseur en cours"   }
	,
	{	"Down"			,       "Vers le &bas"		        }
	,

	{	"DownTip"               ,      "Recherche vers le bas du document à partir de la position du curseur en cours" }
	,
	{	"Match Case"		,
                                              "Respecter la distinction m&aj./min."	}
	,
	{	"matchCaseTip"		,       "Recherche uniquement les chaînes de texte qui correspondent exactement aux maj./min. de la chaîne de recherche"	}
	,
	{	"Whole Word"		,       "&Mot entier"		}
	,
	{	"wholeWordTip"		,       "Recherche uniquement le texte qui correspond à la chaîne de recherche, qui est précédé et suivi par un espace, une ponctuation ou bien le début ou la fin d'une ligne"	}
	,
	{	"Look In Selection"	,
                                              "Chercher dans la &sélection"	 }
	,
	{	"lookInSelectionTip"	,       "Limite la zone de recherche au texte sélectionné"	}
	,

	{	"Find"			,       "Re&chercher"			}
	,
	{	"findTip"		,       "Démarre la recherche"		}
	,
	{	"findComponent"         ,         "Texte à rechercher"            }
	,
	{	"CancelFind"		,       "Annuler"			}
	,
	{	"cancelTip"		,
                                              "Annule l'opération en cours et ferme la boîte de dialogue"	}
	,

	{	"Replace"		,       "Remp&lacer"			  }
	,
	{	"replaceTip"		,
                                              "Remplace le texte trouvé par le texte du champ Remplacer"	}
	,
	{	"Replace All"		,       "Remplacer t&out"			}
	,
	{	"replaceAllTip"		,
                                              "Remplace toutes les occurrences du texte recherché par le texte du champ Remplacer, sans demander de confirmation pour chaque remplacement"	}
	,
	{	"replaceComponent"      ,         "Texte à remplacer"             }
	,
	{	"The search text was not found.  Do you wish to continue searching from the beginning?"	,
                                              "Impossible de trouver le texte recherché. Voulez-vous continuer la recherche depuis le début ?"	}
	,
	{	"The search text was not found.  Do you wish to continue searching from the end?"	,
                                               "Impossible de trouver le texte recherché. Voulez-vous continuer la recherche jusqu'à la fin ?"	}
	,
	{	"Finished searching."	,       "Recherche terminée."			}
	,
	{	"customizationGroupTitle"	,"Editeur"				}
	,
	{	"Editor"		,       "Editeur"				}
	,
	{	"verticalScrollBar"	,       "Barre de défilement &vertical"		}
	,
	{	"verticalScrollBarTip"	,
                                                "Affiche la barre de défilement vertical des éditeurs"	}
	,
	{	"horizontalScrollBar"	,       "Barre de défilement &horizontal"	}
	,
	{	"horizontalScrollBarTip"	,
                                                "Affiche la barre de défilement horizontal des éditeurs"	}
	,
	{	"dragAndDrop"		,       "&Edition de texte par glisser-déplacer"        }
	,
	{	"dragAndDropTip"	,
                                                "Permet la modification du texte par glisser-déplacer"	}
	,
	{	"AutoIndentPrompt"	,       "Sélectionnez le type de retrait automatique du code à la saisie. N'en choisissez aucun pour désactiver le retrait automatique."}
	,
	{	"Automatic Indentation"	,       "Retrait automatique"			}
	,
	{	"Columns between indent stops:"	,        "Colonnes entre taquets de retra&it :"	}
	,
	{	"Columns between tab stops:"	,"Colonnes entre taquets de &tabulation :"	}
	,
	{	"EntireBlocksText"	,
                                              "Retrait de blocs <u>&e</u>ntiers"        }
	,
	{	"WithinBlocksText"	,
                                              "Retrait <u>&d</u>ans les blocs"        }
	,

	{	"InsertTabs",
                                              "Ta&bulations si le taquet de retrait est aussi un taquet de tabulation, sinon des espaces" }
	 ,
	{	"None",                                        "A&ucun"            }
	,
	{	"Spaces only"		,"E&spaces uniquement"			}
	,
	{	"Tabs"			,       "Tabulations"				}
	,
	{	"Tab and Indent Stops"	,       "Taquets de tabulation et de retrait"		}
	,
	{	"Tab/Indent Stops Label"	,
                                                "Utilisez ces options pour régler la position des taquets de tabulation et de retrait. La touche Tabulation fait passer au prochain taquet de retrait. Le caractère de tabulation fait passer au prochain taquet de tabulation."	}
	,
	{	"Tab Policy"		,       "Règles de tabulation"				}
	,
	{	"TabPolicyPrompt"	,
                                                "Sélectionnez ce qui doit s'insérer lorsque vous appuyez sur la touche Tabulation."	      }
	,
	{	"Format"		,       "Format"			}
	,
	{	"Text Selection"	,       "Sélection de texte"		}
	,
	{	"Text"			,       "Texte"      }
	,
	{	"Keywords"		,       "Mots-clés"      }
	,
	{	"Comment"		,       "Commentaire" }
	,
	{	"Number"		,       "Nombre"		}
	,
	{	"String"		,       "Chaîne"		}
	,
	{	"Open String"		,       "Chaîne incomplète"		}
	,
	{	"Operators"		,       "Opérateurs"			}
	,
	{	"Punctuation"		,       "Ponctuation"		}
	,
	{	"Break Point Margin"	,       "Marge en regard du point d'arrêt"	}
	,
	{	"Foreground"		,       "Pr&emier plan :"		}
	,
	{	"Foreground Title"	,       "Premier plan"			}
	,
	{	"Background"		,       "Arrière-&plan :"		}
	,
	{	"Background Title"	,       "Arrière-plan"			}
	,
	{	"Font"			,       "P&olice :"			}
	,
	{	"Style"			,       "&Style :"			}
	,
	{	"Plain"			,       "Normal"			}
	,
	{	"Italic"		,       "Italique"			}
	,
	{	"Bold"			,       "Gras"			}
	,
	{	"Italic+Bold"		,       "Italique+Gras"			}
	,
	{	"Font size"		,       "&Taille de police :"		}
	,
	{	"Caret color"		,       "&Couleur du caret :"	}
	,
	{	"Caret Color Title"	,       "Couleur du caret"			}
	,
	{	"HighlightSample"	,       "Exemple"			}
	,
	{	"Reset All"		,       "&Réinitialiser tout"                     }
	,
	{	"ResetAllTip"		,
                                                "Réinitialise toutes les valeurs à leurs valeurs par défaut"          }
	,
	{	"AaBbCcXxYyZz"		,
                    "AaBbCcXxYyZz"}
	,
	{	"FormatCodeSample"	,
                    "// Ceci est un commentaire\nCREATE PROCEDURE sp_myproc()\nBEGIN\n    INSERT INTO t1\n    VALUES( 5467, 'a string' );\nEND\n\nSELECT *\nFROM t1\nWHERE text = 'open string"}
	 ,
	{	"Sample text"		,       "Exemple"			}
	,
	{	"Language Element"	, "E&lément de langage :"		}
	 ,
	{	"Print"			,       "Impression"			}
	,
	{	"PrintHeader"		,       "&En-tête :"		}
	,
	{	"PrintFooter"		,       "Pie&d de page :"		}
	,
	{	"PrintFontSize"	        ,       "&Taille de police :"		}
	,
	{	"PrintFilename"	        ,       "Nom du fichier"		}
	,
	{	"PrintFileDate"	        ,       "Date du fichier"		}
	,
	{	"PrintFileTime"	        ,       "Heure du fichier"	}
	,
	{	"PrintPageNumber"	,"Numéro de page"		}
	,
	{	"PrintPageCount"	,       "Nombre de pages"		}
	,
	{	"PrintCurrentTime"	,       "Heure actuelle"		}
	,
	{	"PrintCurrentDate"	,       "Date actuelle"		}
	,
	{	"PrintLeftAlign"	,       "Aligner à gauche"		}
	,
	{	"PrintCenter"		,       "Centrer"			}
	,
	{	"PrintRightAlign"	,       "Aligner à droite"		}
	,
	{	"PrintHeaderTip"	,
                                                "Cliquez pour afficher la liste des éléments que vous pouvez inclure dans l'en-tête et la liste des options d'alignement. Sélectionnez un élément pour insérer son code. L'alignement par défaut est Centre."	}
	,
	{	"PrintFooterTip"	,
                                                "Cliquez pour afficher la liste des éléments que vous pouvez inclure dans le pied de page et la liste des options d'alignement. Sélectionnez un élément pour insérer son code. L'alignement par défaut est Centre."	}
	,
	{	"Custom"		,       "Personnalisé"			}
	,
	{	"Black"	                , "Noir"			}
	,
	{	"Blue"	                , "Bleu"			}
	,
	{	"Cyan"	                , "Cyan"			}
	,
	{	"DarkGray"		, "Gris foncé"			}
	,
	{	"Gray"	                , "Gris"			}
	,
	{	"Green"	                , "Vert"			}
	,
	{	"LightGray"		, "Gris clair"			}
	,
	{	"Magenta"		, "Magenta"			}
	,
	{	"Orange"	        , "Orange"			}
	,
	{	"Pink"	                , "Rose"			}
	,
	{	"Red"	                , "Rouge"			}
	,
	{	"White"	                , "Blanc"			}
	,
	{	"Yellow"		, "Jaune"			}
	,
	{	"About Sybase Central Editor" ,
                                                "A propos de l'Editeur de Sybase Central"		}
	,
	{	"Sybase Central Editor",
                                                "Editeur de Sybase Central"		}
	 ,
	{	 "Go To"		 ,"Atteindre"             }
	,
	{	 "Go to line:"	 ,"Atteindre la ligne :"             }
	,
	{	"EnableBreakPoint",
                                              "&Activer le point d'arrêt"}
	 ,
	{	"DisableBreakPoint",
                                              "&Désactiver le point d'arrêt"}
	 ,

	{	"InsertBreakPoint",
                                              "&Insérer le point d'arrêt"}
	 ,
	{	"RemoveBreakPoint",
                                              "&Supprimer le point d'arrêt"}
	 ,
 
	{	"EditBreakPoint",
                                              "Modifier le &point d'arrêt"}
	 ,
	{	"Canceled by user" , "Annulé par l'utilisateur" }
	,
	{	"Do you want to save changes to " , "Voulez-vous enregistrer les modifications apportées à {0} ?" }
	,
	{	"Error"   , "Erreur"  }
	,
	{	"Failed to write to \"" ,"Failed to write to \"" }
	,
	{	"Failed to open \"" ,"Failed to open \"" }
	,
	{	"File Read Error" , "Erreur de lecture du fichier" }
	,
	{	"FILE_MODIFIED" , "Le fichier a été modifié" }
	,

	{	"FILE_MODIFIED_LONG" , "\n\nCe fichier a été modifié en dehors de l'éditeur.\nVoulez-vous le recharger et perdre les modifications effectuées dans l'éditeur ?" }
	,
	{	"FILE_PRINTING_TITLE" , "Fichier en cours d'impression" }
	,
	{	"FILE_PRINTING" , "Voulez-vous attendre que le job d'impression soit terminé ?" }
	,
	{	"CUSTOMIZER_PROPERTY_ERROR" , "Impossible d'écrire dans le fichier :\n{0}\n\nLes modifications de propriétés ne seront pas enregistrées." }

	,
	{	"CUSTOMIZER_PROPERTY_ERROR_TITLE" , "Erreur lors de l'enregistrement des propriétés" }
	,
	{	"OUT_OF_MEMORY_TITLE" , "Mémoire insuffisante"}
	,

	{	"OUT_OF_MEMORY_ON_LOAD" ,"La mémoire est insuffisante pour le chargement du fichier. Le contenu de l'éditeur va être effacé."}
	,
	{	"OK"	, "  OK  " }
	,
	{	"Cancel"	, "Annuler" }
	,

	{	"OKdescription"	, "Traite les données saisies et effectue n'importe quelle action par défaut, telle que la fermeture d'une boîte de dialogue" }
	,
	{	"Yes"		, "Oui" }
	,
	{	"No"		, "Non" }
	,
	{	"EditorAccessibleName", "Editeur" }
	,
	{	"?" , "?" }

  };

    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle calls this the first
     * time a key is requested and copies the pairs into its own lookup map, so any change to the
     * array after that first lookup is not seen through getString or getObject on the same bundle
     * instance.
     */
    public Object[][] getContents() {
        return contents;
    }
}

/*
 * Supplies French text for the keys of DBMessageViewerResourceBundle, chosen by ResourceBundle
 * through the _fr suffix for French locales, with the base bundle covering missing keys. Accented
 * letters are written as Unicode escapes. Marked letters differ from English, such as H for the
 * time option and e in the select-all label.
 */
package com.sybase.asa.messageViewer;

import java.util.ListResourceBundle;

public class DBMessageViewerResourceBundle_fr extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys must match the base bundle exactly; an entry under a misspelled key is never looked up,
     * and the English text shows instead. The {0} in the save-error text is filled by store() with
     * the file name.
     */
    static final Object[][] contents = {
        {"dbmessageviewer.messageViewer", "Fen\u00eatre d'affichage des messages"},
        {"dbmessageviewer.copy", "&Copier"},
        {"dbmessageviewer.selectAll", "S\u00e9l&ectionner tout"},
        {"dbmessageviewer.customizeMenuItem", "&Options..."},
        {"dbmessageviewer.customizeMenuItem_Mac", "Pr\u00e9f\u00e9rences..."},
        {"customizer.display", "Afficher"},
        {"customizer.messagesOnly", "&Messages seulement"},
        {"customizer.messagesOnlyTip", "Affiche les messages sans l'heure des messages"},
        {"customizer.timeAndMessages", "&Heure et messages"},
        {"customizer.timeAndMessagesTip", "Affiche les messages et l'heure des messages"},
        {"customizer.refreshRate", "&Fr\u00e9quence d'actualisation :"},
        {"customizer.refreshRateTip", "A quelle fr\u00e9quence les donn\u00e9es de connexion doivent-elles \u00eatre actualis\u00e9es ? Choisissez z\u00e9ro pour jamais."},
        {"customizer.seconds", "secondes"},
        {"customizer.property.error", "Impossible d'\u00e9crire dans le fichier :\n{0}\n\nLes modifications de propri\u00e9t\u00e9s ne seront pas enregistr\u00e9es."},
        {"customizer.property.error.title", "Erreur lors de l'enregistrement des propri\u00e9t\u00e9s"},
        };

}

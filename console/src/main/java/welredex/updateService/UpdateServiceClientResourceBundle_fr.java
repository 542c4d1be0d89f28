/*
 * Supplies French text for the update-check messages, the dialog buttons and the customizer
 * settings panel. It uses the same key names as the German and Japanese tables.
 * ResourceBundle.getBundle picks this class for a French locale by its _fr suffix. The
 * ListResourceBundle base class then answers key lookups from the array that getContents returns,
 * loading it once on first use.
 */
package welredex.updateService;

import java.util.ListResourceBundle;

public class UpdateServiceClientResourceBundle_fr extends ListResourceBundle {
    
    /**
     * Returns the static table directly, and ListResourceBundle turns it into its internal map.
     * Lookup is an exact String match, so the keys in the first column have to be spelled exactly
     * as callers pass them.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Rows pair a key with its French value. Values split over several literals joined by + still
     * form one String each, so ERROR_COULD_NOT_ESTABLISH_CONNECTION and
     * CUSTOMIZER_SHARED_PREFERENCES_LABEL are single entries. The space before colons and question
     * marks, as in "Fréquence :", is part of the stored text. So is each ampersand, which sits
     * just before a letter inside the label, as in "Vé&rifier :", and is passed through unchanged
     * to whatever displays it.
     */
    static final Object[][] contents = {
        { "ANALYZING_INSTALLED_COMPONENTS",
          "Analyse des composants installés" },
      
        { "CONTACTING_THE_UPDATE_SERVER",
          "Connexion au serveur de mise à jour" },
       
        { "UPDATES_ARE_AVAILABLE_TITLE",
          "Des mises à jour sont disponibles" },
       
        { "MAINT_RELEASE_IS_AVAILABLE_MSG",
          "Il existe une version mineure de ce logiciel." },
        
        { "EBF_IS_AVAILABLE_MSG",
          "Il existe des correctifs de bugs pour votre version du logiciel." },
        
        { "INFO_IS_AVAILABLE_MSG",
          "Il existe des notes concernant votre version du logiciel." },
        
        { "VIEW_UPDATES_NOW_MSG",
          "Souhaitez-vous en savoir plus sur ces mises à jour ?" },
        
        { "YOU_ARE_UP_TO_DATE_TITLE",
          "Vos versions sont à jour" },
        
        { "YOU_ARE_UP_TO_DATE_MSG",
          "Aucune mise à jour n'est disponible pour votre logiciel." },
        
        { "CHECKING_FOR_UPDATES_TITLE",
          "Mises à jour disponibles" },
        
        { "CHECKING_FOR_UPDATES",
          "Vérification des mises à jour disponibles" },
        
        { "ERROR_MALFORMED_URL",
          "Cette version du logiciel n'est pas prise en charge par le serveur de mise à jour.\n"+
          "Veuillez en faire part au support technique." },
        
        { "ERROR_COULD_NOT_ESTABLISH_CONNECTION",
          "Un problème de réseau empêche la connexion au serveur de mise à jour.\n\n"+
          "Si votre ordinateur se connecte à Internet via un proxy HTTP, vérifiez les paramètres de ce dernier."
        },
        { "BROWSER_TITLE", "Service de mise à jour" },
        { "CANCEL_BUTTON", "Annuler" },
        { "OK_BUTTON", "OK" },
        { "YES_BUTTON", "&Oui" },
        { "NO_BUTTON", "&Non" },
        { "DETAILS_LABEL", "Détails" },
        { "ERR_UNEXPECTED_RESPONSE",
          "Le serveur de mise à jour a renvoyé une réponse inattendue." },
        { "COULD_NOT_CHECK_FOR_UPDATES",
          "Impossible de vérifier les mises à jour" },
        // Customizer panel strings
        { "CUSTOMIZER_TITLE", "Assistance" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE", "Mises à jour et notes relatives au logiciel" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_CB", "&Vérifier les mises à jour et notes relatives au logiciel" },
        { "CUSTOMIZER_FREQUENCY_LABEL", "&Fréquence :" },
        { "CUSTOMIZER_ON_STARTUP", "Au démarrage de l'application" },
        { "CUSTOMIZER_DAILY", "Quotidienne" },
        { "CUSTOMIZER_WEEKLY", "Hebdomadaire" },
        { "CUSTOMIZER_MONTHLY", "Mensuelle" },
        { "CUSTOMIZER_CHECK_FOR_LABEL", "Vé&rifier :" },
        { "CUSTOMIZER_EXPRESS_BUG_FIX", "&Correctifs de bugs" },
        { "CUSTOMIZER_MAINTENANCE_RELEASE", "Versions &mineures" },
        { "CUSTOMIZER_NOTICES", 
           "&Autres notes (peuvent inclure des informations sur les produits ou sur d'autres sujets)" },
        { "CUSTOMIZER_PERFORMANCE_DATA_TITLE","Données de performance"},
        { "CUSTOMIZER_SEND_PERFORMANCE_DATA_CB","Envoyer les données de performance"},
        { "CUSTOMIZER_SHARED_PREFERENCES_LABEL","Remarque : les choix sur cette page sont communs à Sybase Central, Interactive SQL et "+
                                                "la console SQL Anywhere."
        }
    };
}

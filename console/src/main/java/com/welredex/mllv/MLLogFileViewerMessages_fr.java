/*
 * French text table for the MobiLink log viewer, keyed by the same numeric strings as the other
 * locale classes. getContents gives the rows to MessagesBase unchanged, and values with {0} or {1}
 * are templates completed later, while \n inside a value starts a new line of the message.
 */
package com.welredex.mllv;

/**
 * Differs from the other locale classes only in the table its getContents returns.
 */
public class MLLogFileViewerMessages_fr extends MessagesBase {
    /**
     * Package-private and shared by every instance. Escaped quotes put literal double quotes
     * around inserted names: in key 60, {0} is the file that could not be found and {1} the file
     * that referred to it, and key 66 uses {0} for the file name and {1} for the size limit in
     * bytes. Labels keep their ampersand before one letter, as in Appli&quer, matching the marked
     * labels of the other tables. Keys 36 and 54 both read Erreur yet remain separate rows.
     */
    static final Object[][] _contents = new Object[][] {
        { "8",  "{0} - Fenêtre d'affichage du journal du serveur MobiLink" },

        {"19",  "Synchronisations" },
        {"10",  "Messages" },
        {"30",  "Résumés" },

        {"67",  "Fic&hier" },
        {"68",  "&Ouvrir..." },
        {"69",  "&Fermer" },

        {"70",  "&Aide" },
        {"71",  "Aide de la Fenêtre d'affichage du journal du serveur &MobiLink" },

        {"49",  "Synchronisations" },
        {"50",  "Détails" },
        {"24",  "Nom d'utilisateur :" },
        {"25",  "ID distant :" },
        {"26",  "Heure de début :" },
        {"27",  "Heure de fin :" },
        {"28",  "Durée :" },
        {"29",  "Etat :" },
        {"52",  "Heure" },
        {"51",  "Message" },
        {"73",  "ID de la synchronisation :" },

        {"20",  "Début" },
        {"21",  "Durée" },
        {"22",  "ID distant" },
        {"23",  "Nom d'utilisateur" },
        {"72",  "ID" },

        {"1",   "Filtre" },
        {"2",   "Afficher les &erreurs" },
        {"3",   "Afficher les a&vertissements" },
        {"4",   "Afficher les &informations" },

        {"6",   "&Début à :" },
        {"7",   "Fi&n à :" },

        {"5",   "Appli&quer" },

        {"16",  "ID di&stant :" },
        {"17",  "Nom d'&utilisateur :" },
        {"18",  "&Contenant :" },

        {"11",  "Type" },
        {"12",  "Estampille" },
        {"13",  "ID" },
        {"14",  "Message" },

        {"57",  "Messages" },

        {"31",  "&Fichiers :" },
        {"32",  "Nom" },
        {"33",  "Date" },
        {"34",  "Ré&sumés :" },
        {"38",  "Statistique" },
        {"39",  "Valeur" },
        {"40",  "Nombre de synchronisations" },
        {"41",  "Nombre d'utilisateurs" },
        {"42",  "Nombre maximal de synchronisations simultanées" },
        {"35",  "Statistiques sur l'&utilisateur :" },
        {"43",  "Nom d'utilisateur" },
        {"44",  "Sync." },
        {"45",  "Tps sync. moy" },
        {"46",  "Erreurs" },
        {"47",  "%errs" },
        {"48",  "(Tous)" },

        {"15",  "Journaux du serveur MobiLink" },

        {"36",  "Erreur" },
        {"37",  "Une erreur d'E/S a empêché la collecte des informations de résumé." },
        {"53",  "Les journaux sont altérés.\nIl est possible que les informations affichées soient partiellement ou totalement incorrectes." },

        {"54",  "Erreur" },
        {"55",  "(Inconnue)" },
        {"58",  "Synchronisations introuvables." },
        {"59",  "Messages introuvables." },
        {"60",  "Le fichier \"{0}\" référencé par \"{1}\" est introuvable.\nLes informations affichées sont peut-être entièrement ou partiellement incorrectes.\nSouhaitez-vous afficher le journal malgré tout ?" },
        {"61",  "Journal manquant" },
        {"62",  "Une erreur s'est produite à la lecture du journal :\n{0}" },
        {"63",  "Recherche de synchronisations..." },  
        {"64",  "Recherche de messages..." },
        {"65",  "Synthèse du journal..." },
        {"66",  "Impossible de charger le fichier \"{0}\" car sa taille est supérieure à {1} octets.\nPour l'afficher, vous pouvez le diviser en plusieurs fichiers de taille inférieure à cette limite." },


    }; // _contents

    /**
     * Overrides the MessagesBase hook with the French rows above.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself rather than a copy, so all callers share one table.
        return  _contents;
    } // getContents

}

package com.sybase.util;

/**
    French strings for the source control components
 */

public class SCCResources_fr extends SCCResourcesBase
{

   /**
    * Key-to-text table for French, with the same keys as the German table. A key that is missing
    * here is resolved from the parent bundle, so the user would see base-locale text instead of
    * getting an exception. Texts containing {0} or {1} are formatted through SybMessageFormat, which
    * doubles each apostrophe itself, so single apostrophes are right here. The error-code
    * keys are negative return codes as strings, for example "-29" for a failed connection. BSCC15
    * is joined with + at compile time into one constant string. The space at the end of each piece
    * is what separates its sentence from the next. Ampersands mark the mnemonic letter of each
    * label, and the space before a colon follows French typography.
    */
   static final Object[][] contents = {
        // Resource messages
        {"M1", "Gestion du code source"},
        {"M2","Syst\u00E8me de gestion du code source personnalis\u00E9"},
        {"M3","Impossible d'ex\u00E9cuter la commande : {0}\n{1}"},
        {"M4","Les commandes de gestion du code source enregistr\u00E9es n'ont pas pu \u00EAtre lues.\n{0}"},
        {"M5","Les commandes de gestion du code source n'ont pas pu \u00EAtre enregistr\u00E9es.\n{0}"},
        {"M6","La liste des commandes de gestion du code source n'a pas pu \u00EAtre r\u00E9initialis\u00E9e.\n{0}"},

        {"CMD0","Acc\u00E9der"},
        {"CMD1","Extraire"},
        {"CMD2","Archiver"},
        {"CMD3","Annuler l'extraction"},
        {"CMD4","Ajouter"},
        {"CMD5","Supprimer"},
        {"CMD6","Comparer les versions"},
        {"CMD7","Historique"},
        {"CMD8","Renommer"},
        {"CMD9","Propri\u00E9t\u00E9s"},
        {"CMD10","Options"},

        // Error Codes
        {"0", "Aucune erreur n'est survenue"},        // rcOK
        {"-1", "Echec de l'initialisation."},        // rcFailure;
        {"-2", "Le projet n'existe pas."},        // rcNoProject
        {"-3", "Impossible de cr\u00E9er le projet."},        // rcProjCreateFailed
        {"-4", "Le fichier n'est pas extrait."},        // rcNotCheckedOut
        {"-5", "Le fichier est d\u00E9j\u00E0 extrait."},        // rcCheckedOut
        {"-6", "Le fichier est verrouill\u00E9."},        // rcLocked
        {"-7", "Le fichier a \u00E9t\u00E9 extrait par un autre utilisateur b\u00E9n\u00E9ficiant d'un acc\u00E8s exclusif."},        // rcCheckedOutByOther
        {"-8", "Echec d'acc\u00E8s."},        // rcAccessFailure
        {"-9", "Conflit d'archivage"},        // rcCheckinConflict
        {"-10", "Le fichier existe d\u00E9j\u00E0."},        // rcFileExists
        {"-11", "Le fichier n'a pas \u00E9t\u00E9 ajout\u00E9 dans le fournisseur SCC."},        // rcFileNotAdded
        {"-12", "Le fichier est extrait."},        // rcFileCheckedout
        {"-13", "La version du fichier demand\u00E9e n'existe pas."},        // rcFileVersionDoesNotExist
        {"-14", "Cette option n'est pas prise en charge."},        // rcNotSupportedOption
        {"-15", "Erreur non sp\u00E9cifique."},        // rcNonSpecificError
        {"-16", "L'op\u00E9ration n'a pas \u00E9t\u00E9 effectu\u00E9e."},        // rcOperationNotSuported
        {"-17", "Ce type n'est pas support\u00E9."},        // rcSotuporteType
        {"-18", "V\u00E9rifiez la fusion."},        // rcMergeVerify
        {"-19", "Corrigez la fusion."},        // rcMergeCorrect
        {"-20", "Echec de l'invite de commandes."},        // rcShellFailure
        {"-21", "Utilisateur incorrect."},        // rcBadUser
        {"-22", "Le projet est d\u00E9j\u00E0 ouvert."},        // rcProjectIsOpen
        {"-23", "Erreur de syntaxe dans le projet."},        // rcBadProjectFormat
        {"-24", "Chemin d'acc\u00E8s incorrect."},        // rcBadUnixFilePath
        {"-25", "Le projet n'\u00E9tait pas ouvert."},        // rcProjectNotOpen
        {"-26", "Vous n'\u00EAtes pas autoris\u00E9 \u00E0 effectuer cette op\u00E9ration."},        // rcNoPrivileges
        {"-27", "Erreur de syntaxe dans le fichier."},        // rcBadFileFormat
        {"-28", "Le fichier n'existe pas."},        // rcFileNotExist
        {"-29", "Echec de connexion."},        // rcConnectFailed
        {"-30", "Erreur inconnue."},        // rcUnknown
        {"-31", "Acc\u00E8s en arri\u00E8re-plan en cours."},        // rcGetInProcess

        {"-10000", "Fournisseur inconnu."},        // rcUnknownProvider
        {"-10003", "Le fichier DLL de l'interface SCC n'a pas \u00E9t\u00E9 correctement install\u00E9."},        // rcUnableToLoadProviderList
        {"-10001", "Le fichier DLL de l'interface SCC \"{0}\" est manquant."},        // rcInterfaceFileNotFound
        {"-10002", "Impossible de charger le fichier DLL \"{0}\"."},        // rcProviderDLLFailedToLoad


        {"BSCC01", "Options de gestion du code source personnalis\u00E9e"}, // Custom VC Configuration
        {"BSCC02", "Actions de gestion du code &source :"}, // Configure SCC actions
        {"BSCC03", "Ligne de &commande :"}, // Ligne de commande
        {"BSCC04", "&Importer..."}, // Import
        {"BSCC05", "&Exporter..."}, // Exporter
        {"BSCC06", "&R\u00E9initialiser..."}, // R\u00E9initialiser
        {"BSCC07", "OK"}, // OK
        {"BSCC08", "Annuler"}, // Cancel
        {"BSCC09", "Exporter les commandes de gestion du code source"}, // Export VC commands
        {"BSCC10", "Configuration de la gestion du code source"}, // Select VC config
        {"BSCC11", "Importer les commandes de gestion du code source"}, // Import VC commands
        {"BSCC12", "Impossible d'enregistrer le fichier.\n{0}"}, // Failed to save file
        {"BSCC13", "Impossible d'importer les commandes.\n{0}"}, // Failed to import file
        {"BSCC14", "R\u00E9initialiser les commandes de gestion du code source"}, // Reset VC Commands
        {"BSCC15",  "Pour d\u00E9finir automatiquement les lignes de commande de gestion du code source, "
                        + "s\u00E9lectionnez votre syst\u00E8me de gestion du code source dans la liste ci-dessous. "
                        + "S'il n'y figure pas, saisissez manuellement les commandes dans la fen\u00EAtre pr\u00E9c\u00E9dente."},
        // To automatically configure command lines for your source control system, select it from the list below.
        // If your source control system isn't listed, you must manually enter the commands in the previous dialog box.


        {"CD01", "&Commentaire :"}, // Comment
        {"CD02", "OK"}, // OK
        {"CD03", "Annuler"}, // Cancel
        {"CD04", "&Options..."}, // Options

        {"CI01", "Archiver"},
        {"CI02", "Fichier :"},
        {"CI03", "Impossible d'archiver \"{0}\"\n{1}"},   // "Check in can't be completed for {0}\n{1}

        {"CO01", "Extraire"},
        {"CO02", "Fichier :"},
        {"CO03", "Impossible d'extraire \"{0}\"\n{1}"},   // "Check out can't be completed for {0}\n{1}

        {"DI01", "Comparer les versions"},
        {"DI02", "Fichier :"},
        {"DI03", "Impossible de comparer les versions de \"{0}\"\n{1}"},   // "Diff can't be completed for {0}\n{1}

        {"GF01", "Acc\u00E9der au fichier"},
        {"GF02", "Fichier :"},
        {"GF03", "Impossible d'acc\u00E9der \u00E0 \"{0}\"\n{1}"},   // "Get file can't be completed for {0}\n{1}

        {"HI01", "Historique"},
        {"HI02", "Fichier :"},
        {"HI03", "Impossible d'afficher l'historique de \"{0}\"\n{1}"},   // "History can't be completed for {0}\n{1}

        {"UC01", "Annuler l'extraction"},
        {"UC02", "Fichier :"},
        {"UC03", "Impossible d'annnuler l'extraction de \"{0}\"\n{1}"},   // "Uncheckout can't be completed for {0}\n{1}

        {"STDIO01","&Fermer"},  // |Close
        {"STDIO02","&Fichier"}  // |&File menu
    };


    /**
     * Required by ListResourceBundle. The rows are read into a map on first use, and every key
     * must be a String and every value non-null, or loading fails.
     */
    @Override
    public Object [][] getContents()
    {
        // The shared static array is returned as is, so its rows must not be modified by callers.
        return( contents );
    }

}

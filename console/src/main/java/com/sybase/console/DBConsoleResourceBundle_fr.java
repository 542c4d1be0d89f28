/*
 * Supplies the French text for the database console's user interface as a fixed table of key and
 * value pairs: menu and button labels with tooltips, window and dialog titles, server and
 * request-logging option labels, log file messages, command-line usage help and a permission
 * error. The one method, getContents, hands the static table to ListResourceBundle, which turns it
 * into a lookup map when a string is first requested. Callers then fetch entries by key through
 * the usual ResourceBundle calls. Entries holding {0} expect the caller to put in a value, such as
 * a file path or directory name, before display.
 */
package com.sybase.console;

import java.util.ListResourceBundle;

/**
 * French bundle, picked for a French locale, with the base class as its parent for any key it
 * leaves out. Keys must match the base spelling exactly, because a mismatch silently shows the
 * English text instead.
 */
public class DBConsoleResourceBundle_fr extends ListResourceBundle {

    /**
     * ListResourceBundle reads each row as a {key, value} pair whose key is a String. A null key
     * or value makes the first lookup throw NullPointerException, and if a key appeared twice the
     * later row would silently replace the earlier one. Every value here is a String, so getString
     * works for each key, and getObject returns the same text.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table; ListResourceBundle builds its lookup map from it once.
        return contents;
    }

    /**
     * Same {key, value} layout and the same keys as the base bundle. The two {0} messages in this
     * table, "customizer.property.error" and "logfileoptions.directoryDoesNotExist", are formatted
     * through SybMessageFormat, which doubles each apostrophe itself, so they are written with
     * single apostrophes like the rest. Keep the ampersands as mnemonics, and note that
     * "Variables &hôtes " keeps a trailing space in its label text.
     */
    static final Object[][] contents = {
        {
            "dbconsole.console",
            "Console" },
            { "commandLineHelp",
                "Syntaxe : DBConsole [options]\n"
                        + "    @<data> lit la valeur <data> de la variable d'env./du fichier <data>\n\n"
                        + "    Options de connexion :\n"
                        + "        -c \"ChaîneConnexion\"\n"
                        + "        -dataSource NomSourceDonnéesODBC\n"
                        + "        -host NomMachineServeurBasededonnées\n"
                        + "        -port NuméroPort\n\n" }, {
            "Error Message Title",
            "Erreur" }, {
            // about box resource
            "aboutdialog.title",
            "A propos de la console SQL Anywhere" }, {
            "aboutdialog.version",
            "Console SQL Anywhere version " }, {
            // dialog button resources
            "OK Button",
            "OK" }, {
            "OK description",
            "Traite les données saisies et effectue n'importe quelle action par"
                    + " défaut, telle que la fermeture d'une boîte de dialogue" },

        // strings for Dbconsoleframe
        { "dbconsoleframe.title", "Console SQL Anywhere" }, {
            "dbconsoleframe.connections",
            "Connexions" }, {
            "dbconsoleframe.messages",
            "Messages" }, {
            "dbconsoleframe.Properties",
            "Propriétés" }, {
            "dbconsoleframe.errorAddendum",
            "La mise à jour automatique des informations s'est interrompue, "
                    + "utilisez la fonction d'actualisation (F5) pour relancer "
                    + "la mise à jour automatique." }, {
            "dbconsoleframe.connectionLost",
            "La connexion à la base de données a été perdue." }, {
            "dbconsoleframe.fileMenu",
            "&Fichier" }, {
            "dbconsoleframe.customizeMenuItem",
            "&Options..." }, {
            "dbconsoleframe.customizeToolTip",
            "Définir les options" }, {
            "dbconsoleframe.exitMenuItem",
            "&Quitter" }, {
            "dbconsoleframe.exitToolTip",
            "Quitter le programme" }, {
            "dbconsoleframe.commandMenu",
            "Co&mmande" }, {
            "dbconsoleframe.refreshMenuItem",
            "Actua&liser" }, {
            "dbconsoleframe.refreshToolTip",
            "Actualiser l'affichage" }, {
            "dbconsoleframe.connectMenuItem",
            "&Connecter..." }, {
            "dbconsoleframe.connectTip",
            "Se connecter à une base de données" }, {
            "dbconsoleframe.disconnectMenuItem",
            "&Déconnecter" }, {
            "dbconsoleframe.disconnectTip",
            "Se déconnecter de la base de données" }, {
            "dbconsoleframe.helpMenu",
            "&Aide" }, {
            "dbconsoleframe.helpMenuItem",
            "&Rubriques d'aide" }, {
            "dbconsoleframe.helpToolTip",
            "Afficher les rubriques d'aide" }, {
            "dbconsoleframe.checkForUpdates",
            "&Mises à jour disponibles" }, {
            "dbconsoleframe.checkForUpdatesToolTip",
            "Vérifier la disponibilité des mises à jour" }, {
            "dbconsoleframe.aboutMenuItem",
            "&A propos de la console SQL Anywhere" }, {
            "dbconsoleframe.aboutToolTip",
            "A propos de la console SQL Anywhere" },

        // strings for Customizer
        { "configure.serverOptionsTitle", "Options de serveur" }, {
            "configure.disableNewConnection",
            "&Désactiver les nouvelles connexions" }, {
            "configure.requestLevelLogging",
            "&Activer la consignation des demandes" }, {
            "configure.rllBlocks",
            "Blo&cs" }, {
            "configure.rllPlan",
            "&Plans" }, {
            "configure.rllHostVars",
            "Variables &hôtes " }, {
            "configure.rllTriggers",
            "&Triggers" }, {
            "configure.rllProcedures",
            "P&rocédures" }, {
            "configure.rllOther",
            "A&utre" }, {
            "configure.rllSQL",
            "&SQL" }, {
            "configure.rllReplaceLogFile",
            "Remplacer le &journal au démarrage de la consignation" }, {
            "configure.rememberLastStatement",
            "Mémoriser la dernière &instruction" }, {
            "configure.shutdownTime",
            "Délai d'inac&tivité avant la déconnexion du client inactif (en secondes) :" }, {
            "configure.quittingTime",
            "&Heure de fin" }, {
            "configure.defaultQuittingTime",
            "aucune" }, {
            "configure.calendarButton",
            "&Calendrier" }, {
            "customizer.property.error",
            "Impossible d'écrire dans le fichier :\n{0}\n\n"
                    + "Les modifications de propriétés ne seront pas enregistrées." }, {
            "customizer.property.error.title",
            "Erreur lors de l'enregistrement des propriétés" },

        // Log file options
        { "logfileoptions.title", "Options de la console SQL Anywhere" }, {
            "logfileoptions.logMessages",
            "&Consigner les messages dans un fichier" }, {
            "logfileoptions.browse",
            "Pa&rcourir..." }, {
            "logfileoptions.selectNewLogFile",
            "Sélectionner un nouveau journal" }, {
            "logfileoptions.specifyLogFileName",
            "Vous devez fournir un nom de journal." }, {
            "logfileoptions.directoryDoesNotExist",
            "Le répertoire \"{0}\" n'existe pas." },

        { "YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER",
            "Vous ne disposez pas de l'autorisation de configuration de ce serveur.\n\n" +
                "Si vous êtes connecté à un serveur en version 16 ou ultérieure, il vous "
                + "faut le privilège système SERVER OPERATOR. Sur une version antérieure, "
                + "il vous faut les droits DBA." } };
}

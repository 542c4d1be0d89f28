/*
 * French messages for the help manager, picked by the resource-bundle lookup for French locales; a
 * key missing here would resolve from the default English table instead.
 */
package com.sybase.helpManager;

import java.util.ListResourceBundle;

public class HelpManagerResourceBundle_fr extends ListResourceBundle
        implements HelpManagerResourceConstants {
    
    /**
     * Keys mirror the default table one for one, because lookup goes by key alone; each {0} and
     * {1} slot keeps the same number as in English so callers supply arguments in one order for
     * every language.
     */
    static final Object[][] contents = {
        
        {"ERR_HELPNOTFOUND_JAR_NOHELPSET", "HelpSet {0} introuvable dans le fichier JAR {1}."},
        {"ERR_HELPNOTFOUND_JAR_NOTJAR", "Le fichier d'aide en ligne spécifié n'est pas un fichier JAR : {0}."},
        {"ERR_HELPNOTFOUND_JAR_NOTFOUND", "Fichier JAR d'aide en ligne non trouvé : {0}."},
        {"ERR_HELPNOTFOUND_JAR", "HelpSet {0} introuvable dans le fichier JAR {1}."},
        {"ERR_HELPNOTFOUND_CLASSPATH", "HelpSet {0} introuvable dans le chemin d'accès aux classes en cours."},
        {"ERR_HELPNOTFOUND_URL", "L'URL du HelpSet {0} n'a pas pu être créée."},
        {"ERR_HELPVIEWER_INVALIDHELPSET", "Le HelpSet contient une erreur ou ne peut pas être analysé : {0}."},
        {"ERR_TURNPAGE_BADID", "L'id de l'aide {0} est introuvable"},
        {"ERR_ERROR_TITLE", "Erreur"},
        {"ERR_COULD_NOT_OPEN_HELP", "Impossible d'ouvrir l'aide."},
        {"ERR_WEB_PAGE_NOT_ACCESSIBLE", "La page Web est inaccessible."},
        {"ERR_COULD_NOT_FIND_NATIVE_BROWSER", "Le navigateur Web natif est introuvable pour afficher l'aide."}
    };

    /* @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Hands back the shared static table, which the base class reads to build its key map.
        return contents;
    }
}

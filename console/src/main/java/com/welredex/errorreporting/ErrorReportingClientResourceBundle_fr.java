/*
 * Supplies the French text for the error reporting dialogs as a ListResourceBundle. Each
 * package-private String constant is a key whose value equals its own name, and the contents table
 * pairs each key with its French text. Because the class name ends in _fr,
 * ResourceBundle.getBundle can select it for French locales, and the base class calls getContents
 * to build its lookup. Callers pass the key constants to getString and fill in any {0} or {1}
 * placeholders themselves.
 */
package com.welredex.errorreporting;

import java.util.ListResourceBundle;

/**
 * This file contains the ListResourceBundle-based resource bundle
 * containing French localizations of all the resources used by the error
 * reporting client.
 */

public class ErrorReportingClientResourceBundle_fr
    extends ListResourceBundle
{
    /***********************************************************
     *
     * Resource keys
     *
     ***********************************************************/

    /**
     * Default label text for an internal error
     */
    static final String INTERNAL_ERROR = "INTERNAL_ERROR";
    
    /**
     * The ErrorReportingClient has encountered an error. Details...
     * e.g. "SQL Anywhere has encountered a problem. ...."
     */
    static final String HAS_ENCOUNTERED_A_PROBLEM = "HAS_ENCOUNTERED_A_PROBLEM";

    /**
     * Label for the technical support link. As with every key here, the string equals the
     * constant's name, so callers should refer to the constant rather than retyping the literal.
     */
    static final String TECHNICAL_SUPPORT_LINK = "TECHNICAL_SUPPORT_LINK";
    
    /**
     * Label for the link that checks for updates.
     */
    static final String CHECK_FOR_UPDATES_LINK = "CHECK_FOR_UPDATES_LINK";
    
    /**
     * Button labels such as this one carry an ampersand before one letter, for example "&Envoyer
     * le rapport d'erreur". The bundle returns the ampersand verbatim and does nothing with it.
     */
    static final String SEND_ERROR_REPORT_BUTTON = "SEND_ERROR_REPORT_BUTTON";
    
    static final String RESUME_BUTTON = "RESUME_BUTTON";

    /**
     * The text under this key is the "Quitter" that INITIAL_CARD_TEXT_WITHOUT_REPORTING tells the
     * user to click, so the two values must stay consistent if either is reworded.
     */
    static final String EXIT_BUTTON = "EXIT_BUTTON";

    static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";

    /**
     * The title and the body of the privacy policy are separate keys, so a dialog can show the
     * title apart from the long text.
     */
    static final String PRIVACY_POLICY_TITLE = "PRIVACY_POLICY_TITLE";
    
    /**
     * The value uses {0} twice. A MessageFormat-style fill therefore puts the same argument in
     * both places.
     */
    static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    
    static final String ERROR_REPORT_LINK = "ERROR_REPORT_LINK";

    /**
     * The value is wrapped in html and body tags, so only a component that renders HTML will show
     * the br breaks and the bold sentence as intended.
     */
    static final String INITIAL_CARD_TEXT = "INITIAL_CARD_TEXT";
    
    /**
     * This is the alternative first-screen text, with no reporting offer. It names the Resume and
     * Quit buttons by their French captions.
     */
    static final String INITIAL_CARD_TEXT_WITHOUT_REPORTING = "INITIAL_CARD_TEXT_WITHOUT_REPORTING";
    
    static final String SENDING_ERROR_REPORT_TITLE = "SENDING_ERROR_REPORT_TITLE";

    /**
     * The title key and this key currently hold the same French string, but they stay separate so
     * that either can be changed alone.
     */
    static final String SENDING_ERROR_REPORT = "SENDING_ERROR_REPORT";
    
    /**
     * This is the longer explanatory line shown while a report is being sent.
     */
    static final String SENDING_ERROR_REPORT_2 = "SENDING_ERROR_REPORT_2";
    
    static final String SENT_OK_TITLE = "SENT_OK_TITLE";
    
    static final String SUBMITTED_OK_TEXT = "SUBMITTED_OK_TEXT";
    
    /**
     * The second success paragraph refers to the identifiers that are listed under
     * SUBMITTED_OK_IDS_FIELD.
     */
    static final String SUBMITTED_OK_TEXT_2 = "SUBMITTED_OK_TEXT_2";
    
    static final String SUBMITTED_OK_IDS_FIELD = "SUBMITTED_OK_IDS_FIELD";

    static final String SUBMITTED_OK_COPY_BUTTON = "SUBMITTED_OK_COPY_BUTTON";
    
    static final String SUBMISSION_FAILED_TITLE = "SUBMISSION_FAILED_TITLE";
    
    static final String SUBMITTED_ERROR_TEXT = "SUBMITTED_ERROR_TEXT";

    /**
     * This failure paragraph says that reports are kept on the local machine.
     */
    static final String SUBMITTED_ERROR_TEXT_2 = "SUBMITTED_ERROR_TEXT_2";
    
    static final String ERROR_REPORT_CONTENTS = "ERROR_REPORT_CONTENTS";

    static final String CLOSE_BUTTON = "CLOSE_BUTTON";
    
    static final String COPY_TO_CLIPBOARD_BUTTON = "COPY_TO_CLIPBOARD_BUTTON";
    
    /**
     * The value contains one placeholder, {0}, which holds the number of files in the report. For
     * example, an argument of 3 yields "constitué de 3 fichiers".
     */
    static final String DETAILS_DESCRIPTION = "DETAILS_DESCRIPTION";

    static final String ERROR_REPORT_FILE_LABEL = "ERROR_REPORT_FILE_LABEL";
    
    static final String CONTENTS_LABEL = "CONTENTS_LABEL";
    
    static final String DETAILSDLG_ERR_OUT_OF_MEMORY = "DETAILSDLG_ERR_OUT_OF_MEMORY";
    
    /**
     * The value takes two arguments: {0} is the quoted file name and {1} is placed after a
     * newline, as in "Lecture du fichier d'erreurs \"a.txt\" impossible.\n" followed by the
     * reason.
     */
    static final String DETAILSDLG_ERR_FILE_ERROR = "DETAILSDLG_ERR_FILE_ERROR";
    
    
    /***********************************************************
     *
     * Resource bundle contents
     *
     ***********************************************************/

    protected Object[][] getContents()
    {
        // This returns the shared static array itself rather than a copy. A key missing from it is
        // looked up in the parent bundle when there is one; otherwise getString throws
        // MissingResourceException.
        return contents;
    }
    
    /**
     * Each row is a key and value pair, with one row for each of the 32 key constants. The row
     * order has no effect on lookup. Each key and value must be non-null, or building the lookup
     * table fails.
     */
    private static final Object[][] contents = {
        { INTERNAL_ERROR, "Erreur interne" },
        
        { HAS_ENCOUNTERED_A_PROBLEM, 
            "{0} s'est interrompu en raison d'une erreur interne.\n" +
            "Veuillez nous excuser pour ce désagrément." },
            
        { TECHNICAL_SUPPORT_LINK, "Support technique" },
        { CHECK_FOR_UPDATES_LINK, "Mises à jour disponibles" },
        { SEND_ERROR_REPORT_BUTTON, "&Envoyer le rapport d'erreur" },
        { RESUME_BUTTON, "&Reprendre" },
        { EXIT_BUTTON, "&Quitter" },
        { PRIVACY_POLICY_LINK, "Politique de confidentialité" },
        { ERROR_REPORT_LINK, "Rapport d'erreur" },
        
        { INITIAL_CARD_TEXT,
            "<html><body>" +
            "Les informations sur lesquelles vous étiez en train de travailler " +
            "ont peut-être été perdues.<br>" +
            "<br><b>Merci de nous informer de ce problème.</b><br>" +
            "<br>" +
            "Nous avons créé un rapport d'erreur que vous pouvez nous communiquer.<br>" +
            "Son traitement sera confidentiel et anonyme.<br>" +
            "<br>" +
            "</body></html>" },
        
        { INITIAL_CARD_TEXT_WITHOUT_REPORTING,
            "<html><body>" +
            "Bien qu'un problème soit survenu, il est possible que vous puissiez enregistrer vos modifications." +
            "<br>Cliquez sur \"Reprendre\" pour revenir dans le programme ou sur \"Quitter\" pour y mettre fin immédiatement." +
            "</body></html>" },

        { SENDING_ERROR_REPORT_TITLE, "Envoi du rapport d'erreur" },
        { SENDING_ERROR_REPORT, "Envoi du rapport d'erreur" },
        { SENDING_ERROR_REPORT_2, "L'envoi du rapport d'erreur à nos serveurs est en cours. Cela peut durer un moment." },

        { SENT_OK_TITLE, "Rapport d'erreur envoyé" },
        { SUBMITTED_OK_TEXT, "Merci. Le rapport d'erreur a été envoyé." },
        { SUBMITTED_OK_TEXT_2,
            "A chaque problème indiqué dans le rapport " + 
            "correspond un identificateur indiqué ci-dessous. " +
            "Celui-ci permet d'accélérer la résolution de votre problème " +
            "lorsque vous contactez notre support technique. " },
        { SUBMITTED_OK_IDS_FIELD, "&Identificateurs :" },
        { SUBMITTED_OK_COPY_BUTTON, "&Copier" },
        
        { SUBMISSION_FAILED_TITLE, "Rapport d'erreur non envoyé" },
        { SUBMITTED_ERROR_TEXT, "Un problème a empêché la transmission du rapport d'erreur." },
        { SUBMITTED_ERROR_TEXT_2,
            "Le rapport d'erreur n'a pas pu être envoyé. Cela peut se produire si vous n'êtes pas connecté " +
            "à Internet ou en cas de problème de connexion à nos serveurs. Les rapports d'erreur vont être conservés " +
            "sur votre ordinateur. Vous pourrez les transmettre ultérieurement à l'aide de l'utilitaire dbsupport." },
        
        { PRIVACY_POLICY_TITLE, "Politique de confidentialité" },
        { PRIVACY_POLICY,
            "Les informations de ce rapport d'erreur serviront uniquement " +
            "à identifier et résoudre les problèmes d'utilisation du logiciel. " +
            "Ce rapport ou son contenu ne pourra en aucun cas être exploité " +
            "à des fins commerciales. Il sera transmis à un serveur dédié sécurisé et à accès limité.\n" +
            "\n" +
            "Il comprend les informations suivantes sur {0} et sur " +
            "l'environnement d'exploitation utilisé lors de l'apparition du problème : (a) l'état " +
            "de {0}, (b) le système d'exploitation et (c) le matériel informatique. " +
            "Bien que nous ne cherchions pas à recueillir des données " +
            "personnelles (nom, adresse, adresse électronique, etc.), le rapport d'erreur " +
            "risque d'en contenir. Celles-ci demeureront confidentielles " +
            "et ne seront exploitées " +
            "que dans la mesure où elles permettront de diagnostiquer et résoudre le problème.\n" +
            "\n" +
            "Si nous disposons d'informations supplémentaires sur ce problème, nous vous les communiquerons lorsque " +
            "vous nous adresserez votre rapport d'erreur." },
            
        { ERROR_REPORT_CONTENTS, "Contenu du rapport d'erreur" },
        { DETAILS_DESCRIPTION, "Le rapport d'erreur est constitué de {0} fichiers. " +
                "Sélectionnez l'un d'eux pour en afficher le contenu." },
        { ERROR_REPORT_FILE_LABEL, "Fichier du rapport d'&erreur :" },
        { CONTENTS_LABEL, "C&ontenu :" },
        { COPY_TO_CLIPBOARD_BUTTON, "&Copier dans le Presse-papiers" },
        { CLOSE_BUTTON, "Fermer" },
        
        { DETAILSDLG_ERR_OUT_OF_MEMORY, "La mémoire est insuffisante pour afficher le fichier d'erreurs." },
        { DETAILSDLG_ERR_FILE_ERROR, "Lecture du fichier d'erreurs \"{0}\" impossible.\n{1}" }
    };
    
}

/*
 * Supplies French labels, dialog text, messages and accessibility names for the plan viewer as a
 * ListResourceBundle whose keys are dotted strings. ResourceBundle.getBundle finds this class
 * through its _fr suffix for French locales and reads the table through getContents. Keys such as
 * print.title, ok, ok_description and cancel are the strings PrintTreeDialog passes to
 * AccessPlanViewer.getI18NMessage, so a key renamed here no longer matches those calls.
 */
package com.sybase.asa.planview;

import java.util.ListResourceBundle;

/**
 * French Language properties.
 */
public class PlanViewResourceBundle_fr extends ListResourceBundle {
    static final Object[][] contents = {
        {"popup.customize","&Personnaliser..."},
        {"popup.print","&Imprimer..."},
	{"popup.more_subqueries","Plus..."},
        {"popup.help","&Aide"},

        {"customize.title", "Personnalisation"},

        {"customize.colors", "Couleurs"},
        {"customize.text", "&Texte :"},
        {"customize.fast", "&Rapide :"},
        {"customize.slow", "&Lent :"},
        {"customize.background", "Arri\u00e8re-pla&n :"},
        {"customize.line", "L&igne :"},
        {"customize.selected_text", "Texte s\u00e9l&ectionn\u00e9 :"},
        {"customize.selected_background", "&Arri\u00e8re-plan s\u00e9lectionn\u00e9 :"},

        {"customize.shapes", "Formes"},
        {"customize.default_shape", "Par &d\u00e9faut :"},
        {"customize.color_choice_combobox.custom", "Personnalis\u00e9e"},
        {"customize.materialized_shape", "&Mat\u00e9rialis\u00e9e :"},
        {"customize.scan_shape", "&Balayage :"},
        {"customize.ind_scan_shape", "Balayage de l'inde&x :"},
        {"customize.show_short_names", "Afficher les n&oms courts"},
        {"customize.truncated_length", "Lon&gueur des noms courts :"},
        {"customize.performance_show", "Afficher le co\u00fbt en &pourcentage"},
        {"customize.performance_line", "Epaisseur de la ligne de la branc&he :"},

        {"print.title", "Configuration de l'impression"},

        {"print.scale", "Mise \u00e0 l'\u00e9chelle"},
        {"print.scale_to_0", "Ec&helle \u00e0 :"},
        {"print.scale_to_1", "% de la taille normale"},
        {"print.fit_to_0", "A&just\u00e9 \u00e0 :"},
        {"print.fit_to_1", "pages en hau&teur sur"},
        {"print.fit_to_2", "pages en &largeur"},

        {"print.print_basic", "Imprimer les informations &principales"},
        {"print.print_details", "Imprimer les &d\u00e9tails"},
        {"print.print_documented",
         "Imprimer les statistiques &compl\u00e8tes"},

        {"print.printer_setup", "&Imprimante..."},
        {"print.page_setup", "P&age..."},


        {"message.print_absent",
         "Impression impossible depuis cette application."},
        {"message.print_done", "Impression termin\u00e9e."},
        {"message.print_failed", "Impossible d'imprimer.\n{0}"},

        /* Printing formats - do not translate these! */
        {"printable.row_ids", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},
        {"printable.header", "{0, date, medium} - {1}"},
        {"printable.footer", "{0}{1, number, integer}"},

        {"input.title_subqueries", "S\u00e9lection de sous-requ\u00eate"},
        { "input.subqueries", "Sous-requ\u00eates invoqu\u00e9es :" },
        { "accessible_name.subqueries", "Sous-requ\u00eates" },
        { "accessible_name.tree", "Arborescence" },
        { "accessible_name.details", "D\u00e9tails" },
        { "accessible_name.advanceddetails", "D\u00e9tails avanc\u00e9s" },
        { "ok_description", "Traite les donn\u00e9es saisies et ex\u00e9cute l\'op\u00e9ration par d\u00e9faut telle que la fermeture de la bo\u00eete de dialogue"},
        { "cancel_description", "Annule l\'op\u00e9ration en cours et ferme la bo\u00eete de dialogue"},
        {"error", "Erreur"},
        {"error.no_plan", "Aucun plan."},
        {"error.invalid_plan.message", "Plan incorrect."},
        {"help.error.message", "Fichier d\'aide introuvable."},
        {"view.runtime", "{0, number, ##0.00}%"},

        {"completed", "Termin\u00e9"},
        {"ok", "OK"},
        {"cancel", "Annuler"}
    };
    /**
     * Hands back the static table itself; ListResourceBundle calls this when it builds its key
     * lookup, so every key answered in French comes from contents.
     */
    public Object[][] getContents() {
        return contents;
    }
}

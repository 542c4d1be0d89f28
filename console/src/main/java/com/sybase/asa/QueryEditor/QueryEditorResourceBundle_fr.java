/*
 * Supplies the French text for the query editor's dialogs, pages, tooltips, accessibility
 * descriptions and error messages as a table of key and string pairs. It follows the Java
 * ResourceBundle naming rule: the _fr suffix on the class name lets ResourceBundle.getBundle pick
 * this class for French locales. ListResourceBundle calls getContents, builds a lookup table from
 * the returned rows, and serves getString calls by key. Any key a caller asks for that is not in
 * this table is looked up in the parent bundle chain instead. So only rows whose key exactly
 * matches the one callers request take effect here.
 */
package com.sybase.asa.QueryEditor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to provide the rows; key lookup, the key
 * set and parent fallback all come from the JDK superclass. ResourceBundle.getBundle creates it
 * reflectively, so it must stay public with a public no-argument constructor, which here is the
 * implicit default one.
 */
public class QueryEditorResourceBundle_fr extends ListResourceBundle {

  /**
   * ListResourceBundle calls this when it builds its key-to-value lookup table, and again each
   * time a bundle for this locale is created. In that table a later row with the same key replaces
   * an earlier one, and a null key or value makes the build throw NullPointerException. So any row
   * added here needs a non-null string in both places and a key not used earlier in the array.
   */
  public Object [][] getContents() {
    // Hands back the shared static array itself rather than a copy, so every instance of this
    // bundle sees the same rows. Anything written into the array through this reference would
    // change the text for all of them.
    return contents;
  }

  static final Object[][] contents = {
	  /* Column page */
    { "columnpage.available_columns", "Colonnes &disponibles :" },
    { "columnpage.add_>>_mnemonic", "A" },
    { "columnpage.add_a_computed_column", "Ajouter une colonne calculée (Alt+C)" },
    { "columnpage.add_the_selected_column_to_the_list", "Ajouter la colonne sélectionnée dans la liste (Alt+A)" },

    { "columnpage.compute_column", "&Calculer" },
    { "columnpage.compute_column_mnemonic", "C" },
    { "columnpage.<<_delete_mnemonic", "S" },

    { "columnpage.delete_the_selected_column_from_the_list", "Supprimer la colonne sélectionnée de la liste (Alt+S)" },
    { "columnpage.move_up_mnemonic","H" },
    { "columnpage.move_the_selected_column_up_one_in_the_list","Déplacer la colonne sélectionnée d'une position vers le haut de la liste (Alt+H)" },
    { "columnpage.move_down_mnemonic","b" },
    { "columnpage.move_the_selected_column_down_one","Déplacer la colonne sélectionnée d'une position vers le bas (Alt+B)" },
    { "columnpage.selected_columns","Colo&nnes sélectionnées :" },
    { "columnpage.distinct","D&ISTINCT" },
    { "columnpage.distinct_accessible","Sélectionner les lignes distinctes uniquement" },
    { "columnpage.distinctTip", ""},
    { "columnpage.limit","&Limiter les lignes récupérées" },
    { "columnpage.limitTip", ""},
    { "columnpage.first","à la première li&gne (FIRST)" },
    { "columnpage.firstTip", ""},
    { "columnpage.top","au&x" },
    { "columnpage.topTip", ""},
    { "columnpage.startAtRow","&START AT :" },
    { "columnpage.startAtRowTip", ""},
    { "columnpage.rows","lignes TOP" },
    { "columnpage.rowsTip", ""},
    { "columnpage.topRowsTip", "Indique le nombre de lignes qui seront extraites du début du jeu de résultats." },
    { "columnpage.startAtRowFieldTip", "Indique le numéro de la première ligne à inclure dans le jeu de résultats." },
    { "columnpage.aliasErrorTitle", "Nom d'alias déjà utilisé" },
    { "columnpage.aliasErrorMessage", " est déjà utilisé. Veuillez choisir un nom unique." },

    /* Customize dialog */
    { "customizedialog.OK", "OK" },
    { "customizedialog.Cancel", "Annuler" },

    /* Customize the behavior of the query editor */
    { "customizer.fullyQualifyNames", "&Qualifier intégralement les noms de table et de colonne" },
    { "customizer.fullyQualifyNamesTip", "Préfixe les noms de table avec le nom du propriétaire et préfixe les noms de colonne avec le nom du propriétaire et celui de la table." },
    { "customizer.quoteNames", "Placer les noms entre &guillemets" },
    { "customizer.quoteNamesTip", "Place les noms de table et de colonne entre guillemets pour éviter d'éventuels conflits avec des mots réservés, etc." },
    { "customizer.getListOfTablesOnStartup", "&Obtenir la liste des tables au démarrage" },
    { "customizer.getListOfTablesOnStartupTip", "Récupère la liste des tables lorsque l'éditeur de requête est démarré" },

    /* Expression Editor */
    { "expressioneditor.edit_expression", "Editeur d'expression" },
    { "expressioneditor.expression", "E&xpression:" },
    { "expressioneditor.ok", "OK" },
    { "expressioneditor.ok_description", "Accepte les modifications et ferme l'éditeur" },

    { "expressioneditor.cancel", "Annuler" },
    { "expressioneditor.cancel_description", "Annule les modifications et ferme l'éditeur" },

    { "expressioneditor.clear", "&Effacer" },
    { "expressioneditor.clear_description", "Efface le contenu de l'éditeur" },

    { "expressioneditor.columns", "C&olonnes :" },

    { "expressioneditor.functions", "Fon&ctions :" },

    { "expressioneditor.stored_procedures", "Procédures stoc&kées :" },

    { "expressioneditor.editor_description", "Editeur de texte de l'éditeur d'expression" },
    { "expressioneditor.and_description", "Insère A N D dans l'éditeur" },
    { "expressioneditor.between_description", "Insère B E T W E E N dans l'éditeur" },
    { "expressioneditor.divide_description", "Insère le symbole de division dans l'éditeur" },
    { "expressioneditor.dot_description", "Insère un point dans l'éditeur" },
    { "expressioneditor.doubleQuote_description", "Insère des guillemets doubles dans l'éditeur" },
    { "expressioneditor.eight_description", "Insère le nombre 8 dans l'éditeur" },
    { "expressioneditor.equal_description", "Insère un signe égal dans l'éditeur" },
    { "expressioneditor.five_description", "Insère le nombre 5 dans l'éditeur" },
    { "expressioneditor.four_description", "Insère le nombre 4 dans l'éditeur" },
    { "expressioneditor.greaterThan_description", "Insère un signe supérieur à dans l'éditeur" },
    { "expressioneditor.greaterThanEqualTo_description", "Insère un signe supérieur ou égal à dans l'éditeur" },
    { "expressioneditor.in_description", "Insère I N dans l'éditeur" },
    { "expressioneditor.is_description", "Insère I S dans l'éditeur" },
    { "expressioneditor.leftBracket_description", "Insère un crochet gauche dans l'éditeur" },
    { "expressioneditor.lessThan_description", "Insère un signe inférieur à dans l'éditeur" },
    { "expressioneditor.lessThanEqualTo_description", "Insère un signe inférieur ou égal à dans l'éditeur" },
    { "expressioneditor.like_description", "Insère L I K E dans l'éditeur" },
    { "expressioneditor.minus_description", "Insère un signe moins dans l'éditeur" },
    { "expressioneditor.multiply_description", "Insère un signe de multiplication dans l'éditeur" },
    { "expressioneditor.nine_description", "Insère le nombre 9 dans l'éditeur" },
    { "expressioneditor.not_description", "Insère N O T dans l'éditeur" },
    { "expressioneditor.notEqual_description", "Insère un signe différent de dans l'éditeur" },
    { "expressioneditor.one_description", "Insère le nombre 1 dans l'éditeur" },
    { "expressioneditor.or_description", "Insère O R dans l'éditeur" },
    { "expressioneditor.percent_description", "Insère un signe de pourcentage dans l'éditeur" },
    { "expressioneditor.plus_description", "Insère un signe plus dans l'éditeur" },
    { "expressioneditor.rightBracket_description", "Insère un crochet droit dans l'éditeur" },
    { "expressioneditor.seven_description", "Insère le nombre 7 dans l'éditeur" },
    { "expressioneditor.singleQuote_description", "Insère un guillemet simple dans l'éditeur" },
    { "expressioneditor.six_description", "Insère le nombre 6 dans l'éditeur" },
    { "expressioneditor.subquery_tip", "Modifie une sous-requête et insère les résultats dans l'éditeur" },
    { "expressioneditor.three_description", "Insère le nombre 3 dans l'éditeur" },
    { "expressioneditor.two_description", "Insère le nombre 2 dans l'éditeur" },
    { "expressioneditor.zero_description", "Insère le nombre 0 dans l'éditeur" },
    { "expressioneditor.expressionIsEmpty", "L'expression ne peut pas être vide." },
    /* Group page */
    { "grouppage.available_columns", "Colonnes &disponibles :" },
    { "grouppage.add_>>_mnemonic", "A" },
    { "grouppage.add_a_computed_column", "Ajouter une colonne calculée (Alt+C)" },
    { "grouppage.add_the_selected_column_to_the_list", "Ajouter la colonne sélectionnée dans la liste (Alt+A)" },

    { "grouppage.compute_column", "&Calculer" },
    { "grouppage.compute_column_mnemonic", "C" },
    { "grouppage.<<_delete_mnemonic", "S" },

    { "grouppage.delete_the_selected_column_from_the_list", "Supprimer la colonne sélectionnée de la liste (Alt+S)" },
    { "grouppage.move_up_mnemonic","H" },
    { "grouppage.move_the_selected_column_up_one_in_the_list","Déplacer la colonne sélectionnée d'une position vers le haut de la liste (Alt+H)" },
    { "grouppage.move_down_mnemonic","B" },
    { "grouppage.move_the_selected_column_down_one","Déplacer la colonne sélectionnée d'une position vers le bas (Alt+B)" },

    { "grouppage.set", "&Ensemble" },
    { "grouppage.add_a_set_of_columns_to_the_GROUP_BY", "Ajoute un ensemble de colonnes à GROUP BY" },
    { "grouppage.group_by_columns", "Colonnes &GROUP BY :" },
    { "grouppage.rollup", "R&OLLUP" },
    { "grouppage.rollup_accessible", "Ajoute un ROLLUP à ce GROUP BY" },
    { "grouppage.cube", "CU&BE" },
    { "grouppage.cube_accessible", "Ajoute un CUBE à ce GROUP BY" },
    { "grouppage.grouping_sets", "GROUP&ING SETS" },
    { "grouppage.grouping_sets_accessible", "Paramètre GROUPING SETS pour GROUP BY" },
    { "grouppage.all", "A&LL" },

    /* Group dialog */
    { "groupdialog.cube_title", "GROUP BY CUBE" },
    { "groupdialog.rollup_title", "GROUP BY ROLLUP" },
    { "groupdialog.set_title", "Ensemble GROUP BY" },
    { "groupdialog.group_by_cube_columns", "Colonnes G&ROUP BY CUBE :" },
    { "groupdialog.group_by_rollup_columns", "Colonnes GRO&UP BY ROLLUP :" },
    { "groupdialog.group_by_set_columns", "Colonnes d'ensemble GROUP &BY :" },

    { "groupdialog.ok", "OK" },
    { "groupdialog.ok_description", "Accepte les modifications et ferme la boîte de dialogue" },

    { "groupdialog.cancel", "Annuler" },
    { "groupdialog.cancel_description", "Annule les modifications et ferme la boîte de dialogue" },
    { "groupdialog.CUBE_error", "CUBE doit contenir au moins un élément. Voulez-vous continuer à éditer ce CUBE ?" },
    { "groupdialog.ROLLUP_error", "ROLLUP doit contenir au moins un élément. Voulez-vous continuer à éditer ce ROLLUP ?" },

    /* Having page */
    { "havingpage.criteria", "Cri&tères :" },
    { "havingpage.build_having_expression", "Créer l'expression HAVING (Alt+C)" },
    { "havingpage.insert_button_mnemonic", "C" },
    { "havingpage.editor_description", "Editeur de clause HAVING" },

    /* Into page */
    { "intopage.include_into_variables", "&Inclure les variables INTO" },
    { "intopage.into_variables", "Variables INTO" },
    { "intopage.columns", "Colonnes" },
    { "intopage.selected_columns", "&Colonnes sélectionnées :" },

    /* Join page */
    { "joinpage.add","&Ajouter" },
    { "joinpage.add_tip","Ajoute un nouvel élément de jointure à partir de la ligne sélectionnée" },
    { "joinpage.choose_the_first_table","Choisir la première table" },
    { "joinpage.choose_the_second_table","Choisir la seconde table" },
    { "joinpage.choose_the_join_type","Choisir le type de jointure" },
    { "joinpage.editing","Modification..." },
    { "joinpage.joinCondition","Condition des jointures" },
    { "joinpage.joins","&Jointures :" },
    { "joinpage.join_type","T&ype de jointure :" },
    { "joinpage.delete","&Supprimer" },
    { "joinpage.delete_tip","Supprime la jointure sélectionnée" },
    { "joinpage.type_a_join_condition","Entrer une condition de jointure" },
    { "joinpage.leftTableExpression", "Expression de la table de gauche" },
    { "joinpage.joinType", "Type de jointure" },
    { "joinpage.rightTableExpression", "Expression de la table de droite" },
    { "joinpage.condition", "Condition" },

    /* Order page */
    { "orderpage.available_columns", "Colonnes &disponibles :" },
    { "orderpage.add_>>_mnemonic", "A" },
    { "orderpage.add_a_computed_column", "Ajouter une colonne calculée (Alt+C)" },
    { "orderpage.add_the_selected_column_to_the_list", "Ajouter la colonne sélectionnée dans la liste (Alt+A)" },

    { "orderpage.compute_column", "&Calculer" },
    { "orderpage.compute_column_mnemonic", "C" },
    { "orderpage.<<_delete_mnemonic", "S" },

    { "orderpage.delete_the_selected_column_from_the_list", "Supprimer la colonne sélectionnée de la liste (Alt+S)" },
    { "orderpage.move_up_mnemonic","H" },
    { "orderpage.move_the_selected_column_up_one_in_the_list","Déplacer la colonne sélectionnée d'une position vers le haut de la liste (Alt+H)" },
    { "orderpage.move_down_mnemonic","B" },
    { "orderpage.move_the_selected_column_down_one","Déplacer la colonne sélectionnée d'une position vers le bas (Alt+B)" },

    { "orderpage.order_by_columns", "C&olonnes ORDER BY :" },
    { "orderpage.orderAscending", "Ordre croissant" },
    { "orderpage.orderDescending", "Ordre décroissant" },

    /* Results page */
    { "resultspage.query_results", "Résultats des re&quêtes :" },
    { "resultspage.error_message", "Message d'erreur" },

    /* SQL page */
    { "sqlpage.resulting_sql", "S&QL généré :" },
    { "sqlpage.editor_description", "Editeur de saisie de SQL" },

    /* Table page */
    { "tablepage.table_pattern", "&Masque table :" },
    { "tablepage.owner_pattern", "Masque &propriétaire :" },
    { "tablepage.derived_table", "Table sous-&jacente" },
    { "tablepage.derived_table_mnemonic", "J" },
    { "tablepage.table_type", "Type de ta&ble :" },
    { "tablepage.matching_tables", "&Tables correspondantes :" },
    { "tablepage.add_>>_mnemonic","A"},
    { "tablepage.add_the_selected_table_to_the_list","Ajouter la table sélectionnée dans la liste (Alt+A)" },
    { "tablepage.create_a_derived_table","Créer une table sous-jacente (Alt+J)" },
    { "tablepage.<<_delete_mnemonic","S" },
    { "tablepage.remove_the_selected_table_from_the_list", "Supprimer la table sélectionnée de la liste (Alt+S)" },
    { "tablepage.selected_tables","Tables sélectio&nnées :" },

    /* Where page */
    { "wherepage.criteria", "Cri&tères :" },
    { "wherepage.build_where_expression", "Créer l'expression WHERE (Alt+C)" },
    { "wherepage.insert_button_mnemonic", "C" },
    { "wherepage.editor_description", "Editeur de clause WHERE" },

    /* Query Editor */
    { "queryeditor.customizationGroupTitle", "Editeur de requête" },
    { "queryeditor.addColumnsAllColumns", "Ajouter toutes les colonnes" },
    { "queryeditor.addColumnsMessage", "Vous êtes sur le point d'ajouter toutes les colonnes d'une table. Il y a au moins une colonnes de cette table qui a déjà été ajoutée. Que voulez-vous faire ?" },
    { "queryeditor.addColumnsMissingColumns", "Ajouter les colonnes qui ne s'y trouvent pas" },
    { "queryeditor.addColumnsTitle", "Ajouter les colonnes" },

    { "queryeditor.alias", "Alias" },
    { "queryeditor.all", "(Tous)" },
    { "queryeditor.column", "Colonne" },
    { "queryeditor.columns", "Colonnes" },
    { "queryeditor.correlationName", "Nom d'alias" },
    { "queryeditor.group_by", "GROUP BY" },
    { "queryeditor.group_query_results", "Résultats des requêtes Group by" },
    { "queryeditor.having", "HAVING" },
    { "queryeditor.having_query_results", "Définir les conditions pour GROUP BY" },
    { "queryeditor.into", "INTO" },
     { "queryeditor.joins", "Jointures" },
    { "queryeditor.join_tables", "Tables de jointure" },
    { "queryeditor.nested_join", "Jointure par boucles imbriquées" },
    { "queryeditor.choose_a_table", "Sélectionner une table" },
    { "queryeditor.unidentified_db_error", "Erreur de base de données non identifiée" },
    { "queryeditor.name", "Nom" },
    { "queryeditor.order_by", "ORDER BY" },
    { "queryeditor.order_query_results", "Résultats des requêtes Order by" },
    { "queryeditor.databaseTitle", "Base de données" },
    { "queryeditor.tableTitle", "Table" },
    { "queryeditor.owner", "Propriétaire" },
    { "queryeditor.results", "Résultats" },
    { "queryeditor.specify_into_variables", "Spécifier les variables INTO" },
    { "queryeditor.select_the_tables_for_the_query", "Sélectionner les tables de la requête" },
    { "queryeditor.select_the_columns_for_the_query", "Sélectionner les colonnes de la requête" },
    { "queryeditor.specify_search_conditions", "Spécifier les conditions de recherche" },
    { "queryeditor.specify_subscriptions", "Spécifier les souscriptions" },
    { "queryeditor.SQL", "SQL" },
    { "queryeditor.errorTitle", "Erreur" },
    { "queryeditor.errBadSQL", "Impossible d'exécuter la requête en cours sans erreur.\nEtes-vous sûr de vouloir remplacer la requête par celle-ci dans les instructions SQL ?" },

    /* Table types */
    { "queryeditor.table", "Table" },
    { "queryeditor.view", "Vue" },
    { "queryeditor.materialized_view", "Vue matérialisée" },
    { "queryeditor.global_temporary", "Temporaire globale" },
    { "queryeditor.system_table", "Table système" },
    { "queryeditor.system_view", "Vue système" },

    { "queryeditor.tables", "Tables" },
    { "queryeditor.test", "Requête test" },
    { "queryeditor.view_resulting_query", "Afficher la requête générée" },
    { "queryeditor.view_resulting_sql_code", "Afficher le code SQL généré" },
    { "queryeditor.view_resulting_sql_code_and_test_the_query", "Afficher le code SQL généré et tester la requête" },
    { "queryeditor.where", "WHERE"},

    { "queryeditordialog.derived_table", "Table sous-jacente" },
    { "queryeditordialog.derived_table:", "Table sous-jacente : " },
    { "queryeditordialog.subquery", "Sous-requête" },
    { "queryeditordialog.subquery:", "Sous-requête : " },

    /* Standard buttons */
    { "queryeditordialog.ok", "OK" },
    { "queryeditordialog.cancel", "Annuler" },
    { "queryeditordialog.customize", "&Options" },
    { "queryeditordialog.customize_Mac", "Préférences" },
    { "queryeditordialog.help", "Aide" },
    
    /* Warning dialog */
    { "warningdialog.title", "Avertissement SQL" },
    { "warningdialog.sqlcode", "SQLCODE={0}, Etat ODBC 3=\"{1}\"" },
    { "warningdialog.ok", "OK" },
    { "warningdialog.warning_help", "Aide sur l'avertissement" },
    
    /* Broken connection dialog */
    { "queryeditor.broken_connection_title", "Connexion interrompue - Editeur de requête" },
    { "queryeditor.broken_connection_message", "La connexion à la base de données a été interrompue. Fermez l'éditeur de requête, puis rétablissez la connexion avant de poursuivre." },

    /* Table chooser dialog */
    { "tablechooserdialog.selectTable", "Sélectionnez la table correspondante :" },
    
    /* Other */
    { "NO_TABLE_ERROR_TITLE", "Erreur : table non incluse" },
    { "NO_TABLE_ERROR", "Le préfixe '{0}' pour la colonne '{1}' n'est pas une table incluse. Voulez-vous inclure cette table dans la requête ?" },
    { "DUPLICATE_COLUMN_NAME_TITLE", "Erreur : nom de colonne dupliqué" },
    { "DUPLICATE_COLUMN_NAME", "La colonne '{0}' a été trouvée dans plusieurs tables -- il faut spécifier un alias." },
    { "SQL_WARNING_CLICK_FOR_DETAILS", "Des avertissements ont été émis. Cliquez ici pour plus de détails." }

  };
}

/*
 * Supplies Japanese text under the same keys as the French table, covering the plan viewer popups,
 * the customize and print dialogs, messages, accessibility names and the OK and Cancel buttons.
 * ResourceBundle.getBundle loads this class for Japanese locales by its _ja suffix and builds its
 * lookup from getContents. Keys that PrintTreeDialog asks of AccessPlanViewer.getI18NMessage, such
 * as print.title and cancel_description, must match these exactly.
 */
package com.sybase.asa.planview;

import java.util.ListResourceBundle;

/**
 * Japanese Language properties.
 */
public class PlanViewResourceBundle_ja extends ListResourceBundle {
    static final Object[][] contents = {
        {"popup.customize","\u30AB\u30B9\u30BF\u30DE\u30A4\u30BA(&C)..."},
        {"popup.print", "\u5370\u5237(&P)..."},
        {"popup.more_subqueries", "\u8a73\u7d30..."},
        {"popup.help", "\u30d8\u30eb\u30d7(&H)"},

        {"customize.title", "\u30AB\u30B9\u30BF\u30DE\u30A4\u30BA"},

        {"customize.colors", "\u8272"},
        {"customize.text",
         "\u30c6\u30ad\u30b9\u30c8(&T) :"},
        {"customize.fast",
         "\u9ad8\u901f(&F) :"},
        {"customize.slow",
         "\u4f4e\u901f(&S) :"},
        {"customize.background",
         "\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&B) :"},
        {"customize.line",
         "\u884c(&L) :"},
        {"customize.selected_text",
         "\u9078\u629e\u3057\u305f\u30c6\u30ad\u30b9\u30c8(&E) :"},
        {"customize.selected_background",
         "\u9078\u629e\u3057\u305f\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9(&A) :"},

        {"customize.shapes", "\u5f62\u72b6"},
        {"customize.default_shape",
         "\u30c7\u30d5\u30a9\u30eb\u30c8(&D) :"},
        {"customize.color_choice_combobox.custom",
         "\u30ab\u30b9\u30bf\u30e0"},
        {"customize.materialized_shape",
         "\u5b9f\u4f53\u5316(&M) :"},
        {"customize.scan_shape",
         "\u30b9\u30ad\u30e3\u30f3(&C) :"},
        {"customize.ind_scan_shape",
         "\u30a4\u30f3\u30c7\u30c3\u30af\u30b9\u30b9\u30ad\u30e3\u30f3(&I) :"},
        {"customize.show_short_names",
         "\u77ed\u3044\u540d\u524d\u306e\u8868\u793a(&O)"},
        {"customize.truncated_length",
         "\u7701\u7565\u540d\u306e\u9577\u3055(&G) :"},
        {"customize.performance_show",
         "\u5272\u5408\u30b3\u30b9\u30c8\u306e\u8868\u793a(&P)"},
        {"customize.performance_line",
         "\u5206\u5c90\u884c\u306e\u9577\u3055(&R) :"},

        {"print.title", "\u5370\u5237\u8a2d\u5b9a"},

        {"print.scale",
         "\u30b9\u30b1\u30fc\u30ea\u30f3\u30b0"},
        {"print.scale_to_0",
         "\u6b21\u306e\u30b5\u30a4\u30ba\u306b\u62e1\u5927\uff0f\u7e2e\u5c0f(&S) :"},
        {"print.scale_to_1",
         "% \u901a\u5e38\u30b5\u30a4\u30ba"},
        {"print.fit_to_0",
         "\u6b21\u306e\u30b5\u30a4\u30ba\u306b\u8abf\u6574(&F) :"},
        {"print.fit_to_1",
         "\u30da\u30fc\u30b8\u9577(&T)"},
        {"print.fit_to_2",
         "\u30da\u30fc\u30b8\u5e45(&W)"},

        {"print.print_basic",
         "\u57fa\u672c\u306e\u5370\u5237\u8a2d\u5b9a(&B)"},
        {"print.print_details",
         "\u5370\u5237\u306e\u8a73\u7d30\u8a2d\u5b9a(&D)"},
        {"print.print_documented",
         "\u5168\u7d71\u8a08\u306e\u5370\u5237(&U)"},

        {"print.printer_setup",
         "\u30d7\u30ea\u30f3\u30bf\u30fc(&P)..."},
        {"print.page_setup",
         "\u30da\u30fc\u30b8(&A)..."},


        {"message.print_absent",
         "\u3053\u306e\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u304b\u3089\u306e\u5370\u5237\u306f\u3067\u304d\u307e\u305b\u3093\u3002"},
        {"message.print_done", "\u5370\u5237\u3092\u5b8c\u4e86\u3057\u307e\u3059\u3002"},
        {"message.print_failed",
         "\u5370\u5237\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\n{0}"},

        /* Printing formats - do not translate these! */
        {"printable.row_ids", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},
        {"printable.header", "{0, date, medium} - {1}"},
        {"printable.footer", "{0}{1, number, integer}"},

        {"input.title_subqueries",
         "\u30b5\u30d6\u30af\u30a8\u30ea\u306e\u9078\u629e"},
        { "input.subqueries",
          "\u958b\u59cb\u3055\u308c\u305f\u30b5\u30d6\u30af\u30a8\u30ea :" },
        { "accessible_name.subqueries", "\u30b5\u30d6\u30af\u30a8\u30ea" },
        { "accessible_name.tree", "\u968e\u5c64\u30c4\u30ea\u30fc" },
        { "accessible_name.details", "\u8a73\u7d30" },
        { "accessible_name.advanceddetails", "\u9ad8\u5ea6\u306a\u8a73\u7d30" },
        { "ok_description", "\u5165\u529b\u5185\u5bb9\u3092\u51e6\u7406\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u308b\u306a\u3069\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u884c\u3046"},
        { "cancel_description", "\u73fe\u5728\u306e\u51e6\u7406\u3092\u30ad\u30e3\u30f3\u30bb\u30eb\u3057\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u9589\u3058\u308b"},
        {"error", "\u30a8\u30e9\u30fc"},
        {"error.no_plan",
         "\u30d7\u30e9\u30f3\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
        {"error.invalid_plan.message",
         "\u7121\u52b9\u306a\u30d7\u30e9\u30f3\u3067\u3059\u3002"},
        {"help.error.message",
         "\u30d8\u30eb\u30d7\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},
        {"view.runtime", "{0, number, ##0.00}%"},

        {"completed", "\u5b8c\u4e86"},
        {"ok", "OK"},
        {"cancel", "\u30ad\u30e3\u30f3\u30bb\u30eb"}
    };
    /**
     * Returns the same static array on every call rather than building a new one;
     * ListResourceBundle reads it to fill its lookup, and a key absent here is looked for in the
     * parent bundle that ResourceBundle.getBundle links in.
     */
    public Object[][] getContents() {
        return contents;
    }
}

/*
 * Supplies Simplified Chinese text for the plan viewer under the same keys as the French and
 * Japanese tables. The _zh_CN suffix lets ResourceBundle.getBundle pick this class for the Chinese
 * language with country CN, and the table reaches the bundle only through getContents. The ok row
 * holds escaped characters here rather than the Latin OK used in the French and Japanese tables.
 */
package com.sybase.asa.planview;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese Language Localization
 */
public class PlanViewResourceBundle_zh_CN extends ListResourceBundle
{
    /**
     * Labels that end in a colon have no space before it, unlike the ' :' of the French and
     * Japanese rows, and put the mnemonic in parentheses, as in (&T) for customize.text.
     * message.print_failed keeps a newline before its {0} slot, so text the caller passes lands on
     * a second line. customize.title and customize.color_choice_combobox.custom hold the same
     * string, which ResourceBundle allows since only keys must differ. printable.header renders
     * argument 0 as a medium date, then " - ", then argument 1.
     */
    static final Object[][] contents = {
        {"popup.customize","\u81ea\u5b9a\u4e49(&C)..."},
        {"popup.print", "\u6253\u5370(&P)..."},
        {"popup.more_subqueries", "\u66f4\u591a..."},
        {"popup.help", "\u5e2e\u52a9(&H)" }, 

        {"customize.title", "\u81ea\u5b9a\u4e49"},

        {"customize.colors", "\u989c\u8272"},
        {"customize.text", "\u6587\u672c(&T):"},
        {"customize.fast", "\u5feb(&F):"},
        {"customize.slow", "\u6162(&S):"},
        {"customize.background", "\u80cc\u666f(&B):"},
        {"customize.line", "\u884c(&L):"},
        {"customize.selected_text", "\u6240\u9009\u6587\u672c(&E):"},
        {"customize.selected_background", "\u6240\u9009\u80cc\u666f(&A):"},

        {"customize.shapes", "\u5f62\u72b6"},
        {"customize.default_shape", "\u7f3a\u7701\u503c(&D):"},
        {"customize.color_choice_combobox.custom", "\u81ea\u5b9a\u4e49"},
        {"customize.materialized_shape", "\u5df2\u5b9e\u4f8b\u5316\u7684(&M):"},
        {"customize.scan_shape", "\u626b\u63cf(&C):"},
        {"customize.ind_scan_shape", "\u7d22\u5f15\u626b\u63cf(&I):"},
        {"customize.show_short_names", "\u663e\u793a\u77ed\u540d\u79f0(&O)"},
        {"customize.truncated_length", "\u77ed\u540d\u79f0\u957f\u5ea6(&G):"},
        {"customize.performance_show", "\u663e\u793a\u5f00\u9500\u767e\u5206\u6bd4(&P)"},
        {"customize.performance_line", "\u5206\u652f\u7c97\u7ec6(&R):"},

        {"print.title", "\u6253\u5370\u8bbe\u7f6e"},

        {"print.scale", "\u7f29\u653e"},
        {"print.scale_to_0", "\u7f29\u653e\u4e3a(&S):"},
        {"print.scale_to_1", "% \u6807\u51c6\u5927\u5c0f"},
        {"print.fit_to_0", "\u8c03\u6574\u4e3a(&F):"},
        {"print.fit_to_1", "\u9875\u957f(&T)"},
        {"print.fit_to_2", "\u9875\u5bbd(&W)"},

        {"print.print_basic", "\u6253\u5370\u57fa\u672c\u4fe1\u606f(&B)"},
        {"print.print_details", "\u6253\u5370\u8be6\u7ec6\u4fe1\u606f(&D)"},
        {"print.print_documented", "\u6253\u5370\u5b8c\u6574\u7edf\u8ba1\u4fe1\u606f(&U)"},

        {"print.printer_setup", "\u6253\u5370\u673a(&P)..."},
        {"print.page_setup", "\u9875(&A)..."},

        { "message.print_absent", "\u4E0D\u80FD\u4ECE\u8BE5\u5E94\u7528\u7A0B\u5E8F\u8FDB\u884C\u6253\u5370\u3002"},
        { "message.print_done", "\u6253\u5370\u5B8C\u6210\u3002" },
        { "message.print_failed", "\u65E0\u6CD5\u6253\u5370\u3002\n{0}"},

        /* Printing formats - do not translate these! */
        {"printable.row_ids", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"},
        {"printable.header", "{0, date, medium} - {1}"},
        {"printable.footer", "{0}{1, number, integer}"},

        {"input.title_subqueries", "\u9009\u62e9\u5b50\u67e5\u8be2"},
        { "input.subqueries", "\u8c03\u7528\u7684\u5b50\u67e5\u8be2:" },
        { "accessible_name.subqueries", "\u5b50\u67e5\u8be2" },
        { "accessible_name.tree", "\u6811" },
        { "accessible_name.details", "\u8be6\u7ec6\u4fe1\u606f" },
        { "accessible_name.advanceddetails", "\u9ad8\u7ea7\u8be6\u7ec6\u4fe1\u606f" },
        { "ok_description", "\u5904\u7406\u60a8\u7684\u8f93\u5165\u5e76\u6267\u884c\u7f3a\u7701\u64cd\u4f5c\uff0c\u4f8b\u5982\u5173\u95ed\u5bf9\u8bdd\u6846"},
        { "cancel_description", "\u53d6\u6d88\u5f53\u524d\u64cd\u4f5c\u5e76\u5173\u95ed\u5bf9\u8bdd\u6846"},
        {"error", "\u9519\u8bef"},
        {"error.no_plan", "\u65e0\u8ba1\u5212\u3002"},
        {"error.invalid_plan.message", "\u8ba1\u5212\u65e0\u6548\u3002"},
        {"help.error.message", "\u5e2e\u52a9\u6587\u4ef6\u672a\u627e\u5230\u3002"},
        {"view.runtime", "{0, number, ##0.00}%"},

        {"completed", "\u5df2\u5b8c\u6210"},

        {"ok", "\u786e\u5b9a"},
        {"cancel", "\u53d6\u6d88"}
    };
    /**
     * Gives ListResourceBundle the static table above as the only source for this locale's keys;
     * lookups of keys not listed here fall through to the parent bundle chain instead.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}

/*
 * Maps string keys to the texts of the ja locale for java.util.ResourceBundle lookups. Each key is
 * a package-visible constant that other classes in this package pass to a lookup. The contents
 * table pairs each key with its value. ListResourceBundle reads that table through getContents the
 * first time a key is requested. Several values carry {0} or {1} placeholders that this class
 * never fills, so the caller must substitute them before the text is shown.
 */
package com.welredex.errorreporting;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested language is ja, going by the _ja
 * suffix on the base name ErrorReportingClientResourceBundle. A key missing here is looked up next
 * in the parent bundle chain, such as a class with the bare base name if one is on the classpath.
 */
public class ErrorReportingClientResourceBundle_ja extends ListResourceBundle {

    /**
     * ListResourceBundle calls this once and loads the pairs into a hash map, so lookups do not
     * depend on array order. If a key were listed twice, the later value would win. A null key or
     * value would make that first load throw NullPointerException.
     */
    protected Object[][] getContents() {
        // Hands back the static array itself, so every call returns the same instance.
        return contents;
    }

    /**
     * Each constant's value is spelled exactly like its own name, and the contents table uses the
     * constant rather than a second literal. A key typed by hand elsewhere must match this
     * spelling, or the lookup misses and getString throws MissingResourceException. Each of the 32
     * keys declared here has exactly one entry in contents.
     */
    static final String INTERNAL_ERROR = "INTERNAL_ERROR";
    /**
     * The value contains {0} and a \n line break. If it is shown without formatting, the literal
     * {0} stays visible; with one argument, for example a program name, index 0 is replaced in
     * place.
     */
    static final String HAS_ENCOUNTERED_A_PROBLEM = "HAS_ENCOUNTERED_A_PROBLEM";
    static final String TECHNICAL_SUPPORT_LINK = "TECHNICAL_SUPPORT_LINK";
    static final String CHECK_FOR_UPDATES_LINK = "CHECK_FOR_UPDATES_LINK";
    /**
     * This value and the next two end in a parenthesised ampersand and letter such as (&S).
     * ResourceBundle returns these characters unchanged, so any mnemonic handling is left to the
     * code that reads them. CLOSE_BUTTON is the only button key without such a marker.
     */
    static final String SEND_ERROR_REPORT_BUTTON = "SEND_ERROR_REPORT_BUTTON";
    static final String RESUME_BUTTON = "RESUME_BUTTON";
    static final String EXIT_BUTTON = "EXIT_BUTTON";

    /**
     * Two separate keys hold identical text, this one and PRIVACY_POLICY_TITLE. Changing one does
     * not change the other.
     */
    static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";
    static final String PRIVACY_POLICY_TITLE = "PRIVACY_POLICY_TITLE";
    /**
     * The value uses {0} three times, and all three take the same first argument. Its paragraphs
     * are separated by \n\n rather than HTML tags, so whatever displays it must honour plain
     * newlines. The pieces joined with + are literals and form one compile-time constant.
     */
    static final String PRIVACY_POLICY = "PRIVACY_POLICY";

    static final String ERROR_REPORT_LINK = "ERROR_REPORT_LINK";

    /**
     * The value begins with <html><body> and breaks lines with <br>, with one <b> span. It is
     * therefore meant for a component that renders HTML, unlike the plain-newline texts in this
     * class. A trailing <br> before the closing tags leaves a final empty line.
     */
    static final String INITIAL_CARD_TEXT = "INITIAL_CARD_TEXT";
    /**
     * The words [Resume] and [Exit] inside this value are fixed literals. They are not read from
     * the RESUME_BUTTON or EXIT_BUTTON entries, so changing those labels leaves this text
     * unchanged.
     */
    static final String INITIAL_CARD_TEXT_WITHOUT_REPORTING = "INITIAL_CARD_TEXT_WITHOUT_REPORTING";
    /**
     * Both SENDING_ERROR_REPORT_TITLE and SENDING_ERROR_REPORT map to the same text but are looked
     * up independently.
     */
    static final String SENDING_ERROR_REPORT_TITLE = "SENDING_ERROR_REPORT_TITLE";
    static final String SENDING_ERROR_REPORT = "SENDING_ERROR_REPORT";
    static final String SENDING_ERROR_REPORT_2 = "SENDING_ERROR_REPORT_2";

    static final String SENT_OK_TITLE = "SENT_OK_TITLE";
    static final String SUBMITTED_OK_TEXT = "SUBMITTED_OK_TEXT";
    /**
     * The value ends with a trailing space after its last sentence, and getString returns that
     * space as part of the string.
     */
    static final String SUBMITTED_OK_TEXT_2 = "SUBMITTED_OK_TEXT_2";
    /**
     * Unlike most values here, this one is plain ASCII, with the same parenthesised ampersand
     * marker as the buttons.
     */
    static final String SUBMITTED_OK_IDS_FIELD = "SUBMITTED_OK_IDS_FIELD";
    static final String SUBMITTED_OK_COPY_BUTTON = "SUBMITTED_OK_COPY_BUTTON";
    static final String SUBMISSION_FAILED_TITLE = "SUBMISSION_FAILED_TITLE";
    static final String SUBMITTED_ERROR_TEXT = "SUBMITTED_ERROR_TEXT";
    static final String SUBMITTED_ERROR_TEXT_2 = "SUBMITTED_ERROR_TEXT_2";

    static final String ERROR_REPORT_CONTENTS = "ERROR_REPORT_CONTENTS";
    static final String CLOSE_BUTTON = "CLOSE_BUTTON";
    /**
     * Its value, like those of ERROR_REPORT_FILE_LABEL and CONTENTS_LABEL, carries a trailing
     * (&letter) marker.
     */
    static final String COPY_TO_CLIPBOARD_BUTTON =
                                            "COPY_TO_CLIPBOARD_BUTTON";
    /**
     * The value holds a {0} placeholder for a single argument. It is the only placeholder in this
     * text.
     */
    static final String DETAILS_DESCRIPTION = "DETAILS_DESCRIPTION";
    static final String ERROR_REPORT_FILE_LABEL = "ERROR_REPORT_FILE_LABEL";
    static final String CONTENTS_LABEL = "CONTENTS_LABEL";
    /**
     * Plain text with no placeholders, so it can be shown as returned.
     */
    static final String DETAILSDLG_ERR_OUT_OF_MEMORY = "DETAILSDLG_ERR_OUT_OF_MEMORY";
    /**
     * Takes two arguments: {0} sits between escaped double quotes, and {1} follows a \n on its own
     * line. With the arguments report.txt and an exception message, the message would appear on
     * the second line beneath the quoted name.
     */
    static final String DETAILSDLG_ERR_FILE_ERROR = "DETAILSDLG_ERR_FILE_ERROR";


    private static final Object[][] contents = {

        {
            INTERNAL_ERROR,
            "\u5185\u90e8\u30a8\u30e9\u30fc"
        },

        {
            HAS_ENCOUNTERED_A_PROBLEM,
            "\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u539f\u56e0\u3067 {0} \u304c\u505c\u6b62\u3057\u307e\u3057\u305f\u3002\n\u3054\u4e0d\u4fbf\u3092\u304a\u304b\u3051\u3057\u3066\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u3002"
        },

        {
            TECHNICAL_SUPPORT_LINK,
            "\u30c6\u30af\u30cb\u30ab\u30eb\u30b5\u30dd\u30fc\u30c8"
        },

        {
            CHECK_FOR_UPDATES_LINK,
            "\u66f4\u65b0\u306e\u30c1\u30a7\u30c3\u30af"
        },

        {
            SEND_ERROR_REPORT_BUTTON,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u3092\u9001\u4fe1\u3059\u308b(&S)"
        },

        {
            RESUME_BUTTON,
            "\u518d\u958b(&R)"
        },

        {
            EXIT_BUTTON,
            "\u7d42\u4e86(&X)"
        },

        {
            PRIVACY_POLICY_LINK,
            "\u30d7\u30e9\u30a4\u30d0\u30b7\u30fc\u30dd\u30ea\u30b7\u30fc"
        },

        {
            ERROR_REPORT_LINK,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8"
        },

        {
            INITIAL_CARD_TEXT,
            "<html><body>\u4f5c\u696d\u4e2d\u306e\u60c5\u5831\u306f\u5931\u308f\u308c\u305f\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002<br>" +
            "<br><b>\u3053\u306e\u554f\u984c\u3092\u5f0a\u793e\u306b\u5831\u544a\u3057\u3066\u304f\u3060\u3055\u3044\u3002</b><br>" +
            "<br>\u5f0a\u793e\u306b\u9001\u4fe1\u3067\u304d\u308b\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u304c\u4f5c\u6210\u3055\u308c\u307e\u3057\u305f\u3002<br>\u3053\u306e\u30ec\u30dd\u30fc\u30c8\u3092\u533f\u540d\u306e\u6a5f\u5bc6\u60c5\u5831\u3068\u3057\u3066\u6271\u3044\u307e\u3059\u3002<br>" +
            "<br>" +
            "</body></html>"
        },

        {
            INITIAL_CARD_TEXT_WITHOUT_REPORTING,
            "<html><body>\u30d7\u30ed\u30b0\u30e9\u30e0\u3067\u554f\u984c\u304c\u767a\u751f\u3057\u305f\u5834\u5408\u3067\u3082\u3001\u30c7\u30fc\u30bf\u3092\u4fdd\u5b58\u3067\u304d\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002<br>[Resume] \u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u30d7\u30ed\u30b0\u30e9\u30e0\u306b\u623b\u308b\u304b\u3001[Exit] \u3063\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3059\u3050\u306b\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7d42\u4e86\u3057\u307e\u3059\u3002" +
            "</body></html>"
        },

        {
            SENDING_ERROR_REPORT_TITLE,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306e\u9001\u4fe1"
        },

        {
            SENDING_ERROR_REPORT,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306e\u9001\u4fe1"
        },

        {
            SENDING_ERROR_REPORT_2,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u3092\u5f0a\u793e\u306e\u30b5\u30fc\u30d0\u306b\u9001\u4fe1\u3057\u3066\u3044\u307e\u3059\u3002\u3053\u308c\u306b\u306f\u5c11\u3057\u6642\u9593\u304c\u304b\u304b\u308b\u3053\u3068\u304c\u3042\u308a\u307e\u3059\u3002"
        },

        {
            SENT_OK_TITLE,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u304c\u9001\u4fe1\u3055\u308c\u307e\u3057\u305f\u3002"
        },

        {
            SUBMITTED_OK_TEXT,
            "\u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3057\u305f\u3002\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u304c\u9001\u4fe1\u3055\u308c\u307e\u3057\u305f\u3002"
        },

        {
            SUBMITTED_OK_TEXT_2,
            "\u3053\u306e\u30ec\u30dd\u30fc\u30c8\u306b\u3042\u308b\u554f\u984c\u306b\u306f\u3001\u4e0b\u8a18\u306e ID \u304c\u5272\u308a\u5f53\u3066\u3089\u308c\u307e\u3057\u305f\u3002\u30c6\u30af\u30cb\u30ab\u30eb\u30b5\u30dd\u30fc\u30c8\u306b\u9023\u7d61\u3059\u308b\u5834\u5408\u3001\u3053\u308c\u3089\u306e ID \u3092\u77e5\u3089\u305b\u308b\u3068\u3001\u554f\u984c\u306e\u51e6\u7406\u304c\u3059\u3070\u3084\u304f\u884c\u308f\u308c\u307e\u3059\u3002 "
        },

        {
            SUBMITTED_OK_IDS_FIELD,
            "ID(&I) :"
        },

        {
            SUBMITTED_OK_COPY_BUTTON,
            "\u30b3\u30d4\u30fc(&C)"
        },

        {
            SUBMISSION_FAILED_TITLE,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u304c\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002"
        },

        {
            SUBMITTED_ERROR_TEXT,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306e\u9001\u4fe1\u4e2d\u306b\u554f\u984c\u304c\u767a\u751f\u3057\u307e\u3057\u305f"
        },

        {
            SUBMITTED_ERROR_TEXT_2,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u3092\u9001\u4fe1\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u3053\u306e\u554f\u984c\u306f\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u306b\u3059\u3050\u306b\u63a5\u7d9a\u3055\u308c\u306a\u304b\u3063\u305f\u5834\u5408\u3001\u307e\u305f\u306f\u5f0a\u793e\u306e\u30b5\u30fc\u30d0\u306b\u63a5\u7d9a\u4e2d\u306b\u4ed6\u306e\u554f\u984c\u304c\u767a\u751f\u3057\u305f\u5834\u5408\u306b\u767a\u751f\u3059\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u73fe\u5728\u3001\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306f\u3053\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u4e0a\u306b\u3042\u308a\u307e\u3059\u3002dbsupport \u30e6\u30fc\u30c6\u30a3\u30ea\u30c6\u30a3\u3092\u4f7f\u7528\u3057\u3066\u3001\u5f8c\u3067\u9001\u4fe1\u3067\u304d\u307e\u3059\u3002"
        },

        {
            PRIVACY_POLICY_TITLE,
            "\u30d7\u30e9\u30a4\u30d0\u30b7\u30fc\u30dd\u30ea\u30b7\u30fc"
        },

        {
            PRIVACY_POLICY,
            "\u5f0a\u793e\u3067\u306f\u3001\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306b\u542b\u307e\u308c\u308b\u60c5\u5831\u3092\u3001\u30d7\u30ed\u30b0\u30e9\u30e0\u306e\u554f\u984c\u3092\u7279\u5b9a\u3057\u305f\u308a\u4fee\u6b63\u3057\u305f\u308a\u3059\u308b\u305f\u3081\u306b\u4f7f\u7528\u3057\u307e\u3059\u3002\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u307e\u305f\u306f\u305d\u306e\u3044\u304b\u306a\u308b\u60c5\u5831\u3082\u3001\u30de\u30fc\u30b1\u30c6\u30a3\u30f3\u30b0\u76ee\u7684\u3067\u4f7f\u7528\u3059\u308b\u3053\u3068\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u9001\u4fe1\u3057\u3066\u3044\u305f\u3060\u3044\u305f\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306f\u3001\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u3067\u4fdd\u8b77\u3055\u308c\u3001\u30a2\u30af\u30bb\u30b9\u304c\u5236\u9650\u3055\u308c\u305f\u5c02\u7528\u30b5\u30fc\u30d0\u306b\u9001\u4fe1\u3055\u308c\u307e\u3059\u3002\n" +
            "\n" +
            "\u3053\u306e\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306b\u306f\u3001\u554f\u984c\u306e\u767a\u751f\u6642\u306b\u304a\u3051\u308b {0} \u3068\u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u74b0\u5883\u306b\u95a2\u3059\u308b\u6b21\u306e\u60c5\u5831\u304c\u542b\u307e\u308c\u307e\u3059 : " +
            "(a) {0} \u306e\u72b6\u614b\u3001(b) \u30aa\u30da\u30ec\u30fc\u30c6\u30a3\u30f3\u30b0\u30b7\u30b9\u30c6\u30e0\u3001(c) \u4f7f\u7528\u4e2d\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u30cf\u30fc\u30c9\u30a6\u30a7\u30a2\u3002" +
            "\u500b\u4eba\u3092\u7279\u5b9a\u3067\u304d\u308b\u3088\u3046\u306a\u60c5\u5831 (\u6c0f\u540d\u3001\u4f4f\u6240\u3001\u96fb\u5b50\u30e1\u30fc\u30eb\u30a2\u30c9\u30ec\u30b9\u306a\u3069) \u3092\u6545\u610f\u306b\u53ce\u96c6\u3059\u308b\u3053\u3068\u306f\u3042\u308a\u307e\u305b\u3093\u304c\u3001" +
            "\u5834\u5408\u306b\u3088\u3063\u3066\u306f\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306b\u500b\u4eba\u60c5\u5831\u304c\u542b\u307e\u308c\u3066\u3057\u307e\u3046\u3053\u3068\u304c\u3042\u308a\u307e\u3059\u3002" +
            "\u3053\u306e\u3088\u3046\u306a\u60c5\u5831\u306f\u3001\u6a5f\u5bc6\u6271\u3044\u3055\u308c\u3001\u30d7\u30ed\u30b0\u30e9\u30e0\u306e\u554f\u984c\u306e\u8a3a\u65ad\u3068\u4fee\u6b63\u306e\u305f\u3081\u306b\u5fc5\u8981\u306a\u7bc4\u56f2\u5185\u3067\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002\n" +
            "\n" +
            "\u554f\u984c\u306b\u95a2\u3059\u308b\u8ffd\u52a0\u60c5\u5831\u304c\u3042\u308b\u5834\u5408\u3001\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u304c\u9001\u4fe1\u3055\u308c\u305f\u3068\u304d\u306b\u305d\u306e\u60c5\u5831\u306b\u30a2\u30af\u30bb\u30b9\u3067\u304d\u308b\u3088\u3046\u306b\u306a\u308a\u307e\u3059\u3002"
        },

        {
            ERROR_REPORT_CONTENTS,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306e\u5185\u5bb9"
        },

        {
            DETAILS_DESCRIPTION,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u306f\u3001{0} \u30d5\u30a1\u30a4\u30eb\u3067\u69cb\u6210\u3055\u308c\u307e\u3059\u3002\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3057\u3066\u3001\u305d\u306e\u5185\u5bb9\u3092\u898b\u307e\u3059\u3002"
        },

        {
            ERROR_REPORT_FILE_LABEL,
            "\u30a8\u30e9\u30fc\u30ec\u30dd\u30fc\u30c8\u30d5\u30a1\u30a4\u30eb(&E) :"
        },

        {
            CONTENTS_LABEL,
            "\u30b3\u30f3\u30c6\u30f3\u30c4(&O) :"
        },

        {
            COPY_TO_CLIPBOARD_BUTTON,
            "\u30af\u30ea\u30c3\u30d7\u30dc\u30fc\u30c9\u306b\u30b3\u30d4\u30fc(&C)"
        },

        {
            CLOSE_BUTTON,
            "\u9589\u3058\u308b"
        },

        {
            DETAILSDLG_ERR_OUT_OF_MEMORY,
            "\u30a8\u30e9\u30fc\u30d5\u30a1\u30a4\u30eb\u3092\u8868\u793a\u3059\u308b\u306e\u306b\u5fc5\u8981\u306a\u30e1\u30e2\u30ea\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002"
        },

        {
            DETAILSDLG_ERR_FILE_ERROR,
            "\u30a8\u30e9\u30fc\u30d5\u30a1\u30a4\u30eb \"{0}\" \u3092\u8aad\u307f\u8fbc\u3081\u307e\u305b\u3093\u3067\u3057\u305f\u3002\n{1}"
        }
    };

}

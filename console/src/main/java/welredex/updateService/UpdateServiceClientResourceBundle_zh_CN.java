/*
 * Supplies Simplified Chinese text for the update-check client's progress messages, dialogs,
 * buttons, errors and settings labels as key and value pairs. ResourceBundle.getBundle picks this
 * class for the zh_CN locale by the suffix on its name. The ListResourceBundle base then reads the
 * pairs through getContents to build its key lookup. Keys not listed here are looked up in any
 * parent bundle of the same base name.
 */
package welredex.updateService;

import java.util.ListResourceBundle;

/**
 * This is the Simplified Chinese version of the Update Service Client resource bundle.
 */
public class UpdateServiceClientResourceBundle_zh_CN extends ListResourceBundle {

    /**
     * The base class calls this the first time it needs a key and keeps the map it builds, so
     * changes to the array after that first lookup are not seen.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }

    /**
     * Each row is a key and its translated text, and the keys must match the ones the client code
     * looks up. A null key or value makes the base class throw NullPointerException when it builds
     * its lookup, and if a key appears twice only the later row's text is kept. A \n inside a
     * value breaks the message onto a new line.
     */
    static final Object[][] contents = {
        {"ANALYZING_INSTALLED_COMPONENTS",               "正在分析已安装的组件"},
        {"CONTACTING_THE_UPDATE_SERVER",                 "正在联系更新服务器"},
        {"UPDATES_ARE_AVAILABLE_TITLE",                  "有可用更新"},
        {"MAINT_RELEASE_IS_AVAILABLE_MSG",               "该软件存在次要版本。"},
        {"EBF_IS_AVAILABLE_MSG",                         "您使用的软件版本存在错误修正。"},
        {"INFO_IS_AVAILABLE_MSG",                        "您使用的软件版本有相关说明。"},
        {"VIEW_UPDATES_NOW_MSG",                         "是否阅读有关这些更新的详细信息?"},
        {"YOU_ARE_UP_TO_DATE_TITLE",                     "已是最新"},
        {"YOU_ARE_UP_TO_DATE_MSG",                       "已安装的软件没有更新。"},
        {"CHECKING_FOR_UPDATES_TITLE",                   "检查更新"},
        {"CHECKING_FOR_UPDATES",                         "正在检查更新"},

        {"ERROR_MALFORMED_URL",                          "更新服务器不支持此版本的软件。\n请向技术支持部门报告此问题。"},
        {"ERROR_COULD_NOT_ESTABLISH_CONNECTION",         "因网络问题而无法与更新服务器联系。\n\n如果您的计算机需要使用 HTTP 代理连接到 Internet，请检查系统 HTTP 代理设置是否正确。"},

        {"BROWSER_TITLE",                                "更新服务"},
        {"CANCEL_BUTTON",                                "取消"},
        {"OK_BUTTON",                                    "确定"},
        {"YES_BUTTON",                                   "是(&Y)"},
        {"NO_BUTTON",                                    "否(&N)"},

        {"DETAILS_LABEL",                                "详细信息"},
        {"ERR_UNEXPECTED_RESPONSE",                      "更新服务器发出意外响应。"},
        {"COULD_NOT_CHECK_FOR_UPDATES",                  "无法检查更新"},

        {"CUSTOMIZER_TITLE",                             "支持"},
        {"CUSTOMIZER_CHECK_FOR_UPDATES_TITLE",           "软件更新和说明"},
        {"CUSTOMIZER_CHECK_FOR_UPDATES_CB",              "检查软件更新和说明(&C)"},
        {"CUSTOMIZER_FREQUENCY_LABEL",                   "频率(&F):"},
        {"CUSTOMIZER_ON_STARTUP",                        "在应用程序启动时"},
        {"CUSTOMIZER_DAILY",                             "每天"},
        {"CUSTOMIZER_WEEKLY",                            "每周"},
        {"CUSTOMIZER_MONTHLY",                           "每月"},
        {"CUSTOMIZER_CHECK_FOR_LABEL",                   "检查(&H):"},
        {"CUSTOMIZER_EXPRESS_BUG_FIX",                   "错误修正(&B)"},
        {"CUSTOMIZER_MAINTENANCE_RELEASE",               "次要版本(&M)"},
        {"CUSTOMIZER_NOTICES",                           "其它说明(可能包括产品新闻或其它新闻)(&O)"},
        {"CUSTOMIZER_PERFORMANCE_DATA_TITLE",            "性能数据"},
        {"CUSTOMIZER_SEND_PERFORMANCE_DATA_CB",          "发送性能数据"},
        {"CUSTOMIZER_SHARED_PREFERENCES_LABEL",          "注意:本页中的选项由 Sybase Central、Interactive SQL 和 SQL Anywhere 控制台实用程序共享。"},
    };
}

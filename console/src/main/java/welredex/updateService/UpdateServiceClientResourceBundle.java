/*
 * Supplies the English texts of the update service client as a ListResourceBundle, where each
 * entry pairs a message key with its text. Keys used with getI18NMessage in the customization
 * page, such as CUSTOMIZER_DAILY and CUSTOMIZER_TITLE, appear here alongside keys for progress
 * messages, update results, network and server errors, dialog buttons and the performance data
 * group. Under the standard ResourceBundle rules, locale-specific subclasses named with a language
 * suffix can supply translations, with this class as the fallback when no such subclass matches.
 */
package welredex.updateService;

import java.util.ListResourceBundle;

/**
 * Translatable messages for UpdateServiceClient
 */
public class UpdateServiceClientResourceBundle
extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to build its key lookup; the same static array is returned on
     * every call rather than a copy.
     */
    public java.lang.Object[][] getContents()
    {
        return contents;

    }
    /**
     * Each inner array is a key and text pair, and keys are matched exactly, so a key renamed here
     * but not where it is looked up is no longer found. Multi-line texts are joined by string
     * concatenation with newline breaks, and several button and label texts carry an ampersand
     * before one letter.
     */
    static final Object[][] contents =
    {
            {
                    "ANALYZING_INSTALLED_COMPONENTS",
                    "Analyzing installed components"
            },

            {
                    "CONTACTING_THE_UPDATE_SERVER",
                    "Contacting the Update Server"
            },

            {
                "UPDATES_ARE_AVAILABLE_TITLE",
                        "Updates Are Available"
            },
            {
                    "MAINT_RELEASE_IS_AVAILABLE_MSG",
                        "There has been a minor release of the software."
            },
            {
                    "EBF_IS_AVAILABLE_MSG",
                        "Bug fixes are available for your version of the software."
            },
            {
                    "INFO_IS_AVAILABLE_MSG",
                        "There are notices related your version of the software."
            },
            {
                    "VIEW_UPDATES_NOW_MSG",
                        "Do you want to read more about these updates?"
            },
            {
                "YOU_ARE_UP_TO_DATE_TITLE",
                        "You Are Up-To-Date"
            },

            {
                    "YOU_ARE_UP_TO_DATE_MSG",
                        "There are no updates for your installed software."
            },

            {
                    "CHECKING_FOR_UPDATES_TITLE",
                        "Check For Updates"
            },
            {
                    "CHECKING_FOR_UPDATES",
                        "Checking for Updates"
            },

            {
                    "ERROR_MALFORMED_URL",
                    "This version of the software " +
                    "is not supported by the Update Server.\n" +
                    "Please report this to technical support."
            },
            {
                    "ERROR_COULD_NOT_ESTABLISH_CONNECTION",
                    "The Update Server cannot be contacted because of a network problem.\n\n" +
                    "If your computer requires an HTTP proxy to connect to the internet, " +
                    "check that your system HTTP proxy settings are correct."
            },

            {
                    "BROWSER_TITLE",
                    "Update Service"
            },

            {
                    "CANCEL_BUTTON",
                    "Cancel"
            },
            {
                    "OK_BUTTON",
                    "OK"
            },
            {
                    "YES_BUTTON",
                    "&Yes"
            },
            {
                    "NO_BUTTON",
                    "&No"
            },
            {
                    "DETAILS_LABEL",
                    "Details"
            },
            {
                    "ERR_UNEXPECTED_RESPONSE",
                    "The Update Server gave an unexpected response."
            },
            {
                    "COULD_NOT_CHECK_FOR_UPDATES",
                    "Could Not Check For Updates"
            },
            {
                    "CUSTOMIZER_TITLE",
                    "Support"
            },
            {
                    "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE",
                    "Software Updates and Notices"
            },
            {
                    "CUSTOMIZER_CHECK_FOR_UPDATES_CB",
                    "&Check for software updates and notices"
            },
            {
                    "CUSTOMIZER_FREQUENCY_LABEL",
                    "&Frequency:"
            },
            {
                    "CUSTOMIZER_ON_STARTUP",
                    "On application startup"
            },
            {
                    "CUSTOMIZER_DAILY",
                    "Daily"
            },
            {
                    "CUSTOMIZER_WEEKLY",
                    "Weekly"
            },
            {
                    "CUSTOMIZER_MONTHLY",
                    "Monthly"
            },
            {
                    "CUSTOMIZER_CHECK_FOR_LABEL",
                    "C&heck for:"
            },
            {
                    "CUSTOMIZER_EXPRESS_BUG_FIX",
                    "&Bug fixes"
            },
            {
                    "CUSTOMIZER_MAINTENANCE_RELEASE",
                    "&Minor releases"
            },
            {
                    "CUSTOMIZER_NOTICES",
                    "&Other notices (may include product or other news)"
            },
            {
                    "CUSTOMIZER_PERFORMANCE_DATA_TITLE",
                    "Performance Data"
            },
            {
                    "CUSTOMIZER_SEND_PERFORMANCE_DATA_CB",
                    "Send performance data"
            },
            {
                    "CUSTOMIZER_SHARED_PREFERENCES_LABEL",
                    "Note: The options on this page are shared by Sybase Central, Interactive SQL, and "
                    + "the SQL Anywhere Console utility."
            },
    };
}

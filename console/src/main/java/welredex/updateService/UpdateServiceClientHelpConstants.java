/*
 * Holds the help topic key the customization page passes to SAHelpManager.
 */
package welredex.updateService;

interface UpdateServiceClientHelpConstants
{
    String HELP_UPDATE_SERVICE_CLIENT_CUSTOMIZATION =
    "HELP_UPDATE_SERVICE_CLIENT_CUSTOMIZATION";
}

package com.sybase.util;

/*
 * Japanese resources for the scc classes
 */
public class SCCResources_ja extends SCCResourcesBase {

    /**
     * Each row is a key/value pair. The keys must match the keys of the other language tables so a
     * lookup falls back cleanly when a key is absent here. Values holding {0} or {1} are
     * MessageFormat patterns, so their placeholder numbers must stay in step with the arguments
     * callers pass. The return-value keys are the decimal text of the provider's integer codes
     * (for example "-4"), so a caller turns the code into a string before the lookup. Row order
     * does not matter: BSCC12 comes before BSCC11 and both still resolve by key. Duplicate keys
     * should be avoided, since which duplicate wins depends on how the base class builds its
     * table.
     */
    static final Object[][] contents = {

// Error Messages

        { "M1", "\u30BD\u30FC\u30B9\u5236\u5fa1" },							// "Source Control"
        { "M2", "\u30AB\u30B9\u30BF\u30E0\u30BD\u30FC\u30B9\u5236\u5FA1\u30B7\u30B9\u30C6\u30E0" }, // "Custom source control system"
        { "M3", "\u30B3\u30DE\u30F3\u30C9\u3092\u5B9F\u884C\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002{0}\n{1}" }, 				// "Cannot run command.  \n{0}\n{1}"
        { "M4", "\u4FDD\u5B58\u3055\u308C\u305F\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u3092\u8AAD\u307F\u8FBC\u3081\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}" },  // "Cannot read stored Source Control commands.\n{0}"
        { "M5", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u3092\u4FDD\u5B58\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}" }, 		        // "Cannot store Source Control commands.\n{0}"
        { "M6", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u306E\u30EA\u30B9\u30C8\u3092\u30EA\u30BB\u30C3\u30C8\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}" }, 	        // "Cannot reset list of Source Control commands.\n{0}"

// Command names

        { "CMD0", "\u53D6\u5F97" },                // "Get"
        { "CMD1", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8" },          // "Check Out"
        { "CMD2", "\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" },                // "Check In"
        { "CMD3", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u306E\u53D6\u308A\u6D88\u3057" },      // "Undo Checkout"
        { "CMD4", "\u8FFD\u52A0" },                // "Add"
        { "CMD5", "\u524A\u9664" },                // "Remove"
        { "CMD6", "\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u6BD4\u8F03" },        // "Compare Versions"
        { "CMD7", "\u5C65\u6B74" },                // "History"
        { "CMD8", "\u540D\u524D\u3092\u5909\u66F4" },            // "Rename"
        { "CMD9", "\u30D7\u30ED\u30D1\u30C6\u30A3" },            // "Properties"
        { "CMD10", "\u30AA\u30D7\u30B7\u30E7\u30F3" },            // "Options"

// Source control return values

        { "0", "\u30A8\u30E9\u30FC\u306F\u3042\u308A\u307E\u305B\u3093\u3002" },                                    // "No errors."
        { "-1", "\u521D\u671F\u5316\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },                             // "Initialization failure."
        { "-2", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306F\u5B58\u5728\u3057\u307E\u305B\u3093\u3002" },              // "Project does not exist."
        { "-3", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },             // "Unable to create project."
        { "-4", "\u30D5\u30A1\u30A4\u30EB\u306F\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" },      // "File is not checked out by user."
        { "-5", "\u30D5\u30A1\u30A4\u30EB\u306F\u3059\u3067\u306B\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002" },      // "File is already checked out."
        { "-6", "\u30D5\u30A1\u30A4\u30EB\u306F\u30ED\u30C3\u30AF\u3055\u308C\u3066\u3044\u307E\u3059\u3002" },                      // "File is locked."
        { "-7", "\u30D5\u30A1\u30A4\u30EB\u306F\u3001\u6392\u4ED6\u7684\u30A2\u30AF\u30BB\u30B9\u6A29\u3092\u6301\u3064\u4ED6\u306E\u30E6\u30FC\u30B6\u306B\u3088\u3063\u3066\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002" },              // "File is exclusively checked out by a different user."
        { "-8", "\u30A2\u30AF\u30BB\u30B9\u306B\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },                             // "Access failure."
        { "-9", "\u7AF6\u5408\u306E\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" },                          // "Merge Conflict at Check In."
        { "-10", "\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306F\u3059\u3067\u306B\u5B58\u5728\u3057\u307E\u3059\u3002" },               // "File already exists."
        { "-11", "\u30D5\u30A1\u30A4\u30EB\u306F SCC \u30D7\u30ED\u30D0\u30A4\u30C0\u306B\u8FFD\u52A0\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" },       // "File has not been added to SCC provider."
        { "-12", "\u30D5\u30A1\u30A4\u30EB\u306F\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3055\u308C\u3066\u3044\u307E\u3059\u3002" },           // "File is checked out."
        { "-13", "\u8981\u6C42\u3055\u308C\u305F\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u30D5\u30A1\u30A4\u30EB\u306F\u5B58\u5728\u3057\u307E\u305B\u3093\u3002" },              // "Requested version of file does not exist."
        { "-14", "\u30AA\u30D7\u30B7\u30E7\u30F3\u304C\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" },                   // "Option is not supported."
        { "-15", "\u7279\u5B9A\u3067\u304D\u306A\u3044\u30A8\u30E9\u30FC\u3067\u3059\u3002" },                        // "Non-specific error."
        { "-16", "\u64CD\u4F5C\u306F\u5B9F\u884C\u3055\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },                     // "Operation is not executed."
        { "-17", "\u30BF\u30A4\u30D7\u304C\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" },                    // "Type is not supported."
        { "-18", "\u30DE\u30FC\u30B8\u3092\u78BA\u8A8D\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },                        // "Confirm merge."
        { "-19", "\u30DE\u30FC\u30B8\u3092\u4FEE\u6B63\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },                        // "Fix merge."
        { "-20", "\u30B7\u30A7\u30EB\u304C\u5931\u6557\u3057\u307E\u3057\u305F\u3002" },                            // "Shell failure."
        { "-21", "\u30E6\u30FC\u30B6\u304C\u7121\u52B9\u3067\u3059\u3002" },                            // "User is invalid."
        { "-22", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306F\u3059\u3067\u306B\u958B\u304B\u308C\u3066\u3044\u307E\u3059\u3002" },              // "Project is already open."
        { "-23", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u69CB\u6587\u30A8\u30E9\u30FC\u3067\u3059\u3002" },                   // "Project syntax error."
        { "-24", "\u30D5\u30A1\u30A4\u30EB\u30D1\u30B9\u304C\u7121\u52B9\u3067\u3059\u3002" },                        // "Bad file path."
        { "-25", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306F\u958B\u304B\u308C\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },                  // "Project failed to open."
        { "-26", "\u3053\u306E\u64CD\u4F5C\u3092\u5B9F\u884C\u3059\u308B\u6A29\u9650\u304C\u3042\u308A\u307E\u305B\u3093\u3002" },                  // "No permission to perform this operation."
        { "-27", "\u30D5\u30A1\u30A4\u30EB\u306E\u69CB\u6587\u30A8\u30E9\u30FC\u3067\u3059\u3002" },                     // "File syntax error."
        { "-28", "\u30D5\u30A1\u30A4\u30EB\u306F\u5B58\u5728\u3057\u307E\u305B\u3093\u3002" },                       // "File does not exist."
        { "-29", "\u63A5\u7D9A\u969C\u5BB3\u3067\u3059\u3002" },                          // "Connection broken."
        { "-30", "\u672A\u77E5\u306E\u30A8\u30E9\u30FC\u3067\u3059\u3002" },                         // "Unknown error."
        { "-31", "\u30D0\u30C3\u30AF\u30B0\u30E9\u30A6\u30F3\u30C9\u3067\u53D6\u5F97\u51E6\u7406\u4E2D\u3067\u3059\u3002" },     // "Get in progress in Background."
        { "-10000", "\u672A\u77E5\u306E\u30D7\u30ED\u30D0\u30A4\u30C0\u3067\u3059\u3002" },                      // Unknown provider.
        { "-10003", "SCC \u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u306E DLL \u30D5\u30A1\u30A4\u30EB\u304C\u6B63\u3057\u304F\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002" }, // The SCC Interface DLL file is not properly installed.
        { "-10001", "SCC \u30A4\u30F3\u30BF\u30D5\u30A7\u30FC\u30B9\u306E DLL \u30D5\u30A1\u30A4\u30EB \"{0}\" \u304C\u3042\u308A\u307E\u305B\u3093\u3002" }, // The SCC Interface DLL file \"{0}\" was not found.
        { "-10002", "DLL \"{0}\" \u3092\u30ED\u30FC\u30C9\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002" }, // Unable to load the DLL \"{0}\".

// UI Strings

        { "BSCC01", "\u30AB\u30B9\u30BF\u30E0\u30BD\u30FC\u30B9\u5236\u5fa1\u30AA\u30D7\u30B7\u30E7\u30F3" }, // Custom Source Control Options
        { "BSCC02", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30A2\u30AF\u30B7\u30E7\u30F3(&S) :" }, // Source Control Action:
        { "BSCC03", "\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3(&C) :" }, // Command Line:
        { "BSCC04", "\u30A4\u30F3\u30DD\u30FC\u30C8(&I)..." }, // Import.
        { "BSCC05", "\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8(&E)..." }, // Export.
        { "BSCC06", "\u30EA\u30BB\u30C3\u30C8(&R)..." }, // Reset.
        { "BSCC07", "OK" }, // OK.
        { "BSCC08", "\u30AD\u30E3\u30F3\u30BB\u30EB" }, // Cancel.
        { "BSCC09", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u306E\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8" }, // Export Source Control Commands.
        { "BSCC10", "\u30BD\u30FC\u30B9\u5236\u5fa1\u8A2D\u5b9a" }, // Source Control Settings.
        { "BSCC12", "\u30D5\u30A1\u30A4\u30EB\u3092\u4FDD\u5B58\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}" }, // Cannot save file.\n{0}
        { "BSCC11", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u306E\u30A4\u30F3\u30DD\u30FC\u30C8" }, // Import Source Control Commands
        { "BSCC13", "\u30B3\u30DE\u30F3\u30C9\u3092\u30A4\u30F3\u30DD\u30FC\u30C8\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}" }, // Cannot import commands.  \n{0}
        { "BSCC14", "\u30BD\u30FC\u30B9\u5236\u5fa1\u30B3\u30DE\u30F3\u30C9\u306E\u30EA\u30BB\u30C3\u30C8" }, // Reset Source Control Commands
        { "BSCC15", "\u30BD\u30FC\u30B9\u5236\u5FA1\u306B\u4F7F\u7528\u3055\u308C\u308B\u30B3\u30DE\u30F3\u30C9\u30E9\u30A4\u30F3\u3092\u81EA\u52D5\u7684\u306B\u8A2D\u5B9A\u3059\u308B\u306B\u306F\u3001\u30BD\u30FC\u30B9\u5236\u5FA1\u30B7\u30B9\u30C6\u30E0\u3092\u6B21\u306E\u30EA\u30B9\u30C8\u304B\u3089\u9078\u629E\u3057\u307E\u3059\u3002\u76EE\u7684\u306E\u30B7\u30B9\u30C6\u30E0\u304C\u30EA\u30B9\u30C8\u306B\u8868\u793A\u3055\u308C\u306A\u3044\u5834\u5408\u306F\u3001\u524D\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u3067\u30B3\u30DE\u30F3\u30C9\u3092\u624B\u52D5\u3067\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, // To automatically configure command lines used for Source Control, select a Source Control System from this list. If the target system is not listed, please perform a manual entry of commands from the previous window.

        { "CD01", "\u30B3\u30E1\u30F3\u30C8(&C) :" }, // Comment:
        { "CD02", "OK" }, // OK
        { "CD03", "\u30AD\u30E3\u30F3\u30BB\u30EB" }, // Cancel
        { "CD04", "\u30AA\u30D7\u30B7\u30E7\u30F3(&O)..." }, // Options... (mnemonic=O)

        { "CI01", "\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" }, // Check in
        { "CI02", "\u30D5\u30A1\u30A4\u30EB :" }, // File:
        { "CI03", "\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1} " }, // Cannot check in: \"{0}\"\n{1}
        { "CO01", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8" }, // Check out
        { "CO02", "\u30D5\u30A1\u30A4\u30EB :" }, // File:
        { "CO03", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1} " }, // Cannot check out: \"{0}\"\n{1}
        { "DI01", "\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u6BD4\u8F03" }, // Compare versions
        { "DI02", "\u30D5\u30A1\u30A4\u30EB :" }, // File:
        { "DI03", "\u30D0\u30FC\u30B8\u30E7\u30F3\u3092\u6BD4\u8F03\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1} \u306E" }, // Cannot compare versions: \"{0}\"\n{1} \u306E
        { "GF01", "\u30D5\u30A1\u30A4\u30EB\u306E\u53D6\u5F97" }, // Get files.
        { "GF02", "\u30D5\u30A1\u30A4\u30EB :" }, // File:
        { "GF03", "\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1}" }, // Cannot get: \"{0}\"\n{1}
        { "HI01", "\u5C65\u6B74" }, // History
        { "HI02", "\u30D5\u30A1\u30A4\u30EB :" }, // File:
        { "HI03", "\u5C65\u6B74\u3092\u8868\u793A\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1}" }, // Cannot display history: \"{0}\"\n{1}
        { "UC01", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u306E\u53D6\u308A\u6D88\u3057" },  // Undo checkout
        { "UC02", "\u30D5\u30A1\u30A4\u30EB :" },  // File:
        { "UC03", "\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8\u306E\u53D6\u308A\u6D88\u3057\u304C\u3067\u304D\u307E\u305B\u3093\uFF1A\"{0}\"\n{1}" },  // Cannot undo checkout: \"{0}\"\n{1}"

        { "STDIO01", "\u9589\u3058\u308B(&C)" }, // Close (mnemonic=C)
        { "STDIO02", "\u30D5\u30A1\u30A4\u30EB(&F)" } // File (mnemonic=F)

    };

    /**
     * Hands the shared static array to the resource-bundle machinery rather than a copy. Changing
     * its elements at runtime would change the strings seen by every user of this bundle.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the same array instance on every call.
        return contents;
    }
}

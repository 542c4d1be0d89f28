/*
 * Supplies the zh_CN set of localized MobiLink plugin texts as key/value pairs for Java's
 * resource-bundle lookup. ListResourceBundle calls getContents, which hands back the static
 * contents table, and builds its key-to-text lookup from it. Callers fetch a text by its key
 * through ResourceBundle, which selects this class for the zh_CN locale by the suffix on its class
 * name. The keys cover task progress and error messages, wizard page texts, deployment option
 * descriptions and tips.
 */
package com.sybase.mobilink.plugin.lang;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for MobiLink
 */
public class MLResourceBundle2_zh_CN extends ListResourceBundle {

    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a copy, so every call yields the same
        // array object and any change made to it is seen by all callers. ListResourceBundle reads
        // this array when it builds its lookup. That lookup requires every key to be a String and
        // no key or value to be null. Keys missing here are resolved from whichever parent bundle
        // getBundle finds for the same base name.
        return contents;
    }

    /**
     * Each row is a two-element pair: the String key first, then the localized text. The keys are
     * in English, and only the texts change between locales, so callers must use exactly these key
     * strings. A numbered placeholder such as {0} picks an argument by its index, not by where it
     * sits in the text. For example, MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL shows {1} before {0},
     * yet argument 0 still fills {0}. Some texts start or end with a newline so that consecutive
     * review lines can be joined directly.
     */
    static final Object[][] contents = {
	    // Column mapping error messages
        {"COLMAP_TASK_ERRM_OUT_OF_MEM",
	     "\u786e\u5b9a\u63d0\u8bae\u7684\u5217\u6620\u5c04\u65f6 JVM \u5185\u5b58\u51e0\u4e4e\u5df2\u8017\u5c3d\uff0c\u6240\u4ee5\u4ec5\u751f\u6210\u547d\u540d\u65b9\u5f0f\u5b8c\u5168\u76f8\u540c\u7684\u4e24\u4e2a\u5217\u4e4b\u95f4\u7684\u6620\u5c04\u3002"},

	    // MobiLink system setup check fragments
        {"MLSYSTEMCHECK_TASK_SENE_CHECKING",
	     "\u6b63\u5728\u68c0\u67e5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e. . ."},
        {"MLSYSTEMCHECK_TASK_ERRM_CORRUPT",
	     "\u5728\u6240\u6709\u8005 '{0}' \u4e0b\u68c0\u6d4b\u5230\u672a\u77e5\u6216\u5df2\u4fee\u6539\u7248\u672c\u7684 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002"},
        {"MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT",
	     "\u65e0\u6cd5\u68c0\u67e5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002"},
        {"MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF",
	    "\u4e0e\u6700\u8fd1\u7684\u5df2\u77e5\u7248\u672c ({0}) \u4e4b\u95f4\u7684\u5dee\u5f02:"},
        {"MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF",
	     "\u4e0e\u6ca1\u6709 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u7684\u5dee\u5f02:"},
        {"MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND",
	     "\u65e0\u6cd5\u68c0\u67e5 MobiLink \u7cfb\u7edf\u5b89\u88c5\u7a0b\u5e8f\uff0c\u56e0\u4e3a\u65e0\u6cd5\u5b9a\u4f4d SQL Anywhere \u5b89\u88c5\u76ee\u5f55\u3002 \u672a\u6b63\u786e\u8bbe\u7f6e '{0}' \u73af\u5883\u53d8\u91cf\u3002"},
        {"MLSYSTEMCHECK_TASK_ERRM_MISSING_SCRIPT",
	     "\u65e0\u6cd5\u5b89\u88c5\u6216\u66f4\u65b0 MobiLink \u7cfb\u7edf\u5b89\u88c5\u7a0b\u5e8f\uff0c\u56e0\u4e3a\u65e0\u6cd5\u6253\u5f00\u811a\u672c\u6587\u4ef6\u3002"},
	    {"MLSYSTEMCHECK_TASK_SENT_INSTALLED",
	     "MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u7248\u672c '{0}' \u5b89\u88c5\u5728\u6240\u6709\u8005 '{1}' \u4e0b\u3002"},
	    {"MLSYSTEMCHECK_TASK_WINT_CHECKING",
	     "\u6b63\u5728\u68c0\u67e5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e"},

	    // MobiLink system setup install fragments
	    {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL",
	     "\u5df2\u8fde\u63a5\u7684\u6570\u636e\u5e93\u4e0d\u5177\u6709\u5b89\u88c5\u5728\u6240\u6709\u8005 '{1}' \u4e0b\u7248\u672c '{0}' \u7684 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002\u662f\u5426\u7acb\u5373\u5b89\u88c5\u5b83\uff1f"},
	    {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE",
	     "\u5df2\u7ecf\u8fde\u63a5\u7684\u6570\u636e\u5e93\u5177\u6709\u5b89\u88c5\u5728\u6240\u6709\u8005 '{2}' \u4e0b\u7684\u7248\u672c '{0}' \u7684 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002\u662f\u5426\u8981\u5c06\u5176\u5347\u7ea7\u5230\u7248\u672c '{1}'\uff1f"},
	    {"MLSYSTEMINSTALL_TASK_SENE_INSTALLING",
	     "\u6b63\u5728\u5b89\u88c5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002 . ."},
	    {"MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER",
	     "\u4ee5\u7528\u6237 '{0}' \u7684\u8eab\u4efd\u8fdb\u884c\u8fde\u63a5\u65f6\u5b89\u88c5\u7cfb\u7edf\u8bbe\u7f6e\u3002 . ."},
	    {"MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER",
	     "\u4ee5\u7528\u6237 '{0}' \u7684\u8eab\u4efd\u8fdb\u884c\u8fde\u63a5\u65f6\u4ece\u7248\u672c '{1}' \u5347\u7ea7\u7cfb\u7edf\u8bbe\u7f6e\u3002 . ."},
	    {"MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH",
	     "\u68c0\u6d4b\u5230\u7531 '{1}' \u6240\u6709\u7684\u7248\u672c '{0}' \u7684 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u3002MobiLink \u7cfb\u7edf\u8bbe\u7f6e\u65e0\u6cd5\u5347\u7ea7\uff0c\u56e0\u4e3a\u60a8\u4ee5\u4e0d\u540c\u7684\u7528\u6237\u7684\u8eab\u4efd ('{2}') \u8fdb\u884c\u4e86\u8fde\u63a5\u3002\u5fc5\u987b\u624b\u52a8\u8fd0\u884c\u5347\u7ea7\u811a\u672c\uff0c\u6216\u4ee5 '{1}' \u7684\u8eab\u4efd\u8fdb\u884c\u8fde\u63a5\u3002"},
	    {"MLSYSTEMINSTALL_TASK_WINT_INSTALLING",
	     "\u6b63\u5728\u5b89\u88c5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e"},

        // Schema load fragments
        {"SCHEMALOAD_TASK_SUBT_LOADED_OWNER",
	    "\u5df2\u88c5\u8f7d\u6240\u6709\u8005 {0} "},
        {"SCHEMALOAD_TASK_SUBT_LOADED_TABLE",
	    "\u5df2\u88c5\u8f7d\u8868 {0} "},

   
        // Event generation fragments
        {"SCRIPTGEN_TASK_SENE_GENERATING",
		"\u6b63\u5728\u751f\u6210\u4e8b\u4ef6. . ."},
        {"SCRIPTGEN_TASK_SENE_DONE_GENERATING",
		"\u751f\u6210\u4e8b\u4ef6\u5df2\u5b8c\u6210\u3002"},
        {"SCRIPTGEN_TASK_WINT_GENERATING",
		"\u6b63\u5728\u751f\u6210\u4e8b\u4ef6"},
        
        
	    // Property generation fragments
	    {"PROPGEN_TASK_SENE_GENERATING",
	     "\u6b63\u5728\u751f\u6210\u5c5e\u6027. . ."},
	    {"PROPGEN_TASK_SENE_DONE_GENERATING",
	     "\u751f\u6210\u5c5e\u6027\u5df2\u5b8c\u6210\u3002"},

	    // Table mapping error messages
	    {"TBLMAP_TASK_ERRM_OUT_OF_MEM",
	     "\u786e\u5b9a\u63d0\u8bae\u7684\u8868\u6620\u5c04\u65f6 JVM \u5185\u5b58\u51e0\u4e4e\u5df2\u8017\u5c3d\uff0c\u6240\u4ee5\u4ec5\u751f\u6210\u547d\u540d\u65b9\u5f0f\u5b8c\u5168\u76f8\u540c\u7684\u4e24\u4e2a\u8868\u4e4b\u95f4\u7684\u6620\u5c04\u3002"},

        // Deploy fragments
        {"DEPLOY_TASK_SENE_GENERATING", "\u6b63\u5728\u90e8\u7f72. . . "},
        {"DEPLOY_TASK_SENE_PRE_DEPLOY", "\u6b63\u5728\u786e\u5b9a\u9700\u8981\u90e8\u7f72\u7684\u5185\u5bb9. . ."},
        {"DEPLOY_TASK_SUBT_DEPLOYING_TO", "\u6b63\u5728\u90e8\u7f72\u5230 '{0}'\u3002"},
        {"DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO", "\u90e8\u7f72\u5230 '{0}' \u5df2\u5b8c\u6210\u3002"},
        {"DEPLOY_TASK_SUBT_ADDED_USER", "\u5df2\u6dfb\u52a0 MobiLink \u7528\u6237 '{0}'\u3002"},
        {"DEPLOY_TASK_SUBT_UPDATED_USER", "\u5df2\u66f4\u65b0 MobiLink \u7528\u6237 '{0}'\u3002"},
        {"DEPLOY_TASK_ERRM_SCRIPT_ERRORS", "\u540c\u6b65\u6a21\u578b\u81f3\u5c11\u6709\u4e00\u4e2a\u4e8b\u4ef6\u51fa\u73b0\u9519\u8bef\u3002"},
        {"DEPLOY_TASK_SENC_SCRIPT_ERRORS", "\u6709\u9519\u8bef\u7684\u4e8b\u4ef6:"},
       {"DEPLOY_TASK_ERRM_DB_ERASE_FAILED", "\u65e0\u6cd5\u5220\u9664\u6570\u636e\u5e93"},
       {"DEPLOY_TASK_ERRM_DB_INIT_FAILED", "\u65e0\u6cd5\u521b\u5efa\u6570\u636e\u5e93"},       
       {"DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED", "\u65e0\u6cd5\u521b\u5efa\u4e00\u4e2a UltraLite \u6570\u636e\u5e93\uff0c\u56e0\u4e3a ulinit \u5b9e\u7528\u7a0b\u5e8f\u53ea\u80fd\u5728 Windows\u3001Mac \u548c Linux\u4e0a\u8fd0\u884c\u3002"},

       // Deploy to database fragments
       {"DEPLOYTODB_TASK_SENE_DEPLOYING", "\u6b63\u5728\u90e8\u7f72\u5230\u6570\u636e\u5e93..."},
       {"DEPLOYTODB_TASK_SENE_NEW_REMOTE", "\u6b63\u5728\u521b\u5efa\u65b0\u8fdc\u7a0b\u6570\u636e\u5e93..."},
       {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE", "\u6b63\u5728\u90e8\u7f72\u5230\u8fdc\u7a0b\u6570\u636e\u5e93..."},
       {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS", "\u6b63\u5728\u90e8\u7f72\u5230\u7edf\u4e00\u6570\u636e\u5e93..."},
       {"DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED", "\u90e8\u7f72\u6210\u529f"},

       // Conflicting sync model check fragments
    	{"CHECKCONFLICTING_TASK_SENE_CHECKING", "\u6b63\u5728\u68c0\u67e5\u51b2\u7a81\u540c\u6b65\u6a21\u578b..."},
    	{"CHECKCONFLICTING_ERRM_CHECK_FAILED", "\u68c0\u67e5\u51b2\u7a81\u540c\u6b65\u6a21\u578b\u65f6\u51fa\u73b0\u6545\u969c\u3002"},

        // Sync model wizard fragments
   	    {"SYNCMODEL_WIZ_WINT_CREATE_MODEL", "\u521b\u5efa\u540c\u6b65\u6a21\u578b\u5411\u5bfc"},
        {"SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA", "\u66f4\u65b0\u6a21\u5f0f\u5411\u5bfc"},

        // Sync model wizard error messages
        {"SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES",
	    "\u5fc5\u987b\u5148\u5411\u6b64\u9879\u76ee\u4e2d\u6dfb\u52a0\u7edf\u4e00\u6570\u636e\u5e93\uff0c\u7136\u540e\u624d\u80fd\u521b\u5efa\u540c\u6b65\u6a21\u578b\u3002"},

        {"SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES",
	    "\u5fc5\u987b\u5148\u5411\u6b64\u9879\u76ee\u4e2d\u6dfb\u52a0\u7edf\u4e00\u6570\u636e\u5e93\uff0c\u7136\u540e\u624d\u80fd\u66f4\u65b0\u6b64\u6a21\u578b\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},

        // Sync model wizard fragments: "Welcome" page
        {"SYNCMODEL_WIZ_WIZT_NAME", "\u6b22\u8fce"},
        {"SYNCMODEL_WIZ_WIZD_NAME", "\u6b64\u5411\u5bfc\u5c06\u5e2e\u52a9\u60a8\u521b\u5efa\u65b0\u7684 MobiLink \u540c\u6b65\u6a21\u578b\u3002"},
        {"SYNCMODEL_WIZ_SENT_WELCOME", "MobiLink \u540c\u6b65\u6a21\u578b\u5b9a\u4e49\u4e86\u5e94\u540c\u6b65\u7684\u8868\u548c\u5217\u4ee5\u53ca\u5404\u79cd\u540c\u6b65\u9009\u9879\u3002"},
        {"SYNCMODEL_WIZ_SENT_INTRO", "\u5728\u672c\u5411\u5bfc\u4e2d\uff0c\u5c06\u5728\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u548c\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u4e4b\u95f4\u5b9a\u4e49\u4e00\u4e2a\u540c\u6b65\u6620\u5c04\u3002"},
        {"SYNCMODEL_WIZ_SENT_INTRO2", "\u5b8c\u6210\u6b64\u5411\u5bfc\u540e\uff0c\u60a8\u53ef\u4ee5\u81ea\u5b9a\u4e49\u8be5\u6a21\u578b\u5e76\u5c06\u5176\u90e8\u7f72\u5230\u8fdc\u7a0b\u6570\u636e\u5e93\u548c\u7edf\u4e00\u6570\u636e\u5e93\u3002\u5728\u90e8\u7f72\u6a21\u578b\u524d\uff0c\u60a8\u7684\u6570\u636e\u5e93\u4e0d\u4f1a\u66f4\u6539\u3002"},

	    // Sync model wizard fragments: "Choose Name and Location" page
	    {"SYNCMODEL_WIZ_QUEM_NAME", "\u60a8\u8981\u7ed9\u65b0\u540c\u6b65\u6a21\u578b\u6307\u5b9a\u4ec0\u4e48\u540d\u79f0(&W)\uff1f"},
	    {"SYNCMODEL_WIZ_QUEM_MODEL_FOLDER", "\u60a8\u5e0c\u671b\u65b0\u540c\u6b65\u6a21\u578b\u6587\u4ef6\u4f7f\u7528\u54ea\u4e00\u4e2a\u6587\u4ef6\u5939(&H)\uff1f"},
	    {"SYNCMODEL_WIZ_BTTN_BROWSE_MODEL_FOLDER", "\u6d4f\u89c8(&R)"},
	    {"SYNCMODEL_WIZ_LABC_MODEL_FILE_PATH", "\u540c\u6b65\u6a21\u578b\u5c06\u4fdd\u5b58\u5230\u4ee5\u4e0b\u6587\u4ef6\u4e2d:"},
	    {"SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT", "\u8981\u7ee7\u7eed\uff0c\u8bf7\u5355\u51fb\u201c\u4e0b\u4e00\u6b65\u201d\u3002"},

        // Sync model wizard fragments: "Welcome" page (Update Schema form)
        {"SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA", "\u6b22\u8fce"},
        {"SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA", "\u6b64\u5411\u5bfc\u5c06\u5e2e\u52a9\u60a8\u66f4\u65b0\u540c\u6b65\u6a21\u578b\u4e2d\u7684\u7edf\u4e00\u53ca\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},

        // Sync model wizard fragments: "Choose Schemas to Update" page
        {"SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA", "\u60a8\u8981\u66f4\u65b0\u54ea\u4e2a\u6a21\u5f0f\uff1f"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED", "\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f(&C)"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE", "\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f(&R)"},
        {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH", "\u7edf\u4e00\u548c\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f(&O)"},

	    // Sync model wizard fragments: "Primary Key Requirements" page
	    {"SYNCMODEL_WIZ_WIZT_PKEY", "\u4e3b\u952e\u9700\u6c42"},
	    {"SYNCMODEL_WIZ_WIZD_PKEY", "\u4e3a\u5b9e\u73b0 MobiLink \u540c\u6b65\uff0c\u60a8\u7684\u5e94\u7528\u7a0b\u5e8f\u548c\u6570\u636e\u5e93\u5fc5\u987b\u6ee1\u8db3\u4e3b\u952e\u9700\u6c42\u3002"},
	    {"SYNCMODEL_WIZ_QUES_PKEY", "\u60a8\u7684\u6570\u636e\u5e93\u548c\u5e94\u7528\u7a0b\u5e8f\u6ee1\u8db3\u4ee5\u4e0b\u9700\u6c42\u5417\uff1f"},
	    {"SYNCMODEL_WIZ_CHKB_PKEY_EXISTS", "\u6240\u6709\u8868\u90fd\u5177\u6709\u4e3b\u952e(&A)"},
	    {"SYNCMODEL_WIZ_SENT_PKEY_EXISTS", "MobiLink \u4f9d\u9760\u4e3b\u952e\u6765\u534f\u8c03\u540c\u6b65\u8868\u4e4b\u95f4\u7684\u884c\u3002"},
	    {"SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE", "\u6211\u7684\u5e94\u7528\u7a0b\u5e8f\u4e0d\u66f4\u65b0\u4e3b\u952e(&M)"},
	    {"SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE", "\u5207\u52ff\u66f4\u65b0\u4e0e MobiLink \u540c\u6b65\u7684\u8868\u4e2d\u7684\u4e3b\u952e\u503c\u3002"},
	    {"SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE", "\u786e\u4fdd\u65b0\u884c\u5177\u6709\u552f\u4e00\u4e3b\u952e(&I)"},
	    {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE", "\u5df2\u63d2\u5165\u884c\u7684\u4e3b\u952e\u503c\u5728\u6240\u6709\u540c\u6b65\u6570\u636e\u5e93\u4e2d\u5fc5\u987b\u662f\u552f\u4e00\u7684\u3002"},
	    {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2", "\u5efa\u8bae\u901a\u8fc7\u5bf9\u4e3b\u952e\u4f7f\u7528\u5168\u5c40\u81ea\u52a8\u589e\u91cf\u503c\u6765\u786e\u4fdd\u552f\u4e00\u6027\u3002\u53e6\u4e00\u79cd\u5e38\u7528\u65b9\u6cd5\u5c31\u662f\u5728\u4e3b\u952e\u4e2d\u5305\u542b\u4e00\u4e2a\u5e26\u6709\u552f\u4e00\u6570\u636e\u5e93\u6807\u8bc6\u7b26\uff08\u4f8b\u5982 MobiLink \u8fdc\u7a0b ID\uff09\u7684\u5217\u3002\u5176\u5b83\u65b9\u6cd5\u5305\u62ec\u4f7f\u7528\u901a\u7528\u552f\u4e00\u6807\u8bc6\u7b26 (UUID)\u3001\u5e8f\u5217\u6216\u4e3b\u952e\u6c60\u3002"},
	    {"SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN", "\u4e0d\u518d\u663e\u793a\u201c\u4e3b\u952e\u9700\u6c42\u201d\u9875\u9762(&D)"},

        // Sync model wizard fragments: "Consolidated Database Schema" page (formatted for all forms of the wizard page)
        {"SYNCMODEL_WIZ_WIZT_CONSOLIDATED", "\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f"},
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED", "\u60a8\u53ef\u4ee5\u9009\u62e9\u4e00\u4e2a\u6570\u636e\u6e90\u4ee5\u83b7\u53d6\u60a8\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA", "\u60a8\u53ef\u4ee5\u9009\u62e9\u4e00\u4e2a\u6570\u636e\u6e90\u4ee5\u66f4\u65b0\u60a8\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_SENT_CONS", "MobiLink \u4f7f\u60a8\u80fd\u591f\u5728\u88ab\u79f0\u4e3a\u7edf\u4e00\u6570\u636e\u6e90\u7684\u4e2d\u5fc3\u6570\u636e\u6e90\u4e0e\u591a\u4e2a\u8fdc\u7a0b\u6570\u636e\u5e93\u4e4b\u95f4\u8fdb\u884c\u6570\u636e\u540c\u6b65\u3002\u7edf\u4e00\u6570\u636e\u6e90\u53ef\u4ee5\u662f\u4e00\u4e2a\u6570\u636e\u5e93\uff0c\u4e5f\u53ef\u4ee5\u662f\u4e00\u4e2a\u517c\u5bb9\u7684\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668\uff0c\u4f46\u662f\u5bf9\u4e8e\u6b64\u5411\u5bfc\uff0c\u60a8\u5fc5\u987b\u6307\u5b9a\u4e00\u4e2a\u6570\u636e\u5e93\u3002\u6240\u652f\u6301\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6709: SQL Anywhere Server\u3001SAP Adaptive Server Enterprise\u3001SAP IQ\u3001Oracle\u3001Microsoft SQL Server\u3001MySQL \u548c IBM DB2 UDB (Windows\u3001Linux \u548c Unix)\u3002"},
        {"SYNCMODEL_WIZ_SENT_CONS_UPDATE", "\u8981\u66f4\u65b0\u540c\u6b65\u6a21\u578b\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\uff0c\u60a8\u5fc5\u987b\u8fde\u63a5\u5230\u5e26\u6709\u5df2\u66f4\u65b0\u6a21\u5f0f\u7684\u6570\u636e\u5e93\u3002\u6240\u652f\u6301\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6709: SQL Anywhere Server\u3001SAP Adaptive Server Enterprise\u3001SAP IQ\u3001Oracle\u3001Microsoft SQL Server\u3001MySQL \u548c IBM DB2 UDB (Windows\u3001Linux \u548c Unix)\u3002"},
        {"SYNCMODEL_WIZ_QUES_WHICH_CONS", "\u60a8\u8981\u4f7f\u7528\u54ea\u4e2a\u6570\u636e\u5e93\u6765\u83b7\u53d6\u7edf\u4e00\u6570\u636e\u5e93\u7684\u6a21\u5f0f(&W)\uff1f"},
        {"SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT", "\u5355\u51fb\u201c\u4e0b\u4e00\u6b65\u201d\u65f6\uff0c\u5c06\u4e0e\u7edf\u4e00\u6570\u636e\u5e93\u5efa\u7acb\u8fde\u63a5\uff08\u5982\u679c\u9700\u8981\uff09\u5e76\u88c5\u8f7d\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE", "\u60a8\u8981\u4f7f\u7528\u54ea\u4e2a\u6570\u636e\u5e93\u6765\u66f4\u65b0\u540c\u6b65\u6a21\u578b\u7684\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f(&W)\uff1f"},

        // Sync model wizard fragments: "Choose Schema Owner" page (formatted for all forms of the wizard page)
        {"SYNCMODEL_WIZ_SENT_CHOOSE_OWNER", "\u4e3a\u5168\u90e8\u6240\u6709\u8005\u88c5\u8f7d\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u53ef\u80fd\u9700\u8981\u8f83\u957f\u65f6\u95f4\u3002 \u901a\u8fc7\u4ec5\u88c5\u8f7d\u9700\u8981\u540c\u6b65\u5176\u8868\u7684\u6240\u6709\u8005\u5b50\u96c6\u7684\u6a21\u5f0f\uff0c\u53ef\u4ee5\u51cf\u5c11\u65f6\u95f4\u3002"},
        {"SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER", "\u7edf\u4e00\u6a21\u5f0f\u6240\u6709\u8005"},
        {"SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS", "\u4e3a\u5168\u90e8\u6240\u6709\u8005\u88c5\u8f7d\u6570\u636e\u5e93\u6a21\u5f0f(&L)"},
        {"SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS", "\u4ec5\u4e3a\u6240\u9009\u6240\u6709\u8005\u88c5\u8f7d\u6570\u636e\u5e93\u6a21\u5f0f(&O)"},
        {"SYNCMODEL_WIZ_LBCM_SELECT_OWNERS", "\u9009\u62e9\u8981\u88c5\u8f7d\u5176\u6a21\u5f0f\u7684\u6240\u6709\u8005(&S):"},

        // Sync model wizard fragments: "Remote Database Schema" page
        {"SYNCMODEL_WIZ_WIZT_REMOTE", "\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f"},
        {"SYNCMODEL_WIZ_WIZD_REMOTE", "\u60a8\u53ef\u4ee5\u9009\u62e9\u83b7\u53d6\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u7684\u4f4d\u7f6e\u3002"},
        {"SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA", "\u60a8\u53ef\u4ee5\u9009\u62e9\u4ece\u4f55\u5904\u66f4\u65b0\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_QUES_EXISTING", "\u662f\u5426\u5177\u6709\u4e00\u4e2a\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93\uff1f"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_NO", "\u5426\uff0c\u65b0\u5efa\u4e00\u4e2a\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f(&O)"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_NO", "\u60a8\u5c06\u4ece\u7edf\u4e00\u6a21\u5f0f\u4e2d\u9009\u62e9\u8868\u4ee5\u521b\u5efa\u65b0\u7684\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_YES", "\u662f\uff0c\u4f7f\u7528\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93(&Y)"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_YES", "\u8fde\u63a5\u5230\u73b0\u6709 SQL Anywhere \u670d\u52a1\u5668\u6216 SQL Anywhere UltraLite \u6570\u636e\u5e93\u4ee5\u83b7\u53d6\u8fdc\u7a0b\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA", "\u60a8\u5e0c\u671b\u5982\u4f55\u66f4\u65b0\u540c\u6b65\u6a21\u578b\u4e2d\u7684\u8fdc\u7a0b\u6a21\u5f0f\uff1f"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS", "\u4ece\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f(&R)"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS", "\u60a8\u5c06\u4ece\u7528\u4e8e\u66f4\u65b0\u65b0\u7684\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u7684\u7edf\u4e00\u6a21\u5f0f\u4e2d\u9009\u62e9\u8868\u3002"},
        {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE", "\u4ece\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93(&E)"},
        {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE", "\u8fde\u63a5\u5230\u73b0\u6709 SQL Anywhere \u670d\u52a1\u5668\u6216 SQL Anywhere UltraLite \u6570\u636e\u5e93\u4ee5\u66f4\u65b0\u8fdc\u7a0b\u6a21\u5f0f\u3002"},
        {"SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE", "\u9009\u62e9\u8fdc\u7a0b\u6570\u636e\u5e93(&C)..."},

	    // Sync model wizard fragments: "New Remote Database Schema" page
	    {"SYNCMODEL_WIZ_WIZT_NEW_REMOTE", "\u65b0\u7684\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f"},
	    {"SYNCMODEL_WIZ_WIZD_NEW_REMOTE", "\u9009\u62e9\u5b9a\u4e49\u8fdc\u7a0b\u6570\u636e\u5e93\u6240\u8981\u4f7f\u7528\u7684\u7edf\u4e00\u8868\u3002"},
	    {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO", "\u5c06\u521b\u5efa\u4e00\u4e2a\u8fdc\u7a0b\u6570\u636e\u5e93\uff0c\u8be5\u6570\u636e\u5e93\u4e2d\u7684\u8868\u4e0e\u60a8\u4e0b\u9762\u4ece\u7edf\u4e00\u6570\u636e\u5e93\u4e2d\u9009\u62e9\u7684\u8868\u5339\u914d\u3002 \u5c06\u5728\u5339\u914d\u7684\u8fdc\u7a0b\u548c\u7edf\u4e00\u8868\u4e4b\u95f4\u8bbe\u7f6e\u540c\u6b65\u3002"},
	    {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE", "\u5c06\u66f4\u65b0\u8fdc\u7a0b\u6a21\u5f0f\uff0c\u4ee5\u4fbf\u5305\u542b\u7684\u8868\u4e0e\u4ece\u4ee5\u4e0b\u7edf\u4e00\u6a21\u5f0f\u4e2d\u9009\u62e9\u7684\u8868\u76f8\u5339\u914d\u3002 \u8981\u8bbe\u7f6e\u6d89\u53ca\u8fd9\u4e9b\u8868\u7684\u65b0\u6620\u5c04\uff0c\u8bf7\u4f7f\u7528\u201c\u6620\u5c04\u201d\u9009\u9879\u5361\u4e2d\u7684\u8868\u6620\u5c04\u7f16\u8f91\u5668\u3002"},
	    {"SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES", "\u60a8\u8981\u5728\u8fdc\u7a0b\u6570\u636e\u5e93\u4e2d\u4f7f\u7528\u54ea\u4e9b\u7edf\u4e00\u6570\u636e\u5e93\u8868\u548c\u5217(&W)\uff1f"},
	    {"SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES", "\u9690\u85cf\u4ee5\u540c\u6b65\u6a21\u578b\u5f71\u5b50\u8868\u5f62\u5f0f\u547d\u540d\u7684\u8868\uff08\u56e0\u4e3a\u4e0d\u5e94\u540c\u6b65\u8fd9\u4e9b\u8868\uff09(&H)"},

        // Sync model wizard fragments: "Existing Remote Database Schema" page
        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE", "\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE", "\u60a8\u53ef\u4ee5\u9009\u62e9\u8981\u540c\u6b65\u7684\u7edf\u4e00\u8868\u3002"},
        {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS", "\u8981\u6620\u5c04\u7684\u8868"},
        {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS", "\u60a8\u53ef\u4ee5\u9009\u62e9\u8981\u540c\u6b65\u7684\u5176\u5b83\u7edf\u4e00\u8868\u3002"},
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES", "\u60a8\u8981\u540c\u6b65\u54ea\u4e9b\u7edf\u4e00\u6570\u636e\u5e93\u8868(&W)\uff1f"},
        {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS", "\u60a8\u73b0\u5728\u8981\u540c\u6b65\u54ea\u4e9b\u672a\u540c\u6b65\u7684\u7edf\u4e00\u6570\u636e\u5e93\u8868(&W)\uff1f"},
        {"SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES", "\u9690\u85cf\u4ee5\u540c\u6b65\u6a21\u578b\u5f71\u5b50\u8868\u5f62\u5f0f\u547d\u540d\u7684\u8868\uff08\u56e0\u4e3a\u4e0d\u5e94\u540c\u6b65\u8fd9\u4e9b\u8868\uff09(&H)"},

        // Sync model wizard fragments: "Table Mappings" page
        {"SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS", "\u8868\u540c\u6b65\u6620\u5c04"},
        {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS", "\u60a8\u53ef\u4ee5\u5728\u7edf\u4e00\u8868\u548c\u8fdc\u7a0b\u8868\u4e4b\u95f4\u6307\u5b9a\u6620\u5c04\u3002"},
        {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS", "\u60a8\u53ef\u4ee5\u5728\u8981\u6dfb\u52a0\u5230\u540c\u6b65\u6a21\u578b\u4e2d\u7684\u7edf\u4e00\u8868\u548c\u8fdc\u7a0b\u8868\u4e4b\u95f4\u6307\u5b9a\u6620\u5c04\u3002"},
        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO", "\u60a8\u53ef\u4e3a\u6bcf\u4e2a\u8981\u540c\u6b65\u7684\u7edf\u4e00\u8868\u9009\u62e9\u540c\u6b65\u65b9\u5411\u548c\u76f8\u5e94\u7684\u8fdc\u7a0b\u6570\u636e\u5e93\u8868\u3002"},
        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND", "\u6b64\u5411\u5bfc\u7a0d\u540e\u5c06\u5c1d\u8bd5\u6620\u5c04\u6bcf\u4e2a\u7edf\u4e00\u8868\u7684\u5217\uff0c\u60a8\u53ef\u5728\u5b8c\u6210\u6b64\u5411\u5bfc\u540e\u8fdb\u884c\u66f4\u6539\u3002"},
        {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD", "\u5b8c\u6210\u6b64\u5411\u5bfc\u540e\uff0c\u60a8\u5e94\u9a8c\u8bc1\uff08\u5e76\u5b8c\u6210\uff0c\u5982\u679c\u6709\u5fc5\u8981\uff09\u5217\u6620\u5c04\uff0c\u5e76\u8fdb\u884c\u5fc5\u8981\u7684\u66f4\u6539\u3002 \u5728\u201c\u6620\u5c04\u201d\u9009\u9879\u5361\u9875\u9762\u4e0b\u4f7f\u7528\u8868\u6620\u5c04\u7f16\u8f91\u5668\u7684\u201c\u72b6\u6001\u201d\u5217\u6765\u67e5\u770b\u662f\u5426\u5b8c\u6210\u4e86\u5217\u6620\u5c04\u3002"},
        {"SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED", "\u67d0\u4e9b\u7edf\u4e00\u8868\u672a\u6620\u5c04\u3002\u6bcf\u4e2a\u540c\u6b65\u7684\u7edf\u4e00\u8868\u90fd\u5fc5\u987b\u6620\u5c04\u5230\u4e00\u4e2a\u8fdc\u7a0b\u8868\u3002"},

        // Sync model wizard fragments: "Completing the Wizard" page (formatted for all forms of the wizard page)
        {"SYNCMODEL_WIZ_WIZT_COMPLETION", "\u5b8c\u6210\u521b\u5efa\u540c\u6b65\u6a21\u578b\u5411\u5bfc"},
        {"SYNCMODEL_WIZ_WIZD_COMPLETION", "\u60a8\u5df2\u5b8c\u6210\u4e86\u6b64\u5411\u5bfc\u3002"},
        {"SYNCMODEL_WIZ_SNCM_COMPLETION_NAME", "\u73b0\u5728\u60a8\u5df2\u7ecf\u5b9a\u4e49\u4e86\u4e00\u4e2a\u540d\u4e3a '{0}' \u7684 MobiLink \u540c\u6b65\u6a21\u578b\uff0c\u5176\u5c06\u88ab\u4fdd\u5b58\u5230\u4ee5\u4e0b\u6587\u4ef6\u4e2d:"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_OK", "\u60a8\u53ef\u4ee5\u6309\u539f\u6837\u90e8\u7f72\u540c\u6b65\u6a21\u578b\uff0c\u6216\u8005\u7528\u201c\u6620\u5c04\u201d\u3001\u201c\u4e8b\u4ef6\u201d\u548c\u201c\u9a8c\u8bc1\u201d\u9009\u9879\u5361\u4ee5\u53ca\u201c\u540c\u6b65\u6a21\u578b\u5c5e\u6027\u201d\u7a97\u53e3\u5bf9\u5176\u8fdb\u884c\u66f4\u6539\u3002"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM", "\u8be5\u6a21\u578b\u672a\u5b8c\u6210\uff0c\u53ef\u80fd\u662f\u7531\u4e8e\u5217\u6620\u5c04\u4e0d\u5b8c\u6574\uff0c\u4e5f\u53ef\u80fd\u662f\u56e0\u4e3a\u672a\u540c\u6b65\u67d0\u4e9b\u4e3b\u952e\u5217\u3002 \u5728\u80fd\u591f\u90e8\u7f72\u6b64\u6a21\u578b\u4e4b\u524d\uff0c\u8bf7\u4f7f\u7528\u8868\u6620\u5c04\u7f16\u8f91\u5668\uff08\u5728\u201c\u6620\u5c04\u201d\u9009\u9879\u5361\u4e2d\uff09\u89e3\u51b3\u201c\u72b6\u6001\u201d\u5217\u6240\u6307\u793a\u7684\u95ee\u9898\u3002"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH", "\u8981\u751f\u6210\u540c\u6b65\u4e8b\u4ef6\u811a\u672c\u5e76\u4fdd\u5b58\u8be5\u6a21\u578b\uff0c\u8bf7\u5355\u51fb\u201c\u5b8c\u6210\u201d\u3002"},

        // Sync model wizard fragments: "Completing the Wizard" page (formatted for "Update Schema" form of the wizard page)
        {"SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE", "\u5b8c\u6210\u66f4\u65b0\u6a21\u5f0f\u5411\u5bfc"},
        {"SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE", "\u60a8\u5df2\u5b8c\u6210\u4e86\u6b64\u5411\u5bfc\u3002"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE", "\u5df2\u68c0\u6d4b\u5230\u7684\u6a21\u5f0f\u66f4\u6539:"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS", "\u7edf\u4e00\u6a21\u5f0f\u66f4\u6539:"},
        {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE", "\u8fdc\u7a0b\u6a21\u5f0f\u66f4\u6539:"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED", "\u672a\u68c0\u6d4b\u5230\u6a21\u5f0f\u66f4\u6539\u3002"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM", "\u672a\u68c0\u6d4b\u5230\u6a21\u5f0f\u66f4\u6539\u3002 \u5355\u51fb\u201c\u53d6\u6d88\u201d\u5173\u95ed\u6b64\u5411\u5bfc\uff0c\u4f46\u4e0d\u66f4\u6539\u540c\u6b65\u6a21\u578b\u3002"},
        {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE", "\u8981\u5c06\u4e0a\u8ff0\u6a21\u5f0f\u66f4\u6539\u5e94\u7528\u5230\u60a8\u7684\u540c\u6b65\u6a21\u578b\uff0c\u8bf7\u5355\u51fb\u201c\u5b8c\u6210\u201d\u3002"},

        // Sync model wizard fragments: wait intervals
        {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS", "\u6b63\u5728\u88c5\u8f7d\u7edf\u4e00\u6240\u6709\u8005"},
        {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "\u6b63\u5728\u88c5\u8f7d\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f"},
        {"SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA", "\u6b63\u5728\u88c5\u8f7d\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f"},

        // Deploy wizard fragments
        {"DEPLOY_WIZ_WINT", "\u90e8\u7f72\u540c\u6b65\u6a21\u578b\u5411\u5bfc"},
        {"DEPLOY_WIZ_ERRM_NOT_SQLANY_DB", "\u8fdc\u7a0b\u8fde\u63a5\u5b57\u7b26\u4e32 '{0}' \u4e0d\u6307\u5b9a SQL Anywhere \u6570\u636e\u5e93\u3002"},
        {"DEPLOY_WIZ_ERRM_NOT_UL_DB", "\u8fdc\u7a0b\u8fde\u63a5\u5b57\u7b26\u4e32 '{0}' \u4e0d\u6307\u5b9a UltraLite \u6570\u636e\u5e93\u3002"},
        {"DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE", "\u65e0\u6cd5\u8fde\u63a5\u5230\u8fdc\u7a0b\u6570\u636e\u5e93\u3002"},
        {"DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES", "\u6b63\u5728\u751f\u6210\u90e8\u7f72\u6587\u4ef6"},
        
        // Deploy wizard fragments, "Welcome" page
        {"DEPLOY_WIZ_WIZT_WELCOME", "\u6b22\u8fce"},
        {"DEPLOY_WIZ_WIZD_WELCOME", "\u6b64\u5411\u5bfc\u751f\u6210 SQL \u811a\u672c\u6587\u4ef6\uff0c\u53ef\u4f7f\u7528\u8be5\u6587\u4ef6\u4e3a\u540c\u6b65\u51c6\u5907\u7edf\u4e00\u6570\u636e\u5e93\u548c\u8fdc\u7a0b\u6570\u636e\u5e93\u3002\u5411\u5bfc\u7ed3\u675f\u65f6\uff0c\u60a8\u5c06\u53ef\u4ee5\u67e5\u770b\u751f\u6210\u7684 SQL\uff0c\u5e76\u53ef\u4ee5\u9009\u62e9\u4e3a\u60a8\u7684\u6570\u636e\u5e93\u6267\u884c\u8be5 SQL\u3002"},

        // Deploy wizard fragments, "Choose an Output Folder" page
        {"DEPLOY_WIZ_SNTM_OUTPUT_DIR", "\u9009\u62e9\u5305\u542b\u5411\u5bfc\u6240\u751f\u6210\u6587\u4ef6\u7684\u6587\u4ef6\u5939(&S)\u3002"},
        {"DEPLOY_WIZ_BTTE_DIR_BROWSE", "\u6d4f\u89c8(&R)..."},
        {"DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS", "\u901a\u8fc7\u8be5\u540c\u6b65\u6a21\u578b\u4e0a\u6b21\u90e8\u7f72\u6240\u4f7f\u7528\u7684\u9009\u9879\u518d\u6b21\u8fdb\u884c\u90e8\u7f72(&D)\u3002"},

        // Deploy wizard fragments, error messages
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER", "\u5fc5\u987b\u6307\u5b9a\u4fdd\u5b58\u6240\u751f\u6210\u6587\u4ef6\u7684\u6587\u4ef6\u5939\u3002"},
        {"DEPLOY_WIZ_ERRM_NOT_A_FOLDER", "{0} \u4e0d\u662f\u6587\u4ef6\u5939\u3002"},
        {"DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY", "\u65e0\u6cd5\u521b\u5efa\u76ee\u5f55 {0}"},
        {"DEPLOY_WIZ_QUES_DELETE_ALL_FILES", "\u5c06\u5220\u9664\u6587\u4ef6\u5939 {0} \u4e2d\u7684\u6240\u6709\u6587\u4ef6\u3002\u662f\u5426\u8981\u7ee7\u7eed\uff1f"},        
        {"DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED", "\u65e0\u6cd5\u5220\u9664\u6587\u4ef6 {0}"},
        {"DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS", "\u65e0\u6cd5\u4f7f\u7528\u4e0e\u4e0a\u6b21\u76f8\u540c\u7684\u9009\u9879\u8fdb\u884c\u90e8\u7f72"},

        // Deploy wizard fragments, "Choose an Output Folder" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_FILES_GENERATED", "\u5df2\u751f\u6210\u4ee5\u4e0b\u6587\u4ef6:\n"},
        {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB", "    {0}      (\u8bbe\u7f6e\u8fdc\u7a0b\u6570\u636e\u5e93\u7684 SQL)\n"},
        {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N", "    {0}      (\u8bbe\u7f6e\u7edf\u4e00\u6570\u636e\u5e93\u7684 SQL)\n"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE", "    {0}      (\u5bf9\u8fdc\u7a0b\u6570\u636e\u5e93\u6267\u884c SQL \u7684\u547d\u4ee4\u6587\u4ef6\u3002)\n"},
        {"DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE", "    {0}      (\u5bf9\u7edf\u4e00\u6570\u636e\u5e93\u6267\u884c SQL \u7684\u547d\u4ee4\u6587\u4ef6\u3002)\n"},
        {"DEPLOY_WIZ_TBLC_ML_CMD_FILE", "    {0}      (\u542f\u52a8 MobiLink \u670d\u52a1\u5668\u7684\u547d\u4ee4\u6587\u4ef6\u3002)\n"},
        {"DEPLOY_WIZ_TBLC_SYNC_CMD_FILE", "    {0}      (\u542f\u52a8\u540c\u6b65\u5ba2\u6237\u7aef\u7684\u547d\u4ee4\u6587\u4ef6\u3002)"},

        // Deploy wizard fragments, "Consolidated Database and MobiLink Server Command Line" page
        {"DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE", "\u7edf\u4e00\u6570\u636e\u5e93\u548c MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c"},
        {"DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE", "\u9009\u53d6\u7edf\u4e00\u6570\u636e\u5e93\u548c MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c\u3002"},
        {"DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE", "\u7edf\u4e00\u6570\u636e\u5e93(&C):"},
        {"DEPLOY_WIZ_LBCM_ML_CMD_LINE", "MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c(&M):"},
        {"DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS", "MobiLink \u670d\u52a1\u5668\u9009\u9879:"},

        // Deploy wizard error messages
        {"DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB", "\u5fc5\u987b\u9009\u62e9\u4e00\u4e2a MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c\u3002\u6240\u9009\u7edf\u4e00\u6570\u636e\u5e93\u672a\u5b9a\u4e49\u4efb\u4f55\u547d\u4ee4\u884c\u3002\u53ef\u4ee5\u9009\u62e9\u5176\u5b83\u7edf\u4e00\u6570\u636e\u5e93\uff0c\u6216\u8005\u9000\u51fa\u5411\u5bfc\u5e76\u4e3a\u6240\u9009\u6570\u636e\u5e93\u521b\u5efa\u4e00\u4e2a MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c\u3002"},

        // Deploy wizard fragments, "Consolidated Database and MobiLink Server Command Line" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_CONS_DB", "\u7edf\u4e00\u6570\u636e\u5e93: {0}"},
        {"DEPLOY_WIZ_TBLC_ML_CMD_LINE", "\nMobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c: {0}"},
        {"DEPLOY_WIZ_TBLC_ML_SERVER_OPTS", "\nMobiLink \u670d\u52a1\u5668\u9009\u9879: {0}"},

        // Deploy wizard fragments, "Client Network Options" page
        {"DEPLOY_WIZ_CMBO_TCPIP", "TCP/IP"},
        {"DEPLOY_WIZ_CMBO_HTTP", "HTTP"},
        {"DEPLOY_WIZ_CMBO_HTTPS", "HTTPS"},
        {"DEPLOY_WIZ_CMBO_TLS", "TLS"},
        {"DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS", "\u5ba2\u6237\u7aef\u7f51\u7edc\u9009\u9879"},
        {"DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS", "\u9009\u62e9\u8fdc\u7a0b\u540c\u6b65\u5ba2\u6237\u7aef\u8fde\u63a5\u5230 MobiLink \u670d\u52a1\u5668\u7684\u65b9\u5f0f\u3002"},
        {"DEPLOY_WIZ_LBCM_PROTOCOL", "\u534f\u8bae(&P):"},
        {"DEPLOY_WIZ_LBCM_HOST", "\u4e3b\u673a(&H):"},
        {"DEPLOY_WIZ_LBCM_PORT", "\u7aef\u53e3(&T):"},
        {"DEPLOY_WIZ_LBCM_OTHER_OPTS", "\u5176\u5b83\u9009\u9879(&O):"},
        {"DEPLOY_WIZ_BTTE_NET_OPT_BROWSE", "\u6d4f\u89c8(&R)..."},
        {"DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS", "\u5f53\u524d\u7f51\u7edc\u9009\u9879:"},

        // Deploy wizard fragments, "Client Network Options" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS", "\u5ba2\u6237\u7aef\u7f51\u7edc\u9009\u9879: {0}"},

        // Deploy wizard fragments, "Client Network Options" page, error messages
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST", "\u5fc5\u987b\u6307\u5b9a\u4e3b\u673a\u3002"},

        // Deploy wizard fragments, "MobiLink User and Password" page
        {"DEPLOY_WIZ_WIZT_MLUSER_AND_PWD", "MobiLink \u7528\u6237\u548c\u53e3\u4ee4"},
        {"DEPLOY_WIZ_WIZD_MLUSER_AND_PWD", "\u5f53\u5ba2\u6237\u7aef\u8fde\u63a5\u5230 MobiLink \u670d\u52a1\u5668\u4ee5\u8fdb\u884c\u540c\u6b65\u65f6\uff0c\u53ef\u4f7f\u7528 MobiLink \u7528\u6237\u548c\u53e3\u4ee4\u5bf9\u5176\u8fdb\u884c\u9a8c\u8bc1\u3002\u4e5f\u53ef\u4f7f\u7528\u5176\u5b83\u9a8c\u8bc1\u65b9\u6848\uff0c\u4f46\u662f\u6b64\u5411\u5bfc\u4e0d\u652f\u6301\u3002MobiLink \u7528\u6237\u4e5f\u53ef\u4ee5\u7528\u4e8e\u5b9a\u4e49\u6bcf\u6b21\u8fdc\u7a0b\u63a5\u6536\u7684\u6570\u636e\u5b50\u96c6\u3002"},
        {"DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE", "\u60a8\u8981\u4f7f\u7528\u4ec0\u4e48 MobiLink \u7528\u6237\u548c\u53e3\u4ee4?"},
        {"DEPLOY_WIZ_RADC_USE_THESE", "\u4f7f\u7528\u8fd9\u4e9b(&T):"},
        {"DEPLOY_WIZ_LBCM_MLUSER", "MobiLink \u7528\u6237(&U):"},
        {"DEPLOY_WIZ_BTTE_USER_BROWSE", "\u6d4f\u89c8(&R)..."},
        {"DEPLOY_WIZ_LBCM_ML_PSWD", "MobiLink \u53e3\u4ee4(&P):"},
        {"DEPLOY_WIZ_RADB_USE_MACROS", "\u4f7f\u7528\u8fdc\u7a0b\u4efb\u52a1\u76f8\u5e94\u7684\u5b8f\u503c(&M)"},
        {"DEPLOY_WIZ_SENT_MACRO_DESCRIPTION", "\u6b64\u9009\u9879\u5c06\u751f\u6210\u53ef\u4ee5\u901a\u8fc7\u8fdc\u7a0b\u4efb\u52a1\u5206\u914d\u7684 SQL \u811a\u672c\u3002\u5bf9\u5ba2\u6237\u7aef\u6570\u636e\u5e93\u6267\u884c\u811a\u672c\u65f6\uff0c\u5c06\u4f7f\u7528\u76f8\u5e94\u7684\u503c\u66ff\u6362\u5b8f\u3002"},

        // Deploy wizard fragments, "MobiLink User and Password" page, error messages
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER", "\u5fc5\u987b\u6307\u5b9a MobiLink \u7528\u6237\u3002"},

        // Deploy wizard fragments, "MobiLink User and Password" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_ML_USER", "MobiLink \u7528\u6237: {0}"},
        {"DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET", "\nMobiLink \u53e3\u4ee4\u672a\u8bbe\u7f6e\u3002"},
        {"DEPLOY_WIZ_TBLC_ML_PWD", "\nMobiLink \u53e3\u4ee4: {0}"},
        {"DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED", "\u5b8f\u5c06\u7528\u4e8e MobiLink \u7528\u6237\u548c\u53e3\u4ee4\uff0c\u8be5\u7528\u6237\u548c\u53e3\u4ee4\u5c06\u751f\u6210\u9002\u5408\u4f7f\u7528\u8fdc\u7a0b\u4efb\u52a1\u8fdb\u884c\u53d1\u5e03\u7684 SQL \u811a\u672c\u3002"},
        {"DEPLOY_WIZ_CHKB_REGISTER_USER", "\u5728\u7edf\u4e00\u6570\u636e\u5e93\u4e2d\u6ce8\u518c\u6b64\u7528\u6237(&E)\u3002\u5141\u8bb8\u540c\u6b65\u5df2\u6ce8\u518c\u7528\u6237\u3002"},

        // Deploy wizard fragments, "Synchronization Profile" page
        {"DEPLOY_WIZ_WIZT_SYNC_PROFILE", "\u540c\u6b65\u914d\u7f6e\u6587\u4ef6"},
        {"DEPLOY_WIZ_WIZD_SYNC_PROFILE", "\u5c06\u5728\u8fdc\u7a0b\u6570\u636e\u5e93\u4e2d\u521b\u5efa\u540c\u6b65\u914d\u7f6e\u6587\u4ef6\uff0c\u8be5\u8fdc\u7a0b\u6570\u636e\u5e93\u5c06\u5305\u542b\u540c\u6b65\u6570\u636e\u5e93\u65f6\u4f7f\u7528\u7684\u9009\u9879\u3002"},
        {"DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME", "\u540c\u6b65\u914d\u7f6e\u6587\u4ef6\u540d\u79f0(&S):"},
        {"DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS", "\u5176\u5b83\u5ba2\u6237\u7aef\u540c\u6b65\u9009\u9879(&A):"},
        {"DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE", "\u6d4f\u89c8(&R)..."},
        {"DEPLOY_WIZ_LABC_CURRENT_OPTIONS", "\u5f53\u524d\u9009\u9879:"},

        // Deploy wizard fragments, "Synchronization Profile" page, error messages
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME", "\u5fc5\u987b\u6307\u5b9a\u540c\u6b65\u914d\u7f6e\u6587\u4ef6\u540d\u79f0\u3002"},

        // Deploy wizard fragments, "Synchronization Profile " page, "Review" macros
        {"DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME", "\u540c\u6b65\u914d\u7f6e\u6587\u4ef6\u540d\u79f0: {0}"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS", "\n\u8fdc\u7a0b\u540c\u6b65\u9009\u9879: {0}"},

        // Deploy wizard fragments, "Consolidated Database Execution Option" page
        {"DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE", "\u8bf7\u52ff\u6267\u884c"},
        {"DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB", "\u5bf9\u65b0\u8fdc\u7a0b\u6570\u636e\u5e93\u6267\u884c"},
        {"DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB", "\u5bf9\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93\u6267\u884c"},
        {"DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK", "\u521b\u5efa\u8fdc\u7a0b\u4efb\u52a1"},
        {"DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB", "\u5bf9\u7edf\u4e00\u6570\u636e\u5e93\u6267\u884c"},
        {"DEPLOY_WIZ_WIZT_PREP_DATABASES", "\u9009\u62e9\u4e3a\u540c\u6b65\u51c6\u5907\u6570\u636e\u5e93\u7684\u65b9\u5f0f"},
        {"DEPLOY_WIZ_WIZD_PREP_DATABASES", "\u9009\u62e9\u5411\u5bfc\u751f\u6210\u7684 SQL \u811a\u672c\u5e94\u7528\u5230\u6570\u636e\u5e93\u7684\u65b9\u5f0f\u3002\u60a8\u5c06\u53ef\u4ee5\u5728\u6570\u636e\u5e93\u53d1\u751f\u4efb\u4f55\u66f4\u6539\u4e4b\u524d\u67e5\u770b\u60a8\u7684\u9009\u62e9\u3002"},
        {"DEPLOY_WIZ_QUEM_CONS_SQL_ACTION", "\u60a8\u60f3\u5bf9\u51c6\u5907\u540c\u6b65\u7edf\u4e00\u6570\u636e\u5e93\u65f6\u521b\u5efa\u7684 SQL \u811a\u672c\u8fdb\u884c\u4f55\u79cd\u64cd\u4f5c(&W)?"},
        {"DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION", "\u60a8\u60f3\u5bf9\u51c6\u5907\u540c\u6b65\u8fdc\u7a0b\u6570\u636e\u5e93\u65f6\u521b\u5efa\u7684 SQL \u811a\u672c\u8fdb\u884c\u4f55\u79cd\u64cd\u4f5c(&H)?"},

        // Deploy wizard fragments, "Consolidated Database Execution Option" page, "Execute Against New Remote Database" creation option
        {"DEPLOY_WIZ_SNTM_REMOTE_CONN_STR", "\u8f93\u5165\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93\u7684\u8fde\u63a5\u5b57\u7b26\u4e32(&E)\u3002"},
        {"DEPLOY_WIZ_SNTM_REMOTE_UID_PWD", "\u4e3a\u521d\u59cb\u8fdc\u7a0b\u6570\u636e\u5e93\u7528\u6237\u8f93\u5165\u7528\u6237 ID \u548c\u53e3\u4ee4\u3002"},
        {"DEPLOY_WIZ_SNCM_REMOTE_UID", "\u7528\u6237 ID(&U):"},
        {"DEPLOY_WIZ_SNCM_REMOTE_PWD", "\u53e3\u4ee4(&P):"},
        {"DEPLOY_WIZ_SNCM_REMOTE_RETYPE_PWD", "\u91cd\u65b0\u952e\u5165\u53e3\u4ee4(&T):"},
        {"DEPLOY_WIZ_BTTE_CONSTR_BROWSE", "\u6d4f\u89c8(&R)..."},

        // Deploy wizard fragments, "Consolidated Database Execution Option" page, "Create a Remote Task" creation option
        {"DEPLOY_WIZ_LBCM_TASK_NAME", "\u4efb\u52a1\u540d\u79f0:"},
        {"DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME", "\u80fd\u591f\u6267\u884c\u4efb\u52a1\u7684\u6570\u636e\u5e93\u8fdc\u7a0b\u6a21\u5f0f\u540d\u79f0:"},
        {"DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME", "\u6267\u884c\u4efb\u52a1\u540e\uff0c\u6570\u636e\u5e93\u7684\u8fdc\u7a0b\u6a21\u5f0f\u540d\u79f0:"},

        // Deploy wizard fragments, "Consolidated Database Execution Option" page, error messages
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR", "\u5fc5\u987b\u4e3a\u8fdc\u7a0b\u6570\u636e\u5e93\u6307\u5b9a\u8fde\u63a5\u5b57\u7b26\u4e32\u3002"},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME", "\u5fc5\u987b\u6307\u5b9a\u4efb\u52a1\u540d\u79f0\u3002"},
        {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_UID_AND_PWD", "\u5fc5\u987b\u6307\u5b9a\u7528\u6237 ID \u548c\u53e3\u4ee4\u3002"},
        {"DEPLOY_WIZ_ERRM_PWDS_DONT_MATCH", "\u8f93\u5165\u7684\u53e3\u4ee4\u4e0d\u5339\u914d\u3002"},
        {"DEPLOY_WIZ_ERRM_PWD_TOO_SHORT", "\u53e3\u4ee4\u5fc5\u987b\u81f3\u5c11\u4e3a 6 \u4e2a\u5b57\u7b26\u3002"},
        {"DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME", "\u521b\u5efa\u8fdc\u7a0b\u4efb\u52a1\u524d\uff0c\u5fc5\u987b\u5b9a\u4e49\u8fdc\u7a0b\u6a21\u5f0f\u540d\u79f0\u3002"},

        // Deploy wizard fragments, "Review Your Choices" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED", "\u5c06\u4e0d\u4f1a\u6267\u884c\u4e3a\u540c\u6b65\u51c6\u5907\u7edf\u4e00\u6570\u636e\u5e93\u7684 SQL\u3002"},
        {"DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED", "\u5c06\u5bf9\u7edf\u4e00\u6570\u636e\u5e93\u6267\u884c SQL\uff0c\u4ee5\u4f7f\u5176\u505a\u597d\u540c\u6b65\u51c6\u5907\u3002"},
        {"DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED", "\u5c06\u4e0d\u4f1a\u6267\u884c\u4e3a\u540c\u6b65\u51c6\u5907\u8fdc\u7a0b\u6570\u636e\u5e93\u7684 SQL\u3002"},
        {"DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED", "\u5c06\u521b\u5efa\u65b0\u8fdc\u7a0b\u6570\u636e\u5e93\u5e76\u6267\u884c SQL\uff0c\u4ee5\u4f7f\u5176\u505a\u597d\u540c\u6b65\u51c6\u5907\u3002"},
        {"DEPLOY_WIZ_TBLC_NEW_DB_NAME", "\n    \u5c06\u65b0\u6570\u636e\u5e93\u5199\u5165: {0}"},
        {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED", "\u5c06\u5bf9\u73b0\u6709\u8fdc\u7a0b\u6570\u636e\u5e93\u6267\u884c SQL\uff0c\u4ee5\u4f7f\u5176\u505a\u597d\u540c\u6b65\u51c6\u5907\u3002"},
        {"DEPLOY_WIZ_TBLC_REM_CONN_STR", "\n    \u8fdc\u7a0b\u6570\u636e\u5e93\u8fde\u63a5\u5b57\u7b26\u4e32: {0}"},
        {"DEPLOY_WIZ_TBLC_REM_TASK_CREATED", "\u5c06\u521b\u5efa\u8fdc\u7a0b\u4efb\u52a1\u4ee5\u6267\u884c SQL\uff0c\u4ee5\u4f7f\u8fdc\u7a0b\u6570\u636e\u5e93\u505a\u597d\u540c\u6b65\u51c6\u5907\u3002"},
        {"DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME", "\n    \u8fdc\u7a0b\u4efb\u52a1\u540d\u79f0: {0}"},
        {"DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME", "\n     \u6e90\u8fdc\u7a0b\u6a21\u5f0f\u540d\u79f0: {0}"},
        {"DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME", "\n     \u76ee\u6807\u8fdc\u7a0b\u6a21\u5f0f\u540d\u79f0: {0}"},
        {"DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS", "\u9009\u62e9\u6570\u636e\u5e93\u8fde\u63a5\u9009\u9879"},
        {"DEPLOY_WIZ_BTTN_OK", "\u786e\u5b9a"},
        {"DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES", "\u5047\u8bbe\u8fdc\u7a0b\u6570\u636e\u5e93\u5df2\u5305\u542b\u8981\u540c\u6b65\u7684\u8868\u3002"},

        // Deploy wizard fragments, "Review Your Choices" page
        {"DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES", "\u67e5\u770b\u60a8\u7684\u9009\u62e9"},
        {"DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES", "\u5df2\u4e3a\u60a8\u751f\u6210 SQL \u811a\u672c\uff0c\u4f46\u5c1a\u672a\u66f4\u6539\u6570\u636e\u5e93\u3002\u67e5\u770b\u60a8\u7684\u9009\u62e9\u3002\u53ef\u4ee5\u67e5\u770b\u751f\u6210\u7684 SQL \u811a\u672c\u3002\u5982\u679c\u5df2\u9009\u62e9\u8be5\u9009\u9879\uff0c\u5219\u5355\u51fb\u201c\u5b8c\u6210\u201d\u540e\uff0cSQL \u811a\u672c\u5c06\u5e94\u7528\u5230\u60a8\u7684\u6570\u636e\u5e93\u4e2d\u3002"},
        {"DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT", "\u8fdc\u7a0b SQL \u811a\u672c:"},
        {"DEPLOY_WIZ_BTTN_REMOTE_VIEW", "\u89c6\u56fe(&V)"},
        {"DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT", "\u7edf\u4e00 SQL \u811a\u672c:"},
        {"DEPLOY_WIZ_BTTN_CONS_VIEW", "\u67e5\u770b(&W)"},
        {"DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN", "\u65e0\u6cd5\u5c06\u6982\u89c8\u6587\u4ef6\u5199\u5165 {0}: {1}"},

        // Deploy wizard fragments, "Review Your Choices" page, "Review" macros
        {"DEPLOY_WIZ_TBLC_SUMMARY_CREATED", "\u6b64\u6982\u89c8\u5728 {0} \u4e0a\u521b\u5efa\n"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO", "\u6b64\u6982\u89c8\u5df2\u4fdd\u5b58\u5230 {0}"},
        {"DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED", "\u65e0\u6cd5\u4fdd\u5b58\u6b64\u6982\u89c8\u3002"},

        // MobiLink users list for deployment
        {"DEPLOY_USERS_WINT_MOBILINK_USERS", "MobiLink \u7528\u6237"},
        {"DEPLOY_USERS_ERRM_NO_DATABASE_CONNECTION", "\u5982\u679c\u6ca1\u6709\u6570\u636e\u5e93\u8fde\u63a5\uff0c\u5219\u65e0\u6cd5\u5217\u51fa MobiLink \u7528\u6237\u3002"},
        {"DEPLOY_USERS_ERRM_NO_ML_USERS", "\u6570\u636e\u5e93\u4e2d\u672a\u5b9a\u4e49\u4efb\u4f55 MobiLink \u7528\u6237\u3002"},

        // Deployment option settings
        {"DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS", "\u65e0\u6cd5\u540c\u65f6\u8bbe\u7f6e '{0}' \u548c '{1}' \u9009\u9879\u3002"},
        {"DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002"},
        {"DEPLOY_OPTBASE_TBLH_OPTION", "\u9009\u9879"},
        {"DEPLOY_OPTBASE_TBLT_OPTION", "\u9009\u9879"},
        {"DEPLOY_OPTBASE_TBLH_DESCRIPTION", "\u8bf4\u660e"},
        {"DEPLOY_OPTBASE_TBLT_DESCRIPTION", "\u8bf4\u660e"},
        {"DEPLOY_OPTBASE_TBLH_VALUE", "\u503c"},
        {"DEPLOY_OPTBASE_TBLT_VALUE", "\u503c"},
        {"DEPLOY_DBSYNCOPT_CMBO_TRUE", "\u771f"},
        {"DEPLOY_DBSYNCOPT_CMBO_FALSE", "\u5047"},
        {"DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC", "\u53d1\u9001\u5230 MobiLink \u670d\u52a1\u5668\u7684\u9a8c\u8bc1\u53c2\u6570"},
        {"DEPLOY_DBSYNCOPT_TBLC_KEEP_PARTIAL_DNLD_DESC", "\u4fdd\u5b58\u4fe1\u606f\u4ee5\u4fbf\u91cd\u65b0\u542f\u52a8\u5931\u8d25\u7684\u4e0b\u8f7d"},
        {"DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC", "\u8981\u5e94\u7528\u7684\u4e0b\u8f7d\u6587\u4ef6\u540d\u79f0"},
        {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC", "\u540e\u53f0\u540c\u6b65"},
        {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC", "\u540e\u53f0\u91cd\u8bd5\u6b21\u6570"},
        {"DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC", "\u91cd\u65b0\u5f00\u59cb\u4ee5\u524d\u5931\u8d25\u7684\u4e0b\u8f7d"},
        {"DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC", "\u8981\u521b\u5efa\u7684\u4e0b\u8f7d\u6587\u4ef6\u540d\u79f0"},
        {"DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC", "\u8981\u5305\u542b\u5728\u4e0b\u8f7d\u6587\u4ef6\u4e2d\u7684\u9644\u52a0\u4fe1\u606f"},
        {"DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC", "\u6267\u884c\u4ec5\u4e0b\u8f7d\u540c\u6b65"},
        {"DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC", "\u4e0b\u8f7d\u8bfb\u53d6\u5927\u5c0f(\u4ee5\u5b57\u8282\u4e3a\u5355\u4f4d)"},
        {"DEPLOY_DBSYNCOPT_TBLC_EXTENDED_OPTIONS_DESC", "\u6269\u5c55\u9009\u9879"},
        {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC", "\u5ffd\u7565\u6302\u63a5\u8fc7\u7a0b\u4e2d\u51fa\u73b0\u7684\u9519\u8bef"},
        {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC", "\u5ffd\u7565\u8c03\u5ea6\u8bf4\u660e"},
        {"DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC", "\u5220\u9664\u4e0e\u963b\u585e\u540c\u6b65\u7684\u9501\u7684\u8fde\u63a5"},
        {"DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC", "\u91cd\u547d\u540d\u65e5\u5fd7\u524d\u6240\u9700\u7684\u65e5\u5fd7\u6587\u4ef6\u6700\u5c0f\u5927\u5c0f"},
        {"DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC", "\u5982\u679c\u8fdc\u7a0b\u8fdb\u7a0b\u591a\u4e8e\u7edf\u4e00\u8fdb\u7a0b\uff0c\u5219\u4f7f\u7528\u8fdc\u7a0b\u8fdb\u7a0b"},
        {"DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC", "\u5982\u679c\u8fdc\u7a0b\u8fdb\u7a0b\u5c11\u4e8e\u7edf\u4e00\u8fdb\u7a0b\uff0c\u5219\u4f7f\u7528\u8fdc\u7a0b\u8fdb\u7a0b"},
        {"DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC", "\u6267\u884c\u4e8b\u52a1\u6027\u4e0a\u8f7d"},
        {"DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC", "\u5728\u5e94\u7528\u4e0b\u8f7d\u6587\u4ef6\u65f6\u66f4\u65b0\u8fdc\u7a0b\u4e16\u4ee3\u53f7"},
        {"DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC", "\u6267\u884c\u4ec5\u4e0a\u8f7d\u540c\u6b65"},
        {"DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC", "\u8981\u4e0a\u8f7d\u7684\u9884\u8ba1\u884c\u6570"},
        {"DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC", "\u8be6\u7ec6\u7a0b\u5ea6\u9009\u9879"},
        {"DEPLOY_EXTOPT_TBLC_BUFFER_DNLD", "\u5e94\u7528\u524d\u7f13\u51b2\u4e0b\u8f7d\u3002"},
        {"DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY", "\u68c0\u6d4b\u5230\u51b2\u7a81\u65f6\u7684\u91cd\u8bd5\u6b21\u6570\u3002"},
        {"DEPLOY_EXTOPT_TBLC_OFFLINE_DIR", "\u5305\u542b\u8131\u673a\u4e8b\u52a1\u65e5\u5fd7\u7684\u76ee\u5f55\u3002"},
        {"DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT", "\u51fa\u9519\u65f6\u5411 MobiLink \u670d\u52a1\u5668\u53d1\u9001\u7684\u8f93\u51fa\u65e5\u5fd7\u5b57\u8282\u6570\u3002"},
        {"DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS", "\u4e0b\u8f7d\u65f6\u89e6\u53d1\u89e6\u53d1\u5668\u3002"},
        {"DEPLOY_EXTOPT_TBLC_HOVER_RESCAN", "\u505c\u7559\u65f6\u5141\u8bb8\u653e\u5f03\u5185\u5b58\u7684\u6700\u5927\u5b57\u8282\u6570\u3002"},
        {"DEPLOY_EXTOPT_TBLC_INCREMENT", "\u589e\u91cf\u4e0a\u8f7d\u7684\u6700\u5c0f\u589e\u91cf\u626b\u63cf\u91cf\u3002"},
        {"DEPLOY_EXTOPT_TBLC_LOCKTABLE", "\u63a7\u5236\u4ece\u6b63\u5728\u540c\u6b65\u7684\u8868\u4e0a\u83b7\u5f97\u7684\u9501\u7684\u7c7b\u578b\u3002"},
        {"DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR", "\u5305\u542b\u8131\u673a\u955c\u50cf\u4e8b\u52a1\u65e5\u5fd7\u7684\u76ee\u5f55\u3002"},
        {"DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP", "\u542f\u52a8\u65f6\u4e0d\u8981\u6267\u884c\u8c03\u5ea6\u540c\u6b65\u3002"},
        {"DEPLOY_EXTOPT_TBLC_DISABLE_POLLING", "\u7981\u7528\u540c\u6b65\u4e4b\u95f4\u7684\u4e8b\u52a1\u65e5\u5fd7\u626b\u63cf\u3002"},
        {"DEPLOY_EXTOPT_TBLC_POLLING_PERIOD", "\u540c\u6b65\u4e4b\u95f4\u65e5\u5fd7\u626b\u63cf\u7684\u95f4\u9694\u65f6\u95f4\u3002"},
        {"DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK", "\u5411 MobiLink \u670d\u52a1\u5668\u53d1\u9001\u4e0b\u8f7d\u786e\u8ba4\u3002"},
        {"DEPLOY_EXTOPT_TBLC_SCHEDULE", "\u540c\u6b65\u8c03\u5ea6\u3002"},
        {"DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS", "\u4e0a\u8f7d\u65f6\u53d1\u9001\u89e6\u53d1\u5668\u64cd\u4f5c\u3002"},
        {"DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER", "\u68c0\u67e5\u57fa\u4e8e\u8fdc\u7a0b\u5916\u952e\u7ea6\u675f\u7684 TableOrder \u503c\u3002"},
        {"DEPLOY_EXTOPT_TBLC_TABLEORDER", "\u4e0a\u8f7d\u65f6\u8868\u7684\u987a\u5e8f\u3002"},
        {"DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE", "\u540c\u6b65\u914d\u7f6e\u6587\u4ef6"},
        {"DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS", "\u6269\u5c55\u9009\u9879"},

       {"DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS", "SQL Anywhere \u5ba2\u6237\u7aef\u540c\u6b65\u9009\u9879"},
       {"DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO", "\u65e0\u6cd5\u540c\u65f6\u5c06 '{0}' \u548c '{1}' \u9009\u9879\u8bbe\u7f6e\u4e3a '{2}'\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN", "\u5f53\u9009\u9879 '{1}' \u8bbe\u7f6e\u4e3a '{2}' \u65f6\uff0c\u65e0\u6cd5\u8bbe\u7f6e\u9009\u9879 '{0}'\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u8be5\u503c\u5fc5\u987b\u4e3a -1 \u6216\u975e\u8d1f\u6574\u6570\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET", "\u8bbe\u7f6e '{1}' \u9009\u9879\u540e\uff0c\u5fc5\u987b\u8bbe\u7f6e '{0}' \u9009\u9879\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u6307\u5b9a\u4e00\u4e2a\u6b63\u6574\u6570\uff0c\u53ef\u540e\u63a5 K \u6216 M\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u6307\u5b9a\u4e00\u4e2a\u6b63\u6574\u6570\uff0c\u540e\u53ef\u63a5 S\u3001M\u3001H \u6216 D\u3002"},
       {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u6307\u5b9a\u7531\u4ee5\u4e0b\u4e00\u9879\u6216\u591a\u9879\u7ec4\u6210\u7684\u5217\u8868\uff0c\u5e76\u7528\u9017\u53f7\u9694\u5f00:basic\u3001high\u3001connect_str\u3001row_cnt\u3001options\u3001ml_password\u3001row_data\u3002"},

       {"DEPLOY_NETOPT_CMBO_ZLIB", "zlib"},
       {"DEPLOY_NETOPT_CMBO_NONE", "\u65e0"},
       {"DEPLOY_NETOPT_CMBO_RSA", "rsa"},
       {"DEPLOY_NETOPT_CMBO_ON", "\u5f00"},
       {"DEPLOY_NETOPT_CMBO_OFF", "\u5173"},
       {"DEPLOY_NETOPT_CMBO_Y", "y"},
       {"DEPLOY_NETOPT_CMBO_N", "n"},
       {"DEPLOY_NETOPT_CMBO_VER_10", "1.0"},
       {"DEPLOY_NETOPT_CMBO_VER_11", "1.1"},

       {"DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC", "\u5199\u5165\u65f6\u8981\u7f13\u51b2\u7684\u6700\u5927\u5b57\u8282\u6570"},
       {"DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC", "\u53ef\u63a5\u53d7\u670d\u52a1\u5668\u8bc1\u4e66\u4e2d\u7684\u2018\u7ec4\u7ec7\u2019\u5b57\u6bb5\u7684\u503c"},
       {"DEPLOY_NETOPT_TBLC_CERT_NAME_DESC", "\u53ef\u63a5\u53d7\u670d\u52a1\u5668\u8bc1\u4e66\u4e2d\u7684\u2018\u516c\u7528\u540d\u2019\u5b57\u6bb5\u7684\u503c"},
       {"DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC", "\u53ef\u63a5\u53d7\u670d\u52a1\u5668\u8bc1\u4e66\u4e2d\u7684\u2018\u7ec4\u7ec7\u5355\u4f4d\u2019\u5b57\u6bb5\u7684\u503c"},
       {"DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC", "\u5c06\u5ba2\u6237\u7aef\u7aef\u53e3\u9650\u5236\u5728\u6307\u5b9a\u8303\u56f4\u5185"},
       {"DEPLOY_NETOPT_TBLC_COMPRESSION_DESC", "\u9009\u62e9\u6570\u636e\u538b\u7f29\u7c7b\u578b\u3002"},
       {"DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC", "\u81ea\u5b9a\u4e49 HTTP \u6807\u5934"},
       {"DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC", "\u7aef\u5bf9\u7aef\u52a0\u5bc6\u7c7b\u578b"},
       {"DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC", "\u7aef\u5bf9\u7aef\u52a0\u5bc6\u7684\u516c\u5171\u5bc6\u94a5\u6587\u4ef6"},
       {"DEPLOY_NETOPT_TBLC_FIPS_DESC", "\u4f7f\u7528 FIPS 140-2 \u8ba4\u8bc1\u7684\u52a0\u5bc6"},
       {"DEPLOY_NETOPT_TBLC_HOST_DESC", "\u6307\u5b9a\u8981\u8fde\u63a5\u5230\u7684\u4e3b\u673a"},
       {"DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC", "\u5c06 HTTP \u54cd\u5e94\u8bfb\u5165\u7f13\u51b2\u533a"},
       {"DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC", "HTTP \u670d\u52a1\u5668\u7684\u53e3\u4ee4"},
       {"DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC", "HTTP \u4ee3\u7406\u7684\u53e3\u4ee4"},
       {"DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC", "HTTP \u4ee3\u7406\u7684\u7528\u6237 ID"},
       {"DEPLOY_NETOPT_TBLC_HTTP_USER_DESC", "HTTP \u670d\u52a1\u5668\u7684\u53e3\u4ee4"},
       {"DEPLOY_NETOPT_TBLC_IDENTITY_DESC", "\u5ba2\u6237\u7aef\u6807\u8bc6\u6587\u4ef6"},
       {"DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC", "\u516c\u5171\u8bc1\u4e66\u7684\u516c\u7528\u540d"},
       {"DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC", "\u6807\u8bc6\u6587\u4ef6\u7684\u53e3\u4ee4"},
       {"DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC", "\u7528\u4e8e\u901a\u4fe1\u7684\u7f51\u7edc\u9002\u914d\u5668\u3002"},
       {"DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC", "\u5728\u540c\u6b65\u5b8c\u6210\u4e4b\u540e\u4fdd\u6301\u7f51\u7edc\u8fde\u63a5\u7684\u6253\u5f00\u72b6\u6001\u3002"},
       {"DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC", "\u8fde\u63a5\u5c1d\u8bd5\u5931\u8d25\u65f6\u4f7f\u7528\u7684\u7f51\u7edc\u540d\u79f0\u3002"},
       {"DEPLOY_NETOPT_TBLC_PERSISTENT_DESC", "\u5bf9\u6240\u6709\u8bf7\u6c42\u4f7f\u7528\u5355\u4e00\u8fde\u63a5"},
       {"DEPLOY_NETOPT_TBLC_PORT_DESC", "\u6307\u5b9a\u8981\u8fde\u63a5\u5230\u7684\u7aef\u53e3"},
       {"DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC", "\u4ee3\u7406\u670d\u52a1\u5668\u7684\u4e3b\u673a\u540d\u6216 IP"},
       {"DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC", "\u4ee3\u7406\u670d\u52a1\u5668\u7684\u7aef\u53e3"},
       {"DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC", "\u4ee5\u9017\u53f7\u5206\u9694\u7684 cookie \u5217\u8868"},
       {"DEPLOY_NETOPT_TBLC_SKIP_CERTIFICATE_NAME_CHECK_DESC", "\u63a7\u5236\u670d\u52a1\u5668\u7684\u8bc1\u4e66\u540d\u79f0\u68c0\u67e5\u662f\u5426\u5df2\u5b8c\u6210"},
       {"DEPLOY_NETOPT_TBLC_TIMEOUT_DESC", "\u4ee5\u79d2\u4e3a\u5355\u4f4d\u7684\u7f51\u7edc\u8d85\u65f6"},
       {"DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC", "\u4f7f\u7528\u7684\u52a0\u5bc6\u65b9\u6cd5"},
       {"DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC", "\u5305\u542b\u53d7\u4fe1\u4efb\u6839\u8bc1\u4e66\u5217\u8868\u7684\u6587\u4ef6"},
       {"DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC", "\u6dfb\u52a0\u5230 URL \u7684\u540e\u7f00"},
       {"DEPLOY_NETOPT_TBLC_VERSION_DESC", "\u4f7f\u7528\u7684 HTTP \u7248\u672c"},
       {"DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC", "\u8bbe\u7f6e\u7528\u4e8e\u4e0b\u8f7d\u7684\u538b\u7f29\u7a97\u53e3"},
       {"DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC", "\u8bbe\u7f6e\u7528\u4e8e\u4e0a\u8f7d\u7684\u538b\u7f29\u7a97\u53e3"},

       {"DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS", "\u5ba2\u6237\u7aef\u7f51\u7edc\u9009\u9879"},

       {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u503c\u4ee5 nnnnn[-mmmmmm] \u7684\u5f62\u5f0f\u63d0\u4f9b\u3002"},
       {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE", "'{0}' \u9009\u9879\u7684\u503c\u65e0\u6548\u3002\u6307\u5b9a\u4e00\u4e2a\u6b63\u6574\u6570\uff0c\u540e\u53ef\u63a5 K\u3001M \u6216 G\u3002"},
       {"DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET", "\u5f53 '{1}' \u8bbe\u7f6e\u4e3a '{2}' \u65f6\uff0c\u5fc5\u987b\u6307\u5b9a '{0}'\u3002"},
       {"DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS", "\u9009\u9879 '{0}' \u548c '{1}' \u5fc5\u987b\u540c\u65f6\u8bbe\u7f6e\u6216\u540c\u65f6\u53d6\u6d88\u8bbe\u7f6e\u3002"},
       {"DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET", "\u5982\u679c\u6307\u5b9a '{2}' \u9009\u9879\uff0c\u5219\u5fc5\u987b\u5c06 '{0}' \u8bbe\u7f6e\u4e3a '{1}'\u3002"},
       {"DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY", "\u5982\u679c\u6307\u5b9a '{1}' \u9009\u9879\uff0c\u5219\u5fc5\u987b\u6307\u5b9a '{0}' \u9009\u9879\u3002"},
       {"DEPLOY_NETOPT_ERRM_MUST_SET_FIPS", "\u5982\u679c\u6307\u5b9a '{2}' \u9009\u9879\uff0c\u5219\u5fc5\u987b\u5c06 '{0}' \u8bbe\u7f6e\u4e3a '{1}'\u3002"},
       {"DEPLOY_NETOPT_ERRM_NOT_COMPATIBLE_WITH_FIPS", "\u5f53 '{0}' \u8bbe\u7f6e\u4e3a '{1}' \u65f6\uff0c'{2}' \u9009\u9879\u65e0\u6cd5\u8bbe\u7f6e\u4e3a '{3}'\u3002"},

       {"DEPLOY_ULOPT_CMBO_TRUE", "\u771f"},
       {"DEPLOY_ULOPT_CMBO_FALSE", "\u5047"},

       {"DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC", "\u5141\u8bb8\u4e0b\u8f7d\u5177\u6709\u76f8\u540c\u4e3b\u952e\u7684\u591a\u4e2a\u884c\u3002"},
       {"DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC", "\u53d1\u9001\u5230 MobiLink \u670d\u52a1\u5668\u7684\u9a8c\u8bc1\u53c2\u6570"},
       {"DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC", "\u5728\u540c\u6b65\u671f\u95f4\u6267\u884c\u9644\u52a0\u68c0\u67e5\u70b9"},
       {"DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC", "\u91cd\u65b0\u5f00\u59cb\u4ee5\u524d\u5931\u8d25\u7684\u4e0b\u8f7d"},
       {"DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC", "\u9632\u6b62\u5176\u5b83\u7ebf\u7a0b\u5728\u540c\u6b65\u671f\u95f4\u8bbf\u95ee\u6570\u636e\u5e93"},
       {"DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC", "\u6267\u884c\u4ec5\u4e0b\u8f7d\u540c\u6b65"},
       {"DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC", "\u51fa\u73b0\u901a\u4fe1\u9519\u8bef\u65f6\u4e0d\u56de\u9000\u4e0b\u8f7d"},
       {"DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC", "\u4e0a\u8f7d\u65f6\u5c06\u5217\u540d\u79f0\u53d1\u9001\u5230 MobiLink \u670d\u52a1\u5668"},
       {"DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC", "\u5411 MobiLink \u670d\u52a1\u5668\u53d1\u9001\u4e0b\u8f7d\u786e\u8ba4"},
       {"DEPLOY_ULOPT_TBLC_TABLEORDER_DESC", "\u6307\u5b9a\u4e0a\u8f7d\u65f6\u8868\u7684\u987a\u5e8f"},
       {"DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC", "\u6267\u884c\u4ec5\u4e0a\u8f7d\u540c\u6b65"},
       
       {"DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS", "UltraLite \u5ba2\u6237\u7aef\u540c\u6b65\u9009\u9879"},
       {"DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS", "\u65e0\u6cd5\u540c\u65f6\u5c06 '{0}' \u548c '{1}' \u9009\u9879\u8bbe\u7f6e\u4e3a '{2}'\u3002"},

       { "DEPLOY_WARN_GENERIC_DBMS", "\u65e0\u6cd5\u4e3a\u6570\u636e\u5e93\u7c7b\u578b '{0}' \u9a8c\u8bc1\u6216\u5b89\u88c5 MobiLink \u7cfb\u7edf\u8bbe\u7f6e\uff0c\u56e0\u6b64\u60a8\u5fc5\u987b\u81ea\u5df1\u51c6\u5907\u6570\u636e\u5e93\u624d\u53ef\u7ee7\u7eed\u8fdb\u884c\u3002 \u662f\u5426\u5047\u8bbe\u5df2\u7ecf\u4e3a MobiLink \u8bbe\u7f6e\u4e86\u6570\u636e\u5e93\uff1f"},
       { "DEPLOY_WARN_UNMATCHED_MLSETUP", "MobiLink \u7cfb\u7edf\u5c1a\u672a\u5b89\u88c5\uff0c\u6216\u8005\u4e0e\u8981\u6c42\u7684\u7248\u672c\u4e0d\u7b26\uff0c\u56e0\u6b64\u90e8\u7f72\u53ef\u80fd\u5931\u8d25\u3002 \u662f\u5426\u5047\u8bbe\u5df2\u7ecf\u4e3a MobiLink \u6b63\u786e\u5730\u8bbe\u7f6e\u4e86\u6570\u636e\u5e93\u5e76\u4e14\u4ecd\u8981\u7ee7\u7eed\uff1f"},
       { "DEPLOY_ERRM_INVALID_MAPPING", "\u6a21\u578b\u81f3\u5c11\u5305\u542b\u4e00\u4e2a\u65e0\u6548\u7684\u8868\u6620\u5c04\u3002\u8bf7\u5728\u90e8\u7f72\u6a21\u578b\u524d\u4fee\u6b63\u6216\u5220\u9664\u4efb\u4f55\u65e0\u6548\u7684\u6620\u5c04\u3002"},
       { "DEPLOY_ERRM_NO_TABLE_MAPPING", "\u6a21\u578b\u4e0d\u5177\u6709\u8868\u6620\u5c04\u3002\u90e8\u7f72\u6a21\u578b\u524d\u6dfb\u52a0\u8868\u6620\u5c04\u3002"},
       { "DEPLOY_WARN_GENERATED_SCRIPT_ERROR", "\u540c\u6b65\u6a21\u578b\u81f3\u5c11\u6709\u4e00\u4e2a\u751f\u6210\u4e8b\u4ef6\u51fa\u73b0\u9519\u8bef\u3002\u8bf7\u53c2\u89c1\u201c\u4e8b\u4ef6\u201d\u9875\u9762\u67e5\u770b\u9519\u8bef\u5e76\u6839\u636e\u8be5\u9875\u9762\u6216\u201c\u6620\u5c04\u201d\u9875\u9762\u4fee\u6b63\u9519\u8bef\uff0c\u7136\u540e\u518d\u8fdb\u884c\u90e8\u7f72\u3002"},
       { "DEPLOY_ERRM_SCRIPT_ERROR", "\u540c\u6b65\u6a21\u578b\u81f3\u5c11\u6709\u4e00\u4e2a\u4e8b\u4ef6\u51fa\u73b0\u9519\u8bef\u3002\u8bf7\u53c2\u89c1\u201c\u4e8b\u4ef6\u201d\u9875\u9762\u67e5\u770b\u9519\u8bef\u5e76\u6839\u636e\u8be5\u9875\u9762\u6216\u201c\u6620\u5c04\u201d\u9875\u9762\u4fee\u6b63\u9519\u8bef\uff0c\u7136\u540e\u518d\u8fdb\u884c\u90e8\u7f72\u3002"},
       { "DEPLOY_SENC_SCRIPT_ERROR_DETAILS", "\u6709\u9519\u8bef\u7684\u4e8b\u4ef6:"},
       { "DEPLOY_ERRM_EMPTY_SCHEMA", "\u65e0\u6cd5\u88c5\u8f7d\u6a21\u5f0f\uff0c\u6216\u8005\u6a21\u5f0f\u6ca1\u6709\u8868\u3002\u9009\u62e9\u53e6\u4e00\u4e2a\u6570\u636e\u5e93\u3002"},
       { "DEPLOY_ERRM_SYNC_PROFILE_NAME", "\u540c\u6b65\u914d\u7f6e\u6587\u4ef6\u540d\u79f0\u7684\u957f\u5ea6\u5fc5\u987b\u5c0f\u4e8e 128 \u5b57\u8282\u3002"},
       { "DEPLOY_ERRM_USER_NAME", "MobiLink \u7528\u6237\u540d\u7684\u957f\u5ea6\u5fc5\u987b\u5c0f\u4e8e 128 \u5b57\u8282\u3002"},
       { "DEPLOY_ERRM_INCOMPATIBLE_CONSOLIDATED_SCHEMA", "\u5df2\u8fde\u63a5\u6570\u636e\u5e93\u7684\u6a21\u5f0f\u4e0e\u540c\u6b65\u6a21\u578b\u7684\u7edf\u4e00\u6a21\u5f0f\u4e0d\u5339\u914d\u3002 \u9009\u62e9\u53e6\u4e00\u4e2a\u6570\u636e\u5e93\u6216\u5728\u540c\u6b65\u6a21\u578b\u4e0b\u66f4\u65b0\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
       { "DEPLOY_ERRM_INCOMPATIBLE_REMOTE_SCHEMA", "\u5df2\u8fde\u63a5\u6570\u636e\u5e93\u7684\u6a21\u5f0f\u4e0e\u540c\u6b65\u6a21\u578b\u7684\u8fdc\u7a0b\u6a21\u5f0f\u4e0d\u5339\u914d\u3002 \u9009\u62e9\u53e6\u4e00\u4e2a\u6570\u636e\u5e93\u6216\u5728\u540c\u6b65\u6a21\u578b\u4e0b\u66f4\u65b0\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f\u3002"},
       { "DEPLOY_ERRM_UL_COLUMN_SUBSET", "\u65e0\u6cd5\u90e8\u7f72\u5230 UltraLite \u8fdc\u7a0b\u6570\u636e\u5e93\uff0c\u56e0\u4e3a\u4e00\u4e9b\u540c\u6b65\u8868\u6ca1\u6709\u540c\u6b65\u6240\u6709\u5217\u3002 \u67e5\u770b\u5e26\u672a\u540c\u6b65\u5217\u7684\u8868\u5217\u8868\u7684\u8be6\u7ec6\u4fe1\u606f\u3002"},
       { "DEPLOY_ERRM_NON_UL_TYPE", "\u8fdc\u7a0b\u6a21\u5f0f\u5305\u542b\u7684\u5217\u5177\u6709 UltraLite \u4e0d\u652f\u6301\u7684\u7c7b\u578b\u3002"},
       { "DEPLOY_WARN_UL_NATIONAL_CHAR", "\u65b0 UltraLite \u8fdc\u7a0b\u6570\u636e\u5e93\u7684 NCHAR \u548c NVARCHAR \u5217\u4f7f\u7528 CHAR \u6216 VARCHAR\uff0c\u6700\u5927\u957f\u5ea6\u4e3a {0} \u5b57\u8282\u3002\u8fdc\u7a0b\u6a21\u5f0f\u5305\u542b\u7684 NCHAR \u6216 NVARCHAR \u5217\u7684\u5b57\u7b26\u957f\u5ea6\u5141\u8bb8\u503c\u5927\u4e8e {0} \u4e2a\u5b57\u8282\uff0c\u56e0\u6b64\u4e0b\u8f7d\u503c\u53ef\u80fd\u9020\u6210\u622a\u65ad\u9519\u8bef\u3002"},
       { "DEPLOY_WARN_UL_SPATIAL_SUBSET", "\u8fdc\u7a0b\u6a21\u5f0f\u4e2d\u7684\u67d0\u4e9b\u7a7a\u95f4\u5217\u672a\u9650\u5236\u4e3a\u70b9\u503c\uff0c\u4f46 UltraLite \u6570\u636e\u5e93\u4e2d\u7684\u7a7a\u95f4\u5217\u9650\u5236\u4e3a\u70b9\u503c\u3002\u53ea\u80fd\u5c06\u70b9\u503c\u4e0b\u8f7d\u5230\u8fd9\u4e9b\u5217\u3002"},
       { "DEPLOY_WARN_UL_VARBIT_CONVERTED", "\u8fdc\u7a0b\u6a21\u5f0f\u5305\u542b UltraLite \u4e0d\u652f\u6301\u7684 VARBIT \u6216 LONG VARBIT \u5217\u3002\u8fd9\u4e9b\u5217\u5c06\u8f6c\u6362\u4e3a VARCHAR \u6216 LONG VARCHAR \u5217\u3002"},
       { "DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT", "UltraLite \u4e0d\u652f\u6301\u8fdc\u7a0b\u6a21\u5f0f\u4e2d\u7684\u67d0\u4e9b\u5217\u7f3a\u7701\u503c\uff0c\u56e0\u6b64 UltraLite \u6570\u636e\u5e93\u4e2d\u7684\u8fd9\u4e9b\u5217\u5c06\u6ca1\u6709\u7f3a\u7701\u503c\u3002\u67e5\u770b\u65e0\u6cd5\u590d\u5236\u7684\u5217\u7f3a\u7701\u503c\u7684\u8be6\u7ec6\u4fe1\u606f\u3002"},
       { "DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1", "\u90e8\u7f72\u6b64\u540c\u6b65\u6a21\u578b\u5c06\u4e2d\u65ad\u4e0b\u9762\u5217\u51fa\u7684\u5df2\u90e8\u7f72"},
       { "DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2", "\u5230\u7edf\u4e00\u6570\u636e\u5e93\u7684\u811a\u672c\u7248\u672c\u3002\u663e\u793a\u7684\u540c\u6b65\u6a21\u578b\u662f\u63a8\u65ad\u4ea7\u751f\u7684\uff0c\u53ef\u80fd\u4e0d\u6b63\u786e\u3002"},

       { "DEPLOY_TBLH_SCRIPT_VER", "\u811a\u672c\u7248\u672c"},
       { "DEPLOY_TBLH_SYNC_MODEL", "\u540c\u6b65\u6a21\u578b"},
       { "DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY", "\u662f\u5426\u4ecd\u8981\u90e8\u7f72?"},
       { "DEPLOY_WINT_CONFLICTING_SYNC_MODEL", "\u51b2\u7a81\u540c\u6b65\u6a21\u578b"},
       { "DEPLOY_TBLC_UNKNOWN_SYNC_MODEL", "\uff08\u672a\u77e5\uff09"},

      { "DEPLOY_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "\u6b63\u5728\u88c5\u8f7d\u7edf\u4e00\u6570\u636e\u5e93\u6a21\u5f0f"},
      { "DEPLOY_WIZ_WINT_LOADING_REMOTE_SCHEMA", "\u6b63\u5728\u88c5\u8f7d\u8fdc\u7a0b\u6570\u636e\u5e93\u6a21\u5f0f"},
    
        // Tip texts
        { "TOTD_MLPROJECT", "MobiLink \u9879\u76ee\u662f\u7528\u6237\u5b9a\u4e49\u7684\u76f8\u5173\u7edf\u4e00\u6570\u636e\u5e93\u3001\u540c\u6b65\u6a21\u578b\u548c\u8fdc\u7a0b\u4efb\u52a1\u7684\u96c6\u5408\u3002"},
        { "TOTD_LDAP", "\u4f7f\u7528\u4efb\u4f55\u7edf\u4e00\u6570\u636e\u5e93\u4e2d\u7684\u201cLDAP \u670d\u52a1\u5668\u201d\u548c\u201c\u7528\u6237\u9a8c\u8bc1\u7b56\u7565\u201d\u9879\u76ee\u6765\u914d\u7f6e MobiLink \u670d\u52a1\u5668\u7684 LDAP \u9a8c\u8bc1\u3002"},
        { "TOTD_LDAP_USER", "\u8981\u4f7f\u7528 LDAP \u9a8c\u8bc1 MobiLink \u7528\u6237\uff0c\u8bf7\u5728\u7528\u6237\u7684\u5c5e\u6027\u8868\u4e2d\u4e3a\u7528\u6237\u8bbe\u7f6e\u201c\u7528\u6237\u9a8c\u8bc1\u7b56\u7565\u201d\u3002"},
        { "TOTD_ML_COMMAND_LINES", "\u53ef\u4ee5\u5b58\u50a8 MobiLink \u670d\u52a1\u5668\u9009\u9879\u7684\u96c6\u5408\u4ee5\u5728\u90e8\u7f72\u540c\u6b65\u6a21\u578b\u65f6\u4f7f\u7528\u3002\u8bf7\u5728\u201c\u6587\u4ef6\u5939\u201d\u7a97\u683c\u4e2d\u67e5\u770b MobiLink \u670d\u52a1\u5668\u547d\u4ee4\u884c\u9879\u76ee\u3002"},
        { "TOTD_PROJECTS_HAVE_A_REMOTE_TYPE", "MobiLink \u9879\u76ee\u6709\u4e00\u9879\u8bbe\u7f6e\uff0c\u53ef\u7528\u6765\u786e\u5b9a\u5176\u4f7f\u7528 SQL Anywhere \u8fd8\u662f UltraLite \u8fdc\u7a0b\u6570\u636e\u5e93\u3002\u5728\u521b\u5efa\u9879\u76ee\u65f6\u9009\u62e9\u8fdc\u7a0b\u7c7b\u578b\uff0c\u4e4b\u540e\u53ef\u5728\u9879\u76ee\u7684\u5c5e\u6027\u8868\u4e2d\u5bf9\u5176\u8fdb\u884c\u66f4\u6539\u3002"},
        { "TOTD_TEST_WINDOW", "\u901a\u8fc7\u5728\u540c\u6b65\u6a21\u578b\u7684\u5c5e\u6027\u8868\u4e2d\u5355\u51fb\u201c\u6d4b\u8bd5\u201d\u6309\u94ae\uff0c\u53ef\u5728 SQL Central \u4e2d\u6d4b\u8bd5\u540c\u6b65\u6a21\u578b\u3002"},
        { "TOTD_VIEW_SQL", "\u5728\u5bf9\u6570\u636e\u5e93\u6267\u884c SQL \u4e4b\u524d\uff0c\u53ef\u4ee5\u5148\u68c0\u67e5\u7528\u4e8e\u90e8\u7f72\u540c\u6b65\u6a21\u578b\u7684 SQL\u3002\u4f7f\u7528\u201c\u90e8\u7f72\u540c\u6b65\u6a21\u578b\u201d\u5411\u5bfc\u4e2d\u6700\u540e\u4e00\u9875\u7684\u67e5\u770b\u6309\u94ae\u8fdb\u884c\u6b64\u64cd\u4f5c\u3002"},
    };
}

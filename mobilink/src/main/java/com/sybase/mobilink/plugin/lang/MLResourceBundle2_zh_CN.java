/*
 * Supplies the zh_CN-locale message texts for the MobiLink plug-in as a static table of key/text
 * rows, which ListResourceBundle turns into a lookup map. The keys are grouped by prefix, such as
 * MLSYSTEMCHECK_, MLSYSTEMINSTALL_, SCRIPTGEN_, DEPLOY_, SYNCMODEL_WIZ_ and TOTD_. Callers fetch a
 * text by passing the same key to getString or getObject on the bundle that
 * ResourceBundle.getBundle returns for this locale. The class's only method, getContents, hands
 * the table to the superclass, which reads it lazily on the first lookup or key listing and
 * answers from its own map after that. Some texts hold numbered markers such as {0}, {1} and {2},
 * which calling code fills in, so an edited text must keep the markers its callers supply.
 */
package com.sybase.mobilink.plugin.lang;

import java.util.ListResourceBundle;

/** Resource Bundle containing locale specific resources for localized messages.
 *
 */
public class MLResourceBundle2_zh_CN extends ListResourceBundle
{
	/**
	 * Each row is a pair of {key, text}. When ListResourceBundle first loads the rows, a null key
	 * or null text throws NullPointerException, and a key that is not a String fails its cast.
	 * Every row therefore needs two non-null elements, with a String first. If a key appears
	 * twice, the later row replaces the earlier one in the map, and no error is raised. A key that
	 * is missing here is looked up in the parent bundle that ResourceBundle.getBundle links in. If
	 * no bundle in that chain has the key, getString throws MissingResourceException.
	 */
	static final Object[][] contents =
	{
	 {"COLMAP_TASK_ERRM_OUT_OF_MEM", "\u786E\u5B9A\u63D0\u8BAE\u7684\u5217\u6620\u5C04\u65F6" +
	                                 " JVM \u5185\u5B58\u51E0\u4E4E\u5DF2\u8017\u5C3D\uff0C\u6240\u4EE5\u4EC5\u751F\u6210\u547D\u540D\u65B9\u5F0F\u5B8C\u5168\u76F8" +
	                                 "\u540C\u7684\u4E24\u4E2A\u5217\u4E4B\u95F4\u7684\u6620\u5C04\u3002"},
	 {"MLSYSTEMCHECK_TASK_SENE_CHECKING", "\u6B63\u5728\u68C0\u67E5 MobiLink " +
	                                      "\u7CFB\u7EDF\u8BBE\u7F6E. . ."},
	 {"MLSYSTEMCHECK_TASK_ERRM_CORRUPT", "\u5728\u6240\u6709\u8005 '{0}' \u4E0B" +
	                                     "\u68C0\u6D4B\u5230\u672A\u77E5\u6216\u5DF2\u4FEE\u6539\u7248\u672C\u7684 MobiLink \u7CFB\u7EDF" +
	                                     "\u8BBE\u7F6E\u3002"},
	 {"MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT", "\u65E0\u6CD5\u68C0\u67E5 MobiLink" +
	                                           " \u7CFB\u7EDF\u8BBE\u7F6E\u3002"},
	 {"MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF", "\u4E0E\u6700\u8FD1\u7684\u5DF2" +
	                                          "\u77E5\u7248\u672C ({0}) \u4E4B\u95F4\u7684\u5DEE\u5F02:"},
	 {"MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF", "\u4E0E\u6CA1\u6709 MobiLink \u7CFB" +
	                                          "\u7EDF\u8BBE\u7F6E\u7684\u5DEE\u5F02:"},
	 {"MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND", "\u65E0\u6CD5\u68C0\u67E5 MobiLink" +
	                                               " \u7CFB\u7EDF\u5B89\u88C5\u7A0B\u5E8F\uff0C\u56E0\u4E3A\u65E0\u6CD5\u5B9A\u4F4D SQL " +
	                                               "Anywhere \u5B89\u88C5\u76EE\u5F55\u3002 \u672A\u6B63\u786E\u8BBE\u7F6E '{0}' \u73AF\u5883\u53D8" +
	                                               "\u91CF\u3002"},
	 {"MLSYSTEMCHECK_TASK_ERRM_MISSING_SCRIPT", "\u65E0\u6CD5\u5B89\u88C5\u6216" +
	                                            "\u66F4\u65B0 MobiLink \u7CFB\u7EDF\u5B89\u88C5\u7A0B\u5E8F\uff0C\u56E0\u4E3A\u65E0\u6CD5\u6253" +
	                                            "\u5F00\u811A\u672C\u6587\u4EF6\u3002"},
	 {"MLSYSTEMCHECK_TASK_SENT_INSTALLED", "MobiLink \u7CFB\u7EDF\u8BBE\u7F6E" +
	                                       "\u7248\u672C '{0}' \u5B89\u88C5\u5728\u6240\u6709\u8005 '{1}' \u4E0B\u3002"},
	 {"MLSYSTEMCHECK_TASK_WINT_CHECKING", "\u6B63\u5728\u68C0\u67E5 MobiLink \u7CFB\u7EDF\u8BBE\u7F6E"},
	 {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL", "\u5DF2\u8FDE\u63A5\u7684\u6570" +
	                                             "\u636E\u5E93\u4E0D\u5177\u6709\u5B89\u88C5\u5728\u6240\u6709\u8005 '{1}' \u4E0B\u7248\u672C " +
	                                             "'{0}' \u7684 MobiLink \u7CFB\u7EDF\u8BBE\u7F6E\u3002\u662F\u5426\u7ACB\u5373\u5B89\u88C5\u5B83\uFF1F"},
	 {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE", "\u5DF2\u7ECF\u8FDE\u63A5\u7684\u6570\u636E" +
	                                             "\u5E93\u5177\u6709\u5B89\u88C5\u5728\u6240\u6709\u8005 '{2}' \u4E0B\u7684\u7248\u672C '{0}' \u7684 " +
	                                             "MobiLink \u7CFB\u7EDF\u8BBE\u7F6E\u3002\u662F\u5426\u8981\u5C06\u5176\u5347\u7EA7\u5230\u7248\u672C '{1}'\uFF1F"},
	 {"MLSYSTEMINSTALL_TASK_SENE_INSTALLING", "\u6B63\u5728\u5B89\u88C5 MobiLink " +
	                                          "\u7CFB\u7EDF\u8BBE\u7F6E\u3002 . ."},
	 {"MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER", "\u4EE5\u7528\u6237 '{0}' " +
	                                                 "\u7684\u8EAB\u4EFD\u8FDB\u884C\u8FDE\u63A5\u65F6\u5B89\u88C5\u7CFB\u7EDF\u8BBE\u7F6E\u3002 . " +
	                                                 "."},
	 {"MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER", "\u4EE5\u7528\u6237 '{0}' \u7684\u8EAB\u4EFD\u8FDB\u884C\u8FDE\u63A5\u65F6" +
	                                                 "\u4ECE\u7248\u672C '{1}' \u5347\u7EA7\u7CFB\u7EDF\u8BBE\u7F6E\u3002 . ."},
	 {"MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH", "\u68C0\u6D4B\u5230\u7531 " +
	                                              "'{1}' \u6240\u6709\u7684\u7248\u672C '{0}' \u7684 MobiLink \u7CFB\u7EDF\u8BBE\u7F6E\u3002" +
	                                              "MobiLink \u7CFB\u7EDF\u8BBE\u7F6E\u65E0\u6CD5\u5347\u7EA7\uFF0C\u56E0\u4E3A\u60A8\u4EE5\u4E0D" +
	                                              "\u540C\u7684\u7528\u6237\u7684\u8EAB\u4EFD ('{2}') \u8FDB\u884C\u4E86\u8FDE\u63A5\u3002\u5FC5" +
	                                              "\u987B\u624B\u52A8\u8FD0\u884C\u5347\u7EA7\u811A\u672C\uFF0C\u6216\u4EE5 '{1}' \u7684\u8EAB" +
	                                              "\u4EFD\u8FDB\u884C\u8FDE\u63A5\u3002"},
	 {"MLSYSTEMINSTALL_TASK_WINT_INSTALLING", "\u6B63\u5728\u5B89\u88C5 MobiLink" +
	                                          " \u7CFB\u7EDF\u8BBE\u7F6E"},
	 {"SCHEMALOAD_TASK_SUBT_LOADED_OWNER", "\u5DF2\u88C5\u8F7D\u6240\u6709\u8005" +
	                                       " {0} "},
	 {"SCHEMALOAD_TASK_SUBT_LOADED_TABLE", "\u5DF2\u88C5\u8F7D\u8868 {0} "},
	 {"SCRIPTGEN_TASK_SENE_GENERATING", "\u6B63\u5728\u751F\u6210\u4E8B\u4EF6" +
	                                    ". . ."},
	 {"SCRIPTGEN_TASK_SENE_DONE_GENERATING", "\u751F\u6210\u4E8B\u4EF6\u5DF2\u5B8C" +
	                                         "\u6210\u3002"},
	 {"SCRIPTGEN_TASK_WINT_GENERATING", "\u6B63\u5728\u751F\u6210\u4E8B\u4EF6"},
	 {"PROPGEN_TASK_SENE_GENERATING", "\u6B63\u5728\u751F\u6210\u5C5E\u6027" +
	                                  ". . ."},
	 {"PROPGEN_TASK_SENE_DONE_GENERATING", "\u751F\u6210\u5C5E\u6027\u5DF2\u5B8C" +
	                                       "\u6210\u3002"},
	 {"TBLMAP_TASK_ERRM_OUT_OF_MEM", "\u786E\u5B9A\u63D0\u8BAE\u7684\u8868\u6620" +
	                                 "\u5C04\u65F6 JVM \u5185\u5B58\u51E0\u4E4E\u5DF2\u8017\u5C3D\uff0C\u6240\u4EE5\u4EC5\u751F\u6210" +
	                                 "\u547D\u540D\u65B9\u5F0F\u5B8C\u5168\u76F8\u540C\u7684\u4E24\u4E2A\u8868\u4E4B\u95F4\u7684\u6620" +
	                                 "\u5C04\u3002"},
	 {"DEPLOY_TASK_SENE_GENERATING", "\u6B63\u5728\u90E8\u7F72. . . "},
	 {"DEPLOY_TASK_SENE_PRE_DEPLOY", "\u6B63\u5728\u786E\u5B9A\u9700\u8981\u90E8" +
	                                 "\u7F72\u7684\u5185\u5BB9. . ."},
	 {"DEPLOY_TASK_SUBT_DEPLOYING_TO", "\u6B63\u5728\u90E8\u7F72\u5230 '{0}'\u3002"},
	 {"DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO", "\u90E8\u7F72\u5230 '{0}' \u5DF2\u5B8C" +
	                                        "\u6210\u3002"},
	 {"DEPLOY_TASK_SUBT_ADDED_USER", "\u5DF2\u6DFB\u52A0 MobiLink \u7528\u6237" +
	                                 " '{0}'\u3002"},
	 {"DEPLOY_TASK_SUBT_UPDATED_USER", "\u5DF2\u66F4\u65B0 MobiLink \u7528\u6237" +
	                                   " '{0}'\u3002"},
	 {"DEPLOY_TASK_ERRM_SCRIPT_ERRORS", "\u540C\u6B65\u6A21\u578B\u81F3\u5C11" +
	                                    "\u6709\u4E00\u4E2A\u4E8B\u4EF6\u51FA\u73B0\u9519\u8BEF\u3002"},
	 {"DEPLOY_TASK_SENC_SCRIPT_ERRORS", "\u6709\u9519\u8BEF\u7684\u4E8B\u4EF6:"},
	 {"DEPLOY_TASK_ERRM_DB_ERASE_FAILED", "\u65E0\u6CD5\u5220\u9664\u6570\u636E\u5E93"},
	 {"DEPLOY_TASK_ERRM_DB_INIT_FAILED", "\u65E0\u6CD5\u521B\u5EFA\u6570\u636E\u5E93"},
	 {"DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED", "\u65E0\u6CD5\u521B\u5EFA\u4E00\u4E2A " +
	                                           "UltraLite \u6570\u636E\u5E93\uFF0C\u56E0\u4E3A ulinit \u5B9E\u7528\u7A0B\u5E8F\u53EA\u80FD" +
	                                           "\u5728 Windows\u3001Mac \u548C Linux\u4E0A\u8FD0\u884C\u3002"},
	 {"DEPLOYTODB_TASK_SENE_DEPLOYING", "\u6B63\u5728\u90E8\u7F72\u5230\u6570" +
	                                    "\u636E\u5E93..."},
	 {"DEPLOYTODB_TASK_SENE_NEW_REMOTE", "\u6B63\u5728\u521B\u5EFA\u65B0\u8FDC" +
	                                    "\u7A0B\u6570\u636E\u5E93..."},
	 {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE", "\u6B63\u5728\u90E8\u7F72\u5230\u8FDC" +
	                                           "\u7A0B\u6570\u636E\u5E93..."},
	 {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS", "\u6B63\u5728\u90E8\u7F72\u5230\u7EDF" +
	                                         "\u4E00\u6570\u636E\u5E93..."},
	 {"DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED", "\u90E8\u7F72\u6210\u529F"},
	 {"CHECKCONFLICTING_TASK_SENE_CHECKING", "\u6B63\u5728\u68C0\u67E5\u51B2\u7A81" +
	                                         "\u540C\u6B65\u6A21\u578B..."},
	 {"CHECKCONFLICTING_ERRM_CHECK_FAILED", "\u68C0\u67E5\u51B2\u7A81\u540C\u6B65" +
	                                        "\u6A21\u578B\u65F6\u51FA\u73B0\u6545\u969C\u3002"},
	 {"SYNCMODEL_WIZ_WINT_CREATE_MODEL", "\u521B\u5EFA\u540C\u6B65\u6A21\u578B" +
	                                     "\u5411\u5BFC"},
	 {"SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA", "\u66F4\u65B0\u6A21\u5F0F\u5411\u5BFC"},
	 {"SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES", "\u5FC5\u987B\u5148" +
	                                                         "\u5411\u6B64\u9879\u76EE\u4E2D\u6DFB\u52A0\u7EDF\u4E00\u6570\u636E\u5E93\uFF0C" +
	                                                         "\u7136\u540E\u624D\u80FD\u521B\u5EFA\u540C\u6B65\u6A21\u578B\u3002"},
	 {"SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES", "\u5FC5\u987B\u5148" +
	                                                         "\u5411\u6B64\u9879\u76EE\u4E2D\u6DFB\u52A0\u7EDF\u4E00\u6570\u636E\u5E93\uFF0C" +
	                                                         "\u7136\u540E\u624D\u80FD\u66F4\u65B0\u6B64\u6A21\u578B\u7684\u7EDF\u4E00\u6570" +
	                                                         "\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_WIZT_NAME", "\u6B22\u8FCE"},
	 {"SYNCMODEL_WIZ_WIZD_NAME", "\u6B64\u5411\u5BFC\u5C06\u5E2E\u52A9\u60A8" +
	                             "\u521B\u5EFA\u65B0\u7684 MobiLink \u540C\u6B65\u6A21\u578B\u3002"},
	 {"SYNCMODEL_WIZ_SENT_WELCOME", "MobiLink \u540C\u6B65\u6A21\u578B\u5B9A\u4E49" +
	                                "\u4E86\u5E94\u540C\u6B65\u7684\u8868\u548C\u5217\u4EE5\u53CA\u5404\u79CD\u540C\u6B65\u9009\u9879\u3002"},
	 {"SYNCMODEL_WIZ_SENT_INTRO", "\u5728\u672C\u5411\u5BFC\u4E2D\uFF0C" +
	                              "\u5C06\u5728\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F\u548C\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F\u4E4B\u95F4\u5B9A" +
	                              "\u4E49\u4E00\u4E2A\u540C\u6B65\u6620\u5C04\u3002"},
	 {"SYNCMODEL_WIZ_SENT_INTRO2", "\u5B8C\u6210\u6B64\u5411\u5BFC\u540E\uFF0C" +
	                               "\u60A8\u53EF\u4EE5\u81EA\u5B9A\u4E49\u8BE5\u6A21\u578B\u5E76\u5C06\u5176\u90E8\u7F72\u5230\u8FDC\u7A0B\u6570\u636E" +
	                               "\u5E93\u548C\u7EDF\u4E00\u6570\u636E\u5E93\u3002\u5728\u90E8\u7F72\u6A21\u578B\u524D\uFF0C\u60A8\u7684\u6570\u636E" +
	                               "\u5E93\u4E0D\u4F1A\u66F4\u6539\u3002"},
	 {"SYNCMODEL_WIZ_QUEM_NAME", "\u60A8\u8981\u7ED9\u65B0\u540C\u6B65\u6A21\u578B" +
	                             "\u6307\u5B9A\u4EC0\u4E48\u540D\u79F0(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_QUEM_MODEL_FOLDER", "\u60A8\u5E0C\u671B\u65B0\u540C\u6B65\u6A21" +
	                                     "\u578B\u6587\u4EF6\u4F7F\u7528\u54EA\u4E00\u4E2A\u6587\u4EF6\u5939(&H)\uFF1F"},
	 {"SYNCMODEL_WIZ_BTTN_BROWSE_MODEL_FOLDER", "\u6D4F\u89C8(&R)"},
	 {"SYNCMODEL_WIZ_LABC_MODEL_FILE_PATH", "\u540C\u6B65\u6A21\u578B\u5C06\u4FDD" +
	                                        "\u5B58\u5230\u4EE5\u4E0B\u6587\u4EF6\u4E2D:"},
	 {"SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT", "\u8981\u7EE7\u7EED\uFF0C\u8BF7" +
	                                               "\u5355\u51FB\u201C\u4E0B\u4E00\u6B65\u201D\u3002"},
	 {"SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA", "\u6B22\u8FCE"},
	 {"SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA", "\u6B64\u5411\u5BFC\u5C06\u5E2E\u52A9\u60A8" +
	                                      "\u66F4\u65B0\u540C\u6B65\u6A21\u578B\u4E2D\u7684\u7EDF\u4E00\u53CA\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21" +
	                                      "\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA", "\u60A8\u8981\u66F4\u65B0\u54EA\u4E2A\u6A21" +
	                                      "\u5F0F\uFF1F"},
	 {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED", "\u7EDF\u4E00\u6570\u636E\u5E93" +
	                                                   "\u6A21\u5F0F(&C)"},
	 {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE", "\u8FDC\u7A0B\u6570\u636E\u5E93" +
	                                             "\u6A21\u5F0F(&R)"},
	 {"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH", "\u7EDF\u4E00\u548C\u8FDC\u7A0B" +
	                                           "\u6570\u636E\u5E93\u6A21\u5F0F(&O)"},
	 {"SYNCMODEL_WIZ_WIZT_PKEY", "\u4E3B\u952E\u9700\u6C42"},
	 {"SYNCMODEL_WIZ_WIZD_PKEY", "\u4E3A\u5B9E\u73B0 MobiLink " +
	                             "\u540C\u6B65\uFF0C\u60A8\u7684\u5E94\u7528\u7A0B\u5E8F\u548C\u6570\u636E\u5E93\u5FC5\u987B\u6EE1\u8DB3\u4E3B" +
	                             "\u952E\u9700\u6C42\u3002"},
	 {"SYNCMODEL_WIZ_QUES_PKEY", "\u60A8\u7684\u6570\u636E\u5E93\u548C\u5E94" +
	                             "\u7528\u7A0B\u5E8F\u6EE1\u8DB3\u4EE5\u4E0B\u9700\u6C42\u5417\uFF1F"},
	 {"SYNCMODEL_WIZ_CHKB_PKEY_EXISTS", "\u6240\u6709\u8868\u90FD\u5177\u6709" +
	                                    "\u4E3B\u952E(&A)"},
	 {"SYNCMODEL_WIZ_SENT_PKEY_EXISTS", "MobiLink \u4F9D\u9760\u4E3B\u952E\u6765" +
	                                    "\u534F\u8C03\u540C\u6B65\u8868\u4E4B\u95F4\u7684\u884C\u3002"},
	 {"SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE", "\u6211\u7684\u5E94\u7528\u7A0B\u5E8F" +
	                                       "\u4E0D\u66F4\u65B0\u4E3B\u952E(&M)"},
	 {"SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE", "\u5207\u52FF\u66F4\u65B0\u4E0E MobiLink" +
	                                       " \u540C\u6B65\u7684\u8868\u4E2D\u7684\u4E3B\u952E\u503C\u3002"},
	 {"SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE", "\u786E\u4FDD\u65B0\u884C\u5177\u6709" +
	                                    "\u552F\u4E00\u4E3B\u952E(&I)"},
	 {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE", "\u5DF2\u63D2\u5165\u884C\u7684\u4E3B" +
	                                    "\u952E\u503C\u5728\u6240\u6709\u540C\u6B65\u6570\u636E\u5E93\u4E2D\u5FC5\u987B\u662F\u552F\u4E00" +
	                                    "\u7684\u3002"},
	 {"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2", "\u5EFA\u8BAE\u901A\u8FC7\u5BF9\u4E3B" +
	                                     "\u952E\u4F7F\u7528\u5168\u5C40\u81EA\u52A8\u589E\u91CF\u503C\u6765\u786E\u4FDD\u552F\u4E00\u6027" +
	                                     "\u3002\u53E6\u4E00\u79CD\u5E38\u7528\u65B9\u6CD5\u5C31\u662F\u5728\u4E3B\u952E\u4E2D\u5305\u542B\u4E00" +
	                                     "\u4E2A\u5E26\u6709\u552F\u4E00\u6570\u636E\u5E93\u6807\u8BC6\u7B26\uFF08\u4F8B\u5982 MobiLink " +
	                                     "\u8FDC\u7A0B ID\uFF09\u7684\u5217\u3002\u5176\u5B83\u65B9\u6CD5\u5305\u62EC\u4F7F\u7528\u901A" +
	                                     "\u7528\u552F\u4E00\u6807\u8BC6\u7B26 (UUID)\u3001\u5E8F\u5217\u6216\u4E3B\u952E\u6C60\u3002"},
	 {"SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN", "\u4E0D\u518D\u663E\u793A" +
	                                               "\u201C\u4E3B\u952E\u9700\u6C42\u201D\u9875\u9762(&D)"},
	 {"SYNCMODEL_WIZ_WIZT_CONSOLIDATED", "\u7EDF\u4E00\u6570\u636E\u5E93\u6A21" +
	                                     "\u5F0F"},
	 {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED", "\u60A8\u53EF\u4EE5\u9009\u62E9\u4E00" +
	                                     "\u4E2A\u6570\u636E\u6E90\u4EE5\u83B7\u53D6\u60A8\u7684\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA", "\u60A8\u53EF\u4EE5\u9009" +
	                                                   "\u62E9\u4E00\u4E2A\u6570\u636E\u6E90\u4EE5\u66F4\u65B0\u60A8\u7684\u7EDF\u4E00\u6570\u636E\u5E93" +
	                                                   "\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_SENT_CONS", "MobiLink " +
	                             "\u4F7F\u60A8\u80FD\u591F\u5728\u88AB\u79F0\u4E3A\u7EDF\u4E00\u6570\u636E\u6E90\u7684\u4E2D" +
	                             "\u5FC3\u6570\u636E\u6E90\u4E0E\u591A\u4E2A\u8FDC\u7A0B\u6570\u636E\u5E93\u4E4B\u95F4\u8FDB\u884C" +
	                             "\u6570\u636E\u540C\u6B65\u3002\u7EDF\u4E00\u6570\u636E\u6E90\u53EF\u4EE5\u662F\u4E00\u4E2A\u6570\u636E" +
	                             "\u5E93\uFF0C\u4E5F\u53EF\u4EE5\u662F\u4E00\u4E2A\u517C\u5BB9\u7684\u5E94\u7528\u7A0B\u5E8F\u670D\u52A1" +
	                             "\u5668\uFF0C\u4F46\u662F\u5BF9\u4E8E\u6B64\u5411\u5BFC\uFF0C\u60A8\u5FC5\u987B\u6307\u5B9A\u4E00\u4E2A" +
	                             "\u6570\u636E\u5E93\u3002\u6240\u652F\u6301\u7684\u7EDF\u4E00\u6570\u636E\u5E93\u6709:SQL " +
	                             "Anywhere Server\u3001Sybase Adaptive Server Enterprise\u3001Sybase " +
	                             "IQ\u3001Oracle\u3001Microsoft SQL Server\u3001MySQL \u548C " +
	                             "IBM DB2 UDB (Windows\u3001Linux \u548C Unix)\u3002"},
	 {"SYNCMODEL_WIZ_SENT_CONS_UPDATE", "\u8981\u66F4\u65B0\u540C\u6B65\u6A21\u578B" +
	                                    "\u7684\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F\uFF0C\u60A8\u5FC5\u987B\u8FDE\u63A5\u5230\u5E26" +
	                                    "\u6709\u5DF2\u66F4\u65B0\u6A21\u5F0F\u7684\u6570\u636E\u5E93\u3002\u6240\u652F\u6301\u7684\u7EDF\u4E00\u6570" +
	                                    "\u636E\u5E93\u6709:SQL Anywhere Server\u3001Sybase Adaptive Server " +
	                                    "Enterprise\u3001Sybase IQ\u3001Oracle\u3001Microsoft SQL " +
	                                    "Server\u3001MySQL \u548C IBM DB2 UDB (Windows\u3001Linux \u548C Unix)\u3002"},
	 {"SYNCMODEL_WIZ_QUES_WHICH_CONS", "\u60A8\u8981\u4F7F\u7528\u54EA\u4E2A\u6570" +
	                                   "\u636E\u5E93\u6765\u83B7\u53D6\u7EDF\u4E00\u6570\u636E\u5E93\u7684\u6A21\u5F0F(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT", "\u5355\u51FB\u201C\u4E0B\u4E00\u6B65\u201D" +
	                                        "\u65F6\uFF0C\u5C06\u4E0E\u7EDF\u4E00\u6570\u636E\u5E93\u5EFA\u7ACB\u8FDE\u63A5\uFF08\u5982" +
	                                        "\u679C\u9700\u8981\uFF09\u5E76\u88C5\u8F7D\u6570\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE", "\u60A8\u8981\u4F7F\u7528\u54EA" +
	                                          "\u4E2A\u6570\u636E\u5E93\u6765\u66F4\u65B0\u540C\u6B65\u6A21\u578B\u7684\u7EDF\u4E00\u6570\u636E" +
	                                          "\u5E93\u6A21\u5F0F(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_SENT_CHOOSE_OWNER", "\u4E3A\u5168\u90E8\u6240\u6709\u8005" +
	                                     "\u88C5\u8F7D\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F\u53EF\u80FD\u9700\u8981\u8F83\u957F\u65F6" +
	                                     "\u95F4\u3002 \u901A\u8FC7\u4EC5\u88C5\u8F7D\u9700\u8981\u540C\u6B65\u5176\u8868\u7684\u6240\u6709\u8005" +
	                                     "\u5B50\u96C6\u7684\u6A21\u5F0F\uFF0C\u53EF\u4EE5\u51CF\u5C11\u65F6\u95F4\u3002"},
	 {"SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER", "\u7EDF\u4E00\u6A21\u5F0F\u6240\u6709" +
	                                         "\u8005"},
	 {"SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS", "\u4E3A\u5168\u90E8\u6240\u6709\u8005" +
	                                       "\u88C5\u8F7D\u6570\u636E\u5E93\u6A21\u5F0F(&L)"},
	 {"SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS", "\u4EC5\u4E3A\u6240\u9009\u6240" +
	                                          "\u6709\u8005\u88C5\u8F7D\u6570\u636E\u5E93\u6A21\u5F0F(&O)"},
	 {"SYNCMODEL_WIZ_LBCM_SELECT_OWNERS", "\u9009\u62E9\u8981\u88C5\u8F7D\u5176" +
	                                      "\u6A21\u5F0F\u7684\u6240\u6709\u8005(&S):"},
	 {"SYNCMODEL_WIZ_WIZT_REMOTE", "\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F"},
	 {"SYNCMODEL_WIZ_WIZD_REMOTE", "\u60A8\u53EF\u4EE5\u9009\u62E9\u83B7\u53D6" +
	                               "\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F\u7684\u4F4D\u7F6E\u3002"},
	 {"SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA", "\u60A8\u53EF\u4EE5\u9009\u62E9" +
	                                             "\u4ECE\u4F55\u5904\u66F4\u65B0\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_QUES_EXISTING", "\u662F\u5426\u5177\u6709\u4E00\u4E2A\u73B0" +
	                                 "\u6709\u8FDC\u7A0B\u6570\u636E\u5E93\uFF1F"},
	 {"SYNCMODEL_WIZ_RADB_EXISTING_NO", "\u5426\uFF0C\u65B0\u5EFA\u4E00\u4E2A" +
	                                    "\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F(&O)"},
	 {"SYNCMODEL_WIZ_SENT_EXISTING_NO", "\u60A8\u5C06\u4ECE\u7EDF\u4E00\u6A21" +
	                                    "\u5F0F\u4E2D\u9009\u62E9\u8868\u4EE5\u521B\u5EFA\u65B0\u7684\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21" +
	                                    "\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_RADB_EXISTING_YES", "\u662F\uFF0C\u4F7F\u7528\u73B0\u6709" +
	                                     "\u8FDC\u7A0B\u6570\u636E\u5E93(&Y)"},
	 {"SYNCMODEL_WIZ_SENT_EXISTING_YES", "\u8FDE\u63A5\u5230\u73B0\u6709 SQL " +
	                                     "Anywhere \u670D\u52A1\u5668\u6216 SQL Anywhere UltraLite " +
	                                     "\u6570\u636E\u5E93\u4EE5\u83B7\u53D6\u8FDC\u7A0B\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA", "\u60A8\u5E0C\u671B\u5982" +
	                                               "\u4F55\u66F4\u65B0\u540C\u6B65\u6A21\u578B\u4E2D\u7684\u8FDC\u7A0B\u6A21\u5F0F\uFF1F"},
	 {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS", "\u4ECE\u7EDF\u4E00" +
	                                                    "\u6570\u636E\u5E93\u6A21\u5F0F(&R)"},
	 {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS", "\u60A8\u5C06\u4ECE" +
	                                                    "\u7528\u4E8E\u66F4\u65B0\u65B0\u7684\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F\u7684\u7EDF\u4E00" +
	                                                    "\u6A21\u5F0F\u4E2D\u9009\u62E9\u8868\u3002"},
	 {"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE", "\u4ECE\u73B0\u6709" +
	                                                      "\u8FDC\u7A0B\u6570\u636E\u5E93(&E)"},
	 {"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE", "\u8FDE\u63A5\u5230" +
	                                                      "\u73B0\u6709 SQL Anywhere \u670D\u52A1\u5668\u6216 SQL Anywhere UltraLite " +
	                                                      "\u6570\u636E\u5E93\u4EE5\u66F4\u65B0\u8FDC\u7A0B\u6A21\u5F0F\u3002"},
	 {"SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE", "\u9009\u62E9\u8FDC\u7A0B\u6570\u636E" +
	                                      "\u5E93(&C)..."},
	 {"SYNCMODEL_WIZ_WIZT_NEW_REMOTE", "\u65B0\u7684\u8FDC\u7A0B\u6570\u636E\u5E93" +
	                                   "\u6A21\u5F0F"},
	 {"SYNCMODEL_WIZ_WIZD_NEW_REMOTE", "\u9009\u62E9\u5B9A\u4E49\u8FDC\u7A0B\u6570" +
	                                   "\u636E\u5E93\u6240\u8981\u4F7F\u7528\u7684\u7EDF\u4E00\u8868\u3002"},
	 {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO", "\u5C06\u521B\u5EFA\u4E00\u4E2A" +
	                                         "\u8FDC\u7A0B\u6570\u636E\u5E93\uFF0C\u8BE5\u6570\u636E\u5E93\u4E2D\u7684\u8868\u4E0E\u60A8\u4E0B\u9762" +
	                                         "\u4ECE\u7EDF\u4E00\u6570\u636E\u5E93\u4E2D\u9009\u62E9\u7684\u8868\u5339\u914D\u3002 \u5C06\u5728\u5339" +
	                                         "\u914D\u7684\u8FDC\u7A0B\u548C\u7EDF\u4E00\u8868\u4E4B\u95F4\u8BBE\u7F6E\u540C\u6B65\u3002"},
	 {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE", "\u5C06\u66F4\u65B0\u8FDC" +
	                                                "\u7A0B\u6A21\u5F0F\uFF0C\u4EE5\u4FBF\u5305\u542B\u7684\u8868\u4E0E\u4ECE\u4EE5\u4E0B\u7EDF\u4E00" +
	                                                "\u6A21\u5F0F\u4E2D\u9009\u62E9\u7684\u8868\u76F8\u5339\u914D\u3002 \u8981\u8BBE\u7F6E\u6D89\u53CA\u8FD9" +
	                                                "\u4E9B\u8868\u7684\u65B0\u6620\u5C04\uFF0C\u8BF7\u4F7F\u7528\u201C\u6620\u5C04\u201D\u9009\u9879\u5361" +
	                                                "\u4E2D\u7684\u8868\u6620\u5C04\u7F16\u8F91\u5668\u3002"},
	 {"SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES", "\u60A8\u8981\u5728\u8FDC\u7A0B\u6570" +
	                                          "\u636E\u5E93\u4E2D\u4F7F\u7528\u54EA\u4E9B\u7EDF\u4E00\u6570\u636E\u5E93\u8868\u548C\u5217" +
	                                          "(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES", "\u9690\u85CF\u4EE5\u540C" +
	                                                      "\u6B65\u6A21\u578B\u5F71\u5B50\u8868\u5F62\u5F0F\u547D\u540D\u7684\u8868\uFF08\u56E0" +
	                                                      "\u4E3A\u4E0D\u5E94\u540C\u6B65\u8FD9\u4E9B\u8868\uFF09(&H)"},
	 {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE", "\u73B0\u6709\u8FDC\u7A0B\u6570\u636E" +
	                                        "\u5E93"},
	 {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE", "\u60A8\u53EF\u4EE5\u9009\u62E9\u8981" +
	                                        "\u540C\u6B65\u7684\u7EDF\u4E00\u8868\u3002"},
	 {"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS", "\u8981\u6620\u5C04" +
	                                                     "\u7684\u8868"},
	 {"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS", "\u60A8\u53EF\u4EE5\u9009" +
	                                                     "\u62E9\u8981\u540C\u6B65\u7684\u5176\u5B83\u7EDF\u4E00\u8868\u3002"},
	 {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES", "\u60A8\u8981\u540C\u6B65" +
	                                                  "\u54EA\u4E9B\u7EDF\u4E00\u6570\u636E\u5E93\u8868(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS", "\u60A8" +
	                                                                "\u73B0\u5728\u8981\u540C\u6B65\u54EA\u4E9B\u672A\u540C\u6B65\u7684\u7EDF\u4E00\u6570" +
	                                                                "\u636E\u5E93\u8868(&W)\uFF1F"},
	 {"SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES", "\u9690\u85CF\u4EE5" +
	                                                            "\u540C\u6B65\u6A21\u578B\u5F71\u5B50\u8868\u5F62\u5F0F\u547D\u540D\u7684\u8868\uFF08" +
	                                                            "\u56E0\u4E3A\u4E0D\u5E94\u540C\u6B65\u8FD9\u4E9B\u8868\uFF09(&H)"},
	 {"SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS", "\u8868\u540C\u6B65\u6620\u5C04"},
	 {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS", "\u60A8\u53EF\u4EE5\u5728\u7EDF\u4E00" +
	                                       "\u8868\u548C\u8FDC\u7A0B\u8868\u4E4B\u95F4\u6307\u5B9A\u6620\u5C04\u3002"},
	 {"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS", "\u60A8\u53EF\u4EE5\u5728" +
	                                                    "\u8981\u6DFB\u52A0\u5230\u540C\u6B65\u6A21\u578B\u4E2D\u7684\u7EDF\u4E00\u8868\u548C\u8FDC\u7A0B" +
	                                                    "\u8868\u4E4B\u95F4\u6307\u5B9A\u6620\u5C04\u3002"},
	 {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO", "\u60A8\u53EF\u4E3A\u6BCF\u4E2A" +
	                                            "\u8981\u540C\u6B65\u7684\u7EDF\u4E00\u8868\u9009\u62E9\u540C\u6B65\u65B9\u5411\u548C\u76F8\u5E94" +
	                                            "\u7684\u8FDC\u7A0B\u6570\u636E\u5E93\u8868\u3002"},
	 {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND", "\u6B64\u5411\u5BFC\u7A0D\u540E" +
	                                          "\u5C06\u5C1D\u8BD5\u6620\u5C04\u6BCF\u4E2A\u7EDF\u4E00\u8868\u7684\u5217\uFF0C\u60A8\u53EF\u5728" +
	                                          "\u5B8C\u6210\u6B64\u5411\u5BFC\u540E\u8FDB\u884C\u66F4\u6539\u3002"},
	 {"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD", "\u5B8C\u6210\u6B64\u5411\u5BFC\u540E" +
	                                          "\uFF0C\u60A8\u5E94\u9A8C\u8BC1\uFF08\u5E76\u5B8C\u6210\uFF0C\u5982\u679C\u6709\u5FC5\u8981\uFF09" +
	                                          "\u5217\u6620\u5C04\uFF0C\u5E76\u8FDB\u884C\u5FC5\u8981\u7684\u66F4\u6539\u3002 \u5728\u201C\u6620\u5C04\u201D" +
	                                          "\u9009\u9879\u5361\u9875\u9762\u4E0B\u4F7F\u7528\u8868\u6620\u5C04\u7F16\u8F91\u5668\u7684\u201C\u72B6\u6001" +
	                                          "\u201D\u5217\u6765\u67E5\u770B\u662F\u5426\u5B8C\u6210\u4E86\u5217\u6620\u5C04\u3002"},
	 {"SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED", "\u67D0\u4E9B\u7EDF\u4E00" +
	                                                  "\u8868\u672A\u6620\u5C04\u3002\u6BCF\u4E2A\u540C\u6B65\u7684\u7EDF\u4E00\u8868\u90FD\u5FC5\u987B" +
	                                                  "\u6620\u5C04\u5230\u4E00\u4E2A\u8FDC\u7A0B\u8868\u3002"},
	 {"SYNCMODEL_WIZ_WIZT_COMPLETION", "\u5B8C\u6210\u521B\u5EFA\u540C\u6B65" +
	                                   "\u6A21\u578B\u5411\u5BFC"},
	 {"SYNCMODEL_WIZ_WIZD_COMPLETION", "\u60A8\u5DF2\u5B8C\u6210\u4E86\u6B64\u5411" +
	                                   "\u5BFC\u3002"},
	 {"SYNCMODEL_WIZ_SNCM_COMPLETION_NAME", "\u73B0\u5728\u60A8\u5DF2\u7ECF\u5B9A" +
	                                        "\u4E49\u4E86\u4E00\u4E2A\u540D\u4E3A '{0}' \u7684 MobiLink \u540C\u6B65\u6A21\u578B\uFF0C" +
	                                        "\u5176\u5C06\u88AB\u4FDD\u5B58\u5230\u4EE5\u4E0B\u6587\u4EF6\u4E2D:"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_OK", "\u60A8\u53EF\u4EE5\u6309\u539F\u6837" +
	                                      "\u90E8\u7F72\u540C\u6B65\u6A21\u578B\uFF0C\u6216\u8005\u7528\u201C\u6620\u5C04\u201D\u3001\u201C" +
	                                      "\u4E8B\u4EF6\u201D\u548C\u201C\u9A8C\u8BC1\u201D\u9009\u9879\u5361\u4EE5\u53CA\u201C\u540C\u6B65" +
	                                      "\u6A21\u578B\u5C5E\u6027\u201D\u7A97\u53E3\u5BF9\u5176\u8FDB\u884C\u66F4\u6539\u3002"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM", "\u8BE5\u6A21\u578B\u672A\u5B8C" +
	                                           "\u6210\uFF0C\u53EF\u80FD\u662F\u7531\u4E8E\u5217\u6620\u5C04\u4E0D\u5B8C\u6574\uFF0C\u4E5F\u53EF" +
	                                           "\u80FD\u662F\u56E0\u4E3A\u672A\u540C\u6B65\u67D0\u4E9B\u4E3B\u952E\u5217\u3002 \u5728\u80FD\u591F\u90E8" +
	                                           "\u7F72\u6B64\u6A21\u578B\u4E4B\u524D\uFF0C\u8BF7\u4F7F\u7528\u8868\u6620\u5C04\u7F16\u8F91\u5668\uFF08" +
	                                           "\u5728\u201C\u6620\u5C04\u201D\u9009\u9879\u5361\u4E2D\uFF09\u89E3\u51B3\u201C\u72B6\u6001\u201D\u5217" +
	                                           "\u6240\u6307\u793A\u7684\u95EE\u9898\u3002"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH", "\u8981\u751F\u6210\u540C\u6B65" +
	                                          "\u4E8B\u4EF6\u811A\u672C\u5E76\u4FDD\u5B58\u8BE5\u6A21\u578B\uFF0C\u8BF7\u5355\u51FB\u201C\u5B8C" +
	                                          "\u6210\u201D\u3002"},
	 {"SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE", "\u5B8C\u6210\u66F4\u65B0" +
	                                                 "\u6A21\u5F0F\u5411\u5BFC"},
	 {"SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE", "\u60A8\u5DF2\u5B8C\u6210" +
	                                                 "\u4E86\u6B64\u5411\u5BFC\u3002"},
	 {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE", "\u5DF2\u68C0\u6D4B\u5230" +
	                                                 "\u7684\u6A21\u5F0F\u66F4\u6539:"},
	 {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS", "\u7EDF\u4E00\u6A21" +
	                                                      "\u5F0F\u66F4\u6539:"},
	 {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE", "\u8FDC\u7A0B\u6A21" +
	                                                        "\u5F0F\u66F4\u6539:"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED", "\u672A\u68C0" +
	                                                            "\u6D4B\u5230\u6A21\u5F0F\u66F4\u6539\u3002"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM", "\u672A\u68C0\u6D4B" +
	                                                         "\u5230\u6A21\u5F0F\u66F4\u6539\u3002 \u5355\u51FB\u201C\u53D6\u6D88\u201D\u5173\u95ED\u6B64\u5411\u5BFC" +
	                                                         "\uFF0C\u4F46\u4E0D\u66F4\u6539\u540C\u6B65\u6A21\u578B\u3002"},
	 {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE", "\u8981\u5C06\u4E0A" +
	                                                        "\u8FF0\u6A21\u5F0F\u66F4\u6539\u5E94\u7528\u5230\u60A8\u7684\u540C\u6B65\u6A21\u578B\uFF0C\u8BF7" +
	                                                        "\u5355\u51FB\u201C\u5B8C\u6210\u201D\u3002"},
	 {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS", "\u6B63\u5728\u88C5\u8F7D" +
	                                                    "\u7EDF\u4E00\u6240\u6709\u8005"},
	 {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "\u6B63\u5728\u88C5\u8F7D" +
	                                                    "\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F"},
	 {"SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA", "\u6B63\u5728\u88C5\u8F7D\u8FDC" +
	                                              "\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F"},
	 {"DEPLOY_WIZ_WINT", "\u90E8\u7F72\u540C\u6B65\u6A21\u578B\u5411\u5BFC"},
	 {"DEPLOY_WIZ_ERRM_NOT_SQLANY_DB", "\u8FDC\u7A0B\u8FDE\u63A5\u5B57\u7B26" +
	                                   "\u4E32 '{0}' \u4E0D\u6307\u5B9A SQL Anywhere \u6570\u636E\u5E93\u3002"},
	 {"DEPLOY_WIZ_ERRM_NOT_UL_DB", "\u8FDC\u7A0B\u8FDE\u63A5\u5B57\u7B26\u4E32" +
	                               " '{0}' \u4E0D\u6307\u5B9A UltraLite \u6570\u636E\u5E93\u3002"},
	 {"DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE", "\u65E0\u6CD5\u8FDE\u63A5\u5230" +
	                                              "\u8FDC\u7A0B\u6570\u636E\u5E93\u3002"},
	 {"DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES", "\u6B63\u5728\u751F\u6210" +
	                                                 "\u90E8\u7F72\u6587\u4EF6"},
	 {"DEPLOY_WIZ_WIZT_WELCOME", "\u6B22\u8FCE"},
	 {"DEPLOY_WIZ_WIZD_WELCOME", "\u6B64\u5411\u5BFC\u751F\u6210 SQL " +
	                             "\u811A\u672C\u6587\u4EF6\uFF0C\u53EF\u4F7F\u7528\u8BE5\u6587\u4EF6\u4E3A\u540C\u6B65\u51C6\u5907\u7EDF\u4E00\u6570\u636E\u5E93" +
	                             "\u548C\u8FDC\u7A0B\u6570\u636E\u5E93\u3002\u5411\u5BFC\u7ED3\u675F\u65F6\uFF0C\u60A8\u5C06\u53EF\u4EE5\u67E5" +
	                             "\u770B\u751F\u6210\u7684 SQL\uFF0C\u5E76\u53EF\u4EE5\u9009\u62E9\u4E3A\u60A8\u7684\u6570\u636E\u5E93\u6267" +
	                             "\u884C\u8BE5 SQL\u3002"},
	 {"DEPLOY_WIZ_SNTM_OUTPUT_DIR", "\u9009\u62E9\u5305\u542B\u5411\u5BFC\u6240" +
	                                "\u751F\u6210\u6587\u4EF6\u7684\u6587\u4EF6\u5939(&S)\u3002"},
	 {"DEPLOY_WIZ_BTTE_DIR_BROWSE", "\u6D4F\u89C8(&R)..."},
	 {"DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS", "\u901A\u8FC7\u8BE5\u540C\u6B65" +
	                                            "\u6A21\u578B\u4E0A\u6B21\u90E8\u7F72\u6240\u4F7F\u7528\u7684\u9009\u9879\u518D\u6B21\u8FDB" +
	                                            "\u884C\u90E8\u7F72(&D)\u3002"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER", "\u5FC5\u987B\u6307\u5B9A\u4FDD" +
	                                         "\u5B58\u6240\u751F\u6210\u6587\u4EF6\u7684\u6587\u4EF6\u5939\u3002"},
	 {"DEPLOY_WIZ_ERRM_NOT_A_FOLDER", "{0} \u4E0D\u662F\u6587\u4EF6\u5939\u3002"},
	 {"DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY", "\u65E0\u6CD5\u521B\u5EFA" +
	                                                "\u76EE\u5F55 {0}"},
	 {"DEPLOY_WIZ_QUES_DELETE_ALL_FILES", "\u5C06\u5220\u9664\u6587\u4EF6\u5939" +
	                                      " {0} \u4E2D\u7684\u6240\u6709\u6587\u4EF6\u3002\u662F\u5426\u8981\u7EE7\u7EED\uFF1F"},
	 {"DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED", "\u65E0\u6CD5\u5220\u9664\u6587\u4EF6" +
	                                        " {0}"},
	 {"DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS", "\u65E0\u6CD5\u4F7F\u7528" +
	                                                "\u4E0E\u4E0A\u6B21\u76F8\u540C\u7684\u9009\u9879\u8FDB\u884C\u90E8\u7F72"},
	 {"DEPLOY_WIZ_TBLC_FILES_GENERATED", "\u5DF2\u751F\u6210\u4EE5\u4E0B\u6587" +
	                                     "\u4EF6:\n"},
	 {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB", "    {0}      " +
	                                            "(\u8BBE\u7F6E\u8FDC\u7A0B\u6570\u636E\u5E93\u7684 SQL)\n"},
	 {"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N", "    {0}      " +
	                                                 "(\u8BBE\u7F6E\u7EDF\u4E00\u6570\u636E\u5E93\u7684 SQL)\n"},
	 {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE", "    {0}      (\u5BF9\u8FDC\u7A0B" +
	                                               "\u6570\u636E\u5E93\u6267\u884C SQL \u7684\u547D\u4EE4\u6587\u4EF6\u3002)\n"},
	 {"DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE", "    {0}      (\u5BF9\u7EDF\u4E00" +
	                                             "\u6570\u636E\u5E93\u6267\u884C SQL \u7684\u547D\u4EE4\u6587\u4EF6\u3002)\n"},
	 {"DEPLOY_WIZ_TBLC_ML_CMD_FILE", "    {0}      (\u542F\u52A8 MobiLink " +
	                                 "\u670D\u52A1\u5668\u7684\u547D\u4EE4\u6587\u4EF6\u3002)\n"},
	 {"DEPLOY_WIZ_TBLC_SYNC_CMD_FILE", "    {0}      (\u542F\u52A8\u540C\u6B65" +
	                                   "\u5BA2\u6237\u7AEF\u7684\u547D\u4EE4\u6587\u4EF6\u3002)"},
	 {"DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE", "\u7EDF\u4E00\u6570\u636E\u5E93" +
	                                          "\u548C MobiLink \u670D\u52A1\u5668\u547D\u4EE4\u884C"},
	 {"DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE", "\u9009\u53D6\u7EDF\u4E00\u6570" +
	                                          "\u636E\u5E93\u548C MobiLink \u670D\u52A1\u5668\u547D\u4EE4\u884C\u3002"},
	 {"DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE", "\u7EDF\u4E00\u6570\u636E\u5E93(&C):"},
	 {"DEPLOY_WIZ_LBCM_ML_CMD_LINE", "MobiLink \u670D\u52A1\u5668\u547D\u4EE4" +
	                                 "\u884C(&M):"},
	 {"DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS", "MobiLink \u670D\u52A1\u5668" +
	                                             "\u9009\u9879:"},
	 {"DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB", "\u5FC5\u987B\u9009\u62E9\u4E00\u4E2A" +
	                                        " MobiLink \u670D\u52A1\u5668\u547D\u4EE4\u884C\u3002\u6240\u9009\u7EDF\u4E00\u6570\u636E\u5E93\u672A" +
	                                        "\u5B9A\u4E49\u4EFB\u4F55\u547D\u4EE4\u884C\u3002\u53EF\u4EE5\u9009\u62E9\u5176\u5B83\u7EDF\u4E00\u6570" +
	                                        "\u636E\u5E93\uFF0C\u6216\u8005\u9000\u51FA\u5411\u5BFC\u5E76\u4E3A\u6240\u9009\u6570\u636E\u5E93\u521B" +
	                                        "\u5EFA\u4E00\u4E2A MobiLink \u670D\u52A1\u5668\u547D\u4EE4\u884C\u3002"},
	 {"DEPLOY_WIZ_TBLC_CONS_DB", "\u7EDF\u4E00\u6570\u636E\u5E93: {0}"},
	 {"DEPLOY_WIZ_TBLC_ML_CMD_LINE", "\nMobiLink \u670D\u52A1\u5668\u547D\u4EE4" +
	                                 "\u884C: {0}"},
	 {"DEPLOY_WIZ_TBLC_ML_SERVER_OPTS", "\nMobiLink \u670D\u52A1\u5668\u9009\u9879:" +
	                                    " {0}"},
	 {"DEPLOY_WIZ_CMBO_TCPIP", "TCP/IP"},
	 {"DEPLOY_WIZ_CMBO_HTTP", "HTTP"},
	 {"DEPLOY_WIZ_CMBO_HTTPS", "HTTPS"},
	 {"DEPLOY_WIZ_CMBO_TLS", "TLS"},
	 {"DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS", "\u5BA2\u6237\u7AEF\u7F51\u7EDC\u9009\u9879"},
	 {"DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS", "\u9009\u62E9\u8FDC\u7A0B\u540C" +
	                                            "\u6B65\u5BA2\u6237\u7AEF\u8FDE\u63A5\u5230 MobiLink " +
	                                            "\u670D\u52A1\u5668\u7684\u65B9\u5F0F\u3002"},
	 {"DEPLOY_WIZ_LBCM_PROTOCOL", "\u534F\u8BAE(&P):"},
	 {"DEPLOY_WIZ_LBCM_HOST", "\u4E3B\u673A(&H):"},
	 {"DEPLOY_WIZ_LBCM_PORT", "\u7AEF\u53E3(&T):"},
	 {"DEPLOY_WIZ_LBCM_OTHER_OPTS", "\u5176\u5B83\u9009\u9879(&O):"},
	 {"DEPLOY_WIZ_BTTE_NET_OPT_BROWSE", "\u6D4F\u89C8(&R)..."},
	 {"DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS", "\u5F53\u524D\u7F51\u7EDC\u9009\u9879:"},
	 {"DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS", "\u5BA2\u6237\u7AEF\u7F51\u7EDC\u9009" +
	                                         "\u9879: {0}"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST", "\u5FC5\u987B\u6307\u5B9A\u4E3B\u673A" +
	                                       "\u3002"},
	 {"DEPLOY_WIZ_WIZT_MLUSER_AND_PWD", "MobiLink \u7528\u6237\u548C\u53E3\u4EE4"},
	 {"DEPLOY_WIZ_WIZD_MLUSER_AND_PWD", "\u5F53\u5BA2\u6237\u7AEF\u8FDE\u63A5" +
	                                    "\u5230 MobiLink \u670D\u52A1\u5668\u4EE5\u8FDB\u884C\u540C\u6B65\u65F6\uFF0C\u53EF\u4F7F\u7528" +
	                                    " MobiLink " +
	                                    "\u7528\u6237\u548C\u53E3\u4EE4\u5BF9\u5176\u8FDB\u884C\u9A8C\u8BC1\u3002\u4E5F\u53EF" +
	                                    "\u4F7F\u7528\u5176\u5B83\u9A8C\u8BC1\u65B9\u6848\uFF0C\u4F46\u662F\u6B64\u5411\u5BFC\u4E0D" +
	                                    "\u652F\u6301\u3002MobiLink " +
	                                    "\u7528\u6237\u4E5F\u53EF\u4EE5\u7528\u4E8E\u5B9A\u4E49\u6BCF" +
	                                    "\u6B21\u8FDC\u7A0B\u63A5\u6536\u7684\u6570\u636E\u5B50\u96C6\u3002"},
	 {"DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE", "\u60A8\u8981\u4F7F" +
	                                                            "\u7528\u4EC0\u4E48 MobiLink \u7528\u6237\u548C\u53E3\u4EE4?"},
	 {"DEPLOY_WIZ_RADC_USE_THESE", "\u4F7F\u7528\u8FD9\u4E9B(&T):"},
	 {"DEPLOY_WIZ_LBCM_MLUSER", "MobiLink \u7528\u6237(&U):"},
	 {"DEPLOY_WIZ_BTTE_USER_BROWSE", "\u6D4F\u89C8(&R)..."},
	 {"DEPLOY_WIZ_LBCM_ML_PSWD", "MobiLink \u53E3\u4EE4(&P):"},
	 {"DEPLOY_WIZ_RADB_USE_MACROS", "\u4F7F\u7528\u8FDC\u7A0B\u4EFB\u52A1\u76F8" +
	                                "\u5E94\u7684\u5B8F\u503C(&M)"},
	 {"DEPLOY_WIZ_SENT_MACRO_DESCRIPTION", "\u6B64\u9009\u9879\u5C06\u751F\u6210" +
	                                       "\u53EF\u4EE5\u901A\u8FC7\u8FDC\u7A0B\u4EFB\u52A1\u5206\u914D\u7684 SQL " +
	                                       "\u811A\u672C\u3002\u5BF9\u5BA2\u6237\u7AEF\u6570\u636E\u5E93\u6267\u884C" +
	                                       "\u811A\u672C\u65F6\uFF0C\u5C06\u4F7F\u7528\u76F8\u5E94\u7684\u503C\u66FF\u6362\u5B8F\u3002"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER", "\u5FC5\u987B\u6307\u5B9A MobiLink" +
	                                         " \u7528\u6237\u3002"},
	 {"DEPLOY_WIZ_TBLC_ML_USER", "MobiLink \u7528\u6237: {0}"},
	 {"DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET", "\nMobiLink \u53E3\u4EE4\u672A\u8BBE\u7F6E\u3002"},
	 {"DEPLOY_WIZ_TBLC_ML_PWD", "\nMobiLink \u53E3\u4EE4: {0}"},
	 {"DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED", "\u5B8F\u5C06\u7528\u4E8E MobiLink" +
	                                         " " +
	                                         "\u7528\u6237\u548C\u53E3\u4EE4\uFF0C\u8BE5\u7528\u6237\u548C\u53E3\u4EE4\u5C06" +
	                                         "\u751F\u6210\u9002\u5408\u4F7F\u7528\u8FDC\u7A0B\u4EFB\u52A1\u8FDB\u884C\u53D1\u5E03\u7684 " +
	                                         "SQL \u811A\u672C\u3002"},
	 {"DEPLOY_WIZ_CHKB_REGISTER_USER", "\u5728\u7EDF\u4E00\u6570\u636E\u5E93\u4E2D" +
	                                   "\u6CE8\u518C\u6B64\u7528\u6237(&E)\u3002\u5141\u8BB8\u540C\u6B65\u5DF2\u6CE8\u518C\u7528\u6237\u3002"},
	 {"DEPLOY_WIZ_WIZT_SYNC_PROFILE", "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6"},
	 {"DEPLOY_WIZ_WIZD_SYNC_PROFILE", "\u5C06\u5728\u8FDC\u7A0B\u6570\u636E\u5E93" +
	                                  "\u4E2D\u521B\u5EFA\u540C\u6B65\u914D\u7F6E\u6587\u4EF6\uFF0C\u8BE5\u8FDC\u7A0B\u6570\u636E\u5E93\u5C06" +
	                                  "\u5305\u542B\u540C\u6B65\u6570\u636E\u5E93\u65F6\u4F7F\u7528\u7684\u9009\u9879\u3002"},
	 {"DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME", "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6" +
	                                       "\u540D\u79F0(&S):"},
	 {"DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS", "\u5176\u5B83\u5BA2\u6237" +
	                                                 "\u7AEF\u540C\u6B65\u9009\u9879(&A):"},
	 {"DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE", "\u6D4F\u89C8(&R)..."},
	 {"DEPLOY_WIZ_LABC_CURRENT_OPTIONS", "\u5F53\u524D\u9009\u9879:"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME", "\u5FC5\u987B\u6307\u5B9A" +
	                                                    "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6\u540D\u79F0\u3002"},
	 {"DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME", "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6" +
	                                       "\u540D\u79F0: {0}"},
	 {"DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS", "\n\u8FDC\u7A0B\u540C\u6B65\u9009\u9879:" +
	                                      " {0}"},
	 {"DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE", "\u8BF7\u52FF\u6267\u884C"},
	 {"DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB", "\u5BF9\u65B0\u8FDC\u7A0B\u6570\u636E" +
	                                        "\u5E93\u6267\u884C"},
	 {"DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB", "\u5BF9\u73B0\u6709\u8FDC\u7A0B" +
	                                             "\u6570\u636E\u5E93\u6267\u884C"},
	 {"DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK", "\u521B\u5EFA\u8FDC\u7A0B\u4EFB\u52A1"},
	 {"DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB", "\u5BF9\u7EDF\u4E00\u6570\u636E\u5E93" +
	                                        "\u6267\u884C"},
	 {"DEPLOY_WIZ_WIZT_PREP_DATABASES", "\u9009\u62E9\u4E3A\u540C\u6B65\u51C6\u5907" +
	                                    "\u6570\u636E\u5E93\u7684\u65B9\u5F0F"},
	 {"DEPLOY_WIZ_WIZD_PREP_DATABASES", "\u9009\u62E9\u5411\u5BFC\u751F\u6210\u7684" +
	                                    " SQL " +
	                                    "\u811A\u672C\u5E94\u7528\u5230\u6570\u636E\u5E93\u7684\u65B9\u5F0F\u3002\u60A8" +
	                                    "\u5C06\u53EF\u4EE5\u5728\u6570\u636E\u5E93\u53D1\u751F\u4EFB\u4F55\u66F4\u6539\u4E4B\u524D\u67E5\u770B\u60A8" +
	                                    "\u7684\u9009\u62E9\u3002"},
	 {"DEPLOY_WIZ_QUEM_CONS_SQL_ACTION", "\u60A8\u60F3\u5BF9\u51C6\u5907\u540C\u6B65" +
	                                     "\u7EDF\u4E00\u6570\u636E\u5E93\u65F6\u521B\u5EFA\u7684 SQL " +
	                                     "\u811A\u672C\u8FDB\u884C\u4F55\u79CD\u64CD\u4F5C(&W)?"},
	 {"DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION", "\u60A8\u60F3\u5BF9\u51C6\u5907\u540C\u6B65" +
	                                       "\u8FDC\u7A0B\u6570\u636E\u5E93\u65F6\u521B\u5EFA\u7684 SQL " +
	                                       "\u811A\u672C\u8FDB\u884C\u4F55\u79CD\u64CD\u4F5C(&H)?"},
	 {"DEPLOY_WIZ_SNTM_REMOTE_CONN_STR", "\u8F93\u5165\u73B0\u6709\u8FDC\u7A0B" +
	                                     "\u6570\u636E\u5E93\u7684\u8FDE\u63A5\u5B57\u7B26\u4E32(&E)\u3002"},
	 {"DEPLOY_WIZ_BTTE_CONSTR_BROWSE", "\u6D4F\u89C8(&R)..."},
	 {"DEPLOY_WIZ_LBCM_TASK_NAME", "\u4EFB\u52A1\u540D\u79F0:"},
	 {"DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME", "\u80FD\u591F\u6267\u884C\u4EFB" +
	                                            "\u52A1\u7684\u6570\u636E\u5E93\u8FDC\u7A0B\u6A21\u5F0F\u540D\u79F0:"},
	 {"DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME", "\u6267\u884C\u4EFB\u52A1\u540E" +
	                                            "\uFF0C\u6570\u636E\u5E93\u7684\u8FDC\u7A0B\u6A21\u5F0F\u540D\u79F0:"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR", "\u5FC5\u987B\u4E3A\u8FDC" +
	                                                  "\u7A0B\u6570\u636E\u5E93\u6307\u5B9A\u8FDE\u63A5\u5B57\u7B26\u4E32\u3002"},
	 {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME", "\u5FC5\u987B\u6307\u5B9A\u4EFB" +
	                                            "\u52A1\u540D\u79F0\u3002"},
	 {"DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME", "\u521B\u5EFA\u8FDC\u7A0B" +
	                                                    "\u4EFB\u52A1\u524D\uFF0C\u5FC5\u987B\u5B9A\u4E49\u8FDC\u7A0B\u6A21\u5F0F\u540D\u79F0\u3002"},
	 {"DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED", "\u5C06\u4E0D\u4F1A\u6267\u884C" +
	                                           "\u4E3A\u540C\u6B65\u51C6\u5907\u7EDF\u4E00\u6570\u636E\u5E93\u7684 SQL\u3002"},
	 {"DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED", "\u5C06\u5BF9\u7EDF\u4E00\u6570" +
	                                               "\u636E\u5E93\u6267\u884C SQL\uFF0C\u4EE5\u4F7F\u5176\u505A\u597D\u540C\u6B65\u51C6\u5907\u3002"},
	 {"DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED", "\u5C06\u4E0D\u4F1A\u6267\u884C\u4E3A" +
	                                          "\u540C\u6B65\u51C6\u5907\u8FDC\u7A0B\u6570\u636E\u5E93\u7684 SQL\u3002"},
	 {"DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED", "\u5C06\u521B\u5EFA\u65B0\u8FDC" +
	                                                "\u7A0B\u6570\u636E\u5E93\u5E76\u6267\u884C SQL\uFF0C\u4EE5\u4F7F\u5176\u505A\u597D\u540C\u6B65" +
	                                                "\u51C6\u5907\u3002"},
	 {"DEPLOY_WIZ_TBLC_NEW_DB_NAME", "\n    \u5C06\u65B0\u6570\u636E\u5E93\u5199" +
	                                 "\u5165: {0}"},
	 {"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED", "\u5C06\u5BF9\u73B0\u6709\u8FDC\u7A0B" +
	                                         "\u6570\u636E\u5E93\u6267\u884C SQL\uFF0C\u4EE5\u4F7F\u5176\u505A\u597D\u540C\u6B65\u51C6\u5907\u3002"},
	 {"DEPLOY_WIZ_TBLC_REM_CONN_STR", "\n    \u8FDC\u7A0B\u6570\u636E\u5E93\u8FDE" +
	                                  "\u63A5\u5B57\u7B26\u4E32: {0}"},
	 {"DEPLOY_WIZ_TBLC_REM_TASK_CREATED", "\u5C06\u521B\u5EFA\u8FDC\u7A0B\u4EFB\u52A1" +
	                                      "\u4EE5\u6267\u884C SQL\uFF0C\u4EE5\u4F7F\u8FDC\u7A0B\u6570\u636E\u5E93\u505A\u597D\u540C\u6B65\u51C6" +
	                                      "\u5907\u3002"},
	 {"DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME", "\n    \u8FDC\u7A0B\u4EFB\u52A1\u540D" +
	                                      "\u79F0: {0}"},
	 {"DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME", "\n     \u6E90\u8FDC\u7A0B" +
	                                               "\u6A21\u5F0F\u540D\u79F0: {0}"},
	 {"DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME", "\n     \u76EE\u6807\u8FDC" +
	                                               "\u7A0B\u6A21\u5F0F\u540D\u79F0: {0}"},
	 {"DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS", "\u9009\u62E9" +
	                                                        "\u6570\u636E\u5E93\u8FDE\u63A5\u9009\u9879"},
	 {"DEPLOY_WIZ_BTTN_OK", "\u786E\u5B9A"},
	 {"DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES", "\u5047\u8BBE\u8FDC\u7A0B" +
	                                                 "\u6570\u636E\u5E93\u5DF2\u5305\u542B\u8981\u540C\u6B65\u7684\u8868\u3002"},
	 {"DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES", "\u67E5\u770B\u60A8\u7684\u9009\u62E9"},
	 {"DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES", "\u5DF2\u4E3A\u60A8\u751F\u6210 " +
	                                         "SQL " +
	                                         "\u811A\u672C\uFF0C\u4F46\u5C1A\u672A\u66F4\u6539\u6570\u636E\u5E93\u3002\u67E5" +
	                                         "\u770B\u60A8\u7684\u9009\u62E9\u3002\u53EF\u4EE5\u67E5\u770B\u751F\u6210\u7684 " +
	                                         "SQL " +
	                                         "\u811A\u672C\u3002\u5982\u679C\u5DF2\u9009\u62E9\u8BE5\u9009\u9879\uFF0C\u5219" +
	                                         "\u5355\u51FB\u201C\u5B8C\u6210\u201D\u540E\uFF0CSQL " +
	                                         "\u811A\u672C\u5C06\u5E94\u7528\u5230\u60A8\u7684\u6570\u636E\u5E93" +
	                                         "\u4E2D\u3002"},
	 {"DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT", "\u8FDC\u7A0B SQL \u811A\u672C:"},
	 {"DEPLOY_WIZ_BTTN_REMOTE_VIEW", "\u89C6\u56FE(&V)"},
	 {"DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT", "\u7EDF\u4E00 SQL \u811A\u672C:"},
	 {"DEPLOY_WIZ_BTTN_CONS_VIEW", "\u67E5\u770B(&W)"},
	 {"DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN", "\u65E0\u6CD5\u5C06\u6982" +
	                                              "\u89C8\u6587\u4EF6\u5199\u5165 {0}: {1}"},
	 {"DEPLOY_WIZ_TBLC_SUMMARY_CREATED", "\u6B64\u6982\u89C8\u5728 {0} " +
	                                     "\u4E0A\u521B\u5EFA\n"},
	 {"DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO", "\u6B64\u6982\u89C8\u5DF2\u4FDD\u5B58" +
	                                      "\u5230 {0}"},
	 {"DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED", "\u65E0\u6CD5\u4FDD\u5B58\u6B64" +
	                                       "\u6982\u89C8\u3002"},
	 {"DEPLOY_USERS_WINT_MOBILINK_USERS", "MobiLink \u7528\u6237"},
	 {"DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS", "\u65E0\u6CD5\u540C\u65F6\u8BBE\u7F6E" +
	                                              " '{0}' \u548C '{1}' \u9009\u9879\u3002"},
	 {"DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE", "'{0}' \u9009\u9879\u7684" +
	                                              "\u503C\u65E0\u6548\u3002"},
	 {"DEPLOY_OPTBASE_TBLH_OPTION", "\u9009\u9879"},
	 {"DEPLOY_OPTBASE_TBLT_OPTION", "\u9009\u9879"},
	 {"DEPLOY_OPTBASE_TBLH_DESCRIPTION", "\u8BF4\u660E"},
	 {"DEPLOY_OPTBASE_TBLT_DESCRIPTION", "\u8BF4\u660E"},
	 {"DEPLOY_OPTBASE_TBLH_VALUE", "\u503C"},
	 {"DEPLOY_OPTBASE_TBLT_VALUE", "\u503C"},
	 {"DEPLOY_DBSYNCOPT_CMBO_TRUE", "\u771F"},
	 {"DEPLOY_DBSYNCOPT_CMBO_FALSE", "\u5047"},
	 {"DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC", "\u53D1\u9001\u5230 " +
	                                                     "MobiLink \u670D\u52A1\u5668\u7684\u9A8C\u8BC1\u53C2\u6570"},
	 {"DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC", "\u8981\u5E94\u7528" +
	                                                    "\u7684\u4E0B\u8F7D\u6587\u4EF6\u540D\u79F0"},
	 {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC", "\u540E\u53F0\u540C\u6B65"},
	 {"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC", "\u540E\u53F0\u91CD\u8BD5" +
	                                                 "\u6B21\u6570"},
	 {"DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC", "\u91CD\u65B0\u5F00\u59CB\u4EE5" +
	                                             "\u524D\u5931\u8D25\u7684\u4E0B\u8F7D"},
	 {"DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC", "\u8981\u521B\u5EFA" +
	                                                     "\u7684\u4E0B\u8F7D\u6587\u4EF6\u540D\u79F0"},
	 {"DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC", "\u8981\u5305\u542B\u5728" +
	                                                    "\u4E0B\u8F7D\u6587\u4EF6\u4E2D\u7684\u9644\u52A0\u4FE1\u606F"},
	 {"DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC", "\u6267\u884C\u4EC5" +
	                                                      "\u4E0B\u8F7D\u540C\u6B65"},
	 {"DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC", "\u4E0B\u8F7D\u8BFB\u53D6" +
	                                               "\u5927\u5C0F(\u4EE5\u5B57\u8282\u4E3A\u5355\u4F4D)"},
	 {"DEPLOY_DBSYNCOPT_TBLC_EXTENDED_OPTIONS_DESC", "\u6269\u5C55\u9009\u9879"},
	 {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC", "\u5FFD\u7565\u6302\u63A5\u8FC7" +
	                                                "\u7A0B\u4E2D\u51FA\u73B0\u7684\u9519\u8BEF"},
	 {"DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC", "\u5FFD\u7565\u8C03\u5EA6" +
	                                                  "\u8BF4\u660E"},
	 {"DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC", "\u5220\u9664\u4E0E\u963B" +
	                                                 "\u585E\u540C\u6B65\u7684\u9501\u7684\u8FDE\u63A5"},
	 {"DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC", "\u91CD\u547D\u540D\u65E5\u5FD7" +
	                                          "\u524D\u6240\u9700\u7684\u65E5\u5FD7\u6587\u4EF6\u6700\u5C0F\u5927\u5C0F"},
	 {"DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC", "\u5982\u679C\u8FDC\u7A0B\u8FDB\u7A0B" +
	                                       "\u591A\u4E8E\u7EDF\u4E00\u8FDB\u7A0B\uFF0C\u5219\u4F7F\u7528\u8FDC\u7A0B\u8FDB\u7A0B"},
	 {"DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC", "\u5982\u679C\u8FDC\u7A0B\u8FDB\u7A0B" +
	                                       "\u5C11\u4E8E\u7EDF\u4E00\u8FDB\u7A0B\uFF0C\u5219\u4F7F\u7528\u8FDC\u7A0B\u8FDB\u7A0B"},
	 {"DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC", "\u6267\u884C\u4E8B" +
	                                                      "\u52A1\u6027\u4E0A\u8F7D"},
	 {"DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC", "\u5728\u5E94\u7528" +
	                                                          "\u4E0B\u8F7D\u6587\u4EF6\u65F6\u66F4\u65B0\u8FDC\u7A0B\u4E16\u4EE3\u53F7"},
	 {"DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC", "\u6267\u884C\u4EC5\u4E0A\u8F7D" +
	                                            "\u540C\u6B65"},
	 {"DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC", "\u8981\u4E0A\u8F7D\u7684" +
	                                                    "\u9884\u8BA1\u884C\u6570"},
	 {"DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC", "\u8BE6\u7EC6\u7A0B\u5EA6\u9009\u9879"},
	 {"DEPLOY_EXTOPT_TBLC_BUFFER_DNLD", "\u5E94\u7528\u524D\u7F13\u51B2\u4E0B\u8F7D" +
	                                    "\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY", "\u68C0\u6D4B\u5230\u51B2\u7A81\u65F6" +
	                                       "\u7684\u91CD\u8BD5\u6B21\u6570\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_OFFLINE_DIR", "\u5305\u542B\u8131\u673A\u4E8B\u52A1" +
	                                    "\u65E5\u5FD7\u7684\u76EE\u5F55\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT", "\u51FA\u9519\u65F6\u5411" +
	                                           " MobiLink " +
	                                           "\u670D\u52A1\u5668\u53D1\u9001\u7684\u8F93\u51FA\u65E5\u5FD7\u5B57\u8282\u6570" +
	                                           "\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS", "\u4E0B\u8F7D\u65F6\u89E6\u53D1\u89E6" +
	                                      "\u53D1\u5668\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_HOVER_RESCAN", "\u505C\u7559\u65F6\u5141\u8BB8\u653E" +
	                                     "\u5F03\u5185\u5B58\u7684\u6700\u5927\u5B57\u8282\u6570\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_INCREMENT", "\u589E\u91CF\u4E0A\u8F7D\u7684\u6700\u5C0F" +
	                                  "\u589E\u91CF\u626B\u63CF\u91CF\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_LOCKTABLE", "\u63A7\u5236\u4ECE\u6B63\u5728\u540C\u6B65" +
	                                  "\u7684\u8868\u4E0A\u83B7\u5F97\u7684\u9501\u7684\u7C7B\u578B\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR", "\u5305\u542B\u8131\u673A\u955C\u50CF" +
	                                       "\u4E8B\u52A1\u65E5\u5FD7\u7684\u76EE\u5F55\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP", "\u542F\u52A8\u65F6\u4E0D\u8981" +
	                                           "\u6267\u884C\u8C03\u5EA6\u540C\u6B65\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_DISABLE_POLLING", "\u7981\u7528\u540C\u6B65\u4E4B\u95F4" +
	                                        "\u7684\u4E8B\u52A1\u65E5\u5FD7\u626B\u63CF\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_POLLING_PERIOD", "\u540C\u6B65\u4E4B\u95F4\u65E5\u5FD7" +
	                                       "\u626B\u63CF\u7684\u95F4\u9694\u65F6\u95F4\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK", "\u5411 MobiLink \u670D\u52A1\u5668\u53D1" +
	                                      "\u9001\u4E0B\u8F7D\u786E\u8BA4\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_SCHEDULE", "\u540C\u6B65\u8C03\u5EA6\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS", "\u4E0A\u8F7D\u65F6\u53D1\u9001\u89E6" +
	                                      "\u53D1\u5668\u64CD\u4F5C\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER", "\u68C0\u67E5\u57FA\u4E8E\u8FDC" +
	                                         "\u7A0B\u5916\u952E\u7EA6\u675F\u7684 TableOrder " +
	                                         "\u503C\u3002"},
	 {"DEPLOY_EXTOPT_TBLC_TABLEORDER", "\u4E0A\u8F7D\u65F6\u8868\u7684\u987A" +
	                                   "\u5E8F\u3002"},
	 {"DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE", "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6"},
	 {"DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS", "\u6269\u5C55\u9009\u9879"},
	 {"DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS", "SQL" +
	                                                                        " Anywhere " +
	                                                                        "\u5BA2\u6237\u7AEF\u540C\u6B65\u9009\u9879"},
	 {"DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO", "\u65E0\u6CD5\u540C" +
	                                                       "\u65F6\u5C06 '{0}' \u548C '{1}' \u9009\u9879\u8BBE\u7F6E\u4E3A '{2}'\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN", "\u5F53\u9009\u9879 '{1}' \u8BBE" +
	                                                   "\u7F6E\u4E3A '{2}' \u65F6\uFF0C\u65E0\u6CD5\u8BBE\u7F6E\u9009\u9879 '{0}'\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE", "'{0}' \u9009\u9879\u7684\u503C" +
	                                             "\u65E0\u6548\u3002\u8BE5\u503C\u5FC5\u987B\u4E3A -1 \u6216\u975E\u8D1F\u6574\u6570\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET", "\u8BBE\u7F6E '{1}' \u9009\u9879\u540E" +
	                                           "\uFF0C\u5FC5\u987B\u8BBE\u7F6E '{0}' \u9009\u9879\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE", "'{0}' \u9009\u9879" +
	                                                        "\u7684\u503C\u65E0\u6548\u3002\u6307\u5B9A\u4E00\u4E2A\u6B63\u6574\u6570\uFF0C" +
	                                                        "\u53EF\u540E\u63A5 K \u6216 M\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE", "'{0}' \u9009\u9879\u7684" +
	                                                    "\u503C\u65E0\u6548\u3002\u6307\u5B9A\u4E00\u4E2A\u6B63\u6574\u6570\uFF0C\u540E\u53EF\u63A5 " +
	                                                    "S\u3001M\u3001H \u6216 D\u3002"},
	 {"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY", "'{0}' \u9009\u9879\u7684" +
	                                                       "\u503C\u65E0\u6548\u3002\u6307\u5B9A\u7531\u4EE5\u4E0B\u4E00\u9879\u6216\u591A\u9879\u7EC4\u6210\u7684" +
	                                                       "\u5217\u8868\uFF0C\u5E76\u7528\u9017\u53F7\u9694\u5F00:basic\u3001high\u3001connect_str\u3001row_cnt" +
	                                                       "\u3001options\u3001ml_password\u3001row_data\u3002"},

	 {"DEPLOY_NETOPT_CMBO_ZLIB", "zlib"},
	 {"DEPLOY_NETOPT_CMBO_NONE", "\u65E0"},
	 {"DEPLOY_NETOPT_CMBO_RSA", "rsa"},
	 {"DEPLOY_NETOPT_CMBO_ON", "\u5F00"},
	 {"DEPLOY_NETOPT_CMBO_OFF", "\u5173"},
	 {"DEPLOY_NETOPT_CMBO_Y", "y"},
	 {"DEPLOY_NETOPT_CMBO_N", "n"},
	 {"DEPLOY_NETOPT_CMBO_VER_10", "1.0"},
	 {"DEPLOY_NETOPT_CMBO_VER_11", "1.1"},
	 {"DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC", "\u5199\u5165\u65F6\u8981\u7F13" +
	                                         "\u51B2\u7684\u6700\u5927\u5B57\u8282\u6570"},
	 {"DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC", "\u53EF\u63A5\u53D7\u670D\u52A1" +
	                                          "\u5668\u8BC1\u4E66\u4E2D\u7684\u2018\u7EC4\u7EC7\u2019\u5B57\u6BB5\u7684\u503C"},
	 {"DEPLOY_NETOPT_TBLC_CERT_NAME_DESC", "\u53EF\u63A5\u53D7\u670D\u52A1\u5668" +
	                                       "\u8BC1\u4E66\u4E2D\u7684\u2018\u516C\u7528\u540D\u2019\u5B57\u6BB5\u7684\u503C"},
	 {"DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC", "\u53EF\u63A5\u53D7\u670D\u52A1\u5668" +
	                                       "\u8BC1\u4E66\u4E2D\u7684\u2018\u7EC4\u7EC7\u5355\u4F4D\u2019\u5B57\u6BB5\u7684\u503C"},
	 {"DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC", "\u5C06\u5BA2\u6237\u7AEF\u7AEF\u53E3" +
	                                         "\u9650\u5236\u5728\u6307\u5B9A\u8303\u56F4\u5185"},
	 {"DEPLOY_NETOPT_TBLC_COMPRESSION_DESC", "\u9009\u62E9\u6570\u636E\u538B\u7F29" +
	                                         "\u7C7B\u578B\u3002"},
	 {"DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC", "\u81EA\u5B9A\u4E49 HTTP \u6807\u5934"},
	 {"DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC", "\u7AEF\u5BF9\u7AEF\u52A0\u5BC6\u7C7B" +
	                                       "\u578B"},
	 {"DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC", "\u7AEF\u5BF9\u7AEF\u52A0\u5BC6" +
	                                            "\u7684\u516C\u5171\u5BC6\u94A5\u6587\u4EF6"},
	 {"DEPLOY_NETOPT_TBLC_FIPS_DESC", "\u4F7F\u7528 FIPS 140-2 " +
	                                  "\u8BA4\u8BC1\u7684\u52A0\u5BC6"},
	 {"DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC", "\u5C06 HTTP \u54CD\u5E94" +
	                                                   "\u8BFB\u5165\u7F13\u51B2\u533A"},
	 {"DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC", "HTTP \u670D\u52A1\u5668\u7684\u53E3" +
	                                           "\u4EE4"},
	 {"DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC", "HTTP \u4EE3\u7406\u7684\u53E3" +
	                                                 "\u4EE4"},
	 {"DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC", "HTTP \u4EE3\u7406\u7684\u7528" +
	                                               "\u6237 ID"},
	 {"DEPLOY_NETOPT_TBLC_HTTP_USER_DESC", "HTTP \u670D\u52A1\u5668\u7684\u53E3" +
	                                       "\u4EE4"},
	 {"DEPLOY_NETOPT_TBLC_IDENTITY_DESC", "\u5BA2\u6237\u7AEF\u6807\u8BC6\u6587" +
	                                      "\u4EF6"},
	 {"DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC", "\u516C\u5171\u8BC1\u4E66\u7684" +
	                                           "\u516C\u7528\u540D"},
	 {"DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC", "\u6807\u8BC6\u6587\u4EF6\u7684\u53E3" +
	                                               "\u4EE4"},
	 {"DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC", "\u7528\u4E8E\u901A\u4FE1" +
	                                                  "\u7684\u7F51\u7EDC\u9002\u914D\u5668\u3002"},
	 {"DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC", "\u5728\u540C\u6B65\u5B8C\u6210\u4E4B" +
	                                        "\u540E\u4FDD\u6301\u7F51\u7EDC\u8FDE\u63A5\u7684\u6253\u5F00\u72B6\u6001\u3002"},
	 {"DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC", "\u8FDE\u63A5\u5C1D\u8BD5\u5931\u8D25" +
	                                          "\u65F6\u4F7F\u7528\u7684\u7F51\u7EDC\u540D\u79F0\u3002"},
	 {"DEPLOY_NETOPT_TBLC_PERSISTENT_DESC", "\u5BF9\u6240\u6709\u8BF7\u6C42\u4F7F" +
	                                        "\u7528\u5355\u4E00\u8FDE\u63A5"},
	 {"DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC", "\u4EE3\u7406\u670D\u52A1\u5668\u7684" +
	                                        "\u4E3B\u673A\u540D\u6216 IP"},
	 {"DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC", "\u4EE3\u7406\u670D\u52A1\u5668\u7684" +
	                                        "\u7AEF\u53E3"},
	 {"DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC", "\u4EE5\u9017\u53F7\u5206\u9694\u7684" +
	                                        " cookie " +
	                                        "\u5217\u8868"},
	 {"DEPLOY_NETOPT_TBLC_TIMEOUT_DESC", "\u4EE5\u79D2\u4E3A\u5355\u4F4D\u7684\u7F51" +
	                                     "\u7EDC\u8D85\u65F6"},
	 {"DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC", "\u4F7F\u7528\u7684\u52A0\u5BC6\u65B9" +
	                                      "\u6CD5"},
	 {"DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC", "\u5305\u542B\u53D7\u4FE1\u4EFB\u6839" +
	                                          "\u8BC1\u4E66\u5217\u8868\u7684\u6587\u4EF6"},
	 {"DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC", "\u6DFB\u52A0\u5230 " +
	                                        "URL " +
	                                        "\u7684\u540E\u7F00"},
	 {"DEPLOY_NETOPT_TBLC_VERSION_DESC", "\u4F7F\u7528\u7684 HTTP \u7248\u672C"},
	 {"DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC", "\u8BBE\u7F6E\u7528\u4E8E" +
	                                                "\u4E0B\u8F7D\u7684\u538B\u7F29\u7A97\u53E3"},
	 {"DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC", "\u8BBE\u7F6E\u7528\u4E8E" +
	                                                "\u4E0A\u8F7D\u7684\u538B\u7F29\u7A97\u53E3"},
	 {"DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS", "\u5BA2\u6237\u7AEF\u7F51\u7EDC" +
	                                               "\u9009\u9879"},
	 {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT", "'{0}' \u9009\u9879\u7684" +
	                                                  "\u503C\u65E0\u6548\u3002\u503C\u4EE5 nnnnn[-mmmmmm] " +
	                                                  "\u7684\u5F62\u5F0F\u63D0\u4F9B\u3002"},
	 {"DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE", "'{0}' \u9009\u9879\u7684" +
	                                                  "\u503C\u65E0\u6548\u3002\u6307\u5B9A\u4E00\u4E2A\u6B63\u6574\u6570\uFF0C\u540E" +
	                                                  "\u53EF\u63A5 K\u3001M \u6216 G\u3002"},
	 {"DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET", "\u5F53 '{1}' \u8BBE\u7F6E\u4E3A " +
	                                             "'{2}' \u65F6\uFF0C\u5FC5\u987B\u6307\u5B9A '{0}'\u3002"},
	 {"DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS", "\u9009\u9879 '{0}' \u548C '{1}' " +
	                                          "\u5FC5\u987B\u540C\u65F6\u8BBE\u7F6E\u6216\u540C\u65F6\u53D6\u6D88\u8BBE\u7F6E\u3002"},
	 {"DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET", "\u5982\u679C\u6307\u5B9A '{2}'" +
	                                                " \u9009\u9879\uFF0C\u5219\u5FC5\u987B\u5C06 '{0}' \u8BBE\u7F6E\u4E3A '{1}'\u3002"},
	 {"DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY", "\u5982\u679C\u6307\u5B9A '{1}' " +
	                                          "\u9009\u9879\uFF0C\u5219\u5FC5\u987B\u6307\u5B9A '{0}' \u9009\u9879\u3002"},
	 {"DEPLOY_NETOPT_ERRM_MUST_SET_FIPS", "\u5982\u679C\u6307\u5B9A '{2}' \u9009" +
	                                      "\u9879\uFF0C\u5219\u5FC5\u987B\u5C06 '{0}' \u8BBE\u7F6E\u4E3A '{1}'\u3002"},
	 {"DEPLOY_NETOPT_ERRM_NOT_COMPATIBLE_WITH_FIPS", "\u5F53 '{0}' \u8BBE\u7F6E" +
	                                                 "\u4E3A '{1}' \u65F6\uFF0C'{2}' \u9009\u9879\u65E0\u6CD5\u8BBE\u7F6E\u4E3A '{3}'\u3002"},

	 {"DEPLOY_ULOPT_CMBO_TRUE", "\u771F"},
	 {"DEPLOY_ULOPT_CMBO_FALSE", "\u5047"},
	 {"DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC", "\u5141\u8BB8\u4E0B\u8F7D" +
	                                                 "\u5177\u6709\u76F8\u540C\u4E3B\u952E\u7684\u591A\u4E2A\u884C\u3002"},
	 {"DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC", "\u53D1\u9001\u5230 MobiLink " +
	                                      "\u670D\u52A1\u5668\u7684\u9A8C\u8BC1\u53C2\u6570"},
	 {"DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC", "\u5728\u540C\u6B65\u671F\u95F4" +
	                                            "\u6267\u884C\u9644\u52A0\u68C0\u67E5\u70B9"},
	 {"DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC", "\u91CD\u65B0\u5F00\u59CB\u4EE5" +
	                                             "\u524D\u5931\u8D25\u7684\u4E0B\u8F7D"},
	 {"DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC", "\u9632\u6B62\u5176\u5B83" +
	                                               "\u7EBF\u7A0B\u5728\u540C\u6B65\u671F\u95F4\u8BBF\u95EE\u6570\u636E\u5E93"},
	 {"DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC", "\u6267\u884C\u4EC5\u4E0B\u8F7D" +
	                                         "\u540C\u6B65"},
	 {"DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC", "\u51FA\u73B0\u901A\u4FE1" +
	                                                "\u9519\u8BEF\u65F6\u4E0D\u56DE\u9000\u4E0B\u8F7D"},
	 {"DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC", "\u4E0A\u8F7D\u65F6\u5C06\u5217" +
	                                            "\u540D\u79F0\u53D1\u9001\u5230 MobiLink " +
	                                            "\u670D\u52A1\u5668"},
	 {"DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC", "\u5411 MobiLink " +
	                                            "\u670D\u52A1\u5668\u53D1\u9001\u4E0B\u8F7D\u786E\u8BA4"},
	 {"DEPLOY_ULOPT_TBLC_TABLEORDER_DESC", "\u6307\u5B9A\u4E0A\u8F7D\u65F6\u8868" +
	                                       "\u7684\u987A\u5E8F"},
	 {"DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC", "\u6267\u884C\u4EC5\u4E0A\u8F7D\u540C" +
	                                       "\u6B65"},
	 {"DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS", "UltraLite " +
	                                                                "\u5BA2\u6237\u7AEF\u540C\u6B65\u9009\u9879"},
	 {"DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS", "\u65E0\u6CD5\u540C\u65F6\u5C06 " +
	                                            "'{0}' \u548C '{1}' \u9009\u9879\u8BBE\u7F6E\u4E3A '{2}'\u3002"},

	 {"DEPLOY_WARN_GENERIC_DBMS", "\u65E0\u6CD5\u4E3A\u6570\u636E\u5E93\u7C7B\u578B " +
	                              "'{0}' \u9A8C\u8BC1\u6216\u5B89\u88C5 MobiLink " +
	                              "\u7CFB\u7EDF\u8BBE\u7F6E\uFF0C\u56E0\u6B64\u60A8\u5FC5\u987B\u81EA\u5DF1\u51C6\u5907\u6570\u636E" +
	                              "\u5E93\u624D\u53EF\u7EE7\u7EED\u8FDB\u884C\u3002 \u662F\u5426\u5047\u8BBE\u5DF2\u7ECF\u4E3A " +
	                              "MobiLink " +
	                              "\u8BBE\u7F6E\u4E86\u6570\u636E\u5E93\uFF1F"},
	 {"DEPLOY_WARN_UNMATCHED_MLSETUP", "MobiLink " +
	                                   "\u7CFB\u7EDF\u5C1A\u672A\u5B89\u88C5\uFF0C\u6216\u8005\u4E0E\u8981\u6C42\u7684" +
	                                   "\u7248\u672C\u4E0D\u7B26\uFF0C\u56E0\u6B64\u90E8\u7F72\u53EF\u80FD\u5931\u8D25\u3002 " +
	                                   "\u662F\u5426\u5047\u8BBE\u5DF2\u7ECF\u4E3A MobiLink " +
	                                   "\u6B63\u786E\u5730\u8BBE\u7F6E\u4E86\u6570\u636E\u5E93\u5E76\u4E14\u4ECD" +
	                                   "\u8981\u7EE7\u7EED\uFF1F"},
	 {"DEPLOY_ERRM_INVALID_MAPPING", "\u6A21\u578B\u81F3\u5C11\u5305\u542B\u4E00" +
	                                 "\u4E2A\u65E0\u6548\u7684\u8868\u6620\u5C04\u3002\u8BF7\u5728\u90E8\u7F72\u6A21\u578B\u524D\u4FEE" +
	                                 "\u6B63\u6216\u5220\u9664\u4EFB\u4F55\u65E0\u6548\u7684\u6620\u5C04\u3002"},
	 {"DEPLOY_ERRM_NO_TABLE_MAPPING", "\u6A21\u578B\u4E0D\u5177\u6709\u8868\u6620" +
	                                  "\u5C04\u3002\u90E8\u7F72\u6A21\u578B\u524D\u6DFB\u52A0\u8868\u6620\u5C04\u3002"},
	 {"DEPLOY_WARN_GENERATED_SCRIPT_ERROR", "\u540C\u6B65\u6A21\u578B\u81F3\u5C11" +
	                                        "\u6709\u4E00\u4E2A\u751F\u6210\u4E8B\u4EF6\u51FA\u73B0\u9519\u8BEF\u3002\u8BF7\u53C2\u89C1\u201C\u4E8B" +
	                                        "\u4EF6\u201D\u9875\u9762\u67E5\u770B\u9519\u8BEF\u5E76\u6839\u636E\u8BE5\u9875\u9762\u6216\u201C\u6620" +
	                                        "\u5C04\u201D\u9875\u9762\u4FEE\u6B63\u9519\u8BEF\uFF0C\u7136\u540E\u518D\u8FDB\u884C\u90E8\u7F72\u3002"},
	 {"DEPLOY_ERRM_SCRIPT_ERROR", "\u540C\u6B65\u6A21\u578B\u81F3\u5C11\u6709\u4E00" +
	                              "\u4E2A\u4E8B\u4EF6\u51FA\u73B0\u9519\u8BEF\u3002\u8BF7\u53C2\u89C1\u201C\u4E8B\u4EF6\u201D\u9875\u9762\u67E5" +
	                              "\u770B\u9519\u8BEF\u5E76\u6839\u636E\u8BE5\u9875\u9762\u6216\u201C\u6620\u5C04\u201D\u9875\u9762\u4FEE" +
	                              "\u6B63\u9519\u8BEF\uFF0C\u7136\u540E\u518D\u8FDB\u884C\u90E8\u7F72\u3002"},
	 {"DEPLOY_SENC_SCRIPT_ERROR_DETAILS", "\u6709\u9519\u8BEF\u7684\u4E8B\u4EF6:"},
	 {"DEPLOY_ERRM_EMPTY_SCHEMA", "\u65E0\u6CD5\u88C5\u8F7D\u6A21\u5F0F\uFF0C" +
	                              "\u6216\u8005\u6A21\u5F0F\u6CA1\u6709\u8868\u3002\u9009\u62E9\u53E6\u4E00\u4E2A\u6570\u636E\u5E93\u3002"},
	 {"DEPLOY_ERRM_SYNC_PROFILE_NAME", "\u540C\u6B65\u914D\u7F6E\u6587\u4EF6\u540D" +
	                                   "\u79F0\u7684\u957F\u5EA6\u5FC5\u987B\u5C0F\u4E8E 128 " +
	                                   "\u5B57\u8282\u3002"},
	 {"DEPLOY_ERRM_USER_NAME", "MobiLink \u7528\u6237\u540D\u7684\u957F\u5EA6" +
	                           "\u5FC5\u987B\u5C0F\u4E8E 128 \u5B57\u8282\u3002"},
	 {"DEPLOY_ERRM_INCOMPATIBLE_CONSOLIDATED_SCHEMA", "\u5DF2\u8FDE\u63A5\u6570" +
	                                                  "\u636E\u5E93\u7684\u6A21\u5F0F\u4E0E\u540C\u6B65\u6A21\u578B\u7684\u7EDF\u4E00\u6A21\u5F0F\u4E0D" +
	                                                  "\u5339\u914D\u3002 \u9009\u62E9\u53E6\u4E00\u4E2A\u6570\u636E\u5E93\u6216\u5728\u540C" +
	                                                  "\u6B65\u6A21\u578B\u4E0B\u66F4\u65B0\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"DEPLOY_ERRM_INCOMPATIBLE_REMOTE_SCHEMA", "\u5DF2\u8FDE\u63A5\u6570\u636E" +
	                                            "\u5E93\u7684\u6A21\u5F0F\u4E0E\u540C\u6B65\u6A21\u578B\u7684\u8FDC\u7A0B\u6A21\u5F0F\u4E0D\u5339" +
	                                            "\u914D\u3002 \u9009\u62E9\u53E6\u4E00\u4E2A\u6570\u636E\u5E93\u6216\u5728\u540C\u6B65\u6A21\u578B" +
	                                            "\u4E0B\u66F4\u65B0\u8FDC\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F\u3002"},
	 {"DEPLOY_ERRM_UL_COLUMN_SUBSET", "\u65E0\u6CD5\u90E8\u7F72\u5230 UltraLite" +
	                                  " \u8FDC\u7A0B\u6570\u636E\u5E93\uFF0C" +
	                                  "\u56E0\u4E3A\u4E00\u4E9B\u540C\u6B65\u8868\u6CA1\u6709\u540C\u6B65\u6240\u6709\u5217" +
	                                  "\u3002 \u67E5\u770B\u5E26\u672A\u540C\u6B65\u5217\u7684\u8868\u5217\u8868\u7684\u8BE6\u7EC6\u4FE1" +
	                                  "\u606F\u3002"},
	 {"DEPLOY_ERRM_NON_UL_TYPE", "\u8FDC\u7A0B\u6A21\u5F0F\u5305\u542B\u7684\u5217" +
	                             "\u5177\u6709 UltraLite \u4E0D\u652F\u6301\u7684\u7C7B\u578B\u3002"},
	 {"DEPLOY_WARN_UL_NATIONAL_CHAR", "\u65B0 UltraLite \u8FDC\u7A0B\u6570\u636E" +
	                                  "\u5E93\u7684 NCHAR \u548C NVARCHAR \u5217\u4F7F\u7528 CHAR \u6216 " +
	                                  "VARCHAR\uFF0C\u6700\u5927\u957F\u5EA6\u4E3A {0} " +
	                                  "\u5B57\u8282\u3002\u8FDC\u7A0B\u6A21\u5F0F\u5305\u542B\u7684 NCHAR " +
	                                  "\u6216 NVARCHAR " +
	                                  "\u5217\u7684\u5B57\u7B26\u957F\u5EA6\u5141\u8BB8\u503C\u5927\u4E8E " +
	                                  "{0} " +
	                                  "\u4E2A\u5B57\u8282\uFF0C\u56E0\u6B64\u4E0B\u8F7D\u503C\u53EF\u80FD" +
	                                  "\u9020\u6210\u622A\u65AD\u9519\u8BEF\u3002"},
	 {"DEPLOY_WARN_UL_SPATIAL_SUBSET", "\u8FDC\u7A0B\u6A21\u5F0F\u4E2D\u7684\u67D0" +
	                                   "\u4E9B\u7A7A\u95F4\u5217\u672A\u9650\u5236\u4E3A\u70B9\u503C\uFF0C" +
	                                   "\u4F46 UltraLite " +
	                                   "\u6570\u636E\u5E93\u4E2D\u7684\u7A7A\u95F4\u5217\u9650\u5236\u4E3A\u70B9" +
	                                   "\u503C\u3002\u53EA\u80FD\u5C06\u70B9\u503C\u4E0B\u8F7D\u5230\u8FD9\u4E9B\u5217\u3002"},
	 {"DEPLOY_WARN_UL_VARBIT_CONVERTED", "\u8FDC\u7A0B\u6A21\u5F0F\u5305\u542B " +
	                                     "UltraLite \u4E0D\u652F\u6301\u7684 VARBIT " +
	                                     "\u6216 LONG VARBIT " +
	                                     "\u5217\u3002\u8FD9\u4E9B\u5217\u5C06\u8F6C\u6362\u4E3A VARCHAR " +
	                                     "\u6216 LONG VARCHAR \u5217\u3002"},
	 {"DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT", "UltraLite " +
	                                        "\u4E0D\u652F\u6301\u8FDC\u7A0B\u6A21\u5F0F\u4E2D\u7684\u67D0\u4E9B\u5217\u7F3A\u7701\u503C" +
	                                        "\uFF0C\u56E0\u6B64 UltraLite " +
	                                        "\u6570\u636E\u5E93\u4E2D\u7684\u8FD9\u4E9B\u5217\u5C06\u6CA1\u6709\u7F3A\u7701\u503C\u3002" +
	                                        "\u67E5\u770B\u65E0\u6CD5\u590D\u5236\u7684\u5217\u7F3A\u7701\u503C\u7684\u8BE6\u7EC6\u4FE1\u606F\u3002"},
	 {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1", "\u90E8\u7F72\u6B64\u540C\u6B65\u6A21" +
	                                           "\u578B\u5C06\u4E2D\u65AD\u4E0B\u9762\u5217\u51FA\u7684\u5DF2\u90E8\u7F72"},
	 {"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2", "\u5230\u7EDF\u4E00\u6570\u636E\u5E93" +
	                                           "\u7684\u811A\u672C\u7248\u672C\u3002\u663E\u793A\u7684\u540C\u6B65\u6A21\u578B\u662F\u63A8\u65AD" +
	                                           "\u4EA7\u751F\u7684\uFF0C\u53EF\u80FD\u4E0D\u6B63\u786E\u3002"},
	 {"DEPLOY_TBLH_SCRIPT_VER", "\u811A\u672C\u7248\u672C"},
	 {"DEPLOY_TBLH_SYNC_MODEL", "\u540C\u6B65\u6A21\u578B"},
	 {"DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY", "\u662F\u5426\u4ECD\u8981\u90E8\u7F72?"},
	 {"DEPLOY_WINT_CONFLICTING_SYNC_MODEL", "\u51B2\u7A81\u540C\u6B65\u6A21\u578B"},
	 {"DEPLOY_TBLC_UNKNOWN_SYNC_MODEL", "\uFF08\u672A\u77E5\uFF09"},
	 {"DEPLOY_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "\u6B63\u5728\u88C5\u8F7D" +
	                                                 "\u7EDF\u4E00\u6570\u636E\u5E93\u6A21\u5F0F"},
	 {"DEPLOY_WIZ_WINT_LOADING_REMOTE_SCHEMA", "\u6B63\u5728\u88C5\u8F7D\u8FDC" +
	                                           "\u7A0B\u6570\u636E\u5E93\u6A21\u5F0F"},
	 {"TOTD_MLPROJECT", "\u5728\u7248\u672C 12 " +
	                   "\u4E2D\u65B0\u589E\u4E86 MobiLink " +
	                   "\u9879\u76EE\u3002MobiLink " +
	                   "\u9879\u76EE\u662F\u7528\u6237\u5B9A\u4E49\u7684\u76F8\u5173\u7EDF\u4E00" +
	                   "\u6570\u636E\u5E93\u3001\u540C\u6B65\u6A21\u578B\u548C\u8FDC\u7A0B\u4EFB" +
	                   "\u52A1\u7684\u96C6\u5408\u3002"},
	 {"TOTD_SQLPASSTHRU_DEPRECATED", "\u5728\u7248\u672C 12 " +
	                                 "\u4E2D\uFF0CSQL " +
	                                 "\u76F4\u901A\u5DF2\u88AB\u8FDC\u7A0B\u4EFB\u52A1" +
	                                 "\u66FF\u6362\u3002\u4E0D\u5EFA\u8BAE\u518D\u4F7F\u7528 SQL " +
	                                 "\u76F4\u901A\uFF0C\u4F46 MobiLink 12 " +
	                                 "\u53CA\u66F4\u9AD8\u7248\u672C\u7684\u670D\u52A1" +
	                                 "\u5668\u4ECD\u4E88\u4EE5\u652F\u6301\uFF0C" +
	                                 "\u4EE5\u4FBF\u4E3A\u8FD0\u884C\u7248\u672C 11 " +
	                                 "\u8F6F\u4EF6\u7684\u5BA2\u6237\u7AEF\u63D0\u4F9B" +
	                                 "\u76F8\u5173\u670D\u52A1\u3002"},
	 {"TOTD_LDAP", "\u4F7F\u7528\u4EFB\u4F55\u7EDF\u4E00\u6570\u636E\u5E93\u4E2D" +
	               "\u7684\u201CLDAP \u670D\u52A1\u5668\u201D\u548C\u201C\u7528\u6237\u9A8C\u8BC1" +
	               "\u7B56\u7565\u201D\u9879\u76EE\u6765\u914D\u7F6E MobiLink " +
	               "\u670D\u52A1\u5668\u7684 LDAP " +
	               "\u9A8C\u8BC1\u3002"},
	 {"TOTD_LDAP_USER", "\u8981\u4F7F\u7528 LDAP \u9A8C\u8BC1 MobiLink " +
	                    "\u7528\u6237\uFF0C\u8BF7\u5728\u7528\u6237\u7684\u5C5E\u6027\u8868\u4E2D" +
	                    "\u4E3A\u7528\u6237\u8BBE\u7F6E\u201C\u7528\u6237\u9A8C\u8BC1\u7B56\u7565\u201D" +
	                    "\u3002"},
	 {"TOTD_ML_COMMAND_LINES", "\u53EF\u4EE5\u5B58\u50A8 MobiLink " +
	                           "\u670D\u52A1\u5668\u9009\u9879\u7684\u96C6\u5408" +
	                           "\u4EE5\u5728\u90E8\u7F72\u540C\u6B65\u6A21\u578B\u65F6\u4F7F\u7528\u3002" +
	                           "\u8BF7\u5728\u201C\u6587\u4EF6\u5939\u201D\u7A97\u683C\u4E2D\u67E5\u770B " +
	                           "MobiLink " +
	                           "\u670D\u52A1\u5668\u547D\u4EE4\u884C\u9879\u76EE\u3002"},
	 {"TOTD_PROJECTS_HAVE_A_REMOTE_TYPE", "MobiLink " +
	                                      "\u9879\u76EE\u6709\u4E00\u9879\u8BBE\u7F6E\uFF0C" +
	                                      "\u53EF\u7528\u6765\u786E\u5B9A\u5176\u4F7F\u7528 SQL " +
	                                      "Anywhere " +
	                                      "\u8FD8\u662F UltraLite " +
	                                      "\u8FDC\u7A0B\u6570\u636E\u5E93\u3002\u5728\u521B" +
	                                      "\u5EFA\u9879\u76EE\u65F6\u9009\u62E9\u8FDC\u7A0B\u7C7B" +
	                                      "\u578B\uFF0C\u4E4B\u540E\u53EF\u5728\u9879\u76EE\u7684" +
	                                      "\u5C5E\u6027\u8868\u4E2D\u5BF9\u5176\u8FDB\u884C\u66F4" +
	                                      "\u6539\u3002"},
	 {"TOTD_TEST_WINDOW", "\u901A\u8FC7\u5728\u540C\u6B65\u6A21\u578B\u7684\u5C5E" +
	                      "\u6027\u8868\u4E2D\u5355\u51FB\u201C\u6D4B\u8BD5\u201D\u6309\u94AE\uFF0C" +
	                      "\u53EF\u5728 Sybase Central " +
	                      "\u4E2D\u6D4B\u8BD5\u540C\u6B65\u6A21\u578B\u3002"},
	 {"TOTD_VIEW_SQL", "\u5728\u5BF9\u6570\u636E\u5E93\u6267\u884C SQL " +
	                   "\u4E4B\u524D\uFF0C\u53EF\u4EE5\u5148\u68C0\u67E5\u7528\u4E8E" +
	                   "\u90E8\u7F72\u540C\u6B65\u6A21\u578B\u7684 SQL\u3002" +
	                   "\u4F7F\u7528\u201C\u90E8\u7F72\u540C\u6B65\u6A21\u578B\u201D\u5411" +
	                   "\u5BFC\u4E2D\u6700\u540E\u4E00\u9875\u7684\u67E5\u770B\u6309\u94AE" +
	                   "\u8FDB\u884C\u6B64\u64CD\u4F5C\u3002"}
	 
	};


	/**
	 * Called by ListResourceBundle to get the key/value rows for the zh_CN locale. The class name
	 * suffix is what makes ResourceBundle pick this class for that locale, so renaming the class
	 * detaches these texts from it.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy. Any change a caller makes to it is
		// seen by every later reader of the field, and by any bundle instance that has not yet
		// loaded its rows.
		return contents;
	}
}

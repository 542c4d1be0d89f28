/*
 * Supplies the Simplified Chinese (zh_CN) text for the error-reporting dialogs as a
 * ListResourceBundle. Each static key constant is paired with a translated string in one static
 * table, and getContents hands that table to the base class, which builds its lookup from it.
 * ResourceBundle.getBundle picks this class for the zh_CN locale because of the _zh_CN suffix on
 * the base name, and a key missing here falls back to a parent bundle if one exists. Several
 * values keep {0} or {1} placeholders and HTML markup that are stored as plain text here and left
 * for whoever formats or displays them.
 */
package com.welredex.errorreporting;

import java.util.ListResourceBundle;

public class ErrorReportingClientResourceBundle_zh_CN extends ListResourceBundle
{
    /**
     * Keys are package-private so classes in this package can look text up through the same
     * constants. Each constant's string equals its own name, and the table below has exactly one
     * entry for each of the 32 constants.
     */
    static final String INTERNAL_ERROR = "INTERNAL_ERROR";
    /**
     * Its value puts {0} in front of the stop message, so whoever formats it must supply one
     * argument. PRIVACY_POLICY also uses {0}, several times, for that same single argument.
     */
    static final String HAS_ENCOUNTERED_A_PROBLEM = "HAS_ENCOUNTERED_A_PROBLEM";
    static final String TECHNICAL_SUPPORT_LINK = "TECHNICAL_SUPPORT_LINK";
    static final String CHECK_FOR_UPDATES_LINK = "CHECK_FOR_UPDATES_LINK";
    static final String SEND_ERROR_REPORT_BUTTON = "SEND_ERROR_REPORT_BUTTON";
    static final String RESUME_BUTTON = "RESUME_BUTTON";
    static final String EXIT_BUTTON = "EXIT_BUTTON";
    static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";
    static final String PRIVACY_POLICY_TITLE = "PRIVACY_POLICY_TITLE";
    static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    static final String ERROR_REPORT_LINK = "ERROR_REPORT_LINK";

    /**
     * Two alternative bodies for the first card, the second being the variant without reporting.
     * Both start with <html>, so a Swing label shows them as HTML with <br> line breaks.
     */
    static final String INITIAL_CARD_TEXT = "INITIAL_CARD_TEXT";
    static final String INITIAL_CARD_TEXT_WITHOUT_REPORTING = "INITIAL_CARD_TEXT_WITHOUT_REPORTING";

    /**
     * Keys for the sending, success and failure stages of submitting a report.
     * SUBMITTED_OK_IDS_FIELD and SUBMITTED_OK_COPY_BUTTON label the field and the button for the
     * IDs that are returned.
     */
    static final String SENDING_ERROR_REPORT_TITLE = "SENDING_ERROR_REPORT_TITLE";
    static final String SENDING_ERROR_REPORT = "SENDING_ERROR_REPORT";
    static final String SENDING_ERROR_REPORT_2 = "SENDING_ERROR_REPORT_2";
    static final String SENT_OK_TITLE = "SENT_OK_TITLE";
    static final String SUBMITTED_OK_TEXT = "SUBMITTED_OK_TEXT";
    static final String SUBMITTED_OK_TEXT_2  = "SUBMITTED_OK_TEXT_2";
    static final String SUBMITTED_OK_IDS_FIELD = "SUBMITTED_OK_IDS_FIELD";
    static final String SUBMITTED_OK_COPY_BUTTON = "SUBMITTED_OK_COPY_BUTTON";
    static final String SUBMISSION_FAILED_TITLE = "SUBMISSION_FAILED_TITLE";
    static final String SUBMITTED_ERROR_TEXT = "SUBMITTED_ERROR_TEXT";
    static final String SUBMITTED_ERROR_TEXT_2 = "SUBMITTED_ERROR_TEXT_2";
    static final String ERROR_REPORT_CONTENTS = "ERROR_REPORT_CONTENTS";
    static final String CLOSE_BUTTON = "CLOSE_BUTTON";

    /**
     * Keys for the report-details view. DETAILS_DESCRIPTION takes the file count as {0}, and
     * DETAILSDLG_ERR_FILE_ERROR takes the file name as {0} and a further message as {1}.
     */
    static final String COPY_TO_CLIPBOARD_BUTTON = "COPY_TO_CLIPBOARD_BUTTON";
    static final String DETAILS_DESCRIPTION = "DETAILS_DESCRIPTION";
    static final String ERROR_REPORT_FILE_LABEL = "ERROR_REPORT_FILE_LABEL";
    static final String CONTENTS_LABEL = "CONTENTS_LABEL";
    static final String DETAILSDLG_ERR_OUT_OF_MEMORY = "DETAILSDLG_ERR_OUT_OF_MEMORY";
    static final String DETAILSDLG_ERR_FILE_ERROR = "DETAILSDLG_ERR_FILE_ERROR";
    

    /**
     * Rows are {key, value} pairs, and ListResourceBundle requires both parts to be non-null. The
     * key strings must match the constants above exactly, or getString for that name will not find
     * this text. Row order does not affect lookup.
     */
    static private final Object[][] contents = 
    {
    	{ INTERNAL_ERROR, "内部错误" },
    	{ HAS_ENCOUNTERED_A_PROBLEM, "由于发生内部错误，{0} 已停止。\n对于由此给您带来的不便，敬请原谅。" },
    	{ TECHNICAL_SUPPORT_LINK, "技术支持" },
    	{ CHECK_FOR_UPDATES_LINK, "检查更新" },
    	{ SEND_ERROR_REPORT_BUTTON, "发送错误报告(&S)" },
    	{ RESUME_BUTTON, "重新开始(&R)" },
    	{ EXIT_BUTTON, "退出(&X)" },
    	{ PRIVACY_POLICY_LINK, "隐私策略" },
    	{ ERROR_REPORT_LINK, "错误报告" },

    	{ INITIAL_CARD_TEXT, 
    		"<html><body> 您正在处理的信息可能会丢失。<br>" +
    		"<br><b> 请将此问题报告给我们。</b><br><br>" +
    		" 您可以利用我们创建的错误报告发送您的问题。<br>" +
    		" 我们会将此报告视为保密、匿名报告。<br>" +
    		"<br></body></html>" },

    		{ INITIAL_CARD_TEXT_WITHOUT_REPORTING,
    			"<html><body> 虽然程序遇到问题，但您仍可保存工作。<br>" +
    			" 单击“恢复”返回至程序，或单击“退出”立即终止程序。" +
    		"</body></html>" },

    		{ SENDING_ERROR_REPORT_TITLE, "发送错误报告" },
    		{ SENDING_ERROR_REPORT, "发送错误报告" },
    		{ SENDING_ERROR_REPORT_2, "正在向我们的服务器发送错误报告。此过程可能需要一些时间。" },
    		
    		{ SENT_OK_TITLE, "错误报告已发送" },
    		{ SUBMITTED_OK_TEXT, "谢谢。错误报告已发送。" },
    		{ SUBMITTED_OK_TEXT_2, "该报告中的问题已经分配到下文列出的各 ID。如果要联系技术支持部门，请提供这些 ID 以加快您的问题处理速度。 " },
    		{ SUBMITTED_OK_IDS_FIELD, "ID(&I):" },
    		{ SUBMITTED_OK_COPY_BUTTON, "复制(&C)" },
    		
    		{ SUBMISSION_FAILED_TITLE, "错误报告未发送" },
    		{ SUBMITTED_ERROR_TEXT, "提交错误报告时出现问题。" },
    		{ SUBMITTED_ERROR_TEXT_2, "无法发送错误报告。如果当前未连接到 Internet 或连接我们的服务器时出现其它问题，可能会发生这种情况。错误报告将暂时保存在您的计算机中。稍后可使用 dbsupport 实用程序自行提交。" },
    		
    		{ PRIVACY_POLICY_TITLE, "隐私策略" },
    		{ PRIVACY_POLICY, 
    			"错误报告中包含的信息仅用于帮助我们确定和更正程序存在的问题。报告及其包含的所有信息并不用于销售目的。您提交的错误报告将发送到具有有限访问权限的一个专门的安全服务器上。\n\n" +
    			
    			"此错误报告包括发生您所遇到的问题时与 {0} 和操作环境相关的以下信息:(a) {0} 的条件；(b) 操作系统；(c) 使用中的计算机硬件。我们不会有意收集个人的可识别信息（例如，姓名、地址、电子邮件地址等），但错误报告可能会无意间包含此类信息。我们会将该信息视为保密信息，并仅在诊断并尝试更正程序问题时使用。\n\n" +
    			
    			"如果我们还有与此问题相关的任何其它信息，我们将在您提交错误报告时向您提供。"
    		},
    		
    		{ ERROR_REPORT_CONTENTS, "错误报告内容" },
			{ DETAILS_DESCRIPTION, "错误报告由 {0} 文件组成。选择一个文件以查看其内容。" },
			{ ERROR_REPORT_FILE_LABEL, "错误报告文件(&E):" },
			{ CONTENTS_LABEL, "内容(&O):" },
			{ COPY_TO_CLIPBOARD_BUTTON, "复制到剪贴板(&C)" },
			{ CLOSE_BUTTON, "关闭" },
			
			{ DETAILSDLG_ERR_OUT_OF_MEMORY,
				"内存不足，无法显示错误文件。" },
				
			{ DETAILSDLG_ERR_FILE_ERROR,
				"无法读取错误文件 \"{0}\"。\n{1}" }
    };
    
	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents()
	{
		// Returns the same static array on every call. ListResourceBundle reads it to build its
		// own key map and answers lookups from that map.
		return contents;
	}
}

/*
 * Supplies the English text for the error reporting dialogs as a ListResourceBundle. Each key
 * constant names a string, and the contents table pairs every key with its text. The Java resource
 * bundle lookup reads that table once to build its own key-to-text map, so the order of rows does
 * not matter, but a key that appears twice keeps the text of its later row. Several texts hold
 * numbered placeholders such as {0} that the caller fills in, and some labels carry an ampersand
 * before one letter.
 */
package com.welredex.errorreporting;

import java.util.ListResourceBundle;

/***
*	Error reporting client resource bundle, English
***/
public class ErrorReportingClientResourceBundle extends ListResourceBundle
{
	/*
	 * keys
	 */
	  // primary dialog
	static final String INTERNAL_ERROR = "INTERNAL_ERROR";
	/**
	 * Its text starts with the {0} placeholder and holds a \n line break. With the argument
	 * "Editor" it reads "Editor has stopped due to an internal error." with the apology on a
	 * second line.
	 */
	static final String HAS_ENCOUNTERED_A_PROBLEM = "HAS_ENCOUNTERED_A_PROBLEM";
	static final String TECHNICAL_SUPPORT_LINK = "TECHNICAL_SUPPORT_LINK";
	static final String CHECK_FOR_UPDATES_LINK = "CHECK_FOR_UPDATES_LINK";
	/**
	 * Button labels such as this one store an ampersand before one letter, here the S of "&Send
	 * Error Report". The ampersand is part of the stored string, so the code that shows the label
	 * must deal with that character itself.
	 */
	static final String SEND_ERROR_REPORT_BUTTON = "SEND_ERROR_REPORT_BUTTON";
	static final String RESUME_BUTTON = "RESUME_BUTTON";
	static final String EXIT_BUTTON = "EXIT_BUTTON";
	static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";
	static final String PRIVACY_POLICY_TITLE = "PRIVACY_POLICY_TITLE";
	/**
	 * The policy text refers to {0} twice, and both places take the same first argument. Its
	 * paragraphs are split by two \n characters.
	 */
	static final String PRIVACY_POLICY = "PRIVACY_POLICY";
	static final String ERROR_REPORT_LINK = "ERROR_REPORT_LINK";
	/**
	 * This text and the next are HTML fragments wrapped in html and body tags, with br tags for
	 * line breaks, so the component that shows them must render HTML rather than plain text.
	 */
	static final String INITIAL_CARD_TEXT = "INITIAL_CARD_TEXT";
	/**
	 * This text quotes the Resume and Exit button labels without their ampersands, so renaming
	 * either button means changing this text as well.
	 */
	static final String INITIAL_CARD_TEXT_WITHOUT_REPORTING = "INITIAL_CARD_TEXT_WITHOUT_REPORTING";
	  // sending report dialog: initial
	static final String SENDING_ERROR_REPORT_TITLE = "SENDING_ERROR_REPORT_TITLE";
	static final String SENDING_ERROR_REPORT = "SENDING_ERROR_REPORT";
	static final String SENDING_ERROR_REPORT_2 = "SENDING_ERROR_REPORT_2";
	  // sending report dialog: sent successfully
	static final String SENT_OK_TITLE = "SENT_OK_TITLE";
	static final String SUBMITTED_OK_TEXT = "SUBMITTED_OK_TEXT";
	static final String SUBMITTED_OK_TEXT_2 = "SUBMITTED_OK_TEXT_2";
	static final String SUBMITTED_OK_IDS_FIELD = "SUBMITTED_OK_IDS_FIELD";
	static final String SUBMITTED_OK_COPY_BUTTON = "SUBMITTED_OK_COPY_BUTTON";
	  // sending report dialog: sending failed
	static final String SUBMISSION_FAILED_TITLE = "SUBMISSION_FAILED_TITLE";
	static final String SUBMITTED_ERROR_TEXT = "SUBMITTED_ERROR_TEXT";
	static final String SUBMITTED_ERROR_TEXT_2 = "SUBMITTED_ERROR_TEXT_2";
	  // report contents dialog
	static final String ERROR_REPORT_CONTENTS = "ERROR_REPORT_CONTENTS";
	static final String CLOSE_BUTTON = "CLOSE_BUTTON";
	static final String COPY_TO_CLIPBOARD_BUTTON = "COPY_TO_CLIPBOARD_BUTTON";
	/**
	 * The file count is the only argument. With 3 the text reads "The error report is made up of 3
	 * files. Select a file to see its contents."
	 */
	static final String DETAILS_DESCRIPTION = "DETAILS_DESCRIPTION";
	static final String ERROR_REPORT_FILE_LABEL = "ERROR_REPORT_FILE_LABEL";
	static final String CONTENTS_LABEL = "CONTENTS_LABEL";
	static final String DETAILSDLG_ERR_OUT_OF_MEMORY = "DETAILSDLG_ERR_OUT_OF_MEMORY";
	/**
	 * Takes two arguments: {0} is shown in quotes as the file's name, and {1} follows on its own
	 * line after \n. With "log.txt" and "Access denied" the message is "The error file "log.txt"
	 * could not be read." and then "Access denied".
	 */
	static final String DETAILSDLG_ERR_FILE_ERROR = "DETAILSDLG_ERR_FILE_ERROR";


	/*
	 * resources
	 */
	private static final Object[][] contents = {
		// primary dialog
		{INTERNAL_ERROR, "Internal Error"},
		{HAS_ENCOUNTERED_A_PROBLEM, "{0} has stopped due to an internal error.\nWe are sorry for the inconvenience."},
		{TECHNICAL_SUPPORT_LINK, "Technical Support"},
		{CHECK_FOR_UPDATES_LINK, "Check For Updates"},
		{SEND_ERROR_REPORT_BUTTON, "&Send Error Report"},
		{RESUME_BUTTON, "&Resume"},
		{EXIT_BUTTON, "E&xit"},
		{PRIVACY_POLICY_LINK, "Privacy Policy"},
		{ERROR_REPORT_LINK, "Error Report"},
		{INITIAL_CARD_TEXT, "<html><body>The information you were working on might be lost.<br><br><b>Please tell us about this problem.</b><br><br>We have created an error report that you can send to us.<br>We will treat this report as confidential and anonymous.<br><br></body></html>"},
		{INITIAL_CARD_TEXT_WITHOUT_REPORTING, "<html><body>Even though the program has run into a problem, you may be able to save your work.<br>Click \"Resume\" to return to the program, or \"Exit\" to terminate the program immediately.</body></html>"},
		// sending report dialog: initial state
		{SENDING_ERROR_REPORT_TITLE, "Sending Error Report"},
		{SENDING_ERROR_REPORT, "Sending error report"},
		{SENDING_ERROR_REPORT_2, "The error report is being sent to our servers. This may take a few moments."},
		// sending report dialog: sent successfully
		{SENT_OK_TITLE, "Error Report Was Sent"},
		{SUBMITTED_OK_TEXT, "Thank you. The error report was sent."},
		{SUBMITTED_OK_TEXT_2, "The problem(s) in this report have been assigned the IDs listed below. If you contact our technical support, please give them these IDs to speed processing of your issue. "},
		{SUBMITTED_OK_IDS_FIELD, "&IDs:"},
		{SUBMITTED_OK_COPY_BUTTON, "&Copy"},
		// sending report dialog: sending failed
		{SUBMISSION_FAILED_TITLE, "Error Report Was Not Sent"},
		{SUBMITTED_ERROR_TEXT, "There was a problem submitting the error report."},
		{SUBMITTED_ERROR_TEXT_2, "The error report could not be sent. This can happen if you are not connected to the internet right now, or if there is some other problem reaching our servers. Your error reports will stay on your computer for now. You can submit them yourself later using the dbsupport utility."},
		// privacy policy
        {PRIVACY_POLICY_TITLE, "Privacy Policy"},
        {PRIVACY_POLICY, "The information contained in the error report will only be used to assist us in identifying and correcting any problem with the program.  Neither the report or any information it contains will be used for marketing purposes.  The error report you submit will be sent to a secure and dedicated server with limited access.\n\nThis error report includes the following information about {0} and the operating environment when the problem you are experiencing arose: (a) the condition of {0}; (b) the operating system; and (c) the computer hardware in use.  We do not intentionally collect personally identifiable information (e.g., names, addresses, e-mail addresses, etc.), but the error report may inadvertently contain such information.  This information will be treated as confidential and will only be used to the extent needed to diagnose and attempt to correct any problem with the program.\n\nIf we have any additional information about the problem, we will make it available to you when you submit your error report."},
		// report contents dialog
		{ERROR_REPORT_CONTENTS, "Error Report Contents"},
		{DETAILS_DESCRIPTION, "The error report is made up of {0} files. Select a file to see its contents."},
		{ERROR_REPORT_FILE_LABEL, "&Error report file:"},
		{CONTENTS_LABEL, "C&ontents:"},
		{COPY_TO_CLIPBOARD_BUTTON, "&Copy To Clipboard"},
		{CLOSE_BUTTON, "Close"},
		{DETAILSDLG_ERR_OUT_OF_MEMORY, "There is not enough memory to display the error file."},
		{DETAILSDLG_ERR_FILE_ERROR, "The error file \"{0}\" could not be read.\n{1}"},
	};


	/*
	 * ListResourceBundle implementation
	 */
	@Override
	protected Object[][] getContents()
	{
		// Returns the shared static table itself. The ResourceBundle base class reads it on the
		// first key lookup and keeps its own map, so later lookups see the rows as they were at
		// that moment. A null key or value in any row makes that load fail.
		return contents;
	}
}

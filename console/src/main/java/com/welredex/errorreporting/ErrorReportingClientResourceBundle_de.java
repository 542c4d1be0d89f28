package com.welredex.errorreporting;

import java.util.ListResourceBundle;

/***
*	Error reporting client resource bundle, German
***/
public class ErrorReportingClientResourceBundle_de extends ListResourceBundle
{
	/*
	 * keys
	 */
	  // primary dialog
	static final String INTERNAL_ERROR = "INTERNAL_ERROR";
	/**
	 * Uses the same {0} placeholder and line break as the English text. With "Editor" it reads
	 * "Editor wurde aufgrund eines internen Fehlers angehalten." with the apology on the next
	 * line.
	 */
	static final String HAS_ENCOUNTERED_A_PROBLEM = "HAS_ENCOUNTERED_A_PROBLEM";
	static final String TECHNICAL_SUPPORT_LINK = "TECHNICAL_SUPPORT_LINK";
	static final String CHECK_FOR_UPDATES_LINK = "CHECK_FOR_UPDATES_LINK";
	/**
	 * The marked letter follows the German wording: the ampersand sits before the s of "senden",
	 * whereas the English label marks the S of Send. Resume and Exit likewise mark W and B here
	 * instead of R and x.
	 */
	static final String SEND_ERROR_REPORT_BUTTON = "SEND_ERROR_REPORT_BUTTON";
	static final String RESUME_BUTTON = "RESUME_BUTTON";
	static final String EXIT_BUTTON = "EXIT_BUTTON";
	static final String PRIVACY_POLICY_LINK = "PRIVACY_POLICY_LINK";
	static final String PRIVACY_POLICY_TITLE = "PRIVACY_POLICY_TITLE";
	/**
	 * {0} appears twice in this text, and both places take the same first argument. Its paragraphs
	 * are split by two \n characters, as in English.
	 */
	static final String PRIVACY_POLICY = "PRIVACY_POLICY";
	static final String ERROR_REPORT_LINK = "ERROR_REPORT_LINK";
	static final String INITIAL_CARD_TEXT = "INITIAL_CARD_TEXT";
	/**
	 * This HTML text quotes the button labels "Wieder aufnehmen" and "Beenden" without their
	 * ampersands, so changing either button label means changing this text too.
	 */
	static final String INITIAL_CARD_TEXT_WITHOUT_REPORTING = "INITIAL_CARD_TEXT_WITHOUT_REPORTING";
	  // sending report dialog: initial
	static final String SENDING_ERROR_REPORT_TITLE = "SENDING_ERROR_REPORT_TITLE";
	/**
	 * The title and the first status line share the same German text, "Fehlerbericht wird
	 * gesendet", although their keys are separate and could differ.
	 */
	static final String SENDING_ERROR_REPORT = "SENDING_ERROR_REPORT";
	static final String SENDING_ERROR_REPORT_2 = "SENDING_ERROR_REPORT_2";
	  // sending report dialog: sent successfully
	static final String SENT_OK_TITLE = "SENT_OK_TITLE";
	static final String SUBMITTED_OK_TEXT = "SUBMITTED_OK_TEXT";
	static final String SUBMITTED_OK_TEXT_2 = "SUBMITTED_OK_TEXT_2";
	static final String SUBMITTED_OK_IDS_FIELD = "SUBMITTED_OK_IDS_FIELD";
	/**
	 * The copy button here marks K, while the clipboard button in the contents dialog marks Z, so
	 * the two copy actions use different letters.
	 */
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
	 * The file count is the only argument. With 3 the text reads "Der Fehlerbericht besteht aus 3
	 * Dateien." followed by the hint to select a file.
	 */
	static final String DETAILS_DESCRIPTION = "DETAILS_DESCRIPTION";
	static final String ERROR_REPORT_FILE_LABEL = "ERROR_REPORT_FILE_LABEL";
	static final String CONTENTS_LABEL = "CONTENTS_LABEL";
	static final String DETAILSDLG_ERR_OUT_OF_MEMORY = "DETAILSDLG_ERR_OUT_OF_MEMORY";
	/**
	 * Takes two arguments: {0} is shown in quotes as the file's name, and {1} follows on its own
	 * line after \n. With "log.txt" and "Zugriff verweigert", the second line of the message is
	 * "Zugriff verweigert".
	 */
	static final String DETAILSDLG_ERR_FILE_ERROR = "DETAILSDLG_ERR_FILE_ERROR";


	/*
	 * resources
	 */
	private static final Object[][] contents = {
		// primary dialog
		{INTERNAL_ERROR, "Interner Fehler"},
		{HAS_ENCOUNTERED_A_PROBLEM, "{0} wurde aufgrund eines internen Fehlers angehalten.\nWir bedauern die Unannehmlichkeiten."},
		{TECHNICAL_SUPPORT_LINK, "Technischer Kundendienst"},
		{CHECK_FOR_UPDATES_LINK, "Updates suchen"},
		{SEND_ERROR_REPORT_BUTTON, "Fehlerbericht &senden"},
		{RESUME_BUTTON, "&Wieder aufnehmen"},
		{EXIT_BUTTON, "&Beenden"},
		{PRIVACY_POLICY_LINK, "Datenschutzrichtlinie"},
		{ERROR_REPORT_LINK, "Fehlerbericht"},
		{INITIAL_CARD_TEXT, "<html><body>Die Informationen, an denen Sie gearbeitet haben, gehen m\u00f6glicherweise verloren.<br><br><b>Bitte teilen Sie uns das Problem mit.</b><br><br>Wir haben einen Fehlerbericht erstellt, den Sie uns senden k\u00f6nnen.<br>Wir behandeln diesen Bericht vertraulich und anonym.<br><br></body></html>"},
		{INITIAL_CARD_TEXT_WITHOUT_REPORTING, "<html><body>Obwohl das Programm auf ein Problem gesto\u00dfen ist, k\u00f6nnen Sie Ihre Arbeit m\u00f6glicherweise speichern.<br>Klicken Sie auf \"Wieder aufnehmen\", um zum Programm zur\u00fcckzukehren, oder auf \"Beenden\", um das Programm sofort zu beenden.</body></html>"},
		// sending report dialog: initial state
		{SENDING_ERROR_REPORT_TITLE, "Fehlerbericht wird gesendet"},
		{SENDING_ERROR_REPORT, "Fehlerbericht wird gesendet"},
		{SENDING_ERROR_REPORT_2, "Der Fehlerbericht wird an unsere Server gesendet. Dies kann einige Zeit dauern."},
		// sending report dialog: sent successfully
		{SENT_OK_TITLE, "Fehlerbericht wurde gesendet"},
		{SUBMITTED_OK_TEXT, "Vielen Dank. Der Fehlerbericht wurde gesendet."},
		{SUBMITTED_OK_TEXT_2, "Den Problemen in diesem Bericht wurden die unten aufgef\u00fchrten IDs zugewiesen. Wenn Sie Ihren technischen Kundendienst kontaktieren, geben Sie bitte diese IDs an, um die Bearbeitung zu beschleunigen. "},
		{SUBMITTED_OK_IDS_FIELD, "&IDs:"},
		{SUBMITTED_OK_COPY_BUTTON, "&Kopieren"},
		// sending report dialog: sending failed
		{SUBMISSION_FAILED_TITLE, "Fehlerbericht wurde nicht gesendet"},
		{SUBMITTED_ERROR_TEXT, "Beim Einsenden des Berichts ist ein Fehler aufgetreten."},
		{SUBMITTED_ERROR_TEXT_2, "Der Fehlerbericht konnte nicht gesendet werden. Dies kann vorkommen, wenn Sie nicht mit dem Internet verbunden sind oder ein anderes Problem vorliegt, unsere Server zu erreichen. Ihre Fehlerberichte bleiben vorerst auf Ihrem Computer. Sie k\u00f6nnen sie sp\u00e4ter \u00fcber das Dienstprogramm DBSupport selbst einsenden."},
		// privacy policy
        {PRIVACY_POLICY_TITLE, "Datenschutzrichtlinie"},
        {PRIVACY_POLICY, "Die Informationen im Fehlerbericht werden nur verwendet, um uns bei der Ermittlung und Korrektur von Problemen mit dem Programm zu unterst\u00fctzen.  Weder der Bericht noch darin enthaltene Informationen werden f\u00fcr Marketingzwecke verwendet.  Ihr Fehlerbericht wird an einen sicheren und dedizierten Server mit eingeschr\u00e4nktem Zugriff gesendet.\n\nDieser Fehlerbericht enth\u00e4lt die folgenden Informationen \u00fcber {0} und die Betriebsumgebung zum Zeitpunkt des Auftretens des Fehlers: (a) Zustand von {0}; (b) Betriebssystem, (c) eingesetzte Computerhardware.  Wir sammeln nicht bewusst personenbezogene Informationen (z.B. Namen, Adressen, E-Mail-Adressen usw.), aber der Fehlerbericht kann unbeabsichtigt solche Informationen enthalten.   Diese Informationen werden vertraulich behandelt und nur in dem Ausma\u00df verwendet, das f\u00fcr Diagnose und Problembehebung des Programms erforderlich ist.\n\nWenn wir zus\u00e4tzliche Informationen zum Problem erhalten, stellen wir Ihnen diese zur Verf\u00fcgung, sobald Sie Ihren Fehlerbericht einsenden."},
		// report contents dialog
		{ERROR_REPORT_CONTENTS, "Fehlerbericht-Inhalt"},
		{DETAILS_DESCRIPTION, "Der Fehlerbericht besteht aus {0} Dateien. W\u00e4hlen Sie eine Datei aus, um deren Inhalt anzuzeigen."},
		{ERROR_REPORT_FILE_LABEL, "&Fehlerberichtsdatei:"},
		{CONTENTS_LABEL, "&Inhalt"},
		{COPY_TO_CLIPBOARD_BUTTON, "In &Zwischenablage kopieren"},
		{CLOSE_BUTTON, "Schlie\u00dfen"},
		{DETAILSDLG_ERR_OUT_OF_MEMORY, "Es ist nicht gen\u00fcgend Speicher vorhanden, um die Fehlerdatei anzuzeigen."},
		{DETAILSDLG_ERR_FILE_ERROR, "Die Fehlerdatei \"{0}\" konnte nicht gelesen werden.\n{1}"},
	};


	/*
	 * ListResourceBundle implementation
	 */
	@Override
	protected Object[][] getContents()
	{
		// Returns the shared static table. As with the English bundle, the base class copies it
		// into its own lookup map on first use and fails the load if any row has a null key or
		// value.
		return contents;
	}
}

/*
 * Shows a modal error-report dialog for an application and, when the OEM settings and a client
 * allow it, uploads the listed error report files in the background. The constructor builds a
 * header, a card panel and a button row. The buttons drive a small state machine over the cards:
 * the initial card, then sending, then submitted-OK or submitted-error. sendReport hands the file
 * list to a Worker, a SwingWorker that parses, validates and uploads each file off the event
 * thread. When it finishes, notifyWorkerDone reads the submission IDs the worker stored and picks
 * the result card.
 */
package com.welredex.errorreporting;

import com.sybase.util.DialogUtils;
import com.sybase.util.HTMLWindow;
import com.sybase.util.HypertextButton;
import com.sybase.util.ImageLoader;
import com.sybase.util.ImageUtils;
import com.sybase.util.OEMSupport;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybTextArea;
import com.sybase.util.UIUtils;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * SendDialog is the main dialog, used to display the error information and give
 * the user options to take action. The "Send Error Report" button is only shown
 * when sending error reports is allowed.
 * 
 */
class SendDialog extends JDialog implements ActionListener
{
	/**
	 * Opened in a 400 by 400 HTML window by the technical support link in the button row.
	 */
	private final static String SYBASE_TECH_SUPPORT_URL = "http://www.vendor.example/support"; //$NON-NLS-1$

	/**
	 * Upload endpoint passed to uploadErrorReport for every report file the worker sends.
	 */
	private static final String SUBMIT_ERROR_REPORT_URL = "http://reports.vendor.example/projects/submission/sa_submission"; //$NON-NLS-1$

	private static final String GET_ERROR_REPORT_STATUS_URL = "http://reports.vendor.example/projects/submission/sa_status"; //$NON-NLS-1$

	/**
	 * Only INITIAL is always registered; the SUBMITTING, SUBMITTED_OK and SUBMITTED_ERROR cards
	 * are added only when sending reports is allowed.
	 */
	private static final String INITIAL = "INITIAL"; // identifier for top-level card //$NON-NLS-1$

	private static final String SUBMITTING = "SUBMITTING";	// identifier for top-level card //$NON-NLS-1$

	private static final String SUBMITTED_OK = "SUBMITTED_OK"; // identifier for top-level card //$NON-NLS-1$

	private static final String SUBMITTED_ERROR = "SUBMITTED_ERROR"; // identifier for top-level card //$NON-NLS-1$

	/**
	 * May be null; the application name then falls back to a fixed phrase, and neither the
	 * check-for-updates link nor sending is offered.
	 */
	private ExceptionHandlerClient _client;

	private String _applicationName = ""; //$NON-NLS-1$

	/**
	 * Paths of the error report files; shown by the details dialog, copied by the Worker, and used
	 * by notifyWorkerDone for the ID count.
	 */
	private Vector<String> _fileList;

	/**
	 * Set once in the constructor; true only with a client, the OEM check-for-updates flag, and a
	 * non-null, non-empty updates URL.
	 */
	private boolean _showCheckForUpdates = false;

	/**
	 * Set once in the constructor; decides whether the send button, the privacy link and the three
	 * extra cards are created at all.
	 */
	private boolean _allowSendingErrorReports = false;

	/**
	 * Non-null only while a send is running; notifyWorkerDone and exit reset it to null.
	 */
	private Worker _worker;

	private SybLabel _headerIcon;

	private SybTextArea _headerTextArea;

	private SybCardLayoutPanel _cardPanel;

	private JProgressBar _submittingProgressBar;

	/**
	 * Read-only field that receives the space-separated submission IDs on the OK card so the user
	 * can copy them.
	 */
	private JTextField _submissionIDs;

	private HypertextButton _contactTechSupport;

	private HypertextButton _checkForUpdates;

	/**
	 * Stays null when sending is not allowed; actionPerformed's identity comparison then never
	 * matches it.
	 */
	private SybButton _sendReportButton;

	private SybButton _resumeButton;

	private SybButton _exitButton;

	/**
	 * Builds the title from the application name when a client exists, shows the dialog, and
	 * tidies up after it is hidden.
	 */
	static void create(Frame owner, ExceptionHandlerClient client, Vector<String> fileList)
	{
		String title;

		if (client != null)
			title = client.getApplicationName() + " - " + ErrorReportingServiceClient.getI18NMessage("INTERNAL_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
		else
			title = ErrorReportingServiceClient.getI18NMessage("INTERNAL_ERROR"); //$NON-NLS-1$

		SendDialog compoundDialog = new SendDialog(owner, client, title, fileList);
		// The dialog is modal, so this call blocks until Resume or Escape hides it; Exit ends the
		// process instead and never returns here.
		compoundDialog.setVisible(true);
		compoundDialog.destroy();
	}
	
	private SendDialog(Frame owner, ExceptionHandlerClient client, String title, Vector<String> fileList)
	{
		// The third argument makes the dialog modal, which is what lets create block on
		// setVisible.
		super(owner, title, true);
		_client = client;
		_fileList = fileList;

		if (_client != null)
		{
			_applicationName = _client.getApplicationName();
			// The updates link needs both the OEM switch and a usable URL from the client.
			if (OEMSupport.getOEMSupport().getCheckForUpdates())
			{
				String url = _client.getCheckForUpdatesURL();
				if (url != null && !url.isEmpty())
					_showCheckForUpdates = true;
			}
		}
		else
			_applicationName = "This program"; //$NON-NLS-1$

		_allowSendingErrorReports = false;
		if (_client != null && OEMSupport.getOEMSupport().getReportErrors())
			_allowSendingErrorReports = true;

		JPanel mainPanel = new JPanel(new GridBagLayout());
		SybLabel base = new SybLabel();
		Font baseFont = base.getFont();
		// Same style as the default label font, four points larger; for example a 12-point base
		// gives a 16-point header.
		Font headerFont = baseFont.deriveFont(baseFont.getStyle(), baseFont.getSize() + 4);

		// header panel
		JPanel headerPanel = new JPanel(new GridBagLayout());
		headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		headerPanel.setForeground(SystemColor.windowText);
		headerPanel.setBackground(SystemColor.window);

		_headerIcon = new SybLabel();
		Image img = ImageLoader.getImage(getClass(), "warn", ImageLoader.TYPE_MESSAGE_DIALOG); //$NON-NLS-1$
		_headerIcon.setIcon(new ImageIcon(img));

		String msg = SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("HAS_ENCOUNTERED_A_PROBLEM"), //$NON-NLS-1$
		        _applicationName);
		// Two rows and no fixed column count; with line wrap by word, long application names wrap
		// instead of widening the dialog.
		_headerTextArea = new SybTextArea(msg, 2, 0);
		_headerTextArea.setFont(headerFont);
		_headerTextArea.setEditable(false);
		_headerTextArea.setBorder(null);
		_headerTextArea.setForeground(SystemColor.windowText);
		_headerTextArea.setBackground(SystemColor.window);
		_headerTextArea.setLineWrap(true);
		_headerTextArea.setWrapStyleWord(true);
		_headerTextArea.setFocusable(false);
		headerPanel.add(_headerIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
		// Only the text area gets horizontal weight, so it takes the spare width while the icon
		// keeps its natural size.
		headerPanel.add(_headerTextArea, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		mainPanel.add(headerPanel, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
		        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		JSeparator topSep = new JSeparator(SwingConstants.HORIZONTAL);
		mainPanel.add(topSep, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
		        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// card layout
		_cardPanel = new SybCardLayoutPanel();

		// The initial card is always present; the later cards are reached only through sendReport,
		// which requires the send button.
		_cardPanel.addCard(createInitialCard(), INITIAL);

		if (_allowSendingErrorReports)
		{
			_cardPanel.addCard(createSendingCard(), SUBMITTING);
			_cardPanel.addCard(createSubmittedOKCard(), SUBMITTED_OK);
			_cardPanel.addCard(createSubmittedErrorCard(), SUBMITTED_ERROR);
		}

		// Starts on the initial card whatever else was added.
		_cardPanel.setSelectedCard(INITIAL);
		mainPanel.add(_cardPanel, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
		        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(10, 10, 0, 10), 0, 0));

		JPanel buttonPanel = new JPanel(new GridBagLayout());

		_contactTechSupport = new HypertextButton(ErrorReportingServiceClient.getI18NMessage("TECHNICAL_SUPPORT_LINK")); //$NON-NLS-1$
		_contactTechSupport.setAlwaysUnderline(true);
		_contactTechSupport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				HTMLWindow.open(SYBASE_TECH_SUPPORT_URL, "", null, 400, 400); //$NON-NLS-1$
			}
		});

		if (_showCheckForUpdates)
		{
			_checkForUpdates = new HypertextButton(ErrorReportingServiceClient.getI18NMessage("CHECK_FOR_UPDATES_LINK")); //$NON-NLS-1$
			_checkForUpdates.setAlwaysUnderline(true);
			_checkForUpdates.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					// Reads the URL from the client again on each click; the constructor already
					// checked it was non-empty.
					HTMLWindow.open(_client.getCheckForUpdatesURL(), "", null, 400, 400); //$NON-NLS-1$
				}
			});
		}

		if (_allowSendingErrorReports)
		{
			_sendReportButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("SEND_ERROR_REPORT_BUTTON")); //$NON-NLS-1$
			_sendReportButton.addActionListener(this);
		}

		_resumeButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("RESUME_BUTTON")); //$NON-NLS-1$
		_resumeButton.addActionListener(this);

		_exitButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("EXIT_BUTTON")); //$NON-NLS-1$
		_exitButton.addActionListener(this);

		if (_showCheckForUpdates)
			buttonPanel.add(_checkForUpdates, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// Tech support sits in row 1 of column 0, under the optional updates link in row 0.
		buttonPanel.add(_contactTechSupport, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// Horizontal glue in column 2 takes the spare width and pushes the action buttons to the
		// right edge.
		buttonPanel.add(Box.createHorizontalGlue(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Each action button spans two rows and is anchored to the last line, so the buttons line
		// up with the bottom link.
		if (_allowSendingErrorReports)
			buttonPanel.add(_sendReportButton, new GridBagConstraints(3, 0, 1, 2, 0.0, 0.0, GridBagConstraints.LAST_LINE_START,
		        GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
		buttonPanel.add(_resumeButton, new GridBagConstraints(4, 0, 1, 2, 0.0, 0.0, GridBagConstraints.LAST_LINE_START,
		        GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
		buttonPanel.add(_exitButton, new GridBagConstraints(5, 0, 1, 2, 0.0, 0.0, GridBagConstraints.LAST_LINE_START,
		        GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));

		mainPanel.add(buttonPanel, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
		        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));

		// Enter triggers Send when sending is allowed, otherwise Resume.
		final SybButton defaultButton = _allowSendingErrorReports ? _sendReportButton : _resumeButton;
		getRootPane().setDefaultButton(defaultButton);

		// The focus request is queued rather than made now, because the dialog is not yet
		// displayed while the constructor runs.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				defaultButton.requestFocusInWindow();
			}
		});

		// Pressing ESCAPE hides the dialog while the resume button is enabled
		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Bound in the resume button's focused-window map so Escape works wherever focus is inside
		// the dialog.
		InputMap inputMap = _resumeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		ActionMap actionMap = _resumeButton.getActionMap();
		if (inputMap != null && actionMap != null)
		{
			inputMap.put(escapeStroke, "cancel"); //$NON-NLS-1$
			actionMap.put("cancel", new AbstractAction() { //$NON-NLS-1$
				public void actionPerformed(ActionEvent e)
				{
					// Resume is disabled during an upload, so Escape cannot hide the dialog until
					// the worker finishes.
					if (_resumeButton.isEnabled())
						setVisible(false);
				}
			});
		}

		getContentPane().add(mainPanel);
		pack();
		// Keeps the user from shrinking the dialog below its packed layout.
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(owner);
		// The window close button does nothing; the dialog can only be left through Resume, Escape
		// or Exit.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSystemMenuIcon(this);
	}

	/**
	 * Sets the icon in the system menu by copying the icon images of the first
	 * visible frame that has any, if the dialog has no icon images yet.
	 * 
	 * @param dialog
	 */
	static void setSystemMenuIcon(JDialog dialog)
	{
		// Leaves existing icons untouched; otherwise copies the list of the first visible frame
		// with a non-empty icon list and stops searching.
		if (dialog.getIconImages().isEmpty())
		{
			for (Frame frame : Frame.getFrames())
			{
				if (frame.isVisible())
				{
					List<Image> iconImages = frame.getIconImages();
					if ( ! iconImages.isEmpty())
					{
						dialog.setIconImages(iconImages);
						break;
					}
				}
			}
		}
	}

	private void destroy()
	{
		// Called by create once the modal dialog has been hidden.
		DialogUtils.removeComponents(this);
	}

	/**
	 * Create the inital card which is visible when starting up the dialog.
	 */
	private JPanel createInitialCard()
	{
		// Post-incremented on each add so every component lands on the next row.
		int gridY = 0;
		JPanel panel = new JPanel(new GridBagLayout());

		String text;

		if (_allowSendingErrorReports)
			text = ErrorReportingServiceClient.getI18NMessage("INITIAL_CARD_TEXT"); //$NON-NLS-1$
		else
			text = ErrorReportingServiceClient.getI18NMessage("INITIAL_CARD_TEXT_WITHOUT_REPORTING"); //$NON-NLS-1$

		// The message is rendered as HTML; the text differs depending on whether sending is
		// allowed.
		JEditorPane infoText = new JEditorPane("text/html", text); //$NON-NLS-1$
		infoText.setBorder(null);
		infoText.setOpaque(false);
		// Makes the HTML pane use the component's own font and colour instead of the HTML
		// defaults.
		infoText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE); //$NON-NLS-1$
		infoText.setEditable(false);
		infoText.setFocusable(false);

		HypertextButton privacy = null;
		if (_allowSendingErrorReports)
		{
			privacy = new HypertextButton(ErrorReportingServiceClient.getI18NMessage("PRIVACY_POLICY_LINK")); //$NON-NLS-1$
			privacy.setAlwaysUnderline(true);
			privacy.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
					JOptionPane.showMessageDialog(SendDialog.this, SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("PRIVACY_POLICY"), //$NON-NLS-1$
									_applicationName), ErrorReportingServiceClient.getI18NMessage("PRIVACY_POLICY_TITLE"), //$NON-NLS-1$
							JOptionPane.PLAIN_MESSAGE);
				}

			});
		}

		HypertextButton errorReport = new HypertextButton(ErrorReportingServiceClient.getI18NMessage("ERROR_REPORT_LINK")); //$NON-NLS-1$
		errorReport.setAlwaysUnderline(true);
		errorReport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent actionEvent)
			{
				// Opens a details dialog on the same file list, owned by this dialog.
				new DetailsDialog(SendDialog.this, _applicationName, _fileList).setVisible(true);
			}
		});

		panel.add(infoText, new GridBagConstraints(0, gridY++, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		// Vertical glue between the text and the links pushes the links to the bottom of the card.
		panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, gridY++, 1, 1, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		if (_allowSendingErrorReports)
			panel.add(privacy, new GridBagConstraints(0, gridY++, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
			        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(errorReport, new GridBagConstraints(0, gridY++, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * Creates the card displayed while sending the error report.
	 */
	private JPanel createSendingCard()
	{
		int gridY = 0;
		JPanel panel = new JPanel(new GridBagLayout());

		SybLabel sendLabel = new SybLabel(ErrorReportingServiceClient.getI18NMessage("SENDING_ERROR_REPORT")); //$NON-NLS-1$
		Font sendLabelFont = sendLabel.getFont();
		sendLabel.setFont(sendLabelFont.deriveFont(Font.BOLD));

		SybLabel infoLabel = new SybLabel(ErrorReportingServiceClient.getI18NMessage("SENDING_ERROR_REPORT_2")); //$NON-NLS-1$

		_submittingProgressBar = new JProgressBar();
		// Indeterminate because the worker reports no per-file progress.
		_submittingProgressBar.setIndeterminate(true);

		panel.add(sendLabel, new GridBagConstraints(0, gridY++, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(infoLabel, new GridBagConstraints(0, gridY++, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel.add(_submittingProgressBar, new GridBagConstraints(0, gridY++, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.HORIZONTAL, new Insets(0, 40, 0, 40), 0, 0));
		panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, gridY, 1, 1, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * Creates the card displayed showing the submission IDs.
	 */
	private JPanel createSubmittedOKCard()
	{
		int gridY = 0;
		JPanel panel = new JPanel(new GridBagLayout());

		SybLabel sentOK = new SybLabel(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_OK_TEXT")); //$NON-NLS-1$
		Font sendLabelFont = sentOK.getFont();
		sentOK.setFont(sendLabelFont.deriveFont(Font.BOLD));

		SybMultiLineLabel infoLabel = new SybMultiLineLabel(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_OK_TEXT_2")); //$NON-NLS-1$

		// Filled only by notifyWorkerDone, and only on the success path.
		_submissionIDs = new JTextField();
		_submissionIDs.setEditable(false);

		SybLabel idLabel = new SybLabel(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_OK_IDS_FIELD")); //$NON-NLS-1$
		idLabel.setLabelFor(_submissionIDs);

		SybButton copyIDButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_OK_COPY_BUTTON")); //$NON-NLS-1$
		copyIDButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Selects everything, copies it to the system clipboard, then clears the selection
				// so the field looks unchanged.
				_submissionIDs.selectAll();
				_submissionIDs.copy();
				_submissionIDs.setSelectionStart(0);
				_submissionIDs.setSelectionEnd(0);
			}
		});

		panel.add(sentOK, new GridBagConstraints(0, gridY++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(infoLabel, new GridBagConstraints(0, gridY++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(idLabel, new GridBagConstraints(0, gridY, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
		panel.add(_submissionIDs, new GridBagConstraints(1, gridY, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
		        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 5), 0, 0));
		panel.add(copyIDButton, new GridBagConstraints(2, gridY++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
		        GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, gridY, 1, 1, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * Creates the card displayed showing an error has occurred while submitting.
	 */
	private JPanel createSubmittedErrorCard()
	{
		int gridY = 0;
		JPanel panel = new JPanel(new GridBagLayout());

		SybLabel sentError = new SybLabel(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_ERROR_TEXT")); //$NON-NLS-1$
		Font sendLabelFont = sentError.getFont();
		sentError.setFont(sendLabelFont.deriveFont(Font.BOLD));

		SybMultiLineLabel infoLabel = new SybMultiLineLabel(ErrorReportingServiceClient.getI18NMessage("SUBMITTED_ERROR_TEXT_2")); //$NON-NLS-1$

		panel.add(sentError, new GridBagConstraints(0, gridY++, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(infoLabel, new GridBagConstraints(0, gridY++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
		panel.add(Box.createVerticalGlue(), new GridBagConstraints(0, gridY, 1, 1, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START,
		        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * actionPerformed action performed method which processes the buttons.
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		Object source = actionEvent.getSource();
		// Compared by identity; a null send button simply never equals an event source.
		if (source == _sendReportButton)
		{
			sendReport();
		}
		else if (source == _exitButton)
		{
			exit();
		}
		else if (source == _resumeButton)
		{
			this.setVisible(false);
		}
	}

	/**
	 * Sends the error reports in a background worker.
	 */
	private void sendReport()
	{
		// Header text, icon and card all switch to the sending state before the worker starts.
		_headerTextArea.setText(ErrorReportingServiceClient.getI18NMessage("SENDING_ERROR_REPORT_TITLE")); //$NON-NLS-1$
		
		Image img = ImageLoader.getImage(UIUtils.class, "send_error_report32", ImageLoader.TYPE_MISC); //$NON-NLS-1$
		_headerIcon.setIcon(new ImageIcon(img));
		
		_cardPanel.setSelectedCard(SUBMITTING);
		// Every action button is disabled, including Exit; the worker's done handler re-enables
		// Resume and Exit but never Send, so a report is sent at most once.
		this.getRootPane().setDefaultButton(_resumeButton);
		_resumeButton.setEnabled(false);
		_sendReportButton.setEnabled(false);
		_exitButton.setEnabled(false);

		// The worker takes its own copy of the list, so later changes to _fileList do not affect
		// this upload.
		_worker = new Worker(_fileList);
		_worker.execute();
	}
	
	/**
	 * Updates the UI when the worker has completed.
	 */
	private void notifyWorkerDone()
	{
		boolean success = true;
		StringBuilder submissionIDs = new StringBuilder();
		
		// Builds a space-separated ID string from each slot the worker filled; for example slots
		// "12", null and "34" give "12 34".
		for (int i = 0; i < _fileList.size(); i++)
		{
			String submissionID = _worker.getSubmissionID(i);
			if (submissionID != null)
			{
				if (submissionIDs.length() > 0)
					submissionIDs.append(' ');
				submissionIDs.append(submissionID);
			}
			else
				success = false;
		}
		
		// Any single ID is enough to show the OK card, even if other files were skipped or failed;
		// only a run with no IDs shows the error card.
		if (submissionIDs.length() > 0)
		{
			_headerTextArea.setText(ErrorReportingServiceClient.getI18NMessage("SENT_OK_TITLE")); //$NON-NLS-1$
			_headerIcon.setIcon(ImageUtils.getOKIcon(32));
			_cardPanel.setSelectedCard(SUBMITTED_OK);
			_submissionIDs.setText(submissionIDs.toString());
		}
		else
		{
			_headerTextArea.setText(ErrorReportingServiceClient.getI18NMessage("SUBMISSION_FAILED_TITLE")); //$NON-NLS-1$
	        _headerIcon.setIcon(ImageUtils.getErrorIcon(32));
	        _cardPanel.setSelectedCard(SUBMITTED_ERROR);
		}
		
		// Resume becomes the Enter key's button for the result cards, since Send stays disabled.
		getRootPane().setDefaultButton(_resumeButton);
		_resumeButton.setEnabled(true);
		_exitButton.setEnabled(true);
		_worker = null;
	}
	
    /**
     * Exits which terminates the application.
     */
    private void exit()
    {
        // A running upload is cancelled with interruption before the process ends.
        if ((_worker != null) && !_worker.isDone())
        {
        	_worker.cancel(true);
        	_worker = null;
        }
        // Exits the whole JVM with status -1, not just this dialog.
        System.exit(-1);
    }
    
    /**
     * SwingWorker subclass which sends the error reports. 
     *
     */
    private class Worker extends SwingWorker<Vector<String>, Void>
    {
    	private String _url;
    	private Vector<String> _files;
    	private Vector<String> _submissionIDs;
    	
    	/**
    	 * Creates a new Worker.
    	 * @param files List of error reports to submit.
    	 */
    	Worker(Vector<String> files)
    	{
    		// Copied so the background thread iterates a list nobody else changes.
    		_files = new Vector<String>(files);
    		_submissionIDs = new Vector<String>();
    		// Pre-filled with one null per file so set(i, ...) in doInBackground and get(index)
    		// here are always in range.
    		for (int i = 0; i < files.size(); i++)
    			_submissionIDs.add(null);
    	}
    	
    	/**
    	 * Returns the submission ID for a particular error report file. If the submission
    	 * was not successful, returns null. Note that when the worker is running, this method
    	 * returns the progress so far.
    	 * @param index Index into the list of error report files. index must be in range or
    	 * 	this method will throw an exception.
    	 * @return the submission ID for a particular error report file, or null if the
    	 *		submission was not successful or has not completed yet.
    	 */
    	String getSubmissionID(int index)
    	{
    		// Locked on the same list as the background writer, so the event thread sees a
    		// consistent slot while uploads continue.
    		synchronized (_submissionIDs)
    		{
    			return _submissionIDs.get(index);
    		}
    	}
    	
    	@Override
    	public Vector<String> doInBackground()
    	{
    		// Cancellation is checked only between files; an upload already in progress is not
    		// stopped by this test.
    		for (int i = 0; i < _files.size() && !isCancelled(); i++)
			{
				File file = new File(_files.get(i));
				try
				{
					// unmarshal the file
					InputStream stream = new FileInputStream(file);
					ErrorReport report;
					try
					{
					// The JAXB context and schema are built again for each file.
					JAXBContext context = JAXBContext.newInstance("com.welredex.errorreporting"); //$NON-NLS-1$
					Unmarshaller unmarshaller = context.createUnmarshaller();
					SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
					// Loads the schema from the classpath root and attaches it, so unmarshalling
					// also validates each file.
					Schema schema = sf.newSchema(new StreamSource(getClass().getResourceAsStream("/errorreport.xsd"))); //$NON-NLS-1$
					unmarshaller.setSchema(schema);
					// The stream is closed in the finally block whether or not unmarshalling
					// succeeds.
					report = (ErrorReport)unmarshaller.unmarshal(stream);
					}
					finally
					{
						try
						{
							stream.close();
						}
						catch (IOException e)
						{
							// nothing more can be done here
						}
					}
				
					// upload
					String submissionID = ErrorReportingServiceClient.uploadErrorReport(SUBMIT_ERROR_REPORT_URL, report);
					// A null ID from the upload ends the whole run early; later files are not
					// tried and keep null slots.
					if (submissionID != null)
					{
						synchronized (_submissionIDs)
						{
							_submissionIDs.set(i, submissionID);
						}
						// A file is deleted only after its upload returned an ID.
						file.delete();
					}
					else
					{
						return _submissionIDs;
					}
				}
				catch (FileNotFoundException e)
				{
					// missing file is skipped
				}
				catch (JAXBException e)
				{
					// delete the invalid file; no use trying again
					file.delete();
				}
				catch (SAXException e)
				{
					// A SAXException is handled the same way as a JAXB failure: the file is
					// deleted and the loop moves to the next file.
					file.delete();
				}
			}
    		
    		return _submissionIDs;    		
    	}
    	
    	@Override
    	protected void done()
    	{
    		// done runs on the event thread, so notifyWorkerDone can update Swing components
    		// directly.
    		notifyWorkerDone();
    	}
    }
    
}

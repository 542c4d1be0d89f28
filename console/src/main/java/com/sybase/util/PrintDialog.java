package com.sybase.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class encapsulates a modal print dialog designed to emulate one you
 * would typically see in a Windows/Motif application. See <b>showDialog</b>
 * for more details.
 */

public class PrintDialog extends JDialog
	implements ActionListener, ChangeListener, ItemListener, ListSelectionListener
	{
	/**
	 * Dialog behavior options.
	 * <p>
	 * <b>NO_ZOOM</b><br>
	 * Do not enable zoom controls.
	 * <p>
	 * <b>SINGLE_PAGE_ZOOM</b><br>
	 * Keep the sheets wide/high controls disabled.
	 */

	public static final int DEFAULT			= 0;
	/**
	 * Bit flags tested with &, so NO_ZOOM and SINGLE_PAGE_ZOOM can be OR'ed together; DEFAULT (0)
	 * sets neither bit.
	 */
	public static final int NO_ZOOM			= 1;
	public static final int SINGLE_PAGE_ZOOM= 2;

	/*******************************************************************/
	/*** Private Members                                             ***/
	/*******************************************************************/

	private static final String ESCAPE_COMMAND	= "Escape";

	/**
	 * Stays false unless handleOK runs, so closing the window, Escape or Cancel all report false.
	 */
	private boolean		_retcode				= false;		// dialog return status
	/**
	 * The three _retcode fields are read by the getters after showDialog returns, once destroy has
	 * nulled the controls.
	 */
	private boolean		_retcodeScaleToFit		= false;
	/**
	 * Keeps its value of 1 when NO_ZOOM is set, because handleOK then never reads the text fields.
	 */
	private int			_retcodeSheetsWide		= 1;
	private int			_retcodeSheetsHigh		= 1;
	private int			_options				= DEFAULT;		// dialog behavior options
	private PrinterJob	_printerJob				= null;			// the printer
	private PageFormat	_pageFormat				= null;			// format info

	// ---------------------------------------------------------------

	private SybButton		_ok					= null;	// dialog actions
	private SybButton		_cancel				= null;
	private JList<PrintService> _printers		= null;	// the printer chooser
	private SybButton		_printerProperties	= null;	// printer properties button
	private SybButton		_pageSetup			= null;	// page setup button
	private JSpinner		_copies				= null;	// number of copies chooser
	private SybRadioButton	_portrait			= null;	// portrait button
	private SybRadioButton	_landscape			= null;	// landscape button
	private SybCheckBox		_scaleToFit			= null;	// scale to paper size check box
	private NumericTextField _sheetsWide		= null;	// sheets wide text field
	private SybLabel		_sheetsWideLabel	= null;	// sheets wide label
	private NumericTextField _sheetsHigh		= null;	// sheets high text field
	private SybLabel		_sheetsHighLabel 	= null;	// sheets high label
	/**
	 * Set when the job has no print service; a single placeholder entry then fills the printer
	 * list.
	 */
	private boolean			_noPrintersDefined	= false;// true if there are no printers installed

	// ---------------------------------------------------------------

	private Object	_disabledControlsCookie	= null;	// holds disable state of running dialog controls

	/*******************************************************************/
	/*** Public Methods                                              ***/
	/*******************************************************************/

	/**
	 * Displays a modal print dialog. The controls displayed by this
	 * dialog are similar to ones which you normally see in a Windows
	 * or Motif application. Optionally, this dialog can be passed an
	 * additional <b>extensionPanel</b> parameter which allows it to be
	 * extended. The extension panel will appear inline to the other dialog
	 * controls. If you require extension over more than one panel, use a
	 * tabbed pane. Of course, the extension panel can be any JPanel, not
	 * just a JTabbedPane.
	 * <p>
	 * This dialog always exhibits default behavior when it is cancelled.
	 *
	 * @param	options			the dialog behavior options - any combination
	 *							of the valid options defined in this class.
	 * @param	printerJob		the printer.
	 * @param	pageFormat		the page format.
	 * @param	extensionPanel	additional extension JPanel. May be <b>null</b>.
	 *
	 * @return	true for OK; false otherwise.
	 */

	public boolean showDialog(int options,
							  PrinterJob printerJob,
							  PageFormat pageFormat,
							  JComponent extensionPanel)
		{
		// Both arguments are used without null checks in createUI, updateControls and the
		// listeners.
		if (printerJob == null)
			throw new IllegalArgumentException("printerJob cannot be null");
		if (pageFormat == null)
			throw new IllegalArgumentException("pageFormat cannot be null");
		// Builds a fresh UI on each call; destroy removes every component afterwards, so the same
		// instance can be shown again.
		createUI(options, printerJob, pageFormat, extensionPanel);

		// ---------------------------------------------------------------
		// show the modal dialog. Control doesn't return here until the
		// user has messed with the dialog to his/her content.
		// ---------------------------------------------------------------

		_retcode = false;
		setVisible(true);
		// Runs only after the modal setVisible(true) returns, once handleOK or handleCancel has
		// hidden the dialog.
		destroy();
		return _retcode;
		}

	/**
	 * Displays a modal print dialog. The controls displayed by this
	 * dialog are similar to ones which you normally see in a Windows
	 * or Motif application. This dialog always exhibits default behavior
	 * when it is cancelled.
	 *
	 * @param	options			the dialog behavior options - any combination
	 *							of the valid options defined in this class.
	 * @param	printerJob		the printer.
	 * @param	pageFormat		the page format.
	 *
	 * @return	true for OK; false otherwise.
	 */

	public boolean showDialog(int options,
							  PrinterJob printerJob,
							  PageFormat pageFormat)
		{
		return showDialog(options, printerJob, pageFormat, null);
		}

	/**
	 * Return whether or not to scale the printout to fit the paper.
	 */

	public boolean getScaleToFit()
		{ return _retcodeScaleToFit; }

	/**
	 * Return the number of sheets wide to print.
	 */

	public int getSheetsWide()
		{ return _retcodeSheetsWide; }

	/**
	 * Return the number of sheets high to print.
	 */

	public int getSheetsHigh()
		{ return _retcodeSheetsHigh; }

	/*******************************************************************/
	/*** Constructors                                                ***/
	/*******************************************************************/

	public PrintDialog(Dialog parent)
		{ super(parent, Dialog.ModalityType.DOCUMENT_MODAL); }

	/**
	 * DOCUMENT_MODAL blocks only the parent's window hierarchy, not other top-level windows.
	 */
	public PrintDialog(Frame parent)
		{ super(parent, Dialog.ModalityType.DOCUMENT_MODAL); }

	/*******************************************************************/
	/*** Private Methods                                             ***/
	/*******************************************************************/

	private void createUI(int options,
						  PrinterJob printerJob,
						  PageFormat pageFormat,
						  Component extensionPanel)
		{
		// Stored before any control is built, because the listeners and updateControls read these
		// fields.
		_options = options;
		_printerJob = printerJob;
		_pageFormat = pageFormat;

		// ---------------------------------------------------------------
		// get resources
		// ---------------------------------------------------------------

		PrintDialogResourcesBase resources = PrintDialogResourcesBase.getBundle();

		// ---------------------------------------------------------------
		// create a container to manage available space around outer edges
		// ---------------------------------------------------------------

		JPanel container = new JPanel();
		container.setBorder(BorderFactory.createEmptyBorder(5,10,5,10));

		// ---------------------------------------------------------------
		// create the printer chooser
		// ---------------------------------------------------------------

		JPanel printerPanel = new JPanel(new GridBagLayout());
		printerPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(resources.get("3")),
				BorderFactory.createEmptyBorder(0,5,5,0)));
		GridBagConstraints cf = new GridBagConstraints();
		cf.anchor = GridBagConstraints.LINE_START;

		// Stays -1 when no looked-up service matches the job's current printer name, and then no
		// row is preselected.
		String defaultPrinterName = null;
		int defaultPrinterIndex = -1;

		PrintService[] printerNames;
		if (printerJob.getPrintService() != null)
			{
			defaultPrinterName = printerJob.getPrintService().getName();
			// The job's own service object is not put in the list; it is matched to a looked-up
			// entry by name alone.
			printerNames = PrinterJob.lookupPrintServices();
			String[] printerListNames = new String[printerNames.length];
			for (int i = 0; i < printerNames.length; i++)
				{
				printerListNames[i] = printerNames[i].getName();
				if (printerListNames[i].equals(defaultPrinterName))
					defaultPrinterIndex = i;
				}
			}
		else
			{
			// The placeholder keeps the list from being empty; its renderer shows a disabled
			// message in place of a name.
			printerNames = new PrintService[]{new DummyPrintService()};
			_noPrintersDefined = true;
			}

		_printers = new JList<PrintService>(printerNames);
		_printers.setCellRenderer(new PrinterListRenderer());
		_printers.setVisibleRowCount(4);
		// With VERTICAL_WRAP and 4 visible rows, a fifth printer starts a second column; it does
		// not scroll.
		_printers.setLayoutOrientation(JList.VERTICAL_WRAP);
		
		JScrollPane printerListScroller = new JScrollPane(_printers);
		// Selected before the listener is added, so the initial selection does not call
		// setPrintService.
		if (defaultPrinterIndex != -1)
			_printers.setSelectedIndex(defaultPrinterIndex);
		_printers.addListSelectionListener(this);

		cf.gridx = 0;
		cf.gridy = 0;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.HORIZONTAL;
		cf.insets = new Insets(0,0,0,5);
		printerPanel.add(printerListScroller, cf);

		// ---------------------------------------------------------------
		// create the copies chooser
		// ---------------------------------------------------------------

		JPanel printPanel = new JPanel(new GridBagLayout());
		printPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(resources.get("10")),
				BorderFactory.createEmptyBorder(0,5,5,5)));

		SybLabel copiesLabel = new SybLabel(resources.get("5"));
		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 0;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,0,0,5);
		printPanel.add(copiesLabel, cf);

		// Starts at 1, bounded 1..10000, step 1; updateControls then replaces the start value with
		// the job's copy count.
		_copies = new JSpinner(new SpinnerNumberModel(1, 1, 10000, 1));
		_copies.addChangeListener(this);
		_copies.setEditor(new JSpinner.NumberEditor(_copies));
		copiesLabel.setLabelFor(_copies);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 1;
		cf.gridy = 0;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,0,0,0);
		printPanel.add(_copies, cf);

		// ---------------------------------------------------------------
		// create the orientation chooser
		// ---------------------------------------------------------------

		SybLabel orientationLabel = new SybLabel(resources.get("6"));
		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 1;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(5,0,0,5);
		printPanel.add(orientationLabel, cf);

		_portrait = new SybRadioButton(resources.get("7"));
		_portrait.addItemListener(this);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 2;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,15,0,0);
		printPanel.add(_portrait, cf);

		_landscape = new SybRadioButton(resources.get("8"));
		_landscape.addItemListener(this);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 3;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,15,0,0);
		printPanel.add(_landscape, cf);

		// The group makes the two orientation buttons mutually exclusive; itemStateChanged reads
		// only _landscape.
		ButtonGroup group = new ButtonGroup();
		group.add(_portrait);
		group.add(_landscape);

		// ---------------------------------------------------------------
		// create the zoom panel
		// ---------------------------------------------------------------

		JPanel zoomPanel = new JPanel(new GridBagLayout());
		zoomPanel.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(resources.get("9")),
				BorderFactory.createEmptyBorder(0,5,5,5)));

		_scaleToFit = new SybCheckBox(resources.get("12"));
		// Uses an action listener and not an item listener, so updateControls runs only on user
		// clicks on the box.
		_scaleToFit.addActionListener(this);

		cf.anchor = GridBagConstraints.FIRST_LINE_START;
		cf.gridx = 0;
		cf.gridy = 0;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,0,0,5);
		zoomPanel.add(_scaleToFit, cf);

		_sheetsWide = new NumericTextField();
		// The text fields start at "1", matching the _retcodeSheets defaults.
		_sheetsWide.setText("1");
		_sheetsWide.setColumns(10);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 1;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,15,0,5);
		zoomPanel.add(_sheetsWide, cf);

		_sheetsWideLabel = new SybLabel(resources.get("13"));
		_sheetsWideLabel.setLabelFor(_sheetsWide);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 1;
		cf.gridy = 1;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,0,0,5);
		zoomPanel.add(_sheetsWideLabel, cf);

		_sheetsHigh = new NumericTextField();
		_sheetsHigh.setText("1");
		_sheetsHigh.setColumns(10);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 0;
		cf.gridy = 2;
		cf.gridwidth = 1;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,15,0,5);
		zoomPanel.add(_sheetsHigh, cf);

		_sheetsHighLabel = new SybLabel(resources.get("14"));
		_sheetsHighLabel.setLabelFor(_sheetsHigh);

		cf.anchor = GridBagConstraints.LINE_START;
		cf.gridx = 1;
		cf.gridy = 2;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 0.0;
		cf.weighty = 0.0;
		cf.fill = cf.NONE;
		cf.insets = new Insets(0,0,0,5);
		zoomPanel.add(_sheetsHighLabel, cf);

		// Glue fills the remaining cells with weighty 1.0, so the zoom controls stay at the top
		// when the row grows taller.
		cf.anchor = GridBagConstraints.FIRST_LINE_START;
		cf.gridx = 0;
		cf.gridy = 1;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = GridBagConstraints.REMAINDER;
		cf.weightx = 1.0;
		cf.weighty = 1.0;
		cf.fill = cf.BOTH;
		cf.insets = new Insets(5,0,0,0);
		zoomPanel.add(Box.createGlue(), cf);

		// ---------------------------------------------------------------
		// create the action buttons
		// ---------------------------------------------------------------

		_printerProperties = new SybButton(resources.get("4"));
		_printerProperties.addActionListener(this);

		_pageSetup = new SybButton(resources.get("11"));
		_pageSetup.addActionListener(this);

		_ok = new SybButton(resources.get("1"));
		_ok.addActionListener(this);

		_cancel = new SybButton(resources.get("2"));
		_cancel.addActionListener(this);

		// ---------------------------------------------------------------
		// make the buttons the same width
		// ---------------------------------------------------------------

		DialogUtils.makeComponentsSameWidth(_ok, _cancel);

		// ---------------------------------------------------------------
		// create a panel to hold the action buttons
		// ---------------------------------------------------------------

		JPanel actionPanel = new JPanel();
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		actionPanel.add(Box.createHorizontalGlue());
		actionPanel.add(_printerProperties);
		actionPanel.add(Box.createHorizontalStrut(5));
		actionPanel.add(_pageSetup);
		actionPanel.add(Box.createHorizontalStrut(5));
		actionPanel.add(_ok);
		actionPanel.add(Box.createHorizontalStrut(5));
		actionPanel.add(_cancel);

		// ---------------------------------------------------------------
		// add panels to container
		// ---------------------------------------------------------------

		int y = 0;
		container.setLayout(new GridBagLayout());

		cf.anchor = GridBagConstraints.FIRST_LINE_START;
		cf.gridx = 0;
		cf.gridy = y;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.HORIZONTAL;
		container.add(printerPanel, cf);
		y++;

		// With NO_ZOOM the zoom panel is never added and the copies panel spans the whole row;
		// otherwise each takes half.
		if ((options & NO_ZOOM) != 0)
			{
			cf.anchor = GridBagConstraints.FIRST_LINE_START;
			cf.gridx = 0;
			cf.gridy = 1;
			cf.gridwidth = GridBagConstraints.REMAINDER;
			cf.gridheight = 1;
			cf.weightx = 1.0;
			cf.weighty = 0.0;
			cf.fill = cf.HORIZONTAL;
			container.add(printPanel, cf);
			}
		else
			{
			cf.anchor = GridBagConstraints.FIRST_LINE_START;
			cf.gridx = 0;
			cf.gridy = 1;
			cf.gridwidth = 1;
			cf.gridheight = 1;
			cf.weightx = 0.5;
			cf.weighty = 0.0;
			cf.fill = cf.BOTH;
			container.add(printPanel, cf);

			cf.anchor = GridBagConstraints.FIRST_LINE_START;
			cf.gridx = 1;
			cf.gridy = 1;
			cf.gridwidth = GridBagConstraints.REMAINDER;
			cf.gridheight = 1;
			cf.weightx = 0.5;
			cf.weighty = 0.0;
			cf.fill = cf.BOTH;
			container.add(zoomPanel, cf);
			}
		y++;

		// Row indexes are counted with y, so the action row stays last whether or not an extension
		// panel is present.
		if (extensionPanel != null)
			{
			cf.anchor = GridBagConstraints.LINE_START;
			cf.gridx = 0;
			cf.gridy = y;
			cf.gridwidth = GridBagConstraints.REMAINDER;
			cf.gridheight = 1;
			cf.weightx = 1.0;
			cf.weighty = 0.0;
			cf.fill = cf.HORIZONTAL;
			container.add(extensionPanel, cf);
			y++;
			}

		cf.anchor = GridBagConstraints.FIRST_LINE_END;
		cf.gridx = 0;
		cf.gridy = y;
		cf.gridwidth = GridBagConstraints.REMAINDER;
		cf.gridheight = 1;
		cf.weightx = 1.0;
		cf.weighty = 0.0;
		cf.fill = cf.HORIZONTAL;
		cf.insets = new Insets(5,0,0,0);
		container.add(actionPanel, cf);

		// ---------------------------------------------------------------
		// get the dialog's root pane
		// ---------------------------------------------------------------

		JRootPane rootPane = getRootPane();

		// ---------------------------------------------------------------
		// add container to dialog
		// ---------------------------------------------------------------

		rootPane.getContentPane().add(container);

		// ---------------------------------------------------------------
		// specify the default button
		// ---------------------------------------------------------------

		rootPane.setDefaultButton(_ok);

		// ---------------------------------------------------------------
		// enable Escape key handling
		// ---------------------------------------------------------------

		rootPane.registerKeyboardAction(
			this,
			ESCAPE_COMMAND,
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		// ---------------------------------------------------------------
		// if no installed printers, disable OK, Printer Properties, and
		// Page Setup buttons
		// ---------------------------------------------------------------

		if (_noPrintersDefined)
			{
			// With only the placeholder listed, no job may be confirmed or configured; Cancel
			// stays enabled.
			_ok.setEnabled(false);
			_printerProperties.setEnabled(false);
			_pageSetup.setEnabled(false);
			}

		// ---------------------------------------------------------------
		// update controls as necessary
		// ---------------------------------------------------------------

		updateControls();

		// ---------------------------------------------------------------
		// tie up loose ends
		// ---------------------------------------------------------------

		setTitle(resources.get("0"));
		// pack runs after every panel is added so the fixed, non-resizable size fits the extension
		// panel as well.
		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		}

	/**
	 * Syncs up controls to reflect current <b>_printerJob</b> values.
	 */

	private void updateControls()
		{
		// Read before the null check, so _printerJob must already be set even when the controls
		// are gone.
		int numCopies = _printerJob.getCopies();
		// _copies is null once destroy has run, so a late worker callback then updates nothing.
		if (_copies != null)
			{
			// -----------------------------------------------------------
			// update the number of copies control
			// -----------------------------------------------------------

			_copies.setValue(numCopies);

			// ---------------------------------------------------------------
			// update the orientation control
			// ---------------------------------------------------------------

			if (_pageFormat.getOrientation() == PageFormat.LANDSCAPE)
				_landscape.setSelected(true);
			else
				_portrait.setSelected(true);

			// ---------------------------------------------------------------
			// update the zoom controls
			// ---------------------------------------------------------------

			boolean enabled =
				((_options & NO_ZOOM) == 0 &&
				(_options & SINGLE_PAGE_ZOOM) == 0 &&
				_scaleToFit.isSelected());

			// The sheets fields are enabled only when zooming is permitted and Scale to fit is
			// checked.
			_sheetsHigh.setEnabled(enabled);
			_sheetsHighLabel.setEnabled(enabled);
			_sheetsWide.setEnabled(enabled);
			_sheetsWideLabel.setEnabled(enabled);
			}
		}

	/**
	 * Called (at dialog close time) to free dialog's resources.
	 */

	private void destroy()
		{
		// -----------------------------------------------------------------------
		// remove listeners
		// -----------------------------------------------------------------------

		if (_printers != null)
			{
			// Each listener is removed before the field is nulled; callbacks arriving afterwards
			// see null sources.
			_printers.removeListSelectionListener(this);
			_printers = null;
			}

		if (_copies != null)
			{
			_copies.removeChangeListener(this);
			_copies = null;
			}

		if (_portrait != null)
			{
			_portrait.removeItemListener(this);
			_portrait = null;
			}

		if (_landscape != null)
			{
			_landscape.removeItemListener(this);
			_landscape = null;
			}

		if (_scaleToFit != null)
			{
			_scaleToFit.removeActionListener(this);
			_scaleToFit = null;
			}

		// These fields get no listener in createUI, so clearing the references is enough.
		_sheetsWide = null;
		_sheetsWideLabel = null;
		_sheetsHigh = null;
		_sheetsHighLabel = null;

		if (_pageSetup != null)
			{
			_pageSetup.removeActionListener(this);
			_pageSetup = null;
			}

		if (_printerProperties != null)
			{
			_printerProperties.removeActionListener(this);
			_printerProperties = null;
			}

		if (_ok != null)
			{
			_ok.removeActionListener(this);
			_ok = null;
			}

		if (_cancel != null)
			{
			_cancel.removeActionListener(this);
			_cancel = null;
			}

		// -----------------------------------------------------------------------
		// set default button to null
		// -----------------------------------------------------------------------

		getRootPane().setDefaultButton(null);

		// -----------------------------------------------------------------------
		// get rid of all button references
		// -----------------------------------------------------------------------

		DialogUtils.removeComponents(this);
		}

	/**
	 * Called to launch the native printer properties dialog.
	 */

	private void handlePrinterProperties()
		{
		// printDialog runs off the event thread in construct; finished re-enables controls and
		// refreshes them from the job.
		SwingWorker sw = new SwingWorker()
			{
			public Object construct()
				{
				_printerJob.printDialog();
				return null;
				}

			public void finished()
				{
				enableDialogControls();
				updateControls();
				}
			};

		// Controls are disabled before the worker starts, so nothing can be clicked while the
		// native dialog is up.
		disableDialogControls();
		sw.start();
		}

	/**
	 * Called to launch page setup dialog.
	 */

	private void handlePageSetup()
		{
		SwingWorker sw = new SwingWorker()
			{
			public Object construct()
				{
				// pageDialog returns the same object when cancelled; only a new object has its
				// paper and orientation copied in.
				PageFormat pageFormat = _printerJob.pageDialog(_pageFormat);
				if (pageFormat != _pageFormat)
					{
					// Copied into the caller's PageFormat rather than swapping the reference, so
					// the caller sees the change.
					_pageFormat.setPaper(pageFormat.getPaper());
					_pageFormat.setOrientation(pageFormat.getOrientation());
					}

				return null;
				}

			public void finished()
				{
				enableDialogControls();
				updateControls();
				}
			};

		disableDialogControls();
		sw.start();
		}

	/**
	 * Set most controls disabled and change cursor to wait cursor. Must
	 * invoke corresponding enableDialogControls() when done messing with
	 * dialog.
	 */

	private void disableDialogControls()
		{
		// The cookie records what was disabled; enableControls must get the same cookie so exactly
		// those are re-enabled.
		_disabledControlsCookie = DialogUtils.disableControls(getContentPane());
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

	/**
	 * Enable most controls disabled using a previous invocation of
	 * corresponding disableDialogControls(). Restores the default cursor.
	 */

	private void enableDialogControls()
		{
		DialogUtils.enableControls(_disabledControlsCookie);
		_disabledControlsCookie = null;
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

	/**
	 * Called to handle OK operation. Records retcode and zoom settings.
	 */

	private void handleOK()
		{
		_retcode = true;

		// With NO_ZOOM the sheet counts are left as they were.
		if ((_options & NO_ZOOM) != 0)
			_retcodeScaleToFit = false;
		else
			{
			_retcodeScaleToFit = _scaleToFit.isSelected();

			String tempValue = _sheetsWide.getText();
			// Blank or non-numeric text falls back to 1; a parsed value is not checked against any
			// range, so 0 is kept.
			try { _retcodeSheetsWide = Integer.parseInt(tempValue); } catch (NumberFormatException e) { _retcodeSheetsWide = 1; }

			tempValue = _sheetsHigh.getText();
			try { _retcodeSheetsHigh = Integer.parseInt(tempValue); } catch (NumberFormatException e) { _retcodeSheetsHigh = 1; }
			}

		// Hiding the dialog lets the modal setVisible(true) in showDialog return.
		setVisible(false);
		}

	/**
	 * Called to handle cancel action. Simply records retcode.
	 */

	private void handleCancel()
		{
		_retcode = false;
		setVisible(false);
		}

	/*******************************************************************/
	/*** Interface ActionListener                                    ***/
	/*******************************************************************/

	public void actionPerformed(ActionEvent e)
		{
		Object source = e.getSource();
		// Sources are compared by reference, so after destroy nulls the fields no event can match
		// a button.
		if (source == _ok)
			handleOK();
		else if (source == _cancel)
			handleCancel();
		else if (source == _printerProperties)
			handlePrinterProperties();
		else if (source == _pageSetup)
			handlePageSetup();
		else if (source == _scaleToFit)
			updateControls();
		else if (e.getActionCommand().equals(ESCAPE_COMMAND))
			handleCancel();
		}

	/*******************************************************************/
	/*** Interface ListSelectionListener                             ***/
	/*******************************************************************/

	public void valueChanged(ListSelectionEvent e)	// called on new printer selection
		{
		// Waits for the final selection event so setPrintService runs once per change.
		if (e.getValueIsAdjusting() == false)
			{
			PrintService printService = _printers.getSelectedValue();
			if (printService != null)
				{
				try {
					// If the job rejects the service, the exception is dropped and the controls
					// are not refreshed.
					_printerJob.setPrintService(printService);
					updateControls();
					} catch (PrinterException ex) {}
				}
			}
		}

	/*******************************************************************/
	/*** Interface ChangeListener                                    ***/
	/*******************************************************************/

	public void stateChanged(ChangeEvent e)	// called on new # copies
		{
		// The spinner model holds Integers, so the cast holds; the value is unboxed for setCopies.
		Integer value = (Integer)_copies.getValue();
		_printerJob.setCopies(value);
		}

	/*******************************************************************/
	/*** Interface ItemListener                                      ***/
	/*******************************************************************/

	public void itemStateChanged(ItemEvent e)	// called on new orientation
		{
		if (e.getSource() == _landscape || e.getSource() == _portrait)
			{
			// Fires for both the deselected and the selected button; the result depends only on
			// _landscape's final state.
			if (_landscape.isSelected())
				_pageFormat.setOrientation(PageFormat.LANDSCAPE);
			else
				_pageFormat.setOrientation(PageFormat.PORTRAIT);
			}
		}

	/*******************************************************************/
	/*** Private Test Methods                                        ***/
	/*******************************************************************/

	private void __showPrintServiceInfo(PrintService service)
		{
		}

	/*******************************************************************/
	/*** DummyPrintService class                                     ***/
	/*******************************************************************/

	static class DummyPrintService implements PrintService
		{
		/**
		 * A null name never matches defaultPrinterName, so the placeholder is never preselected.
		 */
		public String getName() { return null; }
		public DocPrintJob createPrintJob() { return null; }
		public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {}
		public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {}
		public PrintServiceAttributeSet getAttributes() { return null; }
		public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return null; }
		public DocFlavor[] getSupportedDocFlavors() { return null; }
		public boolean isDocFlavorSupported(DocFlavor flavor) { return false; }
		public Class[] getSupportedAttributeCategories() { return null; }
		public boolean isAttributeCategorySupported(Class category) { return false; }
		public Object getDefaultAttributeValue(Class category) { return null; }
		public Object getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes) { return null; }
		public boolean isAttributeValueSupported(Attribute attr, DocFlavor flavor, AttributeSet attributes) { return false; }
		public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
		public ServiceUIFactory getServiceUIFactory()  { return null; }
		/**
		 * Equal only to itself, so no other service is ever taken for the placeholder.
		 */
		public boolean equals(Object other) { return other == this; }
		}

	/*******************************************************************/
	/*** PrinterListRenderer class                                   ***/
	/*******************************************************************/

	static class PrinterListRenderer extends DefaultListCellRenderer
		{
		/**
		 * Shared by all renderers and loaded lazily, the first time a real printer row is drawn.
		 */
		private static ImageIcon _printerIcon = null;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
			// Cleared before the superclass call so the placeholder row never draws in the
			// selected or focused style.
			if (value instanceof DummyPrintService)
				isSelected = cellHasFocus = false;

			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value instanceof DummyPrintService)
				{
				setIcon(null);
				setEnabled(false);
				setText(PrintDialogResourcesBase.getBundle().get("15"));
				}
			else if (value instanceof PrintService)
				{
				PrintService printService = (PrintService)value;
				setText(printService.getName());
				if (_printerIcon == null)
					_printerIcon = ImageLoader.getImageIcon(this.getClass(), "print", ImageLoader.TYPE_PUSH_BUTTON);
				setIcon(_printerIcon);
				}

			return this;
			}
		}
	}

package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.FileUtil;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.WarningBox;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * 
 * Panel for viewing character data as a TreeTable.
 * 
 */
@SuppressWarnings("serial")
class XMLTreeViewPanel extends LongValueViewPanel
{
	/*
	 * Maximum length for XML document to be processed
	 */
	private static final int MAX_LENGTH = 512 * 1024;

	private static ResultSetTableResourcesBase _bundle;
	
	//
	// GUI components
	//
	private WarningBox _warningBox;
	private XMLTreeTable _xmlTreeTable;
	private JScrollPane _scrollPane;
	private SybButton _kmlButton;

	//
	// Other fields
	//
	private boolean _truncated = false;
	private int _errorLine = -1;
	private int _errorColumn = -1;
	private File _tempKMLFile = null;
	private SwingWorker<Document, Void> _xmlLoader = null;
	
	/**
	 * Constructor.
	 * 
	 * @param dialog Dialog holding this panel.
	 */
	XMLTreeViewPanel(LongValueDialog dialog)
	{
		super(dialog);
		
		if(  _bundle == null )
			_bundle = ResultSetTableResourcesBase.getBundle();

		initComponents();
	}
	
	/**
	 * Release resources.
	 */
	@Override
	void destroy()
	{
		_warningBox = null;
		_xmlTreeTable = null;
		_scrollPane = null;
		_kmlButton = null;

		if( _tempKMLFile != null )
		{
			try
			{
				_tempKMLFile.delete();
			}
			catch( SecurityException e )
			{}
			_tempKMLFile = null;
		}
		
		if( _xmlLoader != null )
		{
			// Cancelling interrupts the worker; done() still runs afterwards but skips
			// documentLoadedCallback once the worker is no longer the current one.
			_xmlLoader.cancel(true);
			_xmlLoader = null;
		}

		super.destroy();
	}

	/**
	 * Initializes the GUI components.
	 */
	private void initComponents()
	{
		setLayout(new GridBagLayout());

		//
		// WarningBox
		//
		_warningBox = new WarningBox("",
				ImageLoader.getImageIcon(this.getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON));
		_warningBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Clicking the warning switches to the text view, the place to fix errors or see
				// the raw value.
				dialog.switchView(XMLViewPanel.class);
			}
		});
		this.add(_warningBox, new GridBagConstraints(0, 0, 0, 1, 1.0, 0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		//
		// XMLTreeTable
		//
		_xmlTreeTable = new XMLTreeTable(new XMLTreeTableModel());
		_scrollPane = new JScrollPane(_xmlTreeTable);
		this.add(_scrollPane, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, new Insets(5,
						5, 5, 5), 0, 0));

		//
		// "Open KML" button
		//
		_kmlButton = new SybButton(
				_bundle.getString("OPEN_KML_BUTTON"),
				ASAComponentsImageLoader.getImageIcon("spatial", ASAComponentsImageLoader.TYPE_PUSH_BUTTON));
		_kmlButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleOpenKML();
			}
		});
		// The button starts hidden unless the initial value is complete, the desktop can open
		// files, and the value looks like KML.
		if( !canShowKMLButton((LongTextValue) dialog.getValue()) )
			_kmlButton.setVisible(false);
		this.add(_kmlButton, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE, new Insets(0,
						0, 5, 5), 0, 0));
	}

	/**
	 * Update to reflect truncation status.
	 * 
	 * @param truncated The new truncation status.
	 */
	private void setTruncated(boolean truncated)
	{
		_truncated = truncated;
		if( truncated )
		{
			_warningBox.setMessage(_bundle.getString("GENERAL_TRUNCATION_WARNING"));
			_xmlTreeTable.setTreeTableModel(new XMLTreeTableModel());
			_kmlButton.setVisible(false);
		}
		_warningBox.setVisible(truncated);
		_xmlTreeTable.setEnabled(!truncated);
		this.validate();
	}

	@Override
	/**
	 * @return Localized view name.
	 */
	String getViewName()
	{
		return _bundle.getString("XML_OUTLINE_TAB");
	}

	@Override
	void hidePanel()
	{}

	@Override
	/**
	 * Called when the user wants to view and the data to be displayed has changed
	 */
	protected void update()
	{
		_warningBox.setVisible(false);
		_xmlTreeTable.setEnabled(true);
		_xmlTreeTable.setTreeTableModel(new XMLTreeTableModel());
		
		// A length of 0 means nothing to parse; -1 means the full value is not loaded yet.
		long fullLength = dialog.getValue().getLength();

		//
		// Don't parse 'empty' values
		//
		if( fullLength == 0 )
			return;

		//
		// Need to load the full value in order to parse,
		// so verify that we have it.
		//
		if( fullLength == -1 )
		{
			_warningBox.setMessage(_bundle.get("NEED_FULL_VALUE"));
			_warningBox.setVisible(true);
			return;
		}

		// Parsing runs on a background thread so a large value does not block the event thread;
		// done() runs back on the event thread, where the tree model and buttons may be touched.
		_xmlLoader = new SwingWorker<Document, Void>()
		{
			@Override
			protected Document doInBackground() throws Exception
			{
				return parseDocument();
			}

			@Override
			protected void done()
			{
				if( _xmlLoader != this )
					return;
				documentLoadedCallback();
			}			
		};
		
		_xmlLoader.execute();
	}

	/**
	 * Called to process an XML document
	 * 
	 * @return The document
	 */
	private Document parseDocument() throws Exception
	{
		LongTextValue value = (LongTextValue) dialog.getValue();
		Reader reader = null;
		Document document;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		factory.setIgnoringComments(true);
		factory.setValidating(false);		
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		try
		{
			// A partial value lives in a file and is read from there so the whole document is
			// parsed; otherwise the in-memory string is used.
			if( value.isPartialValue() )
				reader = new FileReader(value.getFile());
			else
				reader = new StringReader(value.getTruncatedValue());

			//
			// The entity resolver allows us to avoid trying to resolve
			// unresolvable external entities
			//
			builder.setEntityResolver(new XMLEntityResolver());

			document = builder.parse(new InputSource(reader));
		} finally
		{
			// The reader is closed even when parse throws; the exception then propagates to the
			// worker and is reported in documentLoadedCallback.
			if( reader != null )
				reader.close();
		}

		//
		// Remove inter-element whitespace
		//
		removeWhitespaceNodes(document.getDocumentElement());
		
		// no need to highlight errors in the TreeTable UI
		_errorLine = -1;
		_errorColumn = -1;

		return document;
	}
	
	/**
	 * Called when the parsing of the XML document is over.
	 */
	private void documentLoadedCallback()
	{
		try
		{
			// get() rethrows any parse failure wrapped in ExecutionException, so the model is
			// replaced only when parsing succeeded.
			_xmlTreeTable.setTreeTableModel(new XMLTreeTableModel(_xmlLoader.get()));
			_kmlButton.setVisible(canShowKMLButton((LongTextValue) dialog.getValue()));
		}
		catch( InterruptedException e )
		{
			// should never happen
		}
		catch( ExecutionException e )
		{
			// Only parse errors carry a position; they are shown inline in the warning box and the
			// tree is disabled, while any other failure gets a modal error dialog.
			if( e.getCause() instanceof SAXParseException )
			{
				SAXParseException spe = (SAXParseException) e.getCause();
				_errorLine = spe.getLineNumber();
				_errorColumn = spe.getColumnNumber();
				
				_warningBox.setMessage(spe.getLocalizedMessage());
				_warningBox.setVisible(true);
				_xmlTreeTable.setEnabled(false);
			}
			else
			{
				SybOptionPane.showMessageDialog(
					dialog,
					SybMessageFormat.format(
						_bundle.get("CANT_CREATE_XML_OUTLINE"),
						new Object[] {e.getCause().getLocalizedMessage()} ),
					dialog.getTitle(),
					SybOptionPane.ERROR_MESSAGE );
			}
		}
		finally
		{
			// Cleared in all outcomes so destroy() does not cancel a worker that has already
			// finished.
			_xmlLoader = null;
		}
	}
	
	/**
	 * Returns whether or not a button to open the document in the
	 * registered KML application should be shown.
	 * 
	 * @param value LongTextValue being edited.
	 * @return Whether or not a button to open the document should
	 *         be shown.
	 */
	private static boolean canShowKMLButton(LongTextValue value)
	{
		//
		// Only offer the button for complete values on desktops that
		// support opening files.
		//
		if( value.isPartialValue() ||
				!Desktop.isDesktopSupported() ||
				!Desktop.getDesktop().isSupported(Desktop.Action.OPEN) )
			return false;

		// Reached only for complete values, so the in-memory text is the whole value.
		return containsKML(value.getTruncatedValue());
	}
	
	/**
	 * Returns whether or not the given text contains an opening KML element.
	 * 
	 * @param text Text to search.
	 * @return Whether or not the given text contains an opening KML element.
	 */
	private static boolean containsKML(String text)
	{
		if( text == null || text.isEmpty() )
			return false;
		
		// Attempt to locate an opening KML tag.
		Matcher matcher = Pattern.compile(
				"<([a-zA-Z][a-z_A-Z0-9]*)(?:\\s\"[^\"]+\")*[^>]*\\s?>")
				.matcher(text);
		
		// Only the first tag found is checked, so the value counts as KML only when its first tag
		// is named kml in any case, e.g. "<KML>" but not "<?xml ...?><kml>", because the pattern
		// needs a letter after "<".
		if( matcher.find() && matcher.group(1).equalsIgnoreCase("KML") )
			return true;
		
		return false;
	}
	
	/**
	 * Called when the KML can/should be shown by opening the document
	 * the default registered application.
	 */
	private void handleOpenKML()
	{
		LongTextValue value = (LongTextValue) dialog.getValue();
		
		// The temporary copy is written once and reused until it is deleted, either by destroy()
		// or externally.
		if( _tempKMLFile == null || !_tempKMLFile.exists() )
		{
			// Save the file before opening.			
			try
			{
				InputStreamReader reader = null;
				OutputStreamWriter writer = null;
				_tempKMLFile = FileUtil.createSecureTempFile("preview", ".kml");
				
				try
				{			
					// The source is read as UTF-8 and written as UTF-8.
					reader = new InputStreamReader(new FileInputStream(value.getFile()), "utf8");					
					writer = new OutputStreamWriter(new FileOutputStream(_tempKMLFile), "utf8");
					
					// Just read from the input file and write to the output file.
				    char[] cb = new char[4096];
				    int nBytes;
				    
				    while( (nBytes = reader.read(cb)) != -1 )
				    	writer.write(cb, 0, nBytes);					
				}
				finally
				{
					if( reader != null )
						reader.close();
					if( writer != null )
						writer.close();
				}
			}
			catch( IOException e )
			{
				SybOptionPane.showMessageDialog(
					this,
					SybMessageFormat.format(
						_bundle.get("CANT_CREATE_PREVIEW_FILE"),
						new Object[] {e.getLocalizedMessage()} ),
					dialog.getTitle(),
					SybOptionPane.ERROR_MESSAGE );
				// Returns without opening when the copy fails; _tempKMLFile may still point to a
				// partly written file.
				return;
			}
		}
		
		try
		{
			Desktop.getDesktop().open(_tempKMLFile);
		}
		catch( NullPointerException e )
		{
			// this can never happen
		}
		catch( IllegalArgumentException e )
		{
			// this should not happen
		}
		catch( IOException e )
		{
			SybOptionPane.showMessageDialog(
				this,
				_bundle.get("NO_REGISTERED_KML_APPLICATION"),
				dialog.getTitle(),
				SybOptionPane.ERROR_MESSAGE );			
		}
		catch( SecurityException e )
		{
			SybOptionPane.showMessageDialog(
				this,
				_bundle.get("OPEN_FILE_SECURITY_ERROR"),
				dialog.getTitle(),
				SybOptionPane.ERROR_MESSAGE );						
		}
		catch( UnsupportedOperationException e )
		{
			// should have been caught earlier
		}
	}

	/**
	 * Dummy class for handling external entities.
	 * 
	 * Since we don't have access to resources that would normally be
	 * external, returning an empty stream for everything is acceptable.
	 */
	private static class XMLEntityResolver implements EntityResolver
	{
		@Override
		/**
		 * Return an empty stream.
		 * 
		 * @param publicId Ignored; we have no external resources to verify
		 *                 the public ID.
		 * @param systemId Ignored. We have no external resources to retrieve.
		 * @return An empty InputStream.
		 */
		public InputSource resolveEntity(String publicId, String systemId)
				throws SAXException, IOException
		{
			// An empty reader makes referenced external DTDs and entities contribute nothing
			// rather than failing the parse.
			return new InputSource(new StringReader(""));
		}
	}

	/**
	 * Remove text nodes that contain only whitespace (newlines, tabs, spaces).
	 * All elements are modified in place.
	 * 
	 * @param elem Element to examine.
	 * @return The given element, with whitespace nodes removed.
	 */
	private Element removeWhitespaceNodes(Element elem)
	{
		NodeList children = elem.getChildNodes();
		
		// Walks backwards because removeChild shrinks the live NodeList; iterating forward would
		// skip the node after each removal.
		for( int i = children.getLength() - 1; i >= 0; i-- )
		{
			Node child = children.item(i);
			
			// Only text that trims to empty is removed, so text mixed with content is kept
			// unchanged.
			if( child instanceof Text &&
					((Text) child).getData().trim().length() == 0 )
			{
				elem.removeChild(child);
			}
			else if( child instanceof Element )
			{
				removeWhitespaceNodes((Element) child);
			}
		}
		
		return elem;
	}

	@Override
	void showPanel()
	{
		super.showPanel();
		
		if( _xmlTreeTable != null )
			_xmlTreeTable.requestFocusInWindow();
	}
}

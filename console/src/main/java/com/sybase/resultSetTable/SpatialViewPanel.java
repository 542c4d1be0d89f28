/*
 * Shows a geometry value from a result set as a rendered SVG image, with zoom, reset, save and an
 * optional spatial reference system choice. update clears the display and, unless the value is
 * empty or only partly fetched, runs loadSVG through the client's executeCallback. loadSVG has the
 * server turn the value into SVG with ST_GeomFromWKB or ST_GeomFromText and ST_AsSVG, and streams
 * the result into a temp file. loadSVGFinished then runs on the event thread and either shows the
 * error on the message card or hands the file's URI to the SVGViewer. The user agent's
 * renderingCompleted callback switches to the viewer card and enables the toolbar, and saving
 * reads the same temp file, so _tempSVGFile and _lastException link the background work to the UI
 * steps.
 */
package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.FileUtil;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybToolBarButton;
import com.sybase.util.WarningBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

class SpatialViewPanel extends LongValueViewPanel implements ActionListener, MouseMotionListener {

	private static final String SAVE_IMAGE_COMMAND = "SaveImage";
	private static final String SVG_VIEWER_CARD = "SVG_VIEWER_CARD";
	private static final String MESSAGE_CARD = "MESSAGE_CARD";

	private static ResultSetTableResourcesBase _bundle;
	/**
	 * Static, so it is shared by every panel: loadSVG stores the id it used here and
	 * initComponents selects it again, so a new panel starts on the last id used; 0 means no id
	 * argument is sent to the server.
	 */
	private static int _previousSRID = 0;

	private boolean _truncated = false;
	private int _errorLine = -1;
	private int _errorColumn = -1;
	/**
	 * SVG text from the last successful load; update and destroy delete it, and handleSave reads
	 * it as the source for every format.
	 */
	private File _tempSVGFile = null;
	/**
	 * Set by the background runnable in update when loadSVG throws, read and cleared by
	 * loadSVGFinished on the event thread, and reset before each new load.
	 */
	private Exception _lastException = null;

	private WarningBox _warningBox;
	private SybCardLayoutPanel _cardPanel;
	private SVGViewer _svgViewer;
	private SybMultiLineLabel  _svgInfo;
	private JToolBar _viewerToolBar;
	private SybButton _save;
	private SybButton _zoomIn;
	private SybButton _zoomOut;
	private SybButton _resetView;
	/**
	 * Stays null when getSRSList returns nothing, so loadSVG and destroy test it before use.
	 */
	private SybComboBox<SRS> _srs;

	SpatialViewPanel(LongValueDialog dialog) {
		super(dialog);
		if (_bundle == null)
			_bundle = ResultSetTableResourcesBase.getBundle();

		initComponents();
	}

	/**
	 * free memory for garbage collectoin
	 */
	void destroy() {
		_warningBox = null;
		_svgViewer = null;
		_svgInfo = null;
		_zoomIn = null;
		_zoomOut = null;
		_resetView = null;
		_save = null;
		// Detach this panel as listener before the combo reference is dropped.
		if (_srs != null) {
			_srs.removeActionListener(this);
			_srs = null;
		}
		// Deletion may be refused; a SecurityException is ignored and the reference is still
		// cleared.
		if (_tempSVGFile != null) {
			try {
				_tempSVGFile.delete();
			} catch (SecurityException e) {
				// nothing we can do about it
			}
			_tempSVGFile = null;
		}
		super.destroy();
	}

	/**
	 * The list is read only when the value is text and st_geometry_astext_format is not EWKT, or
	 * binary and st_geometry_asbinary_format is not EWKB; for a text value under EWKT the result
	 * is an empty array and no selector is shown.
	 */
	private SRS[] getSRSList() {
		Statement stmt = null;
		ResultSet rset = null;
		boolean textFormatEwkt = false;
		boolean binaryFormatEwkb = false;
		ArrayList<SRS> list = new ArrayList<SRS>();
		Connection connection = ((ResultSetTableModel)dialog.getTable().getModel()).getConnection();

		try {
			stmt = connection.createStatement();
			rset = stmt.executeQuery("select OptionName,Value from dbo.sa_conn_options(-1) where OptionName='st_geometry_astext_format' or OptionName='st_geometry_asbinary_format'");
			while (rset.next() ) {
				String optionName = rset.getString(1);
				String optionValue = rset.getString(2);
				if (optionName.equals("st_geometry_astext_format"))
					textFormatEwkt = optionValue.equals("EWKT");
				else if (optionName.equals("st_geometry_asbinary_format"))
					binaryFormatEwkb = optionValue.equals("EWKB");
			}
			rset.close();
			rset = null;

			LongValue value = dialog.getValue();
			// Option values are compared exactly, so a format option that is missing from the
			// first query leaves its flag false and the list is read.
			if ((value instanceof LongTextValue && !textFormatEwkt) || (value instanceof LongBinaryValue && !binaryFormatEwkb)) {
				rset = stmt.executeQuery("select srs_id,srs_name from SYS.SYSSPATIALREFERENCESYSTEM order by srs_id");
				while (rset.next() ) {
					int srs_id = rset.getInt(1);
					String srs_name = rset.getString(2);
					list.add(new SRS(srs_name, srs_id));
				}
			}
		} catch (SQLException e) {
		} finally {
			if( rset != null ) { try { rset.close(); } catch( SQLException e ) {} rset = null; }
			if( stmt != null ) { try { stmt.close(); } catch( SQLException e ) {} stmt = null; }
		}
		// On a SQLException the entries gathered before it are returned, possibly none.
		return list.toArray(new SRS[0]);
	}

	/**
	 * Rows used: warning box 0, SRS label and combo 1 and 2, card panel 10, toolbar 11 in column
	 * 1.
	 */
	private void initComponents() {
		this.setLayout(new GridBagLayout());

		_warningBox = new WarningBox("", ImageLoader.getImageIcon(this.getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON));
		_warningBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// validate is needed so the layout takes back the space of the hidden box.
				_warningBox.setVisible(false);
				validate();
			}
		});
		this.add(_warningBox, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				                                     new Insets(5, 5, 0, 5), 0, 0));

		// The user agent sends viewer errors and rendering completion back into this panel.
		_svgViewer = new SVGViewer(new MySVGUserAgent(), false);
		_svgViewer.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		_svgViewer.setBackground(Color.white);
		// Feeds mouseMoved, which shows geometry coordinates as a tooltip.
		_svgViewer.addMouseMotionListener(this);

		_svgInfo = new SybMultiLineLabel("");
		_svgInfo.setForeground(SystemColor.controlDkShadow);
		final JPanel infoPanel = new JPanel(new GridBagLayout());
		infoPanel.add(_svgInfo,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				      GridBagConstraints.HORIZONTAL,new Insets(5, 5, 5, 5), 0, 0));
		_cardPanel = new SybCardLayoutPanel();
		_cardPanel.addCard(_svgViewer, SVG_VIEWER_CARD);
		// update starts on the message card; drawSVGFinished switches to the viewer card only
		// after rendering.
		_cardPanel.addCard(infoPanel, MESSAGE_CARD);

		this.add(_cardPanel, new GridBagConstraints(0, 10, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
				                                        new Insets(5, 5, 5, 5), 0, 0));
		_viewerToolBar = new JToolBar();
		_viewerToolBar.setBorderPainted(false);
		_viewerToolBar.setFloatable(false);
		_viewerToolBar.setRollover(true);
		_viewerToolBar.setOpaque(false);


		SRS[] srslist = getSRSList();
		// With an empty list neither the label nor the combo is added.
		if (srslist.length > 0) {
			_srs = new SybComboBox<SRS>(srslist);
			Dimension dim = _srs.getPreferredSize();
			_srs.setMinimumSize(dim);
			_srs.setMaximumSize(dim);

			// With a single entry no selection is restored and no listener is added, so the combo
			// never starts a reload.
			if (srslist.length > 1) {
				for (int i = 0; i < srslist.length; i++) {
					// Selects the entry whose id matches the last one used; if none matches, index
					// 0 stays selected.
					if (srslist[i].id == _previousSRID) {
						_srs.setSelectedIndex(i);
						break;
					}
				}
				_srs.addActionListener(this);
			}
			SybLabel lbl = new SybLabel(_bundle.getString("VIEWER_SRS_LABEL"));
			lbl.setLabelFor(_srs);
			this.add(lbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 2, 5), 0, 0));
			this.add(_srs, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
		}

		_zoomIn = new SybToolBarButton();
		// The icon and tooltip are set after setAction because setAction configures the button
		// from the action's own properties.
		_zoomIn.setAction(_svgViewer.getCanvasActionMap().get(SVGViewer.ZOOM_IN_ACTION));
		_zoomIn.setIcon(ASAComponentsImageLoader.getImageIcon("zoomin", ASAComponentsImageLoader.TYPE_TOOLBAR));
		_zoomIn.setToolTipText(_bundle.getString("VIEWER_ZOOM_IN_TOOLTIP"));
		_zoomIn.setOpaque(false);
		_viewerToolBar.add(_zoomIn);

		_zoomOut = new SybToolBarButton();
		_zoomOut.setAction(_svgViewer.getCanvasActionMap().get(SVGViewer.ZOOM_OUT_ACTION));
		_zoomOut.setIcon(ASAComponentsImageLoader.getImageIcon("zoomout", ASAComponentsImageLoader.TYPE_TOOLBAR));
		_zoomOut.setToolTipText(_bundle.getString("VIEWER_ZOOM_OUT_TOOLTIP"));
		_zoomOut.setOpaque(false);
		_viewerToolBar.add(_zoomOut);

		_resetView = new SybToolBarButton();
		_resetView.setAction(_svgViewer.getCanvasActionMap().get(SVGViewer.RESET_VIEW_ACTION));
		_resetView.setIcon(ASAComponentsImageLoader.getImageIcon("resetview", ASAComponentsImageLoader.TYPE_PUSH_BUTTON));
		_resetView.setToolTipText(_bundle.getString("VIEWER_RESET_VIEW_TOOLTIP"));
		_resetView.setOpaque(false);
		_viewerToolBar.add(_resetView);

		_save = new SybToolBarButton(new ImageIcon(getClass().getResource("/com/sybase/util/save16.gif")));
		_save.setToolTipText(_bundle.getString("VIEWER_SAVE_IMAGE_TOOLTIP"));
		_save.setOpaque(false);
		// Save clicks are handled by actionPerformed, like the Ctrl+S keystroke registered below.
		_save.addActionListener(this);
		_viewerToolBar.add(_save);
		this.add(_viewerToolBar, new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0,
				                 GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,new Insets(0, 0, 5, 5), 0, 0));
		// Ctrl+S sends SAVE_IMAGE_COMMAND to actionPerformed while focus is anywhere inside this
		// panel.
		registerKeyboardAction(this, SAVE_IMAGE_COMMAND,  KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	private void handleSave() {
		SybFileFilter JPEGFilter = new SybFileFilter(new String[]{"jpg", "jpeg", "jpe", "jfif"}, _bundle.getString("JPEG_FILE_DESCRIPTION"));
		SybFileFilter PNGFilter = new SybFileFilter("png", _bundle.getString("PNG_FILE_DESCRIPTION"));
		SybFileFilter TIFFFilter = new SybFileFilter(new String[]{"tif",  "tiff"}, _bundle.getString("TIFF_FILE_DESCRIPTION"));
		SybFileFilter SVGFilter = new SybFileFilter("svg", _bundle.getString("SVG_FILE_DESCRIPTION"));
		SybFileFilter filters[] = new SybFileFilter[] {JPEGFilter, PNGFilter, TIFFFilter, SVGFilter};
		SybFileChooser fileChooser = new SybFileChooser(18);
		fileChooser.setFilters(filters, 1);
		fileChooser.setDefaultExtension("png");
		fileChooser.setTitle(_bundle.getString("SAVE_IMAGE_DIALOG_TITLE"));

		// Starts in the last browsed location from Preferences and stores the chosen path back.
		if (fileChooser.showDialog(dialog, new File(Preferences.get(Preferences.BROWSE_SAVE_FILE)), null)) {
			try {
				File selectedFile = fileChooser.getSelectedFile();
				SybFileFilter selectedFilter = fileChooser.getSelectedFilter();
				Preferences.set(Preferences.BROWSE_SAVE_FILE, selectedFile.getPath());
				// For SVG the temp file's bytes are copied as they are, through a read-only memory
				// map.
				if (selectedFilter == SVGFilter) {
					FileInputStream is = new FileInputStream(_tempSVGFile);
					FileOutputStream os = new FileOutputStream(selectedFile);
					MappedByteBuffer bb = is.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, is.getChannel().size());
					os.getChannel().write(bb);
					is.close();
					os.close();
				}
				else {
					// Index passed to SVGTranscoder: PNG 0, JPEG 1, TIFF 2; for example "map.tif"
					// chosen with the TIFF filter gives 2.
					int filterIndex = 0;
					if (selectedFilter == JPEGFilter)
						filterIndex = 1;
					else if (selectedFilter == PNGFilter)
						filterIndex = 0;
					else if (selectedFilter == TIFFFilter)
						filterIndex = 2;
					SVGTranscoder.Transcode(_tempSVGFile.toURI(), selectedFile, filterIndex);
				}
			}
			catch (Exception e) {
				// Runtime exceptions are rethrown; any other failure is reported in a details
				// dialog.
				if (e instanceof RuntimeException)
					throw (RuntimeException)e;
				DetailsErrorDialog.showDialog(dialog, dialog.getTitle(), _bundle.getString("CANT_CREATE_PREVIEW_FILE"), e.getLocalizedMessage(), null);
			}
		}
	}

	String getViewName(){
		return _bundle.getString("SPATIAL_PREVIEW_TAB");
	}

	void hidePanel(){
	}

	void showPanel(){
		super.showPanel();
		// Focus on the viewer places it under this panel, so the Ctrl+S binding is active right
		// away.
		_svgViewer.requestFocusInWindow();
	}

	/**
	 * Error callbacks show the text on the message card and clear the viewer; messages and alerts
	 * become dialogs; confirm always answers false and prompts return null or the given default,
	 * so scripts get no user input.
	 */
	private class MySVGUserAgent extends SVGViewerUserAgent {

		MySVGUserAgent() {
			super(SpatialViewPanel.this);
		}

		@Override
		public void displayError(Exception e) {
			displayError(e.getLocalizedMessage());
		}

		@Override
		public void displayError(String message) {
			_svgInfo.setText(message);
			_cardPanel.setSelectedCard(MESSAGE_CARD);
			_svgViewer.setURI(null);

		}

		@Override
		public void displayMessage(String message) {
			SybOptionPane.showMessageDialog(dialog, message, dialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}

		@Override
		public void showAlert(String message) {
			SybOptionPane.showMessageDialog(dialog, message, dialog.getTitle(), JOptionPane.WARNING_MESSAGE);
		}

		@Override
		public boolean showConfirm(String message) {
			return false;
		}

		@Override
		public String showPrompt(String message) {
			return null;
		}

		@Override
		public String showPrompt(String message, String defaultValue) {
			return defaultValue;
		}

		@Override
		public void renderingCompleted() {
			drawSVGFinished();
		}
	}

	/**
	 * An id and name pair listed in the combo; toString gives the shown text, such as id 5 and
	 * name "Grid" giving "5 - Grid".
	 */
	private class SRS {
		String name;
		int id;

		SRS(String name, int id) {
			this.name = name;
			this.id = id;
		}

		public String toString() {
			return Integer.toString(id) + " - " + name;
		}
	}

	protected void update() {
		// The previous value's SVG file is dropped before a reload.
		if (_tempSVGFile != null) {
			try {
				_tempSVGFile.delete();
			} catch (SecurityException e) {
				// nothing we can do about it
			}
			_tempSVGFile = null;
		}

		// Controls stay disabled until drawSVGFinished runs after rendering.
		_zoomIn.setEnabled(false);
		_zoomOut.setEnabled(false);
		_resetView.setEnabled(false);
		_save.setEnabled(false);
		_svgViewer.setURI(null);
		_svgInfo.setText("");
		_cardPanel.setSelectedCard(MESSAGE_CARD);
		// Length 0 leaves the empty message card; length -1 means the value is not fully fetched,
		// so only the warning is shown.
		long length = dialog.getValue().getLength();
		if (length == 0) {
			return;
		} else if (length == -1) {
			_warningBox.setMessage(_bundle.get("NEED_FULL_VALUE"));
			_warningBox.setVisible(true);
			return;
		}

		// Clears a warning left from an earlier partly fetched value.
		if(_warningBox.isVisible()) {
			_warningBox.setVisible(false);
		}
		_svgInfo.setText(_bundle.getString("GENERAL_LOADING_MESSAGE"));
		_lastException = null;
		dialog.disableButtons();
		// loadSVG runs in the runnable passed to the client's executeCallback; its exception is
		// caught into _lastException and the result is handed to the event thread with
		// invokeLater.
		dialog.getTable().getResultSetTable().getClient().executeCallback(dialog.getTable().getResultSetTable(),
		// refresh the display for the new value
		new Runnable() {
			public void run() {
				try {
					loadSVG();
				}
				catch (Exception e) {
					_lastException = e;
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// If no file was made and no exception was recorded, nothing follows and
						// the loading text remains.
						if (_tempSVGFile != null || _lastException != null)
							loadSVGFinished();
					}
				});
			} // end of run
		}); // end of executeCallback
		 dialog.enableButtons();
	}

	private void loadSVG() throws IOException, SQLException {
		Connection connection = ((ResultSetTableModel)dialog.getTable().getModel()).getConnection();
		ResultSet rset = null;
		PreparedStatement pstmt = null;
		Reader r0 = null;
		InputStream r1 = null;
		Reader r = null;
		OutputStreamWriter w = null;

		// srid 0 selects the one-argument SQL form; any other id adds a second parameter.
		int srid = 0;
		if (_srs != null) {
			int index = _srs.getSelectedIndex();
			srid = (_srs.getItemAt(index)).id;
		}
		// Stored even when 0, so the next panel's initComponents matches it.
		_previousSRID = srid;
		try {
			LongValue value = dialog.getValue();
			if (value instanceof LongBinaryValue) {
			   LongBinaryValue binval = (LongBinaryValue)value;
			   if (srid == 0)
					pstmt = connection.prepareStatement("SELECT ST_Geometry::ST_GeomFromWKB( CAST( ? AS LONG BINARY ) ).ST_AsSVG()");
			   else
					pstmt = connection.prepareStatement("SELECT ST_Geometry::ST_GeomFromWKB( CAST( ? AS LONG BINARY ), ? ).ST_AsSVG()");
			   // A partial value with a backing file is streamed from that file using the full
			   // length; otherwise the in-memory truncated value and its own length are sent.
			   if(binval.isPartialValue() && binval.getFile() != null) {
				   r1 = new FileInputStream(binval.getFile());
				   pstmt.setBinaryStream(1, r1, (int)binval.getLength());
			   }
			   else {
				   r1 = new ByteArrayInputStream(binval.getTruncatedValue());
				   pstmt.setBinaryStream(1, r1, binval.getTruncatedValue().length);
			   }
			}
			else {
			   LongTextValue textval = (LongTextValue)value;
			   if (srid == 0)
					pstmt = connection.prepareStatement("SELECT ST_Geometry::ST_GeomFromText( CAST( ? AS LONG VARCHAR ) ).ST_AsSVG()");
			   else
					pstmt = connection.prepareStatement("SELECT ST_Geometry::ST_GeomFromText( CAST( ? AS LONG VARCHAR ), ? ).ST_AsSVG()");
			   if(textval.isPartialValue() && textval.getFile() != null) {
				   r0 = new FileReader(textval.getFile());
				   pstmt.setCharacterStream(1, r0, (int)textval.getLength());
			   }
			   else {
				   r0 = new StringReader(textval.getTruncatedValue());
				   pstmt.setCharacterStream(1, r0, textval.getTruncatedValue().length());
			   }
			}

			// The second parameter exists only in the two-argument SQL chosen above.
			if (srid != 0)
				pstmt.setInt(2, srid);

			// The query returns one SVG column, which is copied in 4096-character chunks into a
			// new temp file.
			rset = pstmt.executeQuery();
			rset.next();
			r = rset.getCharacterStream(1);
			_tempSVGFile = FileUtil.createSecureTempFile("preview",".svg");
			w = new OutputStreamWriter(new FileOutputStream(_tempSVGFile));
			char[] buffer = new char[4096];
			int l;
			while ((l = r.read(buffer)) != -1)
				w.write(buffer,0,l);
			w.flush();
		} finally {
			if (r0 != null) try {
				r0.close();
			} catch (IOException e) {
			}

			if (r1 != null) try {
				r1.close();
			} catch (IOException e) {
			}
			if (r != null) try {
				r.close();
			} catch (IOException e) {
			}
			if (pstmt != null) try {
				pstmt.close();
			} catch (SQLException e) {
			}
			if (rset != null) try {
				rset.close();
			} catch (SQLException e) {
			}
			if (w != null) try {
				w.close();
			} catch (IOException e) {
			}

		}
	}

	/**
	 * Runs on the event thread after loadSVG. A recorded runtime exception is rethrown; any other
	 * is shown on the message card and cleared. On success the message card shows a rendering
	 * notice while the viewer loads the file URI.
	 */
	private void loadSVGFinished() {

		_svgInfo.setText("");

		if (_lastException != null) {
			if (_lastException instanceof RuntimeException)
				throw (RuntimeException)_lastException;
			_svgViewer.setURI(null);
			_svgInfo.setText(_bundle.getString("CANT_CREATE_PREVIEW_FILE") + "\n" + _lastException.getLocalizedMessage());
			_cardPanel.setSelectedCard(MESSAGE_CARD);
			_lastException = null;
		}
		else {
			_svgInfo.setText(_bundle.get("SVG_RENDERING_MESSAGE"));
			_cardPanel.setSelectedCard(MESSAGE_CARD);
			assert (_tempSVGFile != null);
			_svgViewer.setURI(_tempSVGFile.toURI().toString());
		}
	}

	/**
	 * Called from the user agent's renderingCompleted once the viewer has drawn the file.
	 */
	private void drawSVGFinished() {
		_svgInfo.setText("");
		_cardPanel.setSelectedCard(SVG_VIEWER_CARD);
		_zoomIn.setEnabled(true);
		_zoomOut.setEnabled(true);
		_resetView.setEnabled(true);
		_save.setEnabled(true);
	}

	public void actionPerformed(ActionEvent ev) {
		Object src = ev.getSource();
		// Saving is allowed only while the save button is enabled, which is after rendering has
		// completed.
		if (src == _save || ev.getActionCommand().equals(SAVE_IMAGE_COMMAND)) {
			if (_save.isEnabled())
				handleSave();
		}
		else if (src == _srs) {
			// A new SRS choice reloads the value with that id through update.
			update();
			return;
		}
	}

	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Maps the mouse pixel into SVG coordinates by inverting the view box transform and negating
	 * y, so a point at SVG y = 20 is shown as -20. With no URI, a null transform or a
	 * non-invertible one, the tooltip is cleared.
	 */
	public void mouseMoved(MouseEvent e) {
		if (_svgViewer.getURI() != null) {
			try {
				AffineTransform affineTransform = _svgViewer.getViewBoxTransform();
				if (affineTransform != null) {
					Point2D ptDst = affineTransform.createInverse().transform(new Point2D.Float(e.getX(), e.getY()), null);
					float x = (float)ptDst.getX();
					float y  = (float)(-ptDst.getY());
					_svgViewer.setToolTipText(x + ", " + y);
					return;
				}
			}catch (NoninvertibleTransformException intranformException) {
			}
		}
		_svgViewer.setToolTipText(null);
	}
}

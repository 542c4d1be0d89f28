package com.sybase.resultSetTable;

import com.sybase.util.SybMultiLineLabel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Displays a small preview image used in the open/save dialog to display a visual
 * representation of the image to load or save. This gives the user a glance of what file
 * is being opened or saved.
 */
class FilePreviewer extends JPanel implements PropertyChangeListener {
	/**
	 * The maximum number of items the cache might contain.
	 */
	private static final int MAX_CACHE_SIZE = 99;

	/**
	 * The Image preview to show in the open dialog.
	 */
	private JLabel _previewLabel;

	/**
	 * Use to display the "image too big" text when the image is not suitable for display
	 * in the dialog.
	 */
	private SybMultiLineLabel _imageTooLargeLabel;

	/**
	 * The message text to show instead of the image when the image is too large for
	 * display.
	 */
	private static String _imageTooBigMessage = null;

	/**
	 * File chosen by the user for either loading or saving.
	 */
	private File _file;

	/**
	 * The image metadata object of the previewed file or null if no image was selected.
	 * This is a reference into the imageCache.
	 */
	private ImageMetadata _metadata = null;

	/**
	 * Parent dialog that holds the FilePreviewer. Used for setting the cursor during
	 * setup of a new preview.
	 */
	private JDialog _parentDialog;

	/**
	 * The image cache of file path and metadata.
	 */
	private HashMap<String, ImageMetadata> _imageCache;

	/**
	 * Creates a new instance that adds itself as a listener for when the currently
	 * selected file is changed.
	 * 
	 * @param chooser
	 *        File chooser being prepared for opening or saving a file.
	 * @param parent
	 *        Parent dialog containing this panel.
	 */
	FilePreviewer(final JFileChooser chooser, final JDialog parent) {
		super();

		// Loaded once and shared by all instances.
		if (_imageTooBigMessage == null) {
			final ResultSetTableResourcesBase local = ResultSetTableResourcesBase
					.getBundle();
			final String tooBig = "IMAGE_TOO_BIG_MESSAGE";
			_imageTooBigMessage = local.getString(tooBig);
		}
		_imageCache = new HashMap<String, ImageMetadata>();
		initComponents();

		// force this area to be a specific size. ignore the JLabel text.
		final Dimension papa = new Dimension(96, 72);
		_previewLabel.setMinimumSize(papa);
		_previewLabel.setMaximumSize(papa);
		_previewLabel.setPreferredSize(papa);

		_imageTooLargeLabel.setMinimumSize(papa);
		_imageTooLargeLabel.setMaximumSize(papa);
		_imageTooLargeLabel.setPreferredSize(papa);

		validate();
		chooser.addPropertyChangeListener(this);
		_parentDialog = parent;
	}

	/**
	 * Clean up after ourselves.
	 */
	void destroy() {
		if (_imageCache != null) {
			_imageCache.clear();
			_imageCache = null;
		}
		_file = null;
		_metadata = null;
		_parentDialog = null;
		_imageTooLargeLabel = null;
		_previewLabel = null;
	}

	File getFile() {
		return _file;
	}

	ImageMetadata getImageMetadata() {
		return _metadata;
	}

	//
	// API
	//

	/**
	 * Updates the preview depending on what the user chose in the file-open/save dialog.
	 * 
	 * @param e
	 *        Property change event that resulted in this method being invoked.
	 */
	public void propertyChange(final PropertyChangeEvent e) {
		// Identity comparison against the constant string, which JFileChooser uses when it fires
		// this event.
		if (e.getPropertyName() == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) {
			// if the preview frame is not shown, then there is no point in doing
			// anything to update the preview.
			if (!isShowing()) {
				// Not shown means no image loading, so the cache and cursor are left untouched.
				return;
			}
			if (e.getNewValue() != null && (e.getNewValue() instanceof File)) {
				// we have a new selection
				_imageTooLargeLabel.setText("");
				_parentDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				_file = (File)e.getNewValue();
				final String key = _file.getAbsolutePath();
				if (_imageCache.containsKey(key)) {
					_metadata = _imageCache.get(key);
				} else {
					_metadata = ImageMetadata.createMetadata(_file);
					// When the cache grows past 99 entries it is cleared completely rather than
					// trimmed, capping memory use.
					if (_imageCache.size() > MAX_CACHE_SIZE) {
						// there were so many files selected that we are now busting the
						// limit of how many images are in memory.
						_imageCache.clear();
					}
					// Null metadata is also cached, so files that are not images are not read
					// again.
					_imageCache.put(key, _metadata);
				}
				if (_metadata == null) {
					_previewLabel.setIcon(null);
				} else if (_metadata._isTooLarge) {
					_imageTooLargeLabel.setText(_imageTooBigMessage);
					_previewLabel.setIcon(null);
				} else {
					_previewLabel.setIcon(_metadata._preview);
				}
				_parentDialog.setCursor(null);
			} else {
				resetPreview();
			}
		}
	}

	//
	// internals
	//
	/**
	 * Resets the preview area to clear the loaded image.
	 */
	void resetPreview() {
		_file = null;
		_metadata = null;
		_imageTooLargeLabel.setText("");
		_previewLabel.setIcon(null);
	}

	/**
	 * Sets up the UI components.
	 */
	private void initComponents() {
		// build the GUI
		_previewLabel = new JLabel();
		_imageTooLargeLabel = new com.sybase.util.SybMultiLineLabel();

		setLayout(new GridBagLayout());

		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		_previewLabel.setHorizontalAlignment(SwingConstants.CENTER);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		add(_previewLabel, gridBagConstraints1);

		_imageTooLargeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_imageTooLargeLabel.setText("");

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		// Same grid cell as the preview label, so the too-large text overlays the empty image
		// area.
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		add(_imageTooLargeLabel, gridBagConstraints2);
	}
}

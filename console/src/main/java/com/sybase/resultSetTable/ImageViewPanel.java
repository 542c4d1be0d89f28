/*
 * Shows a binary cell value as a scaled image preview with its format and pixel dimensions, and
 * lets the user save the raw value to a file. update() decodes the image off the event thread in a
 * SwingWorker. The worker's callback runs on the event thread: it keeps the decoded image, reopens
 * the data with the ImageProcessor's last reader to read format and size, and scales the preview
 * to the label. Resize events are coalesced through a one-shot 250 ms timer that rescales the kept
 * image. destroy() cancels pending work, stops the timer and drops references, after which a late
 * load callback returns early.
 */
package com.sybase.resultSetTable;

import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageReader;
import javax.imageio.stream.FileCacheImageInputStream;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStreamImpl;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.Timer;

class ImageViewPanel
extends LongValueViewPanel
{
	/**
	 * Shared by all instances and loaded by the first constructor that finds it unset.
	 */
	private static ResultSetTableResourcesBase _bundle = null;

	private ImageProcessor _imageProcessor;
	/**
	 * Holds the running decode from update() until its callback clears it. The callback checks
	 * this field to tell whether the panel has been destroyed.
	 */
	private SwingWorker<BufferedImage, Void> _imageLoader = null;
	/**
	 * Created on the first resize and reused afterwards.
	 */
	private Timer _resizeTimer = null;
	/**
	 * Last decoded image, kept so that a resize can rescale it without decoding again. It is null
	 * while loading or after a failed decode.
	 */
	private BufferedImage _bufferedImage = null;

	private SybLabel _imageSizeLabel;
	private SybLabel _imageSizeLabel2;
	private SybLabel _imageTypeLabel;
	private SybLabel _imageTypeLabel2;
	private SybLabel _previewLabel;
	private SybButton _saveButton;

	ImageViewPanel(LongValueDialog dialog)
	{
		super(dialog);
		if (_bundle == null) {
			_bundle = ResultSetTableResourcesBase.getBundle();
		}
		_imageProcessor = new ImageProcessor();
		initComponents();
	}

	void destroy()
	{
		if (_imageProcessor != null) {
			_imageProcessor.destroy();
			_imageProcessor = null;
		}
		if (_imageLoader != null) {
			_imageLoader.cancel(true);
			_imageLoader = null;
		}
		if (_resizeTimer != null) {
			_resizeTimer.stop();
			_resizeTimer = null;
		}
		_bufferedImage = null;
		_imageSizeLabel = null;
		_imageSizeLabel2 = null;
		_imageTypeLabel = null;
		_imageTypeLabel2 = null;
		_previewLabel = null;
		_saveButton = null;
		super.destroy();
	}

	private void initComponents()
	{
		setLayout(new GridBagLayout());
		setOpaque(false);

		// Every resize event restarts the timer, so a burst of events from dragging the window
		// produces a single rescale once 250 ms pass with no new event.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (_resizeTimer == null) {
					_resizeTimer = new Timer(250, new AbstractAction()
					{
						@Override
						public void actionPerformed(ActionEvent e) {
							refreshPreview();
						}
					});
					// Without this the timer would rescale every 250 ms until it is stopped.
					_resizeTimer.setRepeats(false);
				}
				_resizeTimer.restart();
			}
		});

		_previewLabel = new SybLabel();
		_previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
	    _previewLabel.setVerticalAlignment(SwingConstants.CENTER);
	    _previewLabel.setIcon(null);
	    _previewLabel.setText(_bundle.getString("LOADING_IMAGE_LABEL"));
		// The preview spans all three columns of row 0 and takes all spare space. Column 1 of the
		// rows below stretches horizontally to hold the values.
		add(_previewLabel, new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		_imageTypeLabel = new SybLabel(_bundle.getString("IMAGE_TYPE_LABEL"));
		add(_imageTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		_imageTypeLabel2 = new SybLabel(" ");
		add(_imageTypeLabel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));

		_imageSizeLabel = new SybLabel(_bundle.getString("IMAGE_DIMENSIONS_LABEL"));
		add(_imageSizeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		_imageSizeLabel2 = new SybLabel(" ");
		add(_imageSizeLabel2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));

		_saveButton = new SybButton(_bundle.getString("SAVE_TO_FILE_BUTTON"), new ImageIcon(getClass().getResource("/com/sybase/util/save16.gif")));
		_saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleSave();
			}
		});
		// Sits in column 2 of the dimensions row, anchored to the bottom-right corner.
		add(_saveButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 5), 0, 0));
	}

	private void refreshPreview()
	{
		// Called after each coalesced resize and once after a successful load, using the label's
		// current size as the target.
		_previewLabel.setIcon(ImageProcessor.createImageIcon(_bufferedImage, _previewLabel.getWidth(), _previewLabel.getHeight()));
	}

	private void handleSave()
	{
		LongBinaryValue value = (LongBinaryValue) dialog.getValue();

		SybFileFilter[] filters = LongValueSaver.getSupportedFilters(dialog.getTable(), value, dialog.getRow(), dialog.getColumn());
		int defaultFilterIndex = LongValueSaver.getDefaultFilterIndex();
		SybFileChooser fileChooser = new SybFileChooser(18);
		fileChooser.setFilters(filters, defaultFilterIndex);
		// Cancelling the chooser returns without saving. Accepting stores the chosen path as the
		// starting location for the next browse.
		if (fileChooser.showDialog(dialog, new File(Preferences.get(Preferences.BROWSE_SAVE_FILE)), null)) {
			Preferences.set(Preferences.BROWSE_SAVE_FILE, fileChooser.getSelectedFile().getPath());
		} else {
			return;
		}

		// The save runs synchronously on this thread. The wait cursor and disabled button last
		// only for that call, and the finally block restores both even when the save fails.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		_saveButton.setEnabled(false);
		try {
			LongValueSaver.save(value, fileChooser.getSelectedFile(), null);
		} catch (IOException e) {
			SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(
					_bundle.get("CANT_SAVE_TO_FILE"), new Object[]{e.getLocalizedMessage()}), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		} finally {
			setCursor(null);
			_saveButton.setEnabled(true);
		}
	}

	String getViewName()
	{
		return _bundle.getString("IMAGE_PREVIEW_TAB");
	}

	void hidePanel() { }

	protected void update()
	{
		// The save button stays disabled until the load callback runs.
		_saveButton.setEnabled(false);
		_imageSizeLabel2.setText("");
		_imageTypeLabel2.setText("");
		_previewLabel.setText(_bundle.getString("LOADING_IMAGE_LABEL"));
		_previewLabel.setIcon(null);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_imageLoader = new SwingWorker<BufferedImage, Void>() {

			protected BufferedImage doInBackground()
			{
				LongBinaryValue value = (LongBinaryValue) dialog.getValue();
				BufferedImage image = null;
				// A partial value is decoded from its backing file; otherwise the byte array
				// returned by getTruncatedValue is decoded.
				if (value.isPartialValue()) {
					image = _imageProcessor.createImage(value.getFile(), false);
				} else {
					image = _imageProcessor.createImage(value.getTruncatedValue(), false);
				}
				return image;
			}

			// Runs on the event thread once the worker finishes, including after it is cancelled.
			protected void done()
			{
				imageCreatedCallback();
			}
		};
		_imageLoader.execute();
	}

	private void imageCreatedCallback()
	{
		// When destroy() has already cleared the loader, this returns before touching any
		// component.
		if (_imageLoader == null) {
			return;
		}

		// Cursor and button are restored before get(), so they return to normal on every outcome
		// below.
		setCursor(null);
		_saveButton.setEnabled(true);
		_previewLabel.setText("");
		_bufferedImage = null;
		try {
			_bufferedImage = _imageLoader.get();
		} catch (InterruptedException e) {
			return;
		} catch (ExecutionException e) {
			// The decode threw: its cause's message is shown in a dialog and the preview text
			// stays empty.
			SybOptionPane.showMessageDialog(dialog, e.getCause().getLocalizedMessage(), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			// Clears the loader on every path, including the early returns above.
			_imageLoader = null;
		}

		if (_bufferedImage == null) {
			// A null result means the decode failed without throwing. A too-big image gets its own
			// message; every other reason shows the invalid-image message.
			switch (_imageProcessor.getLastFailureReason()) {
			case ImageProcessor.REASON_IMAGE_TOO_BIG:
				_previewLabel.setText(_bundle.getString("IMAGE_TOO_BIG_MESSAGE"));
				break;
			default:
				_previewLabel.setText(_bundle.getString("IMAGE_INVALID_MESSAGE"));
			}
			return;
		}

		LongBinaryValue value = (LongBinaryValue) dialog.getValue();
		// The reader that decoded the image is reused to read format and size. reset() clears its
		// earlier input, and the data is reopened from the same source that doInBackground used.
		ImageReader reader = _imageProcessor.getLastImageReader();
		ImageInputStreamImpl in = null;
		try {
			reader.reset();
			if (value.isPartialValue()) {
				in = new FileImageInputStream(value.getFile());
			} else {	// full value
				in = new FileCacheImageInputStream(new ByteArrayInputStream(value.getTruncatedValue()), null);
			}
			reader.setInput(in);
			// Reads image index 0 only, giving text such as "640 x 480".
			String sizeStr = reader.getWidth(0) + " x " + reader.getHeight(0);
			_imageSizeLabel2.setText(sizeStr);
			_imageTypeLabel2.setText(reader.getFormatName());
		} catch (IOException e) {
			// A metadata read failure blanks the labels, but the preview is still drawn below.
			_imageSizeLabel2.setText("");
			_imageTypeLabel2.setText("");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { }
			}
		}

		refreshPreview();
	}

	void showPanel()
	{
		super.showPanel();
		// Guards against a call made after destroy() has cleared the button.
		if (_saveButton != null) {
			_saveButton.requestFocusInWindow();
		}
	}
}

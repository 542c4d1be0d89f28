package com.sybase.resultSetTable;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

class ExtendedFileChooser extends JFileChooser {
	/**
	 * Components that provide support for specifying the encoding of the file that is
	 * being loaded or saved. They are only added to the Windows layout of the file
	 * chooser.
	 */
	private Component[] _encodingComponents = null;

	/**
	 * If set to true, the file name is appended with the first extension of the
	 * currently selected filter when it does not already match that filter.
	 */
	private boolean _autoAddExtension = false;

	/**
	 * Filters added to this file chooser. Used to determine how to add an extension to
	 * the user entered file name.
	 */
	private FileNameExtensionFilter[] _filters = null;

	/**
	 * Drops references only; added components and filters stay in the chooser.
	 */
	void destroy() {
		_encodingComponents = null;
		_filters = null;
	}

	boolean addEncodingForWindows(final Component encodingLabel,
			final Component encodingComboBox) {
		// May be called only once per chooser, even if a previous call returned false.
		if (_encodingComponents != null) {
			throw new IllegalStateException();
		}
		_encodingComponents = new Component[5];

		// Filled by findWindowsComponents: index 0 is the file-name row, 1 the text-field column,
		// 2 the filter column.
		JPanel labelAndFileName[] = new JPanel[3];
		Component labels[] = new Component[2];
		if (!findWindowsComponents(labelAndFileName, labels)) {
			return false;
		}
		final JPanel labelAndFileNamePanel = labelAndFileName[0];
		final JPanel labelAndTextPanel = labelAndFileName[1];
		final JPanel labelAndFilterPanel = labelAndFileName[2];

		final Component filenameLabel = labels[0];
		final Component fileTypeLabel = labels[1];

		// The rigid areas pad each column so the encoding label and combo box line up with the
		// rows above.
		Component rigid = Box.createRigidArea(new Dimension(0, filenameLabel.getHeight()));
		_encodingComponents[0] = rigid;
		_encodingComponents[1] = encodingLabel;
		labelAndFileNamePanel.add(rigid);
		labelAndFileNamePanel.add(encodingLabel);
		rigid = Box.createRigidArea(new Dimension(0, fileTypeLabel.getHeight()));
		_encodingComponents[2] = rigid;
		_encodingComponents[3] = encodingComboBox;
		labelAndTextPanel.add(rigid);
		labelAndTextPanel.add(encodingComboBox);
		labelAndTextPanel.validate();

		// The filter column also grows by the combo box height so its buttons stay aligned.
		rigid = Box.createRigidArea(new Dimension(0, fileTypeLabel.getHeight()
				+ encodingComboBox.getHeight()));
		_encodingComponents[4] = rigid;
		labelAndFilterPanel.add(rigid);
		return true;
	}

	/**
	 * @see javax.swing.JFileChooser#getSelectedFile
	 */
	public File getSelectedFile() {
		File result = super.getSelectedFile();
		if (_autoAddExtension && result != null) {
			// if they set the auto add extension setting, use the current
			// filter's first extension as the extension to add.
			final FileFilter filter = getFileFilter();
			if (filter != getAcceptAllFileFilter()
					&& filter instanceof FileNameExtensionFilter) {
				final FileNameExtensionFilter extFilter = (FileNameExtensionFilter)filter;
				if (!extFilter.accept(result)) {
					String filename = result.getAbsolutePath();
					// Adds the filter's first extension to the path. Example: "report" with a
					// filter for "csv" becomes "report.csv".
					filename += ("." + extFilter.getExtensions()[0]);
					result = new File(filename);
				}
			}
		}
		return result;
	}

	/**
	 * Empties the current list of predefined file filters.
	 */
	public void resetChoosableFileFilters() {
		_filters = null;
		super.resetChoosableFileFilters();
	}

	/**
	 * Sets the _autoAddExtension flag.
	 * 
	 * @param autoAdd
	 *        true if to add the currently selected extension onto the user-entered file
	 *        name for the file being saved.
	 */
	void setAutoAddExtension(final boolean autoAdd) {
		_autoAddExtension = autoAdd;
	}

	/**
	 * Makes the encoding components visible if the arg is true; otherwise, hides the
	 * components.
	 * 
	 * @param visible
	 *        false hides the components; otherwise, true makes them visible.
	 */
	void setEncodingVisible(final boolean visible) {
		if (_encodingComponents == null) {
			throw new IllegalStateException();
		}
		for (int i = 0; i < _encodingComponents.length; i++) {
			_encodingComponents[i].setVisible(visible);
		}
	}

	/**
	 * Sets the file filter(s) to use in the dialog.
	 * 
	 * @param filters
	 *        The FileNameExtensionFilter instances to use in the filter combo box. Pass
	 *        null or an empty array to indicate that all files should be selected.
	 * @param defaultFilterIndex
	 *        The index of the filter to use as the default.
	 */
	void setFileExtensionFilters(final FileNameExtensionFilter filters[],
			int defaultFilterIndex) {
		if (filters != null) {
			boolean changed = false;
			// Filters are compared by identity, so equal but separate filter objects count as a
			// change.
			if (_filters == null || (_filters.length != filters.length)) {
				changed = true;
			} else {
				if (_filters != filters) {
					// compare for equality
					for (int i = 0; i < filters.length; i++) {
						if (_filters[i] != filters[i]) {
							changed = true;
							break;
						}
					}
				}
			}
			if (changed) {
				// remove previous ones, if any
				if (_filters != null) {
					for (int i = 0; i < _filters.length; i++) {
						removeChoosableFileFilter(_filters[i]);
					}
				}

				// add the new ones
				for (int i = 0; i < filters.length; i++) {
					// Reference comparison: only the exact "*" string object matches, and such a
					// filter is replaced by the accept-all filter.
					if (filters[i].getExtensions()[0] == "*") {
						addChoosableFileFilter(this.getAcceptAllFileFilter());
					} else {
						addChoosableFileFilter(filters[i]);
					}
				}
			}
			// An out-of-range index, including -1, selects accept all.
			if (defaultFilterIndex >= 0 && defaultFilterIndex < filters.length) {
				setFileFilter(filters[defaultFilterIndex]);
			} else {
				setFileFilter(this.getAcceptAllFileFilter());
			}
			_filters = filters;
		} else {
			if (_filters != null) {
				// remove the filters and set it to Accept All
				for (int i = 0; i < _filters.length; i++) {
					removeChoosableFileFilter(_filters[i]);
				}
				setFileFilter(this.getAcceptAllFileFilter());
				_filters = null;
			}
		}
	}

	/**
	 * Sets the currently selected file for this <code>JFileChooser</code> to the
	 * <code>file</code> passed in.
	 * 
	 * @param file
	 *        The selected file.
	 * @param onlyName
	 *        When set to true, only the name of the file is updated in the text filed.
	 *        When false the text field is set to the entire path.
	 */
	void setSelectedFile(final File file, final boolean onlyName) {
		super.setSelectedFile(file);
		// BasicFileChooserUI exposes setFileName; other look-and-feels show the full path.
		if (onlyName && (getUI() instanceof BasicFileChooserUI)) {
			final BasicFileChooserUI ui = (BasicFileChooserUI)getUI();
			if (file == null) {
				ui.setFileName("");
			} else {
				ui.setFileName(file.getName());
			}
		}
	}

	//
	// internal methods
	//

	/**
	 * Finds the tree of components that make up the Windows file chooser.
	 * 
	 * @param labelAndFileName
	 *        Populated array with the 3 parent JPanels of the label and filename text
	 *        controls.
	 * @param labels
	 *        Populated array with the components whose heights are used to align the
	 *        encoding label and combo box.
	 * @return true if successful else false with one or more items not being filled in.
	 */
	private boolean findWindowsComponents(final JPanel labelAndFileName[],
			final Component labels[]) {
		// walk to components
		Component children[] = getComponents();
		// Relies on the exact child layout of the Windows look-and-feel; any mismatch returns
		// false before the panels are used.
		if (children.length < 3 || !(children[2] instanceof JPanel)) {
			return false;
		}
		JPanel kid = (JPanel)children[2];
		children = kid.getComponents();
		if (children.length < 3 || !(children[2] instanceof JPanel)) {
			return false;
		}
		kid = (JPanel)children[2];
		children = kid.getComponents();
		if (children.length < 5 || !(children[0] instanceof JPanel)
				|| !(children[2] instanceof JPanel) || !(children[4] instanceof JPanel)) {
			return false;
		}
		final JPanel labelAndFileNamePanel = (JPanel)children[0];
		final JPanel labelAndTextPanel = (JPanel)children[2];
		final JPanel labelAndFilterPanel = (JPanel)children[4];
		children = labelAndFileNamePanel.getComponents();
		if (children.length < 4 || !(children[1] instanceof JLabel)
				|| !(children[3] instanceof JLabel)) {
			return false;
		}
		// Records the component between the two checked labels; only its height is used for
		// alignment.
		final Component filenameLabel = children[2];
		labels[0] = filenameLabel;
		labelAndFileName[0] = labelAndFileNamePanel;
		children = labelAndTextPanel.getComponents();
		if (children.length < 4 || !(children[1] instanceof JTextField)
				|| !(children[3] instanceof JComboBox)) {
			return false;
		}
		final Component fileTypeLabel = children[2];
		labels[1] = fileTypeLabel;
		labelAndFileName[1] = labelAndTextPanel;
		children = labelAndFilterPanel.getComponents();
		if (children.length < 4 || !(children[1] instanceof JButton)
				|| !(children[3] instanceof JButton)) {
			return false;
		}
		labelAndFileName[2] = labelAndFilterPanel;
		return true;
	}
}

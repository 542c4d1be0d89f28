/*
 * Drives the first step of the SIS import wizard, where the user names a file to read. Edits to
 * the file name field reach enableButtons through the document listener, which switches the
 * dialog's enabled buttons between two masks depending on whether the name is empty. On Next the
 * file is checked and parsed, any GlobalNotificationSettings entry is split out from the other
 * imported objects, and the wizard's objects and globals pages are refreshed; those pages then
 * read the result through getObjects and getGlobals.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.NotificationUtils;
import com.sybase.mobilink.SISSet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Page 1 of the SIS import wizard, allowing the user to select a file to import.
 * 
 * @see PropertyBasedObject
 * @see SISSet
 */
class SISImportWizPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants {

	// class members
	private SISSet _sis;
	private ProviderSupport _ps;
	private SISImportWizard _wizard;

	private ASAFileNameEditor _fileNameEditor;
	private File _importFile;
	private List _importedObjects;
	private GlobalNotificationSettings _globalSettings;

	// constructors
	protected SISImportWizPage1(SCDialogSupport dialogSupport, JPanel page, ProviderSupport ps, SISSet sis, SISImportWizard wizard) {
		super(dialogSupport, page, ps.getString("MSG_SISIMPORT_WIZ_PAGE1"));
		_ps = ps;
		_sis = sis;
		_wizard = wizard;

		_fileNameEditor = ((SISImportWizPage1GO) page).fileNameEditor;
		_fileNameEditor.setDialogSupport(dialogSupport);
		_fileNameEditor.setFileMustExist(true);
		_fileNameEditor.setConnectionLocal(true);
		_fileNameEditor.getTextField().getDocument().addDocumentListener(this);
		// disable the next and finish buttons to begin with
		dialogSupport.setEnabledStandardButtons(10);
	}

	public File getFile() {
		return _importFile;
	}
	
	public List getObjects() {
		return _importedObjects;
	}
	
	public GlobalNotificationSettings getGlobals() {
		return _globalSettings;
	}
	
	public void onInitDialog() {
		(_fileNameEditor.getTextField()).requestFocus();
	}

	public void changedUpdate(DocumentEvent event) {
		enableButtons();
	}

	public void insertUpdate(DocumentEvent event) {
		enableButtons();
	}

	public void removeUpdate(DocumentEvent event) {
		enableButtons();
	}

	public boolean onSetActive() {
		enableButtons();
		return true;
	}

	public void enableButtons() {
		if (_fileNameEditor.getFileName().length() == 0) {
			_dialogSupport.setEnabledStandardButtons(10);
		} else {
			_dialogSupport.setEnabledStandardButtons(42);
		}
	}

	public void onHelp() {
		_ps.showHelpIndex("MLH_WIZ_SISIMP_FILE", _dialogSupport);
	}

	public int onWizardNext() {
		// State from an earlier Next is cleared first, so a failed attempt leaves nothing stale
		// for the later pages to read.
		_importFile = null;
		_importedObjects = null;
		_globalSettings = null;

		String fileName = _fileNameEditor.getFileName();
		if( fileName.length() == 0 ) {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_NO_FILE"));
			return -1;
		}
		_importFile = new File(fileName);
		if (!_importFile.exists() || !_importFile.canRead()) {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_FILE_NOT_EXIST"));
			return -1;
		}
		try {
			_importedObjects = NotificationUtils.importObjects(_importFile.getPath());
		} catch (FileNotFoundException fnfe) {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_FILE_NOT_EXIST"));
			return -1;			
		} catch (IOException ioe) {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_FAILED"));
			return -1;
		}
		// A null or empty result from the import is treated the same as a file with no objects.
		if (_importedObjects == null || _importedObjects.size() == 0) {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_NO_OBJECTS"));
			return -1;
		}
		// pull the global settings out of the imported object list
		for (int i = _importedObjects.size()-1; i >= 0; i--) {
			Object obj = _importedObjects.get(i);
			if (obj instanceof GlobalNotificationSettings) {
				_importedObjects.remove(obj);
				_globalSettings = (GlobalNotificationSettings) obj;
			}
		}
		// Both later pages are refreshed only after the split, when getObjects and getGlobals
		// already return their final values.
		_wizard.getObjectsPage().updateList();
		_wizard.getGlobalsPage().updateList();
		if (_importedObjects.size() > 0) {
			return 0;
		} else if (_globalSettings != null) {
			return 3;
		}
		_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SISIMPORT_NO_OBJECTS"));
		return -1;
	}

	public void releaseResources() {
		// The document listener is removed before the editor reference is dropped, so later text
		// changes no longer call back into this page.
		_fileNameEditor.getTextField().getDocument().removeDocumentListener(this);
		_fileNameEditor.setDialogSupport(null);
		_fileNameEditor = null;
		_wizard = null;
		_sis = null;
		_ps = null;

		super.releaseResources();
	}
}

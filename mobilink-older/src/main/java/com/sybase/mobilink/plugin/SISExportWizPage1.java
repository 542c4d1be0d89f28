package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.SISSet;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The concrete implementation of the first page of the SIS Export Wizard.
 *
 * This page is where the user is prompted to specify the file to export to.
 */
class SISExportWizPage1 extends DefaultSCPageController
    implements DocumentListener, MLResourceConstants
{
    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of member variables *********
    ///////////////////////////////////////////////////////////////////////////
    private SISSet _sis;

    private ProviderSupport _ps;

    private SISExportWizard _wizard;

    private ASAFileNameEditor _fileNameEditor;

    private File _exportFile;

    ///////////////////////////////////////////////////////////////////////////
    // ******** End of member variables *********
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of Constructor/Initialization methods *********
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructor for the first page of the SIS Export Wizard.
     */
    protected SISExportWizPage1(SCDialogSupport ds, JPanel p,
                                ProviderSupport ps, SISSet sis,
                                SISExportWizard wizard)
    {
        super(ds, p, ps.getString("MSG_SISEXPORT_WIZ_PAGE1"));
        _ps = ps;
        _sis = sis;
        _wizard = wizard;

        // get a reference to the file editor field
        _fileNameEditor = ((SISExportWizPage1GO) p).fileNameEditor;
        _fileNameEditor.setDialogSupport(ds);
        _fileNameEditor.setFileMustExist(false);
        _fileNameEditor.setConnectionLocal(true);

        JTextComponent comp = (JTextComponent) _fileNameEditor.getTextField();
        Document doc = comp.getDocument();
        doc.addDocumentListener(this);

        enableButtons();
    }

    public File getFile()
    {
        return _exportFile;
    }

    public void onInitDialog()
    {
        ((JComponent) _fileNameEditor.getTextField()).requestFocus();
    }
    ///////////////////////////////////////////////////////////////////////////
    // ******** End of Constructor/Initialization methods *********
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of DocumentListener interface implementation *********
    ///////////////////////////////////////////////////////////////////////////
    public void changedUpdate(DocumentEvent evt)
    {
        enableButtons();
    }

    public void insertUpdate(DocumentEvent evt)
    {
        enableButtons();
    }

    public void removeUpdate(DocumentEvent evt)
    {
        enableButtons();
    }
    ///////////////////////////////////////////////////////////////////////////
    // ******** End of DocumentListener interface implementation *********
    ///////////////////////////////////////////////////////////////////////////

    //
    // The onSetActive() method refreshes the enabled state of the buttons
    // when the page becomes active.
    //
    public boolean onSetActive()
    {
        enableButtons();

        return true;
    }

    //
    // The enableButtons() method is responsible for ensuring that the proper
    // buttons are enabled/disabled based on the state of the field.
    //
    public void enableButtons()
    {
        if (_fileNameEditor.getFileName().length() == 0) {
            super._dialogSupport.setEnabledStandardButtons(10);
        } else {
            super._dialogSupport.setEnabledStandardButtons(42);
        }
    }

    public void onHelp()
    {
        _ps.showHelpIndex("MLH_WIZ_SISEXP_FILE", super._dialogSupport);
    }

    public int onWizardNext()
    {
        String fileName = _fileNameEditor.getFileName();

        if (fileName.length() == 0) {
            _ps.showError(super._dialogSupport.getJDialog(),
                _ps.getString("ERR_SISEXPORT_NO_FILE"));
            return -1;
        } else {
            _exportFile = new File(fileName);
            if (_exportFile.isDirectory()) {
                _ps.showError(super._dialogSupport.getJDialog(),
                    _ps.getString("ERR_SISEXPORT_DIRECTORY"));
                return -1;
            }
        }

        return 0;
    }

    public void releaseResources()
    {
        JTextComponent comp = (JTextComponent) _fileNameEditor.getTextField();
        Document doc = comp.getDocument();
        doc.removeDocumentListener(this);

        _fileNameEditor.setDialogSupport(null);
        _fileNameEditor = null;
        _exportFile = null;
        _wizard = null;
        _sis = null;
        _ps = null;

        super.releaseResources();
    }
}

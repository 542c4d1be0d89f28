package com.sybase.central.editor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

/**
*
* This class insures that the correct document view is displayed for the
* type of file editor is handling.  The document model and views are
* provided for the specific language editor being used.
*
*/

class SCEditorKit extends DefaultEditorKit {

    public void write(Writer out, Document doc, int pos, int len)
        throws IOException, BadLocationException {

        // System.getProperty() can throw a security exception
        // thus we always wrap all property retrieval calls like it.
        String lineSep = null;
        // A security manager may deny the property; then the document keeps whatever line ending
        // it already had.
        try {
            lineSep = System.getProperty("line.separator");
        }
        catch(SecurityException ignored) {}

        if(lineSep != null) {
            // Set on the document before writing so the base kit emits the platform line separator
            // instead of the default.
            doc.putProperty(DefaultEditorKit.EndOfLineStringProperty, lineSep);
        }

        super.write(out, doc, pos, len);
    }

    /**
    *
    * Constructor for editor kit.
    *
    * @param language The language identifier of the documents to create.
    * @param editor   Handle to the SCEditor that this editor kit is
    *                 created for.
    *
    */

    SCEditorKit(String language, SCEditor editor) {
        super();

        _language = language;

        _editor = editor;
    }

    /**
    *
    * Retrieves the style preferences context to be used in the printing and
    * presentation of document rendering. The context is created on first
    * use.
    *
    * @return a fully defined context to be specified in the creation of
    *         document views.
    */
    SCContext getStylePreferences() {

        if (_preferences == null) {
            // Created lazily because it needs the editor, and shared as both style preferences and
            // view factory.
            _preferences = new SCContext(_editor);
        }
        return _preferences;
    }

    /**
    *
    * Sets the style preferences context to be used in the rendering
    * of the document.
    *
    */

    void setStylePreferences(SCContext prefs) {
        _preferences = prefs;
    }

    /**
    *
    * Fetches the content type that this kit handles.
    *
    */

    public String getContentType() {
        return "text/plain";
    }

    /**
    *
    * Creates the document for the kit's language, using the editor's
    * parser.
    *
    */

    public Document createDefaultDocument() {
        // Each new document takes the editor's current parser; the scanner falls back to loading
        // one by language only when that parser is null.
        return new SCDocument(_language, _editor.getParser());
    }

    /**
    *
    * Returns the view factory, which is the style preferences context.
    *
    */

    public final ViewFactory getViewFactory() {
        // Replacing the preferences with setStylePreferences also changes the view factory
        // returned here.
        return getStylePreferences();
    }

    public void deinstall(JEditorPane editor) {
        super.deinstall(editor);
    }

    //
    // Fields.
    //

    /**
    *
    * This field contains the language identifier for the current
    * document.  It is used to select the proper tokenizer for the document.
    *
    */

    String _language = "plain";


    /**
    *
    * The SQL editor's handler object.
    *
    */

    SCEditor _editor;


    /**
    *
    * This field maintains a reference to the current set of style preferences.
    *
    */

    SCContext _preferences;


} 		// end of class SCEditorKit

package com.welredex.textCompleter;

import com.sybase.central.editor.SCEditor;
import com.sybase.customization.CustomizationPage;

/**
 * This class extends com.sybase.central.editor.SCEditor by adding support for
 * the TextCompleter mechanism to it.
 */

public class SCEditorWithTextCompleter extends SCEditor
{
    /**
     * Create an editor without a text completer.
     */

    public SCEditorWithTextCompleter()
    {
        super();
    }

    /**
     * Set the TextCompleterClient and create a text completer for it.
     */

    public void setTextCompleterClient(TextCompleterClient client)
    {
        // A null client is ignored, so any completer that is already installed stays in place.
        if (client != null)
        {
            _textCompleter = new TextCompleter(this, client);
        }
    }

    /**
     * Destroys the text completer, then the editor.
     */

    @Override
    public void destroy()
    {
        // The completer is torn down before the editor, and the field is cleared so later open and
        // close calls throw.
        if (_textCompleter != null)
        {
            _textCompleter.destroy();
            _textCompleter = null;
        }
        super.destroy();
    }

    /*
     * The following methods pass their implementation on to a TextCompleter
     * instance, if we have one.
     */

    /**
     * Open the TextCompleter.
     */

    public void openCompleter()
    {
        if (_textCompleter != null)
        {
            _textCompleter.openCompleter();
        }
        else
        {
            // This also throws when no client was ever set, not only after destroy.
            throw new IllegalStateException("Text completer invoked after editor was destroyed");
        }
    }

    /**
     * Check whether a text completer is open or not.
     */
     
    public boolean isCompleterOpen()
    {
        boolean result = false;
        
        if (_textCompleter != null)
        {
            result = _textCompleter.isCompleterOpen();
        }

        return result;
    }
    
    /**
     * Close the TextCompleter.
     */

    public void closeCompleter()
    {
        if (_textCompleter != null)
        {
            _textCompleter.closeCompleter(false);
        }
        else
        {
            throw new IllegalStateException("Text completer invoked after editor was destroyed");
        }
    }

    /**
     * Enable DBISQL support in the text completer.
     */

    public void enableDBISQLSupport()
    {
        if (_textCompleter != null)
        {
            _textCompleter.enableDBISQLSupport();
        }
    }

    // ----- Customize the predecessor -------------------------------------------------

    /**
     * Add a set of TextCompleter-related settings to the ones the base class
     * already provides.
     */

    @Override
    public CustomizationPage[] getCustomizationPages()
    {
        CustomizationPage[] result;

        // A fresh page is built on every call. acceptChanges reads settings from the most recently
        // built page.
        if (_textCompleter != null && _textCompleter.getTextCompleterClient() != null)
        {
            CustomizationPage[] pages = super.getCustomizationPages();
            result = new CustomizationPage[pages.length + 1];

            System.arraycopy(pages, 0, result, 0, pages.length);
            _tcCustomizationPage = new TextCompleterCustomizationPage();
            result[pages.length] = _tcCustomizationPage;
        }
        else
        {
            result = super.getCustomizationPages();
        }

        return result;
    }

    /**
     * Ask the TextCompleter infrastructure to get involved with its settings.
     */

    @Override
    public void acceptChanges()
    {
        super.acceptChanges();
        // This relies on getCustomizationPages having run first under the same condition.
        // Otherwise _tcCustomizationPage is still null.
        if (_textCompleter != null && _textCompleter.getTextCompleterClient() != null)
        {
            TextCompleter.setSettings(_tcCustomizationPage.getSettings());
        }
    }

    /**
     * The currently installed TextCompleter, or null if none was explicitly
     * set.
     */

    protected TextCompleter _textCompleter = null;

    /**
     * The customization page for the TextCompleter settings.
     */

    protected TextCompleterCustomizationPage _tcCustomizationPage = null;
}

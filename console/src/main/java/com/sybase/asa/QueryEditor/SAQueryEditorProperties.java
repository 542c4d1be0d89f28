package com.sybase.asa.QueryEditor;

/**
 * Properties for Adaptive Server Anywhere Version of QueryEditor.
 * 
 */
class SAQueryEditorProperties
    extends QueryEditorProperties {
    
    /* (non-Javadoc)
     * @see com.sybase.asa.QueryEditor.QueryEditorProperties#getPreferencesFileName()
     */
    protected String getPreferencesFileName() {
        // Builds ".QueryEditor16", the preferences file name for this edition.
        return '.' + "QueryEditor" + Integer.toString(16); //$NON-NLS-1$
    }
}

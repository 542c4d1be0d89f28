/*
 * Holds an editor frame together with its database in package-visible fields, so both can be
 * passed as one value.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.editor.EditorFrame;
import com.sybase.mobilink.Database;

public class EditorFrameAndDatabaseObject {
    EditorFrame editorFrame = null;
    Database database = null;

    EditorFrameAndDatabaseObject(EditorFrame editorFrame, Database database) {
        this.editorFrame = editorFrame;
        this.database = database;
    }
}

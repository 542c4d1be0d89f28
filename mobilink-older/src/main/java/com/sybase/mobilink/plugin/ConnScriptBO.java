/*
 * Acts as the tree node for one connection script and handles the commands sent to it through
 * onCommand. OPEN loads the script text into an editor, and DELETE removes the chosen scripts
 * after a confirm dialog. The share commands link the script to another version or give it its own
 * copy, and the three language commands change the script's language and save it. Every edit
 * follows the same order: beginModify, then the setters, then doModify, with cancelModify if the
 * save fails. _script keeps the script typed as a ConnectionScript so the private helpers can use
 * it directly.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.editor.JavaParser;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Represents a connection script on a Mobilink server.
 */
public class ConnScriptBO extends ScriptBO {
    protected ConnScriptBO(MLPlugin parent, BaseContainer parentContainer,
            ConnectionScript script) {
        super(parent, parentContainer, script);
        _script = script;
    }
    
    /**
     * The DELETE case calls this once for each selected node. The script row is deleted first and
     * the node is removed only after that, so a failed delete leaves the node in the tree and
     * shows the error with no parent frame.
     */
    public void remove(Script script) {
        ConnectionScript connScript = (ConnectionScript)script;
        try {
            connScript.delete();
            remove();
        } catch (MLException e) {
            _ps.showError(null, e.getLocalizedMessage());
        }
    }
    
    /**
     * DELETE is allowed across a multi-selection, and other commands use the base rule.
     */
    public boolean isOkToBatch(int command) {
        if (command == DELETE)
            return true;
        
        return super.isOkToBatch(command);
    }
    
    public void onCommand(JFrame frame, int command, Enumeration contexts,
            int scope) {
        switch (command) {
        case OPEN:
            String scriptBody;
            try {
                // The text is read before anything else; if the read fails, the error is shown and
                // break skips the editor entirely.
                scriptBody = _script.getScript(false);
            } catch (MLException e) {
                _ps.showError(frame, e.getLocalizedMessage());
                break;
            }
            
            // The title is built from the version and event names, with an empty third argument.
            String title = MessageText.format(_ps.getString("MSG_SCRIPT_INFO"),
                    _script.getVersionName(), _script.getEventName(), "").toString();
            
            // An empty result from hasShares means no bracketed share list is added to the title.
            String shares = hasShares(_script);
            if (shares.equals("") == false) {
                String sharesStr = MessageText.format(_ps
                        .getString("MSG_VERSION_SHARE_BRACKETS"), shares)
                        .toString();
                title += sharesStr;
            }
            
            // reset the text of the editor
            if (_editor != null && _editor.isShowing()) {
                _editor.setText(scriptBody);
                _editor.setTitle(title);
                _editor.requestFocus();
                
                // Returning here reuses the editor that is already showing instead of opening a
                // second one for the same script.
                return;
            }
            
            // determine editor language
            String langName = getLangName(_script);
            // Only "sql" selects the SQL parser, so "java", "dnet" and any other name all get the
            // Java parser.
            Parser parser;
            if (langName.equals("java"))
                parser = new JavaParser();
            else if (langName.equals("sql"))
                parser = new WsqlParser();
            else
                // any other language uses the java parser
                parser = new JavaParser();
            
            // The node's closed-state image, cast to ImageIcon, becomes the editor's window image.
            _editor = _ps.getEditor(frame, title, ((ImageIcon)getImage(false))
                    .getImage(), scriptBody, parser);
            _editor.setFileName(_script.getEventName());
            // This node becomes the editor's listener, and the editor is registered with _ps
            // against _db.
            _editor.addEditorListener(this);
            _ps.addEditor(_editor, _db);
            
            break;
        
        case DELETE:
            // Each entry in this list is cast to ConnScriptBO below, so getDeleteList must return
            // only nodes of this type.
            ArrayList objectsToDelete = getDeleteList(command, contexts);
            
            // The dialog lists the entries by the event column, and nothing is deleted unless the
            // user confirms.
            if (DeleteDialog.showDialog(frame, _ps, objectsToDelete,
                    COL_EVENT) == true) {
                int numObjectsToDelete = objectsToDelete.size();
                for (int i = 0; i < numObjectsToDelete; i++) {
                    ConnScriptBO scriptBO = (ConnScriptBO)objectsToDelete.get(i);
                    scriptBO.remove(scriptBO.getScript());
                }
            }
            
            // The refresh runs whether or not the user confirmed the delete.
            refresh();
            
            break;
        
        case SHARE_VERSION:
            // The one-element array works as an out parameter: the dialog writes the chosen
            // version name into slot 0, and the slot stays empty if no version is chosen or the
            // dialog throws.
            String shareWith[] = { "" };
            try {
                ShareVersionDialog.displayShareVersionDialog(frame, _ps, _db,
                        _script.getEventName(), _script.getVersionName(), shareWith);
            } catch (Exception e) {
                // ignore dialog failures
            }
            
            // An empty choice skips sharing. When shareVersion returns false, the error says the
            // version already exists.
            if (shareWith[0].equals("") == false) {
                boolean add = shareVersion((ConnectionScript)_script, shareWith[0]);
                
                if (add == false) {
                    _ps.showError(frame, _ps
                            .getString("ERR_VERSION_ALREADY_EXIST"));
                }
            }
            
            refresh();
            
            break;
        
        case UNSHARE_VERSION:
            String questionText = MessageText.format(_ps
                    .getString("Q_UNSHARE_VERSION"), _script.getEventName())
                    .toString();
            
            // Only an explicit yes unshares the script, and a false result is reported as the
            // script not being shared.
            if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(frame, questionText)) {
                boolean remove = unshareVersion((ConnectionScript)_script);
                
                if (remove == false)
                    _ps.showError(frame, _ps.getString("ERR_VERSION_NOT_SHARED"));
            }
            
            break;
        
        case SET_LANG_SQL:
            // Each language command asks only when the language differs, then saves at once; a
            // failed save is cancelled and reported, and the tree still refreshes.
            if (getLangName(_script).equals("sql") == false) {
                questionText = MessageText.format(_ps
                        .getString("Q_SCRIPT_SET_LANG"), new Object[0]).toString();
                
                if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(frame,
                        questionText)) {
                    // beginModify has to come before setLangName so that doModify saves the change
                    // and cancelModify can undo it.
                    _script.beginModify();
                    setLangName(_script, "sql");
                    
                    try {
                        _script.doModify();
                    } catch (Exception e) {
                        _script.cancelModify();
                        _ps.showError(frame, e.getLocalizedMessage());
                    }
                    
                    refresh();
                }
            }
            
            break;
        
        case SET_LANG_JAVA:
            // These are the same steps as SET_LANG_SQL, with "java" as the target language.
            if (getLangName(_script).equals("java") == false) {
                questionText = MessageText.format(_ps
                        .getString("Q_SCRIPT_SET_LANG"), new Object[0]).toString();
                
                if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(frame,
                        questionText)) {
                    _script.beginModify();
                    setLangName(_script, "java");
                    
                    try {
                        _script.doModify();
                    } catch (Exception e) {
                        _script.cancelModify();
                        _ps.showError(frame, e.getLocalizedMessage());
                    }
                    
                    refresh();
                }
            }
            
            break;
        
        case SET_LANG_DNET:
            // These are the same steps as SET_LANG_SQL, with "dnet" as the target language.
            if (getLangName(_script).equals("dnet") == false) {
                questionText = MessageText.format(_ps
                        .getString("Q_SCRIPT_SET_LANG"), new Object[0]).toString();
                
                if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(frame,
                        questionText)) {
                    _script.beginModify();
                    setLangName(_script, "dnet");
                    
                    try {
                        _script.doModify();
                    } catch (Exception e) {
                        _script.cancelModify();
                        _ps.showError(frame, e.getLocalizedMessage());
                    }
                    
                    refresh();
                }
            }
            
            break;
        }
    }

    /**
     * Gives the version this script for the same event, shared; false when that can't be done,
     * as when the version has a script for the event already.
     */
    private boolean shareVersion(ConnectionScript script, String versionName) {
        // The new row reuses the original's script id and is marked shared. For example, sharing
        // an authenticate_user script into version v2 creates a v2 entry for authenticate_user
        // with the same script id and language, and the version id is looked up from the name.
        ConnectionScript shared = new ConnectionScript(_db);
        shared.setVersionName(versionName);
        shared.setVersionId(getVersionId(_db, versionName));
        shared.setEventName(script.getEventName());
        shared.setScriptId(script.getScriptId());
        shared.setLanguage(script.getLanguage());
        shared.setShared(true);
        try {
            shared.create();
            return true;
        } catch (MLException e) {
            // Any failure from create comes back as false, not only a duplicate.
            return false;
        }
    }

    /**
     * Gives the script's event in its version a script of its own, a copy; false when the
     * script is not shared or the copy can't be made.
     */
    private boolean unshareVersion(ConnectionScript script) {
        // A script that is not shared returns false before anything is changed.
        if (!script.isShared())
            return false;
        try {
            // the copy takes the text, so it is read before the change
            script.getScript(false);
        } catch (MLException e) {
            return false;
        }
        // The shared flag is cleared between beginModify and doModify, and doModify's own result
        // is returned. A save that throws is cancelled and reported as false.
        script.beginModify();
        script.setShared(false);
        try {
            return script.doModify();
        } catch (MLException e) {
            script.cancelModify();
            return false;
        }
    }
}

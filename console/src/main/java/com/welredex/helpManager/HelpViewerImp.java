package com.welredex.helpManager;

import java.awt.event.WindowAdapter;
import java.util.Vector;

/**
 * Abstract base that forwards every help error from its container to any number of registered
 * listeners, and takes its ID from the container's help set name.
 */
abstract class HelpViewerImp extends WindowAdapter implements iUniqueID, HelpErrorListener {

    protected HelpSetContainer _hsc = null;
    private Vector<HelpErrorListener> _erraudience = null;

    // registers this viewer as the error listener of the help set container
    protected HelpViewerImp(HelpSetContainer hsc) {
        _hsc = hsc;
        // Starts with room for one listener and grows one slot at a time; hsc must not be null or
        // the next line throws.
        _erraudience = new Vector<HelpErrorListener>(1, 1);
        _hsc.errlistener = this;
    }

    public void addHelpErrorListener(HelpErrorListener hel) {
        // Duplicates are not checked, so a listener added twice is notified twice.
        _erraudience.addElement(hel);
    }

    public void removeHelpErrorListener(HelpErrorListener hel) {
        // Removes only the first matching occurrence; an unknown listener is ignored.
        _erraudience.removeElement(hel);
    }

    // iUniqueID interface: returns HelpSetContainer.helpsetname
    public String getID() {
        return _hsc.helpsetname;
    }

    // member functions to implement HelpErrorListener interface
    public void HelpViewerError(HelpViewerException hexc) {
        // broadcast to all listeners
        for (int i = 0; i < _erraudience.size(); i++)
            _erraudience.elementAt(i).HelpViewerError(hexc);
    }

    public void TurnPageError(PageException pexc) {
        // broadcast to all listeners
        for (int i = 0; i < _erraudience.size(); i++)
            _erraudience.elementAt(i).TurnPageError(pexc);
    }

}

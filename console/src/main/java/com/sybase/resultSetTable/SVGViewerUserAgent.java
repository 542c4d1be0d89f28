package com.sybase.resultSetTable;

import com.sybase.util.SybOptionPane;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.apache.batik.bridge.UserAgentAdapter;

/**
 * The user agent of an SVGViewer: it reports errors and messages of the SVG document with dialogs
 * over the given component, and is told when a document has been drawn.
 */
class SVGViewerUserAgent extends UserAgentAdapter {

    SVGViewerUserAgent(Component parent) {
        _parent = parent;
    }

    @Override
    public void displayError(String message) {
        // No title is given. The dialog is shown over the parent component.
        SybOptionPane.showMessageDialog(_parent, message, null, JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void displayError(Exception e) {
        // Exceptions go through the string overload, so every error shows the same kind of dialog.
        displayError(e.getLocalizedMessage());
    }

    @Override
    public void displayMessage(String message) {
        SybOptionPane.showMessageDialog(_parent, message, null, JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void showAlert(String message) {
        SybOptionPane.showMessageDialog(_parent, message, null, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Called on the event thread once the viewer has drawn its document.
     */
    public void renderingCompleted() {
    }

    /**
     * The component the dialogs are shown over.
     */
    private final Component _parent;
}

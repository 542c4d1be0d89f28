package com.sybase.mobilink.plugin;

import com.sun.java.swing.plaf.windows.WindowsScrollBarUI;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.util.Dbg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.Document;

/**
 * Error panel for the event editor.
 */
@SuppressWarnings("serial")
class MLEventEditorErrorPanel extends JPanel implements DocumentListener, PropertyChangeListener,
    MouseListener, MouseMotionListener
{
    //##########################################################################
    // Constants
    //##########################################################################
    
    private static final int TIMER_DELAY = 250;
    private static final int ERROR_INDICATOR_HEIGHT = 3;
    private static final int INDICATOR_HORZ_PAD = 2;
    
    //##########################################################################
    // Fields
    //##########################################################################
    
    private MLEventEditor _eventEditor;
    private SQLAnyEditor _editor;
    private MLEventEditorLineHeader _lineHeader;
 
    /**
     * Timer to coalesce document changes before updating script generation errors.
     */
    private Timer _timer;
    
    /**
     * Script generation error infos.
     */
    private ArrayList<ErrorInfo> _errorInfos = new ArrayList<ErrorInfo>();
    
    /**
     * The width of the error indicator as calculated by the extents of the
     * scroll bar's increment buttons. <code>-1</code> to force recalculation.
     */
    private int _indicatorWidth = -1;
    
    /**
     * The offset of the scroll bar increment buttons as calculated by the
     * extents of the scroll bar.
     */
    private int _extentOffset;
    
    /**
     * The height of the sub-extent as calculated by the extents of the scroll
     * bar. The sub-extent is the full height of the scroll bar less the area
     * used by the increment buttons.
     */
    private int _subExtentHeight;
    
    //##########################################################################
    // Constructors
    //##########################################################################
    
    /**
     * Constructs an error panel.
     * 
     * @param   editor  the parent event editor
     */
    MLEventEditorErrorPanel(MLEventEditor editor)
    {
        _eventEditor = editor;
        _editor = editor.getEditor();
        _lineHeader = editor.getLineHeader();
        // Repeats are off, so a burst of edits starts one 250 ms countdown and rebuilds the error
        // list once, after the first edit of the burst.
        _timer = new Timer(TIMER_DELAY, new ActionListener() {public void
            actionPerformed(ActionEvent evt) {_updateErrors();}});
        _timer.setRepeats(false);
        setOpaque(false);
        // The old document is null here, so this only attaches the listener; propertyChange later
        // moves it when the editor's document is replaced.
        _installDocumentListener(null, _editor.getDocument());
        _editor.addPropertyChangeListener("document", this);
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    
    //##########################################################################
    // Methods
    //##########################################################################
    
    /**
     * Destroys this error panel and releases resources.
     */
    void destroy()
    {
        // Skipped when destroy has already run, since _editor is null after the first call.
        if (_editor != null) {
            _editor.removePropertyChangeListener("document", this);
            _installDocumentListener(_editor.getDocument(), null);
        }
        removeMouseListener(this);
        removeMouseMotionListener(this);
        // A pending timer would call _updateErrors after _eventEditor and _errorInfos are nulled,
        // so it is stopped before they are cleared.
        if (_timer != null) {
            _timer.stop();
        }
        _eventEditor = null;
        _editor = null;
        _lineHeader = null;
        _timer = null;
        _errorInfos = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override public Dimension getMinimumSize()
    {
        return new Dimension(_editor.getScrollPane().getVerticalScrollBar()
            .getMinimumSize().width, super.getMinimumSize().height);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override public Dimension getPreferredSize()
    {
        return new Dimension(_editor.getScrollPane().getVerticalScrollBar()
            .getPreferredSize().width, super.getPreferredSize().height);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override public void paintComponent(Graphics g)
    {
        final int rowCount = _lineHeader.getLineCount();
        // Extents must be refreshed before the indicators are placed, because each error's y
        // position is taken from _subExtentHeight and _extentOffset.
        _updateExtents();
        
        // Draw the status indicator
        g.setColor(Color.BLACK);
        // The status square is _indicatorWidth pixels on each side; the coloured square inside it
        // is two pixels smaller, leaving a one-pixel black frame.
        g.fillRect(INDICATOR_HORZ_PAD, 0, _indicatorWidth, _indicatorWidth);
        g.setColor(_errorInfos.size() == 0 ? Color.GREEN : Color.RED);
        g.fillRect(INDICATOR_HORZ_PAD + 1, 1, _indicatorWidth - 2,
            _indicatorWidth - 2);
        
        // Draw error indicators
        for (ErrorInfo errorInfo : _errorInfos) {
            int offset = errorInfo.error.getOffset();
            int line = _lineHeader.getLineAtOffset(offset);
            // Errors whose offset maps to no line are neither drawn nor given a new py, so they
            // keep their previous py (-1 if never drawn).
            if (line == -1) {
                continue;
            }
            // Lines are scaled into the band between the two arrow buttons. Example: line 50 of
            // 200 rows with a 400-pixel sub-extent and an offset of 16 gives round(0.25 * 400) +
            // 16 = 116.
            int py = (int)Math.round((double)line / (double)rowCount *
                (double)_subExtentHeight) + _extentOffset;
            // The y position is stored so that clicks and tool tips can later find the error under
            // the mouse.
            errorInfo.py = py;
            g.setColor(Color.RED);
            g.fill3DRect(INDICATOR_HORZ_PAD, py - 1, _indicatorWidth,
                ERROR_INDICATOR_HEIGHT, true); // raised
        }
    }
    
    // DocumentListener ////////////////////////////////////////////////////////
    
    private void _handleDocumentEvent(DocumentEvent e)
    {
        // Events from a document the editor no longer shows are ignored, and once a countdown is
        // running further edits do not restart it.
        if (e.getDocument() == _editor.getDocument() && _timer != null &&
            !_timer.isRunning())
        {
            _timer.start();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void changedUpdate(DocumentEvent e)
    {
        _handleDocumentEvent(e);
    }

    /**
     * {@inheritDoc}
     */
    public void insertUpdate(DocumentEvent e)
    {
        _handleDocumentEvent(e);
    }

    /**
     * {@inheritDoc}
     */
    public void removeUpdate(DocumentEvent e)
    {
        _handleDocumentEvent(e);
    }
    
    // PropertyChangeListener //////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     */
    public void propertyChange(PropertyChangeEvent e)
    {
        if (e.getSource() == _editor) {
            _installDocumentListener(e.getOldValue(), e.getNewValue());
        }
    }
    
    // MouseListener ///////////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     */
    public void mouseClicked(MouseEvent evt)
    {
        if (evt.getSource() == this) {
            _goToOffset(evt.getPoint().y);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseEntered(MouseEvent evt) {}

    /**
     * {@inheritDoc}
     */
    public void mouseExited(MouseEvent evt) {}

    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent evt) {}

    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent evt) {}
    
    // MouseMotionListener ////////////////////////////////////////////////////
    
    /**
     * {@inheritDoc}
     */
    public void mouseMoved(MouseEvent evt)
    {
        if (evt.getSource() == this) {
            _setToolTip(evt.getPoint().y);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent evt) {}
    
    //##########################################################################
    // Private methods
    //##########################################################################
    
    /**
     * Installs or removes the document listener.
     * 
     * @param   oldDocument the old document
     * @param   newDocument the new document
     */
    private void _installDocumentListener(Object oldDocument,
        Object newDocument)
    {
        if (oldDocument instanceof Document) {
            ((Document)oldDocument).removeDocumentListener(this);
        }
        if (newDocument instanceof Document) {
            ((Document)newDocument).addDocumentListener(this);
        }
    }
    
    /**
     * Updates the list of script generation errors.
     */
    private void _updateErrors()
    {
        // The whole list is rebuilt from the editor's current errors. py starts at -1 until the
        // next paint places each error.
        _errorInfos.clear();
        for (MLEventEditorError error : _eventEditor.getErrors()) {
            _errorInfos.add(new ErrorInfo(-1, error));
        }
        repaint();
    }
    
    /**
     * Recalculates the extents of the scroll bar's buttons.
     */
    private void _updateExtents()
    {
        JScrollBar scrollBar = _editor.getScrollPane().getVerticalScrollBar();
        // The width and arrow-button offset are computed once, on the first paint, and are reused
        // until _indicatorWidth is set back to -1.
        if (_indicatorWidth == -1) {
            // Strange code to get around ambiguous method call
            Object ui = scrollBar.getUI();
            _indicatorWidth = getWidth() - (INDICATOR_HORZ_PAD * 2);
            if (ui instanceof WindowsScrollBarUI) {
                // With the Windows look and feel the arrow buttons are treated as square, so their
                // height is taken to be the scroll bar's width.
                _extentOffset = scrollBar.getWidth();
            } else {
                BasicArrowButton arrowButton = new BasicArrowButton(
                    BasicArrowButton.NORTH);
                _extentOffset = arrowButton.getPreferredSize().height;
            }
        }
        // This is recomputed on every paint because the visible amount changes with scrolling and
        // resizing.
        _subExtentHeight = scrollBar.getVisibleAmount() -
            _extentOffset * 2;
    }
    
    /**
     * Returns the script generation error that is located near the specified
     * vertical location.
     * 
     * @param   py  the vertical location at which to find a script generation
     *              error
     * @return  the script generation error or <code>null</code> if no such error
     *          was found
     */
    private ErrorInfo _findErrorNearPoint(int py)
    {
        for (ErrorInfo ei : _errorInfos) {
            // A point matches an error within one pixel either way, the same band covered by the
            // three-pixel-high marker drawn from py - 1. When several markers match, the first in
            // the list wins.
            int distance = Math.abs(ei.py - py);
            if (distance <= 1) {
                return ei;
            }
        }
        return null;
    }
    
    /**
     * Moves the editor's caret to the specified vertical location.
     * 
     * @param   py  the vertical location at which to move the caret
     */
    private void _goToOffset(int py)
    {
        ErrorInfo ei = _findErrorNearPoint(py);
        if (ei != null) {
            _editor.setCaretPosition(ei.error.getOffset());
            _editor.requestFocusInWindow();
        }
    }
    
    /**
     * Sets the tool tip if the specified vertical location is located near
     * a script generation error message.
     * 
     * @param   py  the vertical location
     */
    private void _setToolTip(int py)
    {
        // Points above the status square, whose height equals the indicator width, show the
        // overall error status; points below it look for an individual error.
        if (py < getWidth() - (INDICATOR_HORZ_PAD * 2)) {
            setToolTipText(com.sybase.mobilink.plugin.Support.getString(
                (_errorInfos.size() == 0 ?
                "EVENTEDIT_TTIP_NO_SCRIPT_GENERATION_ERRORS_FOUND" :
                "EVENTEDIT_TTIP_SCRIPT_GENERATION_ERRORS_FOUND")));
        } else {
            ErrorInfo ei = _findErrorNearPoint(py);
            if (ei == null) {
                setToolTipText(null);
            } else {
                String txt = ei.error.getMessage();
                // Each line of the message becomes its own HTML paragraph, because an HTML tool
                // tip does not honour plain line breaks.
                txt = txt.replaceAll("\n", "</p><p>");
                setToolTipText("<html><body style=\"margin:4pt\"><p>" + txt +
                    "</p></body></html>");
            }
        }
    }
    
    /**
     * Returns <code>true</code> if debugging is enabled.
     *
     * @return  <code>true</code> if debugging is enabled
     */
    private boolean _isDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled(MLEventEditorErrorPanel.class.getName());
    }
    
    //##########################################################################
    // Inner classes
    //##########################################################################
    
    /**
     * A class that pairs a script generating error with the vertical location
     * at which the error indicator is displayed.
     */
    private static class ErrorInfo
    {
        /**
         * The y coordinate at which the marker was last painted; -1 until it is first painted.
         */
        int py;
        MLEventEditorError error;
        
        ErrorInfo(int py, MLEventEditorError error)
        {
            this.py = py;
            this.error = error;
        }
    }
}

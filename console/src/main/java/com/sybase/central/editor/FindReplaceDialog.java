/*
 * Provides a document-modal Find/Replace dialog that does no text searching itself and hands every
 * find and replace to an attached FindReplaceListener. Typing in the find field re-enables or
 * disables the buttons. A button press first snapshots both combo texts into
 * _oldFindValue/_oldReplaceValue and pushes them onto the drop-downs, then routes to find(boolean)
 * or replaceAll. On a miss, find(boolean) either reports that searching is finished or offers one
 * wrap-around retry. The find combo's history is reloaded from SCEditorProperties each time the
 * dialog is shown and saved back when it closes, which also detaches the listener, so
 * attachListener must be called again before the next use.
 */
package com.sybase.central.editor;

import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Registers itself as window, component, action and document listener in the constructor, so one
 * instance handles all of its own events; destroy undoes those registrations.
 */
class FindReplaceDialog                                           extends JDialog 
                                                                  implements WindowListener, ComponentListener, 
                                                                             ActionListener, DocumentListener {

    /**
     * Editable history combo whose editor document is the only one changedUpdate listens to, so
     * its text alone drives the Find/Replace button states.
     */
    MRUComboBox         findComponent;
    SybRadioButton      upDirection;
    SybRadioButton      downDirection;
    /**
     * find(boolean) treats this as active only when it is both enabled and selected, and it clears
     * the check at the end of every find(boolean) call.
     */
    SybCheckBox         searchInSelection;

    private SybLabel        _replaceLabel;
    private SybButton         _replaceButton;
    private SybButton         _replaceAllButton;
    private SybButton         _findButton;
    private SybButton         _cancelButton;
    private JComboBox<String>        _replaceComponent;
    private SybCheckBox       _matchCase;
    private SybCheckBox       _wholeWord;
    /**
     * Snapshot of the find text taken when the dialog is shown, by find() and on each
     * Find/Replace/Replace All press; it is the string handed to the listener and the value Cancel
     * restores into the editor.
     */
    private String          _oldFindValue;
    /**
     * Replace-text counterpart of _oldFindValue; find() does not refresh it, so a later replace
     * uses whatever was captured by the last show or button press.
     */
    private String          _oldReplaceValue;
    /**
     * Null until attachListener and again after windowClosing; actionPerformed ignores every
     * button but Cancel while it is null, and find(boolean) calls it unchecked, so a listener must
     * be attached before find() is used.
     */
    private FindReplaceListener   _listener = null;
    /**
     * Extra gate on the two replace buttons, consulted by changedUpdate and set by
     * setEnableReplace.
     */
    private boolean         _enableReplace = true;

    //  Call to clean up allocated resources
    void destroy() {
        // Clear the default button
        getRootPane().setDefaultButton(null);

        // Each removal below matches a registration made in the constructor, so after destroy the
        // dialog stops reacting to window, component, document and button events.
        removeComponentListener(this);

        removeWindowListener(this);

        // Listeners
        ((JTextField)findComponent.getEditor().getEditorComponent()).getDocument().removeDocumentListener(this);

        _findButton.removeActionListener(this);

        _cancelButton.removeActionListener(this);

        _replaceButton.removeActionListener(this);

        _replaceAllButton.removeActionListener(this);

        DialogUtils.removeComponents(this);
    }

    //  DocumentListener interface
    //  @param e The event
    public void changedUpdate(DocumentEvent e) {
        // Empty text disables all three buttons; non-empty text always enables Find but enables
        // Replace and Replace All only with an attached, editable listener and replace allowed,
        // otherwise those two keep whatever state they already had.
        if (e.getDocument().getLength() == 0) {
            // Disable the find button if the length is 0
            _findButton.setEnabled(false);
            _replaceButton.setEnabled(false);
            _replaceAllButton.setEnabled(false);

        } else { // Enable the find & replace buttons if the length is > 0
            _findButton.setEnabled(true);

            if (_listener != null && _listener.isEditable() && _enableReplace) {
                _replaceButton.setEnabled(true);
                _replaceAllButton.setEnabled(true);
            }
        }
    }

    //  DocumentListener interface
    //  @param e The event
    public void insertUpdate(DocumentEvent e) {
        // Insert and remove are routed to the same check so that typing, pasting and deleting all
        // re-evaluate the button states.
        changedUpdate(e);
    }

    //  DocumentListener interface
    //  @param e The event
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Empty WindowListener callbacks required by the interface; only windowClosing does work.
     */
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}

    //  Window is closing. Update settings
    /**
    *  @param e The event
    */
    public void windowClosing(WindowEvent e) {
        // Also called directly with a null event by Cancel and the Escape key action, so the event
        // is never read; the history is persisted before the listener is dropped.
        SCEditorProperties.setSavedSearches(findComponent.getMRUList());

        detachListener();

        setVisible(false);
    }

    //  Listener interface - moved
    public void componentMoved(ComponentEvent e) {}

    //  Listener interface - resize
    public void componentResized(ComponentEvent e) {}

    //  Listener interface - shown
    public void componentShown(ComponentEvent e) {
        // Reloading the history may replace the combo's items and its editor text, so the text
        // currently in the editor is kept and put back afterwards.
        Object selected = findComponent.getEditor().getItem();

        findComponent.setMRUList(SCEditorProperties.getSavedSearches());

        findComponent.getEditor().setItem(selected);
    }

    //  Handle the component being hidden
    public void componentHidden(ComponentEvent e) {}

    /**
     * Search for the text currently entered in the find component
     */
    void find() {
        // Refreshes only the find snapshot from the editor; the replace snapshot is left as it
        // was.
        _oldFindValue = findComponent.getEditor().getItem().toString();
        
        find(false);
    }

    //  Search for the string within the document
    private void find(boolean replacing) {
        // The caret is read before searching so the miss handling below can tell whether the
        // search began at a point that already covered the whole document.
        int startIndex = _listener.getCaretPosition();

        // Attempt to search for the text
        if ((replacing || !_listener.find(_oldFindValue,
                                         _matchCase.isSelected(),
                                         _wholeWord.isSelected(),
                                         searchInSelection.isEnabled() && searchInSelection.isSelected(),
                                         downDirection.isSelected())) &&
            (!replacing || !_listener.replace(_oldFindValue,
                                             _oldReplaceValue,
                                             _matchCase.isSelected(),
                                             _wholeWord.isSelected(),
                                             downDirection.isSelected()))) {
            // Reached only on a miss: with replacing false just listener.find runs and failed,
            // with replacing true just listener.replace runs and failed, since each half of the
            // condition short-circuits on the flag.
            Object[] options = { ResourceManager.getI18NMessage("OK") };

            // Stays NO_OPTION unless the wrap question is asked and answered, so the retry block
            // below runs only after a Yes.
            int result = JOptionPane.NO_OPTION;
            // When the dialog is hidden, messages are parented on the listener's window instead,
            // provided the listener is a Component.
            Window ancestor = this;

            // If we are not visible, show the messages over the listener's window
            if (!ancestor.isVisible() && _listener instanceof Component) {
                ancestor = SwingUtilities.getWindowAncestor((Component)_listener);
            }

            // Check to see if searching within the selection is enabled and selected
            if (searchInSelection.isEnabled() && searchInSelection.isSelected()) {
                // Display only a message
                SybOptionPane.showOptionDialog(ancestor,
                    ResourceManager.getI18NMessage("Finished searching."),
                    ResourceManager.getI18NMessage("Find/Replace"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, options, options[0]);
            } else {
                // A selection-only search never offers to wrap; the direction-specific branches
                // decide between a plain Finished message and a wrap question.
                if (this.downDirection.isSelected()) {
                    // Ask to continue from the beginning (downwards)
                    boolean finished = false;

                    String content;

                    try {
                        content = _listener.getDocument().getText(0, _listener.getDocument().getLength());
                    } catch (Exception e) {
                        content = "";
                    }

                    // Finds the last non-whitespace index x by walking back over trailing
                    // whitespace. For "abc  " (length 5, trimmed length 3) x moves 4, 3, 2 and
                    // stops on 'c', so a caret at 3 or beyond counts as having searched everything
                    // with nothing left to wrap to.
                    if (startIndex > 0) {
                        int x = content.length() - 1;
                        int minPoint = content.trim().length();
                        char currentChar = content.charAt(x);

                        while (x > 0 && x >= minPoint && Character.isWhitespace(currentChar)) {
                            currentChar = content.charAt(--x);
                        }

                        if (startIndex > x) {
                            finished = true;
                        }
                    } else if (startIndex == 0) {
                        finished = true;
                    }

                    if (finished) {
                        SybOptionPane.showOptionDialog(ancestor,
                            ResourceManager.getI18NMessage("Finished searching."),
                            ResourceManager.getI18NMessage("Find/Replace"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                    } else {
                        // Otherwise there is text before the start point, so the user may choose
                        // to restart from the top.
                        result = SybOptionPane.showConfirmDialog(ancestor,
                                ResourceManager.getI18NMessage("The search text was not found.  Do you wish to continue searching from the beginning?"),
                                ResourceManager.getI18NMessage("Find/Replace"),
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    }
                } else {
                    // Ask to continue from the end (upwards)
                    boolean finished = false;

                    String content;

                    try {
                        content = _listener.getDocument().getText(0, _listener.getDocument().getLength());
                    } catch (Exception e) {
                        content = "";
                    }

                    // For an upward miss, offset 0 means nothing lay above the caret, so the whole
                    // document was covered.
                    if (startIndex == 0) {
                        finished = true;
                    } else if (startIndex > 0) {
                        // Same trailing-whitespace scan as the downward branch: a caret past the
                        // last non-whitespace character means the upward search started at the
                        // effective end of the text.
                        int x = content.length() - 1;
                        int minPoint = content.trim().length();
                        char currentChar = content.charAt(x);

                        while (x > 0 && x >= minPoint && Character.isWhitespace(currentChar)) {
                            currentChar = content.charAt(--x);
                        }

                        if (startIndex > x) {
                            finished = true;
                        }
                    }

                    if (finished) {
                        SybOptionPane.showOptionDialog(ancestor,
                            ResourceManager.getI18NMessage("Finished searching."),
                            ResourceManager.getI18NMessage("Find/Replace"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                            null, options, options[0]);
                    } else {
                        result = SybOptionPane.showConfirmDialog(ancestor,
                                ResourceManager.getI18NMessage("The search text was not found.  Do you wish to continue searching from the end?"),
                                ResourceManager.getI18NMessage("Find/Replace"),
                                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    }
                }

                // Begin the search again if necessary
                if (result == JOptionPane.YES_OPTION) {
                    // Ensure the search continues as if starting from the beginning or the end
                                        
                    if (this.downDirection.isSelected()) {
                        // The caret is moved to the start for a downward wrap or the document end
                        // for an upward one, then the same find or replace is tried exactly once
                        // more; a second miss shows Finished with no further prompt.
                        _listener.setCaretPosition(0);
                    } else {
                        _listener.setCaretPosition((_listener.getDocument().getLength()));
                    }

                    // Continue searching
                    if ((replacing || !_listener.find(_oldFindValue,
                                                     _matchCase.isSelected(),
                                                     _wholeWord.isSelected(),
                                                     searchInSelection.isEnabled() && searchInSelection.isSelected(),
                                                     downDirection.isSelected())) &&
                        ((!replacing || !_listener.replace(_oldFindValue,
                                                         _oldReplaceValue,
                                                         _matchCase.isSelected(),
                                                         _wholeWord.isSelected(),
                                                         downDirection.isSelected())))) {
                        // Not finding anything now!
                        SybOptionPane.showOptionDialog(ancestor,
                            ResourceManager.getI18NMessage("Finished searching."),
                            ResourceManager.getI18NMessage("Find/Replace"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                            null, options, options[0]);
                    }
                }
            }
        }
        // Runs after every attempt, hit or miss, so the next search covers the whole document
        // unless Look In Selection is checked again.
        searchInSelection.setSelected(false);
    }

    //  @param e The action event
    public void actionPerformed(ActionEvent e) {
        // Buttons other than Cancel act only while a listener is attached; Cancel runs regardless.
        Object eventSource = e.getSource();

        // The listener may have been detached
        if (_listener != null) {
            // Get the text within the search metadata if required
            if (eventSource == _findButton || eventSource == _replaceButton || eventSource == _replaceAllButton) {
                // Both snapshots are refreshed on Find, Replace and Replace All alike, so a Find
                // press also captures the replace text.
                _oldFindValue = findComponent.getEditor().getItem().toString();
                _oldReplaceValue = _replaceComponent.getEditor().getItem().toString();

                // Add the search text to both drop-down boxes
                if (findComponent.getItemCount() > 0) {
                    // Only the head item is compared, so a value already present lower in the list
                    // is inserted again: with items ["b","a"] and search "a" the list becomes
                    // ["a","b","a"].
                    if (!findComponent.getItemAt(0).toString().equals(_oldFindValue)) {
                        findComponent.insertItemAt(_oldFindValue, 0);
                    }
                } else {
                    findComponent.addItem(_oldFindValue);
                }

                // Same head-only check for the replace history, which is not persisted as the find
                // history is.
                if (_replaceComponent.getItemCount() > 0) {
                    if (!_replaceComponent.getItemAt(0).toString().equals(_oldReplaceValue)) {
                        _replaceComponent.insertItemAt(_oldReplaceValue, 0);
                    }
                } else {
                    _replaceComponent.addItem(_oldReplaceValue);
                }
            }

            // Search for the text
            if (eventSource == _findButton) {
                // Runs the search with the snapshot just taken.
                find(false);
                
            } else if (eventSource == _replaceButton) {
                // A null selection is treated as empty, so with nothing selected the comparison
                // fails and the plain-find branch runs.
                String selectedText = (_listener.getSelectedText() == null ? "" : _listener.getSelectedText());
                
                // we only want to replace if the selected text matches the search text                
                if (((_matchCase.isSelected() && selectedText.equals(getSearchText())) || selectedText.equalsIgnoreCase(getSearchText()))) {
                    // Replace the matched text
                    find(true);
                } else {
                    this.find(false);
                }

            } else if (eventSource == _replaceAllButton) {
                // Replace every occurrence of the search text with the replace text
                _listener.replaceAll(_oldFindValue,
                                        _oldReplaceValue,
                                        _matchCase.isSelected(),
                                        _wholeWord.isSelected(),
                                        searchInSelection.isSelected());
            }
        }

        // Hide this dialog on cancel
        if (eventSource == _cancelButton) {
            // Ensure editor receives focus as MRUComboBox requests it and breaks
            // handling of the "escape" key on the cancel button
            findComponent.getEditor().getEditorComponent().requestFocusInWindow();
            
            // Ensure DocumentListener on find text field does not get triggered
            // when the "escape" key causes a transferFocusBackward() on the cancel button.
            _cancelButton.transferFocusBackward();

            // windowClosing saves the history, detaches the listener and hides the dialog; both
            // editors are then reset to the last snapshots, discarding text typed since the dialog
            // was shown or a button was last pressed.
            windowClosing(null);
            // Reset the editor components.
            findComponent.getEditor().setItem(_oldFindValue);
            _replaceComponent.getEditor().setItem(_oldReplaceValue);
        }
    }

    //  @param instance The owning frame
    FindReplaceDialog(Frame instance) {
        // DOCUMENT_MODAL blocks input to the other windows of the owner's document while the
        // dialog is visible.
        super(instance, Dialog.ModalityType.DOCUMENT_MODAL);
                
        setTitle(ResourceManager.getI18NMessage("Find/Replace"));
        setResizable(true);

        Container contentPane = getContentPane();
        BorderLayout borderLayout1 = new BorderLayout();

        contentPane.setLayout(borderLayout1);
        borderLayout1.setHgap(0);
        borderLayout1.setVgap(0);
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        // This panel sits in the centre and holds the find/replace fields over the direction and
        // option panels; a second panel on the east side holds the column of buttons.
        JPanel sybPanel1 = new JPanel();
        sybPanel1.setLayout(gridBagLayout1);
        contentPane.add(sybPanel1, BorderLayout.CENTER);
        GridBagLayout editorFindLayout = new GridBagLayout();
        JPanel editorFindPanel = new JPanel();
        editorFindPanel.setLayout(editorFindLayout);
        sybPanel1.add(editorFindPanel);
        _replaceLabel = new SybLabel(ResourceManager.getI18NMessage("Replace:"));

        // Components are added with default constraints; their grid positions come from
        // setConstraints calls further down, which GridBagLayout applies at the next layout, so
        // the add order does not fix placement.
        editorFindPanel.add(_replaceLabel);

        // The Find component
        findComponent = new MRUComboBox(SCEditorProperties.getSavedSearches());
        new FontHelper(findComponent);

        editorFindPanel.add(findComponent);

        // The Replace component
        _replaceComponent = new JComboBox<>();
        new FontHelper(_replaceComponent);

        editorFindPanel.add(_replaceComponent);

        // Add various text items within the panel
        SybLabel label = new SybLabel(ResourceManager.getI18NMessage("Find:"));

        editorFindPanel.add(label);

        GridLayout gridLayout1 = new GridLayout();
        JPanel searchDirectionPanel = new JPanel();

        searchDirectionPanel.setLayout(gridLayout1);
        gridLayout1.setHgap(0);
        gridLayout1.setVgap(0);
        // Two rows and zero columns lets GridLayout compute the column count, so the two radio
        // buttons stack in one column.
        gridLayout1.setRows(2);
        gridLayout1.setColumns(0);

        sybPanel1.add(searchDirectionPanel);

        // Up
        upDirection = new SybRadioButton();

        searchDirectionPanel.add(upDirection);

        // Down
        downDirection = new SybRadioButton();

        searchDirectionPanel.add(downDirection);

        GridLayout searchOptionCheckBoxesLayout = new GridLayout();
        JPanel searchOptionCheckBoxesPanel = new JPanel();

        searchOptionCheckBoxesPanel.setLayout(searchOptionCheckBoxesLayout);
        searchOptionCheckBoxesLayout.setHgap(0);
        searchOptionCheckBoxesLayout.setVgap(0);
        // Three rows likewise stack the three option check boxes vertically.
        searchOptionCheckBoxesLayout.setRows(3);
        searchOptionCheckBoxesLayout.setColumns(0);

        sybPanel1.add(searchOptionCheckBoxesPanel);

        // Match Case
        _matchCase = new SybCheckBox();
        searchOptionCheckBoxesPanel.add(_matchCase);

        // Whole word
        _wholeWord = new SybCheckBox();
        searchOptionCheckBoxesPanel.add(_wholeWord);

        // Look in selection
        searchInSelection = new SybCheckBox();
        searchOptionCheckBoxesPanel.add(searchInSelection);

        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel sybPanel2 = new JPanel();

        sybPanel2.setLayout(gridBagLayout2);

        contentPane.add(sybPanel2, BorderLayout.EAST);

        _findButton = new SybButton();
        _findButton.setDefaultCapable(true);
        
        // Makes Enter trigger Find while Find is enabled; destroy clears this again.
        getRootPane().setDefaultButton(_findButton);
        
        sybPanel2.add(_findButton);

        _cancelButton = new SybButton();
        sybPanel2.add(_cancelButton);

        _replaceButton = new SybButton();
        sybPanel2.add(_replaceButton);

        _replaceAllButton = new SybButton();
        sybPanel2.add(_replaceAllButton);

        JPanel sybPanel3 = new JPanel();
        sybPanel2.add(sybPanel3);

        addWindowListener(this);

        addComponentListener(this);

        // Listeners for document changes
        ((JTextField)findComponent.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);

        // Listeners for button presses
        _findButton.addActionListener(this);
        _findButton.setText(ResourceManager.getI18NMessage("Find"));
        _findButton.setToolTipText(ResourceManager.getI18NMessage("findTip"));
        // Find, Replace and Replace All start disabled; changedUpdate enables them once the find
        // field's document has content.
        _findButton.setEnabled(false);

        _cancelButton.addActionListener(this);
        _cancelButton.setText(ResourceManager.getI18NMessage("CancelFind"));
        _cancelButton.setToolTipText(ResourceManager.getI18NMessage("cancelTip"));

        _replaceButton.addActionListener(this);
        _replaceButton.setText(ResourceManager.getI18NMessage("Replace"));
        _replaceButton.setToolTipText(ResourceManager.getI18NMessage("replaceTip"));
        _replaceButton.setEnabled(false);

        _replaceAllButton.addActionListener(this);
        _replaceAllButton.setText(ResourceManager.getI18NMessage("Replace All"));
        _replaceAllButton.setToolTipText(ResourceManager.getI18NMessage("replaceAllTip"));
        _replaceAllButton.setEnabled(false);

        _replaceComponent.setEditable(true);
        _replaceComponent.getAccessibleContext().setAccessibleDescription(ResourceManager.getI18NMessage("replaceComponent"));
        // The label is tied to the editor's text component rather than the combo itself, so it
        // points at the field the user actually types in.
        _replaceLabel.setLabelFor(_replaceComponent.getEditor().getEditorComponent());

        findComponent.setEditable(true);
        findComponent.getAccessibleContext().setAccessibleDescription(ResourceManager.getI18NMessage("findComponent"));
        label.setLabelFor(findComponent.getEditor().getEditorComponent());

        searchDirectionPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getI18NMessage("Search Direction")));

        // The group keeps Up and Down mutually exclusive; Down starts selected, so searches and
        // replaces pass next=true by default.
        ButtonGroup buttonGroup1 = new ButtonGroup();

        buttonGroup1.add(upDirection);
        upDirection.setText(ResourceManager.getI18NMessage("Up"));
        upDirection.setToolTipText(ResourceManager.getI18NMessage("UpTip"));

        buttonGroup1.add(downDirection);
        downDirection.setText(ResourceManager.getI18NMessage("Down"));
        downDirection.setSelected(true);
        downDirection.setToolTipText(ResourceManager.getI18NMessage("DownTip"));

        // Options panel
        // Case Sensitivity
        _matchCase.setText(ResourceManager.getI18NMessage("Match Case"));
        _matchCase.setToolTipText(ResourceManager.getI18NMessage("matchCaseTip"));

        // Whole word
        _wholeWord.setText(ResourceManager.getI18NMessage("Whole Word"));
        _wholeWord.setToolTipText(ResourceManager.getI18NMessage("wholeWordTip"));

        // Look in selection
        searchInSelection.setText(ResourceManager.getI18NMessage("Look In Selection"));
        searchInSelection.setToolTipText(ResourceManager.getI18NMessage("lookInSelectionTip"));

        // Add the buttons on the right
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // One constraints object is reused for every button; GridBagLayout.setConstraints stores a
        // copy, so changing gridy and ipadx afterwards affects only later components.
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 5);
        gridBagConstraints1.ipadx = 22;
        gridBagLayout2.setConstraints(_findButton, gridBagConstraints1);

        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.ipadx = 14;
        gridBagLayout2.setConstraints(_cancelButton, gridBagConstraints1);

        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.ipadx = 10;
        gridBagLayout2.setConstraints(_replaceButton, gridBagConstraints1);

        gridBagConstraints1.gridy = 3;
        gridBagLayout2.setConstraints(_replaceAllButton, gridBagConstraints1);

        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // The empty filler panel in the last row takes all spare width and height, which keeps the
        // four buttons packed at the top.
        gridBagLayout2.setConstraints(sybPanel3, gridBagConstraints1);

        // Find panel

        // Find label
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.weighty = 1;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 2;
        editorFindLayout.setConstraints(label, gridBagConstraints1);

        // Replace label
        gridBagConstraints1.gridy = 2;
        // The Find label is row 0 and the Replace label row 2, with the text boxes at rows 1 and
        // 3, so each field sits below its label whatever order they were added in.
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 0);
        gridBagConstraints1.ipadx = 70;
        gridBagConstraints1.ipady = 2;
        editorFindLayout.setConstraints(_replaceLabel, gridBagConstraints1);

        // Find text box
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridwidth = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 2, 0, 5);
        gridBagConstraints1.ipadx = 42;
        // The boxes span four columns and fill horizontally, so they widen when the dialog is
        // resized.
        editorFindLayout.setConstraints(findComponent, gridBagConstraints1);

        // Replace text box
        gridBagConstraints1.gridy = 3;
        // The replace box inherits every setting of the find box except its row.
        editorFindLayout.setConstraints(_replaceComponent, gridBagConstraints1);

        // Set the full layout
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.gridheight = 1;
        // The fields panel spans both columns of the top row, above the direction panel (column 0)
        // and the options panel (column 1).
        gridBagLayout1.setConstraints(editorFindPanel, gridBagConstraints2);

        gridBagConstraints2.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints2.fill = GridBagConstraints.NONE;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 1;
        gridBagConstraints2.ipadx = 66;
        gridBagConstraints2.gridheight = 1;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagLayout1.setConstraints(searchDirectionPanel, gridBagConstraints2);

        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.ipadx = 32;
        // The options panel reuses the direction panel's constraints and changes only the column
        // and horizontal padding.
        gridBagLayout1.setConstraints(searchOptionCheckBoxesPanel, gridBagConstraints2);

        // Setup the dialog
        setResizable(true);
        // Packing first gives the dialog its preferred size, so the centring that follows uses the
        // real dimensions.
        pack();

        // Set the focus on the find text component
        findComponent.requestFocusInWindow();

        // Center ourselves
        setLocationRelativeTo(instance);
        
        // Allow escape key to close the dialog
        AbstractAction cancelKeyAction = new AbstractAction() {

            // Escape only closes the dialog; unlike the Cancel button it does not reset the
            // editors to the last snapshots.
            public void actionPerformed(ActionEvent e) {
                windowClosing(null);
            }
        };
        
        // Binding on the Cancel button with WHEN_IN_FOCUSED_WINDOW makes Escape work wherever
        // focus is inside the dialog.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        InputMap inputMap =
                _cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

        ActionMap actionMap = _cancelButton.getActionMap();

        if ((inputMap != null) && (actionMap != null)) {
            inputMap.put(escapeKeyStroke, "cancel");
            // The "cancel" key joins the input map entry to this action.
            actionMap.put("cancel", cancelKeyAction);
        }
    }

    /**
     * Set the listener that performs the searches.
     */
    void attachListener(FindReplaceListener listener) {
        // Replaces any earlier listener; because closing the dialog detaches it, this must be
        // called again before the buttons act.
        _listener = listener;
    }

    /**
     * Remove the current listener.
     */
    void detachListener() {
        // After this, button presses other than Cancel are ignored and changedUpdate no longer
        // enables Replace or Replace All.
        if (_listener != null) {
            _listener = null;
        }
    }

    /**
     * Get the text currently entered in the find component.
     */
    String getSearchText() {
        // Reads the live editor text, which can differ from _oldFindValue if the user typed after
        // the last snapshot.
        String result = findComponent.getEditor().getItem().toString();

        if ((result != null) && (result.length() == 0)) {
            result = "";
        }

        return result;
    }

    /**
     * Allow replace buttons to be enabled.
     */
    void setEnableReplace(boolean enableReplace) {
        // Enabling applies the same rule as changedUpdate, namely attached and editable listener
        // plus non-empty search text; disabling also greys out the replace field and its label.
        _enableReplace = enableReplace;

        if (_enableReplace) {
            _replaceComponent.setEnabled(true);
            _replaceLabel.setEnabled(true);
            boolean value = _listener != null && _listener.isEditable() && getSearchText().length() > 0;
            _replaceButton.setEnabled(value);
            _replaceAllButton.setEnabled(value);
        } else {
            _replaceButton.setEnabled(false);
            _replaceAllButton.setEnabled(false);
            _replaceComponent.setEnabled(false);
            _replaceLabel.setEnabled(false);
        }
    }

    /**
     * Override of our superclass
     */
    public void setVisible(boolean visible) {
        // Showing takes fresh snapshots for Cancel to restore, then focuses and selects the find
        // text so that typing replaces it; hiding goes straight to the superclass.
        if (visible) {
            _oldFindValue = findComponent.getEditor().getItem().toString();
            _oldReplaceValue = _replaceComponent.getEditor().getItem().toString();
            
            // Place focus explicitly and select on entry, because we want
            // typeahead to work
            findComponent.getEditor().getEditorComponent().requestFocusInWindow();
            ((JTextComponent) findComponent.getEditor().getEditorComponent()).selectAll();
        }

        super.setVisible(visible);
    }
}

/*
 * A modal dialog that lets the user pick a directory from a folder tree and returns the choice
 * from a single blocking call. init builds a label, a tree backed by FoldersTreeModel, and OK and
 * Cancel buttons. open sets the title and text, preselects a folder, then shows the dialog, which
 * blocks until a handler hides it. actionPerformed routes OK, Cancel and Escape to handlers that
 * hide the dialog and set _selectedFile, which open then returns. destroy drops components and
 * listeners once the dialog is no longer needed.
 */
package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class SybFolderChooser extends JDialog implements ActionListener
{
    //
    // Storage for the initial dialog size (between dialog openings).
    //
    
    private static Dimension _initialDialogSize = null;

    /**
     * Action command given to the Escape key binding; actionPerformed matches on it because that
     * event's source is neither button.
     */
    private static final String ESCAPE_KEY_COMMAND  = "EscapeKey";
    
    private JLabel  _text   = null;
    private JTree   _tree   = null;
    private SybButton _ok     = null;
    private SybButton _cancel = null;
    
    /**
     * Result of the current open call: cleared before showing and set only when OK is pressed with
     * a tree node selected.
     */
    private File    _selectedFile = null;
    
    private SybFileChooserResourcesBase   _res = null;
    
    /**
     * @param       parent 
     */
    public SybFolderChooser (Dialog parent)
    {
        super (parent, Dialog.ModalityType.DOCUMENT_MODAL);
        init (parent);
    }
    
    /**
     * @param       parent 
     */
    public SybFolderChooser (Frame parent)
    {
        super (parent, Dialog.ModalityType.DOCUMENT_MODAL);
        init (parent);
    }
    
    /**
     * @param       window the owner the dialog is positioned relative to
     */
    private void init (Window window)
    {
        _res = SybFileChooserResources.getBundle();
        
        JPanel p = new JPanel();
        p.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
        p.setLayout (new BorderLayout());
        
        _text = new JLabel ("");
        p.add (_text, BorderLayout.NORTH);
        
        _tree = new JTree (new FoldersTreeModel());
        _tree.setVisibleRowCount (12);
        _tree.setBorder (BorderFactory.createEmptyBorder (2, 2, 2, 2));
        _tree.setCellRenderer (new FolderCellRenderer());
        p.add (new JScrollPane (_tree), BorderLayout.CENTER);
        
        _ok     = new SybButton (_res.get ("OK"));
        _cancel = new SybButton (_res.get ("Cancel"));

        DialogUtils.makeComponentsSameWidth (_ok, _cancel);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder (BorderFactory.createEmptyBorder (10, 0, 0, 0));
        buttonPanel.setLayout (new BoxLayout (buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add (Box.createHorizontalGlue());
        buttonPanel.add (_ok);
        buttonPanel.add (Box.createHorizontalStrut (5));
        buttonPanel.add (_cancel);
        p.add (buttonPanel, BorderLayout.SOUTH);
        
        _ok.addActionListener (this);
        _cancel.addActionListener (this);
        
        getContentPane().add (p);
        pack();
        setLocationRelativeTo (window);

        // The minimum is taken from the packed layout before any stored size is applied, so a
        // restored size never lowers it.
        setMinimumSize (getPreferredSize());
        
        // The dialog was already positioned for its packed size; setSize keeps that top-left
        // corner, so a larger stored size grows right and down.
        if (_initialDialogSize != null)
            setSize (_initialDialogSize);
        
        getRootPane().setDefaultButton (_ok);

        // Escape closes the dialog like Cancel
        getRootPane().registerKeyboardAction (this, ESCAPE_KEY_COMMAND,
            KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false), 
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    /**
     * @param       title to display on title bar 
     * @param       text to display above folder tree
     * @param       initialFolderSelection initial selected folder
     */
    public File open (String title, String text, File initialFolderSelection)
    {
        if (title == null)
            title = _res.get ("DefaultFolderChooserTitle");

        setTitle (title);
        
        if (text != null)
            _text.setText (text);
        
        // A path that is missing or is a plain file falls back to selecting the root node.
        if ((initialFolderSelection != null)
        &&  initialFolderSelection.exists()
        &&  initialFolderSelection.isDirectory())
        {
            selectInitialFolder (initialFolderSelection);
        }
        else
            selectRootNode();
        
        // Cleared before showing, so closing through the window frame returns null instead of a
        // result from an earlier open.
        _selectedFile = null;
        // For a modal dialog this call returns only after handleOK or handleCancel hides it.
        setVisible (true);
        
        return _selectedFile;
    }
    
    private void selectRootNode()
    {
        MyNode root = (MyNode)((FoldersTreeModel)_tree.getModel()).getRoot();
        if (root != null)
            selectNode (root);
    }
    
    private void selectInitialFolder (File initialFolderSelection)
    {
        // If findNode returns null, the tree selection is left as it was from any earlier open.
        MyNode root = ((FoldersTreeModel)_tree.getModel()).findNode (initialFolderSelection);
        if (root != null)
            selectNode (root);
    }
    
    /**
     * @param       node to select in tree
     */
    private void selectNode (MyNode node)
    {
        // TreePath needs every node from the root down to this one, not just the node itself.
        TreeNode []pathNodes = node.getPath();
        TreePath tp = new TreePath (pathNodes);
        
        _tree.scrollPathToVisible (tp);
        _tree.setSelectionPath (tp);
    }
    
    /**
     * Destroys this dialog by removing all of its member components
     * as well as removing any action listeners that have been added.
     */
    public void destroy()
    {
        _text = null;
        _tree = null;
        
        if (_ok != null)
        {
            _ok.removeActionListener (this);
            _ok = null;
        }
        
        if (_cancel != null)
        {
            _cancel.removeActionListener (this);
            _cancel = null;
        }
        
        _selectedFile = null;
        _res = null;
        
        // The keystroke must equal the one registered in init for the binding to be removed.
        getRootPane().unregisterKeyboardAction (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0, false));
        DialogUtils.removeComponents (this);
        return;
    }
    /** ActionListener interface: called when user presses OK or Cancel button.
     * 
     * @param event Describes the actionevent. Can be _ok, or _cancel,
     * or from the Escape key.
     */
    public void actionPerformed (ActionEvent event)
    {
        Object obj = event.getSource();
        
        // Buttons are matched by identity; after destroy both fields are null.
        if (obj == _ok)
            handleOK();
        else if (obj == _cancel)         // close dialog (true cancel)
            handleCancel();
        else
        {
            // Escape events come from the root pane binding, so they are recognised by command,
            // not by source.
            String command = event.getActionCommand();
            if ((command != null) && (command.equals (ESCAPE_KEY_COMMAND)))
                handleCancel();
        }
    }
    
    private void handleOK()
    {
        Object obj = null;
        
        // The size is saved before hiding so the next dialog, from any instance, reopens at this
        // size.
        _initialDialogSize = getSize();
        
        setVisible (false);
        
        // With no selection, _selectedFile stays null, as open left it.
        TreePath treePath = _tree.getSelectionPath();
        
        if (treePath != null)
        {
            obj = treePath.getLastPathComponent();
            if (obj instanceof MyNode)
            {
                MyNode node = (MyNode)obj;
                _selectedFile = node.getFile();
            }
        }
    }
    
    private void handleCancel()
    {
        setVisible (false);
        // Clearing here makes Cancel return null even if OK had set a value earlier.
        _selectedFile = null;
    }
}

package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.lang.SQLAnyResourceBundle;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTextArea;
import com.sybase.util.SybTitledPanelCloseEvent;
import com.sybase.util.SybTitledPanelCloseListener;
import com.sybase.util.SybToolBarButton;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * The SQLAnyDescriptionPanel class provides a panel display information and action controls
 * pertaining to a component. For example, the header of a component. 
 * 
 * NOTE: All calls to the descriptions panel should take place from the UI thread.
 * 
 * +---------------------------------------------------------------------+
 * | ICON_LABEL                                              CLOSE_BUTTON| <- row 1
 * +---------------------------------------------------------------------+
 * | DESCRIPTION (or INSTRUCTIONS)                                       | <- row 2
 * +---------------------------------------------------------------------+
 */

public class SQLAnyDescriptionPanel
extends SQLAnyGridBagPanel
implements ActionListener
{
    //##########################################################################################
    // STATIC ATTRIBUTES
    //##########################################################################################

    /**
     * String table for this module.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(SQLAnyResourceBundle.class.getName());

    /**
     * The vertical spacing between horizontal rows.
     */
    private final static int VERT_SPACING = 8;
    
    
    //##########################################################################################
    // INSTANCE ATTRIBUTES
    //##########################################################################################
    
    /**
     * List of close listeners for this description panel.
     */
    private Vector<SybTitledPanelCloseListener> _closeListeners = new Vector<SybTitledPanelCloseListener>();

    /**
     * Flag indicating whether or not a close button is to be displayed in the top corner of the 
     * description panel.
     */
    private boolean _showCloseButton;
    
    /**
     * Label displaying the icon and name of the component being described.
     */
    private SybLabel _nameLabel;

    /**
     * Text area displaying a description of the component.
     */
    private SybTextArea _descriptionTextArea;

    /**
     * The scrollpane associated with the description text area.
     */
    private JScrollPane _descriptionScrollPane;

    /**
     * Label displaying instructions for this component.
     */
    private SybLabel _instructionsLabel;

    /**
     * Button provided to allow the descriptions panel to be closed.
     */
    private SybButton _closeButton;

    
    //##########################################################################################
    // CONSTRUCORS
    //##########################################################################################
    
    /**
     * Construct the panel without a close button.
     */
    public SQLAnyDescriptionPanel()
     {
        this(false);
    }
    
    /**
     * Construct the panel with or without a close button.
     * 
     * @param showCloseButton TRUE=show close button in top-right hand corner of the panel.
     */
    public SQLAnyDescriptionPanel(boolean showCloseButton)
    {
        // Initialize local data.
        _showCloseButton = showCloseButton;

        // First create some etched border;
        setBorder(BorderFactory.createEtchedBorder());

        // Create label used to display the name of the component being described. The label is
        // initially set to a space character because if we leave it blank then it messes up the
        // layout of the panel (i.e. other components get shifted vertically).
        _nameLabel = new SybLabel() {};
        // A space instead of an empty string keeps the label's height so the rows do not shift
        // before a name is set.
        _nameLabel.setText(" ");
        Font font = _nameLabel.getFont();
        _nameLabel.setFont(font.deriveFont(Font.BOLD));

        // Create text area used to display the description of the component being described to the
        // user. The text area is made to be not editable and not enabled so that
        // it looks like a text label on the panel. The reason to use a text area instead of a
        // standard JLabel is that JLabel can't support word wrapping.
        _descriptionTextArea = new SybTextArea(" \n \n \n ", 4, 30);
        _descriptionTextArea.setTabMovesFocus(false);
        // Disabled and not editable, with the disabled text color set to the label's foreground,
        // so it reads as a wrapping label rather than a field.
        _descriptionTextArea.setEnabled(false);
        _descriptionTextArea.setEditable(false);
        _descriptionTextArea.setLineWrap(true);
        _descriptionTextArea.setWrapStyleWord(true);
        _descriptionTextArea.setFont(font);
        // Without this the disabled text would use the look and feel's grey disabled color instead
        // of the label color.
        _descriptionTextArea.setDisabledTextColor(_nameLabel.getForeground());
        _descriptionTextArea.setBackground(_nameLabel.getBackground());
        _descriptionTextArea.setOpaque(false);

        // We must add the description area to a scroll panel because there is no guarantee that
        // it will fit in the surrounding display area.
        _descriptionScrollPane = new JScrollPane(_descriptionTextArea);
        _descriptionScrollPane.setBorder(BorderFactory.createEmptyBorder());
        _descriptionScrollPane.getViewport().setOpaque(false);
        _descriptionScrollPane.setOpaque(false);
        // Two extra pixels in height keep the four text rows from triggering a vertical scrollbar.
        _descriptionScrollPane.setPreferredSize( new Dimension(_descriptionTextArea.getPreferredSize().width, _descriptionTextArea.getPreferredSize().height+2));

        // Create label used to display the instructions for the component being described. The
        // label is initially set to invisible.
        _instructionsLabel = new SybLabel();
        _instructionsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        _instructionsLabel.setVisible(false);

        // Now add the name label to the top of the description panel.
        int x = 0;
        int y = 0;
        int w = 1;
        int h = 1;
        double wx = 1.0;
        double wy = 0.0;
        Insets insets = new Insets(5, 5, 5, 5);
        add(_nameLabel, x, y, w, h, wx, wy, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets);

        // If we are displaying a close button then add it in the matrix.
        if (_showCloseButton) {
            x = 1;
            wx = 0.0;
            // x, y, w and h from the name label are reused, so the close button sits in row 0,
            // column 1, with no horizontal weight.
            _closeButton = new SybToolBarButton(ImageLoader.getImageIcon(ImageLoader.class, "close", ImageLoader.TYPE_MISC));
            _closeButton.setToolTipText(BUNDLE.getString("BTTN_CLOSE"));
            add(_closeButton, x, y, w, h, wx, wy, GridBagConstraints.EAST, GridBagConstraints.NONE, insets);
        }
        
        x = 0;
        y = 1;
        // A width of 0 is GridBagConstraints.RELATIVE, letting the description span up to the last
        // column in row 1.
        w = 0;
        h = 1;
        wx = 1.0;
        wy = 1.0;
        insets = new Insets(5, 5, VERT_SPACING, 5);
        add(_descriptionScrollPane, x, y, w, h, wx, wy, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets);

        // The instructions label shares row 1 with the description; setInstructionsVisible shows
        // only one of them at a time.
        x = 0;
        y = 1;
        w = 0;
        h = 1;
        wx = 1.0;
        wy = 1.0;
        insets = new Insets(5, 5, VERT_SPACING, 5);
        add(_instructionsLabel, x, y, w, h, wx, wy, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets);

        x = 0;
        y = 0;
        w = 0;
        h = 0;
        wx = 0.0;
        wy = 0.0;
        insets = new Insets(0, 0, 0, 0);
        // The strut is sized from the panel's preferred height after all rows are added, so the
        // panel keeps that height when the description is hidden or the instructions are shown.
        add(Box.createVerticalStrut(getPreferredSize().height), x, y, w, h, wx, wy, GridBagConstraints.WEST, GridBagConstraints.NONE, insets);

        // Add any listeners that we need.
        if (_showCloseButton) {
            _closeButton.addActionListener(this);
        }
    }

    /**
     * Free up all UI resources associated with this component, including sub-components that
     * were added to this component.
     */
    public void destroy()
    {
        // Remove any listeners that we need.
        if (_showCloseButton) {
            _closeButton.removeActionListener(this);
        }
        
        // After destroy the setters and listener methods throw, since the fields they use are now
        // null.
        _closeListeners          = null;
        _nameLabel               = null;
        _descriptionTextArea     = null;
        _descriptionScrollPane   = null;
        _instructionsLabel       = null;
        _closeButton             = null;
    }
    

    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Set the icon, typically that of the component being described.
     * 
     * @param icon image icon.
     */
    public void setIcon(Icon icon)
    {
        _nameLabel.setIcon(icon);
    }

    /**
     * Set the name of the component being described.
     * 
     * @param name Component name.
     */
    public void setName(String name)
    {
        _nameLabel.setText(name);
    }

    /**
     * Set the description of the component being described.
     * 
     * @param description Description text for the component.
     */
    public void setDescription(String description)
    {
        _descriptionTextArea.setText(description);
        // The caret is reset to 0 so a long description stays scrolled to its first line.
        _descriptionTextArea.setCaretPosition(0);
    }

    /**
     * Set the instructions for the component being described.
     * 
     * @param instructions Instruction text for the component.
     */
    public void setInstructions(String instructions)
    {
        _instructionsLabel.setText(instructions);
    }

    /**
     * Sets the visibility of the instructions.
     * 
     * @param flag TRUE=display the instructions.
     */
    public void setInstructionsVisible(boolean flag)
    {
        _instructionsLabel.setVisible(flag);
        // Turning on the instructions hides both the name row's label and the description; the
        // close button stays visible.
        _nameLabel.setVisible(!(flag));
        _descriptionScrollPane.setVisible(!(flag));
    }
    
    /**
     * Add the specified title panel close listener to this panel.
     * 
     * @param listener listener to be added.
     */
    public void addCloseListener(SybTitledPanelCloseListener listener)
    {
        _closeListeners.add(listener);
    }
    
    /**
     * Remove the specified title panel close listener from this panel.
     * 
     * @param listener listener to be removed.
     */
    public void removeCloseListener(SybTitledPanelCloseListener listener)
    {
        _closeListeners.remove(listener);
    }
    
    /**
     * Inform all close listeners that a close action has been initiated on this title panel.
     * 
     * @param actionEvent action performed.
     */
    protected void fireCloseRequested(ActionEvent actionEvent)
    {
        SybTitledPanelCloseEvent event = new SybTitledPanelCloseEvent(this, actionEvent);
        // Listeners are called in the order added; adding or removing one from inside
        // closeRequested can break this iteration.
        for (Iterator<SybTitledPanelCloseListener> listenerIter = _closeListeners.iterator(); listenerIter.hasNext();) {
            SybTitledPanelCloseListener closeListener = listenerIter.next();
            closeListener.closeRequested(event);
        }
    }

    
    //##########################################################################################
    // PUBLIC METHODS (ACTIONLISTENER)
    //##########################################################################################
    
    /**
     * Notification that an action has been performed on this panel, including an action
     * on a sub-component.
     * @param actionEvent action performed.
     */
    public void actionPerformed(ActionEvent actionEvent)
    {
        // Close button pressed.
        if (_showCloseButton && actionEvent.getSource() == _closeButton) {
            fireCloseRequested(actionEvent);
        }
    }
}

package com.sybase.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * LabelBar is a component designed for use in place of InternalFrame's title bar, for example as a
 * substitute for a greyed-out title bar.
 */
public class LabelBar extends JPanel
{

    private SybLabel _label;

    private Color _activeFGColor;

    private Color _activeBGColor;

    private Color _inactiveFGColor;

    private Color _inactiveBGColor;

    /**
     * Default constructor; no label text.
     */
    public LabelBar()
    {
        super();
        init(null);
    }

    /**
     * Constructor for creating label with provided text.
     * 
     * @param text
     *            Label's text.
     */
    public LabelBar(String text)
    {
        super();
        init(text);
    }

    private void init(String text)
    {

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        if (text == null)
            _label = new SybLabel();
        else
            _label = new SybLabel(text);

        // Important: tell SybPanel not to mess with this JLabel -- a particular
        // use requires
        // that the text color match the title bar text color, not the color
        // that Paintbrush
        // might be configured to paint the output fields (or labels).
        putClientProperty("jsyblib.preservecolor", "1");

        UIDefaults defaults = UIManager.getDefaults();
        // Any of these may be null if the look and feel does not define the key. The colors are
        // read once, so a later look-and-feel change is not picked up.
        _activeFGColor = defaults.getColor("InternalFrame.activeTitleForeground");
        _activeBGColor = defaults.getColor("InternalFrame.activeTitleBackground");
        _inactiveFGColor = defaults.getColor("InternalFrame.inactiveTitleForeground");
        _inactiveBGColor = defaults.getColor("InternalFrame.inactiveTitleBackground");

        _label.setFont(UIUtils.getTitleFont());

        // default to a 2 pixel space above and below the text
        int minHeight = 2;
        int vertMargins = minHeight;
        // The font must be set before this line, because the preferred height depends on it.
        int textHeight = _label.getPreferredSize().height;
        if (textHeight != 0) // Incase font is not set
        {
            // fit the margins to the title pane height
            int frameHeight = defaults.getInt("InternalFrame.titlePaneHeight");
            if (frameHeight > 0)
            {
                vertMargins = frameHeight - textHeight;
                // Only a non-negative difference is split between top and bottom. For example a
                // 22-pixel pane and 16-pixel text give 3 pixels each. A negative difference is
                // passed to the border unchanged.
                if (vertMargins > minHeight - 1)
                    vertMargins = vertMargins / 2;
            }
        }

        setBorder(BorderFactory.createEmptyBorder(vertMargins, 5, vertMargins, 5));

        _label.setAlignmentX(Component.LEFT_ALIGNMENT);
        setAlignmentX(Component.LEFT_ALIGNMENT);
        add(_label);
        add(Box.createHorizontalGlue());

        // Setting the colors last means the label already exists, so _setForeground reaches it.
        setActive(true);
    }

    /**
     * Sets the text displayed on the label bar.
     * 
     * @param text
     *            Text for new label bar text.
     */
    public void setText(String text)
    {
        _label.setText(text);
    }

    /**
     * This component setting means it cannot gain focus from the keyboard.
     * 
     * @return False.
     */
    public boolean isFocusable()
    {
        return false;
    }

    /**
     * This component will not gain focus from the keyboard.
     */
    public void requestFocus()
    {
    }

    /**
     * Sets whether foreground and background color to the active or inactive colors for use as
     * InternalFrame title bar.
     * 
     * @param isActive
     *            True to use active colors; false to use inactive colors.
     */
    public void setActive(boolean isActive)
    {
        if (isActive)
        {
            _setForeground(_activeFGColor);
            setBackground(_activeBGColor);
        }
        else
        {
            _setForeground(_inactiveFGColor);
            setBackground(_inactiveBGColor);
        }
    }

    /**
     * Returns whether panel is currently drawn with active or inactive colors.
     * 
     * @return True if displayed in "active" colors; false if "inactive" colors.
     */
    public boolean isActive()
    {
        // This compares references: if the active and inactive backgrounds are the same object, it
        // always reports active.
        return getBackground() == _activeBGColor;
    }

    private void _setForeground(Color color)
    {
        super.setForeground(color);
        // Colors the label as well as the panel, since the label is always child 0.
        if (getComponentCount() > 0)
        {
            Component comp = getComponent(0);
            if (comp != null)
                comp.setForeground(color);
        }
    }

    public Color getActiveBackground()
    {
        return _activeBGColor;
    }

}

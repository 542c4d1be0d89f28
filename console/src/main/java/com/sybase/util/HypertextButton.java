package com.sybase.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.EventListenerList;

/**
 * HypertextButton is essentially a JComponent that looks and behaves like a
 * HypertextButtan. HypertextButton can be added to any component container and
 * would have an underlined text that indicates an HREF link. HypertextButton
 * can have only one label, which can contain text and icon.
 *
 * Methods like setForeground, setFont may be overridden in this class. By
 * default the font style and color are set to look like a hyperlink.<P>
 *
 * This class also fires an action event when the HyperLink is clicked or the
 * Enter or Space key is pressed. It also provides a listener list to which ActionListener
 * can be added and removed.<P>
 *
 * By default, the underline would appear when the mouse hovers above the text.
 * Optionally the user can call setAlwaysUnderline to make the underline always
 * appear.<P>
 *
 * NOTE: When the text position is LEFT the underline is always placed in the first
 * line of text. <P>
 *
 */
public class HypertextButton extends JPanel implements MouseListener, FocusListener {
    private boolean _alwaysUnderline = false;
    private UnderlineLabel _iconLabel = new UnderlineLabel();
    private ArrayList<UnderlineLabel> _uLabels = new ArrayList<UnderlineLabel>();
    private EventListenerList _listenerList = new EventListenerList();
    private AbstractAction _clickAction = null;
    /**
     * Three states: null means underlining is turned off; TRUE or FALSE tracks whether the mouse
     * is hovering. Mouse handlers only toggle it when it is not null.
     */
    private Boolean _drawUnderline = Boolean.FALSE;
    private boolean _focusable = true;
    /**
     * Focused and unfocused borders both add up to a 3-pixel inset when the highlight border is 1
     * pixel wide, so the layout does not shift when focus changes.
     */
    private Border _focusBorder = new CompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1),
                                                     new CompoundBorder(UIManager.getBorder("List.focusCellHighlightBorder"),
                                                                         BorderFactory.createEmptyBorder(1, 1, 1, 1)));
    private Border _noFocusBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    private String _text = null;
    private static Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
    private static String ACTION_COMMAND = "click";

    /**
    * Constructs a hyper text button with the specified text.
    * The default cursor is used.
    */
    public HypertextButton(String text) {
        this(text, null);
    }

    /**
    * Constructs a hyper text button with the specified text.
    * The default cursor is used.
    * @param always if true the underline always appears
    */
    public HypertextButton(String text, boolean always){
        this(text, null);
        // Assigned after this(...) has already added listeners; the painted labels read this field
        // on each paint, so setting it late is enough.
        _alwaysUnderline = always;
    }

    /**
    * Constructs a hyper text button with the specified text and tool tip text.
    *
    * @param text the text of the label
    * @param toolTipText the tool tip text of the label
    */
    public HypertextButton(String text, String toolTipText){
       this(text, toolTipText, null);
    }

    /**
    * Constructs a hyper text button      with the specified text, tool tip text and icon.
    * A text block starting after the icon will be displayed.
    *
    * @param text the description of text field
    * @param toolTipText the text displayed when cursor pauses over label
    * @param icon the icon
    */
    public HypertextButton(String text, String toolTipText, Icon icon) {
        this(text, toolTipText, icon, SwingConstants.TRAILING, true);
    }

    /**
    * Constructs a hyper text button with the specified text, tool tip text, icon
    * and text position; the underline is drawn.
    *
    * @param text the description of text field
    * @param toolTipText the text displayed when cursor pauses over label
    * @param icon the icon of the label
    * @param textPosition the text position
    */
    public HypertextButton(String text, String toolTipText, Icon icon, int textPosition) {
        this(text, toolTipText, icon, textPosition, true);
     }

    /**
    * Constructs a hyper text button with the specified text, tool tip text, icon,
    * text position and underline.
    *
    * @param text the description of text field
    * @param toolTipText the text displayed when cursor pauses over label
    * @param icon the icon of the label
    * @param textPosition the text position
    * @param underline true means with underline, false means without underline
    */
    public HypertextButton(String text, String toolTipText, Icon icon, int textPosition, boolean underline) {
         this(text, toolTipText, icon, textPosition, underline, null);
    }

    /**
    * Constructs a hyper text button with the specified text, tool tip text, icon,
    * underline and color.
    *
    * @param text the description of text field
    * @param toolTipText the text displayed when cursor pauses over label
    * @param icon the icon of the label
    * @param textPosition the text position
    * @param underline whether the label is underlined
    * @param color the color of the text
    */
    public HypertextButton(String text, String toolTipText, Icon icon, int textPosition, boolean underline, Color color) {
         this(text, toolTipText, icon, textPosition, underline, color, 0);
    }

    /**
     * Constructs a hyper text button with the specified text, tool tip text, icon,
     * underline, color and line wrap. By default, labels don't have line wrapping
     *
     * @param text the description of text field
     * @param toolTipText the text displayed when cursor pauses over label
     * @param icon the icon of the label
     * @param textPosition the text position
     * @param underline whether the label is underlined
     * @param color the color of the text
     * @param lineWidth if this parameter is >0, the text will be wrapped to fit in the width
     */
    public HypertextButton(String text, String toolTipText, Icon icon, int textPosition, boolean underline, Color color, int lineWidth) {
        GridBagLayout layout = new GridBagLayout();

        GridBagConstraints constraints = null;

        Insets insets = null;

        LineSplitter ls = null;

        String label = null;

        String eol = null;

        // end of last line

        String sol = null;

        // start of new line

        _text = text;

        /* set it on the panel so that the accessibility tool can get the
           name/description for the control if focused. */
        getAccessibleContext().setAccessibleName(_text);
        // getAccessibleContext is overridden to build AccessibleHyperTextButton, so the name and
        // description are set on the PUSH_BUTTON context.
        getAccessibleContext().setAccessibleDescription(_text);

        setOpaque(false);

        setLayout(layout);

        // if we have line wrapping

        if (lineWidth > 0 ) {
            // When wrapping, the first piece goes into the icon label and the remaining pieces
            // into extra labels below it. The icon label is given to the LineSplitter, presumably
            // for measuring.
            ls = new LineSplitter(_text, lineWidth, _iconLabel);

            _iconLabel.setText(ls.nextLine());
            }
        else {
            _iconLabel.setText(_text);
        }

        _iconLabel.setIcon(icon);

        _iconLabel.setHorizontalTextPosition(textPosition);

        int gridy = 0;

        // gridwidth REMAINDER keeps each label in a row of its own; weightx 1.0 with fill NONE
        // and NORTHWEST anchoring keeps every label at its natural width, aligned to the left.
        constraints = new GridBagConstraints(0, gridy, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, EMPTY_INSETS, 0, 0);
        add(_iconLabel, constraints);

        if (lineWidth > 0)
        {
            // if label has icon and text is trailing, we must move the secondary UnderlineLabels
            // so that they align with the text. The ImageIcon's width + gap is the shift to the right

            if (ls.hasMoreLines() && _iconLabel.getIcon() != null &&
                _iconLabel.getHorizontalTextPosition() == SwingConstants.TRAILING) {
                // With the icon on the left, continuation lines are indented by the icon width
                // plus the gap, so they line up under the first line's text rather than under the
                // icon.
                insets = new Insets(0, _iconLabel.getIcon().getIconWidth()+_iconLabel.getIconTextGap(), 0, 0);
            }
            else {
                insets = EMPTY_INSETS;
            }

            while (ls.hasMoreLines()) {
                gridy++;
    
                // All continuation lines share the same insets object.
                constraints = new GridBagConstraints(0, gridy, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0);
    
                UnderlineLabel ul = new UnderlineLabel(ls.nextLine());
    
                _uLabels.add(ul);
    
                add(ul, constraints);
            }
        }

        // add glue with weightx=1 at the end of labels so that
        // underline is drawn at width of text, it's not stretched to full width
        constraints = new GridBagConstraints(0, 500, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, EMPTY_INSETS, 0, 0);
        // Row 500 puts the glue after any realistic number of wrapped lines; weighty 1.0 takes up
        // the extra vertical space so the labels stay at the top.
        add(Box.createGlue(), constraints);

        if (!underline) {
            // null disables hover underlining for good; setAlwaysUnderline can still force it.
            _drawUnderline = null;
        }

        _iconLabel.setToolTipText(toolTipText);

        for (int i=0; i < _uLabels.size(); i++) {
            _uLabels.get(i).setToolTipText(toolTipText);
        }

        if (color != null) {
            setForeground(color);
        }
        else {
            // The default colour is chosen from the platform; see getDefaultColor.
            setForeground(getDefaultColor());
        }

        setBorder(_noFocusBorder);

        addListeners(true);
    }

    /**
    * Set the amount of space between the text and the icon displayed by this HypertextButton.
    * @param iconTextGap the value of the gap between the icon and the text
    */
    public void setIconTextGap(int iconTextGap) {
        _iconLabel.setIconTextGap(iconTextGap);

        repaint();
    }

    /**
    * Returns the amount of space between the text and the icon displayed by this HypertextButton.
    *
    * @return the gap between the icon and the text
    * @see JLabel#getIconTextGap()
    */
    public int getIconTextGap() {
         return _iconLabel.getIconTextGap();
    }

    /**
     * Set the font to be used for the receiver.
     * @param font javax.swing.plaf.FontUIResource
     */
    public void setFont(Font font) {
        // Also called from the JPanel superclass constructor before the fields are set, when
        // _iconLabel is still null; then the font goes to the panel itself.
        if (_iconLabel != null) {
            _iconLabel.setFont(font);
            for (int i=0; i<_uLabels.size(); i++) {
                 _uLabels.get(i).setFont(font);
            }
         }
        else {
             super.setFont(font);
        }
    }

    /**
    * Get the font to be used for the receiver.
    * @return Font the font to be used by the button
    * @see java.awt.Font
    */
    public Font getFont() {
        if (_iconLabel != null) {
            return _iconLabel.getFont();
        }
        else {
            return super.getFont();
        }
    }

    /**
    * Sets the icon for the receiver.
    * @param icon the icon for the button
    */
    public void setIcon(Icon icon) {
         _iconLabel.setIcon(icon);
    }

    /**
    * Return the normal icon for the button.
    * @return the icon used for the button when it's not disabled
    */
    public Icon getIcon() {
        return _iconLabel.getIcon();
    }

    /**
     * Set the color to be used by the receiver.
     */
    public void setForeground(Color color) {
        // The same null guard as setFont: during superclass construction the labels do not exist
        // yet. The panel's own foreground is always set as well.
        if (_iconLabel != null) {
            _iconLabel.setForeground(color);
            for (int i=0; i<_uLabels.size(); i++) {
                 _uLabels.get(i).setForeground(color);
            }
        }
        super.setForeground(color);
    }


    /**
     * Get the text of the receiver.
     */
    public String getText(){
        return _text;
    }

    /**
     * Set the text of the receiver.
     */
    public void setText(String text){
        _text = text;
        // Only the first label is updated, and wrapped continuation lines keep their old text.
        _iconLabel.setText(_text);
    }

    /**
     * Turns always underline on or off.
     * @param always if true the underline always appears
     */
    public void setAlwaysUnderline(boolean always){
        _alwaysUnderline = always;
    }

    /**
     * Checks for a alwaysUnderline.
     * @return true is always underlined, false otherwise
     */
    public boolean alwaysUnderline(){
       return _alwaysUnderline;
    }

    /**
     * Check for underlined.
     * @return true or false, whether the receiver has an underline or not
     */
    public boolean isUnderlined(){
       return (_drawUnderline != null? true : false);
    }

    /**
     * Register a listener object for this HypertextButton.
     */
    public void addActionListener(ActionListener listener){
        _listenerList.add(ActionListener.class, listener);
    }

    /**
     * Remove a registered listener object from this HypertextButton.
     */
    public void removeActionListener(ActionListener listener){
        _listenerList.remove(ActionListener.class, listener);
    }

    /*
     * Perform the 'click' action. A convenience method that fires a new ActionEvent
     * to the registered listeners.
     */
    public void doClick(){
        // A null command is replaced with "click" in fireActionPerformed.
        fireActionPerformed(new ActionEvent(this, 0, null));
    }

    public void releaseResources(){
        // Must run before _iconLabel is nulled, because it removes the mouse listener from that
        // label. After this, firing an event or adding a listener fails on the null list.
        addListeners(false);

        _text = null;
        _iconLabel = null;
        _uLabels.clear();
        _listenerList = null;
        _clickAction = null;
        _focusBorder = null;
        _noFocusBorder = null;
    }

    /**
     * Add or remove the listeners needed for HypertextButton
     */
    private void addListeners(boolean enabled){
        // Adding and removing must stay symmetric: setEnabled calls this only when the state
        // really changes, so listeners are not registered twice.
        if (enabled){
            addMouseListener(this);
            addFocusListener(this);
            _iconLabel.addMouseListener(this);

            for (int i=0; i < _uLabels.size(); i++) {
                _uLabels.get(i).addMouseListener(this);
            }

            // Enter and Space trigger the click through the component's focused-window input map.
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), ACTION_COMMAND);
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0), ACTION_COMMAND);

            _clickAction = new ClickAction();
            getActionMap().put(ACTION_COMMAND, _clickAction);
        } else {
            removeMouseListener(this);
            removeFocusListener(this);
            _iconLabel.removeMouseListener(this);

            for (int i=0; i < _uLabels.size(); i++) {
                _uLabels.get(i).removeMouseListener(this);
            }

            getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));
            getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,0));
            getActionMap().remove(ACTION_COMMAND);
        }
    }

    /**
     * Enable or disable the hypertext button to illustrate whether the button is enabled.
     * @param b - the enabled flag
     */
    public void setEnabled(boolean b){
        // The guard makes repeated calls with the same value do nothing, so listeners are never
        // added twice.
        if (isEnabled() != b) {
            addListeners(b);
    
            super.setEnabled(b);
    
            if (_iconLabel != null) {
                 _iconLabel.setEnabled(b);
            }
    
            for (UnderlineLabel uLabel : _uLabels) {
                 uLabel.setEnabled(b);
            }
        }
    }

    /**
     * Does this HypertextButton get the focus when tabbed.
     * @return focusable - true if it's focusable and false if it's not
     */
    public boolean isFocusable() {
        return _focusable;
    }

    /**
     * Set the focusable property of the HypertextButton.
     * @param focusable - A boolean value, true indicates that the HypertextButton will get the focus when tabbed into
     */
    public void setFocusable(boolean focusable) {
        _focusable = focusable;
    }

    /**
     * EventListenerList stores class/listener pairs, so stepping by 2 from the end visits each
     * listener once, last-registered first. One event is shared by all listeners, with its command
     * defaulting to "click".
     */
    protected void fireActionPerformed(ActionEvent e){
        ActionEvent event = null;

        Object[] listeners = _listenerList.getListenerList();

        // Process the listeners last to first, notifying those
        // that are interested in the event

        for (int i = listeners.length-2; i>=0; i-=2){
            if (listeners[i] == ActionListener.class){
                if (event == null){
                    String ac = e.getActionCommand();

                    if (ac == null){
                        ac = ACTION_COMMAND;
                    }
                    event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,ac, e.getWhen(), e.getModifiers());
                }
                ((ActionListener)listeners[i+1]).actionPerformed(event);
            }
        }
    }

    private static Color getDefaultColor(){
        Color color = null;

        // Windows uses a blue that depends on UIUtils.isXP; every other platform uses navy.
        if (Platform.isWindows()){
            if (UIUtils.isXP()){
                color = WINDOWS_VISTA_HYPERLINK_COLOR;
            } else {
                color = WINDOWS_CLASSIC_HYPERLINK_COLOR;
            }
        } else {
            color = METAL_HYPERLINK_COLOR;
        }
        return color;
    }

    private final static Color WINDOWS_VISTA_HYPERLINK_COLOR = new Color(0,102,204);
    private final static Color WINDOWS_CLASSIC_HYPERLINK_COLOR = new Color(0,0,128);
    private final static Color METAL_HYPERLINK_COLOR = new Color(0,0,128);

    /**
     * Invoked when the mouse enters a component.
     * Sets the cursor to be HAND.
     * @param e the MouseEvent
     */
    public void mouseEntered(MouseEvent e) {
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));

        if (_drawUnderline != null) {
            _drawUnderline = Boolean.TRUE;
            repaint();
        }
    }

    /**
     * Invoked when the mouse exits a component.
     * @param e the MouseEvent
     */
    public void mouseExited(MouseEvent e) {
        setCursor(java.awt.Cursor.getDefaultCursor());

        if (_drawUnderline != null) {
            _drawUnderline = Boolean.FALSE;
            repaint();
        }
    }

    /**
     * Invoked when a mouse button is released after being pressed.
     * @param e the MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        // A release is treated as a click only if the pointer is still inside the panel's bounds.
        // Coordinates are in the source's space, so releases on child labels are measured from the
        // label's origin.
        if ((e.getX() >= 0) && (e.getX() <= getSize().width) &&
            (e.getY() >= 0) && (e.getY() <= getSize().height)) {
            requestFocus();
            fireActionPerformed(new ActionEvent(e.getSource(), e.getID(), ACTION_COMMAND));
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void focusGained(FocusEvent e) {
        setBorder(_focusBorder);
    }

    public void focusLost(FocusEvent e) {
        setBorder(_noFocusBorder);
    }

    class ClickAction extends AbstractAction{
        public void actionPerformed(ActionEvent ae){
            fireActionPerformed(new ActionEvent(ae.getSource(), ae.getID(), ae.getActionCommand()));
       }
    }

    /**
    * Custom JLabel that optionally draws an underline when the text is drawn.
    */
    class UnderlineLabel extends JLabel{

       UnderlineLabel() {
       }

       //Constructs a JLabel object by adding the 'text' parameter to a basic JLabel().

       UnderlineLabel(String text){
            super(text);

       }

       public void setText(String text) {
           super.setText(text);
       }

        /**
        * Draw underline after item is drawn.
        */
        public void paint(Graphics g){
            Dimension size = this.getPreferredSize();

            super.paint(g);

            // Underline is drawn when enabled and either hovering (state not null and TRUE) or
            // always-underline is on.
            if(isEnabled() && ((_drawUnderline != null && _drawUnderline) || _alwaysUnderline)){

                if(getIcon() == null){
                    // The y value is the bottom pixel row of the preferred-size text block,
                    // centred vertically in the actual height. For example, a height of 20 and a
                    // preferred height of 16 give y = 2 + 16 - 1 = 17.
                    g.drawLine(0, (getSize().height-size.height)/2+size.height-1, size.width, (getSize().height-size.height)/2+size.height-1);
                }

                else if (getHorizontalTextPosition() == SwingConstants.TRAILING) {

                    // With trailing text, the line starts after the icon and its gap, so only the
                    // text is underlined.
                    g.drawLine(getIcon().getIconWidth()+getIconTextGap(), (getSize().height-size.height)/2+size.height-2, size.width, (getSize().height-size.height)/2+size.height-2);
                }

                else if (getHorizontalTextPosition() == SwingConstants.LEADING){
                    g.drawLine(0, (getSize().height-size.height)/2+size.height-2, size.width-(getIcon().getIconWidth()+getIconTextGap()), (getSize().height-size.height)/2+size.height-2);
                }
            }
        }
    }

    public AccessibleContext  getAccessibleContext() {
        // Created lazily, because the constructor asks for the context before any other setup.
        if (accessibleContext == null) {
            accessibleContext = new AccessibleHyperTextButton();
        }
        return accessibleContext;
    }

    protected class AccessibleHyperTextButton extends JComponent.AccessibleJComponent {

        protected AccessibleHyperTextButton () {
           super();
        }

        public AccessibleRole  getAccessibleRole() {
            return AccessibleRole.PUSH_BUTTON;
        }

        public AccessibleStateSet  getAccessibleStateSet() {
             AccessibleStateSet ass = super.getAccessibleStateSet();

             // FOCUSED is added whenever the panel holds focus, whatever the superclass reports.
             if (HypertextButton.this.isFocusOwner()) {
                 ass.add(AccessibleState.FOCUSED);
             }

             return ass;
        }
    }
}

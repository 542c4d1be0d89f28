package com.sybase.searchfield;

import com.sybase.asa.common.CommonResourceBundle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A SearchField Bean is a custom component that is a panel listing a JTextField
 * and a JButton which together function like a search bar. While empty, the text
 * field shows a localized "Search" prompt. Once text has been entered, the button
 * shows a cancel icon for clearing the search text.
 */
@SuppressWarnings("serial")
public class SearchField
            extends JPanel
            implements ActionListener,
                       FocusListener,
                       KeyListener,
                       MouseListener {

    /**
     * Builds the text field and cancel button, starts in the empty (prompt) state, and sizes the
     * panel to the field's preferred width plus the button's width.
     */
    public SearchField() {
        super(new GridBagLayout());

        _textField.setMaximumSize(_textField.getPreferredSize());
        // Both fonts are captured before updateAppearance runs, since it switches between them on
        // every empty/non-empty change.
        _defaultFont = _textField.getFont();
        _italicFont = _defaultFont.deriveFont(Font.ITALIC);
        // The stock selection colours are saved so they can be restored after the empty state
        // hides the prompt's selection.
        _defaultSelectedTextColor = _textField.getSelectedTextColor();
        _defaultSelectionColor = _textField.getSelectionColor();
        _isEmpty = true;

        _searchIcon = new ImageIcon(getClass().getResource("/com/sybase/searchfield/search16.png"));
        _cancelSearchIcon = new ImageIcon(
                getClass().getResource("/com/sybase/searchfield/cancelsearch16.png"));

        _button = new BorderlessButton(_searchIcon);
        _button.setFocusable(false);
        _button.setBackground(_textField.getBackground());
        _button.addActionListener(this);
        // The panel keeps its own enabled flag; keyTyped and mouseClicked check it rather than the
        // component's state.
        _isEnabled = true;

        // Change border of SearchField to match other custom text components, then
        // remove border from base text field.
        setBorder(_textField.getBorder());
        _textField.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        // The single-shot timer debounces typing: the first event fires 20 ms after start, and
        // each restart in keyTyped pushes it back, so listeners hear only after a pause in typing.
        _timer = new Timer(100, this);
        _timer.setInitialDelay(20);
        _timer.setRepeats(false);

        _textField.addKeyListener(this);
        _textField.addMouseListener(this);
        _textField.addFocusListener(this);
        // The listener list must exist before updateAppearance, because the empty branch fires an
        // action event right away.
        _listenerList = new EventListenerList();

        add(_textField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                                               0, 0));
        add(_button, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // In the empty state this also fires one action event; with no listeners added yet,
        // nothing is notified.
        updateAppearance();

        // The getPreferredSize results are changed in place, so the text field's own preferred
        // size must not rely on them afterwards.
        Dimension d1 = _textField.getPreferredSize();
        Dimension d2 = _button.getPreferredSize();

        d1.width += d2.width;
        d1.height = Math.max(d1.height, d2.height);

        setPreferredSize(d1);
        setMaximumSize(d1);
    }

    /**
     * Stops the timer and drops the listeners. Calling any method that uses the timer, fonts or
     * listener list after this throws NullPointerException.
     */
    public void destroy() {
        _timer.stop();
        _timer = null;

        _textField.removeKeyListener(this);
        _textField.removeMouseListener(this);
        _textField.removeFocusListener(this);

        _defaultFont = null;
        _italicFont = null;

        _listenerList = null;
    }

    /**
     * Updates state of the search field according to what <code>_isEmpty</code> is set
     * to. Also updates appearance and text in text field. Fires an action performed event
     * if <code>_isEmpty</code> is set to true, indicating that the search has been reset.
     */
    private void updateAppearance() {

        // The prompt is shown as fully selected, with the selection colours set to match the text
        // and background so the selection cannot be seen. Any keystroke replaces it, and the
        // highlight does not show.
        if (_isEmpty) {
            ResourceBundle commonBundle = ResourceBundle.getBundle(CommonResourceBundle.class
                    .getName());
            _textField.setText(commonBundle.getString("SEARCHFIELD_SEARCH"));
            _textField.setFont(_italicFont);
            _textField.setForeground(SystemColor.textInactiveText);
            _textField.getCaret().setVisible(false);
            _textField.setSelectedTextColor(_textField.getForeground());
            _textField.setSelectionColor(_textField.getBackground());
            _textField.selectAll();
            _button.setIcon(_searchIcon);
            // Any pending debounced event is cancelled because the reset event below already tells
            // listeners the search is cleared.
            _timer.stop();
            fireActionPerformedEvent();
        } else {
            _textField.setSelectedTextColor(_defaultSelectedTextColor);
            _textField.setSelectionColor(_defaultSelectionColor);
            // Restores the normal look when leaving the prompt state. The timer start gives
            // listeners one event for the first typed character.
            _textField.setFont(_defaultFont);
            _textField.setForeground(SystemColor.textText);
            _textField.getCaret().setVisible(true);
            _button.setIcon(_cancelSearchIcon);
            _timer.start();
        }
    }

    @Override
    public boolean isEnabled() {
        return _isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        _isEnabled = enabled;
        _textField.setEnabled(enabled);
        _button.setEnabled(enabled);
    }

    @Override
    public String getToolTipText() {
        return _textField.getToolTipText();
    }

    @Override
    public void setToolTipText(String toolTip) {
        _textField.setToolTipText(toolTip);
    }

    @Override
    public boolean requestFocusInWindow() {
        return _textField.requestFocusInWindow();
    }

    @Override
    public void focusGained(FocusEvent focusEvent) {
        // Do nothing
    }

    @Override
    public void focusLost(FocusEvent focusEvent) {
        // Updates to empty if user deletes text from search field
        // and moves focus away from the text field
        if (!_isEmpty && getText().isEmpty()) {
            _isEmpty = true;
            updateAppearance();
        }
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        // Do nothing
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
        // Do nothing
    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
        if (!_isEnabled) {
            return;
        }
        // Clear text search field to prepare for typed text
        if (_isEmpty) {
            _textField.setText("");
            _isEmpty = false;
            updateAppearance();
        } else {
            // Set timer to allow for pause between typed letters to prevent
            // the search from refreshing every time a letter is typed
            _timer.restart();
        }
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        // Do nothing
    }

    @Override
    public void mouseExited(MouseEvent event) {
        // Do nothing
    }

    @Override
    public void mousePressed(MouseEvent event) {
        // Do nothing
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        // Do nothing
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (!_isEnabled) {
            return;
        }
        // Clear out the search string
        if (_isEmpty) {
            _isEmpty = false;
            _textField.setText("");
            updateAppearance();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // One handler serves two sources: the debounce timer, which notifies listeners, and the
        // button, which acts as cancel when text is present and does nothing while empty.
        if (obj == _timer) {
            fireActionPerformedEvent();
        } else if (obj == _button) {
            if (!_isEmpty) {
                _isEmpty = true;
                updateAppearance();
            }
        }
    }

    /**
     * Walks the listener array from its end in pairs of (class, listener), in the usual
     * EventListenerList manner. The event is built only once, and only if an ActionListener
     * exists.
     */
    private void fireActionPerformedEvent() {
        ActionEvent ae = null;
        Object[] listeners = _listenerList.getListenerList();
        for (int i = (listeners.length - 2); i >= 0; i = i - 2) {
            if (listeners[i] == ActionListener.class) {
                if (ae == null) {
                    ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
                }
                ((ActionListener) listeners[i + 1]).actionPerformed(ae);
            }
        }
    }

    public void addActionListener(ActionListener actionListener) {
        if (actionListener != null) {
            _listenerList.add(ActionListener.class, actionListener);
        }
    }

    public void removeActionListener(ActionListener actionListener) {
        if (actionListener != null) {
            _listenerList.remove(ActionListener.class, actionListener);
        }
    }

    public String getText() {
        return _textField.getText();
    }

    public boolean isEmpty() {
        return _isEmpty;
    }

    /**
     * Class for the button in the search field. Wraps around a JButton in order to
     * draw a highlighted background when the mouse enters it.
     */
    class BorderlessButton
                extends JButton
                implements MouseListener {

        BorderlessButton(Icon icon) {
            super(icon);
            setUI(BasicButtonUI.createUI(this));
            setDefaultCapable(false);
            setBorderPainted(false);
            setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            addMouseListener(this);
        }

        void destroy() {
            removeMouseListener(this);
        }

        @Override
        public void mouseClicked(MouseEvent event) {
            // Do nothing
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // Do nothing
        }

        @Override
        public void mouseReleased(MouseEvent event) {
            // Do nothing
        }

        @Override
        public void mouseEntered(MouseEvent event) {
            _showRolloverEffect = true;
        }

        @Override
        public void mouseExited(MouseEvent event) {
            _showRolloverEffect = false;
        }

        /*
         * (non-Javadoc)
         * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
         */
        @Override
        protected void paintComponent(Graphics g) {
            // Paints on a copy of the graphics so that changes to the composite and paint do not
            // leak to the caller.
            Graphics2D g2 = (Graphics2D) g.create();

            int w = getWidth();
            int h = getHeight();
            Color tc = getBackground();
            Color bc = new Color(SystemColor.textHighlight.getRGB());

            g2.setColor(tc);
            g2.fill(new Rectangle(0, 0, w, h));

            // The rollover highlight is drawn only when the button shows the cancel icon. It is a
            // vertical gradient from the background to the highlight colour at 30% opacity.
            if (_showRolloverEffect && !_isEmpty) {
                Composite myComposite = g2.getComposite();
                g2.setPaint(new GradientPaint(0.0f, 0.0f, tc, 0.0f, h, bc));
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
                g2.fill(new Rectangle(0, 0, w, h));
                g2.setComposite(myComposite);
            }
            Icon icon = getIcon();
            // The icon is centred; with a 16-pixel icon in a 20-pixel button, for example, ix = 2.
            final int ix = ( (w - icon.getIconWidth()) / 2);
            final int iy = ( (h - icon.getIconHeight()) / 2);
            icon.paintIcon(this, g2, ix, iy);

            g2.dispose();
        }

        /**
         * The rollover flag is set by this button's own mouse listener on enter and cleared on
         * exit.
         */
        private boolean _showRolloverEffect = false;

    }

    /**
     * Class for the text field in the search field. Exposes the protected
     * <code>fireActionPerformed</code> method of JTextField to the search field.
     */
    static class MyTextField
                        extends JTextField {
        MyTextField() {
            // 16 is the column count used for the preferred width.
            super(16);
        }

        void fireActionPerformedEvent() {
            super.fireActionPerformed();
        }
    }

    private MyTextField _textField = new MyTextField();
    private JButton _button;
    private boolean _isEnabled;
    private Font _defaultFont;
    private Font _italicFont;
    private boolean _isEmpty;
    private Color _defaultSelectedTextColor;
    private Color _defaultSelectionColor;
    private Timer _timer;
    private Border _defaultBorder;
    private ImageIcon _searchIcon;
    private ImageIcon _cancelSearchIcon;
    private EventListenerList _listenerList;

}

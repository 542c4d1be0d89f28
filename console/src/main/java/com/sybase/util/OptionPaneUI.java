package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicOptionPaneUI;

/**
 *  Provides simple extensions to the Java Swing option pane UI.
 *  <UL>
 *  <LI> Changed the maximum character width when word-wrapping a long string to line break correctly
 *  <LI> When burst into multiple {@link JLabel}s all labels use Look and Feel defined defaults for
 *  the <code>MessageFont</code> and <code>MessageForeground</code>.
 *  </UL>
 */
public class OptionPaneUI extends BasicOptionPaneUI {
    private static Method _getMethod = null;

    OptionPaneUI() {}

    /** Create the UI delegate to use for a {@link JOptionPane}.
     *  @param c The component in use.
     */
    public static ComponentUI createUI(JComponent c) {
        return new OptionPaneUI();
    }

    /** Over-written from {@link BasicOptionPaneUI} to bump up the maxLineCount
     *  to 72 characters (52 for Japanese, Korean and Chinese).
     */
    protected int getMaxCharactersPerLineCount() {
        String lang = null;
        lang = Locale.getDefault().getLanguage();
        // Only the language code is compared, so every region of ja, ko and zh gets 52 characters.
        if (lang.equals("ja") || lang.equals("ko") || lang.equals("zh")) {
	    return 52;
        } else
	    return 72;
    }

    /** Over-written from {@link BasicOptionPaneUI} so that I use the Look and Feel
     *  defined font and foreground for each label created.
     */
    protected void burstStringInto(Container c, String d, int maxll) {
        Color fg = null;
        Font f = null;

        LineSplitter ls = new LineSplitter(d,maxll);
        while(ls.hasMoreLines()) {
            String line = ls.nextLine();
            JLabel label = new JLabel(line,JLabel.LEFT);
            if(fg == null) {
                fg = UIManager.getColor("OptionPane.messageForeground");
            }
            if(fg != null) {
                label.setForeground(fg);
            }
            if(f == null) {
                f = UIManager.getFont("OptionPane.messageFont");
            }
            if(f != null) {
                label.setFont(f);
            }
            c.add(label);
        }
    }

    /** Over-written from {@link BasicOptionPaneUI} so that the mnemonic key of each
     *  button, pressed without alt, clicks the button when the option pane has
     *  alt-keyless mnemonics enabled.
     */
    protected void addButtonComponents(Container container,
                                       Object[] buttons, int initialIndex) {
        // The buttons must be added by the superclass first, because this loop walks the
        // container's children afterwards.
        super.addButtonComponents(container, buttons, initialIndex);

        for (final Component comp : container.getComponents()) {
            if (comp instanceof JButton) {
                final JButton button = (JButton) comp;
                int mnemonic = button.getMnemonic();
                if (mnemonic != 0) {
                    AbstractAction action = new AbstractAction() {
                        public void actionPerformed(ActionEvent e) {
                            // The binding is installed on every button with a mnemonic, but it
                            // only clicks when the pane is a SybOptionPane with alt-keyless
                            // mnemonics turned on.
                            if (optionPane instanceof SybOptionPane &&
                                ((SybOptionPane) optionPane).areAltKeylessMnemonicsEnabled()) {
                                button.doClick();
                            }
                        }
                    };

                    // The mnemonic code as a string serves as the action key tying the input map
                    // to the action map.
                    String text = String.valueOf(mnemonic);
                    // WHEN_IN_FOCUSED_WINDOW lets the bare key work whichever component in the
                    // window has focus.
                    button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                            .put(KeyStroke.getKeyStroke(mnemonic, 0), text);
                    button.getActionMap().put(text, action);
                }
            }
        }
    }

    /** Over-written from {@link BasicOptionPaneUI} so that the initial value, when no
     *  custom options are set, is used as the button index; for an OK/CANCEL option
     *  pane an initial value of CANCEL selects the second button.
     */
    protected int getInitialValueIndex() {
        int answer = super.getInitialValueIndex();
        // Kept as -1 when the superclass finds no initial value; the remapping only applies when
        // no custom options are set.
        if((answer != -1) && optionPane != null) {
            if (optionPane.getOptions() == null) {
                Object value = optionPane.getInitialValue();
                if(value instanceof Integer) {
                    int selectedIndex = ((Integer) value).intValue();
                    if (optionPane.getOptionType() == JOptionPane.OK_CANCEL_OPTION &&
                      selectedIndex == JOptionPane.CANCEL_OPTION) {
                        answer = 1;
                    } else {
                        // For other option types the Integer is used directly as the button index.
                        answer = selectedIndex;
                    }
                }
            }
        }

        return answer;
    }
}

package com.sybase.util;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ButtonUI;

/**
 * The UI of a tool bar drop-down button. The arrow stands in the wide right inset of the button's
 * border. Pressing the arrow, or a drop-down event of the model (SybToolBarDropDownButton.showDropDown),
 * opens the list as a popup menu under the button; null or empty items are separators. Choosing an
 * item tells the button's listeners its index in the list.
 */
class TDDBUI extends DDBUI implements ActionListener
{
    /**
     * The same button the superclass gets, kept here with its drop-down type.
     */
    private final SybToolBarDropDownButton _ddButton;
    private final MouseAdapter _mouseListener = new MouseAdapter()
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            handleMouse(e, true);
        }

        @Override
        public void mouseReleased(MouseEvent e)
        {
            handleMouse(e, false);
        }
    };

    TDDBUI(ButtonUI ui, SybToolBarDropDownButton button)
    {
        super(ui, button);
        _ddButton = button;
    }

    @Override
    public void installUI(JComponent c)
    {
        // The border already leaves room for the arrow, so the margin is kept as it is.
        _ui.installUI(c);
        // uninstallUI removes these in the reverse order.
        c.addMouseListener(_mouseListener);
        getModel().addDropDownListener(this);
    }

    @Override
    public void uninstallUI(JComponent c)
    {
        getModel().removeDropDownListener(this);
        c.removeMouseListener(_mouseListener);
        _ui.uninstallUI(c);
    }

    private SybDropDownButtonModel getModel()
    {
        // The button's model must be a SybDropDownButtonModel; any other model fails with
        // ClassCastException.
        return (SybDropDownButtonModel) _ddButton.getModel();
    }

    /** The arrow stands in the right inset of the border. */
    @Override
    Rectangle getArrowBounds(AbstractButton b)
    {
        Insets insets = b.getInsets();
        // At least ARROW_WIDTH wide even under a narrower inset; a 60-pixel button with a 14-pixel
        // right inset and ARROW_WIDTH up to 14 gets x 46, width 14.
        int width = Math.max(insets.right, ARROW_WIDTH);
        return new Rectangle(b.getWidth() - width, 0, width, b.getHeight());
    }

    private void handleMouse(MouseEvent e, boolean pressed)
    {
        // Only a left press or release inside the arrow of an enabled button changes the drop-down
        // state: a press sets it, a release clears it.
        if (SwingUtilities.isLeftMouseButton(e) && _ddButton.isEnabled()
            && getArrowBounds(_ddButton).contains(e.getPoint()))
        {
            getModel().setDropDownPressed(pressed);
        }
    }

    /**
     * A drop-down event of the model: shows the list.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (!_ddButton.isEnabled())
        {
            return;
        }
        // Fired before the list is read, so listeners can still fill or change it.
        _ddButton.fireDropDownOpeningEvent();

        SybDropDownButtonModel model = getModel();
        Object[] items = model.getListData();
        // With nothing to show, no popup opens.
        if (items == null || items.length == 0)
        {
            return;
        }
        Icon[] icons = model.getIcons();
        boolean[] enabledStates = model.getEnabledStates();
        JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < items.length; i++)
        {
            String text = items[i] != null ? items[i].toString() : null;
            // A separator still takes its index, so the index sent to listeners is the position in
            // the list.
            if (text == null || text.isEmpty())
            {
                popup.addSeparator();
                continue;
            }
            JMenuItem item = new SybMenuItem(text);
            // The icon and enabled arrays may be shorter than the list; items past their end keep
            // the defaults.
            if (icons != null && i < icons.length)
            {
                item.setIcon(icons[i]);
            }
            if (enabledStates != null && i < enabledStates.length)
            {
                item.setEnabled(enabledStates[i]);
            }
            // A final copy for the listener below, which outlives the loop.
            final int index = i;
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    _ddButton.fireDropDownItemClickedEvent(index);
                }
            });
            popup.add(item);
        }
        // Opens under the button, aligned with its left edge.
        popup.show(_ddButton, 0, _ddButton.getHeight());
    }
}

/*
 * Renders list or combo-box cells as labels. The base rendering comes from the combo box's earlier
 * renderer when one was captured, and otherwise from the default list renderer. The font is then
 * adjusted so the value's text can be shown. An icon comes from Icon or SQLAnyIconable values and
 * is greyed when the list or combo box is disabled.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.util.FontHelper;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SQLAnyListCellRenderer extends DefaultListCellRenderer
{
  private ListCellRenderer _originalComboBoxRenderer;
  private JComboBox _comboBox;
  /**
   * Cached from the first label with non-empty text. Later cells are checked against this font
   * instead of the label's current one.
   */
  private Font _defaultFont = null;

  public SQLAnyListCellRenderer()
  {
  }

  public SQLAnyListCellRenderer(JComboBox comboBox)
  {
    _comboBox = comboBox;
    // Kept so the combo box's own rendering stays the base when this renderer replaces it.
    _originalComboBoxRenderer = comboBox.getRenderer();
  }


  @Override
  public Component
  getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    Component c;
    if(_originalComboBoxRenderer != null)
    {
      c = _originalComboBoxRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
    else
    {
      c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }

    // Other components can't take the font and icon changes, so they are returned as rendered.
    if(!(c instanceof JLabel))
    {
      return c;
    }
    JLabel lb = (JLabel)c;
    if(value != null)
    {
      String strValue = value.toString();
      if (strValue != null && !strValue.isEmpty())
      {
        if (_defaultFont == null)
        {
          _defaultFont = lb.getFont();
        }
        // canDisplayUpTo gives -1 when every character is displayable. Otherwise FontHelper
        // chooses a font for the string.
        if (_defaultFont.canDisplayUpTo(strValue) == -1)
        {
          lb.setFont(_defaultFont);
        }
        else
        {
          FontHelper.setFontForString(lb, _defaultFont, strValue);
        }
      }
    }

    // Any other value leaves a null icon, which clears an icon left on a reused label.
    Icon icon = null;
    if(value instanceof Icon)
    {
      icon = (Icon)value;
    }
    else if(value instanceof SQLAnyIconable)
    {
      icon = ((SQLAnyIconable)value).getIcon();
    }

    // If we are disabled and icon is available then make it lighter
    if
    ( ( ( ( _comboBox != null) && (!_comboBox.isEnabled()) ) || (!list.isEnabled()) ) &&
     (icon != null) &&
     (icon instanceof ImageIcon)
    )
    {
      icon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon)icon).getImage()));
    }
    lb.setIcon(icon);

    return lb;
  }
}

/*
 * Draws one access-plan node as a shaped box. The box is labelled with its name and, when key
 * performance text is present, a second line showing it, and the view sizes itself to fit.
 * refreshText picks the long or short element name, or a fixed name given at construction, from
 * the viewer setting and then resizes the view through getPreferredSize. A JTextField is kept in
 * step with the text by the setText override and supplies the font used for both measuring and
 * drawing, so size and painting agree. paint chooses colours from the printing and selection state
 * and a shape from the element's type, then hands off to paintNode.
 */
package com.sybase.asa.planview;

import com.sybase.util.FontHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * A view of a PlanElement showing its name.
 * Tooltips are not set during construction.
 */
final class BasicPlanElementView extends PlanElementView {
  /// Data members
  private static final int BORDER = 5;
  private static final int LINE_SPACE = 3;

  private static final int FONTSIZE = 12;

  /**
   * Fixed label; when non-null it replaces the element's long or short name in refreshText.
   */
  private String _name;
  /**
   * Holds a copy of the displayed text and supplies the font that getPreferredSize and paint
   * measure and draw with; it is null until init runs.
   */
  private JTextField _textField;

  /// Constructors
  BasicPlanElementView(PlanElement element) {
    super(element);
    _name = null;
    init();
  }

  BasicPlanElementView(PlanElement element, String name) {
    super(element);
    _name = name;
    init();
  }

  private void init() {
    // setText only forwards to the field once it exists, so any text set before this point reaches
    // the field here through getText.
    _textField = new JTextField(getText());
    _textField.setFont(new Font(null, Font.PLAIN, FONTSIZE));
    new FontHelper(_textField);
  }

  /// Methods
  public void refreshText() {
    // In short-name mode the element's short name is truncated before it is read; a non-null _name
    // wins in both modes.
    if (PlanViewProperties.getShowLongNames()) {
      setText(_name == null ? _element.getName() : _name);
    } else {
      _element.truncateShortName();
      setText(_name == null ? _element.getShortName() : _name);
    }
    
    // Resizing right after setText keeps the bounds matched to the new text width.
    Dimension size = getPreferredSize();
    setSize((int)size.getWidth(), (int)size.getHeight());
  }

  /**
   * Sets the element's tooltip as HTML rendered in the given font face.
   */
  public void setToolTipFont(String fontFace) {
    String text = _element.getTooltip();
    if ( (text != null) && (text.length() > 0) ) {
      StringBuffer sb = new StringBuffer(text);
      // remove every color="#000000" attribute from the tooltip text
      String targetString = " color=\"#000000\"";
      int index = 0;
      int offset = 0;
      int targetSize = targetString.length();
      // Indices come from the unmodified text while each deletion shrinks sb, so offset drops by
      // the 16-character target length per removal: a second match at original index 40 is removed
      // from sb at 24.
      index = text.indexOf(targetString, index);

      while (index != -1) {
        sb.replace(index + offset, (index + targetSize + offset), "");
        index += targetSize;
        offset -= targetSize;
        index = text.indexOf(targetString, index);
      }

      setToolTipText("<html><body>" +
                     "<font face=\"" + fontFace + "\" size=-1>" +
                     sb.toString() + 
                     "</font>" +
                     "<body></html>");
    }
  }

  public Dimension getPreferredSize() {
    FontMetrics fm;
    // Falls back to a fresh 12-point plain font when called before init has created the text
    // field.
    if (_textField == null) {
      fm = getFontMetrics(new Font(null, Font.PLAIN, FONTSIZE));
    } else {
      fm = getFontMetrics(_textField.getFont());
    }

    int width = fm.stringWidth(getText()) + (BORDER * 4);
    int height = (fm.getMaxAscent() + fm.getMaxDescent() + (LINE_SPACE * 2));

    if ( (getKeyPerformance() != null) && (getKeyPerformance().length() > 0)) {
      height *= 2;
      int tempWidth = fm.stringWidth(getKeyPerformance()) + (BORDER * 4);
      width = width > tempWidth ? width : tempWidth;
    }

    return new Dimension(width, height);
  }

  public void paint(Graphics g) {
    setOpaque(false); // Our boundaries define the shape, so don't fill

    ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
          RenderingHints.VALUE_ANTIALIAS_ON);

    Color interior = null;
    Color border = null;
    Color text = null;

    // Printing ignores selection and the configured colours and uses black on white.
    if (_isPrinting) {
      interior = Color.white;
      border = Color.black;
      text = Color.black;
    } else {
      if (isSelected()) {
        interior = PlanViewProperties.getSelectedBgColor(); // if selected, new interior color
        text = PlanViewProperties.getSelectedTextColor();
      } else {
        interior = PlanViewProperties.getBgColor(); // standard interior color
        text = PlanViewProperties.getTextColor();
      }
      border = getBorderColor(); // standard border color
    }

    int shape;

    // The checks run in order, so an index scan gets the index shape even if its logical type is
    // Scan or it is materialized.
    if (_element.getPhysicalType().indexOf("Index") >= 0) {
      shape = PlanViewProperties.getIndScanShape();
    } else if (_element.getLogicalType().equals("Scan")) {
      shape = PlanViewProperties.getScanShape();
    } else if (_element.isMaterialized()) {
      shape = PlanViewProperties.getMaterializedShape();
    } else {
      shape = PlanViewProperties.getDefaultShape();
    }

    paintNode(g, interior, border, shape, BORDER-1, BORDER);
    g.setColor(text);
    // This 12-point font is kept only when there is no main text; otherwise the text field's font
    // replaces it for both lines.
    g.setFont(new Font(null, Font.PLAIN, FONTSIZE));

    if (getText() != null) {
      g.setFont(_textField.getFont());
      g.drawString(getText(), 10, LINE_SPACE + g.getFontMetrics().getMaxAscent());
    }

    if ( (getKeyPerformance() != null) && (getKeyPerformance().length() > 0)) {
      // The second baseline is the first doubled plus one: with max ascent 12 the lines sit at 15
      // and 31, inside the doubled height from getPreferredSize.
      g.drawString(getKeyPerformance(), 10, (LINE_SPACE +
                                             g.getFontMetrics().getMaxAscent()) * 2 + 1);
    }
  }

  public void setText(String text) {
    super.setText(text);
    if (_textField != null) {
      _textField.setText(text);
    }
  }
}

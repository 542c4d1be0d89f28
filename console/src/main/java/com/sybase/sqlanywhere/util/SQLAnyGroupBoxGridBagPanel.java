package com.sybase.sqlanywhere.util;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Specialized extension of <code>SQLAnyGridBagPanel</code>
 * that is surrounded by a simple etched border and has a visible
 * title near the top, for displaying and identifying a block of
 * related widgets.
 */
public class SQLAnyGroupBoxGridBagPanel extends SQLAnyGridBagPanel {

  private static final EtchedBorder ETCHED_BORDER = new EtchedBorder();
  /**
   * Looked up once when the class loads, so changes to the look and feel afterwards are not
   * reflected.
   */
  private static final Color TITLE_ENABLED_COLOR = UIManager.getColor("TitledBorder.titleColor");
  private static final Color TITLE_DISABLED_COLOR = UIManager.getColor("Label.disabledForeground");

  private String _title = "";
  private TitledBorder _border;

  public SQLAnyGroupBoxGridBagPanel() {
    super();
    _init();
  }

  public SQLAnyGroupBoxGridBagPanel(final String title) {
    super();
    // The title must be set before _init, which builds the border from it.
    _title = title;
    _init();
  }

  public SQLAnyGroupBoxGridBagPanel(final boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    _init();
  }

  public SQLAnyGroupBoxGridBagPanel(final String title, final boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    _title = title;
    _init();
  }

  /**
   * Replaces the empty border set up by the superclass, so the superclass insets are not applied.
   */
  private void _init() {
    _border = new TitledBorder(ETCHED_BORDER, _title);
    setBorder(_border);
  }

  public String getTitle() {
    return _title;
  }

  /**
   * A new border is built rather than changing the title on the old one; the current title colour
   * is not carried over.
   */
  public void setTitle(final String title) {
    _title = title;
    _border = new TitledBorder(ETCHED_BORDER, _title);
    setBorder(_border);
  }

  /**
   * Only the title colour changes here; child components keep their own enabled state.
   */
  public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);

    // update the border color appropriately
    _border.setTitleColor(enabled ? TITLE_ENABLED_COLOR : TITLE_DISABLED_COLOR);
  }
}

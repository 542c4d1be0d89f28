package com.sybase.sqlanywhere.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Special-purpose subclass of a Swing <code>JPanel</code> widget, that
 * incorporates a <code>GridBagLayout</code> manager.
 */
public class SQLAnyGridBagPanel extends JPanel {

  /**
   * Read by _init as the empty border, so constructors that take insets must assign them before
   * calling _init.
   */
  private Insets _insets = SQLAnyPanelConstants.INSETS;

  // shared constraints object, reused to avoid allocations
  private static GridBagConstraints _gbc = new GridBagConstraints();

  public SQLAnyGridBagPanel() {
    super(new GridBagLayout());
    _init();
  }

  public SQLAnyGridBagPanel(final boolean isDoubleBuffered) {
    super(new GridBagLayout(), isDoubleBuffered);
    _init();
  }

  public SQLAnyGridBagPanel(final Insets insets) {
    super(new GridBagLayout());
    _insets = insets;
    _init();
  }

  public SQLAnyGridBagPanel(final boolean isDoubleBuffered, final Insets insets) {
    super(new GridBagLayout(), isDoubleBuffered);
    _insets = insets;
    _init();
  }

  private void _init() {
    setBorder(new EmptyBorder(_insets));
  }

  /**
   * Add a component to this panel.
   * 
   * @param component
   *          the component to add
   * @param gridx
   *          specifies the cell containing the leading edge of the component's display area, where the first cell in a row has gridx=0
   * @param gridy
   *          specifies the cell at the top of the component's display area, where the topmost cell has gridy=0
   * @param gridwidth
   *          specifies the number of cells in a row for the component's display area
   * @param gridheight
   *          specifies the number of cells in a column for the component's display area
   * @param weightx
   *          used to determine how to distribute space, which is important for specifying resizing behavior
   * @param weighty
   *          used to determine how to distribute space, which is important for specifying resizing behavior
   * @param anchor
   *          used when the component is smaller than its display area to determine where (within the area) to place the component
   * @param fill
   *          used when the component's display area is larger than the component's requested size to determine whether, and how, to resize the component
   * @param insets
   *          this component's external padding
   */
  public void add(final Component component, final int gridx, final int gridy, final int gridwidth, final int gridheight, final double weightx,
                  final double weighty, final int anchor, final int fill, final Insets insets) {
    add(this, component, gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0);
  }

  /**
   * Add a component to this panel.
   * 
   * @param component
   *          the component to add
   * @param gridx
   *          specifies the cell containing the leading edge of the component's display area, where the first cell in a row has gridx=0
   * @param gridy
   *          specifies the cell at the top of the component's display area, where the topmost cell has gridy=0
   * @param gridwidth
   *          specifies the number of cells in a row for the component's display area
   * @param gridheight
   *          specifies the number of cells in a column for the component's display area
   * @param weightx
   *          used to determine how to distribute space, which is important for specifying resizing behavior
   * @param weighty
   *          used to determine how to distribute space, which is important for specifying resizing behavior
   * @param anchor
   *          used when the component is smaller than its display area to determine where (within the area) to place the component
   * @param fill
   *          used when the component's display area is larger than the component's requested size to determine whether, and how, to resize the component
   * @param insets
   *          this component's external padding
   * @param ipadx
   *          this component's internal padding
   * @param ipady
   *          this component's internal padding
   */
  public void add(final Component component, final int gridx, final int gridy, final int gridwidth, final int gridheight, final double weightx,
                  final double weighty, final int anchor, final int fill, final Insets insets, final int ipadx, final int ipady) {
    add(this, component, gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
  }

  /**
   * Add a component to the specified panel.
   * 
   * @param panel
   *          the panel to be added to
   * @param component
   *          the component to add
   * @param gridx
   *          specifies the cell containing the leading edge of the component's display area, where the first cell in a row has gridx=0.
   * @param gridy
   *          specifies the cell at the top of the component's display area, where the topmost cell has gridy=0.
   * @param gridwidth
   *          specifies the number of cells in a row for the component's display area.
   * @param gridheight
   *          specifies the number of cells in a column for the component's display area.
   * @param weightx
   *          used to determine how to distribute space, which is important for specifying resizing behavior.
   * @param weighty
   *          used to determine how to distribute space, which is important for specifying resizing behavior.
   * @param anchor
   *          used when the component is smaller than its display area to determine where (within the area) to place the component.
   * @param fill
   *          used when the component's display area is larger than the component's requested size to determine whether, and how, to resize the component.
   * @param insets
   *          this component's external padding.
   * @param ipadx
   *          this component's internal padding.
   * @param ipady
   *          this component's internal padding.
   */
  public static void add(final JPanel panel, final Component component, final int gridx, final int gridy, final int gridwidth, final int gridheight,
                         final double weightx, final double weighty, final int anchor, final int fill, final Insets insets, final int ipadx,
                         final int ipady) {
    // use a static set of constraints to save allocations
    _gbc.gridx = gridx;
    // The constraints object is static and shared by every panel, so this method is not safe to
    // call from more than one thread at once; it relies on GridBagLayout copying the constraints
    // when the component is added.
    _gbc.gridy = gridy;
    _gbc.gridwidth = gridwidth;
    _gbc.gridheight = gridheight;
    _gbc.weightx = weightx;
    _gbc.weighty = weighty;
    _gbc.anchor = anchor;
    _gbc.fill = fill;
    // The insets object itself is stored, so the layout may share it with the caller.
    _gbc.insets = insets;
    _gbc.ipadx = ipadx;
    _gbc.ipady = ipady;

    // add the component to the panel
    panel.add(component, _gbc);
  }
}

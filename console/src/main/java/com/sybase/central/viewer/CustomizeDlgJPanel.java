/*
 * Builds the widget layout for a column-customizing dialog: an explanatory label across the top, a
 * list of available columns, Add and Remove buttons, a list of chosen columns, and Move Up and
 * Move Down buttons below it. The lists and buttons are package-visible fields so that other
 * classes in this package can read their contents and attach behaviour. Every placement goes
 * through the private add helper, which builds a new GridBagConstraints for each call.
 */
package com.sybase.central.viewer;

import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class CustomizeDlgJPanel extends JPanel implements ScjResourceConstants {

    /**
     * Used only during construction, to look up the localized label and tooltip text.
     */
    private ScjSession _session = null;

    //
    // Column Layout List
    //
    SCMultiList columnsMultiList;
    SybButton addButton;
    SybButton removeButton;
    SCMultiList chosenColumnsMultiList;
    SybButton moveUpButton;
    SybButton moveDownButton;

    // Insets to be used with the GridBagLayout.
    Insets INSETS = new Insets(5, 5, 5, 5);
    Insets INSETS_NONE = new Insets(0, 0, 0, 0);
    Insets INSETS_FIRST = new Insets(5, 5, 0, 5);

    CustomizeDlgJPanel(ScjSession s) {
        super();

        _session = s;

        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(INSETS));

        // ******************************* Info Label column layout
        {
            // The info label starts at grid column 1 and uses REMAINDER width, so it spans every
            // column placed after it in the first row.
            add(this, new SCMultiLineLabel(_session
                    .getString("STR_CUST_COL_MLL")), 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    INSETS, 0, 0);
        }

        // ******************************* Columns list column layout
        {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.setBorder(new EmptyBorder(INSETS_NONE));

            columnsMultiList = new SCMultiList();
            // no need to display the table header
            columnsMultiList.setTableHeader(null);
            // display the icon before the column text
            columnsMultiList.setColumnHasIconTextData(0, true);
            columnsMultiList.getScrollPane().setPreferredSize(
                    new Dimension(140, 150));

            JLabel jLabel = new SybLabel(_session
                    .getString("STR_CUST_COL_LBL"));
            jLabel.setLabelFor(columnsMultiList);

            add(panel, jLabel, 0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, INSETS_FIRST, 0, 0);

            add(panel, columnsMultiList.getScrollPane(), 0, 1, 1, 1, 1.0,
                    1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, INSETS, 0, 0);

            // The available-columns panel takes weightx 0.5 and the chosen-columns panel further
            // down also takes 0.5, so extra width is split evenly between the two lists while the
            // button column keeps weight 0.
            add(this, panel, 1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, INSETS_NONE, 0, 0);
        }

        // ******************************* 'Add' & 'Remove' buttons column layout
        {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.setBorder(new EmptyBorder(INSETS_NONE));

            addButton = new SybButton(_session.getString("STR_CUST_ADD_BTN"));
            removeButton = new SybButton(_session
                    .getString("STR_CUST_REMOVE_BTN"));

            // Each button takes half of the vertical weight. Add is anchored SOUTH in the upper
            // half and Remove NORTH in the lower half, so the pair meets at the vertical centre of
            // the column.
            add(panel, addButton, 0, 0, 1, 1, 0.0, 0.5,
                    GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                    INSETS, 0, 0);
            add(panel, removeButton, 0, 1, 1, 1, 0.0, 0.5,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    INSETS, 0, 0);

            add(this, panel, 2, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.VERTICAL, INSETS_NONE, 0, 0);
        }

        // ******************************* Chosen columns list column layout
        {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.setBorder(new EmptyBorder(INSETS_NONE));

            // Only this list turns sorting off, so its rows keep the order in which they are
            // added, which is the order the move buttons work on.
            chosenColumnsMultiList = new SCMultiList();
            // no need to display the table header
            chosenColumnsMultiList.setTableHeader(null);

            // disable sorting
            chosenColumnsMultiList.setSorting(false);
            // display the icon before the column text
            chosenColumnsMultiList.setColumnHasIconTextData(0, true);
            chosenColumnsMultiList.getScrollPane().setPreferredSize(
                    new Dimension(140, 150));

            // position and column layout for label
            JLabel jLabel = new SybLabel(_session
                    .getString("STR_CUST_CHOSEN_COL_LBL"));
            jLabel.setLabelFor(chosenColumnsMultiList);

            add(panel, jLabel, 0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE, INSETS_FIRST, 0, 0);

            // position and column layout for multi list
            add(panel, chosenColumnsMultiList.getScrollPane(), 0, 1, 1, 1, 1.0,
                    1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, INSETS, 0, 0);

            // Placed at grid column 3 with a width of 2, this panel spans columns 3 and 4 of the
            // top-level grid.
            add(this, panel, 3, 1, 2, 1, 0.5, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.BOTH, INSETS_NONE, 0, 0);
        }

        // ******************************* 'Move up' & 'Move down' buttons layout
        {
            JPanel panel = new JPanel();
            panel.setLayout(new GridBagLayout());
            panel.setBorder(new EmptyBorder(INSETS_NONE));

            moveUpButton = new SybButton(SCImageLoader.getImageIcon("moveup16",
                    SCImageLoader.TYPE_MISC));
            moveUpButton.setToolTipText(_session
                    .getString("STR_CUST_MOVE_UP_BTN"));
            moveDownButton = new SybButton(SCImageLoader.getImageIcon(
                    "movedown16", SCImageLoader.TYPE_MISC));
            moveDownButton.setToolTipText(_session
                    .getString("STR_CUST_MOVE_DOWN_BTN"));

            // Both buttons get weightx 0.5. Move Up is anchored EAST and Move Down WEST, so the
            // two sit side by side at the horizontal centre.
            add(panel, moveUpButton, 0, 0, 1, 1, 0.5, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, INSETS,
                    0, 0);

            add(panel, moveDownButton, 1, 0, 1, 1, 0.5, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS,
                    0, 0);

            // Row 2 of column 3 puts the move buttons directly below the chosen-columns list, and
            // weighty 0.0 keeps this row at its preferred height.
            add(this, panel, 3, 2, 1, 1, 0.5, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, INSETS_NONE, 0, 0);

        }
    }

    // Adds a component to the container with GridBagConstraints built from the given values.
    private void add(Container c, Component comp, int x, int y, int w, int h,
            double weightx, double weighty, int anchor, int fill, Insets i,
            int ipadx, int ipady) {
        // A fresh constraints object is built on every call, so no setting carries over from one
        // placement to the next. For example, add(this, panel, 3, 1, 2, 1, ...) sets gridx 3,
        // gridy 1, gridwidth 2 and gridheight 1.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = w;
        constraints.gridheight = h;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.anchor = anchor;
        constraints.fill = fill;
        constraints.insets = i;
        constraints.ipadx = ipadx;
        constraints.ipady = ipady;
        c.add(comp, constraints);
    }

} // CustomizeDlgJPanel

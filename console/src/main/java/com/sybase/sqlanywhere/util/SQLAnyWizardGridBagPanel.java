package com.sybase.sqlanywhere.util;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** <code>SQLAnyGridBagPanel</code> that includes a dedicated upper left corner label
  * for displaying an inlined icon image. This panel is used primarily for creating
  * wizard panels.
  */
public class SQLAnyWizardGridBagPanel extends SQLAnyGridBagPanel {
    private JLabel _imageLabel;
    private Image _image;

    public SQLAnyWizardGridBagPanel() {
        super();
        _imageLabel = new JLabel();
        _init();
    }

    /**
     * Each constructor creates the label before _init runs, because _init both sets its icon and
     * adds it to the grid.
     */
    public SQLAnyWizardGridBagPanel(Image image) {
        super();
        _imageLabel = new JLabel();
        _image = image;
        _init();
    }

    public SQLAnyWizardGridBagPanel(Image image, boolean isContentCompacted) {
        super(isContentCompacted);
        _imageLabel = new JLabel();
        _image = image;
        _init();
    }

    public SQLAnyWizardGridBagPanel(Image image, Insets insets) {
        super(insets);
        _imageLabel = new JLabel();
        _image = image;
        _init();
    }

    public SQLAnyWizardGridBagPanel(Image image, boolean isContentCompacted, Insets insets) {
        super(isContentCompacted, insets);
        _imageLabel = new JLabel();
        _image = image;
        _init();
    }

    private void _init() {
        // A null image leaves the label empty, and it still takes the top left cell.
        setImage(_image);

        // The label sits at column 0, row 0 with zero weight, so it never grows. A height of 0 is
        // GridBagConstraints.RELATIVE, which places the label before the last row.
        add(_imageLabel,
            0, 0, // top left corner for icon image
            1, 0, // single column, remaining rows
            0.0, 0.0, // static cell
            GridBagConstraints.NORTH, GridBagConstraints.NONE,
            SQLAnyPanelConstants.INSETS, 0, 0);
    }

    /** Get the image icon displayed in this panel. */
    public Image getImage() {
        return _image;
    }

    /** Set the image icon displayed in this panel.
      *
      * @param image Image icon to be displayed
      */
    public void setImage(Image image) {
        // When image is null the field is cleared but the label keeps the previous icon, so
        // getImage and the display can differ.
        _image = image;
        if (image != null) {
            _imageLabel.setIcon(new ImageIcon(image));
        }
    }
}

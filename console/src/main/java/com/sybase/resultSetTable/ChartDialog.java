/*
 * Shows a result set table as a chart in a dialog. The user picks one of the chart types that can
 * handle the table, and that type supplies both an options pane and the chart component. The chart
 * type objects are static, so every dialog shares them. The constructor keeps only the types whose
 * canChart accepts the table, and selecting one in the combo box runs setChartType. The dialog can
 * save the chart as an image. destroy stores the window bounds in a static field, so the next
 * dialog opens in the same place.
 */
package com.sybase.resultSetTable;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Callers can use canChartSelection to learn whether any chart type fits the table before they
 * build the dialog.
 */
class ChartDialog
extends JDialog
{
    /**
     * Creates a new chart viewing dialog.
     *
     * @param parent parent window of the table.
     * @param rst the result set table.
     */
    ChartDialog(Window parent, ResultSetTable rst)
    {
        // DOCUMENT_MODAL blocks input only to windows in the same owner hierarchy as parent.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        _parent = parent;
        _bundle = ResultSetTableResourcesBase.getBundle();
        _rst = rst;
        // This stays null until initComponents calls setChartType.
        _chartType = null;

        ArrayList<String> available = new ArrayList<String>();
        _itemMap = new HashMap<String, ChartType>();
        // Each shared type is asked about this table, and only the accepted ones go into the combo
        // box. For example, if only the line and point types accept it, the box lists those two
        // names in that order.
        for (int i = 0; i < _chartTypes.length; i++)
        {
            if (_chartTypes[i].canChart(_rst))
            {
                _itemMap.put(_chartTypeNames[i], _chartTypes[i]);
                available.add(_chartTypeNames[i]);
            }
        }
        _availableChartTypes = new String[available.size()];
        // This copies the list into the array index by index, so the order stays the same even
        // though the loop runs backwards.
        for (int i = available.size() - 1; i >= 0; i--) _availableChartTypes[i] = available.get(i);

        // This must run after _availableChartTypes and _itemMap are filled, because the combo box
        // and the first setChartType call read them.
        initComponents();

        // trigger chart build
        _chartTypeBox.setSelectedIndex(0);
    }

    /**
     * Release all resources like image references i.e. to avoid memory leaks.
     */
    void destroy()
    {
        // The static _bounds outlives this instance and is reapplied by the next dialog's
        // initComponents.
        _bounds = getBounds();
        _parent = null;
        _rst = null;
        _chartType = null;
        // The chart type instances are shared statics, so this releases resources on every type,
        // including ones this dialog never showed.
        for (int i = 0; i < _chartTypes.length; i++)
        {
            if (_chartTypes[i] != null)
            {
                _chartTypes[i].releaseResources();
            }
        }
        if (_itemMap != null) _itemMap.clear();
        _itemMap = null;
        _optionsPanel = null;
        _chartTypeBox = null;
        _chartPanel = null;
        _saveImgButton = null;
        _closeButton = null;
    }

    /**
     * Return if any of the supported chart types can display the current table.
     *
     * @return <code>true</code> if anything could be displayed.
     */
    static boolean canChartSelection(ResultSetTable rst)
    {
        // This checks the shared instances directly and needs no dialog.
        for (int i = _chartTypes.length - 1; i >= 0; i--)
        {
            if (_chartTypes[i].canChart(rst)) return true;
        }

        return false;
    }

    /**
     * Set the given chart type to be used.
     *
     * @param chartType the initialized chart type with all necessary parameters set.
     */
    private void setChartType(ChartType chartType)
    {
        // chartType must not be null. That means at least one type must accept the table,
        // otherwise _itemMap.get returns null here.
        _chartType = chartType;
        // The shared instance is bound to this dialog's table before its options pane and chart
        // are fetched.
        _chartType.setResultSetTable(_rst);

        // removeAll keeps just one options pane and one chart in place. validate and repaint then
        // lay out and redraw the components that replaced them.
        _optionsPanel.removeAll();
        _optionsPanel.add(_chartType.getOptionsPane(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        _chartPanel.removeAll();
        _chartPanel.add(_chartType.getChart(), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        validate();
        repaint();
    }

    /**
     * Build the GUI.
     */
    private void initComponents()
    {
        Container contentPane = getContentPane();

        setTitle(_bundle.get("CHART_DIALOG_TITLE"));
        // The window close button disposes the dialog, while the Close button and Escape only hide
        // it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        contentPane.setLayout(new GridBagLayout());

        JPanel control = new JPanel(new GridBagLayout());
        control.setMinimumSize(new Dimension(100, 400));

        SybLabel typeLbl = new SybLabel(_bundle.get("CHART_TYPE_LABEL"));
        control.add(typeLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 5), 0, 0));

        _chartTypeBox = new SybComboBox<String>(_availableChartTypes);
        _chartTypeBox.setRenderer(new ChartComboBoxRenderer());
        _chartTypeBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent event)
            {
                // A change of selection fires DESELECTED for the old item and SELECTED for the new
                // one. Reacting only to SELECTED means setChartType runs once per change.
                if (event.getStateChange() == ItemEvent.SELECTED)
                {
                    System.out.println(event.getItem());
                    setChartType(_itemMap.get(event.getItem()));
                }
            }
        });
        control.add(_chartTypeBox, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 0), 0, 0));
        typeLbl.setLabelFor(_chartTypeBox);

        _optionsPanel = new JPanel(new GridBagLayout());
        control.add(_optionsPanel, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.FIRST_LINE_START,
                        GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        // The control column has weightx 0, so the chart panel (weight 1) takes any extra width.
        contentPane.add(control, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        _chartPanel = new JPanel(new GridBagLayout());
        _chartPanel.setMinimumSize(new Dimension(400, 400));
        contentPane.add(_chartPanel, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0, 0));

        JPanel buttons = new JPanel(new GridBagLayout());

        _saveImgButton = new SybButton(_bundle.getString("SAVE_IMAGE_BUTTON"));
        _saveImgButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev)
            {
                handleSave();
            }
        });
        buttons.add(_saveImgButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        _closeButton = new SybButton(_bundle.getString("CHART_CLOSE_BUTTON"));
        _closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ev)
            {
                handleClose();
            }
        });
        buttons.add(_closeButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        DialogUtils.makeComponentsSameWidth(new JComponent[] { _saveImgButton, _closeButton });
        contentPane.add(buttons, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));

        // The combo box starts with its first available name selected, so this builds the initial
        // chart from that name.
        setChartType(_itemMap.get(_chartTypeBox.getSelectedItem()));

        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever the focus is inside the dialog.
        _closeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape pressed");
        _closeButton.getActionMap().put("escape pressed", new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent arg0)
            {
                setVisible(false);
            }
        });

        pack();

        Dimension size = getSize();
        // This enforces a minimum of 600 by 400 on the packed size. For example, a packed size of
        // 520x450 becomes 600x450.
        if (size.getWidth() < 600) size = new Dimension(600, (int) size.getHeight());
        if (size.getHeight() < 400) size = new Dimension((int) size.getWidth(), 400);
        setMinimumSize(size);

        // Bounds kept by an earlier dialog's destroy replace the packed size and position.
        // Otherwise the dialog is centred on its owner.
        if (_bounds != null)
        {
            setBounds(_bounds);
            UIUtils.ensureWindowIsVisible(this);
        }
        else
        {
            setLocationRelativeTo(getOwner());
        }
    }

    /**
     * Handle saving the image to disk.
     */
    private void handleSave()
    {
        SybFileFilter gifFilter = new SybFileFilter("gif", _bundle.getString("GIF_FILE_DESCRIPTION"));
        SybFileFilter jpegFilter = new SybFileFilter(new String[] { "jpg", "jpeg", "jpe", "jfif" }, _bundle.getString("JPEG_FILE_DESCRIPTION"));
        SybFileFilter pngFilter = new SybFileFilter("png", _bundle.getString("PNG_FILE_DESCRIPTION"));
        SybFileFilter[] filters = new SybFileFilter[] { gifFilter, jpegFilter, pngFilter };
        // Index 2 makes the PNG filter the default.
        int filter = 2;

        SybFileChooser fc = new SybFileChooser(18);
        fc.setFilters(filters, filter);
        fc.setTitle(_bundle.getString("SAVE_IMAGE_DIALOG_TITLE"));
        if (!fc.showDialog(this, new File(Preferences.get(Preferences.BROWSE_SAVE_FILE)), null)) return;

        // The chosen path is stored so that the next file chooser starts there.
        Preferences.set(Preferences.BROWSE_SAVE_FILE, fc.getSelectedFile().getPath());
        JComponent chart = _chartType.getChart();
        // JPEG gets an RGB image without alpha. GIF and PNG get ARGB. The image uses the chart's
        // current on-screen size.
        BufferedImage img = new BufferedImage(chart.getWidth(), chart.getHeight(),
                        fc.getSelectedFilter() == jpegFilter ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Painting the live chart component into the image's graphics captures exactly what is
        // displayed.
        chart.paint(g);
        g.dispose();

        String format;
        SybFileFilter selected = fc.getSelectedFilter();
        // The filters are matched by identity against the ones built above. If the chooser returns
        // any other filter, the format falls back to PNG.
        if (selected == gifFilter)
            format = "gif";
        else if (selected == jpegFilter)
            format = "jpg";
        else if (selected == pngFilter)
            format = "png";
        else
            format = "png";
        try
        {
            ImageIO.write(img, format, fc.getSelectedFile());
        }
        catch (Exception e)
        {
            // Runtime exceptions are rethrown, so only checked exceptions such as the IOException
            // from ImageIO.write reach the error dialog.
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            DetailsErrorDialog.showDialog(this, getTitle(), _bundle.getString("CANT_CREATE_PREVIEW_FILE"), e.getLocalizedMessage(),
                            null);
        }

    }

    /**
     * Close the dialog.
     */
    private void handleClose()
    {
        setVisible(false);
    }

    /**
     * This is an inner class because it reads the dialog's _itemMap to turn each item name back
     * into its chart type.
     */
    class ChartComboBoxRenderer
    extends DefaultListCellRenderer
    {
        ChartComboBoxRenderer()
        {
            super();
            setOpaque(true);
            setVerticalAlignment(CENTER);
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            // When a name is in the map, its name and icon are shown. When it is not, the reused
            // label keeps its previous text and icon.
            ChartType ct = _itemMap.get(value.toString());
            if (ct != null)
            {
                setFont(list.getFont());
                setText(ct.getName());
                setIcon(ct.getIcon());
            }
            // Because the label is opaque, the colours must be set for both the selected and
            // unselected cases, or they carry over from the last cell drawn.
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            return this;
        }
    }

    // ==============================================================================================================

    /**
     * The last bounds of the Chart dialog, restored when it is opened again.
     */
    private static Rectangle _bounds     = null;

    /** The set of all supported chart types. */
    private static ChartType[] _chartTypes   = new ChartType[] { new AreaChart(), new LineChart(),
                    new PointChart() };

    /** The names of all supported chart types. Aligned with the internal array. */
    private static String[] _chartTypeNames = new String[_chartTypes.length];
    /**
     * Static initialisers run in textual order, so _chartTypes and _chartTypeNames must be
     * declared above this block. The names become keys in _itemMap, so each chart type's name must
     * be distinct or one type would replace another.
     */
    static
    {
        for (int i = _chartTypes.length - 1; i >= 0; i--)
        {
            _chartTypeNames[i] = _chartTypes[i].getName();
        }
    }

    // ==============================================================================================================

    /** The resource bundle with all UI labels. */
    private ResultSetTableResourcesBase _bundle;

    /** The parent window. */
    private Window                      _parent;

    /** The result set table used as data source. */
    private ResultSetTable              _rst;
    /** The chart type we are currently showing. */
    private ChartType                   _chartType;
    /** The names of the chart types available for the current table. */
    private String[]                    _availableChartTypes;
    /** The map relating the available chart types to their human-readable name. */
    private HashMap<String, ChartType>  _itemMap;

    /** The panel containing all options for the selected chart type. */
    private JPanel                      _optionsPanel;
    /** The control box for supported chart types. */
    private SybComboBox<String>         _chartTypeBox;
    /** The panel containing the displayed chart. */
    private JPanel                      _chartPanel;

    /** The button for saving the image to a file. */
    private SybButton                   _saveImgButton;
    /** The close button. */
    private SybButton                   _closeButton;
}

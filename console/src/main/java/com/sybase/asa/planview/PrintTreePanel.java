/*
 * Builds the Swing panel where a user sets how a TreeGraph prints: either at a fixed scale, with
 * the page counts derived, or fitted to a number of pages tall and wide, with the scale derived.
 * It also sets which of up to three graph variants is printed. The state shared by all handlers is
 * _scale_double, _pages_int and _page_format. Each handler passes these to setPrintScale on
 * getTreeGraph() and writes the derived value back into the opposite text fields. The constructor
 * builds the controls before init reads them. Callers then print using getTreeGraph, getPageFormat
 * and getPrinterJob.
 */
package com.sybase.asa.planview;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** This panel defines the layout of parameters used for printing TreeGraph */
public final class PrintTreePanel extends JPanel implements ActionListener
{
    //original graph with no details or documentation
    private TreeGraph _original_graph;
    
    //graph added with details  
    private TreeGraph _detail_graph = null;

    //graph added with documentation
    private TreeGraph _documented_graph = null;

    /**
     * Starts as the printer job's default page and is replaced by whatever the page dialog
     * returns.
     */
    private PageFormat _page_format;
    private PrinterJob _printer_job;
    
    //controls
    private SybRadioButton _fit_to_pages;
    private SybRadioButton _print_to_scale;
    private JTextField _pages_tall;
    /**
     * Index 0 is pages tall and index 1 is pages wide; the constructor sets both to 1 before
     * anything reads them.
     */
    private int []_pages_int = new int[2];
    private JTextField _pages_wide;
    private JTextField _scale;
    /**
     * Shown to the user multiplied by PERCENT, so the default 0.5 appears as "100.0".
     */
    private double _scale_double = 0.5;
    private SybRadioButton _print_detail;
    private SybRadioButton _print_documented;
    private SybRadioButton _print_basic;
    private SybButton _page_setup;
    private SybButton _printer_setup;
    /**
     * Keeps one to two decimals, e.g. 0.75 * 200 = 150 shows as "150.0" and 0.123 * 200 shows as
     * "24.6".
     */
    private DecimalFormat _scale_format = new DecimalFormat("##0.0#");
    private static final int PERCENT = 200;

    /**
     * The order matters: createForm must create every control before the selections and enabling
     * below touch them. init runs last because it reads _fit_to_pages and _page_format.
     */
    public PrintTreePanel(TreeGraph tree, JComponent extra_button_one, JComponent extra_button_two)
    {
        _pages_int[0] = 1;
        _pages_int[1] = 1;
        createForm(extra_button_one, extra_button_two);

        // Detail printing and print-to-scale are the defaults, but init switches to basic when the
        // tree carries no tooltip text.
        _print_detail.setSelected(true);
        _print_to_scale.setSelected(true);
        _pages_tall.setEnabled(false);
        _pages_wide.setEnabled(false);
        _printer_job = PrinterJob.getPrinterJob();
        _page_format = _printer_job.defaultPage();
        init(tree);
    }

    /**
     * Builds the detail and documented variants only when the first node's tooltip is non-empty.
     * Otherwise it forces basic printing with the other two choices disabled. Either way it
     * finishes by applying the current scale to the chosen graph and refreshing all three fields.
     * The tree must have at least one node, because element 0 is read.
     */
    public void init(TreeGraph t)
    {
        _original_graph = t;
        
        String header_str = _original_graph.getNodes()[0].getElement().getTooltip();
       
        //check if details and documentation are available.
        if( header_str!= null && header_str.length()>0)
        {
            PlanElementView []views = _original_graph.getNodes();
            PlanElementView []other_views_detail = new PlanElementView[views.length];
            PlanElementView []other_views_documented = new PlanElementView[views.length];
            // Each new view wraps the same element as the original node at that index, so all
            // three graphs share their elements.
            for(int i=0; i<views.length; i++)
            {
                other_views_detail[i] = new DetailPlanElementView(views[i].getElement());
                // Documented labels are numbered from 1 in node order, e.g. the third node whose
                // element is named "Scan" becomes "3. Scan".
                other_views_documented[i] = new BasicPlanElementView(views[i].getElement(),
                    (i+1)+". "+views[i].getElement().getName());
            }
            _detail_graph = new TreeGraph(other_views_detail, 4, 5, 20, t.getName(), null);
            _documented_graph = new DocumentedTreeGraph(other_views_documented, 4, 1, 20, t.getName(), null);
            // In fit-to-pages mode the scale is recomputed for the new graph from the current page
            // counts.
            if(_fit_to_pages.isSelected())
                fitToPages_clicked();
            _print_detail.setEnabled(true);
            _print_documented.setEnabled(true);
        }
        else
        {
            _print_basic.setSelected(true);
            _print_detail.setEnabled(false);
            _print_documented.setEnabled(false);
        }
        
        // In scale mode this derives the page counts, which are then read back from _pages_int for
        // the page fields.
        getTreeGraph().setPrintScale(_scale_double, _pages_int, _page_format);

        // The field shows the fraction times 200, e.g. 0.5 displays as "100.0".
        _scale.setText(_scale_format.format(_scale_double * PERCENT));
        _pages_tall.setText(_pages_int[0] + "");
        _pages_wide.setText(_pages_int[1] + "");
    }

    private void createForm(JComponent extra_button_one, JComponent extra_button_two)
    {
        JPanel scale_panel, buttons_panel;
        Box print_formats_panel, scale_details, width_details;

        scale_panel = new JPanel(new GridBagLayout()); 
        // One row with room for four buttons and a 5 px gap: the two optional extra buttons, then
        // printer setup, then page setup.
        buttons_panel = new JPanel(new GridLayout(1, 4, 5, 0));

        print_formats_panel = new Box(BoxLayout.Y_AXIS);

        scale_details = new Box(BoxLayout.X_AXIS);
        width_details = new Box(BoxLayout.X_AXIS);

        _scale = new JTextField(7);
        // The handler runs on key release, when the field's text already includes the edit, so
        // parsing sees the new value.
        _scale.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
                scale_keyTyped();
            }
            public void keyTyped(KeyEvent e) {}
        });
        scale_details.add(_scale);
        scale_details.add(Box.createHorizontalStrut(5));
        scale_details.add(new SybLabel(AccessPlanViewer.getI18NMessage("print.scale_to_1")));

        _pages_tall = new JTextField(7);
        _pages_tall.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
                pagesTall_keyTyped();
            }
            public void keyTyped(KeyEvent e) {}
        });
        width_details.add(_pages_tall);
        width_details.add(Box.createHorizontalStrut(5));
        SybLabel page = new SybLabel(AccessPlanViewer.getI18NMessage("print.fit_to_1"));
        width_details.add(page);
        width_details.add(Box.createHorizontalStrut(5));
        // Ties each label to its field so the label's mnemonic moves focus into that field.
        page.setLabelFor(_pages_tall);

        _pages_wide = new JTextField(7);
        _pages_wide.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent e) {}
            public void keyReleased(KeyEvent e)
            {
                pagesWide_keyTyped();
            }
            public void keyTyped(KeyEvent e) {}
        });
        width_details.add(_pages_wide);
        width_details.add(Box.createHorizontalStrut(5));
        page = new SybLabel(AccessPlanViewer.getI18NMessage("print.fit_to_2"));
        width_details.add(page);
        page.setLabelFor(_pages_wide);

        // This group makes scale mode and fit-to-pages mode mutually exclusive; the format buttons
        // get a separate group below.
        ButtonGroup bg = new ButtonGroup();
        _print_to_scale = new SybRadioButton(AccessPlanViewer.getI18NMessage("print.scale_to_0"));
        _print_to_scale.addActionListener(this);
        bg.add(_print_to_scale);
        _fit_to_pages = new SybRadioButton(AccessPlanViewer.getI18NMessage("print.fit_to_0"));
        _fit_to_pages.addActionListener(this);
        bg.add(_fit_to_pages);

        scale_panel.setBorder(new TitledBorder(new EtchedBorder(), AccessPlanViewer.getI18NMessage("print.scale")));
        // Row 0 holds the scale radio button and its field, and row 1 holds the fit radio button
        // with its tall and wide fields.
        scale_panel.add(_print_to_scale, new GridBagConstraints(0, 0, 1, 1, (double) 0, (double) 0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        scale_panel.add(scale_details, new GridBagConstraints(1, 0, 1, 1, (double) 0, (double) 1,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        scale_panel.add(_fit_to_pages, new GridBagConstraints(0, 1, 1, 1, (double) 0, (double) 0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        scale_panel.add(width_details, new GridBagConstraints(1, 1, 1, 1, (double) 1, (double) 0,
            GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));

        bg = new ButtonGroup();
        _print_basic = new SybRadioButton(AccessPlanViewer.getI18NMessage("print.print_basic"));
        _print_basic.addActionListener(this);
        bg.add(_print_basic);
        print_formats_panel.add(_print_basic);
        
        _print_detail = new SybRadioButton(AccessPlanViewer.getI18NMessage("print.print_details"));
        _print_detail.addActionListener(this);
        bg.add(_print_detail);
        print_formats_panel.add(_print_detail);
        
        _print_documented = new SybRadioButton(AccessPlanViewer.getI18NMessage("print.print_documented"));
        _print_documented.addActionListener(this);
        bg.add(_print_documented);
        print_formats_panel.add(_print_documented);

        
        // Adding in this order keeps the extra buttons ahead of printer setup and page setup.
        if(extra_button_one!=null)
            buttons_panel.add(extra_button_one);
        if(extra_button_two!=null)
            buttons_panel.add(extra_button_two);
        
        _printer_setup = new SybButton(AccessPlanViewer.getI18NMessage("print.printer_setup"));
        _printer_setup.addActionListener(this);
        buttons_panel.add(_printer_setup);

        _page_setup = new SybButton(AccessPlanViewer.getI18NMessage("print.page_setup"));
        _page_setup.addActionListener(this);
        buttons_panel.add(_page_setup);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        setLayout(layout);
        setBorder(new EmptyBorder(5, 5, 5, 5));

        // The scale box fills its cell, the format choices stretch horizontally, and the button
        // row is anchored to the bottom right.
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        layout.setConstraints(scale_panel, constraints);
        add(scale_panel);
        
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(5, 0, 0, 0);
        constraints.anchor = GridBagConstraints.LINE_START;
        layout.setConstraints(print_formats_panel, constraints);
        add(print_formats_panel);

        constraints.gridy = 2;
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        layout.setConstraints(buttons_panel, constraints);
        add(buttons_panel);
    }

    /**
     * Dispatches on the identity of the source component, so only controls created in createForm
     * are handled.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object source = evt.getSource();
        if(source == _printer_setup)
            printerSetup_clicked();
        else if(source == _page_setup)
            pageFormat_clicked();
        else if(source == _print_detail || source==_print_documented || source==_print_basic)
            printFormat_selected();
        else if(source == _print_to_scale)
            printToScale_clicked();
        else if(source == _fit_to_pages)
            fitToPages_clicked();
    }

    private void printerSetup_clicked()
    {
        _printer_job.printDialog();
    }

    private void pageFormat_clicked()
    {
        // pageDialog returns the original format unchanged if the user cancels, so the recompute
        // below is harmless then.
        _page_format = _printer_job.pageDialog(_page_format);
        // A new paper size changes the derived value: the scale in fit mode, or the page counts in
        // scale mode.
        if(_fit_to_pages.isSelected())
        {
            _scale_double = getTreeGraph().setPrintScale(_pages_int[1], _pages_int[0], _page_format);
            _scale.setText(_scale_format.format(_scale_double * PERCENT));
        }
        else
        {
            getTreeGraph().setPrintScale(_scale_double, _pages_int, _page_format);
            _pages_tall.setText(_pages_int[0] + "");
            _pages_wide.setText(_pages_int[1] + "");
        }
    }

    /**
     * Reapplies the current mode to the newly selected graph variant, because each variant has its
     * own size.
     */
    private void printFormat_selected()
    {
        if(_fit_to_pages.isSelected())
        {
            // The wide count goes first and the tall count second; the returned value becomes the
            // shared scale.
            _scale_double = getTreeGraph().setPrintScale(_pages_int[1], _pages_int[0], _page_format);
            _scale.setText(_scale_format.format(_scale_double * PERCENT));
        }
        else
        {
            getTreeGraph().setPrintScale(_scale_double, _pages_int, _page_format);
            _pages_tall.setText(_pages_int[0] + "");
            _pages_wide.setText(_pages_int[1] + "");
        }
    }
    
    private void scale_keyTyped()
    {
        double scale;
        try
        {
            // The text is divided by 200, e.g. "150" gives 0.75. A result of 0.001 or less (text
            // up to 0.2) is ignored, and so is unparsable text such as an empty field, leaving the
            // last valid scale in place.
            scale = Double.parseDouble(_scale.getText()) / PERCENT;
            if(scale > 0.001)
            {
                _scale_double = scale;
                getTreeGraph().setPrintScale(_scale_double, _pages_int, _page_format);
                _pages_tall.setText(_pages_int[0] + "");
                _pages_wide.setText(_pages_int[1] + "");
            }
        }
        catch(NumberFormatException e){}
    }
    
    /**
     * Only whole numbers above zero are accepted; "0", negative values or non-numeric text leave
     * the stored count and scale untouched.
     */
    private void pagesWide_keyTyped()
    {
        int pages;
        try
        {
            pages = Integer.parseInt(_pages_wide.getText());
            if(pages > 0)
            {
                _pages_int[1] = pages;
                _scale_double = getTreeGraph().setPrintScale(_pages_int[1], _pages_int[0],
                    _page_format);
                _scale.setText(_scale_format.format(_scale_double * PERCENT));
            }
        }
        catch(NumberFormatException e){}
    }

    private void pagesTall_keyTyped()
    {
        int pages;
        try
        {
            pages = Integer.parseInt(_pages_tall.getText());
            if(pages > 0)
            {
                // Index 0 holds the tall count, and it is passed as the second argument below.
                _pages_int[0] = pages;
                _scale_double = getTreeGraph().setPrintScale(_pages_int[1], _pages_int[0],
                    _page_format);
                _scale.setText(_scale_format.format(_scale_double * PERCENT));
            }
        }
        catch(NumberFormatException e){}
    }

    /**
     * Derives the scale from the stored page counts. It then enables only the page fields, so the
     * scale field can no longer be edited, and moves focus to the tall field.
     */
    private void fitToPages_clicked()
    {
        _scale_double = getTreeGraph().setPrintScale(_pages_int[1], _pages_int[0], _page_format);
        _scale.setText(_scale_format.format(_scale_double * PERCENT));
        _pages_tall.setEnabled(true);
        _pages_wide.setEnabled(true);
        _scale.setEnabled(false);
        _pages_tall.requestFocus();
    }

    /**
     * Derives page counts from the stored scale. It then disables the page fields so that only the
     * scale can be edited.
     */
    private void printToScale_clicked()
    {
        getTreeGraph().setPrintScale(_scale_double, _pages_int, _page_format);
        _pages_tall.setText(_pages_int[0] + "");
        _pages_wide.setText(_pages_int[1] + "");
        _pages_tall.setEnabled(false);
        _pages_wide.setEnabled(false);
        _scale.setEnabled(true);
        _scale.requestFocus();
    }
    
    /**
     * The format radio buttons decide the graph. The detail and documented graphs are null until
     * init builds them, but their buttons are disabled in that case, so basic wins.
     */
    public TreeGraph getTreeGraph()
    {
        if(_print_detail.isSelected())
            return _detail_graph;
        else if(_print_documented.isSelected())
            return _documented_graph;
        else 
            return _original_graph;
    }
    
    public PageFormat getPageFormat()
    {
        return _page_format;
    }
    
    public PrinterJob getPrinterJob()
    {
        return _printer_job;
    }
}

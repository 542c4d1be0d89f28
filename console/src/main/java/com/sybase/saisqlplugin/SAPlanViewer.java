package com.sybase.saisqlplugin;

import com.sybase.asa.planview.AccessPlanLoader;
import com.sybase.asa.planview.AccessPlanViewer;
import com.sybase.util.Fortify;
import com.sybase.util.PrintDialog;
import com.sybase.util.SQLUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTextArea;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLPlanViewer;

/**
 * ISQL's plan viewer.
 */
class SAPlanViewer implements ISQLPlanViewer, Runnable, ActionListener
{
    private static final String GRAPHICAL_VIEWER = "G";
    private static final String TEXT_VIEWER = "T";
    
    private static final String GET_PLAN_CARD = "P";
    private static final String CANCEL_CARD = "C";
    
    ///////////////////////////////////////////////////////////////////////////
    //
    // Class instance variables
    //
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Class instance variable (a Singleton) that preserves application state
     * when printing.
     */
    protected static PrinterJob _printerJob = null;
    
    /**
     * Class instance variable (a Singleton) that preserves application state
     * when printing.
     */
    protected static PageFormat _pageFormat = null;
    
    ///////////////////////////////////////////////////////////////////////////
    //
    // Instance variables
    //
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * The SABundleBase object.
     */
    protected SABundleBase _bundle = null;
    
    /**
     * Text area for showing text plans.
     */
    protected MyTextArea _text = null;
    
    /**
     * Panel that contains the plan viewer. The AccessPlanViewer or a
     * text viewer is added to this panel after it is created. The panel
     * also contains some additional controls.
     */
    protected JPanel _container = null;
    
    /**
     * Combo-box used to specify the plan type to retrieve.
     */
    private JComboBox<String> _cbStatsLevel = null;
    
    /**
     * Combo-box used to specify the cursor type used when getting the plan.
     */
    private JComboBox<String> _cbCursorType = null;
    
    /**
     * Combo-box used to specify the updatability of the cursor used when
     * getting the plan.
     */
    private JComboBox<String> _cbUpdateStatus = null;
    
    /**
     * Button used to get the query plan.
     */
    private SybButton _getPlan = null;
    
    /**
     * Button used to cancel getting the query plan.
     */
    private SybButton _cancel = null;
    
    /**
     * The AccessPlanViewer.
     */
    private AccessPlanViewer _graphicalViewer = null;
    
    /**
     * The card layout manager for showing different components in the panel.
     */
    private CardLayout _layout;
    
    /**
     * The card panel that is on the center of the dialog.
     */
    private JPanel _cardPanel;
    
    /**
     * The card layout manager for showing different components in the
     * "get plan" and cancel panel.
     */
    private CardLayout _getCancelPanelLayout;
    
    /**
     * The "get plan"/cancel panel that we have a card layout in, so we can
     * swap between "Get Plan" button or "Cancel" button.
     */
    private JPanel _getCancelPanel;
    
    /**
     * The viewer that is currently selected.
     */
    private String _selectedCard;
    
    /**
     * The retrieved plan, or <code>null</code> if there is none.
     */
    protected String _savedPlan = null;
    
    /**
     * The text of the SQL statement.
     */
    protected String _sql;
    
    /**
     * The text of the new SQL statement, as passed to the
     * <code>notifySQLChanged</code> method.
     */
    protected String _newSQL = null;
    
    /**
     * The connection to use to get the plan.
     */
    protected ISQLConnection _connection;
    
    /**
     * The command delimiter.
     */
    protected String _commandDelimiter;
    
    /**
     * The plan cursor sensitivity.
     */
    private String _planSensitivity;
    
    /**
     * The plan cursor writability.
     */
    private String _planWritability;
    
    /**
     * The plan type (long, short, graphical, etc).
     */
    private PlanType _planType;
    
    /**
     * The SAISQLPlugin that owns this plan viewer.
     */
    private SAISQLPlugin _plugin = null;
    
    /*-------------------------------------------------------------------------
        Construction
      ----------------------------------------------------------------------*/
    
    /**
     * Constructs an SAPlanViewer.
     *
     * @param plugin
     *      The plugin that owns this plan viewer.
     * @param connection
     *      The isql connection.
     */
    SAPlanViewer(SAISQLPlugin plugin, ISQLConnection connection)
    {
        _connection = connection;
        _bundle = SABundleBase.getBundle();
        _plugin = plugin;
        
        if(_plugin != null)
        {
            _planType = getPlanTypeFromString(_plugin.getStringPreference(
                                                    _connection, "planType"));
            _planSensitivity = plugin.getStringPreference(connection,
                                                    "planCursorSensitivity");
            _planWritability = plugin.getStringPreference(connection,
                                                    "planCursorWritability");
            _commandDelimiter = plugin.getStringPreference(connection,
                                                    "commandDelimiter");
        }
    }
    
    /*-------------------------------------------------------------------------
        ISQLPlanViewer methods
      ----------------------------------------------------------------------*/
    
    /**
     * Provides the UI component which will be used to represent the plan.
     *
     * @return the UI component to add to ISQL to display the plan graphically.
     */
    @Override
    public JComponent getComponent()
    {
        if(_container == null)
        {
            _container = new JPanel(new BorderLayout());

            _layout = new CardLayout();
            _cardPanel = new JPanel(_layout);

            JPanel module = new JPanel(new GridBagLayout());
            module.setBorder(BorderFactory.createEmptyBorder(0, 0, 15, 0));

            SybLabel l = new SybLabel(_bundle.getString(
                                        "PLAN_VIEWER_STATISTICS_LEVEL"));
            _cbStatsLevel = new JComboBox<>(new String[] {
                        _bundle.getString("PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY"),
                        _bundle.getString("PLAN_VIEWER_DETAILED_STATISTICS"),
                        _bundle.getString("PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS") });
            l.setLabelFor(_cbStatsLevel);
            module.add(l, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 5), 0, 0));
            module.add(_cbStatsLevel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 15), 0, 0));

            l = new SybLabel(_bundle.getString("PLAN_VIEWER_CURSOR_TYPE"));
            _cbCursorType = new JComboBox<>(new String[] {
                        _bundle.getString("PLAN_VIEWER_ASENSITIVE"),
                        _bundle.getString("PLAN_VIEWER_INSENSITIVE"),
                        _bundle.getString("PLAN_VIEWER_KEYSET_DRIVEN"),
                        _bundle.getString("PLAN_VIEWER_SENSITIVE") });
            l.setLabelFor(_cbCursorType);
            module.add(l, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 5), 0, 0));
            module.add(_cbCursorType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 15), 0, 0));

            l = new SybLabel(_bundle.getString("PLAN_VIEWER_UPDATE_STATUS"));
            _cbUpdateStatus = new JComboBox<>(new String[] {
                                _bundle.getString("PLAN_VIEWER_READ_WRITE"),
                                _bundle.getString("PLAN_VIEWER_READ_ONLY") });
            l.setLabelFor(_cbUpdateStatus);
            module.add(l, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 5), 0, 0));
            module.add(_cbUpdateStatus, new GridBagConstraints(2, 1, 1, 1, 0.0,
                    0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

                // create the get-plan button
            _getPlan = new SybButton(_bundle.getString("GET_PLAN"));

            if(!_connection.isConnected())
                _getPlan.setEnabled(false);

            _getPlan.addActionListener(this);

                // create a cancel button
            _cancel = new SybButton(_bundle.getString("PLAN_VIEWER_CANCEL"));

            if(!_connection.isConnected())
                _cancel.setEnabled(false);

            _cancel.addActionListener(this);

                // a panel with a card-layout manager is used so we can swap
                // between "Get Plan" and "Cancel".
                
            _getCancelPanelLayout = new CardLayout();

            _getCancelPanel = new JPanel(_getCancelPanelLayout);

            // The Get Plan and Cancel buttons share one slot in the layout; only one is visible,
            // switched by showPlan().
            _getCancelPanel.add(_getPlan, GET_PLAN_CARD);
            _getCancelPanel.add(_cancel, CANCEL_CARD);

            _getCancelPanelLayout.show(_getCancelPanel, GET_PLAN_CARD);

            module.add(_getCancelPanel, new GridBagConstraints(3, 0, 1, 2, 1.0,
                       0.0, GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,
                       new Insets(0, 10, 0, 0), 0, 0));

               // Bind F5 and Shift+F5 to the Get Plan action.

            InputMap keys = _getPlan.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

            final KeyStroke f5_keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
            
            keys.put(f5_keystroke, "getPlan");
            keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, InputEvent.SHIFT_MASK), "getPlan");

            _getPlan.getActionMap().put("getPlan", new AbstractAction()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    SAPlanViewer.this.actionPerformed(e);
                }
            });

            // The statistics combo has only graphical levels, so a stored short or long plan type
            // shows as the estimates entry.
            int comboIndex = 0; // default to estimated plan

            switch(_planType)
            {
                case GRAPHICAL_LOW_DETAIL: comboIndex = 1; break;
                case GRAPHICAL_HIGH_DETAIL: comboIndex = 2; break;
                case GRAPHICAL_OPTIMIZER: break;
            }

            _cbStatsLevel.setSelectedIndex(comboIndex);

            String s = _planSensitivity;

            // A missing or empty sensitivity preference defaults to asensitive, and any
            // unrecognised value selects sensitive.
            if( s == null || s.length() == 0 ||
                s.equalsIgnoreCase("asensitive") )
            {
                comboIndex = 0;
            }
            else
            if( s.equalsIgnoreCase("insensitive") )
            {
                comboIndex = 1;
            }
            else
            if( s.equalsIgnoreCase("keysetDriven") )
            {
                comboIndex = 2;
            }
            else
            {
                comboIndex = 3;
            }

            _cbCursorType.setSelectedIndex(comboIndex);

            s = _planWritability;

            // Anything other than empty or readWrite selects read-only.
            comboIndex = (s == null || s.length() == 0 || s.equalsIgnoreCase("readWrite")) ? 0 : 1;

            _cbUpdateStatus.setSelectedIndex(comboIndex);

            _graphicalViewer = new AccessPlanViewer();
            _cardPanel.add(_graphicalViewer, GRAPHICAL_VIEWER);

            _text = new MyTextArea();
            JScrollPane sp = new JScrollPane(_text);
            _cardPanel.add(sp, TEXT_VIEWER);

            _container.add(module, BorderLayout.NORTH);
            _container.add(_cardPanel, BorderLayout.CENTER);
            
            // The text card is shown first; _selectedCard must be set before print() is called,
            // since print() compares it.
            selectCard(TEXT_VIEWER);
        }
        
        return _container;
    }
    
    /**
     * Sets the SQL statement for which a plan is retrieved when the user
     * asks for it.
     *
     * @param sql
     *      the SQL statement for which a plan should be obtained and
     *      displayed.
     */
    @Override
    public void showPlan(String sql)
    {
        _sql = sql;
    }
    
    /**
     * Shows the query plan for the supplied SQL statement.
     */
    private void showPlan()
    {
        Window w = SwingUtilities.getWindowAncestor(_container);
        
        _text.setText(_bundle.getString("WORKING"));
        selectCard(TEXT_VIEWER);
        
        _getPlan.setEnabled(false);
        _cancel.setEnabled(true);
        
        _getCancelPanelLayout.show(_getCancelPanel, CANCEL_CARD);
        
        w.repaint();
        
          // Ask ISQL to run this object on its worker thread, which retrieves
          // the plan for our SQL statement from the server.
                
        _savedPlan = null;

        try
        {
            if(!_connection.isConnected())
            {
                _text.setText(_bundle.getFormattedString("NO_PLAN",
                                _bundle.getString("ERR_CONNECTION_IS_CLOSED")));
                selectCard(TEXT_VIEWER);
                return;
            }

            // The second argument makes this call run run() on ISQL's worker thread and return
            // only after it finishes, which is why _savedPlan and _planException can be read right
            // after it.
            _connection.executeOnWorkerThread(SAPlanViewer.this, true);

            // destroy() may run while the plan is being fetched and sets _container to null; the
            // UI fields are then unusable, so nothing more is shown.
            if(_container == null)
                return;

            if(_savedPlan == null)
            {
                _text.setText(_bundle.getFormattedString("NO_PLAN",
                                                        _planException.getLocalizedMessage()));
                selectCard(TEXT_VIEWER);
            }
            else if( _planType == PlanType.GRAPHICAL_OPTIMIZER ||
                     _planType == PlanType.GRAPHICAL_LOW_DETAIL ||
                     _planType == PlanType.GRAPHICAL_HIGH_DETAIL )
            {
                if(_graphicalViewer.setPlan(new StringReader(_savedPlan)))
                {
                    selectCard(GRAPHICAL_VIEWER);
                    _graphicalViewer.requestFocus();
                }
                else
                {
                    _text.setText(_bundle.getFormattedString("NO_PLAN", ""));
                    selectCard(TEXT_VIEWER);
                }
            }
            else
            {
                _text.setText(_savedPlan);
                _text.setCaretPosition(0);
                
                selectCard(TEXT_VIEWER);
            }
        }
        catch(Exception ex)
        {
            // Runtime exceptions are rethrown unchanged; only checked exceptions become the
            // generic retrieval-error message.
            if(ex instanceof RuntimeException)
                throw (RuntimeException)ex;
            else
            {
                _text.setText("");
                SybOptionPane.showMessageDialog(
                                (JFrame)SwingUtilities.getWindowAncestor(_container),
                                _bundle.getString("PLAN_RETRIEVAL_ERROR"),
                                _bundle.getString("ISQL_CAPTION"), 
                                JOptionPane.INFORMATION_MESSAGE);
            }
        }
        finally
        {
            // destroy() nulls this layout, so the check keeps the finally block from touching a
            // torn-down viewer when the plan request ends after destruction.
            if(_getCancelPanelLayout != null)
            {
                _getCancelPanelLayout.show(_getCancelPanel, GET_PLAN_CARD);
                w.repaint();

                // Re-enabled from the live connection state, so a connection closed during the
                // fetch leaves the button disabled.
                _getPlan.setEnabled(_connection.isConnected());
            }
        }
    }
    
    /**
     * Load a plan from a file into the plan viewer.
     *
     * @param file
     *      the file to load.
     *
     * @return <code>true</code> if a plan was loaded; <code>false</code> if no
     *      plan was found in the file.
     */
    @Override
    public boolean loadPlan(File file) throws IOException
    {
        Reader r = null;
        boolean ok = false;
        Window w = SwingUtilities.getWindowAncestor(_container);
        
        try
        {
            _text.setText(_bundle.getString("WORKING"));
            selectCard(TEXT_VIEWER);

            w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            w.repaint();

            AccessPlanLoader loader;
            
            try
            {
                r = new InputStreamReader(new FileInputStream(file));
                
                loader = new AccessPlanLoader();
                
                // A false result means the file has no readable plan; the graphical viewer is then
                // left unchanged.
                ok = loader.read(r);
            }
            finally
            {
                if(r != null)
                {
                    try { r.close(); } catch(IOException e) { }
                    r = null;
                }
            }
            
            if(ok)
            {
                // Get the SQL statement from the XML file and XML-unescape it.
                    
                String sql = loader.getSQLStatement();
                
                // The XML file holds the statement escaped; after unescaping it becomes the
                // statement shown by getSQL().
                if(sql != null)
                    _sql = unescapeForXML(sql);
                        
                // The file is opened a second time because the loader used up the first reader;
                // the graphical viewer parses the plan from the start of the file again.
                try
                {
                    r = new InputStreamReader(new FileInputStream(file));
                    
                    ok = _graphicalViewer.setPlan(r);
                    
                    if(ok)
                    {
                        selectCard(GRAPHICAL_VIEWER);
                        _graphicalViewer.requestFocus();
                    }
                }
                finally
                {
                    if(r != null)
                    {
                        try { r.close(); } catch(IOException e) { }
                        r = null;
                    }
                }
            }
            else
            {
                _text.setText(_bundle.getFormattedString("NO_PLAN", ""));
            }
        }
        finally
        {
            w.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
        // Loading a file does not set _savedPlan, so hasPlan() still reflects only a plan fetched
        // from the server.
        return ok;
    }
    
    /**
     * Returns the SQL statement that was given to show the current plan.
     *
     * @return the SQL statement that was given to show this plan.
     */
    @Override
    public String getSQL()
    {
        return _sql;
    }
    
    /**
     * Indicates whether the viewer currently has a plan showing.
     *
     * @return true if the viewer has a plan showing.
     */
    @Override
    public boolean hasPlan()
    {
        return _savedPlan != null;
    }
    
    /**
     * Saves the current query plan to a file. Errors writing the file are
     * reported to the user.
     *
     * @param file
     *      the file to save the query plan into.
     */
    @Override
    public void savePlan(File file) throws IOException
    {
        // savePlan writes the raw text or XML exactly as the server returned it.
        if(_savedPlan == null)
            throw new IllegalStateException("Plan viewer does not have plan. ISQL should not have called this method.");
        
        Writer w = null;
        
        try
        {
            // The writer uses the platform default encoding, so the saved file is only as portable
            // as that encoding.
            w = new OutputStreamWriter(new FileOutputStream(file));
            
            w.write(_savedPlan);
        }
        catch(IOException ioex)
        {
            SybOptionPane.showMessageDialog(
                        (JFrame)SwingUtilities.getWindowAncestor(_container),
                        _bundle.getFormattedString("ERR_COULD_NOT_SAVE_PLAN",
                        ioex.getLocalizedMessage()),
                        _bundle.getString("ISQL_CAPTION"), JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            if(w != null)
            {
                try { w.close(); } catch(IOException ioex) { }
                w = null;
            }
        }
    }
    
    /**
     * Converts a string to its equivalent PlanType setting, defaulting to
     * GRAPHICAL_OPTIMIZER if the string doesn't match any of the other values.
     *
     * @param s
     *      The string (can be null).
     * @return
     *      The matching enum.
     */
    private PlanType getPlanTypeFromString(String s)
    {
        if(s == null)
            return PlanType.GRAPHICAL_OPTIMIZER;
        
        PlanType type;
        
        if(s.equalsIgnoreCase("short"))
            type = PlanType.SHORT;
        else if(s.equalsIgnoreCase("long"))
            type = PlanType.LONG;
        else if(s.equalsIgnoreCase("graphicalLowDetail"))
            type = PlanType.GRAPHICAL_LOW_DETAIL;
        else if(s.equalsIgnoreCase("graphicalHighDetail"))
            type = PlanType.GRAPHICAL_HIGH_DETAIL;
        else
            type = PlanType.GRAPHICAL_OPTIMIZER;
        
        return type;
    }
    
    /**
     * Invoked when a user action occurs
     *
     * @param ev
     *      The event object.
     */
    @Override
    public void actionPerformed(ActionEvent ev)
    {
        Object target = ev.getSource();
        
        if(target == _getPlan)
            handleGetPlan();
        else
        if(target == _cancel)
            handleCancel();
    }
    
    /**
     * Handles the user's request to cancel.
     */
    private void handleCancel()
    {
        // Disabling first stops repeated cancels while the server handles the first one.
        if(_cancel != null)
            _cancel.setEnabled(false);
        
        if(_planStatement != null)
        {
            try
            {
                // Statement.cancel is called from a thread other than the one running the query; a
                // failure to cancel is ignored and the fetch simply finishes.
                _planStatement.cancel();
            }
            catch(SQLException ex)
            {
            }
        }
    }
    
    /**
     * Handles the user's request to get the plan.
     */
    private void handleGetPlan()
    {
          // Make sure connection isn't busy.
        
         if(_connection.isBusy())
         {
             SybOptionPane.showMessageDialog(
                          (JFrame)SwingUtilities.getWindowAncestor(_container),
                                          _bundle.getString("CONNECTION_BUSY"),
                                          _bundle.getString("ISQL_CAPTION"),
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
         }
         
         // A statement reported through notifySQLChanged replaces the stored one only when the
         // user asks for a plan, so editing alone never changes the plan being shown.
         if(_newSQL != null)
         {
             _sql = _newSQL;
             _newSQL = null;
         }

         // An empty statement only beeps; no history entry is added and nothing is fetched.
         if(_sql == null || _sql.length() == 0)
         {
             Toolkit.getDefaultToolkit().beep();
         }
         else
         {
             _plugin.getISQLHost().addSQLToHistory(_connection, _sql);

             int selIndex = _cbStatsLevel.getSelectedIndex();

             // The combo indexes follow the item order built in getComponent(): 0 estimates, 1
             // detailed, 2 detailed and node statistics.
             switch(selIndex)
             {
                 case 1: _planType = PlanType.GRAPHICAL_LOW_DETAIL; break;
                 case 2: _planType = PlanType.GRAPHICAL_HIGH_DETAIL; break;
                 default: _planType = PlanType.GRAPHICAL_OPTIMIZER; break;
             }

             selIndex = _cbCursorType.getSelectedIndex();
             String s;

             // The indexes match the cursor-type combo order asensitive, insensitive,
             // keyset-driven, sensitive, and the strings are the preference values read back in
             // getComponent() and getPlan().
             if(selIndex == 1)
                 s = "insensitive";
             else 
             if(selIndex == 2)
                 s = "keysetDriven";
             else
             if(selIndex == 3)
                 s = "sensitive";
             else
                 s = "asensitive";

             _planSensitivity = s;

               // Updatability

             selIndex = _cbUpdateStatus.getSelectedIndex();
             _planWritability = (selIndex == 1) ? "readOnly" : "readWrite";

             showPlan();
         }
    }
    
    /**
     * Returns a copy of the input string that has been XML-unescaped by
     * restoring the character entities to normal characters.
     * <p/>
     * Such escape sequences are:
     * <pre>
     *      &amp;lt;   >   less than sign
     *      &amp;gt;   >   greater than sign
     *      &amp;apos; >   apostrophe (single quote)
     *      &amp;quot; >   quote (double quote)
     *      &amp;amp;  >   ampersand
     * </pre>
     * 
     * @param s
     *      The string to unescape. If <code>s</code> is <code>null</code> or
     *      an empty string, then the same instance is returned.
     * @return
     *      The unescaped string.
     */
    private static String unescapeForXML(String s)
    {
        if(s == null || s.length() == 0)
            return s;

        int max = s.length();
        StringBuilder sb = new StringBuilder(max);

        for(int i=0; i<max; i++)
        {
            char ch = s.charAt(i);

            if(ch == '&')
            {
                // Entity names are matched case-insensitively; an ampersand that starts no known
                // entity is copied as is.
                if(s.regionMatches(true, i+1, "lt;", 0, 3))
                {
                    ch = '<';
                    i += 3;
                }
                else if(s.regionMatches(true, i+1, "gt;", 0, 3))
                {
                    ch = '>';
                    i += 3;
                }   
                else if(s.regionMatches(true, i+1, "amp;", 0, 3))
                {
                    ch = '&';
                    // i skips the entity name and its semicolon; the loop's own increment then
                    // moves past the last character.
                    i += 4;
                }
                else if(s.regionMatches(true, i+1, "apos;", 0, 3))
                {
                    ch = '\'';
                    i += 5;
                }
                else if(s.regionMatches(true, i+1, "quot;", 0, 3))
                {
                    ch = '"';
                    i += 5;
                }
            }

            sb.append(ch);
        }

        return sb.toString();
    }
    
    private static boolean dbgEnabled()
    {
        return false;
    }

    /**
     * See ISQLPlanViewer.notifySQLChanged() for details.
     *
     * @param sql
     *      the current SQL statement.
     */
    @Override
    public void notifySQLChanged(String sql)
    {
        _newSQL = sql;
    }

    /**
     * Tells ISQL that this plan viewer supports saving plan files. The plan
     * viewer must implement the ISQLPlanViewer.savePlan() method for plan
     * saving to work.
     *
     * @return true if this plan viewer supports saving plan files.
     */
    @Override
    public boolean canSavePlanFiles()
    {
        return true;
    }

    /**
     * Tells ISQL that this plan viewer supports opening plan files. The plan
     * viewer must implement the ISQLPlanViewer.loadPlan() method for plan
     * opening to work.
     *
     * @return true if this plan viewer supports opening plan files.
     */
    @Override
    public boolean canOpenPlanFiles()
    {
        return true;
    }

    /*-------------------------------------------------------------------------
      Printing support
      ----------------------------------------------------------------------*/

    /**
      * Returns true, indicating that we support printing by sending the
      * text data to the printer.
      */
    @Override
     public boolean supportsPrinting()
    {
        return true;
    }

    /**
      * Prints the text query plan, or, if graphical, the graphical viewer's
      * representation of the query plan.
      */
    @Override
     public void print()
    {
        if(_selectedCard.equals(TEXT_VIEWER))
            printTextPlan();
        else if(_selectedCard.equals(GRAPHICAL_VIEWER))
            _graphicalViewer.print();
    }

    /**
      * Prints the query plan if this is a plain-text plan. This method is
      * called when the text viewer is showing.
      */
    protected void printTextPlan()
    {
        Window w = SwingUtilities.getWindowAncestor(_container);

        try
        {
            w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            PrintDialog pd;

            if(w instanceof JFrame)
                pd = new PrintDialog((JFrame)w);
            else
                pd = new PrintDialog((JDialog)w);

            PrinterJob pj = null;
            PageFormat pf = null;

            // The printer job and page format from the last successful text print are reused, so
            // the dialog opens with the user's previous choices.
            if(_printerJob != null && _pageFormat != null)
            {
                pj = _printerJob;
                pf = _pageFormat;
            }
            else
            {
                pj = PrinterJob.getPrinterJob();
                pf = pj.defaultPage();
            }

            if(pd.showDialog(PrintDialog.DEFAULT, pj, pf, null))
            {
                PrintRequestAttributeSet pra = new HashPrintRequestAttributeSet();

                pra.add(new Copies(pj.getCopies()));

                switch(pf.getOrientation())
                {
                    case PageFormat.LANDSCAPE:
                        pra.add(OrientationRequested.LANDSCAPE);
                        break;

                    case PageFormat.PORTRAIT:
                        pra.add(OrientationRequested.PORTRAIT);
                        break;

                    case PageFormat.REVERSE_LANDSCAPE:
                        pra.add(OrientationRequested.REVERSE_LANDSCAPE);
                        break;
                }

                String title;
                
                if(w instanceof JFrame)
                    title = ((JFrame)w).getTitle();
                else
                    title = ((JDialog)w).getTitle();
                
                pra.add(new JobName(title, null));

                  // Page format values are in points (1/72 inch).
                pra.add(new MediaPrintableArea(
                    (float)(pf.getImageableX()/72.0),
                    (float)(pf.getImageableY()/72.0),
                    (float)(pf.getImageableWidth()/72.0),
                    (float)(pf.getImageableHeight()/72.0), MediaPrintableArea.INCH));

                Paper p = pf.getPaper();

                  // Get the matching media size:
                MediaSizeName msn = MediaSize.findMedia(
                                    (float)(p.getWidth()/72.0),
                                    (float)(p.getHeight()/72.0),
                                    MediaSize.INCH);

                // Paper sizes that match no standard media are left out of the request rather than
                // failing the print.
                if(msn != null)
                    pra.add(msn);

                PrintService psvc = pj.getPrintService();

                if(_text.print(null, null, false, psvc, pra, true))
                {
                     // Settings are kept only after a successful print, so a cancelled or failed
                     // job does not replace them.
                     _printerJob = pj;
                     _pageFormat = pf;

                    SybOptionPane.showMessageDialog(w, _bundle.getString("PRINTING_COMPLETED"),
                                 _bundle.getString("PRINTING_CAPTION"), JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                     SybOptionPane.showMessageDialog(w, _bundle.getString("PRINTING_COMPLETED"),
                                 _bundle.getString("PRINTING_CAPTION"), JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        catch(PrinterException pe)
        {
        }
        finally
        {
            w.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Tells ISQL that this plan viewer supports contextual help.
     * <p>
     * The ISQLPlanViewer.showHelp() method will never be called if this
     * method returns false.
     *
     * @return true to support contextual help.
     */
    @Override
    public boolean supportsHelp()
    {
        return true;
    }

    /**
     * Brings up contextual help for this plan viewer.
     */
    @Override
    public void showHelp()
    {
        if(_graphicalViewer != null)
            _graphicalViewer.showHelp();
    }
    
    /**
     * Saves the SAPlanViewer options in the Preferences object.
     */
    private void saveOptions()
    {
        if(_plugin != null)
        {
            String s;
            
            // Short and long plan types are saved as graphicalOptimizer, because the viewer's own
            // controls can only choose graphical levels.
            if(_planType == PlanType.GRAPHICAL_LOW_DETAIL)
                s = "graphicalLowDetail";
            else if(_planType == PlanType.GRAPHICAL_HIGH_DETAIL)
                s = "graphicalHighDetail";
            else
                s = "graphicalOptimizer";
            
            _plugin.setStringPreference(_connection, "planType", s);
            _plugin.setStringPreference(_connection, "planCursorSensitivity", _planSensitivity);
            _plugin.setStringPreference(_connection, "planCursorWritability", _planWritability);
        }
    }
    
     /**
     * Partially destroys this object, in order to free up resources.
     */
   @Override
   public void destroy()
   {
       // Any running fetch is cancelled and the options saved before the connection and plugin
       // references are cleared, since both steps need them.
       handleCancel();
       saveOptions();

       _connection = null;
       _plugin = null;

       if(_text != null)
       {
           _container.remove(_text);
           _text = null;
       }

       if(_graphicalViewer != null)
       {
           _container.remove(_graphicalViewer);
           _graphicalViewer.destroy();
           _graphicalViewer = null;
       }

       _getCancelPanelLayout = null;
       _getCancelPanel = null;
       _layout = null;
       _cardPanel = null;
       _container = null;
   }
   
    /**
     * See ISQLPlanViewer.hasOptionsDialog() for details.
     *
     * @return false;
     */
    @Override
    public boolean hasOptionsDialog()
    {
        return false;
    }

    /**
     * See ISQLPlanViewer.showOptionsDialog() for details.
     * SAPlanViewer doesn't have options that are available outside its own
     * card.
     *
     * @param frame
     *      the top-level frame that should be parent to the options dialog
     *
     * @return <code>false</code>.
     */
    @Override
    public boolean showOptionsDialog(Frame frame)
    {
        return false;
    }

    private void selectCard(String card)
    {
        _layout.show(_cardPanel, card);
        _selectedCard = card;
    }
    
////////////////////////////////////////////////////////////////////////////////
//
// Threading support
//
////////////////////////////////////////////////////////////////////////////////

    /**
     * The plan type.
     */
    enum PlanType
    {
        SHORT, LONG, GRAPHICAL_OPTIMIZER, GRAPHICAL_LOW_DETAIL, GRAPHICAL_HIGH_DETAIL
    };
    
    /**
     * The Statement for getting the plan.
     */
    private Statement _planStatement = null;
    
    private SQLException _planException;

    /**
     * The Runnable step executed within the context of the worker thread.
     */
    @Override
    public void run()
    {
        // The worker thread reads _sql, _commandDelimiter, _planType and the cursor settings
        // captured on the event thread; only the last delimited statement in the editor text is
        // explained, so "a go b go" asks for the plan of "b".
        String sql = getLastSQLStatement(_sql, _commandDelimiter);
        
        try
        {
            // On failure _savedPlan stays null and _planException is set; showPlan() reads
            // _planException exactly when _savedPlan is null, so both fields must be written here
            // and nowhere else on this path.
            _savedPlan = getPlan(sql, _planType);
        }
        catch(SQLException se)
        {
            _planException = se;
        }
    }
    
    /**
     * Returns the last non-empty SQL statement in <code>sql</code> that is
     * followed by <code>commandDelimiter</code>. Delimiters inside quotes,
     * back-quotes or brackets are ignored.
     * <p/>
     * The search is case-insensitive.
     *
     * @param   sql
     *          SQL text.
     * @param   commandDelimiter
     *          The command delimiter that separates SQL statements, such as
     *          "go". It cannot be null or empty.
     *
     * @return  The last SQL statement, or <code>sql</code> if it doesn't
     *          contain such a statement.
     */
    protected static String getLastSQLStatement(String sql, String commandDelimiter)
    {
        // Each flag marks being inside one kind of quoted text; only one can be set at a time, and
        // delimiters found while any is set are ignored.
        boolean inSQ = false;
        boolean inDQ = false;
        boolean inBracket = false;
        boolean inWQ = false;

        // commandDelimiter must be non-null and non-empty; an empty delimiter would match at every
        // position.
        int delimLen = commandDelimiter.length();
        int max = sql.length();
        // With no delimiter outside quotes, the whole text is returned untrimmed.
        String found = sql;
        int startPos = 0;
        
        for(int i=0; i<max; i++)
        {
            char ch = sql.charAt(i);

            if(inSQ)
            {
                if(ch == '\'')
                {
                    // Two single quotes in a row are an escaped quote and keep the string open, so
                    // 'it''s' stays one literal.
                    if(i < max-1 && sql.charAt(i+1) == '\'')
                        ++i;
                    else
                        inSQ = false;
                }
            }
            else if(inDQ)
            {
                if(ch == '"')
                    inDQ = false;
            }
            else if(inWQ)
            {
                if(ch == '`')
                    inWQ = false;
            }
            else if(inBracket)
            {
                if(ch == ']')
                    inBracket = false;
            }
            else
            {
                if(ch == '\'')
                    inSQ = true;
                else if(ch == '"')
                    inDQ = true;
                else if(ch == '`')
                    inWQ = true;
                else if(ch == '[')
                    inBracket = true;
                else
                {
                    // See if we're at the start of our delimiter.
                    // A delimiter that begins or ends with a word character
                    // must not be joined to a word character in the text.

                    if(sql.regionMatches(true, i, commandDelimiter, 0, delimLen)
                       && !(i > 0 && isWordChar(commandDelimiter.charAt(0))
                            && isWordChar(sql.charAt(i-1)))
                       && !(i + delimLen < max
                            && isWordChar(commandDelimiter.charAt(delimLen-1))
                            && isWordChar(sql.charAt(i + delimLen))))
                    {
                        String stmt = sql.substring(startPos, i).trim();
                        
                        // Empty pieces between delimiters, as in "a go go", are skipped, so the
                        // last non-empty statement is kept.
                        if(!stmt.isEmpty())
                            found = stmt;
                        
                        // Skip past the delimiter (the loop increments past
                        // its last character).
                        
                        i += delimLen - 1;
                        startPos = i + 1;
                    }
                }
            }

        }

        return found;
    }

    private static boolean isWordChar(char c)
    {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /**
     * Retrieves the plan from the server.
     *
     * @param   sql     The SQL statement.
     * @param   type    The plan type.
     *
     * @return The plan. This will be an XML document if the plan type is
     *         graphical.
     *
     * @throws java.sql.SQLException if the plan cannot be retrieved.
     */
    private String getPlan(String sql, PlanType type) throws SQLException
    {
        int state = 0;
        ResultSet rs = null;
        String ret = null;
        
        try
        {
            StringBuilder sb = new StringBuilder();
                
            switch(type)
            {
                case GRAPHICAL_OPTIMIZER:
                case GRAPHICAL_LOW_DETAIL:
                case GRAPHICAL_HIGH_DETAIL:
                    sb.append("select graphical_plan(");
                    break;
                case LONG :
                    sb.append("select plan(");
                    break;
                case SHORT :
                    sb.append("select explanation(");
                    break;
            }

            // The statement text is passed as a SQL string literal, so quotes inside it are
            // escaped by SQLUtils rather than ending the literal.
            sb.append(SQLUtils.toSQLString(sql));
            
            // The second argument to graphical_plan selects the statistics level: optimizer
            // estimates use 0, low detail 3 and high detail 2; short and long plans add no level
            // argument.
            if(type == PlanType.GRAPHICAL_OPTIMIZER)
                sb.append(",0");
            else if(type == PlanType.GRAPHICAL_LOW_DETAIL)
                sb.append(",3");
            else if(type == PlanType.GRAPHICAL_HIGH_DETAIL)
                sb.append(",2");
            
           // _planSensitivity and _planWritability must be non-null here; when no preference was
           // stored they are only filled in by handleGetPlan(), which always runs before this
           // through showPlan().
           if(_planSensitivity.equalsIgnoreCase("insensitive"))
                sb.append(",'INSENSITIVE'");
           else if(_planSensitivity.equalsIgnoreCase("sensitive"))
                sb.append(",'SENSITIVE'");
           else if(_planSensitivity.equalsIgnoreCase("keysetDriven"))
                sb.append(",'KEYSET-DRIVEN'");
           else
                sb.append(",'ASENSITIVE'");

           if(_planWritability.equalsIgnoreCase("readWrite"))
                sb.append(",'READ-WRITE'");
           else
                sb.append(",'READ-ONLY'");
           
            sb.append(")");

            // _planStatement is shared with handleCancel() on the event thread; it is non-null
            // only while the query runs, so a cancel outside that window does nothing.
            _planStatement = null;
            
            try
            {
                // state records which step was running so the out-of-memory message can tell where
                // memory ran out.
                state = 1;
                
                _planStatement = _connection.getJDBCConnection().createStatement(
                            ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

                state = 2;
                rs = Fortify.checkedExecuteQuery(_planStatement, sb.toString());

                state = 3;
                // The function returns a single row; its result is not checked, so an empty result
                // makes getString fail and surfaces as a SQLException.
                rs.next();
                
                state = 4;
                ret = rs.getString(1);
            }
            finally
            {
                state = 5;
                if(rs != null)
                {
                    try { rs.close(); } catch(SQLException sqe) {}
                    rs = null;
                }

                state = 6;

                if(_planStatement != null)
                {
                    try { _planStatement.close(); } catch(SQLException sqe) {}
                    _planStatement = null;
                }
            }
        }
        catch(OutOfMemoryError oome)
        {
            System.out.println("*** handlePlan was in state " + state + " when it ran out of memory");
            throw new SQLException(oome.getLocalizedMessage(), oome);
        }
        
        return ret;
    }

/*-------------------------------------------------------------------------
  Inner classes
  ----------------------------------------------------------------------*/

/**
 * Read-only text area for showing text plans.
 */
    static class MyTextArea extends SybTextArea
    {
        /**
         * Tracks whether focus came from an explicit request; only focus gained another way, such
         * as by tabbing, selects all text.
         */
        private boolean _requestFocusCalled = false;
    
        MyTextArea()
        {
            super();
            setEditable(false);
        }

        @Override
        public void requestFocus()
        {
            _requestFocusCalled = true;
            super.requestFocus();
        }

        @Override
        public void grabFocus()
        {
            super.grabFocus();

            if(!_requestFocusCalled)
            {
                super.selectAll();
            }
            else
                _requestFocusCalled = false; // reset
        }
    }
}

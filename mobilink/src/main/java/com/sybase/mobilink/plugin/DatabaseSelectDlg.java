package com.sybase.mobilink.plugin;

import com.sybase.util.SybList;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel provides a way to choose a consolidated database.
 */
class DatabaseSelectDlg extends JPanel implements ListSelectionListener
{

    /**
     * Wraps a DatabaseBO for the list. toString() supplies both the text shown in the list and the
     * name used to find the initial selection.
     */
    private static class DatabaseItem
    {
        private DatabaseBO _dbBO = null;

        public DatabaseItem(DatabaseBO dbBO)
        {
            _dbBO = dbBO;
        }

        public DatabaseBO getDatabaseBO()
        {
            return _dbBO;
        }

        public String toString()
        {
            return (_dbBO.getDatabaseInfo().getName());
        }
    }

    private SybList<DatabaseItem> _databaseList;

    private DatabaseBO _curDB = null;

    /**
     * This constructor allows the caller to specify which database should be
     * selected in the list.
     * 
     * @param projectBO the ProjectBO we reflect the databases in.
     * @param dbName the name of database you'd like the initial selection based
     *            on.
     * @param labelText the label text associated with the list-box.
     */
    public DatabaseSelectDlg(ProjectBO projectBO, String dbName,
            String labelText)
    {
        // Items keep the order in which the consolidated database set returns them.
        Vector<DatabaseItem> databaseList = new Vector<DatabaseItem>();

        setLayout(new GridBagLayout());
        add(new JLabel(labelText), new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));

        ConsolidatedDatabaseSetBO consDBSetBO = projectBO
                .getConsolidatedDatabaseSetBO();
        // The set is opened before getItems(), so that the enumeration has its contents loaded.
        consDBSetBO.open();
        Enumeration<DatabaseBO> databases = consDBSetBO.getItems();
        while (databases.hasMoreElements())
        {
            DatabaseBO databaseBO = databases.nextElement();
            databaseList.add(new DatabaseItem(databaseBO));
        }

        _databaseList = new SybList<DatabaseItem>(databaseList);
        // The listener is added before setSelectedIndex, so the initial selection also sets
        // _curDB.
        _databaseList.addListSelectionListener(this);
        int index = 0;
        // With a null name, or a name that matches nothing, the first row is selected. The match
        // is exact and case-sensitive, and the first match wins.
        if (dbName != null)
        {
            for (int i = 0; i < databaseList.size(); i++)
            {
                if (dbName.compareTo(databaseList.get(i).toString()) == 0)
                {
                    index = i;
                    break;
                }
            }
        }
        // On an empty list, index 0 is out of range and no row is selected. showDialog() handles
        // the empty case.
        _databaseList.setSelectedIndex(index);
        add(new JScrollPane(_databaseList), new GridBagConstraints(0, 1, 0, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    }

    /**
     * Show the panel in a frame.
     * 
     * @param parentWindow
     * @return the DatabaseBO the user chose, or null if he cancelled.
     */
    DatabaseBO showDialog(JFrame parentWindow)
    {
        return (showDialog(parentWindow, false));
    }

    /**
     * Show the panel in a frame.
     * 
     * @param parentWindow
     * @param forceDialog force showing a dialog, even if there is only one
     *            database
     * @return the DatabaseBO the user chose, or null if he cancelled.
     */
    DatabaseBO showDialog(JFrame parentWindow, boolean forceDialog)
    {
        // With no databases, an error is shown and null is returned without opening a dialog.
        if (_databaseList.getModel().getSize() < 1)
        {
            // There are no consolidated databases to choose from.
            Support.showError(Support
                    .getString("TESTWINDBSELECT_DLG_ERRM_NO_CONS_DB"));
            return null;
        }
        else if (!forceDialog && (_databaseList.getModel().getSize() == 1))
        {
            // No need to show the dialog if there's only one choice, return the
            // found database.
            return _databaseList.getSelectedValue()
                    .getDatabaseBO();
        }

        if (SybOptionPane.showOptionDialog(
                parentWindow,
                this,
                Support.getString("TESTWINDBSELECT_DLG_WINT_CHOOSE_CONS_DB"),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
                null, null, null) == JOptionPane.OK_OPTION)
        {
            // _curDB tracks the last list selection, which is the database chosen when OK is
            // pressed.
            return (_curDB);
        }

        return null;
    }

    /* Implement the ListSelectionListener interface */
    public void valueChanged(ListSelectionEvent e)
    {
        _curDB = _databaseList.getSelectedValue()
                .getDatabaseBO();
    }

}

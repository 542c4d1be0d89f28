/*
 * Shows a modal dialog in which the user moves monitored agents into a sorted list of task
 * recipients. showDialog builds the dialog support and a controller whose single DialogPage shows
 * a filterable agent list on the left and the recipient list on the right, with Add, Add All,
 * Remove and Remove All buttons between them. Recipients passed in as initial ones are preloaded
 * and cannot be removed. deploy() appends every recipient ID to the caller's vector.
 * AgentListModel keeps a fixed snapshot of all agents and rebuilds a filtered view each time the
 * search text changes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.searchfield.SearchField;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybOptionPane;

import welredex.ml.admin.AgentInfo;
import welredex.ml.admin.TaskRecipient;

import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DeployedTaskRecipientsDialog extends SQLAnyBaseDialogController
{
    /**
     * The boolean result is whatever render returns; the chosen recipient IDs come back only
     * through the recipients vector, which the page's deploy() appends to. The placeholder text is
     * substituted into the localized title format.
     */
    static boolean showDialog(Window window, String placeholder,
            Vector<TaskRecipient> initialRecipients, Vector<String> recipients,
            Vector<AgentInfo> monitoredAgents)
    {
        SCDialogSupport dialog = Support.createDialogSupport(window);

        DeployedTaskRecipientsDialog controller = new DeployedTaskRecipientsDialog(
                dialog, initialRecipients, recipients, monitoredAgents);
        dialog.setDialogController(controller);

        dialog.setTitle(MessageText.format(
                Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_WINT"),
                new Object[] { placeholder }));

        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setHelpButton(false);
        dialog.setModal(true);

        return dialog.render();
    }
    
    /**
     * Private, so the dialog is only built through showDialog, which also wires this controller
     * into the dialog support and sets the title and window properties.
     */
    private DeployedTaskRecipientsDialog(SCDialogSupport dialog,
            Vector<TaskRecipient> initialRips, Vector<String> newRips, Vector<AgentInfo> agents)
    {
        super(dialog, null);

        // The dialog has exactly one page, which owns all the components and the recipient
        // vectors.
        _pageControllers = new SCPageController[] { new DialogPage(dialog,
                initialRips, newRips, agents) };
    }
    
    /**
     * Release resources.
     */
    @Override
    public void releaseResources()
    {
        // Release the page controllers resources.
        super.releaseResources();
    }

    /**
     * Serves as the single action listener for the search field and all four buttons, and as the
     * selection listener for both lists, so every event routes through actionPerformed or
     * valueChanged.
     */
    private static class DialogPage extends SQLAnyBasePageController implements
            ActionListener, ListSelectionListener
    {
        DialogPage(SCDialogSupport dialog, Vector<TaskRecipient> initialRecipients,
                Vector<String> newRecipients, Vector<AgentInfo> agents)
        {
            super(dialog);

            // _newRecipients is the caller's output vector and is only written by deploy();
            // _initialRecipients is read to decide which recipients may not be removed.
            _newRecipients = newRecipients;
            _initialRecipients = initialRecipients;
            
            _agentListModel = new AgentListModel(agents);
            _agentList = new JList<>(_agentListModel);
            if (_agentListModel.getSize() > 0)
                _agentList.setSelectedIndex(0);
            _agentList.addListSelectionListener(this);

            // The recipient model holds plain agent ID strings, starting in the order the initial
            // recipients were given; later additions are placed by addAgent relative to these
            // entries.
            DefaultListModel recipientListModel = new DefaultListModel();

            for (TaskRecipient recipient : initialRecipients)
            {
                recipientListModel.addElement(recipient.getAgentID());
            }

            _recipientList = new JList<>(recipientListModel);
            if (recipientListModel.getSize() > 0)
                _recipientList.setSelectedIndex(0);
            _recipientList.addListSelectionListener(this);

            _searchField = new SearchField();
            _searchField.addActionListener(this);

            _add = new SybButton(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_BTTN_ADD"));
            _add.addActionListener(this);
            _addAll = new SybButton(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_BTTN_ADD_ALL"));
            _addAll.addActionListener(this);
            _remove = new SybButton(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_BTTN_REMOVE"));
            _remove.addActionListener(this);
            _removeAll = new SybButton(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_BTTN_REMOVE_ALL"));
            _removeAll.addActionListener(this);

            // Add and Add All share one column, so they are given the same width to line up.
            DialogUtils.makeComponentsSameWidth(new JComponent[] { _add,
                    _addAll });

            SQLAnyLabel label;
            label = new SQLAnyLabel(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_LBCM_AGENTS"));
            label.setLabelFor(_agentList);
            _panel.add(label,
                    0,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST);

            _panel.add(_searchField,
                    1,
                    0,
                    1,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.LINE_END,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST);

            // Grid columns 0 and 1 hold the agent label, search field and agent list, column 2
            // holds the add buttons, and columns 3 and 4 hold the recipient side; both lists take
            // all spare width and height.
            _panel.add(new JScrollPane(_agentList),
                    0,
                    1,
                    2,
                    2,
                    1.0,
                    1.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS);

            // Add is anchored SOUTH and Add All NORTH, each with half the vertical weight, so the
            // pair meets at the vertical middle beside the lists.
            _panel.add(_add,
                    2,
                    1,
                    1,
                    1,
                    0.0,
                    0.5,
                    GridBagConstraints.SOUTH,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            _panel.add(_addAll,
                    2,
                    2,
                    1,
                    1,
                    0.0,
                    0.5,
                    GridBagConstraints.NORTH,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            label = new SQLAnyLabel(Support.getString("REMOTETASK_ADD_RECIPIENTS_DLG_LBCM_RECIPIENTS"));
            label.setLabelFor(_recipientList);
            _panel.add(label,
                    3,
                    0,
                    2,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST);

            _panel.add(new JScrollPane(_recipientList),
                    3,
                    1,
                    2,
                    2,
                    1.0,
                    1.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS);

            _panel.add(_remove,
                    3,
                    3,
                    1,
                    1,
                    0.0,
                    0.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            // Remove All takes the spare horizontal weight so that both remove buttons stay packed
            // to the left under the recipient list.
            _panel.add(_removeAll,
                    4,
                    3,
                    1,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            // A null search text means no filter, so this fills the agent model's visible list
            // with every agent.
            _agentListModel.setSearchText(null);
        }

        /**
         * Dispose of the resources held by this object.
         */
        @Override
		public void releaseResources()
        {
            // Each component is detached from this listener before being dropped; _newRecipients
            // is left alone because it belongs to the caller.
            if (_agentList != null)
            {
                _agentList.removeListSelectionListener(this);
                _agentList = null;
            }

            if (_recipientList != null)
            {
                _recipientList.removeListSelectionListener(this);
                _recipientList = null;
            }

            if (_searchField != null)
            {
                _searchField.removeActionListener(this);
                _searchField = null;
            }

            if (_add != null)
            {
                _add.removeActionListener(this);
                _add = null;
            }

            if (_addAll != null)
            {
                _addAll.removeActionListener(this);
                _addAll = null;
            }

            if (_remove != null)
            {
                _remove.removeActionListener(this);
                _remove = null;
            }

            if (_removeAll != null)
            {
                _removeAll.removeActionListener(this);
                _removeAll = null;
            }

            _agentListModel = null;
            _initialRecipients = null;

            // Release the super classes resources.
            super.releaseResources();
        }

        /**
         * Linear scan comparing with equals, so the match is exact and case-sensitive; a null ID
         * returns false without scanning.
         */
        private boolean isInInitialRecipientList(String agentID)
        {
            boolean found = false;

            if (agentID != null)
            {
                final Iterator<TaskRecipient> it = _initialRecipients.iterator();
                while (it.hasNext() && !found)
                {
                    final TaskRecipient recipient = it.next();
                    found = recipient.getAgentID().equals(agentID);
                }
            }

            return found;
        }

        /**
         * Add needs a selected agent, Remove needs a selected recipient, and the "all" buttons
         * need a non-empty list; called after filtering and on every selection change.
         */
        public void enableComponents()
        {
            final int selIndex = _agentList.getSelectedIndex();
            _add.setEnabled(selIndex != -1);
            _addAll.setEnabled(_agentList.getModel().getSize() != 0);

            String selectedAgent = _recipientList.getSelectedValue();
            _remove.setEnabled(selectedAgent != null);
            _removeAll.setEnabled(_recipientList.getModel().getSize() != 0);
            _addAll.setEnabled(_agentListModel.getSize() > 0);

        }

        /**
         * Appends every ID in the recipient list, initial recipients included, without clearing
         * _newRecipients first, so anything already in that vector stays.
         */
        public boolean deploy()
        {
            ListModel lm = _recipientList.getModel();
            int sz = lm.getSize();

            for (int i = 0; i < sz; ++i)
            {
                _newRecipients.add(lm.getElementAt(i).toString());
            }

            return true;
        }

        /**
         * Dispatches on the identity of the event source, since one listener serves the search
         * field and all four buttons.
         */
        public void actionPerformed(ActionEvent e)
        {
            final Object source = e.getSource();

            if (source == _searchField)
            {
                String searchText = null;

                // An empty field or empty text is turned into null, which clears the filter and
                // shows all agents.
                if (!_searchField.isEmpty())
                {
                    searchText = _searchField.getText();

                    if (searchText != null && searchText.isEmpty())
                    {
                        searchText = null;
                    }
                }

                _agentListModel.setSearchText(searchText);
                // Filtering changes the agent list's size and selection, so button states are
                // refreshed.
                enableComponents();
            }
            else if (source == _add)
            {
                handleAdd();
            }
            else if (source == _addAll)
            {
                handleAddAll();
            }
            else if (source == _remove)
            {
                handleRemove();
            }
            else if (source == _removeAll)
            {
                handleRemoveAll();
            }
        }

        /**
         * Each selected visible agent is placed by addAgent, and the returned positions are then
         * selected. For example, with recipients alpha and charlie, adding bravo inserts it at 1
         * and adding delta appends it at 3.
         */
        private void handleAdd()
        {
            ListModel lmAgents = _agentList.getModel();

            int[] indices = _agentList.getSelectedIndices();

            if (indices.length > 0)
            {
                int[] newIndices = new int[indices.length];

                for (int i = 0; i < indices.length; ++i)
                {
                    // Indices refer to the filtered view, so the ID is read from the list's
                    // current model rather than from the full agent array.
                    final int newIdx = addAgent(lmAgents.getElementAt(
                            indices[i]).toString());

                    newIndices[i] = newIdx;
                }

                _recipientList.setSelectedIndices(newIndices);
                _recipientList.ensureIndexIsVisible(newIndices[newIndices.length - 1]);
                _recipientList.requestFocusInWindow();
            }

            _removeAll.setEnabled(true);
        }

        /**
         * Only agents visible under the current search text are added, because the size and
         * elements come from the filtered model.
         */
        private void handleAddAll()
        {
            int sz = _agentListModel.getSize();

            if (sz > 0)
            {
                int[] newIndices = new int[sz];

                for (int i = 0; i < sz; ++i)
                {
                    final int newIdx = addAgent(_agentListModel.getElementAt(i));
                    newIndices[i] = newIdx;
                }

                _recipientList.setSelectedIndices(newIndices);
                // The last placed index is scrolled into view, and focus moves to the recipient
                // list so the new selection is visible.
                _recipientList.ensureIndexIsVisible(newIndices[newIndices.length - 1]);
                _recipientList.requestFocusInWindow();
            }

            _removeAll.setEnabled(true);
        }

        /**
         * Walks the recipients in order. An exact match returns its index without adding a
         * duplicate. Otherwise the agent is inserted before the first entry the default-locale
         * Collator sorts after it, or appended if there is none. For example, with alpha and delta
         * present, charlie sorts after alpha and before delta, so it is inserted at 1 and 1 is
         * returned.
         */
        private int addAgent(String agent)
        {
            DefaultListModel lmRecipients = (DefaultListModel) _recipientList.getModel();

            Collator collator = Collator.getInstance();

            for (int i = 0; i < lmRecipients.getSize(); ++i)
            {
                final String r = (String) lmRecipients.getElementAt(i);

                if (r.equals(agent))
                {
                    return i;
                }
                else if (collator.compare(agent, r) < 0)
                {
                    lmRecipients.add(i, agent);
                    return i;
                }
            }

            lmRecipients.addElement(agent);
            return (lmRecipients.getSize() - 1);
        }

        /**
         * Walks backwards so each removal only shifts entries already visited. Initial recipients
         * are skipped, so any entry left afterwards is one of them and triggers the error message.
         */
        private void handleRemoveAll()
        {
            DefaultListModel lmRecipients = (DefaultListModel) _recipientList.getModel();

            for (int i = lmRecipients.getSize() - 1; i >= 0; --i)
            {
                String agent = (String) lmRecipients.get(i);

                if (!isInInitialRecipientList(agent))
                {
                    lmRecipients.removeElementAt(i);
                }
            }

            if (lmRecipients.getSize() > 0)
            {
                SybOptionPane.showMessageDialog(
                        getJDialog(),
                        Support.getString("REMOTETASK_ERRM_COULD_NOT_REMOVE_AGENTS"),
                        Support.getViewerName(), JOptionPane.ERROR_MESSAGE);
            }

            // Whatever remains cannot be removed, so Remove All is disabled even if the list is
            // not empty.
            _removeAll.setEnabled(false);
        }

        /**
         * Selected indices are visited from last to first so that removing one entry does not
         * shift the indices still to be processed. For example, with indices 1 and 3, entry 3 goes
         * first and 1 still points to the same item.
         */
        private void handleRemove()
        {
            boolean couldNotRemove = false;

            int[] indices = _recipientList.getSelectedIndices();
            DefaultListModel lmRecipients = (DefaultListModel) _recipientList.getModel();

            for (int i = indices.length - 1; i >= 0; --i)
            {
                String agent = (String) lmRecipients.get(indices[i]);

                if (agent != null)
                {
                    // Initial recipients stay in the list; the message is shown once after the
                    // loop, however many of them were selected.
                    if (isInInitialRecipientList(agent))
                    {
                        couldNotRemove = true;
                    }
                    else
                    {
                        lmRecipients.remove(indices[i]);
                    }
                }
            }

            if (couldNotRemove)
            {
                SybOptionPane.showMessageDialog(
                        getJDialog(),
                        Support.getString("REMOTETASK_ERRM_COULD_NOT_REMOVE_AGENTS"),
                        Support.getViewerName(), JOptionPane.ERROR_MESSAGE);
            }

            // Unlike handleRemoveAll, the button stays enabled while any entry remains, including
            // entries that cannot be removed.
            _removeAll.setEnabled(lmRecipients.getSize() != 0);
        }

        /**
         * A selection change in either list can change which buttons apply, so all of them are
         * re-evaluated.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            enableComponents();
        }

        /**
         * Model of the agent list, which holds the filtered view of the agent snapshot.
         */
        private AgentListModel _agentListModel;
        private JList<String>  _agentList;
        private JList<String>  _recipientList;

        private SybButton      _add;
        private SybButton      _addAll;
        private SybButton      _remove;
        private SybButton      _removeAll;

        private SearchField    _searchField;

        /**
         * The caller's output vector and the recipients that were already set when the dialog
         * opened.
         */
        private Vector<String>       _newRecipients;
        private Vector<TaskRecipient> _initialRecipients;
    }

    /**
     * Holds every agent given at construction and exposes only those whose ID matches the current
     * search text, returning IDs as list elements.
     */
    private static class AgentListModel extends AbstractListModel<String>
    {
        //
        // Data
        //

        /**
         * All The Agents.
         */
        private AgentInfo[] _agent;

        /**
         * The visible Agents.
         */
        private ArrayList<AgentInfo> _visibleAgents;

        //
        // Interface
        //

        /**
         * Constructor.
         * 
         * @param agents
         *            The agents to list.
         */
        AgentListModel(Vector<AgentInfo> agents)
        {
            super();

            // The vector is copied into an array of exactly its size, so later changes to the
            // caller's vector do not affect the model.
            _agent = new AgentInfo[agents.size()];
            agents.toArray(_agent);

            // The visible list stays empty until setSearchText is first called.
            _visibleAgents = new ArrayList<AgentInfo>();
        }

        /**
         * Set the text used to filter the agents.
         * 
         * @param searchText
         *            The text used to filter the agents.
         */
        void setSearchText(String searchText)
        {
            Pattern rgx = null;

            if (searchText != null)
            {
                // Quoting makes the text match literally, and the case-insensitive flag ignores
                // letter case, so "ab.c" finds "XAB.C1" but not "abxc". The match may occur
                // anywhere in the ID.
                rgx = Pattern.compile("(?i)" + Pattern.quote(searchText));
            }

            // The old size is captured before clearing so the change in row count can be reported
            // to listeners.
            int oldVisibleSize = _visibleAgents.size();
            _visibleAgents.clear();

            for (int i = 0; i < _agent.length; i++)
            {
                if (rgx == null || rgx.matcher(_agent[i].getID()).find())
                {
                    _visibleAgents.add(_agent[i]);
                }
            }

            int currentVisibleSize = _visibleAgents.size();

            // A shrink reports the dropped tail and a growth reports the new tail. The shared
            // leading rows are then reported as changed, because their contents may differ. For
            // example, going from 5 rows to 2 fires removal of rows 2 to 4.
            if (currentVisibleSize < oldVisibleSize)
            {
                fireIntervalRemoved(this, currentVisibleSize,
                        oldVisibleSize - 1);
            }
            else if (currentVisibleSize > oldVisibleSize)
            {
                fireIntervalAdded(this, oldVisibleSize, currentVisibleSize - 1);
            }

            if (currentVisibleSize > 0)
            {
                fireContentsChanged(this, 0, currentVisibleSize);
            }
        }

        //
        // Implementation of ListModel
        //

        public int getSize()
        {
            // The size is that of the filtered view, not of the full agent array.
            return _visibleAgents.size();
        }

        public String getElementAt(int index)
        {
            // Index is into the filtered view; the element shown and returned is the agent's ID
            // string.
            AgentInfo agent = _visibleAgents.get(index);
            return agent.getID();
        }
    }
}

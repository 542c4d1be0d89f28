/*
 * Shows a query's graphical access plan in a document-modal dialog, optionally with virtual
 * indexes built so the plan reflects candidate indexes. create builds the dialog, whose
 * constructor prepares virtual indexes and starts the plan load; setVisible then blocks until
 * Escape or Enter hides the dialog, after which destroy drops the virtual indexes and removes the
 * plan. The inner panel swaps between a text area holding status or error text and an
 * AccessPlanViewer, and its button toggles virtual-index mode by dropping, recreating and
 * re-rendering in that order. Mouse events only pin the panel's preferred size to its current
 * size.
 */
package com.sybase.indexConsultant;

import com.sybase.asa.planview.AccessPlanViewer;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTextArea;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class IndexWizardPlanViewer extends JDialog implements MouseListener, ActionListener {

	private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
	
    private IndexTunerPlanViewerPanel _planViewer;
    private boolean _hasCompleted;
    private IxtAnalysis _analysis;
	private String _queryText;
	private int _loggingSession;
	private long _queryID;
    private boolean _useVirt;
    private boolean _virtualIndexAllowed;
    private Vector<String> _dropIndexes;
    private Connection _conn;
    private IndexWizardPlanViewer _indexPlanViewer;

    
    /**
     * Because the dialog is modal, setVisible returns only after the dialog is hidden, so destroy
     * always runs after the user closes it.
     */
    static void create(JDialog owner, String queryText, 
                int loggingSession, long queryID,
                IxtAnalysis analysis, boolean useVirt, 
                boolean virtualIndexAllowed, Connection conn) {

        IndexWizardPlanViewer viewer = new IndexWizardPlanViewer(
                owner, queryText, loggingSession, queryID, analysis,
                useVirt, virtualIndexAllowed, conn);
        viewer.setVisible(true);
        viewer.destroy();
    }

    /**
     * Removes the rendered plan only once the worker has finished, then drops any virtual indexes
     * when in virtual mode and unregisters the mouse listener.
     */
    public void destroy() {
        // Remove the access plan from the panel.
        if (_hasCompleted) {
            _planViewer.removeAccessPlan();
        }
        removeVirtualIndex();
        removeMouseListener(this);
    }

	private IndexWizardPlanViewer(JDialog parent, String queryText, 
			                  int loggingSession, long queryID,
			                  IxtAnalysis analysis, boolean useVirt, 
                              boolean virtualIndexAllowed, Connection conn) {
		super(parent, ModalityType.DOCUMENT_MODAL);

        this.addMouseListener(this);
        // Self-reference for the anonymous worker, where this would mean the worker instead of the
        // dialog.
        this._indexPlanViewer = this;
        
        this._virtualIndexAllowed = virtualIndexAllowed;
		this._useVirt = useVirt;
		this._queryText = queryText;
		this._loggingSession = loggingSession;
		this._queryID = queryID;
		this._analysis = analysis;
		this._hasCompleted = false;

		this._planViewer = new IndexTunerPlanViewerPanel(this);
		this._conn = conn;


		setTitle(IxtDriver.getI18NMessage("PLAN_VIEWER"));

		getContentPane().add(_planViewer);

        // Escape and Enter, both on key release, send the same command to actionPerformed, which
        // only hides the dialog.
        getRootPane().registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.
                getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.
                getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        
		// Packing and positioning happen before virtual indexes are created and the worker starts,
		// so the dialog has its size and place before loading begins.
		pack();
		setLocationRelativeTo(parent);
        prepareVirtualIndex();
        displayPlan();
	}

	public void actionPerformed(ActionEvent e) {
        setVisible(false);
	}

    /**
     * Does nothing unless in virtual mode. It expects at least one query result and takes the text
     * of the first, asks the analysis which candidate indexes that query uses, and keeps the names
     * returned by createVirtualIndexes in _dropIndexes so they can be dropped later. On
     * SQLException the error is shown and whatever _dropIndexes holds is dropped, with errors from
     * that cleanup ignored.
     */
    private void prepareVirtualIndex() {
        IxtIndex ix;
        Vector<String> columns = null;
        Vector usedIndexTableNames = null;
        String queryText = null;
        
        if (!_useVirt)
            return;
        
        try {
            columns = new Vector<String>();
            // get the query text for this plan
            queryText = _analysis.getQueryResults().
                    elementAt(0).getText();
            // create virtual indexes for the candidate indexes this query uses
            usedIndexTableNames = _analysis.getIndexesUsed(queryText);
            for (int x = 0; x < usedIndexTableNames.size(); x++) {
                ix = (IxtIndex) usedIndexTableNames.elementAt(x);
                // Element x of columns matches index x, e.g. a clustered index followed by a plain
                // one gives ["CLUSTERED", ""].
                columns.add(ix.isClustered() ? "CLUSTERED" : "");
            }
            _dropIndexes = _analysis.
                createVirtualIndexes(usedIndexTableNames, columns, 0);
        } catch (SQLException e) {
            try {
                IndexWizard.handleError(e, _indexPlanViewer);
                _analysis.dropVirtualIndexes(_dropIndexes);
            } catch (SQLException doNotCare) {}
        }
    }

    /**
     * Drops the names recorded by the last prepareVirtualIndex; any SQL error is ignored.
     */
    private void removeVirtualIndex() {
        if (_useVirt) {
            try {
                _analysis.dropVirtualIndexes(_dropIndexes);
            } catch (SQLException doNotCare) {}
        }
    }

	private void displayPlan() {
		_planViewer.startWorker();
		_planViewer.setFocusable(true);
	}

    private JScrollPane makeScrollPane(JComponent component) {
        return new JScrollPane(component);
    }
    
	/**
	 * Grid row 1 holds the loading label while a load runs, row 2 holds either the text area or
	 * the plan viewer, and row 3 holds the toggle button between struts.
	 */
	class IndexTunerPlanViewerPanel extends JPanel implements ActionListener {
		AccessPlanViewer accessPlan = null;
        SybLabel statusLabel;
        SybTextArea tempText;
		private SwingWorker worker;
		SybButton showPlanButton;
		JScrollPane scrollPane;
        IndexTunerPlanViewerPanel _indexTunerPlanViewer;

        
		IndexTunerPlanViewerPanel(IndexWizardPlanViewer owner) {
			final int strutWidth = 100;

			setLayout(new GridBagLayout());

            _indexTunerPlanViewer = this;
            
			statusLabel = new SybLabel(IxtDriver.getI18NMessage("LOADING_PLAN"));
			tempText = new SybTextArea(IxtDriver.getI18NMessage("WORKING"));
            tempText.setEditable(false);
            scrollPane = IndexWizardPlanViewer.this.makeScrollPane(tempText);
			IndexWizard.addComponent(this, scrollPane, 0, 2, 0, 1, 0.0, 1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH, 
                             IndexWizard.INSETS, 0, 0);

			showPlanButton = new SybButton(IxtDriver.getI18NMessage(
                                        "SHOW_PLAN_WITHOUT_INDEX"));
			showPlanButton.addActionListener(this);
			setPlanLabel();

            IndexWizard.addComponent(this, Box.createGlue(), 0, 3, 1, 1, 0.5, 0.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             IndexWizard.INSETS_NONE, 0, 0);
			// The toggle button is only added when virtual indexes are allowed, so otherwise the
			// mode can never be switched.
			if (_virtualIndexAllowed) {
                IndexWizard.addComponent(this, Box.createHorizontalStrut(strutWidth), 0, 3, 1, 1, 5.0, 0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    IndexWizard.INSETS_NONE, 0, 0);

                IndexWizard.addComponent(this, showPlanButton, 1, 3, 1, 1, 0.1, 0.0,
                                 GridBagConstraints.EAST,
                                 GridBagConstraints.NONE,
                                 IndexWizard.INSETS, 0, 0);

                IndexWizard.addComponent(this, Box.createHorizontalStrut(strutWidth), 3, 3, 1, 1, 5.0, 0.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL,
                                 IndexWizard.INSETS_NONE, 0, 0);
			}

			setPreferredSize(new Dimension(500, 450));
		}

		/**
		 * The button text names the action a click will take: removing the virtual index in
		 * virtual mode, showing it otherwise.
		 */
		void setPlanLabel() {
			if (_useVirt) {
				showPlanButton.setText(IxtDriver.getI18NMessage("REMOVE_VIRT_INDEX"));
			} else {
				showPlanButton.setText(IxtDriver.getI18NMessage("SHOW_VIRT_INDEX"));
			}
		}

		/**
		 * Puts the text area back in row 2, showing whatever message was last set in it.
		 */
		void removeAccessPlan() {
			if (accessPlan != null) {
				remove(accessPlan);
                accessPlan = null;
            }
            IndexWizard.addComponent(this, scrollPane, 0, 2, 0, 1, 0.0, 1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH, IndexWizard.INSETS, 0, 0);
		}

		/**
		 * Expects accessPlan to be set; it takes the text area's place in row 2.
		 */
		void displayAccessPlan() {
            remove(scrollPane);
            IndexWizard.addComponent(this, accessPlan, 0, 2, 0, 1, 0.0, 1.0,
                             GridBagConstraints.CENTER,
                             GridBagConstraints.BOTH, IndexWizard.INSETS, 0, 0);
		}
		
		/**
		 * construct shows wait cursors and the loading label, then fetches and renders the plan;
		 * finished restores the cursors, removes the label and sets _hasCompleted so destroy knows
		 * a plan may be in the panel.
		 */
		void startWorker() {
			worker = new SwingWorker(1, false) {
				public Object construct() {
					_indexPlanViewer.setCursor(
                        new Cursor(Cursor.WAIT_CURSOR));
					_planViewer.setCursor(
                        new Cursor(Cursor.WAIT_CURSOR));
            		IndexWizard.addComponent(_indexTunerPlanViewer, statusLabel, 0, 1, 0, 1, 1.0, 0.0,
                		             GridBagConstraints.WEST, 
                                   GridBagConstraints.BOTH,
                                   IndexWizard.INSETS, 0, 0);
					pack();
                    repaint();
					displayGraphicalPlan();
					return null;
				}

				public void finished() {
					setFocusable(true);
					_indexPlanViewer.setCursor(
                        new Cursor(Cursor.DEFAULT_CURSOR));
					_planViewer.setCursor(
                        new Cursor(Cursor.DEFAULT_CURSOR));
					_indexTunerPlanViewer.remove(statusLabel);
                    pack();
                    repaint();
					_hasCompleted = true;
				}
			};
			worker.start();
		}

        /**
         * Disables the button so no second toggle starts during a load. A null query text or an
         * SQLException both leave plan null and show the error message; otherwise the lines are
         * joined and parsed by a fresh viewer, which is discarded with the same error message if
         * parsing fails.
         */
        public void displayGraphicalPlan() {
            Vector<String> plan = null;
            
            showPlanButton.setEnabled(false);

            try {
				if (_queryText != null) {
					plan = _analysis.getPlan(_queryText, _loggingSession, _queryID);
				}
            } catch (SQLException ex) {
                plan = null;
            }

            if (plan == null) {
                tempText.setText(IxtDriver.getI18NMessage(
                    "ERROR_PLAN_OBTAINABLE"));
            } else {
                // join the plan lines into its string representation
                StringBuffer planBuffer = new StringBuffer(256);
                int planSize = plan.size();

                // Newlines go only between lines, e.g. ["a","b","c"] becomes "a\nb\nc" with no
                // trailing newline.
                for (int x = 0; x < planSize; x++) {
                    if (x > 0) {
                        planBuffer.append("\n");
                    }
                    planBuffer.append(
                        plan.elementAt(x).toString());
                }

                // Clears an earlier viewer so only one ever occupies row 2.
                if (accessPlan != null) {
                    removeAccessPlan();
                }

                accessPlan = new AccessPlanViewer();

                if (accessPlan.setPlan(new StringReader(
                    planBuffer.toString())) == true) 
                {
                    try {
                        accessPlan.requestFocus();
                        displayAccessPlan();
                    } catch (Exception e) {}
                } else {
                    accessPlan = null;
                    tempText.setText(IxtDriver.getI18NMessage(
                        "ERROR_PLAN_OBTAINABLE"));
                }
            }
            setPlanLabel();
            showPlanButton.setEnabled(true);
        }

		/**
		 * Drops the current mode's indexes before flipping the mode, then creates the indexes for
		 * the new mode before reloading, so the plan reflects exactly one configuration.
		 */
		private void switchGraphicalPlan() {
			removeAccessPlan();
            removeVirtualIndex();
            // true becomes false; false becomes true only when virtual indexes are allowed,
            // otherwise it stays false.
            _useVirt = !_useVirt && _virtualIndexAllowed;
            prepareVirtualIndex();
			startWorker();
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == showPlanButton) {
                switchGraphicalPlan();
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
        setSize();
	}
	
	public void mouseEntered(MouseEvent e) {
        setSize();
	}
	
	public void mouseExited(MouseEvent e) {
        setSize();
	}
	
	public void mousePressed(MouseEvent e) {
        setSize();
	}
	
	public void mouseReleased(MouseEvent e) {
        setSize();
	}
    
    /**
     * Pinning the preferred size to the current size makes a later pack keep a user-resized dialog
     * instead of returning to the 500 by 450 starting size.
     */
    private void setSize() {
        _planViewer.setPreferredSize(_planViewer.getSize());
    }
}

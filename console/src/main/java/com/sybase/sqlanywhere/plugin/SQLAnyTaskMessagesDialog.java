/*
 * Builds one page with a progress bar, task and status labels, a read-only message area, the
 * auto-close check box and a Cancel/Close button, and installs it in the base task dialog. The
 * tasks report through setTaskName, addMessage, setProgress and setStatus. Each of these hands its
 * UI change to the Swing event thread with invokeLater, whatever thread calls it. The auto-close
 * flag is shared: the page's check box writes it and the profile, and shouldDisplay on the outer
 * dialog reads it. finish relabels the button before the base class finishes.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Runs tasks while a dialog shows their progress and the messages they report. When the tasks are
 * done the dialog closes by itself if "close when completed" is checked; else it stays open, so
 * the messages can be read, until Close is pressed. The check box's state is kept in the profile
 * under the given key.
 */
public class SQLAnyTaskMessagesDialog extends SQLAnyBaseTaskDialog {

    private final SCProfile _profile;

    private final String _autoCloseKey;

    private boolean _autoClose;

    /**
     * @param profile where the state of "close when completed" is kept
     * @param autoCloseKey the profile key of that state
     * @param parent the parent window
     * @param title the title of the dialog
     * @param tasks the tasks to run, in order
     */
    public SQLAnyTaskMessagesDialog(SCProfile profile, String autoCloseKey, JDialog parent, String title,
                                    SQLAnyBaseTask<?, ?>[] tasks) {
        super(parent, title, tasks);
        _profile = profile;
        _autoCloseKey = autoCloseKey;
        // The stored preference defaults to true, so until the user unchecks the box the dialog
        // closes itself when the tasks are done.
        _autoClose = SQLAnySupport.getBooleanPreference(profile, autoCloseKey, true);
        // The page must be built after _autoClose is read, because its constructor sets the check
        // box from that field.
        setPage(new MessagesPage(_dialogSupport));
    }

    /**
     * The dialog stays up after the tasks end unless it closes itself when completed.
     */
    @Override
    protected boolean shouldDisplay() {
        // The flag is read at each call, so toggling the box while the tasks run still decides
        // whether the dialog stays at the end.
        return super.shouldDisplay() || !_autoClose;
    }

    private class MessagesPage extends SQLAnyBaseTaskDialogPage implements ActionListener {
        private final JProgressBar _progressBar;
        private final SQLAnyLabel _taskLabel;
        private final SQLAnyLabel _statusLabel;
        private final SQLAnyTextArea _messagesTextArea;
        private final SybCheckBox _autoCloseCheckBox;
        private final SybButton _cancelCloseButton;

        MessagesPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);

            _progressBar = new JProgressBar();
            _progressBar.setStringPainted(true);
            // The width is fixed at 400 pixels, while the height stays the look and feel's
            // preferred height.
            _progressBar.setPreferredSize(new Dimension(400, _progressBar.getPreferredSize().height));
            _taskLabel = new SQLAnyLabel();
            _statusLabel = new SQLAnyLabel();
            SQLAnyLabel messagesLabel = new SQLAnyLabel(SQLAnySupport.getString("TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES"));
            // The area is 10 rows by 50 columns; it is read-only because it only collects the
            // tasks' messages.
            _messagesTextArea = new SQLAnyTextArea(10, 50);
            _messagesTextArea.setEditable(false);
            messagesLabel.setLabelFor(_messagesTextArea);
            _autoCloseCheckBox = new SybCheckBox(SQLAnySupport.getString("TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED"));
            _autoCloseCheckBox.setSelected(_autoClose);
            _cancelCloseButton = new SybButton(SQLAnySupport.getString("BTTN_CANCEL"));

            // Rows 0 to 4 hold the bar, the two labels, the messages label and the messages area.
            // Only the scroll pane of the messages area gets weight 1.0 both ways and fills BOTH,
            // so it alone grows when the dialog is resized.
            _panel.add(_progressBar, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_taskLabel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_statusLabel, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(messagesLabel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_messagesTextArea.getScrollPane(), 0, 4, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            // The check box and the button share row 5: the check box at the left, the button
            // anchored EAST.
            _panel.add(_autoCloseCheckBox, 0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_cancelCloseButton, 1, 5, 0, 1, 0.0, 0.0, GridBagConstraints.EAST,
                       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            // One listener serves both controls; actionPerformed tells them apart by the event
            // source.
            _autoCloseCheckBox.addActionListener(this);
            _cancelCloseButton.addActionListener(this);
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            if (source == _autoCloseCheckBox) {
                // The shared flag and the profile are updated at each click, so the choice is kept
                // even if the dialog is then cancelled.
                _autoClose = _autoCloseCheckBox.isSelected();
                SQLAnySupport.setBooleanPreference(_profile, _autoCloseKey, _autoClose);
            } else if (source == _cancelCloseButton) {
                // The button calls the outer dialog's close() both while the tasks run and after
                // they end; only its label changes, in finish().
                SQLAnyTaskMessagesDialog.this.close();
            }
        }

        @Override
        public void releaseResources() {
            // The listeners are removed before the base class releases its resources, so the
            // controls stop referring to this page.
            _autoCloseCheckBox.removeActionListener(this);
            _cancelCloseButton.removeActionListener(this);
            super.releaseResources();
        }

        @Override
        protected void finish() {
            // From here on the same button reads Close instead of Cancel.
            _cancelCloseButton.setText(SQLAnySupport.getString("BTTN_CLOSE"));
            super.finish();
        }

        @Override
        public void setTaskName(final String taskName) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _taskLabel.setText(taskName);
                }
            });
        }

        @Override
        public void addMessage(final String message) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // A newline goes only between messages, so there is no leading blank line:
                    // messages "A" then "B" give "A\nB".
                    if (_messagesTextArea.getDocument().getLength() > 0) {
                        _messagesTextArea.append("\n");
                    }
                    _messagesTextArea.append(message);
                }
            });
        }

        @Override
        public void setProgress(final double progress) {
            // Progress is taken as the fraction of the current task done, added to the completed
            // tasks. For example, 3 tasks with 1 completed and progress 0.5 give round(1.5 * 100 /
            // 3) = 50. The percent is computed on the calling thread and captured, so later
            // changes to the counts don't alter it.
            final int percent = (int) Math.round(((progress + numCompletedTasks()) * 100) / numTasks());
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _progressBar.setValue(percent);
                    // The bar's text is the SUBT_PERCENTAGE string with the percent as its only
                    // argument.
                    _progressBar.setString(MessageText.format(SQLAnySupport.getString("SUBT_PERCENTAGE"),
                                                              new Object[] { String.valueOf(percent) }));
                }
            });
        }

        @Override
        public void setStatus(final String status) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    _statusLabel.setText(status);
                }
            });
        }
    }
}

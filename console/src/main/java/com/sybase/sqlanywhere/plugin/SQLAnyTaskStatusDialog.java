/*
 * Shows the progress of tasks run through the base task dialog: a percentage bar, a pulsing
 * animation, a status line, a current-task row when there is more than one task, and an optional
 * Cancel button. The dialog constructor passes its tasks to the base class and then builds the
 * inner page, whose constructor lays out the components, registers the Cancel listener and calls
 * start(). start() creates a 100 ms Swing timer that drives the pulse animation and then calls the
 * base start(). Progress, status and task-name updates are each posted to the Swing event thread
 * with invokeLater. close() and finish() stop the timer, and finish() also releases the page's
 * listeners.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPulseLabel;
import com.sybase.util.SybButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Represents the dialog which displays status information while tasks are
 * being executed.
 */
public class SQLAnyTaskStatusDialog extends SQLAnyBaseTaskDialog {

    /**
     * Constructs a {@code SQLAnyTaskStatusDialog}. The dialog will allow the
     * process to be cancelled.
     *
     * @param owner The parent window.
     * @param title The title of the dialog.
     * @param tasks The tasks to run.
     */
    public SQLAnyTaskStatusDialog(Window owner, String title, final SQLAnyBaseTask<?, ?>... tasks) {
        // Defaults to a cancellable dialog.
        this(owner, title, true, tasks);
    }

    /**
     * Constructs a {@code SQLAnyTaskStatusDialog}.
     *
     * @param owner The parent window.
     * @param title The title of the dialog.
     * @param cancelAllowed {@code true} if the process should be cancellable,
     *            else {@code false}.
     * @param tasks The tasks to run.
     */
    public SQLAnyTaskStatusDialog(Window owner, String title, final boolean cancelAllowed, final SQLAnyBaseTask<?, ?>... tasks) {
        // The base constructor must run first, because the page built on the next line reads
        // numTasks() and _dialogSupport in its own constructor.
        super(owner, title, tasks);
        setPage(new SQLAnyTaskStatusDialogPage(_dialogSupport, cancelAllowed));
    }

    /* ***************************************************************
     * Inner classes representing the page of the dialog.
     * ***************************************************************/

    /**
     * Represents the page showing the progress of the running tasks.
     */
    private class SQLAnyTaskStatusDialogPage extends SQLAnyBaseTaskDialogPage implements ActionListener {

        /**
         * Components that exist only in some configurations stay null otherwise: taskTextLabel and
         * taskLabel exist only for more than one task, and cancelCloseButton exists only when
         * cancelling is allowed.
         */
        private JProgressBar statusProgressBar;
        private SQLAnyPulseLabel pulseLabel;
        private SQLAnyLabel taskTextLabel;
        private SQLAnyLabel taskLabel;
        private SQLAnyLabel statusLabel;
        private SybButton cancelCloseButton;
        /**
         * Created in start(). It fires every 100 ms on the Swing event thread and is only used to
         * advance the pulse animation.
         */
        private Timer _timer;
        private final boolean _cancelAllowed;
        /**
         * Guards start() so that repeated calls do not create a second timer or call the base
         * start() twice.
         */
        private boolean _started = false;

        private SQLAnyTaskStatusDialogPage(final SCDialogSupport dialogSupport, final boolean cancelClose) {
            super(dialogSupport);
            _cancelAllowed = cancelClose;

            statusProgressBar = new JProgressBar();
            statusProgressBar.setStringPainted(true);
            statusProgressBar.setPreferredSize(new Dimension(350, statusProgressBar.getPreferredSize().height));
            // A single task needs no task-name row. setTaskName applies the same test, so it never
            // touches the null taskLabel.
            if (numTasks() > 1) {
                taskTextLabel = new SQLAnyLabel(SQLAnySupport.getString("LABC_TASK"));
                taskLabel = new SQLAnyLabel();
            }
            statusLabel = new SQLAnyLabel();

            pulseLabel = new SQLAnyPulseLabel();

            if (_cancelAllowed) {
                cancelCloseButton = new SybButton(SQLAnySupport.getString("BTTN_CANCEL"));
            }

            // Rows run top to bottom: the progress bar, then the optional task row, then the pulse
            // icon beside the status text, then the optional button.
            _panel.add(statusProgressBar, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            if (numTasks() > 1) {
                _panel.add(taskTextLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
                _panel.add(taskLabel, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            }
            _panel.add(pulseLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(statusLabel, 1, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            if (_cancelAllowed) {
                _panel.add(cancelCloseButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            }

            // The Cancel listener is attached before start(), so the button is live as soon as
            // work begins.
            _init();
            start();
        }

        /* ***************************************************************
         * Implementations of ActionListener
         * ***************************************************************/

        /**
         * ActionListener implementation.
         *
         * @param event The action event to be processed.
         */
        @Override
        public void actionPerformed(final ActionEvent event) {
            final Object source = event.getSource();

            // Timer ticks only animate. The button check also requires _cancelAllowed, because
            // without it the button was never created.
            if (source == _timer) {
                _tick();
            } else if (_cancelAllowed && source == cancelCloseButton) {
                SQLAnyTaskStatusDialog.this.close();
            }
        }

        /* ***************************************************************
         * Overrides of methods from SQLAnyBaseTaskDialogPage
         * ***************************************************************/

        /**
         * Releases resources held by this page, e.g. listeners.
         */
        @Override
        public void releaseResources() {
            // The listener exists only when the button was created in the constructor.
            if (_cancelAllowed) {
                cancelCloseButton.removeActionListener(this);
            }
            super.releaseResources();
        }

        @Override
        protected void close() {
            super.close();
            _started = false;
            // _timer is non-null here, because the constructor always calls start().
            _timer.stop();
        }

        @Override
        protected void finish() {
            // The timer is stopped before the base finish() so the animation halts first.
            // Listeners are released last.
            _timer.stop();
            _started = false;
            super.finish();
            releaseResources();
        }

        @Override
        protected void start() {
            if (!_started) {
                // A new timer is built on each fresh start, and _started is set only after the
                // base start() returns.
                _timer = new Timer(100, this);
                _timer.start();
                super.start();
                _started = true;
            }
        }

        /* ***************************************************************
         * Methods used internally.
         * ***************************************************************/

        /**
         * Initializes this page.
         */
        private void _init() {
            if (_cancelAllowed) {
                cancelCloseButton.addActionListener(this);
            }
        }

        /**
         * Animates the pulse label.
         */
        private void _tick() {
            // Any failure while drawing a frame is swallowed, so a bad frame cannot stop the
            // timer's callbacks.
            try {
                pulseLabel.nextImage();
            } catch (final Throwable e) {
            }
        }

        /* ***************************************************************
         * Implementations of SQLAnyBaseTaskDialogPage methods
         * ***************************************************************/
        @Override
        public void addMessage(String message) {
            // Messages are not shown on this page.
        }

        @Override
        public void setProgress(final double progress) {
            // The overall percentage treats each task as an equal share and adds the current
            // task's fraction to the tasks already completed. For example, with 3 tasks, 1
            // completed and progress 0.5, the result is (1.5 × 100) / 3 = 50.
            final int roundedPercent = (int)Math.round(((progress + numCompletedTasks()) * 100) / (double)numTasks());

            // The value is computed on the caller's thread, while the Swing components are changed
            // only on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        statusProgressBar.setValue(roundedPercent);
                        statusProgressBar.setString(MessageText.format(SQLAnySupport.getString("SUBT_PERCENTAGE"),
                                                                       new Object[] { String.valueOf(roundedPercent) }));
                    } catch(final Throwable e) {
                    } // Ignored
                }
            });
        }

        @Override
        public void setStatus(final String status) {
            // Status text is applied later on the event thread, so several calls in a row appear
            // in call order.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        statusLabel.setText(status);
                    } catch(final Throwable e) {
                    } // Ignored
                }
            });
        }

        @Override
        public void setTaskName(final String task) {
            // With one task there is no task row, so the update is skipped entirely.
            if (numTasks() > 1) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            taskLabel.setText(task);
                            // The task name also replaces the status line until the next setStatus
                            // call overwrites it.
                            statusLabel.setText(task);
                        } catch(final Throwable e) {
                        } // Ignored
                    }
                });
            }
        }
    }
}

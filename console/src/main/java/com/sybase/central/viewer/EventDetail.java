/*
 * A modal dialog that shows one log entry of the parent LogViewer: date, time, source, type, title
 * and message in a read-only editor, with buttons to close or step to the previous or next entry.
 * create builds the form and must run before setLogEntry, which fills the fields, records the row
 * and enables the stepping buttons. Sizes are given in dialog units and turned into pixels from
 * the dialog's font. Closing, the Close button and Escape only hide the dialog, so one instance
 * can be reused; destroy disposes it.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCLogEntry;
import com.sybase.central.editor.PlainParser;
import com.sybase.central.editor.SCEditor;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

class EventDetail extends JDialog implements ActionListener,
        WindowListener {
    private SybLabel m_datelabel = new SybLabel();

    private SybLabel m_date = new SybLabel();

    private SybLabel m_timelabel = new SybLabel();

    private SybLabel m_time = new SybLabel();

    private SybLabel m_sourcelabel = new SybLabel();

    private SybLabel m_source = new SybLabel();

    private SybLabel m_typelabel = new SybLabel();

    private SybLabel m_type = new SybLabel();

    private SybLabel m_titlelabel = new SybLabel();

    private SybButton m_closebutton = new SybButton();

    private SybButton m_previousbutton = new SybButton();

    private SybButton m_nextbutton = new SybButton();

    /**
     * Index of the shown entry in the parent's rows; setLogEntry sets it and the stepping buttons
     * read it.
     */
    private int m_row = 0;

    /**
     * The frame passed to the constructor, cast to LogViewer; it supplies entries, icons, the row
     * count and row selection.
     */
    private LogViewer m_parent = null;

    private SCEditor m_sceditor = null;

    private ScjSession _session = null;

    // dialog units to pixels converter
    private Rectangle DURectangle(int x, int y, int width, int height) {
        // Horizontal unit is the average letter width (integer division, then double) over 4,
        // vertical unit half the font height over 4. With 7-pixel letters and 16-pixel height, x
        // 37 gives round(7*37/4)=65 and y 100 gives round(8*100/4)=200. If no font metrics exist,
        // both factors are 0 and the rectangle is all zeros.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        FontMetrics fm = this.getFontMetrics(this.getFont());
        double width4digit = (fm != null) ? (fm
                .stringWidth(alphabet) / alphabet.length()) : 0;
        double width1digit = (fm != null) ? ((double) fm
                .getHeight() / 2) : 0;

        Rectangle rec = new Rectangle(
                (int) Math.round(width4digit * x / 4),
                (int) Math.round(width1digit * y / 4),
                (int) Math.round(width4digit * width / 4),
                (int) Math.round(width1digit * height / 4));
        return rec;
    }

    private void DUPositionComponent(Component comp, int x, int y,
            int width, int height, Insets insets) {
        Rectangle rec = DURectangle(x, y, width, height);

        // A child is moved inside the container's left and top insets, while the dialog itself
        // only grows by the bottom inset; the dialog takes both branches' conditions only through
        // the comp == this test.
        if (comp != this && insets != null) {
            rec.x += insets.left;
            rec.y += insets.top;
        }

        if (comp == this && insets != null && insets.bottom > 0) {
            rec.height += insets.bottom;
        }

        comp.setBounds(rec);
    }

    private boolean createTheForm() throws Exception {
        GridBagConstraints componentConstraints;
        AbstractAction action;
        KeyStroke keystroke;
        JPanel panel1;
        GridBagLayout gb;
        JPanel panel;
        FlowLayout fl1;
        JScrollPane scrollPane;
        boolean initialized = true;
        Container cont;
        BorderLayout bl;
        JSeparator separator;

        action = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                setVisible(false);
            }
        };
        keystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        setTitle(_session.getString("STR_LOGVIEWER_EVENTDETAIL"));
        setResizable(true);
        cont = getContentPane();
        // Makes the dialog displayable before its font metrics are read by DUPositionComponent
        // further down.
        addNotify();
        bl = new BorderLayout();
        cont.setLayout(bl);
        bl.setHgap(5);
        bl.setVgap(5);

        // NORTH component
        panel1 = new JPanel();
        // Components are added now and given constraints later; GridBagLayout looks them up only
        // when it lays out, so the order does not matter.
        panel1.setLayout(gb = new GridBagLayout());
        cont.add(panel1, BorderLayout.NORTH);
        panel1.add(m_datelabel);
        panel1.add(m_date);
        panel1.add(m_timelabel);
        panel1.add(m_time);
        panel1.add(m_sourcelabel);
        panel1.add(m_source);
        panel1.add(m_typelabel);
        panel1.add(m_type);

        // CENTER component
        JPanel pnl2 = new JPanel();
        GridBagLayout gb2 = new GridBagLayout();

        pnl2.setLayout(gb2);
        cont.add(pnl2, BorderLayout.CENTER);
        pnl2.add(m_titlelabel);
        scrollPane = new JScrollPane();
        pnl2.add(scrollPane);

        // SOUTH component
        panel = new JPanel();
        fl1 = new FlowLayout();
        panel.setLayout(fl1);
        fl1.setAlignment(FlowLayout.CENTER);
        fl1.setHgap(20);
        fl1.setVgap(10);
        cont.add(panel, BorderLayout.SOUTH);
        panel.add(m_closebutton);
        panel.add(m_previousbutton);
        panel.add(m_nextbutton);
        // Sets the dialog's own position and size from dialog units, 301 by 231 units plus the
        // content pane's bottom inset.
        DUPositionComponent(this, 37, 100, 301, 231, cont.getInsets());
        addWindowListener(this);
        m_datelabel.setText(_session
                .getString("STR_LOGVIEWER_DATE_COLON"));
        m_timelabel.setText(_session
                .getString("STR_LOGVIEWER_TIME_COLON"));
        m_sourcelabel.setText(_session
                .getString("STR_LOGVIEWER_SOURCE_COLON"));
        m_typelabel.setText(_session
                .getString("STR_LOGVIEWER_TYPE_COLON"));
        // Placeholder only; setLogEntry replaces it with the entry's title.
        m_titlelabel.setText("temp text");

        m_closebutton.addActionListener(this);
        m_closebutton.setText(_session.getString("STR_LOGVIEWER_CLOSE"));
        m_previousbutton.addActionListener(this);
        m_previousbutton.setText(_session.getString("STR_LOGVIEWER_PREVIOUS"));
        m_nextbutton.addActionListener(this);
        m_nextbutton.setText(_session.getString("STR_LOGVIEWER_NEXT"));

        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 0;
        // Labels in column 0 get no extra width while the values in column 1 have weight 1 and
        // fill horizontally, so widening the dialog widens only the values.
        componentConstraints.weightx = 0.0;
        componentConstraints.insets = new Insets(5, 5, 0, 5);
        gb.setConstraints(m_datelabel, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 1;
        componentConstraints.gridy = 0;
        componentConstraints.weightx = 1.0;
        componentConstraints.insets = new Insets(5, 0, 0, 5);
        gb.setConstraints(m_date, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 1;
        componentConstraints.weightx = 0.0;
        componentConstraints.insets = new Insets(5, 5, 0, 5);
        gb.setConstraints(m_timelabel, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 1;
        componentConstraints.gridy = 1;
        componentConstraints.weightx = 1.0;
        componentConstraints.insets = new Insets(5, 0, 0, 5);
        gb.setConstraints(m_time, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 2;
        componentConstraints.weightx = 0.0;
        componentConstraints.insets = new Insets(5, 5, 0, 5);
        gb.setConstraints(m_sourcelabel, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 1;
        componentConstraints.gridy = 2;
        componentConstraints.weightx = 1.0;
        componentConstraints.insets = new Insets(5, 0, 0, 5);
        gb.setConstraints(m_source, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 3;
        componentConstraints.weightx = 0.0;
        componentConstraints.insets = new Insets(5, 5, 0, 5);
        gb.setConstraints(m_typelabel, componentConstraints);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 1;
        componentConstraints.gridy = 3;
        componentConstraints.weightx = 1.0;
        componentConstraints.insets = new Insets(5, 0, 0, 5);
        gb.setConstraints(m_type, componentConstraints);
        separator = new JSeparator();
        panel1.add(separator);
        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.WEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 4;
        // The separator spans both columns under the four label and value rows.
        componentConstraints.gridwidth = 2;
        componentConstraints.insets = new Insets(5, 5, 5, 5);
        gb.setConstraints(separator, componentConstraints);

        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.NORTHWEST;
        componentConstraints.fill = GridBagConstraints.HORIZONTAL;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 0;
        componentConstraints.insets = new Insets(5, 5, 0, 0);
        componentConstraints.weightx = 1.0;
        gb2.setConstraints(m_titlelabel, componentConstraints);

        componentConstraints = new GridBagConstraints();
        componentConstraints.anchor = GridBagConstraints.NORTHWEST;
        componentConstraints.fill = GridBagConstraints.BOTH;
        componentConstraints.gridx = 0;
        componentConstraints.gridy = 1;
        componentConstraints.insets = new Insets(5, 5, 5, 5);
        // Only the scroll pane has vertical weight and fills both ways, so the message editor
        // takes any extra height.
        componentConstraints.weighty = 1.0;
        gb2.setConstraints(scrollPane, componentConstraints);

        m_sceditor = new SCEditor();
        scrollPane.getViewport().add(m_sceditor);
        m_sceditor.setChanged(false);
        m_sceditor.setEditorType(PlainParser.getInstance());
        m_sceditor.setEditable(false);
        
        if (Platform.isMacOS()) {
            scrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            scrollPane
                    .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane
                    .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        
        setResizable(true);
        // Bound in the close button's focused-window map, Escape hides the dialog from any focused
        // component, as Close does.
        InputMap inputMap = m_closebutton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = m_closebutton.getActionMap();
       	if(inputMap != null && actionMap != null){
       		inputMap.put(keystroke, "cancel");
       		actionMap.put ("cancel",action);
       	}

        // Always true here; a failure shows up only as a thrown exception.
        return initialized;
    }

    // creation method
    boolean create(boolean visible) throws Exception {
        boolean initialized = createTheForm();
        this.setVisible(visible);
        return initialized;
    }

    // creation method
    boolean create() throws Exception {
        return create(true);
    }

    synchronized boolean destroy() {
        dispose();
        return true;
    }

    // WINDOWLISTENER METHODS
    public void windowClosed(WindowEvent evt) {
    }

    public void windowOpened(WindowEvent evt) {
    }

    public void windowIconified(WindowEvent evt) {
    }

    public void windowActivated(WindowEvent evt) {
    }

    public void windowDeiconified(WindowEvent evt) {
    }

    public void windowDeactivated(WindowEvent evt) {
    }

    /**
     * Hiding rather than disposing keeps the built form for the next setLogEntry.
     */
    public void windowClosing(WindowEvent evt) {
        Object object = evt.getSource();

        if (object == this) {
            setVisible(false);
        }

    }

    public void actionPerformed(ActionEvent evt) {
        Object object = evt.getSource();

        if (object == m_closebutton) {
            setVisible(false);
        } else if (object == m_previousbutton) {
            // No bounds check here: setLogEntry disables Previous at row 0 and Next at the last
            // row, which keeps m_row - 1 and m_row + 1 inside the parent's rows while its row
            // count stays the same.
            SCLogEntry entry = m_parent.getLogEntry(m_row - 1);

            setLogEntry(entry, m_row - 1);
        } else if (object == m_nextbutton) {
            SCLogEntry entry = m_parent.getLogEntry(m_row + 1);

            setLogEntry(entry, m_row + 1);
        }

    }

    /**
     * The frame must be a LogViewer or the cast throws; the form is not built here, so create must
     * be called first.
     */
    EventDetail(Frame f, ScjSession session) {
        super(f, Dialog.ModalityType.DOCUMENT_MODAL);
        m_parent = (LogViewer) f;
        _session = session;
        this.setVisible(false);
    }

    void setLogEntry(SCLogEntry entry, int row) {
        // Date and time come from the same timestamp, formatted long and medium in the dialog's
        // locale.
        m_date.setText((DateFormat.getDateInstance(DateFormat.LONG,
                this.getLocale())).format(entry.getDate()));
        m_time.setText(DateFormat
                .getTimeInstance(DateFormat.MEDIUM, this.getLocale()).format(
                        entry.getDate()));
        m_source.setText(entry.getSource());

        // 0 = error, 1 = warning, 2 = information
        switch (entry.getType()) {
        case 0:
            m_type.setIcon(m_parent.getErrorIcon());
            m_type.setText(_session.getString("STR_LOGVIEWER_ERROR"));
            break;

        case 1:
            m_type.setIcon(m_parent.getWarningIcon());
            m_type.setText(_session
                    .getString("STR_LOGVIEWER_WARNING"));
            break;

        case 2:
            m_type.setIcon(m_parent.getInformationIcon());
            m_type.setText(_session
                    .getString("STR_LOGVIEWER_INFORMATION"));
            break;
        }

        m_titlelabel.setText(entry.getTitle());

        // An entry's own parser wins; otherwise the editor is set from its message type.
        if (entry.getParser() != null) {
            m_sceditor.setEditorType(entry.getParser());
        } else {
            m_sceditor.setEditorType(entry.getMessageType());
        }

        m_sceditor.setText(entry.getMessage());

        m_row = row;
        if (m_row == 0) {
            m_previousbutton.setEnabled(false);
        } else {
            m_previousbutton.setEnabled(true);
        }
        // Next is disabled on the last row: with 5 rows, row 3 gives 3 > 3 false and stays
        // enabled, row 4 gives 4 > 3 and is disabled.
        if (m_row > m_parent.getRowCount() - 2) {
            m_nextbutton.setEnabled(false);
        } else {
            m_nextbutton.setEnabled(true);
        }
        // Keeps the parent's selected row in step with the entry shown here.
        m_parent.selectRow(m_row);
    }
}

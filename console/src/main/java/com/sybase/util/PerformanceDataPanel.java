/*
 * A Swing panel with an HTML explanation of performance data, a help link and a checkbox for
 * sending that data. The checkbox mirrors the PromptLevel setting read from an ini file in the
 * diagnostic directory. The constructor builds and sizes the text, then calls setInitialValue to
 * load the current setting. save pushes the checkbox state out by launching the support executable
 * on a background thread. The static methods read and change the setting without needing a panel.
 */
package com.sybase.util;

import com.welredex.errorreporting.DiagnosticInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Panel that contains checkbox indicating whether or not to send performance data
 */
public class PerformanceDataPanel extends JPanel
        implements HyperlinkListener {

    private SybCheckBox _sendPerformanceData;

    public PerformanceDataPanel() {
        this(null);
    }
    /**
     * A null productName is replaced by the default product name from the resource bundle.
     */
    public PerformanceDataPanel(String productName) {
        super(new GridBagLayout());

        ResourceBundle rb = MiscResourcesBase.getBundle();

        setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(rb.getString("PERFORMANCE_DATA_GROUPBOX_TITLE")),
                BorderFactory.createEmptyBorder(0,10,10,10)
            )
        );

        if(productName == null) {
            productName = rb.getString("SQL_ANYWHERE_PRODUCT_NAME");
        }

        StringBuffer sb = new StringBuffer();
        sb.append("<html><body><p>");
        // The product name is substituted into the message before escaping, so any markup in
        // either one shows as plain text.
        sb.append(HTMLUtil.escape(SybMessageFormat.format(
            rb.getString("ABOUT_PERFORMANCE_DATA"),
            productName)));
        // hyperlinkUpdate ignores the href, so any activated link opens the same help page.
        sb.append("  <a href='help'>");
        sb.append(HTMLUtil.escape(rb.getString("READ_MORE_ABOUT_PERFORMANCE_DATA")));
        sb.append("</a>");
        sb.append("</p></body></html>");

        JEditorPane epane = new JEditorPane() {
            // The width is fixed at 64 widths of 'm' (42 for Japanese, Chinese and Korean), and
            // the HTML wraps to fit, e.g. a 7-pixel 'm' gives 448 pixels; the height comes from
            // the superclass.
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();

                int charCnt = 64;
                String lang = Locale.getDefault().getLanguage();

                if (lang.equals("ja") || lang.equals("zh") || lang.equals("ko")) {
                    charCnt = 42;
                }
                d.width =
                    charCnt * getFontMetrics(getFont()).charWidth('m');
                return d;
            }
        };

        epane.setContentType("text/html");
        epane.setText(sb.toString());
        epane.setEditable(false);
        // Keeps the pane out of the focus cycle, while the link can still be clicked with the
        // mouse.
        epane.setFocusable(false);
        epane.setOpaque(false);
        UIUtils.resetHTMLEditorFont(epane);
        epane.addHyperlinkListener(this);
        add(epane,
            new GridBagConstraints(0,0,1,1,1.0,0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0,0,10,0),0,0));

        _sendPerformanceData = new com.sybase.util.SybCheckBox(
            rb.getString("SEND_PERFORMANCE_DATA_CB"));

        // Must follow creation of the checkbox, because setInitialValue dereferences it.
        setInitialValue();
        add(_sendPerformanceData,
            new GridBagConstraints(0,1,1,1,0.0,0.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(0,0,0,0),0,0));
    }

    public void setInitialValue() {
        _sendPerformanceData.setSelected(isAutosubmitEnabled());
    }

    public void hyperlinkUpdate(HyperlinkEvent evt) {
        // Only a click acts on the link; entered and exited events are ignored.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Image icon = null;
            // Uses the icon of the first frame that has one; if no frame has an icon, the window
            // opens with null.
            Frame frames[] = Frame.getFrames();
            for(int i = 0;i<frames.length;i++) {
                icon = frames[i].getIconImage();
                if(icon != null) {
                    break;
                }
            }

            HTMLWindow.open(
                "http://scn.sap.com/docs/DOC-35055",
                MiscResourcesBase.getBundle().getString("SEND_PERFORMANCE_DATA_WEB_BROWSER_TITLE"),
                icon,
                800,
                600
            );

            return;
        }
    }

    public void save() {
        // The write happens on another thread, so an isAutosubmitEnabled call made right after may
        // still read the old value.
        enableAutosubmit(_sendPerformanceData.isSelected());
    }

    /**
     * True only when the ini file exists and [Autosubmit] PromptLevel equals "autosubmit",
     * ignoring case; a missing directory, file or key, or an IOException, gives false.
     */
    public static boolean isAutosubmitEnabled() {
        boolean retVal = false;

        String diagDir = DiagnosticInfo.getDiagnosticDirectory();
        if(diagDir != null && !diagDir.isEmpty()) {
            File dbSupportFile = new File(diagDir, "dbsupport.ini");
            if(dbSupportFile.exists() && dbSupportFile.isFile()) {
                Profile prof = new Profile();
                try {
                    prof.open(dbSupportFile.getAbsolutePath());
                    String val = prof.getValue("Autosubmit", "PromptLevel");
                    if(val != null && !val.isEmpty()) {
                        if(val.equalsIgnoreCase("autosubmit")) {
                            retVal = true;
                        }
                    }
                } catch(IOException ex) {
                }
            }
        }

        return retVal;
    }

    /**
     * Does nothing when no support executable file is returned. Otherwise it runs the executable
     * with "-cc autosubmit" or "-cc promptDefN" on a new thread, without waiting for the process
     * or reading its output, and ignores any launch IOException.
     */
    public static void enableAutosubmit(boolean enabled) {
        final File dbSupportFile = FeatureTracker.getDbSupportFile();

        if(dbSupportFile != null) {
            Runnable r = new Runnable() {
                public void run() {
                    try {
                        String arg;
                        if(enabled) {
                            arg = "autosubmit";
                        } else {
                            arg = "promptDefN";
                        }
                        Fortify.checkedNewProcessBuilder(dbSupportFile.getAbsolutePath(), "-cc", arg).start();
                    } catch(IOException ex) {
                    }
                }
            };
            (new Thread(r, "DBSupport launcher 2")).start();
        }
    }
}

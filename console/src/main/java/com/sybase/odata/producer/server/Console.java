package com.sybase.odata.producer.server;

import com.sybase.odata.producer.util.ProducerMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Console is the java GUI element within the OData Producer ServerLauncher application.
 * It provides an area to output application messages and allows for application shutdown.
 */
class Console extends JFrame 
{
    // border size.
    private static final int BORDER_SIZE = 4;
    
    // maximum number of characters that the console log window will maintain.
    private static final int MAX_CHARS = 20000;
    
    // constants
    public static final String IMAGE_PATH16 = "images/odata16.png";
    public static final String IMAGE_PATH32 = "images/odata32.png";
    public static final String LOGO_PATH = "images/SAP_Logo.png";
    private static final long serialVersionUID = 1L;
    
    // fields
    private boolean isWindows;
    private ServerLauncher launcher;
    private ConsoleTextArea textArea;
    private ConsoleTrayIcon trayIcon;
    private ConsoleLogHandler logHandler;
            
    /**
     * Constructs a new instance.
     * 
     * @param title             title of the server in OData Producer format e.g.:
     *                              "Sybase OData Producer my_service"
     * @param startHidden       true if the console is to be started minimized.
     * @param launcher          ServerLauncher from which this console is invoked.
     */
    public Console(String title, boolean startHidden, ServerLauncher launcher)
    {
        // call the base class.
        super(title);
        this.launcher = launcher;
        
        // are we running on Windows?
        String os = System.getProperty("os.name").toLowerCase();
        // The check is a case-insensitive substring match on the lowered name, so any OS whose
        // name contains "win" counts as Windows; this flag gates both the tray icon and the font
        // sizing.
        isWindows = os.indexOf("win") >= 0;
        
        // get the screen size.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 0;
        int height = 0;
        
        // construct the different panels of the GUI.
        ConsoleBottomPanel bottomPanel = new ConsoleBottomPanel();
        JPanel textAreaPanel = null;
                        
        // the console takes on the aspect ratio of the screen.
        double screenRatio = screenSize.width / (double) screenSize.height;
        
        // cancel the closing event, we handle this explicitly with our custom window listener.
        addWindowListener(new WindowAdapter()
        {
            // this method is invoked when the Window is in the process of being closed.
            public void windowClosing(WindowEvent e) 
            {
                // Closing the window only hides it; the server keeps running until the shutdown
                // button or the tray menu item is used.
                setDisplay(false);
            }
            
            // this method is invoked when the Window is set to iconified.
            public void windowIconified(WindowEvent e)
            {
                // Minimizing hides the frame into the tray where a tray is available, so the user
                // restores it by double-clicking the tray icon.
                setDisplay(false);
            }
            
            // this method is invoked when the Window is set to normal.
            public void windowDeiconified(WindowEvent e)
            {
                setDisplay(true);
            }
        });
        
        // set the frame icon image for the JFrame.
        setIconImage(new ImageIcon(ClassLoader.getSystemResource(IMAGE_PATH32)).getImage());
        
        // set the layout for the content pane to a border layout.
        this.getContentPane().setLayout(new BorderLayout());            
        
        // set the preferred size and shape for the GUI.
        textArea = new ConsoleTextArea(isWindows);
        // pack() makes the frame displayable so that getInsets() below returns the real decoration
        // sizes instead of zeros.
        pack();
        
        Insets console = getInsets();
        // The height is the two panels' minimum heights plus the frame decorations; the text area
        // minimum is a quarter of the screen height.
        height = textArea.getMinimumSize().height + bottomPanel.getMinimumSize().height + console.top + console.bottom;
        // The width is the largest of the text area minimum, the bottom panel plus side insets,
        // and the height scaled by the screen ratio, so the window is never narrower than its
        // contents.
        width = Math.max(Math.max(textArea.getMinimumSize().width, bottomPanel.getMinimumSize().width + console.left + console.right), (int) (height * screenRatio));
        
        // add the text area and the bottom panel to the content pane.
        textAreaPanel = new ConsoleTextAreaPanel(textArea);
        getContentPane().add(textAreaPanel, BorderLayout.CENTER);           
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);            
        
        // set the bounds for the console window.
        setBounds(screenSize.width / 2 - width / 2, screenSize.height / 2 - height / 2, width, height);
        // Using the computed size as the minimum keeps the user from shrinking the window below
        // the logo and button width.
        setMinimumSize(new Dimension(width, height));
                    
        // closing the window is handled by the window listener above.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);  
        
        // create and add the system tray icon if the OS supports it.
        if (SystemTray.isSupported() && isWindows)
        {
            // A failure to add the tray icon is ignored, but trayIcon stays non-null, so
            // setDisplay still hides the window into a tray that may not show the icon.
            try
            {
                // create and add the system tray icon.
                trayIcon = new ConsoleTrayIcon();
                SystemTray.getSystemTray().add(trayIcon);
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            // set the trayIcon to null if we can't use it.
            trayIcon = null;
        }
        
        // create the instance of the log handler for this console.
        logHandler = new ConsoleLogHandler(textArea);
        
        // finally determine if we should initially minimize the window.
        if (startHidden)
        {
            setDisplay(false);
        }
        else
        {
            setDisplay(true);
        }
    }
    
    /**
     * Sets whether the server console is visible.
     * 
     * @param visible       true if the console is to be visible.
     */
    public void setDisplay(boolean visible)
    {
        // the new state of the console is not visible...
        if (!visible)
        {
            // minimize the console to the system tray if it is available.
            if (SystemTray.isSupported() && isWindows)
            {
                // On Windows with a tray, the frame is made unfocusable and hidden rather than
                // iconified, so it leaves the taskbar until it is restored.
                setFocusableWindowState(false);
                setVisible(false);
            }
            else
            {
                // otherwise, simply set the minimized state.
                this.setExtendedState(JFrame.ICONIFIED);
            }
        }
        else
        {
            // restore the console from minimize status.
            setFocusableWindowState(true);
            // Both calls are needed: setVisible brings back a frame that was hidden into the tray,
            // and NORMAL clears the ICONIFIED state on other systems.
            setVisible(true);
            this.setExtendedState(JFrame.NORMAL);
        }
    }
    
    /**
     * Returns the current log handler instance.
     * 
     * @return the log handler.
     */
    public Handler getLogHandler()
    {
        return logHandler;
    }
    
    /**
     * Runs the server shutdown procedure.
     */
    private void setClosing()
    {
        // Shutdown runs on its own thread so that the Swing event thread, which invoked this
        // method, is not blocked while the server stops and can still dispose this window.
        new Thread("Server Shutdown")
        {
            public void run()
            {
                launcher.shutdown();
            }
        }.start();
    }
    
    /**
     * Disposes the console window and removes the tray icon.
     */
    public void close()
    {
        // remove and dispose of the system tray icon.
        if (SystemTray.isSupported() && trayIcon != null)
        {
            // The icon is removed only if it was created; on other systems, or when the tray check
            // failed, trayIcon is null.
            SystemTray.getSystemTray().remove(trayIcon);
            trayIcon.dispose();
        }
        
        dispose();
    }
       
    /**
     * The console bottom panel is the container for the console components that sit at the bottom
     * of the console window, namely the logo and shutdown button.
     */
    private class ConsoleBottomPanel extends JPanel
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Constructs the panel.
         */
        public ConsoleBottomPanel()
        {
            // invoke the base class.
            super(new BorderLayout());
            
            // construct the two nested panels.
            LogoPanel logoPanel = new LogoPanel();
            ShutdownButtonPanel buttonPanel = new ShutdownButtonPanel();
            
            // calculate some of the widths and heights.
            Dimension preferredButtonSize = logoPanel.getMinimumSize();
            Dimension preferredListSize = buttonPanel.getMinimumSize();         
            
            // add the panels to this container.            
            setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            add(logoPanel, BorderLayout.WEST);
            add(buttonPanel, BorderLayout.EAST);
                        
            // set some the calculated widths and heights.
            setMinimumSize(new Dimension(preferredButtonSize.width + preferredListSize.width, Math.max(preferredButtonSize.height, preferredListSize.height)));          
        }
        
        /**
         * Logo panel for the console.
         */
        private class LogoPanel extends JPanel
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Constructs the panel.
             */
            public LogoPanel()
            {
                // invoke the base class.
                super(new BorderLayout());
                
                // If the logo cannot be read, the panel stays empty and its minimum size stays at
                // the layout default.
                try
                {
                    // create the logo image.
                    ImageIcon logo = new ImageIcon(ImageIO.read(ClassLoader.getSystemResource(LOGO_PATH)));
                    JLabel logoLabel = new JLabel(logo);
                    // The border on each side is half the logo height, so a 40 pixel tall logo
                    // gets 20 pixel margins and an 80 pixel tall panel.
                    int inset = logo.getIconHeight() / 2;
                    
                    // fill the panel.
                    add(logoLabel, BorderLayout.CENTER);
                    setBorder(BorderFactory.createEmptyBorder(inset, inset, inset, inset));
                    
                    // set the minimum size of the panel.
                    setMinimumSize(new Dimension(logo.getIconWidth() + inset * 2, logo.getIconHeight() + inset * 2));
                }
                catch (IOException ex)
                {
                }
            }
        }
                
        /**
         * The shutdown button panel is the container for the console shutdown button.
         */
        private class ShutdownButtonPanel extends JPanel
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Constructs the panel.
             */
            public ShutdownButtonPanel()
            {
                // invoke the base class.
                super(new GridBagLayout());
                
                // create the shutdown button.
                JButton shutDownConsole = new JButton(ProducerMessage.message(10020));
                Dimension buttonSize = shutDownConsole.getPreferredSize();
                // Alt+H activates the shutdown button.
                shutDownConsole.setMnemonic(KeyEvent.VK_H);
                
                // add the button and its action listener to fill the panel.
                shutDownConsole.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ae)
                    {
                        setClosing();
                    }
                });
                add(shutDownConsole);
                setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, 0, BORDER_SIZE, BORDER_SIZE));
                
                // also add the size of the internal margin to the button size.
                buttonSize.width += BORDER_SIZE;
                buttonSize.height += BORDER_SIZE * 2;
                setMinimumSize(buttonSize);
            }
        }
    }
    
    /**
     * The console text area panel is the container for the console text area component.
     */
    private static class ConsoleTextAreaPanel extends JPanel
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Constructs the panel.
         * 
         * @param textArea      the console textArea.
         */
        public ConsoleTextAreaPanel(ConsoleTextArea textArea)
        {
            // invoke the base class.
            super(new BorderLayout());
            
            // create the scroll pane.
            JScrollPane textScrollPane = new JScrollPane(textArea);
            // The scroll bar is always shown, so the text does not reflow when the log first
            // overflows the view.
            textScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            textScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            add(textScrollPane, BorderLayout.CENTER);
            setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, 0, BORDER_SIZE));        
        }
    }
    
    /**
     * The console text area displays the text within the console.
     */
    private static class ConsoleTextArea extends JTextArea
    {        
        private static final long serialVersionUID = 1L;
        
        // ConsoleTextArea fields.
        private CopyMenu copyMenu;
                
        /**
         * ConsoleTextArea constructor. Initializes the text area.
         * 
         * @param isWindows     whether we are running on Windows.
         */
        public ConsoleTextArea(boolean isWindows)
        {
            // invoke the base class.
            super();
            int fontSize = 11;
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int minimumWidth = screenSize.width / 4;
            int minimumHeight = screenSize.height / 4;
            
            // create the pop-up menu.
            copyMenu = new CopyMenu();
                        
            // set some text area properties.
            if (isWindows)
            {
                // On Windows the 8 point font is converted to pixels at the screen DPI; for
                // example, 96 DPI gives round(8 * 96 / 72) = 11, the same as the default.
                fontSize = (int) Math.round(8 * Toolkit.getDefaultToolkit().getScreenResolution() / 72.);
            }
            
            setEditable(false);
            setLineWrap(true);
            setFont(new Font("Dialog", Font.PLAIN, fontSize));
            setMinimumSize(new Dimension(minimumWidth, minimumHeight));
            setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE / 2, BORDER_SIZE, BORDER_SIZE / 2, BORDER_SIZE));    
            
            // implement a mouse listener for this console 
            addMouseListener(new MouseAdapter()
            {
                public void mouseReleased(MouseEvent evt)
                {
                    showMenu(evt);
                }

                // The popup trigger fires on press on some platforms and on release on others, so
                // both events are checked.
                public void mousePressed(MouseEvent evt)
                {
                    showMenu(evt);
                }

                private void showMenu(MouseEvent evt)
                {
                    if (evt.isPopupTrigger())
                    {
                        copyMenu.show(evt);
                    }
                }
            });
        }
        
        /**
         * CopyMenu handles the popup menu the copying the text from the console window.
         * this menu is triggered by right-clicking on the text area.
         */
        private class CopyMenu extends JPopupMenu
        {
            private static final long serialVersionUID = 1L;

            // CopyMenu fields.
            private JMenuItem copyItem;
            private JMenuItem selectItem;

            /**
             * Constructs the menu.
             */
            public CopyMenu()
            {
                // create the menu.
                copyItem = new JMenuItem(ProducerMessage.message(10022));
                selectItem = new JMenuItem(ProducerMessage.message(10023));

                // add sub-items to the menu.
                add(copyItem);
                addSeparator();
                add(selectItem);

                // implement the action listener for the copy item.
                copyItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        copy();
                    }
                });

                // implement the action listener for the select all item.
                selectItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        selectAll();
                    }
                });
            }

            /**
             * Shows the menu item depending on what mouse event occurred.
             * 
             * @param evt       mouse event.
             */
            public void show(MouseEvent evt)
            {
                // disable the copy menu item if there is no text selected in the text area.
                if (getSelectedText() == null)
                {
                    copyItem.setEnabled(false);
                }
                else
                {
                    copyItem.setEnabled(true);
                }

                super.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }
        
    /**
     * ConsoleTrayIcon defines the tray icon which is shown by the Console within the OS system tray.
     */
    private class ConsoleTrayIcon extends TrayIcon
    {               
        // ConsoleTrayIcon fields.
        private SystemTrayPopupMenu popupMenu;
                        
        /**
         * Constructs the ConsoleTrayIcon.
         */
        public ConsoleTrayIcon()
        {
            // construct the icon.
            super(new ImageIcon(ClassLoader.getSystemResource(IMAGE_PATH16)).getImage(), ProducerMessage.message(10001));
            
            // create the pop-up menu.
            popupMenu = new SystemTrayPopupMenu();
                        
            // implement the mouse event listener for the system tray icon. It only
            // responds to the left double click (restore) and the pop-up trigger (pop-up menu).
            addMouseListener(new MouseAdapter()
            {
                // Time of the previous left click in milliseconds, used to detect a double click;
                // it starts at 0, so the first click never counts as a double click.
                private long last;
                
                public void mouseReleased(MouseEvent evt)
                {
                    // invoke the pop-up menu.
                    if (evt.isPopupTrigger())
                    {
                        popupMenu.show(evt);
                    }
                }
                
                public void mouseClicked(MouseEvent evt)
                {
                    // only care about left clicking the system tray icon.
                    if (evt.getButton() == MouseEvent.BUTTON1)
                    {
                        // check if this is a double click.
                        if ((evt.getWhen() - last) < 500)
                        {
                            setDisplay(true);
                        }
                        
                        // save this click for a possible double click.
                        last = evt.getWhen();
                    }
                }
            });
        }
        
        /**
         * Disposes of the icon and it's pop-up menu.
         */
        public void dispose()
        {
            popupMenu.dispose();
        }
                
        /**
         * SystemTrayPopupMenu offers restoring the console and shutting down the server.
         */
        private class SystemTrayPopupMenu extends JPopupMenu
        {
            private static final long serialVersionUID = 1L;
            
            // SystemTrayPopupMenu fields.
            private JDialog popupDialog;
            
            /**
             * Constructs the menu.
             */
            public SystemTrayPopupMenu()
            {
                // create the dialog to house the menu.
                JFrame dialogParent = null;               
                // A tray icon has no Swing component to anchor a JPopupMenu to, so the menu is
                // shown inside an undecorated, always-on-top dialog with no owner.
                popupDialog = new JDialog(dialogParent, "");
                popupDialog.setUndecorated(true);
                popupDialog.setAlwaysOnTop(true);
                
                // create the menu and it's default option.
                JMenuItem restoreItem = new JMenuItem(ProducerMessage.message(10017));
                Font font = restoreItem.getFont();
                // XOR with BOLD toggles the bold style, so the default Restore item stands out
                // from a plain font; an already bold font would turn plain.
                restoreItem.setFont(font.deriveFont(font.getStyle() ^ Font.BOLD));
                
                // implement the restore console action listener.
                restoreItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        setDisplay(true);
                    }
                });
                
                // add the menu item.
                add(restoreItem);
                addSeparator();
                
                // add the shutdown server menu item.
                JMenuItem confirmItem = new JMenuItem(ProducerMessage.message(10018));
                confirmItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        setClosing();
                    }
                });
                add(confirmItem);
                
                // add the popup menu listener.
                addPopupMenuListener(new PopupMenuListener()
                {                    
                    public void popupMenuWillBecomeVisible(PopupMenuEvent arg0)
                    {
                    }

                    public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0)
                    {
                        // make this dialog invisible when the menu disappears.
                        popupDialog.setVisible(false);
                    }

                    public void popupMenuCanceled(PopupMenuEvent arg0)
                    {
                        // hide the dialog if the menu is cancelled.
                        popupDialog.setVisible(false);
                    }
                });                
            }
            
            /**
             * Shows the menu item depending on what mouse event occurred.
             * 
             * @param evt           mouse event.
             */
            public void show(MouseEvent evt)
            {
                Dimension menuSize = getPreferredSize();
                
                // set the location off the pop-up menu as a dialog.
                popupDialog.setLocation(evt.getX() - menuSize.width, evt.getY() - menuSize.height);
                popupDialog.setVisible(true);

                // now display the menu within the dialog.
                show(popupDialog.getContentPane(), 0, 0);
            }
            
            /**
             * Disposes of the pop-up menu by disposing it's invisible pop-up dialog.
             */
            public void dispose()
            {
                // The menu has no window of its own to release, only the host dialog.
                popupDialog.dispose();
            }
        }
    }
    
    /**
     * The console log handler distributes log messages to the console window. Messages may arrive
     * in different threads whilst the console is being modified by the Swing event handling thread.
     */
    private static class ConsoleLogHandler extends Handler
    {   
        private JTextArea textArea;
        private int numChars;
        
        /**
         * Constructs the log handler.
         * 
         * @param text      the text area.
         */
        public ConsoleLogHandler(JTextArea text)
        {
            textArea = text;
            numChars = 0;
        }
        
        /**
         * This method has no effect.
         */
        public void close()
        {
        }

        /**
         * This method has no effect.
         */
        public void flush()
        {
        }                     
        
        /**
         * Prints a line of text to the console. If the number of characters exceeds MAX_CHARS then
         * text is discarded from the top of the stream: half the text, but at most five times the
         * length of the new line.
         * 
         * @param line      the line to print.
         */
        public void printLine(String line)
        {
            textArea.append(line);
            numChars += line.length();
            
            // delete text from the top of the console if we have exceeded the maximum number of
            // characters that should be displayed in the window.
            if (numChars > MAX_CHARS)
            {
                // This local shadows the field; it is the number of characters cut from the top.
                // For example, with 20100 characters and a 50 character line, min(10050, 250) =
                // 250 characters are removed.
                int numChars = Math.min(this.numChars / 2, 5 * line.length());
                // The text is cut by character count, not at line boundaries, so the first
                // remaining line may start partway through.
                textArea.replaceRange("", 0, numChars);
                this.numChars -= numChars;
            }
        }
                        
        /**
         * Publishes a loggable message to the console.
         */
        public void publish(LogRecord record)
        {
            // ignore messages that are not loggable.
            if (!isLoggable(record))
            {
                return;
            }
            
            // getFormatter() must be set by the caller; without it this line throws a
            // NullPointerException.
            final String line = this.getFormatter().format(record);
            
            // printLine changes the text area and the character count without locking, so it must
            // always run on the event dispatch thread; calls from other threads are queued to it.
            if (SwingUtilities.isEventDispatchThread())
            {
                // message must be displayed in the console.
                printLine(line);
            }
            else
            {
                // this must be executed in the appropriate event dispatching thread for the Swing API.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        printLine(line);
                    }
                });
            }
        }
    }
}

package com.sybase.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Displays a message on the display. This is a lightweight window that is used
 * primarily as a splash screen.
 */
public class SplashScreen
    extends JFrame
    implements ActionListener, MouseListener, WindowListener
{

    // -------------------------------------------------------------------------
    // CONSTANTS / ENUMS
    // -------------------------------------------------------------------------

    private static ArrayList<WeakReference<SplashScreen>> _splashScreens = null;

    // ...END CONSTANTS / ENUMS
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    // PRIVATE/PROTECTED INSTANCE DATA MEMBERS
    // -------------------------------------------------------------------------

    private Image _splashImage = null;

    /**
     * The message label displayed on the splash screen.
     */
    private JLabel _messageLabel;

    /**
     * Polls every 250 ms to decide whether the splash should close. Cleared when resources are
     * released.
     */
    private Timer _timer = null;

    /**
     * Set once resources are released; after that, setVisible ignores every call so a closed
     * splash cannot be shown again.
     */
    private boolean _closed = false;

    // ...END INSTANCE DATA MEMBERS
    // -------------------------------------------------------------------------

    
    /**
     * Ends the display of all the splash screens.
     */
    public static void close()
    {
        if (_splashScreens != null)
        {
            for (int i = _splashScreens.size() - 1; i >= 0; --i)
            {
                SplashScreen splashScreen = _splashScreens.get(i).get();
                if(splashScreen != null)
                    splashScreen.releaseResources();
            }
            
            _splashScreens.clear();
            _splashScreens = null;
        }
    }

    /**
     * Detaches the listeners before hiding so the hide does not trigger our own window handlers.
     * _closed is set just before dispose, and from then on setVisible is a no-op.
     */
    private void releaseResources()
    {
        removeWindowListener(this);
        removeMouseListener(this);
        
        setVisible(false);
        
        if(_timer != null)
        {
            _timer.stop();
            _timer.removeActionListener(this);
            _timer = null;
        }
        
        if(_splashImage != null)
        {
            _splashImage.flush();
            _splashImage = null;
        }
        
        _messageLabel = null;

        _closed = true;

        dispose();
    }
        
    /**
     * Create a new splash screen, effectively displaying it.
     *
     * @param   image       the image to display on the splash screen
     */
    public SplashScreen(Image image)
    {
        this(image, null, null);
    }

    /**
     * Create a new splash screen, effectively displaying it.
     *
     * @param   image       the image to display on the splash screen
     * @param   message     the message to display on the splash screen
     * @param   statusText  the status text to display on the splash screen
     */
    public SplashScreen(Image image, String message, String statusText)
    {
        this(image, message, statusText, null, null, null, null);
    }

    /**
     * Create a new splash screen, effectively displaying it.
     *
     * @param   image       the image to display on the splash screen
     * @param   message     the message to display on the splash screen
     * @param   statusText  the status text to display on the splash screen
     * @param   icon        the icon image that will appear in the taskbar
     * @param   title       the Frame title that will appear in the taskbar
     */
    public SplashScreen(Image image,
        String message,
        String statusText,
        Image icon,
        String title)
    {
        this(image, message, statusText, icon, title, null, null);
    }

    /**
     * Create a new splash screen, effectively displaying it.
     *
     * @param   image       the image to display on the splash screen
     * @param   message     the message to display on the splash screen
     * @param   statusText  the status text to display on the splash screen
     * @param   icon        the icon image that will appear in the taskbar
     * @param   title       the Frame title that will appear in the taskbar
     * @param   foreground the foreground color to use for the splash screen
     * @param   background the background color to use for the splash screen
     */
    public SplashScreen(Image image,
        String message,
        String statusText,
        Image icon,
        String title,
        Color foreground,
        Color background)
    {
        // Null colours default to white text on black. The constructor waits for the image to
        // load, so it blocks the caller for that time.
        Container contentPane;
        int fwidth, fheight, r;
        JLabel label;
        Rectangle workArea;
        MediaTracker mt;

        if(_splashScreens == null)
            _splashScreens = new ArrayList<WeakReference<SplashScreen>>();
        _splashScreens.add(new WeakReference<SplashScreen>(this));

        contentPane = getContentPane();

        setUndecorated(true);

        _splashImage = image;

        if (foreground == null)
        {
            foreground = Color.white;
        }
        if (background == null)
        {
            background = Color.black;
        }
        if (title != null)
        {
            setTitle(title);
        }
        if (icon != null)
        {
            setIconImage(icon);
        }

        mt = new MediaTracker(this);
        mt.addImage(_splashImage, 0);
        try
        {
            // An interruption is swallowed, so the splash may be laid out before the image is
            // fully loaded.
            mt.waitForID(0);
        }
        catch(InterruptedException e)
        {
            // ignored
        }

        contentPane.setLayout(new GridBagLayout());
        contentPane.setForeground(background);
        contentPane.setBackground(background);

        // draw a border around the splash screen...
        if (contentPane instanceof JComponent)
        {
            ((JComponent) contentPane).setBorder(BorderFactory.createLineBorder(
                    new Color(0, 52, 75), 2));
        }

        // keep track of location in logical grid panel
        r = 0;

        // Rows are stacked by r: image first, then the optional message, then the optional status
        // line. Each use of r++ moves to the next row.
        label = new JLabel(new ImageIcon(_splashImage));
        contentPane.add(label, new GridBagConstraints(0,
                r++,
                GridBagConstraints.REMAINDER,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTH,
                GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0),
                0,
                0));

        // if message specified, always display on multiple lines...
        if (message != null)
        {
            SybMultiLineLabel multilineLabel;
            GridBagConstraints constraints;
            int charCount;

            // replace any newlines we might have in the message so the
            // word wrapping doesn't look terrible.
            //
            message = message.replace('\n', ' ');
            // Newlines become spaces and the ends are trimmed, so the label does its own wrapping.
            message = message.trim();

            // number of characters per line, based on the label's font
            charCount = 500 / label.getFontMetrics(label.getFont()).charWidth(
                    'o');
            // Wrap width is about 500 px worth of 'o' glyphs, e.g. 7 px per 'o' gives 500/7 = 71
            // characters per line.
            multilineLabel = new SybMultiLineLabel(message, charCount, 0.5f);
            multilineLabel.setForeground(foreground);
            multilineLabel.setBackground(background);

            constraints = new GridBagConstraints();
            constraints.gridy = 0;
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.NORTH;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 0, 0);
            constraints.weightx = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.ipadx = 0;
            constraints.ipady = 0;
            constraints.gridy = r++;

            contentPane.add(multilineLabel, constraints);
        }

        if (statusText != null)
        {
            _messageLabel = new JLabel(statusText, SwingConstants.CENTER);
            _messageLabel.setOpaque(true);

            _messageLabel.setForeground(foreground);
            _messageLabel.setBackground(background);

            contentPane.add(_messageLabel, new GridBagConstraints(0,
                    r++,
                    GridBagConstraints.REMAINDER,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 0, 0),
                    6,
                    6));
        }
        else
        {
            // Left null when there is no status text, so setStatusMessage does nothing.
            _messageLabel = null;
        }

        pack();

        // center splash screen in the available work area
        fwidth = (int) getPreferredSize().getWidth();
        fheight = (int) getPreferredSize().getHeight();

        workArea = com.sybase.util.UIUtils.getWorkArea();
        setBounds(workArea.x + (workArea.width - fwidth) / 2,
            workArea.y + (workArea.height - fheight) / 2,
            fwidth,
            fheight);

        setVisible(true);

        // update now
        if (contentPane instanceof JComponent)
        {
            // paintImmediately is only called on the event dispatch thread; from other threads the
            // paint is queued there instead.
            if(SwingUtilities.isEventDispatchThread())
                ((JComponent) contentPane).paintImmediately(0,
                    0,
                    fwidth,
                    fheight);
            else
            {
                final JComponent fContentPane = (JComponent)contentPane;
                SwingUtilities.invokeLater(
                    new Runnable() 
                    {
                        public void run() 
                        {
                            fContentPane.paintImmediately(0,
                                0,
                                fwidth,
                                fheight);
                        }
                    });
            }
        }

        addMouseListener(this);
        addWindowListener(this);

        // A repeating timer; each tick runs actionPerformed until a close happens.
        _timer = new Timer(250, this);
        _timer.start();
    }

    // -----------------------------------------------------------------------
    // ACTION HANDLERS
    // -----------------------------------------------------------------------

    /**
     * Called after our timer expires. Closes the splash screens once another
     * visible frame owns a visible dialog.
     */
    public void actionPerformed(ActionEvent event)
    {
        Window[] windows;
        Frame[] frames;
        boolean close;

        // handle event fired after timer elapses...
        if (event.getSource() == _timer)
        {
            close = false;

            frames = Frame.getFrames();

            breakOwnedWindows: for (int i = 0; i < frames.length; ++i)
            {
                if (frames[i] == this)
                {

                }
                else
                {
                    if (!frames[i].isVisible())
                    {
                        continue;
                    }

                    windows = frames[i].getOwnedWindows();

                    if (windows != null)
                    {
                        for (int j = 0; j < windows.length; ++j)
                        {
                            if (windows[j].isVisible()
                                && windows[j] instanceof Dialog)
                            {
                                close = true;
                                break breakOwnedWindows;
                            }
                        }
                    }
                }
            }

            if (close)
            {
                close();
            }
        }
    }

    // ...END ACTION HANDLERS
    // -----------------------------------------------------------------------

    /**
     * Changes the status text message on the splash screen.
     *
     * @param   text    the new status text message
     */
    public void setStatusMessage(String text)
    {
        if (_messageLabel != null)
        {
            _messageLabel.setText(text);
            repaint();
        }
    }

    /**
     * Set the visibility of this window.
     *
     * @param visible true to show us, false to hide us
     */
    public void setVisible(boolean visible)
    {
        if (!_closed)
        {
            super.setVisible(visible);
        }
    }

    // -----------------------------------------------------------------------
    // WINDOW EVENTS
    // -----------------------------------------------------------------------

    public void windowActivated(WindowEvent event)
    {
    }

    public void windowDeactivated(WindowEvent event)
    {
        // Losing focus to a JDialog hides the splash; losing it to any other window pulls the
        // splash back in front. A null opposite window, such as focus going to another
        // application, leaves the splash alone.
        Window opposite = event.getOppositeWindow();

        // hide behind dialogs, otherwise stay in front...
        //
        if (opposite instanceof JDialog)
        {
            setVisible(false);
        }
        else if (opposite != null)
        {
            toFront();
        }
    }

    public void windowClosing(WindowEvent event)
    {
    }

    public void windowIconified(WindowEvent event)
    {
    }

    public void windowDeiconified(WindowEvent event)
    {
    }

    public void windowOpened(WindowEvent event)
    {
    }

    public void windowClosed(WindowEvent event)
    {
    }

    // -------------------------------------------------------------------------
    // MOUSE EVENTS
    // -------------------------------------------------------------------------

    public void mouseClicked(MouseEvent event)
    {
        // Any click on the splash closes every splash screen, not just this one.
        close();
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    // ...END MOUSE EVENTS
    // -------------------------------------------------------------------------
}

package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;

/**
 * Frame that collects characters written to it and shows them in a read-only text area. Output is
 * batched: a newline flushes at once, anything else waits for a 250 ms one-shot timer. The window
 * is shown as soon as it is built.
 */
class STDIOWindow extends JFrame implements ActionListener
{
    // -------------------------------------------------------------------------
    // CONSTANTS / ENUMS
    // -------------------------------------------------------------------------

    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    /**
     * Bit flags for the options argument; combine with |. OPT_CLOSE_BUTTON is cleared on MacOS,
     * where a menu item closes the window instead.
     */
    static final int OPT_CLOSE_BUTTON = 1;
    static final int OPT_STDIN        = 2;

    /**
     * Size in pixels used when the window is first placed; also the size that is centred in the
     * work area.
     */
    private static final int INITIAL_WIDTH = 600;
    private static final int INITIAL_HEIGHT = 300;

    // ...END CONSTANTS / ENUMS
    // -------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    // PRIVATE/PROTECTED INSTANCE DATA MEMBERS
    // -------------------------------------------------------------------------

    private JTextArea _textArea = null;

    /**
     * Characters written but not yet shown. Null whenever nothing is pending, so flushBuffer can
     * tell an empty batch from a pending one.
     */
    private StringBuffer _buffer = null;

    /**
     * Bytes written but not yet decoded into _buffer; decoded together so multi-byte characters
     * stay whole.
     */
    private ByteArrayOutputStream _bytes = new ByteArrayOutputStream();

    /**
     * Created lazily on the first write without a newline and reused; it does not repeat, so each
     * start gives exactly one flush.
     */
    private Timer _timer = null;

    /**
     * Stays null unless OPT_CLOSE_BUTTON survives; actionPerformed compares the event source
     * against it, so a null here means no event is treated as a close click.
     */
    private SybButton _close = null;

    // ...END INSTANCE DATA MEMBERS
    // -------------------------------------------------------------------------

    /**
    * construct an STDIO capture window and show it.
    */
    STDIOWindow(String title, int options)
    {
        super(title);

        JPanel panel = new JPanel(new BorderLayout());

        _textArea = new JTextArea();
        _textArea.setEditable(false);
        JScrollPane pane = new JScrollPane(_textArea);
        // With no close button the scroll pane sits against the window edge, so it gets a thin 2
        // px margin; with a button the whole panel gets 10 px below.
        if((options & OPT_CLOSE_BUTTON) == 0)
            pane.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        panel.add(pane, BorderLayout.CENTER);

        if(Platform.isMacOS())
        {
            JMenuBar bar = new JMenuBar();

            // add menu...
            JMenu menu = new SybMenu(SCCResourcesBase.getMessage("STDIO02"));
            bar.add(menu);

            // add close item...
            // NOTE: do NOT forget the WORKAROUND below!
            JMenuItem item = new SybMenuItem(SCCResourcesBase.getMessage("STDIO01"));
            menu.add(item);
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    _textArea.setText("");
                    dispatchEvent(new WindowEvent(STDIOWindow.this, WindowEvent.WINDOW_CLOSING));
                }
            });

            setJMenuBar(bar);

            // WORKAROUND: do not show a close button on MacOS; the menu
            // item above closes the window instead.
            //
            options &= (~OPT_CLOSE_BUTTON);
        }

        // make sure to bind escape accelerator...
        //
        getRootPane().registerKeyboardAction(this,
            ESCAPE_KEY_COMMAND,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        if((options & OPT_CLOSE_BUTTON) != 0)
        {
            // show padding around edge of window...
            panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            JPanel buttonPanel = new JPanel();
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

            _close = new SybButton(SCCResourcesBase.getMessage("STDIO01"));
            _close.addActionListener(this);

            buttonPanel.add(Box.createHorizontalGlue());
            buttonPanel.add(_close);
            buttonPanel.add(Box.createHorizontalGlue());
            panel.add(buttonPanel, BorderLayout.SOUTH);

            // mark close button as default. makes keyboard navigation a
            // little more natural.
            getRootPane().setDefaultButton(_close);
        }

        getRootPane().getContentPane().add(panel);

        // show STD.IO window centered in the available work area...
        Rectangle workArea = UIUtils.getWorkArea();
        // Centres the fixed size inside the work area, e.g. a 1280x800 area at 0,0 gives x =
        // (1280-600)/2 = 340 and y = (800-300)/2 = 250. A work area smaller than the window gives
        // a negative offset.
        workArea.x += (workArea.width - INITIAL_WIDTH) / 2;
        workArea.y += (workArea.height - INITIAL_HEIGHT) / 2;
        setBounds(workArea.x, workArea.y, INITIAL_WIDTH, INITIAL_HEIGHT);

        // set window icon. the best we can do is get the icon for a Frame
        // and use that one...
        Frame frames[] = Frame.getFrames();
        // Takes the first icon found on any frame that is not a STDIO window; if no frame has one,
        // the default icon stays.
        for(int i = 0; i < frames.length; ++i)
            if(!(frames[i] instanceof STDIOWindow))
            {
                Image image = frames[i].getIconImage();
                if(image != null)
                {
                    setIconImage(image);
                    break;
                }
            }

        setVisible(true);
    }

    /**
     * Appends one byte, decoded with the platform default charset when shown. A newline shows the
     * pending text at once; otherwise the text shows when the timer fires, so a burst of writes is
     * drawn in a single append.
     */
    void write(int b)
    {
        if(_buffer == null)
        {
            _buffer = new StringBuffer(128);
        }

        _bytes.write(b);

        // on a newline, flush the buffer immediately,
        // otherwise, use the timer...
        if(b == '\n')
        {
            flushBuffer();
        }
        else
        {

            if(_timer == null)
            {
                _timer = new Timer(250, this);
                _timer.setRepeats(false);
            }

            // if we have characters to write, fire an event in x milliseconds...
            if(!_timer.isRunning())
            {
                _timer.start();
            }
        }

    }


    /**
     * Adds the string plus a newline after any pending characters and shows everything at once.
     */
    void writeln(String string)
    {
        if(_buffer == null)
        {
            _buffer = new StringBuffer(128);
        }

        drainBytes();
        _buffer.append(string);
        _buffer.append('\n');

        flushBuffer();
    }

    /**
     * Stops any pending timer first, so an already-flushed batch is not flushed again. Does
     * nothing to the text area when no characters are pending.
     */
    private void flushBuffer()
    {

        if(_timer != null)
            _timer.stop();

        drainBytes();

        if(_buffer != null)
        {
            _textArea.append(_buffer.toString());
            _buffer = null;

            // make sure most recently written data is scrolled to bottom of text area...
            int length = _textArea.getDocument().getLength();
            // Moving the caret to the end makes the text area scroll to the newest output.
            _textArea.setCaretPosition(length);
        }

    }

    private void drainBytes()
    {
        if(_bytes.size() > 0)
        {
            if(_buffer == null)
                _buffer = new StringBuffer(128);
            _buffer.append(_bytes.toString());
            _bytes.reset();
        }
    }

    // -----------------------------------------------------------------------
    // ACTION HANDLERS
    // -----------------------------------------------------------------------

    public void actionPerformed(ActionEvent event)
    {
        // close button or escape key clears the window and closes it as the
        // window's own close does; anything else is the timer firing...
        if(event.getSource() == _close
        || ESCAPE_KEY_COMMAND.equals(event.getActionCommand()))
        {
            // Clearing the text means output from before the window was hidden is not shown again
            // when it reappears.
            _textArea.setText("");
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        }
        else
            flushBuffer();
    }

    // ...END ACTION HANDLERS
    // -----------------------------------------------------------------------
}

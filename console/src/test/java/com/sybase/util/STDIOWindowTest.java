/*
 * Checks that after the output window's own Escape action runs, a later write to the standard
 * output redirector leaves a visible window. The steps run on the Swing event thread through
 * invokeAndWait, and the result is passed out in an AtomicBoolean so it can be asserted
 * afterwards. The static STDIORedirector._window is disposed and cleared at the end, so no window
 * carries over into other tests.
 */
package com.sybase.util;

import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The output window of redirected standard output.
 */
public class STDIOWindowTest {

    @Test
    public void outputAfterEscapeShowsAgain() throws Exception {
        // The Runnable cannot return a value, so the visibility seen on the event thread is stored
        // here and read after invokeAndWait returns.
        final AtomicBoolean shown = new AtomicBoolean();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                STDIORedirector out = new STDIORedirector(null);
                // This first write creates the window kept in the static _window field.
                out.write('\n');
                STDIOWindow first = STDIORedirector._window;
                try {
                    // Escape, through the window's own key binding.
                    JRootPane root = first.getRootPane();
                    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                    // The action is found the way a key press would find it: the keystroke gives a
                    // key in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map, and that key gives
                    // the action in the action map.
                    Action action = root.getActionMap().get(
                        root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(escape));
                    SwingUtilities.notifyAction(action, escape, new KeyEvent(root, KeyEvent.KEY_PRESSED,
                        0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED), root, 0);
                    out.write('\n');
                    // Reads _window again rather than first, because the later write may have
                    // replaced it.
                    shown.set(STDIORedirector._window.isVisible());
                } finally {
                    first.dispose();
                    if (STDIORedirector._window != null) {
                        STDIORedirector._window.dispose();
                    }
                    // Cleared after both windows are disposed, so the next write starts a new
                    // window.
                    STDIORedirector._window = null;
                }
            }
        });
        assertTrue("later output shows in a visible window", shown.get());
    }
}

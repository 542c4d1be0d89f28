/*
 * Keeps a rolling log of user actions by installing itself on the system AWT event queue, where it
 * inspects each event and then passes it on to normal dispatch. dispatchEvent turns mouse presses
 * and releases, key presses, and window activations and closings into EventInfo records, and
 * getComponentDescription describes each target in words. The latest mouse or key record waits in
 * the shared _previousEvent, so a matching release can turn it into a click and keys typed into
 * one component can be merged. Each new record flushes the waiting one into the ring-buffer
 * EventList, and printEvents lists it oldest first.
 */
package com.sybase.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A EventQueue that monitors and logs events.
 */
public class EventMonitor extends EventQueue {

    /**
     * Holds data about an event we're interested in.
     */
    static class EventInfo {

        /**
         * AWT event ID that print uses to pick the wording; dispatchEvent rewrites a pending
         * MOUSE_PRESSED to MOUSE_CLICKED when the release lands on the same component.
         */
        int id;
        String label;
        /**
         * Each Point packs one keystroke, with x as the key code and y as the modifiers. Only the
         * key constructor creates the list, and dispatchEvent calls addKeyStroke only on
         * KEY_PRESSED records, which it builds with that constructor.
         */
        ArrayList<Point> _keyCodesAndModifiers;
        /**
         * Extended modifier mask from getModifiersEx; print shows it only when it is nonzero.
         */
        int modifiers;
        long timestamp;
        /**
         * Shared by all records; formats a timestamp as 24-hour hours:minutes:seconds.
         */
        private static SimpleDateFormat _formatter = new SimpleDateFormat("HH:mm:ss");
        /**
         * No reference to the component is kept; its identity is recorded as hash code plus class
         * name and compared in isEventForComponent.
         */
        private int _targetHashCode;
        private String _targetClassName;

        /**
         * Used by UserEventInfo; it records no target, so isEventForComponent is false for such
         * records.
         */
        EventInfo() {
            timestamp = System.currentTimeMillis();
            id = 1999;
            saveTargetInformation(null);
        }

        EventInfo(int id, Component target, String label) {
            this.id = id;
            timestamp = System.currentTimeMillis();
            this.label = label;
            saveTargetInformation(target);
        }

        EventInfo(int id, Component target, String label, int modifiers) {
            this.id = id;
            timestamp = System.currentTimeMillis();
            this.label = label;
            this.modifiers = modifiers;
            saveTargetInformation(target);
        }

        /**
         * Starts the keystroke list with this first key; later presses in the same component are
         * appended by addKeyStroke.
         */
        EventInfo(int id, Component target, String label, int keyCode, int keyModifiers) {
            this.id = id;
            timestamp = System.currentTimeMillis();
            this.label = label;
            saveTargetInformation(target);
            _keyCodesAndModifiers = new ArrayList<Point>();
            _keyCodesAndModifiers.add(new Point(keyCode, keyModifiers));
        }

        /**
         * A null target clears both identity fields, and the null class name then makes every
         * isEventForComponent call return false.
         */
        private void saveTargetInformation(Component target) {
            if (target != null) {
                _targetClassName = target.getClass().getName();
                _targetHashCode = target.hashCode();
            } else {
                _targetClassName = null;
                _targetHashCode = 0;
            }
        }

        /**
         * Return true if this EventInfo is of the same class and hashCode
         * of the passed component.
         */
        boolean isEventForComponent(Component component) {
            // A match needs an equal hash code and an identical class name.
            if (component == null || _targetClassName == null) return false;
            return (_targetHashCode == component.hashCode()
                    && _targetClassName.equals(component.getClass().getName()));
        }

        void addKeyStroke(int keyCode, int keyModifiers) {
            _keyCodesAndModifiers.add(new Point(keyCode, keyModifiers));
        }

        /**
         * Writes the time followed by a message chosen by id. A pending press becomes "Click" once
         * its release has matched.
         */
        void print(PrintStream stream) {
            stream.print(_formatter.format(new Date(timestamp)));
            stream.print(" ");
            if (id == MouseEvent.MOUSE_PRESSED) {
                stream.println("Mouse press over " + label + getModifiersText());
            } else if (id == MouseEvent.MOUSE_RELEASED) {
                stream.println("Mouse release over " + label + getModifiersText());
            } else if (id == MouseEvent.MOUSE_CLICKED) {
                stream.println("Click " + label + getModifiersText());
            } else if (id == WindowEvent.WINDOW_ACTIVATED) {
                stream.println("Activate window " + label);
            } else if (id == WindowEvent.WINDOW_CLOSED) {
                stream.println("Close window " + label);
            } else if (id == KeyEvent.KEY_PRESSED) {
                stream.println("Type " + getKeystrokeString() + " in " + label);
            }
        }

        /**
         * Example: with the Ctrl-down mask this yields " (Ctrl)", and with no modifiers it yields
         * an empty string so nothing is appended.
         */
        private String getModifiersText() {
            if (modifiers != 0) {
                return " (" + InputEvent.getModifiersExText(modifiers) + ")";
            } else {
                return "";
            }
        }

        /**
         * Joins keystrokes with commas and puts runs of single-character key names inside one pair
         * of quotes. Example: A, B, Enter, C gives "AB",Enter,"C". A and B open the quote, Enter
         * closes it and adds a comma, and C opens a new quote after a comma that is closed at the
         * end.
         */
        private String getKeystrokeString() {

            boolean inQuote = false;
            StringBuffer buf = new StringBuffer(32);
            for (int i = 0; i < _keyCodesAndModifiers.size(); i++) {
                Point p = _keyCodesAndModifiers.get(i);
                int keyCode = p.x;
                int modifiers = p.y;
                String modText = KeyEvent.getKeyText(keyCode);
                // A single-character key name counts as typed text and joins the current quoted
                // run; longer names such as Enter stand alone.
                if (modText.length() == 1) {
                    if (!inQuote) {
                        if (buf.length() > 0) buf.append(",");
                        buf.append("\"");
                        inQuote = true;
                    }
                } else {
                    if (inQuote) {
                        buf.append("\"");
                        inQuote = false;
                    }
                    if (buf.length() > 0) buf.append(",");
                }
                buf.append(modText);
            }
            // Closes a quote that is still open when the last keystroke is a character.
            if (inQuote) {
                buf.append("\"");
            }
            return buf.toString();
        }

    }

    /**
     * Free-text entry added through addUserEvent; its print writes no timestamp.
     */
    static class UserEventInfo extends EventInfo {

        String _text;

        UserEventInfo(String text) {
            _text = text;
        }
        void print(PrintStream stream) {
            stream.println("User Event: "+_text);
        }
    }

    /**
     * A simple fixed-length list for EventInfo objects.
     */
    static class EventList {

        /**
         * Circular buffer: once it is full, each add overwrites the oldest entry.
         */
        private EventInfo[] _elements;
        /**
         * Next slot to write; it wraps to 0 when it reaches _capacity.
         */
        private int _writeIndex = 0;
        private int _capacity;
        /**
         * Set on the first wrap and never cleared; from then on _writeIndex also marks the oldest
         * entry.
         */
        private boolean _isFull;

        EventList(int capacity) {
            _capacity = capacity;
            _elements = new EventInfo[capacity];
        }

        /**
         * Capacity must be at least one, because the first add writes slot 0 unconditionally.
         */
        void add(EventInfo element) {
            _elements[_writeIndex++] = element;
            if (_writeIndex == _capacity) {
                _isFull = true;
                _writeIndex = 0;
            }
        }

        /**
         * Returns a fresh array in insertion order, oldest first; the internal array is not
         * exposed.
         */
        EventInfo[] getEvents() {
            if (_isFull) {
                // Assemble array to properly maintain order
                EventInfo[] events = new EventInfo[_capacity];
                // Example: with capacity 5, after 7 adds the slots hold [6,7,3,4,5] and
                // _writeIndex is 2. Slots 2..4 are copied first and then slots 0..1, giving
                // 3,4,5,6,7.
                int length = _capacity - _writeIndex;
                System.arraycopy(_elements, _writeIndex, events, 0, length);
                System.arraycopy(_elements, 0, events, length, _writeIndex);
                return events;
            } else {
                EventInfo[] events = new EventInfo[_writeIndex];
                System.arraycopy(_elements, 0, events, 0, _writeIndex);
                return events;
            }
        }
    }

    /**
     * Read only by install, so changing it affects only the next installation.
     */
    static int _queueSize = 100;
    static EventList _eventList = null;
    /**
     * The installed monitor; null means it is not installed, and printEvents then outputs nothing.
     */
    static EventMonitor _this = null;
    /**
     * Latest mouse or key record, held back from the list so that a release or further keystrokes
     * can still merge into it. It must be flushed before anything else is added, or the order
     * breaks.
     */
    static EventInfo _previousEvent = null;
    static boolean _paused = false;

    /**
     * Only the first call installs, and later calls are ignored while installed. Each installation
     * creates a new empty list, so reinstalling after uninstall drops the old log.
     */
    static void install() {
        if (_this == null) {
            _this = new EventMonitor();
            _eventList = new EventList(_queueSize);
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(_this);
        }
    }

    /**
     * pop restores the queue that was active before push. The list stays in memory, but
     * printEvents ignores it once _this is null.
     */
    static void uninstall() {
        if (_this != null) {
            _this.pop();
            _this = null;
        }
    }

    /**
     * Temporarily pause this EventMonitor so that events are dispatched
     * without being added to the log.
     */
    public static void pause() {
        _paused = true;
    }

    /**
     * Restart this EventMonitor so that all events are added to the log.
     */
    public static void resume() {
        _paused = false;
    }

    static void addUserEvent(String text) {
        // Flush the pending event first to keep the order
        if (_previousEvent != null) {
            _eventList.add(_previousEvent);
            _previousEvent = null;
        }
        _eventList.add(new UserEventInfo(text));
    }

    /**
     * Print a list of recent events in string form to the given PrintStream.
     *
     * @param stream The stream to write to
     */
    public static void printEvents(PrintStream stream) {
        // When not installed the stream receives nothing.
        if (_this == null) return;
        // Flushes the pending record so that the latest action appears and the record is not held
        // back forever.
        if (_previousEvent != null) {
            _eventList.add(_previousEvent);
            _previousEvent = null;
        }
        EventInfo[] events = _eventList.getEvents();
        for (int i = 0; i < events.length; i++) {
            events[i].print(stream);
        }
    }

    /**
     * Return a list of recent events in string form.
     *
     *  @return A string containing a list of recent events
     */
    public static String getEvents() {
        // The initial 8 KB capacity grows as needed; toString decodes the bytes with the platform
        // default charset.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(8192);
        printEvents(new PrintStream(stream));
        return stream.toString();
    }

    /**
     * Every path hands the event to super.dispatchEvent exactly once, either at the early returns
     * or at the end, so logging never stops an event. While paused nothing is recorded and
     * _previousEvent is left as it was.
     */
    protected void dispatchEvent(AWTEvent event) {

        if (_paused) {
            super.dispatchEvent(event);
            return;
        }

        int id = event.getID();
        if (id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED) {
            Point point = ((MouseEvent)event).getPoint();
            Component target = null;
            Object source = event.getSource();
            // For a Container source, findComponentAt finds the deepest component under the
            // pointer; a point outside it returns null, and the source itself is used.
            if (source instanceof Container) {
                // Find the deepest component under the mouse
                target = ((Container)source).findComponentAt(point);
                if (target == null) target = (Component)source;
            } else if (source instanceof Component) {
                target = (Component)source;
            } else {
                super.dispatchEvent(event);
                return;
            }
            // A release on the same component as the pending press becomes a single click entry. A
            // release elsewhere, or one with nothing pending, is logged as a separate release.
            if (id == MouseEvent.MOUSE_RELEASED && _previousEvent != null
                    && _previousEvent.isEventForComponent(target)) {
                _previousEvent.id = MouseEvent.MOUSE_CLICKED;
                _eventList.add(_previousEvent);
                _previousEvent = null;
            } else {
                // Found the component: Explain it
                if (target != source) {
                    // The point is converted into the target's coordinates because tab, tree and
                    // list lookups in getComponentDescription read it relative to the target.
                    point = SwingUtilities.convertPoint((Component)source, point, target);
                }
                EventInfo info = new EventInfo(id, target,
                        getComponentDescription(target, point), ((InputEvent)event).getModifiersEx());
                // Flushes the earlier pending record before the new one takes its place, so none
                // is lost.
                if (_previousEvent != null) _eventList.add(_previousEvent);
                _previousEvent = info;
            }
        } else if (id == KeyEvent.KEY_PRESSED) {
            KeyEvent ke = (KeyEvent)event;
            Component target = null;
            // The focus owner is preferred as the target, and the event's own component is used
            // only when no component has focus.
            Component focusOwner =
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (focusOwner != null) {
                target = focusOwner;
            } else {
                target = ke.getComponent();
            }
            // In password fields, only Enter, Tab and action keys are logged
            boolean shouldLog = true;
            // Example: typing a letter into a JPasswordField is skipped, while pressing Enter or
            // Tab there, or an action key such as F1 or an arrow key, is still logged.
            if (ke.getKeyCode() != KeyEvent.VK_ENTER &&
                ke.getKeyCode() != KeyEvent.VK_TAB &&
                !ke.isActionKey() &&
                target instanceof JPasswordField) shouldLog = false;
            if (shouldLog) {
                // Consecutive presses in the same component extend one "Type" entry instead of
                // creating one entry per key.
                if (_previousEvent != null && _previousEvent.id == id &&
                    _previousEvent.isEventForComponent(target)) {
                    _previousEvent.addKeyStroke(ke.getKeyCode(), ke.getModifiers());
                } else {
                    EventInfo info = new EventInfo(id, target,
                        getComponentDescription(target, null), ke.getKeyCode(), ke.getModifiers());
                    if (_previousEvent != null) _eventList.add(_previousEvent);
                    _previousEvent = info;
                }
            }
        } else if (id == WindowEvent.WINDOW_ACTIVATED || id == WindowEvent.WINDOW_CLOSED) {
            // Window events are never held pending; the pending record is flushed first so that
            // the log stays in order.
            if (_previousEvent != null) {
                _eventList.add(_previousEvent);
                _previousEvent = null;
            }
            String info;
            Window source = (Window)event.getSource();
            // For some windows, getWindowTitle() doesn't return useful information
            if (source instanceof SplashScreen) {
                info = "(Splash screen)";
            } else if (source instanceof DetailsErrorDialog) {
                info = ((DetailsErrorDialog)source).getMessage();
                if (info != null && info.length() > 0) {
                    // Replace any whitespace such as linefeeds with spaces to keep one line
                    info = info.replaceAll("\\s", " ");
                }
                info = "(Error dialog: \"" + info + "\")";
            } else {
                String title = getWindowTitle(source);
                info = title + " (" + source.getClass().getName() + ")";
            }
            // Added directly because window events never merge with later ones.
            EventInfo evnt = new EventInfo(id, source, info);
            _eventList.add(evnt);
        }
        super.dispatchEvent(event);
    }

    /**
     * The first matching component type decides the wording, and a point is needed for the tab,
     * tree and list lookups. If nothing was appended, the fallback at the end uses the attached
     * label or else the class name, component name, tooltip and, for plain panels, the layout
     * position.
     */
    private String getComponentDescription(Component target, Point point) {

        StringBuffer buf = new StringBuffer(64);
        if (target instanceof JButton) {
            String text = ((JButton)target).getText();
            // Empty button text falls back to the Action name. The tooltip is used only when the
            // text is still null, so an empty text with no Action leaves the buffer empty and the
            // fallback applies.
            if (text == null || text.isEmpty()) {
                // Use the Action name if possible
                Action action = ((JButton)target).getAction();
                if (action != null) {
                    Object name = action.getValue(Action.NAME);
                    if (name != null) {
                        text = name.toString();
                    }
                }
            }
            if (text == null) {
                // Use the tooltip
                text = ((JButton)target).getToolTipText();
            }
            if (text != null && text.length() > 0) {
                buf.append("\"");
                buf.append(text);
                buf.append("\" button");
            }
        } else if (target instanceof JCheckBox) {
            String text = ((JCheckBox)target).getText();
            buf.append("\"");
            buf.append(text);
            buf.append("\" checkbox");
        } else if (target instanceof JRadioButton) {
            String text = ((JRadioButton)target).getText();
            buf.append("\"");
            buf.append(text);
            buf.append("\" radio button");
        } else if (target instanceof JMenuItem) {
            String text = ((JMenuItem)target).getText();
            buf.append("\"");
            buf.append(text);
            buf.append("\" menu item");
        } else if (target instanceof HypertextButton.UnderlineLabel) {
            buf.append("hyperlink \"");
            buf.append(((HypertextButton.UnderlineLabel)target).getText());
            buf.append("\"");
        } else if (target instanceof JTextComponent) {
            String label = getLabelForComponent((JComponent)target);
            if (label != null) buf.append(label);
            // Note that the contents of password fields are never logged
            if (target instanceof JPasswordField)
                buf.append(" [Password characters were not logged]");
        } else if (point != null && target.getClass().getName().equals(
            "javax.swing.plaf.basic.BasicTabbedPaneUI$ScrollableTabPanel")) {
            // Figure out what tab was clicked on
            Container parent = target.getParent();
            if (parent != null) {
                parent = parent.getParent();
            }
            if (parent != null && parent instanceof JTabbedPane) {
                // indexAtLocation expects coordinates in the tabbed pane's own space, so the point
                // is converted out of the inner panel.
                Point location = SwingUtilities.convertPoint(target, point, parent);
                int tabIndex = ((JTabbedPane)parent).indexAtLocation(location.x, location.y);
                if (tabIndex >= 0) {
                    buf.append('"');
                    buf.append(((JTabbedPane)parent).getTitleAt(tabIndex));
                    buf.append("\" tab");
                } else {
                    buf.append("a tab control");
                }
            } else {
                buf.append("a tab control");
            }
        } else if (point != null && target instanceof JTabbedPane) {
            // Figure out what tab was clicked on
            int tabIndex = ((JTabbedPane)target).indexAtLocation(point.x, point.y);
            if (tabIndex >= 0) {
                buf.append('"');
                buf.append(((JTabbedPane)target).getTitleAt(tabIndex));
                buf.append("\" tab");
            }
        } else if (point != null && target instanceof JTree) {
            TreePath path = ((JTree)target).getPathForLocation(point.x, point.y);
            if (path != null) {
                // The cast expects the tree's model to use TreeNode objects as path components.
                TreeNode selection = (TreeNode)path.getLastPathComponent();
                buf.append('"');
                buf.append(selection.toString());
                buf.append("\" tree item");
            }
        } else if (point != null && target instanceof JList) {
            JList list = (JList)target;
            // locationToIndex gives -1 for an empty list, and then only the list's label is added.
            int index = list.locationToIndex(point);
            if (index >= 0) {
                Object obj = list.getModel().getElementAt(index);
                String s = obj == null ? "(null)" : obj.toString();
                buf.append('"');
                buf.append(s);
                buf.append("\" list item");
            }
            String label = getLabelForComponent((JComponent)target);
            if (label != null) {
                buf.append(" in ");
                buf.append(label);
            }
        }
        // Fallback when no type-specific wording was produced.
        if (buf.length() == 0) {
            String label = null;
            if (target instanceof JComponent) {
                label = getLabelForComponent((JComponent)target);
            }
            if (label != null) {
                buf.append(label);
            } else {
                buf.append("a ");
                buf.append(getSimpleClassName(target));
                if (target instanceof JComponent) {
                    String name = ((JComponent)target).getName();
                    if (name != null && name.length() > 0) {
                        buf.append(" with name \"");
                        buf.append(name);
                        buf.append("\"");
                    }
                    String tooltip = ((JComponent)target).getToolTipText();
                    if (tooltip != null && tooltip.length() > 0) {
                        buf.append(" with tooltip \"");
                        buf.append(tooltip);
                        buf.append("\"");
                    }
                }
                // If this component is a basic panel, show where we are in layout
                if (target.getClass() == JPanel.class) {
                    Container parent = target.getParent();
                    if (parent != null) {
                        buf.append(", parents: ");
                        // Names each ancestor, innermost first and joined by "<", stopping before
                        // any Window. A plain JPanel added to a frame's content pane gives
                        // "parents: JPanel<JLayeredPane<JRootPane".
                        while (true) {
                            buf.append(getSimpleClassName(parent));
                            parent = parent.getParent();
                            if (parent == null || parent instanceof Window) {
                                break;
                            } else {
                                buf.append("<");
                            }
                        }
                    }
                    if (target instanceof Container) {
                        int ccount = ((Container)target).getComponentCount();
                        if (ccount > 0) {
                            buf.append(", ");
                            buf.append(ccount);
                            buf.append(" children");
                        }
                    }
                }
            }
        }
        return buf.toString();
    }

    /**
     * Drops the package but keeps nested-class markers, so BasicTabbedPaneUI$ScrollableTabPanel
     * stays as that text.
     */
    private String getSimpleClassName(Object jcomp) {
        String className = jcomp.getClass().getName();
        int lastdot = className.lastIndexOf(".");
        if (lastdot >= 0) className = className.substring(lastdot + 1);
        return className;
    }

    /**
     * Returns the quoted text of a JLabel linked through the "labeledBy" client property, which
     * JLabel.setLabelFor sets. Returns null when there is no such label. Label text longer than 32
     * characters is cut to its first 32 followed by "...".
     */
    private String getLabelForComponent(JComponent target) {
        // If we can get a text description for this component, do so
        StringBuffer buf = null;
        // The inner text field of a combo box editor has no label of its own, so the label of its
        // parent is looked up instead.
        if (target.getClass().getName().equals(
            "javax.swing.plaf.basic.BasicComboBoxEditor$BorderlessTextField")) {
            // Change to parent (a combobox editor)
            Container parent = target.getParent();
            if (parent != null && parent instanceof JComponent) {
                target = (JComponent)parent;
            }
        }
        Object obj = target.getClientProperty("labeledBy");
        if (obj != null && obj instanceof JLabel) {
            buf = new StringBuffer(40);
            buf.append('"');
            String s = ((JLabel)obj).getText();
            if (s != null) {
                if (s.length() > 32) {
                    buf.append(s.substring(0, 32));
                    buf.append("...");
                } else {
                    buf.append(s);
                }
            }
            buf.append('"');
        }
        return buf == null ? null : buf.toString();
    }

    /**
     * Dialogs and frames give their title in quotes, and any other window gives its full class
     * name. A null window gives an empty string.
     */
    private String getWindowTitle(Window window) {

        StringBuffer buf = new StringBuffer(64);
        if (window != null) {
            if (window instanceof Dialog) {
                buf.append("\"");
                buf.append(((Dialog)window).getTitle());
                buf.append("\"");
            } else if (window instanceof Frame) {
                buf.append("\"");
                buf.append(((Frame)window).getTitle());
                buf.append("\"");
            } else {
                buf.append(window.getClass().getName());
            }
        }
        return buf.toString();
    }

    /**
     * This method exposes the protected EventQueue method getMostRecentEventTimeEx
     * for public use.
     *
     * @return The timestamp of the most recent event that had a timestamp, or zero
     *         if there was none.
     */
	public long getMostRecentEventTimeEx() {
		// Stays 0 if any reflective step throws, because the exception is discarded.
		long recentTimestamp = 0L;
		try {
			Method method = EventQueue.class.getDeclaredMethod("getMostRecentEventTimeEx");
			method.setAccessible(true);
			// Invokes the EventQueue method on this monitor and unboxes its Long result.
			recentTimestamp = (Long)method.invoke(this);
		} catch (Exception e) {
		}
		return recentTimestamp;
	}
}

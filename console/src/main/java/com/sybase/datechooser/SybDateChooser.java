package com.sybase.datechooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * A lightweight implementation of a popup date chooser
 * dialog. A listener can be added to this to get
 * notified of date changes. The dialog disappears on
 * focus lost or when the escape key is pressed
 * @see SybDateChooserPanel
 */
public class SybDateChooser extends JDialog
    implements DateChangeListener, WindowFocusListener, ComponentListener
{

    /**
      * Construct with a parent dialog
      * @param parent parent dialog
      * @param title Name of dialog
      */
    public SybDateChooser(Dialog parent, String title) {
	// Non-modal so the caller's window keeps running while the chooser is open.
	super(parent,title,false);
        init(parent, null);
    }

    /**
      * Construct with a parent dialog and component
      * This is used to specify a component which the
      * chooser will be placed below
      * @param parent parent dialog
      * @param title Name of dialog 
      * @param component Component below which to place chooser
      */
    public SybDateChooser(Dialog parent, String title, Component component) {
	super(parent,title,false);
        init(parent, component);

    }

    /**
      * Construct with a parent dialog
      * @param parent parent dialog
      */
    public SybDateChooser(Dialog parent) {
	super(parent,false);
	// Untitled choosers have no border or title bar; only the titled constructors keep
	// decorations.
	setUndecorated(true);
	init(parent, null);
    }

    /**
      * Construct with a parent dialog and component
      * This is used to specify a component which the
      * chooser will be placed below
      * The chooser is given no border in this case
      * @param parent parent dialog
      * @param component Component below which to place chooser
      */
    public SybDateChooser(Dialog parent, Component component) {
	super(parent,false);
	setUndecorated(true);
	init(parent, component);
    }


    /**
      * Construct with a parent frame
      * @param parent parent frame
      * @param title Name of dialog 
      * @param component Component below which to place chooser
      */
    public SybDateChooser(Frame parent, String title, Component component) {
	super(parent,title,false);
        init(parent, component);

    }

    /**
      * Construct with a parent frame
      * @param parent parent frame
      * @param title Name of dialog 
      */
    public SybDateChooser(Frame parent, String title) {
	super(parent,title,false);
        init(parent, null);
    }

    /**
      * Construct with a parent frame and component
      * This is used to specify a component which the
      * chooser will be placed below
      * The chooser is given no border in this case
      * @param parent parent frame
      * @param component Component below which to place chooser
      */
    public SybDateChooser(Frame parent, Component component) {
	super(parent, false);
	setUndecorated(true);
	init(parent, component);
    }


    /**
      * Construct with a parent frame
      * @param parent parent frame
      */
    public SybDateChooser(Frame parent) {
	super(parent, false);
	setUndecorated(true);
	init(parent, null);
    }


    /**
      * Factory method for a new chooser
      * @return New <code>SybDateChooser</code>. Can return null
      * if no frame is found 
      */
    public static SybDateChooser getDialog(Component component, String title,
                                           Date initialSelectedDate) {
        // A component not yet in a window has no ancestor, so neither branch matches and null is
        // returned.
        Window parentWindow = SwingUtilities.getWindowAncestor(component);
        SybDateChooser chooser = null;
        if (parentWindow instanceof Frame) {
            if (title != null)
                chooser = new SybDateChooser((Frame)parentWindow,title,component);
            else
                chooser = new SybDateChooser((Frame)parentWindow,component);
        }
        else if (parentWindow instanceof Dialog) {
            if (title != null)
                chooser = new SybDateChooser((Dialog)parentWindow,title,component);
            else
                chooser = new SybDateChooser((Dialog)parentWindow,component);
        }
        if (chooser == null)
            return (null);
        // Today is always taken from the clock at creation, while the selected date comes from the
        // caller.
        chooser.setTodaysDate(new Date());
        chooser.setSelectedDate(initialSelectedDate);
        return (chooser);
    }




    /**
      * Set today's date
      * @param today Date to indicate is todays date. This is used for highlighting
      */
    public void setTodaysDate(Date today) {
        _dateChooserPanel.setTodaysDate(today);
    }



    /**
      * Shared frame construction method
      */
    private void init(Window parent, Component component) {

        // Clean up on lose focus
	addWindowFocusListener(this);

        // We respond to escape out of here
        AbstractAction escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                 setVisible(false);
            }
        };
        KeyStroke key =
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
        // Bound at the root pane in WHEN_IN_FOCUSED_WINDOW so Escape and Enter work whichever
        // child has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = getRootPane().getActionMap();
        if (inputMap != null && actionMap != null) {
            inputMap.put(key, "cancel");
            actionMap.put("cancel", escapeAction);
        }

        // We acknowledge selection with enter key
        AbstractAction selectAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Enter fires the panel's current selection before hiding, the same outcome as a
                // mouse pick.
                fireDateChanged(getSelectedDate());
                setVisible(false);
            }
        };
        KeyStroke key2 =
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        if (inputMap != null && actionMap != null) {
            inputMap.put(key2, "selectDay");
            actionMap.put("selectDay", selectAction);
        }


        // The Date Panel itself
	_dateChooserPanel = new SybDateChooserPanel();
	// The panel must exist before pack() so the dialog is sized to its preferred size.
	_dateChooserPanel.addDateChangeListener(this);

	Container pane = getContentPane();

	pane.add("Center",_dateChooserPanel);
	pane.setBackground(SystemColor.text);

        // Pack the dialog to the correct size
	pack();

	setResizable(false);

        // If a component is specified, then put the dialog below the
        // component. Otherwise put it below the parent
	if (component != null) {
            // The wait cursor is shown only while placement is computed and the old cursor is then
            // restored.
            Cursor cursor = component.getCursor();
            component.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            Rectangle bounds = component.getBounds();
            // getLocationOnScreen throws if the component is not showing, so the component must be
            // on screen here.
            Point point = component.getLocationOnScreen();
            parent.getGraphicsConfiguration().getBounds();
            // Centres the chooser under the component: a 200-wide field at x=100 with a 160-wide
            // chooser gives x = 100 + 100 - 80 = 120.
            int x = (int)(point.getX()+bounds.getWidth()/2.0-this.getWidth()/2);
            // One pixel below the component's bottom edge, so the chooser does not cover it.
            int y = (int)(point.getY())+bounds.height+1;
            setBounds(new Rectangle(x,y,this.getWidth(),this.getHeight()));
            component.setCursor(cursor);
	}
	else {
	    setLocationRelativeTo(parent);
	}

	// Registered last so hiding, which triggers destroy, is only tracked once the dialog is fully
	// built.
	addComponentListener(this);

	_dateChooserPanel.requestFocus();
    }


    public void goToToday() {
        _dateChooserPanel.goToToday();
    }


    public void setSelectedDate() {
        _dateChooserPanel.setSelectedDate();
    }


    public void setSelectedDate(Date selected) {
        _dateChooserPanel.setSelectedDate(selected);
    }


    public Date getSelectedDate() { return(_dateChooserPanel.getSelectedDate());}


    /**
     * Detaches every listener this chooser registered so the panel and dialog can be collected;
     * after this no selection is reported.
     */
    public void destroy() {
        _dateChooserPanel.removeDateChangeListener(this);
        _dateChooserPanel.destroy();
	removeWindowFocusListener(this);
	removeComponentListener(this);
    }

    // DateChangeListener
    public void dateChanged(DateChangeEvent event) {


        // Only mouse-driven changes close the chooser; keyboard navigation within the panel just
        // moves the selection until Enter.
        if (event.getBaseEvent() instanceof MouseEvent) {
            fireDateChanged(getSelectedDate());
            setVisible(false);
        }

    }


    // WindowFocusListener Methods
    public void windowGainedFocus(WindowEvent e) {
    }

    /**
     * Clicking anywhere outside dismisses the chooser without reporting a date.
     */
    public void windowLostFocus(WindowEvent e) {
        setVisible(false);
    }



    // ComponentListener Methods
    public void componentHidden(ComponentEvent e) {

              // Deferred so listeners still handling the hide event finish before this chooser's
              // listeners are removed.
              SwingUtilities.invokeLater(new Runnable () {
                  public void run() {
                      destroy();
                  }
              });
    }

    // Shouldn't need these ones
    public void componentResized(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }






    public void addDateChangeListener(DateChangeListener l) {
        _listenerList.add(DateChangeListener.class,l);
    }

    public void removeDateChangeListener(DateChangeListener l) {
        _listenerList.remove(DateChangeListener.class,l);
    }

    /**
     * Notify all listeners that have registered interest for
     * notification on this event type.  The event instance
     * is lazily created.
     */
    void fireDateChanged(Date date) {
        // Guaranteed to return a non-null array
        Object[] listeners = _listenerList.getListenerList();

        // Process the listeners last to first
        // List is in pairs.
        DateChangeEvent event = null;
        // The listener array holds class and listener pairs, so stepping back by two visits each
        // pair from last added to first.
        for (int i = listeners.length - 2; i >= 0;  i -= 2)  {
            if (listeners[i] == DateChangeListener.class) {
                // Lazily create the event
                if (event==null) event = new DateChangeEvent(this, date, null);
                ((DateChangeListener)listeners[i+1]).dateChanged(event);
            }
        }
    }

    private EventListenerList _listenerList = new EventListenerList();


    private SybDateChooserPanel _dateChooserPanel;

}

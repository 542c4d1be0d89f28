package com.sybase.util;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * An EventQueue that can be pushed onto the system event queue, together
 * with static helpers that dispatch pending AWTEvents from the event
 * dispatch thread.
 */
public class EventQueuePumper extends EventQueue {

	/**
	 * Begin temporarily redirecting events to this Pumper.
	 */
	public void start() {
		// From here until stop(), events posted to the system queue come to this queue.
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dispatchEvent(AWTEvent event) {
		super.dispatchEvent(event);
	}

	/**
	 * Stop temporarily redirecting events to this Pumper.
	 */
	public void stop() {
		// pop throws EmptyStackException if this queue was never pushed; events still pending move
		// to the queue below.
		super.pop();
	}

    /**
     * Repeatedly calls condition.keepGoing. For each true value returned,
     * it dispatches one event and then calls condition.keepGoing again.
     * When keepGoing returns false, or when the AWTEvent queue is empty, it returns.
     *
     * It will do nothing if this method is called in a non-EDT thread.
     *
     * @param condition the condition to pump until - if null, this method pumps until the queue is empty.
     */
    public static void pump(Condition condition) {
        Toolkit.getDefaultToolkit().getSystemEventQueue();
        // Only the event dispatch thread may dispatch; on any other thread this returns at once.
        if (EventQueue.isDispatchThread()) {
            try {
                // The queue is fetched again each round because a dispatched event may push or pop
                // a queue.
                while (condition == null || condition.keepGoing()) {
                    // Is a pump class installed?
                    EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                    // Peek first: getNextEvent would wait on an empty queue until an event
                    // arrived.
                    if (eventQueue.peekEvent() == null) {
                        // Nothing to process, return
                        return;
                    }
                    AWTEvent event = eventQueue.getNextEvent();
                    // An EventMonitor is called directly; any other queue goes through reflection,
                    // since EventQueue.dispatchEvent is protected.
                    if (eventQueue instanceof EventMonitor) {
                        ((EventMonitor)eventQueue).dispatchEvent(event);
                    } else {
                        rDispatchEvent(eventQueue, event);
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * This goes to the system event queue, grabs one event, and dispatches it normally.
     * It will do nothing if this method is called in a non-EDT thread.
     *
     * @return true if an event was pumped, false if not
     */
    static boolean pumpOneEvent() {
        EventQueue realQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        boolean pumped = false;
        if (EventQueue.isDispatchThread()) {
            try {
                // No peek here, unlike pump: getNextEvent waits until an event is available.
                AWTEvent event = realQueue.getNextEvent();
                if (realQueue instanceof EventMonitor) {
                    ((EventMonitor)realQueue).dispatchEvent(event);
                } else {
                    rDispatchEvent(realQueue, event);
                }
                // On the reflective path an exception from the handler is reported, not thrown, so
                // this still counts as pumped.
                pumped = true;
            } catch (InterruptedException e) {
            }
        }
        // False off the dispatch thread or when the wait was interrupted.
        return pumped;
    }

    private static void rDispatchEvent(EventQueue queue, AWTEvent event) {
        try {
            // Looked up on EventQueue because the method is protected; invoke still runs the
            // override of the queue's own class.
            Method rMethod = EventQueue.class.getDeclaredMethod(
                    "dispatchEvent", new Class[] { AWTEvent.class });
            rMethod.setAccessible(true);
            rMethod.invoke(queue, new Object[] { event });
        } catch (InvocationTargetException e) {
            // An exception from the event handler arrives wrapped; its cause is what gets
            // reported.
            callUncaughtExceptionHandler(e.getCause());
        } catch (Exception e) {
            // Any other failure of the reflective call falls back to dispatching straight to the
            // event's target, skipping the queue.
            dispatchDirectly(event);
        }
    }

    private static void dispatchDirectly(AWTEvent event) {
        try {
            Object source = event.getSource();
            // An ActiveEvent runs itself; otherwise the source component gets it; an event with
            // any other kind of source is dropped.
            if (event instanceof ActiveEvent) {
                ((ActiveEvent) event).dispatch();
            } else if (source instanceof Component) {
                ((Component) source).dispatchEvent(event);
            } else if (source instanceof MenuComponent) {
                ((MenuComponent) source).dispatchEvent(event);
            }
        } catch (RuntimeException e) {
            callUncaughtExceptionHandler(e);
        }
    }

    private static void callUncaughtExceptionHandler(Throwable cause) {
        boolean reported = false;
        // The named class needs a public no-argument constructor and a public handle(Throwable);
        // any failure to load or call it falls through to the next handler.
        String name = System.getProperty("sun.awt.exception.handler");
        if (name != null && name.length() > 0) {
            try {
                Class handlerClass = Class.forName(name);
                Object instance = handlerClass.newInstance();
                Method method = handlerClass.getMethod("handle", Throwable.class);
                method.invoke(instance, cause);
                reported = true;
            } catch (Exception e) {
            }
        }
        if (!reported) {
            // Next comes the thread's own handler, and as a last resort a stack trace on standard
            // error.
            Thread thread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(thread, cause);
                reported = true;
            }
        }
        if (!reported) {
            cause.printStackTrace();
        }
    }

    /**
     * Used to control how long the EventQueuePumper runs.
     */
    public interface Condition {
        /**
         * @return whether the EventQueuePumper should continue processing or not.
         */
        boolean keepGoing();
    }
}

/*
 * Drives ScjDialogSupport on the Swing event thread through SwingDriver. Page is a page controller
 * that logs its name when it becomes active and "name.ok" or "name.finish" when asked. It returns
 * the next and accept values the test sets, so a test can steer navigation or make a page refuse.
 * render calls support.render() through SwingDriver.later and stores its return value in result,
 * which waitForResult polls after the closing press. press and enabled reach the standard buttons
 * by id on the event thread. The shared log records the order in which pages and the controller
 * are called.
 */
package com.sybase.central.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The dialog frame the console and the plug-ins show their pages in: a wizard's Next, Back and
 * Finish, and a dialog's Cancel.
 */
public class ScjDialogSupportTest {

    /**
     * Shared by every page and controller; tests clear it between phases so each assertion covers
     * one phase.
     */
    private final List<String> log = new ArrayList<String>();

    private class Page extends DefaultSCPageController {
        final String name;
        /**
         * Left mutable so a test can change a page's choice between presses.
         */
        int next;
        /**
         * Returned from onOk and onWizardFinish; false makes the page refuse.
         */
        boolean accept = true;

        Page(SCDialogSupport support, String name, int next) {
            super(support, new JPanel());
            this.name = name;
            this.next = next;
        }

        public boolean onSetActive() {
            log.add(name);
            return true;
        }

        public int onWizardNext() {
            return next;
        }

        public boolean onOk() {
            log.add(name + ".ok");
            return accept;
        }

        public boolean onWizardFinish() {
            log.add(name + ".finish");
            return accept;
        }
    }

    /**
     * Null until render returns, which is how waitForResult knows the dialog closed; the atomic
     * reference makes the event thread's write visible to the test thread.
     */
    private final AtomicReference<Boolean> result = new AtomicReference<Boolean>();

    private void render(final ScjDialogSupport support) throws Exception {
        SwingDriver.later(new Runnable() {
            public void run() {
                result.set(support.render());
            }
        });
        // Waits until the dialog is showing, so presses do not race the dialog's creation.
        SwingDriver.waitFor("the dialog", new Callable<Boolean>() {
            public Boolean call() {
                return support.getJDialog().isShowing();
            }
        });
    }

    private void press(final ScjDialogSupport support, final int id) throws Exception {
        SwingDriver.onEdt(new Callable<Void>() {
            public Void call() {
                JButton b = support.getStandardButtonById(id);
                // A click on a disabled button would do nothing, so this check makes such a press
                // fail the test instead.
                assertTrue("button " + id + " enabled", b.isEnabled());
                b.doClick();
                return null;
            }
        });
    }

    private boolean enabled(final ScjDialogSupport support, final int id) throws Exception {
        return SwingDriver.onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return support.getStandardButtonById(id).isEnabled();
            }
        });
    }

    private void waitForResult() throws Exception {
        SwingDriver.waitFor("render to return", new Callable<Boolean>() {
            public Boolean call() {
                return result.get() != null;
            }
        });
    }

    /**
     * onWizardNext: 0 goes to the next page, n to page n (from 1), -1 stays; Back retraces the
     * pages visited; Finish closes the wizard through the controller.
     */
    @Test
    public void wizardFollowsThePagesChoices() throws Exception {
        final ScjDialogSupport support = new ScjDialogSupport((javax.swing.JFrame) null, null, false);
        final Page first = new Page(support, "first", 3);
        final Page second = new Page(support, "second", 0);
        final Page third = new Page(support, "third", 0);
        support.setDialogController(new DefaultSCDialogController(support,
                new SCPageController[] { first, second, third }, 1) {
            public boolean onWizardFinish() {
                log.add("controller.finish");
                return super.onWizardFinish();
            }
        });
        render(support);
        // The wizard opens on its first page, where Back has nowhere to go.
        assertFalse(enabled(support, SCDialogSupport.BACK));

        press(support, SCDialogSupport.NEXT);      // first -> third (page 3)
        // third is the last page, so Next is disabled there.
        assertFalse(enabled(support, SCDialogSupport.NEXT));
        press(support, SCDialogSupport.BACK);      // back to first, not second
        first.next = -1;
        press(support, SCDialogSupport.NEXT);      // refused: stays on first
        first.next = 0;
        press(support, SCDialogSupport.NEXT);      // first -> second
        // "first" is logged when the wizard opens, "third" after the jump, "first" after Back; the
        // refused Next logs nothing, and the last Next logs "second".
        assertEquals(Arrays.asList("first", "third", "first", "second"), log);

        // Finish asks every page in order, shown or not; a page that refuses is shown.
        log.clear();
        third.accept = false;
        press(support, SCDialogSupport.FINISH);
        // third refuses, so Finish stops and third becomes active, logging "third"; the controller
        // is not asked.
        assertEquals(Arrays.asList("first.finish", "second.finish", "third.finish", "third"), log);
        // Back from third returns to second, the page visited before it.
        press(support, SCDialogSupport.BACK);      // back to second
        log.clear();
        third.accept = true;
        press(support, SCDialogSupport.FINISH);
        waitForResult();
        assertEquals(Arrays.asList("first.finish", "second.finish", "third.finish", "controller.finish"), log);
        assertTrue(result.get());
        // After Finish the dialog is disposed, not just hidden.
        assertFalse(support.getJDialog().isDisplayable());
    }

    /** OK takes every tab's values, then the controller's; a tab that refuses is shown. */
    @Test
    public void okGoesToEveryTab() throws Exception {
        final ScjDialogSupport support = new ScjDialogSupport((javax.swing.JFrame) null, null, false);
        final Page general = new Page(support, "general", 0);
        final Page advanced = new Page(support, "advanced", 0);
        support.setDialogController(new DefaultSCDialogController(support,
                new SCPageController[] { general, advanced }, 2) {
            public boolean onOk() {
                log.add("controller.ok");
                return super.onOk();
            }
        });
        render(support);
        advanced.accept = false;
        press(support, SCDialogSupport.OK);
        // "general" is logged when the dialog opens; advanced refuses OK, so it is shown and the
        // controller is not asked.
        assertEquals(Arrays.asList("general", "general.ok", "advanced.ok", "advanced"), log);
        assertTrue(SwingDriver.onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return support.getJDialog().isShowing();
            }
        }));
        log.clear();
        advanced.accept = true;
        press(support, SCDialogSupport.OK);
        waitForResult();
        assertEquals(Arrays.asList("general.ok", "advanced.ok", "controller.ok"), log);
        assertTrue(result.get());
    }

    /** Cancel asks the controller, and render answers false once the dialog is gone. */
    @Test
    public void cancelClosesWithFalse() throws Exception {
        final ScjDialogSupport support = new ScjDialogSupport((javax.swing.JFrame) null, null, false);
        // asked[0] records the first Cancel, asked[1] the second.
        final boolean[] asked = { false, false };
        support.setDialogController(new DefaultSCDialogController(support,
                new SCPageController[] { new Page(support, "only", 0) }, 0) {
            public boolean onCancel() {
                boolean second = asked[0];
                // First call: asked[0] is false, so it is set and false is returned. Second call:
                // asked[0] is true, so asked[1] is set and true is returned.
                asked[asked[0] ? 1 : 0] = true;
                return second;   // the first Cancel is refused
            }
        });
        render(support);
        press(support, SCDialogSupport.CANCEL);
        assertTrue(SwingDriver.onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return support.getJDialog().isShowing();
            }
        }));
        press(support, SCDialogSupport.CANCEL);
        waitForResult();
        // The accepted Cancel makes render return false.
        assertFalse(result.get());
        assertTrue(asked[1]);
    }
}

package com.sybase.sqlanywhere.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sybase.central.SCViewerSupport7;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTaskDialog;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;

import org.junit.Test;

public class SQLAnyUtilsTest {

    @Test
    public void profileListsSurviveARoundTrip() {
        String[] names = { "a,b", "say \"hi\"", "plain" };
        String stored = SQLAnyUtils.buildProfileStringList(names);
        assertEquals("\"a,b\",\"say \"\"hi\"\"\",\"plain\"", stored);
        assertArrayEquals(names, SQLAnyUtils.parseProfileStringList(stored));

        int[] numbers = { 3, -1, 20 };
        assertEquals("3,-1,20", SQLAnyUtils.buildProfileIntegerList(numbers));
        assertArrayEquals(numbers, SQLAnyUtils.parseProfileIntegerList("3, -1,20"));
    }

    @Test
    public void quotesAndUnquotesWithDoubledCharacters() {
        String quoted = SQLAnyUtils.quote("it's c:\\x", '\'', '\\', true, true);
        assertEquals("'it''s c:\\\\x'", quoted);
        assertEquals("it's c:\\x", SQLAnyUtils.unquote(quoted, '\'', '\\', true, true));
        assertEquals("plain", SQLAnyUtils.quote("plain", '"', '\0', false, true));
    }

    @Test
    public void obfuscatesTheGivenRanges() {
        assertEquals("uid=dba;pwd=***;eng=x", SQLAnyUtils.obfuscateRanges("uid=dba;pwd=secret;eng=x", 12, 18));
        assertEquals("***=***", SQLAnyUtils.obfuscateRanges("key=value", 0, 3, 4, 9));
    }

    @Test
    public void buildsDisplayNames() {
        assertEquals("orders (dba)", SQLAnyUtils.buildNameWithOwner("orders", "dba"));
        assertEquals("orders", SQLAnyUtils.buildNameWithOwner("orders", null));
        assertEquals("a b c", SQLAnyUtils.compressWhitespace("  a \t b\n c "));
    }

    /** A viewer without a window: every call does nothing. */
    private static Object windowless(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class || r == int.class || r == long.class)
                return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : (Object) 0L;
            return r.isInterface() && r.getName().startsWith("com.sybase.central") ? windowless(r) : null;
        });
    }

    @Test
    public void taskDialogClosedWhileATaskRunsRunsNoFurtherTask() throws Exception {
        SQLAnySupport.initialize((SCViewerSupport7) windowless(SCViewerSupport7.class));
        CountDownLatch running = new CountDownLatch(1), closed = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        boolean[] secondRan = new boolean[1];
        SQLAnyBaseTask<String, RuntimeException> first = new SQLAnyBaseTask<String, RuntimeException>("first") {
            protected void execute() {
                worker[0] = Thread.currentThread();
                running.countDown();
                try {
                    closed.await();
                } catch (InterruptedException e) {
                }
                storeResult("done"); // a task that does not poll for the cancel
            }
        };
        SQLAnyBaseTask<String, RuntimeException> second = new SQLAnyBaseTask<String, RuntimeException>("second") {
            protected void execute() {
                secondRan[0] = true;
                storeResult("done");
            }
        };
        JFrame frame = new JFrame();
        try {
            SQLAnyTaskStatusDialog dialog = new SQLAnyTaskStatusDialog(frame, "tasks", first, second);
            dialog.start();
            running.await();
            dialog.close();
            closed.countDown();
            worker[0].join(10000);
            assertFalse(secondRan[0]);
            assertEquals(SQLAnyBaseTaskDialog.Status.Failed, dialog.getStatus());
        } finally {
            frame.dispose();
        }
    }
}

/*
 * Drives the relay-server console plug-in without a window. startPlugin creates one RSPlugin for
 * the whole class and gives it proxy viewer, profile and loader objects from windowless. Each test
 * writes a new configuration file in the temporary folder, opens it through the provider from
 * Support.getProviderBO, and calls the business objects' methods directly. Some state is shared
 * across tests: the static plugin, that provider, and the static PROFILE map, which readString and
 * writeString on every proxy use.
 */
package com.sybase.relayserver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sybase.central.SCProfile;
import com.sybase.central.SCProviderLoader2;
import com.sybase.central.SCViewerSupport7;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.relayserver.BackendServer;
import com.sybase.relayserver.BackendServerFarm;
import com.sybase.relayserver.RelayServer;
import com.sybase.relayserver.RelayServerConfigurationFile;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in's jobs below their windows: the plug-in is started the way the console starts it,
 * with a viewer that has no window (every viewer call is accepted and does nothing), and the
 * commands' own code is called as the viewer calls it once the user has answered the dialogs.
 */
public class RSPluginJobsTest {

    /**
     * A fresh directory per test keeps each test's configuration files apart by path.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds profile strings by key for every proxy at once; it is static, so values written in one
     * test are still there in later ones.
     */
    private static final Map<String, String> PROFILE = new HashMap<String, String>();
    /**
     * Set once in startPlugin and used by all tests.
     */
    private static RSPlugin plugin;

    /** A viewer without a window: answers defaults, its version is the console's. */
    private static Object windowless(Class<?> type) {
        // Each call on the proxy is answered by method name first, then by return type. Primitive
        // returns get false or zero, console interfaces from com.sybase.central get a further
        // windowless proxy, and anything else gets null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) {
                Class<?> r = m.getReturnType();
                if (m.getName().equals("getVersion")) {
                    // getVersion returns a long, so the Long box is needed; an Integer here would
                    // fail to unbox with ClassCastException.
                    return 1600L;
                }
                if (m.getName().equals("readString")) {
                    // Keys never written give null.
                    return PROFILE.get(args[0]);
                }
                if (m.getName().equals("writeString")) {
                    PROFILE.put((String) args[0], (String) args[1]);
                    return null;
                }
                if (m.getName().equals("getProviderDirectory")) {
                    return System.getProperty("java.io.tmpdir");
                }
                if (r == boolean.class) {
                    return Boolean.FALSE;
                }
                if (r == int.class || r == long.class || r == short.class || r == byte.class) {
                    // long methods get 0L; int, short and byte methods get an Integer 0.
                    return r == long.class ? (Object) 0L : (Object) 0;
                }
                if (r.isInterface() && r.getName().startsWith("com.sybase.central")) {
                    // Chained calls such as a viewer returning another console object thus reach a
                    // proxy instead of null.
                    return windowless(r);
                }
                return null;
            }
        });
    }

    @BeforeClass
    public static void startPlugin() {
        plugin = new RSPlugin();
        // The casts hold because each proxy implements exactly the interface it was made for;
        // initialize and startup must both return true for the tests to run.
        assertTrue(plugin.initialize(null, (SCViewerSupport7) windowless(SCViewerSupport7.class)));
        assertTrue(plugin.startup(null, (SCProfile) windowless(SCProfile.class),
                (SCProviderLoader2) windowless(SCProviderLoader2.class)));
    }

    private File newConfigFile(String name) throws Exception {
        // What the New Configuration File command writes once the file name is chosen.
        File file = new File(tmp.getRoot(), name);
        // Writes the configuration of a new file object at once, so the file holds what an empty
        // configuration produces.
        new RelayServerConfigurationFile(file).write();
        return file;
    }

    private static RSConfigFileBO openedFile(File file) {
        // addConfigurationFile registers the file; the loop then finds its business object among
        // the provider's items by File equality and opens it, or returns null if none matches.
        ProviderBO provider = Support.getProviderBO();
        provider.addConfigurationFile(file);
        for (Enumeration e = provider.getItems(); e.hasMoreElements();) {
            // The cast expects every provider item to be a configuration-file object.
            RSConfigFileBO bo = (RSConfigFileBO) e.nextElement();
            if (bo.getFile().equals(file)) {
                bo.open();
                return bo;
            }
        }
        return null;
    }

    private static <T> T child(Object container, Class<T> type) {
        // Returns the first item of the wanted type, or null; the tests open a folder before
        // looking, so its items are filled in.
        Enumeration e = ((com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer) container).getItems();
        while (e.hasMoreElements()) {
            Object item = e.nextElement();
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    @Test
    public void configurationFileIsOpenedSavedAndRemembered() throws Exception {
        File file = newConfigFile("new.config");
        RSConfigFileBO fileBO = openedFile(file);
        assertNotNull(fileBO);
        RelayServerFarmBO farmBO = child(fileBO, RelayServerFarmBO.class);
        assertNotNull(farmBO);

        RelayServer rs = new RelayServer(farmBO.getRelayServerFarm());
        rs.setHost("relay.example");
        farmBO.getRelayServerFarm().addRelayServer(rs);
        // Adding a relay server marks the file modified, and the tree label shows this with a
        // trailing " *".
        assertTrue(fileBO.getDisplayName(0).endsWith(" *"));

        // Called with null for the window; true means the write succeeded, after which the file is
        // no longer modified.
        assertTrue(fileBO.saveConfigFile(null));
        assertFalse(fileBO.getRelayServerConfigurationFile().isModified());
        // Reads the raw bytes as UTF-8 and looks for the host line that the writer produces.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("host=relay.example"));

        // The provider keeps the list of open files for the next session.
        Support.getProviderBO().close();
        // Closing the provider stores the open files' absolute paths under ConfigurationFiles
        // through writeString into PROFILE.
        assertTrue(PROFILE.get("ConfigurationFiles").contains(file.getAbsolutePath()));
    }

    @Test
    public void relayServerIsCopiedToAnotherFileAndDeleted() throws Exception {
        RelayServerFarmBO fromFarm = child(openedFile(newConfigFile("from.config")), RelayServerFarmBO.class);
        RelayServer rs = new RelayServer(fromFarm.getRelayServerFarm());
        rs.setHost("relay1");
        rs.setHTTPPort(8080);
        fromFarm.getRelayServerFarm().addRelayServer(rs);
        // The folder is opened after relay1 is added, so its items include a RelayServerBO for it.
        fromFarm.open();
        RelayServerBO rsBO = child(fromFarm, RelayServerBO.class);

        RSConfigFileBO toFile = openedFile(newConfigFile("to.config"));
        RelayServerFarmBO toFarm = child(toFile, RelayServerFarmBO.class);
        toFarm.open();
        // Copy puts the item's duplicate on the clipboard; Paste hands the clipboard to the folder.
        Enumeration clipboard = Collections.enumeration(Arrays.asList(new TransferableSCItem(rsBO.getDuplicateItem())));
        // The clipboard enumeration is passed as the third argument, the way the viewer hands it
        // to the target folder.
        toFarm.onCommand(null, 103, clipboard, 0);

        RelayServer copy = toFarm.getRelayServerFarm().getRelayServerForHost("relay1");
        assertNotNull(copy);
        assertEquals(8080, copy.getHTTPPort());
        // Pasting marks the target file modified.
        assertTrue(toFile.getRelayServerConfigurationFile().isModified());
        RelayServerBO copyBO = child(toFarm, RelayServerBO.class);
        assertNotNull(copyBO);

        copyBO.deleteItems(null, new ArrayList<Object>(Arrays.asList(copyBO)), false);
        assertNull(toFarm.getRelayServerFarm().getRelayServerForHost("relay1"));
        assertNull(child(toFarm, RelayServerBO.class));
        // Deleting the copy leaves relay1 in the source file, so paste made a separate RelayServer
        // rather than sharing the source's.
        assertNotNull(fromFarm.getRelayServerFarm().getRelayServerForHost("relay1"));
    }

    @Test
    public void backendServerAndFarmAreDeleted() throws Exception {
        File file = newConfigFile("backend.config");
        RelayServerConfigurationFile cf = new RelayServerConfigurationFile(file);
        BackendServerFarm farm = new BackendServerFarm(cf);
        farm.setID("farm1");
        cf.addBackendServerFarm(farm);
        BackendServer server = new BackendServer(farm);
        server.setID("server1");
        farm.addBackendServer(server);
        // The farm and server are written through the library before the plug-in opens the file,
        // so the business objects are built from the file's contents.
        cf.write();

        RSConfigFileBO fileBO = openedFile(file);
        BackendServerFarmBO farmBO = child(fileBO, BackendServerFarmBO.class);
        farmBO.open();
        BackendServerBO serverBO = child(farmBO, BackendServerBO.class);
        // server1 is short, so the label shows it in full.
        assertEquals("server1", serverBO.getDisplayName(10));

        serverBO.deleteItems(null, new ArrayList<Object>(Arrays.asList(serverBO)), false);
        assertEquals(0, farmBO.getBackendServerFarm().getBackendServers().length);

        farmBO.deleteItems(null, new ArrayList<Object>(Arrays.asList(farmBO)), false);
        assertEquals(0, fileBO.getRelayServerConfigurationFile().getBackendServerFarms().length);
        assertTrue(fileBO.getDisplayName(0).endsWith(" *"));
        assertTrue(fileBO.saveConfigFile(null));
        // After the farm is deleted the saved text contains no "backend" at all, section headers
        // included.
        assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("backend"));
    }
}

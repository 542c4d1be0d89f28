/*
 * Tests registering plug-ins with Register.main into a temporary repository and reading them back
 * through Providers. Each test points user.home at a new temporary folder and restores it
 * afterwards. register writes a .jpr file of key=value lines and runs Register on it. providers()
 * loads the repository and the user preferences again on every call, so each assertion sees what
 * is on disk at that moment. The tests cover load order, replacing and removing entries, which
 * class loader a plug-in's classes come from, and registering from a JAR manifest.
 */
package com.sybase.central.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sybase.central.SCProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plug-in registry the console starts from: what Register writes into the repository from a
 * .jpr file, the order plug-ins load in, and where their classes come from.
 */
public class RegistrationTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the repository,
     * home folder and compiled classes never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String oldHome;
    private File repository;

    @Before
    public void setUp() throws Exception {
        // user.home is JVM-wide, so the old value is kept here and put back in tearDown.
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        repository = tmp.newFolder("repository");
    }

    @After
    public void tearDown() {
        System.setProperty("user.home", oldHome);
    }

    private void register(String id, String className, String file, String order, String loaderId)
            throws Exception {
        // The file is named after the id, so registering the same id again overwrites the earlier
        // .jpr.
        File jpr = new File(tmp.getRoot(), id + ".jpr");
        // Optional keys are left out when null: for example, order "2" with no loader id adds
        // "InitialLoadOrder=2" and no ClassloaderId line.
        String text = "PluginName=Plug-in " + id + "\nPluginId=" + id + "\nPluginClass=" + className
            + "\nPluginFile=" + file + "\n"
            + (order != null ? "InitialLoadOrder=" + order + "\n" : "")
            + (loaderId != null ? "ClassloaderId=" + loaderId + "\n" : "");
        Files.write(jpr.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Register.main(new String[] { "-p", repository.getPath(), jpr.getPath() });
    }

    private Providers providers() throws Exception {
        // The repository is given as its directory path with a trailing separator added.
        SCRepository rep = new SCRepository(repository.getPath() + File.separator);
        rep.load();
        UserPrefRepository upr = new UserPrefRepository(ScjSession.getUserFileLocation(), "");
        upr.load();
        return new Providers(rep, upr, new UserPrefRepositoryInfo(upr, false));
    }

    /**
     * Collects ids in the order Providers enumerates them, which is the order the tests assert as
     * the load order.
     */
    private static List<String> ids(Providers providers) {
        List<String> ids = new ArrayList<String>();
        for (Enumeration<ProviderEntry> e = providers.getProviderList(); e.hasMoreElements();) {
            ids.add(e.nextElement().getProviderId());
        }
        return ids;
    }

    private static ProviderEntry entry(Providers providers, String id) {
        for (Enumeration<ProviderEntry> e = providers.getProviderList(); e.hasMoreElements();) {
            ProviderEntry entry = e.nextElement();
            if (entry.getProviderId().equals(id)) {
                return entry;
            }
        }
        // Throwing here makes an unregistered id fail the test with its name instead of returning
        // null.
        throw new AssertionError("not registered: " + id);
    }

    /** Load order first (none last), then id; registering an id again replaces it; -pu removes it. */
    @Test
    public void registersInLoadOrderReplacesAndUnregisters() throws Exception {
        register("bravo", "b.Plugin", "/plugins/b", null, null);
        register("alpha", "a.Plugin", "/plugins/a", "2", null);
        register("delta", "d.Plugin", "/plugins/d", "1", null);
        register("charlie", "c.Plugin", "/plugins/c", "2", null);
        // delta (order 1) comes first, then alpha and charlie (both order 2, by id), then bravo,
        // which has no order.
        assertEquals(Arrays.asList("delta", "alpha", "charlie", "bravo"), ids(providers()));
        UserPrefRepository upr = new UserPrefRepository(ScjSession.getUserFileLocation(), "");
        upr.load();
        // Registering alpha with a load order leaves it marked for autoload in the user
        // preferences.
        assertTrue(new UserPrefRepositoryInfo(upr, false).isProviderAutoload("alpha"));

        // Registering alpha again without an order moves it among the unordered entries; it sorts
        // by id ahead of bravo and takes the new class and path.
        register("alpha", "a.Plugin2", "/plugins/a2", null, null);
        Providers providers = providers();
        assertEquals(Arrays.asList("delta", "charlie", "alpha", "bravo"), ids(providers));
        assertEquals("a.Plugin2", entry(providers, "alpha").getClassName());
        assertEquals("/plugins/a2", entry(providers, "alpha").getClasspath());

        // -pu takes the repository path and the id to remove.
        Register.main(new String[] { "-pu", repository.getPath(), "alpha" });
        assertEquals(Arrays.asList("delta", "charlie", "bravo"), ids(providers()));
    }

    /**
     * A plug-in's classes come from its PluginFile through the console's class loader; plug-ins of
     * one ClassloaderId share it; a class that is not there leaves the plug-in unloaded.
     */
    @Test
    public void pluginClassesComeFromThePluginFile() throws Exception {
        // The nested folder "outside" matches the package in the source written below.
        File src = tmp.newFolder("src", "outside");
        File classes = tmp.newFolder("classes");
        Files.write(new File(src, "Plugin.java").toPath(), ("package outside;\n"
            + "public class Plugin extends com.sybase.central.viewer.ConsoleTestPlugin {\n"
            + "    public String getId() { return \"outside\"; }\n}\n").getBytes(StandardCharsets.UTF_8));
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // The classpath holds where the test plug-in and SCProvider were loaded from, so javac can
        // resolve the superclass and the interfaces it implements.
        String cp = location(ConsoleTestPlugin.class) + File.pathSeparator + location(SCProvider.class);
        // javac.run returns 0 on success; null streams make it use the standard input, output and
        // error.
        assertEquals(0, javac.run(null, null, null, "-d", classes.getPath(), "-cp", cp,
            new File(src, "Plugin.java").getPath()));

        // one and two share the loader id "shared", three has none, and broken names a class that
        // was never compiled.
        register("one", "outside.Plugin", classes.getPath(), "1", "shared");
        register("two", "outside.Plugin", classes.getPath(), "2", "shared");
        register("three", "outside.Plugin", classes.getPath(), "3", null);
        register("broken", "outside.Missing", classes.getPath(), "4", null);
        Providers providers = providers();
        ProviderEntry one = entry(providers, "one");
        ProviderEntry two = entry(providers, "two");
        ProviderEntry three = entry(providers, "three");
        one.loadProvider();
        two.loadProvider();
        three.loadProvider();

        assertEquals("outside", one.getProvider().getId());
        // The compiled folder is a temporary folder outside the test classpath, so the provider's
        // class must come from the entry's own loader.
        assertSame(one.getClassLoader(), one.getProvider().getClass().getClassLoader());
        assertSame(one.getClassLoader(), two.getClassLoader());
        assertNotSame(one.getClassLoader(), three.getClassLoader());

        // Unloading one must leave two loaded and working even though they share a class loader.
        one.unloadProvider();
        assertFalse(one.isLoaded());
        assertTrue(two.isLoaded());
        assertEquals("outside", two.getProvider().getId());

        ProviderEntry broken = entry(providers, "broken");
        // Loading a class that is not in PluginFile throws ClassNotFoundException, and the entry
        // stays unloaded.
        try {
            broken.loadProvider();
            fail("a missing class loads");
        } catch (ClassNotFoundException expected) {
            assertFalse(broken.isLoaded());
        }
    }

    /** A plug-in JAR whose manifest keeps its attributes in the main section registers from them. */
    @Test
    public void registersFromTheMainSectionOfAJarManifest() throws Exception {
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("SybaseCentral-PluginId", "jarred");
        main.putValue("SybaseCentral-RequiredVersion", "1600");
        // PluginClass sits in a per-entry section keyed by the class file path, while the id and
        // required version sit in the main section.
        Attributes entry = new Attributes();
        entry.putValue("SybaseCentral-PluginClass", "true");
        manifest.getEntries().put("outside/Plugin.class", entry);
        File jar = new File(tmp.getRoot(), "jarred.jar");
        // The JAR holds only the manifest; registration reads only the manifest, so no class file
        // is needed.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();

        assertEquals("jarred", SCJARManifestReader.getPluginIdFromJARManifest(jar.getPath()));
        assertEquals("1600", SCJARManifestReader.getRequiredViewerVersionFromJARManifest(jar.getPath()));
        Register.main(new String[] { "-p", repository.getPath(), jar.getPath() });
        // The class name comes from the entry name "outside/Plugin.class", turned into
        // "outside.Plugin".
        assertEquals("outside.Plugin", entry(providers(), "jarred").getClassName());
    }

    private static String location(Class<?> c) throws Exception {
        // Converting through a URI decodes escaped characters such as spaces before making the
        // File path.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}

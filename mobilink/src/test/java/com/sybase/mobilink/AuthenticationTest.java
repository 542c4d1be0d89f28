/*
 * Exercises stored LDAP servers and authentication policies against a freshly set-up test
 * database. Each test builds objects through setters and create(), reads them back through the
 * database's object sets with MLTestDatabase.all, changes them between beginModify() and
 * doModify(), and deletes them. Assertions run on freshly read objects, so they check what was
 * stored rather than the objects in memory. A policy refers to servers by name, so the servers are
 * created before the policy.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * LDAP servers and the authentication policies that use them.
 */
public class AuthenticationTest {

    /**
     * Creates and stores a server whose URLs are built from its name, with fixed credentials, a
     * timeout of 20, 2 retries and TLS on. The assertions below compare against exactly these
     * values, so any change here must be matched there.
     */
    private static LDAPServer ldap(Database db, String name) throws MLException {
        LDAPServer l = new LDAPServer(db);
        l.setName(name);
        l.setSearchUrl("ldap://" + name + "/ou=people,dc=example");
        l.setAuthUrl("ldap://" + name + "/dc=example");
        l.setAccessDn("cn=reader,dc=example");
        l.setAccessDnPwd("reader");
        l.setTimeout(20);
        l.setRetries(2);
        l.setUseTLS(true);
        l.create();
        return l;
    }

    @Test
    public void createsReadsChangesAndDeletesLDAPServers() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            ldap(db, "primary");
            ldap(db, "backup");

            List<LDAPServer> servers = MLTestDatabase.all(db.getLDAPServers());
            // Names are sorted before the comparison, so the test does not rely on the order in
            // which the set returns servers.
            assertEquals(Arrays.asList("backup", "primary"), sortedNames(servers));
            LDAPServer read = byName(servers, "primary");
            assertEquals("ldap://primary/ou=people,dc=example", read.getSearchUrl());
            assertEquals("cn=reader,dc=example", read.getAccessDn());
            assertEquals(20, read.getTimeout());
            assertEquals(2, read.getRetries());
            assertTrue(read.getUseTLS());

            // A change is bracketed by beginModify and doModify, whose true result is asserted.
            // The new values are then checked on an object read again from the database, not on
            // read.
            read.beginModify();
            read.setTimeout(30);
            read.setUseTLS(false);
            assertTrue(read.doModify());
            LDAPServer again = byName(MLTestDatabase.all(db.getLDAPServers()), "primary");
            assertEquals(30, again.getTimeout());
            assertFalse(again.getUseTLS());

            // Deleting one server leaves just the other in the set.
            again.delete();
            assertEquals(Arrays.asList("backup"), MLTestDatabase.names(db.getLDAPServers()));
        }
    }

    /**
     * The trusted certificates file is a database-wide setting reached through static methods, not
     * a per-server field. It starts null on a fresh setup, and a second set replaces the first
     * value.
     */
    @Test
    public void keepsTheTrustedCertificatesFile() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            assertNull(LDAPServer.getTrustedCertFile(db));
            LDAPServer.setTrustedCertFile(db, "/etc/ssl/certs/ca.pem");
            assertEquals("/etc/ssl/certs/ca.pem", LDAPServer.getTrustedCertFile(db));
            LDAPServer.setTrustedCertFile(db, "/etc/ssl/other.pem");
            assertEquals("/etc/ssl/other.pem", LDAPServer.getTrustedCertFile(db));
        }
    }

    @Test
    public void createsChangesAndDeletesAuthenticationPolicies() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            ldap(db, "primary");
            ldap(db, "backup");
            AuthenticationPolicy p = new AuthenticationPolicy(db);
            p.setName("corporate");
            p.setPrimaryServer("primary");
            p.setSecondaryServer("backup");
            p.setFailbackPeriod(600);
            p.setFailoverToStd(true);
            p.create();

            List<AuthenticationPolicy> policies = MLTestDatabase.all(db.getAuthPolicies());
            assertEquals(1, policies.size());
            AuthenticationPolicy read = policies.get(0);
            assertEquals("corporate", read.getName());
            assertEquals("primary", read.getPrimaryServer());
            assertEquals("backup", read.getSecondaryServer());
            assertEquals(600, read.getFailbackPeriod());
            assertTrue(read.getFailoverToStd());
            // The backup server's policy list reflects the policy that names it as secondary, so
            // it holds "corporate" although the server itself was never changed.
            assertEquals(Collections.singletonList("corporate"),
                byName(MLTestDatabase.all(db.getLDAPServers()), "backup").getAuthPolicies());

            read.beginModify();
            // Setting the secondary server to null clears it. Afterwards the backup server no
            // longer lists the policy, as checked below.
            read.setSecondaryServer(null);
            read.setFailoverToStd(false);
            assertTrue(read.doModify());
            AuthenticationPolicy again = MLTestDatabase.<AuthenticationPolicy>all(db.getAuthPolicies()).get(0);
            assertNull(again.getSecondaryServer());
            assertFalse(again.getFailoverToStd());
            assertTrue(byName(MLTestDatabase.all(db.getLDAPServers()), "backup").getAuthPolicies().isEmpty());

            again.delete();
            assertTrue(MLTestDatabase.all(db.getAuthPolicies()).isEmpty());
        }
    }

    /**
     * Copies the names into an array and sorts it, so comparisons do not depend on the set's
     * order.
     */
    private static List<String> sortedNames(List<LDAPServer> servers) {
        String[] names = new String[servers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = servers.get(i).getName();
        }
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /**
     * Throws an AssertionError instead of returning null, so a missing server fails the test at
     * this point rather than with a NullPointerException later.
     */
    private static LDAPServer byName(List<LDAPServer> servers, String name) {
        for (LDAPServer s : servers) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        throw new AssertionError("no LDAP server " + name);
    }
}

/*
 * Tests of User objects on a database with the synchronization setup. The first test creates an
 * LDAP server, then a policy that names it, then a user under that policy. It reads the user back
 * through db.getUsers, renames it between beginModify and doModify, and deletes it, checking each
 * step with a fresh read. The second test checks that the hash made by setPassword is stored and
 * read back byte for byte, and that a null password clears it.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Creating, reading, changing and deleting synchronization users of a consolidated database.
 */
public class UserTest {

    @Test
    public void createsReadsRenamesAndDeletesAUser() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            // The policy names its primary server, and the user names its policy, so the server is
            // made first, then the policy, then the user.
            LDAPServer ldap = new LDAPServer(db);
            ldap.setName("directory");
            ldap.setSearchUrl("ldap://localhost/dc=example");
            ldap.setAuthUrl("ldap://localhost/dc=example");
            ldap.create();
            AuthenticationPolicy policy = new AuthenticationPolicy(db);
            policy.setName("corporate");
            policy.setPrimaryServer("directory");
            policy.create();

            User u = new User(db);
            u.setName("alice");
            u.setAuthenticationPolicy("corporate");
            u.create();
            // The user gets its id when create runs, and the id is positive.
            assertTrue(u.getId() > 0);

            List<User> users = MLTestDatabase.all(db.getUsers());
            assertEquals(1, users.size());
            assertEquals("alice", users.get(0).getName());
            assertEquals("corporate", users.get(0).getAuthenticationPolicy());
            // The policy answers the names of the users that refer to it.
            assertEquals(Collections.singletonList("alice"), policy.getMLUsers());

            User read = users.get(0);
            // Changes are set between beginModify and doModify, and doModify answers true once
            // they are saved.
            read.beginModify();
            read.setName("alice2");
            assertTrue(read.doModify());
            assertEquals(Arrays.asList("alice2"), MLTestDatabase.names(db.getUsers()));

            read.delete();
            assertTrue(MLTestDatabase.names(db.getUsers()).isEmpty());
        }
    }

    @Test
    public void storesTheHashedPasswordOfAUser() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            User u = new User(db);
            u.setName("bob");
            u.setPassword("secret");
            // The hash is already there before create, because it is made on the object from the
            // password that was set.
            byte[] hash = u.getHashedPassword();
            assertNotNull(hash);
            u.create();

            User read = MLTestDatabase.<User>all(db.getUsers()).get(0);
            assertArrayEquals(hash, read.getHashedPassword());
            // No policy was given, so the policy reads back as null.
            assertNull(read.getAuthenticationPolicy());

            read.beginModify();
            // Setting a null password and saving removes the stored hash, so the user reads back
            // with none.
            read.setPassword(null);
            assertTrue(read.doModify());
            assertNull(MLTestDatabase.<User>all(db.getUsers()).get(0).getHashedPassword());
        }
    }
}

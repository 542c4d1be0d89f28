/*
 * Checks how connection info turns its fields into a driver URL and a display string, merges
 * connection strings either by parameter name or as a positional comma list, and parses host and
 * port text. It also checks that serialize and deserialize keep the password and encryption key,
 * and when a logon holds enough to try connecting.
 */
package com.sybase.asa.logon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ASAConnectionInfoTest {

    @Test
    public void urlHoldsTheParametersOfTheLogon() {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.userid = "dba";
        ci.setPassword("sql");
        ci.databaseName = "demo";
        ci.host = "fe80::1";
        ci.port = 5432;
        // With a host but no DSN and no connection name, the URL starts with the driver, brackets
        // the IPv6 host before its port, and ends with an empty quoted CON.
        assertEquals("jdbc:odbc:driver=SQL Anywhere 16;UID=dba;PWD=sql;DBN=demo;host=[fe80::1]:5432;CON=''", ci.getURL());

        ci.dsn = "mydsn";
        ci.connectionName = "c1";
        ci.host = null;
        // With a DSN, the URL starts with it, CON takes the name, and the host part is gone
        // because host is now null.
        assertEquals("jdbc:odbc:dsn=mydsn;UID=dba;PWD=sql;CON=c1;DBN=demo", ci.getURL());
        // toString masks the password and writes DSN in capitals, unlike the lower-case dsn= in
        // the URL.
        assertEquals("DSN=mydsn;UID=dba;PWD=***;CON=c1;DBN=demo", ci.toString());
    }

    @Test
    public void connectionStringsAreMergedByName() {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        // The value after PWD# keeps its surrounding spaces; Foo and foo are not known parameters,
        // so both are kept verbatim and in order in otherParms.
        ci.mergeConnectionString("UserID=dba;PWD# secret ;eng=srv;host=[::1]:2638;ASTART=true;Foo=1;foo=2");
        assertEquals("dba", ci.userid);
        assertEquals(" secret ", ci.getPassword());
        assertEquals("srv", ci.serverName);
        assertEquals("::1", ci.host);
        assertEquals(2638, ci.port);
        assertFalse(ci.autoStart); // only "1" and "yes" are true
        assertEquals("Foo=1;foo=2", ci.otherParms);

        ci = new ASAConnectionInfo();
        // A string without = is read by position: user, password, database file, connection name;
        // demo.DB goes to databaseFile and leaves serverName null.
        ci.mergeConnectionString("dba,sql,demo.DB,con1");
        assertEquals("demo.DB", ci.databaseFile);
        assertNull(ci.serverName);
        assertEquals("con1", ci.connectionName);
        // An empty position leaves its field as it was, so the password from the first merge
        // remains, while the third position here ends up in serverName.
        ci.mergeConnectionString("u2,,srv");
        assertEquals("u2", ci.userid);
        assertEquals("sql", ci.getPassword());
        assertEquals("srv", ci.serverName);
    }

    @Test
    public void hostsAndPortsAreParsed() {
        ASAConnectionInfo.HostAndPort hp = new ASAConnectionInfo.HostAndPort("server:2638");
        assertEquals("server", hp.host);
        assertEquals(2638, hp.port);
        // Without brackets, a string with several colons is taken whole as the host with an
        // unknown port; a non-numeric port is also unknown.
        hp = new ASAConnectionInfo.HostAndPort("fe80::1");
        assertEquals("fe80::1", hp.host);
        assertEquals(ASAConnectionInfo.UNKNOWN_PORT, hp.port);
        hp = new ASAConnectionInfo.HostAndPort("h:abc");
        assertEquals(ASAConnectionInfo.UNKNOWN_PORT, hp.port);
        // With an unknown port, the formatted string is just the host.
        assertEquals("h", ASAConnectionInfo.HostAndPort.toString("h", ASAConnectionInfo.UNKNOWN_PORT));
    }

    @Test
    public void serializedInfoKeepsTheSecrets() {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString("UID=dba;PWD=a;b=c;DBKEY=k");
        String s = ci.serialize();
        // The serialized form must not carry the password as plain PWD=, yet deserialize recovers
        // both it and the DBKEY value.
        assertFalse(s.contains("PWD=a"));
        ASAConnectionInfo back = new ASAConnectionInfo();
        back.deserialize(s);
        assertEquals("dba", back.userid);
        assertEquals("a", back.getPassword());
        assertEquals("k", back.getDatabaseEncryptionKey());
        assertTrue(back.canAttemptConnection());
        ASAConnectionInfo noPassword = new ASAConnectionInfo();
        noPassword.mergeConnectionString("UID=dba");
        // A user id alone is not enough to attempt a connection; adding an ENP value is.
        assertFalse(noPassword.canAttemptConnection());
        noPassword.mergeConnectionString("ENP=xyz");
        assertTrue(noPassword.canAttemptConnection());
    }
}

package com.ibm.ccd.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.test.TestScript;
import com.ibm.ccd.ldap.common.FetchLDAPInfo;
import com.ibm.ccd.ldap.common.LDAPConfig;
import com.ibm.ccd.ldap.parser.LDIFParser;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.SimpleBindRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The directory of ldap_config.xml, an in-memory one on a free port filled from
 * src/test/resources/ldap/directory.ldif: log-in through the LDAP log-in script, the directory's
 * users through getAllLdapUser, and an LDIF file read, changed and written by a script.
 */
public class LdapTest {

    private static InMemoryDirectoryServer directory;
    private static String url;

    @BeforeClass
    public static void startDirectory() throws Exception {
        TestDatabase.create();
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
        // as many directories do, a bind with a name and an empty password is taken as an unauthenticated one
        config.addInMemoryOperationInterceptor(new InMemoryOperationInterceptor() {
            @Override
            public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) {
                if (request.getRequest().getPassword().getValueLength() == 0) {
                    request.setRequest(new SimpleBindRequest());
                }
            }
        });
        directory = new InMemoryDirectoryServer(config);
        directory.importFromLDIF(true, resource("directory.ldif"));
        directory.startListening();
        url = "ldap://localhost:" + directory.getListenPort();
        LDAPConfig.getLDAPConfig().put("java.naming.provider.url", url);
    }

    @AfterClass
    public static void stopDirectory() {
        directory.shutDown(true);
    }

    private static String resource(String name) {
        return LdapTest.class.getResource("/ldap/" + name).getPath();
    }

    /** Connections the directory holds open, each read by a thread of its own. */
    private static long connections() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("LDAPListener client connection reader")).count();
    }

    /** The open connections, once those that earlier tests closed have ended (their readers stop a moment later). */
    private static long settledConnections() throws InterruptedException {
        long open = -1;
        for (int i = 0; i < 50 && connections() != open; i++) {
            open = connections();
            Thread.sleep(200);
        }
        return open;
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(resource(name))), "UTF-8");
    }

    private static String runScript(String script) {
        StringWriter out = new StringWriter();
        TestScript.runScript(null, script, out, null, null, new ByteArrayInputStream(new byte[0]), "LdapTest", true, null);
        return out.toString();
    }

    @Test
    public void logInThroughTheDirectoryCreatesThenUpdatesTheUser() throws Exception {
        AustinContext admin = AustinContext.getInitializedContext("trigo", "Admin");
        runScript(read("organization.wpcs"));
        String original = admin.getDocStoreMgr().get("scripts/login/Login.wpcs", false).getContent();
        admin.getDocStoreMgr().create("scripts/login/Login.wpcs", false).setContent(
                read("Login.wpcs").replace("ldap://localhost:10389", url));
        try {
            assertFalse(new AustinContext().getSecurityContext().validate("jdoe", "wrong", "trigo"));
            assertFalse(new AustinContext().getSecurityContext().validate("jdoe", "", "trigo"));
            AustinContext ctx = new AustinContext();
            assertTrue(ctx.getSecurityContext().validate("jdoe", "jdoe-pw", "trigo"));
            assertEquals("jdoe", ctx.getSecurityContext().getUsername());
            GenSecScuUser user = GenSecScuUserTable.getByUserCompany(admin, "jdoe", 1);
            // created by the first log-in as a directory user, without names; the next one updates it
            assertEquals("Y ", user.getLdapFlag() + " " + user.getFirstName());
            assertTrue(new AustinContext().getSecurityContext().validate("jdoe", "jdoe-pw", "trigo"));
            user = GenSecScuUserTable.getByUserCompany(admin, "jdoe", 1);
            assertEquals("Y John Doe", user.getLdapFlag() + " " + user.getFirstName() + " " + user.getLastName());
        } finally {
            admin.getDocStoreMgr().create("scripts/login/Login.wpcs", false).setContent(original);
        }
        // the profile of a directory user, filled from the directory by the fetch script
        admin.getDocStoreMgr().create("scripts/ldap_usr_fetch/LDAPUserDataFetch.wpcs", false)
                .setContent(read("LDAPUserDataFetch.wpcs"));
        GenSecScuUser user = new GenSecScuUser();
        user.setUsername("asmith");
        admin.getLDAPMgr().populateLDAPUserData(user);
        assertEquals("Ann Smith asmith@example.com", user.getFirstName() + " " + user.getLastName() + " " + user.getUserEmail());
    }

    /** A bind without a password is refused, and a user's bind leaves later calls on ldap_config.xml's connection. */
    @Test
    public void bindChecksThePasswordAndKeepsToTheUser() throws Exception {
        FetchLDAPInfo ldap = new FetchLDAPInfo(AustinContext.getInitializedContext("trigo", "Admin"));
        assertNull(ldap.bind("jdoe", ""));
        assertNull(ldap.bind("jdoe", null));
        assertNull(ldap.bind("jdoe", "wrong"));
        assertEquals(3, ldap.queryAllLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", "inetOrgPerson").size());
        assertNotNull(ldap.bind("jdoe", "jdoe-pw"));
        assertEquals("cn=Directory Manager", ldap.getLdapContext().getEnvironment().get("java.naming.security.principal"));
    }

    /** Each query closes the connection it opened. */
    @Test
    public void queriesCloseTheirConnections() throws Exception {
        long open = settledConnections();
        FetchLDAPInfo ldap = new FetchLDAPInfo();
        assertEquals(3, ldap.queryAllLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", "inetOrgPerson").size());
        assertNotNull(ldap.queryLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", "jdoe", null, null, "inetOrgPerson", null));
        for (int i = 0; i < 50 && connections() > open; i++)
            Thread.sleep(100);
        assertEquals(open, connections());
    }

    /** A user is found by a name in another case, as the directory matches uid. */
    @Test
    public void singleUserIsFoundInAnotherCase() throws Exception {
        assertEquals("{uid=[jdoe]}", String.valueOf(new FetchLDAPInfo().queryLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", "JDOE", null, null, "inetOrgPerson", null)));
    }

    /** A query given its own environment uses it, though the instance has ldap_config.xml's already. */
    @Test
    public void queryUsesTheEnvironmentGiven() throws Exception {
        FetchLDAPInfo ldap = new FetchLDAPInfo();
        assertEquals(3, ldap.queryAllLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", "inetOrgPerson").size());
        Hashtable env = new Hashtable(LDAPConfig.getLDAPConfig());
        env.put("java.naming.security.principal", "uid=jdoe,ou=people,dc=example,dc=com");
        env.put("java.naming.security.credentials", "wrong");
        assertNull(ldap.queryAllLdapUser("ou=people,dc=example,dc=com", new String[] {"uid"}, "uid", env, "inetOrgPerson"));
    }

    /** A user without a uid is kept under the null key, and the user listed before it keeps its own data. */
    @Test
    public void allUsersKeepsAUserWithoutTheKeyApart() throws Exception {
        directory.add("dn: cn=Carl Chan,ou=people,dc=example,dc=com", "objectclass: inetOrgPerson", "cn: Carl Chan", "sn: Chan", "uid: cchan");
        directory.add("dn: cn=Zoe Zhu,ou=people,dc=example,dc=com", "objectclass: inetOrgPerson", "cn: Zoe Zhu", "sn: Zhu");
        try {
            HashMap all = new FetchLDAPInfo().queryAllLdapUser("ou=people,dc=example,dc=com", new String[] {"uid", "sn"}, "uid", "inetOrgPerson");
            assertEquals("[Chan] {sn=[Zhu]}", ((HashMap) all.get("cchan")).get("sn") + " " + all.get(null));
        } finally {
            directory.delete("cn=Carl Chan,ou=people,dc=example,dc=com");
            directory.delete("cn=Zoe Zhu,ou=people,dc=example,dc=com");
        }
    }

    @Test
    public void getAllLdapUserListsTheDirectory() throws Exception {
        long open = settledConnections();
        String expected = "jdoe|John|Doe|jdoe@example.com|Admin\nasmith|Ann|Smith|asmith@example.com|Admin\n"
                + "bwong|Bo|Wong|bwong@example.com|\n";
        assertEquals(expected, runScript("//script_execution_mode=not_compiled\nvar r = getAllLdapUser();\nvar line = r.nextLine();\n"
                + "while (line != null) { out.writeln(line); line = r.nextLine(); }\n"));
        AustinContext admin = AustinContext.getInitializedContext("trigo", "Admin");
        assertEquals(expected, admin.getDocStoreMgr().get("/ldap/ldapUser", false).getContent());
        // the connections of the users' roles are closed too
        for (int i = 0; i < 50 && connections() > open; i++)
            Thread.sleep(100);
        assertEquals(open, connections());
    }

    @Test
    public void ldifFileIsReadChangedAndWritten() throws Exception {
        AustinContext admin = AustinContext.getInitializedContext("trigo", "Admin");
        admin.getDocStoreMgr().create("ldap/directory.ldif", false).setContent(read("directory.ldif"));
        runScript(read("ldif.wpcs"));
        String written = admin.getDocStoreMgr().get("ldap/directory2.ldif", false).getContent();
        assertEquals(8, LDIFParser.parse(new StringReader(written)).size());
        assertTrue(written, written.endsWith("\ndn: uid=cchan,ou=people,dc=example,dc=com\nobjectclass: inetOrgPerson\nuid: cchan\nsn: Chan"));
        // LDIFParser's main parses a file and writes it back
        File out = File.createTempFile("directory", ".ldif");
        LDIFParser.main(new String[] {resource("directory.ldif"), out.getPath()});
        assertEquals(7, LDIFParser.parse(out.getPath()).size());
    }
}

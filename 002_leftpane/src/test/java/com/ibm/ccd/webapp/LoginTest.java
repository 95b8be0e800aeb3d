/*
 * Signs in through the log-in page with a wrong and a right password, probes the session with a
 * LeftPane RPC call, signs out, and reads the recorded log-out row straight from the database. A
 * second test uses a raw HTTP client to check that the session cookie changes on sign-in.
 */
package com.ibm.ccd.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.util.Configuration;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * Log-in through the log-in page and the log-in script, and sign-out, which ends the session; the
 * log-in is recorded under the application server that web.xml's start-up class binds.
 */
public class LoginTest
{
    /**
     * Answers E_TIMEOUT when the session holds no signed-in context, so it serves as a probe of
     * log-in state.
     */
    private static final String RPC = "/modules/rpcServlet?__moduleName=LeftPane&__methodName=refreshModuleList";

    @Test
    public void adminSignsInWrongPasswordIsRefusedSignOutEndsTheSession() throws Exception
    {
        WebApp.start();
        WebApp browser = new WebApp();
        String page = browser.post("/pages/enter_login", "user", "Admin", "password", "wrong", "company", "trigo");
        assertTrue(page, page.contains("Invalid user name, password or company."));
        // A refused log-in must leave the session unsigned.
        assertTrue(browser.get(RPC).contains("E_TIMEOUT"));

        page = browser.post("/pages/enter_login", "user", "Admin", "password", "trigo", "company", "trigo");
        assertTrue(page, page.contains("Signed in as Admin"));
        assertTrue(browser.get(RPC).contains("<m k=\"SpecExplorer\"/>"));

        // After sign-out the probe must time out again.
        browser.get("/pages/sign_out");
        assertTrue(browser.get(RPC).contains("E_TIMEOUT"));
        // The database is opened with the configured URL, user and password, outside the web app.
        Connection conn = DriverManager.getConnection(Configuration.getValue("db_url"),
                Configuration.getValue("db_userName"), Configuration.getValue("db_password"));
        try
        {
            ResultSet rs = conn.createStatement().executeQuery(
                "SELECT lot_logout_method, lot_service_name FROM tsec_lot_login_times WHERE lot_logout_time IS NOT NULL");
            assertTrue(rs.next());
            // The row's log-out method must be U, and its service name must resolve to an
            // application-server service.
            assertEquals("U", rs.getString(1));
            assertEquals(AdminSvcTypeEnum.APPSVR_ENUM.num, RMIUtils.getSvc(rs.getString(2)).getSvcType());
        }
        finally
        {
            conn.close();
        }
    }

    @Test
    public void signingInGivesTheSessionANewId() throws Exception
    {
        WebApp.start();
        // The cookie manager keeps the session cookie between the two posts.
        CookieManager cookies = new CookieManager();
        HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();
        HttpRequest.Builder login = HttpRequest.newBuilder(URI.create("http://localhost:" + WebApp.port() + "/pages/enter_login"))
                .header("Content-Type", "application/x-www-form-urlencoded");
        client.send(login.POST(HttpRequest.BodyPublishers.ofString("user=Admin&password=wrong&company=trigo")).build(),
                HttpResponse.BodyHandlers.discarding());
        // The failed post already creates the session, so its cookie is captured here before the
        // successful sign-in.
        String before = cookies.getCookieStore().getCookies().toString();
        String page = client.send(login.POST(HttpRequest.BodyPublishers.ofString("user=Admin&password=trigo&company=trigo")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(page, page.contains("Signed in as Admin") && before.contains("JSESSIONID"));
        // Comparing the cookie lists' text shows that the session id was replaced.
        assertNotEquals(before, cookies.getCookieStore().getCookies().toString());
    }
}

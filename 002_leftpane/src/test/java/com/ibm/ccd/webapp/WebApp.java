package com.ibm.ccd.webapp;

import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.util.Configuration;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.rmi.registry.LocateRegistry;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of src/main/webapp (its web.xml) in an embedded Jetty on a free port, once
 * per test JVM, over a new database and with the RMI registry its start-up class binds in; and a
 * browser session against it.
 */
public class WebApp
{
    private static Server s_server;
    private static int s_port;

    /**
     * The cookie manager keeps the session cookie, so requests from one WebApp share a session.
     */
    private final HttpClient m_client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    public static synchronized void start() throws Exception
    {
        // Only the first call starts anything, so the database, the registry and the server exist
        // once per JVM.
        if (s_server != null)
            return;
        TestDatabase.create();
        // The start-up class binds into this registry. A second registry on the same port in this
        // JVM would fail, which the guard above prevents.
        LocateRegistry.createRegistry(Integer.parseInt(Configuration.getValue("rmi_port")));
        s_server = new Server(0);
        WebAppContext app = new WebAppContext(System.getProperty("basedir") + "/src/main/webapp", "/");
        app.setParentLoaderPriority(true);
        s_server.setHandler(app);
        s_server.start();
        s_port = ((ServerConnector) s_server.getConnectors()[0]).getLocalPort();
    }

    public static int port()
    {
        // Gives 0 until start has run.
        return s_port;
    }

    /** GET of path (with its query) in this session */
    public String get(String path) throws Exception
    {
        return m_client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + s_port + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** POST of the form name1, value1, name2, value2, ... to path in this session */
    public String post(String path, String... form) throws Exception
    {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        return m_client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + s_port + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    /** signs this session in as Admin of trigo through the log-in page */
    public WebApp signIn() throws Exception
    {
        // The log-in page sets the session cookie, which later calls on this WebApp reuse.
        post("/pages/enter_login", "user", "Admin", "password", "trigo", "company", "trigo");
        return this;
    }
}

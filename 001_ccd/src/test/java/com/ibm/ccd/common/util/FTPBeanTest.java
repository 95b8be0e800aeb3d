/*
 * Starts an embedded Apache FtpServer on the loopback address with one user whose home is a temp
 * directory, then checks FTPBean against it. FTPBean must copy a file from the server into the
 * docstore path it is given, and must return false for a name the server does not have.
 * startServer is public and static so that other tests can reuse it; FeedImportJobTest calls it
 * with the fixed port that its feed definitions name. The server is stopped in a finally block so
 * that its port is released even when an assertion fails.
 */
package com.ibm.ccd.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

/** Feed by hand: FTPBean fetches a file from an FTP server on this machine into the docstore. */
public class FTPBeanTest {

    /** An FTP server on this machine at port (0: a free one) with the user name, password secret, whose home is home. */
    public static FtpServer startServer(int port, String name, File home) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // With port 0 the socket takes any free port, so a caller passing 0 must read the bound
        // port back from the listener, as fetchFileIntoDocstore does.
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(name);
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        // The user's only granted authority is WritePermission, and the user is saved in the
        // factory's user manager before the server is created from that factory.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    @Test
    public void fetchFileIntoDocstore() throws Exception {
        TestDatabase.create();
        File home = Files.createTempDirectory("ftp").toFile();
        Files.write(new File(home, "feed.csv").toPath(), "sku,name\nB1,Bolt\n".getBytes("UTF-8"));
        FtpServer server = startServer(0, "feeder", home);
        try {
            // The real port is known only after start, so it is read from the listener registered
            // as "default" and passed to FTPBean as a string.
            String port = "" + ((DefaultFtpServer) server).getListener("default").getPort();
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            FTPBean ftp = new FTPBean(ctx.getCompanyId(), "127.0.0.1", port);
            // getFile writes into the docstore inside the transaction opened here, and the content
            // is read back only after the commit.
            ctx.getDBContext().useTransaction();
            assertTrue(ftp.getFile(ctx, "feeder", "secret", "BINARY", ".", "feed.csv", "/feeds/ftp/feed.csv"));
            ctx.getDBContext().commit();
            assertEquals("sku,name\nB1,Bolt\n", ctx.getDocStoreMgr().get("/feeds/ftp/feed.csv").getContent());
            // A fresh bean is built for the missing file, and getFile is expected to return false
            // rather than throw.
            assertFalse(new FTPBean(ctx.getCompanyId(), "127.0.0.1", port)
                    .getFile(ctx, "feeder", "secret", "BINARY", ".", "missing.csv", "/feeds/ftp/m.csv"));
        } finally {
            server.stop();
        }
    }
}

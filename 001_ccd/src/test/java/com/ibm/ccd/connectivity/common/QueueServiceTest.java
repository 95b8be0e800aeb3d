/*
 * Tests the queue manager, HTTP posts to a queue and the MQ and JMS script operations in test
 * company trigo, each test starting with TestDatabase.create. The sync test posts a message by
 * running queue.wpcs, then starts QueueService as service test_qmgr. It waits until the message
 * reports sync processing done, then reads the reply archived under /archives/q_ev/ plus the
 * message id. The HTTP test runs HTTPUtils.handleIncomingHTTPMessage without a servlet container:
 * post builds the session, request and response as dynamic proxies and captures the output in a
 * byte buffer. TestServices.stopAll runs once after every test of the class.
 */
package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.common.TestServices;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.common.WorkflowEngineTest;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.servlet.jsp.JspWriterImpl;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The queue manager in a JVM of its own runs the message processor and then the sync script of the
 * queue of src/test/resources/events/queue.wpcs on the message posted there; the MQ and JMS script
 * operations (mq.wpcs) get back what they sent.
 */
public class QueueServiceTest {

    @AfterClass
    public static void stopQueueManager() throws Exception {
        // Stops what TestServices.start launched, so the queue manager does not outlive the class.
        TestServices.stopAll();
    }

    @Test
    public void queueManagerRunsTheSyncScriptOfAPostedMessage() throws Exception {
        TestDatabase.create();
        String sPosted = WorkflowEngineTest.runScript("queue.wpcs", "trigo");
        assertTrue(sPosted, sPosted.startsWith("posted "));
        // The script prints "posted " followed by the message id; trimming and dropping the
        // prefix's length leaves the id, so "posted 42\n" gives "42".
        String sMsgId = sPosted.trim().substring("posted ".length());
        // The message is already waiting on the queue when the manager starts.
        TestServices.start("test_qmgr", QueueService.class, "");

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // getByMsgId is called on every check instead of keeping one Message, so the check sees
        // status changes the other process writes.
        WorkflowEngineTest.await(() -> Message.getByMsgId(ctx, sMsgId).getStatus() == MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM);
        IDoc reply = ctx.getDocStoreMgr().get("/archives/q_ev/" + sMsgId);
        assertEquals("synced hello", reply.getContent().trim());
    }

    /** A post to a queue runs its script for the user logged in on the session only, and as no other user. */
    @Test
    public void httpPostRunsTheQueueScriptForTheLoggedInUserOnly() throws Exception {
        TestDatabase.create();
        // The script stores a processor script at /scripts/qmsg_processor/q_http that prints "ran
        // as " and the current user name. It then creates queue q_http, of type MQ, pointing at
        // that script.
        WorkflowEngineTest.runScript("var w = createOtherOut(\"q_http\");\nw.writeln(\"//script_execution_mode=not_compiled\");\n"
            + "w.writeln(\"out.writeln(\\\"ran as \\\" + getCurrentUserName());\");\nw.close(\"/scripts/qmsg_processor/q_http\");\n"
            + "createQueue(\"q_http\", \"a queue posted to over HTTP\", \"MQ\", \"/scripts/qmsg_processor/q_http\");\n", "trigo");
        AustinContext root = new AustinContext();
        // validate must succeed, or root would carry no logged-in user for the posts below.
        assertTrue(root.getSecurityContext().validate("trigo_root", "trigo", "trigo"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("queue", "q_http");
        params.put("invoking_user", "Admin/trigo");
        // With no session, the post is refused even though invoking_user names an existing user.
        assertEquals("ERROR", post(null, params));
        // Logged in as trigo_root while invoking_user names Admin: refused.
        assertEquals("ERROR", post(root, params));
        params.put("invoking_user", "trigo_root/trigo");
        // invoking_user matches the session's user, so the script runs as trigo_root.
        assertEquals("ran as trigo_root", post(root, params));
        params.remove("invoking_user");
        // Without invoking_user, the session's user is used.
        assertEquals("ran as trigo_root", post(root, params));
    }

    /** What HTTPUtils writes for a request with these parameters on a session logged in as ctx (or not at all). */
    private static String post(AustinContext ctx, Map<String, String> params) throws Exception {
        // Every getAttribute call returns ctx whatever the attribute name, and every other method
        // returns null. With ctx null this is a session without a login.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(QueueServiceTest.class.getClassLoader(),
            new Class[] {HttpSession.class}, (proxy, method, args) -> "getAttribute".equals(method.getName()) ? ctx : null);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(QueueServiceTest.class.getClassLoader(),
            new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
                // A handler that returns null for a method with a primitive return type makes the
                // proxy throw NullPointerException, which is why getContentLength and isSecure
                // answer with real values. Unlisted methods return null.
                switch (method.getName()) {
                    case "getParameter": return params.get(args[0]);
                    case "getParameterValues": return new String[] {params.get(args[0])};
                    case "getParameterNames": return Collections.enumeration(params.keySet());
                    case "getSession": return session;
                    case "getCharacterEncoding": return "UTF-8";
                    case "getContentLength": return 0;
                    case "isSecure": return false;
                    default: return null;
                }
            });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only write(int) is overridden, so every byte written goes into the buffer read at the
        // end.
        ServletOutputStream stream = new ServletOutputStream() {
            public void write(int b) {
                bytes.write(b);
            }
        };
        // The response proxy supplies only the output stream; HTTPUtils and the writer reach the
        // captured bytes through it.
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(QueueServiceTest.class.getClassLoader(),
            new Class[] {HttpServletResponse.class}, (proxy, method, args) -> "getOutputStream".equals(method.getName()) ? stream : null);
        JspWriterImpl out = new JspWriterImpl(response, 0, false);
        HTTPUtils.handleIncomingHTTPMessage(request, response, out);
        // The bytes are decoded with the platform default charset and trimmed, so a trailing line
        // end does not affect the comparison.
        return bytes.toString().trim();
    }

    @Test
    public void mqAndJmsOperationsGetBackWhatTheySent() throws Exception {
        TestDatabase.create();
        // The whole output of mq.wpcs is compared, trailing newline included.
        assertEquals("ping over MQ\nping over JMS, same id: true\n", WorkflowEngineTest.runScript("mq.wpcs", "trigo"));
    }
}

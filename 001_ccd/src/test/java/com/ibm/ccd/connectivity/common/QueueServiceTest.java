package com.ibm.ccd.connectivity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ccd.admin.common.TestServices;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.TestDatabase;
import com.ibm.ccd.common.enums.gen.MsgStatusEnum;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.common.WorkflowEngineTest;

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
        // Stops the queue manager JVM started by the test, so it does not outlive the class.
        TestServices.stopAll();
    }

    @Test
    public void queueManagerRunsTheSyncScriptOfAPostedMessage() throws Exception {
        TestDatabase.create();
        // queue.wpcs prints "posted <id>"; the id is used to follow the message.
        String sPosted = WorkflowEngineTest.runScript("queue.wpcs", "trigo");
        assertTrue(sPosted, sPosted.startsWith("posted "));
        String sMsgId = sPosted.trim().substring("posted ".length());
        // The message is posted before the queue manager starts, so it is already waiting when the
        // manager comes up.
        TestServices.start("test_qmgr", QueueService.class, "");

        AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
        // Polls until the sync script has finished with the message.
        WorkflowEngineTest.await(() -> Message.getByMsgId(ctx, sMsgId).getStatus() == MsgStatusEnum.MSG_SYNC_PROCESSING_DONE_ENUM);
        // The sync script's reply is archived under the message id.
        IDoc reply = ctx.getDocStoreMgr().get("/archives/q_ev/" + sMsgId);
        assertEquals("synced hello", reply.getContent().trim());
    }

    @Test
    public void mqAndJmsOperationsGetBackWhatTheySent() throws Exception {
        TestDatabase.create();
        assertEquals("ping over MQ\nping over JMS, same id: true\n", WorkflowEngineTest.runScript("mq.wpcs", "trigo"));
    }
}

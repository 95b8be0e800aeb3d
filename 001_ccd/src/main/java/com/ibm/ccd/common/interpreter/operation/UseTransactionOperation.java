package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs a statement block in its own transaction. Any transaction already open is committed first
 * and reopened afterwards.
 */
public class UseTransactionOperation extends COperation
{
        public static final String copyright = "Licensed Material - Property of Acme "
                        + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
                        + "US Government Users Restricted Rights - Use, duplication or disclosure "
                        + "restricted by GSA ADP Schedule Contract with Acme Ltd.";
        private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/UseTransactionOperation.java#1 $";
        private static final String cvsTagName = "$Name$";

        /**
         * This class expects one operator:
         * <ol>
         * <li>a set of statements</li>
         * </ol>
         */
        IOperation m_iopStmts;

        /**
         * Initialize the operation.
         * 
         * @param al
         *            an arraylist whose first element is the set of statements.
         * @throws AustinException
         */
        protected void _init(ArrayList al) throws AustinException
        {
                m_iopStmts = (IOperation) al.get(0);
        }

        /**
         * Invoke the use transaction statment.
         */
        protected Object _invoke(HashMap hmContext) throws AustinException
        {
                AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
                // This must be read before any commit below, because the finally block relies on
                // it to decide whether to restore a transaction.
                boolean preExistingTransaction = ctx.getDBContext().inTransaction();
                // if processing a workflow event, ignore the statement.
                if (ctx.isProcessingWorkflowEvent())
                {
                        // The block is skipped entirely, not run without a transaction, so no
                        // statements execute during workflow event processing.
                        return null;
                }
                String txToken = null;
                try
                {
                        // if there is a tx ongoing, close it.
                        if (preExistingTransaction)
                                ctx.getDBContext().commit();

                        // create a new TX
                        txToken = ctx.getDBContext().useTransaction(getTXName());
                        m_iopStmts.invoke(hmContext);
                        ctx.getDBContext().commit(txToken);
                } catch (Throwable e)
                {
                        e.printStackTrace();
                        // txToken is still null if useTransaction itself threw, so rollback
                        // receives null in that case.
                        ctx.getDBContext().rollback(txToken);
                        throw new AustinException(e);
                } finally
                {
                        // A fresh unnamed transaction is reopened so the caller still finds itself
                        // inside a transaction, whether the block succeeded or failed.
                        if (preExistingTransaction)
                                ctx.getDBContext().useTransaction();
                }
                return null;
        }

        public static String getTXName()
        {
                return "Script.useTransaction";
        }

        /**
         * Get the represntation of the statment in Java code.
         * 
         * @return a string containing the java code to generate to compute the
         *         result of this operation
         */
        public String getJava()
        {
                // The hash-based prefix keeps local names unique when several such blocks are
                // emitted into one method. Math.abs(Integer.MIN_VALUE) stays negative, which would
                // give a "-" in the identifier.
                String sPrefix = "_" + Math.abs(hashCode()) + "_";
                StringBuffer sb = new StringBuffer();
                // tag the beginning of the block for this statement
                sb.append(sPrefix + "block: {\n");
                // retreive the context
                sb.append("        AustinContext " + sPrefix
                                + "ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n");
                // a flag to indicate if a transaction is already in progress
                sb.append("        boolean " + sPrefix + "preExistingTransaction = " + sPrefix
                                + "ctx.getDBContext().inTransaction();\n");
                // if processing a workflow event, ingore the statement
                sb.append("        if (" + sPrefix + "ctx.isProcessingWorkflowEvent())\n");
                // The generated code leaves only this labelled block, so any statements that
                // follow still run.
                sb.append("            break " + sPrefix + "block;\n");
                // prepare the request
                sb.append("        String " + sPrefix + "txToken=null;\n");
                sb.append("        try\n");
                sb.append("        {\n");
                // if an ongoing transaxtion, end it.
                sb.append("            if (" + sPrefix + "preExistingTransaction)\n");
                sb.append("                " + sPrefix + "ctx.getDBContext().commit();\n");
                // set the use transaction statement
                sb.append("            " + sPrefix + "txToken = " + sPrefix
                                + "ctx.getDBContext().useTransaction(UseTransactionOperation.getTXName());\n");
                // get the statments
                sb.append(m_iopStmts.getJava());
                // commit
                sb.append("            " + sPrefix + "ctx.getDBContext().commit(" + sPrefix + "txToken);\n");
                // handle the error in case something goes wrong
                sb.append("        }\n");
                sb.append("        catch (Throwable " + sPrefix + "e)\n");
                sb.append("        {\n");
                sb.append("            " + sPrefix + "e.printStackTrace();\n");
                // rollback the transaction
                sb.append("            " + sPrefix + "ctx.getDBContext().rollback(" + sPrefix + "txToken);\n");
                // rethrow the exception
                sb.append("            throw new AustinException(" + sPrefix + "e);\n");
                sb.append("        }\n");
                sb.append("        finally\n");
                sb.append("        {\n");
                // if a tx was in progress before, start using a
                // transaction again
                sb.append("            if (" + sPrefix + "preExistingTransaction)\n");
                sb.append("                " + sPrefix + "ctx.getDBContext().useTransaction();\n");
                sb.append("        }\n");
                // tag the end of the block for this statement
                sb.append("}\n");
                return sb.toString();
        }
}

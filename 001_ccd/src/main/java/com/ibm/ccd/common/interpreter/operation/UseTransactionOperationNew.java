package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A variant that joins an open transaction instead of committing it. A new transaction is started
 * and committed only when none is in progress.
 */
public class UseTransactionOperationNew extends COperation
{
        public static final String copyright = "Licensed Material - Property of Acme "
                        + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
                        + "US Government Users Restricted Rights - Use, duplication or disclosure "
                        + "restricted by GSA ADP Schedule Contract with Acme Ltd.";
        private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/perf/src/java/austin/interpreter/operation/UseTransactionOperation.java#2 $";
        private static final String cvsTagName = "$Name:  $";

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
                IDBContext context = ctx.getDBContext();
                boolean newTransactionRequired = false;
                String txToken = null;
                try
                {
                        // start a new tx only if none is in progress;
                        // otherwise this counts as a nested tx.
                        if (!context.inTransaction())
                        {
                                // This flag records ownership: only the transaction opened here is
                                // committed or rolled back by token.
                                newTransactionRequired = true;
                                txToken = context.useTransaction(getTXName());
                        }

                        // When the block joins an existing transaction, its work is committed
                        // later by whoever owns that transaction, not here.
                        m_iopStmts.invoke(hmContext);
                        // since we started a new TX, commit it here.
                        if (newTransactionRequired)
                                context.commit(txToken);
                } catch (Throwable e)
                {
                        e.printStackTrace();
                        // rollback the TX we just opened
                        if (newTransactionRequired)
                                context.rollback(txToken);
                        // rollback what ever tx is in progress
                        else
                        {
                                // On failure inside a joined transaction, the whole enclosing
                                // transaction is rolled back, including work done before this
                                // block. A new transaction is then opened so the caller still has
                                // one.
                                context.rollback();
                                context.useTransaction();
                        }
                        throw new AustinException(e);
                }
                return null;
        }

        public static String getTXName()
        {
                return "Script.startTransaction";
        }

        /**
         * Get the represntation of the statment in Java code.
         * 
         * @return a string containing the java code to generate to compute the
         *         result of this operation
         */
        public String getJava()
        {
                // The prefix keeps generated local names unique across nested blocks that appear
                // in the same method.
                String sPrefix = "_" + Math.abs(hashCode()) + "_";
                StringBuffer sb = new StringBuffer();
                // tag the beginning of the block for this statement
                sb.append("{\n");
                // retreive the context
                sb.append("        AustinContext " + sPrefix
                                + "ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n");
                // get the IDBContext
                sb.append("        IDBContext " + sPrefix + "context = " + sPrefix + "ctx.getDBContext();\n");
                // a flag to indicate if the server needs to start a new
                // transaction
                sb.append("        boolean " + sPrefix + "newTransactionRequired =  false;\n");
                // prepare the request
                sb.append("        String " + sPrefix + "txToken=null;\n");
                sb.append("        try\n");
                sb.append("        {\n");
                // if no transaction is in progress, start one.
                sb.append("            if (!" + sPrefix + "context.inTransaction()){\n");
                sb.append("                " + sPrefix + "newTransactionRequired = true;\n");
                // set the use transaction statement
                sb.append("                " + sPrefix + "txToken = " + sPrefix
                                + "context.useTransaction(UseTransactionOperationNew.getTXName());\n");
                sb.append("            }\n");
                // get the statments
                sb.append("           " + m_iopStmts.getJava());
                // commit
                sb.append("            if (" + sPrefix + "newTransactionRequired){\n");
                sb.append("                " + sPrefix + "context.commit(" + sPrefix + "txToken);\n");
                sb.append("            }\n");
                // handle the error in case something goes wrong
                sb.append("        }\n");
                sb.append("        catch (Throwable " + sPrefix + "e)\n");
                sb.append("        {\n");
                sb.append("            " + sPrefix + "e.printStackTrace();\n");
                sb.append("            if (" + sPrefix + "newTransactionRequired){\n");
                // rollback the transaction
                sb.append("                " + sPrefix + "context.rollback(" + sPrefix + "txToken);\n");
                sb.append("            } else {\n");
                sb.append("                " + sPrefix + "context.rollback();\n");
                sb.append("                " + sPrefix + "context.useTransaction();\n");
                sb.append("            }\n");
                // rethrow the exception
                sb.append("            throw new AustinException(" + sPrefix + "e);\n");
                sb.append("        }\n");
                // tag the end of the block for this statement
                sb.append("}\n");
                return sb.toString();
        }
        
        /**
         * Return all the java imports for this class.
         * 
         * @return java imports for this class.
         */
        public HashSet getImports()
        {
                // The generated code names IDBContext directly, so its import has to be added to
                // the set the parent class supplies.
                HashSet hs = super.getImports();
                hs.add("com.ibm.ccd.common.context.interfaces.IDBContext");
                return hs;
        }
}

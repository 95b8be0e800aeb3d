/*
 * Turns a JDBC result set into an array of per-row results. process calls preProcess, then steps
 * through every row, passing each to processRecord and keeping only non-null returns. It builds
 * the array with the prototype's component type. postProcess runs in a finally block whether or
 * not reading succeeded. Subclasses supply processRecord and may override the two hooks.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class AbstractRsProcessor implements IRsProcessor, IRecordProcessor
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/AbstractRsProcessor.java#1 $";
    @SuppressWarnings({"FieldCanBeLocal", "UnusedDeclaration"})
    private static final String cvsTagName = "$Name$";

    /**
     * Prototype handed to toArray; it fixes the runtime type of the returned array, and the
     * no-argument constructor keeps this default.
     */
    private Object[] _arrayTypeObj = Const.JAVA_LANG_OBJECT_EMPTY_ARRAY;

    /**
     * With a prototype such as new String[0], three kept rows come back as a String[] of length 3;
     * a kept record that is not a String makes toArray throw ArrayStoreException.
     */
    public AbstractRsProcessor(Object[] returnObjectPrototype)
    {
        _arrayTypeObj = returnObjectPrototype;
    }

    public AbstractRsProcessor()
    {
    }

    /**
     * Template Method.
     * Runs preProcess, then processRecord for every row (keeping the non-null results),
     * and finally postProcess.
     */
    public Object process(AustinContext ctx, ResultSet rs)
            throws AustinException, SQLException
    {
        try
        {
            preProcess(ctx);
            ArrayList results = new ArrayList();
            ctx.getPerfLog().beginIteration("AbstractRsProcessor::ReadingResultSet");
            for (; ;)
            {
                boolean bGot_one = rs.next();
                if (!bGot_one)
                {
                    break;
                }
                Object o = processRecord(ctx, rs);
                if (o != null)
                {
                    results.add(o);
                }
            }
            // toArray fills and returns the prototype itself when it is long enough for all
            // results, so only a zero-length prototype always yields a fresh array.
            final Object res = results.toArray(_arrayTypeObj);
            // Reached only when every row succeeds; if a row throws, this iteration is not ended
            // here.
            ctx.getPerfLog().endIteration("AbstractRsProcessor::ReadingResultSet");
            return res;
        }
        finally
        {
            postProcess(ctx);
        }
    }

    /**
     * Set up before processing the rows. Default implementation does nothing.
     */
    public void preProcess(AustinContext ctx) throws AustinException
    {
    }

    /**
     * Clean up after processing the rows, even if processing failed. Default implementation does nothing.
     */

    public void postProcess(AustinContext ctx) throws AustinException
    {
    }


}

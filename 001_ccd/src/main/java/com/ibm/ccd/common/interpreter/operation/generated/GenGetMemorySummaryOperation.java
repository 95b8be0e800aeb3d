/*
 * Reports JVM heap usage to a script as one line of text and takes no arguments; both _invoke and
 * the emitted Java call the static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetMemorySummaryOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetMemorySummaryOperation.class.getName());

    protected void _init(ArrayList argList) throws AustinException
    {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        return GenGetMemorySummaryOperation.execute(hmContext);
    }

    public static Object execute(HashMap hmContext) throws AustinException 
    {
        // Request a collection and pause briefly so the figures reflect live memory; values are in KB
        System.gc();
        // An interrupt during the pause is swallowed, so the reading still goes ahead.
        try{Thread.sleep(5);}catch (InterruptedException ex){}
        // Byte counts are divided by 1024 with integer division; total 8388608 and free 3145728
        // give "MEMORY:used:5120:free:3072:total:8192\n". Each figure queries the runtime
        // separately, so used plus free can differ slightly from total.
        return new StringBuffer().append("MEMORY:used:").append((int)((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/1024)).append(":free:").append((int)(Runtime.getRuntime().freeMemory()/1024)).append(":total:").append((int)(Runtime.getRuntime().totalMemory()/1024)).append("\n").toString();
    }

    /**
     * Declares a String result, matching the text that execute builds.
     */
    public String getReturnType() { return "java.lang.String"; } 
   
    public String getJava()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetMemorySummaryOperation.execute(hmContext )");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }

}

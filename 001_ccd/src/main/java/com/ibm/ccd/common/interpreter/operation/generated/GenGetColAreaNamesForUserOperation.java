package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.common.CollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collaboration Area that returns a list of all Collaboration Areas for the current User.
 */

public class GenGetColAreaNamesForUserOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaNamesForUserOperation.class.getName());

    /**
     * This method holds the initialization for this class.
     * 
     * @param al arraylist of the parameters
     * @throws AustinException custom exception thrown by pbo.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
    }

    /**
     * This method calls the execute to run the specific execute method for this operation. If a specific return is needed, please change the Object
     * to reflect what the Operation returns.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        return execute(hmContext);
    }

    /**
     * This method holds all the code in order to run the pbo. An AustinException yields null.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    public static Object execute(HashMap hmContext)
        throws AustinException
    {
        // The context comes from the db key of the script context map. If it is absent, ctx is
        // null and what happens next depends on getColAreaNamesForUser.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        try
        {
            // The areas are the ones available to the user held in ctx, because this operation
            // takes no operands.
            String[] result = CollaborationArea.getColAreaNamesForUser(ctx);
            return ScriptUtils.buildHashMapFromArray(result);
        }
        catch (AustinException e)
        {
            // Any AustinException from the listing is turned into null, so callers cannot tell a
            // failure from a missing result.
            return null;
        }
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // The result is a map built from the names, so no String return type is declared.
        return null;
    }

    /**
     * This method is what is returned to the .java file.
     * 
     * @return String The java code created from this Operation
     */
    public String getJava()
    {
        StringBuffer sb = new StringBuffer();
        // The operation takes no operands, so the emitted call passes only hmContext, which must
        // be in scope in the generated source.
        sb.append("GenGetColAreaNamesForUserOperation.execute(hmContext )");
        return sb.toString();
    }

    /**
     * This method is necessary for specific imports needed in order for this pbo to run.
     * 
     * @return HashSet the imports needed for this pbo.
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // This import covers the CollaborationArea type that execute depends on.
        hs.add("com.ibm.ccd.workflow.common.CollaborationArea");
        return hs;
    }

}

package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collaboration Area operation that returns the names of the Collaboration Areas.
 */

public class GenGetColAreaNamesOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaNamesOperation.class.getName());

    /**
     * This method holds the initialization for this class.
     * 
     * @throws AustinException custom exception thrown by pbo.
     * @param al arraylist of the parameters
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
    }

    /**
     * This method calls the execute to run the specific execute method for this operation. If a specific return is needed, please change the Object
     * to reflect what the Operation returns.
     * 
     * @throws AustinException custom exception thrown by pbo.
     * @param hmContext the context hashmap
     * @return Object the return value of the pbo.
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
        return execute(hmContext);
    }

    /**
     * This method holds all the code in order to run the pbo.
     * 
     * @throws AustinException custom exception thrown by pbo.
     * @param hmContext the context hashmap
     * @return Object the return value of the pbo.
     */
    public static Object execute(HashMap hmContext)
        throws AustinException
    {
        // The db context is read from the map and passed along with the map itself. Unlike the
        // role and user variants, this method catches nothing, so an AustinException reaches the
        // caller.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCol_area.getColAreaNames(hmContext, ctx);
    }

    /**
     * This method is the return type of the pbo. If a return type is defined, it must be set, otherwise null.
     * 
     * @return String the return type.
     */
    public String getReturnType()
    {
        // No return type is declared, so callers get no static type for the collection of names.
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
        // With no operands, the emitted call holds only hmContext, which must be in scope in the
        // generated source.
        sb.append("GenGetColAreaNamesOperation.execute(hmContext )");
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
        // A wildcard import is added for the gendb package, unlike the single-class imports in the
        // sibling operations.
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }

}

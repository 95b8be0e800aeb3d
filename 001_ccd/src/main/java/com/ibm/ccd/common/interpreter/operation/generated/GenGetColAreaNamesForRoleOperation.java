package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.common.CollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Collaboration Area that returns a list of all Collaboration Areas for the specified Role.
 */

public class GenGetColAreaNamesForRoleOperation
    extends COperation
{
    /**
     * Logger named with the fully qualified name of the class.
     */
    private static Logger logger = Logger.getLogger(GenGetColAreaNamesForRoleOperation.class.getName());

    /**
     * Role Name
     */
    protected IOperation m_iopRole_name = null;

    /**
     * This method holds the initialization for this class.
     * 
     * @param al arraylist of the parameters
     * @throws AustinException custom exception thrown by pbo.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
        // Fill in operations
        m_iopRole_name = (IOperation) al.get(0);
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
        // Parse operations
        String role_name = (m_iopRole_name != null) ? (String) m_iopRole_name.invoke(hmContext) : null;

        // Invoke operation
        return execute(hmContext, role_name);
    }

    /**
     * This method holds all the code in order to run the pbo. An AustinException, including an unknown role, yields null.
     * 
     * @param hmContext the context hashmap
     * @throws AustinException custom exception thrown by pbo.
     * @return Object the return value of the pbo.
     */
    public static Object execute(HashMap hmContext, String role_name)
        throws AustinException
    {
        // The context is read from the script context map under the db key. If the key is missing,
        // ctx is null and the call to ctx.getCompanyId() below fails with an exception that is not
        // an AustinException, so the catch does not absorb it.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // get the role id
        try
        {
            // The role is looked up within the company of the current context, so the same role
            // name in another company is never matched.
            GenSecRolRole grole = GenSecRolRoleTable.getByRoleName(ctx, role_name, ctx.getCompanyId());
            if (null == grole)
            {
                // This exception exists only to reach the catch below. An unknown role therefore
                // yields null instead of an empty result.
                throw new AustinException("Role :[" + role_name + "] not found");
            }
            // The array of names is turned into a map by buildHashMapFromArray, which is what the
            // script sees as the result.
            String[] result = CollaborationArea.getColAreaNamesForRole(ctx, grole.getRoleId());
            return ScriptUtils.buildHashMapFromArray(result);
        }
        catch (AustinException e)
        {
            // Every AustinException here, including one from the lookup or the listing and not
            // only an unknown role, becomes null. Callers cannot tell a missing role from a failed
            // lookup.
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
        // Because the result is a map and not a String, no return type is declared.
        return null;
    }

    /**
     * This method is what is returned to the .java file.
     * 
     * @return String The java code created from this Operation
     */
    public String getJava()
    {
        String role_name = (m_iopRole_name == null) ? "null" : m_iopRole_name.getJava();
        StringBuffer sb = new StringBuffer();
        // The generated code expects hmContext in scope. The cast narrows the role-name operand to
        // String.
        sb.append("GenGetColAreaNamesForRoleOperation.execute(hmContext , (String) " + role_name + ")");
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
        // These three imports match the types that execute refers to directly. Generated code that
        // inlines this logic would need them.
        hs.add("com.ibm.ccd.workflow.common.CollaborationArea");
        hs.add("com.ibm.ccd.common.gendb.GenSecRolRoleTable");
        hs.add("com.ibm.ccd.common.gendb.GenSecRolRole");
        return hs;
    }

}

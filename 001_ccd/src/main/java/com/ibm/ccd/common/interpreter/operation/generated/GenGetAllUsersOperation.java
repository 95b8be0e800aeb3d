package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no operands that lists all users of the effective company.
 */
public class GenGetAllUsersOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAllUsersOperation.class.getName());

    protected void _init(ArrayList operands) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        
        return execute(hmContext);
    }

    /**
     * Find all users under the current company
     * 
     * <text locid="script.getAllUsers.text">
     * Find all users under the current company
     * </text>
     * </comment>
     * @return String[] (String[])
     *     <comment locid="script.GetAllUsers.return.String[].comment">
     *     String array of all users for the current company
     *     </comment>
     */
    public static Object execute(final HashMap hmContext)
            throws AustinException
    {
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

        // This call's result is discarded; the same id is read again on the next line.
        ctx.getSecurityContext().getEffCmpId();
        // Users are taken from the effective company id of the security context, not from an
        // argument, and returned as a map of strings.
        return (Object) ScriptUtils.buildHashMapFromArray(ctx.getSecurityContext().getUsersInCompany(ctx.getSecurityContext().getEffCmpId()));
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        
        StringBuffer sb = new StringBuffer();
        // The generated call passes only the script context map.
        sb.append("GenGetAllUsersOperation.execute(hmContext )" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }
}

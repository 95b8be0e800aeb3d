/*
 * Runs a script operation that returns the names of the access control groups assigned to a role.
 * _init keeps the single role operand, and _invoke evaluates it and hands it to the static
 * execute. execute asks the context's security context for the group names by role id and converts
 * the list with StringUtils.convertArrayListToHashMap. getJava emits the equivalent Java call, and
 * getImports lists the packages that call needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetAccessControlGroupsForRoleOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAccessControlGroupsForRoleOperation.class.getName());
    protected IOperation m_iopRole = null;

    protected void _init(ArrayList operands) throws AustinException {
        // Only operand 0 is read, and it must evaluate to a GenSecRolRole or the cast in _invoke
        // throws.
        this.m_iopRole = (IOperation) operands.get( 0 );
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        GenSecRolRole role = (this.m_iopRole != null) ? (GenSecRolRole) this.m_iopRole.invoke(hmContext) : null;
        
        return execute(hmContext, role);
    }

    /**
     * Get the access control groups for the specified role.
     * 
     * <text locid="script.GetAccessControlGroupForRole.text">
     * Get the access control groups for the specified role.
     * </text>
     * </comment>
     * @param role (com.ibm.ccd.common.gendb.GenSecRolRole)
     *     <comment locid="script.GetAccessControlGroupsForRole.parm.role.comment">
     *     Role
     *     </comment>
     * 
     * @return privs (ArrayList)
     *     <comment locid="script.GetAccessControlGroupsForRole.return.privs.comment">
     *     List of access control group names.
     *     </comment>
     */
    public static Object execute(final HashMap hmContext,
                                 final GenSecRolRole role)
            throws AustinException
    {
        // The context is read before the null check, so a null hmContext throws even when the role
        // is null.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

        // A null role returns null rather than an empty map, so callers must handle both.
        if ( null == role ) return null;
        
        // Lookup goes by role id alone, and no company id is passed here.
        ArrayList acgsForRole = ctx.getSecurityContext().getAccessControlGroupNamesForRole(role.getRoleId());

        return (Object) StringUtils.convertArrayListToHashMap(acgsForRole);
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        String role = (this.m_iopRole == null) ? "null" : this.m_iopRole.getJava();
        
        StringBuffer sb = new StringBuffer();
        // A missing operand emits the literal null, which execute then answers with null.
        sb.append("GenGetAccessControlGroupsForRoleOperation.execute(hmContext , (GenSecRolRole) "+role+")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.error.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        hs.add("com.ibm.ccd.common.security.*");
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.common.logger.*");
        return hs;
    }
}

/*
 * Runs a script operation that lists the privilege names a role holds on one access control group,
 * looked up by name. _init keeps the role and group-name operand operations; _invoke evaluates
 * both against the script context and passes the results to the static execute. execute resolves
 * the group for the context's company, fetches the object actions for the role and group from the
 * security context, and returns their names converted by StringUtils.convertArrayListToHashMap.
 * getJava and getImports emit the same call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetAccessControlGroupPrivsForRoleOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAccessControlGroupPrivsForRoleOperation.class.getName());
    protected IOperation m_iopRole = null;
    protected IOperation m_iopAcgName = null;

    protected void _init(ArrayList operands) throws AustinException {
        // Operand order is fixed: index 0 is the role and index 1 is the group name, so at least
        // two operands are required or ArrayList.get throws.
        this.m_iopRole = (IOperation) operands.get( 0 );
        this.m_iopAcgName = (IOperation) operands.get( 1 );
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        GenSecRolRole role = (this.m_iopRole != null) ? (GenSecRolRole) this.m_iopRole.invoke(hmContext) : null;
        // An absent operand gives a null argument here rather than failing; execute deals with the
        // nulls.
        String acgName = (this.m_iopAcgName != null) ? (String) this.m_iopAcgName.invoke(hmContext) : null;
        
        return execute(hmContext, role, acgName);
    }

    /**
     * Get the access control group privileges allowed for the specified role.
     * 
     * <text locid="script.GetAccessControlGroupPrivsForRole.text">
     * Get the access control group privileges allowed for the specified role.
     * </text>
     * </comment>
     * @param role (com.ibm.ccd.common.gendb.GenSecRolRole)
     *     <comment locid="script.GetAccessControlGroupPrivsForRole.parm.role.comment">
     *     Role
     *     </comment>
     * 
     * @param acgName (String)
     *     <comment locid="script.GetAccessControlGroupPrivsForRole.parm.acgName.comment">
     *     Access Control Group
     *     </comment>
     * 
     * @return privs (ArrayList)
     *     <comment locid="script.GetAccessControlGroupPrivsForRole.return.privs.comment">
     *     List of privileges.
     *     </comment>
     */
    public static Object execute(final HashMap hmContext,
                                 final GenSecRolRole role,
                                 final String        acgName)
            throws AustinException
    {
        // The context sits under the db key, and this read happens outside the try, so a null
        // hmContext throws to the caller.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // This empty default is what gets converted when the group is not found or a lookup fails.
        ArrayList alPrivs = new ArrayList();
        
        try
        {
            ctx.getSecurityContext().getCompanyId();
            // The group name is resolved only within the context's company id, so the same name in
            // another company is never matched.
            GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());
            if ( null != acg )
            {
                int iOBGId = acg.getId();
                // A null role throws here, and the catch below turns that into the empty result.
                GenSecOacObjectAction[] object_actions = ctx.getSecurityContext().getObjectTypeActionsForRole(role.getRoleId(), iOBGId);
    
                // This replaces the empty default, with capacity equal to the action count.
                alPrivs = new ArrayList( object_actions.length );
                for ( int i = 0; i < object_actions.length; i++ )
                {
                    GenSecOacObjectAction action = object_actions[i];
                    // Only the action name is kept, in array order; three actions give a list of
                    // three names.
                    String priv = action.getName();
                    alPrivs.add(priv);
                }
            }
        } catch ( Exception e )
        {
            // Every exception is printed and swallowed. A failure partway through the loop
            // therefore returns the names collected so far.
            e.printStackTrace();
        }
        return (Object) StringUtils.convertArrayListToHashMap(alPrivs);
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        String role = (this.m_iopRole == null) ? "null" : this.m_iopRole.getJava();
        String acgName = (this.m_iopAcgName == null) ? "null" : this.m_iopAcgName.getJava();
        
        StringBuffer sb = new StringBuffer();
        // Operand code is cast to the parameter types, and a missing operand emits the literal
        // null.
        sb.append("GenGetAccessControlGroupPrivsForRoleOperation.execute(hmContext , (GenSecRolRole) "+role+", (String) "+acgName+")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        // The generated call casts to GenSecRolRole, which needs the gendb package.
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }
}

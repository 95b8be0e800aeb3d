/*
 * Script operation that grants a role a list of privileges on an access control group (ACG) looked
 * up by name, creating the group when none exists. _init stores three operands in order (role, ACG
 * name, privilege map). _invoke evaluates them and passes them to the static execute, and getJava
 * emits Java source for an execute call with the same three arguments. execute checks the caller's
 * access, then either merges the new privileges into the role's actions on the existing group or
 * creates the group and grants only the new ones. buildAccess turns privilege names into object
 * action records for both branches.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Scripting operation that sets the privileges of an ACG for a role.
 * It takes 3 parameters: the Role, ACG name and a list of privileges to be set.
 */
public class SetACGForRoleOperation extends COperation {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(SetACGForRoleOperation.class.getName());

    IOperation m_iopRole = null;
    IOperation m_iopACGName = null;
    IOperation m_iopPrivs = null;

    /**
     * The operand list must hold at least three entries; a shorter list makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    protected void _init(ArrayList operands) throws AustinException {
        m_iopRole = (IOperation) operands.get(0);
        m_iopACGName = (IOperation) operands.get(1);
        m_iopPrivs = (IOperation) operands.get(2);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        GenSecRolRole role = (GenSecRolRole) m_iopRole.invoke(hmContext);
        String acgName = (String) m_iopACGName.invoke(hmContext);
        // The privilege operand must evaluate to a HashMap, otherwise the cast throws
        // ClassCastException; ScriptUtils turns that map into the list of privilege names.
        ArrayList alPrivs = ScriptUtils.buildArrayListFromHashMap((HashMap) m_iopPrivs.invoke(hmContext));
        return execute(hmContext, role, acgName, alPrivs);
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("SetACGForRoleMigrationOperation.execute(hmContext, ");
        sb.append("(GenSecRolRole)" + m_iopRole.getJava() + ", ");
        sb.append("(String)" + m_iopACGName.getJava() + ", ");
        sb.append("ScriptUtils.buildArrayListFromHashMap((HashMap)" + m_iopPrivs.getJava() + "))");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.gendb.*");
        return hs;
    }

    public String getReturnType() {
        return "java.lang.Boolean";
    }

    /**
     * Requires the caller to hold the modify-roles privilege. Every failure, including the
     * authorization exception, is reported to the caller as an AustinException; null is returned on success.
     */
    public static Object execute(HashMap hmContext, GenSecRolRole role, String acgName, ArrayList alPrivs) throws AustinException {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        try {
            if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access)) {
                 throw new AustinException("User not authorized to perform set ACG for role.");
            }
            int effCmpId = ctx.getCompanyId();
      
            // The group is looked up by name only within the current company, so a group with the
            // same name in another company leads to the else branch.
            GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());

            if(null != acg) {
                int iOBGId = acg.getId();
                // The role's system-wide actions come first and the requested ones are appended.
                // The replace call below then keeps them: with 2 system-wide actions and 3
                // resolved privileges, it receives an array of 5.
                GenSecOacObjectAction[] object_actions = ctx.getSecurityContext().getSystemWideObjectTypeActionsForRole(role.getRoleId());
                ArrayList alObjectActions = new ArrayList(object_actions.length);
                alObjectActions.addAll(Arrays.asList(object_actions));

                GenSecOacObjectAction[] current_object_actions = buildAccess(alPrivs);
                alObjectActions.addAll(Arrays.asList(current_object_actions));
                
                try{
                    object_actions = (GenSecOacObjectAction[]) alObjectActions.toArray(new GenSecOacObjectAction[0]);
                } catch (Exception e){
                    e.printStackTrace();
                }
                    
                
                // The same merged array is passed to both calls, so the role's actions on the
                // group and the group's object types stay in step.
                ctx.getSecurityContext().replaceObjectActionsForRole(effCmpId, role.getRoleId(), object_actions, iOBGId);

                ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
            } else {
                // acgName is passed for both of the first two arguments, and the returned id is
                // used for the new group.
                int iOBGId = ctx.getSecurityContext().insertObjectGroup(acgName, acgName, ctx.getCompanyId());
                GenSecOacObjectAction[] object_actions = buildAccess(alPrivs);

                // The group was just created, so the role receives only the requested privileges,
                // with no system-wide actions merged in.
                ctx.getSecurityContext().updateObjectActionsForRole(effCmpId, role.getRoleId(), object_actions, iOBGId);

                ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);

            }
        }
        catch (Exception e) {
            // An AustinException, including the authorization failure, is rethrown unchanged. Any
            // other exception becomes a new AustinException carrying only its message, so its
            // stack trace survives only in this print.
            e.printStackTrace();
            if (e instanceof AustinException) throw (AustinException) e;
            throw new AustinException(e.getMessage());
        }

        return null;
    }


    /**
     * Each name resolves through its action id. A name that throws a RuntimeException or resolves
     * to null is skipped, so ["a", "bad", "b"] gives at most 2 actions, and an empty list gives an
     * empty array. The String cast sits outside the try, so a non-String element propagates
     * ClassCastException.
     */
    static GenSecOacObjectAction[] buildAccess(ArrayList alPrivs) {
        ArrayList alObjectActions = new ArrayList(alPrivs.size());

        for (int j = 0; j < alPrivs.size(); j++) {

            String priv_name = (String) alPrivs.get(j);

            GenSecOacObjectAction oac = null;
            try {
                oac = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId(priv_name));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if(null != oac)
                alObjectActions.add(oac);
        }

        return (GenSecOacObjectAction[]) alObjectActions.toArray(new GenSecOacObjectAction[0]);
    }
}

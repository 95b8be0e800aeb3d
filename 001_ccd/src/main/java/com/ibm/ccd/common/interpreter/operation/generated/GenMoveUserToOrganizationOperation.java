/*
 * Lets a script move a user from one organization category to another, either by direct
 * interpretation or through emitted Java. _init keeps three operand operations by position.
 * _invoke evaluates them into a GenSecScuUser and two ICategory values and passes them to the
 * static execute. execute takes the AustinContext from the context map, rejects the call with an
 * AustinException unless the security context grants Security__modify_users, and then passes the
 * user's numeric id and both categories to ScriptOperationsUser.moveUserToOrganization. getJava
 * renders a call to the same execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUser;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* This is a generated class used for executing MoveUserToOrganization.
**/   
public class GenMoveUserToOrganizationOperation extends COperation {

    //------------------------------------------------------------------------
    // class data declaration
    //------------------------------------------------------------------------
    private static Logger logger = Logger.getLogger(GenMoveUserToOrganizationOperation.class.getName());

    //------------------------------------------------------------------------
    // member variable declaration
    //------------------------------------------------------------------------
    protected IOperation m_iopUser = null;
    protected IOperation m_iopFromOrg = null;
    protected IOperation m_iopToOrg = null;

    //------------------------------------------------------------------------
    // method declaration
    //------------------------------------------------------------------------
	protected void _init (ArrayList operands) throws AustinException {
        // Index 0 is the user, 1 the source organization and 2 the target organization; fewer than
        // three elements make ArrayList.get throw IndexOutOfBoundsException.
        m_iopUser = (IOperation)operands.get(0);
        m_iopFromOrg = (IOperation)operands.get(1);
        m_iopToOrg = (IOperation)operands.get(2);
    }

	/**
	 * All three operands are evaluated before execute checks access, so their side effects happen
	 * even when the caller turns out to lack the right.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
        // invoke each operand operation to obtain the arguments
        GenSecScuUser user = m_iopUser != null ? (GenSecScuUser)m_iopUser.invoke(hmContext) : null;
        ICategory fromOrg = m_iopFromOrg != null ? (ICategory)m_iopFromOrg.invoke(hmContext) : null;
        ICategory toOrg = m_iopToOrg != null ? (ICategory)m_iopToOrg.invoke(hmContext) : null;


        // execute the method  and return the result
        return GenMoveUserToOrganizationOperation.execute(hmContext, user, fromOrg, toOrg);
    }

    /**
     * ctx must be present under ScriptContextEnum.CTX_ENUM.db, because the access check below
     * calls a method on it directly.
     */
    public static Object execute(HashMap hmContext, GenSecScuUser user, ICategory fromOrg, ICategory toOrg ) throws AustinException {        
        // get the context info obj from the HashMap
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // invoke the method
        if ( !ctx.getSecurityContext().hasAccess( ObjectActionInfo.Security__modify_users ) ) {
            // The check runs before user is touched, so an unauthorized call fails with this
            // exception even when user is null. For an authorized call, user must be non-null to
            // reach getUserId.
            throw new AustinException(" Current User is not authorized to modify Users.");
        }
        int userId = user.getUserId();

        // Only the int id of the user is passed on; both categories are passed as received,
        // including null.
        return ScriptOperationsUser.moveUserToOrganization( ctx, userId,
                                            fromOrg, toOrg);
    }
    
	/**
	 * Returns null rather than a result type name.
	 */
	public String getReturnType () {
        return null;
    }

    /**
    * This function defines the Java to be executed for this operation.
    *
    * @return Java generated for this operation
    */            
    public String getJava () {
        // Unset operands render as the literal null, so the emitted call always has three
        // arguments.
        String user = m_iopUser == null ? "null" : m_iopUser.getJava();
        String fromOrg = m_iopFromOrg == null ? "null" : m_iopFromOrg.getJava();
        String toOrg = m_iopToOrg == null ? "null" : m_iopToOrg.getJava();

        StringBuffer sb = new  StringBuffer();
        // Example: with operands rendering u, a and b, the output is
        // GenMoveUserToOrganizationOperation.execute(hmContext , (GenSecScuUser) u, (ICategory) a,
        // (ICategory) b); hmContext must be in scope where it compiles.
        sb.append("GenMoveUserToOrganizationOperation.execute(hmContext , (GenSecScuUser) "+user+", (ICategory) "+fromOrg+", (ICategory) "+toOrg+")");
        
        return sb.toString();
    }

    public HashSet getImports() {
        // Extends the inherited imports with GenSecScuUser and ICategory, which the emitted casts
        // name, and with ObjectActionInfo.
        HashSet imports = super.getImports();
        imports.add("com.ibm.ccd.common.security.ObjectActionInfo");
        imports.add("com.ibm.ccd.content.interfaces.ICategory");
        imports.add("com.ibm.ccd.common.gendb.GenSecScuUser");
        return imports;
    }
    
}

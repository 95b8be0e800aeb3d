/*
 * Detaches a user from an organization category, but only after a permission check on the current
 * security context. _init stores the user and organization child operations. _invoke evaluates
 * them in that order and passes them to the static execute. execute reads the database context,
 * checks access, takes the numeric user id, and delegates to ScriptOperationsUser. getJava emits
 * the same static call as text, and getImports lists the types that text and the check rely on.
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

public class GenRemoveUserFromOrganizationOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRemoveUserFromOrganizationOperation.class.getName() );
    protected IOperation m_iopUser = null;
    protected IOperation m_iopOrganization = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // args needs at least two elements; a null element becomes a null argument in _invoke.
        m_iopUser = (IOperation)args.get( 0 );
        m_iopOrganization = (IOperation)args.get( 1 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        // The user child must yield a GenSecScuUser and the organization child an ICategory,
        // otherwise ClassCastException.
        GenSecScuUser user           =       (   m_iopUser != null  )? (GenSecScuUser)m_iopUser.invoke( hmContext )  : null;
        ICategory       organization     =       (   m_iopOrganization != null  )? (ICategory)m_iopOrganization.invoke( hmContext )  : null;
        return execute( hmContext , user, organization );
    }
    //******************************************************************************
    // GenRemoveUserFromOrganizationOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , GenSecScuUser user, ICategory organization ) throws AustinException {
        // If hmContext has no entry under CTX_ENUM.db, ctx is null and the access check below
        // throws NullPointerException.
        AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        
        // The check comes first, so a caller without Security__modify_users gets this exception
        // before the user object is touched or anything is removed.
        if( !ctx.getSecurityContext().hasAccess( ObjectActionInfo.Security__modify_users ) ) {
        	throw new AustinException( " Current User is not authorized to modify Users." );
        }
        
        // Only the integer id is passed on; a null user throws NullPointerException here, after
        // the permission check has passed.
        int userId = user.getUserId();
        return ScriptOperationsUser.removeUserFromOrganization(ctx, userId, organization);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String user          =       (   m_iopUser == null  )? "null"  : m_iopUser.getJava();
        String organization  =       (   m_iopOrganization == null  )? "null"  : m_iopOrganization.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        sb.append( "GenRemoveUserFromOrganizationOperation.execute(hmContext , (GenSecScuUser) " + user + ", (ICategory) " + organization + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
            // These three imports cover the names used unqualified in the emitted call and the
            // permission constant; the superclass set is extended in place.
            hs.add( "com.ibm.ccd.common.security.ObjectActionInfo" );
            hs.add( "com.ibm.ccd.content.interfaces.ICategory" );
            hs.add( "com.ibm.ccd.common.gendb.GenSecScuUser" );
        return hs;
    }


}

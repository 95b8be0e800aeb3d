/*
 * Saves a user profile from a script. _init stores one operand, and _invoke evaluates it against
 * the context map. The static execute then validates the user and either updates the stored
 * profile or returns the errors. getJava writes source text calling the same execute, and
 * getImports adds the packages that text needs to the inherited set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSaveUserOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenSaveUserOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopUser = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         // The list needs at least one element, because get(0) on an empty list throws
         // IndexOutOfBoundsException.
         m_iopUser = (IOperation) al.get(0); 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         // A null operand gives a null user instead of an evaluation, and any result that is not a
         // GenSecScuUser fails the cast with ClassCastException.
         GenSecScuUser user = m_iopUser==null? null: (GenSecScuUser) m_iopUser.invoke(hmContext);
    
         return execute(hmContext , user);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , GenSecScuUser user) throws AustinException {

        // The database context is read from the map under the CTX_ENUM.db key and is used for both
        // validation and the update.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        ArrayList valErrors = User.validateUserForSave(ctx,user);
	    // Only an empty error list leads to the save, which then returns null; a non-empty list
	    // skips the update and comes back as a map built from the errors.
	    if(valErrors.size() == 0){
	    boolean ldapEnabled = user.getLdapFlag().equalsIgnoreCase("Y");
	    // For users whose LDAP flag is not Y (in any case), the username passes through
	    // checkStringLength with a limit of 400 before saving.
	    if (!ldapEnabled){
	        user.setUsername(StringUtils.checkStringLength(user.getUsername(), 400));
	    }
	    
	    GenSecScuUserTable.updUsrProfile(ctx,user);
	    	return null; 
	    }else{
	    	HashMap hmErrors = ScriptUtils.buildHashMapFromArray(valErrors);
	        return hmErrors; 
	    }
        }


    
    public String getReturnType () {
        return null;
    }
	public String getJava () {
	 String user = m_iopUser == null? "null":m_iopUser.getJava();
	 StringBuffer sb = new StringBuffer();
     // The emitted call must match execute's parameter list, and it expects a variable named
     // hmContext wherever the text is placed.
     sb.append("GenSaveUserOperation.execute(hmContext , (GenSecScuUser) " + user + ")");
	 return sb.toString();
	 }
	public HashSet getImports () {
	    HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.common.gendb.*");
	    
	    hs.add("com.ibm.ccd.common.util.*");
	    hs.add("com.ibm.ccd.common.security.common.User");
	    hs.add("com.ibm.ccd.element.common.ValidationError");
	    return hs;
	}
	
	
	
}

/*
 * Gives a role every object action, except those named in an optional exclusion map, through an
 * access control group that is looked up or created by name. execute first checks the caller's
 * security context for the modify-roles-access privilege. It then finds the group by name within
 * the current company, or inserts a new one. Next it builds the set of all object action ids,
 * removes each excluded name's id, and turns the remaining ids into object action records. It
 * assigns those records to the role under the group and records their object types for the group.
 * getJava emits the same execute call as source text.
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
import com.ibm.ccd.common.security.ObjectActionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class GenSetAllAccessControlGroupForRoleOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAllAccessControlGroupForRoleOperation.class.getName());
    
    // Members.
    protected IOperation m_iopRole = null;
    protected IOperation m_iopSACGName = null;
    protected IOperation m_iopPrivExclusions = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        m_iopRole = (IOperation) operands.get(0);
        m_iopSACGName = (IOperation) operands.get(1);
        // The exclusion map is optional. With only two operands it stays null and no actions are
        // excluded.
        if (operands.size() > 2)
        {
            m_iopPrivExclusions = (IOperation) operands.get(2);
        }
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        GenSecRolRole role =  (m_iopRole != null) ? (GenSecRolRole) m_iopRole.invoke(hmContext) : null;
        String sACGName =  (m_iopSACGName != null) ? (String) m_iopSACGName.invoke(hmContext) : null;
        HashMap privExclusions =  (m_iopPrivExclusions != null) ? (HashMap) m_iopPrivExclusions.invoke(hmContext) : null;
        return execute(hmContext, role, sACGName, privExclusions);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, GenSecRolRole role, String sACGName, HashMap privExclusions) throws AustinException
    {
    	// The context map must hold the database context under the db key. Company id and security
    	// context are both read from it.
    	AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    	
    	// Check if user is authorized to set permissions for the role
    	if(!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access))
    	{
    		throw new AustinException("User not authorized to perform set ACG for role.");
    	}
    	int effCmpId = ctx.getCompanyId();
    	//Check if ACG with that name exists
    	GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, ctx.getCompanyId());
    	// -1 means no group yet, and one of the two branches below always replaces it.
    	int iOBGId = -1;
    	boolean newACG = false;
    	
    	if(null != acg)
    	{
    		iOBGId = acg.getId();
    	}
    	else
    	{
    		//if not, create the object group
    		newACG = true;
    		// The name is passed as both of the first two arguments. newACG records that the group
    		// was just created, which selects the update call below instead of replace.
    		iOBGId = ctx.getSecurityContext().insertObjectGroup(sACGName, sACGName, ctx.getCompanyId());
    	}
    	//Create a list of all object/action ids
    	Set oacIds = new HashSet();
    	
    	// The set starts with every known object action id, and the exclusions below only shrink
    	// it.
    	oacIds.addAll(ObjectActionInfo.getObjectActionIds());
    	//Remove the exclusions to set the list of object/actions to add to the ACG
    	if(null != privExclusions)
    	{
    		// Only the map's values are used, and each one is an object action name that is looked
    		// up to its id. Removing an id that is not in the set leaves the set unchanged, so
    		// repeated names have no further effect.
    		Iterator it = privExclusions.values().iterator();
    	
    		while(it.hasNext())
    		{
    			// The id is boxed to Integer to match the set's elements, so remove finds equal
    			// entries.
    			oacIds.remove(new Integer(ObjectActionInfo.getObjectActionId((String)it.next())));
    		}
    	}
    	//transform the ids to object actions
    	GenSecOacObjectAction[] finalList = new GenSecOacObjectAction[oacIds.size()];
    	int i = 0;
    	Iterator it = oacIds.iterator();
    	Integer oacId;
    	
    	while(it.hasNext())
    	{
    		oacId = (Integer) it.next();
    		finalList[i] = (GenSecOacObjectAction) ObjectActionInfo.getObjectAction(oacId);
    		i++;
    	}
    	
    	//add them to the role using the given ACG
    	if(newACG)
    	{
    		// The role must be non-null here, because its id is read for the assignment.
    		ctx.getSecurityContext().updateObjectActionsForRole(effCmpId, role.getRoleId(), finalList, iOBGId);
    	}
    	else
    	{
    		ctx.getSecurityContext().replaceObjectActionsForRole(effCmpId, role.getRoleId(), finalList, iOBGId);
    	}
    	// This runs after either branch, so the group's object types always follow the final
    	// action list.
    	ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, finalList, iOBGId);
    	return null;
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        String role = (m_iopRole == null) ? "null" : m_iopRole.getJava();
        String sACGName = (m_iopSACGName == null) ? "null" : m_iopSACGName.getJava();
        String privExclusions = (m_iopPrivExclusions == null) ? "null" : m_iopPrivExclusions.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenSetAllAccessControlGroupForRoleOperation.execute(hmContext , " +
        		"(GenSecRolRole) " + role + ", " +
        		"(String) " + sACGName + ", " +
        		"(HashMap) " + privExclusions + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These packages are imported for the emitted source, whose casts use short names such as
        // GenSecRolRole and HashMap.
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.error.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        hs.add("com.ibm.ccd.common.security.*");
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("com.ibm.ccd.common.logger.*");
        return hs;
    }
}

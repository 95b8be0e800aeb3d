/*
 * Migrates a role's privileges into a named access control group. _invoke evaluates the role,
 * group name and privilege map operations, flattens the map into a list with ScriptUtils and
 * passes them to the static execute, which getJava also emits so generated Java follows the same
 * path. execute first checks that the caller may modify roles. It then either adds the converted
 * privileges to the role's actions in an existing group, or creates the group and sets those
 * privileges on it. Each old privilege name is renamed through the static table before it is
 * looked up as an object action, and names that fail lookup are skipped.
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
 * SetACGForRoleMigrationOperation
 * 
 * instantiation operation: 
 *     SetACGForRoleMigrationOperation (role, acgName, privsMap)
 *     
 *     m_iopRole obtains role object
 *     m_iopACGName obtains access control group name.
 *     m_iopPrivs obtains a HashMap of old privileges.
 *     The old privileges HashMap is converted to a new ArrayList of privileges.
 * 
 * Example: $apirofa = SetACGForRoleMigrationOperation (role.api, 'test action restrictions for ROFA role', $routesData);
 * returns null
 */
public class SetACGForRoleMigrationOperation extends COperation
{
	public static final String	copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SetACGForRoleMigrationOperation.class.getName());

	IOperation m_iopRole = null;
	IOperation m_iopACGName = null;
	IOperation m_iopPrivs = null;
	
	/**
	 * Shared by all instances and filled once in the static block below; only
	 * convertPrivNameToNewName reads it, and names absent from it pass through unchanged.
	 */
	static HashMap m_hmOldPrivNameToNew = null;
	
	static {
		// old privilege names mapped to their new names
		m_hmOldPrivNameToNew = new HashMap();
		
		m_hmOldPrivNameToNew.put("CategoryTree__list", "Hierarchy__list");
		m_hmOldPrivNameToNew.put("CategoryTree__edit_category_tree_views", "Hierarchy__edit_hierarchy_views");
		
		m_hmOldPrivNameToNew.put("CategoryTree__view_categories", 				"Hierarchy__view_hierarchy_nodes");
		m_hmOldPrivNameToNew.put("CategoryTree__add_categories", 				"Hierarchy__add_hierarchy_nodes");
		m_hmOldPrivNameToNew.put("CategoryTree__modify_category_attributes", 	"Hierarchy__modify_hierarchy_node_attributes");
		m_hmOldPrivNameToNew.put("CategoryTree__delete_categories", 			"Hierarchy__delete_hierarchy_nodes");
		m_hmOldPrivNameToNew.put("CategoryTree__recategorize_categories", 		"Hierarchy__recategorize_hierarchy_nodes");
		m_hmOldPrivNameToNew.put("CategoryTree__summary_categories", 			"Hierarchy__summary_hierarchy_nodes");
		m_hmOldPrivNameToNew.put("CategoryTree__specmap_categories", 			"Hierarchy__specmap_hierarchy_nodes");

		m_hmOldPrivNameToNew.put("CategoryTree__attributes", "Hierarchy__attributes");
		m_hmOldPrivNameToNew.put("CategoryTree__rollback", "Hierarchy__rollback");
		m_hmOldPrivNameToNew.put("CategoryTree__delete", "Hierarchy__delete");

		m_hmOldPrivNameToNew.put("PAGE_OBJ_CAT_CONSOLE__view", "PAGE_OBJ_CTG_CONSOLE__view");
	}
	
	/**
	 * Expects at least three parameter operations in the order role, group name, privileges; a
	 * shorter list makes get throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException 
	{
		m_iopRole = (IOperation)al.get(0);
		m_iopACGName = (IOperation)al.get(1);
		m_iopPrivs = (IOperation)al.get(2);
	}
	

	protected Object _invoke(HashMap hmContext) throws AustinException 
	{
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		GenSecRolRole role = (GenSecRolRole)m_iopRole.invoke(hmContext);
		String acgName = (String)m_iopACGName.invoke(hmContext);
		// The privilege operation must yield a HashMap, which is flattened into a list before
		// execute sees it; any other result fails the cast.
		ArrayList alPrivs = ScriptUtils.buildArrayListFromHashMap( (HashMap)m_iopPrivs.invoke(hmContext)  );
		return execute(hmContext, role, acgName, alPrivs); 
	}
	
	/**
	 * Builds a call to the static execute with the same casts and map-to-list conversion that
	 * _invoke applies, so compiled scripts behave like interpreted ones.
	 */
	public String getJava() 
	{
		StringBuffer sb = new StringBuffer();
		String name = "SetACGForRoleMigrationOperation.execute";
		sb.append(name+"(hmContext, ");
		sb.append("(GenSecRolRole)"+m_iopRole.getJava()+", ");
		sb.append("(String)"+m_iopACGName.getJava()+", ");
		sb.append("ScriptUtils.buildArrayListFromHashMap((HashMap)"+m_iopPrivs.getJava()+"))");
		return sb.toString();
	}
	
	public HashSet getImports() 
	{
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		return hs;
	}
	
	public String getReturnType() 
	{
		return "java.lang.Boolean";
	}
		

	public static Object execute(HashMap hmContext, GenSecRolRole role, String acgName, ArrayList alPrivs) throws AustinException {
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		
		try {
			// The caller must hold the modify-roles privilege; without it an exception is thrown
			// to the caller and nothing changes.
			if( !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Security__modify_roles_access) ) {
				throw new AustinException("User not authorized to perform set ACG for role.");
			}
			
			int effCmpId = ctx.getCompanyId();

			GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(ctx, acgName, ctx.getCompanyId());
			if( null != acg ) {
				// Modify existing!

				int iOBGId = acg.getId();
				// Starts from the role's current system-wide actions and appends the converted
				// privileges, so the replacement keeps earlier actions; duplicate actions are not
				// removed.
				GenSecOacObjectAction[]	object_actions = ctx.getSecurityContext().getSystemWideObjectTypeActionsForRole(role.getRoleId());

				ArrayList alObjectActions = new ArrayList(object_actions.length);
				alObjectActions.addAll(Arrays.asList(object_actions));
				GenSecOacObjectAction[]	current_object_actions = buildAccess(alPrivs);
				alObjectActions.addAll(Arrays.asList(current_object_actions));
				try {
					object_actions = (GenSecOacObjectAction[])alObjectActions.toArray(new GenSecOacObjectAction[0]);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// Replaces the role's actions for this group with the combined array, then records
				// for the group the object types those actions cover.
				ctx.getSecurityContext().replaceObjectActionsForRole(effCmpId, role.getRoleId(), object_actions, iOBGId );
				ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId);
			}
			else {
				// Create it!
				
				int iOBGId = ctx.getSecurityContext().insertObjectGroup(acgName, acgName, ctx.getCompanyId());
				// A new group receives only the converted privileges, since it has no earlier
				// actions to keep.
				GenSecOacObjectAction[]	object_actions	= buildAccess(alPrivs);
			
				ctx.getSecurityContext().updateObjectActionsForRole(effCmpId, role.getRoleId(), object_actions, iOBGId ); // persist
				ctx.getSecurityContext().updateObjectTypesForObjectGroup(effCmpId, object_actions, iOBGId );
			}
		}
		catch (Exception e) {
			// Every failure reaches the caller as an AustinException: one that is already an
			// AustinException is rethrown as is, and any other is wrapped using its toString.
			e.printStackTrace();
			if (e instanceof AustinException) throw (AustinException)e;
			throw new AustinException(e.toString());
		}
		
		return null;
	}
	
	
	/**
	 * Walks the names in order, renames each and resolves its action id and action. A
	 * RuntimeException during lookup, or a null action, skips that name, so the result can be
	 * shorter than the input. For example, ["CategoryTree__list"] is looked up as
	 * "Hierarchy__list".
	 */
	static GenSecOacObjectAction[] buildAccess( ArrayList alPrivs )
	{

		ArrayList alObjectActions = new ArrayList(alPrivs.size());
		for (int j = 0; j < alPrivs.size(); ++j) {
			String priv_name = (String)alPrivs.get(j);
			
			GenSecOacObjectAction oac = null;
			try {
				String new_priv_name = convertPrivNameToNewName( priv_name );
				oac = ObjectActionInfo.getObjectAction(ObjectActionInfo.getObjectActionId( new_priv_name ));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
				
			if (null != oac)
				alObjectActions.add(oac);
		}
		
		return (GenSecOacObjectAction[]) alObjectActions.toArray(new GenSecOacObjectAction[0]);
	}
	
	/**
	 * Returns the mapped name, or the input itself when unmapped. For example,
	 * "PAGE_OBJ_CAT_CONSOLE__view" becomes "PAGE_OBJ_CTG_CONSOLE__view" and a conversion line is
	 * printed to standard output.
	 */
	static String convertPrivNameToNewName( String priv_name ) {
		String newPrivName = (String) m_hmOldPrivNameToNew.get(priv_name);
		if( newPrivName==null ) return priv_name;
		System.out.println("+++ Converting "+priv_name+" to "+newPrivName);
		return newPrivName;
	}

}

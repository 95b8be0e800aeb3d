package com.ibm.ccd.search.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAgdAttrGroupDynNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAgnAttrGroupNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroup;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defines an attribute group to be used for search attribute display
 */
public class SearchAttrGroup extends AttrGroup {

    
    private GenRssRsaSearchAttrGroup m_genRsa = null;
    private AttrGroup m_attrGroup;

    private static Logger logger = Logger.getLogger(SearchAttrGroup.class.getName());

    /**
     * Constructor to create an attribute group for the current company and user
     * @param ctx [IN] Context object
     */
    public SearchAttrGroup(AustinContext ctx, int id, int containerId, int stepId){ 
        // Delegates with empty name and description, so admin users get the group stored under the
        // default user id, as in the full constructor.
        this(ctx, id, ctx.getCompanyId(), ctx.getSecurityContext().getUserId(),containerId, stepId,"", "");
    }

    /**
     * Constructor to create an SearchAttrGroup
     * @param id [IN] Id, has to be unique
     * @param name [IN] name
     * @param description [IN] description
     * @param userId [IN] user Id; if this user has admin access, the group is stored
     *  for the default user id instead
     */
    public SearchAttrGroup(AustinContext ctx, int id, int companyId, int userId, int containerId, int stepId, String name, String description) {
        // The attribute group row is always typed as a search template, whatever the caller's use.
        super(new GenCtgAtgAttrGroup(id, companyId, name, AttributeGroupTypeEnum.SEARCH_TEMPLATE_ENUM.db, description));
        // Admin-owned groups are saved under the default user id, so the listing methods return
        // them to every user in the company.
        if(ctx.getSecurityContext().hasAccessToObjectActionForUser(userId, companyId, ObjectActionInfo.Admin__access)){
            // Both gen objects share the same id, company and name, so the rows in the two tables
            // stay paired by id.
            this.m_genRsa = new GenRssRsaSearchAttrGroup(id, companyId, Checks.USER_ID_DEFAULT_VALUE, containerId, stepId, name);
        } else {
            this.m_genRsa = new GenRssRsaSearchAttrGroup(id, companyId, userId, containerId, stepId, name);
        }
    }

    /**
     * Constructor required to create the object from a DB table object
     * @param rsa [IN] gen object of the search attribute group
     * @param atg [IN] gen object of the attribute group
     */
    protected SearchAttrGroup(GenRssRsaSearchAttrGroup rsa, GenCtgAtgAttrGroup atg) {
    	// No access check here: the user id stored in the loaded row is kept as it is.
    	super(atg);
        this.m_genRsa = rsa;
    }
    /**
     * Checks whether a search attribute group with the given name exists in the current company
     * @return true if it exists
     */
    public static boolean exists(AustinContext ctx, String name) throws AustinException {
        // Only the search attribute group table is checked, scoped to the caller's company; a
        // matching row in the attribute group table alone does not count.
        return (GenRssRsaSearchAttrGroupTable.getByName(ctx, ctx.getCompanyId(), name) != null);
    }

    /**
     * Retrieve a Search Template with the given id
     * @param id [IN] id
     * @return A IAttrGroup Object, or null if not found
     */
    public static IAttrGroup getById(AustinContext ctx, int id) {
        try {
            // Both rows are looked up by the same id, because insert writes them with a shared id.
            GenRssRsaSearchAttrGroup agr = GenRssRsaSearchAttrGroupTable.getById(ctx, id);
            GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getById(ctx, id);
            // Only a missing search row yields null; the attribute group row is not checked here.
            if (agr == null){
            	return null;
            } else {
            	return new SearchAttrGroup(agr, atg);
            }
        } catch (AustinException e) {
            // Lookup failures are logged and reported as not found, so callers cannot tell an
            // error from a missing group.
            logger.error("Error retrieving SearchAttrGroup", e);
            return null;
        }
    }

    /**
     * Retrieve a SearchAttrGroup with the given name
     * @param name [IN] name
     * @return A IAttrGroup Object, or null if not found
     */
    public static IAttrGroup getByName(AustinContext ctx, String name) {
        try {
            // Both lookups are scoped to the current company by name.
            GenRssRsaSearchAttrGroup agr = GenRssRsaSearchAttrGroupTable.getByName(ctx,ctx.getCompanyId(), name);
            GenCtgAtgAttrGroup atg = GenCtgAtgAttrGroupTable.getByName(ctx,ctx.getCompanyId(), name);
            // Both rows must exist for the name to resolve, unlike getById.
            if (agr == null || atg == null )
            	return null;
            return new SearchAttrGroup(agr, atg);        	
        } catch (AustinException e) {
            logger.error("Error retrieving SearchAttrGroup", e);
            return null;
        }
    }

    /**
     * Save the object to default tables
     * @throws AustinException
     */
    public void insert(AustinContext ctx) throws AustinException {
    	// The attribute group row is written first and the search row second, both under the same
    	// id.
    	GenCtgAtgAttrGroupTable.insertAll(ctx, m_genAtg);
        GenRssRsaSearchAttrGroupTable.insert(ctx, m_genRsa);
    }

    /**
     * Update the object to default tables
     * @throws AustinException
     */
    public void update(AustinContext ctx)throws AustinException {
    	// Updates both tables so that names set through setName stay in step.
    	GenCtgAtgAttrGroupTable.update(ctx, m_genAtg);
        GenRssRsaSearchAttrGroupTable.update(ctx, m_genRsa);
    }

    /**
     * Set the id
     * @param id [IN] id
     */
    private void setId(int id) {
        // Keeps the id the same in both gen objects so they still refer to the same group.
        this.m_genAtg.setId(id);
        m_genRsa.setId(id);
    }

    /**
     * Getter for container Id
     * @return
     */
    public int getContainerId() {
        return this.m_genRsa.getContainerId();
    }
   
    /**
     * Getter for id
     * @return
     */
    public int getId() {
        // Id, name, container and step are read from the search row; setName and setId keep the
        // attribute group copy equal.
        return this.m_genRsa.getId();
    }

    /**
     * Getter for name
     * @return
     */
    public String getName() {
        return this.m_genRsa.getName();
    }

    /**
     * Getter for step id
     * @return
     */
    public int getStepId() {
        return this.m_genRsa.getStepId();
    }

    /**
     * Setter for name
     * @param name [IN] name
     */
    public void setName(String name) {
        // The name is held in both rows and must change in both, or getName and the attribute
        // group view would differ.
        this.m_genRsa.setName(name);
        this.m_genAtg.setName(name);
    }

    /**
     * Delete the search attribute group with the given id together with its node mappings
     * @param searchAttrGroupId [IN] id
     * @return always true
     * @throws AustinException
     */
    public static boolean delete(AustinContext ctx, int searchAttrGroupId) throws AustinException {
        // delete mapping between the search ctgAgnAttrGroup node and SearchAttr groups if any
        GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupId(ctx, searchAttrGroupId);
        // delete mapping between the Ctg agn node  and ctgAgnAttrGroup node if any
        GenCtgAgnAttrGroupNodeTable.delByAttrGroupId(ctx, searchAttrGroupId);
        // delete from ctg_atg_attr_group
        GenCtgAtgAttrGroupTable.delById(ctx, searchAttrGroupId);
        // delete from rss_rsa_search_attr_group
        GenRssRsaSearchAttrGroupTable.delById(ctx, searchAttrGroupId);
        // Every failure surfaces as an exception, so a normal return is always true.
        return true;
    }

    /**
     * Get a map of search template ids to names for the given container and step, covering the
     * templates created for all users and, for non-admin users, the user's own templates
     * @param ctx [IN] the context
     * @return Map of search template ids to names
     */
    public static Map getSearchAttrGroupNames(AustinContext ctx, int containerId, int stepId) {
        // Keys are the first query column and values the second; later puts overwrite earlier ones
        // with the same key.
        Map hmSearchAttrGroups = new HashMap();
        int userId = ctx.getSecurityContext().getUserId();
        
        try {
            // The default-user rows are templates created by admins, shared by every user.
            String [][] res = QueryExec.getAllSearchAttrGroupForContainer(ctx, ctx.getCompanyId(), containerId, stepId, Checks.USER_ID_DEFAULT_VALUE);
            for (int i = 0; i < res.length; i++) { 
            	hmSearchAttrGroups.put(res[i][0], res[i][1]);
            }
            boolean bIsAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(userId, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
            // Admins only see the shared templates, because their own are already stored under the
            // default user id.
            if(!bIsAdminUser ) {
                res = QueryExec.getAllSearchAttrGroupForContainer(ctx, ctx.getCompanyId(), containerId, stepId, userId);
                for (int i = 0; i < res.length; i++) {
                	hmSearchAttrGroups.put(res[i][0], res[i][1]);
                }
            }
        } catch (AustinException e) {
            // On error the partial map built so far is still returned.
            logger.error(new StringBuffer().append("Error retrieving the search template:").append(e).toString());
        }
        return hmSearchAttrGroups;
    }
    /**
     * Same two-step merge as the container version, but across all containers, with each value
     * holding the second and third query columns as a two-element array.
     */
    public static Map getSearchAttrGroupNames(AustinContext ctx) {
        Map hmSearchAttrGroups = new HashMap();
        int userId = ctx.getSecurityContext().getUserId();
        
        try {
            String [][] res = QueryExec.getAllSearchAttrGroup(ctx, ctx.getCompanyId(), Checks.USER_ID_DEFAULT_VALUE);
            for (int i = 0; i < res.length; i++) {
            	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2] });
            }
            boolean bIsAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(userId, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
            if (!bIsAdminUser) {
                res = QueryExec.getAllSearchAttrGroup(ctx, ctx.getCompanyId(), userId);
                for (int i = 0; i < res.length; i++) {
                	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2] });
                }
            }
        } catch (AustinException e) {
            logger.error(new StringBuffer().append("Error retrieving the search template:").append(e).toString());
        }
        return hmSearchAttrGroups;
    }    
    
    /**
     * Get a map of the search templates used in hierarchy and item rich searches available to a
     * user (including the search templates created by administrators for all users)
     * <pre>
     * The map looks like:- 
     * [template Id:
     *  [
     *   first query column, 
     *   second query column, 
     *   template type (HRS, IRS or WFL),
     *   collaboration area id (WFL only),
     *   step path id (WFL only)
     *  ]
     * ]
     * </pre>
     * @param ctx [IN] the context
     * @return LinkedHashMap of search template ids to their details
     */
    public static LinkedHashMap getSearchAttrGroupNamesAndTypes(AustinContext ctx) {
    	// Insertion order is kept, so hierarchy entries come before item entries in iteration.
    	LinkedHashMap hmSearchAttrGroups = new LinkedHashMap();
    	
        int userId = ctx.getSecurityContext().getUserId();
        String sHierarchyRichSearchTemplate = "HRS";
        String sItemRichSearchTemplate = "IRS";
        String sWorkflowSearchTemplate = "WFL";
        
        String[][] res = null;
        String[] searchAttrGroup = null;
        
        try {        	
            // Admins query only the shared templates, since templates they create are stored under
            // the default user id.
            boolean bIsAdminUser = ctx.getSecurityContext().hasAccessToObjectActionForUser(userId, ctx.getCompanyId(), ObjectActionInfo.Admin__access);
            
            if (bIsAdminUser) {
            	
            	//get hierarchy rich search templates
                res = QueryExec.getAllSearchAttrGroupUsedInHierarchyRichSearch(ctx, ctx.getCompanyId(), Checks.USER_ID_DEFAULT_VALUE);
                for (int i = 0; i < res.length; i++) {
                	// Slots 3 and 4 start empty and are filled only for workflow templates below.
                	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2], sHierarchyRichSearchTemplate, "", "" });
                }
                
                //get item rich search templates
                res = QueryExec.getAllSearchAttrGroupUsedInItemRichSearch(ctx, ctx.getCompanyId(), Checks.USER_ID_DEFAULT_VALUE);
                for (int i = 0; i < res.length; i++) {
                	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2], sItemRichSearchTemplate, "", "" });
                }
            } else {	
                //get hierarchy rich search templates           	
                res = QueryExec.getAllSearchAttrGroupUsedInHierarchyRichSearchAdminAndUser(ctx, ctx.getCompanyId(), Checks.USER_ID_DEFAULT_VALUE, userId);
                for (int i = 0; i < res.length; i++) {
                	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2], sHierarchyRichSearchTemplate, "", "" });
                }
                
                //get item rich search templates
                res = QueryExec.getAllSearchAttrGroupUsedInItemRichSearchAdminAndUser(ctx, ctx.getCompanyId(), Checks.USER_ID_DEFAULT_VALUE, userId);
                for (int i = 0; i < res.length; i++) {
                	hmSearchAttrGroups.put(res[i][0], new String[] { res[i][1], res[i][2], sItemRichSearchTemplate, "", "" });
                }   
            }
            
            //get workflow search templates
            res = QueryExec.getCollabAreaIdAndStepPathIdForSearchAttrGroup(ctx, ctx.getCompanyId());
            for (int i = 0; i < res.length; i++) {
            	// Only templates already in the map are marked; workflow rows for templates the
            	// user cannot see are ignored.
            	Object mappedObject = hmSearchAttrGroups.get(res[i][0]);
            	if (mappedObject != null)
            	{
            		// The stored array is edited in place, so the map entry changes without
            		// another put.
            		searchAttrGroup = (String[])mappedObject;            		
            		// A workflow template is relabelled from HRS or IRS to WFL, and its
            		// collaboration area id and step path id are copied in.
            		searchAttrGroup[2] = sWorkflowSearchTemplate;
            		searchAttrGroup[3] = res[i][1];
            		searchAttrGroup[4] = res[i][2];
            	}
            }
            
        } catch (AustinException e) {
            // On error the map holds whatever was collected before the failing query.
            logger.error(new StringBuffer().append("Error retrieving the search template:").append(e).toString());
        }
        return hmSearchAttrGroups;
    }
    
    public String toString(){
        StringBuffer buff = new StringBuffer();
    	buff.append("SearchTemplate Id: [")
            .append(this.getId()).append("] ")
            .append("Name: [").append(this.getName()).append("]\n");

        return buff.toString();
    }

}

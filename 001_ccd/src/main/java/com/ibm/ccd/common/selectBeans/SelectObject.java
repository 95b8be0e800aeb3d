/*
 * Builds a drop-down for picking a catalog, hierarchy, selection, document, workflow or
 * collaboration area, and writes the chosen object back into an ObjectBean. getCurrent reads the
 * type id from the ObjectTypeBean and asks the security context which object groups hold the
 * action that type needs. It then loads the objects accessible for the effective company and fills
 * the parallel selectTxts and selectValues arrays before the parent renders them. The form posts
 * sel_obj_name and sel_obj_id, which doSelect turns back into the live object through the matching
 * manager, so the two methods branch on the same type ids.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ObjectBean;
import com.ibm.ccd.common.austinBeans.ObjectTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class abstracts the selection of an object. This can
 * be used to select a catalog, a hierarchy, a selection, a document,
 * a workflow or a collaboration area
 */
public class SelectObject extends DropDownSelectBean {
        /** copyright information */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
		+ "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    /**
     * Decides which kind of object is listed and resolved; when it is null, neither getCurrent nor
     * doSelect touches the arrays or the bean.
     */
    ObjectTypeBean obtBean;
    /**
     * Set only by the four-argument constructor and not read anywhere in this class.
     */
    Object extraBean;

    private static Logger logger = Logger.getLogger(SelectObject.class.getName());

    /** if we should show the "new" selection button (defaults to "true") */
	public boolean m_bShowNew = true;
	/** if we should show the "edit" selection button (defaults to "true") */
	public boolean m_bShowEdit = true;
	
    /**
     * Constructor: 
     *
     * @param ctx AustinContext
	 * @param obtBean ObjectTypeBean
     * @param objBean ObjectBean 
     * @exception AustinException
     */
    public SelectObject(AustinContext ctx, ObjectTypeBean obtBean, ObjectBean objBean)
                    throws AustinException {
        // The ObjectBean goes to the parent as the bean that doSelect later casts back to
        // ObjectBean and fills.
        super(ctx, objBean);
		this.obtBean = obtBean;
		// Overrides the parent's prefix for this control with "obj".
		prefix = "obj";
	}
	/**
	 * Constructor that takes an extra bean
	 */
	public SelectObject(AustinContext ctx, ObjectTypeBean obtBean, ObjectBean objBean,
                            Object extraBean)
                    throws AustinException {
		// Delegates first so obtBean and the prefix are set exactly as in the three-argument form
		// before the extra bean is stored.
		this(ctx, obtBean, objBean);
		this.extraBean = extraBean;
    }

	/**
	 * Fill the drop-down with the objects of the bean's type that the
	 * user may access, then render it
	 * @param request HttpServletRequest
	 * @exception AustinException
	 * @return StringBuffer
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
        // The select mapping names the two fields, sel_obj_name and sel_obj_id, that doSelect
        // reads back; url and nextSequence are inherited from the parent.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] { "sel_obj_name","sel_obj_id" });
		// No new or edit mapping is built for this control; both are reset to null on every
		// render.
		fmNew = null;
		fmEdit = null;
		// Without an object type bean, the arrays keep whatever they already hold and the parent
		// renders that.
		if(null != obtBean) {
			// see what type of select bean we have
			int obt_id = obtBean.getBean().getId();
			// Each branch compares the bean's type id against an ObjectTypeInfo constant; an id
			// matching none of them leaves the arrays unchanged.
			if (obt_id == ObjectTypeInfo.Catalog)
			{
				// Catalogs do have a "modify" action. However, it hangs off of its items.
				Object m_priv = ctx.getSecurityContext().getSelectBeanSecurityObject(ObjectActionInfo.Catalog__modify_items);
				int m_sSpecId = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
				// The security object is unboxed as an Integer action id, which then selects the
				// object groups below.
				int object_action_id = ((Integer)m_priv).intValue();
				String [][] tres = null;

                boolean bIsAdmin = (ctx.getSecurityContext().isAdmin());
                String isAdmin = "";
                if (bIsAdmin) {
                    isAdmin = "isAdmin";
                }

                // Only groups that grant the action are listed, so the query returns the catalogs
                // whose items the user may modify.
                MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
                // The group ids are joined with commas, for example groups 3 and 7 give "3,7";
                // checkString supplies "-1" when the join gives nothing usable.
                String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

                // get all catalogs accessible to logged in user and associated to the specified company, 
                // status independent
                if ( ! Checks.isSpecIdValid(m_sSpecId) )
                    tres = CatalogMgr.getCtgAccessibleByCompany(ctx, eff_comp_id, delimObgIds, bIsAdmin);
				String res[][] = tres;
				// On an empty result the arrays are not replaced, so the drop-down keeps its
				// earlier contents instead of becoming empty.
				if (0 != res.length)
				{
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					// Each result row has the id in column 1, used as the option value that comes
					// back as sel_obj_id, and the display name in column 2.
					for(int i=0;i<res.length;i++) {
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.Hierarchy)
			{
				int objectActionId = 0;
                boolean bIsAdmin = (ctx.getSecurityContext().isAdmin());
                String isAdmin = "";
                if (bIsAdmin) {
                    isAdmin = "isAdmin";
                }

				String [][] tres = null;

				// For hierarchies, access is judged by the right to modify hierarchy node
				// attributes.
				objectActionId = ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes;

          MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(objectActionId);
          String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

				// Uses the same company and group filter as the catalog branch, with the admin
				// flag passed on to the query.
				tres = CatalogMgr.getHierarchiesAccessible(ctx, eff_comp_id, delimObgIds, bIsAdmin);				
				String res[][] = tres;

                int size = tres.length;
				
				if (0 != res.length)
				{
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for(int i=0;i<res.length;i++) {
				        selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			} else if (obt_id == ObjectTypeInfo.Selection)
			{
                boolean bIsAdmin = (ctx.getSecurityContext().isAdmin());
                String isAdmin = "";
                if (bIsAdmin) {
                    isAdmin = "isAdmin";
                }

				// For selections, access is judged by the right to edit the selection's rule.
				int objectActionId = ObjectActionInfo.Selection__edit_rule;

        MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(objectActionId);
        String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

				// Rows come back with the same layout as for catalogs: id in column 1, name in
				// column 2.
				String [][] tres = CatalogMgr.getSelectionsAccessibleByCompany(ctx, eff_comp_id, delimObgIds, bIsAdmin);
				String res[][] = tres;

				int size = tres.length;

				if (0 != res.length)
				{
					selectTxts = new String[res.length];
					selectValues = new String[res.length];
					for(int i=0;i<res.length;i++) {
						selectTxts[i] = res[i][2];
						selectValues[i] = res[i][1];
					}
				}
			}
             else if (obt_id == ObjectTypeInfo.DocStore)
             {
                 // The doc store query searches from the root path with a single attribute
                 // condition held in three parallel one-element arrays.
                 String rootPath = "/"; 
                 String[] attrNames = new String[1];
                 String[] attrValues = new String[1];
                 boolean[] attrExists = new boolean[1];
                 attrNames[0] = DocAttrsEnum.GENERATED_ENUM.str;
                 attrValues[0] = "yes";
                 attrExists[0] = false;
                 
                 // This returns document paths rather than rows, so one string serves as both the
                 // text and the value.
                 String[] tres = ctx.getDocStoreMgr().getDocsWithAttributes(rootPath, attrNames, attrValues, attrExists);
                 String res[] = tres;

                 int size = tres.length;

                 if (0 != res.length)
                 {
                     ArrayList docsToShow = new ArrayList();
                     int docCount = 0;
                     for(int i=0;i<res.length;i++) 
                     {
                         // check if user has access to doc permissions                         
                         String docPath = res[i];
                         IDoc doc = null;
                         // Fetching each document is how access is tested: a path the user cannot
                         // read throws or yields null and is dropped silently.
                         try
                         {
                             // fetching the doc checks the user's access
                             doc = ctx.getDocStoreMgr().get(docPath);;    
                         }
                         catch(AustinException ae)
                         {
                             //ignore if docPath is not accessible since that 
                             //means no access. If other error, still ignore, not 
                             //our role to log this type of exception.
                         }
                         // Only fetched documents are counted, so docCount can be less than
                         // res.length.
                         if(doc != null)
                         {
                             docsToShow.add(docPath);
                             docCount++;
                         }                           
                     }
                     // The arrays are sized by the kept count; for example, three paths with one
                     // failing fetch give two-element arrays.
                     selectTxts = new String[docCount];
                     selectValues = new String[docCount];
                      
                     for(int j=0; j < docCount; j++) 
                     {
                         selectTxts[j] = (String)docsToShow.get(j);
                         selectValues[j] = (String)docsToShow.get(j);
                     }
                 }
             }
			 else if (obt_id == ObjectTypeInfo.Workflow)
            {
                boolean bIsAdmin = (ctx.getSecurityContext().isAdmin());
                String isAdmin = "";
                if (bIsAdmin) {
                    isAdmin = "isAdmin";
                }

		// For workflows, the list action decides which object groups count.
		int objectActionId = ObjectActionInfo.Workflow__list;

        MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(objectActionId);
        String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

		// Workflows are loaded through WorkflowMgr rather than CatalogMgr, with the same company,
		// group and admin arguments.
		String [][] tres = WorkflowMgr.getWflAccessibleByCompany(ctx, eff_comp_id, delimObgIds, bIsAdmin);
		String res[][] = tres;

                int size = tres.length;

                if (0 != res.length)
                {
                    selectTxts = new String[res.length];
                    selectValues = new String[res.length];
                    for(int i=0;i<res.length;i++) {
                        selectTxts[i] = res[i][2];
                        selectValues[i] = res[i][1];
                    }
                }
            }
			 else if (obt_id == ObjectTypeInfo.CollaborationArea)
            {
                boolean bIsAdmin = (ctx.getSecurityContext().isAdmin());
                String isAdmin = "";
                if (bIsAdmin) {
                    isAdmin = "isAdmin";
                }

		// For collaboration areas, their own list action decides which object groups count.
		int objectActionId = ObjectActionInfo.CollaborationArea__list;

        MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(objectActionId);
        String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");

		String [][] tres = WorkflowMgr.getColAreaAccessibleByCompany(ctx, eff_comp_id, delimObgIds, bIsAdmin);
		String res[][] = tres;

                int size = tres.length;

                if (0 != res.length)
                {
                    selectTxts = new String[res.length];
                    selectValues = new String[res.length];
                    for(int i=0;i<res.length;i++) {
                        selectTxts[i] = res[i][2];
                        selectValues[i] = res[i][1];
                    }
                }
            }

		} // end if we have an object type bean

        // The parent renders the drop-down from selectTxts, selectValues and the mappings set
        // above.
        return super.getCurrent(request); // let the parent class process it
    }
    /**
     * Do the select, create or edit stuff...
     * 
     * @param request     <@link HttpServletRequest HttpServletRequest> The request object passed to the servlet.
     * 
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        // The request is stored before any branch runs, whichever type is matched.
        setRequest(request);

        //There are some cases in which we don't have the object on the UI 
        if(null != obtBean) {
            // see what type of select bean we have
            int obt_id = obtBean.getBean().getId();
            if (obt_id == ObjectTypeInfo.Catalog)
            {
                // The posted id is run through Checks.checkCatalogId before lookup, and the posted
                // display name is stored as given.
                ICatalog newCtg = (ctx.getCatalogMgr()).getCatalogById( Checks.checkCatalogId(request.getParameter("sel_obj_id")) );
                String ctgName = request.getParameter("sel_obj_name");
                
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(newCtg);
                ((ObjectBean)(this.bean)).setName(ctgName);
            } 
            else if (obt_id == ObjectTypeInfo.Hierarchy)
            {
                // Same pattern as catalogs: the id is converted by its own Checks method and
                // resolved through the catalog manager.
                ICategoryTree newCtr = (ctx.getCatalogMgr()).getCategoryTreeById( Checks.checkCategoryTreeId(request.getParameter("sel_obj_id")) );
                String ctrName = request.getParameter("sel_obj_name");
                
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(newCtr);
                ((ObjectBean)(this.bean)).setName(ctrName);
            } 
            else if (obt_id == ObjectTypeInfo.Selection)
            {
                // Selections are resolved through the catalog manager from the checked id.
                ISelection newSel = (ctx.getCatalogMgr()).getSelectionById( Checks.checkSelectionId(request.getParameter("sel_obj_id")) );
                String selName = request.getParameter("sel_obj_name");
                
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(newSel);
                ((ObjectBean)(this.bean)).setName(selName);
            }
            else if (obt_id == ObjectTypeInfo.DocStore)
            {
                // For documents the posted value is the path itself, as getCurrent used paths as
                // option values, so it goes straight to the doc store.
                String path = request.getParameter("sel_obj_id");
                IDoc doc = ctx.getDocStoreMgr().get(path);
                String pathName = request.getParameter("sel_obj_name");
              
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(doc);
                ((ObjectBean)(this.bean)).setName(pathName);
            } 
            else if (obt_id == ObjectTypeInfo.Workflow)
            {
                // Workflows and collaboration areas are resolved through the workflow manager
                // instead of the catalog manager.
                IWorkflow newWfl = (ctx.getWorkflowMgr()).getWorkflowById( Checks.checkWorkflowId(request.getParameter("sel_obj_id")) );
                String wflName = request.getParameter("sel_obj_name");
                
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(newWfl);
                ((ObjectBean)(this.bean)).setName(wflName);
            } 
            else if (obt_id == ObjectTypeInfo.CollaborationArea)
            {
                // The collaboration area id is converted by its own Checks method before the
                // lookup.
                ICollaborationArea newColArea = (ctx.getWorkflowMgr()).getCollaborationAreaById( Checks.checkCollaborationAreaId(request.getParameter("sel_obj_id")) );
                String colAreaName = request.getParameter("sel_obj_name");
                
                // override the selectbeanaustinbean object
                ((ObjectBean)(this.bean)).setBean(newColArea);
                ((ObjectBean)(this.bean)).setName(colAreaName);
            }
            // "bean" already has the pointed to object... nothing to do...
        }

        // When obtBean is null or its type id matches no branch, the bean keeps the object it
        // already held.
        return;
    }

}

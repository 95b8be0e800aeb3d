package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

/**
 * Manages views.
 */
public interface ICtgViewMgr 
    extends IManager {

	/**
	 * FILTER_WITH_CAP is fixed at true as a compile-time constant and is copied into callers.
	 * Changing it only affects classes recompiled against it. Its doc ties it to category access
	 * privileges, the same filtering that the filterWithCap argument of getWorkflowStepViewById
	 * sets per call.
	 */
	public static final String copyright =
		"Licensed Material - " +
		"Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 " +
		"- All Rights Reserved. US Government Users Restricted Rights " +
		"- Use, duplication or disclosure restricted by GSA ADP " +
		"Schedule Contract with Examplesoft Ltd.";


    /** whether views are filtered with the category access privileges */
	public static final boolean FILTER_WITH_CAP = true;

	/**
	 * Sets the default view for the container.
	 * 
	 * @param container the catalog or category tree for which the view is the default
	 * @param view the new default view
	 * @throws AustinException
	 */
	public void setDefault(
		IContainer container, 
		ICtgView view)
		throws AustinException;

	
	/**
	 * Sets the view with the given id as the default for a context
	 * @param beanType context (Catalog, Category Tree, Collaboration Area..)
	 * @param ctxId the id of the context
	 * @param viewId view id
	 * @throws AustinException
	 */
	public void setDefault(
		SessionBeanEnum beanType,
		int ctxId,
		int viewId)
		throws AustinException;   

	/**
	 * Find the default view for a container.
	 * 
	 * @param container the container
	 * @param subView the subView.
	 * @throws AustinException
	 */
	public ICtgView getDefault(
		IContainer container, 
		CtgSubView subView)
		throws AustinException;


	/**
	 * Get the default view information from the database.
	 * @param beanType the context type (catalog, category tree or workflow)
	 * @param ctgId the id of the context
	 * @return the database wrapper containing the view information
	 * @throws AustinException
	 */
	public GenSecCviCtgView getDefaultDbView(
		SessionBeanEnum beanType,
		int ctgId)
		throws AustinException;

    /**
     * Delete the workflow step view with the given id.
     * @param viewId
     * @param subView
     * @param step
     * @throws AustinException
     */
    public void delWorkflowStepViewById(
        int viewId,
        CtgSubView subView,
        IWorkflowStep step)
        throws AustinException;

	/**
	 * Find the view by id for the given container.
	 * @param container the catalog or category tree to which the view belongs
	 * @param viewId the id of the view
	 * @param subView the view type
	 * @param filterWithCap true, if the view is filtered with the category access privileges
	 * @throws AustinException
	 */
	public ICtgView getById (
		IContainer container,
		int viewId,
		CtgSubView subView,
		boolean filterWithCap)
		throws AustinException;

	/**
	 * Find the view by id for the given container.
	 * @param container the catalog or category tree to which the view belongs
	 * @param viewId the id of the view
	 * @param subView the view type
	 * @param wstep the workflow step for which the view is needed
	 * @param filterWithCap true, if the view is filtered with the category access privileges
	 * @throws AustinException
	 */
	public ICtgView getById (
		IContainer container,
		int viewId,
		CtgSubView subView,
		IWorkflowStep wstep,
		boolean filterWithCap)
		throws AustinException;
	
	
	/**
	 * @param subViewId
	 * @param catalogView
	 * @throws AustinException
	 */
	public int[] getSubViewsByViewId (int subViewId, CatalogViewEnum catalogView) throws AustinException;
	
    /**
     * Find the workflow step view by name.
     * @param viewId
     * @param wsViewName a workflow step view name
     * @param subView 
     * @param step
     * @param filterWithCap true, if the view is filtered with the category access privileges
     * @throws AustinException
     */
    public ICtgView getWorkflowStepViewById(
        int viewId,
        String wsViewName,
        CtgSubView subView,
        IWorkflowStep step,
        boolean filterWithCap)
		throws AustinException;

    /**
     * Find the workflow step view by name.
     * @param viewId
     * @param wsViewName
     * @param subView
     * @param step
     * @param filterWithCap
     * @param putInCache
     * @throws AustinException
     */
    public ICtgView getWorkflowStepViewById(
        int viewId,
        String wsViewName,
        CtgSubView subView,
        IWorkflowStep step,
        boolean filterWithCap,
        boolean putInCache)
        throws AustinException;

	
	/**
	 * Find the view by id.
	 * @param viewId the id of the view
	 * @param subView the view type
	 * @throws AustinException
	 */
	public ICtgView getById (
		int viewId,
		CtgSubView subView)
		throws AustinException;

	/**
	 * Find the view by name for the given container.
	 * @param container the container to which the view belongs
	 * @param viewName the name of the view
	 * @param catalogView the view type
	 * @throws AustinException
	 */
	public ICtgView getByName(
		IContainer container, 
		String viewName,
		CatalogViewEnum catalogView)
		throws AustinException;

	   /**
     * Find the view by name for the given container.
     * @param container the container to which the view belongs
     * @param viewName the name of the view
     * @param subView the kind of view that is wanted.
     * @throws AustinException
     */
     public ICtgView getByName(
         IContainer container, 
         String viewName,
         CtgSubView subView)
         throws AustinException;

	/**
	 * Find the view by name for the given container.
	 * @param container the catalog or category tree to which the view belongs
	 * @param viewName the name of the view
	 * @param catalogView the view type
     * @param step the workflow step to which the view is associated.
     * @throws AustinException
     */
    public ICtgView getByName(
        IContainer container, 
        String viewName,
        CatalogViewEnum catalogView,
		IWorkflowStep step)
        throws AustinException;
    
    /**
     * Same lookup as the getByName above it, but the view kind is given as a CtgSubView instead of
     * a CatalogViewEnum. The step is the workflow step the view is associated with.
     */
    public ICtgView getByName(
        IContainer container, 
        String viewName,
        CtgSubView subView,
		IWorkflowStep step)
        throws AustinException;

	
	/**
	 * Determine whether the given view is the default view for the given container.
	 * @param container the catalog or category tree to which the view belongs
	 * @param viewId the id of the view to check
	 * @throws AustinException
	 */
	public boolean isDefaultView (
		IContainer container,
		int viewId)
		throws AustinException;



    /**
     * Return the default view information.
     *
     * @param id
     * @param beanType
     * @return the default db View information
     * @throws AustinException
     */
	public GenSecCviCtgView getDefaultDbView(
		int id,
		SessionBeanEnum beanType)
		throws AustinException;
	
	/**
	 * Creates a collaboration area view from a workflow step view.
	 * @param collArea the collaboration area
	 * @param workflowStep the workflow step
	 * @param catalogViewId the view id
	 */
	public void CollAreaViewFromWflStepView(ICollaborationArea collArea, IWorkflowStep workflowStep,int catalogViewId) throws AustinException;

	
	/**
	 * @param collArea the collaboration area
	 * @param workflowStep the workflow step
	 * @return the view name
	 * @throws AustinException */
	public String getCollAreaWflStepViewName (ICollaborationArea collArea, IWorkflowStep workflowStep) throws AustinException;
   
	/**
	 * @param collArea the collaboration area
	 * @param arg_wsView the workflow step name
	 * @return the view name
	 */
	public String getCollAreaWflStepViewName (ICollaborationArea collArea, String arg_wsView) throws AustinException;

   /**
     * Delete the view information from the database.
     * @param viewId the view id
     */
    public void delById(int viewId)
        throws AustinException;

    //Cache cleaning methods

    /**
     * Simply removes everything.
     */
    public void cleanCache();
    
    /**
     * The cache-cleaning methods declare no checked exception, so an implementation cannot throw
     * AustinException from them. A context is named by its type plus its id, as in
     * setDefault(beanType, ctxId, viewId). The same id under a different SessionBeanEnum is a
     * different context.
     */
    public void cleanCacheForDefaultView(
        SessionBeanEnum ctxType, 
        int ctxId);

    /**
     * Cleans the entries of one context, identified by its type and id as above.
     */
    public void cleanCacheForCtg(
    	SessionBeanEnum ctxType, 
    	int ctxId);
    
    /**
     * Narrower than cleanCacheForCtg: it covers one view within the context.
     */
    public void cleanCacheForView(
        SessionBeanEnum ctxType, 
        int ctxId,
        int viewId);
    
    /**
     * The narrowest of the context-keyed cleaners. Unlike the lookups, it takes the sub view as an
     * int rather than a CtgSubView.
     */
    public void cleanCacheForSubView(
        SessionBeanEnum ctxType, 
        int ctxId,
        int viewId,
        int subView);
    
    /**
     * Takes no SessionBeanEnum, unlike the context-keyed cleaners above. It takes only the
     * workflow id and the view id.
     */
    public void cleanCacheForWflView(
        int workflowId,
        int viewId);
    
    /**
     * Keyed by spec rather than by context or view id.
     */
    public void cleanCacheForSpec(
        ISpec spec);
    
    /**
     * Keyed by attribute group id. ICtgView exposes the group ids of a view through
     * getListofAttrGroupIds.
     */
    public void cleanCacheForAttrGroup(int attrGrpId);
    
    
    /**
     * Get the access privileges for a particular role
     * @param container
     * @param currentRole the role id
     * @throws AustinException
     */
    public ICtgAccessPrv getCAPByCtgRole(
    	IContainer container,
    	int currentRole)
        throws AustinException;    

    /**
     * Get the access privileges for the current user
     * @param container
     * @throws AustinException
     */
    public ICtgAccessPrv getCAPByCtgUser(
        IContainer container)
        throws AustinException;
    
    /**
     * Returns the name of the default view of the container.
     */
	public String getDefaultCtgViewName(
		IContainer container)
		throws AustinException;

}

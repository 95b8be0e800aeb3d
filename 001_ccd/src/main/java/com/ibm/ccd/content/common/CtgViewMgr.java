package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPane;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPaneTable;
import com.ibm.ccd.common.gendb.GenCtgTpaTabbedPaneAttr;
import com.ibm.ccd.common.gendb.GenCtgTpaTabbedPaneAttrTable;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroup;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUser;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetail;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetailTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.CtgViewCacheLinkedHashMap;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CtgViewMgr implements ICtgViewMgr, ISessionCacheMgr {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final Logger logger = Logger.getLogger(CtgViewMgr.class.getName());
    
    private static final String WFL_STEP_VIEWNAME_SEPARATOR = "__";
    
    private AustinContext m_ctx;
    
    private HashMap m_hmDefaultCtgViews = new HashMap();
    
    private Map m_hmCtgViews = Collections.synchronizedMap(new CtgViewCacheLinkedHashMap(this));
    
    public void initContext(AustinContext ctx) { m_ctx = ctx; }
    
    public String getSessionCacheKey() {
        // The hash code tells apart several managers for the same user; an unset user name shows
        // as "None Available".
        String username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
        int hCode = this.hashCode();
        return new StringBuffer().append("CtgViewMgr: ").append(username).append("[").append(hCode).append("]").toString();
    }

    public void setDefault(IContainer container, ICtgView ctgView) throws AustinException {
        // The view is only made default for the container it belongs to; a mismatched or null pair
        // is ignored silently.
        if ((container != null) && (ctgView != null) && (ctgView.getContainer().getId() == container.getId())) {
            setDefault(container.getTypeEnum(), container.getId(), ctgView.getViewId());
        }
    }

    /**
     * Sets the default view for a catalog container.
     * 
     * @param iContainerId Container id
     * @param iViewId View id
     * @throws AustinException
     */
    public void setDefault(SessionBeanEnum iContainerType, int iContainerId, int iViewId) throws AustinException {
        // Now immediately delete this default view link for this company,group and user
        GenSecCduDefaultViewUserTable.delByObjectUser(m_ctx, m_ctx.getCompanyId(), iContainerId, iContainerType.db, m_ctx.getSecurityContext().getUserId());
        // Ids -1 and -2 both mean the system default, so the user's stored link is only removed
        // and no row is inserted.
        if ((iViewId == -1) || (iViewId == -2)) {
            // Just clean the default view link so that it is using the system default view
        } else {
            // Store the default view link for this group and user
            GenSecCduDefaultViewUser defaultUserView = new GenSecCduDefaultViewUser(m_ctx.getCompanyId(), m_ctx.getSecurityContext().getUserId(), iContainerId, iContainerType.db, iViewId);
            // We know that this entry doesn't already exists, so we can use insert
            GenSecCduDefaultViewUserTable.insert(m_ctx, defaultUserView);
        }
        // NOTE: If defaultview is getting changed , that will not impact version of catalog
        // so 'no need' to clean complete cache for catalog, else the cache will get dirty
        cleanCacheForDefaultView(iContainerType, iContainerId);
    }

    public ICtgView getDefault(IContainer container, CtgSubView subView) throws AustinException {
        int iViewId = getDefaultViewId(container);
        // Now we have the default view id, we can get it by calling the specific method
        return getById(container, iViewId, subView, true);
    }

    private int getDefaultViewId(IContainer container) throws AustinException {
        int iViewId = Checks.CTG_VIEW_ID_DEFAULT_VALUE;
        String sKeyDefaultView = computeKeyForDefaultView(container.getTypeEnum(), container.getId());
        Integer intViewId = (Integer) m_hmDefaultCtgViews.get(sKeyDefaultView);
        if (null != intViewId) {
            iViewId = intViewId.intValue();
        }
        // If not in session cache, search in database
        if (!Checks.isCtgViewIdValid(iViewId)) {
            GenSecCviCtgView dbView = this.getDefaultDbView(container.getTypeEnum(), container.getId());
            // -2 is the system default id understood by getById.
            iViewId = (null == dbView) ? -2 : dbView.getViewId();
            // Now put the view in the session cache for future use
            m_hmDefaultCtgViews.put(sKeyDefaultView, new Integer(iViewId));
        }
        return iViewId;

    }
    
    /**
     * This method returns the default view for a given user and a given catalog
     * If no view is defined as default, return null
     * @param iContainerType
     * @param iContainerId
     * @return
     * @throws AustinException
     */
    public GenSecCviCtgView getDefaultDbView(SessionBeanEnum iContainerType, int iContainerId) throws AustinException {
        GenSecCduDefaultViewUser defaultUserView = GenSecCduDefaultViewUserTable.getByObjectUser(m_ctx, m_ctx.getCompanyId(), iContainerId, iContainerType.db, m_ctx.getSecurityContext().getUserId());
        GenSecCviCtgView dbView = null;
        if (null != defaultUserView) {
            dbView = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), defaultUserView.getViewId());
        }
        return dbView;
    }

    /*
     * Methods for a view getting itself...
     */
    public ICtgView getById(IContainer container, int iViewId, CtgSubView subView, boolean filterWithCap) throws AustinException {
        return getById(container, iViewId, null, subView, null, filterWithCap);
    }

    public ICtgView getById(IContainer container, int iViewId, CtgSubView subView, IWorkflowStep step, boolean filterWithCap) throws AustinException {
        return getById(container, iViewId, null, subView, step, filterWithCap);
    }
    /**
     * Retrieves a CtgView by view id.
     * @param iViewId View id
     * @param subView Sub view
     * @return Reloaded view
     * @throws AustinException
     */
    public ICtgView getById(int iViewId, CtgSubView subView) throws AustinException {
        
        boolean isWorkflowStepView = false;
        
        GenSecCviCtgView view = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId);
        if (view != null) {
            SessionBeanEnum type = SessionBeanEnum.getEnumFromDbName(view.getObjectType());
            int containerId = view.getObjectId();
            
            IContainer catalogById;
            
            if (type == SessionBeanEnum.CTG_ENUM) {
                catalogById = m_ctx.getCatalogMgr().getCatalogById(containerId);
            } else if (type == SessionBeanEnum.CATTREE_ENUM) {
                catalogById = m_ctx.getCatalogMgr().getCategoryTreeById(containerId);
            } else if (type == SessionBeanEnum.WORKFLOW_STEP_ENUM) {
            	isWorkflowStepView = true;
            	catalogById = null;
            } else {
                return null;
            }
            // Workflow step views cannot be loaded without a step, so they yield null like unknown
            // container types.
            if (isWorkflowStepView) return null;
            return getById(catalogById, iViewId, subView, true);
        }
        return null;
    }

    public String getCollAreaWflStepViewName(ICollaborationArea ca, IWorkflowStep wflStep) throws AustinException {
    	if (ca == null || wflStep == null) return null;
    	int viewId = wflStep.getViewId();
    	// Negative step view ids are shown with the literal name used elsewhere for the system
    	// default.
    	if (viewId < 0) return "[System Default]";
    	String caName = ca.getName();
    	String wflName = wflStep.getWorkflow().getName();
    	String stepName = wflStep.getName();
    	// Example: step "Review", workflow "WF1", collaboration area "CA" gives "Review__WF1__CA".
    	return new StringBuffer().append(stepName).append(CtgViewMgr.WFL_STEP_VIEWNAME_SEPARATOR).append(wflName).append(CtgViewMgr.WFL_STEP_VIEWNAME_SEPARATOR).append(caName).toString();
    }
    
    public String getCollAreaWflStepViewName(ICollaborationArea ca, String wflStepViewName) throws AustinException {
    	if (ca == null || wflStepViewName == null || wflStepViewName.length() == 0) return null;
    	String caName = ca.getName();
    	// Appending only the area name matches the longer form when the stored step view name
    	// already is "step__workflow".
    	return new StringBuffer().append(wflStepViewName).append(CtgViewMgr.WFL_STEP_VIEWNAME_SEPARATOR).append(caName).toString();
    }
    
    public void CollAreaViewFromWflStepView(ICollaborationArea ca, IWorkflowStep wflStep, int iViewId) throws AustinException {
    	IContainer container = ca.getContainer();
    	ICtgView ctgView = null;
    	// -1 makes the first toDB create a new view; afterwards jViewId holds its id so each
    	// further sub view is saved into the same collaboration area view.
    	int jViewId = -1;
        try {
            
            // Now get the master description for the view we want to check
        	GenSecCviCtgView aView = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId);
        	if (aView == null) return;

            String wflStepViewName = aView.getViewName();
            
            // The equality is evaluated only for the log message and does not stop the copy when
            // the names differ.
            logger.debug(new StringBuffer().append("Workflow step view name integrity check, ").append(getCollAreaWflStepViewName(ca, wflStepViewName)).append("==").append(getCollAreaWflStepViewName(ca, wflStep)).append(" is ").append(getCollAreaWflStepViewName(ca, wflStep).equals(getCollAreaWflStepViewName(ca, wflStepViewName))).toString());
            
            String caViewName = getCollAreaWflStepViewName(ca, wflStepViewName);
            
            //Delete the sub views of the CA view in case one exists already
            GenSecCviCtgView caView = GenSecCviCtgViewTable.getByName(m_ctx, m_ctx.getCompanyId(), container.getId(), container.getTypeEnum().db, caViewName);
            if (caView != null) {
            	delSubViewsByViewId(caView.getViewId());
            }
            //Loop over all sub-views and copy them in the new CA view
            for (int i = 0; i < CatalogViewEnum.dbNames.length; i++) {
            	String dbName = CatalogViewEnum.dbNames[i];
            	
                // A fresh map is made for each sub view id below, so each saved sub view carries
                // only its own attribute groups.
                HashMap hmAttrGroupHolder = new HashMap();
                
            	CatalogViewEnum subViewType = CatalogViewEnum.getEnumFromDbName(dbName);
            	int[] subViewIds = getSubViewsByViewId(iViewId, subViewType);
                for (int s = 0; s < subViewIds.length; s++) {
                	int subViewId = subViewIds[s];
                	hmAttrGroupHolder = new HashMap();
            	
                	    GenSecCvdCtgViewDetail[] aPrvs = GenSecCvdCtgViewDetailTable.getByViewIdSubView(m_ctx, m_ctx.getCompanyId(), iViewId, subViewType.db, subViewId);
                	    if ((null != aPrvs) && (0 != aPrvs.length)) {
                            for (int j = 0; j < aPrvs.length; j++) {
                                GenSecCvdCtgViewDetail cvd = aPrvs[j];
                                AttrGroupHolder attrGroupHolder = new AttrGroupHolder(cvd.getAttrGroupId(), cvd.getViewable(), cvd.getOrder());
                                hmAttrGroupHolder.put(new StringBuffer().append(attrGroupHolder.getAttrGroupId()).append("").toString(), attrGroupHolder);
                            }
                        }
                //now get a view, then save it to db
                ctgView = new CtgView(m_ctx, jViewId, caViewName, container, new CtgSubView(CatalogViewEnum.getEnumFromDbName(dbName), subViewId), null, hmAttrGroupHolder, wflStep);

                ctgView.toDB(0, false);
                jViewId = ctgView.getViewId();
                
                //copy the tabs of the original view
                // Important, first delete original
                GenCtgEtpEntryTabbedPaneTable.delByViewId(m_ctx, m_ctx.getCompanyId(), jViewId);
                // Tabs are read from the source view without filtering by sub view, so all of them
                // are copied again for every sub view processed.
                GenCtgEtpEntryTabbedPane[] tabs = GenCtgEtpEntryTabbedPaneTable.getByViewId(m_ctx, m_ctx.getCompanyId(), iViewId);
                if (null != tabs) {
                    for (int t = 0; t < tabs.length; t++) {
                        GenCtgEtpEntryTabbedPane tab = tabs[t];
                        // Each copied tab gets a new id from the sequence, and its attribute
                        // groups are re-inserted under that new id.
                        int tabId = GenCtgEtpEntryTabbedPaneTable.getSequence(m_ctx);
                        GenCtgEtpEntryTabbedPane newEntry = new GenCtgEtpEntryTabbedPane(m_ctx.getCompanyId(), jViewId, tab.getCtgSubViewId(), tabId, tab.getTabName(), tab.getTabOrder(), container.getContainerType().db, container.getId());
                        GenCtgEtpEntryTabbedPaneTable.insertAll(m_ctx, newEntry);
                        int originalTabId = tab.getTabId();
                        GenCtgTpaTabbedPaneAttr[] tabPaneAttrs = GenCtgTpaTabbedPaneAttrTable.getByTabId(m_ctx, m_ctx.getCompanyId(), originalTabId);
                        if (null != tabPaneAttrs) {
                            for (int tp = 0; tp < tabPaneAttrs.length; tp++) {
                                GenCtgTpaTabbedPaneAttr tabPaneAttr = tabPaneAttrs[tp];
                                GenCtgTpaTabbedPaneAttrTable.delByTabIdAttrGroupId(m_ctx, m_ctx.getCompanyId(), tabId, tabPaneAttr.getAttrGroupId());
                                GenCtgTpaTabbedPaneAttr newTabPaneAttr = new GenCtgTpaTabbedPaneAttr(m_ctx.getCompanyId(), tabId, tabPaneAttr.getAttrGroupId(), tabPaneAttr.getOrder());
                                GenCtgTpaTabbedPaneAttrTable.insert(m_ctx, newTabPaneAttr);
                            }
                        }
                    }
                }
                
                
                } //subviews done
            } //views done
        } catch (Exception e) {
        	throw new AustinException(e);
        }
    }

    /**
     * Returns the sub view ids of a view for a sub view type from database
     * @param iViewId
     * @return
     * @throws AustinException
     */
    public int[] getSubViewsByViewId(int iViewId, CatalogViewEnum subViewType) throws AustinException {
        // Negative ids are default markers with no detail rows, so an empty array is returned
        // without a query.
        if (iViewId < 0) return new int[0];
        String sQuery = new StringBuffer(
                "\n SELECT distinct cvd_sub_view_id" +
                "\n FROM tsec_cvd_ctg_view_detail" +
                "\n WHERE cvd_company_id = " + m_ctx.getCompanyId() + 
                "\n" + " AND cvd_view_id = " + iViewId + 
                "\n" + " AND cvd_sub_view_type = '" + subViewType.db + "'" +
                "\n" + " ORDER BY cvd_sub_view_id").toString();
       IQuery query = m_ctx.getDBContext().newQuery(sQuery);
       int[] aViewIds = (int[]) query.execute(Int1DProcessor.inst());
       return aViewIds;
    }

    public ICtgView getWorkflowStepViewById(int iViewId, String sViewName, CtgSubView subView, IWorkflowStep wflStep, boolean filterWithCap) throws AustinException {
        return getWorkflowStepViewById(iViewId, sViewName, subView, wflStep, filterWithCap, true);
    }

    public void delWorkflowStepViewById(int iViewId, CtgSubView subView, IWorkflowStep wflStep) throws AustinException {
        ICtgView view = null;
        // Check the local cache
        String sKeyView = computeKeyForWflStepView(wflStep.getWorkflow().getId(), iViewId, subView.getType().num, subView.getId(), wflStep.getId());
        view = (ICtgView) m_hmCtgViews.get(sKeyView);
        if (null != view) {
            m_hmCtgViews.remove(sKeyView);
            logger.debug(new StringBuffer().append("DELETING +++View:[").append(iViewId).append("] with key [").append(sKeyView).append("] from the cache").append(", view=").append(((CtgView) view).toFullString()).toString());
        } else {
            logger.debug(new StringBuffer().append("DELETING  +++View:[").append(iViewId).append("] with key [").append(sKeyView).append("], NOT FOUND in the cache").toString());
        }
        HashMap hmCurStepViews = wflStep.getViews();
        if (null != hmCurStepViews) {
            String key = subView.getType().db;
            // Sub view id 0 is stored under the bare type name; any other id uses "type:id", for
            // example "ITEM_EDIT:5" in form.
            if (subView.getId() != 0) {
                key = new StringBuffer().append(key).append(":").append(subView.getId()).toString();
            }
            Object oView = hmCurStepViews.get(key);
            if (null != oView) {
                hmCurStepViews.remove(key);
                logger.debug(new StringBuffer().append("DELETING +++View:[").append(iViewId).append("] with key [").append(key).append("] from the current step").toString());
            } else {
                logger.debug(new StringBuffer().append("DELETING +++View:[").append(iViewId).append("] with key [").append(key).append("] NOT FOUND in the current step").toString());
            }
        }
        return;
    }

    /**
     * Retrieves a CtgView created for a workflow step, can put in session cache or not
     * @param iViewId View id
     * @param sViewName View name
     * @param subView Sub view
     * @param putInCache Put in session cache or not
     * @return Reloaded view
     * @throws AustinException
     */
    public ICtgView getWorkflowStepViewById(int iViewId, String sViewName, CtgSubView subView, IWorkflowStep wflStep, boolean filterWithCap, boolean putInCache) throws AustinException {
        ICtgView view = null;
        // Check the local cache
        String sKeyView = computeKeyForWflStepView(wflStep.getWorkflow().getId(), iViewId, subView.getType().num, subView.getId(), wflStep.getId());
        view = (ICtgView) m_hmCtgViews.get(sKeyView);
        if (null != view) {
            logger.debug(new StringBuffer().append("+++View:[").append(iViewId).append("] with key [").append(sKeyView).append("] found in the cache").append(", view=").append(((CtgView) view).toFullString()).toString());
            return view;
        }
        // Check the workflow step view cache
        HashMap hmCurStepViews = wflStep.getViews();
        if (null != hmCurStepViews) {
            // Same "type" or "type:id" key convention as delWorkflowStepViewById, so views removed
            // there are not found here.
            String key = subView.getType().db;
            if (subView.getId() != 0) {
                key = new StringBuffer().append(key).append(":").append(subView.getId()).toString();
            }
            Object oView = hmCurStepViews.get(key);
            // A view found in the step's own map is returned without being put in the session
            // cache.
            if (null != oView) {
                return (ICtgView) oView;
            }
        }
        
        HashMap hmAttrGroupHolder = new HashMap();
        if (sViewName == null) {
        	GenSecCviCtgView aView = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId);
        	// Without a name the view must exist in the database; an unknown id returns null
        	// rather than an empty view.
        	if (aView == null) return null;
            sViewName = aView.getViewName();
        }
        GenSecCvdCtgViewDetail[] aPrvs = GenSecCvdCtgViewDetailTable.getByViewIdSubView(m_ctx, m_ctx.getCompanyId(), iViewId, subView.getType().db, subView.getId());
        if ((null != aPrvs) && (0 != aPrvs.length)) {
            for (int i = 0; i < aPrvs.length; i++) {
                GenSecCvdCtgViewDetail cvd = aPrvs[i];
                AttrGroupHolder attrGroupHolder = new AttrGroupHolder(cvd.getAttrGroupId(), cvd.getViewable(), cvd.getOrder());
                hmAttrGroupHolder.put(new StringBuffer().append(attrGroupHolder.getAttrGroupId()).append("").toString(), attrGroupHolder);
            }
        }
        view = new CtgView(m_ctx, iViewId, sViewName, subView, null, hmAttrGroupHolder, wflStep, true);
        if (putInCache) {
            // Now put the view in the session cache for future use
            m_hmCtgViews.put(sKeyView, view);
            logger.debug(new StringBuffer().append("---Putting View:[").append(iViewId).append("] with key [").append(sKeyView).append("] in cache").append(", view=").append(((CtgView) view).toFullString()).toString());
        } else {
            logger.debug(new StringBuffer().append("---putInCache=FALSE, NOT Putting View:[").append(iViewId).append("] with key [").append(sKeyView).append("] in cache").append(", view=").append(((CtgView) view).toFullString()).toString());
        }
        return view;
    }

    /**
     * Retrieves a CtgView by view id. This one will only create a view with ordered attribute group which are viewable
     * @param iViewId View id
     * @param sViewName View name
     * @param subView Sub view
     * @return Reloaded view
     * @throws AustinException
     */
    public ICtgView getById(IContainer container, int iViewId, String sViewName, CtgSubView subView, IWorkflowStep wflStep, boolean filterWithCap) throws AustinException {
        ICtgView view = null;
        // Check input
        // We may have cases with viewid equals -1
        // but no wflstep -> means, wflstep does not have catalog view
        // so we can check for default view (not wflstep view)
        if (iViewId < 0) {
            // Every negative id, including -1 meaning "no view set", collapses to -2 so all such
            // requests share one system default cache key and take the system default branch
            // below.
            iViewId = -2;
            sViewName = m_ctx.getMessage(ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString();
        }
        String sKeyView;
        if (wflStep != null) {
            // Views read for a workflow step get the step id appended, so the same catalog view
            // seen inside different steps is cached separately; without this one step's view would
            // be served for another.
            sKeyView = computeKeyForCollAreaStepView(container.getTypeEnum(), container.getId(), iViewId, subView.getType().num, subView.getId(), wflStep.getId());
        } else {
            sKeyView = computeKeyForView(container.getTypeEnum(), container.getId(), iViewId, subView.getType().num, subView.getId());
        }
        view = (ICtgView) m_hmCtgViews.get(sKeyView);
        if (null != view) {
            logger.debug(new StringBuffer().append("+++View:[").append(iViewId).append("] with key [").append(sKeyView).append("] found in the cache").toString());
            return view;
        }
        HashMap hmAttrGroupHolder = new HashMap();
        // The system default view holds only the container's core and user defined core attribute
        // groups, numbered 0 and 1 in that order, each marked 'E'; a group equal to the default
        // value is skipped, so the order can be just 0 or the map empty.
        if (iViewId == -2) {
            int attrGroupId = Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
            int order = 0;
            
            // Add core attributes
            attrGroupId = container.getDefaultCoreAttributeGroupId();
            if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
                AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E', order++);
                hmAttrGroupHolder.put(new StringBuffer().append(attrGroupId).append("").toString(), attrGroupHolder);
            }

            // Add user defined core attributes
            attrGroupId = container.getUserDefinedCoreAttributeGroupId();
            if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
                AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId, 'E', order++);
                hmAttrGroupHolder.put(new StringBuffer().append(attrGroupId).append("").toString(), attrGroupHolder);
            }
        } else if (subView.getType() == CatalogViewEnum.ITEM_RICH_SEARCH_ENUM || subView.getType() == CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM) {
            // Need to do something special for rich search
            if (sViewName == null) {
                // Now get the rich search template for the view we want to check
                GenRssRsaSearchAttrGroup dbSearchTemplate = GenRssRsaSearchAttrGroupTable.getById(m_ctx, iViewId);
                // getById may return null for an unknown template id, and this line would then
                // throw a NullPointerException.
                sViewName = dbSearchTemplate.getName();
            }
            // For rich search sub views the view id is itself the search template id, and it is
            // stored as the single attribute group id with order 0.
            AttrGroupHolder attrGroupHolder = new AttrGroupHolder(iViewId, 'E', 0);
            hmAttrGroupHolder.put(new StringBuffer().append(attrGroupHolder.getAttrGroupId()).append("").toString(), attrGroupHolder);
        } else {
        	if (sViewName == null) {
            	// Now get the master description for the view we want to check
            	GenSecCviCtgView aView = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), iViewId);
            	// An unknown view id returns null and nothing is cached for it.
            	if (aView == null) return null;
                sViewName = aView.getViewName();
            }
            // Now get all of the individual attr groups for it
            GenSecCvdCtgViewDetail[] aPrvs = GenSecCvdCtgViewDetailTable.getByViewIdSubView(m_ctx, m_ctx.getCompanyId(), iViewId, subView.getType().db, subView.getId());
            if ((null != aPrvs) && (0 != aPrvs.length)) {
                for (int i = 0; i < aPrvs.length; i++) {
                    GenSecCvdCtgViewDetail cvd = aPrvs[i];
                    AttrGroupHolder attrGroupHolder = new AttrGroupHolder(cvd.getAttrGroupId(), cvd.getViewable(), cvd.getOrder());
                    hmAttrGroupHolder.put(new StringBuffer().append(attrGroupHolder.getAttrGroupId()).append("").toString(), attrGroupHolder);
                }
            }
        }

        view = new CtgView(m_ctx, iViewId, sViewName, container, subView, null, hmAttrGroupHolder, wflStep);
        // Now put the view in the session cache for future use
        m_hmCtgViews.put(sKeyView, view);
        logger.debug(new StringBuffer().append("---Putting View:[").append(iViewId).append("] with key [").append(sKeyView).append("] in cache").toString());
        return view;
    }

    /**
     * Retrieves a CtgView by view name.
     * @param sViewName View name
     * @param subViewType Sub view type
     * @return Reloaded view or null if not found
     * @throws AustinException
     */
    public ICtgView getByName(IContainer container, String sViewName, CatalogViewEnum subViewType) throws AustinException {
        return getByName(container, sViewName, new CtgSubView(subViewType, 0));
    }

    public ICtgView getByName(IContainer container, String sViewName, CtgSubView subView) throws AustinException {
    	return getByName(container, sViewName, subView, null);
    	
    }

    public ICtgView getByName(IContainer container, String sViewName, CatalogViewEnum subViewType, IWorkflowStep wfl) throws AustinException {
        return getByName(container, sViewName, new CtgSubView(subViewType, 0), wfl);
    }
    
    public ICtgView getByName(IContainer container, String sViewName, CtgSubView subView, IWorkflowStep wfl) throws AustinException {
        // Check the input
        int iViewId = -2;
        // The literal "[System Default]" name maps to id -2 without a database lookup.
        if (!"[System Default]".equals(sViewName)) {
            if (subView.getType() == CatalogViewEnum.ITEM_RICH_SEARCH_ENUM) {
                // Rich search templates are looked up by name
                GenRssRsaSearchAttrGroup dbSearchTemplate = GenRssRsaSearchAttrGroupTable.getByName(m_ctx, m_ctx.getCompanyId(), sViewName);
                if (null == dbSearchTemplate) {
                    return null;
                }
                iViewId = dbSearchTemplate.getId();
            } else {
                // A workflow step view is stored under the workflow step type unless the container is a collaboration area
                GenSecCviCtgView dbView = GenSecCviCtgViewTable.getByName(m_ctx, m_ctx.getCompanyId(), container.getId(), 
                		null != wfl && !container.isCollaborationArea() ? SessionBeanEnum.WORKFLOW_STEP_ENUM.db: container.getTypeEnum().db, sViewName);
                if (null == dbView) {
                    return null;
                }
                iViewId = dbView.getViewId();
            }
        }
        return getById(container, iViewId, sViewName, subView, wfl, true);
    }
    
    public boolean isDefaultView(IContainer container, int iViewId) throws AustinException {
        // Loads and caches the default id if it is not cached yet, so the comparison reflects
        // database state.
        int iDefViewId = getDefaultViewId(container);
        return (iDefViewId == iViewId);
    }
    
    
    /**
     * This method returns the default view for a given user and a given catalog
     * If no view is defined as default, return null
     * @param ctx
     * @param iContainerId
     * @return
     * @throws AustinException
     */
    public static GenSecCviCtgView getDefaultDbView(AustinContext ctx, int iCmpId, int iContainerId, SessionBeanEnum iContainerType, int iUserId) throws AustinException {
        GenSecCduDefaultViewUser defaultUserView = GenSecCduDefaultViewUserTable.getByObjectUser(ctx, iCmpId, iContainerId, iContainerType.db, iUserId);
        GenSecCviCtgView dbView = null;
        if (null != defaultUserView) {
            dbView = GenSecCviCtgViewTable.getById(ctx, iCmpId, defaultUserView.getViewId());
        }
        return dbView;
    }
    
    
    /**
     * This method returns the default view for a given user and a given catalog
     * If no view is defined as default, return null
     * @param iContainerId
     * @param iContainerType
     * @return
     * @throws AustinException
     */
    public GenSecCviCtgView getDefaultDbView(int iContainerId, SessionBeanEnum iContainerType) throws AustinException {
        GenSecCduDefaultViewUser defaultUserView = GenSecCduDefaultViewUserTable.getByObjectUser(m_ctx, m_ctx.getCompanyId(), iContainerId, iContainerType.db, m_ctx.getSecurityContext().getUserId());
        GenSecCviCtgView dbView = null;
        if (null != defaultUserView) {
            dbView = GenSecCviCtgViewTable.getById(m_ctx, m_ctx.getCompanyId(), defaultUserView.getViewId());
        }
        return dbView;
    }
    
    /**
     * Deletes a CtgView by view id.
     * @param iViewId View id
     * @throws AustinException
     */
    public void delById(int iViewId) throws AustinException {
        int iCmpId = m_ctx.getCompanyId();
        // Now get the master description for the view we want to delete
        GenSecCviCtgView dbView = GenSecCviCtgViewTable.getById(m_ctx, iCmpId, iViewId);
        // Delete the view master record
        GenSecCviCtgViewTable.delById(m_ctx, iCmpId, iViewId);
        // Delete all of the default views for the users
        GenSecCduDefaultViewUserTable.delByViewId(m_ctx, iCmpId, iViewId);
        // Delete all sub views attributes groups
        delSubViewsByViewId(iViewId);
        // Clean the session cache for this deleted view
        if (null != dbView) {
            cleanCacheForView(SessionBeanEnum.getEnumFromDbName(dbView.getObjectType()), dbView.getObjectId(), iViewId);
        }
    }

    /**
     * Deletes all sub views based on a viewId.
     * @param iViewId View id
     * @throws AustinException
     */
    private void delSubViewsByViewId(int iViewId) throws AustinException {
        int iCmpId = m_ctx.getCompanyId();
        // Now we need to delete the attr groups for this view
        GenSecCvdCtgViewDetailTable.delByViewId(m_ctx, iCmpId, iViewId);
        // Now get the tabbed panes of this view
        GenCtgEtpEntryTabbedPane[] panes = GenCtgEtpEntryTabbedPaneTable.getByViewId(m_ctx, iCmpId, iViewId);
        if (null != panes) {
            // Now delete the attr groups of the tabs for this view
            for (int x = 0; x < panes.length; x++) {
                // Only the tab attribute rows are removed; the tab rows themselves stay.
                GenCtgTpaTabbedPaneAttrTable.delByTabId(m_ctx, iCmpId, panes[x].getTabId());
            }
        }
    }

    /**
     * Clean the whole cache.
     */
    public void cleanCache() {
        // Clears both maps; the default view map is a plain HashMap with no synchronization.
        m_hmCtgViews.clear();
        m_hmDefaultCtgViews.clear();
    }

    /**
     * Clean the cache for default view.
     */
    public void cleanCacheForDefaultView(SessionBeanEnum containerType, int containerId) {
        String sKeyDefaultView = computeKeyForDefaultView(containerType, containerId);
        m_hmDefaultCtgViews.remove(sKeyDefaultView);
    }

    /**
     * Cleans the cache for a catalog / category tree.
     * @param containerId Container id
     */
    public void cleanCacheForCtg(SessionBeanEnum containerType, int containerId) {
        String sPartialKey = computePartialKeyForCtg(containerType, containerId);
        cleanCacheForPartialKey(sPartialKey);
    }

    /**
     * Cleans the cache for a catalog / category and a view.
     * @param containerId Container id
     * @param iViewId View id
     */
    public void cleanCacheForView(SessionBeanEnum containerType, int containerId, int iViewId) {
        String sPartialKey = computePartialKeyForView(containerType, containerId, iViewId);
        cleanCacheForPartialKey(sPartialKey);
    }

    /**
     * Cleans the cache for a catalog / category and a view in a sub view.
     * @param containerId Container id
     * @param iViewId View id
     * @param iSubViewType Sub view type
     */
    public void cleanCacheForSubView(SessionBeanEnum containerType, int containerId, int iViewId, int iSubViewType) {
        String sCompleteKey = computeKeyForView(containerType, containerId, iViewId, iSubViewType, 0);
        // The sub view id is fixed at 0 here, so only the entry for sub view id 0 of this type is
        // removed, plus any key that extends it (a step-specific key ending in "|0|stepId").
        cleanCacheForPartialKey(sCompleteKey);
    }

    /**
     * Cleans the cache for a workflow and a view.
     * @param iWflId Workflow id
     * @param iViewId View id
     */
    public void cleanCacheForWflView(int iWflId, int iViewId) {
        String sPartialKey = computePartialKeyForWflView(iWflId, iViewId);
        cleanCacheForPartialKey(sPartialKey);
    }

    /**
     * Cleans the cache for a partial key.
     * @param sPartialKey
     */
    private void cleanCacheForPartialKey(String sPartialKey) {
        // The key set comes from a synchronized map, so iterating it is not itself guarded; a put
        // or remove from another thread during this loop can break it. Removal goes through the
        // iterator so the loop can keep going after a match.
        for (Iterator i = m_hmCtgViews.keySet().iterator(); i.hasNext();) {
            String sKey = (String) i.next();
            // Prefix match relies on every key ending each field with "|" before the next; a
            // partial key such as "CTG|12|" cannot match container 123 because "CTG|123|" differs
            // at the separator.
            if (sKey.startsWith(sPartialKey)) {
                i.remove();
            }
        }
    }

    /**
     * Cleans the cache for a spec. This removes all ctgviews depending on the version of the spec passed in param This may vary as Spec or attribute group definition
     * changes
     */
    public void cleanCacheForSpec(ISpec spec) {
        try {
            // First step, delete all the system defaults from the cache, they may be outofsynch
            Iterator i = m_hmCtgViews.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                ICtgView view = (ICtgView) entry.getValue();
                // System views are dropped first because they are built from the container's core
                // groups, which a spec change may alter, and they are not found through the view
                // detail table.
                if (view.isSystemView()) {
                    i.remove();
                }
            }
            // Second step, get all the view associated to the spec
            ArrayList alIdsInSpec = spec.getOrderedAttributeList();
            // Check null value
            if (null == alIdsInSpec || 0 == alIdsInSpec.size())
                return;
            String sQuery = new StringBuffer("\n SELECT distinct cvd_view_id" + "\n FROM tsec_cvd_ctg_view_detail" + "\n WHERE cvd_company_id = " + m_ctx.getCompanyId() + "\n" + " AND cvd_attr_group_id in ( " + 
                    "\n                           SELECT distinct agn_attr_group_id " + "\n                             FROM tctg_agn_attr_group_node " + "\n                            WHERE agn_spec_id = " + 
                    spec.getId() + "\n                              AND agn_next_version_id = " + Const.MAX_VERSION + "\n                              AND agn_company_id = " + m_ctx.getCompanyId() + "\n                          ) ORDER BY cvd_view_id").toString();
            IQuery query = m_ctx.getDBContext().newQuery(sQuery);
            int[] aViewIds = (int[]) query.execute(Int1DProcessor.inst());
            if (null == aViewIds || 0 == aViewIds.length)
                return;
            // Third step, clean the cache so that it won't be used again
            Iterator iterator = m_hmCtgViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ICtgView view = (ICtgView) entry.getValue();
                for (int i1 = 0; i1 < aViewIds.length; i1++) {
                    if (aViewIds[i1] == view.getViewId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Should not happen
        }
    }

    /**
     * Cleans the cache for an attribute group This always happen when an attribute moved, added or deleted
     * @throws AustinException
     */
    public void cleanCacheForAttrGroup(int attrGroupId) {
        try {
            // First clean the attribute group cache
            AttrGroupCache.getInstance().removeAttrGroup(attrGroupId);
            // Second step, delete all the system defaults from the cache, they may be outofsynch
            Iterator i = m_hmCtgViews.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                ICtgView view = (ICtgView) entry.getValue();
                if (view.isSystemView()) {
                    i.remove();
                }
            }
            // Third step, get all the view associated to the attribute group
            String sQuery = new StringBuffer("\n SELECT distinct cvd_view_id" + "\n FROM tsec_cvd_ctg_view_detail" + "\n WHERE cvd_company_id = " + m_ctx.getCompanyId() + "\n" + " AND cvd_attr_group_id = " + 
                    attrGroupId).toString();
            IQuery query = m_ctx.getDBContext().newQuery(sQuery);
            int[] aViewIds = (int[]) query.execute(Int1DProcessor.inst());
            // No matching views just disables the view id comparison below; the tab type check
            // still runs, and dependent workflow versions are still updated afterwards.
            if (null == aViewIds || 0 == aViewIds.length)
                aViewIds = null;
            // Fourth step, clean the cache so that it won't be used again if we have associated views
            Iterator iterator = m_hmCtgViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ICtgView view = (ICtgView) entry.getValue();
                // Not a tab type view, look for the attr grp in the view id, not in the subview
                if (aViewIds != null) {
                    for (int i1 = 0; i1 < aViewIds.length; i1++) {
                        if (aViewIds[i1] == view.getViewId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // Tab type view, look for the attr grp in the subview id, not in the view id
                if (view.getViewId() == attrGroupId) {
                    // Sub view type number 6 marks a tab type view whose view id holds an
                    // attribute group id, so those entries are matched on the group id rather than
                    // through the view detail rows.
                    if (view.getSubView().getType().num == 6) {
                        iterator.remove();
                    }
                }
            }
           // Runs after the cache sweep so workflow objects depending on this group pick up new
           // versions; any failure here is rethrown as AustinException.
           Workflow.updateDependentWorkflowObjectVersionIds(m_ctx, attrGroupId);
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }

    private String computeKeyForDefaultView(SessionBeanEnum containerType, int containerId) {
        return new StringBuffer().append(containerType.db).append("|").append(containerId).toString();
    }

    private String computeKeyForView(SessionBeanEnum containerType, int containerId, int iViewId, int iSubViewType, int iSubViewId) {
        return new StringBuffer().append(containerType.db).append("|").append(containerId).append("|").append(iViewId).append("|").append(iSubViewType).append("|").append(iSubViewId).toString();
    }

    private String computeKeyForCollAreaStepView(SessionBeanEnum containerType, int containerId, int iViewId, int iSubViewType, int iSubViewId, int wflStepId) {
        return new StringBuffer().append(containerType.db).append("|").append(containerId).append("|").append(iViewId).append("|").append(iSubViewType).append("|").append(iSubViewId).append("|").append(wflStepId).toString();
    }

    private String computeKeyForWflStepView(int wflId, int iViewId, int iSubViewType, int iSubViewId, int wflStepId) {
        return new StringBuffer().append(SessionBeanEnum.WORKFLOW_STEP_ENUM.db).append("|").append(wflId).append("|").append(iViewId).append("|").append(iSubViewType).append("|").append(iSubViewId).append("|").append(wflStepId).toString();
    }

    private String computePartialKeyForView(SessionBeanEnum containerType, int containerId, int iViewId) {
        return new StringBuffer().append(containerType.db).append("|").append(containerId).append("|").append(iViewId).append("|").toString();
    }

    private String computePartialKeyForCtg(SessionBeanEnum containerType, int containerId) {
        return new StringBuffer().append(containerType.db).append("|").append(containerId).append("|").toString();
    }

    private String computePartialKeyForWflView(int wflId, int iViewId) {
        return new StringBuffer().append(SessionBeanEnum.WORKFLOW_STEP_ENUM.db).append("|").append(wflId).append("|").append(iViewId).append("|").toString();
    }
    
    /**
     * Returns the Catalog Access Privilege for a given user role
     * @param iRoleId
     * @return
     * @throws AustinException
     */
    public ICtgAccessPrv getCAPByCtgRole(IContainer ctg, int iRoleId) throws AustinException {
        return CtgAccessPrv.getByCtgRole(m_ctx, ctg, iRoleId);
    }
    
    public ICtgAccessPrv getCAPByCtgUser(IContainer ctg) throws AustinException {
        return CtgAccessPrv.getByCtgUser(m_ctx, ctg);
    }
    
    public String getDefaultCtgViewName(IContainer container) throws AustinException {
        // Goes through the context's manager, which may be a different instance than this one, and
        // always reads the database.
        GenSecCviCtgView dbView = m_ctx.getCtgViewMgr().getDefaultDbView(container.getId(), container.getTypeEnum());
        return (null == dbView) ? "[System Default]" : dbView.getViewName();
    }
    
    public static void main(String[] argv) {
        AustinContext ctx = null;
        try {
            // Stand-alone check: needs parameters view_name, company_id and catalog_name; a
            // missing company_id makes parseInt throw, which is printed.
            ctx = AustinContext.getInitializedContext("trigo", "Admin");
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("getInitializedContext failed: ").append(e).toString());
            System.exit(0);
        }
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        try {
            String sViewName = (String) hmParameters.get("view_name");
            String sCompanyId = (String) hmParameters.get("company_id");
            String sCatalogName = (String) hmParameters.get("catalog_name");
            int iCompanyId = Integer.parseInt(sCompanyId);
            ctx.getSecurityContext().setEffCmpId(iCompanyId);
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(sCatalogName);
            ICtgView ctgView = ctx.getCtgViewMgr().getByName(ctg, sViewName, new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0));
            System.out.println(new StringBuffer().append("ctgView:[").append(ctgView).append("]").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }
}

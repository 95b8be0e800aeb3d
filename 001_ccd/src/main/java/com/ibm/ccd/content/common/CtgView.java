package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.AbstractRsProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUser;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetail;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetailTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtgView implements ICtgView {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "+
      "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted "+
      "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract "+
      "with IBM Corp.";

	static Class ctgViewClass;

	private static Logger logger = Logger.getLogger(ctgViewClass == null ? (ctgViewClass = classLiteral("com.ibm.ccd.content.common.CtgView")).getName() : ctgViewClass.getName());

    AustinContext m_ctx;
    IContainer m_container;    // null when the view has no container
    int m_iContainerId; //WorkflowStep id can be used as well, don't depend on m_container.getId()
    String m_sViewName;
    int m_iViewId;

    /**
     * The type:id of the ctgview (item_detail:ctgviewid to be assoc to the catalog node)
     */
    CtgSubView m_subView;


    /**
     * an array of valid attr_paths for this view that is ordered. Sometimes
     * this might be null.
     */
    String[] m_aAttrPaths = null;
    
    /**
    * an array of valid attr_ids for this view that is ordered. Sometimes
    * this might be null.
    */
   int[] m_aAttrIds = null;
    
    /**
     * an array of valid localized attr_paths for this view that is ordered. Sometimes
     * this might be null.
     */
    String[] m_aLocalizedAttrPaths = null;


    /**
     * an array of valid catalog specific attr_paths for this view that is ordered. Sometimes
     * this might be null.
     */
    String[] m_aCatSpecAttrPaths = null;
    int[] m_aCatSpecAttrIds = null;
    HashSet m_hsCatSpecs = null;


      /**
       * Map of ViewNodeHolder keys to ViewValueHolder values for the nodes of this view.
       */
      private HashMap m_hmHolderToValue;


      /**
       * Map of attribute group ids (in string format) to their AttrGroupHolder.
       */
      private HashMap m_hmAttrGroupIdToHolder;
      

      /**
       * list of all valid attribute groups id's with required-ness.
       */
      private int[] m_aAttrGroupIds = null;
      private MultiTypeList m_requiredAttrGroupIds = null;
      private MultiTypeList m_editableAttrGroupIds = null;
      private MultiTypeList m_viewableAttrGroupIds = null;
      
      /**
       * Map that holds a Set of valid locales for each attr group Id
       */
      private Map m_hmLocalesSetForAttrGroupId = null;

	  ArrayList m_ctgTabs = null;
	  ArrayList m_deleteTabs = new ArrayList();
	  
	  private IWorkflowStep m_wflStep = null;
	  
	  // if true, the view should take attribute group locales into account
	  private boolean m_bRestrictLocales = true;
	  private Set m_validLocaleSet = null;

	  

    public static class AttrGroupHolderComparator implements Comparator
    { 
      public int compare(Object o1, Object o2)
      {  
        AttrGroupHolder a1 = (AttrGroupHolder) o1;
        AttrGroupHolder a2 = (AttrGroupHolder) o2;
        if(a1.getOrder() < a2.getOrder())
        {
          return -1;
        }
        else if(a1.getOrder() > a2.getOrder())
        {
          return 1;
        }
        return 0;
      } 

      public boolean equals(Object o1, Object o2)
      {
        return compare(o1, o2) == 0;
      }
    }

    public CtgView(AustinContext ctx, String sViewName, IContainer container, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder) throws AustinException {
      this( ctx, sViewName, container, subViewType, hmHolderToValue, hmAttrGroupIdToHolder, null, true);
    }

    /**
     * Constructor that may take a workflow step.
     */
    public CtgView(AustinContext ctx, String sViewName, IContainer container, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales) throws AustinException{
      this( ctx, Checks.CTG_VIEW_ID_DEFAULT_VALUE, sViewName, container, subViewType, hmHolderToValue, hmAttrGroupIdToHolder, wflStep, bRestrictLocales);
    }
    
    public CtgView(AustinContext ctx, int iViewId, String sViewName, IContainer container, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder) throws AustinException {
      this( ctx, iViewId, sViewName,  container, subViewType, hmHolderToValue, hmAttrGroupIdToHolder, null);
    }

    public CtgView(AustinContext ctx, int iViewId, String sViewName, IContainer container, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep) throws AustinException {
      this( ctx, iViewId, sViewName, container, subViewType, hmHolderToValue, hmAttrGroupIdToHolder, wflStep, true);
    }

    public CtgView(AustinContext ctx, int iViewId, String sViewName, IContainer container, CtgSubView subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep) throws AustinException {
      this( ctx, iViewId, sViewName, container, subView, hmHolderToValue, hmAttrGroupIdToHolder, wflStep, true);
    }
    
    public CtgView(AustinContext ctx, int iViewId, String sViewName, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales) throws AustinException {
      this( ctx, iViewId, sViewName, new CtgSubView(subViewType, 0), hmHolderToValue, hmAttrGroupIdToHolder, wflStep, true);
    }
    
    public CtgView(AustinContext ctx, int iViewId, String sViewName, CtgSubView subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales) throws AustinException{
    	m_ctx = ctx;
    	m_container = null;
    	m_iContainerId = (wflStep !=null)? wflStep.getId() : -1; 
		m_iViewId = iViewId;
		m_sViewName = sViewName;
		m_subView = subView;
		setHmHolderToValue(hmHolderToValue);
		m_wflStep = wflStep;
		
		m_bRestrictLocales = (wflStep != null)? true : false;
    	m_hmAttrGroupIdToHolder = hmAttrGroupIdToHolder;
          
       buildAttrGroupIdList();
       
        m_validLocaleSet = null;
    }
    
    /**
     * Creates user defined and system views.
     */
    public CtgView(AustinContext ctx, int iViewId, String sViewName, IContainer container, CatalogViewEnum subViewType, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales) throws AustinException{
      this( ctx, iViewId, sViewName, container, new CtgSubView(subViewType,0), hmHolderToValue, hmAttrGroupIdToHolder, wflStep, bRestrictLocales);
    }
    
    public CtgView(AustinContext ctx, int iViewId, String sViewName, IContainer container, CtgSubView subView, HashMap hmHolderToValue, HashMap hmAttrGroupIdToHolder, IWorkflowStep wflStep, boolean bRestrictLocales) throws AustinException{
        m_ctx = ctx;
        m_container = container;
        m_iViewId = iViewId;
        m_sViewName = sViewName;
        m_subView = subView;

        setHmHolderToValue(hmHolderToValue);
        m_wflStep = wflStep;
        m_iContainerId = (wflStep !=null)? wflStep.getId() : m_container.getId(); 
        m_bRestrictLocales = bRestrictLocales;
        m_hmAttrGroupIdToHolder = hmAttrGroupIdToHolder;    
   
         buildAttrGroupIdList();
         //The validLocales will be a reflection of the languages for this user within this container(catalogNode or categoryNode).
         if(container instanceof ICatalog){
           m_validLocaleSet = ctx.getSecurityContext().getValidLocalesForUserForCatalog(container.getId());
         } else {
           m_validLocaleSet = ctx.getSecurityContext().getValidLocalesForUserForCategoryTree(container.getId());
         } 
       }
        
     
    /**
     * Collects the attribute group ids from the keys of the holder map.
     */
    private void buildAttrGroupIdList()
    {
      if(m_hmAttrGroupIdToHolder instanceof CtgAccessPrv.FullHashMap)
      {
        m_aAttrGroupIds = new int[0];
        return;
      }

      m_aAttrGroupIds = new int[m_hmAttrGroupIdToHolder.size()];
   
      if(m_hmAttrGroupIdToHolder.size() < 1)
      {
        return;
      }

      Set attrGroupIdSet = m_hmAttrGroupIdToHolder.keySet();

      int index = 0; 
      for(Iterator i=attrGroupIdSet.iterator(); i.hasNext(); )
      {
        String sAttrGroupId = (String) i.next();
        m_aAttrGroupIds[index] =  Checks.checkAttrGroupId(sAttrGroupId);
        index++;
      }   
	}


/**
 * Method setDefaultViewForUser
 * 
 * sets the default container view for a particular object, container, and user
 *  
 * @param ctx
 * @param cmpId
 */
public static void setDefaultViewForUser( AustinContext ctx, int cmpId , int iContainerId, SessionBeanEnum iContainerType, int userId, int iViewId) throws AustinException
{
  // delete existing default view the user might have saved
  GenSecCduDefaultViewUserTable.delByObjectUser( ctx, cmpId, iContainerId, iContainerType.db, userId);

  if( iViewId != -1 && iViewId != -2)
  {        
	GenSecCduDefaultViewUser defaultUserView = new GenSecCduDefaultViewUser( cmpId, userId, iContainerId, iContainerType.db, iViewId);
	GenSecCduDefaultViewUserTable.insert( ctx, defaultUserView );
 }
 ctx.getCtgViewMgr().cleanCacheForDefaultView( iContainerType, iContainerId);
}


 /**
  * Method tabsToDB.
  * @throws AustinException
  */
 public void tabsToDB() throws AustinException {
 	// Default call, doesn't force save (no overwrite of each tab)
 	tabsToDB(false);
 }
 
    
 
 
 /**
  * Method tabsToDB.
 
  * @param forceSave - true if we want overwrite of each tab/row
  * @throws AustinException
  */
 public void tabsToDB(boolean forceSave) throws AustinException {
	 reorderTabs();
	 for (int tabOrder = 0; tabOrder < getTabsCount(); tabOrder++) {
		 CtgTab tab = (CtgTab) getTabs().get(tabOrder);
		 
		 if ((tab.hasTabChanged() || forceSave)) {
			 tab.toDB(2);
		 }
	 }
	 for (int tabOrder = 0; tabOrder < getDeleteTabs().size(); tabOrder++) {
		 CtgTab tab = (CtgTab) getDeleteTabs().get(tabOrder);
		 tab.toDB(1);
	 }
 }
 
 /**
  * Returns the tab index in the ctg view this node id exists in.
  * @param nodeId the nodeId to search through all the tabs
  */
 public int getTabIndexContainingNodeId(int nodeId) {
 	ArrayList tabs = getTabs();
 	
 	for (int i = 0; i < tabs.size(); i++) {
 		CtgTab tab = (CtgTab) tabs.get(i);
 		if (tab.doesTabContainNodeId(nodeId)) { return i; }
 	}
 	
 	// Tab not found, return -1
 	return -1;
 }


  /**
   * Method toDB.
   * @param action
   * @return boolean
   * @throws AustinException
   */
  public boolean toDB( int action) throws AustinException
  {
    // We have a workflow step view when m_wflStep is initialized
    if(null != m_wflStep) {
    	return toDB(action, true);
    }
    // Otherwise a regular ctg view call should be made
    return toDB(action, false);        
  }

  public boolean toDB( int action, boolean isWorkflowStepView) throws AustinException
  {
    // we can't add modify or perform any database activity if we have a system
    // view.
    if( m_iViewId == -2 )
    {
      return false;
    }

    if( 0 != action &&
        3 != action &&
        2 != action )
    {
      return false;
    }

    int iCmpId      = m_ctx.getCompanyId();
    int iContainerId = (isWorkflowStepView) ? m_iContainerId : m_container.getId();
    SessionBeanEnum iType = (isWorkflowStepView) ? SessionBeanEnum.WORKFLOW_STEP_ENUM : SessionBeanEnum.getEnumFromDbName(m_container.getType());
    // delete the specified view if we are in update mode. This is a shotgun approach. We wipe
    // all previous views before re-inserting the new data.
    if( Checks.isCtgViewIdValid(m_iViewId ))
    {
      GenSecCvdCtgViewDetailTable.delByViewIdSubView( m_ctx, iCmpId, m_iViewId, m_subView.getType().db, m_subView.getId() );
      GenSecCviCtgViewTable.delById( m_ctx, iCmpId, m_iViewId );
      m_ctx.getCtgViewMgr().cleanCacheForView( iType, iContainerId, m_iViewId);
    }
    else
    {
      GenSecCviCtgView cvi = GenSecCviCtgViewTable.getByName( m_ctx,
                                                              iCmpId,
                                                              iContainerId,
                                                              (isWorkflowStepView) ? SessionBeanEnum.WORKFLOW_STEP_ENUM.db : m_container.getTypeEnum().db,
                                                              m_sViewName );
      if( null != cvi )
      {
        m_iViewId = cvi.getViewId();
        GenSecCvdCtgViewDetailTable.delByViewIdSubView( m_ctx, iCmpId, m_iViewId, m_subView.getType().db, m_subView.getId() );
        GenSecCviCtgViewTable.delByName( m_ctx, iCmpId, iContainerId, (isWorkflowStepView) ? SessionBeanEnum.WORKFLOW_STEP_ENUM.db : m_container.getTypeEnum().db, m_sViewName );
        m_ctx.getCtgViewMgr().cleanCacheForView( iType, iContainerId, m_iViewId);
      }
      else
      {
        // if you don't have a valid id here you will
        // violate referential integrity GEN_SEC_CVD_CTG_VIEW_DETAIL
        // (GEN_SEC_CVI_CTG_VIEW)
        m_iViewId = GenSecCviCtgViewTable.getSequence( m_ctx );
      }
    }

    // then add our new information
    GenSecCviCtgView viewDb = new GenSecCviCtgView( iCmpId,
                                                    iContainerId,
                                                    (isWorkflowStepView) ? SessionBeanEnum.WORKFLOW_STEP_ENUM.db : m_container.getTypeEnum().db,
                                                    m_sViewName,
                                                    m_iViewId );
    GenSecCviCtgViewTable.insertAll(m_ctx, viewDb);

     // And now we add the attribute groups
     for (Iterator i = m_hmAttrGroupIdToHolder.entrySet().iterator(); i.hasNext();)
     {
        Map.Entry entry = ( Map.Entry ) i.next();
        AttrGroupHolder holder = ( AttrGroupHolder ) entry.getValue();

        char cValue = holder.getViewable();
        if( cValue != 'R' &&
              cValue != 'E' &&
              cValue != 'V')             
        {
          throw new AustinException( "CtgView.java: Invalid viewable value:" + cValue );
        }

        GenSecCvdCtgViewDetail cvdDb = new GenSecCvdCtgViewDetail( iCmpId,
                                                                   m_iViewId,
                                                                   holder.getAttrGroupId(),
                                                                   m_subView.getType().db,
                                                                   m_subView.getId(),
                                                                   cValue,
                                                                   holder.getOrder() );
        GenSecCvdCtgViewDetailTable.insert( m_ctx, cvdDb );

      }
      
      // If we save for a workflow step view we need to set its view ID
      if (isWorkflowStepView) {
    	  int iStepId = m_wflStep.getId();
    	  GenWflStdStepDef stepDb = GenWflStdStepDefTable.getById(m_ctx, iCmpId, iStepId);
    	  if(null == stepDb) {
    		  throw new AustinException("Database lookup failed for iStepId=" + iStepId);
    	  } else {
    		  // Change the view id
    		  stepDb.setViewId(m_iViewId);
    		  GenWflStdStepDefTable.updateViewId(m_ctx, stepDb);
    	  }
      }

      return true;
   }
   
  /**
   * get DB assigned id
   */
  public int getViewId() {
      return m_iViewId;
  }
   
  /**
   * get view name
   */
  public String getName() {
      return m_sViewName;
  }

  /**
   * get type, constant VIEW
   */
  public String getType() {
      return "View";
  }
    
  /**
   * get sub view
   */
  public CtgSubView getSubView() {
      return m_subView;
  }
  
  public IContainer getContainer() {
    return m_container;
  }
  
  /**
   * add a tab
   */
  public void addCtgTab( CtgTab tab ) throws AustinException{
       ArrayList tabs = getTabs();
       if (tabs == null) {
       	return;
       }

       if (this != tab.getCtgView()) {
       	return;
       }
       
       tabs.add(tab);
       
       // change the ordering
       reorderTabs();
  }

  /**
   * insert a tab
   */
  public void insertCtgTabAt(CtgTab tab, int index) throws AustinException {
       ArrayList tabs = getTabs();
       if (tabs == null) {
       	return;
       }

       if (this != tab.getCtgView()) {
       	return;
       }
       
       if( index < tabs.size() && index >= 0) 	{
       	tabs.add(index, tab);
       }
       else 
       { 
       	// add to the end of the arrayList
       	tabs.add(tab);
       }
       
       // change the ordering for all to this position
       reorderTabs();
  }
  
  
  
  /**
   * Marks the tab at the given index as deleted
   * @throws AustinException
   */
  public void removeCtgTabAt( int index)  throws AustinException {
      ArrayList tabs = getTabs();
      ArrayList deleteTabs = getDeleteTabs();
      
      if ( tabs == null || deleteTabs == null) { 
      	return;
      }
      
      if ( index < tabs.size()) {
      	CtgTab tab = (CtgTab) tabs.get(index);
      	tab.deleteTab();
      }
  }
  
  
    
  /**
   * get a tab by iTabId
   */
  public CtgTab getTabById( int iTabId) {
      int size = getTabsCount();
      for (int x =0; x < size; x++) {
          CtgTab tab = (CtgTab) getTabs().get(x);
          if (tab.getTabId() == iTabId) {
              return tab;
          }
      }
      return null;
  }

  /**
   * get a tab by tab_name
   */
  public CtgTab getTabByName( String tabName) {
      int size = getTabsCount();
      for (int x =0; x < size; x++) {
          CtgTab tab = (CtgTab) getTabs().get(x);
          if (tabName.equals(tab.getTabName())) {
              return tab;
          }
      }
      return null;
  }

  
  /**
   * reorder a tab order
   */
  public void reorderTabs() {
      int size = getTabsCount();
      for (int x =0; x < size; x++) {
          CtgTab tab = (CtgTab) getTabs().get(x);
          if( tab.getTabOrder() != x ) {
              tab.setTabOrder(x);
          }
      }
  }
  
  /**
   * get arraylist representation of tabs
   */
  public ArrayList getTabs() {
	   if( m_ctgTabs == null ) {
		   try {
		       m_ctgTabs =  CtgTab.getTabsByCtgViewContainer( m_ctx, this);
		   } catch( AustinException e) {	    
               logger.error(e);
               m_ctgTabs = new ArrayList();
		   }
	   }
	   
       return (m_ctgTabs);
  }

  /**
   * get arraylist representation of the tabs that are marked for deletion
   */
  public ArrayList getDeleteTabs() {
      return (m_deleteTabs);
  }
  
  /**
   * get number of tabs 
   */
  public int getTabsCount() {  
      return (getTabs()).size();
  }  
  
  
  /**
   * get whether or not to use tabs (indicated by one or more tabs)
   */
  public boolean isUseTabs() {  
      return (getTabs()).size() > 0;
  }
  
  
  /**
   * get whether a nodeId in a container displayed as tabular field
   */
  public boolean isTabular( INode node, int iTab) throws AustinException {
      CtgTab tab = (CtgTab) getTabs().get( iTab);
      ArrayList alRows = tab.getOrderedTabRow();
      for ( int i = 0; i< alRows.size(); i++) {
          CtgTabRow row = (CtgTabRow)  alRows.get( i);
          if( node.getId() == row.getNodeId()) {
              return row.getDisplayTabular();
          }
      }
      return false;
  }  


  /**
   * Method isPermissionAvailable.
   * 
   * return whether a use has any permissions to the attribute.
   * 
   * @param node
   * @return boolean
   */
  public boolean isPermissionAvailable( INode node)
  {
    return isPermissionAvailable( node.getId());
  }

  /**
   * Method isPermissionAvailable.
   * 
   * return whether a use has any permissions to the attribute.
   * 
   * @param iNodeId
   * @return boolean
   */
  public boolean isPermissionAvailable( int iNodeId)
  {
    return isPermissionAvailable( new ViewNodeHolder( iNodeId));
  }
  
  /**
   * Method isPermissionAvailable.
   * 
   * return whether a use has any permissions to the attribute.
   * 
   * @param node
   * @return boolean
   */
  protected boolean isPermissionAvailable( ViewNodeHolder node)
  {
    return ( null != getHmHolderToValue().get( node));
  }

  /**
   * Method isViewable.
   * @param iNodeId
   * @return boolean
   */
  public boolean isViewable( int iNodeId)
  {
    return isViewable( new ViewNodeHolder( iNodeId));
  }
  
  /**
   * Method isViewable.
   * @param node
   * @return boolean
   */
  protected boolean isViewable( ViewNodeHolder node)
  {
    return ( null != getHmHolderToValue().get( node));
  }

  /**
   * Method isEditable.
   * @param iNodeId
   * @return boolean
   */
  public boolean isEditable( int iNodeId)
  {
    return isEditable( new ViewNodeHolder( iNodeId));
  }
  
  /**
   * Method isEditable.
   * @param iNodeId
   * @param entry
   * @return boolean
   */
  public boolean isEditable( int iNodeId, IEntry entry)
  {
    return isEditable( new ViewNodeHolder( iNodeId), entry);
  }  

  /**
   * Method isEditable.
   * @param entry
   * @param node
   * @return boolean
   */
  public boolean isEditable( INode node, IEntry entry)
  {
    return isEditable( new ViewNodeHolder( node), entry);
  } 

  /**
   * Method isEditable.
   * @param node
   * @return boolean
   */
  public boolean isEditable( INode node)
  {
    return isEditable( node.getId());
  }

  /**
   * Method isEditable.
   * @param node
   * @return boolean
   */
  protected boolean isEditable( ViewNodeHolder node)
  {
    return isEditable( node, null);
  }




/**
 * Method isEditable.
 * @param node
 * @param entry
 * @return boolean
 */
protected boolean isEditable(ViewNodeHolder node, IEntry entry) {
	
	// Dependency check should only happen if we are in workflow step
	if(m_wflStep != null){
		try{
			// do not edit if the node is not in the workflow step
			INode iNode = node.getNode(m_ctx);
			
			if(null == iNode || iNode.isRoot() || !iNode.isGrouping()){
					return m_wflStep.isNodeIncluded(node.getNodeId());
			} else { 
				// If it is a Grouping node, it will need its children
				// to be included within the workflow step for editing
				ArrayList childrenNodes = iNode.getChildrenList();
				if(childrenNodes != null && childrenNodes.size() > 0) {
					return areAnyChildNodesIncluded(childrenNodes);
				}
			}
		} catch(AustinException e) {
			e.printStackTrace();
		}
	}  
	
	// A checked out attribute is not editable
	if(entry != null && entry.isAttributeCheckedOut(node.getNodeId()))
		return false;	
     
	ViewValueHolder value = (ViewValueHolder) getHmHolderToValue().get(node);
    return ((null != value) && (('E' == value.getViewable()) || ('R' == value.getViewable())));
}


/**
   * Method isRequired.
   * @param iNodeId
   * @return boolean
   */
  public boolean isRequired( int iNodeId)
  {
    return isRequired( new ViewNodeHolder( iNodeId));
  }
  
    /**
     * Method isRequired.
     * @param iNodeId
     * @param entry
     * @return boolean
     */
    public boolean isRequired( int iNodeId, IEntry entry)
    {
      return isRequired( new ViewNodeHolder( iNodeId), entry);
    }

  /**
   * Method isRequired.
   * @param node
   * @return boolean
   */
  public boolean isRequired( INode node, IEntry entry)
  {
    return isRequired( new ViewNodeHolder( node), entry);
  }  

  /**
   * Method isRequired.
   * @param node
   * @return boolean
   */
  public boolean isRequired( INode node)
  {
    return isRequired( node.getId());
  }

  /**
   * Method isRequired.
   * @param node
   * @return boolean
   */
  protected boolean isRequired( ViewNodeHolder node)
  {
    return isRequired( node, null);
  }

  /**
   * Method isRequired.
   * @param node
   * @param entry
   * @return boolean
   */
  protected boolean isRequired( ViewNodeHolder node, IEntry entry)
  {
	  // Dependency check should only happen if we are in workflow step
      if(m_wflStep != null){
          try{
              // not required if the node is not in the workflow step
              INode iNode = node.getNode(m_ctx);
              
              if(null == iNode || iNode.isRoot() || !iNode.isGrouping()){
                  return m_wflStep.isNodeIncluded(node.getNodeId());
              } else { 
                  // If it is a Grouping node, it will need its children
                  // to be included within the workflow step
                  ArrayList childrenNodes = iNode.getChildrenList();
                  if(childrenNodes != null && childrenNodes.size() > 0) {
                      return areAnyChildNodesIncluded(childrenNodes);
                  }
              }
          } catch(AustinException e) {
              e.printStackTrace();
          }
      }   
	  ViewValueHolder value = (ViewValueHolder) getHmHolderToValue().get( node);
      return (( null != value) && ( 'R' == value.getViewable()));
  }

    public boolean isNodeInView(int nodeId) {
        ViewValueHolder value = (ViewValueHolder) getHmHolderToValue().get( new ViewNodeHolder(nodeId));
        return (value != null);
    }
    
  private boolean areAnyChildNodesIncluded(ArrayList nodes){
      for(int i = 0; i < nodes.size(); i++){
          INode node = (INode)nodes.get(i);
          // If one of the children is included in the step
          // the parent should be enabled in the step
          ArrayList childNodes = node.getChildrenList();
          if (childNodes != null && childNodes.size() > 0) {
              boolean anyChildrenIncluded = areAnyChildNodesIncluded(childNodes);
              if(anyChildrenIncluded){
                  return true;
              }
          } 
          if(m_wflStep.isNodeIncluded(node.getId())){
            return true;
        }
      }
      return false;
  }
  
  /**
   * Method isSystemView.
   * @return boolean
   * checks to see whether this is the system view
   */
  public boolean isSystemView()
  {
    return ("[System Default]").equals(m_sViewName);
  }
      
    /**
     * isDefaultView.
     * @return
     * @throws AustinException
     */
    public boolean isDefaultView() throws AustinException {
        return m_ctx.getCtgViewMgr().isDefaultView( m_container, m_iViewId);
    }

  /**
   * Returns the map of node holders to value holders, building it when it is missing or empty.
   * @return HashMap
   */
  public HashMap getHmHolderToValue() {
      if ((null == m_hmHolderToValue) || (0 == m_hmHolderToValue.size())) {
          try {
              HashMap hmViewHolderCap = null;
 
              ICtgAccessPrv capFilter = null;
              if (null != m_container) {
                  if (m_container.isCollaborationArea()) {
                      ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(m_container);
                      capFilter = m_ctx.getCtgViewMgr().getCAPByCtgUser(ca.getSrcContainer());
                  } else {
                      capFilter = m_ctx.getCtgViewMgr().getCAPByCtgUser(m_container);
                  }
              }
              HashMap hmAttrGroupHolderCap = new HashMap();
              if (null != capFilter) {
                  hmAttrGroupHolderCap = capFilter.getHmAttrGroupHolder();
              }              
              // Full access CAP needs no filter
              if (null != capFilter && !(hmAttrGroupHolderCap instanceof CtgAccessPrv.FullHashMap)) {
                  hmViewHolderCap = buildHolderHashMapForCap(hmAttrGroupHolderCap);
              }

	          m_hmHolderToValue = buildHolderHashMapForView(hmViewHolderCap);
          } catch (AustinException e) {
              m_hmHolderToValue = new CtgAccessPrv.FullHashMap();
              logger.error(e);
          }
      }

      return (m_hmHolderToValue);
  }
  
  /**
   * invalidateAttributePermissions.<p>
   * This method is invoked explicitly when we know there has been a change to attribute permissions
   * so that the attribute permissions will be changed when CtgView.getHmHolderToValue is invoked
   */
  public void invalidateAttributePermissions() {
  	 m_hmHolderToValue = null;
  }
  
  /**
   * Sets the holder to value map.
   * @param hmHolderToValue The map to set
   */
  private void setHmHolderToValue(HashMap hmHolderToValue) {
    m_hmHolderToValue = hmHolderToValue;
  }

  /**
   * hm of AttrGroupIdToHolder
   */
  public HashMap getHmAttrGroupHolder() {
      return m_hmAttrGroupIdToHolder;
  }

  /**
   * lists of all attribute groups that are to be displayed.
   * This might be an empty list.
   */
  public int[] getListofAttrGroupIds() {
    return m_aAttrGroupIds;
  }

  /**
   * Method getListofAttrGroupIds.
   * @param cViewable
   * @return int[]
   */
  public int[] getListofAttrGroupIds( char cViewable) {
    int[] aAttrGroupIds;
    switch( cViewable )
    {
      case 'R':
      case 'E':
      case 'V':
           aAttrGroupIds = getMultiTypeListofAttrGroupIds( cViewable ).toArrayInt(); 
           break;

      default: aAttrGroupIds = m_aAttrGroupIds;
    }
    return aAttrGroupIds;
  }

  /**
   * Method getMultiTypeListofAttrGroupIds.
   * @param cViewable
   * @return MultiTypeList
   */
  public MultiTypeList getMultiTypeListofAttrGroupIds( char cViewable) 
  {
    MultiTypeList attrGroupIds = new MultiTypeList();

    switch( cViewable )
    {
      case 'R':
        if(null == m_requiredAttrGroupIds)
        {
          parseAttrGroupIds();
        }        
        attrGroupIds = m_requiredAttrGroupIds; 
        break;

       case 'E':
        if(null == m_editableAttrGroupIds)
        {
          parseAttrGroupIds();
        }        
        attrGroupIds = m_editableAttrGroupIds; 
        break;

       case 'V':
        if(null == m_viewableAttrGroupIds)
        {
          parseAttrGroupIds();
        }        
        attrGroupIds = m_viewableAttrGroupIds; 
        break;

       default: 
        if(null != m_aAttrGroupIds)
        {
          attrGroupIds = new MultiTypeList( m_aAttrGroupIds.length);
          for ( int i = 0; i < m_aAttrGroupIds.length; i++)
          {
            attrGroupIds.addInt( m_aAttrGroupIds[i]);
          }
        }
        break;
    }
      
    return attrGroupIds;
  }

  private void parseAttrGroupIds()
  {
    HashMap hmAttrGroupHolder = getHmAttrGroupHolder();
    m_requiredAttrGroupIds = new MultiTypeList();
    m_editableAttrGroupIds = new MultiTypeList();
    m_viewableAttrGroupIds = new MultiTypeList();
      
    if(null != hmAttrGroupHolder)
    {
      Iterator h = hmAttrGroupHolder.entrySet().iterator();
      while( h.hasNext() )
      {
        Map.Entry entry = ( Map.Entry) h.next();          
        AttrGroupHolder holder = ( AttrGroupHolder) entry.getValue();
        char cViewable = holder.getViewable();
        int attrGroupId = holder.getAttrGroupId();
        switch( cViewable )
        {
          case 'R':
           if(null == m_requiredAttrGroupIds)
            {
              m_requiredAttrGroupIds = new MultiTypeList();
            }  
            m_requiredAttrGroupIds.addInt( attrGroupId );
            break;

          case 'E':
            if(null == m_editableAttrGroupIds)
            {
              m_editableAttrGroupIds = new MultiTypeList();
            }  
            m_editableAttrGroupIds.addInt( attrGroupId );
            break;

          case 'V':
           if(null == m_viewableAttrGroupIds)
            {
              m_viewableAttrGroupIds = new MultiTypeList();
            }  
            m_viewableAttrGroupIds.addInt( attrGroupId );
            break;
        }
      }  
    } 
  }



/**
 * this will return a string that you can use for queries.
 * @return
 */
public String getAttributeIdQuery() {
	return( m_ctx.getCatalogMgr().getAttributeIdQueryForAttrGroupIds( getListofAttrGroupIds()));
}  	


/**
 * Method getLocalesSetForAttrGroupId.
 * @return Map
 */
public Map getLocalesSetForAttrGroupId() {
	if( m_hmLocalesSetForAttrGroupId == null ) {
	    // now we have to get information from the database based on what data we have in our arrays
	    m_hmLocalesSetForAttrGroupId = (new AttrGroupDataGatherer( m_ctx)).bulkGetLocalesByIds( m_aAttrGroupIds);
	}	
	return m_hmLocalesSetForAttrGroupId;
}

  /**
   * Method orderAttribsAsEntryNodes.
   * Filters and orders the given entry nodes according to this view.
   * @param alEntryNodes
   * @param iLevelType
   * @return List
   * @throws AustinException
   */
  public List orderAttribsAsEntryNodes( List alEntryNodes, int iLevelType)
          throws AustinException
  {
     // things are a lot faster since I create a set of ViewNodeHolders.  
	 // Each holder in the set will have the original EntryNode and also a nodeId and specId          
         
     ArrayList alNodeHolder =  new ArrayList( alEntryNodes.size());
     for ( int i = 0; i < alEntryNodes.size(); i++)          
     {
         EntryNode node = (EntryNode) alEntryNodes.get(i);
         alNodeHolder.add( new ViewNodeHolder( node));
     }
         
     orderAttribsAsNodeHolder( alNodeHolder, iLevelType);     
        
     // put the sorted holders back into a list of entry nodes
     ArrayList alNewEntryNodes = new ArrayList( alNodeHolder.size());
     for ( int i = 0; i < alNodeHolder.size(); i ++ )
     {
        ViewNodeHolder holder =  (ViewNodeHolder) alNodeHolder.get(i);
        alNewEntryNodes.add( holder.getOriginalObject());
     }
         
     return alNewEntryNodes;
  }

/**
 * Method orderAttribsAsNodes.
 * @param alNodes
 * @param iLevelType
 * @return List
 * @throws AustinException
 */
public List orderAttribsAsNodes(List alNodes, int iLevelType) throws AustinException {

    // things are a lot faster since I create a set of ViewNodeHolders.  Each holder in the set will have the original node and also a nodeId and specId          
    ArrayList alNodeHolder = new ArrayList(alNodes.size());
    for (int i = 0; i < alNodes.size(); i++) {
        INode node = (INode) alNodes.get(i);
        alNodeHolder.add(new ViewNodeHolder(node));
    }

    orderAttribsAsNodeHolder(alNodeHolder, iLevelType);

    ArrayList alNewNodes = new ArrayList(alNodeHolder.size());
    for (int i = 0; i < alNodeHolder.size(); i++) {
        ViewNodeHolder holder = (ViewNodeHolder) alNodeHolder.get(i);
        alNewNodes.add(holder.getOriginalObject());
    }

    return alNewNodes;
}
  

/**
 * Method orderAttribsAsEntryNodesForTab.
 * @param alEntryNodes
 * @param iTab
 * @return List
 * @throws AustinException
 */
public List orderAttribsAsEntryNodesForTab(List alEntryNodes, int iTab)
        throws AustinException {

    ArrayList alNewEntryNodes = new ArrayList();

    // when we are ordered for a set tab the nodes are always in 
    // order but they have to be filtered by permissions
    // Data for the optimization
    HashSet hsNodeIds = new HashSet();
    HashMap hmIdToEntryNode = new HashMap();

    for (int i = 0; i < alEntryNodes.size(); i++) {
        EntryNode entryNode = (EntryNode) alEntryNodes.get(i);
        INode node = entryNode.getNode();
        hsNodeIds.add("" + node.getId());
        hmIdToEntryNode.put("" + node.getId(), entryNode);
    }

    // now go through order those attributes that have permissions
    ArrayList tabs = getTabs();
    if (tabs.size() != 0) {
        CtgTab tab = (CtgTab) tabs.get(iTab);

        // now, filter out our nodes
        ArrayList alRows = tab.getOrderedTabRow();
        for (int i = 0; i < alRows.size(); i++) {
            CtgTabRow row = (CtgTabRow) alRows.get(i);
            int nodeId = row.getNodeId();

            // it has to be contained in the given nodes and have
            // permissions available.
            if (hsNodeIds.contains("" + nodeId)) {
                if (isPermissionAvailable(nodeId)) {
                    EntryNode eNode = (EntryNode) hmIdToEntryNode.get("" + nodeId);

                    // Make sure the spec node belongs to the spec of the entrynode
                    if (row.getSpecId() == eNode.getNode().getSpec().getId()) {
                        alNewEntryNodes.add(eNode);
                    }
                } else {
                    EntryNode eNode = (EntryNode) hmIdToEntryNode.get("" + nodeId);

                    ArrayList children = eNode.getChildrenIncludingMultiOccurrenceListedOut();
                    if (children != null && children.size() > 0) {
                        EntryNode child = (EntryNode) children.get(0);
                        child.getNode();
                    }
                }
            }
        }
    }

    return alNewEntryNodes;
}


/**
 * Method orderAttribsAsNodesForTab.
 * @param alNodes
 * @param iTab
 * @return List
 * @throws AustinException
 */
public List orderAttribsAsNodesForTab(List alNodes, int iTab) throws AustinException {

    ArrayList alNewNodes = new ArrayList();

    // when we are ordered for a set tab the nodes are always in 
    // order but they have to be filtered by permissions
    // Data for the optimization
    HashSet hsIds = new HashSet();
    HashMap hmIdToNode = new HashMap();

    for (int i = 0; i < alNodes.size(); i++) {
        INode node = (INode) alNodes.get(i);
        hsIds.add("" + node.getId());
        hmIdToNode.put("" + node.getId(), node);
    }

    // now go through order those attributes that have permissions
    ArrayList tabs = getTabs();
    if (tabs.size() != 0) {
        CtgTab tab = (CtgTab) tabs.get(iTab);

        // now, filter out our nodes
        ArrayList alRows = tab.getOrderedTabRow();
        for (int i = 0; i < alRows.size(); i++) {
            CtgTabRow row = (CtgTabRow) alRows.get(i);
            int nodeId = row.getNodeId();

            // it has to have permissions available and be contained in
            // the given nodes.
          if (isPermissionAvailable(nodeId) &&
                    hsIds.contains("" + nodeId)) {
                alNewNodes.add(hmIdToNode.get("" + nodeId));
            }
        }
    }

    return alNewNodes;
}

  /**
   * Method orderAttribsAsString.
   * @param entry
   * @param alNodeIdAsStrings
   * @param iLevelType
   * @return List
   * @throws AustinException
   */
  public List orderAttribsAsString( IEntry entry, List alNodeIdAsStrings, int iLevelType) throws AustinException
  {
     // things are a lot faster since I create a set of ViewNodeHolders.  
     // Each holder in the set will have the original node and also a nodeId and specId          
           
     ArrayList alNodeHolder =  new ArrayList( alNodeIdAsStrings.size());
     for ( int i = 0; i < alNodeIdAsStrings.size(); i++)          
     {
         String sNodeId = (String) alNodeIdAsStrings.get(i);
         Integer iNodeId = new Integer( sNodeId);
         INode node = entry.getNode( iNodeId.intValue());
         alNodeHolder.add( new ViewNodeHolder( node));
     }
   
    orderAttribsAsNodeHolder( alNodeHolder, iLevelType);     
      
    // let's take those sorted holders and put them back into a list of strings...
    ArrayList alNewNodes = new ArrayList( alNodeHolder.size());
    for ( int i = 0; i < alNodeHolder.size(); i ++ )
    {
      ViewNodeHolder holder =  (ViewNodeHolder) alNodeHolder.get(i);
      alNewNodes.add( "" + holder.getNodeId());
    }
         
     return alNewNodes;
  }

  /**
   * Method orderAttribsAsNodeHolder.
   * @param alNodeHolders
   * @param iLevelType
   * @return List
   * @throws AustinException
   */
  public List orderAttribsAsNodeHolder( List alNodeHolders, int iLevelType)
               throws AustinException
  {
    // drop holders without permission, of another level type, or hidden.
    for (Iterator i = alNodeHolders.iterator(); i.hasNext();) 
    { 
      ViewNodeHolder holder = (ViewNodeHolder) i.next();    
      if (!isPermissionAvailable(holder)
              || ( (holder.getLevelType() & iLevelType) == 0 )
              || (holder.getNode(m_ctx).isHidden()))
      {
        i.remove();
      }
    }
        
    // sort the holders based on the view
    Collections.sort( alNodeHolders, new ViewComparator( m_ctx, m_container, getHmHolderToValue()));

    return alNodeHolders;   
  }


  /**
   * Returns the tabs where this attribute is displayed.
   * @param nodeId
   * @return List
   */
  public List getTabsForNodeId(int nodeId) {
      List al = new ArrayList();
      Iterator it = getTabs().iterator();
      while (it.hasNext()) {
          CtgTab tab = (CtgTab) it.next();
          if (tab.doesTabContainNodeId(nodeId)) {
              al.add(tab);
          }
      }
      
      return al;
  }


  /**
   * Returns the first tab where this attribute is displayed.
   * @param nodeId
   * @return CtgTab
   */
  public CtgTab getTabForNodeId(int nodeId) {

      List al = getTabsForNodeId(nodeId);
      if (al != null && al.size() > 0) {
          return (CtgTab) al.get(0);
      }

      return null;
  }

    public ArrayList getNodesInView() {
        ArrayList al = new ArrayList();
        Iterator it = getHmHolderToValue().keySet().iterator();
        while (it.hasNext()) {
            ViewNodeHolder holder = (ViewNodeHolder)it.next();
            if (!isPermissionAvailable(holder) || ( holder.getLevelType() == 1 ) || (holder.getNode(m_ctx).isHidden())) {
                continue;
            } 
            al.add(holder);
        }
        return al;
    }
  
  /**
   * Method getAttribPaths.
   * @return String[]
   */
  public String[] getAttribPaths()
  {
    buildAttribPaths(-1);
    return m_aAttrPaths;
  }

  /**
   * Method getAttribPathsForTab.
   * @return String[]
   */
  public String[] getAttribPathsForTab( int iTab)
  {
    buildAttribPaths( iTab);
    return m_aAttrPaths;
  }

  /**
   * Method getLocAttribPathsForTab.
   * @return String[]
   */
  public String[] getLocAttribPathsForTab( int iTab)
  {
      buildAttribPaths( iTab);
      return m_aLocalizedAttrPaths;
  }  

  
  /**
   * Method getAttribIds.
   * @return int[]
   */
  public int[] getAttribIds()
  {
    buildAttribPaths( -1);
    return m_aAttrIds;
  }

  /**
   * Method getCatSpecAttribPaths.
   * @return String[]
   * @throws AustinException
   */
  public String[] getCatSpecAttribPaths() throws AustinException
  {
    buildCatSpecAttribPaths();    
    return m_aCatSpecAttrPaths;
  }

  /**
   * Method getCatSpecAttribIds.
   * @return int[]
   * @throws AustinException
   */
  public int[] getCatSpecAttribIds() throws AustinException
  {
    buildCatSpecAttribPaths();
    return m_aCatSpecAttrIds;
  }

  /**
   * Method getCatSpecs.
   * @return Set
   * @throws AustinException
   */
  public Set getCatSpecs() throws AustinException
  {
    buildCatSpecAttribPaths();
    return m_hsCatSpecs;
  }

  /**
   * Method buildCatSpecAttribPaths.
   */
  private void buildCatSpecAttribPaths()
  {
    // Initialize our variables
    String[] aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    int[] aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
    HashSet hsCatSpecs = new HashSet();

    try
    {
      // first collect the secondary attribute nodes.
      List alNodes = new ArrayList();
      ArrayList secondaryNodeIds = m_container.getSecondaryAttributeIds();
      HashSet hsCsaNodeIds = new HashSet();
      for (Iterator i = secondaryNodeIds.iterator(); i.hasNext();) {
          String id = (String) i.next();
          hsCsaNodeIds.add(id);
      }
      for (Iterator it = getHmHolderToValue().keySet().iterator(); it.hasNext();)
      {
          ViewNodeHolder holder = (ViewNodeHolder) it.next();
          if (hsCsaNodeIds.contains(holder.getNodeId() + "")) {
              alNodes.add(holder.getNode(m_ctx));
          }
      }

       // we have gone through our list of attributes, now order them
       alNodes = orderAttribsAsNodes( alNodes, 2);

       int iSize = alNodes.size();
       aAttrPaths = new String[ iSize];
       aAttrIds = new int[ iSize];

       // create a ordered list of attrpaths
       for ( int i = 0; i< iSize; i++)
       {
         INode node = (INode)alNodes.get( i);
         aAttrPaths[ i] = node.getPath();
         aAttrIds[ i] = node.getId();
         hsCatSpecs.add(node.getSpec());
       }
    }
    catch( AustinException e)
    {
      // by default we assign based on what was assigned on the top
    }

    // fall back to empty arrays
    if( null == aAttrPaths )
    {
      aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
      aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
    }

    m_aCatSpecAttrPaths = aAttrPaths;
    m_aCatSpecAttrIds = aAttrIds;
    m_hsCatSpecs = hsCatSpecs;
  }

  /**
   * Method buildAttribPaths.
   * @param iTab the tab index, or -1 for all attributes
   */
  private void buildAttribPaths( int iTab)
  {
    // Initialize our variables
    String[] aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    String[] loc_aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    int[] aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;

    try
    {
      List alNodes = new ArrayList();
      if (!isSystemView()) {
          // have to write this in terms of nodes, no entrynodes
          List alHolders = new ArrayList(getHmHolderToValue().keySet());
          if (iTab == -1) {
              alHolders = orderAttribsAsNodeHolder(alHolders, 2);
              alNodes = new ArrayList(alHolders.size());
              for (int i = 0; i < alHolders.size(); i++) {
                  ViewNodeHolder holder = (ViewNodeHolder) alHolders.get(i);
                  INode node = holder.getNode(m_ctx);
                  boolean bCheckLocale = (m_bRestrictLocales) ? node.bDisplayNodeForLocale(m_ctx, m_validLocaleSet) : true;
                  if (null != node && bCheckLocale) 
                  {
                      alNodes.add(node);
                  }
              }
          } else {
              alNodes = new ArrayList(alHolders.size());
              for (int i = 0; i < alHolders.size(); i++) {
                  INode nod = ((ViewNodeHolder) alHolders.get(i)).getNode(m_ctx);
                  if (!nod.isLocalized()) {
                      alNodes.add(nod);
                  }
              }
              alNodes = orderAttribsAsNodesForTab(alNodes, iTab);
          }
      } else {
          ISpec spc = m_container.getSpec();
          ArrayList alIgnoringLocaleRestrictionNodes = spc != null ? 
                                                       spc.getOrderedAttributeNodeList()
                                                       : new ArrayList();
                                                             
          // only add nodes if the locale is correct
          alNodes = new ArrayList( alIgnoringLocaleRestrictionNodes.size());
          for( int i = 0; i< alIgnoringLocaleRestrictionNodes.size(); i++)
          {
            INode node = (INode) alIgnoringLocaleRestrictionNodes.get( i);
            boolean bCheckLocale = (m_bRestrictLocales) ? node.bDisplayNodeForLocale(m_ctx, m_validLocaleSet) : true;
            if( bCheckLocale )
            {
              alNodes.add( node);
            }
          }

          alNodes = orderAttribsAsNodes( alNodes, 2);
      }

      int iSize = alNodes.size();
      aAttrPaths = new String[ iSize];
      loc_aAttrPaths = new String[ iSize];
      aAttrIds = new int[ iSize];

      // create a ordered list of attrpaths
      for ( int i = 0; i< alNodes.size(); i++)
      {
        INode node = (INode)alNodes.get( i);
        aAttrPaths[ i] = node.getPath();
        aAttrIds[ i] = node.getId();
        loc_aAttrPaths[ i] = node.getLocalizedPath(m_ctx);
      }       
    }
    catch( AustinException e)
    {
        e.printStackTrace();
    }

    // fall back to empty arrays
    if( null == aAttrPaths )
    {
      aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
      aAttrIds = Const.JAVA_LANG_INT_EMPTY_ARRAY;
    }
    // Do checks in the loc array
    if( null == loc_aAttrPaths )
    {
      loc_aAttrPaths = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
    }

    m_aAttrPaths = aAttrPaths;
    m_aLocalizedAttrPaths = loc_aAttrPaths;
    
    m_aAttrIds = aAttrIds;
  }

    /**
     * Helper function to used by the view ordering algorithms.
     */
  public static class ViewComparator implements Comparator
  {
     HashMap m_hmHolderToValue;
     AustinContext m_ctx;
     int m_iContainerSpecId;
    
     public ViewComparator(AustinContext ctx, IContainer container, HashMap hmHolderToValue) throws AustinException
     {
         m_hmHolderToValue = hmHolderToValue;
         m_ctx = ctx;
         m_iContainerSpecId = container.getSpecId();
     }

     public int compare(Object o1, Object o2)
     {
         ViewNodeHolder h1 = (ViewNodeHolder)o1;
         ViewNodeHolder h2 = (ViewNodeHolder)o2;
     
         ViewValueHolder v1 = (ViewValueHolder)m_hmHolderToValue.get(h1);
         ViewValueHolder v2 = (ViewValueHolder)m_hmHolderToValue.get(h2);
     
         // make sure that our primary key comes first
         if(h1.getNode(m_ctx).isPrimaryKey() && (!h2.getNode(m_ctx).isPrimaryKey()))
         {
             return -1;
         }

         if((!h1.getNode(m_ctx).isPrimaryKey()) && h2.getNode(m_ctx).isPrimaryKey())
         {
             return 1;
         }


         // if both have an explicit order, compare by it
         if(-1 != v1.getOrder() && -1 != v2.getOrder())
         {
             return v1.getOrder() - v2.getOrder();
         }
     
         if(h1.getSpecId() == h2.getSpecId())
         {        
             // if they are both from the same spec.. then use the implicit order in the spec.
             return h1.getImplicitOrder(m_ctx) - h2.getImplicitOrder(m_ctx);
         }
         else
         {
             // is this the container's spec?? if so that should come first...
             if ( h1.getSpecId() == m_iContainerSpecId ) 
             {
                 return -1;
             } 
             else if ( h2.getSpecId() == m_iContainerSpecId ) 
             {
                 return 1;
             } 
             else 
             {
                 return h1.getSpecId() - h2.getSpecId();
             }
         }
     }
  }
        
     /**
     * Method buildHolderHashMapForView.
     * @return HashMap of ViewNodeHolder keys to ViewValueHolder values, build by joining
      * attribute group definitions referenced by view and the actual list of nodes from these
      * definitions.
     */
    private HashMap buildHolderHashMapForView( Map hmViewHolderCap )
    {
        String this_function = "CtgView::buildHolderHashMapForView";
        m_ctx.getPerfLog().beginIteration(this_function);

        HashMap hmViewHolder = buildHolderHashMapForWflStep();
		if (m_iViewId == -2) {
            return buildHolderHashMapForSystemView(hmViewHolder, hmViewHolderCap);
        } else {
            String query;
            if (m_subView.getType() == CatalogViewEnum.ITEM_RICH_SEARCH_ENUM || m_subView.getType() == CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM) {
                query = SQLConstJava.ctgViewBuildHolderHashMapForSearchView(m_iViewId);
            } else {
                query = "" + 
                SQLConstJava.ctgViewBuildHolderHashMapForView(m_iViewId, m_subView.getType().db, m_subView.getId());
            }

            IQuery q = new Query(m_ctx, query, null);
            q.setErrMsg("Failed to execute query");
            try {
                q.execute(new AbstractRsProcessor() {
                    private int nodeOrder = hmViewHolder.size();
                    int curSpecId = -1;
                    ISpec curSpec = null;

                    public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {

                        int specId = rs.getInt(1);
                        int nodeId = rs.getInt(2);
                        char cViewable = rs.getString(3).charAt(0);
                        int attrGroupId = rs.getInt(4);

                        INode nod = null;
                        try {
                            ISpec spc = curSpec;
                            if (specId != curSpecId) {
                                curSpecId = specId;
                                spc = m_ctx.getCatalogMgr().getSpecById(specId);
                                curSpec = spc;
                            }
                            if (spc == null) {
                                return null;
                            }
                            nod = spc.getINode(nodeId);
                        } catch (AustinException e) {
                            e.printStackTrace();
                        }
                        if (nod == null) {
                            return null;
                        }                            

                        if (nod.isLocaleNode()) {
                            Set restrictedLocales = (Set) getLocalesSetForAttrGroupId().get(attrGroupId + "");
                            // if locale restricted, get out of here if we don't support this locale
                            if (restrictedLocales != null && !restrictedLocales.contains(nod.getLocale())) {
                                return null;
                            }
                        }
                        ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);
                        ViewValueHolder newValue = (ViewValueHolder) hmViewHolder.get(nodeHolder);
                        if (newValue != null && 'V' == cViewable && 'E' == newValue.getViewable()) {
                            newValue.setOrder(nodeOrder);
                        } else {
                            newValue = new ViewValueHolder(nodeOrder, cViewable);
                        }
                        // Additional security check if any cap filter supplied based on: View permissions and CAP permissions
                        if (hmViewHolderCap != null) {
                            ViewValueHolder capValue = (ViewValueHolder) hmViewHolderCap.get(nodeHolder);
                            if (capValue == null) {
                                return null;
                            }
                            if ('V' == capValue.getViewable() && 'E' == newValue.getViewable()) {
                                newValue = new ViewValueHolder(nodeOrder, 'V');
                            }
                        }
                        hmViewHolder.put(nodeHolder, newValue);

                        nodeOrder++;

                        return null;
                    }
                });
            } catch (AustinException e) {
                logger.error(e);
                e.printStackTrace();
            }
        }
		
		m_ctx.getPerfLog().endIteration(this_function);

		return (hmViewHolder);
    }

    /**
     * buildHolderHashMapForCap.
     * @param hmAttrGroupHolderCap - capFilter
     * @return hmViewHolder in ViewNodeHolder, ViewValueHolder format representing data based on cap
     */
    private HashMap buildHolderHashMapForCap(HashMap hmAttrGroupHolderCap) {
       String this_function = "CtgViewMgr::buildHolderHashMapForCap";
       m_ctx.getPerfLog().beginIteration(this_function);

       Set hsAttrGroupIds = hmAttrGroupHolderCap.keySet();
       String sAttrGroupsIds = StringUtils.getCommaSeperatedList(hsAttrGroupIds);
       Map hmAttrGroupIdSpecNodeSet = (new AttrGroupDataGatherer( m_ctx)).getSpecNodeIdHashMapForIds(sAttrGroupsIds, Const.MAX_VERSION);
       
       int curSpecId = -1;
       ISpec curSpec = null;

       HashMap hmViewHolder = new HashMap();
       Iterator hmIterator = hmAttrGroupIdSpecNodeSet.entrySet().iterator();
       while (hmIterator.hasNext()) {
           Map.Entry entry = (Map.Entry)hmIterator.next();           
           String sAttrGroupId = (String)entry.getKey();
           Set specNodeIdSet = (Set)entry.getValue();
           
           AttrGroupHolder agh = (AttrGroupHolder)hmAttrGroupHolderCap.get(sAttrGroupId);
           if (agh == null) {
               continue;
           }
           
           char cViewable = agh.getViewable();
           
           Iterator setIterator = specNodeIdSet.iterator();
           while (setIterator.hasNext()) {
               SpecNodeId specNodeId = (SpecNodeId)setIterator.next();
               
               int specId = specNodeId.getSpecId();
               int nodeId = specNodeId.getNodeId();
                               
               INode nod = null;
               try {
                   ISpec spc = curSpec;
                   if (specId != curSpecId) {
                       curSpecId = specId;
                       spc = m_ctx.getCatalogMgr().getSpecById(specId);
                       curSpec = spc;
                   } 
                   if (spc == null) {
                       continue;
                   }
                   nod = spc.getINode(nodeId);
               } catch (AustinException e) {
                   e.printStackTrace();
               }
               if (nod == null) {
                   continue;
               }    
               
               ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);
               ViewValueHolder origValue = (ViewValueHolder)hmViewHolder.get(nodeHolder);     
               // An existing editable value is kept over a viewable one
               ViewValueHolder newValue = new ViewValueHolder(cViewable);
               if (origValue != null && 'V' == cViewable && 'E' == origValue.getViewable()) {
                   newValue = origValue;
               }                   
               hmViewHolder.put(nodeHolder, newValue);
           }
           
       }

       m_ctx.getPerfLog().endIteration(this_function);

       return hmViewHolder;
   }

    /**
     * buildHolderHashMapForWflStep -- returns an empty hashmap that the view builders populate.
     * @return hmViewHolder in ViewNodeHolder, ViewValueHolder format
     */
    private HashMap buildHolderHashMapForWflStep() {
    	HashMap hmViewHolder = new HashMap();
    	return hmViewHolder;
    }

    /**
     * <code>buildHolderHashMapForSystemView</code>
     *
     * Builds the holder hash map for the system view.
     *
     * @param hmViewHolder -
     * @param hmViewHolderCap -
     * @return <code>HashMap</code>
     */
    private HashMap buildHolderHashMapForSystemView(HashMap hmViewHolder, Map hmViewHolderCap) {
        // The most restrictive combination is used: the capFilter and this system view are combined
        String this_function = "CtgView::buildHolderHashMapForSystemView";
        m_ctx.getPerfLog().beginIteration(this_function);

        int attrGroupId = Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
        ArrayList alAttrGroupIds = new ArrayList();
        attrGroupId = m_container.getDefaultCoreAttributeGroupId();
        if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
            alAttrGroupIds.add(attrGroupId+"");
        }
        attrGroupId = m_container.getUserDefinedCoreAttributeGroupId();
        if (attrGroupId != Checks.ATTR_GROUP_ID_DEFAULT_VALUE) {
            alAttrGroupIds.add(attrGroupId+"");
        }

        // to work properly the default and user defined attribute groups have to exist
        if (alAttrGroupIds.size() > 0) {
            String query = "" + 
            SQLConstJava.ctgViewBuildHolderHashMapForWflStep(alAttrGroupIds);

            IQuery q = new Query(m_ctx, query, null);
            q.setErrMsg("Failed to execute query");
            try {
                q.execute(new AbstractRsProcessor() {
                    private int nodeOrder = hmViewHolder.size();
                    int curSpecId = -1;
                    ISpec curSpec = null;

                    public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
                        int specId = rs.getInt(1);
                        int nodeId = rs.getInt(2);
                        int attrGroupId = rs.getInt(3);

                        ISpec spc = null;
                        INode nod = null;
                        try {
                            spc = curSpec;
                            if (specId != curSpecId) {
                                curSpecId = specId;
                                spc = m_ctx.getCatalogMgr().getSpecById(specId);
                                curSpec = spc;
                            } 
                            if (spc == null) {
                                return null;
                            }                                
                            nod = spc.getINode(nodeId);
                        } catch (AustinException e) {
                            e.printStackTrace();
                            logger.error(e);
                        }
                        if (nod == null) {
                            return null;
                        }    

                        if (nod.isLocaleNode()) {
                            Set restrictedLocales = (Set) getLocalesSetForAttrGroupId().get(attrGroupId + "");
                            if (restrictedLocales != null && !restrictedLocales.contains(nod.getLocale())) {
                                return null;
                            }
                        }

                        ViewNodeHolder nodeHolder = new ViewNodeHolder(nod);
                        ViewValueHolder newValue = new ViewValueHolder('E');
                        if (hmViewHolderCap != null) {
                            ViewValueHolder capValue = (ViewValueHolder) hmViewHolderCap.get(nodeHolder);
                            if (capValue == null) {
                                return null;
                            }
                            newValue = new ViewValueHolder(capValue.getViewable());
                        }
                        hmViewHolder.put(nodeHolder, newValue);
                        return null;
                    }
                });
            } catch (AustinException e) {
                e.printStackTrace();
                logger.error(e);
            }
        } 
        m_ctx.getPerfLog().endIteration(this_function);

        return hmViewHolder;
    }

    public String toString()
  {
    return new StringBuffer( "ctgview '" )
      .append( m_sViewName )
      .append( "' (type=" )
      .append( m_subView )
      .append( ", id=" )
      .append( m_iViewId )
      .append( ")" )
      .toString();
  }

  public String toFullString()
  {   
    StringBuffer sbRes = new StringBuffer( 1000);
    sbRes.append( "CtgView [\n" );
    sbRes.append( "  m_iViewId [" + m_iViewId + "]\n" );
    sbRes.append( "  m_sViewName [" + m_sViewName + "]\n" );
    sbRes.append( "  m_hmAttrGroupIdToHolder [" + getHmAttrGroupHolder() + "]\n" );
    sbRes.append( "  m_subView [" + m_subView + "]\n" );
    if (m_ctgTabs != null) {
	    sbRes.append( "  m_ctgTabs.size() [" + getTabsCount() + "]\n" );
    }
    sbRes.append( "  m_aAttrPaths [");
    if( null == m_aAttrPaths )
    {
      sbRes.append( "null");
    }
    else
    {
      for( int i = 0; i < m_aAttrPaths.length; i ++ )
      {
        if( 0 != i )
        {
          sbRes.append( ", ");  
        }
        sbRes.append( m_aAttrPaths[i] + "(" + m_aAttrIds[i] + ")");
      }
    }

    sbRes.append( "]\n]");
    return sbRes.toString();
  }

 
  
  
  static private HashMap s_hmSelectionIdToRolePrivMap = null;
  static private HashMap s_hmSelectionIdToContainerInfo = null;

  public static synchronized void clearSelectionACGCache()
  {
    if (null != s_hmSelectionIdToRolePrivMap)
    {
      s_hmSelectionIdToRolePrivMap = null;
    }
  }

  private static synchronized HashMap getSelectionACGCacheContainerInfo(AustinContext ctx) throws AustinException
  {
    if (null == s_hmSelectionIdToContainerInfo || null == s_hmSelectionIdToRolePrivMap)
    {
      buildSelectionsACGCache(ctx);
    } 
    return s_hmSelectionIdToContainerInfo;
  }

  public static synchronized HashMap getSelectionACGCache(AustinContext ctx) throws AustinException
  {
    if (null == s_hmSelectionIdToRolePrivMap || null == s_hmSelectionIdToContainerInfo)
    {
      buildSelectionsACGCache(ctx);
    } 
    return s_hmSelectionIdToRolePrivMap;
  }
  
  
  
    // makes a fresh snapshot of a combined ACG cache (for permutations of object action's, selections, and roles)
  public static synchronized void rebuildSelectionsACGCache(AustinContext ctx)
  {
    buildSelectionsACGCache(ctx);
  }

 // returns a hashmap of selection id's to a hashmap of role_id to privilege map
  public static HashMap buildSelectionsACGCache(AustinContext ctx) throws AustinException
  {
    ArrayList actionList = ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.SelectionMembers);

	IQuery q = QueryExec.selAcgCacheQ(ctx, ctx.getCompanyId(), Const.MAX_VERSION, 
			SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
			SelectionTypeEnum.STATICSELECTION_ENUM.db, ctx.getCompanyId());
	IRsProcessor processor = new IRsProcessor() {
	
		public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
                    
	        int len = actionList.size();
	        Integer[] actions = new Integer[len];
	        for (int i = 0; i < len; i++) {
	            actions[i] = (Integer) actionList.get(i);
	        }
		    
	        ISecurityContext secCtx = ctx.getSecurityContext();
	        // Scan the rows and cache, per selection, the privilege map of each role
	        // together with the selection's container info.
	        int curSelId = -1;
	        int ctgId = -1;
	        int ctrId = -1;
	        Map hmRoleIdToPrivilegeMap = null;
	        HashMap selRolePrivMap = new HashMap();
	        HashMap selContainerInfo = new HashMap();
	        
	        while (rs.next()) {
	        	int selId = rs.getInt(1);
	        	int roleId = rs.getInt(2);
	
	        	if (selId != curSelId) {
	                if (curSelId != -1) {
	                    processSelection(curSelId, ctgId, ctrId, hmRoleIdToPrivilegeMap, selRolePrivMap, selContainerInfo);
	                }
	                hmRoleIdToPrivilegeMap = new HashMap();
	                curSelId = selId;
	                ctgId = rs.getInt(4);
	                ctrId = rs.getInt(5);
	            }
	        	
	            HashMap hmPrivMap = new HashMap();
	        	String access = rs.getString(3);
	            for (int i = 0; i < len; i++) {
	                 Integer oacId = actions[i];
                     boolean hasAccessToObjectAction;
                     if (access != null) {
                         hasAccessToObjectAction = secCtx.hasAccessToObjectAction(access, oacId.intValue());
                     } else {
                         hasAccessToObjectAction = false;
                     }
	                 hmPrivMap.put(oacId, hasAccessToObjectAction ? Boolean.TRUE : Boolean.FALSE);
	            }
	            hmRoleIdToPrivilegeMap.put(new Integer(roleId), hmPrivMap);
	        }
	        if (curSelId != -1) {
                processSelection(curSelId, ctgId, ctrId, hmRoleIdToPrivilegeMap, selRolePrivMap, selContainerInfo);
            }
	    
	        s_hmSelectionIdToRolePrivMap = selRolePrivMap;
	        s_hmSelectionIdToContainerInfo = selContainerInfo;
			return null;
		}
		
		private void processSelection(int selId, int ctgId, int ctrId, Map hmRoleIdToPrivilegeMap, Map selRolePrivMap, Map selContainerInfo) {
			Integer selIdObj = new Integer(selId);
	        selRolePrivMap.put(selIdObj, hmRoleIdToPrivilegeMap);
	        selContainerInfo.put(selIdObj, new SelectionContainerInfo(ctgId, ctrId));
		}	    		
	};
	q.execute(processor);
    
    return s_hmSelectionIdToRolePrivMap;
  }  

  /**
   * Method doesEntryHaveAccess.  This function identifies whether ctgUser can access entry object action - view or edit. 
   * @param ctx
   * @param entry
   * @param objectActionId - obj action coming from ObjectAction class
   * @return
   * @throws AustinException
   */
  public static boolean doesEntryHaveAccess(AustinContext ctx, IEntry entry, int objectActionId) throws AustinException {
      // get entry id
      int entryId = entry.getId();
      
      // get version id
      int versionId = entry.getVersionId();
      
      // determine whether is item or category
      boolean isItem = (entry.getEntryType() == EntryTypeEnum.ITEM_ENUM);

      // determine containerId based on itemtype
      int containerId = entry.getContainer().getId(); 
      
      // determine whether it is a collaboration area
      boolean isColArea = entry.getContainer().isCollaborationArea();
      
      // if collaboration area then user has implicit read/edit access
      if (isColArea) { return true; }

      return doesEntryHaveAccess(ctx, entryId, objectActionId, versionId, isItem, containerId);
  }

  /**
   * doesEntryHaveAccess.
   * 
   * Identifies whether user has access to entry obj action - view or edit, depending on the type of entry and container. 
   *  
   * @param ctx
   * @param entryId
   * @param objectActionId
   * @param versionId
   * @param isItem
   * @param containerId
   * @return boolean
   * @throws AustinException
   */
  public static boolean doesEntryHaveAccess(AustinContext ctx, int entryId, int objectActionId, int versionId, boolean isItem, int containerId) throws AustinException {

      HashMap privs = null;
      if (isItem) {
          // must check whether it is collaboration area for entry in item table.
          String[][] res = QueryExec.isCtgCollaborationArea(ctx, containerId);
          if (null != res && res.length > 0 && StringUtils.checkInt(res[0][0], -1) == 1) {
              // return all true here. this is collaboration area after all!
              return true;
          }

          privs = CtgView.entryAccessPrivileges(ctx, containerId, Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, isItem, entryId, versionId);
      }
      else {
          // must check whether it is collaboration area for entry in item category table.
          String[][] res = QueryExec.isCtrCollaborationArea(ctx, containerId);
          if (null != res && res.length > 0 && StringUtils.checkInt(res[0][0], -1) == 1) {
              // return all true here, this is a collaboration area after all!
              return true;
          }
          privs = CtgView.entryAccessPrivileges(ctx, Checks.CATALOG_ID_DEFAULT_VALUE, containerId, isItem, entryId, versionId);
      }
      Boolean bol = (Boolean) privs.get(new Integer(objectActionId));
      if (null == bol) {
          bol = Boolean.FALSE;
      }
      return bol.booleanValue();
  }

    /**
     * entryAccessPrivilegesForCategoryRecursive - find out if a user has access to a category (and its parents)
     * @param ctx
     * @param entryId
     * @param versionId
     * @return
     * @throws AustinException
     */
    public static HashMap entryAccessPrivilegesForCategoryRecursive(AustinContext ctx, int ctgId, int ctrId, int entryId, int versionId) throws AustinException {
        List selectionIds = Category.getBasicSelectionIdListForCategoriesRecursive(ctx, entryId, ctrId);
        return entryAccessPrivileges(ctx, ctgId, ctrId, selectionIds);
    }
  
    /**
   * entryAccessPrivileges - privileges of the current user for an item or category entry.
   * @param ctx
   * @param ctgId
   * @param ctrId
   * @param isItem
   * @param entryId
   * @param versionId
   * @return
   * @throws AustinException
   */
    public static HashMap entryAccessPrivileges(AustinContext ctx, int ctgId, int ctrId, boolean isItem, int entryId, int versionId) throws AustinException {

        List selectionIds;
        if (isItem) {
            selectionIds = Item.getBasicSelectionIdListForItems(ctx, entryId, versionId);
        } else {
            selectionIds = Category.getBasicSelectionIdListForCategories(ctx, entryId);
        }
        return entryAccessPrivileges(ctx, ctgId, ctrId, selectionIds);
    }
    
  /**
   * <code>entryAccessPrivileges</code>
   *
   * Identifies whether user has access to entry obj actions via the selections the entry belongs to,
   * using the selection and role privilege cache.
   *
   * @param ctx - Austin Context
   * @param ctgId - catalog id
   * @param ctrId - category tree id
   * @param selection_ids - selection ids of the entry
   * @return <code>HashMap</code> - hash map of object action ids to access
   * @throws AustinException
   */
  public static HashMap entryAccessPrivileges(AustinContext ctx, int ctgId, int ctrId, List selection_ids) throws AustinException {
      HashMap hmObjectActionToBoolean = new HashMap();
      ArrayList al_object_action_ids = ObjectTypeInfo.getObjectActionsForObjectType(ObjectTypeInfo.SelectionMembers);
      int al_object_action_ids_size = al_object_action_ids.size();

      // Default privilege set when process either finds no selections or encounters admins or does not get any privs for this entry
      Boolean defaultPriv = ctx.getSecurityContext().isAdmin() ? Boolean.TRUE : Boolean.FALSE;
      for (int j = 0; j < al_object_action_ids_size; j++) {
          Integer objectActionId = (Integer) al_object_action_ids.get(j);
          hmObjectActionToBoolean.put(objectActionId, defaultPriv);
      }
      if (null == selection_ids || selection_ids.size() == 0 || ctx.getSecurityContext().isAdmin()) {
          return hmObjectActionToBoolean;
      }

      // Determine user's roles and organize them into a set for quick scanning
      int user_id = ctx.getSecurityContext().getUserId();
      GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, ctx.getCompanyId());
      Set userRoles = new HashSet();
      for (int i = 0; i < roles.length; i++) {
          userRoles.add(new Integer(roles[i].getRoleId()));
      }

      // Iterate the selection ids that this entry belongs to
      Iterator selection_id_iterator = selection_ids.iterator();
      while (selection_id_iterator.hasNext()) {
          Integer selection_id = (Integer) selection_id_iterator.next();
          HashMap hmRoleIdToPrivilegeMap = (HashMap) getSelectionACGCache(ctx).get(selection_id);
          SelectionContainerInfo containerInfo = (SelectionContainerInfo) getSelectionACGCacheContainerInfo(ctx).get(selection_id);
          if ((null != hmRoleIdToPrivilegeMap) && (hmRoleIdToPrivilegeMap.size() != 0) && (null != containerInfo)) {
              boolean validSelectionContainerInfo = true;
              if (Checks.isCatalogIdValid(ctgId)) {
                  if(containerInfo.getCtgId() != ctgId) {
                      validSelectionContainerInfo = false;
                  }
              }
              if (Checks.isCategoryIdValid(ctrId)) {
                  if(containerInfo.getCtrId() != ctrId) {
                      validSelectionContainerInfo = false;
                  }
              }
              if (!validSelectionContainerInfo) {
                  continue;
              }

              Iterator roleEntriesIterator = hmRoleIdToPrivilegeMap.entrySet().iterator();
              while (roleEntriesIterator.hasNext()) {
                  Map.Entry entry = (Map.Entry) roleEntriesIterator.next();
                  Integer role_id = (Integer) entry.getKey();
                  if (userRoles.contains(role_id)) {
                      HashMap hmObjectActionToBooleanForRole = (HashMap) entry.getValue();
                      // Iterate the object action ids...
                      for (int j = 0; j < al_object_action_ids_size; j++) {
                          Integer objectActionId = (Integer) al_object_action_ids.get(j);
                          Boolean privelegeForRole = (Boolean) hmObjectActionToBooleanForRole.get(objectActionId);
                          if (null == privelegeForRole) {
                              privelegeForRole = Boolean.FALSE;
                          }
                          // Combine in the roles actions with the existing actions for this entry... 
                          // if any are true in the combination, the permission will come back as true.
                          Boolean combinedPrivelege = (Boolean) hmObjectActionToBoolean.get(objectActionId);
                          if (null == combinedPrivelege) {
                              combinedPrivelege = Boolean.FALSE;
                          }
                          hmObjectActionToBoolean.put(objectActionId, (privelegeForRole.booleanValue() || combinedPrivelege.booleanValue()));                            
                      }

                  }
              }
          }
      }

      return hmObjectActionToBoolean;
  }
  
  /**
   * <code>getSelectionsWithPrivelege</code>
   *
   * @param ctx -
   * @return <code>Set</code> of selection ids where one of the user's roles has the object action
   * @throws AustinException
   */
  public static Set getSelectionsWithPrivelege(AustinContext ctx, int ctgId, int ctrId, int oacId) throws AustinException {
      // Determine user's roles
      int user_id = ctx.getSecurityContext().getUserId();
      Set sSelectionIdsWithPrivelege = new HashSet();
      GenSecRolRole[] roles = ctx.getSecurityContext().getRolesForUser(user_id, ctx.getCompanyId());
      int roles_size = roles.length;
      ArrayList roles_list = new ArrayList();
      for (int role_counter = 0; role_counter < roles_size; role_counter++) {
          roles_list.add(new Integer(roles[role_counter].getRoleId()));
      }
  
      Iterator selection_id_iterator = getSelectionACGCache(ctx).keySet().iterator();
      while (selection_id_iterator.hasNext()) {
          Integer selection_id = (Integer) selection_id_iterator.next();
          HashMap hmRoleIdToPrivilegeMap = (HashMap) getSelectionACGCache(ctx).get(selection_id);
          SelectionContainerInfo containerInfo = (SelectionContainerInfo) getSelectionACGCacheContainerInfo(ctx).get(selection_id);
          boolean validSelectionContainerInfo = true;
          if (Checks.isCatalogIdValid(ctgId)) {
              if (containerInfo.getCtgId() != ctgId ) {
                  validSelectionContainerInfo = false;
              }
          }
          if (Checks.isCategoryIdValid(ctrId)) {
              if (containerInfo.getCtrId() != ctrId) {
                  validSelectionContainerInfo = false;
              }
          }
          if (!validSelectionContainerInfo) {
              continue;
          }

          Iterator roleKeysIterator = hmRoleIdToPrivilegeMap.keySet().iterator();
          while (roleKeysIterator.hasNext()) {
              Integer role_id = (Integer) roleKeysIterator.next();
              if (roles_list.contains(role_id)) {
                  HashMap hmObjectActionToBooleanForRole = (HashMap) hmRoleIdToPrivilegeMap.get(role_id);
                  Boolean bol = (Boolean) hmObjectActionToBooleanForRole.get(new Integer(oacId));
                  if (null == bol) {
                      bol = Boolean.FALSE;
                  }
                  if (bol.booleanValue() == true) {
                      if (!sSelectionIdsWithPrivelege.contains(selection_id)) {
                          //add selection id
                          sSelectionIdsWithPrivelege.add(selection_id);
                      }
                  }
              }
          }
      }
      return sSelectionIdsWithPrivelege;
  }

    public static void main(String[] argv) {
        try {
            String users[] = new String[]{"a", "b"};
            
            for (int i = 0; i < users.length; i++) {
                AustinContext ctx = AustinContext.getInitializedContext("acme", users[i]);
      
                ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("master ctg");
                IItem sel_itm = (IItem)ctg.getEntryByPrimaryKey("1"); // Allowed view by permission
                IItem non_sel_itm = (IItem)ctg.getEntryByPrimaryKey("2");  // not allowed
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }    

    /**
     * getMaxViewable.
     * @param cViewable
     * @param cViewable1
     * @return the highest of the two viewable values (R over E over V)
     */
    public static char getMaxViewable(char cViewable, char cViewable1) {
        char cMaxViewable;
        
        if ((cViewable == 'R') || (cViewable1 == 'R')) {
            cMaxViewable = 'R';
        } else {
            if ((cViewable == 'E') || (cViewable1 == 'E')) {
                cMaxViewable = 'E';
            }
            else {
            	cMaxViewable = 'V';
            }
        }
        
        return cMaxViewable;
    }   


/*
* Loads a class by name. Throws a NoClassDefFoundError on failure.
*
* @param className name of class
* @return the class
*/
static Class classLiteral(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
	
}

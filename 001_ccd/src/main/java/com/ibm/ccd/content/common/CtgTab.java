package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.AbstractRsProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPane;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPaneTable;
import com.ibm.ccd.common.gendb.GenCtgTpaTabbedPaneAttr;
import com.ibm.ccd.common.gendb.GenCtgTpaTabbedPaneAttrTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * CtgTab used for temporary storage of tab object details. Allows for changes
 * without affecting the DB.
 */
public class CtgTab {

    public static final String copyright = 
    "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor";

    public static final int FAKE_TAB_ID = -2;
    public static final String FAKE_TAB_NAME = "Category Attributes";
	
	public static final int INVALID_ORDER 	= -1;

    private AustinContext _ctx;
	private int _tabId;
	private String _tabName;
	private int _tabOrder;	
	private ICtgView _ctgView;
	private ArrayList _orderedTabRow; 
    private ArrayList _orderedAttrGroupList;
	//////
	//Flags
	private boolean _haveRowsChanged = false;
	private boolean _hasTabChanged = false;
	
	/**
	 * 
	 * Use for new tab.  Only name is given.  Tab id is the default value and tab order is invalid.
	 * CtgTabRow will be empty.
	 * 
	 * @param ctx
	 * @param tabName
	 * @param ctgView
	 */
	public CtgTab(AustinContext ctx, String tabName, ICtgView ctgView) {
		this(ctx, Checks.TAB_VIEW_ID_DEFAULT_VALUE, tabName, ctgView);
	}
    
	/**
	 * 
	 * Use for new tab.  Tab order is invalid.  
	 * CtgTabRow will be empty.
	 * 
	 * @param ctx
	 * @param tabId
	 * @param tabName
	 * @param ctgView
	 */
	public CtgTab(AustinContext ctx, int tabId, String tabName, ICtgView ctgView) {
		this( ctx, tabId, INVALID_ORDER, tabName, ctgView, new ArrayList(), new ArrayList());
	}

    /**
     * Construct
     * @param ctx
     * @param tabId
     * @param tabOrder
     * @param tabName
     * @param ctgView
     * @param orderedAttrGroupIdList
     * @param orderedTabRow
     */
    public CtgTab(AustinContext ctx, int tabId, int tabOrder, String tabName, ICtgView ctgView, ArrayList orderedAttrGroupIdList, ArrayList orderedTabRow) {
        _ctx = ctx;
        _tabId = tabId;
        _tabOrder = tabOrder;
        _tabName = tabName;
        _ctgView = ctgView;    
        _orderedAttrGroupList = orderedAttrGroupIdList;
        _orderedTabRow = orderedTabRow;
    }

	/////////
	//Details
    /**
     * Check if any information about this object has changed
     * @return
     */
	public boolean hasTabChanged(){
		return _hasTabChanged;
	}
	
    /**
     * Flag this tab for saving, to include tabOrder changes.
     */
	public void flagForSave(){
		_hasTabChanged = true;
	}
	
    /**
     * check if rows have changed
     * @return
     */
    public boolean haveRowsChanged(){
        return _haveRowsChanged;
    }
    
    /**
     * Flag attribute rows to be save to db
     */
    public void flagRowsForSave(){
        _haveRowsChanged = true;
    }
    
	/**
	 * @return Returns the tabId.
	 */
	public int getTabId() {
		return _tabId;
	}  
    
	/**
	 * @param tabId The tabId to set.
	 */
	private void setTabId(int tabId) {
		this._tabId = tabId;
	}
    
	/**
	 * @return Returns the tabOrder.
	 */
	public int getTabOrder(){
	    return _tabOrder;
	}
    
	/**
	 * @param tabOrder - ordering of Tab
	 */
	public void setTabOrder(int tabOrder ){
		flagForSave();
		this._tabOrder = tabOrder;
	}
    
	/**
	 * @return Returns the tabName.
	 */
	public String getTabName() {
		return _tabName;
	}
    
	/**
	 * @param tabName The tabName to set.
	 */
	public void setTabName(String tabName) {
		flagForSave();
		_tabName = tabName;
	}
	
	/**
	 * @return Returns the ctgView.
	 */
	public ICtgView getCtgView() {
		return _ctgView;
	}

	
	/**
	 * @return if the tab contains this node id
	 */
	public boolean doesTabContainNodeId(int nodeId ){
		if( _orderedTabRow != null ){
		    Iterator it = _orderedTabRow.iterator();
		    while (it.hasNext()) {
                CtgTabRow row = (CtgTabRow)it.next();            
		        if( row.getNodeId() == nodeId ){
		            return true;
		        }	            
		    }
		}
		return false;
	}
	
    /**
     * @return Returns the ordered tab row
     */
    public ArrayList getOrderedTabRow(){
        return _orderedTabRow;
    }
    
    /**
     * @return Returns the ordered attribute group list
     */
    public ArrayList getOrderedAttrGroupList(){
        return _orderedAttrGroupList;
    }    
	/**
	 * @param orderedTabRow the new ordered list of CtgTabRow; flags the tab and rows for saving
	 */
	private void _setOrderedTabRow(ArrayList orderedTabRow) {
	    flagForSave();
	    flagRowsForSave();
		this._orderedTabRow = orderedTabRow;
	}	
	
    /**
     * Get all the ordered tab rows (CtgTabRow with specid and nodeids)
     * mapped to TabIds.
     * @param ctx
     * @param panes set of tabs to get rows for
     * @return
     * @throws AustinException
     */
    private static HashMap getOrderedTabRowsMap( AustinContext ctx, GenCtgEtpEntryTabbedPane[] panes) throws AustinException{
		ArrayList alTabIds = new ArrayList();
		for (int x=0;x<panes.length;x++){
		    alTabIds.add(""+panes[x].getTabId());		            
		}        
	    String tpaQ = "" + SQLConstJava.ctgTabGetOrderedTabRowsMap(ctx.getCompanyId(), alTabIds);		    
	    IQuery q = new Query(ctx, tpaQ, null);
	    q.setErrMsg("Failed to execute TPA query");		
		final HashMap hmTabIdToTabRows = new HashMap(128);
		q.execute(new AbstractRsProcessor(){
		    public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		        int dbTabId = rs.getInt(1);
		        int specId = rs.getInt(2);
		        int nodeId = rs.getInt(3);
				// Rows reach each tab's list in the order the query returns them; that order is
				// the tab's row order.
				ArrayList alTabRows = (ArrayList)hmTabIdToTabRows.get(""+dbTabId);
		        if(alTabRows==null){
		            alTabRows = new ArrayList(16);
					hmTabIdToTabRows.put(""+dbTabId, alTabRows);
		        }
		        // Rows loaded from the database are always marked as tabular display.
		        alTabRows.add(new CtgTabRow(specId, nodeId, true));
		        return null;
		    }
		});
		return hmTabIdToTabRows;
    }
    
    /**
     * Return all the ordered attributes goups mapped to tabId
     * @param ctx
     * @param panes 	the panes we are interested in 
     * @return
     * @throws AustinException
     */
    private static HashMap getOrderedAttrGroupMap( AustinContext ctx, GenCtgEtpEntryTabbedPane[] panes ) throws AustinException{
        
        String this_function = "CtgTab::getOrderedAttrGroupMap";
        ctx.getPerfLog().beginIteration(this_function);               
        
		ArrayList tabIds = new ArrayList();
		for (int x=0;x<panes.length;x++){
		    tabIds.add(""+panes[x].getTabId());
		}  
		
		String tabIdsCsv = DelimitedStringTools.arrayListToDelim(tabIds, ",");
	    
        String tpaQ = "" + 
		       " SELECT tpa_tab_id, tpa_attr_group_id \n" + 
		       " FROM tctg_tpa_tabbed_pane_attr \n" + 
		       " WHERE tpa_company_id = " + ctx.getCompanyId() + " \n" + 
		       "   AND " + DelimitedStringTools.fixInStatementMaxExpression("tpa_tab_id in", tabIdsCsv, false)+ " \n" +		       
		       "   order by TPA_ORDER \n";
	    
	    IQuery q = new Query(ctx, tpaQ,null);
	    q.setErrMsg("Failed to execute TPA query");		
		final HashMap hmTabIdToAttrGroupList = new HashMap(128);		
		q.execute(new AbstractRsProcessor(){
		    public Object processRecord(AustinContext context, ResultSet rs) throws AustinException, SQLException {
		        int dbTabId = rs.getInt(1);
		        int attrGroupId = rs.getInt(2);
						
				ArrayList alTabRows = (ArrayList)hmTabIdToAttrGroupList.get(""+dbTabId);
		        if(alTabRows==null){
		            alTabRows = new ArrayList(16);
					hmTabIdToAttrGroupList.put(""+dbTabId, alTabRows);
		        }
		        // Group ids are stored as strings; toDB and getSelectedAttrGroupsSet cast each
		        // entry to String, so other types in this list fail there.
		        alTabRows.add(""+attrGroupId);
		        return null;
		    }
		});
        
        ctx.getPerfLog().endIteration(this_function);

        return hmTabIdToAttrGroupList;        
    }
	
	
	/**
	 * Retrieve all tabs for this view
	 * @param ctx
	 * @param ctgView
	 * @return
	 * @throws AustinException
	 */
	public static ArrayList getTabsByCtgViewContainer( AustinContext ctx, ICtgView ctgView ) throws AustinException{
	    
	    String this_function = "CtgTab::getTabsByCtgViewContainer";
	    ctx.getPerfLog().beginIteration(this_function); 
	    ArrayList al = new ArrayList();
        IContainer container = ctgView.getContainer();
        int containerId = -1;
        String containerType = ContainerTypeEnum.CATALOG_ENUM.db;
        if( null != container ){
            containerId = container.getId();
            containerType = (container instanceof ICatalog ) ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db; 
        }
	    //get the panes
	    GenCtgEtpEntryTabbedPane[] panes = null;
	    // Tabs are stored per company, view, subview type and container; with no container the
	    // lookup uses catalog type and container id -1, the same key toDB writes with.
	    panes = GenCtgEtpEntryTabbedPaneTable.getByViewIdContainerTypeId( ctx, ctx.getCompanyId(), ctgView.getViewId(), ctgView.getSubView().getType().num, containerType, containerId );	    
	    if( panes != null && panes.length > 0 ){	        

	        ///////
	        //Get all rows for ALL tabs
	        HashMap hmTabIdToAttrGroupTabRows = getOrderedAttrGroupMap(ctx, panes);
	        HashMap hmTabIdToTabRows = getOrderedTabRowsMap(ctx, panes);	        
	        //////
		    
		    for (int x=0;x<panes.length;x++){
		        // The pane with FAKE_TAB_ID is never returned as a CtgTab, even if it is stored
		        // for this view.
		        if( panes[x].getTabId() != FAKE_TAB_ID){
			        // A tab with no stored rows still gets fresh empty lists, so callers never see
			        // null from getOrderedAttrGroupList or getOrderedTabRow for loaded tabs.
			        ArrayList attrGroupTabRow = (ArrayList) hmTabIdToAttrGroupTabRows.get(""+panes[x].getTabId());
			        if (  attrGroupTabRow == null ){
			            attrGroupTabRow = new ArrayList();
			        }
			        ArrayList tabRow = (ArrayList)hmTabIdToTabRows.get(""+panes[x].getTabId());
			        if( tabRow == null){
			            tabRow = new ArrayList(); 
			        }
			        // The order stored in the pane is kept as is; moveTabUp, moveTabDown and
			        // deleteTab use it as an index into the view's tab list, so it must match the
			        // tab's position there.
			        al.add(new CtgTab( ctx, panes[x].getTabId(), panes[x].getTabOrder(), panes[x].getTabName(), ctgView, attrGroupTabRow, tabRow));
		        }
		    }
	    }
        ctx.getPerfLog().endIteration(this_function); 
		return al;
	}
	
	/**
	 * Given an ordered list of attribute groupIds, create an
	 * ordered list of CTGTabRow.
	 * 
	 * @param 	attrGroupIdList - ordered list of attribute groupIds  
	 * @return
	 */
	private ArrayList buildCtgTabRowsFromAttrGroup( ArrayList attrGroupIdList ) {

	    String this_function = "CtgTab::buildCtgTabRowsFromAttrGroup";
	    _ctx.getPerfLog().beginIteration(this_function); 
	    
	    ArrayList newCtgTabRows = new ArrayList(); 
	    // On a null or empty list, an empty row list is returned and the perf log iteration begun
	    // above is never ended.
	    if ( attrGroupIdList != null && attrGroupIdList.size() > 0 ) {	        
		    String sAttrGroupIds = StringUtils.getCommaSeperatedList(attrGroupIdList);	        
		    // The second argument is passed as MAX_VERSION, so the node list is in practice not cut
		    // short.
		    List alNodes = new AttrGroupDataGatherer(_ctx).getOrderedSpecNodeIdListForIds(sAttrGroupIds, Const.MAX_VERSION);
		    Iterator i = alNodes.iterator();
		    while(i.hasNext()){
		    	SpecNodeId sn = (SpecNodeId)i.next();
				int specId = sn.getSpecId();
				int nodeId = sn.getNodeId();
				CtgTabRow row = new CtgTabRow(specId,nodeId,true);
				newCtgTabRows.add(row);
		    }
		    _ctx.getPerfLog().endIteration(this_function); 
		    return newCtgTabRows;
	    }
	    return newCtgTabRows;
	}
	
	public void setOrderedTabRow(ArrayList alNodeHolders, HashMap hmNodeIdToFlag) throws AustinException {
	    setOrderedTabRow(alNodeHolders, hmNodeIdToFlag, false); 
	}
	
	/**
	 * Replaces the rows with the given nodes in display order and flags both the tab and its rows
	 * for saving. Holders that resolve to no node are dropped. The display flag is read from
	 * hmNodeIdToFlag by node id as a string and is false when absent.
	 */
	public void setOrderedTabRow(ArrayList alNodeHolders, HashMap hmNodeIdToFlag, boolean bOrderAsInSpec) throws AustinException{
	    
        ArrayList newCtgTabRows = new ArrayList(); 
        
        //Convert the ViewNodeHolders to INodes, skipping holders without a node
        ArrayList alNodes = new ArrayList(alNodeHolders.size());
        Iterator i = alNodeHolders.iterator();
        while(i.hasNext()){
            ViewNodeHolder holder = (ViewNodeHolder) i.next();
            INode node = holder.getNode(_ctx);
            if (null != node)
                alNodes.add(node);
        }        
        
        /**
         *  Split and sort the nodes 
         */
         ArrayList alOrderedNodes = CtgViewUtils.splitNodes(alNodes);
         // The sort needs a container; a view with no container fails here on
         // getContainer().getId().
         Collections.sort(alOrderedNodes, new CtgViewUtils.NodeComparator(alOrderedNodes, bOrderAsInSpec, getCtgView().getContainer().getId()));                                
         int nodeOrder = 0;
         for(int x=0;x<alOrderedNodes.size();x++){
             INode nod = (INode) alOrderedNodes.get(x);             
             /**
              * A root or grouping node is only kept if the next node
              * in the list is one of its children.
              */
             if(nod.isRoot() || nod.isGrouping()){
	             //only look at the next node if there is one
	             if(x+1 < alOrderedNodes.size()){
		             INode nextNod = (INode) alOrderedNodes.get(x+1);
		             if (null == nextNod.getParent() || nextNod.getParent().getId() != nod.getId())
		                 continue;  
	             }else{
	                 continue; //is last node, there wont be another node with it as a parent          
	             }   
             }
             
             
             int specId = Checks.checkSpecId(nod.getSpec().getId()+"");
             int nodeId = Checks.checkNodeId(nod.getId() + "");
             // Nodes whose spec or node id does not pass the Checks validation add no row, and
             // nodeOrder is never advanced.
             if( Checks.isSpecIdValid(specId) && Checks.isNodeIdValid(nodeId) ){
                 boolean flag = StringUtils.checkBoolean( (String)hmNodeIdToFlag.get(nodeId+""), false); 
                 CtgTabRow row = new CtgTabRow( specId, nodeId, flag);
                 newCtgTabRows.add(row);
             }
         }		
		_setOrderedTabRow( newCtgTabRows );		
	}
    
    /**
     * The group list is stored as given, before the rows are rebuilt from it, and toDB saves the
     * group list, not the rows.
     */
    public void setOrderedAttrGroupList( ArrayList alAttrGroupIds ) throws AustinException {        
        _orderedAttrGroupList = alAttrGroupIds;                    
        ArrayList newCtgTabRows = buildCtgTabRowsFromAttrGroup( alAttrGroupIds );  
 		_setOrderedTabRow( newCtgTabRows );
    }
    
	/**
	 * Swap this tab's order with the order with
	 * the tab on top.  If this tab is first
	 * calling this method will result in no changes.
	 * 
	 * @throws AustinException
	 */
	public void moveTabUp() throws AustinException{
		ArrayList tabs = getCtgView().getTabs();
		int thisTabOrder = getTabOrder();
		int previousTabOrder = thisTabOrder-1;
		// Tab order is used as the index into the view's tab list. Example: order 2 swaps with
		// index 1, both tabs are flagged for saving, and order 0 changes nothing.
		if( 0 <  thisTabOrder ){
			//get this tab's current order			
			//get tab before this tab's order
			CtgTab tabOnTop = (CtgTab)tabs.get(previousTabOrder);
			//set previous tabs new order to current tabs order
			//then put this classes instance 
			//of tabOnTop back into the tabs collection
			//and let the view sync things
			tabOnTop.setTabOrder(thisTabOrder);
			tabs.set(thisTabOrder,tabOnTop);
			//set this tab's order number to tabOnTop's
			//order and put this tab's instance back into
			//the tabs collection
			setTabOrder(previousTabOrder);			
			tabs.set(previousTabOrder,this);			
		}
	}

	/**
	 * Swap this tab's order with the order with
	 * the tab below.  If this tab is last
	 * calling this method will result in no changes.
	 * 
	 * @throws AustinException
	 */
	public void moveTabDown() throws AustinException{
		ArrayList tabs = getCtgView().getTabs();
		int thisTabOrder = getTabOrder();
		int nextTabOrder = thisTabOrder+1;		
		// Only a tab before the last index moves; e.g. with 3 tabs, orders 0 and 1 can move down.
		if( thisTabOrder < (tabs.size()-1) ) {
			//get this tab's current order			
			//get tab after this tab's order
			CtgTab nextTab= (CtgTab)tabs.get(nextTabOrder);
			//set previous tabs new order to current tabs order
			//then put this classes instance 
			//of nextTab back into the tabs collection
			//and let the view sync things
			nextTab.setTabOrder(thisTabOrder);
			tabs.set(thisTabOrder,nextTab);
			//set this tab's order number to nextTab's
			//order and put this tab's instance back into
			//the tabs collection
			setTabOrder(nextTabOrder);			
			tabs.set(nextTabOrder,this);				
		}		
	}	
    
	/**
	 * We remove <b>this</b> tab
	 * from the ordered tab collection in CtgView anad
	 * add it to the view's tabs to delete.
	 * 
	 * This method also re-orders the taborder in CtgView.
	 * 
	 * @throws AustinException
	 */
	public void deleteTab() throws AustinException{	    	    
		// Read the order before it is overwritten with INVALID_ORDER, since it is the index to
		// remove from the tab list.
		int thisTabOrder = getTabOrder();
		setTabOrder( CtgTab.INVALID_ORDER  ); //flag this tab for DB changes.		
	    getCtgView().getDeleteTabs().add(this);		
		getCtgView().getTabs().remove(thisTabOrder);
		// After the removal the remaining tabs' orders no longer match their positions until
		// reorderTabs runs.
		getCtgView().reorderTabs();
	}
	
    /**
     * Saves the tab to the database.
     * @param action 1 deactivates the tab: its entry and attribute rows are deleted and nothing is inserted
     * @throws AustinException
     */ 
    protected void toDB( int action )throws AustinException{

        boolean isNew = false; 
        int companyId     = _ctx.getCompanyId();
        int ctgViewId     = getCtgView().getViewId();
        int ctgSubViewId  = getCtgView().getSubView().getType().num;
        IContainer container = getCtgView().getContainer();
        int containerId = -1;
        String containerType = ContainerTypeEnum.CATALOG_ENUM.db;
        
        if( null != container ){
            containerId = container.getId();
            containerType = (container instanceof ICatalog ) ? ContainerTypeEnum.CATALOG_ENUM.db : ContainerTypeEnum.CATEGORY_TREE_ENUM.db; 
        }
        
        //new tabs get an id from the sequence, existing ones are deleted first
        if ( !Checks.isTabViewIdValid(getTabId()) ){
            isNew = true;
            setTabId(GenCtgEtpEntryTabbedPaneTable.getSequence(_ctx));
        }else {
            GenCtgEtpEntryTabbedPaneTable.delById( _ctx, companyId, getTabId());
            
            // Attribute rows are deleted only when they will be rewritten or the tab is being
            // deactivated. Otherwise the stored rows remain and still point to the reused tab id.
            if ( haveRowsChanged() || (1 == action) ) {
				GenCtgTpaTabbedPaneAttrTable.delByTabId(_ctx, companyId, getTabId());
           }
        }
		
        //Unless the tab is being deactivated, insert its entry and rows again
        if( 1 != action ) {
            GenCtgEtpEntryTabbedPane newEntry = 
                new GenCtgEtpEntryTabbedPane(    companyId,
                                                 ctgViewId,
                                                 ctgSubViewId,
                                                 getTabId(),
                                                 getTabName(),
                                                 getTabOrder(),
                                                 containerType,
                                                 containerId );
        
            GenCtgEtpEntryTabbedPaneTable.insertAll(_ctx, newEntry);
            if ( haveRowsChanged() ){
                
                ArrayList alOrderedAttrGroup = getOrderedAttrGroupList();

                // Row order is the list position, e.g. groups "5","9" are saved with orders 0 and
                // 1.
                for( int rowOrder=0; rowOrder<alOrderedAttrGroup.size(); rowOrder++ ){                
                    String sAttrGroupId = (String)alOrderedAttrGroup.get(rowOrder);
                    int iAttrGroupId = Checks.checkAttrGroupId(sAttrGroupId);
                    GenCtgTpaTabbedPaneAttr tabAttr = new GenCtgTpaTabbedPaneAttr( companyId,
                                                      getTabId(),
                                                      iAttrGroupId,
                                                      rowOrder );
                    GenCtgTpaTabbedPaneAttrTable.insert(_ctx, tabAttr);
                }
            }
        }
  
    }    
    
    public List getSelectedAttrGroupsSet() throws AustinException {	    
        ArrayList hsSelectedAttrGroups = new ArrayList();
        ArrayList alOrderedAttrGroup = getOrderedAttrGroupList();	                
        for( int i=0; i<alOrderedAttrGroup.size(); i++ ){
            String value = (String)alOrderedAttrGroup.get(i);            
        	int iAttrGroupId = Checks.checkAttrGroupId(value);        	
            // A new data gatherer is built for each group, so one name lookup is run per group.
            String sAttrGroupName = new AttrGroupDataGatherer(_ctx).getNameById(iAttrGroupId);
        	IdName idName = new IdName(iAttrGroupId, sAttrGroupName);
        	hsSelectedAttrGroups.add(idName);

        }    
        return hsSelectedAttrGroups;
    }
	
    public String toString(){
        return "TabId ["+getTabId()+"] \n tabName ["+getTabName()+"] \n tabOrder ["+getTabOrder()+"] \n rowChange ["+haveRowsChanged()+"] \n tabChange ["+hasTabChanged()+"] \n tabRow ["+getOrderedTabRow()+"]";
    }

    /**
     * Get all the nodeids that belong to this tab  
     * @return
     */
    public FastIntHashSet getSetOfNodeIds(){        
        FastIntHashSet set = null;
        ArrayList attrs = getOrderedTabRow();        
        if( null != attrs && attrs.size() > 0 ){
            set = new FastIntHashSet();
        	for( int x = 0 ; x<attrs.size(); x++ ){
        	    CtgTabRow row = (CtgTabRow)attrs.get(x);
        	    set.add(row.getNodeId());
        	}
        }
        return set;
    }        
}

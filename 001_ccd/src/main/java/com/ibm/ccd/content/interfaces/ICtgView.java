package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * View Interface.
 */
public interface ICtgView
	extends INamed{
    
    /**
     * Interface fields are public static final compile-time constants, copied into the classes
     * that use them. VIEWABLE, EDITABLE and REQUIRED are the chars 'V', 'E' and 'R' that
     * getListofAttrGroupIds(char) and getMultiTypeListofAttrGroupIds(char) accept. The node and
     * level types are bit flags. PRIMARY 1 | SECONDARY 2 gives ALL 3. TOP_LEVEL 1 | LEAF 2 | OTHER
     * 4 gives ALL 7; OTHER is 4 rather than 3 so that every level is its own bit. A new level type
     * needs the next free bit, 8, and LEVEL_TYPE_ALL must then become 15 to keep covering every
     * level. The system view is virtual, with the name "[System Default]" and the id -2, and
     * isSystemView reports it.
     */
    public static final String copyright =
        "Licensed Material - " +
        "Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 " +
        "- All Rights Reserved. US Government Users Restricted Rights " +
        "- Use, duplication or disclosure restricted by GSA ADP " +
        "Schedule Contract with Examplesoft Ltd.";

	/** virtual view name*/
	public static final String SYSTEM_VIEW_NAME = "[System Default]";
	
	/** virtual view id*/
	public static final int SYSTEM_VIEW_ID = -2;


	/** viewable permission*/
	public static final char VIEWABLE = 'V';
	/** editable permission*/
	public static final char EDITABLE = 'E';
	/** required permission*/
	public static final char REQUIRED = 'R';

	/** only top level nodes*/
	public static final int TYPE_PRIMARY_NODE = 1;
	/** only non-top level nodes*/
	public static final int TYPE_SECONDARY_NODE = 2;
	/** all nodes*/
	public static final int TYPE_ALL_NODE = 3;

	/** top level found*/
	public static final int LEVEL_TYPE_TOP_LEVEL = 1;
	/** leaf level found*/
	public static final int LEVEL_TYPE_LEAF = 2;
	/** other level found*/
	public static final int LEVEL_TYPE_OTHER = 4;
	/** all level found*/
	public static final int LEVEL_TYPE_ALL = 7;

	/**
	 * tabification is used
	 * @return true if it is used
	 */
	public boolean isUseTabs();

    /**
     * Return the number of tabs for this view.
	 * @return number of tabs in this view
	 */
    public int getTabsCount();

	/**
	 * Return the Ctg Tab that has this tab index
	 * @param tabIndex index of tab to be retrieved
	 * @return CtgTab object containing all the tab info.
	 */
	public CtgTab getTabById(int tabIndex);

	/**
	 * Return the Ctg Tab with this tabName.
	 * @param tabName name of the tab to retrieve.
	 * @return CtgTab object containing all the tab info.
	 */
	public CtgTab getTabByName(String tabName);

	/**
	 * Returns the tabs
	 * @return tab list (CtgTabs)
	 */
	public ArrayList getTabs();

	/**
	 * Reorder the local tab list.
	 */
	public void reorderTabs();

	/**
	 * @return list of tabs to delete.
	 */
	public ArrayList getDeleteTabs();

	/**
	 * Inserts all new and modified tabs.
	 * @throws AustinException
	 */
	public void tabsToDB()
		throws AustinException;

	/**
	 * Inserts all new and modified tabs
	 * @param forceSave Whether to save the unchanged ones too
	 * @throws AustinException
	 */
	public void tabsToDB(boolean forceSave)
		throws AustinException;

    /**
     * Adds the CTG tab.
     *
     * @param ctgTab
     * @throws AustinException
     */
	public void addCtgTab(CtgTab ctgTab)
		throws AustinException;

	/**
	 * Inserts the tab at the prescribed location
	 * @param tab to insert
	 * @param index at which to insert the tab
	 * @throws AustinException
	 */
	public void insertCtgTabAt(CtgTab tab, int index)
		throws AustinException;

	/**
	 * Removes the tab from the prescribed location
	 * @param tabIndex at which to remove.
	 * @throws AustinException
	 */
	public void removeCtgTabAt(int tabIndex)
		throws AustinException;

	/**
	 * detemines if the given node is in the given tab
	 * @param node node to be found
	 * @param tabIndex tabIndex
	 * @return true, if found, else false
	 * @throws AustinException
	 */
	public boolean isTabular(INode node, int tabIndex)
		throws AustinException;
   

    /**
    * Tests if the permission is available for the current user.  
    * 
    * @param permissionId id of the permission to be evaluated
    * 
    * @return true if the permission is available 
    */
    public boolean isPermissionAvailable(int permissionId) ;

    /**
    * Tests if the permission is available for the current user.  
    * 
    * @param node node of the permission to be evaluated
    * 
    * @return true if the permission is available 
    */
    public boolean isPermissionAvailable(INode node) ;
    
    /**
    * Tests if the attribute is editable by the current user in the current view.  
    * 
    * @param attribId id of the attribute to be evaluated
    * 
    * @return true if the attribute is editable 
    */
    public boolean isEditable(int attribId) ;
    
	
    /**
    * Tests if the attribute is editable by the current user in the current view.  
    * 
    * @param attribId id of the attribute to be evaluated
    * @param arg_entry the entry
    * 
    * @return true if the attribute is editable 
    */
    public boolean isEditable(int attribId, IEntry arg_entry) ;

    /**
     * Tests if the attribute node is editable by the current user in the current view.
     * 
     * @param node the attribute to be evaluated
     * @param entry the entry
     * @return true if the attribute is editable 
     */
    public boolean isEditable(INode node, IEntry entry) ;
    
    /**
     * Tests if the attribute node is editable by the current user in the current view.  
     * 
     * @param node the node of the given attribute
     * 
     * @return true if the attribute is editable 
     */
     public boolean isEditable(INode node);

	
    /**
    * Tests if the attribute is required for the current user in the current view.  
    * 
    * @param attribId id of the attribute to be evaluated
    * 
    * @return true if the attribute is required for the current view
    *     and user, false otherwise
    */
    public boolean isRequired(int attribId) ;
    
    /**
     * Tests if the attribute is required for the current user in the current view.
     * @param attribId id of the attribute to be evaluated
     * @param arg_entry the entry
     * @return true if the attribute is required for the given entry and the current view
     *         and user, false otherwise
     */
    public boolean isRequired(int attribId, IEntry arg_entry) ;

    /**
     * Tests if the attribute is required for the current user in the current view. 
     * @param arg_node node of the attribute to be evaluated
     * @param arg_entry the entry
     * @return true if the attribute is required for the given entry and the current view
     *         and user, false otherwise
     */
    public boolean isRequired(INode arg_node, IEntry arg_entry) ;
    
    /**
    * Tests if the attribute is required for the current user in the current view.  
    * 
    * @param arg_node node of the attribute to be evaluated
    * 
    * @return true if the given node is required for the current view and user, false otherwise
    */
     public boolean isRequired(INode arg_node) ;

 	/**
	 * Order Attribute absolutePaths as node holders.
	 * @param nodeHolders list of node holders having attributes
	 * @param levelType level types to keep
	 * @return ordered list
	 * @throws AustinException
	 */
	public List orderAttribsAsNodeHolder (
    	List nodeHolders, 
    	int levelType) 
    	throws AustinException;
	
    /**
     * Order Attribute absolutePaths as Strings.
     */
    public List orderAttribsAsString (
		IEntry entry, 
        List nodeIdsAsStrings, 
		int levelType) 
        throws AustinException;

    /**
     * Order Attribute absolutePaths as INodes
     */
    public List orderAttribsAsNodes (
        List nodes, 
		int levelType) 
        throws AustinException;

	
	/**
	 * Order Attribute absolutePaths as IEntryNodes
	 */
	public List orderAttribsAsEntryNodes (
		List entryNodes, 
		int levelType) 
		throws AustinException;

	
    /**
     * Order Attribute absolutePaths as INodes for the given tab
     */
    public List orderAttribsAsNodesForTab (
        List nodes, 
		int tabIndex) 
        throws AustinException;
	
	
    /**
     * Order Attribute absolutePaths as IEntryNodes for the given tab
     */
     public List orderAttribsAsEntryNodesForTab (
         List entryNodes, 
		int tabIndex) 
         throws AustinException;


    /**
     * Returns the attrib absolutePaths.
     */
    public String[] getAttribPaths();
	

    /**
     * Returns the attributes in the order of the given tabIndex.
     * @param tabIndex tab index
     */
    public String[] getAttribPathsForTab(int tabIndex);
	

    /**
     * Returns the loc attributes in the order of the given tabIndex.
     * @param tabIndex tab index
     * @return array of loc attribute paths (Strings)
     */
    public String[] getLocAttribPathsForTab(int tabIndex);
	

    /**
     * Returns the attrib ids.
     */
    public int[] getAttribIds();

	
    /**
     * Returns the absolutePaths of the category spec attributes.
     * @throws AustinException 
     */
    public String[] getCatSpecAttribPaths()
        throws AustinException;

	
    /**
     * Returns the attr ids of the category spec attributes.
     * @throws AustinException 
     */
    public int[] getCatSpecAttribIds()
        throws AustinException;

    /**
     * Returns the category specs.
     * @throws AustinException 
     */
    public Set getCatSpecs()
        throws AustinException;
	
    /**
     * Makes this record persistent to the db.
     *
     * @param action
     * @throws AustinException
     */
    public boolean toDB(int action)
        throws AustinException;
    

    /**
     * Makes this record persistent to the db.
     * @param action
     * @param isWorkflowStepView
     * @throws AustinException  
     */
    public boolean toDB(int action, boolean isWorkflowStepView)
        throws AustinException;

    
    /**
     * Container of this view
     */
    public IContainer getContainer();


    /**
     * The id of this view
     */
    public int getViewId();
    

    /**
     * The sub view of this view
     */
    public CtgSubView getSubView();

    
    /**
     * Tests if this represents the default catalog view.
    *
    * @throws AustinException 
    */
    public boolean isDefaultView() 
        throws AustinException;

    
    /**
     * Is this the default SYSTEM view?
     */
    public boolean isSystemView();

    /**
     * Returns the map of holder ids to values for this view.
     */
	public HashMap getHmHolderToValue();

	/**
	 * Invalidate (locally) the attribute permissions.
	 */
    public void invalidateAttributePermissions();

	/**
	 * Retrieve the attribute group holders for this view.
	 */
 	public HashMap getHmAttrGroupHolder ();

	/**
	 * @return array of attribute group ids
	 */
	public int[] getListofAttrGroupIds();

	/**
	 * @param arg_chcPermission see constants
	 * @return array of attribute group ids for the given permission
	 */
	public int[] getListofAttrGroupIds(char arg_chcPermission);

    /**
     * @param arg_chcPermission see constants
     * @return attribute group ids for the given permission
     */
	public MultiTypeList getMultiTypeListofAttrGroupIds(char arg_chcPermission);

	/**
	 * Declared without javadoc. Like every interface method it is implicitly public and abstract,
	 * so implementers must declare it public. It returns the query as a String.
	 */
	public String getAttributeIdQuery();
	
	/**
	 * Returns a list of all the nodes in the view
	 */
	public ArrayList getNodesInView();

	/**
	 * Get the first Tab that contains this node in the view.
	 * @param n node id
	 * @return tab containing the node
	*/
    public CtgTab getTabForNodeId(int n);

	/**
	 * Get the tabs in the view that contain the given node
	 * @param n node id
	 * @return list of tabs(CtgTabs)
	*/
    public List getTabsForNodeId(int n);

    /**
     * A yes/no form of the node lookups below it. getTabForNodeId returns the first tab that
     * contains the node and getTabsForNodeId returns all of them, so a node in several tabs counts
     * once here. Leaving out the modifiers does not narrow access: this method is public like the
     * rest.
     */
    boolean isNodeInView(int nodeId);

    /**
     * Returns a tab index, the kind of value that getTabById, isTabular, removeCtgTabAt and the
     * orderAttribs methods take. A tab index is a position in the tab list. insertCtgTabAt,
     * removeCtgTabAt and reorderTabs can therefore change which tab an earlier result points to,
     * so look the index up again after any of them.
     */
    int getTabIndexContainingNodeId(int nodeId);
}

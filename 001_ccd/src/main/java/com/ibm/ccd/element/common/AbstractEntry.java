package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IAttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.EntryPathManager;
import com.ibm.ccd.serialized.common.ILightCategoryTree;
import com.ibm.ccd.serialized.common.LightCategoryTree;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.RecordingCollapsingModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.SerializedTree;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public abstract class AbstractEntry extends AbstractTrigoObject implements IEntry
{
	public static final String copyright = "Licensed Material - Property of Example Vendor - All Rights Reserved.";

    private IContainer       m_container = null;
    private Set              m_validLocaleSet = null;
    private static Logger    logger = Logger.getLogger(AbstractEntry.class.getName());

    private int               m_saveResult = -1;

    /** True if the current entry does not have the entire information from database */
    protected boolean        m_bIncompletePicture = false;

    /** If set then selects will pick up all the attributes in the entry regardless what is in the 
     * filters.attributes 
     */
    private boolean       m_bEnabledForAllAttributes = false;
    
	private final StringBuffer m_scriptResults = new StringBuffer();

	/** Flattened collaboration area info of this entry. */
	private String m_collabInfo = null;

    /** The cached form of the entry's collab info as list of attributes with key=nodeId */
    private IAttributes m_cachedCollabAttributesNodes = null;
    /** The cached form of the entry's collab info as list of attributes with key=attrGroupId */
    private IAttributes m_cachedCollabAttributesGroups = null;

    /** Working exit values info, keyed by step path. */
    private HashMap m_exitValues = null;

    /** 
     * Database document. This primarily used by derived classes to reference document
     * attributes that should be persisted.
     */
    protected DbEntry        m_dbEntry = null;

    protected ArrayList	 m_entryToEntryMapList = new ArrayList(); //Entry Associations

    protected IEntry m_entryInDatabase = null;
    
    protected boolean m_oldEntryRetrievedFromDb = false;

	private EntryNodeManager m_entryNodeManager;

    private EntryPathManager m_entryPathManager;

    private AttrGroupDataGatherer m_attrGroupDataGatherer;
    
    /**
     * Map of Selection members privs to Container privs.
     * This is mainly used to get the highest possible privilege
     * for an item or category, combining ACG based privileges with
     * Container Group based privileges. 
     * The key is a privilege defined under SelectionMembers group; the value is the
     * Container Group based object action enum id which needs to be checked
     * to get the final decision of whether the entry has that selection member privilege.
     * @see comments in method isAccessibleAfterFilteredWithSelectionACGs 
     **/
    private static HashMap m_hmSelectionMembersToContainerPrivsMap = new HashMap();
    
    private IEntryStateListener _singleListener;
    private Set _listeners;
    
    static {
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__view_items),
    			new Integer(ObjectActionInfo.Catalog__view_items));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__add_items),
    			new Integer(ObjectActionInfo.Catalog__add_items));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__clone_items),
    			new Integer(ObjectActionInfo.Catalog__clone_items));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__modify_items),
    			new Integer(ObjectActionInfo.Catalog__modify_items));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__delete_items),
    			new Integer(ObjectActionInfo.Catalog__delete_items));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__recategorize_items),
    			new Integer(ObjectActionInfo.Catalog__recategorize_items));
   
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__view_hierarchy_nodes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__clone_hierarchy_nodes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes),
    			new Integer(ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__delete_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__delete_hierarchy_nodes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__recategorize_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__recategorize_hierarchy_nodes));
    	m_hmSelectionMembersToContainerPrivsMap.put(
    			new Integer(ObjectActionInfo.SelectionMembers__specmap_hierarchy_nodes),
    			new Integer(ObjectActionInfo.Hierarchy__specmap_hierarchy_nodes));
    }
    
	protected AbstractEntry(AttrGroupDataGatherer attrGroupDataGatherer) {
        m_attrGroupDataGatherer = attrGroupDataGatherer;
    }
    
    /** Copies this entry's spec driven attributes (ie not associations) into newEntry and returns newEntry.
     * Subclasses can use this function inside their cloneEntry function.
     * @param newEntry is the new entry
     * @param bAvoidUniqueSeqAttrs if true, then primary key, unique and sequence attributes will be left unset in the clone
     * @return newEntry
     */
    protected IEntry copySpecDrivenAttributes(IEntry newEntry, boolean bAvoidUniqueSeqAttrs)
    {
        byte[] serForm = getModelBasedSerializedTree().getSerializedForm();
        AbstractEntry abstractEntry = (AbstractEntry)newEntry;
        // The clone gets a path manager built from this entry's serialized bytes, and its cached
        // entry nodes are flushed because they belong to the old tree.
        abstractEntry.setEntryPathManager(EntryPathManager.createEntryPathManager(newEntry, serForm, m_ctx.getSequenceGenerator()), true); 
        
        // Non persisted entry nodes are not in the serialized form, so they are copied separately
        // after the tree is rebuilt.
        abstractEntry.getEntryNodeManager().copyNonPersistedEntryNodes(this.getEntryNodeManager());
        if (bAvoidUniqueSeqAttrs) abstractEntry.unsetUniqueAttribs(abstractEntry.getMasterNode()); 
        return newEntry;
    }
    
	/**
	 * The primary key node cache always refers to the current path manager and is cleared whenever
	 * the manager is replaced.
	 */
	private void setEntryPathManager(EntryPathManager entryPathManager, boolean flushEntryNodeManager) {
        if (flushEntryNodeManager &&
            getEntryNodeManager() != null) {
            getEntryNodeManager().flushCachedEntryNodes();
        }
        m_cachedEntryNodeForPrimaryKey = null;
		m_entryPathManager = entryPathManager;
	}

    /** 
     * Recursively unsets primary key, sequence and unique attribute nodes.
     * Used in cloning operations.
     * @param entryNode is the entry node to start from
     */
    protected void unsetUniqueAttribs(EntryNode entryNode)
    {
        INode node = entryNode.getNode();
        final boolean doSetToUnset = 
            node != null && (node.isPrimaryKey() || node.isUnique() || node.isSequence());
        if (doSetToUnset) entryNode.unset();
        EntryNode[] children = entryNode.getChildren();
        if (children != null)
        {
	        for (int i = 0; i < children.length; ++i)
	        {
	            unsetUniqueAttribs(children[i]);
	        }
        }
    }

    public IContainer getContainer()
    {
        return m_container;
    }

    public void setContainer(IContainer container)
    {
       m_container = container;
    }   
        
    public int getContainerId()
    {
		return getContainer().getId();
    }

    public int getVersionId()
    {
        return getContainer().getVersionId();
    }
    
    public int getCurrentVersion()
    {
        return getContainer().getCurrentVersion();
    }
    
    public boolean isLatest()
    {
        return getContainer().isLatest();
    }
    
    public DbEntry getDBEntry()
    {
        return m_dbEntry;
    }
            
    public StringBuffer getScriptResults()
    {
        return m_scriptResults;
    }
    
	/**
	* Gets the status of this document.
	* @return The status of this document.
	*/
	public String getStatus()
	{
		return m_dbEntry.getStatus();
	}
	
	/**
	* Sets the status of this document.
	* @param status the new status
	*/
	public void setStatus(String status)
	{
		m_dbEntry.setStatus(status);
	}
    
	/** Sets the internal collaboration area info from a string and clears the cached forms.
     * @param collabInfo is the flattened collaboration area info
    */
    public void setColAreaInfoString(String collabInfo)
	{
        m_collabInfo = collabInfo;
        m_cachedCollabAttributesNodes = null;
        m_cachedCollabAttributesGroups = null;
	}
    
	/** Sets the internal collaboration area info from IAttributes; the string form is the flattened attributes.
    */
	public void setColAreaInfoGroups(IAttributes attributes)
	{
        // The group keyed cache is set directly and the node keyed cache is cleared so that it is
        // derived again from the new info.
        m_collabInfo = attributes.flatten();
        m_cachedCollabAttributesGroups = attributes;
        m_cachedCollabAttributesNodes = null;
	}

	/** Gets the collaboration info in IAttributes form keyed by node id.
     * @return the collaboration info
    */
	public IAttributes getColAreaInfoNodes()
	{
		// The node keyed form is derived from the group keyed form and cached until
		// setColAreaInfoString clears it.
		if (m_cachedCollabAttributesNodes == null)
        {
            IAttributes groupAttribs = getColAreaInfoGroups();
            m_cachedCollabAttributesNodes = CollaborationArea.oldAttributesFromNew(m_ctx, groupAttribs);
        }
        return m_cachedCollabAttributesNodes;
	}

	/** Gets the collaboration info in IAttributes form keyed by attribute group id.
     * @return the collaboration info
    */
    public IAttributes getColAreaInfoGroups()
	{
        if (m_cachedCollabAttributesGroups == null)
        {
            // A null or empty collab info string is passed to Attributes.unflatten unchanged.
            IAttributes newAttribs = Attributes.unflatten(m_collabInfo);
            m_cachedCollabAttributesGroups = newAttribs;
        }
        return m_cachedCollabAttributesGroups;
	}
    
    protected abstract IQuery getCollabAreaQuery();
    
    /** Queries the database for the latest collab info of this entry and stores it.
     * Errors are logged.
     * */
    public void updateColAreaInfoFromDb()
	{
        try
        {
            IQuery qry = getCollabAreaQuery();
            qry.setErrMsg("Failed to get collab_info for entry id: " + getId());
            String[] res = (String[])qry.execute(String1DProcessor.inst());
            // Exactly one row is expected; none or several rows are logged as errors and leave the
            // current info in place.
            if (res == null || res.length != 1)
            {
                throw new AustinException("Unable to find the collab_info for entry id: " + getId());
            }
            setColAreaInfoString(res[0]);
        }
        catch (AustinException e)
        {
            logger.error(e);
        }
    }
    
	/** 
	 * Gets the collaboration area info for this document.
	 * @return the collab area info as string
	 */
	public String getColAreaInfoString()
	{
		return m_collabInfo;
	}
    
    public ArrayList getEntryToEntryMaps()
    {
		return m_entryToEntryMapList; 
	}
	
	public EntryNode getMasterNode()
	{
		return m_entryNodeManager.getGlobalRootEntryNode();
	}

    /**
     * Adds root and all its descendants to list in depth-first order.
     */
    public void listEntryNodes(List list, EntryNode root)
    {
        if (root == null) return;
        list.add(root);
        EntryNode[] children = root.getChildren();
        if (children == null) return;
        for (int i = 0; i < children.length; ++i)
        {
            listEntryNodes(list, children[i]);
        }
    }

    public ArrayList getOrderedFlatPrimaryEntryNodes()
    {
        ArrayList list = new ArrayList();
        // Only the child whose node is the container spec's root is listed; the loop stops at the
        // first match.
        EntryNode[] rootSpecEntryNodes = getMasterNode().getChildren();
        int primaryRootNodeId = getContainer().getSpec().getRootNode().getId();
        for (int i = 0; i < rootSpecEntryNodes.length; ++i)
        {
            int cid = rootSpecEntryNodes[i].getNode().getId();
            if (cid == primaryRootNodeId)
            {
                listEntryNodes(list, rootSpecEntryNodes[i]);
                break;
            }
        }
        return list;
    }

    public ArrayList getOrderedFlatSecondaryEntryNodes()
    {
        ArrayList list = new ArrayList();
        EntryNode[] rootSpecEntryNodes = getMasterNode().getChildren();
        int primaryRootNodeId = getContainer().getSpec().getRootNode().getId();
        for (int i = 0; i < rootSpecEntryNodes.length; ++i)
        {
            // Every root child other than the primary spec's root belongs to a secondary spec.
            if (rootSpecEntryNodes[i].getNode().getId() != primaryRootNodeId)
            {
                listEntryNodes(list, rootSpecEntryNodes[i]);
            }
        }
        return list;
    }

    /** returns flat list of ALL EntryNodes.
     * @return flat list of ALL EntryNodes
     */
    public ArrayList getOrderedFlatEntryNodes()
    {
        ArrayList list = new ArrayList();
        listEntryNodes(list, getMasterNode());
		return list;
    }
    
    /** Find the entry node for the given node path
     * @param path is the node path
     * @return the entry node if found otherwise null
     */
    public EntryNode getEntryNode(String path)
    {
        return getMasterNode().getEntryNode(path);
    }

    /**
     * Cached EntryNode for the primary key of an entry.
     */
    private EntryNode m_cachedEntryNodeForPrimaryKey = null;    
    
    /** Provides an internal utility method to get the primary key value.
     * @return the primary key value from the primary key EntryNode
     */
    public Object getPrimaryKeyValue()
    {
        // The primary key node is cached; setEntryPathManager clears this cache because the node
        // belongs to the previous path manager.
        if ( m_cachedEntryNodeForPrimaryKey == null ){
            INode pkNode = getPrimaryKeySpecNode();
            m_cachedEntryNodeForPrimaryKey = getEntryNode(pkNode.getPath());
        }
        // getValue(false) may return an UnsetObject or NullOverrideObject instead of null, which
        // callers check for.
        return m_cachedEntryNodeForPrimaryKey.getValue(false);
    }

    public String getPrimaryKeyWithoutThrowingException()
	{
		INode pkNode = getPrimaryKeySpecNode();
		Object pkValue = getPrimaryKeyValue();
		// A missing or overridden key gives null, except for basic type SEQUENCE which gives an
		// empty string.
		if (pkValue == null || pkValue instanceof NullOverrideObject) 
        {
			// basic type SEQUENCE yields an empty key instead of none
			return BasicTypeEnum.SEQUENCE == pkNode.getBasicType().num ? "" : null;
		}
		return DBTypeUtility.convertObjectToPKStringForDB(pkValue, pkNode.getBasicType());
	}
    
    /** returns the specNode for the primary key
     * @return the node for the primary key
     */
    protected INode getPrimaryKeySpecNode()
    {
        IContainer ctr = getContainer();
        ISpec spec = ctr.getSpec();
        INode pkNode = spec.getPrimaryKeyNode();
        return pkNode;
    }

	/**
	 * Unlike getPrimaryKeyWithoutThrowingException, a missing key is an error here; an empty key
	 * of basic type 15 is accepted.
	 */
	public String getPrimaryKey() {
		String pk = getPrimaryKeyWithoutThrowingException();
		if (pk == null)
			throw new AustinException("Primary key not found");
		return pk;
	}
    
	public Object getGlobalAttribute(String attributePath) {
		EntryNodeManager entryNodeManager = this.getEntryNodeManager();
		EntryPath ep = entryNodeManager.getEntryPathManager().
			getEntryPathFromGlobalAttrPath(attributePath);
		if (ep == null) {
			throw new AustinException("getGlobalAttribute called with invalid attr path " + attributePath + ", entry = " +this);
		}
        return entryNodeManager.getOwnValue(ep);
	}
    
	/**
	* Returns the own value of the attribute at the given path for script use, with lookup table ids
	* converted into keys; returns null if the node is missing or filtered out by the container.
	* @param attributePath path of attribute
	* @param ctx context to use
	* @param useAttributeGroupsToProcessFiltering not used
	*/
	public Object getGlobalValueUsingPathForScriptOperation(String attributePath, AustinContext ctx, boolean useAttributeGroupsToProcessFiltering)
	{
		// The container's process set holds node ids as strings; an empty or null set means every
		// node is processed.
		EntryNode entryNode = getEntryNode(attributePath);
        if (null == entryNode) return null;

        Set nodeIdsToProcess = this.getContainer().getAttributesToProcess();
        // check if the node has to be processed for its existence
        if (nodeIdsToProcess != null &&
            nodeIdsToProcess.size() > 0 &&
            !nodeIdsToProcess.contains(entryNode.getNode().getId() + "") )
        {
            return null;
        }
		
		Object value = entryNode.getOwnValue();
		return this.getLookupTableSafeValue(entryNode,value);
	}

	public Object getLookupTableSafeValue(EntryNode entrynode, Object value)
	{
		// Lookup table ids are turned into keys; values of other types pass through unchanged.
		if ( entrynode.getNode().getBasicType()  == BasicTypeEnum.LOOKUP_TABLE_ENUM ){
			value = LookupTable.getKeyFromIdIfLookupTable(m_ctx, entrynode.getNode(), value);
		}
		return value;
	}
    
    
    public String getAttributeValue (String attr_name) {
    	throw new RuntimeException("Do not call getAttributeValue() on AbstractEntry");
    }

	public ArrayList getAttributeValuesUsingPath(String attrPath) {
		ArrayList alEntryNodes = null;
        EntryNode masterNode = getMasterNode();
        if (masterNode != null) {
            alEntryNodes = masterNode.getEntryNodes(attrPath);
        }
		if (null == alEntryNodes || alEntryNodes.size() == 0) {
			return null;
		}
		else {
			ArrayList alAttrValues = new ArrayList();
			for (int i = 0; i < alEntryNodes.size(); i++) {
				alAttrValues.add(((EntryNode)alEntryNodes.get(i)).getValue());
			}
			return alAttrValues;
		}
	}
    
	/** Sets the attribute at the given path to the given value.
	 * @param attr_path is the path of the attribute
	 * @param value is the value to use
	 */
	public void setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(String attr_path, Object value)
	{
		if (this.setGlobalAttribute(attr_path, value) == -1)
			throw new AustinException("Type Conversion Error: the value is [" + value + "] the path is [" + attr_path + "]");
	}

    /** Sets the value of the global attribute at the given path.
     * @param attrPath is the path to the global attribute
     * @param value is the value to use
     * @return the result of the entry node manager's setValue
     */
	public int setGlobalAttribute(String attrPath, Object value) {
		EntryNodeManager entryNodeManager = this.getEntryNodeManager();
		EntryPath ep = entryNodeManager.getEntryPathManager().
			getEntryPathFromGlobalAttrPath(attrPath);
		if (ep == null) {
			throw new AustinException("setGlobalAttribute called with invalid attr path " + attrPath + ", entry = " +this);
		}
		return entryNodeManager.setValue(ep, value);
	}
    
    /** Converts a value for setting on the given node; for lookup table nodes the key
     * is replaced by the id of the matching lookup table entry.
     * @param node is a valid node
     * @param value is the value to convert
     * @throws TypeConversionException if the value is no key of the lookup table
     * @return the converted value
     */
    public static Object convertValueUsingModel(AustinContext ctx, INode node, Object value) throws TypeConversionException
    {
        // Null and empty values are returned unchanged, as are values of every non lookup table
        // type.
        if (value != null && !"".equals(value)
                && node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
			// A missing or non-numeric lookup table id attribute yields -1 and is passed to
			// getById as is.
			int lkpId = StringUtils.checkInt(
					node.getAttributeValue(
							BasicTypeEnum.LOOKUP_TABLE_ENUM.db),
                    -1);
			ILookupTable lkp = ctx.getLkpMgr().getById(lkpId);
            String strValue = value.toString();
			// numeric keys are normalized through Double
			int pkNum = lkp.getSpec().getPrimaryKeyNode().getBasicType().num;
			// For these primary key types the key is normalized through Double, so "5" is looked
			// up as "5.0".
			if (  pkNum== 11
					|| pkNum== 2
					|| pkNum== 12 ) {
				
				strValue = (new Double(value.toString())).toString();
			}
                
			ILookupTable.ILkpValues row = lkp.getValuesForKey(strValue);
			if (row == null)
			{
                throw new TypeConversionException("Invalid lookup table value ["+strValue+"] and lookuptable values " + StringUtils.toString(lkp.getKeys()));
			}
			int lookupEntryId = row.getItemId();
			// The lookup table row is stored by its item id as a string, for example row id 42
			// becomes "42".
			value = lookupEntryId + "";
		}
        return value;
    }

    /** Sets a location attribute value from script. An invalid path raises an AustinException;
     * values that fail conversion are silently ignored.
     * @param cat determines the location for this attribute path
     * @param attrPath is the path to the attribute
     * @param value is the value to set
     */
    public void setLocationAttributeValueUsingPathFromScript(ICategory cat, String attrPath, Object value) {
		EntryPath entryPath = this.getEntryPathManager().
			getEntryPathFromLocationAttrPath(attrPath, cat.getCategoryTreeId(), cat.getId());
		if (entryPath == null) {
			throw new AustinException("Attempt to set invalid attribute path["+attrPath+"] with value [" + value + "]");
		}
		INode node = getNode(entryPath.getNodeId());
		Object theValue;
		// Check if the attribute represents a lookup table nodes then
		// set its corresponding entry id, else use the same value.
		try {
			theValue = convertValueUsingModel(m_ctx, node, value);
		}
		catch (TypeConversionException e) /* on failure return */
		{
			return;
		}

		this.setLocationAttribute(entryPath, theValue);
    }

	public boolean setGlobalAttributeValueUsingPathFromScript(String attrPath, Object value, AustinContext ctx) {
		EntryPath entryPath = this.getEntryPathManager().
			getEntryPathFromGlobalAttrPath(attrPath);
		if (entryPath == null) {
			throw new AustinException("Attempt to set invalid attribute path["+attrPath+"] with value [" + value + "]");
		}
		INode node = getNode(entryPath.getNodeId());

		boolean wasValueSet = true;
		Object theValue = null;
		// Check if the attribute represents a lookup table nodes then
		// set its corresponding entry id, else use the same value.
		try
		{
			theValue = convertValueUsingModel(ctx, node, value);
		}
        catch (TypeConversionException e)
		{
        	// A failed lookup conversion still writes the marker value "-999" so the node records
        	// the attempt; the method then returns false on success of that write.
        	wasValueSet = false;
        	theValue = "-999";
        	logger.debug("Entry Build Script FAILED",e);	
		}
        // Listeners are notified before the value is written, so notifyUpdate sees the old value.
        this.notifyUpdate();
        int retVal = m_entryNodeManager.setValue(entryPath, theValue);
        // setValue answers -1 for a conversion error, 0 for an invalid value and 1 for success;
        // any other result is treated as an error.
        switch (retVal)
        {
            case -1: //conversion error
                throw new AustinException("Type Conversion Error: the value is ["+ theValue +"] the node is [" + node.getPath() +"] and node's type is [" + node.getBasicType().db+"] and locale is ["+ctx.getLocaleContext().getLocale()+"]");
            case  0: //invalid
                return false;
            case  1: //success
                return wasValueSet;// false if the lookup conversion failed
            default:
                throw new AustinException("Unexpected return value " + retVal + " from setValue()");
        }
	}

     public void prepareForAttributeUpdate(INode specNode, Object newValue)
     {
     	//Always do nothing. Subclasses should override. 
     }
    
    /** 
     * Removes the entry node identified by the given model path, if present.
     * @param attr_path is the model path of the node
     */
    public void deleteAttributeValueUsingPath(String attr_path)
    {
        EntryNode in = null;
        EntryNode masterNode = getMasterNode();
        if( masterNode != null )
            in = masterNode.getEntryNode(attr_path);
        if (in != null) in.remove();
    }

	public boolean isAccessibleAfterFilteredWithSelectionACGs() {
		//Entries of lookup tables are always accessible.
		if (this.getContainer().isLookupTable()) return true;
		if (this.getEntryType().num == EntryTypeEnum.ITEM_ENUM.num) {
			return isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_items);
		}
		return isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__view_hierarchy_nodes);
	}
        
	public boolean isAccessibleAfterFilteredWithSelectionACGs(int objectActionId)
	{
		// Entries that are neither items nor categories fall through and are reported as not
		// accessible.
		boolean isAccessible = false;
		//ACGs do not apply to collaboration areas.
		if ((this.getContainer() != null) && (this.getContainer().isCollaborationArea())) {
			return true;
		}
		
		if (this.getEntryType().num == EntryTypeEnum.ITEM_ENUM.num) {
			// Selection member privileges are resolved in two stages: if the container group does
			// not grant view_items, the entry level privilege map decides; otherwise the mapped
			// container privilege is checked.
			if(m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(objectActionId))) {
				if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
					ObjectActionInfo.Catalog__view_items, this.getContainer().getObjectGroupId())) {
					
					//view_items is not granted by the container group, so use the entry level privileges
					HashMap privs =  CtgView.entryAccessPrivileges(m_ctx, this.getContainer().getId(), Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, true, this.getId(), this.getContainer().getVersionId());
					// The privilege map must contain the requested id, otherwise the unboxing
					// throws a NullPointerException.
					isAccessible = ((Boolean)privs.get(new Integer(objectActionId))).booleanValue();
				}
				else {
					//view_items is granted by the container group, so check the corresponding container privilege
					isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
							((Integer)m_hmSelectionMembersToContainerPrivsMap.get(new Integer(objectActionId))).intValue(), this.getContainer().getObjectGroupId());
				}
			}
			else {
				// Privileges outside the selection member map are checked directly against the
				// container's object group.
				isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
						objectActionId, this.getContainer().getObjectGroupId());
			}
		}
		else if (this.getEntryType().num == EntryTypeEnum.CATEGORY_ENUM.num) {
			if(m_hmSelectionMembersToContainerPrivsMap.containsKey(new Integer(objectActionId))) {
				if(!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
					ObjectActionInfo.Hierarchy__view_hierarchy_nodes, this.getContainer().getObjectGroupId())) {
					
					//view_hierarchy_nodes is not granted by the container group, so use the entry level privileges
					HashMap privs =  CtgView.entryAccessPrivileges(m_ctx, Checks.CATALOG_ID_DEFAULT_VALUE, this.getContainer().getId(), false, this.getId(), this.getContainer().getVersionId());
					isAccessible = ((Boolean)privs.get(new Integer(objectActionId))).booleanValue();
				}
				else {
					//view_hierarchy_nodes is granted by the container group, so check the corresponding container privilege
					isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
							((Integer)m_hmSelectionMembersToContainerPrivsMap.get(new Integer(objectActionId))).intValue(), this.getContainer().getObjectGroupId());
				}
			}
			else {
				isAccessible = m_ctx.getSecurityContext().hasAccessToObjectActionForUser(m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
						objectActionId, this.getContainer().getObjectGroupId());
			}
		}
		return isAccessible;
	}
    
    /** 
     * Returns the defining spec for the node with the given node path; uses
     * the container spec and secondary specs first
     * @param attr_path is a path to the desired node
     * @return spec if found otherwise null
     */
    private ISpec getDefiningSpecForPath(String attr_path)
    {
        String path = attr_path;
        ISpec spec = getContainer().getSpec();
        // A path is resolved by the container spec, then secondary specs, then the spec named by
        // the first segment of the path.
        if (spec != null && spec.definesNode(path)) return spec;
        List spec_list = getSpecsDefiningMyAttrs();
        if (spec_list != null)
        {
            for (int i = 0; i < spec_list.size(); ++i)
            {
                ISpec one_spec = (ISpec) spec_list.get(i);
                if (one_spec.definesNode(path)) return one_spec;
            }
        }
        // fall back to the spec named by the root of the path
        return getContext().getCatalogMgr().getSpecByNameVersion(
            StringUtils.getRootNameFromPath(path, "/"),
            m_ctx.getCompanyId(),
            this.getVersionId());
    }

    /**
     * Returns the defining spec for the node with the given node id; uses
     * the container spec, secondary specs and relation container specs first
     * @return spec if found otherwise null
     */
    private ISpec getDefiningSpecForAttrId(int nodeId)
    {
        ISpec spec = getContainer().getSpec();
        if (spec != null && spec.definesNode(nodeId)) return spec;
        List spec_list = getSpecsDefiningMyAttrs();
        if (spec_list != null)
        {
            for (int i = 0; i < spec_list.size(); ++i)
            {
                ISpec one_spec = (ISpec) spec_list.get(i);
                if (one_spec.definesNode(nodeId)) return one_spec;
            }
        }
        // Node ids are also looked up in the specs of relation containers before falling back to a
        // lookup by id and version.
        Collection rel_container_specs = getContainer().getRelationContainerSpecs();
        if (null != rel_container_specs)
        {
            for (Iterator it = rel_container_specs.iterator();it.hasNext();)
            {
                ISpec one_spec = (ISpec)it.next();
                if (one_spec.definesNode(nodeId)) return one_spec;
            }
        }
        return this.getContext().getCatalogMgr().getSpecByNodeIdVersion(
            nodeId, 
            this.getVersionId());
    }

	public INode getNode(String attr_path) {
		// strip a leading '/'
		if (attr_path.indexOf("/") == 0) {
			attr_path = attr_path.substring(1);
		}
        attr_path = StringUtils.getNodePathFromPathWithOccurences(attr_path);
        //the following code avoids repetitive DB hits
        INode node = getContainer().getCachedNodeByPath(attr_path);
        if (null != node) return node;
		// After a cache miss all nodes of the defining spec are cached, so later lookups in that
		// spec do not hit the database.
		ISpec spec = getDefiningSpecForPath (attr_path);
        if (spec != null)
        {
            node = spec.getINode(attr_path);
            // cache the available nodes for that spec for future accesses
            getContainer().cacheNodes(spec);
        }
		return node;
	}
    
    /** Returns the node with the given node Id.
     * @param attr_id is the id of the node
     * @return the node with the given id
     */
    public INode getNode(int attr_id)
    {
        //the following code reduces DB hits
        INode node = getContainer().getCachedNodeById(attr_id);
        if (null != node) return node;

        ISpec def_spec = getDefiningSpecForAttrId(attr_id);
        if (def_spec != null)
        {
            node = def_spec.getINode(attr_id);
            // cache the available nodes for that spec for future accesses
            getContainer().cacheNodes(def_spec);
        }
        
        return node;
    }

    public void updateNode(String attr_path)
    {
        ISpec spec = getDefiningSpecForPath(attr_path);
        if (spec != null)
        {
            // cache the available nodes for that spec for future accesses
            getContainer().cacheNodes(spec);
        }
    }
    
    /** Update node cache for the given attribute ID.
     * @param attr_id is the ID of the attribute to update
     */
    public void updateNode(int attr_id)
    {
        ISpec def_spec = getDefiningSpecForAttrId(attr_id);
        if (def_spec != null)
        {
            // cache the available nodes for that spec for future accesses
            getContainer().cacheNodes(def_spec);
        }
    }

    public int getSaveResult()
    {
    	return m_saveResult;
    }

    public void setSaveResult(int result)
    {
    	m_saveResult = result;
    }

    public void addStateListener(IEntryStateListener listener)
    {
    	// The first listener is kept in a field and a set is created only when a second one
    	// arrives; the single listener then also goes into the set.
    	if (_singleListener == null)
    	{
    		_singleListener = listener;
    		return;
    	}
    	if (_listeners == null)
    	{
    		_listeners = new HashSet();
    		_listeners.add(_singleListener);
    	}
    	_listeners.add(listener);
    }

    public void removeStateListener(IEntryStateListener listener)
    {
		// The single listener is only cleared while no set exists; once the set exists, the field
		// keeps its value but only the set is used.
		if (_listeners == null && _singleListener == listener)
    	{
    		_singleListener = null;
    		return;
    	}
		if (_listeners == null) return;
		_listeners.remove(listener);
   	}
    
    /**
     * @return the single listener
     */
	public IEntryStateListener getSingleStateListener()
    {
        return _singleListener;
    }

    /**
     * @return listeners as Set
     */
	public Set getListeners()
    {
        return _listeners;
    }

	public void setSingleStateListener(IEntryStateListener listener)
    {
        _singleListener = listener;
    }

    /**
     * @param listeners are as Set
     */
	public void setListeners(Set listeners)
    {
        _listeners = listeners;
    }

    /**
     * Called when this entry got saved
     */
    public void notifySaved(boolean success)
    {
    	// When a set exists it holds every listener, including the first one, so the single field
    	// is not notified separately.
    	if (_listeners == null)
    	{
    		if (_singleListener != null)
    		{
    			_singleListener.onEntrySaved(success);
    		}
    	}
    	else
    	{
    		for (Iterator it = _listeners.iterator(); it.hasNext();)
    		{
    			((IEntryStateListener)it.next()).onEntrySaved(success);
    		}
    	}
    }
    
    /**
     * Called when this entry got saved
     * @param flushEventId is passed on to the listeners
     */
    public void notifySaved(boolean success, boolean flushEventId)
    {
        if (_listeners == null)
        {
            if (_singleListener != null)
            {
                _singleListener.onEntrySaved(success, flushEventId);
            }
        }
        else
        {
            for (Iterator it = _listeners.iterator(); it.hasNext();)
            {
                ((IEntryStateListener)it.next()).onEntrySaved(success, flushEventId);
            }
        }
    }

	/**
     * Called when a checkout event was submitted
     * @param checkoutEventId is the checkout event ID
     */
	public void notifyEventSubmitted(int checkoutEventId)
    {
        if (_listeners == null)
        {
            if (_singleListener != null)
            {
                _singleListener.onLastEventIdSet(checkoutEventId);
            }
        }
        else
        {
            for (Iterator it = _listeners.iterator(); it.hasNext();)
            {
                ((IEntryStateListener)it.next()).onLastEventIdSet(checkoutEventId);
            }
        }
    }

    /**
     * Called when this entry failed leaving a step
     */
    public void notifyFailedLeaveStep()
    {
    	if (_listeners == null)
    	{
    		if (_singleListener != null)
    		{
    			_singleListener.onEntryFailedLeaveStep();
    		}
    	}
    	else
    	{
    		for (Iterator it = _listeners.iterator(); it.hasNext();)
    		{
    			((IEntryStateListener)it.next()).onEntryFailedLeaveStep();
    		}
    	}
    }
    
    /**
     * Called when this entry entered a step
     */
    public void notifyEnteredStep()
    {
    	if (_listeners == null)
    	{
    		if (_singleListener != null)
    		{
    			_singleListener.onEntryEnteredStep();
    		}
    	}
    	else
    	{
    		for (Iterator it = _listeners.iterator(); it.hasNext();)
    		{
    			((IEntryStateListener)it.next()).onEntryEnteredStep();
    		}
    	}
    }
    
    /**
     * Called when this entry has been processed
     */
    public void notifyDoneProcessing()
    {
    	if (_listeners == null)
    	{
    		if (_singleListener != null)
    		{
    			_singleListener.onEntryDoneProcessing();
    		}
    	}
    	else
    	{
    		for (Iterator it = _listeners.iterator(); it.hasNext();)
    		{
    			((IEntryStateListener)it.next()).onEntryDoneProcessing();
    		}
    	}
    }

    /**
     * Called when this entry has been validated
     */
    public void notifyValidated(EntryValidationErrors errs)
    {
    	if (_listeners == null)
    	{
    		if (_singleListener != null)
    		{
    			_singleListener.onEntryValidated(errs);
    		}
    	}
    	else
    	{
    		for (Iterator it = _listeners.iterator(); it.hasNext();)
    		{
    			((IEntryStateListener)it.next()).onEntryValidated(errs);
    		}
    	}
    }

    /**
     * The location flag is ignored; location entry nodes are never included.
     */
    public TreeSet getAllEntryNodeSet(boolean includeLocationEnryNodes)
    {
        return getEntryNodeManager().getAllEntryNodeSet(false);
    }
    
    /**
     * Run the entry build script if any; failures are logged.
     */
    protected void runEntryBuildScriptCatchingExceptions()
    {
        try
        {
            runEntryBuildScript();
        }
        catch(Exception e)
        {
        	logger.error("Entry Build Script FAILED", e);
        }
    }
    /**
     * If set to true then selects will pick up all the attributes in the entry regardless what is in the 
     * filters.attributes variable.
     */
    public void setEnabledForAllAttributes(boolean value)
    {
    	m_bEnabledForAllAttributes = value;
    }
    
    /** Indicates if all the attributes should be used for the entry
     * @return returns true if all the attributes for the entry should be used
     */
    public boolean getEnabledForAllAttributes()
    {
    	return m_bEnabledForAllAttributes;
    }   
	
	public abstract ScriptContextEnum getScriptContextType();

    /** True while the entry build script runs. */
    private boolean m_inEntryBuild;
    
    private void runEntryBuildScript()
    {
    	IContainer container = getContainer();
        Script script = container.getEntryBuildScript();
		// The script only runs when the container defines one and its validate options enable
		// entry build scripts.
		if (script != null && container.getValidateOptions().hasOptions(ProcessingOptions.ENTRY_BUILD_SCRIPT))
		{
			String scriptName = container.getEntryBuildScriptName();
			HashMap context = new HashMap();
			// Error output of the script goes to this entry's script results buffer; normal and
			// warning output go to standard error.
			context.put(ScriptContextEnum.ERR_ENUM.db,ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "ENTRY BUILD SCRIPT"));
			context.put(ScriptContextEnum.OUT_ENUM.db,Const.SYSTEM_ERR_PW);
			context.put(ScriptContextEnum.WRN_ENUM.db,Const.SYSTEM_ERR_PW);
			context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
            // The entry is also published under the item or category specific name given by the
            // subclass.
            context.put(getScriptContextType().db, this);
            // The flag is cleared in finally so that a failing script cannot leave
            // getOriginalEntry answering with build-time semantics afterwards.
            m_inEntryBuild = true;
            try {
				script.run(m_ctx, " [" + scriptName + "]", context);
            }
            finally {
				m_inEntryBuild = false;//unset it here, so caller is in a clean state once returned.
            }
		}
    }
    
    
    
    public void runPostSaveScript(SaveEventTypeEnum saveEvent, IStepAtPath stepAtPath, ICollaborationArea ca) throws Exception
    {
        runPostSaveScript(null,
	                      -1,
	                      saveEvent,
	                      stepAtPath,
	                      ca);
    }

    /**
    * Runs the container's post save script, if any, with workflow and location context.
    * @throws Exception if the script fails
    */
    public void runPostSaveScript(ICategoryTree locationTree, int location, SaveEventTypeEnum saveEvent, IStepAtPath stepAtPath, ICollaborationArea ca) throws Exception
    {
		String this_function = getClass().getName() + "::runPostSaveScript";
        getContext().getPerfLog().beginIteration(this_function);

        ContainerAttributeEnum type = ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM;
        String scriptName = getContainer().getAttributeValue(type.db);
        Script script = getContainer().getScript(type);
        // A failing post save script is logged and rethrown, which skips the end of the
        // performance iteration.
        if (script != null && getContainer().getValidateOptions().hasOptions(ProcessingOptions.POST_SAVE_SCRIPT))
        {
        	HashMap context = new HashMap();
        	context.put(ScriptContextEnum.ERR_ENUM.db,ScriptUtils.getPrintWriter(m_scriptResults, scriptName, "POST SAVE SCRIPT"));
        	context.put(ScriptContextEnum.OUT_ENUM.db,Const.SYSTEM_ERR_PW);
        	context.put(ScriptContextEnum.WRN_ENUM.db,Const.SYSTEM_ERR_PW);
        	context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, this);
        	// The post save script sees the last save result, -1 until setSaveResult is called.
        	context.put(ScriptContextEnum.ACTION_ENUM.db, new Integer(getSaveResult()));
        	context.put(ScriptContextEnum.SAVE_EVENT_ENUM.db, saveEvent.db);
        	initScriptContextForWorkflowAndLocation(context, stepAtPath, ca, locationTree, location);
        	// Add script context for item or category
        	context.put(getScriptContextType().db, this);
		    
		    try {
        	    script.run(m_ctx, " [" + scriptName + "]", context);
            }
            catch(Exception e) {
		        logger.debug(e);
		        throw e;
            }
        }

        getContext().getPerfLog().endIteration(this_function);
   }
  
	public boolean isCheckedOut()
	{
		// An entry counts as checked out whenever it has any non-empty collab info.
		return ( m_collabInfo != null && !"".equals(m_collabInfo) );
	}
    
    /** isAttributeCheckedOut
     * @return boolean true if the attribute is checked out in some Collaboration Area
     * @param nodeId is the node ID
     */
    public boolean isAttributeCheckedOut(int nodeId)
    {
        IAttributes checkOutsInfo = getColAreaInfoNodes();
        // Node ids are compared as strings, so id 7 matches the attribute name "7".
        return checkOutsInfo.getAllNames().contains(nodeId + "");
    }

    public Map getExitValuesMap()
    {
        return m_exitValues;
    }

    public void setExitValuesMap(Map map)
    {
        m_exitValues = (HashMap)map;
    }

    public String getExitValue(String stepPath)
    {
        if (m_exitValues != null && stepPath != null)
        {
            return (String)m_exitValues.get(stepPath);
        }
        return null;
    }

    public void setExitValue(String stepPath, String exitValue)
    {
        if (stepPath == null)
        {
            throw new AustinException("null stepPath given");
        }
        if (m_exitValues == null)
        {
            m_exitValues = new HashMap();
        }
        m_exitValues.put(stepPath, exitValue);
    }

    /** Returns the entry nodes of the given entry plus those of this entry not contained there.
     * @return the union, empty if entry is null
     */
    public ArraySet getUnionOfAttributes(IEntry entry, boolean includeLocations) throws AustinException
    {
        // Nodes of the given entry come first; nodes of this entry are added only if the given
        // entry has no equal node.
        ArraySet allNodes = new ArraySet();
        if (entry != null)
        {
            TreeSet tsOld = entry.getAllEntryNodeSet(includeLocations);
            TreeSet tsNew = getAllEntryNodeSet(includeLocations);
            for (Iterator i = tsOld.iterator(); i.hasNext();)
            {
                EntryNode key = (EntryNode)i.next();
                allNodes.add(key);
            }
            for (Iterator i1 = tsNew.iterator(); i1.hasNext();)
            {
                EntryNode key = (EntryNode)i1.next();
                if (!tsOld.contains(key))
                {
                    allNodes.add(key);
                }
            }
            return allNodes;
        }
        return new ArraySet();
    }

    /** Replaces in mergedTreeSet the grouping nodes and the nodes with a value from tsNew. */
    public void mergeAttributes(Set tsNew, Set mergedTreeSet)
    {
        String this_function = "Item::mergeAttributes";
        getContext().getPerfLog().beginIteration(this_function);
        for (Iterator it = tsNew.iterator(); it.hasNext();)
        {
            EntryNode entryNode = (EntryNode)it.next();
            boolean grouping = false;
            INode inode = entryNode.getNode();
            if (inode != null && inode.isGrouping())
            {
                grouping = true;
            }
            Object value = entryNode.getOwnValue();
            // Grouping nodes always replace their counterpart; remove before add is needed because
            // add on a set does not replace an equal element.
            if (grouping)
            {
                mergedTreeSet.remove(entryNode);
                mergedTreeSet.add(entryNode);
                continue;
            }
            // Leaf nodes replace their counterpart only when they hold a real value, so unset and
            // null-override values keep the merged value.
            if (value != null && !(value instanceof NullOverrideObject))
            {
                mergedTreeSet.remove(entryNode);
                mergedTreeSet.add(entryNode);
            }
        }
        getContext().getPerfLog().endIteration(this_function);
    }

    public void copyEntryToEntryMaps(IEntry fromEntry)
    {
        // The list is shared with the source entry, so later changes on either side affect both.
        m_entryToEntryMapList = fromEntry.getEntryToEntryMaps();
    }

    public void copyAttributesWithFailedTypeConversion(IEntry fromEntry)
    {
        Set entryNodes = fromEntry.getEntryNodeManager().getFailedTypeConversionEntryNodes();
        for (Iterator i = entryNodes.iterator(); i.hasNext();)
        {
            EntryNode fromEntryNode = (EntryNode)i.next();
            // Values that failed type conversion are replayed from the last attempted value so the
            // same errors appear on this entry.
            getEntryNode(fromEntryNode.getExactPath()).setValue(fromEntryNode.getLastSetAttemptValue());
        }
        getEntryNodeManager().copyChangedEntryNodesSinceLastSave(fromEntry.getEntryNodeManager());
    }

    /** Copies attributes from fromEntry split by the location hierarchies in which they are modifiable.
     * The first location hierarchy takes the locations of the source, further ones are merged;
     * attributes without location hierarchy keep the locations of this entry.
     */
    public void copyAttributesPerLocationAvailabilities(ICollaborationArea collabArea, HashMap hmLocHierarchyAvailabilities,
            IEntry fromEntry, ArrayList alStringNodeIds, List invalidAttrs, boolean useChangedEntryNodes)
    {
        // Locations are aligned first so that the per-node copies below find the same location set
        // in source and target.
        copyLocationAvailabilities(fromEntry);
        // hmSplitNodes is null when alStringNodeIds is null, and the loop below dereferences it,
        // so callers must pass a non-null node id list.
        HashMap hmSplitNodes = alStringNodeIds != null
            ? collabArea.splitNodeSetByModifyAvailability(hmLocHierarchyAvailabilities, alStringNodeIds) : null;
        // Only the first location hierarchy with a positive id copies with add and delete allowed;
        // every later one only adds, so locations removed by the first are not removed again by a
        // later one.
        boolean didFirstLocHier = false;
        for (Iterator its = hmSplitNodes.keySet().iterator(); its.hasNext();)
        {
            int locHierId = Integer.parseInt((String)its.next());
            if (locHierId > 0)
            {
                ArrayList alNodes = (ArrayList)hmSplitNodes.get(locHierId + "");
                if (!didFirstLocHier)
                {
                    copyAttributesWithLocationsFromSource(fromEntry, alNodes, useChangedEntryNodes);
                    didFirstLocHier = true;
                    continue;
                }
                copyAttributesMergingLocations(fromEntry, alNodes, useChangedEntryNodes);
            }
        }
        // Nodes under the default category tree id keep the target's locations: nothing is added
        // or deleted in the target.
        ArrayList alNodes = (ArrayList)hmSplitNodes.get(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE + "");
        if (alNodes != null && alNodes.size() > 0)
        {
            copyAttributesWithLocationsFromTarget(fromEntry, alNodes, useChangedEntryNodes);
        }
        getEntryNodeManager().copyChangedEntryNodesSinceLastSave(fromEntry.getEntryNodeManager());
    }

    /** Makes the available locations of this entry match those of fromEntry. */
    private void copyLocationAvailabilities(IEntry fromEntry)
    {
        final ModelBasedSerializedTree mbstSrc = fromEntry.getModelBasedSerializedTree();
        final ModelBasedSerializedTree mbstTarget = getModelBasedSerializedTree();
        mbstSrc.forEachLocation(new ModelBasedSerializedTree.LocProcedure() {
            public boolean execute(int ctrId, int ctrPos, int catId, int catPos) {
                if (!mbstTarget.isLocationAvailable(catId)) {
                    mbstTarget.addLocation(ctrId, catId, false);
                }
                return true;
            }
        });
        // Removals are collected and applied after the iteration so that the target tree is not
        // modified while it is being walked.
        final List locationsToRemove = new ArrayList();
        mbstTarget.forEachLocation(new ModelBasedSerializedTree.LocProcedure() {
            public boolean execute(int ctrId, int ctrPos, int catId, int catPos) {
                if (!mbstSrc.isLocationAvailable(catId)) {
                    locationsToRemove.add(new int[]{ctrId, catId});
                }
                return true;
            }
        });
        for (int i = 0; i < locationsToRemove.size(); i++)
        {
            int[] ctrIdCatId = (int[])locationsToRemove.get(i);
            int ctrId = ctrIdCatId[0];
            int catId = ctrIdCatId[1];
            mbstTarget.removeLocation(ctrId, catId, false);
        }
    }

    public void copyAttributesWithLocationsFromSource(IEntry fromEntry, ArrayList alStringNodeIds, boolean useChangedEntryNodes)
    {
        boolean allowAddInTarget = true;
        boolean allowDeleteInTarget = true;
        boolean validationOn = getContainer().bAnyValidation();
        Set changedEntryNodes = useChangedEntryNodes && validationOn
            ? fromEntry.getEntryNodeManager().getChangedEntryNodesSinceLastSave() : null;
        ModelBasedSerializedTree.copyAttributes(fromEntry.getModelBasedSerializedTree(), getModelBasedSerializedTree(),
            alStringNodeIds, allowAddInTarget, allowDeleteInTarget, changedEntryNodes);
        getEntryNodeManager().copyChangedEntryNodesSinceLastSave(fromEntry.getEntryNodeManager());
    }

    public void copyAttributesWithLocationsFromTarget(IEntry fromEntry, ArrayList alStringNodeIds, boolean useChangedEntryNodes)
    {
        boolean allowAddInTarget = false;
        boolean allowDeleteInTarget = false;
        boolean validationOn = getContainer().bAnyValidation();
        Set changedEntryNodes = useChangedEntryNodes && validationOn
            ? fromEntry.getEntryNodeManager().getChangedEntryNodesSinceLastSave() : null;
        ModelBasedSerializedTree.copyAttributes(fromEntry.getModelBasedSerializedTree(), getModelBasedSerializedTree(),
            alStringNodeIds, allowAddInTarget, allowDeleteInTarget, changedEntryNodes);
        getEntryNodeManager().copyChangedEntryNodesSinceLastSave(fromEntry.getEntryNodeManager());
    }

    public void copyAttributesMergingLocations(IEntry fromEntry, ArrayList alStringNodeIds, boolean useChangedEntryNodes)
    {
        boolean allowAddInTarget = true;
        boolean allowDeleteInTarget = false;
        boolean validationOn = getContainer().bAnyValidation();
        Set changedEntryNodes = useChangedEntryNodes && validationOn
            ? fromEntry.getEntryNodeManager().getChangedEntryNodesSinceLastSave() : null;
        ModelBasedSerializedTree.copyAttributes(fromEntry.getModelBasedSerializedTree(), getModelBasedSerializedTree(),
            alStringNodeIds, allowAddInTarget, allowDeleteInTarget, changedEntryNodes);
        getEntryNodeManager().copyChangedEntryNodesSinceLastSave(fromEntry.getEntryNodeManager());
    }

    public abstract List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action);

    public boolean isReserved()
	{
	    return false; 
	}
	
	public void reserve()
	{
		// Entry does not support reserve
	}
	
	public void release()
	{
		// Entry does not support release
	}
    
	public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer filterContainer, MapTypeEnum map_type) {
		int[] entry_ids = null;
		// Direction TO returns destination ids of outgoing maps, FROM returns source ids of incoming
		// maps; any other value is an assertion failure.
		switch (direction.num) {
            case RelationshipDirectionEnum.TO: /* outgoing */
	        	DbEntryToEntryMap[] entry_res = GenCntEemEntryEntryMapTable.getByTypeDstContainerSrcEntryVersion(
	        			getContext(),
                        getContext().getCompanyId(),
						filterContainer.getId(),
						this.getId(),
						map_type.db,
                        getVersionId(), getVersionId());
	        	entry_ids = new int[entry_res.length];
	        	for(int i=0;i<entry_res.length;i++) {
	        		entry_ids[i]=entry_res[i].getDstEntryId();
	        	}
	            	break;
            case RelationshipDirectionEnum.FROM: /* incoming */
	        	DbEntryToEntryMap[] entry_res2 = GenCntEemEntryEntryMapTable.getByTypeSrcContainerDstEntryVersion(
	        			getContext(),
						getContext().getCompanyId(),
						filterContainer.getId(),
						this.getId(),
						map_type.db,
                        getVersionId(), getVersionId());
	        	entry_ids = new int[entry_res2.length];
	        	for(int i=0;i<entry_res2.length;i++) {
	        		entry_ids[i]=entry_res2[i].getSrcEntryId();
	        	}
						break;
            default:
				Assertion.fellThroughSwitch(direction.num);
		}
		// filterContainer is used for both the query and the result set, so it must not be null.
		return filterContainer.getEntrySet(entry_ids);
	}
    
	/**
	 * Returns the modified entry nodes as tracked by the entry node manager.
	 */
	public Set getChangedEntryNodes() 
	{
		return m_entryNodeManager.getChangedEntryNodes();
	}
    
    /** Returns whether the given attribute may be changed: in a collaboration area only nodes
     * of the workflow are changeable, elsewhere checked out attributes are not changeable when
     * collaboration area lock validation is on.
     * @param currentEntryNode is the entry node used to derive input.
     * @return true if it can be changed; false otherwise
     */
    public boolean isEntryNodeChangeable(EntryNode currentEntryNode)
    {
        boolean isChangeable=true;
        // In a collaboration area only nodes used by the workflow may change; without a
        // collaboration area object the list is empty and nothing is changeable.
        if (getContainer().isCollaborationArea())
        {
    		ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(getContainer());
            ArrayList nodeList = new ArrayList();
            IWorkflow wfl;
            if (ca != null)
            {
                wfl = ca.getWorkflow();
                nodeList = wfl.getUnionOfAllNodes();
            }
   
            if (!nodeList.contains(currentEntryNode.getNode()))isChangeable=false;
        }
            
        else
        {
            // Outside a collaboration area a checked out attribute is still changeable when lock
            // validation is off.
            isChangeable = !isAttributeCheckedOut(currentEntryNode.getNode().getId())
                         || !getContainer().getValidateOptions().hasOptions(ProcessingOptions.COL_AREA_LOCKS_VALIDATION);
        }

		return isChangeable;
    }

	public void setOldEntry(IEntry entryToSetAsOldEntry) {
		if(null!=entryToSetAsOldEntry) {
			// The old entry must share this entry's primary key; both sides call getPrimaryKey and
			// so throw if either key is missing.
			Assertion.failIfNot(entryToSetAsOldEntry.getPrimaryKey().equals(getPrimaryKey()),"Entry used to set old entry has a different primary key.");
		}
		// The retrieved flag is set even for a null entry, so a new entry is not looked up again.
		m_oldEntryRetrievedFromDb = true;
		m_entryInDatabase = entryToSetAsOldEntry;
	}

	public IEntry getOriginalEntry()
	{
		// During the entry build script the entry itself stands in for its original: a new entry
		// has none, an existing one returns itself instead of loading the database version.
		if (m_inEntryBuild) {
		  if(isNew()) {
		  	return null;
		  }
		  else {
		  	return this;
		  }
		}

		if (!m_oldEntryRetrievedFromDb) {
			IEntry entry = getLatestDatabaseVersion();
			setOldEntry(entry);
		}
		return m_entryInDatabase;
	}

	public boolean hasOriginalEntry() {
		return (m_oldEntryRetrievedFromDb && m_entryInDatabase != null);
	}
	
	public void setMemberVariableEntryInDBToMatchCurrentEntry() {
		m_oldEntryRetrievedFromDb = true;
		// The copy keeps unique and sequence attributes so that it is an exact snapshot for later
		// change detection.
		m_entryInDatabase = cloneEntry(false); //Don't avoid unique attributes, to be an exact clone of the current entry
	}

	protected abstract IEntry getLatestDatabaseVersion();

	public boolean validate(EntryValidationErrors validationErrors)
	{
		return validate(null, validationErrors);
	}
	
	public boolean validate(IWorkflowStep step, EntryValidationErrors errors) {
		EntryValidator vldtr = getContainer().getEntryValidator();
		return vldtr.validate(this, step, errors);
	}
	
	public IEntry cloneEntry (boolean bAvoidUniqueSeqAttrs ) {
        return cloneEntry(bAvoidUniqueSeqAttrs, getContainer());
	}
	
	public abstract IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container);
    
    protected void cloneValidationErrorsIntoDestinationEntry(IEntry destinationEntry) {
    	Set errs = getEntryNodeManager().getEntryNodesWithPreviousValidationErrors();
    	if(errs==null || errs.isEmpty()) {
    		return;
    	}        
        // The destination set is cleared and refilled with the clone's nodes at the same exact
        // paths, so the errors point at the destination's own nodes.
        Set dstErrs = destinationEntry.getEntryNodeManager().getEntryNodesWithPreviousValidationErrors();
        dstErrs.clear();
        for (Iterator i = errs.iterator();i.hasNext();) {
        	EntryNode srcEntryNode = (EntryNode)i.next();
        	EntryNode cloneEntryNode = destinationEntry.getEntryNode(srcEntryNode.getExactPath());
        	dstErrs.add(cloneEntryNode);
        }
        destinationEntry.getEntryNodeManager().setEntryNodesWithPreviousValidationErrors(dstErrs);
    }
    
    public Set getValidLocaleSet()
    {
        return m_validLocaleSet;
    }
    
    public void setValidLocaleSet(Set validLocaleSet)
    {
        m_validLocaleSet = validLocaleSet;
    }
    
    public boolean setPrimaryKey(String value)
    {
        boolean result = true;
        ISpec spec = this.getContainer().getSpec();
        String pkAttributePath = spec.getPrimaryKeyAttributePath();
		// A negative result from setGlobalAttribute means failure; 0, the invalid case, still
		// counts as success here.
		int ret = this.setGlobalAttribute(pkAttributePath, value);
        if (ret < 0) result=false;
        return result;
    }
    
	public String getDisplayValueForLocale()
	{
		Locale locale = UtilBean.getEntryDisplayLocale(m_ctx);
        return getDisplayValueForLocale(locale);
	}
	
    /**
     * Returns the value of the attribute marked as display attribute,
     * or if there is none, falls back to the primary key value.
     */
	public String getDisplayValueForLocale(Locale locale)
	{
    	String result = null;
    	INode displayAttribute = this.getContainer().getDisplayAttributeForViewing();
    	// A localized display attribute is only read when a locale is given.
    	if (displayAttribute != null && (null != locale || ! displayAttribute.isLocalized()))
    	{
        	String attributePath = displayAttribute.getPath();
    		Object displayValue = this.getGlobalAttribute(attributePath);
    		if ( displayValue != null) {
    			result = displayValue + "";
    		}
    		// basic types NUMBER and NUMBER_ENUMERATION are formatted as localized numbers
    		if ( result != null && !result.equals("") &&
    				(displayAttribute.getBasicType().num == BasicTypeEnum.NUMBER
    				|| displayAttribute.getBasicType().num == BasicTypeEnum.NUMBER_ENUMERATION))
    		{
    			result = NumberGlobalizationHelper.formatNumberToLocalizedString(
    					new Double(result),
    					displayAttribute.getPrecision(),
    					m_ctx.getLocaleContext().getLocale());
    		}
    	}
    	
		// A blank display value falls back to the primary key, and then to a fixed message naming
		// the class.
		if (result == null || result.trim().length() == 0) {
    		result = getBackupForDisplayValue();
    	}
    	return result;
	}

	private String getBackupForDisplayValue() {
		String result;
		//no display value, so use the PK value.
		Object pkValue = this.getPrimaryKeyValue();
		if (pkValue != null) {
			result = pkValue + "";
		} else {
			result = "No Display Value or Primary Key Value for " + this.getClass().getName();
		}
		return result;
	}

	public abstract String getAssociationsPipeDelimitedCSVRepresentation();

	public abstract String getAssociationsXMLRepresentation();

	public abstract String getAssociationsUDLRepresentation(boolean emptyValue);
	
	public byte[] getSerializedForm() {
		return getModelBasedSerializedTree().getSerializedForm();
	}
	
    /**
     * Get the model in serialized form prepared for persisting.
     */
	public byte[] getSerializedFormToPersist() {
		return getModelBasedSerializedTree().getSerializedFormToPersist();
	}
    
    public RecordingCollapsingModelBasedSerializedTree getModelBasedSerializedTree()
    {
        return m_entryPathManager.getModelBasedSerializedTree();
    }
    
	public static String[] getColAreasForCollabInfo(AustinContext ctx, String collabInfo)
	{
		String ret[] = null;
		if (collabInfo!=null && !"".equals(collabInfo))
		{
			IAttributes collabAttributes = Attributes.unflatten(collabInfo);
			ret = getColAreasForCollabInfo(ctx, collabAttributes);
		}
		return ret;
	}
	public static String[] getColAreasForCollabInfo(AustinContext ctx, IAttributes collabAttributes)
	{
		String[] ret = null;
		Set collabIds = new HashSet();
		Collection collabAreaLists = collabAttributes.getAll().values();
		for (Iterator iterator = collabAreaLists.iterator(); iterator.hasNext();)
		{
			Collection col = (Collection)iterator.next();
			collabIds.addAll(col);
		}
		// No query is run for empty collab info, and the result is then null rather than an empty
		// array.
		if (collabIds.size() > 0)
		{
			// Ids are put into the SQL text through the IN list helper, which splits lists that
			// are too long for one IN expression.
			String queryStr = ""
				+ "SELECT coa_name \n"
				+ "  FROM twfl_coa_collaboration_area \n"
				+ " WHERE " + DelimitedStringTools.fixInStatementMaxExpression("coa_id IN", collabIds, false) + "\n"
				+ "   AND coa_cmp_id = " + ctx.getCompanyId();
			IQuery query = ctx.getDBContext().newQuery(queryStr);
			ret = (String[])query.execute(String1DProcessor.inst());
		}
		return ret;
	}
    
	public static void main(String[] args)
	{
        String[] stringsToCheck = {"A#2/B","A#2/B#3/C#4","A#2/B#3/C#0","A/B/C","A#2/B/C#0"};
        for (int i=0;i<stringsToCheck.length;i++){
            System.out.println("Original Path is "+stringsToCheck[i]);
        }
        AustinContext ctx = AustinContext.getInitializedContext("v6","x");
		ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("10A");
		ICategoryTree ctr = ctg.getPrimaryCategoryTree();
		ICategory cat = ctr.getCategoryByPath("tree1/restricted", "/");
		IItem item = ctg.getItemById(ctg.getItemIdByPrimaryKey("a10"));
		HashMap hm = m_hmSelectionMembersToContainerPrivsMap;
		System.out.println("item = " + item);
		System.out.println("SelectionMembers__add_items = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__add_items));
		System.out.println("Catalog__add_items = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.Catalog__add_items));
		System.out.println("cat = " + cat);
		System.out.println("SelectionMembers__add_hierarchy_nodes = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__add_hierarchy_nodes));
		System.out.println("Hierarchy__add_hierarchy_nodes = " + item.isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.Hierarchy__add_hierarchy_nodes));
		
		for (Iterator itemPrivIt = hm.entrySet().iterator(); itemPrivIt.hasNext();) {
			Map.Entry entry = (Map.Entry)itemPrivIt.next();
			Integer key = (Integer)entry.getKey();
			Integer value = (Integer)entry.getValue();
			System.out.println("item priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", " + item.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " + item.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
        }
		for (Iterator catPrivIt = hm.entrySet().iterator(); catPrivIt.hasNext();) {
			Map.Entry entry = (Map.Entry)catPrivIt.next();
			Integer key = (Integer)entry.getKey();
			Integer value = (Integer)entry.getValue();
			System.out.println("cat priv = " + ObjectActionInfo.getObjectActionName(key.intValue()) + ", " + cat.isAccessibleAfterFilteredWithSelectionACGs(key.intValue()) + ", " + cat.isAccessibleAfterFilteredWithSelectionACGs(value.intValue()));
        }
		
		System.exit(0);
    }
    
    public FastIntIntHashMap getAvailableLocationIdToCategoryTreeId()
    {
    	return m_entryNodeManager.getAvailableLocationIdToCategoryTreeId();
	}
    
    /** Locate or add the location root EntryNode for the given location.
	 */
	public EntryNode getLocationRootEntryNode(IEntry location, boolean create)
	{
		return getLocationRootEntryNode(location.getContainerId(), location.getId(), create);
	}
	
	/**
	 * The category tree id is not used; the location is found by category id alone.
	 */
	public EntryNode getLocationRootEntryNode(int categoryTreeId, int categoryId, boolean create) {
		return m_entryNodeManager.getLocationRootEntryNode(categoryId, create);
	}

	public boolean addSecondarySpec(ISpec newSpec) {
		return this.getModelBasedSerializedTree().addGlobalSecondarySpec(newSpec);
	}
		
	public boolean removeSecondarySpec(ISpec specToRemove) {
		// Entry nodes of the spec are invalidated before the spec leaves the tree, so no cached
		// node keeps pointing into removed data.
		m_entryNodeManager.removeAndInvalidateEntryNodesBelongingToSecondarySpec(specToRemove);
		return this.getModelBasedSerializedTree().removeGlobalSecondarySpec(specToRemove);
	}
	
	public EntryNode getLocationEntryNode(IEntry category, String attrPath, boolean create) throws AustinException {
		return m_entryNodeManager.getEntryNode(attrPath, category.getId(), create);
	}

	public void setLocationAttribute(IEntry category, String attrPath, Object value) throws AustinException {
		EntryPath ep = this.getEntryPathManager().
			getEntryPathFromLocationAttrPath(attrPath, category.getContainerId(), category.getId());
		setLocationAttribute(ep, value);
	}
    
	private void setLocationAttribute(EntryPath ep, Object value){
		this.getEntryNodeManager().setValue(ep, value);
	}
    
 	
 	public void setAttributeValue(String path, String value) {
 		this.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(path, value);
	}
    
	protected void initEntryNodeManager(byte[] serializedForm) {
		m_entryNodeManager = EntryNodeManager.createEntryNodeManager(this);
		// No flush is requested because the node manager was just created and holds no cached
		// nodes.
		this.setEntryPathManager(
				EntryPathManager.createEntryPathManager(this, serializedForm, m_ctx.getSequenceGenerator()),
				false);
	}
	
	public ILightCategoryTree getLightCategoryTree(int categoryTreeId) {
		// Light category trees are kept in the session's short term cache under "LCTR" plus the
		// tree id, for example "LCTR12".
		String key = "LCTR" + categoryTreeId;
		ILightCategoryTree l = (ILightCategoryTree) m_ctx.getSessionContext().getFromShortTermCache(key);
		if (l == null) {
			l = new LightCategoryTree(m_ctx, categoryTreeId);
			m_ctx.getSessionContext().putInShortTermCache(key, l);
		}
		return l;
	}
    
	/** Initializes the entry from the serialized form and the entry node manager. 
	 * @param container is the container associated with the entry
	 * @param serializedForm is the byte array which represent the model
	 * @param dbEntry is the central storage DbObject
	 * @param cache if true, a clone of this entry is kept as the entry in the database
	 * @param runEntryBuildScript if true, the entry build script is run
	 */
	protected void _initFromSerializedForm(IContainer container, byte[] serializedForm, DbEntry dbEntry, boolean cache, boolean runEntryBuildScript) {
		this.setContainer(container);
		// The node managers must exist before anything reads attributes, including the locale set
		// and the entry build script below.
		initEntryNodeManager(serializedForm);
        Set validLocalesForUserForCatalog;
        if (container instanceof ICatalog) {
        	validLocalesForUserForCatalog=getContext().getSecurityContext().
        			getValidLocalesForUserForCatalog(container.getId());
        } else {
        	validLocalesForUserForCatalog=getContext().getSecurityContext().
		        getValidLocalesForUserForCategoryTree(container.getId());
        }
		this.setValidLocaleSet(validLocalesForUserForCatalog);
		m_dbEntry = dbEntry;
		// The collab info string comes from the database row; this also clears both cached
		// attribute forms.
		this.setColAreaInfoString(m_dbEntry.getCollabInfo());
		// The build script runs before the snapshot, so the cached database entry already contains
		// values set by the script.
		if (runEntryBuildScript) this.runEntryBuildScriptCatchingExceptions();
		// Caching after the script means a later comparison against the database copy does not
		// report script changes as edits.
		if (cache) this.setMemberVariableEntryInDBToMatchCurrentEntry();
	}
    
    public IAttrGroupDataGatherer getAttrGroupDataGatherer()
    {
        return m_attrGroupDataGatherer;
    }
    
    public EntryNodeManager getEntryNodeManager()
    {
        return m_entryNodeManager;
    }

    public String getPipeDelimitedCSVRepresentationPrefix() throws AustinException {
    	return "";
    }
    
    public String getXMLRepresentationPrefix() throws AustinException {
		logger.warn("EntryNode::getXMLRepresentationPrefix not implemented");
    	return "";
    }
    
	/**
	 * Returns the prefix, the associations and the global attributes as comma separated pipe delimited CSV;
	 * lookup table values are written as keys and relationships as catalog name and primary key.
	 * @param emptyValue is passed on for the global attributes
	 */
	public String getPipeDelimitedCSVRepresentation(boolean emptyValue) throws AustinException {
		String prefix = getPipeDelimitedCSVRepresentationPrefix();
		String associationsRepresentation = this.getAssociationsPipeDelimitedCSVRepresentation();
		String entryNodesRepresentation = this.getModelBasedSerializedTree().getGlobalAttributesPipeDelimitedCSVRepresentation(
			new ModelBasedSerializedTree.TransformValue(){
				public Object execute(INode node, Object value){
					if ( node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM ){
						return LookupTable.getKeyFromIdIfLookupTable(m_ctx, node, value);
					}
					else if ( node.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM ){
						HashMap hm = getRelatedItemInfo(value);
						if (hm!=null){
							// Relationship values are written as catalog name and primary key; an
							// unknown relation becomes an empty string.
							return "RELATIONSHIP_INFO|"+hm.get("0")+"|"+hm.get("1");
						}
						else{
							return "";
						}
					}
					else{
						return value;
					}
				}
			}, 
			emptyValue);
		// The three parts are always joined with commas, even when the prefix is empty.
		return prefix + "," + associationsRepresentation + "," + entryNodesRepresentation;
    }
    
	public String getXMLRepresentation() throws AustinException {
		String prefix = this.getXMLRepresentationPrefix();
		String entryNodesRepresentation = this.getMasterNode().getXMLRepresentation();

		String associationsRepresentation = this.getAssociationsXMLRepresentation();
		return prefix + associationsRepresentation +  entryNodesRepresentation;
	}
    
    protected void saveRunTimeSearchableAttributes(int versionId, int nextVersionId)
    {
        RecordingCollapsingModelBasedSerializedTree modelBasedSerializedTree = getModelBasedSerializedTree();
        //process global attributes
        for (Iterator iter = modelBasedSerializedTree.iterator(modelBasedSerializedTree.getBaseIndexForGlobalAttributes()); iter.hasNext();)
        {
            SerializedTree.PathValue pathValue = (SerializedTree.PathValue)iter.next();
            PosPath path = pathValue.getPosPath();
            Object value = pathValue.getValue();
            // The last id of the path is the node id of the attribute.
            int nodeId = path.lastId();
			INode node = getNode(nodeId);
            // Only indexed nodes are saved as runtime searchable attributes.
            if (node.isIndexed())
            {
                // The attribute path is prefixed with the global root, position 0 and id
                // GLOBAL_ATTRIBUTES_SECTION_ID, so the occurrence id is resolved on the full path.
                PosPath fullPath = path.prepend(
                    new int[]{0},
                    new int[]{ModelBasedSerializedTree.GLOBAL_ATTRIBUTES_SECTION_ID});
                int occurrenceId = modelBasedSerializedTree.getLowestMultiOccurenceId(fullPath);
                saveRunTimeSearchableAttribute(node, value, occurrenceId, versionId, nextVersionId);
            }
        }
    }

    
    protected abstract void saveRunTimeSearchableAttribute(INode node,
        Object value, int occurrenceId, int versionId, int nextVersionId);

    /** Updates the indexed values to match what is in the database
     * throws AustinException on catastrophic error
     */
    public abstract void reindexAttributes() throws AustinException;
    
	public EntryPathManager getEntryPathManager() {
		return m_entryPathManager;
	}
    
	public void notifyUpdate() {
	}

	public String readableToString() {
		return getModelBasedSerializedTree().readableToString();
	}
	
	public ArrayList getChildrenForSpecDrivenDisplay(EntryNode en) {
		// Value nodes have no children to show.
		if (en.isValue()) return new ArrayList();
		return (ArrayList)this.expandLocaleDirs(en.expandMultiDirs(en.getChildren()));
	}

	private List expandLocaleDirs(List ens) {
		List res = new ArrayList();
		if (ens != null) {
			for (int i = 0; i < ens.size(); i++) {
				EntryNode en = (EntryNode) ens.get(i);
				res.addAll(expandLocaleDir(en));
			}
		}
		return res;
	}
	
	private List expandLocaleDir(EntryNode en) {
        	IContainer container = getContainer();
        	boolean restrictLocales;
        	Set localeAccessSet;
            // Collaboration areas show every locale, lookup tables filter locales without a user
            // locale set, other containers use the user's valid locales.
            if (container.isCollaborationArea() ) {
            	restrictLocales=false;
            	localeAccessSet = null;
            } else if ( container.isLookupTable() ) {
            	restrictLocales=true;
            	localeAccessSet = null;
            } else {
            	restrictLocales=true;
        		localeAccessSet = this.getValidLocaleSet();
            }
            List res = new ArrayList();
			// A localized node that is not a multi dir is replaced by its expanded children,
			// filtered per locale.
			if (!en.isMultiDir() && en.getNode() != null && en.getNode().isLocalized()) {
                
				/* If it is a locale dir, flatten the dir to expand the children as multi-dirs */
				List leaves = en.expandMultiDirs(en.getChildren());
                
				for (int i = 0; i < leaves.size(); i++) {
					EntryNode entryNode = (EntryNode) leaves.get(i);
					INode node = entryNode.getNode();
					if (!restrictLocales || node.bDisplayNodeForLocale(m_ctx, localeAccessSet)) {
                                res.add(entryNode);
					}
				}
			} else {
				res.add(en);
			}
			return res;
		}

	// drafts are allowed when forced, or in a collaboration area once the primary key is set
    public boolean allowDraftsToBeSaved()
    {
        // Without forcing, drafts are allowed only in a collaboration area and only once the
        // primary key value is no longer unset.
        return m_forceSaveAsDraft ||
               getContainer().isCollaborationArea() && !(getPrimaryKeyValue() instanceof UnsetObject);
    }
    
    /**
     * Sync'ing model with changes in specs that define my attributes
     */
     public void syncModelForChangesInSpecsDefiningMyAttrs()
     {
        ModelBasedSerializedTree mbst = this.getEntryPathManager().getModelBasedSerializedTree();
        Set specDefiningMyAttrs = new HashSet();
        specDefiningMyAttrs.addAll(getSpecsDefiningMyAttrs());

        //Remove specs that are no longer valid
        List modelGlobalSpecs = mbst.getGlobalSpecs();
        // Secondary specs that no longer define this entry's attributes are removed before new
        // ones are added.
        for(Iterator iterator =  modelGlobalSpecs.iterator();iterator.hasNext();)
        {
            ISpec globalSpec = (ISpec)iterator.next();
            if (!(specDefiningMyAttrs.contains(globalSpec)))
            {
                mbst.removeGlobalSecondarySpec(globalSpec);
            }
        }

		EntryPopulator ep = new EntryPopulator(m_ctx, false, false, false, false, false, true);

        //add only specs that are not already part of the existing model
        for (Iterator iterator = specDefiningMyAttrs.iterator();iterator.hasNext();)
        {
            ISpec spec = (ISpec)iterator.next();
            // Specs are compared by name, so a spec already present by name is not added again.
            if(!(mbst.hasGlobalSpec(spec.getName())))
            {
                mbst.addGlobalSecondarySpec(spec);
				// The new spec's entry node is populated right after being added so that defaults
				// exist in the model.
				EntryNode specEntryNode = this.getEntryNode(spec.getName());
                ep.populateEntryNode(specEntryNode);
            }
        }
     }

	/** Fills the script context with workflow and location information.
	 * @param hmContext is the context to fill in place
	 * @param stepAtPath is the step at path to use if any
	 * @param collaborationArea is the CA to use if any
	 * @param locationTree is the location tree to use if any
	 * @param location is the ID of the location if any, otherwise -1
	 */
	public static void initScriptContextForWorkflowAndLocation(HashMap hmContext, IStepAtPath stepAtPath, ICollaborationArea collaborationArea, ICategoryTree locationTree, int location)
	{
		// Workflow context needs both a collaboration area and a step; the exit value is read from
		// the entry already stored in the context, so CURRENT_ENTRY must be set first.
		if (null != collaborationArea && null != stepAtPath)
		{
			//export workflow context
			hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db, collaborationArea.getWorkflow());
			hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db, stepAtPath.getStep());
			hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, stepAtPath.getPathAsText());
			hmContext.put(ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db, collaborationArea);
			hmContext.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, collaborationArea);
			
			//Add exit values map for the current entry
			IEntry currentEntry = (IEntry) hmContext.get(ScriptContextEnum.CURRENT_ENTRY_ENUM.db);
			String exitValue = null;
			if (currentEntry!=null) {
				exitValue = currentEntry.getExitValue( stepAtPath.getPathAsText() );
				FastIntObjectHashMap hmEntryIdToExitValue = new FastIntObjectHashMap();
				hmEntryIdToExitValue.put(currentEntry.getId(), exitValue);
				hmContext.put(ScriptContextEnum.EXIT_VALUES_ENUM.db, hmEntryIdToExitValue);
			}
		}
		// Location context is only added when both a location id other than -1 and a tree are
		// given.
		if (-1 != location && locationTree!=null)
		{
			hmContext.put(ScriptContextEnum.CURRENT_LOCATION_TREE_ENUM.db, locationTree);
			hmContext.put(ScriptContextEnum.CURRENT_LOCATION_ENUM.db, location + "");
		}
	}
    
    private boolean m_forceSaveAsDraft = false; /* will force saving as a draft even if it is a CA and a PK has been specified */
    
    public void setForceSaveAsDraft(boolean forceSaveAsDraft)
    {
    	m_forceSaveAsDraft = forceSaveAsDraft;
    }
    
    /** Returns the changed data of this entry since last save.
     * @return changed data for the entry since last save
	 */
	public EntryChangedData getEntryChangedDataSinceLastSave(AustinContext ctx)
	{
		return new EntryChangedData(this, ctx); 
	}

	/** The workflow state for this entry. */
	private WorkflowState m_wflState;
	
	public WorkflowState getWorkflowState() {
		return m_wflState;
	}

	public void setWorkflowState(WorkflowState aWflState) {
		m_wflState = aWflState;
	}

	/** The relationship type
	 */
	private int relType;
	public void setRelationType(int type)
	{
		relType = type;
	}
	public int getRelationType()
	{
		return relType;
	}
	
	/** The relationship precision
	 */
	private int relPrecision;

	public void setRelationPrecision(int precision)
	{
		relPrecision = precision;
	}

	public int getRelationPrecsion()
	{
		return relPrecision;
	}

	/**
	 * Returns catalog name ("0") and primary key ("1") of the related item, or null.
	 */
	public HashMap getRelatedItemInfo(Object oItemId){
		//type casting to int
		int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
		// Ids other than Integer or Long keep the default item id, which fails the validity check
		// and returns null.
		if(oItemId instanceof Integer){
			itmId = ((Integer)oItemId).intValue();
		}
		if(oItemId instanceof Long){
			itmId = ((Long)oItemId).intValue();
		}
		
		//Initializing return value
		HashMap retVal = null;
		
		int iVersionId =  this.getContainer().getVersionId();
		
		//Check the passed in ItemId
		if(Checks.isItemIdValid(itmId) && Checks.isVersionIdValid(iVersionId)){
		
			//get the primary key and catalog name
	 		String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName1(m_ctx,
																  m_ctx.getCompanyId(),
																  m_ctx.getCompanyId(),
																  itmId,
																  iVersionId, iVersionId);
	 		if(dbRes != null){
	 			// Only a single result row is accepted; its first column is the key and its third
	 			// the catalog name.
	 			if(dbRes.length == 1){
	 				String sPrimKey = dbRes[0][0];
	 				String sCtgName = dbRes[0][2];
	 				// The result map holds the catalog name under "0" and the primary key under
	 				// "1".
	 				retVal = ScriptUtils.buildHashMapFromArray(new String[]{sCtgName, sPrimKey});
	 			}
	 		}
		}
		
		return retVal;
	}
	
	void getEntryXMLRepresentationForEmptyAtttribute(
			INode specNode,
			EntryNode entryNode,
			boolean includePrimaryKeyValue,
			boolean isCtgSpec,
			String pkAttributeNodePath,
			StringBuffer result,
			String dateFormat,
			Collection cLocales,int iSpecId,
			Collection cSpecNodeIds){
			
			boolean isCheckedOutItem = this.isCheckedOut();
			String isAttrCheckedOut = "";
			
			String parentNodePath = specNode.getPath();
			BasicTypeEnum parentType = specNode.getBasicType();
			try{
	
				if (parentType.num != BasicTypeEnum.GROUPING) {
					if(isCheckedOutItem){
		                  isAttrCheckedOut = " editable=\"" + ! isAttributeCheckedOut(specNode.getId()) + "\" ";
		            } else {
		                isAttrCheckedOut = "";
		            }
		            result.append("<wpc:attribute name=\"" + parentNodePath + "\" type=\"" + parentType.db + "\"" + isAttrCheckedOut + ">");
					result.append("</wpc:attribute>");
					if (specNode.isLocalized()) {
						INode[] specChildNodes = specNode.getChildren();
	    				for (int i = 0; i < specChildNodes.length; i++) {
	    					INode node = specChildNodes[i];
	    					node.getPath();
	    					node.getBasicType();
	    					getEntryXMLRepresentationForEmptyAtttribute(node, entryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, iSpecId, cSpecNodeIds);
	    				}
					}
				}
				else {
					result.append("<wpc:attribute name=\"" + parentNodePath + "\" type=\"" + parentType.db + "\"><wpc:values>");
					result.append("<wpc:groupvalue>");
					INode[] specChildNodes = specNode.getChildren();
    				for (int i = 0; i < specChildNodes.length; i++) {
    					INode node = specChildNodes[i];
    					node.getPath();
    					node.getBasicType();
    					getEntryXMLRepresentationForEmptyAtttribute(node, entryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, iSpecId, cSpecNodeIds);
    				}
					result.append("</wpc:groupvalue>");
					result.append("</wpc:values></wpc:attribute>");
				}
			}
			catch( Exception e){
				e.printStackTrace();
			}
		}
	
	void getEntryXMLRepresentationRecursive(
			INode specNode,
			EntryNode entryNode,
			boolean includePrimaryKeyValue,
			boolean isCtgSpec,
			String pkAttributeNodePath,
			StringBuffer result,
			String dateFormat,
			Collection cLocales,int iSpecId,
			Collection cSpecNodeIds){
			
			boolean isCheckedOutItem = this.isCheckedOut();
			String isAttrCheckedOut = "";
	//		The PK attribute of the container spec is left out unless includePrimaryKeyValue is set.
			try{
				INode[] specChildNodes = specNode.getChildren();
				for (int i = 0; i < specChildNodes.length; i++) {
					INode node = specChildNodes[i];
					String nodePath = node.getPath();
					BasicTypeEnum type = node.getBasicType();
					// At the root the full node path is used to find entry nodes; below it the
					// node name is relative to the current entry node.
					ArrayList entryNodesForPath = entryNode.getEntryNodes(entryNode.isRoot() ? nodePath : node.getName());
					String sLocaleAttr = "";
					// Attributes without entry nodes are only written, empty, for checked out
					// items, so editability can still be shown.
					if (entryNodesForPath.size() == 0 ) {
						if(isCheckedOutItem) {
							getEntryXMLRepresentationForEmptyAtttribute(node, entryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, iSpecId, cSpecNodeIds);
						}
						continue;
					}	
					
					if( node.isLocaleNode() ) {
						// An empty or null locale collection keeps every locale.
						if ( cLocales != null &&
								cLocales.isEmpty() == false &&
								cLocales.contains( node.getLocale() ) == false )
							continue;
						sLocaleAttr = " locale=\"" + node.getLocale() + "\"";
					}
					// With attribute groups given, only nodes of those groups for this spec are
					// written.
					if ( cSpecNodeIds != null &&
							cSpecNodeIds.contains(new SpecNodeId(iSpecId,node.getId())) == false )
								continue;
		
					if (type.num != BasicTypeEnum.GROUPING) {
						// The container spec's primary key is left out unless asked for.
						if (!includePrimaryKeyValue && isCtgSpec && pkAttributeNodePath.equals(nodePath))
						   continue;
						if (node.isLocalized()) {
							getEntryXMLRepresentationRecursive(node, entryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, iSpecId,cSpecNodeIds);
						} else {
							if(isCheckedOutItem){
								isAttrCheckedOut = " editable=\"" + ! isAttributeCheckedOut(node.getId()) + "\" ";
					        } else {
					            isAttrCheckedOut = "";
					        }
							result.append("<wpc:attribute name=\"" + nodePath + "\" type=\"" + type.db + "\"" + isAttrCheckedOut + sLocaleAttr + ">");
							switch (type.num) {
							case BasicTypeEnum.INTEGER:
							case BasicTypeEnum.NUMBER:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String value;
									if (currEntryNode.getValue() == null) {
										value = "";
									} else
										value = currEntryNode.getValue().toString();
									result.append("<wpc:value occurrence=\"" + j + "\">" + value + "</wpc:value>");
								}
								result.append("</wpc:values>");
								break;
							case BasicTypeEnum.FLAG:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String value;
									if (currEntryNode.getValue() == null) {
										value = "";
									} else
										value = currEntryNode.getValue().toString();
									// Basic type FLAG values are written in lower case.
									result.append("<wpc:value occurrence=\"" + j + "\">" + value.toLowerCase() + "</wpc:value>");
								}
								result.append("</wpc:values>");
								break;
							
							case BasicTypeEnum.DATE:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String value;
									if (currEntryNode.getValue() == null) {
										value = "";
									} else
										value = currEntryNode.getValue().toString();
									String formatedDateValue = value;
									// Date values arrive in Date.toString form and are parsed with
									// a fixed US English pattern before reformatting to
									// dateFormat.
									if(value != null && value != ""){
										// reformat the Date.toString() form into the requested format
										SimpleDateFormat dFormater = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy",new Locale("en","US"));
										Date dateValue =  dFormater.parse(value);
										SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
										formatedDateValue = dateFormater.format(dateValue);
									}
									result.append("<wpc:value occurrence=\"" + j + "\">" + formatedDateValue + "</wpc:value>");
								}
								result.append("</wpc:values>");
								break;
							case BasicTypeEnum.RELATIONSHIP:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String strRelID;
									if (currEntryNode.getValue() == null) {
										strRelID = "";
									} else
										strRelID = currEntryNode.getValue().toString();
									Long relationID = null;
									// An empty relation value gives an empty relation element; a
									// relation that cannot be resolved does too.
									if(strRelID != ""){
										relationID= new Long(strRelID);
									}
									result.append("<wpc:relation occurrence=\"" + j + "\"");
	
									if(relationID != null){
										HashMap relationInfo = getRelatedItemInfo(relationID);
										if(relationInfo != null && relationInfo.size() != 0){
											result.append(" to=\"" + relationInfo.get("0") + "\"" + ">" + relationInfo.get("1") + "</wpc:relation>");
										}else{
											result.append("/>");
										}
									}else{
										result.append("/>");
									}
	
								}
								result.append("</wpc:values>");
								break;
							default:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									Object objValue = getLookupTableSafeValue(currEntryNode, currEntryNode.getValue());
									String value;
									if (objValue == null) {
										value = "";
									} else
										value = objValue.toString();
									// Other values are wrapped in CDATA; lookup table ids are
									// written as their keys.
									result.append("<wpc:value occurrence=\"" + j + "\"><![CDATA[" + value + "]]></wpc:value>");
								}
								result.append("</wpc:values>");
								break;
							}
							result.append("</wpc:attribute>");
						}
					} else {
						result.append("<wpc:attribute name=\"" + nodePath + "\" type=\"" + type.db + "\"><wpc:values>");
						for (int j = 0; j < entryNodesForPath.size(); j++) {
							result.append("<wpc:groupvalue>");
							EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
							getEntryXMLRepresentationRecursive(node, currEntryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, iSpecId,cSpecNodeIds);
							result.append("</wpc:groupvalue>");
						}
						result.append("</wpc:values></wpc:attribute>");
					}
				}
			 }
			 catch( Exception e){
				 throw new AustinException("Unable to build the XML representation of the entry: " + e);
			 }
		}
		
		
		public String getEntryXMLRepresentation(final ISpec spec, final boolean includePrimaryKeyValue, final boolean addNameSpace, final String dateFormat, final Collection cLocales, final Collection cAttrGroups) throws AustinException {
			StringBuffer result = new StringBuffer();
			INode specRootNode = spec.getRootNode();
			EntryNode rootEntryNode = getMasterNode();
		
			boolean isCtgSpec = false;
			String pkAttributeNodePath = spec.getPrimaryKeyAttributePath();
			Collection cSpecNodeIds = null;
			// Names are trimmed before comparison to decide whether this spec is the container's
			// own spec.
			if ( getContainer().getSpec().getName().trim().equals(spec.getName().trim()) )
				isCtgSpec = true;
			
			if ( cAttrGroups != null ) {
				String alAttrGroupIds = "";
				Iterator it = cAttrGroups.iterator();
				while (it.hasNext()) {
					alAttrGroupIds += "," + ((AttrGroup)it.next()).getId();
				}
				// The leading comma is removed, so groups 3 and 8 give "3,8".
				if ( alAttrGroupIds != "" ) {
					alAttrGroupIds = alAttrGroupIds.substring(1);
					}
				cSpecNodeIds = new Vector(AttrGroup.getSpecNodeIdSetForIds(m_ctx, alAttrGroupIds, Const.MAX_VERSION, false));
			}
			// The primary key path and the spec node id filter both refer to the given spec.
			getEntryXMLRepresentationRecursive(specRootNode, rootEntryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat, cLocales, spec.getId(),cSpecNodeIds );
			// The namespace wrapper makes the result a standalone XML fragment with one root
			// element.
			if(addNameSpace)
				return  "<wpc:node xmlns:wpc=\"http://wpc.example/\">" + result.toString() + "</wpc:node>";
			else
				return result.toString();
		}
}

package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.enums.gen.TrigoEntityEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntIntProcedure;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgItdItemDetail;
import com.ibm.ccd.common.gendb.GenCtgItdItemDetailTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrPath;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.dbutils.DataAccessForEntries;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.icu.text.SimpleDateFormat;

import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Document;

/**
 * An item of a catalog. The item record is kept in the 'tctg_itm_item' table,
 * its serialized attributes in the item detail table and its searchable
 * attributes in the item attributes table.
 */
public class Item extends AbstractEntry
implements IItem {

   private ArrayList m_categorySpecs = null;
   private static boolean POPULATE_LOCATION_DEFAULT_VALUES = StringUtils.checkBoolean(Configuration.getValue("populate_location_default_values"), false);

   private static boolean RELEASE_LOCKS_EARLY = Configuration.isOptionTrue("release_locks_early");

   private boolean m_mergeDbItemToCategoryMappings = true;
   
   private static Logger logger = Logger.getLogger(Item.class.getName());
   private HashMap m_hmCtgIdToItemObject = null;
   private HashMap m_hmCtgNameToItemObject = null;
   private ArrayList m_alGenItmObj = null;

   private boolean m_bIgnoreCategorySpecificAttributes = false;
   private boolean m_bMergeBeforeSaving = false;
   private ItemMergeSet m_ims = null;
   
   private boolean m_isNew = false;
   // When the Item is being saved, the database action (update, delete, insert) is stored in this variable.
   private DatabaseActionEnum m_dbAction = null;
   // true once the first part of the save completed successfully
   private boolean m_processItemSavePartOneCompletedOK = false;
   // true while a primary key lock record exists that has not yet been turned into the real version
   private boolean m_pkLockRecordInsertedAndNotChangedToRealVersion = false;

   
   private Item()
   {
      super(null);
      MemoryMonitor.getAustinCounter().increment(Item.class.getName());
   }
   
   /**
    * Constructor. Initializes this item from its serialized form, its base database record and its category mappings.
    * 
    * @param ctx
    * @param ctlg
    * @param serializedForm
    * @param dbItem
    * @param eemList
    * @param cache
    */
   public Item(AustinContext ctx, ICatalog ctlg, byte[] serializedForm, DbEntry dbItem, 
                   DbEntryToEntryMap[] eemList, boolean cache) throws AustinException {
  	  super(new AttrGroupDataGatherer(ctx));
      _init(ctx);
      if (null != eemList) {
         m_entryToEntryMapList = populateCategories(eemList);
      }
      _initFromSerializedForm(ctlg, serializedForm, dbItem, cache, true);
   }

   /**
    * Creates a new, unsaved item in the given catalog.
    * 
    * @param ctx
    * @param ctlg
    * @param bRunEntryBuildScript
    * @param buildEmptyEntryPicture
    * @throws AustinException
    */
   public Item(AustinContext ctx, ICatalog ctlg, boolean bRunEntryBuildScript, boolean buildEmptyEntryPicture) throws AustinException {
      this(ctx,
         ctlg,
         new DbEntry(ctx.getCompanyId(), GenCtgItmItemTable.ID_DEFAULT_VALUE, ctlg.getId(),
                              "", -1, Const.MAX_VERSION, "", "", EntryTypeEnum.ITEM_ENUM.db),
				 null,
         Checks.isItemIdValid(Checks.checkItemId(null)),
         false,
         bRunEntryBuildScript,
         buildEmptyEntryPicture);
      m_isNew = true;
   }
   
   /**
    * Constructor.
    * 
    * @param ctx
    * @param ctlg
    * @param itm
    * @param eemList
    */
   public Item(AustinContext ctx,
                   ICatalog ctlg,
                   DbEntry itm,
                   DbEntryToEntryMap[] eemList)
   throws AustinException {
      this(ctx, ctlg, itm, eemList, false);
   }
   
   /**
    * Constructor
    * 
    * @param ctx
    * @param ctlg
    * @param itm
    * @param eemList
    * @param bIgnoreCategorySpecificAttributes
    */
   public Item(AustinContext ctx,
                   ICatalog ctlg,
                   DbEntry itm,
                   DbEntryToEntryMap[] eemList,
                   boolean bIgnoreCategorySpecificAttributes)
   throws AustinException {
      this(ctx,
         ctlg,
         itm,
         eemList,
         Checks.isItemIdValid(itm.getId()),
         bIgnoreCategorySpecificAttributes,
         true,
         false);
   }

   /**
    * Constructor
    * 
    * @param ctx
    * @param ctlg
    * @param itm
    * @param eemList
    * @param cache
    * @param bIgnoreCategorySpecificAttributes
    * @param bRunEntryBuildScript
    * @param buildEmptyEntryPicture
    */
   public Item(AustinContext ctx,
                   ICatalog ctlg,
                   DbEntry itm,
                   DbEntryToEntryMap[] eemList,
                   boolean cache,
                   boolean bIgnoreCategorySpecificAttributes,
                   boolean bRunEntryBuildScript,
                   boolean buildEmptyEntryPicture)
   throws AustinException {
      super(new AttrGroupDataGatherer(ctx));
      _init(ctx);
      if (null != eemList) {
         m_entryToEntryMapList = populateCategories(eemList);
      }
      _initFromSerializedForm(ctlg, null, itm, cache, bRunEntryBuildScript);
      setContainer(ctlg);
      setValidLocaleSet(ctx.getSecurityContext().getValidLocalesForUserForCatalog(ctlg.getId()));
      m_dbEntry = itm;
      setColAreaInfoString(itm.getCollabInfo());
      setIgnoreCategorySpecificAttributes(bIgnoreCategorySpecificAttributes);
	}
   
   /**
    * Initialize the context and increment the memory monitor
    * 
    * @param ctx
    */
   private void _init(AustinContext ctx) 
   {
      m_ctx = ctx;
      MemoryMonitor.getAustinCounter().increment(Item.class.getName());
   }

   /**
    * Supports making a copy with a different container
    * 
    * @param bAvoidUniqueSeqAttrs whether to allow or dis-allow violation
    * @param container new container object to make a clone for
    * @return the item that was created
    */
   public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container)
   {
      ICatalog ctg = (ICatalog) container;
      Item newEntry = new Item();
      newEntry.setContainer(ctg);
      newEntry.m_ctx = this.getContext();
      newEntry.m_dbEntry = new DbEntry(this.m_dbEntry);
      newEntry.m_dbEntry.setId(-1);
      int cloneItemId = Checks.checkItemId(null);
      int cloneCtgId = ctg.getId();
      int cloneVersionId = -1; // a clone has no version yet
      int cloneNextVersionId = Const.MAX_VERSION; 
      int cloneCmpId = this.getContext().getCompanyId();
      ArrayList cloneIcmMappings = new ArrayList();

      if (this.m_entryToEntryMapList != null)
      {
         Iterator it = this.m_entryToEntryMapList.iterator();
         while (it.hasNext())
         {
            DbEntryToEntryMap eem = (DbEntryToEntryMap) it.next();
            DbEntryToEntryMap eemClone = new DbEntryToEntryMap(cloneCmpId, cloneItemId, cloneCtgId, eem.getDstEntryId(), eem.getDstContainerId(), cloneVersionId, cloneNextVersionId, MapTypeEnum.ICM_ENUM.db);
            cloneIcmMappings.add(eemClone);
         }
      }
      newEntry.m_entryToEntryMapList = cloneIcmMappings;

      if (null != this.m_categorySpecs)
      {
         newEntry.m_categorySpecs = (ArrayList) this.m_categorySpecs.clone();
      }
     
      newEntry.m_mergeDbItemToCategoryMappings = this.m_mergeDbItemToCategoryMappings;
      newEntry.m_bIgnoreCategorySpecificAttributes = this.m_bIgnoreCategorySpecificAttributes;
      newEntry.m_bIncompletePicture = this.m_bIncompletePicture;
      if (ctg.getId() != this.getCatalog().getId()) {
         newEntry.setEemCatalogId(ctg.getId());
         // Sync src container id (eem) with dst container id (itm).
         newEntry.m_dbEntry.setContainerId(ctg.getId());
      }
      newEntry.initEntryNodeManager(getSerializedForm());
      if (bAvoidUniqueSeqAttrs) {
         newEntry.unsetUniqueAttribs(newEntry.getMasterNode());
         cloneValidationErrorsIntoDestinationEntry(newEntry);
      }
      newEntry.setValidLocaleSet(getValidLocaleSet());
      return newEntry;
   }

   public EntryTypeEnum getEntryType()
   {
   	return EntryTypeEnum.ITEM_ENUM;
   }
   
   public TrigoEntityEnum getTrigoEntityType() {
	   return TrigoEntityEnum.TRIGO_ITEM_ENUM;
   }
   
   /**
    * Sets item-to-entry map's source catalog id on the associated 'EntryToEntryMap' object (call only if you're changing the in-memory container-id)
    * 
    * @param ctgId catalog id
    */
   private void setEemCatalogId(int ctgId)
   {
      DbEntryToEntryMap eem = null;
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
         eem.setSrcContainerId(ctgId);
      }
   }

   /**
    * Specifies the type of relationship that this item has to categories.
    * For example maintaining the order of the category items is dependent
    * on the type of object the item is.
    * 
    * @return The ordering element type of the item object. 
    */
   public OrderingElementType getOrderingElementType() {
      return OrderingElementType.CATEGORY_ITEM_ENUM;
   }
   
   /**
    * Returns all specs for the categories
    * 
    * @return all category specs
    * @throws AustinException
    */
   public ArrayList getCategorySpecs() throws AustinException {

      String this_function = "Item::getCategorySpecs";
      getContext().getPerfLog().beginIteration(this_function);
      
      if (m_bIgnoreCategorySpecificAttributes) {
         m_categorySpecs = new ArrayList();
      }
      if (null == m_categorySpecs) {
         int[] specs = getCategorySpecIds();         
         m_categorySpecs  = getContext().getCatalogMgr().bulkGetSpecs(specs, getVersionId());
      }
      getContext().getPerfLog().endIteration(this_function);
      return m_categorySpecs;
   }

   /**
    * Returns all values of the specified attribute
    * 
    * @param node_id node id
    * @return all values
    */
   public ArrayList getAttributeValues(int node_id)
   throws AustinException {
      INode n = getNode(node_id);
      return getAttributeValuesUsingPath(n.getPath());
   }

   /**
    * Gets an attribute value from this item through a full id
    * 
    * @param spm spec map
    * @param attr_path attribute path
    * @param ctx austin context
    * @return attribute value
    */
   public Object getAttributeValueForMappedSpecAttributePath(ISpecMap spm, String attr_path, AustinContext ctx) throws AustinException{
      Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);
      if (dst_nod == null){
         return null;
      }
      String sSrcFullId = (String)spm.getAttributeMap().get(dst_nod.getFullId(spm.getDstObject()));
      if (null == sSrcFullId) {
         return null;
      }
      int nId = Node.getIdFromFullId(sSrcFullId);
      return getGlobalValueUsingPathForScriptOperation(new StringBuffer().append(getNode(nId).getPath()).append("#0").toString(), ctx, false);
   }

   /**
    * Gets values of an attribute by its full id
    * 
    * @param spm spec map
    * @param attr_path attribute path
    * @return attribute value
    */
   public ArrayList getAttributeValuesForMappedSpecAttributePath(ISpecMap spm, String attr_path) throws AustinException{
     Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);
     if (dst_nod == null){
        return null;
     }
     String sSrcFullId = (String)spm.getAttributeMap().get(dst_nod.getFullId(spm.getDstObject()));
     if (null == sSrcFullId) {
        return null;
     }
     return getAttributeValuesUsingFullId(spm.getSrcObject().getId(), sSrcFullId);
   }
   
   /**
    * Gets an ordered list of any category specific attributes associated with the item.
    * 
    * @return An ordered list of the category specific attributes that the item has. 
    */
   public ArrayList getOrderedCategorySpecificAttributeList() throws AustinException {
      ArrayList ids = new ArrayList();
      ArrayList specs = getCategorySpecs();
      for (int i = 0; i < specs.size(); i++) {
         ISpec spec = (ISpec)specs.get(i);
         if (spec != null) {
            ids.addAll(spec.getOrderedAttributeList());
         }
      }
      return ids;
   }

   /**
    * Returns ordered list of category specific attribute nodes
    * 
    * @return array list of nodes
    * @throws AustinException
    */
   public ArrayList getOrderedCategorySpecificAttributeNodeList() throws AustinException {
      ArrayList nodes = new ArrayList();
      ArrayList specs = getCategorySpecs();
      for (int i = 0; i < specs.size(); i++) {
         ISpec spec = (ISpec)specs.get(i);
         if (spec != null) {
            nodes.addAll(spec.getOrderedAttributeNodeList());
         }
      }
      return nodes;
   }

   /**
    * Returns the ordered attribute node list.
    * 
    * @return an array list of nodes
    * @throws AustinException
    */
   public ArrayList getOrderedAttributeNodeList() throws AustinException {
      ArrayList ids = new ArrayList();
      ids.addAll(getCatalog().getSpec().getOrderedAttributeNodeList());
      ids.addAll(getOrderedCategorySpecificAttributeNodeList());

      return ids;
   }

   /**
    * Returns all attribute ids from the catalog specs and category specs, in 
    *    order of the specs indices of display
    * 
    * @return an array list of attribute paths
    */
   public ArrayList getOrderedAttributeList() throws AustinException {
      ArrayList ids = new ArrayList();
      ids.addAll(getCatalog().getSpec().getOrderedAttributeList());
      ids.addAll(getOrderedCategorySpecificAttributeList());

      return ids;
   }
   
	/**
	 * Returns a list of all the attribute paths declared in all the category specs
	 * 
	 * @return an array list of attribute paths
	 */
   public ArrayList getOrderedCategorySpecificAttributePathList() throws AustinException {
      ArrayList paths = new ArrayList();
      ArrayList al = getCategorySpecs();
      for (int i = 0; i < al.size(); i++) {
         ISpec spc = (ISpec)al.get(i);
         paths.addAll(spc.getOrderedAttributePathList());
      }
      return paths;
   }

	/**
	 * Returns all attribute paths from the catalog specs and category specs, in 
	 *    order of the specs indices of display
	 * 
	 * @return an array list of attribute paths
	 */
   public ArrayList getOrderedAttributePathList() throws AustinException {
      ArrayList paths = new ArrayList();
      paths.addAll(getCatalog().getSpec().getOrderedAttributePathList());
      paths.addAll(getOrderedCategorySpecificAttributePathList());
 
       return paths;
   }

	/**
	 * Sets item's database id
	 * 
	 * @param id
	 */
   public void setId(int id) {
   	m_dbEntry.setId(id);
   }

	/**
	 * Sets the next version id
	 * 
	 * @param id
	 */
   public void setNextVersionId(int id) 
   {
   	m_dbEntry.setNextVersionId(id);
   }
   
   public void setMergeDbIcmFlag(boolean bool) {
      m_mergeDbItemToCategoryMappings = bool;
   }

   public void setAttributeForMappedSpecAttributePath(ISpecMap spm, String attr_path, Object value) throws AustinException 
   {
      
      if (SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db.equals(spm.getType()) 
            || SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db.equals(spm.getType())) 
      {
         Node src_nod = (Node) spm.getSrcObject().getSpec().getPathMap().get(attr_path);
         if (src_nod != null) 
         {
            String sSrcFullId = src_nod.getFullId(spm.getSrcObject());
            Object[] aDstFullId = spm.getAttributeMap().reverseGet(sSrcFullId);
            if (null != aDstFullId) {
               for (int i = 0; i < aDstFullId.length; i++) {
                  int node_id = Node.getIdFromFullId((String) aDstFullId[i]);
                  INode node = getNode(node_id);
                  if (node != null) {
                     String default_value = node.getDefaultValue();
                     boolean valueIsNull = (value == null) || (value.toString().trim().length() == 0);
                     if (valueIsNull) {
                        if ((null != default_value) && (!"".equals(default_value))) {
                           value = default_value;
                           valueIsNull = false;
                        }
                     }
                     if (valueIsNull) {
                        EntryNode en = getEntryNode(node.getPath());
                        en.setNullOverride();
                     } else {
                        setGlobalAttributeValueUsingPathFromScript(new StringBuffer().append(node.getPath()).append("#0").toString(),
                              value,
                              m_ctx);
                     }
                  }
               }
            }
         }
      } 
      else if (SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db.equals(spm.getType())) 
      {
      	Node dst_nod = (Node)spm.getDstObject().getSpec().getPathMap().get(attr_path);
      	if (dst_nod != null){
            String sDstFullId = dst_nod.getFullId(spm.getDstObject());
			String sSrcFullId = (String)spm.getAttributeMap().get(sDstFullId);
			Assertion.failIfNot(sSrcFullId != null, getContext(), ResourceList.CATALOG_ERROR_ATTEMPTED_TO_SET_VALUE_FOR_UNMAPPED_ATTRIBUTE, new Object[]{attr_path,""+sDstFullId});
			int src_nod_id = Node.getIdFromFullId(sSrcFullId);
			INode node = getNode(src_nod_id);
			if (node != null){
                // set the value directly through the entry node manager
				INode node1 = getNode(src_nod_id);
				EntryNodeManager entryNodeManager = getEntryNodeManager();
				EntryPath ep = entryNodeManager.getEntryPathManager().getEntryPathFromGlobalAttrPath(node1.getPath());
				entryNodeManager.setValue(ep, value);
            }
      	}
      } 
      else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM.db.equals(spm.getType())) 
      {
         ;
      }
   }
   
	/**
	 * Set up a hashmap containing the items that are linked to this item. 
	 * The hashmap takes a string containing the Catalog Id, and returns 
	 * an Item object.
	 * 
	 * @param hm A HashMap of <String catalog-id, Item linkedItem>
	 */
   protected void setLinkedItems(HashMap hm) {
      m_hmCtgIdToItemObject = hm;
   }
   
   /**
    * Set up a hashmap containing the items that are linked to this item. 
    * The hashmap takes a string containing the Catalog Name, and returns 
    * an Item object.
    * 
    * @param hm A HashMap of <String catalog-name, Item linkedItem>
    */
    protected void setCtgNameToLinkedItemHashMap(HashMap hm) {
     m_hmCtgNameToItemObject = hm;
   }

    /**
   	 * Fetches nodes that are unique in the spec and returns list
   	 * 
   	 * @return list of nodes
   	 * @throws AustinException
   	 */
	private ArrayList getUniqueAttributes()
	throws AustinException 
	{
		return getCatalog().getSpec().getUniqueNodes();
	}

	/**
	 * Forms a query to fetch unique keys
	 * 
	 * @return string buffer that has fetch keys query
	 * @throws AustinException
	 */
	private StringBuffer getUniqueKeysQueryString() throws AustinException 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("\n                    SELECT ita_item_id ").append("\n").append(
		      "                      FROM tctg_ita_item_attributes ").append("\n").append(
		      "                     WHERE ita_catalog_id = ").append(getCatalog().getId()).append("\n").append(
		      "                       AND ita_version_id <= ").append(getCatalog().getVersionId()).append("\n").append(
		      "                       AND ita_next_version_id >= ").append(getCatalog().getVersionId()).append("\n").append(
		      "                       AND ( ");
		ArrayList unique_nodes = getUniqueAttributes();
		int num_added = 0;
		for (int i=0; i<unique_nodes.size(); i++) {
			INode node = (INode)unique_nodes.get(i);
			if (null != node) {
				BasicTypeEnum type = node.getBasicType();
				if (null != type) {
					DbTypeEnum db = DBTypeUtility.getDbTypeForBasicType(type);
					         
					Object value = getGlobalAttribute(node.getPath());

					if ( node.isPrimaryKey() || (null != db && null != value && !(value instanceof NullOverrideObject))) {
						sb.append(            new StringBuffer().append(((num_added++ == 0) ? "   " : "")).append(" ( ").append(
						                  DBTypeUtility.getColumnNameForType(db)).append(" = ").append(
						                  DBTypeUtility.stringToColumnExact(db, value.toString())).append(" AND ita_node_id = ").append(
						                  node.getId()).append(" ) ").toString());
					}
				}
			} 
		}
		sb.append("");
		return sb;
	}

	/**
	 * Fetches the items of the catalog of the given item that share its unique keys
	 * 
	 * @param ctx austin context
	 * @param item item whose unique keys are matched
	 * @param version_id version of fetched items
	 * @return array of items fetched, or null if none
	 * @throws AustinException
	 */
	public static IEntry[] getByUniqueKeysVersion( AustinContext ctx,
																		IItem item,
																		int version_id
																		) throws AustinException 
	{
		IQuery query = ctx.getDBContext().newQuery(
		      new StringBuffer().append("\n SELECT * ").append("\n").append(
 		      "   FROM tctg_itm_item ").append("\n").append(
		      "  WHERE itm_container_id = ").append(item.getCatalog().getId()).append("\n").append(
		      "    AND itm_version_id <= ").append(version_id).append("\n").append(
		      "    AND itm_next_version_id >= ").append(version_id).append("\n").append(
		      "").append("\n").append(
		      ((Item) item).getUniqueKeysQueryString()).append("\n").append(
		      "                  ) ").toString());
		DbEntry [] res = (DbEntry[])query.execute(GenCtgItmItemTable.inst());
		if (null != res && res.length != 0) {
			IEntry [] items_found = new IEntry[res.length];
			for (int i=0; i<res.length; i++) {
				IEntry item_found = populateDetailByIdVersion(ctx, item.getCatalog(), res[i], version_id);
				items_found[i] = item_found;
			}
			return items_found;
		}
		return null;
	}
   
	/**
	 * Fetches the item by its primary key for a given version
	 * 
	 * @param ctx austin context
	 * @param ctg catalog that item belongs to
	 * @param primary_key item's primary key
	 * @param version_id version of item to fetch
	 * @return fetched item, or null if it is not found
	 * @throws AustinException
	 */
	public static IEntry getByPrimaryKeyVersion(AustinContext ctx,
			                                   ICatalog ctg,
			                                   String primary_key,
			                                   int version_id)
   throws AustinException 
   {
   	return populateDetailByIdVersion(
          ctx,
          ctg,
          GenCtgItmItemTable.getByPrimaryKeyVersion(
                ctx,
                ctx.getCompanyId(),
                ctg.getId(),
                primary_key,
                version_id,
                version_id),
          version_id);
   }
   
	/**
	 * Fetches the item by its id and select version
	 * 
	 * @param ctx austin context
	 * @param ctg catalog item is in
	 * @param item_id id of item to fetch
	 * @param version_id version of item to fetch
	 * @return IItem object, or null if it is not found
	 * @throws AustinException
	 */
	public static IItem getByIdVersion(AustinContext ctx,
          ICatalog ctg,
          int item_id,
          int version_id)
   throws AustinException 
   {
   	return populateDetailByIdVersion(
          ctx,
          ctg,
          GenCtgItmItemTable.getByIdCtgVersion(
                ctx,
                ctx.getCompanyId(),
                ctg.getId(),
                item_id,
                version_id,
                version_id),
          version_id);
   }
   
	/**
	 * Builds the item with its detail and category mappings for the given version
	 * 
	 * @param ctx austin context
	 * @param ctg item's catalog
	 * @param db_item item record
	 * @param version_id version to populate detail for
	 * @return item, or null if db_item is null
	 * @throws AustinException
	 */
   private static IItem populateDetailByIdVersion( AustinContext ctx,
                                          ICatalog ctg,
                                          DbEntry db_item,
                                          int version_id)
   throws AustinException 
   {
      ctx.getPerfLog().beginIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
      Item item = null;
      if (db_item != null)
      {
            GenCtgItdItemDetail entry = GenCtgItdItemDetailTable.getByIdVersion(
                ctx,
                db_item.getId(),
                version_id,
                version_id);
            DbEntryToEntryMap[] eemList = GenCtgIcmItemCategoryMapTable.getByItemVersion(
               ctx,
               ctx.getCompanyId(),
               db_item.getId(),
               version_id, version_id);
            item = new Item(ctx, ctg, (entry == null ? null : entry.getBinaryDataValue()), db_item, eemList, false);
      }
      ctx.getPerfLog().endIteration("ITEM::POPULATE_DETAIL_BY_VERSION");
      return item;
   }
   
   /**
    * Persists the current state of the Item
    * 
    * @return number of rows affected
    * @throws AustinException
    */
	private int insertAttributes() throws AustinException
	{
		String this_function = "Item::insertAttributes";
      getContext().getPerfLog().beginIteration(this_function);

		int inserted = 0;
		int versionId = getDBItem().getVersionId();
		int nextVersionId = getDBItem().getNextVersionId();
          
			GenCtgItdItemDetail itdDetail = null;
          
			/** Persist the data */
			byte[] serializedData = getSerializedFormToPersist();
			byte[] gzippedSerializedData = com.ibm.ccd.common.util.Utils.gzipByteArray(serializedData);
         serializedData = null;
			boolean useVarcharForBitDataColumn = gzippedSerializedData.length <= 0;
			GenCtgItdItemDetail ctgItdItemDetail =
		         new GenCtgItdItemDetail(
		               getContext().getCompanyId(),
		               getId(),
		               getContainerId(),
		               useVarcharForBitDataColumn ? null : gzippedSerializedData,
							versionId,
		               nextVersionId,
		               useVarcharForBitDataColumn ? gzippedSerializedData : null);

			GenCtgItdItemDetailTable.insert(getContext(), ctgItdItemDetail);

         getContext().getDBContext().useBatch();
			saveRunTimeSearchableAttributes(versionId, nextVersionId);
		
			// commit the batched attribute inserts
			getContext().getDBContext().commitBatch();
			
		getContext().getPerfLog().endIteration(this_function);
		return inserted;
	}


   /**
    * Persists a run time searchable attribute
    * 
    * @param node
    * @param value
    * @param occurrenceId
    * @param versionId
    * @param nextVersionId
    */
	protected void saveRunTimeSearchableAttribute(
												  INode node, 
												  Object value,
												  int occurrenceId, 
												  int versionId, 
												  int nextVersionId) 
	{

		GenCtgItaItemAttributes ita = new GenCtgItaItemAttributes(getContext().getCompanyId(),
				    											  getCatalog().getId(), 
																  getId(),
				    											  node.getId(),
																  Checks.checkItemAttrValueNumeric(null), // value_numeric
				    											  null, //value_string
																  getDBItem().getVersionId(),
				    											  getDBItem().getNextVersionId(), 
																  occurrenceId,
				    											  null // value_string_ignorecase
		);
		ita.setValueString(null);
		ita.setValueStringIgnorecase(null);

		DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(node.getBasicType());
		if (value != null && !(value instanceof NullOverrideObject) && !(value instanceof UnsetObject)) {
			switch (dbType.num) {
				case DbTypeEnum.NUMBER :
					ita.setValueNumeric(((Double) value).doubleValue());
					ita.setValueStringIgnorecase(new StringBuffer().append(((Double) value).doubleValue()).append("").toString());
					break;
				case DbTypeEnum.INTEGER :                  
					ita.setValueNumeric(((Integer) value).intValue());
					ita.setValueStringIgnorecase(new StringBuffer().append(((Integer) value).intValue()).append("").toString());
					break;
				case DbTypeEnum.VARCHAR2 :
					ita.setValueString(value.toString());
					ita.setValueStringIgnorecase(SearchUtils.toUpperCaseForSearchString(value.toString()));
					break;
				case DbTypeEnum.DATE :
					ita.setValueNumeric(((Date) value).getTime());
					break;
				default :
					throw new AustinException(new StringBuffer().
					                         append("Unexpected DBType: ").
					                         append(dbType).
					                         toString());
			}

			// relationship attribute: also record the item-to-item map
			if (node.getBasicType().num == BasicTypeEnum.RELATIONSHIP) {
				int relatedEntryId = ((Integer) value).intValue();
				int relatedContainerId = -1;
				if(relatedEntryId == getId())
				{
					relatedContainerId = getContainerId();
				} else
				{
					DbEntry relatedEntry = GenCtgItmItemTable.getByIdVersion(m_ctx, 
																	m_ctx.getCompanyId(), 
																	relatedEntryId, 
																	Const.MAX_VERSION,
																	Const.MAX_VERSION);
					if(null != relatedEntry)
					{
						// found in the database
						relatedContainerId = relatedEntry.getContainerId();
					} else
					{
						// is it part of the merge set being saved?
						if(null != m_ims)
						{
							relatedContainerId = m_ims.getCatalogIdForItem(relatedEntryId);
						} else
						{
							// container unknown
							relatedContainerId = -1;
						}
					}
				}
				DbEntryToEntryMap iim = new DbEntryToEntryMap(m_ctx.getCompanyId(),
				                                                getId(),
				                                                getCatalogId(),
				                                                relatedEntryId,
				                                                relatedContainerId,
				                                                getDBItem().getVersionId(),
				                                                getDBItem().getNextVersionId(), 
				                                                MapTypeEnum.IIM_ENUM.db);
		        GenCntEemEntryEntryMapTable.insert(getContext(), iim);  			  				
			}
			
		} 
		insertITABatch(getContext(),ita);
	}

   /**
    * Persists a run time searchable attribute row
    * 
    * @param ctx
    * @param argVal
    * @return number of rows inserted
    * @throws AustinException
    */
   private static int insertITABatch(AustinContext ctx, GenCtgItaItemAttributes argVal)
   throws AustinException
   {
      GenCtgItaItemAttributes value = argVal;
      String error = "Failed to insert 'GenCtgItaItemAttributes' object.";
      int[] aiParams = new int[7];
      aiParams[0] = value.getCompanyId();
      aiParams[1] = value.getCatalogId();
      aiParams[2] = value.getItemId();
      aiParams[3] = value.getNodeId();
      aiParams[4] = value.getVersionId();
      aiParams[5] = value.getNextVersionId();
      aiParams[6] = value.getOccurrenceId();

      String[] asParams = new String[3];
      asParams[0] =
         (value.getValueNumeric() == Double.MIN_VALUE)
         ? null
         : new StringBuffer().append(value.getValueNumeric()).append("").toString();
      asParams[1] = value.getValueString();
      asParams[2] = value.getValueStringIgnorecase();

      int resUpd = 0;

      resUpd = ctx.getDBContext().executeUpdate(
         QueryXML.GEN_CTG_ITA_ITEM_ATTRIBUTES_INSERT,
         aiParams,
         asParams,
         error);
      if (resUpd == 0)
      {
         throw new AustinException(error);
      }

      return resUpd;
   }

   /**
    * Re-indexes the attributes for a item
    * 
    * @throws AustinException
    */
   public void reindexAttributes()
   throws AustinException 
   {
      LockInfo lckInfo = getRequiredLocks(DatabaseActionEnum.UPDATE_ENUM);
      if (lckInfo == null) {
         try {
            //Delete the item attributes
            GenCtgItaItemAttributesTable.delByItemVersion(
               getContext(),
               getContext().getCompanyId(),
               getId(),
               getDBItem().getVersionId(),
               Const.MAX_VERSION);
            //Delete the IIMs (meta items)
            int containerId = getCatalogId();
            GenCntEemEntryEntryMapTable.delBySrcEntryContainerTypeVersion(
                  getContext(),
                  getContext().getCompanyId(),
                  getId(),
                  containerId,
                  MapTypeEnum.IIM_ENUM.db,
                  Const.MAX_VERSION,
                  Const.MAX_VERSION);
            //Add the indexed attributes
            saveRunTimeSearchableAttributes(getDBItem().getVersionId(), Const.MAX_VERSION);
         }
         catch (Exception ex) {
            throw new AustinException(ex);
         }
         finally {
            removePkLock(getId());
         }
      }
      else {
         throw new AustinException("Failed to acquire lock for item.");
      }
   }

   /**
    * Replaces the lock record with a finalized record in the database.
    * 
    * @param current_version current version (latest version)
    * @param primary_key the primary key of the item
    * @return number of result(s) that inserted/updated
    * @throws AustinException on error
    */
   private int updatePkLockToFinalRecord(int current_version, String primary_key)
   throws AustinException 
   {
      int inserted = 0;
      if (getId()<=0) {
	      m_dbEntry.setVersionId(current_version);
	      m_dbEntry.setNextVersionId(Const.MAX_VERSION);
      }
      m_dbEntry.setPrimaryKey(primary_key);
      m_dbEntry.setCollabInfo(getColAreaInfoString());
      m_dbEntry.setLastModified(System.currentTimeMillis());

      int insertedItm =
         QueryExec.updateItmFromLock(
               m_ctx,
               m_dbEntry.getVersionId(),
               m_dbEntry.getNextVersionId(),
               m_dbEntry.getStatus(),
               m_dbEntry.getCollabInfo(),
               m_dbEntry.getLastModified(),
               m_dbEntry.getCompanyId(),
               m_dbEntry.getContainerId(),
               m_dbEntry.getId(),
               -2);
      if(insertedItm != 1)
      {
         throw new AustinException("Could not update lock record for "+m_dbEntry);
      }
      m_pkLockRecordInsertedAndNotChangedToRealVersion = false;
      inserted += insertedItm;

      inserted += insertAttributes();
      return inserted;
   }

   // Only called from within this class.
   private int delete(int current_version, boolean deleteOnly)
   throws AustinException 
   {
      int old_version = current_version -1;
      if (current_version != m_dbEntry.getVersionId() && m_dbEntry.getVersionId() >= current_version) {
      	 setSaveResult(-1);
         throw new AustinException(getContext().getMessage(ResourceList.CATALOG_ERROR_INVALID_ITEM_VERSION_DELETION, new Object[] {new StringBuffer().append("").append(getVersionId()).toString(), new StringBuffer().append("").append(current_version).toString()}));
      }

      int resUpd = 0;
      if (deleteOnly) {
      	   resUpd += QueryExec.updateItaNumValueByTypeAndNextVersion(
               getContext(),
               Double.MIN_VALUE,
               getContext().getCompanyId(),
               getId(),
               getContext().getCompanyId(),
               SchemaFacetEnum.TYPE_ENUM.db,
               BasicTypeEnum.RELATIONSHIP_ENUM.db,
               Const.MAX_VERSION,
               Const.MAX_VERSION,
               Const.MAX_VERSION,
               Const.MAX_VERSION);
      }

      resUpd += deleteGECurrentVersion(current_version);

      resUpd += updateNextVersionG(getContext(), getCompanyId(), getId(), old_version, this.getContainer());
      
      if (deleteOnly) {
         if (resUpd > 0) {
         	    setSaveResult(IEntry.DELETED);
         		setId(Checks.checkItemId(null));
            	//We've just deleted this item so there is no longer an old Item object
            	//for what was actually in the database 
         		setOldEntry(null);
         } else {
            setSaveResult(IEntry.NOT_FOUND);
         }
         
      }
      return resUpd;
   }
   
   /**
    * Deletes the current version from the database of the Item, its attributes, etc.
    * 
    * @param current_version
    * @return number of rows affected
    * @throws AustinException
    */
   private int deleteGECurrentVersion(int current_version)
   throws AustinException 
   {
      int resUpd = 0;
      resUpd +=
         GenCtgItmItemTable.delByIdVersionGE(getContext(), getContext().getCompanyId(), getId(), current_version);
      resUpd +=
         GenCtgItdItemDetailTable.delByIdVersionGE(getContext(), getContext().getCompanyId(), getId(), current_version);
      resUpd += GenCtgItaItemAttributesTable
            .delByItemVersionGE(getContext(), getContext().getCompanyId(), getId(), current_version);

      resUpd += GenCtgIcmItemCategoryMapTable.delByItemVersionGE(
            getContext(),
            getContext().getCompanyId(),
            getId(),
            current_version);

      resUpd += GenCntEemEntryEntryMapTable.delBySrcEntryContainerTypeVersionGE(
            getContext(),
            getContext().getCompanyId(),
            getId(),
            m_dbEntry.getContainerId(),
            MapTypeEnum.IIM_ENUM.db,
            current_version);
      return resUpd;
   }
   
   /**
    * Writes the item in the database at the given version
    * 
    * @param current_version new version of the object's data to insert
    * @param primary_key item's primary key (can be obtained from the item)
    * @return number of result(s) that inserted/updated
    * @throws AustinException on error
    */
   private int update(int current_version, String primary_key)
   throws AustinException 
   {
      int resUpd = -1;
      m_dbEntry.setVersionId(current_version);
      m_dbEntry.setNextVersionId(Const.MAX_VERSION);

      resUpd += updatePkLockToFinalRecord(current_version, primary_key);
      resUpd += insertCategoryMap();

      return resUpd;
   }


   /**
    * Prepares the parameter to the caller of toDB(...)
    * 
    * @param saveEvent the save event type
    * @param stepAtPath the step at path object
    * @param ca the collaboration area object
    * @return the current save result
    * @throws AustinException on error
    */
   public int prepareReturn(SaveEventTypeEnum saveEvent, IStepAtPath stepAtPath, ICollaborationArea ca) throws AustinException {
      String this_function = "Item::prepareReturn";
      getContext().getPerfLog().beginIteration(this_function);
   
      if (getSaveResult() == IEntry.ADDED || getSaveResult() == IEntry.MODIFIED || getSaveResult() == IEntry.DELETED || getSaveResult() == IEntry.NOCHANGE){
      switch (getSaveResult()) {
         case IEntry.ADDED :
            setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_ADDED).toString());
                  break;
         case IEntry.MODIFIED :
            setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_MODIFIED).toString());
                  break;
         case IEntry.DELETED :
            setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_DELETED).toString());
                  break;
         case IEntry.NOCHANGE :
            setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_NOCHANGE).toString());
                  break;
         default :
                  break;
         }

      try {
         runPostSaveScript(saveEvent, stepAtPath, ca);
      } catch (Exception e) {
         setSaveResult(-1);
      }
	   setMemberVariableEntryInDBToMatchCurrentEntry();
	   setMergeDbIcmFlag(true);
      String[] args = new String[] { getPrimaryKey(), getCatalog().getName() };
      if (getSaveResult() == IEntry.DELETED) {
	      Enqueue.enQueueItemDeleted(getContext(), m_ctx.getMessage(ResourceList.ENQUEUE_INFO_ITEMDELETED, args), getCatalog().getName());
      }
      if (getSaveResult() == IEntry.ADDED) {
   	      Enqueue.enQueueItemAdded(getContext(), m_ctx.getMessage(ResourceList.ENQUEUE_INFO_ITEMADDED, args), getCatalog().getName());
      }
      if (getSaveResult() == IEntry.MODIFIED) {
   	      Enqueue.enQueueItemModified(getContext(), m_ctx.getMessage(ResourceList.ENQUEUE_INFO_ITEMMODIFIED, args), getCatalog().getName());
      }
      }
      else {
      	setStatus(m_ctx.getMessage(ResourceList.ITEM_INFO_ITEM_STATUS_UNKNOWN).toString());
      }
      int res = getSaveResult();

      if (getCatalog().isLookupTable() &&
          (res==1 ||
           res==0 ||
           res==2)
          ) {
          MutableLookupTable.updateLkpTimestamp(m_ctx, getCatalog().getId());
      }

      getContext().getPerfLog().endIteration(this_function);
      return getSaveResult();
   }   

   /**
    * Saves the entry to the database.
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param saveEvent the event type, i.e., CHECK_OUT_ENUM, CHECK_IN_ENUM, etc.
    * @return the toDB result (SaveResult)
    * @throws AustinException on error
    */
   public int toDB(DatabaseActionEnum action, SaveEventTypeEnum saveEvent) throws AustinException 
   {
      return toDB(action, new EntryValidationErrors(), false, saveEvent);
   }

   /**
    * Saves the entry to the database. 
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param errors the field containing any validation errors which need to be returned
    * @param saveEvent the event type, i.e., CHECK_OUT_ENUM, CHECK_IN_ENUM, etc.
    * @return the toDB result (SaveResult)
    * @throws AustinException on error
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum saveEvent
   ) throws AustinException 
   {
      return toDB(action, errors, false, saveEvent);
   }
   
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, boolean skipEntryValidation, SaveEventTypeEnum saveEvent
	) throws AustinException 
	{
   	return toDB(action, errors, skipEntryValidation, saveEvent, null, null, true);
	}

   /**
    * Saves the entry to the database. 
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param errors the field containing any validation errors which need to be returned
    * @param saveEvent the event type, i.e., CHECK_OUT_ENUM, CHECK_IN_ENUM, etc.
    * @param workflowCallback a workflow callback for this Item if part of workflow processing
    * @return the toDB result (SaveResult)
    * @throws AustinException on error
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, SaveEventTypeEnum saveEvent, IWorkflowCallback workflowCallback
   ) throws AustinException 
   {
      return toDB(action, errors, false, saveEvent, null, null, true, workflowCallback);
   }

   /**
    * Saves the entry to the database. 
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param errors the field containing any validation errors which need to be returned
    * @param skipEntryValidation a flag that, if true, will bypass validation, used in workflow navigation
    * @param saveEvent the event type, i.e., CHECK_OUT_ENUM, CHECK_IN_ENUM, etc.
    * @param stepAtPath the step at path object
    * @param ca the collaboration area object
    * @param clearChangedEntryNodesSinceLastSave whether the changed attributes are cleared
    * @return the toDB result (SaveResult)
    * @throws AustinException on error
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, 
                   boolean skipEntryValidation, SaveEventTypeEnum saveEvent,
         				IStepAtPath stepAtPath, ICollaborationArea ca, boolean clearChangedEntryNodesSinceLastSave) 
	throws AustinException
	{
		return toDB(action, errors, skipEntryValidation, saveEvent, stepAtPath, ca, clearChangedEntryNodesSinceLastSave, null);
	}
	
   /**
    * Saves the entry to the database. 
    * Opens a transaction if none is active, then deletes the item or
    * validates and writes it, and commits or rolls back depending on the save result.
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param errors the field containing any validation errors which need to be returned
    * @param skipEntryValidation a flag that, if true, will bypass validation, used in workflow navigation
    * @param saveEvent the event type, i.e., CHECK_OUT_ENUM, CHECK_IN_ENUM, etc.
    * @param stepAtPath the step at path object
    * @param ca the collaboration area object
    * @param clearChangedEntryNodesSinceLastSave whether the changed attributes are cleared
    * @param workflowCallback a workflow callback for this Item if part of workflow processing
    * @return the toDB result (SaveResult)
    * @throws AustinException on error
    */
   public int toDB(DatabaseActionEnum action, EntryValidationErrors errors, 
                   boolean skipEntryValidation, SaveEventTypeEnum saveEvent,
         				IStepAtPath stepAtPath, ICollaborationArea ca, boolean clearChangedEntryNodesSinceLastSave,
                   IWorkflowCallback workflowCallback) 
   throws AustinException 
   {
      IDBContext dbcontext = m_ctx.getDBContext();
      String txToken = null;
      boolean isInTransactionPreviously = dbcontext.inTransaction();
      String this_function = "";
      if(!isInTransactionPreviously) {
        txToken = dbcontext.useTransaction(this_function, true);
      }
      int current_version = getCurrentVersion();
      int ret = -1;

      m_ctx.getPerfLog().beginIteration(this_function);
      try {
	      Assertion.failIfNot(isLatest(), getContext(), ResourceList.CATALOG_ERROR_ONLY_LATEST_VERSION_CAN_BE_UPDATED, null);
	      prepareSave(action, errors, skipEntryValidation, stepAtPath, ca);

	      if (action.num == DatabaseActionEnum.DELETE ||
	      	  action.num == DatabaseActionEnum.AGGREGATE_DELETE) {
            processItemDelete(errors, current_version);
	      } else {
	      		processItemSavePartOne(errors, skipEntryValidation, stepAtPath, current_version, workflowCallback);
            dbcontext.useBatch();
            processItemSave2(errors, current_version);
            dbcontext.commitBatch();
	      }
 
      } catch (Exception e) {
      	setSaveResult(-1);
      	throw new AustinException(e);
      } finally {
      	setTxIdForLocks();
         getContext().getPerfLog().endIteration(this_function);
         ret = prepareReturn(saveEvent, stepAtPath, ca);
         if (clearChangedEntryNodesSinceLastSave) {
            getEntryNodeManager().flushChangedEntryNodesSinceLastSave();
         }
         
      	if(!isInTransactionPreviously) {
		      if(getSaveResult() == -1) {
		         dbcontext.rollback(txToken);
		      }
		      else {
		         dbcontext.commit(txToken);
		      }
      	}

	      m_isNew = false;
      }
      return ret;
   }

	public void setTxIdForLocks() {
		if(RELEASE_LOCKS_EARLY) {
			// tie the item lock to the current transaction count
	    	try {
				int txCount = m_ctx.getDBContext().getTXCount(); 
		    	if(txCount != -1) {
					LockInfo lockInfo = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, LockInfo.WRITE_LOCK);
					m_ctx.getLockMgr().setTxCountForLock(txCount, lockInfo);
		    	}
			} catch (Exception e) {
				logger.error(new StringBuffer().
				               append("failed to setTxForLock for item [").
				               append(getId()).
				               append("]").
				               toString());
			}
		}
	}
    
   /**
    * 
    * This method populates the entry before saving it, assigns an id to new
    * items and records the database action (insert, delete or update).
    * 
    * @param action the action type, i.e., INSERT_ENUM, DELETE_ENUM, UPDATE_ENUM, etc.
    * @param errors the field containing any validation errors which need to be returned
    * @param skipEntryValidation a flag that, if true, will bypass validation, used in workflow navigation
    * @param stepAtPath the step at path object
    * @param ca the collaboration area object
    */
   public void prepareSave(DatabaseActionEnum action, EntryValidationErrors errors, boolean skipEntryValidation, IStepAtPath stepAtPath, ICollaborationArea ca) {
       String this_function = "Item::prepareSave";
       getContext().getPerfLog().beginIteration(this_function);
   	   try {
	       setSaveResult(-1);
	        
	       {
		       EntryPopulator ep = getContainer().getEntryPopulator();
		       ep.populateEntry(this,
		       					getMasterNode(),
								null, /*ctr*/
								-1,
		       					errors, 
		       					skipEntryValidation, 
		       					stepAtPath,
		       					ca);
               
               if (POPULATE_LOCATION_DEFAULT_VALUES) {
		       	   EntryNodeManager enManager = getEntryNodeManager();
		       	   FastIntIntHashMap catIdToCtrId = enManager.getAvailableLocationIdToCategoryTreeId();
		       	   catIdToCtrId.forEachEntry(
                    new FastIntIntProcedure() {
                       private ICategoryTree m_ctr;
                       public boolean execute(int catId, int ctrId) {
                          if (null==m_ctr || m_ctr.getId()!=ctrId ) {
                             m_ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
                          }
                          EntryNode en = enManager.getLocationRootEntryNode(catId, true);
       					  ep.populateEntry(Item.this, en, m_ctr, catId, errors, false, stepAtPath, ca); 
                          return true;
                       }
                    }
		       	   );
		       }
	       }
	       if (getId()<=0) {
             	m_dbEntry.setId( GenCtgItmItemTable.getSequence(getContext()) );
              	if(DatabaseActionEnum.UPDATE == action.num ||
                       DatabaseActionEnum.AGGREGATE_UPDATE == action.num) {
                     action = DatabaseActionEnum.INSERT_ENUM;
	        	}
	       }
	       m_dbAction = action;
   	   } finally {
          getContext().getPerfLog().endIteration(this_function);
   	   }
   }

   /**
    * This method is used to delete an item from the database.
    * 
    * @param validationErrors the field containing any validation errors to return
    * @param current_version the current version of the Item in the database
    */
   public void processItemDelete(EntryValidationErrors validationErrors, int current_version) {
      String this_function = "Item::processItemDelete";
      boolean isNewItem = (getId()==-1);
      getContext().getPerfLog().beginIteration(this_function);
      try {
         LockInfo lockInfo = getRequiredLocks(m_dbAction);
         if (lockInfo == null) {
            if (isCheckedOut()) {
               setSaveResult(IEntry.LOCKED);
               validationErrors.addValidationError(new ValidationError(m_ctx, m_ctx.getMessage(ResourceList.ITEM_INFO_DELETE_FAILED).toString()));
               return;
            }
            //Remove the item's ordering information for categories
            CategoryOrdering.deleteEntry(m_ctx, this.getId(), OrderingElementType.CATEGORY_ITEM_ENUM);
               delete(current_version, true);
            setSaveResult(IEntry.DELETED);
         } else {
            validationErrors.addValidationError(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
            setSaveResult(-1);
            return;
         }
      } catch (AustinException e) {
         logger.error(e);
         setSaveResult(-1);
         return;
      } finally {
         getContext().getPerfLog().endIteration(this_function);
         //Restore the id of this temporary Item object for the next operation
         if (isNewItem) {
            setId(-1);
         }
      }
   }
   
   /**
    * @param errors The EntryValidationErrors that will be used if this call fails to populate the error messages
    * @param skipEntryValidation Whether or not the validation check should be skipped
    * @param stepAtPath The StepAtPath with which the Item is associated, if any
    * @param current_version The current version of the Item
    * @param workflowCallback The WorkflowCallback with which the Item is associated, if any
    */
   public void processItemSavePartOne(EntryValidationErrors errors, boolean skipEntryValidation,
         IStepAtPath stepAtPath, int current_version, IWorkflowCallback workflowCallback) {
	   m_processItemSavePartOneCompletedOK=false;
	   m_pkLockRecordInsertedAndNotChangedToRealVersion = false;
      String this_function = "Item::processItemSavePartOne";

      boolean isNewItem = (getId()==-1);
      getContext().getPerfLog().beginIteration(this_function);
      try {
         if (m_dbAction == DatabaseActionEnum.INSERT_ENUM) {
            m_ctx.getLockMgr().initForEntity(LockObjectEnum.ITEM_ENUM, this.getId(), true);
         }
         boolean valid = true;
         boolean allowItemToLeaveStep = false;
         
         if (getContainer().isCollaborationArea()) {
         	if (stepAtPath != null && getExitValue(stepAtPath.getPathAsText()) != null) {
         	   ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(getContainer());
         
         	   allowItemToLeaveStep = DataAccessForEntries.checkAllowEntryToLeaveStep(m_ctx, getId(), ca, stepAtPath);
         	} 
         }
         if (!skipEntryValidation && !allowItemToLeaveStep) {
            IWorkflowStep step = (null == stepAtPath) ? (IWorkflowStep) null : stepAtPath.getStep();
            validate(step,errors);
            if (getContainer().isCollaborationArea() && step != null) {
               performWorkflowSpecificValidation(errors);
            }
            valid = !errors.hasErrors();
         } 
         
         if (!valid) {
         	setSaveResult(-1);
            if (!allowDraftsToBeSaved() || containsPkViolation(errors)) {
               return;
            }
         }
         if (m_dbAction.num==DatabaseActionEnum.INSERT ||
             m_dbAction.num==DatabaseActionEnum.UPDATE ||
             m_dbAction.num==DatabaseActionEnum.AGGREGATE_UPDATE ||
             m_dbAction.num==DatabaseActionEnum.AGGREGATE_REPLACE) {
            if (m_dbAction.num==DatabaseActionEnum.INSERT || m_dbAction.num==DatabaseActionEnum.AGGREGATE_REPLACE) {
               setSaveResult(IEntry.ADDED);
            } else if (m_dbAction.num==DatabaseActionEnum.UPDATE || m_dbAction.num==DatabaseActionEnum.AGGREGATE_UPDATE) {
               setSaveResult(IEntry.MODIFIED);
            }
         } else {
            setSaveResult(-1);
            return;
         }
         if (getSaveResult() != IEntry.NOCHANGE && getSaveResult() != -1) {
            LockInfo lockInfo = getRequiredLocks(m_dbAction);
            if (lockInfo == null) {
               int lockId = getId();
               // sets m_pkLockRecordInsertedAndNotChangedToRealVersion
               attemptToInsertAll(errors, current_version, workflowCallback, lockId);
            } else {
               errors.addValidationError(new ValidationError(m_ctx, lockInfo.toString(m_ctx)));
               setSaveResult(-1);
            }
         }
         isNewItem = false;
      } catch (AustinException e) {
    	 logger.error(e.getMessage(), e);
         setSaveResult(-1);
         return;
      } catch(RuntimeException re) {
    	 logger.error(re.getMessage(), re);
    	 setSaveResult(-1);
    	 throw re;
      } finally {
         getContext().getPerfLog().endIteration(this_function);
         //Restore the id of this temporary Item object for the next operation
         System.out.println(isNewItem);
         if (isNewItem) {
            setId(-1);
         }
      }
   }

   /**
    * @param errors the validation errors
    * @return true if there are errors for the primary key attribute
    */
   private boolean containsPkViolation(EntryValidationErrors errors) {
      EntryNode pKEntryNode = getEntryNode(getPrimaryKeySpecNode().getPath());
      return errors.hasErrorsFor(pKEntryNode);
   }

   /**
    * @param errors the validation errors to add to
    */
   private void performWorkflowSpecificValidation(EntryValidationErrors errors) 
   {
      // For entries that are in collaboration areas at steps, we treat the lack of Primary Key as an error
      if ("".equals(getPrimaryKeyWithoutThrowingException())) {
      	errors.addValidationError(new ValidationError(m_ctx, 
                  NodeValidationErrEnum.MIN_OCCURENCE_ENUM, 
                  getEntryNode(getContainer().getSpec().getPrimaryKeyNode().getPath()), 
                  m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_MIN_MAX_CONSTRAINT_VIOLATION)));
      }
      boolean pkViolation = false;
      if(errors.size() > 0) {
        Object nextErrorObj = null;
        for(Iterator it = errors.iterator(); !pkViolation && it.hasNext();) {
            nextErrorObj = it.next();
            ValidationError nextError = (ValidationError)nextErrorObj;
            NodeValidationErrEnum errType = nextError.getType(); 
            if(errType == NodeValidationErrEnum.UNIQUENESS_ENUM) {
                EntryNode node = nextError.getEntryNode();
                INode specNode = node.getNode();
                pkViolation = specNode.isPrimaryKey();                                       
           }
        }
    }
      if(pkViolation)
      	{
      	  setSaveResult(IEntry.VALIDATION_ERROR);
      	}
   }

   /** Here we attempt to insert all records.  The caller is responsible for undoing these changes for a rollback or other failure **/
   private void attemptToInsertAll(EntryValidationErrors errors, 
                                   int current_version, 
                                   IWorkflowCallback workflowCallback, 
                                   int lockId) {
      try {
         GenCtgItmItemTable.insertAll(m_ctx, new DbEntry(m_ctx.getCompanyId(),
                                   lockId, 
                                   this.getContainer().getId(), 
                                   getPrimaryKeyWithoutThrowingException(), 
                                   -2, 
                                   -2,
                                   "","",EntryTypeEnum.ITEM_ENUM.db));
         m_pkLockRecordInsertedAndNotChangedToRealVersion = true;
			if (workflowCallback != null) {
				workflowCallback.updateDB();
			} else if (this.getContainer().isCollaborationArea()) {
				ICollaborationArea ca = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(this.getContainer());
				
				// the item must be in the collaboration area
				if (!DataAccessForEntries.isEntryIdInCEM(this.getId(), m_ctx, ca)) {
					throw new AustinException(this.getContext().getMessage(ResourceList.CATALOG_ERROR_ITEM_NOT_IN_WORKFLOW, null));
				}
			}

			// Not an insert: retire the previous version
			if (m_dbAction.num != DatabaseActionEnum.INSERT_ENUM.num) {
				delete(current_version, false);
			}
			m_processItemSavePartOneCompletedOK = true;
      } catch (AustinException e) {
         String primaryKey = getPrimaryKeyWithoutThrowingException();
         if (primaryKey != null && !primaryKey.equals("")){
         	LockInfo pkLock = new LockInfo(this, LockInfo.WRITE_LOCK);
         	pkLock.setAcquired(false);
        	errors.addValidationError(new ValidationError(m_ctx, pkLock.toString(m_ctx)));
        }else{
        	 String errorString = new StringBuffer().append("Empty primary key is already in use in [").append(getContainer().getName()).append("]").toString();
       	  	 errors.addValidationError(new ValidationError(m_ctx, errorString));
         }
         setSaveResult(-1);
         return;
      } finally {
         if (m_processItemSavePartOneCompletedOK==false) {
        	removePkLock(lockId);
         }
      }
   }

   /**
	 * @param ims
	 * @param invalidAttrs
	 * @param current_version
	 */
	public void processItemSave2(ItemMergeSet ims, EntryValidationErrors invalidAttrs, int current_version) {
      m_ims = ims;
		processItemSave2(invalidAttrs, current_version);
		m_ims = null;
	}

   /**
	 * This call requires that the calling method has pre-initialized the batch with the IDBContext.  It calls the execution here
	 * 
	 * @param invalidAttrs The EntryValidationErrors that will be used if this call fails to populate the error messages
	 * @param current_version The current version at which the item is written
	 */
	public void processItemSave2(EntryValidationErrors invalidAttrs, int current_version) {
		if (m_processItemSavePartOneCompletedOK==false) {
			return;
		}
		String this_function = "Item::processItemSave2";
      boolean isNewItem = (getId()==-1);
      int lockId = getId();
      getContext().getPerfLog().beginIteration(this_function);
      try {
         if (m_dbAction.num==DatabaseActionEnum.INSERT || m_dbAction.num==DatabaseActionEnum.UPDATE || m_dbAction.num==DatabaseActionEnum.AGGREGATE_UPDATE || m_dbAction.num==DatabaseActionEnum.AGGREGATE_REPLACE) {
            if (getSaveResult() == IEntry.NOCHANGE || getSaveResult() == -1) {
               isNewItem = false;
               return;
            }
            try {
               update(current_version, getPrimaryKey());
            } catch (AustinException e) {
               if (null ==this.getPrimaryKeyWithoutThrowingException() || "".equals(this.getPrimaryKeyWithoutThrowingException())){
                  invalidAttrs.addValidationError(new ValidationError(m_ctx, new StringBuffer().append("Empty primary key is already in use in [").append(getContainer().getName()).append("]").toString()));
               } else if (e.getMessage().indexOf(m_ctx.getMessage(ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND).toString()) >= 0 || e.getMessage().indexOf(m_ctx.getMessage(ResourceList.CATEGORY_ERROR_NOT_FOUND).toString()) >= 0){
                  invalidAttrs.addValidationError(new ValidationError(m_ctx, e.getMessage()));
               } else{
                  LockInfo pkLock = new LockInfo(this, LockInfo.WRITE_LOCK);
                  pkLock.setAcquired(false);
                  invalidAttrs.addValidationError(new ValidationError(m_ctx, pkLock.toString(m_ctx)));
               }
               setSaveResult(-1);
               removePkLock(lockId);
               return;
            } finally {
               // remove the lock record only if it is still there
               if (m_pkLockRecordInsertedAndNotChangedToRealVersion) {
                  removePkLock(lockId);
               }
            }
            isNewItem = false;
         } else {
            setSaveResult(-1);
            return;
         }
     
      } catch (AustinException e) {
         logger.error(e);
    	  setSaveResult(-1);
          return;
      } finally {
         getContext().getPerfLog().endIteration(this_function);
         //Restore the id of this temporary Item object for the next operation
         if (isNewItem) {
            setId(-1);
         }
      }
   }

   /**
    * Removes the primary key lock record of the item.
    * 
    * @param lockId
    */
   private void removePkLock(int lockId) {
      GenCtgItmItemTable.delByIdVersion(m_ctx, m_ctx.getCompanyId(), lockId, -2, -2);
      m_pkLockRecordInsertedAndNotChangedToRealVersion = false;
   }
    
	/**
	 * Merges the original item's attributes with this item's attributes.
	 * 
	 * @throws AustinException
	 */
   private void mergeAttributes() throws AustinException {
      IEntry item = getOriginalEntry();
      TreeSet tsNew = getAllEntryNodeSet(true);
      TreeSet mergedTreeSet = item.getAllEntryNodeSet(true);
      mergeAttributes(tsNew, mergedTreeSet);
   }
   
	/**
	 * Merges the category associations from the certain actions
	 * 
	 * @param item
	 * @param action
	 * @throws AustinException
	 */
	private void mergeICMs(Item item, DatabaseActionEnum action) throws AustinException {
      if (DatabaseActionEnum.AGGREGATE_UPDATE == action.num || DatabaseActionEnum.AGGREGATE_REPLACE == action.num || DatabaseActionEnum.AGGREGATE_DELETE == action.num) {
      	   HashMap hmMergedICMs = new HashMap();
     	   HashMap hmMissingICMS = new HashMap();
     	   for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
	         DbEntryToEntryMap genIcm = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
	         hmMergedICMs.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
      	   }

      	   for (int i = 0; i < item.m_entryToEntryMapList.size(); i++) {
	         DbEntryToEntryMap genIcm = (DbEntryToEntryMap) item.m_entryToEntryMapList.get(i);
	         if (!hmMergedICMs.containsKey(Integer.toString(genIcm.getDstEntryId()))) {
	            hmMissingICMS.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
	         }
	         hmMergedICMs.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
      	   }
      	m_entryToEntryMapList = new ArrayList();
      	m_entryToEntryMapList.addAll(hmMergedICMs.values());
      	
      	addSpecsToPicture(getCategorySpecIds(hmMissingICMS.values()));
      }
   }   

	/**
	 * Adds to the attribute picture the specs that haven't previously been loaded.
	 * 
	 * @param missingCategorySpecIds
	 * @throws AustinException
	 */
   private void addSpecsToPicture(int[] missingCategorySpecIds) throws AustinException {
      String this_function = "Item::addSpecsToPicture(int[])";
      getContext().getPerfLog().beginIteration(this_function);
      
      if (m_categorySpecs != null) {
         MultiTypeList lMissingCategorySpecIds = new MultiTypeList();
         for (int i=0; i<missingCategorySpecIds.length; i++) {
            lMissingCategorySpecIds.addInt(missingCategorySpecIds[i]);
         }
         addSpecsToPicture(lMissingCategorySpecIds);         
      } 
      getContext().getPerfLog().endIteration(this_function);
   }
   
	/**
	 * Adds to the attribute picture the specs that haven't previously been loaded.
	 * 
	 * @param lMissingCategorySpecIds
	 * @throws AustinException
	 */
   private void addSpecsToPicture(MultiTypeList lMissingCategorySpecIds) throws AustinException {
      String this_function = "Item::addSpecsToPicture(MultiTypeList)";
      getContext().getPerfLog().beginIteration(this_function);
      
      if (m_categorySpecs != null) {
         MultiTypeList lCategorySpecIds = new MultiTypeList();
         for (int i=0; i<m_categorySpecs.size(); i++) {
            lCategorySpecIds.addInt(((ISpec) m_categorySpecs.get(i)).getId());
         }
         lMissingCategorySpecIds.removeAll(lCategorySpecIds);
         ArrayList m_missing_specs = getContext().getCatalogMgr().bulkGetSpecs(lMissingCategorySpecIds.toArrayInt(), getVersionId());
         for (int i=0; i < m_missing_specs.size(); i++) {
            ISpec spec = (ISpec)m_missing_specs.get(i);
          	  m_categorySpecs.add(spec);
         }
      } 
      getContext().getPerfLog().endIteration(this_function);
   }
   
	/**
	 * Determines if an item's attributes are equal to this item's attributes 
	 * 
	 * @param item
	 * @return true if equal; else false
	 */
	private boolean isEqualAttributes(IEntry item) throws AustinException {
      return getEntryNodeManager().getModelBasedSerializedTree().isIsomorphic(item.getEntryNodeManager().getModelBasedSerializedTree());
   }

	/**
	 * Determines if an item's associations are equal to this item's associations
	 * 
	 * @param item an item
	 * @return true if equal; else false
	 */
	private boolean isEqualICMs(Item item) throws AustinException {
		HashMap hmNewCategories = new HashMap();
		HashMap hmOldCategories = new HashMap();
		
		for (int i = 0; i < item.m_entryToEntryMapList.size(); i++) {
			DbEntryToEntryMap genIcm = (DbEntryToEntryMap) item.m_entryToEntryMapList.get(i);
			hmOldCategories.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
		}
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			DbEntryToEntryMap genIcm = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
			hmNewCategories.put(Integer.toString(genIcm.getDstEntryId()), genIcm);
		}

		// keySets
		HashSet removed =  new HashSet();
		HashSet added =  new HashSet();
		
		removed.addAll(hmOldCategories.keySet());
		removed.removeAll(hmNewCategories.keySet());
		
		added.addAll(hmNewCategories.keySet());
		added.removeAll(hmOldCategories.keySet());
		
		// For new items only added associations count as a change.
		// Note that this does not account for 
		// getMergeDbIcmFlag being set to false.
		
		if (getId() <= 0 ) {
                return  (added.size() == 0);
		}
		else {
         return(added.size() == 0 && removed.size() == 0);
		}
	}
    
	/**
	 * Is this the latest version of the item and the catalog
	 * 
	 * @return if true, the item is not old
	 */
	public boolean isLatest() {
		return getCatalog().isLatest() && (m_dbEntry.getNextVersionId() == Const.MAX_VERSION);
	}
    
	/**
	 * Returns a MultiTypeList of category spec ids
	 * 
	 * @return MultiTypeList of spec ids
	 * @throws AustinException
	 */
	public MultiTypeList getCategorySpecIdsList() throws AustinException {
      ArrayList specs = getCategorySpecs();
      MultiTypeList ids = new MultiTypeList();
      for (int i=0; i<specs.size(); i++) {
         ISpec spec = (ISpec)specs.get(i);
         if (spec != null) {
            ids.addInt(spec.getId());
         }
      }      
		return ids;
	}
    
	/**
	 * Is the item a member of any categories?
	 * 
	 * @return true if item is a member of any category
	 * @throws AustinException
	 */
	public boolean hasCategories() throws AustinException {
		return m_entryToEntryMapList.size() > 0;
	}

   /**
    * Is the item a member of any categories in a given category tree?
    *
    * @param ctr_id the category tree id
    * @return true if item is a member of any categories in the given category tree
    * @throws AustinException
    */
   public boolean hasCategoriesForCategoryTreeId(int ctr_id) throws AustinException {
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
         if (eem.getDstContainerId() == ctr_id) {
            return true;
         }
      }
      return false;
   }

	/**
	 * Gets full paths of the categories for this item (for all category trees)
	 * 
	 * @param delim the delimiter to use on the path
	 * @param bWithRoot whether to include the root or not
	 * @return array of strings of full paths
	 * @throws AustinException
	 */
	public ArrayList getCategoryPaths(String delim, boolean bWithRoot)
		throws AustinException {
		MultiTypeList ids = new MultiTypeList();
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
			ids.addInt(eem.getDstEntryId());
		}
		return Category.getFullPaths(m_ctx, getVersionId(), ids, delim, bWithRoot);
	}

	public static ArrayList getCategoryPathsForPrimaryKey(AustinContext ctx,
			String primaryKey, int ctg_id, int ctr_id, String delim,
			boolean bWithRoot) throws AustinException {

		ArrayList catFullPaths = new ArrayList();
		int companyId = ctx.getCompanyId();

		DbEntry genItm = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx,
				companyId, ctg_id, primaryKey,
				Const.MAX_VERSION,
				Const.MAX_VERSION);
		if (genItm == null)
			return catFullPaths;
		DbEntryToEntryMap[] genIcms = GenCtgIcmItemCategoryMapTable
				.getByItemVersion(ctx, companyId, genItm.getId(),
						Const.MAX_VERSION,
						Const.MAX_VERSION);
		if (genIcms == null)
			return catFullPaths;

		boolean bCheckForCtrId = Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctr_id;
		MultiTypeList ids = new MultiTypeList();
		for (int i = 0; i < genIcms.length; i++) {
			DbEntryToEntryMap icm = genIcms[i];
			if (!bCheckForCtrId || icm.getDstContainerId() == ctr_id) {
				ids.addInt(icm.getDstEntryId());
			}
		}

		return Category.getFullPaths(ctx, Const.MAX_VERSION,
				ids, delim, bWithRoot);
	}

	/**
	 * Gets full paths of the categories for this item (for a given category tree)
	 * @param delim the delimiter to use on the path
	 * @param ctr_id the category tree id
	 * @param bWithRoot whether to include the root or not
	 * @return array of strings of full paths
    * @throws AustinException
	 */
	public ArrayList getCategoryPathsForCategoryTreeId(int ctr_id, String delim, boolean bWithRoot)
    throws AustinException
	{
		MultiTypeList ids = new MultiTypeList();
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
			if (eem.getDstContainerId() == ctr_id) {
				ids.addInt(eem.getDstEntryId());
			}
		}

		return Category.getFullPaths(m_ctx, getVersionId(), ids, delim, bWithRoot);
	}

	/**
	 * Gets ids of the categories for this item (for a given category tree)
	 * @param iCategoryTreeId the category tree id
	 * @return The Integers of the Categories associated with the given category tree
	 */
	public ArrayList getCategoryIdsForCategoryTreeId(int iCategoryTreeId)
			throws AustinException {
		MultiTypeList ids = new MultiTypeList();
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
			if (eem.getDstContainerId() == iCategoryTreeId)
				ids.addInt(eem.getDstEntryId());
		}

		return ids;
	}

	/**
	 * Gets category ids for the item
	 * 
	 * @return category ids
	 * @throws AustinException
	 */
	public MultiTypeList getCategoryIds() throws AustinException {
		MultiTypeList ids = new MultiTypeList();
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			ids.addInt(((DbEntryToEntryMap) m_entryToEntryMapList.get(i)).getDstEntryId());
		}
		return ids;
	}

	/**
	 * returns all the parent category ids as a list of strings
	 * 
	 * @return list of category id strings
	 * @throws AustinException
	 */
	public List getParentCategoryIds() throws AustinException {
		List ids = new ArrayList();
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			int categoryId = ((DbEntryToEntryMap) m_entryToEntryMapList.get(i)).getDstEntryId();
			ids.add(new StringBuffer().append(categoryId).append("").toString());
		}
		return ids;
	}

	/**
	 * Returns all the ICategory objects that represent the categories
	 * 
	 * @return categories for the item
    * @throws AustinException
	 */
	public ArrayList getCategories() throws AustinException {
      ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
         ICategory cat = getCategoryGivenCtrIdCatId(eem.getDstContainerId(), eem.getDstEntryId());
         if (cat != null) {
            m_categories.add(cat);
         }
      }
      return m_categories;
	}
   
   /**
    * Returns all the ICategory objects that represent the categories
    * 
    * @param ctr_id the category tree id
    * @return categories for the item in the given category tree
    * @throws AustinException
    */
   public ArrayList getCategoriesForCategoryTreeId(int ctr_id) throws AustinException {
      ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
         if (eem.getDstContainerId() == ctr_id) {
            ICategory cat = getCategoryGivenCtrIdCatId(eem.getDstContainerId(), eem.getDstEntryId());
            if (cat != null) {
               m_categories.add(cat);
            }
         }
      }
      return m_categories;
   }

   /**
    * Returns all the ICategory objects that represent the categories
    * 
    * @param ctr_id the category tree id
    * @param catCache category cache to look categories up in, if it is for the given tree
    * @return array list of categories for an item in the given category tree
    * @throws AustinException
    */
   public ArrayList getCategoriesForCategoryTreeId(int ctr_id, ICategoryCache catCache) throws AustinException {
      ArrayList m_categories = new ArrayList(m_entryToEntryMapList.size());
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
         if (eem.getDstContainerId() == ctr_id) {
         	ICategory cat;
         	if(null != catCache && catCache.getCategoryTree().getId() == ctr_id)
         	{
         		cat = catCache.getCategoryById(eem.getDstEntryId());
         	} else
         	{
         		cat = getCategoryGivenCtrIdCatId(eem.getDstContainerId(), eem.getDstEntryId());
         	}
            if (cat != null) {
               m_categories.add(cat);
            }
         }
      }
      return m_categories;
   }

   private ICategory getCategoryGivenCtrIdCatId(int ctrId, int categoryId) throws AustinException
   {
   	ArrayList catTreeList = getCatalog().getCategoryTreeList();
   	for (int j = 0; j < catTreeList.size(); j++) {
         if (((ICategoryTree) catTreeList.get(j)).getId() == ctrId) {
            return ((ICategoryTree) catTreeList.get(j)).getCategory(categoryId);
         }
      }
   	return null;
   }

	/**
	 * Determines if the given category id is one of the category 
	 * locations that this item is currently assigned to
	 * 
	 * @param categoryId
	 * @return true if the item is mapped to this category
	 */
	public boolean containsCategory(int categoryId) {
		for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
			if (((DbEntryToEntryMap) m_entryToEntryMapList.get(i)).getDstEntryId() == categoryId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds category to item category map for the given category. 
	 * If a catalog is included in this category tree, then 
	 * we will also map the item to the categories for 
	 * corresponding categories in other category trees. and add the 
	 * picture for these additional extra CCM categories.
	 * 
	 * @param category category to add to category map
	 */
	public void addToCategoryMapAndCCMCategories(ICategory category) throws AustinException {
		addToCategoryMapAndCCMCategories(category, true);
	}
   
   /**
    * Adds category to item category map for the given category. 
    * If a catalog is included in this category tree, then 
    * we will also map the item to the categories for 
    * corresponding categories in other category trees. and add the 
 	 * picture for these additional extra CCM categories.
	 * 
    * @param category category to add to category map
    * @param bBuildPicture add the picture for the extra CCM categories.
    */
   public void addToCategoryMapAndCCMCategories(ICategory category, boolean bBuildPicture) throws AustinException {
      ArrayList lICategories = new ArrayList();
      lICategories.add(category);
      addToCategoryMapAndCCMCategories(lICategories, new ArrayList(), bBuildPicture);
   }

	/**
	 * Adds category to item category map for each of the given categories. 
	 * If a catalog is included in any of these category trees, then 
	 * we will also map the item to the categories for 
	 * corresponding categories in other category trees. This bulk 
	 * call is more efficient as it only has to build the serialized 
	 * picture of the item one time.
	 * 
	 * @param lICategories array list of categories
	 */
	public void addToCategoryMapAndCCMCategories(ArrayList lICategories) throws AustinException {
      addToCategoryMapAndCCMCategories(lICategories, true);
	}
   
   /**
    * Adds category to item category map for each of the given categories. 
    * If a catalog is included in any of these category trees, then 
    * we will also map the item to the categories for 
    * corresponding categories in other category trees. This bulk 
    * call is more efficient as it only has to build the serialized 
    * picture of the item one time.
    * @param lICategories array list of categories
    * @param bBuildPicture add the picture for the extra CCM categories.
    */
   public void addToCategoryMapAndCCMCategories(ArrayList lICategories, boolean bBuildPicture) throws AustinException {
      addToCategoryMapAndCCMCategories(lICategories, new ArrayList(), bBuildPicture);
   }
   
	/**
	 * Adds category to item category map for the given categories.
	 * If a catalog is included in any of these category trees, then
	 * we will also map the item to the categories for
	 * corresponding categories in other category trees. This bulk
	 * call is more efficient as it only has to build the serialized
	 * picture of the item one time. If more than one instance of the
	 * same category is found to be mapped to same item, it is stored
	 * only one time.
	 * 
    * @param lICategories array list of categories
    * @param genCtgIcmsToPreserve list of icms to preserve
    */
	private void addToCategoryMapAndCCMCategories(
			ArrayList lICategories,
			ArrayList genCtgIcmsToPreserve) throws AustinException {
		addToCategoryMapAndCCMCategories(lICategories, genCtgIcmsToPreserve, true);
	}

	private void addToCategoryMapAndCCMCategories(ArrayList lICategories,
			ArrayList genCtgIcmsToPreserve,
			boolean bBuildPicture) throws AustinException {
		
		String this_function = "Item::addToCategoryMapAndCCMCategories";
		getContext().getPerfLog().beginIteration(this_function);

		ArrayList genCtgIcmsAddedForCCMs = new ArrayList();

		// The internal representation of this item's list of specs must contain each spec only once.
		// Use this set to avoid duplicate spec ids from being added.
		Set specIdsToAddToPicture = new HashSet();

		// Sometimes we can have 2 entries for the same category which would lead to all 
		// of our specs being doubled.
		Set existingCategoryIds = new HashSet();
		int size = m_entryToEntryMapList.size();
		for (int i=0; i<size; i++) {
		   existingCategoryIds.add(new StringBuffer().append(((DbEntryToEntryMap) m_entryToEntryMapList.get(i)).getDstEntryId()).append("").toString());
		}
		
		// Iterate over all the categories to add to the list.
		for (int i = 0; i < lICategories.size(); i++) {
		   ICategory category = (ICategory) lICategories.get(i);
		   // Create a generated category item map object for the primary category
		   DbEntryToEntryMap genCtgIcm = new DbEntryToEntryMap(
		         getCompanyId(),
				   getId(),
				   getCatalogId(),
				   category.getId(),
				   category.getCategoryTreeId(),
		         m_dbEntry.getVersionId(),
		         m_dbEntry.getNextVersionId(),
				    MapTypeEnum.ICM_ENUM.db);
		   genCtgIcmsToPreserve.add(genCtgIcm);
         // Add the generated category item map object to the item if its not already there
		   if (existingCategoryIds.add(new StringBuffer().append(category.getId()).append("").toString())) {
		      m_entryToEntryMapList.add(genCtgIcm);
		      //Add the specs to the picture
		      if (bBuildPicture) {
                  specIdsToAddToPicture.addAll(category.getItemSpecIds(getCatalog()));
		      }
		   }
		   // Check and add all cross-category trees
		   if (category.getCategoryTree().isMapped()) {
		      DbEntryToEntryMap[] res = GenCtgCcmCategoryCategoryMapTable
		            .getBySrcCatId(
		                  getContext(),
		                  getCompanyId(),
		                  category.getId(),
		                  getVersionId(),
		                  getVersionId());
		      for (int j = 0; j < res.length; j++) {
		         genCtgIcm =
		            new DbEntryToEntryMap(
		                  getCompanyId(),
		                  getId(),
		                  getCatalogId(),
		                  res[j].getDstEntryId(),
		                  res[j].getDstContainerId(),
		                  m_dbEntry.getVersionId(),
		                  m_dbEntry.getNextVersionId(),
		                  MapTypeEnum.ICM_ENUM.db);
		         if (getCatalog().getCategoryTree(res[j].getDstContainerId()) != null) {
		            genCtgIcmsToPreserve.add(genCtgIcm);
                    if (existingCategoryIds.add(new StringBuffer().append(res[j].getDstEntryId()).append("").toString() )) {
		               m_entryToEntryMapList.add(genCtgIcm);
		               if (bBuildPicture) {
			               genCtgIcmsAddedForCCMs.add(genCtgIcm);
		               }
		            }
		         }
		      }
		   }
		}
		if (bBuildPicture) {
	        //Add the extra specs to the picture
			if(genCtgIcmsAddedForCCMs.size() > 0) {
				int[] specIdsFromCCMs = getCategorySpecIds(genCtgIcmsAddedForCCMs);
				for (int i=0; i<specIdsFromCCMs.length; i++) {
					specIdsToAddToPicture.add(new Integer(specIdsFromCCMs[i]));
				}
			}
	
		    // the spec ids must be unique when inserting into the internal picture of the object
		    addSpecsToPicture(new MultiTypeList(specIdsToAddToPicture));
		}
		syncModelForChangesInSpecsDefiningMyAttrs();
		getContext().getPerfLog().endIteration(this_function);
	}

	/**
	 * Adds category to item category map
	 * 
    * @param category the category to add to the item category map
    */
	public void addToCategoryMap(ICategory category) throws AustinException {
		if (!containsCategory(category.getId())) {
			DbEntryToEntryMap eem = new DbEntryToEntryMap(
		      getCompanyId(),
		      getId(),
		      getCatalogId(),
				category.getId(),
				category.getCategoryTreeId(),
		      m_dbEntry.getVersionId(),
		      m_dbEntry.getNextVersionId(),
		      MapTypeEnum.ICM_ENUM.db);
			m_entryToEntryMapList.add(eem);
			ArrayList genCtgIcms = new ArrayList();
			genCtgIcms.add(eem);
			addSpecsToPicture(getCategorySpecIds(genCtgIcms));
		}
	}

   /**
	 * Adds item to category for given categories.
	 * Removes item from all categories currently assigned to for 
	 * the given category tree.
         * 
    * @param ctr
    * @param lICategories
		 */
   public void recategorizeToCategoriesWithinCtr(ICategoryTree ctr, ArrayList lICategories) throws AustinException {
      
   	//Map all categories in the category list
   	ArrayList categoryIdsInCtrToRemove = new ArrayList();

   	for(int i = 0; i < m_entryToEntryMapList.size(); i++)
   	{
         DbEntryToEntryMap genCtgIcm = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
         if(genCtgIcm.getDstContainerId() == ctr.getId())
         {
            categoryIdsInCtrToRemove.add(
               new StringBuffer().append(genCtgIcm.getDstEntryId()).append("").toString());
         }
        }
        
        for( int i = 0; i < lICategories.size(); i++)
        {
           categoryIdsInCtrToRemove.remove(new StringBuffer().append(((ICategory)lICategories.get(i)).getId()).append("").toString());
   	}
        
      addToCategoryMapAndCCMCategories(lICategories);
        
      ArrayList genCtgIcms = (ArrayList)m_entryToEntryMapList.clone();

      for(Iterator i = genCtgIcms.iterator(); i.hasNext();)
      {
         if(categoryIdsInCtrToRemove.contains(
            new StringBuffer().append(((DbEntryToEntryMap)i.next()).getDstEntryId()).append("").toString()))
         {
            i.remove();
         }
      }
        
      removeAllExceptTheseCategories(genCtgIcms);
   }
      
   public void moveToCategories(ArrayList lICategories) throws AustinException {
   	ArrayList genCtgIcmsToPreserve = new ArrayList();
      addToCategoryMapAndCCMCategories(lICategories, genCtgIcmsToPreserve);
      
      removeAllExceptTheseCategories(genCtgIcmsToPreserve);
   }
   
	/**
	 * Removes category from item category map
	 * 
    * @param category the category to remove from the item category map
    */
	public void removeFromCategoryMap(ICategory category) throws AustinException {
      ArrayList icategory_objects=new ArrayList();
      icategory_objects.add(category);
      removeFromCategoryMap(icategory_objects);
	}

	/**
	 * Removes category from item category map
    * 
    * @param icategory_objects the set of category objects to remove from the item category map
         */
   public void removeFromCategoryMap(ArrayList icategory_objects) throws AustinException {
      ArrayList remove_category_ids = new ArrayList();      
      for (int x = 0; x < icategory_objects.size(); x++) {
         ICategory category = (ICategory) icategory_objects.get(x);
         for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
            DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
            if(null != eem && eem.getDstEntryId() == category.getId())
	            {
	               remove_category_ids.add(new Integer(eem.getDstEntryId()));
               }
         }
      }
      ArrayList new_genCtgIcms = new ArrayList();
      for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
         if( !remove_category_ids.contains(
               new Integer(((DbEntryToEntryMap)m_entryToEntryMapList.get(i)).getDstEntryId()))
               ) {
            new_genCtgIcms.add(m_entryToEntryMapList.get(i));
         }
      }
      removeAllExceptTheseCategories(new_genCtgIcms);
   }
   
   /**
    * Removes the categories found in the items current list that aren't found
    * in the provided list.
    * 
    * @param lGenCtgIcms the list of categories to keep
    */
   private void removeAllExceptTheseCategories(ArrayList lGenCtgIcms)
      throws AustinException
   {
   	//Leave category map alone
		setMergeDbIcmFlag(false);
	
		//Get the category spec ids to be removed
		ArrayList rem_specs = new ArrayList();
		int [] spec_ids = getCategorySpecIds();
		for (int i=0; i<spec_ids.length; i++) 
		{
			rem_specs.add(new StringBuffer().append("").append(spec_ids[i]).toString());
       }
	
		//Get the category spec ids to be kept
		m_entryToEntryMapList = lGenCtgIcms;
		ArrayList new_specs = new ArrayList();
		spec_ids = getCategorySpecIds();
		for (int i=0; i<spec_ids.length; i++) 
		{
			new_specs.add(new StringBuffer().append("").append(spec_ids[i]).toString());
			}
               
		//Remove the category specs that will be kept
		rem_specs.removeAll(new_specs);
               
		if (rem_specs.size() > 0) {
			for (int i=0; i < rem_specs.size(); i++) 
			{
				ISpec spec = m_ctx.getCatalogMgr().getSpecById(Checks.checkSpecId((String)rem_specs.get(i)));
				removeSecondarySpec(spec);
            }
	
			//Keep the CategorySpecs within the Item object model in sync
			//by removing the specs no longer needed.
			if (m_categorySpecs != null && rem_specs.size() > 0 && m_categorySpecs.size() > 0) {
				Iterator i = m_categorySpecs.iterator();
				while(i.hasNext())
				{
               ISpec spc = (ISpec)i.next();
					if (rem_specs.contains(new StringBuffer().append(spc.getId()).append("").toString())) {
						i.remove();
                  }
               }
            }
         }      
		syncModelForChangesInSpecsDefiningMyAttrs();
   }
   
	/**
	 * Returns the array of category spec ids tied to the item through the item-category map
	 * 
    * @return an array of the category spec ids for the categories of the item
    * @throws AustinException
    */
   private int [] getCategorySpecIds() throws AustinException {
   	return getCategorySpecIds(m_entryToEntryMapList);
   }
	
   private int [] getCategorySpecIds(Collection genCtgIcms) throws AustinException {
      String this_function = "Item::getCategorySpecIds(Collection)";
      getContext().getPerfLog().beginIteration(this_function);
    
      if (genCtgIcms.size() == 0) {
         getContext().getPerfLog().endIteration(this_function);
         return new int[0];
      }
      Iterator iterator = genCtgIcms.iterator();
      
      if(getCatalog().getCategorySpecMap() != null) {
         //Use the Category Spec Map
         HashMap hmCSM = getCatalog().getCategorySpecMap();
         ArrayList ret = new ArrayList();
         
         while(iterator.hasNext()) {
            int catId = ((DbEntryToEntryMap)iterator.next()).getDstEntryId();
            ArrayList al = (ArrayList) hmCSM.get(new StringBuffer().append("").append(catId).toString());
            if(al != null) {
               ret.addAll(al);
            }
         }
         int [] specIds = new int[ret.size()];
         for(int i = 0; i < ret.size(); i++)
         	{
            specIds[i] = Integer.parseInt((String)ret.get(i));
        	}
            getContext().getPerfLog().endIteration(this_function);
            return specIds;
      } else {
         //Query the database
      StringBuffer catIdList = new StringBuffer();
      catIdList.append(Integer.toString(((DbEntryToEntryMap) iterator.next()).getDstEntryId()));
      while (iterator.hasNext()) {
         catIdList.append(
            new StringBuffer().append(", ").append(((DbEntryToEntryMap) iterator.next()).getDstEntryId()).toString());
      }
      
      StringBuffer sql = new StringBuffer();
      sql.append("\n  select distinct csm_spec_id ").append("\n").append(
            "    from tctg_csm_category_spec_map ").append("\n").append(
            "   where ").append(
                            DelimitedStringTools.fixInStatementMaxExpression("csm_category_id in", catIdList.toString(), false)).append("\n").append(
            "     and csm_version_id <= ").append(getVersionId()).append("\n").append(
            "     and csm_next_version_id >= ").append(getVersionId()).append("\n").append(
            "     and csm_filter_catalog_id in ( ").append("-3").append(", ").append(
            getCatalog().getId()).append(" ) ");
   
      IQuery qry = getContext().getDBContext().newQuery(sql.toString());
      int [] specs =(int[]) qry.execute(Int1DProcessor.inst());
      getContext().getPerfLog().endIteration(this_function);
      return(specs);
   }
	}
	
   /**
    * Takes the entry to entry map list and filters out the entries that
    * map to no category (-3).
    * 
    * @param res the list to use for the entry to entry maps
    * @return the list that will be used as the item to category maps
    */
   private ArrayList populateCategories(
   	DbEntryToEntryMap[] res)
	{
   	ArrayList cats = new ArrayList();	
		if(res == null)
		{
			return cats;
		}
		for (int i = 0; i < res.length; i++) {
			if(res[i].getDstEntryId() != -3)
			{
				cats.add(res[i]);
			}
		}
		
		return cats;
	}

   /**
    * Inserts the category map for this item
    * 
    */
   private int insertCategoryMap() throws AustinException {
      int inserted = 0;
      Set treesInWhichItemIsNotMapped = new HashSet(getCatalog().getAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db));
      String sError = "";

      for (int i = 0; i < m_entryToEntryMapList.size(); i++) 
      {
        DbEntryToEntryMap eem = ((DbEntryToEntryMap) m_entryToEntryMapList.get(i));
        if (eem.getSrcContainerId() != m_dbEntry.getContainerId()) {
        	// the item-category map's catalog id differs from the item's catalog id
            logger.error(new StringBuffer().
                         append(" ***  DELETING Item-Category mapping (ICM row) with DATA INTEGRITY FAILURE, ITM catalog ID is not the same as ICM catalog ID").
                         append(" Item Catalog Id : "  ).
                         append(m_dbEntry.getContainerId()).
                         append(" ICM Catalog Id : ").
                         append(eem.getSrcContainerId()).
                         append(" Item Id : ").
                         append(getId()).toString());
         } else {
            eem.setVersionId( m_dbEntry.getVersionId() );
            eem.setNextVersionId( m_dbEntry.getNextVersionId() );
            eem.setSrcEntryId( this.getId() );
         
         /** perform validation */
         int catId = eem.getDstEntryId();
         int ctrId = eem.getDstContainerId();
         ICategoryTree ctr = null;
         try {
            ctr = getContext().getCatalogMgr().getCategoryTreeById(ctrId);
         } catch (AustinException nested) {
            sError = new StringBuffer().append(sError).append(", NESTED EXCEPTION: ").append(nested.getMessage()).toString();
         }
         if (ctr == null) {
            sError =
               new StringBuffer().append(" ").append(getContext().getMessage(ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND).toString()).append(
                     ", category tree id=").append(ctrId).append(", category id=").append(catId).append(sError).toString();
            treesInWhichItemIsNotMapped.remove(new StringBuffer().append(ctrId).append("").toString());
         } else {
            String ctrName = ctr.getName();
            ICategory cat = null;
            try {
               cat = ctr.getCategory(catId, true, true);
            } catch (AustinException nested) {
               sError = new StringBuffer().append(sError).append(", NESTED EXCEPTION: ").append(nested.getMessage()).toString();
            }
            if (cat == null) {
               sError =
                  new StringBuffer().append(" ").append(
                        getContext().getMessage(ResourceList.CATEGORY_ERROR_NOT_FOUND).toString()).append(
                        ", category tree name='").append(ctrName).append("', category id=").append(catId).append(sError).toString();
            } else {
               inserted += GenCtgIcmItemCategoryMapTable.insert(getContext(), eem);
               treesInWhichItemIsNotMapped.remove(new StringBuffer().append(eem.getDstContainerId()).append("").toString());
               }
               }
       }
        }     
      
      for (Iterator i = treesInWhichItemIsNotMapped.iterator(); i.hasNext();) {
			DbEntryToEntryMap eem = new DbEntryToEntryMap(
            getCompanyId(),
            getId(),
            getCatalogId(),
            -3,
				Integer.parseInt((String) i.next()),
            m_dbEntry.getVersionId(),
            m_dbEntry.getNextVersionId(),
				MapTypeEnum.ICM_ENUM.db);
			GenCtgIcmItemCategoryMapTable.insert(getContext(), eem);
         }
      if (sError.length() > 0) {
         throw new AustinException(sError);
      }
      return inserted;
   }        
   
	/**
	 * Gets any locks that are needed to add this item.
	 * 
	 * @param action the work being done to the item
	 * @return null if locks could be obtained; else the lock info if a lock was found to be active
	 */
	private LockInfo getRequiredLocks(DatabaseActionEnum action) {
      LockInfo lockInfo = null;
      if (action != DatabaseActionEnum.INSERT_ENUM) {
         lockInfo = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, LockInfo.WRITE_LOCK);
         if (!m_ctx.getLockMgr().acquireLock(lockInfo)) {
            return lockInfo;
         }
      }
      
      lockInfo = new LockInfo(getContainer().getId(), LockObjectEnum.CATALOG_ENUM, LockInfo.READ_LOCK);
      if (!m_ctx.getLockMgr().acquireLock(lockInfo)) {
         return lockInfo;
      }
      
      if (action != DatabaseActionEnum.DELETE_ENUM) {
         HashSet categoryTrees = new HashSet();
         for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
            DbEntryToEntryMap eem = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
            categoryTrees.add(new Integer(eem.getDstContainerId()));
         }
         Iterator it = categoryTrees.iterator();
         while (it.hasNext()) {
            Integer ctrId = (Integer) it.next();
            lockInfo = new LockInfo(ctrId.intValue(), LockObjectEnum.CATEGORY_TREE_ENUM, 0);
            if (!m_ctx.getLockMgr().acquireLock(lockInfo)) {
               return lockInfo;
            }
         }
      }
      
      return null;
	}

	/**
	 * Checks for what locks are needed to for action being done on the Item without acquiring those locks.
	 * 
	 * @param action the work being done to the item
	 * @return the lock info of the first needed lock that is held, or null if none is held
	 */
	private LockInfo checkRequiredLocks(DatabaseActionEnum action) {
      LockInfo lockInfo = null;
      if (action != DatabaseActionEnum.INSERT_ENUM && getId() != -1) {
         lockInfo = new LockInfo(getId(), LockObjectEnum.ITEM_ENUM, LockInfo.WRITE_LOCK);
      }
      if (lockInfo != null && m_ctx.getLockMgr().isLocked(lockInfo)) {
         return lockInfo;
      }

      lockInfo = new LockInfo(getContainer().getId(), LockObjectEnum.CATALOG_ENUM, LockInfo.WRITE_LOCK);
      if (m_ctx.getLockMgr().isLocked(lockInfo)) {
         return lockInfo;
      }
      
      if (action != DatabaseActionEnum.DELETE_ENUM) {
         HashSet categoryTrees = new HashSet();
         for (int i = 0; i < m_entryToEntryMapList.size(); i++) {
            DbEntryToEntryMap icm = (DbEntryToEntryMap) m_entryToEntryMapList.get(i);
            categoryTrees.add(new Integer(icm.getDstContainerId()));
         }
         Iterator it = categoryTrees.iterator();
         while (it.hasNext()) {
            Integer ctrId = (Integer) it.next();
            lockInfo = new LockInfo(ctrId.intValue(), LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.WRITE_LOCK);
            if (m_ctx.getLockMgr().isLocked(lockInfo)) {
               return lockInfo;
            }
         }
      }
      
      return null;
	}
    
	/**
	 * 
	 * Updates the next version id on the generated tables
	 * 
	 * @param ctx
	 * @param companyId
	 * @param itemId
	 * @param updateNextVersionIdTo
	 * @param catalog
	 * @return number of rows updated
	 * @throws AustinException
	 */
	private static int updateNextVersionG(
			                    AustinContext ctx, 
					            int companyId, int itemId,
					            int updateNextVersionIdTo,
					            IContainer catalog
                                                            ) 
	throws AustinException {
	   
		int resUpd = 0;
		
		resUpd +=
		   QueryExec.updateItmNextVersionG(
                 ctx,
		         updateNextVersionIdTo,
		         companyId,
		         itemId,
		         updateNextVersionIdTo,
		         updateNextVersionIdTo);
		
		resUpd += QueryExec.updateItdNextVersionG(ctx, 
                                       updateNextVersionIdTo, 
                                       companyId,
					                   itemId,
					                   updateNextVersionIdTo,
					                   updateNextVersionIdTo);

		resUpd += QueryExec.updateIcmItemNextVersionG(ctx,
                                       updateNextVersionIdTo,
                                       companyId,
                                       itemId,
                                       updateNextVersionIdTo,
                                       updateNextVersionIdTo);
      
		StringBuffer sb = new StringBuffer(
            " UPDATE tctg_ita_item_attributes "
            + "    SET ita_next_version_id = " + updateNextVersionIdTo
            + "  WHERE ita_item_id = " + itemId
            + "    AND ita_catalog_id = " + catalog.getId()
            + "    AND ita_version_id <= " + updateNextVersionIdTo
            + "    AND ita_next_version_id > " + updateNextVersionIdTo);

      resUpd += ctx.getDBContext().executeUpdate(sb.toString());      

      resUpd += QueryExec.updateEemForItemNextVersionG(
      		ctx, updateNextVersionIdTo, companyId, itemId, 
      		catalog.getId(), MapTypeEnum.IIM_ENUM.db, 
      		updateNextVersionIdTo, updateNextVersionIdTo);

		return resUpd;
	}      
    
	/**
	 * Returns the catalog for the item
	 */
   public ICatalog getCatalog() {
      return (ICatalog)getContainer();
   }

	/**
	 * Returns the primary key of the item if it exists; otherwise the id as a string
	 */
	public String getName() {
      try {
         return getPrimaryKey();
      } catch (AustinException e) {
      	return Integer.toString(getId());
      }
	}
   
   /**
    * {@inheritDoc}
    */
	public String getType() {
      return SessionBeanEnum.ITEM_ENUM.db;
	}
   
	/**
	 * @return int
	 */
	public int getId() {
      return m_dbEntry.getId();
	}
   
	/**
	 * @return the item's database record
	 */
	private DbEntry getDBItem() {
   	return m_dbEntry;
	}

   /**
    * {@inheritDoc}
    */
   public ScriptContextEnum getScriptContextType() {
   	return ScriptContextEnum.CURRENT_ITEM_ENUM;
   }
   
	/**
	 * @return int
	 */
	public int getCatalogId() {
      return m_dbEntry.getContainerId(); 
	}

	/**
	 * @return whether database item-category mappings are merged
	 */
	public boolean getMergeDbIcmFlag() {
		return m_mergeDbItemToCategoryMappings;
	}
	
	/**
	 * Sets up a hashmap containing the items that are linked to this item. 
	 * The hashmap takes a string containing the Catalog Id, and returns
	 * an Item object.  This hashtable should be called through the getLinkedItems()
	 * method. Also fills an in memory HashMap of <String catalog-name, Item>
	 * (m_hmCtgNameToItemObject) used in getAttributeValuesUsingPath.
	 * 
	 * @return A HashMap of <String catalog-id, Item linkedItem>
	 */
	
	private HashMap getLinkedItemsFromDb() throws AustinException {
		
		// get the type of the linking node
		
		StringBuffer sql = new StringBuffer();
		sql.append("\n  select distinct noa_value").append("\n").append(
		       "    from tctg_noa_node_attributes, tctg_cgm_catalog_catalog_map").append("\n").append(
		       "   where noa_node_id = cgm_src_node_id ").append("\n").append(
		       "     and noa_company_id = ").append(getCompanyId()).append("\n").append(
		       "     and noa_next_version_id >= ").append(getVersionId()).append("\n").append(
		       "     and noa_version_id <= ").append(getVersionId()).append("\n").append(
		       "     and noa_name = 'TYPE'\n").append(
		       "     and cgm_company_id = ").append(getCompanyId()).append("\n").append(
		       "").append(getCatalogId()).append("\n").append(
		       "     and cgm_next_version_id >= ").append(getVersionId()).append("\n").append(
		       "     and cgm_version_id <= ").append(getVersionId());
		
		IQuery qry = getContext().getDBContext().newQuery(sql.toString());
		String [] node_type = (String[])qry.execute(String1DProcessor.inst());
		
		// depending on whether the TYPE is a String/Number/Date set the variable 
		// compareStr for use in the sql statement immediately below this.
		
		String compareStr = null;
		if (node_type!=null && node_type.length>0 && (node_type[0].equals(new StringBuffer().append(DbTypeEnum.NUMBER_ENUM.db).append("").toString()) ||
		                                              node_type[0].equals(new StringBuffer().append(DbTypeEnum.DATE_ENUM.db).append("").toString())
		                                             )
		    ) {
		
		   compareStr = new StringBuffer().append(DBConst.getCharToInt("itm_primary_key")).append(" = ita_value_numeric").toString();
		} else {
		
		   compareStr = new StringBuffer().append("itm_primary_key = ").append( DBConst.getIntToChar("ita_value_numeric")).toString();
		}
		
		sql = new StringBuffer();
		sql.append("\n SELECT itm_container_id, itm_id, ita_node_id, ctg_name").append("\n").append(
		       " FROM tctg_itm_item, tctg_ita_item_attributes, tctg_cgm_catalog_catalog_map, tctg_ctg_catalog").append("\n").append(
		       " WHERE ita_item_id = ").append(getId()).append("\n").append(
		       " AND ita_catalog_id =  ").append(getCatalogId()).append("\n").append(
		       " AND ita_next_version_id >=  ").append(getVersionId()).append("\n").append(
		       " AND ita_version_id <= ").append(getVersionId()).append("\n").append(
		       " AND ita_company_id = ").append(getContext().getCompanyId()).append("\n").append(
		       "").append(" AND ita_node_id = cgm_src_node_id\n").append(
		       " AND itm_container_id = cgm_dst_ctg_id\n").append(
		       "").append(" AND cgm_next_version_id >=  ").append(getVersionId()).append("\n").append(
		       " AND cgm_version_id <=  ").append(getVersionId()).append("\n").append(
		       " AND cgm_company_id =  ").append(getContext().getCompanyId()).append("\n").append(
		       " AND itm_next_version_id >=  ").append(getVersionId()).append("\n").append(
		       " AND itm_version_id <=  ").append(getVersionId()).append("\n").append(
		       " AND itm_company_id =  ").append(getContext().getCompanyId()).append("\n").append(
		       " AND (    itm_primary_key = ita_value_string ").append("\n").append(
		       "").append(compareStr).append(")");
		qry = getContext().getDBContext().newQuery(sql.toString());
		String [][] res=(String[][])qry.execute(String2DProcessor.inst());
	
		logger.debug(new StringBuffer().append("item_id: [").append(
		                           getId()).append("] no. of linked items: [").append(
		                           res.length).append("]").toString());
	
		m_hmCtgIdToItemObject = new HashMap();
		m_hmCtgNameToItemObject = new HashMap();
		if (null != res) {
			for (int i = 0; i < res.length; i++) {
	
				ICatalog ctg = getContext().getCatalogMgr().getCatalogByIdVersion(Integer.parseInt(res[i][0]), getVersionId());
				IItem linkedItem = ctg.getItemById(Integer.parseInt(res[i][1]));
                m_hmCtgIdToItemObject.put(res[i][0], linkedItem);
				m_hmCtgNameToItemObject.put(res[i][3], linkedItem);
	
				logger.debug(new StringBuffer().append("Item.java: inserting in the HashMap: catalog id: [").append(
				                           res[i][0]).append("] node id: [").append(
				                           res[i][2]).append("]").toString());
			}
		}
      
		return m_hmCtgIdToItemObject;
	}
	
	/**
	 * Gets whatever linked items currently exist in memory 
	 * or builds the hashmap if it does not exist
	 * 
	 * @return the hashmap of linked items
	 */
	public HashMap getLinkedItems() throws AustinException {
		if (m_hmCtgIdToItemObject == null){
			getLinkedItemsFromDb();
		}
		return m_hmCtgIdToItemObject;		
	}
   
   /**
    * Gets the linked items by catalog name that currently exist in memory
    * or builds the hashmap if it does not exist
    * 
    * @return the hashmap of linked items
    */
   public HashMap getCtgNameToLinkedItemHashMap() throws AustinException {
      if (m_hmCtgIdToItemObject == null){
         getLinkedItemsFromDb();
      }
      return m_hmCtgNameToItemObject;     
   }

   /**
    * This method solves the problem where the prim key of an item is set
    * in a linked item using an integer, and the nodes from the current and linked catalogs now have different
    * types. It will try to cast the value to the proper type in order to help find the linked item if possible.
    *
    * @param ctg the catalog that the related node belongs to
    * @param node the node whose value we want to use in a query for the related item
    * @param av the value to be set in the linked node
    * @return the primary key for the related item
    */
   public static String prepPrimaryKeyForLinkedItemMatch(ICatalog ctg, INode node, Object av)
   {
      String value = null;
      INode pkNode = ctg.getSpec().getPrimaryKeyNode();

      if (av instanceof NullOverrideObject) {
         return null;
      }
      // no value set
      if (null == av) {
         return null;
      }

      value = av.toString();

      try {
         DbTypeEnum pkDbType = DBTypeUtility.getDbTypeForBasicType(pkNode.getBasicType());
         DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(node.getBasicType());
         if (pkDbType == DbTypeEnum.INTEGER_ENUM && dbType == DbTypeEnum.NUMBER_ENUM) {
            Double dbl = (Double) av;
            // only drop the fraction when the value is a whole number
            if (Math.round(dbl.doubleValue()) == dbl.doubleValue()) { // no fractional part
               value = new StringBuffer().append(dbl.longValue()).append("").toString();
            }
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

      return value;
   }
   
	/**
	 * Gets an linked item if it exists for a given attribute. 
	 *
	 * @param nodeId the id of the node whose link item you want.
	 * @return an item that is linked to this item through the specified attribute. also returns null if there is no linkage for this node or no items in the ctg with a PK that matches the node value
	 */
   public IItem getLinkedItemForNode(int nodeId) throws AustinException {
      INode node = getNode(nodeId);
      ICatalog ctg = getCatalog().getLinkedCatalogForNode(nodeId);
      if (ctg == null) {
         return null;
      }

      Object av = getGlobalAttribute(node.getPath());

      String pk = prepPrimaryKeyForLinkedItemMatch(ctg, node, av);

      if (null == pk) {
         return null;
      }
      
      return (IItem) ctg.getEntryByPrimaryKey(pk);
   }
   
	/**
	 * Gets an linked item if it exists for a given attribute. The attribute is specified
	 * through the path which may or may not be qualified with a catalog 
    *
    * @param node_path the path to the node whose attribute you want to follow its linked item 
	 * @return an item that is linked to this item through the
	 *    specified attribute
	 */
   public IItem getLinkedItemForNode(String node_path) throws AustinException {
      AttrPath path = new AttrPath(getContext(), node_path);
      String catalogName = getCatalog().getName();
      if (path.getCatalogName() != null && !path.getCatalogName().equals(catalogName)) {
         return null;
      }
      String orig_node_path = path.getAttrPath();
      //Strip all of the occurrrence info from the node path
      node_path = StringUtils.getNodePathFromPathWithOccurences(path.getAttrPath());
      INode node = getNode(node_path);
      if (node == null) {
         return null;
      }
      ICatalog ctg = getCatalog().getLinkedCatalogForNode(node.getId());
      if (ctg == null) {
         return null;
      }

      //Note that we get a global attribute here with the occurrence to check
      //where the value is set on the item having the correct occurrence
      Object av = getGlobalAttribute(orig_node_path);

      String pk = prepPrimaryKeyForLinkedItemMatch(ctg, node, av);

      if (null == pk) {
         return null;
      }

      return (IItem) ctg.getEntryByPrimaryKey(pk);
   }
   
	/**
	 * Gets the array list of values for the specified attribute path. 
    * The attribute path may or may not be qualified with a catalog, in the catalog attribute path format ('catalog-1'.'/ROOT/PRODUCT/PRIMARY_KEY')
	 *
    * @param attr_path the path to the attribute to fetch values for
	 * @return an array list of the values objects
	 * @throws AustinException
	 */
	public ArrayList getAttributeValuesUsingPath(String attr_path) throws AustinException 
	{
		String catalogName = getCatalog().getName();
		AttrPath path = new AttrPath(getContext(), attr_path);
		if (path.getCatalogName() != null && !path.getCatalogName().equals(catalogName)) {
			IItem itemContext = getLinkedItemByCatalogName(path.getCatalogName());
			if (itemContext != null) {
				return itemContext.getAttributeValuesUsingPath(path.getAttrPath());
			}
         return new ArrayList();
      } else {
	      return super.getAttributeValuesUsingPath(path.getAttrPath());
      }

   }

   /**
    * Gets the object value for the specified attribute path. 
    * The attribute path may or may not be qualified with a catalog, in the catalog attribute path format ('catalog-1'.'/ROOT/PRODUCT/PRIMARY_KEY')
    *
    * @param attr_path the path to the attribute to fetch values for
    * @return the values objects
    * @throws AustinException
    */
   public Object getGlobalAttribute(String attr_path) throws AustinException {
      String catalogName = getCatalog().getName();
      AttrPath path = new AttrPath(getContext(), attr_path);
      if (path.getCatalogName() != null && !path.getCatalogName().equals(catalogName)) {
         IItem itemContext = getLinkedItemByCatalogName(path.getCatalogName());
         if (itemContext != null) {
            return itemContext.getGlobalAttribute(path.getAttrPath());
         }
         return null;
      } else {
         return super.getGlobalAttribute(path.getAttrPath());
      }

   }
   
   /**
    * Deletes the attribute value from in memory
    * (but doesn't persist it)
    * for the given attribute path of an item
    *
    * @param attr_path the path to the attribute to delete
    */
   public void deleteAttributeValueUsingPath(String attr_path) throws AustinException
   {
      String catalogName = getCatalog().getName();
      AttrPath path = new AttrPath(getContext(), attr_path);
      if (path.getCatalogName() == null || path.getCatalogName().equals(catalogName)) {
         super.deleteAttributeValueUsingPath(attr_path);
      }
   }

	/**
	 * Gets the item linked to this item from the given catalog.
	 * 
	 * @param name name of catalog for linked item
	 * @return the linked item, or null if none found
	 * @throws AustinException
	 */   
   public IItem getLinkedItemByCatalogName(String name) throws AustinException {
      if (m_hmCtgNameToItemObject == null){
         getLinkedItemsFromDb();
      }
      return (IItem) m_hmCtgNameToItemObject.get(name);      
   }
  
   private ArrayList getAttributeValuesUsingFullId (int nCurrentObjId, String sFullId) throws AustinException {
   	int nObjId = Node.getObjIdFromFullId(sFullId);
   	int nId = Node.getIdFromFullId(sFullId);
   	if (nCurrentObjId == nObjId) {
   	   return(getAttributeValues(nId));
   	} else {
   	   IItem item = (IItem) getLinkedItems().get(new StringBuffer().append("").append(nObjId).toString());
   	   if (null != item) {
   	      return(item.getAttributeValues(nId));
   	   }
   	}
   	return(null);
   }
    
   /**
    * Builds a list of items that are linked to this item.
    * 
    * @return list of items linked to this item
    * @throws AustinException
    */
   public ArrayList getItemsLinkedToThisItem() throws AustinException {
      String[][] res = null;
      String primary_key = getPrimaryKeyWithoutThrowingException();
      if (primary_key != null && !primary_key.equals("")) {
         int catalog_id = getCatalog().getId();
         AustinContext context = getContext();
         int companyId = context.getCompanyId();
         int versionId = getVersionId();

         if (isPrimaryKeyNumeric()) {
            double numeric_value = StringUtils.checkDouble(primary_key, Double.MIN_VALUE);
            if (numeric_value != Double.MIN_VALUE) {
               res =
                  QueryExec.getItemsLinkedToThisItemNumber(
                        context,
                        numeric_value,
                        catalog_id,
                        companyId,
                        companyId,
                        companyId,
                        versionId,
                        versionId,
                        versionId,
                        versionId,
                        versionId,
                        versionId);
            }
         }
         else {
            res =
               QueryExec.getItemsLinkedToThisItemString(
                     context,
                     primary_key,
                     catalog_id,
                     companyId,
                     companyId,
                     companyId,
                     versionId,
                     versionId,
                     versionId,
                     versionId,
                     versionId,
                     versionId);
         }
         if (null != res && res.length > 0) {
            int size = res.length;
            m_alGenItmObj = new ArrayList(size);
            for (int i = 0; i < size; i++) {
               String[] row = res[i];
               DbEntry genItm = new DbEntry(
                     companyId,
                     Integer.parseInt(row[0]),
                     Integer.parseInt(row[1]),
                     row[2],
                     Integer.parseInt(row[3]),
                     Integer.parseInt(row[4]),
                     row[5],
                     row[6],
                     EntryTypeEnum.ITEM_ENUM.db);
               m_alGenItmObj.add(genItm);
            }
            return m_alGenItmObj;
         }
         else {

            return null;
         }
      }
      else {

         return null;
      }
   }
        
   /**
    * Checks if the primary key attribute of the item is of numeric types (integer or number).
    *
    * @return true if the primary key is of numeric type.
    */
   private boolean isPrimaryKeyNumeric() {
      int primarykeyType = getContainer().getSpec().getPrimaryKeyNode().getBasicType().num;
      boolean isNumeric = false;
      if (11 == primarykeyType || 9 == primarykeyType) {
         isNumeric = true;
      }
      return isNumeric;
   }

	/**
	 * String representation of the Item object
	 */
	public String toString() {
     
      return  new StringBuffer().append("<== object 'Item' [Id [").append(
                                 getId()).append("]\n").append(
                                 "### serialized form [").append(
                                 getEntryNodeManager().getModelBasedSerializedTree()).append("]\n").append(
                                 "==>\n").toString();
    }

	/**
	 * @return whether category specific attributes are ignored
	 */
	public boolean bIgnoreCategorySpecificAttributes() {
		return m_bIgnoreCategorySpecificAttributes;
	}

	/**
	 * @param b whether category specific attributes are ignored
	 */
	public void setIgnoreCategorySpecificAttributes(boolean b) {
		m_bIgnoreCategorySpecificAttributes = b;
		if (null != m_entryInDatabase) {
			((IItem)m_entryInDatabase).setIgnoreCategorySpecificAttributes(b);
		}
	}

	/**
	 * Allows us to set the current old entry for the item. It may be set to null.
	 * 
	 * @param	entryToSetAsOldEntry	The entry to be set as the old entry
	 */
	public void setOldEntry(IEntry entryToSetAsOldEntry) throws AustinException {
      if (null != entryToSetAsOldEntry) {
         Assertion.failIfNot(
            ((Item)entryToSetAsOldEntry).getCatalogId() == this.getCatalogId() &&
            entryToSetAsOldEntry.getPrimaryKey().equals(this.getPrimaryKey()), 
            "Bad item used to set old item");
      }
      super.setOldEntry(entryToSetAsOldEntry);
	}

	/** 
	 * Tests whether this entry is new or not
	 */
	public boolean isNewItem() throws AustinException {
      Assertion.failIfNot(m_oldEntryRetrievedFromDb, "Item has not been searched in the database");
		return (null == m_entryInDatabase) && ! Checks.isItemIdValid(getId());
	}
	
	/**
	 * Merges an older version's attributes and 
	 * associations with the new version of the item. 
	 * 
	 * @param action the work to be done to the item
	 */
	public void mergeWithExistingItem(DatabaseActionEnum action) throws AustinException {
		String this_function = "Item::mergeWithExistingItem";
		m_ctx.getPerfLog().beginIteration(this_function);
	
      Item oldItem = (Item) getOriginalEntry();
		if (null == oldItem) {
      	if (DatabaseActionEnum.INSERT == action.num) {
		      setSaveResult(IEntry.ADDED);        	
      	}
         else  {
		      setSaveResult(IEntry.MODIFIED);        	
         }
	      m_ctx.getPerfLog().endIteration(this_function);
		   return;
      }

		if (oldItem != null) {

      	boolean bAttributesChanged = !isEqualAttributes(oldItem);
      	boolean bICMsChanged = !isEqualICMs(oldItem);
     		setColAreaInfoGroups(oldItem.getColAreaInfoGroups());
         if (!bAttributesChanged && !bICMsChanged) 
         {
            setSaveResult(IEntry.NOCHANGE);
         } 
         else {
            if (getMergeDbIcmFlag()) {
		   		mergeICMs(oldItem, action);
            }
            if (bAttributesChanged) {
		   		mergeAttributes();
            }
			}
		if(oldItem.getId() > 0) {
			if(getId() <= 0 && oldItem.getId() >= 0) {
				// take over the id of the existing item
				setId(oldItem.getId());			
			}
			if (bAttributesChanged || bICMsChanged) {
				setSaveResult(IEntry.MODIFIED);
			}
		} else {
			setSaveResult(-1);        		
		}
		}
	
		m_ctx.getPerfLog().endIteration(this_function);
	}  
   
	/**
	 * Lists the locks needed for the action that are currently held, without acquiring any
	 * 
	 * @param action
	 * @return list of locks that could not be obtained
	 */
   public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action)
   throws AustinException 
   {
      List unobtainedLocks = new ArrayList();
      LockInfo lock = checkRequiredLocks(action);
      if (lock != null) {
         unobtainedLocks.add(lock);
      }
      return unobtainedLocks;
   }

   /**
    * Returns the type of entity that this object represents for locking purposes.
    * 
    * @return LockObjectEnum.ITEM_ENUM
    */
   public LockObjectEnum getLockEntityType()
   {
      return LockObjectEnum.ITEM_ENUM;
   }
  
   /**
    * @return ArrayList of specs that define the attrs for its corresponding object
    */
   public ArrayList getSpecsDefiningMyAttrs() throws AustinException {
      ArrayList lst = new ArrayList();
      //Add the catalog spec
      lst.add(getCatalog().getSpec());
      //Add all of the category specs pointed to by the item
      lst.addAll(getCategorySpecs());      
      
      return lst;
   }
   
	/**
	 * Fetch all organization related categories
	 * 
	 * @return array list of organization categories
	 * @throws AustinException
	 */
	public ArrayList getOrganizations() throws AustinException{
      ArrayList organizations = new ArrayList();
      ArrayList icm_cats = getCategories();
      for (int i=0; i<icm_cats.size(); i++) {
      	ICategory cat = (ICategory) icm_cats.get(i);
         if (((ICategoryTree)cat.getContainer()).getCategoryTreeTypeEnum()==CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM) {
		        organizations.add(cat);
      }
      }
      return organizations;
	}
	
	/**
	 * Returns an array of selection ids in which the item is explicitly selected
	 * or implicitly selected given its categories.
	 * 
	 * @return An array of basic selection ids for selections which the item is in
	 */
	public List getBasicSelectionIdList() throws AustinException {
      return getBasicSelectionIdListForItems(m_ctx, getId(), getVersionId());
	}
	
	/**
	 * Returns an array of selection ids in which the passed in items are explicitly selected
	 * or implicitly selected given their categories.
	 * 
	 * @param ctx The austin context
	 * @param itemId the item whose selections are determined
	 * @param versionId the latest version id for the returned values
	 * @return List of selection ids
	 */
	public static List getBasicSelectionIdListForItems(AustinContext ctx, int itemId, int versionId) throws AustinException {
		IQuery qry = ctx.getDBContext().newQuery(
				 " SELECT DISTINCT \n" +
				 "        sel_selection_id \n" +
	         "   FROM tctg_sel_selection \n" +
				 "  WHERE sel_selection_id in \n" +
				 "        ( SELECT sit_selection_id \n" + 
				 "            FROM tctg_sit_selected_item " + 
				 "           WHERE sit_item_id = " + itemId +
			  	 "\n           UNION \n" + 
	          "          SELECT sca_selection_id \n" +
	          "            FROM tctg_sca_selected_category, \n" +
	          "                 tctg_icm_item_category_map \n" + 
	          "           WHERE sca_category_id = icm_category_id \n" +
					"             AND icm_item_id = " + itemId + 
					"\n             AND icm_version_id <= " + versionId +
	          "\n             AND icm_next_version_id >= " + versionId + "\n" +
				 "        )");
			
		int [] selection_id_array = (int[])qry.execute(Int1DProcessor.inst());

		int length = selection_id_array.length;
		ArrayList al = new ArrayList();
		for(int i = 0; i < length; i++)
		{
			al.add(new Integer(selection_id_array[i]));
		}
		return al;	
	}
	
	/**
	 * A method to determine whether a user has the possibility of re-categorizing the item
	 * given that org filtering can affect whether the item can be updated.
	 * 
	 * @return true if the user can recategorize the item; else false
	 */
	public boolean canRecategorize() {
		boolean canRecategorize = false;      
      if (getContext().getSecurityContext().
            hasAccess(
				   ObjectActionInfo.Catalog__recategorize_items,
				   getContainer().getObjectGroupId())) {
         canRecategorize = true;
      } else {
         if ( !getContext().getSecurityContext().hasAccess( ObjectActionInfo.Catalog__view_items, getContainer().getObjectGroupId()) &&
             isAccessibleAfterFilteredWithSelectionACGs(ObjectActionInfo.SelectionMembers__recategorize_items) ) {
            canRecategorize = true;
         }
      }
      if (!canRecategorize) {
         return false;
      }
		if (isCheckedOut()) {
			if (isAttributeCheckedOut(-3)) {
				return false;
			}
		}
		return true;
    }
    
	public IEntry getLatestDatabaseVersion() throws AustinException {
		return getByPrimaryKeyVersion(getContext(), getCatalog(), getPrimaryKey(), Const.MAX_VERSION );
	} 
	
	/**
	 * Call this method to add a new Item within a Catalog.
	 * @param ctx
	 * @param catalog
	 * @return IEntry
	 * @throws AustinException
	 */
	public static IEntry addNewItem(AustinContext ctx, ICatalog catalog) throws AustinException {
	    return addNewItem(ctx, catalog, true, true, false);
	}

	/**
	 * Call this method to add a new Item within a Catalog.
	 * 
	 * @param ctx
	 * @param catalog
	 * @param runEntryBuildScript if true runs the entry build script
	 * @param bBuildNonPersisted not used
	 * @param readOnly passed on as whether to build an empty entry picture
	 * @return IItem is the new item
	 * @throws AustinException
	 */
	public static IItem addNewItem(AustinContext ctx, ICatalog catalog, boolean runEntryBuildScript, boolean bBuildNonPersisted, boolean readOnly) throws AustinException {
	   Item item = new Item(ctx, catalog, runEntryBuildScript, readOnly);
      item.setMemberVariableEntryInDBToMatchCurrentEntry();
	    return item;
	}
	  
	/**
	 * Determines if this item is new
	 * 
	 * @return true if the item does not correspond to an item but rather a new item
	 */
	public boolean isNew()
	{
	   return (getId() == Checks.ITEM_ID_DEFAULT_VALUE || m_isNew);
	}

	/**
	 * @see com.ibm.ccd.content.interfaces.IItem#setLocationAttributeNullOverride(java.lang.String, int, int)
	 */
	public void setLocationAttributeNullOverride(
		String attributePath,
		int categoryTreeId,
		int categoryId) {
		INode node = getNode(attributePath);
		NullOverrideObject nullValueOverride = NullOverrideObject.getNullObjectForBasicType(node.getBasicType());
		EntryPath ep = getEntryPathManager().getEntryPathFromLocationAttrPath(attributePath, categoryTreeId, categoryId);
		getEntryNodeManager().setValue(ep, nullValueOverride);
	}

   /**
    * @see com.ibm.ccd.element.common.AbstractEntry#getCollabAreaQuery()
    */
   protected IQuery getCollabAreaQuery() {
      IQuery qry = QueryExec.getCollabInfoForItemQ(
         m_ctx, 
         getContainerId(),
         Const.MAX_VERSION,
         Const.MAX_VERSION,
         getId(),
         m_ctx.getCompanyId());
         return qry;
   }


   /**
    * Returns a string containing the associations of this item, in 
    * pipe, escaped, delimited format: <br>
    * <br>
    *    CATEGORY|/ROOT/MARKET<br>
    *    CATEGORY|/ROOT/DOMAIN<br>
    * <br>
    * 
    * Note that the path separator is '~~~~~', so that it does 
    * not interfere with the csv format
    * 
    * @return pipe csv associations representation
    */
   public String getAssociationsPipeDelimitedCSVRepresentation() throws AustinException {
   
      ArrayList al = getCategoryPaths("~~~~~", true);
      int size = al.size();
      ArrayList resultAl = new ArrayList(size);
      for (int i=0;i<size;i++){
         String path = (String)al.get(i);
         resultAl.add(new StringBuffer().append("CATEGORY|").append(path).toString());
      }
      return DelimitedStringTools.buildCSV(resultAl);
   }

   /**
    * Returns a string containing the associations of this item, in 
    * xml format: <br>
    * <br>
    *  &lt;Paths&gt;<br>
    *    &lt;Path&gt;/ROOT/MARKET&lt;/Path&gt;<br>    
    *    &lt;Path&gt;/ROOT/DOMAIN&lt;/Path&gt;<br>
    *  &lt;/Paths&gt;<br>
    * 
    * @return xml associations representation
    */
   public String getAssociationsXMLRepresentation() throws AustinException {
      StringBuffer result = new StringBuffer();
      ArrayList al = getCategoryPaths("~~~~~", true);
      String PADDING = StringUtils.padLeft("", 3, ' ');
      result.append("\n<Paths>");
      int size = al.size();
      for (int i=0;i<size;i++){
         String path = (String)al.get(i);
         result.append(new StringBuffer().append("\n").append(PADDING).append("<Path>").append(StringUtils.escapeForXML(path)).append("</Path>").toString());
      }      
      result.append("\n</Paths>");
      return result.toString();
   }

   /**
    * @return The associations representations in a single, UDL String representation.
    */
   public String getAssociationsUDLRepresentation(boolean bUseNames) throws AustinException {
      StringBuffer res = new StringBuffer("");
      if(bUseNames)
      {
	   	   ArrayList al = getCategoryPaths("~~~~~", true);
		   int size = al.size();
		   if (size>0){
		   	for (int i=0;i<size;i++){
		   		 String path = (String)al.get(i);
				       if (i>0){
				          res.append("");
				       }
				  res.append(path);
				       }      
		   	 }
      }
      else
      {
         for (int i=0; i<m_entryToEntryMapList.size(); i++){
            DbEntryToEntryMap eem = (DbEntryToEntryMap)m_entryToEntryMapList.get(i);
            if (i>0){
               res.append("");
            }
            res.append(new StringBuffer().append(eem.getDstContainerId()).append("").append(eem.getDstEntryId()).toString());
         }      
      }
      res.append("");
      return res.toString();
   }
   
   /**
    * Makes the item available in the specified location.
    * If configured, location specific attributes in the new locations are
    * populated with their default values.
    * @param ctrId The id of the category tree in which to make the entry available.
    * @param catId The id of the category within the category tree in which to make the entry available.
    * @param recursive true if we should also add the children categories for this category, else false
    * @return The number of categories added to the entry.
    */
   public int makeAvailableInLocation(int ctrId, int catId, boolean recursive) {
   	   //Add the location to the serialized picture
      int[] addedLocIds = getModelBasedSerializedTree().addLocation(ctrId, catId, recursive);
      if (POPULATE_LOCATION_DEFAULT_VALUES ) {
         //Populate default values for the location specific attributes in this new location
         EntryPopulator entryPopulator = new EntryPopulator(m_ctx, false, false, false, false, true, true);
         ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeById(ctrId);
         for (int i=0; i<addedLocIds.length; i++) {
            int addedLocId = addedLocIds[i];
            entryPopulator.populateEntry(this, 
                                         getLocationRootEntryNode(ctrId, addedLocId, true), 
                                         ctr,
                                         addedLocId,
                                         null, 
                                         false, 
                                         null, 
                                         null);
         }
      }
      return addedLocIds.length;
   }

   /**
    * Removes the location from an item's serialized picture and therefore also
    * removes the data that has been stored within that location in the item attributes.
    * @param ctrId The id of the category tree of the category from which we are removing the item entry's presence.
    * @param catId The id of the category from which we are removing the item entry's presence.
    * @param recursive True if we should remove the item from the provided category and all its children (in the same category tree). 
    * @return The total number of locations removed, which can be greater than 1 if a cat id's children are removed too.
    */
   public int makeUnavailableInLocation(int ctrId, int catId, boolean recursive) {
      return getModelBasedSerializedTree().removeLocation(ctrId, catId, recursive);
   }

   /**
    * Determines whether the item is available in the requested location.
    * @param catId The category id of the location.
    * @return True if the item is available in the given location, else false.
    */
   public boolean isAvailableInLocation(int catId) {
      return getModelBasedSerializedTree().locationExists(catId);
   }

   /**
    * Asks the serialized picture of the item to remove all stored data for
    * this location, but does not remove the location from the list of
    * available locations. 
    * @param categoryId The location.
    */
   public void deleteDataForLocation(int categoryId) {
      getModelBasedSerializedTree().deleteDataForLocation(categoryId);
   }

   /**
    * When we are merging two items together, specify the value of this.
    */
   public void setMergeBeforeSavingFlag(boolean bMergeBeforeSave) {
      m_bMergeBeforeSaving = bMergeBeforeSave;
   }

   /**
    * Determines whether with the in memory version of the Item we should merge
    * it or overwrite it.
    * @return True to merge the in memory version of the Item with what's in the database, otherwise false.
    */
   public boolean getMergeBeforeSavingFlag() {
      return m_bMergeBeforeSaving;
   }

   public boolean hasDataForLocation(int catId) {
      ModelBasedSerializedTree mbst = getModelBasedSerializedTree();
      return mbst.locationHasData(catId);
   }

   public static WorkEntryStateEnum checkoutItem(AustinContext ctx, int itmId, ICollaborationArea ca) {
	   //Check out the item into the initial step of the collaboration area
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(ctx, ca.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME); 
		CheckoutEvent evt = new CheckoutEvent(ca, new int[] {itmId}, stepAtPath, true);
		FastIntObjectHashMap statusMap = evt.processSynchronouslyAndReturnStatusByEntryId(ctx);
		WorkEntryStateEnum state = (WorkEntryStateEnum)statusMap.get(itmId);
		return state;
   }

	public ArrayList __getEEMs() {
		return m_entryToEntryMapList;
	}
	
	public String getPipeDelimitedCSVRepresentation(final boolean emptyValue) throws AustinException {
			String globalRepresentation = super.getPipeDelimitedCSVRepresentation(emptyValue);
			
			RelationContainer[] aRelationContainer = this.getCatalog().getRelationContainers();
			
			ModelBasedSerializedTree mbst = this.getModelBasedSerializedTree();
			ArrayList alPipeValues = new ArrayList();
			
			for (int locationContainerIndex = 0; locationContainerIndex < aRelationContainer.length; locationContainerIndex++) {
				RelationContainer locationContainer = aRelationContainer[locationContainerIndex];
				ICategoryTree ctr = locationContainer.getHierarchy();
				int[] locationIds = mbst.getLocationIdsForCtrId(ctr.getId(), false);
				for (int i = 0; i < locationIds.length; i++) {
					ICategory loc = ctr.getCategory(locationIds[i]);
					ArrayList aFullPaths = loc.getFullPaths("~~~~~", true);
					if (aFullPaths.size() != 1) {
						// the code only supports locations with one parent
						throw new AustinException(
								new StringBuffer().append("Location ").append(loc.getName()).append(" has multiple parents.").toString());
					}
					// AVAILABLE_LOC marks that the next values are for a location, not for a catalog attribute
					alPipeValues.add(new StringBuffer().append("AVAILABLE_LOC|").append(aFullPaths.get(0)).toString());
					ArrayList locationData = mbst.getLocationAttributesPipeDelimitedCSVRepresentation(ctr.getId(),
			                  loc.getId(),
							(String) aFullPaths.get(0),
							new ModelBasedSerializedTree.TransformValue() {
											public Object execute(INode node, Object value) {
								            	if (value instanceof NullOverrideObject) {
								            		return "";
								            	} else {
                                       if (node.getBasicType()==BasicTypeEnum.LOOKUP_TABLE_ENUM) {
                                          return LookupTable.getKeyFromIdIfLookupTable(m_ctx, node, value);
								            		}
								            		return value;
								            	}
											}});
					alPipeValues.addAll(locationData);
				}
			}

			return new StringBuffer().append(globalRepresentation).append(",").append(DelimitedStringTools.buildCSV(alPipeValues)).toString();
	}

	public HashMap getRelatedItemInfo(Object oItemId){
		int itmId = Checks.ITEM_ID_DEFAULT_VALUE;
		if (oItemId instanceof Integer) itmId = ((Integer)oItemId).intValue();
		if (oItemId instanceof Long) itmId = ((Long)oItemId).intValue();
		HashMap retVal = null;
		int iVersionId = getContainer().getVersionId();

		if (!Checks.isItemIdValid(itmId) || !Checks.isVersionIdValid(iVersionId)) return retVal;

		String[][] dbRes = QueryExec.getItmPrimKeyAndCtgName1(m_ctx, m_ctx.getCompanyId(), m_ctx.getCompanyId(), itmId, iVersionId, iVersionId);
		if (dbRes == null || dbRes.length != 1) return retVal;
		String sPrimKey = dbRes[0][0];
		String sCtgName = dbRes[0][2];

		retVal = ScriptUtils.buildHashMapFromArray(new String[] {sCtgName, sPrimKey});

		return retVal;
	}

	void getXMLRepresentationRecursive(INode specNode, EntryNode entryNode, boolean includePrimaryKeyValue, boolean isCtgSpec, String pkAttributeNodePath, StringBuffer result, String dateFormat){
	  try{
		INode[] specChildNodes = specNode.getChildren();
	
		for (int i = 0; i < specChildNodes.length; i++) {
		  INode node = specChildNodes[i];
		  String nodePath = node.getPath();
		  BasicTypeEnum type = node.getBasicType();
		  ArrayList entryNodesForPath = entryNode.getEntryNodes(entryNode.isRoot() ? nodePath : node.getName());
	
		  if (type.num != BasicTypeEnum.GROUPING) {
			if (includePrimaryKeyValue || !isCtgSpec || !pkAttributeNodePath.equals(nodePath)){
			  result.append(new StringBuffer().append("<wpc:attribute name=\"").append(nodePath).append("\" type=\"").append(type.db).append("\">").toString());
			  switch (type.num) {
				case BasicTypeEnum.DATE:
						result.append("<wpc:values>");
						for (int j = 0; j < entryNodesForPath.size(); j++) {
						EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
						String formatedDateValue = "" ;
						if (currEntryNode.getValue() != null) {
							Date value = (Date) currEntryNode.getValue();
							if (value != null) {
								SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
								formatedDateValue = dateFormater.format(value);							
							}
						}
						result.append(new StringBuffer().append("<wpc:value occurrence=\"").append(j).append("\">").append(formatedDateValue).append("</wpc:value>").toString());
					}
					result.append("</wpc:values>");
				  break;
				case BasicTypeEnum.FLAG:
								result.append("<wpc:values>");
								for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String value = "";
									if (currEntryNode.getValue() != null) {
										value = currEntryNode.getValue().toString();
									}
									result.append(new StringBuffer().append("<wpc:value occurrence=\"").append(j).append("\">").append(value.toLowerCase()).append("</wpc:value>").toString());
								}								
								result.append("</wpc:values>");
						break;
				case BasicTypeEnum.RELATIONSHIP:
				    result.append("<wpc:values>");
					for (int j = 0; j < entryNodesForPath.size(); j++) {
							EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
							String relationID = "";
							if (currEntryNode.getValue() != null) {	relationID = currEntryNode.getValue().toString();}
							result.append(new StringBuffer().append("<wpc:relation occurrence=\"").append(j).append("\"").toString());
							if(relationID!=null && relationID.trim().length()>0){
								HashMap relationInfo = getRelatedItemInfo(new Long(relationID));
								if (relationInfo == null || relationInfo.size() == 0 ) result.append("/>");
								else result.append(new StringBuffer().append(" to=\"").append(relationInfo.get("0")).append("\">").append(relationInfo.get("1")).append("</wpc:relation>").toString());
								}
							else
							{
								result.append("/>");
							}
						}
					result.append("</wpc:values>");
					break;
				default:
							result.append("<wpc:values>");
							for (int j = 0; j < entryNodesForPath.size(); j++) {
									EntryNode currEntryNode = (EntryNode) entryNodesForPath.get(j);
									String value = "";
									if (currEntryNode.getValue() != null) {value = currEntryNode.getValue().toString();}									
									result.append(new StringBuffer().append("<wpc:value occurrence=\"").append(j).append("\"><![CDATA[").append(value).append("]]></wpc:value>").toString());
								}
							result.append("</wpc:values>");
							break;
				}
			  result.append("</wpc:attribute>");
			}
		  } else {
					for (int j = 0; j < entryNodesForPath.size(); j++) {
								result.append(new StringBuffer().append("<wpc:attribute name=\"").append(nodePath).append("\" type=\"").append(type.db).append("\"><wpc:values>").toString());
								result.append("<wpc:groupvalue>");
								getXMLRepresentationRecursive(node, (EntryNode) entryNodesForPath.get(j), includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat);
								result.append("</wpc:groupvalue>");
								result.append("</wpc:values></wpc:attribute>");
							}
		  }
		}
	  }catch(Exception e){
		  throw new AustinException("Unable to build the XML representation of the entry: " + e);
	  }
	}
	
	
	public String getXMLRepresentation(ISpec spec, boolean includePrimaryKeyValue, boolean addNameSpace, String dateFormat) throws AustinException {
		StringBuffer result = new StringBuffer();
		INode specRootNode = spec.getRootNode();
		EntryNode rootEntryNode = getMasterNode();
		boolean isCtgSpec = false;
		String pkAttributeNodePath = spec.getPrimaryKeyAttributePath();
		if (getCatalog().getSpec().getName().trim().equals(spec.getName().trim())){
			isCtgSpec = true;
		}
		getXMLRepresentationRecursive(specRootNode, rootEntryNode, includePrimaryKeyValue, isCtgSpec, pkAttributeNodePath, result, dateFormat);
		if (addNameSpace){
			return new StringBuffer().append("<wpc:node xmlns:wpc=\"http://wpc.example/\">").append(result.toString()).append("</wpc:node>").toString();
		}else{
			return result.toString();										
		}				
	}

	public void setItemAttributesFromXMLRepresentation(String xmlStr, String dateFormat) throws AustinException {
		Reader reader = new StringReader(xmlStr);
		Document document = XMLUtils.read(reader, false);
		SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
		AustinNode anode = new AustinNode(document);
		setXMLRepresentationRecursive(anode,dateFormater);
		
	}
	
	public void setXMLRepresentationRecursive(AustinNode anode, SimpleDateFormat dateFormater){
		getSpecsDefiningMyAttrs();
		AustinNode[] nodes = anode.getNodes("wpc:attribute");
		logger.debug("Loop size "+nodes.length+" for "+anode);
		for(int i = 0; i<nodes.length;i++)			{
			
			String attrName = nodes[i].getValue("@name");
			String current_value = getAttributeValue(attrName);
			
			if (null == current_value) //validation error
			{
				logger.error("validation error "+attrName);
				return;
			}
			
			String attrType = nodes[i].getValue("@type");
			Date dte = null;
			
			if (attrType.equals("GROUPING"))
			{
				AustinNode [] valueNodes = nodes[i].getNodes("wpc:values/wpc:groupvalue");
				for (int j =0; j < valueNodes.length; j++)
				{
					setXMLRepresentationRecursive(valueNodes[j],dateFormater);
				}
				
			}
			else if (attrType.equals("PERIOD"))
			{
				AustinNode [] valueNodes = nodes[i].getNodes("wpc:sub-attribute");
				for (int j =0; j < valueNodes.length; j++)
				{
					String periodType = valueNodes[j].getValue("@name");
					periodType = periodType.endsWith("START_DATE") ? "/START_DATE": periodType.endsWith("END_DATE") ? "/END_DATE": "";
					 
					dte = null;
					
					AustinNode[] dateValueNodes = valueNodes[j].getNodes("wpc:values/wpc:value");
					
					String date_string = dateValueNodes[0].getValue("");
					try {
						if (null != date_string && date_string.length() > 0) {
							dte = dateFormater.parse(date_string);
						}
					} catch (ParseException e) {
						throw new AustinException("Error parsing period "+date_string, e);
					}
					if (null != dte) {
						
						if (valueNodes.length > 1){
							setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName+"#"+dateValueNodes[0].getValue("@occurrence")+periodType, dte.toString());
						}else{
							setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName+"#"+periodType, dte.toString());
						}
					}					
				}
				
			}
			else if (attrType.equals("RELATIONSHIP"))//relationship
			{
				AustinNode [] valueNodes = nodes[i].getNodes("wpc:values/wpc:relation");
				for (int j =0; j < valueNodes.length; j++)
				{
					String sItemAttribValue = null;
					String relatedCatalog = StringUtils.checkString(valueNodes[j].getValue("@to", false), "");
					int catId = Catalog.getIdByName(getContext(),relatedCatalog);
					String id = StringUtils.checkString(valueNodes[j].getValue(""), "");
					int iItmId = RelationshipCtrl.getItmId(getContext(),catId, id);
					if(Checks.isItemIdValid(iItmId)) sItemAttribValue = new StringBuffer().append("").append(iItmId).toString();
					
					if (valueNodes.length > 1){
						setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName+"#"+valueNodes[j].getValue("@occurrence"), sItemAttribValue);
					}else{
						setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName, sItemAttribValue);
					}					
				}
				
				
			}
			else if (attrType.equals("DATE"))
			{
				AustinNode [] valueNodes = nodes[i].getNodes("wpc:values/wpc:value");
				for (int j =0; j < valueNodes.length; j++)
				{
					dte = null;
					String date_string = valueNodes[j].getValue("");
					try {
						if (null != date_string && date_string.length() > 0) {
							dte = dateFormater.parse(date_string);							
						}
					} catch (ParseException e) {
						throw new AustinException("Error parsing date "+date_string, e);
					}
					if (null != dte) {
						if (valueNodes.length > 1){
							setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName+"#"+valueNodes[j].getValue("@occurrence"), dte.toString());
						}else{
							setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName, dte.toString());
						}
					}										
				}
			}
			else
			{
				AustinNode [] valueNodes = nodes[i].getNodes("wpc:values/wpc:value");
				for (int j =0; j < valueNodes.length; j++)
				{

					if (valueNodes.length > 1){
						setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName+"#"+valueNodes[j].getValue("@occurrence"), valueNodes[j].getValue(""));
					}else{
						nodes[j].getValue("@name");
						setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attrName, valueNodes[0].getValue(""));
					}					
				}
			}
				
					
		}
		
	
	}
	
}

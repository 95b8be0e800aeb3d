/*
 * Stands in for one category of a category tree, holding only the tree, the category id and two
 * flags until a full category object is needed. Nearly every method first calls
 * checkCategoryFetched, which asks the tree for the category once and caches it in m_category,
 * then forwards the call unchanged to that object. The id and tree getters answer from the held
 * fields. getItemSpecIds with a catalog asks the tree directly while nothing is cached, so neither
 * of these triggers the load. Once loaded, the same cached instance serves every later call on
 * this wrapper.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntIterator;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IAttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IEntryStateListener;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IVersioned;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPathManager;
import com.ibm.ccd.serialized.common.ILightCategoryTree;
import com.ibm.ccd.serialized.common.RecordingCollapsingModelBasedSerializedTree;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implements the versioned, entry and category interfaces by delegation, so callers can use it
 * wherever an ICategory is expected without knowing whether the data has been loaded.
 */
public class LazyCategory
implements 
	IVersioned,
	IEntry,
	ICategory
{
	/**
	 * Loaded category, null until the first call to checkCategoryFetched that gets a non-null
	 * result from the tree. It is never cleared afterwards, so the wrapper keeps returning the
	 * same object for its whole life.
	 */
	private ICategory m_category;
	/**
	 * Tree that owns the category. It is used for the deferred lookup and, with no load at all, as
	 * the container reported by getContainer and getCategoryTree.
	 */
	private CategoryTree m_ctr;
	/**
	 * Id handed to the tree lookup and returned by getId without loading anything.
	 */
	private int m_catId;
	/**
	 * Together with m_readOnly, passed unchanged to CategoryTree.getCategory on the first fetch;
	 * neither flag is read anywhere else in this class.
	 */
	private boolean m_light;
	private boolean m_readOnly;
	
	
	/**
	 * Only stores its arguments; no lookup and no checks happen here. A wrong id therefore only
	 * shows up on the first call that needs the category. A null tree shows up on the first call
	 * that dereferences m_ctr, which getId alone never does.
	 */
	public LazyCategory(CategoryTree ctr, int catId, boolean light, boolean readOnly){
		m_ctr = ctr;
		m_catId = catId;
		m_light = light;
		m_readOnly = readOnly;
	}

	
	/**
	 * Answered from the tree rather than the category, so it works before, and without, a load.
	 */
	public int getCategoryTreeId() {
		return m_ctr.getId();
	}
	
	/**
	 * Returns the tree given at construction and does not consult the loaded category. A container
	 * set later through setContainer is therefore not reflected here or in getContainerId.
	 */
	public IContainer getContainer() {
		return m_ctr;
	}
	
	public int getContainerId() {
		return m_ctr.getId();
	}

	public ICategoryTree getCategoryTree() {
		return m_ctr;
	}

	/**
	 * Comes from the constructor, not from the loaded category, so it costs nothing even while
	 * unloaded.
	 */
	public int getId() {
		return m_catId;
	}
	
	/**
	 * Package-visible probe telling whether the load has already happened, so code in this package
	 * can choose a cheaper path while nothing is cached; it has no side effects.
	 */
	boolean isCategoryFetched(){
		return m_category != null;
	}
	
	/**
	 * Memoizing loader: the tree lookup runs only while m_category is null. If the tree returns
	 * null, the field stays null, the lookup is repeated on the next call, and the delegating call
	 * right after dereferences null. The flags passed are those given to the constructor, so the
	 * loaded object reflects them for the wrapper's whole life.
	 */
	private void checkCategoryFetched(){
		if (m_category == null){
			m_category = m_ctr.getCategory(m_catId, m_light, m_readOnly);
		}
	}

	/**
	 * This is the only method whose path depends on load state. While nothing is cached, it copies
	 * the tree's int set into a new MultiTypeList, so checking specs across many categories does
	 * not load each one; once loaded, the category answers instead.
	 */
	public MultiTypeList getItemSpecIds(ICatalog ctg) {
		if (m_category == null){
			// not loaded yet: ask the tree directly instead of fetching the category
			FastIntHashSet itemSpecIds = m_ctr.getItemSpecIds(getId(), ctg);
			
			MultiTypeList int_list = new MultiTypeList();
			
			// The primitive iterator yields plain ints that go into the list through addInt, so no
			// boxing happens on this path.
			FastIntIterator iterator = itemSpecIds.iterator();
			while(iterator.hasNext()){
				int specId = iterator.next();
				
				int_list.addInt(specId);
			}
			
			return int_list;
		} else {
			return m_category.getItemSpecIds(ctg);
		}
	}
	
	/**
	 * Forces the load and hands out the cached object itself, so changes made through the returned
	 * category are seen by every later call on this wrapper.
	 */
	public ICategory getCategory() {
		checkCategoryFetched();
		return m_category;
	}

	public ScriptContextEnum getScriptContextType() {
		checkCategoryFetched();
		return m_category.getScriptContextType();
	}

	public int getCompanyId() {
		checkCategoryFetched();
		return m_category.getCompanyId();
	}

	public AustinContext getContext() {
		checkCategoryFetched();
		return m_category.getContext();
	}

	/**
	 * Even a setter forces the full fetch first. The wrapper keeps no copy of the written value
	 * and reads it back only through the category.
	 */
	public void setContainer(IContainer container) {
		checkCategoryFetched();
		m_category.setContainer(container);
	}

	public int getVersionId() {
		checkCategoryFetched();
		return m_category.getVersionId();
	}

	public int getCurrentVersion() {
		checkCategoryFetched();
		return m_category.getCurrentVersion();
	}

	public StringBuffer getScriptResults() {
		checkCategoryFetched();
		return m_category.getScriptResults();
	}

	public String getStatus() {
		checkCategoryFetched();
		return m_category.getStatus();
	}

	public void setStatus(String status) {
		checkCategoryFetched();
		m_category.setStatus(status);
	}

	/**
	 * The collaboration-area setters and getters that follow all act on the one cached category,
	 * so a value set through one of them is visible to the matching getter on this wrapper.
	 */
	public void setColAreaInfoString(String collabInfo) {
		checkCategoryFetched();
		m_category.setColAreaInfoString(collabInfo);
	}

	public void setColAreaInfoGroups(IAttributes attributes) {
		checkCategoryFetched();
		m_category.setColAreaInfoGroups(attributes);
	
	}

	public IAttributes getColAreaInfoNodes() {
		checkCategoryFetched();
		return m_category.getColAreaInfoNodes();
	}

	public IAttributes getColAreaInfoGroups() {
		checkCategoryFetched();
		return m_category.getColAreaInfoGroups();
	}


	/**
	 * The refresh acts on the cached object, and the wrapper never re-fetches from the tree, so
	 * later reads go to that same refreshed instance.
	 */
	public void updateColAreaInfoFromDb() {
		checkCategoryFetched();
		m_category.updateColAreaInfoFromDb();
	}

	public String getColAreaInfoString() {
		checkCategoryFetched();
		return m_category.getColAreaInfoString();
	}
	
	/**
	 * The node and entry-map accessors below return whatever collection the category returns; the
	 * wrapper adds no copying or wrapping of its own.
	 */
	public ArrayList getEntryToEntryMaps() {
		checkCategoryFetched();
		return m_category.getEntryToEntryMaps();
	}

	public EntryNode getMasterNode() {
		checkCategoryFetched();
		return m_category.getMasterNode();
	}

	public ArrayList getOrderedFlatPrimaryEntryNodes() {
		checkCategoryFetched();
		return m_category.getOrderedFlatPrimaryEntryNodes();
	}

	public ArrayList getOrderedFlatSecondaryEntryNodes() {
		checkCategoryFetched();
		return m_category.getOrderedFlatSecondaryEntryNodes();
	}

	public ArrayList getOrderedFlatEntryNodes() {
		checkCategoryFetched();
		return m_category.getOrderedFlatEntryNodes();
	}

	public EntryNode getEntryNode(String path) {
		checkCategoryFetched();
		return m_category.getEntryNode(path);
	}

	/**
	 * The related id is passed through as an untyped Object, exactly as received.
	 */
	public HashMap getRelatedItemInfo(Object relatedId) {
		checkCategoryFetched();
		return m_category.getRelatedItemInfo(relatedId);
	}

	public Object getPrimaryKeyValue() {
		checkCategoryFetched();
		return m_category.getPrimaryKeyValue();
	}

	public String getPrimaryKeyWithoutThrowingException() {
		checkCategoryFetched();
		return m_category.getPrimaryKeyWithoutThrowingException();
	}

	/**
	 * Both primary-key getters go to the category, so any exception thrown or avoided is the
	 * category's behaviour, unchanged by the wrapper.
	 */
	public String getPrimaryKey() {
		checkCategoryFetched();
		return m_category.getPrimaryKey();
	}

	public Object getGlobalAttribute(String attributePath) {
		checkCategoryFetched();
		return m_category.getGlobalAttribute(attributePath);
	}

	/**
	 * All three arguments, including the caller's context, are forwarded as given; the wrapper's
	 * own context from getContext is not substituted.
	 */
	public Object getGlobalValueUsingPathForScriptOperation(String attributePath,
			AustinContext ctx, boolean useAttributeGroupsToProcessFiltering) {
		
		checkCategoryFetched();
		return m_category.getGlobalValueUsingPathForScriptOperation(attributePath, ctx, useAttributeGroupsToProcessFiltering);
	}

	public Object getLookupTableSafeValue(EntryNode entrynode, Object value) {
		checkCategoryFetched();
		return m_category.getLookupTableSafeValue(entrynode, value);
	}

	public String getAttributeValue(String attr_name) {
		checkCategoryFetched();
		return m_category.getAttributeValue(attr_name);
	}

	public ArrayList getAttributeValuesUsingPath(String attrPath) {
		checkCategoryFetched();
		return m_category.getAttributeValuesUsingPath(attrPath);
	}

	/**
	 * Path-based writes forward their arguments in the same order. The wrapper adds no type
	 * conversion or validation of the path or value.
	 */
	public void setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(
			String attr_path, Object value) {
		
		checkCategoryFetched();
		m_category.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(attr_path, value);
	}

	public void setLocationAttributeValueUsingPathFromScript(ICategory cat,
			String attrPath, Object value) {
		
		checkCategoryFetched();
		m_category.setLocationAttributeValueUsingPathFromScript(cat, attrPath, value);
		
	}

	public boolean setGlobalAttributeValueUsingPathFromScript(
			String attrPath, Object value, AustinContext ctx) {
		
		checkCategoryFetched();
		return m_category.setGlobalAttributeValueUsingPathFromScript(attrPath, value, ctx);
	}

	/**
	 * Access checks are evaluated on the loaded category, so even a pure permission test pays for
	 * the full fetch.
	 */
	public boolean isAccessibleAfterFilteredWithSelectionACGs() {
		checkCategoryFetched();
		return m_category.isAccessibleAfterFilteredWithSelectionACGs();
	}

	public boolean isAccessibleAfterFilteredWithSelectionACGs(int objectActionId) {
		checkCategoryFetched();
		return m_category.isAccessibleAfterFilteredWithSelectionACGs(objectActionId);
	}

	/**
	 * The overloads by path and by numeric id map one-to-one onto the category's matching
	 * overloads, as do the two updateNode variants.
	 */
	public INode getNode(String attr_path) {
		checkCategoryFetched();
		return m_category.getNode(attr_path);
	}

	public INode getNode(int attr_id) {
		checkCategoryFetched();
		return m_category.getNode(attr_id);
	}

	public void updateNode(String attr_path) {
		checkCategoryFetched();
		m_category.updateNode(attr_path);
	}

	public void updateNode(int attr_id) {
		checkCategoryFetched();
		m_category.updateNode(attr_id);
	}

	public int getSaveResult() {
		checkCategoryFetched();
		return m_category.getSaveResult();
	}

	/**
	 * Listener registrations live on the cached category. Listeners added through this wrapper
	 * stay attached to that same object for as long as the wrapper holds it.
	 */
	public void addStateListener(IEntryStateListener listener) {
		checkCategoryFetched();
		m_category.addStateListener(listener);
	}

	public void removeStateListener(IEntryStateListener listener) {
		checkCategoryFetched();
		m_category.removeStateListener(listener);
	}

	public IEntryStateListener getSingleStateListener() {
		checkCategoryFetched();
		return m_category.getSingleStateListener();
	}

	public Set getListeners() {
		checkCategoryFetched();
		return m_category.getListeners();
	}

	public void setSingleStateListener(IEntryStateListener listener) {
		checkCategoryFetched();
		m_category.setSingleStateListener(listener);
	}

	public void setListeners(Set listeners) {
		checkCategoryFetched();
		m_category.setListeners(listeners);
	}

	/**
	 * Notification hooks forward each event one-for-one and in call order. The two-argument form
	 * also passes flushEventId through untouched.
	 */
	public void notifySaved(boolean success) {
		checkCategoryFetched();
		m_category.notifySaved(success);
	}

	public void notifySaved(boolean success, boolean flushEventId) {
		checkCategoryFetched();
		m_category.notifySaved(success, flushEventId);
	}

	public void notifyEventSubmitted(int checkoutEventId) {
		checkCategoryFetched();
		m_category.notifyEventSubmitted(checkoutEventId);
	}

	public void notifyFailedLeaveStep() {
		checkCategoryFetched();
		m_category.notifyFailedLeaveStep();
	} 

	public void notifyEnteredStep() {
		checkCategoryFetched();
		m_category.notifyEnteredStep();
	}

	public void notifyDoneProcessing() {
		checkCategoryFetched();
		m_category.notifyDoneProcessing();
	}

	public void notifyValidated(EntryValidationErrors errs) {
		checkCategoryFetched();
		m_category.notifyValidated(errs);
	}

	public TreeSet getAllEntryNodeSet(boolean includeLocationEnryNodes) {
		checkCategoryFetched();
		return m_category.getAllEntryNodeSet(includeLocationEnryNodes);
	}

	public void setEnabledForAllAttributes(boolean value) {
		checkCategoryFetched();
		m_category.setEnabledForAllAttributes(value);
	}

	/**
	 * Checkout state is read from the loaded category each time; the wrapper caches no flag of its
	 * own.
	 */
	public boolean isCheckedOut() {
		checkCategoryFetched();
		return m_category.isCheckedOut();
	}

	public boolean isAttributeCheckedOut(int nodeId) {
		checkCategoryFetched();
		return m_category.isAttributeCheckedOut(nodeId);
	}

	/**
	 * The exit-value map and the per-step getters and setters all share the same cached category,
	 * so a value set with setExitValue is visible through getExitValue and getExitValuesMap.
	 */
	public Map getExitValuesMap() {
		checkCategoryFetched();
		return m_category.getExitValuesMap();
	}

	public void setExitValuesMap(Map map) {
		checkCategoryFetched();
		m_category.setExitValuesMap(map);
	}

	public String getExitValue(String stepPath) {
		checkCategoryFetched();
		return m_category.getExitValue(stepPath);
	}

	public void setExitValue(String stepPath, String exitValue) {
		checkCategoryFetched();
		m_category.setExitValue(stepPath, exitValue);
	}

	/**
	 * The attribute union, merge and copy helpers below pass their sets, maps and lists straight
	 * through. Any output collection argument is filled or read entirely by the category.
	 */
	public ArraySet getUnionOfAttributes(IEntry entry, boolean includeLocations) {
		checkCategoryFetched();
		return m_category.getUnionOfAttributes(entry, includeLocations);
	}

	public void mergeAttributes(Set tsNew, Set mergedTreeSet) {
		checkCategoryFetched();
		m_category.mergeAttributes(tsNew, mergedTreeSet);
	} 

	public void copyEntryToEntryMaps(IEntry fromEntry) {
		checkCategoryFetched();
		m_category.copyEntryToEntryMaps(fromEntry);
	}

	public void copyAttributesWithFailedTypeConversion(IEntry fromEntry) {
		checkCategoryFetched();
		m_category.copyAttributesWithFailedTypeConversion(fromEntry);
	}

	/**
	 * All six arguments are forwarded in their original order; the wrapper neither inspects nor
	 * defaults any of them.
	 */
	public void copyAttributesPerLocationAvailabilities(
			ICollaborationArea collabArea,
			HashMap hmLocHierarchyAvailabilities, IEntry fromEntry,
			ArrayList alStringNodeIds, List invalidAttrs,
			boolean useChangedEntryNodes)  {
		
		checkCategoryFetched();
		m_category.copyAttributesPerLocationAvailabilities(
				collabArea, 
				hmLocHierarchyAvailabilities, 
				fromEntry, 
				alStringNodeIds, 
				invalidAttrs,
				useChangedEntryNodes);
	}

	public void copyAttributesWithLocationsFromSource(IEntry fromEntry,
			ArrayList alStringNodeIds, boolean useChangedEntryNodes)
			 {
		checkCategoryFetched();
		m_category.copyAttributesWithLocationsFromSource(fromEntry, alStringNodeIds, 
				useChangedEntryNodes);
	}

	public void copyAttributesWithLocationsFromTarget(IEntry fromEntry,
			ArrayList alStringNodeIds, boolean useChangedEntryNodes) {
		checkCategoryFetched();
		m_category.copyAttributesWithLocationsFromTarget(fromEntry, alStringNodeIds, 
				useChangedEntryNodes);
	}

	public void copyAttributesMergingLocations(IEntry fromEntry,
			ArrayList alStringNodeIds, boolean useChangedEntryNodes)  {
		checkCategoryFetched();
		m_category.copyAttributesMergingLocations(fromEntry, alStringNodeIds, 
				useChangedEntryNodes);
	}

	/**
	 * Because the category is cached, a reserve and its matching release made through this wrapper
	 * always reach the same instance.
	 */
	public boolean isReserved() {
		checkCategoryFetched();
		return m_category.isReserved();
	}

	public void reserve() {
		checkCategoryFetched();
		m_category.reserve();
	}

	public void release() {
		checkCategoryFetched();
		m_category.release();
	}

	/**
	 * The filter container and map type are forwarded as given; the related-entry set comes from
	 * the loaded category, not the tree.
	 */
	public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction,
			IContainer filterContainer, MapTypeEnum map_type) {
		checkCategoryFetched();
		return m_category.getRelatedEntries(direction, filterContainer, map_type);
	}

	public Set getChangedEntryNodes() throws AustinException{
		checkCategoryFetched();
		return m_category.getChangedEntryNodes();
	}

	public Set getChangedEntryNodes(IEntry oldEntry) {
		checkCategoryFetched();
		return m_category.getChangedEntryNodes();
	}

	public boolean isEntryNodeChangeable(EntryNode currentEntryNode) {
		checkCategoryFetched();
		return m_category.isEntryNodeChangeable(currentEntryNode);
	}

	public IEntry getOriginalEntry() {
		checkCategoryFetched();
		return m_category.getOriginalEntry();
	}

	public boolean hasOriginalEntry() {
		checkCategoryFetched();
		return m_category.hasOriginalEntry();
	}

	/**
	 * Both validation overloads forward the step and error holder unchanged and return the
	 * category's boolean verdict.
	 */
	public boolean validate(EntryValidationErrors validationErrors) {
		checkCategoryFetched();
		return m_category.validate(validationErrors);
	}

	public boolean validate(IWorkflowStep step, EntryValidationErrors errors) {
		checkCategoryFetched();
		return m_category.validate(step, errors);
	}

	/**
	 * The locale set is stored on and read from the cached category, so a set made here is what
	 * later locale-dependent calls on this wrapper see.
	 */
	public Set getValidLocaleSet() {
		checkCategoryFetched();
		return m_category.getValidLocaleSet();
	}

	public void setValidLocaleSet(Set validLocaleSet) {
		checkCategoryFetched();
		m_category.setValidLocaleSet(validLocaleSet);

	}

	public boolean setPrimaryKey(String value) {
		checkCategoryFetched();
		return m_category.setPrimaryKey(value);
	}
	
	public String getDisplayValueForLocale() {
		checkCategoryFetched();
		return m_category.getDisplayValueForLocale();
	}
	
	public String getDisplayValueForLocale(Locale loc){
		checkCategoryFetched();
		return m_category.getDisplayValueForLocale(loc);
	}

	/**
	 * Both serialized forms are produced by the loaded category; an unloaded wrapper has no byte
	 * form of its own.
	 */
	public byte[] getSerializedForm() {
		checkCategoryFetched();
		return m_category.getSerializedForm();
	}

	public byte[] getSerializedFormToPersist() {
		checkCategoryFetched();
		return m_category.getSerializedFormToPersist();
	}

	public EntryNode getLocationRootEntryNode(IEntry location, boolean create) {
		checkCategoryFetched();
		return m_category.getLocationRootEntryNode(location, create);
	}

	/**
	 * Adding or removing a secondary spec returns the category's boolean result unchanged.
	 */
	public boolean addSecondarySpec(ISpec newSpec) {
		checkCategoryFetched();
		return m_category.addSecondarySpec(newSpec);
	}

	public boolean removeSecondarySpec(ISpec specToRemove) {
		checkCategoryFetched();
		return m_category.removeSecondarySpec(specToRemove);
	}

	public EntryNode getLocationEntryNode(IEntry category, String attrPath,
			boolean create) throws AustinException {
		checkCategoryFetched();
		return m_category.getLocationEntryNode(category, attrPath, create);
	}

	public void setLocationAttribute(IEntry category, String attrPath,
			Object value) throws AustinException {
		checkCategoryFetched();
		m_category.setLocationAttribute(category, attrPath, value);
	}

	public void setAttributeValue(String path, String value) {
		checkCategoryFetched();
		m_category.setAttributeValue(path, value);
	}

	/**
	 * The tree id argument is forwarded as is and is not compared with the id of m_ctr.
	 */
	public ILightCategoryTree getLightCategoryTree(int categoryTreeId) {
		checkCategoryFetched();
		return m_category.getLightCategoryTree(categoryTreeId);
	}

	public IAttrGroupDataGatherer getAttrGroupDataGatherer()  {
		checkCategoryFetched();
		return m_category.getAttrGroupDataGatherer();
	}

	public EntryNodeManager getEntryNodeManager() {
		checkCategoryFetched();
		return m_category.getEntryNodeManager();
	}

	/**
	 * The export representations (pipe-delimited text and XML) need the full category, so each of
	 * them forces the load.
	 */
	public String getPipeDelimitedCSVRepresentationPrefix()
			throws AustinException {
		checkCategoryFetched();
		return m_category.getPipeDelimitedCSVRepresentationPrefix();
	}

	public String getPipeDelimitedCSVRepresentation(boolean emptyValue)
			throws AustinException {
		checkCategoryFetched();
		return m_category.getPipeDelimitedCSVRepresentation(emptyValue);
	}

	public String getXMLRepresentation() throws AustinException {
		checkCategoryFetched();
		return m_category.getXMLRepresentation();
	}

	public EntryPathManager getEntryPathManager() {
		checkCategoryFetched();
		return m_category.getEntryPathManager();
	}

	public RecordingCollapsingModelBasedSerializedTree getModelBasedSerializedTree() {
		checkCategoryFetched();
		return m_category.getModelBasedSerializedTree();
	}

	public String readableToString() {
		checkCategoryFetched();
		return m_category.readableToString();
	}

	public ArrayList getChildrenForSpecDrivenDisplay(EntryNode en) {
		checkCategoryFetched();
		return m_category.getChildrenForSpecDrivenDisplay(en);
	}

	public boolean allowDraftsToBeSaved() {
		checkCategoryFetched();
		return m_category.allowDraftsToBeSaved();
	}

	public void setForceSaveAsDraft(boolean forceSaveAsDraft) {
		checkCategoryFetched();
		m_category.setForceSaveAsDraft(forceSaveAsDraft);
	}

	public EntryChangedData getEntryChangedDataSinceLastSave(AustinContext ctx) {
		checkCategoryFetched();
		return m_category.getEntryChangedDataSinceLastSave(ctx);
	}

	/**
	 * Clones are built by the loaded category and returned as they come, not wrapped in a new
	 * LazyCategory; the other overloads also forward their container and checkout list.
	 */
	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs) {
		checkCategoryFetched();
		return m_category.cloneEntry(bAvoidUniqueSeqAttrs);
	}

	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer container) {
		checkCategoryFetched();
		return m_category.cloneEntry(bAvoidUniqueSeqAttrs, container);
	}

	public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs,
			IContainer container, ArrayList entailedCheckouts) {
		checkCategoryFetched();
		return m_category.cloneEntry(bAvoidUniqueSeqAttrs, container, entailedCheckouts);
	}

	public EntryTypeEnum getEntryType() {
		checkCategoryFetched();
		return m_category.getEntryType();
	}

	/**
	 * Hierarchy queries go through the loaded category rather than the tree, unlike the catalog
	 * overload of getItemSpecIds, so every one of them loads.
	 */
	public boolean hasChildren() {
		checkCategoryFetched();
		return m_category.hasChildren();
	}

	public MultiTypeList getParentIds() {
		checkCategoryFetched();
		return m_category.getParentIds();
	}

	public MultiTypeList getChildrenIds() {
		checkCategoryFetched();
		return m_category.getChildrenIds();
	}

	/**
	 * The three getChildren overloads differ in result type: the first two return maps, while the
	 * third returns a list shaped by its ordering and filter flags.
	 */
	public HashMap getChildren() throws AustinException {
		checkCategoryFetched();
		return m_category.getChildren();
	}

	public HashMap getChildren(ICategoryCache cache) {
		checkCategoryFetched();
		return m_category.getChildren(cache);
	}

	public ArrayList getChildren(boolean ordered, ICatalog ctg,
			boolean restrictToSubtreeWithItems) throws AustinException {
		checkCategoryFetched();
		return m_category.getChildren(ordered, ctg, restrictToSubtreeWithItems);
	}

	/**
	 * Parent lookups likewise load first; the cache-taking overload hands its cache straight to
	 * the category.
	 */
	public HashMap getParents() throws AustinException {
		checkCategoryFetched();
		return m_category.getParents();
	}

	public HashMap getParents(ICategoryCache cat_cache) throws AustinException {
		checkCategoryFetched();
		return m_category.getParents(cat_cache);
	}

	public ArrayList getCtgIdsForItemSpecId(int spec_id) {
		checkCategoryFetched();
		return m_category.getCtgIdsForItemSpecId(spec_id);
	}

	public boolean isItemSpecValidForAllCtgs(int spec_id) {
		checkCategoryFetched();
		return m_category.isItemSpecValidForAllCtgs(spec_id);
	}

	/**
	 * The no-argument overload always loads, in contrast to the catalog overload, which can answer
	 * from the tree while unloaded.
	 */
	public MultiTypeList getItemSpecIds() {
		checkCategoryFetched();
		return m_category.getItemSpecIds();
	}

	public ArrayList getItemSpecs(ICatalog ctg, boolean mutable)
			throws AustinException {
		checkCategoryFetched();
		return m_category.getItemSpecs(ctg, mutable);
	}

	public ArrayList getItemSpecs() throws AustinException {
		checkCategoryFetched();
		return m_category.getItemSpecs();
	}

	/**
	 * The update markers only flag the cached category; the lockChildren choice is passed through.
	 */
	public void markForAttribUpdate() {
		checkCategoryFetched();
		m_category.markForAttribUpdate();
	}

	public void markForPathUpdate(boolean lockChildren) {
		checkCategoryFetched();
		m_category.markForPathUpdate(lockChildren);
	}

	/**
	 * Id assignment for a clone happens on the cached category; m_catId is not updated, so getId
	 * keeps returning the construction-time id.
	 */
	public void setIdForClone() throws AustinException {
		checkCategoryFetched();
		m_category.setIdForClone();
	}

	public String checkCanDelete() {
		checkCategoryFetched();
		return m_category.checkCanDelete();
	}

	/**
	 * Deletion runs on the cached category. The wrapper keeps its reference afterwards, so later
	 * calls still reach that same object.
	 */
	public void delete() throws AustinException {
		checkCategoryFetched();
		m_category.delete();
	}

	/**
	 * The child is passed as received, which may itself be another wrapper of this kind; the
	 * bPushSpecs overload forwards that flag too.
	 */
	public void addChild(ICategory childCat) throws AustinException {
		checkCategoryFetched();
		m_category.addChild(childCat);
	}

	public void addChild(ICategory childCat, boolean bPushSpecs) throws AustinException {
		checkCategoryFetched();
		m_category.addChild(childCat, bPushSpecs);
	}

	public void removeChild(ICategory child) throws AustinException {
		checkCategoryFetched();
		m_category.removeChild(child);
	}

	public ArrayList getSecondarySpecsDefiningMyAttrs()
			throws AustinException {
		checkCategoryFetched();
		return m_category.getSecondarySpecsDefiningMyAttrs();
	}

	public MultiTypeList getSecondarySpecIdsDefiningMyAttrs() {
		checkCategoryFetched();
		return m_category.getSecondarySpecIdsDefiningMyAttrs();
	}

	/**
	 * The secondary-spec changes below forward the spec or spec id and any flag unchanged;
	 * exceptions from the category propagate to the caller.
	 */
	public void addSecondarySpecDefiningMyAttr(ISpec spec) throws AustinException {
		checkCategoryFetched();
		m_category.addSecondarySpecDefiningMyAttr(spec);
	}

	public void addSecondarySpecDefiningMyAttr(ISpec spec, boolean bAddToPicture) throws AustinException {
		checkCategoryFetched();
		m_category.addSecondarySpecDefiningMyAttr(spec, bAddToPicture);
	}

	public void addSecondarySpecDefiningMyAttrById(int spec_id) throws AustinException {
		checkCategoryFetched();
		m_category.addSecondarySpecDefiningMyAttrById(spec_id);
	}

	public void addSecondarySpecDefiningMyAttrById(int spec_id,
			boolean bAddToPicture)throws AustinException {
		checkCategoryFetched();
		m_category.addSecondarySpecDefiningMyAttrById(spec_id, bAddToPicture);
	}

	public void removeSecondarySpecDefiningMyAttrs(ISpec spec) throws AustinException {
		checkCategoryFetched();
		m_category.removeSecondarySpecDefiningMyAttrs(spec);
	}

	public void removeSecondarySpecDefiningMyAttrsById(int rem_spec_id)
			throws AustinException {
		checkCategoryFetched();
		m_category.removeSecondarySpecDefiningMyAttrsById(rem_spec_id);
	}

	/**
	 * The catalog list is forwarded unchanged for both the object and the id form of adding an
	 * item spec.
	 */
	public void addItemSpec(ISpec spec, ArrayList ctgList) throws AustinException {
		checkCategoryFetched();
		m_category.addItemSpec(spec, ctgList);
	}

	public void addItemSpecById(int spec_id, ArrayList ctgList)
			throws AustinException {
		checkCategoryFetched();
		m_category.addItemSpecById(spec_id, ctgList);
	}

	public void removeItemSpec(ISpec spec) throws AustinException {
		checkCategoryFetched();
		m_category.removeItemSpec(spec);
	}

	public void removeItemSpecById(int rem_spec_id) throws AustinException {
		checkCategoryFetched();
		m_category.removeItemSpecById(rem_spec_id);
	}

	public void prepareForAttributeUpdate(INode node, Object newValue)
			throws AustinException {
		checkCategoryFetched();
		m_category.prepareForAttributeUpdate(node, newValue);
	}

	public int setGlobalAttribute(String attrPath, Object value) {
		checkCategoryFetched();
		return m_category.setGlobalAttribute(attrPath, value);
	}

	public void deleteAttributeValueUsingPath(String attr_path)
			throws AustinException{
		checkCategoryFetched();
		m_category.deleteAttributeValueUsingPath(attr_path);
	}
	
	/**
	 * System attribute writes and reads go to the same cached category, so a value added here
	 * appears in later getSysAttributeValues results.
	 */
	public void setSysAttributeValue(String attr_name, String attr_value) {
		checkCategoryFetched();
		m_category.setSysAttributeValue(attr_name, attr_value);
	}

	public void setSysAttributeValues(String attr_name, ArrayList attr_values) {
		checkCategoryFetched();
		m_category.setSysAttributeValues(attr_name, attr_values);
	}


	public void addToSysAttributeValues(String attr_name, String attr_value) {
		checkCategoryFetched();
		m_category.addToSysAttributeValues(attr_name, attr_value);
	}

	public void deleteSysAttribute(String attr_name) {
		checkCategoryFetched();
		m_category.deleteSysAttribute(attr_name);
	}

	public ArrayList getSysAttributeValues(String attr_name_or_path) {
		checkCategoryFetched();
		return m_category.getSysAttributeValues(attr_name_or_path);
	}

	public ArrayList getOrderedAttributePathList() throws AustinException {
		checkCategoryFetched();
		return m_category.getOrderedAttributePathList();
	}

	public ArrayList getOrderedAttributeList() throws AustinException {
		checkCategoryFetched();
		return m_category.getOrderedAttributeList();
	}

	public ArrayList getOrderedAttributeNodeList() throws AustinException {
		checkCategoryFetched();
		return m_category.getOrderedAttributeNodeList();
	}

	/**
	 * The path builders below forward each delimiter string unchanged; formatting of the returned
	 * paths is entirely the category's.
	 */
	public ArrayList getFullPaths(String delimiter, boolean bWithRoot)
			throws AustinException{
		checkCategoryFetched();
		return m_category.getFullPaths(delimiter, bWithRoot);
	}

	public List getFullDisplayPathsAndRawPathsSorted(
			String displayPathDelimiter, String rawPathDelimiter,
			String idPathDelimiter) throws AustinException {
		checkCategoryFetched();
		return m_category.getFullDisplayPathsAndRawPathsSorted(displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
	}

	public List getFullParentDisplayPathsAndRawPathsSorted(
			String displayPathDelimiter, String rawPathDelimiter,
			String idPathDelimiter) throws AustinException {
		
		checkCategoryFetched();
		return m_category.getFullParentDisplayPathsAndRawPathsSorted(displayPathDelimiter, rawPathDelimiter, idPathDelimiter);
	}

	public ArrayList getLevels() {
		checkCategoryFetched();
		return m_category.getLevels();
	}

	public ArrayList getSpecsDefiningMyAttrs()
			throws AustinException {
		checkCategoryFetched();
		return m_category.getSpecsDefiningMyAttrs();
	}

	public String getCollabInfo() {
		checkCategoryFetched();
		return m_category.getCollabInfo();
	}

	/**
	 * Name, code, type and display values all come from the loaded category, so even reading the
	 * name triggers the fetch.
	 */
	public String getName() {
		checkCategoryFetched();
		return m_category.getName();
	}

	public String getPathAttributeValue() {
		checkCategoryFetched();
		return m_category.getPathAttributeValue();
	}

	public String getPrettyName() throws AustinException {
		checkCategoryFetched();
		return m_category.getPrettyName();
	}

	public String getCode() {
		checkCategoryFetched();
		return m_category.getCode();
	}

	public String getType() {
		checkCategoryFetched();
		return m_category.getType();
	}

	public boolean isLatest() {
		checkCategoryFetched();
		return m_category.isLatest();
	}
	
	/**
	 * Even toString loads the category, so logging or displaying an unloaded wrapper triggers the
	 * tree lookup.
	 */
	public String toString(){
		checkCategoryFetched();
		return m_category.toString();
	}

	public boolean hasDescendant(int catId) throws AustinException {
		checkCategoryFetched();
		return m_category.hasDescendant(catId);
	}

	public ArrayList getOrganizations() throws AustinException {
		checkCategoryFetched();
		return m_category.getOrganizations();
	}

	public boolean isNewCategory() {
		checkCategoryFetched();
		return m_category.isNewCategory();
	}

	public ArrayList getMappedCategories() throws AustinException{
		checkCategoryFetched();
		return m_category.getMappedCategories();
	}
	
	
	public ArrayList getMappedCategoriesForCategoryTreeId(int iCategoryTreeId)
	throws AustinException{
		checkCategoryFetched();
		return m_category.getMappedCategoriesForCategoryTreeId(iCategoryTreeId);
	}
	
	/**
	 * Lock inspection and the lock entity type come from the loaded category; the wrapper holds no
	 * lock state of its own.
	 */
	public List checkLocksForWithoutObtainingAnyLocks(DatabaseActionEnum action)
			throws AustinException {
		checkCategoryFetched();
		return m_category.checkLocksForWithoutObtainingAnyLocks(action);
	}
	
	public LockObjectEnum getLockEntityType() {
		checkCategoryFetched();
		return m_category.getLockEntityType();
	}


	public boolean isRoot() throws AustinException {
		checkCategoryFetched();
		return m_category.isRoot();
	}


	/**
	 * The save-time hooks forward the source category or spec unchanged to the cached category.
	 */
	public void onSaveCopyItemsFrom(ICategory category) {
		checkCategoryFetched();
		m_category.onSaveCopyItemsFrom(category);
	}
	
	public void onSavePushItemSpecToCousins(ISpec spec) {
		checkCategoryFetched();
		m_category.onSavePushItemSpecToCousins(spec);
	}

	public void onSavePushItemSpecToChildren(ISpec spec) {
		checkCategoryFetched();
		m_category.onSavePushItemSpecToChildren(spec);
	}

	
	/**
	 * Revert acts on the cached object. Because m_category is not dropped, the wrapper does not
	 * fetch again from the tree afterwards.
	 */
	public void revert() throws AustinException {
		checkCategoryFetched();
		m_category.revert();
	}


	public boolean isNew() {
		checkCategoryFetched();
		return m_category.isNew();
	}


	public void setPathAttribute(String value) {
		checkCategoryFetched();
		m_category.setPathAttribute(value);
	}


	/**
	 * The collection and add flag are forwarded as received; the mapping change is recorded on the
	 * cached category.
	 */
	public void mapToCategories(Collection categories, boolean add) {
		checkCategoryFetched();
		m_category.mapToCategories(categories, add);
	} 
	
	/**
	 * The returned lock info is the category's own; the wrapper does not keep or release it.
	 */
	public LockInfo obtainNecessaryLocks(){
		checkCategoryFetched();
		return m_category.obtainNecessaryLocks();
	}
	
	/**
	 * The latest database version is produced by the category, not by a new tree lookup from this
	 * wrapper.
	 */
	public IEntry getLatestDatabaseVersion(){
		checkCategoryFetched();
		return m_category.getLatestDatabaseVersion();
	}

	
	public void notifyUpdate() {
		checkCategoryFetched();
		m_category.notifyUpdate();
	}
	
	/**
	 * Relation type and precision setters and getters pair up on the same cached category, so a
	 * value set is read back through this wrapper.
	 */
	public void setRelationType(int type) {
		checkCategoryFetched();
		m_category.setRelationType(type);

	}

	public int getRelationType() {
		checkCategoryFetched();
		return m_category.getRelationType();
	}

	public void setRelationPrecision(int precision) {
		checkCategoryFetched();
		m_category.setRelationPrecision(precision);
		
	}

	public int getRelationPrecsion() {
		checkCategoryFetched();
		return m_category.getRelationPrecsion();
	}
	
	public void syncModelForChangesInSpecsDefiningMyAttrs(){
		checkCategoryFetched();
		m_category.syncModelForChangesInSpecsDefiningMyAttrs();
	}
	
	public OrderingElementType getOrderingElementType(){
		checkCategoryFetched();
		return m_category.getOrderingElementType();
	}
	
	/**
	 * The position and insert flag are forwarded as given, and the returned int is the category's
	 * result.
	 */
	public int reorderEntry(ICatalog ctg, IEntry sourceEntry, int position, boolean bInsertBefore)
	throws AustinException{
		checkCategoryFetched();
		return m_category.reorderEntry(ctg, sourceEntry, position, bInsertBefore);
	}
	
	public int getEntryPosition(ICatalog ctg, IEntry sourceEntry) throws AustinException{
		checkCategoryFetched();
		return m_category.getEntryPosition(ctg, sourceEntry);
	}
	 
	public ArrayList getParentPaths()throws AustinException {
		checkCategoryFetched();
		return m_category.getParentPaths();
	}
	
	
	/**
	 * All six arguments, including the locale and attribute-group filters, are forwarded in their
	 * original order to the loaded category.
	 */
	public String getEntryXMLRepresentation(ISpec spec,
		    					 	  boolean includePrimaryKeyValue,
		    					 	  boolean addNameSpace, 
		    					 	  String dateFormat,
		    					 	  Collection cLocales,
		    					 	  Collection cAttrGroups)throws AustinException {
		checkCategoryFetched();
		return m_category.getEntryXMLRepresentation(spec,includePrimaryKeyValue,addNameSpace,dateFormat,cLocales,cAttrGroups);
	}
}

/*
 * Declares the operations on a single entry. It gives access to the entry's container and to the
 * specs behind its attributes, and reads and writes attribute values by path, with separate
 * script-facing and location-specific forms. Listeners are kept both as one single listener and as
 * a raw Set, and are reached through notify methods when the entry is validated, saved, done
 * processing or moves through a workflow step. It also covers collaboration-area bookkeeping,
 * locking and reservation, change tracking against an original entry, copying attributes and maps
 * into another entry, and CSV, XML and byte serializations. The int constants at its end give
 * shared change and result codes.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPathManager;
import com.ibm.ccd.serialized.common.ILightCategoryTreeFactory;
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
 * An entry interface.
 */
 public interface IEntry extends ITrigoObject ,
 IVersioned, ISimpleEntry, ICachedNodeProvider, ILightCategoryTreeFactory
	{

 /**
  * Implicitly public static final and inlined into readers as a compile-time constant.
  */
 public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
 
 /**
  * With true, unique attributes are left unset in the copy; the second form also gives the copy a container.
  */
 public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs);
 /**
  * The two-argument form also receives the IContainer to use for the copy.
  */
 public IEntry cloneEntry(boolean bAvoidUniqueSeqAttrs, IContainer oContainer);
 
 public EntryTypeEnum getEntryType();
	/**
	 * Declares no checked exception, so callers need no try block to read the key.
	 */
	public String getPrimaryKeyWithoutThrowingException() ;
  public  OrderingElementType getOrderingElementType();
 
 /**
  * The setter and getter work with the IContainer object, while getContainerId gives only its int
  * id.
  */
 public IContainer  getContainer();
 
 public void  setContainer(IContainer container);

 public int getContainerId();
 
 /**
  * These ordered and flat lists are raw ArrayLists whose elements must be cast by callers, and the
  * element type differs between paths, attributes, nodes and entry nodes.
  */
 public ArrayList  getSpecsDefiningMyAttrs();
 
 public ArrayList  getOrderedAttributePathList() ;
 
 public ArrayList getOrderedAttributeList();

 public ArrayList getOrderedAttributeNodeList();

 public ArrayList getOrderedFlatEntryNodes();
 
 public ArrayList getOrderedFlatPrimaryEntryNodes();
 
 public ArrayList getOrderedFlatSecondaryEntryNodes();
 
 /**
  * Returned as a mutable StringBuffer; whether it is the entry's own buffer is left to the
  * implementation, so appending to it should be done with care.
  */
 StringBuffer getScriptResults();

 public ArrayList getOrganizations();
  

 public void setStatus(String status);
 public String getStatus();

 /**Returns a scripting attribute of the entry.
	  * 
	  * @param oAttrName name of the scripting attribute
	  * @return attribute value
	  * 
 	 */
 public Object getGlobalAttribute(String oAttrName);



	/**
	 * Path-based access comes in several forms: a plain read into a raw ArrayList, a script read
	 * that takes an AustinContext and a display-value flag, and writes that differ in how errors
	 * surface.
	 */
	public ArrayList getAttributeValuesUsingPath(String sPath);


 
 /**
  * The boolean picks the display form of the value over the stored form.
  */
 public Object getGlobalValueUsingPathForScriptOperation(String sPath, AustinContext context, boolean useDisplayValue);


public Object getLookupTableSafeValue(EntryNode node, Object value);


HashMap getRelatedItemInfo(Object oItemId); 


/**
 * No checked exception is declared, so any failure on type conversion that the name refers to has
 * to be an unchecked exception.
 */
public void setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(String sPath,Object newValue);
		 
 
 /**Sets a scripting attribute of the entry.
  * 
  * @param oAttrName name of the attribute.
  * @param oValue     value to set.
  */
 public int setGlobalAttribute(String oAttrName, Object oValue);
 
 


 /**
  * The script-facing write returns a boolean, while the location form below returns nothing and
  * also takes the target ICategory.
  */
 public boolean setGlobalAttributeValueUsingPathFromScript(String sPath, Object newValue, AustinContext context);

 public void setLocationAttributeValueUsingPathFromScript(ICategory targetLocation,String sPath, Object newValue);
 
 public void deleteAttributeValueUsingPath(String sPath);
 
 public boolean isAccessibleAfterFilteredWithSelectionACGs();
 /**
  * The overload narrows the access check to one int object action id.
  */
 public boolean isAccessibleAfterFilteredWithSelectionACGs(int objectActionId);
 
 /**
  * The flag asks for location entry nodes to be included.
  */
 public TreeSet getAllEntryNodeSet(boolean includeLocationEntryNodes);

 /**
  * The flag is passed on to getAllEntryNodeSet of both entries.
  */
 public ArraySet getUnionOfAttributes(IEntry anotherEntry, boolean includeLocations);


 /**
  * Both arguments are raw Sets, so the element types of the source and the merged set are not
  * checked at compile time.
  */
 public void mergeAttributes(Set siphonFromSet,Set mergedTreeSet);



 public void setEnabledForAllAttributes(boolean bEnabled); 
 
 /**
  * The entry offers both a set of listeners and a separate single-listener slot; code that
  * replaces one through setListeners or setSingleStateListener should account for the other.
  */
 public void addStateListener(IEntryStateListener stateListener);
 
 public IEntryStateListener getSingleStateListener();
 
 public Set getListeners();
 
 public void setSingleStateListener(IEntryStateListener newListener);
 
 public void setListeners(Set newSet);
 
 /**
  * The one-flag and two-flag forms mirror the two onEntrySaved forms of IEntryStateListener.
  */
 public void notifySaved(boolean saved);
 
 /**
  * The second flag tells the listeners whether the last event id should be reset.
  */
 public void notifySaved(boolean saved, boolean flushEventId);
 
 /**
  * Each notify method matches a callback on IEntryStateListener: validated, done processing,
  * failed leaving a step and entered a step; the submitted-event notice carries an int event id.
  */
 public void notifyValidated(EntryValidationErrors errors);
 
 public void notifyDoneProcessing();
 
 public void notifyEventSubmitted( int eventId);
 
 public void notifyFailedLeaveStep();
 
 public void notifyEnteredStep() ;
 
 public boolean isCheckedOut();

 /**
  * The per-attribute check takes an int spec node id rather than an INode.
  */
 public boolean isAttributeCheckedOut(int specNodeId);
 

 /**
  * Collaboration-area info is held both as IAttributes for nodes and groups and as a String, and
  * can be reloaded with updateColAreaInfoFromDb.
  */
 public IAttributes getColAreaInfoNodes();
 
 public IAttributes getColAreaInfoGroups();
 
 public String getColAreaInfoString();
 
 public void setColAreaInfoGroups(IAttributes colAreaInfoGroups);

 public void setColAreaInfoString(String colAreaInfoString);
	 
 public ArrayList getEntryToEntryMaps();
 
 
 public void updateColAreaInfoFromDb();

	/**
	 * Exit values form a raw Map, and the single-value accessors key them by a String step path.
	 */
	public Map getExitValuesMap();

	public void setExitValuesMap(Map exitValuesMap);
	
	public String getExitValue(String stepPath);
	
	public void setExitValue(String stepPath, String value);
	
 /**
  * Takes the DatabaseActionEnum being checked and returns a raw List.
  */
 public List checkLocksForWithoutObtainingAnyLocks( DatabaseActionEnum action);

 
 public LockObjectEnum getLockEntityType();
	
	
	/**
	 * The reservation calls declare no checked exception and return nothing, so reserve and
	 * release report nothing back to the caller.
	 */
	public boolean isReserved() ;
	public void reserve() ;
	public void release() ;
	
	
	/**
	 * Related entries are filtered by direction, related container and map type, and come back as
	 * an IEntrySet.
	 */
	public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer relatedContainer, MapTypeEnum mapType);

 public Set getChangedEntryNodes();

 public boolean isEntryNodeChangeable(EntryNode oldNode);
 
 public IEntry getOriginalEntry();
 
 public boolean hasOriginalEntry();
 
 /**
  * The result is a plain int, so nothing at compile time ties it to the constants at the end of
  * this interface.
  */
 public int getSaveResult();
 
 /**
  * The validation error collector is passed in, and the boolean gives the overall outcome; the
  * second form also takes the IWorkflowStep to validate against.
  */
 public boolean validate(EntryValidationErrors errors);
 
 public boolean validate(IWorkflowStep step, EntryValidationErrors errors);

 /**
  * The key is read back as an Object but set from a String, and the setter reports through its
  * boolean return.
  */
 public Object getPrimaryKeyValue();
 
 public boolean setPrimaryKey(String newPK);
 
 public String getDisplayValueForLocale();

 public String getDisplayValueForLocale(Locale locale);
 
 public Set getValidLocaleSet();
 
 public void setValidLocaleSet(Set validLocales);

 public boolean isNew();
 
 /**
  * The location methods take the location as an IEntry, and the boolean flags ask for missing
  * location nodes to be created.
  */
 public void setLocationAttribute(IEntry location, String path, Object value);

 public EntryNode getLocationRootEntryNode(IEntry location, boolean createIfNoAttributesForLocation);

 public EntryNode getLocationEntryNode(IEntry location, String path, boolean createIfNeeded);
 
 /**
  * Adding and removing a secondary spec each report through a boolean return.
  */
 public boolean addSecondarySpec(ISpec secondarySpec);
 
 public EntryNode getEntryNode(String path);
 
 

 
 public void prepareForAttributeUpdate(INode nodeToBeChanged, Object newValue);
 

				
				
 public IAttrGroupDataGatherer getAttrGroupDataGatherer();
 
	
 public EntryNodeManager getEntryNodeManager();

 

 
	/**
	 * Text forms of the entry: a CSV prefix, a CSV body with an emptyValue flag, and XML.
	 */
	public String getPipeDelimitedCSVRepresentationPrefix();
	
	public String getPipeDelimitedCSVRepresentation(boolean emptyValue);

	public String getXMLRepresentation();
	
	/**
	 * Two byte-array forms are offered: a general one and one meant for persisting.
	 */
	public byte[] getSerializedForm();
	
	public byte[] getSerializedFormToPersist();

 
 
 public EntryPathManager getEntryPathManager();
 
 

 
 
 

 
 


 
 public RecordingCollapsingModelBasedSerializedTree getModelBasedSerializedTree();
 
 public void notifyUpdate();
 
/**
 * The copy methods write into newEntry; the alStringNodeIds lists are raw, and the post-save flag
 * is passed along to each variant that merges locations.
 */
public void copyEntryToEntryMaps(IEntry newEntry);
 
 public void copyAttributesWithFailedTypeConversion(IEntry newEntry);
 
 public void copyAttributesPerLocationAvailabilities(ICollaborationArea colArea, HashMap srcLocationsAvailabilitiesMap, IEntry newEntry, ArrayList alStringNodeIds, List invalidAttrs, boolean incomingDataWasProcessedByPostSave);
 
 
 
 public void copyAttributesWithLocationsFromSource(IEntry newEntry,ArrayList alStringNodeIds, boolean incomingDataWasProcessedByPostSave);
 
 
 
 public void copyAttributesWithLocationsFromTarget(IEntry newEntry,ArrayList alStringNodeIds, boolean incomingDataWasProcessedByPostSave);
 
 
 
 public void copyAttributesMergingLocations(IEntry newEntry, ArrayList alStringNodeIds, boolean incomingDataWasProcessedByPostSave);
 
 public String readableToString();
 
 public boolean removeSecondarySpec(ISpec sp);
 
 public ArrayList getChildrenForSpecDrivenDisplay(EntryNode of);
 
 /**
  * Draft saving is read through allowDraftsToBeSaved and forced through setForceSaveAsDraft.
  */
 public boolean allowDraftsToBeSaved();
 
 public void removeStateListener(IEntryStateListener stateListener);
 
 public void setForceSaveAsDraft(boolean bForceSaveAsDraft);

public EntryChangedData getEntryChangedDataSinceLastSave(AustinContext context);
 
 public void setRelationType(int type);
 
 public int getRelationType();
 
 public void setRelationPrecision(int precision);
 
 public int getRelationPrecsion();
 
 public void syncModelForChangesInSpecsDefiningMyAttrs();

/**
 * Besides the spec and flags, the locales and attribute groups arrive as raw Collections, and the
 * date format is a plain String.
 */
public String getEntryXMLRepresentation(ISpec sp,boolean includePrimaryKeyValue, boolean addNameSpace,
String dateFormat,
Collection cLocales,
Collection cAttrGroups)
throws AustinException;

	/**
	 * Plain int codes rather than an enum, so any int passes where they are expected.
	 */
	public static final int UNKNOWN  =  -1; 

	public static final int ADDED  =  0;

	public static final int DELETED  =  1;

	public static final int MODIFIED  =  2;

	public static final int NOCHANGE  =  3;


	public static final int NOT_FOUND=  4;


	public static final int LOCKED=  5;


	/**
	 * The value 6 is not assigned among these codes, so code matching on them should not assume a
	 * dense range.
	 */
	public static final int VALIDATION_ERROR  =  7;

}

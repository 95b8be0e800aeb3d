/*
 * Declares the contract for a container of entries, on top of ISpecDriven and ITrigoObject.
 * Callers use it to read the container's spec nodes as primary, secondary, stand-alone and ordered
 * lists, and to look up cached nodes by int id or String path. It also hands out the validators,
 * populator and scripts that entry processing runs, and answers a run of boolean processing
 * switches. A selection of attribute groups, specs and nodes to process can be added to or
 * replaced. The container also reports its display attribute, relation containers and lock,
 * read-only and modifiable state.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * Interface for containers of entries.
 *
 */
public interface IContainer extends ISpecDriven,ITrigoObject {

public ContainerTypeEnum getContainerType();

/**
 * Returns a raw ArrayList, so the element type is not fixed by the signature and each caller must
 * cast, with a wrong cast failing only at run time.
 */
public ArrayList getAttributeValues(String AttrName);

/**
 * Only cacheNodes among the node-cache methods declares AustinException; the two lookups below
 * return an INode with no checked exception, so a failure there can show only as the returned
 * value or an unchecked exception.
 */
void cacheNodes(ISpec spec) throws AustinException;

INode getCachedNodeById(int nodeId);

INode getCachedNodeByPath(String nodePath);

/**
 * The setter and getter share one ProcessingOptions type; whether the object is copied is left to
 * the implementation, so a caller should not change it after setting and expect either outcome.
 */
public void setValidateOptions(ProcessingOptions opts);

public ProcessingOptions getValidateOptions();

/**
 * Both validators can throw AustinException, so obtaining one is a step that may fail before any
 * validation starts.
 */
public EntryValidator getEntryValidator() throws AustinException;
public EntryValidator getLocationEntryValidator() throws AustinException;

public EntryPopulator getEntryPopulator() throws AustinException;

/**
 * This method identifies whether entry builder can ignore errors and save the entry
 *
 */
public boolean allowInvalidEntries();

/**
 * Sets the name of the "Build Entry" script.
 * @param buildEntryScriptName
 */
public void setEntryBuildScript(String buildEntryScriptName);

/**
 * Returns the "Build Entry" script.
 */
public Script getEntryBuildScript() throws AustinException;

/**
 * Returns the name of the "Build Entry" script.
 */
public String getEntryBuildScriptName() throws AustinException;

public String[] getPreviewScriptNames(boolean bIncludeEmpty)  throws AustinException ;

/**
 * The String prefix goes into building a SelectInputCtrl, so the result is a web select control
 * rather than a list of script names like the method above.
 */
public SelectInputCtrl getEntryPreviewCtrl(String sPrefix)  throws AustinException ;

public IEntrySet getEntrySet() throws AustinException ;

public AustinContext getContext();

public SessionBeanEnum getTypeEnum();

/**
 * Every getter in this block returns a raw ArrayList; some hold ids and some hold nodes, yet the
 * compiler cannot tell them apart, so swapping an id list for a node list surfaces only as a cast
 * failure.
 */
public ArrayList getPrimaryNodeIds() throws AustinException ;

public ArrayList getPrimaryNodes() throws AustinException ;

public ArrayList getOrderedPrimaryNodes() throws AustinException;

public ArrayList getPrimaryStandAloneNodes() throws AustinException ;

public ArrayList getSecondarySpecIds() throws AustinException ;

public ArrayList getSecondaryNodeIds() throws AustinException ;

public ArrayList getSecondaryNodes() throws AustinException ;

public ArrayList getSecondaryStandAloneNodes() throws AustinException ;

public ArrayList getPrimaryAttributeIds() throws AustinException ;

public ArrayList getPrimaryAttributeNodes() throws AustinException ;

public ArrayList getOrderedPrimaryAttributeNodes() throws AustinException ; 

public ArrayList getPrimaryAttributeStandAloneNodes() throws AustinException ;

public ArrayList getSecondaryAttributeIds() throws AustinException ;

public ArrayList getSecondaryAttributeNodes() throws AustinException ;

public ArrayList getSecondaryAttributeStandAloneNodes() throws AustinException ;

public ArrayList getOrderedSecondaryAttributeAndGroupingNodes() throws AustinException ; 

public ArrayList getOrderedPrimaryAttributeAndGroupingNodes() throws AustinException ; 

/**
 * Ids come back as a primitive int array, the same form that the getEntrySet(int[]) overload
 * further down accepts.
 */
public int[] getEntryIds() throws AustinException ;

public void setReadOnly(boolean isReadOnly);

public boolean isReadOnly();

/**
 * The b-prefixed switches take no arguments and declare no checked exception, so they can be
 * queried at any point during processing without error handling.
 */
public boolean bPreScript();

public boolean bPostScript();

public boolean bValueRules();

public boolean bSequences();

public boolean bDefaultValues();

public boolean bDefaultValueRules();

public boolean bValidationRules();

public boolean bAnyValidation();

public boolean bTypeValidation();

public boolean bPossibleValueValidation();

public boolean bMinMaxOccurance();

public boolean bMinMaxLength();

public boolean bPattern();

public boolean bUnique();


public boolean bColAreaLocks();

public boolean bMergeWithOldVersion();
public boolean bMergeProvidedAttributesOnly();

public boolean bProcessLocking();

public boolean bProcessVersioning();

/**
 * Unlike the switches above, this array lookup and the object group id below can throw
 * AustinException.
 */
public ICollaborationArea[] getCollaborationAreas()  throws AustinException;

public boolean isLookupTable();

public boolean isCollaborationArea();


public int getObjectGroupId() throws AustinException;

public IEntrySet getEntrySet(int [] ids)  throws AustinException;

public boolean isLocalized() throws AustinException;

/**
 * The to-process selection is exposed as raw Collection and Set views, with String forms for the
 * group ids and the attributes, so callers cast the elements themselves.
 */
public Collection getAttributeGroupsToProcess();

public Set getAttributeGroupIdsToProcess();

public String getAttributeGroupIdsToProcessAsString();

public Set getSpecIdsToProcess();

public Set getAttributesToProcess();

public String getAttributesToProcessAsString();

public Set getSpecNodeIdsToProcess();

/**
 * Four overloads accept one int id, an id array, an IAttrGroup or a raw Collection; the Collection
 * form gets no compile-time check on its elements, and each overload can throw AustinException.
 */
public void addToAttributeGroupsToProcess(int attr_grp_id) throws AustinException;

public void addToAttributeGroupsToProcess(int [] attr_grp_ids) throws AustinException;

public void addToAttributeGroupsToProcess(IAttrGroup attr_grp) throws AustinException;

public void addToAttributeGroupsToProcess(Collection col) throws AustinException;

/**
 * Replacement takes the same inputs as the add overloads except the single id and the single
 * IAttrGroup.
 */
public void setAttributeGroupsToProcess(Collection col) throws AustinException;

public void setAttributeGroupsToProcess(int [] attr_grp_ids) throws AustinException;

/**
 * The check takes an INode and can throw AustinException, so a node filter built on it has to
 * handle that failure.
 */
public boolean isAttributeToBeProcessed(INode node) throws AustinException;

/**
 * The default and the user-defined core attribute group are each offered both as an int id and as
 * an IAttrGroup object.
 */
public int getDefaultCoreAttributeGroupId() throws AustinException;

public int getUserDefinedCoreAttributeGroupId() throws AustinException;

public IAttrGroup getDefaultCoreAttributeGroup() throws AustinException;

public IAttrGroup getUserDefinedCoreAttributeGroup() throws AustinException;

public INode getDisplayAttribute() throws AustinException;

public INode getDisplayAttributeForViewing() throws AustinException;

/**
 * The id arrives as a String, so converting it is up to the implementation and a malformed value
 * is not caught at compile time; the INode setter below avoids that conversion.
 */
public void setDisplayAttributeId(String displayAttributeIdAsString);

public void setDisplayAttribute(INode displayAttribute);


/**
 * One ContainerAttributeEnum value selects both the script directory and the Script; only the
 * Script lookup declares AustinException.
 */
public String getScriptDirectory(ContainerAttributeEnum containerAttr);

public Script getScript(ContainerAttributeEnum containerAttr) throws AustinException;

public String []              getScriptNames() throws AustinException;

/**
 * Raw HashMap, so neither the key type nor the value type is checked by the compiler.
 */
HashMap getAttributes();

boolean isSystemAttribute(String attributeName);

/**
 * Looks up a single IEntry of this container from a String primary key and may throw
 * AustinException.
 */
IEntry getEntryByPrimaryKey(String primaryKey) throws AustinException;

public LockObjectEnum getLockEntityType();

/**
 * Relation containers come back as an array, and their specs come back one at a time by String key
 * or all together as a raw Collection.
 */
public RelationContainer[] getRelationContainers();

public ISpec getRelationContainerSpec(String relationContainerKey);

public Collection getRelationContainerSpecs();
/**
 * Both state checks can throw AustinException, unlike isReadOnly above.
 */
public boolean isModifiable() throws AustinException;

public boolean isLocked() throws AustinException;

/**
 * Interface fields are implicitly public static final, so this text is reachable through every
 * implementing type; being a compile-time constant, it is inlined into the classes that read it.
 */
public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";


}

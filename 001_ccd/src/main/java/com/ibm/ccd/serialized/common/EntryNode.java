/*
 * EntryNode is a handle on one position in an entry's serialized tree, pairing a model node (null
 * for the root) with an IndexPath into the ModelBasedSerializedTree and a location category id (-1
 * for a global node). Reads and writes go through the EntryNodeManager and its tree. Value reads
 * fetch the slot at the index path's last index, and location nodes fall back to inherited values
 * when unset. Writes pass through setValue, which records type conversion failures and notifies
 * the manager after a real change. For multi-occurrence dirs, the sign of the raw dir count
 * encodes inheritance: negative means inheriting (Integer.MIN_VALUE when no occurrences are saved)
 * and zero is a null override. A node can be written to a compact char string and rebuilt from it,
 * and after invalidate() several accessors throw.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.InheritanceValue;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EntryNode {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String CLASSNAME = EntryNode.class.getName();
  private static Logger logger = Logger.getLogger( CLASSNAME );


  /**
   * Model node this entry node stands for; null marks the root, so getModelNodeId gives -1 and
   * getModelPath gives "/".
   */
  private INode m_node;
  private EntryNodeManager m_entryNodeManager;
  /**
   * -1 means a global entry node; any other value makes this a location node, which enables the
   * inherited-value and inherited-children fallbacks in getValue and getChildren.
   */
  private int m_locationCategoryId;

  /**
   * Position in the serialized tree; its last index is the slot queried for value, directory and
   * multi-dir kind and for the dir count.
   */
  private IndexPath m_indexPath;
  /**
   * Text of the last value that failed type conversion; reset to null after a successful set, an
   * unset or a null override, and preferred by getLastSetAttemptValue.
   */
  private String m_failedTypeConversionLastSetAttempt;

  /**
   * Written only by setValue, and only for date nodes flagged as used in search.
   */
  private String m_lastStartAndEndDate = null;
  private boolean m_usedInSearch = false;

  /**
   * Set by invalidate() and never cleared here; setValue, getParent, getChildren and getValue
   * throw while it is true.
   */
  private boolean m_invalid;

  //each integer will use two characters when represented in serialized
  // form, because treated separately as high order / low order 16-bit halves
  private static final int CHAR_SERIALIZED_INTEGER_LENGTH = 2;



  /**
   * Package-private; getEntryNodeFromSerializedForm obtains instances through the manager's
   * createAndCacheEntryNode rather than calling this directly.
   */
  EntryNode(INode node, EntryNodeManager enm, IndexPath dirIndexPath, int locationCategoryId) {
    m_indexPath = dirIndexPath;
    m_node = node;
    m_entryNodeManager = enm;     

    m_locationCategoryId = locationCategoryId;
  }

  public  IEntry getEntry() {
    return getEntryNodeManager().getEntry();
  }



  
  /**
   * Returns -1 for the root, which has no model node.
   */
  public int getModelNodeId() {
    return (m_node != null) ? m_node.getId(): -1;
  }

  public boolean isRoot() {
    return (m_node == null);
  }

  @SuppressWarnings("unchecked")
  public String getModelPath() {
    if(isRoot()) return "/";
    return getNode().getPath();
  }

  /**
   * Null when no entry path can be derived for this node.
   */
  public String getExactPath() {
    EntryPath ep = getEntryPath();
    return (ep != null) ? ep.getAttrPath(): null;
  }

  /**
   * Sets the value of this entry node.
   * 
   * @param value the new value
   * @return 1 if the value changed, 0 if it did not, -1 on a type conversion failure
   */
  @SuppressWarnings("unchecked")
  public int setValue(Object value) {

    // The location check runs before the invalid check, so a missing backing location throws even
    // on an invalidated node.
    ModelBasedSerializedTree mbst = m_entryNodeManager.getModelBasedSerializedTree();

    // verify existence of backing cache location -- throw exception if it doesn't exist 
    mbst.checkLocationExists(getLocationCategoryId());

    if(isInvalid()) {
      throw new AustinException("Called setValue on a invalid entrynode");
    }

    Object valueSaved = value;
    boolean valueWasSet;
    try {
      // in search, strip a leading or trailing '|' separator from the value
      if(m_usedInSearch && getNode() != null && getNode().getBasicType().num == BasicTypeEnum.DATE && value instanceof String) {
        if(((String)value).startsWith("|")) {
          value = ((String)value).substring(1,((String)value).length());
        } else if(((String)value).endsWith("|")) {
          value = ((String)value).substring(0, ((String)value).length() - 1);
        }
      }
      // Returns whether the stored value actually changed; a value that cannot be converted to the
      // node's type raises TypeConversionException instead.
      valueWasSet = mbst.setValueAtIndexWithTypeConversionCheckingValueChanged(value, this);
    }
    catch(TypeConversionException e) {
      // On a failed conversion the node is queued for validation whether or not validation is on,
      // and the failing text is kept; the stored value is left as it was.
      getEntryNodeManager().addToEntryNodesToValidate(this);
      setFailedTypeConversionLastSetAttempt(value + "");
      return -1;
    }

    // The unstripped value is kept, so the '|' survives in the last start and end date; a
    // non-String value clears it.
    if(m_usedInSearch && getNode() != null && getNode().getBasicType().num == BasicTypeEnum.DATE) {
      m_lastStartAndEndDate = (valueSaved instanceof String) ? (String)valueSaved : null;
    }

    // Clearing the failed attempt also tells the manager that this node no longer has a conversion
    // error.
    setFailedTypeConversionLastSetAttempt(null);
    if(valueWasSet) {
      boolean isNonPersistedNode = getNode().isNonPersisted();
      boolean validationOn = getEntry().getContainer().bAnyValidation();
      // Post-set handling runs only on a real change and receives the stripped value, not
      // valueSaved.
      getEntryNodeManager().doAfterSetValue(isNonPersistedNode, this, validationOn, getNode(), value, getLocationCategoryId());

      return 1;
    }
    

    return 0;
  }


  public boolean remove() {
    // Deletion is delegated to the manager by this node's entry path; the boolean is the manager's
    // result.
    return m_entryNodeManager.delete(getEntryPath());
  }

  public ArrayList getChildrenIncludingMultiOccurrenceListedOut() {
    // A value node has no children, so an empty list is returned rather than null.
    if(isValue()) return new ArrayList();

    // The cast holds because expandMultiDirs always builds an ArrayList.
    return (ArrayList)expandMultiDirs(getChildren());
  }

  public boolean isMultiDir() {
    ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
    return mbst.isMulti(m_indexPath.getLastIndex());
  }

  public boolean isDirectory() {
    ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
    return  mbst.isDirectory(m_indexPath.getLastIndex());
  }

  public boolean isValue() {
    ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
    return  mbst.isValue(m_indexPath.getLastIndex());
  }


  /**
   * A multi-dir is replaced by its occurrences, or by nothing when it has no children; any other
   * node stands for itself.
   */
  private List expandMultiDir(EntryNode en) {
    if(en.isMultiDir()) {
      EntryNode[] children = en.getChildren();
      // Arrays.asList gives a fixed-size view, but callers only copy it with addAll, so it is
      // never modified.
      return (children == null) ? new ArrayList(): Arrays.asList(children);
    }
    List res = new ArrayList();
    res.add(en);
    return res;
  }

  /**
   * Expands a single level only: a multi-dir nested inside an occurrence is not flattened; a null
   * array gives an empty list.
   */
  public List expandMultiDirs(EntryNode[] ens) {
    List res = new ArrayList();

    if(ens != null) for(int i = 0; i < ens.length; i++) {
      res.addAll(expandMultiDir(ens[i]));
    }

    return res;
  }


  public INode getNode() {
    return m_node;
  }


  public void setNode(INode node) {
    m_node = node;
  }

  /**
   * Checks that the model node's shape agrees with the serialized slot kind: a leaf must not be a
   * plain directory, a leaf stored as a multi-dir must be neither localized nor grouping, and a
   * non-leaf must be a directory or a multi-dir.
   */
  public boolean sanityCheckNode() {
    if(m_node == null) return true; //root...

    if(m_node.isLeaf()){            // if current node is leaf
      if(isDirectory()) return false;

      if(isMultiDir()) return (!m_node.isLocalized() && !m_node.isGrouping());
      return true; //value is always okay?
    } else {                        // if current node has children
      return (isMultiDir() || isDirectory());
    }
  }

  public EntryNode getParent() {
    if(isInvalid()) {
      throw new AustinException("Called getParent on a invalid entrynode");
    }

    return m_entryNodeManager.getParentEntryNode(this);
  }

  public int getLocationCategoryTreeId() {
    if (m_locationCategoryId != -1) {
      // The map lookup yields Integer.MIN_VALUE when it holds no tree id for the location, and
      // that is turned into -1 below.
      int locationCategoryTreeId = m_entryNodeManager.getModelBasedSerializedTree().getLocationIdToCategoryTreeId().get(m_locationCategoryId);
      if (locationCategoryTreeId == Integer.MIN_VALUE) {
        return -1;
      }
      return locationCategoryTreeId;
    } else {
      return -1;
    }
  }

  public EntryPath getEntryPath() {
    // Derived afresh on every call from the index path, the model node and the location, not
    // cached on this node.
    return getEntryNodeManager().getEntryPathManager().getEntryPathFromIndexPath(m_indexPath,getNode(),getLocationCategoryId());
  }

  private boolean isGlobalEntryNode() {
    return m_locationCategoryId == -1 ? true : false;
  }

  EntryNode getEntryNode(String relativePath, boolean bFollowInheritance, boolean createOccurrencesIfNeeded) {
    // The relative path is resolved against this node's own entry path; null when it cannot be
    // resolved.
    EntryPath entryPath =  getEntry().getEntryPathManager().getEntryPathByRelativePath(getEntryPath(),relativePath);

    if (entryPath == null) {
      return null;
    }
    return m_entryNodeManager.getEntryNode(entryPath, true, bFollowInheritance, createOccurrencesIfNeeded);
  }

  public EntryNode getEntryNode(String relativePath) {
    boolean followInheritance = true;
    boolean createOccurrencesIfNeeded = false;
    // Follows inheritance but never creates missing occurrences.
    return getEntryNode(relativePath, followInheritance, createOccurrencesIfNeeded);
  }

  
  public EntryNode getEntryNodeCreateOcurrencesIfNecessary(String relativePath) {
    boolean followInheritance = true;
    boolean createOccurrencesIfNeeded = true;
    // Same lookup, but missing multi-occurrence entries along the path are created.
    return getEntryNode(relativePath, followInheritance, createOccurrencesIfNeeded);    
  }

  public String readableToString() {
    String ret;
    ret = "Index Path = " + m_indexPath + "\n";
    ret += m_entryNodeManager.readableToString();
    return ret;
  }



  @SuppressWarnings( "unchecked" )
  public String toString() {
    StringBuffer buffer = null;

    String result;
    try {
      buffer = new StringBuffer();
      buffer.append("{Entry Node= ");


      try {
        buffer.append("exactPath=" + getExactPath());

      }
      catch (Exception e) {
        buffer.append("exactPath=[COULD NOT COMPUTE:{" + e.getMessage() + "}");
      }



      buffer.append(", IndexPath = " + getIndexPath());
      buffer.append(", location id =" + m_locationCategoryId);
      buffer.append(", failedTypeConversionLastSetAttempt =" + m_failedTypeConversionLastSetAttempt);

      result = buffer.toString();
    }
    catch ( Exception e ) {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter( sw );
      e.printStackTrace(pw);

      result = e + "\n" + sw.toString();
    }
    return result;
  }


  public void populateNonPersisted(FastIntHashSet nodeIdSet){
    populateNonPersistedWithFilter(this,nodeIdSet,null);
  }

  public void populateNonPersisted(FastIntHashSet nodeIdSet, Map context){
    populateNonPersistedWithFilter(this,nodeIdSet,context);
  }
  /**
   * Depth-first, pre-order walk: each non-root node whose model id is in the set (every node when
   * the set is null) runs its rule before its children; only own children are visited, so
   * inherited children are skipped.
   */
  private void populateNonPersistedWithFilter(EntryNode en, FastIntHashSet nodeIdSet, Map context){
    if (en != null) {
      if (!en.isRoot() && (nodeIdSet == null || nodeIdSet.contains(en.getModelNodeId()))){
        en.populateNonPersistedForEntryNode(context);
      }
      // Value nodes are leaves, so the recursion stops there.
      if (!en.isValue()) {

        EntryNode[] children = en.getOwnChildren();

        if (children != null) {
          for (int index = 0; index<children.length;index++) {
            EntryNode child = children[index];
            populateNonPersistedWithFilter(child, nodeIdSet, context);
          }
        }

      }
    }
  }

  public void populateNonPersistedForEntryNode(Map context) {
    // Only nodes marked non-persisted run the rule; others are ignored even when their id is in
    // the set.
    if (!isRoot() && getNode().isNonPersisted()) {
      EntryPopulator.runNonPersistedAttributeRule(getEntry().getContext(), this, context);
    }
  }

  /**
   * True only when some leaf below has its own value (neither unset nor a null override); a node
   * with children returns false unless a descendant qualifies, even if it is itself a value.
   */
  public boolean hasOwnValueRecursive() {

    EntryNode[] children = getOwnChildren();

    if(null != children && children.length > 0) {

      // At least one grand(*)-child with own value is required to return true
      for (int i = 0 ; i < children.length; i++) {
        if (children[i].hasOwnValueRecursive()) {
          return true;
        }
      }
      return false;

    }  else {
      // Also reached when the children array is empty; a non-value node with no children yields
      // false.
      return this.isValue() && this.hasOwnValue();
    }
  }

  public String getFailedTypeConversionLastSetAttempt() {
    return m_failedTypeConversionLastSetAttempt;
  }

  public String getLastStartAndEndDate() {
    return m_lastStartAndEndDate;
  }

  public boolean getUsedInSearch() {
    return m_usedInSearch;
  }

  public Object getLastSetAttemptValue() {
    // Returns the text of a failed conversion when present, so the rejected input is reported
    // instead of the value still stored.
    Object failedValue = getFailedTypeConversionLastSetAttempt();
    return ((failedValue == null) ? getValue(): failedValue);
  }

  public DbTypeEnum getDbType() {

    INode node = getNode();
    BasicTypeEnum bte = node.getBasicType();

    return DBTypeUtility.getDbTypeForBasicType(bte);
  }

  /**
   * Requires a model node and a value or multi-dir node; returns quietly when the state already
   * matches or when this node does not support inheritance.
   */
  public void useInheritance( boolean bUseInheritance) {

    if (m_node == null) {
      throw new AustinException("Called useInheritance with no node for EntryNode: " + this );
    }

    // Do not use on grouping nodes regardless of parent node (#0 etc at end)
    if (isDirectory()) {
      throw new AustinException("EntryNode.useInheritance called on a directory level entry node. Please call this method on either values or the multi-occurrence dirs (no #0 etc. at end of entry node path");
    }

    // Can ignore if desired value already set
    if (isInheriting() == bUseInheritance) return;

    // Can only set if node supports inheritance
    if (!supportsInheritance()) return;

    // Implementation
    if (isValue()) {
      if (bUseInheritance) {
        // Turning inheritance on stores an unset marker, which isValueInherited reads as
        // inheriting.
        unset();
      } else {
        // Turning it off only replaces an unset marker; an own value already present is kept.
        if (getOwnValue(false) instanceof UnsetObject) {
          // Currently using inheritance
          setNullOverride();
        }
      }
    } else if (isMultiDir()) {
      if (bUseInheritance) {
        unset();
      } else {
        // Turning inheritance off for a multi-dir restores the saved occurrences: a raw count of
        // -3 becomes 3.
        int lastIndex = m_indexPath.getLastIndex();
        ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
        int rawDirCount = mbst.readRawDirCount(lastIndex);
        boolean isMultiDirInheritingAndNoSavedInheritedValues = (rawDirCount == Integer.MIN_VALUE);
        // Integer.MIN_VALUE cannot be negated into a valid count, since it overflows back to
        // itself, so it becomes a null override (count 0) instead.
        if ( isMultiDirInheritingAndNoSavedInheritedValues ) {
          // Unset, and don't allow inheritance.
          setNullOverride();
        } else {
          mbst.writeDirCount(lastIndex, -rawDirCount);
        }
      }
    }
  }

  /** if this node is inheriting from its ancestor node */
  public boolean isInheriting() {
    if (isValue()) {
      return isValueInherited();
    } else if (isMultiDir()) {
      int lastIndex = m_indexPath.getLastIndex();
      ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
      int rawDirCount = mbst.readRawDirCount(lastIndex);
      // Negative counts, including Integer.MIN_VALUE, mean inheriting; zero (null override) and
      // positive counts do not.
      return (rawDirCount < 0);
    } else {
      return getParent().isInheriting();
    }
  }

  public boolean supportsInheritance() {
    // Only this node's location and model node are checked, not its ancestors.
    boolean bCheckAncestors = false;
    return m_entryNodeManager.getModelBasedSerializedTree().supportsInheritance(getLocationCategoryId(), getNode().getId(), bCheckAncestors);
  }

  public boolean isValueInherited() {

    // Reads the raw value so that the unset marker is not processed away before the instanceof
    // test.
    Object value = getOwnValue(false);

    return (((value instanceof UnsetObject && supportsInheritance())));
  }

  public boolean hasValue() {
    return (hasOwnValue() || hasInheritedValue());
  }



  public boolean hasInheritedValue() {
    return getInheritedValue() != null;
  }

  public boolean hasInheritedValueOtherThanNullOverride() {
    InheritanceValue inheritedValue = getInheritedValue();
    if (inheritedValue == null) {
      return false;
    } else {
      Object value = inheritedValue.getValue();
      // A null override in the inherited value counts as no inherited value here.
      return value != null & !(value instanceof NullOverrideObject);
    }
  }

  public boolean hasOwnValue() {
    // Raw read keeps the unset and null override markers visible; any other stored object,
    // including a plain null, counts as an own value.
    Object value = getOwnValue(false);
    return (!(value instanceof UnsetObject) && !(value instanceof NullOverrideObject));
  }

  public EntryNode[] getChildren() {
    return getChildren(true);
  }

  public EntryNode[] getChildren(boolean getInheritedChildren) {

    // Value nodes return null before the invalid check, so an invalidated value node does not
    // throw here.
    if ( isValue() ) {
      return null;
    }

    if(isInvalid()) {
      throw new AustinException("Called getChildren on a invalid entrynode");
    }



    EntryNode[] ownChildren = getOwnChildren();

    // Inherited children are used only for a location node with no own children and when the
    // caller asks; a global node returns its own children as they are.
    if (!isGlobalEntryNode() && ownChildren == null && getInheritedChildren) {

      InheritanceValue iv = getInheritedChildren();
      // The inherited value holds the inheriting node's children array.
      return (iv != null) ? (EntryNode[]) iv.getValue(): null;

    } else {
      return ownChildren;
    }
  }

  public InheritanceValue getInheritedChildren() {
    return getEntryNodeManager().getInheritedChildrenForEntryNode(this);
  }

  public EntryNode[] getOwnChildren() {
    return getEntryNodeManager().getOwnChildrenForEntryNode(this);
  }

  public Object getOwnValue()   {
    return getOwnValue(true);
  }

  public Object getOwnValue(boolean processRawValue)   {

    // verify existence of backing cache location -- throw exception if it doesn't exist 
    m_entryNodeManager.getModelBasedSerializedTree().checkLocationExists(getLocationCategoryId());

    // Only value slots hold a value; directories and multi-dirs throw.
    if( ! isValue() ) {
      throw new AustinException("getOwnValue called on non-leaf entryNode. " + this + ", tree = " + getEntry().getModelBasedSerializedTree());
    }

    return getEntryNodeManager().getValueAtIndex(m_indexPath.getLastIndex(), processRawValue);
  }

  public InheritanceValue getInheritedValue() {

    // Skips the manager lookup entirely when inheritance is not supported for this node.
    if(!supportsInheritance()) return null;

    return m_entryNodeManager.getInheritedValueForEntryPath(getEntryPath());
  }

  public Object getValue() {
    return getValue(true);
  }
    
  public Object getValue(boolean processRawValues) {

    if(isInvalid()) {
      throw new AustinException("Called getValue on a invalid entrynode");
    }

    // Multi-dirs have no value of their own; callers must read their occurrences.
    if(isMultiDir()) {
      throw new AustinException("Called getValue on a multi-dir entrynode. Please call getValue on the children.");
    }

    // The raw value is read first, so the unset check below sees the marker; processing is applied
    // once at the end.
    Object returnValue = getOwnValue(false);

    // Only location nodes fall back to inheritance; a global node returns its processed unset
    // marker.
    if (isLocationEntryNode() && returnValue instanceof UnsetObject) {
      InheritanceValue iv = getInheritedValue();
      if (iv != null) {
        returnValue = iv.getValue(processRawValues);
      }
    }

    return processRawValues ? EntryNodeManager.processRawValue(returnValue): returnValue;
  }

  

  
  /** Unset explicitly set or inherited data.  */
  public void unset() {
    // For values this goes through setValue, so change handling and validation run as for any
    // other set.
    if (isValue()) {     
      UnsetObject unsetObject = UnsetObject.getUnsetObjectForBasicType(getNode().getBasicType());
      setValue(unsetObject);
    } else {
      int lastIndex = m_indexPath.getLastIndex();
      ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
      int currentDirCount = mbst.readRawDirCount(lastIndex);

      // A positive count is negated to keep the occurrences saved for a later switch back: 3
      // becomes -3; a count of zero or one already negative becomes Integer.MIN_VALUE, inheriting
      // with nothing saved.
      int newDirCount = currentDirCount > 0 ? -currentDirCount : Integer.MIN_VALUE;
      mbst.writeDirCount(lastIndex, newDirCount);	
    }
    setFailedTypeConversionLastSetAttempt(null);
  }
  

  /** Unset explicitly set data.  */
  public void setNullOverride() {
    int lastIndex = m_indexPath.getLastIndex();

    // Values get the type's null override marker, multi-dirs a count of 0; a plain directory is
    // left unchanged apart from clearing the failed attempt.
    if (isValue()) {
      NullOverrideObject nullOverrideObject = NullOverrideObject.getNullObjectForBasicType(getNode().getBasicType());
      setValue(nullOverrideObject);
    } else if (isMultiDir()) {
      getEntryNodeManager().getModelBasedSerializedTree().writeDirCount(lastIndex, 0);
    }
    setFailedTypeConversionLastSetAttempt(null);
  }


  public EntryNodeManager getEntryNodeManager() {
    return m_entryNodeManager;
  }

  public int getLocationCategoryId() {
    return m_locationCategoryId;
  }

  public String getPipeDelimitedCSVRepresentation()
  {
    throw new RuntimeException("PIM: EntryNode::getPipeDelimitedCSVRepresentation");
  }


  public String getXMLRepresentation() {
    logger.warn( "EntryNode::getXMLRepresentation not implemented" );
    return "";
  }

  public void setFailedTypeConversionLastSetAttempt(String failedTypeConversionLastSetAttempt) {
    // Also called with null after successful sets, so the manager's error tracking is cleared then
    // as well.
    m_failedTypeConversionLastSetAttempt = failedTypeConversionLastSetAttempt;

    // Tell the entry node manager whether this entry node has a type conversion error,
    // and queue it for validation if validation is on.
    boolean entryNodeHasTypeConversionError = (failedTypeConversionLastSetAttempt != null);
    // The manager is updated on both a set and a clear so that its record of conversion errors
    // stays in step with this field.
    getEntryNodeManager().trackFailedTypeConversion(this, entryNodeHasTypeConversionError);
    if (entryNodeHasTypeConversionError) {
      boolean validationOn = getEntry().getContainer().bAnyValidation();
      if (validationOn) {
        getEntryNodeManager().addToEntryNodesToValidate(this);
      }
    }
  }

  public void setUsedInSearch(boolean value) {
    // When true, setValue strips a '|' from date values and records the unstripped text.
    m_usedInSearch = value;
  }

  public boolean isUsingInheritedMultiOccurrenceGroupData() {
    // a private use character marks inherited multi-occurrence group data
    return "\uf8ff".equals(getValue());
  }

  IndexPath getIndexPath() {
    return m_indexPath;
  }

  public void invalidate() {
    // One-way: nothing here sets the flag back to false.
    m_invalid = true;
  }


  public boolean isInvalid() {
    return m_invalid;
  }



  public EntryNode addOccurrence() {

    // Occurrences can only be added to a multi-dir; the manager creates the new node and returns
    // it.
    if(!isMultiDir()) throw new AustinException("attempted to add an occurence to a non multidir entrynode");

    return m_entryNodeManager.addOccurrence(this);
  }

  int getMultiOccurrenceId() {
    IndexPath dip = getIndexPath();

    // Looked up from the resolved index path in the entry's own serialized tree.
    return getEntry().getModelBasedSerializedTree().getMultiOccurrenceId(dip,-1);
  }

  public boolean hasInheritedChildren() {

    return (getInheritedChildren() != null);
  }

  /**
   * Paths are slash-separated model node names, each optionally followed by #n to pick one
   * occurrence; leading slashes are skipped and an empty or null path matches this node. For
   * example, "a#1/b" descends into the second occurrence named "a", then collects every child
   * named "b".
   */
  public ArrayList getEntryNodes( String sPath) throws AustinException {
    ArrayList result = new ArrayList(50);
    getEntryNodesRecursive( sPath, result);
    return result;
  }

  private void getEntryNodesRecursive( String pathToMatch, final List result) throws AustinException {  


    if( null ==pathToMatch || pathToMatch.length()==0){
      // End of recursion when no more pathes are left to match
      result.add(this);
    } else if ( pathToMatch.charAt(0) =='/' ){
      // if 'pathToMatch' starts with '/', skip over it, through recursion
      getEntryNodesRecursive( pathToMatch.substring(1), result);

    } else{
      // Recursive case.
      EntryNode[] children = getChildren();
      if ( children != null){

        // Name of the first level of the path (up to first '/')
        // path abcd/cde/ef --> abcd
        final int firstSlashIndex = pathToMatch.indexOf("/");
        final String currentLevelOfPathToMatch = (firstSlashIndex<0)? pathToMatch : pathToMatch.substring(0,firstSlashIndex);

        final int firstPoundBeforeSlashIndex= currentLevelOfPathToMatch.indexOf("#");
        //name of the node to match on this recursion level
        final String nodeNameOfCurrentLevelOfPathToMatch = (firstPoundBeforeSlashIndex<0)? currentLevelOfPathToMatch : currentLevelOfPathToMatch.substring(0,firstPoundBeforeSlashIndex);
        //index of the multi-dir item to use on this recursion level
        final int occurrenceToMatch = (firstPoundBeforeSlashIndex < 0) ?-1: StringUtils.checkInt(currentLevelOfPathToMatch.substring(firstPoundBeforeSlashIndex+1),0);
        // Remaining part of the pathToMatch
        // path abcd/cde/ef --> cde/ef
        String restOfPathToMatch = (firstSlashIndex<0)? "" : pathToMatch.substring(firstSlashIndex+1);
        // The counter runs across every multi-dir child and is not reset for each one, so #n
        // counts all matching occurrences at this level.
        int occurrenceCount = 0;
        for(int i=0; i <children.length; i++) {
          final EntryNode childEntryNode = children[i];
          if(childEntryNode.isMultiDir()) {
            EntryNode[] directoryChildren = childEntryNode.getChildren();
            if(directoryChildren != null) {
              for (int j=0; j<directoryChildren.length; j++) {
                final EntryNode directoryChild = directoryChildren[j];
                String childEntryNodeNodeName = directoryChild.getNode().getName();
                //localization not handled...

                if(nodeNameOfCurrentLevelOfPathToMatch.equals(childEntryNodeNodeName)) {
                  // Without a # selector every matching occurrence is searched.
                  if(occurrenceToMatch == -1) {
                    directoryChild.getEntryNodesRecursive(restOfPathToMatch,result);
                  }else {
                    if(occurrenceCount == occurrenceToMatch) {
                      directoryChild.getEntryNodesRecursive(restOfPathToMatch,result);
                      // Stops scanning this multi-dir's occurrences once the requested one is
                      // found; the outer loop over children carries on.
                      break;
                    }else {
                      occurrenceCount++;
                    }
                  }
                }
              }
            }
          }else {
            // Plain children match by name alone; a # selector is ignored for them.
            String childEntryNodeNodeName = childEntryNode.getNode().getName();
            if(nodeNameOfCurrentLevelOfPathToMatch.equals(childEntryNodeNodeName)) {
              childEntryNode.getEntryNodesRecursive(restOfPathToMatch, result);
            }
          }
        }

      }
    }
  }

  public boolean isLocationEntryNode() {
    // Any location category id other than -1 marks a location entry node.
    return getLocationCategoryId() != -1 ? true : false;
  }

  /** determines if any relation container of the entry's container supports
   * inheritance for this node
   */
  public boolean isInheritanceDefined() {
    // The result is true when at least one non-null relation container supports inheritance for
    // this node; the root, which has no node, gives false.
    boolean res = false;

    RelationContainer conts[] = getEntry().getContainer().getRelationContainers();
    if( null != conts) for( int i = 0; i < conts.length; ++i) {
      if( null != conts[i]) {
        INode node = getNode();
        if (null != node) {
          res = res || conts[i].supportsInheritanceForNode(node);
        }
      }
    }
    return res;
  }

  public boolean shouldUseMultiInheritance() {
    // A multi-dir uses inheritance only when it has no own children and inheritance is supported
    // for it.
    return getOwnChildren() == null && supportsInheritance();
  }

  /** this returns a serialized form intended to persisted. that is,
   * it contains enough information to uniquely identify this entry
   * node in the tree of all entry nodes for the entry.  The serialized
   * form will return the identical 16 bit unicode string on successive
   * calls
   */
  public String getSerializedForm() {

    IndexPath ip = getIndexPath();
    int[] parentIndices = ip.getResolvedParentIndices();
    int numIntegers = 3 + parentIndices.length;
    StringBuffer sb = new StringBuffer(numIntegers * CHAR_SERIALIZED_INTEGER_LENGTH);

    appendInt(sb,getNode().getId());
    appendInt(sb,getLocationCategoryId());
    appendInt(sb,ip.getPointerToFinalIndex());

    for(int i = 0; i < parentIndices.length; i++) {
      int parentIndice = parentIndices[i];
      appendInt(sb,parentIndice);
    }
    return sb.toString();
  }

  private static void appendInt(StringBuffer sb, int i) {
    // The unsigned shift keeps all 32 bits of negative values; each char cast keeps only the low
    // 16 bits of its half.
    sb.append((char)(i >>> 16));
    sb.append((char)(i & 0xffff));
  }

  private static int readIntAt(String s, int index) {
    char upperChar = s.charAt(index);
    char lowerChar = s.charAt(index+1);

    // Reverses appendInt: the upper half shifted back into place restores the sign, so 0xFFFF,
    // 0xFFFF reads back as -65536 + 65535 = -1.
    return (upperChar << 16) + lowerChar;
  }


  /**
   * Returns null when the model node no longer exists, and returns the manager's cached node when
   * one already exists for the pointer; otherwise it rebuilds the index path and creates and
   * caches a new node.
   */
  public static EntryNode getEntryNodeFromSerializedForm(EntryNodeManager enm, String serForm) {

    //look at how it was written to understand arrangement here
    int index = 0;

    int nodeId = readIntAt(serForm,index);
    INode node = enm.getEntry().getNode(nodeId);

    if (node == null) {
      if (logger.isDebugEnabled()) {
        logger.debug("getEntryNodeFromSerializedForm returning null for node id " + nodeId + " because no node with that id found. It is likely that the spec node was deleted");
      }
      return null;
    }

    index += CHAR_SERIALIZED_INTEGER_LENGTH;

    int locationId = readIntAt(serForm,index);

    index += CHAR_SERIALIZED_INTEGER_LENGTH;

    int pointerTolastIndex = readIntAt(serForm,index);

    EntryNode existing = enm.getEntryNodeForPointerToFinalIndex(pointerTolastIndex);
    if (existing != null ) {
      return existing;
    }

    //then index path...
    int firstThree = (CHAR_SERIALIZED_INTEGER_LENGTH * 3);
    // The number of parents follows from the length: a 10-char form holds (10 - 6) / 2 = 2 parent
    // indices.
    int sizeOfParentIndices = (serForm.length() - firstThree)/CHAR_SERIALIZED_INTEGER_LENGTH;

    int[] parentIndices = new int[sizeOfParentIndices];

    for(int i = 0; i < parentIndices.length; i++) {
      parentIndices[i] = readIntAt(serForm,(firstThree + (i * CHAR_SERIALIZED_INTEGER_LENGTH)));
    }

    ModelBasedSerializedTree mbst = enm.getModelBasedSerializedTree();

    if( sizeOfParentIndices > 0 ){
      // The last parent is resolved through jumps before it is checked, as the tree does for other
      // slots.
      int resolvedParentIndex = mbst.resolveJumps( parentIndices[sizeOfParentIndices-1]);
      if( mbst.isValue(resolvedParentIndex) ) {
        // A last parent that resolves to a value slot must be the slot the pointer refers to; it
        // is then dropped from the parents, and any other value slot makes the form unusable, so
        // null is returned.
        if( resolvedParentIndex == mbst.readIntAt(pointerTolastIndex) ) {

          int sizeOfNewParentIndices = sizeOfParentIndices - 1;
          int newParentIndices[] = new int[ sizeOfNewParentIndices ];
          System.arraycopy( parentIndices, 0, newParentIndices, 0, sizeOfNewParentIndices );
          parentIndices = newParentIndices;
        } else {
          return null;
        }
      }
    }

    IndexPath ip = new IndexPath(parentIndices, pointerTolastIndex, mbst);
    EntryNode en = enm.createAndCacheEntryNode(node, ip, locationId);

    return en;
  }

  /**
   * Returns -1 for anything but a multi-dir and 0 while it is inheriting, since a negative count,
   * including Integer.MIN_VALUE, only marks saved occurrences that are not in use.
   */
  public int getNumOwnChildren() {
    if(!isMultiDir()) {
      return -1;
    }
    IndexPath id = getIndexPath();

    int lastIndex = id.getLastIndex();
    ModelBasedSerializedTree mbst = getEntryNodeManager().getModelBasedSerializedTree();
    mbst.isDirectory(lastIndex);
    int dirCount = mbst.readRawDirCount(lastIndex);
    if(dirCount < 0) {
      return 0;
    } else {
      return dirCount;
    }
  }
}

/*
 * Checks that an entry node holds a number of occurrences or values within its spec node's minimum
 * and maximum occurrence. It can recurse through children, adding a MIN_OCCURENCE_ENUM error to
 * the given EntryValidationErrors for each node that fails. When required or editable attribute
 * group id lists are given, only nodes whose spec node id is in those groups, as resolved through
 * the IAttrGroupCache, are checked. Required groups raise a zero minimum to one, and groups that
 * are only editable lower the minimum to zero.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroupCache;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Set;

public class MinMaxOccurrenceValidator
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * The logger takes the name of the class that loadClass finds, which is looked up once and
   * cached in uniqueDataValidatorClass.
   */
  private static Logger logger = Logger.getLogger((MinMaxOccurrenceValidator.uniqueDataValidatorClass == null ? (MinMaxOccurrenceValidator.uniqueDataValidatorClass = loadClass("com.ibm.ccd.element.validators.UniqueDataValidator")) : MinMaxOccurrenceValidator.uniqueDataValidatorClass).getName());
  protected AustinContext m_ctx;
  protected IAttrGroupCache m_attrGroupCache;

  public MinMaxOccurrenceValidator(AustinContext ctx, IAttrGroupCache attrGroupCache)
  {
    m_ctx = ctx;
    m_attrGroupCache = attrGroupCache;
  }

  // use this, we do not want recursion for the min/max validator
  public boolean isValid(ArrayList requiredAttrGroupIds, ArrayList editableAttrGroupIds, EntryValidationErrors errs, EntryNode entryNode)
  {
    return isValid(requiredAttrGroupIds, editableAttrGroupIds, errs, entryNode, false);
  }

  /**
   * Errors go into errs rather than into a field, and an AustinException becomes a plain
   * validation error carrying its message, with a false result.
   */
  public final boolean isValid(ArrayList requiredAttrGroupIds, ArrayList editableAttrGroupIds, EntryValidationErrors errs, EntryNode entryNode, boolean bRecursive)
  {
    try {
      return validateMinMaxOccurrence(entryNode, requiredAttrGroupIds, editableAttrGroupIds, errs, bRecursive);
    }
    catch (AustinException e) {
      errs.addValidationError(new ValidationError(m_ctx, "Error Validating MinMaxOccurrence: "+e.getMessage()));
    }
    return false;
  }

  private final boolean validateMinMaxOccurrence(EntryNode entryNode, ArrayList requiredAttrGroupIds, ArrayList editableAttrGroupIds, EntryValidationErrors errs, boolean bRecursive)
  {
    boolean valid = minMaxValid(entryNode, requiredAttrGroupIds, editableAttrGroupIds);
    if (!valid)
      errs.addValidationError(new ValidationError(m_ctx, NodeValidationErrEnum.MIN_OCCURENCE_ENUM, entryNode, m_ctx.getMessage(ResourceList.ENTRY_NODE_ERROR_MIN_MAX_CONSTRAINT_VIOLATION)));

    if (bRecursive)
    {
      INode node = entryNode.getNode();
      // A spec node without child nodes ends the recursion here, even when the entry node has
      // children.
      if (node != null && node.getChildrenCount() <= 0)
        return valid;
      EntryNode[] children = entryNode.getChildren();
      if (children != null)
      {
	      // The recursive call comes before && valid, so every child is visited and reports its
	      // own error even after an earlier failure.
	      for (int i = 0; i < children.length; i++)
  	      valid = validateMinMaxOccurrence(children[i], requiredAttrGroupIds, editableAttrGroupIds, errs, true) && valid;
      }
    }

    return valid;
  }

  /**
   * Joins the group ids into CSV, asks the cache for the spec node ids in those groups, and tests
   * whether this node's SpecNodeId is among them.
   */
  private boolean isIncludedInGroups(INode node, ArrayList attrGroupIds)
  {
    boolean included = true;
    String sRequiredAttrGroupIds = DelimitedStringTools.buildCSV(attrGroupIds);

    Set attrGroupSpecNodes = m_attrGroupCache.getSpecNodeIdSet(m_ctx, sRequiredAttrGroupIds);
    SpecNodeId currentSpecNodeId = new SpecNodeId(node);
    included = attrGroupSpecNodes.contains(currentSpecNodeId);
    return included;
  }

  /**
   * A single value node counts 1 when it has a value, and a single node that holds no value passes
   * at once. For a multi-occurrence leaf, the minimum counts the occurrences that have a value and
   * the maximum counts all occurrences; for a multi-occurrence group, both count the occurrences.
   */
  private boolean minMaxValid(EntryNode entryNode, ArrayList requiredAttributeGroupIds, ArrayList editableAttributeGroupIds)
  {
    INode node = entryNode.getNode();
    int entryNodeMinMax = 0;
    int countForMax = 0;

    if (!entryNode.isMultiDir())
    {
      if (entryNode.isValue())
      {
        boolean hasValue = entryNode.hasValue();
        // basic type SEQUENCE always counts as having a value
        if (entryNode.getNode().getBasicType().num == BasicTypeEnum.SEQUENCE)
          hasValue = true;
        entryNodeMinMax = hasValue ? 1 : 0;
        countForMax = entryNodeMinMax;
      }
      else
        return true;
    }
    else
    {
      EntryNode[] children = entryNode.getChildren();
      int entryNodeChildrenCount = (children != null) ? children.length : 0;

      if (node.getChildrenCount() == 0)
      {
        // Three occurrences of which two have values give 2 for the minimum and 3 for the maximum,
        // so min 3, max 3 fails while min 2, max 3 passes.
        int countWithValue = 0;
        for (int i = 0; i < entryNodeChildrenCount; i++)
        {
          EntryNode child = children[i];
          countWithValue += child.hasValue() ? 1 : 0;
        }
        entryNodeMinMax = countWithValue;
        countForMax = entryNodeChildrenCount;
      }
      else
      {
        entryNodeMinMax = (children != null) ? entryNodeChildrenCount : 0;
        countForMax = entryNodeMinMax;
      }
    }

    boolean workflowValidation = false;
    boolean includedInRequired = false;
    boolean includedInEditable = false;
    if (node != null && !node.isRoot() && requiredAttributeGroupIds != null)
    {
      includedInRequired = isIncludedInGroups(node, requiredAttributeGroupIds);
      workflowValidation = true;
    }
    if (node != null && !node.isRoot() && editableAttributeGroupIds != null)
    {
      includedInEditable = isIncludedInGroups(node, editableAttributeGroupIds);
      workflowValidation = true;
    }

    // Under workflow validation, a node that is in neither the required nor the editable groups is
    // not checked.
    if (workflowValidation && !includedInRequired && !includedInEditable)
      return true;

    int min = node.getMinOccurrence();
    int max = node.getMaxOccurrence();
    if (min == -1 || max == -1) // -1 disables the min-max check
      return(true);

    // A required node with min 0, max 1 and no value gets min 1, so 0 >= 1 fails; the same node in
    // editable groups only, with min 1, gets min 0 and passes.
    if (includedInRequired && !node.isRoot() && min == 0) {
      min = 1;
    }
    else if (includedInEditable && !includedInRequired && !node.isRoot() && min > 0) {
      min = 0;
    }
    if (entryNodeMinMax >= min && countForMax <= max)
    {
      return(true);
    }
    else
    {
      return(false);
    }
  }

  static Class uniqueDataValidatorClass;
  /**
   * A ClassNotFoundException is rethrown as NoClassDefFoundError, so a missing class surfaces as
   * an Error while the static logger is set up.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException s) {
      throw new NoClassDefFoundError(s.getMessage());
    }
  }
}

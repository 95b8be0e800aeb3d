package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.IAttrGroupCache;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.AttrTypeValidator;
import com.ibm.ccd.element.validators.MinMaxLengthValidator;
import com.ibm.ccd.element.validators.MinMaxOccurrenceValidator;
import com.ibm.ccd.element.validators.PatternValidator;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.validators.ScriptValidator;
import com.ibm.ccd.element.validators.UniqueDataValidator;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The EntryValidator goes through identified nodes and collects validation errors for specified
 * data types, possible values, length, occurrence (min/max), validation rules, patterns, unique
 * data, primary key and collaboration area locks. It adds the collected errors to the passed in
 * EntryValidationErrors.
 *
 */
public class EntryValidator {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * EntryValidation errors are identified on the following nodes:
	 *  - added or changed
	 *  - have previous validation errors
	 *  - previous validation errors on parent where attribute added on entry instance
	 *  They are processed normally for validation - all of the independent validations
	 *  except min/max occurrence and required checks.
	 */
	protected int									m_changedEntryNodesEntryId;
	protected HashSet								m_changedEntryNodesForEntry;

	boolean	processValidationRule, processType, processPossibleValues, processOccur,
			processLength, processPattern, processUnique, processColAreaLocks;
	boolean	processAny	= true;

	/**
	 * Validators are cached per node in this class, so when underlying data changes,
	 * create a new instance of this class rather than reusing the cache.
	 * 
	 * @param ctx
	 * @param attrGroupCache
	 * @param type
	 * @param possible
	 * @param validation
	 * @param occur
	 * @param length
	 * @param pattern
	 * @param uniq
	 * @param caLocks
	 */
	public EntryValidator (AustinContext ctx, IAttrGroupCache attrGroupCache, boolean type,
			boolean possible, boolean validation, boolean occur, boolean length, boolean pattern,
			boolean uniq, boolean caLocks) {
		m_ctx = ctx;
		m_hmNodeIdToValidators = new HashMap();
		m_attrGroupCache = AttrGroupCache.getInstance();
		m_changedEntryNodesForEntry = null;
		m_changedEntryNodesEntryId = Checks.ITEM_ID_DEFAULT_VALUE;

		processValidationRule = validation;
		processType = type;
		processPossibleValues = possible;
		processOccur = occur;
		processLength = length;
		processPattern = pattern;
		processUnique = uniq;
		processColAreaLocks = caLocks;

		processAny = processValidationRule || processType || processPossibleValues || processOccur
				|| processLength || processPattern || processUnique || processColAreaLocks;
	}
	/**
	 * Recalculates settings.
	 *  
	 * @param container
	 */
	public void recalculateValidateOptions (IContainer container) {
		processType = container.bTypeValidation();
		processPossibleValues = container.bPossibleValueValidation();
		processValidationRule = container.bValidationRules();
		processOccur = container.bMinMaxOccurance();
		processLength = container.bMinMaxLength();
		processPattern = container.bPattern();
		processUnique = container.bUnique();
		processColAreaLocks = container.bColAreaLocks();

		processAny = processValidationRule || processType || processPossibleValues || processOccur
				|| processLength || processPattern || processUnique || processColAreaLocks;
	}

	/**
	 * This should be called inside the session.
	 * For the lifespan of the iteration, you get a single hashset of changed entry nodes
	 * at the beginning per entry.
	 * All entry nodes that have been changed within this iteration, in this session for this
	 * entry.
	 * 
	 * IF YOU DONT CALL THIS, we lazily grab it from the entry.  So, this is an
	 * optimization.
	 * 
	 * @param entryId
	 * @param hsEntryNodes
	 */
	public void setChangedEntryNodesForEntry (int entryId, HashSet hsEntryNodes) {
		m_changedEntryNodesForEntry = hsEntryNodes;
		m_changedEntryNodesEntryId = entryId;
	}

	protected AustinContext		m_ctx;
	protected HashMap			m_hmNodeIdToValidators; 	// cache of validators per node for given context
	protected IAttrGroupCache	m_attrGroupCache;

	private static final boolean	logValidation	=  true;
	Logger logger = Logger.getLogger(com.ibm.ccd.content.common.Item.class.getName());

	Set m_entryNodesToValidateAnotherTime = new HashSet();

	/**
	 * Fully validates entry returning the validation errors.
	 * 
	 * @param entry
	 * @param stepContainingRequired
	 * @param vor
	 * @return whether the entry is valid
	 * @throws AustinException 
	 */
	public final boolean validate (IEntry entry, IWorkflowStep stepContainingRequired,
			EntryValidationErrors vor) throws AustinException { 
		// Reset per call so nodes skipped by workflow filtering in an earlier entry are not
		// carried into this entry's error set.
		m_entryNodesToValidateAnotherTime = new HashSet();
		final String this_function = "EntryValidator::validate";
		m_ctx.getPerfLog().beginIteration(this_function);
		boolean valid = true;

		// nothing to validate
		if (!processAny) {
			m_ctx.getPerfLog().endIteration(this_function);
			return valid;
		}
		EntryValidationErrors errors = vor;
		// A null error holder is replaced by a local one, so errors are still counted for the
		// return value but the caller never sees them.
		if (errors == null) {
			errors = new EntryValidationErrors();
			if (logValidation) {
				logger.debug("EntryValidator.validate called with EntryValidation errors being null!!!!.");
			}
		}
		MinMaxOccurrenceValidator minMaxOcc = (processOccur ? new MinMaxOccurrenceValidator(
				m_ctx, m_attrGroupCache) : null);

		// Collaboration Area Locks Validation
		if (processColAreaLocks) {
			// Evaluated before "&& valid" so the lock check always runs and records its errors
			// even when an earlier check already failed.
			valid = validateCollaborationAreaLocks(entry, errors) && valid;
		}

		// Primary key errors are always collected, whichever process flags are set, once at least
		// one flag is on.
		valid = validatePrimaryKey(entry, errors) && valid;

		FastIntObjectHashMap locationHierarchyIdToRequiredAttrGroupIds				= new FastIntObjectHashMap();
		FastIntObjectHashMap locationHierarchyIdToEditableAttrGroupIds				= new FastIntObjectHashMap();

		// Get entry nodes changed in this session
		Set changedEntryNodesToValidate = entry.getEntryNodeManager().getChangedEntryNodesForValidation();

		// Get required nodes for this step *plus* node changed in this session
		//  We must validate occurrence (min/max/unique) on parent grouping entry nodes
		//  always which requires finding all entry nodes in entry node family marked
		//  as required.
		boolean isFixit = (stepContainingRequired == null) ? false : (stepContainingRequired.getStepType() == WorkflowStepTypeEnum.FIXIT_ENUM);
		// Any step outside a collaboration area is treated as commit; with no step at all, neither
		// commit nor fixit applies.
		boolean isCommit = (stepContainingRequired == null) ? false : (! entry.getContainer().isCollaborationArea());
		// If this is the commit step, then don't do required attribute group validation.
		// Same if it is fixit step.
		IWorkflowStep validationStep = ((isCommit) || (isFixit)) ? null : stepContainingRequired;
		Set requiredEntryNodesToValidate = entry.getEntryNodeManager().getRequiredEntryNodesForValidation(validationStep);

		if (logValidation && logger.isDebugEnabled()) {
			logger.debug("Number of changed entry nodes to validate = "
					+ changedEntryNodesToValidate.size());
		}
		
		// Null is removed before merging so the casts in the loop below never see a null element.
		changedEntryNodesToValidate.remove(null);
		requiredEntryNodesToValidate.addAll(changedEntryNodesToValidate);
		// requiredEntryNodesToValidate should hold parent grouping entry nodes and
		//  value entries that that change should result in processing of parent rather
		//  than the value entry.
		Set multiValueParents = new HashSet();
		// After this loop the set holds non-grouping nodes plus the parents of multi-occurrence
		// values, so occurrence is checked once per parent instead of once per value.
		for (Iterator it = requiredEntryNodesToValidate.iterator(); it.hasNext(); ) { 
			EntryNode entryNode = (EntryNode)it.next();
			INode node = entryNode.getNode();
			if (node.isGrouping()) {
				it.remove();	
			}
			// Not an else: a grouping node already removed must not be removed again, and grouping
			// nodes are never values here.
			if (entryNode.isValue() && (node.getMaxOccurrence() > 1)) {
				// multi-occurrence values are validated through their parent
				it.remove();
				multiValueParents.add(entryNode.getParent());
			}
		}
		
		requiredEntryNodesToValidate.addAll(multiValueParents);
			
		if (logValidation && logger.isDebugEnabled()) {
			logger.debug("Number of entry nodes to validate for min/max = "
					+ requiredEntryNodesToValidate.size());
		}
		if (processUnique) {
			// A null set makes the unique check cover the whole entry rather than only the nodes
			// changed in this session.
			Set s = isCommit || isFixit ? null : changedEntryNodesToValidate;
			UniqueDataValidator uniq = new UniqueDataValidator(m_ctx, entry, s, isFixit);
			// Evaluated before "&& valid" so the unique check always runs and records its errors
			// even when an earlier check already failed.
			valid = uniq.isValid(errors) && valid;
		}
		// First pass checks only min/max occurrence on required and changed nodes; the second pass
		// runs the per-node validators on changed nodes only.
		valid = _validate(requiredEntryNodesToValidate, errors, validationStep, minMaxOcc,
				locationHierarchyIdToRequiredAttrGroupIds,
				locationHierarchyIdToEditableAttrGroupIds)
				&& valid;
		// Both passes share the two location maps, so required/editable groups for a location
		// hierarchy are fetched from the step at most once per validate call.
		valid = _validate(changedEntryNodesToValidate, errors, validationStep, null,
				locationHierarchyIdToRequiredAttrGroupIds,
				locationHierarchyIdToEditableAttrGroupIds)
				&& valid;
		m_ctx.getPerfLog().endIteration(this_function);

		// Remember the entry nodes with validation errors, plus those skipped at this step,
		// so that they are validated again at later steps.
		Set errorEntryNodes = errors.getValidationErrorEntryNodes();	
		// set entry node cache to remember entry nodes with validation errors at previous steps
		errorEntryNodes.addAll(m_entryNodesToValidateAnotherTime);
		// Cleared after use so this state does not leak into the next validate call.
		m_entryNodesToValidateAnotherTime = new HashSet(); // clear
		entry.getEntryNodeManager().setEntryNodesWithPreviousValidationErrors(errorEntryNodes);

		return valid;
	}

	private boolean validatePrimaryKey (IEntry entry, EntryValidationErrors errors) {
		boolean valid = true;
		try {
			entry.getPrimaryKey();
		} catch (AustinException e) {
			errors.addValidationError(new ValidationError(m_ctx,
					NodeValidationErrEnum.MISSING_PRIMARY_KEY_ENUM,
					m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_PRIMARY_KEY_IS_MISSI).toString()));
			valid = false;
		}
		return valid;
	}

	/**
	 * Returns a two-element array: index 0 is the required group ids, index 1 the editable ones;
	 * both are null outside a step or in the default view, meaning no workflow filtering.
	 */
	private final ArrayList[] calculateRequiredAndEditableAttribGroupIds (EntryNode entryNode,
			IWorkflowStep step,
			FastIntObjectHashMap locationHierarchyIdToRequiredAttrGroupIds,
			FastIntObjectHashMap locationHierarchyIdToEditableAttrGroupIds) {
		ArrayList requiredAttributeGroupIds = null;
		ArrayList editableAttributeGroupIds = null;
		boolean isInStep = (step != null);
		boolean isDefaultView = isInStep && (step.getViewId() == Checks.CTG_VIEW_ID_DEFAULT_VALUE);
		int locationHierarchyId = entryNode.getLocationCategoryTreeId();
		// -1 marks a node with no location hierarchy; only localized nodes use the per-hierarchy
		// cache.
		if (locationHierarchyId != -1) {
			// localized entry node - if not within workflow, validate all required, otherwise required based on view
			if (isInStep && !isDefaultView) {
				requiredAttributeGroupIds = (ArrayList)locationHierarchyIdToRequiredAttrGroupIds.get(locationHierarchyId);
				editableAttributeGroupIds = (ArrayList)locationHierarchyIdToEditableAttrGroupIds.get(locationHierarchyId);
				// If either list is missing, both are fetched again and overwritten so the two
				// maps stay in step.
				if ((requiredAttributeGroupIds == null) || (editableAttributeGroupIds == null)) {
					CtgSubView subView = new CtgSubView(
							CatalogViewEnum.ITEM_LOCATION_ENUM, locationHierarchyId);
					requiredAttributeGroupIds = step.getRequiredAttributeGroupIds(subView);
					locationHierarchyIdToRequiredAttrGroupIds.put(locationHierarchyId, requiredAttributeGroupIds);
					editableAttributeGroupIds = step.getEditableAttributeGroupIds(subView);
					locationHierarchyIdToEditableAttrGroupIds.put(locationHierarchyId, editableAttributeGroupIds);
				}
			}
		} else {
			// non-localized entry node - if not within workflow, validate all required, otherwise required based on view
			if (isInStep && !isDefaultView) {
				requiredAttributeGroupIds = step.getRequiredAttributeGroupIds();
				editableAttributeGroupIds = step.getEditableAttributeGroupIds();
			}
		}
		return new ArrayList[]{requiredAttributeGroupIds, editableAttributeGroupIds};
	}

	/**
	 * Internal method validates specified entry nodes returning validation errors in passed in 
	 * EntryValidationErrors. If a MinMaxOccurrenceValidator is specified, only check for min/max occurrence. 
	 * Obtains required and editable attribute groups for passed in step (which can be null) for
	 * optimization of caching potentially localized required/editable data.
	 * Returns whether valid.
	 * Without a MinMaxOccurrenceValidator, the per-node validators (length, data type, possible
	 * values, pattern and validation rule) are run.
	 */
	private boolean _validate (Set entryNodesToValidate, EntryValidationErrors errors,
			IWorkflowStep step, MinMaxOccurrenceValidator minMaxValidator,
			FastIntObjectHashMap locationHierarchyIdToRequiredAttrGroupIds,
			FastIntObjectHashMap locationHierarchyIdToEditableAttrGroupIds)
			throws AustinException {
		boolean valid = true;
		for (Iterator it = entryNodesToValidate.iterator(); it.hasNext();) { // iterate through all entries, checking against validators
			EntryNode entryNode = (EntryNode)it.next();

		   	ArrayList[] requiredAndEditableAttributeGroupIds = calculateRequiredAndEditableAttribGroupIds(
		   			entryNode, step, locationHierarchyIdToRequiredAttrGroupIds,
		   			locationHierarchyIdToEditableAttrGroupIds);

			ArrayList requiredAttributeGroupIds = requiredAndEditableAttributeGroupIds[0];
			ArrayList editableAttributeGroupIds = requiredAndEditableAttributeGroupIds[1];
			// A non-null occurrence validator turns this into the min/max-only pass; the per-node
			// validators are not run at all.
			if (minMaxValidator != null) {
				if (logValidation && logger.isDebugEnabled()) {
					try {
						logger.debug("Validating MIN/MAX " + entryNode.getExactPath() + " with validator " + this); 
					} catch (Exception e) { // if this throws exception, we have a different issue
						logger.debug("Validating MIN/MAX with validator " + this); 
					}
				}
			
				boolean entryNodeIsValid = minMaxValidator.isValid(requiredAttributeGroupIds, editableAttributeGroupIds, errors, entryNode);
				valid = valid && entryNodeIsValid;
			} else { 
				if (logValidation && logger.isDebugEnabled()) {
					try {
						logger.debug("Validating " + entryNode.getExactPath() + " with validator " + this); 
					} catch (Exception e) { // if this throws exception, we have a different issue
						logger.debug("Validating unknown path with validator " + this); 
					}
				}
				EntryNode[] children = entryNode.getChildren();
				boolean entryNodeHasAnyChildren = (children != null);
				INode node = entryNode.getNode();
				boolean workflowValidation = false;
				// The root node, such as the primary key entry node, is never filtered by workflow
				// groups.
				if ((node!= null) && (! node.isRoot())) {		// entryNode can be pk
					boolean includedInRequired = false;
					boolean includedInEditable = false;
					if (requiredAttributeGroupIds != null) {
						includedInRequired = isIncludedInGroups(node, requiredAttributeGroupIds);
						workflowValidation = true;
					}
					if (editableAttributeGroupIds != null) {
						includedInEditable = isIncludedInGroups(node, editableAttributeGroupIds);
						workflowValidation = true;
					}
					// validation is being done within workflow
					if (workflowValidation) {
						// attribute is in neither required nor editable
						if ((! includedInRequired) && (! includedInEditable)) {
							// remember it requires validation again later at another step when it might be required or editable
							m_entryNodesToValidateAnotherTime.add(entryNode);
							continue; // next entrynode
						}
					}
				}
				// never validate grouping or localized or entrynodes with children
				if (entryNode.getNode() != null && !entryNode.getNode().isGrouping()
						&& !entryNode.getNode().isLocalized() && !entryNodeHasAnyChildren) {
					ArrayList validators = getValidators(entryNode);
					int noOfValidators = validators.size();
		
					for (int v = 0; v < noOfValidators; v++) { // find each validator
						IEntryValidator vldtr = (IEntryValidator)validators.get(v);
		
						// Every failing validator adds its own error, so one node can report
						// several errors.
						if (!vldtr.isValid(entryNode)) { // validate
							errors.addValidationError(vldtr.getValidationError()); // error info
							valid = false;
						}
					} // for each validator	
				}
			}
		}
		return valid;
	}

	/**
	 * Validators are cached per model node id, so all entry nodes of the same attribute share one
	 * list built from the process flags in force at first use; changing flags later through
	 * recalculateValidateOptions leaves earlier lists unchanged.
	 */
	public ArrayList getValidators (EntryNode entryNode) throws AustinException  {
		ArrayList validators = (ArrayList)m_hmNodeIdToValidators.get("" + entryNode.getModelNodeId());
		if (validators == null) {
			validators = new ArrayList();
			INode node = entryNode.getNode();
			// A node without a model gets an empty list, which is also cached.
			if (null != node) {
				if (processLength) {  // skip if complex type like date
					// Length limits only apply to attributes stored as VARCHAR2.
					if (DBTypeUtility.getDbTypeForBasicType(node.getBasicType()) == DbTypeEnum.VARCHAR2_ENUM) {
						int minLength = node.getMinLength();
						int maxLength = node.getMaxLength();					
						validators.add(new MinMaxLengthValidator(m_ctx, minLength, maxLength));
					}
				}
				if (processType) {  // check data type
					validators.add(new AttrTypeValidator(m_ctx));
				}
				if (processPossibleValues) {  // must be either possible values or lookup table
					BasicTypeEnum enAttrType = node.getBasicType();
					if (enAttrType == BasicTypeEnum.STRING_ENUMERATION_ENUM
							|| enAttrType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
							|| enAttrType == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
						validators.add(new PossibleValueValidator(m_ctx));
					}
				}
				if (processPattern && node.hasPattern()) {  // pattern validation optional
					String sPattern = node.getPattern();
					validators.add(new PatternValidator(m_ctx, sPattern));
				}
				if (processValidationRule && node.isValidated()) {  // script (validation rule) optional
					String sValidationRule = node.getValidationRule();
					Script script = ScriptCache.getInstance().getScriptFromNode(m_ctx,
							sValidationRule, null, node, Script.NodeScriptType.VALIDATION_RULE,
							true);
					validators.add(new ScriptValidator(m_ctx, script));
				}
			}
		}
		// Stored again even on a cache hit; this writes back the same list.
		m_hmNodeIdToValidators.put("" + entryNode.getModelNodeId(), validators);
		return validators;
	}
	
	/**
	 * Validate if the collaboration area is enabled for the entry, all attributes of the entry
	 * are either previously unlocked or have been locked in this session.
	 * 
	 * Checked out Items are allowed if the location is added and the attribute value is unset.
	 *
	 * @param entry
	 * @param errors
	 * @return whether valid
	 * @throws AustinException
	 */
	public boolean validateCollaborationAreaLocks(IEntry entry, EntryValidationErrors errors) throws AustinException {
		boolean valid = true;
		// This validation only applies to Item, the code is for Item only.
		if (entry instanceof IItem) {
			// Only an item that has an original and is checked out can break collaboration area
			// locks.
			if (!entry.hasOriginalEntry() || !entry.isCheckedOut()) {
				// newly created entry or originally unchecked entry
				return true;
			}
			// Set up the list of changed entry nodes to be validated for collaboration area locks
			Set changedAttributes;
			// reuse the set of changed entry nodes if it exists and applies
			// for this entry
			if ((m_changedEntryNodesForEntry != null) && (m_changedEntryNodesEntryId == entry.getId())) {
				changedAttributes = m_changedEntryNodesForEntry;
			} else {
				// no longer valid for next entry
				m_changedEntryNodesForEntry = null;
				m_changedEntryNodesEntryId = Checks.ITEM_ID_DEFAULT_VALUE;
				// get changed entry nodes if not set already
				changedAttributes = entry.getChangedEntryNodes();
			}
			if ((entry.getColAreaInfoNodes() == null) 
			|| (entry.getColAreaInfoNodes().getAllNames() == null)
			|| (entry.getColAreaInfoNodes().getAllNames().size() == 0)) {
				// no col area info nodes defined, nothing to validate
				return true;
			}
			IItem item = (IItem)entry;
			IItem originalItem = (IItem)entry.getOriginalEntry();
			// Loop through the changed entry nodes in this session and ensure all attributes 
			// are either previously unlocked or locked in this session.
			Iterator itr = changedAttributes.iterator();
			while (itr.hasNext()) {
				EntryNode entryNode = (EntryNode)itr.next();
				if (!entryNode.isMultiDir() && !entryNode.isInvalid()) {
					INode node = entryNode.getNode();
					// This validation only applies to checked out attributes.
					if (null == node || !entry.isAttributeCheckedOut(entryNode.getModelNodeId())) {
						continue;
					}
					// If we deleted or added a location, we can't do this validation.
					if (null != item && entryNode.isLocationEntryNode()) {
						int iCatId = entryNode.getLocationCategoryId();
						boolean bInItem = item.isAvailableInLocation(iCatId);
						boolean bInOriginalItem = originalItem.isAvailableInLocation(iCatId);
						boolean bAddedLoc = bInItem && ! bInOriginalItem;
						boolean bRemovedLoc = !bInItem && bInOriginalItem;
						// Skip removed locations, and added locations where the attribute has an unset own value.
						if (bRemovedLoc
						|| (bAddedLoc && (entryNode.getOwnValue(false) instanceof UnsetObject))) {
							continue;
						}
					}
					// Any other changed, checked-out attribute is an error, one per entry node.
					valid = false;
					errors.addValidationError(new ValidationError(m_ctx, NodeValidationErrEnum.ATTRIBUTE_CHECKEDOUT_ENUM, entryNode));
				}
			}
		}
		return valid;
	}

	/**
	 * The group ids are joined as CSV and used as the cache key, so the same list of ids in a
	 * different order gives a different key.
	 */
	private boolean isIncludedInGroups (INode node, ArrayList attrGroupIds) {
		boolean included = true;
		String sRequiredAttrGroupIds = DelimitedStringTools.buildCSV(attrGroupIds);
		Set specNodeIdSet = m_attrGroupCache.getSpecNodeIdSet(m_ctx,
				sRequiredAttrGroupIds);
		included = specNodeIdSet.contains(new SpecNodeId(node));
		return included;
	}

}

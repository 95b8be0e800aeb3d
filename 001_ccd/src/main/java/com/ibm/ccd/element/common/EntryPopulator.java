/*
 * Fills in an entry's attribute values in a fixed order: sequences, plain defaults, default-value
 * rules, the container pre-script, value rules, and then the container post-script. Each stage is
 * switched on by a flag set in the constructor or copied from the container. Entry-level methods
 * build one base script environment per call and pass it down, and populateEntryNodesFor walks the
 * entry-node tree and sends each leaf to one of the static per-node helpers. Those helpers return
 * ValidationError objects, which are collected rather than thrown. The primary key is handled
 * separately, its failures throw AustinException, and the tree walk skips it.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EntryPopulator {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Step codes passed to populatePrimaryKey and populateEntryNodesFor to pick one stage; ALL
     * runs both primary-key stages, the sequence first and then the value rule.
     */
    private static final int SEQ = 0;
    private static final int DEF = 1;
    private static final int DEFR = 2;
    private static final int VAL = 3;
    private static final int ALL = -1;
    private AustinContext m_ctx;
    /**
     * Stage flags; they are package-visible and mutable, so recalculateValidateOptions can
     * overwrite them between calls to follow a container's settings.
     */
    boolean runPre;
    boolean runPost;
    boolean runValueRules;
    boolean populateSeq;
    boolean populateDefaults;
    boolean runDefaultValueRules;

    private static final String CLASSNAME = EntryNode.class.getName();
    private static Logger logger = Logger.getLogger(CLASSNAME);

    /**
     * Decide whether the pre- and post-scripts also run when a location subtree, rather than the
     * master node, is populated; true is the fallback passed to checkBoolean.
     */
    private static final boolean RUN_PRE_SCRIPT_FOR_LOCATIONS = StringUtils.checkBoolean(Configuration
            .getValue("run_pre_script_for_locations"), true);
    private static final boolean RUN_POST_SCRIPT_FOR_LOCATIONS = StringUtils.checkBoolean(Configuration
            .getValue("run_post_script_for_locations"), true);

    /**
     * Parameter order matches the field order: pre-script, post-script, value rules, sequences,
     * defaults, default-value rules.
     */
    public EntryPopulator(AustinContext ctx, boolean pre, boolean post, boolean value, boolean seq, boolean def,
            boolean defrule) {
        m_ctx = ctx;
        runPre = pre;
        runPost = post;
        runValueRules = value;
        populateSeq = seq;
        populateDefaults = def;
        runDefaultValueRules = defrule;
    }

    /**
     * Replaces all six flags with the container's own settings, so a populator built with any
     * flags can be reused for a given container's entries.
     */
    public void recalculateValidateOptions(IContainer container) {
        runPre = container.bPreScript();
        runPost = container.bPostScript();
        runValueRules = container.bValueRules();
        populateSeq = container.bSequences();
        populateDefaults = container.bDefaultValues();
        runDefaultValueRules = container.bDefaultValueRules();
    }

    /**
     * Builds a base environment with no validation-error holder, workflow step or collaboration
     * area, then runs both primary-key stages.
     */
    public void populatePrimaryKey(IEntry entry) throws AustinException {
        populatePrimaryKey(buildBaseScriptEnv(entry, null, null, null), entry);
    }

    public void populatePrimaryKey(HashMap baseScriptEnv, IEntry entry) throws AustinException {
        populatePrimaryKey(baseScriptEnv, entry, ALL);
    }

    /**
     * The sequence stage fills the key only when it is empty and the key node's basic type is
     * SEQUENCE. The value-rule stage runs whenever the key node has a value rule, even right after
     * a sequence value was set, so the rule can overwrite that value. Unlike other nodes, any
     * error here throws instead of being collected.
     */
    private void populatePrimaryKey(HashMap baseScriptEnv, IEntry entry, int step) throws AustinException {
        INode pkey_node = entry.getContainer().getSpec().getPrimaryKeyNode();
        EntryNode primaryKeyEntryNode = entry.getEntryNode(pkey_node.getPath());
        if ((step == SEQ || step == ALL) && !primaryKeyEntryNode.hasValue()
                && (BasicTypeEnum.SEQUENCE_ENUM == pkey_node.getBasicType())) {
            ValidationError err = populateSequence(m_ctx, primaryKeyEntryNode);
            if (err != null) {
                throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE" + err.toString());
            }
        }
        if ((step == VAL || step == ALL) && pkey_node.hasValueRule()) {
            ValidationError err = runValueRule(m_ctx, baseScriptEnv, primaryKeyEntryNode);
            if (err != null) {
                throw new AustinException("COULD NOT POPULATE PKEY SEQUENCE WITH VALUE RULE" + err.toString());
            }
        }
    }

    public void populateEntry(IEntry entry, EntryValidationErrors errs) throws AustinException {
        populateEntry(entry, entry.getMasterNode(), null, -1, errs, false, null,
                null);
    }

    public void populateEntry(IEntry entry, EntryValidationErrors errs, IStepAtPath stepAtPath, ICollaborationArea ca)
            throws AustinException {
        populateEntry(entry, entry.getMasterNode(), null, -1, errs, false,
                stepAtPath, ca);
    }

    /**
     * en is the subtree to populate. When it is the master node the primary key is handled too,
     * and the scripts get null as the current location node; otherwise en is passed as the
     * location root. Sequences and defaults run before the pre-script, so the script sees them,
     * and value rules run after it, so they see whatever the pre-script set.
     */
    public void populateEntry(IEntry entry, EntryNode en, ICategoryTree locationTree, int location,
            EntryValidationErrors errs, boolean skipEntryValidation, IStepAtPath stepAtPath, ICollaborationArea ca)
            throws AustinException {
        EntryNode master = entry.getMasterNode();
        // A missing holder is replaced so per-node errors still have a home and the scripts get a
        // non-null errors object, though the caller then cannot read what was collected.
        if (errs == null) {
            errs = new EntryValidationErrors();
        }

        HashMap baseScriptEnv = buildBaseScriptEnv(entry, errs, locationTree, location, stepAtPath, ca);

        if (populateSeq) {
            if (en == master) {
                populatePrimaryKey(baseScriptEnv, entry, SEQ);
            }
            populateEntryNodesFor(baseScriptEnv, en, errs, SEQ);
        }
        if (populateDefaults) {
            populateEntryNodesFor(baseScriptEnv, en, errs, DEF);
        }
        if (runDefaultValueRules) {
            populateEntryNodesFor(baseScriptEnv, en, errs, DEFR);
        }

        // skipEntryValidation suppresses only the pre-script; the post-script still runs when
        // runPost is set.
        if (runPre && !skipEntryValidation) {
            if ((en == master) || RUN_PRE_SCRIPT_FOR_LOCATIONS) {
                runContainerScript(m_ctx, baseScriptEnv, ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM, entry,
                        ((en == master) ? null : en));
            }
        }
        if (runValueRules) {
            if (en == master) {
                populatePrimaryKey(baseScriptEnv, entry, VAL);
            }
            populateEntryNodesFor(baseScriptEnv, en, errs, VAL);
        }
        if (runPost) {
            if ((en == master) || RUN_POST_SCRIPT_FOR_LOCATIONS) {
                runContainerScript(m_ctx, baseScriptEnv, ContainerAttributeEnum.SCRIPT_NAME_ENUM, entry,
                        ((en == master) ? null : en));

            }
        }
    }

    /**
     * Populates one node or subtree without container scripts and without primary-key handling;
     * since the tree walk skips key nodes, a key node passed here is left unchanged. A null node
     * yields an empty error list.
     */
    public EntryValidationErrors populateEntryNode(EntryNode entryNode) throws AustinException {
        EntryValidationErrors errs = new EntryValidationErrors();
        if (entryNode == null) {
            return errs;
        }
        HashMap baseScriptEnv = buildBaseScriptEnv(entryNode.getEntry(), errs, null, null);

        if (populateSeq) {
            populateEntryNodesFor(baseScriptEnv, entryNode, errs, SEQ);
        }
        if (populateDefaults) {
            populateEntryNodesFor(baseScriptEnv, entryNode, errs, DEF);
        }
        if (runDefaultValueRules) {
            populateEntryNodesFor(baseScriptEnv, entryNode, errs, DEFR);
        }
        if (runValueRules) {
            populateEntryNodesFor(baseScriptEnv, entryNode, errs, VAL);
        }

        return errs;
    }

    /**
     * Value nodes get the stage chosen by step, and other nodes recurse into their children. A
     * multi-occurrence child (isMultiDir) is unwrapped one level so each occurrence is visited. An
     * unknown step leaves err null and does nothing. Each leaf's error is appended, so one failing
     * leaf does not stop the rest of the walk.
     */
    private void populateEntryNodesFor(HashMap baseScriptEnv, EntryNode entryNode, EntryValidationErrors errors,
            int step) throws AustinException {
        if (entryNode == null) {
            return;
        }
        // Primary-key nodes are handled only by populatePrimaryKey, so this stops a second
        // sequence draw or rule run on them.
        if ((entryNode.getNode() != null) && entryNode.getNode().isPrimaryKey()) {
            return;
        }

        if (entryNode.isValue()) {
            ValidationError err = null;
            switch (step) {
                case SEQ:
                    err = populateSequence(m_ctx, entryNode);
                    break;
                case DEF:
                    err = populateDefaultValue(m_ctx, entryNode);
                    break;
                case DEFR:
                    err = runDefaultValueRule(m_ctx, entryNode, baseScriptEnv);
                    break;
                case VAL:
                    err = runValueRule(m_ctx, baseScriptEnv, entryNode);
                    break;
            }
            if (err != null) {
                errors.addValidationError(err);
            }
        } else {
            EntryNode[] enChildren = entryNode.getChildren();
            for (int i = 0; i < enChildren.length; i++) {
                EntryNode enChild = enChildren[i];

                if (enChild.isMultiDir()) {
                    EntryNode[] enMultiChildren = enChild.getChildren();
                    if (enMultiChildren != null) {
                        for (int j = 0; j < enMultiChildren.length; j++) {
                            EntryNode enMultiChild = enMultiChildren[j];
                            populateEntryNodesFor(baseScriptEnv, enMultiChild, errors, step);
                        }
                    }
                } else {
                    populateEntryNodesFor(baseScriptEnv, enChild, errors, step);
                }
            }
        }
    }

    /**
     * Acts only when the current value is null or prints as empty. A TIMEZONE node first gets the
     * schema's default time zone. Then, if the node has a default value and is not a sequence,
     * that default overwrites it, so a timezone node with both ends up with the plain default. For
     * lookup-table nodes the default is treated as a key and converted to the row id before it is
     * stored. Returns null on success or when nothing applies.
     */
    public static ValidationError populateDefaultValue(AustinContext ctx, EntryNode entryNode) {
        INode node = entryNode.getNode();
        String sDefValue;

        if (node == null) {
            return null;
        }
        sDefValue = node.getDefaultValue();

        Object value = entryNode.getValue();
        if ((value == null) || "".equals(value.toString())) {

            if (node.getBasicType() == BasicTypeEnum.TIMEZONE_ENUM) {
                try {
                    String defaultTimeZone = node.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                    entryNode.setValue(defaultTimeZone);
                } catch (AustinException e) {
                    return new ValidationError(ctx, NodeValidationErrEnum.DEFAULT_VALUE_ENUM, entryNode);
                }
            }

            if ((sDefValue != null) && !node.isSequence()) {
                try {
                    if (node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
                        entryNode.setValue(LookupTable.getIdFromKeyIfLookupTable(ctx, entryNode.getNode(), sDefValue));
                    } else {
                        entryNode.setValue(sDefValue);
                    }
                } catch (AustinException e) {
                    return new ValidationError(ctx, NodeValidationErrEnum.DEFAULT_VALUE_ENUM, entryNode);
                }
            }
        }

        return null;
    }

    /**
     * Draws the next value only for sequence nodes whose value is empty, so filled nodes never
     * consume a sequence number. For a collaboration area the sequence is looked up on the area's
     * source container. Any failure, including runtime exceptions, becomes an INVALID_SEQUENCE
     * error rather than propagating.
     */
    public static ValidationError populateSequence(AustinContext ctx, EntryNode entryNode) throws AustinException {
        try {
            INode node = entryNode.getNode();
        	if (node == null) {
        		return null;
        	}

            if (!node.isSequence()) {
                return null;
            }

            Object value = entryNode.getValue();
            boolean novalue = (value == null) || "".equals(value.toString());
            if (!novalue) {
            	return null;
            }

            int seqVal;
            try {
            	IContainer container = entryNode.getEntry().getContainer();
            	if (container.isCollaborationArea()){
            		ICollaborationArea caContainer = ctx.getWorkflowMgr().getCollaborationAreaByContainer(container);
            		container = caContainer.getSrcContainer();
            	}
            	ISequence seq = Sequence.getSequence(ctx, node, container);
                seqVal = seq.getNextValue();
            } catch (AustinException e) {
                return new ValidationError(ctx, NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, entryNode);
            }
            try {
                entryNode.setValue(new Integer(seqVal));
            } catch (AustinException e) {
                return new ValidationError(ctx, NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, entryNode);
            }
        } catch (Exception e) {
            return new ValidationError(ctx, NodeValidationErrEnum.INVALID_SEQUENCE_ENUM, entryNode);
        }

        return null;
    }

    /**
     * Runs only when the node has a default-value rule, is not a sequence, and its value is null,
     * a NullOverrideObject or empty; an empty rule string is a no-op. The script reads the current
     * value from the rule-value slot, and whatever it leaves in the result slot becomes the new
     * value, so a script that sets no result stores null. Any exception becomes a
     * DEFAULT_VALUE_RULE error.
     */
    public static ValidationError runDefaultValueRule(AustinContext ctx, EntryNode entryNode, HashMap baseScriptEnv)
            throws AustinException {
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }
        if (!node.hasDefaultValueRule()) {
            return null;
        }

        Object value = entryNode.getValue();
        if (!node.isSequence()
                && ((value == null) || (value instanceof NullOverrideObject) || ("".equals(value.toString())))) {
            try {
                String rule = node.getDefaultValueRule();
                if ((rule == null) || "".equals(rule)) {
                    return null;
                }

                HashMap ruleScriptEnv = buildRuleScriptEnv(entryNode.getEntry(), baseScriptEnv, node.getPath(),
                        "DEFAULT VALUE RULE", entryNode);
                ruleScriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, value);
                Script sc = ScriptCache.getInstance().getScriptFromNode(ctx, rule, null, node,
                        Script.NodeScriptType.VALUE_RULE, true);
                sc.run(ctx, "DEFAULT VALUE RULE FOR [" + node.getPath() + "]", ruleScriptEnv);
                Object oDefValue = ruleScriptEnv.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
                entryNode.setValue(oDefValue);
            } catch (Exception e) {
                e.printStackTrace();
                return new ValidationError(ctx, NodeValidationErrEnum.DEFAULT_VALUE_RULE_ENUM, entryNode);
            }
        }

        return null;
    }

    /**
     * Unlike the default-value rule, this runs whatever the current value is. Dates are stored as
     * text in "dd-MM-yyyy HH:mm:ss" form with the US locale, other results via toString, and a
     * null result clears the value.
     */
    public static ValidationError runValueRule(AustinContext ctx, HashMap baseScriptEnv, EntryNode entryNode)
            throws AustinException {
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }

        if (!node.hasValueRule()) {
            return null;
        }

        try {
            String rule = node.getValueRule();
            Object value = entryNode.getValue();
            if ((rule == null) || "".equals(rule)) {
                return null;
            }
            HashMap ruleScriptEnv = buildRuleScriptEnv(entryNode.getEntry(), baseScriptEnv, node.getPath(),
                    "VALUE RULE", entryNode);
            ruleScriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, value);
            Script sc = ScriptCache.getInstance().getScriptFromNode(ctx, rule, null, node,
                    Script.NodeScriptType.VALUE_RULE, true);
            sc.run(ctx, "VALUE RULE [" + node.getPath() + "]", ruleScriptEnv);
            Object res = ruleScriptEnv.get(ScriptContextEnum.RULE_RESULT_ENUM.db);

            //result should return a valid value up to the defined precison .
            if (res != null && (node.getBasicType() == BasicTypeEnum.NUMBER_ENUM || node.getBasicType() == BasicTypeEnum.CURRENCY_ENUM || node.getBasicType()==BasicTypeEnum.NUMBER_ENUMERATION_ENUM)){
            	// A missing or non-numeric precision facet throws here; the catch below turns that
            	// into a VALUE_RULE error.
            	int precision = Integer.parseInt(node.getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db));
            	String computeResult = res.toString();
            	// Decimal digits are counted from the text form. For example, result "12.345" has
            	// the dot at index 2 and length 6, so 6-2-1 = 3 digits; with precision 2 it is
            	// rejected and the node keeps its old value. A result without a dot, such as "12",
            	// counts as 0 digits.
            	int indexOfDot = computeResult.indexOf(".");
            	int resPrecision = 0;
            	if (indexOfDot != -1){
            		resPrecision = computeResult.length() - indexOfDot - 1;
            	}
            	if (resPrecision > precision){
            		return new ValidationError(ctx, NodeValidationErrEnum.VALUE_RULE_ENUM, entryNode,
            								   ctx.getMessage(ResourceList.SPEC_INFO_VALUE_RULE_PRECISION_ERROR,new Object[]{node.getName(),node.getName()}).toString());
            	}
            			
            }
            entryNode.getExactPath();

            String valueStr = null;
            if (null != res && res instanceof Date) {
                valueStr = DateGlobalizationHelper.formatDate((Date) res,
                        "dd-MM-yyyy HH:mm:ss", Locale.US);
            } else if (null != res) {
                valueStr = res.toString();
            }

            entryNode.setValue((res != null) ? valueStr : null);
            ruleScriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, value);
        } catch (Exception e) {
            e.printStackTrace();
            return new ValidationError(ctx, NodeValidationErrEnum.VALUE_RULE_ENUM, entryNode);
        }

        return null;
    }

    /**
     * Computes a non-persisted attribute's value. It builds a fresh environment from the entry,
     * then copies the caller's context map in last, so its keys override the standard ones,
     * including the result and value slots. Only a non-null result is stored, as a string.
     * Failures are logged and returned as NON_PERSISTED_ATTRIBUTE_RULE errors, and persisted nodes
     * or nodes without a rule return null.
     */
    public static ValidationError runNonPersistedAttributeRule(AustinContext ctx, EntryNode entryNode, Map context) {
        INode node = entryNode.getNode();
        if (node == null) {
            return null;
        }
        if (node.isNonPersisted()) {
            try {
            	String rule = node.getNonPersistedAttributeRule();
                if ((rule == null) || "".equals(rule)) {
                    return null;
                }

                IEntry entry = entryNode.getEntry();
                HashMap baseScriptEnv = buildRuleScriptEnv(entry, buildBaseScriptEnv(entry, null, null, null), node
                        .getPath(), "NON PERSISTED ATTRIBUTE RULE", entryNode);
                if (context != null){
                    baseScriptEnv.putAll(context);
                }
                Script sc = ScriptCache.getInstance().getScriptFromNode(ctx, rule, null, node, Script.NodeScriptType.NON_PERSISTED_ATTRIBUTE_RULE, true);
                sc.run(ctx, "NON PERSISTED ATTRIBUTE RULE [" + node.getPath() + "]", baseScriptEnv);
                Object res = baseScriptEnv.get(ScriptContextEnum.RULE_RESULT_ENUM.db);
                if (null != res) {
                    entryNode.setValue(res.toString());
                }
            } catch (Exception e) {
                logger.error("error executing non persistance rule for attribute [" + node.getName() + "]", e);
                return new ValidationError(ctx, NodeValidationErrEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM, entryNode);
            }
        }
        return null;
    }

    /**
     * Runs the container's pre- or post-script chosen by type and does nothing if the container
     * has none. The error writer is named after the script attribute value, and the location root
     * (null for the master node) is exposed as the current location entry node. Script exceptions
     * propagate to populateEntry's caller.
     */
    void runContainerScript(AustinContext ctx, HashMap baseScriptEnv, ContainerAttributeEnum type, IEntry entry,
            EntryNode locationRootEntryNode) throws AustinException {
        Script script = entry.getContainer().getScript(type);
        String scriptName = entry.getContainer().getAttributeValue(type.db);
        if (script != null) {
            HashMap ruleScriptEnv = buildRuleScriptEnv(entry, baseScriptEnv, scriptName, type.db, null);
            ruleScriptEnv.put(ScriptContextEnum.CURRENT_LOCATION_ENTRY_NODE_ENUM.db, locationRootEntryNode);
            script.run(ctx, "" + type.toString(ctx) + " [" + scriptName + "]", ruleScriptEnv);
        }
    }

    public static HashMap buildBaseScriptEnv(IEntry entry, EntryValidationErrors errs, IStepAtPath stepAtPath,
            ICollaborationArea ca) {
        return buildBaseScriptEnv(entry, errs, null, -1, stepAtPath, ca);
    }

    /**
     * The out and warning writers both go to Const.SYSTEM_ERR_PW. AbstractEntry adds the workflow
     * and location keys. The entry is then also stored under the key for its script-context type,
     * after that call, so it wins on any clash.
     */
    public static HashMap buildBaseScriptEnv(IEntry entry, EntryValidationErrors errs, ICategoryTree locationTree,
            int location, IStepAtPath stepAtPath, ICollaborationArea ca) {
        HashMap context = new HashMap();
        context.put(ScriptContextEnum.OUT_ENUM.db, Const.SYSTEM_ERR_PW);
        context.put(ScriptContextEnum.WRN_ENUM.db, Const.SYSTEM_ERR_PW);
        context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
        context.put(ScriptContextEnum.VALIDATION_ERRORS_ENUM.db, errs);
        AbstractEntry.initScriptContextForWorkflowAndLocation(context, stepAtPath, ca, locationTree, location);
        context.put(entry.getScriptContextType().db, entry);
        return context;
    }

    /**
     * Copies the base map so per-rule keys never leak between rules that share one base
     * environment. The error writer appends to the entry's script-results buffer under the given
     * name and title. The result and value slots are reset to null so a stale result can't be read
     * as this rule's output.
     */
    public static HashMap buildRuleScriptEnv(IEntry entry, HashMap baseScriptEnv, String errWriterName,
            String errWriterTitle, EntryNode entryNode) {
        HashMap ruleScriptEnv = new HashMap();
        ruleScriptEnv.putAll(baseScriptEnv);
        StringBuffer sb = entry.getScriptResults();
        ruleScriptEnv.put(ScriptContextEnum.ERR_ENUM.db, ScriptUtils.getPrintWriter(sb, errWriterName, errWriterTitle));
        ruleScriptEnv.put(entry.getScriptContextType().db, entry);
        ruleScriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
        ruleScriptEnv.put(ScriptContextEnum.CURRENT_ENTRY_NODE_ENUM.db, entryNode);
        ruleScriptEnv.put(ScriptContextEnum.RULE_RESULT_ENUM.db, null);
        ruleScriptEnv.put(ScriptContextEnum.RULE_VALUE_ENUM.db, null);
        return ruleScriptEnv;
    }
}

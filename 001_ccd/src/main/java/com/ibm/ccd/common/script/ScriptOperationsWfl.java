/*
 * Static operations let scripts create, find, edit, save and delete workflows and their steps.
 * Lookups, creation and deletion go through the workflow manager taken from the AustinContext,
 * while edits act on the IWorkflow passed in. Access control groups are exchanged with scripts by
 * name and stored on the workflow as an object group id. Collections are returned as HashMaps
 * built by ScriptUtils. Category trees chosen for recategorization are stored as a flattened
 * attribute parameter under a per-workflow path.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.PersistUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScriptOperationsWfl {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static Object newWorkflow(HashMap hmContext, String wflName, String type, AustinContext ctx) {
        // The type is upper-cased before the enum lookup, so "abc" and "ABC" resolve the same. A
        // null type throws NullPointerException.
        IWorkflow wfl = ctx.getWorkflowMgr().newWorkflow(wflName,
                ContainerTypeEnum.getEnumFromDbName(type.toUpperCase()));
        return wfl;
    }

    public static Object deleteWfl(HashMap hmContext, IWorkflow wfl, AustinContext ctx) {
        // Deletion goes through the manager by the workflow's id, not through the IWorkflow object
        // itself.
        ctx.getWorkflowMgr().delWorkflowById(wfl.getId());
        return null;
    }

    public static Object setWflName(HashMap hmContext, IWorkflow wfl, String wflName) {
        wfl.setName(wflName);
        return null;
    }

    public static Object getWflName(HashMap hmContext, IWorkflow wfl) {
        return wfl.getName();
    }

    public static Object getWflDesc(HashMap hmContext, IWorkflow wfl) {
        return wfl.getDesc();
    }

    public static Object setWflDesc(HashMap hmContext, IWorkflow wfl, String wflDesc) {
        wfl.setDesc(wflDesc);
        return null;
    }

    public static Object createWflStep(HashMap hmContext, IWorkflow wfl, String stepType,
            String stepName, AustinContext ctx) {
        // The step type string is passed as given, without the upper-casing that newWorkflow
        // applies to its type.
        WorkflowStepTypeEnum stepTypeEnum = WorkflowStepTypeEnum.getEnumFromDbName(stepType);
        IWorkflowStep wflStep = wfl.addStep(stepTypeEnum, stepName);
        return wflStep;
    }

    public static Object createNestedWflStep(HashMap hmContext, IWorkflow wfl, IWorkflow nestedWfl,
            AustinContext ctx) {
        // A missing nested workflow adds no step and returns null, so the caller must check for
        // null.
        if (null == nestedWfl) {
            return null;
        }
        // Only the nested workflow's id, name and description are supplied; the eight remaining
        // arguments are null.
        IWorkflowStep wflStep = wfl.addNestedWorkflowStep(nestedWfl.getId(), nestedWfl.getName(),
                nestedWfl.getDesc(), null, null, null, null, null, null, null, null);
        return wflStep;
    }

    public static Object getWflInitialStep(HashMap hmContext, IWorkflow wfl) {

        return wfl.getInitialStep();
    }

    public static Object getWflSuccessStep(HashMap hmContext, IWorkflow wfl) {
        return wfl.getSuccessStep();
    }

    public static Object getWflFailureStep(HashMap hmContext, IWorkflow wfl) {
        return wfl.getFailureStep();
    }

    public static Object getWflStepByName(HashMap hmContext, IWorkflow wfl, String stepName) {
        return wfl.getStep(stepName);
    }

    public static Object getWflByName(HashMap hmContext, String wflName, AustinContext ctx) {
        return ctx.getWorkflowMgr().getWorkflowByName(wflName);
    }

    public static Object getWflStepPaths(HashMap hmContext, IWorkflow wfl, AustinContext ctx) {
        // The step-path array is converted into a HashMap by ScriptUtils so the script can use it.
        return ScriptUtils.buildHashMapFromArray(wfl.getStepPaths());
    }

    public static Object getWflContainerType(HashMap hmContext, IWorkflow wfl) {
        return wfl.getContainerType();
    }

    public static Object getWflSteps(HashMap hmContext, IWorkflow wfl) {
        Collection steps = wfl.getSteps();
        return ScriptUtils.buildHashMapFromCollection(steps);
    }

    public static Object saveWfl(HashMap hmContext, IWorkflow wfl) {
        // The boolean result of toDB is boxed so it can be returned as Object.
        return new Boolean(wfl.toDB(2));
    }

    /**
     * 
     * @param hmContext
     * @param wfl
     * @param ctx
     * @return String
     */
    public static Object getWflAccessControlGroup(HashMap hmContext, IWorkflow wfl,
            AustinContext ctx) {
        // get the Object Group Id or Access Control Group
        int iObjectGrouId = wfl.getObjectGroupId();
        // Any exception during the lookup is swallowed and "" is returned. Callers cannot tell a
        // failed lookup apart from a group that is missing.
        try {
            // The stored object group id is resolved to its group record so the script gets the
            // group's name instead of a number.
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, iObjectGrouId);
            if (null == obg) {
                return "";
            } else {
                return obg.getName();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 
     * @param hmContext
     * @param wfl
     * @param sAcg
     * @param ctx
     * @return null
     */
    public static Object setWflAccessControlGroup(HashMap hmContext, IWorkflow wfl, String sAcg,
            AustinContext ctx) {
        // set the Access Control Group or Object Group Id
        try {
            // The group is looked up by name within the current company only. If the name is not
            // found, the default object group id from the security context is used instead. If the
            // lookup throws, the exception is swallowed and the workflow's group id is left as it
            // was.
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sAcg, ctx
                    .getCompanyId());
            // if not found, set it to the default
            wfl.setObjectGroupId(obg == null ? ctx.getSecurityContext()
                    .getDefaultObjectGroupId() : obg.getId());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Get all the workflow names belonging to the current company
     * 
     * @param hmContext
     * @param ctx
     * @return a map of all the workflow names
     */
    public static Object getAllWflNames(HashMap hmContext, AustinContext ctx) {
        // Only workflow definitions for the context's company are read.
        GenWflWfdWorkflowDef[] aGenWfd = GenWflWfdWorkflowDefTable.getByCompany(ctx, ctx
                .getCompanyId());
        // A null result is treated as an empty array, so the script gets an empty map rather than
        // an exception.
        if (null == aGenWfd) {
            aGenWfd = new GenWflWfdWorkflowDef[0];
        }
        // Names keep the order of the definition array.
        String[] aWflNames = new String[aGenWfd.length];
        for (int i = 0; i < aGenWfd.length; i++) {
            aWflNames[i] = aGenWfd[i].getName();
        }
        return ScriptUtils.buildHashMapFromArray(aWflNames);
    }

    /**
     * Only the map's values are read, as category tree names; its keys are ignored.
     */
    public static Object setCategoryTreesForRecategorization(HashMap hmContext, IWorkflow wfl,
            HashMap ctrNames, AustinContext ctx) {
        ArrayList alCtrIds = new ArrayList();
        Iterator i = ctrNames.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String ctrName = (String) entry.getValue();
            int ctrId = ctx.getCatalogMgr().getCategoryTreeIdByName(ctrName);
            // Ids equal to Checks.CATEGORY_TREE_ID_DEFAULT_VALUE are skipped, and each other id is
            // stored as a string. For example, names resolving to 12 and 40 give the list "12",
            // "40".
            if (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE != ctrId) {
                alCtrIds.add(ctrId + "");
            }
        }
        IAttributes attributes = new Attributes();
        attributes.setValues("CATEGORY_TREE_IDS", alCtrIds);
        // The path is the workflow scripts directory string followed directly by the workflow id;
        // no separator is added here.
        String docStoreScriptPath = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + wfl.getId();
        // The attributes are flattened and saved as the ATTRIBUTES parameter at that per-workflow
        // path.
        PersistUtils.saveParameter(ctx, docStoreScriptPath, "ATTRIBUTES", attributes
                .flatten());
        return null;
    }
    
    /**
     * This is the Log Manager.
     */
    private static Logger logger = Logger.getLogger(ScriptOperationsWfl.class.getName());

}

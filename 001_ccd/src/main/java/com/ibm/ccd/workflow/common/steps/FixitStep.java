/*
 * Builds a step whose routing is fixed when it is constructed: DROP exits go to the workflow's
 * default failure step and CHECKIN exits go to its default success step. It answers
 * node-membership questions from the union of all the workflow's nodes, loaded into two fields on
 * the first call. The recategorize flag is taken from the workflow, and no required attribute
 * groups are declared.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class FixitStep extends AbstractStep {

    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. "
            + "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Systems.";

    private static final String cvsHeader =
    	"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/workflow/common/steps/FixitStep.java#1 $";

    private static final String cvsTagName = "$Name$";
    /**
     * Cache filled lazily by isNodeIncluded, where null means not loaded yet. Once filled it is
     * never reloaded, so nodes the workflow gains or loses later are not reflected.
     */
    ArrayList m_alNodes = null;
    Hashtable m_hmNodes = null;
    /**
     * @param ctx The Austin context.
     * @param wfl The workflow.
     * @param name The name of the step.
     * @throws AustinException If an error occurs.
     */
    public FixitStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException {

        super(ctx, wfl, name);
        Set stepNames = null;
        stepNames = new HashSet(1);
        stepNames.add(Workflow.DEFAULT_FAILURE_STEP_NAME);
        // Exit routes are keyed by the enum's db value, and each maps to a one-element set of step
        // names.
        setNextStepsForExitValue(WorkflowStepExitValueEnum.DROP_ENUM.db, stepNames, false);

        stepNames = new HashSet(1);
        stepNames.add(Workflow.DEFAULT_SUCCESS_STEP_NAME);
        setNextStepsForExitValue(WorkflowStepExitValueEnum.CHECKIN_ENUM.db, stepNames, false);
    } // end constructor.

    public boolean isNodeIncluded(int iNodeId){
        
        // The first call loads the node union and maps each id to itself, so later lookups are set
        // tests. Example: nodes 4 and 9 give true for 9 and false for 5.
        if(m_alNodes==null){
            INode node = null;

            m_alNodes = getWorkflow().getUnionOfAllNodes();
            m_hmNodes = new Hashtable();
            for(int i=0;i<m_alNodes.size();i++){
                node = (INode) m_alNodes.get(i);
                Integer node_id = new Integer(node.getId());
                m_hmNodes.put(node_id,node_id);
            }
        }
            
       // A workflow with no nodes reports every node as not included.
       if(m_hmNodes.isEmpty()){
            return false;
       }
       
       if(m_hmNodes.get(new Integer(iNodeId))!=null){
           return true;
       }
       
       return false;
               
    }
    
    public boolean getRecategorizeFlag() {
        
        return getWorkflow().canAnyStepRecategorize();
    }

    /**
     * Returns null rather than an empty list.
     */
    public ArrayList getRequiredAttributeGroupIds(){
        return null;
    }
    
}

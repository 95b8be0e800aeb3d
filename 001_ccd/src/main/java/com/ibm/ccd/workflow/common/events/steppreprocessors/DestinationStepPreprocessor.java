package com.ibm.ccd.workflow.common.events.steppreprocessors;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.common.steps.FailureStep;
import com.ibm.ccd.workflow.common.steps.FixitStep;
import com.ibm.ccd.workflow.common.steps.MakeUniqueStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.common.steps.SuccessStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Preprocesses a workflow step instance in relation to the next steps it points to
 */
public class DestinationStepPreprocessor {
	/** logger instance for this class */
	protected static Logger logger = Logger.getLogger(DestinationStepPreprocessor.class.getName());

	/** context associated with current security user */
	private AustinContext m_ctx;
	
	/** collaboration area which contains source step */
	private ICollaborationArea m_collabArea;
	
	/** source step instance-within-workflow of this class */
	private IStepAtPath m_sourceStepAtPath;
	
	/** source step used for this preprocessor */
	private IWorkflowStep m_sourceStep;
	
	/** step at path info containing the prior step to the end step instance within the workflow step  */
	private IStepAtPath m_priorStepAtPath;

	/** denotes whether or not this class was used */
	private boolean m_used = false;
	
	/** flag to determine if next steps for this class have re-occurred  */
	private boolean m_loopBack = false;
	
	/** flag to determine if next steps for this class need to be deleted from all other steps */
	private boolean m_needToDeleteFromAllOtherSteps = false;

	/** list of next step instances within their respective workflows for this exit value  */
	private IStepAtPath[] m_nextStepAtPaths = null;

	/** exit value of the current step  */
	private String m_exitValue;

	/**  Step that serves as a deadline step. If null, then TIMEOUT will be handled as an exit value.  */
	private IStepAtPath m_deadlineStepAtPath = null;

	/** if deadlineStepAtPath is specified, then rather than going to the workflow main steps, this denotes where to end
	 * and start from again.
	 */
	private IStepAtPath m_effectiveExitStepAtPath = null;

	/** workflow containing next steps */
	private IWorkflow m_workflowForNextSteps = null;

	/**
	 * Constructor for DestinationStepPreprocessor
	 * 
	 * @param ctx related context used for this step preprocessor
	 * @param collabArea collaboration area used for this step preprocessor
	 * @param stepAtPath related step at path used for this step preprocessor
	 * @param priorStepAtPath step at path of the prior step used for this step preprocessor
	 * @param deadlineStepAtPath Step that serves as a deadline step.
	 * @param exitValue exit value of the current step
	 */
	public DestinationStepPreprocessor(
		AustinContext ctx, 
		ICollaborationArea collabArea,
		IStepAtPath stepAtPath, 
		IStepAtPath priorStepAtPath,
		IStepAtPath deadlineStepAtPath, 
		String exitValue
	) {
		// Every later method dereferences the source step, so a null step at path is rejected at
		// once instead of failing later.
		if (stepAtPath == null) {
			throw new AustinException("Unexpected null step or stepAtPath in constructor");
		}

		m_ctx = ctx;
		m_collabArea = collabArea;
		m_sourceStepAtPath = stepAtPath;
		m_sourceStep = stepAtPath.getStep();
		m_priorStepAtPath = priorStepAtPath;
		m_exitValue = exitValue;
		m_deadlineStepAtPath = deadlineStepAtPath;
		m_workflowForNextSteps = m_sourceStep.getWorkflow();
		// default; may be overwritten when
		// getDefinedNextStepAtPathsForExitValue() executes.
		m_effectiveExitStepAtPath = stepAtPath;
	}

	/**
	 * Returns the defined next steps for this step. This is added in instead of
	 * step.getNextStepsForExitValue(exitValue), because the fixit step is a 
	 * corner case that actually lives outside the workflow boundary. In the end,
	 * this set is essentially used for its content and not for its existence.
	 * 
	 * @return the list of next steps for this step
	 */
	private Set getDefinedNextStepAtPathsForExitValue() {
		IStepAtPath stepAtPathToAdd = null;

		// 1. if we are in end step of main workflow or subworkflow
		// and if exitValue is FIXIT, then next step is FIXIT step of WF.
		if (m_sourceStepAtPath.pathDepth() > 1) {
			// Only steps inside a nested path (depth over 1) send FIXIT straight to the
			// collaboration area's own fixit step.
			if (m_exitValue.equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)) {
				// add fixit step to list of next-steps, for later addition to ok-to-delete-from-this-step list
				stepAtPathToAdd= 
					StepAtPath.getWorkflowFixitStep (m_ctx, m_collabArea.getWorkflow());
			}

			// success and failure steps of a nested workflow continue at the parent step
			if (m_sourceStep instanceof SuccessStep) {
				// The exit value is rewritten, so getExitValue() afterwards returns SUCCESS or
				// FAILURE, not the value passed in.
				m_exitValue = WorkflowStepExitValueEnum.SUCCESS_ENUM.db;
				stepAtPathToAdd = m_sourceStepAtPath.getParent();
			}
			if (m_sourceStep instanceof FailureStep) {
				m_exitValue = WorkflowStepExitValueEnum.FAILURE_ENUM.db;
				stepAtPathToAdd = m_sourceStepAtPath.getParent();
			}
		}
		
		// Same path depth as the prior step means the entry came back to this nested step rather
		// than coming out of its child workflow, so it restarts at the nested initial step.
		if (m_sourceStep instanceof NestedWorkflowStep && m_priorStepAtPath != null && m_priorStepAtPath.pathDepth() == m_sourceStepAtPath.pathDepth()) {
			// 2. nested workflow step, prior step is essentially a loopback.
			// add initial step of nested workflow to list of next-steps, for later addition
			// to ok-to-delete-from-this-step list
			stepAtPathToAdd = m_sourceStepAtPath.getNestedWorkflowInitialStep();
		}
		
		if (m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
			if (m_deadlineStepAtPath == null) {
				// 3. TIMEOUT cases when there's no deadline step
				// Add fixit step to list of next-steps, for later addition to ok-to-delete-from-this-step list
				stepAtPathToAdd = 
					StepAtPath.getWorkflowFixitStep (m_ctx, m_collabArea.getWorkflow());
			}
		}
		
		// Any single target chosen above wins; the general next-step lookup below is skipped
		// entirely.
		if (stepAtPathToAdd != null) {
			return addSingleNextStep(stepAtPathToAdd);
		}
		
		if (m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
			if (m_deadlineStepAtPath != null) {
				// A deadline step only takes over when it sits higher in the path than the source;
				// otherwise the source step's own TIMEOUT next steps are used.
				if (m_sourceStepAtPath.pathDepth() > m_deadlineStepAtPath.pathDepth()) {
					// 4. deadline case -- prepare to handle next steps special
					m_workflowForNextSteps = m_deadlineStepAtPath.getWorkflow();
					m_effectiveExitStepAtPath = m_deadlineStepAtPath;
				}
			}
		} else {
			// 5. "else" for normal exit value - general next steps for the exit value that go to this step
			m_workflowForNextSteps = m_sourceStep.getWorkflow();
			m_effectiveExitStepAtPath = m_sourceStepAtPath;
		}

		Set hs = new HashSet();

		Set destStepNames = 
			m_effectiveExitStepAtPath.getStep().getNextStepsForExitValue(m_exitValue);

		// An empty list with any value other than TIMEOUT is only logged; the code below then
		// leaves m_nextStepAtPaths as an empty array.
		if (destStepNames.size() == 0) {
			// 6. Here, we come up empty. This is a deadline step exit, not more steps available
			// in the deadline path, so go back to fixit.
			if (m_exitValue.equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
				stepAtPathToAdd = 
					StepAtPath.getWorkflowFixitStep (m_ctx, m_collabArea.getWorkflow());
				return addSingleNextStep(stepAtPathToAdd);
			}
			
			// 7. This is an occurrence of a seemingly impossible case, but I put a logger message
			// in place in case this ever happens in the real world.
			logger.error("No next steps found for effective exit step "
				+ m_effectiveExitStepAtPath.getStep().getDisplayName() + ", exitValue=" + m_exitValue);
		}

		Iterator it = destStepNames.iterator();
		if (!it.hasNext()) {
			m_nextStepAtPaths = new IStepAtPath[0];
			logger.error("getNextStepAtPaths called for source step " + m_sourceStep.getDisplayName()
					+ ", exitValue=" + m_exitValue + ", no next steps found.");
		} else {
			int i = 0;
			m_nextStepAtPaths = new IStepAtPath[destStepNames.size()];
			while (it.hasNext()) {
				String nextStepName = (String) it.next();
				IWorkflowStep nextStep = m_workflowForNextSteps.getStep(nextStepName);

				if (null == nextStep) {
					throw new AustinException(
						"A destination step type with name=" + nextStepName
							+ " was not found in EndStepEvent of " + m_sourceStep.getDisplayName());
				}

				// now find the matching sibling step. Note that siblings will exist for fixit
				// subworkflows too.
				IStepAtPath nextStepAtPath = m_effectiveExitStepAtPath.getSibling(nextStep);

				if (null == nextStepAtPath) {
					throw new AustinException(
						"a destination step instance with name=" + nextStepName
							+ " was not found in EndStepEvent of " + m_sourceStep.getDisplayName());
				}
				
				if (nextStep instanceof FixitStep) {
					// 8. if this is a FIXIT step instance and the exit step is on a different workflow,
					// then we must get the sibling from this CA's full workflow. 
					if (m_workflowForNextSteps != m_collabArea.getWorkflow()) {
						// A fixit step found in a nested or deadline workflow is swapped for the
						// fixit step of the collaboration area's full workflow.
						nextStepAtPath = 
							StepAtPath.getWorkflowFixitStep (m_ctx, m_collabArea.getWorkflow());
					}
				}

				hs.add(nextStepAtPath);
				m_nextStepAtPaths[i] = nextStepAtPath;
				i++;
			}
		}

		return hs;
	}

	/**
	 * adds the single step for the exit value of this class
	 * 
	 * @param stepAtPathToAdd IStepAtPath the step instance at path within a workflow to be added
	 * @return Set set containing the destination next step instance at path for for this source step
	 */
	private Set addSingleNextStep(IStepAtPath stepAtPathToAdd) {
		Set hs = new HashSet();
		hs.add(stepAtPathToAdd);
		m_workflowForNextSteps = stepAtPathToAdd.getWorkflow();
		m_effectiveExitStepAtPath = stepAtPathToAdd; // helps with effective step copy removals for FIXIT special cases. 
		return hs;
	}

	/**
	 * Processes a list of step-at-paths associated with next steps. In the end, can
	 * be used for subsequent "callers" of enteringStep().
	 */
	public void processAccordingToNextSteps() {
		// This runs once; later calls keep the first result, and the getters throw until it has
		// run.
		if (!m_used) {

			Set definedNextStepAtPaths = getDefinedNextStepAtPathsForExitValue();
			IStepAtPath stepAtPathToKeep = null;

			if (definedNextStepAtPaths == null) {
				throw new AustinException("no next steps found for exit value in EndStepEvent");
			}

			// iterate through each next instance-step and see if one of them
			// is a MakeUnique, FixIt, Success, or Failure. If so, we do not
			// ever want to delete this entry from its "next step", even if
			// that's the only step.

			Iterator it = definedNextStepAtPaths.iterator();
			
			// The loop stops at the first terminal step, so with several such steps the one kept
			// depends on HashSet iteration order.
			while (!m_needToDeleteFromAllOtherSteps && it.hasNext()) {
				IStepAtPath nextStepAtPath = (IStepAtPath) it.next();
				
				if (null == nextStepAtPath || null == nextStepAtPath.getStep()) {
					throw new AustinException("Null destination stepAtPath or step found in EndStepEvent of "
							+ m_sourceStep.getDisplayName() + ", the stepAtPath="
							+ nextStepAtPath);
				}

				IWorkflowStep nextStep = nextStepAtPath.getStep();
				// Once a loopback has been seen, later terminal steps no longer force deleting
				// from other steps.
				if (!m_loopBack && nextStepAtPath.getId() == m_sourceStepAtPath.getId()) {
					m_loopBack = true;
				}				
				
				// NOTE: There may be a problem here when we have a mixed next-steps list where some of the
				// next steps may be the same as current step (i.e.: local loopbacks or timeout-loopbacks)
				// and some extended next steps may be fixIt/success/etc... In that case, the hybrid next-steps
				// list would be transformed to only contain a fixIt/success/etc use case, and if there were in addition,
				// a true local loopbacks or timeout-loopback, these parts would get lost. We can only handle
				// or push one branch here.
				if (!m_loopBack
						&& (nextStep instanceof FixitStep
						|| nextStep instanceof SuccessStep
						|| nextStep instanceof FailureStep
						|| nextStep instanceof MakeUniqueStep)) {
					if (definedNextStepAtPaths.size() > 1) {
						logger.error("FixIt/Success/Failure/MakeUnique encountered with > 1 next step in EndStepEvent. "
						+ "Additional next steps will be deleted.");
					}
					m_needToDeleteFromAllOtherSteps = true;
					stepAtPathToKeep = nextStepAtPath;
					break;
				}

			}

			// if a FixIt/Success/Failure/MakeUnique step was found,
			// only this step is to be updated -- delete all other
			// entry-step instances
			if (m_needToDeleteFromAllOtherSteps) {
				// Only the terminal step is kept, so any other next steps, loopbacks among them,
				// are dropped.
				m_nextStepAtPaths = new IStepAtPath[] { stepAtPathToKeep };
			} else {
				m_nextStepAtPaths = (IStepAtPath[]) definedNextStepAtPaths.toArray(new IStepAtPath[0]);
			}
			m_used = true;
		}
	}
	

	/**
	 * exposes loopback information to caller.
	 * 
	 * @return boolean True if a loopback is encountered in the next steps of this class, otherwise false
	 */
	public boolean wasLoopBackEncountered () {
		if (!m_used) {
			throw new AustinException ("Incorrect use of wasLoopBackEncountered(). process() not yet run.");
		}
		return m_loopBack;
	}

	/**
	 * exposes deletion information to caller
	 * @return boolean True if entry can be deleted from all other steps
	 */
	public boolean needToDeleteFromAllOtherSteps() {
		if (!m_used) {
			throw new AustinException("Incorrect use of needToDeleteFromAllOtherSteps(). process() not yet run.");
		}
		return m_needToDeleteFromAllOtherSteps;
	}

	/**
	 * gets the list of next step instances within their respective workflows for this exit value
	 * @return IStepAtPath[] -- array containing the fully revised next steps for this class
	 */
	public IStepAtPath[] getRevisedNextStepAtPaths() {
		if (!m_used) {
			throw new AustinException(
				"Incorrect use of getNextStepAtPaths(). process() not yet run.");
		}
		return m_nextStepAtPaths;
	}

	/**
	 * returns the exit value of the current step
	 * 
	 * @return exit value
	 */
	public String getExitValue() {
		return m_exitValue;
	}
}

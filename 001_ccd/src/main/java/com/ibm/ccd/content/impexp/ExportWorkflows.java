/*
 * Writes a script that can rebuild every workflow of one company. main resolves the company, opens
 * the output file, and loads each workflow definition row of that company as a full workflow. It
 * hands each workflow to exportWorkflow, which appends script statements through the shared static
 * writer. The writer is set only in main, so exportWorkflow works only after main has opened it.
 * For each workflow the script creates the workflow and its ordinary steps, binds the built-in
 * steps, maps exit values to next steps and then saves the workflow.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDef;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ExportWorkflows
{
  public static final String copyright = "Licensed Material - Property of Example , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
   * Output path from --output_file_path; its parent directory is created before the writer opens
   * the file.
   */
  private static String m_scriptFullPath;
  /**
   * Shared by main and exportWorkflow; opened in main and flushed and closed in main's finally
   * block once every workflow has been written.
   */
  private static AustinWriter m_scriptFileWriter;

  public static void printUsage()
  {
    System.out.println( "Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportWorkflows \n" +
                        "--company_code=yyy\n" +
                        "--output_file_path=zzz\n" +
                        "--help" );
  }

  public static void main( String[] args ) throws AustinException
  {
    HashMap hmParameters = TestUtils.parseInputParameters( args );

    // A missing option yields an empty default; the code is checked only when the effective
    // company is set below.
    String companyCode = StringUtils.checkString( (String)hmParameters.get( "company_code" ), "" );

    m_scriptFullPath = StringUtils.checkString( (String)hmParameters.get( "output_file_path" ), "" );
    if (StringUtils.isEmpty( m_scriptFullPath ))
    {
      System.err.println( "FAILED output file path not specified" );
      printUsage();
      // The failure paths exit with status 0, while a completed run ends with status 1 at the end
      // of main.
      System.exit( 0 );
    }

    AustinContext ctx = AustinContext.getInitializedContext( "trigo", "trigo_root" );
    // Setting the effective company makes ctx.getCompanyId() below return this company's id; an
    // unknown code stops the run before any file is created.
    if (!ctx.getSecurityContext().setEffCmpUsingCode( companyCode ))
    {
      System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
      System.exit( 0 );
    }

    String dir = StringUtils.getParentPath( m_scriptFullPath );
    // Creates missing parent directories so the writer can open the file; an empty parent path
    // skips this step.
    if (!StringUtils.isEmpty( dir )) new File( dir ).mkdirs();

    try
    {
      m_scriptFileWriter = new AustinWriter( m_scriptFullPath );

      // The raw definition rows are used only for their ids; each id is then loaded as a full
      // IWorkflow through the workflow manager.
      GenWflWfdWorkflowDef[] wfl_defs = GenWflWfdWorkflowDefTable.getByCompany( ctx, ctx.getCompanyId() );
      for (int i = 0; i < wfl_defs.length; i++)
      {
        IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById( wfl_defs[ i ].getId() );
        exportWorkflow( ctx, wfl );
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // System.exit halts the JVM here, so the finally block below does not run on this path.
      System.exit( 0 );
    }
    finally
    {
      // Reached when the loop finishes; buffered script text is flushed before the writer is
      // closed.
      m_scriptFileWriter.flush();
      m_scriptFileWriter.close();
    }

    System.out.println( "Export of workflows completed" );
    // Status 1 marks completion, as opposed to 0 on the failure paths above.
    System.exit( 1 );
  }

  /**
   * Appends one workflow's script in two passes over the same step collection: the first declares
   * ordinary steps with their settings, the second maps exit values to next steps, so every step
   * is declared before any transition names it. Errors are printed and swallowed, so whatever was
   * already written for this workflow stays in the file and main goes on to the next workflow.
   */
  private static void exportWorkflow( AustinContext ctx, IWorkflow wfl )
  {
    try
    {
      // Declares the script variable wfl that every later statement for this workflow calls
      // methods on.
      m_scriptFileWriter.write( "\nwfl = new Workflow(\"" + wfl.getName() + "\", \"" + wfl.getContainerType() + "\"); " + "\n" );

      Collection steps = wfl.getSteps();
      for (Iterator it = steps.iterator(); it.hasNext();)
      {
        IWorkflowStep step = (IWorkflowStep)it.next();

        WorkflowStepTypeEnum stepType = step.getStepType();

        // Initial, success, failure and fixit steps are not created by the script, and
        // nested-workflow steps are left out; initial, success and failure are bound later through
        // the getWfl...Step calls.
        if (stepType == WorkflowStepTypeEnum.INITIAL_ENUM ||
            stepType == WorkflowStepTypeEnum.FAILURE_ENUM ||
            stepType == WorkflowStepTypeEnum.SUCCESS_ENUM ||
            stepType == WorkflowStepTypeEnum.FIXIT_ENUM ||
            stepType == WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)
          continue;

        // Step names become script variable names, so spaces turn into underscores: "Review Item"
        // becomes Review_Item, while the quoted original name still goes to createWflStep.
        String stepName = StringUtils.replaceString( step.getName(), " ", "_" );
        // The deadline duration is divided by 1000 with integer division, so 90500 is written as
        // 90.
        m_scriptFileWriter.write( "\n\n" + stepName + " = wfl.createWflStep(\"" + step.getStepType().db + "\", \"" + step.getName() + "\"); " + "\n" +
                                  stepName + ".setWflStepDesc(\"" + step.getDesc() + "\"); " + "\n" +
                                  stepName + ".setWflStepAddEntries(" + step.getAddEntriesFlag() + "); " + "\n" +
                                  stepName + ".setWflStepCategorizeEntries(" + step.getRecategorizeFlag() + "); " + "\n" +
                                  stepName + ".setWflStepReserveToEdit(" + step.getReserveEntriesFlag() + "); " + "\n" +
                                  stepName + ".setWflStepTimeoutDuration(" + step.getDeadline().getDuration() / (long)1000 + "); " + "\n" +
                                  "\n" );

        ArrayList alAttrGroups = step.getAttributeGroups();
        if( alAttrGroups != null && alAttrGroups.size() > 0 )
        {
          m_scriptFileWriter.write("\nattrGroups=[];  ");
          for( int attrIndex = 0; attrIndex < alAttrGroups.size(); attrIndex++  )
          {
            AttrGroup attrGroup = (AttrGroup)alAttrGroups.get( attrIndex );
            if( null != attrGroup )
            {
              // The array index follows the list position, so a null group leaves a gap at that
              // index instead of shifting later groups down.
              m_scriptFileWriter.write("\nattrGroups[" + attrIndex + "]=\"" + attrGroup.getName() + "\"; " );
            }
          }
          
          // The collected groups are registered as editable for the ITEM_EDIT mode.
          m_scriptFileWriter.write("\n" + stepName + ".setEditableAttributeGroups(" + "\"ITEM_EDIT\", " + "attrGroups); " );
        }
        
        // generalStepExitValues is re-declared for each step, so one step's values never carry
        // over into the next.
        m_scriptFileWriter.write("\ngeneralStepExitValues = []; "); 
        
        int exitValueCounter = 0;
        Set    exitValues         = step.getExitValues();
        Iterator exitValuesIterator = exitValues.iterator();
        while( exitValuesIterator.hasNext() )
        {              
          String exitValue = (String) exitValuesIterator.next();
          // Values are written in the set's iteration order with a counter starting at 0.
          m_scriptFileWriter.write("\ngeneralStepExitValues[" + exitValueCounter + "] = \"" + exitValue + "\"; "); 
          exitValueCounter++;
        }

        m_scriptFileWriter.write("\n" + stepName + ".setWflStepExitValues(generalStepExitValues)" + "; " +
                                 "\n" );
        
        ArrayList alPerformers = step.getPerformers();  
        
        // Roles and users are taken in two separate scans of the same performer list, each with
        // its own index. Two roles and one user give roles[0], roles[1] and users[0]. Both arrays
        // are emitted whenever the list is non-empty, even if one of them stays empty.
        if (alPerformers != null && alPerformers.size() > 0)
        {
          m_scriptFileWriter.write("\nroles=[];  ");
          
          ArrayList alRolePerformers = new ArrayList();
          int j=0;
          for (int i=0; i < alPerformers.size(); i++)
          {
            WorkflowPerformer performer = (WorkflowPerformer)alPerformers.get( i );
            if( WorkflowPerformerTypeEnum.ROLE_ENUM ==  performer.getType() )
            {
              m_scriptFileWriter.write("\nroles[" + j + "]=\"" + performer.getName() + "\"; " );
              j++;
            }
          }
          
          m_scriptFileWriter.write("\n" + stepName + ".setWflStepPerformerRoles(roles); ");
        }
        
        if (alPerformers != null && alPerformers.size() > 0)
        {
          m_scriptFileWriter.write("\nusers=[];  ");
          
          ArrayList alRolePerformers = new ArrayList();
          int j=0;
          for (int i=0; i < alPerformers.size(); i++)
          {
            WorkflowPerformer performer = (WorkflowPerformer)alPerformers.get( i );
            if( WorkflowPerformerTypeEnum.USER_ENUM ==  performer.getType() )
            {
              m_scriptFileWriter.write("\nusers[" + j + "]=\"" + performer.getName() + "\"; " );
              j++;
            }
          }
          
          m_scriptFileWriter.write("\n" + stepName + ".setWflStepPerformerUsers(users); ");
        }
          
        // Only a non-null, non-empty script path is written.
        String scriptPath = step.getScriptPath();
        if (scriptPath != null && !scriptPath.equals( "" ))
          m_scriptFileWriter.write( "\n" + stepName + ".setWflStepScriptPath(\"" + scriptPath + "\"); " );
      } // end for

      m_scriptFileWriter.write( "\n" );

      // Binds script variables to the built-in steps that the first pass skipped.
      m_scriptFileWriter.write( "\nINITIAL = wfl.getWflInitialStep();" );

      m_scriptFileWriter.write( "\nSUCCESS = wfl.getWflSuccessStep();" );

      m_scriptFileWriter.write( "\nFAILURE = wfl.getWflFailureStep();" );

      // Second pass over all steps, Initial, Success and Failure included, so their exit values
      // are mapped too. Fixit and nested-workflow steps are not created above and are skipped.
      for (Iterator it = steps.iterator(); it.hasNext();)
      {
        IWorkflowStep step = (IWorkflowStep)it.next();

        WorkflowStepTypeEnum stepType = step.getStepType();
        if (stepType == WorkflowStepTypeEnum.FIXIT_ENUM ||
            stepType == WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM)
          continue;

        String stepName = StringUtils.replaceString( step.getName(), " ", "_" );

        Set exitValues = step.getExitValues();
        for (Iterator exitValuesIt = exitValues.iterator(); exitValuesIt.hasNext();)
        {
          String exitValue = (String)exitValuesIt.next();

          Set nextStepNames = step.getNextStepsForExitValue( exitValue );

          // Exit values with no next steps produce no mapping statement.
          if (nextStepNames == null || nextStepNames.size() == 0) continue;

          // nextSteps is re-declared for each exit value; its indices follow the set's iteration
          // order.
          m_scriptFileWriter.write( "\n\nnextSteps = [];" );

          int idx = 0;

          for (Iterator nextStepIt = nextStepNames.iterator(); nextStepIt.hasNext();)
          {
            String nextStepName = (String)nextStepIt.next();
            m_scriptFileWriter.write( "\nnextSteps[" + idx + "]=\"" + nextStepName + "\"; " );
            idx++;
          }

          // The source step is referenced by its underscored variable name, while the next steps
          // are passed as their original quoted names.
          m_scriptFileWriter.write( "\n" + stepName + ".mapWflStepExitValueToNextStep(\"" + exitValue + "\", nextSteps); " );

        } // end for

      } // end for

      // Saving comes last, after all steps and transitions have been declared in the script.
      m_scriptFileWriter.write( "\n\nwfl.saveWfl(); \n" );
      System.out.println( "[" + wfl.getName() + "] exported" );
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.err.println( "FAILED to export [" + wfl.getName() + "]." );
    }
  }

}

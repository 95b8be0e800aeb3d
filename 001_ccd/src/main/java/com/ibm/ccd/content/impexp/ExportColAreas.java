/*
 * Exports every collaboration area of a company as script commands in one output file. main checks
 * the arguments, selects the company, opens the static writer and passes each collaboration area
 * row, loaded by id, to exportColArea. exportColArea writes a block for each area: container and
 * workflow lookups, the constructor, an optional access control group, admin roles and users, and
 * a final save call.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Utility class to export the collaboration area information.
 * 
 */
public class ExportColAreas {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;

	/**
	 * Shared by main and exportColArea; exportColArea writes through the writer that main opens.
	 */
	private static String m_scriptFullPath;
	private static AustinWriter m_scriptFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportColAreas \n"+
						"--company_code=yyy\n"+
						"--output_file_path=zzz\n"+
						"--help");
	}
	
	public static void main(String[] args) throws AustinException
	{
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "");
		
		// check whether output file path is specified in the input parameters
		m_scriptFullPath = StringUtils.checkString((String)hmParameters.get("output_file_path"), "");
		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified" );
			printUsage();
			System.exit(0);
		}
		
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		// An unknown or empty company code ends the run before any file is created.
		if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <"+companyCode+">" );
			System.exit(0);
		}
		
		// Check if the directory for the output file needs to be created or not.
		String dir = StringUtils.getParentPath(m_scriptFullPath);
		if (!StringUtils.isEmpty(dir))
		{
			new File(dir).mkdirs();
		}

		try
		{
			m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

			// Make the assumption that the collaboration area names are unique.
			// Hence write out the collaboration area names instead of the IDs
			// Loop over all the collaboration areas of the company and write out the script

			GenWflCoaCollaborationArea[] ca_defs = GenWflCoaCollaborationAreaTable.getByCmp(ctx, ctx.getCompanyId());
			// exportColArea catches its own exceptions, so one failing area does not stop the
			// loop.
			for (int i=0; i< ca_defs.length; i++)
			{
				ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaById(ca_defs[i].getId());
				exportColArea(ctx, ca);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
		finally
		{
			m_scriptFileWriter.flush();
			m_scriptFileWriter.close();
		}

		System.out.println("Export of collaboration areas completed");
		System.exit(1);
	} 

	/**
	 * Appends the script block for one collaboration area; the block ends with saveColArea.
	 */
	private static void exportColArea(AustinContext ctx, ICollaborationArea ca)
	{
		try
		{
			// collaboration area command line
			if (ca.isContainerTypeCatalog())
			{
				// The source container is looked up by name, using getCtgByName for catalog
				// containers and getCategoryTreeByName for everything else.
				m_scriptFileWriter.write("\n" + "container = getCtgByName(\"" + ca.getSrcContainer().getName() + "\");");
			}
			else
			{
				// category tree
				m_scriptFileWriter.write("\n" + "container = getCategoryTreeByName(\"" + ca.getSrcContainer().getName() + "\");");
			}
			
			// workflow
			m_scriptFileWriter.write("\n" + "wfl = getWflByName(\"" + ca.getWorkflow().getName() + "\");");

			// description is not included.
			m_scriptFileWriter.write("\n" + "ca = new CollaborationArea(\"" + ca.getName() + "\", wfl, container);" + "\n" );
	
			// An access control group line is written only when the area's group differs from the
			// context's default group and that group row exists.
			if (ca.getObjectGroupId() != ctx.getSecurityContext().getDefaultObjectGroupId())
			{
				GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getById(ctx, ca.getObjectGroupId());
				if (obg != null)
				{
					m_scriptFileWriter.write("\n" + "ca.setColAreaAccessControlGroup(\"" + obg.getName() + "\");" + "\n" );
				}
			}

			// Set admin for the collaboration area
			ArrayList alPerformers = ca.getAdminRoles();
			if (alPerformers != null && alPerformers.size() > 0)
			{
				// j advances with i, so the indices run 0..n-1. For example, roles A and B give
				// roles[0]="A"; then roles[1]="B"; then setColAreaAdminRoles(roles).
				int j = 0;
				m_scriptFileWriter.write("\n" + "roles = [];");
				for(int i = 0; i < alPerformers.size(); i++)
				{
					WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(i);
					m_scriptFileWriter.write("\n" + "roles["+j+"]=\"" + performer.getName() + "\"; " );
					j++;
				}
				m_scriptFileWriter.write("\n" + "ca.setColAreaAdminRoles(roles); " );
			}

			// The same list variable is reused for admin users; a null or empty list writes
			// neither the users array nor the setter call.
			alPerformers = ca.getAdminUsers();
			if (alPerformers != null && alPerformers.size() > 0)
			{
				int j = 0;
				m_scriptFileWriter.write("\n" + "users = [];");
				for(int i = 0; i < alPerformers.size(); i++)
				{
					WorkflowPerformer performer = (WorkflowPerformer) alPerformers.get(i);
					m_scriptFileWriter.write("\n" + "users["+j+"]=\"" + performer.getName() + "\"; " );
					j++;
				}
				m_scriptFileWriter.write("\n" + "ca.setColAreaAdminUsers(users); " );
			}

			// The save call comes last, after every setter line for this area.
			m_scriptFileWriter.write("\n" + "\n" + "ca.saveColArea(); " + "\n" );

			System.out.println("[" + ca.getName() + "] exported");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If an exception occurs mid-block, the lines already written stay in the file and no
			// saveColArea line follows them.
			System.err.println("FAILED to export [" + ca.getName()+"].");
		}
	}
}

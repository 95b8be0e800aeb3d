/*
 * Writes one script file that rebuilds every attribute group of a chosen company. main reads the
 * company code and the output path, points the shared context at that company, opens the static
 * writer, then passes each group to exportAttributeCollection. For each group,
 * exportAttributeCollection appends an AttrGroup constructor line, then addSpecToAttrGroup lines
 * for its specs, addAttributeToAttrGroup lines for its node paths, and an optional locale line,
 * all through that one shared writer. The writer is opened before any group is exported and closed
 * once in main's finally block.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** 
 * Utility class for exporting the attribute collections
 * 
 */
public class ExportAttributeCollections
{

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;

	/**
	 * Static state shared between main and exportAttributeCollection; exportAttributeCollection
	 * writes through m_scriptFileWriter and assumes main has already opened it.
	 */
	private static String m_scriptFullPath;
	private static AustinWriter m_scriptFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportAttributeCollections \n"+
						"--company_code=yyy\n"+
						"--output_file_path=zzz\n"+
						"--help");
	}

	public static void main(String[] args) throws AustinException
	{
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		// A missing company_code becomes the empty string, so it is rejected by the company check
		// below instead of causing a null failure.
		String companyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "");
		
		// check whether output file path is specified in the input parameters
		m_scriptFullPath = StringUtils.checkString((String)hmParameters.get("output_file_path"), "");
		if (StringUtils.isEmpty(m_scriptFullPath))
		{
			System.err.println("FAILED output file path not specified" );
			printUsage();
			// Exits before any context is built, so no database work is done without an output
			// path.
			System.exit(0);
		}
		
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		// Sets the effective company on the context that all later lookups go through; an unknown
		// or empty code ends the run here.
		if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <"+companyCode+">" );
			System.exit(0);
		}
		
		// Check if the directory for the output file needs to be created or not.
		String dir = StringUtils.getParentPath(m_scriptFullPath);
		if (!StringUtils.isEmpty(dir))
		{
			// mkdirs creates every missing parent directory; its boolean result is ignored.
			new File(dir).mkdirs();
		}

		// Set to 1 once the export succeeds.
		int exitStatus = 0;
		
		try
		{
			m_scriptFileWriter = new AustinWriter(m_scriptFullPath);

			AttrGroupDataGatherer agdg = new AttrGroupDataGatherer(ctx);
			// Only ids and names are gathered here; each group is then loaded in full by id inside
			// the loop.
			Set atgs = agdg.getAllAttrGroupIdName();

			for (Iterator itr = atgs.iterator(); itr.hasNext(); )
			{
				IdName idName = (IdName) itr.next();
				IAttrGroup atg = agdg.getById(idName.getId());
				// exportAttributeCollection catches its own exceptions, so a group that fails does
				// not stop the loop and does not change exitStatus.
				exportAttributeCollection(ctx, atg);
			}

			exitStatus = 1;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			exitStatus = 0;
		}
		finally
		{
			// The writer is still null if its constructor threw, so it is only flushed and closed
			// when it was opened.
			if (m_scriptFileWriter != null)
			{
				m_scriptFileWriter.flush();
				m_scriptFileWriter.close();
			}
		}

		System.out.println("Export of container access privileges completed");
		System.exit(exitStatus);
	}
	
	/**
	 * Appends the script block for one attribute group to the shared writer and reports progress
	 * on stdout.
	 */
	private static void exportAttributeCollection(AustinContext ctx, IAttrGroup atg)
	{
		try
		{
			// Groups whose name contains "[*]" are skipped entirely. For every other group the
			// constructor line quotes the description, or writes the bare word null when there is
			// none, e.g. AttrGroup("Colors", "<type>", null).
			if (atg.getName().indexOf("[*]") != -1)
			{
				return;
			}

			// attrGroup command line
			m_scriptFileWriter.write("\natg = new AttrGroup(\"" + atg.getName() + "\", \"" + atg.getType().db + "\", " + ((null==atg.getDescription())?null:("\"" + atg.getDescription() +"\"")) + "); ");

			// print the specs included.
			int[] dynamicSpecIds = (new AttrGroupDataGatherer(ctx)).getDynamicSpecIdsForVersion (atg.getId(), Const.MAX_VERSION);
			// Each dynamic spec id at Const.MAX_VERSION is turned into a name. An id with no name
			// is dropped without output; the others each give a getSpecByName line and an
			// addSpecToAttrGroup line.
			if (dynamicSpecIds != null && dynamicSpecIds.length > 0)
			{
				for (int i=0; i<dynamicSpecIds.length; i++)
				{
					String specName = ctx.getCatalogMgr().getSpecNameById(dynamicSpecIds[i]);
					if (null != specName)
					{
						m_scriptFileWriter.write("\nspc = getSpecByName(\"" + specName +"\"); ");
						m_scriptFileWriter.write("\natg.addSpecToAttrGroup(spc, true); ");
					}
				}
			}

			// Print the attributes included.
			Collection specNodeIds = (new AttrGroupDataGatherer(ctx)).getIncludedSpecNodeIds(atg.getId(), Const.MAX_VERSION);
			for (Iterator it=specNodeIds.iterator(); it.hasNext(); )
			{
				SpecNodeId sn = (SpecNodeId)it.next();
				// The spec is looked up for every included node. If the node id no longer
				// resolves, a script comment line marked ATTENTION is written instead of a
				// command, so the output still runs.
				ISpec spc = ctx.getCatalogMgr().getSpecById(sn.getSpecId());
				INode nod = spc.getINode(sn.getNodeId());
				String nodePath = null;
				if (null != nod)
				{
					nodePath = nod.getPath();
					m_scriptFileWriter.write("\natg.addAttributeToAttrGroup(\"" + nodePath +"\"); ");
				}
				else
				{
					m_scriptFileWriter.write("\n// ATTENTION: Did not find node for node id ["+sn.getNodeId()+"] for spec ["+spc.getName()+"]");
				}
			}

			// Print the locales for which this attribute group is available.
			Set locales = (new AttrGroupDataGatherer(ctx)).getLocalesFromDb(atg.getId(), Const.MAX_VERSION);
			// All locales are joined into one CSV string and written in a single call; a null or
			// empty set writes no locale line.
			if (locales != null && locales.size() > 0)
			{
				String csvLocaleString = LocaleUtils.getCSVLocaleStringForLocales(locales);
				m_scriptFileWriter.write("\natg.addLocalesToAttrGroup(\"" + csvLocaleString +"\"); ");
			}

			// A blank line separates each group's block from the next one.
			m_scriptFileWriter.write("\n");

			System.out.println("[" +atg.getName()+ "]  exported");
		} 
		catch (Exception e)
		{
			// Lines written before the exception stay in the file, and the failure is only
			// reported on stderr.
			e.printStackTrace();
			System.err.println("FAILED to export [" +atg.getName()+ "]");
		}
	}
}

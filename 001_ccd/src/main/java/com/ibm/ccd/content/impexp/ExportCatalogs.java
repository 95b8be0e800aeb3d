/*
 * Exports every catalog of a company as script commands, split across three files: regular
 * catalogs, lookup tables, and catalog links. main checks that all three output paths are present,
 * selects the company, creates the parent directories and opens three static writers. For each
 * catalog row of the company, it then calls exportCatalog and exportLinks in that order.
 * exportCatalog writes either to the catalog writer or to the lookup writer, depending on
 * isLookupTable. exportLinks always writes to the links writer. Both methods catch their own
 * exceptions, so one bad catalog does not stop the rest.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** Utility class for exporting the catalogs 
 * 
 * 
 */
public class ExportCatalogs {
		
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp." ;

	/**
	 * Paths and writers shared between main and the two export methods; all three writers must be
	 * open before the first catalog is exported.
	 */
	private static String m_scriptFullPath;
	private static String m_lkpScriptFullPath;
	private static String m_linksFullPath;
	private static AustinWriter m_scriptFileWriter;
	private static AustinWriter m_lkpScriptFileWriter;
	private static AustinWriter m_linksFileWriter;

	public static void printUsage()
	{
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ExportCatalogs \n"+
						"--company_code=xxx\n"+
						"--output_file_path=yyy\n"+
						"--lkp_output_file_path=zzz\n"+
						"--links_output_file_path=aaa\n"+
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
		
		// Each of the three paths is required. A missing one prints the usage text and exits
		// before the context is built.
		m_lkpScriptFullPath = StringUtils.checkString((String)hmParameters.get("lkp_output_file_path"), "");
		if (StringUtils.isEmpty(m_lkpScriptFullPath))
		{
			System.err.println("FAILED lookup table output file path not specified" );
			printUsage();
			System.exit(0);
		}
		
		m_linksFullPath = StringUtils.checkString((String)hmParameters.get("links_output_file_path"), "");
		if (StringUtils.isEmpty(m_linksFullPath))
		{
			System.err.println("FAILED links output file path not specified" );
			printUsage();
			System.exit(0);
		}
		
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		// The effective company set here decides which catalog rows getByCompany returns below.
		if (!ctx.getSecurityContext().setEffCmpUsingCode(companyCode))
		{
			System.err.println("FAILED Unknown company code <"+companyCode+">" );
			System.exit(0);
		}
		
		// Check if the directory for the output file needs to be created or not.
		String dir = StringUtils.getParentPath(m_scriptFullPath);
		// The three files may sit in different directories, so each parent path is created in
		// turn.
		if (!StringUtils.isEmpty(dir))
		{
			new File(dir).mkdirs();
		}
		dir = StringUtils.getParentPath(m_lkpScriptFullPath);
		if (!StringUtils.isEmpty(dir))
		{
			new File(dir).mkdirs();
		}
		dir = StringUtils.getParentPath(m_linksFullPath);
		if (!StringUtils.isEmpty(dir))
		{
			new File(dir).mkdirs();
		}

		// Set to 1 once the export succeeds.
		int exitStatus = 0;
		
		try
		{
			m_scriptFileWriter = new AustinWriter(m_scriptFullPath);
			m_lkpScriptFileWriter = new AustinWriter(m_lkpScriptFullPath);
			m_linksFileWriter = new AustinWriter(m_linksFullPath);

			// Make the assumption that the catalog names are unique per company.
			// Loop over all the catalogs of the company and write out the catalog script.
			DbContainer[] genCtgs = GenCtgCtgCatalogTable.getByCompany(ctx, ctx.getCompanyId());
			// exportLinks is called for every catalog, including organizations and collaboration
			// areas that exportCatalog skips, because it has no type check of its own.
			for (int i=0; i<genCtgs.length; i++)
			{
				// The row gives only the id; the full catalog object is loaded through the catalog
				// manager.
				ICatalog ctg = ctx.getCatalogMgr().getCatalogById(genCtgs[i].getId());
				exportCatalog(ctx, ctg);
				exportLinks(ctx, ctg);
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
			// Each writer is checked on its own, because a later constructor may throw after
			// earlier writers were already opened.
			if (m_scriptFileWriter != null)
			{
				m_scriptFileWriter.flush();
				m_scriptFileWriter.close();
			}
			if (m_lkpScriptFileWriter != null)
			{
				m_lkpScriptFileWriter.flush();
				m_lkpScriptFileWriter.close();
			}
			if (m_linksFileWriter != null)
			{
				m_linksFileWriter.flush();
				m_linksFileWriter.close();
			}
		}

		System.out.println("Export of catalog and lookup tables completed");
		System.exit(exitStatus);
	}

	/**
	 * Writes the five-line creation block for one catalog, plus secondary category trees for
	 * non-lookup catalogs.
	 */
	private static void exportCatalog(AustinContext ctx, ICatalog ctg)
	{
		try
		{
			// dont export organizations or Collaboration Areas
			if (	ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM ||
					ctg.getCatalogTypeEnum() == CatalogTypeEnum.COLLABORATION_AREA_ENUM )
			{
				return;
			}

			// catalog command line
			AustinWriter writer = (ctg.isLookupTable()) ? m_lkpScriptFileWriter : m_scriptFileWriter;

			// Command line 1: acg
			// Command line 2: spc, nod
			// Command line 3: ctr
			// Command line 4: optional
			// Command line 5: ctg

				//Command line 1
			writer.write("\n" + "acg = getAccessControlGroupByName(\""+ GenSecObgObjectGroupTable.getById(ctx, ctg.getObjectGroupId()).getName() +"\"); " + "\n" 

				//Command line 2
			+ "spc = getSpecByName(\""+ ctg.getSpec().getName() +"\"); " + "\n"
			+ "nod = spc.getNodeByPath(\""+ ctg.getDisplayAttribute().getPath() +"\"); " + "\n"

				//Command line 3
			+ "ctr = getCategoryTreeByName(\""+ ctg.getPrimaryCategoryTree().getName() +"\"); " + "\n"

				//Command line 4
			+ "optionalArgs = [];" + "\n" + "optionalArgs[\"displayAttribute\"] = nod ;" + "\n" 
			+ "optionalArgs[\"accessControlGroup\"] = acg;" + "\n" + "optionalArgs[\"isLookupTable\"] = " + ctg.isLookupTable() + ";" + "\n"

				//Command line 5
			+ "ctg = new Catalog(spc, \"" + ctg.getName() + "\", ctr, optionalArgs); " );

			// A catalog can have multiple category trees.
			if (!ctg.isLookupTable())
			{
				// Lookup tables get no secondary trees; a null list also writes nothing.
				Collection ctrs = ctg.getCategoryTreeList();
				if (null != ctrs)
				{
					for(Iterator it=ctrs.iterator(); it.hasNext(); )
					{
						ICategoryTree ctr = (ICategoryTree)it.next();
						// The primary tree is already passed to the Catalog constructor, so it is
						// filtered out by id. For example, trees Main (primary) and Seasonal give
						// one addSecondaryCategoryTree line, for Seasonal.
						if (ctr.getId() != ctg.getPrimaryCategoryTree().getId())
						{
							writer.write("\n" + "ctg.addSecondaryCategoryTree(getCategoryTreeByName(\""+ ctr.getName() +"\")); ");
						}
					}
				}
			}

			// Ends the catalog's block, keeping blocks apart in the file.
			writer.write("\n");

			System.out.println("[" +ctg.getName()+ "] exported");
		} 
		catch (Exception e)
		{
			// Any lines already written for this catalog stay in its output file; the loop in main
			// moves on to the next catalog.
			e.printStackTrace();
			System.err.println("FAILED to export [" +ctg.getName()+ "]");
		}
	}	
	
	/**
	 * Writes link commands for one catalog to the links file; catalogs without linked catalogs
	 * write nothing at all.
	 */
	private static void exportLinks(AustinContext ctx, ICatalog ctg)
	{
		try
		{
			// links between catalog to be saved to another file.
			AustinWriter writer = m_linksFileWriter;
			
			// Check to see whether this Catalog has any linked catalogs.
			if (ctg.hasLinkedCatalogs())
			{
				// This header is written for lookup tables too, even though their link lines are
				// skipped below.
				writer.write(
				"\n" + "ctg = getCtgByName(\""+ ctg.getName() +"\");" + "\n"
				+ "specCtg = ctg.getCatalogSpec();");

				// skip linking for Lookup tables 
				if (!ctg.isLookupTable())
				{
					// via for loop retrieve the Catalogs which are linked
					HashMap hmLinkedCtgs = ctg.getLinkedCatalogs();
					// Linked catalogs come from a HashMap, so the order of their blocks in the
					// output follows its key iteration order, which is unspecified.
					Set sHMKeys = hmLinkedCtgs.keySet();
						
					for (Iterator it=sHMKeys.iterator(); it.hasNext(); )
					{
						ICatalog ctgLinked = (ICatalog)hmLinkedCtgs.get(it.next());

						writer.write("\n" + "ctgLinked = getCtgByName(\""+ ctgLinked.getName() +"\");");
						// Each linking node gives a getNodeByPath line and a linkCatalog call; two
						// nodes give two such pairs. A null list leaves only the ctgLinked
						// assignment.
						ArrayList nodesLinking = ctg.getLinkingNodes(ctgLinked);

						if (null != nodesLinking)
						{
							for (Iterator itNodes=nodesLinking.iterator(); itNodes.hasNext(); )
							{
								INode nodeLinking = (INode)itNodes.next();
								writer.write("\n" + "nod = specCtg.getNodeByPath(\""+ nodeLinking.getPath() +"\");" + "\n"
								+ "ctg.linkCatalog(ctgLinked, nod);" + "\n" );
							}
						}
					}
				}
						
				// The progress message is printed before the trailing newline is written, so it
				// appears even if that last write fails.
				System.out.println("[" +ctg.getName()+ "] relationships exported");
				writer.write("\n");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// As in exportCatalog, lines written before the failure stay in the links file.
			System.err.println("FAILED to export relationships for [" +ctg.getName()+ "]");
		}

	}		
}

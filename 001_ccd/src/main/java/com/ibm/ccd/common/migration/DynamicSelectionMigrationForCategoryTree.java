/*
 * Rewrites the advanced-selection documents of every company, replacing '.' with '@' in each
 * script that contains a dot. main sets the session company id to 1, then for each company row
 * switches the effective company by code and calls migrate. migrate lists the paths under
 * selections/advanced/ through the context's document store and edits those documents.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.IOException;

public class DynamicSelectionMigrationForCategoryTree {
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "
		+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with IBM Corp.";
	final static String selectionDocDir = "selections/advanced/";
	public DynamicSelectionMigrationForCategoryTree()
	{
	}
	
	
	public static void migrate (AustinContext ctx) 
		throws AustinException
	{
		
		// Each document is read, checked and rewritten in its own try block, so a failing path is
		// logged and the rest still run. Scripts without a dot are not rewritten.
		String[] asScriptPaths = ctx.getDocStoreMgr().getSubTree(selectionDocDir);
		
		if (asScriptPaths.length > 0) {
			System.out.println("number of selections:[" + asScriptPaths.length + "] found for company id: " +
				ctx.getCompanyId());
		}
		
		for (int i=0; i<asScriptPaths.length; i++) {
			try {
				IDoc doc = ctx.getDocStoreMgr().get(asScriptPaths[i]);
				String sScript = doc.getContent();
				//if contains .
				if (sScript.indexOf(".") >= 0) {
					System.out.println("selection:[" + asScriptPaths[i] + "]");
					System.out.println ("\n +++++ \n" + sScript + "\n----- \n\n");
					
					//replace . --> @
					String newScript = StringUtils.replaceString(sScript, ".","@");
					doc.setContent(newScript);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	public static void main(String argv[])
		throws AustinException, IOException
	{
		DynamicSelectionMigrationForCategoryTree mig = new DynamicSelectionMigrationForCategoryTree();
		AustinContext ctx = new AustinContext();
		GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);

		System.err.println("=============================================================");
		System.err.println(" Migrating Advanced Selections");
		System.err.println("=============================================================");
		
		// An exception while switching company ends the loop for all remaining companies, and the
		// process still exits with 0.
		try
		{
			ctx.getSecurityContext().setCompanyId (1);
			for (int j=0; j<aGenCmpRows.length; j++) 
			{
				ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
				mig.migrate(ctx);
			}
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		System.exit(0);
	}
}

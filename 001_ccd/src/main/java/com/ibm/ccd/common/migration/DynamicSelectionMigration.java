/*
 * Moves advanced selections out of the TCTG_DSE_DYNAMIC_SELECTION table into document-store
 * documents under selections/advanced/, one document per selection name, each created in the
 * selection's own company. At the end the table is renamed to DSE_MIGRATED. The existence check at
 * the start then makes any later run exit early with status 0.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.docstore.interfaces.IDoc;

public class DynamicSelectionMigration {
	public static final String copyright = 
		"Licensed Material - Property of IBM , 5724-I68. "
		+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with IBM Corp.";
	final static String selectionDocDir = "selections/advanced/";
	public static void main(String argv[])
		throws AustinException
	{
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
		
		System.err.println("=============================================================");
		System.err.println(" Migrating Advanced Selections");
		System.err.println("=============================================================");
		
		// The count from USER_TABLES is 0 when the table has been renamed or never existed, and
		// that case is treated as already migrated.
		String	query = "SELECT COUNT(1)\n"	+ "   FROM USER_TABLES\n"
								+ "  WHERE TABLE_NAME = 'TCTG_DSE_DYNAMIC_SELECTION'";
		String[][] result = ctx.getDBContext().executeQuery(query);
		if (result == null || Integer.parseInt(result[0][0]) == 0) {
			System.err.println("Seems like selections are already migrated.\n\n");	
			System.exit(0);
		}
		
		// In SQL, '''' is a single quote character, so every single quote in the stored values
		// becomes a double quote before the values are copied out.
		query = "\nUPDATE TCTG_DSE_DYNAMIC_SELECTION \n"
                + "   SET DSE_SELECTION_VALUE = REPLACE(DSE_SELECTION_VALUE, '''', '\"')";
		int numRowsUpd = ctx.getDBContext().executeUpdate(query);		                
		
		query ="\n"
							+ "SELECT SEL_COMPANY_ID, DSE_SELECTION_VALUE, SEL_SELECTION_NAME \n"
							+ "  FROM TCTG_SEL_SELECTION, TCTG_DSE_DYNAMIC_SELECTION          \n"
							+ " WHERE DSE_SELECTION_ID = SEL_SELECTION_ID                     ";
		String[][] res = ctx.getDBContext().executeQuery(query);
		
		if (res.length == 0) {
			System.err.println("There are no selections to migrate");
		}	
		for (int i=0; i < res.length; i++) {
			int cmpId = Integer.parseInt(res[i][0]);
			String selection = res[i][1];
			String selectionName = res[i][2];
			String selectionPath = selectionDocDir + selectionName;
				
			// Documents are created under the effective company. A company id that cannot be set
			// is logged and its selection skipped, and the rename below still runs.
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingId(cmpId);
			if (!bSucc) {
				System.err.println ("--- Unknown company id <" + cmpId + ">");
			}
			else {
				IDoc doc = ctx.getDocStoreMgr().create(selectionPath, false);
				doc.setContent(selection);
  			System.out.println("Migrated " + selectionName);
			}
		}
		// If any earlier call throws, main ends with that exception before reaching this rename,
		// so the table stays in place for another run.
		query= "RENAME TCTG_DSE_DYNAMIC_SELECTION TO DSE_MIGRATED";
		numRowsUpd = ctx.getDBContext().executeUpdate(query);		
		
		System.err.println("\n");
		
		System.exit(0);
	}
}

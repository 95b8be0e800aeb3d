/*
 * Prints one SQL INSERT statement per linked catalog to standard output for a catalog-to-catalog
 * mapping table, and prints diagnostics to standard error. main loads all companies and sets
 * company id 1 on one shared context. For each company it then sets the effective company by code
 * on that context and calls migrate, so each company's queries are built after the switch. migrate
 * finds catalogs that carry a MASTER_CATALOG_ID attribute. For each one it looks up the specs of
 * the linked and master catalogs, then their LINKED_ATTRIBUTE_ID and PRIMARY_KEY spec attributes,
 * to fill the row. It issues only SELECT queries.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.util.Const;

import java.io.IOException;

/**
 * Linked Catalog Migration
 * goes through each company and prints insert statements for
 * 1. tctg_cgm catalog catalog mapping table
 */
public class LinkedCatalogsMigration {
	// Copyright string
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// rcs header
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/migration/LinkedCatalogsMigration.java#1 $";

	// rcs tag name
	private static final String cvsTagName = "$Name:  $";

    public LinkedCatalogsMigration () {

    }

    /**
     * run through query and get linked catalog and master catalog ids for the current company
     * do looping SQL calls and output SQL statement for mapping table insert
     */
    public void migrate(AustinContext ctx) throws AustinException, IOException {
        // Rows are matched on CAA_NEXT_VERSION_ID MAX_VERSION, and the INSERT writes the same value
        // in its last column. Column 0 of each row is the linked catalog id and column 1
        // (CAA_VALUE) is its master catalog id.
        String query = new StringBuffer()
        .append("\n SELECT CAA_CATALOG_ID, CAA_VALUE, CAA_VERSION_ID \n")
        .append(" FROM CAA \n")
        .append(" WHERE CAA_NAME = 'MASTER_CATALOG_ID' \n")
        .append(" AND CAA_COMPANY_ID = ")
        .append(ctx.getCompanyId()).append("\n")
        .append(" AND CAA_NEXT_VERSION_ID = ")
        .append(Const.MAX_VERSION).toString();

        // Each result row is read by column index, so column 0 must be the linked catalog id and
        // column 1 the master catalog id.
        String[][] res = ctx.getDBContext().executeQuery(query);

        // A null or empty result prints one message for the company and produces no statements.
        if (null != res && res.length >= 1) {
        	
	        for (int i=0; i< res.length; i++) {
	            // First lookup: the spec of the linked catalog, keyed by the catalog id in column
	            // 0.
	            query = new StringBuffer()
	            .append("\n SELECT CAA_VALUE \n")
	            .append(" FROM CAA \n")
	            .append(" WHERE CAA_NAME = 'SPEC_ID' \n")
	            .append(" AND CAA_CATALOG_ID = ")
	            .append(res[i][0]).append("\n")
	            .append(" AND CAA_COMPANY_ID = ")
	            .append(ctx.getCompanyId()).append("\n")
	            .append(" AND CAA_NEXT_VERSION_ID = ")
	            .append(Const.MAX_VERSION).toString();
	            // Without a spec id the later SPA query has no spec to filter on, so the catalog
	            // is skipped.
	            String[][] res2 = ctx.getDBContext().executeQuery(query);
	            if (null == res2 || res2.length < 1) {
	                System.err.println("No SPEC_ID found for catalog " + res[i][0]);
	                continue;
	            }
	
	            // Only the first row of each lookup is used. A lookup that returns no rows skips this
	            // linked catalog with a message, so it gets no INSERT statement.
	            query = new StringBuffer()
	            .append("\n SELECT SPA_VALUE \n")
	            .append(" FROM SPA \n")
	            .append(" WHERE SPA_NAME = 'LINKED_ATTRIBUTE_ID' \n")
	            .append(" AND SPA_SPEC_ID = ")
	            .append(res2[0][0]).append("\n")
	            .append(" AND SPA_COMPANY_ID = ")
	            .append(ctx.getCompanyId()).append("\n")
	            .append(" AND SPA_NEXT_VERSION_ID = ")
	            .append(Const.MAX_VERSION).toString();
	            // res3 is not checked here; its emptiness is tested together with res5 after both
	            // master-side lookups have run.
	            String[][] res3 = ctx.getDBContext().executeQuery(query);
	
	            // Second spec lookup, this time for the master catalog taken from column 1
	            // (CAA_VALUE).
	            query = new StringBuffer()
	            .append("\n SELECT CAA_VALUE \n")
	            .append(" FROM CAA \n")
	            .append(" WHERE CAA_NAME = 'SPEC_ID' \n")
	            .append(" AND CAA_CATALOG_ID = ")
	            .append(res[i][1]).append("\n")
	            .append(" AND CAA_COMPANY_ID = ")
	            .append(ctx.getCompanyId()).append("\n")
	            .append(" AND CAA_NEXT_VERSION_ID = ")
	            .append(Const.MAX_VERSION).toString();
	            String[][] res4 = ctx.getDBContext().executeQuery(query);
	            if (null == res4 || res4.length < 1) {
	                System.err.println("No SPEC_ID found for catalog " + res[i][1]);
	                continue;
	            }
	
	            // PRIMARY_KEY is read from the master catalog's spec, while LINKED_ATTRIBUTE_ID
	            // came from the linked catalog's spec.
	            query = new StringBuffer()
	            .append("\n SELECT SPA_VALUE \n")
	            .append(" FROM SPA \n")
	            .append(" WHERE SPA_NAME = 'PRIMARY_KEY' \n")
	            .append(" AND SPA_SPEC_ID = ")
	            .append(res4[0][0]).append("\n")
	            .append(" AND SPA_COMPANY_ID = ")
	            .append(ctx.getCompanyId()).append("\n")
	            .append(" AND SPA_NEXT_VERSION_ID = ")
	            .append(Const.MAX_VERSION).toString();
	            String[][] res5 = ctx.getDBContext().executeQuery(query);
	            // Both attribute lookups must return a row, otherwise the INSERT would lack a
	            // value and the catalog is skipped.
	            if (null == res3 || res3.length < 1 || null == res5 || res5.length < 1) {
	                System.err.println("No LINKED_ATTRIBUTE_ID or PRIMARY_KEY found for linked catalog " + res[i][0]);
	                continue;
	            }
	
	            // Values are appended unquoted in this column order: company, linked catalog,
	            // linked attribute, master catalog, primary key, 0, 999999999; e.g. company 5,
	            // catalogs 12 and 7, attributes 300 and 301 give "INSERT INTO
	            // TCTG_CGM_CATALOG_CATALOG_MAP VALUES (5, 12, 300, 7, 301, 0, 999999999);".
	            String str = new StringBuffer()
	            .append("INSERT INTO TCTG_CGM_CATALOG_CATALOG_MAP VALUES (")
				.append(ctx.getCompanyId())		    .append(", ")
	            .append(res[i][0])		    .append(", ")
	            .append(res3[0][0])		    .append(", ")
	            .append(res[i][1])		    .append(", ")
	            .append(res5[0][0])		    .append(", ")
	            .append("0")		    .append(", ")
	            .append("999999999")		.append(");")
	            .toString();
	
	            // Only statements go to standard output and all messages go to standard error, so
	            // standard output alone can be saved as a SQL script.
	            System.out.println(str);
	        }
	    } else {
	        System.err.println(new StringBuffer() 	
	        		 .append ("No Catalogs found with an attribute name 'MASTER_CATALOG_ID' for ")
	        		 .append ( ctx.getCompanyId()).toString());
	    }
    }

    public static void main(String[] argv)
    throws AustinException, IOException {
    	LinkedCatalogsMigration lcm = new LinkedCatalogsMigration();
    	AustinContext ctx = new AustinContext();
        // The company list is loaded before any company is set on the context.
        GenSecCmpCompany [] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
        
        try {
            ctx.getSecurityContext().setCompanyId(1);
            for (int j = 0; j < aGenCmpRows.length; j++) {
                ctx.getSecurityContext().setEffCmpUsingCode(aGenCmpRows[j].getCompanyCode());
                System.err.println("=================================================");
                System.err.println(new StringBuffer().
                        append("Migrating Linked Catalogs for ")
                        .append(aGenCmpRows[j].getCompanyCode()).toString());
                // An exception from any company ends the loop, so later companies get no
                // statements; statements already printed stay printed.
                lcm.migrate(ctx);
                System.err.println("=================================================");
            }
        }
        catch (Exception e) {
        	// Exit status 1 marks a run stopped by an exception.
        	e.printStackTrace(System.err);
        	System.exit(1);
        }

        // The exit code is 0 only when every company was migrated without an exception.
        System.exit(0);
    }
}

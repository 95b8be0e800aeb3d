/*
 * Command-line tool that adds a data source record for one company. main expects exactly three
 * positional arguments: company code, source name and source type. It resolves the effective
 * company by code and then constructs a DataSourceCreator. The constructor builds the bean, sets
 * its name and type and inserts it. Every path ends with exit status 0.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.error.AustinException;

/**
 * Command-line tool that creates a data source for a company
 * 
 */
public class DataSourceCreator {
    
    DataSourceBean dataSource;
    
    public DataSourceCreator(AustinContext ctx, String sourceName, String sourceType) throws AustinException {
		// The bean is tied to the effective company id, so setEffCmpUsingCode must succeed before
		// this constructor runs.
		dataSource = new DataSourceBean(ctx, ctx.getSecurityContext().getEffCmpId());
		dataSource.set(DataSourceEnum.SOURCE_NAME_ENUM.db, sourceName);
		dataSource.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, sourceType);
		dataSource.insert();
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        // A wrong argument count prints usage and exits with status 0, before any context is
        // created.
        if (args.length != 3) {
            System.err.println("\nUsage: java com.ibm.ccd.common.db.DataSourceCreator cmpCode sourceName sourceType");
            System.err.println("sourceType can be one of the values: { PULL_FTP, PULL_DB, PUSH_WWW,DOC_STORE }\n");

            System.exit(0);
        }
        
        String companyCode  = args[0];
        String sourceName 	= args[1];
        String sourceType 	= args[2];
        
        AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		ctx.getDBContext().useTransaction();
    	try {
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(companyCode);
		    if (!bSucc) {
		      System.err.println("--- Unknown company code <"+companyCode+">");
		    } else {
				// Constructing the object is the whole action; the instance itself is discarded.
				new DataSourceCreator(ctx, sourceName, sourceType);
		    }
			// The commit also runs for an unknown company code; the success message is printed
			// only when the company was found.
			ctx.getDBContext().commit();
			if (bSucc) {
				System.err.println("The dataSource <"+sourceName+"> was created successfully");
			}
    	} catch (Exception e) {
    		ctx.getDBContext().rollback();
    		e.printStackTrace(System.err);
    	}
        
    	System.exit(0);

	}

}

/*
 * Command-line check of the database setup, printing each step's progress to standard error. It
 * shows the configured user, URL and driver, with the password masked. It then opens a plain JDBC
 * connection to print driver and product metadata, and runs a one-row count query through the
 * application's own query layer. Last, it asks DBSchemaVersion whether the schema matches the
 * application. Each explicit exit uses status 0, including the failure paths.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;

/*
                  This is where we offer a main program, which can test
                  connection and help peers to setup their environment
*/

public class TestDB
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
		   					"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		   					"US Government Users Restricted Rights - Use, duplication or disclosure " +
		   					"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Counts the rows in "dual". A result of 1 is what the step 5 message treats as correct.
     */
    static final String sQuery = "select count(*) from dual";

    public static void main(String args[])
    {
        String sUser, sPassword, sUrl, sDriver;
    
        System.err.println("1. trying to connect to database");

        sUser = Configuration.getValue("db_userName");
        sPassword = Configuration.getValue("db_password");
        sUrl = Configuration.getValue("db_url");
        sDriver = Configuration.getValue("db_class_name");   

        System.err.println(new StringBuffer().append("   user:     ").append(sUser).toString());
        // Only whether a password is set is shown: a null password prints "null" and any other
        // value prints asterisks.
        System.err.println(new StringBuffer().append("   password: ").append(sPassword == null ? null : "********").toString());
        System.err.println(new StringBuffer().append("   url:      ").append(sUrl).toString());
        System.err.println(new StringBuffer().append("   driver:   ").append(sDriver).toString());

        System.err.println("\n2. getting driver info");
        try
        {
            // Loading the class by name lets older JDBC drivers register with DriverManager before
            // getConnection looks one up by URL.
            Class.forName(sDriver);   
            
            Connection conn = DriverManager.getConnection(sUrl, sUser, sPassword);
            DatabaseMetaData meta = conn.getMetaData();
            System.err.println(new StringBuffer().append("  jdbc driver name:           ").append(meta.getDriverName()).toString());
            System.err.println(new StringBuffer().append("  jdbc driver version:        ").append(meta.getDriverVersion()).toString());
            System.err.println(new StringBuffer().append("  jdbc driver major version:  ").append(meta.getDriverMajorVersion()).toString());
            System.err.println(new StringBuffer().append("  jdbc driver minor version:  ").append(meta.getDriverMinorVersion()).toString());
            System.err.println(new StringBuffer().append("  db product name:            ").append(meta.getDatabaseProductName()).toString());
            System.err.println(new StringBuffer().append("  db product version:         ").append(meta.getDatabaseProductVersion()).toString());
            
        }
        catch (Exception anError)
        {
            System.err.println("Failed to get driver info.");
            anError.printStackTrace();
            System.err.println("!!! Connection not OK");
            // The failure is signalled only by the printed text and stack trace, since the exit
            // status is still 0.
            System.exit(0);
        } 

        System.err.println("\n3. creating common context");
        AustinContext ctx = new AustinContext();
        System.err.println("  ok");

        System.err.println("\n4. trying to initialize db broker");
        // Creating the context and the query sits outside both try blocks, so an exception here is
        // not caught by this method.
        IQuery st = ctx.getDBContext().newQuery(sQuery);  
        System.err.println("  ok");
        try
        {
            System.err.println("\n5. trying to run a simple query");
            // Int1DProcessor turns the result set into an int array, and the cast expects exactly
            // that type.
            int[] res = (int[]) st.execute(Int1DProcessor.inst());
            System.err.println("  ok");

            String sRes = "nothing returned -> that's strange";
            if ((null != res) && (res.length > 0))
            {
                // A null or empty array keeps the "nothing returned" text. Any count other than 1
                // points the user to the dual table.
                if (res[0] == 1)
                    sRes = new StringBuffer().append(res[0]).append(" -> that's fine").toString();
                else sRes = new StringBuffer().append(res[0]).append(" -> we expected 1. Please check 'dual' table").toString();
            }
    		System.err.println(new StringBuffer().append("  result from 'select count(*) from dual': ").append(sRes).toString());

    		System.err.println("--> Connection OK");
    		
    		//check schema version.
    		System.err.println("\n6. Checking database Schema");
    		// A schema mismatch is only a warning. The connection is still reported OK and the
    		// program exits normally.
    		if ( new DBSchemaVersion(ctx).isSynchronized())
    			System.err.println("--> Database Schema OK with WPC version");    		
    		else
    			System.err.println("WARNING! Database Schema does not match WPC version");
    		
        }
        catch (Exception anError)
        {
            System.err.println("Failed to execute simple query.");
            anError.printStackTrace();
            System.err.println("!!! Connection not OK");
            System.exit(0);
        } 
    	
		// Reached after a successful run, even when the schema check warned.
		System.exit(0);
		
    }

}

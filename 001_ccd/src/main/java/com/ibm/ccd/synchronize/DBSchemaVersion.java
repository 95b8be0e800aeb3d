/*
 * Reads and writes the single schema version row kept in the database, and compares it with the
 * version this code expects, "5.3.2". A command-line entry point maps its first argument to either
 * a check or an update. Both go through one AustinContext held by the instance, which is created
 * fresh when none is supplied.
 */
package com.ibm.ccd.synchronize;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSynchDbvSchema;
import com.ibm.ccd.common.gendb.GenSynchDbvSchemaTable;
import com.ibm.ccd.common.logger.Logger;

public class DBSchemaVersion {
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(DBSchemaVersion.class.getName());
	
    private static final String VERIFY = "--verify";
    private static final String AUTO = "--autoupd";
    private static final String UPDATE = "--update=";
    private static final String HELP = "--help=";
    
    private AustinContext m_ctx = null;
	
    /**
     * A null context is replaced by a new one, so later table calls always get a context.
     */
    public DBSchemaVersion(AustinContext context) {
        m_ctx = (null == context ? new AustinContext() : context);
    }
    
    public DBSchemaVersion() {
        m_ctx = new AustinContext();
    }
    
    public void update(String version) {
        try {
            // Deletes before inserting so only one version row remains; a failure in either call
            // is logged and thrown. If the insert fails, the previous version row is put back.
            GenSynchDbvSchema previous = null;
            try {
                // A failed read of the current version is tolerated; it only means there is
                // nothing to restore if the insert fails.
                previous = GenSynchDbvSchemaTable.getVersion(m_ctx);
            } catch (AustinException ae) { previous = null; }
            GenSynchDbvSchemaTable.delVersion(m_ctx);
            try {
                GenSynchDbvSchemaTable.insert(m_ctx, new GenSynchDbvSchema(version));
            } catch (AustinException ae) {
                if (null != previous && null != previous.getVersion()) {
                    GenSynchDbvSchemaTable.insert(m_ctx, new GenSynchDbvSchema(previous.getVersion()));
                }
                // Rethrowing after the restore means the outer catch still logs the failure and
                // passes it on to the caller.
                throw ae;
            }
        } catch (AustinException ae) { logger.error("Unable to perform Database Schema functions", ae); throw ae; }
    }
    public boolean isSynchronized() {
        // The placeholder survives a failed read, so a read error makes the method return false
        // rather than throw.
        String database_version = "*--*";
        try {
            // Surrounding whitespace is trimmed, so a stored "5.3.2 " still matches.
            database_version = GenSynchDbvSchemaTable.getVersion(m_ctx).getVersion().trim();
        } catch (AustinException ae) { logger.error("Unable to perform Database Schema functions", ae); }
        return "5.3.2".equals(database_version);
    }

	public static void main(String[] args) {
        
        DBSchemaVersion schema = new DBSchemaVersion();
        // No argument, or any argument other than the recognised commands, prints usage and
        // changes nothing.
        if (null == args || args.length < 1 || HELP.equals(args[0])) printUsage();
        else if (VERIFY.equals(args[0])) {
            System.out.println(schema.isSynchronized() ? "True" : "False");            
        }
        else if (AUTO.equals(args[0])) {
            System.out.println("Updating to... " + "5.3.2");
            schema.update("5.3.2");
        }
        else if (args[0].startsWith(UPDATE)) {
            // Everything after "--update=" is trimmed and used as the new version, so "--update=
            // 5.3.1" stores "5.3.1". "--update=" on its own passes an empty string.
            String update_level = args[0].substring(UPDATE.length()).trim();
            System.out.println("Updating to... " + update_level);
            schema.update(update_level);
        }
        else printUsage(); 
		
    }

    private static void printUsage() {
        System.out.println("DBSchemaVersion: Migration Update tool\n");
        System.out.println("usage: $JAVA_RT com.ibm.ccd.common.DBSchemaVersion [argument] \n");
        System.out.println("arguments:");
        System.out.println(VERIFY+"  Perform verification schema synchronisation - outputs True or False");
        System.out.println(AUTO+" Automatically updates the database to the cuurent code level");
        System.out.println(UPDATE+"V.R.n  Sets the Database Schema Version value to a specific value");
        System.out.println("--help    Print Help (this message) and exit\n");                
    }
    
}

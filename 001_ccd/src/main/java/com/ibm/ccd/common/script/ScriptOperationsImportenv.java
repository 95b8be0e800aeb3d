/*
 * Imports an environment from a stored document by building an EnvironmentImporter, telling it
 * whether the archive comes from the file system, and running it with the company code and
 * document path as parameters. It returns the importer's debug log.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.envexpimp.common.EnvironmentImporter;

import java.util.HashMap;

/** Script operations for environment import. */
public class ScriptOperationsImportenv {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(ScriptOperationsImportenv.class.getName());


  /** Import source environment. */
  public static Object importEnv( HashMap hmContext, String sDocFilePath, boolean bFromFileSystem,
      AustinContext ctx, IProgress progress ) {
    EnvironmentImporter env = new EnvironmentImporter();
    env.getZipFromFileSystem( bFromFileSystem );
    HashMap hmParameters = new HashMap();
    // The company code comes from the caller's security context, so the import targets that
    // company.
    hmParameters.put( "companycode", ctx.getSecurityContext().getCompanyCode() );
    hmParameters.put("doc_store_path", sDocFilePath);
    env.execute( ctx, hmParameters );
    return env.getDebugLog(ctx);
  } // end importEnv()


} // end class

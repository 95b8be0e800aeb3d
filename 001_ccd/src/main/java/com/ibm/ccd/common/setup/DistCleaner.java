/*
 * Command-line tool that deletes the distribution data of one company. After resolving the
 * effective company from its code, it calls delByCompany on three generated table classes in a
 * fixed order, logging each step. All three deletions share one transaction, so an exception in
 * any of them rolls back all three. An unknown code only prints a message, and every run exits
 * with status 0.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenDisDglDistributionListTable;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

public class DistCleaner {
  
  public static void main(String[] argv) {
    
    AustinContext ctx;
    ctx = new AustinContext();
    
    if (0 == argv.length || (argv.length==1 && "--help".equals(argv[0]))) {
      // printUsage exits, so nothing runs with no arguments or a lone --help.
      printUsage(0); // no return
    }
    
    // Start up database transaction
    ctx.getDBContext().useTransaction();
    
    try {
      
      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      
      String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");  // Sorry guys - the default company ;-)
      
      ctx.getSecurityContext().setCompanyId(1);
      boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
      if (!bSucc) {
        System.err.println("--- Unknown company code <"+sCompanyCode+">");
      } else {
        
        // Every delete below is scoped to this effective company id.
        int sCmpId=ctx.getSecurityContext().getEffCmpId();
        System.out.println("Cleaning up dst for "+sCompanyCode);
        GenDisDstMktDistributionTable.delByCompany(ctx, sCmpId);
        System.out.println("Cleaning up dgl for "+sCompanyCode);
        GenDisDglDistributionListTable.delByCompany(ctx, sCmpId);
        System.out.println("Cleaning up dgp for "+sCompanyCode);
        GenDisDgpDistributionGroupTable.delByCompany(ctx, sCmpId);
        
      } // if
      
      // Commits all the changes to the database
      ctx.getDBContext().commit();
    } catch (Exception e) {
      // An error occurred
      ctx.getDBContext().rollback();
      e.printStackTrace();
    } finally {
      ctx.getDBContext().cleanUp();
    }
    
    System.exit(0);
  } // main

  
  /**
   * @param nReturnCode
   */
  public static void printUsage(int nReturnCode) {
    System.out.println("Usage:\n" +
        "\t" +
        "-company_code=aaa" +
        "\n" +
        "--help");
    System.exit(nReturnCode);
  } // printUsage

} // DistCleaner

/*
 * Command-line setup tool that creates a category tree for one company. main reads named options,
 * using empty strings as defaults and the category-tree enum's db name as the default type. It
 * resolves the company by code and calls createCategoryTree. That method picks an object group
 * from the named option or the security context's default. When a spec name is given, the tree is
 * built from the spec, its display and path attributes and the group id. The tree is saved with
 * validation errors collected; the transaction is rolled back if any are found and committed
 * otherwise.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;

/**
 * Tool to help create a category tree
 * 
 */
public class CategoryTreeCreator {

  /**
   * @param argv
   */
  public static void main(String[] argv) {
    
    AustinContext ctx;
    
    ctx = new AustinContext();
    
    if (0 == argv.length || (argv.length==1 && "--help".equals(argv[0]))) {
      printUsage(0); // no return
    }
    
    // Start up database transaction
    ctx.getDBContext().useTransaction();
    
    try {
      
      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      
      String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");  // Sorry guys - the default company ;-)
      // Defaults here are empty strings rather than null, because createCategoryTree tests each
      // option with StringUtils.isEmpty.
      String sCtrName = StringUtils.checkString((String)hmParameters.get("category_tree_name"), "");
      String sCtrType = StringUtils.checkString((String)hmParameters.get("category_tree_type"), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
      String sObgName = StringUtils.checkString((String)hmParameters.get("object_group_name"), "");
      String sDisplayAttributePath = StringUtils.checkString((String)hmParameters.get("display_attribute"), "");
      String sPathAttributePath = StringUtils.checkString((String)hmParameters.get("path_attribute"), "");
      String sSpecName = StringUtils.checkString((String)hmParameters.get("spec_name"), "");
      
      ctx.getSecurityContext().setCompanyId(1);
      boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
      if (!bSucc) {
        System.err.println("--- Unknown company code <"+sCompanyCode+">");
        // Unlike the catalog tool, an unknown company code ends the run with status 1.
        System.exit(1);
      } else {
        
        createCategoryTree(ctx, sCtrName, sCtrType, sObgName, sSpecName, 
            sDisplayAttributePath, sPathAttributePath);
        
      } // if
      
      // Commits all the changes to the database
      ctx.getDBContext().commit();
    } catch (Exception e) {
      // An error occurred
      ctx.getDBContext().rollback();
      e.printStackTrace();
      // Failures also exit with status 1, after the rollback.
      System.exit(1);
    } finally {
      ctx.getDBContext().cleanUp();
    }
    
    System.exit(0);
  } // main

  /**
   * 
   * Create a category tree
   * 
   * @param ctx
   * @param sCtrName
   * @param sCtrType
   * @param sObgName
   * @param sSpecName
   * @param sDisplayAttributePath
   * @param sPathAttributePath
   */
  public static ICategoryTree createCategoryTree(AustinContext ctx,
      String sCtrName,
      String sCtrType,
      String sObgName,
      String sSpecName,
      String sDisplayAttributePath,
      String sPathAttributePath) {
    
    // Without a spec name, this blank tree is the one that gets saved; the name and type options
    // are not applied to it.
    ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
    GenSecObgObjectGroup obg = null;
    if (!StringUtils.isEmpty(sObgName)) {
      // The group is looked up by name within the effective company; with no name, the context's
      // default group is used.
      obg = GenSecObgObjectGroupTable.getByName(ctx, sObgName, ctx.getCompanyId());
    } else {
      obg = ctx.getSecurityContext().getDefaultObjectGroup();
    }
    if (!StringUtils.isEmpty(sSpecName)) {
      ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
      INode oPathAttributeNode = null;
      INode oDisplayAttributeNode = null;
      if (!StringUtils.isEmpty(sDisplayAttributePath)) {
        oDisplayAttributeNode = spec.getINode(sDisplayAttributePath);
      }
      if (!StringUtils.isEmpty(sPathAttributePath)) {
        oPathAttributeNode = spec.getINode(sPathAttributePath);
      }
      
      // When a spec is named, a path attribute is required; the display attribute may stay null.
      // For example, giving spec_name without path_attribute leaves the path empty, so the node is
      // null and the method throws.
      if (null == oPathAttributeNode) {
        throw new AustinException(
        "Path attribute ["+sPathAttributePath+
        "] not found in spec ["+sSpecName+"]!");
      }
      
      // The tree built from the spec replaces the blank one created at the start.
      ctr = ctx.getCatalogMgr().newCategoryTree(sCtrName, sCtrType, spec, oDisplayAttributeNode, oPathAttributeNode, obg.getId());
    }
      
    EntryValidationErrors invalidAttrs = new EntryValidationErrors();
    // Validation problems are collected in invalidAttrs instead of being thrown, so they are
    // checked right after the save.
    ctr.toDB(0, invalidAttrs, SaveEventTypeEnum.OTHER_ENUM);
    
    // Any error rolls back the whole transaction; the tree is still returned but has not been
    // stored.
    if (invalidAttrs.size()>0) {
      ctx.getDBContext().rollback();
      String errors = EntryValidationErrors.formatErrors(invalidAttrs);
      System.out.println("FAILED to create hierarchy <"+sCtrName+">. Errors are ["+errors+"]");
    } else {
      ctx.getDBContext().commit();
      System.out.println("+++ Created hierarchy <"+sCtrName+">");
    }
    
    return ctr;
  } // createCategoryTree

  /**
   * @param nReturnCode
   */
  public static void printUsage(int nReturnCode) {
    System.out.println("Usage:\n" +
        "\t" +
        "-company_code=aaa  " +
        "-category_tree_name=bbb " +
        "-spec_name=ccc " +
        "-display_attribute=ddd " +
        "-path_attribute=eee " +
        "[-inheritance_on={yes/no}]\n" +
        "--help");
    System.exit(nReturnCode);
  } // printUsage

} // CategoryTreeCreator

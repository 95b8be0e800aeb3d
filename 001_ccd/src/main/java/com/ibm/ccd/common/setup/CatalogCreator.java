/*
 * Command-line setup tool that creates a catalog for one company inside a single database
 * transaction. main turns the arguments into a map of named options and fills in defaults. It then
 * sets the effective company from the company code and calls createCatalog. createCatalog rejects
 * a duplicate name and requires a primary or lookup spec. For a non-lookup catalog it attaches a
 * primary category tree and any extra trees, which are found by name or created through
 * addCategTree. It saves the catalog and, if all the link options are given, links another catalog
 * and saves again. main commits on success, rolls back on an exception and always calls cleanUp
 * before exiting.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;

public class CatalogCreator {
  
  // Logger statics
  private static Logger m_logger = Logger.getLogger(CatalogCreator.class.getName());

  /**
   * Reuses the tree with this name if one exists; otherwise it creates and saves a new one first,
   * so the catalog never references an unsaved tree. Attaching is then left to the two-argument
   * overload.
   */
  static void addCategTree(AustinContext ctx, ICatalog ctg, String sCtrName) throws AustinException {
    ICategoryTree newCtr = null;
    
    newCtr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
    if (newCtr == null) {
      newCtr = ctx.getCatalogMgr().newCategoryTree();
      newCtr.setName(sCtrName);
      newCtr.toDB(0, new EntryValidationErrors(), SaveEventTypeEnum.OTHER_ENUM);
      m_logger.debug("Created secondary hierarchy '"+sCtrName+"'.");
    }
    addCategTree(ctg, newCtr);
    
  }
  
  /**
   * No validations!
   * 
   * @param ctg
   * @param newCtr
   * @throws AustinException
   */
  static void addCategTree(ICatalog ctg, ICategoryTree newCtr) throws AustinException {
    // Does no lookup or save; the attachment is stored only when the caller later calls toDB on
    // the catalog.
    ctg.addToCategoryTreeList(newCtr);
  }

  /**
   * @param argv
   */
  public static void main(String[] argv) {
    
    AustinContext ctx;
    
    ctx = new AustinContext();
    
    // printUsage calls System.exit, so with no arguments or a lone --help the tool ends here
    // before any transaction is opened.
    if (0 == argv.length || (argv.length==1 && "--help".equals(argv[0]))) {
      printUsage(0); // no return
    }
    
    // Start up database transaction
    ctx.getDBContext().useTransaction();
    
    try {
      
      HashMap hmParameters = TestUtils.parseInputParameters(argv);
      
      // The second argument is the fallback used when the option is absent; a null fallback marks
      // the option as optional.
      String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");  // Sorry guys - the default company ;-)
      String sCatalogName = StringUtils.checkString((String)hmParameters.get("catalog_name"), null);
      String sCatalogType = StringUtils.checkString((String)hmParameters.get("catalog_type"), "CATALOG");
      String sSpecName = StringUtils.checkString((String)hmParameters.get("spec_name"), null);
      String sLinkedCatalogName = StringUtils.checkString((String)hmParameters.get("linked_catalog_name"), null);
      String sCtrName = StringUtils.checkString((String)hmParameters.get("ctr_name"), null);
      String sExtraCodeCtr = StringUtils.checkString((String)hmParameters.get("extra_code_ctr"), null);
      String sExtraNameCtr = StringUtils.checkString((String)hmParameters.get("extra_name_ctr"), null);
      String sSrcNodePath = StringUtils.checkString((String)hmParameters.get("src_node_path"), null);
      String sDstNodePath = StringUtils.checkString((String)hmParameters.get("dst_node_path"), null);
      
      // The company id is set to 1 before the effective company is resolved from its code.
      ctx.getSecurityContext().setCompanyId(1);
      boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
      // An unknown code only prints a message; the transaction is still committed and the exit
      // status stays 0.
      if (!bSucc) {
        System.err.println("--- Unknown company code <"+sCompanyCode+">");
      } else {
        
        createCatalog(ctx, sCatalogName, sCatalogType, sSpecName, 
            sLinkedCatalogName, sCtrName, sExtraCodeCtr, sExtraNameCtr, sSrcNodePath, sDstNodePath);
        
      } // if
      
      // Commits all the changes to the database
      ctx.getDBContext().commit();
    } catch (Exception e) {
      // An error occurred
      ctx.getDBContext().rollback();
      // After the rollback, execution falls through to cleanUp and exit 0, so failures do not
      // change the exit status.
      e.printStackTrace();
    } finally {
      ctx.getDBContext().cleanUp();
    }
    
    System.exit(0);
  } // main
  
  /**
   * 
   * @param nReturnCode
   */
  public static void printUsage(int nReturnCode) {
    System.out.println("Usage:\n" +
        "\t" +
        "-company_code=aaa  " +
        "-catalog_name=bbb " +
        "-catalog_type={CATALOG|LOOKUP_TABLE|COLLABORATION_AREA} " +
        "-spec_name=ccc " +
        "\n\t[" +
        "-master_name=ddd" +
        "] [-extra_code_ctr=eee]" +
        "[-extra_name_ctr=eee]" +
        " [-is_lkp=true|false]\n\t--help");
    System.exit(nReturnCode);
  } // printUsage
  
  /**
   * @param ctx
   * @param sCatalogName
   * @param sCatalogType
   * @param sSpecName
   * @param sLinkedCatalogName
   * @param sCtrName
   * @param sExtraCodeCtr
   * @param sExtraNameCtr
   * @param sSrcNodePath
   * @param sDstNodePath
   * @throws AustinException
   */
  public static ICatalog createCatalog(AustinContext ctx, 
      String sCatalogName, 
      String sCatalogType, 
      String sSpecName, 
      String sLinkedCatalogName, 
      String sCtrName, 
      String sExtraCodeCtr, 
      String sExtraNameCtr, 
      String sSrcNodePath,
      String sDstNodePath) throws AustinException {
    
    ICatalog ctg;
    // The duplicate check is per name and catalog type; on a match nothing is created and the
    // caller receives null.
    if (ctx.getCatalogMgr().doesCatalogDuplicateNameExist(sCatalogName, CatalogTypeEnum.getEnumFromDbName(sCatalogType))){
      System.err.println("--- Catalog already exists <"+sCatalogName+">");
      return null;
    }
    
    // The spec is looked up within the effective company set by main.
    ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
    
    if (spec == null) {
      throw new AustinException("No spec found having name ["+sSpecName+"]");
    }
    // Only primary and lookup specs are accepted; any other spec type aborts with an exception
    // before anything is created.
    if ((spec.getSpecType() != SpecTypeEnum.PRIMARY_SPEC_ENUM)
        &&
        (spec.getSpecType() != SpecTypeEnum.LKP_SPEC_ENUM)) {
      throw new AustinException("Spec ["+sSpecName+"] is not a catalog spec!");
    }

    ICategoryTree ctr = null;
    ctg = ctx.getCatalogMgr().newCatalog();
    ctg.setSpec(spec);
    ctg.setName(sCatalogName);
    ctg.setCatalogType(sCatalogType);

    // This decides both branches below and the linking step: lookup tables get a key-type
    // attribute instead of category trees and are never linked.
    boolean isLkp = sCatalogType.equals(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);
    if (!isLkp) {
      // Without ctr_name, the primary tree takes the catalog's name; for example,
      // catalog_name=Parts uses or creates a tree called Parts.
      if (null == sCtrName) {
        sCtrName = sCatalogName;
      }
      
      if (null != sCtrName) {
        ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCtrName);
        if (ctr == null) {
          ctr = ctx.getCatalogMgr().newCategoryTree();
          ctr.setName(sCtrName);
          ctr.toDB(0, new EntryValidationErrors(), SaveEventTypeEnum.OTHER_ENUM);
        }
      }
      
      ctg.setPrimaryCategoryTree(ctr);
      // Each extra tree is found by name or created; for example, giving only
      // extra_name_ctr=Brands attaches just a Brands tree.
      if (null != sExtraCodeCtr || null != sExtraNameCtr) {
        if (null != sExtraCodeCtr) {
          addCategTree(ctx, ctg, sExtraCodeCtr);
        }
        if (null != sExtraNameCtr) {
          addCategTree(ctx, ctg, sExtraNameCtr);
        }
        
      }
    } else {
      // Lookup tables use single string keys
      ctg.setAttributeValue(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db, 
          CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
    }

    // This first save must come before linking, because the link step follows it.
    ctg.toDB(0);
    
    if (!isLkp) {
      if (null != sLinkedCatalogName && null != sSrcNodePath && null != sDstNodePath) {
        // Linking happens only when the linked catalog name and both node paths are all given.
        ICatalog linkedCtg = ctx.getCatalogMgr().getCatalogByName(sLinkedCatalogName);
        ctg.addLinkedCatalog(linkedCtg.getId(), sSrcNodePath, sDstNodePath);
    
        // Save the catalog again to store the link.
        ctg.toDB(2);
      } else if (null != sLinkedCatalogName &&
          (null == sSrcNodePath || null == sDstNodePath)) {
        // With a linked name but a missing path, only this message is printed; the catalog is
        // still saved, without the link.
        System.out.println("Attributes to link catalog <"+sCatalogName+"> to <"+sLinkedCatalogName+"> not provided");
      }
    }
    
    // Commits all the changes to the database
    ctx.getDBContext().commit();

    // The commit just above runs inside createCatalog itself, so the catalog is committed before
    // main's own commit.
    System.out.println("+++ Created catalog <"+sCatalogName+">");
    return ctg;
    
  } // createCatalog

} // CatalogCreator

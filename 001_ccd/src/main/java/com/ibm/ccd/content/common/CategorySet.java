/*
 * Loads the categories of one category tree, window by window, as a lazily filled entry set. The
 * constructors and the static primary-key factory only decide which category ids the set holds.
 * fetchEntries turns one window of those ids into category objects in m_trigoObjectArray. For that
 * window it runs a query for each of the category, full path, detail, system attribute and
 * hierarchy tables, keeps only rows whose version range covers the container's version id, and
 * groups the rows by category id as a decimal string. CategoryTree.newCategory then merges the
 * grouped rows into each category, and missing ids are dropped from m_idSource along the way.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetail;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchy;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttr;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.ArrayIdSource;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IIdSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Works with state from AbstractEntrySet: m_ctx for company id and database access, m_container
 * for tree id and version, m_idSource for the ids, and m_trigoObjectArray for the current window's
 * objects.
 */
public class CategorySet extends AbstractEntrySet implements ICategorySet {

   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

   /**
    * Shared by every instance and used by the error paths of populateGenCAT and
    * populateCHIParentsChildrenHashMap.
    */
   private static Logger logger = Logger.getLogger(CategorySet.class.getName());

   /**
    * Reads all category ids of the container in one query and keeps them in the order that query
    * returns. The query is given the company id, the container id, the container's version id four
    * times and the database value of the full-path attribute enum.
    */
   public CategorySet(AustinContext ctx, IContainer container, boolean readOnly) throws AustinException {
      super(ctx, container, readOnly);

      //--- Query the DB
      IQuery qry = QueryExec.getCategoryTreeCategoryIdsOrderedQ(ctx, ctx.getCompanyId(),
         container.getId(), container.getVersionId(), container.getVersionId(),
         CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, container.getVersionId(), container.getVersionId());
      //--- If this was going to be read/write then we should get the next ids now too.
      m_idSource = new ArrayIdSource((int[]) qry.execute(Int1DProcessor.inst()));
   }

   /**
    * Takes the category ids as rows of strings and leaves their handling to the base class.
    */
   public CategorySet(AustinContext ctx, IContainer container,
                      String[][] categoryIds, boolean readOnly) throws AustinException {
      super(ctx, container, categoryIds, readOnly);
   }

   /**
    * This and the following constructors differ only in how the ids arrive (int array, id source,
    * list or ready category objects), and each passes them unchanged to the base class with the
    * tree as container.
    */
   public CategorySet(AustinContext ctx, ICategoryTree ctr,
                      int[] categoryIds, boolean readOnly) throws AustinException {
      super(ctx, ctr, categoryIds, readOnly);
   }

   public CategorySet(AustinContext ctx, ICategoryTree ctr,
                      IIdSource idSource, boolean readOnly) throws AustinException {
      super(ctx, ctr, idSource, readOnly);
   }


   public CategorySet(AustinContext ctx, ICategoryTree ctr,
                      ArrayList categoryIds, boolean readOnly) throws AustinException {
      super(ctx, ctr, categoryIds, readOnly);
   }

   public CategorySet(AustinContext ctx, ICategoryTree ctr,
                      ICategory[] aCategories, boolean readOnly) throws AustinException {
      super(ctx, ctr, aCategories, readOnly);
   }

   /**
    * <code>getCategorySetForPrimaryKeys</code> builds a category set for the
    * categories of the given tree whose primary keys are in the collection.
    *
    * @param   pkValues - primary keys of the categories
    *
    * @return CategorySet
    */

   public static CategorySet getCategorySetForPrimaryKeys(
      AustinContext ctx, ICategoryTree ctr, Collection pkValues, boolean readOnly ) {
      // Builds the SQL by hand and resolves the keys to category ids before building the set with
      // the int array constructor.
      StringBuffer query = new StringBuffer();
      // Passed as the quote flag to the IN-clause helper, because cat_primary_key is compared as a
      // string column.
      boolean quote = true; // primary key is 'String'
      int[] catIds = null;
      // A null or empty collection skips the database and yields a set with no ids, never null.
      if (pkValues == null || pkValues.isEmpty()) {
         catIds = new int[0];
      }
      else {
         query.append("  select cat_id \n");
         query.append("  FROM tctg_cat_category \n");
         query.append("  WHERE cat_container_id = " + ctr.getId() + "\n");

         // The helper turns the collection into the condition on cat_primary_key, which is then
         // ANDed after the container filter.
         String s = DelimitedStringTools.fixInStatementMaxExpression(
            "cat_primary_key in", pkValues, false, quote);

         query.append("  AND " + s);

         // These two lines use a fixed version bound instead of the tree's version id, unlike the
         // fetch queries further down.
         query.append("    AND cat_version_id <= 999999999");
         query.append("    AND cat_next_version_id >= 999999999");

         IQuery q = new Query(ctx, query.toString(), null);
         q.setErrMsg("Failed to execute query");
         // Each result row holds only cat_id at index 0, so the loop copies column zero. There is
         // no ORDER BY, so keys {"A","B"} matching ids 10 and 12 may give [10,12] or [12,10].
         int[][] res = (int[][]) q.execute(Int2DProcessor.inst());
         catIds = new int[res.length];
         for (int i = 0; i < res.length; i++) {
            int[] row = res[i];
            int catId = row[0];
            catIds[i] = catId;
         }
      }
      // Any key that matched no row is simply absent from the set.
      CategorySet catSet = new CategorySet(ctx, ctr, catIds, readOnly);
      return catSet;
   }

   /**
    * <code>populateGenCAT</code>          a method that returns the form of GenCAT
    *
    * @param   strCategoryIds        String of categories
    * @param   ids              int array of the categories
    *
    * @return DbEntry
    * @throws AustinException
    */

   private DbEntry[] populateGenCAT(IContainer ctr, String strCategoryIds, int[] ids) throws AustinException {
      // Reads the base category rows for the window ids that are valid at the container's version
      // in this container and company, and wraps each one in a DbEntry of category type, in the
      // order the rows come back.
      DbEntry[] categoryList = null;
      try {
         //------------------------------------------------
         // Get matching GenCAT Rows
         //------------------------------------------------
         String query = new StringBuffer()
            .append(" SELECT cat_id, cat_primary_key, cat_version_id, cat_next_version_id, cat_status, cat_collab_info ")
            .append(" FROM tctg_cat_category ")
            .append(" WHERE cat_id in  ( ").append(strCategoryIds).append(" ) ")
            .append(" AND cat_version_id <= ").append(ctr.getVersionId())
            .append(" AND cat_next_version_id >= ").append(ctr.getVersionId())
            .append(" AND cat_container_id = ").append(ctr.getId())
            .append(" AND cat_company_id = ").append(m_ctx.getCompanyId())
            .toString();
         // Every value arrives as a string, with columns in SELECT order: id, primary key,
         // version, next version, status, collaboration info. The numeric ones are parsed with
         // Integer.parseInt.
         String[][] res = m_ctx.getDBContext().executeQuery(query);

         //---Set the form
         DbEntry cat;
         // Sized by the rows found, not by the ids asked for, so fetchEntries builds only the
         // categories that exist.
         categoryList = new DbEntry[res.length];
         int[] categoryIds = new int[res.length];
         for (int i = 0; i < res.length; i++) {
            int categoryId = Integer.parseInt(res[i][0]);
            categoryIds[i] = categoryId;
            //---CREATE a DBCategory
            cat = new DbEntry(m_ctx.getCompanyId(),
                              categoryId,
                              ctr.getId(),
                              res[i][1],
                              Integer.parseInt(res[i][2]),
                              Integer.parseInt(res[i][3]),
                              res[i][4],
                              res[i][5],
                              EntryTypeEnum.CATEGORY_ENUM.db);
            categoryList[i] = cat;
         }

         //---drop this window's missing ids from the id source, keeping the ids outside the window
         if ((ids.length) != (res.length)) {
            FastIntArrayList found = new FastIntArrayList(categoryIds);
            // Starts from every id in the source, not just the window, so the rebuilt source still
            // covers the whole set.
            FastIntArrayList keptIds = new FastIntArrayList(m_idSource.getIds());
            for (int i = 0; i < ids.length; i++) {
               if (!found.contains(ids[i])) {
                  keptIds.remove(keptIds.indexOf(ids[i]));
               }
            }
            // Replaces the id source, so calls made after this one see the shorter list.
            m_idSource = new ArrayIdSource(keptIds.toNativeArray());
         }

      }
      catch (Exception e) {
         e.printStackTrace();
         logger.error("Error in Category Set", e);
         throw new AustinException("Error populating the CAT HashMap in CategorySet", e);
      }
      return categoryList;
   }


   /**
    * <code>populateCADHashMap</code> a method which returns the HashMap with
    * category data by using a query
    *
    * @param   strCategoryIds        the String of categories
    * @return HashMap
    * @throws AustinException
    */
   private HashMap populateCADHashMap(IContainer ctr, String strCategoryIds) throws AustinException {
      // Reads the detail rows for the window at the container's version. The Query with
      // GenCtgCadCategoryDetailTable turns each row into a GenCtgCadCategoryDetail.
      String query = new StringBuffer()
         .append(" SELECT cad_company_id, cad_category_id, cad_container_id, cad_blob, ")
         .append(" cad_version_id, cad_next_version_id, cad_bit_varchar ")
         .append(" FROM TCTG_CAD_CATEGORY_DETAIL ")
         .append(" WHERE CAD_CATEGORY_ID IN ( ").append(strCategoryIds).append(" ) ")
         .append("    AND CAD_NEXT_VERSION_ID >= ")
         .append(ctr.getVersionId())
         .append(" AND CAD_VERSION_ID <= ").append(ctr.getVersionId())
         .append("    AND CAD_CONTAINER_ID = ").append(ctr.getId())
         .append("    AND CAD_COMPANY_ID = ").append(m_ctx.getCompanyId())
         .toString();

      IQuery query_obj = new Query(m_ctx, query, null);
      String error = "Failed to execute 'populateCADHashMap' from CATEGORYSET.";
      query_obj.setErrMsg(error);

      HashMap idToDataMap = new HashMap();
      GenCtgCadCategoryDetail[] res =
         (GenCtgCadCategoryDetail[]) query_obj.execute(GenCtgCadCategoryDetailTable.inst());

      // Keyed by the id as a decimal string so that fetchEntries can look it up with the same
      // string form. If two rows share an id, the later one replaces the earlier.
      for (int i = 0; i < res.length; i++) {
         //--- CategoryId -> cad
         idToDataMap.put((new StringBuffer().append(res[i].getCategoryId()).append("")).toString(), res[i]);
      }

      return idToDataMap;
   }


   /**
    * <code>populateCSAHashMap</code> a method which returns the HashMap with
    * system attribute data by using a query
    *
    * @param   strCategoryIds        the String of categories
    * @return HashMap
    * @throws AustinException
    */
   private HashMap populateCSAHashMap(IContainer ctr, String strCategoryIds) throws AustinException {
      // Selects all columns of the system attribute rows of this tree at the container's version.
      // GetCsaByCategoryIdProcessor builds the map, which fetchEntries reads as ArrayLists keyed
      // by id string.
      String query = new StringBuffer()
         .append(" SELECT * FROM tctg_csa_cat_sys_attr ")
         .append(" WHERE csa_category_id in  ( ").append(strCategoryIds).append(" ) ")
         .append(" AND csa_next_version_id >= ").append(ctr.getVersionId())
         .append(" AND csa_version_id <= ").append(ctr.getVersionId())
         .append(" AND csa_cat_tree_id = ").append(ctr.getId())
         .append(" AND csa_company_id = ").append(m_ctx.getCompanyId())
         .toString();

      IQuery query_obj = new Query(m_ctx, query, null);
      String error = "Failed to execute 'populateCSAHashMap' from CATEGORYSET.";
      query_obj.setErrMsg(error);

      return (HashMap) query_obj.execute(GetCsaByCategoryIdProcessor.inst());
   }


   /**
    * <code>populateCFPHashMap</code> a method which returns the HashMap with
    * category full path data by using a query
    *
    * @param   strCategoryIds        the String of categories
    * @return HashMap
    * @throws AustinException
    */
   private HashMap populateCFPHashMap(IContainer ctr, String strCategoryIds) throws AustinException {
      // Same pattern as the system attribute query, but for the full path rows. fetchEntries also
      // reads these values as ArrayLists keyed by id string.
      String query = new StringBuffer()
         .append(" SELECT * FROM tctg_cfp_cat_full_paths ")
         .append(" WHERE cfp_category_id in  ( ").append(strCategoryIds).append(" ) ")
         .append(" AND cfp_next_version_id >= ").append(ctr.getVersionId())
         .append(" AND cfp_version_id <= ").append(ctr.getVersionId())
         .append(" AND cfp_cat_tree_id = ").append(ctr.getId())
         .append(" AND cfp_company_id = ").append(m_ctx.getCompanyId())
         .toString();

      IQuery query_obj = new Query(m_ctx, query, null);
      String error = "Failed to execute 'populateCFPHashMap' from CATEGORYSET.";
      query_obj.setErrMsg(error);

      return (HashMap) query_obj.execute(GetCfpByCategoryIdProcessor.inst());
   }


   /**
    * <code>populateCHIParentsChildrenHashMap</code> a method which returns the HashMap with
    * parents and children data by using a query
    *
    * @param   strCategoryIds        the String of categories
    * @return HashMap[]
    */
   private HashMap[] populateCHIParentsChildrenHashMap(IContainer ctr, String strCategoryIds) {
      // Index 0 maps a child id to the hierarchy rows naming its parents, and index 1 maps a
      // parent id to the rows naming its children. The fetch size is only the initial capacity.
      HashMap[] ret = new HashMap[2];
      HashMap myParents = new HashMap(this.getFetchSize());
      HashMap myChildren = new HashMap(this.getFetchSize());
      ret[0] = myParents;
      ret[1] = myChildren;

      try {
         //------------------------------------------------
         // Get matching GenCHIParents hierarchies & insert into hash table
         // use to get CHI children
         // use to get CHI childrens parents
         //------------------------------------------------
         String query = new StringBuffer()
            .append(" SELECT chi_parent_id, chi_child_id, chi_version_id, chi_next_version_id")
            .append(" FROM tctg_chi_category_hierarchy ")
            .append(" WHERE chi_next_version_id >= ").append(ctr.getVersionId())
            .append(" AND chi_version_id <= ").append(ctr.getVersionId())
            .append(" AND chi_cat_tree_id = ").append(ctr.getId())
            .append(" AND chi_company_id = ").append(m_ctx.getCompanyId())
            .append(" AND (chi_parent_id in  ( ").append(strCategoryIds).append(" ) ")
            .append("      OR chi_child_id in  ( ").append(strCategoryIds).append(" ) )")
            .toString();
         String[][] res = m_ctx.getDBContext().executeQuery(query);
         GenCtgChiCategoryHierarchy chi;
         int parentCategoryId;
         int childCategoryId;
         // Each row goes into both maps. Example: parent 3, child 8 puts the same object under "8"
         // in myParents and under "3" in myChildren.
         for (int i = 0; i < res.length; i++) {
            parentCategoryId = Integer.parseInt(res[i][0]);
            childCategoryId = Integer.parseInt(res[i][1]);

            //---create a GenCTGCHI instance
            chi = new GenCtgChiCategoryHierarchy(m_ctx.getCompanyId(),
                                                 ctr.getId(),
                                                 parentCategoryId,
                                                 childCategoryId,
                                                 Integer.parseInt(res[i][2]),
                                                 Integer.parseInt(res[i][3]));

            //---myParentsHash
            ArrayList alist = (ArrayList) myParents.get((new StringBuffer()
               .append(childCategoryId).append("")).toString());
            // A list is created only the first time a key appears, so ids without links have no
            // entry and later read as null.
            if (alist == null) {
               myParents.put((new StringBuffer().append(childCategoryId).append(""))
                  .toString(), alist = new ArrayList(5));
            }
            alist.add(chi);

            //---myChildrenHash
            alist = (ArrayList) myChildren.get((new StringBuffer()
               .append(parentCategoryId).append("")).toString());
            if (alist == null) {
               myChildren.put((new StringBuffer().append(parentCategoryId).append(""))
                  .toString(), alist = new ArrayList(5));
            }
            alist.add(chi);

         } //end of for loop
      }
      catch (Exception e) {
         e.printStackTrace();
         logger.error("Error in Category Set", e);
      }

      return ret;
   }


   /**
    * <code>fetchEntries</code> is a method to fetch the entries from DB,
    *  and load the data to m_trigoObjectArray.
    *
    * @param   start - start position
    * @param   end - end position
    *
    * @throws AustinException
    */
   protected void fetchEntries(int start, int end) throws AustinException {

      //------------------------------------------------
      // Get IDs to process
      //------------------------------------------------
      int[] ids = m_idSource.getIds(start, end);
      // The same comma-separated list of ids is placed into every IN clause below.
      String strCategoryIds = StringUtils.getCommaSeperatedList(ids);

      // populateGenCAT must run first because it may shrink m_idSource. The later queries still
      // use the original id string, but their rows are only looked up for the categories found.
      try {
         //------------------------------------------------
         // Get matching GenCAT-DbEntry Rows
         //------------------------------------------------
         DbEntry[] categoryList = populateGenCAT(m_container, strCategoryIds, ids);

         //------------------------------------------------
         // Get matching GenCFP Rows using the CategoryIds
         //------------------------------------------------
         HashMap hmCFP = populateCFPHashMap(m_container, strCategoryIds);

         //------------------------------------------------
         // Get matching CAD Rows using the CategoryIds
         //------------------------------------------------
         HashMap hmCAD = populateCADHashMap(m_container, strCategoryIds);

         //------------------------------------------------
         // Get matching CSA Rows using the CategoryIds
         //------------------------------------------------
         HashMap hmCSA = populateCSAHashMap(m_container, strCategoryIds);

         //------------------------------------------------
         // Get matching CHI Rows using the CategoryIds
         //------------------------------------------------
         HashMap[] hmParentsChildren = populateCHIParentsChildrenHashMap(m_container, strCategoryIds);
         // Parents are keyed by child id and children by parent id, as built in
         // populateCHIParentsChildrenHashMap.
         HashMap hmMyParents = hmParentsChildren[0];
         HashMap hmMyChildren = hmParentsChildren[1];


         //------------------------------------------------
         // Create the categories to return
         //------------------------------------------------
         GenCtgCadCategoryDetail entryDetail;
         IEntry category;

         // The array is replaced on every fetch and holds only the current window, one slot per
         // found category row.
         m_trigoObjectArray = null;
         m_trigoObjectArray = new Object[categoryList.length];
         // All lookups use the id's decimal string. A missing key gives a null detail or an empty
         // array, never a failure.
         for (int i = 0; i < categoryList.length; i++) {

            //---Get the attributes of category
            entryDetail = (GenCtgCadCategoryDetail) hmCAD.get((new StringBuffer().append(categoryList[i]
               .getId()).append("")).toString());

            ArrayList alCSA, alCFP, alMyParentsCHI, alMyChildrenCHI;
            alCSA = (ArrayList) hmCSA.get((new StringBuffer().append(categoryList[i].getId())
               .append("")).toString());

            alCFP = (ArrayList) hmCFP.get((new StringBuffer().append(categoryList[i].getId())
               .append("")).toString());
            //---Parent information..
            alMyParentsCHI = (ArrayList) hmMyParents.get((new StringBuffer().append(categoryList[i]
               .getId()).append("")).toString());
            //---Children Information
            alMyChildrenCHI = (ArrayList) hmMyChildren.get((new StringBuffer().append(categoryList[i]
               .getId()).append("")).toString());

            //---Create category instance
            CategoryTree ctr = (CategoryTree) m_container;
            // Requires the container to be a CategoryTree, or the cast throws. The children array
            // is passed before the parents array, and the set's read-only flag is carried to each
            // category.
            category = ctr.newCategory(m_ctx, ctr, categoryList[i], entryDetail,
               (alCSA == null ? GenCtgCsaCatSysAttr.EMPTY_ARRAY :
                (GenCtgCsaCatSysAttr[]) alCSA.toArray(GenCtgCsaCatSysAttr.EMPTY_ARRAY)),
               (alCFP == null ? GenCtgCfpCatFullPaths.EMPTY_ARRAY :
                (GenCtgCfpCatFullPaths[]) alCFP.toArray(GenCtgCfpCatFullPaths.EMPTY_ARRAY)),
               (alMyChildrenCHI == null ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY : (GenCtgChiCategoryHierarchy[])
                alMyChildrenCHI.toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY)),
               (alMyParentsCHI == null ? GenCtgChiCategoryHierarchy.EMPTY_ARRAY :
                (GenCtgChiCategoryHierarchy[]) alMyParentsCHI.toArray(GenCtgChiCategoryHierarchy.EMPTY_ARRAY)),
               this.isReadOnly());
            m_trigoObjectArray[i] = category;

         }//end of for loop
      }
      catch (Exception e) {
         // Wraps every failure, including those already wrapped by populateGenCAT, into one
         // AustinException.
         throw new AustinException("failed to fecth entries", e);
      }
   }

} //end of class

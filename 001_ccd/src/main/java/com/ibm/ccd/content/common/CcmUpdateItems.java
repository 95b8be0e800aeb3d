/*
 * Maps items from a source category tree onto a destination tree and fills in default values for
 * required attributes on the destination side. execute checks the two tree ids, resolves the map
 * between the trees and locks every hierarchy and catalog that the queries report for the source
 * tree. For each source category and each destination category it is mapped to, it then inserts
 * item-to-category links and writes default attribute rows. All of this runs in one database
 * transaction, which is committed at the end or rolled back on any uncaught exception. execute
 * sets m_map and ctx, which the private getters and getReturnValue rely on, and leaves its status
 * or HTML message in m_returnValue.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class for category mapping algorithm: update items
 */
public class CcmUpdateItems implements IExecutable  {

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

    private       static Logger logger = Logger.getLogger(CcmUpdateItems.class.getName());
    private               IProgress m_progress = null;
    private                 String  m_returnValue;
    private             AustinContext ctx;
    /**
     * Category tree map between source and destination, assigned in execute; the private getters
     * below delegate to it and would throw NullPointerException if called before execute sets it.
     */
    private   ICategoryTreeMap m_map = null;

    // Get the current percentage of work done.
    public  int   getProgress()
    {
        // Nothing in this class assigns m_progress, so while it stays null the reported progress
        // is 0; otherwise the percentage is read under the progress object's monitor.
        if (m_progress == null) {return 0;}
        int completed = 0;
        synchronized (m_progress)
        {
            completed = m_progress.getPercentCompleted();
        }
        return completed;
    }
    private void setPercentCompleted (int iPercent)
    {
    }
    public boolean _kill()
    {
       return false;
    }
    public String[] getRequiredParams()
    {
        // execute requires exactly this many parameters, so both keys must be present and no extra
        // keys may be passed.
        return new String[] {  "src_cat_tree_id", "dst_cat_tree_id"  };
    }
    public String[] getAddedParams()
    {
        return new String[] { };
    }
    public String getDescription(AustinContext ctx)
   {
        return ctx.getMessage( ResourceList.ITEM_INFO_UPDATE_THE_ITEMS ).toString();
   }

   private int getCompanyId(){
       return m_map.getCompanyId();
   }
   private int getSrcId(){
       return m_map.getSrcId();
   }
   private int getDstId(){
       return m_map.getDstId();
   }
   private ICategoryTree getSrc(){
       return m_map.getSrc();
   }
   private ICategoryTree getDst(){
       return m_map.getDst();
   }

   /**
    * @see com.ibm.ccd.common.util.IExecutable#execute(com.ibm.ccd.common.context.AustinContext, java.util.HashMap)
    */
   public boolean execute(  AustinContext ctx, HashMap parameters )
   throws AustinException
   {
       this.ctx = ctx;
       // Default message kept if the parameter check below fails; the failure text is appended to
       // it.
       m_returnValue = ctx.getMessage( ResourceList.CATALOG_INFO_PROCESSING ).toString();
       try {
           // The count must match exactly: a map holding both tree ids plus one more entry (size
           // 3) is rejected just like a map with one entry.
           if (parameters.size() != getRequiredParams().length) {
               m_returnValue += ctx.getMessage( ResourceList.ITEM_INFO_NOT_ENOUGH_PARAMETERS_PASSED,
                       new Object[] { ("" + getRequiredParams().length), "" + parameters.size() } ).toString();
               return false;
           }

           // get params
           ctx.getCompanyId();
           int ver    = ctx.getCatalogMgr().getCurrentVersion();
           // Any exception from these id checks or the lookups below is caught by the outer catch,
           // which rolls back and appends the error to m_returnValue.
           int src_cat_tree_id = Checks.checkCategoryTreeId( ( String ) parameters.get( "src_cat_tree_id" ) );
           int dst_cat_tree_id = Checks.checkCategoryTreeId( ( String ) parameters.get( "dst_cat_tree_id" ) );

           // create
           ICategoryTree src_cat_tree = ctx.getCatalogMgr().getCategoryTreeById( src_cat_tree_id );
           ICategoryTree dst_cat_tree = ctx.getCatalogMgr().getCategoryTreeById( dst_cat_tree_id );

           m_map = src_cat_tree.getCategoryTreeMap( dst_cat_tree );
           // The message is replaced with a hidden form that reposts the source and destination
           // tree ids to the map page, followed by an error text and a reschedule link; a failure
           // appends its reason after this, while success overwrites it at the end.
           m_returnValue = "<script language='JavaScript'>function reschedule() { go_category_tree_map_form.submit(); }</script>"
               + "<form method=post name=go_category_tree_map_form action=" + Tools.getURL( ctx,  ResourceList.PAGE_OBJ_LOAD_CCM_MAP )+
               " onsubmit='return true;'>"
               + "<input type=hidden name=src_ctr_id value=" + getSrcId() + ">"
               + "<input type=hidden name=dst_ctr_id value=" + getDstId() + ">"
               + "</form>"
               + ctx.getMessage(  ResourceList.ITEM_INFO_ERROR_WHILE_RUNNING_JOB ).toString()
               + "<a href='' onClick='go_category_tree_map_form.submit(); return false'>"
               + ctx.getMessage( ResourceList.ITEM_INFO_RESCHEDULE_JOB ).toString()
               + "</a>. "
               ;
           // Start transaction
           ctx.getDBContext().useTransaction();

           // lock hierarchies
           logger.debug("Start locking hierarchies");
           // Each returned row holds a category tree id in column 0; each tree is master-locked in
           // turn, and the first lock that cannot be acquired throws, ending the job through the
           // rollback path.
           String[][] ctr_res = QueryExec.ccmRunGetLockCtrIds(ctx,getCompanyId(),getSrcId());
           for (int i = 0; i<ctr_res.length; i++)
           {
               logger.debug("Locking hierarchy ->"+ctr_res[i][0]);
               if( !ctx.getLockMgr().acquireMasterLock( LockObjectEnum.CATEGORY_TREE_ENUM, Checks.checkCategoryTreeId( ctr_res[i][0] ) ) )
               {
                   throw new AustinException( ctx.getMessage( ResourceList.CATEGORY_ERROR_TREE_ALREADY_IN_USE, null ) );
               }
           }
           logger.debug("Done locking hierarchies");

           // lock catalogs
           logger.debug("Start locking catalogs");
           // Same pattern for catalogs: column 0 of each row is a catalog id, and a catalog
           // already in use aborts the whole job.
           String[][] ctg_res = QueryExec.ccmRunGetLockCtgIds(ctx,getCompanyId(), getCompanyId(),getSrcId());
           for (int i = 0; i<ctg_res.length; i++)
           {
               logger.debug("Locking catalog ->"+ctg_res[i][0]);
               if( !ctx.getLockMgr().acquireMasterLock( LockObjectEnum.CATALOG_ENUM, Checks.checkCatalogId(ctg_res[i][0]) ) )
               {
                   throw new AustinException( ctx.getMessage( ResourceList.CATALOG_ERROR_CATALOG_IN_USE, null  ) );
               }
           }
           logger.debug("Done locking catalogs");



           logger.debug("Start update items");
           // Column 0 of each row is a source category id; every category is handled in its own
           // try block so that one bad category does not stop the rest.
           String[][] src_cats = QueryExec.ccmRunGetSrcCategories(ctx,getCompanyId(), getSrcId());
           for (int i = 0; i<src_cats.length; i++)
           {

               //load the src category

               try
               {
                   // An AustinException anywhere for this category skips to the next one, but
                   // other exceptions (for example NumberFormatException) still reach the outer
                   // catch and roll back everything.
                   ICategory src_cat =
                       getSrc().getCategory( Checks.checkCategoryId( src_cats[i][0] ) );
                       // get destination categories
                       String[][] dst_cats = QueryExec.ccmRunGetDstCategoriesForSrc(ctx,getCompanyId(), getSrcId(),src_cat.getId());
                       // Each destination row gives a tree id in column 0 and a category id in
                       // column 1.
                       for (int w = 0; w<dst_cats.length; w++)
                       {
                            try{
                                ICategoryTree dstCtr = getDst();
                                // The map's destination tree is reused unless the row names a
                                // different tree, in which case that tree is loaded by id.
                                if( Checks.checkCategoryTreeId(dst_cats[w][0]) != dstCtr.getId() )
                                    dstCtr = ctx.getCatalogMgr().getCategoryTreeById( Checks.checkCategoryTreeId( dst_cats[w][0] ));
                                ICategory dst_cat = dstCtr.getCategory( Checks.checkCategoryId( dst_cats[w][1] ) );

                                //get items to move
                                String[][] icms = QueryExec.ccmRunGetItemsInSrcWithSecondCtr(ctx,getCompanyId(),getSrcId(),src_cat.getId(),getCompanyId(),dstCtr.getId()+"");
                                for (int j = 0; j<icms.length; j++)
                                {
                                    ItemCategoryMapDb.checkAndInsertIcm(ctx,getCompanyId(),dstCtr.getId(),dst_cat.getId(),
                                                                        Checks.checkCatalogId(icms[j][0]),Checks.checkItemId(icms[j][1]),
                                                                        ver);
                                }
                                // For every item spec attached to the destination category, its
                                // ordered attribute list holds node ids as strings that are parsed
                                // to ints.
                                ArrayList specs = dst_cat.getItemSpecs();
                                for(Iterator z = specs.iterator(); z.hasNext();)
                                {
                                    ISpec spc= (ISpec)z.next();
                                    logger.debug("get spec->"+spc.getName());
                                    ArrayList node_ids = spc.getOrderedAttributeList();
                                    logger.debug("getting nodes->"+node_ids);
                                    for (int x = 0; x<node_ids.size(); x++)
                                    {
                                        int node_id = Integer.parseInt((String)node_ids.get(x));
                                        logger.debug("process node->"+node_ids);
                                        // Only required nodes are considered, and values are
                                        // written only when the node has a non-null default value.
                                        if (spc.getINode(node_id).isRequired()){
                                            String value = spc.getINode(node_id).getDefaultValue();
                                            // Entries start from the table's column defaults;
                                            // date_entry stays null unless the node is a DATE.
                                            double numeric_entry = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
                                            String string_entry = GenCtgItaItemAttributesTable.VALUE_STRING_DEFAULT_VALUE;
                                            Date  date_entry = null;
                                            logger.debug("Default value "+value+" found");
                                            if (null != value){
                                                INode spc_node = spc.getINode(node_id);
                                                BasicTypeEnum type = spc_node.getBasicType();
                            					// With a null basic type no branch runs, so both the
                            					// numeric and string entries keep their table
                            					// defaults rather than the node's default value.
                            					if (null != type) {
                            						// Types CURRENCY, INTEGER and NUMBER are parsed as numbers
                            						// into the numeric column, DATE as a date with seconds,
                            						// and every other type goes into the string column;
                            						// an unparsable number default ends the job with a
                            						// rollback.
                            						switch (type.num) {
                            							case BasicTypeEnum.CURRENCY :
                            							case BasicTypeEnum.INTEGER :
                            							case BasicTypeEnum.NUMBER :
                            							{
                            								numeric_entry = Double.parseDouble(value);
                            							}
                            							break;
                            							case BasicTypeEnum.DATE :
                            							{
                            								date_entry = (ctx.getDateContext()).getDatefromDateTimeWithSeconds(value);
                            							}
                            							break;
                            							case BasicTypeEnum.STRING :
                            							{
                            								string_entry = value;
                            							}
                            							break;
                            							default :
                            							{
                            								string_entry	= value;
                            							}
                            						}
                            					}
                                                logger.debug("Get items to update \n ctid->"+getSrcId()+"\n"+
                                                             " cmpid->"+getCompanyId()+"\n"+
                                                             " cat_id->"+src_cat.getId()+"\n"+
                                                             " node_id->"+node_id);
                                                // Queried per node against the destination tree and
                                                // category; column 1 of each row is the item id, as
                                                // logged below, and both columns are parsed with
                                                // Integer.parseInt.
                                                String[][] res = QueryExec.ccmGetItemsForMod(ctx, getCompanyId(), dstCtr.getId(), dst_cat.getId(), getCompanyId(), node_id); // get items that we don't have
                                                logger.debug("Found default value to add for node-> "+node_id+" totalling "+ res.length + " ita added");
                                                // Inserts for one node are batched and committed at
                                                // the end of the batch; they remain part of the
                                                // surrounding transaction opened earlier.
                                                ctx.getDBContext().useBatch();
                                                for (int y = 0; y < res.length; y++)
                                                {
                                                    logger.debug("Add Value for item id-> "+res[y][1]);
                                                    // The numeric column gets the date's milliseconds
                                                    // since the epoch when date_entry is set, otherwise
                                                    // numeric_entry; for example a NUMBER default "12.5"
                                                    // stores 12.5 with the table's default string. Rows
                                                    // are valid from the current version up to
                                                    // Const.MAX_VERSION, and the string is also stored
                                                    // upper-cased for searching.
                                                    GenCtgItaItemAttributes entry =
                                                        new GenCtgItaItemAttributes(
                                                        		getCompanyId(),
                                                        		Integer.parseInt(res[y][0]),
                                                        		Integer.parseInt(res[y][1]),
                                                        		node_id,
                                                        		date_entry == null ? numeric_entry : date_entry.getTime(),
                                                        		string_entry,
                                                        		ver,
                                                        		Const.MAX_VERSION,
                                                        		-1,
                                                        		SearchUtils.toUpperCaseForSearchString(string_entry)
                                                                 );
                                                    GenCtgItaItemAttributesTable.insert(ctx,entry);
                                                }//items for each node
                                                ctx.getDBContext().commitBatch();
                                            }
                                        }
                                    }
                                }
                            }
                            catch(AustinException e)
                            {
                                //skip a destination category that could not be processed
                            }
                       }
               } catch( AustinException e )
               {
                   //Got an invalid category, continue processing the next one.
               }
           }

           // Done, commit transaction
            ctx.getDBContext().commit();

            // Success replaces the reschedule form with a message naming the source tree.
            m_returnValue = ctx.getMessage( ResourceList.ITEM_INFO_ITEMS_MAPPED_TO_HIERARCHY, new Object[] { getSrc().getName() } ).toString();
            return true;
       } catch( Exception e )
       {
           // Any exception, including a failed lock or an unparsable number, undoes all inserts,
           // and its toString is appended after the reschedule form.
           ctx.getDBContext().rollback();
           m_returnValue += ctx.getMessage( ResourceList.ITEM_INFO_ERROR_WHILE_EXECUTING ).toString() + e;
           return false;
       } finally
       {
           // Runs on every path, including the early return for a wrong parameter count.
           ctx.getDBContext().cleanUp();
       }
   }

    public String getReturnValue()
    {
        if (m_returnValue == null)
        {
            return ctx.getMessage( ResourceList.CATALOG_INFO_PROCESSING ).toString();
        } else
        {
            return m_returnValue;
        }
    }

    /**
     * Standalone runner: builds the two tree-id parameters, sets company 1 and then the effective
     * company from a code, and still runs the job if that code is unknown, printing any exception
     * to standard error.
     */
    public static void main( String[] argv )
            throws AustinException
    {

        HashMap paramsMap = new HashMap();
        paramsMap.put("src_cat_tree_id","4");
        paramsMap.put("dst_cat_tree_id","2");


        AustinContext ctx = new AustinContext( );

        //set effective company
        ctx.getSecurityContext().setCompanyId(1);
        boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode("acme");

        if (!bSucc)
        {
            System.err.println("--- Unknown company code <acme>");
        }



        CcmUpdateItems exe = new CcmUpdateItems();
        try
        {
            exe.execute(ctx,paramsMap);
        }
        catch( Exception e )
        {
            System.err.println( "Caught exception: " + e );
        }


        System.exit( 1 );
    }
}

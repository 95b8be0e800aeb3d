/*
 * Maintains versioned item-to-category map rows, where a row is open while its next version equals
 * Const.MAX_VERSION. Superseded rows are closed by setting their next version to currentVersion-1,
 * and new rows are inserted from currentVersion to MAX_VERSION.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

public class ItemCategoryMapDb    {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    
    /**
     * Removes the map rows for this catalog and tree at currentVersion through the generated table
     * helper. It then closes the pair's remaining open rows at currentVersion-1 and returns the
     * sum of both row counts. For example, with currentVersion 10 the closed rows get next version
     * 9.
     */
    protected static int deleteByCategoryTreeIdCatalogId(AustinContext ctx, 
            int ctrId, int ctgId, int currentVersion) throws AustinException {
                     
        int res = GenCtgIcmItemCategoryMapTable.delByCategoryTreeCatalogVersion( 
                ctx, ctx.getCompanyId(), ctgId, ctrId, currentVersion, Const.MAX_VERSION);

        res += QueryExec.updateIcmCatalogCategoryTreeNextVersion(
                ctx, currentVersion-1,
                ctx.getCompanyId(), ctgId, ctrId, Const.MAX_VERSION);
        return res;           
    }    
    
    
    public static int checkAndInsertIcm(AustinContext ctx, int companyId,
            ICategory category, int catalogId, String primaryKey, int currentVersion)         
    throws AustinException {
        
        // Looks up the open item by primary key using the context's company id. If no such item
        // exists, it returns 0 and writes nothing.
        DbEntry db_itm = GenCtgItmItemTable.getByPrimaryKeyVersion(ctx, 
            ctx.getCompanyId(), catalogId,
            primaryKey, Const.MAX_VERSION, Const.MAX_VERSION);
        
        if (db_itm == null ) {
            return 0;
        }
        
        return checkAndInsertIcm(ctx, ctx.getCompanyId(),
            category.getCategoryTreeId(), category.getId(), db_itm.getContainerId(), db_itm.getId(), currentVersion);
        
    }
   
    public static int checkAndInsertIcm(AustinContext ctx, int companyId,
            int ctrId, int catId, int catalogId, int itemId, int currentVersion) 
    throws AustinException {
        // An open mapping for this item and category already exists when this returns non-null, so
        // nothing is written and 0 is returned.
        DbEntryToEntryMap icm= GenCtgIcmItemCategoryMapTable.getByAll(
            ctx, companyId, itemId, catId, Const.MAX_VERSION,
            Const.MAX_VERSION);
        
        if ( icm == null ) {
            
            // Closes the item's open map rows in this tree at currentVersion-1, then inserts a new
            // row from currentVersion to MAX_VERSION. The insert's result is returned.
            QueryExec.updateIcmNextVersion(ctx, currentVersion-1, companyId, ctrId, -3,catalogId, itemId, Const.MAX_VERSION); 
            
            icm = new DbEntryToEntryMap(companyId, itemId, catalogId, catId, 
                ctrId, currentVersion, Const.MAX_VERSION,
                MapTypeEnum.ICM_ENUM.db);
            return GenCtgIcmItemCategoryMapTable.insert(ctx, icm);
            
        } 
        
        return 0;
    
    }
    
}

package com.ibm.ccd.webapp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.content.impexp.GenerateCompanySetup;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.io.File;
import java.util.ArrayList;
import java.lang.reflect.Field;

/**
 * Data of company trigo for the web tests, made once through the code's own setup classes: the
 * specs, hierarchy WebHierarchy and catalog WebCatalog of setup.xml (GenerateCompanySetup, as its
 * main runs it), a
 * category Shoes under the root and item 100 in it.
 */
public class WebData
{
    public static int catalogId, hierarchyId, categoryId, itemId;

    public static synchronized void make() throws Exception
    {
        if (itemId != 0)
            return;
        WebApp.start();
        FuzaoThread.registerClass("WebData");
        try
        {
            AustinContext ctx = AustinContext.getInitializedContext("trigo", "Admin");
            Field file = GenerateCompanySetup.class.getDeclaredField("m_xmlFilePath");
            file.setAccessible(true);
            file.set(null, new File(WebData.class.getResource("/setup.xml").toURI()).getPath());
            ctx.getDBContext().useTransaction();
            GenerateCompanySetup.generateScripts(ctx);
            ctx.getDBContext().commit();
            ctx.getDBContext().useTransaction();
            ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName("WebHierarchy");
            ArrayList parents = new ArrayList();
            parents.add(ctr.getRootCategory());
            ICategory cat = ctr.newCategory("Shoes", "Shoes", false, false, false, parents);
            ctr.getRootCategory().addChild(cat);
            ctr.toDB(ctx.getSecurityContext().getUserId(), new EntryValidationErrors());
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName("WebCatalog");
            IItem item = ctg.newItem();
            item.setPrimaryKey("100");
            item.addToCategoryMap(cat);
            item.toDB(DatabaseActionEnum.INSERT_ENUM, new EntryValidationErrors(), SaveEventTypeEnum.OTHER_ENUM);
            ctx.getDBContext().commit();
            catalogId = ctg.getId();
            hierarchyId = ctr.getId();
            categoryId = cat.getId();
            itemId = item.getId();
        }
        finally
        {
            FuzaoThread.unregisterThread();
        }
    }
}

/*
 * Chooses which explorer server to build for a catalog type string and passes the context and
 * request to its constructor. The catalog and organization types are matched against their enum db
 * names, while category trees and mapped entries are matched against fixed literals.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;

import javax.servlet.http.HttpServletRequest;

/**
 * Given a particular catalog type, return the correct CatalogExplorerServer subclass.
 */

public class CatalogExplorerServerFactory {
    public final static String copyright = "Licensed Material - Property of IBM " +
                                            ", 5724-I68. " +
                                            "Copyright IBM Corp. 2000, 2007 " +
                                            "- All Rights Reserved. " +
                                            "US Government Users Restricted Rights - Use, " +
                                            "duplication or disclosure restricted by " +
                                            "GSA ADP Schedule Contract with IBM Corp.";


    public static CatalogExplorerServer getCatalogExplorerServerForCatalogType(String catalogType,
                                                                               AustinContext ctx,
                                                                               HttpServletRequest request) {
        if (CatalogTypeEnum.CATALOG_ENUM.db.equals(catalogType)) {
            return new CatalogExplorerServer(ctx, request);
        } else if (CatalogTypeEnum.ORGANIZATION_ENUM.db.equals(catalogType)) {
            return new OrganizationExplorerServer(ctx, request);
        } else if (catalogType.equals("CATEGORY_TREE")) {
            return new CategoryTreeExplorerServer(ctx, request);
        } else if (catalogType.equals("MAPPED_ENTRY")) {
            return new MappedEntryExplorerServer(ctx, request);
        } else {
            // Any other type string fails with an unchecked exception that names the value, so
            // callers must pass one of the four known types.
            throw new RuntimeException("Unknown catalog type " + catalogType + " passed ot CatalogExplorerServerFactory");
        }
    }

}

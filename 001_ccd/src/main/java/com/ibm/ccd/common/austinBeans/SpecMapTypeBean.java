/*
 * Records which kind of spec map is being edited and fills the matching source and destination
 * slots (two spec beans and two catalog beans) from objects held in the session through
 * SessionBeanBasket. The constructor stores the four beans it is given, then applies the
 * file-spec-to-catalog-spec kind, so oneSpec and twoSpec must be non-null at that point. Each
 * later setName call switches the kind and overwrites only the two slots that kind uses; the other
 * slots keep what they held.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.element.interfaces.INamed;

public class SpecMapTypeBean implements INamed
{
    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SpecMapTypeBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    public SpecMapTypeBean(AustinContext ctx, SpecBean one, SpecBean two,
            CatalogBean three, CatalogBean four) throws AustinException
    {
        // The beans are stored as references, so the setBean calls in setName change the caller's
        // objects as well.
        oneSpec = one;
        twoSpec = two;
        oneCatalog = three;
        twoCatalog = four;
        setName(ctx, SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db);
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return specMapTypeName;
    }

    public void setName(AustinContext ctx, String spec_map_type)
            throws AustinException
    {
        // This local type shadows the static type field. The database name is turned into its
        // enum, and only the five listed map kinds pass the check.
        SpecMapType type = SpecMapType.getEnumFromDbName(spec_map_type);
        Assertion.failIfNot(
                SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM == type
                        || SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == type
                        || SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM == type
                        || SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == type
                        || SpecMapType.CATALOG_CATALOG_MAP_ENUM == type,
                "Bad spec map type encountered");
        // The name is stored before the slots are filled, so getName reports the new kind even if
        // a later session lookup throws.
        specMapTypeName = spec_map_type;

        // Each branch sets one source and one destination slot. For example, the
        // catalog-to-market-spec kind fills oneCatalog from the session catalog and twoSpec from
        // the market spec.
        if (specMapTypeName.equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM
                .db))
        {
            oneSpec.setBean(SessionBeanBasket.getFileSpec(ctx).getBean());
            twoSpec.setBean(SessionBeanBasket.getPkSpec(ctx).getBean());
        }
        else if (specMapTypeName
                .equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db))
        {
            oneSpec.setBean(SessionBeanBasket.getFileSpec(ctx).getBean());
            twoCatalog.setBean(SessionBeanBasket.getCtg(ctx).getBean());
        }
        else if (specMapTypeName
                .equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db))
        {
            oneCatalog.setBean(SessionBeanBasket.getCtg(ctx).getBean());
            twoSpec.setBean(SessionBeanBasket.getMktSpec(ctx).getBean());
        }
        else if (specMapTypeName
                .equals(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM
                        .db))
        {
            oneSpec.setBean(SessionBeanBasket.getPkSpec(ctx).getBean());
            twoSpec.setBean(SessionBeanBasket.getMktSpec(ctx).getBean());
        }
        else if (specMapTypeName
                .equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM
                        .db))
        {
            // Both catalog slots receive their bean from getCtg, the same session lookup.
            oneCatalog.setBean(SessionBeanBasket.getCtg(ctx).getBean());
            twoCatalog.setBean(SessionBeanBasket.getCtg(ctx).getBean());
        }
    }

    public String specMapTypeName;

    public SpecBean oneSpec;

    public CatalogBean oneCatalog;

    public SpecBean twoSpec;

    public CatalogBean twoCatalog;

    private static final String type = AvailableBeanTypes.TYPE_SPEC_MAP_TYPE;

}

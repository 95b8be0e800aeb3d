package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.CatalogCatalogExportTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * CatalogCatalogExportTypeBean is a class to hold catalogs (catalog names) and export types
 * selected in Catalog Export.
 */
public class CatalogCatalogExportTypeBean implements INamed
{
	public static final String	copyright			= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader           = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CatalogCatalogExportTypeBean.java#1 $";
    private static final String cvsTagName          = "$Name$";
    public String export_name                       = "";
    /**
     * The export type defaults to CONTENT_ALL_ENUM, both at construction and after init.
     */
    public CatalogCatalogExportTypeEnum export_type = CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM;
    /**
     * This type is shared by every instance and cannot be changed.
     */
    final private static String type                = AvailableBeanTypes.TYPE_CATALOG_TO_CATALOG_EXPORT_TYPE;

    /**
     * CatalogCatalogExportTypeBean constructor.
     */
    public CatalogCatalogExportTypeBean()
    {
        super();
    }

    /**
     * Resets the export name and export type.
     */
    public void init()
    {
        // Restores the same defaults as a newly constructed bean.
        export_name = "";
        export_type = CatalogCatalogExportTypeEnum.CONTENT_ALL_ENUM;
    }

    /**
     * Returns the export catalog name.
     * 
     * @return export_name
     */
    public String getExportName()
    {
        return export_name;
    }

    /**
     * Sets the export catalog name.
     * 
     * @param export_name
     *            The name to set
     */
    public void setExportName(String export_name)
    {
        this.export_name = export_name;
    }

    /**
     * Returns the export_type.
     * 
     * @return export_type
     */
    public CatalogCatalogExportTypeEnum getExportType()
    {
        return export_type;
    }

    /**
     * Sets the export type.
     * 
     * @param export_type
     *            The export_type to set
     */
    public void setExportType(CatalogCatalogExportTypeEnum export_type)
    {
        this.export_type = export_type;
    }

    /**
     * Returns the type.
     * 
     * @return String
     */
    public String getType()
    {
        return type;
    }

    /**
     * Returns the name.
     * 
     * @return String
     */
    public String getName()
    {
        // The bean's INamed name is the export catalog name.
        return export_name;
    }
}

package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSortCriteria;

/**
 * This class is responsible for imposing the correct sort order onto a given
 * list of Lookup Table via the sort string that gets generated.
 * <br><br>
 * Austin Project
 * <br>
 */
public class LookupTableSortCriteria extends AbstractSortCriteria {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// -----------------------------------------------------------------------------
	// --------------- Variables section ------------------------------------------
	// -----------------------------------------------------------------------------
	
	/** A reference to the AustinContext object */
    protected AustinContext m_ctx;
    
    /** The version number, by default the latest version.*/
    protected int m_iVersionId = Const.MAX_VERSION;

	// -----------------------------------------------------------------------------
	// --------------- Constructors section ---------------------------------------
	// -----------------------------------------------------------------------------
    
	/**
	 * Constructs a LookupTableSortCriteria for the indicated 
     * ConsoleSortingCriteria and SortingOrder.
	 * @param ctx A reference to the AustinContext object
	 * @param enSortType The ConsoleSortingCriteria that the Lookup Table list 
     * will be sorted by.
	 * @param enSortOrder The SortingOrder that the Lookup Table list will be 
     * sorted in.
	 */
	public LookupTableSortCriteria(AustinContext ctx,
			ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
		super(enSortType, enSortOrder, DbTypeEnum.VARCHAR2_ENUM);
		m_ctx = ctx;
	}

	// -----------------------------------------------------------------------------
	// --------------- Overridden Methods section ---------------------------------
	// -----------------------------------------------------------------------------
	public String getSortQuery() {
        String sQuery = null;
        // Only LOOKUP_TABLE_NAME, TYPE and SPEC_NAME are handled; any other sort type returns null.
        switch (getSortType().num) {
            // lookup table name
            case ConsoleSortingCriteriaEnum.LOOKUP_TABLE_NAME: {
                sQuery = getSortQueryForLookupTableName();
                break;
            }
            // lookup table type
            case ConsoleSortingCriteriaEnum.TYPE: {
                sQuery = getSortQueryForLookupTableType();
                break;
            }
            // spec name
            case ConsoleSortingCriteriaEnum.SPEC_NAME: {
                sQuery = getSortQueryForSpecName();
                break;
            }
        }
        return sQuery;
    }

    // -----------------------------------------------------------------------------
	// --------------- Utility Methods section ------------------------------------
	// -----------------------------------------------------------------------------
    /**
     * For the spec name sort type, 
     * this method produces a sort string that will impose a sorting order on a 
     * Lookup Table list whereby the list will be alphabetized by the Spec Name.
     * 
     * @return A String defining a SQL sort query that will order a Lookup Table 
     * list by the criteria defined above.
     */
    private String getSortQueryForSpecName() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT CAA_CATALOG_ID AS ID, SPC_NAME AS VALUE \n")
            .append("   FROM TCTG_CAA_CATALOG_ATTRIBUTES, TCTG_SPC_SPECIFICATION \n")
            .append("  WHERE CAA_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CAA_VERSION_ID <= ")
            .append(m_iVersionId)
            .append("\n")
            .append("    AND CAA_NEXT_VERSION_ID >= ")
            .append(m_iVersionId)
            .append("\n")
            .append("    AND CAA_NAME = '")
            .append(ContainerAttributeEnum.SPEC_ID_ENUM.db)
            .append("' ")
            .append("\n")
            .append("    AND SPC_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND SPC_ID = ")
            .append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
            .toString();
        return sQuery;
    }

    
    /**
     * For the lookup table type sort type, 
     * this method produces a sort string that will impose a sorting order on a 
     * Lookup Table list whereby the list will be categorized by the Lookup Table Type.
     * 
     * @return A String defining a SQL sort query that will order a Lookup Table 
     * list by the criteria defined above.
     */
    private String getSortQueryForLookupTableType() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT CAA_CATALOG_ID AS ID, CAA_VALUE AS VALUE \n")
            .append("   FROM TCTG_CAA_CATALOG_ATTRIBUTES \n")
            .append("  WHERE CAA_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CAA_VERSION_ID <= ")
            .append(m_iVersionId)
            .append("\n")
            .append("    AND CAA_NEXT_VERSION_ID >= ")
            .append(m_iVersionId)
            .append("\n")
            .append("    AND CAA_NAME = '")
            .append(CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db)
            .append("' ")
            .toString();
        return sQuery;
    }

    /**
     * For the lookup table name sort type, 
     * this method produces a sort string that will impose a sorting order on a 
     * Lookup Table list whereby the list will be alphabetized by the lookup table name.
     * 
     * @return A String defining a SQL sort query that will order a Lookup Table 
     * list by the criteria defined above.
     */
    private String getSortQueryForLookupTableName() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT CTG_ID AS ID, CTG_NAME AS VALUE \n")
            .append("   FROM TCTG_CTG_CATALOG \n")
            .append("  WHERE CTG_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CTG_TYPE = '")
            .append(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)
            .append("' ")
            .toString();
        return sQuery;
    }
} // end of LookupTableSortCriteria

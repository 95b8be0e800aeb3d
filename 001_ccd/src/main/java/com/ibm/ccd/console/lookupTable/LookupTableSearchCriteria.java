package com.ibm.ccd.console.lookupTable;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

/**
 * This class implements ISearchCriteria.
 * The LookupTableSearchCriteria class is responsible for traversing the Java
 * class structure and translating it into a SQL query that will return a list
 * of the Lookup table that match the search string given by the user as well as any
 * other searchCriteria.
 * 
 * Austin Project
 */
public class LookupTableSearchCriteria extends AbstractSearchCriteria {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// -----------------------------------------------------------------------------
	// --------------- Variables section ------------------------------------------
	// -----------------------------------------------------------------------------

	/**
	 * Logger for this class.
	 */
	private static Logger logger = Logger
			.getLogger(LookupTableSearchCriteria.class.getName());

    /**
     * A reference to the AustinContext object
     */
    protected AustinContext m_ctx = null;
	/**
     * An Enum that knows which options a user has for defining the search for
     * the lookup table list.
     */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;
	
    /** The version number, by default the latest version.*/
    protected int m_iVersionId = Const.MAX_VERSION;

	// -----------------------------------------------------------------------------
	// --------------- Constructors section ---------------------------------------
	// -----------------------------------------------------------------------------
	
	/**
	 * Constructs a LookupTableSearchCriteria for the indicated search criteria.
	 * 
	 * @param ctx A reference to AustinContext
	 * @param enSearchType
	 */
	public LookupTableSearchCriteria(AustinContext ctx,
			ConsoleSearchCriteriaEnum enSearchType) {
		// The label passed to the superclass is the localized search type in brackets, for example
		// "[Name]".
		super("[" + enSearchType.toString(ctx) + "]");
		m_ctx = ctx;
		m_enSearchType = enSearchType;
	}

	// -----------------------------------------------------------------------------
	// --------------- Overridden Methods section ---------------------------------
	// -----------------------------------------------------------------------------
	
	public String toString() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(super.toString());
		sBuffer.append("SEARCH_TYPE=[").append(m_enSearchType.db).append(
				"]\n");
		return sBuffer.toString();
	}    
    
    public String getQuery() {
        String sQuery = null;
        // Type LOOKUP_TABLE_NAME searches by lookup table name and LOOKUP_TABLE_SPEC by spec name;
        // any other type matches all lookup tables of the company.
        switch (m_enSearchType.num) {
            // lookup table name
            case ConsoleSearchCriteriaEnum.LOOKUP_TABLE_NAME: {
                sQuery = getSearchQueryByLookupTableName();
                break;
            }
            // spec name
            case ConsoleSearchCriteriaEnum.LOOKUP_TABLE_SPEC: {
                sQuery = getSearchQueryBySpecName();
                break;
            }
            default: {
                sQuery = getSearchQueryDefaultAll();
            }
        }
        return sQuery;
    }
    
    // -----------------------------------------------------------------------------
    // --------------- Utility Methods section ------------------------------------
    // -----------------------------------------------------------------------------
    
    /**
     * For the spec name search type, this method produces a sub-query
     * that will match all lookup tables 
     * whose spec name matches the search string.
     *
     * @return A String defining a sub-query that will match any lookup tables 
     * whose spec name matches the query above.
     */
    private String getSearchQueryBySpecName() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT DISTINCT CAA_CATALOG_ID AS ID \n")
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
            .append("    AND (    SPC_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("          OR SPC_COMPANY_ID = ")
            .append(-2)
            .append(" ) ")
            .append("\n")
            .append("    AND SPC_ID = ")
            .append(SQLConstJava.formatIntegerCast("CAA_VALUE"))
            .append("\n")
            .append("    AND UPPER(SPC_NAME) ")   
            .append(getSQLForCondition()).toString();
        return sQuery;
    }
 
    /**
     * For the lookup table name search type, this method produces a sub-query
     * that will match all lookup tables 
     * whose name matches the search string.
     *
     * @return A String defining a sub-query that will match any lookup tables 
     * whose name matches the query above.
     */
    private String getSearchQueryByLookupTableName() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT CTG_ID AS ID \n")
            .append("   FROM TCTG_CTG_CATALOG \n")
            .append("  WHERE CTG_COMPANY_ID = ")
            .append(m_ctx.getCompanyId())
            .append("\n")
            .append("    AND CTG_TYPE = '")
            .append(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db)
            .append("' ")
            .append("\n")
            .append("    AND UPPER(CTG_NAME) ")   
            .append(getSQLForCondition()).toString();
        return sQuery;
    }
    
    /**
     * For the default search type, this method produces a sub-query
     * that will match ALL lookup tables.
     *
     * @return A String defining a sub-query that will match all lookup tables
     */
    private String getSearchQueryDefaultAll() {
        String sQuery;
        sQuery = new StringBuffer()
            .append("\n")
            .append(" SELECT CTG_ID AS ID \n")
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



} // end of LookupTableSearchCriteria

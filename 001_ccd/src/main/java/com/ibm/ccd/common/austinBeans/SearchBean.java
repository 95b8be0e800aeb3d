/*
 * Wraps one search type number as a named bean. The number starts as INVALID_SEARCH_TYPE and can
 * be changed through setBean. getName turns it into localized text through SearchTypeEnum and the
 * stored context. Every instance reports the same fixed bean type.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SearchTypeEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

public class SearchBean implements INamed
{

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SearchBean.java#1 $";

    private static final String cvsTagName = "$Name:  $";

    /**
     * Read by SearchParametersBean to pick its type name and directory.
     */
    int searchType;
    protected AustinContext ctx;

    private static final String type = AvailableBeanTypes.TYPE_SEARCH_TYPE;

    /** Constructor */
    public SearchBean( AustinContext ctx )
    {
        this.ctx = ctx;
        // Defaults to search type INVALID_SEARCH_TYPE; getName resolves it through SearchTypeEnum,
        // like any other value.
        searchType = SearchTypeEnum.INVALID_SEARCH_TYPE;
    }

    // getters/setters
    public Integer getBean()
    {
        // The search type boxed as an Integer; this is the bean's value for generic callers.
        return new Integer( searchType );
    }

    public void setBean( int searchType )
    {
        this.searchType = searchType;
    }

    public String getType()
    {
        return type;
    }

    public int getSearchType()
    {
        return searchType;
    }

    /**
     * Converts the int to its enum, then localizes that enum with the context given to the
     * constructor.
     */
    public String getName()
    {
        return SearchTypeEnum.getEnumFromIntValue( searchType )
                .toString( ctx );
    }

}

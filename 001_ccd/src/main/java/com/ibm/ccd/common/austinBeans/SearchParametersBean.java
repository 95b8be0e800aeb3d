/*
 * Holds one stored set of search parameters as a DocBean document, tied to a SearchBean and a
 * CatalogBean. Its type and directory are not fixed: they are read from the SearchBean's search
 * type on every call. The parameters live as attributes keyed by their index, "0", "1", and so on,
 * each holding a flattened CategorySpecAttrib. A separate count attribute records how many there
 * are. The catalog id is copied from the CatalogBean when the bean is built.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.SearchTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * Java bean class represents SearchParameters object
 */
public class SearchParametersBean extends DocBean
{

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/SearchParametersBean.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected AustinContext ctx;
    protected SearchBean sb;
    protected CatalogBean ctg;

    /** Constructor */
    public SearchParametersBean( AustinContext ctx, SearchBean sb,
            CatalogBean ctg ) throws AustinException
    {
        this.ctx = ctx;
        // The search bean must be set before setType, because getSearchType reads through it. The
        // catalog bean must be set before init, which reads its id; both must be non-null.
        setSearchBean( sb );
        setCatalogBean( ctg );
        setType( SearchTypeEnum.getDbNames()[getSearchType()] );
        init();
    }

    // getters/setters
    public SearchBean getSearchBean()
    {
        return sb;
    }

    public void setSearchBean( SearchBean sb )
    {
        this.sb = sb;
    }

    public CatalogBean getCatalogBean()
    {
        return ctg;
    }

    public void setCatalogBean( CatalogBean ctg )
    {
        this.ctg = ctg;
    }

    public String getType()
    {
        // Read from the search bean on every call, so changing that bean's type also changes this
        // value and getDir.
        return SearchTypeEnum.getDbNames()[getSearchType()];
    }

    public int getSearchType()
    {
        return getSearchBean().getSearchType();
    }

    public String getDir()
    {
        // Types BASIC_SEARCH, ADVANCED_SEARCH and AGGREGATE_SEARCH have their own directories; any
        // other value falls back to the basic directory.
        switch( getSearchType() )
        {
            case SearchTypeEnum.BASIC_SEARCH:
                return DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM.str;
            case SearchTypeEnum.ADVANCED_SEARCH:
                return DirectoriesEnum.ADVANCED_SEARCH_PARAMETERS_DIR_ENUM.str;
            case SearchTypeEnum.AGGREGATE_SEARCH:
                return DirectoriesEnum.AGGREGATE_SEARCH_PARAMETERS_DIR_ENUM.str;
        }
        return DirectoriesEnum.BASIC_SEARCH_PARAMETERS_DIR_ENUM.str;
    }

    /**
     * Empties the content and copies the catalog id from the catalog bean into the attributes.
     */
    public void init() throws AustinException
    {
        setContent( "" );
        setCatalogId( getCatalogBean().getBean().getId() );
    }

    public void setContent( AustinContext ctx, String sContent )
            throws AustinException
    {
        // Stores the text unchanged; unlike ScriptBean, no newline is added.
        super.setContent( sContent );
    }

    public void toDB( AustinContext ctx ) throws AustinException
    {
        super.toDB( ctx );
    }

    public void fromDb( AustinContext ctx ) throws AustinException
    {
        super.fromDb( ctx );
    }

    /**
     * Get the paths of all documents under this bean's search parameters
     * directory
     */
    public String[] getSearchParametersPaths( AustinContext ctx )
            throws AustinException
    {
        return ctx.getDocStoreMgr().getSubTree( getDir() );
    }

    /**
     * Get the documents under this bean's search parameters directory
     * matching the given attributes
     */
    public String[] getSearchParametersWithAttributes( AustinContext ctx,
            String[] asAttrNames, String[] asAttrValues ) throws AustinException
    {
        // Matches attribute names to values by position in the two arrays.
        return ctx.getDocStoreMgr().getDocsWithAttributes( getDir(),
                asAttrNames, asAttrValues );
    }

    // Input spec
    // attributes:
    // ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db
    // ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db
    public void setInputSpecId( AustinContext ctx, int sSearchParametersInputSpecId )
            throws AustinException
    {
        // The id is stored, then the matching spec name, or the localized "none" text when no spec
        // has that id.
        setAttribute( DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db, Integer
                .toString( sSearchParametersInputSpecId ) );// SPEC_ID_ATTR
        ISpec spec = null;
        spec = ctx.getCatalogMgr().getSpecById( sSearchParametersInputSpecId );

        String sSearchParametersInputSpecName = ( null != spec ) ? spec
                .getName() : ( ctx.getMessage( ResourceList.AUSTINBEANS_INFO_NONE )
                .toString() );
        setAttribute( DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db,
                sSearchParametersInputSpecName );// input spec name
    }

    public String getInputSpecId()
    {
        return getAttribute( DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db, ""
                + Checks.SPEC_ID_DEFAULT_VALUE ); // SPEC_ID_ATTR
    }

    public boolean needInputParameters()
    {
        // True when the stored id, or the SPEC_ID_DEFAULT_VALUE default, passes
        // Checks.isSpecIdValid.
        return ( Checks.isSpecIdValid( getInputSpecId() ) );
    }

    public String getInputSpecName()
    {
        return getAttribute( DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db, ctx
                .getMessage( ResourceList.AUSTINBEANS_INFO_NONE ).toString() ); // input spec
                                                                    // name
    }

    // catalog id
    // default is Checks.CATALOG_ID_DEFAULT_VALUE
    public int getCatalogId()
    {
        return Checks.checkCatalogId( getAttribute( DocAttrsEnum.CATALOG_ID_ENUM.db, ""
                + Checks.CATALOG_ID_DEFAULT_VALUE ) ); // CATALOG_ID_ATTR
    }

    public void setCatalogId( int ctgId ) throws AustinException
    {
        setAttribute( DocAttrsEnum.CATALOG_ID_ENUM.db, Integer.toString( ctgId ) );// CATALOG_ID_ATTR
    }

    // advance search parameters
    /**
     * @param i
     *            the search parameter index
     */
    public CategorySpecAttrib getSearchParameter( int i )
    {
        // Parameter i is stored under the attribute key i as text, so parameter 2 lives under "2";
        // a missing key passes null to unflatten.
        return CategorySpecAttrib.unflatten( getAttribute( i + "", null ) );
    }

    public void setSearchParameter( int i, CategorySpecAttrib csa )
            throws AustinException
    {
        // A null attribute is ignored, so any value already stored at that index stays. The count
        // attribute is not updated here; callers set it with setNumberOfSearchParameters.
        if( null != csa )
        {
            setAttribute( i + "", csa.flatten() );
        }
    }

    /** number of search parameter defined as attributes */
    public int getNumberOfSearchParameters()
    {
        // The stored count is parsed as an int; "-1" is returned when no count was ever set.
        return Integer.parseInt( getAttribute(
                DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM.db, "-1" ) );
    }

    public void setNumberOfSearchParameters( int i )
    {
        setAttribute( DocAttrsEnum.ATTR_SEARCHPARAMETERS_NUMBER_OF_PARAMS_ENUM.db, i + "" );
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append( "SearchParametersBean [\n" );
        buf.append( "super:\n" );
        buf.append( super.toString() );
        buf.append( "this:\n" );
        buf.append( "m_nSearchType: " + getSearchType() + "\n" );
        // Shows the catalog id as read from the attributes, after Checks.checkCatalogId.
        buf.append( "_ctgid: " + getCatalogId() + "\n" );
        buf.append( "]" );
        return buf.toString();
    }
}

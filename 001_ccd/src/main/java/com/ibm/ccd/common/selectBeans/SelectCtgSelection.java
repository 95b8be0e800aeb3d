/*
 * Offers a drop-down of the selections defined in one catalog and its version, with an entry for
 * the entire catalog placed first. getCurrent sets up the form mappings and loads labels and
 * values from getCtgSelections. It then turns the bean's current selection id into the matching
 * option value and hands rendering to DropDownSelectBean. doSelect reads the chosen id back and
 * stores the matching selection in the SelectionBean. Option values have the form type|id, and the
 * script from CustomFormMapping splits them to fill the edit form.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.SelectionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgSelection extends DropDownSelectBean
{
    public static final String copyright = 
              "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Catalog whose selections are listed and searched; getCurrent and doSelect both dereference
     * its catalog, so it must hold one before either runs.
     */
    private CatalogBean m_ctgBean;

    /**
     * The SelectionBean receives the chosen selection, while the CatalogBean only decides which
     * catalog is listed. Sorting is switched on here, unlike SelectCtgVersion, which keeps the
     * order of its query.
     */
    public SelectCtgSelection( AustinContext ctx, 
                               CatalogBean ctgBean, 
                               SelectionBean selBean )
    {
        super( ctx, selBean );
        m_ctgBean = ctgBean;
        prefix = "selection";
        sort = true;
    }

    public StringBuffer getCurrent( HttpServletRequest request )
        throws AustinException
    {
        // Builds the value to preselect. With no selection in the bean, it is the entire-catalog
        // value type|-1, the same string as the first option. Otherwise it starts as the bare
        // selection id, such as 42, and the loop below widens it to the full option value.
        initialValue = 
            null == ( ( SelectionBean )bean ).getBean() 
            ? new StringBuffer()
            .append( SelectionTypeEnum.ENTIRECATALOG_ENUM.db )
            .append( "|" )
            .append( "-1" )
            .toString() 
            : StringUtils.checkString(
                           Integer.toString( 
                                 ( ( SelectionBean )bean ).getBean().getId() ), 
                           new StringBuffer()
                           .append( SelectionTypeEnum.ENTIRECATALOG_ENUM.db )
                           .append( "|" )
                           .append( "-1" )
                           .toString() );
        // The three field names match the parts of an option: the label, then the type and the id
        // from the value. doSelect reads sel_selection_id back.
        fmSelect = new FormMapping( 
                      url, 
                      getSelectBeanString(), 
                      nextSequence, 
                      new String[] { "select_text", 
                                     "sel_selection_type", 
                                     "sel_selection_id" }  
                                  );
        // Edit goes through CustomFormMapping, whose generated check fills select_text,
        // selection_type and selection_id and refuses the entire-catalog entry.
        fmEdit = new CustomFormMapping(
                        ctx,
                        "edit",
                        0,
                        new String[] { "select_text", 
                                       "selection_type", 
                                       "selection_id" } );
        fmNew = new FormMapping( 
                       Tools.getURL( ctx, 
                                     ResourceList.PAGE_OBJ_SELECTIONS_CONSOLE ),
                       "dummy",
                       0,
                       null );
        fmView = null;
        // Index 0 holds the labels and index 1 the type|id values.
        String[][] versions = getCtgSelections( ctx, m_ctgBean.getBean() );
        selectTxts = versions[ 0 ];
        selectValues = versions[ 1 ];
        // Matches the bare id against the end of each value after a bar. With initialValue 42, the
        // value T|42 matches and becomes the preselected value, while T|142 does not. The first
        // match wins.
        for( int i = 0; i < selectValues.length; i++ )
        {
            if( selectValues[ i ].endsWith( "|" + initialValue ) )
            {
                initialValue = selectValues[ i ];
                break;
            }
        }
        return super.getCurrent( request );
    }

    /**
     * Checks sel_selection_id with Checks.checkSelectionId, then replaces the bean's selection
     * with the one found under that id in the catalog held by m_ctgBean.
     */
    public void doSelect( HttpServletRequest request )
                                             throws AustinException
    {
        setRequest( request );
        ( ( SelectionBean )bean ).setBean(
              ctx.getCatalogMgr().getSelectionById( 
                  m_ctgBean.getBean(),
                  Checks.checkSelectionId( 
                     request.getParameter( "sel_selection_id" ) ) ) );
    }
    
    /**
     * Returns two parallel arrays one longer than the query result. Slot 0 holds the localized
     * entire-catalog label with value type|-1, and query row i fills slot i+1. The query is given
     * the context's company, the catalog's id and version, and the visible, static, search-result
     * and dynamic type values.
     */
    public static String[][] getCtgSelections( AustinContext ctx, ICatalog ctg )
    throws AustinException
    {
        String[][] res = QueryExec.getValidSelectionsForHiddenCmpCtgVer(
                                   ctx,
                                   ctx.getCompanyId(),
                                   SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
                                   ctg.getId(),
                                   SelectionTypeEnum.STATICSELECTION_ENUM.db,
                                   SelectionTypeEnum.SEARCHRESULTSELECTION_ENUM.db,
                                   SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                                   ctg.getVersionId() );
        
        String[] selectTxts = new String[ res.length + 1 ];
        String[] selectValues = new String[ res.length + 1 ];
        selectTxts[ 0 ] = ctx.getMessage( 
                                  ResourceList.CATALOG_INFO_ENTIRE_CATALOG ).toString();
        selectValues[ 0 ] = new StringBuffer()
        .append( SelectionTypeEnum.ENTIRECATALOG_ENUM.db )
        .append( "|" )
        .append( "-1" )
        .toString();
        for( int i = 0; i < res.length; i++ )
        {
            // Column 0 is the name, column 1 the id and column 2 the type's database value, so a
            // row with id 42 and type T yields T|42.
            selectTxts[ i + 1 ] = res[ i ][ 0 ];
            selectValues[ i + 1 ] = new StringBuffer()
                .append( res[ i ][ 2 ] )  //SelectionTypeEnum.db
                .append( "|" )
                .append( res[ i ][ 1 ] )
                .toString();
        }
        return new String[][]{ selectTxts, selectValues };
    }
    
    /** Represents accessible Catalog Selections. */
    public static class AccessibleCtgSelectionInfo
    {
        /** Selection name. */
        public final String  selName;
        /** Selection ID. */
        public final int     selId;
        /** Selection access control group ID. */
        public final int     selAcgId;
        /** Selection Type. */
        public final SelectionTypeEnum selType;
        /**
         * Taken from the fifth query column.
         */
        public final int     selCtrId;
        
        /**
         * Arguments are ordered id, name, type, then the fifth column before the fourth, unlike
         * the column order of the query rows.
         */
        public AccessibleCtgSelectionInfo(int id, 
                                          String name, 
                                          SelectionTypeEnum type, 
                                          int ctrId,
                                          int acgId)
        {
            super();
            selId = id;
            selName = name;
            selType = type;
            selCtrId = ctrId;
            selAcgId = acgId;
        }        
    }
    
    /** Returns the visible selections of catalog ctg, in the catalog's version,
     * for the company specified in the AustinContext, limited to those the
     * current user may list. */
    public static AccessibleCtgSelectionInfo [] getAccessibleCtgSelections( 
                                                   AustinContext ctx, ICatalog ctg )
        throws AustinException
    {
        // Same query as getCtgSelections; rows keep columns 0 name, 1 id, 2 type value, 3 access
        // control group id and 4 the value stored as selCtrId.
        String[][] res = QueryExec.getValidSelectionsForHiddenCmpCtgVer(
                                   ctx,
                                   ctx.getCompanyId(),
                                   SelectionTypeEnum.VISIBLESELECTION_ENUM.db, 
                                   ctg.getId(),
                                   SelectionTypeEnum.STATICSELECTION_ENUM.db,
                                   SelectionTypeEnum.SEARCHRESULTSELECTION_ENUM.db,
                                   SelectionTypeEnum.DYNAMICSELECTION_ENUM.db,
                                   ctg.getVersionId() );
        // Remove selections the current user does not have access to
        ArrayList alValidSelections = new ArrayList( res.length );
        for( int i = 0;
                 i < res.length;
                 i++ )
        {
            int obgId = Integer.parseInt( res[ i ][ 3 ] ); // selection's security control ID
            // A row is kept only if the security context grants Selection__list on its fourth
            // column. A non-numeric value there makes parseInt throw NumberFormatException.
            if ( ctx.getSecurityContext().hasAccess( ObjectActionInfo.Selection__list, obgId ) )
            {
                alValidSelections.add( res[ i ] );
            }
        }
        // The typed array lets toArray return String[][] in query order; if no row passes, the
        // result is an empty array rather than null.
        res = ( String[][] )alValidSelections.toArray( new String[ 0 ][ 0 ] );
        // Create accessible selection info
        AccessibleCtgSelectionInfo [] selections = 
                                       new AccessibleCtgSelectionInfo[ res.length ];
        for( int i = 0;
                 i < res.length;
                 i++ )
        {
            String name = res[ i ][ 0 ];
            int id = Integer.parseInt( res[ i ][ 1 ] );
            SelectionTypeEnum type = SelectionTypeEnum.getEnumFromDbName( res[ i ][ 2 ] );
            int acgId = Integer.parseInt( res[ i ][ 3 ] );
            int ctrId = Integer.parseInt( res[ i ][ 4 ] );
            selections[ i ] = new AccessibleCtgSelectionInfo( id, 
                                                              name, 
                                                              type, 
                                                              ctrId,
                                                              acgId);            
        }    
        return selections;
    }   
    
     
    /**
     * Keeps the context only to fetch the localized error text when the script is built.
     */
    private static class CustomFormMapping extends FormMapping
    {
        private AustinContext ctx;

        public CustomFormMapping( AustinContext ctx,
                                  String selectBeanString, 
                                  int nextSequence, 
                                  String[] mapping )
        {
            super(Tools.getURL( ctx, 
                          ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT), 
                  selectBeanString, 
                  nextSequence, 
                  mapping );
            this.ctx = ctx;
        }        
        
        /**
         * Emits a function named check_ plus formName. It joins the text and value of the selected
         * dd_sel option with a bar and splits the result, giving the label, the type and the id at
         * indexes 0, 1 and 2. Each mapping entry i then receives part i.
         */
        public StringBuffer getJS( String formName, String selectFormName )
        {
            StringBuffer sbJS = new StringBuffer( 5000 );
            sbJS.append( new StringBuffer()
                            .append( "function check_" )
                            .append( formName )
                            .append( "() {\n" )
                            .toString() );    
            sbJS.append( new StringBuffer()
                            .append( "  var fSelect = document." )
                            .append( selectFormName )
                            .append( ";\n" )
                            .append( "  var fThis = document." )
                            .append( formName )
                            .append( ";\n" )
                            .append( "  var selectValue = getSelectedValue(fSelect.dd_sel).value;\n" )
                            .append( "  var selectTxt = getSelectedValue(fSelect.dd_sel).text;\n" )
                            .append( "  var selectValues = (selectTxt + '|' + selectValue).split('|');\n" )
                            .toString() );
            for( int i = 0;
                     i < mapping.length;
                     i++ )
            {
                // Null or empty entries are skipped but still use their index, so later fields
                // stay aligned with the split parts.
                if( null != mapping[ i ] && ! "".equals( mapping[ i ] ) )
                {
                    sbJS.append( new StringBuffer()
                                    .append( " fThis." )
                                    .append( mapping[ i ] )
                                    .append( ".value = selectValues[" )
                                    .append( i )
                                    .append( "];\n" )
                                    .toString() );
                }
            }
            // Only the type part is compared, so every option whose type equals the entire-catalog
            // value shows the error, and the check returns false.
            sbJS.append( new StringBuffer()
                            .append( "  if (selectValues[1] == '" )
                            .append( SelectionTypeEnum.ENTIRECATALOG_ENUM.db )
                            .append( "') {\n" )
                            .append( "     showError(\"" )
                            .append( ctx.getMessage( 
                               ResourceList.SELECTBEANS_ERROR_CANNOT_EDIT_THE_ENTIRE_CATALOG )
                            .toString() )
                            .append( "\");\n" )
                            .append( "     return false;\n" )
                            .append( " } else {\n" )
                            .append( "     return true;\n" )
                            .append( " }\n" )
                            .toString() );
            sbJS.append( "}\n" );
            return sbJS;
        }
    }
}

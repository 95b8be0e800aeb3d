/*
 * Offers a drop-down of the views defined for one catalog in the current company and records the
 * chosen view's name and id in a CtgViewBean. getCurrent loads the views through
 * GenSecCviCtgViewTable, using view names as labels and view ids as values. It preselects by the
 * bean's current view name. getBefore and getAfter wrap the superclass messages in a single-cell
 * table.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CtgViewBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCtgView extends DropDownSelectBean
{
    public static final String copyright = 
        "Licensed Material - Property of IBM , 5724-I68. "
        + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
    "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectCtgView.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * Catalog whose id limits the views that getCurrent reads.
     */
    CatalogBean m_ctgBean;

    public SelectCtgView( AustinContext ctx, CtgViewBean userViewBean, CatalogBean ctgBean )
    throws AustinException
    {
        super( ctx, userViewBean );
        prefix = "sel_ctg_view";
        m_ctgBean = ctgBean;
    }

    public StringBuffer getCurrent( HttpServletRequest request )
        throws AustinException
    {
        // A null view name becomes an empty string.
        initialValue = StringUtils.checkString( ( (CtgViewBean)bean ).getCtgViewName(), "" );
        fmSelect = new FormMapping( url, getSelectBeanString(), nextSequence,
                                    new String[] { "sel_user_view_name",
                                                               "sel_user_view_id" }    );
        fmEdit = null;
        fmView = null;
        // New posts to the same URL as select, with the bean string new and sequence 2.
        fmNew = new FormMapping( url, "new", 2, null );
        // Views are looked up by company, catalog id and the catalog session-bean type value.
        GenSecCviCtgView[] views = GenSecCviCtgViewTable.getByCmpObject( ctx, ctx.getCompanyId(), m_ctgBean.getBean().getId(), SessionBeanEnum.CTG_ENUM.db );
        // When no views come back, the option arrays are left unchanged rather than replaced.
        if ( null != views && 0 != views.length )
        {
            String[] names = new String[ views.length ];
            String[] ids = new String[ views.length ];
            for ( int x = 0; x < views.length; x++ )
            {
                names[ x ] = views[ x ].getViewName();
                ids[ x ] = new StringBuffer().append( views[ x ].getViewId() ).append( "" ).toString();
            }
            selectTxts = names;
            selectValues = ids;
        }
        return super.getCurrent( request );
    }

    public StringBuffer getAfter()
    {
        // The bean name is HTML-escaped before it is placed in the message; getBefore passes only
        // the type.
        return new StringBuffer( new StringBuffer().append( "<table><tr><td>" )
        .append( getAfterMsg( bean.getType(), StringUtils.escapeForHTML(bean.getName() ) ) )
        .append( "</td></tr></table>\n" )
            .toString() );
    }

    public StringBuffer getBefore()
    {
        return new StringBuffer( new StringBuffer().append( "<table border=0><tr><td>" )
        .append( getBeforeMsg( bean.getType() ) )
        .append( "</td></tr></table>\n" )
            .toString() );
    }

    public void doSelect( HttpServletRequest request )
        throws AustinException
    {
        // A missing name becomes an empty string, and a missing or non-numeric id becomes -1.
        setRequest( request );
        ( (CtgViewBean)bean ).setCtgViewName( StringUtils.checkString( request.getParameter( "sel_user_view_name" ), "" ) );
        ( (CtgViewBean)bean ).setCtgViewId( StringUtils.checkInt( request.getParameter( "sel_user_view_id" ), -1 ) );
    }
}

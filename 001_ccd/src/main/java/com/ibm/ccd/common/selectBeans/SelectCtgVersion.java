/*
 * Offers a drop-down of one catalog's versions, taken from the catalog manager's version summary.
 * On selection, it swaps the CatalogBean's catalog for the chosen version. Every constructor ends
 * in one of two full constructors, which differ only in whether a display name reaches
 * DropDownSelectBean; without a version bean, the session's one from SessionBeanBasket is used.
 * getCurrent builds the options through the private getCtgVersions, which can drop versions not
 * older than a given one and skip the first summary entry. doSelect writes the chosen id and name
 * into the version bean and reloads the catalog.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Display all catalog versions of a particular catalog.
 * This is a little different than other selects since
 * it is based off the catalog id vs. company id like
 * most others.
 */
public class SelectCtgVersion extends DropDownSelectBean
{

    public static final String copyright = 
   "Licensed Material - Property of IBM , 5724-I68. "
   + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
   + "US Government Users Restricted Rights - Use, duplication or "
   + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
                           "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectCtgVersion.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * Catalog whose versions are listed; doSelect replaces its catalog with the one loaded at the
     * chosen version.
     */
    private CatalogBean ctgBean = null;

    /**
     * When set, only versions whose id is smaller than this one's are offered.
     */
    private CatalogVersionBean avoidThisOne = null;

    /**
     * When false, the first entry that remains after filtering is left out.
     */
    private boolean showLatest = true;

    /**
     * Set by the two-argument getCurrent and kept for later calls, which attach it to the select
     * mapping again.
     */
    private String[] extra;

    /**
     * Bean that receives the chosen version; it is also the bean given to the superclass, and its
     * type is set here and in setCtgVerType.
     */
    private CatalogVersionBean ctgver = null;

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean )
    throws AustinException
    {
        this( ctx, 
              ctgBean, 
              SessionBeanBasket.getCtgVer( ctx ), 
              null, 
              null, 
              true );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, String initialValue )
    throws AustinException
    {
        this( ctx,
              ctgBean,
              SessionBeanBasket.getCtgVer( ctx ),
              null, 
              initialValue,
              true );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, boolean showLatest )
    throws AustinException
    {
        this( ctx,
              ctgBean,
              SessionBeanBasket.getCtgVer( ctx ),
              null, 
              null,
              showLatest );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, 
                             CatalogVersionBean ctgver )
    throws AustinException                         
    {
        this( ctx,
              ctgBean, 
              ctgver, 
              null, 
              null, 
              true );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, 
                             CatalogVersionBean ctgver,
                             CatalogVersionBean avoidThisOne )
    throws AustinException
    {
        this( ctx, ctgBean, ctgver, avoidThisOne, null, true );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, 
                             CatalogVersionBean ctgver,
                             String dispname )
    throws AustinException
    {
        this( ctx, ctgBean, ctgver, null, null, true, dispname );
    }

    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean, 
                             CatalogVersionBean ctgver,
                             CatalogVersionBean avoidThisOne,
                             String dispname )
    throws AustinException
    {
        this( ctx, ctgBean, ctgver, avoidThisOne, null, true, dispname );
    }

    /**
     * ctgver must not be null: its which-string forms the prefix, and its type is set to the
     * version type, which changes the caller's bean.
     */
    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean,
                             CatalogVersionBean ctgver,
                             CatalogVersionBean avoidThisOne,
                             String initialValue, 
                             boolean showLatest )
    throws AustinException
    {
        super( ctx, ctgver );
        this.ctgver = ctgver;
        this.ctgBean = ctgBean;
        this.avoidThisOne = avoidThisOne;
        this.initialValue = initialValue;
        this.showLatest = showLatest;
        prefix = new StringBuffer().append( "version" )
                                   .append( ctgver.getWhichString())
                                   .toString();
        this.ctgver.setType( AvailableBeanTypes.TYPE_VERSION );
    }

    /**
     * Same as the six-argument form, but passes dispname to the superclass constructor.
     */
    public SelectCtgVersion( AustinContext ctx,
                             CatalogBean ctgBean,
                             CatalogVersionBean ctgver,
                             CatalogVersionBean avoidThisOne,
                             String initialValue, 
                             boolean showLatest,
                             String dispname )
    throws AustinException
    {
        super( ctx, ctgver, dispname );
        this.ctgver = ctgver;
        this.ctgBean = ctgBean;
        this.avoidThisOne = avoidThisOne;
        this.initialValue = initialValue;
        this.showLatest = showLatest;
        prefix = new StringBuffer().append( "version" )
                                   .append( ctgver.getWhichString())
                                   .toString();
        this.ctgver.setType( AvailableBeanTypes.TYPE_VERSION );
    }

    public void setCtgVerType( String s )
    {
        ctgver.setType( s );
    }

    public StringBuffer getCurrent( HttpServletRequest request, String[] extramapping )
    throws AustinException
    {
        extra = extramapping;
        return getCurrent( request );
    }

    public StringBuffer getCurrent( HttpServletRequest request )
    throws AustinException
    {
        fmSelect = new FormMapping( url, getSelectBeanString(),
                                    nextSequence,
                                    new String[] {
                                    "ctg_ver_name", "ctg_ver_id"  }
                                  );
        // A script is attached only when an extra mapping was supplied.
        if ( extra != null )
        {
            fmSelect.setExtraJS( extra );
        }

        fmEdit = null;
        fmView = null;
        fmNew = null;
        viewOnly = false;
        // Sorting stays off, so options keep the summary order, which getCtgVersions relies on
        // when it treats the first entry differently.
        sort = false;
        String[][] res = getCtgVersions(ctx, 
                                        ctgBean.getBean(), 
                                        avoidThisOne,
                                        showLatest);
        selectTxts = res[ 0 ];
        selectValues = res[ 1 ];
        return super.getCurrent( request );
    }

    public void doSelect( HttpServletRequest request )
    throws AustinException
    {
        setRequest( request );
        // A missing or bad id becomes MAX_VERSION and is still used for the catalog lookup below.
        int ctg_ver_id = 
            StringUtils.checkInt( 
                 request.getParameter( "ctg_ver_id" ), Const.MAX_VERSION);
        String ctg_ver_name = 
            StringUtils.checkString( 
                 request.getParameter( "ctg_ver_name" ), 
                 "-1" );
        ( (CatalogVersionBean)bean ).setName( ctg_ver_name );
        ( (CatalogVersionBean)bean ).setId( ctg_ver_id );

        // Looks the catalog up again by its current id at the chosen version, so later users of
        // ctgBean see that version.
        ctgBean.setBean(
           ctx.getCatalogMgr()
              .getCatalogByIdVersion( 
                  ctgBean.getBean().getId(), 
                  ctg_ver_id ) );

    }

    /*
     * Return true because this DropDownSelectBean does need sequence
     * numbers, even though it isn't a normal use case.
     */
    public boolean hasToBeSequenced()
    {
        return true;
    }

    public static String[][] getCtgVersions( AustinContext ctx, ICatalog ctg )
      throws AustinException
    {
        // Lists every version: none are excluded and the first entry is kept.
        return getCtgVersions( ctx, ctg, null, true );
    }

    private static String[][] getCtgVersions( AustinContext ctx,
                                          ICatalog ctg,
                                          CatalogVersionBean avoidThisOne,
                                          boolean showLatest )
        throws AustinException
    {
        // Entries are GenCtgVerVersion objects, from which the id, name and date are read below.
        ArrayList res = ctx.getCatalogMgr().getVersionSummaryForObject( ctg );

        //keep only the versions older than the one to avoid.
        if ( avoidThisOne != null )
        {
            // Filtering runs before the first-entry handling, so when showLatest is false, the
            // first remaining version is dropped.
            ArrayList tmpRes = res;
            res = new ArrayList();
            for ( int i = 0;
                      i < tmpRes.size();
                      i++ )
            {
                GenCtgVerVersion tmp = 
                    (GenCtgVerVersion)tmpRes.get( i );
                if ( avoidThisOne.getId() > tmp.getId() )
                {
                    res.add( tmpRes.get( i ) );
                }
            }
        }
        String[] selectTxts = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        String[] selectValues = Const.JAVA_LANG_STRING_EMPTY_ARRAY;
        // With nothing left, both arrays stay the shared empty constant.
        if ( 0 != res.size() )
        {
            int j = 0;
            if ( showLatest )
            {
                selectTxts = new String[ res.size() ];
                selectValues = new String[ res.size() ];
            }
            else
            {
                // j indexes the list and i the output, so j runs one ahead; a list of one version
                // then yields empty arrays.
                j = 1;
                selectTxts = new String[ res.size() - 1 ];
                selectValues = new String[ res.size() - 1 ];
            }
            int i= 0;
            while ( i < selectTxts.length )
            {
                GenCtgVerVersion genObj =
                    (GenCtgVerVersion)res.get( j );
                // Only the unfiltered first entry shows its plain name. Every other label uses the
                // escaped name as a MessageFormat pattern, with the version date in the user's
                // format as its argument. For ids 10, 7 and 3 with nothing avoided, version 10
                // shows its name, while 7 and 3 get formatted labels.
                selectTxts[i] = new StringBuffer().append( "" )
                                .append( ( j == 0 && avoidThisOne == null ) ? 
                                          genObj.getName() 
                                          : MessageFormat.format(
                                              StringUtils.escapeForMessage( genObj.getName() ),
                                              ctx.getDateContext().formatDateAsUserSpecified( 
                                                  genObj.getDate(), true)))
                                              .toString();
                // Values are the bare version ids that doSelect parses from ctg_ver_id.
                selectValues[ i ] = Integer.toString( genObj.getId() );
                i++;
                j++;
            }
        }
        return new String[][]{ selectTxts, selectValues };
    }
}

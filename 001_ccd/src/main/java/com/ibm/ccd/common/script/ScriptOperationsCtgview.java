/*
 * Static operations that let scripts create, look up, change, save and delete catalog views, and
 * work with their tabs and tab rows, through the managers reached from the AustinContext. Scripts
 * pass lists as HashMaps keyed by the string index "0", "1", and so on. These are turned into
 * arrays or id lists on the way in, and results go back through ScriptUtils as maps in the same
 * form. Most methods catch every exception, print it, log it under a per-method logger name, and
 * return null, false or an empty map. deleteCtgView and getCtgViewType are the exceptions that
 * throw AustinException. Apart from the static logger, no state is kept between calls; setCtgView
 * and saveCtgView write a view with toDB(2), and saveCtgTabs writes its tabs with tabsToDB.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.AttrGroupCtrl;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.CtgTabRow;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScriptOperationsCtgview
{
    /**
     * Used only by deleteCtgView; every other method fetches a logger by a fixed name inside its
     * catch block.
     */
    private static Logger logger = Logger.getLogger ( ScriptOperationsCtgview.class.getName( ) );

    /**
     * Builds a view object on the given container with the ITEM_EDIT subview and an empty
     * attribute-group-holder map. No toDB call is made here, so a script must call saveCtgView to
     * write it.
     */
    public static Object newCtgView ( HashMap hmContext, IContainer container, String sViewName, AustinContext ctx )
    {
    	return ( new CtgView( ctx, sViewName, container,CatalogViewEnum.ITEM_EDIT_ENUM,null, new HashMap ( ) ) );
    }//newctgview
    
    /**
     * A null view is a no-op that returns null. Otherwise the view is deleted by its id, and any
     * failure is rethrown to the script as an AustinException.
     */
    public static Object deleteCtgView ( HashMap hmContext, ICtgView ctgView, AustinContext ctx )
    {
        if ( ctgView != null )
        {
            // Joins a transaction the caller already has open. Only when none is active does this
            // method start one and later commit, roll back and clean it up, so it never ends a
            // transaction it does not own.
            boolean bTransactionOwnedHere = ( ctx.getDBContext ( ).inTransaction( ) == false );
            String txToken = null;
            if ( bTransactionOwnedHere )
            {
                txToken = ctx.getDBContext ( ).useTransaction( "ScriptOperationsCtgview.deleteCtgView" );
            }

            try
            {
                ctx.getCtgViewMgr ( ).delById( ctgView.getViewId( ) );
                if ( bTransactionOwnedHere )
                    ctx.getDBContext ( ).commit ( txToken );
            }
            catch ( Exception e )
            {
                // Rolls back before wrapping and rethrowing, so a failed delete started here
                // leaves nothing half written.
                if ( bTransactionOwnedHere )
                    ctx.getDBContext ( ).rollback( txToken );
                String msg = "Error deleting Catalog View [f" + ctgView.getName( ) + "]";
                logger.error ( msg, e);
                throw new AustinException ( msg, e );
            }
            finally
            {
                // Runs on both success and failure, but only for a transaction opened above.
                if ( bTransactionOwnedHere )
                    ctx.getDBContext ( ).cleanUp( );
            }
        }
        return null;
    }// deletectgview
    
    /**
     * Rebuilds the view under its existing id, name and container, with the subview type from
     * viewType and permissions from the two maps, then writes it with toDB(2). Returns the rebuilt
     * view, or null when ctgView is null or anything throws.
     */
    public static Object setCtgView ( HashMap hmContext, ICtgView ctgView, String viewType, HashMap  groupNames, HashMap  permissions, AustinContext ctx )
    {
        try
        {
            // An unrecognised viewType string gives null here and falls back to ITEM_EDIT below.
            CatalogViewEnum subview = CatalogViewEnum.getEnumFromDbName( viewType);
            ICtgView newCtgView = null;
            if ( subview == null )
                subview = CatalogViewEnum.ITEM_EDIT_ENUM;
            if ( ctgView != null )
            {
                //The HashMaps are keyed by the String form of the index
                HashMap hmAttrGroupHolder = new HashMap ( );
                // Permissions are applied only when both maps are present and the same size.
                // Otherwise the view is written with an empty holder map. Example: groupNames
                // {"0":"G1","1":"G2"} with permissions {"0":p1,"1":p2} gives two ids and two
                // permissions in matching order.
                if ( groupNames != null && permissions != null && groupNames.size( ) == permissions.size ( ))
                {
                    int[] ids = new int [ groupNames.size( ) ];
                    for ( int x = 0; x < groupNames.size( ); x++ )
                    {
                        // Keys must run "0" to size-1. A gap gives a null name for that slot, and
                        // its id comes from getIdByName(null).
                        String attrGroupName = ( ( String ) groupNames.get ( new StringBuffer ( ).append( x ).append( "" ).toString( ) ) );
                        ids[ x ] = ( new AttrGroupDataGatherer( ctx ) ).getIdByName ( attrGroupName );
                    }
                    String[] strPermissions = new String [ permissions.size( ) ];
                    for ( int x = 0; x < permissions.size( ); x++ )
                    {
                        strPermissions[ x ] = ( ( String ) permissions.get ( new StringBuffer ( ).append( x ).append( "" ).toString( ) ) );
                    }
                    //do this in reverse from the jsp, we have ids, names and permissions

                    //first turn ids and permissions into comma separated lists, then pass to buildAttrGroupHolderHashMap, then use pass the 
                    //AGH hash as usual
                    
                    String csvIds  = StringUtils.getCommaSeperatedList( ids );
                    String csvPermissions = StringUtils.getCommaSeperatedList( strPermissions );

                    // Goes through the same comma-separated builder the JSP uses, so the ids and
                    // permissions are paired by position in the two lists.
                    hmAttrGroupHolder = AttrGroupCtrl.buildAttrGroupHolderHashMap ( csvIds, csvPermissions );
                }
                newCtgView = new CtgView( ctx, ctgView.getViewId (), ctgView.getName ( ), ctgView.getContainer ( ), subview, null, hmAttrGroupHolder );
                newCtgView.toDB ( 2 );
            }
            return ( newCtgView );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "newctgview Exception thrown->" ).append( e ).toString( ) );
            Logger.getLogger ( "GenSetCtgViewOperation" ).error( "Exception caught", e );
            return ( null );
        }
    }//newctgview
    
    
    /**
     * Key "0" always holds the localized system-default label, and stored views follow at "1".."n"
     * in table order. Example: views A and B give {"0": default label, "1": A, "2": B}; a catalog
     * with no views gives only key "0". ctg must not be null.
     */
    public static Object getListOfCtgViewNames ( HashMap hmContext, ICatalog ctg, AustinContext ctx ){

    	//This method will return a full ctg view list name
    	//if no ctg view list is found, it will return a list
    	//that only has the name of System Default ctg view.
        GenSecCviCtgView[ ] aViews = GenSecCviCtgViewTable.getByCmpObject(ctx, ctx.getCompanyId(), ctg.getId(), SessionBeanEnum.CTG_ENUM.db );
        HashMap hm = new HashMap ( );
        hm.put ("0", ctx.getMessage( ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString());
        if ( null != aViews && 0 != aViews.length )
        {
            for ( int i = 0; i < aViews.length; i++ )
            {
                GenSecCviCtgView view = aViews[ i ];
                hm.put ("" + (i+1) , view.getViewName() );
            }
        }
        return ( hm );

    }
    
    public static Object getDefaultCtgViewName ( HashMap hmContext, ICatalog  ctg, AustinContext ctx )
    {
        //Need to preface this method (elsewhere) with some logic detecting
        //if the catalog that's being passed in is null.  If it is, then we've got a
        //catalog that wasn't able to be grabbed from our security context
    	ctx.getCompanyId();
    	ctx.getSecurityContext().getUserId();
    	int iCtgId;
    	SessionBeanEnum iCtgType;
        iCtgId=ctg.getId();
        iCtgType=ctg.getTypeEnum();
    	// Looks up the stored default by container type and id. When none is stored, the localized
    	// system-default label is returned, the same text getListOfCtgViewNames puts at key "0".
    	GenSecCviCtgView dbView=ctx.getCtgViewMgr().getDefaultDbView(iCtgType,iCtgId);
        return (null == dbView) ? ctx.getMessage( 
        		ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() : dbView.getViewName();
    }//getDefaultCtgViewName
    
    /**
     * Marks ctgView as the catalog's default through the view manager; always returns null, and
     * exceptions are not caught here.
     */
    public static Object setDefaultCtgView ( HashMap hmContext, ICatalog ctg, ICtgView ctgView, AustinContext ctx )
    {
            ctx.getCtgViewMgr().setDefault ( ctg , ctgView );
            return ( null );      
    }
    
    /**
     * Same lookup as getDefaultCtgViewName, but keyed by the category tree's type and id.
     */
    public static Object getDefaultCtrViewName ( HashMap hmContext, ICategoryTree  ctr, AustinContext ctx )
    {
        //Need to preface this method (elsewhere) with some logic detecting
        //if the category tree that's being passed in is null.  If it is, then we've got a
        //category tree that wasn't able to be grabbed from our security context
    	ctx.getCompanyId();
    	ctx.getSecurityContext().getUserId();
    	int iCtrId;
    	SessionBeanEnum iCtrType;
        iCtrId=ctr.getId();
        iCtrType=ctr.getTypeEnum();
    	GenSecCviCtgView dbView=ctx.getCtgViewMgr().getDefaultDbView(iCtrType,iCtrId);
        return (null == dbView) ? ctx.getMessage( 
        		ResourceList.CATALOG_INFO_SYSTEM_DEFAULT).toString() : dbView.getViewName();
    }//getDefaultCtrViewName
    
    /**
     * Category-tree counterpart of setDefaultCtgView; exceptions from the manager reach the
     * script.
     */
    public static Object setDefaultCtrView ( HashMap hmContext, ICategoryTree ctr, ICtgView ctrView, AustinContext ctx )
    {
            ctx.getCtgViewMgr().setDefault ( ctr , ctrView );
            return ( null );      
    }
    
    /**
     * Resolves the subview type first: a known sViewType string wins. Otherwise catalogs get
     * ITEM_EDIT and any other container gets CATEGORY_EDIT. A null sViewName returns the
     * container's default view for that subview instead of a named one.
     */
    public static Object getCtgViewByName ( HashMap hmContext, IContainer container, String sViewName, String sViewType, AustinContext ctx )
    {
        CatalogViewEnum viewTypeEnum=null;
        if (null!=sViewType)
        	viewTypeEnum=CatalogViewEnum.getEnumFromDbName(sViewType);
        
        if (null==viewTypeEnum)
        {
        	if (container instanceof ICatalog)
        		viewTypeEnum=CatalogViewEnum.ITEM_EDIT_ENUM;
        	else
        		viewTypeEnum=CatalogViewEnum.CATEGORY_EDIT_ENUM;
        }
            
        if ( null != sViewName )
        {
        	return ( ctx.getCtgViewMgr().getByName(container,sViewName,new CtgSubView(viewTypeEnum,0)));
        }
        return ( ctx.getCtgViewMgr().getDefault(container,new CtgSubView(viewTypeEnum,0)));
    }//getCtgViewByName
    
    /**
     * Returns the subview type's database name string, the same form that setCtgView and
     * getCtgViewByName accept. A view without a subview raises AustinException instead of
     * returning null.
     */
    public static Object getCtgViewType ( HashMap hmContext, ICtgView ctgView, AustinContext ctx )
    {
    	CtgSubView subView=ctgView.getSubView();
    	if (null==subView)
    		throw new AustinException("Sub view was not present");
        return ( subView.getType().db );
    }//getCtgViewType
    
    
    /**
     * The view's attribute paths, returned as an index-keyed map.
     */
    public static Object getCtgViewAttribsList ( HashMap hmContext, ICtgView ctgView )
    {
        return ( ScriptUtils.buildHashMapFromArray ( ctgView.getAttribPaths ( )) );
    }//getCtgViewAttribsList
    
    
    /**
     * Converts the view's attribute group ids to names with one gatherer call, then returns the
     * names as an index-keyed map.
     */
    public static Object getCtgViewAttrGroupsList ( HashMap hmContext, ICtgView ctgView, AustinContext ctx )
    {
        int[] agIds = ctgView.getListofAttrGroupIds();
        ArrayList alIdNames=(new AttrGroupDataGatherer(ctx)).getNamesByIds(agIds);
        List alNames=IdName.getNames(alIdNames);
        return ScriptUtils.buildHashMapFromCollection(alNames);
    }
    
    /**
     * Returns the name passed in, after StringUtils.checkString; no view is looked up.
     */
    public static Object getCurrentCtgViewName (HashMap hmContext, AustinContext ctx, String sCtgViewName )
    {
    	return ( StringUtils. checkString ( sCtgViewName ) );
    }//getCurrentCtgViewName
    
    /**
     * path is looked up as an attribute group name, and its id as a string is the key into the
     * view's holder map. An empty path returns null. A group with no holder in this view makes agh
     * null, so the call lands in the catch block and also returns null.
     */
    public static Object getCtgViewPermission ( HashMap hmContext, ICtgView ctgView, String path, AustinContext ctx )
    {
        try
        {
            String returnVal = null;
            if ( ! ""  .equals ( path ))
            {
                int id = ( new AttrGroupDataGatherer ( ctx ) ).getIdByName ( path );
                HashMap hmAttrGroupHolder = ctgView.getHmAttrGroupHolder ( );
                AttrGroupHolder agh = ( ( AttrGroupHolder ) hmAttrGroupHolder.get ( new StringBuffer ( ).append( id ).append( "" ).toString ( ) ) );

                // The holder's viewable value is returned as a string.
                returnVal = ( new StringBuffer ( ).append( agh.getViewable ( )).append( "" ).toString ( ) );
            }

            return ( returnVal );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getctgviewpermission Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GEnGetCtgViewPermission" ).error( "Exception caught", e );
            return ( null );
        }
    }//getCtgViewPermission
    
    /**
     * Returns the Boolean from toDB(2), or false when it throws, so a script can test the result
     * directly.
     */
    public static Object saveCtgView ( HashMap hmContext, ICtgView ctgView, AustinContext ctx )
    {
        try
        {
        	return ( new Boolean ( ctgView.toDB ( 2 )));
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "savectgview Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenSaveCtgView" ).error( "Exception caught", e );
            return ( new Boolean ( false ) );
        }
    }//saveCtgView
    
    /**
     * A null view or a failure gives an empty map rather than null.
     */
    public static Object getCtgTabs ( HashMap hmContext, ICtgView ctgView )
    {
        HashMap hm = new HashMap ( );
        try
        {
            if ( ctgView != null )
            {
                hm = ScriptUtils.buildHashMapFromArray ( ctgView.getTabs ( ) );
            }

            return ( hm );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getctgtabs Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenGetCtgTabs" ).error( "Exception caught", e );
            return ( hm );
        }
    }//getCtgTabs
    
    /**
     * Writes the view's tabs with tabsToDB. Null is returned whether it succeeds, fails or is
     * given a null view, so a script cannot tell these apart.
     */
    public static Object saveCtgTabs ( HashMap hmContext, ICtgView ctgView )
    {
        try
        {
            if ( ctgView != null )
            {
            	ctgView.tabsToDB ( );
            }

            return ( null );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "savectgtabs Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenSaveCtgTabs" ).error( "Exception caught", e );
            return ( null );
        }
    }//saveCtgTabs
    
    
    /**
     * The tab is added only when the view is non-null and Checks accepts its id; otherwise the
     * call silently does nothing.
     */
    public static Object addCtgTab ( HashMap hmContext, ICtgView ctgView, CtgTab tab )
    {
        try
        {
        	if ( ctgView != null )
        		if (Checks.isCtgViewIdValid(ctgView.getViewId()))
        			ctgView.addCtgTab ( tab );

            return ( null );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "Addctgtab Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenAddCtgTab" ).error( "Exception caught", e );
            return ( null );
        }
    }//addCtgTab
    
    /**
     * Uses the same view and id guard as addCtgTab before inserting the tab at index.
     */
    public static Object insertCtgTabAt ( HashMap hmContext, ICtgView ctgView, CtgTab tab, Integer index )
    {
        try
        {
        	if ( ctgView != null )
        		if (Checks.isCtgViewIdValid(ctgView.getViewId()))
        		{
        			ctgView.getTabs();
        			ctgView.insertCtgTabAt ( tab,index );
        		}

            return ( null );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "insertctgtabsat Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenInsertCtgTabAt" ).error( "Exception caught", e );
            return ( null );
        }
    }//insertCtgTabAt
    
    /**
     * Unlike add and insert, there is no view-id check here, only a null check; failures such as a
     * bad index are logged and return null.
     */
    public static Object removeCtgTabAt ( HashMap hmContext, ICtgView ctgView, Integer index )
    {
        try
        {
            if ( ctgView != null )
            {
            	ctgView.removeCtgTabAt ( index);
            }

            return ( null );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "removectgtabat Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenRemoveCtgTabAt" ).error( "Exception caught", e );
            return ( null );
        }
    }//removeCtgTabAt
    
    /**
     * Returns null for an empty name, and also for a null name, because name.equals throws and the
     * catch returns null. rows maps "0".."n-1" to AttrGroup objects, whose ids are stored as
     * strings in that order. Example: {"0": group with id 5, "1": group with id 9} gives the list
     * ["5","9"].
     */
    public static Object getNewCtgTab ( HashMap hmContext, ICtgView ctgView, String name, HashMap rows, AustinContext ctx )
    {
        try
        {
            CtgTab tab = null;
            
            if ( !name.equals( "" ) )
            {
            	tab = new CtgTab( ctx, name, ctgView );
            	
                if ( rows != null  )
                {
                    ArrayList alAttrGroupIds = new ArrayList ( rows.size( ) );
                    for ( int x = 0; x < rows.size( ); x++ )
                    {
                        //convert to attrgroups
                        AttrGroup ag = ( ( AttrGroup ) rows.get ( ( x ) + "" ) );
                        alAttrGroupIds.add( ag.getId( ) + "" );
                    }
                    tab.setOrderedAttrGroupList( alAttrGroupIds ); 
                }
            }
            
            return ( tab );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getnewctgtab Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenGetNewCtgTab" ).error( "Exception caught", e );
            return ( null );
        }
    }//getNewCtgTab
    
    /**
     * Replaces the tab's ordered attribute-group list from rows in the same "0".."n-1" form as
     * getNewCtgTab, and returns the same tab. Null rows leave the tab unchanged.
     */
    public static Object setCtgTabRow ( HashMap hmContext, CtgTab tab, HashMap rows, AustinContext ctx )
    {
        try
        {
            if ( rows != null )
            {
                //convert to attrgroups
                ArrayList alAttrGroupIds = new ArrayList ( rows.size( ) );

                for ( int x = 0; x < rows.size( ); x++ )
                {
                    //convert to attrgroups
                    AttrGroup ag = ( ( AttrGroup ) rows.get ( ( x ) + "" ) );
                    alAttrGroupIds.add( ag.getId( ) + "" );
                }
                tab.setOrderedAttrGroupList( alAttrGroupIds );
            }
            
            return ( tab );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "setctgtabrow Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenSetCtgTabRow" ).error( "Exception caught", e );
            return ( null );
        }
    }//setCtgTabRow
    
    /**
     * A null tab gives null rather than an exception.
     */
    public static Object getCtgTabName ( HashMap hmContext, CtgTab tab, AustinContext ctx )
    {
        try
        {
            if ( tab == null )
                return null;
            else
                return ( tab.getTabName());
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getctgtabname Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenGetCtgTabRow" ).error( "Exception caught", e );
            return ( null );
        }
    }//getCtgTabName
    //getctgtabattrgroupslist(ictgtab);
    
    public static Object getCtgTabAttrGroupsList ( HashMap hmContext, CtgTab ctgTab, AustinContext ctx )
    {
    	// Turns the tab's ordered attribute group ids into names with a single gatherer call,
    	// keeping their order in the returned index-keyed map.
    	ArrayList alAttrGroupIds=ctgTab.getOrderedAttrGroupList();
        ArrayList alIdNames=(new AttrGroupDataGatherer(ctx)).getNamesByIds(alAttrGroupIds);
        List alNames=IdName.getNames(alIdNames);
        return ScriptUtils.buildHashMapFromCollection(alNames);
    }//getCtgTabAttrGroupsList
//   getctgtabrow
    public static Object getCtgTabRow ( HashMap hmContext, CtgTab tab, AustinContext ctx )
    {
        // Returns the tab's ordered rows as an index-keyed map, or an empty map for a null tab.
        try
        {
            HashMap returnMap = new HashMap ( );
            
            if ( tab != null )
                returnMap = ScriptUtils.buildHashMapFromArray ( tab.getOrderedTabRow()  );
           
            
            return ( returnMap );
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getctgtabrow Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenGetCtgTabRow" ).error( "Exception caught", e );
            return ( null );
        }
    }//getCtgTabRow
    /**
     * Path segments are separated by "/", and the first segment names the spec; for example
     * "S/G/A" looks up spec "S" in the current company, then the node at the full path. Returns
     * null if either is missing.
     */
    public static Object newCtgTabRow ( HashMap hmContext, String path,AustinContext ctx )
    {
        try
        {
            //the spec name is the root of the path
        	String specName=StringUtils.getRootNameFromPath(path,"/");
            IMutableSpec spc =ctx.getCatalogMgr().getMutableSpecByName(specName,ctx.getCompanyId());
            if ( spc== null )
                return ( null );
            INode nod=spc.getINode( path);
            if (null==nod)
                return ( null );
            //tabular flag defaults to false
            return new CtgTabRow(spc.getId(),nod.getId(),false);
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "newctgtabrow Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenNewCtgTabRow" ).error( "Exception caught", e );
            return ( null );
        }
    }//newCtgTabRow

    /**
     * Only grouping nodes take the flag. "T" sets it true and any other string sets it false; a
     * null flag throws and is swallowed. Always returns null, so a script cannot tell whether the
     * flag was applied.
     */
    public static Object setTabular ( HashMap hmContext, CtgTabRow tabRow, String tabularFlag, AustinContext ctx )
    {
        try
        {
        	IMutableSpec spc =ctx.getCatalogMgr().getMutableSpecById( tabRow.getSpecId());
            if ( spc == null )
                 return null;
            INode nod=spc.getINode( tabRow.getNodeId());
            if ( nod == null )
                return null;
            //has to be a heading to be tabular
            if(nod.isGrouping()) {
            	//set the flag on the tab row only if the node is a grouping
                tabRow.setDisplayTabular( tabularFlag.equals( "T" ) );
            }            
            return null;
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "settabular Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenSetTabular" ).error( "Exception caught", e );
            return null;
        }
    }//setTabular
    
    
    /**
     * Uses the plain getSpecById rather than the mutable lookup, since the node is only read to
     * get its path. Returns null when the spec or node no longer exists.
     */
    public static Object getTabRowPath ( HashMap hmContext, CtgTabRow tabRow, AustinContext ctx )
    {
        try
        {
            ISpec spc =ctx.getCatalogMgr().getSpecById( tabRow.getSpecId());
            if ( spc == null )
                 return null;
            INode nod=spc.getINode( tabRow.getNodeId());
            if ( nod == null )
                return null;
            return nod.getPath();
        } catch ( Exception e )
        {
            System.out.println ( new StringBuffer ( ).append( "getTabRowPath Exception thrown->" ).append( e ).toString ( ) );
            Logger.getLogger ( "GenSetTabular" ).error( "Exception caught", e );
            return null;
        }
    }//getTabRowPath

    /**
     * Looks up a tab by name in the given view. There is no null check or exception handling, so
     * errors reach the script.
     */
    public static Object getCtgTabByName(HashMap hmContext, CtgView ctgTab, String ctgName)
    { 
       CtgTab catalogViewTab = ctgTab.getTabByName(ctgName);
       return ( catalogViewTab);
    }

}//ScriptOperationsCtgView

package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.ContainerTypeBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.austinBeans.ScriptTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.selectBeans.ISelectBean;
import com.ibm.ccd.common.selectBeans.SelectBeanManager;
import com.ibm.ccd.common.selectBeans.SelectCategoryTree;
import com.ibm.ccd.common.selectBeans.SelectContainerType;
import com.ibm.ccd.common.selectBeans.SelectCtg;
import com.ibm.ccd.common.selectBeans.SelectScript;
import com.ibm.ccd.common.selectBeans.SelectScriptContent;
import com.ibm.ccd.common.selectBeans.SelectScriptInputSpecName;
import com.ibm.ccd.common.selectBeans.SelectScriptJspLike;
import com.ibm.ccd.common.selectBeans.SelectScriptMarketplace;
import com.ibm.ccd.common.selectBeans.SelectScriptName;
import com.ibm.ccd.common.selectBeans.SelectScriptSpecName;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.ScriptManager;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Helper for JSPs to display the usual create or bean sequence<br>
 * for editing automation scripts.
 */
public class EditScriptHelper
{
	/** Constant for CVS copyright header */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


   /**
	* The associated AustinContext.
	*/
   private AustinContext m_ctx;
   
   
   /**
    * The associated HttpServletRequest.
    */
   private HttpServletRequest m_request;
   
   
   /**
    * The script type for the script being managed by this helper.
    * This type is an element of ScriptTypeEnum.
    */
   private int m_scriptType;
   

   /**
    * The script being managed by this helper.
    */
   private ScriptBean m_scriptBean;
   
   
   /**
    * Flag indicating whether the script currently being 
    * edited is an entry script---scripts that operate on
    * a catalog or category tree container.
    */
   private boolean m_isEntryScript = false;
   
   
   /**
    * Flag indicating whether the script currently being 
    * edited is an import/export script.
    */
   private boolean m_isImportExportScript = false;
   
   
   /**
    * Flag indicating whether the script currently being 
    * edited is a purchase order script.
    */
   private boolean m_isPOScript = false;
   

   /**
    * Flag indicating whether the script being edited operates on
    * a catalog.
    */
   private boolean m_isCatalogScript = false;
   

   /**
    * Flag indicating whether the script uses a category tree to 
    * specify the top-most category-group at which the script operates.
    */
   private boolean m_isCategoryTreeScript = false;

   
   /**
    * For script's that use a catalog to specify the top-most
    * element of the hierarchy at which the script operates.
    */
   private CatalogBean m_catalogBean = null;
   

   /**
    * For script's that use a category tree to specify the top-most
    * element of the hierarchy at which the script operates.
    */
   private CategoryTreeBean m_categoryTreeBean = null;
   
   
   /**
    * The stream for writing
    */
   private JspWriter m_out;
   
   
   /**
    * The sub menu we're on
    */
   private int m_subMenu;
   
   
   /**
    * For the BackLink object in display within this helper
    */
   private BackLink m_backLink;


   /**
    * Session key of the destination catalog bean.
    */
   private final String DEST_CTG_BEAN_ID;


   /**
    * Session key of the source catalog bean.
    */
   private final String SRC_CTG_BEAN_ID;

   
   /**
    * 
    * @param ctx the associated AustinContext
    * @param request the associated HttpServletRequest
    * @param out the stream for writing response data to
    * @param subMenu the sub menu we're on
    * @throws AustinException if any errors occur
    */
   public EditScriptHelper(
      AustinContext ctx,
      HttpServletRequest request,
      JspWriter out,
      int subMenu ) throws AustinException
   {
      m_ctx = ctx;
      m_request = request;
      m_out = out;
      m_subMenu = subMenu;

      // The source key comes from a localized message while the destination key is a fixed string;
      // both name catalog beans in the session basket.
      SRC_CTG_BEAN_ID = m_ctx.getMessage( ResourceList.CATALOG_INFO_SOURCE ).toString();
      DEST_CTG_BEAN_ID = "DESTINATION";
   }

   
   /**
    * Displays the new bean or edit bean / and select-bean screens
    * 
    * @throws AustinException if any errors occur
    * @throws IOException if any output errors occur
    */
   public void display() throws AustinException, IOException
   {
      setupScriptInfo();
      
      // turn on DB transaction
      m_ctx.getDBContext().useTransaction();

      m_backLink = new BackLink( m_request );
 
      String doit = StringUtils.checkString( m_request.getParameter( "doit" ), "new" );
      if ( "new".equals( doit ) )
      {
         // Access mode NEW marks a new script, which buildSelectBeans and _display test for.
         m_scriptBean.init( m_scriptType, ScriptBean.NEW );
         m_scriptBean.setName( "" );
      }
      else if ( "edit".equals( doit ) || "view".equals( doit ) )
      {
         m_scriptBean.init( m_scriptType, ScriptBean.EDIT );
         String name = m_request.getParameter( "script_name" );
         // Falls back to the selection widget's parameter; if both are null, startsWith below
         // throws a NullPointerException.
         if( name == null )
         {
            name =  m_request.getParameter( "sel_script_name" );
         }
         m_scriptBean.setName( name );
         m_scriptBean.fromDb( m_ctx );
         
         String catalogId = m_request.getParameter("ctg_id");
         
         // Names starting with "TEMP" take the catalog id from the request, which overrides the
         // one just read from the database.
         if (name.startsWith("TEMP") && catalogId!=null) 
         {
            m_scriptBean.setCatalogId(Integer.parseInt(catalogId));
         }
         
         if ( m_isEntryScript )
         {
            ContainerTypeEnum containerType = m_scriptBean.getContainerType();
            int containerId = m_scriptBean.getContainerId();
            
            // -1 means no container was stored and -2 means "all" containers; only other ids are
            // looked up by id.
            if( containerType != null &&
                containerId != -1 &&
                containerId != Const.ALL_CONTAINER_ID )
            {
               if( containerType.num == ContainerTypeEnum.CATEGORY_TREE_ENUM.num )
               {
                  getCategoryTreeBean().setBean( 
                     m_ctx.getCatalogMgr().getCategoryTreeById( containerId ) );
               }
               else if( containerType.num == ContainerTypeEnum.CATALOG_ENUM.num )
               {
                  getCatalogBean().setBean( 
                     m_ctx.getCatalogMgr().getCatalogById( containerId ) );
               }
            }
            else
            {
               // Reached when the type is null or the id is -1 or ALL_CONTAINER_ID; for
               // ALL_CONTAINER_ID the type is read, so a null type here throws a
               // NullPointerException.
               if( containerId == Const.ALL_CONTAINER_ID )
               {
                  if( containerType.num == ContainerTypeEnum.CATEGORY_TREE_ENUM.num )
                  {
                     getCategoryTreeBean().setAllCategoryTrees( true );
                  }
                  else if( containerType.num == ContainerTypeEnum.CATALOG_ENUM.num )
                  {
                     getCatalogBean().setAllCatalogs( true );
                  }
               }
               else
               {
                  // clear the selection in the session
                  SessionBeanBasket.clearContainerInfo( m_ctx );
               }
            }
            
            // set the containerTypeBean
            ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
            containerTypeBean.setBean( containerType );
         }
         else if ( scriptHasCategoryTree() )
         {
            int categoryTreeId = m_scriptBean.getCategoryTreeId();
            if ( categoryTreeId != Const.ALL_CONTAINER_ID )  // if not "All Trees"
            {
               getCategoryTreeBean().setBean(
                  m_ctx.getCatalogMgr().getCategoryTreeById( categoryTreeId ) );
            }
            else {
               getCategoryTreeBean().setAllCategoryTrees( true );
            }
         }
         else if ( scriptHasCatalogId() )
         {
            int catalogId2 = m_scriptBean.getCatalogId();
            if ( catalogId2 != Const.ALL_CONTAINER_ID )  // if not "All Catalogs"
            {
               getCatalogBean().setBean(
                  m_ctx.getCatalogMgr().getCatalogById( catalogId2 ) );
            }
            else {
                getCatalogBean().setAllCatalogs( true );
            }
         }
      }
            
      SelectBeanManager selectBeanManager = buildSelectBeans( m_subMenu, doit );

      // Edit and view show every step filled in, so the sequence jumps to the last bean.
      if ( "edit".equals( doit ) || "view".equals( doit ) )
      {
         // for edit, we want all fields to be filled in and the last one to be editable
         selectBeanManager.setSequence( selectBeanManager.getBeanCount() );
         
         // For type CTLG_CTLG_EXPORT_ENUM a stored catalog id of -1 is shown as "all catalogs".
         if( m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
         {
            final CatalogBean srcCtgBean = SessionBeanBasket.getCtg( m_ctx, SRC_CTG_BEAN_ID );
            if ( m_scriptBean.getSourceCatalogId() != -1 ) 
            {
                srcCtgBean.setBean( m_ctx.getCatalogMgr().getCatalogById(m_scriptBean.getSourceCatalogId()));
            }
            else
            {
               srcCtgBean.setAllCatalogs( true );
            }
            final CatalogBean destCtgBean = SessionBeanBasket.getCtg( m_ctx, DEST_CTG_BEAN_ID );
            if ( m_scriptBean.getDestinationCatalogId() != -1 ) 
            {
               destCtgBean.setBean( m_ctx.getCatalogMgr().getCatalogById(m_scriptBean.getDestinationCatalogId()));
            }
            else
            {
               destCtgBean.setAllCatalogs( true );
            }
         }
      }
      else if ( "new".equals( doit ) )
      {
        int sequence = Integer.parseInt( StringUtils.checkString(
           m_request.getParameter( "sequence" ), "0" ) );
                
        // Step 3 of a new type CTLG_CTLG_EXPORT_ENUM script is reached after both catalogs are
        // picked; the chosen source and destination are copied into the beans stored under this
        // helper's own session keys, which saveScript and buildSelectBeans read.
        if( sequence == 3 && m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
        {
            // For script type CTLG_CTLG_EXPORT_ENUM we need to pick two catalogs:
            selectBeanManager.setSequence( sequence );
       
            // Copy the selected source catalog into the source bean:
            final CatalogBean srcCtgBean = SessionBeanBasket.getCtg( m_ctx, SRC_CTG_BEAN_ID );
            final CatalogBean sourceCatalog = SessionBeanBasket.getCtg( m_ctx, AvailableBeanTypes.WHICHBEAN_SOURCE );
            srcCtgBean.setBean( sourceCatalog.getBean() );
       
            // Copy the selected destination catalog into the destination bean:
            final CatalogBean destCtgBean = SessionBeanBasket.getCtg( m_ctx, DEST_CTG_BEAN_ID );
            final CatalogBean destinationCatalog = SessionBeanBasket.getCtg( m_ctx, AvailableBeanTypes.WHICHBEAN_DESTINATION );
            destCtgBean.setBean( destinationCatalog.getBean() );
        }
        else
        {
            // for new, the first page should only show the first step
            selectBeanManager.setSequence( 1 );
        }
      }
      
      // Saving happens before rendering so the rendered page already reflects a failed save, which
      // moves the sequence to the last step.
      saveScript( selectBeanManager, doit );
      
      _display( selectBeanManager, doit );
   }
   
   
   /**
    * Saves the script.
    * 
    * @param selectBeanManager the SelectBeanManager
    * @param doit a String indicating the action that will be/is being performed 
    *             on the script---one of 'new', 'edit', or 'view'.
    * @throws AustinException if any errors occur.
    * @throws IOException if any errors occur writing the exception to the output 
    */
   private void saveScript( SelectBeanManager selectBeanManager, String doit ) 
      throws AustinException, IOException
   {
      // Nothing is saved unless every step is complete and the user has the create/modify right
      // and is not only viewing.
      final boolean canEdit = canEdit( doit );

      if ( selectBeanManager.isComplete() && canEdit )
      {
         if ( m_isEntryScript )
         {
            ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
            int containerType = containerTypeBean.getBean().num;
            m_scriptBean.setContainerType( containerType );
            
            int containerId = -1;
            
            if( containerType == ContainerTypeEnum.CATEGORY_TREE_ENUM.num )
            {
               containerId = getCategoryTreeBean().getBeanId();
            }
            else if( containerType == ContainerTypeEnum.CATALOG_ENUM.num )
            {
               containerId = getCatalogBean().getBeanId();
            }
            else
            {
               // Only catalog (0) and category tree (1) are valid container types for entry
               // scripts.
               throw new AustinException( "Illegal container type: " + containerType );
            }
            
            m_scriptBean.setContainerId( containerId );
         }
         else if ( scriptHasCategoryTree() )
         {
            final boolean bNew = m_scriptBean.getAccessMode() == ScriptBean.NEW;
            // Only set the category tree ID if we're creating a new bean or
            // updating an old one with a specific ID.
            if ( bNew || m_scriptBean.getCategoryTreeId() != Const.ALL_CONTAINER_ID ) {
                m_scriptBean.setCategoryTreeId( getCategoryTreeBean().getBeanId() );
            }
         }
         else if ( scriptHasCatalogId() )
         {
            final boolean bNew = m_scriptBean.getAccessMode() == ScriptBean.NEW;
            // Only set the catalog ID if we're creating a new bean or
            // updating an old one with a specific ID.
            if ( bNew || m_scriptBean.getCatalogId() != Const.ALL_CONTAINER_ID ) {
               m_scriptBean.setCatalogId( getCatalogBean().getBeanId() );
            }
         }
        
         if( m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
         {
            final CatalogBean sourceCtgBean = SessionBeanBasket.getCtg( m_ctx, SRC_CTG_BEAN_ID );
            final CatalogBean destinationCtgBean = SessionBeanBasket.getCtg( m_ctx, DEST_CTG_BEAN_ID );
            // A side set to "all" leaves the stored id unchanged.
            if( sourceCtgBean.getBeanId() != Const.ALL_CONTAINER_ID )
            {
                m_scriptBean.setSourceCatalogId( sourceCtgBean.getBeanId() );
            }
            if( destinationCtgBean.getBeanId() != Const.ALL_CONTAINER_ID )
            {
                m_scriptBean.setDestinationCatalogId( destinationCtgBean.getBeanId() );
            }
         }

         // Save the script and commit
         try {

            // The write and the commit share the transaction enabled in display; on failure the
            // transaction is rolled back and the user is returned to the last step to correct the
            // input.
            m_scriptBean.toDB( m_ctx );
            
            m_ctx.getDBContext().commit();
            
            if (m_scriptType == ScriptTypeEnum.TRIGO_APP_ENUM.num) {
               // Javascript to update the left nav pane
               m_out.println("<script>");
               m_out.println("parent.document.all.leftframe.src=\"" + Tools.getURL( m_ctx, ResourceList.PAGE_OBJ_CTG_LEFT_NAV_PANE) + "\";");
               m_out.println("</script>");
            }
            
            m_out.println(
               UtilBean.showResult(
                  m_ctx,
                  m_ctx.getMessage( ResourceList.CATALOG_INFO_SCRIPT_SAVED_SUCCESSFULLY ).toString() ) );
         }
         catch ( AustinException e ) 
         {
            // Localized exceptions show their own message; any other error shows only a generic
            // message.
            if ( e instanceof LocalizedException )
            {
               m_out.println( UtilBean.showError( m_ctx,
                  ( (LocalizedException)e).toString( m_ctx ) ) );
            }
            else
            {
               m_out.println( UtilBean.showError( m_ctx,
                  m_ctx.getMessage( ResourceList.GENERAL_INFO_EXCEPTION_OCCURED ).toString() ) );
            }
            
            selectBeanManager.setSequence( selectBeanManager.getBeanCount() );
            
            m_ctx.getDBContext().rollback();
         }
      }
   }

   
   /**
    * Determines whether the user has access to modify this object
    * 
    * @param doit a String indicating the current action being peformed
    * @return true if user can edit this object, false otherwise.
    * 
    */
   private boolean canEdit( final String doit )
   {
      boolean canEdit = m_ctx.getSecurityContext().hasAccess( ObjectActionInfo.Script__create_modify_scripts );
      
      // if doit is view, canEdit is false
      if ( doit.equals( "view" ) )
      {
         canEdit = false;
      }
      
      return canEdit;
   }
   
   
   /**
    * Whether or not the current script type has a category tree attribute
    * 
    * @return boolean
    */
   private boolean scriptHasCategoryTree() 
   {
      // Reads the type from the script bean, not m_scriptType, though both normally come from the
      // same session lookup.
      return m_scriptBean.getScriptType() == ScriptTypeEnum.CATEGORY_TREE_ENUM.num;
   }
   
   /**
    * Whether or not the current script type has a catalog ID
    * 
    * @return boolean
    */
   private boolean scriptHasCatalogId() {
      // Type 23 counts as a catalog script here as well as having separate source and destination
      // ids.
      return m_scriptType == ScriptTypeEnum.CATALOG_ENUM.num
          || m_scriptType == ScriptTypeEnum.CATALOG_PREVIEW_ENUM.num
          || m_scriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num;
    }


   /**
    * Sets up information about the current script being edited.
    * 
    * @throws AustinException if any errors occur
    */
   private void setupScriptInfo() throws AustinException
   {
      ScriptTypeBean scriptTypeBean = SessionBeanBasket.getScriptTypeBean( m_ctx );
      
      // A script_type parameter replaces the type kept in the session; otherwise the last type
      // chosen in the session is reused.
      String newScriptType = ( m_request.getParameter( "script_type" ) );
      
      if ( newScriptType != null )
      {
         scriptTypeBean.setType( newScriptType );
      }
      
      m_scriptType = Integer.parseInt( scriptTypeBean.getType() );
      m_scriptBean = SessionBeanBasket.getScriptBean( m_ctx, m_scriptType );
    
      // Each type sets at most one of the category flags; types in the long list get no extra
      // widget, and an unknown type stops the page with an exception.
      switch( m_scriptType )
      {
         case ScriptTypeEnum.CTG_IMPORT:
         case ScriptTypeEnum.CTG_EXPORT:
         case ScriptTypeEnum.CTG_DIFF_EXPORT:
         case ScriptTypeEnum.IMG_EXPORT:
         case ScriptTypeEnum.IMG_DIFF_EXPORT:
            // import/export scripts
            m_isImportExportScript = true;
            break;
         case ScriptTypeEnum.CATALOG:
         case ScriptTypeEnum.CATALOG_PREVIEW:
            // scripts on catalogs
            m_isCatalogScript = true;
            break;
         case ScriptTypeEnum.CATEGORY_TREE:
            // scripts on category trees
            m_isCategoryTreeScript = true;
            break;
         case ScriptTypeEnum.ENTRY_PREVIEW:
         case ScriptTypeEnum.ENTRY_BUILD:
         case ScriptTypeEnum.ENTRY_MACRO:
            // entry scripts
            m_isEntryScript = true;
            break;
         case ScriptTypeEnum.PO_IMPORT:
            // The Marketplace purchase order script.
            m_isPOScript = true;
            break;
         case ScriptTypeEnum.PO_EXPORT:
         case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
         case ScriptTypeEnum.CTR_IMPORT:
         case ScriptTypeEnum.LKP_IMPORT:
         case ScriptTypeEnum.DISTRIBUTION:
         case ScriptTypeEnum.REPORT:
         case ScriptTypeEnum.WBS:
         case ScriptTypeEnum.TRIGGER:
         case ScriptTypeEnum.SECURE_TRIGGER:
         case ScriptTypeEnum.WORKFLOW_STEP:
         case ScriptTypeEnum.QMSG_PROCESSOR:
         case ScriptTypeEnum.CTLG_CTLG_EXPORT:
         case ScriptTypeEnum.TRIGO_APP:
         case ScriptTypeEnum.LOGIN:
         case ScriptTypeEnum.LOGOUT:
         case ScriptTypeEnum.LDAP_USR_FETCH:
         case ScriptTypeEnum.SEARCH_RESULT_REPORT:
            // Script types for which no further editor configuration
            // needs to be applied.
            break;
         default:
            throw new AustinException(
               "Unexpected value for m_scriptType " + m_scriptType );
      }
   }
   

   /**
    * Builds the SelectBeanManager for the script being edited.
    * 
    * @param subMenu the submenu with which to associate the SelectBeanManager
    * @param doit a String indicating the action that will be/is being performed 
    *             on the script---one of 'new', 'edit', or 'view'.
    * @return a SelectBeanManager for the script, associated with the
    *         sub-menu passed as a parameter
    * @throws AustinException if any errors occur
    * 
    */
   private SelectBeanManager buildSelectBeans( int subMenu, String doit ) 
      throws AustinException
   {
      int nScriptType = m_scriptBean.getScriptType();
      
      // Determine additional selection widgets to display/add on the basis
      // of what the script operates on. Entry scripts vs. Catalog scripts
      // vs. etc.
      ISelectBean selectScriptCtxObj = null; // A selection widget for choosing a catalog
                                            // a category tree, etc.---satisfies the 
                                            // "Which catalog should this script operate
                                            // on?"    
      
      ISelectBean selectContainerType = null; // For selecting a "container type" for
                                            // an entry script type.
      boolean editableContent = !doit.equals("view");
      SelectCtg selectSrcCtg = null;
      SelectCtg selectDstCtg = null;
      final int extraBeans;
      
      if( m_isEntryScript )
      {
         ISelectBean[] temp = getSelectBeansForEntryScripts();
         selectContainerType = temp[ 0 ];
         selectScriptCtxObj = temp[ 1 ];
         extraBeans = 0;
      }
      else if ( m_isCategoryTreeScript )
      {
         selectScriptCtxObj = new SelectCategoryTree( m_ctx,
            SessionBeanBasket.getCatTree( m_ctx ), null );
         ((SelectCategoryTree)selectScriptCtxObj).setShowAllContainer();
         extraBeans = 0;
      }
      else if ( m_isCatalogScript )
      {
         final Object securityObject_ctg_list = m_ctx.getSecurityContext().
            getSelectBeanSecurityObject( ObjectActionInfo.Catalog__list );
         selectScriptCtxObj = new SelectCtg( m_ctx,
            SessionBeanBasket.getCtg(m_ctx), securityObject_ctg_list );
         ((SelectCtg)selectScriptCtxObj).setShowAllContainer();
         extraBeans = 0;
      }
      else if ( m_isPOScript )
      {
         selectScriptCtxObj = new SelectScriptMarketplace( m_ctx, m_scriptBean );
         extraBeans = 0;
      }
      else if ( m_isImportExportScript )
      {
         selectScriptCtxObj = new SelectScriptSpecName( m_ctx, m_scriptBean );
         extraBeans = 0;
      }
      else if( nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num ) // catalog to catalog script
      {
         final Object securityObject_ctg_list = m_ctx.getSecurityContext().
            getSelectBeanSecurityObject( ObjectActionInfo.Catalog__list );
         
         final CatalogBean srcCtgBean = SessionBeanBasket.getCtg( m_ctx, SRC_CTG_BEAN_ID );
         final CatalogBean dstCtgBean = SessionBeanBasket.getCtg( m_ctx, DEST_CTG_BEAN_ID );
     
         selectSrcCtg = new SelectCtg( m_ctx, srcCtgBean, securityObject_ctg_list );
         
         selectDstCtg = new SelectCtg( m_ctx, dstCtgBean, securityObject_ctg_list );
         
        extraBeans = 2;
      }
      else
      {
         extraBeans = 0;
      }
      
      final boolean isNew = m_scriptBean.getAccessMode() == ScriptBean.NEW;
      
      // The array length must equal the number of slots filled below: 3 fixed beans, plus the name
      // bean when new, the context bean when present, the container type bean for entry scripts,
      // and the two catalog pickers of type 23. For example a new entry script needs 3 + 1 + 1 + 1
      // = 6 slots, and an edited type 23 script needs 3 + 0 + 0 + 0 + 2 = 5. A mismatch either
      // leaves null slots or overflows the array.
      final int selectBeansSize = 3 +                       // Input spec name, JSP-like flag and Content.
                                  ( isNew ? 1 : 0 ) +       // + SelectScriptName only when new.
                                  (selectScriptCtxObj != null ? 1 : 0) + // + SelectScriptCtx object
                                  ( m_isEntryScript ? 1 : 0 ) + // + SelectContainerType which behaves like an additional ctx obj select.
                                  extraBeans ;
      
      ISelectBean[] selectBeans = new ISelectBean[ selectBeansSize ];
      
      // The SelectScript bean built here is configured but never added to the array.
      if ( !isNew )
      {
         ISelectBean special = new SelectScript( m_ctx, m_scriptBean, 0 );
         if( nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
         {
            final int ctgId = m_scriptBean.getCatalogId();
            final String ctgName = m_ctx.getCatalogMgr().getCatalogNameById( ctgId );
            ((SelectScript)special).setAggregateUpdateMode( ctgName, m_scriptBean.getSpecId() );
         }
      }
      
      // Order of the beans is the order of the wizard steps: container type, then the two
      // catalogs, then the context object, input spec, name (new only), JSP-like flag and content
      // last. The content bean must stay last because edit mode sets the sequence to the bean
      // count.
      int i = 0;     
      if ( m_isEntryScript )
      {
         selectBeans[ i++ ] = selectContainerType;
      }
               
      if( nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
      {
         // Add the source catalog:
         selectBeans[ i++ ] = selectSrcCtg;

         // Add the destination catalog:
         selectBeans[ i++ ] = selectDstCtg;
      }
      if ( selectScriptCtxObj != null ) {
         selectBeans[ i++ ] = selectScriptCtxObj;
      }
      selectBeans[ i++ ] = new SelectScriptInputSpecName( m_ctx, m_scriptBean );
      
      if ( isNew )
      {
         selectBeans[ i++ ] = new SelectScriptName( m_ctx, m_scriptBean, m_scriptBean.getType() );
      }

      selectBeans[ i++ ] = new SelectScriptJspLike( m_ctx, m_scriptBean);
      selectBeans[ i++ ] = new SelectScriptContent( m_ctx, m_scriptBean, m_request, editableContent );
      
      SelectBeanManager selectBeanManager = new SelectBeanManager(
         m_ctx, m_request, subMenu,
         m_ctx.getMessage( ResourceList.CATALOG_INFO_CREATE_OR_EDIT ).toString(),
         "",
         false,
         selectBeans );
      
      // Runs after the manager is built so each picker hides the catalog chosen on the other side;
      // with no choice yet on a side, nothing is hidden on the opposite one.
      if( nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT_ENUM.num )
      {
         final CatalogBean srcCtgBean = SessionBeanBasket.getCtg( m_ctx, SRC_CTG_BEAN_ID );
         final CatalogBean dstCtgBean = SessionBeanBasket.getCtg( m_ctx, DEST_CTG_BEAN_ID );
         
         // a catalog chosen on one side is not offered on the other
         if( srcCtgBean.getBean() != null )
         {
            final int srcId = srcCtgBean.getBean().getId();
           
            selectDstCtg.hideCatalog( srcId );
         }

         if( dstCtgBean.getBean() != null )
         {
            final int dstId = dstCtgBean.getBean().getId();
           
            selectSrcCtg.hideCatalog( dstId );
         }
      }
      
      return selectBeanManager;
   }
   
   
   /**
    * Builds the select beans used when selecting entry scripts.
    * 
    * @return an ISelectBean array where the first element in the array
    *         is the container type (Catalog or Category Tree) and the
    *         second element in the array is either a list of
    *         categories or catalogs. The returned array will be of 
    *         size two always.
    * 
    * @throws AustinException if any errors occur
    */
   private ISelectBean[] getSelectBeansForEntryScripts() throws AustinException
   {
      final ContainerTypeBean containerTypeBean = SessionBeanBasket.getContainerTypeBean( m_ctx );
      final SelectContainerType selectContainerType = new SelectContainerType( m_ctx, containerTypeBean );
      
      ISelectBean selectContainer = null;
      
      int containerTypeId = SelectContainerType.getSelectedContainerTypeId( m_request );
      
      // With no container type in the request the session's choice is used, and if that is also
      // unset the catalog type (0) is the default, so the later -1 check is always true.
      if ( containerTypeId == -1 )
      {
         containerTypeId = containerTypeBean.getBean().num;
      }
      
      if ( containerTypeId == -1 )
      {
         containerTypeId = ContainerTypeEnum.CATALOG_ENUM.num;
      }
      
      if ( containerTypeId != -1 )
      {
         if ( containerTypeId == ContainerTypeEnum.CATALOG_ENUM.num )
         {
            final Object securityObject_ctg_list = m_ctx.getSecurityContext().
               getSelectBeanSecurityObject( ObjectActionInfo.Catalog__list );
            selectContainer = new SelectCtg( m_ctx,
               SessionBeanBasket.getCtg(m_ctx), securityObject_ctg_list );
            ((SelectCtg)selectContainer).setShowAllContainer();
         }
         else // catTree
         {
            selectContainer = new SelectCategoryTree( m_ctx,
               SessionBeanBasket.getCatTree( m_ctx ), null );
            ((SelectCategoryTree)selectContainer).setShowAllContainer();
         }
      }
      
      // Always two elements: the container type selector first, then the catalog or category tree
      // selector.
      final ISelectBean[] result = {selectContainerType, selectContainer};
      
      return result;
   }
   
   
   /**
    * Returns the CatalogBean to be used as the CatalogBean for the script being 
    * edited. Only applicable if the currently edited script has a catalog in scope.
    * 
    * @throws AustinException if any errors occur.
    * 
    * @return the CatalogBean to use
    */
   private CatalogBean getCatalogBean() throws AustinException
   {
      // Fetched from the session on first use and cached for the rest of this request.
      if ( m_catalogBean == null )
      {
         m_catalogBean = SessionBeanBasket.getCtg( m_ctx );
      }
      
      return m_catalogBean;
   }
   
   
   /**
    * Returns the CategoryTreeBean to be used as the CategoryTreeBean for the script being 
    * edited. Only applicable if the currently edited script has a category tree in scope.
    * 
    * @throws AustinException if any errors occur.
    * 
    * @return the CategoryTreeBean to use
    */
   private CategoryTreeBean getCategoryTreeBean() throws AustinException
   {
      if ( m_categoryTreeBean == null )
      {
         m_categoryTreeBean = SessionBeanBasket.getCatTree( m_ctx );
      }
      
      return m_categoryTreeBean;
   }
   
   
   /**
    * Displays all the SelectBeans
    * 
    * @param selectBeanManager the SelectBeanManager
    * @param doit a String indicating the action that will be/is being performed 
    *             on the script---one of 'new', 'edit', or 'view'.
    * @throws IOException if any errors occur writing to the output.
    * @throws AustinException if any errors occur
    */
   private void _display( SelectBeanManager selectBeanManager, String doit ) 
      throws IOException, AustinException
   {
      String contextStr = "";

      // New scripts show a "new" header, with the name once one is entered; names are HTML-escaped
      // before being placed in the page.
      if( m_scriptBean.getAccessMode() == ScriptBean.NEW )
      {
         final String name = m_scriptBean.getName();
         
         if( StringUtils.checkString( name, null, true ) == null )
         {
            contextStr = m_ctx.getMessage( ResourceList.SELECTBEANS_INFO_NEW ).toString();
         }
         else
         {
            contextStr = m_ctx.getMessage( 
               ResourceList.SELECTBEANS_INFO_NEW1,
               new String[]{
                  StringUtils.escapeForHTML( name ) } );
         }
      }
      else
      {

         contextStr =
            m_ctx.getMessage( 
               ResourceList.CATALOG_INFO_EDIT_SCRIPT_BEAN,
               new Object[]{
                  StringUtils.escapeForHTML( m_scriptBean.getName())} ).toString();
      }
      
      m_out.write(selectBeanManager.render(m_subMenu, ("") + m_scriptBean.getDesc() + contextStr,""));

      // If a script with the chosen name already exists, ask before overwriting it
      if( doit.equals( "sel_script_name" ) )
      {
         final IDocStoreMgr dsm = m_ctx.getDocStoreMgr();
         final String scriptName = m_request.getParameter( "tf_script_name" );
         
         // The name is only joined to the script directory when it has no ".." segment; a null
         // name passes the check and is appended as given.
         if( isWithinScriptDirectory( scriptName ) &&
             dsm.get( ScriptManager.getScriptDirectoryByType( ScriptTypeEnum.getEnumFromIntValue( m_scriptType ) ) + scriptName, false ) != null )
         {
            m_out.println( "<script>" );
            m_out.println( "if(!confirm('" + m_ctx.getJavaScriptMessage( ResourceList.GENERAL_JAVASCRIPT_SCRIPT_ALREADY_EXISTS_CONFIRM_OVERWRITE,
               new Object[]{ scriptName } )+ "')){" ); 
                              
            try
            {
               // go back one step
               m_out.println( "select_step_form.sequence.value=" + String.valueOf( Integer.parseInt( m_request.getParameter( "sequence" ) ) - 1 ) );
            }
            catch( NumberFormatException nfe )
            {
               m_out.println( "select_step_form.sequence.value=2" );
               throw new AustinException( "Unexpected value of sequence: " + m_request.getParameter( "sequence" ) + ", expecting an integer", nfe );
            }
            finally
            {
               m_out.println( "select_step_form.submit();" );
               m_out.println( "}" );
               m_out.println( "</script>" );
            }
         }
      }
        
      final ButtonList buttonList = new ButtonList();
      buttonList.addButton(m_ctx, m_backLink);
      
      // The commit button appears only on the last step and only when the user may edit.
      if ( selectBeanManager.getSequence() == selectBeanManager.getBeanCount() &&
           canEdit( doit ) )
      {
         buttonList.addButton( 
            UtilBean.getSubmitButton( m_ctx, m_ctx.getImage( ResourceList.COMMON_IMAGE_COMMIT_BUTTON ), "editor", true, null ) );
      }

      // now display the scroller ...
      m_out.println( m_ctx.getGUIContext().getLook().getScroller( m_subMenu, buttonList ) );

      // display button list ...
      m_out.println( buttonList.toString() );
   }


   /**
    * Determines whether a script name, appended to its script directory,
    * refers to a document inside that directory.
    * 
    * @param name the script name
    * @return false if the name contains a parent directory segment
    */
   private static boolean isWithinScriptDirectory( final String name )
   {
      if ( name == null )
      {
         // A null name is treated as inside the directory.
         return true;
      }
      
      // Splits on both forward and back slashes, so "a\..\b" and "a/../b" are both rejected;
      // surrounding spaces around ".." do not hide it.
      final String[] segments = name.split( "[/\\\\]" );
      for ( int i = 0; i < segments.length; i++ )
      {
         if ( "..".equals( segments[ i ].trim() ) )
         {
            return false;
         }
      }
      
      return true;
   }
}

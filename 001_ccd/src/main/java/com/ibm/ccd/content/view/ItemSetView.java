/*
 * Renders a catalog's items as an HTML table, with the JavaScript, hidden forms and buttons that
 * go with it, by appending to buffers the caller supplies. The public display methods each take
 * the catalog's default view for one sub-view kind and forward to the private
 * displayItemAttributes with a fixed set of capability and mode flags. That method reads paging
 * and sort state from the request and chooses the attribute columns through
 * getOrderedListOfAttribsToDisplay or getUnionOfOrderedListOfAttribsToDisplay. It then fills a
 * TableBean through ItemRowView and adds action forms, validation and copy-to-all scripts, and
 * buttons. The static _bulkAddSize is shared state: displayBulkAdd writes it just before the
 * render reads it.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.SessionBeanBasket;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.WebAction;
import com.ibm.ccd.common.web.webactions.gen.EditSelectionItemsWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyCategorySelectionInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemDiffsWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.CtrlGroup;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;
import com.ibm.ccd.content.common.CtgItemPrivilege;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgViewUtils;
import com.ibm.ccd.content.common.ItemDataSource;
import com.ibm.ccd.content.common.ItemListDataSource;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The class is responsible for displaying an item list.
 * It uses objects like TableBean, ItemRowView to display item lists
 * and it provides bulk edit, bulk clone, bulk add screens for items.
 * 
 */
public class ItemSetView
{
	  // ----------------------------------------------------------------------
	  // C O N S T A N T S
		
	  /** copyright statement */
	  public static final String copyright = "Licensed Material - Property of Examplesoft , " +
												  "5724-I68. " +
												  "Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
												  "US Government Users Restricted Rights - " +
												  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
												  "Contract with Examplesoft.";
	  
	  /** logger */
	  private static Logger logger = Logger.getLogger(ItemSetView.class.getName());

	  /** Means display only basic item attributes */
	  public static final boolean m_bSHOW_BASIC = true;

	  /** Means display all item attributes */
	  public static final boolean m_bSHOW_DETAIL = false;

	  /** number of new blank item rows to show for Bulk Add */
	  private static int _bulkAddSize = 20;
	  

	  /**
	   * Get the number of allowed rows per page for this user in
	   * being displayed on screen. This is supposed to be used on item
	   * list screens. This number can be later used to prefetch a
	   * specific number of items.
	   * 
	   * @param ctx A Context object
	   * @param ctg The catalog, lookup tables use their own setting
	   * @return An integer value identifying how many rows to show per page.
	   */
	  public static int getPageSize(AustinContext ctx, ICatalog ctg) throws AustinException
	  {    
		  // Lookup tables and ordinary catalogs read separate rows-per-page keys, and the same
		  // split is used again for the configuration fallback below.
		  boolean isLkp = ctg.isLookupTable();
	      int i_page_size;

	      try
	      {
	    	  // The user's personal setting is read first. The configuration value is consulted
	    	  // only when the user has none.
	    	  String s_page_size =
	    		  isLkp ?
	    				  ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,
	    						  													   TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db):
	    				      ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db,
	    				    		  													   TableRowsPerPageEnum.ITEM_SET_ENUM.db);
	        // A null setting means the user never chose a value, so the configured value for the
	        // same key is used, with "20" as its default.
	        if (null == s_page_size)
	        {
	          // if no values set, check the configuration
	          s_page_size = isLkp ? Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db, "20"):
	        	  				    Configuration.getValue(TableRowsPerPageEnum.ITEM_SET_ENUM.db, "20");
	        }
	        // A non-numeric setting makes parseInt throw, and the catch below turns that into the
	        // -1 sentinel.
	        i_page_size = Integer.parseInt (s_page_size);
	      }
	      catch (Exception e)
	      {    
	        // Any failure while reading or parsing the setting ends up here, so the method never
	        // throws for a bad stored value.
	        i_page_size = -1;
	      }

	      // Zero, negative and failed values all fall back to 20. For example "50" gives 50, "0"
	      // gives 20 and "abc" gives -1, which then becomes 20.
	      if (i_page_size <= 0)
	      {
	        i_page_size = Integer.parseInt ("20");
	      }

	      return i_page_size;
	}
	  
	  
		/**
		 * Popup rendering uses the ITEM_POPUP view with no category tree, no selection and no
		 * category attributes. Every capability and bulk flag is false, bShowType is true, and
		 * only the checkbox column follows the caller, so the popup offers no edit, delete or bulk
		 * buttons.
		 */
		public static void displayItemPopupAttributes ( HttpServletRequest request, 
				  										ICatalog ctg, 
				  					    				AustinContext ctx,
				  					    				ItemDataSource itemDataSource,				  					    						  
					  					            	int subMenu, 
					  					            	String sTitle,
					  					            	boolean bShowCheckBox,
					  					            	ButtonList buttonlist,
					  					    		    StringBuffer sbHtml ,
					  									StringBuffer sbExtraForms ,
					  									StringBuffer sbExtraFormComeBack,
					  									StringBuffer sbJS) throws AustinException
		  {
			  	ItemSetView.displayItemAttributes( request,
					  							   ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.ITEM_POPUP_ENUM ) ), 
					  							   ctg, 
					  							   null,
					  							   ctx, 
					  							   itemDataSource, 
					  							   null,
					  							   subMenu, 
					  							   sTitle, 
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   false,
					  							   true,
					  							   bShowCheckBox,
					  							   false,
					  							   Checks.checkVersionId(null),
					  							   null,
					  							   buttonlist,
					  							   sbHtml,
					  							   sbExtraForms,
					  							   sbExtraFormComeBack,
					  							   sbJS);
		  }

		  /**
		   * Item list rendering uses the ITEM_LIST view. The edit right doubles as the bulk-edit
		   * capability. The bulk add and bulk clone capabilities come from the catalog's item
		   * privileges, which are read here before the call. No bulk mode is active, so rows are
		   * paged and sortable.
		   */
		  public static void displayItemListAttributes ( HttpServletRequest request, 
				  										 ICatalog ctg, 
				  										 ICategoryTree ctr,
				  					    				 AustinContext ctx, 
				  					    				 ItemDataSource itemDataSource,
				  					    				 ISelection selection,
					  					                 int subMenu, 
					  					                 String sTitle,
					  					                 boolean bCanViewItems,
					  					                 boolean bCanEditItems,
					  					                 boolean bCanDelItems,
					  					                 boolean bCanSaveSelection,
					  					                 boolean bShowCheckBox,
					  					                 boolean bShowViewDiffsButton,
					  					                 int versionId2,
					  					                 ICategory catSpecAttributesToShow,
						                     			 ButtonList buttonList,
						    		                     StringBuffer sbHtml ,
						    		                     StringBuffer sbExtraForms ,
						    		                     StringBuffer sbExtraFormComeBack,
						    		                     StringBuffer sbJS ) throws AustinException
		  {
			  // Only the add and clone privileges are taken from this object. View, edit and
			  // delete rights come from the caller's flags.
			  CtgItemPrivilege ctgItemPriv = CtgItemPrivilege.getCtgItemPrivileges(ctx, ctg);
			  
			  ItemSetView.displayItemAttributes ( request,
					  							  ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.ITEM_LIST_ENUM ) ),
					  							  ctg,
					  							  ctr,
					  							  ctx, 
					  							  itemDataSource,
					  							  selection,
					  							  subMenu, 
					  							  sTitle, 
					  							  bCanViewItems, 
					  							  bCanEditItems,
					  							  bCanDelItems,
					  							  bCanEditItems,
					  							  ctgItemPriv.bAdd,
					  							  ctgItemPriv.bClone,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  bCanSaveSelection,
					  							  false,
					  							  bShowCheckBox,
					  							  bShowViewDiffsButton,
					  							  versionId2,
					  							  catSpecAttributesToShow,
					  							  buttonList,
					  							  sbHtml,
					  							  sbExtraForms,
					  							  sbExtraFormComeBack,
					  							  sbJS);		  
		  }
		  
		  /**
		   * Selection lists use the ITEM_LIST view with no category tree. Bulk edit and bulk clone
		   * capability both follow bCanEditItems, bulk add is off, and saving the selection, the
		   * checkbox column and the diffs button are all disabled here.
		   */
		  public static void displaySelectionListAttributes ( HttpServletRequest request, 
													          ICatalog ctg, 
													          AustinContext ctx, 
													          ItemDataSource itemDataSource,
													          ISelection selection,
													          int subMenu, 
													          String sTitle,
													          boolean bCanViewItems,
													          boolean bCanEditItems,
													          boolean bCanDelItems,
													          ButtonList buttonList,
										                      StringBuffer sbHtml ,
										                      StringBuffer sbExtraForms ,
										                      StringBuffer sbExtraFormComeBack,
										                      StringBuffer sbJS ) throws AustinException
		  {			     
			  ItemSetView.displayItemAttributes ( request,
					  							  ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.ITEM_LIST_ENUM ) ),
					  							  ctg,
					  							  null,
					  							  ctx, 
					  							  itemDataSource,
					  							  selection,
					  							  subMenu, 
					  							  sTitle, 
					  							  bCanViewItems, 
					  							  bCanEditItems,
					  							  bCanDelItems, 
					  							  bCanEditItems, 
					  							  false, 
					  							  bCanEditItems, 
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  false,
					  							  Checks.checkVersionId(null),
					  							  null,
					  							  buttonList,
					  							  sbHtml,
					  							  sbExtraForms,
					  							  sbExtraFormComeBack,
					  							  sbJS);
		  }
		  
		  
		  /**
		   * Bulk edit uses the BULK_EDIT view. Exactly one of the two edit modes is turned on: the
		   * plain mode when retainIcm is false, and the ICM mode when it is true. Every capability
		   * flag is false, so no delete, view or edit-link columns are added.
		   */
		  public static void displayBulkEdit( HttpServletRequest request, 
		                     			 	  ICatalog ctg, 
		                     			 	  ICategoryTree ctr,
		                     			 	  AustinContext ctx, 
		                     			 	  ItemDataSource itemDataSource, 
		                     			 	  int subMenu, 
		                     			 	  String sTitle,
		                     			 	  boolean bShowType,
		                     			 	  ICategory catSpecAttributesToShow,
		                     			 	  ButtonList buttonList,
			                     			  StringBuffer sbHtml,
			                     			  StringBuffer sbExtraForms,
			                     			  StringBuffer sbExtraFormComeBack,
			                     			  StringBuffer sbJS,
			                     			  boolean retainIcm ) throws AustinException
		  {			     
			  ItemSetView.displayItemAttributes ( request, 
			                                      ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.BULK_EDIT_ENUM ) ),
			                                      ctg, 
			                                      ctr,
			                                      ctx, 
			                                      itemDataSource,
			                                      null, 
			                                      subMenu, 
			                                      sTitle, 
			                                      false, 
			                                      false, 
			                                      false, 
			                                      false,
			                                      false, 
			                                      false, 
			                                      !retainIcm, 
			                                      retainIcm, 
			                                      false, 
			                                      false, 
			                                      false, 
			                                      false,
			                                      bShowType, 
			                                      false,
			                                      false,
			                                      Checks.checkVersionId(null),
			                                      catSpecAttributesToShow, 
			                                      buttonList, 
			                                      sbHtml, 
			                                      sbExtraForms, 
			                                      sbExtraFormComeBack,
			                                      sbJS );
		  }
		  
		  /**
		   * Bulk clone shares the BULK_EDIT view with bulk edit. bCloneIcm chooses between the
		   * plain clone mode and the ICM clone mode, and all other capability and mode flags stay
		   * off.
		   */
		  public static void displayBulkClone( HttpServletRequest request, 
                 			 	  				ICatalog ctg, 
                 			 	  				ICategoryTree ctr,
                 			 	  				AustinContext ctx, 
                 			 	  				ItemDataSource itemDataSource, 
                 			 	  				int subMenu, 
                 			 	  				String sTitle,
                 			 	  				boolean bShowType,
                 			 	  				ICategory catSpecAttributesToShow,
                 			 	  				ButtonList buttonList,
	                     			  			StringBuffer sbHtml,
	                     			  			StringBuffer sbExtraForms,
	                     			  			StringBuffer sbExtraFormComeBack,
	                     			  			StringBuffer sbJS,
	                     			  			boolean bCloneIcm ) throws AustinException
		  {			     			  
			  ItemSetView.displayItemAttributes ( request, 
			                                      ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.BULK_EDIT_ENUM ) ),
			                                      ctg, 
			                                      ctr,
			                                      ctx, 
			                                      itemDataSource,
			                                      null, 
			                                      subMenu, 
			                                      sTitle, 
			                                      false, 
			                                      false, 
			                                      false, 
			                                      false,
			                                      false, 
			                                      false, 
			                                      false, 
			                                      false, 
			                                      false, 
			                                      !bCloneIcm, 
			                                      bCloneIcm, 
			                                      false, 
			                                      bShowType,
			                                      false,
			                                      false,
			                                      Checks.checkVersionId(null),
			                                      catSpecAttributesToShow, 
			                                      buttonList, 
			                                      sbHtml, 
			                                      sbExtraForms, 
			                                      sbExtraFormComeBack,
			                                      sbJS );
		  }
		  
		  /**
		   * Bulk add renders blank rows in the BULK_EDIT view with the checkbox column forced on,
		   * so every row gets a selector that is headed with the add-item label.
		   */
		  public static void displayBulkAdd( HttpServletRequest request, 
		                     			 	 ICatalog ctg, 
		                     			 	 ICategoryTree ctr,
		                     			 	 AustinContext ctx, 
		                     			 	 ItemDataSource itemDataSource, 
		                     			 	 int subMenu, 
		                     			 	 String sTitle,
		                     			 	 boolean bShowType,
		                     			 	 ICategory catSpecAttributesToShow,
		                     			 	 ButtonList buttonList,
			                     			 StringBuffer sbHtml,
			                     			 StringBuffer sbExtraForms,
			                     			 StringBuffer sbExtraFormComeBack,
			                     			 StringBuffer sbJS,
			                     			 int itemsToAdd  ) throws AustinException
		  {
			// This static value outlives the call and is read later for both the number of blank
			// rows and the table page size. For example, 5 gives five blank rows and a page size
			// of 6.
			_bulkAddSize = itemsToAdd;
			ItemSetView.displayItemAttributes ( request, 
			                                    ctx.getCtgViewMgr().getDefault ( ctg, new CtgSubView ( CatalogViewEnum.BULK_EDIT_ENUM ) ),
			                                    ctg, 
			                                    ctr, 
			                                    ctx, 
			                                    itemDataSource, 
			                                    null,
			                                    subMenu, 
			                                    sTitle, 
			                                    false, 
			                                    false, 
			                                    false, 
			                                    false, 
			                                    false,
			                                    false, 
			                                    false, 
			                                    false, 
			                                    true,
			                                    false,
			                                    false,
			                                    false,
			                                    bShowType,
			                                    true,
			                                    false,
			                                    Checks.checkVersionId(null),
			                                    catSpecAttributesToShow, 
			                                    buttonList, 
			                                    sbHtml,
			                                    sbExtraForms,
			                                    sbExtraFormComeBack,
			                                    sbJS );
		  }

		  /**
		   * Builds the header label for one attribute column: the HTML-escaped display name
		   * followed by the node's attribute HTML. A null node yields null.
		   */
		  private static String getDisplayName( AustinContext ctx, INode node ) throws AustinException
		  {
			  if ( null == node )
			  {
				  return null;
			  }

			  // Currency attributes get the localized short description of their currency code in
			  // parentheses between the name and the attribute HTML.
			  if ( node.getBasicType() == BasicTypeEnum.CURRENCY_ENUM )
			  {
				  String code = node.getCurrencySymbol();
                  String localizedSymbol = "";
                  // A null or empty code leaves the suffix empty, so the label has the same form
                  // as a non-currency label.
                  if ( null != code && code.length () > 0 )
                  {
                	  localizedSymbol = "(" + CurrencyHelper.getCurrencyShortDesc (code, ctx.getLocaleContext().getLocale()) + ")";
                  }
				 return StringUtils.escapeForHTML( node.getEntryNodeDisplayName ( ctx ) ) + localizedSymbol + node.getHTMLForAttributes( ctx );
			  }

			  return StringUtils.escapeForHTML ( node.getEntryNodeDisplayName ( ctx ) ) + node.getHTMLForAttributes( ctx );
		  }

		  /**
		   * Central renderer behind all public display methods. It writes the table and its form
		   * into sbHtml, the hidden action forms into sbExtraForms, the scripts into sbJS and the
		   * buttons into buttonList. The hidden fields that must survive navigation are collected
		   * in sbExtraFormComeBack. The mode flags are expected to be mutually exclusive; the
		   * callers in this class set at most one of them.
		   */
		  private static void displayItemAttributes ( HttpServletRequest request,
				  									  ICtgView ctgView,
				  									  ICatalog ctg,
				  									  ICategoryTree ctr,
				  									  AustinContext ctx, 
				  									  ItemDataSource itemDataSource,
				  								      ISelection selection,
					  								  int subMenu, 
					  								  String sTitle,
					  								  boolean bCanViewItems,
					  								  boolean bCanEditItems,
					  								  boolean bCanDelItems,
					  								  boolean bCanBulkEdit,
					  								  boolean bCanBulkAdd,
					  								  boolean bCanBulkClone,
					  								  boolean bBulkEdit,
					  								  boolean bBulkEditIcm,
					  								  boolean bBulkAdd,
					  								  boolean bBulkClone,
					  								  boolean bBulkCloneIcm,
					  								  boolean bCanSaveSelection,
					  								  boolean bShowType,
					  								  boolean bShowCheckBox,
					  								  boolean bShowViewDiffsButton,
					  								  int versionId2,
					  								  ICategory catSpecAttributesToShow,
						                     		  ButtonList buttonList,
						    		                  StringBuffer sbHtml ,
						    		                  StringBuffer sbExtraForms ,
						    		                  StringBuffer sbExtraFormComeBack,
						    		                  StringBuffer sbJS ) throws AustinException
		  
		  {      
			logger.debug("ItemSetView::displayItemAttributes, ctr="+ctr+", catSpecAttributesToShow="+catSpecAttributesToShow);
				  
		    // Paired with endIteration at the end of the method, which runs on both the empty and
		    // the non-empty path.
		    ctx.getPerfLog().beginIteration("ItemSetView::displayItemAttributes");
		    
		    // The presence of the "error_item_indexs" attribute marks a failed submit. The items
		    // from "error_items" then replace the caller's data source, so the rejected rows are
		    // shown again.
		    boolean hasError = request.getAttribute("error_item_indexs") != null;
		    if(hasError) //in case there is error & we need to re-display the items again
		    {    	
		    	itemDataSource = new ItemListDataSource( ctx, ctg, (List)request.getAttribute("error_items"));
		    }
		    
		    Form itmListForm = new Form(ctx, "itm_list_form");
		    boolean isLkp = ctg.isLookupTable();

		    int iPageSize = getPageSize(ctx, ctg);
		    // Prefetch is matched to the page size so that roughly one page of items is loaded at
		    // a time.
		    itemDataSource.setPrefetchSize ( iPageSize );
      
		    // An empty source only prints a message and skips all forms, scripts and buttons. Bulk
		    // add still continues, because it renders blank rows rather than existing items.
		    if ( itemDataSource.size () == 0 && !bBulkAdd)
		    {
		      sbHtml.append ("<table border=0><tr><td>No items were returned.</td></tr></table>\n");
		    }
		    else
		    {
		      // Every edit, delete and bulk flag is ANDed with modifiability, so a read-only
		      // catalog shows none of these features. The view right and the save-selection right
		      // are left as they are.
		      boolean bIsModifiable = ctg.isModifiable();
		      bCanEditItems = bCanEditItems && bIsModifiable;
		      bCanDelItems = bCanDelItems && bIsModifiable;
		      bCanBulkEdit = bCanBulkEdit && bIsModifiable;
		      bBulkEdit = bBulkEdit && bIsModifiable;
		      bBulkEditIcm = bBulkEditIcm && bIsModifiable;
		      bBulkClone = bBulkClone && bIsModifiable;
		      bBulkCloneIcm = bBulkCloneIcm && bIsModifiable;
		      bBulkAdd = bBulkAdd && bIsModifiable;
		    
		      //always show checkbox if edit or delete permission are granted or we need to save an selection
		      bShowCheckBox = bShowCheckBox ||  bCanDelItems || bCanEditItems || bCanBulkEdit || bCanSaveSelection;
		    
		      /*
		       * This can only be turned on if the privilege is set AND the catalog is modifiable
		       */
		      boolean bCategorize = false;
		      int obgId = ctg.getObjectGroupId();
		    
		      // Recategorizing requires both the catalog-level privilege on its object group and a
		      // modifiable catalog. The flag is consulted only inside the edit-rights button block
		      // further down.
		      if ( ctx.getSecurityContext().hasAccess ( ObjectActionInfo.Catalog__recategorize_items, obgId) && ctg.isModifiable() )
		      {
		    	  bCategorize = true;
		      }
		    
		      // Any bulk mode adds an item-count column, a first row for bulk modification, a
		      // posting form and the copy-to-all script.
		      boolean   bBulkType = bBulkEdit || bBulkEditIcm || bBulkAdd || bBulkClone || bBulkCloneIcm;
		    
		      //needed buttons for bulk addition
		      obgId = -1;
		      if  ( null != ctg )
		      {
		    	  obgId = ctg.getObjectGroupId();
		      }
		    
		      // Lookup tables bypass the add and clone privilege checks, but both results are
		      // still limited to modifiable catalogs.
		      boolean bCanAddItems = ctg.isLookupTable() ? true : ctx.getSecurityContext().hasAccess( ObjectActionInfo.Catalog__add_items,   obgId );
		      bCanAddItems = bCanAddItems && bIsModifiable;
		    
		      boolean bCanCloneItems = ctg.isLookupTable() ? true : ctx.getSecurityContext().hasAccess( ObjectActionInfo.Catalog__clone_items,   obgId );
		      bCanCloneItems = bCanCloneItems && bIsModifiable;
		    
		      String pipe_delim_ids = "";
		    
		      // When ItemAction.actionable reports true, pipe_delim_ids stays empty. Otherwise it
		      // starts from the posted ids.
		      if(!ItemAction.actionable(request))
		      {
		    	  pipe_delim_ids = StringUtils.checkString(request.getParameter("pipe_delim_item_ids") ,""); 
		    
		    	  String doit = StringUtils.checkString(request.getParameter("doit"), "");
		    	  // After a successful clone submit, the posted ids are dropped so that the list
		    	  // is rebuilt below from the items now in the data source.
		    	  if((doit.equals("bulk_clone_submit") || doit.equals("bulk_clone_icm_submit")) && !hasError)
		    	  {
		    		  pipe_delim_ids = ""; // we clear the input as we already added the items.
		    	  }
		    	  // After a successful add or clone submit, the ids of all non-null items in the
		    	  // source are joined with pipes. For example, items 11, 12 and 15 give
		    	  // "11|12|15".
		    	  if((doit.equals("bulk_add_submit") || doit.equals("bulk_clone_submit") || doit.equals("bulk_clone_icm_submit")) && !hasError)
			      {
			          for ( int x = 0; x <itemDataSource.size() ; x++ )
			          {       	  
			          	  IItem data_source_item = (IItem)itemDataSource.get(x);
			          	  
			          	  if(null != data_source_item)
			          	  {
			          		  if(!"".equals(pipe_delim_ids))
			          		  {
			          			  pipe_delim_ids += "|";
			          		  }
			          		  pipe_delim_ids += data_source_item.getId();
			          	  }		          	
			          }
			      }
		      }
		    
		    
		
		
		      //we set the hidden variables for the navigation like holding the item id's that were selected and the
		      //column no to sort, the index of the column that is selected and the sort order (asc,desc)
		      sbExtraFormComeBack.append ( "<input type=hidden name=pipe_delim_item_ids value=\"" + StringUtils.escapeForHTML ( pipe_delim_ids ) + "\">" );
		    
		      // The start row is echoed back as a hidden field. The parameter must be numeric when
		      // present, and an absent value counts as 0.
		      sbExtraFormComeBack.append ( "<input type=hidden name=repaginate_start_at_row value=" + Integer.parseInt ( StringUtils.checkString ( request.getParameter ( "repaginate_start_at_row" ), "0" ) ) + ">" );
		    
		      // The sort column index comes from the table. Its sort property is read from the
		      // hidden "sort_prop_for_col" field that this method writes for each column further
		      // down on the previous render.
		      String  sortCol   = request.getParameter("table_sort_column");
		      String sortProps = null;
		      String sortOrder = request.getParameter("table_sort_order");
		
		      int sortNodeId    = Checks.NODE_ID_DEFAULT_VALUE;
		      int iSortColIndex = -1;
		
		      if(sortCol != null)
		      {
		    	  sortProps = StringUtils.checkString(request.getParameter("sort_prop_for_col" + sortCol));
		      }
		    
		      SortingOrderEnum order = SortingOrderEnum.UNDEFINED_ENUM;
		      if ( sortOrder != null && !"".equals ( sortOrder ) )
		      {
		    	  // "0" means ascending and "1" means descending. Any other non-empty value keeps
		    	  // the order undefined.
		    	  if(sortOrder.equals("0")){
		    		  order = SortingOrderEnum.ASCENDING_ENUM; 
		    	  }
		    	  else if(sortOrder.equals("1")){
		    		  order = SortingOrderEnum.DESCENDING_ENUM;
		    	  }
		      }
		
		    
	          // An explicit column sort always wins. Without one, the user's default setting
	          // decides: "display_attribute" sorts ascending on the catalog's display attribute,
	          // "primary_key" sorts ascending on the spec's primary key, and any other value
	          // leaves sortProps empty, so no sort is applied.
	          if(sortProps != null && !sortProps.equals("") || !"primary_key".equalsIgnoreCase(StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue ( UserSettingEnum.SORT_ITEM_LIST_BY_DEFAULT_ENUM.db, "DEFAULT_INSTANCE" ))))
	          {
	        	  // no column chosen by the user: sort by the display attribute if that is the user's default setting
	        	  if((sortProps == null || sortProps.equals("")) && "display_attribute".equalsIgnoreCase(StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue ( UserSettingEnum.SORT_ITEM_LIST_BY_DEFAULT_ENUM.db, "DEFAULT_INSTANCE" ))))
	        	  {
	        		  // The display attribute is taken from the catalog as re-read through the
	        		  // catalog manager by id, not from the ctg argument.
	        		  INode disp_attr = ctx.getCatalogMgr().getCatalogById(ctg.getId()).getDisplayAttribute();
	        		  order = SortingOrderEnum.ASCENDING_ENUM;
	        		  sortProps = ItemDataSource.buildSortProperty(ctx, disp_attr.getId(), disp_attr.getBasicType());
	        	  }
	          }
	          else
	          {
	        	  // no column chosen by the user and the default setting is to sort by the primary key
	        	  INode pk = ctg.getSpec().getPrimaryKeyNode();
	        	  order = SortingOrderEnum.ASCENDING_ENUM;
	        	  sortProps = ItemDataSource.buildSortProperty(ctx, pk.getId(), pk.getBasicType());
	          }

		      /*
		       * Bulk add only shows new blank rows, so no sorting is applied.
		       */
		      if ( !bBulkAdd && sortProps != null && !"".equals(sortProps))
		      {
		    	  logger.debug( "sortProps is [" + sortProps + "]" );
			      logger.debug( "order is [" + order.toString ( ctx ) + "]" );

			      itemDataSource.setSortParameters(sortProps, order); // TODO: associate these stored prefs to the cat and/or viewId
			      sortNodeId = ItemDataSource.getNodeIdFromSortProperty ( sortProps );
		      }
		
		      //we also keep the column index to highlight the column which is sorted
		      if(sortCol != null && !sortCol.equals("-1") && !sortCol.equals(""))
		      {
		    	  sbExtraFormComeBack.append ( "<input type=hidden name=table_sort_column value=\"" + StringUtils.escapeForHTML ( sortCol ) + "\">" );
		      }
		      else
		      {
		    	  sbExtraFormComeBack.append( "<input type=hidden name=table_sort_column>");
		      }
		      if (sortOrder  != null && !sortOrder.equals(""))
		      {
		    	  sbExtraFormComeBack.append ( "<input type=hidden name=table_sort_order value=\"" + StringUtils.escapeForHTML ( sortOrder ) + "\">" );
		      }
		      else
		      {
		    	  sbExtraFormComeBack.append ( "<input type=hidden name=table_sort_order>" );
		      }
		    
		      // The back link snapshots everything appended to sbExtraFormComeBack so far,
		      // including the item ids, the start row and the sort state. Its label is the
		      // lookup-table detail title for lookup tables and the page title otherwise.
		      BackLink blBackToPage = new BackLink ( request ).addNewLink ( ctx.getPageURL ( subMenu ) + "#results", 
		    		  																ctx.getMessage ( ResourceList.ITEM_INFO_BACK_TO, 
		    		  																				 new Object[]{ isLkp ? ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_DETAIL).toString():
		    		  																								ctx.getPageTitle(subMenu) }), 
		    		  																				 sbExtraFormComeBack.toString() );
		      // Each web action contributes its own hidden form and script, carrying the same back
		      // link. The buttons added later submit through these forms.
		      sbExtraForms.append ( ModifyItemsInDataEntryScreenWA.getFormAndJS ( ctx, blBackToPage ) );
		      sbExtraForms.append ( EditSelectionItemsWA.getFormAndJS ( ctx, blBackToPage ) );
		      sbExtraForms.append ( ModifyCategorySelectionInDataEntryScreenWA.getFormAndJS ( ctx, blBackToPage ) );
		      sbExtraForms.append ( ModifyItemWA.getFormAndJS ( ctx, blBackToPage ) );
		      sbExtraForms.append ( ViewItemWA.getFormAndJS ( ctx, blBackToPage ) );
		      sbExtraForms.append ( ViewItemDiffsWA.getFormAndJS ( ctx, blBackToPage ) );
		
		      IItem itm = null;
		      // In the ICM modes the first item of the source is the template used for attribute
		      // resolution and the bulk modification row. In every other mode a fresh item is
		      // created, and bulk add reuses it for every blank row.
		      if( (bBulkCloneIcm || bBulkEditIcm) && itemDataSource.size() > 0 )
		      {
		    	  itm = (IItem)itemDataSource.get(0);
		      }
		      else
		      {
		    	  itm = ctg.newItem();
		      }

		      List lDisplayAttrs = new ArrayList();
		      // Outside ICM, columns come from the catalog spec plus the specs of
		      // catSpecAttributesToShow attached to the template item. Bulk modes attach the
		      // category through addToCategoryMapAndCCMCategories, and the other modes through
		      // addToCategoryMap.
		      if( !bBulkCloneIcm && !bBulkEditIcm )
		      {
		    	  //bulk add items, we will add selected categories from di page to itm
		    	  if(catSpecAttributesToShow != null)
		    	  {
		    		  //itm is a new object
		    		  if(bBulkClone || bBulkEdit || bBulkAdd )
		    		  {
		    			  itm.addToCategoryMapAndCCMCategories(catSpecAttributesToShow);
		    		  }
		    		  else
		    		  {
		    			  itm.addToCategoryMap(catSpecAttributesToShow);
		    		  }
		    	  }
		    	  lDisplayAttrs = getOrderedListOfAttribsToDisplay(itm);
		      }
		      else
		      {
		    	  //bulk clone with intercategory management
		    	  //bulk edit with intercategory management
		    	  lDisplayAttrs = getUnionOfOrderedListOfAttribsToDisplay(itm, itemDataSource, ctgView);
		      }

		      //remove all child attributes from the display list
		      if(ctg.isCollaborationArea()){
		    	  lDisplayAttrs = CtgViewUtils.collapseToTopLevel ( ctx, itm, lDisplayAttrs, false );
		      }else{
		    	  lDisplayAttrs = CtgViewUtils.collapseToTopLevel ( ctx, itm, lDisplayAttrs );
		      }
		
		      //now we will reorder displayable attributes. 
		      lDisplayAttrs = ctgView.orderAttribsAsString ( itm, lDisplayAttrs , 7);
		
		      // The column count is the number of attributes plus one for each extra column in
		      // use. For example, 5 attributes in bulk edit with checkboxes and no view or edit
		      // links give 5 + 1 + 1 = 7 columns.
		      int iColSize = lDisplayAttrs.size();
		
		      if ( bBulkType )
		      {
		        iColSize++; //need one column to display the item count
		      }
		
		      if (bShowCheckBox)
		      {
		        iColSize++; //need an additional column for the checkbox
		      }
		    
		      //we need another column for the edit links
		      if ( bCanEditItems || bCanViewItems )
		      {
		          iColSize++;
		      }
		      // Append all headers and also what items are indexed or not
		      String asHeaders[] = new String [iColSize];
		
		      boolean sortOrders[] = new boolean [iColSize];
		      int iHeaderPos = 0;
		      // The extra columns come first in a fixed order: the item count, then the checkbox.
		      // Attribute headers follow from the current iHeaderPos.
		      if ( bBulkType )
		      {
		    	  asHeaders[iHeaderPos++] = ctx.getMessage ( ResourceList.ITEM_INFO_ITEM ).toString();
		      }
		
		      if (bShowCheckBox)
		      {
		    	  asHeaders[iHeaderPos++] = UtilBean.getAllCheckBox ( ctx.getMessage ( ResourceList.ITEM_INFO_ALL ).toString(), "itm_chkbox" );
		    	  if(bBulkAdd)
		    	  {
		    		  // On bulk add the checkbox column keeps its position, but its header becomes
		    		  // the add-item label instead of the select-all box.
		    		  asHeaders[iHeaderPos-1] = ctx.getMessage ( ResourceList.ITEM_INFO_ADD_ITEM ).toString();
		    	  }
		      }
		  
		      //collect the visible attribute nodes, the sort property of each column and whether it can be sorted
		      StringBuffer sortProperties = new StringBuffer();
		      ArrayList alDisplayAttrNodes = new ArrayList();
		      // Each attribute id is resolved on the template item. Unknown ids are skipped, and
		      // hidden nodes are removed from lDisplayAttrs. Visible nodes feed the row view's
		      // node list, the sortable flags, the per-column sort property fields and the
		      // headers, all indexed by iHeaderPos.
		      for ( Iterator ia = lDisplayAttrs.iterator(); ia.hasNext(); )
		      {       	  
		        String sKey =  (String)ia.next();
		        INode attr_node = itm.getNode ( Checks.checkNodeId(sKey));
		        if( null != attr_node)
		        {
		        	if(attr_node.isHidden())
		        	{
		        		ia.remove();
		        		continue;
		        	}
		        	alDisplayAttrNodes.add( attr_node);
		       
			        if(attr_node.isIndexed()) 
			        {
			        	// Only indexed attributes are marked sortable. This array is applied to
			        	// the table only outside bulk modes.
			        	sortOrders[iHeaderPos] = true;
			        }
			        // Build each sort property.
			        BasicTypeEnum type = attr_node.getBasicType();
			        // A node without a basic type is sorted as a string.
			        if(type == null)
			        {
			        	type = BasicTypeEnum.STRING_ENUM;
			        }
			        // The field name uses the column position, so with only a checkbox column the
			        // first attribute writes "sort_prop_for_col1". The attribute id key must be
			        // numeric for parseInt.
			        sortProperties.append( "<input type='hidden' name='sort_prop_for_col"+iHeaderPos+"' value='" + ItemDataSource.buildSortProperty(ctx, Integer.parseInt ( sKey), type) + "'>\n" );
			        // Matching the node id taken from the active sort property identifies which
			        // column index the table should highlight.
			        if(sortNodeId == attr_node.getId())
			        {
			        	iSortColIndex = iHeaderPos;
			        }
		        	asHeaders[iHeaderPos++] = getDisplayName ( ctx, attr_node );        				        	
		        }
		      }

		      /*
		       * Form used for repagination, sorting and the item actions
		       */
		
		      sbExtraForms.append ( "<form method='post' name=action_items_form action=" + Tools.getURL ( ctx, subMenu ) + ">\n" );
		      // action_items_form carries the comeback fields, the back link, the sort properties
		      // and blank fields that scripts fill in. submit_reload_table_form submits it for
		      // paging and sorting.
		      String extraFormInfo = sbExtraFormComeBack.toString();
		      sbExtraForms.append ( extraFormInfo );
		      sbExtraForms.append ( new BackLink(request).getIntoForm ( ) );
		      sbExtraForms.append ( sortProperties.toString() );
		      sbExtraForms.append ( "<input type='hidden' name='action_doit'>\n" );
		      sbExtraForms.append ( "<input type='hidden' name='category_id_list'>\n" );
		      sbExtraForms.append ( "<input type='hidden' name='category_tree_id' value='" + ( null == ctr ? "" : ( ctr.getId() + "" ) ) + "'>\n");
		      sbExtraForms.append ( "<input type='hidden' name='catalog_id' value='" + ctg.getId() + "'>\n" );
		      // if not already included in the comeback (if this is a selection), send along the version_id so it can be used later
		      if( StringUtils.countOccurences ( extraFormInfo, "name=version_id" ) == 0 && StringUtils.countOccurences( extraFormInfo, "name='version_id'" ) == 0 ){
		    	  sbExtraForms.append ( "<input type='hidden' name='version_id' value='" + ctg.getVersionId() + "'>\n" );	    	  
		      }
		      sbExtraForms.append ( "</form>\n" );
		      // Columns are marked sortable only outside bulk modes. dontSort is called because
		      // ordering was already applied in the data source.
		      TableBean table = new TableBean ( request, ctx, subMenu, sTitle, asHeaders.length, asHeaders, null, "" );

		      if(!bBulkType)
		      {
		    	  table.setSortColumns ( sortOrders );
		      }
		      table.setSortColumn ( iSortColIndex );	
		      table.dontSort ();

		      //if we load all information from session we need to display all of them on 1 page
		      table.setPageSize( (!bBulkEdit && !bBulkEditIcm && !bBulkClone && !bBulkCloneIcm) ? iPageSize : itemDataSource.size() + 1); // + 1 for the bulk modify row
		      if (bBulkAdd)
		      {
		    	  table.setPageSize (_bulkAddSize + 1);
		      }
		      // z tells the row view that one of the two clone modes is active.
		      boolean z = bBulkClone || bBulkCloneIcm;
			  // itmListForm is shared with the row view and read afterwards for validation code,
			  // so every row must be added before that step.
			  ItemRowView itmRowView = new ItemRowView (request,ctgView, ctx, alDisplayAttrNodes, table, bCanEditItems, bCanViewItems, bShowCheckBox,  
		    										bBulkType, z, bBulkAdd, bShowViewDiffsButton, versionId2, itmListForm, catSpecAttributesToShow, ctr );
		      int items_displayed_count = 0;
		
		      StringBuffer sbBulkModifyAll = new StringBuffer(5000); //TODO: need to have a reasonble value instead of 5000
		      StringBuffer sbBulkModifyAllDate = new StringBuffer(5000); //TODO: need to have a reasonble value instead of 5000
		      StringBuffer sbBulkModifyAllFlag = new StringBuffer(5000); //TODO: need to have a reasonble value instead of 5000
		      StringBuffer sbBulkModifyAllRel = new StringBuffer(5000); //TODO: need to have a reasonble value instead of 5000
		      
		      int totalItems = itemDataSource.size();
		      int repaginate_start_at_row = StringUtils.checkInt ( request.getParameter ( "repaginate_start_at_row" ), 0 );
		      
		      // The page window runs from the requested start row to at most start plus page size.
		      // For example, with 45 items and a page size of 20, start 40 gives rows 40 to 45.
		      int itemsStart = totalItems == 0 ? 0 : repaginate_start_at_row;
		      int requestedItemsEnd = itemsStart + iPageSize;
		      int itemsEnd = ( requestedItemsEnd > totalItems ? totalItems : requestedItemsEnd );
		      
		      // A start at or beyond the end resets to the first page. For example, start 60 with
		      // 45 items gives 0 to 20.
		      if(itemsEnd <= itemsStart){
		    	  itemsStart = 0;
		    	  itemsEnd = Math.min(iPageSize, totalItems);
		      }
		      
		      // get the first row,which is the bulk modify row if this is bulk type
		      if ( bBulkType )
		      {
		        itmRowView.displayBulkModifyRow( itm);
		        itemsEnd = itemDataSource.size();
		      }
		      //are we on a bulk add screen?
		      if(bBulkAdd && !hasError)
		      {
		    	  for ( int x = 0; x < _bulkAddSize  ; x++ )
		          {
		    		  items_displayed_count += 1; //we can take also the x value

		    		  ItemSetView.createJs(sbBulkModifyAll,
            		           sbBulkModifyAllFlag,
            		           sbBulkModifyAllDate,
            		           sbBulkModifyAllRel,
            		           items_displayed_count);
		             
		    		  itm.setId ( items_displayed_count ); // we use item id in order to display the row number   		
		    		  itmRowView.addRow ( itm, items_displayed_count );
		    		               
		          }
		      }
		      else
		      {
		    	  // we should display only the items for the current page.  Try to keep memory consumption by
		    	  // not loading 10k items in memory and allow to load them from db
		    	  Iterator items = itemDataSource.getItemIterator( ctg, itemsStart, itemsEnd);

		    	  while ( items.hasNext() )
		          {          	
		            IItem item = (IItem)items.next();
		            if(null != item)
		            {
		            	// Only non-null items are counted, and the count serves as both the row
		            	// number and the script field prefix. Copy-to-all snippets are built only
		            	// for the bulk edit and clone modes or when redisplaying errors.
		            	items_displayed_count += 1;
				           
		            	//creates javascript pieces for items javascript modification for select column
		            	       
		            	if(bBulkEdit || bBulkEditIcm || bBulkClone || bBulkCloneIcm || hasError)
		            	{		            		
		            		ItemSetView.createJs(sbBulkModifyAll,
		            				           sbBulkModifyAllFlag,
		            				           sbBulkModifyAllDate,
		            				           sbBulkModifyAllRel,
		            				           items_displayed_count);
		            	}
		            	itmRowView.addRow ( item, items_displayed_count );
		            }
		          }
		      }		      
		      // The table calls this function for paging and sorting. When checkboxes are shown,
		      // it first stores the checked ids so the selection survives page changes. Its second
		      // argument is written into table_sort_order.
		      String jsFunctionCode = 
		        " //submit repagination form                                                 \n" +
		        "  function submit_reload_table_form(repaginate_start_at_row, dummy, indexOfColumnToSort) { \n" +
		        "      var f = document.action_items_form;                                    \n ";
		      if(bShowCheckBox){
		    	  jsFunctionCode += "     var ids = getListOfItems();                                        \n" + 
		          "      f.pipe_delim_item_ids.value = ids;                                 \n ";
		      }
		      jsFunctionCode += 
		        "     f.repaginate_start_at_row.value = repaginate_start_at_row;             \n" +
		        "      f.table_sort_column.value = indexOfColumnToSort;             \n" +
		        "      f.table_sort_order.value = dummy;             \n" +
		        "      f.submit();                                                            \n" +
		        "  }                                                                          \n ";
		      // Handler for the modify-items web action. An item id of -1, as passed by the
		      // edit-selected buttons, is replaced by the checked ids, and an error is shown if
		      // none are checked. Any null argument aborts without submitting.
		      String javascriptHack = 
		        " function modifyitemsindataentryscreen_webaction(f, arg0, arg1, arg2, arg3, arg4) \n" +
		        " {    \n" +
		        "      \n" +
		        "     if(arg0 == null) return false; " +
		        "       f.catalog_id.value=arg0; \n" +
		        "      \n" +
		        "     // overwrite the item ids with the ones selected in checboxes \n" + 
		        "     // if this is set up with -1 as item id, only when the edit button is clicked  \n" +
		        "     if(arg1 == -1) \n" +
		        "     { \n" +
		        "         arg1 = getListOfItems(); \n" + 
		        "          \n" +
		        "         if(arg1 == '') \n" +
		        "         { \n" +
		        "             showError(\"" + ctx.getMessage( ResourceList.ITEM_INFO_SELECT_ATLEAST_ONE_ITEM ).toString() + "\"); \n" +
		        "             return false; \n" +
		        "         } \n" +
		        "     } \n" +
		        "      \n" +
		        "     if(arg1 == null) return false; " + 
		        "       f.item_ids.value=arg1; \n" +
		        "     if(arg2 == null) return false; " +
		        "       f.version_id.value=arg2; \n" +
		        "     if(arg3 == null) return false; " +
		        "       f.category_tree_id.value=arg3; \n" +
		        "     if(arg4 == null) return false; " +
		        "       f.category_id.value=arg4; \n" +
		        "     f.submit();return false; \n" +
		        " } \n" ;
		      sbJS.append ( javascriptHack );
		      
		      if (  bBulkType )
		      {
			    // Bulk add builds a per-row validation function, check_item_by_row, from the
			    // controls' own validators. The other bulk modes use the form's standard
			    // validation code.
			    if (bBulkAdd)
			      {
				    StringBuffer jsCode = new StringBuffer ();
				    jsCode.append( "function check_item_by_row(itemId){\n" +
				    			   "  var val_res = \"\";\n" +
				       			   "  var res = \"\";\n" );
				      	      
				    Iterator it = itmListForm.getCtrls ().iterator ();
				    boolean first_item = true;
				    int last_item = Checks.checkItemId ( null );
				    while ( it.hasNext () )
				    {			        
				        InputCtrl ctrl = (InputCtrl) it.next ();
				        String ctrlname = ctrl.getName ();
				        // The row number is taken from the characters between the three-character
				        // prefix and the first underscore, so "ita7_123" gives 7. This parse runs
				        // before the skip below, so every control name must follow that pattern.
				        String itemvalidated =  ctrlname.substring ( 3, ctrlname.indexOf ( "_" ) );
				        	    	
				        int current_id = Integer.parseInt ( itemvalidated );
				        
				        // Attribute controls and control groups are skipped, so only the remaining
				        // controls contribute validation code.
				        if(ctrl instanceof AttrCtrl || ctrl instanceof CtrlGroup)
				        {
				        	continue;
				        }
			
			        	// Consecutive controls of the same row share one if block. A change of row
			        	// closes the previous block and opens a new one.
			        	if ( last_item != current_id )
			        	{
			        		if(!first_item){
			        			jsCode.append("  }\n");			                    
		                    }
			        		jsCode.append( "  if(itemId==" + current_id + ") {\n");
			        		last_item = current_id;
			        		first_item = false;
			        	}	        		        		
		        		
		        			
						/*
						 * now we have the last item, we append the validation code for it
						 */
		        		// Does control have validation to do?
		        		IInputValidator validator = ctrl.getCtrlValidator ();
				        // Each validator renders a script expression that yields a message.
				        // Non-empty messages are joined with newlines, and the function returns
				        // them all for the row.
				        if ( validator != null) {
				        	jsCode.append( "    val_res =" );
				        	validator.render ( jsCode );	
				        	jsCode.append(";\n");
				        	jsCode.append( "  if(val_res != \"\") res += val_res + \"\\n\";\n" );
				        }
				        
				    }
				    jsCode.append("  }\n");
				    jsCode.append("  return res;\n");
				    jsCode.append("  }\n");
				    sbJS.append ( jsCode.toString ( ) );
			      }
			      else
			      {
			    	  sbJS.append ( itmListForm.getJSValidationCode ( ) );
			      }
		          // set_value_for_all copies the bulk modification row's value, prefix ita0_, into
		          // every row. It branches on the attribute kind into the per-row snippets that
		          // createJs collected.
		          sbJS.append (
		            "function set_value_for_all(sAttribId, bDate, bFlag, bRel)\n" +
		            "{\n" +
		            "    var f = document.itm_list_form;\n" +
		            "    if (bDate)\n" +
		            "    {\n" +
		                sbBulkModifyAllDate.toString() +		        		
		            "    }\n" +
		            "    else if (bFlag)\n" +
		            "    {\n" +
		                sbBulkModifyAllFlag.toString() +
		            "    }\n" +
		        	"    else if(bRel)\n" +
		        	"    {\n" +
			            sbBulkModifyAllRel.toString() +
		        	"    }\n" +
		        	"    else\n" +
		            "    {\n" +
		                sbBulkModifyAll.toString() +
		            "    }\n" +
		            "}\n"
		          );
		
		          // The bulk form posts back to the same page and is validated by the form's check
		          // function on submit. The doit value set here is a default, and the bulk buttons
		          // below pass their own submit names to their check functions.
		          sbHtml.append ( "<form method='post' name='itm_list_form' action='" + Tools.getURL ( ctx, subMenu ) + "' onsubmit='return " + itmListForm.getJSCheckFunction () + "'>\n" );
		          sbHtml.append ( "<input type='hidden' name='doit' value='bulk_edit_submit'>\n" );
		          sbHtml.append ( "<input type='hidden' name='pipe_delim_item_ids' value=\"" + StringUtils.escapeForHTML ( pipe_delim_ids ) + "\">\n" );
		          sbHtml.append ( "<input type='hidden' name='catalog_id' value='" + ctg.getId() + "'>\n" );
		          sbHtml.append ( "<input type='hidden' name='selected_category' value=\"" + StringUtils.escapeForHTML ( StringUtils.checkString(request.getParameter("selected_category"), "") ) + "\">\n" );
		          sbHtml.append ( "<input type='hidden' name='show_type' value='" + bShowType + "'>\n" );
		          sbHtml.append ( new BackLink(request).getIntoForm ( ) );
		      }
		      else
		      {
		    	  // Outside bulk modes the form exists only so that its controls can be validated,
		    	  // so it has no action.
		    	  sbHtml.append ( "<form name='itm_list_form'>\n" ); //we only add a form in order to have it validated when submit, but do not have an action
		      }
		      // The full item count is passed so the table can draw paging controls. The reload
		      // function's name and code are passed along with it.
		      sbHtml.append ( table.displayPartialTable( itemDataSource.size(), repaginate_start_at_row, "submit_reload_table_form",  jsFunctionCode) );
		
		      // The script runs after the table so that the checkbox fields already exist when
		      // their combined state is initialised.
		      if(bShowCheckBox){
		        sbHtml.append ( "<script language=\"JavaScript\">\n" +
		                        "check_all_checkboxes_state(document.itm_list_form.all_itm_chkbox,document.itm_list_form.itm_chkbox);\n" +
		        				"</script>\n"); //we need initialize the state of the checkboxes
		      }
		      sbHtml.append ( "</form>");
		
		      //display the page buttons in form
		      //we only display these for catalogs that are not lookup tables
			  if(!ctg.isLookupTable())
			  {
				   int iCtrId = SessionBeanBasket.getCatTree(ctx).getBean().getId();
			       int iCatId = -3;

			       logger.debug("ItemSetView.displayItemAttributes, ctr.getId="+((ctr != null) ? (ctr.getId() + "") : "null"));

			       if(null != ctr)
			       {
			    	   iCtrId = ctr.getId();
			       }

			       if(null != catSpecAttributesToShow)
			       {
			    	   iCatId = catSpecAttributesToShow.getId();
			       }

			       buttonList.addButton (  new ModifyItemsInDataEntryScreenWA (ctx,
			    		   												   ctg.getId(),
			    		   												   "-1",
			    		   												   ctg.getVersionId(),
			    		   												   iCtrId, 
			    		   												   iCatId, "false").getSubmit(ctx.getMap(ResourceList.CATALOG_MAP_EDIT_SELECTED), true));
			
			       WebAction action = null;
			       // Edit all depends on the selection. Without one, it passes every id in the
			       // source with a trailing pipe, so ids 4 and 9 give "4|9|". An entire-catalog
			       // selection uses the category selection action, and any other selection is
			       // edited by its id.
			       if ( null == selection )
			       {
			    	   int[] ids = itemDataSource.getIdSource().getIds();
				       String pipe_delim = "";
				       for(int x= 0; x< ids.length;x++)
				       {
				    	   pipe_delim += ids[x] +"|";
				       }
			    	   action = new ModifyItemsInDataEntryScreenWA (ctx, ctg.getId(), pipe_delim, ctg.getVersionId(), iCtrId, iCatId, "false");
			       }
			       else if  ( selection.getType (). equals ( SelectionTypeEnum.ENTIRECATALOG_ENUM.db ))
			       {
			    	   action = new ModifyCategorySelectionInDataEntryScreenWA ( ctx, ctg.getId(), iCtrId, iCatId, -1, "" );
			       }
			       else
			       {
			    	   action = new EditSelectionItemsWA (ctx, ctg.getId(), selection.getId());
			       }
			       
			       buttonList.addButton( action.getSubmit(ctx.getMap(ResourceList.CATALOG_MAP_EDIT_ALL), true));
			  }
		      
		
		      // At most one bulk submit button is added, checked in the order add, clone, clone
		      // ICM, edit, edit ICM. Add and clone require privileges, while the edit modes were
		      // already limited by modifiability above.
		      if ( bBulkAdd && bCanAddItems)
		      {
		        buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_add_form(); return false'", true ));
		      }
		      else if ( bBulkClone && bCanCloneItems)
		      {
		        buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_clone_form(\"bulk_clone_submit\"); return false'", true ));
		        
		      }
		      else if ( bBulkCloneIcm && bCanCloneItems )
		      {
		      	buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx, ctx.getMap(ResourceList.CATALOG_MAP_ADD_ITEMS), "onClick='check_bulk_clone_form(\"bulk_clone_icm_submit\"); return false'", true ));
		      }
		      else if(bBulkEdit )
		      {
		        buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx, ctx.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS), "onClick='check_bulk_edit_form(\"bulk_edit_submit\"); return false'", true ));
		      }
		      else if(bBulkEditIcm )
		      {
		        buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx, ctx.getMap(ResourceList.CATALOG_MAP_MODIFY_ITEMS), "onClick='check_bulk_edit_form(\"bulk_edit_icm_submit\"); return false'", true ));
		      }

		      // The dropdown lists every category tree of the catalog. It preselects the session's
		      // tree, or the catalog's primary tree when the session id is invalid.
		      if((bCanEditItems || bCanSaveSelection) &&
				        // Only show this button if this catalog is not a lookup table
				        !isLkp)
		      {
		    	  ArrayList ctrs = ctg.getCategoryTreeList();
		    	  String[] selectValues = new String[ctrs.size()];
		    	  String[] selectTxts = new String[ctrs.size()];

		    	  for ( int i = 0; i < ctrs.size(); ++i ) {
		    		  ICategoryTree ctr2 = (ICategoryTree)ctrs.get ( i );
		    		  selectValues[i] = Integer.toString ( ctr2.getId ( ) );
		    		  selectTxts[i] = ctr2.getName ( );
		    	  }

		    	  int iSelectedCtrId = SessionBeanBasket.getCatTree(ctx).getBean().getId();
		    	  if (!Checks.isCategoryTreeIdValid ( iSelectedCtrId ))
		    	  {
		    		  iSelectedCtrId = ctg.getPrimaryCategoryTreeId();
		    	  }

		    	  buttonList.addSpace ();
		    	  buttonList.addSeparator(ctx);
		    	  buttonList.addSpace ();
		    	  buttonList.addButton ( "<table border=0 cellspacing=0 cellpadding=0><tr><form name='category_tree_id_form'><td>" + UtilBean.dropDown ( ctx, "category_tree_id", selectValues, selectTxts, Integer.toString ( iSelectedCtrId ), "" ) + "</td></form></tr></table>" );
		      }

		      // Only show this button if this catalog is not a lookup table
		      // and the user has privileges
		      if ( bCanEditItems &&
		    		  !isLkp )
		      {
		    	  sbExtraForms.append ( "<form method='post' name=edit_category_tree_form action=" + Tools.getURL ( ctx, ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL ) + " >\n" );
		    	  sbExtraForms.append ( "<input type=hidden name=doit value='edit'>" );
		    	  sbExtraForms.append ( "<input type=hidden name=ctr_id value=''>" );
		    	  sbExtraForms.append ( blBackToPage.getIntoForm() );
		    	  sbExtraForms.append ( "</form>" );
		    	  buttonList.addButton ( UtilBean.getSubmitButtonJS ( ctx,
		    			  												  ctx.getImage ( ResourceList.COMMON_IMAGE_EDIT_BUTTON ),
		    			  												  ctx.getMessage ( ResourceList.ITEM_INFO_EDIT_SELECTED_HIERARCHY_ATTRIBUTES ).toString(),
		    			  												  "onClick='submit_category_tree_edit_form(); return false'", true, null ) );

		    	  if (bCategorize)
		    	  {
		    		  buttonList.addButton ( UtilBean.getSubmitButtonJS ( ctx,
		    				  													ctx.getImage ( ResourceList.CATALOG_IMAGE_CATEGORIZE ),
		    				  													ctx.getMessage(ResourceList.ITEM_INFO_MOVE_ITEMS_INTO_CATEGORY).toString()  + "\n" +
		    				  													ctx.getMessage(ResourceList.ITEM_INFO_UNCATEGORIZE_ITEMS).toString(),
		    				  													"onClick='submit_mv_cp_items_form(\"recategorize\"); return false'", true, null ) );

		    		  buttonList.addButton ( UtilBean.getSubmitButtonJS ( ctx,
		    				  												  ctx.getImage ( ResourceList.CATALOG_IMAGE_COPY ),
		    				  												  ctx.getMessage(ResourceList.ITEM_INFO_COPY_ITEMS_INTO_CATEGORY).toString(),
		    				  												  "onClick='submit_mv_cp_items_form(\"copy\"); return false'", true, null ) );
		    	  }
		      }

		      buttonList.addSpace ();
		      buttonList.addSeparator(ctx);
		      buttonList.addSpace ();

		      // Offers saving the items as a static selection. The existing static selections of
		      // the catalog at the maximum version are listed only if the user may edit their
		      // rule, and the append option is enabled only when at least one is listed.
		      if ( bCanSaveSelection )
		      {
		        // Add a save as static selection.  This consists of two parts (one form and the button)
		    	sbExtraForms.append ( "<form method='post' name=save_as_static_selection_form action=" + Tools.getURL ( ctx, ResourceList.PAGE_OBJ_CAT_BROWSE_SELECT ) + ">\n" );
		        sbExtraForms.append ( "<input type='hidden' name='doit' value='new'>\n" );
		        sbExtraForms.append ( "<input type='hidden' name='selection_id'>\n" );
		        sbExtraForms.append ( "<input type='hidden' name='catalog_id'>\n" );
		        sbExtraForms.append ( "<input type='hidden' name='version_id'>\n" );
		        sbExtraForms.append ( "<input type='hidden' name='category_tree_id'>\n" );
		        sbExtraForms.append ( "<input type='hidden' name='selected_item_ids'>\n" );
		        sbExtraForms.append ( blBackToPage.getIntoForm() );
		        sbExtraForms.append ( "</form>" );

		        GenCtgSelSelection sels[] = GenCtgSelSelectionTable.getByCtgIdType(ctx,
		        														  			ctx.getCompanyId(),
		        														  			ctg.getId(),
		        														  			Const.MAX_VERSION,
		                                                                            SelectionTypeEnum.STATICSELECTION_ENUM.db );
		        boolean showAppendOption = false;

		        ArrayList al_values = new ArrayList ();
		        ArrayList al_texts = new ArrayList ();

		        for(int x = 0; x< sels.length;x++)
		        {
		        	int selectionObgId =  sels[x].getObjectGroupId();
		        	if( ctx.getSecurityContext ().hasAccess ( ObjectActionInfo.Selection__edit_rule, selectionObgId ))
		        	{
		        		al_values.add(Integer.toString(sels[x].getSelectionId())) ;
		        		al_texts.add(sels[x].getSelectionName());
		        		showAppendOption = true;
		        	}
		        }
		        InputCtrl selectionDropDown = UtilBean.dropDownCtrl (ctx,"selectionDropDown",(String[])al_values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),(String[])al_texts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY),"","",true);
		        CheckboxInputCtrl checkForAppend = new CheckboxInputCtrl(ctx,"checkForAppend","true",false);
		        checkForAppend.setDisabled(!showAppendOption);
		        buttonList.addButton ( UtilBean.getSubmitButtonJS ( ctx,
		        													  ctx.getImage ( ResourceList.CATALOG_IMAGE_SAVE_AS_SELECTION ),
		        													  ctx.getMessage(ResourceList.ITEM_INFO_SAVE_ITEMS_IN_HIERARCHY).toString(),
		        													  "onClick='submit_save_selections_form(" + showAppendOption + "); return false'",
		        													  true, null ) );
		        // The append checkbox and dropdown are wrapped in append_selection_form only when
		        // there is something to append to.
		        if(showAppendOption)
		        {
			        buttonList.addButton (  "<form name=append_selection_form>&nbsp;" + ctx.getMessage(ResourceList.ITEM_INFO_APPEND_TO_SELECTION).toString() +
			        		checkForAppend.toString() ); 
			        buttonList.addButton ( selectionDropDown.toString() );
			        buttonList.addButton ( "</form>" );
		        }
		        buttonList.addSpace ();
			    buttonList.addSeparator(ctx);
		      }

		      if (!isLkp && bCanSaveSelection)
		      {
		        buttonList.newLine ();
		      }

		      if ( bCanDelItems )
		      {
		        buttonList.addButton (UtilBean.getSubmitButtonJS ( ctx,
		        													 ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
		        													 ctx.getMessage(ResourceList.ITEM_INFO_DELETE_SELECTED_ITEMS).toString(),
		        													 "onClick='submit_rm_items_form(); return false'", true, null ));

		      }
		      
		      // Lookup tables skip the ordinary-catalog branch above, so they get their own
		      // edit-selected button here, and only with both bulk-edit and edit rights.
		      if(ctg.isLookupTable())
		      {
		    	  buttonList.addSeparator(ctx);
			      if ( bCanBulkEdit && bCanEditItems )
			      {
			    	  int iCtrId = SessionBeanBasket.getCatTree(ctx).getBean().getId();
			          int iCatId = -3;
	
			          if(null != ctr)
			          {
			        	  iCtrId = ctr.getId();
			          }
	
			          buttonList.addButton (  new ModifyItemsInDataEntryScreenWA (ctx,
			        		  												      ctg.getId(),
			        		  												      "-1", // this will be replaced with the selected items
			        		  												      ctg.getVersionId(),
			        		  												      iCtrId, iCatId, "false").getSubmit(ctx.getMap(ResourceList.CATALOG_MAP_EDIT_SELECTED), true));
			      }
		      }
		      // For the bulk add button, the tree id comes from the category when given, otherwise
		      // from ctr, otherwise the default. A category id is passed only for a leaf or for a
		      // tree that allows items above leaves. For example, a parent category in a
		      // leaves-only tree sends CATEGORY_ID_DEFAULT_VALUE.
		      if ( bCanBulkAdd && bCanAddItems)
		      {
			      int iCtrId = null==catSpecAttributesToShow ? (null == ctr ? (Checks.CATEGORY_TREE_ID_DEFAULT_VALUE) :  ctr.getId())
				            													   : (catSpecAttributesToShow.getCategoryTreeId());
			
			      // logic to deal with "items only on leaves," where the selected category is NOT on a leaf
			      int iCatId =
			              null != catSpecAttributesToShow &&
			              (
			        		  !catSpecAttributesToShow.hasChildren() ||
                       		  !catSpecAttributesToShow.getCategoryTree().itemsOnlyOnLeaves() // if the category tree is mixed, we're good, whether this is at the tree root or not
			              )
							   ? catSpecAttributesToShow.getId() : Checks.CATEGORY_ID_DEFAULT_VALUE;
			
			      ItemNodeView.displayAddBulkAddButton ( ctx, buttonList, blBackToPage, ctg, iCtrId, iCatId, false, true );
			    }
		    } 
		    ctx.getPerfLog().endIteration("ItemSetView::displayItemAttributes");
		  }

		  /**
		   * Builds the column list for the ICM modes. It starts with the catalog spec's attributes
		   * in view order, then for each item appends the attributes of category item specs not
		   * seen before, and reorders the whole list at the end. Every newly seen category is also
		   * attached to the template item so that its nodes resolve when the columns are rendered.
		   */
		  public static List getUnionOfOrderedListOfAttribsToDisplay(IItem itm, ItemDataSource itemDataSource, ICtgView ctgView)
		  throws AustinException
		  {
			  HashSet spec_id_union = new HashSet();
			  HashSet category_id_union = new HashSet();
			  List t_lDisplayAttrId = new ArrayList();
			  List lDisplayAttrId = new ArrayList();
			  ISpec spc = itm.getCatalog().getSpec();
			  ArrayList categories;
			  Iterator i, j;
			  
			  t_lDisplayAttrId.addAll ( spc.getOrderedAttributeList() );
			  lDisplayAttrId.addAll(ctgView.orderAttribsAsString(itm, t_lDisplayAttrId, 7));
			  
			  // The per-item list is reset for each item, so each item contributes only specs
			  // first met through it, ordered in that item's context.
			  for(int x=0; x<itemDataSource.size();x++)
			  {  
				  t_lDisplayAttrId = new ArrayList();
				  IItem temp_itm = (IItem)itemDataSource.get(x);
			      categories = temp_itm.getCategories();
			
				  for (j = categories.iterator (); j.hasNext ();)
				  {
					  ICategory category = (ICategory)j.next();
					  // Categories and specs are deduplicated by their ids as strings across all
					  // items, so each spec's attributes are added at most once.
					  if(!category_id_union.contains(Integer.toString(category.getId())))
					  {
						  //add the category spec attributes to the "itm" so when displaying the common attributes the category spec ones are not missing
						  itm.addToCategoryMap(category);
						  category_id_union.add(Integer.toString(category.getId()));
						  
						  ArrayList specs = category.getItemSpecs(temp_itm.getCatalog(), false);
						  for (i = specs.iterator (); i.hasNext (); )
						  {
							  ISpec temp_spec = (ISpec)i.next();
							  if(!spec_id_union.contains(Integer.toString(temp_spec.getId())))
							  {
								  		t_lDisplayAttrId.addAll ( temp_spec.getOrderedAttributeList() );
								  		spec_id_union.add(Integer.toString(temp_spec.getId()));
						  	
							  }
						  }
					  }
				  }
				  lDisplayAttrId.addAll(ctgView.orderAttribsAsString(temp_itm, t_lDisplayAttrId, 7));					  
			  }
			  
			  // order the union of all collected attributes

			  lDisplayAttrId = ctgView.orderAttribsAsString(itm, lDisplayAttrId, 7);
			  return lDisplayAttrId;
		  }

		  /**
		   * The function just returns a list of all the attributes that need to be displayed for this item.
		   * Basically this list can be the one that comes from the brand spec node name map or from the category spec attributes
		   * node name map.
		   * @param itm
		   * @return the ordered list of attribute ids to display
		   * @throws AustinException
		   */
		  public static ArrayList getOrderedListOfAttribsToDisplay(IItem itm) throws AustinException
		  {
		    // The candidate ids are the keys of the spec's attribute name map, which has no
		    // defined order.
		    ArrayList alDisplayAttrIdUnsorted = null;
		    ISpec spec = itm.getCatalog().getSpec();

		    if (alDisplayAttrIdUnsorted == null)
		    {
		      HashMap hmAllAttribs = spec.getAttributeNodeNames();
		      alDisplayAttrIdUnsorted = new ArrayList(hmAllAttribs.size());
		      for (Iterator ia = hmAllAttribs.keySet().iterator(); ia.hasNext(); )
		      {
		        String sKey =  (String)ia.next();
		        alDisplayAttrIdUnsorted.add(sKey);
		      }
		    }

		    // Filter out the unsorted items
		    ArrayList alAllAttribs = spec.getOrderedAttributeList();
		    ArrayList alDisplayAttrId = new ArrayList(alDisplayAttrIdUnsorted.size());
		    for (Iterator ia = alAllAttribs.iterator(); ia.hasNext();)
		    {
		      String sKey = (String)ia.next();
		      if (alDisplayAttrIdUnsorted.contains(sKey))
		      {
		        alDisplayAttrId.add(sKey);
		      }
		    }

		    // Add the category spec attributes
		    ArrayList catSpecAttribs = itm.getOrderedCategorySpecificAttributeList();
		    alDisplayAttrId.ensureCapacity(alDisplayAttrId.size()+catSpecAttribs.size());
			alDisplayAttrId.addAll(catSpecAttribs);

		    return alDisplayAttrId;
		  }

		  
		  /**
		   * For row n, appends one guarded copy statement per attribute kind, using the f and
		   * sAttribId names that set_value_for_all defines. For example, n = 3 copies from field
		   * "ita0_" plus the attribute id into "ita3_" plus the attribute id.
		   */
		  private static void createJs( StringBuffer sbBulkModifyAll,
				  						StringBuffer sbBulkModifyAllFlag,
				  						StringBuffer sbBulkModifyAllDate,
				  						StringBuffer sbBulkModifyAllRel,
				  						int items_displayed_count )
		  {
			  String sJSFieldNamePrefix = "ita" + items_displayed_count + "_";
			  String sJSFieldNamePrefixForAll = "ita0_";  
			  // Add text type js code
			  sbBulkModifyAll.append ( 
					  "       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId  ] != f.undefined){\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId  ].value = " +
					  "          f[\"" + sJSFieldNamePrefixForAll+ "\" + sAttribId  ].value;\n" +
					  "       }\n" 
			  );
			  // Add flag type js code
			  sbBulkModifyAllFlag.append ( 
					  "       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId  ] != f.undefined){\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId  ].checked = " +
					  "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId  ].checked;\n" +
					  "       }\n" 
			  );
			  // Add date type js code
			  sbBulkModifyAllDate.append ( 
					  "       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId] != null){\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId].value = " +
					  "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId].value;\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId].disabled  = false;\n" +
					  "      }\n" 
			  );
			  //Add relationships type js code
			  sbBulkModifyAllRel.append (
					  "       if(f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"] != f.undefined){\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"].value = " +
					  "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"" + RelationshipCtrl.CTG_CTRL_NAME_SUFFIX + "\"].value;\n" +
					  "          f[\"" + sJSFieldNamePrefix + "\" + sAttribId + \"" + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX + "\"].value = " +
					  "          f[\"" + sJSFieldNamePrefixForAll + "\" + sAttribId + \"" + RelationshipCtrl.PRIM_KEY_CTRL_NAME_SUFFIX + "\"].value;\n" +
					  "       }\n"
			  );
		  }
		  
}

/*
 * Renders the HTML for item screens: the item view table with a back link to a linked item,
 * bulk-add and bulk-edit rows, nested tables for grouped and multi-occurrence attributes, and a
 * header row showing the primary key. displayBulkItem walks the master node's children and hands
 * each matched attribute to displayListEntryNode. displayListEntryNode recurses through child
 * nodes and, at leaves, emits either an edit widget or a read-only AttrView, then appends a button
 * for any item linked on that node. The instance fields _ctrId and _categoryId are passed into
 * every action link and AttrView it builds. _clone and _bulkrow are set by displayBulkItem and
 * read during that recursion. appendJS writes the hidden fields and page scripts that
 * displayViewTable and the view-switch control expect on the next request. Static helpers build
 * the linked-items table and the add and bulk-add buttons.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.gen.AddItemInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.EditSpecWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.view.AttrView;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/*
   View class for the add / bulk add / modify / clone item and
   preview catalog entry screens.
*/
public class ItemNodeView extends EntryNodeView {
   public static final String copyright = "Licensed Material - Property of Example Company , 5724-I68. Copyright Example Company 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Company.";
   protected static Logger logger = Logger.getLogger( ItemNodeView.class.getName() );
   // default
   public ItemNodeView( AustinContext ctx,
                        HttpServletRequest request,
                        IEntry entry,
                        String sPrefix,
                        ICtgView view,
                        Form form ) throws AustinException
   {
      // -3 for both the category tree id and the category id is the same value the other overloads
      // and the fields default to.
      this( ctx, request, entry, sPrefix, view, form, -3, -3 );
   }
   // default
   public ItemNodeView( AustinContext ctx,
                        HttpServletRequest request,
                        IEntry entry,
                        String sPrefix,
                        ICtgView view,
                        Form form,
                        int ctr_id ) throws AustinException
   {
      // Only the category tree id is supplied by the caller; the category id falls back to -3.
      this( ctx, request, entry, sPrefix, view, form, ctr_id, -3 );
   }
   // this is for item
   public ItemNodeView( AustinContext ctx,
                        HttpServletRequest request,
                        IEntry entry,
                        String sPrefix,
                        ICtgView view,
                        Form form,
                        int ctr_id,
                        int category_id ) throws AustinException
   {
      // The superclass constructor receives form before view, the reverse of this constructor's
      // parameter order.
      super( ctx, request, entry, sPrefix, form, view );
      _ctrId = ctr_id;
      _categoryId = category_id;
   }
   /**
    * The category tree and category of this view. -3 is the default used when no tree or category
    * is given.
    */
   int _ctrId = -3;
   int _categoryId = -3;
   /**
    * Changes only the tree id used by later action links and AttrViews; _categoryId keeps its
    * value.
    */
   public void setCategoryTreeId( int ctr_id ) {
      _ctrId = ctr_id;
   }
   // This is for an Item Info Screen
   public String displayViewTable( String sItemTableTitle,
                                   boolean edit,
                                   boolean clone,
                                   ButtonList buttonList,
                                   int subMenu,
                                   HttpServletRequest request,
                                   BackLink bl ) throws AustinException
   {
      final String this_function = "ItemNodeView::displayViewTable";
      // The timed iteration covers only the back-link setup, because it ends before
      // super.displayViewTable runs; begin and end use the same label so they pair up.
      m_ctx.getPerfLog().beginIteration( this_function );
      if (request != null) {
         // These parameter names match the hidden fields that appendJS writes. There, item_type is
         // -1 and the backlinked ids are the current entry's, so a plain resubmit never counts as
         // linked.
         int backlinked_item_id = Checks.checkItemId( request.getParameter( "backlinked_item_id" ) );
         int backlinked_ctg_id = Checks.checkCatalogId( request.getParameter( "backlinked_catalog_id" ) );
         // A missing item_type becomes "-1", so only an explicit "linked" value adds the extra
         // back link.
         String item_type = StringUtils.checkString( request.getParameter( "item_type" ), "-1" );
         if ("linked".equals(item_type)) { // this is from linked entry page. create a back button back to this linked item.
               // The hidden fields re-post a modify_item request for the backlinked item in the
               // backlinked catalog, with the current entry's version id.
               String values = "<input type=\"hidden\" name=\"doit\" value=\"modify_item\">" +
                             "<input type=\"hidden\" name=\"item_id\" value=\"" + backlinked_item_id + "\">" +
                             "<input type=\"hidden\" name=\"catalog_id\" value=\"" + backlinked_ctg_id + "\">" +
                             "<input type=\"hidden\" name=\"version_id\" value=\"" + m_entry.getVersionId() + "\">";
               // addNewLink returns a new BackLink that replaces the parameter, so the back button
               // built below reflects the added link.
               bl = bl.addNewLink( Tools.getURL( m_ctx, subMenu ),
                                   m_ctx.getMessage( ResourceList.ITEM_INFO_PREVIOUS_ITEM ).toString(),
                                   values );
         }
      }
      // The back button is put first in the button list, ahead of any buttons the caller already
      // added.
      buttonList.addFirstButton( bl.displayBackButton( m_ctx ) );
      m_ctx.getPerfLog().endIteration( this_function );
      return super.displayViewTable( sItemTableTitle, edit, clone );
   }
   private String displayLinkedItemsListForNode( IItem m_item,
                                                 EntryNode in,
                                                 String currentText ) throws AustinException
   {
      // With no node, or on a clone screen, the text is returned unchanged and no linked-item
      // button is shown.
      if (null == in.getNode() || this._clone) {
         return currentText;
      }
      // Looks up the item linked on this node by the node id; null means nothing is linked there.
      IItem itm = m_item.getLinkedItemForNode( in.getNode().getId() );
      if (itm == null) {
         return currentText;
      }
      // Puts the existing text in a left cell and the button in a right-aligned cell of a
      // borderless one-row table.
      StringBuffer linkedItemButton = new StringBuffer();
      linkedItemButton.append( "<table cellspacing=0 cellborder=0 border=0 width=100%><tr><td>" );
      linkedItemButton.append( currentText + "</td><td align=right width=100%>" );
      // The button opens the linked item in its own catalog, carrying this view's tree and
      // category ids, with the final "false" flag passed through as is.
      ModifyItemsInDataEntryScreenWA action_link = new
      ModifyItemsInDataEntryScreenWA( m_ctx,
                                      itm.getContainerId(), itm.getId() + "", itm.getVersionId(),
                                      _ctrId, _categoryId, "false" );
      // The button is labelled with the linked item's catalog name.
      linkedItemButton.append( action_link.getSubmit( itm.getCatalog().getName() ) );
      linkedItemButton.append( "</td></tr></table>" );
      return linkedItemButton.toString();
   }
   /**
    * Adds one row to the given table for each item that links to m_item and whose catalog is among
    * the catalogs linked to m_item's catalog. If the query returns nothing, or no items link here,
    * it returns early and leaves the table untouched.
    */
   public static void displayLinkTable( AustinContext m_ctx,
                                        IItem m_item,
                                        TableBean table,
                                        String doit,
                                        int ctr_id ) throws AustinException
   {
      ICatalog ctg = m_item.getCatalog();
      // The catalog's version id is passed for both version arguments.
      String[][] res = QueryExec.getAllCatalogsLinkedToThisCatalog( m_ctx, ctg.getId(),
                                                                    ctg.getVersionId(),
                                                                    ctg.getVersionId() );
      if (null == res || res.length <= 0)
         return;
      // Map ctg_id to its name
      HashMap ctg_id_to_name_map = new HashMap();
      // Keys are catalog ids as strings and values are names; a repeated id keeps the last name
      // put.
      for (int i = 0; i < res.length; i++)
         ctg_id_to_name_map.put( res[i][0], res[i][1] ); // 0 ctg_id 1 ctg_name
      // one row per linking item: catalog name and a link to the item
      ArrayList alGenItemObj = m_item.getItemsLinkedToThisItem();
      if (null == alGenItemObj || alGenItemObj.size() < 1)
         return;
      for (int i = 0; i < alGenItemObj.size(); i++) {
         DbEntry genItem = (DbEntry)alGenItemObj.get( i );
         // The container id is turned into a string so it matches the string keys. Linking items
         // whose catalog is not in the map are skipped.
         String ctg_name = (String)ctg_id_to_name_map.get( genItem.getContainerId() + "" );
         if (null == ctg_name)
            continue;
         String[] row_2c = new String[2];
         row_2c[0]= ctg_name;
         // The version passed is this item's version, not the linking item's. The category tree
         // is the caller's ctr_id.
         row_2c[1] = new ModifyItemWA( m_ctx,
                                       genItem.getContainerId(),
                                       genItem.getId(),
                                       m_item.getVersionId(),
                                       ctr_id,
                                       0 ).getSubmit( genItem.getPrimaryKey() );
         // Each row is the catalog name plus a modify button labelled with the linking item's
         // primary key.
         table.addRow( row_2c );
      }
   }
   // this is for the item nodes
   // to display in bulk item foll. order specified by alTopLevelAttribsAsNodes
   public String[] displayBulkRow( boolean clone,
                                   ArrayList alTopLevelAttribsAsNodes ) throws AustinException
   {
      // A bulk row with edit on, bulk add off and canEditItem false. Cells the user may not edit
      // therefore show "---" rather than a value.
      return displayBulkItem( clone, true, alTopLevelAttribsAsNodes, true, false, false );
   }
   public String[] displayBulkItem( boolean clone,
                                    boolean edit,
                                    ArrayList alTopLevelAttribsAsNodes,
                                    boolean bulkrow,
                                    boolean bulkadd ) throws AustinException
   {
      // canEditItem defaults to true for this overload.
      return displayBulkItem( clone, edit, alTopLevelAttribsAsNodes, bulkrow, bulkadd, true );
   }
   /**
    * Returns one HTML string per output cell, in the order of alTopLevelAttribsAsNodes. Gaps in
    * that order become cells holding an empty string, and a multi-occurrence attribute becomes a
    * nested table with one row per occurrence.
    */
   public String[] displayBulkItem( boolean clone,
                                    boolean edit,
                                    ArrayList alTopLevelAttribsAsNodes,
                                    boolean bulkrow,
                                    boolean bulkadd,
                                    boolean canEditItem ) throws AustinException
   {
      // if it's bulk row printing list entries straight; for bulk addition we
      // nest MO entries into tables
      this._clone = clone;
      // These flags stay set on the instance after return. displayListEntryNode and
      // displayLinkedItemsListForNode read them during the recursion below and on any later call.
      this._bulkrow = bulkrow;
      EntryNode mrn = m_entry.getMasterNode();
      // Whatever checkNodeId returns for a null id serves as the "no node yet" marker, so the
      // first matched child always starts a new cell.
      int current_node_id = Checks.checkNodeId( null );
      // content and multi_occur are parallel: index w of each describes output cell w. multi_occur
      // holds the strings "true" or "false".
      ArrayList content = new ArrayList(); // list of lists
      ArrayList multi_occur = new ArrayList();
      // put names into hash to be effectively lookup'ed
      ArraySet hsNodeIds = new ArraySet();
      Iterator i = alTopLevelAttribsAsNodes.iterator();
      while (i.hasNext()) {
         INode node = (INode)i.next();
         if (null != node)
            hsNodeIds.add( node.getSpec().getId() + "|" + node.getId() );
      }
      // Multi-occurrence attributes appear here once per occurrence, so the same node id can come
      // up on consecutive children.
      List children = mrn.getChildrenIncludingMultiOccurrenceListedOut();
      // order the displayed entries by alTopLevelAttribsAsNodes, filling gaps with empty cells
      Iterator currentOrderIter = hsNodeIds.iterator();
      if (children != null) {
         Iterator it = children.iterator();
         while (it.hasNext()) {
            EntryNode child = (EntryNode)it.next();
            // check if this child has children for display
            List top_level = child.getEntry().getChildrenForSpecDrivenDisplay( child );
            if (top_level != null) {
               if (null != getView())
                  top_level = getView().orderAttribsAsEntryNodes( top_level, 7 );
               Iterator topLevelIt = top_level.iterator();
               while (topLevelIt.hasNext()) {
                  EntryNode topLevelChild = (EntryNode)topLevelIt.next();
                  // Built in the same "specId|nodeId" form as the keys in hsNodeIds, so membership
                  // decides whether the attribute is shown at all.
                  String keyToCheck = "" + topLevelChild.getNode().getSpec().getId() + "|" + topLevelChild.getNode().getId();
                  if (topLevelChild.getNode() != null && hsNodeIds.contains( keyToCheck )) {
                     ArrayList content_for_node = null; // below is logic that makes sure we order the entries
                     // The same node id as the previous match means another occurrence of the same
                     // attribute, which is appended to the last cell's list instead of opening a
                     // new cell.
                     if (current_node_id != topLevelChild.getNode().getId()) { // we are adding a new node to be displayed
                        // Example: with keys A, B and C in order, and C the first node matched,
                        // the cursor adds an empty "false" cell for A and one for B, then stops at
                        // C. The loop breaks before adding a filler cell for the key it matched.
                        while (currentOrderIter.hasNext()) {
                           List list = StringUtils.split( (String)currentOrderIter.next(), "|" );
                           // Index 1 of the split key is the node id.
                           int nodId =  Checks.checkNodeId( (String)list.get( 1 ) );
                           if (nodId == topLevelChild.getNode().getId())
                              break;
                           content_for_node = new ArrayList();
                           content_for_node.add( "" );
                           content.add( content_for_node );
                           multi_occur.add( "false" );
                        }
                        current_node_id = topLevelChild.getNode().getId();
                        content_for_node = new ArrayList();
                        content.add( content_for_node );
                        // Marks the cell as multi-occurrence when the node allows more than one
                        // occurrence, for example a maximum of 3 gives "true".
                        multi_occur.add( (topLevelChild.getNode().getMaxOccurrence() > 1) + "" );
                     }
                     else
                        content_for_node = (ArrayList)content.get( content.size() - 1 );
                     // Editing is allowed only for single-occurrence nodes, unless this is bulk
                     // add. For example, edit=true with a maximum of 3 and bulkadd=false gives
                     // false.
                     boolean bNewEdit = (edit && (topLevelChild.getNode().getMaxOccurrence() <= 1 || bulkadd));
                     // The view can still veto editing for this node and entry.
                     if ( getView() != null && bNewEdit && !(getView()).isEditable( topLevelChild.getNode().getId(), topLevelChild.getEntry() ) )
                        bNewEdit = false;
                     // In bulk rows a non-editable cell is shown as "---" instead of its read-only
                     // value.
                     if (!bNewEdit && bulkrow) {
                        content_for_node.add( "---" );
                     }
                     else {
                        content_for_node.add( displayListEntryNode( topLevelChild, bNewEdit, bulkadd, canEditItem ) );
                     }
                  }
               }
            }
         }
      }
      // post processing
      String[] retVal = new String[ content.size() ];
      // Keys after the last matched node add no cells, so the array can be shorter than
      // alTopLevelAttribsAsNodes. An empty list yields "---".
      for (int w = 0; w < content.size(); w++) {
         ArrayList al = (ArrayList)content.get( w );
         if (al != null && al.size() > 0) {
            // The stored "true" or "false" string is parsed back, defaulting to false.
            if (StringUtils.checkBoolean( (String)multi_occur.get( w ), false )) {
               String val = "<table cellspacing=1 cellborder=1 border=1 width=100%>";
               for (int y = 0; y < al.size(); y++)
                  val += "<tr><td>" + (String)al.get( y ) + "</td></tr>";
               val += "</table>";
               retVal[w] = val;
            }
            else
               retVal[w] = (String)al.get( 0 );
         }
         else
            retVal[w] = "---";
      }
      return retVal;
   }
   /**
    * Renders one entry node. A non-leaf node with children becomes a two-column table of child
    * display names and values, built recursively. A leaf becomes an edit widget or a read-only
    * value. Outside bulk rows, a non-empty result also gets the linked-item button.
    */
   public String displayListEntryNode( EntryNode in,
                                       boolean edit,
                                       boolean bulkadd,
                                       boolean canEditItem ) throws AustinException
   {
      String retVal = "";
      ArrayList entries = new ArrayList();
      ArrayList node_names = new ArrayList();
      List children = in.getEntry().getChildrenForSpecDrivenDisplay( in );
      // Only the grouping branch requires the node not to be a leaf. Leaves, and nodes with null
      // children, fall through to the single-value rendering below.
      if (children != null && !in.getNode().isLeaf() ) {
         // Consecutive children sharing a node id are occurrences of one attribute and share one
         // row.
         int last_node_id = Checks.checkNodeId( null );
         children = getView().orderAttribsAsEntryNodes( children, 7 );
         Iterator it = children.iterator();
         while (it.hasNext()) {
            EntryNode child = (EntryNode)it.next();
            // Children the view denies permission for get no row at all.
            if (!getView().isPermissionAvailable( child.getNode() ))
               continue;
            int current_node_id = child.getNode().getId();
            ArrayList entry = null;
            if (last_node_id != current_node_id) { // a new node
               last_node_id = current_node_id;
               entry = new ArrayList();
               entries.add( entry );
               String display_name = child.getNode().getEntryNodeDisplayName( m_ctx );
               node_names.add( display_name );
            }
            else
               entry = (ArrayList)entries.get( entries.size() - 1 );
            // Same edit rule as in displayBulkItem. The view's isEditable check happens later, at
            // the leaf.
            boolean bNewEdit = (edit && (child.getNode().getMaxOccurrence() <= 1 || bulkadd));
            entry.add( displayListEntryNode( child, bNewEdit, bulkadd, canEditItem ) );
         }
         // Each row is the node's display name followed by its value cell.
         retVal = "<table cellspacing=1 cellborder=1 border=1 width=100%>";
         for (int g = 0; g < node_names.size(); g++) {
            retVal += "<tr><td>" + node_names.get( g ) + "</td>";
            ArrayList cur_entry = (ArrayList)entries.get( g );
            // Example: a node with two occurrences gets an inner table of two rows, while a single
            // occurrence is placed directly in the cell.
            if (cur_entry.size() > 1) {
               retVal += "<td><table cellspacing=1 cellborder=1 border=1 width=100%>";
               for (int h = 0; h < cur_entry.size(); h++)
                  retVal += "<tr><td>" + cur_entry.get( h ) + "</td></tr>";
               retVal += "</table></td></tr>";
            }
            else
               retVal += "<td>" + cur_entry.get( 0 ) + "</td></tr>";
         }
         retVal += "</table>";
         return retVal;
      }
      // A leaf without permission renders as "---".
      if (!this.getView().isPermissionAvailable( in.getNode() ))
         return "---";
      boolean inherited = in.isValueInherited();
      Object value = in.getValue();
      // A widget is shown only when editing is requested, the value is not inherited and the view
      // allows editing. An inherited value always takes the read-only branch.
      if (edit && !inherited && this.getView().isEditable( (in.getNode()).getId(), in.getEntry() )) {
         String widget_res = getEditWidget( in );
         // A null widget becomes an empty string so concatenation stays well formed.
         if (widget_res == null)
            widget_res = "";
         // In bulk rows every editable field except basic type SEQUENCE gets an apply-below button.
         // It calls set_value_for_all with the node id and three flags for types DATE, FLAG and
         // RELATIONSHIP.
         if (_bulkrow) {
            BasicTypeEnum type = (in.getNode()).getBasicType();
            if (type.num != BasicTypeEnum.SEQUENCE) {
               widget_res = "<table border=0 cellspacing=0 cellborder=0 width=100%><tr><td>" +
                            widget_res + "</td>" +
                            "<td>" +
                            UtilBean.getSubmitButtonJS( m_ctx,
                                               m_ctx.getImage( ResourceList.CATALOG_IMAGE_APPLY_BELOW ),
                                               "onClick='set_value_for_all(" + (in.getNode()).getId() + ", " +
                                               (type.num == BasicTypeEnum.DATE) + ", " +
                                               (type.num == BasicTypeEnum.FLAG) + ", " +
                                               (type.num == BasicTypeEnum.RELATIONSHIP) +
                                               "); return false'",
                                               true, null ) + "</td>" +
                            "</tr></table>";
            }
         }
         retVal += widget_res;
      }
      else {
         // The primary-key flag is 1 for the primary key node and -1 otherwise.
         AttrView view = new AttrView( m_ctx, m_entry,
                                       (in.getNode()).getId(),
                                       (in.getNode().isPrimaryKey() ? 1 : -1 ),
                                       value,
                                       (in.getNode()).getBasicType(),
                                       _ctrId,
                                       _categoryId );
         // canEditItem is handed to AttrView.toString to shape the read-only output.
         retVal += view.toString( canEditItem );
         // Flag attributes also post a hidden field named "ita" plus the prefix plus "_" plus the
         // node id. For example, prefix "x" and node 42 give itax_42, with "FALSE" when the value
         // is null.
         if (BasicTypeEnum.FLAG_ENUM == in.getNode().getBasicType()) {
            String fieldName = "ita" + m_sPrefix + "_" + in.getNode().getId();
            String fieldValue = null == value ? "FALSE" : (value).toString();
            retVal += "<input type=hidden name=" + fieldName + " value='" + fieldValue + "'>\n";
         }
         // The inherit icon is prepended, so it appears before the value and any flag field.
         if (inherited)
            retVal = m_ctx.getImage( ResourceList.CATALOG_IMAGE_ITEM_INHERIT ).toString( -1, -1, "absmiddle" ) + retVal;
      }
      // In bulk rows the linked-item button is left out. m_entry is cast to IItem here, so this
      // path requires the entry to be an item.
      if (! this._bulkrow && !retVal.equals( "" )) { // else it's bulk row and we don't need sublevel here
         retVal = displayLinkedItemsListForNode( (IItem)m_entry, in, retVal );
      }
      return retVal;
   }
   /**
    * The hidden fields carry item_type -1 and this entry's id and container id, which
    * displayViewTable reads on the next request. The two scripts assign to preview_script_path,
    * doit and ctg_view_id, so the form must contain those fields. The preview script submits only
    * if the page's check_add_mod_item_form returns true.
    */
   protected void appendJS() {
      m_sbFormHidden.append( "\n  <input type=hidden name=item_type value=-1>" );
      m_sbFormHidden.append( "\n  <input type=hidden name=backlinked_item_id value=" + m_entry.getId() + ">" );
      m_sbFormHidden.append( "\n  <input type=hidden name=backlinked_catalog_id value=" +  m_entry.getContainer().getId() + ">" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n  <script language=\"JavaScript\">" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n  function submit_preview_entry_form(preview_script_path)" );
      m_sbFormHidden.append( "\n  {" );
      m_sbFormHidden.append( "\n      var f = document." + m_form.getName() + ";" );
      m_sbFormHidden.append( "\n      f.preview_script_path.value = preview_script_path;" );
      m_sbFormHidden.append( "\n      f.doit.value='preview_entry';" );
      m_sbFormHidden.append( "\n      if (check_add_mod_item_form())" );
      m_sbFormHidden.append( "\n        f.submit();" );
      m_sbFormHidden.append( "\n  }" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n  function submit_switch_ctg_view_form_st()" );
      m_sbFormHidden.append( "\n  {" );
      m_sbFormHidden.append( "\n      var f = document." + m_form.getName() + ";" );
      m_sbFormHidden.append( "\n      f.doit.value='switch_ctg_view';" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n      s = f.action;" );
      m_sbFormHidden.append( "\n  " );
      // Copies the visible select ctg_view_id_st, built in getSwitchCtgViewCtrl2, into the
      // ctg_view_id field before submitting.
      m_sbFormHidden.append( "\n      f.ctg_view_id.value=f.ctg_view_id_st.value;" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n      f.submit();" );
      m_sbFormHidden.append( "\n  }" );
      m_sbFormHidden.append( "\n  </script>" );
      m_sbFormHidden.append( "\n  " );
      m_sbFormHidden.append( "\n  " );
      // The superclass output is appended after these scripts in the same buffer.
      super.appendJS();
   }
   // adds the linked item button to the value column
   protected String[] displayItemLeafNode( EntryNode in,
                                           boolean edit,
                                           boolean displayHiddenField ) throws AustinException
   {
      // A null row from the superclass is returned as is. Otherwise the value column, index 1,
      // gets the linked-item button when an item is linked on this node.
      String[] row_2c = super.displayItemLeafNode( in, edit, displayHiddenField );
      if (row_2c != null) {
         // if an item is linked on this node, add a link
         // to the said entry
         row_2c[1] = displayLinkedItemsListForNode( (IItem)m_entry, in, row_2c[1] );
      }
      return row_2c;
   }
   /**
    * Returns a button labelled with the node's basic type text that opens the node's spec for
    * editing. A secondary spec gets the category spec icon, and any other spec type gets the main
    * catalog icon.
    */
   public String getSpecLink( INode node ) throws AustinException
   {
      // The label falls back to an empty string when the node or its basic type is null.
      String sType = ((node != null) && (node.getBasicType() != null)) ? node.getBasicType().toString( m_ctx ) : "";
      SpecTypeEnum specType = node.getSpec().getSpecType();
      MessageBundle.Image icon;
      EditSpecWA action = new EditSpecWA( m_ctx, node.getSpec().getId(), specType.db );
      if (specType == SpecTypeEnum.SECONDARY_SPEC_ENUM) {
         icon = m_ctx.getImage( ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON );
      }
      else
         icon = m_ctx.getImage( ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON );
      // tabindex=-1 keeps the button out of keyboard tab order.
      String js = "tabindex=-1 onclick=\"" + action.getJsSubmit() + "\"";
      return UtilBean.getSubmitButtonJS( m_ctx,
                                icon,
                                sType,
                                    -1, -1, "absmiddle",
                                js,
                                false,
                                null );
   }
   public static void displayAddBulkAddButton( AustinContext ctx,
                                               ButtonList buttonList,
                                               BackLink bl,
                                               ICatalog ctg,
                                               int ctr_id,
                                               int category_id ) throws AustinException
   {
      // Shows both the add and the bulk-add button.
      displayAddBulkAddButton( ctx, buttonList, bl, ctg, ctr_id, category_id, true, true );
   }
   public static void displayAddBulkAddButton( AustinContext ctx,
                                               ButtonList buttonList,
                                               BackLink bl,
                                               ICatalog ctg,
                                               int ctr_id,
                                               int category_id,
                                               boolean bDisplayAddButton,
                                               boolean bDisplayBulkAddButton ) throws AustinException
   {
      // A non-positive tree id falls back to Checks.CATEGORY_TREE_ID_DEFAULT_VALUE, and a
      // non-positive category id to -3. For example, ctr_id 0 and category 15 give the default
      // tree and 15.
      if (bDisplayAddButton) {
         buttonList.addButton( new AddItemInDataEntryScreenWA(
                                  ctx, ctg.getId(),
                                  (ctr_id > 0 ) ? ctr_id : Checks.CATEGORY_TREE_ID_DEFAULT_VALUE,
                                  (category_id > 0) ? category_id : -3,
                                  1 ).getSubmit( ctx.getImage( ResourceList.COMMON_IMAGE_ADD_BUTTON_LONG ), true ) );
      }
      if (bDisplayBulkAddButton) {
         // An inline form named add_form holds a three-character count field defaulting to 20.
         // Pressing Enter in it is suppressed so it does not submit that form.
         String add_option = "<table border=0 cellspacing=0 cellpadding=0><tr><form name=add_form>" +
                             "<td>&nbsp;<input class=\"form\" type=text name=add_option size=3 maxlength=3 value=20 onkeydown='if (event.keyCode == 13) { return false;}'>&nbsp;<b>" +
                             ctx.getMessage( ResourceList.ITEM_INFO_ITEMS ).toString() + "</b> " +
                             "</td>" +
                             "</form>" +
                             "</tr>" +
                             "</table>";
         buttonList.addButton( add_option );
         // Unlike the add button, bulk add falls back to the catalog's primary category tree, and
         // uses ctr_id only if Checks says it is valid.
         int add_to_cat_tree_id = ctg.getPrimaryCategoryTreeId();
         if ( Checks.isCategoryTreeIdValid( ctr_id ) )
            add_to_cat_tree_id = ctr_id;
         AddItemInDataEntryScreenWA action = new AddItemInDataEntryScreenWA(
                                          ctx, ctg.getId(),
                                          add_to_cat_tree_id,
                                          (category_id > 0) ? category_id : -3,
                                          1 );
         // The quantity is a browser-side expression that reads add_form's field when clicked, so
         // it depends on the form added just above.
         action.setQuantity( new Exp( "document.add_form.add_option.value" ) );
         buttonList.addButton( action.getSubmit( ctx.getImage( ResourceList.CATALOG_IMAGE_BULK_ADD ), true ) );
      }
      // The shared form and script are added once if either button is shown.
      if ( bDisplayAddButton || bDisplayBulkAddButton ) {
         buttonList.addFormOrJsAfterButtons( AddItemInDataEntryScreenWA.getFormAndJS( ctx, bl ) );
      }
   }
   /**
    * Builds a select of the catalog views for this entry's container, plus a button that calls
    * submit_switch_ctg_view_form_st from appendJS. The select's name ctg_view_id_st must match
    * what that script reads.
    */
   public String getSwitchCtgViewCtrl2() throws AustinException {
      m_ctx.getPerfLog().begin( "Display Switch Ctg View Ctrl" );
      // get list of views
      GenSecCviCtgView[] ctgViews = GenSecCviCtgViewTable.getByCmpObject( m_ctx, m_ctx.getCompanyId(),
                                                                          m_entry.getContainer().getId(),
                                                                          m_entry.getContainer().getType());
      // labels and values are parallel, holding view name and view id at each index.
      String[] labels = new String[ ctgViews.length ];
      String[] values = new String[ ctgViews.length ];
      for (int i = 0; i < ctgViews.length; i++) {
         labels[ i ] = ctgViews[i].getViewName();
         values[ i ] = "" + ctgViews[i].getViewId();
      }
      StringBuffer sb = new StringBuffer();
      // With no views the control is omitted and an empty string is returned.
      if (values != null && values.length > 0) {
         SelectInputCtrl selectViewCtrl = new SelectInputCtrl( m_ctx, "ctg_view_id_st", labels, values );
         // No "none" option is offered, so some view is always selected.
         selectViewCtrl.setNoneOptionIncluded( false );
         // Preselects the current view only when its id is zero or more.
         if (getView().getViewId() >= 0)
            selectViewCtrl.setValue( getView().getViewId() + "" );
         sb.append( "<table border=0 cellspacing=0 cellpadding=0><tr><td nowrap>" + selectViewCtrl.toString() );
         sb.append( "&nbsp;</td><td>" );
         sb.append( UtilBean.getSubmitButtonJS( m_ctx,
                                       m_ctx.getImage( ResourceList.COMMON_IMAGE_PREVIEW_BUTTON ),
                                       m_ctx.getMessage( ResourceList.ITEM_INFO_VIEW_ENTRY_IN_CATALOG ).toString(),
                                       "onClick='submit_switch_ctg_view_form_st(); return false;'", true, null
                ) );
         sb.append( "</td></tr></table>" );
      }
      // Uses the same label as the begin call so the timing pairs up.
      m_ctx.getPerfLog().end( "Display Switch Ctg View Ctrl" );
      return sb.toString();
   }
   // extra part of View Info bar
   StringBuffer m_sbEntryPaneViewInfoExtra = new StringBuffer( 5000 );
   /**
    * Replaces the buffer rather than copying it; passing null makes the header below omit the
    * extra cell.
    */
   public void setEntryPaneViewInfoExtra( StringBuffer sb ) {
      m_sbEntryPaneViewInfoExtra = sb;
   }
   /**
    * Appends a one-row table to m_sbMainStuff: the primary key label, the primary key's value and,
    * if set, the extra view-info HTML right-aligned.
    */
   protected void displayEntryPaneHeaderTopRow( boolean edit ) throws AustinException {
      String pkPath = m_entry.getContainer().getSpec().getPrimaryKeyAttributePath();
      // The primary key node is found from the spec's primary key attribute path.
      EntryNode en = m_entry.getMasterNode().getEntryNode( pkPath );
      m_sbMainStuff.append( "            <table width='100%' height='20' border='0' cellspacing='0' cellpadding='1'>" );
      m_sbMainStuff.append( "              <tr> " );
      m_sbMainStuff.append( "                <td><font size='1' face='Verdana, Arial, Helvetica, sans-serif' color='#1a2a3a'><b>" +
                                                    m_ctx.getMessage( ResourceList.ITEM_INFO_PRIMARY_KEY ).toString() + "</b></font></td>" );
      m_sbMainStuff.append( "                <td width='100%'><font size='1' face='Verdana, Arial, Helvetica, sans-serif' color='#1a2a3a'><b>" );
      // Only index 1, the value column of the leaf row, is used.
      m_sbMainStuff.append( displayItemLeafNode( en, edit )[1] );
      m_sbMainStuff.append( "                  </b></font></td>" );
      if (m_sbEntryPaneViewInfoExtra != null) {
         m_sbMainStuff.append( "                 <td align='right'>" );
         m_sbMainStuff.append( "" + m_sbEntryPaneViewInfoExtra.toString() + "" );
         m_sbMainStuff.append( "                 </td>" );
      }
      m_sbMainStuff.append( "              </tr>" );
      m_sbMainStuff.append( "            </table>" );
   }
}

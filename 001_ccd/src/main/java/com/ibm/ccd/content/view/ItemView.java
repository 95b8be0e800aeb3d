/*
 * Builds the HTML rows used to view and edit one item's attribute values, following the tree of
 * spec nodes under each spec's root. A view is created with the item, the attribute nodes to show,
 * a label and field-name prefix, a view type and a clone flag, and holds no rendered state until a
 * display method runs. The edit paths (displayHierarchalAddModTable and
 * getHierarchalRowEditWidget) store the form they are given, then descend to leaf nodes, where
 * getEditWidget creates AttrCtrl controls, registers them with that form and appends hidden inputs
 * to a buffer that callers read afterwards through getFormHidden. The view paths build read-only
 * cells through AttrView, and every path adds a linked-item button where the item has one.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webactions.gen.EditSpecWA;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.view.AttrView;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemView {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/view/ItemView.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private static Logger logger = Logger.getLogger(ItemView.class.getName());
    
    /**
     * Start of every input name built in getEditWidget: prefix, then m_sPrefix, an underscore and
     * the node id; with prefix "2" and node 57 the name is "ita2_57", and multi-occurrence fields
     * add "_0", "_1" and so on.
     */
    public static final String INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE  = "ita";

    private StringBuffer m_sbJSCheck         = new StringBuffer(5000);
    /**
     * Collects hidden inputs for nodes whose minimum and maximum occurrence are both 0; it keeps
     * growing across every render call on this instance and is read through getFormHidden.
     */
    private StringBuffer m_sbFormHidden      = new StringBuffer(5000);

    /**
     * Added to displayed labels as "Item <prefix>, " and to input names, so several items on one
     * page get distinct field names; the constructor normalises it through StringUtils.checkString
     * with an empty default.
     */
    private String      m_sPrefix            = "";
    private int         m_iViewType          = 0;
    private IItem       m_item               = null;
    private ArrayList   m_alItemAttribs      = null;
    private AustinContext    m_ctx               = null;
    private boolean     m_bClone             = false;
    /**
     * Set only by the two edit entry points; getEditWidget adds controls to it only when it is
     * non-null, so controls built before either entry point runs are not registered with any form.
     */
    private Form        m_form               = null;

    
    /**
     * Shows all of the item's ordered attribute nodes with no prefix, in edit view and not as a
     * clone; item must be non-null because its node list is read before delegating.
     */
    public ItemView(AustinContext ctx,
                              ICtgView ctgView,
                              IItem item)
                throws AustinException {

        this(ctx, ctgView, item, item.getOrderedAttributeNodeList(), 
                "", HTMLWidget.EDIT_VIEW, false);
    }


    /**
     * Only stores the arguments; all rendering happens later in the display methods, which read
     * these fields.
     */
    public ItemView(AustinContext ctx, 
                              ICtgView ctgView, 
                              IItem item, 
                              ArrayList alItemAttribs, 
                              String sPrefix, 
                              int iViewType, 
                              boolean bClone)
                throws AustinException {

        m_ctx = ctx;
        m_item = item;
        m_alItemAttribs = alItemAttribs;
        m_sPrefix = StringUtils.checkString(sPrefix, "");
        m_iViewType = iViewType;
        m_bClone = bClone;
    }



    public String getJSCheck() {
        return m_sbJSCheck.toString();
    }

    public String getFormHidden() {
        return m_sbFormHidden.toString();
    }

    /**
     * Renders each top-level group once, whatever number of its attributes the list holds: every
     * attribute node is mapped either to itself, when its parent is the spec root, or to its
     * ancestor just below the root. Ids are kept as strings so contains compares by value;
     * attributes at paths a/b/c and a/b/d both map to a, which is rendered a single time.
     */
    public void displayHierarchalAddModTable(TableBean table, Form form) throws AustinException {
        m_form = form;
        ArrayList seenNodeIds =  new ArrayList();
        
        for(Iterator i=m_alItemAttribs.iterator();i.hasNext();){
            INode node = (INode)i.next();
            ISpec spec = node.getSpec();
            if(node.getParent() == spec.getRootNode() &&
                    !seenNodeIds.contains(node.getId()+"")){
                seenNodeIds.add(node.getId()+"");
                displayHierarchalAddModTable(node, table);
            } else {
                INode no = _getRootParent(node);
                if(!seenNodeIds.contains(no.getId()+"")){
                    seenNodeIds.add(no.getId()+"");
                    displayHierarchalAddModTable(no, table);
                }
            }
        }
    }
    
    /**
     * Climbs the parent chain until it reaches the ancestor whose parent is the spec's root node
     * and returns that ancestor. For root/a/b/c, starting at c the parent b has parent a, which is
     * not the root, so it recurses on b, whose parent a has the root as parent, giving a.
     */
    private INode _getRootParent(INode node) throws AustinException{
        INode par = node.getParent();
        if(node.getSpec().getRootNode() == par.getParent())
                return par;
        return _getRootParent(par);
    }

    /**
     * Group nodes become one two-cell row: the label, then a nested three-column table holding
     * every child rendered recursively, spanning two columns. Leaf nodes become a label, type and
     * widget row from getEditWidget, and no row at all when it returns null for a hidden node.
     */
    private void displayHierarchalAddModTable(INode node,
                                              TableBean table) 
                throws AustinException {
        
        String[] row_3c = new String[3];
        
        if( node.getChildren().length > 0 ) {
            String[] row_2c = new String[2];
            INode[] children = node.getChildren();

            // When the group's entry node has no child entries, one occurrence is added before the
            // children are rendered, since their getEditWidget calls look up entry nodes by path.
            EntryNode entryNode = m_item.getEntryNode(node.getPath());
            if (entryNode.getChildren() == null) {
                entryNode.addOccurrence();
            }
            
            TableBean innertable = new TableBean(null,
                                                 m_ctx,
                                                 m_ctx.getLocalContext().getPage(),
                                                 null,
                                                 3,
                                                 null,
                                                 null,
                                                 "");
            
            for( int i = 0; i < children.length; i++ ) {
                displayHierarchalAddModTable(children[i], innertable);
            }

            // The name and required arguments are replaced inside getDisplayName, so the values
            // passed here do not affect the label.
            row_2c[0] = getDisplayName(node, "", false);
            row_2c[1] = innertable.displayTable();
            
            table.addRow(row_2c, new String[] {"",  "colspan=2"});
        } 
        else {
            row_3c = getEditWidget(node, false);
            if(row_3c != null)
                table.addRow(row_3c);
        }
    }

    /**
     * Returns the row label. Both parameters are overwritten before use. For a node directly under
     * its spec's root the label is an edit-spec button with an icon, a non-breaking space, the
     * node path, prefixed as "Item 3, Spec/Name" when the prefix is "3", and then the node's
     * attribute HTML. Deeper nodes get only their plain name. With no spec, the prefixed node name
     * plus attribute HTML is returned.
     */
    public String getDisplayName(INode node, String name, boolean required) 
                throws AustinException {
        ISpec spec = node.getSpec();

        if (!m_sPrefix.equals("")) {
            name = "Item " + m_sPrefix + ", " + node.getName();
        } else {
            name = node.getName();
        }
        
        String name_string = "";
        if (null != spec && null != node) {

            if (!m_sPrefix.equals("")) {
                name = "Item " + m_sPrefix + ", " + node.getPath();
            } else {
                name = node.getPath();
            }

            // Nested nodes return here, before the spec button and attribute HTML are built.
            if (node.getParent() != spec.getRootNode()) {
                return node.getName();
            }

            required = node.isRequired();

            SpecTypeEnum specType = spec.getSpecType();

            EditSpecWA action = 
                    new EditSpecWA(m_ctx, spec.getId(), specType.db);
            
            MessageBundle.Image icon;
            // Secondary specs get the category-spec icon; every other spec type gets the main
            // catalog icon.
            if(specType == SpecTypeEnum.SECONDARY_SPEC_ENUM){
                icon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_SPEC_ICON), -1, -1, "absmiddle");
            }else{
                icon = MessageBundle.dup(m_ctx, m_ctx.getImage(ResourceList.CATALOG_IMAGE_MAIN_CATALOG_ICON), -1, -1, "absmiddle");
            }
            
            action.setIcon(icon);
            
            name_string = name_string + " " + action.getSubmit(true) + "&nbsp;";
        }

        name_string += name;

        return name_string + node.getHTMLForAttributes(m_ctx);
    }


    /**
     * Builds read-only nested HTML for a node: "n/a" when it has no spec, a bordered table for
     * groups with one bold name row and one recursively rendered row per child, and the AttrView
     * output for leaves. viewType reaches AttrView only when showView is true; otherwise -1 or the
     * constructor without a view type is used.
     */
    public String getHierarchalView(INode node, boolean showView, int viewType )
                throws AustinException {
        ISpec spec = node.getSpec();
        
        if (spec == null){
            return "n/a";
        }

        if (node.getChildren().length > 0) {
            String table = "<table cellspacing=2 cellborder=2 border=1>";
            INode[] children =  node.getChildren();
            for( int i = 0; i < children.length; i++ ) {
                
                table += "<tr><td><b>" + children[i].getName() + "</b></td></tr>";
                table += "<tr><td>";
                table +=  getHierarchalView(children[i], showView, viewType);
                table += "</td></tr>";
            }
            table += "</table>";

            return table;
        } 

        String return_val = "";

        ArrayList values = m_item.getAttributeValues(node.getId());

        // With two or more stored values each gets its own numbered row, "#1", "#2" and so on,
        // rendered from that single value; zero or one value falls through to a single AttrView of
        // the attribute.
        if (null != values && values.size() > 1) {
            return_val = "<table cellspacing=2 cellborder=2 border=1>";

            for (int x=0; x < values.size(); x++) {
                AttrView view = 
                    new AttrView(m_ctx, 
                                 m_item, 
                                 node.getId(), 
                                 showView ? viewType : -1, 
                                 values.get(x), 
                                 node.getBasicType());
                return_val += "<tr><td><b>#" + (x+1) + "</b></td><td>";
                return_val +=  view.toString(false);
                return_val +=  "</td></tr>";
            }

            return_val += "</table>";
        } else {
            AttrView view = showView ? 
                    new AttrView(m_ctx, m_item, node.getId(), viewType) :
                        new AttrView(m_ctx, m_item, node.getId());
            return_val = view.toString(false);
        }

        return return_val;
    }

    /**
     * Returns the HTML for one cell of a row editor, mainly bulk modify. Non-grouping attributes
     * allowed more than one occurrence that already hold more than one value are shown read-only
     * rather than edited. Groups become nested tables of their children, and leaves use the widget
     * cell from getEditWidget.
     */
    public String getHierarchalRowEditWidget(INode node, Form form, boolean bBulkModifyRow) 
                throws AustinException{
        
        m_form = form;
        ISpec spec = node.getSpec();
        if(spec == null)return null;

        BasicTypeEnum btype = node.getBasicType();
        // Uses getHierarchalView with showView false, so these values appear as numbered read-only
        // rows.
        if (btype != BasicTypeEnum.GROUPING_ENUM &&
                node.getMaxOccurrence() > 1 && 
                m_item.getAttributeValues(node.getId()).size() > 1) {
            return getHierarchalView( node, false, -1 );
        }

        if( node.getChildren().length > 0 ) {
            String table = "<table cellspacing=2 cellborder=2 border=1>";
            INode[] children = node.getChildren();
            for( int i = 0; i < children.length; i++ ) {
                table += "<tr><td><b>" + children[i].getName() + "</b></td></tr>";
                table += "<tr><td>";
                table +=  getHierarchalRowEditWidget(children[i], form, bBulkModifyRow);
                table += "</td></tr>";
            }
            table += "</table>";

            return table;
        } 
        
        String[] ret = getEditWidget(node, bBulkModifyRow);
        // getEditWidget returns null for hidden nodes, so retVal is null; for type 15 in bulk
        // mode it returns an empty array, so retVal is null and "" is returned.
        String retVal = (ret != null) ? ret[2] : null;

        if(retVal != null){
            if( bBulkModifyRow && retVal != null) {
                // In bulk mode an editable leaf gets the widget plus a button that runs
                // set_value_for_all; a non-editable leaf yields an empty cell.
                if( node.isEditable() ) {
                 BasicTypeEnum type = node.getBasicType();
                    // Type SEQUENCE gets no apply-to-all button here.
                    if (type.num != BasicTypeEnum.SEQUENCE) {
                         // The button passes the node id and three flags for date, flag and
                         // relationship types; a DATE node with id 42 produces
                         // onClick='set_value_for_all(42, true, false, false); return false'.
                         retVal = 
                             "<table border=0 cellspacing=0 cellborder=0><tr><td nowrap>" + retVal + 
                             "</td>" + 
                             "<td>" + 
                             UtilBean.getSubmitButtonJS(m_ctx,
                                                m_ctx.getImage(ResourceList.CATALOG_IMAGE_APPLY_BELOW), 
                                                "onClick='set_value_for_all(" + node.getId() + 
                                                        ", " + (type.num == BasicTypeEnum.DATE) +
                                                        ", " + (type.num == BasicTypeEnum.FLAG) +
                                                        ", " + (type.num == BasicTypeEnum.RELATIONSHIP) + ")" + 
                                                        "; return false'",
                                                        true, null) +
                             "</td>" + 
                             "</tr></table>";
                    }
                } else {
                    retVal = "";
                }
            }
            return retVal;
        }
    
        return "";
    }

    /**
     * Returns three cells, label, type name and widget HTML, or null when the node is hidden.
     * Editable nodes get one AttrCtrl per occurrence, bound to the item's entry nodes and
     * registered with m_form. Other nodes get a hidden input carrying the current value plus a
     * read-only widget.
     */
    private String[] getEditWidget(INode node, boolean bBulkModifyRow) 
                throws AustinException {

        String[] row_3c = new String[ 3 ];
        // A minimum of -1 counts as 0 and a maximum of -1 as 1, so an unbounded node creates a
        // single occurrence when new ones must be made.
        int min_occur = (node.getMinOccurrence() == -1) ? 0 : node.getMinOccurrence();
        int max_occur = (node.getMaxOccurrence() == -1) ? 1 : node.getMaxOccurrence();

        String fieldName = INPUT_FIELD_PREFIX_EXTRA_ATTRIBUTE + m_sPrefix + "_" + node.getId();
        BasicTypeEnum type = node.getBasicType();
        String fieldValue = m_item.getGlobalAttribute(node.getPath()) + "";
        ISpec spec = node.getSpec();

        // In bulk modify mode no widget is built for type SEQUENCE attributes
        if (bBulkModifyRow) {
            if (BasicTypeEnum.SEQUENCE == type.num) {
            return new String[3];
            }        
        }
        
        // can't edit node and it's not non-optional - just make it hidden
        if ((0 == min_occur) && (0 == max_occur))
        {
            // Only a node whose spec sets both occurrence limits to 0 reaches here; its value
            // still travels with the form through the hidden buffer, but no visible row is
            // returned.
            m_sbFormHidden.append("<input type=hidden name=" + fieldName +
                               " value='" + escapeAttribute(fieldValue) + "'>\n");

            row_3c = null;
        } else {
            boolean bRequired = false;
            row_3c[0] = getDisplayName(node, "", bRequired);

            String name = node.getName();
            // Calculated nodes take the read-only branch even when marked editable.
            boolean editable = node.isEditable() && !node.isCalculated();

            row_3c[1] = type.toString(m_ctx);

            if (editable) {
                EntryNode entryNode = m_item.getEntryNode(node.getPath());

                EntryNode entryNodes[] = null;

                // A multi-occurrence entry gives one control per child entry; otherwise the entry
                // itself is the single occurrence.
                if (entryNode.isMultiDir()) {
                    entryNodes = entryNode.getChildren();
                } else {
                    entryNodes = new EntryNode[1];
                    entryNodes[0] = entryNode;
                }

                row_3c[2] = "";
                
                // A multi-occurrence entry without child entries gets max_occur new occurrences;
                // with a maximum of 3 this creates three controls named with suffixes _0, _1 and
                // _2.
                if (entryNodes == null) {
                    entryNodes = new EntryNode[max_occur];
                    for (int i=0; i < max_occur; i++) {
                        entryNodes[i] = entryNode.addOccurrence();
                    }
                }

                for( int i = 0; i < entryNodes.length; i++ ) {
                    String childName;
                    String childValue;

                    // Each occurrence reads its value through the path with "#" and its index,
                    // such as "Spec/Colors#1", and that value is set on the control after binding.
                    if (entryNode.isMultiDir()) {
                        childName = fieldName + "_" + i;
                        childValue = m_item.getGlobalAttribute(node.getPath() + "#" + i) + "";
                    } else {
                        childName = fieldName;
                        childValue = fieldValue;
                    }

                    AttrCtrl ctrl = new AttrCtrl(m_ctx, m_form, childName, node, node.isRequired(), m_iViewType, m_item.getContainer());
                    ctrl.bind(entryNodes[i]);

                    if (entryNode.isMultiDir()) {
                        ctrl.getInputCtrl().setValue(childValue);
                    }

                    // The validation-rule facet, when present, is shown after the control as a "V"
                    // marker whose escaped rule text is its title.
                    String rule = node != null ? node.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db) : null;

                    // NUMBER attributes get a type check whose message ends with the attribute
                    // name in quotes.
                    if (type == BasicTypeEnum.NUMBER_ENUM) {
                        ctrl.addValidator(new TypeValidator(ctrl, BasicTypeEnum.NUMBER_ENUM, m_ctx.getMessage(ResourceList.CONTENT_INFO_FIELD_INVALID_VALUE) + "'" + name + "'."));
                    }

                    // Bulk rows start from one empty value and then call clearValidator, after the
                    // NUMBER validator has been added; in clone mode only the primary key field
                    // starts empty, so the copy does not begin with the source item's key.
                    if( bBulkModifyRow ) {
                        ctrl.init(new String[] { "" });
                        ctrl.clearValidator();
                    } else if (m_bClone) {
                        if( spec.getPrimaryKeyNodeId() == node.getId() ) {
                            ctrl.init(new String[] { "" });
                        }
                    }

                    if (m_form != null) m_form.addCtrl(ctrl);

                    row_3c[2] += "\n" + ctrl.toString();

                    // A linked-item button, when there is one, follows each occurrence's control.
                    row_3c[2] += displayLinkedItemsListForNode(node);

                    if (rule != null) {
                        row_3c[2] += "&nbsp;&nbsp;<map title='" + escapeAttribute(rule) + "'><font size=+1>V</font></map>";
                    }
                }

            } else {
                // A read-only SEQUENCE in clone mode gets an empty cell with no hidden input, so
                // its value is not carried into the copy; every other read-only node sends its
                // value as a hidden field.
                if (m_bClone && node.getBasicType() == BasicTypeEnum.SEQUENCE_ENUM) {
                    row_3c[2] = "";
                } else {
                    row_3c[2] = "<input type=hidden name=" + fieldName +
                                " value='" + escapeAttribute(fieldValue) + "'>";

                    // Number, currency and number enumeration types pass the node's precision to
                    // the view widget; other types use the overload without it.
                    if(node.getBasicType() != BasicTypeEnum.NUMBER_ENUM &&
                            node.getBasicType() != BasicTypeEnum.CURRENCY_ENUM &&
                            node.getBasicType() != BasicTypeEnum.NUMBER_ENUMERATION_ENUM){
                    	row_3c[2] +=  HTMLWidget.getViewWidget(m_ctx, node, type, fieldValue,   
                                "", DirectoriesEnum.CATALOG_DIR_ENUM);
                    } else {
                    	row_3c[2] +=  HTMLWidget.getViewWidget(m_ctx, node, type, fieldValue,   
                                "", DirectoriesEnum.CATALOG_DIR_ENUM, node.getPrecision());
                    }
                }
            }
        }

        return row_3c;
    }
    
    /**
     * Replaces the five characters that could end or break a quoted HTML attribute with entities,
     * and turns null into an empty string; "O'Neil & Co" becomes "O&#39;Neil &amp; Co".
     */
    private static String escapeAttribute(String s) {
        if (s == null) return "";
        StringBuffer sb = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns node names in list order; every element must be an INode or the cast fails.
     */
    public String[] getTableHeader(ArrayList attrs) throws AustinException {
        String[] attrNames = new String[attrs.size()];
        for( int i = 0; i < attrs.size(); i++ ) {
            INode node = (INode )attrs.get(i);
            attrNames[i] = node.getName();
        }
        
        return attrNames;
    }

    /**
     * Shows the whole item read-only: the catalog's own spec first, then each category spec, each
     * rendered from its root node.
     */
    public void displayHierarchalView(TableBean table) throws AustinException {
        
        ArrayList specs = new ArrayList();
        specs.add(m_item.getCatalog().getSpec());
        specs.addAll(m_item.getCategorySpecs());
        
        for( int x = 0; x < specs.size(); x++ ) {
            INode root = ((ISpec )specs.get(x)).getRootNode();
            displayHierarchalView(table, root);
        }
    }
    
    /**
     * Renders the children of node into table, skipping any child whose minimum and maximum
     * occurrence are both 0. Groups become a label row with a nested table spanning two columns,
     * and leaves become label, type and value rows with a linked-item button.
     */
    public void displayHierarchalView(TableBean table, INode node) throws AustinException {
        String[] row_3c = new String[ 3 ];
        INode[]  children = node.getChildren();
        
        for( int i = 0; i < children.length; i++ ) {
            if( children[i].getChildren().length > 0 ) {
                if (children[i].getMinOccurrence() != 0 || children[i].getMaxOccurrence() != 0) {
                    TableBean innertable = new TableBean(null,
                                                         m_ctx,
                                                         m_ctx.getLocalContext().getPage(),
                                                         null,
                                                         3,
                                                         null,
                                                         null,
                "");
                    
                    displayHierarchalView(innertable, children[i]);
                    
                    String[] row_2c = new String[ 2 ];
                    row_2c[0] = getDisplayName(children[i], "", false);
                    row_2c[1] = innertable.displayTable();
                    table.addRow(row_2c, new String[] {"",  "colspan=2"});
                }
            } else {
                if (children[i].getMinOccurrence() != 0 || children[i].getMaxOccurrence() != 0) {
                    AttrView view = new AttrView(m_ctx, m_item, children[i].getId());
                    row_3c[0] = getDisplayName(children[i], "", false);
                    row_3c[1] = view.renderType();
                    row_3c[2] =  view.toString(false) + displayLinkedItemsListForNode(children[i]);
                    
                    table.addRow( row_3c );
                }
            }
        }
    }

    /**
     * Flat read-only view: one row per attribute in the item's ordered node list, with no nesting,
     * skipping nodes whose occurrence limits are both 0.
     */
    public void displayViewTable(TableBean table) throws AustinException {
        String[] row_3c = new String[ 3 ];
        
        java.util.Iterator i = m_item.getOrderedAttributeNodeList().iterator();
        while(  i.hasNext() ) {
            INode def_node = (INode )i.next();
            def_node.getSpec();

            if (def_node.getMinOccurrence() == 0 && def_node.getMaxOccurrence() == 0  )
                continue;
            
            AttrView view = new AttrView(m_ctx, m_item, def_node.getId());
            row_3c[0] = getDisplayName( def_node, "", false );
            row_3c[1] = view.renderType();
            row_3c[2] =  view.toString(false) + displayLinkedItemsListForNode(def_node);
            
            table.addRow( row_3c );
        }
    }
    
    /**
     * Returns a one-cell table with a button that opens the item linked to this node, labelled
     * with that item's catalog name; it returns an empty string for a null node, in clone mode, or
     * when no item is linked.
     */
    public String displayLinkedItemsListForNode(INode node) throws AustinException {
        
        if (null == node) return "";
        
        //in clone mode no linked items are displayed
        if (m_bClone) return "";
        
        //let's see if the item linked to the node exists...
        IItem itm = m_item.getLinkedItemForNode(node.getId());
        if (itm == null) return "";
        
        StringBuffer linkedItemButton = new StringBuffer();
        
        linkedItemButton.append("<table border=0 cellspacing=0 cellborder=0 width=100% height=100%>");
        linkedItemButton.append("<tr><td nowrap>"+
                new ModifyItemWA(m_ctx,
                        itm.getCatalogId(),
                        itm.getId(),
                        itm.getVersionId(),
                        -3,
                        0).
                        getSubmit(itm.getCatalog().getName())+"</td></tr>");
        
        linkedItemButton.append("</table>");
        
        return linkedItemButton.toString();
    }
}

/*
 * Renders one spec node for the spec editor and applies the edits posted back for it. The tree
 * draws the node with toString and extraString, and getFormJS supplies the perform_node_action,
 * perform_attr_action and save_spec scripts that those links call; each node link posts the spec
 * form with a doit key and the node path. processRequest sends that key to a node action, to
 * processFlag or to addChild, and the detail form built by getNodeDetail is posted back into
 * updateAttributes. Both handlers report problems as error HTML and by setting errorOccurred, and
 * the expanded state is kept in the session so it lasts between requests.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.content.controls.NodeAttrCtrl;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISpecView;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Base view of one node of a spec in the spec editor: the tree entry with its action links, the
 * node actions of a request (expand, add, remove, move, flags, facets), the detail form with the
 * node's facets and the update of the node from that form. Subclasses give the facets and types
 * valid for their kind of spec.
 * <p>
 * The page posts the spec form named spec_form with the fields doit, node_path,
 * detail_node_path, node_attr_name and node_attr_value; the detail fields are named
 * "node_name" and FIELD_PREFIX + facet db name.
 */
public class NodeView implements INodeView
{
    /**
     * Shared by all instances and by the static getAttrTypeImg; it logs the failures that
     * rendering swallows so the page can still be drawn.
     */
    private static Logger logger = Logger.getLogger(NodeView.class.getName());

    /** name of the spec form the scripts submit */
    public static final String FORM_NAME = "spec_form";

    /** prefix of the detail form fields of the facets */
    public static final String FIELD_PREFIX = "node_attr_";

    /** detail form field of the node name */
    public static final String NAME_FIELD = "node_name";

    /** facets shown for every node, before the optional ones */
    protected static final SchemaFacetEnum[] STANDARD_FACETS = new SchemaFacetEnum[] {
        SchemaFacetEnum.TYPE_ENUM,
        SchemaFacetEnum.MIN_OCCURRENCE_ENUM,
        SchemaFacetEnum.MAX_OCCURRENCE_ENUM,
        SchemaFacetEnum.MAXLENGTH_ENUM,
    };

    /**
     * Context used for messages, images and the session that holds the expanded state.
     */
    protected AustinContext m_ctx;
    /**
     * The node this view reads and edits; every action and flag change is applied to it directly.
     */
    protected IMutableNode m_node;
    /**
     * When set, extraString returns no links, processRequest only handles expand and collapse, and
     * updateAttributes changes nothing.
     */
    protected boolean m_readOnly;
    /**
     * Image tag drawn for the node in the tree; the constructor gives every node the leaf image
     * until setImage replaces it.
     */
    protected String m_image;
    /**
     * Passed unchanged to the TableBean of the detail form.
     */
    protected int subMenu = 0;

    /**
     * Set when the last processRequest or updateAttributes call met an error; SpecView resets
     * and reads it.
     */
    public boolean errorOccurred = false;

    public NodeView(AustinContext ctx, IMutableNode node, boolean readOnly)
    {
        m_ctx = ctx;
        m_node = node;
        m_readOnly = readOnly;
        // All nodes start with the 18 by 18 leaf image; a subclass or caller switches it with
        // setImage.
        m_image = ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, 18, 18, "absmiddle");
    }

    // ------------------------------------------------------------------ node information

    public String getPath()
    {
        return m_node.getPath();
    }

    public String getName()
    {
        return m_node.getName();
    }

    public int getId()
    {
        return m_node.getId();
    }

    public IMutableNode getINode()
    {
        return m_node;
    }

    public String getImage()
    {
        return m_image;
    }

    /**
     * Shows the image of the given image resource for this node.
     */
    public void setImage(int type)
    {
        m_image = m_ctx.getImageString(type, 18, 18, "absmiddle");
    }

    public void setReadOnly()
    {
        m_readOnly = true;
    }

    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    public boolean isRoot()
    {
        return m_node.isRoot();
    }

    /**
     * True when this node is a unique leaf or has one below it.
     */
    public boolean hasPrimaryKey()
    {
        return hasUniqueLeaf(m_node);
    }

    /**
     * Depth-first search that stops at the first unique leaf it finds; a non-leaf with no children
     * gives false.
     */
    private static boolean hasUniqueLeaf(INode node)
    {
        if (node.isLeaf())
        {
            return node.isUnique();
        }
        INode[] children = node.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            if (hasUniqueLeaf(children[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this node is the primary key of its spec.
     */
    public boolean isPrimary()
    {
        try
        {
            // An exception is read as not primary, so the tree, the flags and canDelete still
            // render instead of failing.
            return m_node.isPrimaryKey();
        }
        catch (AustinException e)
        {
            return false;
        }
    }

    /**
     * Whether the link flag is offered for this node.
     */
    protected boolean isLink()
    {
        return m_node.isLinkable();
    }

    /**
     * The expanded state is kept in the session per spec and path, so it holds across requests;
     * nodes start expanded.
     */
    public boolean isExpanded()
    {
        // The root is always expanded, whatever the session holds.
        if (isRoot())
        {
            return true;
        }
        Object state = m_ctx.getSessionContext().getFromSession(getExpandedKey());
        // A missing or non-Boolean session value counts as expanded, which is why new nodes show
        // open.
        return (state instanceof Boolean) ? ((Boolean) state).booleanValue() : true;
    }

    public void setExpanded(boolean b)
    {
        // Stores a Boolean under the same key that isExpanded reads, so the next request sees the
        // change.
        m_ctx.getSessionContext().saveIntoSession(getExpandedKey(), Boolean.valueOf(b));
    }

    private String getExpandedKey()
    {
        // Built from the spec id and the node path, e.g. spec 7 and path Root/Address give
        // "spec_node_expanded|7|Root/Address"; a node found under a different path gets a
        // different key and goes back to the expanded default.
        return "spec_node_expanded|" + m_node.getSpec().getId() + "|" + getPath();
    }

    public boolean canDelete()
    {
        try
        {
            // The root, the primary key and locale nodes cannot be removed; any exception while
            // checking this also refuses the removal.
            return !isReadOnly() && !isRoot() && !isPrimary() && !m_node.isLocaleNode();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Only hierarchal nodes accept children.
     */
    public boolean canAdd()
    {
        return false;
    }

    // ------------------------------------------------------------------ valid facets and types

    /**
     * Facets that may be added to the node.
     */
    public SchemaFacetEnum[] getValidNodeAttr()
    {
        // Returns a new array on each call; subclasses override it to offer the facets of their
        // spec type, and isAttributeVisible, getShownFacets and the add drop-down all follow it.
        return new SchemaFacetEnum[] {
            SchemaFacetEnum.DEFAULT_VALUE_ENUM,
            SchemaFacetEnum.MINLENGTH_ENUM,
            SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
            SchemaFacetEnum.PATTERN_ENUM,
            SchemaFacetEnum.STRING_ENUMERATION_ENUM,
            SchemaFacetEnum.HELP_URL_ENUM,
        };
    }

    /**
     * Localized names of getValidNodeAttr, index by index.
     */
    public String[] getValidNodeAttrNames()
    {
        // Built in the same order as getValidNodeAttr, so each name matches the db value at the
        // same index in getValidNodeAttrValues.
        SchemaFacetEnum[] facets = getValidNodeAttr();
        String[] names = new String[facets.length];
        for (int i = 0; i < facets.length; i++)
        {
            names[i] = facets[i].toString(m_ctx);
        }
        return names;
    }

    /**
     * Db names of getValidNodeAttr, index by index.
     */
    public String[] getValidNodeAttrValues()
    {
        SchemaFacetEnum[] facets = getValidNodeAttr();
        String[] values = new String[facets.length];
        for (int i = 0; i < facets.length; i++)
        {
            values[i] = facets[i].db;
        }
        return values;
    }

    /**
     * Types a node may take.
     */
    public BasicTypeEnum[] getValidNodeAttrType()
    {
        // The base set of nine types; the grouping type is not among them and is set only by
        // addChild.
        ArrayList<BasicTypeEnum> al = new ArrayList<BasicTypeEnum>();
        al.add(BasicTypeEnum.CURRENCY_ENUM);
        al.add(BasicTypeEnum.DATE_ENUM);
        al.add(BasicTypeEnum.FLAG_ENUM);
        al.add(BasicTypeEnum.INTEGER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUM);
        al.add(BasicTypeEnum.NUMBER_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.STRING_ENUM);
        al.add(BasicTypeEnum.STRING_ENUMERATION_ENUM);
        al.add(BasicTypeEnum.URL_ENUM);
        return al.toArray(new BasicTypeEnum[0]);
    }

    /**
     * A facet is shown when it is a standard facet or one of getValidNodeAttr; a grouping node
     * shows its type and occurrences only.
     */
    public boolean isAttributeVisible(String sAttrName)
    {
        // A db name that matches no facet gives null and is treated as hidden.
        SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(sAttrName);
        if (sfe == null)
        {
            return false;
        }
        boolean grouping = isGroupingNode();
        for (int i = 0; i < STANDARD_FACETS.length; i++)
        {
            if (STANDARD_FACETS[i] == sfe)
            {
                // The standard facets are always visible except max length on a grouping node: for
                // a grouping node TYPE_ENUM is shown but MAXLENGTH_ENUM is not.
                return !(grouping && sfe == SchemaFacetEnum.MAXLENGTH_ENUM);
            }
        }
        // A grouping node shows no optional facet, so for it PATTERN_ENUM is hidden even though it
        // is in getValidNodeAttr; a leaf shows it.
        if (grouping)
        {
            return false;
        }
        SchemaFacetEnum[] valid = getValidNodeAttr();
        for (int i = 0; i < valid.length; i++)
        {
            if (valid[i] == sfe)
            {
                return true;
            }
        }
        return false;
    }

    private boolean isGroupingNode()
    {
        try
        {
            // An exception counts as not grouping, so the node is handled as a leaf.
            return m_node.isGrouping();
        }
        catch (AustinException e)
        {
            return false;
        }
    }

    // ------------------------------------------------------------------ tree rendering

    /**
     * The node name, a link to its detail, followed by its attribute icons.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // Name and path are HTML-escaped before going into the markup and the script argument, so
        // quotes or angle brackets in a name do not break the link.
        sb.append("<a href='' onclick='perform_node_action(\"detail\", \"")
          .append(StringUtils.escapeForHTML(getPath())).append("\"); return false'>")
          .append(StringUtils.escapeForHTML(getName())).append("</a>");
        if (isPrimary())
        {
            sb.append("&nbsp;(").append(m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY).toString()).append(")");
        }
        // The root shows no attribute icons.
        if (!isRoot())
        {
            try
            {
                sb.append(m_node.getHTMLForAttributes(m_ctx));
            }
            catch (AustinException e)
            {
                // The node link is still returned without icons when the attribute HTML fails.
                logger.warn("attributes of node " + getPath() + " could not be shown", e);
            }
        }
        return sb.toString();
    }

    /**
     * Action links shown beside the node in the tree: add, remove, move and primary key.
     */
    public String extraString()
    {
        // Read-only nodes get no action links at all.
        if (isReadOnly())
        {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Links are added in a fixed order: add, remove, up and down, then primary key; each is
        // shown only when its own check passes.
        if (canAdd())
        {
            sb.append(actionLink("add_node", m_ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON)));
        }
        if (canDelete())
        {
            sb.append(actionLink("rem_node", m_ctx.getImageString(ResourceList.COMMON_IMAGE_DELETE_BUTTON)));
        }
        // Root and locale nodes cannot be moved, so they get no up or down links.
        if (!isRoot() && !m_node.isLocaleNode())
        {
            sb.append(actionLink("upnode", m_ctx.getImageString(ResourceList.COMMON_IMAGE_UP_BUTTON)));
            sb.append(actionLink("downnode", m_ctx.getImageString(ResourceList.COMMON_IMAGE_DOWN_BUTTON)));
        }
        // The primary key link is offered only in primary and lookup specs, and only on a non-root
        // leaf that is not grouping and not already the primary key, the same rules setPrimary
        // enforces.
        if (hasSpecPrimaryKey() && m_node.isLeaf() && !isRoot() && !isPrimary() && !isGroupingNode())
        {
            sb.append(actionLink(_PRIMARY, m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY).toString()));
        }
        return sb.toString();
    }

    /**
     * Whether the spec of this node takes a primary key: only primary and lookup specs do.
     */
    private boolean hasSpecPrimaryKey()
    {
        SpecTypeEnum ste = m_node.getSpec().getSpecType();
        return SpecTypeEnum.PRIMARY_SPEC_ENUM == ste || SpecTypeEnum.LKP_SPEC_ENUM == ste;
    }

    private String actionLink(String doit, String content)
    {
        // Each link calls perform_node_action with the action key and the escaped path, then
        // returns false so the empty href is not followed; the trailing non-breaking space
        // separates neighbouring links.
        return "<a href='' onclick='perform_node_action(\"" + doit + "\", \""
            + StringUtils.escapeForHTML(getPath()) + "\"); return false'>" + content + "</a>&nbsp;";
    }

    /**
     * Leaves cannot be collapsed; hierarchal nodes give the links.
     */
    public String getExpandedJS()
    {
        return "";
    }

    public String getCollapsedJS()
    {
        return "";
    }

    /**
     * The script the tree and detail links use: perform_node_action(doit, path) posts the spec
     * form for a node, save_spec() posts it to save the spec.
     */
    public String getFormJS(HttpServletRequest request, int specType, String sTempDir)
    {
        StringBuffer js = new StringBuffer();
        // The script expects the spec form to hold the doit, node_path and node_attr_name fields;
        // getNodeDetail writes the hidden node_attr_name field for non-root nodes.
        js.append("<script language=\"JavaScript\">\n");
        js.append("function perform_node_action(doit, path)\n");
        js.append("{\n");
        js.append("    var f = document.").append(FORM_NAME).append(";\n");
        js.append("    f.doit.value = doit;\n");
        js.append("    f.node_path.value = path;\n");
        js.append("    f.submit();\n");
        js.append("}\n");
        js.append("function perform_attr_action(doit, path, attrName)\n");
        js.append("{\n");
        // perform_attr_action stores the facet db name first so that add_attr and rem_attr can
        // read it from node_attr_name in the same post.
        js.append("    document.").append(FORM_NAME).append(".node_attr_name.value = attrName;\n");
        js.append("    perform_node_action(doit, path);\n");
        js.append("}\n");
        js.append("function save_spec()\n");
        js.append("{\n");
        js.append("    var f = document.").append(FORM_NAME).append(";\n");
        js.append("    f.doit.value = \"save_spec\";\n");
        js.append("    f.submit();\n");
        js.append("}\n");
        js.append("</script>\n");
        return js.toString();
    }

    // ------------------------------------------------------------------ request handling

    /**
     * Carries out the node action named by the doit parameter on this node.
     */
    public String processRequest(ISpecView specView, HttpServletRequest request)
    {
        // A missing doit becomes the empty string, which matches none of the keys and falls
        // through to processFlag, where it changes nothing.
        String doit = StringUtils.checkString(request.getParameter("doit"), "");
        String result = "";
        try
        {
            // Expand and collapse are tested before the read-only check, so read-only trees can
            // still be opened and closed.
            if (ISpecView._EXPAND.equals(doit))
            {
                setExpanded(true);
            }
            else if (ISpecView._COLLAPSE.equals(doit))
            {
                setExpanded(false);
            }
            else if (isReadOnly())
            {
                // Every other action is ignored on a read-only node.
                return "";
            }
            else if (ISpecView._ADD_NODE.equals(doit))
            {
                if (canAdd())
                {
                    // add_node only returns the name form; the child is created by the later
                    // new_node post, which carries the typed name in node_attr_value.
                    result = getAddNodeForm();
                }
            }
            else if (ISpecView._NEW_NODE.equals(doit))
            {
                if (canAdd())
                {
                    result = addChild(specView.getSpec(), request.getParameter("node_attr_value"));
                }
            }
            else if (ISpecView._REM_NODE.equals(doit))
            {
                if (canDelete())
                {
                    // Removal goes through the spec by path rather than through this node, and
                    // only when canDelete allows it.
                    specView.getSpec().removeNode(getPath());
                }
            }
            else if ("upnode".equals(doit))
            {
                // Moves are applied here without further checks; extraString offers the up and
                // down links only for non-root nodes that are not locale nodes.
                m_node.moveUp();
            }
            else if ("downnode".equals(doit))
            {
                m_node.moveDown();
            }
            else if (_PRIMARY.equals(doit))
            {
                result = setPrimary(specView.getSpec());
            }
            else if (ISpecView._ADD_ATTR.equals(doit))
            {
                SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(request.getParameter("node_attr_name"));
                // A facet is added only when it is visible for this node and not held yet, so
                // adding one twice does nothing; it is added by giving it an empty value, and
                // getShownFacets then lists it because its value list is no longer empty.
                if (sfe != null && isAttributeVisible(sfe.db) && m_node.getAttributeValues(sfe.db).isEmpty())
                {
                    m_node.setAttributeValue(sfe.db, "");
                }
            }
            else if (ISpecView._REM_ATTR.equals(doit))
            {
                SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(request.getParameter("node_attr_name"));
                // Standard facets cannot be removed; an unknown name gives null and is ignored.
                if (sfe != null && !isStandardFacet(sfe))
                {
                    m_node.deleteAttribute(sfe.db);
                }
            }
            else
            {
                // Any other key is taken as a flag key; processFlag ignores keys it does not know.
                result = processFlag(doit);
            }
        }
        catch (AustinException e)
        {
            // The error HTML replaces any result, and errorOccurred tells the caller the action
            // failed.
            errorOccurred = true;
            result = UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_ERROR_PROCESSING_REQUEST).toString(), e);
        }
        return result;
    }

    /**
     * Sets or clears one of the node flags named by the INodeView keys.
     */
    private String processFlag(String doit)
    {
        // Each flag has a set key and an unset key; the new value is true only for the set key,
        // and nothing changes unless the node allows that flag.
        if (_SET_UNIQUE.equals(doit) || _UNSET_UNIQUE.equals(doit))
        {
            if (m_node.allowsUniqueness())
                m_node.setUnique(_SET_UNIQUE.equals(doit));
        }
        else if (_SET_EDITABLE.equals(doit) || _UNSET_EDITABLE.equals(doit))
        {
            if (m_node.allowsEditability())
                m_node.setEditable(_SET_EDITABLE.equals(doit));
        }
        else if (_SET_LINK.equals(doit) || _UNSET_LINK.equals(doit))
        {
            if (_SET_LINK.equals(doit))
            {
                // Date nodes cannot become links; this returns an error before the link check,
                // while unsetting a link is always allowed.
                if (BasicTypeEnum.DATE_ENUM.equals(m_node.getBasicType()))
                {
                    errorOccurred = true;
                    return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_CANNOT_LINK_DATE).toString());
                }
                if (isLink())
                    m_node.setLink(true);
            }
            else
            {
                m_node.setLink(false);
            }
        }
        else if (_SET_LOCALIZED.equals(doit) || _UNSET_LOCALIZED.equals(doit))
        {
            if (m_node.isLocalizeable())
                m_node.setLocalized(_SET_LOCALIZED.equals(doit));
        }
        else if (_SET_CASCADE.equals(doit) || _UNSET_CASCADE.equals(doit))
        {
            if (m_node.allowsCascade())
                m_node.setCascade(_SET_CASCADE.equals(doit));
        }
        else if (_SET_HIDDEN.equals(doit) || _UNSET_HIDDEN.equals(doit))
        {
            if (m_node.allowsHidden())
                m_node.setHidden(_SET_HIDDEN.equals(doit));
        }
        else if (_SET_NON_PERSISTED.equals(doit) || _UNSET_NON_PERSISTED.equals(doit))
        {
            if (m_node.allowsNonPersisted())
                m_node.setNonPersisted(_SET_NON_PERSISTED.equals(doit));
        }
        else if (_SET_INDEXED.equals(doit) || _UNSET_INDEXED.equals(doit))
        {
            if (m_node.allowsIndexed())
                m_node.setIndexed(_SET_INDEXED.equals(doit));
        }
        return "";
    }

    /**
     * The form that asks for the name of a new child node; it posts new_node.
     */
    private String getAddNodeForm()
    {
        StringBuffer sb = new StringBuffer();
        // The path is shown as the fixed prefix of the new name, and the input field
        // node_attr_value is what the new_node branch reads.
        sb.append("<table border=0><tr><td nowrap>")
          .append(StringUtils.escapeForHTML(getPath())).append("/</td>")
          .append("<td><input class='form' type='text' name='node_attr_value' value=''></td>")
          .append("<td>")
          .append(UtilBean.getSubmitButtonJS(m_ctx,
                    m_ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON),
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString(),
                    "onclick='perform_node_action(\"new_node\", \"" + StringUtils.escapeForHTML(getPath()) + "\"); return false'",
                    true,
                    m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString()))
          .append("</td></tr></table>");
        return sb.toString();
    }

    /**
     * Checks a node name; returns the error text, or null when the name is valid.
     */
    protected String checkName(String name)
    {
        // Checks run in order: missing or empty, only whitespace, then a slash; e.g. null gives
        // the required message, "  " the whitespace message and "a/b" the invalid-name message
        // with "/" as the bad character.
        if (name == null || name.length() == 0)
        {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_REQUIRED).toString();
        }
        if (name.trim().length() == 0)
        {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID_ALL_WHITESPACE).toString();
        }
        // A slash is refused because child paths are built by joining names with "/".
        if (name.indexOf('/') != -1)
        {
            return m_ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID, new Object[] { name, "/" }).toString();
        }
        // Leading or trailing spaces are not removed here, so " x" passes as it stands.
        return null;
    }

    /**
     * Adds a child node of the given name: a single string attribute, optional, of max length
     * 100. A leaf receiving a child becomes a grouping node.
     */
    private String addChild(IMutableSpec spec, String name)
    {
        String error = checkName(name);
        if (error != null)
        {
            errorOccurred = true;
            return UtilBean.showError(m_ctx, error);
        }
        // E.g. adding City under Root/Address gives the path Root/Address/City; an existing node
        // at that path is reported as an invalid name.
        String path = getPath() + "/" + name;
        if (spec.getINode(path) != null)
        {
            errorOccurred = true;
            return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID, new Object[] { name, "" }).toString());
        }
        // A leaf that gets a child is turned into a grouping node and loses its max length facet
        // before the child is made, matching isAttributeVisible, which hides max length on
        // grouping nodes.
        if (!isRoot() && !isGroupingNode())
        {
            m_node.setAttributeType(BasicTypeEnum.GROUPING_ENUM);
            m_node.deleteAttribute(SchemaFacetEnum.MAXLENGTH_ENUM.db);
        }
        IMutableNode child = spec.newNode(path);
        if (child == null)
        {
            errorOccurred = true;
            return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_ADD_SUBSPEC_ERROR).toString());
        }
        // New children default to an optional, single string of at most 100 characters: type
        // string, max occurrence 1, min occurrence 0, max length 100.
        child.setAttributeValue(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        child.setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        child.setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
        child.setAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");
        // The parent is expanded so that the new child shows in the tree at once.
        setExpanded(true);
        return "";
    }

    /**
     * Makes this leaf the primary key of the spec; a primary key occurs exactly once.
     */
    private String setPrimary(IMutableSpec spec)
    {
        // Only a non-grouping leaf can be the key, and only in primary or lookup specs; each
        // refusal sets errorOccurred and returns error HTML.
        if (!m_node.isLeaf() || isGroupingNode())
        {
            errorOccurred = true;
            return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_INVALID_PRIMARY_KEY_TYPE_ERROR).toString());
        }
        if (!hasSpecPrimaryKey())
        {
            errorOccurred = true;
            return UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY_ERROR).toString());
        }
        // Min and max occurrence are both forced to 1 before the spec records this path as its
        // primary key.
        m_node.setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "1");
        m_node.setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
        spec.setPrimaryKeyAttributePath(getPath());
        return "";
    }

    private static boolean isStandardFacet(SchemaFacetEnum sfe)
    {
        for (int i = 0; i < STANDARD_FACETS.length; i++)
        {
            if (STANDARD_FACETS[i] == sfe)
                return true;
        }
        return false;
    }

    /**
     * Whether the detail form shows a checkbox for the facet, which posts nothing when unchecked.
     */
    private static boolean isCheckboxFacet(SchemaFacetEnum sfe)
    {
        // An unchecked checkbox posts nothing, so updateAttributes writes "FALSE" for these facets
        // when their field is missing.
        return sfe == SchemaFacetEnum.DATEONLY_ENUM || sfe == SchemaFacetEnum.SINGLE_LINE_STRING_ENUM;
    }

    /**
     * Whether the facet holds a whole number.
     */
    private static boolean isNumberFacet(SchemaFacetEnum sfe)
    {
        // Non-empty values of these facets must parse as an int in updateAttributes, or they are
        // refused.
        return sfe == SchemaFacetEnum.MIN_OCCURRENCE_ENUM
            || sfe == SchemaFacetEnum.MAX_OCCURRENCE_ENUM
            || sfe == SchemaFacetEnum.MAXLENGTH_ENUM
            || sfe == SchemaFacetEnum.MINLENGTH_ENUM
            || sfe == SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM
            || sfe == SchemaFacetEnum.PRECISION_ENUM
            || sfe == SchemaFacetEnum.SEQUENCE_START_ENUM
            || sfe == SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM;
    }

    /**
     * The facets shown in the detail form: the standard ones, then the optional ones the node
     * holds.
     */
    protected List<SchemaFacetEnum> getShownFacets()
    {
        List<SchemaFacetEnum> facets = new ArrayList<SchemaFacetEnum>();
        // Standard facets come first and pass through isAttributeVisible, which drops max length
        // on grouping nodes.
        for (int i = 0; i < STANDARD_FACETS.length; i++)
        {
            if (isAttributeVisible(STANDARD_FACETS[i].db))
                facets.add(STANDARD_FACETS[i]);
        }
        SchemaFacetEnum[] valid = getValidNodeAttr();
        for (int i = 0; i < valid.length; i++)
        {
            // Optional facets follow, in getValidNodeAttr order, only when visible and holding a
            // value; the contains check keeps one that is also standard from showing twice.
            if (!facets.contains(valid[i]) && isAttributeVisible(valid[i].db)
                && !m_node.getAttributeValues(valid[i].db).isEmpty())
                facets.add(valid[i]);
        }
        // This list sets both the row order of the detail form and which posted fields
        // updateAttributes reads, so the two stay in step.
        return facets;
    }

    /**
     * Updates the node from the posted detail form: its name and each facet the form shows.
     * Invalid values are reported and leave the node unchanged.
     */
    public String updateAttributes(HttpServletRequest request)
    {
        // Reset at the start so the flag reflects only this update.
        errorOccurred = false;
        // Root, read-only and locale nodes are left untouched and report no error.
        if (isReadOnly() || isRoot() || m_node.isLocaleNode())
        {
            return "";
        }
        StringBuffer errors = new StringBuffer();
        try
        {
            String name = request.getParameter(NAME_FIELD);
            // A missing name field leaves the name alone, and an unchanged name skips the checks.
            if (name != null && !name.equals(getName()))
            {
                String error = checkName(name);
                if (error != null)
                    errors.append(UtilBean.showError(m_ctx, error));
                else
                    m_node.setName(name);
            }

            // Only the facets the form shows are read, so posted fields for any other facet are
            // ignored.
            List<SchemaFacetEnum> facets = getShownFacets();
            for (int i = 0; i < facets.size(); i++)
            {
                SchemaFacetEnum sfe = facets.get(i);
                String value = request.getParameter(FIELD_PREFIX + sfe.db);
                // A missing field leaves the facet as it is, except for checkbox facets, where it
                // means unchecked.
                if (value == null)
                {
                    if (isCheckboxFacet(sfe))
                        m_node.setAttributeValue(sfe.db, "FALSE");
                    continue;
                }
                // Values are trimmed before checks and storage, so "  5 " is stored as "5".
                value = value.trim();
                // Type is the only facet that cannot be left empty.
                if (sfe == SchemaFacetEnum.TYPE_ENUM && value.length() == 0)
                {
                    errors.append(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_NODE_TYPE_REQUIRED).toString()));
                    continue;
                }
                // An empty number facet is stored as empty; otherwise the value must parse, e.g.
                // "abc" for max occurrence gives the min/max message and for min length the max
                // length message.
                if (isNumberFacet(sfe) && value.length() > 0
                    && StringUtils.checkInt(value, Integer.MIN_VALUE) == Integer.MIN_VALUE)
                {
                    int msg = (sfe == SchemaFacetEnum.MAXLENGTH_ENUM || sfe == SchemaFacetEnum.MINLENGTH_ENUM)
                        ? ResourceList.SPEC_INFO_MAX_LENGTH_ERROR : ResourceList.SPEC_INFO_MIN_MAX_ERROR;
                    errors.append(UtilBean.showError(m_ctx, m_ctx.getMessage(msg).toString()));
                    // An invalid facet is skipped while the remaining facets are still written.
                    continue;
                }
                m_node.setAttributeValue(sfe.db, value);
            }

            // Read back after the writes, with min defaulting to 0 and max to -1 when empty or not
            // a number; -1 turns the check off, and e.g. min 3 with max 2 adds the reversed
            // message.
            int min = StringUtils.checkInt(m_node.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), 0);
            int max = StringUtils.checkInt(m_node.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);
            if (max != -1 && min > max)
            {
                errors.append(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_INFO_MIN_MAX_REVERSED).toString()));
            }
        }
        catch (AustinException e)
        {
            // An exception stops the remaining steps; the changes already made stay on the node.
            errors.append(UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_ERROR_PROCESSING_REQUEST).toString(), e));
        }
        // Any collected message, from any step, marks the update as failed.
        if (errors.length() > 0)
        {
            errorOccurred = true;
        }
        return errors.toString();
    }

    // ------------------------------------------------------------------ detail form

    /**
     * The detail form of the node: its name, its facets, the facets that may be added and its
     * flags; for the root, the details of the spec.
     */
    public String getNodeDetail(HttpServletRequest request, boolean bSubdefIncluded)
        throws AustinException
    {
        // A two-column table: the first column holds labels and the second, 100% wide, holds the
        // controls.
        String[] headers = new String[] { "", "" };
        TableBean table = new TableBean(request, m_ctx, subMenu, StringUtils.escapeForHTML(getPath()), 2, headers, new String[] { "", "100%" });
        Form form = new Form(m_ctx, FORM_NAME);
        String path = StringUtils.escapeForHTML(getPath());

        StringBuffer sb = new StringBuffer();
        // The hidden detail_node_path field records which node this form was built for when it is
        // posted.
        sb.append("<input type='hidden' name='detail_node_path' value='").append(path).append("'>\n");

        // The root shows no name or facets; it shows the spec rows from _getSpecDetails, and only
        // when bSubdefIncluded is set.
        if (isRoot())
        {
            if (bSubdefIncluded)
                _getSpecDetails(table, request);
            sb.append(table.displayTable());
            return sb.toString();
        }

        // Read-only and locale nodes get the same form, but with disabled inputs and no add or
        // remove links.
        boolean editable = !isReadOnly() && !m_node.isLocaleNode();
        table.addRow(new String[] {
            m_ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString(),
            "<input class='form' type='text' name='" + NAME_FIELD + "' value='"
                + StringUtils.escapeForHTML(getName()) + "'" + (editable ? "" : " disabled") + ">" });

        List<SchemaFacetEnum> facets = getShownFacets();
        for (int i = 0; i < facets.size(); i++)
        {
            SchemaFacetEnum sfe = facets.get(i);
            // Each control is named FIELD_PREFIX plus the facet db name, the field
            // updateAttributes reads for that facet.
            NodeAttrCtrl ctrl = new NodeAttrCtrl(m_ctx, form, FIELD_PREFIX + sfe.db, this, sfe,
                                                 m_node.getAttributeValues(sfe.db));
            String extra;
            try
            {
                // The text from buildInputCtrl is placed after the control and the remove link; an
                // encoding failure just leaves it out.
                extra = ctrl.buildInputCtrl();
            }
            catch (java.io.UnsupportedEncodingException e)
            {
                extra = "";
            }
            String remove = "";
            // Only optional facets get a remove link, matching the rem_attr rule in
            // processRequest.
            if (editable && !isStandardFacet(sfe))
            {
                remove = "&nbsp;<a href='' onclick='perform_attr_action(\"rem_attr\", \"" + path + "\", \""
                    + sfe.db + "\"); return false'>" + m_ctx.getImageString(ResourceList.COMMON_IMAGE_DELETE_BUTTON) + "</a>";
            }
            table.addRow(new String[] { sfe.toString(m_ctx), ctrl.toString() + remove + extra });
        }

        if (editable)
        {
            // The add row is left out when there is no facet left to add.
            String addAttr = getAddAttributeSelect(facets);
            if (addAttr.length() > 0)
            {
                table.addRow(new String[] { m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_NEW).toString(), addAttr });
            }
        }

        // The flags row is left out when the node allows none.
        String flags = getFlags(editable);
        if (flags.length() > 0)
        {
            table.addRow(new String[] { "", flags });
        }

        // Filled by perform_attr_action for the add_attr and rem_attr posts.
        sb.append("<input type='hidden' name='node_attr_name' value=''>\n");
        sb.append(table.displayTable());
        return sb.toString();
    }

    /**
     * Drop-down of the valid facets the node does not hold yet, with the button that adds the
     * chosen one.
     */
    private String getAddAttributeSelect(List<SchemaFacetEnum> shown)
    {
        SchemaFacetEnum[] valid = getValidNodeAttr();
        StringBuffer options = new StringBuffer();
        for (int i = 0; i < valid.length; i++)
        {
            // Shown facets are left out, so each optional facet appears either as a form row or as
            // an option, never both.
            if (!shown.contains(valid[i]) && isAttributeVisible(valid[i].db))
            {
                options.append("<option value='").append(valid[i].db).append("'>")
                       .append(StringUtils.escapeForHTML(valid[i].toString(m_ctx))).append("</option>");
            }
        }
        if (options.length() == 0)
        {
            return "";
        }
        String path = StringUtils.escapeForHTML(getPath());
        // The add link passes the chosen option's value as the facet name, so add_attr receives
        // the db name.
        return "<select class='form' name='new_node_attr'>" + options + "</select>&nbsp;"
            + "<a href='' onclick='perform_attr_action(\"add_attr\", \"" + path + "\", "
            + "document." + FORM_NAME + ".new_node_attr.value); return false'>"
            + m_ctx.getImageString(ResourceList.COMMON_IMAGE_ADD_BUTTON) + "</a>";
    }

    /**
     * Checkboxes of the node flags the node allows; each click posts its set or unset key.
     */
    private String getFlags(boolean editable)
    {
        StringBuffer sb = new StringBuffer();
        // Grouping nodes count as non-leaves here; unique, editable, link, non-persisted and
        // indexed are offered only on real leaves, while localized, cascade and hidden depend only
        // on what the node allows.
        boolean leaf = m_node.isLeaf() && !isGroupingNode();
        if (leaf && m_node.allowsUniqueness())
            sb.append(flag(SchemaFacetEnum.UNIQUE_ENUM, m_node.isUnique(), _SET_UNIQUE, _UNSET_UNIQUE, editable && !isPrimary()));
        if (leaf && m_node.allowsEditability())
            sb.append(flag(SchemaFacetEnum.EDITABLE_ENUM, m_node.isEditable(), _SET_EDITABLE, _UNSET_EDITABLE, editable));
        if (leaf && isLink())
            sb.append(flag(SchemaFacetEnum.LINK_TO_CATALOG_ENUM, m_node.isLink(), _SET_LINK, _UNSET_LINK, editable));
        if (m_node.isLocalizeable())
            sb.append(flag(SchemaFacetEnum.LOCALIZED_ENUM, m_node.isLocalized(), _SET_LOCALIZED, _UNSET_LOCALIZED, editable && !isPrimary()));
        if (m_node.allowsCascade())
            sb.append(flag(SchemaFacetEnum.CASCADE_ENUM, m_node.isCascade(), _SET_CASCADE, _UNSET_CASCADE, editable));
        if (m_node.allowsHidden())
            sb.append(flag(SchemaFacetEnum.HIDDEN_ENUM, m_node.isHidden(), _SET_HIDDEN, _UNSET_HIDDEN, editable && !isPrimary()));
        if (leaf && m_node.allowsNonPersisted())
            sb.append(flag(SchemaFacetEnum.NON_PERSISTED_ENUM, m_node.isNonPersisted(), _SET_NON_PERSISTED, _UNSET_NON_PERSISTED, editable && !isPrimary()));
        if (leaf && m_node.allowsIndexed())
            sb.append(flag(SchemaFacetEnum.INDEXED_ENUM, m_node.isIndexed(), _SET_INDEXED, _UNSET_INDEXED, editable));
        return sb.toString();
    }

    private String flag(SchemaFacetEnum sfe, boolean set, String setKey, String unsetKey, boolean editable)
    {
        // A click posts the opposite of the current state, the unset key when checked and the set
        // key otherwise; returning false keeps the box from toggling before the page reloads.
        return "<input type='checkbox'" + (set ? " checked" : "") + (editable ? "" : " disabled")
            + " onclick='perform_node_action(\"" + (set ? unsetKey : setKey) + "\", \""
            + StringUtils.escapeForHTML(getPath()) + "\"); return false'>"
            + StringUtils.escapeForHTML(sfe.toString(m_ctx)) + "&nbsp;&nbsp; ";
    }

    /**
     * Spec specific rows of the root's detail; none by default.
     */
    public void _getSpecDetails(TableBean table, HttpServletRequest request)
    {
    }

    // ------------------------------------------------------------------ attribute type image

    /**
     * Image shown beside an attribute on the entry screens; its text names the attribute's type.
     */
    public static String getAttrTypeImg(AustinContext ctx, INode node)
    {
        // Stays empty when the node has no type or reading it fails, so the image is still drawn
        // with empty text.
        String type = "";
        try
        {
            BasicTypeEnum bte = node.getBasicType();
            if (bte != null)
                type = bte.toString(ctx);
        }
        catch (AustinException e)
        {
            logger.warn("type of node " + node.getPath() + " could not be read", e);
        }
        // The escaped type label becomes the image text on a 16 by 16 leaf image.
        return ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, StringUtils.escapeForHTML(type), 16, 16, "absmiddle", 0);
    }
}

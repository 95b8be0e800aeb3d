package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISpecView;

import javax.servlet.http.HttpServletRequest;

/**
 * This class handles the views for a full spec, including
 * updating.
 *
 */
public class SpecView implements ISpecView
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(SpecView.class.getName());

    protected boolean m_errorOccurred = false;
    protected AustinContext m_ctx;
    protected IMutableSpec m_spec;
    protected boolean m_readOnly = false;
    protected String IMG_EMPTY;        //Various images for the tree view
    protected String IMG_LEAF;
    protected String IMG_FOLDER_OPEN;
    protected String IMG_FOLDER_CLOSED; 
    protected String IMG_FOLDER_OPEN_SHARED; 
    protected String IMG_FOLDER_CLOSED_SHARED; 
    protected String IMG_LINK_HORI;
    protected String IMG_LINK_VERT;
    protected String IMG_LINK_CROSS;
    protected String IMG_LINK_LAST;
    private int _order = 0;
    private static final String inhibitSpecCacheFlushOnSaveProperty =
            "inhibit_spec_cache_flush_on_save";
    private String inhibitSpecCacheFlushOnSave = null;


    /**
     * Creates a new spec view 
     *
     * @param spc the spec to be viewed
     * @param readOnly whether or not to display in a read only manner 
     * (modifiable).
     */
    public SpecView(AustinContext ctx, IMutableSpec spc, boolean readOnly) throws AustinException
    {
        m_ctx = ctx;
        m_spec = spc;
        m_readOnly = readOnly;

        populateImages();
    }
    
    /**
     * Get the spec for this spec view
     */
    public IMutableSpec getSpec() 
    {
        return m_spec;
    }

    /**
     * Determine the names of the images and where to get them.
     */
    public void populateImages()
    {
        IMG_EMPTY = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_EMPTY, 18,18, "absmiddle");

        IMG_LEAF = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LEAF, 18, 18, "absmiddle");

        IMG_FOLDER_OPEN = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_OPEN, 18, 18, "absmiddle");
        IMG_FOLDER_CLOSED = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_CLOSED, 18,18, "absmiddle");

        IMG_FOLDER_OPEN_SHARED = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_OPEN_SHARED, 18, 18, "absmiddle");
        IMG_FOLDER_CLOSED_SHARED = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_FOLDER_CLOSED_SHARED, 18,18, "absmiddle");

        IMG_LINK_HORI = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_HORI, 18, 18, "absmiddle");
        IMG_LINK_VERT = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_VERT, 18, 18, "absmiddle");
        IMG_LINK_CROSS = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_CROSS, 18, 18, "absmiddle");
        IMG_LINK_LAST = m_ctx.getImageString(ResourceList.SPECS_IMAGE_IMG_LINK_LAST, 18, 18, "absmiddle");
    }

    /**
     * Get the ID of this spec
     */
    public int getId() {
        return m_spec.getId();
    }

    /**
     * Indicates whether or not an error occurred during the process
     * request.
     * 
     * @return whether or not an error occurred.
     */
    public boolean hasErrorOccurred()
    {
        return m_errorOccurred;
    }

    /**
     * Returns whether or not the view is readonly
     *
     * @return whether or not the view is readonly
     */
    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    /**
     * Returns the HTML for this spec.
     *
     * @param request the http request
     */
    public String getHTML(HttpServletRequest request, ButtonList buttonList) throws AustinException
    {
        // The access check runs before processRequest so the button decision reflects rights at
        // entry, independent of what the request changes.
        boolean bHasAccess =    m_ctx.getSecurityContext().hasAccess(
                ObjectActionInfo.Spec__modify_spec);

        if (m_spec == null)
        {
            return "<table> <tr> <td>" 
            + m_ctx.getMessage(ResourceList.SPEC_INFO_NO_SPEC_AVAILABLE).toString() 
            + "</td> </tr> </table>";
        }
        String ret = "";
        try
        {
            // The whole request runs in one transaction: any AustinException from processRequest
            // rolls back every change it made, and cleanUp runs on every path, including success.
            m_ctx.getDBContext().useTransaction();
            ret = processRequest(request);
            m_ctx.getDBContext().commit();
        }
        catch (AustinException e)
        {
            e.printStackTrace();
            m_ctx.getDBContext().rollback();
            // Display error on screen
            ret = UtilBean.showError(m_ctx, m_ctx.getMessage(ResourceList.SPEC_ERROR_ERROR_PROCESSING_REQUEST).toString(),  e);
            // Set after rollback so callers of hasErrorOccurred see the failure even though the
            // returned HTML holds only the error page text.
            m_errorOccurred = true;
        } finally {
            m_ctx.getDBContext().cleanUp();
        }

        // Any non-empty bDisplayTree value suppresses the tree; an absent parameter counts as
        // empty, so the tree shows by default.
        String bDisplayTree = StringUtils.checkString(request.getParameter("bDisplayTree"), "");

        // only display the tree structure when bDisplayTree is not set
		String tree = "";
		if (bDisplayTree.equals(""))
		{
			 tree = displayNodes(
    		        (IMutableNode)getSpec().getRootNode(), "", false, true);
		}


        if (!isReadOnly())
        {
            if (bHasAccess)
            {
                buttonList.addButton(UtilBean.getSubmitButtonJS(
                        m_ctx,
                        m_ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), 
                        "onclick='save_spec(); return false;'"
                        , true,
                        m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SAVE).toString()));
            }
        }
        else
        {
            // Specs with company id -2 get an edit button only when the context reports isAustin;
            // other specs only need the modify right.
            if (bHasAccess  && (m_spec.getCompanyId() != -2  || m_ctx.isAustin()))
            {
                // specs of company -2 can only be edited from the Austin context
                buttonList.addButton(UtilBean.getSubmitButtonJS(
                        m_ctx,
                        m_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON_LONG), 
                        "onclick='toggleEditView(" + !isReadOnly() + ", " + getId() + ");" 
                        + " return false;'"
                        , true,
                        m_ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_EDIT).toString()));
            }
        }

        // The processing output comes first, then the tree, each wrapped in paragraph tags even
        // when empty.
        return ret + "<p>"
		+ tree
		+ "<p>";

    }

    /**
     * Displays the nodes of the spec
     * @param node The root Node of the spec
     * @param tab Starting position (used for recursion)
     * @param last Whether this is the last leaf (used for recursion)
     * @param first Whether this is the first time through
     * @return a String of the nodes
     */
    protected String displayNodes(IMutableNode node, String tab, boolean last, boolean first)
    throws AustinException
    {
        // Builds one table row per node; each non-first call closes the previous row before
        // opening its own, and only the first call opens and closes the table.
        StringBuffer html = new StringBuffer("");

        // if its the first time through process its the headers
        if (first)
        {
            html.append("<table border=0 cellPadding=0 cellSpacing=0>")
            .append("<tr><td nowrap valign='middle'>");

        }
        else
        {
            html.append("&nbsp;&nbsp;</td></tr>\n<tr><td nowrap valign='middle'>");
        }

        int size = node.getChildrenList().size();

        // A null view here fails with a NullPointerException below, so every node reached from the
        // root must resolve by its own path.
        INodeView node_view = getNodeViewByPath(node.getPath());

        if (size == 0)
        { // a node without children

            // the root node has no children
            if (node.isRoot())
            {
                html.append(IMG_FOLDER_OPEN + "&nbsp;&nbsp;")
                .append(node_view.toString())
                .append("&nbsp;&nbsp;</td> "
                        + "<td width=10%> &nbsp;&nbsp; </td> "
                        + "<td nowrap valign='middle'> ");
            }
            else
            {
                // The last child gets an end connector, other children a crossing connector, so
                // the vertical line stops after the final sibling.
                if (last)
                {
                    html.append(tab)
                    .append(IMG_LINK_LAST)
                    .append(IMG_LINK_HORI)
                    .append(node_view.getImage())
                    .append("&nbsp;&nbsp;")
                    .append(node_view.toString())
                    .append("&nbsp;&nbsp;"
                            + "</td>"
                            + " <td width=10%> &nbsp;&nbsp; </td>"
                            + " <td nowrap valign='middle'> ")
                            .append(node_view.extraString());
                }
                else
                {
                    html.append(tab)
                    .append(IMG_LINK_CROSS)
                    .append(IMG_LINK_HORI)
                    .append(node_view.getImage())
                    .append("&nbsp;&nbsp;")
                    .append(node_view.toString())
                    .append("&nbsp;&nbsp;"
                            + "</td>"
                            + " <td width=10%> &nbsp;&nbsp; </td> "
                            + "<td nowrap valign='middle'> ")
                    .append(node_view.extraString());
                }
            }

        } 
        else
        {
            String pad = "";

            // If first time through
            if (first)
            {
                pad = "";

                // root node for this spec
                html.append(IMG_FOLDER_OPEN).append("&nbsp;&nbsp;")
                .append(node_view.toString())
                .append("&nbsp;&nbsp;</td>"
                        + " <td width=10%> &nbsp;&nbsp; </td> "
                        + "<td nowrap valign='middle'> ");
                        // The primary key hint is shown only for an editable root whose spec has
                        // no valid id yet, meaning it has not been stored, and only for non-sub
                        // specs.
                        if (node_view.hasPrimaryKey())
                        {
                            if (!node_view.isReadOnly())
                            {// editable
                                if (!Checks.isSpecIdValid(node.getSpec().getId())) 
                                {
                                    if (SpecTypeEnum.SUB_SPEC_ENUM != m_spec.getSpecType())
										{
                                    	// only shown if this is not a sub spec
												html.append(m_ctx.getMessage(ResourceList.SPEC_INFO_PRIMARY_KEY).toString());
										}
                                }
                            }
                        }
            } 
            else
            {
                if (last)
                {
                    // Under a last child the column stays blank; otherwise a vertical link
                    // continues down to later siblings. The pad is two images wide, matching the
                    // connector plus horizontal link drawn for this node.
                    pad = IMG_EMPTY + IMG_EMPTY;
                    html.append(tab).append(IMG_LINK_LAST)
                    .append(IMG_LINK_HORI);

                } else {
                    pad = IMG_LINK_VERT + IMG_EMPTY;
                    html.append(tab).append(IMG_LINK_CROSS)
                    .append(IMG_LINK_HORI);
                }
                if (node_view.isExpanded())
                {
                    html.append("<a href='' ")
                    .append(node_view.getExpandedJS())
                    .append(" >");
                    if (!node.isSharedNode())
                    {
                        html.append(IMG_FOLDER_OPEN);
                    }
                    else
                    {
                        html.append(IMG_FOLDER_OPEN_SHARED);
                    }
                    html.append("</a>");
                }
                else
                {
                    html.append("<a href='' ")
                    .append(node_view.getCollapsedJS())
                    .append(" >");
                    if (!node.isSharedNode())
                    {
                        html.append(IMG_FOLDER_CLOSED);
                    }
                    else
                    {
                        html.append(IMG_FOLDER_CLOSED_SHARED);
                    }
                    html.append("</a>");

                }
                html.append("&nbsp;&nbsp;")
                .append(node_view.toString())
                .append("&nbsp;&nbsp;"
                        + "</td>"
                        + " <td width=10%> &nbsp;&nbsp; </td> "
                        + "<td nowrap valign='middle'> ")
                        .append(node_view.extraString());

            }

            // Children are rendered only when the view is expanded; a collapsed folder hides its
            // whole subtree.
            if (node_view.isExpanded())
            {
                for (int i = 0; i < size; i++)
                {
                    IMutableNode child = (IMutableNode)node.getChildren()[i];
                    // The accumulated tab grows by one pad per level, so depth n is indented by n
                    // two-image columns.
                    html.append(displayNodes(child, tab + pad, (i == (size - 1)), false));
                }
            }
        }
        if (first)
        {
            html.append("&nbsp;&nbsp;</td> </tr></table>");
        }
        return html.toString();
    }

    /**
     * Checks the ordering of the children of each node, so they are kept
     * unique.
     * A recursive method that spiders around the spec from the given node.
     * @param node a node to sort the children of.
     */
    protected void checkOrdering(IMutableNode node)
    {
        // Pre-order numbering from the shared _order counter: for a root with children A (with
        // child A1) and B, the orders are root 0, A 1, A1 2, B 3. The counter is not reset here;
        // saveSpec resets it to 0 first.
        node.setOrder(_order);
        INode nodes[] = node.getChildren();

        for (int i = 0; i < nodes.length; i++) 
        {
            _order++; 
            checkOrdering((IMutableNode)nodes[i]);
        }
    }

    /**
     * Determines the path of the node addressed by the request.
     *
     * @param request the http request
     * @return the node path, or an empty string if none was given
     */
    private String getNodePath(HttpServletRequest request) throws AustinException
    {
        String detailnodepath = StringUtils.checkString(
                request.getParameter("detail_node_path"), "");
        String nodepath = StringUtils.checkString(
                request.getParameter("node_path"), detailnodepath);

        int nodeId = Checks.NODE_ID_DEFAULT_VALUE;
        String sNodeId = request.getParameter("node_id");

        // if we're dealing with the root, simply set the node path to the
        // root node
        if(sNodeId != null && sNodeId.equals("rootNode"))
        {
            nodepath = m_spec.getName();
        }
        else
        {
            // A missing or non-numeric node_id becomes NODE_ID_DEFAULT_VALUE, which skips the id
            // lookup below.
            nodeId = StringUtils.checkInt(sNodeId, Checks.NODE_ID_DEFAULT_VALUE);
        }

        // The id is used only when no path came from the parameters, so an explicit path always
        // takes precedence over node_id.
        if (nodeId != Checks.NODE_ID_DEFAULT_VALUE && nodepath.equals(""))
        {
            nodepath = Node.getFullPathFromId(m_ctx, m_spec.getId(), nodeId, Const.MAX_VERSION);
        }

        return nodepath;
    }

    /**
     * Lets the node view addressed by the request process it.
     *
     * @param request the http request
     * @return the output of the node view
     */
    private String processRequestForNode(HttpServletRequest request)
    throws AustinException {
        String nodepath = getNodePath(request);

        INodeView nv = getNodeViewByPath(nodepath);

        // process request
        String ret = "";

        // An unresolved path produces no output and leaves m_errorOccurred unchanged.
        if (nv != null)
        {
            // the error flag is kept in the NodeView; reset it before
            // processing and take over its state afterwards
            ((NodeView) nv).errorOccurred = false;

            ret += nv.processRequest(this, request);

            // The spec-level flag is overwritten, not accumulated, with the state of the last node
            // view processed.
            if (((NodeView) nv).errorOccurred)
            {
                m_errorOccurred = true;
            }
            else
            {
                m_errorOccurred = false;
            }
        }
        return ret;
    }


    /**
     * Processes the actual http request.
     *
     * @param request the http request.
     */
    public String processRequest(HttpServletRequest request)
    throws AustinException
    {
        String result = "";
        String doit = StringUtils.checkString(request.getParameter("doit"), "");

        result = processRequestForNode(request);

        String detailnodepath = StringUtils.checkString(
                request.getParameter("detail_node_path"), "");

        INodeView detailnv = getNodeViewByPath(detailnodepath);

        if (null != detailnv) {
            // The attribute update output is placed before the node output. Its error state again
            // overwrites m_errorOccurred, so a failure from processRequestForNode is lost if the
            // update succeeds.
            result = ((NodeView) detailnv).updateAttributes(request) + result;

            // get the path of the node modified, might be different if moved

            detailnodepath = detailnv.getPath();

            if (((NodeView) detailnv).errorOccurred)
            {
                m_errorOccurred = true;
            }
            else
            {
                m_errorOccurred = false;
            }
        }

        if ("save_spec".equals(doit)) {
            // Saving happens after the node and attribute processing above, so it sees their
            // changes and their error flag.
            result = saveSpec(result);
        }

        String nodepath = StringUtils.checkString(
                request.getParameter("node_path"), "");

        if ("detail".equals(doit))
        {
            // For "detail" the detail view follows the node addressed by node_id or node_path
            // instead of detail_node_path.
            nodepath = getNodePath(request);
            detailnodepath = nodepath;
        }

        // Re-resolved because the path may have changed through a move, the detail action or the
        // save.
        detailnv = getNodeViewByPath(detailnodepath);

        // Display detail, except for the listed actions
        if (!StringUtils.isEmpty(detailnodepath)
				&& !"_primary".equals(doit) // primary key node
				&& !"add_node".equals(doit)
				&& !"rem_node".equals(doit)
				&& !"downnode".equals(doit) 
				&& !"upnode".equals(doit)
				)
        {
		   if ("new_node".equals(doit)) 
		   {
		   	// a spec attribute carries its name in node_attr_value
		   String path_of_node_just_added =
		   	StringUtils.checkString(
		   		request.getParameter("node_attr_value"),
		   							"");

		   		if (StringUtils.isEmpty(path_of_node_just_added))
		   		{ // not a spec attr, use the node path
		   				path_of_node_just_added = nodepath;
		   		} 
		   		else 
					{
               // a spec attr, add the name of the attribute
        			    if (!StringUtils.isEmpty(nodepath)) // in case root one of these
        			    {
        			        // The attribute name is joined to the parent path with "/"; when no
        			        // parent path is given the bare name is used.
        			        path_of_node_just_added = nodepath + "/" + path_of_node_just_added;
		      		     }
		   		}
		   		detailnv = getNodeViewByPath(path_of_node_just_added);
		   }

            // Note could be null if getNodeViewByPath() if the path passed
            // to it is invalid 
            if (detailnv != null)
            {
                result = detailnv.getNodeDetail(request, true) + result;
            }
        }
        // A paragraph tag is appended only when there is output.
        return result + ("".equals(result)?"":"<p>");
    }

    /**
     * Validates and saves the spec.
     *
     * @param result the output so far
     * @return the output with the save result appended
     */
    private String saveSpec(String result) 
    {
        // If node processing reported an error the spec is not validated or stored, and the "could
        // not be saved" message is shown instead.
        if (!m_errorOccurred) 
        {
            // Validate before saving
            AustinMessage msg = m_spec.validate();

            if (msg == null)
            { 

                // Fix up the order of all the nodes, or at least
                // make sure that they each have a unique identifier
                _order = 0;
                checkOrdering((IMutableNode)getSpec().getRootNode());

                // If the spec is in the DB (has a valid ID) perform an update,
                // otherwise create it
                if (Checks.isSpecIdValid(m_spec.getId()))
                {
                	m_spec.toDB(2);
                }
                else
                {
                	m_spec.toDB(0);
                }
                
                // Check to prevent displaying the message twice
                if (result.indexOf("resultDiv") == -1) 
                {
                    result = result
                    + "<p>"
                    + UtilBean.showResult(m_ctx,
                            m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_SAVED_SUCCESSFULLY).toString());
                }
                    // Flush the spec cache unless inhibited by configuration
                	if (cacheFlushRequired())
					{
                		SpecLoader.getInstance().flushCache();
					}
                    // flush the AttrGroupCache to ensure we don't have stale spec or node attr info
                    AttrGroupCache.getInstance().flushCache();

            } else {

                result += UtilBean.showError(m_ctx, msg.toString());
            }
        }
        else
        {
            result += "<p>"
                + UtilBean.showResult(m_ctx,
                        m_ctx.getMessage(ResourceList.SPEC_INFO_SPEC_COULD_NOT_SAVED).toString());
        }
        return result;
    }

	/**
	 * Inhibit specification cache flushing on save. Cache flushing is set by a property.
	 * The property is read once only rather than on every call.
	 */
	private boolean cacheFlushRequired() {
		// The property is read on the first call for this view only and cached in the field; later
		// configuration changes do not affect this instance.
		if( inhibitSpecCacheFlushOnSave== null){
			inhibitSpecCacheFlushOnSave =
			Configuration.getValue(
				inhibitSpecCacheFlushOnSaveProperty,
					"false");			
		}		
		// Only the exact value "true" inhibits the flush; any other value, including "TRUE", keeps
		// flushing.
		boolean cacheFlushRequired = !inhibitSpecCacheFlushOnSave.equals("true");
		return cacheFlushRequired;
	}


    /**
     * Utility method to get a INodeView by a path.
     *
     * @param nodepath the path to the node for which the NodeView is requested.
     * 
     * @return the NodeView for the node with the given path.
     */
    public INodeView getNodeViewByPath(String nodepath) throws AustinException
    {
    	
        // Returns null when the path does not match a node, including the empty path; callers must
        // check for null.
        IMutableNode node = (IMutableNode)getSpec().getINode(nodepath);

        if (node != null) {
            INodeView view = m_ctx.getCatalogMgr().getNodeView(node,
                    isReadOnly());
            return view;
        }
        return null;
    }


    /* (non-Javadoc)
     * @see com.ibm.ccd.element.interfaces.ISpecView#getNodeViewById(int)
     */
    public INodeView getNodeViewById(int nodeId) throws AustinException
    {
        IMutableNode node = (IMutableNode)getSpec().getINode(nodeId);

        if (node != null)
        {
            INodeView view = m_ctx.getCatalogMgr().getNodeView(node, isReadOnly());
            return view;
        }
        return null;		
    }
    
    public String getFormJS(HttpServletRequest request)
    {
    	return "";
    }


    public static void main(String [] args) 
    throws Exception
    {
        System.out.println("hello -> ");

        AustinContext ctx = new AustinContext();

        IMutableSpec spc = ctx.getCatalogMgr().getMutableSpecById(12);

        System.out.println("hello -> " + spc.toString() + "\n\n\n");

        new SpecView(ctx, spc, false);

        // Exits with status 1 even when construction succeeds.
        System.exit(1);
    }


}

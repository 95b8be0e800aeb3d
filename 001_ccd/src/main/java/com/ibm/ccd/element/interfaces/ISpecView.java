/*
 * Declares a servlet-facing view over an editable spec. It renders the spec as HTML with a button
 * list, handles an HTTP request, finds node views by path and builds form script. String constants
 * name the control actions: expand, collapse, detail, attribute and node add or remove, new node,
 * attribute update, moving a node, and saving the spec.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.ButtonList;

import javax.servlet.http.HttpServletRequest;

public interface ISpecView
{
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	// --- Control contants:
	public final static String _EXPAND = "expand";
	public final static String _COLLAPSE = "collapse";
	public final static String _DETAIL = "detail";
	public final static String _ADD_ATTR = "add_attr";
	public final static String _REM_ATTR = "rem_attr";
	public final static String _ADD_NODE = "add_node";
	public final static String _REM_NODE = "rem_node";
	public final static String _NEW_NODE = "new_node";
	public final static String _UPD_ATTR = "upd_attr";
	public final static String _MOVE_NODE_DOWN = "upnode";
	public final static String _MOVE_NODE_UP = "downnode";

	public final static String _SAVE_SPEC = "save_spec";

	/**
	 * Returns the mutable form of the spec, so callers holding the view can change the spec it
	 * shows.
	 */
	public IMutableSpec getSpec();
	public void populateImages();
	public int getId();
	public boolean isReadOnly();
	
	/**
	 * get HTML representation of this spec
	 * @param request
	 * @param buttons
	 * @return
	 * @throws AustinException
	 */
	public String getHTML (HttpServletRequest request, ButtonList buttons) 
		throws AustinException;
	
    public String processRequest             (HttpServletRequest request) throws AustinException;	
	/**
	 * Resolves a node path to its INodeView; lookup failures surface as AustinException.
	 */
	public INodeView getNodeViewByPath(String sPath) throws AustinException;
	public String getFormJS (HttpServletRequest request);
}

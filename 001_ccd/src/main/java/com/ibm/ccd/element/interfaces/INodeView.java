package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;

import javax.servlet.http.HttpServletRequest;

/**
 * UI wrapper around an IMutableNode; the constants are request keys for flag changes.
 */
public interface INodeView
{

	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	  /**
	   * Keys are mostly set/unset pairs; note the set keys for unique and editable start with an
	   * underscore, but their unset keys do not.
	   */
	  final public static String _PRIMARY = "_primary";
	  final public static String _SET_UNIQUE = "_unique";
	  final public static String _UNSET_UNIQUE = "unset_unique";
	  final public static String _SET_EDITABLE = "_editable";
	  final public static String _UNSET_EDITABLE = "unset_editable";
	  /**
	   * The link keys have no leading underscore, unlike most others.
	   */
	  final public static String _SET_LINK		 = "set_link";
	  final public static String _UNSET_LINK	 = "unset_link";
	  final public static String _SET_LOCALIZED = "_set_localized";
	  final public static String _UNSET_LOCALIZED = "_unset_localized";
	  final public static String _SET_CASCADE = "_set_cascade";
	  final public static String _UNSET_CASCADE = "_unset_cascade";
	  final public static String _SET_HIDDEN = "_set_hidden";
	  final public static String _UNSET_HIDDEN = "_unset_hidden";
	  final public static String _SET_NON_PERSISTED = "_set_non_persisted";
	  final public static String _UNSET_NON_PERSISTED = "_unset_non_persisted";
	  
	  final public static String _SET_INDEXED = "_set_indexed";
	  final public static String _UNSET_INDEXED = "_unset_indexed";

	
	/**
	 * Path, name and id of the wrapped node.
	 */
	public String getPath();
	public String getName();
	public String getImage();
	/**
	 * The int type picks which image is shown.
	 */
	public void setImage(int type);
	public void setReadOnly(); // set this node & all children as readonly
	public int getId ();
	public IMutableNode getINode ();

	/**
	 * If visible AND node has Unique descendant leaf, or is a unique leaf itself.
	 */
	public boolean hasPrimaryKey ();
	
	/**
	 * If visible AND is unique leaf & owns spec's primKey
	 */
	public boolean isPrimary ();
	/**
	 * Same rule as INode.isRoot, applied to the view.
	 */
	public boolean isRoot();
	public boolean isReadOnly();
	
	/**
	 * Expanded state is kept on the view, not on the node.
	 */
	public boolean isExpanded();
	public void setExpanded (boolean b);

	/**
	 * handles operations on this node
	 * recursively calls processRequest on all children
	 * 
	 * @param specView
	 * @param request
	 * @return
	 */
	public String processRequest (ISpecView specView, HttpServletRequest request);

	/**
	 * Get node attributes: details
	 * @param request
	 * @param bSubdefIncluded whether the subdef is included
	 * @return
	 * @throws AustinException
	 */
	public String getNodeDetail (HttpServletRequest request, boolean bSubdefIncluded) 
		throws AustinException;
	
	/**
	 * Get the details (default + additional) of attributes for the spec identified by the node. 
	 * @param table
	 * @param request
	 */
	public void _getSpecDetails(TableBean table, HttpServletRequest request);
	
	/**
	 * String shown for this node in the spec view.
	 */
	public String toString();
	public String extraString();
	/**
	 * Script for the expanded and collapsed states.
	 */
	public String getExpandedJS();
	public String getCollapsedJS();
	public String getFormJS (HttpServletRequest request, int specType, String sTempDir);
	/**
	 * These four arrays describe the valid node attributes and are meant to line up index by
	 * index.
	 */
	public SchemaFacetEnum[] getValidNodeAttr ();
	public String[] getValidNodeAttrNames ();
	public String[] getValidNodeAttrValues();
	public BasicTypeEnum[] getValidNodeAttrType();
	public boolean isAttributeVisible (String sAttrName);
	/**
	 * Permission checks used before a delete or add request.
	 */
	public boolean canDelete();
	public boolean canAdd();

}

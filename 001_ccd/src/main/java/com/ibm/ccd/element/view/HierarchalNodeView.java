package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IMutableNode;

/**
 * base class for nodes that can add childen
 */
public class HierarchalNodeView extends NodeView {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Constructor
	 * @param ctx context
	 * @param pInode node
	 * @param pRo read only status
	 */
	public HierarchalNodeView(AustinContext ctx, IMutableNode pInode, boolean pRo) {
		super(ctx, pInode, pRo);
	}

	/**
	 * get the expanded node collapse tag template
	 * nodes should override it if they support topics or attributes
	 */
	public String getExpandedJS() {
		// the path is HTML-escaped before it goes into the attribute
		return "onclick='perform_node_action(\"collapse\", \""+StringUtils.escapeForHTML(getPath())+"\"); return false'";
	}

	/**
	 * get the collapsed node expand tag template
	 * nodes should override it if they support topics or attributes
	 */
	public String getCollapsedJS() {
		// the path is HTML-escaped before it goes into the attribute
		return "onclick='perform_node_action(\"expand\", \""+StringUtils.escapeForHTML(getPath())+"\"); return false'";
	}

	/**
	 * @return true if new children can be added to this node from the current user's context
	 */
	public boolean canAdd() {
		// Adding starts out allowed and is cleared by any of the checks below. Any exception
		// during the checks also denies adding, so a failed lookup never allows it.
		boolean	can_add = true;
		try {
			// Read-only views, localized nodes and locale nodes never accept new children.
			if( isReadOnly() || getINode().isLocalized() || getINode().isLocaleNode() ) {
				can_add = false;
			} else {
				// Primary nodes never accept children, even when they are otherwise editable.
				if(isPrimary())
					// primary nodes don't support add
					can_add = false;
				else {
					// shared nodes that are leaves don't support add
					IMutableNode node = getINode();
					// A shared node blocks adding only when it is also a leaf. Shared nodes with
					// children still allow it.
					if( node.isSharedNode()&&node.isLeaf() )
						can_add = false;
				}
			}
		} catch(Exception e) {
			can_add = false;
		}

		return can_add;
	}
	
}

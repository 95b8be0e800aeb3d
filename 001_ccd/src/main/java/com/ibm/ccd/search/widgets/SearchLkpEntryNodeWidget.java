/*
 * Renders an entry node's group for lookup-table search with one of two layouts, chosen by whether
 * the node has a basic type.
 */
package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

public class SearchLkpEntryNodeWidget extends SearchEntryNodeWidget {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SearchLkpEntryNodeWidget.class.getName());

	/**
	 * A node with a basic type gets a header with an expand button and the attribute name, plus a
	 * wrapper hidden with display:none when collapsed. Its children are rendered only while it is
	 * expanded. A node without a basic type always renders its children inside a spec wrapper.
	 */
	protected void renderGroupChildrenWithLabel(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();
		if (node.getBasicType() != null) {
			out.write("<div class='groupheader'>");
			renderExpandButton(out, entryNode);
			out.write("&nbsp;");
			renderAttributeName(out, node, entryNode, false);
			out.write("</div>");
			out.write("<div id=" + getExpandableSpanId(entryNode) + " class='groupwrapper'" + (isExpanded(entryNode) ? "" : "style='display:none'")
					+ ">");
			// When the node is collapsed, the wrapper is written empty, so its children are not
			// rendered at all.
			if (isExpanded(entryNode))
				renderGroupChildren(out, entryNode);
			out.write("</div>");
		} else {
			out.write("<div id=" + getExpandableSpanId(entryNode) + " class='specwrapper' >");
			renderGroupChildren(out, entryNode);
			out.write("</div>");
		}
	}

}

/*
 * Serves an XML document wrapped in a locationExplorerServer element, and GET and POST behave the
 * same. The "doit" parameter picks one action: list the current item's locations in one category
 * tree a page at a time, make the item available or unavailable in a category, or report whether
 * any descendant category still holds the item. The current item is found by taking a widget type
 * and name from the session attribute ITEM_LOCATION_WIDGET_NAME and walking that stand-alone
 * widget down to its active work-entry holder. Static helpers also search and render location
 * attribute nodes as XML, and an Info object carries the view, tab and entry through the recursive
 * rendering.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.appsvr.current.context.FuzaoRequest;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.EntryDataGatherer;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.common.ViewNodeHolder;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.content.widgets.WorkflowStepScreen;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.ILightCategoryTree;
import com.ibm.ccd.serialized.parser.EntrySearchResult;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet which fetches the locations of the current item and renders them in an xml document.
 */
public class LocationExplorerServer extends HttpServlet {

public static final String copyright =
      "Licensed Material - Property of IBM "
    + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or "
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Written to only at debug level when an availability action fails, and at error level when a
	 * rollback fails.
	 */
	private static Logger logger = Logger.getLogger(LocationExplorerServer.class.getName());

	private static final int TIMEOUT = 3;

	/**
	 * Delegating keeps one code path, so a GET with the same parameters produces exactly the same
	 * XML as a POST.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The content type and charset must be set before getWriter is called, or the servlet
		// container may not encode the writer as UTF-8.
		response.setContentType("text/xml;charset=UTF-8");
		PrintWriter out = response.getWriter();

		try {

			// This registration is paired with unregisterThread in the finally block, so it is
			// undone even when an action throws.
			FuzaoThread.registerJSP("LocationExplorerServer");
			request = new FuzaoRequest(request);

			// Every action relies on the context stored in the session under "ctx". If there is
			// none, each action fails inside its own exception handling.
			AustinContext ctx = (AustinContext)request.getSession().getAttribute("ctx");

			// A missing parameter becomes "", so a missing or unrecognised value falls through to
			// the showResults branch.
			String doit = StringUtils.checkString(request.getParameter("doit"), "");

			// start rendering the xml
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			// The root element is opened here, and each action writes only its inner results
			// element.
			out.println("<locationExplorerServer>\n");

			if("MAKE_AVAILABLE".equals(doit)) {
				makeAvailable(out, request, ctx);
			} else if ("MAKE_UNAVAILABLE".equals(doit)) {
				makeUnAvailable(out, request, ctx);
			} else if ("MAKE_UNAVAILABLE_RECURSIVE".equals(doit)) {
				isMakeUnAvailabe(out, request, ctx);
			} else {
				showResults(out, request, ctx);
			}

			// An IOException raised while writing is the only way out of an action without
			// returning, and it skips this closing tag; the finally block still runs.
			out.println("</locationExplorerServer>");
			out.close();
		} finally {
			FuzaoThread.unregisterThread();
		}

	}

	/**
	 * Lists, one page at a time, the categories of tree ctrId that hold the current item, inside
	 * one transaction. On any Throwable it rolls back and prints the stack trace without writing a
	 * closing results element, so the response may hold only the root element or a partial page.
	 */
	private static void showResults(Writer out, HttpServletRequest request, AustinContext ctx) throws IOException {

		StringBuffer xml = new StringBuffer();

		try {
			ctx.getDBContext().useTransaction();

			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			// Paging defaults are start 0 and size 10 when the parameters are missing or not
			// numbers. ctrId has no default, and a missing value throws into the catch block.
			int start = StringUtils.checkInt(request.getParameter("start"), 0);
			int displayCnt = StringUtils.checkInt(request.getParameter("size"), 10);

			IItem item = getItem(ctx, request);

			ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
			String context = request.getParameter("context");
			int[] ids;
			// Context "s" takes location ids from the active work entry's search result. Any other
			// value needs caId, and context must be present, or the equals call throws.
			if (context.equals("s")) {
				EntrySearchResult entrySearchResult = getSearchResults(ctx, request);
				ids = entrySearchResult == null ? null : entrySearchResult.getLocsForCtr(ctrId);
			} else {
				int caId = Integer.parseInt(request.getParameter("caId"));
				ICollaborationArea ca = ctx.getWorkflowMgr().getCollaborationAreaById(caId);
				// Maps the item's entry in the collaboration area to its source entry, whose
				// search result supplies the location ids.
				GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(ctx, ca.getCompanyId(), ca.getId(), item.getId());
				EntrySearchResult esr = EntrySearchResult.getByIds(ctx, cem.getSrcEntryId(), -1, item.getCatalog().getId());
				if (esr != null) {
					ids = esr.getLocsForCtr(ctrId);
				} else {
					ids = null;
				}
			}

			// A null or empty id array still produces a well-formed but empty results element,
			// with s and c both "0".
			if (ids != null && ids.length > 0) {

				List catIds = new ArrayList();
				for (int i = 0; i < ids.length; i++) {
					// The gatherer takes category ids as strings, so each int is converted.
					catIds.add(""+ids[i]);
				}

				// Each returned row is read as [categoryId, key, display]. The start and
				// displayCnt values are passed through, and resultCount is reported separately
				// from the rows actually returned.
				EntryDataGatherer.OutputData outputData = EntryDataGatherer.getOrderedCategoryDataForCategoryIds(ctx, ctr, catIds, start, displayCnt);

				String[][] entryMatches = outputData.queryResults;
				int end = entryMatches.length;

				// The s attribute echoes the requested start, not the number of rows written, and
				// c is the gatherer's resultCount.
				out.write("<results s=\"" + start + "" + "\" c=\"" + outputData.resultCount + "\">");

				for (int i = 0; i < end; i++) {
					String catId = entryMatches[i][0];
					String escKey = StringUtils.escapeForHTML(entryMatches[i][1]);
					String escDisplay;

					// When the display node is the primary key node, column 2 is never read and
					// the escaped key doubles as the display text.
					if (outputData.displayNodeIsPrimaryKeyNode) {
						escDisplay = escKey;
					} else {
						escDisplay = StringUtils.escapeForHTML(entryMatches[i][2]);
					}
					out.write("<c id=\"" + catId + "\" k=\"" + escKey + "\" d=\"" + escDisplay + "\"/>");

				}
				out.write("</results>");
			} else {
				out.write("<results s=\"0\" c=\"0\" />");
			}
			// The commit comes only after all output has been written, so a failure while writing
			// rolls the transaction back.
			ctx.getDBContext().commit();
		} catch (Throwable e) {
			try {
				ctx.getDBContext().rollback();
			} catch (Exception ee) {
				logger.error("failed to rollback");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same widget chain as getItem but returns the active work entry's search result.
	 * It expects the session attribute to exist: a missing attribute throws instead of returning
	 * null.
	 */
	public static EntrySearchResult getSearchResults(AustinContext ctx, HttpServletRequest request) {

		String[] id = (String[])request.getSession().getAttribute("ITEM_LOCATION_WIDGET_NAME");

		IStandAloneWidget wStandAloneWidget = ctx.getRenderingMgr().getExistingStandAloneWidget(id[0], id[1], ResourceList.PAGE_OBJ_RENDERER);
		IWidget topWidget = wStandAloneWidget.getTopWidget();
		WorkListHolder workListHolder = (WorkListHolder)topWidget.getProperty(WorkflowStepScreen.PROPERTY_WORKLIST_HOLDER);
		WorkEntryHolder workEntryHolder = (WorkEntryHolder)workListHolder.getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		IWorkEntry we = workEntryHolder.getWorkEntry();
		return ((WorkEntry)we).getEntrySearchResult();
	}

	/**
	 * Returns null when the session has no widget name. Most callers then dereference the item and
	 * fall into their catch blocks; getRootEntryNode instead falls back to loading the item by id.
	 */
	public static IItem getItem(AustinContext ctx, HttpServletRequest request) {

		String[] id = (String[])request.getSession().getAttribute("ITEM_LOCATION_WIDGET_NAME");
		if (id != null) {
			return getItem(ctx, id[0], id[1]);
		} else {
			return null;
		}
	}
	
	/**
	 * The item is the ENTRY property of the active work-entry holder, reached from the named
	 * stand-alone widget through its work-list holder.
	 */
	public static IItem getItem(AustinContext ctx, String type, String name) {

		IStandAloneWidget wStandAloneWidget = ctx.getRenderingMgr().getExistingStandAloneWidget(type, name, ResourceList.PAGE_OBJ_RENDERER);
		IWidget topWidget = wStandAloneWidget.getTopWidget();
		WorkListHolder workListHolder = (WorkListHolder)topWidget.getProperty(WorkflowStepScreen.PROPERTY_WORKLIST_HOLDER);
		WorkEntryHolder workEntryHolder = (WorkEntryHolder)workListHolder.getProperty(WorkListHolder.PROPERTY_ACTIVE_HOLDER);
		IItem item = (IItem)workEntryHolder.getProperty(WorkEntryHolder.PROPERTY_ENTRY);
		return item;
	}

	/**
	 * A workflow step, when given, decides on its own whether this location hierarchy may be
	 * changed; for example, a step that forbids it returns false even to a user who may modify
	 * items. The catalog modify permission decides only when wflStep is null.
	 */
	public static boolean canModifyAvailability(AustinContext ctx, ICatalog ctg, int ctrId, IWorkflowStep wflStep) {

		boolean perm = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, ctg.getObjectGroupId());

		return (wflStep != null) ? wflStep.getAvailabilityForLocationHierarchy(ctrId) : perm;
	}

	/**
	 * Writes success "t" only after makeAvailableInLocation returns. Any exception, including bad
	 * numeric parameters or a null item, writes success "f" and is logged at debug level only.
	 */
	private static void makeAvailable(Writer out, HttpServletRequest request, AustinContext ctx) throws IOException {

		try {
			IItem item = getItem(ctx, request);

			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int catId = Integer.parseInt(request.getParameter("catId"));
			// A missing or unreadable recursive flag defaults to false, which affects only the
			// category given by catId.
			boolean recursive = StringUtils.checkBoolean(request.getParameter("recursive"), false);

			ctx.getCatalogMgr().getCategoryTreeById(ctrId);

			item.makeAvailableInLocation(ctrId, catId, recursive);

			out.write("<results success=\"t\"/>");

		} catch (Exception e) {
			logger.debug(e);
			out.write("<results success=\"f\"/>");
		}
	}
	
	/**
	 * Reports "available" as soon as the item is available in any descendant of catId; otherwise,
	 * and on any exception, it reports "unavailable". For descendants [5, 8, 9] with the item only
	 * in 8, the loop stops at 8 and writes "available". With no descendants the result stays
	 * "unavailable".
	 */
	private static void isMakeUnAvailabe(Writer out, HttpServletRequest request, AustinContext ctx) throws IOException {
		try{
			boolean isAvailabe = false;
			String res = "unavailable";
			
			IItem item = getItem(ctx, request);

			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int catId = Integer.parseInt(request.getParameter("catId"));
		
			ILightCategoryTree catTree = item.getLightCategoryTree(ctrId);
			int [] childrenIds = catTree.getDescendantIds(catId, false );
			for(int i=0;i<childrenIds.length; i++) {
				isAvailabe = item.isAvailableInLocation(childrenIds[i]);
				if(isAvailabe){
					res = "available";
					break;
				}
			}
			
			out.write("<results success=\"" + res +"\" />");
			
		}catch (Exception e) {
			logger.debug(e);
			out.write("<results success=\"unavailable\"/>");
		}
	}
	
	

	/**
	 * All three ids are parsed before the item is changed, so a missing or non-numeric parameter,
	 * lastCatId included even when not recursive, reports "f" and leaves the item untouched.
	 */
	private static void makeUnAvailable(Writer out, HttpServletRequest request, AustinContext ctx) throws IOException {

		try {
			IItem item = getItem(ctx, request);

			int ctrId = Integer.parseInt(request.getParameter("ctrId"));
			int catId = Integer.parseInt(request.getParameter("catId"));
			int lastCatId = Integer.parseInt(request.getParameter("lastCatId"));
			boolean recursive = StringUtils.checkBoolean(request.getParameter("recursive"), false);

			item.makeUnavailableInLocation(ctrId, catId, recursive);

			// The tag is left open so the optional isDescendant attribute can be added before it
			// is closed.
			out.write("<results success=\"t\"");
			
			boolean isInclude = false;
			
			// In recursive mode it tells the client whether lastCatId lies below catId. For
			// example, descendants [4, 7] with lastCatId 7 add isDescendant="y". Without recursion
			// the attribute is never written.
			if(recursive) {
				ILightCategoryTree lightCategoryTree = item.getLightCategoryTree(ctrId);
				int [] descendentIds = lightCategoryTree.getDescendantIds(catId, true);
				for(int i=0;i<descendentIds.length; i++) {
					if(lastCatId == descendentIds[i]){
						isInclude = true;
						out.write(" isDescendant=\"y\"");
						break;
					}
				}
			}
			
			out.write("/>");

		} catch (Exception e) {
			logger.debug(e);
			out.write("<results success=\"f\"/>");
		}
	}

	/**
	 * Finds nodes in the item location view whose display name contains searchStr, ignoring case
	 * because both sides are upper-cased. Only nodes of the category's relation container spec are
	 * kept. Matches are sorted by localized display path and paged: c is the total count. With 12
	 * matches, start 10 and cnt 5, end is min(12, 15) = 12, so matches 10 and 11 are written.
	 */
	private static void attributeSearch(AustinContext ctx, HttpServletRequest request, Writer out) throws IOException {

		int viewId = Integer.parseInt(request.getParameter("viewId"));
		String searchStr = request.getParameter("searchStr").toUpperCase();
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int start = Integer.parseInt(request.getParameter("start"));
		int cnt = Integer.parseInt(request.getParameter("cnt"));
		ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
		CatalogViewEnum viewEnum = CatalogViewEnum.ITEM_LOCATION_ENUM;// this is item location view

		ICtgView ctgView = ctx.getCtgViewMgr().getById(ctg, viewId, new CtgSubView(viewEnum, 0), true);
		List nodes = ctgView.getNodesInView();

		int ctrId = Integer.parseInt(request.getParameter("ctrId"));
		int catId = Integer.parseInt(request.getParameter("catId"));

		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
		ICategory cat = ctr.getCategory(catId);
		ArrayList entryList = new ArrayList();
		entryList.add(cat);

		String relationContainerKey = RelationContainer.getEntryTupleRelationContainerKey(cat);
		ISpec spc = ctg.getRelationContainerSpec(relationContainerKey);
		int spcId = spc.getId();

		List results = new ArrayList();

		Iterator it = nodes.iterator();

		while (it.hasNext()) {

			ViewNodeHolder vnh = (ViewNodeHolder)it.next();
			INode n = vnh.getNode(ctx);

			// The view's root node is skipped and never matched.
			if (n.isRoot()) {
				continue;
			}

			String displayName = n.getEntryNodeDisplayName(ctx);

			if (displayName != null) {
				// A node must pass both the name test and the spec-id test to be listed.
				if ((displayName.toUpperCase().indexOf(searchStr) != -1) && n.getSpec().getId() == spcId) {
					CtgTab tab = ctgView.getTabForNodeId(n.getId());
					String tabName = "";
					if (tab != null) {
						tabName = tab.getTabName();
					}
					String path = n.getRelativePath();
					String displayPath = n.getLocalizedPath(ctx,"\uf8ff");// a private-use character delimits the names in the path

					String[] vals = new String[]{tabName, path, displayPath};
					results.add(vals);
				}
			}
		}

		Collections.sort(results, new Comparator() {
			public int compare(Object o1, Object o2) {
				String[] first = (String[])o1;
				String[] second = (String[])o2;
				return first[2].compareTo(second[2]);// sort on the display path of the nodes
			}
		});

		String specName = spc.getName();
		String escSpecName = StringUtils.escapeForHTML(specName);
		out.write("<nodes c=\"" + results.size() + "\">");

		int end = Math.min(results.size(), start + cnt);
		for (int i = start; i < end; i++) {
			String[] res = (String[])results.get(i);
			String tabName = res[0];
			String path = res[1];
			String displayPath = res[2];

			out.write("<n t=\"" + StringUtils.escapeForHTML(tabName) + "\" s=\"" + escSpecName + "\" p=\"" + StringUtils.escapeForHTML(path) + "\" d=\"" + StringUtils.escapeForHTML(displayPath) + "\"/>");

		}
		out.write("</nodes>");
	}

	/**
	 * Keeps, in their original order, the parent's children whose node id equals node's id.
	 * Because multiple occurrences are listed out, the size of the result is the number of
	 * occurrences of that attribute.
	 */
	protected static List getChildrenForMultiValue(EntryNode parentEntryNode, INode node) throws AustinException {

		List res = new ArrayList();

		int id = node.getId();

		List children = parentEntryNode.getChildrenIncludingMultiOccurrenceListedOut();

		Iterator it = children.iterator();
		while (it.hasNext()) {
			EntryNode child = (EntryNode)it.next();
			if (child.getNode().getId() == id) {
				res.add(child);
			}
		}
		return res;
	}

	/**
	 * A null parent yields an empty list. The children are ordered for the whole item location
	 * view when iTab is -1, or for that one tab otherwise, and hidden nodes are then dropped.
	 */
	protected static List getChildrenForList(EntryNode parentEntryNode, Info info) throws AustinException {

		ICtgView view = info.view;
		int iTab = info.iTab;

		if (parentEntryNode == null) {
			return new ArrayList();
		}

		List res = new ArrayList();

		List lEntryNodes;
		// A parent without a node takes its listed-out children directly; otherwise the entry
		// supplies children in spec-driven display order.
		if (parentEntryNode.getNode() == null) {
			lEntryNodes = parentEntryNode.getChildrenIncludingMultiOccurrenceListedOut();
		} else {
			lEntryNodes = parentEntryNode.getEntry().getChildrenForSpecDrivenDisplay(parentEntryNode);
		}

		List lEntryNodesForView = lEntryNodes;

		if (iTab == -1) {
			lEntryNodesForView = view.orderAttribsAsEntryNodes(lEntryNodes, 7 /*itemLocationView*/);
		} else {
			lEntryNodesForView = view.orderAttribsAsEntryNodesForTab(lEntryNodes, iTab);
		}

		Set tracker = new HashSet();

		for (int i = 0; i < lEntryNodesForView.size(); i++) {
			EntryNode entryNode = (EntryNode)lEntryNodesForView.get(i);
			INode node = entryNode.getNode();
			if (!node.isHidden()) {
				res.add(entryNode);
			}
		}
		return res;
	}

	/**
	 * A node is read-only when it is null, not editable or calculated, or when the view rejects
	 * editing it for the entry. A null view skips only that last check.
	 */
	private static boolean isReadOnly(INode node, Info info) {

		ICtgView view = info.view;
		IEntry entry = info.entry;

		boolean bReadOnly = ((node == null) || (!node.isEditable()) || node.isCalculated() || (view != null && !view.isEditable(node, entry)));

		return bReadOnly;
	}

	/**
	 * Writes the value against the first element of entryList. Inherited values are written as
	 * null. Date attributes are parsed as MM/dd/yyyy, an empty string becomes null, and text that
	 * does not match throws a ParseException to the caller.
	 */
	private static void setEntryNodeValue(IEntry item, ArrayList entryList, INode inode, String path, String val, boolean inherited) throws Exception {

		if (!inherited) {
			if (inode.getBasicType() == BasicTypeEnum.DATE_ENUM) {
				Object dateVal;
				if (!"".equals(val)) {
					SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy");
					dateVal = dateTimeFormat.parse(val);
				} else {
					dateVal = null;
				}
				item.setLocationAttribute((IEntry)entryList.get(0), path, dateVal);
			} else {
				item.setLocationAttribute((IEntry)entryList.get(0), path, val);
			}
		} else {
			item.setLocationAttribute((IEntry)entryList.get(0), path, null);
		}
	}

	/**
	 * Consumes the first segment of a slash-separated path on each call; for example,
	 * "Addr/Line#2" gives curNodeName "Addr" and leaves "Line#2" for the next level. While a
	 * remainder exists, every child element is opened and recursed into with that same remainder.
	 * At the last level, only a child whose name equals the whole segment is marked s="true".
	 */
	private static final void renderEntryNode(AustinContext ctx, Writer out, EntryNode en, Info info, String path) throws IOException, AustinException {

		// split off the first segment of the path as the current node name
		String curNodeName = null;
		if (path != null) {
			int idx = path.indexOf('/');

			if (idx == -1) {
				curNodeName = path;
				path = null;
			} else {
				curNodeName = path.substring(0, idx);
				path = path.substring(idx + 1);
			}
		}

		List tabNodes = getChildrenForList(en, info);

		Set processedNodeIds = new HashSet();

		Iterator tabNodesIt = tabNodes.iterator();
		while (tabNodesIt.hasNext()) {
			EntryNode child = (EntryNode)tabNodesIt.next();
			INode n = child.getNode();

			String display = n.getEntryNodeDisplayName(ctx);
			String escDisplay = StringUtils.escapeForHTML(display);

			String helpUrl = n.getHelpURL();
			String helpUrlAttr = "";
			if (helpUrl != null && !"".equals(helpUrl)) {
				helpUrlAttr = " h=\"" + StringUtils.escapeForHTML(helpUrl) + "\"";
			}

			boolean bMultiOccurrences = (n.getMaxOccurrence() > 1);
			// Listed-out occurrences share one node id, so each attribute produces one element,
			// and its c attribute gives the occurrence count.
			if (!processedNodeIds.contains(new Integer(n.getId()))) {
				processedNodeIds.add(new Integer(n.getId()));

				String exactPath = child.getExactPath();
				String cntAttr = "";
				int idx;

				if (bMultiOccurrences) {
					List lEntryNodes = getChildrenForMultiValue(en, n);
					cntAttr = " c=\"" + lEntryNodes.size() + "\"";
					exactPath = child.getParent().getExactPath() + "/" + n.getName();
				}
				String name = n.getName();
				String escName = StringUtils.escapeForHTML(name);

				String grpAttr = n.isGrouping() ? " g=\"t\"" : "";

				String specAttr = "";
				// The spec name attribute p appears only on nodes directly under the root.
				if (n.getParent().isRoot()) {
					specAttr = " p=\"" + StringUtils.escapeForHTML(n.getSpec().getName()) + "\"";
				}

				String idxAttr = "";

				// For multi-occurrence nodes, a segment such as "Price#3" whose prefix matches the
				// name adds i="3". A non-numeric suffix throws a NumberFormatException.
				if (bMultiOccurrences) {
					if (curNodeName != null) {
						idx = curNodeName.indexOf('#');
						if (idx != -1 && curNodeName.substring(0, idx).equals(name)) {
							int i = Integer.parseInt(curNodeName.substring(idx + 1));
							idxAttr = " i=\"" + i + "\"";
						}
					}
				}

				// An indexed segment such as "Price#3" never equals the plain name, so it adds an
				// index attribute without being marked selected.
				boolean selected = name.equals(curNodeName) && path == null;

				out.write("<n n=\"" + escName + "\" d=\"" + escDisplay + "\"");
				out.write(cntAttr);
				out.write(grpAttr);
				out.write(helpUrlAttr);
				out.write(specAttr);
				out.write(idxAttr);
				if (path != null) {
					out.write(">");
					renderEntryNode(ctx, out, child, info, path);
					out.write("</n>");
				} else if (selected) {
					out.write(" s=\"" + selected + "\"/>");
				} else {
					out.write("/>");
				}
			}
		}

	}

	/**
	 * Needs ctgId, ctrId, catId and itmId; any missing one throws a NumberFormatException before
	 * lookups begin. The item from the session widget is preferred, and itmId is used only when
	 * there is none.
	 */
	private static final EntryNode getRootEntryNode(AustinContext ctx, HttpServletRequest request) throws AustinException {
		int ctgId = Integer.parseInt(request.getParameter("ctgId"));
		int ctrId = Integer.parseInt(request.getParameter("ctrId"));
		int catId = Integer.parseInt(request.getParameter("catId"));
		int itmId = Integer.parseInt(request.getParameter("itmId"));

		ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
		ICategory cat = ctr.getCategory(catId);
		ArrayList entryList = new ArrayList();
		entryList.add(cat);

		List attributeGroupIds = new ArrayList();

		int[] iAttrGroupIds = new int[2];
		iAttrGroupIds[0] = ctg.getDefaultCoreAttributeGroupId();
		iAttrGroupIds[1] = ctg.getUserDefinedCoreAttributeGroupId();

		// Processing is limited to the default and user-defined core attribute groups before the
		// item is fetched and its entry node is built.
		ctg.setAttributeGroupsToProcess(iAttrGroupIds);

		IItem item = getItem(ctx, request);

		if (item == null) {
			item = ctg.getItemById(itmId);
		}

		EntryNode en = item.getLocationEntryNode((IEntry)entryList.get(0), "", true);

		return en;
	}
	
	/**
	 * Bundles the per-request rendering state passed down through the recursive helpers. iTab is
	 * -1 for the whole view, and domId starts at 1.
	 */
	private static class Info {
		public final boolean ro;
		public final Map pathToError;
		public final int iTab;
		public final Set nodesProcessed = new HashSet();
		public final ICtgView view;
		public final IEntry entry;

		public int domId = 1;

		public Info(boolean ro, Map pathToError, int iTab, IEntry entry, ICtgView view) {
			this.ro = ro;
			this.pathToError = pathToError;
			this.iTab = iTab;
			this.entry = entry;
			this.view = view;
		}
	}


}

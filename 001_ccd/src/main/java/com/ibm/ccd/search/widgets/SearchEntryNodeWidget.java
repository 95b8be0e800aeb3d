package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.Ctrl;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.controls.AttrCtrl;
import com.ibm.ccd.content.widgets.EntryNodeWidget;
import com.ibm.ccd.content.widgets.LinkWidget;
import com.ibm.ccd.content.widgets.LookupTableEntryInputWidget;
import com.ibm.ccd.content.widgets.RelationshipWidget;
import com.ibm.ccd.content.widgets.WorkEntryHolder;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.search.widgets.criteria.LocationNodeSearchCriteria;
import com.ibm.ccd.search.widgets.criteria.NodeSearchCriteria;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The <code>SearchEntryNodeWidget</code> class provides the UI to create
 * criterias for a node in a content search. Depending on the type of the node
 * (multi value, group, etc...) We will create a unique UI. But most UI will
 * include an attribute name, input area to set values for the search, a include
 * box ( if checked the criteria will be added to the search) and a predicate
 * control which holds the operator and a negate checkbox box.
 * 
 * This class inherits from the <code>EntryNodeWidget</code> class.
 */
public class SearchEntryNodeWidget extends EntryNodeWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	private static Logger logger = Logger.getLogger(SearchEntryNodeWidget.class.getName());

	public static final IWidget.IPropertyName PROPERTY_CRITERIA_CLEARED = new IWidget.PropertyName("criteriaCleared");
	private static final IWidget.IPropertyName PROPERTY_CRITERIA = new IWidget.PropertyName("criteria");

	public static final IWidget.IWidgetName WIDGET_INCLUDE = new IWidget.WidgetName("wInclude",
			"INC", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_NEGATE = new IWidget.WidgetName("wNegate",
			"NEG", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_OVERRIDE = new IWidget.WidgetName("wOverride",
			"OVR", "rendering/CheckBoxWidget");

	/**
	 * HashMap to save the map between a predicate control property name and
	 * its node
	 */
	private HashMap m_hmPredCtrlPropNodes = new HashMap();
	private HashMap m_hmNodeCriteria = new HashMap();
	private HashMap m_hmNodeOverrideCheckBoxes = new HashMap();
	/**
	 * HashMap to save the map between a node and the include checkbox of the
	 * SearchEntryNodeWidget
	 */
	private HashMap m_hmNodeIncludeCheckBoxes = new HashMap();
	/**
	 * HashMap to save the map between a node and the negate checkbox of the
	 * SearchEntryNodeWidget
	 */
	private HashMap m_hmNodeNegateCheckBoxes = new HashMap();
	/**
	 * PredCtrlMap is created in the renderSearchPredCtrl method; it stores the
	 * SearchPredicateEnum Controls used to choose the operator of the search
	 * for each single entryNode.
	 */
	private HashMap m_hmNodePredCtrls = new HashMap();

	private String m__end_date_span_id = "";

	/**
	 * Initialize the widget instance This method is invoked as soon as the
	 * widget is instantiated. It can be used to initialize some variables or to
	 * setup internal behavior.
	 * 
	 * @exception Exception
	 *                any exception that occurs.
	 */
	protected void _init() throws Exception {
		super._init();
		pullPropertyFromWidget(
				PROPERTY_CRITERIA_CLEARED,
				PROPERTY_WORKENTRY_HOLDER,
				SearchEntryHolder.PROPERTY_CRITERIA_CLEARED);
	}

	/**
	 * Pulls information about the active view from the work entry holder
	 */
	protected void pullViewPropertyFromWidget() {
		pullPropertyFromWidget(PROPERTY_VIEW, PROPERTY_WORKENTRY_HOLDER,
				WorkEntryHolder.PROPERTY_SEARCH_VIEW);
	}

	/*
	 * need to keep a hashtable that maps all the date inputs available; when
	 * one of the components of the date is modified, we create the key with the
	 * full-path of the date input
	 */
	private Hashtable htDateInfo = new Hashtable();

	private class DateInfo {
		public String m_startDate = "";
		public String m_endDate = "";
	}

	/**
	 * This method is used to set properties for the underlying "view".
	 * 
	 * @param pn
	 *            the property name
	 * @param oValue
	 *            the value to set.
	 * @param f
	 *            the set property flag
	 * @exception Exception
	 *                any exception that occurs.
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
			throws Exception {
		final String startDateSuffix = "_startDateWPC_RESERVED_FULLDATE_SUFFIX";
		final String endDateSuffix = "_endDateWPC_RESERVED_FULLDATE_SUFFIX";

		if (!pn.equals(PROPERTY_HIGHLIGHTED)) {
			if (m_hmCtrlPropEntryNodes.containsKey(pn.getName())) {
				EntryNode entryNode = (EntryNode) m_hmCtrlPropEntryNodes.get(pn.getName());
				if (null != entryNode && null != m_wWorkEntryHolder) {
					// date attributes keep their value as "start|end"
					if (entryNode.getNode().getBasicType().num == BasicTypeEnum.DATE) {
						String fullpath = pn.getName();
						// Property names for the date inputs are the control path plus one of the
						// two suffixes. The shared prefix becomes the htDateInfo key, so both
						// halves of one date update the same DateInfo.
						if (pn.getName().endsWith(endDateSuffix)) {
							fullpath = pn.getName().substring(0,
									pn.getName().indexOf(endDateSuffix));
							// The other half is read back from this widget's own properties,
							// seeded by renderDateEditCtrl, so a change to one date keeps the last
							// known value of the other.
							String startDateKey = fullpath + startDateSuffix;
							String startDate = getPropertyAsString(new IWidget.PropertyName(startDateKey));
							if (htDateInfo.containsKey(fullpath)) {
								DateInfo dateInfo = (DateInfo) htDateInfo.get(fullpath);
								dateInfo.m_endDate = oValue.toString();
								dateInfo.m_startDate = startDate;
							} else {
								DateInfo dateInfo = new DateInfo();
								dateInfo.m_startDate = startDate;
								dateInfo.m_endDate = oValue.toString();
								htDateInfo.put(fullpath, dateInfo);
							}
						} else {
							// Any name without the end suffix is taken as a start date. If neither
							// suffix is present, indexOf returns -1 and substring throws.
							fullpath = pn.getName().substring(0,
									pn.getName().indexOf(startDateSuffix));
							String endDateKey = fullpath + endDateSuffix;
							String endDate = getPropertyAsString(new IWidget.PropertyName(endDateKey));
							if (htDateInfo.containsKey(fullpath)) {
								DateInfo dateInfo = (DateInfo) htDateInfo.get(fullpath);
								dateInfo.m_startDate = oValue.toString();
								dateInfo.m_endDate = endDate;
							} else {
								DateInfo dateInfo = new DateInfo();
								dateInfo.m_startDate = oValue.toString();
								dateInfo.m_endDate = endDate;
								htDateInfo.put(fullpath, dateInfo);
							}
						}
						DateInfo dateInfo = (DateInfo) htDateInfo.get(fullpath);
						String concatDate = new StringBuffer().append(dateInfo.m_startDate).append(
								"|").append(dateInfo.m_endDate).toString();
						String value = StringUtils.checkString(concatDate, "",
								!TRIM_ENTRY_ATTRIBUTE_VALUES);
						// Setting the used-in-search flag only around the call lets
						// setEntryNodeValue treat the value as search input. The flag is always
						// reset to false afterwards.
						entryNode.setUsedInSearch(true);
						m_wWorkEntryHolder.setEntryNodeValue(entryNode, value);
						entryNode.setUsedInSearch(false);
					} else {
						String value = StringUtils.checkString(oValue.toString(), "",
								!TRIM_ENTRY_ATTRIBUTE_VALUES);
						entryNode.setUsedInSearch(true);
						m_wWorkEntryHolder.setEntryNodeValue(entryNode, value);
						entryNode.setUsedInSearch(false);
					}
				}
			} else {
				super._setProperty(pn, oValue, f);
			}
		}

		// This second block runs even for PROPERTY_HIGHLIGHTED. It mirrors the new value into the
		// node's search criteria, while the first block updated the entry node value.
		INode node = null;
		if (m_hmCtrlPropEntryNodes.containsKey(pn.getName())) {
			EntryNode entryNode = (EntryNode) m_hmCtrlPropEntryNodes.get(pn.getName());
			node = entryNode.getNode();
			NodeSearchCriteria criteria = getCriteria(node);
			String value = StringUtils.checkString(oValue.toString(), "", !TRIM_ENTRY_ATTRIBUTE_VALUES);
			// For dates, index 0 holds the lower bound and index 1 the upper bound of the
			// criteria's search data. Each half is stored separately rather than as the joined
			// "start|end" string.
			if (entryNode.getNode().getBasicType().num == BasicTypeEnum.DATE) {
				if (pn.getName().endsWith(startDateSuffix)) {
					criteria.setSearchData(value, 0, true);
				} else {
					criteria.setSearchData(value, 1, true);
				}
			} else {
				criteria.setSearchData(value);
			}

		} else if (m_hmPredCtrlPropNodes.containsKey(pn.getName())) {
			node = (INode) m_hmPredCtrlPropNodes.get(pn.getName());
			// The predicate control is keyed by node path, while the property name is mapped to
			// the node in m_hmPredCtrlPropNodes. Both maps are filled together in
			// renderSearchPredCtrl.
			Ctrl predCtrl = (Ctrl) m_hmNodePredCtrls.get(node.getPath());

			SearchPredicateEnum enPredicate = SearchPredicateEnum.getEnumFromStrValue(m_ctx,
					extractString(oValue));
			NodeSearchCriteria criteria = getCriteria(node);
			criteria.setPredicate(enPredicate);

			// The selected value is written back to the control so the next render shows the
			// operator the user picked.
			predCtrl.setProperty("selectedValue", extractString(oValue));
		} else if (pn.equals(PROPERTY_CRITERIA_CLEARED)) {
			/*
			 * the user wants to start a new search
			 */
			m_entryNodeInvalidated = null;
			// Dropping m_entryNodeInvalidated and invalidating forces a full re-render for the new
			// search.
			invalidate();
		}

	}

	/**
	 * Cleanup the widget. All sub-widgets refered to by this widget need to be
	 * freed here.
	 */
	protected void cleanupWidget() {
		super.cleanupWidget();

		// Checkbox widgets are built through buildWidget and must be freed before the maps are
		// cleared, or they would no longer be reachable for freeing. Predicate controls are plain
		// Ctrl objects, so clearing their maps is enough.
		WidgetsManager.freeWidgetsInCollection(m_hmNodeOverrideCheckBoxes.values());
		WidgetsManager.freeWidgetsInCollection(m_hmNodeIncludeCheckBoxes.values());
		WidgetsManager.freeWidgetsInCollection(m_hmNodeNegateCheckBoxes.values());
		m_hmNodeOverrideCheckBoxes.clear();
		m_hmNodeIncludeCheckBoxes.clear();
		m_hmNodeNegateCheckBoxes.clear();

		m_hmNodePredCtrls.clear();
		m_hmPredCtrlPropNodes.clear();
	}

	/**
	 * Used to react on changes in controls
	 * 
	 * @param sModifiedPath
	 *            the path of the control or sub-widget that changed
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		super._onchange(sModifiedPath);

		IWidget wSource = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);

		// The source widget is matched by value against each checkbox map. Override is tested
		// first because its criteria must be a LocationNodeSearchCriteria.
		if (m_hmNodeOverrideCheckBoxes.containsValue(wSource)) {
			/*
			 * the override criteria has been checked or unchecked
			 */
			CheckBoxWidget wOverride = (CheckBoxWidget) wSource;
			LocationNodeSearchCriteria criteria = (LocationNodeSearchCriteria) wOverride
				.getProperty(PROPERTY_CRITERIA);
			criteria.setOverride(wOverride.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));

		} else if (m_hmNodeIncludeCheckBoxes.containsValue(wSource)) {
			/*
			 * the user has selected or deselelected an include criteria
			 */
			CheckBoxWidget wInclude = (CheckBoxWidget) wSource;

			NodeSearchCriteria criteria = (NodeSearchCriteria) wInclude.getProperty(PROPERTY_CRITERIA);
			criteria.setIncluded(wInclude.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));

		} else if (m_hmNodeNegateCheckBoxes.containsValue(wSource)) {
			/*
			 * user changed the negate criteria
			 */
			CheckBoxWidget wNegated = (CheckBoxWidget) wSource;
			NodeSearchCriteria criteria = (NodeSearchCriteria) wNegated.getProperty(PROPERTY_CRITERIA);
			criteria.setNegated(wNegated.getPropertyAsBoolean(CheckBoxWidget.PROPERTY_CHECKED));
		} else if (m_hmCtrlWidgets.containsValue(wSource)) {

			EntryNode entryNode = (EntryNode) wSource.getProperty(PROPERTY_ENTRY_NODE);
			INode node = entryNode.getNode();

			NodeSearchCriteria criteria = getCriteria(node);
			if (wSource instanceof RelationshipWidget) {
				String sKey = "";
				// Checks.checkCatalogId(null) supplies the fallback catalog id. It is used when no
				// item record is found for the related id.
				int iCtgId = Checks.checkCatalogId(null);

				String relId = (String) wSource.getProperty(RelationshipWidget.PROPERTY_RELATED_ITEM_ID);
				int id = Checks.checkItemId(relId);

				// A default id means the related id did not parse as an item id. It is then read
				// as a "|"-separated string whose token 1 is the catalog and token 2 is the key.
				// Fewer than three tokens makes get throw.
				if (GenCtgItmItemTable.ID_DEFAULT_VALUE == id) {
					/*
					 * the id is "|"-separated: the catalog at position 1 and
					 * the key at position 2
					 */
					ArrayList tokens = (ArrayList) StringUtils.split(relId, "|");
					iCtgId = Checks.checkCatalogId((String) tokens.get(1));
					sKey = (String) tokens.get(2);
				} else {
					// A numeric id is resolved through the item table to get its primary key and
					// catalog. If no row is found, the key stays "" and the fallback catalog is
					// kept.
					DbEntry genItm = GenCtgItmItemTable.getByIdVersion(m_ctx,
							m_ctx.getCompanyId(), id, Const.MAX_VERSION, Const.MAX_VERSION);
					if (null != genItm) {
						sKey = genItm.getPrimaryKey();
						iCtgId = genItm.getContainerId();
					}
				}

				// An unknown catalog name becomes "" so the criteria never receives null.
				String sCatalog = StringUtils.checkString(m_ctx.getCatalogMgr()
					.getCatalogNameById(iCtgId), "");

				criteria.setRelationshipSearchData(sCatalog, sKey);
			} else if (wSource instanceof LinkWidget) {
				criteria.setSearchData(wSource.getProperty(LinkWidget.PROPERTY_LINKED_PK));
			} else if (wSource instanceof LookupTableEntryInputWidget) {
				/*
				 * build search data in the key of the lookup table
				 */
				Object lkpId = wSource.getProperty(LookupTableEntryInputWidget.PROPERTY_RELATED_ITEM_ID);
				Object lkpKey = LookupTable.getKeyFromIdIfLookupTable(m_ctx, node, lkpId);
				criteria.setSearchData(lkpKey);
			}
		}
	}

	protected void _render(Writer out) throws Exception {
		super._render(out);
	}

	/**
	 * Renders the contents of a single value attribute.
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected String renderSingleValue(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();

		// The id includes the active view tab, when one is set, so the same node rendered under
		// different tabs gets distinct element ids.
		String id = m_sWidgetPath
			+ (m_iActiveViewTab != -1 ? String.valueOf(m_iActiveViewTab) : "") + "/singleValue"
			+ StringUtils.escapeForHTMLNoPreserve(entryNode.getExactPath());
		out
			.write("<div id='" + id + "' " + getCSSClassForEntryNode(entryNode)
					+ ">");

		renderLabel(out, entryNode);

		CheckBoxWidget wInclude = (CheckBoxWidget) m_hmNodeIncludeCheckBoxes.get(node.getPath());
		// This script ticks the include checkbox client-side whenever the value control changes,
		// so entering a value automatically adds the criterion.
		String sJSOnchange = "var wInclude = getElement('"
				+ wInclude.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED) + "'); "
				+ "if (wInclude) { wInclude.value = true; wInclude.onchange(); }";

		out.write("<div class='searchvaluediv'>");
		renderSingleValueCtrl(out, entryNode, sJSOnchange);
		out.write("</div>");

		out.write("</div>");

		return id;
	}

	/**
	 * Renders the contents of a multi_value leaf attribute.
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected String renderLeafMultiValue(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();
		EntryNode childEntryNode = getChildForMultiValue(entryNode);

		String id = m_sWidgetPath
			+ (m_iActiveViewTab != -1 ? String.valueOf(m_iActiveViewTab) : "") + "/multiValue"
			+ entryNode.getExactPath();

		// A stored criteria value is pushed into the sample child so the control shows the value
		// from the previous render.
		NodeSearchCriteria criteria = (NodeSearchCriteria) m_hmNodeCriteria.get(node.getPath());
		if (null != criteria) {
			childEntryNode.setValue(criteria.getSearchData());
		}

		out.write("<div id='" + id + "' " + getCSSClassForEntryNode(entryNode) + ">");

		renderLabel(out, entryNode);

		CheckBoxWidget wInclude = (CheckBoxWidget) m_hmNodeIncludeCheckBoxes.get(node.getPath());
		String sJSOnchange = "var wInclude = getElement('"
				+ wInclude.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED) + "'); "
				+ "if (wInclude) { wInclude.value = true; wInclude.onchange(); }";

		out.write("<div class='searchvaluediv'>");
		renderSingleValueCtrl(out, childEntryNode, sJSOnchange);
		out.write("</div>");

		out.write("</div>");

		return id;
	}

	/**
	 * Renders the contents of a multi_value group.
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected String renderGroupMultiValue(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();
		EntryNode childEntryNode = getChildForMultiValue(entryNode);

		String id = m_sWidgetPath
			+ (m_iActiveViewTab != -1 ? String.valueOf(m_iActiveViewTab) : "") + "/multiValue"
			+ entryNode.getExactPath();

		out.write("<span id ='" + id + "'>");

		out.write("<div class='groupheader'>");
		renderExpandButton(out, entryNode);
		renderAttributeName(out, node, entryNode, false);
		out.write("</div>");

		out.write("<div id='" + getExpandableSpanId(entryNode) + "' class='groupwrapper'"
				+ (isExpanded(entryNode) ? "" : "style='display:none'") + ">");
		if (isExpanded(entryNode)) {
			List lChildEntryNodes = getChildrenForList(childEntryNode, m_ctgView, m_iActiveViewTab,
				m_entryNodesToSkip);

			for (int i = 0; i < lChildEntryNodes.size(); i++) {
				renderEntryNode(out, (EntryNode) lChildEntryNodes.get(i));
			}
		}
		out.write("</div>");

		out.write("</span>");

		return id;
	}

	/**
	 * Renders the UI for the children of a group.
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected void renderGroupChildren(Writer out, EntryNode entryNode) throws Exception {
		List lChildEntryNodes = getChildrenForList(entryNode, m_ctgView, m_iActiveViewTab,
			m_entryNodesToSkip, false);

		for (int i = 0; i < lChildEntryNodes.size(); i++) {

			EntryNode childEntryNode = (EntryNode) lChildEntryNodes.get(i);
			renderEntryNode(out, childEntryNode);
		}
	}

	/**
	 * Renders a date edit control
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 * @param sJSOnchange
	 *            the onchange code for the control
	 */

	protected void renderDateEditCtrl(Writer out, EntryNode entryNode, String sJSOnchange)
			throws Exception {
		// The "between" label is compared later with the predicate's selected value to decide
		// whether the end date is visible.
		String betweenValue = SearchPredicateEnum.BETWEEN_ENUM.toString(m_ctx);
		// Marks the node as used in search. Unlike in _setProperty, the flag is not reset here.
		entryNode.setUsedInSearch(true);

		String baseId = "ctrl_" + buildUID(entryNode) + "/" + "value";
		String propId = baseId + "_startDate";
		String propId2 = baseId + "_endDate";
		String fullId = getWidgetPath() + "/" + propId;
		String fullId2 = getWidgetPath() + "/" + propId2;

		String lastValue = entryNode.getLastStartAndEndDate();
		Object value = null;
		Object value2 = null;
		// The last value has the "start|end" form. A value with no "|" is taken as a start date
		// only.
		if (lastValue != null && lastValue.length() > 0) {
			int separatorPos = lastValue.indexOf("|");
			if (separatorPos != -1) {
				value = lastValue.substring(0, lastValue.indexOf("|"));
				value2 = lastValue.substring((lastValue.indexOf("|") + 1), lastValue.length());
			}
			else {
				value = lastValue;
			}
		}

		// Mode 2 is used for date-only attributes and mode 1 otherwise. The same mode is used for
		// parsing and for both controls.
		int mode = (entryNode.getNode().isDateOnly() ? 2 : 1);
		if (value != null && value instanceof String) {
			// A value that fails to parse renders an empty control instead of failing the whole
			// render.
			try {
				value = DateInputCtrl.parseDateByFormatType(m_ctx, mode, (String) value, 2);
			} catch (Exception e) {
				value = null;
			}
		}

		DateInputCtrl date = new DateInputCtrl(m_ctx, fullId, value, mode);
		String strValue = date.getFullDateValue();

		date.setProperty("onvaluechange", StringUtils
			.escapeForHTML(sJSOnchange));

		date.setProperty("onkeydown",
			StringUtils
				.escapeForHTML("onkeydown='field_onkeydown();'"));
		/*
		 * the date for higher bound
		 */

		if(value2 != null && value2 instanceof String) {
			try {
				value2 = DateInputCtrl.parseDateByFormatType(m_ctx, mode, (String) value2, 2);
			} catch (Exception e) {
				value2 = null;
			}
		}

		DateInputCtrl date2 = new DateInputCtrl(m_ctx, fullId2, value2,
			mode);
		String strValue2 = date2.getFullDateValue();
		date2.setProperty("onvaluechange", StringUtils
			.escapeForHTML(sJSOnchange));

		date2.setProperty("onkeydown",
			StringUtils
				.escapeForHTML("onkeydown='field_onkeydown();'"));

		// The predicate control must already exist. renderLabel calls renderNegatePred, which
		// builds it for leaf nodes before the value control is rendered; without it this cast
		// fails.
		Ctrl predCtrl = (Ctrl) m_hmNodePredCtrls.get(entryNode.getNode().getPath());
		String selectedValue = ((SelectInputCtrl) predCtrl).getSelectedValue();


		out.write(date.toString());

		out.write(DateInputCtrl.getFullDateElementHTML(date.getName(), strValue, DateInputCtrl
			.getFullDateFormat(mode)));

		String ctrlName = "";
		// Uses the same span id that renderSearchPredCtrl builds for this node so the onchange
		// toggle script targets the same element.
		if (!m__end_date_span_id.equals("")) {
			ctrlName = "ctrl_" + buildUID(entryNode) + "_end_date_span";
		} else {
			ctrlName = "ctrl_" + buildUID(entryNode) + "_end_date_span";
		}
		// The end-date span stays in the page but is hidden unless the predicate is "between", so
		// toggling does not need a re-render.
		out.write("<span id=" + ctrlName + " style=visibility:"
				+ (selectedValue.equals(betweenValue) ? "visible" : "hidden") + ">");
		out.write("&nbsp; " + m_ctx.getMessage(ResourceList.SEARCH_INFO_AND_FOR_BETWEEN_DATES)
				+ " &nbsp;");
		out.write(date2.toString());

		out.write(DateInputCtrl.getFullDateElementHTML(date2.getName(), strValue2, DateInputCtrl
			.getFullDateFormat(mode)));

		out.write("</span>");

		// store the values for the start date and the end date
		propId = propId + "WPC_RESERVED_FULLDATE_SUFFIX";
		propId2 = propId2 + "WPC_RESERVED_FULLDATE_SUFFIX";
		m_hmCtrlPropEntryNodes.put(propId, entryNode);
		m_hmCtrlPropEntryNodes.put(propId2, entryNode);

		// IWidget.CANCEL seeds the property values, such as the current full dates, without
		// running the date-merging logic in _setProperty.
		setProperty(new IWidget.PropertyName(propId), strValue, IWidget.CANCEL);
		setProperty(new IWidget.PropertyName(propId2), strValue2, IWidget.CANCEL);

	}

	/**
	 * Renders the Override Check Box.
	 * 
	 * @param out
	 *            the output writer
	 * @param node
	 *            the node for which this override checkbox is rendered
	 */
	protected void renderOverrideFlag(Writer out, INode node) throws Exception {
		// The override flag is shown only for leaves inside a location tree, when the spec prefix
		// is non-empty. In that case getCriteria returns a LocationNodeSearchCriteria, so the cast
		// holds.
		if (node.isLeaf() && !getPropertyAsString(PROPERTY_SPECPREFIX).equals("")) {
			out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_OVERRIDE) + "&nbsp;");

			CheckBoxWidget wCheckOverride = (CheckBoxWidget) m_hmNodeOverrideCheckBoxes
				.get(node.getPath());

			// Checkbox widgets are created once per node path and reused across renders. This
			// keeps their checked state and sync listener.
			if (null == wCheckOverride) {
				LocationNodeSearchCriteria criteria = (LocationNodeSearchCriteria) getCriteria(node);
				wCheckOverride = (CheckBoxWidget) buildWidget(new IWidget.WidgetName(WIDGET_OVERRIDE,
						buildUID(node)));
				wCheckOverride.setProperty(CheckBoxWidget.PROPERTY_TABLE, false);
				// attach the criteria to the widget
				wCheckOverride.setProperty(PROPERTY_CRITERIA, criteria);

				wCheckOverride.setProperty(CheckBoxWidget.PROPERTY_CHECKED, criteria.isOverride());

				wCheckOverride.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

				m_hmNodeOverrideCheckBoxes.put(node.getPath(), wCheckOverride);
			}

			wCheckOverride.render(out, this);
		}
	}

	/**
	 * Renders the negate checkbox and the predicate control of a leaf node.
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected void renderNegatePred(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();
		if (node.isLeaf()) {

			out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_NOT) + "&nbsp;");

			renderSearchNegate(out, node);
			renderSearchPredCtrl(out, entryNode);
		}
	}

	/**
	 * Renders the Label of the EntryNodeWidget
	 * 
	 * @param out
	 *            the output writer
	 * @param entryNode
	 *            the entryNode that needs to be rendered
	 */
	protected void renderLabel(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();

		// The label width is used only for single-occurrence leaves.
		boolean bMultiOccurrences = node.getMaxOccurrence() > 1;
		boolean bLeaf = node.isLeaf();
		boolean bUseLabelWidth = bLeaf && !bMultiOccurrences;
		boolean isInheritanceDefined = entryNode.isInheritanceDefined();

		out.write("<div class='attrnamediv' style='width="
				+ computeLabelWidth(node, "LABEL_WIDTH", isInheritanceDefined) + ";'>");

		renderSearchInclude(out, node);
		renderAttributeName(out, node, false);
		out.write("</div>");

		if (isInheritanceDefined) {
			renderOverrideFlag(out, node);
		}
		renderNegatePred(out, entryNode);
	}

	/**
	 *create a new CheckBox for each including Node
	 */
	protected void renderSearchInclude(Writer out, INode node) throws Exception {

		// The include checkbox shares the same criteria object as the negate and predicate
		// controls for that node, so the search sees one combined state per node.
		CheckBoxWidget wCheckInclude = (CheckBoxWidget) m_hmNodeIncludeCheckBoxes.get(node.getPath());
		if (null == wCheckInclude) {
			wCheckInclude = (CheckBoxWidget) buildWidget(new IWidget.WidgetName(WIDGET_INCLUDE,
					buildUID(node)));
			wCheckInclude.setProperty(CheckBoxWidget.PROPERTY_TABLE, false);
			// attach the criteria to the widget
			NodeSearchCriteria criteria = getCriteria(node);
			wCheckInclude.setProperty(PROPERTY_CRITERIA, criteria);

			wCheckInclude.setProperty(CheckBoxWidget.PROPERTY_CHECKED, criteria.isIncluded());

			wCheckInclude.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

			m_hmNodeIncludeCheckBoxes.put(node.getPath(), wCheckInclude);
		}

		wCheckInclude.render(out, this);
	}

	/**
	 * create a new Check Box for each negating entryNode.
	 */
	protected void renderSearchNegate(Writer out, INode node) throws Exception {

		CheckBoxWidget wCheckNegate = (CheckBoxWidget) m_hmNodeNegateCheckBoxes.get(node.getPath());
		if (null == wCheckNegate) {
			NodeSearchCriteria criteria = getCriteria(node);
			wCheckNegate = (CheckBoxWidget) buildWidget(new IWidget.WidgetName(WIDGET_NEGATE,
					buildUID(node)));
			wCheckNegate.setProperty(CheckBoxWidget.PROPERTY_TABLE, false);
			wCheckNegate.setProperty(PROPERTY_CRITERIA, criteria);

			wCheckNegate.setProperty(CheckBoxWidget.PROPERTY_CHECKED, criteria.isNegated());

			wCheckNegate.addSyncListenerForProperty(this, CheckBoxWidget.PROPERTY_CHECKED);

			m_hmNodeNegateCheckBoxes.put(node.getPath(), wCheckNegate);
		}

		wCheckNegate.render(out, this);
	}

	/**
	 * create a new predicate Control for each entryNode
	 */
	protected void renderSearchPredCtrl(Writer out, EntryNode entryNode) throws Exception {
		INode node = entryNode.getNode();
		Ctrl predCtrl = (Ctrl) m_hmNodePredCtrls.get(node.getPath());
		if (null == predCtrl) {
			String sUID = "ctrl_" + buildUID(node);
			HashMap hmStyle = new HashMap();
			NodeSearchCriteria criteria = getCriteria(node);

			hmStyle.put("font-size", "8pt");
			BasicTypeEnum attrType = node.getBasicType();
			// The predicate choices depend on the attribute's basic type.
			predCtrl = HTMLWidget.getPredicateWidgetForType(m_ctx, attrType, "", "", true);
			predCtrl.setStyle(hmStyle);
			predCtrl.setProperty("uniqueId", StringUtils.concatPath(getWidgetPath(), sUID));

			String sSelectedValue = criteria.getPredicate().toString(m_ctx);
			predCtrl.setProperty("selectedValue", sSelectedValue);

			// date attributes default to the "between" predicate
			if (node.getBasicType().num == BasicTypeEnum.DATE
					&& predCtrl instanceof SelectInputCtrl) {
				String betweenValue = SearchPredicateEnum.BETWEEN_ENUM.toString(m_ctx);
				predCtrl.setProperty("selectedValue", betweenValue);
				sSelectedValue = betweenValue;
				criteria.setPredicate(SearchPredicateEnum.BETWEEN_ENUM);
				String endDateCtrlName = "ctrl_" + buildUID(entryNode) + "_end_date_span";
				m__end_date_span_id = endDateCtrlName;

				((SelectInputCtrl) predCtrl).setExtra("onchange=\"toggleEndDateWidget('"
						+ endDateCtrlName + "', this.options[this.selectedIndex].value, '"
						+ betweenValue + "')\""); // shows or hides the end date
			}

			// The value is stored under the same sUID/selectedValue name that
			// m_hmPredCtrlPropNodes maps, so user changes are routed back through _setProperty.
			setProperty(new IWidget.PropertyName(StringUtils.concatPath(sUID, "selectedValue")),
					sSelectedValue, IWidget.CANCEL);

			m_hmPredCtrlPropNodes.put(StringUtils.concatPath(sUID, "selectedValue"), node);
			m_hmNodePredCtrls.put(node.getPath(), predCtrl);
		}

		out.write(predCtrl.toString());
	}

	/**
	 * get the <code>NodeSearchCriteria</code> for the passed in node
	 * 
	 * @param node
	 *            the node for which we want the criteria
	 * @return the node's criteria
	 */
	protected NodeSearchCriteria getCriteria(INode node) throws AustinException {
		// There is one criteria per node path. A new one is registered with the search entry
		// holder exactly once.
		NodeSearchCriteria criteria = (NodeSearchCriteria) m_hmNodeCriteria.get(node.getPath());
		if (null == criteria) {
			String sLocationTree = getPropertyAsString(PROPERTY_SPECPREFIX);
			if (sLocationTree.equals("")) {
				criteria = new NodeSearchCriteria(m_container, node);
			} else {
				// The spec prefix is expected to end in one separator character, which is dropped.
				// For example, "Loc/" becomes "Loc".
				criteria = new LocationNodeSearchCriteria(m_container, node, sLocationTree
					.substring(0, sLocationTree.length() - 1));
			}
			m_hmNodeCriteria.put(node.getPath(), criteria);

			if (m_wWorkEntryHolder instanceof SearchEntryHolder) {
				((SearchEntryHolder) m_wWorkEntryHolder).addCriteria(criteria);
			}
		}
		return criteria;
	}

	/**
	 * Gets the first child of a multi value entryNode, adding an occurrence
	 * when it has no children.
	 * 
	 * @param entryNode
	 *            the entryNode for which we need a sample entryNode
	 * @return the smpl entryNode
	 */
	protected EntryNode getChildForMultiValue(EntryNode entryNode) {
		EntryNode[] aEntryNodes = entryNode.getChildren();
		if (aEntryNodes != null) {
			// Only the first existing child is used. An empty but non-null array would throw here.
			return aEntryNodes[0];
		}

		return entryNode.addOccurrence();
	}

	/**
	 * Instantiates the control for an entryNode.
	 * 
	 * @param entryNode
	 *            the entryNode for which we need the ctrl
	 * @return the control for this entrynode
	 */
	protected AttrCtrl buildAttrCtrl(EntryNode entryNode) throws AustinException {
		INode node = entryNode.getNode();

		// The throwaway form named "dummy" is there only because AttrCtrl needs one. The control
		// is built in edit view regardless of read-only state.
		AttrCtrl ctrl = new AttrCtrl(m_ctx, new Form(m_ctx, "dummy"), "", node, false,
				HTMLWidget.EDIT_VIEW, node.getBasicType(), m_container, true);
		return ctrl;
	}

	/**
	 * Instantiates a <code>LinkWidget</code> and listens to its linked key.
	 * 
	 * @param entryNode
	 *            the entryNode for which we need the ctrl
	 * @param sJSOnchange
	 *            The javascript code to execute on the onchange event of the
	 *            control
	 */
	protected LinkWidget getLinkWidget(EntryNode entryNode, String sJSOnchange) throws Exception {
		LinkWidget widget = super.getLinkWidget(entryNode, sJSOnchange);
		widget.addSyncListenerForProperty(this, LinkWidget.PROPERTY_LINKED_PK);

		return widget;
	}

	/**
	 * Computes the width to allocated to the name of an attribute in the UI.
	 * 
	 * @param node
	 *            the node for which the width is computed
	 * @param targetWidth
	 *            the css class for the div we compute the width for.
	 * @param isInheritanceDefined
	 */
	protected int computeLabelWidth(INode node, String targetWidth, boolean isInheritanceDefined)
			throws java.lang.Exception {
		int nWidth = 0;

		// ATTRIB_WIDTH is a fixed 200. Other targets depend on the user's base font size, which
		// defaults to 8, and leave less room when the override flag is shown. For example, font 9
		// with inheritance gives 225 before the offset is subtracted.
		if (targetWidth.equals("ATTRIB_WIDTH")) {
			nWidth = 200;
		} else {
			int fontSize = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(
					UserSettingEnum.BASE_FONT_SIZE_ENUM.db, "DEFAULT_INSTANCE"), 8);

			if (isInheritanceDefined) {
				if (fontSize == 8) {
					nWidth = 235;
				} else if (fontSize == 7) {
					nWidth = 241;
				} else if (fontSize == 9) {
					nWidth = 225;
				} else if (fontSize == 10) {
					nWidth = 220;
				} else {
					nWidth = 208;
				}
			} else {
				if (fontSize == 8) {
					nWidth = 300;
				} else if (fontSize == 7) {
					nWidth = 300;
				} else if (fontSize == 9) {
					nWidth = 294;
				} else if (fontSize == 10) {
					nWidth = 291;
				} else {
					nWidth = 288;
				}
			}
		}

		return nWidth - computeWidthOffset(node);
	}

	/**
	 * Search inputs are always editable, whatever the node's own read-only setting.
	 */
	protected boolean isReadOnly(EntryNode entryNode) throws java.lang.Exception {
		return false;
	}
}

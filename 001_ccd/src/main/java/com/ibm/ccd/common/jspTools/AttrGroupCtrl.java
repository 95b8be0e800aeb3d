package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Holds only static methods and no mutable state, so its methods can be called in any order and
 * from any page.
 */
public class AttrGroupCtrl {

	/*------------------
	 CLASS ATTRIBUTES
  ------------------*/

	public static final String copyright = "" +
	"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. " +
	"2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*------------------
	METHODS
  ------------------*/
	public static String getEntrySelectionCtrl(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName,
	boolean bIncludeUpDownButton, boolean bViewEditButton) {
		// Passes an empty additionalButton, so the last button cell of the nine-argument overload
		// is rendered as an empty cell.
		return getEntrySelectionCtrl(ctx, availableEntries, selectedEntries,
		formName, availableListName, selectedListName, bIncludeUpDownButton,
		bViewEditButton, "");
	}

	public static String getEntrySelectionCtrl2(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName,
	boolean bIncludeUpDownButton, boolean bViewEditButton) {
		// Same delegation as the eight-argument getEntrySelectionCtrl: the empty string leaves the
		// trailing button cell empty.
		return getEntrySelectionCtrl2(ctx, availableEntries, selectedEntries,
		formName, availableListName, selectedListName, bIncludeUpDownButton,
		bViewEditButton, "");
	}

	/**
	 * Renders only the available list and two copy buttons; no control for selectedListName is
	 * produced here. The generated onclick handlers still reference
	 * document.<formName>.<selectedListName>, so the caller must render that field elsewhere in
	 * the same form.
	 */
	public static String getEntrySelectionCtrlForWflStep(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName, String additionalButton) {

		// A null set is treated as empty, which yields an empty list because the no-options
		// message is turned off below.
		if (availableEntries == null) {
			availableEntries = new HashSet();
		}

		if (selectedEntries == null) {
			selectedEntries = new ArrayList();
		}

		// Build 'availableEntries' list into 'availableValues' and 'availableTexts'
		// arrays.
		String[] availableValues = new String[availableEntries.size()];
		// The arrays are sized to the collection, so the loop fills every index exactly once;
		// every element must be an IdName or the cast in the loop throws ClassCastException.
		String[] availableTexts = new String[availableEntries.size()];
		Iterator it = null;
		IdName idName = null;
		int i = 0;

		// Set iteration order decides the array order, and a HashSet gives no fixed order; the
		// control is marked sorted afterwards.
		for (it = availableEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			// Appending "" turns the numeric id into the option value, e.g. id 42 becomes "42",
			// which is what the form submits.
			availableValues[i] = idName.getId() + "";
			availableTexts[i] = idName.getName();
		}

		// Build 'selectedEntries' list into 'selectedValues' and 'selectedTexts'
		// arrays.
		String[] selectedValues = new String[selectedEntries.size()];
		String[] selectedTexts = new String[selectedEntries.size()];

		// Here the selected entries do not get a list control of their own; their id strings reach
		// the page only through the init call on the available control.
		for (it = selectedEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			selectedValues[i] = idName.getId() + "";
			selectedTexts[i] = idName.getName();
		}

		// Create available and selected controls.
		SelectInputCtrl availableCtrl =
		UtilBean.dropDownCtrl(ctx, availableListName, availableValues,
		availableTexts, "", "", false);
		// Passes the already-selected ids to the available list before it is rendered.
		availableCtrl.init(selectedValues);
		availableCtrl.setDisplayNoOptionsMessage(false);
		// Ten visible rows in multi-select style, so several entries can be chosen and copied in
		// one click.
		availableCtrl.setSize(10);
		availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		availableCtrl.setSorted(true);

		// Create the string buffer to hold the HTML control
		StringBuffer sb = new StringBuffer();

		// A single-cell table that holds only the available list.
		sb.append(
			 "\n<table>\n<tr>\n   <td>"
			+ availableCtrl.toString()
			+ "</td>"
			+ "\n" + "</tr>" + "\n" + "</table>");

		sb.append("<center><table><tr>");

		// With formName "f", availableListName "avail" and selectedListName "sel", the handler
		// reads copyOptionHorizEditable(document.f.avail, document.f.sel); return false. Returning
		// false from onclick cancels the button's default action, so the form is not submitted.
		sb.append( "<td>" +
			UtilBean.getSubmitButtonJS(
				ctx,
				ctx.getMap(
					ResourceList.PER_MAP_ADD_EDITABLE),
				"onclick='copyOptionHorizEditable(document."
					+ formName
					+ "."
					+ availableListName
					+ ", "
					+ "document."
					+ formName
					+ "."
					+ selectedListName
					+ "); return false'",
				true)
				+ "</td>");
		// Same wiring as the editable button, but it calls copyOptionHorizViewable.
		sb.append( "<td>" +
			UtilBean.getSubmitButtonJS(
				ctx,
				ctx.getMap(
					ResourceList.PER_MAP_ADD_VIEWABLE),
				"onclick='copyOptionHorizViewable(document."
					+ formName
					+ "."
					+ availableListName
					+ ", "
					+ "document."
					+ formName
					+ "."
					+ selectedListName
					+ "); return false'",
				true)
				+ "</td>");
		// The closing tags here close the row, table and center element opened above for the
		// button cells.
		sb.append( "<td>" + additionalButton + "</td>" + "</tr></table></center>");
		// All three cells share one row; the center and table opened for the buttons are closed in
		// the previous append.
		return sb.toString();
	}

	/**
	 * Builds a dropDown list with available location hierarchies and a button to add the selected hierarchy
	 * to the location hierarchies list.
	 * 
	 * @param ctx
	 * @param formName
	 * @param locationHierarchies
	 */
	public static String getLocationHierarchyCtrl(AustinContext ctx,
	String formName, List locationHierarchies) {
		// A null list produces an empty drop-down instead of a NullPointerException in size().
		if (locationHierarchies == null) {
			locationHierarchies = new ArrayList();
		}

		// Build the list into 'locationValues' (<loc_hier_id>:<loc_hier_name>) and
		// 'locationTexts' <loc_hier_name>) arrays.
		String[] locationValues = new String[locationHierarchies.size()];
		String[] locationTexts = new String[locationHierarchies.size()];
		Iterator it = null;
		IdName idName = null;
		int i = 0;
		// Each option value packs the id and the name, e.g. id 7 named "North" gives the value
		// "7:North", while the visible text is only "North".
		for (it = locationHierarchies.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			locationValues[i] = idName.getId() + ":" + idName.getName();
			locationTexts[i] = idName.getName();
		}

		// The field name is fixed, so the onclick below always reads
		// document.<formName>.location_hierarchies.value.
		String dropDownName = "location_hierarchies";

		// Create available and selected controls.
		SelectInputCtrl availableCtrl =
		UtilBean.dropDownCtrl(ctx, dropDownName, locationValues, locationTexts,
		"", "", false);
		availableCtrl.setDisplayNoOptionsMessage(false);
		// Single-selection drop-down style, so .value yields exactly one "id:name" string for
		// addLocationhierarchy.
		availableCtrl.setStyle(SelectInputCtrl.STYLE_DROP_DOWN);
		availableCtrl.setSorted(true);

		// Create the string buffer to hold the HTML control
		StringBuffer sb = new StringBuffer();

		// One row: a label message, the drop-down, and an image button built from the add-button
		// image and the add-location-hierarchy message. Its onclick passes the current drop-down
		// value to addLocationhierarchy and returns false so the form is not submitted.
		sb.append(
		"\n<table>\n<tr>\n"
			+ "   <td>"
			+ ctx.getMessage(ResourceList.WORKFLOW_INFO_LOCATION_HIERARCHY)
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ availableCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "<td>"
			+ UtilBean.getSubmitButtonJS(
				ctx,
				ctx.getImage(
					ResourceList.COMMON_IMAGE_ADD_BUTTON,
					"ADD_LOC_HIER_BUTTON"),
				ctx.getMessage(
					ResourceList.WORKFLOW_INFO_ADD_LOCATION_HIERARCHY),
				"onclick='addLocationhierarchy(document."
					+ formName
					+ "."
					+ dropDownName
					+ ".value); return false;'",
				true,
				null)
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "</table>");

		return sb.toString();
	}

	/**
	 * Full two-list widget like getEntrySelectionCtrl, but with fixed add-required, add-editable,
	 * add-viewable and remove buttons instead of the view/edit switch. When bLocation is true it
	 * also adds a delete button and an availability checkbox tied to locationId.
	 */
	public static String getEntrySelectionCtrlForWflStep2(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName,
	boolean bIncludeUpDownButton, String additionalButton, boolean bLocation,
	int locationId, boolean locationAvailablilityLock) {

		if (availableEntries == null) {
			availableEntries = new HashSet();
		}

		if (selectedEntries == null) {
			selectedEntries = new ArrayList();
		}

		// Build 'availableEntries' list into 'availableValues' and 'availableTexts'
		// arrays.
		String[] availableValues = new String[availableEntries.size()];
		String[] availableTexts = new String[availableEntries.size()];
		Iterator it = null;
		IdName idName = null;
		int i = 0;

		for (it = availableEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			availableValues[i] = idName.getId() + "";
			availableTexts[i] = idName.getName();
		}

		// Build 'selectedEntries' list into 'selectedValues' and 'selectedTexts'
		// arrays.
		String[] selectedValues = new String[selectedEntries.size()];
		String[] selectedTexts = new String[selectedEntries.size()];

		for (it = selectedEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			selectedValues[i] = idName.getId() + "";
			selectedTexts[i] = idName.getName();
		}

		// Create available and selected controls.
		SelectInputCtrl availableCtrl =
		UtilBean.dropDownCtrl(ctx, availableListName, availableValues,
		availableTexts, "", "", false);
		// Unlike getEntrySelectionCtrlForWflStep, no init call is made here; the selected ids go
		// into their own control below.
		availableCtrl.setDisplayNoOptionsMessage(false);
		availableCtrl.setSize(10);
		availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		availableCtrl.setSorted(true);

		SelectInputCtrl selectedCtrl =
		UtilBean.dropDownCtrl(ctx, selectedListName, selectedValues,
		selectedTexts, "", "", false);
		selectedCtrl.setDisplayNoOptionsMessage(false);
		selectedCtrl.setSize(10);
		selectedCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		// The selected list is not marked sorted, so the order of selectedEntries is the one the
		// up/down buttons start from.
		selectedCtrl.setSorted(false);

		String upDownButtons = "";

		// The up/down buttons act only on the selected list and pass the literal "up" or "down" to
		// moveOptionVert.
		if (bIncludeUpDownButton) {
			upDownButtons =
			"<center>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"up\"); return false'",
					true,
					null)
				+ "<br>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"down\"); return false'",
					true,
					null)
				+ "</center>";
		}

		String deleteButton = "";
		CheckboxInputCtrl availableCheckbox = null;
		// bLocation gates both the delete button and the checkbox. When it is false,
		// availableCheckbox stays null, but it is only concatenated inside the bLocation branch of
		// the final append, so "null" never appears in the output.
		if (bLocation) {
			deleteButton =
			"<center>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_DELETE_BUTTON),
					"onclick='deleteLocationHierarchy("
						+ locationId
						+ "); return false;'",
					true,
					null)
				+ "</center>";

			// The checkbox name carries the location id, e.g. locationId 5 gives
			// "cb_loc_hier_availability5" with value "5", so several location blocks in one form
			// get distinct fields. The lock flag is passed as the fourth constructor argument.
			availableCheckbox =
			new CheckboxInputCtrl(
				ctx,
				"cb_loc_hier_availability" + locationId,
				locationId + "",
				locationAvailablilityLock);
		}

		// Create the string buffer to hold the HTML control
		StringBuffer sb = new StringBuffer();

		// Three rows: headings, then available list / up-down buttons / selected list, then search
		// boxes. With bLocation, the middle row gets a fourth cell holding the delete button. Each
		// search script builds a SelectSearch named after its list, e.g. "avail_searchCtrl" for
		// list "avail", and passes the list name to it.
		sb.append(
		"\n<table>\n<tr>\n" + "   <td>"
			+ ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString()
			+ "</td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td>"
			+ ctx.getMessage(ResourceList.SPEC_INFO_SELECTED).toString()
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td>"
			+ availableCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ upDownButtons
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ selectedCtrl.toString()
			+ "</td>"
			+ (bLocation ? ("\n   <td>" + deleteButton + "</td>") : "")
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ availableListName
			+ "_searchCtrl', '"
			+ availableListName
			+ "')); </script></td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ selectedListName
			+ "_searchCtrl', '"
			+ selectedListName
			+ "')); </script></td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "</table>");

		// A second, centered table holds the action buttons in one row.
		sb.append("<center><table><tr>");
		// Copies the highlighted available options into the selected list through
		// copyOptionHorizRequired.
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_ADD_REQUIRED),
					"onclick='copyOptionHorizRequired(document."
						+ formName
						+ "."
						+ availableListName
						+ ", "
						+ "document."
						+ formName
						+ "."
						+ selectedListName
						+ "); return false'",
					true)
				+ "</td>");
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_ADD_EDITABLE),
					"onclick='copyOptionHorizEditable(document."
						+ formName
						+ "."
						+ availableListName
						+ ", "
						+ "document."
						+ formName
						+ "."
						+ selectedListName
						+ "); return false'",
					true)
				+ "</td>");
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_ADD_VIEWABLE),
					"onclick='copyOptionHorizViewable(document."
						+ formName
						+ "."
						+ availableListName
						+ ", "
						+ "document."
						+ formName
						+ "."
						+ selectedListName
						+ "); return false'",
					true)
				+ "</td>");
		// Remove works only on the selected list; -1 is passed as the second argument to
		// removeMultipleSelectedOption.
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_REMOVE),
					"onclick='removeMultipleSelectedOption(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", "
						+ "-1); "
						+ "return false'",
					true)
				+ "</td>");
		// This first row is closed here because a second row follows for the location availability
		// option.
		sb.append("<td>" + additionalButton + "</td></tr>");

		// The second row has a spanning cell only when bLocation is true; otherwise it is an empty
		// row. This append also closes the table and the center element.
		sb.append(
			"\n<tr>"
				+ (
					bLocation
					? ("\n<td colspan=3>"
						+ ctx.getMessage(
							ResourceList
								.WORKFLOW_INFO_MODIFY_LOCATION_AVAILABILITY)
						+ availableCheckbox
						+ "</td>")
					: "")
				+ "\n</tr></table></center>");

		return sb.toString();
	}

	/**
	 * Same layout as the nine-argument getEntrySelectionCtrl, except that both lists are marked
	 * sorted and given a fixed width.
	 */
	public static String getEntrySelectionCtrl2(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName,
	boolean bIncludeUpDownButton, boolean bViewEditButton,
	String additionalButton) {

		if (availableEntries == null) {
			availableEntries = new HashSet();
		}

		if (selectedEntries == null) {
			selectedEntries = new ArrayList();
		}

		// Build 'availableEntries' list into 'availableValues' and 'availableTexts'
		// arrays.
		String[] availableValues = new String[availableEntries.size()];
		String[] availableTexts = new String[availableEntries.size()];
		Iterator it = null;
		IdName idName = null;
		int i = 0;

		for (it = availableEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			availableValues[i] = idName.getId() + "";
			availableTexts[i] = idName.getName();
		}

		// Build 'selectedEntries' list into 'selectedValues' and 'selectedTexts'
		// arrays.
		String[] selectedValues = new String[selectedEntries.size()];
		String[] selectedTexts = new String[selectedEntries.size()];

		for (it = selectedEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			selectedValues[i] = idName.getId() + "";
			selectedTexts[i] = idName.getName();
		}

		// Create available and selected controls.
		SelectInputCtrl availableCtrl =
		UtilBean.dropDownCtrl(ctx, availableListName, availableValues,
		availableTexts, "", "", false);
		availableCtrl.setDisplayNoOptionsMessage(false);
		availableCtrl.setSize(10);
		availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		availableCtrl.setSorted(true);
		// The width string "300 px" is passed to the control as is.
		availableCtrl.setWidth("300 px");

		SelectInputCtrl selectedCtrl =
		UtilBean.dropDownCtrl(ctx, selectedListName, selectedValues,
		selectedTexts, "", "", false);
		selectedCtrl.setDisplayNoOptionsMessage(false);
		selectedCtrl.setSize(10);
		selectedCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		// Unlike getEntrySelectionCtrl, the selected list is also marked sorted here.
		selectedCtrl.setSorted(true);
		selectedCtrl.setWidth("300 px");

		String upDownButtons = "";

		if (bIncludeUpDownButton) {
			upDownButtons =
			"<center>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"up\"); return false'",
					true,
					null)
				+ "<br>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"down\"); return false'",
					true,
					null)
				+ "</center>";
			
		}

		// Create the string buffer to hold the HTML control
		StringBuffer sb = new StringBuffer();

		sb.append(
			"\n<table>\n<tr>\n" + "   <td>" + 
			ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString()
			+ "</td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td>"
			+ ctx.getMessage(ResourceList.SPEC_INFO_SELECTED).toString()
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td>"
			+ availableCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ upDownButtons
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ selectedCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ availableListName
			+ "_searchCtrl', '"
			+ availableListName
			+ "')); </script></td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ selectedListName
			+ "_searchCtrl', '"
			+ selectedListName
			+ "')); </script></td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "</table>");

		sb.append("<center><table><tr>");
	
		// bViewEditButton chooses between two buttons (add-viewable and add-editable) and a single
		// generic add button that calls copyOptionHoriz.
		if(bViewEditButton){
	    sb.append(
	        "<td>"
	            + UtilBean.getSubmitButtonJS(
	                ctx,
	                ctx.getMap(
	                    ResourceList.PER_MAP_ADD_VIEWABLE),
	                "onclick='copyOptionHorizViewable(document."
	                    + formName
	                    + "."
	                    + availableListName
	                    + ", "
	                    + "document."
	                    + formName
	                    + "."
	                    + selectedListName
	                    + "); return false'",
	                true)
	            + "</td>");
	    sb.append(
	            "<td>"
	                + UtilBean.getSubmitButtonJS(
	                    ctx,
	                    ctx.getMap(
	                        ResourceList.PER_MAP_ADD_EDITABLE),
	                    "onclick='copyOptionHorizEditable(document."
	                        + formName
	                        + "."
	                        + availableListName
	                        + ", "
	                        + "document."
	                        + formName
	                        + "."
	                        + selectedListName
	                        + "); return false'",
	                    true)
	                + "</td>");
		}else{
		    sb.append(
	        "<td>"
	            + UtilBean.getSubmitButtonJS(
	                ctx,
	                ctx.getMap(
	                    ResourceList.PER_MAP_ADD),
	                "onclick='copyOptionHoriz(document."
	                    + formName
	                    + "."
	                    + availableListName
	                    + ", "
	                    + "document."
	                    + formName
	                    + "."
	                    + selectedListName
	                    + "); return false'",
	                true)
	            + "</td>");

		}	
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_REMOVE),
					"onclick='removeMultipleSelectedOption(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", "
						+ "-1); "
						+ "return false'",
					true)
				+ "</td>");
		// additionalButton is inserted as raw markup in the last cell, which also closes the row,
		// table and center element.
		sb.append("<td>" + additionalButton + "</td></tr></table></center>");

		return sb.toString();
	}

	/**
	 * The base two-list selector: the available list is sorted, the selected list keeps the
	 * caller's order, and up/down buttons are optional. The add buttons depend on bViewEditButton,
	 * and there is always a remove button.
	 */
	public static String getEntrySelectionCtrl(AustinContext ctx,
	Set availableEntries, List selectedEntries, String formName,
	String availableListName, String selectedListName,
	boolean bIncludeUpDownButton, boolean bViewEditButton,
	String additionalButton) {

		if (availableEntries == null) {
			availableEntries = new HashSet();
		}

		if (selectedEntries == null) {
			selectedEntries = new ArrayList();
		}

		// Build 'availableEntries' list into 'availableValues' and 'availableTexts'
		// arrays.
		String[] availableValues = new String[availableEntries.size()];
		String[] availableTexts = new String[availableEntries.size()];
		Iterator it = null;
		IdName idName = null;
		int i = 0;

		for (it = availableEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			availableValues[i] = idName.getId() + "";
			availableTexts[i] = idName.getName();
		}

		// Build 'selectedEntries' list into 'selectedValues' and 'selectedTexts'
		// arrays.
		String[] selectedValues = new String[selectedEntries.size()];
		String[] selectedTexts = new String[selectedEntries.size()];

		for (it = selectedEntries.iterator(), i = 0; it.hasNext(); i++) {
			idName = (IdName) it.next();
			selectedValues[i] = idName.getId() + "";
			selectedTexts[i] = idName.getName();
		}

		// Create available and selected controls.
		SelectInputCtrl availableCtrl =
		UtilBean.dropDownCtrl(ctx, availableListName, availableValues,
		availableTexts, "", "", false);
		availableCtrl.setDisplayNoOptionsMessage(false);
		availableCtrl.setSize(10);
		availableCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		availableCtrl.setSorted(true);

		SelectInputCtrl selectedCtrl =
		UtilBean.dropDownCtrl(ctx, selectedListName, selectedValues,
		selectedTexts, "", "", false);
		selectedCtrl.setDisplayNoOptionsMessage(false);
		selectedCtrl.setSize(10);
		selectedCtrl.setStyle(SelectInputCtrl.STYLE_MULTI_LIST);
		// The selected list is left unsorted so the reordering done by the optional up/down
		// buttons matters.
		selectedCtrl.setSorted(false);

		String upDownButtons = "";

		if (bIncludeUpDownButton) {
			upDownButtons =
			"<center>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_UP_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"up\"); return false'",
					true,
					null)
				+ "<br>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getImage(ResourceList.COMMON_IMAGE_DOWN_BUTTON),
					"onclick='moveOptionVert(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", \"down\"); return false'",
					true,
					null)
				+ "</center>";
		}

		// Create the string buffer to hold the HTML control
		StringBuffer sb = new StringBuffer();

		sb.append(
			"\n<table>\n<tr>\n" + "   <td>" + 
			ctx.getMessage(ResourceList.WIDGETS_INFO_AVAILABLE).toString()
			+ "</td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td>"
			+ ctx.getMessage(ResourceList.SPEC_INFO_SELECTED).toString()
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td>"
			+ availableCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ upDownButtons
			+ "</td>"
			+ "\n"
			+ "   <td>"
			+ selectedCtrl.toString()
			+ "</td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "<tr>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ availableListName
			+ "_searchCtrl', '"
			+ availableListName
			+ "')); </script></td>"
			+ "\n"
			+ "   <td></td>"
			+ "\n"
			+ "   <td><script> document.writeln(new SelectSearch('"
			+ selectedListName
			+ "_searchCtrl', '"
			+ selectedListName
			+ "')); </script></td>"
			+ "\n"
			+ "</tr>"
			+ "\n"
			+ "</table>");

		sb.append("<center><table><tr>");
	
		// The same switch as in getEntrySelectionCtrl2: either view and edit buttons, or one plain
		// add button.
		if(bViewEditButton){
	    sb.append(
	        "<td>"
	            + UtilBean.getSubmitButtonJS(
	                ctx,
	                ctx.getMap(
	                    ResourceList.PER_MAP_ADD_VIEWABLE),
	                "onclick='copyOptionHorizViewable(document."
	                    + formName
	                    + "."
	                    + availableListName
	                    + ", "
	                    + "document."
	                    + formName
	                    + "."
	                    + selectedListName
	                    + "); return false'",
	                true)
	            + "</td>");
	    sb.append(
	            "<td>"
	                + UtilBean.getSubmitButtonJS(
	                    ctx,
	                    ctx.getMap(
	                        ResourceList.PER_MAP_ADD_EDITABLE),
	                    "onclick='copyOptionHorizEditable(document."
	                        + formName
	                        + "."
	                        + availableListName
	                        + ", "
	                        + "document."
	                        + formName
	                        + "."
	                        + selectedListName
	                        + "); return false'",
	                    true)
	                + "</td>");
		}else{
		    sb.append(
	        "<td>"
	            + UtilBean.getSubmitButtonJS(
	                ctx,
	                ctx.getMap(
	                    ResourceList.PER_MAP_ADD),
	                "onclick='copyOptionHoriz(document."
	                    + formName
	                    + "."
	                    + availableListName
	                    + ", "
	                    + "document."
	                    + formName
	                    + "."
	                    + selectedListName
	                    + "); return false'",
	                true)
	            + "</td>");

		}	
		sb.append(
			"<td>"
				+ UtilBean.getSubmitButtonJS(
					ctx,
					ctx.getMap(
						ResourceList.PER_MAP_REMOVE),
					"onclick='removeMultipleSelectedOption(document."
						+ formName
						+ "."
						+ selectedListName
						+ ", "
						+ "-1); "
						+ "return false'",
					true)
				+ "</td>");
		// An empty additionalButton still yields an empty <td>, keeping the button row the same
		// shape.
		sb.append("<td>" + additionalButton + "</td></tr></table></center>");

		return sb.toString();
	}

	/**
	 * Creates a HashMap with String keys and AttrGroupHolder values, based on
	 * the attrGroupIds and permissions passed in (which are comma separated strings).
	 * 
	 * @param attrGroupIds
	 * @param permissions
	 * @return a HashMap of AttrGroupHolders
	 * @throws AustinException
	 */
	public static HashMap buildAttrGroupHolderHashMap(String attrGroupIds,
	String permissions) throws AustinException {
		// Necessary to take in the ordered attrGroupIds to keep order intact.
		StringTokenizer attrGroupIdTokens = new StringTokenizer(attrGroupIds, ",");
		// The permissions string is tokenized the same way. StringTokenizer skips empty tokens, so
		// "3,,5" counts as two ids.
		StringTokenizer permissionTokens = new StringTokenizer(permissions, ",");

		// The counts are compared first so that the paired nextToken calls in the loop cannot run
		// out. For example, ids "3,5,9" with permissions "E,R" give 3 against 2 and throw.
		if (attrGroupIdTokens.countTokens() != permissionTokens.countTokens()) {
			throw new AustinException(
				"Number of attrGroupIds not the same as permissions");
		}

		HashMap hmAttrGroupHolder = new HashMap();
		String sAttrGroupInfo;
		String sPermission;
		int iAttrGroupId;
		// Records each id's position in the input string, because the returned HashMap does not
		// keep insertion order.
		int order = 0; // ordering of the attrgroups

		while (attrGroupIdTokens.hasMoreTokens()) {
			sAttrGroupInfo = attrGroupIdTokens.nextToken();
			sPermission = permissionTokens.nextToken();

			// Only the first character of each permission token is kept, e.g. "EDIT" becomes 'E'.
			// With ids "3,5,9", the holder for 9 gets order 2.
			AttrGroupHolder attrGroupHolder =
			new AttrGroupHolder(
				Checks.checkAttrGroupId(sAttrGroupInfo),
				sPermission.charAt(0),
				order);
			iAttrGroupId = attrGroupHolder.getAttrGroupId();

			// The key is the holder's id as a string. A repeated id replaces the earlier holder,
			// so only its last occurrence and later order survive.
			hmAttrGroupHolder.put(iAttrGroupId + "", attrGroupHolder);
			order++; // increment
		}

		return hmAttrGroupHolder;
	}

	/**
	 * Translates the values of the hmAttrGroup parameter into names via
	 * AttrGroupDataGatherer. This list will be returned by this method in an IdName
	 * list sorted in the order it was added to hmAttrGroup.
	 * 
	 * @param ctx
	 * @param hmAttrGroupHolder the set AttrGroupHolder objects to determine the permissions on the 
	 * attr group
	 * @return the attribute group set of selected attributes groups
	 * @throws AustinException
	 */
	public static List buildSelecteAttrGroupsSet(AustinContext ctx,
	HashMap hmAttrGroupHolder) throws AustinException {
		// A null map gives an empty list, which the list builders render as an empty selected
		// list.
		if (hmAttrGroupHolder == null) {
			return new ArrayList();
		}

		ArrayList hsSelectedAttrGroups = new ArrayList(hmAttrGroupHolder.size());
		// Sort the attrgroups by order.
		ArrayList alAttrGroupHolder = new ArrayList(hmAttrGroupHolder.size());
		// Copies the holders out of the map, since HashMap iteration order does not reflect the
		// order they were added in.
		Iterator i = hmAttrGroupHolder.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			AttrGroupHolder value = (AttrGroupHolder) entry.getValue();
			alAttrGroupHolder.add(value);
		}
		// Sorting uses CtgView.AttrGroupHolderComparator, so the output order is whatever that
		// comparator defines.
		Collections.sort(
			alAttrGroupHolder,
			new CtgView.AttrGroupHolderComparator());

		for (int i1 = 0; i1 < alAttrGroupHolder.size(); i1++) {
			AttrGroupHolder value = (AttrGroupHolder) alAttrGroupHolder.get(i1);
			int iAttrGroupId = value.getAttrGroupId();
			// Creates a new AttrGroupDataGatherer and runs one name lookup for each holder.
			String sAttrGroupName =
			new AttrGroupDataGatherer(ctx).getNameById(iAttrGroupId);
			String sView = null;
			// Suffix rule: 'R' gives " (R)", 'E' gives " (V+E)", and any other character gives "
			// (V)". For example, group 12 named "Pricing" with 'E' is shown as "Pricing (V+E)".
			if (value.getViewable() == 'R') {
				sView = " (R)";
			} else if (value.getViewable() == 'E') {
				sView = " (V+E)";
			} else {
				sView = " (V)";
			}
			IdName idName = new IdName(iAttrGroupId, sAttrGroupName + sView);
			hsSelectedAttrGroups.add(idName);
		}

		return hsSelectedAttrGroups;
	}
	
	/**
	 * Same sort and name lookup as buildSelecteAttrGroupsSet, but the IdName carries the plain
	 * group name with no permission suffix.
	 */
	public static List buildSelectedAttrGroupsSetWithoutSuffix(AustinContext ctx,
	HashMap hmAttrGroupHolder) throws AustinException {
		if (hmAttrGroupHolder == null) {
			return new ArrayList();
		}

		ArrayList hsSelectedAttrGroups = new ArrayList(hmAttrGroupHolder.size());
		// Sort the attrgroups by order.
		ArrayList alAttrGroupHolder = new ArrayList(hmAttrGroupHolder.size());
		Iterator i = hmAttrGroupHolder.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			AttrGroupHolder value = (AttrGroupHolder) entry.getValue();
			alAttrGroupHolder.add(value);
		}
		Collections.sort(
			alAttrGroupHolder,
			new CtgView.AttrGroupHolderComparator());

		for (int i1 = 0; i1 < alAttrGroupHolder.size(); i1++) {
			AttrGroupHolder value = (AttrGroupHolder) alAttrGroupHolder.get(i1);
			int iAttrGroupId = value.getAttrGroupId();
			String sAttrGroupName =
			new AttrGroupDataGatherer(ctx).getNameById(iAttrGroupId);
			
			IdName idName = new IdName(iAttrGroupId, sAttrGroupName);
			hsSelectedAttrGroups.add(idName);
		}

		return hsSelectedAttrGroups;
	}
	
	/**
	 * @param idNames 
	 * @param selected attribute id currently selected (null would make the first option selected).
	 * @param js javascript to be added to the select, e.g. 'onchange='javascript:doStuff();''
	 * @param sort true if attributes should be sorted.
	 * @return drop down for attribute groups
	 */
	public static SelectInputCtrl getAttrGroupDropDownCtrl(
		AustinContext ctx,
		String name,
		Set idNames,
		String selected,
		String js,
		boolean sort) {

		// idNames is used without a null check, so a null set throws NullPointerException here,
		// unlike the list builders, which replace null with an empty collection.
		String[] texts = new String[idNames.size()];
		String[] values = new String[idNames.size()];

		int i = 0;
		for (Iterator it = idNames.iterator(); it.hasNext();) {
			IdName idName = (IdName) it.next();
			texts[i] = idName.getName();
			values[i] = idName.getId() + "";
			i++;
		}

		// selected, js and sort are passed straight to dropDownCtrl. Per the javadoc, a null
		// selected makes the first option selected.
		SelectInputCtrl ctrl = UtilBean.dropDownCtrl(ctx, name, values, texts, selected, js, sort);
		return ctrl;
	}


} //end class

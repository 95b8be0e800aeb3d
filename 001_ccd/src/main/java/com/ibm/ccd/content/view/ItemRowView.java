/*
 * Renders one row of an item list at a time as HTML cells and appends it to the TableBean given at
 * construction. The constructor fixes the row width from the attribute list and the display flags.
 * addRow fills cells left to right: an optional row number, which carries a failure icon when the
 * request's "error_item_indexs" set names the row, then an optional selection checkbox, then the
 * attribute cells from ItemNodeView, and last a single cell holding the view, edit and diff
 * buttons. Row number 0 is treated as the bulk modify row, and displayBulkModifyRow adds a
 * separate bulk row built from ItemNodeView.displayBulkRow.
 */
package com.ibm.ccd.content.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemDiffsWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemWA;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * displays a single row of an item list
 */

public class ItemRowView {
	public static final String copyright = "Licensed Material - Property of Northwind Software "
		+ ", 5724-I68. "
		+ "Copyright Northwind Software 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights"
		+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
		+ " Contract with Northwind Software.";

	

	private static Logger logger = Logger.getLogger(ItemRowView.class.getName());

	
	StringBuffer m_sbJSCheck = new StringBuffer(5000);
	StringBuffer m_sbFormHidden = new StringBuffer(5000);

	ArrayList m_alAttribs;
	ICtgView m_ctgView;
	TableBean m_table;
	boolean m_bCanEditItems;
	boolean m_bShowEditButton;
	boolean m_bShowViewButton;
	boolean m_bBulkEdit;
	boolean m_bShowCheckBox;
	boolean m_bClone; // true if cloned, false otherwise.
	boolean m_bAdd; // true if adding, false otherwise.
	AustinContext m_ctx;
	HttpServletRequest m_request;
	boolean m_bShowViewDiffsButton;
	int m_versionId2;
	/**
	 * Number of cells in every row built here; each cols array is sized from it.
	 */
	int m_iColSize;
	private Form m_form;
	private ICategory m_category;
	private ICategoryTree m_categoryTree;
	private HashMap m_hmSMPrivs;

	public ItemRowView
	(
		HttpServletRequest request,
		ICtgView parContainer,
		AustinContext ctx,
		ArrayList alAttribs,
		TableBean table,
		boolean bCanEditItems,
		boolean bCanViewItems,
		boolean bShowCheckBox,
		boolean bBulkEdit,
		boolean bClone,
		boolean bAdd,
		boolean bDoDisplayDiffs,
		int versionId2,
		Form form,
		ICategory category)
	{

		// Derives the category tree from the category, or passes null when there is no category.
		this(request, parContainer,
			ctx, alAttribs,
			 table, bCanEditItems, bCanViewItems,
			 bShowCheckBox, bBulkEdit, bClone, bAdd,
			 bDoDisplayDiffs, versionId2,form, category,
			 category != null ? category.getCategoryTree() : null );
	}
		
	
	public ItemRowView
	(
		HttpServletRequest request,
		ICtgView parContainer,
		AustinContext ctx,
		ArrayList alAttribs,
		TableBean table,
		boolean bCanEditItems,
		boolean bCanViewItems,
		boolean bShowCheckBox,
		boolean bBulkEdit,
		boolean bClone,
		boolean bAdd,
		boolean bDoDisplayDiffs,
		int versionId2,
		Form form,
		ICategory category,
		ICategoryTree categoryTree
	)
	{

		m_ctx = ctx;
		m_ctgView = parContainer;
		m_bShowCheckBox = bShowCheckBox;
		m_bShowEditButton = bCanEditItems;
		m_bCanEditItems = bCanEditItems;
		m_bShowViewButton = bCanViewItems;
		m_bBulkEdit = bBulkEdit;
		m_table = table;
		m_alAttribs = alAttribs;
		
		
		m_request = request;
		m_bClone = bClone;
		m_bAdd = bAdd;
		m_bShowViewDiffsButton = bDoDisplayDiffs;
		m_versionId2 = versionId2;
		m_form=form;

		// Width is one cell per attribute plus one shared button cell, one checkbox cell and one
		// row-number cell, each only when its flag is on; for example, 5 attributes with edit,
		// checkbox and bulk edit give 5 + 1 + 1 + 1 = 8 cells.
		m_iColSize = m_alAttribs.size();

		// The view, edit and diff buttons all share one cell, so one column is added if any of
		// them shows.
		if (m_bShowEditButton || m_bShowViewButton || m_bShowViewDiffsButton) {
			m_iColSize++;
		}

		if (m_bShowCheckBox) {
			m_iColSize++;
		}

		if (m_bBulkEdit) {
			m_iColSize++;
		}
		
		m_category = category;
		m_categoryTree = categoryTree;
	}
	
	

//	######################################################
//	# call setSelectionMemberPrivileges() to set the
//	# selection member privileges
//	######################################################
	public void setSelectionMemberPrivileges(HashMap privs) {
		m_hmSMPrivs = privs;
	}

//	######################################################
//	# displayBulkModifyRow - add one row of bulk modify
//	# fields to table
//	######################################################
	public void displayBulkModifyRow(IItem itm) throws AustinException {

		ItemNodeView inv = new ItemNodeView(m_ctx, null, itm, "0", m_ctgView, m_form);
		// Filling starts at index 1, so cell 0 is never assigned here.
		int iColumn = 1;
		String cols[] = new String[m_iColSize];
		if (m_bShowCheckBox) {
			// Puts a checkbox labelled with the localized "all" message, which the UtilBean call
			// builds for the "itm_chkbox" boxes.
			cols[iColumn++] = UtilBean.getAllCheckBox(
				m_ctx.getMessage(ResourceList.GENERAL_INFO_ALL).toString(),
				"itm_chkbox");
		}

		String inv_res[] = inv.displayBulkRow(m_bClone, m_alAttribs);
		for (int z = 0; z < inv_res.length; z++) {
			cols[iColumn++] = inv_res[z];
		}
		m_table.addRow(cols);
	}

//	######################################################
//	# addRow - add one row of data to table.
//	# no row is added if item is null
//	# if iRowNo = 0 then fill in bulk fill row
//	# if iRowNo > 0 fill in bulkModify value
//	######################################################
	public void addRow(IItem itm,  int iRowNo)
		throws AustinException {

		if (null == itm)
			return;

		int catId;
		// -3 marks a missing category or tree; the value goes to ItemNodeView and to the edit
		// action.
		if(m_category!= null)
			catId = m_category.getId();
		else
			catId = -3;
			
		int ctrId;
		if(m_categoryTree!= null)
			ctrId = m_categoryTree.getId();
		else
			ctrId = -3;
		
		logger.debug("ItemRowView, catId=" + catId
			+ ", ctrId=" + ctrId);
		
		ItemNodeView inv =
			new ItemNodeView(
				m_ctx,
				null,
				itm,
				iRowNo + "",
				m_ctgView
				,m_form,
				ctrId,
				catId
				);

		// The request attribute is read as a Set of zero-based item indexes whose validation
		// failed.
		boolean hasError =
			m_request != null
				&& m_request.getAttribute("error_item_indexs") != null;
		inv.setHasError(hasError);

		int iColumn = 0;
		String cols[] = new String[m_iColSize];

		// Row number 0 is the bulk modify row; item rows are numbered from 1.
		boolean bBulkModifyRow = 0 == iRowNo;

		if (m_bBulkEdit) {
			// iRowNo is one-based and the error set is zero-based, so row 3 is looked up as index
			// 2.
			if (hasError
				&& ((Set) m_request.getAttribute("error_item_indexs"))
					.contains(new Integer(iRowNo - 1))) {
				cols[iColumn++] = iRowNo + "<image border=\"0\" "
						+ "src=\"/images/rendering/"
						+ "state_validation_failed.gif\">";
			} else {
				cols[iColumn++] = iRowNo + "";
			}
		}

		if (m_bShowCheckBox) {

			// Selected ids arrive pipe-delimited; wrapping them in pipes lets each id be matched
			// whole.
			String pipe_delim_selected_items =
				StringUtils.checkString(
					"|"
						+ m_request.getParameter("pipe_delim_item_ids")
						+ "|",
					"");
			// With selection "5|12" the string is "|5|12|", so id 12 matches "|12|" while id 1
			// ("|1|") and id 2 ("|2|") do not.
			boolean isChecked =
				pipe_delim_selected_items.indexOf(
					"|" + itm.getId() + "|")
					!= -1;

			// The onClick handler passes the "all" checkbox and the item checkboxes to
			// check_all_checkboxes_state.
			cols[iColumn++] = "<input type='checkbox' name='itm_chkbox'"
					+ " onClick='"
					+ "check_all_checkboxes_state"
					+ "(this.form.all_itm_chkbox,this.form.itm_chkbox)'"
					+ " value='"
					+ itm.getId()
					+ "' "
					+ (isChecked ? " checked " : " ")
					+ ">";
					
			// In the bulk modify row the item checkbox just written is replaced by an "All"
			// checkbox.
			if (bBulkModifyRow) {
				cols[iColumn - 1] =
					UtilBean.getAllCheckBox("All", "itm_chkbox");
			}
		}

		// The row-number cell sits before the checkbox cell when both are shown, hence iColumn - 2
		// rather than iColumn - 1.
		if (m_bBulkEdit && bBulkModifyRow) {
			//blank the row number cell of the bulk modify row
			if (m_bShowCheckBox) {
				cols[iColumn - 2] = "";
			} else {
				cols[iColumn - 1] = "";
			}
		}

		String inv_res[] =
			inv.displayBulkItem(
				m_bClone,
				m_bBulkEdit,
				m_alAttribs,
				false,
				m_bAdd);

		boolean bCanViewItem = true;

		if (bCanViewItem) {
			for (int z = 0; z < inv_res.length; z++) {

				// Attribute values beyond the row width are dropped rather than overflowing the
				// array.
				if (iColumn < cols.length)
					cols[iColumn++] = inv_res[z];
			}

			// next section assgns the edit and view buttons

			ButtonList blEditView = new ButtonList();

			// The view button shows only when editing is not offered, since edit takes its place.
			if (m_bShowViewButton && !m_bShowEditButton) {

				blEditView.addButton(
					new ViewItemWA(
						m_ctx,
						itm.getCatalogId(),
						itm.getId(),
						itm.getVersionId(),
						"true").getSubmit(true)
	);
			}

			// Editing is offered only for the latest version of the item.
			if (itm.isLatest()) {

				if (m_bShowEditButton) {

					blEditView.addButton(
							
						new ModifyItemsInDataEntryScreenWA(
							m_ctx,
							itm.getCatalogId(),
							"" + itm.getId(),
							itm.getVersionId(),
							ctrId,
							catId,
							"false")
							.getSubmit(true)
					);
				}
			}

			if (m_bShowViewDiffsButton) {
				
				// The diff action compares the item's version with m_versionId2.
				blEditView.addButton(
					new ViewItemDiffsWA(
						m_ctx,
						itm.getCatalogId(),
						itm.getId(),
						itm.getVersionId(),
						m_versionId2)
						.getSubmit(true));

			}

			// The button cell is always the last cell, however many leading cells were filled.
			int lastLocation = cols.length - 1;
			// A row with only the diffs button enabled still gets a button cell holding that
			// button.
			if (m_bShowViewButton
				|| (m_bShowEditButton && itm.isLatest())
				|| m_bShowViewDiffsButton) {

				cols[lastLocation] = "<center>"
					+ blEditView.toString()
					+ "</center>";
			}
		} else {
			for (int z = 0; z < inv_res.length; z++) {

				if (iColumn < cols.length)
					cols[iColumn++] = "-";
			}
		}

		// add the row to the table
		m_table.addRow(cols);
	}
}

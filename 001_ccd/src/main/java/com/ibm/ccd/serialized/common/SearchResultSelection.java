package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResultTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItem;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.Selection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.view.TrigoTreeView;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;
import com.ibm.ccd.serialized.parser.EntrySearchResult;
import com.ibm.ccd.serialized.parser.QuerySearchResultIdSource;

/**
 * @Function persistent representation of a search result selection;
 */
public class SearchResultSelection implements ISelection {

	public static final String copyright = "Licensed Material - Property of Example Corp "
			+ ", 5724-I68."
			+ " Copyright Example Corp. 2000, 2007 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with Example Corp.";

	/** Austin context */
	AustinContext m_ctx;

	/** id source */
	IIdSource m_resultIdSource;

	/** catalog */
	ICatalog m_ctg;

	/** selection from database */
	GenCtgSelSelection m_dbSel;

	/**
	 * @param ctx
	 *            austin context
	 * @param ctg
	 *            catalog of the selection
	 * @param resultIdSource
	 *            id source
	 * @param name
	 *            name
	 */
	public SearchResultSelection(AustinContext ctx, ICatalog ctg,
			IIdSource resultIdSource, String name) {

		// A new selection starts with the id from Checks.checkSelectionId(null); toDB replaces it
		// with a sequence value.
		m_dbSel = new GenCtgSelSelection(ctx.getCompanyId(), ctg.getId(), ctg
				.getVersionId(), name, Checks.checkSelectionId(null),
				SelectionTypeEnum.SEARCHRESULTSELECTION_ENUM.db, ctg
						.getPrimaryCategoryTreeId(),
				SelectionTypeEnum.VISIBLESELECTION_ENUM.db, ctg
						.getObjectGroupId());
		m_ctx = ctx;
		m_ctg = ctg;
		m_resultIdSource = resultIdSource;
	}

	/**
	 * constructor creates selection object on the basis of the id
	 * 
	 * @param ctx
	 *            austin context
	 * @param selectionId
	 *            selection id
	 */
	public SearchResultSelection(AustinContext ctx, int selectionId) {
		GenCtgSelSelection dbSel = GenCtgSelSelectionTable
				.getById(ctx, ctx.getCompanyId(), selectionId);

		// An unknown id fails at construction, so no object exists without a database record.
		if (dbSel == null) {
			throw new AustinException(ctx
					.getMessage(
							ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_NOT_FOUND,
							new Object[] { "" + selectionId }));
		}
		m_ctx = ctx;
		// The catalog is resolved at the version stored with the selection, not at the catalog's
		// current version.
		m_ctg = ctx.getCatalogMgr().getCatalogByIdVersion(
				dbSel.getCatalogId(), dbSel.getVersionId());
		m_dbSel = dbSel;
	}

	/**
	 * Returns the selection type of this selection.
	 * 
	 * @return (i.e. STATIC, DYNAMIC, ...)
	 * @see ISelection
	 */
	public String getType() {
		return m_dbSel.getSelectionType();
	}

	/**
	 * Get the persistent, unique ID of the selection.
	 * 
	 * @return Selection's persistent ID.
	 */
	public int getId() {
		return m_dbSel.getSelectionId();
	}

	/**
	 * Get the friendly name of the selection.
	 * 
	 * @return Selection's name
	 */
	public String getName() {
		return m_dbSel.getSelectionName();
	}

	/**
	 * Indicates whether this selection is hidden.
	 * 
	 * @return indicator as a String.
	 */
	public String getHiddenFlag() {
		return m_dbSel.getHiddenFlag();
	}

	/**
	 * Get the owning container.
	 * 
	 * @return Selection's owner.
	 */
	public IContainer getContainer() {
		return m_ctg;
	}

	/**
	 * Sets the selection ID; don't call this without specific reason
	 * 
	 * @param newId
	 *            id to be set
	 */
	public void setId(int newId) {
		m_dbSel.setSelectionId(newId);
	}

	/**
	 * Set the friendly name of the selection.
	 * 
	 * @param name
	 *            Selection's name
	 */
	public void setName(String name) {
		m_dbSel.setSelectionName(name);
	}

	/**
	 * Set the new object group id; -1 is ignored
	 * 
	 * @param obgId
	 *            obgId Object group Id
	 * 
	 */
	public void setObjectGroupId(int obgId) {
		// -1 means "keep the current group", so that value can never be set.
		if (-1 != obgId) {
			m_dbSel.setObjectGroupId(obgId);

		}
	}

	/**
	 * returns the object group id
	 * 
	 * @return int object group id
	 * @throws AustinException
	 */
	public int getObjectGroupId() throws AustinException {
		return m_dbSel.getObjectGroupId();
	}

	/**
	 * Retrieve a SQL statement that will retrieve the item IDs contained in the
	 * selection.
	 * 
	 * @return SQL statement to retrieve IDs.
	 * @exception AustinException
	 *                with message key
	 */
	public String toSql() throws AustinException {
		boolean restrictWithSelectionACGs = false;
		// Collaboration areas skip the check, and a user with view-items rights on the catalog
		// gets every selected item; without that right the result is limited to the items the
		// security subquery allows.
		if (m_ctg != null && !m_ctg.isCollaborationArea()) {
			// without the right to view the catalog's items, only the items
			// allowed by the security sub query are returned
			if (!m_ctx.getSecurityContext().hasAccessToObjectActionForUser(
					m_ctx.getSecurityContext().getUserId(), m_ctx
							.getCompanyId(),
					ObjectActionInfo.Catalog__view_items,
					m_ctg.getObjectGroupId())) {
				// no rights to view item
				restrictWithSelectionACGs = true;
			}
		}
		// Only items from the selection's catalog whose version range contains the catalog version
		// are returned, so item rows from other versions are excluded.
		return "\n   SELECT itm_id \n"
				+ "     FROM tctg_itm_item \n"
				+ "    WHERE itm_company_id = "
				+ m_ctx.getCompanyId()
				+ "\n"
				+ "      AND itm_container_id = "
				+ m_ctg.getId()
				+ "\n"
				+ "      AND itm_id in ( SELECT sit_item_id "
				+ "\n"
				+ "                        FROM tctg_sit_selected_item "
				+ "\n"
				+ "                       WHERE sit_company_id = "
				+ m_ctx.getCompanyId()
				+ "\n"
				+ "                         AND sit_catalog_id = "
				+ m_ctg.getId()
				+ "\n"
				+ "                         AND sit_selection_id = "
				+ this.getId()
				+ " ) "
				+ "\n"
				+ "      AND itm_version_id <= "
				+ m_ctg.getVersionId()
				+ "\n"
				+ "      AND itm_next_version_id >= "
				+ m_ctg.getVersionId()
				+ (restrictWithSelectionACGs ? ("               AND itm_id in ( "
						+ TrigoTreeView.getSecuritySubQueryForItems(m_ctx,
								m_ctg.getId(), m_ctg
										.getPrimaryCategoryTreeId(), m_ctg
										.getVersionId()) + " ) ")
						: "");

	}

	/**
	 * Delete the selection using its ID.
	 * 
	 * @param checkReference
	 *            - check if object to be deleted is used by some other object
	 * 
	 * @Function deletes given selection id from database
	 * @return Number of records deleted. If -1 then there is ref object of the
	 *         selection is used by some object
	 * @exception AustinException
	 * @see com.ibm.ccd.content.common.StaticSelection.delete
	 */
	public int delete(boolean checkReference) throws AustinException {
		int resUpd = StaticSelection.delete(m_ctx, checkReference, this.getId());

		// -1 means the selection is still referenced and was not deleted; entry search result rows
		// are kept in that case.
		if (-1 == resUpd) {
			return -1;
		}

		// delete entry search result records
		resUpd += GenCtgEsrEntrySearchResultTable.delById(m_ctx, this.getId());

		return resUpd;
	}

	/**
	 * write this selection to db
	 * 
	 * @exception AustinException
	 *                with message key
	 */
	public void toDB() throws AustinException {

		// check if duplicate name - error
		if (Selection.hasSelectionWithName(m_ctx, this.getName())) {
			// Names must be unique; the check runs before a sequence value is taken or any row is
			// written.
			throw new AustinException(m_ctx
					.getMessage(
							ResourceList.AUSTINBEANS_ERROR_STATIC_SELECTION_DUPLICATE,
							null));
		}

		// A fresh id is taken on every call, so calling toDB twice inserts a second selection
		// under a new id.
		int selId = GenCtgSelSelectionTable.getSequence(m_ctx);
		int ctgId = m_dbSel.getCatalogId();
		int ctrId = m_dbSel.getCatTreeId();
		int cmpId = m_ctx.getCompanyId();
		// reassing the newly-generated Id to the selection
		setId(selId);

		// insert db record
		GenCtgSelSelectionTable.insertAll(m_ctx, m_dbSel);

		// insert recs for selected item ids if any
		int id;
		int[] ctrs;
		int[][] locs;
		if (null != m_resultIdSource) {
			boolean isArraySearchResultIdSource = false;
			ArraySearchResultIdSource arraySource = null;
			int[] ids = null;
			// An array source carries per-item tree and location data; any other source provides
			// only ids, so those items are stored with null trees and locations.
			if (m_resultIdSource instanceof ArraySearchResultIdSource) {
				isArraySearchResultIdSource = true;
				arraySource = (ArraySearchResultIdSource) m_resultIdSource;
			} else {
				ids = m_resultIdSource.getIds();
			}
			final int size = m_resultIdSource.size();
			for (int i = 0; i < size; i++) {
				id = 0;
				ctrs = null;
				locs = null;
				if (isArraySearchResultIdSource) {
					EntrySearchResult esr = arraySource.getEntrySearchResult(i);
					id = esr.getId();
					ctrs = esr.getCtrs();
					locs = esr.getLocs();
				} else {
					id = ids[i];
				}
				// Each item gets one selected-item row under the selection's primary category
				// tree, followed by its entry search result data.
				GenCtgSitSelectedItem dbSit = new GenCtgSitSelectedItem(cmpId,
						selId, ctrId, ctgId, id);
				GenCtgSitSelectedItemTable.insert(m_ctx, dbSit);
				EntrySearchResult.toDB(id, ctrs, locs, m_ctx, selId, ctgId);
			}
		}
	}

	/**
	 * Generates an item set from this selection
	 * 
	 * @param readOnly
	 *            if true returs read only set, else updatable
	 * 
	 * @return the item set that may then be filtered/sorted
	 * @throws AustinException
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException {
		// setup a new item set with the ids of the matches
		return new ItemSet(m_ctx, m_ctg, getIdSource(), readOnly);
	}

	/**
	 * returns number of items in the selection
	 * 
	 * @return number of items in the selection
	 */
	public int size() {
		return getIdSource().size();
	}

	/**
	 * Get source of ids; without a stored source the ids are queried
	 * 
	 * @return id source
	 */
	public IIdSource getIdSource() {
		// Without a stored source, such as for a selection loaded by id, a query-backed source is
		// created on every call.
		if (null != m_resultIdSource) {
			return m_resultIdSource;
		}
		return new QuerySearchResultIdSource(m_ctx, this);
	}

	/**
	 * Get this objects ISelection interface. If more than one interface is
	 * implemented by the object, which is implemented by this method, then this
	 * object should be returned.
	 * 
	 * @return this objects ISelection interface.
	 */
	public ISelection getSelection() {
		return this;
	}
}

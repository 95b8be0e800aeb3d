package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.serialized.common.SearchResultSelection;

/** *******************************************************
 * Front end class for every type of selection interface
 * It aggregates every simple selection types.
 *
 *	@see StaticSelection
 *	@see DynamicSelection
 *	@see EntireCatalogSelection
 *	@see SearchResultSelection
 *
 **********************************************************
 */
public class Selection implements ISelection {

	// Austin primitives
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * These fields are set only in getById, which every constructor calls last.
	 */
	AustinContext m_ctx;
	ICatalog m_ctg;
	GenCtgSelSelection m_db_sel;
	/**
	 * Every behaviour call is delegated to this concrete selection, chosen by the stored selection
	 * type.
	 */
	ISelection m_selection; // Real selection


/* ********************** CONSTRUCTORS *************************** */

	/** **********************************************************
	 *  This constructor create a selection with selection id. If the specified
	 *  selection id is valid, it will be loaded and constructed.
	 *  Otherwise, ALL catalog will be created.
	 *
	 *	@param ctx				austin context
	 *  @param catalog			catalog object
	 *  @param selectionId  a valid selection id. if invalid, ALL catalog be created
	 *
	 *  @see GenCtgSelSelectionTable#getById
	 *  @see Checks#isSelectionIdValid
	 *	@exception AustinException Oops
	 ************************************************************* */
	public Selection(AustinContext ctx, ICatalog catalog, int selectionId) throws AustinException {
		GenCtgSelSelection sel;
		// An invalid id does not fail here. It builds an unsaved entire-catalog record on the
		// catalog's primary category tree.
		if(!Checks.isSelectionIdValid(selectionId)){
			// default to ALL  !
			sel = new GenCtgSelSelection(
				ctx.getCompanyId(),
				catalog.getId(),
				catalog.getVersionId(),
				ctx.getMessage(ResourceList.CATALOG_INFO_ENTIRE_CATALOG, null),
				Checks.checkSelectionId(null),  // ID
				SelectionTypeEnum.ENTIRECATALOG_ENUM.db,
				catalog.getPrimaryCategoryTreeId(),
				SelectionTypeEnum.VISIBLESELECTION_ENUM.db,
				-1 // Fake object Group Id.
			);
		} else {
		sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
		}
		// This check only matters for the lookup branch, because the default branch always yields
		// a record.
		if(sel ==null) throw new AustinException (ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null));
		// This rejects a stored selection that belongs to another catalog than the one passed in.
		if(catalog.getId() != sel.getCatalogId()) throw new AustinException (ctx.getMessage(ResourceList.CATALOG_ERROR_DOES_NOT_MATCH_SELECTION, null));
		getById(ctx, catalog, sel);
	}

	/** ********************************************************
	 * This constructor query the db by the selection id.
	 *
	 * @param ctx			austin context
	 * @param selectionId   a valid selection id.
	 *
	 *	@exception AustinException Oops
	 ************************************************************ */
	public Selection(AustinContext ctx, int selectionId) throws AustinException {
		// Unlike the three-argument constructor, there is no catalog to fall back to, so an
		// invalid id is an error here.
		if(!Checks.isSelectionIdValid(selectionId))
			throw new AustinException (ctx.getMessage(ResourceList.CATALOG_ERROR_NOT_ENOUGH_INFO, null));

		GenCtgSelSelection sel = GenCtgSelSelectionTable.getById(ctx, ctx.getCompanyId(), selectionId);
		if(sel ==null) throw new AustinException (ctx.getMessage(ResourceList.CATALOG_ERROR_FAILED_TO_FIND_SELECTION, null));

		// The catalog and version come from the stored record, so the selection always binds to
		// the catalog it was saved under.
		ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(sel.getCatalogId(), sel.getVersionId());
		getById(ctx, ctg, sel);
	}

	/** *************************************************************
	 *	Class static method to get selection by selection name
	 *
	 * @param ctx			austin context
	 * @param selectionName
	 *
	 * @return ISelection
	 *	@exception AustinException Oops
	 **************************************************************** */
	public static ISelection getByName (AustinContext ctx, String selectionName) throws AustinException {
		GenCtgSelSelection aSel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), selectionName);
		// An unknown name returns null instead of throwing, but an existing name is loaded through
		// the checked constructor.
		if(aSel !=null)
			return new Selection(ctx, aSel.getSelectionId());
		else
			return null;
	}

	/** **********************************************************************
	 *	Whether the selection with given name exists or not.
	 *
	 * @param ctx			austin context
	 * @param selectionName
	 *
	 * @return true if it exists, otherwise return false.
	 **************************************************************************** */
	public static boolean hasSelectionWithName (AustinContext ctx, String selectionName) {
		GenCtgSelSelection aSel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), selectionName);
		return (aSel != null) ? true : false;
	}

	/** ********************************************************
	 * Contruct the REAL selection object according to the gendb Object
	 *
	 * @param ctx			austin context
	 * @param ctg
	 * @param db_sel selection obtained from db
	 *
	 *	@exception AustinException Oops
	 ************************************************************ */
	private void getById(AustinContext ctx, ICatalog ctg, GenCtgSelSelection db_sel) throws AustinException {
		m_db_sel = db_sel;
		m_ctg = ctg;
		m_ctx = ctx;

		// if selection id doesn't exist, assume entire catalog and construct a selection with id invalid.
		if(SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(getType())) {
			m_selection = new StaticSelection (ctx, db_sel);
		}
		else if (SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(getType()) || GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE == getId()){
			m_selection = new EntireCatalogSelection(ctx, ctg);
		}
		else if (SelectionTypeEnum.SEARCHRESULTSELECTION_ENUM.db.equals(getType())) {
			m_selection = new SearchResultSelection (ctx, getId());
		}
		else if (SelectionTypeEnum.DYNAMICSELECTION_ENUM.db.equals(getType())) {
			m_selection = new DynamicSelection (ctx, db_sel);
		}
		else throw new AustinException (ctx.getMessage(ResourceList.CATALOG_ERROR_UNKNOWN_SELECTION, null));
	}

	/**
	 * This method is used to get the item set
	 * for this selection. An ISelection class
	 * with undeleted items, or static,  ALL, dynamic
	 * should override this method to return central
	 * item set
	 *
	 *	@return IItemSet
	 *	@exception AustinException Oops
	 */
	public IItemSet getItemSet(boolean readOnly) throws AustinException {
		// The item set is built over this front end's catalog and the embedded selection's id
		// source.
		return new ItemSet(m_ctx, m_ctg, getIdSource(), readOnly);
	}


	/** ****************************************************
	* Generate sql statement by a selection.
	*
	* @return  sql statement for the selection
	*
	*	@exception AustinException Oops
	**************************************************** */
	public String toSql() throws AustinException {
		// Dynamic selections with a real id are refused here, even though getById can build them.
		if( !SelectionTypeEnum.STATICSELECTION_ENUM.db.equals(getType()) &&
			!SelectionTypeEnum.ENTIRECATALOG_ENUM.db.equals(getType())    &&
			!SelectionTypeEnum.SEARCHRESULTSELECTION_ENUM.db.equals(getType()) &&
			GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE != getId())
			throw new AustinException ("Unknown selection.");

		return m_selection.toSql();
	}

	/* ********************ACCESSORS********************
	 * The following methods are alll accessors methods
	 * ******************************************************* */

	/** *******************************************************
	 * The get Selection type equal to GenCtgSelSelection.SELECTION_TYPE
	 ********************************************************* */
	public String getType (){
		return m_db_sel.getSelectionType();
	}

	/** *********************************************************
	 * Return the selection id
	 ************************************************************ */
	public int getId(){
		return m_db_sel.getSelectionId();
	}

	/** *******************************************************
	 *  Return user defined selection name
	 *  Returns the name of the selection defined by the user
	 *  @return The selection name.
	 ********************************************************** */
	public String getName(){
		return m_db_sel.getSelectionName();
	}

	/** *******************************************************
	 * Return Hidden Flag of the selection
	 *
	 * @return String - selection.getHiddenFlag()
	 ********************************************************* */
	public String getHiddenFlag(){
		return m_db_sel.getHiddenFlag();
	}

	/** *******************************************************
	 *  return the REAL interface selection embedded in the front end selection object.
	 * @return ISelection
	 ********************************************************** */
	public ISelection getSelection(){ return m_selection;}

	/** *******************************************************
	 * Return the catalog where the selection was created.
	 *
	 * @return IContainer
	 ********************************************************** */
	public IContainer getContainer() { return m_ctg; }

	/* ******************** MUTATORS ******************** */
	public void setId(int newId) {
		m_selection.setId(newId);
	}
	public void setName(String name) {
		m_selection.setName(name);
	}
	public void setObjectGroupId(int obgId) {
		// Passing -1 leaves the object group unchanged, which matches the -1 placeholder group
		// used for the default entire-catalog record.
		if (obgId != -1)	// -1 leaves the object group unchanged
			m_selection.setObjectGroupId(obgId);
	}

	/** *******************************************************
	 * Returns the object group id associated with the selection.
	 *
	 ********************************************************* */
	public int getObjectGroupId() throws AustinException {
		return m_selection.getObjectGroupId();
	}

	/** *******************************************************
	 * The interface method to delete a selection.
	 *
	 *	@param checkReference if there should be conflict checking
	 *
	 *	@return int number of selections deleted
	 *	@exception AustinException Oops
	 ********************************************************* */
	public int delete(boolean checkReference) throws AustinException {
			// clear the cached selection ACGs
			CtgView.clearSelectionACGCache();
			// The ACG cache is cleared before the delete is delegated, so it is cleared even if
			// the delete then fails.
			return m_selection.delete(checkReference);
		}


	/** *******************************************************
	 * This method returns the size of the embedded selection
	 ********************************************************* */
	public int size() {
		return m_selection.size();
	}

	/** *******************************************************
	 * This method returns the idSource of the real selection embedded in the front end selection object.
	 *
	 * @return IIdSource
	 ********************************************************** */
	public IIdSource getIdSource (){
		return m_selection.getIdSource();
	}

	/** ******************************************************
	 *  Saves the selection by calling toDB of the embedded selection.
	 *
	 *	@exception AustinException Oops
	 ********************************************************** */
	public void toDB() throws AustinException {
		// clear the cached selection ACGs
		CtgView.clearSelectionACGCache();
		// The ACG cache is cleared before saving, as in delete, so cached access results do not
		// outlive a change to the selection.
		m_selection. toDB();
	}

}

package com.ibm.ccd.content.view;

import com.ibm.ccd.common.austinBeans.SearchParametersBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.validators.RequiredCheckboxValidator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.IEntrySearchView;
import com.ibm.ccd.element.view.AbstractEntrySearchView;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

/**
*
* This class is responsible for managing the category attribute entry 
* on the selected attributes for <code>Search</code>
*/
public class ItemSearchView
	extends AbstractEntrySearchView
	implements IEntrySearchView {
	public static final String copyright = "Licensed Material - Property of Northwind Software "
		+ ", 5724-I68. "
		+ "Copyright Northwind Software 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights"
		+ " - Use, duplication or disclosure restricted by GSA ADP Schedule"
		+ " Contract with Northwind Software.";


	
	
	/**
	*
	* constructs an item search object with the lookups added
	*
	*/
	public ItemSearchView(
		AustinContext ctx,
		ICatalog ctg,
		String formName,
		Form form)
		throws AustinException {
		
		// Without a request or search bean no rows are preloaded. Lookups are included, as the
		// third flag is true.
		this(ctx, ctg, formName, form, null, null,true);
		
	}
	
	
	/**
	 * constructs a new item search object. 
	 * The <code>ServletRequest</code> and the <code>SearchParametersBean</code>
	 * are populated into the basic rows here
	 * 
	 * @param ctx - austin context
	 * @param ctg  - the catalog of search
	 * @param formName - the name of the form
	 * @param form - the form of the search
	 * @param request - the ServletRequest object that 
	 *					would be used to preload the
	 *					search criteria
	 * @param spb - the SearchParametersBean to be
	 *				preloaded into the view
	 * @param lkpAdded - true if the search criteria list
	 * 					need to have the lookups added into the list
	 *				  false if doing for save search
	 * @throws AustinException
	 */
	public ItemSearchView(
		AustinContext ctx,
		ICatalog ctg,
		String formName,
		Form form,
		ServletRequest request,
		SearchParametersBean spb,
		boolean lkpAdded
	)
		throws AustinException {

		// The label names EntrySearchView, so perf-log entries from this constructor appear under
		// that name. beginIteration and endIteration must use the same string.
		String this_function = "EntrySearchView::EntrySearchView";
		ctx.getPerfLog().beginIteration(this_function);		
		
		// set the members
		m_container = ctg;
		m_ctx = ctx;
		this.formName = formName;
		_form = form;
		_request = request;
		_lkpAdded=lkpAdded;
		_checkboxValidator =
			new RequiredCheckboxValidator(
				ctx
					.getMessage(
						ResourceList
							.ITEM_ERROR_ONE_ATTR_SPECIFIED_IN_SEARCH)
					.toString());
		_searchRows = new ArrayList();
		
		// call the shared method to init the search rows
		init();
		
		// check if the search can be initialized using the SearchParametersBean 
		// i.e. the incoming search paramaters is not null (save search)
		if (null != spb && _searchRows.size() ==0) {
			// A bean with zero parameters is treated as a request for every catalog category-spec
			// attribute and not as an empty search.
			if (spb.getNumberOfSearchParameters() > 0) {
				// a save search was invoked
				// so take the category spec attribs from the spb
				CategorySpecAttrib[] attrs =
					this.buildCategorySpecAttribsFromSearchParametersBean(
						spb);
				
				// build the rows
				this.buildSearchInputRowsFromCategorySpecAttribs(attrs);
			} else {
				// no Search Parameters were found, so load all Search Parameters
			
				CategorySpecAttrib[] attrs =
					(CategorySpecAttrib[]) CategorySpecAttrib
						.getCtgSpecAttribs(m_ctx, (ICatalog) m_container)
						.toArray(CategorySpecAttrib.EMPTY_ARRAY);

				this.buildSearchInputRowsFromCategorySpecAttribs(attrs);
			}
		}
		ctx.getPerfLog().endIteration(this_function);
	}
	
	/**
	 * 
	 * @return Category Attributes specific to this
	 * @throws AustinException
	 */
	public ArrayList getMyContainerAttribs() throws AustinException {
		return getMyCtgAttribs();

	}

	/**
	 * 
	 * @return Category Attributes exclusive to this
	 * @throws AustinException
	 */
	public ArrayList getMyAttribsExclContainer() throws AustinException {
		return getMyAttribsExclCatalog();

	}
	/**
		 * @return Returns the my category attribs.
		 * @throws AustinException - any exception is passed on
		 */
	public ArrayList getMyCtgAttribs() throws AustinException {
		// The result is cached after the first call. Later calls ignore any change to _lkpAdded,
		// and a null container always returns null.
		if (m_container != null && null == my_container_attribs) {
			my_container_attribs =
				CategorySpecAttrib.getCtgSpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false);
		}

		return my_container_attribs;
	}
	
	/**
	 * @return Returns the my category attribs exclusive of container.
	 * @throws AustinException - any exception is passed on
	 */
	protected ArrayList getMyAttribsExclCatalog() throws AustinException {
		if (m_container != null && null == my_attribs_excl_container) {
			my_attribs_excl_container =
				CategorySpecAttrib.getCategorySpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false);
			// The category-tree attributes are appended to the cached list itself, so callers
			// receive and share that same mutable list.
			my_attribs_excl_container.addAll(
				CategorySpecAttrib.getCategoryTreeSpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false));
		}
		return my_attribs_excl_container;
	}
	
	/**
	 * @return Returns the linked category attribs.
	 * @throws AustinException - any exception is passed on
	 */
	protected ArrayList getLinkedCtgAttribs() throws AustinException {
		// Three sources are merged into one cached list: linked catalog, linked category and
		// linked category-tree attributes.
		if (m_container != null && null == linked_attribs) {
			linked_attribs =
				CategorySpecAttrib.getLinkCtgSpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false);
			linked_attribs.addAll(
				CategorySpecAttrib.getLinkCategorySpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false));
			linked_attribs.addAll(
				CategorySpecAttrib.getLinkCategoryTreeSpecAttribs(
					m_ctx,
					(ICatalog) m_container,
					_lkpAdded,
					false));
		}

		return linked_attribs;
	}

	/**
	 * @return Returns an array of Attribs linked to the container
	  */
	public CategorySpecAttrib[] getLinkedAttribs() throws AustinException {
		return (CategorySpecAttrib[])getLinkedCtgAttribs().
		toArray(CategorySpecAttrib.EMPTY_ARRAY);
	}

	/**
	  * Takes all category(or category tree) specific and linked 
	  * category(or categorytree) 
	  * SpecAttribs for the container and combines them into a list
	  * @return Array of all container attributes
	  * @throws AustinException
	  */
	public CategorySpecAttrib[] getAllMyAttribs() throws AustinException {

		// copy so the cached container attribs are not modified
		ArrayList myAttribs = new ArrayList(getMyCtgAttribs());
		// The copy keeps the two addAll calls from growing the cached container list. A null
		// container makes the copy constructor throw NullPointerException.
		myAttribs.addAll(getMyAttribsExclCatalog());
		myAttribs.addAll(getLinkedCtgAttribs());
		
		//	convert arraylist to CategorySpecAttrib[] without modifying anything
		return (CategorySpecAttrib[])myAttribs.toArray(CategorySpecAttrib.EMPTY_ARRAY);
		
	}

	}

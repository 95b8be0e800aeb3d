package com.ibm.ccd.content.view;

import com.ibm.ccd.common.austinBeans.SearchParametersBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.validators.RequiredCheckboxValidator;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.IEntrySearchView;
import com.ibm.ccd.element.view.AbstractEntrySearchView;

import java.util.ArrayList;

import javax.servlet.ServletRequest;

/**
 * Implements a search view for the attributes of a category tree.
 */
public class CategorySearchView
    extends AbstractEntrySearchView
    implements IEntrySearchView {

    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 "
            + "- All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Defaults to no request, no search parameters bean and lkpAdded true.
     */
    public CategorySearchView(AustinContext ctx, ICategoryTree ctr, String formName, Form form)
            throws AustinException {
        this(ctx, ctr, formName, form, null, null, true);
    }

    /**
     * Constructs the object. This class provides the methods needed to find what
     * attributes should be returned in a search engine query and provides a simple search
     * input form based on something like the default schema view.
     * @param ctr   The category tree whose attributes are used as the search filter.
     * @param formName  Name of the form being created.
     */
    public CategorySearchView(AustinContext ctx, ICategoryTree ctr, String formName, Form form, ServletRequest request, SearchParametersBean spb, boolean lkpAdded)
            throws AustinException {
        String this_function = "EntrySearchView::EntrySearchView";
        // Performance timing brackets the whole construction; the matching endIteration is at the
        // end of the constructor.
        ctx.getPerfLog().beginIteration(this_function);

        m_container = ctr;
        m_ctx = ctx;
        this.formName = formName;
        _form = form;
        _request = request;
        _lkpAdded = lkpAdded;
        _checkboxValidator = new RequiredCheckboxValidator(m_ctx.getMessage(ResourceList.CONTENT_INFO_NO_CHECKBOXES_SELECTED).toString());
        _searchRows = new ArrayList();

        // init may fill _searchRows; the bean is consulted only when it leaves them empty.
        init();

        // With a bean that holds parameters, rows come from those parameters; with an empty bean,
        // rows come from every spec attribute of the category tree.
        if (null != spb && _searchRows.size() == 0) {
            // need to check that parameters were not passed here
            if (spb.getNumberOfSearchParameters() > 0) {
                CategorySpecAttrib[] attrs = buildCategorySpecAttribsFromSearchParametersBean(spb);
                buildSearchInputRowsFromCategorySpecAttribs(attrs);
            } else {
                // no search parameters in the bean: use all spec attributes of the category tree
                CategorySpecAttrib[] attrs = (CategorySpecAttrib[])CategorySpecAttrib.getSpecAttribs(m_ctx, ((ICategoryTree)m_container).getSpec(), (ICategoryTree)m_container, _lkpAdded, false, null).toArray(CategorySpecAttrib.EMPTY_ARRAY);

                buildSearchInputRowsFromCategorySpecAttribs(attrs);
            }
        }
        ctx.getPerfLog().endIteration(this_function);
    }

    /**
     * Returns all the attributes of the container OTHER
     * than the container's 'natural' children.
     */
    public ArrayList getMyContainerAttribs() throws AustinException {
        return getMyCtrAttribs();
    }

    public ArrayList getMyAttribsExclContainer() throws AustinException {
        return getMyAttribsExclCategoryTree();
    }

    /**
     * Built lazily and cached in my_container_attribs on the first call with a container; later
     * calls return the same list. Returns null when there is no container.
     */
    public ArrayList getMyCtrAttribs() throws AustinException {
        if (m_container != null && null == my_container_attribs) {
            my_container_attribs = CategorySpecAttrib.getSpecAttribs(m_ctx, ((ICategoryTree)m_container).getSpec(), (ICategoryTree)m_container, _lkpAdded, false, null);

            // Add system attributes such as ArtifactModificaitonTime, etc.
            my_container_attribs.addAll(CategorySpecAttrib.getCtrSpecificSystemAttrs(m_ctx,
                                                                                     (ICategoryTree)m_container));
        }
        return my_container_attribs;
    }

    /**
     * A category tree has no attributes beyond its own, so this is always a new empty list.
     */
    protected ArrayList getMyAttribsExclCategoryTree() throws AustinException {
        return new ArrayList();
    }

    /**
     * Returns array of all my attribs.
     */
    public CategorySpecAttrib[] getAllMyAttribs() throws AustinException {
        return getMyAttribs();
    }

}

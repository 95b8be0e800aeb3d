/*
 * Builds a drop-down of saved search-parameter names for the bean's search type and catalog, and
 * loads the chosen one back into the bean. getCurrent asks getSearchParametersList for document
 * paths, which are filtered by attributes when filterByAttributes has set both arrays first. It
 * keeps only documents whose catalog id attribute equals the bean's catalog and offers their names
 * after a leading "none" entry. doSelect reads sel_search_name, sets it as the bean's name and
 * reloads the bean from the database, and getAfter reports the selection.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SearchParametersBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.SearchTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Select a search parameter by name
 */
public class SelectSearchParameters extends DropDownSelectBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSearchParameters.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static final String SEARCH_TYPE = "search_type";

    public SearchParametersBean getBean() {
        return (SearchParametersBean) bean;
    }

    public SelectSearchParameters(AustinContext ctx,SearchParametersBean searchParametersBean) throws AustinException {
        super(ctx,searchParametersBean);
        // The prefix is the database name of the search type, found by using getSearchType() as an
        // index into getDbNames(), so the type must be a valid index into that array.
        prefix = SearchTypeEnum.getDbNames()[searchParametersBean.getSearchType()];
    }

    private int getCatalogId() throws AustinException {
        return getBean().getCatalogId();
    }

    /**
     * These are attribute filters for getSearchParametersList. They stay null until
     * filterByAttributes is called, and filtering applies only when both arrays are non-null.
     */
    protected String[] asAttrNames = null;
    protected String[] asAttrValues = null;

    /**
     * Sets attribute filters used by getSearchParametersList().
     * This method is typically invoked before calling getCurrent(HttpServletRequest).
     *
     * @param asAttrNames     the attribute names  to filter by.
     * @param asAttrValues    the attribute values to filter by.
     */
    public void filterByAttributes(String[] asAttrNames, String[] asAttrValues) {
        this.asAttrNames = asAttrNames;
        this.asAttrValues = asAttrValues;
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // set prompt info
        initialValue = StringUtils.checkString(getBean().getName(),"");
        fmSelect = new FormMapping(url,getSelectBeanString(),nextSequence,new String[] { "", "sel_search_name" });
        new StringBuffer()
          .append("<input type=hidden name=search_type value='")
          .append(getBean().getSearchType())
          .append("'>")
          .toString();
        new StringBuffer()
          .append("<input type=hidden name=search_type value='")
          .append(getBean().getSearchType())
          .append("'>")
          .toString();
        // No view, edit or new links are offered, so this bean only allows picking an existing
        // entry.
        fmView = null;
        fmEdit = null;
        fmNew = null;
        // get names
        String[] asPaths = getSearchParametersList();
        ArrayList al = new ArrayList();
        String[] values = null;

        // select search parameters that correspond to this catalog
        String[] paths = asPaths;
        ArrayList names = new ArrayList();
        if ((paths == null) || (paths.length == 0) ) {
        }
        else {
            // Each path is fetched from the doc store. Documents without a catalog id attribute
            // are skipped, and a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            for (int i=0;i<paths.length;i++) {
                IDoc document = ctx.getDocStoreMgr().get(paths[i],true);
                String attrValue = document.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
                if(attrValue!=null) {
                    int ctgId = Integer.parseInt(attrValue);
                    if (ctgId==getCatalogId()) {
                        // Names rather than full paths are collected, through getNameFromPath.
                        String value = StringUtils.getNameFromPath(paths[i]);
                        names.add(value);
                    }
                }
            }
        }
        asPaths = (String[]) names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY) ;

        // The localized "none" message is always the first option. Any stored name equal to that
        // text is dropped below, so it appears only once.
        String tempName = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE2).toString();
        al.add(tempName);
        if (!(asPaths == null || asPaths.length == 0) ) {
            for (int i = 0; i < asPaths.length; i++) {
                String value = StringUtils.getNameFromPath(asPaths[i]);
                if (!value.equals(ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE2).toString())) {
                    al.add(value);
                }
            }
        }

        // Display texts and values are the same strings, so the value submitted as sel_search_name
        // is the name itself.
        String asDisplayNames[] = new String[al.size()];
        String asNames[] = new String[al.size()];
        for (int i = 0; i < asNames.length; i++) {
            asNames[i] = (String)al.get(i);
            asDisplayNames[i] = (String)al.get(i);
        }

        selectTxts = asDisplayNames;
        selectValues = asNames;
        return super.getCurrent(request);
    }

    /**
     * Give back a list of searchParametersBeans complete paths.  This list has been
     * filtered by attributes, if any attribute filters have been set.
     *
     * @return a list of search parameters paths
     * @throws AustinException
     */
    public String[] getSearchParametersList() throws AustinException {
        String[] asPaths;
        // Both arrays must be set for filtering. If only one is non-null, the unfiltered path list
        // is returned.
        if (null != asAttrNames && null != asAttrValues) {
            asPaths = getBean().getSearchParametersWithAttributes(ctx,asAttrNames,asAttrValues);
        }
        else {
            asPaths = getBean().getSearchParametersPaths(ctx);
        }
        return asPaths;
    }

    /**
     * Reads the select value from the request and loads the named search parameters.
     *
     * @param request the Web request
     * @throws AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // A missing parameter becomes an empty name. fromDb is then called with whatever name was
        // set, including the "none" text if that option was picked.
        String sName = StringUtils.checkString(request.getParameter("sel_search_name"),"");
        getBean().setName(sName);
        getBean().fromDb(ctx);
    }

    public StringBuffer getAfter() {
        // A name of "-1" is reported as no selection by passing a null name to getAfterMsg.
        if ("-1".equals(getBean().getName())) {
            return new StringBuffer(getAfterMsg(bean.getType(),null));
        }
        return new StringBuffer(getAfterMsg(bean.getType(),bean.getName()));
    }
}

/*
 * Declares a search view over entries. It exposes the view's attributes: the container's own, the
 * rest excluding the container, and all of them as a CategorySpecAttrib array. It also provides a
 * tabular data source, a web Form and the checked attributes, and can fill a SearchParametersBean.
 * A hidden form of preselected attributes is built from a context and a name prefix.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.austinBeans.SearchParametersBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.ITabularDataSource;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import java.util.ArrayList;
import java.util.List;

public interface IEntrySearchView {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  /**
   * Raw ArrayLists, so callers cast each attribute element.
   */
  ArrayList getMyContainerAttribs() throws AustinException;
  
  ArrayList getMyAttribsExclContainer() throws AustinException;
  
  /** This returns all attributes for the search view.
   */
  CategorySpecAttrib [] getAllMyAttribs() throws AustinException;

  public ITabularDataSource getDataSource() throws AustinException;
  public Form getForm();


  public List getCheckedAttributes() throws AustinException;

  void populateSearchParameters(SearchParametersBean oParams) throws AustinException;
  
  String getPreselectedAttribsHiddenForm(AustinContext context, String namePrefix);  
  
  /**
   * Shared form-field keys and an input box length of 20; as compile-time constants they are
   * inlined into callers, so changing one needs every user recompiled.
   */
  public static final String SEARCH_ATTRIBUTE_FORM_FIELD_NAME = "search_attributes";
  public static final String INCLUDE = "include";
  public static final String NEGATE = "negate";
  public static final String PREDICATE = "op";
  public static final String SEARCH_STRING = "searchString";
  public static final int SEARCH_INPUT_BOX_LENGTH=20;

}

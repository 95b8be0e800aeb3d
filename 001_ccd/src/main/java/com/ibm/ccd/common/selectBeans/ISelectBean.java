package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the select bean interface.  This bean is a simple object that can
 * be used on web forms to select data rows from the database.
 * <p>
 * A select bean is composed of simple HTML with a SELECT line.  It can have
 * a 'BEFORE' state when no selection has been done yet, and an 'AFTER'
 * state when a selection is complete.
 * <p>
 */
public interface ISelectBean
{
  public static final String copyright = "Licensed Material - Property of Acme "
      + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * The form fields have been set. Do the actual select of data now. If
   * parameters are invalid, throw an exception.
   * 
   * @param request HttpServletRequest obtained from the web server environment.
   * @throws AustinException
   */
  public abstract void doSelect(HttpServletRequest request)
	  throws AustinException;

  /**
   * Returns the markup for the state after a selection is complete.
   */
  public abstract StringBuffer getAfter();

  /**
   * Returns the markup for the state before any selection has been made.
   */
  public abstract StringBuffer getBefore();

  /**
   * Builds the markup for the bean's present state from the request and current selection.
   */
  public abstract StringBuffer getCurrent(HttpServletRequest request)
	  throws AustinException;

  /**
   * Name used for the select form and its fields. Implementations derive it from their prefix.
   */
  public String getSelectBeanString();

  public void setAustinContext(AustinContext c);

  /**
   * Sets the start BackLinks just before the select bean state is changed.
   * 
   * @param etat The start value of the backbuttons
   *          ie: previousPage->userPrompt.
   */
  public void setCurrentBackLinks(BackLink etat);

  /**
   * Sets the current BackLinks.
   * 
   * @param newBackLinks The start value of the backbuttons
   *          ie: previousPage->userPrompt.
   */
  public void setNewBackLinks(BackLink newBackLinks);

  /**
   * Set operation if it is to be displayed as a drop down menu.
   * 
   * @return true if succefully set, nested select bean will return false
   */
  public boolean setNoSelect(boolean noSelect);

  /**
   * Set next sequence number, used while uncascading nested select beans.
   */
  public void setNextSequence(int nextSequence);
  
  /**
   * When true, form and field names carry a sequence number so several copies of the bean can
   * share one page.
   */
  public boolean hasToBeSequenced();

  /**
   * Set request, should be done before any call to operations get* or do*
   * 
   * @param request HttpServletRequest
   */
  public void setRequest(HttpServletRequest request);

  /**
   * Sets the URL for the page that is to activate a selection.
   * 
   * @param value The url String.
   */
  public void setURL(String value);
}

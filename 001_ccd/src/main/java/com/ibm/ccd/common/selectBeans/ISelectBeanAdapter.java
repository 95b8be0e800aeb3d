package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;

import javax.servlet.http.HttpServletRequest;

/**
 * This class adapts the ISelectBean interface to allow for specific override of
 * some of the functions.
 * <p>
 */
public abstract class ISelectBeanAdapter implements ISelectBean
{
  public static final String copyright = "Licensed Material - Property of Acme "
      + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Acme Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/ISelectBeanAdapter.java#1 $";
  private static final String cvsTagName = "$Name:  $";

  //
  // STATIC VARIABLES
  //
  private static Logger logger = Logger.getLogger(ISelectBeanAdapter.class
      .getName());

  //
  // MAIN VARIABLES
  //
  /**
   * The austin context object for context.
   */
  protected AustinContext ctx = null;

  /**
   * Starts with the value Checks gives for a null user. It is replaced once setAustinContext runs.
   */
  protected int eff_comp_id = Checks.checkUserId(null);

  protected int user_id = Checks.checkUserId(null);

  /**
   * The url.
   */
  protected String url = null;

  /**
   * The current url for this select bean.
   */
  protected BackLink currentBackLinks = new BackLink("");
  
  /**
   * Starts as an empty BackLink rather than null, so it is usable before setNewBackLinks is
   * called.
   */
  protected BackLink newBackLinks = new BackLink("");

  /**
   * Subclasses set this in their constructors. It feeds getSelectBeanString.
   */
  protected String prefix = "";

  /**
   * Set true if the select bean is displayed without a select (for nested
   * selectbeans)
   */
  protected boolean noSelect = false;

  /**
   * The sequence number for field names.
   */
  protected int sequence = -1;

  /**
   * The next sequence number for field names.
   */
  protected int nextSequence = -1;

  /**
   * request object to get parameters.
   */
  protected HttpServletRequest request = null;

  /**
   * The handle used to get the SelectBean object.
   */
  protected String m_handle = null;

  /**
   * Empty Constructor
   */
  public ISelectBeanAdapter()
  {
    super();
  }

  /**
   * Get the current selectbean value.
   * 
   * @param request HttpServletRequets, needed for its context.
   * @return The select bean object in the form of a StringBuffer.
   * @throws AustinException
   */
  public abstract StringBuffer getCurrent(HttpServletRequest request)
	  throws AustinException;

  /**
   * Gets the after select bean string.
   * 
   * @return The select bean string.
   */
  public abstract StringBuffer getAfter();

  /**
   * Get the beforemessage.
   * 
   * @return The select bean string.
   */
  public abstract StringBuffer getBefore();

  /**
   * Get the name for the select bean code, i.e. "sel_" followed by the prefix.
   * 
   * @return The string.
   */
  public String getSelectBeanString()
  {
    // For example, prefix "inheritance_attribute" gives "sel_inheritance_attribute".
    return new StringBuffer(20).append("sel_").append(prefix).toString();
  }

  /**
   * The form fields have been set. Do the actual select of data now.
   * 
   * @param request HttpServletRequet obtained from the web site.
   * @throws AustinException
   */
  public void doSelect(HttpServletRequest request) throws AustinException
  {
    // Stores only the request. Subclasses call this first and then read their own parameters.
    setRequest(request);
  }

  /**
   * Set request, should be done before any call to operations get* or do*
   * 
   * @param request HttpServletRequest
   */
  public void setRequest(HttpServletRequest request)
  {
    this.request = request;
  }

  /**
   * Set austin context.
   */
  public void setAustinContext(AustinContext c)
  {
    ctx = c;
    // The context must not be null: it is dereferenced here to cache the company and user ids.
    eff_comp_id = c.getCompanyId();
    user_id = c.getSecurityContext().getUserId();
  }

  /**
   * Sets the url to obtain this select bean.
   */
  public void setURL(String value)
  {
    url = value;
  }

  /**
   * Sets the current backmenu for the selectbean to know the previous page.
   */
  public void setCurrentBackLinks(BackLink etat)
  {
    currentBackLinks = etat;
  }

  public void setNewBackLinks(BackLink newBackLinks)
  {
    this.newBackLinks = newBackLinks;
  }

  /**
   * Set operation if it is to be displayed as a drop down menu.
   * 
   * @return true if succefully set, nested select bean will return false
   */
  public boolean setNoSelect(boolean noSelect)
  {
    // The flag is stored even when the call then returns false.
    this.noSelect = noSelect;
    // A bean that must be sequenced cannot be shown without a select, so the caller is told the
    // flag was not honoured.
    if (noSelect && hasToBeSequenced())
    {
      return false;
    }
    return true;
  }

  /**
   * Set the next sequence number.It would be usefull for nested select bean
   */
  public void setNextSequence(int nextSequence)
  {
    this.nextSequence = nextSequence;
    // Keeps sequence one below nextSequence; for example, 5 makes sequence 4.
    sequence = nextSequence - 1;
  }

  /**
   * Check if this select bean has to be sequenced. i.e. occurrences of this
   * select bean should be interchangeable on a page, the customizing of form
   * and field names therefore is required.
   * 
   * @return boolean
   */
  public boolean hasToBeSequenced()
  {
    // Default is false. Subclasses whose copies must be interchangeable override this.
    return false;
  }

  /**
   * This routine obtains the before string based on the definitions in
   * GenLocale and LabelandMessages
   */
  protected String getBeforeMsg(String beanType)
  {
    String msgName = GenLocale.getSelBeanSelectMsg(beanType);
    String msg = "";

    // Any failure in the lookup, including an unknown message name, yields a plain fallback text
    // instead of an exception.
    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e)
    {
      msg = "No message for before: " + msgName;
    }
    return msg;	
  }

  /**
   * This routine obtains the After string based on the definitions in
   * GenLocale and LabelandMessages
   */
  protected String getAfterMsg(String beanType, String selectedValue)
  {
    // A null or blank selection is shown as the localized "none selected" text.
    if (selectedValue == null || selectedValue.trim().equals(""))
      selectedValue = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NONE_SELECTED)
        .toString();

    String msgName = GenLocale.getSelBeanSelectAfterMsg(beanType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);
      msg = ctx.getMessage(msgIdx, new Object[] { selectedValue });
    } 
    catch (Exception e)
    {
      // The fallback message takes the bean type and the selected value as its two arguments.
      logger.error("No message for AFTER status of select-beans: " + msgName, e);
      msg = 
    		ctx.getMessage(
          ResourceList.SELECTBEANS_INFO_SELECTED_BEAN, 
          new Object[]{beanType,selectedValue});
    }
    return msg;
  }

  /**
   * This routine obtains the alternate select string based on the definitions
   * in GenLocale and LabelandMessages
   */
  protected String getAltSelectMsg(String beanType)
  {
    // Reuses the BEFORE text, so the alternate select label always matches the before message.
    return getBeforeMsg(beanType);
  }

  /**
   * This routine obtains the alternate create string based on the definitions
   * in GenLocale and LabelandMessages
   */
  protected String getAltNewMsg(String beanType)
  {
    String msgName = GenLocale.getSelBeanAltCreateMsg(beanType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);
      msg = ctx.getMessage(msgIdx).toString();
    } 
    catch (Exception e)
    {
      logger.error("No message for NEW button of select-beans: " + msgName, e);
      msg = 
    		ctx.getMessage(
          ResourceList.SELECTBEANS_INFO_CREATE_NEW_BEAN,
          new Object[]{beanType});
    }
    return msg;
  }

  /**
   * This routine obtains the alternate edit string based on the definitions
   * in GenLocale and LabelandMessages
   */
  protected String getAltEditMsg(String beanType)
  {
    String msgName = GenLocale.getSelBeanAltEditMsg(beanType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } 
    catch (Exception e)
    {
      logger.error("No message for EDIT button of select-beans: " + msgName, e);
      msg = 
    		ctx.getMessage(ResourceList.SELECTBEANS_INFO_EDIT_SELECTED, 
    		new Object[]{beanType});
    }
    return msg;
  }

  /**
   * This routine obtains the alternate view string based on the definitions
   * in GenLocale and LabelandMessages
   */
  protected String getAltViewMsg(String beanType)
  {
    String msgName = GenLocale.getSelBeanAltViewMsg(beanType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } 
    catch (Exception e)
    {
      logger.error("No message for VIEW button of select-beans: " + msgName, e);
      msg = 
    		ctx.getMessage(ResourceList.SELECTBEANS_INFO_VIEW_SELECTED, 
    		new Object[]{beanType});
    }
    return msg;
  }

  /**
   * This routine obtains the current value select string
   */
  protected String getCurrentSelectMsg(String beamType, 
		  boolean isSelectText)
  {
    String msgName = "";
    String msg = "";

    /*
     * If "isSelectText" - second parameter - is set to true, the text type
     * select message is used; without a message the bean type itself is shown.
     */
    if (isSelectText)
      msgName = GenLocale.getSelBeanTextTypeSelectMsg(beamType); 
    else
      msgName = GenLocale.getSelBeanSelectMsg(beamType);

    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e)
    {
      logger.error(
    	  "No message for CURRENT status of select-beans: " + msgName, e);
      // Text-type beans fall back to the raw bean type. Other beans use a generic message.
      if (isSelectText) {
        msg = beamType;
      } else {
        msg =
          ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECT_BEAN,
              new Object[]{beamType});
      }
    }
    return msg;
  }

  /**
   * This routine obtains the current no context select string
   */
  protected String getCurrentNoBeanMsg(String beamType)
  {
    String msgName = GenLocale.getSelBeanNoBeanAvailableMsg(beamType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e)
    {
      logger.error( 
    	  "No message for NOBEAN status of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_BEAN_AVAILABLE, 
    		  new Object[]{beamType});
    }
    return msg;
  }

  /**
   * This routine obtains the current available values select string
   */
  protected String getCurrentAvailableBeanMsg(String beamType)
  {
    String msgName = GenLocale.getSelBeanAvailableBeanMsg(beamType);
    String msg = "";

    try
    {
      int msgIdx = ResourceList.getId(msgName);

      msg = ctx.getMessage(msgIdx).toString();
    } catch (Exception e)
    {
      logger.error(
    	  "No message for AVAILABLE status of select-beans: " + msgName, e);
      msg = ctx.getMessage(ResourceList.SELECTBEANS_INFO_AVAILABLE_BEANS, 
    		  new Object[]{beamType});
    }
    return msg;
  }
}

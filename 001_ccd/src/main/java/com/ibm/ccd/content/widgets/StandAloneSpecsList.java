/*
 * Shows the secondary specs that define a category's attributes as a stand-alone specs list. It
 * takes its title and its empty-list message from the context's message bundle. Entries that are
 * not categories contribute no specs, and no spec reports a container list.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;

public class StandAloneSpecsList extends ItemCategorySpecsList
{
	public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007"
         + " - All Rights Reserved. US Government Users Restricted Rights - "
         + "Use, duplication or disclosure restricted by GSA ADP Schedule "
         + "Contract with IBM Corp.";


  private static Logger logger = Logger.getLogger(
  StandAloneSpecsList.class.getName());


  /**
    * Constructor
    */
  public StandAloneSpecsList ()
  {
    super();
  }

  /**
   * Title of the list
   */
  protected String getTitle()
  {
    return m_ctx.getMessage(ResourceList.WIDGETS_INFO_STANDALONE_SPECS).toString();
  }


  /**
   * Message shown when there are no stand-alone specs
   */
  protected String getEmptyListMessage()
  {
    return m_ctx.getMessage(ResourceList.WIDGETS_INFO_NO_STANDALONE_SPECS).toString();
  }


  /**
   * Secondary specs of a category; empty for any other entry
   */
    protected ArrayList getSpecs(IEntry entry) throws AustinException {
        // Only categories carry secondary specs; any other entry gets a fresh empty list rather
        // than null, so callers can iterate the result without a check.
        if (entry instanceof ICategory)
            return ((ICategory)entry).getSecondarySpecsDefiningMyAttrs();
        else
            return new ArrayList();
    }

  /**
    * Stand-alone specs have no container list.
    */
  protected String getContainerList(int iSpecId)
               throws AustinException
  {
    // The empty string is returned for every spec id, so whatever shows the container list for a
    // spec gets nothing to display.
    return "";
  }
}

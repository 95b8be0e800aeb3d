package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

/**
  * CatalogVersionBean.java: Holds name/values for basic beans.
  *
 */

public class CatalogVersionBean implements INamed
{
	public static final String	copyright			= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader           = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/CatalogVersionBean.java#1 $";
    private static final String cvsTagName          = "$Name:  $";
    String cat_version_name						    = "";
    /**
     * -1 marks a version id that has not been set.
     */
    int cat_version_id							    = 
-1;
    String whichBean;
    
    private String type = AvailableBeanTypes.TYPE_CATALOG_VERSION;
    String title = null;
    
    /** CatalogVersionBean constructor. */
    public CatalogVersionBean ()
    {
    	super();
    }
    
    /** CatalogVersionBean constructor. */
    public CatalogVersionBean (int versionId, String versionName)
    {
    	super();

		cat_version_id = versionId;
		cat_version_name = versionName;
    }

    /** CatalogVersionBean constructor. */
    public CatalogVersionBean(String whichBean)
    {
        super();
        // A null or empty qualifier leaves whichBean null.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }
    

    /**
     * Sets the type.
     * @param s The type to set
     */
  public void setType(String s)
  {
    	this.type = s;
  }
  
    /**
     * Returns the type.
     * @return String
     */
  public String getType()
  {
      // A title, when set, replaces the whole type string, and any qualifier is ignored.
      if (this.title != null) return this.title;
      
    	if (whichBean != null)
    	{
        // For example, a type of T with qualifier X gives "T X".
        return this.type + " " + whichBean;
    	}
    	else
    	{
        return this.type;
    	}
  }
  
    public String getWhichString()
    {
        if (whichBean != null)
        {
            // The qualifier is returned with a leading underscore, or as an empty string when none
            // is set.
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns the name.
     * @return String
     */
  public String getName()
  {
      return this.cat_version_name;
  }
  
    /**
     * Sets the name.
     * @param name The name to set
     */
  public void setName(String name)
  {
      this.cat_version_name = name;
  }
  
    /**
     * Returns the integer id.
     * @return int
     */
  public int getId()
  {
      return this.cat_version_id;
  }
  
    /**
     * Sets the integer id.
     * @param id The id to set
     */
  public void setId(int id)
  {
      this.cat_version_id = id;
  }
  
  /**
   * Returns the title.
   * @return String
   */
  public String getTitle()
  {
    return this.title;
  }
  
  /**
   * Sets the title.
   * @param title The title to set
   */
  public void setTitle(String title)
  {
    this.title = title;
  }
}

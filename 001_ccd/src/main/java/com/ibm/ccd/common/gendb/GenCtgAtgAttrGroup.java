/*
 * Holds one attribute group row with id, company id, name, type and description, using -1 and
 * empty strings as the unset defaults. The five-argument constructor and the setters pass the
 * strings through StringUtils.checkStringLength with limits of 140, 100 and 3000. The constructor
 * turns null into an empty string first, while the setters do not.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgAtgAttrGroup implements Cloneable
{

   public static final GenCtgAtgAttrGroup[] EMPTY_ARRAY = new GenCtgAtgAttrGroup[0];
   
   public GenCtgAtgAttrGroup() {
      m_id = -1;
      m_companyId = -1;
      m_name = "";
      m_type = "";
      m_description = "";
   }

    
   public GenCtgAtgAttrGroup(
        int id, 
        int companyId, 
        String name, 
        String type, 
        String description) {
    
      m_id = id;
      m_companyId = companyId;
      // Null is replaced by an empty string before the length check, which uses the same limits as
      // the setters.
      m_name = StringUtils.checkStringLength(null == name ? "" : name, 140);
      m_type = StringUtils.checkStringLength(null == type ? "" : type, 100);
      m_description = StringUtils.checkStringLength(null == description ? "" : description, 3000);
   }

   
   protected int m_id = -1; // default id - not set
   
   public int getId()
   {
      return m_id;
   }

   public void setId(int id)
   {
      m_id = id;
   }


   
   protected int m_companyId = -1; // default id - not set
   
   public int getCompanyId()
   {
      return m_companyId;
   }

   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }


   protected String m_name = ""; // default value
   
   public String getName()
   {
      return m_name;
   }

   /**
    * Unlike the constructor, this setter passes a null name straight to checkStringLength.
    */
   public void setName(String name)
   {
      m_name = StringUtils.checkStringLength(name, 140);
   }
   
   protected String m_type = ""; // default value
   
   public String getType()
   {
      return m_type;
   }

   public void setType(String type)
   {
      m_type = StringUtils.checkStringLength(type, 100);
   }
   
   protected String m_description = ""; // default value
   
   public String getDescription()
   {
      return m_description;
   }

   public void setDescription(String description)
   {
      m_description = StringUtils.checkStringLength(description, 3000);
   }
   
   public String toString()
   {
      return new StringBuffer()
            .append("<== object 'GenCtgAtgAttrGroup'\n")
            .append("    m_id = '").append(m_id).append("'\n")
            .append("    m_companyId = '").append(m_companyId).append("'\n")
            .append("    m_name = '").append(m_name).append("'\n")
      .append("    m_type = '").append(m_type).append("'\n")
      .append("    m_description = '").append(m_description).append("'\n")            
        .append("==>\n").toString();
   }
   
   /**
    * Object.clone copies the fields one by one, so the copy shares the original's String
    * instances, which are immutable.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}

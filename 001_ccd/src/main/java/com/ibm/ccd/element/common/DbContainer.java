/*
 * Holds the five identifying fields shared by a catalog record and a category tree record, and
 * converts between either generated record type and this plain holder. The two copying
 * constructors read from GenCtgCtgCatalog or GenCtgCtrCategoryTree. The two getters build a new
 * record of either kind from the current fields, so a container read from one kind can be written
 * out as the other. Setters change only this object; a record built earlier does not see later
 * changes.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.gendb.GenCtgCtgCatalog;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTree;

public class DbContainer
{
   public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   private final static String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/DbContainer.java#1 $";
   
   private final static String cvsTagName = "$Name$";
   
   /**
    * A shared zero-length array, so callers can return an empty result without allocating.
    */
   public final static DbContainer[] EMPTY_ARRAY = new DbContainer[0];
   
   /**
    * Every constructor assigns all five fields, so these initial values are always replaced. A
    * null name or type passed in is kept as null.
    */
   private int m_companyId = -1;
   private int m_id = -1;
   private String m_name = "";
   private String m_type = "";
   private int m_objectGroupId = -1;

   public DbContainer(int companyId, int id, String name, String type, int objectGroupId)
   {
      m_companyId = companyId;
      m_id = id;
      m_name = name;
      m_type = type;
      m_objectGroupId = objectGroupId;
   }

   public int getCompanyId() { return m_companyId; }
   public void setCompanyId(int companyId) { m_companyId = companyId; }

   public int getId() { return m_id; }
   public void setId(int id) { m_id = id; }

   public String getName() { return m_name; }
   public void setName(String name) { m_name = name; }

   public String getType() { return m_type; }
   public void setType(String type) { m_type = type; }

   public int getObjectGroupId() { return m_objectGroupId; }
   public void setObjectGroupId(int objectGroupId) { m_objectGroupId = objectGroupId; }

   /**
    * Prints one field per line between markers, for logging.
    */
   public String toString()
   {
      return "<== object '" + "DbContainer" + "'\n"
            + "    m_companyId = '" + m_companyId + "'\n"
            + "    m_id = '" + m_id + "'\n"
            + "    m_name = '" + m_name + "'\n"
            + "    m_type = '" + m_type + "'\n"
            + "    m_objectGroupId = '" + m_objectGroupId + "'\n"
      + "==>\n";
   }

   /**
    * Copies every field from a catalog record; a null record throws NullPointerException.
    */
   public DbContainer(GenCtgCtgCatalog genObj)
   {
      this.m_companyId = genObj.getCompanyId();
      this.m_id = genObj.getId();
      this.m_name = genObj.getName();
      this.m_type = genObj.getType();
      this.m_objectGroupId = genObj.getObjectGroupId();
   }

   /**
    * Copies every field from a category tree record, the same way as the catalog constructor.
    */
   public DbContainer(GenCtgCtrCategoryTree genObj)
   {
      this.m_companyId = genObj.getCompanyId();
      this.m_id = genObj.getId();
      this.m_name = genObj.getName();
      this.m_type = genObj.getType();
      this.m_objectGroupId = genObj.getObjectGroupId();
   }

   /**
   *  Create a new catalog object from this container's fields.
   */
   public GenCtgCtgCatalog getGenCtgCtgCatalog()
   {
      // Each call builds a new record, so changing it leaves this container untouched.
      return new GenCtgCtgCatalog(  m_companyId,
                                    m_id,
                                    m_name,
                                    m_type,
                                    m_objectGroupId);
   }

   /**
   *  Create a new category tree object from this container's fields.
   */
   public GenCtgCtrCategoryTree getGenCtgCtrCategoryTree()
   {
      // Builds a category tree record from the same five fields, so one container can be saved as
      // either kind.
      return new GenCtgCtrCategoryTree(   m_companyId,
                                    m_id,
                                    m_name,
                                    m_type,
                                    m_objectGroupId);
   }
}

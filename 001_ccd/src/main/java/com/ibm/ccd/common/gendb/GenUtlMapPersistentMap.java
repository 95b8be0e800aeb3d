package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * GenUtlMapPersistentMap represents a company-scoped key/value entry
 * of a persistent map.
 */
public class GenUtlMapPersistentMap implements Cloneable
{

   /**
    * A shared zero-length array. It is safe to share because a zero-length array cannot be
    * modified.
    */
   public static final GenUtlMapPersistentMap[] EMPTY_ARRAY = new GenUtlMapPersistentMap[0];

   protected int      m_companyId      = -1;
   protected String   m_key            = "";
   protected String   m_value          = ""; // limited to 3000 characters



   /**
    * A default, zero arg constructor.
    */
   public GenUtlMapPersistentMap()
   {
   }


   /**
    * @param companyId is the unique id for the company which holds the key/val pair.
    * @param key is the unique key for this value.
    * @param value is the value for this key.
    */
   public GenUtlMapPersistentMap(int companyId, String key, String value)
   {
      m_companyId = companyId;
      // Null is normalised to "" before truncation, so the constructor never stores a null key or
      // value.
      m_key = null == key ? "" : key; // handle null
      // The result is cut to at most 1000 characters, so a longer key is shortened rather than
      // rejected.
      m_key = StringUtils.checkStringLength(m_key, 1000); // limits to 1000 characters
      m_value = null == value ? "" : value; // handle null
      m_value = StringUtils.checkStringLength(m_value, 3000); // limits to 3000 characters
   }


   /**
    * A getter method.
    */
   public int getCompanyId()
   {
      return m_companyId;
   }

   /**
    * A setter method.
    * @param companyId
    */
   public void setCompanyId(int companyId)
   {
      m_companyId = companyId;
   }

   /**
    * A getter method.
    */
   public String getKey()
   {
      return m_key;
   }


   /**
    * A setter method.
    */
   public void setKey(String key)
   {
      // Unlike the constructor, the setter does not turn null into "". What checkStringLength does
      // with a null argument decides what gets stored.
      m_key = StringUtils.checkStringLength(key, 1000); // limits to 1000 characters
   }


   /**
    * A getter method.
    */
   public String getValue()
   {
      return m_value;
   }


   /**
    * A setter method.
    */
   public void setValue(String value)
   {
      // Values longer than 3000 characters are shortened to that limit.
      m_value = StringUtils.checkStringLength(value, 3000); // limits to 3000 characters
   }


   /**
    * Converts the object to a representative string.
    *
    * @return Contents of object.
    */
   public String toString()
   {
      return new StringBuffer("<== object 'GenUtlMapPersistentMap'\n")
                .append("    m_companyId = '").append(m_companyId).append("'\n")
                .append("    m_key = '").append(m_key).append("'\n")
                .append("    m_value = '").append(m_value).append("'\n")
                .append("==>\n")
      .toString();
   }

   /**
    * This is a shallow copy. The strings are immutable, so the clone and the original share
    * nothing that either can change.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
}

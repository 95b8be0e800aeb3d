package com.ibm.ccd.common.gendb;

/**
 * Row object holding the company, user, instance and maximized values.
 */
public class GenPgcMxmMaxmin implements Cloneable
{
   /**
    * A shared zero-length array, usable as a typed target for toArray and as an empty result.
    */
   public static final GenPgcMxmMaxmin[] EMPTY_ARRAY  =  new GenPgcMxmMaxmin[0];
   /**
    * Every field is -1 until it is set, the same value the table class uses for NULL ids.
    */
   protected int m_companyId  =  -1;
   protected int m_userId  =  -1;
   protected int m_instanceId  =  -1;
   protected int m_maximized  =  -1;


   public GenPgcMxmMaxmin()
   {
   }

   /*
    * Creates an instance with all field values set.
    */
   public GenPgcMxmMaxmin(int companyId, int userId, int instanceId, int maximized)
   {
      m_companyId  =  companyId;
      m_userId  =  userId;
      m_instanceId  =  instanceId;
      m_maximized  =  maximized;
   }

   /**
    * get the value of  m_companyId
    * @return int
    */
   public int getCompanyId()
   {
      return m_companyId;
   }

   /**
    * set m_companyId to the specified value.
    * @param companyId the value to set
    */
   public void setCompanyId(int companyId)
   {
      m_companyId  =  companyId;
   }

   /**
    * get the value of  m_userId
    * @return int
    */
   public int getUserId()
   {
      return m_userId;
   }

   /**
    * set m_userId to the specified value.
    * @param userId the value to set
    */
   public void setUserId(int userId)
   {
      m_userId  =  userId;
   }

   /**
    * get the value of  m_instanceId
    * @return int
    */
   public int getInstanceId()
   {
      return m_instanceId;
   }

   /**
    * set m_instanceId to the specified value.
    * @param instanceId the value to set
    */
   public void setInstanceId(int instanceId)
   {
      m_instanceId  =  instanceId;
   }

   /**
    * get the value of  m_maximized
    * @return int
    */
   public int getMaximized()
   {
      return m_maximized;
   }

   /**
    * set m_maximized to the specified value.
    * @param maximized the value to set
    */
   public void setMaximized(int maximized)
   {
      m_maximized  =  maximized;
   }

   /**
    * Returns a < == >-delimited string containing the names of the fields 
    * and the values of those fields.
    *
    * @return The field information
    */
   public String toString()
   {
      return "<== object 'GenPgcMxmMaxmin'\n" +
             "    m_companyId = '" + m_companyId +"'\n" +
             "    m_userId = '" + m_userId +"'\n" +
             "    m_instanceId = '" + m_instanceId +"'\n" +
             "    m_maximized = '" + m_maximized +"'\n" +
             "==>\n";
   }

   /** 
    * Shallow clone.
    */
   public Object clone() throws CloneNotSupportedException
   {
      // Shallow copy. All fields are ints, so the clone shares no mutable state with the original.
      return  super.clone();
   }

}

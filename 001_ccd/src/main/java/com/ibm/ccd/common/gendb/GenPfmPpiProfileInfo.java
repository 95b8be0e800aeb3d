package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

/**
 * A data holder for one profile record. The ids default to -1, the name to the empty string, and
 * the date to null until they are set.
 */
public class GenPfmPpiProfileInfo implements Cloneable 
{


   public static final GenPfmPpiProfileInfo[] EMPTY_ARRAY = new GenPfmPpiProfileInfo[0];

   
   /**
    * DEFAULT FOR THE COMPANY ID TO WHICH THIS PROFILE BELONGS
    */
   protected int   m_companyId = -1;

   /**
    * DEFAULT FOR THE USER ID
    */
   protected int   m_userId = -1;

   /**
    * UNIQUE ID FOR THE PROFILE (INDEX)
    */
   protected int   m_profileId = -1;

   /**
    * DEFAULT FOR THE PROFILE_NAME FIELD
    */
   protected String  m_profileName = "";

   /**
    * TIME OF DAY TO START THE PROFILE
    */
   protected long   m_startTime = -1;

   /**
    * CURRENT DATE OF THE PROFILE
    */
   protected Date   m_date;


   /**
    * Constructor for GenPfmPpiProfileInfo.
    */
   public GenPfmPpiProfileInfo()
   {
      super();
   }

   /**
    * Constructor for GenPfmPpiProfileInfo.
    */
   public GenPfmPpiProfileInfo(final int companyId, final int userId, 
                                   final int profileId, final String profileName, 
                                   final long startTime, final Date date)
   {
      super();
      m_companyId = companyId;
      m_userId = userId;
      m_profileId = profileId;
      // A null name becomes the empty string here, and the name is then passed through
      // checkStringLength with a limit of 128, apparently the column width.
      m_profileName = StringUtils.checkStringLength(null == profileName? "" : profileName, 128);
      m_startTime = startTime;
      // The Date reference is stored as given, not copied, so later changes to it by the caller
      // show through this object.
      m_date = date;
   }

   /**
    * Access to the "CompanyId"  property.
    *
    * @return the CompanyId property.
    */   
   public int getCompanyId()
   {
      return m_companyId;
   }
   /**
    * Access to the "CompanyId"  property.
    *
    * @param companyId the new CompanyId property.
    */   
   public void setCompanyId(final int companyId)
   {
      m_companyId = companyId;
   }

   /**
    * Access to the "UserId"  property.
    *
    * @return the UserId property.
    */   
   public int getUserId()
   {
      return m_userId;
   }
   /**
    * Access to the "UserId"  property.
    *
    * @param userId the new UserId property.
    */   
   public void setUserId(final int userId)
   {
      m_userId = userId;
   }

   /**
    * Access to the "ProfileId"  property.
    *
    * @return the ProfileId property.
    */   
   public int getProfileId()
   {
      return m_profileId;
   }
   /**
    * Access to the "ProfileId"  property.
    *
    * @param profileId the new ProfileId property.
    */   
   public void setProfileId(final int profileId)
   {
      m_profileId = profileId;
   }

   /**
    * Access to the "ProfileName"  property.
    *
    * @return the ProfileName property.
    */   
   public String getProfileName()
   {
      return m_profileName;
   }
   /**
    * Access to the "ProfileName"  property.
    *
    * @param profileName the new ProfileName property.
    */   
   public void setProfileName(final String profileName)
   {
      // Unlike the constructor, the setter passes null straight through without turning it into
      // the empty string.
      m_profileName = StringUtils.checkStringLength(profileName, 128);
   }

   /**
    * Access to the "StartTime"  property.
    *
    * @return the StartTime property.
    */   
   public long getStartTime()
   {
      return m_startTime;
   }
   /**
    * Access to the "StartTime"  property.
    *
    * @param startTime the new StartTime property.
    */   
   public void setStartTime(final long startTime)
   {
      m_startTime = startTime;
   }

   /**
    * Access to the "Date"  property.
    *
    * @return the Date property.
    */   
   public Date getDate()
   {
      return m_date;
   }
   /**
    * Access to the "Date"  property.
    *
    * @param date the new Date property.
    */   
   public void setDate(final Date date)
   {
      m_date = date;
   }


   /**
    * Method toString.
    * @return String
    */
   public String toString()
   {
      // A null date is printed as the text null inside the quotes.
      return new StringBuffer (512)
                       .append ("<== object 'GenPfmPpiProfileInfo'\n    ").append ("m_companyId")
                       .append (" = '").append (m_companyId).append ("'\n").append ("    ")
                       .append ("m_userId").append (" = '").append (m_userId)
                       .append ("'\n").append ("    ").append ("m_profileId")
                       .append (" = '").append (m_profileId).append ("'\n")
                       .append ("    ").append ("m_profileName").append (" = '")
                       .append (m_profileName).append ("'\n").append ("    ")
                       .append ("m_startTime").append (" = '").append (m_startTime)
                       .append ("'\n").append ("    ").append ("m_date")
                       .append (" = '").append (m_date)
                       .append ("'\n").append ("==>\n")
                       .toString();
   }


   /**
    * @see java.lang.Object#clone()
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }



}

package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 This class is a generic implementation of coa_collaboration_area's objects.
 */
public class GenWflCoaCollaborationArea implements Cloneable
{

   public static final GenWflCoaCollaborationArea[] EMPTY_ARRAY = new GenWflCoaCollaborationArea[0];

   protected int m_cmpId=-1;
   protected int m_id=-1;
   protected String m_name="";
   protected String m_desc="";
   protected String m_containerType="";
   protected int m_wflId=-1;
   protected int m_srcContainerId=-1;
   protected int m_dstContainerId=-1;
   protected String m_adminUsers="";
   protected String m_adminRoles="";
   protected java.util.Date m_deadlineDate;
   protected long m_deadlineDuration=-1;
   protected char m_isLocked='\u0000';
   protected char m_deleteOnEmpty='\u0000';
   protected int m_objectGroupId=-1;

   public GenWflCoaCollaborationArea()

   {
   }

   public GenWflCoaCollaborationArea(int cmpId, int id, String name, String desc, String containerType, int wflId, int srcContainerId, int dstContainerId, String adminUsers, String adminRoles, java.util.Date deadlineDate, long deadlineDuration, char isLocked, char deleteOnEmpty, int objectGroupId)
   {
      m_cmpId = cmpId;
      m_id = id;
      m_name = StringUtils.checkStringLength((null == name ? "" : name),200);
      m_desc = StringUtils.checkStringLength((null == desc ? "" : desc),3000);
      m_containerType = StringUtils.checkStringLength((null == containerType ? "" : containerType),200);
      m_wflId = wflId;
      m_srcContainerId = srcContainerId;
      m_dstContainerId = dstContainerId;
      m_adminUsers = StringUtils.checkStringLength((null == adminUsers ? "" : adminUsers),3000);
      m_adminRoles = StringUtils.checkStringLength((null == adminRoles ? "" : adminRoles),3000);
      m_deadlineDate = deadlineDate;
      m_deadlineDuration = deadlineDuration;
      m_isLocked = isLocked;
      m_deleteOnEmpty = deleteOnEmpty;
      m_objectGroupId = objectGroupId;
   }

   public int getCmpId(){return m_cmpId;}
   public void setCmpId(int cmpId){m_cmpId=cmpId;}

   public int getId(){return m_id;}
   public void setId(int id){m_id=id;}

   public String getName(){return m_name;}
   public void setName(String name){m_name=StringUtils.checkStringLength(name,200);}

   public String getDesc(){return m_desc;}
   public void setDesc(String desc){m_desc=StringUtils.checkStringLength(desc,3000);}

   public String getContainerType(){return m_containerType;}
   public void setContainerType(String containerType){m_containerType=StringUtils.checkStringLength(containerType,200);}

   public int getWflId(){return m_wflId;}
   public void setWflId(int wflId){m_wflId=wflId;}

   public int getSrcContainerId(){return m_srcContainerId;}
   public void setSrcContainerId(int srcContainerId){m_srcContainerId=srcContainerId;}

   public int getDstContainerId(){return m_dstContainerId;}
   public void setDstContainerId(int dstContainerId){m_dstContainerId=dstContainerId;}

   public String getAdminUsers(){return m_adminUsers;}
   public void setAdminUsers(String adminUsers){m_adminUsers=StringUtils.checkStringLength(adminUsers,3000);}

   public String getAdminRoles(){return m_adminRoles;}
   public void setAdminRoles(String adminRoles){m_adminRoles=StringUtils.checkStringLength(adminRoles,3000);}

   public java.util.Date getDeadlineDate(){return m_deadlineDate;}
   public void setDeadlineDate(java.util.Date deadlineDate){m_deadlineDate=deadlineDate;}

   public long getDeadlineDuration(){return m_deadlineDuration;}
   public void setDeadlineDuration(long deadlineDuration){m_deadlineDuration=deadlineDuration;}

   public char getIsLocked(){return m_isLocked;}
   public void setIsLocked(char isLocked){m_isLocked=isLocked;}

   public char getDeleteOnEmpty(){return m_deleteOnEmpty;}
   public void setDeleteOnEmpty(char deleteOnEmpty){m_deleteOnEmpty=deleteOnEmpty;}

   public int getObjectGroupId(){return m_objectGroupId;}
   public void setObjectGroupId(int objectGroupId){m_objectGroupId=objectGroupId;}

   public String toString()
   {
      return
           "<== object 'GenWflCoaCollaborationArea'\n" +
           "    m_cmpId = '"+m_cmpId+"'\n" +
           "    m_id = '"+m_id+"'\n" +
           "    m_name = '"+m_name+"'\n" +
           "    m_desc = '"+m_desc+"'\n" +
           "    m_containerType = '"+m_containerType+"'\n" +
           "    m_wflId = '"+m_wflId+"'\n" +
           "    m_srcContainerId = '"+m_srcContainerId+"'\n" +
           "    m_dstContainerId = '"+m_dstContainerId+"'\n" +
           "    m_adminUsers = '"+m_adminUsers+"'\n" +
           "    m_adminRoles = '"+m_adminRoles+"'\n" +
           "    m_deadlineDate = '"+m_deadlineDate+"'\n" +
           "    m_deadlineDuration = '"+m_deadlineDuration+"'\n" +
           "    m_isLocked = '"+m_isLocked+"'\n" +
           "    m_deleteOnEmpty = '"+m_deleteOnEmpty+"'\n" +
           "    m_objectGroupId = '"+m_objectGroupId+"'\n" +
           "==>\n";
    }

    public Object clone() throws CloneNotSupportedException
    {
	    return super.clone();
    }


}

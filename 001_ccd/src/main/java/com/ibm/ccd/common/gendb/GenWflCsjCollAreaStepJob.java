/*
 * Holds one collaboration-area step job row as a plain value object with nine fields, getters and
 * setters, a debugging toString and a shallow clone. Numeric fields start at -1 and strings start
 * as empty text until they are set. The full constructor turns null strings into empty text before
 * it checks their length against 200. The two string setters hand their argument straight to the
 * length check.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 This class is a generic implementation of csj_coll_area_step_job's objects.
 */
public class GenWflCsjCollAreaStepJob implements Cloneable
{

   /**
    * A shared zero-length array that callers can reuse instead of allocating empty arrays of this
    * type.
    */
   public static final GenWflCsjCollAreaStepJob[] EMPTY_ARRAY = new GenWflCsjCollAreaStepJob[0];

   protected int m_cmpId=-1;
   protected int m_caId=-1;
   protected int m_entryId=-1;
   protected int m_stepPathId=-1;
   protected int m_jobId=-1;
   protected String m_jobName="";
   protected String m_jobType="";
   protected java.util.Date m_jobDate;
   protected int m_scheduleId=-1;

   public GenWflCsjCollAreaStepJob()

   {
   }

   public GenWflCsjCollAreaStepJob(int cmpId, int caId, int entryId, int stepPathId, int jobId, String jobName, String jobType, java.util.Date jobDate, int scheduleId)
   {
      m_cmpId = cmpId;
      m_caId = caId;
      m_entryId = entryId;
      m_stepPathId = stepPathId;
      m_jobId = jobId;
      // A null jobName becomes "" before checkStringLength is called with limit 200. setJobName
      // does not replace null this way.
      m_jobName = StringUtils.checkStringLength((null == jobName ? "" : jobName),200);
      m_jobType = StringUtils.checkStringLength((null == jobType ? "" : jobType),200);
      m_jobDate = jobDate;
      m_scheduleId = scheduleId;
   }

   public int getCmpId(){return m_cmpId;}
   public void setCmpId(int cmpId){m_cmpId=cmpId;}

   public int getCaId(){return m_caId;}
   public void setCaId(int caId){m_caId=caId;}

   public int getEntryId(){return m_entryId;}
   public void setEntryId(int entryId){m_entryId=entryId;}

   public int getStepPathId(){return m_stepPathId;}
   public void setStepPathId(int stepPathId){m_stepPathId=stepPathId;}

   public int getJobId(){return m_jobId;}
   public void setJobId(int jobId){m_jobId=jobId;}

   public String getJobName(){return m_jobName;}
   public void setJobName(String jobName){m_jobName=StringUtils.checkStringLength(jobName,200);}

   public String getJobType(){return m_jobType;}
   public void setJobType(String jobType){m_jobType=StringUtils.checkStringLength(jobType,200);}

   public java.util.Date getJobDate(){return m_jobDate;}
   public void setJobDate(java.util.Date jobDate){m_jobDate=jobDate;}

   public int getScheduleId(){return m_scheduleId;}
   public void setScheduleId(int scheduleId){m_scheduleId=scheduleId;}

   public String toString()
   {
      return
           "<== object 'GenWflCsjCollAreaStepJob'\n" +
           "    m_cmpId = '"+m_cmpId+"'\n" +
           "    m_caId = '"+m_caId+"'\n" +
           "    m_entryId = '"+m_entryId+"'\n" +
           "    m_stepPathId = '"+m_stepPathId+"'\n" +
           "    m_jobId = '"+m_jobId+"'\n" +
           "    m_jobName = '"+m_jobName+"'\n" +
           "    m_jobType = '"+m_jobType+"'\n" +
           "    m_jobDate = '"+m_jobDate+"'\n" +
           "    m_scheduleId = '"+m_scheduleId+"'\n" +
           "==>\n";
    }

    /**
     * super.clone copies each field as it stands, so the copy and the original share the same
     * mutable Date in m_jobDate.
     */
    public Object clone() throws CloneNotSupportedException
    {
	    return super.clone();
    }


}

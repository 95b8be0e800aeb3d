/*
 * A mutable value object that holds one workflow event record: company and record ids, type and
 * status strings, start and finish times, a lock flag, step references, an exit value, a user id,
 * an error message and a row order. It can be built in one of two ways. The no-argument
 * constructor fills in defaults. The full constructor takes every field except row order, replaces
 * null strings with "" and passes most of them through StringUtils.checkStringLength with a
 * per-field limit. The setters store values directly or apply the same limits. toString gives a
 * debugging dump, and clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenWflWfeWorkflowEvent implements Cloneable
{
   /**
    * Shared zero-length array, so callers can return an empty result without allocating a new
    * array each time.
    */
   public static final GenWflWfeWorkflowEvent[] EMPTY_ARRAY = new GenWflWfeWorkflowEvent[] { };

   protected int m_cmpId;
   protected int m_id;
   protected String m_eventType;
   protected String m_eventStatus;
   protected Date m_startTime;
   protected Date m_finishTime;
   /**
    * The no-argument constructor sets this to the NUL character (numeric 0), not to a printable
    * letter.
    */
   protected char m_acquireLock;
   protected int m_collaborationAreaId;
   protected String m_comment;
   protected int m_sourceStepAtPathId;
   /**
    * This is the only String field that is never passed to checkStringLength, neither in the
    * constructor nor in its setter.
    */
   protected String m_destStepAtPathIds;
   protected int m_priorStepAtPathId;
   protected int m_deadlineStepAtPathId;
   protected String m_exitValue;
   protected int m_userId;
   protected String m_errorMessage;
   /**
    * Neither constructor takes a row order and both set it to -1, so setRowOrder is the only way
    * to give it a value.
    */
   protected int m_rowOrder;

   /**
    * After this constructor, every int field is -1, every String is "" and the lock flag is 0.
    * startTime and finishTime are never assigned here, so they stay null.
    */
   public GenWflWfeWorkflowEvent()
   {
      super();
      m_cmpId = -1;
      m_id = -1;
      m_eventType = "";
      m_eventStatus = "";
      m_acquireLock = 0;
      m_collaborationAreaId = -1;
      m_comment = "";
      m_sourceStepAtPathId = -1;
      m_destStepAtPathIds = "";
      m_priorStepAtPathId = -1;
      m_deadlineStepAtPathId = -1;
      m_exitValue = "";
      m_userId = -1;
      m_errorMessage = "";
      m_rowOrder = -1;
   }

   public GenWflWfeWorkflowEvent(int cmpId, int id, String eventType, String eventStatus,
            Date startTime, Date finishTime, char acquireLock, int collaborationAreaId, String comment,
            int sourceStepAtPathId, String destStepAtPathIds, int priorStepAtPathId, int deadlineStepAtPathId,
            String exitValue, int userId, String errorMessage )
   {
      super();
      m_cmpId = cmpId;
      m_id = id;
      // Each String argument goes through two steps: null becomes "", then
      // StringUtils.checkStringLength applies that field's limit. The limits are 50 for type and
      // status and 3000 for comment, exit value and error message.
      m_eventType = StringUtils.checkStringLength(  ((null == eventType) ? "" : eventType), 50  );
      m_eventStatus = StringUtils.checkStringLength(  ((null == eventStatus) ? "" : eventStatus), 50  );
      m_startTime = startTime;
      m_finishTime = finishTime;
      m_acquireLock = acquireLock;
      m_collaborationAreaId = collaborationAreaId;
      m_comment = StringUtils.checkStringLength(  ((null == comment) ? "" : comment), 3000  );
      m_sourceStepAtPathId = sourceStepAtPathId;
      // This argument is only null-replaced and gets no length limit.
      m_destStepAtPathIds = ((null == destStepAtPathIds) ? "" : destStepAtPathIds);
      m_priorStepAtPathId = priorStepAtPathId;
      m_deadlineStepAtPathId = deadlineStepAtPathId;
      m_exitValue = StringUtils.checkStringLength(  ((null == exitValue) ? "" : exitValue), 3000  );
      m_userId = userId;
      m_errorMessage = StringUtils.checkStringLength(  ((null == errorMessage) ? "" : errorMessage), 3000  );
      m_rowOrder = -1;
   }

   public int getCmpId( )
   {
      return m_cmpId;
   }

   public void setCmpId( int cmpId )
   {
      m_cmpId = cmpId;
   }

   public int getId( )
   {
      return m_id;
   }

   public void setId( int id )
   {
      m_id = id;
   }

   public String getEventType( )
   {
      return m_eventType;
   }

   public void setEventType( String eventType )
   {
      // Unlike the constructor, this setter and the other String setters pass the value to
      // checkStringLength without first turning null into "". What a null argument produces
      // therefore depends on StringUtils.
      m_eventType = StringUtils.checkStringLength(eventType, 50);
   }

   public String getEventStatus( )
   {
      return m_eventStatus;
   }

   public void setEventStatus( String eventStatus )
   {
      m_eventStatus = StringUtils.checkStringLength(  eventStatus, 50  );
   }

   public Date getStartTime( )
   {
      return m_startTime;
   }

   public void setStartTime( Date startTime )
   {
      // The caller's Date reference is stored as is, so if the caller later changes that Date in
      // place, getStartTime shows the change. The finish time setter behaves the same way.
      m_startTime = startTime;
   }

   public Date getFinishTime( )
   {
      return m_finishTime;
   }

   public void setFinishTime( Date finishTime )
   {
      m_finishTime = finishTime;
   }

   public char getAcquireLock( )
   {
      return m_acquireLock;
   }

   public void setAcquireLock( char acquireLock )
   {
      m_acquireLock = acquireLock;
   }

   public int getCollaborationAreaId( )
   {
      return m_collaborationAreaId;
   }

   public void setCollaborationAreaId( int collaborationAreaId )
   {
      m_collaborationAreaId = collaborationAreaId;
   }

   public String getComment( )
   {
      return m_comment;
   }

   //  This method will truncate the string if it is longer
   //  than 3000 characters - use at your own risk!
   //
   public void setComment( String comment )
   {
      m_comment = StringUtils.checkStringLength(  comment, 3000  );
   }

   public int getSourceStepAtPathId( )
   {
      return m_sourceStepAtPathId;
   }

   public void setSourceStepAtPathId( int sourceStepAtPathId )
   {
      m_sourceStepAtPathId = sourceStepAtPathId;
   }

   public String getDestStepAtPathIds( )
   {
      return m_destStepAtPathIds;
   }

   public void setDestStepAtPathIds( String destStepAtPathIds )
   {
      // The argument is stored as given, null included, with no length check. After this call
      // getDestStepAtPathIds can return null, even though both constructors prevent that.
      m_destStepAtPathIds = destStepAtPathIds;
   }

   public int getPriorStepAtPathId( )
   {
      return m_priorStepAtPathId;
   }

   public void setPriorStepAtPathId( int priorStepAtPathId )
   {
      m_priorStepAtPathId = priorStepAtPathId;
   }

   public int getDeadlineStepAtPathId( )
   {
      return m_deadlineStepAtPathId;
   }

   public void setDeadlineStepAtPathId( int deadlineStepAtPathId )
   {
      m_deadlineStepAtPathId = deadlineStepAtPathId;
   }

   public String getExitValue( )
   {
      return m_exitValue;
   }

   //  This method will truncate the string if it is longer
   //  than 3000 characters - use at your own risk!
   //
   public void setExitValue( String exitValue )
   {
      m_exitValue = StringUtils.checkStringLength(  exitValue, 3000  );
   }

   public int getUserId( )
   {
      return m_userId;
   }

   public void setUserId( int userId )
   {
      m_userId = userId;
   }

   public String getErrorMessage( )
   {
      return m_errorMessage;
   }

   //  This method will truncate the string if it is longer
   //  than 3000 characters - use at your own risk!
   //
   public void setErrorMessage( String errorMessage )
   {
      m_errorMessage = StringUtils.checkStringLength(  errorMessage, 3000  );
   }

   public int getRowOrder( )
   {
      return m_rowOrder;
   }

   public void setRowOrder( int rowOrder )
   {
      m_rowOrder = rowOrder;
   }

   /**
    * Builds a multi-line dump framed by "<==" and "==>", with one "name = 'value'" line per field.
    * A null Date prints as "null". The lock flag is appended as a character, so the default 0
    * appears as an invisible character between the quotes.
    */
   public String toString( )
   {
      return
         (
           new StringBuffer( )
            .append( "<==" )
            .append( " object 'GenWflWfeWorkflowEvent'\n    " )
            .append( "m_cmpId = '" ).append(m_cmpId ).append( "'\n    " )
            .append( "m_id = '" ).append(m_id ).append( "'\n    " )
            .append( "m_eventType = '" ).append(m_eventType ).append( "'\n    " )
            .append( "m_eventStatus = '" ).append(m_eventStatus ).append( "'\n    " )
            .append( "m_startTime = '" ).append(m_startTime ).append( "'\n    " )
            .append( "m_finishTime = '" ).append(m_finishTime ).append( "'\n    " )
            .append( "m_acquireLock = '" ).append(m_acquireLock ).append( "'\n    " )
            .append( "m_collaborationAreaId = '" ).append(m_collaborationAreaId ).append( "'\n    " )
            .append( "m_comment = '" ).append(m_comment ).append( "'\n    " )
            .append( "m_sourceStepAtPathId = '" ).append(m_sourceStepAtPathId ).append( "'\n    " )
            .append( "m_destStepAtPathIds = '" ).append(m_destStepAtPathIds ).append( "'\n    " )
            .append( "m_priorStepAtPathId = '" ).append(m_priorStepAtPathId ).append( "'\n    " )
            .append( "m_deadlineStepAtPathId = '" ).append(m_deadlineStepAtPathId ).append( "'\n    " )
            .append( "m_exitValue = '" ).append(m_exitValue ).append( "'\n    " )
            .append( "m_userId = '" ).append(m_userId ).append( "'\n    " )
            .append( "m_errorMessage = '" ).append(m_errorMessage ).append( "'\n    " )
            .append( "m_rowOrder = '" ).append(m_rowOrder ).append( "'\n" )
            .append( "==>\n" )
         ).toString( );
   }

   /**
    * Object.clone copies field by field, so the clone and the original share the same Date
    * instances. Changing one object's start or finish Date in place also changes the other's.
    */
   public Object clone( ) throws CloneNotSupportedException {
      return super.clone( );
   }
}

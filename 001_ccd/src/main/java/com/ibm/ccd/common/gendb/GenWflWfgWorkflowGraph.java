/*
 * A mutable value object that holds one workflow graph record: a company id and a workflow id,
 * plus a source step id and a destination step id joined by an exit value. Construction either
 * fills in defaults or takes every field, replacing a null exit value with "" and passing it
 * through StringUtils.checkStringLength with a limit of 200. toString gives a debugging dump, and
 * clone makes a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenWflWfgWorkflowGraph implements Cloneable
{
   public static final GenWflWfgWorkflowGraph[] EMPTY_ARRAY = new GenWflWfgWorkflowGraph[] { };

   protected int m_cmpId;
   protected int m_wflId;
   protected int m_srcStepId;
   protected String m_exitValue;
   protected int m_dstStepId;

   /**
    * Defaults: every int field is -1 and the exit value is "", so the getters never return null on
    * a fresh default object.
    */
   public GenWflWfgWorkflowGraph()
   {
      super();
      m_cmpId = -1;
      m_wflId = -1;
      m_srcStepId = -1;
      m_exitValue = "";
      m_dstStepId = -1;
   }

   public GenWflWfgWorkflowGraph(int cmpId, int wflId, int srcStepId, String exitValue, int dstStepId )
   {
      super();
      m_cmpId = cmpId;
      m_wflId = wflId;
      m_srcStepId = srcStepId;
      m_exitValue = StringUtils.checkStringLength(  ((null == exitValue) ? "" : exitValue), 200  );
      m_dstStepId = dstStepId;
   }

   public int getCmpId( )
   {
      return m_cmpId;
   }

   public void setCmpId( int cmpId )
   {
      m_cmpId = cmpId;
   }

   public int getWflId( )
   {
      return m_wflId;
   }

   public void setWflId( int wflId )
   {
      m_wflId = wflId;
   }

   public int getSrcStepId( )
   {
      return m_srcStepId;
   }

   public void setSrcStepId( int srcStepId )
   {
      m_srcStepId = srcStepId;
   }

   public String getExitValue( )
   {
      return m_exitValue;
   }

   public void setExitValue( String exitValue )
   {
      // Unlike the constructor, the setter does not replace null with "" before the length check,
      // so a null argument is handled only by StringUtils.
      m_exitValue = StringUtils.checkStringLength(  exitValue, 200  );
   }

   public int getDstStepId( )
   {
      return m_dstStepId;
   }

   public void setDstStepId( int dstStepId )
   {
      m_dstStepId = dstStepId;
   }

   public String toString( )
   {
      return
         (
           new StringBuffer( )
            .append( "<==" )
            .append( " object 'GenWflWfgWorkflowGraph'\n    " )
            .append( "m_cmpId = '" ).append(m_cmpId ).append( "'\n    " )
            .append( "m_wflId = '" ).append(m_wflId ).append( "'\n    " )
            .append( "m_srcStepId = '" ).append(m_srcStepId ).append( "'\n    " )
            .append( "m_exitValue = '" ).append(m_exitValue ).append( "'\n    " )
            .append( "m_dstStepId = '" ).append(m_dstStepId ).append( "'\n" )
            .append( "==>\n" )
         ).toString( );
   }

   /**
    * All fields are ints or immutable Strings, so this copy shares no mutable state with the
    * original. A setter called on one does not affect the other.
    */
   public Object clone( ) throws CloneNotSupportedException {
      return super.clone( );
   }
}

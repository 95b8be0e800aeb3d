/*
 * Holds five integer ids as a mutable bean with getters, setters, a multi-line debug toString and
 * a public clone; each id is -1 until the full constructor or a setter assigns it.
 */
package com.ibm.ccd.common.gendb;

/**
 * Implements Cloneable so that the inherited Object.clone used below returns a copy instead of
 * throwing.
 */
public class GenWflCemCollEntryMapping implements Cloneable
{

   // Empty array
   public static final GenWflCemCollEntryMapping[] EMPTY_ARRAY = new GenWflCemCollEntryMapping[0];


   // ctor
   //
   public GenWflCemCollEntryMapping()
   {
   }

   // ctor setting all fields
   //
   public GenWflCemCollEntryMapping(
         int cmpId
          ,int caId
          ,int caEntryId
          ,int srcCtgId
          ,int srcEntryId
         )
   {
      // Assigns the arguments in declaration order. All five are ints, so passing them in the
      // wrong order still compiles.
      m_cmpId = cmpId;
      m_caId = caId;
      m_caEntryId = caEntryId;
      m_srcCtgId = srcCtgId;
      m_srcEntryId = srcEntryId;
   }


   //
   // CMP_ID
   //
   protected int m_cmpId = -1;
   public int getCmpId()
   {
      return  m_cmpId ;
   }

   public void setCmpId(int cmpId)
   {
       m_cmpId = cmpId;
   }


   //
   // CA_ID
   //
   protected int m_caId = -1;
   public int getCaId()
   {
      return  m_caId ;
   }

   public void setCaId(int caId)
   {
       m_caId = caId;
   }


   //
   // CA_ENTRY_ID
   //
   protected int m_caEntryId = -1;
   public int getCaEntryId()
   {
      return  m_caEntryId ;
   }

   public void setCaEntryId(int caEntryId)
   {
       m_caEntryId = caEntryId;
   }


   //
   // SRC_CTG_ID
   //
   protected int m_srcCtgId = -1;
   public int getSrcCtgId()
   {
      return  m_srcCtgId ;
   }

   public void setSrcCtgId(int srcCtgId)
   {
       m_srcCtgId = srcCtgId;
   }


   //
   // SRC_ENTRY_ID
   //
   protected int m_srcEntryId = -1;
   public int getSrcEntryId()
   {
      return  m_srcEntryId ;
   }

   public void setSrcEntryId(int srcEntryId)
   {
       m_srcEntryId = srcEntryId;
   }

   // Dump the content
   //
   public String toString()
   {
      // Builds a block that opens with "<== object 'GenWflCemCollEntryMapping'", has one quoted
      // field per line, and closes with "==>".
      return new StringBuffer()
         .append("<== object 'GenWflCemCollEntryMapping'\n")
         .append("    m_cmpId = '").append(m_cmpId).append("'\n")
         .append("    m_caId = '").append(m_caId).append("'\n")
         .append("    m_caEntryId = '").append(m_caEntryId).append("'\n")
         .append("    m_srcCtgId = '").append(m_srcCtgId).append("'\n")
         .append("    m_srcEntryId = '").append(m_srcEntryId).append("'\n")
         .append("==>\n")
         .toString();
   }

    public Object clone() throws CloneNotSupportedException
    {
       // Object.clone copies every field, and since all fields are ints, the copy shares no state
       // with the original.
       return super.clone();
    }
}

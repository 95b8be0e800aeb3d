package com.ibm.ccd.common.gendb;

/**
 * A plain data holder for one tpfm_pfm_performance row. Every int field defaults to -1, which
 * GenPfmPfmPerformanceTable also uses when a column is NULL, so -1 cannot be told apart from a
 * stored -1.
 */
public class GenPfmPfmPerformance implements Cloneable 
{
   

   /**
    * A shared empty array for callers that need a typed zero-length result; it has no elements to
    * change, so sharing it is harmless.
    */
   public static final GenPfmPfmPerformance[] EMPTY_ARRAY = new GenPfmPfmPerformance[0];

   
   /**
    * PROPERTY REPRESENTED NUMERICALLY BY THIS DATA OBJECT
    */
   protected int   m_index = -1;

   /**
    * VALUE OF PROPERTY SPECIFIED BY THE INDEX PROPERTY
    */
   protected int   m_nref = -1;

   /**
    * MAXIMUM VALUE REFERENCED FOR PROPERTY AND INDEX
    */
   protected int   m_max = -1;

   /**
    * MINIMUM VALUE REFERENCED FOR PROPERTY AND INDEX
    */
   protected int   m_min = -1;

   /**
    * TOTAL NUMBER OF REFERENCES TO PROPERTY, INDEX AND NREF
    */
   protected int   m_count = -1;

   /**
    * TOTAL SUM OF REFERENCES TO PROPERTY, INDEX AND NREF
    */
   protected int   m_total = -1;


   /**
    * Constructor for GenPfmPfmPerformance.
    */
   public GenPfmPfmPerformance()
   {
      super();
   }

   /**
    * Constructor for GenPfmPfmPerformance.
    */
   public GenPfmPfmPerformance(final int index, final int nref, 
                                   final int max, final int min, 
                                   final int count, final int total)
   {
      super();
      m_index = index;
      m_nref = nref;
      m_max = max;
      m_min = min;
      m_count = count;
      m_total = total;
   }

   /**
    * Access to the "index"  property.
    *
    * @return the index property.
    */   
   public int getIndex()
   {
      return m_index;
   }
   /**
    * Access to the "index"  property.
    *
    * @param index the new index property.
    */   
   public void setIndex(final int index)
   {
      m_index = index;
   }

   /**
    * Access to the "nref"  property.
    *
    * @return the nref property.
    */   
   public int getNref()
   {
      return m_nref;
   }
   /**
    * Access to the "nref"  property.
    *
    * @param nref the new nref property.
    */   
   public void setNref(final int nref)
   {
      m_nref = nref;
   }

   /**
    * Access to the "max"  property.
    *
    * @return the max property.
    */   
   public int getMax()
   {
      return m_max;
   }
   /**
    * Access to the "max"  property.
    *
    * @param max the new max property.
    */   
   public void setMax(final int max)
   {
      m_max = max;
   }

   /**
    * Access to the "min"  property.
    *
    * @return the min property.
    */   
   public int getMin()
   {
      return m_min;
   }
   /**
    * Access to the "min"  property.
    *
    * @param min the new min property.
    */   
   public void setMin(final int min)
   {
      m_min = min;
   }

   /**
    * Access to the "count"  property.
    *
    * @return the count property.
    */   
   public int getCount()
   {
      return m_count;
   }
   /**
    * Access to the "count"  property.
    *
    * @param count the new count property.
    */   
   public void setCount(final int count)
   {
      m_count = count;
   }

   /**
    * Access to the "total"  property.
    *
    * @return the total property.
    */   
   public int getTotal()
   {
      return m_total;
   }
   /**
    * Access to the "total"  property.
    *
    * @param total the new total property.
    */   
   public void setTotal(final int total)
   {
      m_total = total;
   }


   /**
    * Method toString.
    * @return String
    */
   public String toString()
   {
      // The 512-character start is only a capacity hint; the buffer grows if the text is longer.
      return new StringBuffer (512)
                       .append ("<== object 'GenPfmPfmPerformance'\n    ").append ("m_index")
                       .append (" = '").append (m_index).append ("'\n").append ("    ")
                       .append ("m_nref").append (" = '").append (m_nref)
                       .append ("'\n").append ("    ").append ("m_max")
                       .append (" = '").append (m_max).append ("'\n")
                       .append ("    ").append ("m_min").append (" = '")
                       .append (m_min).append ("'\n").append ("    ")
                       .append ("m_count").append (" = '").append (m_count)
                       .append ("'\n").append ("    ").append ("m_total")
                       .append (" = '").append (m_total)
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

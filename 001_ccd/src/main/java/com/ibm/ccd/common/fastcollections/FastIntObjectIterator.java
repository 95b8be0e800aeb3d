package com.ibm.ccd.common.fastcollections;

import java.util.Iterator;

/**
 * Iterator over int keys and object values; the iteration order is not defined.
 */
public interface FastIntObjectIterator extends Iterator{
   /**
    * key() and value() refer to the entry returned by the most recent next().
    */
   public final static String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

   /**
    * Fetches the current key
    * @see com.ibm.ccd.common.fastcollections.FastIntObjectIterator#value()
    * @see java.util.Iterator#next()
    */
   public int key();

   /**
    * Fetches the current value
    * @see com.ibm.ccd.common.fastcollections.FastIntObjectIterator#key()
    * @see java.util.Iterator#next()
    */
   public Object value();
   
   /**
    * Set the object mapped by the current key.
    */   
   public void setValue(Object o);   
}

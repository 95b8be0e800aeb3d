package com.ibm.ccd.element.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.IUnique;

/**
 * ArrayIdSource is an IdSource backed by an int array.
 */
public class ArrayIdSource implements IIdSource {
   
   /** The id's to work with */
   protected int [] _ids;
   
   /** Ctor
    * @param int[] ids
    */
   public ArrayIdSource(int[] ids) {
      super();
      if(ids == null) {
         throw new IllegalArgumentException("ids array cannot be null");
      }
      // The caller's array is kept as is, not copied, so later changes to it show through this
      // source.
      this._ids = ids;
   }
   
   /** Ctor
    * @param String[] ids
    */
   public ArrayIdSource(String[] ids) {
      super();
      if(ids == null) {
         throw new IllegalArgumentException("ids array cannot be null");
      }
      
      int len = ids.length;
      int [] temp = new int[len];
      for(int i=0;i<len;i++) {
         // A non-numeric entry throws NumberFormatException from here and no source is built.
         temp[i] = Integer.parseInt(ids[i]);
      }
      
      this._ids = temp;
   }
   
   public ArrayIdSource(IUnique[] entries) {
      super();
      if(entries == null) {
         throw new IllegalArgumentException("entries array cannot be null");
      }
      _ids = new int[entries.length];
      for (int i=0;i<_ids.length;i++) {
         // A null entry leaves its slot at 0, so the array length always equals entries.length.
         if(entries[i] != null)
            _ids[i] = entries[i].getId();
      }
   }
   
	/** How many ids are there in this
	 * @return int the number of ids in this.size()
	 */
   public int size() throws AustinException {
      return _ids.length;
   }
   
    /** 
	 * Return a subset of the ids[start...end) from
     * this.
	 * @param start first index, inclusive
	 * @param end last index, exclusive
	 * @return int[]  The ids in the range
     * @exception AustinException
     */
   public int [] getIds(int start, int end) throws AustinException {
      if(start < 0 && end >= size())
          throw new IndexOutOfBoundsException("[size:"+size()+" start: "+start+" end: "+end+"]");
	  
	  if(end < start)
	  	 throw new IllegalArgumentException("end must be >= start [start: "+start+" end:"+end+"]");
	  
      // A range with start equal to end gives an empty array, e.g. getIds(3, 3) returns length 0.
      int[] range = new int[end - start];
      // Bounds not rejected above are caught here by arraycopy, which throws
      // IndexOutOfBoundsException.
      System.arraycopy(_ids, start, range, 0, range.length);
      return range;
   }
   
   /** Return all ids for this
    */
   public int [] getIds() 
     throws AustinException {
     // Whole range [0, size()), so this returns a new copy of every id.
     return getIds(0, size());
   }
   
 
   protected void setIds(int[] ids) {
      this._ids = ids;
   }
   
   public static final String copyright =
      "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. " + 
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
      "Contract with Example Corp.";
}

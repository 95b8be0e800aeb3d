package com.ibm.ccd.api.collection;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMInternalException;

import java.util.Iterator;

/**
 * This object implements the java.util.Iterator interface to be able to 
 * iterate through a collection of PIMID values and return their corresponding
 * snapshot objects
 */
class PIMObjectIterator implements Iterator
{
  /**
   * copyright statement.
   */
  public static final String copyright =
    "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007"
    + " - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with Acme Ltd.";
  
  //object used to resolve PIMIDs into PIM object snapshots
  private PIMIDResolver m_resolver;  
  //array of PIM IDs which represents this iterator
  private int[] m_sourceIDs; 
  //Current position in the source ID array
  private int m_curPos;
  
  /**
   * Constructor for PIMObjectIterator.
   * 
   * @param resolver object used to resolve the IDs
   * @param sourceIDs the PIM IDs to iterate over
   */
  public PIMObjectIterator(PIMIDResolver resolver, int[] sourceIDs)
  {
    super();
    m_resolver = resolver;
    m_sourceIDs = sourceIDs;
    //set the position to the first one if the source id array 
    //has any elements
    if(sourceIDs.length > 0)
      m_curPos = 0;
  }

  /**
   * hasNext method.
   * Looks ahead from the current position in the source ID array for an
   * ID that resolves to a valid object.
   * 
   * @return true if such an ID exists
   */
  public boolean hasNext()
  {
    boolean retFlag = false;
    if(m_sourceIDs.length > 0 && m_curPos < m_sourceIDs.length)
    {
      //loop until the next valid ID is found
      boolean stop = false;
      Object nextObj = null;
      // The scan uses a copy of the position, so hasNext never advances the iterator, but it may
      // resolve several IDs on every call.
      int tmpPos = m_curPos;
      while(!stop && tmpPos < m_sourceIDs.length)
      {
        nextObj = m_resolver.getByID(m_sourceIDs[tmpPos]);
        if(nextObj != null)
        {
          stop = true;
          retFlag = true;
        }
        tmpPos++;
      }
    }
    return retFlag;
  }


  /**
   * Resolve the object that the PIM ID represents, iterate through
   * the IDs until an object is resolved from one of them
   * 
   * @return the resolved object, or null if there is none
   */
  public Object next() throws PIMInternalException
  {
    Object retObj = null;
    // Returns null instead of throwing NoSuchElementException when the IDs are exhausted.
    if(!hasNext())
      return retObj;
    
    //try and get a valid object from the next id    
    while(retObj == null && hasNext())
    {
      retObj = m_resolver.getByID(m_sourceIDs[m_curPos]);
      m_curPos++;
    }
    return retObj;
  }


  /**
   * Iterators that we return to a user is not allowed to remove items from this
   * iterator.
   * @throws UnsupportedOperationException
   */
  public void remove()
  {
    // Called on every remove, so a resolver with no context makes this throw a different
    // exception.
    throw(new UnsupportedOperationException(
      m_resolver.getContext().getBaseContext().getMessage(
        ResourceList.JAVAAPI_ERROR_CANT_MODIFY_READONLY_COLLECTION)));
  }
  
  
  /**
   * reset method.
   * Reset the position in the iterator to 0.
   */
  public void reset()
  {
    // Lets the same ID array be walked again from the start.
    m_curPos = 0;
  }
  
}

/*
 * Declares a named, iterable set of objects that reports its size, emptiness and read-only state,
 * exposes its id source and accepts a fetch size.
 */
package com.ibm.ccd.element.interfaces;

import java.util.Iterator;

public interface ITrigoObjectSet extends INamed
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * A fetch size of 100 that callers can pass to setFetchSize as a default.
   */
  public final static int TRIGO_OBJECT_SET_DEFAULT_FETCH_SIZE = 100;

  Iterator getIterator();

  boolean isEmpty();

  boolean isReadOnly();

  int getSize();

  void setFetchSize(int iFetchSize);

  IIdSource getIdSource();
}

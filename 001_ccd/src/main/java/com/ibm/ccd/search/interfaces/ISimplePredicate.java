/*
 * Integer markers for search predicates, all negative and consecutive from -100 down to -104.
 */
package com.ibm.ccd.search.interfaces;

/**
 * 
 * A predicate used in a search.
 * 
 */
public interface ISimplePredicate
{
   public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

   /**
    * Each marker is its own boxed instance, so compare with equals or intValue() rather than ==.
    */
   public final static Integer LEVEL_ALL = new Integer(-100);
   public final static Integer SUBTREE = new Integer(-101);
   public final static Integer NOSUBTREE = new Integer(-102);
   public final static Integer UNASSIGNED = new Integer(-103);
   public final static Integer NOUNASSIGNED = new Integer(-104);
   
}

package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IEntrySet;

/**
 * Adds database-backed membership checks and loading options on top of IEntrySet.
 */
public interface IItemSet extends IEntrySet {
   /**
    * Inlined constant, like the other interfaces in this package.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * This query will execute a trivial select against the database, and return true if the given object appears in the
    * set. Whereas contains(Object) will return a value based off of whether the object is in memory or not, this query
    * will ask the DB if the object exists there.<br>
    * <br>
    * 
    * This method will return a boolean based on:
    * <ul>
    * <li>First, looking for a call to setPopulated(true) on the entry set in question.
    * <li>If this method was not called on the event loop, then the system will execute a query against the db to fill
    * the cache before responding.
    * </ul>
    * 
    * @param primary_key
    *           The primary key of the content entry to lookup.
    * @return returns true if the object whose primary key is passed in exists, false if not.
    */
   public boolean containsByPrimaryKey(String primary_key) throws AustinException;

   /**
    * Turn on or off the fetching of linked items within the return set.
    * <p>
    * This method will add a condition to the sql select that will return values such that all of the linked items one
    * level below those objects that are returned by the initial query are also returned in the result set. This will
    * ensure that the results will be ordered by linked item and its members.
    * 
    * @param should_fetch
    *           the boolean value to set the link item fetch to.
    */
   public void setFetchLinkedItems(boolean should_fetch);

   /**
    * Attempt to associate a category cache. Once associated, the cache will be populated for a loaded set.
    * 
    * The association of caches without passing them in to getHQLString invokations will effectively leave the caches
    * "dangling over" the IItemSet, never been populated or released unless directly by the calling scope.
    */
   public void associateCategoryCache(ICategoryCache category_cache);

   /**
    * This method sorts the item ids currently in the set.<br>
    * <br>
    * NOTE: This method will guarantee a sort by primary key, but it will NOT preserve the order of items in an item
    * set.
    */
   public void sortItemIds();

}

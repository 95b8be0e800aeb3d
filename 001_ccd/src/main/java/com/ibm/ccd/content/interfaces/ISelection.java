package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * An interface. If this object is based on a particular Selection object, then
 * the name and id of that object will be set.
 * 
 */

public interface ISelection {
   /**
    * Inlined constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * This flag is a one-letter string, not a boolean. getHiddenFlag returns this value for a
    * selection that is not hidden, and null when there is no backing Selection object.
    */
   public static final String HIDDEN_FLAG_FALSE = "F";

   /**
    * These type labels are plain string constants. Compare them with equals(), not ==.
    */
   public static final String STATIC_SELECTION = "static selection";

   public static final String DYNAMIC_SELECTION = "dynamic selection";

   /**
    * Produces SQL text for this selection. It can throw AustinException when the SQL cannot be
    * built.
    */
   public String toSql() throws AustinException;

   /**
    * @return a sorted IItemSet that represents this selection
    */
   public IItemSet getItemSet(boolean readOnly) throws AustinException;

   /**
    * @return the class name of this object.
    */
   public String getType();

   /**
    * @return the id of this selection. Returns -1 if this selection is not
    *         based on a Selection object (for Example, a group free item set).
    */
   public int getId();

   /**
    * @return the name of this selection. Returns null if this selection is not
    *         based on a Selection object (for Example, a group free item set).
    */
   public String getName();

   /**
    * @return returns T if this selection is hidden and F is it is not. Returns
    *         null if this selection is not based on a Selection object (for
    *         Example, a group free item set).
    */
   public String getHiddenFlag();

   /**
    * @return the object's IContainer object.
    */
   public IContainer getContainer();

   /**
    * the setter method for this selection's id
    * 
    * @param id
    *           the int value
    */
   public void setId(int id);

   /**
    * the setter method for this selection's name
    * 
    * @param name
    *           the String value
    */
   public void setName(String name);

   /**
    * the setter method for this selection's group id
    * 
    * @param group_id
    *           the id of the corresponding group
    */
   public void setObjectGroupId(int group_id);

   /**
    * returns the group id for this selection.
    * 
    * @return the group id
    */
   public int getObjectGroupId() throws AustinException;

   /**
    * The delete method for the selection
    * 
    * @param checkReference
    *           whether references to the selection are checked first
    */
   public int delete(boolean checkReference) throws AustinException;

   /**
    * Saves the state of the selection to the database.
    */
   public void toDB() throws AustinException;

   /**
    * the size method
    * 
    * @return the size of the selection
    */
   public int size();

   /**
    * returns an IIdSource
    */
   public IIdSource getIdSource();

   /**
    * The getSelection method checks to see if the selection is defined and if
    * it is of type group_folder.
    * 
    * @return the JS selection object
    */
   public ISelection getSelection();

}

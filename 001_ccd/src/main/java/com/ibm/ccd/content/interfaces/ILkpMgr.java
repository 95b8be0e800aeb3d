package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * Every lookup method either uses the given company id or falls back to the current environment's
 * company. Getters throw when zero or several tables match.
 */
public interface ILkpMgr extends IManager {
   /**
    * Inlined constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Get the lookup table with the given id and version. Will throw an
    * exception if there are more than one table with the given id, or if there
    * are none.
    *
    * @param id the lookup table id
    * @param versionId the version id
    * @return a ILookupTable object
    */
   public ILookupTable getById(int id, int versionId) throws AustinException;

   /**
    * Returns the table with the company id of the current environment and the
    * given id.
    *
    * @param id the lookup table id
    * @return the ILookupTable object
    */
   public ILookupTable getById(int id) throws AustinException;

   /**
    * Get the lookup table with the given name and version. Will throw an
    * exception if there are more than one table with the given name in the
    * company, or if there are none.
    *
    * @param name
    *           the name of the lookup table
    * @param versionId
    *           the version id
    * @return a ILookupTable object
    */
   public ILookupTable getByName(String name, int versionId) throws AustinException;

   /**
    * Get the lookup table with the given name and in the current company. Will
    * throw an exception if there are more than one table with given name, or no
    * tables at all.
    *
    * @param name
    *           the name of the lookup table
    * @return a ILookupTable object
    */
   public ILookupTable getByName(String name) throws AustinException;

   /**
    * Get the mutable lookup table with the given name and in the current
    * company. Will throw an exception if there are more than one table with
    * given name, or none at all.
    *
    * @param name
    *           the name of the lookup table
    * @return a IMutableLookupTable object
    */
   public IMutableLookupTable getMutableByName(String name)
         throws AustinException;

   /**
    * Get the mutable lookup table with the given id and in the current company.
    *
    * @param id
    *           the id of the lookup table
    * @return a IMutableLookupTable object
    */
   public IMutableLookupTable getMutableById(int id) throws AustinException;

   /**
    * Create a new lookup table with the given name, key spec, and key type.
    *
    * @param name
    *           the name of the lookup table
    * @param keyspec
    *           the ISpec for the key type
    * @param keyType
    *           the lookup key type of the lookup table
    * @return the newly created IMutableLookupTable with the given name if that
    *         name is unique
    */
   public IMutableLookupTable newLookupTable(String name, ISpec keyspec,
         String keyType) throws AustinException;

   /**
    * Determine if a lookup table exists in the current company with the given
    * name
    *
    * @param name
    *           the name of the lookup table
    * @return true if any
    */
   public boolean exists(String name) throws AustinException;
}

package com.ibm.ccd.envexpimp.common;

import java.util.Collection;
import java.util.Iterator;

/**
 * The ObjNameAndActionMode class is for use in maintaining a collection of
 * names and action modes of envirornment objects.
 * The action modes supported are CREATE, UPDATE, DELETE and CREATE_OR_UPDATE. 
 * For example, an exporter may take a collection of the names of
 * the objects to be exported along with the action modes they have been configured for. 
 * 
 */

public class ObjNameAndActionMode
{
	/**
	 * Typed as Object so names can be matched by equals against any key, including the "*"
	 * wildcard.
	 */
	private Object objName; // name of the object
	private String sActionMode; // action mode (CREATE, UPDATE, DELETE or CREATE_OR_UPDATE)
	
	/**
	 * The constructor for ObjNameAndActionMode class
	 * @param objName
	 * @param sActionMode
	 */
	public ObjNameAndActionMode(Object objName, String sActionMode)
	{
		this.objName=objName;
		this.sActionMode=sActionMode;
	}
	
	/**
	 * @return an Object containing the name 
	 */
	public Object getObjName()
	{
		return objName;
	}
	
	/**
	 * sets the object name in the object
	 * @param objName - object name to be set
	 */
	public void setObjName(Object objName)
	{
		this.objName=objName;
	}

	/**
	 * @return the action mode
	 */
	public String getActionMode()
	{
		return sActionMode;
	}
	
	/**
	 * sets the action mode.
	 * @param sActionMode
	 */
	public void setActionMode(String sActionMode)
	{
		this.sActionMode=sActionMode;
	}

    /**
     * Checks whether the collection contains an entry with the specified name
     * @param colObjNameAndMode - collection of ObjNameAndActionMode objects
     * @param object - name to be checked 
     * @return true if the collection contains the passed name
     */
    public static boolean contains(Collection colObjNameAndMode, Object object)
    {
        // A null collection is treated as empty.
        if (colObjNameAndMode == null)
            return false;
        
        Iterator itObjNamesAndModes = colObjNameAndMode.iterator();
        while (itObjNamesAndModes.hasNext())
        {
            // Every element must be an ObjNameAndActionMode; any other type throws
            // ClassCastException here.
            ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) itObjNamesAndModes.next();
            if (hasName(objNameAndMode, object))
                return true;
        }
        return false;
    }
    
    /**
     * Retrieves the action for a given object name in the collection passed.
     * An entry named "*" matches any name.
     * @param colObjNameAndMode - collection of ObjNameAndActionMode objects
     * @param name - object name to look for
     * @return the action mode of the first matching entry, or null if none matches
     */
    public static String getActionModeForObjectName(Collection colObjNameAndMode, Object name)
    {
        if (colObjNameAndMode == null)
            return null;
        Iterator itObjNamesAndModes = colObjNameAndMode.iterator();
        while (itObjNamesAndModes.hasNext())
        {
            ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) itObjNamesAndModes.next();
            // The "*" test comes first for each entry, so a wildcard entry earlier in the
            // collection wins over an exact name listed after it; the first matching entry in
            // iteration order decides the mode.
            if (hasName(objNameAndMode, "*") || hasName(objNameAndMode, name))
                return objNameAndMode.getActionMode();
        }
        return null;
    }

    /**
     * Checks whether the object contains the name inputted
     * @param objNameAndMode
     * @param name
     * @return true if it contains the same name
     */
    private static boolean hasName(ObjNameAndActionMode objNameAndMode, Object name)
    {
        // Equality is tested as entryName.equals(name), so a null name in an entry throws
        // NullPointerException, while a null argument simply never matches.
        if (objNameAndMode.getObjName().equals(name))
            return true;
        else
            return false;
    }
    
    /**
     * Checks whether the action mode inputted is valid.
     * @param sActionMode
     * @return true if it is one of the supported modes (CREATE, UPDATE, DELETE, CREATE_OR_UPDATE)
     */
    public static boolean isValidActionMode(String sActionMode)
    {
        if (sActionMode == null)
            return false;
        // The comparison is case-sensitive, so "create" is rejected.
        if (    sActionMode.equals("CREATE") || 
                sActionMode.equals("UPDATE") ||
                sActionMode.equals("DELETE") ||
				sActionMode.equals("CREATE_OR_UPDATE")
            )
            return true;
        else
            return false;
    }       
    
    /**
     * Gets the ObjNameAndActionMode object for the given object name.
     * @param colObjNameAndMode - collection
     * @param object - name of the object to look for
     * @return the matching object, or null if none matches
     */
    private static ObjNameAndActionMode getObjectWithName(Collection colObjNameAndMode, Object object)
    {
        if (colObjNameAndMode == null)
            return null;
        Iterator itObjNamesAndModes = colObjNameAndMode.iterator();
        while (itObjNamesAndModes.hasNext())
        {
            ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) itObjNamesAndModes.next();
            if (hasName(objNameAndMode, object))
                return objNameAndMode;
        }
        return null;		
    }
    
    /**
     * Removes the specified name from the collection of objects 
     * @param colObjNameAndActionMode - collection of ObjNameAndActionMode objects
     * @param sObjName - name of the object to be removed
     * @return true if a successfully removed
     */
    public static boolean remove(Collection colObjNameAndActionMode, Object sObjName)
    {
        if (colObjNameAndActionMode == null)
            return false;
        // When no entry has the name, null is passed to remove, which for most collections returns
        // false; only the first entry with that name is removed, so duplicates stay.
        ObjNameAndActionMode objNameAndMode = getObjectWithName(colObjNameAndActionMode, sObjName);			
        return colObjNameAndActionMode.remove(objNameAndMode);
    }


    /**
     * Replaces the action mode of the object with the specified name
     * @param colObjNameAndActionMode - collection of ObjNameAndActionMode objects
     * @param sObjName - name of the object to be changed
     * @param sActionMode - new action mode
     * @return true if successfully replaced
     */
    public static boolean replace(Collection colObjNameAndActionMode, Object sObjName, String sActionMode)
    {
        if (colObjNameAndActionMode == null)
            return false;	
        try
        {
            // When no entry has the name, the lookup returns null and the assignment below throws;
            // the catch turns that into a false result, so false means "name not found".
            ObjNameAndActionMode objNameAndMode = getObjectWithName(colObjNameAndActionMode, sObjName);
            // Only the first entry with the name is changed and the new mode is not checked with
            // isValidActionMode.
            objNameAndMode.sActionMode = sActionMode;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}

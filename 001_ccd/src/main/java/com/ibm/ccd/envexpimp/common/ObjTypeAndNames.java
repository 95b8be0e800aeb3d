package com.ibm.ccd.envexpimp.common;

import java.util.Set;

/**
 * The ObjTypeAndNames class is used to store collection of object names
 * for each object type.
 * 
 */
public class ObjTypeAndNames
{
    private String sType;
    private Set objNames;
    
    /**
     * The constructor for ObjTypeAndNames class of the following type
     * @param sType - type of the object
     * @param objNames - collection of names of the objects
     */
    public ObjTypeAndNames(String sType, Set objNames)
    {
        // The set is stored as given, not copied, so later changes by the caller show through
        // getNames.
        this.sType = sType;
        this.objNames = objNames;
    }
    
    /**
     * @return the type of objects stored in the object
     */
    public String getType()
    {
        return sType;
    }
    
    /**
     * @return a Set containing the names of the objects
     */
    public Set getNames()
    {
        // Returns the stored set itself, so callers can modify it in place.
        return objNames;
    }
}

/*
 * Carries an object type, a user selection and a directory name as plain strings with getters and
 * setters; each field stays null until its setter is called, and no value is checked.
 */
package com.ibm.ccd.envexpimp.view;

public class SelImpExpBean {
    
    private String objectType;
    private String userSelection;
    private String dirName;
    
	public void setObjectType(String sObjectType)
	{
        objectType = sObjectType;
	}
	
	public void setUserSelection(String sUserSelection)
	{
        userSelection = sUserSelection;
	}

    public String getUserSelection()
    {
        return userSelection;
    }
    
    public String getObjectType()
    {
        return objectType;
    }

    public String getDirName()
    {
        return dirName;
    }
    
    public void setDirName(String sDirName)
    {
        dirName = sDirName;
    }
}

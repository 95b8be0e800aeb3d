package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
* This class is a bean representation of the GenSecObtObjectType. This
* is the bean that should be used in the browser. It is basically an empty
* wrapper on GenSecObtObjectType with the addition of the INamed interface
*/
public class ObjectTypeBean implements INamed
{
	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	/**
	 * The name is copied from the backing object type at construction, init and setBean. Later
	 * renames of that object are not seen here.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ObjectTypeBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////

	/**
	* Actual gendb bean that backs up this browser bean
	*/
	GenSecObtObjectType bean;
	/**
	* Name
	*/
	String name = "";
	/**
	* Bean type
	*/
	private final static String type = AvailableBeanTypes.TYPE_OBJECT_TYPE;

	////////////////////////////////////////////////////////////////////////

	/**
	* Constructor given the GenSec bean
	*/
    public ObjectTypeBean(GenSecObtObjectType obt)
    {
    	bean = obt;
    	// A null obt throws NullPointerException here.
    	name = obt.getName();
    }

	/**
	* Default constructor
	*/
    public ObjectTypeBean()
    {
    	// Builds a new backing object so getBean never returns null after default construction.
    	init();
    }

    ////////////////////////////////////////////////////////////////////////

	public void init()
	{
		// Create our bean
 		bean = new GenSecObtObjectType();
 		
 		// Get the name from our bean
 		name = bean.getName();
	}


	////////////////////////////////////////////////////////////////////////

	/**
	* Getter method to get the GenSec object
	*/
	public GenSecObtObjectType getBean() { return bean; }
	/**
	* Setter method to set the GenSec object
	*/
    public void setBean(GenSecObtObjectType obt)
    {
    	bean = obt;
    	// Overwrites any name set through setName with the new backing bean's name.
    	name = bean.getName();
    }

	////////////////////////////////////////////////////////////////////////
	// INAMED METHODS
	////////////////////////////////////////////////////////////////////////

	/**
	* Returns the bean object type as a String.
	*/
    public String getType() { return type; }
	/**
	* Returns the bean name as a String.
	*/
    public String getName() { return name; }
	/**
	* Set the bean name as a String.
	*/
    public void setName(String newName) { name = newName; }

	////////////////////////////////////////////////////////////////////////

} // End ObjectTypeBean

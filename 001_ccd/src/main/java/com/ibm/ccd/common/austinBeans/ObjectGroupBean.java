package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

/**
* This class is a bean representation of the GenSecObgObjectGroup. This
* is the bean that should be used in the browser. It is basically an empty
* wrapper on GenSecObgObjectGroup with the addition of the INamed interface
*/
public class ObjectGroupBean implements INamed
{
	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	/**
	 * The name is copied from the backing bean at construction, init and setBean only. Changes to
	 * the backing bean's name afterward are not picked up.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ObjectGroupBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////

	/**
	* Actual gendb bean that backs up this browser bean
	*/
	GenSecObgObjectGroup bean;
	/**
	* Name
	*/
	String name = "";
	/**
	* Bean type
	*/
	private final static String type = AvailableBeanTypes.TYPE_ACCESS_CONTROL_GROUP;

	////////////////////////////////////////////////////////////////////////

	/**
	* Constructor given the GenSec bean
	*/
    public ObjectGroupBean(GenSecObgObjectGroup obg)
    {
    	bean = obg;
    	// Throws NullPointerException if obg is null.
    	name = obg.getName();
    }

	/**
	* Default constructor
	*/
    public ObjectGroupBean()
    {
    	// The default constructor creates a fresh backing object rather than leaving bean null.
    	init();
    }

	////////////////////////////////////////////////////////////////////////

	public void init()
	{
		// Create our bean
 		bean = new GenSecObgObjectGroup();
 		
 		// Get the name from our bean
 		name = bean.getName();
	}


	////////////////////////////////////////////////////////////////////////

	/**
	* Getter method to get the GenSec object
	*/
	public GenSecObgObjectGroup getBean() { return bean; }
	/**
	* Setter method to set the GenSec object
	*/
    public void setBean(GenSecObgObjectGroup obg)
    {
    	bean = obg;
    	// setName may have changed the name. Replacing the backing bean overwrites it with the new
    	// bean's name.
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

} // End ObjectGroupBean

/*
 * Named bean that holds the settings of a remote data source as public string fields: a file name
 * and directory, text parsing options, tables, a query, a selection type and an instance. The
 * constructor calls invalidate, which sets every field to the empty string, so no field starts
 * null. getName reports the file name.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.element.interfaces.INamed;

////////////////////////////////////////////////////////////////////////
public class RemoteDataBean implements INamed {

	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/RemoteDataBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////

    public String filename;
    public String directory;

    public String ignore_header;
    public String field_separator;
    public String delimiter;
    
    /**
     * Tables, query and selection type are stored as given, and nothing here checks that they
     * agree with one another.
     */
    public String tables;
    public String query;
    public String selectionType;

    public String instance;

    //////////////////////////////////////////////////////////////////////////////

	private final static String type = AvailableBeanTypes.TYPE_REMOTE_DATA;

	/**
	 * Returns the bean object type as a String.
	 */
	public String getType() { return type; }

	/**
	 * Returns the bean name as a String.
	 */
	public String getName() { return filename; }



    //////////////////////////////////////////////////////////////////////////////

	public RemoteDataBean() {
		// Without this call every field would start null, and getName would return null.
		invalidate();
	}


    //////////////////////////////////////////////////////////////////////////////

	public void invalidate() {
		// getName returns this field, so after invalidate the bean's name is the empty string.
		filename        = "";
		directory       = "";
		ignore_header   = "";
		field_separator = ""; //field delimiter
		delimiter       = "";
		tables          = "";
		query           = "";
		selectionType   = "";
		instance        = "";
	}

    //////////////////////////////////////////////////////////////////////////////

} // END RemoteDataBean

package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.serialized.common.PosPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * A value tree that can be read from and written to a byte stream.
 */

public interface ISerializedTree extends IValueTree {

	/**
	 * Serialized form: prefix bytes mark directory, multi, jump and value records, then a type
	 * byte picks the leaf encoding.
	 */
	String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	byte PREFIX_DIR = 'D';
	byte PREFIX_MULTI = 'M';
	byte PREFIX_JUMP = 'J';
	byte PREFIX_VALUE = 'V';

	byte TYPE_INTEGER = 'i';
	byte TYPE_LONG = 'l';
	byte TYPE_DOUBLE = 'f';
	byte TYPE_DATE = 'c';
	byte TYPE_STRING = 's';
	byte TYPE_BOOLEAN = 'b';

	// UNSET_* are only used internally so we can know the type of the field that will
	// take the null value.
	byte TYPE_UNSET_INTEGER = 'I'; // same as TYPE_NULL_OVERRIDE_* but uppercase
	byte TYPE_UNSET_LONG = 'L';
	byte TYPE_UNSET_DOUBLE = 'F';
	byte TYPE_UNSET_DATE = 'C';
	byte TYPE_UNSET_STRING = 'S';
	byte TYPE_UNSET_BOOLEAN = 'B';

	// NULL_OVERRIDE_* indicate that the value should be nulled along with other
	// overrides up the tree
	byte TYPE_NULL_OVERRIDE_INTEGER = 'j';
	byte TYPE_NULL_OVERRIDE_LONG = 'm';
	byte TYPE_NULL_OVERRIDE_DOUBLE = 'g';
	byte TYPE_NULL_OVERRIDE_DATE = 'd';
	byte TYPE_NULL_OVERRIDE_STRING = 't';
	byte TYPE_NULL_OVERRIDE_BOOLEAN = 'e';

	/**
	 * static variables used to get results from the getChanges() method
	 * */
	public final static String MODIFIED_PATHS_OLD = "MODIFIED_PATHS_OLD";
	public final static String PATHS_ONLY_IN_OLD = "PATHS_ONLY_IN_OLD";
	public final static String PATHS_ONLY_IN_NEW = "PATHS_ONLY_IN_NEW";
	public final static String MODIFIED_PATHS_NEW = "MODIFIED_PATHS_NEW";

	/**
	 * Replaces this tree's content with the data read from the stream.
	 */
	public void readFromStream(InputStream istream) throws IOException;

	public void setId(int id);

	public int getId();

	public void writeToStream(OutputStream out) throws IOException;

	public Object get(PosPath pp);

	public Iterator iterator();
}

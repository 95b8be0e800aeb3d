/*
 * Walks a sized sequence of serialized trees, with hasNext and next, and reset to start over.
 */
package com.ibm.ccd.serialized.interfaces;

public interface IEntryIterator {
	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	public int size();

	public void reset();

	public boolean hasNext();

	public ISerializedTree next();
}

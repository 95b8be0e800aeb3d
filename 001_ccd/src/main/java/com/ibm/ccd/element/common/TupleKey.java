package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Holda a category tree id and category id that comprise a location
 */
public class TupleKey {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/// Members/Variables/Attributes
	public int categoryTreeId;
	public int categoryId;

	/**
	 * A private-use character, chosen so it is unlikely to appear in numeric ids.
	 */
	private static final String DELIM = "\uf8f4";

	// *******************************************************
	// Constructors / destructors
	// *******************************************************
	public TupleKey(int categoryTreeId, int categoryId) {
		this.categoryTreeId = categoryTreeId;
		this.categoryId = categoryId;
	}

	public TupleKey(String key) {
		//split at the last occurence of the delim
		int separatorIndex = key.lastIndexOf(DELIM);
		// Splits at the last delimiter. A key with no delimiter gives index -1, so substring
		// throws StringIndexOutOfBoundsException.
		this.categoryTreeId = Integer.parseInt(key.substring(0, separatorIndex));
		this.categoryId = Integer.parseInt(key.substring(separatorIndex+1));
	}

	// *******************************************************
	// TupleKey
	// *******************************************************
	/**
	 * Return a IEntry representing the category tree and category this key points at
	 * @param ctx AustinContext used to look up the category tree
	 * @return IEntry category location represented by this key
	 */
	public IEntry getLocation(AustinContext ctx){

		ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(categoryTreeId);
		//must load leafs
		ICategory cat = ctr.getCategory(categoryId, true, true);
		return cat;
	}

	public String toString() {
		// Produces the exact format the String constructor parses, so the two round-trip: (3,7)
		// becomes "3", the delimiter, then "7".
		return new StringBuffer().append(categoryTreeId).append(DELIM).append(categoryId).toString();
	}

	/**
	 * Pack a composed key for a specific entry
	 * @param containerId catalog or category id
	 * @param entryId entry id
	 * @return String packed key for the entry w/in the category or catalog 
	 */
	public static String buildKeyForEntry(int containerId, int entryId) {
		// Uses the same delimiter as TupleKey strings, so the result can also be parsed back into
		// two ints by the String constructor.
		return new StringBuffer().append(containerId).append(DELIM).append(entryId).toString();
	}
}

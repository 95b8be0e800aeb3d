package com.ibm.ccd.element.common;

import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * Groups a list of validation errors by the entry node each error belongs to, while also keeping
 * the original list.
 */
public class EntryNodeValidationErrors
{


	/**
	 * Copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Systems "
			+ ", 5724-I68. "
			+ "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	/**
	 * Version identifier.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/EntryNodeValidationErrors.java#1 $";

	/**
	 * Tagged name.
	 */
	private static final String cvsTagName = "$Name$";

	/**
	 * This is the list as passed in, which may be null. It is not copied, so later changes by the
	 * caller show through getErrors.
	 */
	private List _list;


	/**
	 * The map is keyed by entry node, so lookup relies on that class's equals and hashCode. Each
	 * value is a list of errors in their original order.
	 */
	private Map _errorMap                      = new HashMap();


	/**
	 * Counts only errors that have a node. Errors without a node stay in the list but are not
	 * counted.
	 */
	private int _count = 0;


	public EntryNodeValidationErrors(List list)
	{
		_list = list;

		// A null list leaves the map empty and the count at 0.
		if (list != null)
		{
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				// Every element must be a ValidationError; any other element type makes the cast
				// throw a ClassCastException.
				ValidationError err = (ValidationError)it.next();

				// store all errors against the node they belong to
				EntryNode entryNode = err.getEntryNode();
				if (entryNode != null)
				{
					List errs;
					// Creates the node's list on first use, so any list found in the map is never
					// empty.
					if ((errs = (List)_errorMap.get(entryNode)) == null)
					{
						errs = new ArrayList();
						_errorMap.put(entryNode, errs);
					}
					errs.add(err);
					_count++;
				}
			}
		}
	}

	/**
	 * returns list of errors
	 */
	public List getErrors()
	{
		return _list;
	}

	/**
	 * return errors for a particular node
	 */
	public List getErrorsFor(EntryNode entryNode)
	{
		// Returns null, not an empty list, for a node that has no errors. The returned list is the
		// internal one, so changes to it alter what is stored.
		return (List)_errorMap.get(entryNode);
	}

	/**
	 * returns the count of errors that are related to node
	 */
	public int getErrorCount()
	{
		// This can be less than the size of getErrors, because errors without a node are left out
		// of the count.
		return _count;
	}
}

package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.serialized.common.EntryNode;

/**
 * Light entry view: a primary key plus a master node.
 */
public interface ISimpleEntry {
	
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * String form of the primary key.
	 */
	public abstract String getPrimaryKey();
	/** This is for:
	 * 1) pk name
	 * 2) maybe locale info?
	 * 3) versions list (or current version)
	 * 4) alert list ptrs (e.g. for alertname, email , address)
	 * 5) masterNode list (name " attr value)
	 * 
	 * @return
	 */
	public abstract EntryNode getMasterNode();
}

/*
 * Extends the IUnique and IVersioned contracts with two lookups: one returns the associated ISpec
 * and the other returns its integer id; both are declared to throw AustinException.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;

public interface ISpecDriven extends IUnique, IVersioned {
	
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	public ISpec getSpec()
		throws AustinException;
	public int getSpecId()
		throws AustinException;	
}

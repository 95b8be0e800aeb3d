package com.ibm.ccd.element.interfaces;

/**
 * Number generator tied to an object; values may be handed out in blocks, so the current value can
 * be ahead of values not yet used.
 */
public interface ISequence extends IUnique {
	
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	

	/**
	 * Last allocated value. i.e. value allocation hasn't yet been made i.e. to call for allocating
	 * @return
	 */
	public int 	getLastAllocatedValue();
	/** 
	 * Get the Next Value to be assigned from the cache, if there is already cache
	 * else allocate, 
	 * @return
	 */
	public int 	getNextValue	();
	
	// will use for migration or for resetting sequence:
	public void setSequenceValueForMigration		(long val);
	
	/**
	 * The object this sequence numbers.
	 */
	public IUnique getObject();
	
	/**
	 * 
	 * @return Current value of object. (i.e.) has value allocation been made for it, but could have 
	 * values below it if more than 1 object was allocated.
	 */
	public int getCurrentValue();
}

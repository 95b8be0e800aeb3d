/*
 * Single shared generator handing out consecutive ints from a static counter. getNext is
 * synchronized and returns the value before incrementing, so the first call after initialize gives
 * 0, then 1. initialize resets the counter without locking, and initContext always throws
 * AustinException.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

public final class SimpleSequenceGenerator implements ISequenceGenerator {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	static int m_sequence = 0;
	static SimpleSequenceGenerator m_instance = new SimpleSequenceGenerator();
	
	private SimpleSequenceGenerator() {}

	public static SimpleSequenceGenerator getInstance() {
		return m_instance;
	}
	
	public synchronized int getNext() {
		return m_sequence++;
	}

	public void initContext(AustinContext austinContext) {
		throw new AustinException("called initContext() on SimpleSequenceGenerator");
	}

	public void initialize() {
		m_sequence = 0;
	}

}

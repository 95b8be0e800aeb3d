/*
 * Declares a queue of entries: each entry is added with a SaveEventTypeEnum, the queue is written
 * out through a Writer, and then released. A nested Stats reports added, deleted and modified
 * counts.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;

import java.io.Writer;

public interface IEntryQueue {
	public void addEntry(IEntry entry, SaveEventTypeEnum eventType) throws AustinException;

	public void toDB(Writer writer) throws AustinException;

	public void release() throws AustinException;

	public Stats stats();

	/**
	 * A nested interface is implicitly static.
	 */
	public interface Stats {
		public int added();

		public int deleted();

		public int modified();
	}

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
}

/*
 * Turns a processed entry and its log messages into a String, with separate header and footer text
 * around the formatted entries.
 */
package com.ibm.ccd.element.interfaces;

import java.util.List;

/**
 * This is the interface for entry crawler formaters
 * 
 */
public interface IEntryProcessingFormatter {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * The log messages arrive as a raw List.
	 */
	public String format(IEntry entry, List logMessages);

	public String header();

	public String footer();
}

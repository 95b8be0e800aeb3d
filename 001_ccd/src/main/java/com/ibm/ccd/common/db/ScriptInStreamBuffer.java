package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Locale;

/**
 * This class acts as a console by attracting the
 * error and output stream from a script.
 * 
 * If a line starts with a message id
 * (ending with the string "_SH" (literal)),
 * the message will be translated to the current locale
 * and printed together with its arguments.
 *
 */
class ScriptInStreamBuffer extends Thread {
	public static final String copyright =
		"Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	AustinContext ctx;
	Locale loc = Locale.getDefault();

	// the stream to store
	InputStream is;
	PrintStream os;
	Logger logger;
	/**
	 * Slot 0 holds the translated text and slot 1 the arguments; the slots are shared across
	 * lines, so only this thread may use them.
	 */
	String[] msg = new String[2];

	// id for error messages
	final String ENDMSG = "_SH";
	boolean localize;
	
	ScriptInStreamBuffer(
		AustinContext ctx,
		Logger logger,
		InputStream is,
		PrintStream os,
		boolean localize) {
		this.ctx = ctx;
		this.logger = logger;
		this.is = is;
		this.os = os;
		this.localize = localize;
	}

	/**
	 * Thread method: read the stream and flush
	 * to the output stream
	 */
	public void run() {
		try {
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			// Each line is printed as soon as it is read, so the script's output appears while the
			// script is still running; the loop ends only when the stream reaches end of file.
			while ((line = br.readLine()) != null) {
				if (localize){
					if (isMessage(line)){ 
						// msg[0] and msg[1] are only set by isMessage, which must have returned
						// true just before this, so neither is null here.
						os.println(msg[0] + " " + msg[1]);
						// The shared slots are reset after every message, so the next translated
						// line cannot reuse these arguments.
						msg[0] = "";
						msg[1] = "";
					}
					else 
						os.println(line);
				} 
				else os.println(line);
			}
		} catch (IOException ioe) {
			// A read failure is logged and ends the thread; lines not yet read are not printed.
			logger.error(ioe.getMessage(), ioe);
		}
	}

	/**
	 * sets the message locale 
	 * 
	 * @param newLocale
	 */
	public void setLocale(Locale newLocale) {
		loc = newLocale;
	}

	/**
	 * verifies if the input string is 
	 * an error message.
	 * If an error message is found, fills
	 * the message vector with :
	 * msg[0] = the message localized in loc
	 * msg[1] = arguments of the message, if any
	 *  
	 * @param line
	 * @return boolean indicating there was an ID found.
	 */
	private boolean isMessage(String line) {

		//strip leading or trailing whitespace
		line = line.trim();

		//if line does not contain an austin msg, exit
		if (line.length() <= 0)
			return false;

		int idx = line.indexOf(ENDMSG);
		if (idx < 0)
			return false;

		// This takes everything up to the first "_SH", the suffix included; for "ABC_SH x y" the
		// id looked up is "ABC_SH".
		String msg1 = line.substring(0, line.indexOf(ENDMSG) + ENDMSG.length());

		//Search for a Austin message
		int id = ResourceList.getId(msg1);

		// A line that contains "_SH" but has no known id is echoed unchanged by run.
		if (id < 0)
			return false;

		//retrieve the message for this locale
		msg[0] = ctx.getMessageByIdAndLocale(id, loc);

		//parse message parameters if any
		if (line.equals(msg1) || line.length() <= msg1.length())
			msg[1] = "";

		else {

			// The arguments are the text after the first "_SH", trimmed; for "ABC_SH x y" they are
			// "x y".
			msg[1] = line.substring(line.indexOf(ENDMSG) + ENDMSG.length()).trim();
		}

		return true;
	}

}

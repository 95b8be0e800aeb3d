package com.ibm.ccd.common.locale;

import java.text.MessageFormat;

/**
 * Generic message class that does the basic functions for all messages.
 * For now all messages must be described entirely by a String; no fields
 * or anything.
 */
public class AustinMessage {

	//	---------------------------------------------------------------
	//	Standard code section start
	//	---------------------------------------------------------------
		/**
		 * IBM copyright notice.
		 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
		/** 
	     * CVS version info.  Will be inserted by CVS when checking in the file. 
	     * Will have format $Header: RCSfile Revision  mm/dd/yy Time Author state$ 
	     * See CVS for more information.  
	     */
	    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinMessage.java#1 $";
	    /**
	     * CVS tag name.  Will be inserted by CVS when checking in the file.
	     * Will have format: $Name:  $
	     * See CVS for more informatione.
	     */
	    private static final String cvsTagName = "$Name:  $";		
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------
	
	protected int _messageId;
	/**
	 * Used as a MessageFormat pattern by toString, so it must follow that syntax.
	 */
	protected String _description;
	protected String _name;

	/**
	 * Create a new message.
	 * @param messageId A unique identifier for this particular message
	 * @param name The name or title of the message
	 * @param description A description of this particular message.
	 */
	public AustinMessage(int messageId, String name, String description) {
		this._messageId = messageId;
		this._name = name;
		this._description = description;
	}
	
	/**
	 * Returns the ID for this message.
	 */
	public int getMessageId() {
		return this._messageId;
	}
	
	/**
	 * Returns the name of this message.
	 */
	public String getMessageName() {
		return this._name;
	}
	
	/**
	 * Gets the short description of this message.
     * @param args  Arguments to format the description with
     * 
	 * @return the formatted description
	 */
	public String toString(Object[] args) {
		// Every call parses the pattern again; null args leave placeholders unfilled.
		return MessageFormat.format(this._description, args);
	}
	
	/**
	 * Gets the short description of this message.
     * 
	 * @return the formatted description
	 */
	public String toString() {
		// Without args, placeholders stay in the text as written.
		return toString(null);
	}
	
	
}

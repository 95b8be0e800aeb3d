package com.ibm.ccd.common.locale;

import java.text.MessageFormat;

/**
 * Defines an error message for the application.  It has
 * the long description (for use in the GUI) and the
 * short description (for use in the log).
 */
public class AustinErrorMessage extends AustinMessage {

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
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinErrorMessage.java#1 $";
	/**
	 * CVS tag name.  Will be inserted by CVS when checking in the file.
	 * Will have format: $Name:  $
	 * See CVS for more informatione.
	 */
	private static final String cvsTagName = "$Name:  $";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	/**
	 * The long description, as should be displayed in the GUI.
	 */
	private String _longDescription;

	/**
	 * A unique error ID, that is appended to 'AUS-' to construct the ID.
	 */
	private String _errorId;
   
    /* determines whether a AustinErrorMessage should be passed to the user
     * and rendered in the display
     */
    private boolean _userViewable;
	
	/**
	 * Create a new message.
	 * @param messageId A unique identifier for this particular message
	 * @param name The name or title of the message
	 * @param description A description of the error message
     * @param longDescription A longer description for when this is shown to the user in the GUI
	 * @param errorId Unique ID of the message
     * @param userViewable Whether or not this error message should be shown to the user in the GUI
	 *
	 */
	public AustinErrorMessage(int messageId, String name, String description, String longDescription, String errorId, boolean userViewable) {
		super(messageId, name, description);
		_longDescription = longDescription;
		_errorId = errorId;
        _userViewable = userViewable;
	}

	/**
	 * Gets the short description of this message.
	 */
	private String getDescription(Object[] args) {
		// MessageFormat treats the description as a pattern: "{0}" placeholders take args, and
		// single quotes must be doubled to appear literally.
		return MessageFormat.format(this._description, args);
	}

	/**
	 * Gets the short description of this message, prefixed with the error ID.
	 */
	public String toString(Object[] args) {
		// The result is the prefixed error id, two spaces, then the formatted short description,
		// for example "AUS-123  text".
		return new StringBuffer().append(getErrorId()).append("  ").append(getDescription(args)).toString();
	}
	

	/**
	 * Gets the short description of this message, prefixed with the error ID.
	 */
	public String toString() {
		// Formatting with null args leaves placeholders such as "{0}" as they are in the output.
		return toString(null);
	}
	

	/**
	 * Gets the long description of this message.
	 */
	public String getLongDescription(Object[] args) {
		// The long description is also a MessageFormat pattern, with the same quote and
		// placeholder rules as the short one.
		return MessageFormat.format(this._longDescription, args);
	}
	
	/**
	 * Gets the long description of this message.
	 */
	public String getLongDescription() {
		return getLongDescription(null);
	}
	
	/**
	 * Gets the error ID of this message.
	 */
	public String getErrorId() {
		// The prefix is added on every call; the stored id never holds "AUS-", so getErrorIdNum
		// returns the bare value.
		return new StringBuffer().append("AUS-").append(this._errorId).toString();
	}

	/**
	 * Gets the error ID of this message without the prefix.
	 */
	public String getErrorIdNum() {
		return this._errorId;
	}
    
	/**
     * Gets whether or not to show this AustinErrorMessage to the user in the GUI
     */
	public boolean isUserViewable() {
		return this._userViewable;
	}
}

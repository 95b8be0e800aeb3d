package com.ibm.ccd.common.web.webobjects.validators;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

public abstract class AbstractInputValidator implements IInputValidator
{
	public static final String copyright = "Licensed Material - Property of IBM , " + 
	"5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/validators/AbstractInputValidator.java#1 $";
	private static final String cvsTagName = "$Name$";

	protected InputCtrl _ctrl;
	protected String _errMsg;
	
	
	/**
     * Constructor for a validator with an optional error message.  
     *
     * @param ctrl The input ctrl for which this validator operates
	 * @param errMsg The error message to use if validation fails.  Translatable string
     */
    public AbstractInputValidator( InputCtrl ctrl, String errMsg )
	{
		_ctrl = ctrl;
		_errMsg = errMsg;
	}


	/**
	 * Constructor when the error message is set later
	 *
	 * @param ctrl The input ctrl for which this validator operates
	 * @see AbstractInputValidator#setErrMsg(String)
	 */
	public AbstractInputValidator( InputCtrl ctrl )
	{
		// An empty message rather than null keeps the quote replacement in render working until
		// setErrMsg is called.
		this( ctrl, "" );
	}


	/**
     * Returns the name of the JavaScript function that performs the
     * validation, or null if there is none.
     */
	public abstract String getValidatorJSFunctionName();
	

	public String getErrMsg() { return _errMsg; }
	
	public void setErrMsg( String errMsg ) { _errMsg = errMsg; } 


	/**
	 * Is this a control specific validator?
	 * If so, the control's JS name is appended to the function name.
	 * Returns true as a default.
	 */
	public boolean isCtrlSpecific() { return true; } 


	/**
	 * Create in buf the call to validate the control
	 */
	public void render( StringBuffer buf )
	{
		// A null function name renders the empty JavaScript string literal instead of a call, so
		// callers that concatenate rendered validators still get a valid expression.
		String jsFunc = getValidatorJSFunctionName();
		if( jsFunc != null ) {
			// Replace any embedded single quotes (')
			String sErrMsg = StringUtils.replaceString( getErrMsg(), "'", "\\'");
			// For a control-specific validator the control's JS name is appended, e.g.
			// "required_validator_name(handle, 'msg')".
			buf.append(getValidatorJSFunctionName() +
				(isCtrlSpecific() ? "_" + _ctrl.getJSName() : "") +
				"(" + _ctrl.getJSHandle() +", '"+ sErrMsg + "')");
		} else {
			// if the function is empty, then we effectively return an empty string
			buf.append("\"\"");
		}
	}

	/**
	 * Returns exactly the text render produces, so a validator can be concatenated straight into
	 * generated script.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		render( buf );
		return buf.toString();
	}
}

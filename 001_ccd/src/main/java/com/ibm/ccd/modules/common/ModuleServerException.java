package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.enums.Enum;

/**
 * Exception to signal client about server errors. Has error enumeration and message.
 * 
 */
public class ModuleServerException
	extends
		RuntimeException
{
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
	
	private Enum mErrEnum;
	private String mErrDesc;
	/**
	 * Starts empty rather than null, so getErrXml returns an empty string until setErrXml is
	 * called.
	 */
	private String errXml = "";
	
	
	public String getErrXml()
	{
		return errXml;
	}
	public void setErrXml(String mErrXml)
	{
		this.errXml = mErrXml;
	}
	/**
	 * @param errEnum a non-null enumeration
	 * @param errDesc the error description
	 */
	public ModuleServerException(Enum errEnum, String errDesc)
	{
		// The null check keeps toString safe, since it reads the db field of the enumeration
		// without a guard.
		if(errEnum == null)
		{
			throw new IllegalArgumentException("Error: errEnum cannot be null!");
		}
		mErrEnum  = errEnum;
		mErrDesc = errDesc;
	}
	/**
	 * @param errEnum a non-null enumeration
	 */	
	public ModuleServerException(Enum errEnum)
	{
		// Leaves the description null, which toString then prints as "null".
		this(errEnum, null);		
	}
	public Enum getErrEnum()
	{
		return mErrEnum;
	}
	public String getErrDesc()
	{
		return mErrDesc;
	}
	public String toString()
	{
		return "ModuleServerException ["+ mErrEnum.db +"]: " + mErrDesc;
	}
}

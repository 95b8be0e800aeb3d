/*
 * Wraps a call to ScriptOperationsDistribution.getFtp as a script operation with eight required
 * and two optional arguments. _init must run first: it stores the argument operations by position
 * in fields that _invoke and getJava then read. _invoke evaluates each argument against the script
 * context map, casts it to String or Boolean, and passes all ten to the static execute. execute
 * adds the AustinContext taken from the same map before delegating. getJava emits source text for
 * an equivalent call to execute, so interpreted and generated scripts reach the same delegate.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that fetches a file over FTP into the document store.
 */

public class GenGetFtpOperation extends COperation
{
	/** Logger handle */
	private static Logger logger = Logger.getLogger(GenGetFtpOperation.class.getName());

    //----------------------------
    // Instance data members 
	//----------------------------
	protected IOperation m_iopFtpHostname = null;
	protected IOperation m_iopFtpPort = null;
	protected IOperation m_iopFtpUserid = null;
	protected IOperation m_iopFtpPassword = null;
	protected IOperation m_iopFtpPath = null;
	protected IOperation m_iopFtpFileName = null;
	protected IOperation m_iopDocStorePath = null;
	protected IOperation m_iopFtpDeleteRemoteFile = null;
	/**
	 * These last two fields stay null when the script supplies only eight arguments, and both
	 * _invoke and getJava check for that.
	 */
	protected IOperation m_iopFtpDetailedTransferStatus = null;
	protected IOperation m_iopFtpLogMessages = null;

	//----------------------------
    // Instance Methods
	//----------------------------

	 /**
     * Stores the argument operations in order; the last two are optional.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
		// The first eight positions are required: with fewer than eight elements ArrayList.get
		// throws IndexOutOfBoundsException. Each position must match the parameter order of
		// execute, since the field is later passed in that slot.
		m_iopFtpHostname = (IOperation)al.get(0);
		m_iopFtpPort = (IOperation)al.get(1);
		m_iopFtpUserid = (IOperation)al.get(2);
		m_iopFtpPassword = (IOperation)al.get(3);
		m_iopFtpPath = (IOperation)al.get(4);
		m_iopFtpFileName = (IOperation)al.get(5);
		m_iopDocStorePath = (IOperation)al.get(6);
		m_iopFtpDeleteRemoteFile = (IOperation)al.get(7);
		// Optional arguments are read only when the list reaches their index, so a list of size 9
		// sets the detailed-status operation and leaves the log-messages one null.
		if( al.size() > 8 ) {
			m_iopFtpDetailedTransferStatus = (IOperation)al.get(8);
		}
		if( al.size() > 9 ) {
			m_iopFtpLogMessages = (IOperation)al.get(9);
		}
   }
  
    /**
     * 
     * @return Object
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
		// Arguments are evaluated once each, in parameter order, against the same context map, so
		// side effects in argument scripts happen in that order. A result of another type fails
		// here with ClassCastException.
		String ftpHostname =  (m_iopFtpHostname != null ?  (String)m_iopFtpHostname.invoke(hmContext) : null);
		String ftpPort =  (m_iopFtpPort != null ?  (String)m_iopFtpPort.invoke(hmContext) : null);
		String ftpUserid =  (m_iopFtpUserid != null ?  (String)m_iopFtpUserid.invoke(hmContext) : null);
		String ftpPassword =  (m_iopFtpPassword != null ?  (String)m_iopFtpPassword.invoke(hmContext) : null);
		String ftpPath =  (m_iopFtpPath != null ?  (String)m_iopFtpPath.invoke(hmContext) : null);
		String ftpFileName =  (m_iopFtpFileName != null ?  (String)m_iopFtpFileName.invoke(hmContext) : null);
		String DocStorePath =  (m_iopDocStorePath != null ?  (String)m_iopDocStorePath.invoke(hmContext) : null);
		// Flags are passed on boxed, so an absent optional flag reaches the delegate as null
		// rather than false.
		Boolean ftpDeleteRemoteFile =  (m_iopFtpDeleteRemoteFile != null ?  (Boolean)m_iopFtpDeleteRemoteFile.invoke(hmContext) : null);
		Boolean ftpDetailedTransferStatus =  (m_iopFtpDetailedTransferStatus != null ?  (Boolean)m_iopFtpDetailedTransferStatus.invoke(hmContext) : null);
		Boolean ftpLogMessages =  (m_iopFtpLogMessages != null ?  (Boolean)m_iopFtpLogMessages.invoke(hmContext) : null);
        return execute(hmContext,ftpHostname, ftpPort, ftpUserid, ftpPassword, ftpPath, ftpFileName, DocStorePath, ftpDeleteRemoteFile, ftpDetailedTransferStatus, ftpLogMessages);
    }


	/**
	 * Generated Java Code that implements this function
	 * @throws AustinException Thrown if the operation fails
	 */
	public static Object execute(HashMap hmContext, String ftpHostname, String ftpPort, String ftpUserid, String ftpPassword, String ftpPath, String ftpFileName, String DocStorePath, Boolean ftpDeleteRemoteFile, Boolean ftpDetailedTransferStatus, Boolean ftpLogMessages)
		throws AustinException
	{
	   // If the map has no entry under the db key, ctx is null and is still passed on.
	   AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	   // Both the interpreted path and the generated Java end in this call, so a change to its
	   // argument list must also be made in _invoke and getJava.
	   return ScriptOperationsDistribution.getFtp(hmContext, ftpHostname, ftpPort, ftpUserid, ftpPassword, ftpPath, ftpFileName, DocStorePath, ftpDeleteRemoteFile, ftpDetailedTransferStatus, ftpLogMessages, ctx );
	}

    /**
     * Returns the return type of this operation; none is declared here.
     */
    public String getReturnType()
    {
        return null;
    }

	/**
	 * 
	 * @return java for this operation
	 */
	public String getJava()
	{
		// Each argument contributes its own generated Java, and a missing one becomes the literal
		// text null. A call with eight arguments therefore ends in "(Boolean) null, (Boolean)
		// null".
		String ftpHostname = ((m_iopFtpHostname == null ) ? "null" : m_iopFtpHostname.getJava() );
		String ftpPort = ((m_iopFtpPort == null ) ? "null" : m_iopFtpPort.getJava() );
		String ftpUserid = ((m_iopFtpUserid == null ) ? "null" : m_iopFtpUserid.getJava() );
		String ftpPassword = ((m_iopFtpPassword == null ) ? "null" : m_iopFtpPassword.getJava() );
		String ftpPath = ((m_iopFtpPath == null ) ? "null" : m_iopFtpPath.getJava() );
		String ftpFileName = ((m_iopFtpFileName == null ) ? "null" : m_iopFtpFileName.getJava() );
		String DocStorePath = ((m_iopDocStorePath == null ) ? "null" : m_iopDocStorePath.getJava() );
		String ftpDeleteRemoteFile = ((m_iopFtpDeleteRemoteFile == null ) ? "null" : m_iopFtpDeleteRemoteFile.getJava() );
		String ftpDetailedTransferStatus = ((m_iopFtpDetailedTransferStatus == null ) ? "null" : m_iopFtpDetailedTransferStatus.getJava() );
		String ftpLogMessages = ((m_iopFtpLogMessages == null ) ? "null" : m_iopFtpLogMessages.getJava() );
		StringBuffer sb = new StringBuffer();
		// The emitted text refers to hmContext by name, so the place it is inserted must have a
		// variable of that name in scope.
		sb.append( "GenGetFtpOperation.execute(hmContext , " );
		sb.append( "(String) " + ftpHostname );
		sb.append( ", (String) " + ftpPort );
		sb.append( ", (String) " + ftpUserid );
		sb.append( ", (String) " + ftpPassword );
		sb.append( ", (String) " + ftpPath );
		sb.append( ", (String) " + ftpFileName );
		sb.append( ", (String) " + DocStorePath );
		sb.append( ", (Boolean) " + ftpDeleteRemoteFile );
		sb.append( ", (Boolean) " + ftpDetailedTransferStatus );
		sb.append( ", (Boolean) " + ftpLogMessages );
		sb.append( ")" );
		return sb.toString();
	}

	/** 
	 * Get all of the imports necessary to run this class
	 * as part of the interpretor
	 */
	public HashSet getImports( ) {
		// Adds wildcard package imports to the set returned by COperation.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.connectivity.common.*");
		hs.add("com.ibm.ccd.connectivity.queuemgr.*");
		return hs;
	}

}

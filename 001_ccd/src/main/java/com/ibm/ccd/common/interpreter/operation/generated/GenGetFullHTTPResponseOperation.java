/*
 * Wraps a call to ScriptOperationsDistribution.getFullHTTPResponse as a script operation with four
 * required and six optional arguments. _init records the argument operations by position, and must
 * be called before _invoke or getJava, since the fields start out null. _invoke evaluates them
 * against the script context map, casting each to String, HashMap, IDoc or Boolean, and calls the
 * static execute. execute adds the AustinContext from the same map before delegating. getJava
 * emits source text for an equivalent call to execute, so interpreted and generated scripts share
 * one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsDistribution;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that performs an HTTP request and returns the full response.
 */

public class GenGetFullHTTPResponseOperation extends COperation
{
	/** Logger handle */
	private static Logger logger = Logger.getLogger(GenGetFullHTTPResponseOperation.class.getName());

    //----------------------------
    // Instance data members 
	//----------------------------
	protected IOperation m_iopSUrl = null;
	protected IOperation m_iopHmRequestProperties = null;
	protected IOperation m_iopHmParameters = null;
	protected IOperation m_iopSRequestMethod = null;
	protected IOperation m_iopSEncoding = null;
	protected IOperation m_iopDoc = null;
	protected IOperation m_iopSContentType = null;
	protected IOperation m_iopBGetResponseReader = null;
	protected IOperation m_iopBPostUserInfo = null;
	protected IOperation m_iopSDocStorePath = null;

	//----------------------------
    // Instance Methods
	//----------------------------

	 /**
     * Stores the argument operations in order; all after the fourth are optional.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
		// The URL, request properties, parameters and request method are required. A list shorter
		// than four makes ArrayList.get throw IndexOutOfBoundsException.
		m_iopSUrl = (IOperation)al.get(0);
		m_iopHmRequestProperties = (IOperation)al.get(1);
		m_iopHmParameters = (IOperation)al.get(2);
		m_iopSRequestMethod = (IOperation)al.get(3);
		// Each later argument is read only if the list reaches its index. With six elements, the
		// encoding and document operations are set and the remaining four fields stay null.
		if( al.size() > 4 ) {
			m_iopSEncoding = (IOperation)al.get(4);
		}
		if( al.size() > 5 ) {
			m_iopDoc = (IOperation)al.get(5);
		}
		if( al.size() > 6 ) {
			m_iopSContentType = (IOperation)al.get(6);
		}
		if( al.size() > 7 ) {
			m_iopBGetResponseReader = (IOperation)al.get(7);
		}
		if( al.size() > 8 ) {
			m_iopBPostUserInfo = (IOperation)al.get(8);
		}
		if( al.size() > 9 ) {
			m_iopSDocStorePath = (IOperation)al.get(9);
		}
   }
  
    /**
     * 
     * @return Object
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
		// Arguments are evaluated once each, in parameter order, against the same context map. A
		// result of another type fails with ClassCastException.
		String sUrl =  (m_iopSUrl != null ?  (String)m_iopSUrl.invoke(hmContext) : null);
		// The maps are passed on as their argument scripts produce them, and a null result stays
		// null.
		HashMap hmRequestProperties =  (m_iopHmRequestProperties != null ?  (HashMap)m_iopHmRequestProperties.invoke(hmContext) : null);
		HashMap hmParameters =  (m_iopHmParameters != null ?  (HashMap)m_iopHmParameters.invoke(hmContext) : null);
		String sRequestMethod =  (m_iopSRequestMethod != null ?  (String)m_iopSRequestMethod.invoke(hmContext) : null);
		String sEncoding =  (m_iopSEncoding != null ?  (String)m_iopSEncoding.invoke(hmContext) : null);
		// A missing document argument is passed to the delegate as null.
		IDoc doc =  (m_iopDoc != null ?  (IDoc)m_iopDoc.invoke(hmContext) : null);
		String sContentType =  (m_iopSContentType != null ?  (String)m_iopSContentType.invoke(hmContext) : null);
		Boolean bGetResponseReader =  (m_iopBGetResponseReader != null ?  (Boolean)m_iopBGetResponseReader.invoke(hmContext) : null);
		Boolean bPostUserInfo =  (m_iopBPostUserInfo != null ?  (Boolean)m_iopBPostUserInfo.invoke(hmContext) : null);
		String sDocStorePath =  (m_iopSDocStorePath != null ?  (String)m_iopSDocStorePath.invoke(hmContext) : null);
        return execute(hmContext,sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, doc, sContentType, bGetResponseReader, bPostUserInfo, sDocStorePath);
    }


	/**
	 * Generated Java Code that implements this function
	 * @throws AustinException Thrown if the operation fails
	 */
	public static Object execute(HashMap hmContext, String sUrl, HashMap hmRequestProperties, HashMap hmParameters, String sRequestMethod, String sEncoding, IDoc doc, String sContentType, Boolean bGetResponseReader, Boolean bPostUserInfo, String sDocStorePath)
		throws AustinException
	{
	   // ctx is null when the map has no entry under the db key. It is passed on either way.
	   AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	   // The parameter order here must agree with _invoke and with the text built by getJava,
	   // since both end in this call.
	   return ScriptOperationsDistribution.getFullHTTPResponse(hmContext, sUrl, hmRequestProperties, hmParameters, sRequestMethod, sEncoding, doc, sContentType, bGetResponseReader, bPostUserInfo, sDocStorePath, ctx );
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
		// Missing optional arguments become the literal text null. A four-argument call therefore
		// yields six trailing casts of null, such as "(String) null" for the encoding.
		String sUrl = ((m_iopSUrl == null ) ? "null" : m_iopSUrl.getJava() );
		String hmRequestProperties = ((m_iopHmRequestProperties == null ) ? "null" : m_iopHmRequestProperties.getJava() );
		String hmParameters = ((m_iopHmParameters == null ) ? "null" : m_iopHmParameters.getJava() );
		String sRequestMethod = ((m_iopSRequestMethod == null ) ? "null" : m_iopSRequestMethod.getJava() );
		String sEncoding = ((m_iopSEncoding == null ) ? "null" : m_iopSEncoding.getJava() );
		String doc = ((m_iopDoc == null ) ? "null" : m_iopDoc.getJava() );
		String sContentType = ((m_iopSContentType == null ) ? "null" : m_iopSContentType.getJava() );
		String bGetResponseReader = ((m_iopBGetResponseReader == null ) ? "null" : m_iopBGetResponseReader.getJava() );
		String bPostUserInfo = ((m_iopBPostUserInfo == null ) ? "null" : m_iopBPostUserInfo.getJava() );
		String sDocStorePath = ((m_iopSDocStorePath == null ) ? "null" : m_iopSDocStorePath.getJava() );
		StringBuffer sb = new StringBuffer();
		// The emitted expression refers to hmContext by name, so the generated code must have a
		// variable of that name in scope.
		sb.append( "GenGetFullHTTPResponseOperation.execute(hmContext , " );
		sb.append( "(String) " + sUrl );
		sb.append( ", (HashMap) " + hmRequestProperties );
		sb.append( ", (HashMap) " + hmParameters );
		sb.append( ", (String) " + sRequestMethod );
		sb.append( ", (String) " + sEncoding );
		// IDoc is cast by its simple name, so the generated code depends on the docstore
		// interfaces import added in getImports.
		sb.append( ", (IDoc) " + doc );
		sb.append( ", (String) " + sContentType );
		sb.append( ", (Boolean) " + bGetResponseReader );
		sb.append( ", (Boolean) " + bPostUserInfo );
		sb.append( ", (String) " + sDocStorePath );
		sb.append( ")" );
		return sb.toString();
	}

	/** 
	 * Get all of the imports necessary to run this class
	 * as part of the interpretor
	 */
	public HashSet getImports( ) {
		HashSet hs = super.getImports();
		// Adds the packages used by the generated call, including the one that holds IDoc.
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;
	}

}

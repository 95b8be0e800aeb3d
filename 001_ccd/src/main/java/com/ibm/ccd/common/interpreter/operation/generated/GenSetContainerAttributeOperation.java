/*
 * Script operation that updates one attribute of a container by handing a container, an attribute
 * name and a map of values to ScriptOperationsCatalog.setContainerAttribute and returning its
 * result. _init fixes the operand order, and _invoke evaluates the operands at run time and calls
 * the static execute. getJava writes a source call to the same execute, so interpreted and
 * compiled scripts reach the same code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class			GenSetContainerAttributeOperation	extends		COperation					// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetContainerAttributeOperation.class.getName() );
	
	protected	IOperation				m_iopContainer							=	null;
	protected	IOperation				m_iopSAttribName						=	null;
	protected	IOperation				m_iopSAttribValues						=	null;

	protected void _init(ArrayList	al)	throws AustinException
	{

		m_iopContainer							=	( IOperation )al.get( 0 );
		m_iopSAttribName						=	( IOperation )al.get( 1 );
		// Operand positions are fixed: 0 container, 1 attribute name, 2 values map; the list needs
		// at least three entries or ArrayList.get throws.
		m_iopSAttribValues						=	( IOperation )al.get( 2 );
	}

	/**
	 *	Runtime Invocation 
	 *
	 *	@param hmContext - context permitting script execution
	 *	@return Object returned from execute
	 *	@throws AustinException
	 */
	protected Object _invoke(HashMap	hmContext)	throws AustinException
	{
		// Operands run in the order container, name, values, so side effects of one are visible to
		// the next; an absent operand yields null here rather than an error.
		IContainer		container				=	( m_iopContainer	!= null )	?	( IContainer )m_iopContainer.invoke( hmContext )	: null;
		String			sAttribName				=	( m_iopSAttribName	!= null )	?	( String )m_iopSAttribName.invoke( hmContext )		: null;
		HashMap			sAttribValues			=	( m_iopSAttribValues!= null )	?	( HashMap )m_iopSAttribValues.invoke( hmContext )	: null;

		return execute( hmContext,		container,		sAttribName,		sAttribValues );
	}
	
	/**
	 *	Compile Time Generation
	 *
	 *	@return Object returned from ScriptOperationsCatalog::setContainerAttribute
	 *	@throws AustinException
	 */
	public static Object			execute(HashMap	hmContext
											, 	IContainer	container
											,	String	sAttribName
											,	HashMap 	sAttribValues
											)	throws AustinException
	{

		// No null checks happen here, so null arguments reach setContainerAttribute unchanged.
		return	( Object )ScriptOperationsCatalog.setContainerAttribute( hmContext, container, sAttribName, sAttribValues );
		
	}

	
	public String	getReturnType()
	{
		return	null;
	}
	/**
	 *	Convert to java format, utilized only at compile time 
	 *
	 *	@return String representing desired operation
	 */
	public String	getJava()
	{
		//	Generate operation
		String			strCatalogOperation			=	( m_iopContainer == null )	?	"null"	: m_iopContainer.getJava();
		// Each absent operand is emitted as the literal null, so the generated argument list
		// always has three places after hmContext.
		String			strSAttribNameOperation		=	( m_iopSAttribName == null )?	"null"	: m_iopSAttribName.getJava();
		String			strSAttribValuesOperation	=	( m_iopSAttribValues == null )?	"null"	: m_iopSAttribValues.getJava();
								
		StringBuffer	sbOpJava		=	new StringBuffer();
		
		sbOpJava.append( new StringBuffer().append( "GenSetContainerAttributeOperation.execute(hmContext" ).append( " , (com.ibm.ccd.element.interfaces.IContainer) " ).append( strCatalogOperation ).append( ", (String) " ).append( strSAttribNameOperation ).append( ", (HashMap) " ).append( strSAttribValuesOperation ).append( ")" ).toString() );
		
		return	sbOpJava.toString();
	}

	/**
	 * Merges this operation's class names into the superclass set; the HashSet drops names already
	 * present.
	 */
	public HashSet	getImports()
	{
		HashSet hs = super.getImports();

		// This operation uses the following classes, which must be included as java imports
		hs.add( "com.ibm.ccd.element.interfaces.IContainer" );
		hs.add( "com.ibm.ccd.content.interfaces.ICatalog" );
		hs.add( "com.ibm.ccd.content.interfaces.ICategoryTree" );

		return	hs;	
	}


}

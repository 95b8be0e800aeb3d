/*
 * Script operation that applies a locale string to a container for one role. It calls
 * ScriptOperationsCatalog.setContainerLocalesForRole with the container, the role, the string and
 * the AustinContext stored in the script context under the db key. _init fixes the three operand
 * slots, and _invoke evaluates them and calls the static execute. getJava emits source text
 * calling that execute, so the interpreted and compiled paths end in the same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class			GenSetContainerLocalesForRoleOperation	extends		COperation					// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetContainerLocalesForRoleOperation.class.getName() );
	
	protected	IOperation				m_iopContainer							=	null;
	protected	IOperation				m_iopRole			              		=	null;
	protected	IOperation				m_iopLocalesCSVString					=	null;

	protected void _init(ArrayList	al)	throws AustinException
	{

		m_iopContainer	=	( IOperation )	al.get( 0 );
		m_iopRole		=	( IOperation )	al.get( 1 );
	    // Slot order must match the casts in _invoke and the argument order of execute: 0
	    // container, 1 role, 2 locale string.
	    m_iopLocalesCSVString	=	( IOperation )	al.get( 2 );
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
		IContainer		container		=	( m_iopContainer	!= null )	?	( IContainer )m_iopContainer.invoke( hmContext )	: null;
		// The role operand must yield a GenSecRolRole or this cast throws ClassCastException; a
		// null result passes through as null.
		GenSecRolRole   role			=	( m_iopRole	       	!= null )	?	( GenSecRolRole )m_iopRole.invoke( hmContext ): null;
		String			localeString	=	( m_iopLocalesCSVString   	!= null )	?	( String )m_iopLocalesCSVString.invoke( hmContext ): null;
		
		// execute does no null checks, so nulls from absent operands, or a missing context entry,
		// reach setContainerLocalesForRole as they are.
		return execute( hmContext,		container,		role,		localeString );
	}
	
	/**
	 *	Compile Time Generation
	 *
	 *	@return Object returned from ScriptOperationsCatalog::setContainerLocalesForRole
	 *	@throws AustinException
	 */
	public static Object			execute(HashMap	hmContext
											, 	IContainer	container
											, 	GenSecRolRole	role
											, 	String	localeString
											)	throws AustinException
	{

		//get the instance of AustinContext
		AustinContext	ctx		=	( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		
		//pass the AustinContext to setContainerLocalesForRole().
		return	( Object )ScriptOperationsCatalog.setContainerLocalesForRole( hmContext, container, role, localeString, ctx );
	}
	

	
	/**
	 * Returns null even though execute returns whatever the catalog call produces.
	 */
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
		String			strCatalogOperation		=	( m_iopContainer	== null )	?	"null"	: m_iopContainer.getJava();
		String			strRoleOperation		=	( m_iopRole       	== null )	? 	"null"	: m_iopRole.getJava();
		String			strLocalesString		=	( m_iopLocalesCSVString == null )?	"null"	: m_iopLocalesCSVString.getJava();
								
		StringBuffer	sbOpJava		=	new StringBuffer();
		
		// For operands rendering as c, r and s the text is
		// "GenSetContainerLocalesForRoleOperation.execute(hmContext ,
		// (com.ibm.ccd.element.interfaces.IContainer) c, (GenSecRolRole) r, (String) s)".
		sbOpJava.append( new StringBuffer()
					  						.append( "GenSetContainerLocalesForRoleOperation.execute(hmContext" )
					  						.append( " , (com.ibm.ccd.element.interfaces.IContainer) " )
					  						.append( strCatalogOperation )
					  						.append( ", (GenSecRolRole) " )
					  						.append( strRoleOperation )
					  						.append( ", (String) " )
					  						.append( strLocalesString )
					  						.append( ")" )
					  						.toString()
					  						);
		
		return	sbOpJava.toString();
	}

	public HashSet	getImports()
	{
		HashSet hs = super.getImports();

		// This operation uses the following classes, which must be included as java imports
		hs.add( "com.ibm.ccd.element.interfaces.IContainer" );
		// The generated cast names GenSecRolRole without its package, unlike the fully qualified
		// IContainer, so the generated source needs this import to compile.
		hs.add( "com.ibm.ccd.common.gendb.GenSecRolRole" );

		return	hs;	
	}


}

package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that sets the administrator roles of a collaboration area; the interpreter
 * calls _invoke, while compiled scripts call the static execute through the text built by getJava.
 */
public class			GenSetColAreaAdminRolesOperation	extends		COperation							// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetColAreaAdminRolesOperation.class.getName() );
	
	protected	IOperation				m_iopColArea							=	null;
	protected	IOperation				m_iopRoles							=	null;

	protected void _init(ArrayList	al)	throws AustinException
	{

		// Argument order is fixed: index 0 is the collaboration area, index 1 the roles map; fewer
		// than two entries makes get throw IndexOutOfBoundsException.
		m_iopColArea							=	( IOperation )al.get( 0 );
		m_iopRoles							=	( IOperation )al.get( 1 );
			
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
		// A missing argument operation becomes a null argument, not an error; execute passes it on
		// unchanged.
		ICollaborationArea m_colArea			=	( m_iopColArea != null )		?	( ICollaborationArea )m_iopColArea.invoke( hmContext )	: null;
		HashMap m_roles					=	( m_iopRoles != null )		?	( HashMap )m_iopRoles.invoke( hmContext )	: null;

		// Both arguments are evaluated before the call, colArea first, so any side effects of the
		// argument operations happen in that order.
		return execute( hmContext, m_colArea, m_roles );
	}
	
	/**
	 *	Compile Time Generation
	 *
	 *	@param hmContext - context permitting script compilation
	 *	@param m_colArea the collaboration area to update
	 *	@param m_roles Map of roles to set as administrators
	 *	@return Object returned from ScriptOperationsCol_area.setColAreaAdminRoles
	 *	@throws AustinException
	 */
	public static Object execute(HashMap	hmContext
								,	ICollaborationArea	m_colArea
							    ,   HashMap m_roles
								)	throws AustinException
	{

		//get the instance of AustinContext
		AustinContext	ctx	=	( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		
		//pass the AustinContext to setColAreaAdminRoles().
		return	( Object )ScriptOperationsCol_area.setColAreaAdminRoles(hmContext, m_colArea, m_roles, ctx );
		
	}


	/**
	 * Returns null as the declared return type, so the result type is not declared to the caller.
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
		String			strColAreaOperation			=	 ( m_iopColArea == null )	? "null": m_iopColArea.getJava();
		String			strRolesOperation			=	 ( m_iopRoles == null  )		? "null": m_iopRoles.getJava();
									
		StringBuffer	sbOpJava		=	new StringBuffer();
		
		// The emitted call must match execute's parameter order and types; the casts make the
		// generated source compile, since invoke results are untyped.
		sbOpJava.append( new StringBuffer().append( "GenSetColAreaAdminRolesOperation.execute(hmContext" ).append( " , (ICollaborationArea) " ).append( strColAreaOperation ).append( ", (HashMap) " ).append( strRolesOperation ).append( ")" ).toString() );
		
		return	sbOpJava.toString();
	}

	public HashSet	getImports()
	{
		HashSet hs = super.getImports();

		// This operation uses the following classes, which must be included as java imports
		hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
		// These names are added to the generated source's imports; a removed entry can break
		// compilation of generated code that refers to the class by short name.
		hs.add( "com.ibm.ccd.workflow.common.WorkflowPerformer" );
		hs.add( "com.ibm.ccd.common.gendb.GenSecRolRoleTable" );
		hs.add( "com.ibm.ccd.common.gendb.GenSecRolRole" );
		
		return	hs;	
	}


}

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
 * Script operation that sets the administrator users of a collaboration area, with the same
 * interpreted and compiled paths as the roles variant.
 */
public class			GenSetColAreaAdminUsersOperation	extends		COperation							// Generated Class
{

	private	static Logger				logger				= Logger.getLogger( GenSetColAreaAdminUsersOperation.class.getName() );
	
	protected	IOperation				m_iopColArea							=	null;
	protected	IOperation				m_iopUsers								=	null;

	protected void _init(ArrayList	al)	throws AustinException
	{

		// Index 0 is the collaboration area and index 1 the users map; the list must hold at least
		// two entries.
		m_iopColArea							=	( IOperation )al.get( 0 );
		m_iopUsers								=	( IOperation )al.get( 1 );
			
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
		ICollaborationArea m_colArea			=	( m_iopColArea != null )		?	( ICollaborationArea )m_iopColArea.invoke( hmContext )	: null;
		// A null argument operation yields a null users map, which is passed straight through to
		// execute.
		HashMap m_users							=	( m_iopUsers != null )			?	( HashMap )m_iopUsers.invoke( hmContext )	: null;
		
		return execute( hmContext, m_colArea, m_users );
	}
	
	/**
	 *	Compile Time Generation
	 *
	 *	@param hmContext - context permitting script compilation
	 *	@param m_colArea the collaboration area to update
	 *	@param m_users Map of users to set as administrators
	 *	@return Object returned from ScriptOperationsCol_area.setColAreaAdminUsers
	 *	@throws AustinException
	 */
	public static Object execute(HashMap	hmContext
								,	ICollaborationArea	m_colArea
								,   HashMap 	m_users
								)	throws AustinException
	{

		//get the instance of AustinContext
		AustinContext	ctx		=	( AustinContext )hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		
		//pass the AustinContext to setColAreaAdminUsers().
		return	( Object )ScriptOperationsCol_area.setColAreaAdminUsers(hmContext, m_colArea, m_users, ctx);
		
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
		String			strColAreaOperation			=	 ( m_iopColArea == null )	? "null": m_iopColArea.getJava();
		String			strUsersOperation			=	 ( m_iopUsers   == null  )	? "null": m_iopUsers.getJava();
									
		StringBuffer	sbOpJava		=	new StringBuffer();
		// Generated text must keep the same argument order and casts as execute's signature, or
		// the compiled script will not compile.
		sbOpJava.append( new StringBuffer().append( "GenSetColAreaAdminUsersOperation.execute(hmContext" ).append( " , (ICollaborationArea) " ).append( strColAreaOperation ).append( ", (HashMap) " ).append( strUsersOperation ).append( ")" ).toString() );
		
		return	sbOpJava.toString();
	}

	public HashSet	getImports()
	{
		HashSet hs = super.getImports();

		// This operation uses the following classes, which must be included as java imports
		hs.add( "com.ibm.ccd.workflow.interfaces.ICollaborationArea" );
		hs.add( "com.ibm.ccd.workflow.common.WorkflowPerformer" );
		hs.add( "com.ibm.ccd.common.gendb.GenSecScuUserTable" );
		hs.add( "com.ibm.ccd.common.gendb.GenSecScuUser" );
		// Extra import needed here beyond the roles variant, because generated user code may refer
		// to this enum by short name.
		hs.add( "com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum" );

		return	hs;	
	}


}

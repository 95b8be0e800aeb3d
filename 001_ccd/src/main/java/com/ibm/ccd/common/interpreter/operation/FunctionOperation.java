/*
 * One class serves both as a script function definition and as a call to it. A definition is built
 * from a name and argument names, and setBody attaches its statements. clone yields an object
 * linked back to that definition, and _init gives it the argument expressions. A null m_alArgs
 * marks a definition: _invoke returns null and getJava returns "", while getJavaOther emits the
 * static method only in that case. For a call, _invoke evaluates the arguments, binds them in a
 * new frame, runs the shared body and returns the value carried by a return.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//----------------------------------------------------------------------
// FunctionOperation class

public class FunctionOperation extends COperation
{
    //-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/FunctionOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    //-----------------------------------------------------------------
	String 		m_sFunctionName;
	ArrayList   m_alArgNames;
	IOperation	m_iopStmts;	
	/**
	 * Stays null until _init runs, and a null value is what marks this object as a definition
	 * rather than a call.
	 */
	ArrayList   m_alArgs = null;
	boolean		m_bDeclaration = true;
	/**
	 * Supplies the body when this object has none of its own; setBody points it at this object,
	 * and clone points it at the source object.
	 */
	FunctionOperation m_fopDefinition = null;

	public FunctionOperation( String sFunctionName, ArrayList alArgNames )
	{
		m_sFunctionName = sFunctionName;
		m_alArgNames = alArgNames;		
	}

	public void setDefinition( FunctionOperation fop )
	{
		m_fopDefinition = fop;
	}

	public void setBody( IOperation iopStmts )
	{
		m_iopStmts = iopStmts;
		m_alChildren = new ArrayList();
		m_alChildren.add( iopStmts );
		
		// This is the actual body definition
		m_fopDefinition = this;
	}	

	public IOperation getBody()
	{
		// Follows the definition chain: this object's own body if set, otherwise the definition's
		// body, found recursively; null if neither exists.
		return ( m_iopStmts != null ) ? 
			m_iopStmts : ( m_fopDefinition != null  ) ? m_fopDefinition.getBody() : null;
	}
	
	protected void _init( ArrayList al ) throws AustinException
	{
		m_alArgs = al;
	}

	protected Object _invoke( HashMap hmContext ) throws AustinException
	{
		if (null == m_alArgs)
		{
			return null;
		}
		Object retValue = null;

		// push a new stack frame identified by a random key
		Object uniqueKey = new Double( Math.random() * Integer.MAX_VALUE);		
		pushStackFrame( hmContext, uniqueKey );		
		try
		{
			// store the values before pushing them in the stack
			java.util.Map vars = new HashMap();
			// All arguments are evaluated before any parameter is created. The loop stops at the
			// shorter list: extra arguments are dropped and missing ones get no variable, so names
			// (a, b) with one argument bind only a.
			for (int i = 0; i < m_alArgNames.size() && i < m_alArgs.size(); i++)
			{
				vars.put(m_alArgNames.get(i), ((IOperation)m_alArgs.get(i)).invoke(hmContext));
			}
			// store the variables
			Iterator i = vars.entrySet().iterator();
			while (i.hasNext())
			{
				java.util.Map.Entry nameValue = (java.util.Map.Entry)i.next();
				createVariable(hmContext, (String)nameValue.getKey(), nameValue.getValue());
			}
			getBody().invoke( hmContext );								
		}
		catch (ReturnBreakContinueException ret)
		{
			// A break or continue that escapes the body is caught here too and ends the call with
			// a null result.
			if (ret.isReturn())
			{
				retValue = ret.getReturnValue();				
			}			
		}
		finally
		{
		    popStackFrame(hmContext, uniqueKey);
		}
		return retValue;
	}
	
  
	//------------------------------------------------------------------
	public Object clone()
	{
		// The copy shares the argument-name list and has no body or arguments of its own; its body
		// is reached through the definition.
		FunctionOperation fop = new FunctionOperation(m_sFunctionName,m_alArgNames);		
		fop.setDefinition( this );
		return fop;
	}
	

	//------------------------------------------------------------------
    // Get the function declaration as a comment
    public String getFunctionDeclarationComment()
    {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer().append(getIndentation()).append("// ").toString());
		sb.append(new StringBuffer().append("function ").append(m_sFunctionName).append("(").toString());
		for (int i=0; i < m_alArgNames.size(); i++)
		{
			sb.append(
				new StringBuffer().append((i > 0) ? ", " : "").append("").append(m_alArgNames.get(i)).toString());
		}
		sb.append(")");
		sb.append("\n");
		
		return sb.toString();

    }
    
	//------------------------------------------------------------------
	// JAVA : function and var functions invocation	
	public String getJava()
	{
		if (null == m_alArgs)
		{
			return "";
		}			

		StringBuffer sb = new StringBuffer();	

        // Produces a call such as ScriptFunction__f(hmContext, X, null, null) for names (a, b, c)
        // and one argument whose Java is X. The null padding makes the call match the parameter
        // count that getJavaOther declares.
        sb.append(new StringBuffer().append("ScriptFunction__").append(m_sFunctionName).append("(hmContext").toString());
		
		int i=0;
		for (; i < m_alArgNames.size() && i < m_alArgs.size(); i++)
		{
			sb.append(
				new StringBuffer().append(", ").append( ((IOperation)m_alArgs.get(i)).getJava()).toString());
		}
		for (; i < m_alArgNames.size(); i++)
		{
			sb.append(", null");
		}
		sb.append( ")" );
		return sb.toString();
	}
	
	//-----------------------------------------------------------------
	// JAVA : function declaration generation.
	public String getJavaOther()
	{	
		if (null != m_alArgs)
		{
			return "";
		}	
		
		// The indentation level is raised for the method and lowered at the end, so the two calls
		// must stay paired.
		getScript().incrementIndentationLevel();
		
		StringBuffer sb = new StringBuffer( "\n\n" );
		
		// declaration comment (not a normal function comment)
		sb.append( getFunctionDeclarationComment() );
		sb.append(
			new StringBuffer().append(getIndentation()).append("public static Object ScriptFunction__").append(m_sFunctionName).append("(HashMap hmContext").toString());

		for (int i=0; i < m_alArgNames.size(); i++)
		{
			sb.append(
				new StringBuffer().append(", Object ").append(m_alArgNames.get(i)).toString());
		}

		
		sb.append(") throws Exception\n");

		printOpeningBrace(sb);
		sb.append(new StringBuffer().append(getIndentation()).append("if (true)\n").toString());
		printOpeningBrace(sb);
		sb.append( getBody().getJava() );
		printClosingBrace(sb);

		// A Java method returning Object needs a final return on every path; the guarded body
		// above keeps this statement reachable even when the body ends in a return.
		sb.append(new StringBuffer().append(getIndentation()).append("return null;\n").toString());

		printClosingBrace(sb);
		
		getScript().decrementIndentationLevel();
		
		return sb.toString();
	}
	
	public boolean hasReturn()
	{
		IOperation iop = getBody();
		
		if (iop != null)
		{
			// The search starts at the body, which may come through the definition chain; with no
			// body the answer is false.
			return hasReturn(iop);
		}
		return false;
	}
	
	/**
	 * Searches depth-first through getChildren for a ReturnOperation at any depth and stops at the
	 * first one found.
	 */
	boolean hasReturn(IOperation iop)
	{
		if (iop instanceof ReturnOperation)
		{
			return true;
		}
		
		java.util.ArrayList al = iop.getChildren();
		
		for (int i=0; al != null && i < al.size(); i++)
		{
			if (hasReturn((IOperation)al.get(i)))
			{
				return true;
			}
		}
		return false;
	}
	
	
}

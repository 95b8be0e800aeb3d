package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

//----------------------------------------------------------------------
// ForEachXMLNodeOperation class
// Iterates over the XML nodes selected by a path expression.
public class ForEachXMLNodeOperation extends COperation
{
	
	//-----------------------------------------------------------------
	public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. "+
	"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with Example Vendor.";
    //-----------------------------------------------------------------
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachXMLNodeOperation.java#1 $";
	private static final String cvsTagName = "$Name$";
    //-----------------------------------------------------------------
	
	
	
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	IOperation m_iopReferenceXMLNodeObj;
	/**
	 * Child order depends on the child count: two children mean path and body, three add a node
	 * variable, and four put a reference node first.
	 */
	IOperation m_iopPath;
	IOperation m_iopXMLNodeObj;
	IOperation m_iop;
	
	/**
	 * Children arrive in source order, so each size case overwrites the defaults assigned for the
	 * two-child form.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
		// al.size() == 2
		m_iopPath = (IOperation) al.get(0);
		m_iop = (IOperation) al.get(1);
		
		// With three children the middle child names the node variable and must be a GetOperation,
		// because _invoke and getJava cast it.
		if(al.size()==3 )
		{// foreach(path as node) 
			m_iopPath = (IOperation) al.get(0);
			m_iopXMLNodeObj = (IOperation) al.get(1);
			m_iop = (IOperation) al.get(2);			
		}
		
		if(al.size()==4 )
		{// foreach(refNode::path as node) 
			m_iopReferenceXMLNodeObj = (IOperation) al.get(0);
			m_iopPath = (IOperation) al.get(1);
			m_iopXMLNodeObj = (IOperation) al.get(2);
			m_iop = (IOperation) al.get(3);		
		}		
	} 


	public static AustinNode[] getNodes(AustinNode refNode, 
									String sPath)
	{
		AustinNode[] aNodes;
		
		// This compares references, not contents, so only the interned empty literal (for example
		// from a constant) selects the reference node itself; an empty string built at run time
		// falls through to refNode.getNodes.
		if ("" == sPath) 
		{// foreach(refNode) 
			aNodes = new AustinNode[] { refNode };
		}
		else
		{// foreach(refNode::xpath)
			// The result may be null; callers treat null as "no nodes" and skip the loop.
			aNodes = refNode.getNodes(sPath,
				false,
				true);
		}
		
		return aNodes;
	}
	
	//------------------------------------------------------------------
	// This COperation modifies the value of the optional 
	// node object as well as the current XML root for each node.
	protected Object _invoke( HashMap hmContext ) throws AustinException
    {
		String sPath = (String) m_iopPath.invoke( hmContext );
		AustinNode root = (AustinNode)getVariable( hmContext, ScriptContextEnum.XML_ROOT_ENUM.db );
		// Without an explicit reference node the path is resolved against the current XML root of
		// the context.
		AustinNode refNode = (null== m_iopReferenceXMLNodeObj) ?
			root: (AustinNode) m_iopReferenceXMLNodeObj.invoke( hmContext );
		String sXMLNodeObjName = (null != m_iopXMLNodeObj) ? 
								((GetOperation) m_iopXMLNodeObj).getObjName() : null;
		AustinContext ctx = (AustinContext) getVariable( hmContext,
			ScriptContextEnum.CTX_ENUM.db);
		
		try
		{
			// find the nodes
			AustinNode[] aNodes = getNodes(refNode, sPath);   
				
			// process each node
			if (null != aNodes)
			{
				// The frame keeps the per-iteration XML root and node variable out of the caller's
				// scope; it is pushed only when there are nodes to visit.
				pushStackFrame(hmContext);			

				// for each node in paths list
				for (int i = 0; i < aNodes.length; i++)
				{
					// The try sits inside the loop so that break and continue act on this
					// iteration only, while return passes out through the outer catch.
					try
					{
						// "reset" the xml root for this 
						// cycle in the loop
						createVariable( hmContext, 
							ScriptContextEnum.XML_ROOT_ENUM.db, aNodes[i]);
						
						// sets the optional node object to the current node
						if(null != sXMLNodeObjName) 			
							setVariable( hmContext, sXMLNodeObjName, aNodes[i]);					

						// invoke the body of the foreach
						m_iop.invoke( hmContext );
					}
					catch (ReturnBreakContinueException re)
					{
						// Return must travel on to the enclosing function; it is rethrown here and
						// passed on unchanged by the outer catch.
						if (re.isReturn()){
							throw re ;
						}
						if (re.isBreak()){
							// Break leaves the loop at once; continue falls through to the next
							// node.
							break ;
						}
						if (re.isContinue()){
							// ignore.
						}
					}
				}
			}
		}
		catch (ReturnBreakContinueException re)
		{
			throw re;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any other failure reaches the caller as an AustinException.
			throw new AustinException(e);
		}

		return null;
	}
	
	
	/**
	 * The generated code reads the current root through this method; the first call seeds a stack
	 * with the context's XML_ROOT so later calls peek the innermost root.
	 */
	public static AustinNode getNodeFromStack(HashMap hmContext)
	{
		AustinNode root = null;
		Stack rootStack = (Stack) hmContext.get(ScriptContextEnum.XML_ROOT_STACK_ENUM.db);
		if (rootStack == null)
		{
			rootStack = new Stack();
			hmContext.put(ScriptContextEnum.XML_ROOT_STACK_ENUM.db, rootStack);
			root = (AustinNode) hmContext.get(ScriptContextEnum.XML_ROOT_ENUM.db);
			rootStack.push(root);
		}
		else
		{
			root = (AustinNode) rootStack.peek();
		}	
		
		return root;
	}

	
	//------------------------------------------------------------------
	// _ROOT2.push(_X[i])
	// var=_X[i]
	// b.invoke(HashMap)
	// _ROOT2.pop()	
	public String getJava()
	{
		// The hash code prefix keeps local names unique when foreach blocks are nested, for
		// example _12345_aNodes against _678_aNodes.
		int iHashCode = Math.abs(hashCode());
		String sPrefix = new StringBuffer().append("_").append(iHashCode).append("_").toString();
		String sXMLNodeObjName =  (null == m_iopXMLNodeObj) ? 
			null : ((GetOperation)m_iopXMLNodeObj).getObjName();
			
		String refNode = 
			(null== m_iopReferenceXMLNodeObj) ? null : m_iopReferenceXMLNodeObj.getJava();						
		String sPath = m_iopPath.getJava();
		StringBuffer sb = new StringBuffer();
	    	    
		sb.append( "{\n" ); //{{{
		sb.append( 
			new StringBuffer().append("    AustinNode[] ").append(sPrefix).append("aNodes;\n").toString()); 
		// Getting the root first makes sure the stack exists before the generated code fetches it
		// on the next line.
		sb.append(
			new StringBuffer().append("    AustinNode ").append(sPrefix).append("root = ForEachXMLNodeOperation.getNodeFromStack(hmContext);\n").toString());
		sb.append(
			new StringBuffer().append("    Stack ").append(sPrefix).append("rootStack = (Stack) hmContext.get(ScriptContextEnum.XML_ROOT_STACK_ENUM.db);\n").toString());		
		sb.append( "    try\n" );
		sb.append( "    {\n" ); //{
		
		// invoke getNodes()
		sb.append( "        " ).append( sPrefix ).append( "aNodes = ForEachXMLNodeOperation.getNodes((AustinNode)" )
			.append( (refNode == null) ? new StringBuffer().append( sPrefix ).append( "root" ).toString() : refNode ).append( ", " )
			.append( "(String) " ).append( sPath ).append( ");\n" );
				
		sb.append(
			new StringBuffer().append("        if (null != ").append(sPrefix).append("aNodes)\n").toString());
		
		sb.append( "        {\n" ); //{{
		sb.append( 
			new StringBuffer().append("            for (int ").append(sPrefix).append("i = 0; ").append(sPrefix).append("i < ").append(sPrefix).append("aNodes.length; ").append(sPrefix).append("i++)\n").toString());
		sb.append( "            {\n" ); //{{{
		
		// The push and the pop around the body make the current node the root for nested lookups;
		// the pop sits in a finally so that break, continue, return or a throw in the body still
		// runs it.
		sb.append( 
			new StringBuffer().append("                ").append(sPrefix).append("rootStack.push(").append(sPrefix).append("aNodes[").append(sPrefix).append("i]);\n").toString());
		sb.append( "                try\n                {\n" );
		
		// declares the optional as object
		if(null != sXMLNodeObjName)
		{
			// Declared local variables are assigned directly, while undeclared or global names are
			// stored in hmContext, which matches how GetOperation.getJava reads them.
			if (((GetOperation)m_iopXMLNodeObj).isDeclared())
			{
				sb.append( 
					new StringBuffer().append(sXMLNodeObjName).append(" = ").append(sPrefix).append("aNodes[").append(sPrefix).append("i];\n").toString());
			}
			else
			{
				sb.append( 
					new StringBuffer().append("hmContext.put(\"").append(sXMLNodeObjName).append("\", ").append(sPrefix).append("aNodes[").append(sPrefix).append("i]);\n").toString());
			}
		}

		// invoke the for body
		sb.append(m_iop.getJava());		
		
		sb.append( "                }\n                finally\n                {\n" );
		sb.append(
			new StringBuffer().append("                ").append(sPrefix).append("rootStack.pop();\n").toString());
		sb.append( "                }\n" );

		// close the foreach cycle
		sb.append( "            }\n" ); //{{{

		// close the end of the conditional if(...) block
		sb.append( "        }\n" ); //{{

		// close the main foreach braces before the exception handling
		sb.append( "    }\n" ); //{

		//		catch
		sb.append(
			new StringBuffer().append("    catch (Exception ").append(sPrefix).append("e)\n").toString());
		sb.append( "    {\n" ); //{
		sb.append( 
			new StringBuffer().append("        ").append(sPrefix).append("e.printStackTrace();\n").toString());
		sb.append( 
			new StringBuffer().append("        throw new AustinException(").append(sPrefix).append("e);\n").toString());
		sb.append( "    }\n" ); //}

		sb.append( "}\n" ); //}}}
		return sb.toString();
	}
}

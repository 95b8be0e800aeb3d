package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a Writer
 *  where args[1]] is a String
 * 
 */

public class GenSetOutputNameOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetOutputNameOperation.class.getName());

protected IOperation m_iopOut = null;
protected IOperation m_iopSOutName = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Operands are positional: index 0 is the writer, index 1 the name; fewer than two entries
		// throws IndexOutOfBoundsException.
		m_iopOut  = (IOperation) al.get(0);
		m_iopSOutName  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A null operand operation yields a null argument rather than being invoked, so execute
		// must cope with null for either value.
		Writer out  = ( m_iopOut == null ? null : (Writer) m_iopOut.invoke(hmContext));


		String sOutName  = ( m_iopSOutName == null ? null : (String) m_iopSOutName.invoke(hmContext));



		return execute(hmContext,  out,  sOutName);
	}

	/**
	 * 
	 * This method sets a file name with a writer object out
	 *
	 * @param hmContext - that contains the script context, 
	 * 						Writer : value of type Writer
	 * 						String : value of type String
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		Writer out , 

		String sOutName )   throws AustinException {


		// The outputs map is keyed by the Writer instance itself; a writer not registered there
		// gives null attributes and this put fails with a NullPointerException.
		HashMap hmOuts = (HashMap) hmContext.get (ScriptContextEnum.OUTS_ENUM.db);
		HashMap hmAttrs = (HashMap) hmOuts.get(out);

		// The name is stored under the "$name" attribute of that writer's entry, and a null name
		// is stored as is.
		hmAttrs.put("$name", sOutName);
		   return null;		
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		// Each operand renders its own Java source, or the literal "null" when absent, so the
		// generated call keeps its argument positions.
		String out = (this.m_iopOut == null ? "null" : this.m_iopOut.getJava());
		String sOutName = (this.m_iopSOutName == null ? "null" : this.m_iopSOutName.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetOutputNameOperation.execute(hmContext , ");
		sb.append("(Writer) "+out  );
		sb.append(", (String) "+sOutName  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}	
	
}

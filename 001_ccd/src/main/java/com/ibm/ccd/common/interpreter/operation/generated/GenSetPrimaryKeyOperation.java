package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a IEntry
 *  where args[1]] is a String
 * 
 */

public class GenSetPrimaryKeyOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetPrimaryKeyOperation.class.getName());

protected IOperation m_iopEntry = null;
protected IOperation m_iopValue = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Index 0 is the entry and index 1 the key value; both must be present in the argument
		// list.
		m_iopEntry  = (IOperation) al.get(0);
		m_iopValue  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// Absent operands become null arguments instead of being invoked.
		IEntry entry  = ( m_iopEntry == null ? null : (IEntry) m_iopEntry.invoke(hmContext));


		String value  = ( m_iopValue == null ? null : (String) m_iopValue.invoke(hmContext));



		return execute(hmContext,  entry,  value);
	}

	/**
	 * 
	 * This method sets a primary key for an entry
	 *
	 * @param hmContext - that contains the script context, 
	 * 						IEntry : value of type IEntry
	 * 						String : value of type String
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		IEntry entry , 

		String value )   throws AustinException {


		// The AustinContext is read from the script context map under the CTX key and passed
		// along; it is null if the script context lacks that key.
		AustinContext ctx =(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		   // The result of the entry helper is returned unchanged to the script.
		   return ScriptOperationsEntry.setPrimaryKey(hmContext,entry,value,ctx);
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String entry = (this.m_iopEntry == null ? "null" : this.m_iopEntry.getJava());
		String value = (this.m_iopValue == null ? "null" : this.m_iopValue.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetPrimaryKeyOperation.execute(hmContext , ");
		// The cast uses the fully qualified IEntry name, so the generated source compiles without
		// importing that interface.
		sb.append("(com.ibm.ccd.element.interfaces.IEntry) "+entry  );
		sb.append(", (String) "+value  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}	
	
}

package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.element.common.Spec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a Spec
 *  where args[1]] is a String
 * 
 */

public class GenSetPrimaryKeyPathOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetPrimaryKeyPathOperation.class.getName());

protected IOperation m_iopSpec = null;
protected IOperation m_iopPrimaryKeyPath = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Index 0 is the spec and index 1 the primary key path; a shorter list throws
		// IndexOutOfBoundsException.
		m_iopSpec  = (IOperation) al.get(0);
		m_iopPrimaryKeyPath  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent operand yields null rather than being invoked.
		Spec spec  = ( m_iopSpec == null ? null : (Spec) m_iopSpec.invoke(hmContext));


		String primaryKeyPath  = ( m_iopPrimaryKeyPath == null ? null : (String) m_iopPrimaryKeyPath.invoke(hmContext));



		return execute(hmContext,  spec,  primaryKeyPath);
	}

	/**
	 * 
	 * This method sets primary key path that belongs to a Mutable spec
	 *
	 * @param hmContext - that contains the script context, 
	 * 						Spec : value of type Spec
	 * 						String : value of type String
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		Spec spec , 

		String primaryKeyPath )   throws AustinException {


		   // No context object is looked up here; the spec, path and script context go straight to
		   // the mutable spec helper and its result is returned.
		   return ScriptOperationsMutablespec.setPrimaryKeyPath(hmContext,spec,primaryKeyPath);
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String spec = (this.m_iopSpec == null ? "null" : this.m_iopSpec.getJava());
		String primaryKeyPath = (this.m_iopPrimaryKeyPath == null ? "null" : this.m_iopPrimaryKeyPath.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetPrimaryKeyPathOperation.execute(hmContext , ");
		sb.append("(Spec) "+spec  );
		sb.append(", (String) "+primaryKeyPath  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		// These wildcard imports let the generated "(Spec)" cast resolve, since it is written
		// without a package name.
		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}	
	
}

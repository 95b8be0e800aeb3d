package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a WebService
 *  where args[1]] is a String
 * 
 */

public class GenSetProtocolOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetProtocolOperation.class.getName());

protected IOperation m_iopWbs = null;
protected IOperation m_iopProtocol = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Index 0 is the web service and index 1 the protocol; both entries must be present.
		m_iopWbs  = (IOperation) al.get(0);
		m_iopProtocol  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent operand yields a null argument rather than being invoked.
		WebService wbs  = ( m_iopWbs == null ? null : (WebService) m_iopWbs.invoke(hmContext));


		String protocol  = ( m_iopProtocol == null ? null : (String) m_iopProtocol.invoke(hmContext));



		return execute(hmContext,  wbs,  protocol);
	}

	/**
	 * 
	 * This method sets the protocol of the defined web service using the supplied  protocol string.
	 *
	 * @param hmContext - that contains the script context, 
	 * 						WebService : value of type WebService
	 * 						String : value of type String
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		WebService wbs , 

		String protocol )   throws AustinException {


		   // The web service, protocol string and script context are handed to the web services
		   // helper, whose result is returned unchanged.
		   return ScriptOperationsWebservices.setProtocol(hmContext,wbs,protocol);
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String wbs = (this.m_iopWbs == null ? "null" : this.m_iopWbs.getJava());
		String protocol = (this.m_iopProtocol == null ? "null" : this.m_iopProtocol.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetProtocolOperation.execute(hmContext , ");
		sb.append("(WebService) "+wbs  );
		sb.append(", (String) "+protocol  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		// This wildcard import lets the generated "(WebService)" cast resolve without a package
		// name.
		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;
	}	
	
}

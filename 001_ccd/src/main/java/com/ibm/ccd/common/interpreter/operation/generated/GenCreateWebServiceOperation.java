package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/*
 * This is a generated java class. Please do not edit this Java code. If you
 * want to modify functionality of this java class, please edit the template
 * used to generate this java code.
 */
public class GenCreateWebServiceOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateWebServiceOperation.class.getName());
	
	protected IOperation m_iopName = null;
	protected IOperation m_iopImplclass = null;
	protected IOperation m_iopDesc = null;
	protected IOperation m_iopWsdlDocPath = null;
	protected IOperation m_iopWsddDocPath = null;
	protected IOperation m_iopProtocol = null;
	protected IOperation m_iopStyle = null;
	protected IOperation m_iopImplScriptPath = null;
	protected IOperation m_iopStoreIncoming = null;
	protected IOperation m_iopStoreOutgoing = null;
	protected IOperation m_iopDeployed = null;
	protected IOperation m_iopAuthRequired = null;
	protected IOperation m_iopSkipRequestValidation = null;
	protected IOperation m_iopSkipResponseValidation = null;
	
	protected void _init(ArrayList operands) throws AustinException {
		int i = 0;
		m_iopName = (IOperation) operands.get(i++);
		m_iopImplclass = (IOperation) operands.get(i++);
		m_iopDesc = (IOperation) operands.get(i++);
		m_iopWsdlDocPath = (IOperation) operands.get(i++);
		m_iopWsddDocPath = (IOperation) operands.get(i++);
		m_iopProtocol = (IOperation) operands.get(i++);
		m_iopStyle = (IOperation) operands.get(i++);
		m_iopImplScriptPath = (IOperation) operands.get(i++);
		m_iopStoreIncoming = (IOperation) operands.get(i++);
		m_iopStoreOutgoing = (IOperation) operands.get(i++);
		m_iopDeployed = (IOperation) operands.get(i++);
		if(operands.size() > i) { m_iopAuthRequired = (IOperation) operands.get(i++); }
		if(operands.size() > i) { m_iopSkipRequestValidation = (IOperation) operands.get(i++); }
		if(operands.size() > i) { m_iopSkipResponseValidation = (IOperation) operands.get(i++); }
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String p_name = null;
		String p_implclass = null;
		String p_desc = null;
		String p_wsdlDocPath = null;
		String p_wsddDocPath = null;
		String p_protocol = null;
		String p_style = null;
		String p_implScriptPath = null;
		Boolean p_storeIncoming = null;
		Boolean p_storeOutgoing = null;
		Boolean p_deployed = null;
		Boolean p_authRequired = null;
		Boolean p_skipRequestValidation = null;
		Boolean p_skipResponseValidation = null;
		
		p_name = ( m_iopName != null ) ? ( (String) m_iopName.invoke(hmContext)) : null;
		p_implclass = ( m_iopImplclass != null ) ? ( (String) m_iopImplclass.invoke(hmContext)) : null;
		p_desc = ( m_iopDesc != null ) ? ( (String) m_iopDesc.invoke(hmContext)) : null;
		p_wsdlDocPath = ( m_iopWsdlDocPath != null ) ? ( (String) m_iopWsdlDocPath.invoke(hmContext)) : null;
		p_wsddDocPath = ( m_iopWsddDocPath != null ) ? ( (String) m_iopWsddDocPath.invoke(hmContext)) : null;
		p_protocol = ( m_iopProtocol != null ) ? ( (String) m_iopProtocol.invoke(hmContext)) : null;
		p_style = ( m_iopStyle != null ) ? ( (String) m_iopStyle.invoke(hmContext)) : null;
		p_implScriptPath = ( m_iopImplScriptPath != null ) ? ( (String) m_iopImplScriptPath.invoke(hmContext)) : null;
		p_storeIncoming = ( m_iopStoreIncoming != null ) ? ( (Boolean) m_iopStoreIncoming.invoke(hmContext)) : null;
		p_storeOutgoing = ( m_iopStoreOutgoing != null ) ? ( (Boolean) m_iopStoreOutgoing.invoke(hmContext)) : null;
		p_deployed = ( m_iopDeployed != null ) ? ( (Boolean) m_iopDeployed.invoke(hmContext)) : null;
		p_authRequired = ( m_iopAuthRequired != null ) ? ( (Boolean) m_iopAuthRequired.invoke(hmContext)) : null;
		p_skipRequestValidation = ( m_iopSkipRequestValidation != null ) ? ( (Boolean) m_iopSkipRequestValidation.invoke(hmContext)) : null;
		p_skipResponseValidation = ( m_iopSkipResponseValidation != null ) ? ( (Boolean) m_iopSkipResponseValidation.invoke(hmContext)) : null;
		
		return execute(hmContext, p_name , p_implclass , p_desc , p_wsdlDocPath , p_wsddDocPath , p_protocol , p_style , p_implScriptPath , p_storeIncoming , p_storeOutgoing , p_deployed , p_authRequired , p_skipRequestValidation , p_skipResponseValidation);
	}

	public static Object execute(HashMap hmContext, String p_name, String p_implclass, String p_desc, String p_wsdlDocPath, String p_wsddDocPath, String p_protocol, String p_style, String p_implScriptPath, Boolean p_storeIncoming, Boolean p_storeOutgoing, Boolean p_deployed, Boolean p_authRequired, Boolean p_skipRequestValidation, Boolean p_skipResponseValidation) throws AustinException {
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		
		boolean b_skipRequestValidation = ((null == p_skipRequestValidation) ? false : p_skipRequestValidation.booleanValue());
		boolean b_skipResponseValidation = ((null == p_skipResponseValidation) ? false : p_skipResponseValidation.booleanValue());
		WebService wbs = WebService.createWebService(p_name, p_implclass, p_desc, p_wsdlDocPath, p_wsddDocPath,		p_protocol, p_style, p_implScriptPath, 	p_storeIncoming.booleanValue(),		p_storeOutgoing.booleanValue(), p_deployed.booleanValue(),   p_authRequired, b_skipRequestValidation,
				b_skipResponseValidation);
		return wbs;
	}
	
	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
		String java_name = ( m_iopName == null ) ? "null" : m_iopName.getJava();
		String java_implclass = ( m_iopImplclass == null ) ? "null" : m_iopImplclass.getJava();
		String java_desc = ( m_iopDesc == null ) ? "null" : m_iopDesc.getJava();
		String java_wsdlDocPath = ( m_iopWsdlDocPath == null ) ? "null" : m_iopWsdlDocPath.getJava();
		String java_wsddDocPath = ( m_iopWsddDocPath == null ) ? "null" : m_iopWsddDocPath.getJava();
		String java_protocol = ( m_iopProtocol == null ) ? "null" : m_iopProtocol.getJava();
		String java_style = ( m_iopStyle == null ) ? "null" : m_iopStyle.getJava();
		String java_implScriptPath = ( m_iopImplScriptPath == null ) ? "null" : m_iopImplScriptPath.getJava();
		String java_storeIncoming = ( m_iopStoreIncoming == null ) ? "null" : m_iopStoreIncoming.getJava();
		String java_storeOutgoing = ( m_iopStoreOutgoing == null ) ? "null" : m_iopStoreOutgoing.getJava();
		String java_deployed = ( m_iopDeployed == null ) ? "null" : m_iopDeployed.getJava();
		String java_authRequired = ( m_iopAuthRequired == null ) ? "null" : m_iopAuthRequired.getJava();
		String java_skipRequestValidation = ( m_iopSkipRequestValidation == null ) ? "null" : m_iopSkipRequestValidation.getJava();
		String java_skipResponseValidation = ( m_iopSkipResponseValidation == null ) ? "null" : m_iopSkipResponseValidation.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateWebServiceOperation.execute(hmContext ");
		sb.append(", (String) ").append(java_name);
		sb.append(", (String) ").append(java_implclass);
		sb.append(", (String) ").append(java_desc);
		sb.append(", (String) ").append(java_wsdlDocPath);
		sb.append(", (String) ").append(java_wsddDocPath);
		sb.append(", (String) ").append(java_protocol);
		sb.append(", (String) ").append(java_style);
		sb.append(", (String) ").append(java_implScriptPath);
		sb.append(", (Boolean) ").append(java_storeIncoming);
		sb.append(", (Boolean) ").append(java_storeOutgoing);
		sb.append(", (Boolean) ").append(java_deployed);
		sb.append(", (Boolean) ").append(java_authRequired);
		sb.append(", (Boolean) ").append(java_skipRequestValidation);
		sb.append(", (Boolean) ").append(java_skipResponseValidation);
		
		sb.append(")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;
	}

}

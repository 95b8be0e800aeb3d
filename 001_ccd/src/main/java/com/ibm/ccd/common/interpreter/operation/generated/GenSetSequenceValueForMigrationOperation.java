/*
 * Script operation that sets a sequence to a given value. It passes the sequence name, object
 * name, object type and new value to ScriptOperationsCatalog, together with the AustinContext
 * taken from the script context. Operands are bound by position in _init, evaluated in the same
 * order by _invoke and forwarded to the static execute. getJava writes that same call as Java
 * source, so both paths reach one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetSequenceValueForMigrationOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenSetSequenceValueForMigrationOperation.class.getName());

	protected IOperation m_iopSeqName=null;
	protected IOperation m_iopObjName=null;
	protected IOperation m_iopObjType=null;
	protected IOperation m_iopNewValue=null;

	/**
	 * Positions are fixed: 0 is the sequence name, 1 the object name, 2 the object type and 3 the
	 * new value. al needs at least four elements.
	 */
	protected void _init(ArrayList al) throws AustinException
	{
        m_iopSeqName = (IOperation) al.get(0);
        m_iopObjName = (IOperation) al.get(1);
        m_iopObjType = (IOperation) al.get(2);
        m_iopNewValue = (IOperation) al.get(3);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		String seqName=null;
		if(m_iopSeqName!=null) seqName = (String)m_iopSeqName.invoke(hmContext);
		String objName=null;
		if(m_iopObjName!=null) objName = (String)m_iopObjName.invoke(hmContext);
		String objType=null;
		if(m_iopObjType!=null) objType = (String)m_iopObjType.invoke(hmContext);
		Integer newValue=null;
		// The cast requires exactly an Integer. An operand producing a Long such as 5L throws
		// ClassCastException even though the value fits.
		if(m_iopNewValue!=null) newValue = (Integer)m_iopNewValue.invoke(hmContext);
		return execute(hmContext, seqName, objName, objType, newValue);
	}

	public static Object execute(HashMap hmContext, String seqName, String objName, String objType, Integer newValue) throws AustinException
	{
		// The AustinContext is read under the CTX_ENUM key. If the key is absent, ctx is null and
		// is passed on as null.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsCatalog.setSequenceValueForMigration(hmContext, seqName, objName, objType, newValue, ctx);
	}

	public String getReturnType()
	{
		return null;
	}

	public String getJava()
	{
		String seqName;
		String objName;
		String objType;
		String newValue;

		if( m_iopSeqName == null ) {
			seqName = "null";
		} else {
			seqName = m_iopSeqName.getJava();
		}

		if( m_iopObjName == null ) {
			objName = "null";
		} else {
			objName = m_iopObjName.getJava();
		}

		if( m_iopObjType == null ) {
			objType = "null";
		} else {
			objType = m_iopObjType.getJava();
		}

		if( m_iopNewValue == null ) {
			newValue = "null";
		} else {
			newValue = m_iopNewValue.getJava();
		}


		StringBuffer sb = new StringBuffer();
		// Arguments are joined in the order of execute's parameters. With operands rendering as s,
		// o, t and n, the result is GenSetSequenceValueForMigrationOperation.execute(hmContext ,
		// (String) s, (String) o, (String) t, (Integer) n).
		sb.append("GenSetSequenceValueForMigrationOperation.execute(hmContext , (String) " + seqName + ", (String) " + objName + ", (String) " + objType + ", (Integer) " + newValue + ")");

		return sb.toString();
	}

	public HashSet getImports()
	{
    	HashSet hs = super.getImports();
    	

		hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		return hs;
	}
}

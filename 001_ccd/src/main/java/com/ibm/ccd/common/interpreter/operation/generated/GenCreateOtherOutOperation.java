/*
 * Creates a new script file object under a given output name, with a chosen character set. The
 * name child is required and the charset child is optional. execute settles the charset, then
 * calls ScriptFileTools.newScriptFile, passing the name as both its second and third arguments.
 * getJava emits the equivalent static call, so compiled scripts take the same path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateOtherOutOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateOtherOutOperation.class.getName());
	
	protected IOperation m_iopSOutName = null; 
	protected IOperation m_iopSArgCharsetValue = null; 
	
	/**
	 * Only the first child is required. With a one-entry list the charset child stays null, and
	 * _invoke then passes a null charset.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopSOutName = (IOperation) al.get(0);
		if (al.size() > 1)
			m_iopSArgCharsetValue = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String sOutName = m_iopSOutName != null ? (String) m_iopSOutName.invoke(hmContext) : null;
		String sArgCharsetValue = m_iopSArgCharsetValue != null ? (String) m_iopSArgCharsetValue.invoke(hmContext) : null;
		return execute(hmContext, sOutName, sArgCharsetValue);
	}

	public static Object execute(HashMap hmContext, String sOutName, String sArgCharsetValue) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        String sContextCharsetValue = (String) hmContext.get(ScriptContextEnum.CHARSET_ENUM.db);
        String sCharsetValue;
        // An explicit charset argument wins; an empty string counts as given and is used
        // unchanged. Only when it is null is the context charset, read under the CHARSET_ENUM key,
        // passed to StringUtils.checkString together with
        // Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE to pick the value. For example, a script
        // passing "UTF-16" gets UTF-16 whatever the context holds.
        if (null == sArgCharsetValue) {    
            sCharsetValue = StringUtils.checkString(sContextCharsetValue, Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        } else {
            sCharsetValue = sArgCharsetValue;
        }       

        // No additional type info is passed for this file object (4th parameter is null).
        return ScriptFileTools.newScriptFile(hmContext, sOutName, sOutName, null, sCharsetValue);
	}

	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        String sOutName = m_iopSOutName == null ? "null" : m_iopSOutName.getJava();
        // A missing charset child is emitted as the literal null, so the generated call takes the
        // same fallback branch as _invoke.
        String sArgCharsetValue = m_iopSArgCharsetValue == null ? "null" : m_iopSArgCharsetValue.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateOtherOutOperation.execute(hmContext ," + " (String) " +sOutName + ", (String) " + sArgCharsetValue + ")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.common.interpreter.util.*");
		return hs;
  	}
	
}

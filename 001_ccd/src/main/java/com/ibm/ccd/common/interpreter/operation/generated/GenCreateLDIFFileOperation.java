/*
 * Creates a document-store file and hands it, with an LDAP entry set, to LDIFParser.create. _init
 * keeps two child operations by position, and _invoke evaluates them against the script context
 * map before calling the static execute. getJava emits Java source that calls the same execute, so
 * interpreted and generated scripts share one path. The context map must hold an AustinContext
 * under the CTX_ENUM key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.ldap.LdapEntrySet;
import com.ibm.ccd.ldap.parser.LDIFParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateLDIFFileOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenCreateLDIFFileOperation.class.getName());
	
	protected IOperation m_iopDocstore_filename = null; 
	protected IOperation m_iopEntrySet = null; 
	
	/**
	 * Both children are required by position: a list with fewer than two entries makes get throw.
	 * A null entry is allowed and later yields a null argument.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_iopDocstore_filename = (IOperation) al.get(0);
		m_iopEntrySet = (IOperation) al.get(1);
	}
	
	protected Object _invoke(HashMap hmContext) throws AustinException {
		String docstore_filename = m_iopDocstore_filename != null ? (String) m_iopDocstore_filename.invoke(hmContext) : null;
		LdapEntrySet entrySet = m_iopEntrySet != null ? (LdapEntrySet) m_iopEntrySet.invoke(hmContext) : null;
		return execute(hmContext, docstore_filename, entrySet);
	}

	public static Object execute(HashMap hmContext, String docstore_filename, LdapEntrySet entrySet) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        try {
            // The document must exist before LDIFParser writes into it. An IOException from either
            // step is rethrown wrapped in AustinException, and success always returns null.
            IDoc doc = ctx.getDocStoreMgr().create(docstore_filename, false);
            LDIFParser.create(doc, entrySet);
            return null;
        } catch (IOException e) {
            throw new AustinException(e);
        }
	}

	public String getReturnType() {
		return null;
	}
	
	public String getJava() {
        // A missing child is emitted as the literal null, matching the null that _invoke would
        // pass.
        String docstore_filename = m_iopDocstore_filename == null ? "null" : m_iopDocstore_filename.getJava();
        String entrySet = m_iopEntrySet == null ? "null" : m_iopEntrySet.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCreateLDIFFileOperation.execute(hmContext ," + " (String) " +docstore_filename + ", (LdapEntrySet) " + entrySet + ")");
		return sb.toString();
	}
	
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.ldap.LdapEntrySet");
		hs.add("com.ibm.ccd.docstore.interfaces.IDocStoreMgr");
		hs.add("com.ibm.ccd.docstore.interfaces.IDoc");
		return hs;
  	}
	
}

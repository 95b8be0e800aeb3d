/*
 * Finishes a zip archive built by a script and queues it as a special output. execute closes the
 * archive, creates a document for its file under the public temporary-files folder, marks it
 * binary and, unless told otherwise, flags it for deletion after distribution. It then appends the
 * document to the context's special-outs list. Nothing is caught, so failures propagate as thrown.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCloseZipArchiveOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenCloseZipArchiveOperation.class.getName());

	protected IOperation m_iopAta = null;
	protected IOperation m_iopBDeleteAfterSend = null;

	protected void _init(ArrayList args) throws AustinException {
		m_iopAta = (IOperation) args.get(0);
		if (args.size() > 1) {
			m_iopBDeleteAfterSend = (IOperation) args.get(1);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinZipArchive ata = m_iopAta != null ? (AustinZipArchive) m_iopAta.invoke(hmContext) : null;
		Boolean bDeleteAfterSend = m_iopBDeleteAfterSend != null ? (Boolean) m_iopBDeleteAfterSend.invoke(hmContext) : null;
		return execute(
		hmContext,
		ata,
		bDeleteAfterSend
		);
	}
	
	public static Object execute(HashMap hmContext,
	AustinZipArchive ata,
	Boolean bDeleteAfterSend
	) throws AustinException {
	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);	// make the archive
	// The archive is closed before the document entry is created, so the stored file is complete
	// when it is referenced.
	ata.closeArchive(ctx);
	// mark it for deletion as soon as it is sent
	IDoc doc = ctx.getDocStoreMgr().create("/public_html/tmp_files/" + ata.getArchiveFileName(), false);
	doc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, "bin");
	// Null counts as true, so only an explicit FALSE keeps the file after it is sent.
	if (bDeleteAfterSend == null || bDeleteAfterSend.booleanValue() == true) {
		doc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");
	}
	// and send it!
	ArrayList alSpecialOuts = (ArrayList)getVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
	// A missing list is created and stored directly in hmContext. The setVariable call below then
	// writes the same list under the same key, so later calls append to it.
	if (alSpecialOuts == null) {
		hmContext.put(ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts = new ArrayList());
	}
	alSpecialOuts.add(doc);
	setVariable(hmContext, ScriptContextEnum.SPECIAL_OUTS_ENUM.db, alSpecialOuts);
	// The document reaches the caller only through the special-outs list, never as the return
	// value.
	return null;
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String ata = m_iopAta == null ? "null" : m_iopAta.getJava();
		String bDeleteAfterSend = m_iopBDeleteAfterSend == null ? "null" : m_iopBDeleteAfterSend.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenCloseZipArchiveOperation.execute(hmContext , "
		+"(AustinZipArchive) "+ata+", "
		+"(Boolean) "+bDeleteAfterSend
		+")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.enums.gen.*");
		hs.add("com.ibm.ccd.common.util.*");
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		hs.add("java.util.*");
		return hs;
	}

}

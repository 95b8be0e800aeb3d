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

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenParseLDIFFileOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenParseLDIFFileOperation.class.getName());

	protected IOperation m_iopFilename = null;

	protected void _init(ArrayList al) throws AustinException {
		m_iopFilename = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// When no argument operation was supplied, the filename passed on is null.
		String filename = (String) (m_iopFilename != null ? m_iopFilename.invoke(hmContext) : null);
		return execute( hmContext , filename);
	}

	public static Object execute(HashMap hmContext, String filename) throws AustinException {
		/**
		 * @preserve OperationLDIFFile
		 */
		
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		LdapEntrySet set = null;
		if ( filename.startsWith("file://") ){
			BufferedReader scriptFileReader = null;
			try {
					scriptFileReader = new BufferedReader (new FileReader(filename.substring(7)));
					set =  LDIFParser.parse(scriptFileReader);
			}catch (Exception e) {
				// An exception from opening or parsing the file is wrapped in an AustinException,
				// so callers see a single exception type.
				throw new AustinException(e);
			}finally {
				// The reader is closed whether or not parsing succeeded. The null check covers the
				// case where the FileReader constructor threw before the reader was assigned.
				if ( scriptFileReader != null ){
					try {
						scriptFileReader.close();
					}catch (Exception e) {
					}
				}
			}
		}else {
			try { 
					// The document is fetched through the document store manager of the
					// AustinContext, which is stored in the context map under the db key.
					IDoc docScript = ctx.getDocStoreMgr().get(filename, false);
					set = LDIFParser.parse(docScript);
			}catch( Exception e){
				throw new AustinException(e);
			}
		}
		return set;
	}

	public String getReturnType() {
		return "com.ibm.ccd.ldap.LdapEntrySet";
	}

	public String getJava() {
		// A missing argument becomes the literal text "null", so the emitted call passes null as
		// the filename.
		String filename = (String) (m_iopFilename == null ? "null" : m_iopFilename.getJava());
		StringBuffer sb = new StringBuffer();
		sb.append("GenParseLDIFFileOperation.execute(hmContext , (String) " + filename + ")");
		return sb.toString();
	}

	public HashSet getImports() {
	  HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.ldap.LdapEntrySet");
			hs.add("com.ibm.ccd.docstore.interfaces.IDocStoreMgr");
			hs.add("com.ibm.ccd.docstore.interfaces.IDoc");
		return(hs);
	}
}

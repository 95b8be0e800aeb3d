/*
 * Creates transformers for migrating exported XML. The constructor makes a spec transformer
 * context from an optional file name, and getTransformer returns a new spec transformer only when
 * that context exists and the export type is a spec type. main runs one transformation directly:
 * it builds a context from the "filename" parameter and applies a spec transformer to the root
 * element of the file named by "specfile".
 */
package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

class AutomaticTransformerFactory {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Co.";

	/**
	 * Stays null when the constructor gets no file name, so getTransformer then returns null for
	 * every export type.
	 */
	IAutomaticTransformer.IAutomaticTransformerContext m_transCtx = null;

	boolean m_bVerbose = false;
	/**
	 * A single static context shared by all instances; the constructor uses it only to look up the
	 * message printed in verbose mode.
	 */
	public static final AustinContext ctx = new AustinContext();
	
	public AutomaticTransformerFactory(boolean bVerbose, String sFileName) {
		m_bVerbose = bVerbose;
		if (sFileName == null) {
			if (m_bVerbose) System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_NO_INPUT_PARAMETER).toString());
		}
		else {
			m_transCtx = new SpecAutomaticTransformer.SpecAutomaticTransformerContext(sFileName);
		}
	}
	
	public IAutomaticTransformer.IAutomaticTransformerContext getTransformerContext() {
		return m_transCtx;
	}
		
	/**
	 * Returns null when no context was built or the type is null, so callers must check for null
	 * before calling tranform.
	 */
	public IAutomaticTransformer getTransformer(ExportTypeEnum ExportType) {
		if ((m_transCtx == null) || (ExportType == null)) {
			return null;
		}
		
		// Only SPEC, PRIMARYSPEC and SECONDARYSPEC get a transformer, each time a new
		// SpecAutomaticTransformer; every other type yields null.
		switch (ExportType.num) {
			case ExportTypeEnum.SPEC:
			case ExportTypeEnum.PRIMARYSPEC:
			case ExportTypeEnum.SECONDARYSPEC:
				return new SpecAutomaticTransformer();
		}
		return null;
	}
	
	// for test purposes only
	public static void main(String[] argv) throws Exception {
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		// Both parameters pass through checkString before use; main assumes both are given and
		// that the spec file parses.
		String sFileName = StringUtils.checkString((String) hmParameters.get("filename"));
		
        IAutomaticTransformer.IAutomaticTransformerContext transCtx = new SpecAutomaticTransformer.SpecAutomaticTransformerContext(sFileName);
		
		String sSpecFile = StringUtils.checkString((String) hmParameters.get("specfile"));
		Document doc = XMLUtils.read(new AustinReader(sSpecFile,Const.CHARSET_VALUE),false);
		// Only the document element is handed on, so the transformer sees the whole spec tree from
		// its root.
		Node node = doc.getDocumentElement();
		
		IAutomaticTransformer transformer = new SpecAutomaticTransformer();
		transformer.tranform(transCtx, node);
	}
}

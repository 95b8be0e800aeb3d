/*
 * Stores a workflow step's script text as a docstore document and points the step at it. The text
 * comes from a TmpFileWriter child or, without one, from the workflow's default script for the
 * step. execute copies it into a local temp script and a return temp script, builds and stores the
 * local copy at /scripts/workflow/<workflow>/<step> under a fresh context for the caller's
 * effective company, deletes the local copy, saves the workflow and returns the return writer.
 * _invoke calls execute directly and getJava emits a call to it, so both paths share this logic.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Stores a script for a workflow step in the docstore and sets the step's script path to it.
 *
 */
public class AddScriptOperation extends COperation 
{

		 public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSourceScriptWriter = null;

	// -------------------------------------------------------------------------
	// ****************************************************** COperation Methods 
	// -------------------------------------------------------------------------

	protected void _init(ArrayList al) throws AustinException {
		// Child 0 must yield the IWorkflowStep; the optional child 1 yields the source
		// TmpFileWriter.
		m_iopWflStep = (IOperation) al.get(0);
		if (al.size() > 1) {
			m_iopSourceScriptWriter = (IOperation) al.get(1);
		}
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		hs.add("com.ibm.ccd.docstore.interfaces.*");
		hs.add("com.ibm.ccd.workflow.interfaces.*");
		return hs;
	}

	public String getJava() {
		StringBuffer sb = new StringBuffer();
		// The emitted call uses the generated code's hmContext and passes the literal null when
		// there is no source writer child, matching _invoke.
		sb.append("AddScriptOperation.execute(hmContext , ");
		sb.append("(IWorkflowStep) " + m_iopWflStep.getJava() + ", ");
		sb.append((m_iopSourceScriptWriter != null) ? ("(TmpFileWriter) " + m_iopSourceScriptWriter
						.getJava())
						: "null");
		sb.append(")");
		return sb.toString();
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		IWorkflowStep wflStep = (IWorkflowStep) m_iopWflStep
				.invoke(hmContext);
		TmpFileWriter sourceScriptWriter = (m_iopSourceScriptWriter == null) ? null
				: ((TmpFileWriter) m_iopSourceScriptWriter.invoke(hmContext));

		return execute(hmContext, wflStep, sourceScriptWriter);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep,
			TmpFileWriter sourceScriptWriter) throws AustinException {
		try {
			// Temp files use the context's charset, or the download default when
			// StringUtils.checkString does not accept the context value.
			String sCharsetValue = StringUtils.checkString((String) hmContext
					.get(ScriptContextEnum.CHARSET_ENUM.db),
					Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);

			IWorkflow wfl = wflStep.getWorkflow();
			// Example: workflow "Orders" with step "Review" gives the docstore path
			// "/scripts/workflow/Orders/Review".
			String docStoreScriptPath = "scripts/workflow/" + wfl.getName()
					+ "/";
			String scriptName = wflStep.getName();

			// create a temp file containing the contents of the source script
			if (null == sourceScriptWriter) {
				sourceScriptWriter = new TmpFileWriter(sCharsetValue);
				String defaultScript = wfl.getDefaultScriptForStep();
				sourceScriptWriter.write(defaultScript);
			}
			TmpFileWriter localScriptWriter = (TmpFileWriter) ScriptFileTools
					.newScriptFile(hmContext, scriptName, scriptName,
							null, sCharsetValue);

			String returnScriptName = "addScriptReturn_" + scriptName;
			TmpFileWriter returnWriter = (TmpFileWriter) ScriptFileTools
					.newScriptFile(hmContext, returnScriptName,
							returnScriptName, null, sCharsetValue);

			// dumpWriter flushes the source before reading its file, so both copies hold
			// everything written to it so far; the source is read twice and is not deleted here.
			dumpWriter(sourceScriptWriter, localScriptWriter);
			dumpWriter(sourceScriptWriter, returnWriter);

			AustinContext ctx = (AustinContext) getVariable(hmContext,
					ScriptContextEnum.CTX_ENUM.db);
			// A fresh context is built with company id 1 and then switched to the caller's
			// effective company; an unknown id raises an error for this script.
			int effCmpId = ctx.getSecurityContext().getCompanyId();
			ctx = new AustinContext();
			ctx.getSecurityContext().setCompanyId(1);
			if (!ctx.getSecurityContext().setEffCmpUsingId(effCmpId)) {
				System.err.println("--- Unknown company id <" + effCmpId + ">");
				throw new IllegalArgumentException("Unknown company id <" + effCmpId + ">");
			}

			String fullPathNoSlash = docStoreScriptPath + scriptName;
			// The step's script path set below is this docstore path, leading slash included, as
			// the engine reads the script from there.
			toDB(ctx, localScriptWriter, "/" + fullPathNoSlash);

			// The local copy is needed only as input to toDB, so its temp file is removed once
			// stored, while the return writer goes back to the caller.
			ScriptFileTools.deleteScriptFile(hmContext, localScriptWriter);

			wflStep.setScriptPath("/" + fullPathNoSlash);
			// save workflow to database.
	    wfl.toDB(2);

			return returnWriter;
		} catch (Exception e) {
			// Every failure, including an unknown company id, reaches the caller as an
			// AustinException wrapping the original exception.
			throw new AustinException(e);
		}

	}

	public static void toDB(AustinContext ctx, TmpFileWriter fw, String path)
			throws AustinException {
		// The content, with its added trailing newline, is built as a script through ScriptCache
		// under the same path before the docstore document is created.
		String sContent = dumpWriter(fw, null) + "\n";
		boolean bJspLike = false;
		ScriptCache.getInstance().buildScript(ctx, new StringReader(sContent),
				bJspLike, null, path, true);

		IDoc document = ctx.getDocStoreMgr().create(path, false);
		// If the docstore manager returns null, no content is written and no error is raised here.
		if (null != document) {
			document.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
			document.setContent(sContent);
		}
	}

	/**
	 * With dstWriter set, the source file is copied into it and null is returned; with dstWriter
	 * null, the whole file comes back as a String. A null srcWriter returns null in either mode.
	 * Reading goes through the file at srcWriter.getPath() in its encoding, which is why it is
	 * flushed first.
	 */
	protected static String dumpWriter(TmpFileWriter srcWriter,
			TmpFileWriter dstWriter) throws AustinException {
		if (srcWriter == null)
			return null;
		String dump = "";
		try {
			String sSrcName = srcWriter.getPath();
			String sSrcEncoding = srcWriter.getEncoding();
			srcWriter.flush();
			char[] buffer = new char[1024];
			int length = -1;
			FileInputStream fis = new FileInputStream(sSrcName);
			InputStreamReader isr = new InputStreamReader(fis, sSrcEncoding);
			BufferedReader reader = new BufferedReader(isr);
			// Reads in 1024-char chunks, appending each to dump in string mode.
			while ((length = reader.read(buffer)) != -1) {
				if (dstWriter != null)
					dstWriter.write(buffer, 0, length);
				else
					dump += new String(buffer, 0, length);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}
		if (dstWriter != null)
			return null;
		return dump;
	}
}

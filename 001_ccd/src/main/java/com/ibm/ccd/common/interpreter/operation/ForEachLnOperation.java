/*
 * Loops a script body over every line read from a BufferedReader, either interpreting the loop
 * directly or emitting equivalent Java source text for it. _init must run first and fills the
 * three operations that both paths use. For each line, the loop binds the line to a named variable
 * and to the context's current-line entry. It also adds the line's length to a running character
 * count, bumps the file row number, and then invokes the body. All of this state lives in the
 * shared context map, so operations inside the body see it.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h1><strong>ForEachLnOperation</strong></h1>
 * <p>
 * <strong>Purpose</strong>
 * <p>
 * Interpreter operation for iterating through lines in a file
 */
public class ForEachLnOperation extends COperation {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * CVS Data Fields
	 * <p>
	 * Following data is maintained by CVS
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ForEachLnOperation.java#1 $";

	/** Static CVS tag information */
	private static final String cvsTagName = "$Name$";

	/** incoming material */
	protected IOperation m_iopIn = null;

	/** outgoing line object */
	protected IOperation m_iopLineObj = null;

	/** operation to perform on each line */
	protected IOperation m_iop = null;

	/**
	 * init method
	 * 
	 * @param alParms
	 *            - list of <code>IOperation</code> objects passed from factory
	 * @exception AustinException
	 * @return void
	 */
	protected void _init(ArrayList alParms) throws AustinException {
		// Parameter order is fixed: index 0 yields the reader, index 1 names the line variable
		// (cast to GetOperation later), and index 2 is the body; a list shorter than three throws
		// IndexOutOfBoundsException.
		this.m_iopIn = (IOperation) alParms.get(0);
		this.m_iopLineObj = (IOperation) alParms.get(1);
		this.m_iop = (IOperation) alParms.get(2);
	}

	/**
	 * invoke the operation
	 * 
	 * @param hmContext
	 *            contextual information for execution
	 * @exception AustinException
	 * @return always null
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {
		BufferedReader in = (BufferedReader) m_iopIn.invoke(hmContext);
		// Only the variable's name is used here; each line is written under that name rather than
		// through the operation.
		String sLineObjName = ((GetOperation) m_iopLineObj).getObjName();
		Long ocbRead = (Long) this.getVariable(hmContext,
				ScriptContextEnum.IN_READ_ENUM.db);
		// The count continues from any value already in the context, defaulting to 0. With a prior
		// 100 and lines "ab" then "cde", it becomes 102 then 105; line terminators are not counted
		// because readLine strips them.
		long cbRead = (null != ocbRead) ? ocbRead.longValue() : 0;
		AustinContext ctx = (AustinContext) this.getVariable(hmContext,
				ScriptContextEnum.CTX_ENUM.db);
		ScriptStats stats = (ScriptStats) hmContext
				.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);

		String sLine;
		try {
			this.pushStackFrame(hmContext);
			while ((sLine = in.readLine()) != null) {
				// Statistics are optional; without them lines are still processed.
				if (null != stats)
					stats.incrLinesProcessedCnt();
				try {
					this.setVariable(hmContext, sLineObjName, sLine);
					this.setVariable(hmContext, ScriptContextEnum.LINE_ENUM.db,
							sLine);
					cbRead += sLine.length();
					this.setVariable(hmContext,
							ScriptContextEnum.IN_READ_ENUM.db,
							new Long(cbRead));
					// The row number grows by exactly one per line read, independent of the
					// character count.
					StringUtils.forceIncrementInHm(hmContext,
							ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
					this.m_iop.invoke(hmContext);
				} catch (ReturnBreakContinueException re) {
					// A return signal is rethrown so it leaves both the loop and this method.
					if (re.isReturn()) {
						throw re;
					} else if (re.isBreak()) {
						// Break stops reading; unread lines stay in the reader.
						break;
					} else if (re.isContinue()) {
						// Continue goes to the next readLine; the per-line updates above have
						// already been made for this line.
						continue;
					}
				}
			}
		} catch (AustinException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}
		// The result is always null; the loop's output lives only in the context and in the body's
		// side effects.
		return null;
	}

	/**
	 * getJava
	 * 
	 * @return String java script that represents this object.
	 */
	public String getJava() {
		// Temporaries in the emitted code are named with this prefix; a hash code of -42 gives
		// "_42_", so the reader becomes "_42_in" and the count "_42_cbRead".
		String sPrefix = new StringBuffer().append("_")
				.append(Math.abs(this.hashCode())).append("_").toString();
		String sLineObjName = ((GetOperation) m_iopLineObj).getObjName();
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append(new StringBuffer().append("    BufferedReader ").append(
				sPrefix).append("in = (BufferedReader)").append(
				this.m_iopIn.getJava()).append(";\n").toString());
		sb
				.append(new StringBuffer()
						.append("    Long ")
						.append(sPrefix)
						.append(
								"ocbRead = (Long) hmContext.get(ScriptContextEnum.IN_READ_ENUM.db);\n")
						.toString());
		sb.append(new StringBuffer().append("    long ").append(sPrefix).append(
				"cbRead = (null != ").append(sPrefix).append("ocbRead ? ")
				.append(sPrefix).append("ocbRead.longValue() : 0);\n")
				.toString());
		sb
				.append(new StringBuffer()
						.append("    ")
						.append("ScriptStats ")
						.append(sPrefix)
						.append(
								"stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);\n")
						.toString());
		// A declared variable receives each line directly in the while condition; otherwise a
		// prefixed temporary is read and copied into the map under the variable's name.
		if (((GetOperation) m_iopLineObj).isDeclared()) {
			sb.append(new StringBuffer().append("    while ((").append(
					sLineObjName).append(" = ").append(sPrefix).append(
					"in.readLine()) != null){\n").toString());
		} else {
			// undeclared line object: read into a temporary and store it in
			// the context under the line object's name.
			sb.append(new StringBuffer().append("    String ").append(sPrefix)
					.append("value;\n").toString());
			sb.append(new StringBuffer().append("    while ((").append(sPrefix)
					.append("value = ").append(sPrefix).append(
							"in.readLine()) != null){\n").toString());
			sb
					.append(new StringBuffer().append(
							"        hmContext.put(\"").append(sLineObjName)
							.append("\", ").append(sPrefix).append(
									"value);\n").toString());
		}
		sb.append(new StringBuffer().append("        if (null != ").append(
				sPrefix).append("stats)\n").toString());
		sb.append(new StringBuffer().append("            ").append(sPrefix)
				.append("stats.incrLinesProcessedCnt();\n").toString());
		// For an undeclared variable, later emitted references fetch the line back from the map,
		// which is why the length call below casts to String.
		if (!((GetOperation) m_iopLineObj).isDeclared()) {
			sLineObjName = new StringBuffer()
					.append("hmContext.get(\"")
					.append(sLineObjName)
					.append("\")")
					.toString();
		}
		sb.append(new StringBuffer().append(
				"        hmContext.put(ScriptContextEnum.LINE_ENUM.db, ")
				.append(sLineObjName).append(");\n").toString());
		sb.append(new StringBuffer().append("        ").append(sPrefix).append(
				"cbRead += ((String)").append(sLineObjName).append(
				").length();\n").toString());
		sb.append(new StringBuffer().append(
				"        hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(")
				.append(sPrefix).append("cbRead));\n").toString());
		sb
				.append("        StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);\n");
		// The body's generated code sits inside the while loop, after all per-line context
		// updates.
		sb.append(this.m_iop.getJava());
		sb.append("    }\n");
		sb.append("}\n");
		return sb.toString();
	}

}

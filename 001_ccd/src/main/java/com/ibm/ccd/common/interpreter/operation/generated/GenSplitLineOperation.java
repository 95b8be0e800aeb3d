/*
 * Reads the next line from a Parser, turns its fields into a script map, and updates the per-run
 * counters kept in the context map. execute splits one line, adds its length to the bytes-read
 * total, stores the raw line and bumps the file row number. It then counts the line in ScriptStats
 * and reports percent progress against the input size. Each call consumes one line, so repeated
 * calls walk the input in order and keep the counters in step. getJava emits the same call for
 * compiled scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.parsing.Parser;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSplitLine(Parser parser)
 * 
 * 
 */

public class GenSplitLineOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSplitLineOperation.class.getName());

	protected IOperation m_iopParser = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopParser = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		Parser parser = (Parser) (m_iopParser != null ? m_iopParser.invoke(hmContext) : null);

		return GenSplitLineOperation.execute(hmContext, parser);
	}

	public static Object execute(HashMap hmContext, Parser parser) throws AustinException {

		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// vars
		Long ocbRead = (Long)hmContext.get(ScriptContextEnum.IN_READ_ENUM.db);
		// The input size, stats and progress may be missing from the context; each is checked for
		// null before use.
		Long ocbSize = (Long)hmContext.get(ScriptContextEnum.IN_SIZE_ENUM.db);
		ScriptStats stats = (ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
		IProgress progress = (IProgress)hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);


		// compute
		HashMap hmRes = null;
		// A missing bytes-read total starts from zero.
		long cbRead = (null != ocbRead ? ocbRead.longValue() : 0);
		
		try {
			String[] as = parser.splitLine();
			// Counts one extra byte per line for the end-of-line character, e.g. a 99-character
			// line adds 100. When the parser holds no line, nothing is added.
			cbRead += (null != parser.line ? parser.line.length() + 1 : 0); // +1 is for eol
			hmContext.put(ScriptContextEnum.LINE_ENUM.db, parser.line);

			hmContext.put(ScriptContextEnum.IN_READ_ENUM.db, new Long(cbRead));
			
			// The row number goes up on every call, including a call whose split returns null.
			StringUtils.forceIncrementInHm(hmContext, ScriptContextEnum.FILE_ROW_NUMBER_ENUM.db, 1);
			
			// A null split leaves hmRes null, and that null is what the caller receives. Otherwise
			// fields are keyed "0", "1" and so on in order, e.g. fields x, y, z give {"0"=x,
			// "1"=y, "2"=z}.
			if (null != as) {
				if (null != stats) {
					stats.incrLinesProcessedCnt();
				}				
				hmRes = new HashMap();
				for (int i = 0; i < as.length; ++i) {
					hmRes.put(i+"", as[i]);
				}
			}
			
			// A missing or zero size becomes 1, so the division below never divides by zero. With
			// size 1, the percentage lands in range only when cbRead is 0 or 1.
			long cbSize = (null != ocbSize ? ocbSize.longValue() : 1);
			if (cbSize == 0) {
				cbSize = 1;
			}
			if (progress != null && cbSize > 0) {
				// e.g. 1000 bytes read of 2000 gives 50. Only values from 1 to 100 are reported,
				// so zero progress and reads past the size are skipped.
				int prog = (int) ((cbRead * 100) / cbSize);
				if (prog > 0 && prog <= 100) {
					progress.setPercentCompleted(prog);
				}
			}
			
		} catch (IOException e) {
			// I/O failures from the parser are wrapped, so callers see an AustinException.
			throw new AustinException(e);
		}
		return hmRes;

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String parser;

		parser = (m_iopParser == null ? "null" : m_iopParser.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSplitLineOperation.execute(hmContext , (com.ibm.ccd.common.parsing.Parser) " + parser + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}

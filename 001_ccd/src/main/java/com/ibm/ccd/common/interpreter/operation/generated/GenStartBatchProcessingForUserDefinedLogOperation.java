/*
 * Starts batch processing for a user defined log from a script. The single operand is evaluated to
 * a UserDefinedLog. execute then gathers the item merge set, the map of batched logs and the
 * AustinContext from the context map and delegates to
 * ScriptOperationsUserdefinedlog.startBatchProcessingForUserDefinedLog. The batched-log map comes
 * from the context map under UDL_DB_QUEUES_ENUM, the same key the stop operation reads. getJava
 * emits the equivalent execute call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenStartBatchProcessingForUserDefinedLogOperation extends COperation {
	
	private static Logger logger = Logger.getLogger(GenStartBatchProcessingForUserDefinedLogOperation.class.getName());

	protected IOperation m_iopUdl = null;
	protected void _init(ArrayList args) throws AustinException {
		m_iopUdl = (IOperation) args.get(0);
	}
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing operand passes a null log through. A value of another type fails the cast with
		// ClassCastException.
		UserDefinedLog udl = this.m_iopUdl != null ? (UserDefinedLog) m_iopUdl.invoke(hmContext) : null;
		return GenStartBatchProcessingForUserDefinedLogOperation.execute(hmContext, udl);
	}
	public static Object execute(HashMap hmContext, UserDefinedLog udl) throws AustinException{
		// Each lookup returns null when its key is absent, and that null is passed on unchecked.
		ItemMergeSet mergeSet = (ItemMergeSet) hmContext.get(ScriptContextEnum.ITEM_MERGE_SET_ENUM.db);
		HashMap udls_batched = (HashMap) hmContext.get(ScriptContextEnum.UDL_DB_QUEUES_ENUM.db);
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsUserdefinedlog.startBatchProcessingForUserDefinedLog(hmContext, udl, mergeSet, udls_batched, ctx);
	}
	public String getReturnType(){
		return null;
	}
	public String getJava(){
		String udl = this.m_iopUdl == null ? "null" : this.m_iopUdl.getJava();
		StringBuffer sb = new StringBuffer();
		// The cast names UserDefinedLog in full so the emitted text matches execute's typed
		// parameter.
		sb.append("GenStartBatchProcessingForUserDefinedLogOperation.execute(hmContext , (com.ibm.ccd.content.common.UserDefinedLog) " + udl +")");
		return sb.toString();
	}
	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.common.*");
		return hs;
	}
}

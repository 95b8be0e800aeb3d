/*
 * Walks the rows of a user defined log's container log table and runs a loop body with a map from
 * a per-entry counter string to the full text of each log. Rows are grouped twice: the pieces of
 * one log, sharing a log entry id, are joined into one string, and the logs sharing an entry id
 * are gathered into one map. `_init` stores the operands, and it must run before `_invoke` or
 * `getJava`, which both read them. `_invoke` interprets the loop directly and hands the map to the
 * body through `invokeUDLIteration`. `getJava` emits Java source with the same loop logic, and
 * `getImports` lists the types that source refers to.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.interfaces.IEntry;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ForEachUserDefinedLogEntryOperation extends COperation {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Operand slots filled only by `_init`: the log, the entry or loop variable, the optional
	 * third operand, and the loop body. With an operand count other than 3 or 4 they all stay
	 * null.
	 */
	IOperation m_iopParam1 = null, m_iopParam2 = null, m_iopParam3=null, m_iop=null;
	public ForEachUserDefinedLogEntryOperation () {
		super();
	}

	/**
	 * The loop body is always the last operand, at index 2 with three operands or index 3 with
	 * four; only the four-operand form sets the third parameter.
	 */
	protected void _init(ArrayList al) throws AustinException {
		/*
		 * Operands:
		 * ---------------------------------------------------------------------------------
		 * param1 - the user defined log.
		 * param2 - either a container entry, or the loop variable.
		 * param3 - optional; the loop variable when param2 is an entry, otherwise a Boolean
		 * 		telling whether all log entries of an entry are returned or only the first one.
		 * loopBody - operation executed for every iteration.
		 * The loop variable receives the logs as key value pairs, where key is a counter
		 * from 0 to n-1, for n number of log entries. The counter is reset for every Entry.
		 * ---------------------------------------------------------------------------------
		 */
		if (al.size()==3) {
			m_iopParam1 = (IOperation)al.get(0);
			m_iopParam2 = (IOperation)al.get(1);
			m_iop = (IOperation)al.get(2);
		}
		else if (al.size()==4) {
			m_iopParam1 = (IOperation)al.get(0);
			m_iopParam2 = (IOperation)al.get(1);
			m_iopParam3 = (IOperation)al.get(2);
			m_iop = (IOperation)al.get(3);
		}
	}

	/**
	 * Always returns null; the loop's effect comes only from what the body does with each bound
	 * map.
	 */
	protected Object _invoke (HashMap hmContext) throws AustinException {
		String this_function = "ForEachUserDefinedLogEntry";
		AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
		UserDefinedLog udl = (UserDefinedLog)(m_iopParam1.invoke(hmContext));
		IEntry containerEntry = null;
		String  sUDLEntryVarName=null;
		boolean bReturnMultipleLogEntries=true;
		if (m_iopParam2.invoke(hmContext) instanceof IEntry ) {
			containerEntry = (IEntry)(m_iopParam2.invoke(hmContext));
			// When param2 yields an entry, param3 must be a `GetOperation` naming the loop
			// variable, and every log of that entry is returned because the flag keeps its default
			// of true.
			sUDLEntryVarName=((GetOperation)m_iopParam3).getObjName();
		} else{
			sUDLEntryVarName=((GetOperation)m_iopParam2).getObjName();
			// A missing third operand means all logs of each entry are returned; `false` keeps
			// only the first log per entry.
			bReturnMultipleLogEntries = (m_iopParam3==null)? true : ((Boolean)(m_iopParam3.invoke(hmContext))).booleanValue();
		}

		String sql = "";
		// The ORDER BY keeps the rows of one entry together, the rows of one log together within
		// it, and the pieces of a log in row order; the nested grouping loops below depend on that
		// adjacency.
		if (containerEntry != null)
			sql = "SELECT *"+
			"   FROM "+udl.getContainerLogTableName() +
			"  WHERE ule_entry_id = "+containerEntry.getId() +
			"  ORDER BY ule_entry_id, ule_log_entry_id, ule_multi_row_order";
		else
			sql = "SELECT *"+
			"   FROM "+udl.getContainerLogTableName() +
			"  ORDER BY ule_entry_id, ule_log_entry_id, ule_multi_row_order";
		
		Statement stmt = null;
		ResultSet rs = null;
		try {
			Connection conn = ctx.getDBContext().getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			pushStackFrame(hmContext);
			// On an empty result set the outer loop never runs, so the body is never invoked.
			boolean bResultSetNotEmpty = rs.next();
			while (bResultSetNotEmpty){
				try {
					// The counter restarts at 0 for each entry, so map keys are "0", "1", … within
					// one entry only.
					int iEntryLogCounter = 0, iCurrentEntryID = rs.getInt("ule_entry_id");
					HashMap aLogsForCurrentEntry = new HashMap();

					boolean bMoreLogsForThisEntry = true;
					while (bMoreLogsForThisEntry){
						try{
							bMoreLogsForThisEntry = false;
							// For example, rows (entry 7, log 1, "ab"), (7, 1, "cd"), (7, 2, "x"),
							// (9, 5, "y") give entry 7 the map {"0":"abcd", "1":"x"} and entry 9
							// the map {"0":"y"}.
							int iCurrentULEID = rs.getInt("ule_log_entry_id");
							String sCurrentLog = "";

							boolean bMoreRowsForThisLog = true;
							while (bMoreRowsForThisLog){
								bMoreRowsForThisLog = false;
								sCurrentLog += rs.getString("ule_log");
								// The cursor moves past the current row, so when this loop ends it
								// rests on the first row of the next log, or past the end.
								bResultSetNotEmpty = rs.next();
								if (bResultSetNotEmpty)
									bMoreRowsForThisLog = ( rs.getInt("ule_log_entry_id") == iCurrentULEID );
							}   //end of while more rows for this log

							if (containerEntry != null){  // script iteration per log entry
								// With a container entry the same map object grows and the body
								// runs after each log: in the example it first sees {"0":"abcd"}
								// and then {"0":"abcd", "1":"x"}.
								aLogsForCurrentEntry.put(""+iEntryLogCounter++, sCurrentLog);
								invokeUDLIteration(hmContext, sUDLEntryVarName, aLogsForCurrentEntry);
							}
							else{
								// Without a container entry the logs only accumulate here; the
								// body runs once per entry, after the inner loop.
								aLogsForCurrentEntry.put(""+iEntryLogCounter++, sCurrentLog);
							}
						}
						catch (ReturnBreakContinueException re){
							// Return propagates to the caller. Break clears the row flag and
							// leaves the inner loop, which also ends the outer loop. Continue just
							// moves on to the next log.
							if (re.isReturn())
								throw re;
							else if (re.isBreak()){
								bResultSetNotEmpty = false;
								break;
							}
							else if (re.isContinue())
								;
						}
						// The cursor already points at the next log's first row, so comparing its
						// entry id decides whether the same entry continues.
						if ( bResultSetNotEmpty ){
							bMoreLogsForThisEntry = ( bReturnMultipleLogEntries && rs.getInt("ule_entry_id") == iCurrentEntryID );
							// When only the first log is wanted, the rest of this entry's rows are
							// skipped. The next outer pass then starts on a new entry, and the map
							// holds only key "0".
							if ( ! bReturnMultipleLogEntries ){  // don't bother instantiating more logs in memory
								while ( bResultSetNotEmpty && rs.getInt("ule_entry_id") == iCurrentEntryID ){
									bResultSetNotEmpty = rs.next();
								}
							}
						}
					}// while (bMoreLogsForThisEntry
					// Called once per entry with the complete map when no container entry
					// restricts the query.
					if (containerEntry == null){  // script iteration per entry
						invokeUDLIteration(hmContext, sUDLEntryVarName, aLogsForCurrentEntry);
					}
				}
				catch (ReturnBreakContinueException re){
					if (re.isReturn())
						throw re;
					else if (re.isBreak()){
						return null;
						}
					else if (re.isContinue())
						;
				}
			} //while (bResultSetNotEmpty)
		} //try
		catch (SQLException e) {
			e.printStackTrace();
			// The SQL failure is printed and then wrapped, so callers see only the interpreter's
			// exception type.
			throw new AustinException("Query Failed", e);
		}
		finally {
			// Only the result set and statement are closed here. The connection comes from the
			// database context and is left open, and close failures are ignored.
			try {
				if (rs != null)
				 	rs.close();
				if (stmt != null)
					stmt.close();
			}
			catch(Exception e) {}
		}
		return null;
	}


	/**
	 * Emits source that expects a `hmContext` variable in scope. It mirrors `_invoke` except that
	 * it pushes no stack frame, binds the loop variable directly, and leaves the outer loop on
	 * break instead of returning.
	 */
	public String getJava(){
		// The hash-based prefix keeps local names apart when several of these loops are emitted
		// into one method; a hash of -42 gives names like `_42_sql`.
		String sPrefix = "_"+Math.abs(this.hashCode())+"_";
		// The cast runs unconditionally, so param2 must be a `GetOperation` even in the form where
		// it evaluates to an entry.
		String sUDLEntryVarName_Param2 = ((GetOperation)m_iopParam2).getObjName();
		String sUDLEntryVarName_Param3 = null;
		boolean b_param2 = true;

		StringBuffer sb = new StringBuffer();
		sb.append(m_iop.getSourceAsComment(true));
		sb.append("     AustinContext "+sPrefix+"ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);\n");
		sb.append("     UserDefinedLog "+sPrefix+"udl = (UserDefinedLog)("+m_iopParam1.getJava()+");\n");
		sb.append("     IEntry "+sPrefix+"containerEntry = null;\n");
		sb.append("     String "+sPrefix+"sUDLEntryVarName = null;\n");
		sb.append("     boolean "+sPrefix+"bReturnMultipleLogEntries = true;\n");
		sb.append("     if ("+m_iopParam2.getJava()+" instanceof IEntry)\n");
		sb.append("     {\n");
		sb.append("         "+sPrefix+"containerEntry = (IEntry)("+m_iopParam2.getJava()+");\n");
		// The choice is made at generation time: a third operand not reported as
		// `java.lang.Boolean` is taken as the loop variable name, and `b_param2` turns false.
		if (m_iopParam3 != null && m_iopParam3.getReturnType() != "java.lang.Boolean") {
			sUDLEntryVarName_Param3 = ((GetOperation)m_iopParam3).getObjName();
			sb.append("         "+sPrefix+"sUDLEntryVarName = \""+ sUDLEntryVarName_Param3+"\";\n");
			b_param2 = false;
		}
		sb.append("     }\n");
		sb.append("     else\n"); 
		sb.append("     {\n");
		sb.append("         "+sPrefix+"sUDLEntryVarName = \"" +sUDLEntryVarName_Param2+"\";\n");
		if (m_iopParam3!=null) {
			// The emitted expression evaluates the third operand's Java code twice, once for the
			// null test and once for the value.
			sb.append("         "+sPrefix+"bReturnMultipleLogEntries = ("+m_iopParam3.getJava()+" == null) ? true : "+
					"((Boolean)("+m_iopParam3.getJava()+")).booleanValue();\n");
		}
		else {
			sb.append("         "+sPrefix+"bReturnMultipleLogEntries = true;\n");
		}
		sb.append("     }\n");

		sb.append("     String "+sPrefix+"sql = \"\";\n");
		sb.append("     if ("+sPrefix+"containerEntry != null)");
		sb.append("     {\n");
		sb.append("         "+sPrefix+"sql = \"SELECT * FROM \"+"+sPrefix+"udl.getContainerLogTableName() + \""+
				"  WHERE ule_entry_id = \"+"+sPrefix+"containerEntry.getId() + \""+
				"  ORDER BY ule_entry_id, ule_log_entry_id, ule_multi_row_order\";\n");
		sb.append("     }\n");
		sb.append("     else\n");
		sb.append("     {\n");
		sb.append("         "+sPrefix+"sql = \"SELECT * FROM \"+"+sPrefix+"udl.getContainerLogTableName() + \""+
				"  ORDER BY ule_entry_id, ule_log_entry_id, ule_multi_row_order\";\n");
		sb.append("     }\n");
		sb.append("     Statement "+sPrefix+"stmt = null;\n");
		sb.append("     ResultSet "+sPrefix+"rs = null;\n");
		sb.append("     try {\n");
			sb.append("         Connection "+sPrefix+"conn = "+sPrefix+"ctx.getDBContext().getConnection();\n");
			sb.append("         "+sPrefix+"stmt = "+sPrefix+"conn.createStatement();\n");
			sb.append("         "+sPrefix+"rs = "+sPrefix+"stmt.executeQuery("+sPrefix+"sql);\n");
			sb.append("         boolean "+sPrefix+"bResultSetNotEmpty = "+sPrefix+"rs.next();\n");
			sb.append("         while ("+sPrefix+"bResultSetNotEmpty)\n");
			sb.append("         {\n");
			sb.append("             try {\n");
			sb.append("                 int "+sPrefix+"iEntryLogCounter = 0;\n");
			sb.append("                 int "+sPrefix+"iCurrentEntryID = "+sPrefix+"rs.getInt(\"ule_entry_id\");\n");
			sb.append("                 HashMap "+sPrefix+"aLogsForCurrentEntry = new HashMap();\n");
			sb.append("                 boolean "+sPrefix+"bMoreLogsForThisEntry = true;\n");
			sb.append("                 while ("+sPrefix+"bMoreLogsForThisEntry){\n");
			sb.append("                     try{\n");
			sb.append("                         "+sPrefix+"bMoreLogsForThisEntry = false;\n");
			sb.append("                         int "+sPrefix+"iCurrentULEID = "+sPrefix+"rs.getInt(\"ule_log_entry_id\");\n");
			sb.append("                         String "+sPrefix+"sCurrentLog = \"\";\n");
			sb.append("                         boolean "+sPrefix+"bMoreRowsForThisLog = true;\n");
			sb.append("                         while ("+sPrefix+"bMoreRowsForThisLog){\n");
			sb.append("                             "+sPrefix+"bMoreRowsForThisLog = false;\n");
			sb.append("                             "+sPrefix+"sCurrentLog += "+sPrefix+"rs.getString(\"ule_log\");\n");
			sb.append("                             "+sPrefix+"bResultSetNotEmpty = "+sPrefix+"rs.next();\n");
			sb.append("                             if ("+sPrefix+"bResultSetNotEmpty)\n");
			sb.append("                                 "+sPrefix+"bMoreRowsForThisLog = ( "+sPrefix+"rs.getInt(\"ule_log_entry_id\") == "+sPrefix+"iCurrentULEID );\n");
			sb.append("                         }   //end of while bMoreRowForThisLog\n");
			sb.append("                         if ("+sPrefix+"containerEntry != null){  // script iteration per log entry\n");
			sb.append("                             "+sPrefix+"aLogsForCurrentEntry.put(\"\" + "+sPrefix+"iEntryLogCounter++, "+sPrefix+"sCurrentLog);\n");
		
			// `b_param2` picks which operand names the loop variable. A declared variable gets a
			// plain assignment; otherwise the map is put into `hmContext` under the variable's
			// name.
			if (b_param2){
				if (((GetOperation)m_iopParam2).isDeclared()) 
					sb.append("        "+sUDLEntryVarName_Param2+" = "+sPrefix+"aLogsForCurrentEntry;\n");
				else 
					sb.append("hmContext.put(\""+sUDLEntryVarName_Param2 + "\", "+sPrefix+"aLogsForCurrentEntry);\n");
			}
			else {
				if (((GetOperation)m_iopParam3).isDeclared()) 
					sb.append("        "+sUDLEntryVarName_Param3+" = "+sPrefix+"aLogsForCurrentEntry;\n");
				else 
					sb.append("hmContext.put(\""+sUDLEntryVarName_Param3 + "\", "+sPrefix+"aLogsForCurrentEntry);\n");
			}
			// The body's source is inlined here for the per-log case and again at the per-entry
			// site, so it appears twice in the output.
			sb.append("                             "+m_iop.getJava());
			sb.append("                         }\n");

			sb.append("                         else\n");
			sb.append("                             "+sPrefix+"aLogsForCurrentEntry.put(\"\" + "+sPrefix+"iEntryLogCounter++, "+sPrefix+"sCurrentLog);\n");

			sb.append("                     } // try\n");
			sb.append("                     catch (ReturnBreakContinueException re){\n");
			sb.append("                         if (re.isReturn())\n");
			sb.append("                             throw re;\n");
			sb.append("                         else if (re.isBreak()){\n");
			sb.append("                             "+sPrefix+"bResultSetNotEmpty = false;\n");
			sb.append("                             break;\n");
			sb.append("                         }\n");
			sb.append("                         else if (re.isContinue())\n");
			sb.append("                             ;\n");
			sb.append("                     }\n");
			sb.append("                     if ( "+sPrefix+"bResultSetNotEmpty ){\n");
			sb.append("                         "+sPrefix+"bMoreLogsForThisEntry = ( "+sPrefix+"bReturnMultipleLogEntries && "+sPrefix+"rs.getInt(\"ule_entry_id\") == "+sPrefix+"iCurrentEntryID );\n");
			sb.append("                         if ( ! "+sPrefix+"bReturnMultipleLogEntries ){  // don't bother instantiating more logs in memory\n");
			sb.append("                             while ( "+sPrefix+"bResultSetNotEmpty && "+sPrefix+"rs.getInt(\"ule_entry_id\") == "+sPrefix+"iCurrentEntryID ){\n");
			sb.append("                                 "+sPrefix+"bResultSetNotEmpty = "+sPrefix+"rs.next();\n");
			sb.append("                             }\n");
			sb.append("                         }\n");
			sb.append("                     }\n");
			sb.append("                 }// while (bMoreLogsForThisEntry\n");
			sb.append("                 if ("+sPrefix+"containerEntry == null){  // script iteration per entry\n");
			if (b_param2){
				if (((GetOperation)m_iopParam2).isDeclared()) 
					sb.append("        "+sUDLEntryVarName_Param2+" = "+sPrefix+"aLogsForCurrentEntry;\n");
				else 
					sb.append("hmContext.put(\""+sUDLEntryVarName_Param2 + "\", "+sPrefix+"aLogsForCurrentEntry);\n");
			}
			else {
				if (((GetOperation)m_iopParam3).isDeclared()) 
					sb.append("        "+sUDLEntryVarName_Param3+" = "+sPrefix+"aLogsForCurrentEntry;\n");
				else 
					sb.append("hmContext.put(\""+sUDLEntryVarName_Param3 + "\", "+sPrefix+"aLogsForCurrentEntry);\n");
			}
			sb.append("                     "+m_iop.getJava());
			sb.append("                 }\n");
			sb.append("             }\n");
			// In the emitted outer catch, break leaves the row loop and falls through to the
			// finally block, which closes the result set and statement just as the early return in
			// `_invoke` does.
			sb.append("             catch (ReturnBreakContinueException re){\n");
			sb.append("                 if (re.isReturn())\n");
			sb.append("                     throw re;\n");
			sb.append("                 else if (re.isBreak())\n");
			sb.append("                     break;\n");
			sb.append("                 else if (re.isContinue())\n");
			sb.append("                     continue;\n");
			sb.append("             }\n");
			sb.append("         } //while (bResultSetNotEmpty) \n");
			
		sb.append("     } //try\n");
		sb.append("     catch (SQLException e) {\n");
		sb.append("         e.printStackTrace();\n");
		sb.append("         throw new AustinException(\"Query Failed\", e);\n");
		sb.append("     }\n");
		sb.append("     finally {\n");
		sb.append("         try {\n");
		sb.append("             if ("+sPrefix+"rs != null) \n");
		sb.append("                "+sPrefix+"rs.close();\n");
		sb.append("             if ("+sPrefix+"stmt != null)\n");
		sb.append("                 "+sPrefix+"stmt.close();\n");
		sb.append("         }\n");
		sb.append("         catch(Exception e) {}\n");
		sb.append("     }\n");

		return sb.toString();
	}


	/**
	 * Adds the types the emitted source names; `java.sql.*` covers `Connection`, `Statement`,
	 * `ResultSet` and `SQLException`.
	 */
	public HashSet getImports(){
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException");
		hs.add("com.ibm.ccd.common.enums.gen.ScriptContextEnum");
		hs.add("com.ibm.ccd.common.error.AustinException");
		hs.add("com.ibm.ccd.content.common.UserDefinedLog");
		hs.add("com.ibm.ccd.element.interfaces.IEntry");
		hs.add("java.sql.*");
		return hs;
	}

	/**
	 * Binds the map to the loop variable through `setVariable` and then runs the body. A
	 * `ReturnBreakContinueException` from the body passes up to the catch blocks in `_invoke`.
	 */
	public void invokeUDLIteration(HashMap hmContext, String sUDLEntryVarName, HashMap hmLogs){
		setVariable(hmContext, sUDLEntryVarName, hmLogs);
		m_iop.invoke(hmContext);
	}

	/**
	 * Same pattern as `invokeUDLIteration`, but it binds a single log string instead of the
	 * counter map.
	 */
	public void invokeULEIteration(HashMap hmContext, String sUDLEntryVarName, String sLog){
		setVariable(hmContext, sUDLEntryVarName, sLog);
		m_iop.invoke(hmContext);
	}
}

/*
 * Creates a spec map between two spec-driven objects from four script arguments: map name, map
 * type, source and destination. _init stores the arguments by position. _invoke evaluates them in
 * that order against the script context map. execute hands them to
 * ScriptOperationsSpecmap.newSpecMap, together with the map itself and the AustinContext found
 * under the db key. getJava renders the same call as Java text, and getImports adds ISpecDriven,
 * which is named by casts in that text, along with ISpecMap.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSpecMapOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSpecMapOperation.class.getName());

	protected IOperation m_iopSMapName = null;
	protected IOperation m_iopSMapType = null;
	protected IOperation m_iopSrc = null;
	protected IOperation m_iopDst = null;


	protected void _init(ArrayList args) throws AustinException {
		// All four positions are read unconditionally; fewer than four arguments throws
		// IndexOutOfBoundsException.
		m_iopSMapName = (IOperation) args.get(0);
		m_iopSMapType = (IOperation) args.get(1);
		m_iopSrc = (IOperation) args.get(2);
		m_iopDst = (IOperation) args.get(3);


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		String sMapName = m_iopSMapName != null ? (String)m_iopSMapName.invoke(hmContext) : null;
		String sMapType = m_iopSMapType != null ? (String)m_iopSMapType.invoke(hmContext) : null;
		// Source and destination must implement ISpecDriven; a null result from the inner
		// operation passes the cast and reaches newSpecMap as null.
		ISpecDriven src = m_iopSrc != null ? (ISpecDriven) m_iopSrc.invoke(hmContext) : null;
		ISpecDriven dst = m_iopDst != null ? (ISpecDriven) m_iopDst.invoke(hmContext) : null;

		return execute(hmContext , sMapName, sMapType, src, dst);
	}


	public static Object execute(HashMap hmContext, String sMapName, String sMapType, ISpecDriven src, ISpecDriven dst) throws AustinException {


		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		// The context map is passed first and ctx last, the same order the lookup-table operation
		// uses.
		return ScriptOperationsSpecmap.newSpecMap(hmContext, sMapName, sMapType, src, dst, ctx);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {

		String sMapName = m_iopSMapName == null ? "null" : m_iopSMapName.getJava();
		String sMapType = m_iopSMapType == null ? "null" : m_iopSMapType.getJava();
		String src = m_iopSrc == null ? "null" : m_iopSrc.getJava();
		String dst = m_iopDst == null ? "null" : m_iopDst.getJava();


		StringBuffer sb = new StringBuffer();

		// With texts m, t, a and b, this yields GenNewSpecMapOperation.execute(hmContext ,
		// (String) m, (String) t, (ISpecDriven) a, (ISpecDriven) b).
		sb.append(									    "GenNewSpecMapOperation.execute(hmContext , (String) " +  sMapName		+ ", (String) "  + sMapType			+ ", (ISpecDriven) "  + src			+ ", (ISpecDriven) "  + dst			+ ")");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.element.interfaces.ISpecDriven");
		hs.add("com.ibm.ccd.content.interfaces.ISpecMap");


		return hs;

	}
}

/*
 * Exposes ScriptOperationsSpecmap.buildTestSpecMap as an interpreter operation. It takes a map
 * name, a map type and source and destination objects. _init binds four argument operations by
 * position. _invoke evaluates them against the context map, casting two to String and two to
 * ISpecDriven, then calls the static execute. execute adds the AustinContext found in the map and
 * delegates. getJava produces equivalent source text calling execute, and getImports adds the
 * types that text may need.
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

/**
 *class generated to call the static method : ScriptOperationsSpecmap.buildTestSpecMap
 */
public class GenBuildTestSpecMapOperation extends COperation {

	/**static logger*/
	private static Logger logger =
		Logger.getLogger(GenBuildTestSpecMapOperation.class.getName());

	public GenBuildTestSpecMapOperation() {
		super();
	}

	/**
	 * Arguments in positional order: name, type, source, destination; null fields reach
	 * buildTestSpecMap as null.
	 */
	protected IOperation m_iopSMapName = null;
	protected IOperation m_iopSMapType = null;
	protected IOperation m_iopSrcObj = null;
	protected IOperation m_iopDstObj = null;

	/**
	 * All four positions are required, and a list shorter than four makes get throw
	 * IndexOutOfBoundsException. No argument here is optional, unlike the file type in
	 * GenBuildSpecOperation.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopSMapName = (IOperation) al.get(++i);

		m_iopSMapType = (IOperation) al.get(++i);

		m_iopSrcObj = (IOperation) al.get(++i);

		m_iopDstObj = (IOperation) al.get(++i);

	}

	/**
	 * The source and destination results must implement ISpecDriven or the casts throw
	 * ClassCastException. Evaluation runs name, type, source, destination, so a failure in an
	 * earlier argument prevents the later ones from being evaluated.
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException {

		String sMapName = null;
		String sMapType = null;
		ISpecDriven srcObj = null;
		ISpecDriven dstObj = null;

		sMapName =
			(m_iopSMapName != null
				? (String) m_iopSMapName.invoke(hmContext)
				: null);

		sMapType =
			(m_iopSMapType != null
				? (String) m_iopSMapType.invoke(hmContext)
				: null);

		srcObj =
			(m_iopSrcObj != null
				? (ISpecDriven) m_iopSrcObj.invoke(hmContext)
				: null);

		dstObj =
			(m_iopDstObj != null
				? (ISpecDriven) m_iopDstObj.invoke(hmContext)
				: null);

		Object oReturn = execute(hmContext, sMapName, sMapType, srcObj, dstObj);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(
		HashMap hmContext,
		String sMapName,
		String sMapType,
		ISpecDriven srcObj,
		ISpecDriven dstObj)
		throws AustinException {
		Object oReturn = null;
		// A missing CTX_ENUM entry yields a null context passed straight through to
		// buildTestSpecMap.
		AustinContext ctx =
			(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		oReturn =
			ScriptOperationsSpecmap.buildTestSpecMap(
				hmContext,
				sMapName,
				sMapType,
				srcObj,
				dstObj,
				ctx);
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// No result type is named here, in the same way as the other build operations.
		return null;
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		// Each missing argument becomes the text null so the emitted call keeps all four
		// parameters.
		String sMapName =
			(m_iopSMapName == null ? "null" : m_iopSMapName.getJava());
		String sMapType =
			(m_iopSMapType == null ? "null" : m_iopSMapType.getJava());
		String srcObj = (m_iopSrcObj == null ? "null" : m_iopSrcObj.getJava());
		String dstObj = (m_iopDstObj == null ? "null" : m_iopDstObj.getJava());
		StringBuffer sb = new StringBuffer();

		// The ISpecDriven casts use the fully qualified name, so the emitted code does not depend
		// on an import of that interface.
		sb.append(
			"GenBuildTestSpecMapOperation.execute(hmContext , (String) "
				+ sMapName
				+ ", (String) "
				+ sMapType
				+ ", (com.ibm.ccd.element.interfaces.ISpecDriven) "
				+ srcObj
				+ ", (com.ibm.ccd.element.interfaces.ISpecDriven) "
				+ dstObj
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// Adds the ISpecMap interface and DatabaseActionEnum to the base imports for the emitted
		// code.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.ISpecMap");
		hs.add("com.ibm.ccd.common.enums.gen.DatabaseActionEnum");
		return hs;
	}

}

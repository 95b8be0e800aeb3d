/*
 * Applies a bidirectional text transform to a string. _init stores seven argument operations in
 * fixed order, and _invoke evaluates each one to a String against the context map. The static
 * execute forwards all seven to BidiUtils.bidiTransform and returns its result unchanged. getJava
 * emits source text that calls the same execute with every argument cast to String, and getImports
 * adds BidiUtils so that text compiles.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Interpreter-Operation BidiTransform.
 */
public class GenBidiTransformOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenBidiTransformOperation.class.getName());

	protected IOperation m_iopSrcStr = null;

	protected IOperation m_iopDirection = null;

	protected IOperation m_iopTypeOfText = null;

	protected IOperation m_iopOrientation = null;

	protected IOperation m_iopSwap = null;

	protected IOperation m_iopNumShapes = null;

	protected IOperation m_iopTextShapes = null;

	/**
	 * All seven positions are required, in order: source string, direction, text type,
	 * orientation, swap, numeric shapes and text shapes. A shorter list throws from get, leaving
	 * only the fields before the missing position set.
	 */
	protected void _init(ArrayList al) throws com.ibm.ccd.common.error.AustinException {
		m_iopSrcStr = (IOperation) al.get(0);
		m_iopDirection = (IOperation) al.get(1);
		m_iopTypeOfText = (IOperation) al.get(2);
		m_iopOrientation = (IOperation) al.get(3);
		m_iopSwap = (IOperation) al.get(4);
		m_iopNumShapes = (IOperation) al.get(5);
		m_iopTextShapes = (IOperation) al.get(6);
	}

	protected Object _invoke(HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {
		// Each argument is cast to String, so an argument operation that yields any other type
		// raises a ClassCastException here.
		String srcStr = (m_iopSrcStr != null) ? (String) m_iopSrcStr.invoke(hmContext) : null;
		String direction = (m_iopDirection != null) ? (String) m_iopDirection.invoke(hmContext) : null;
		String typeOfText = (m_iopTypeOfText != null) ? (String) m_iopTypeOfText.invoke(hmContext) : null;
		String orientation = (m_iopOrientation != null) ? (String) m_iopOrientation.invoke(hmContext) : null;
		String swap = (m_iopSwap != null) ? (String) m_iopSwap.invoke(hmContext) : null;
		String numShapes = (m_iopNumShapes != null) ? (String) m_iopNumShapes.invoke(hmContext) : null;
		String textShapes = (m_iopTextShapes != null) ? (String) m_iopTextShapes.invoke(hmContext) : null;
		return execute(hmContext, srcStr, direction, typeOfText, orientation, swap, numShapes, textShapes);
	}

	public static Object execute(HashMap hmContext, String srcStr, String direction, String typeOfText,
			String orientation, String swap, String numShapes, String textShapes) throws com.ibm.ccd.common.error.AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		String returnValue = null;
		try {
			// Any exception from the transform, checked or unchecked, is wrapped in an
			// AustinException, so interpreter callers see a single error type.
			returnValue = com.ibm.ccd.common.util.BidiUtils.bidiTransform(srcStr, direction, typeOfText, orientation,
					swap, numShapes, textShapes);
			return returnValue;
		} catch (Exception e) {
			throw new com.ibm.ccd.common.error.AustinException(e);
		}

	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String srcStr = (m_iopSrcStr == null) ? "null" : m_iopSrcStr.getJava();
		String direction = (m_iopDirection == null) ? "null" : m_iopDirection.getJava();
		String typeOfText = (m_iopTypeOfText == null) ? "null" : m_iopTypeOfText.getJava();
		String orientation = (m_iopOrientation == null) ? "null" : m_iopOrientation.getJava();
		String swap = (m_iopSwap == null) ? "null" : m_iopSwap.getJava();
		String numShapes = (m_iopNumShapes == null) ? "null" : m_iopNumShapes.getJava();
		// A null argument operation is emitted as the literal null, and the (String) cast in front
		// of it keeps the generated call unambiguous.
		String textShapes = (m_iopTextShapes == null) ? "null" : m_iopTextShapes.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenBidiTransformOperation.execute(hmContext ");
		sb.append(", (String) " + srcStr);
		sb.append(", (String) " + direction);
		sb.append(", (String) " + typeOfText);
		sb.append(", (String) " + orientation);
		sb.append(", (String) " + swap);
		sb.append(", (String) " + numShapes);
		sb.append(", (String) " + textShapes);
		sb.append(")");
		return (sb.toString());
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		// BidiUtils is added to the base imports because execute calls it by its fully qualified
		// name, and generated code may refer to it.
		hs.add("com.ibm.ccd.common.util.BidiUtils");
		return (hs);
	}
}

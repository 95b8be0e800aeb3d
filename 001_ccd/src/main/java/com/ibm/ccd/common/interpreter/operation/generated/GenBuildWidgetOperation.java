/*
 * Exposes ScriptOperationsWidget.buildWidget as an interpreter operation. Its two script arguments
 * are a type and a name. _init binds the argument operations, and _invoke evaluates them to
 * strings. The static execute then gathers four further inputs from the shared context map: the
 * renderer, the current widget, the AustinContext and the HTTP request. getJava emits a call to
 * execute, and getImports adds the rendering, locale and servlet packages that the emitted code
 * may use.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWidget;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

/**
 *class generated to call the static method : ScriptOperationsWidget.buildWidget
 */
public class GenBuildWidgetOperation extends COperation {

	/**static logger*/
	private static Logger logger =
		Logger.getLogger(GenBuildWidgetOperation.class.getName());

	public GenBuildWidgetOperation() {
		super();
	}

	/**
	 * The type comes first and the name second, matching the order of the buildWidget parameters.
	 */
	protected IOperation m_iopSType = null;
	protected IOperation m_iopSName = null;

	/**
	 * Both positions are required; a list shorter than two makes get throw
	 * IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException {
		int i = -1;

		m_iopSType = (IOperation) al.get(++i);

		m_iopSName = (IOperation) al.get(++i);

	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		String sType = null;
		String sName = null;

		sType =
			(m_iopSType != null
				? (String) m_iopSType.invoke(hmContext)
				: null);

		sName =
			(m_iopSName != null
				? (String) m_iopSName.invoke(hmContext)
				: null);

		Object oReturn = execute(hmContext, sType, sName);

		return oReturn;
	}

	/**
	 * execute the operation
	 */
	public static Object execute(HashMap hmContext, String sType, String sName)
		throws AustinException {
		Object oReturn = null;
		// Each lookup casts whatever the map holds under its key. A missing key gives null, and a
		// value of the wrong class throws ClassCastException. The renderer, widget and request
		// therefore have to be put into the map by the caller before this runs.
		IRenderer rend =
			(IRenderer) hmContext.get(ScriptContextEnum.RENDERER_ENUM.db);
		IWidget thisWidget =
			(IWidget) hmContext.get(ScriptContextEnum.THIS_ENUM.db);
		AustinContext ctx =
			(AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		HttpServletRequest request =
			(HttpServletRequest) hmContext.get(
				ScriptContextEnum.HTTP_REQUEST_ENUM.db);
		oReturn =
			ScriptOperationsWidget.buildWidget(
				hmContext,
				sType,
				sName,
				rend,
				thisWidget,
				ctx,
				request);
		return oReturn;

	}

	/**
	 * return the return type of this class
	 */
	public String getReturnType() {
		// No result class name is given for this operation.
		return null;
	}

	/**
	 * return the java code executing this class
	 */
	public String getJava() {

		// A missing argument is rendered as the text null inside the emitted call.
		String sType = (m_iopSType == null ? "null" : m_iopSType.getJava());
		String sName = (m_iopSName == null ? "null" : m_iopSName.getJava());
		StringBuffer sb = new StringBuffer();

		sb.append(
			"GenBuildWidgetOperation.execute(hmContext , (String) "
				+ sType
				+ ", (String) "
				+ sName
				+ ")");

		return sb.toString();

	}

	/**
	 * return the imports for this class
	 */
	public HashSet getImports() {
		// The servlet package import matches the HttpServletRequest that execute reads from the
		// map.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.locale.*");
		hs.add("com.ibm.ccd.rendering.interfaces.*");
		hs.add("javax.servlet.http.*");
		return hs;
	}

}

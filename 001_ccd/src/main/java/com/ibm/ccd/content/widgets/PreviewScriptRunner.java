package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;

import java.io.Writer;
import java.util.HashMap;

/**
 * Runs Preview Scripts for a WorkList
 * 
 * Runs the selected script as a preview of the marked entries of the worklist.
 * @see MacroScriptRunner
 */
public class PreviewScriptRunner extends MacroScriptRunner
{

	public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Logging
	 */
	private static Logger logger = Logger.getLogger(PreviewScriptRunner.class.getName());

	/**
	 * Holds formatted output for rendering
	 */
	protected String m_sOutput = null;

	/**
	 * Holds error output for rendering
	 */
	protected String m_sError = null;


	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.MacroScriptRunner#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn, Object oValue,
		ISetPropertyFlag f) throws Exception
	{
		if (pn.equals(PROPERTY_SCRIPT_PATH))
		{
			// A new script path discards the previous run's output and error, so the input
			// parameters are shown again for the new script.
			m_sError = null;
			m_sOutput = null;
		}

		super._setProperty(pn, oValue, f);
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.MacroScriptRunner#_render(java.io.Writer)
	 */
	protected void _render(Writer out) throws Exception
	{
		// Renders nothing when no work list holder is set.
		if (m_wWorkListHolder == null)
		{
			return;
		}

		if (m_sError != null)
		{
			out.write("<span refresh=true>");
			out.write(UtilBean.showError(m_ctx, m_sError));
			out.write("</span>");
			// An error is shown only once; the next render drops it.
			m_sError = null;
		}

		// Until a run produces output, the input parameter form is rendered; afterwards the output
		// replaces it.
		if (m_sOutput == null)
		{
			wInputParams.render(out, this);
		} else
		{
			out.write(m_sOutput);
		}
	}

    /**
     * Previews the marked entries with the current script, keeping the output or the error for rendering.
     */
	protected void runScript()
	{

		String sScriptPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);

		try
		{

			if (null == m_wWorkListHolder)
			{
				return;
			}

			// Output is kept for the next render; a null result brings the parameter form back.
			m_sOutput = m_wWorkListHolder.previewMarked(
						sScriptPath, (HashMap) wInputParams.getProperty(
							InputParamsWidget.PROPERTY_INPUTPARAMS));

		} catch (Throwable t)
		{
			// Any Throwable, including errors, becomes a localized failure message naming the
			// script, followed by the exception text, and clears the output.
			m_sError = m_ctx.getMessage(ResourceList.WIDGETS_INFO_SCRIPT_FAIL,
				new String[] {sScriptPath}) + t.getMessage();
			m_sOutput = null;
		}

		// Invalidates on both success and failure so the result or error is redrawn; an absent
		// holder returns early without invalidating.
		invalidate();
	}

}

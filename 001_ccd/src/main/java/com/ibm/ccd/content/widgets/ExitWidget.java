package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.io.Writer;

public class ExitWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Example Vendor"
			+ " - All Rights Reserved.";

	//	Logger
	private static Logger logger = Logger.getLogger((ExitWidget.$classForName != null
			? ExitWidget.$classForName
					: (ExitWidget.$classForName = classForName("com.ibm.ccd.content.widgets.ExitWidget"))).getName());

	/**
	 * The ID of the backlink object used to navigate back.
	 * type: String
	 */
	private static final IWidget.IPropertyName PROPERTY_BACKLINK = new IWidget.PropertyName("$fromRequest$sBackLink");

	/**
	 * Flag for indicating whether this widget should close its window
	 * when it is pressed.
	 * type: boolean
	 */
	private static final IWidget.IPropertyName PROPERTY_CLOSE_ONEXIT = new IWidget.PropertyName("$fromRequest$bCloseOnExit");
	public static final String B_CLOSE_ONEXIT = "bCloseOnExit";

	/**
	 * The widget that is used in this widget
	 */
	private ButtonWidget wExit;
	/**
	 * The widget name, the short code and the rendering type must line up with the registered
	 * button widget.
	 */
	public static final IWidget.IWidgetName WIDGET_WEXIT = new IWidget.WidgetName("wExit", "EXT", "rendering/ButtonWidget");

	private boolean m_bNavigateBack = false;
	private BackLink m_bl = null;

	//-------------------------------------------------
	protected void _init() throws Exception {
		//	Pull our configuration out of the top widget
		setProperty(PROPERTY_BACKLINK, getTopWidget().getProperty(PROPERTY_BACKLINK));
		// The setProperty above applies the current value now; pulling the property also makes
		// later changes on the top widget follow.
		pullPropertyFromWidget(PROPERTY_BACKLINK, getTopWidget(), PROPERTY_BACKLINK);
		setProperty(PROPERTY_CLOSE_ONEXIT, getTopWidget().getProperty(PROPERTY_CLOSE_ONEXIT));
		pullPropertyFromWidget(PROPERTY_CLOSE_ONEXIT, getTopWidget(), PROPERTY_CLOSE_ONEXIT);

		// Build our children
		wExit = (ButtonWidget) buildWidget(WIDGET_WEXIT);

		wExit.setProperty(ButtonWidget.PROPERTY_LABEL,
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_EXIT_LABEL).toString());
		// This is the access key for the button.
		wExit.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "X");
		wExit.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
				m_ctx.getMessage(ResourceList.WIDGETS_INFO_EXIT_TOOLTIP).toString());
		wExit.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wExit.setProperty(IActionWidget.PROPERTY_CONFIRM_WITH_OK, false);

		//		The child closes the window on click only if configured to close on exit
		wExit.setProperty(IActionWidget.PROPERTY_EXIT_ON_CLICK, getProperty(PROPERTY_CLOSE_ONEXIT));

		//		listen for the clicked property so we know when we are clicked
		wExit.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		//	So that we can enable and disable our child based on the state of the work list
		setWorkListActionWidget(wExit);

		//	Now that our work list action widget is set, call our super
		super._init();

		//		Set our initial enable state
		setProperty(PROPERTY_ENABLED, true);
	}

	//-------------------------------------------------
	//-------------------------------------------------
	/**
	 * setProperty
	 *
	 */
	protected void _setProperty(
			IWidget.IPropertyName sPropertyName,
			Object oValue,
			IWidget.ISetPropertyFlag setPropertyFlag) throws Exception {

		if (sPropertyName.equals(PROPERTY_BACKLINK)) {
			// A new back link replaces the old one and forces a redraw so the form and script use
			// its name.
			m_bl = (oValue == null) ? null : new BackLink(extractString(oValue));
			invalidate();
		} else
			super._setProperty(sPropertyName, oValue, setPropertyFlag);
	}

	//-------------------------------------------------
	/**
	 * render
	 * 
	 * Render the exit button, or, once the button was clicked, the script that
	 * submits the back link form or closes the window.
	 *
	 */
	protected void _render(Writer Out) throws Exception {
		if (!getPropertyAsBoolean(PROPERTY_VISIBLE)) {
			return;
		}

		// Without a back link and without close-on-exit the button has nothing to do, so nothing
		// is drawn.
		if (m_bl == null && !getPropertyAsBoolean(PROPERTY_CLOSE_ONEXIT)) {
			return;
		}

		// Set only by applyAction and never cleared here, so every later render repeats the submit
		// or close script.
		if (m_bNavigateBack) {
			if (m_bl != null) {
				// The form name is placed between single quotes in generated script, so it must
				// pass through the escaper first.
				String sFormName = escapeForScriptString(m_bl.getBackButtonFormName());
				Out.write("<span refresh=true>");

				Out.write("<script>");
				//				Get a handle to the appropriate form
				Out.write("var backLinkForm;");
				// Inside a frame the back link form lives in the parent document, so the lookup
				// must go there.
				Out.write("if (g_rend.m_bInFrame)");
				Out.write(" backLinkForm = parent.document.forms"
						+ "['" + sFormName + "']; ");
				Out.write("else");
				Out.write(" backLinkForm = document.forms" + "['" + sFormName + "']; ");
				//				Only if it exists
				Out.write("if (null != backLinkForm) ");
				Out.write("{ ");
				//				Submit it, ignoring any script errors
				Out.write(" try { backLinkForm.submit(); } catch (e) {} ");
				Out.write("} ");
				Out.write("</script>");
				Out.write("</span>");

				// The button is drawn again after the script so it stays on the page while the
				// form submits.
				wExit.render(Out, this);
			} else {
				// Reached only when close-on-exit is set, because the earlier check returns when
				// there is neither a back link nor close-on-exit.
				Out.write("<span refresh=true>");

				//				No back link: close the window
				Out.write("<script>");
				Out.write("window.close();");
				Out.write("</script>");
				Out.write("</span>");
			}
		} else {
			//			Render what the child wants us to render
			wExit.render(Out, this);
		}
	}

	public String getWidgetTypeForRendering() {
		return "content/ExitWidget";
	}

	//-------------------------------------------------
	//	Encodes a value for use inside a single-quoted script string literal
	private static String escapeForScriptString(String s) {
		// A null name yields the text "null" here rather than throwing.
		String sValue = String.valueOf(s);
		StringBuilder sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++) {
			char c = sValue.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	//-------------------------------------------------
	/**
	 * renderForType
	 */
	protected void _renderForType(Writer Out) throws Exception {
		//		We need to render our form so that we can use it.
		if (null != m_bl)
			Out.write(m_bl.getBackButtonForm());
	}

	//-------------------------------------------------
	// Implementation methods
	//-------------------------------------------------
	// WorkListActionWidget implementations
	//-------------------------------------------------

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		// Returning null means no alert is built for an invalid work list.
		return null;
	}

	/**
	 * Returning null means no confirmation message is built before the exit action runs.
	 */
	protected String _buildConfirmMsg() throws Exception {
		return null;
	}

	/**
	 * applyAction
	 * 
	 * Mark this widget to navigate back on its next rendering.
	 */
	protected void applyAction() throws Exception {

		// Mark ourself as ready to navigate back
		m_bNavigateBack = true;

		// Mark ourself for re-rendering
		invalidate();
	}

	//-------------------------------------------------
	//	Resolves a class object by name for the cached static class reference
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class here is a broken deployment, so it is raised as an Error and not as
			// a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * This is filled in on first use by the logger initializer and then reused.
	 */
	static Class $classForName;
}

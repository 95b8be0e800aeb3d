/*
 * Renders an open button and, once that button reports a click, writes a script block that opens a
 * popup or a separate browser window showing a content subwidget. setContent wraps the caller's
 * content in a PopupContentWidget, stores the open button and sets the defaults. _setProperty
 * subscribes this widget to the button's clicked property. _onchange arms a pending-click flag
 * when that property changes. _render always draws the button, uses the flag once to emit the
 * opening script unless cancelled or suppressed, then clears the flag and the cancel property, so
 * one click yields at most one popup.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

public class PopupWidget extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Northwind , 5724-I68. Copyright Northwind 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";
	private static Logger logger = Logger
			.getLogger(PopupWidget.class.getName());

	/**
	 * When true, _render calls openTrigoWin and may add renderbare to the query; otherwise it
	 * calls openTrigoPopupWin and passes a modal flag.
	 */
	public static final IPropertyName PROPERTY_IN_NEW_BROWSER_WINDOW = new PropertyName(
			"bInNewBrowserWindow");

	/**
	 * Read only in the popup-window branch, where its negation is written as the final script
	 * argument; setContent defaults it to true.
	 */
	public static final IPropertyName PROPERTY_MODELESS = new PropertyName(
			"bModeless");

	public static final IPropertyName PROPERTY_FEATURES = new PropertyName(
			"features");

	/**
	 * Copied into m_bCancelPopup; _render sets it back to false after every render, so a cancel
	 * covers a single render.
	 */
	public static final IPropertyName PROPERTY_CANCEL_POPUP = new PropertyName(
			"cancel_popup");

	/**
	 * When this property is true, _render discards a pending click before deciding whether to
	 * write the script.
	 */
	public static final IPropertyName PROPERTY_DONOT_POPUP = new PropertyName(
			"bringup_popup");

	/**
	 * Height and width go into the script both as size strings and inside centring expressions, so
	 * they must be numeric text; height "400" yields screen.height/2-(400)/2.
	 */
	public static final IPropertyName PROPERTY_HEIGHT = new PropertyName(
			"height");

	public static final IPropertyName PROPERTY_WIDTH = new PropertyName("width");

	public static final IPropertyName PROPERTY_ENABLED = new PropertyName(
			"enabled");

	public static final IPropertyName PROPERTY_OPEN_BUTTON = new PropertyName(
			"openButton");

	public static final IPropertyName PROPERTY_CONTENT = new PropertyName(
			"contentWidget");

	public static final IPropertyName PROPERTY_TITLE = new PropertyName("title");

	public static final IPropertyName PROPERTY_RENDER_BARE = new PropertyName(
			"renderBare");

	/**
	 * Used only when renderBare is false and the value is non-empty; otherwise the standard
	 * renderer page is used.
	 */
	public static final IPropertyName PROPERTY_RENDERER_URL = new PropertyName(
			"rendererUrl");

	public static final String WIDGET_WPOPUPCONTENT_ABBRVNAME = "PCN";

	public static final IWidgetName WIDGET_WPOPUPCONTENT = new WidgetName(
			"wPopupContent", WIDGET_WPOPUPCONTENT_ABBRVNAME,
			"rendering/PopupContentWidget");

	/**
	 * Set only through PROPERTY_OPEN_BUTTON; _onchange and _render dereference it, so the button
	 * must be set before either runs.
	 */
	private IActionWidget wOpenButton;

	private PopupContentWidget wPopupContent;

	/**
	 * Pending click, set by _onchange and cleared at the end of every render.
	 */
	private boolean m_bBringPopup = false;

	private boolean m_bCancelPopup = false;

	public void setContent(String sTitle, IWidget wContent,
			IActionWidget wOpenButton) {
		setContent(sTitle, wContent, wOpenButton, null);
	}

	public void setContent(String sTitle, IWidget wContent,
			IActionWidget wOpenButton, IActionWidget wCommitButton) {
		// The content is wrapped so the popup page can locate it by the wrapper's path, sent as
		// subwidgetpath.
		wPopupContent = (PopupContentWidget) buildWidget(WIDGET_WPOPUPCONTENT);
		wPopupContent.setProperty(PopupContentWidget.PROPERTY_CONTENT,
				wContent);
		wPopupContent.setProperty(PopupContentWidget.PROPERTY_COMMIT_BUTTON,
				wCommitButton);
		this.setProperty(PROPERTY_TITLE, sTitle);
		setProperty(PROPERTY_CONTENT, wPopupContent);
		// Storing the open button makes _setProperty register this widget as a listener on the
		// button's clicked property.
		setProperty(PROPERTY_OPEN_BUTTON, wOpenButton);
		setProperty(PROPERTY_MODELESS, true);
		setProperty(PROPERTY_FEATURES, "");
		setProperty(PROPERTY_RENDER_BARE, false);
		setProperty(PROPERTY_RENDERER_URL, "");
	}

	/**
	 * Every call ends in invalidate(), including names no branch matches, so any property change
	 * marks the widget for re-rendering.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue,
			ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_ENABLED)) {
			if (null != wOpenButton) {
				wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			}
		} else if (pn.equals(PROPERTY_OPEN_BUTTON)) {
			// A value that is not an IActionWidget fails the cast; a null value fails at the
			// listener call.
			wOpenButton = (IActionWidget) oValue;
			wOpenButton.addAsyncListenerForProperty(this,
					IActionWidget.PROPERTY_CLICKED);
		} else if (pn.equals(PROPERTY_CONTENT)) {
			wPopupContent = (PopupContentWidget) oValue;
		} else if (pn.equals(PROPERTY_CANCEL_POPUP)) {
			m_bCancelPopup = extractBoolean(oValue);
		} else if (pn.equals(PROPERTY_ENABLED)) {
			if (wOpenButton != null) {
				wOpenButton.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
			}
		}
		invalidate();
	}

	protected void _onchange(String sModifiedPath) throws Exception {
		// Reduces the changed absolute path to a name relative to the button; only a clicked
		// change arms the popup, and other changes are ignored without invalidating.
		IPropertyName pnRelative = wOpenButton
				.computeRelativePath(sModifiedPath);
		if (pnRelative.equals(IActionWidget.PROPERTY_CLICKED)) {
			m_bBringPopup = true;
			invalidate();
		}
	}

	protected void _render(Writer out) throws Exception {
		wOpenButton.render(out, this);

		if (getPropertyAsBoolean(PROPERTY_DONOT_POPUP)) {
			m_bBringPopup = false;
		}

		// Needs a pending click, no cancel and built content; otherwise only the button is
		// written.
		if (m_bBringPopup && !m_bCancelPopup && wPopupContent != null) {
			StringBuffer buf = new StringBuffer();
			buf.append("<span refresh=true>");
			buf.append("<script>");
			buf.append("cancelRestoreFocus();");
			boolean bInNewBrowserWindow = getPropertyAsBoolean(PROPERTY_IN_NEW_BROWSER_WINDOW);
			boolean renderBare = getPropertyAsBoolean(PROPERTY_RENDER_BARE);
			String url;
			// URL choice: renderBare true gives the bare renderer page; renderBare false with
			// rendererUrl "" gives PAGE_OBJ_RENDERER; a non-empty rendererUrl is used as given.
			if (renderBare) {
				url = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_BARE_RENDERER);
			} else {
				String rendererUrl = getPropertyAsString(PROPERTY_RENDERER_URL);
				if (rendererUrl != null && rendererUrl.length() > 0) {
					url = rendererUrl;
				} else {
					url = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER);
				}
			}

			// The query names the top widget's type and path plus the content's path, so the
			// opened page can locate the content inside that widget tree.
			if (bInNewBrowserWindow) {
				buf
						.append("delayedEval('var w = openTrigoWin(\"")
						.append(url)
						.append("?type=")
						.append(m_rend.getTopWidget().getWidgetType())
						.append("&name=")
						.append(m_rend.getTopWidget().getWidgetPath())
						.append(renderBare ? "&renderbare=true" : "")
						.append("&subwidgetpath=")
						.append(wPopupContent.getWidgetPath())
						.append("\", ")
						.append("\"")
						.append(getProperty(PROPERTY_HEIGHT))
						.append("\", ")
						.append("\"")
						.append(getProperty(PROPERTY_WIDTH))
						.append("\", ")
						.append(" screen.height/2-(").append(
								getProperty(PROPERTY_HEIGHT))
						.append(")/2, ").append(" screen.width/2-(").append(
								getProperty(PROPERTY_WIDTH)).append(")/2, ")
						.append("\"").append(
								getPropertyAsString(PROPERTY_FEATURES))
						.append("\", ").append("\"").append(
								escapeScriptString(getPropertyAsString(PROPERTY_TITLE))).append(
								"\");');");
			} else {
				// The last argument is the negated modeless flag: with the default modeless true,
				// false is written.
				buf
						.append("delayedEval('var w = openTrigoPopupWin(\"")
						.append(url)
						.append("?type=")
						.append(m_rend.getTopWidget().getWidgetType())
						.append("&name=")
						.append(m_rend.getTopWidget().getWidgetPath())
						.append("&subwidgetpath=")
						.append(wPopupContent.getWidgetPath())
						.append("\", ")
						.append("\"")
						.append(getProperty(PROPERTY_HEIGHT))
						.append("\", ")
						.append("\"")
						.append(getProperty(PROPERTY_WIDTH))
						.append("\", ")
						.append(" screen.height/2-(").append(
								getProperty(PROPERTY_HEIGHT))
						.append(")/2, ").append(" screen.width/2-(").append(
								getProperty(PROPERTY_WIDTH)).append(")/2, ")
						.append("\"").append(
								getPropertyAsString(PROPERTY_FEATURES))
						.append("\", ").append(" null, ").append(" null, ")
						.append("\"").append(
								escapeScriptString(getPropertyAsString(PROPERTY_TITLE))).append(
								"\", ").append(
								!getPropertyAsBoolean(PROPERTY_MODELESS))
						.append(" );');");
			}
			buf.append("</script>");
			buf.append("</span>");
			out.write(buf.toString());
		}

		// Clearing here means a later render with no new click writes no script.
		m_bBringPopup = false;
		setProperty(PROPERTY_CANCEL_POPUP, false);
	}

	/**
	 * Encodes a value for a double-quoted string literal that is itself
	 * nested in a single-quoted string literal inside a script element.
	 */
	private static String escapeScriptString(String s) {
		// A null title is returned as null, which StringBuffer.append writes as the text null.
		if (s == null) {
			return null;
		}
		StringBuffer inner = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': inner.append("\\\\"); break;
			case '"': inner.append("\\\""); break;
			case '<': inner.append("\\u003c"); break;
			case '>': inner.append("\\u003e"); break;
			case '&': inner.append("\\u0026"); break;
			case '\n': inner.append("\\n"); break;
			case '\r': inner.append("\\r"); break;
			default: inner.append(c);
			}
		}
		// Second pass escapes backslashes and apostrophes for the outer single-quoted literal
		// passed to delayedEval; a"b becomes a\"b and then a\\"b, and it's becomes it\'s.
		StringBuffer outer = new StringBuffer();
		for (int i = 0; i < inner.length(); i++) {
			char c = inner.charAt(i);
			if (c == '\\' || c == '\'') {
				outer.append('\\');
			}
			outer.append(c);
		}
		return outer.toString();
	}
}

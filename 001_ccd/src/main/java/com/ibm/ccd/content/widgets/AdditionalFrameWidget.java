/*
 * Shows an expandable panel whose title and body both come from a script info holder, with the
 * body built for one particular entry. Both values arrive as widget properties and are kept in
 * fields. Each change to either one invalidates the widget so that it is drawn again. The title
 * and body are read from those fields at render time, so the body has content only once both have
 * been set.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.content.common.DataEntryScriptUtils;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ExpandableInfoWidget;

import java.io.Writer;

/**
 * widget for additional frames
 * 
 */
public class AdditionalFrameWidget extends ExpandableInfoWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private final static String cvsHeader = "$Header: //depot/dev/main/src/java/com.ibm.ccd.content/widgets/UOMBrowser.java#1 $";
	private final static String cvsTagName = "$Name$";

	// ---- Properties
	/** script info holder */
	public final static IWidget.IPropertyName PROPERTY_SCRIPT_INFO_HOLDER = new IWidget.PropertyName("scriptInfoHolder");
	public final static IWidget.IPropertyName PROPERTY_ENTRY = new IWidget.PropertyName("entry");
	
	protected IEntry m_entry = null;
	protected DataEntryScriptUtils.ScriptInfoHolder m_scriptInfoHolder = null;

	/**
	 * initialization step
	 */
	protected void _init() throws Exception {
		super._init();
		setProperty(PROPERTY_SCRIPT_INFO_HOLDER, null);
		// Both properties start as null, so until callers supply values the title is "Undefined"
		// and the body is empty.
		setProperty(PROPERTY_ENTRY, null);
		
	}
	
	protected void _setProperty(final IWidget.IPropertyName pn, final Object oValue, 
			final IWidget.ISetPropertyFlag f) throws Exception {
		// Only the entry and holder properties are stored here; any other property name is passed
		// up to the parent widget.
		if (pn.equals(PROPERTY_ENTRY)) {
			// if the entry is changing -> redraw the widget
			m_entry = (IEntry) oValue;
			Debug.print("AdditionalFrameWidget :: entry changed");
			invalidate();
		} else if (pn.equals(PROPERTY_SCRIPT_INFO_HOLDER)) {
			m_scriptInfoHolder = (DataEntryScriptUtils.ScriptInfoHolder) oValue; 
			invalidate();
		} else {
			super._setProperty(pn, oValue, f);
		}
	}

	/**
	 * get title of this expandible widget
	 * @return title
	 */
	protected String getTitle() {
		return (null == m_scriptInfoHolder) ? "Undefined" : m_scriptInfoHolder.getTitle();
	}
	
	/**
	 * render body of this widget
	 * @param out
	 */
	protected void _renderBody(Writer out) throws Exception {
		// The holder builds the frame markup from the entry, so both must be present. A null
		// result writes nothing, which leaves the body empty instead of failing.
		if (null != m_scriptInfoHolder && null != m_entry) {
			String sRes = m_scriptInfoHolder.getIFrameForEntry(m_entry);
			if (null != sRes)
				out.write(sRes);
		}
	}

}

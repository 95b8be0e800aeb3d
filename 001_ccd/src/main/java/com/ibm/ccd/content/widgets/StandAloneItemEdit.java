/*
 * Hosts one edit pane, single or multi, above a data-entry bottom bar, all fed the same work list
 * holder. Setting PROPERTY_ACTIVE_PANE deletes any existing pane, builds the chosen one, passes it
 * the holder and mirrors the pane number onto the holder. Setting PROPERTY_WORKLIST_HOLDER passes
 * the holder on to the bar and the current pane. Subclasses swap the built widgets through the
 * three name getters.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

public class StandAloneItemEdit extends AbstractWidget {
	public static final String copyright = 
	        "Licensed Material - Property of IBM , 5724-I68. "+
	        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
	        "GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(StandAloneItemEdit.class.getName());
	
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_ACTIVE_PANE = new PropertyName("activePane");

	public static final IWidgetName WIDGET_WSINGLEEDIT 			= new WidgetName("wSingleEdit",			"SED", "content/ItemSingleEdit");
	public static final IWidgetName WIDGET_WMULTIEDIT 			= new WidgetName("wMultiEdit",			"MED", "content/ItemMultiEdit");
	public static final IWidgetName WIDGET_WDATAENTRYBOTTOMBAR 	= new WidgetName("wDataEntryBottomBar",	"DBB", "content/ItemDataEntryBottomBar");

	private WorkListHolder m_wWorkListHolder;
	private ItemSingleEdit wSingleEdit;
	private ItemMultiEdit wMultiEdit;
	/**
	 * Points at whichever pane was last built; after a switch only one of wSingleEdit and
	 * wMultiEdit is non-null.
	 */
	private IWidget wEdit;
	private ItemDataEntryBottomBar wDataEntryBottomBar;

	protected IWidgetName getSingleEditWN() {
		return WIDGET_WSINGLEEDIT;
	}

	protected IWidgetName getMultiEditWN() {
		return WIDGET_WMULTIEDIT;
	}

	protected IWidgetName getDataEntryBottomBarWN() {
		return WIDGET_WDATAENTRYBOTTOMBAR;
	}


	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
	 */
	protected void _init() throws Exception {
		// The bar must exist before any non-null holder is set, since _setProperty writes the
		// holder into it.
		wDataEntryBottomBar = (ItemDataEntryBottomBar)buildWidget(getDataEntryBottomBarWN()); 

		// A null holder skips every child and only invalidates.
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		// 1 = single edit pane, 2 = multi edit pane
		setProperty(PROPERTY_ACTIVE_PANE, 1);

		pullPropertyFromWidget(PROPERTY_ACTIVE_PANE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
	}


	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_setProperty(com.ibm.ccd.rendering.interfaces.IWidget.IPropertyName, java.lang.Object, com.ibm.ccd.rendering.interfaces.IWidget.ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			m_wWorkListHolder = (WorkListHolder)oValue;
			// If both panes were somehow present, only the single pane would receive the holder.
			if (null != m_wWorkListHolder) {
				wDataEntryBottomBar.setProperty(wDataEntryBottomBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				if (null != wSingleEdit) {
					wSingleEdit.setProperty(wSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				}
				else if (null != wMultiEdit) {
					wMultiEdit.setProperty(wMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				}
			}
			invalidate();
		} else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			if (extractInt(oValue) == 2) {
				if (null != wSingleEdit) {
					wSingleEdit.delete();
					wSingleEdit = null;
				}
				if (m_wWorkListHolder != null) {
					m_wWorkListHolder.setProperty(m_wWorkListHolder.PROPERTY_ACTIVE_PANE, 2);
				}
				// An existing pane of the same kind is deleted and rebuilt, so setting the same
				// pane number again yields a fresh pane.
				if (null != wMultiEdit) {
					wMultiEdit.delete();
				}
				wMultiEdit = (ItemMultiEdit)buildWidget(getMultiEditWN());
				wMultiEdit.setProperty(wMultiEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				// The height is a string expression evaluated in the page: a body height of 800
				// gives 688.
				wMultiEdit.setProperty(wMultiEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wMultiEdit;
			} else {
				if (null != wMultiEdit) {
					wMultiEdit.delete();
					wMultiEdit = null;
				}
				if (m_wWorkListHolder != null) {
					m_wWorkListHolder.setProperty(m_wWorkListHolder.PROPERTY_ACTIVE_PANE, 1);
				}
				if (null != wSingleEdit) {
					wSingleEdit.delete();
				}
				wSingleEdit = (ItemSingleEdit)buildWidget(getSingleEditWN()); 
				wSingleEdit.setProperty(wSingleEdit.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				wSingleEdit.setProperty(wSingleEdit.PROPERTY_EDIT_HEIGHT_EXPRESSION, "(document.body.clientHeight-112)");
				wEdit = wSingleEdit;
			}
			invalidate();
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
	 */
	protected void _render(Writer out) throws Exception {
		// Nothing renders until both a holder and a pane exist; the bar is always written after
		// the pane.
		if (null != m_wWorkListHolder && wEdit != null) {
			wEdit.render(out, this);
			wDataEntryBottomBar.render(out, this);
		}
	}

}

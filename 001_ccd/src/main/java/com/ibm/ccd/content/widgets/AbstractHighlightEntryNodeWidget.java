/*
 * Abstract base for widgets that show entry nodes as postback links and store a highlight record
 * on work entry holders when a link is clicked. Subclasses render the output and call
 * getEntryNodeLink for each link. That method registers the link in m_PostBackWidgetsList and
 * listens to its clicked property, which is how _onchange recognizes it. _setProperty records the
 * holder and view references. clearCaches frees every link, both when the entry changes and after
 * a click has been handled.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

abstract public class AbstractHighlightEntryNodeWidget extends AbstractWidget implements
		IClosableWidget {
	//logger
	private static Logger logger = Logger.getLogger(AbstractHighlightEntryNodeWidget.class.getName());

	// INPUT PROPERTIES
	public static final IPropertyName PROPERTY_VIEW = new PropertyName("view");
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER= new PropertyName("workListHolder");
	public static final IPropertyName PROPERTY_WORKENTRY_HOLDER= new PropertyName("workEntryHolder");
	
	public static final IPropertyName PROPERTY_ENTRY_NODE_PATH = new PropertyName("entryNodePath");
	public static final IPropertyName PROPERTY_HIGHLIGHT_TYPE = new PropertyName("highlightFlag");
	public static final IPropertyName PROPERTY_TAB_INDEX = new PropertyName("tabIndex");
	public static final IPropertyName PROPERTY_ENTRY = new PropertyName("entry");
	public static final IPropertyName PROPERTY_JS_AFTER_POST = new PropertyName("js_after_post");
	

	// Postback widget helpers
	protected static int _uid = 0;
	
 	protected ICtgView m_view = null;
	protected WorkEntryHolder m_wWorkEntryHolder = null;
	protected WorkListHolder m_wWorkListHolder = null;
	//constants
	public static final IWidgetName WIDGET_POSTBACK = new WidgetName(
			"wPostBack", "PBK", "rendering/PostbackWidget");
	
	/**
	 * Passed to PROPERTY_DONE before it is incremented, so the first handled click sends 0, the
	 * next 1, and so on. Each value differs from the last.
	 */
	private int _doneCount = 0;
	protected List m_PostBackWidgetsList;
	private String m_selectedTabName;
	/**
	 * Creates the link list before anything can call clearWidgetMap or getEntryNodeLink. It copies
	 * the entry from the work entry holder's own property into PROPERTY_ENTRY.
	 */
	protected void _init() throws AustinException
	{
		m_PostBackWidgetsList = new ArrayList();
		// pull data from main widget to here
		this.pullPropertyFromWidget(PROPERTY_ENTRY,PROPERTY_WORKENTRY_HOLDER,WorkEntryHolder.PROPERTY_ENTRY);
		
		// should drop it on the floor
		setProperty(PROPERTY_WORKENTRY_HOLDER,null);
		
		// After the post, this script calls submitFormNoUpdate on the opener window when it exists
		// and then closes the popup window.
		setProperty(PROPERTY_JS_AFTER_POST,"var opener = top.document.expression_popupWin.opener; if (opener && opener.submitFormNoUpdate) { opener.submitFormNoUpdate();};window.close();");
	}
	protected void _onchange(String sModifiedPath) throws Exception
	{
		IWidget wSource = this.m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
		// Changes on paths owned by widgets other than this widget's links are ignored.
		if( (m_PostBackWidgetsList != null) && m_PostBackWidgetsList.contains(wSource) )
		{
			// find out which one was clicked 
			int tabIndex = wSource.getPropertyAsInt(PROPERTY_TAB_INDEX);
			String entryNodePath = wSource.getPropertyAsString(PROPERTY_ENTRY_NODE_PATH);
			int highlightType = wSource.getPropertyAsInt(PROPERTY_HIGHLIGHT_TYPE);
			
			// The highlight record is {tabIndex, entryNodePath, highlightType}, and the same array
			// is shared by every holder it is set on.
			Object[] highlighted = new Object[]{new Integer(tabIndex), entryNodePath, new Integer(highlightType)};
			
			if ( this.m_wWorkEntryHolder != null )
			{
				// first clear all
				WorkEntryHolder[] holders = this.m_wWorkEntryHolder.getWorkListHolder().
						getWorkEntryHolders();
				for( int i = 0 ; i< holders.length ; i++ )
				{
					WorkEntryHolder holder = holders[i];
					holder.setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED,null);
				}

				// Because every holder in the list was cleared first, only this widget's own
				// holder keeps the new highlight.
				this.m_wWorkEntryHolder.setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED,highlighted,FORCE);			
			}

			// A highlightType of 0 also marks every holder of m_wWorkListHolder. Any other type
			// marks only the holder set above.
			if ( (m_wWorkListHolder != null) && (highlightType == 0) )
			{
				// highlight in every holder of the list
				WorkEntryHolder[] holders = this.m_wWorkListHolder.getWorkEntryHolders();
				for( int i = 0 ; i< holders.length ; i++ )
				{
					WorkEntryHolder holder = holders[i];
					holder.setProperty(WorkEntryHolder.PROPERTY_HIGHLIGHTED,highlighted,FORCE);
				}

			}
			
			// The links are freed once a click has been handled, so the next render has to build
			// them again.
			clearCaches();
			
			// done with it
			setProperty(IClosableWidget.PROPERTY_DONE,_doneCount++);
	
		}

	}

	/**
	 * Only stores references. A new entry frees the links, because they were built for the old
	 * entry's nodes. Other property names fall through with no action here.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue,
			ISetPropertyFlag f) throws Exception {
		// set the value AND clear placeholders/buffers
		if (pn.equals(PROPERTY_ENTRY)) {
			clearCaches();
		} else 
		if( pn.equals(PROPERTY_WORKENTRY_HOLDER))
		{
			m_wWorkEntryHolder = (WorkEntryHolder) oValue;
		}	
		else if ( pn.equals(PROPERTY_WORKLIST_HOLDER))
		{
			m_wWorkListHolder = (WorkListHolder) oValue;
		}
		else if ( pn.equals(PROPERTY_VIEW))
		{
			m_view = (ICtgView)oValue;
		}
	}

	abstract protected void _render(Writer out) throws Exception;

	/**
	 * Needs m_wWorkEntryHolder to be set, or the call fails.
	 */
	protected String buildUID(EntryNode entryNode) {
		return m_wWorkEntryHolder.getUID(entryNode);
	}

	protected void clearCaches() {
		
		clearWidgetMap();
	}
	
	/**
	 * Frees the widgets and then empties the list, so _onchange no longer matches freed links. The
	 * null check covers calls made before _init.
	 */
	protected void clearWidgetMap()
	{
		if( m_PostBackWidgetsList != null)
		{
			WidgetsManager.freeWidgetsInCollection(m_PostBackWidgetsList);

			m_PostBackWidgetsList.clear();
		}

	}
	
	protected PostbackWidget getEntryNodeLink(int tabIndex, String entryNodePath,
			int highlightType) {
		
		// The link's label is the node path itself.
		return this.getEntryNodeLink(tabIndex,entryNodePath,entryNodePath,highlightType);
	}
	
	protected PostbackWidget getEntryNodeLink(int tabIndex, String entryNodePath,String highlightPath,
			int highlightType) {
		// _uid is static, so link names get distinct suffixes across all instances. The link is
		// added to the list and its clicked property is routed to this widget before its
		// properties are set.
		PostbackWidget wLink = (PostbackWidget)this.buildWidget(new WidgetName(WIDGET_POSTBACK,""+(_uid++)));
		m_PostBackWidgetsList.add(wLink);
		wLink.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		wLink.setProperty(PostbackWidget.PROPERTY_LABEL,highlightPath);
	    wLink.setProperty(PROPERTY_TAB_INDEX,tabIndex);
		wLink.setProperty(PROPERTY_ENTRY_NODE_PATH,entryNodePath);
		wLink.setProperty(PROPERTY_HIGHLIGHT_TYPE,highlightType);
		return wLink;
	}
}

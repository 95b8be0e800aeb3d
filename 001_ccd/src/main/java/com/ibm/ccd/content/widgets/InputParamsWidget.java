/*
 * Collects a script's input parameters before the script runs. Setting the script path looks up
 * the script document. If the document carries a valid input spec id, the widget builds an empty
 * item on that spec in a new catalog and lets the user edit it through a parameter-entry
 * sub-widget. Otherwise it publishes an empty parameter map at once. A click on the run button
 * makes _onchange read the item's entry nodes into a map keyed by each node's path below the spec
 * name. Each time parameters are published, the done counter is raised, so the done property takes
 * a new value on every completion.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.WorkEntry;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class InputParamsWidget extends AbstractWidget
{
	public static final String copyright =
					"Licensed Material - Property of Example Vendor " +
					", 5724-I68. " +
					"Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
					"US Government Users Restricted Rights - " +
					"Use, duplication or disclosure restricted by " +
					"GSA ADP Schedule Contract with Example Vendor.";
	private static Logger logger = Logger.getLogger(InputParamsWidget.class.getName());

	public static final IPropertyName PROPERTY_SCRIPTPATH				= new PropertyName("scriptPath");
	public static final IPropertyName PROPERTY_INPUTPARAMS				= new PropertyName("inputParams");
	public static final IPropertyName PROPERTY_DONE						= new PropertyName("done");

	public static final IWidgetName WIDGET_WWORKENTRYHOLDER		= new WidgetName("wWorkEntryHolder", "WEH", "content/WorkEntryHolder");
	public static final IWidgetName WIDGET_WRUN					= new WidgetName("wRun", "RUN", "rendering/TextButtonWidget");
	public static final IWidgetName WIDGET_WPARAMS 				= new WidgetName("wParams", "PRM", "content/EntryNodeWidget");

	private TextButtonWidget wRun				= null;
	private EntryNodeWidget wParams        		= null;
	private IItem					m_dummyItem		= null;
	private String					m_sSpecName;
	private boolean					m_bNeedParams   = false;
	/**
	 * Written to PROPERTY_DONE as text and only ever incremented, so successive completions
	 * publish different values, e.g. "1" then "2".
	 */
	private int						m_nDone			= 0;

	protected void _init() throws AustinException
	{
		wRun = (TextButtonWidget) buildWidget(WIDGET_WRUN);
		wRun.setProperty(wRun.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_RUN_LABEL).toString());
		// Clicks on the run button arrive asynchronously through _onchange below.
		wRun.addAsyncListenerForProperty(this, wRun.PROPERTY_CLICKED);

		setProperty(PROPERTY_SCRIPTPATH, "");
		setProperty(PROPERTY_INPUTPARAMS, new HashMap());
		setProperty(PROPERTY_DONE, ""+ m_nDone, CANCEL);
	}

	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		if(pn.equals(PROPERTY_SCRIPTPATH))
		{
			String sScriptPath = extractString(oValue);

			// A missing document leaves the spec id at its default, which counts as needing no
			// parameters.
			IDoc doc = m_ctx.getDocStoreMgr().get(sScriptPath, false);
			int nSpecId = Checks.SPEC_ID_DEFAULT_VALUE;
			// Reset before the lookup so that a path without a valid input spec clears a need left
			// by an earlier path.
			m_bNeedParams = false;
			if(null != doc)
			{
				nSpecId = Checks.checkSpecId(doc.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db));
				m_bNeedParams = Checks.isSpecIdValid(nSpecId);
			}
			if (!m_bNeedParams)
			{
				// Without a spec the empty map and a raised done counter are published right away,
				// with no click needed.
				setProperty(PROPERTY_INPUTPARAMS, new HashMap());
				setProperty(PROPERTY_DONE, ""+ ++m_nDone);
			}
			else
			{
				// The new catalog only hosts an item on the input spec; the item's master node is
				// both what wParams edits and what _onchange later reads.
				ICatalog dummyCatalog = m_ctx.getCatalogMgr().newCatalog();
				ISpec inputSpec = m_ctx.getCatalogMgr().getSpecById(nSpecId);		
				// Kept because _onchange strips this name and the one character after it from each
				// entry node's model path.
				m_sSpecName = inputSpec.getName();					
				dummyCatalog.setSpec(inputSpec);
				m_dummyItem = dummyCatalog.newItem();
				WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder) buildWidget(WIDGET_WWORKENTRYHOLDER);
				wWorkEntryHolder.setProperty(
						WorkEntryHolder.PROPERTY_WORKENTRY, new WorkEntry(m_dummyItem, false));

				wParams = (EntryNodeWidget) buildWidget(WIDGET_WPARAMS);
				wParams.setProperty(wParams.PROPERTY_WORKENTRY_HOLDER, wWorkEntryHolder);
				wParams.setProperty(wParams.PROPERTY_ENTRY_NODE, m_dummyItem.getMasterNode());
			}
			// Re-renders in both branches, since _render writes the form only when parameters are
			// needed.
			invalidate();
		}		
	}
	public boolean requiresParams()
	{
		return m_bNeedParams;
	}
	
	protected void _onchange(String sModifiedPath) throws AustinException
	{
		// Maps the changed path to a property of the run button, so only a change to its clicked
		// property collects parameters.
		IPropertyName relativePath = wRun.computeRelativePath(sModifiedPath);

		if(relativePath.equals(IActionWidget.PROPERTY_CLICKED)) {
			HashMap hmInputParams = new HashMap();
			// Breadth-first walk: the list grows while it is scanned, so each node's children,
			// with multi-occurrence attributes listed once per occurrence, are appended and then
			// visited in turn until none are added.
			ArrayList alEntryNodes = new ArrayList();
			alEntryNodes.add(m_dummyItem.getMasterNode().getEntryNode(m_sSpecName));
			int i;
			for (i = 0; i < alEntryNodes.size(); i++)
				alEntryNodes.addAll(((EntryNode) alEntryNodes.get(i)).getChildrenIncludingMultiOccurrenceListedOut());

			// Starts at 1 to skip the spec's root node. For example, with spec name Input and
			// model path Input/size, the key becomes size.
			for (i = 1; i < alEntryNodes.size(); i++) {
				EntryNode entryNode = (EntryNode) alEntryNodes.get(i);
				String sInputPath = entryNode.getModelPath().substring(m_sSpecName.length()+1);
				Object attrValue = entryNode.getValue();
				// For lookup-table attributes, the raw value is replaced by what
				// LookupTable.getKeyFromIdIfLookupTable returns for this node before it is stored.
				if (BasicTypeEnum.LOOKUP_TABLE_ENUM.db.equals(entryNode.getNode().getBasicType().db))
					attrValue = LookupTable.getKeyFromIdIfLookupTable(m_ctx, entryNode.getNode(), attrValue);
				hmInputParams.put( sInputPath, attrValue);
			}
			setProperty(PROPERTY_INPUTPARAMS, hmInputParams);
			setProperty(PROPERTY_DONE, ""+ ++m_nDone);
		}
	}

	protected void _render(Writer out) throws Exception {
		// Writes nothing when no parameters are needed; wParams is only built when they are.
		if ( m_bNeedParams ) {
			out.write("<table border=0 width=\"100%\">");

			out.write("<tr>");
			out.write("<td style=\"border:1 solid #a4a4a4\">");
			wParams.render(out, this);
			out.write("</td>");
			out.write("</tr>");

			out.write("<tr>");
			out.write("<td>");
			out.write("<hr>");
			out.write("<center>");
			wRun.render(out, this);
			out.write("</center>");
			out.write("</td>");
			out.write("</tr>");

			out.write("</table>");
		}
	}
}

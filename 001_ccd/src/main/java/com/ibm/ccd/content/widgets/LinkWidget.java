package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.TextBoxEscapingQuotesWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

/**
 * LinkWidget renders the LINK data type.
 *
 * Overridden methods from the parent ViewBrowseAbstractWidget:
 *	 initDropDownCtgs()
 *	 renderDropDownCtgs()
 *	 renderTextBoxPK()
 *	 _setTextboxOrTextarea()
 *	 _onchange()
 *	 setEntryNodeFromCtrls()
 *	 setCtrlsFromEntryNode()
 *
 * The browse button calls the javascript function linkEdit.
 */
public class LinkWidget extends ViewBrowseAbstractWidget
{	
	public static final String copyright =
		"Licensed Material - Property of IBM " +
		", 5724-I68. " +
		 "\u00a9 Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(LinkWidget.class.getName());

	/***************************************************************************
	 * PROPERTIES
	 **************************************************************************/ 
	/**
	 * Property - String - linked primary key
	 */
	public static final IWidget.IPropertyName PROPERTY_LINKED_PK = new IWidget.PropertyName("linkedPK");

    // id of the "link to" catalog
    private int m_linkedCatalogId;
    
    /**
	 * Gets the "link to" catalogId
	 */
	protected int getCatalogId() {
		// Holds the id cached by setCtrlsFromEntryNode. It stays 0 until that method has run for
		// an entry node.
		return m_linkedCatalogId;
	}
	
	/**
     * Returns the tooltip to display when hovering over the icon
     */
    protected String getViewItmBtnTooltip() {
        return m_ctx.getMessage(ResourceList.WIDGETS_INFO_LINKED_ITEM_TOOLTIP);
    }

	/**
	 * No catalog drop downs are used here
	 */
	protected void initDropDownCtgs() {
		
	}
	
	/**
	 * No catalog drop downs are rendered here
	 */
	protected void renderDropDownCtgs(Writer out) throws Exception
	{
	}

	/**
	 * Renders the text box PK
	 */
	protected void renderTextBoxPK(Writer out) throws Exception
	{
		wTextBoxPK.render(out, this);
	}

	/**
	 * Nothing to switch between textbox and textarea here
	 */
	protected void _setTextboxOrTextarea()
	{
	}

	/**
	 * We catch click here that will trigger url
	 */
	protected void _onchange(String sModifiedPath) throws Exception
	{
		// check for view item if we need to display the item in another html window
		IWidget.IPropertyName name = wViewItmBtn.computeRelativePath(sModifiedPath);
		// Only a click on the view-item button is handled here. Every other modified path goes to
		// the parent.
		if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
			
			INode node = m_entryNode.getNode();
			// get the catalog this node links to
			ICatalog ctgLinked = getLinkedCatalogForNode(((IItem)m_entryNode.getEntry()).getCatalog(), node.getId());
			
			// get item from another catalog
			// node's value is used for primary key
			// if not null, return item id otherwise return ITEM_ID_DEFAULT_VALUE
			int iItmId = ctgLinked != null ? ctgLinked.getItemIdByPrimaryKey(m_entryNode.getValue() + "") : Checks.ITEM_ID_DEFAULT_VALUE;
			
			// This starts true, so the currency check below can only veto. A missing linked
			// catalog, an unmatched key, or non-currency key nodes all leave it true.
			boolean bIsSameSymbol = true;
			
			// The linked item is only loaded for a found id. The lookup returns -1 when no item
			// has this primary key.
			if (iItmId != -1 && ctgLinked != null) {
				// get the linked item
				IItem linkedToItem = ctgLinked.getItemById(iItmId);
				// get the catalog that this linked item is in
				ICatalog linkedToCat = linkedToItem.getCatalog();
				// get the spec for that catalog
				ISpec linkedToSpec = linkedToCat.getSpec();
				// get the node of that spec, this is the node we are trying to link to
				INode linkedToNode = linkedToSpec.getPrimaryKeyNode();
				// when both nodes are currencies, they only match if their currency attributes are the same
				if(BasicTypeEnum.CURRENCY_ENUM == linkedToNode.getBasicType()){
					// Symbols are compared only when both key nodes are currencies. Differing
					// basic types leave the flag unchanged.
					if (linkedToNode.getBasicType().equals(node.getBasicType())) {
						String linkedToNodeCurrencySymbol = linkedToNode.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
						// A missing symbol becomes "" on either side, so two missing symbols match
						// and a missing one never matches a set one.
						if (linkedToNodeCurrencySymbol==null)
						    linkedToNodeCurrencySymbol = "";
						String linkedCurrencySymbol = node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
						if (linkedCurrencySymbol == null)
						    linkedCurrencySymbol = "";
						if(!linkedToNodeCurrencySymbol.equals(linkedCurrencySymbol))
							bIsSameSymbol=false;
					}
				}
			}
			
			// A currency mismatch shows the same "item does not exist" alert as a missing item.
			if (bIsSameSymbol) {
				// The existence check uses getCatalogId(), the id cached in setCtrlsFromEntryNode,
				// not ctgLinked.getId(). It passes Const.MAX_VERSION for both version arguments.
				if(ctgLinked != null){				
					// check if updated item exists
					boolean bExist = null != GenCtgItmItemTable.getByIdCtgVersion
						(m_ctx, m_ctx.getCompanyId(), getCatalogId(), iItmId, Const.MAX_VERSION, Const.MAX_VERSION);
					
						
					if (bExist)
					{
						// The popup name is the top widget path minus its first character, so path
						// "/main" gives window "popup_main".
						wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS,
								"openTrigoWin(\""								 +
								Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_ITEM_DATA_ENTRY)    + 
								"?name=popup_" + getTopWidget().getWidgetPath().substring(1) +
								"&bStandAlone=true" +
								"&doit=modify_item_in_data_entry" +
								"&item_id=" + iItmId +
								"&version_id=" + Const.MAX_VERSION +
								"&catalog_id=" + getCatalogId() + 
								"&bCloseOnExit=true\", 768, 1024, 0, 0);");
					}
					else
					{
						wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS,
							"alert(\"" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST) + "\");");
					}		
				}else{
					wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS,
						"alert(\"" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST) + "\");");
				}										
			} else {
				wViewItmBtn.setProperty(IActionWidget.PROPERTY_ONE_TIME_JS,
					"alert(\"" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_ITEM_NOT_EXIST) + "\");");
			}
		} else { 
			// Any path other than the view-item click is left to the parent.
			super._onchange(sModifiedPath);
		}
	}

	/**
	 * Set the entry node based on current values of controls
	 * link Widget set its linked pk into entry node based on
	 * values of controls
	 * @throws AustinException
	 */	
	protected void setEntryNodeFromCtrls() throws AustinException
	{
		// Without an entry node nothing is written and PROPERTY_LINKED_PK keeps its old value.
		if (m_entryNode != null)
		{
			String sPk = wTextBoxPK.getPropertyAsString(TextBoxEscapingQuotesWidget.PROPERTY_VALUE);
 			// The work entry holder is optional. PROPERTY_LINKED_PK is set even when it is
 			// missing.
 			if(m_wWorkEntryHolder != null)
				 m_wWorkEntryHolder.setEntryNodeValue(m_entryNode, sPk);
			setProperty(PROPERTY_LINKED_PK, sPk);
		}
	}

	/**
	 * Set the controls based on current values of entry node
	 * @throws AustinException
	 */
	protected void setCtrlsFromEntryNode() throws AustinException
	{
		if (m_entryNode != null)
		{
			INode node = m_entryNode.getNode();
			
			ICatalog container = ((IItem)m_entryNode.getEntry()).getCatalog();
			
			// The catalog id falls back to Checks.CATALOG_ID_DEFAULT_VALUE when no linked catalog
			// is found. The browse button's catalog name is looked up from whichever id results.
			ICatalog ctgLinked = getLinkedCatalogForNode(container, node.getId());
			// remember the id of the "linked to" catalog
			m_linkedCatalogId = ctgLinked != null ? ctgLinked.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
			
			// the browse button opens link selection in the "linked to" catalog
		    wBrowseBtn.setProperty(ClickableImageWidget.PROPERTY_JAVASCRIPT_ONCLICK,
		    	    	        "linkEdit(\"" + m_ctx.getCatalogMgr().getCatalogNameById(m_linkedCatalogId) + "\", \"" + wTextBoxPK.getDomId() + "\"); return false;");

			// getBindingValue returns the raw user input after a failed conversion, so invalid
			// input stays visible.
			wTextBoxPK.setProperty(TextBoxEscapingQuotesWidget.PROPERTY_VALUE, getBindingValue(m_entryNode), IWidget.CANCEL); // cancel validation
		}	
	}

	/**
	 * Gets the catalog that is "link to" from the current catalog or collaboration area
	 * @param catalog
	 * @param node_id
	 * @throws AustinException
	 */
	private ICatalog getLinkedCatalogForNode(ICatalog catalog, int node_id) throws AustinException {
		ICatalog ctg = catalog;
		// In a collaboration area, links are resolved against its source container. This path
		// needs m_wWorkEntryHolder set and a WorkflowWorkListHolder behind it, or it throws.
		if (ctg.isCollaborationArea())
		{
			WorkflowWorkListHolder wlh = (WorkflowWorkListHolder) m_wWorkEntryHolder.getWorkListHolder();
			ctg = (ICatalog)wlh.getCollaborationArea().getSrcContainer();
										
		}
		
		// Returns null when the collaboration area has no source container.
		return ctg == null ? null : ctg.getLinkedCatalogForNode(node_id);
	}

	/**
	 * get binding value from an entrynode
	 * @param entryNode
	 *		the DB representation of this value 
	 */
	private String getBindingValue(EntryNode entryNode)
		throws AustinException
	{
		INode node = entryNode.getNode();
		Object attrValue = entryNode.getValue();

		// make sure we display the user error value we couldn't convert instead of the restored value
		Object value = entryNode.getFailedTypeConversionLastSetAttempt();
		if (value != null) // this indicates a failed type conversion and thus a validation error
		{
			// The failed input is returned as is, without DB-to-UI conversion.
			return value.toString();
		}

		return G11NHelper.convertDBValueToUIValue(m_ctx, node, attrValue, true);
	}
	/**
	 * set the symbol for the currency that is to be set for linked currency items
	 * @param currencySymbol currency symbol.
	 */

	public void setCurrencySymbol(String currencySymbol){	
		m_currencySymbol=currencySymbol;	
	}
	
	/**
	 * get the currency symbol for this widget.
	 * @return currency symbol for this widget. 
	 */
	public String getCurrencySymbol(){
		return m_currencySymbol;
	}
	
}

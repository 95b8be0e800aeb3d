package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

//-----------------------------------------------------------------------------
// Austin-DT BizObject Framework (com.ibm.ccd.content)
//-----------------------------------------------------------------------------
/**
 * Widget to pick an entry in a lookup table
 * Different set of widgets are displayed depending on the number of values in the lookup table:
 * 
 * if table has less or equal 'max_lookup_dropdown' entries:
 *     "Primary Key" column is represented by a drop-down widget
 *     
 * if table has more than 'max_lookup_dropdown' entries:
 *     "Primary Key" column is represented by a text box widget
 */
public class LookupTableEntryInputWidget extends AbstractWidget {
	
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger(LookupTableEntryInputWidget.class.getName());
    
    //
    // Widget Properties
    //
	public final static IWidget.IPropertyName PROPERTY_RELATED_ITEM_ID = new IWidget.PropertyName("relatedItemId");
	public final static IWidget.IPropertyName PROPERTY_ENTRY_NODE = new IWidget.PropertyName("entryNode"); 
	public final static IWidget.IPropertyName PROPERTY_ONCHANGE = new IWidget.PropertyName("onChange");
	
    //
    // Widget Names
    //
	public final static IWidget.IWidgetName WIDGET_WCTRDROPDOWN_PK     = new IWidget.WidgetName("wCtrDropDown",          "CDD", "rendering/DropDownWidget");
	public final static IWidget.IWidgetName WIDGET_WTEXTBOX_PK         = new IWidget.WidgetName("wTextBox",              "TBP", "rendering/TextBoxWidget");
	public final static IWidget.IWidgetName WIDGET_WLKPENTRYPICKER     = new IWidget.WidgetName("wLkpEntryPicker",       "LPK", "content/LookupTableEntryPickerWidget");
	public final static IWidget.IWidgetName WIDGET_WPOPUP 			   = new IWidget.WidgetName("wPopup",                "POP", "rendering/PopupWidget");
	public final static IWidget.IWidgetName WIDGET_WBUTTON 			   = new IWidget.WidgetName("wButton",               "BUT", "rendering/ClickableImageWidget");


	//
	// Sub widgets
	//
	protected DropDownWidget                 wCtrDropDown;
	protected TextBoxWidget                  wTextBoxPK;
	protected LookupTableEntryPickerWidget   wLkpEntryPicker;
	protected ClickableImageWidget           wButton;
	protected PopupWidget                    wPopup;
	
	protected WorkEntryHolder m_wWorkEntryHolder = null; // may be null
	protected EntryNode  m_entryNode     = null;
	protected INode      m_node          = null; 
	protected ILookupTable m_lkp         = null;
	
	/**
	 * Read once at class load; a missing value falls back to "50", but a non-numeric setting makes
	 * parseInt fail and the class cannot load. Tables with this many keys or fewer get a
	 * drop-down, larger ones a text box.
	 */
	private static int MAX_ENTRIES = Integer.parseInt(StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"), "50"));
        
	   
	/**
	 * Constructs an instance of LookupTableEntryInputWidget
	 * 
	 */
	public LookupTableEntryInputWidget(EntryNode entryNode, WorkEntryHolder workEntryHolder) {	  
		m_entryNode = entryNode;
		m_wWorkEntryHolder = workEntryHolder;
	}


	/**
	 * Initialization
	 * @throws Exception
	 */
	protected void _init() throws Exception {
        // Retrieving the lookup table to check the number of rows
		m_node = m_entryNode.getNode();
		String sLkpTableName = m_node.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
		int iLkpId = StringUtils.checkInt(sLkpTableName, -1);
		int maxLength = m_node.getMaxLength();
		
		int iSize  = 0; // nbr of entries in lookup table
		
		try {
			m_lkp = m_ctx.getLkpMgr().getById(iLkpId);
		} catch (AustinException e) {
			logger.error("Invalid lookup table: " + sLkpTableName, e);
			throw e; // rethrow exception
		}

		// getKeys() is only called when a table was found; iSize stays 0 when the table or its
		// key array is null, which still selects the drop-down.
		String[] lkpKeys = m_lkp != null ? m_lkp.getKeys() : null;
		if (m_lkp != null && lkpKeys != null){
			iSize = lkpKeys.length; // nbr of entries in lookup table
		}

		// Building the sub widgets 
		wLkpEntryPicker = (LookupTableEntryPickerWidget)addSubWidget(WIDGET_WLKPENTRYPICKER, new LookupTableEntryPickerWidget(m_lkp));
		MessageBundle.Image imgBrowseLkp = m_ctx.getImage(ResourceList.COMMON_IMAGE_DETAIL_BUTTON);
		wButton = (ClickableImageWidget)buildWidget(WIDGET_WBUTTON);		
		wButton.setProperty(ClickableImageWidget.PROPERTY_SRC, imgBrowseLkp.getSrc());
		wButton.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, 
				m_ctx.getMessage(ResourceList.LOOKUP_INFO_BROWSE_LOOKUP_TABLE).toString());
		wButton.setProperty(ClickableImageWidget.PROPERTY_BORDER, "0");						
		// Building the Popup widget
		int iPopup_Height;
		int iPopup_Width;
		wPopup = (PopupWidget)buildWidget(WIDGET_WPOPUP);
		wPopup.setContent(m_ctx.getMessage(ResourceList.LOOKUP_INFO_SELECT_LOOKUP_TABLE_ENTRY).toString(),
			wLkpEntryPicker, wButton);
		iPopup_Height = StringUtils.checkInt(Configuration.getValue("lookup_table_entry_input_popup_height"), 400);
		// Out-of-range heights are not clamped but reset to the default: 1200 becomes 400, as does
		// 300.
		iPopup_Height = (iPopup_Height >= 400 && iPopup_Height <= 1050) ? iPopup_Height : 400;  // Keep it sane
		wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, iPopup_Height);
		iPopup_Width  = StringUtils.checkInt(Configuration.getValue("lookup_table_entry_input_popup_width"), 800);
		// Same rule for width: only 800 to 1680 is kept, so 2000 becomes 800.
		iPopup_Width = (iPopup_Width >= 800 && iPopup_Width <= 1680) ? iPopup_Width : 800; // Keep it sane
		wPopup.setProperty(PopupWidget.PROPERTY_WIDTH, iPopup_Width);
		wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, false);
		wPopup.setProperty(PopupWidget.PROPERTY_FEATURES, "help:No; scroll: Yes; resizable: Yes; status: No;");
		String url = Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_LOOKUP_RENDERER);
		wPopup.setProperty(PopupWidget.PROPERTY_RENDERER_URL, url);
		
		// Exactly one of wCtrDropDown and wTextBoxPK is built; the other stays null, and
		// _setProperty, _onchange and _render rely on that to tell the two modes apart.
		if (iSize <= MAX_ENTRIES) { // if table is small enough
			// Building the dropdown widget
			this.wCtrDropDown = (DropDownWidget) this.buildWidget(WIDGET_WCTRDROPDOWN_PK);	
			initDropDownPk();
		} else {  // if table is large		
			// Building the textbox widget
			wTextBoxPK  = (TextBoxWidget) this.buildWidget(WIDGET_WTEXTBOX_PK);	
	     	// For example, a maximum length of 10 gives 18.3 columns, rounded up to a size of 19.
	     	double cols = maxLength * 1.83; // conversion factor from the attribute's maximum
	     		            // length to the displayed textbox size
            int maxSize = (int) Math.ceil(cols);
            wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_SIZE, maxSize);

			initTextBoxPk();
		}
		
		
		// Registering for the properties changes
		wLkpEntryPicker.addAsyncListenerForProperty(this, LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY);
		wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		// This must use the same test as above, or the listener would be added to the sub widget
		// that was never built.
		if (iSize <= MAX_ENTRIES){
			wCtrDropDown.addSyncListenerForProperty(this, DropDownWidget.PROPERTY_SELECTED_VALUE);
		} else {
			wTextBoxPK.addSyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
		}
	}

	/**
	 * Sets properties of the widget
	 * @param pn Property name
	 * @param oValue Property Value
	 * @param f Set property flag
	 * @throws an exception in case of any error
	 */
	protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception {
		if (pn.equals(LookupTableEntryInputWidget.PROPERTY_ONCHANGE)){
			if (wTextBoxPK != null){
				wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_ONCHANGE, oValue);
			}
			if (wCtrDropDown != null){
				wCtrDropDown.setProperty(DropDownWidget.PROPERTY_ONCHANGE, oValue);
			}
		}
	}

	/**
	 *  This method handles the on change event
	 *    We will update the WorkEntryHolder object and set the item id related
	 *    on the lookup table key selection in one of the lookup sub widget
	 * @param sModifiedPath
	 * @throws AustinException
	 */
	protected void _onchange(String sModifiedPath) throws AustinException {
		IWidget.IPropertyName pn = null;
		// Checking which widget gave a DATA_CHANGE event
		if (wLkpEntryPicker != null){
			pn = wLkpEntryPicker.computeRelativePath(sModifiedPath);
			// The picker is checked first and returns early, so a path that matches it is never
			// passed on to the drop-down or text box handlers.
			if (pn.equals(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY)){
				_onchange_ViaLookupEntryPicker();
				return;
			}
		} 
		if (wCtrDropDown != null){
			pn = wCtrDropDown.computeRelativePath(sModifiedPath);
			if (pn.equals(DropDownWidget.PROPERTY_SELECTED_VALUE)){
				_onchange_ViaComboBox();
				return;
			}
		}
		if (wTextBoxPK != null){
			pn = wTextBoxPK.computeRelativePath(sModifiedPath);
			if (pn.equals(TextBoxWidget.PROPERTY_VALUE)){
				_onchange_ViaEntryIntoTextField();
			}
		}		
	}

	/**
	 * on change event via lookup entry picker
	 *
	 */
	private void _onchange_ViaLookupEntryPicker(){
		String globalizedKey = wLkpEntryPicker.getPropertyAsString(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY);
		String sLkpKey = getKey(globalizedKey);
		Object lkpItemId = LookupTable.getIdFromKeyIfLookupTable(m_ctx, m_entryNode.getNode(), sLkpKey);
		
		if (m_wWorkEntryHolder != null) {
			// When the key has no matching item id, the raw key is stored instead of null.
			m_wWorkEntryHolder.setEntryNodeValue(m_entryNode, lkpItemId == null ? sLkpKey : lkpItemId);
			setProperty(PROPERTY_RELATED_ITEM_ID, "" + lkpItemId);
			if (wCtrDropDown != null){
				// CANCEL is passed so that syncing the other widget does not start a new change
				// event and loop back into _onchange.
				wCtrDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "" + lkpItemId, IWidget.CANCEL);
			} else if (wTextBoxPK != null){
		    	// The text box gets the UI form of the key, not the database form.
		    	wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_VALUE, globalizedKey, IWidget.CANCEL);
			}
		}
        invalidate(); // to refresh the field			
	}

	/**
	 * on change event via comboBox
	 *
	 */
	private void _onchange_ViaComboBox(){
		String sItmId = wCtrDropDown.getPropertyAsString(DropDownWidget.PROPERTY_SELECTED_VALUE);   
        if (m_wWorkEntryHolder != null) {
            // An invalid item id, such as the "none" option, is stored as null.
            m_wWorkEntryHolder.setEntryNodeValue(m_entryNode,
                                                 Checks.isItemIdValid(sItmId) ?
                                                  sItmId :
                                                  null);
            setProperty(PROPERTY_RELATED_ITEM_ID, sItmId);
            Map hmOptions = (Map)wCtrDropDown.getProperty(DropDownWidget.PROPERTY_OPTIONS);
            // The options map goes from item id to displayed key, so the picker is set to the
            // displayed key of the selected id, or null if the id is not in the map.
            wLkpEntryPicker.setProperty(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY, hmOptions.get(sItmId), IWidget.CANCEL);
        }
        invalidate(); // to refresh the field
	}

	/**
	 * on change event via entry into the text field
	 *
	 */
	private void _onchange_ViaEntryIntoTextField(){
		String globalizedKey = wTextBoxPK.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
		String lookupKey = null;
		Object lookupItemId = null;
		// A blank entry clears the value: the key becomes "" and no lookup is tried.
		if (globalizedKey.trim().equals("")){
            lookupKey = "";
		} else {
			try {
				lookupKey = getKey(globalizedKey);
				lookupItemId = LookupTable.getIdFromKeyIfLookupTable(m_ctx, m_entryNode.getNode(), lookupKey);
			} catch (AustinException austinException){
				// If the text cannot be converted to the key column's type, the raw text is kept
				// with a null id, and setLkpValue then records it as a failed conversion.
				lookupKey = globalizedKey;
				lookupItemId = null;
			}
		}
		
		if (m_wWorkEntryHolder != null) {
			setLkpValue(lookupItemId,
					lookupKey,
					m_wWorkEntryHolder,
					m_entryNode,
					true);
            setProperty(PROPERTY_RELATED_ITEM_ID, "" + lookupItemId);
            wLkpEntryPicker.setProperty(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY, lookupKey, IWidget.CANCEL);
            // Unlike the other two handlers, this one only refreshes when a WorkEntryHolder is
            // present.
            invalidate(); // to refresh the field			
		}		
	}
	
	/**
	 * Sets the lkp value in the workEntryHolder, using the lookup table item id (if any) and key (if not empty).
	 * @param lookupItemId
	 * @param sLkpKey
	 * @param workEntryHolder
	 * @param entryNode
	 * @param isSingleEdit 
	 */
    public static void setLkpValue(Object lookupItemId, String sLkpKey, WorkEntryHolder workEntryHolder, EntryNode entryNode, boolean isSingleEdit) {
		String trimmedLkpKey = sLkpKey == null ? "" : sLkpKey.trim();
		boolean lkpKeyPopulated = !trimmedLkpKey.equals("");
    	// A non-blank key with no matching id is not written; it is stored as a failed set attempt
    	// and the node is queued for validation, where an error is shown.
    	if (lookupItemId == null && lkpKeyPopulated){
			entryNode.setFailedTypeConversionLastSetAttempt(sLkpKey);
			entryNode.getEntryNodeManager().addToEntryNodesToValidate(entryNode);
    	} else {
    		// item id will be set to empty if the key is empty
    		if (trimmedLkpKey.equals("")){
    			// A blank or null key always clears the value, even when an id was passed in.
    			lookupItemId = "";
    		}
    		// In single edit the node itself is updated; otherwise the value is set by the node's
    		// exact path, with false as the extra flag.
    		if (isSingleEdit){
    			workEntryHolder.setEntryNodeValue(entryNode, lookupItemId);
    		} else {
    			workEntryHolder.setEntryNodeValue(entryNode.getExactPath(), lookupItemId, false);
    		}
    	}
	}	

	/**
	 * Render the body of the widget
	 * @param out The HTML Writer
	 * @throws an exception in case of any error
	 */
	protected void _render(Writer out) throws Exception {
		if (wTextBoxPK != null){
			wTextBoxPK.render(out,this);
		} else {
			// Only reached in drop-down mode; _init always builds one of the two widgets.
			wCtrDropDown.render(out, this);
		}
		out.write("&nbsp;");
		wPopup.render(out,this);
	}
	
	/**
	 * Initializes the Combo Box if the lookupTable as less than the authorized entries
	 */
	void initDropDownPk() {
		
		Map hmOptions = new LinkedMap();
		
		// The "none" entry is put first, and LinkedMap keeps insertion order, so it stays on top
		// above the sorted keys.
		hmOptions.put("" + Checks.ITEM_ID_DEFAULT_VALUE, m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE));
		
		if (m_lkp != null) {
			String aKeys[] = sortDropDown(m_lkp.getKeys());
			for (int i = 0; i < aKeys.length; i++){
				String dbValue = aKeys[i];
				String globalizedKey = getGlobalzizedKey(dbValue);
			    // The option key is the item id and the label is the globalized key. If two rows
			    // had the same item id, the later one would replace the earlier.
			    hmOptions.put("" + m_lkp.getValuesForKey(aKeys[i]).getItemId(), globalizedKey);
			}
		}

		this.wCtrDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
		String sItemId;
		
		if (m_entryNode != null) {
		    // A node with no value selects the "none" option.
		    sItemId = "" + Checks.ITEM_ID_DEFAULT_VALUE;
		    if (m_entryNode.getValue() != null) {
		        sItemId = m_entryNode.getValue().toString();
		    }	
	    	this.setProperty(PROPERTY_RELATED_ITEM_ID, sItemId);
	    	this.wCtrDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, sItemId);
	         
	         // Initializes the entry picker for the drop down part if present
            wLkpEntryPicker.setProperty(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY,hmOptions.get(sItemId));
	          
		}
	}
	
    private String[] sortDropDown(String[] aKeys) {
        // Sort the dropDown.
        INode primaryKeyNode = m_lkp.getSpec().getPrimaryKeyNode();
        int pkNum = primaryKeyNode.getBasicType().num;
        // check if the column is numeric
        if (pkNum == 11 || pkNum == 2 || pkNum == 12 || pkNum == 15 || pkNum == 9) {            
            Arrays.sort(aKeys, new Comparator() {
                public int compare(Object o1, Object o2) {  
                    if (o1 == null || o2 == null) {
                        // A null on either side counts as equal, and so does a key that fails
                        // conversion, which leaves such keys unordered.
                        return 0;
                    }
                    try {
                        Number n1 = (Number)G11NHelper.convertUIValueToDBValue(m_ctx,
                                                                                      primaryKeyNode,
                                                                                      o1.toString());
                        Number n2 = (Number)G11NHelper.convertUIValueToDBValue(m_ctx,
                                                                                      primaryKeyNode,
                                                                                      o2.toString());
                        // The result comes from the sign of the difference and is not cast to an
                        // int, so fractional gaps such as 0.4 are not truncated to 0.
                        double val = n1.doubleValue() - n2.doubleValue();
                        if ( ( val ) > 0.0 ) 
                            return 1;
                        else if ( ( val ) < 0.0 ) 
                            return -1;
                        else
                        	return 0;
                    } catch (TypeConversionException e) {
                        return 0;
                    }
                }
            });
        } else {
            Arrays.sort(aKeys, new Comparator() {
                public int compare(Object o1, Object o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    // Both keys are upper-cased before the locale collator compares them, so case
                    // does not decide the order.
                    return SortingHelper.getCollator(m_ctx.getLocaleContext().getLocale()).compare(((String)o1).toUpperCase(), ((String)o2).toUpperCase());  
                }
            });            
        }	
        // The array is sorted in place, and that same array is returned.
        return aKeys;  		
	}
	
	/**
	 * Initializes the Text Field if the lookupTable as more than the authorized entries
	 */
	void initTextBoxPk() {			
		if (m_entryNode != null) {
			String valueStored = StringUtils.checkString(m_entryNode.getLastSetAttemptValue(), "");
			String lastFailed = m_entryNode.getFailedTypeConversionLastSetAttempt();
			Object key;
			String globalizedKey;
			// With no failed attempt, the stored value is an item id that is mapped back to its
			// key; if it has no key, the raw stored value is shown.
			if (lastFailed == null){
				key = LookupTable.getKeyFromIdIfLookupTable(m_ctx, m_entryNode.getNode(), valueStored);
				setProperty(PROPERTY_RELATED_ITEM_ID, valueStored);
				globalizedKey = key != null ? getGlobalzizedKey(key.toString()) : null;
			} else {
				// After a failed attempt, the rejected text is shown again as it was typed, and
				// the related item id is set to the string "null".
				key = globalizedKey = lastFailed;
				setProperty(PROPERTY_RELATED_ITEM_ID, "" + null);
			}
			wTextBoxPK.setProperty(TextBoxWidget.PROPERTY_VALUE, key == null ? valueStored : globalizedKey, IWidget.CANCEL); 
			wLkpEntryPicker.setProperty(LookupTableEntryPickerWidget.PROPERTY_SELECTED_KEY, globalizedKey); // initializes the entry picker for the text field case
		}
		
	}
	
	/**
	 * This turns a UI key into its database form; a conversion failure is logged and rethrown as
	 * an unchecked AustinException.
	 */
	private String getKey(String globalizedKey){
		try {
			Object objKey = G11NHelper.convertUIValueToDBValue(m_ctx,
					                                              m_lkp.getSpec().getPrimaryKeyNode(),
					                                              globalizedKey);
			if (objKey == null) {
				return null;
			}
			return objKey.toString();
		} catch (TypeConversionException e) {
			logger.error("Exception:", e);
			throw new AustinException(e);
		}			
	}

	private String getGlobalzizedKey(String dbValue){
		return G11NHelper.convertDBValueToUIValue(m_ctx,
	                                  m_lkp.getSpec().getPrimaryKeyNode(),
	                                  dbValue); 	
	}
			
}

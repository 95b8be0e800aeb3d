/*
 * Supplies a spell-check button as a work list action. The button is built and labelled,
 * registered with the base class, and then hidden and disabled unless the locale is US, UK or
 * Canadian English and the "spell_check" configuration value is "true". Its submit-alternate
 * property is set to "spellCheckAll()". The server-side action hooks return null, do nothing, or
 * return an empty alert.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.util.Locale;

public class SpellWidget extends WorkListActionWidget {
	public static final String copyright = 
	        "Licensed Material - Property of IBM , 5724-I68. "+
	        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "+
	        "GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(SpellWidget.class.getName());


	public static final IPropertyName PROPERTY_COMMENT = new PropertyName("comment");

	protected boolean m_bDebug = false;
	
	// Child Widget Definitions
	public static final IWidgetName WIDGET_WSPELLBTN = new WidgetName("wSpellBtn", "SPLBTN", "rendering/ButtonWidget");

	private ButtonWidget wSpellBtn;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_init()
	 */
	protected void _init() throws Exception {
		wSpellBtn = (ButtonWidget)buildWidget(WIDGET_WSPELLBTN); 
		wSpellBtn.setProperty(wSpellBtn.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPELL_CHECK_ATTRIBUTES).toString());
		wSpellBtn.setProperty(wSpellBtn.PROPERTY_ACCESSKEY, "B");
		wSpellBtn.setProperty(wSpellBtn.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_SPELL_CHECK_ATTRIBUTES_ON_THIS_PAGE).toString());
		wSpellBtn.setProperty(wSpellBtn.PROPERTY_FONTSIZE, "8pt");
		wSpellBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		// The button is handed to the base class before super._init() runs.
		this.setWorkListActionWidget(wSpellBtn);
		
		super._init();
		
		Locale defaultLocale = m_ctx.getLocaleContext().getLocale();
		// The match is exact against whole locales: en_US passes, while en_AU or a plain "en"
		// locale fails and hides the button.
		boolean isEnglish = defaultLocale.equals(Locale.US) ||
							defaultLocale.equals(Locale.UK) ||
							defaultLocale.equals(Locale.CANADA);
		// A missing value or any other spelling, such as "TRUE", counts as off.
		boolean isSpellCheckOption = "true".equals(Configuration.getValue("spell_check"));

		if(!isEnglish||!isSpellCheckOption){
			wSpellBtn.setProperty(IActionWidget.PROPERTY_ENABLED, Boolean.valueOf(false));
			wSpellBtn.setProperty(IActionWidget.PROPERTY_VISIBLE, Boolean.valueOf(false));
		}

		// This is set whether or not the button was hidden above.
		wSpellBtn.setProperty(IActionWidget.PROPERTY_SUBMIT_ALTERNATE, "spellCheckAll()");
	}

	/**
	 * No confirmation message is built for this action.
	 */
	protected String _buildConfirmMsg() throws Exception {
		return null;
	}
	
	protected void applyAction() throws Exception {

	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception {
		return "";
	}
	
}

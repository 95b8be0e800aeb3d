package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;

import java.io.Writer;

/**
 * Shows a lock icon while the state is LOCKED.
 */
public class LockStatusIcon extends AbstractWidget
{
	public static final String copyright =
		"Licensed Material - Property of IBM " +
		", 5724-I68. " +
		 "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(LockStatusIcon.class.getName());

	/***************************************************************************
	 * PROPERTIES
	 **************************************************************************/
	/** String - State, can be LOCKED or UNLOCKED */
	public static final IWidget.IPropertyName PROPERTY_STATE =
		new IWidget.PropertyName("state");

	/** String - Alternative text of the icon */
	public static final IWidget.IPropertyName PROPERTY_ERROR_ALT =
		new IWidget.PropertyName("errorAlt");

	/** Image widget showing the lock icon */
	public static final IWidget.IWidgetName WIDGET_WICON =
		new IWidget.WidgetName("wIcon", "ICN", "rendering/PureImageWidget");
		
	// defines for PROPERTY_STATE
	public static final String LOCKED = "LOCKED";
	/**
	 * Any state value other than LOCKED hides the icon, not only UNLOCKED.
	 */
	public static final String UNLOCKED = "UNLOCKED";
	
	private PureImageWidget wIcon;
	
	private boolean m_locked = false;
	
	/**
	 * @return String - Dom Id of the image widget of the icon
	 */
	public String getIconImgEltId()
	{	
		return wIcon.getImgEltId(); 
	}
	
	/**
	 * Initialize the widget
	 */
	protected void _init() throws Exception
	{
		// The icon widget must exist before the setProperty calls below, since _setProperty writes
		// into it.
		wIcon = (PureImageWidget)buildWidget(WIDGET_WICON);

		setProperty(PROPERTY_ERROR_ALT, "");

		// The widget starts unlocked, so the icon is hidden.
		setProperty(PROPERTY_STATE, UNLOCKED);
	}

	/**
	 * Property set method
	 */
	protected void _setProperty(	IWidget.IPropertyName propertyName,
									Object value,
									IWidget.ISetPropertyFlag flag) throws Exception
	{
		if (propertyName.equals(PROPERTY_STATE)) {
			// A null state value throws here.
			if (value.equals(LOCKED)) {
				MessageBundle.Image img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_LOCKED);
				
				// Src and alt are refreshed only on LOCKED. This overwrites any alt set earlier
				// through PROPERTY_ERROR_ALT, and unlocking keeps the last values.
				wIcon.setProperty( PureImageWidget.PROPERTY_SRC, img.getSrc());
				wIcon.setProperty( PureImageWidget.PROPERTY_ALT, img.getAlt());

				// enable rendering of icon
				m_locked = true;
			} 
			else  {
				// disable rendering of icon
				m_locked = false;
			}
		} else if (propertyName.equals(PROPERTY_ERROR_ALT)) {	
			// Takes effect until the next LOCKED state resets alt from the image.
			wIcon.setProperty( PureImageWidget.PROPERTY_ALT, value);
		}
	}
	
	/**
	 * Renders this Widget
	 */
	protected void _render(Writer out) throws Exception
	{		
		// invalidate() is called after every render, in both branches.
		if (m_locked) {			
			wIcon.render(out, this);
			invalidate();
		}
		else {			
			// nothing rendered, the icon stays hidden
			invalidate();
		}
	}
}

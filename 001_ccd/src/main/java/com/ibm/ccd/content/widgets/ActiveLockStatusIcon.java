/*
 * Shows an entry's active lock state as one image, drawn by a child image widget whose src and alt
 * follow PROPERTY_STATE. PROPERTY_ERROR_ALT can replace the alt text. _init builds the child, then
 * sets the defaults; rendering goes straight to the child.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;

import java.io.Writer;

public class ActiveLockStatusIcon extends AbstractWidget 
{
	//logger
	private static Logger logger = Logger.getLogger(ActiveLockStatusIcon.class.getName());

	//properties
	public final static IPropertyName PROPERTY_STATE = new PropertyName("state");
	public final static IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");
	
	//constants
	public final static IWidgetName WIDGET_WICON = new WidgetName("wIcon", 	
																		  "ICN", 
			                                                              "rendering/PureImageWidget");
	
	public final static String ACTIVE_LOCKED_SELF = "ACTIVE_LOCKED_SELF";
	public final static String ACTIVE_LOCKED_OTHER = "ACTIVE_LOCKED_OTHER";
	public final static String ACTIVE_UNLOCKED = "ACTIVE_UNLOCKED";
	
	//member variables
	private PureImageWidget wIcon;
	/**
	 * True for both locked states and false for any other state.
	 */
	private boolean m_locked = false;

	public String getIconImgEltId()
	{
		return wIcon.getImgEltId();
	}
	
	/**
	* Override of AbstractWidget._init()
	*/
	protected void _init() throws Exception
	{
		// The child is built before the defaults are set, because _setProperty writes to it. The
		// error alt is set before the state, so the state's image alt replaces the empty default
		// rather than the other way round.
		wIcon = (PureImageWidget)this.buildWidget(WIDGET_WICON);
		//set to defaults
		setProperty(PROPERTY_ERROR_ALT, "");
		setProperty(PROPERTY_STATE, ACTIVE_UNLOCKED);
	}

	/**
	 * Override of AbstractWidget._setProperty(IPropertyName, Object, ISetPropertyFlag)
	 */
	protected void _setProperty(IPropertyName pn, Object oValue,ISetPropertyFlag f) throws Exception
	{
		//if the state has changed then update the image src
		if( pn.equals( PROPERTY_STATE ) )
		{
			MessageBundle.Image img;
			// The state must not be null, because equals is called on it. Any value other than the
			// two locked constants selects the unlocked image.
			if ( oValue.equals(ACTIVE_LOCKED_OTHER) )
			{
				img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_ENTRY_ACTIVE_LOCKED);
				m_locked = true;
			}
			else if ( oValue.equals(ACTIVE_LOCKED_SELF))
			{
				img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_ENTRY_ACTIVE_LOCKED_SELF);
				m_locked = true;
			}
			else
			{
				//probably unlocked
				img = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_ENTRY_ACTIVE_UNLOCKED);
				m_locked = false;
			}

			wIcon.setProperty(PureImageWidget.PROPERTY_SRC, img.getSrc() );
			wIcon.setProperty(PureImageWidget.PROPERTY_ALT, img.getAlt() );
		}
		else if( pn.equals( PROPERTY_ERROR_ALT ) )
		{
			// Replaces only the alt and keeps the current src. A later state change puts the
			// image's own alt back.
			wIcon.setProperty(PureImageWidget.PROPERTY_ALT, oValue );
		}
		
		// Runs for every property, including ones not handled above.
		invalidate();
	}

	/**
	 * Override of AbstractWidget._render(Writer)
	 */
	protected void _render(Writer out) throws Exception
	{
		wIcon.render(out, this);
	}

}

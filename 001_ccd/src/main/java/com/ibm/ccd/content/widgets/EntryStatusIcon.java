/*
 * Shows a status icon for a work entry state and a popup of validation errors opened from it.
 * Setting the state picks an image through a static map, sets the icon's source and tooltip from
 * it, and enables the icon only in the validation-failed state. A validation error widget passed
 * as a property becomes the popup content. The error-alt property overrides the tooltip until the
 * next state change. Rendering writes only the popup, which was given the icon as its opener.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * Icon showing the state of a work entry. When validation failed, the icon is
 * enabled and opens a popup with the validation errors.
 */
public class EntryStatusIcon extends AbstractWidget {
    //
    //  public static final string that defines the copyright
    //
    public static final String copyright = "Licensed Material - Property of Acme Works " +
                                            ", " + "5724-I68" + ". " +
       				     "Copyright " +
                                            "Acme Works " + "2000, 2007" +
                                            " - All Rights Reserved. " +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                            "restricted by GSA ADP Schedule Contract with Acme Works.";

    private static Logger logger = Logger.getLogger(EntryStatusIcon.class.getName());

    public static final IPropertyName PROPERTY_VALIDATION_ERROR_WIDGET = new PropertyName("validation_error_widget");

    public static final IPropertyName PROPERTY_STATE = new PropertyName("state");
    public static final IPropertyName PROPERTY_ERROR_ALT = new PropertyName("errorAlt");

    public static final IWidgetName WIDGET_WICON				   = new WidgetName("wIcon", "ICN", "rendering/ClickableImageWidget");
    /**
     * Short name kept as a public constant so it can be used outside the widget name it is part
     * of.
     */
    public static final String WIDGET_WVALIDATIONPOPUP_ABBRVNAME	   = "VPP";
    public static final IWidgetName WIDGET_WVALIDATIONPOPUP        = new WidgetName("wValidationPopup", WIDGET_WVALIDATIONPOPUP_ABBRVNAME, "rendering/PopupWidget");

    private ClickableImageWidget wIcon;
    private PopupWidget   wPopupValidation;
    /**
     * Maps sixteen work entry state db values to image resource ids stored as Strings; states
     * missing from it fall back to the db-sync image.
     */
    private static HashMap m_hmStateImgMap = new HashMap();

    /**
     * Valid only after _init has built wIcon.
     */
    public String getIconImgEltId() {
        return wIcon.getImgEltId();
    }

    // Set up the state/tooltip imageid map
    static {
        m_hmStateImgMap.put(WorkEntryStateEnum.NEW_ENUM.db,                                "" + ResourceList.DATA_ENTRY_IMAGE_NEW);
        m_hmStateImgMap.put(WorkEntryStateEnum.DB_SYNC_ENUM.db,                            "" + ResourceList.DATA_ENTRY_IMAGE_DB_SYNC);
        m_hmStateImgMap.put(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db,                  "" + ResourceList.DATA_ENTRY_IMAGE_VALIDATION_FAILED);
        m_hmStateImgMap.put(WorkEntryStateEnum.CHECKOUT_FAILED_ENUM.db,                    "" + ResourceList.DATA_ENTRY_IMAGE_CHECKOUT_FAILED);
        m_hmStateImgMap.put(WorkEntryStateEnum.CHECKOUT_FAILED_DUE_TO_DEPENDANT_ENUM.db,   "" + ResourceList.DATA_ENTRY_IMAGE_CHECKOUT_FAILED_DUE_TO_DEPENDANT);
        m_hmStateImgMap.put(WorkEntryStateEnum.ATTRIBUTE_LOCKED_ENUM.db,                   "" + ResourceList.DATA_ENTRY_IMAGE_ATTRIBUTE_LOCKED);
        m_hmStateImgMap.put(WorkEntryStateEnum.ENTRY_LOCKED_ENUM.db,                       "" + ResourceList.DATA_ENTRY_IMAGE_ENTRY_LOCKED);
        m_hmStateImgMap.put(WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM.db,                 "" + ResourceList.DATA_ENTRY_IMAGE_ALREADY_CHECKEDOUT);
        m_hmStateImgMap.put(WorkEntryStateEnum.SAVE_FAILED_ENUM.db,                        "" + ResourceList.DATA_ENTRY_IMAGE_SAVE_FAILED);
        m_hmStateImgMap.put(WorkEntryStateEnum.DIRTY_ENUM.db,                              "" + ResourceList.DATA_ENTRY_IMAGE_DIRTY);
        m_hmStateImgMap.put(WorkEntryStateEnum.PROCESSING_ENUM.db,                         "" + ResourceList.DATA_ENTRY_IMAGE_PROCESSING);
        m_hmStateImgMap.put(WorkEntryStateEnum.RESERVE_FAILED_ENUM.db,                     "" + ResourceList.DATA_ENTRY_IMAGE_RESERVE_FAILED);
        m_hmStateImgMap.put(WorkEntryStateEnum.RELEASE_FAILED_ENUM.db,                     "" + ResourceList.DATA_ENTRY_IMAGE_RELEASE_FAILED);
        m_hmStateImgMap.put(WorkEntryStateEnum.RESERVE_FAILED_DUE_TO_DEPENDANT_ENUM.db,    "" + ResourceList.DATA_ENTRY_IMAGE_RESERVE_FAILED_DUE_TO_DEPENDANT);
        m_hmStateImgMap.put(WorkEntryStateEnum.RELEASE_FAILED_DUE_TO_DEPENDANT_ENUM.db,    "" + ResourceList.DATA_ENTRY_IMAGE_RELEASE_FAILED_DUE_TO_DEPENDANT);
        m_hmStateImgMap.put(WorkEntryStateEnum.MOVEOUT_FAILED_ENUM.db,                     "" + ResourceList.DATA_ENTRY_IMAGE_MOVEOUT_FAILED);
    }

    /**
     * Builds the icon before setting either property, since both branches write to wIcon. The
     * empty error alt is set first, then the db-sync state replaces the tooltip with that image's
     * alt text, and the icon starts disabled.
     */
    protected void _init() throws Exception {
        wIcon = (ClickableImageWidget)buildWidget(WIDGET_WICON);
        // Create popup
        wPopupValidation = (PopupWidget)buildWidget(WIDGET_WVALIDATIONPOPUP);
        wPopupValidation.setProperty(PopupWidget.PROPERTY_HEIGHT, "300");
        wPopupValidation.setProperty(PopupWidget.PROPERTY_WIDTH, "300");
        setProperty(PROPERTY_ERROR_ALT, "");
        setProperty(PROPERTY_STATE, WorkEntryStateEnum.DB_SYNC_ENUM.db);
    }

    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // Allows the state of the widget to be changed
        if (pn.equals(PROPERTY_STATE)) {
            // An unmapped state yields null from the map, and the db-sync image id is passed to
            // checkInt as the default.
            MessageBundle.Image img = m_ctx.getImage(StringUtils.checkInt((String) m_hmStateImgMap.get(oValue), ResourceList.DATA_ENTRY_IMAGE_DB_SYNC));
            wIcon.setProperty(ClickableImageWidget.PROPERTY_SRC, img.getSrc());
            wIcon.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, img.getAlt());
            // Enabled only on validation failure, the only state in which the error popup can be
            // opened.
            wIcon.setProperty(IActionWidget.PROPERTY_ENABLED, oValue.equals(WorkEntryStateEnum.VALIDATION_FAILED_ENUM.db));
        }
        else if (pn.equals(PROPERTY_VALIDATION_ERROR_WIDGET)) {
            // Popup validation errors
            wPopupValidation.setContent(m_ctx.getMessage(ResourceList.WIDGETS_INFO_SHOW_VALIDATION_ERRORS_TITLE).toString(), ((IWidget)oValue), wIcon);
            invalidate();
        }
        else if (pn.equals(PROPERTY_ERROR_ALT)) {
            // Sets only the tooltip, with no invalidate. A later state change overwrites it with
            // the image alt, so this must be set after the state.
            wIcon.setProperty(ClickableImageWidget.PROPERTY_TOOLTIP, oValue);
        }
    }

    /**
     * Only the popup is written here.
     */
    protected void _render(Writer out) throws Exception {
        wPopupValidation.render(out, this);
    }
}

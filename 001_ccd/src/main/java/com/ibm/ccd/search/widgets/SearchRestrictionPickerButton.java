package com.ibm.ccd.search.widgets;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.widgets.CategoryPickerButton;
import com.ibm.ccd.content.widgets.CategoryPickerWidget;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;

import java.util.ArrayList;

/**
 * Category picker button that cuts or copies the chosen categories into the search entry held by
 * PROPERTY_SEARCHENTRY_HOLDER.
 */
public class SearchRestrictionPickerButton extends CategoryPickerButton {
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	public static final IPropertyName PROPERTY_SEARCHENTRY_HOLDER =
	    new PropertyName("searchEntryHolder");

	protected void _init() throws Exception {
		super._init();
		// PROPERTY_CONTAINER follows the container of the search entry holder, so it changes
		// whenever the holder's container does.
		pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_SEARCHENTRY_HOLDER, SearchEntryHolder.PROPERTY_CONTAINER);
	}

	protected void _onchange(String sModifiedPath) throws AustinException {
		// check whether the change came from the category picker, which exists once the button
		// has been clicked
		if (null != wCategoryPicker && wCategoryPicker.computeRelativePath(sModifiedPath).equals(
		    IClosableWidget.PROPERTY_DONE)) {
			// well, the picker telegraphed a 'done'; the replace option of the button cuts
			boolean bCut = wButton.getPropertyAsString(IActionWidget.PROPERTY_SELECTED_VALUE).equals("replace hierarchy mappings");
			ArrayList alSelectedCategoriesIds = wCategoryPicker.getSelectedCategoriesIds();
			// pull the datasource from this widget
			SearchEntryHolder seh = (SearchEntryHolder) getProperty(PROPERTY_SEARCHENTRY_HOLDER);
			// A missing holder only records m_sError; no categories are changed.
			if (null == seh) {
				m_sError = "Search entry holder was null";
			}
			else {
				// Applies the picked category ids to m_ctrSelected in the search entry holder.
				seh.cutCopyCategories(m_ctrSelected, alSelectedCategoriesIds, bCut);
			}
		}
		else if (wButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
			// the button got pressed
			// pull the datasource from this widget
			SearchEntryHolder seh = (SearchEntryHolder) getProperty(PROPERTY_SEARCHENTRY_HOLDER);
			if (null == seh) {
				m_sError = "Search entry holder was null";
			}
			else {
				IContainer sehCont = seh.getContainer();
				// The click only opens and configures the picker; the picked categories are
				// applied when the picker reports done. The base class builds no picker.
				if (null == wCategoryPicker) {
					wCategoryPicker = (CategoryPickerWidget)buildWidget(WIDGET_WCATEGORYPICKER);
					wCategoryPicker.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
					wPopup.setContent(new StringBuffer(" ").append(m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES)).toString(), wCategoryPicker, wButton);
				}
				// configure the picker from the selected container and the search entry's container
				wCategoryPicker.setProperty(
				    CategoryPickerWidget.PROPERTY_ALLOW_EMPTY_SELECTION,
				    m_ctrSelected.getId() != sehCont.getId());
				wCategoryPicker.setProperty(
				    CategoryPickerWidget.PROPERTY_ALLOW_ROOT_SELECTION,
				    sehCont.getContainerType() == ContainerTypeEnum.CATEGORY_TREE_ENUM);
				// reload the tree and clear the picker
				wCategoryPicker.setProperty(
				    CategoryPickerWidget.PROPERTY_CATEGORYTREE, 
					m_ctrSelected);
				
				// The tree is set before clearing so the clear and the preselect below act on the
				// reloaded tree.
				wCategoryPicker.clear();

				// preselect from the search entry
				wCategoryPicker.setProperty(CategoryPickerWidget.PROPERTY_SELECTED_ENTRY,seh.getEntry());
			}

		}
		else {
			// Changes from neither the picker nor the button go to the default handling.
			super._onchange(sModifiedPath);
		}

	}
}

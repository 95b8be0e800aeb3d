package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;

/**
 * <p> GENERAL PURPOSE: </p>
 * <p> This widget is a specialized SingleEdit widget which handles Categories </p>
 *
 * @see ItemSingleEdit
 */
public class CategorySingleEdit extends ItemSingleEdit
{
    public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

    /**
     * An identification of the class and method that is used when writing to the logger
     */
    private static Logger logger = Logger.getLogger(CategorySingleEdit.class.getName());

    //////////////////////////////////////////////////////////////////////////////
    // MEMBERS
    /////////////////

    // Widgets
    public static final IWidgetName WIDGET_WCATEGORYCOMMONATTRIBUTES =
                                        new WidgetName("wCategoryCommonAttributes", "CCA", "content/CategoryCommonAttributes");
    public static final IWidgetName WIDGET_WITEMCATEGORYSPECSLIST =
                                        new WidgetName("wItemCategorySpecsList", "ICS", "content/ItemCategorySpecsList");
    public static final IWidgetName WIDGET_WSTANDALONESPECSLIST =
                                        new WidgetName("wStandAloneSpecsList", "SSL", "content/StandAloneSpecsList");

    protected EntryCommonAttributes wCategoryCommonAttributes;
    protected ItemCategorySpecsList wItemCategorySpecsList;
    protected StandAloneSpecsList wStandAloneSpecsList;

    //////////////////////////////////////////////////////////////////////////////
    // METHODS
    /////////////////

    /*
     * Builds the category specific child widgets and forwards the worklist holder to them
     *
     */
    protected void _init() throws Exception
    {
        // The casts fail with a ClassCastException at init if a widget name is mapped to a
        // different class.
        wCategoryCommonAttributes = (EntryCommonAttributes)buildWidget(WIDGET_WCATEGORYCOMMONATTRIBUTES);
        wItemCategorySpecsList = (ItemCategorySpecsList)buildWidget(WIDGET_WITEMCATEGORYSPECSLIST);
        wStandAloneSpecsList = (StandAloneSpecsList)buildWidget(WIDGET_WSTANDALONESPECSLIST);

        // Set the worklist holder property on the items as it is on this widget
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wCategoryCommonAttributes,
                             EntryCommonAttributes.PROPERTY_WORKLIST_HOLDER);
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wItemCategorySpecsList,
                             ItemCategorySpecsList.PROPERTY_WORKLIST_HOLDER);
        pushPropertyToWidget(PROPERTY_WORKLIST_HOLDER, wStandAloneSpecsList,
                             StandAloneSpecsList.PROPERTY_WORKLIST_HOLDER);

        // Runs only after the three children exist and hold the worklist holder, so the parent's
        // init can already reach them.
        _init_super();
    }

    /**
     * set property
     *
     * @param pn name of property setting change
     * @param oValue value being set
     */
    protected void _setProperty(IPropertyName pn, java.lang.Object oValue,
                               ISetPropertyFlag f) throws Exception
    {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
            // A value that is not a WorkListHolder fails the cast here; null is stored as is.
            m_wWorkListHolder = (WorkListHolder)oValue;
            // The page redraws from the new holder instead of keeping a stale render.
            invalidate();
        } else if(pn.equals(PROPERTY_WORKENTRY_STATE)) {
            String sState = extractString(oValue);

            // Entries in the PROCESSING state are read only: both the attribute tree and the
            // common attributes turn disabled, any other state turns them on. A null state value
            // would fail here.
            boolean bEnabled = !sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db);
            this.wRootNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, bEnabled);
            this.wCategoryCommonAttributes.setProperty(EntryCommonAttributes.PROPERTY_ENABLED,
                                                       !sState.equals(WorkEntryStateEnum.PROCESSING_ENUM.db));
        } else {
            // Every other property, including the worklist holder for the parent's own use, is
            // handled by ItemSingleEdit.
            super._setProperty(pn, oValue, f);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // RENDER METHODS

    /**
     * Render the category mappings and specs lists that follow the root node widget.
     *
     * @param out Writer where HTML should be sent to
     */
    protected void renderWidgetsAfterRootNodeWidget(Writer out) throws java.lang.Exception
    {
        // Render order sets the page order: mappings, then item category specs, then standalone
        // specs.
        wCategoryMappingsList.render(out, this);
        wItemCategorySpecsList.render(out, this);
        wStandAloneSpecsList.render(out, this);
    }

    /**
     * The category common attributes take the fixed attribute slot above the editable tree.
     */
    protected void renderFixedAttributes(Writer out) throws java.lang.Exception
    {
        wCategoryCommonAttributes.render(out, this);
    }
    
    /**
     * This method adds the Path attribute's EntryNode to the rootNodeWidget skip list
     * Classification- Don't show the heirarchy path field in the main attributes display
     * @param f
     * @throws AustinException
     */
    protected void initEntryNodeWidgets(ISetPropertyFlag f) throws AustinException{
        // The parent builds wRootNodeWidget first; the skip entry is added to it only afterwards.
        super.initEntryNodeWidgets(f);
        EntryNode rootEntryNode= m_entry.getMasterNode();
        // The container is assumed to be an ICategoryTree; another container type fails the cast.
        String pathNodePath = 
        	((ICategoryTree)m_entry.getContainer()).getPathAttribute().getPath();
        EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathNodePath);
        // The path node is left out of the main attribute display and is shown nowhere else on
        // this form.
        this.wRootNodeWidget.addEntryNodeToSkip(pathEntryNode);
    }
}

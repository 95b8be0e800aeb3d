/*
 * Names widget paths as string constants, each value being "content/" followed by a widget name,
 * with the test entries under "content/test/". The interface declares no methods. Every field is
 * implicitly public, static and final, and each initializer is a literal, so the values are
 * compile-time constants that the compiler copies into any class that reads them. The marker
 * comments group most constants into node widgets, bars, tabs, edits, workflow step widgets,
 * screens and tests, but the grouping has no effect on the values. No two constants here hold the
 * same path.
 */
package com.ibm.ccd.content.interfaces;

/**
 * Because it holds only constants, implementing this interface adds these names to a class without
 * adding any method to implement, and callers can also reach them through the interface name.
 */
public interface IContentWidgets {

	/**
	 * Since this string is a compile-time constant, a change to its text only reaches classes
	 * recompiled against this interface.
	 */
	public static final String copyright = "Licensed Material - "
			+ "Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 "
			+ "- All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Examplesoft Ltd.";

	/**
	 * Each value is a relative path with a single slash. For example, CONTENT_ACTIVELOCKSTATUSICON
	 * gives "content/ActiveLockStatusIcon". For most entries the part after the slash matches the
	 * constant name without its prefix, ignoring case, but several entries below differ.
	 */
	String CONTENT_ACTIVELOCKSTATUSICON = "content/ActiveLockStatusIcon";

	String CONTENT_ADDITIONALFRAMEWIDGET = "content/AdditionalFrameWidget";

	// BEGIN NODE WIDGETS

	String CONTENT_CATEGORYCOMMONATTRIBUTES = "content/CategoryCommonAttributes";
	
	String CONTENT_CATEGORYPICKERWIDGET = "content/CategoryPickerWidget";
            
     String CONTENT_CATEGORYMAPPINGSLIST = "content/CategoryMappingsList";
    
	String CONTENT_CATEGORYNAMEWIDGET = "content/CategoryNameWidget";
    
    /**
     * Sits among the node widgets although its value names a popup; the button path with the same
     * stem is CONTENT_REPORTSEARCHRESULTBUTTON further down.
     */
    String CONTENT_REPORTSEARCHRESULTPOPUP = "content/ReportSearchResultPopup";

	String CONTENT_CATEGORYMULTIEDITGRID = "content/CategoryMultiEditGrid";

	String CONTENT_ENTRYCOMMONATTRIBUTES = "content/EntryCommonAttributes";

	String CONTENT_ENTRYDETAILSWIDGET = "content/EntryDetailsWidget";

	String CONTENT_ENTRYNODEWIDGET = "content/EntryNodeWidget";

	String CONTENT_LOCATIONENTRYNODEWIDGET = "content/LocationEntryNodeWidget";

	String CONTENT_ENTRYSTATUSICON = "content/EntryStatusIcon";

	String CONTENT_ENTRYSHOWMAPPEDNODESICON = "content/EntryShowMappedNodesIcon";

	String CONTENT_GRIDCOLHEADERTOP = "content/GridColHeaderTop";

	String CONTENT_GRIDCOLHEADERBOTTOM = "content/GridColHeaderBottom";

	String CONTENT_GRIDROWHEADER = "content/GridRowHeader";

	String CONTENT_INHERITOVERRIDEBUTTON = "content/InheritOverrideButton";

	String CONTENT_INPUTPARAMSWIDGET = "content/InputParamsWidget";

	String CONTENT_ITEMCATEGORYSPECSLIST = "content/ItemCategorySpecsList";

	String CONTENT_ITEMMULTIEDITGRID = "content/ItemMultiEditGrid";

     String CONTENT_LINKEDITEMSLIST = "content/LinkedItemsList";

	String CONTENT_LOCKSTATUSICON = "content/LockStatusIcon";

	String CONTENT_MACROBUTTON = "content/MacroButton";

	String CONTENT_PREVIEWBUTTON = "content/PreviewButton";
	
	String CONTENT_PREVIEWSCRIPTRUNNER = "content/PreviewScriptRunner";

	String CONTENT_SPECPICKERBUTTON = "content/SpecPickerButton";
    
    String CONTENT_MACROSCRIPTRUNNER = "content/MacroScriptRunner";

	String CONTENT_RELATIONSHIPWIDGET = "content/RelationshipWidget";
		
	String CONTENT_LINKWIDGET ="content/LinkWidget";

    String CONTENT_SINGLEENTRYSTATEDISPLAY = "content/SingleEntryStateDisplay";

	String CONTENT_SPECPICKERWIDGET = "content/SpecPickerWidget";

	String CONTENT_STANDALONESPECSLIST = "content/StandAloneSpecsList";

	String CONTENT_UOMBROWSER = "content/UOMBrowser";

    String CONTENT_WORKLISTPAGER = "content/WorkListPager";

	// BEGIN TOGGLES
	String CONTENT_TOGGLEATTRIBUTEOPTIONSWIDGET = "content/ToggleAttributeOptionsWidget";

	// END TOGGLES

	// BEGIN LookupTableWidget

	String CONTENT_LKPENTRYPICKERWIDGET = "content/LookupTableEntryPickerWidget";

	/**
	 * The value spells out "LookupTableEntryInputWidget", longer than the LKP name, so a search by
	 * value needs the full form.
	 */
	String CONTENT_LKPENTRYINPUT = "content/LookupTableEntryInputWidget";

	String CONTENT_LKPTABLE = "content/LookupTableWidget";

	// END LookupTableWidget

	// BEGIN HOLDERS

	String CONTENT_WORKENTRYHOLDER = "content/WorkEntryHolder";

	/**
	 * Holder paths differ by one word, WorkflowWorkListHolder against WorkListHolder in the next
	 * entry, so a slip in the prefix selects the other holder.
	 */
	String CONTENT_WORKFLOWWORKLISTHOLDER = "content/WorkflowWorkListHolder";

	String CONTENT_WORKLISTHOLDER = "content/WorkListHolder";

	// END HOLDERS
	
	// END NODE WIDGETS

	// BEGIN BARS

  String CONTENT_CATEGORYDATAENTRYBOTTOMBAR = "content/CategoryDataEntryBottomBar";

    /**
     * Bottom bar paths come as category and item pairs, such as CategoryDataEntryBottomBar and
     * ItemDataEntryBottomBar, while EditTopBar has no category or item form.
     */
    String CONTENT_ITEMDATAENTRYBOTTOMBAR = "content/ItemDataEntryBottomBar";
	
	String CONTENT_EDITTOPBAR = "content/EditTopBar";

	String CONTENT_WORKFLOWSTEPBOTTOMBAR = "content/WorkflowStepBottomBar";

	String CONTENT_CATEGORYWORKFLOWSTEPBOTTOMBAR = "content/CategoryWorkflowStepBottomBar";

	// END BARS

	// BEGIN TABS WIDGETS

	String CONTENT_TABSWIDGET = "content/EntryNodeTabsWidget";

	/**
	 * The values of the tab constants add EntryNode to the name, so CONTENT_LOCATIONTABSWIDGET
	 * holds "content/LocationEntryNodeTabsWidget", and the plain and multi tab constants do the
	 * same.
	 */
	String CONTENT_LOCATIONTABSWIDGET = "content/LocationEntryNodeTabsWidget";

	String CONTENT_MULTITABSWIDGET = "content/MultiEntryNodeTabsWidget";

	// END TABS WIDGETS

	String CONTENT_BULKADDWIDGET = "content/BulkAddWidget";

	String CONTENT_CATEGORYBULKADDWIDGET = "content/CategoryBulkAddWidget";

	String CONTENT_CATEGORYCLONEWIDGET = "content/CategoryCloneWidget";

	String CONTENT_CATEGORYDELETEWIDGET = "content/CategoryDeleteWidget";

	String CONTENT_CATEGORYPICKERBUTTON = "content/CategoryPickerButton";

	/**
	 * Name and value differ here: CONTENT_CHECKOUT holds "content/CheckoutWidget".
	 */
	String CONTENT_CHECKOUT = "content/CheckoutWidget";

	String CONTENT_CLONEWIDGET = "content/CloneWidget";

	String CONTENT_DELETEWIDGET = "content/DeleteWidget";

	String CONTENT_DROPWIDGET = "content/DropWidget";

	String CONTENT_EXITWIDGET = "content/ExitWidget";

	String CONTENT_REFRESHWIDGET = "content/RefreshWidget";

	String CONTENT_REVERTWIDGET = "content/RevertWidget";

	String CONTENT_SAVEWIDGET = "content/SaveWidget";

	String CONTENT_SAVENONVALIDATINGWIDGET = "content/SaveNonValidatingWidget";

	String CONTENT_SELECTALL = "content/SelectAll";

	String CONTENT_SELECTVIEW = "content/SelectView";

	String CONTENT_SORTBYSTATE = "content/SortByState";

	/**
	 * CONTENT_STEPSELECT holds the longer "content/CollaborationAreaStepSelectWidget", so the
	 * short name does not show up in a search by value.
	 */
	String CONTENT_STEPSELECT = "content/CollaborationAreaStepSelectWidget";

	String CONTENT_USERLOGSWIDGET = "content/UserLogsWidget";

	String CONTENT_RELATIONSBUTTONWIDGET = "content/RelationsButtonWidget";

	String CONTENT_REPORTSEARCHRESULTBUTTON = "content/ReportSearchResultButton";

	String CONTENT_SYNCHRONIZEWIDGET = "content/SynchronizeWidget";

	String CONTENT_VERSIONSUMMARYWIDGET = "content/VersionSummaryWidget";

	String CONTENT_WORKFLOWSTEPBULKADDWIDGET = "content/WorkflowStepBulkAddWidget";

	String CONTENT_WORKFLOWSTEPEXITVALUE = "content/WorkflowStepExitValue";

	String CONTENT_RESERVEWIDGET = "content/ReserveWidget";

	String CONTENT_RELEASEWIDGET = "content/ReleaseWidget";

	/**
	 * The value is "content/SpellWidget", without the Check that appears in the constant name.
	 */
	String CONTENT_SPELLCHECKWIDGET = "content/SpellWidget";

	// BEGIN EDITS

	String CONTENT_CATEGORYDATAENTRYWIDGET = "content/CategoryDataEntryWidget";

	String CONTENT_CATEGORYMULTIEDIT = "content/CategoryMultiEdit";

	String CONTENT_CATEGORYSINGLEEDIT = "content/CategorySingleEdit";

	String CONTENT_ITEMDATAENTRYWIDGET = "content/ItemDataEntryWidget";

	String CONTENT_ITEMMULTIEDIT = "content/ItemMultiEdit";

	String CONTENT_ITEMSINGLEEDIT = "content/ItemSingleEdit";

	String CONTENT_RELATIONATTRIBUTESEDIT = "content/RelationAttributesEdit";

	String CONTENT_STANDALONECATEGORYEDIT = "content/StandAloneCategoryEdit";

	String CONTENT_STANDALONEITEMEDIT = "content/StandAloneItemEdit";

	// END EDITS

	// BEGIN WORKFLOW STEP WIDGETS

	String CONTENT_WORKFLOWSTEPWIDGET = "content/ItemWorkflowStepWidget";

	/**
	 * The value "content/WorkflowReserveStatus" drops the entry and widget words of the name, so
	 * trace its use by value as well as by name.
	 */
	String CONTENT_WFLSTEPENTRYRESERVE_STATUSWIDGET = "content/WorkflowReserveStatus";

	/**
	 * The item step widget constant just above holds "content/ItemWorkflowStepWidget", adding an
	 * Item prefix its name lacks, while this one's value follows its name.
	 */
	String CONTENT_CATEGORYWORKFLOWSTEPWIDGET = "content/CategoryWorkflowStepWidget";

	// END WORKFLOW STEP WIDGETS

	// BEGIN VALIDATION
	String CONTENT_VALIDATIONERRORWIDGET = "content/ValidationErrorWidget";

	// END VALIDATION

	// BEGIN MAPPINGS
	String CONTENT_HIERARCHYMAPPINGSWIDGET = "content/HierarchyMappingsWidget";
	// END MAPPINGS

	String CONTENT_VIEWSEARCHWIDGET = "content/ViewSearchWidget";

	// BEGIN SCREENS
	String CONTENT_CATEGORYDATAENTRYSCREEN = "content/CategoryDataEntryScreen";

	String CONTENT_ITEMDATAENTRYSCREEN = "content/ItemDataEntryScreen";
    
    String CONTENT_RELATIONATTRIBUTESSCREEN = "content/RelationAttributesScreen";

	/**
	 * CONTENT_ITEMWORKFLOWSTEPSCREEN holds "content/WorkflowStepScreen", dropping the Item prefix
	 * that the name carries.
	 */
	String CONTENT_ITEMWORKFLOWSTEPSCREEN = "content/WorkflowStepScreen";

	// END SCREENS

	String CONTENT_LKPTABLEPOPUP = "content/LookupTablePopup";

	// BEGIN TESTS

	String CONTENT_TEST_WORKENTRYHOLDERVIEWER = "content/test/WorkEntryHolderViewer";

	/**
	 * Test paths add a second segment, "content/test/", so they stay apart from the widget paths
	 * even where the last part is close, such as WorkListHolderViewer beside WorkListHolder.
	 */
	String CONTENT_TEST_WORKLISTHOLDERVIEWER = "content/test/WorkListHolderViewer";

	String CONTENT_TEST_BOTTOMBARBREAKDOWN = "content/test/BottomBarBreakDown";

	String CONTENT_TEST_ITEMDATAENTRYWIDGETTEST = "content/test/ItemDataEntryWidgetTest";

	String CONTENT_TEST_ITEMMULTIEDITBREAKDOWN = "content/test/ItemMultiEditBreakDown";

	String CONTENT_TEST_ITEMSINGLEEDITBREAKDOWN = "content/test/ItemSingleEditBreakDown";

	String CONTENT_TEST_POPUPSTEST = "content/test/PopupsTest";

	String CONTENT_TEST_SINGLEENTRYTEST = "content/test/SingleEntryTest";

	String CONTENT_TEST_STANDALONEITEMEDITTEST = "content/test/StandAloneItemEditTest";

	/**
	 * As with every constant here, a changed or added value reaches callers only when they are
	 * recompiled, since the literal is copied into them at build time.
	 */
	String CONTENT_TEST_TOPBARBREAKDOWN = "content/test/TopBarBreakDown";

	// END TESTS
}

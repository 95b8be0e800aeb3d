/*
 * Defines a flat set of public static String labels, each naming a kind of bean value such as
 * catalogs, specs, hierarchies, workflows and distributions; the WHICHBEAN fields instead name one
 * side of a two-part bean. The class has no methods and no state beyond these strings. None of the
 * fields is final, so their values are not compile-time constants: other classes read them at run
 * time rather than copying the text in when they are compiled. Casing is not uniform across the
 * values, so any String.equals comparison must use the exact text stored here.
 */
package com.ibm.ccd.common.locale;

/**
 * All members are static, so the class serves only as a namespace for these labels.
 */
public class AvailableBeanTypes
{

	public static String TYPE_ATTRIBUTE_COLLECTION = "Attribute Collection";
	public static String TYPE_BOOLEAN = "Boolean";
	public static String TYPE_SHOW_LOOKUP_ATTRIBUTES = "Show Lookup Attributes";
	public static String TYPE_INHERITANCE_AVAILABLE = "Inheritance Available";

	public static String TYPE_CATALOG = "Catalog";

	/***************************************************************************
	*    CatalogToCatalogCreateDataPublishActionBean
	*/
	public static String WHICHBEAN_SOURCE = "source";
	/**
	 * This pair is lowercase while the From/To pair below is capitalized; under exact matching
	 * "source" and "Source" are different values.
	 */
	public static String WHICHBEAN_DESTINATION = "destination";
	/**
	 * A separate label from TYPE_CATALOG_TO_CATALOG_MAPPING further down, even though both concern
	 * catalog-to-catalog work.
	 */
	public static String TYPE_CATALOG_TO_CATALOG_EXPORT_TYPE = "Catalog to Catalog Export Type";

	/***************************************************************************
	*     CatalogDiffReportActionBean
	*/
	public static String TYPE_CATALOG_VERSION = "Catalog Version";
	/**
	 * This pair names the first and second side by an ordinal word rather than by a role, unlike
	 * the source/destination and From/To pairs.
	 */
	public static String WHICHBEAN_ONE = "one";
	public static String WHICHBEAN_TWO = "two";

	/***************************************************************************
	*     CatalogUsageReportActionBean
	*/
	public static String TYPE_VERSION = "Version";
	/**
	 * "Hierarchy" differs from the Hierarchy View, Hierarchy Type and Hierarchy Name labels only
	 * by suffix, and each is a distinct value.
	 */
	public static String TYPE_HIERARCHY = "Hierarchy";

	/***************************************************************************
	*      CopyAttributeActionBean
	*/
	public static String WHICHBEAN_FROM = "From";
	public static String WHICHBEAN_TO = "To";
	public static String TYPE_COLLABORATION_AREA = "Collaboration Area";

	//
	//    Cat/Cat Mapping
	public static String TYPE_CONTAINER_TYPE = "Container Type";


	public static String TYPE_CROSS_CATALOG_MOVE_BEAN = "Cross Catalog Move Bean";

	/**
	 * Lowercase, unlike TYPE_CATALOG and TYPE_CATALOG_RELATED_ATTRIBUTE, so "catalog attribute"
	 * never equals "Catalog Attribute" under String.equals.
	 */
	public static String TYPE_CATALOG_ATTRIBUTE = "catalog attribute";

	public static String TYPE_CATALOG_VIEW = "Catalog View";


	public static String TYPE_HIERARCHY_VIEW = "Hierarchy View";

	/**
	 * From here on, lowercase labels such as "data feed" are mixed with capitalized ones such as
	 * "Data Source" and "Date"; each must be matched with its own casing.
	 */
	public static String TYPE_DATA_FEED = "data feed";
	public static String TYPE_DATA_SOURCE = "Data Source";
	public static String TYPE_DATE = "Date";

	public static String TYPE_DIFF_CAT_ITEMS = "diff cat items";

	public static String TYPE_DIFFERENCE_TYPES = "difference types";
	public static String TYPE_DISTRIBUTION_GROUP = "distribution group";
	public static String TYPE_DOCUMENT = "document";
	public static String TYPE_EVENT_CONDITIONS = "Event Conditions";
	public static String TYPE_EVENT_GROUP = "Event Group";
	public static String TYPE_EVENT_TYPE = "Event Type";
	public static String TYPE_FILE = "File";
	public static String TYPE_INPUT_PARAMETERS_VALUE_SET = "Input Parameters Value Set";
	public static String TYPE_LOOKUP_TABLE = "Lookup Table";
	public static String TYPE_FILE_TO_CATALOG_MAPPING = "File to Catalog mapping";
	public static String TYPE_CATALOG_TO_DESTINATION_MAPPING = "Catalog to Destination mapping";
	public static String TYPE_CATALOG_TO_CATALOG_MAPPING = "Catalog to Catalog mapping";
	/**
	 * The bare "mapping" is its own value; the three specific mapping labels above it are separate
	 * strings with their own capitalization.
	 */
	public static String TYPE_MAPPING = "mapping";
	/**
	 * "marketplace" and TYPE_MARKETPLACES ("marketplaces") differ only by the trailing s, so
	 * mixing up singular and plural gives a label that does not match.
	 */
	public static String TYPE_MARKETPLACE = "marketplace";
	public static String TYPE_MARKET_CATEG_TREE = "market categ tree";
	public static String TYPE_IMPORT_NAME = "Import Name";
	public static String TYPE_DATA_IMPORT_SEMANTICS = "data import semantics";

	public static String TYPE_DATA_SOURCE_TYPE = "Data Source Type";
	public static String TYPE_SPEC_NAME = "Spec Name";
	public static String TYPE_INPUT_PARAMETERS_SPEC = "Input Parameters Spec";

	public static String TYPE_CATALOG_RELATED_ATTRIBUTE = "Catalog Related Attribute";

	public static String TYPE_DATA_IMPORT_TYPE = "data import type";
	public static String TYPE_DESTINATION_TYPE = "destination type";
	public static String TYPE_INPUT_TYPE = "input type";
	/**
	 * "spec", "Spec Name", "Spec Type" and "Specification" are four different values, each with
	 * its own case.
	 */
	public static String TYPE_SPEC = "spec";
	/**
	 * Holds only the word "type", which also appears inside several other labels; only exact
	 * equality tells them apart.
	 */
	public static String TYPE_TYPE = "type";

	public static String TYPE_EDITING_MODE = "editing mode";
	public static String TYPE_MARKETPLACES = "marketplaces";


	public static String TYPE_CHARSET = "Charset";
	public static String TYPE_OBJECT = "Object";
	public static String TYPE_ACCESS_CONTROL_GROUP = "Access Control Group";
	public static String TYPE_OBJECT_TYPE = "Object Type";
	public static String TYPE_PO_STATUS = "PO Status";
	public static String TYPE_REMOTE_DATA = "remote data";
	public static String TYPE_ROLE = "Role";
	public static String TYPE_REPORT_TYPE = "Report Type";
	public static String TYPE_REPORT_NAME = "Report Name";
	public static String TYPE_SEARCH_TYPE = "Search Type";
	public static String TYPE_GROUP_OF_ITEMS = "group of items";
	public static String TYPE_SERVER_INFO = "server info";
	public static String TYPE_SPEC_ATTRIBUTE = "Spec Attribute";
	public static String TYPE_DISPLAY_ATTRIBUTE = "Display Attribute";
	public static String TYPE_PATH_ATTRIBUTE = "Path Attribute";

	public static String TYPE_SPECIFICATION = "Specification";
	public static String TYPE_PRIMARY_SPECIFICATION = "Primary Specification";
	public static String TYPE_FILE_SPECIFICATION = "File Specification";
	public static String TYPE_DESTINATION_SPECIFICATION = "Destination Specification";
	public static String TYPE_SOURCE_SPECIFICATION = "Source Specification";
	public static String TYPE_SPEC_MAP_TYPE = "Spec Map Type";
	public static String TYPE_SPEC_TYPE = "Spec Type";
	public static String TYPE_AUTHORIZED_USER = "Authorized User";
	public static String TYPE_REQUEST_USER = "Request User";
	public static String TYPE_APPROVING_AUTHORITY_FOR_GENERATED_FILE_DISTRIBUTION = "Approving Authority For Generated File Distribution";

	public static String TYPE_ACTION_ON_FILE_NAME_AND_PATH = "action on file name and path";

	public static String TYPE_SELECT_NAME = "Select Name";
	public static String TYPE_CATALOG_VIEW_NAME = "Catalog View Name";
	public static String TYPE_HIERARCHY_VIEW_NAME = "Hierarchy View Name";

	public static String TYPE_HIERARCHY_TYPE = "Hierarchy Type";

	public static String TYPE_CATALOG_NAME = "Catalog Name";


	public static String TYPE_EXPORT_NAME = "Export Name";
	public static String TYPE_CATALOG_EXPORT_NAME = "Catalog Export Name";

	public static String TYPE_RULE_NAME = "Rule Name";
	public static String TYPE_VIEW_NAME = "View Name";
	public static String TYPE_HIERARCHY_NAME = "Hierarchy Name";
	public static String TYPE_STAGING_AREA_NAME = "Staging Area Name";
	public static String TYPE_ALERT_DESCRIPTION = "Alert Description";
	public static String TYPE_SCHEDULE_DESCRIPTION = "Schedule Description";




	public static String TYPE_SYNDICATION_TYPE = "Syndication Type";
	/**
	 * Plural "Users" is distinct from the singular Authorized User and Request User labels.
	 */
	public static String TYPE_USERS = "Users";


	public static String TYPE_WORKFLOW = "Workflow";
	public static String TYPE_WORKFLOW_INSTANCE = "Workflow Instance";
	public static String TYPE_WORKFLOW_STEP = "Workflow Step";
	public static String TYPE_ZIP_PATH = "Zip Path";


	/**
	 * These capitalized distribution labels are separate from the lowercase
	 * TYPE_DISTRIBUTION_GROUP value "distribution group".
	 */
	public static String TYPE_DISTRIBUTION = "Distribution";
	public static String TYPE_DISTRIBUTION_NAME = "Distribution Name";
	public static String TYPE_DISTRIBUTION_MODE = "Distribution Mode";
	public static String TYPE_DISTRIBUTION_TYPE = "Distribution Type";

	public static String TYPE_SCHEDULE = "Schedule";

}

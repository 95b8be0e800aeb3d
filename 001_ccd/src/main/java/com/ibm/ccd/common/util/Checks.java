/*
 * Turns identifiers and numeric attribute values that arrive as strings into numbers, and judges
 * them against the default values declared by the generated table classes. For each kind of value
 * there are three static methods. A check method converts a string through StringUtils. An int
 * validity test compares a number with that table's default. A String validity test chains the
 * two, so a string is valid only when its converted value differs from the default. Public fields
 * mirror those defaults, a timezone check falls back to one fixed enum constant, and small helpers
 * test sentinel values and null or empty collections and arrays. No method keeps state between
 * calls, and checkTimezone is the only one that uses the logger.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenAudAloAuditLogTable;
import com.ibm.ccd.common.gendb.GenCntCntContainerTable;
import com.ibm.ccd.common.gendb.GenCntEntEntryTable;
import com.ibm.ccd.common.gendb.GenCntEtaEntryAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCceCtlgCtlgExportTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPaneTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgFi2FileTable;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgNodNodeTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrderingTable;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainerTable;
import com.ibm.ccd.common.gendb.GenCtgRulInheritanceRuleTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSpaSpecAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.gendb.GenEvtAcmActionableMessagesTable;
import com.ibm.ccd.common.gendb.GenEvtActActionablesTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.gendb.GenEvtQueQueueTable;
import com.ibm.ccd.common.gendb.GenPerMdlModulesTable;
import com.ibm.ccd.common.gendb.GenPerPrfPreferencesTable;
import com.ibm.ccd.common.gendb.GenPgcModModuleTable;
import com.ibm.ccd.common.gendb.GenPgcMxmMaxminTable;
import com.ibm.ccd.common.gendb.GenPgcPfrPreferencesTable;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectActionTable;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.logger.Logger;

import java.util.Collection;

public class Checks {
    /**
     * Holds the Class object for Checks once it has been resolved by name. It is package-private
     * and starts out null, so the logger initialiser below resolves it through classForName and
     * caches it here.
     */
    static Class checksClass;
    /**
     * Runs during class initialisation, when checksClass is still null, so the classForName branch
     * resolves the class and stores it. The logger is named by that class's getName(). If the
     * lookup threw, the NoClassDefFoundError from classForName would make initialisation of Checks
     * fail.
     */
    private static Logger logger = Logger.getLogger((checksClass == null?(checksClass = classForName("com.ibm.ccd.common.util.Checks")):checksClass).getName());
    /**
     * Copies of the generated tables' default values, read once when Checks is initialised. They
     * are public and not final, but every check method below compares against the table constant
     * itself, so assigning one of these fields changes no check result.
     */
    public static int ALO_ID_DEFAULT_VALUE = GenAudAloAuditLogTable.ID_DEFAULT_VALUE;
    public static int QUEUE_ID_DEFAULT_VALUE = GenEvtQueQueueTable.ID_DEFAULT_VALUE;
    public static int ALERT_DESC_ID_DEFAULT_VALUE = GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE;
    public static int ACTIONABLE_ID_DEFAULT_VALUE = GenEvtActActionablesTable.ID_DEFAULT_VALUE;
    public static int ACTIONABLE_MESSAGES_ID_DEFAULT_VALUE = GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE;
    public static int USER_ID_DEFAULT_VALUE = GenSecScuUserTable.USER_ID_DEFAULT_VALUE;
    public static int USER_LOG_FLAG_DEFAULT_VALUE = GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE;
    public static int COMPANY_ID_DEFAULT_VALUE = GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
    public static int ID_DEFAULT_VALUE = GenSecOacObjectActionTable.ID_DEFAULT_VALUE;
    public static int ROLE_ID_DEFAULT_VALUE = GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE;
    public static int CTG_VIEW_ID_DEFAULT_VALUE = GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE;
    public static int OBJECT_TYPE_ID_DEFAULT_VALUE = GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE;
    public static int OBJECT_GROUP_ID_DEFAULT_VALUE = GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE;
    public static int REQUEST_ID_DEFAULT_VALUE = GenAppReqRequestTable.ID_DEFAULT_VALUE;
    public static int DIST_ID_DEFAULT_VALUE = GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE;
    public static int GROUP_ID_DEFAULT_VALUE = GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE;
    public static int SELECTION_ID_DEFAULT_VALUE = GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE;
    public static int DATA_SOURCE_ID_DEFAULT_VALUE = GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE;
    public static int FEED_ID_DEFAULT_VALUE = GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE;
    public static int SYNDICATION_ID_DEFAULT_VALUE = GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE;
    public static int CATALOG_CATALOG_EXPORT_ID_DEFAULT_VALUE = GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE;
    public static int FILE_ID_DEFAULT_VALUE = GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE;
    public static int CATALOG_ID_DEFAULT_VALUE = GenCtgCtgCatalogTable.ID_DEFAULT_VALUE;
    public static int ITEM_ID_DEFAULT_VALUE = GenCtgItmItemTable.ID_DEFAULT_VALUE;
    /**
     * Numeric attribute defaults are doubles; they pair with the checkDouble-based methods further
     * down, while all other fields here are ints.
     */
    public static double ITEM_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int CATEGORY_TREE_ID_DEFAULT_VALUE = GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
    public static int CATEGORY_ID_DEFAULT_VALUE = GenCtgCatCategoryTable.ID_DEFAULT_VALUE;
    public static double CATEGORY_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int SPEC_ID_DEFAULT_VALUE = GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
    public static int ORDER_DEFAULT_VALUE = GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE;
    public static int NODE_ID_DEFAULT_VALUE = GenCtgNodNodeTable.ID_DEFAULT_VALUE;
    public static int RULE_ID_DEFAULT_VALUE = GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE;
    public static int TAB_VIEW_ID_DEFAULT_VALUE = GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE;
    public static int ORDERING_ID_DEFAULT_VALUE = GenCtgOrdOrderingTable.ID_DEFAULT_VALUE;
    public static int ATTR_GROUP_ID_DEFAULT_VALUE = GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE;
    public static int RELATION_ID_DEFAULT_VALUE = GenCtgRecRelationContainerTable.ID_DEFAULT_VALUE;
    public static int MODULE_ID_DEFAULT_VALUE = GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE;
    public static int PAGE_ID_DEFAULT_VALUE = GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    public static int PGC_MODULE_ID_DEFAULT_VALUE = GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE;
    public static int PGC_PAGE_ID_DEFAULT_VALUE = GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    public static int PFR_INSTANCE_ID_DEFAULT_VALUE = GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE;
    public static int CONTAINER_ID_DEFAULT_VALUE = GenCntCntContainerTable.ID_DEFAULT_VALUE;
    public static int ENTRY_ID_DEFAULT_VALUE = GenCntEntEntryTable.ID_DEFAULT_VALUE;
    public static double ENTRY_ATTR_VALUE_NUMERIC_DEFAULT_VALUE = GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    public static int REPORT_INSTANCE_ID_DEFAULT_VALUE = GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE;
    public static int JOB_ID_DEFAULT_VALUE = GenSchScjJobTable.JOB_ID_DEFAULT_VALUE;
    public static int SCHEDULE_ID_DEFAULT_VALUE = GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE;
    public static int SCHEDULE_INDEX_DEFAULT_VALUE = GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
    public static int SEARCH_ATTR_GROUP_ID_DEFAULT_VALUE = GenRssRsaSearchAttrGroupTable.ID_DEFAULT_VALUE;
    public static int STEP_ID_DEFAULT_VALUE = GenWflStdStepDefTable.ID_DEFAULT_VALUE;
    public static int WORKFLOW_ID_DEFAULT_VALUE = GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE;
    public static int PATH_ID_DEFAULT_VALUE = GenWflSptStepPathTable.ID_DEFAULT_VALUE;
    public static int COLLABORATION_AREA_ID_DEFAULT_VALUE = GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE;
    public static int LOCK_ID_DEFAULT_VALUE = GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE;
    public static int WORKFLOW_EVENT_ID_DEFAULT_VALUE = GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE;
    /**
     * Fixed literals that do not come from the table classes. No method in this class reads them,
     * so they have no effect on any check here.
     */
    public static final int USER_ID_ONE = 1;
    public static final int USER_ID_ZERO = 0;
    public static final int PAGE_ID_ZERO = 0;
    public static final int CATALOG_ID_ONE = 1;
    public static final int VERSION_ZERO = 0;
    public static final int QUANTITY_ZERO = 0;
    public static final int TOTAL_ZERO = 0;
    public static final int ORDER_ZERO = 0;

    /**
     * Every member is static, so an instance carries no state and the constructor does nothing.
     */
    public Checks() {
    }

    /**
     * Converts with StringUtils.checkInt, passing the audit log table's ID default as the second
     * argument. The String form of isAloIdValid tests this result, so whenever checkInt yields
     * that default the string counts as invalid.
     */
    public static int checkAloId(String datum) {
        return StringUtils.checkInt(datum, GenAudAloAuditLogTable.ID_DEFAULT_VALUE);
    }

    /**
     * Plain inequality with the table default: any other int passes, whatever its sign. Zero and
     * negative numbers are rejected only if one of them is the default.
     */
    public static boolean isAloIdValid(int datum) {
        return datum != GenAudAloAuditLogTable.ID_DEFAULT_VALUE;
    }

    /**
     * Chains conversion and test. The same table constant is used in both steps, which keeps the
     * answer consistent; changing it in only one of checkAloId and isAloIdValid(int) would let a
     * failed conversion read as valid.
     */
    public static boolean isAloIdValid(String datum) {
        return isAloIdValid(checkAloId(datum));
    }

    /**
     * Queue ids use the event queue table's ID default. For example, if checkInt returns 17 and
     * that default is not 17, isQueueIdValid of the same string is true.
     */
    public static int checkQueueId(String datum) {
        return StringUtils.checkInt(datum, GenEvtQueQueueTable.ID_DEFAULT_VALUE);
    }

    public static boolean isQueueIdValid(int datum) {
        return datum != GenEvtQueQueueTable.ID_DEFAULT_VALUE;
    }

    public static boolean isQueueIdValid(String datum) {
        return isQueueIdValid(checkQueueId(datum));
    }

    /**
     * These three methods and ALERT_DESC_ID_DEFAULT_VALUE read the alert description table's
     * ARL_DESC_ID constant, the only default in this class taken from that table.
     */
    public static int checkAlertDescId(String datum) {
        return StringUtils.checkInt(datum, GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE);
    }

    public static boolean isAlertDescIdValid(int datum) {
        return datum != GenEvtAldAlertDescriptionTable.ARL_DESC_ID_DEFAULT_VALUE;
    }

    public static boolean isAlertDescIdValid(String datum) {
        return isAlertDescIdValid(checkAlertDescId(datum));
    }

    /**
     * Actionables and actionable messages below come from separate tables, each with its own ID
     * default. An id is tested only against the default of the table its method names.
     */
    public static int checkActionableId(String datum) {
        return StringUtils.checkInt(datum, GenEvtActActionablesTable.ID_DEFAULT_VALUE);
    }

    public static boolean isActionableIdValid(int datum) {
        return datum != GenEvtActActionablesTable.ID_DEFAULT_VALUE;
    }

    public static boolean isActionableIdValid(String datum) {
        return isActionableIdValid(checkActionableId(datum));
    }

    /**
     * Bound to the actionable messages table, not the actionables table used just above, even
     * though both are event tables.
     */
    public static int checkActionableMessagesId(String datum) {
        return StringUtils.checkInt(datum, GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE);
    }

    public static boolean isActionableMessagesIdValid(int datum) {
        return datum != GenEvtAcmActionableMessagesTable.ID_DEFAULT_VALUE;
    }

    public static boolean isActionableMessagesIdValid(String datum) {
        return isActionableMessagesIdValid(checkActionableMessagesId(datum));
    }

    /**
     * User id here and user log flag below both draw on the user table, but on different
     * constants, USER_ID and LOG_FLAG. Calling the wrong pair would compare against the other
     * default.
     */
    public static int checkUserId(String datum) {
        return StringUtils.checkInt(datum, GenSecScuUserTable.USER_ID_DEFAULT_VALUE);
    }

    public static boolean isUserIdValid(int datum) {
        return datum != GenSecScuUserTable.USER_ID_DEFAULT_VALUE;
    }

    public static boolean isUserIdValid(String datum) {
        return isUserIdValid(checkUserId(datum));
    }

    /**
     * A log flag goes through the same int conversion as an id. It counts as valid only when its
     * converted value differs from the table's LOG_FLAG default, so a flag whose value equals that
     * default reads as invalid.
     */
    public static int checkUserLogFlag(String datum) {
        return StringUtils.checkInt(datum, GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE);
    }

    public static boolean isUserLogFlagValid(int datum) {
        return datum != GenSecScuUserTable.LOG_FLAG_DEFAULT_VALUE;
    }

    public static boolean isUserLogFlagValid(String datum) {
        return isUserLogFlagValid(checkUserLogFlag(datum));
    }

    /**
     * Company ids compare with the company table's COMPANY_ID default, the constant also copied
     * into COMPANY_ID_DEFAULT_VALUE.
     */
    public static int checkCompanyId(String datum) {
        return StringUtils.checkInt(datum, GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE);
    }

    public static boolean isCompanyIdValid(int datum) {
        return datum != GenSecCmpCompanyTable.COMPANY_ID_DEFAULT_VALUE;
    }

    public static boolean isCompanyIdValid(String datum) {
        return isCompanyIdValid(checkCompanyId(datum));
    }

    /**
     * Despite the generic name, checkId and both isIdValid overloads are bound only to the object
     * action table's ID default. Ids of other tables have their own checks in this class.
     */
    public static int checkId(String datum) {
        return StringUtils.checkInt(datum, GenSecOacObjectActionTable.ID_DEFAULT_VALUE);
    }

    public static boolean isIdValid(int datum) {
        return datum != GenSecOacObjectActionTable.ID_DEFAULT_VALUE;
    }

    public static boolean isIdValid(String datum) {
        return isIdValid(checkId(datum));
    }

    /**
     * Role ids use the role table's ROLE_ID default; conversion and test share that one constant.
     */
    public static int checkRoleId(String datum) {
        return StringUtils.checkInt(datum, GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE);
    }

    public static boolean isRoleIdValid(int datum) {
        return datum != GenSecRolRoleTable.ROLE_ID_DEFAULT_VALUE;
    }

    public static boolean isRoleIdValid(String datum) {
        return isRoleIdValid(checkRoleId(datum));
    }

    /**
     * Catalog view ids are checked against the view table's VIEW_ID constant, exposed as
     * CTG_VIEW_ID_DEFAULT_VALUE.
     */
    public static int checkCtgViewId(String datum) {
        return StringUtils.checkInt(datum, GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE);
    }

    public static boolean isCtgViewIdValid(int datum) {
        return datum != GenSecCviCtgViewTable.VIEW_ID_DEFAULT_VALUE;
    }

    public static boolean isCtgViewIdValid(String datum) {
        return isCtgViewIdValid(checkCtgViewId(datum));
    }

    /**
     * Object type id and object group id below come from two different security mapping tables:
     * OBJECT_TYPE_ID from the object group map table, and OBJECT_GROUP_ID from the object group
     * role map table.
     */
    public static int checkObjectTypeId(String datum) {
        return StringUtils.checkInt(datum, GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE);
    }

    public static boolean isObjectTypeIdValid(int datum) {
        return datum != GenSecOgmObjectGroupMapTable.OBJECT_TYPE_ID_DEFAULT_VALUE;
    }

    public static boolean isObjectTypeIdValid(String datum) {
        return isObjectTypeIdValid(checkObjectTypeId(datum));
    }

    /**
     * Uses the object group role map table, not the object group map table used for object type
     * ids just above.
     */
    public static int checkObjectGroupId(String datum) {
        return StringUtils.checkInt(datum, GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE);
    }

    public static boolean isObjectGroupIdValid(int datum) {
        return datum != GenSecOrmObjectGroupRoleMapTable.OBJECT_GROUP_ID_DEFAULT_VALUE;
    }

    public static boolean isObjectGroupIdValid(String datum) {
        return isObjectGroupIdValid(checkObjectGroupId(datum));
    }

    /**
     * Request ids compare with the request table's ID default.
     */
    public static int checkRequestId(String datum) {
        return StringUtils.checkInt(datum, GenAppReqRequestTable.ID_DEFAULT_VALUE);
    }

    public static boolean isRequestIdValid(int datum) {
        return datum != GenAppReqRequestTable.ID_DEFAULT_VALUE;
    }

    public static boolean isRequestIdValid(String datum) {
        return isRequestIdValid(checkRequestId(datum));
    }

    /**
     * Dist ids use the distribution table's DISTRIBUTION_ID default, while the group checks below
     * use the distribution group table's DISTRIBUTION_GROUP_ID.
     */
    public static int checkDistId(String datum) {
        return StringUtils.checkInt(datum, GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE);
    }

    public static boolean isDistIdValid(int datum) {
        return datum != GenDisDstMktDistributionTable.DISTRIBUTION_ID_DEFAULT_VALUE;
    }

    public static boolean isDistIdValid(String datum) {
        return isDistIdValid(checkDistId(datum));
    }

    /**
     * Group ids here belong to the distribution group table only, so any other group ids must go
     * through their own methods.
     */
    public static int checkGroupId(String datum) {
        return StringUtils.checkInt(datum, GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE);
    }

    public static boolean isGroupIdValid(int datum) {
        return datum != GenDisDgpDistributionGroupTable.DISTRIBUTION_GROUP_ID_DEFAULT_VALUE;
    }

    public static boolean isGroupIdValid(String datum) {
        return isGroupIdValid(checkGroupId(datum));
    }

    /**
     * Selection ids use the selection table's SELECTION_ID default.
     */
    public static int checkSelectionId(String datum) {
        return StringUtils.checkInt(datum, GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE);
    }

    public static boolean isSelectionIdValid(int datum) {
        return datum != GenCtgSelSelectionTable.SELECTION_ID_DEFAULT_VALUE;
    }

    public static boolean isSelectionIdValid(String datum) {
        return isSelectionIdValid(checkSelectionId(datum));
    }

    /**
     * Data source ids use the data source table's ID default.
     */
    public static int checkDataSourceId(String datum) {
        return StringUtils.checkInt(datum, GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE);
    }

    public static boolean isDataSourceIdValid(int datum) {
        return datum != GenCtgDsoDataSourceTable.ID_DEFAULT_VALUE;
    }

    public static boolean isDataSourceIdValid(String datum) {
        return isDataSourceIdValid(checkDataSourceId(datum));
    }

    /**
     * Feed ids compare against the feed table's FEED_ID constant, copied into
     * FEED_ID_DEFAULT_VALUE.
     */
    public static int checkFeedId(String datum) {
        return StringUtils.checkInt(datum, GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE);
    }

    public static boolean isFeedIdValid(int datum) {
        return datum != GenCtgFeeFeedTable.FEED_ID_DEFAULT_VALUE;
    }

    public static boolean isFeedIdValid(String datum) {
        return isFeedIdValid(checkFeedId(datum));
    }

    /**
     * Syndication ids compare against the syndication table's SYNDICATION_ID constant.
     */
    public static int checkSyndicationId(String datum) {
        return StringUtils.checkInt(datum, GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE);
    }

    public static boolean isSyndicationIdValid(int datum) {
        return datum != GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE;
    }

    public static boolean isSyndicationIdValid(String datum) {
        return isSyndicationIdValid(checkSyndicationId(datum));
    }

    /**
     * Catalog-to-catalog export ids use that export table's ID default, separate from the catalog
     * table's own ID default used by checkCatalogId.
     */
    public static int checkCatalogCatalogExportId(String datum) {
        return StringUtils.checkInt(datum, GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE);
    }

    public static boolean isCatalogCatalogExportIdValid(int datum) {
        return datum != GenCtgCceCtlgCtlgExportTable.ID_DEFAULT_VALUE;
    }

    public static boolean isCatalogCatalogExportIdValid(String datum) {
        return isCatalogCatalogExportIdValid(checkCatalogCatalogExportId(datum));
    }

    /**
     * File ids use the FILE_ID constant of the Fi2 file table.
     */
    public static int checkFileId(String datum) {
        return StringUtils.checkInt(datum, GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE);
    }

    public static boolean isFileIdValid(int datum) {
        return datum != GenCtgFi2FileTable.FILE_ID_DEFAULT_VALUE;
    }

    public static boolean isFileIdValid(String datum) {
        return isFileIdValid(checkFileId(datum));
    }

    /**
     * Catalog ids use the catalog table's ID default; CATALOG_ID_ONE above is a separate literal
     * and plays no part in this test.
     */
    public static int checkCatalogId(String datum) {
        return StringUtils.checkInt(datum, GenCtgCtgCatalogTable.ID_DEFAULT_VALUE);
    }

    public static boolean isCatalogIdValid(int datum) {
        return datum != GenCtgCtgCatalogTable.ID_DEFAULT_VALUE;
    }

    public static boolean isCatalogIdValid(String datum) {
        return isCatalogIdValid(checkCatalogId(datum));
    }

    /**
     * Item ids use the item table's ID default.
     */
    public static int checkItemId(String datum) {
        return StringUtils.checkInt(datum, GenCtgItmItemTable.ID_DEFAULT_VALUE);
    }

    public static boolean isItemIdValid(int datum) {
        return datum != GenCtgItmItemTable.ID_DEFAULT_VALUE;
    }

    public static boolean isItemIdValid(String datum) {
        return isItemIdValid(checkItemId(datum));
    }

    /**
     * Uses StringUtils.checkDouble instead of checkInt, with the item attribute table's numeric
     * default as the second argument, and returns a double.
     */
    public static double checkItemAttrValueNumeric(String datum) {
        return StringUtils.checkDouble(datum, GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE);
    }

    /**
     * Doubles are compared with exact inequality, so a value differing from the default by any
     * fraction counts as valid. A NaN argument is always valid, because NaN != x is true for every
     * x.
     */
    public static boolean isItemAttrValueNumericValid(double datum) {
        return datum != GenCtgItaItemAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    }

    public static boolean isItemAttrValueNumericValid(String datum) {
        return isItemAttrValueNumericValid(checkItemAttrValueNumeric(datum));
    }

    /**
     * Category tree ids and category ids below come from two tables, each with its own ID default.
     */
    public static int checkCategoryTreeId(String datum) {
        return StringUtils.checkInt(datum, GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE);
    }

    public static boolean isCategoryTreeIdValid(int datum) {
        return datum != GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
    }

    public static boolean isCategoryTreeIdValid(String datum) {
        return isCategoryTreeIdValid(checkCategoryTreeId(datum));
    }

    /**
     * Category ids use the category table's ID default.
     */
    public static int checkCategoryId(String datum) {
        return StringUtils.checkInt(datum, GenCtgCatCategoryTable.ID_DEFAULT_VALUE);
    }

    public static boolean isCategoryIdValid(int datum) {
        return datum != GenCtgCatCategoryTable.ID_DEFAULT_VALUE;
    }

    public static boolean isCategoryIdValid(String datum) {
        return isCategoryIdValid(checkCategoryId(datum));
    }

    /**
     * Numeric category attribute values follow the item attribute pattern: checkDouble with the
     * category attribute table's numeric default, then exact inequality.
     */
    public static double checkCategoryAttrValueNumeric(String datum) {
        return StringUtils.checkDouble(datum, GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE);
    }

    public static boolean isCategoryAttrValueNumericValid(double datum) {
        return datum != GenCtgCabCategoryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    }

    public static boolean isCategoryAttrValueNumericValid(String datum) {
        return isCategoryAttrValueNumericValid(checkCategoryAttrValueNumeric(datum));
    }

    /**
     * Spec ids use the specification table's ID default.
     */
    public static int checkSpecId(String datum) {
        return StringUtils.checkInt(datum, GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE);
    }

    public static boolean isSpecIdValid(int datum) {
        return datum != GenCtgSpcSpecificationTable.ID_DEFAULT_VALUE;
    }

    public static boolean isSpecIdValid(String datum) {
        return isSpecIdValid(checkSpecId(datum));
    }

    /**
     * Checks an order value rather than an id, against the spec attributes table's ORDER default.
     * ORDER_ZERO above is an unrelated literal that this method does not read.
     */
    public static int checkOrder(String datum) {
        return StringUtils.checkInt(datum, GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE);
    }

    public static boolean isOrderValid(int datum) {
        return datum != GenCtgSpaSpecAttributesTable.ORDER_DEFAULT_VALUE;
    }

    public static boolean isOrderValid(String datum) {
        return isOrderValid(checkOrder(datum));
    }

    /**
     * Node ids use the node table's ID default.
     */
    public static int checkNodeId(String datum) {
        return StringUtils.checkInt(datum, GenCtgNodNodeTable.ID_DEFAULT_VALUE);
    }

    public static boolean isNodeIdValid(int datum) {
        return datum != GenCtgNodNodeTable.ID_DEFAULT_VALUE;
    }

    public static boolean isNodeIdValid(String datum) {
        return isNodeIdValid(checkNodeId(datum));
    }

    /**
     * Rule ids use the inheritance rule table's ID default.
     */
    public static int checkRuleId(String datum) {
        return StringUtils.checkInt(datum, GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE);
    }

    public static boolean isRuleIdValid(int datum) {
        return datum != GenCtgRulInheritanceRuleTable.ID_DEFAULT_VALUE;
    }

    public static boolean isRuleIdValid(String datum) {
        return isRuleIdValid(checkRuleId(datum));
    }

    /**
     * Tab view ids compare against the entry tabbed pane table's TAB_ID constant, exposed as
     * TAB_VIEW_ID_DEFAULT_VALUE.
     */
    public static int checkTabViewId(String datum) {
        return StringUtils.checkInt(datum, GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE);
    }

    public static boolean isTabViewIdValid(int datum) {
        return datum != GenCtgEtpEntryTabbedPaneTable.TAB_ID_DEFAULT_VALUE;
    }

    public static boolean isTabViewIdValid(String datum) {
        return isTabViewIdValid(checkTabViewId(datum));
    }

    /**
     * Ordering ids use the ordering table's ID default, distinct from the spec attribute ORDER
     * default tested by checkOrder.
     */
    public static int checkOrderingId(String datum) {
        return StringUtils.checkInt(datum, GenCtgOrdOrderingTable.ID_DEFAULT_VALUE);
    }

    public static boolean isOrderingIdValid(int datum) {
        return datum != GenCtgOrdOrderingTable.ID_DEFAULT_VALUE;
    }

    public static boolean isOrderingIdValid(String datum) {
        return isOrderingIdValid(checkOrderingId(datum));
    }

    /**
     * Attribute group ids use the attribute group table. Search attribute group ids further down
     * have their own table and default.
     */
    public static int checkAttrGroupId(String datum) {
        return StringUtils.checkInt(datum, GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE);
    }

    public static boolean isAttrGroupIdValid(int datum) {
        return datum != GenCtgAtgAttrGroupTable.ID_DEFAULT_VALUE;
    }

    public static boolean isAttrGroupIdValid(String datum) {
        return isAttrGroupIdValid(checkAttrGroupId(datum));
    }

    /**
     * Relation ids use the relation container table's ID default.
     */
    public static int checkRelationId(String datum) {
        return StringUtils.checkInt(datum, GenCtgRecRelationContainerTable.ID_DEFAULT_VALUE);
    }

    public static boolean isRelationIdValid(int datum) {
        return datum != GenCtgRecRelationContainerTable.ID_DEFAULT_VALUE;
    }

    public static boolean isRelationIdValid(String datum) {
        return isRelationIdValid(checkRelationId(datum));
    }

    /**
     * Module ids here come from the modules table. checkPgcModuleId below uses a different module
     * table and constant.
     */
    public static int checkModuleId(String datum) {
        return StringUtils.checkInt(datum, GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE);
    }

    public static boolean isModuleIdValid(int datum) {
        return datum != GenPerMdlModulesTable.MODULE_ID_DEFAULT_VALUE;
    }

    public static boolean isModuleIdValid(String datum) {
        return isModuleIdValid(checkModuleId(datum));
    }

    /**
     * Page ids use the preferences table's PAGE_ID default. PAGE_ID_ZERO above is a separate
     * literal, and the Pgc page checks read another table.
     */
    public static int checkPageId(String datum) {
        return StringUtils.checkInt(datum, GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE);
    }

    public static boolean isPageIdValid(int datum) {
        return datum != GenPerPrfPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    }

    public static boolean isPageIdValid(String datum) {
        return isPageIdValid(checkPageId(datum));
    }

    /**
     * Pgc module ids compare against the Pgc module table's MODULE_ID constant, not the one used
     * by checkModuleId.
     */
    public static int checkPgcModuleId(String datum) {
        return StringUtils.checkInt(datum, GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE);
    }

    public static boolean isPgcModuleIdValid(int datum) {
        return datum != GenPgcModModuleTable.MODULE_ID_DEFAULT_VALUE;
    }

    public static boolean isPgcModuleIdValid(String datum) {
        return isPgcModuleIdValid(checkPgcModuleId(datum));
    }

    /**
     * Pgc page ids use the Pgc preferences table's PAGE_ID default.
     */
    public static int checkPgcPageId(String datum) {
        return StringUtils.checkInt(datum, GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE);
    }

    public static boolean isPgcPageIdValid(int datum) {
        return datum != GenPgcPfrPreferencesTable.PAGE_ID_DEFAULT_VALUE;
    }

    public static boolean isPgcPageIdValid(String datum) {
        return isPgcPageIdValid(checkPgcPageId(datum));
    }

    /**
     * Pfr instance ids are checked against the INSTANCE_ID constant of the Mxm table, the source
     * also copied into PFR_INSTANCE_ID_DEFAULT_VALUE.
     */
    public static int checkPfrInstanceId(String datum) {
        return StringUtils.checkInt(datum, GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE);
    }

    public static boolean isPfrInstanceIdValid(int datum) {
        return datum != GenPgcMxmMaxminTable.INSTANCE_ID_DEFAULT_VALUE;
    }

    public static boolean isPfrInstanceIdValid(String datum) {
        return isPfrInstanceIdValid(checkPfrInstanceId(datum));
    }

    /**
     * Container ids use the container table's ID default.
     */
    public static int checkContainerId(String datum) {
        return StringUtils.checkInt(datum, GenCntCntContainerTable.ID_DEFAULT_VALUE);
    }

    public static boolean isContainerIdValid(int datum) {
        return datum != GenCntCntContainerTable.ID_DEFAULT_VALUE;
    }

    public static boolean isContainerIdValid(String datum) {
        return isContainerIdValid(checkContainerId(datum));
    }

    /**
     * Entry ids use the entry table's ID default.
     */
    public static int checkEntryId(String datum) {
        return StringUtils.checkInt(datum, GenCntEntEntryTable.ID_DEFAULT_VALUE);
    }

    public static boolean isEntryIdValid(int datum) {
        return datum != GenCntEntEntryTable.ID_DEFAULT_VALUE;
    }

    public static boolean isEntryIdValid(String datum) {
        return isEntryIdValid(checkEntryId(datum));
    }

    /**
     * Numeric entry attribute values go through checkDouble with the entry attributes table's
     * numeric default, then are compared with exact inequality.
     */
    public static double checkEntryAttrValueNumeric(String datum) {
        return StringUtils.checkDouble(datum, GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE);
    }

    public static boolean isEntryAttrValueNumericValid(double datum) {
        return datum != GenCntEtaEntryAttributesTable.VALUE_NUMERIC_DEFAULT_VALUE;
    }

    public static boolean isEntryAttrValueNumericValid(String datum) {
        return isEntryAttrValueNumericValid(checkEntryAttrValueNumeric(datum));
    }

    /**
     * Report instance ids compare against the report instance table's REPORT_INSTANCE_ID constant.
     */
    public static int checkReportInstanceId(String datum) {
        return StringUtils.checkInt(datum, GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE);
    }

    public static boolean isReportInstanceIdValid(int datum) {
        return datum != GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE;
    }

    public static boolean isReportInstanceIdValid(String datum) {
        return isReportInstanceIdValid(checkReportInstanceId(datum));
    }

    /**
     * Job ids use the job table's JOB_ID default.
     */
    public static int checkJobId(String datum) {
        return StringUtils.checkInt(datum, GenSchScjJobTable.JOB_ID_DEFAULT_VALUE);
    }

    public static boolean isJobIdValid(int datum) {
        return datum != GenSchScjJobTable.JOB_ID_DEFAULT_VALUE;
    }

    public static boolean isJobIdValid(String datum) {
        return isJobIdValid(checkJobId(datum));
    }

    /**
     * Schedule ids use the schedule table's SCHEDULE_ID default, while schedule indexes below use
     * the completed schedules table.
     */
    public static int checkScheduleId(String datum) {
        return StringUtils.checkInt(datum, GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE);
    }

    public static boolean isScheduleIdValid(int datum) {
        return datum != GenSchSchScheduleTable.SCHEDULE_ID_DEFAULT_VALUE;
    }

    public static boolean isScheduleIdValid(String datum) {
        return isScheduleIdValid(checkScheduleId(datum));
    }

    /**
     * A schedule index is validated the same way as an id: valid only when its converted value
     * differs from the completed schedules table's SCHEDULE_INDEX default.
     */
    public static int checkScheduleIndex(String datum) {
        return StringUtils.checkInt(datum, GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE);
    }

    public static boolean isScheduleIndexValid(int datum) {
        return datum != GenSchSccCompletedschedulesTable.SCHEDULE_INDEX_DEFAULT_VALUE;
    }

    public static boolean isScheduleIndexValid(String datum) {
        return isScheduleIndexValid(checkScheduleIndex(datum));
    }

    /**
     * Search attribute group ids use the search attribute group table's ID default, not the
     * attribute group table's.
     */
    public static int checkSearchAttrGroupId(String datum) {
        return StringUtils.checkInt(datum, GenRssRsaSearchAttrGroupTable.ID_DEFAULT_VALUE);
    }

    public static boolean isSearchAttrGroupIdValid(int datum) {
        return datum != GenRssRsaSearchAttrGroupTable.ID_DEFAULT_VALUE;
    }

    public static boolean isSearchAttrGroupIdValid(String datum) {
        return isSearchAttrGroupIdValid(checkSearchAttrGroupId(datum));
    }

    /**
     * Step ids use the step definition table's ID default.
     */
    public static int checkStepId(String datum) {
        return StringUtils.checkInt(datum, GenWflStdStepDefTable.ID_DEFAULT_VALUE);
    }

    public static boolean isStepIdValid(int datum) {
        return datum != GenWflStdStepDefTable.ID_DEFAULT_VALUE;
    }

    public static boolean isStepIdValid(String datum) {
        return isStepIdValid(checkStepId(datum));
    }

    /**
     * Workflow ids use the workflow definition table's ID default.
     */
    public static int checkWorkflowId(String datum) {
        return StringUtils.checkInt(datum, GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE);
    }

    public static boolean isWorkflowIdValid(int datum) {
        return datum != GenWflWfdWorkflowDefTable.ID_DEFAULT_VALUE;
    }

    public static boolean isWorkflowIdValid(String datum) {
        return isWorkflowIdValid(checkWorkflowId(datum));
    }

    /**
     * Path ids use the step path table's ID default.
     */
    public static int checkPathId(String datum) {
        return StringUtils.checkInt(datum, GenWflSptStepPathTable.ID_DEFAULT_VALUE);
    }

    public static boolean isPathIdValid(int datum) {
        return datum != GenWflSptStepPathTable.ID_DEFAULT_VALUE;
    }

    public static boolean isPathIdValid(String datum) {
        return isPathIdValid(checkPathId(datum));
    }

    /**
     * Collaboration area ids use the collaboration area table's ID default.
     */
    public static int checkCollaborationAreaId(String datum) {
        return StringUtils.checkInt(datum, GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE);
    }

    public static boolean isCollaborationAreaIdValid(int datum) {
        return datum != GenWflCoaCollaborationAreaTable.ID_DEFAULT_VALUE;
    }

    public static boolean isCollaborationAreaIdValid(String datum) {
        return isCollaborationAreaIdValid(checkCollaborationAreaId(datum));
    }

    /**
     * Lock ids are checked against the collaboration area entry table's LOCK_ID constant.
     */
    public static int checkLockId(String datum) {
        return StringUtils.checkInt(datum, GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE);
    }

    public static boolean isLockIdValid(int datum) {
        return datum != GenWflCaeCollAreaEntryTable.LOCK_ID_DEFAULT_VALUE;
    }

    public static boolean isLockIdValid(String datum) {
        return isLockIdValid(checkLockId(datum));
    }

    /**
     * Workflow event ids use the workflow event table's ID default.
     */
    public static int checkWorkflowEventId(String datum) {
        return StringUtils.checkInt(datum, GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE);
    }

    public static boolean isWorkflowEventIdValid(int datum) {
        return datum != GenWflWfeWorkflowEventTable.ID_DEFAULT_VALUE;
    }

    public static boolean isWorkflowEventIdValid(String datum) {
        return isWorkflowEventIdValid(checkWorkflowEventId(datum));
    }

    public static TimezoneEnum checkTimezone(String timezone) {
        // Looks the value up by its database name; a null result is the only case that triggers
        // the fallback below.
        TimezoneEnum anEnum = TimezoneEnum.getEnumFromDbName(timezone);
        if(anEnum == null) {
            // The warning includes the raw input. StringBuffer.append prints a null String as the
            // text null, so the message stays readable even when the timezone itself is null.
            logger.warn(new StringBuffer().append("Unexpected timezone value encountered: ").append(timezone).toString());
            // Substitutes one fixed enum constant instead of returning null, so callers receive
            // that constant for any unrecognised name.
            anEnum = TimezoneEnum.M00800_ENUM;
        }

        return anEnum;
    }

    /**
     * Unlike the table-backed checks, the second argument to StringUtils.checkInt is the literal
     * -1, and there is no matching field or table constant.
     */
    public static int checkVersionId(String version) {
        return StringUtils.checkInt(version, -1);
    }

    /**
     * Follows the other String validity tests by passing checkVersionId's result to the int
     * overload.
     */
    public static boolean isVersionIdValid(String versionId) {
        return isVersionIdValid(checkVersionId(versionId));
    }

    /**
     * Any result other than -1 is valid. For example, 0 and 3 pass, while -1, the value
     * checkVersionId hands to checkInt, does not.
     */
    public static boolean isVersionIdValid(int versionId) {
        return versionId != -1;
    }

    /**
     * Uses Double.MIN_VALUE, the smallest positive double (about 4.9E-324), as the null marker.
     * Zero and negative values do not match it.
     */
    public static boolean isNull(double d) {
        return d == Double.MIN_VALUE;
    }

    /**
     * Integer.MIN_VALUE, -2147483648, is the null marker for ints; the comparison is exact, so
     * only that one value returns true.
     */
    public static boolean isNull(int i) {
        return i == Integer.MIN_VALUE;
    }

    /**
     * Same rule for longs with Long.MIN_VALUE. An int null marker widened to long, -2147483648L,
     * does not match it.
     */
    public static boolean isNull(long l) {
        return l == Long.MIN_VALUE;
    }

    /**
     * The null test runs first and || short-circuits, so a null collection returns true without
     * calling size().
     */
    public static boolean isEmpty(Collection c) {
        return (c == null) || (c.size() == 0);
    }

    /**
     * Null or zero length counts as empty. An array holding only null elements, such as new
     * Object[]{null}, has length 1 and is not empty.
     */
    public static boolean isEmpty(Object[] array) {
        return (array == null) || (array.length == 0);
    }

    /**
     * Resolves a class by name through Class.forName. The checked ClassNotFoundException is
     * rethrown as the unchecked NoClassDefFoundError, keeping only its message, so the static
     * field initialiser that calls this needs no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

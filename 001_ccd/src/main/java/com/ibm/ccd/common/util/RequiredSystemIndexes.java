/*
 * Builds two lookup maps when the class loads: upper-case database table names and index names,
 * each mapped to the table object returned by a generated inst() method. Name-based helpers
 * resolve a table or index name to its IGenDBTable and pass the question on to that object, for
 * column lists, index lists and create, drop or synonym SQL. They return null when the name is not
 * registered. Index-name lookups go through indexToTable, so an index name resolves only if the
 * static block put it there, whatever the owning table class itself reports. isTableRequired
 * checks whether a table object's upper-cased name is among the registered table keys, and main
 * prints every registered table with its indexes and their columns as text boxes. Both maps are
 * filled once in the static initializer before any method here can run, and the methods in this
 * class only read them afterwards.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenAudAloAuditLogTable;
import com.ibm.ccd.common.gendb.GenBilBilBillingInfoTable;
import com.ibm.ccd.common.gendb.GenCntCnaContainerAttributesTable;
import com.ibm.ccd.common.gendb.GenCntCntContainerTable;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.gendb.GenCntEfpEntryFullPathsTable;
import com.ibm.ccd.common.gendb.GenCntEhiEntryHierarchyTable;
import com.ibm.ccd.common.gendb.GenCntEntEntryTable;
import com.ibm.ccd.common.gendb.GenCntEsaEntrySysAttrTable;
import com.ibm.ccd.common.gendb.GenCntEsmEntrySpecMapTable;
import com.ibm.ccd.common.gendb.GenCntEtaEntryAttributesTable;
import com.ibm.ccd.common.gendb.GenCntSenSelectedEntryTable;
import com.ibm.ccd.common.gendb.GenCtgAgdAttrGroupDynNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAglAttrGroupLocaleTable;
import com.ibm.ccd.common.gendb.GenCtgAgnAttrGroupNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCceCtlgCtlgExportTable;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgCmcCategmapCategoriesTable;
import com.ibm.ccd.common.gendb.GenCtgCmdCategmapDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttrTable;
import com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtaCategTreeAttributeTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtmCategorizationMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgDsdDataSourceDetailsTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgDysDynamicSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRunTable;
import com.ibm.ccd.common.gendb.GenCtgEsrEntrySearchResultTable;
import com.ibm.ccd.common.gendb.GenCtgEtpEntryTabbedPaneTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgFi2FileTable;
import com.ibm.ccd.common.gendb.GenCtgFiaFileAttributeTable;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFilesTable;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgItdItemDetailTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgMsqMultiSequenceTable;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgNodNodeTable;
import com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgNomNodeMappingTable;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.gendb.GenCtgOddOrdDetailTable;
import com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetailTable;
import com.ibm.ccd.common.gendb.GenCtgOmsObjectMapScriptsTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrderingTable;
import com.ibm.ccd.common.gendb.GenCtgReaRelationAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainerTable;
import com.ibm.ccd.common.gendb.GenCtgRgmRulGroupMapTable;
import com.ibm.ccd.common.gendb.GenCtgRulInheritanceRuleTable;
import com.ibm.ccd.common.gendb.GenCtgScaSelectedCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSeqSequenceTable;
import com.ibm.ccd.common.gendb.GenCtgSimStatusImageMapTable;
import com.ibm.ccd.common.gendb.GenCtgSitSelectedItemTable;
import com.ibm.ccd.common.gendb.GenCtgSpaSpecAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgTmtTestMultiRowTable;
import com.ibm.ccd.common.gendb.GenCtgTpaTabbedPaneAttrTable;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntryTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.gendb.GenDisDglDistributionListTable;
import com.ibm.ccd.common.gendb.GenDisDgpDistributionGroupTable;
import com.ibm.ccd.common.gendb.GenDisDsaDstAttributesTable;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAuditTable;
import com.ibm.ccd.common.gendb.GenDocDblDocBlobTable;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchyTable;
import com.ibm.ccd.common.gendb.GenDocDoaDocAttributesTable;
import com.ibm.ccd.common.gendb.GenDocStaStagingAreaTable;
import com.ibm.ccd.common.gendb.GenEvtAcaActionableAttributesTable;
import com.ibm.ccd.common.gendb.GenEvtAcmActionableMessagesTable;
import com.ibm.ccd.common.gendb.GenEvtActActionablesTable;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscriptionTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.gendb.GenEvtCcpCalendarCmpPrefTable;
import com.ibm.ccd.common.gendb.GenEvtQprQueuePointerTable;
import com.ibm.ccd.common.gendb.GenEvtQueQueueTable;
import com.ibm.ccd.common.gendb.GenOrgComCategoryOrgMapTable;
import com.ibm.ccd.common.gendb.GenOrgIomItemOrganizationMapTable;
import com.ibm.ccd.common.gendb.GenPerLftLeftnavTable;
import com.ibm.ccd.common.gendb.GenPerMdlModulesTable;
import com.ibm.ccd.common.gendb.GenPerPagPagesTable;
import com.ibm.ccd.common.gendb.GenPerParParamsTable;
import com.ibm.ccd.common.gendb.GenPerPrfPreferencesTable;
import com.ibm.ccd.common.gendb.GenPerUcsUserConsoleSettingTable;
import com.ibm.ccd.common.gendb.GenPfmPfiPerfIndexTable;
import com.ibm.ccd.common.gendb.GenPfmPfmPerformanceTable;
import com.ibm.ccd.common.gendb.GenPfmPpiProfileInfoTable;
import com.ibm.ccd.common.gendb.GenPfmPprProfileTable;
import com.ibm.ccd.common.gendb.GenPfmPsdScheduleDetailTable;
import com.ibm.ccd.common.gendb.GenPfmPsiProfileScheduleInfoTable;
import com.ibm.ccd.common.gendb.GenPgcModModuleTable;
import com.ibm.ccd.common.gendb.GenPgcMxmMaxminTable;
import com.ibm.ccd.common.gendb.GenPgcPfrPreferencesTable;
import com.ibm.ccd.common.gendb.GenPgcPgcPageCustomizationTable;
import com.ibm.ccd.common.gendb.GenPgcPmrParamsTable;
import com.ibm.ccd.common.gendb.GenQueMquQueueTable;
import com.ibm.ccd.common.gendb.GenQueMsdMessageDefinitionTable;
import com.ibm.ccd.common.gendb.GenQueMsgMessageTable;
import com.ibm.ccd.common.gendb.GenQueMtdQueueMsgTypeDetailTable;
import com.ibm.ccd.common.gendb.GenQueQmmQueueMessageMapTable;
import com.ibm.ccd.common.gendb.GenQueQtmQueTypeMessageMapTable;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.gendb.GenSattSatSattributeTable;
import com.ibm.ccd.common.gendb.GenSchSccCompletedschedulesTable;
import com.ibm.ccd.common.gendb.GenSchSchScheduleTable;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.gendb.GenSchScpParamsTable;
import com.ibm.ccd.common.gendb.GenSchScsSchedulestatusTable;
import com.ibm.ccd.common.gendb.GenSchSrvServerTable;
import com.ibm.ccd.common.gendb.GenSchSspScheduleParamsTable;
import com.ibm.ccd.common.gendb.GenSecCapCtgAccessPrvTable;
import com.ibm.ccd.common.gendb.GenSecCduDefaultViewUserTable;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecCotCompanyAttribTable;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetailTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecLnkMylinksTable;
import com.ibm.ccd.common.gendb.GenSecLogUseractivityTable;
import com.ibm.ccd.common.gendb.GenSecLotLoginTimesTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectActionTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecObtObjectTypeTable;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.gendb.GenSecRatRoleAttributesTable;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenSecRsmRoleToScriptMapTable;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMapTable;
import com.ibm.ccd.common.gendb.GenSecUstUserSettingTable;
import com.ibm.ccd.common.gendb.GenSynAgoAttrGroupDetailTable;
import com.ibm.ccd.common.gendb.GenSynAgrAttrGroupTable;
import com.ibm.ccd.common.gendb.GenSynchDbvSchemaTable;
import com.ibm.ccd.common.gendb.GenUcpUcpUsageDetailTable;
import com.ibm.ccd.common.gendb.GenUsgUsgUsageEventTable;
import com.ibm.ccd.common.gendb.GenUsrUsrUsageReportTable;
import com.ibm.ccd.common.gendb.GenUtlJhbJvmHeartbeatTable;
import com.ibm.ccd.common.gendb.GenUtlLckLockTable;
import com.ibm.ccd.common.gendb.GenUtlMapPersistentMapTable;
import com.ibm.ccd.common.gendb.GenWbsWbsWebserviceTable;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCahCollAreaHistoryTable;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistoryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflCsjCollAreaStepJobTable;
import com.ibm.ccd.common.gendb.GenWflSptStepPathTable;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.gendb.GenWflSteStepExitValueTable;
import com.ibm.ccd.common.gendb.GenWflStgStepAttrGroupTable;
import com.ibm.ccd.common.gendb.GenWflStlStepLocHierarchyTable;
import com.ibm.ccd.common.gendb.GenWflStpStepPerformerTable;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntryTable;
import com.ibm.ccd.common.gendb.GenWflWfdWorkflowDefTable;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.gendb.GenWflWfgWorkflowGraphTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance state; every member is static, so the class serves as a registry reached by
 * name. Each public helper resolves a name through one of the two maps and then passes the
 * question, with the same name, on to the resolved table object.
 */
public class RequiredSystemIndexes
{

  /**
   * Maps an index name to the table object that owns that index. Keys are distinct, so a name put
   * twice would keep only the later value; each index name in the block below is put once. The map
   * is raw-typed, so the casts in getTableForIndex rely on every stored value being an
   * IGenDBTable. Because it is public and static, entries that other code adds or removes change
   * what every index lookup here returns.
   */
  public static HashMap indexToTable = new HashMap();

  /**
   * Maps an upper-case table name to the table object whose class supplies that table's SQL,
   * columns and indexes. It feeds getTable and therefore every table-name helper, as well as
   * getAllTables, isTableRequired and the listing in main. Like indexToTable, it is raw-typed,
   * public and shared by all callers.
   */
  public static HashMap tableToClassInstance = new HashMap();

  /**
   * Runs once, when the class is first initialized, so both maps are complete before any static
   * method can read them. Each table is put into tableToClassInstance, and the index names
   * registered for it follow, each mapped to the same table class through its own inst() call. If
   * any inst() call throws, class initialization fails and no method of this class can be used.
   */
  static
  {


    // Entries are grouped by the first segment of the table name, and a table's index keys come
    // right after the table. For example, looking up IAUD_ALO_0 in indexToTable yields the same
    // class that TAUD_ALO_AUDIT_LOG yields in tableToClassInstance. That is how getColumnsForIndex
    // and getCreateIndexSql reach the right table.
    tableToClassInstance.put("TAUD_ALO_AUDIT_LOG", GenAudAloAuditLogTable.inst());

      indexToTable.put("IAUD_ALO_0", GenAudAloAuditLogTable.inst());



    // Some tables, like this one, get no index keys. They still appear in getAllTables and can be
    // created or dropped by name, but no registered index name leads to them, so index-name
    // helpers find nothing for them.
    tableToClassInstance.put("TBIL_BIL_BILLING_INFO", GenBilBilBillingInfoTable.inst());



    // With a table that has a registered key, getIndexNamesForTable and getAllIndexes draw on
    // different sources. The first asks the table class for its own list; the second reads only
    // the keys put in this block.
    tableToClassInstance.put("TEVT_QUE_QUEUE", GenEvtQueQueueTable.inst());

      indexToTable.put("IEVT_QUE_0", GenEvtQueQueueTable.inst());



    tableToClassInstance.put("TEVT_QPR_QUEUE_POINTER", GenEvtQprQueuePointerTable.inst());



    // One table can own several index keys. Here three names, one of them ending in _PK, map to
    // the same class, and each index helper passes its own name on to that class to select the
    // index.
    tableToClassInstance.put("TEVT_ALD_ALERT_DESCRIPTION", GenEvtAldAlertDescriptionTable.inst());

      indexToTable.put("IEVT_ALD_0", GenEvtAldAlertDescriptionTable.inst());

      indexToTable.put("IEVT_ALD_1", GenEvtAldAlertDescriptionTable.inst());

      indexToTable.put("ALD_0_PK", GenEvtAldAlertDescriptionTable.inst());



    tableToClassInstance.put("TEVT_ADS_ALERT_SUBSCRIPTION", GenEvtAdsAlertSubscriptionTable.inst());

      indexToTable.put("IEVT_ADS_0", GenEvtAdsAlertSubscriptionTable.inst());



    // Two numbered keys and ACT_0_PK all reach the same class, so getDropIndexSql on any of the
    // three gets its statement text from that one class.
    tableToClassInstance.put("TEVT_ACT_ACTIONABLES", GenEvtActActionablesTable.inst());

      indexToTable.put("IEVT_ACT_0", GenEvtActActionablesTable.inst());

      indexToTable.put("IEVT_ACT_1", GenEvtActActionablesTable.inst());

      indexToTable.put("ACT_0_PK", GenEvtActActionablesTable.inst());



    tableToClassInstance.put("TEVT_ACM_ACTIONABLE_MESSAGES", GenEvtAcmActionableMessagesTable.inst());

      indexToTable.put("ACM_0_PK", GenEvtAcmActionableMessagesTable.inst());



    tableToClassInstance.put("TEVT_ACA_ACTIONABLE_ATTRIBUTES", GenEvtAcaActionableAttributesTable.inst());

      indexToTable.put("ACA_0_PK", GenEvtAcaActionableAttributesTable.inst());



    tableToClassInstance.put("TEVT_CCP_CALENDAR_CMP_PREF", GenEvtCcpCalendarCmpPrefTable.inst());

      indexToTable.put("IEVT_CCP_0", GenEvtCcpCalendarCmpPrefTable.inst());



    // Registered without index keys, so only the table-level SQL of this class can be reached by
    // name here.
    tableToClassInstance.put("TSATT_SAT_SATTRIBUTE", GenSattSatSattributeTable.inst());





    tableToClassInstance.put("TSEC_SCU_USER", GenSecScuUserTable.inst());

      indexToTable.put("SCU_0_PK", GenSecScuUserTable.inst());

      indexToTable.put("SCU_1_UK", GenSecScuUserTable.inst());



    tableToClassInstance.put("TSEC_UST_USER_SETTING", GenSecUstUserSettingTable.inst());



    tableToClassInstance.put("TSEC_LOT_LOGIN_TIMES", GenSecLotLoginTimesTable.inst());



    tableToClassInstance.put("TSEC_CMP_COMPANY", GenSecCmpCompanyTable.inst());

      indexToTable.put("CMP_0_PK", GenSecCmpCompanyTable.inst());



    tableToClassInstance.put("TSEC_LNK_MYLINKS", GenSecLnkMylinksTable.inst());

      indexToTable.put("LNK_0_PK", GenSecLnkMylinksTable.inst());



    tableToClassInstance.put("TSEC_LOG_USERACTIVITY", GenSecLogUseractivityTable.inst());



    tableToClassInstance.put("TSEC_OAC_OBJECT_ACTION", GenSecOacObjectActionTable.inst());

      indexToTable.put("ISEC_OAC_0", GenSecOacObjectActionTable.inst());

      indexToTable.put("OAC_0_PK", GenSecOacObjectActionTable.inst());



    // Every value stored is a table instance, not an index object, so the key string handed on by
    // the helpers is the only thing that tells the table which of these three indexes is meant.
    tableToClassInstance.put("TSEC_ROL_ROLE", GenSecRolRoleTable.inst());

      indexToTable.put("ISEC_ROL_0", GenSecRolRoleTable.inst());

      indexToTable.put("ISEC_ROL_1", GenSecRolRoleTable.inst());

      indexToTable.put("ROL_0_PK", GenSecRolRoleTable.inst());



    tableToClassInstance.put("TSEC_RAT_ROLE_ATTRIBUTES", GenSecRatRoleAttributesTable.inst());

      indexToTable.put("ISEC_RAT_0", GenSecRatRoleAttributesTable.inst());



    // Two numbered keys and no _PK or _UK key, so only the I-prefixed names resolve for this
    // table.
    tableToClassInstance.put("TSEC_URM_USER_ROLE_MAP", GenSecUrmUserRoleMapTable.inst());

      indexToTable.put("ISEC_URM_0", GenSecUrmUserRoleMapTable.inst());

      indexToTable.put("ISEC_URM_1", GenSecUrmUserRoleMapTable.inst());



    tableToClassInstance.put("TSEC_OBT_OBJECT_TYPE", GenSecObtObjectTypeTable.inst());

      indexToTable.put("ISEC_OBT_0", GenSecObtObjectTypeTable.inst());



    tableToClassInstance.put("TSEC_COT_COMPANY_ATTRIB", GenSecCotCompanyAttribTable.inst());





    // Three keys of both shapes map to one class. For CAP_0_UK, getColumnsForIndex returns
    // whatever that class's getIndexColumns reports for that exact name.
    tableToClassInstance.put("TSEC_CAP_CTG_ACCESS_PRV", GenSecCapCtgAccessPrvTable.inst());

      indexToTable.put("ISEC_CAP_0", GenSecCapCtgAccessPrvTable.inst());

      indexToTable.put("ISEC_CAP_1", GenSecCapCtgAccessPrvTable.inst());

      indexToTable.put("CAP_0_UK", GenSecCapCtgAccessPrvTable.inst());



    // Here one numbered key sits beside one _PK key and one _UK key, all resolving to the same
    // class.
    tableToClassInstance.put("TSEC_CMA_CAP_ROLE_OBJECT_MAP", GenSecCmaCapRoleObjectMapTable.inst());

      indexToTable.put("ISEC_CMA_0", GenSecCmaCapRoleObjectMapTable.inst());

      indexToTable.put("CMA_0_PK", GenSecCmaCapRoleObjectMapTable.inst());

      indexToTable.put("CMA_1_UK", GenSecCmaCapRoleObjectMapTable.inst());



    tableToClassInstance.put("TSEC_CVD_CTG_VIEW_DETAIL", GenSecCvdCtgViewDetailTable.inst());

      indexToTable.put("ISEC_CVD_0", GenSecCvdCtgViewDetailTable.inst());

      indexToTable.put("ISEC_CVD_1", GenSecCvdCtgViewDetailTable.inst());



    tableToClassInstance.put("TSEC_CVI_CTG_VIEW", GenSecCviCtgViewTable.inst());

      indexToTable.put("ISEC_CVI_0", GenSecCviCtgViewTable.inst());

      indexToTable.put("CVI_0_UK", GenSecCviCtgViewTable.inst());



    tableToClassInstance.put("TSEC_CDU_DEFAULT_VIEW_USER", GenSecCduDefaultViewUserTable.inst());

      indexToTable.put("CDU_0_UK", GenSecCduDefaultViewUserTable.inst());



    tableToClassInstance.put("TSEC_OBG_OBJECT_GROUP", GenSecObgObjectGroupTable.inst());

      indexToTable.put("ISEC_OBG_0", GenSecObgObjectGroupTable.inst());

      indexToTable.put("OBG_0_PK", GenSecObgObjectGroupTable.inst());



    tableToClassInstance.put("TSEC_OGM_OBJECT_GROUP_MAP", GenSecOgmObjectGroupMapTable.inst());

      indexToTable.put("ISEC_OGM_0", GenSecOgmObjectGroupMapTable.inst());



    tableToClassInstance.put("TSEC_ORM_OBJECT_GROUP_ROLE_MAP", GenSecOrmObjectGroupRoleMapTable.inst());

      indexToTable.put("ISEC_ORM_0", GenSecOrmObjectGroupRoleMapTable.inst());

      indexToTable.put("ISEC_ORM_1", GenSecOrmObjectGroupRoleMapTable.inst());



    tableToClassInstance.put("TSEC_RSM_ROLE_TO_SCRIPT_MAP", GenSecRsmRoleToScriptMapTable.inst());

      indexToTable.put("ISEC_RSM_0", GenSecRsmRoleToScriptMapTable.inst());



    // The usage tables that follow are registered as tables only. isTableRequired accepts them,
    // but no index names lead to them.
    tableToClassInstance.put("TUCP_UCP_USAGE_DETAIL", GenUcpUcpUsageDetailTable.inst());



    tableToClassInstance.put("TUSG_USG_USAGE_EVENT", GenUsgUsgUsageEventTable.inst());



    tableToClassInstance.put("TUSR_USR_USAGE_REPORT", GenUsrUsrUsageReportTable.inst());



    // Three keys, two numbered and LCK_0_UK, resolve to the lock table class.
    tableToClassInstance.put("TUTL_LCK_LOCK", GenUtlLckLockTable.inst());

      indexToTable.put("IUTL_LCK_0", GenUtlLckLockTable.inst());

      indexToTable.put("IUTL_LCK_1", GenUtlLckLockTable.inst());

      indexToTable.put("LCK_0_UK", GenUtlLckLockTable.inst());



    tableToClassInstance.put("TUTL_JHB_JVM_HEARTBEAT", GenUtlJhbJvmHeartbeatTable.inst());

      indexToTable.put("IUTL_JHB_0", GenUtlJhbJvmHeartbeatTable.inst());



    tableToClassInstance.put("TUTL_MAP_PERSISTENT_MAP", GenUtlMapPersistentMapTable.inst());

      indexToTable.put("MAP_0_UK", GenUtlMapPersistentMapTable.inst());



    // Registered as a table only; no index key here resolves to this class.
    tableToClassInstance.put("TAPP_REQ_REQUEST", GenAppReqRequestTable.inst());









    // The distribution tables that follow have numbered I-prefixed keys only.
    tableToClassInstance.put("TDIS_DSA_DST_ATTRIBUTES", GenDisDsaDstAttributesTable.inst());

      indexToTable.put("IDIS_DSA_0", GenDisDsaDstAttributesTable.inst());



    tableToClassInstance.put("TDIS_DST_MKT_DISTRIBUTION", GenDisDstMktDistributionTable.inst());

      indexToTable.put("IDIS_DST_0", GenDisDstMktDistributionTable.inst());

      indexToTable.put("IDIS_DST_1", GenDisDstMktDistributionTable.inst());



    tableToClassInstance.put("TDIS_DGP_DISTRIBUTION_GROUP", GenDisDgpDistributionGroupTable.inst());

      indexToTable.put("IDIS_DGP_0", GenDisDgpDistributionGroupTable.inst());

      indexToTable.put("IDIS_DGP_1", GenDisDgpDistributionGroupTable.inst());



    tableToClassInstance.put("TDIS_DGL_DISTRIBUTION_LIST", GenDisDglDistributionListTable.inst());

      indexToTable.put("IDIS_DGL_0", GenDisDglDistributionListTable.inst());

      indexToTable.put("IDIS_DGL_1", GenDisDglDistributionListTable.inst());







    // The queue tables here use the short _PK and _UK names as well as numbered ones. Both kinds
    // resolve through indexToTable in the same way.
    tableToClassInstance.put("TQUE_MQU_QUEUE", GenQueMquQueueTable.inst());

      indexToTable.put("MQU_0_PK", GenQueMquQueueTable.inst());

      indexToTable.put("MQU_1_UK", GenQueMquQueueTable.inst());



    tableToClassInstance.put("TQUE_MSG_MESSAGE", GenQueMsgMessageTable.inst());

      indexToTable.put("MSG_0_PK", GenQueMsgMessageTable.inst());



    tableToClassInstance.put("TQUE_MSD_MESSAGE_DEFINITION", GenQueMsdMessageDefinitionTable.inst());

      indexToTable.put("IQUE_MSD_0", GenQueMsdMessageDefinitionTable.inst());

      indexToTable.put("IQUE_MSD_1", GenQueMsdMessageDefinitionTable.inst());



    tableToClassInstance.put("TQUE_MTD_QUEUE_MSG_TYPE_DETAIL", GenQueMtdQueueMsgTypeDetailTable.inst());

      indexToTable.put("IQUE_MTD_0", GenQueMtdQueueMsgTypeDetailTable.inst());



    tableToClassInstance.put("TQUE_QMM_QUEUE_MESSAGE_MAP", GenQueQmmQueueMessageMapTable.inst());

      indexToTable.put("IQUE_QMM_0", GenQueQmmQueueMessageMapTable.inst());

      indexToTable.put("IQUE_QMM_1", GenQueQmmQueueMessageMapTable.inst());



    tableToClassInstance.put("TQUE_QTM_QUE_TYPE_MESSAGE_MAP", GenQueQtmQueTypeMessageMapTable.inst());

      indexToTable.put("IQUE_QTM_0", GenQueQtmQueTypeMessageMapTable.inst());

      indexToTable.put("IQUE_QTM_1", GenQueQtmQueTypeMessageMapTable.inst());



    // Three keys resolve to this attribute group class, while the detail table registered next
    // gets none.
    tableToClassInstance.put("TSYN_AGR_ATTR_GROUP", GenSynAgrAttrGroupTable.inst());

      indexToTable.put("ISYN_AGR_0", GenSynAgrAttrGroupTable.inst());

      indexToTable.put("ISYN_AGR_1", GenSynAgrAttrGroupTable.inst());

      indexToTable.put("AGR_0_PK", GenSynAgrAttrGroupTable.inst());



    tableToClassInstance.put("TSYN_AGO_ATTR_GROUP_DETAIL", GenSynAgoAttrGroupDetailTable.inst());







    // One _PK and one _UK key, with no numbered keys, resolve to the web service class.
    tableToClassInstance.put("TWBS_WBS_WEBSERVICE", GenWbsWbsWebserviceTable.inst());

      indexToTable.put("WBS_0_PK", GenWbsWbsWebserviceTable.inst());

      indexToTable.put("WBS_1_UK", GenWbsWbsWebserviceTable.inst());



    tableToClassInstance.put("TWBS_WTR_TRANSACTION", GenWbsWtrTransactionTable.inst());

      indexToTable.put("WTR_0_PK", GenWbsWtrTransactionTable.inst());



    // The largest group starts here. Many of its tables have several numbered keys; for example,
    // ICTG_SEL_0 through ICTG_SEL_2 all resolve to the selection table class.
    tableToClassInstance.put("TCTG_SEL_SELECTION", GenCtgSelSelectionTable.inst());

      indexToTable.put("ICTG_SEL_0", GenCtgSelSelectionTable.inst());

      indexToTable.put("ICTG_SEL_1", GenCtgSelSelectionTable.inst());

      indexToTable.put("ICTG_SEL_2", GenCtgSelSelectionTable.inst());



    tableToClassInstance.put("TCTG_DYS_DYNAMIC_SELECTION", GenCtgDysDynamicSelectionTable.inst());

      indexToTable.put("ICTG_DYS_0", GenCtgDysDynamicSelectionTable.inst());



    tableToClassInstance.put("TCTG_SIT_SELECTED_ITEM", GenCtgSitSelectedItemTable.inst());

      indexToTable.put("ICTG_SIT_0", GenCtgSitSelectedItemTable.inst());



    tableToClassInstance.put("TCTG_SCA_SELECTED_CATEGORY", GenCtgScaSelectedCategoryTable.inst());

      indexToTable.put("ICTG_SCA_0", GenCtgScaSelectedCategoryTable.inst());



    // Two numbered keys. A name outside those registered, such as a higher number, makes
    // getTableForIndex return null.
    tableToClassInstance.put("TCTG_DSO_DATA_SOURCE", GenCtgDsoDataSourceTable.inst());

      indexToTable.put("ICTG_DSO_0", GenCtgDsoDataSourceTable.inst());

      indexToTable.put("ICTG_DSO_1", GenCtgDsoDataSourceTable.inst());



    tableToClassInstance.put("TCTG_DSD_DATA_SOURCE_DETAILS", GenCtgDsdDataSourceDetailsTable.inst());

      indexToTable.put("ICTG_DSD_0", GenCtgDsdDataSourceDetailsTable.inst());



    // Six keys point at the feed table: five numbered ones and FEE_0_PK. getAllIndexes lists each
    // of them separately, so code that walks that list reaches the same class six times, with a
    // different name each time.
    tableToClassInstance.put("TCTG_FEE_FEED", GenCtgFeeFeedTable.inst());

      indexToTable.put("ICTG_FEE_0", GenCtgFeeFeedTable.inst());

      indexToTable.put("ICTG_FEE_1", GenCtgFeeFeedTable.inst());

      indexToTable.put("ICTG_FEE_2", GenCtgFeeFeedTable.inst());

      indexToTable.put("ICTG_FEE_3", GenCtgFeeFeedTable.inst());

      indexToTable.put("ICTG_FEE_4", GenCtgFeeFeedTable.inst());

      indexToTable.put("FEE_0_PK", GenCtgFeeFeedTable.inst());



    tableToClassInstance.put("TCTG_FTF_FETCHED_FILES", GenCtgFtfFetchedFilesTable.inst());

      indexToTable.put("ICTG_FTF_0", GenCtgFtfFetchedFilesTable.inst());

      indexToTable.put("ICTG_FTF_1", GenCtgFtfFetchedFilesTable.inst());

      indexToTable.put("ICTG_FTF_2", GenCtgFtfFetchedFilesTable.inst());



    // Four numbered keys for the syndication table, and no suffixed key.
    tableToClassInstance.put("TCTG_SYN_SYNDICATION", GenCtgSynSyndicationTable.inst());

      indexToTable.put("ICTG_SYN_0", GenCtgSynSyndicationTable.inst());

      indexToTable.put("ICTG_SYN_1", GenCtgSynSyndicationTable.inst());

      indexToTable.put("ICTG_SYN_2", GenCtgSynSyndicationTable.inst());

      indexToTable.put("ICTG_SYN_3", GenCtgSynSyndicationTable.inst());



    // Five numbered keys, ICTG_CCE_0 through ICTG_CCE_4, all resolve to this class.
    tableToClassInstance.put("TCTG_CCE_CTLG_CTLG_EXPORT", GenCtgCceCtlgCtlgExportTable.inst());

      indexToTable.put("ICTG_CCE_0", GenCtgCceCtlgCtlgExportTable.inst());

      indexToTable.put("ICTG_CCE_1", GenCtgCceCtlgCtlgExportTable.inst());

      indexToTable.put("ICTG_CCE_2", GenCtgCceCtlgCtlgExportTable.inst());

      indexToTable.put("ICTG_CCE_3", GenCtgCceCtlgCtlgExportTable.inst());

      indexToTable.put("ICTG_CCE_4", GenCtgCceCtlgCtlgExportTable.inst());



    tableToClassInstance.put("TCTG_FI2_FILE", GenCtgFi2FileTable.inst());

      indexToTable.put("ICTG_FI2_0", GenCtgFi2FileTable.inst());

      indexToTable.put("ICTG_FI2_1", GenCtgFi2FileTable.inst());



    tableToClassInstance.put("TCTG_FIA_FILE_ATTRIBUTE", GenCtgFiaFileAttributeTable.inst());

      indexToTable.put("ICTG_FIA_0", GenCtgFiaFileAttributeTable.inst());



    // Six keys in total: four numbered, plus CTG_0_PK and CTG_1_UK.
    tableToClassInstance.put("TCTG_CTG_CATALOG", GenCtgCtgCatalogTable.inst());

      indexToTable.put("ICTG_CTG_0", GenCtgCtgCatalogTable.inst());

      indexToTable.put("ICTG_CTG_1", GenCtgCtgCatalogTable.inst());

      indexToTable.put("ICTG_CTG_2", GenCtgCtgCatalogTable.inst());

      indexToTable.put("ICTG_CTG_3", GenCtgCtgCatalogTable.inst());

      indexToTable.put("CTG_0_PK", GenCtgCtgCatalogTable.inst());

      indexToTable.put("CTG_1_UK", GenCtgCtgCatalogTable.inst());



    tableToClassInstance.put("TCTG_CAA_CATALOG_ATTRIBUTES", GenCtgCaaCatalogAttributesTable.inst());

      indexToTable.put("ICTG_CAA_0", GenCtgCaaCatalogAttributesTable.inst());

      indexToTable.put("ICTG_CAA_1", GenCtgCaaCatalogAttributesTable.inst());



    // Four numbered keys for the version table.
    tableToClassInstance.put("TCTG_VER_VERSION", GenCtgVerVersionTable.inst());

      indexToTable.put("ICTG_VER_0", GenCtgVerVersionTable.inst());

      indexToTable.put("ICTG_VER_1", GenCtgVerVersionTable.inst());

      indexToTable.put("ICTG_VER_2", GenCtgVerVersionTable.inst());

      indexToTable.put("ICTG_VER_3", GenCtgVerVersionTable.inst());



    // Four numbered keys plus ITM_1_UK. No ITM_0 key is registered, because the number is only
    // part of the key string and is not a position in any list here.
    tableToClassInstance.put("TCTG_ITM_ITEM", GenCtgItmItemTable.inst());

      indexToTable.put("ICTG_ITM_0", GenCtgItmItemTable.inst());

      indexToTable.put("ICTG_ITM_1", GenCtgItmItemTable.inst());

      indexToTable.put("ICTG_ITM_2", GenCtgItmItemTable.inst());

      indexToTable.put("ICTG_ITM_3", GenCtgItmItemTable.inst());

      indexToTable.put("ITM_1_UK", GenCtgItmItemTable.inst());



    tableToClassInstance.put("TCTG_ITD_ITEM_DETAIL", GenCtgItdItemDetailTable.inst());

      indexToTable.put("ICTG_ITD_0", GenCtgItdItemDetailTable.inst());



    tableToClassInstance.put("TCTG_ITA_ITEM_ATTRIBUTES", GenCtgItaItemAttributesTable.inst());

      indexToTable.put("ICTG_ITA_0", GenCtgItaItemAttributesTable.inst());

      indexToTable.put("ICTG_ITA_1", GenCtgItaItemAttributesTable.inst());

      indexToTable.put("ICTG_ITA_2", GenCtgItaItemAttributesTable.inst());

      indexToTable.put("ICTG_ITA_3", GenCtgItaItemAttributesTable.inst());



    // Four numbered keys for the category tree table.
    tableToClassInstance.put("TCTG_CTR_CATEGORY_TREE", GenCtgCtrCategoryTreeTable.inst());

      indexToTable.put("ICTG_CTR_0", GenCtgCtrCategoryTreeTable.inst());

      indexToTable.put("ICTG_CTR_1", GenCtgCtrCategoryTreeTable.inst());

      indexToTable.put("ICTG_CTR_2", GenCtgCtrCategoryTreeTable.inst());

      indexToTable.put("ICTG_CTR_3", GenCtgCtrCategoryTreeTable.inst());



    tableToClassInstance.put("TCTG_CTA_CATEG_TREE_ATTRIBUTE", GenCtgCtaCategTreeAttributeTable.inst());

      indexToTable.put("ICTG_CTA_0", GenCtgCtaCategTreeAttributeTable.inst());

      indexToTable.put("ICTG_CTA_1", GenCtgCtaCategTreeAttributeTable.inst());



    // Four numbered keys plus CAT_1_UK; as with the item table, no CAT_0 key is put.
    tableToClassInstance.put("TCTG_CAT_CATEGORY", GenCtgCatCategoryTable.inst());

      indexToTable.put("ICTG_CAT_0", GenCtgCatCategoryTable.inst());

      indexToTable.put("ICTG_CAT_1", GenCtgCatCategoryTable.inst());

      indexToTable.put("ICTG_CAT_2", GenCtgCatCategoryTable.inst());

      indexToTable.put("ICTG_CAT_3", GenCtgCatCategoryTable.inst());

      indexToTable.put("CAT_1_UK", GenCtgCatCategoryTable.inst());



    tableToClassInstance.put("TCTG_CAD_CATEGORY_DETAIL", GenCtgCadCategoryDetailTable.inst());

      indexToTable.put("ICTG_CAD_0", GenCtgCadCategoryDetailTable.inst());

      indexToTable.put("ICTG_CAD_1", GenCtgCadCategoryDetailTable.inst());



    // Registered as a table only.
    tableToClassInstance.put("TCTG_MSQ_MULTI_SEQUENCE", GenCtgMsqMultiSequenceTable.inst());



    tableToClassInstance.put("TCTG_CAB_CATEGORY_ATTRIBUTES", GenCtgCabCategoryAttributesTable.inst());

      indexToTable.put("ICTG_CAB_0", GenCtgCabCategoryAttributesTable.inst());

      indexToTable.put("ICTG_CAB_1", GenCtgCabCategoryAttributesTable.inst());

      indexToTable.put("ICTG_CAB_2", GenCtgCabCategoryAttributesTable.inst());

      indexToTable.put("ICTG_CAB_3", GenCtgCabCategoryAttributesTable.inst());



    tableToClassInstance.put("TCTG_CSM_CATEGORY_SPEC_MAP", GenCtgCsmCategorySpecMapTable.inst());

      indexToTable.put("ICTG_CSM_0", GenCtgCsmCategorySpecMapTable.inst());

      indexToTable.put("ICTG_CSM_1", GenCtgCsmCategorySpecMapTable.inst());

      indexToTable.put("ICTG_CSM_2", GenCtgCsmCategorySpecMapTable.inst());

      indexToTable.put("ICTG_CSM_3", GenCtgCsmCategorySpecMapTable.inst());

      // ICTG_CSM_0 through ICTG_CSM_5 give the category spec map six numbered keys, each of them a
      // separate entry in getAllIndexes.
      indexToTable.put("ICTG_CSM_4", GenCtgCsmCategorySpecMapTable.inst());

      indexToTable.put("ICTG_CSM_5", GenCtgCsmCategorySpecMapTable.inst());



    tableToClassInstance.put("TCTG_CSA_CAT_SYS_ATTR", GenCtgCsaCatSysAttrTable.inst());

      indexToTable.put("ICTG_CSA_0", GenCtgCsaCatSysAttrTable.inst());

      indexToTable.put("ICTG_CSA_1", GenCtgCsaCatSysAttrTable.inst());

      indexToTable.put("ICTG_CSA_2", GenCtgCsaCatSysAttrTable.inst());



    // Three numbered keys plus CFP_0_UK.
    tableToClassInstance.put("TCTG_CFP_CAT_FULL_PATHS", GenCtgCfpCatFullPathsTable.inst());

      indexToTable.put("ICTG_CFP_0", GenCtgCfpCatFullPathsTable.inst());

      indexToTable.put("ICTG_CFP_1", GenCtgCfpCatFullPathsTable.inst());

      indexToTable.put("ICTG_CFP_2", GenCtgCfpCatFullPathsTable.inst());

      indexToTable.put("CFP_0_UK", GenCtgCfpCatFullPathsTable.inst());



    tableToClassInstance.put("TCTG_CHI_CATEGORY_HIERARCHY", GenCtgChiCategoryHierarchyTable.inst());

      indexToTable.put("ICTG_CHI_0", GenCtgChiCategoryHierarchyTable.inst());

      indexToTable.put("ICTG_CHI_1", GenCtgChiCategoryHierarchyTable.inst());



    tableToClassInstance.put("TCTG_CCM_CATEGORY_CATEGORY_MAP", GenCtgCcmCategoryCategoryMapTable.inst());

      indexToTable.put("ICTG_CCM_0", GenCtgCcmCategoryCategoryMapTable.inst());

      indexToTable.put("ICTG_CCM_1", GenCtgCcmCategoryCategoryMapTable.inst());



    tableToClassInstance.put("TCTG_ICM_ITEM_CATEGORY_MAP", GenCtgIcmItemCategoryMapTable.inst());

      indexToTable.put("ICTG_ICM_0", GenCtgIcmItemCategoryMapTable.inst());

      indexToTable.put("ICTG_ICM_1", GenCtgIcmItemCategoryMapTable.inst());

      indexToTable.put("ICTG_ICM_2", GenCtgIcmItemCategoryMapTable.inst());

      indexToTable.put("ICTG_ICM_3", GenCtgIcmItemCategoryMapTable.inst());



    // The specification table and the spec attributes table after it have three numbered keys
    // each.
    tableToClassInstance.put("TCTG_SPC_SPECIFICATION", GenCtgSpcSpecificationTable.inst());

      indexToTable.put("ICTG_SPC_0", GenCtgSpcSpecificationTable.inst());

      indexToTable.put("ICTG_SPC_1", GenCtgSpcSpecificationTable.inst());

      indexToTable.put("ICTG_SPC_2", GenCtgSpcSpecificationTable.inst());



    tableToClassInstance.put("TCTG_SPA_SPEC_ATTRIBUTES", GenCtgSpaSpecAttributesTable.inst());

      indexToTable.put("ICTG_SPA_0", GenCtgSpaSpecAttributesTable.inst());

      indexToTable.put("ICTG_SPA_1", GenCtgSpaSpecAttributesTable.inst());

      indexToTable.put("ICTG_SPA_2", GenCtgSpaSpecAttributesTable.inst());



    // Four numbered keys here, and five for the node attributes table that follows.
    tableToClassInstance.put("TCTG_NOD_NODE", GenCtgNodNodeTable.inst());

      indexToTable.put("ICTG_NOD_0", GenCtgNodNodeTable.inst());

      indexToTable.put("ICTG_NOD_1", GenCtgNodNodeTable.inst());

      indexToTable.put("ICTG_NOD_2", GenCtgNodNodeTable.inst());

      indexToTable.put("ICTG_NOD_3", GenCtgNodNodeTable.inst());



    tableToClassInstance.put("TCTG_NOA_NODE_ATTRIBUTES", GenCtgNoaNodeAttributesTable.inst());

      indexToTable.put("ICTG_NOA_0", GenCtgNoaNodeAttributesTable.inst());

      indexToTable.put("ICTG_NOA_1", GenCtgNoaNodeAttributesTable.inst());

      indexToTable.put("ICTG_NOA_2", GenCtgNoaNodeAttributesTable.inst());

      indexToTable.put("ICTG_NOA_3", GenCtgNoaNodeAttributesTable.inst());

      indexToTable.put("ICTG_NOA_4", GenCtgNoaNodeAttributesTable.inst());



    tableToClassInstance.put("TCTG_NOH_NODE_HIERARCHY", GenCtgNohNodeHierarchyTable.inst());

      indexToTable.put("ICTG_NOH_0", GenCtgNohNodeHierarchyTable.inst());

      indexToTable.put("ICTG_NOH_1", GenCtgNohNodeHierarchyTable.inst());

      indexToTable.put("ICTG_NOH_2", GenCtgNohNodeHierarchyTable.inst());

      indexToTable.put("ICTG_NOH_3", GenCtgNohNodeHierarchyTable.inst());



    tableToClassInstance.put("TCTG_NOM_NODE_MAPPING", GenCtgNomNodeMappingTable.inst());

      indexToTable.put("ICTG_NOM_0", GenCtgNomNodeMappingTable.inst());



    tableToClassInstance.put("TCTG_OBM_OBJECT_MAP", GenCtgObmObjectMapTable.inst());

      indexToTable.put("ICTG_OBM_0", GenCtgObmObjectMapTable.inst());

      indexToTable.put("ICTG_OBM_1", GenCtgObmObjectMapTable.inst());

      indexToTable.put("ICTG_OBM_2", GenCtgObmObjectMapTable.inst());



    tableToClassInstance.put("TCTG_OMD_OBJECT_MAP_DETAIL", GenCtgOmdObjectMapDetailTable.inst());

      indexToTable.put("ICTG_OMD_0", GenCtgOmdObjectMapDetailTable.inst());



    tableToClassInstance.put("TCTG_OMS_OBJECT_MAP_SCRIPTS", GenCtgOmsObjectMapScriptsTable.inst());

      indexToTable.put("ICTG_OMS_0", GenCtgOmsObjectMapScriptsTable.inst());



    // Two numbered keys plus CTM_0_PK, all resolving to this class.
    tableToClassInstance.put("TCTG_CTM_CATEGORIZATION_MAP", GenCtgCtmCategorizationMapTable.inst());

      indexToTable.put("ICTG_CTM_0", GenCtgCtmCategorizationMapTable.inst());

      indexToTable.put("ICTG_CTM_1", GenCtgCtmCategorizationMapTable.inst());

      indexToTable.put("CTM_0_PK", GenCtgCtmCategorizationMapTable.inst());



    tableToClassInstance.put("TCTG_CMD_CATEGMAP_DETAIL", GenCtgCmdCategmapDetailTable.inst());

      indexToTable.put("ICTG_CMD_0", GenCtgCmdCategmapDetailTable.inst());

      indexToTable.put("ICTG_CMD_1", GenCtgCmdCategmapDetailTable.inst());

      indexToTable.put("CMD_0_PK", GenCtgCmdCategmapDetailTable.inst());



    tableToClassInstance.put("TCTG_CMC_CATEGMAP_CATEGORIES", GenCtgCmcCategmapCategoriesTable.inst());

      indexToTable.put("ICTG_CMC_0", GenCtgCmcCategmapCategoriesTable.inst());

      indexToTable.put("ICTG_CMC_1", GenCtgCmcCategmapCategoriesTable.inst());



    tableToClassInstance.put("TCTG_CGM_CATALOG_CATALOG_MAP", GenCtgCgmCatalogCatalogMapTable.inst());

      indexToTable.put("ICTG_CGM_0", GenCtgCgmCatalogCatalogMapTable.inst());

      indexToTable.put("ICTG_CGM_1", GenCtgCgmCatalogCatalogMapTable.inst());



    tableToClassInstance.put("TCTG_SEQ_SEQUENCE", GenCtgSeqSequenceTable.inst());

      indexToTable.put("ICTG_SEQ_0", GenCtgSeqSequenceTable.inst());

      indexToTable.put("SEQ_0_PK", GenCtgSeqSequenceTable.inst());



    tableToClassInstance.put("TCTG_EPR_ENTRY_PROCESSOR_RUN", GenCtgEprEntryProcessorRunTable.inst());

      indexToTable.put("ICTG_EPR_0", GenCtgEprEntryProcessorRunTable.inst());

      indexToTable.put("ICTG_EPR_1", GenCtgEprEntryProcessorRunTable.inst());



    // Four numbered keys plus RUL_0_UK.
    tableToClassInstance.put("TCTG_RUL_INHERITANCE_RULE", GenCtgRulInheritanceRuleTable.inst());

      indexToTable.put("ICTG_RUL_0", GenCtgRulInheritanceRuleTable.inst());

      indexToTable.put("ICTG_RUL_1", GenCtgRulInheritanceRuleTable.inst());

      indexToTable.put("ICTG_RUL_2", GenCtgRulInheritanceRuleTable.inst());

      indexToTable.put("ICTG_RUL_3", GenCtgRulInheritanceRuleTable.inst());

      indexToTable.put("RUL_0_UK", GenCtgRulInheritanceRuleTable.inst());



    tableToClassInstance.put("TCTG_RGM_RUL_GROUP_MAP", GenCtgRgmRulGroupMapTable.inst());

      indexToTable.put("ICTG_RGM_0", GenCtgRgmRulGroupMapTable.inst());

      indexToTable.put("ICTG_RGM_1", GenCtgRgmRulGroupMapTable.inst());



    tableToClassInstance.put("TCTG_UDL_USER_DEFINED_LOGS", GenCtgUdlUserDefinedLogsTable.inst());

      indexToTable.put("ICTG_UDL_0", GenCtgUdlUserDefinedLogsTable.inst());



    // This key ends in an underscore. getTable and the other name-based lookups match it only when
    // the name passed in has that same trailing underscore.
    tableToClassInstance.put("TCTG_ULE_USER_LOG_ENTRY_", GenCtgUleUserLogEntryTable.inst());



    tableToClassInstance.put("TCTG_TMT_TEST_MULTI_ROW", GenCtgTmtTestMultiRowTable.inst());

      indexToTable.put("ICTG_TMT_0", GenCtgTmtTestMultiRowTable.inst());

      indexToTable.put("ICTG_TMT_1", GenCtgTmtTestMultiRowTable.inst());



    tableToClassInstance.put("TCTG_ETP_ENTRY_TABBED_PANE", GenCtgEtpEntryTabbedPaneTable.inst());

      indexToTable.put("ICTG_ETP_0", GenCtgEtpEntryTabbedPaneTable.inst());

      indexToTable.put("ICTG_ETP_1", GenCtgEtpEntryTabbedPaneTable.inst());

      indexToTable.put("ICTG_ETP_2", GenCtgEtpEntryTabbedPaneTable.inst());



    tableToClassInstance.put("TCTG_TPA_TABBED_PANE_ATTR", GenCtgTpaTabbedPaneAttrTable.inst());

      indexToTable.put("ICTG_TPA_0", GenCtgTpaTabbedPaneAttrTable.inst());

      indexToTable.put("ICTG_TPA_1", GenCtgTpaTabbedPaneAttrTable.inst());



    tableToClassInstance.put("TCTG_ORD_ORDERING", GenCtgOrdOrderingTable.inst());

      indexToTable.put("ICTG_ORD_0", GenCtgOrdOrderingTable.inst());

      indexToTable.put("ICTG_ORD_1", GenCtgOrdOrderingTable.inst());

      indexToTable.put("ICTG_ORD_2", GenCtgOrdOrderingTable.inst());



    tableToClassInstance.put("TCTG_ODD_ORD_DETAIL", GenCtgOddOrdDetailTable.inst());

      indexToTable.put("ICTG_ODD_0", GenCtgOddOrdDetailTable.inst());

      indexToTable.put("ICTG_ODD_1", GenCtgOddOrdDetailTable.inst());

      indexToTable.put("ICTG_ODD_2", GenCtgOddOrdDetailTable.inst());

      indexToTable.put("ICTG_ODD_3", GenCtgOddOrdDetailTable.inst());



    // Three numbered keys plus ATG_0_PK and ATG_1_UK.
    tableToClassInstance.put("TCTG_ATG_ATTR_GROUP", GenCtgAtgAttrGroupTable.inst());

      indexToTable.put("ICTG_ATG_0", GenCtgAtgAttrGroupTable.inst());

      indexToTable.put("ICTG_ATG_1", GenCtgAtgAttrGroupTable.inst());

      indexToTable.put("ICTG_ATG_2", GenCtgAtgAttrGroupTable.inst());

      indexToTable.put("ATG_0_PK", GenCtgAtgAttrGroupTable.inst());

      indexToTable.put("ATG_1_UK", GenCtgAtgAttrGroupTable.inst());



    tableToClassInstance.put("TCTG_AGN_ATTR_GROUP_NODE", GenCtgAgnAttrGroupNodeTable.inst());

      indexToTable.put("ICTG_AGN_0", GenCtgAgnAttrGroupNodeTable.inst());

      indexToTable.put("ICTG_AGN_1", GenCtgAgnAttrGroupNodeTable.inst());

      indexToTable.put("ICTG_AGN_2", GenCtgAgnAttrGroupNodeTable.inst());

      indexToTable.put("AGN_0_UK", GenCtgAgnAttrGroupNodeTable.inst());



    tableToClassInstance.put("TCTG_AGL_ATTR_GROUP_LOCALE", GenCtgAglAttrGroupLocaleTable.inst());

      indexToTable.put("ICTG_AGL_0", GenCtgAglAttrGroupLocaleTable.inst());

      indexToTable.put("AGL_0_UK", GenCtgAglAttrGroupLocaleTable.inst());



    tableToClassInstance.put("TCTG_AGD_ATTR_GROUP_DYN_NODE", GenCtgAgdAttrGroupDynNodeTable.inst());

      indexToTable.put("ICTG_AGD_0", GenCtgAgdAttrGroupDynNodeTable.inst());

      indexToTable.put("AGD_0_UK", GenCtgAgdAttrGroupDynNodeTable.inst());



    tableToClassInstance.put("TCTG_SIM_STATUS_IMAGE_MAP", GenCtgSimStatusImageMapTable.inst());

      indexToTable.put("ICTG_SIM_0", GenCtgSimStatusImageMapTable.inst());



    // Two numbered keys plus REC_0_PK and REC_1_UK.
    tableToClassInstance.put("TCTG_REC_RELATION_CONTAINER", GenCtgRecRelationContainerTable.inst());

      indexToTable.put("ICTG_REC_0", GenCtgRecRelationContainerTable.inst());

      indexToTable.put("ICTG_REC_1", GenCtgRecRelationContainerTable.inst());

      indexToTable.put("REC_0_PK", GenCtgRecRelationContainerTable.inst());

      indexToTable.put("REC_1_UK", GenCtgRecRelationContainerTable.inst());



    tableToClassInstance.put("TCTG_REA_RELATION_ATTRIBUTES", GenCtgReaRelationAttributesTable.inst());

      indexToTable.put("ICTG_REA_0", GenCtgReaRelationAttributesTable.inst());

      indexToTable.put("ICTG_REA_1", GenCtgReaRelationAttributesTable.inst());



    tableToClassInstance.put("TCTG_ESR_ENTRY_SEARCH_RESULT", GenCtgEsrEntrySearchResultTable.inst());

      indexToTable.put("ICTG_ESR_0", GenCtgEsrEntrySearchResultTable.inst());





    // The page, module and preference tables that follow each get one suffixed key.
    tableToClassInstance.put("TPER_MDL_MODULES", GenPerMdlModulesTable.inst());

      indexToTable.put("MDL_0_PK", GenPerMdlModulesTable.inst());



    tableToClassInstance.put("TPER_PAG_PAGES", GenPerPagPagesTable.inst());

      indexToTable.put("PAG_0_PK", GenPerPagPagesTable.inst());



    tableToClassInstance.put("TPER_PRF_PREFERENCES", GenPerPrfPreferencesTable.inst());

      indexToTable.put("PRF_0_PK", GenPerPrfPreferencesTable.inst());



    tableToClassInstance.put("TPER_PAR_PARAMS", GenPerParParamsTable.inst());

      indexToTable.put("IPER_PAR_0", GenPerParParamsTable.inst());



    // One numbered key and three suffixed keys, LFT_0_PK, LFT_1_UK and LFT_2_UK, all resolve to
    // this class.
    tableToClassInstance.put("TPER_LFT_LEFTNAV", GenPerLftLeftnavTable.inst());

      indexToTable.put("IPER_LFT_0", GenPerLftLeftnavTable.inst());

      indexToTable.put("LFT_0_PK", GenPerLftLeftnavTable.inst());

      indexToTable.put("LFT_1_UK", GenPerLftLeftnavTable.inst());

      indexToTable.put("LFT_2_UK", GenPerLftLeftnavTable.inst());



    tableToClassInstance.put("TPER_UCS_USER_CONSOLE_SETTING", GenPerUcsUserConsoleSettingTable.inst());

      indexToTable.put("UCS_0_UK", GenPerUcsUserConsoleSettingTable.inst());





    // TPGC_PGC, TPGC_MOD and TPGC_MXM get no index keys. Among these tables, only the preferences
    // and params tables get one key each.
    tableToClassInstance.put("TPGC_PGC_PAGE_CUSTOMIZATION", GenPgcPgcPageCustomizationTable.inst());



    tableToClassInstance.put("TPGC_MOD_MODULE", GenPgcModModuleTable.inst());



    tableToClassInstance.put("TPGC_PFR_PREFERENCES", GenPgcPfrPreferencesTable.inst());

      indexToTable.put("PFR_0_PK", GenPgcPfrPreferencesTable.inst());



    tableToClassInstance.put("TPGC_MXM_MAXMIN", GenPgcMxmMaxminTable.inst());



    tableToClassInstance.put("TPGC_PMR_PARAMS", GenPgcPmrParamsTable.inst());

      indexToTable.put("IPGC_PMR_0", GenPgcPmrParamsTable.inst());




    // The document tables start here with one numbered key for the blob table.
    tableToClassInstance.put("TDOC_DBL_DOC_BLOB", GenDocDblDocBlobTable.inst());

      indexToTable.put("IDOC_DBL_0", GenDocDblDocBlobTable.inst());



    tableToClassInstance.put("TDOC_DHI_DOC_HIERARCHY", GenDocDhiDocHierarchyTable.inst());

      indexToTable.put("IDOC_DHI_0", GenDocDhiDocHierarchyTable.inst());

      indexToTable.put("IDOC_DHI_1", GenDocDhiDocHierarchyTable.inst());

      indexToTable.put("IDOC_DHI_2", GenDocDhiDocHierarchyTable.inst());

      indexToTable.put("DHI_0_UK", GenDocDhiDocHierarchyTable.inst());



    // Two numbered keys plus DOA_0_UK.
    tableToClassInstance.put("TDOC_DOA_DOC_ATTRIBUTES", GenDocDoaDocAttributesTable.inst());

      indexToTable.put("IDOC_DOA_0", GenDocDoaDocAttributesTable.inst());

      indexToTable.put("IDOC_DOA_1", GenDocDoaDocAttributesTable.inst());

      indexToTable.put("DOA_0_UK", GenDocDoaDocAttributesTable.inst());



    tableToClassInstance.put("TDOC_DAD_DOCSTORE_AUDIT", GenDocDadDocstoreAuditTable.inst());

      indexToTable.put("IDOC_DAD_0", GenDocDadDocstoreAuditTable.inst());



    tableToClassInstance.put("TDOC_STA_STAGING_AREA", GenDocStaStagingAreaTable.inst());

      indexToTable.put("STA_0_PK", GenDocStaStagingAreaTable.inst());




    // The container and entry tables start here.
    tableToClassInstance.put("TCNT_SEN_SELECTED_ENTRY", GenCntSenSelectedEntryTable.inst());

      indexToTable.put("ICNT_SEN_0", GenCntSenSelectedEntryTable.inst());



    tableToClassInstance.put("TCNT_CNT_CONTAINER", GenCntCntContainerTable.inst());

      indexToTable.put("ICNT_CNT_0", GenCntCntContainerTable.inst());

      indexToTable.put("ICNT_CNT_1", GenCntCntContainerTable.inst());

      indexToTable.put("ICNT_CNT_2", GenCntCntContainerTable.inst());



    tableToClassInstance.put("TCNT_CNA_CONTAINER_ATTRIBUTES", GenCntCnaContainerAttributesTable.inst());

      indexToTable.put("ICNT_CNA_0", GenCntCnaContainerAttributesTable.inst());

      indexToTable.put("ICNT_CNA_1", GenCntCnaContainerAttributesTable.inst());



    // Three numbered keys plus ENT_1_UK.
    tableToClassInstance.put("TCNT_ENT_ENTRY", GenCntEntEntryTable.inst());

      indexToTable.put("ICNT_ENT_0", GenCntEntEntryTable.inst());

      indexToTable.put("ICNT_ENT_1", GenCntEntEntryTable.inst());

      indexToTable.put("ICNT_ENT_2", GenCntEntEntryTable.inst());

      indexToTable.put("ENT_1_UK", GenCntEntEntryTable.inst());



    tableToClassInstance.put("TCNT_ETA_ENTRY_ATTRIBUTES", GenCntEtaEntryAttributesTable.inst());

      indexToTable.put("ICNT_ETA_0", GenCntEtaEntryAttributesTable.inst());

      indexToTable.put("ICNT_ETA_1", GenCntEtaEntryAttributesTable.inst());

      indexToTable.put("ICNT_ETA_2", GenCntEtaEntryAttributesTable.inst());



    tableToClassInstance.put("TCNT_ESA_ENTRY_SYS_ATTR", GenCntEsaEntrySysAttrTable.inst());

      indexToTable.put("ICNT_ESA_0", GenCntEsaEntrySysAttrTable.inst());

      indexToTable.put("ICNT_ESA_1", GenCntEsaEntrySysAttrTable.inst());

      indexToTable.put("ICNT_ESA_2", GenCntEsaEntrySysAttrTable.inst());



    tableToClassInstance.put("TCNT_ESM_ENTRY_SPEC_MAP", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_0", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_1", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_2", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_3", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_4", GenCntEsmEntrySpecMapTable.inst());

      indexToTable.put("ICNT_ESM_5", GenCntEsmEntrySpecMapTable.inst());



    // Three numbered keys plus EFP_0_UK.
    tableToClassInstance.put("TCNT_EFP_ENTRY_FULL_PATHS", GenCntEfpEntryFullPathsTable.inst());

      indexToTable.put("ICNT_EFP_0", GenCntEfpEntryFullPathsTable.inst());

      indexToTable.put("ICNT_EFP_1", GenCntEfpEntryFullPathsTable.inst());

      indexToTable.put("ICNT_EFP_2", GenCntEfpEntryFullPathsTable.inst());

      indexToTable.put("EFP_0_UK", GenCntEfpEntryFullPathsTable.inst());



    tableToClassInstance.put("TCNT_EHI_ENTRY_HIERARCHY", GenCntEhiEntryHierarchyTable.inst());

      indexToTable.put("ICNT_EHI_0", GenCntEhiEntryHierarchyTable.inst());

      indexToTable.put("ICNT_EHI_1", GenCntEhiEntryHierarchyTable.inst());



    tableToClassInstance.put("TCNT_EEM_ENTRY_ENTRY_MAP", GenCntEemEntryEntryMapTable.inst());

      indexToTable.put("ICNT_EEM_0", GenCntEemEntryEntryMapTable.inst());

      indexToTable.put("ICNT_EEM_1", GenCntEemEntryEntryMapTable.inst());




    // Each of the two organization map tables gets two numbered keys.
    tableToClassInstance.put("TORG_IOM_ITEM_ORGANIZATION_MAP", GenOrgIomItemOrganizationMapTable.inst());

      indexToTable.put("IORG_IOM_0", GenOrgIomItemOrganizationMapTable.inst());

      indexToTable.put("IORG_IOM_1", GenOrgIomItemOrganizationMapTable.inst());



    tableToClassInstance.put("TORG_COM_CATEGORY_ORG_MAP", GenOrgComCategoryOrgMapTable.inst());

      indexToTable.put("IORG_COM_0", GenOrgComCategoryOrgMapTable.inst());

      indexToTable.put("IORG_COM_1", GenOrgComCategoryOrgMapTable.inst());




    // This table and the one after it are registered as tables only; the profile tables that
    // follow have numbered keys.
    tableToClassInstance.put("TPFM_PFM_PERFORMANCE", GenPfmPfmPerformanceTable.inst());



    tableToClassInstance.put("TPFM_PFI_PERF_INDEX", GenPfmPfiPerfIndexTable.inst());



    tableToClassInstance.put("TPFM_PPR_PROFILE", GenPfmPprProfileTable.inst());

      indexToTable.put("IPFM_PPR_0", GenPfmPprProfileTable.inst());



    tableToClassInstance.put("TPFM_PPI_PROFILE_INFO", GenPfmPpiProfileInfoTable.inst());

      indexToTable.put("IPFM_PPI_0", GenPfmPpiProfileInfoTable.inst());

      indexToTable.put("IPFM_PPI_1", GenPfmPpiProfileInfoTable.inst());



    tableToClassInstance.put("TPFM_PSI_PROFILE_SCHEDULE_INFO", GenPfmPsiProfileScheduleInfoTable.inst());

      indexToTable.put("IPFM_PSI_0", GenPfmPsiProfileScheduleInfoTable.inst());

      indexToTable.put("IPFM_PSI_1", GenPfmPsiProfileScheduleInfoTable.inst());



    tableToClassInstance.put("TPFM_PSD_SCHEDULE_DETAIL", GenPfmPsdScheduleDetailTable.inst());

      indexToTable.put("IPFM_PSD_0", GenPfmPsdScheduleDetailTable.inst());




    // Registered as a table only.
    tableToClassInstance.put("TRPT_RPI_REPORT_INSTANCE", GenRptRpiReportInstanceTable.inst());








    // The schedule tables follow. Where entries are written without blank lines, index keys still
    // directly follow their own table.
    tableToClassInstance.put("TSCH_SCJ_JOB", GenSchScjJobTable.inst());

      indexToTable.put("ISCH_SCJ_0", GenSchScjJobTable.inst());

      indexToTable.put("ISCH_SCJ_1", GenSchScjJobTable.inst());



    tableToClassInstance.put("TSCH_SCP_PARAMS", GenSchScpParamsTable.inst());

      indexToTable.put("ISCH_SCP_0", GenSchScpParamsTable.inst());



    tableToClassInstance.put("TSCH_SSP_SCHEDULE_PARAMS", GenSchSspScheduleParamsTable.inst());

      indexToTable.put("ISCH_SSP_0", GenSchSspScheduleParamsTable.inst());

    // The index key above this line belongs to TSCH_SSP_SCHEDULE_PARAMS, not to this table. Each
    // key maps to the class named in its own put, not to a neighbouring line.
    tableToClassInstance.put("TSCH_SCH_SCHEDULE", GenSchSchScheduleTable.inst());

      indexToTable.put("ISCH_SCH_0", GenSchSchScheduleTable.inst());

      indexToTable.put("ISCH_SCH_1", GenSchSchScheduleTable.inst());

      indexToTable.put("SCH_0_PK", GenSchSchScheduleTable.inst());



    tableToClassInstance.put("TSCH_SCC_COMPLETEDSCHEDULES", GenSchSccCompletedschedulesTable.inst());

      indexToTable.put("ISCH_SCC_0", GenSchSccCompletedschedulesTable.inst());

      indexToTable.put("ISCH_SCC_1", GenSchSccCompletedschedulesTable.inst());

      indexToTable.put("ISCH_SCC_2", GenSchSccCompletedschedulesTable.inst());



    // The schedule status and server tables are registered as tables only.
    tableToClassInstance.put("TSCH_SCS_SCHEDULESTATUS", GenSchScsSchedulestatusTable.inst());

    tableToClassInstance.put("TSCH_SRV_SERVER", GenSchSrvServerTable.inst());





    // Two numbered keys plus RSA_0_PK.
    tableToClassInstance.put("TRSS_RSA_SEARCH_ATTR_GROUP", GenRssRsaSearchAttrGroupTable.inst());

      indexToTable.put("IRSS_RSA_0", GenRssRsaSearchAttrGroupTable.inst());

      indexToTable.put("IRSS_RSA_1", GenRssRsaSearchAttrGroupTable.inst());

      indexToTable.put("RSA_0_PK", GenRssRsaSearchAttrGroupTable.inst());





    // One _UK key only.
    tableToClassInstance.put("TSYNCH_DBV_SCHEMA", GenSynchDbvSchemaTable.inst());

      indexToTable.put("DBV_0_UK", GenSynchDbvSchemaTable.inst());




    // The workflow tables are written without blank lines. TWFL_STL and TWFL_CAH among them get no
    // index keys.
    tableToClassInstance.put("TWFL_STD_STEP_DEF", GenWflStdStepDefTable.inst());

      indexToTable.put("IWFL_STD_0", GenWflStdStepDefTable.inst());

      indexToTable.put("IWFL_STD_1", GenWflStdStepDefTable.inst());

    tableToClassInstance.put("TWFL_STL_STEP_LOC_HIERARCHY", GenWflStlStepLocHierarchyTable.inst());

    tableToClassInstance.put("TWFL_STP_STEP_PERFORMER", GenWflStpStepPerformerTable.inst());

      indexToTable.put("IWFL_STP_0", GenWflStpStepPerformerTable.inst());

    tableToClassInstance.put("TWFL_STE_STEP_EXIT_VALUE", GenWflSteStepExitValueTable.inst());

      indexToTable.put("IWFL_STE_0", GenWflSteStepExitValueTable.inst());

    tableToClassInstance.put("TWFL_STG_STEP_ATTR_GROUP", GenWflStgStepAttrGroupTable.inst());

      indexToTable.put("IWFL_STG_0", GenWflStgStepAttrGroupTable.inst());

    tableToClassInstance.put("TWFL_WFD_WORKFLOW_DEF", GenWflWfdWorkflowDefTable.inst());

      indexToTable.put("IWFL_WFD_0", GenWflWfdWorkflowDefTable.inst());

    tableToClassInstance.put("TWFL_WFG_WORKFLOW_GRAPH", GenWflWfgWorkflowGraphTable.inst());

      indexToTable.put("IWFL_WFG_0", GenWflWfgWorkflowGraphTable.inst());

      indexToTable.put("IWFL_WFG_1", GenWflWfgWorkflowGraphTable.inst());

      indexToTable.put("IWFL_WFG_2", GenWflWfgWorkflowGraphTable.inst());

    tableToClassInstance.put("TWFL_SPT_STEP_PATH", GenWflSptStepPathTable.inst());

      indexToTable.put("IWFL_SPT_0", GenWflSptStepPathTable.inst());

      indexToTable.put("IWFL_SPT_1", GenWflSptStepPathTable.inst());

      indexToTable.put("IWFL_SPT_2", GenWflSptStepPathTable.inst());

      indexToTable.put("IWFL_SPT_3", GenWflSptStepPathTable.inst());

      indexToTable.put("IWFL_SPT_4", GenWflSptStepPathTable.inst());

    // Four numbered keys for the collaboration area table.
    tableToClassInstance.put("TWFL_COA_COLLABORATION_AREA", GenWflCoaCollaborationAreaTable.inst());

      indexToTable.put("IWFL_COA_0", GenWflCoaCollaborationAreaTable.inst());

      indexToTable.put("IWFL_COA_1", GenWflCoaCollaborationAreaTable.inst());

      indexToTable.put("IWFL_COA_2", GenWflCoaCollaborationAreaTable.inst());

      indexToTable.put("IWFL_COA_3", GenWflCoaCollaborationAreaTable.inst());

    tableToClassInstance.put("TWFL_CAE_COLL_AREA_ENTRY", GenWflCaeCollAreaEntryTable.inst());

      indexToTable.put("IWFL_CAE_0", GenWflCaeCollAreaEntryTable.inst());

      indexToTable.put("IWFL_CAE_1", GenWflCaeCollAreaEntryTable.inst());

      indexToTable.put("CAE_0_UK", GenWflCaeCollAreaEntryTable.inst());

    tableToClassInstance.put("TWFL_CSJ_COLL_AREA_STEP_JOB", GenWflCsjCollAreaStepJobTable.inst());

      indexToTable.put("IWFL_CSJ_0", GenWflCsjCollAreaStepJobTable.inst());

    tableToClassInstance.put("TWFL_CEM_COLL_ENTRY_MAPPING", GenWflCemCollEntryMappingTable.inst());

      indexToTable.put("IWFL_CEM_0", GenWflCemCollEntryMappingTable.inst());

    tableToClassInstance.put("TWFL_CEH_COLL_ENTRY_HISTORY", GenWflCehCollEntryHistoryTable.inst());

      indexToTable.put("IWFL_CEH_0", GenWflCehCollEntryHistoryTable.inst());

      indexToTable.put("IWFL_CEH_1", GenWflCehCollEntryHistoryTable.inst());

    tableToClassInstance.put("TWFL_CEL_COLL_ENTRY_LOCK", GenWflCelCollEntryLockTable.inst());

      indexToTable.put("IWFL_CEL_0", GenWflCelCollEntryLockTable.inst());

      indexToTable.put("CEL_0_UK", GenWflCelCollEntryLockTable.inst());

    tableToClassInstance.put("TWFL_CAH_COLL_AREA_HISTORY", GenWflCahCollAreaHistoryTable.inst());

    // Two numbered keys here, and one for the event entry table that ends the block.
    tableToClassInstance.put("TWFL_WFE_WORKFLOW_EVENT", GenWflWfeWorkflowEventTable.inst());

      indexToTable.put("IWFL_WFE_0", GenWflWfeWorkflowEventTable.inst());

      indexToTable.put("IWFL_WFE_1", GenWflWfeWorkflowEventTable.inst());

    tableToClassInstance.put("TWFL_WEE_WORKFLOW_EVENT_ENTRY", GenWflWeeWorkflowEventEntryTable.inst());

      indexToTable.put("IWFL_WEE_0", GenWflWeeWorkflowEventEntryTable.inst());

  }

  

  /**
   * Lists every registered index name, taken from indexToTable's keys. The order follows HashMap
   * iteration, which is unspecified and does not match the order of registration in the static
   * block.
   */
  public static ArrayList getAllIndexes()
  {
    // Copying the key set into a new ArrayList gives the caller a list it can change without
    // touching the map.
    return new ArrayList(indexToTable.keySet());
  }

  /**
   * Lists every registered table name from tableToClassInstance, in HashMap iteration order.
   */
  public static ArrayList getAllTables()
  {
    // isTableRequired calls this on every check, so each check builds a fresh copy of all table
    // names.
    return new ArrayList(tableToClassInstance.keySet());
  }

  /**
   * Returns the table object stored under the exact key. It returns null when the name is not
   * registered, or is null, since no null key is ever put. Matching is case-sensitive:
   * TSEC_SCU_USER resolves but tsec_scu_user does not, whereas isTableRequired upper-cases first.
   */
  public static IGenDBTable getTable(String a_tableName)
  {
    return (IGenDBTable)tableToClassInstance.get(a_tableName);
  }
  
  /**
   * Finds the table that owns the index through indexToTable, then asks that table for the index's
   * columns.
   */
  public static ArrayList getColumnsForIndex(String a_indexName)
  {
    // For SCU_0_PK this yields the GenSecScuUserTable instance, whose getIndexColumns then
    // receives SCU_0_PK unchanged.
    IGenDBTable tableInst = getTableForIndex(a_indexName);
    if (null != tableInst) 
    {
      return (tableInst.getIndexColumns(a_indexName));
    }
    // An unregistered or null index name ends here with null rather than an empty list, so callers
    // must check before calling size().
    return (null);
  }

  /**
   * Follows the same null-on-unknown pattern, keyed by table name, and returns the table's full
   * column list rather than one index's columns.
   */
  public static ArrayList getColumnsForTable(String a_tableName)
  {
    IGenDBTable tableInst = getTable(a_tableName);
    if (null != tableInst) 
    {
      return (tableInst.getColumns());
    }
    return (null);
  }

  /**
   * Returns the create statement text produced by the table object, without adding anything to it.
   * An unregistered name yields null rather than an exception.
   */
  public static String getCreateTableSql(String a_tableName)
  {
    IGenDBTable tableInst = getTable(a_tableName);
    if (null != tableInst)
    {
      return (tableInst.getCreateSql());
    }
    return (null);
  }

  /**
   * Returns the table object's drop statement text, or null for an unregistered name.
   */
  public static String getDropTableSql(String a_tableName)
  {
    IGenDBTable tableInst = getTable(a_tableName);
    if (null != tableInst)
    {
      return (tableInst.getDropSql());
    }
    return (null);
  }

  /**
   * Returns the table object's synonym statement text, or null for an unregistered name.
   */
  public static String getSynonymSql(String a_tableName)
  {
    IGenDBTable tableInst = getTable(a_tableName);
    if (null != tableInst)
    {
      return (tableInst.getSynonymSql());
    }
    return (null);
  }
  
  /**
   * Looks an index name up directly in indexToTable. getColumnsForIndex, getCreateIndexSql and
   * getDropIndexSql all use it, and it knows only the index names put in the static block.
   */
  public static IGenDBTable getTableForIndex(String a_indexName)
  {
    return (IGenDBTable) indexToTable.get(a_indexName);
  }

  /**
   * Unlike the index-name helpers, this asks the table object for its own index list. The names
   * returned come from the table class and are not checked against indexToTable. For a table
   * registered without keys, such as TBIL_BIL_BILLING_INFO, the answer still comes from that
   * class.
   */
  public static ArrayList getIndexNamesForTable(String a_tableName)
  {
    IGenDBTable targetTable = getTable(a_tableName);
    if (null != targetTable)
    {
      return (targetTable.getIndexList());
    }
    return (null);
  }
  
  /**
   * Returns the table object's own index map, again without consulting indexToTable. Returns null
   * when the table name is not registered.
   */
  public static HashMap getIndexesForTable(String a_tableName)
  {
    IGenDBTable targetTable = getTable(a_tableName);
    if (null != targetTable)
    {
      return (targetTable.getIndexes());
    }
    return (null);
  }

  /**
   * Checks membership by name, not by identity, so the object passed in need not be the instance
   * stored in the map.
   */
  public static boolean isTableRequired(IGenDBTable a_table)
  {
    if (null != a_table)
    {
      // Upper-casing lets a name reported in lower or mixed case match the upper-case keys. For
      // example, tsec_lot_login_times becomes TSEC_LOT_LOGIN_TIMES and is found. A null table name
      // makes this line throw NullPointerException.
      String capsTableName = a_table.getTableName().toUpperCase();
      // Builds the full list of table names and scans it one entry at a time, so each call costs
      // time in proportion to the number of registered tables.
      if (RequiredSystemIndexes.getAllTables().contains(capsTableName))
      {
        return (true);
      }
    }
    // A null argument and an unregistered name both end here with false.
    return (false);
  }


  /**
   * Finds the owning table through indexToTable and lets it produce the create statement for that
   * index name. Returns null if the index is not registered.
   */
  public static String getCreateIndexSql(String a_indexName)
  {
    IGenDBTable tableInst = getTableForIndex(a_indexName);
    if (null != tableInst)
    {
      return (tableInst.getIndexCreateSql(a_indexName));
    }
    return (null);
  }


  /**
   * Mirrors getCreateIndexSql, but asks the owning table for the drop statement of the named
   * index.
   */
  public static String getDropIndexSql(String a_indexName)
  {
    IGenDBTable tableInst = getTableForIndex(a_indexName);
    if (null != tableInst)
    {
      return (tableInst.getIndexDropSql(a_indexName));
    }
    return (null);
  }


  
  /**
   * Prints a text report of the registry: one box per registered table, listing each index the
   * table object reports and, under each index, the columns returned for it.
   */
  public static void main(String[] argv)
  {
    // Tables come out in HashMap iteration order, so the report is neither sorted nor in the order
    // of the static block.
    ArrayList allTables = RequiredSystemIndexes.getAllTables();
    StringBuffer outBuf;
    int nbTables = allTables.size();
    for (int i = 0; i < nbTables; i++)
    {
      // Each row starts with a bar and the name. Appending 49 spaces and then cutting to 50
      // characters makes every row the same width, so the closing bar printed after it lands in
      // the same column.
      outBuf = new StringBuffer("|"+allTables.get(i));
      outBuf.append("                                                 ");
      // For |TSEC_SCU_USER (14 characters), the spaces bring the row to 63 characters and the cut
      // leaves it at 50, ending in 36 spaces. A name longer than 49 characters is cut short here.
      outBuf.setLength(50);
      // Starts each table's box with two blank lines and a top border.
      System.out.println("\n\n _________________________________________________");
      System.out.println(outBuf+"|");
      System.out.println("|=================================================|");
      // Index names come from the table object itself, not from indexToTable, so a table
      // registered without keys still lists whatever indexes its class reports.
      ArrayList indexes = RequiredSystemIndexes
        .getIndexNamesForTable((String) allTables.get(i));

      int nbIndexes = indexes.size();
      for (int j = 0; j < nbIndexes; j++)
      {
        // Index rows are indented by four spaces after the bar, so index names of up to 45
        // characters fit before the cut at 50.
        outBuf = new StringBuffer("|    "+indexes.get(j));
        outBuf.append("                                                 ");
        outBuf.setLength(50);
        System.out.println(outBuf+"|");
        // Columns are looked up through indexToTable, so each index name listed must also be
        // registered there for getColumnsForIndex to return a list rather than null.
        ArrayList columns = RequiredSystemIndexes
          .getColumnsForIndex((String) indexes.get(j));

        int nbColumns = columns.size();
        for (int k = 0; k < nbColumns; k++)
        {
          // Column rows are indented by eight spaces, leaving room for 41 characters of column
          // text before the cut; string concatenation turns each column entry into text.
          outBuf = new StringBuffer("|        "+columns.get(k));
          outBuf.append("                                                 ");
                    outBuf.setLength(50);
          System.out.println(outBuf+"|");
        }
      }
      // Closes this table's box before the next table's blank lines and top border.
      System.out.println("|_________________________________________________|");
    }
  }
}

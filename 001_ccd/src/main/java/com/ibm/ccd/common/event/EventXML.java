/*
 * Defines a registry of 66 event types as int ids 0 to 65, plus parallel static arrays that give
 * each id its name, group, level, description key, flags, auditor and handler strings and
 * parameter spec. Each per-event array is read by indexing it with an id, and getEventId maps a
 * name back to its id by scanning eventName, so all these tables must share the id order.
 * Five-entry arrays describe the groups by position, and eventGroup ties each event to one of them
 * by its display string. In eventLevel only id 50, DOC_DISTRIBUTION_FAILED, is "ERR". All fields
 * are public, static and non-final, so any code can read or overwrite this shared state.
 */
package com.ibm.ccd.common.event;

/**
 * Each of the nine per-event arrays, eventLevel through eventParamNameType, must hold exactly 66
 * entries in id order. Adding an event means chaining a new constant after APPROVAL_REQUEST and
 * appending one entry to each of the nine arrays. A skipped entry shifts every later lookup by one
 * or leaves the last id out of bounds.
 */
public class EventXML {
    /**
     * Ids start at 0 and each later constant is the previous one plus 1, so they run densely from
     * 0 to 65 and double as array indexes. Inserting a constant mid-list renumbers every id after
     * it. Because these ints are not final, they are not compile-time constants and cannot be used
     * as switch case labels.
     */
    static public int USER_LOGIN = 0;
    static public int USER_LOGOUT = USER_LOGIN + 1;
    static public int ISSUE_ADDED = USER_LOGOUT + 1;
    static public int ISSUE_COMMENT_ADDED = ISSUE_ADDED + 1;
    static public int ISSUE_MODIFIED = ISSUE_COMMENT_ADDED + 1;
    static public int ISSUE_RESOLVED = ISSUE_MODIFIED + 1;
    static public int PASSWORD_CHANGED = ISSUE_RESOLVED + 1;
    static public int ROLE_ADDED = PASSWORD_CHANGED + 1;
    static public int ROLE_DELETED = ROLE_ADDED + 1;
    static public int ROLE_MODIFIED = ROLE_DELETED + 1;
    static public int ROLE_OBG_ADDED = ROLE_MODIFIED + 1;
    static public int ROLE_OBG_MODIFIED = ROLE_OBG_ADDED + 1;
    static public int ROLE_OBGS_DELETED = ROLE_OBG_MODIFIED + 1;
    static public int USER_ADDED = ROLE_OBGS_DELETED + 1;
    static public int USER_ENABLED = USER_ADDED + 1;
    static public int USER_DISABLED = USER_ENABLED + 1;
    static public int USER_PROFILE_MODIFIED = USER_DISABLED + 1;
    static public int USER_ROLE_ADDED = USER_PROFILE_MODIFIED + 1;
    static public int USER_ROLE_DELETED = USER_ROLE_ADDED + 1;
    static public int ALERT_SUBSCRIBED = USER_ROLE_DELETED + 1;
    static public int DB_QUERY_EXECUTED = ALERT_SUBSCRIBED + 1;
    static public int TRIGGER_SCRIPT_INVOKED = DB_QUERY_EXECUTED + 1;
    static public int MULTIPART_DATA_SAVED = TRIGGER_SCRIPT_INVOKED + 1;
    static public int ADVANCED_SEL_STORED = MULTIPART_DATA_SAVED + 1;
    static public int FTP_FILE_MOVED = ADVANCED_SEL_STORED + 1;
    static public int BASIC_SEL_ADDED = FTP_FILE_MOVED + 1;
    static public int BASIC_SEL_MODIFIED = BASIC_SEL_ADDED + 1;
    static public int CATEGORY_ADDED = BASIC_SEL_MODIFIED + 1;
    static public int CATEGORY_MODIFIED = CATEGORY_ADDED + 1;
    static public int CATEGORY_DELETED = CATEGORY_MODIFIED + 1;
    static public int CATEGORY_MOVED = CATEGORY_DELETED + 1;
    static public int CATEGORY_COPIED = CATEGORY_MOVED + 1;
    static public int CATEGORY_DELINKED = CATEGORY_COPIED + 1;
    static public int CATEGORY_TREE_MAP_DELETED = CATEGORY_DELINKED + 1;
    static public int CATEGORY_TREE_MAP_MODIFIED = CATEGORY_TREE_MAP_DELETED + 1;
    static public int FAIL_CTG_FILE_TO_DB_UPLOADED = CATEGORY_TREE_MAP_MODIFIED + 1;
    static public int FAIL_IMPORT_CTG_LOCKED = FAIL_CTG_FILE_TO_DB_UPLOADED + 1;
    static public int FAIL_IMPORT_CTR_LOCKED = FAIL_IMPORT_CTG_LOCKED + 1;
    static public int ERROR_CTG_FILE_TO_DB_UPLOADED = FAIL_IMPORT_CTR_LOCKED + 1;
    static public int CTG_FILE_TO_DB_UPLOADED = ERROR_CTG_FILE_TO_DB_UPLOADED + 1;
    static public int FEED_ADDED = CTG_FILE_TO_DB_UPLOADED + 1;
    static public int FEED_DELETED = FEED_ADDED + 1;
    static public int DATA_SOURCE_ADDED = FEED_DELETED + 1;
    static public int DATA_SOURCE_MODIFIED = DATA_SOURCE_ADDED + 1;
    /**
     * Id 44, the first of the "Export" run in eventGroup, and one of the five ids with a non-empty
     * eventAuditor entry.
     */
    static public int DB_TO_MKT = DATA_SOURCE_MODIFIED + 1;
    static public int EXPORT_FAILED = DB_TO_MKT + 1;
    static public int SYNDICATION_ADDED = EXPORT_FAILED + 1;
    static public int SYNDICATION_DELETED = SYNDICATION_ADDED + 1;
    static public int DOC_DISTRIBUTION_STARTED = SYNDICATION_DELETED + 1;
    static public int DOC_DISTRIBUTION_COMPLETED = DOC_DISTRIBUTION_STARTED + 1;
    /**
     * Id 50, the only event whose eventLevel entry is "ERR" rather than "INF".
     */
    static public int DOC_DISTRIBUTION_FAILED = DOC_DISTRIBUTION_COMPLETED + 1;
    static public int ITEM_ADDED = DOC_DISTRIBUTION_FAILED + 1;
    static public int ITEM_DELETED = ITEM_ADDED + 1;
    static public int ITEM_MODIFIED = ITEM_DELETED + 1;
    static public int CATALOG_ADDED = ITEM_MODIFIED + 1;
    static public int CATALOG_DELETED = CATALOG_ADDED + 1;
    static public int CATALOG_ROLLBACK = CATALOG_DELETED + 1;
    static public int SPEC_ADDED = CATALOG_ROLLBACK + 1;
    static public int SPEC_MODIFIED = SPEC_ADDED + 1;
    static public int CATALOG_TO_CATALOG_EXPORT_ADDED = SPEC_MODIFIED + 1;
    static public int CATALOG_TO_CATALOG_EXPORT_DELETED = CATALOG_TO_CATALOG_EXPORT_ADDED + 1;
    static public int REQUEST_APPROVED = CATALOG_TO_CATALOG_EXPORT_DELETED + 1;
    static public int REQUEST_REJECTED = REQUEST_APPROVED + 1;
    static public int REQUEST_CANCELLED = REQUEST_REJECTED + 1;
    static public int NEW_FILE_IN_STAGING_AREA = REQUEST_CANCELLED + 1;
    /**
     * Last id, 65, so every per-event array needs length 66, which is APPROVAL_REQUEST + 1.
     */
    static public int APPROVAL_REQUEST = NEW_FILE_IN_STAGING_AREA + 1; 

    /**
     * The four group arrays below are parallel by position 0 to 4. Each entry here is
     * "EVENT_GROUP_INFO_" plus the group's name in upper case with spaces as underscores; for
     * example, position 3, "Product Manager", gives "EVENT_GROUP_INFO_PRODUCT_MANAGER".
     */
    static public String[] groupsIndex = {
        "EVENT_GROUP_INFO_UTIL", "EVENT_GROUP_INFO_IMPORT",
        "EVENT_GROUP_INFO_EXPORT", "EVENT_GROUP_INFO_PRODUCT_MANAGER",
        "EVENT_GROUP_INFO_WORKFLOW"
    };

    /**
     * These exact strings are what eventGroup stores for each event, so finding an event's group
     * position takes a string comparison against this array, since eventGroup holds no index.
     */
    static public String[] groups = {
        "Util", "Import", "Export", "Product Manager", "Workflow"
    };

    /**
     * Each tag is the first three letters of the matching groups entry in upper case: "Util" gives
     * "UTI" and "Product Manager" gives "PRO".
     */
    static public String[] groupsAbbr = {
        "UTI", "IMP", "EXP", "PRO", "WOR"
    };

    /**
     * Positions 0 and 4 share admin_icon.gif, and positions 1 and 3 share catalog_icon.gif, so the
     * image path alone does not identify a group.
     */
    static public String[] groupImage = {
        "/images/newlook/admin_icon.gif",
        "/images/newlook/catalog_icon.gif",
        "/images/newlook/syndication_icon.gif",
        "/images/newlook/catalog_icon.gif",
        "/images/newlook/admin_icon.gif"
    };

    // The per-event tables below are indexed by the event ids above.
    static public String[] eventLevel = {
        "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "ERR", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF", "INF",
        "INF", "INF", "INF", "INF", "INF", "INF"
    };

    /**
     * Each entry spells the constant of the same id; for example, index 51 is "ITEM_ADDED" and
     * ITEM_ADDED is 51. getEventId relies on this, so renaming or reordering an entry here changes
     * what it returns.
     */
    static public String[] eventName = {
        "USER_LOGIN", "USER_LOGOUT", "ISSUE_ADDED", "ISSUE_COMMENT_ADDED",
        "ISSUE_MODIFIED", "ISSUE_RESOLVED", "PASSWORD_CHANGED", "ROLE_ADDED",
        "ROLE_DELETED", "ROLE_MODIFIED", "ROLE_OBG_ADDED", "ROLE_OBG_MODIFIED",
        "ROLE_OBGS_DELETED", "USER_ADDED", "USER_ENABLED", "USER_DISABLED",
        "USER_PROFILE_MODIFIED", "USER_ROLE_ADDED", "USER_ROLE_DELETED",
        "ALERT_SUBSCRIBED", "DB_QUERY_EXECUTED", "TRIGGER_SCRIPT_INVOKED",
        "MULTIPART_DATA_SAVED", "ADVANCED_SEL_STORED", "FTP_FILE_MOVED",
        "BASIC_SEL_ADDED", "BASIC_SEL_MODIFIED", "CATEGORY_ADDED",
        "CATEGORY_MODIFIED", "CATEGORY_DELETED", "CATEGORY_MOVED",
        "CATEGORY_COPIED", "CATEGORY_DELINKED", "CATEGORY_TREE_MAP_DELETED",
        "CATEGORY_TREE_MAP_MODIFIED", "FAIL_CTG_FILE_TO_DB_UPLOADED",
        "FAIL_IMPORT_CTG_LOCKED", "FAIL_IMPORT_CTR_LOCKED",
        "ERROR_CTG_FILE_TO_DB_UPLOADED", "CTG_FILE_TO_DB_UPLOADED",
        "FEED_ADDED", "FEED_DELETED", "DATA_SOURCE_ADDED",
        "DATA_SOURCE_MODIFIED", "DB_TO_MKT", "EXPORT_FAILED",
        "SYNDICATION_ADDED", "SYNDICATION_DELETED",
        "DOC_DISTRIBUTION_STARTED", "DOC_DISTRIBUTION_COMPLETED",
        "DOC_DISTRIBUTION_FAILED", "ITEM_ADDED",
        "ITEM_DELETED", "ITEM_MODIFIED",
        "CATALOG_ADDED", "CATALOG_DELETED",
        "CATALOG_ROLLBACK", "SPEC_ADDED",
        "SPEC_MODIFIED", "CATALOG_TO_CATALOG_EXPORT_ADDED",
        "CATALOG_TO_CATALOG_EXPORT_DELETED",
        "REQUEST_APPROVED", "REQUEST_REJECTED",
        "REQUEST_CANCELLED", "NEW_FILE_IN_STAGING_AREA",
	"APPROVAL_REQUEST"
    };
    

    /**
     * Ids 0 to 22 are "Util", 23 to 43 "Import", 44 to 50 "Export", 51 to 60 "Product Manager" and
     * 61 to 65 "Workflow" (23 + 21 + 7 + 10 + 5 = 66). Nothing enforces these contiguous runs, so
     * an appended event may name any group.
     */
    static public String[] eventGroup = {
        "Util", "Util", "Util", "Util", "Util", "Util", "Util", "Util",
        "Util", "Util", "Util", "Util", "Util", "Util", "Util", "Util",
        "Util", "Util", "Util", "Util", "Util", "Util", "Util",
        "Import", "Import", "Import", "Import", "Import", "Import",
        "Import", "Import", "Import",
        "Import", "Import", "Import", "Import",
        "Import", "Import", "Import", "Import",
        "Import", "Import", "Import", "Import",
        "Export", "Export", "Export", "Export",
        "Export", "Export", "Export",
        "Product Manager", "Product Manager", "Product Manager", "Product Manager",
        "Product Manager", "Product Manager", "Product Manager", "Product Manager",
        "Product Manager", "Product Manager",
        "Workflow", "Workflow", "Workflow", "Workflow", "Workflow"
    };
    
    
    
    /**
     * Each entry is "EVENT_DESC_INFO_" followed by the eventName entry of the same id, so the two
     * arrays must be edited together.
     */
    static public String[] eventDesc = {
        "EVENT_DESC_INFO_USER_LOGIN", "EVENT_DESC_INFO_USER_LOGOUT",
        "EVENT_DESC_INFO_ISSUE_ADDED",
        "EVENT_DESC_INFO_ISSUE_COMMENT_ADDED",
        "EVENT_DESC_INFO_ISSUE_MODIFIED",
        "EVENT_DESC_INFO_ISSUE_RESOLVED", "EVENT_DESC_INFO_PASSWORD_CHANGED",
        "EVENT_DESC_INFO_ROLE_ADDED", "EVENT_DESC_INFO_ROLE_DELETED",
        "EVENT_DESC_INFO_ROLE_MODIFIED", "EVENT_DESC_INFO_ROLE_OBG_ADDED",
        "EVENT_DESC_INFO_ROLE_OBG_MODIFIED",
        "EVENT_DESC_INFO_ROLE_OBGS_DELETED", "EVENT_DESC_INFO_USER_ADDED",
        "EVENT_DESC_INFO_USER_ENABLED", "EVENT_DESC_INFO_USER_DISABLED",
        "EVENT_DESC_INFO_USER_PROFILE_MODIFIED",
        "EVENT_DESC_INFO_USER_ROLE_ADDED",
        "EVENT_DESC_INFO_USER_ROLE_DELETED",
        "EVENT_DESC_INFO_ALERT_SUBSCRIBED",
        "EVENT_DESC_INFO_DB_QUERY_EXECUTED",
        "EVENT_DESC_INFO_TRIGGER_SCRIPT_INVOKED",
        "EVENT_DESC_INFO_MULTIPART_DATA_SAVED",
        "EVENT_DESC_INFO_ADVANCED_SEL_STORED",
        "EVENT_DESC_INFO_FTP_FILE_MOVED",
        "EVENT_DESC_INFO_BASIC_SEL_ADDED",
        "EVENT_DESC_INFO_BASIC_SEL_MODIFIED",
        "EVENT_DESC_INFO_CATEGORY_ADDED",
        "EVENT_DESC_INFO_CATEGORY_MODIFIED",
        "EVENT_DESC_INFO_CATEGORY_DELETED",
        "EVENT_DESC_INFO_CATEGORY_MOVED", "EVENT_DESC_INFO_CATEGORY_COPIED",
        "EVENT_DESC_INFO_CATEGORY_DELINKED",
        "EVENT_DESC_INFO_CATEGORY_TREE_MAP_DELETED",
        "EVENT_DESC_INFO_CATEGORY_TREE_MAP_MODIFIED",
        "EVENT_DESC_INFO_FAIL_CTG_FILE_TO_DB_UPLOADED",
        "EVENT_DESC_INFO_FAIL_IMPORT_CTG_LOCKED",
        "EVENT_DESC_INFO_FAIL_IMPORT_CTR_LOCKED",
        "EVENT_DESC_INFO_ERROR_CTG_FILE_TO_DB_UPLOADED",
        "EVENT_DESC_INFO_CTG_FILE_TO_DB_UPLOADED", "EVENT_DESC_INFO_FEED_ADDED",
        "EVENT_DESC_INFO_FEED_DELETED",
        "EVENT_DESC_INFO_DATA_SOURCE_ADDED",
        "EVENT_DESC_INFO_DATA_SOURCE_MODIFIED", "EVENT_DESC_INFO_DB_TO_MKT",
        "EVENT_DESC_INFO_EXPORT_FAILED",
        "EVENT_DESC_INFO_SYNDICATION_ADDED",
        "EVENT_DESC_INFO_SYNDICATION_DELETED",
        "EVENT_DESC_INFO_DOC_DISTRIBUTION_STARTED",
        "EVENT_DESC_INFO_DOC_DISTRIBUTION_COMPLETED",
        "EVENT_DESC_INFO_DOC_DISTRIBUTION_FAILED",
        "EVENT_DESC_INFO_ITEM_ADDED", "EVENT_DESC_INFO_ITEM_DELETED",
        "EVENT_DESC_INFO_ITEM_MODIFIED", "EVENT_DESC_INFO_CATALOG_ADDED",
        "EVENT_DESC_INFO_CATALOG_DELETED", "EVENT_DESC_INFO_CATALOG_ROLLBACK",
        "EVENT_DESC_INFO_SPEC_ADDED", "EVENT_DESC_INFO_SPEC_MODIFIED",
        "EVENT_DESC_INFO_CATALOG_TO_CATALOG_EXPORT_ADDED",
        "EVENT_DESC_INFO_CATALOG_TO_CATALOG_EXPORT_DELETED",
        "EVENT_DESC_INFO_REQUEST_APPROVED","EVENT_DESC_INFO_REQUEST_REJECTED",
        "EVENT_DESC_INFO_REQUEST_CANCELLED","EVENT_DESC_INFO_NEW_FILE_IN_STAGING_AREA",
        "EVENT_DESC_INFO_APPROVAL_REQUEST"
    };
    /**
     * Values are laid out ten per row, so row r, column c (both counted from zero) is id 10·r + c.
     * Seven ids are true: 46 and 47 (SYNDICATION_ADDED and SYNDICATION_DELETED), 54 to 56
     * (CATALOG_ADDED, CATALOG_DELETED, CATALOG_ROLLBACK), and 59 and 60 (the two
     * CATALOG_TO_CATALOG_EXPORT events).
     */
    static public boolean[] eventUsage = {
        false,false,false,false,false,false,false,false,false,false,
        false,false,false,false,false,false,false,false,false,false,
        false,false,false,false,false,false,false,false,false,false,
        false,false,false,false,false,false,false,false,false,false,
        false,false,false,false,false,false,true,true,false,false,
        false,false,false,false,true,true,true,false,false,true,
        true,false,false,false,false,false
    };
    /**
     * Values are laid out ten per row, like eventUsage. Twenty-nine ids are true: 0, 1, 21, 22,
     * 24, 35 to 37, 39 to 41, 44, 45, 48 to 58 and 61 to 65. For example, USER_LOGIN (0) is true
     * and ISSUE_ADDED (2) is false.
     */
    static public boolean[] eventAlertable = {
        true, true, false,false,false,false,false,false,false,false,
        false,false,false,false,false,false,false,false,false,false,
        false,true, true,false,true,false,false,false,false,false,
        false,false,false,false,false,true,true,true,false,true,
        true,true,false,false,true,true,false,false,true,true,
        true,true,true,true,true,true,true,true,true,false,
        false,true,true,true,true,true
    };

    /**
     * The first row holds eleven entries and the others ten, so count entries, not rows, to find
     * an id. Five entries are non-empty: id 39 (CTG_FILE_TO_DB_UPLOADED) holds
     * "AggregationAuditor", id 44 (DB_TO_MKT) holds "SyndicationAuditor", and ids 51 to 53
     * (ITEM_ADDED, ITEM_DELETED, ITEM_MODIFIED) hold the three Sku auditors in that order.
     */
    static public String[] eventAuditor = {
        "", "", "", "", "", "", "", "", "", "", "",
        "","","","","","","","","","",
        "","","","","","","","","","",
        "","","","","","","","","AggregationAuditor","",
        "","","","SyndicationAuditor","","","","","","",
        "SkuAddedAuditor","SkuDeletedAuditor","SkuModifiedAuditor","","","","","","","",
        "","","","",""
    };

    /**
     * All 66 entries are empty strings, yet the length must stay 66 so that indexing by any id
     * stays within bounds.
     */
    static public String[] eventHandler = {
        "", "", "", "", "", "", "", "", "", "", "",
        "","", "", "", "","", "","", "","",
        "", "", "","","", "", "", "", "",	"",
        "","", "", "", "", "", "", "", "", "",
        "", "", "","","", "", "", "", "", "",
        "", "","", "", "", "", "", "", "", "",
        "","","","",""
    }; 

    
    /**
     * Each non-empty entry is a flat run of name|type|flag triples joined by "|", where the type
     * is "string" or "int" and the flag is "true" or "false". For TRIGGER_SCRIPT_INVOKED (21), the
     * 12 tokens form four triples, UserName, TriggerScript, Date and Description, each string and
     * true. The same name can carry different types: cmpid is string at id 24 but int at id 35.
     * Ids 2 to 6, 13, 16, 19, 20 and 22 hold an empty string.
     */
    static public String[] eventParamNameType = {
        "user|string|true", "user|string|true", "", "", "", "", "",
        "RoleName|string|true", "RoleName|string|true",
        "RoleName|string|true",
        "RoleName|string|true|AccessControlGroupName|string|true",
        "RoleName|string|true|AccessControlGroupName|string|true",
        "RoleName|string|true",
        "", "UserName|string|true", "UserName|string|true",
        "", 
        "UserName|string|true|RoleName|string|true",
        "UserName|string|true|RoleName|string|true", 
        "", "",
        "UserName|string|true|TriggerScript|string|true|Date|string|true|Description|string|true",
        "", "RuleName|string|true|CatalogName|string|true",
        "cmpid|string|false|feedid|int|false|filename|string|false",
        "SelectionName|string|true", "SelectionName|string|true",
        "name|string|true|parent|string|true|newId|string|false|parentId|string|false",
        "categoryName|string|true|type|string|true|oldvalue|string|true|value|string|true|id|string|false",
        "CategoryName|string|true|id|string|false",
        "Name|string|true|From|string|true|To|string|true|Id|string|false|FromId|string|false|ToId|string|false",
        "Name|string|true|To|string|true|Id|string|false|ToId|string|false",
        "parentName|string|true|childName|string|true|ParentId|string|false|ChildId|string|false",
        "FromCtr|string|true|ToCtr|string|true|FromId|string|false|ToId|string|false",
        "FromCtr|string|true|ToCtr|string|true|FromCtrId|string|false|ToCtrId|string|false|FromId|string|false",
        "feedid|int|false|cmpid|int|false|CatalogName|string|true",
        "feedid|int|false|cmpid|int|false|CatalogName|string|true",
        "feedid|int|false|cmpid|int|false|CategoryTreeName|string|true",
        "feedid|int|true|cmpid|int|true|CatalogName|string|true",
        "feedid|int|true|cmpid|int|true|CatalogName|string|true",
        "FeedName|string|true", "FeedName|string|true",
        "DataSourceName|string|true", "DataSourceName|string|true",
        "synid|int|false|cmpid|int|false|CatalogName|string|true|numItems|int|true", "cmpid|int|false|CatalogName|string|true|ExportName|string|true",        "CatalogName|string|true", "CatalogName|string|true",
        "DistributionName|string|true", "DistributionName|string|true",
        "DistributionName|string|true", "CatalogName|string|true", "CatalogName|string|true",
        "CatalogName|string|true", "CatalogName|string|true", "CatalogName|string|true",
        "CatalogName|string|true",
        "SpecName|string|true|SpecType|string|true", 
        "SpecName|string|true|SpecType|string|true", 
        "srcCatalogName|string|true|destCatalogName|string|true", 
        "srcCatalogName|string|true|destCatalogName|string|true", 
        "cmpid|string|false|Approver|string|true",
        "cmpid|string|false|Rejecter|string|true",
        "cmpid|string|false|Rejecter|string|true",
        "cmpid|string|false|Path|string|true",
        "cmpid|string|false|Approver|string|true"
    };

    /**
     * Scans eventName linearly and returns the first index whose entry equals Name. Because
     * eventName follows id order, the result equals the id constant; for example,
     * getEventId("SPEC_ADDED") stops at index 57, the value of SPEC_ADDED. It makes at most 66
     * comparisons.
     */
    static public int getEventId(String Name) {
        for (int i=0; i < eventName.length; i++) {
            // equals is called on the table entry, not on Name, so a null Name compares false each
            // time instead of throwing. The match is exact and case-sensitive, so "user_login"
            // finds nothing.
            if ( eventName[i].equals(Name))
                return i;
        }
        // Returned for no match, including a null Name. Callers must check for -1 before indexing
        // any per-event array, where it would throw ArrayIndexOutOfBoundsException.
        return -1;
    }
}

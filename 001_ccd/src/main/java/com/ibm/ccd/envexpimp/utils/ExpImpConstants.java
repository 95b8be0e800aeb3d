/*
 * Holds the string names of the object kinds that environment export and import handle, together
 * with three derived structures. hmExpImpKeys maps thirty of those names to distinct Integer
 * values, and orderOfImport lists the kinds in the order import handles them. The two structures
 * cover different sets of names, so a name's presence in one says nothing about the other. The
 * remaining fields are default object names, read from locale messages when the class loads, and
 * fixed XML attribute and element names.
 */
package com.ibm.ccd.envexpimp.utils;

import com.ibm.ccd.common.context.common.LocaleContext;

import java.util.HashMap;

public class ExpImpConstants
{
public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " + 
        "Copyright Example Vendor Inc. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " + 
        "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; 
	/**
	 * hmExpImpKeys and orderOfImport refer to these constants rather than to literal text, so a
	 * value edited here carries into both structures together.
	 */
	public final static String SPEC = "SPEC";
	public final static String COMPANYATTR = "COMPANY_ATTRIBUTES";
	public final static String SUBSPEC = "SUB_SPEC";
	/**
	 * The spec subtypes from SUBSPEC to LOOKUPTBLSPEC appear in orderOfImport but are not keys of
	 * hmExpImpKeys. SPEC is the reverse: it is a key but is absent from the import order.
	 */
	public final static String PRIMARYSPEC = "PRIMARY_SPEC";
	public final static String DESTINATIONSPEC = "DESTINATION_SPEC";
	public final static String FILESPEC = "FILE_SPEC";
	public final static String SECONDARYSPEC = "SECONDARY_SPEC";
	public final static String LOOKUPTBLSPEC = "LOOKUP_TABLE_SPEC";
	/**
	 * SCRIPTINPUTSPEC is neither a key of hmExpImpKeys nor an entry of orderOfImport.
	 */
	public final static String SCRIPTINPUTSPEC = "SCRIPT_INPUT_SPEC";
	public final static String LOOKUPTABLE = "LOOKUP_TABLE";
	public final static String USERS = "USERS";
	public final static String ACG = "ACG";
	public final static String ROLES = "ROLES";
	public final static String ATTR_COLS = "ATTRIBUTE_COLS";
	/**
	 * ORG_HIERARCHY is likewise used by neither structure in this class.
	 */
	public final static String ORG_HIERARCHY = "ORG_HIERARCHY";
	public final static String HIERARCHY = "HIERARCHY";
	public final static String CATALOG = "CATALOG";
	public final static String CONTAINERACCESSPRV = "CONTAINER_ACCESSPRV";
	public final static String DOCSTORE = "DOC_STORE";
	public final static String WORKFLOW = "WORKFLOW";
	public final static String COLLABAREA = "COLLABORATION_AREA";
	public final static String SPECSPECMAP = "SPEC_SPEC_MAP";
	public final static String FEEDS = "FEEDS";
	public final static String CATCATMAP = "CATALOG_CATALOG_MAP";
	public final static String CATINHERITANCERULES = "CATALOG_INHERITANCE_RULES";
	public final static String HIERINHERTRULES = "HIERARCHY_INHERITANCE_RULES";
	public final static String LKPTBLCONTENT = "LOOKUP_TABLE_CONTENT";
	public final static String HIERCONTENT = "HIERARCHY_CONTENT";
	public final static String CATCONTENT = "CATALOG_CONTENT";
	public final static String SCHEDULES = "SCHEDULES";
	public final static String DISTRIB = "DISTRIBUTION";
	public final static String EXPORTS = "EXPORTS";
	public final static String REPORTS = "REPORTS";
	public final static String CTGHIERSCRIPTMAP = "CTG_HIER_SCRIPT_MAP";
	public final static String HIERVIEW = "HIERARCHY_VIEW";
	public final static String CATALOGVIEW = "CATALOG_VIEW";
	public final static String MYSETTINGS = "MY_SETTINGS";
	/**
	 * DATASOURCE is keyed in hmExpImpKeys with value 19 but is missing from orderOfImport, so
	 * walking the import order never reaches it.
	 */
	public final static String DATASOURCE = "DATASOURCE";

	/**
	 * This is a raw HashMap, so callers must cast each value to Integer. A get for a name that is
	 * never put, such as SUBSPEC, returns null, and callers must handle that.
	 */
	public final static HashMap hmExpImpKeys = new HashMap();
	
	/**
	 * Runs once during class initialisation, so the map is filled before any code outside the
	 * class can read it.
	 */
	static
	{
		// The values 1 to 30 are not positions in orderOfImport. For example, SPECSPECMAP is 2
		// here but comes after COLLABAREA in the import order.
		hmExpImpKeys.put(SPEC, new Integer(1));
		hmExpImpKeys.put(SPECSPECMAP, new Integer(2));
		hmExpImpKeys.put(CATCATMAP, new Integer(3));
		hmExpImpKeys.put(USERS, new Integer(4));
		hmExpImpKeys.put(ACG, new Integer(5));
		hmExpImpKeys.put(ROLES, new Integer(6));
		hmExpImpKeys.put(COMPANYATTR, new Integer(7));
		hmExpImpKeys.put(ATTR_COLS, new Integer(8));
		hmExpImpKeys.put(HIERARCHY, new Integer(9));
		hmExpImpKeys.put(LOOKUPTABLE, new Integer(10));
		hmExpImpKeys.put(CATALOG, new Integer(11));
		hmExpImpKeys.put(CATALOGVIEW, new Integer(12));
		hmExpImpKeys.put(HIERVIEW, new Integer(13));
		hmExpImpKeys.put(CONTAINERACCESSPRV, new Integer(14));
		hmExpImpKeys.put(CATINHERITANCERULES, new Integer(15));
		hmExpImpKeys.put(HIERINHERTRULES, new Integer(16));
		hmExpImpKeys.put(WORKFLOW, new Integer(17));
		hmExpImpKeys.put(COLLABAREA, new Integer(18));
		hmExpImpKeys.put(DATASOURCE, new Integer(19));
		hmExpImpKeys.put(FEEDS, new Integer(20));
		hmExpImpKeys.put(EXPORTS, new Integer(21));
		hmExpImpKeys.put(REPORTS, new Integer(22));
		hmExpImpKeys.put(DISTRIB, new Integer(23));
		hmExpImpKeys.put(SCHEDULES, new Integer(24));
		hmExpImpKeys.put(DOCSTORE, new Integer(25));
		hmExpImpKeys.put(LKPTBLCONTENT, new Integer(26));
		hmExpImpKeys.put(CATCONTENT, new Integer(27));
		hmExpImpKeys.put(HIERCONTENT, new Integer(28));
		hmExpImpKeys.put(MYSETTINGS, new Integer(29));
		hmExpImpKeys.put(CTGHIERSCRIPTMAP, new Integer(30));
	}
	
    // define the order in which we will import files...
    public static final String[] orderOfImport = {
        COMPANYATTR,     
        SUBSPEC,         
        PRIMARYSPEC,     
        DESTINATIONSPEC,
        FILESPEC,       
        SECONDARYSPEC,   
        LOOKUPTBLSPEC,   
        LOOKUPTABLE,     
        USERS,
        ACG,
        ROLES,
        ATTR_COLS,     
        HIERARCHY,   
        CATALOG,
        CONTAINERACCESSPRV,
        DOCSTORE,    
        WORKFLOW,
        COLLABAREA,    
        SPECSPECMAP,
        FEEDS,      
        CATCATMAP,   
        CATINHERITANCERULES,
        HIERINHERTRULES,
        CTGHIERSCRIPTMAP,
        LKPTBLCONTENT,   
        HIERCONTENT,   
        CATCONTENT,  
        SCHEDULES,   
        DISTRIB,     
        EXPORTS,    
        REPORTS,   
        HIERVIEW,   
        CATALOGVIEW,   
        MYSETTINGS,
        // the last slot is left empty
        null
    }; 
	/**
	 * Each default is looked up once, at class load, using the default locale of that moment. A
	 * later change of the default locale or of the messages does not update these fields, which
	 * stay non-final and can be reassigned.
	 */
	public static String defaultACG = LocaleContext.getMessage("OBJECTGROUPENUM_ENUM_STR_DEFAULT", LocaleContext.getDefaultLocale()); 	
	public static String defaultSpec = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale()); 	
	public static String defaultName = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME", LocaleContext.getDefaultLocale());
	public static String defaultDispName = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME", LocaleContext.getDefaultLocale());
	public static String defaultPath = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME", LocaleContext.getDefaultLocale());
	public static String defaultOrgHierarchy = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
	public static String defaultLktHierarchy = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
	public static String defaultOrg = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME", LocaleContext.getDefaultLocale());
	public static String GEN_DURING_FEED_TXT = LocaleContext.getMessage("WBS_INFO_GENERATED_DURING_FEED", LocaleContext.getDefaultLocale());
	public static String XML_DEFAULT_FLAG = "@isDefault";
	public static String XML_NAME = "@name";
	public static String XML_DEFAULT_FIELD = "@defaultField";
	public static String XML_DEFAULT_NAME_ATTR = "NAME";
	public static String XML_DEFAULT_PATH_ATTR = "PATH";
	public static String XML_DEFAULT_DISPNAME_ATTR = "DISPNAME";
	public static String  XML_DEFAULT_HIERARCHY = "@defaultHierarchy";
	public static String XML_DEFAULT_LKT = "DEFAULT_LKT";
	public static String XML_DEFAULT_ORG = "DEFAULT_ORG";
	public static String XML_SPEC_NAME = "@specName";
	public static String XML_DEFAULT_SPEC = "###";
};

/*
 * Maps an object type's database name to a newly built exporter for that type. getEnvExporter
 * resolves the name through ExportTypeEnum.getEnumFromDbName and switches on the enum's number, so
 * several numbers can share one exporter class. The two hierarchy types differ only by the tree
 * type passed to the constructor. A null name, a failed lookup or a number without a case yields
 * null, and any exception raised along the way becomes an AustinException naming the type.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;

/**
 * Holds no state; getEnvExporter is static and needs no instance.
 */
public class ExportEnvFactory {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - " +
                                        "All Rights Reserved. US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public ExportEnvFactory() {
    }

    /**
     * Each call constructs a new exporter object and nothing is cached, so two calls for the same
     * type return different instances.
     */
    public static IEnvExporter getEnvExporter(String sType) throws AustinException {
        try {
            IEnvExporter envExporter = null;
            // A null type returns null without reaching the enum lookup.
            if (null == sType) 
                return envExporter;
 
            // When the lookup yields null, no case is tried and null is returned; if the lookup
            // throws instead, the catch below wraps the exception.
            ExportTypeEnum anEnum = ExportTypeEnum.getEnumFromDbName(sType);
 
            if (null != anEnum) {  
                // Several numbers share one exporter. Specs-like types SPEC to LOOKUPTBLSPEC and
                // PRIMARYSPEC to FILESPEC use SpecsExporter; content types ORG_HIERARCHY_CONTENT,
                // LKPTBLCONTENT to CTGCONTENT, ITEMCATEGORYMAPS and COLLABAREACONTENT use
                // ContentExporter; HIERVIEW and CATALOGVIEW share ContainerViewExporterImporter.
                // Adding an enum value needs a case here or the type silently gets no exporter.
                switch (anEnum.num) {
                    // Every case assigns and then breaks, so no type falls through into another
                    // case's exporter; only stacked labels share one.
                    case ExportTypeEnum.COMPANYATTR:
                        envExporter = new CmpAttrExporterImporter(); 
                        break;                    
                    case ExportTypeEnum.SPEC:
                    case ExportTypeEnum.SUBSPEC:
                    case ExportTypeEnum.LOOKUPTBLSPEC:
                    case ExportTypeEnum.PRIMARYSPEC:
                    case ExportTypeEnum.DESTINATIONSPEC:
                    case ExportTypeEnum.SECONDARYSPEC:
                    case ExportTypeEnum.SCRIPTINPUTSPEC:
                    case ExportTypeEnum.FILESPEC:
                        envExporter = new SpecsExporter();
                        // Type LOOKUPTABLE and type CATALOG both map to CatalogsExporterImporter.
                        break;    
                    case ExportTypeEnum.LOOKUPTABLE: 
                        envExporter = new CatalogsExporterImporter();
                        break;
                    case ExportTypeEnum.ACG:
                        envExporter = new ACGExporterImporter();
                        break;
                    case ExportTypeEnum.ROLES:     
                        envExporter = new RolesExporterImporter();
                        break;
                    case ExportTypeEnum.ORG_HIERARCHY:
                        // Types ORG_HIERARCHY and HIERARCHY share HierarchiesExporterImporter,
                        // distinguished only by the tree type passed in: organization for
                        // ORG_HIERARCHY, category for HIERARCHY.
                        envExporter = new HierarchiesExporterImporter(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
                        break; 
                    case ExportTypeEnum.ORG_HIERARCHY_CONTENT:
                    case ExportTypeEnum.LKPTBLCONTENT:     
                    case ExportTypeEnum.HIERCONTENT:     
                    case ExportTypeEnum.CTGCONTENT:   
                    case ExportTypeEnum.ITEMCATEGORYMAPS:     
                    case ExportTypeEnum.COLLABAREACONTENT:
                        envExporter = new ContentExporter();
                        break;
                    case ExportTypeEnum.USERS: 
                        envExporter = new UsersExporterImporter();
                        break;
                    case ExportTypeEnum.ATTR_COLS:     
                        envExporter = new AttrColsExporterImporter();
                        break;
                    case ExportTypeEnum.HIERARCHY:     
                        envExporter = new HierarchiesExporterImporter(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
                        break; 
                    // Same class as LOOKUPTABLE, and its constructor takes no argument, so unlike
                    // the hierarchy pair the two types are not told apart here.
                    case ExportTypeEnum.CATALOG:     
                        envExporter = new CatalogsExporterImporter();
                        break;                  
                    case ExportTypeEnum.CONTAINERACCESSPRV:     
                        envExporter = new CAPExporterImporter();
                        break; 
                    case ExportTypeEnum.DOCSTORE:     
                        envExporter = new DocStoreExporter();
                        break; 
                    case ExportTypeEnum.WORKFLOW:     
                        envExporter = new WorkflowsExporterImporter();
                        break; 
                    case ExportTypeEnum.COLLABAREA:     
                        envExporter = new CollabAreaExporterImporter();
                        break;    
                    case ExportTypeEnum.MAPS:
                        envExporter = new MapsExporter();
                        break;
                    case ExportTypeEnum.DATASOURCE:     
                        envExporter = new SourcesExporterImporter();
                        break;    
                    case ExportTypeEnum.FEEDS:     
                        envExporter = new FeedsExporterImporter();
                        break; 
                    case ExportTypeEnum.HIERARCHYMAPS:     
                        envExporter = new HierarchyMapsExporterImporter();
                        break;    
                    case ExportTypeEnum.JOBS:     
                        envExporter = new JobsExporterImporter();
                        break;    
                    case ExportTypeEnum.DISTRIB:     
                        envExporter = new DistributionsExporterImporter();
                        break;       
                    case ExportTypeEnum.EXPORTS:     
                        envExporter = new SyndicationExporterImporter();
                        break;                          
                    case ExportTypeEnum.REPORTS:     
                        envExporter = new ReportsExporterImporter();
                        break;                      
                    case ExportTypeEnum.HIERVIEW:
                    case ExportTypeEnum.CATALOGVIEW:   
                        envExporter = new ContainerViewExporterImporter();
                        break;  
                    case ExportTypeEnum.MYSETTINGS:     
                        envExporter = new UserSettingsExporterImporter();
                        break; 
                    case ExportTypeEnum.WEBSERVICE:
                        envExporter = new WebServicesExporterImporter();
                        break;
                     case ExportTypeEnum.SELECTION:
                        envExporter = new SelectionsExporterImporter();
                        break;
                    case ExportTypeEnum.DISTRIB_GROUP:
                        envExporter = new DistributionGroupExporterImporter();
                        break;
                     case ExportTypeEnum.ALERT:
                        envExporter = new AlertsExporterImporter();
                        break;                         
                     case ExportTypeEnum.QUEUE:
                         envExporter = new QueuesExporterImporter();
                         break;
                     case ExportTypeEnum.SEARCH_TEMPLATES:
                         envExporter = new SearchTemplatesExporterImporter();
                         break;
                     case ExportTypeEnum.UDL:
                         envExporter = new UDLExporterImporter();
                         break;
                     case ExportTypeEnum.UDL_CONTENT:
                         envExporter = new UDLContentExporterImporter();
                         break;
                     // Last case; any number not listed leaves envExporter null.
                     case ExportTypeEnum.ROLE_LOCALE_ACCESS:
                    	 envExporter = new RoleLocaleAccessExporterImporter();
                    	 break;
                } 
            }
            // Null when the lookup gave no enum or its number has no case; callers get no
            // exception in these cases.
            return envExporter; 
        } catch(Exception e) {
            // The lookup and every constructor run inside this try, so a constructor failure is
            // also reported as an invalid type; the cause's text follows the type name on a new
            // line.
            throw new AustinException("Invalid object type " + sType + "\n" + e);
        }
    }
}

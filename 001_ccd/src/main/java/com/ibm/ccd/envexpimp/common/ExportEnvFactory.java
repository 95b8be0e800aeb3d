package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;

/**
 * Maps an export type's database name to the exporter that handles it.
 */
public class ExportEnvFactory {

    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - " +
                                        "All Rights Reserved. US Government Users Restricted Rights - Use, duplication " + 
                                        "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public ExportEnvFactory() {
    }

    /**
     * Returns null for a null type, a name ExportTypeEnum does not recognise, or an enum number
     * with no case here, such as 25. Any exception during lookup or construction is rethrown as
     * AustinException naming the type.
     */
    public static IEnvExporter getEnvExporter(String sType) throws AustinException {
        try {
            IEnvExporter envExporter = null;
            if (null == sType) 
                return envExporter;
 
            ExportTypeEnum anEnum = ExportTypeEnum.getEnumFromDbName(sType);
 
            if (null != anEnum) {  
                // Several numbers share one exporter. Specs-like types 1-3 and 5-9 use
                // SpecsExporter; content types 13, 26-28, 30 and 31 use ContentExporter; 36 and 37
                // share ContainerViewExporterImporter. Adding an enum value needs a case here or
                // the type silently gets no exporter.
                switch (anEnum.num) {
                    case 0:
                        envExporter = new CmpAttrExporterImporter(); 
                        break;                    
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        envExporter = new SpecsExporter();
                        // Type 4 and type 17 both map to CatalogsExporterImporter.
                        break;    
                    case 4: 
                        envExporter = new CatalogsExporterImporter();
                        break;
                    case 10:
                        envExporter = new ACGExporterImporter();
                        break;
                    case 11:     
                        envExporter = new RolesExporterImporter();
                        break;
                    case 12:
                        // Types 12 and 16 share HierarchiesExporterImporter, distinguished only by
                        // the tree type passed in: organization for 12, category for 16.
                        envExporter = new HierarchiesExporterImporter(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
                        break; 
                    case 13:
                    case 26:     
                    case 27:     
                    case 28:   
                    case 30:     
                    case 31:
                        envExporter = new ContentExporter();
                        break;
                    case 14: 
                        envExporter = new UsersExporterImporter();
                        break;
                    case 15:     
                        envExporter = new AttrColsExporterImporter();
                        break;
                    case 16:     
                        envExporter = new HierarchiesExporterImporter(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
                        break; 
                    case 17:     
                        envExporter = new CatalogsExporterImporter();
                        break;                  
                    case 18:     
                        envExporter = new CAPExporterImporter();
                        break; 
                    case 19:     
                        envExporter = new DocStoreExporter();
                        break; 
                    case 20:     
                        envExporter = new WorkflowsExporterImporter();
                        break; 
                    case 21:     
                        envExporter = new CollabAreaExporterImporter();
                        break;    
                    case 22:
                        envExporter = new MapsExporter();
                        break;
                    case 23:     
                        envExporter = new SourcesExporterImporter();
                        break;    
                    case 24:     
                        envExporter = new FeedsExporterImporter();
                        break; 
                    case 29:     
                        envExporter = new HierarchyMapsExporterImporter();
                        break;    
                    case 32:     
                        envExporter = new JobsExporterImporter();
                        break;    
                    case 33:     
                        envExporter = new DistributionsExporterImporter();
                        break;       
                    case 34:     
                        envExporter = new SyndicationExporterImporter();
                        break;                          
                    case 35:     
                        envExporter = new ReportsExporterImporter();
                        break;                      
                    case 36:
                    case 37:   
                        envExporter = new ContainerViewExporterImporter();
                        break;  
                    case 38:     
                        envExporter = new UserSettingsExporterImporter();
                        break; 
                    case 39:
                        envExporter = new WebServicesExporterImporter();
                        break;
                     case 40:
                        envExporter = new SelectionsExporterImporter();
                        break;
                    case 41:
                        envExporter = new DistributionGroupExporterImporter();
                        break;
                     case 42:
                        envExporter = new AlertsExporterImporter();
                        break;                         
                     case 43:
                         envExporter = new QueuesExporterImporter();
                         break;
                     case 44:
                         envExporter = new SearchTemplatesExporterImporter();
                         break;
                     case 45:
                         envExporter = new UDLExporterImporter();
                         break;
                     case 46:
                         envExporter = new UDLContentExporterImporter();
                         break;
                     case 47:
                    	 envExporter = new RoleLocaleAccessExporterImporter();
                    	 break;
                } 
            }
            return envExporter; 
        } catch(Exception e) {
            // The cause is appended as text, not chained, so only its toString survives in the
            // message.
            throw new AustinException("Invalid object type " + sType + "\n" + e);
        }
    }
}

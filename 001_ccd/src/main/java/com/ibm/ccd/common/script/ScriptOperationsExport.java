package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;
import com.ibm.ccd.envexpimp.common.EnvironmentExporter;

import java.util.ArrayList;
import java.util.HashMap;

/** Script operations for environment export. */
public class ScriptOperationsExport {

    public static final String  copyright =
       "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ScriptOperationsExport.class.getName());


    /** Create a new EnvObjectContainer. */
    public static Object newEnvObjectList( HashMap hmContext ) {
        return new EnvObjectContainer();
    }


    /** Set type to export */
    public static Object setTypeToExport(HashMap hmContext,
        EnvObjectContainer envObjectList, String sObjectType ) {
        envObjectList.setType( sObjectType );
        return null;
    } // end setTypeToExport()

    /** Set action mode to export */
    public static Object setActionModeToExport(HashMap hmContext,
        EnvObjectContainer envObjectList, String sActionMode ) {
        envObjectList.setActionModeToExport( sActionMode );
        return null;
    } // end setActionModeToExport()

    /** Add an object by name to the container. */
    public static Object addObjectByNameToExport(HashMap hmContext,
            EnvObjectContainer envObjectList, String sEntityName, 
			String sObjectType, String sActionMode) {
		// The type is set before the add so that this entry is added under the given type. With a
		// null type the entry is added under whatever type the container already holds.
		if (sObjectType != null) {
			envObjectList.setType(sObjectType);
			envObjectList.add( sEntityName, sActionMode );
		} else {
			envObjectList.add( sEntityName, sActionMode );
		}
		return null;
    } // end addObjectByNameToExport()



    /** Add all objects of a certain type to the container. */
    public static Object addAllObjectsToExport(HashMap hmContext,
        EnvObjectContainer envObjectList, 
		String sObjectType, String sActionMode ) {
		// A null type skips both checks below, and addAll then runs against the container's
		// current type.
		if (sObjectType != null) {
			// This type is tested before the general name check so that it gets its own "not
			// supported" error, even when the name is a valid export type.
			if (ExportTypeEnum.ITEMCATEGORYMAPS_ENUM.db.equals(sObjectType)) {
				throw new LocalizedException("ITEM_CATEGORY_MAPS is not supported in addAllObjectsToExport",
											ResourceList.ENVEXPIMP_ERROR_TYPE_NOT_SUPPORTED_FOR_ADD_ALL,
                                            new Object[] { sObjectType });
			}		
			// This is a linear, exact and case-sensitive match against ExportTypeEnum.dbNames, so
			// a name that differs only in case is rejected as invalid.
			boolean bIsCorrectType = false;
			for(int i=0; i<ExportTypeEnum.dbNames.length;i++) {
				if (ExportTypeEnum.dbNames[i].equals(sObjectType)) {
					bIsCorrectType = true;
					break;
				}
			}
			if (!bIsCorrectType) {
				throw new LocalizedException(sObjectType + " is invalid type for addAllObjectsToExport",
											ResourceList.ENVEXPIMP_ERROR_INVALID_TYPE, new Object[] { sObjectType });
			}
			// The type is changed only after both checks pass, so a rejected call leaves the
			// container's current type as it was.
			envObjectList.setType(sObjectType);
			envObjectList.addAll( sActionMode );
		} else {
			envObjectList.addAll( sActionMode );
		}
        return null;
    } // end addAllObjectsToExport()


    /** Set catalog to export using object-short-name */
    public static Object setCatalogByNameToExport( HashMap hmContext,
            EnvObjectContainer envObjectList, String sCatalog ) {
        envObjectList.setCatalog( sCatalog );
        return null;
    }


    /** Set hierarchy to export using object-short-name */
    public static Object setHierarchyByNameToExport( HashMap hmContext,
            EnvObjectContainer envObjectList, String sHierarchy ) {
        envObjectList.setHierarchy( sHierarchy );
        return null;
    }

    /** Set item category Map to export using object-short-name of each object */
    public static Object setItemCategoryMapToExport( HashMap hmContext,
            EnvObjectContainer envObjectList, String sCatalog,
            String sHierarchy, String sActionMode ) {
        envObjectList.setItemCategoryMap( sCatalog, sHierarchy, sActionMode );
        return null;
    }

    /** Set hierarchy Map to export using object-short-name of each object */
    public static Object setHierarchyMapToExport( HashMap hmContext,
            EnvObjectContainer envObjectList, String sourceHierarchy,
            String destHierarchy, String sActionMode ) {
        envObjectList.setHierarchyMap( sourceHierarchy, destHierarchy, sActionMode );
        return null;
    }


    /** Get catalog for container */
    public static Object getCatalogNameToExport( HashMap hmContext,
            EnvObjectContainer envObjectList ) {
        return envObjectList.getCatalog();
    }


    /** Get hierarchy for container */
    public static Object getHierarchyNameToExport( HashMap hmContext,
            EnvObjectContainer envObjectList ) {
        return envObjectList.getHierarchy();
    }

    /** Get the current type of the container */
    public static Object getTypeToExport( HashMap hmContext,
            EnvObjectContainer envObjectList ) {
        String sType = envObjectList.getCurrentType();
        return sType;
    }


    /** Get the types of the container as a map */
    public static Object getTypesToExport( HashMap hmContext,
            EnvObjectContainer envObjectList ) {
        ArrayList alTypes = envObjectList.getObjTypeList();
        // The type list is converted with ScriptUtils.buildHashMapFromArray so the script receives
        // a map rather than the container's list.
        return ScriptUtils.buildHashMapFromArray(alTypes);
    }


    /** This operation will export the environment.
     *  @param   envObjList   The container or list of objects to be exported.
     *  @param   sDocFilePath  The path of the file that receives the export data.
     *  @param   ctx   The current context.
     *  @return  The log of the debug messages.
     */
    public static Object exportEnv( HashMap hmContext,
            EnvObjectContainer envObjList,
            String sDocFilePath, AustinContext ctx, IProgress progress ) {
        // A new exporter is created for each call. The caller gets the exporter's debug log back,
        // not a success flag.
        EnvironmentExporter env = new EnvironmentExporter();
        env.startExport(ctx, envObjList, 
				sDocFilePath, progress);
        return env.getDebugLog(ctx);
    } // end exportEnv()

	
} // end class

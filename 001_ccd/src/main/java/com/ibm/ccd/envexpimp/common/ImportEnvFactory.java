/*
 * Turns an export type name into a new importer object by resolving it with
 * ExportTypeEnum.getEnumFromDbName and switching on the enum's numeric code. Several codes share
 * one importer class, and the two hierarchy codes reuse one class with a different tree type. A
 * null or unrecognised name yields null rather than an error. Any exception raised while resolving
 * the name or constructing the importer is rethrown as an AustinException. No state is kept
 * between calls, and each call builds a fresh importer.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;

/**
 * The ImportEnvFactory class is used to get the environment importer.
 */
public class ImportEnvFactory {
	public static final String copyright = "Licensed Material - Property of Example Vendor "
		+ ", 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users "
		+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor.";
	
	/**
	 * Get the appropriate environment importer object for the given XML being
	 * imported.
	 * 
	 * @param sType
	 *            the type (i.e. CAPS) of XML being imported.
	 * @return appropriate importer object, or null if the type is unknown
	 * @throws AustinException
	 *             if the importer cannot be created
	 */
	public static IEnvImporter getEnvImporter (String sType) throws AustinException {
		// The try covers both the enum lookup and every constructor below, so a runtime failure in
		// either reaches the caller as an AustinException.
		try {
			IEnvImporter importer = null;
			// A null type returns null before the lookup is attempted.
			if (sType == null) {
				return importer;
			}
			// An unrecognised name comes back as null here, and the method returns null without
			// throwing.
			ExportTypeEnum eEnum = ExportTypeEnum.getEnumFromDbName(sType) ;
			if( eEnum == null )
				return null ;
			// The case labels are int constants on ExportTypeEnum, matched against the resolved
			// enum's num field.
			switch (eEnum.num) {
				case ExportTypeEnum.ROLES:
					importer = new RolesExporterImporter();
					break;
				case ExportTypeEnum.USERS:
					importer = new UsersExporterImporter();
					break;
				// All eight spec variants share SpecsImporter.
				case ExportTypeEnum.SPEC:
				case ExportTypeEnum.SUBSPEC:
				case ExportTypeEnum.LOOKUPTBLSPEC:
				case ExportTypeEnum.PRIMARYSPEC:
				case ExportTypeEnum.DESTINATIONSPEC:
				case ExportTypeEnum.SECONDARYSPEC:
				case ExportTypeEnum.SCRIPTINPUTSPEC:
				case ExportTypeEnum.FILESPEC:
					importer = new SpecsImporter();
					break;
				// Lookup tables and catalogs are both handled by CatalogsExporterImporter.
				case ExportTypeEnum.LOOKUPTABLE:
				case ExportTypeEnum.CATALOG:
					importer = new CatalogsExporterImporter();
					break;
				case ExportTypeEnum.CONTAINERACCESSPRV:
					importer = new CAPExporterImporter();
					break;
				// Six kinds of content data all go to ContentImporter.
				case ExportTypeEnum.ORG_HIERARCHY_CONTENT:
				case ExportTypeEnum.LKPTBLCONTENT:
				case ExportTypeEnum.HIERCONTENT:
				case ExportTypeEnum.CTGCONTENT:
				case ExportTypeEnum.ITEMCATEGORYMAPS:
				case ExportTypeEnum.COLLABAREACONTENT:
					importer = new ContentImporter();
					break;
				case ExportTypeEnum.ATTR_COLS:
					importer = new AttrColsExporterImporter();
					break;
				case ExportTypeEnum.COMPANYATTR:
					importer = new CmpAttrExporterImporter();
					break;
				case ExportTypeEnum.WORKFLOW:
					importer = new WorkflowsExporterImporter();
					break;
				case ExportTypeEnum.DOCSTORE:
					importer = new DocStoreImporter();
					break;
				case ExportTypeEnum.FEEDS:
					importer = new FeedsExporterImporter();
					break;
				case ExportTypeEnum.MAPS:
					importer = new MapsImporter();
					break;
				case ExportTypeEnum.JOBS:
					importer = new JobsExporterImporter();
					break;
				case ExportTypeEnum.DISTRIB:
					importer = new DistributionsExporterImporter();
					break;
				case ExportTypeEnum.EXPORTS:
					importer = new SyndicationExporterImporter();
					break;
				case ExportTypeEnum.REPORTS:
					importer = new ReportsExporterImporter();
					break;
				case ExportTypeEnum.MYSETTINGS:
					importer = new UserSettingsExporterImporter();
					break;
				case ExportTypeEnum.WEBSERVICE:
					importer = new WebServicesExporterImporter();
					break;
				case ExportTypeEnum.SELECTION:
					importer = new SelectionsExporterImporter();
					break;
				case ExportTypeEnum.DISTRIB_GROUP:
					importer = new DistributionGroupExporterImporter();
					break;
				case ExportTypeEnum.ALERT:
					importer = new AlertsExporterImporter();
					break;
				case ExportTypeEnum.QUEUE:
					importer = new QueuesExporterImporter();
					break;
				// Organization and category hierarchies use the same importer class, and only the
				// CategoryTreeTypeEnum passed in tells them apart.
				case ExportTypeEnum.ORG_HIERARCHY:
					importer = new HierarchiesExporterImporter(
							CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
					break;
				case ExportTypeEnum.HIERARCHY:
					importer = new HierarchiesExporterImporter(
							CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
					break;
				case ExportTypeEnum.HIERARCHYMAPS:
					importer = new HierarchyMapsExporterImporter();
					break;
				case ExportTypeEnum.ACG:
					importer = new ACGExporterImporter();
					break;
				case ExportTypeEnum.SEARCH_TEMPLATES:
					importer = new SearchTemplatesExporterImporter();
					break;
				case ExportTypeEnum.DATASOURCE:
					importer = new SourcesExporterImporter();
					break;
				// Hierarchy views and catalog views share ContainerViewExporterImporter.
				case ExportTypeEnum.HIERVIEW:
				case ExportTypeEnum.CATALOGVIEW:
					importer = new ContainerViewExporterImporter();
					break;
				case ExportTypeEnum.COLLABAREA:
					importer = new CollabAreaExporterImporter();
					break;
				case ExportTypeEnum.UDL:
					importer = new UDLExporterImporter();
					break;
				case ExportTypeEnum.UDL_CONTENT:
					importer = new UDLContentExporterImporter();
					break;
				case ExportTypeEnum.ROLE_LOCALE_ACCESS:
					importer = new RoleLocaleAccessExporterImporter();
					break;
				// A recognised type with no case here leaves importer null, so the caller sees the
				// same null as for an unknown name.
				default:
					break;
			}
			return importer;
		} catch (Exception e) {
			// The message joins the requested type and the caught exception's string form on
			// separate lines, so a failure reports which type was asked for, for example "Invalid
			// object type X" followed by the exception text.
			AustinException ae = new AustinException("Invalid object type " + sType + "\n" + e);
			throw ae;
		}
	}

}

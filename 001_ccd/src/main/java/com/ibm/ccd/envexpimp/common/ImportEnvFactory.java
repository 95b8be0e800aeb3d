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
		try {
			IEnvImporter importer = null;
			// A null type returns null before the lookup, so it never reaches the exception
			// wrapper.
			if (sType == null) {
				return importer;
			}
			// A name that matches no ExportTypeEnum gives null here, so unknown names return null
			// rather than throwing.
			ExportTypeEnum eEnum = ExportTypeEnum.getEnumFromDbName(sType) ;
			if( eEnum == null )
				return null ;
			// cases are the numeric values of ExportTypeEnum
			switch (eEnum.num) {
				// The labels must track ExportTypeEnum.num values; renumbering the enum silently
				// routes a type to the wrong importer or to the default.
				case 11:
					importer = new RolesExporterImporter();
					break;
				case 14:
					importer = new UsersExporterImporter();
					break;
				// Several export types share one importer class, so that class must handle every
				// type listed with it.
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					importer = new SpecsImporter();
					break;
				case 4:
				case 17:
					importer = new CatalogsExporterImporter();
					break;
				case 18:
					importer = new CAPExporterImporter();
					break;
				case 13:
				case 26:
				case 27:
				case 28:
				case 30:
				case 31:
					importer = new ContentImporter();
					break;
				case 15:
					importer = new AttrColsExporterImporter();
					break;
				case 0:
					importer = new CmpAttrExporterImporter();
					break;
				case 20:
					importer = new WorkflowsExporterImporter();
					break;
				case 19:
					importer = new DocStoreImporter();
					break;
				case 24:
					importer = new FeedsExporterImporter();
					break;
				case 22:
					importer = new MapsImporter();
					break;
				case 32:
					importer = new JobsExporterImporter();
					break;
				case 33:
					importer = new DistributionsExporterImporter();
					break;
				case 34:
					importer = new SyndicationExporterImporter();
					break;
				case 35:
					importer = new ReportsExporterImporter();
					break;
				case 38:
					importer = new UserSettingsExporterImporter();
					break;
				case 39:
					importer = new WebServicesExporterImporter();
					break;
				case 40:
					importer = new SelectionsExporterImporter();
					break;
				case 41:
					importer = new DistributionGroupExporterImporter();
					break;
				case 42:
					importer = new AlertsExporterImporter();
					break;
				case 43:
					importer = new QueuesExporterImporter();
					break;
				// Both hierarchy kinds share one importer class; only the tree type passed in
				// tells them apart.
				case 12:
					importer = new HierarchiesExporterImporter(
							CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM);
					break;
				case 16:
					importer = new HierarchiesExporterImporter(
							CategoryTreeTypeEnum.CATEGORY_TREE_ENUM);
					break;
				case 29:
					importer = new HierarchyMapsExporterImporter();
					break;
				case 10:
					importer = new ACGExporterImporter();
					break;
				case 44:
					importer = new SearchTemplatesExporterImporter();
					break;
				case 23:
					importer = new SourcesExporterImporter();
					break;
				case 36:
				case 37:
					importer = new ContainerViewExporterImporter();
					break;
				case 21:
					importer = new CollabAreaExporterImporter();
					break;
				case 45:
					importer = new UDLExporterImporter();
					break;
				case 46:
					importer = new UDLContentExporterImporter();
					break;
				case 47:
					importer = new RoleLocaleAccessExporterImporter();
					break;
				// A known enum value with no case here leaves importer null, so the caller gets
				// null just as for an unknown name.
				default:
					break;
			}
			return importer;
		} catch (Exception e) {
			// Any exception from creating an importer, including an unchecked one, is rethrown as
			// an AustinException carrying the type name and the cause's text; the original stack
			// trace is not attached.
			AustinException ae = new AustinException("Invalid object type " + sType + "\n" + e);
			throw ae;
		}
	}

}

package com.ibm.ccd.envexpimp.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;
import com.ibm.ccd.envexpimp.common.ImportEnvFactory;
import com.ibm.ccd.envexpimp.common.ObjNameAndActionMode;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * One instance holds the state of a single import session; the constructor is package-private, so
 * only code in this package creates it.
 */
public class ImportExplorerImpl implements IExplorer {

	/**
	 * Passed to each type's IEnvImporter when dependencies are looked up, and handed out by
	 * getAustinContext.
	 */
	private AustinContext ctx = null;

	/**
	 * Keys are the enabled types from the control file that have at least one File entry; the
	 * value is always "*". Its key set is the type list that getObjectTypes returns and that seeds
	 * the default selection.
	 */
	private HashMap hmTypeAction = new HashMap();

	private HashMap hmChangedObjects = new HashMap();

	/**
	 * Type to the list of that type's files, resolved against the dirPath given to
	 * parseControlFile; these are the files read for listing and the sources copied from during
	 * pruning.
	 */
	private HashMap hmFileList = new HashMap();

	/**
	 * Type to the same relative file values resolved against srcDir, in the same order as
	 * hmFileList, so index ii in createControlFileNames pairs a source with its working copy.
	 */
	private HashMap hmFileType = new HashMap();

	private HashMap hmFileImpList = new HashMap();

	private String UNCHECKED = "UnCheck";

	private String CHECKED = "Check";

	/**
	 * Working copy of the control file inside srcDir; createControlFileType rebuilds it, and the
	 * spec and role pruning removes File entries from it.
	 */
	private String destControlFile = null;

	/**
	 * Extracted control file; createControlFileType copies it over destControlFile each time, so
	 * type pruning never builds on an earlier pruning.
	 */
	private String srcControlFile = null;

	/**
	 * Each put overwrites the previous one, so only the last File value seen for a type is kept.
	 */
	private HashMap hmTypePath = new HashMap();

	/**
	 * Working folder built as parent-of-extraction/timestamp/unique-name; every copy and every
	 * pruned file lives under it.
	 */
	private String srcDir = null;

	/**
	 * Opened by zipFile and shared by the recursive compressFiles calls, so each file becomes an
	 * entry in the one archive.
	 */
	private ZipOutputStream zipOut;

	// name of folder to be exported.
	String sUniqueFileName = null;

	// time stamp at which the exports is made.
	String sTimeStamp = null;

	/**
	 * Folder the archive was extracted into; createMapControlFile reads the control file and map
	 * files from here.
	 */
	String srcFilePath = null;

	// Used to store DocStore objects for the root and its child
	// sub-directories.
	private HashMap hmDocStorePaths = new HashMap();

	// Used for resolving child sub-directories.
	private HashMap hmUnusedDocStorePaths = new HashMap();

	/**
	 * Stays false until saveTypeSelection or saveObjSelection runs; until then getDependentObjects
	 * returns null without touching the importers.
	 */
	private boolean bDependencyResolutionRequired = false;

	/**
	 * Created by parseControlFile; every method that reads or saves a selection needs
	 * parseControlFile to have completed first.
	 */
	private UserSelection sel;

	/**
	 * Docstore folder currently being browsed, "/" being the root; non-root values are used as a
	 * prefix ending in "/" by the length arithmetic in getDocstoreNames.
	 */
	private String sDocstoreDir = "/";

	ImportExplorerImpl(AustinContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads the control file and, for each Import element whose enable attribute is true, records
	 * the type's files in hmFileList and hmFileType, then selects every type for CREATE_OR_UPDATE.
	 * Returns hmFileList, or null when the version check rejects the file; on a missing file the
	 * error is logged, sel is left unset and whatever the maps already held is returned. The maps
	 * are never cleared, so a second call replaces lists for types it sees again and keeps the
	 * others.
	 */
	public HashMap parseControlFile(String dirPath, String sControlFile) throws AustinException {
		Logger logger = Logger.getLogger(ImportExplorerImpl.class.getName());

		try {
			Document doc = XMLUtils.read(new FileReader(sControlFile), true);
			AustinNode rootNode = new AustinNode(doc);

			// The check is off unless the configuration value parses as true; Boolean.valueOf
			// gives false for a missing value (defaulted to "false") or any text other than "true"
			// ignoring case.
			String sEnableVersion = StringUtils.checkString(Configuration.getValue("enable_version_check"), "false");
			boolean bEnableVersion = Boolean.valueOf(sEnableVersion).booleanValue();
			String sVersion = rootNode.getValue("@version");
			// The version attribute, ignoring surrounding whitespace, must equal scurrRelVersion.
			// The check applies only when enable_version_check is "true".
			String scurrRelVersion = "5.3.2";
			logger.debug("the Version is :" + sVersion + "constant : " + scurrRelVersion);
			// Returning here leaves every map unfilled and sel null, so later selection calls on
			// this instance cannot work.
			if (bEnableVersion == true && (sVersion == null || scurrRelVersion.equals(sVersion.trim()) == false)) {
				return null;
			}

			AustinNode[] importListNodes = rootNode.getNodes("Import");

			for (int i = 0; (importListNodes != null) && (i < importListNodes.length); i++) {
				String enable = importListNodes[i].getValue("@enable");

				// The comparison is case-insensitive, so "TRUE" also enables the type; disabled
				// types are not recorded anywhere.
				if (enable.toLowerCase().equals("true")) {
					// enable is true so add this node in the tree.
					String type = importListNodes[i].getValue("@type");
					AustinNode[] fileListNodes = importListNodes[i].getNodes("File");

					// creating temp array list, store the file nodes.
					ArrayList afileList = new ArrayList();
					ArrayList afileType = new ArrayList();
					for (int j = 0; (fileListNodes != null) && (j < fileListNodes.length); j++) {
						// The same relative File value is joined once to dirPath and once to
						// srcDir, keeping both lists in the same order and length.
						afileList.add(StringUtils.concatPath(dirPath, fileListNodes[j].getValue()));
						afileType.add(StringUtils.concatPath(srcDir, fileListNodes[j].getValue()));
						hmTypePath.put(type, fileListNodes[j].getValue());
						// A type is offered for selection only from inside this loop, so an
						// enabled Import with no File children still gets empty file lists but
						// never appears in getObjectTypes.
						hmTypeAction.put(type, "*");
					}
					hmFileList.put(type, afileList);
					hmFileType.put(type, afileType);
					hmFileImpList.put(type, "Import");
				}
			}
			// The wildcard key is recorded next to the real types.
			hmFileImpList.put("*", "Import");

			// All types are selected for create or update by default.
			HashMap hmTypeSelection = new HashMap();
			// Every type listed by getObjectTypes starts selected; the new UserSelection replaces
			// any earlier one, discarding prior choices.
			ArrayList alObjectTypes = getObjectTypes();
			for (int i = 0; i < alObjectTypes.size(); i++) {
				hmTypeSelection.put(alObjectTypes.get(i), "CREATE_OR_UPDATE");
			}
			sel = new UserSelection();
			sel.updateTypeSelection(hmTypeSelection);
		} catch (FileNotFoundException e) {
			logger.error("SelectiveImporter: Unable to find the import control file", e);
		}
		return hmFileList;
	}

	/**
	 * Type pruning must run first because it rebuilds destControlFile from the original, which the
	 * spec and role pruning then edits. Returns null in every case; the result is the pruned files
	 * on disk.
	 */
	public HashMap createFile() {

		createControlFileType();

		createControlFileNames();

		return null;
	}

	/**
	 * Reads the type's XML files and returns one ObjNameAndActionMode per object, taking the name
	 * from an element that depends on the type. Returns an empty list for the settings and
	 * company-attribute types and for a type with no file list. Only the Roles, Role Locale Access
	 * and Specs branches read every file of the type; all other branches read only the first.
	 */
	public ArrayList getObjectNamesActionByType(String sObjectType) {
		ArrayList alObjAction = new ArrayList();

		String XML_NAME = "Name";
		String XML_ACTION = "Action";

		String filePath = null;
		ObjNameAndActionMode objAction = null;
		AustinReader readerObj = null;
		AustinNode anRootObj;
		if (sObjectType.equals(ExportTypeEnum.MYSETTINGS_ENUM.db) || sObjectType.equals(ExportTypeEnum.COMPANYATTR_ENUM.db)) {
			return alObjAction;
		} else {
			ArrayList fileList = (ArrayList) hmFileList.get(sObjectType);
			if (fileList != null) {
				// The first file is what the single-file branches below read.
				filePath = (String) fileList.get(0);

				// checking for the sObjectType for "Roles" and "Role Locale Access"
				if (sObjectType.equals(ExportTypeEnum.ROLES_ENUM.db) || sObjectType.equals(ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db)) {

					// Roles carry their name in Name and Role Locale Access entries in RoleName;
					// both are read from elements named after the type.
					String sRoleName = null;
					if (sObjectType.equals(ExportTypeEnum.ROLES_ENUM.db)) {
						sRoleName = "Name";
					} else {
						sRoleName = "RoleName";
					}

					// create the doc
					for (int i = 0; i < fileList.size(); i++) {
						filePath = (String) fileList.get(i);

						try {
							readerObj = new AustinReader(filePath);

						} catch (IOException e) {
							e.printStackTrace();
						}
						anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
						AustinNode[] aanObj = anRootObj.getNodes(sObjectType);

						String sName = null;
						String sAction = null;

						if (aanObj != null) {
							for (int k = 0; k < aanObj.length; k++) {
								if (aanObj[k].getValue(sRoleName, false) != null) {
									sName = aanObj[k].getValue(sRoleName, false);
								}

								if (aanObj[k].getValue(XML_ACTION, false) != null) {
									sAction = aanObj[k].getValue(XML_ACTION, false);
								}

								objAction = new ObjNameAndActionMode(sName, sAction);
								alObjAction.add(objAction);
							}
						}
					}

					// below is the code for all other types

				} else {
					// Each spec file holds one Header element with SpecName and Action.
					if (sObjectType.equals(ExportTypeEnum.SPEC_ENUM.db)) {
						// for Specs the name is taken from the spec header.

						for (int i = 0; i < fileList.size(); i++) {
							filePath = (String) fileList.get(i);
							// create the doc
							try {
								readerObj = new AustinReader(filePath);

							} catch (IOException e) {
								e.printStackTrace();
							}
							anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
							AustinNode[] aanObj = anRootObj.getNodes("Header", false);

							String sName = null;
							String sAction = null;

							if (aanObj != null) {
								for (int k = 0; k < aanObj.length; k++) {
									if (aanObj[k].getValue("SpecName", false) != null) {
										sName = aanObj[k].getValue("SpecName", false);
									}
									if (aanObj[k].getValue(XML_ACTION, false) != null) {
										sAction = aanObj[k].getValue(XML_ACTION, false);
									}
									objAction = new ObjNameAndActionMode(sName, sAction);
									alObjAction.add(objAction);
								}
							}
						}
					} else if (sObjectType.indexOf("VIEW") >= 0) {
						// create the doc
						try {
							readerObj = new AustinReader(filePath);
						} catch (IOException e) {
							e.printStackTrace();
						}
						anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
						AustinNode[] aanObj = anRootObj.getNodes("ContainerView");

						String sName = null;
						String sAction = null;

						if (aanObj != null) {
							for (int k = 0; k < aanObj.length; k++) {
								sName = aanObj[k].getValue("@name");
								if (aanObj[k].getValue(XML_ACTION, false) != null) {
									sAction = aanObj[k].getValue(XML_ACTION, false);
								}
								objAction = new ObjNameAndActionMode(sName, sAction);
								alObjAction.add(objAction);

							}
						}
					} else if ((sObjectType.indexOf(ExportTypeEnum.HIERCONTENT_ENUM.db) < 0) && (sObjectType.indexOf(ExportTypeEnum.CTGCONTENT_ENUM.db) < 0)
							&& (sObjectType.indexOf(ExportTypeEnum.LKPTBLCONTENT_ENUM.db) < 0) && (sObjectType.indexOf(ExportTypeEnum.COLLABAREACONTENT_ENUM.db) < 0)) {

						if (sObjectType.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
							// DocStore gets the document details.
							alObjAction = getDocstoreNames(filePath);

						} else if (sObjectType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
							// create the doc
							try {
								readerObj = new AustinReader(filePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
							anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
							AustinNode[] aanObj = anRootObj.getNodes(sObjectType);

							String sAction = null;

							if (aanObj != null) {
								String sSrcHier = null;
								String sDestHier = null;
								for (int k = 0; k < aanObj.length; k++) {
									if (aanObj[k].getValue("SourceHierarchyTree", false) != null) {
										sSrcHier = aanObj[k].getValue("SourceHierarchyTree", false);
									}
									if (aanObj[k].getValue("DestinationHierarchyTree", false) != null) {
										sDestHier = aanObj[k].getValue("DestinationHierarchyTree", false);
									}
									// A hierarchy map is named by a one-entry map from source tree
									// to destination tree, and the selection and pruning code
									// compare these maps rather than strings.
									HashMap hmHierMap = new HashMap();
									hmHierMap.put(sSrcHier, sDestHier);
									if (aanObj[k].getValue(XML_ACTION, false) != null) {
										sAction = aanObj[k].getValue(XML_ACTION, false);
									}
									objAction = new ObjNameAndActionMode(hmHierMap, sAction);
									alObjAction.add(objAction);
								}
							}
						} else if (sObjectType.equals(ExportTypeEnum.JOBS_ENUM.db)) {
							// create the doc
							try {
								readerObj = new AustinReader(filePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
							anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
							AustinNode[] aanObj = anRootObj.getNodes(sObjectType);

							String sName = null;
							String sAction = null;

							if (aanObj != null) {
								for (int k = 0; k < aanObj.length; k++) {

									// for Jobs need to get the Name as Description Field.
									sName = null;
									if (aanObj[k].getValue("Description", false) != null) {
										sName = aanObj[k].getValue("Description", false);
									}

									if (aanObj[k].getValue(XML_ACTION, false) != null) {
										sAction = aanObj[k].getValue(XML_ACTION, false);
									}
									objAction = new ObjNameAndActionMode(sName, sAction);
									alObjAction.add(objAction);
								}
							}
						} else if (sObjectType.equals(ExportTypeEnum.EXPORTS_ENUM.db)) {
							// create the doc
							try {
								readerObj = new AustinReader(filePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
							anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
							AustinNode[] aanObj = anRootObj.getNodes(sObjectType);

							String sName = null;
							String sAction = null;

							if (aanObj != null) {
								for (int k = 0; k < aanObj.length; k++) {
									sName = aanObj[k].getValue("@name");
									if (aanObj[k].getValue(XML_ACTION, false) != null) {
										sAction = aanObj[k].getValue(XML_ACTION, false);
									}
									objAction = new ObjNameAndActionMode(sName, sAction);
									alObjAction.add(objAction);

								}
							}
						} else if (sObjectType.equals(ExportTypeEnum.MAPS_ENUM.db)) {
							// create the doc
							int nTotalCount = 0;
							String sControlFileName = filePath;

							FileInputStream fcontrolFileReader = null;
							try {
								fcontrolFileReader = new FileInputStream(sControlFileName);
								String sParentPath = StringUtils.getParentPath(sControlFileName);

								BufferedReader in = new BufferedReader(new InputStreamReader(fcontrolFileReader));

								// count the lines of the map control file
								while (StringUtils.checkString(in.readLine(), "") != "") {
									nTotalCount++;
								}

								fcontrolFileReader.close();
								in.close();

								fcontrolFileReader = new FileInputStream(sControlFileName);

								in = new BufferedReader(new InputStreamReader(fcontrolFileReader));

								String line = null;
								line = in.readLine();

								// read each map file listed in the control file
								while (StringUtils.checkString(line, "") != "") {

									// Only the file name of each line is kept and resolved against
									// the list's own folder; for example a line "a/b/m1.xml" in a
									// list at "/p/q/list" opens "/p/q/m1.xml", so the listed
									// folder does not need to exist.
									String XMLfile = StringUtils.getNameFromPath(line);
									String sFileName = sParentPath + "/" + XMLfile; // The file name needs to be read.

									// Advancing here, before the map is parsed, lets the loop
									// condition test the next line.
									line = in.readLine();
									String sEncoding = Const.CHARSET_VALUE;
									// The encoding detected from the file is preferred, with
									// Const.CHARSET_VALUE as the fallback handed to checkString.
									sEncoding = StringUtils.checkString(XMLDBBridgeFactory.getXMLFileEncoding(sFileName), sEncoding);

									Document doc = XMLUtils.read(new AustinReader(sFileName, sEncoding), false);
									AustinNode anRoot = new AustinNode(doc);

									String sMapName = anRoot.getValue("Header/Name", false);
									String sAction = anRoot.getValue("Header/Action", false);

									objAction = new ObjNameAndActionMode(sMapName, sAction);
									alObjAction.add(objAction);

								}
							} catch (Exception e) {

								e.printStackTrace();
							}
						} else {
							// create the doc
							try {
								readerObj = new AustinReader(filePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
							anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
							AustinNode[] aanObj = anRootObj.getNodes(sObjectType);

							String sName = null;
							String sAction = null;

							if (aanObj != null) {
								for (int k = 0; k < aanObj.length; k++) {
									// for Alerts need to get the Name as event name field.
									if (sObjectType.equals(ExportTypeEnum.ALERT_ENUM.db)) {
										String sEventName = null;
										if (aanObj[k].getValue("EventName", false) != null) {
											sEventName = aanObj[k].getValue("EventName", false);
										}

										if (aanObj[k].getValue(XML_ACTION, false) != null) {
											sAction = aanObj[k].getValue(XML_ACTION, false);
										}

										// Alerts are listed by event group: the event name is
										// mapped to an id and then to its group, and a group is
										// added only once, with the action of the first alert
										// found in it.
										int eventId = EventXML.getEventId(sEventName);
										sName = EventXML.eventGroup[eventId];
										if (ObjNameAndActionMode.contains(alObjAction, sName) == false) {
											objAction = new ObjNameAndActionMode(sName, sAction);
											alObjAction.add(objAction);
										}

									}
									// for Users need to get the Name as Username field.
									else if (sObjectType.equals(ExportTypeEnum.USERS_ENUM.db)) {
										if (aanObj[k].getValue("Username", false) != null) {
											sName = aanObj[k].getValue("Username", false);
										}

										if (aanObj[k].getValue(XML_ACTION, false) != null) {
											sAction = aanObj[k].getValue(XML_ACTION, false);
										}

										objAction = new ObjNameAndActionMode(sName, sAction);
										alObjAction.add(objAction);
									} else {

										if (aanObj[k].getValue(XML_NAME, false) != null) {
											sName = aanObj[k].getValue(XML_NAME, false);
										}

										if (aanObj[k].getValue(XML_ACTION, false) != null) {
											sAction = aanObj[k].getValue(XML_ACTION, false);
										}
										if (sObjectType.equals(ExportTypeEnum.UDL_CONTENT_ENUM.db)) {
											// UDL content entries always get an empty action,
											// whatever the file says.
											sAction = "";
										}
										objAction = new ObjNameAndActionMode(sName, sAction);
										alObjAction.add(objAction);
									}

								}
							}
						}
					} else {

						// create the doc

						try {
							readerObj = new AustinReader(filePath);
						} catch (IOException e) {
							e.printStackTrace();
						}
						anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());

						AustinNode[] anContainers = anRootObj.getNodes("Container");

						anContainers = anRootObj.getNodes("Container", false);
						String sName = null;
						String sAction = null;

						for (int c = 0; (anContainers != null) && (c < anContainers.length); c++) {
							sName = AbstractExporterImporter.readHierarchyAttribute(anContainers[c].getNode("ContainerName"));
							sAction = "";
							objAction = new ObjNameAndActionMode(sName, sAction);
							alObjAction.add(objAction);
						}
					}
				}
			}
		}
		return alObjAction;
	}

	/**
	 * Returns a new list each call; the order follows HashMap iteration, not the order of the
	 * control file.
	 */
	public ArrayList getObjectTypes() {

		ArrayList alObjectTypes = new ArrayList();
		Iterator itTypes = hmTypeAction.keySet().iterator();
		while (itTypes.hasNext()) {
			alObjectTypes.add(itTypes.next());
		}
		return alObjectTypes;
	}

	/**
	 * For each type in the selection, asks that type's IEnvImporter which objects each selected
	 * object depends on. The result maps type to a map of object name to the importer's List;
	 * objects whose mode is DELETE are skipped. Returns null until a selection has been saved.
	 */
	public HashMap getDependentObjects() {

		if (bDependencyResolutionRequired == false) {
			return null;
		}

		HashMap hmDependents = new HashMap();
		HashMap hmObjNameAndDeps = null;
		Iterator itTypes = sel.getObjectTypes().iterator();
		while (itTypes.hasNext()) {
			hmObjNameAndDeps = null;
			String sType = (String) itTypes.next();
			IEnvImporter importer = ImportEnvFactory.getEnvImporter(sType);
			ArrayList alObjNames = (ArrayList) sel.getSelectionForType(sType);

			// A "*" selection that is not DELETE is expanded to every object in the type's file. A
			// "*" selection with DELETE is left as is, and because its entry carries DELETE it is
			// skipped below, so the type gets an empty map.
			if (ObjNameAndActionMode.contains(alObjNames, "*")) {
				if (ObjNameAndActionMode.getActionModeForObjectName(alObjNames, "*").equals("DELETE") == false) {
					alObjNames = getObjectNamesActionByType(sType);
				}
			}

			if (alObjNames != null) {
				hmObjNameAndDeps = new HashMap();
				for (int i = 0; i < alObjNames.size(); i++) {
					// hmFileType
					ArrayList alPath = (ArrayList) hmFileType.get(sType);
					// The importer always receives the working copy of the type's first file,
					// whichever object is being resolved.
					String sPath = (String) alPath.get(0);
					ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) alObjNames.get(i);
					String sName = null;
					HashMap hmHierMap = new HashMap();
					if (sType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
						hmHierMap = (HashMap) objNameAndMode.getObjName();
						Iterator itHierMap = hmHierMap.entrySet().iterator();
						// The map holds exactly one entry; its key and value are joined into the
						// name, so source "H1" and destination "H2" give "H1H2".
						Map.Entry entry = (Map.Entry) itHierMap.next();
						String sSrcHier = (String) entry.getKey();
						String sDestHier = (String) entry.getValue();
						sName = sSrcHier + sDestHier;
					} else {
						sName = (String) objNameAndMode.getObjName();
					}
					String sActionMode = objNameAndMode.getActionMode();
					if (sActionMode.equals("DELETE") == false) {
						List alDependents = null;
						try {
							alDependents = importer.getDependentsForImport(ctx, sType, sName, sPath);
						} catch (IOException e) {

							// An importer failure is only printed; that object simply has no entry
							// in the result.
							e.printStackTrace();
						}
						if (alDependents != null) {
							hmObjNameAndDeps.put(sName, alDependents);
						}
					}

					// The type's inner map is stored once any object has been visited, even when
					// no object produced dependents.
					if (hmObjNameAndDeps != null) {
						hmDependents.put(sType, hmObjNameAndDeps);
					}
				}
			}
		}
		return hmDependents;
	}

	/**
	 * Marks dependencies as needing resolution. Docstore choices are stored against the currently
	 * browsed folder; all other types are stored against the type name.
	 */
	public boolean saveObjSelection(String sType, HashMap hmTypeSelection) {

		bDependencyResolutionRequired = true;
		if (sType.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
			return sel.updateDocstoreSelection(this, hmTypeSelection, sDocstoreDir);
		} else {
			return sel.updateObjectSelection(this, sType, hmTypeSelection);
		}
	}

	/**
	 * Extracts the archive into m_dir and builds the working folder. Returns srcDir and
	 * destControlFile, null if extraction fails, or two nulls if building the working folder
	 * fails.
	 */
	public String[] unZip(String sPath, String m_dir) {

		try {
			FileUtils.unzip(sPath, m_dir);
			return createNewDirectory(m_dir);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Derives the working folder from the extraction folder's name and copies every File entry of
	 * the control file into it, creating sub-folders as needed. The name must be at least 15
	 * characters long or substring throws. For example "/base/XXXXXXXXXXXXXXXenv1" gives
	 * sTimeStamp "XXXXXXXXXXXXXXX", sUniqueFileName "env1" and srcDir
	 * "/base/XXXXXXXXXXXXXXX/env1".
	 */
	private String[] createNewDirectory(String srcFilePath) {

		this.srcFilePath = srcFilePath;
		String[] newPath = new String[2];
		final String XML_FILE = "File";
		final String XML_IMPORT = "Import";
		sUniqueFileName = new File(srcFilePath).getName();
		// the first 15 characters of the folder name are the time stamp.
		sTimeStamp = sUniqueFileName.substring(0, 15);
		sUniqueFileName = sUniqueFileName.substring(15, sUniqueFileName.length());
		srcDir = StringUtils.getParentPath(srcFilePath);
		srcDir = srcDir + "/" + sTimeStamp + "/" + sUniqueFileName;

		try {

			AustinReader reader = new AustinReader(srcFilePath + "/" + "ImportEnvControl.xml");
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

			AustinNode[] aan = anRoot.getNodes(XML_IMPORT);

			AustinNode[] importListNodes = anRoot.getNodes("Import");

			// The same Import list is fetched twice; index i takes the type from one copy and the
			// File entries from the other, which line up because both come from the same document.
			for (int i = 0; i < aan.length; i++) {
				String type = importListNodes[i].getValue("@type");
				AustinNode[] an = aan[i].getNodes(XML_FILE);
				for (int j = 0; j < an.length; j++) {

					String filePath = an[j].getValue();
					// Both roots are checked before anything is created or copied; a rejected path
					// throws IOException, which ends the whole copy and leaves both returned paths
					// null.
					checkInsideDir(srcFilePath, filePath);
					checkInsideDir(srcDir, filePath);

					// indexOf(47) finds the first '/', so every File value needs at least one
					// folder level; without one, substring(0, -1) throws an unchecked exception
					// that is not caught here.
					int indexOfSlash = filePath.indexOf(47);
					// filePath:
					// AttributesXML/Globalization$Languages_Attributes.xml

					String m_dir = filePath.substring(0, indexOfSlash); // m_dir:
																		// AttributesXML,
																		// TypesXML...
					new File(srcDir + "/" + m_dir).mkdirs();

					// Specs live one folder deeper, so the second segment is created as well:
					// "SPECDIR/spec1/x.xml" yields "/spec1", and srcDir/SPECDIR/spec1 is made. A
					// spec entry with only one '/' makes the second indexOf return -1 and the
					// substring throw.
					if (m_dir.indexOf(ExportTypeEnum.SPEC_ENUM.db) != -1) {
						// Specs have one sub folder per spec.
						int indexOfNextSlash = filePath.indexOf(47, indexOfSlash + 1);
						String dir = filePath.substring(indexOfSlash, indexOfNextSlash);
						new File(srcDir + "/" + m_dir + dir).mkdirs();
					} else if (type.indexOf(ExportTypeEnum.DOCSTORE_ENUM.db) != -1) {
						new File(srcDir + "/" + "DOCSTORE" + "/" + "FILES").mkdirs();
						new File(srcDir + "/" + "DOCSTORE" + "/" + "FILES").mkdirs();
						File flFiles = new File(srcFilePath + "/" + m_dir + "/" + "FILES");
						File[] alFiles = flFiles.listFiles();
						for (int k = 0; k < alFiles.length; k++) {
							String srcPath = alFiles[k].getPath();
							String sName = alFiles[k].getName();

							FileUtils.copyFile(srcPath, srcDir + "/" + "DOCSTORE" + "/" + "FILES" + "/" + sName);

						}
					} else if ((m_dir.indexOf(ExportTypeEnum.HIERCONTENT_ENUM.db) >= 0) || (m_dir.indexOf(ExportTypeEnum.CTGCONTENT_ENUM.db) >= 0)
							|| (m_dir.indexOf(ExportTypeEnum.LKPTBLCONTENT_ENUM.db) >= 0) || (m_dir.indexOf(ExportTypeEnum.COLLABAREACONTENT_ENUM.db) >= 0)) {
						Document docc = null;
						String sPath = srcFilePath + "/" + filePath;
						try {
							docc = XMLUtils.read(new FileReader(sPath), true);
						} catch (AustinException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						AustinNode rootNode = new AustinNode(docc);

						AustinNode[] typeListNodes = rootNode.getNodes("Container");

						for (int k = 0; (typeListNodes != null) && (k < typeListNodes.length); k++) {

							String sEntryDataFilePath = typeListNodes[k].getValue("EntryDataFilePath");
							checkInsideDir(srcFilePath, sEntryDataFilePath);
							checkInsideDir(srcDir, sEntryDataFilePath);
							String srcFile = srcFilePath + "/" + sEntryDataFilePath;
							String destFile = srcDir + "/" + sEntryDataFilePath;
							FileUtils.copyFile(srcFile, destFile);

						}
					}
					// Every listed file is copied after the type-specific steps, so the working
					// copy exists for each File entry.
					String srcFile = srcFilePath + "/" + filePath;
					String destFile = srcDir + "/" + filePath;
					FileUtils.copyFile(srcFile, destFile);

					// This must follow the copy above: createMapControlFile overwrites the copied
					// map list with one whose lines are full paths under srcDir, and copies the
					// map files next to it.
					if (m_dir.equals(ExportTypeEnum.MAPS_ENUM.db)) {
						createMapControlFile();
					}
				}
			}

			// The control file is copied last; these two fields are what createControlFileType and
			// zipFile later read.
			srcControlFile = srcFilePath + "/" + "ImportEnvControl.xml";
			destControlFile = srcDir + "/" + "ImportEnvControl.xml";
			FileUtils.copyFile(srcControlFile, srcDir + "/" + "ImportEnvControl.xml");

			newPath[0] = srcDir;
			newPath[1] = destControlFile;
			return newPath;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return newPath;
	}

	/*
	 * Ensures that a relative path from the control file resolves to a
	 * location within the given base folder.
	 */
	private static void checkInsideDir(String sBaseDir, String sRelPath) throws IOException {
		// Canonical paths resolve "." and ".." segments and symbolic links, so base "/w" with
		// "../x" resolves to "/x" and is rejected.
		String sBase = new File(sBaseDir).getCanonicalPath();
		String sTarget = new File(sBaseDir, sRelPath).getCanonicalPath();
		// Adding the separator keeps a sibling such as "/w2/x" from passing as inside "/w".
		String sPrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
		// The base folder itself is accepted, as is anything below it.
		if (!sTarget.equals(sBase) && !sTarget.startsWith(sPrefix)) {
			throw new IOException("Path outside of import folder: " + sRelPath);
		}
	}

	/*
	 * set the hashmap containing the ItemTypes and Action. @param is a HashMap
	 * of ItemType and Actiontypes
	 * 
	 * @return boolean true.
	 */
	public boolean saveTypeSelection(HashMap hmTypeSelection) {

		// Marks dependencies as needing resolution before the new type choices are stored.
		bDependencyResolutionRequired = true;
		return sel.updateTypeSelection(hmTypeSelection);
	}

	public HashMap getHmTypeAction() {
		return hmTypeAction;
	}

	public HashMap getUserSelection() {
		return sel.getUserSelection();
	}

	/**
	 * Serialises the whole DOM with the default transformer, overwriting filename; transformer
	 * exceptions are caught and nothing is reported to the caller.
	 */
	public void writeXmlFile(Document doc, String filename) {
		try {
			DOMSource source = new DOMSource(doc);
			File file = new File(filename);
			Result result = new StreamResult(file);
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
		} catch (TransformerException e) {
		}
	}

	/*
	 * Creates the control file including the only types that were selected by
	 * the user.
	 */
	private void createControlFileType() {

		// Rebuilds destControlFile from the extracted original and removes each enabled Import
		// element whose type has no entry in the user selection; disabled Import elements are
		// kept. If the version check fails, the fresh unpruned copy is left in place.
		Logger logger = Logger.getLogger(ImportExplorerImpl.class.getName());

		try {
			FileUtils.copyFile(srcControlFile, destControlFile);
			Document doc = XMLUtils.read(new FileReader(destControlFile), true);
			AustinNode rootNode = new AustinNode(doc);

			String sEnableVersion = StringUtils.checkString(Configuration.getValue("enable_version_check"), "false");
			boolean bEnableVersion = Boolean.valueOf(sEnableVersion).booleanValue();
			String sVersion = rootNode.getValue("@version");
			String scurrRelVersion = "5.3.2";

			if (bEnableVersion == true && (sVersion == null || scurrRelVersion.equals(sVersion.trim()) == false)) {
				return;
			}

			AustinNode[] importListNodes = rootNode.getNodes("Import");

			HashMap hmUserSelection = sel.getUserSelection();

			for (int i = 0; (importListNodes != null) && (i < importListNodes.length); i++) {
				String enable = importListNodes[i].getValue("@enable");

				if (enable.toLowerCase().equals("true")) {
					// enable is true so check whether the type was selected.
					String type = importListNodes[i].getValue("@type");

					// A type counts as selected as soon as it has any key in the selection map,
					// whatever its value.
					if (hmUserSelection.get(type) == null) {
						Node n = importListNodes[i].getNode();
						Node parent1 = n.getParentNode();
						parent1.removeChild(n);
					}
				}
			}

			writeXmlFile(doc, destControlFile);

		} catch (FileNotFoundException e) {
			logger.error("SelectiveImporter: Unable to find the import control file", e);
		}
	}

	/*
	 * Parser factory that does not resolve external entities or DTDs.
	 */
	private DocumentBuilderFactory createDocumentBuilderFactory() {
		// Builds the parser factory used for pruning; the three features are set in one try, so a
		// ParserConfigurationException from one leaves the later ones unset and is only printed,
		// while entity expansion is switched off after the try in every case.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		factory.setExpandEntityReferences(false);
		return factory;
	}

	/*
	 * Select the user selected File names and create a export file of it.
	 */
	private void createControlFileNames() {

		// For each type and each of its files, copies the source over the working path and removes
		// the objects the user did not select. A type with no selection is left as copied, except
		// Docstore, whose Doc elements are all removed. A selection containing "*" keeps
		// everything. Maps and Specs are not copied here: createMapControlFile places or lists
		// them again instead.
		String sTypeName = null;

		HashMap hmUserSelection = sel.getUserSelection();

		Iterator itTypeNames = hmFileType.keySet().iterator();
		while (itTypeNames.hasNext()) {

			sTypeName = (String) itTypeNames.next();
			ArrayList alPath = (ArrayList) hmFileType.get(sTypeName);

			// SRC PATH
			ArrayList alPathSrc = (ArrayList) hmFileList.get(sTypeName);

			for (int ii = 0; ii < alPath.size(); ii++) {
				String sPath = (String) alPath.get(ii);

				// SRC PATH HERE
				String sPathSrc = (String) alPathSrc.get(ii);

				Document doc = null;
				DocumentBuilder docBuilder = null;
				DocumentBuilderFactory docBuilderFactory = null;
				ArrayList alMapFilePaths = null;
				// For Maps this rewrites the working map list and returns its full paths; for
				// Specs it returns the raw File values of the spec entries.
				if (sTypeName.equals(ExportTypeEnum.MAPS_ENUM.db)) {
					alMapFilePaths = createMapControlFile();
				} else if (sTypeName.equals(ExportTypeEnum.SPEC_ENUM.db)) {
					alMapFilePaths = createMapControlFile();
				} else if (sTypeName.equals(ExportTypeEnum.MAPS_ENUM.db) == false) {

					// Copying from the extracted original first means earlier pruning of this file
					// is undone before the new selection is applied.
					FileUtils.copyFile(sPathSrc, sPath);
					docBuilderFactory = createDocumentBuilderFactory();

					try {
						docBuilder = docBuilderFactory.newDocumentBuilder();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					try {
						doc = docBuilder.parse(sPath);
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}
				ArrayList alUserObjAction = (ArrayList) hmUserSelection.get(sTypeName);

				if (alUserObjAction == null) {
					// for DocumentStore to handle the paths

					if (sTypeName.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {

						Document docc = null;
						try {
							docc = XMLUtils.read(new FileReader(sPath), true);
						} catch (AustinException e) {
							e.printStackTrace();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}

						AustinNode rootNode = new AustinNode(docc);
						AustinNode[] typeListNodes = rootNode.getNodes("Doc");
						for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {
							Node n = typeListNodes[j].getNode();
							Node parent1 = n.getParentNode();
							parent1.removeChild(n);
						}
						writeXmlFile(docc, sPath);

					}

				} else {

					// A "*" entry keeps every object of the type, so no pruning is done.
					if ((alUserObjAction != null) && (ObjNameAndActionMode.contains(alUserObjAction, "*") == false)) {

						// for DocumentStore to handle the paths

						if (sTypeName.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {
							createControlFileNamesForDocStore(alUserObjAction, sPath);
						} else if (sTypeName.equals(ExportTypeEnum.MAPS_ENUM.db)) {
							// for Maps.
							String sControlFileName = sPath;

							FileInputStream scontrolFileReader = null;
							try {
								// create the doc

								scontrolFileReader = new FileInputStream(sControlFileName);
								BufferedReader sin = new BufferedReader(new InputStreamReader(scontrolFileReader));

								scontrolFileReader = new FileInputStream(sControlFileName);
								sin = new BufferedReader(new InputStreamReader(scontrolFileReader));

								String sLine = null;
								sLine = sin.readLine();

								boolean removePath = false;

								while (StringUtils.checkString(sLine, "") != "") {
									docBuilderFactory = createDocumentBuilderFactory();

									try {
										docBuilder = docBuilderFactory.newDocumentBuilder();
									} catch (ParserConfigurationException e) {
										e.printStackTrace();
									}
									try {
										doc = docBuilder.parse(sLine);
									} catch (SAXException e1) {
										e1.printStackTrace();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									// getElementsByTagName searches the whole map document, so any
									// Name element anywhere in it, not only the header's, can
									// cause the map to be dropped; the comparison uses the
									// element's first child's text.
									NodeList listOfNames = doc.getElementsByTagName("Name");
									Node firstNameNode = null;
									Element firstNameElement = null;
									NodeList textNList = null;
									for (int s = 0; s < listOfNames.getLength(); s++) {
										firstNameNode = listOfNames.item(s);
										firstNameElement = (Element) firstNameNode;
										textNList = firstNameElement.getChildNodes();

										if (ObjNameAndActionMode.contains(alUserObjAction, textNList.item(0).getNodeValue()) == false) {
											removePath = true;
											alMapFilePaths.remove(sLine);
										}

									}
									sLine = sin.readLine();
								}
								sin.close();

								if (removePath) {
									BufferedWriter dout = new BufferedWriter(new FileWriter(sControlFileName));

									String dLine = null;

									for (int j = 0; j < alMapFilePaths.size(); j++) {
										dLine = (String) alMapFilePaths.get(j);
										dout.write(dLine);
										dout.write("\n");
									}
									dout.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (sTypeName.equals(ExportTypeEnum.JOBS_ENUM.db)) {
							// for Jobs Also.
							// create the doc
							Document docc = null;
							try {
								docc = XMLUtils.read(new FileReader(sPath), true);
							} catch (AustinException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}

							AustinNode rootNode = new AustinNode(docc);
							AustinNode[] typeListNodes = rootNode.getNodes(sTypeName);
							for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {

								String sName = typeListNodes[j].getValue("Description");
								if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
									Node n = typeListNodes[j].getNode();
									Node parent1 = n.getParentNode();
									parent1.removeChild(n);
								}
							}
							writeXmlFile(docc, sPath);
						} else if (sTypeName.equals(ExportTypeEnum.EXPORTS_ENUM.db)) {
							// for Exports Also.
							// create the doc
							Document docc = null;
							try {
								docc = XMLUtils.read(new FileReader(sPath), true);
							} catch (AustinException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}

							AustinNode rootNode = new AustinNode(docc);
							AustinNode[] typeListNodes = rootNode.getNodes(sTypeName);
							for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {

								String sName = typeListNodes[j].getValue("@name");
								if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
									Node n = typeListNodes[j].getNode();
									Node parent1 = n.getParentNode();
									parent1.removeChild(n);
								}
							}
							writeXmlFile(docc, sPath);
						}

						// for Views

						else if (sTypeName.indexOf("VIEW") >= 0) {
							// create the doc
							Document docc = null;
							try {
								docc = XMLUtils.read(new FileReader(sPath), true);
							} catch (AustinException e) {
								e.printStackTrace();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}

							AustinNode rootNode = new AustinNode(docc);
							AustinNode[] typeListNodes = rootNode.getNodes("ContainerView");
							for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {

								String sName = typeListNodes[j].getValue("@name");
								if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
									Node n = typeListNodes[j].getNode();
									Node parent1 = n.getParentNode();
									parent1.removeChild(n);
								}
							}
							writeXmlFile(docc, sPath);
						}

						else if (sTypeName.equals(ExportTypeEnum.SPEC_ENUM.db)) {
							String sEncoding = Const.CHARSET_VALUE;
							Document docc = null;

							try {
								sEncoding = StringUtils.checkString(XMLDBBridgeFactory.getXMLFileEncoding(sPath), sEncoding);
								docc = XMLUtils.read(new AustinReader(sPath, sEncoding), false);

							} catch (Exception e) {
								e.printStackTrace();
							}

							AustinNode anRoot = new AustinNode(docc);

							String sSpecName = anRoot.getValue("Header/SpecName");

							// an unselected spec is removed from the control file
							if (ObjNameAndActionMode.contains(alUserObjAction, sSpecName) == false) {
								try {

									Document dc = XMLUtils.read(new FileReader(destControlFile), true);
									AustinNode rtNode = new AustinNode(dc);

									AustinNode[] importListNodes = rtNode.getNodes("Import");

									for (int ctrlIndex = 0; (importListNodes != null) && (ctrlIndex < importListNodes.length); ctrlIndex++) {
										String enable = importListNodes[ctrlIndex].getValue("@enable");

										if (enable.toLowerCase().equals("true")) {
											// enable is true

											String type = importListNodes[ctrlIndex].getValue("@type");

											if (type.equals(sTypeName)) {
												AustinNode[] fileListNodes = importListNodes[ctrlIndex].getNodes("File");

												for (int j = 0; (fileListNodes != null) && (j < fileListNodes.length); j++) {
													// A File entry matches when its relative value
													// occurs within the absolute working path, which
													// holds for the entry this working file was built
													// from.
													if (sPath.indexOf(fileListNodes[j].getValue()) >= 0) {

														Node nImp = importListNodes[ctrlIndex].getNode();
														Node nFile = fileListNodes[j].getNode();
														nImp.removeChild(nFile);

													}
												}

											}
										}

									}
									writeXmlFile(dc, destControlFile);

								} catch (FileNotFoundException e) {

									e.printStackTrace();
								}

							}

						} else {

							// for all types except the content types

							if ((sTypeName.indexOf(ExportTypeEnum.HIERCONTENT_ENUM.db) < 0) && (sTypeName.indexOf(ExportTypeEnum.CTGCONTENT_ENUM.db) < 0)
									&& (sTypeName.indexOf(ExportTypeEnum.LKPTBLCONTENT_ENUM.db) < 0) && (sTypeName.indexOf(ExportTypeEnum.COLLABAREACONTENT_ENUM.db) < 0)) {

								// for Hierarchy Maps also.

								if (sTypeName.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
									// create the doc
									Document docc = null;
									try {
										docc = XMLUtils.read(new FileReader(sPath), true);
									} catch (AustinException e) {
										e.printStackTrace();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}

									AustinNode rootNode = new AustinNode(docc);
									AustinNode[] aanObj = rootNode.getNodes(sTypeName);
									for (int j = 0; (aanObj != null) && (j < aanObj.length); j++) {

										String sSrcHier = null;
										String sDestHier = null;
										HashMap hmHierMap = new HashMap();
										if (aanObj[j].getValue("SourceHierarchyTree", false) != null) {
											sSrcHier = aanObj[j].getValue("SourceHierarchyTree", false);
										}
										if (aanObj[j].getValue("DestinationHierarchyTree", false) != null) {
											sDestHier = aanObj[j].getValue("DestinationHierarchyTree", false);
										}
										hmHierMap.put(sSrcHier, sDestHier);

										if (ObjNameAndActionMode.contains(alUserObjAction, hmHierMap) == false) {
											Node n = aanObj[j].getNode();
											Node parent1 = n.getParentNode();
											parent1.removeChild(n);
										}
									}
									writeXmlFile(docc, sPath);
								} else if (sTypeName.equals(ExportTypeEnum.ROLES_ENUM.db) || sTypeName.equals(ExportTypeEnum.ROLE_LOCALE_ACCESS_ENUM.db)) {
									// for Roles and RoleLocaleAccesses

									// create the doc
									Document docc = null;
									String sRoleName = null;
									if (sTypeName.equals(ExportTypeEnum.ROLES_ENUM.db)) {
										sRoleName = "Name";
									} else {
										sRoleName = "RoleName";
									}

									try {
										docc = XMLUtils.read(new FileReader(sPath), true);
									} catch (AustinException e) {
										e.printStackTrace();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}

									AustinNode rootNode = new AustinNode(docc);
									AustinNode[] aanObj = rootNode.getNodes(sTypeName);

									String sName = null;

									if (aanObj != null) {
										for (int k = 0; k < aanObj.length; k++) {
											if (aanObj[k].getValue(sRoleName, false) != null) {
												sName = aanObj[k].getValue(sRoleName, false);
											}

											if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
												try {

													Document dc = XMLUtils.read(new FileReader(destControlFile), true);
													AustinNode rtNode = new AustinNode(dc);

													AustinNode[] importListNodes = rtNode.getNodes("Import");

													for (int ctrlIndex = 0; (importListNodes != null) && (ctrlIndex < importListNodes.length); ctrlIndex++) {
														String enable = importListNodes[ctrlIndex].getValue("@enable");

														if (enable.toLowerCase().equals("true")) {
															// enable is true

															String type = importListNodes[ctrlIndex].getValue("@type");

															if (type.equals(sTypeName)) {
																AustinNode[] fileListNodes = importListNodes[ctrlIndex].getNodes("File");

																for (int j = 0; (fileListNodes != null) && (j < fileListNodes.length); j++) {
																	if (sPath.indexOf(fileListNodes[j].getValue()) >= 0) {

																		Node nImp = importListNodes[ctrlIndex].getNode();
																		Node nFile = fileListNodes[j].getNode();
																		nImp.removeChild(nFile);

																	}
																}

															}
														}

													}
													writeXmlFile(dc, destControlFile);

												} catch (FileNotFoundException e) {

													e.printStackTrace();
												}

											}
										}
									}

								} else {

									// for Others
									// create the doc
									Document docc = null;
									try {
										docc = XMLUtils.read(new FileReader(sPath), true);
									} catch (AustinException e) {
										e.printStackTrace();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									}

									AustinNode rootNode = new AustinNode(docc);
									AustinNode[] typeListNodes = rootNode.getNodes(sTypeName);
									for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {

										String sName = null;
										// Alerts are matched by event group, so all alerts of a
										// group are kept or dropped together.
										if (sTypeName.equals(ExportTypeEnum.ALERT_ENUM.db)) {
											// for Alerts the name is the event group.
											String sEventName = typeListNodes[j].getValue("EventName");
											int eventId = EventXML.getEventId(sEventName);
											sName = EventXML.eventGroup[eventId];
										} else if (sTypeName.equals(ExportTypeEnum.USERS_ENUM.db)) {
											// for Users.
											sName = typeListNodes[j].getValue("Username");
										} else {
											sName = typeListNodes[j].getValue("Name");
										}
										if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
											Node n = typeListNodes[j].getNode();
											Node parent1 = n.getParentNode();
											parent1.removeChild(n);
										}
									}
									writeXmlFile(docc, sPath);
								}
							}

							// for content containers

							else {
								// create the doc
								Document docc = null;
								try {
									docc = XMLUtils.read(new FileReader(sPath), true);
								} catch (AustinException e) {
									e.printStackTrace();
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}

								AustinNode rootNode = new AustinNode(docc);
								AustinNode[] typeListNodes = rootNode.getNodes("Container");
								for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {

									String sName = typeListNodes[j].getValue("ContainerName");
									if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
										Node n = typeListNodes[j].getNode();
										Node parent1 = n.getParentNode();
										parent1.removeChild(n);
									}

								}
								writeXmlFile(docc, sPath);
							}

						}
					}
				}
			}
		}
	}

	/**
	 * to Create a new folder, with so many files included in it. Finally to zip
	 * it The Controlfile containing the selected Types so many files also
	 * created. all attached to the new folder.
	 * 
	 */
	public void zipFile() {

		// Prunes the working files first, the same way createFile does, then writes the ZIP next
		// to the working folder. With srcDir "/base/STAMP/env1" the archive is
		// "/base/STAMP/env1.ZIP", the same as the full path returned by getZipFilePath.
		createControlFileType();
		createControlFileNames();

		// Actual zipping has to start from here.

		// creating output stream to write compressed files.
		File fl = new File(srcDir);
		// The file needs to be write in the path one step back.
		String sPath = fl.getParent() + "/";
		try {

			// if file exists then delete it.
			if (new File(sPath + sUniqueFileName + ".ZIP").exists()) {
				new File(sPath + sUniqueFileName + ".ZIP").delete();
			}
			zipOut = new ZipOutputStream(new FileOutputStream(sPath + sUniqueFileName + ".ZIP"));
			// The folder tree goes in first, without the control-file copies; the pruned
			// destControlFile is then added as the single control-file entry.
			compressFiles(srcDir, new File(srcDir));

			ZipEntry entry = new ZipEntry("/ImportEnvControl.xml");
			zipOut.putNextEntry(entry);
			InputStream in = new BufferedInputStream(new FileInputStream(destControlFile));

			byte[] buffer = new byte[1000000];

			int readLength = -1;
			// Copies in chunks of at most the buffer length until read returns -1.
			while ((readLength = in.read(buffer)) != -1) {
				zipOut.write(buffer, 0, readLength);
			}
			buffer = null;
			in.close();
			zipOut.closeEntry();

			// to close the zipout stream.
			if (zipOut != null) {
				zipOut.close();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * To compress the files paths
	 * 
	 * @param sSrcPath
	 * @param root
	 */
	private void compressFiles(String sSrcPath, File root) {
		// Adds every file under root to zipOut, recursing into sub-folders; a path containing
		// "ImportEnvControl.xml" and files whose names start with "ImportEnvControl" are skipped,
		// leaving the control file to zipFile. Each entry is named by only its immediate parent
		// folder plus the file name, so deeper folder levels are not kept in entry names.
		if (sSrcPath.indexOf("ImportEnvControl.xml") == -1) {
			try {
				File[] files = root.listFiles();
				String parentName = null;

				for (int i = 0; (files != null) && (i < files.length); i++) {

					if (files[i].isDirectory()) {
						compressFiles(sSrcPath + "/" + files[i].getName(), files[i]);
					}

					if (files[i].isFile()) {
						if (files[i].getName().indexOf("ImportEnvControl") != 0) {
						String parentPath = files[i].getPath();
						// The two last '/' positions in getPath() bound the parent folder: for
						// ".../env1/TypesXML/a.xml", parentName is "/TypesXML" and the entry is
						// "/TypesXML/a.xml".
						int startIndexParentFolder = parentPath.lastIndexOf("/");
						int endIndexParentFolder = parentPath.lastIndexOf("/", startIndexParentFolder - 1);

						parentName = parentPath.substring(endIndexParentFolder, startIndexParentFolder);
						// A parent folder whose name contains the Specs type identifier gets a
						// "SPECS" prefix, and a FILES folder is placed under "DOCSTORE/",
						// rebuilding the layout the import expects.
						if (parentName.indexOf(ExportTypeEnum.SPEC_ENUM.db) != -1) {
							parentName = "SPECS" + parentName;
						}

						// For DOCSTORE/FILES directory paths done here.
						else if (parentName.indexOf("FILES") != -1) {
							parentName = "DOCSTORE/" + parentName;
						}

						ZipEntry entry = new ZipEntry(parentName + "/" + files[i].getName());
						// putNextEntry closes the previous entry, so files need no explicit
						// closeEntry here.
						zipOut.putNextEntry(entry);
						InputStream in = new BufferedInputStream(new FileInputStream(files[i]));

						byte[] buffer = new byte[1000000];
						int readLength = -1;
						while ((readLength = in.read(buffer)) != -1) {
							zipOut.write(buffer, 0, readLength);
						}
						buffer = null;
						in.close();
					}
					}
				}
			} catch (IOException ie) {
				System.out.println("Error occurred while archiving...");
			}
		}
	}

	/**
	 * Used for creating the MAPS directory, which contains the list of selected
	 * MAPS.XML files names.
	 * 
	 */
	private ArrayList createMapControlFile() {

		// Reads the extracted control file again and creates every entry's folder under srcDir.
		// For the Maps entry it writes a new map list into srcDir whose lines are full paths
		// there, and copies every file of the map folder except "MAPS.xml". Returns those full map
		// paths plus the raw File value of each Specs entry. It also recomputes sUniqueFileName,
		// which again needs a name of at least 15 characters.
		ArrayList alMapFilePaths = new ArrayList();
		final String XML_FILE = "File";
		final String XML_IMPORT = "Import";
		sUniqueFileName = new File(srcFilePath).getName();

		// Name of the folder without the time stamp.
		sUniqueFileName = sUniqueFileName.substring(15, sUniqueFileName.length());

		try {
			AustinReader reader = new AustinReader(srcFilePath + "/" + "ImportEnvControl.xml");
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

			AustinNode[] aan = anRoot.getNodes(XML_IMPORT);

			for (int i = 0; i < aan.length; i++) {
				AustinNode[] an = aan[i].getNodes(XML_FILE);
				for (int j = 0; j < an.length; j++) {

					String filePath = an[j].getValue();

					// The same two-root check as in createNewDirectory; a rejected path ends the
					// scan and the partial list is returned.
					checkInsideDir(srcFilePath, filePath);
					checkInsideDir(srcDir, filePath);

					int indexOfSlash = filePath.indexOf(47);

					// directory in which it is created.
					String m_dir = filePath.substring(0, indexOfSlash);

					new File(srcDir + "/" + m_dir).mkdirs();

					if (m_dir.equals(ExportTypeEnum.MAPS_ENUM.db)) {
						String dControlFileName = srcDir + "/" + filePath;
						String sControlFileName = srcFilePath + "/" + filePath;

						FileInputStream scontrolFileReader = null;
						try {

							scontrolFileReader = new FileInputStream(sControlFileName);
							BufferedReader sin = new BufferedReader(new InputStreamReader(scontrolFileReader));

							// Opening the writer truncates the destination before the source is
							// read, which only works because the two paths are in different
							// folders.
							BufferedWriter dout = new BufferedWriter(new FileWriter(dControlFileName));
							sin.close();
							scontrolFileReader = new FileInputStream(sControlFileName);

							String dLine = null;

							sin = new BufferedReader(new InputStreamReader(scontrolFileReader));
							String sLine = null;
							sLine = sin.readLine();

							while (StringUtils.checkString(sLine, "") != "") {

								// Only the file name survives: a line "x/y/m1.xml" becomes srcDir
								// + "/" + m_dir + "/m1.xml", both in the list file and in the
								// returned paths.
								File flSrc = new File(sLine);
								String sSrcName = flSrc.getName(); // only final
														// fileName

								dLine = srcDir + "/" + m_dir + "/" + sSrcName; // full
																				// file
																				// path
								alMapFilePaths.add(dLine);

								dout.write(dLine);
								dout.write("\n");

								sLine = sin.readLine();
							}
							dout.close();

							File flFiles = new File(srcFilePath + "/" + m_dir);
							File[] alFiles = flFiles.listFiles();
							for (int k = 0; k < alFiles.length; k++) {
								String srcPath = alFiles[k].getPath();
								String sName = alFiles[k].getName();
								// The list itself was just written above, so only the map files
								// are copied.
								if (sName.equals("MAPS.xml") == false) {
									FileUtils.copyFile(srcPath, srcDir + "/" + m_dir + "/" + sName);
								}
							}

						} catch (Exception e) {

							// A failure is printed; the paths added so far are still returned.
							e.printStackTrace();
						}
					} else if (m_dir.equals(ExportTypeEnum.SPEC_ENUM.db)) {

						alMapFilePaths.add(filePath); // for SPECS store the SPEC File names
					}

				}
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return alMapFilePaths;

	}

	/**
	 * Retrieves the ZipFile path and folder path
	 * 
	 * @return String of ZipFile path and folder path
	 */
	public String[] getZipFilePath() {
		// Returns the archive path relative to the supplier base as a "/suppliers/..." URL-style
		// path, and the absolute archive path. srcDir must begin with Const.TOP followed by
		// supplier_base_dir: if that prefix were "/top/base/" (10 characters), srcDir
		// "/top/base/abc/S/env1" would give "/suppliers/abc/S/env1.ZIP".
		String[] fullAndRelativePaths = new String[2];

		int indexOfPub = (Const.TOP + Configuration.getValue("supplier_base_dir")).length();

		String sZipPath = "/suppliers/" + srcDir.subSequence(indexOfPub, srcDir.length()) + ".ZIP";

		fullAndRelativePaths[0] = sZipPath; // relative path
		fullAndRelativePaths[1] = srcDir + ".ZIP"; // full path

		return fullAndRelativePaths;
	}

	public AustinContext getAustinContext() {
		return ctx;
	}

	/**
	 * @param sObjectType
	 * @return ArrayList containing ObjNameModeAndStatus objects.
	 */
	public ArrayList getObjectNamesByType(String sObjectType) {
		// Combines the objects found in the file with the saved selection into
		// ObjNameModeAndStatus entries of name, action mode and a selected flag. With no selection
		// for the type, each object keeps its file action and is unselected. With "*", every
		// object keeps its file action and is selected. Otherwise an object is selected if it is
		// named in the selection or if the docstore folder inherited a definite mode.
		ArrayList alObjAction = getObjectNamesActionByType(sObjectType);
		ArrayList alObjNameAndActionMode = null;
		if (alObjAction != null) {
			alObjNameAndActionMode = new ArrayList();
			Object sObjName = null; // Object Name
			String sActionMode = null;
			String sDocstoreActionMode = null;
			boolean bStatus = false;
			ArrayList alUserSelectionForType = (ArrayList) sel.getSelectionForType(sObjectType);
			boolean bExportAll = false;
			if (alUserSelectionForType != null) {
				bExportAll = ObjNameAndActionMode.contains(alUserSelectionForType, "*");
				if (bExportAll) {
					bStatus = true;
				}

				// For DocStore, if not exported all gives the parent actionmode
				if (!bExportAll && sObjectType.equals(ExportTypeEnum.DOCSTORE_ENUM.db)) {

					String parentDir = sDocstoreDir;
					String currDir = null;
					// Walks up from the browsed docstore folder until a folder with a recorded
					// mode is found or the root has been checked; if getParentPath returns the
					// part before the last '/', "/a/b/" is followed by "/a/" and then "/".
					do {
						currDir = parentDir;
						sDocstoreActionMode = ObjNameAndActionMode.getActionModeForObjectName(alUserSelectionForType, parentDir);
						// For debugging
						System.out.println("Parent: " + parentDir + " " + sDocstoreActionMode);

						// Compute the parent directory.
						if (parentDir.endsWith("/")) {
							parentDir = parentDir.substring(0, parentDir.length() - 1);
						}
						parentDir = StringUtils.getParentPath(parentDir) + "/";

					} while (!currDir.equals("/") && (sDocstoreActionMode == null));
				}

			}

			for (int i = 0; i < alObjAction.size(); i++) {
				sObjName = null;
				if (sObjectType.equals(ExportTypeEnum.HIERARCHYMAPS_ENUM.db)) {
					sObjName = (HashMap) ((ObjNameAndActionMode) alObjAction.get(i)).getObjName();
				} else {
					sObjName = (String) ((ObjNameAndActionMode) alObjAction.get(i)).getObjName();
				}

				sActionMode = ((ObjNameAndActionMode) alObjAction.get(i)).getActionMode();
				if (bExportAll == false && alUserSelectionForType != null) {

					bStatus = false;

					// PARTIAL means only some of the folder was chosen, so that mode is not passed
					// down to the objects inside it.
					if ((sDocstoreActionMode != null) && (sDocstoreActionMode.equals("PARTIAL")) == false) {
						sActionMode = sDocstoreActionMode;
						bStatus = true;
					}
					// An explicit entry for the object overrides the inherited folder mode; a null
					// mode still marks it unselected but is shown as CREATE_OR_UPDATE.
					if (ObjNameAndActionMode.contains(alUserSelectionForType, sObjName)) {
						sActionMode = ObjNameAndActionMode.getActionModeForObjectName(alUserSelectionForType, sObjName);
						if (sActionMode != null) {
							bStatus = true;
						}
						sActionMode = StringUtils.checkString(sActionMode, "CREATE_OR_UPDATE");
					}
				}
				ObjNameModeAndStatus objNameModeAndStatus = new ObjNameModeAndStatus(sObjName, sActionMode, bStatus);
				alObjNameAndActionMode.add(objNameModeAndStatus);
			}
		}
		return alObjNameAndActionMode;
	}

	/**
	 * Sets the folder of docstore.
	 * 
	 * @param sDocstoreDir
	 */
	public void setDocstoreDir(String sDocstoreDir) {
		// Must be set before listing Docstore objects and before saving a docstore selection,
		// since both are keyed by this folder.
		this.sDocstoreDir = sDocstoreDir;
	}

	/**
	 * Lists the distinct entries one level below sDocstoreDir, folders with a trailing '/' and
	 * files by full path, plus "../" when not at the root. Stores the listing in hmDocStorePaths
	 * under the current folder, replacing any earlier listing of that folder.
	 */
	private ArrayList getDocstoreNames(String filePath) {
		ArrayList alDocStoreObjects = new ArrayList();
		Set alUnusedDocStoreObjects = new ArraySet();
		AustinReader readerObj = null;
		AustinNode anRootObj;
		ObjNameAndActionMode objAction = null;
		final String XML_ACTION = "Action";

		try {
			readerObj = new AustinReader(filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		anRootObj = new AustinNode(XMLUtils.read(readerObj, false).getDocumentElement());
		AustinNode[] aanObj = anRootObj.getNodes("Doc");

		String sName = null;
		String sAction = null;

		if (aanObj != null) {
			for (int k = 0; k < aanObj.length; k++) {
				if (aanObj[k].getValue("StorePath", false) != null) {
					sName = aanObj[k].getValue("StorePath", false);
				}

				// Only the next directory level below the current docstore
				// folder is listed.
				int indexOfDir = 0;
				if (sDocstoreDir.equals("/") == false) {
					indexOfDir = sDocstoreDir.length();
				}

				if (indexOfDir != -1) {
					int indexOfNextDir = sName.indexOf("/", indexOfDir + 1);
					String sDir = null;
					if (indexOfNextDir != -1) {
						// A StorePath counts as inside the folder when it contains the folder
						// string anywhere, not only at its start.
						if (sName.indexOf(sDocstoreDir) != -1) {
							sDir = ((String) sName.subSequence(0, indexOfNextDir + 1));
						}
					} else {
						if (sName.indexOf(sDocstoreDir) != -1) {
							sDir = ((String) sName.subSequence(0, sName.length()));
						}
					}

					if (aanObj[k].getValue(XML_ACTION, false) != null) {
						sAction = aanObj[k].getValue(XML_ACTION, false);
					}

					objAction = new ObjNameAndActionMode(sName, sAction);
					alUnusedDocStoreObjects.add(objAction);

					if (sDir != null) {
						objAction = new ObjNameAndActionMode(sDir, sAction);
						// A folder with several documents is listed once, carrying the action of
						// the first document found.
						if (ObjNameAndActionMode.contains(alDocStoreObjects, sDir) == false) {
							alDocStoreObjects.add(objAction);
						}
					}
				}
			}
		}
		if (sDocstoreDir.equals("/") == false) {
			// The "../" entry carries the action of the last document read.
			objAction = new ObjNameAndActionMode("../", sAction);
			alDocStoreObjects.add(objAction);
		}
		hmDocStorePaths.put(sDocstoreDir, alDocStoreObjects);
		return alDocStoreObjects;
	}

	/**
	 * For every entry of every folder listed so far that the selection does not name, removes each
	 * Doc whose StorePath contains that entry, re-reading and rewriting the file each time. An
	 * unselected "/a/b/" removes "/a/b/c.txt" and any other path containing "/a/b/". Documents
	 * under folders that were never listed are kept.
	 */
	private void createControlFileNamesForDocStore(ArrayList alUserObjAction, String sPath) {

		ArrayList alDocObjs = new ArrayList();
		ObjNameAndActionMode objAct = null;
		Iterator itTypes = hmDocStorePaths.keySet().iterator();
		while (itTypes.hasNext()) {
			String sDocDir = (String) itTypes.next();
			alDocObjs = (ArrayList) hmDocStorePaths.get(sDocDir);
			for (int i = 0; i < alDocObjs.size(); i++) {
				objAct = ((ObjNameAndActionMode) alDocObjs.get(i));
				String sName = ((String) objAct.getObjName());
				if (ObjNameAndActionMode.contains(alUserObjAction, sName) == false) {
					Document docc = null;
					try {
						docc = XMLUtils.read(new FileReader(sPath), true);
					} catch (AustinException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					AustinNode rootNode = new AustinNode(docc);
					AustinNode[] typeListNodes = rootNode.getNodes("Doc");
					for (int j = 0; (typeListNodes != null) && (j < typeListNodes.length); j++) {
						sName = typeListNodes[j].getValue("StorePath");
						if (sName.indexOf((String) objAct.getObjName()) != -1) {
							Node n = typeListNodes[j].getNode();
							Node parent1 = n.getParentNode();
							parent1.removeChild(n);
						}
					}
					writeXmlFile(docc, sPath);
				}
			}
		}
	}
}

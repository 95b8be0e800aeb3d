/*
 * Converts a spec map between an XML tree and the catalog database, in both directions. toDB reads
 * the header, checks the company and settles the action against whether a map by that name already
 * exists. It then creates, updates, deletes or only fetches the map, and for every action except
 * Delete it rebuilds the map's link list from the XML entries. toXML writes the held map into a
 * new TrigoXML document as a header plus Map nodes. Both methods may switch the effective company
 * and restore the original in a finally block; toXML relies on m_sMapCompanyId, which only toDB
 * sets.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecEntryType;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Document;

public class SpecMapBridge implements IBridge {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private AustinNode m_anRoot = null; // XML DOM Root Node
	private ISpecMap m_smSpecMap = null; // Spec Map
	private AustinContext m_ctx = null; // Context
	/**
	 * Chooses which element names toDB reads: Maps/Map with SrcPath and DstPath, or
	 * Sections/Section with the spec entry db names.
	 */
	private boolean bOld = false; // XML used previous document format.
	/**
	 * Stays -1 until toDB runs. While it is -1, toXML never switches company.
	 */
	private int m_sMapCompanyId = -1; // Map company id
	/**
	 * Skips both the header company check and the company switch in toDB.
	 */
	private boolean m_bIgnoreCmpCheck = false; // Ignore company check
	/**
	 * When a map with the header name exists, the action becomes Update whatever the header says.
	 */
	private boolean m_bUpdate = false; // Update flag

	/**
	 * SpecMapBridge Constructor
	 * 
	 * @param ctx -
	 *            Austin Context
	 * @param anRoot -
	 *            AustinNode
	 * @param bOld -
	 *            Old XML format
	 */
	public SpecMapBridge(AustinContext ctx, AustinNode anRoot, boolean bOld) {

		// Import constructor; m_smSpecMap stays null until toDB finds or creates the map.
		m_ctx = ctx;
		m_anRoot = anRoot;
		this.bOld = bOld;
	}

	/**
	 * SpecMapBridge Constructor
	 * 
	 * @param ctx -
	 *            Austin Context
	 * @param anRoot -
	 *            AustinNode
	 * @param bOld -
	 *            Old XML format
	 * @param bIgnoreCmpChk -
	 *            Ignore the Company Check
	 * @param bUpdate -
	 *            Force an update when the map already exists
	 */
	public SpecMapBridge(AustinContext ctx, AustinNode anRoot, boolean bOld,
			boolean bIgnoreCmpChk, boolean bUpdate) {

		m_ctx = ctx;
		m_anRoot = anRoot;
		this.bOld = bOld;
		m_bIgnoreCmpCheck = bIgnoreCmpChk;
		m_bUpdate = bUpdate;
	}

	/**
	 * SpecMapBridge Constructor
	 * 
	 * @param ctx -
	 *            Austin Context
	 * @param smSpecMap -
	 *            Spec Map
	 */
	public SpecMapBridge(AustinContext ctx, ISpecMap smSpecMap) {

		// Export constructor; m_anRoot stays null, and toXML builds its own root.
		m_ctx = ctx;
		m_smSpecMap = smSpecMap;
	}

	/**
	 * Import Spec Map from XML document.
	 * 
	 * @return INamed - Spec Map
	 */
	public INamed toDB() throws AustinException {
		// Defaults are for the current format. The old format swaps in different entry and path
		// element names.
		String sXMLMap = "Maps/Map";
		String sXMLSrcPath = "SrcPath";
		String sXMLDstPath = "DstPath";
		if (bOld) {
			sXMLMap = "Sections/Section";
			sXMLSrcPath = SpecEntryType.SRC_ENTRY_NAME_ENUM.db;
			sXMLDstPath = SpecEntryType.DST_ENTRY_NAME_ENUM.db;
		}

		HashMap hmAttrib = null;

		AustinNode anHeader = m_anRoot.getNode("Header");

		// The Action header goes through checkString with Create as the fallback value.
		String sAction = StringUtils.checkString(anHeader.getValue("Action",
				false), "Create");

		String currentCompanyName = m_ctx.getSecurityContext().getCompanyName();

		String currentCompanyCode = m_ctx.getSecurityContext().getCompanyCode();

		String xmlCompanyCode = anHeader.getValue("CompanyName");
		// The header CompanyName may match either the current company name or its code. If it
		// matches neither, the import throws unless the check is ignored.
		if (!currentCompanyName.equals(xmlCompanyCode)
				&& !currentCompanyCode.equals(xmlCompanyCode)
				&& !m_bIgnoreCmpCheck) {
			throw new AustinException(m_ctx.getMessage(
					ResourceList.GENERIC_ERROR_INVALID_COMPANY_CODE)
					.toString());
		}
		int sCmpId = m_ctx.getCompanyId();
		String sMapType = anHeader.getValue("Type");
		String sMapName = anHeader.getValue("Name");

		String sSrcSpecName = AbstractExporterImporter
				.readSpecAttribute(anHeader.getNode("SrcSpecName"));
		String sDstSpecName = AbstractExporterImporter
				.readSpecAttribute(anHeader.getNode("DstSpecName"));

		// A type unknown to SpecMapType stops the import before any lookup or company switch.
		SpecMapType enm = SpecMapType.getEnumFromDbName(sMapType);
		String sSpecMapType = null;

		if (null != enm) {
			sSpecMapType = enm.db;
		} else {
			throw new AustinException(m_ctx.getMessage(
					ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE,
					new Object[] { sMapType }));
		}

		int sOriginalCmpId = m_ctx.getCompanyId();

		// sCmpId and sOriginalCmpId both come from getCompanyId(), so the recorded map company is
		// the context's current company. toXML later reads this value.
		m_sMapCompanyId = sCmpId;
		// This allows you to mess around with other companies.
		if (sOriginalCmpId != m_sMapCompanyId && !m_bIgnoreCmpCheck) {
			if (!m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId)) {
				throw new AustinException(m_ctx.getMessage(
						ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, null));
			}
		}

		// The finally below restores the original effective company on success and on failure.
		try {
			// before creating a new one, lets make sure there isn't already
			// one by this name.
			m_smSpecMap = m_ctx.getCatalogMgr().getSpecMapByName(
					sMapName);
			// The lookup result settles the action. Example: with Create_or_Update, no existing
			// map gives Create and an existing map gives Update; with m_bUpdate set, an existing
			// map always gives Update.
			if (m_bUpdate && m_smSpecMap != null)
				sAction = "Update";

			if (m_smSpecMap == null) {
				if (sAction.equals("Create_or_Update"))
					sAction = "Create";
			} else {
				if (sAction.equals("Create_or_Update"))
					sAction = "Update";
			}

			if ("Delete".equals(sAction)) {
				if (null == m_smSpecMap) {
					throw new AustinException(m_ctx.getMessage(
							ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP,
							new Object[] { sSrcSpecName, sDstSpecName }));
				}
				// Delete saves with flag 1 and treats a returned 0 as failure. It returns null and
				// never reads the entries.
				int flags = m_smSpecMap.toDB(1);
				if (0 == flags) {
					throw new AustinException(
							m_ctx
									.getMessage(ResourceList.CATEGORY_INFO_SPEC_MAP_COULD_NOT_BE_DELETE));
				}
				return null;
			} else {
				if ("Update".equals(sAction)) {
					if (null == m_smSpecMap) {
						throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_INVALID_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
					}
				} else if ("Create".equals(sAction)) {
					if (null != m_smSpecMap) {
						throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC_MAP,
								new Object[] { sSrcSpecName, sDstSpecName }));
					}
					int sCmpIdSrc = sCmpId;
					int sCmpIdDst = sCmpId;

					// Look up the source and destination as specs or catalogs
					// depending on the map type.
					ISpecDriven spSrcObject = null;
					ISpecDriven spDstObject = null;
					try {
						// The map type decides whether each end is looked up as a spec in the
						// current company or as a catalog by name. Example: FILE_SPEC_CATALOG_MAP
						// uses a spec as source and a catalog as destination.
						switch (enm.num) {
						case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
						case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getSpecByName(
									sSrcSpecName, m_ctx.getCompanyId());
							spDstObject = m_ctx.getCatalogMgr().getSpecByName(
									sDstSpecName, m_ctx.getCompanyId());
							break;
						case SpecMapType.FILE_SPEC_CATALOG_MAP:
							spSrcObject = m_ctx.getCatalogMgr().getSpecByName(
									sSrcSpecName, m_ctx.getCompanyId());
							spDstObject = m_ctx.getCatalogMgr()
									.getCatalogByName(sDstSpecName);
							break;
						case SpecMapType.CATALOG_MARKET_SPEC_MAP:
							spSrcObject = m_ctx.getCatalogMgr()
									.getCatalogByName(sSrcSpecName);
							spDstObject = m_ctx.getCatalogMgr().getSpecByName(
									sDstSpecName, m_ctx.getCompanyId());
							break;
						case SpecMapType.CATALOG_CATALOG_MAP:
							spSrcObject = m_ctx.getCatalogMgr()
									.getCatalogByName(sSrcSpecName);
							spDstObject = m_ctx.getCatalogMgr()
									.getCatalogByName(sDstSpecName);
							break;
						default:
							Assertion.fellThroughSwitch(enm.num);
							break;
						}
					} finally {
						// Cases FILE_SPEC_CATALOG_SPEC_MAP to CATALOG_MARKET_SPEC_MAP have no break, so each
						// falls into the checks of the later cases. A spec-to-spec map (case
						// FILE_SPEC_CATALOG_SPEC_MAP or CATALOG_SPEC_MARKET_SPEC_MAP) must pass every check
						// through case CATALOG_CATALOG_MAP, and its messages may name a catalog even though it
						// looked up specs.
						switch (enm.num) {
						case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
						case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
							if (spSrcObject == null) {
								throw new AustinException("exp_impSpec ["
										+ sSrcSpecName + "] does not exist");
							}
							if (spDstObject == null) {
								throw new AustinException("exp_impSpec ["
										+ sDstSpecName + "] does not exist");
							}
						case SpecMapType.FILE_SPEC_CATALOG_MAP:
							if (spSrcObject == null) {
								throw new AustinException("exp_impSpec ["
										+ sSrcSpecName + "] does not exist");
							}
							if (spDstObject == null) {
								throw new AustinException("exp_impCatalog ["
										+ sDstSpecName + "] does not exist");
							}
						case SpecMapType.CATALOG_MARKET_SPEC_MAP:
							if (spSrcObject == null) {
								throw new AustinException("exp_impCatalog ["
										+ sSrcSpecName + "] does not exist");
							}
							if (spDstObject == null) {
								throw new AustinException("exp_impSpec ["
										+ sDstSpecName + "] does not exist");
							}
						case SpecMapType.CATALOG_CATALOG_MAP:
							if (spSrcObject == null) {
								throw new AustinException("exp_impCatalog ["
										+ sSrcSpecName + "] does not exist");
							}
							if (spDstObject == null) {
								throw new AustinException("exp_impCatalog ["
										+ sDstSpecName + "] does not exist");
							}
							break;
						default:
							break;
						}
					}
					// The new map is built from the resolved objects and takes its name from the
					// header, not from the spec names.
					m_smSpecMap = m_ctx.getCatalogMgr().newSpecMap(enm.db,
							spSrcObject, spDstObject);
					m_smSpecMap.setName(sMapName);
				} else {
					// Translate only fetches the stored map by name, and that map is never saved
					// afterwards. Any other action name throws.
					if ("Translate".equals(sAction)) {
						// if we are using the Translation Op, lets get the map
						// object.
						m_smSpecMap = m_ctx.getCatalogMgr()
								.getSpecMapByName(sMapName);
					} else {
						throw new AustinException(m_ctx.getMessage(
								ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION,
								new Object[] { sAction }));
					}
				}
			}

			// Each entry node becomes one Hashtable link: the source and destination object ids as
			// strings, plus the two paths. The resulting list replaces the map's whole entry list,
			// so entries missing from the XML are dropped.
			ArrayList alMap = new ArrayList();
			Hashtable htLink = null;
			AustinNode[] aanNode = m_anRoot.getNodes(sXMLMap, false);
			if (null != aanNode) {
				for (int i = 0; i < aanNode.length; ++i) {
					AustinNode anNode = aanNode[i];
					String sSrcPath = AbstractExporterImporter
							.readPathDispAttribute(anNode.getNode(sXMLSrcPath));
					String sDstPath = AbstractExporterImporter
							.readPathDispAttribute(anNode.getNode(sXMLDstPath));
					htLink = new Hashtable();
					// The ids come from the map's own objects. On Update or Translate these belong
					// to the stored map, whatever spec names the header gives.
					htLink.put(SpecEntryType.SRC_OBJECT_ID_ENUM.db, ""
							+ m_smSpecMap.getSrcObject().getId());
					htLink.put(SpecEntryType.DST_OBJECT_ID_ENUM.db, ""
							+ m_smSpecMap.getDstObject().getId());
					htLink.put(SpecEntryType.SRC_ENTRY_NAME_ENUM.db, sSrcPath);
					htLink.put(SpecEntryType.DST_ENTRY_NAME_ENUM.db, sDstPath);
					alMap.add(htLink);
				}
			}
			m_smSpecMap.setMap(alMap);

			// Update saves with flag 2 and Create with flag 0, while Translate leaves the database
			// untouched.
			if ("Update".equals(sAction)) {
				m_smSpecMap.toDB(2);
			} else {
				if (!"Translate".equals(sAction)) {
					m_smSpecMap.toDB(0);
				}
			}
		} catch (AustinException e) {
			// The stack trace is printed and the same exception rethrown. The finally still runs.
			e.printStackTrace();
			throw e;
		} finally {
			// Restores only when the recorded company differs from the original, which mirrors the
			// switch condition except for the ignore flag.
			if (sOriginalCmpId != m_sMapCompanyId) {
				m_ctx.getSecurityContext().setEffCmpUsingId(sOriginalCmpId);
			}
		}
		return m_smSpecMap;
	}

	/**
	 * Writes a spec name to the header, or the default flag for the
	 * default spec.
	 */
	protected void setSpecNodeValue(AustinNode an, String sSpec, String sName) {
		// The default spec is not written by name. Instead, the element name with XML_DEFAULT_FLAG
		// appended is set to "true".
		if (sSpec.equals(ExpImpConstants.defaultSpec)) {
			an.setValue("Header/" + sName
					+ ExpImpConstants.XML_DEFAULT_FLAG, "true");
		} else {
			an.setValue("Header/" + sName, sSpec);
		}
	}

	/**
	 * Writes a map path to the node, marking default spec properties with
	 * the default flag and field.
	 */
	protected void setPathNodeValue(AustinNode an, String sPath, String sName) {
		// A path that starts with defaultSpec followed by '/' is a default-spec property. It is
		// written as an empty value plus a default flag and a field kind. A path equal to
		// defaultSpec makes charAt throw StringIndexOutOfBoundsException. A path that starts with
		// defaultSpec without the slash writes nothing.
		if (sPath.indexOf(ExpImpConstants.defaultSpec) == 0) {
			// this is our internal representation of a property being used.
			if (sPath.charAt(ExpImpConstants.defaultSpec.length()) == '/') {
				an.setValue(sName, "");
				an
						.setValue(sName + ExpImpConstants.XML_DEFAULT_FLAG,
								"true");
				// Example: defaultSpec + "/" + defaultName leaves defaultName here and yields
				// NAME. A matching display name yields DISPNAME, and any other remainder yields
				// PATH.
				String attrName = sPath
						.substring(ExpImpConstants.defaultSpec.length() + 1);
				if (attrName.equals(ExpImpConstants.defaultName)) {
					an.setValue(sName + ExpImpConstants.XML_DEFAULT_FIELD,
							"NAME");
				} else if (attrName.equals(ExpImpConstants.defaultDispName)) {
					an.setValue(sName + ExpImpConstants.XML_DEFAULT_FIELD,
							"DISPNAME");
				} else {
					an.setValue(sName + ExpImpConstants.XML_DEFAULT_FIELD,
							"PATH");
				}
			}
		} else {
			an.setValue(sName, sPath);
		}
	}

	/**
	 * Export Spec Map to XML document
	 * 
	 * @return org.w3c.dom.Document - XML Document
	 */
	public Document toXML() throws AustinException {
		// Plain export is labelled Create, so re-importing it fails with a duplicate error if the
		// map already exists.
		return toXML("Create");
	}

	/**
	 * Export Spec Map to XML document with the action
	 * 
	 * @param sAction -
	 *            Action
	 * @return org.w3c.dom.Document - XML Document
	 */
	public Document toXML(String sAction) throws AustinException {
		// Every call builds a fresh document and replaces m_anRoot, so any root given to a
		// constructor is discarded.
		Document doc = XMLUtils.createDocument("TrigoXML");
		m_anRoot = new AustinNode(doc);

		int sOriginalCmpId = m_ctx.getCompanyId();
		// This allows you to mess around with other companies.
		if ((-1 != m_sMapCompanyId) && (sOriginalCmpId != m_sMapCompanyId)) {
			if (!m_ctx.getSecurityContext().setEffCmpUsingId(m_sMapCompanyId)) {
				throw new AustinException(m_ctx.getMessage(
						ResourceList.IMPEXP_ERROR_CANNOT_CHANGE_COMPANY, null));
			}
		}

		try {

			m_anRoot.setValue("Header/Name", m_smSpecMap.getName());
			m_anRoot.setValue("Header/Type", SpecMapType.getEnumFromDbName(
					m_smSpecMap.getType()).db);
			m_anRoot.setValue("Header/Action", sAction);
			// The company name is resolved from the map's own company id. On import, toDB compares
			// this value with the current company name or code.
			m_anRoot.setValue("Header/CompanyName", Companies.getCmpNameFromId(
					m_ctx, m_smSpecMap.getCompanyId()));

			// the objects could be spec, catalog or property objects.
			setSpecNodeValue(m_anRoot, m_smSpecMap.getSrcObject().getName(),
					"SrcSpecName");
			setSpecNodeValue(m_anRoot, m_smSpecMap.getDstObject().getName(),
					"DstSpecName");

			// A Delete export carries only the header, which is all toDB's Delete branch reads.
			if (!"Delete".equals(sAction)) {
				ArrayList alMap = m_smSpecMap.getMap();
				if (alMap != null) {
					for (int i = 0; i < alMap.size(); ++i) {
						Hashtable htLink = (Hashtable) alMap.get(i);

						String sSrcPath = (String) htLink
								.get(SpecEntryType.SRC_ENTRY_NAME_ENUM.db);
						String sDstPath = (String) htLink
								.get(SpecEntryType.DST_ENTRY_NAME_ENUM.db);
						// Links with a null or empty path on either side are left out of the
						// export.
						if ((null != sSrcPath) && (!"".equals(sSrcPath))
								&& (null != sDstPath) && (!"".equals(sDstPath))) {
							// The node returned for Maps/Map#+ is the parent that receives this
							// link's two paths.
							AustinNode anMap = m_anRoot
									.setValue("Maps/Map#+");
							setPathNodeValue(anMap, sSrcPath, "SrcPath");
							setPathNodeValue(anMap, sDstPath, "DstPath");
						}
					}
				}
			}
		} catch (AustinException e) {
			// The exception is rethrown unchanged. The finally restores the company as in toDB.
			throw e;
		} finally {
			if ((-1 != m_sMapCompanyId) && (sOriginalCmpId != m_sMapCompanyId)) {
				m_ctx.getSecurityContext().setEffCmpUsingId(sOriginalCmpId);
			}
		}
		return doc;
	}
}

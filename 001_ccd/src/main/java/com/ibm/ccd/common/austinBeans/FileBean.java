package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

public class FileBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/FileBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";

/**
 * Must be set through the constructor before setFilePath, which uses it for the doc store and
 * catalog.
 */
public AustinContext ctx;

	public ISpec m_spec;
	
 
	private String filePath;
	private String fs_fullname;
	private IDoc doc;

	/** return the bean type. */
	public String getType() {
		return AvailableBeanTypes.TYPE_FILE;
	}

	/** return a string name representation of the bean. */
	public String getName() {
		// Returns null when the attribute cannot be read; before setFilePath, doc is null and this
		// throws instead.
		try {
			return doc.getAttribute("fileName");
		} catch (AustinException e) {
			return null;
		}
	}

	public String getFileType() throws AustinException {
		return m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
	}

	public String getDelimiter() throws AustinException {
		return m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
	}

	public String getIgnoreHeader() throws AustinException {
		return doc.getAttribute(DocAttrsEnum.IGNORE_HEADER_ENUM.db);
	}

	public String getFileSemantics() throws AustinException {
		return doc.getAttribute(DocAttrsEnum.FILE_SEMANTICS_ENUM.db);
	}

	/** return The full name of the file in AuSTIN. */
	public String getFullName() throws AustinException {
		// Holds exactly what was passed to setFilePath, so it stays null until that call.
		return filePath;
	}

	/** return The full name of the file relative to the file system. */
	public String getFSFullName() throws AustinException {
		return fs_fullname;
	}

	/** construct A new empty file bean. */
	public FileBean(AustinContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * The full name of the file in AuSTIN.
	 * @param filePath The relative path of the file.
	 */
	public void setFilePath(String filePath) throws AustinException {
		this.filePath = filePath;
		// The last part of the path is kept under "/tmp/" behind a unique prefix, so each call gets
		// its own local file. For "/feeds/in/a.csv" this gives "/tmp/<unique id>_a.csv".
		fs_fullname = new StringBuffer().append("/tmp/").append(java.util.UUID.randomUUID().toString()).append("_").append(StringUtils.getNameFromPath(filePath)).toString();
		doc = ctx.getDocStoreMgr().get(filePath);
		// The download has to happen after get, since it needs the document itself.
		ctx.getDocStoreMgr().download(doc, fs_fullname);
		// The spec id attribute must hold a whole number; a missing or non-numeric value throws
		// NumberFormatException after the file has already been downloaded.
		m_spec = ctx.getCatalogMgr().getSpecById(Integer.parseInt(doc.getAttribute(DocAttrsEnum.SPEC_ID_ENUM.db)));
	}

	public ISpec getSpec() throws AustinException {
		return m_spec;
	}

	public void setSpec(ISpec spc) throws AustinException {
		m_spec = spc;
	}
}

/*
 * Holds one document of the document store in memory: its directory, name, content and attribute
 * map. fromDb fills this copy from the store and toDB writes it back, both at the path made from
 * directory plus name. The setters only change the in-memory copy until toDB is called. isEditable
 * combines the document's generated flag with the caller's script create/modify permission.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.HashMap;

/**
 * the doc bean is used where ever we need to operate on a document.
 *
 */
public class DocBean implements INamed {
	public static final String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DocBean.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	/** protected constructor for subclasses. */
	protected DocBean() {
	}

	public DocBean(AustinContext ctx, String sDir, String sType) {
		m_sType = sType;
		m_sDir = sDir;
	}

	public void setType(String sType) {
		m_sType = sType;
	}

	public String getType() {
		return m_sType;
	}

	/** return a string name representation of the bean. */
	public String getName() {
		return m_sName;
	}

	public void setName(String sName) {
		m_sName = sName;
	}

	/**
	 * A missing document is not an error here: content becomes empty and the attribute map becomes
	 * a new empty one, so later getAttribute and toDB calls still have a map to work on.
	 */
	public void fromDb(AustinContext ctx) throws AustinException {
		IDoc document = ctx.getDocStoreMgr().get(getPath(), false);
		if (null != document) {
			m_sContent = document.getContent();
			m_hmAttributes = document.getAttributes();
		} else {
			m_sContent = "";
			m_hmAttributes = new HashMap();
		}
	}

	public void toDB(AustinContext ctx) throws AustinException {
		IDoc document = ctx.getDocStoreMgr().create(getPath(), false);
		if (null != document) {
			// The charset attribute is added only when it is absent, so a value already set by the
			// caller or loaded by fromDb is kept.
			if (null == m_hmAttributes.get(DocAttrsEnum.CHARSET_ENUM.db)) {
				m_hmAttributes.put(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
			}
			document.setAttributes(m_hmAttributes);
			document.setContent(m_sContent);
		}
	}

	public void setDir(String sDir) {
		m_sDir = sDir;
	}

	public String getDir() {
		return m_sDir;
	}

	public String getPath() {
		// Directory and name are joined with no separator, so the directory must end in "/". For
		// example, "/scripts/" and "a.txt" give "/scripts/a.txt", and the defaults give just "/".
		return new StringBuffer().append(getDir()).append(getName()).toString();
	}

	public String getHTMLSafeContent() {
		return StringUtils.replaceString(m_sContent, "<", "&lt;");
	}

	public String getContent() {
		return m_sContent;
	}

	public void setContent(String sContent) throws AustinException {
		m_sContent = sContent;
	}

	public HashMap getAttributes() {
		return m_hmAttributes;
	}

	public String getAttribute(String sAttrName, String sDefaultValue) {
		return StringUtils.checkString((String) m_hmAttributes.get(sAttrName), sDefaultValue);
	}

	public boolean isEditable(AustinContext ctx) {
		// Only the exact value "yes" marks the document as generated, and a generated document is
		// never editable, even with the script permission.
		boolean bGen = "yes".equals(StringUtils.checkString((String) m_hmAttributes.get(DocAttrsEnum.GENERATED_ENUM.db), null));
		boolean bAppLevelPrv = ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);
		return (!bGen && bAppLevelPrv);
	}

	public void setAttribute(String sAttrName, String sAttrValue) {
		m_hmAttributes.put(sAttrName, sAttrValue);
	}

	public void setAttributes(HashMap hm) {
		m_hmAttributes = hm;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("DocBean [\n");
		buf.append("m_sDir: " + m_sDir + "\n");
		buf.append("m_sName: " + m_sName + "\n");
		buf.append("m_sContent: " + m_sContent + "\n");
		buf.append("m_hmAttributes: " + m_hmAttributes + "\n");
		buf.append("]");
		return buf.toString();
	}

	/**
	 * These defaults stay in place until the constructors, the setters or fromDb replace them.
	 */
	private String m_sDir		= "/";
	private String m_sName		= "";
	private HashMap m_hmAttributes	= new HashMap();
	private String m_sContent	= "";
	private String m_sType		= AvailableBeanTypes.TYPE_DOCUMENT;
}

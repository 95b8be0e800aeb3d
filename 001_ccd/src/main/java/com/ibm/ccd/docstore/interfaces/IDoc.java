package com.ibm.ccd.docstore.interfaces;

import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;

/**
 *
 * This interface define a doc object, which are stored in the docstore.
 * 
 */
public interface IDoc {

	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/**
	 * get group id
	 * 
	 * @return
	 */
	public int getObjectGroupId();

	/**
	 * setObject group id
	 * 
	 * @param groupId
	 */
	public void setObjectGroupId(int groupId);

	/**
	 * A raw map of attribute names to values.
	 */
	public HashMap getAttributes() throws AustinException;

	public String getAttribute(String attrName) throws AustinException;

	public void setAttributes(HashMap attributes) throws AustinException;

	public void setAttribute(String attrName, String value)
			throws AustinException;

	public java.io.Reader getContentReader() throws AustinException;

	/**
	 * logRead controls whether the read is recorded as an audit event.
	 */
	public java.io.Reader getContentReader(boolean logRead)
			throws AustinException;

	public java.io.Reader getContentReader(boolean logRead, String encoding)
			throws AustinException;

	public long getContentSize() throws AustinException;

	public void getContent(java.io.Writer writer) throws AustinException;

	public void getContent(OutputStream out) throws AustinException;

	/**
	 * logRead controls whether the read is recorded as an audit event.
	 */
	public void getContent(OutputStream out, boolean logRead)
			throws AustinException;

	public String getContent() throws AustinException;

	/**
	 * ArchiveUtils passes streams whose close does nothing and closes them itself, so an
	 * implementation may close the stream it reads.
	 */
	public void setContent(InputStream in) throws AustinException;

	public void setContent(String contentStr) throws AustinException;

	public String getPath();

	public String getAttribute(DocAttrsEnum attr) throws AustinException;

	public void setAttribute(DocAttrsEnum attr, String value)
			throws AustinException;

	/**
	 * 
	 * @return file representing this doc.
	 * @throws AustinException
	 */
	public File getTmpFile() throws AustinException;

	public Date getLastModifiedTimeStamp() throws AustinException;

	public PrintWriter getWriter() throws AustinException;

	public boolean isSystemDoc() throws AustinException;

	/**
	 * The same last-modified time as the Date form, given in milliseconds.
	 */
	public long getLastModifiedTimeStampMs() throws AustinException;

}

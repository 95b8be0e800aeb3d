/*
 * Holds one document hierarchy row: cmp and doc ids, a path and a real path, an object group id
 * and a system-doc text. The no-arg constructor leaves ints at -1 and strings at "". The full
 * constructor turns null strings into "" and then passes each through
 * StringUtils.checkStringLength, with 1000 for both paths and 30 for the system doc. The setters
 * use the same limits but pass null on unchanged.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenDocDhiDocHierarchy
        implements Cloneable
{
    /**
     * One shared zero-length array, usable for typed toArray calls.
     */
    public static final GenDocDhiDocHierarchy[] EMPTY_ARRAY = new GenDocDhiDocHierarchy[0];
    protected int m_cmpId = -1;
    protected int m_docId = -1;
    protected String m_docPath = "";
    protected String m_docRealPath = "";
    protected int m_objectGroupId = -1;
    protected String m_systemDoc = "";

    public GenDocDhiDocHierarchy()
    {
    }

    public GenDocDhiDocHierarchy(int cmpId, int docId, String docPath, String docRealPath, int objectGroupId, String systemDoc
    )
    {
        this.m_cmpId = cmpId;

        this.m_docId = docId;

        this.m_docPath = StringUtils.checkStringLength(null == docPath ? "" : docPath, 1000);

        this.m_docRealPath = StringUtils.checkStringLength(null == docRealPath ? "" : docRealPath, 1000);

        this.m_objectGroupId = objectGroupId;

        this.m_systemDoc = StringUtils.checkStringLength(null == systemDoc ? "" : systemDoc, 30);
    }

    public int getCmpId()
    {
        return this.m_cmpId;
    }

    public void setCmpId(int cmpId) {
        this.m_cmpId = cmpId;
    }

    public int getDocId()
    {
        return this.m_docId;
    }

    public void setDocId(int docId) {
        this.m_docId = docId;
    }

    public String getDocPath()
    {
        return this.m_docPath;
    }

    /**
     * Unlike the constructor, a null value here is not replaced with "" before the length check.
     */
    public void setDocPath(String docPath) {
        this.m_docPath = StringUtils.checkStringLength(docPath, 1000);
    }

    public String getDocRealPath()
    {
        return this.m_docRealPath;
    }

    public void setDocRealPath(String docRealPath) {
        this.m_docRealPath = StringUtils.checkStringLength(docRealPath, 1000);
    }

    public int getObjectGroupId()
    {
        return this.m_objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId) {
        this.m_objectGroupId = objectGroupId;
    }

    public String getSystemDoc()
    {
        return this.m_systemDoc;
    }

    public void setSystemDoc(String systemDoc) {
        this.m_systemDoc = StringUtils.checkStringLength(systemDoc, 30);
    }

    public String toString() {
        return "<== object 'GenDocDhiDocHierarchy'\n    m_cmpId = '" + this.m_cmpId + "'\n" + "    m_docId = '" + this.m_docId + "'\n" + "    m_docPath = '" + this.m_docPath + "'\n" + "    m_docRealPath = '" + this.m_docRealPath + "'\n" + "    m_objectGroupId = '" + this.m_objectGroupId + "'\n" + "    m_systemDoc = '" + this.m_systemDoc + "'\n" + "==>\n";
    }

    /**
     * Object.clone gives a field-by-field copy; every field is an int or a String, so the copy
     * shares no mutable state with the original.
     */
    public Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}

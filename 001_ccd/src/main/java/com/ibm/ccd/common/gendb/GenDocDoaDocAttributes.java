/*
 * Holds one document attribute record: a company id, a document id, a name and a value, with the
 * ints defaulting to -1 and the strings to "". The constructor and setters pass the strings
 * through StringUtils.checkStringLength with limits of 128 for the name and 3000 for the value.
 * The constructor first replaces null with "", while the setters pass their argument on unchanged.
 * clone makes a field-by-field copy through Object.clone, which shares the String references.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Document attribute record.
 */
public class GenDocDoaDocAttributes
    implements Cloneable
{
    /**
     * A shared zero-length array, suitable as the typed argument to toArray.
     */
    public static final GenDocDoaDocAttributes EMPTY_ARRAY[] = new GenDocDoaDocAttributes[0];

    /**
     * The field that identifies Company.
     */
    protected int m_cmpId = -1;

    /**
     * The field that identifies Document Id.
     */
    protected int m_docId = -1;

    /**
     * The field that identifies Name.
     */
    protected String m_name = "";

    /**
     * The field that identifies Value.
     */
    protected String m_value = "";

    public GenDocDoaDocAttributes() {

    }

    public GenDocDoaDocAttributes(int _inCmpId, int _inDocId, String _inName,
        String _inValue) {

        m_cmpId = _inCmpId;
        m_docId = _inDocId;
        // null becomes "" before the length check, so a record built here starts with a non-null
        // name and value.
        m_name = StringUtils.checkStringLength((null==_inName?"":_inName), 128);
        m_value = StringUtils.checkStringLength((null==_inValue?"":_inValue), 3000);
    }

    public int getCmpId() {
        return m_cmpId;
    }

    public void setCmpId(int cmpId) {
        m_cmpId = cmpId;
    }

    public int getDocId() {
        return m_docId;
    }

    public void setDocId(int docId) {
        m_docId = docId;
    }


    public String getName() {
        return m_name;
    }

    /**
     * Unlike the constructor, a null name reaches checkStringLength as is.
     */
    public void setName(String name) {
        m_name = StringUtils.checkStringLength(name, 128);
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = StringUtils.checkStringLength(value, 3000);
    }

    //~ Methods --------------------------------------------------------------

    public String toString() {
        return "<== object 'GenDocDoaDocAttributes'\n" + "    m_cmpId = '" +
               m_cmpId + "'\n" + "    m_docId = '" + m_docId + "'\n" +
               "    m_name = '" + m_name + "'\n" +
               "    m_value = '" + m_value + "'\n" + "==>\n";
    }

    /**
     * Implementing Cloneable is what lets super.clone return a copy instead of throwing
     * CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}

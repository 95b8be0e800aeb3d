/*
 * Holds one relation-attribute row: company and relation ids, a name and value string, and version
 * and next-version ids. The no-argument constructor leaves every int at -1 and both strings empty.
 * The full constructor replaces null strings with "" and passes the name and value through
 * StringUtils.checkStringLength with limits of 100 and 800. The setters use the same limits but
 * skip the null replacement. clone copies all six fields through Object.clone, which is allowed
 * because the class implements Cloneable.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgReaRelationAttributes implements Cloneable {

    // constant empty array
    public static final GenCtgReaRelationAttributes[] EMPTY_ARRAY = new GenCtgReaRelationAttributes[0];

    /**
     *  Data fields
     */

    protected int m_companyId = -1;
    /**
     * -1 and "" are the values an object keeps when it is built with the no-argument constructor
     * and never set.
     */
    protected int m_relationId = -1;
    protected String m_name = "";
    protected String m_value = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;

    /**
     * Constructor
     */
    public GenCtgReaRelationAttributes() {
    }

    /**
     * More constructors
     */
    public GenCtgReaRelationAttributes(
        int companyId,
        int relationId,
        String name,
        String value,
        int versionId,
        int nextVersionId
        ) {

        m_companyId = companyId;
        m_relationId = relationId;
        // Null becomes "" before the length check, so this constructor never stores a null name or
        // value.
        m_name = StringUtils.checkStringLength(null == name ? "" : name, 100);
        m_value = StringUtils.checkStringLength(null == value ? "" : value, 800);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;

    }

    /**
     * Accessor methods 
     */
     public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        m_companyId  = companyId;
    }
    public int getRelationId() {
        return m_relationId;
    }
    public void setRelationId(int relationId) {
        m_relationId  = relationId;
    }
    public String getName() {
        return m_name;
    }
    public void setName(String name) {
        // A null name reaches checkStringLength unchanged here, unlike in the constructor; keep
        // the 100 limit in step with the constructor.
        m_name = StringUtils.checkStringLength(name, 100);
    }
    public String getValue() {
        return m_value;
    }
    public void setValue(String value) {
        // The 800 limit must match the constructor's limit for value.
        m_value = StringUtils.checkStringLength(value, 800);
    }
    public int getVersionId() {
        return m_versionId;
    }
    public void setVersionId(int versionId) {
        m_versionId  = versionId;
    }
    public int getNextVersionId() {
        return m_nextVersionId;
    }
    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId  = nextVersionId;
    }
    /**
     * toString
     * @return String
     */
    public String toString() {
        // Each field is printed on its own line between "<==" and "==>" lines; for example,
        // company id 5 prints as "    m_companyId = '5'".
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenCtgReaRelationAttributes'\n");
        buf.append("    m_companyId = '" ).append( m_companyId ).append("'\n");
        buf.append("    m_relationId = '" ).append( m_relationId ).append("'\n");
        buf.append("    m_name = '" ).append( m_name ).append("'\n");
        buf.append("    m_value = '" ).append( m_value ).append("'\n");
        buf.append("    m_versionId = '" ).append( m_versionId ).append("'\n");
        buf.append("    m_nextVersionId = '" ).append( m_nextVersionId ).append("'\n");
        buf.append( "==>\n" );
        return  buf.toString();
    }

    /**
     * clone method
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

/*
 * Mutable holder for thirteen values of one row, with a getter and setter per field, a debugging
 * toString and a shallow clone. The full constructor sets every field except the row order, maps
 * null strings to "" and passes the type through StringUtils.checkStringLength with a limit of
 * 100. The setters store what they are given, with the same length check only on the type. Nothing
 * else is validated or derived, so the object keeps whatever the caller puts in.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;
import java.util.Date;

/**
 * One row of tctg_tmt_test_multi_row.
 */
public class GenCtgTmtTestMultiRow implements Cloneable {

    // constant empty array
    public static final GenCtgTmtTestMultiRow[] EMPTY_ARRAY = new GenCtgTmtTestMultiRow[0];


    /**
     * Unset int fields read -1 and unset strings read "", so a default object can be told apart
     * from one filled by the full constructor only by these values.
     */
    protected int m_companyId = -1;
    protected int m_catalogId = -1;
    protected int m_itemId = -1;
    protected int m_nodeId = -1;
    protected String m_type = "";
    /**
     * Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not the most negative
     * one, so an unset numeric value is greater than zero.
     */
    protected double m_valueNumeric = Double.MIN_VALUE;
    protected String m_valueString = "";
    /**
     * The only field left null by default; toString prints it as 'null' and clone shares the same
     * Date instance with the copy.
     */
    protected Date m_valueDate = null;
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
    protected int m_order = -1;
    protected int m_parentOrder = -1;
    /**
     * The full constructor has no row order argument, so this stays -1 until setRowOrder is
     * called.
     */
    protected int m_rowOrder = -1;

    public GenCtgTmtTestMultiRow() {
    }

    public GenCtgTmtTestMultiRow(
        int companyId,
        int catalogId,
        int itemId,
        int nodeId,
        String type,
        double valueNumeric,
        String valueString,
        Date valueDate,
        int versionId,
        int nextVersionId,
        int order,
        int parentOrder
        ) {

        m_companyId = companyId;
        m_catalogId = catalogId;
        m_itemId = itemId;
        m_nodeId = nodeId;
        // A null type becomes "" before the length check with limit 100, so the check never
        // receives null from this constructor.
        m_type = StringUtils.checkStringLength(null == type ? "" : type, 100);
        m_valueNumeric = valueNumeric;
        // Unlike the type, the value string is mapped from null to "" but gets no length check.
        m_valueString = null == valueString ? "" : valueString;
        m_valueDate = valueDate;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_order = order;
        m_parentOrder = parentOrder;

    }

    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    public int getCatalogId() {
        return m_catalogId;
    }
    public void setCatalogId(int catalogId) {
        m_catalogId = catalogId;
    }
    public int getItemId() {
        return m_itemId;
    }
    public void setItemId(int itemId) {
        m_itemId = itemId;
    }
    public int getNodeId() {
        return m_nodeId;
    }
    public void setNodeId(int nodeId) {
        m_nodeId = nodeId;
    }
    public String getType() {
        return m_type;
    }
    /**
     * The setter passes the argument straight to the length check, without the null-to-"" mapping
     * the constructor applies.
     */
    public void setType(String type) {
        m_type = StringUtils.checkStringLength(type, 100);
    }
    public double getValueNumeric() {
        return m_valueNumeric;
    }
    public void setValueNumeric(double valueNumeric) {
        m_valueNumeric = valueNumeric;
    }
    public String getValueString() {
        return m_valueString;
    }
    public void setValueString(String valueString) {
        // Stored as given, so null is kept here, whereas the constructor would have turned it into
        // "".
        m_valueString = valueString;
    }
    public Date getValueDate() {
        return m_valueDate;
    }
    public void setValueDate(Date valueDate) {
        m_valueDate = valueDate;
    }
    public int getVersionId() {
        return m_versionId;
    }
    public void setVersionId(int versionId) {
        m_versionId = versionId;
    }
    public int getNextVersionId() {
        return m_nextVersionId;
    }
    public void setNextVersionId(int nextVersionId) {
        m_nextVersionId = nextVersionId;
    }
    public int getOrder() {
        return m_order;
    }
    public void setOrder(int order) {
        m_order = order;
    }
    public int getParentOrder() {
        return m_parentOrder;
    }
    public void setParentOrder(int parentOrder) {
        m_parentOrder = parentOrder;
    }
    public int getRowOrder() {
        return m_rowOrder;
    }
    public void setRowOrder(int rowOrder) {
        m_rowOrder = rowOrder;
    }

    /**
     * Lists all thirteen fields, one per line, each value between quotes, framed by "<== object"
     * and "==>" lines.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenCtgTmtTestMultiRow'\n");
        buf.append("    m_companyId = '" ).append( m_companyId ).append("'\n");
        buf.append("    m_catalogId = '" ).append( m_catalogId ).append("'\n");
        buf.append("    m_itemId = '" ).append( m_itemId ).append("'\n");
        buf.append("    m_nodeId = '" ).append( m_nodeId ).append("'\n");
        buf.append("    m_type = '" ).append( m_type ).append("'\n");
        buf.append("    m_valueNumeric = '" ).append( m_valueNumeric ).append("'\n");
        buf.append("    m_valueString = '" ).append( m_valueString ).append("'\n");
        // StringBuffer.append(Object) writes "null" for an unset date.
        buf.append("    m_valueDate = '" ).append( m_valueDate ).append("'\n");
        buf.append("    m_versionId = '" ).append( m_versionId ).append("'\n");
        buf.append("    m_nextVersionId = '" ).append( m_nextVersionId ).append("'\n");
        buf.append("    m_order = '" ).append( m_order ).append("'\n");
        buf.append("    m_parentOrder = '" ).append( m_parentOrder ).append("'\n");
        buf.append("    m_rowOrder = '" ).append( m_rowOrder ).append("'\n");
        buf.append( "==>\n" );
        return  buf.toString();
    }

    /**
     * clone method
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the primitive fields and string references are copied, and the Date object
        // is shared, so changing it through one copy shows in the other.
        return super.clone();
    }
}

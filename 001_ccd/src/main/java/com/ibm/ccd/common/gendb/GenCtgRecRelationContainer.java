/*
 * Plain mutable holder for four int values with a getter and setter per field, a multi-line
 * toString for debugging and a field-by-field clone. No method checks, derives or relates values,
 * so any combination is accepted and stored as given.
 */
package com.ibm.ccd.common.gendb;


/**
 * One row of tctg_rec_relation_container.
 */
public class GenCtgRecRelationContainer implements Cloneable {

    // constant empty array
    public static final GenCtgRecRelationContainer[] EMPTY_ARRAY = new GenCtgRecRelationContainer[0];


    /**
     * Every field starts at -1, so a row made with the no-argument constructor reads -1 in each
     * column until a setter is called.
     */
    protected int m_companyId = -1;
    protected int m_id = -1;
    protected int m_ctgId = -1;
    protected int m_ctrId = -1;

    public GenCtgRecRelationContainer() {
    }

    public GenCtgRecRelationContainer(
        int companyId,
        int id,
        int ctgId,
        int ctrId
        ) {

        m_companyId = companyId;
        m_id = id;
        m_ctgId = ctgId;
        m_ctrId = ctrId;

    }

    public int getCompanyId() {
        return m_companyId;
    }
    public void setCompanyId(int companyId) {
        m_companyId = companyId;
    }
    public int getId() {
        return m_id;
    }
    public void setId(int id) {
        m_id = id;
    }
    public int getCtgId() {
        return m_ctgId;
    }
    public void setCtgId(int ctgId) {
        m_ctgId = ctgId;
    }
    public int getCtrId() {
        return m_ctrId;
    }
    public void setCtrId(int ctrId) {
        m_ctrId = ctrId;
    }

    /**
     * Prints each field between quotes, one per line, framed by "<== object" and "==>" lines; a
     * default row shows '-1' for each value.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("<== object 'GenCtgRecRelationContainer'\n");
        buf.append("    m_companyId = '" ).append( m_companyId ).append("'\n");
        buf.append("    m_id = '" ).append( m_id ).append("'\n");
        buf.append("    m_ctgId = '" ).append( m_ctgId ).append("'\n");
        buf.append("    m_ctrId = '" ).append( m_ctrId ).append("'\n");
        buf.append( "==>\n" );
        return  buf.toString();
    }

    /**
     * clone method
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the four ints, so the copy is fully independent; the exception
        // cannot occur because the class implements Cloneable.
        return super.clone();
    }
}

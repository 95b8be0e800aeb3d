/*
 * Holds one attribute-group dynamic node row as six int fields with plain getters and setters;
 * every field starts at -1 unless the full constructor sets it.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgAgdAttrGroupDynNode implements Cloneable{
    /**
     * A shared zero-length array, suited for passing to toArray as the type argument.
     */
    public static final GenCtgAgdAttrGroupDynNode[] EMPTY_ARRAY = new GenCtgAgdAttrGroupDynNode[0];

    public GenCtgAgdAttrGroupDynNode() {
    }

    /**
     * All six parameters are int, so passing them in the wrong order silently stores values in the
     * wrong fields.
     */
    public GenCtgAgdAttrGroupDynNode(int attrGroupId,
                                     int companyId,
                                     int specId,
                                     int nodeId,
                                     int versionId,
                                     int nextVersionId
        )
    {
        m_attrGroupId = attrGroupId;
        m_companyId = companyId;
        m_specId = specId;
        m_nodeId = nodeId;
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
    }

    /**
     * -1 marks a field that has not been set.
     */
    protected int m_attrGroupId = -1;
    public int     getAttrGroupId() { return this.m_attrGroupId; }
    public void    setAttrGroupId(int attrGroupId) { this.m_attrGroupId = attrGroupId; }

    protected int m_companyId = -1;
    public int     getCompanyId() { return this.m_companyId; }
    public void    setCompanyId(int companyId) { this.m_companyId = companyId; }

    protected int m_specId = -1;
    public int     getSpecId() { return this.m_specId; }
    public void    setSpecId(int specId) { this.m_specId = specId; }

    protected int m_nodeId = -1;
    public int     getNodeId() { return this.m_nodeId; }
    public void    setNodeId(int nodeId) { this.m_nodeId = nodeId; }

    protected int m_versionId = -1;
    public int     getVersionId() { return this.m_versionId; }
    public void    setVersionId(int versionId) { this.m_versionId = versionId; }

    protected int m_nextVersionId = -1;
    public int     getNextVersionId() { return this.m_nextVersionId; }
    public void    setNextVersionId(int nextVersionId) { this.m_nextVersionId = nextVersionId; }


    /**
     * Produces a multi-line dump with each field value in single quotes, framed by marker lines.
     */
    public String toString () {

        return new StringBuffer().append( "<== object 'GenCtgAgdAttrGroupDynNode'\n" )
                .append( "    m_attrGroupId = '" ).append( m_attrGroupId ).append( "'\n" )
                .append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" )
                .append( "    m_specId = '" ).append( m_specId ).append( "'\n" )
                .append( "    m_nodeId = '" ).append( m_nodeId ).append( "'\n" )
                .append( "    m_versionId = '" ).append( m_versionId ).append( "'\n" )
                .append( "    m_nextVersionId = '" ).append( m_nextVersionId ).append( "'\n" )
                .append( "==>\n" )
                .toString();
    }


    /**
     * Object.clone makes a field-by-field copy; since every field is an int, the copy shares no
     * state with the original. Implementing Cloneable keeps super.clone from throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}

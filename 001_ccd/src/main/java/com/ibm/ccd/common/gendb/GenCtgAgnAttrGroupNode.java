/*
 * Holds one attribute-group node row as a plain mutable value: seven primitive fields set through
 * the constructor or setters and read through getters, plus toString for a multi-line dump and
 * clone for a copy. No method checks any field or ties fields to each other.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgAgnAttrGroupNode implements Cloneable
{
/**
 * Shared zero-length array; since it has no elements to change, one instance can serve all
 * callers.
 */
public static final GenCtgAgnAttrGroupNode[] EMPTY_ARRAY = new GenCtgAgnAttrGroupNode[0];
/**
 * Ids default to -1 and m_included to the NUL character, which is what an object made with the
 * no-argument constructor keeps.
 */
protected int m_attrGroupId = -1;
protected int m_companyId = -1;
protected int m_specId = -1;
protected int m_nodeId = -1;
protected char m_included = '\0';
protected int m_versionId = -1;
protected int m_nextVersionId = -1;

public GenCtgAgnAttrGroupNode()
{
}
public GenCtgAgnAttrGroupNode(int attrGroupId, int companyId, int specId, int nodeId,
                              char included, int versionId, int nextVersionId)
{
    m_attrGroupId = attrGroupId;
    m_companyId = companyId;
    m_specId = specId;
    m_nodeId = nodeId;
    m_included = included;
    m_versionId = versionId;
    m_nextVersionId = nextVersionId; } 

public int getAttrGroupId() { return m_attrGroupId;
} 
public void setAttrGroupId(int attrGroupId) { m_attrGroupId = attrGroupId;
} 
public int getCompanyId() { return m_companyId;
} 
public void setCompanyId(int companyId) { m_companyId = companyId;
} 
public int getSpecId() { return m_specId;
} 
public void setSpecId(int specId) { m_specId = specId;
} 
public int getNodeId() { return m_nodeId;
} 
public void setNodeId(int nodeId) { m_nodeId = nodeId;
} 
public char getIncluded() { return m_included;
} 
public void setIncluded(char included) { m_included = included;
} 
public int getVersionId() { return m_versionId;
} 
public void setVersionId(int versionId) { m_versionId = versionId;
} 
public int getNextVersionId() { return m_nextVersionId;
} 
public void setNextVersionId(int nextVersionId) { m_nextVersionId = nextVersionId; }

public String toString()
{
    // Each field goes on its own line, indented four spaces, with its value in single quotes,
    // between a "<== object" header and a closing "==>" line.
    return new StringBuffer().append("<== object 'GenCtgAgnAttrGroupNode'\n    ").

        append("m_attrGroupId").append(" = '").append(m_attrGroupId).append("'\n").
        append("    ").
        append("m_companyId").append(" = '").append(m_companyId).append("'\n").
        append("    ").
        append("m_specId").append(" = '").append(m_specId).append("'\n").
        append("    ").
        append("m_nodeId").append(" = '").append(m_nodeId).append("'\n").
        append("    ").
        append("m_included").append(" = '").append(m_included).append("'\n").
        append("    ").
        append("m_versionId").append(" = '").append(m_versionId).append("'\n").
        append("    ").
        append("m_nextVersionId").append(" = '").append(m_nextVersionId).append("'\n").
            append("==>\n").toString();
}

/** clone is used to make a copy of this object.
 */
public Object clone() throws CloneNotSupportedException
{
    // super.clone copies each field, and since every field is a primitive, the copy shares no
    // state with the original.
    return super.clone();
}
}

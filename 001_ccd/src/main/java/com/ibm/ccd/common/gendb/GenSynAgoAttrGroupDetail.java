/*
 * Holds four int ids, each -1 until set by the four-argument constructor or a setter. toString
 * prints each field on its own line between start and end markers, and clone makes a
 * field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

/**
 * Holds an attribute group id together with its company, spec and node ids.
 */
public class GenSynAgoAttrGroupDetail implements Cloneable
{
	  /**
	   * Shared zero-length array; since it has no elements it can be reused by any caller without
	   * copying.
	   */
	  public static final GenSynAgoAttrGroupDetail[] EMPTY_ARRAY = new GenSynAgoAttrGroupDetail[0];
	  protected int m_attrGroupId = -1;
	  protected int m_cmpId = -1;
	  protected int m_specId = -1;
	  protected int m_nodeId = -1;
	  /**
	   * Leaves all four ids at their default of -1.
	   */
	  public GenSynAgoAttrGroupDetail()
	  {
		  // nothing specific
	  }
	  public GenSynAgoAttrGroupDetail(int attrGroupId, int cmpId, int specId, int nodeId)
	  {
	    m_attrGroupId = attrGroupId;
	    m_cmpId = cmpId;
	    m_specId = specId;
	    m_nodeId = nodeId;
	  }
	  public int getAttrGroupId()
	  {
	    return this.m_attrGroupId;
	  }
	  public void setAttrGroupId(int attrGroupId)
	  {
	    this.m_attrGroupId = attrGroupId;
	  }
	  public int getCmpId()
	  {
	    return this.m_cmpId;
	  }
	  public void setCmpId(int cmpId)
	  {
	    this.m_cmpId = cmpId;
	  }
	  public int getSpecId()
	  {
	    return this.m_specId;
	  }
	  public void setSpecId(int specId)
	  {
	    this.m_specId = specId;
	  }
	  public int getNodeId()
	  {
	    return this.m_nodeId;
	  }
	  public void setNodeId(int nodeId)
	  {
	    this.m_nodeId = nodeId;
	  }
	  public String toString()
	  {
	    StringBuffer b = new StringBuffer();
	    b.append("<== object 'GenSynAgoAttrGroupDetail'\n");
	    b.append("    m_attrGroupId = '");
	    b.append(m_attrGroupId);
	    b.append("'\n");
	    b.append("    m_cmpId = '");
	    b.append(m_cmpId);
	    b.append("'\n");
	    b.append("    m_specId = '");
	    b.append(m_specId);
	    b.append("'\n");
	    b.append("    m_nodeId = '");
	    b.append(m_nodeId);
	    b.append("'\n");
	    b.append("==>\n");
	    return b.toString();
	  }
	  /**
	   * super.clone copies the four int fields, so the copy shares no state with the original;
	   * because the class implements Cloneable, the declared exception is not raised here.
	   */
	  public Object clone()
	     throws CloneNotSupportedException
	  {
		  return super.clone();
	  }
}

/*
 * Holds one role attribute row, a company id, role id, name, value and row order, as a mutable
 * value object. Number fields start at -1 and strings start empty. The constructor replaces null
 * strings with empty ones and passes name through StringUtils.checkStringLength with a limit of
 * 100. Because every field is an int or a String, the shallow clone gives a copy with its own
 * field values.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecRatRoleAttributes implements Cloneable
{
    
    /**
     * A shared zero-length array.
     */
    public final static GenSecRatRoleAttributes[] EMPTY_ARRAY = new GenSecRatRoleAttributes[0];
    
    
    protected int m_companyId = -1;
    
    protected int m_roleId = -1;
    
    protected String m_name = "";
    
    protected String m_attrValue = "";
    
    protected int m_rowOrder = -1;
    
    public GenSecRatRoleAttributes()
    {
    }
    
    /**
     * Sets every field but m_rowOrder, which keeps its initial -1 until setRowOrder is called.
     */
    public GenSecRatRoleAttributes(
        int companyId,
       int roleId,
         String name,
         String attrValue
    )
    {
         this.m_companyId = companyId;
         this.m_roleId = roleId;
         this.m_name = StringUtils.checkStringLength((null == name ? "" : name),100);
         this.m_attrValue = (null == attrValue ? "" : attrValue);
    }
    
     public int getCompanyId()
     {
         return m_companyId;
     }
     
     public void setCompanyId(int companyId)
     {
         m_companyId = companyId;
     }

     public int getRoleId()
     {
         return m_roleId;
     }
     
     public void setRoleId(int roleId)
     {
         m_roleId = roleId;
     }

     public String getName()
     {
         return m_name;
     }
     
     public void setName(String name)
     {
         // Unlike the constructor, this passes name to checkStringLength without first replacing
         // null with an empty string.
         m_name = StringUtils.checkStringLength(name,100);
     }

     public String getAttrValue()
     {
         return m_attrValue;
     }
     
     public void setAttrValue(String attrValue)
     {
         // No null replacement here, so a null set here stays null, unlike the constructor's
         // empty-string default.
         m_attrValue = attrValue;
     }

     public int getRowOrder()
     {
         return m_rowOrder;
     }
     
     public void setRowOrder(int rowOrder)
     {
         m_rowOrder = rowOrder;
     }

    public String toString()
    {
        return new StringBuffer()
        
              .append("<== object 'GenSecRatRoleAttributes'\n")
              
              .append("    m_companyId = '")
              .append(m_companyId)
              .append("'\n")
              
              .append("    m_roleId = '")
              .append(m_roleId)
              .append("'\n")
              
              .append("    m_name = '")
              .append(m_name)
              .append("'\n")
              
              .append("    m_attrValue = '")
              .append(m_attrValue)
              .append("'\n")
              
              .append("    m_rowOrder = '")
              .append(m_rowOrder)
              .append("'\n")
              
              .append("==>")
              .append("\n")
        .toString();
    }
    
    /**
     * Object.clone copies the five fields; a copy's later setter calls do not change the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}

/*
 * Holds one row linking a company id, a cap id and an attribute group id with a single-character
 * viewable flag, as a mutable bean with getters, setters, a debug toString and a shallow clone.
 */
package com.ibm.ccd.common.gendb;

public class GenSecCapCtgAccessPrv implements Cloneable
{
	 public static final GenSecCapCtgAccessPrv[] EMPTY_ARRAY = new GenSecCapCtgAccessPrv[0];
	 
	 protected int m_companyId;
	 
	 protected int m_capId;
	 
	 protected int m_attrGroupId;
	 
	 protected char m_viewable;
	 
	 public GenSecCapCtgAccessPrv( )
     {
		 m_companyId = -1;
		 m_capId = -1;
		 m_attrGroupId = -1;
		 // The flag defaults to the zero char rather than a letter, so a default-built object has
		 // no printable viewable value.
		 m_viewable = 0;
     }
	 
	 /**
	  * No checks are made: any ints and any char are stored as given.
	  */
	 public GenSecCapCtgAccessPrv(int companyId,int capId,int attrGroupId,char viewable)
     {
		 m_companyId = companyId;
		 m_capId = capId;
		 m_attrGroupId = attrGroupId;
		 m_viewable = viewable;
     }
	 
	 public int getCompanyId()
    {
        return m_companyId;
    }
    
    public void setCompanyId(int companyId)
    {
      m_companyId = companyId;
    }
    public int getCapId()
    {
        return m_capId;
    }
    
    public void setCapId(int capId)
    {
      m_capId = capId;
    }
    public int getAttrGroupId()
    {
        return m_attrGroupId;
    }
    
    public void setAttrGroupId(int attrGroupId)
    {
      m_attrGroupId = attrGroupId;
    }
    public char getViewable()
    {
        return m_viewable;
    }
    
    public void setViewable(char viewable)
    {
      m_viewable = viewable;
    }
    
    /**
     * m_viewable is appended as a character, so the zero default prints as a NUL between the
     * quotes.
     */
    public String toString()
    {
        return new StringBuffer().append("<== object 'GenSecCapCtgAccessPrv'\n")
                 .append("    m_companyId = '").append(m_companyId).append("'\n")
                 .append("    m_capId = '").append(m_capId).append("'\n")
                 .append("    m_attrGroupId = '").append(m_attrGroupId).append("'\n")
                 .append("    m_viewable = '").append(m_viewable).append("'\n")
                 .append("==>\n")
                 .toString();
    }
    
	 /**
	  * Every field is a primitive, so the copy from super.clone is fully independent of the
	  * original.
	  */
	 public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
    
}

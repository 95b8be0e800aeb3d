/*
 * Holds one object group record (company id, id, name, description) as a mutable value that can be
 * printed for debugging and cloned.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecObgObjectGroup implements  Cloneable 
{ 
    /**
     * A shared zero-length array, usable as the argument to toArray to get a typed result.
     */
    public static final GenSecObgObjectGroup[] EMPTY_ARRAY = new GenSecObgObjectGroup [ 0 ];
    
    protected int m_companyId;
    protected int m_id;
    protected String m_name;
    protected String m_description;

    /**
     * Ids of -1 and empty strings mark an object whose fields have not been filled.
     */
    public GenSecObgObjectGroup() 
    { 
        m_companyId = -1; 
        m_id = -1; 
        m_name = ""; 
        m_description = ""; 
    } 
    
    /**
     * Replaces a null name or description with an empty string before passing it to
     * StringUtils.checkStringLength with limits of 100 and 200.
     */
    public GenSecObgObjectGroup ( final int companyId, final int id, final String name, final String description )
    {
        m_companyId = companyId; 
        m_id = id; 
        m_name = StringUtils.checkStringLength( ( null == name ) ? "" : name,  100);
        m_description = StringUtils.checkStringLength( ( null == description ) ? "" : description,  200);
    }

    public int getCompanyId() { 
        return m_companyId; 
    }
    
    public void setCompanyId( final int companyId ) { 
        m_companyId = companyId; 
    }
    public int getId() { 
        return m_id; 
    }
    
    public void setId( final int id ) { 
        m_id = id; 
    }
    public String getName() { 
        return m_name; 
    }
    
    /**
     * Unlike the constructor, the setters pass the argument straight to checkStringLength without
     * replacing null.
     */
    public void setName( final String name ) { 
        m_name =  StringUtils.checkStringLength( name, 100);
    }
    public String getDescription() { 
        return m_description; 
    }
    
    public void setDescription( final String description ) { 
        m_description =  StringUtils.checkStringLength( description, 200);
    }

    public String toString() {
        StringBuffer mySB = new StringBuffer("<== object 'GenSecObgObjectGroup'\n");
        mySB.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
        mySB.append( "    m_id = '" ).append( m_id ).append( "'\n" );
        mySB.append( "    m_name = '" ).append( m_name ).append( "'\n" );
        mySB.append( "    m_description = '" ).append( m_description ).append( "'\n" );
        mySB.append("==>\n");
        return mySB.toString();
    }
    
    /**
     * Object.clone copies fields shallowly: the ints are copied, and the String fields, being
     * immutable, are shared by both copies.
     */
    public Object clone() throws CloneNotSupportedException { 
        return super.clone(); 
    } 
}

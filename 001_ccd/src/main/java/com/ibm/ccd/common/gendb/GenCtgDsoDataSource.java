package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Value object for a data source row; unset ints default to -1 and strings to "".
 */
public class GenCtgDsoDataSource implements Cloneable
{

    //   empty instances array.
    public static final GenCtgDsoDataSource[] EMPTY_ARRAY = new GenCtgDsoDataSource[0];
    
    // Object prperties.
        protected int m_id = -1;
    	protected String m_name = "";
    	protected int m_companyId = -1;
    	protected String m_protocolId = "";
    
    
    public GenCtgDsoDataSource()
    {
    }

    public GenCtgDsoDataSource( 
               int id, String name, int companyId, String protocolId )
    {
        m_id = id;
        // The constructor turns null into "" before the length check, limiting name to 200 and
        // protocolId to 30 characters.
        m_name = StringUtils.checkStringLength( ( null == name ) ? "" : name,200 );
        m_companyId = companyId;
        m_protocolId = StringUtils.checkStringLength( ( null == protocolId ) ? "" : protocolId,30 );
       
    }
        
  	// get & set for the 'id' property.
    public int getId()
    {
        return m_id;
    }

    public void setId( int id )
    {
        m_id = id;
    }  // End of getter & setter for the 'id' property.

  	// get & set for the 'name' property.
    public String getName()
    {
        return m_name;
    }

    public void setName( String name )
    {
        // Unlike the constructor, the setter passes a null name straight to checkStringLength
        // without replacing it by "".
        m_name = StringUtils.checkStringLength( name,200 );
    }  // End of getter & setter for the 'name' property.

  	// get & set for the 'companyId' property.
    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId( int companyId )
    {
        m_companyId = companyId;
    }  // End of getter & setter for the 'companyId' property.

  	// get & set for the 'protocolId' property.
    public String getProtocolId()
    {
        return m_protocolId;
    }

    public void setProtocolId( String protocolId )
    {
        // Same as setName: null is not replaced here, and the limit is 30 characters.
        m_protocolId = StringUtils.checkStringLength( protocolId,30 );
    }  // End of getter & setter for the 'protocolId' property.

    public String toString() 
    { 
        StringBuffer strBuf = new StringBuffer();

       
        
        strBuf.append( "<== object 'GenCtgDsoDataSource'\n" );
        strBuf.append( "    m_id = '" ).append( m_id ).append( "'\n" );
	strBuf.append( "    m_name = '" ).append( m_name ).append( "'\n" );
	strBuf.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
	strBuf.append( "    m_protocolId = '" ).append( m_protocolId ).append( "'\n" );
	strBuf.append( "==>\n" );  

        return strBuf.toString();
    }

    // Override the 'clone' method to make our object clonable.
    public Object clone()
    throws CloneNotSupportedException
    {
        // All fields are ints or Strings, so the shallow copy from super.clone() leaves no shared
        // mutable state.
        return super.clone(); 
    }
}

// End of GenCtgDsoDataSource.java

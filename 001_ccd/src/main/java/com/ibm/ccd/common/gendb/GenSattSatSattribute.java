/*
 * Holds one supplier attribute row as a supplier id, a name and two values, defaulting to -1 and
 * empty strings. The string fields go through checkStringLength with a limit of 100, both in the
 * constructor and in the setters.
 */
package com.ibm.ccd.common.gendb;

public class GenSattSatSattribute implements Cloneable {
    /**
     * Shared zero-length array, usable as the type argument to List.toArray so the result can be
     * cast to GenSattSatSattribute[].
     */
    public static final GenSattSatSattribute[] EMPTY_ARRAY = new  GenSattSatSattribute[ 0 ] ; 

    protected int m_supplierId = -1;
    protected String m_name = ""; 
    protected String m_value1 = ""; 
    protected String m_value2 = ""; 


    public GenSattSatSattribute()
    {    // default constructor
    }
    public GenSattSatSattribute( int supplierId, String name, String value1, String value2 )
    {    // constructor taking all attributes; null strings become empty
                        m_supplierId = supplierId;
         // Null is replaced by "" before the length check, with a limit of 100.
         m_name = com.ibm.ccd.common.util.StringUtils.checkStringLength( ((null == name) ? "" : name) , 100 );
         m_value1 = com.ibm.ccd.common.util.StringUtils.checkStringLength( ((null == value1) ? "" : value1) , 100 );
         m_value2 = com.ibm.ccd.common.util.StringUtils.checkStringLength( ((null == value2) ? "" : value2) , 100 );
    }
    public int getSupplierId()
    {
        return m_supplierId;
    }
    public void setSupplierId( int supplierId )
    {
        m_supplierId = (int) supplierId;
    }
    public String getName()
    {
        return m_name;
    }
    /**
     * Unlike the constructor, the setters pass the argument straight to checkStringLength, so a
     * null is not replaced with "" first.
     */
    public void setName( String name )
    {  
        m_name = com.ibm.ccd.common.util.StringUtils.checkStringLength( name , 100 );
    }
    public String getValue1()
    {
        return m_value1;
    }
    public void setValue1( String value1 )
    {  
        m_value1 = com.ibm.ccd.common.util.StringUtils.checkStringLength( value1 , 100 );
    }
    public String getValue2()
    {
        return m_value2;
    }
    public void setValue2( String value2 )
    {  
        m_value2 = com.ibm.ccd.common.util.StringUtils.checkStringLength( value2 , 100 );
    }

    public String toString() {
        return new StringBuffer()
        .append("<== object 'GenSattSatSattribute'\n")
        .append("    m_supplierId = '").append( m_supplierId  ).append("'\n")
        .append("    m_name = '").append( m_name  ).append("'\n")
        .append("    m_value1 = '").append( m_value1  ).append("'\n")
        .append("    m_value2 = '").append( m_value2  ).append("'\n")
        .append("==>\n")
        .toString();
    }
    /**
     * Object.clone copies the fields one by one; they are an int and immutable Strings, so the
     * copy shares no changeable state with the original.
     */
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }
    
}

/*
 * Holds one version string. The constructors map null to "" and pass the value through
 * StringUtils.checkStringLength with a limit of 20. clone relies on Object.clone, which copies the
 * field reference.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Represents one line of object type GenSynchDbvSchema.
 */
public class GenSynchDbvSchema implements java.lang.Cloneable
{
    /** used for DB access processing */
    public static final GenSynchDbvSchema[] EMPTY_ARRAY = new GenSynchDbvSchema[0];

    protected String m_version;


    public GenSynchDbvSchema()
    {
        m_version = "";
    }
    public GenSynchDbvSchema( String version )
    {

        m_version = StringUtils.checkStringLength( null == version ? "" : version, 20 );

    }

    public String getVersion()
    {
        return m_version;
    }

    public void setVersion( String version )
    {
        // Unlike the constructor, null is passed on without being replaced by "".
        m_version = StringUtils.checkStringLength( version, 20 );
    }



    public String toString()
    {
        return
            "<== object 'GenSynchDbvSchema'\n" +
            "    m_version = '" + m_version + "'\n" +
            "==>\n";
        }

    public Object clone() throws CloneNotSupportedException
    {
        Object o = super.clone();

        return o;
    }
}

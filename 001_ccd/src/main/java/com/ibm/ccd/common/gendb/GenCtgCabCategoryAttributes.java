package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
  * this class contains working values for table GenCtgCabCategoryAttributes.
  */
public class GenCtgCabCategoryAttributes implements Cloneable
{
    /*
     *****************************************
     *              Constants                   *
     *****************************************
     */

    /**
     * handy constant array.
     */
    public static final GenCtgCabCategoryAttributes[] EMPTY_ARRAY = new GenCtgCabCategoryAttributes[0];


    /*
     *****************************************
     *  Member Data                            *
     *****************************************
     */
    protected int m_companyId = -1;
    /**
     * A value of -1 marks an id column that has not been set.
     */
    protected int m_catTreeId = -1;
    protected int m_categoryId = -1;
    protected int m_nodeId = -1;
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one. A real 4.9e-324
     * value therefore cannot be told apart from this unset default.
     */
    protected double m_valueNumeric = java.lang.Double.MIN_VALUE;
    protected String m_valueString = "";
    protected int m_versionId = -1;
    protected int m_nextVersionId = -1;
    protected int m_occurrenceId = -1;
    protected String m_valueStringIgnorecase = "";

    /*
     *****************************************
     *              Constructors                *
     *****************************************
     */
    /**
    * default constructor.
    */
    public GenCtgCabCategoryAttributes(){}

    /**
    * constructor using values.
    */
    public GenCtgCabCategoryAttributes(int companyId, int catTreeId, int categoryId, int nodeId, double valueNumeric, String valueString, int versionId, int nextVersionId, int occurrenceId, String valueStringIgnorecase)
    {
        super();
        this.m_companyId = companyId;
        this.m_catTreeId = catTreeId;
        this.m_categoryId = categoryId;
        this.m_nodeId = nodeId;
        this.m_valueNumeric = valueNumeric;
        
        // Null is turned into "" before the length check, so the field is never null after this
        // constructor runs.
        this.m_valueString = (null == valueString)?"":valueString;
        // The value is passed through checkStringLength with a limit of 3000. Its exact behaviour,
        // whether it truncates or rejects, lies in StringUtils.
        this.m_valueString = StringUtils.checkStringLength(this.m_valueString, 3000);
        
        this.m_versionId = versionId;
        this.m_nextVersionId = nextVersionId;
        this.m_occurrenceId = occurrenceId;
        
        // Both string fields follow the same rules: null becomes "" and the same 3000 limit
        // applies.
        this.m_valueStringIgnorecase = (null == valueStringIgnorecase)?"":valueStringIgnorecase;
        this.m_valueStringIgnorecase = StringUtils.checkStringLength(this.m_valueStringIgnorecase, 3000);
        
    }


    /*
     *****************************************
     * Company id Get/Set  Methods *
     *****************************************
     */

    /**
    * returns company id value.
    */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
    * sets company id value.
    */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

   /*
    *****************************************
    * Category tree id Get/Set  Methods *
    *****************************************
    */

    /**
    * returns category tree id value.
    */
    public int getCatTreeId()
    {
        return m_catTreeId;
    }

    /**
    * sets category tree id value.
    */
    public void setCatTreeId(int catTreeId)
    {
        m_catTreeId = catTreeId;
    }

   /*
    *****************************************
    * Category id Get/Set  Methods *
    *****************************************
    */

    /**
    * returns category id value.
    */
    public int getCategoryId()
    {
        return m_categoryId;
    }

    /**
    * sets category id value.
    */
    public void setCategoryId(int categoryId)
    {
        m_categoryId = categoryId;
    }

   /*
    *****************************************
    * Node id Get/Set  Methods *
    *****************************************
    */

    /**
    * returns node id value.
    */
    public int getNodeId()
    {
        return m_nodeId;
    }

    /**
    * sets node id value.
    */
    public void setNodeId(int nodeId)
    {
        m_nodeId = nodeId;
    }

   /*
    *****************************************
    * Numeric value Get/Set  Methods *
    *****************************************
    */

    /**
    * returns numeric value.
    */
    public double getValueNumeric()
    {
        return m_valueNumeric;
    }

    /**
    * sets numeric value.
    */
    public void setValueNumeric(double valueNumeric)
    {
        m_valueNumeric = valueNumeric;
    }

   /*
    *****************************************
    * String value Get/Set  Methods *
    *****************************************
    */

    /**
    * returns string value.
    */
    public String getValueString()
    {
        return m_valueString;
    }

    /**
    * sets string value, limited to 3000 characters.
    */
    public void setValueString(String valueString)
    {
        // Unlike the constructor, this setter does not convert null to "" beforehand, so what
        // happens with null depends on checkStringLength.
        m_valueString = StringUtils.checkStringLength(valueString, 3000);
        
    }

   /*
    *****************************************
    * Version id Get/Set  Methods *
    *****************************************
    */

    /**
    * returns version id value.
    */
    public int getVersionId()
    {
        return m_versionId;
    }

    /**
    * sets version id value.
    */
    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

   /*
    *****************************************
    * Next version id Get/Set  Methods *
    *****************************************
    */

    /**
    * returns next version id value.
    */
    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    /**
    * sets next version id value.
    */
    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }
    
   /*
    *****************************************
    * Occurrence id Get/Set Methods *
    *****************************************
    */

    /**
    * returns occurrence id value.
    */
    public int getOccurrenceId()
    {
        return m_occurrenceId;
    }
    
    /**
    * sets occurrence id value.
    */ 
    public void setOccurrenceId(int occurrenceId)
    {
        m_occurrenceId = occurrenceId;
    }
    
   /*
    *******************************************
    * Ignore-case string value Get/Set Methods *
    *******************************************
    */

    /**
    * returns ignore-case string value.
    */
    public String getValueStringIgnorecase()
    {
        return m_valueStringIgnorecase;
    }

    /**
    * sets ignore-case string value, limited to 3000 characters.
    */
    public void setValueStringIgnorecase(String valueStringIgnorecase)
    {
        // No null-to-"" conversion happens here either, unlike the constructor.
        m_valueStringIgnorecase = StringUtils.checkStringLength(valueStringIgnorecase, 3000);
        
    }

   /*
    *****************************************
    *        Others                             *
    *****************************************
    */
    public String toString()
    {
        return "<== object 'GenCtgCabCategoryAttributes'\n" + 
                    "    m_companyId = '" + m_companyId + "'\n" +
                    "    m_catTreeId = '" + m_catTreeId + "'\n" +
                    "    m_categoryId = '" + m_categoryId + "'\n" +
                    "    m_nodeId = '" + m_nodeId + "'\n" +
                    "    m_valueNumeric = '" + m_valueNumeric + "'\n" +
                    "    m_valueString = '" + m_valueString + "'\n" +
                    "    m_versionId = '" + m_versionId + "'\n" +
                    "    m_nextVersionId = '" + m_nextVersionId + "'\n" +
                    "    m_occurrenceId = '" + m_occurrenceId + "'\n" +
                    "    m_valueStringIgnorecase = '" + m_valueStringIgnorecase + "'\n" +
        "==>\n";
    }

    /**
     * clone method.
     */
    public Object clone() throws java.lang.CloneNotSupportedException
    {
        // This is a shallow copy, which is enough since the fields are primitives or immutable
        // strings.
        return super.clone();
    }

}

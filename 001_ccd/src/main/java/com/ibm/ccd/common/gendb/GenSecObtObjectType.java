/*
 * Holds one object type record: an id plus a name, a description and a one-character default
 * object group value, defaulting to -1 and empty strings. The full constructor turns nulls into
 * empty strings and passes each string to StringUtils.checkStringLength with limits 60, 200 and 1.
 * The setters use the same limits but pass their argument on without that null substitution.
 * toString prints every field.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public
class GenSecObtObjectType implements Cloneable
{
    public
      static final GenSecObtObjectType[] EMPTY_ARRAY = new GenSecObtObjectType[0];
    protected
      int m_id = -1;
    protected
      String m_name = "";
    protected
      String m_desc = "";
    protected
      String m_defaultObg = "";
    /**
     *  Default Constructor. Setting defaults for all fields,
     *  so that they are not null.
     */
    public GenSecObtObjectType(){
    }
    /**
     *  Constructor taking values for all fields.
     */
    public GenSecObtObjectType(int id, String name, String desc, String defaultObg){
      m_id = id;
      m_name = StringUtils.checkStringLength((null == name)? "" : name, 60);
      m_desc = StringUtils.checkStringLength((null == desc)? "" : desc, 200);
      m_defaultObg = StringUtils.checkStringLength((null == defaultObg)? "" : defaultObg, 1);
    }
    public
      int getId(){
      return m_id;
    }
    public
      void setId(int argVal){
      m_id = argVal;
    }
    public
      String getName(){
      return m_name;
    }
    public
      void setName(String argVal){
      m_name = StringUtils.checkStringLength(argVal, 60);
    }
    public
      String getDesc(){
      return m_desc;
    }
    public
      void setDesc(String argVal){
      m_desc = StringUtils.checkStringLength(argVal, 200);
    }
    public
      String getDefaultObg(){
      return m_defaultObg;
    }
    public
      void setDefaultObg(String argVal){
      m_defaultObg = StringUtils.checkStringLength(argVal, 1);
    }
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("<== object 'GenSecObtObjectType'\n");
      sb.append("    m_id = '").append(m_id).append("'\n");
      sb.append("    m_name = '").append(m_name).append("'\n");
      sb.append("    m_desc = '").append(m_desc).append("'\n");
      sb.append("    m_defaultObg = '").append(m_defaultObg).append("'\n");
      sb.append("==>\n");
      return sb.toString();
    }
    /**
     * Object.clone copies the fields one by one, so the copy shares the String objects; strings
     * are immutable, so neither copy can change the other's text.
     */
    public Object clone() throws CloneNotSupportedException
    {
      return super.clone();
    }
}

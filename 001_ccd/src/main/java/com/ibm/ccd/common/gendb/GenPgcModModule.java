/*
 * Holds one module row as a mutable value object: two int ids and four strings, with the strings
 * capped at 100 or 1 characters. Both constructors start every field at -1 or "", and the full
 * constructor then replaces null strings with "" before passing them through
 * StringUtils.checkStringLength. The setters pass their arguments to the same length check without
 * the null replacement.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPgcModModule implements Cloneable
{

    public GenPgcModModule()
    {
        m_companyId = -1;
        m_moduleId = -1;
        m_moduleName = "";
        m_width = "";
        m_customizable = "";
        m_className = "";
    }

    /**
     * The defaults are set first and then overwritten, so every field ends up with the argument's
     * value.
     */
    public GenPgcModModule(int companyId, int moduleId, String moduleName, String width, String customizable, String className)
    {
        m_companyId = -1;
        m_moduleId = -1;
        m_moduleName = "";
        m_width = "";
        m_customizable = "";
        m_className = "";
        m_companyId = companyId;
        m_moduleId = moduleId;
        // A null name is turned into "" before the length check, so the check never receives null
        // from this constructor; width and customizable are limited to 1 character and the two
        // names to 100.
        m_moduleName = StringUtils.checkStringLength(null == moduleName ? "" : moduleName, 100);
        m_width = StringUtils.checkStringLength(null == width ? "" : width, 1);
        m_customizable = StringUtils.checkStringLength(null == customizable ? "" : customizable, 1);
        m_className = StringUtils.checkStringLength(null == className ? "" : className, 100);
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getModuleId()
    {
        return m_moduleId;
    }

    public void setModuleId(int moduleId)
    {
        m_moduleId = moduleId;
    }

    public String getModuleName()
    {
        return m_moduleName;
    }

    /**
     * Unlike the constructor, this setter does not turn null into "", so whatever
     * checkStringLength does with null applies here.
     */
    public void setModuleName(String moduleName)
    {
        m_moduleName = StringUtils.checkStringLength(moduleName, 100);
    }

    public String getWidth()
    {
        return m_width;
    }

    public void setWidth(String width)
    {
        m_width = StringUtils.checkStringLength(width, 1);
    }

    public String getCustomizable()
    {
        return m_customizable;
    }

    public void setCustomizable(String customizable)
    {
        m_customizable = StringUtils.checkStringLength(customizable, 1);
    }

    public String getClassName()
    {
        return m_className;
    }

    public void setClassName(String className)
    {
        m_className = StringUtils.checkStringLength(className, 100);
    }
    
    public String toString()
    {
        return (new StringBuffer()).append("<== object 'GenPgcModModule'\n").append("    m_companyId = '").append(m_companyId).append("'\n").append("    m_moduleId = '").append(m_moduleId).append("'\n").append("    m_moduleName = '").append(m_moduleName).append("'\n").append("    m_width = '").append(m_width).append("'\n").append("    m_customizable = '").append(m_customizable).append("'\n").append("    m_className = '").append(m_className).append("'\n").append("==>\n").toString();
    }

    /**
     * Object.clone copies the fields one by one; the ints and the immutable strings make the copy
     * independent of the original.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    protected int m_companyId;
    protected int m_moduleId;
    protected String m_moduleName;
    protected String m_width;
    protected String m_customizable;
    protected String m_className;

    /**
     * A shared zero-length array, suitable as a toArray type template or as an empty result
     * without a new allocation.
     */
    public static final GenPgcModModule EMPTY_ARRAY[] = new GenPgcModModule[0];

}

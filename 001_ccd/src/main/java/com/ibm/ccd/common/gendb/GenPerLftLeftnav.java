/*
 * Holds one row of per-user window settings: ids for window, company and user, three
 * length-checked strings, and two int fields named for previous and next windows. The constructors
 * and string setters pass strings through length checks, the getters return fields as stored, and
 * clone gives a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenPerLftLeftnav implements Cloneable 
{
    /**
     * Shared zero-length array, usable as a typed argument to toArray.
     */
    public static final GenPerLftLeftnav[] EMPTY_ARRAY = new GenPerLftLeftnav[0];

    protected int m_windowId;
    protected int m_companyId;
    protected int m_userId;

    protected String m_moduleMoniker;
    protected String m_moduleState;
    protected String m_windowMaximized;

    protected int m_windowPrev;
    protected int m_windowNext;

    /**
     * Empty Constructor
     */
    public GenPerLftLeftnav() 
    {
        // The no-argument constructor sets every int to -1 and every String to "", so no field
        // starts as null.
        m_windowId = -1;
        m_companyId = -1;
        m_userId = -1;
        m_moduleMoniker = "";
        m_moduleState = "";
        m_windowMaximized = "";
        m_windowPrev = -1;
        m_windowNext = -1;
    }

    /**
     * Fully validating constructor
     */
    public GenPerLftLeftnav(int windowId, int companyId, int userId,
            String moduleMoniker, String moduleState,
            String windowMaximized, int windowPrev, int windowNext) 
    {
        m_windowId = windowId;
        m_companyId = companyId;
        m_userId = userId;
        // A null argument becomes "" before checkStringLength runs, with limits of 256, 1000 and 1
        // characters for the moniker, state and maximized strings.
        m_moduleMoniker = StringUtils.checkStringLength((moduleMoniker == null) ? "" : moduleMoniker, 256);
        m_moduleState = StringUtils.checkStringLength((moduleState == null) ? "" : moduleState, 1000);
        m_windowMaximized = StringUtils
                .checkStringLength((windowMaximized == null) ? "" : windowMaximized, 1);
        m_windowPrev = windowPrev;
        m_windowNext = windowNext;
    }

    /**
     * Column Accesors
     */
    public int getWindowId() 
    {
        return m_windowId;
    }

    public void setWindowId(int windowId) 
    {
        m_windowId = windowId;
    }

    public int getCompanyId() 
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId) 
    {
        m_companyId = companyId;
    }

    public int getUserId() 
    {
        return m_userId;
    }

    public void setUserId(int userId) 
    {
        m_userId = userId;
    }

    public String getModuleMoniker() 
    {
        return m_moduleMoniker;
    }

    public void setModuleMoniker(String moduleMoniker) 
    {
        // The string setters apply the same limits as the constructor but pass the argument as
        // given, without turning null into "".
        m_moduleMoniker = StringUtils.checkStringLength(moduleMoniker, 256);
    }

    public String getModuleState() 
    {
        return m_moduleState;
    }

    public void setModuleState(String moduleState) 
    {
        m_moduleState = StringUtils.checkStringLength(moduleState, 1000);
    }

    public String getWindowMaximized() 
    {
        return m_windowMaximized;
    }

    public void setWindowMaximized(String windowMaximized) 
    {
        m_windowMaximized = StringUtils.checkStringLength(windowMaximized, 1);
    }

    public int getWindowPrev() 
    {
        return m_windowPrev;
    }

    public void setWindowPrev(int windowPrev) 
    {
        m_windowPrev = windowPrev;
    }

    public int getWindowNext() 
    {
        return m_windowNext;
    }

    public void setWindowNext(int windowNext) 
    {
        m_windowNext = windowNext;
    }

    /**
     * Prints the pretty string for Object
     */
    public String toString() 
    {
        // Lists each field on its own line with its value in single quotes, between "<==" and
        // "==>" markers.
        return 	"<== object \'GenPerLftLeftnav\'\n"  +
        "    m_windowId = \'"+m_windowId+"\'\n"  +
        "    m_companyId = \'"+m_companyId+"\'\n"  +
        "    m_userId = \'"+m_userId+"\'\n"  +
        "    m_moduleMoniker = \'"+m_moduleMoniker+"\'\n"  +
        "    m_moduleState = \'"+m_moduleState+"\'\n"  +
        "    m_windowMaximized = \'"+m_windowMaximized+"\'\n"  +
        "    m_windowPrev = \'"+m_windowPrev+"\'\n"  +
        "    m_windowNext = \'"+m_windowNext+"\'\n"  +
        "==>\n";
    }

    /**
     * @return Shallow copy clone of GenPerLftLeftnav
     */
    public Object clone() throws CloneNotSupportedException 
    {
        // All fields are ints or Strings, and Strings are immutable, so the shallow copy shares no
        // state that either object can change.
        return super.clone();
    }
}

package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A data structure for storing and retrieving compile time metadata about
 * scripts written in the engine language.
 */

public class CompileTimeContext
{
    public static final String copyright = "Licensed Material - Property of IBM "   
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM "
            + "Corp.";

    // A single variable to track.
    public class Variable
    {
        /* True if a global variable */
        boolean m_bGlobal = false;

        /* True if undeclared variable */
        boolean m_bUndeclared = true;

        /* Type of the variable */
        String m_sType = null;

        /* Name of the variable */
        String m_sName = null;

        public Variable(boolean bGlobal,
                        boolean bUndeclared,
                        String sType,
                        String sName)
        {
            m_bGlobal = bGlobal;
            m_bUndeclared = bUndeclared;
            m_sType = sType;
            m_sName = sName;
        }

        public boolean isGlobal()
        {
            return m_bGlobal;
        }

        public boolean isUndeclared()
        {
            return m_bUndeclared;
        }

        public String getType()
        {
            return m_sType;
        }

        public String getName()
        {
            return m_sName;
        }
    }

    /* A list of HashMap's.  The lowest element is the global context. */
    protected ArrayList m_alVars = new ArrayList();

    public CompileTimeContext()
    {
        m_alVars.add(new HashMap());
    }

    public void pushScope()
    {
        m_alVars.add(new HashMap());
    }

    public void popScope()
    {
        // Removes the innermost scope. Nothing stops it from removing the global scope at index 0;
        // after that, createVariable and isGlobalVariable fail on an empty list.
        m_alVars.remove(m_alVars.size() - 1);
    }

    public void createVariable(String sName)
    {
        // Declares the name in the innermost scope with a null type. A later setVariableType fills
        // in the type once the first assignment shows it.
        HashMap hm = (HashMap) m_alVars.get(m_alVars.size() - 1);
        hm.put(sName, null);
    }

    /**
     * Because of the way the engine parses scripts, the type of the object isn't
     *   known until after it is created.  A variable must be declared before it is
     *   used but its type is not known until after the first assignment.
     */
    public void setVariableType(String sName, String sType)
    {
        // Updates the innermost scope that holds the name, so a local with the same name hides a
        // global. An undeclared name is ignored silently.
        HashMap hm = getScope(sName);
        if (hm != null)
        {
            hm.put(sName, sType);
        }
    }

    public boolean checkVariable(String sName)
    {
        // Support enumerations for variable names.
        if (ScriptContextEnum.getEnumFromDbName(sName) != null)
        {
            return true;
        }

        return (getScope(sName) == null) ? false : true;
    }

    public Variable getVariable(String sName)
    {
        // Builds a new snapshot on each call, so later scope changes do not show up in a Variable
        // already returned.
        return new Variable(isGlobalVariable(sName), isUndeclaredVariable(sName),
            getVariableType(sName), sName);
    }

    private HashMap getScope(String sName)
    {
        // Check local scopes first.
        for (int i = m_alVars.size() - 1; i >= 0; i--)
        {
            HashMap hm = (HashMap) m_alVars.get(i);
            if (hm.containsKey(sName))
            {
                return hm;
            }
        }

        // Not found.
        return null;
    }

    private String getVariableType(String sName)
    {
        HashMap hm = getScope(sName);
        // Both a declared variable with no assignment yet and an undeclared name give null, so use
        // checkVariable to tell them apart.
        String sType = (hm == null) ? null : (String) hm.get(sName);
        return sType;
    }

    private boolean isUndeclaredVariable(String sName)
    {
        return (getScope(sName) == null) ? true : false;
    }

    private boolean isGlobalVariable(String sName)
    {
        // We're at global scope, so this has to be a global.
        if ((m_alVars.size() - 1) == 0)
        {
            return true;
        }

        // Check in local scopes.
        for (int i = m_alVars.size() - 1; i > 0; i--)
        {
            HashMap hm = (HashMap) m_alVars.get(i);
            if (hm.containsKey(sName))
            {
                if (i > 0)
                {
                    // It's found in a local scope.
                    return false;
                }
            }
        }

        /*
         * Check in global context to determine if this is a global variable or
         *   actually undeclared.
         */
        HashMap hm = (HashMap) m_alVars.get(0);
        if (hm.containsKey(sName))
        {
            return true;
        }

        // It's undeclared.
        return false;
    }
}

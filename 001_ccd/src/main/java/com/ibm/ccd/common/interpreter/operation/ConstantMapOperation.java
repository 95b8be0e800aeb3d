package com.ibm.ccd.common.interpreter.operation;

import java.util.HashMap;

/**
 * Clones a template map and returns the clone every time it is invoked.
 */
public class ConstantMapOperation extends COperation
{
    public static final String copyright =
        "Licensed Material - Property of Example " + "" + //$NON-NLS-1$
                ", 5724-I68" + //$NON-NLS-1$
                ". Copyright Example Corp. 2000, 2007 - All Rights Reserved." + //$NON-NLS-1$
                " US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
                " restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConstantMapOperation.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

    /**
     * Keeps the given map as the template. The constant flag is off, so every invocation produces
     * a fresh clone instead of one shared map.
     */
    public ConstantMapOperation(HashMap hm)
    {
        m_oConstantValue = hm;
        m_bConstant = false; // this will force _invoke to be called to get the clone each time
    }

    /**
     * Returns a shallow clone of the template, so a script that adds or removes keys changes only
     * its own copy. The values inside are still shared with the template.
     */
    public Object _invoke(HashMap hmContext)
    {
        return ((HashMap) m_oConstantValue).clone();
    }

    public String getJava()
    {
        // Generated code always starts from an empty map, even when the template held entries.
        return "new HashMap()"; //$NON-NLS-1$
    }

}

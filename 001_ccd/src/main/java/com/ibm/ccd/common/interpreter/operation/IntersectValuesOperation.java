package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Returns the distinct values present in every child map, re-keyed "0", "1", ... ; keys of the
 * inputs are ignored.
 */
public class IntersectValuesOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/IntersectValuesOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        // Each child must evaluate to a HashMap; anything else throws ClassCastException here.
        HashMap[] aHms = new HashMap[m_alChildren.size()];
        for (int i = 0; i < m_alChildren.size(); i++)
        {
            aHms[i] = (HashMap) ((IOperation) m_alChildren.get(i)).invoke(hmContext);
        }
        return execute(hmContext, aHms);
    }

    /**
     * With no input maps the result is empty; with one map it is that map's distinct values.
     */
    public static Object execute(HashMap hmContext, HashMap[] aHms)
    {
        HashMap hmIntersect = new HashMap();
        HashSet hsIntersect = new HashSet();

        for (int i = 0; i < aHms.length; i++)
        {
            HashSet hs = new HashSet();
            HashMap hm = aHms[i];
            for (Iterator hmKeysIterator = hm.keySet().iterator(); hmKeysIterator.hasNext();)
            {
                hs.add(hm.get(hmKeysIterator.next()));
            }

            HashSet hsNewIntersect = new HashSet();
            for (Iterator hsIterator = hs.iterator(); hsIterator.hasNext();)
            {
                Object o = hsIterator.next();

                // The first map seeds the intersection; later maps keep only values already in it.
                // Example: {a,b,c} then {b,c,d} leaves {b,c}.
                if (0 == i || hsIntersect.contains(o))
                {
                    hsNewIntersect.add(o);
                }
            }
            hsIntersect = hsNewIntersect;
        }

        {
            int i = 0;
            for (Iterator hsIntersectIterator = hsIntersect.iterator(); hsIntersectIterator.hasNext();)
            {
                // Output key order follows HashSet iteration, so which value gets "0" is not
                // predictable.
                hmIntersect.put("" + i, hsIntersectIterator.next());
                i++;
            }
        }
        return hmIntersect;
    }

    /**
     * <p>generates a Java lang String representing the method invocation
     * of this IOperation object in CCD Java source form -- the output
     * from this method should be Java source code that can be compiled
     * in the derived Source file and then executed as part of the CCD system.
     * </p>
     *
     * return the String representing the CCD Java source for this operation
     */
    public String getJava()
    {
        StringBuffer sb = new StringBuffer();

        // Generated code calls the static execute, so it must keep the same semantics as _invoke.
        sb.append("IntersectValuesOperation.execute(hmContext, new HashMap[] {");

        for (int i = 0; i < m_alChildren.size(); i++)
        {
            sb.append(
                    (i > 0 ? ", " : "") +
                            "(HashMap)" + ((IOperation) m_alChildren.get(i)).getJava());
        }

        sb.append("} )");

        return sb.toString();
    }

}

package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Returns the distinct values from all child maps, re-keyed "0", "1", ... ; keys of the inputs are
 * ignored and duplicates collapse.
 */
public class MergeValuesOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/MergeValuesOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        HashMap[] aHms = new HashMap[m_alChildren.size()];
        for (int i = 0; i < m_alChildren.size(); i++)
        {
            // Each child must evaluate to a HashMap or a ClassCastException is thrown.
            aHms[i] = (HashMap) ((IOperation) m_alChildren.get(i)).invoke(hmContext);
        }
        return execute(hmContext, aHms);
    }

    public static Object execute(HashMap hmContext, HashMap[] aHms)
    {
        HashMap hmMerge = new HashMap();
        HashSet hsMerge = new HashSet();

        for (int i = 0; i < aHms.length; i++)
        {
            HashMap hm = aHms[i];
            for (Iterator hmKeysIterator = hm.keySet().iterator(); hmKeysIterator.hasNext();)
            {
                hsMerge.add(hm.get(hmKeysIterator.next()));
            }
        }
        {
            int i = 0;
            for (Iterator hsMergeIterator = hsMerge.iterator(); hsMergeIterator.hasNext();)
            {
                // Numbering follows HashSet iteration order, so the key given to each value is not
                // stable.
                hmMerge.put("" + i, hsMergeIterator.next());
                i++;
            }
        }
        return hmMerge;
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

        sb.append("MergeValuesOperation.execute(hmContext, new HashMap[] {");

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

/*
 * Stores script values as rows of a named lookup table under one start key. _init picks the table,
 * start-key and values operations from the argument list; _invoke evaluates them, gets the lookup
 * manager from the context object held in the script context, and sends one row per map entry, or
 * one row for a single value, through put.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;

import java.util.ArrayList;
import java.util.HashMap;

public class LkpPutOperation
        extends COperation
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    IOperation m_iopLkpTable;
    IOperation m_iopStartKey;
    IOperation m_iopEndKey = null;
    IOperation m_iopValues;

    protected void _init(ArrayList al)
            throws AustinException
    {
        m_iopLkpTable = (IOperation) al.get(0);
        m_iopStartKey = (IOperation) al.get(1);
        m_iopValues = (IOperation) al.get(m_alChildren.size() - 1);
    }

    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        String sLkpTableName = "";

        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        ILkpMgr lkpMgr = ctx.getLkpMgr();

        String oStartKey = (String) m_iopStartKey.invoke(hmContext);
        // A GetOperation result is cast to String; any other result is turned into text by
        // concatenation, so a null result becomes "null".
        if (m_iopLkpTable instanceof GetOperation)
        {
            sLkpTableName = (String) ((GetOperation) m_iopLkpTable).invoke(hmContext);
        }
        else
        {
            sLkpTableName = "" + m_iopLkpTable.invoke(hmContext);
        }

        Object oValues = m_iopValues.invoke(hmContext);

        if (oValues instanceof HashMap)
        {
            HashMap hmValues = (HashMap) oValues;
            Object[] aSecKeys = hmValues.keySet().toArray();
            for (int i = 0; i < aSecKeys.length; i++)
            {
                // The map key is parsed as the secondary key, with 0 for non-numeric keys, and the
                // value is read back under the parsed number: key "02" gives 2 and reads "2",
                // while "abc" gives 0 and reads "0".
                int iSecKey = StringUtils.checkInt(((String) aSecKeys[i]), 0);
                String sValue = (String) hmValues.get("" + iSecKey);

                put(lkpMgr, sLkpTableName, oStartKey, iSecKey, sValue, true);
            }
        }
        else
        {
            // A non-map value is stored as text at secondary key 0, so a null value becomes the
            // row text "null".
            String sValue = "" + oValues;
            put(lkpMgr, sLkpTableName, oStartKey, 0, sValue, true);
        }
        return null;
    }

    protected void put(ILkpMgr lkpMgr, String sLkpTableName, String oStartKey,
                       int iSecKey, String sValue, boolean newflag)
            throws AustinException
    {
        // A null value adds no row, which drops map entries whose key lookup found nothing.
        if (sValue != null)
        {
            IMutableLookupTable lkp = lkpMgr.getMutableByName(sLkpTableName);
            lkp.addRowByOrder(oStartKey, sValue, iSecKey, newflag);
        }
    }

}

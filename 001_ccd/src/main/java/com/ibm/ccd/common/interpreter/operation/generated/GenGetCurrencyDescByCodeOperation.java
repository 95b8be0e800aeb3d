/*
 * Maps a currency code to its long description in the locale held by the script's context object.
 * One child operation supplies the code. _invoke evaluates it and passes it to the static execute,
 * which reads the locale and calls CurrencyHelper, and getJava emits the same call for compiled
 * scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCurrencyDescByCodeOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCurrencyDescByCodeOperation.class.getName());

    protected IOperation m_iopCode = null;

    /**
     * Only index 0 is read; an empty list throws IndexOutOfBoundsException.
     */
    protected void _init(ArrayList al)  throws AustinException {

        m_iopCode = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        String code = null;
        // A null operand leaves code null, and that null is handed to CurrencyHelper unchanged.
        if(m_iopCode != null) {
            code = (String)m_iopCode.invoke(hmContext);
        }

        return execute(hmContext , code);
    }

    public static Object execute(HashMap hmContext , String code)  throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // The locale lookup sits inside the try, so a missing context object surfaces as an
        // AustinException wrapping the NullPointerException, as does any exception thrown by
        // CurrencyHelper.
        try {
            return CurrencyHelper.getCurrencyLongDesc( code , ctx.getLocaleContext().getLocale());
        } catch(Exception e) {
            throw new AustinException(e);
        }
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String code = (m_iopCode == null ? "null" : m_iopCode.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetCurrencyDescByCodeOperation.execute(hmContext , (String) "+code+")");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.globalization.CurrencyHelper");
        return hs;
    }

}

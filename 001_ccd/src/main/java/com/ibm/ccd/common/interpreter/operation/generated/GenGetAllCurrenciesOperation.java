package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no operands that returns the usable currencies.
 */
public class GenGetAllCurrenciesOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAllCurrenciesOperation.class.getName());

    /**
     * Takes no operands, so there is nothing to capture.
     */
    protected void _init(ArrayList operands) throws AustinException {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        
        return execute(hmContext);
    }

    /**
     * Returns the currencies that can be used in CCD as a HashMap of Strings
     * 
     * <text locid="script.GetAllCurrencies.text">
     * Returns the currencies that can be used in CCD as a HashMap of Strings.
     * </text>
     * </comment>
     * @return currencies (HashMap)
     *     <comment locid="script.GetAllCurrencies.return.currencies.comment">
     *     HashMap of Strings
     *     </comment>
     */
    public static Object execute(final HashMap hmContext)
            throws AustinException
    {
        // Currency database names are turned into a map of strings, the form scripts receive.
        return (Object) ScriptUtils.buildHashMapFromArray(CurrencyHelper.getDbNames());
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        
        StringBuffer sb = new StringBuffer();
        // The generated call passes only the script context map.
        sb.append("GenGetAllCurrenciesOperation.execute(hmContext )" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.interpreter.util.*");
        hs.add("com.ibm.ccd.common.util.*");
        // The currency helper class is imported by exact name, alongside wildcard utility
        // packages.
        hs.add("com.ibm.ccd.common.globalization.CurrencyHelper");
        return hs;
    }
}

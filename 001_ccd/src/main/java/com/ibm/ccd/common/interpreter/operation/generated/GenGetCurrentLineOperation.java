/*
 * Returns the current input line, read straight from the context map under the LINE key.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCurrentLineOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCurrentLineOperation.class.getName());

    protected void _init(ArrayList al)  throws AustinException {
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        return execute(hmContext);
    }

    /**
     * No conversion is made: the stored value is returned as it is, null when absent, and a
     * non-String value throws ClassCastException at the cast.
     */
    public static Object execute(HashMap hmContext)  throws AustinException {
        String line = (String)hmContext.get(ScriptContextEnum.LINE_ENUM.db);
        return line;
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        // The emitted call passes only the context map, since the operation has no operands.
        sb.append("GenGetCurrentLineOperation.execute(hmContext )");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.enums.gen.*");
        return hs;
    }

}

/*
 * Provides a script operation that returns the default spec map name for the spec map held in the
 * running script's context. Both interpreted and generated paths end in the static execute, which
 * pulls the map out of hmContext and hands it to ScriptOperationsSpecmap along with the whole
 * context.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpecmap;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultSpecMapNameOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDefaultSpecMapNameOperation.class.getName());

    protected void _init(ArrayList args) throws AustinException {

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        return execute(hmContext);

    }

    /**
     * The spec map comes from the context, not from an argument, so a script without one stored
     * passes null on to ScriptOperationsSpecmap.
     */
    public static Object execute(HashMap hmContext) throws AustinException {
        // A value of another type under this key fails the cast with ClassCastException before the
        // lookup runs.
        ISpecMap specmap = (ISpecMap) hmContext.get(ScriptContextEnum.SPECMAP_ENUM.db);
        return ScriptOperationsSpecmap.getDefaultSpecMapName(hmContext, specmap);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetDefaultSpecMapNameOperation.execute(hmContext )");
        return sb.toString();

    }

    /**
     * No extra imports are needed because the emitted expression names only this class and
     * hmContext.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        return hs;

    }

}

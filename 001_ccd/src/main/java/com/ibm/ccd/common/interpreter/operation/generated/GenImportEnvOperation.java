/*
 * Wraps the script call that imports an environment from a document path as an interpreter
 * operation. _init takes the path operation and, when present, a second operation for the
 * file-system flag; _invoke evaluates both against the context map. execute pulls the
 * AustinContext and IProgress stored under their enum keys before delegating to
 * ScriptOperationsImportenv.importEnv. getJava writes the same execute call as source text, and
 * getImports adds the environment importer classes.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsImportenv;
import com.ibm.ccd.common.util.IProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenImportEnvOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenImportEnvOperation.class.getName());
    protected IOperation m_iopSDocFilePath = null;
    protected IOperation m_iopBFromFileSystem = null;

    protected void _init(ArrayList al) throws AustinException {
        this.m_iopSDocFilePath = (IOperation) al.get(0);
        // The flag argument is optional: with a one-element list this field stays null, and
        // execute later treats the missing flag as false.
        if (al.size()>1) this.m_iopBFromFileSystem = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        String sDocFilePath = (String)(m_iopSDocFilePath != null ? m_iopSDocFilePath.invoke(hmContext):null);
        Boolean bFromFileSystem = (Boolean)(m_iopBFromFileSystem != null ? m_iopBFromFileSystem.invoke(hmContext):null);
        return GenImportEnvOperation.execute(hmContext , sDocFilePath, bFromFileSystem);
    }

    public static Object execute(HashMap hmContext, String sDocFilePath, Boolean bFromFileSystem) throws AustinException {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // Each lookup gives null when the map lacks its key, and that null is passed to importEnv
        // unchanged.
        IProgress progress = (IProgress)hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);
        // Unboxing a null Boolean would throw NullPointerException, so null maps to false; an
        // omitted second argument therefore imports with false.
        return ScriptOperationsImportenv.importEnv(hmContext , sDocFilePath, ((null==bFromFileSystem)?(/* convert null to false */false):(bFromFileSystem).booleanValue()), ctx, progress);
    }

    public String getReturnType() {return "java.lang.String";}

    public String getJava() {
        String sDocFilePath = (m_iopSDocFilePath == null)?"null" : m_iopSDocFilePath.getJava();
        // An absent flag operation is rendered as the literal null, so the emitted call passes
        // (java.lang.Boolean) null and execute applies the same false default.
        String bFromFileSystem = (m_iopBFromFileSystem == null)?"null" : m_iopBFromFileSystem.getJava();
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("GenImportEnvOperation.execute(hmContext , (java.lang.String) ").append(sDocFilePath).append(", (java.lang.Boolean) ").append(bFromFileSystem).append(")").toString());
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
hs.add("com.ibm.ccd.envexpimp.common.EnvironmentImporter");
hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
        return hs;
    }
}

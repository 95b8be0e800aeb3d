package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsExport;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.envexpimp.common.EnvObjectContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The interface operation implementation for Interpreter invocations.
 *
 */
public class GenExportEnvOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExportEnvOperation.class.getName());

    protected       IOperation      m_iopEnvObjList         = null; // parameter number 1
    protected       IOperation      m_iopSDocFilePath         = null; // parameter number 2

	protected void _init(ArrayList params) throws AustinException {

		// Index 0 is the container of environment objects and index 1 the document file path. Both
		// are required positions in the list.
		m_iopEnvObjList   = (IOperation) params.get(0);
		m_iopSDocFilePath   = (IOperation) params.get(1);
	}

//--------------------------------------------------------------------------------------------------------------------------------
//execution:
//--------------------------------------------------------------------------------------------------------------------------------

    /** THE method of this operation to be called,
     * sets up the parameters and calls the generator script operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        EnvObjectContainer _envObjList_ = null;
        String _sDocFilePath_ = null;

        if (m_iopEnvObjList != null) _envObjList_ = (EnvObjectContainer) m_iopEnvObjList.invoke(hmContext);
        if (m_iopSDocFilePath != null) _sDocFilePath_ = (String) m_iopSDocFilePath.invoke(hmContext);

        return GenExportEnvOperation.execute(hmContext, _envObjList_, _sDocFilePath_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
    public static Object execute(HashMap hmContext, EnvObjectContainer envObjList, String sDocFilePath) throws AustinException {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // Progress reporting is taken from the context under PROGRESS_ENUM, not from a parameter.
        // If no reporter was stored, null is passed to the export.
        IProgress progress = (IProgress) hmContext.get(ScriptContextEnum.PROGRESS_ENUM.db);
        return ScriptOperationsExport.exportEnv(hmContext, envObjList, sDocFilePath, ctx, progress);
    }

  /**
   * The declared return type is String, so generated code can treat the result as a
   * java.lang.String rather than a bare Object.
   */
  public String getReturnType() {
    return "java.lang.String";
  }


	public String getJava() {
        String _envObjList_ = (m_iopEnvObjList == null ? "null" : m_iopEnvObjList.getJava());
        String _sDocFilePath_ = (m_iopSDocFilePath == null ? "null" : m_iopSDocFilePath.getJava());
        StringBuffer sb = new StringBuffer();
        // The emitted text casts each argument explicitly because the parameter expressions may be
        // typed as Object in generated code.
        sb.append("GenExportEnvOperation.execute(hmContext" + " , " + "(com.ibm.ccd.envexpimp.common.EnvObjectContainer) " + _envObjList_  + ", (java.lang.String) " + _sDocFilePath_ + ")");
		return sb.toString();
	}

	/**
	 * EnvironmentExporter and EnvObjectContainer are made importable in the generated source
	 * alongside the base imports.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.envexpimp.common.EnvironmentExporter");
        hs.add("com.ibm.ccd.envexpimp.common.EnvObjectContainer");
		return hs;
	}

}

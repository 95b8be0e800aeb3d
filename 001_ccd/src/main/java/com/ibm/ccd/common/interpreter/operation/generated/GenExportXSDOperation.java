package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.element.interfaces.IMutableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The interface operation implementation for Interpreter invocations.
 *
 */
public class GenExportXSDOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExportXSDOperation.class.getName());

    protected       IOperation      m_iopSpc         = null; // parameter number 1

	protected void _init(ArrayList params) throws AustinException {

		// The only parameter is the mutable spec whose schema is exported.
		m_iopSpc   = (IOperation) params.get(0);
	}

//--------------------------------------------------------------------------------------------------------------------------------
//execution:
//--------------------------------------------------------------------------------------------------------------------------------

    /** THE method of this operation to be called,
     * sets up the parameters and calls the generator script operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        IMutableSpec _spc_ = null;

        if (m_iopSpc != null) _spc_ = (IMutableSpec) m_iopSpc.invoke(hmContext);

        return GenExportXSDOperation.execute(hmContext, _spc_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
    public static Object execute(HashMap hmContext, IMutableSpec spc) throws AustinException {
        // No AustinContext is looked up here. Only hmContext and the spec are passed on.
        return ScriptOperationsMutablespec.exportXSD(hmContext, spc);
    }

  public String getReturnType() {
    return "java.lang.String";
  }


	public String getJava() {
        String _spc_ = (m_iopSpc == null ? "null" : m_iopSpc.getJava());
        StringBuffer sb = new StringBuffer();
        // The short cast name IMutableSpec relies on the element.interfaces wildcard import added
        // in getImports.
        sb.append("GenExportXSDOperation.execute(hmContext" + " , " + "(IMutableSpec) " + _spc_ + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.content.impexp.xml_schema.impl.ccd.*");
		return hs;
	}

}

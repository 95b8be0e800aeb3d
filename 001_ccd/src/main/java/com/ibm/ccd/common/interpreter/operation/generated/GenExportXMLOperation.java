package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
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
public class GenExportXMLOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExportXMLOperation.class.getName());

    protected       IOperation      m_iopSpc         = null; // parameter number 1

	protected void _init(ArrayList params) throws AustinException {

		// The single parameter is the mutable spec to export. A null operation leaves it null for
		// execute to receive.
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

        return GenExportXMLOperation.execute(hmContext, _spc_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
    public static Object execute(HashMap hmContext, IMutableSpec spc) throws AustinException {
        // Unlike the XSD export, this one also needs the AustinContext from hmContext under
        // CTX_ENUM.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsMutablespec.exportXML(hmContext, spc, ctx);
    }

  public String getReturnType() {
    return "java.lang.String";
  }


	public String getJava() {
        String _spc_ = (m_iopSpc == null ? "null" : m_iopSpc.getJava());
        StringBuffer sb = new StringBuffer();
        // The cast uses the short name IMutableSpec. It compiles only because getImports adds the
        // element.interfaces wildcard.
        sb.append("GenExportXMLOperation.execute(hmContext" + " , " + "(IMutableSpec) " + _spc_ + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.content.impexp.*");
		return hs;
	}

}

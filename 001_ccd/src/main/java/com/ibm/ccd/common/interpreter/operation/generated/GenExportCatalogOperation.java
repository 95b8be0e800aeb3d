/*
 * Bridges the catalog-export script call into both interpreted and generated execution. _init
 * stores three parameter operations in order (catalog, export spec, spec map), so it must run
 * before _invoke or getJava. _invoke evaluates each stored operation against the context map and
 * passes the results to the static execute. execute takes the AustinContext from the same map and
 * delegates the work to ScriptOperationsCatalog.exportCatalog. getJava emits source text for that
 * same static call, and getImports adds the class names the generated source needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The interface operation implementation for Interpreter invocations.
 *
 */
public class GenExportCatalogOperation extends COperation {

    private static Logger           logger             = Logger.getLogger(GenExportCatalogOperation.class.getName());

    protected       IOperation      m_iopCatalog         = null; // parameter number 1
    protected       IOperation      m_iopExportSpec         = null; // parameter number 2
    protected       IOperation      m_iopSpecMap         = null; // parameter number 3

	/**
	 * params must hold at least three entries in the order catalog, export spec, spec map;
	 * ArrayList.get throws IndexOutOfBoundsException if there are fewer, and any extra entries are
	 * ignored.
	 */
	protected void _init(ArrayList params) throws AustinException {

		m_iopCatalog   = (IOperation) params.get(0);
		m_iopExportSpec   = (IOperation) params.get(1);
		m_iopSpecMap   = (IOperation) params.get(2);
	}

//--------------------------------------------------------------------------------------------------------------------------------
//execution:
//--------------------------------------------------------------------------------------------------------------------------------

    /** THE method of this operation to be called,
     * sets up the parameters and calls the generator script operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICatalog _catalog_ = null;
        ISpec _exportSpec_ = null;
        ISpecMap _specMap_ = null;

        // The operations are evaluated in parameter order against one shared hmContext; an absent
        // operation leaves its argument null, and a result of the wrong type fails the cast with
        // ClassCastException.
        if (m_iopCatalog != null) _catalog_ = (ICatalog) m_iopCatalog.invoke(hmContext);
        if (m_iopExportSpec != null) _exportSpec_ = (ISpec) m_iopExportSpec.invoke(hmContext);
        if (m_iopSpecMap != null) _specMap_ = (ISpecMap) m_iopSpecMap.invoke(hmContext);

        return GenExportCatalogOperation.execute(hmContext, _catalog_, _exportSpec_, _specMap_);
    }



    /** this static method of this operation gets called from generated java code;
     * all necessary parameters are passed in as local java variables or the hmContext,
     * if the generator operation defines a return type, this is an object also.
     */
    public static Object execute(HashMap hmContext, ICatalog catalog, ISpec exportSpec, ISpecMap specMap) throws AustinException {
        // The context is read under the CTX_ENUM.db key; if that key is missing, ctx is null and
        // is passed on unchanged.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCatalog.exportCatalog(hmContext, catalog, exportSpec, specMap, ctx);
    }

  /**
   * Unlike the export operations that return java.lang.String, this one declares no return type.
   */
  public String getReturnType() {
    return null;
  }


	public String getJava() {
        // A missing parameter is emitted as the literal null, so the call text still compiles; for
        // example, with no spec map the text ends in "(com.ibm.ccd.content.interfaces.ISpecMap)
        // null)".
        String _catalog_ = (m_iopCatalog == null ? "null" : m_iopCatalog.getJava());
        String _exportSpec_ = (m_iopExportSpec == null ? "null" : m_iopExportSpec.getJava());
        String _specMap_ = (m_iopSpecMap == null ? "null" : m_iopSpecMap.getJava());
        StringBuffer sb = new StringBuffer();
        // The emitted call refers to a variable named hmContext, so the generated code must have
        // one in scope.
        sb.append("GenExportCatalogOperation.execute(hmContext" + " , " + "(com.ibm.ccd.content.interfaces.ICatalog) " + _catalog_  + ", (com.ibm.ccd.element.interfaces.ISpec) " + _exportSpec_  + ", (com.ibm.ccd.content.interfaces.ISpecMap) " + _specMap_ + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
        // These names are added to the set returned by the superclass.
        hs.add("com.ibm.ccd.common.interpreter.generation.GenerateExportScript");
        hs.add("com.ibm.ccd.connectivity.common.DataImporter");
        hs.add("com.ibm.ccd.connectivity.interfaces.ICatalogGenerator");
        hs.add("com.ibm.ccd.common.util.StringUtils");
        hs.add("com.ibm.ccd.common.util.Const");
		return hs;
	}

}

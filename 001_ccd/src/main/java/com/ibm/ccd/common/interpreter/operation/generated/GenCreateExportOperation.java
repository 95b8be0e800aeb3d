package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsImport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Operation ScriptOperationsImport.createExport class
 */
public class GenCreateExportOperation extends COperation {
  //
  // Class variables
  //
  private static Logger logger = Logger.getLogger(GenCreateExportOperation.class.getName());

   protected IOperation m_iopMarketSpecName = null;
   protected IOperation m_iopCatalogName = null;
   protected IOperation m_iopSpecMapName = null;
   protected IOperation m_iopExportScriptName = null;
   protected IOperation m_iopSyndicationName = null;
   protected IOperation m_iopOptionalArgs = null;

  /**
   * Initialize the Operation reading parameters from a list.
   * @param ArrayList al - the list of objects
   * @exception AustinException - if an error occurs
   */
  protected void _init( ArrayList al ) throws AustinException {
     //
     // Collect arguments for operation
     //
     m_iopMarketSpecName = (IOperation)al.get(0);
     // Operands one to five are required; a list with fewer than five entries makes get throw
     // IndexOutOfBoundsException.
     m_iopCatalogName = (IOperation)al.get(1);
     m_iopSpecMapName = (IOperation)al.get(2);
     m_iopExportScriptName = (IOperation)al.get(3);
     m_iopSyndicationName = (IOperation)al.get(4);
     // The sixth operand, a HashMap of optional arguments, may be left out and then stays null.
     if ( al.size() > 5) {
	  m_iopOptionalArgs = (IOperation)al.get(5);
     }

  }

  /**
   * Override to do the actual work.
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The results of invoking this Operation
   */
  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
     String marketSpecName = (m_iopMarketSpecName != null ) ? (String)m_iopMarketSpecName.invoke(hmContext) : null;
     String catalogName = (m_iopCatalogName != null ) ? (String)m_iopCatalogName.invoke(hmContext) : null;
     String specMapName = (m_iopSpecMapName != null ) ? (String)m_iopSpecMapName.invoke(hmContext) : null;
     String exportScriptName = (m_iopExportScriptName != null ) ? (String)m_iopExportScriptName.invoke(hmContext) : null;
     String syndicationName = (m_iopSyndicationName != null ) ? (String)m_iopSyndicationName.invoke(hmContext) : null;
     // The optional-argument operand must evaluate to a HashMap or the cast throws
     // ClassCastException.
     HashMap optionalArgs = (m_iopOptionalArgs != null ) ? (HashMap)m_iopOptionalArgs.invoke(hmContext) : null;
     return execute( hmContext, marketSpecName, catalogName, specMapName, exportScriptName, syndicationName, optionalArgs);
  }

  /**
    * This method is used to implement the function
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The result
   */
  public static Object execute( HashMap hmContext, String marketSpecName, String catalogName, String specMapName, String exportScriptName, String syndicationName, HashMap optionalArgs ) throws AustinException
  {
  	// The database context comes from the interpreter map under CTX_ENUM.db; if absent, null is
  	// passed through to createExport.
  	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
  	// All names are passed through unchecked, including nulls; validation is left to
  	// ScriptOperationsImport.createExport.
  	Object result = ScriptOperationsImport.createExport(hmContext,marketSpecName, catalogName, specMapName, exportScriptName, syndicationName,optionalArgs,ctx);
  

    return result;
  }
  
  /**
   * This method returns the type of the object that will be returned by invoking
   * this operation.
   * @returns String - The classname of the returned object
   */
  public String getReturnType(){
    // Matches the String result of createExport, so callers can treat the value as a String.
    return "java.lang.String";
  }

  /**
   * This method returns a string rep. of the java code necessary
   * to execute this operation
   * @returns String - The java that will implement this operation
   */
  public String getJava(){

    //
    // Extract Java scripts from the specialized operations
    //
    String marketSpecName = (m_iopMarketSpecName == null ? "null" : m_iopMarketSpecName.getJava());
String catalogName = (m_iopCatalogName == null ? "null" : m_iopCatalogName.getJava());
String specMapName = (m_iopSpecMapName == null ? "null" : m_iopSpecMapName.getJava());
String exportScriptName = (m_iopExportScriptName == null ? "null" : m_iopExportScriptName.getJava());
String syndicationName = (m_iopSyndicationName == null ? "null" : m_iopSyndicationName.getJava());
// An omitted optional-argument operand becomes the literal null, which the (HashMap) cast in the
// generated call accepts.
String optionalArgs = (m_iopOptionalArgs == null ? "null" : m_iopOptionalArgs.getJava());

    StringBuffer sb = new StringBuffer();

    //
    // Generate java from the arguments retrieved above...
    //
    sb.append("GenCreateExportOperation.execute(hmContext , (String) " + marketSpecName + ", (String) " + catalogName + ", (String) " + specMapName + ", (String) " + exportScriptName + ", (String) " + syndicationName + ", (HashMap) " + optionalArgs + ")");
    return sb.toString();
  }

  /**
   * This method is used to get a set of classes need to execute this operation
   * @returns HashSet - A list of classnames needed by the operation
   */
  public HashSet getImports(){

    HashSet hs = super.getImports();

    //
    // Add imports from specialized operations
    //
hs.add("com.ibm.ccd.connectivity.common.*");
// Package imports for the generated source; the set from super is extended in place and returned.
hs.add("com.ibm.ccd.common.gendb.*");
hs.add("com.ibm.ccd.common.setup.*");
hs.add("com.ibm.ccd.content.interfaces.*");
hs.add("com.ibm.ccd.element.interfaces.*");
hs.add("com.ibm.ccd.workflow.common.steps.*");
hs.add("com.ibm.ccd.common.interpreter.generation.*");

    return hs;
  }

}

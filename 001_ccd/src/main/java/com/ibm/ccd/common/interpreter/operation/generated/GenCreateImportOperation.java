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
 * Operation ScriptOperationsImport.createImport class
 */
public class GenCreateImportOperation extends COperation {
  //
  // Class variables
  //
  private static Logger logger = Logger.getLogger(GenCreateImportOperation.class.getName());

   /**
    * Ten operands in fixed positions: nine name or type strings, then optional arguments.
    */
   protected IOperation m_iopSImportName = null;
   protected IOperation m_iopSImportType = null;
   protected IOperation m_iopSSourceName = null;
   protected IOperation m_iopSFileSpecName = null;
   protected IOperation m_iopSCatalogName = null;
   protected IOperation m_iopSSpecMapName = null;
   protected IOperation m_iopSCategoryTreeName = null;
   protected IOperation m_iopSScriptName = null;
   protected IOperation m_iopSACGName = null;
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
     m_iopSImportName = (IOperation)al.get(0);
     // Entries 0 through 8 are required; a list shorter than nine entries makes get throw
     // IndexOutOfBoundsException.
     m_iopSImportType = (IOperation)al.get(1);
     m_iopSSourceName = (IOperation)al.get(2);
     m_iopSFileSpecName = (IOperation)al.get(3);
     m_iopSCatalogName = (IOperation)al.get(4);
     m_iopSSpecMapName = (IOperation)al.get(5);
     m_iopSCategoryTreeName = (IOperation)al.get(6);
     m_iopSScriptName = (IOperation)al.get(7);
     m_iopSACGName = (IOperation)al.get(8);
     // Only the tenth entry is optional; it stays null when the list holds exactly nine.
     if ( al.size() > 9) {
	  m_iopOptionalArgs = (IOperation)al.get(9);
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
     // Each operand is cast to String, so one that evaluates to another type throws
     // ClassCastException before createImport runs.
     String sImportName = (m_iopSImportName != null ) ? (String)m_iopSImportName.invoke(hmContext) : null;
     String sImportType = (m_iopSImportType != null ) ? (String)m_iopSImportType.invoke(hmContext) : null;
     String sSourceName = (m_iopSSourceName != null ) ? (String)m_iopSSourceName.invoke(hmContext) : null;
     String sFileSpecName = (m_iopSFileSpecName != null ) ? (String)m_iopSFileSpecName.invoke(hmContext) : null;
     String sCatalogName = (m_iopSCatalogName != null ) ? (String)m_iopSCatalogName.invoke(hmContext) : null;
     String sSpecMapName = (m_iopSSpecMapName != null ) ? (String)m_iopSSpecMapName.invoke(hmContext) : null;
     String sCategoryTreeName = (m_iopSCategoryTreeName != null ) ? (String)m_iopSCategoryTreeName.invoke(hmContext) : null;
     String sScriptName = (m_iopSScriptName != null ) ? (String)m_iopSScriptName.invoke(hmContext) : null;
     String sACGName = (m_iopSACGName != null ) ? (String)m_iopSACGName.invoke(hmContext) : null;
     // The optional arguments must evaluate to a HashMap; a null operand passes null.
     HashMap optionalArgs = (m_iopOptionalArgs != null ) ? (HashMap)m_iopOptionalArgs.invoke(hmContext) : null;
     return execute( hmContext, sImportName, sImportType, sSourceName, sFileSpecName, sCatalogName, sSpecMapName, sCategoryTreeName, sScriptName, sACGName, optionalArgs);
  }

  /**
    * This method is used to implement the function
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The result
   */
  public static Object execute( HashMap hmContext, String sImportName, String sImportType, String sSourceName, String sFileSpecName, String sCatalogName, String sSpecMapName, String sCategoryTreeName, String sScriptName, String sACGName, HashMap optionalArgs ) throws AustinException
  {
  	// The database context is read from hmContext under CTX_ENUM.db and passed last to
  	// createImport.
  	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
  	// No argument is checked here; null names reach createImport unchanged.
  	Object result = ScriptOperationsImport.createImport(hmContext,sImportName, sImportType, sSourceName, sFileSpecName, sCatalogName, sSpecMapName, sCategoryTreeName, sScriptName, sACGName,optionalArgs,ctx);
  

    return result;
  }
  
  /**
   * This method returns the type of the object that will be returned by invoking
   * this operation.
   * @returns String - The classname of the returned object
   */
  public String getReturnType(){
    // The declared type matches the String that createImport returns.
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
    String sImportName = (m_iopSImportName == null ? "null" : m_iopSImportName.getJava());
String sImportType = (m_iopSImportType == null ? "null" : m_iopSImportType.getJava());
String sSourceName = (m_iopSSourceName == null ? "null" : m_iopSSourceName.getJava());
String sFileSpecName = (m_iopSFileSpecName == null ? "null" : m_iopSFileSpecName.getJava());
String sCatalogName = (m_iopSCatalogName == null ? "null" : m_iopSCatalogName.getJava());
String sSpecMapName = (m_iopSSpecMapName == null ? "null" : m_iopSSpecMapName.getJava());
String sCategoryTreeName = (m_iopSCategoryTreeName == null ? "null" : m_iopSCategoryTreeName.getJava());
String sScriptName = (m_iopSScriptName == null ? "null" : m_iopSScriptName.getJava());
String sACGName = (m_iopSACGName == null ? "null" : m_iopSACGName.getJava());
// A missing operand is rendered as the literal null so the generated call keeps all ten arguments.
String optionalArgs = (m_iopOptionalArgs == null ? "null" : m_iopOptionalArgs.getJava());

    StringBuffer sb = new StringBuffer();

    //
    // Generate java from the arguments retrieved above...
    //
    sb.append("GenCreateImportOperation.execute(hmContext , (String) " + sImportName + ", (String) " + sImportType + ", (String) " + sSourceName + ", (String) " + sFileSpecName + ", (String) " + sCatalogName + ", (String) " + sSpecMapName + ", (String) " + sCategoryTreeName + ", (String) " + sScriptName + ", (String) " + sACGName + ", (HashMap) " + optionalArgs + ")");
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
// Same package set as the export operation, added to the imports from super.
hs.add("com.ibm.ccd.common.gendb.*");
hs.add("com.ibm.ccd.common.setup.*");
hs.add("com.ibm.ccd.content.interfaces.*");
hs.add("com.ibm.ccd.element.interfaces.*");
hs.add("com.ibm.ccd.workflow.common.steps.*");
hs.add("com.ibm.ccd.common.interpreter.generation.*");

    return hs;
  }

}

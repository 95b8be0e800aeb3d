package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that reads one workflow version and passes it, with the database context from
 * the script context, to ScriptOperationsCatalog.getVersionType.
 */
public class GenGetVersionTypeOperation extends com.ibm.ccd.common.interpreter.operation.COperation {

  static Class cachedClass;
  /**
   * The class is loaded by its own name so the logger is named after it; a missing class fails
   * class initialisation with NoClassDefFoundError.
   */
  private static com.ibm.ccd.common.logger.Logger logger =
    com.ibm.ccd.common.logger.Logger.getLogger(((cachedClass != null) ? cachedClass : 
    (cachedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetVersionTypeOperation"))).getName());
  /**
   * Stays null until _init runs; _invoke then passes a null version rather than invoking anything.
   */
  protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopVersion = null;

  /**
   * Default constructor. 
   * The constructor has no parameters. 
   *
   */
  public GenGetVersionTypeOperation() {
    super();
  }


  /**
   * <p>Initialize the operation before it is invoked. 
   * All inner operations are passed in along with an upstream condition expression, 
   * which indicates whether or not execution of this operation is conditional. 
   * Any inner operation which is null will be ignored and will not need to be invoked. For example:
   * <pre>
   *   protected void _init(ArrayList operations) throws AustinException {
   *     m_iopOuterMostOperation = (com.ibm.ccd.common.interpreter.interfaces.IOperation)operations.get(0);
   *     m_iopInnerOperation = (com.ibm.ccd.common.interpreter.interfaces.IOperation)operations.get(1);
   *   }
   * </pre></p>
   *
   * @param operations The set of inner-operations and known upstream conditions for processing 
   * @throws AustinException If any errors occurred during init
   *
   */
  protected void _init(ArrayList operations) throws AustinException {
    // Requires at least one entry; an empty list throws IndexOutOfBoundsException here. Extra
    // entries are ignored.
    m_iopVersion = (com.ibm.ccd.common.interpreter.interfaces.IOperation)operations.get(0);
  }


  /**
   * <p>Invoke the this operation. 
   * Any inner operations will be invoked and their results used appropriately. For example 
   * <pre>
   *   // Invoke the outer-most operation first
   *   String outerResult = (String)m_iopOuterMost.invoke(hmContext);
   *   // Use the value returned by the inner operation
   *   Integer innerResult = (Integer)m_iopInnerOperation.invoke(hmContext);
   *   // Now execute the current operation
   *   String myResult = myMethod(outerResult, innerResult);
   * 
   *   return myResult;
   * </pre></p>
   *
   *
   * @param hmContext The current script context
   * @return The result of this operation
   * @throws AustinException If any errors occurred during invoke
   *
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
    // A null inner operation yields a null version. A result that is not a GenCtgVerVersion fails
    // with ClassCastException.
    com.ibm.ccd.common.gendb.GenCtgVerVersion version = (com.ibm.ccd.common.gendb.GenCtgVerVersion)((m_iopVersion != null)?m_iopVersion.invoke(hmContext):null);
    return this.execute(hmContext, version);
  }


  /**
   * <p>Execute this operation on the input arguments. 
   * This is an auto-generated helper-method for the input arguments to this operation.</p>
   *
   *
   * @param hmContext The actual current script context
   * @param version The actual value of the first argument to the operation
   * @return What <code>getVersionType(version, ctx)</code> returns
   * @throws AustinException If the execution of the operation throws an exception
   *
   */
  public static Object execute(HashMap hmContext, com.ibm.ccd.common.gendb.GenCtgVerVersion version) throws AustinException {
    // The context is looked up under the db key; if it is absent, ctx is null and is still passed
    // on.
    com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
    return com.ibm.ccd.common.script.ScriptOperationsCatalog.getVersionType(hmContext, version, ctx);
  }

  /**
   * <p>Return the return-type of this operation. 
   * Since this value will be used by the invoker/assignor of this result, please return the fully-qualified classname, 
   * including the package name, of the result-object as it will be returned by the invoke(hmContext) method. If
   * the operation can return different and incompatible types, returning <code>java.lang.Object</code> is suggested.</p>
   *
   *
   * @return A <code>String</code> holding the fully-qualified classname of the result of this operation
   *
   */
  public String getReturnType() {
    // Must agree with what getVersionType returns, since invokers use this name to assign the
    // result.
    return "java.lang.String";
  }
  /**
   * <p>Creates the Java equivalent of this operation in case it is invoked as a classMethod. 
   * The invoke method of this operation will do the same thing as what result is executed with a
   * given set of arguments</p>
   *
   *
   * @return A <code>String</code> holding the Java code equivalent of this operation
   *
   */
  public String getJava() {
    // A missing argument is rendered as the literal null so the generated call still compiles.
    String version = (this.m_iopVersion == null) ? "null" : this.m_iopVersion.getJava();
    StringBuffer sb = new StringBuffer();
    // The cast keeps the generated call bound to this execute overload even when the argument text
    // is null.
    sb.append("GenGetVersionTypeOperation.execute(hmContext , (com.ibm.ccd.common.gendb.GenCtgVerVersion) " + version + ")");
    return sb.toString();
  }

  /**
   * <p>Returns the set of classnames to import in case any of the operations used in this operation are not in the java.lang.* or com.ibm.ccd.common.util.* package.
   * The set of imports of the super-class is augmented with the given list</p>
   *
   *
   * @return A <code>HashSet</code> holding the names of all the classes that need to be imported because of the operations used
   *
   */
  public HashSet getImports() {
    // No imports are added because the generated code uses the fully-qualified version class name.
    HashSet hs = super.getImports();
    return hs;
  }

  /**
   * Loads a class by name, turning a missing class into a <code>NoClassDefFoundError</code>.
   */
  static Class loadClass(String className) {
    try {
      // Uses the caller's class loader, so the name must be reachable from this class.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation without arguments that returns the DBContext of the current script's context.
 */
public class GenGetWPCDBContextOperation extends com.ibm.ccd.common.interpreter.operation.COperation {

  static Class cachedClass;
  /**
   * The class is loaded by its own name so the logger is named after it; a missing class fails
   * class initialisation with NoClassDefFoundError.
   */
  private static com.ibm.ccd.common.logger.Logger logger =
    com.ibm.ccd.common.logger.Logger.getLogger(((cachedClass != null) ? cachedClass : 
    (cachedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetWPCDBContextOperation"))).getName());

  /**
   * Default constructor. 
   * The constructor has no parameters. 
   *
   */
  public GenGetWPCDBContextOperation() {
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
    // No inner operations exist, so nothing is evaluated before execute.
    return this.execute(hmContext);
  }


  /**
   * <p>Execute this operation on the input arguments. 
   * This is an auto-generated helper-method for the input arguments to this operation.</p>
   *
   *
   * @param hmContext The actual current script context
   * @return What <code>ctx.getDBContext()</code> returns
   * @throws AustinException If the execution of the operation throws an exception
   *
   */
  public static Object execute(HashMap hmContext) throws AustinException {
    // The context is looked up under the db key; if it is absent, the next line throws
    // NullPointerException.
    com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext)hmContext.get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db);
    return ctx.getDBContext();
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
    // Please note, this operation does not have a declared return type and returns null!
    // Check the return value of this operation and make sure its correct
    return null;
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
    // The generated call takes only hmContext, matching the single-parameter execute.
    StringBuffer sb = new StringBuffer();
    sb.append("GenGetWPCDBContextOperation.execute(hmContext )");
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
    // No imports are added because the generated call names only this class.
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

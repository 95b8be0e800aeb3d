package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Operation IExcelBook.createFont class
 */
public class GenCreateFontOperation extends COperation {
  //
  // Class variables
  //
  private static Logger logger = Logger.getLogger(GenCreateFontOperation.class.getName());

   /**
    * Operand that yields the book; _init requires at least one list entry.
    */
   protected IOperation m_iopBook = null;

  /**
   * Initialize the Operation reading parameters from a list.
   * @param ArrayList al - the list of objects
   * @exception AustinException - if an error occurs
   */
  protected void _init( ArrayList al ) throws AustinException {
     //
     // Collect arguments for operation
     //
     m_iopBook = (IOperation)al.get(0);

  }

  /**
   * Override to do the actual work.
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The results of invoking this Operation
   */
  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
     // When the operand is unset the book is null, which execute rejects with an AustinException.
     IExcelBook book = (m_iopBook != null ) ? (IExcelBook)m_iopBook.invoke(hmContext) : null;
     return execute( hmContext, book);
  }

  /**
    * This method is used to implement the function
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The result
   */
  public static Object execute( HashMap hmContext, IExcelBook book ) throws AustinException
  {
  	// Checked before createFont so the error names the script function instead of raising a
  	// NullPointerException.
  	if (null == book ){
  		throw new AustinException( "ExcelBook::createFont was called on a null ExcelBook object");
  	}
  	Object result = book.createFont();
  

    return result;
  }
  
  /**
   * This method returns the type of the object that will be returned by invoking
   * this operation.
   * @returns String - The classname of the returned object
   */
  public String getReturnType(){
    // No return class is declared, though the generated source imports IExcelCellFont.
    return null;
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
    String book = (m_iopBook == null ? "null" : m_iopBook.getJava());

    StringBuffer sb = new StringBuffer();

    //
    // Generate java from the arguments retrieved above...
    //
    sb.append("GenCreateFontOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelBook) " + book + ")");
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
hs.add("com.ibm.ccd.common.excel.interfaces.IExcelCellFont");

    return hs;
  }

}

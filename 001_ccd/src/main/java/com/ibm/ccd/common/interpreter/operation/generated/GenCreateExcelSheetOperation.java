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
 * Operation IExcelBook.createExcelSheet class
 */
public class GenCreateExcelSheetOperation extends COperation {
  //
  // Class variables
  //
  private static Logger logger = Logger.getLogger(GenCreateExcelSheetOperation.class.getName());

   /**
    * Operand that yields the IExcelBook; it is always taken from the first list entry, so _init
    * needs at least one entry or al.get(0) throws.
    */
   protected IOperation m_iopBook = null;
   /**
    * Stays null when the script passes only the book, which makes execute call the no-argument
    * createExcelsheet.
    */
   protected IOperation m_iopSheetName = null;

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
     // The sheet name is optional: a list of one entry leaves m_iopSheetName null.
     if ( al.size() > 1) {
	  m_iopSheetName = (IOperation)al.get(1);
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
     // Operands are evaluated in parameter order, book before sheet name, so side effects in the
     // book operand come first.
     IExcelBook book = (m_iopBook != null ) ? (IExcelBook)m_iopBook.invoke(hmContext) : null;
     String sheetName = (m_iopSheetName != null ) ? (String)m_iopSheetName.invoke(hmContext) : null;
     return execute( hmContext, book, sheetName);
  }

  /**
    * This method is used to implement the function
   * @param HashMap hmContext - The interpreter context
   * @exception AustinException - if an error occurs
   * @returns Object - The result
   */
  public static Object execute( HashMap hmContext, IExcelBook book, String sheetName ) throws AustinException
  {
  	Object result = null;
  	// A null book is reported as an AustinException naming the script function instead of failing
  	// with a NullPointerException.
  	if (null == book ){
  		throw new AustinException( "ExcelBook::createExcelSheet was called on a null ExcelBook object");
  	}
  	// A null name, whether omitted or evaluated to null, selects the overload without a name.
  	if ( null == sheetName ){
  		result = book.createExcelsheet();
  	} else {
  		result = book.createExcelsheet(sheetName);
  	}
  

    return result;
  }
  
  /**
   * This method returns the type of the object that will be returned by invoking
   * this operation.
   * @returns String - The classname of the returned object
   */
  public String getReturnType(){
    // No return class is declared for this operation, unlike the import and export operations,
    // which declare java.lang.String.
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
// A missing operand is emitted as the literal null, so the generated call still has every
// argument.
String sheetName = (m_iopSheetName == null ? "null" : m_iopSheetName.getJava());

    StringBuffer sb = new StringBuffer();

    //
    // Generate java from the arguments retrieved above...
    //
    sb.append("GenCreateExcelSheetOperation.execute(hmContext , (com.ibm.ccd.common.excel.interfaces.IExcelBook) " + book + ", (java.lang.String) " + sheetName + ")");
    return sb.toString();
  }

  /**
   * This method is used to get a set of classes need to execute this operation
   * @returns HashSet - A list of classnames needed by the operation
   */
  public HashSet getImports(){

    HashSet hs = super.getImports();

    return hs;
  }

}

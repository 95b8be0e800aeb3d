/*
 * Splits a text line into fields on a delimiter string for the script interpreter. _init stores
 * two or three argument operations. _invoke evaluates them against the context map and calls the
 * static getField or getFields, and getJava emits source that calls those same static methods, so
 * interpreted and generated code share one parsing routine. Fields are keyed by their zero-based
 * index written as a decimal string. A main method runs the parser from the command line.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Splits a line by a delimiter, returning either a single field or all fields
 * keyed by their index as a string.
 */
public class ParseDelimOperation extends COperation {
	public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ParseDelimOperation.java#1 $";
	private final static String cvsTagName = "$Name$";

	IOperation m_iopLine;
	IOperation m_iopDelim;
	IOperation m_iopField = null;

  /**
   * The line and delimiter operations must come first. A third entry, the field index, is
   * optional; without it _invoke returns the whole map instead of one string.
   */
  protected void _init(ArrayList al) throws AustinException {
    m_iopLine = (IOperation) al.get(0);
    m_iopDelim = (IOperation) al.get(1);
    if (3 == al.size())
      m_iopField = (IOperation) al.get(2);
  } // end _init

  protected Object _invoke(HashMap hmContext) throws AustinException {
    String sLine = (String) this.m_iopLine.invoke(hmContext);
    String sDelim = (String) this.m_iopDelim.invoke(hmContext);
    if (null != this.m_iopField) {
      // The field operation must yield an Integer, or this cast throws ClassCastException.
      int iField = ((Integer) this.m_iopField.invoke(hmContext)).intValue();
      return getField(sLine, sDelim, iField);
    } // end if
    return getFields(sLine, sDelim);
  } // end _invoke

  public String getJava() {
    String sLine = "(String)" + m_iopLine.getJava();
    String sDelim = "(String)" + m_iopDelim.getJava();
    if (null != m_iopField) {
      // Unwraps the generated field expression to an int to fit getField's signature, as _invoke
      // does at run time.
      String sField = "((Integer)(" + m_iopField.getJava() + ")).intValue()";
      return "ParseDelimOperation.getField(" + sLine + ", " + sDelim +
				   	     ", " + sField + ")";
    } // end if
    return "ParseDelimOperation.getFields(" + sLine + ", " + sDelim +
			   	     ")";
  } // end getJava

  /**
   * Static method to parse out a single field
   * @param s line to parse
   * @param sDelim delimiter
   * @param jField field number
   */
  public static String getField( String s, String sDelim, int jField ) {
    // Parses every field and then looks one up by its string key, so a negative index or one past
    // the last field returns null. For "a:b" split on ":", index 1 gives "b" and index 2 gives
    // null.
    HashMap hm = getFields( s, sDelim );
    return (String)hm.get(jField+"");
  }

  /**
   * Static method to parse out all fields
   * @param s line to parse
   * @param sDelim delimiter
   */
  public static HashMap getFields( String s, String sDelim ) {
    HashMap hm = new HashMap();
    int iBegin = 0;
    int iEnd = 0;
    int iField = 0;

    // A null or empty line yields an empty map with no "0" key, while any non-empty line yields at
    // least field "0".
    if ( (null == s) || (0 >= s.length()) ) {
      return hm;
    }

    while ( (iEnd = s.indexOf(sDelim, iBegin)) >= 0 ) {
      // With an empty delimiter, indexOf matches at the current position every time and iBegin
      // would never advance. The loop stops here and the whole line becomes field "0".
      if ( (sDelim.length() == 0) ) {
        break;
      }
      // Each match stores the text before the delimiter and then skips the full delimiter length.
      // Adjacent delimiters therefore give empty fields: "a::b" on ":" gives 0="a", 1="", 2="b".
      hm.put( iField++ + "", s.substring( iBegin, iEnd ) );
      iBegin = iEnd + sDelim.length();
    }
    // The rest of the line after the last delimiter is always stored, so a trailing delimiter adds
    // an empty final field: "a:" gives 0="a", 1="".
    hm.put( iField + "", s.substring( iBegin ) );
    return hm;
  } // end getFields

  /* TESTING CODE - BEGIN */
  /**
   * Main
   */
  public static void main( String[] argv ) {
    HashMap hmParameters = TestUtils.parseInputParameters( argv );
    if ( argv.length > 0 ) {
      if ( "--help".equals(argv[0]) ) {
	printUsage( 0 );
      }
    }
    // Missing parameters fall back to a sample line, ":" as the delimiter and field 4.
    String s = StringUtils.checkString( (String)hmParameters.get("string"), "@refdir: 1112: 4567 : 9876" );
    String sDelim = StringUtils.checkString( (String)hmParameters.get("delimiter"), ":" );
    int jField = StringUtils.checkInt( (String)hmParameters.get("field"), 4 );
    System.out.println( "\nINPUT" );
    System.out.println( "{" + s + "}" );
    System.out.println( "{" + sDelim + "}" );
    System.out.println( "{" + jField + "}" );
    System.out.println( "\nOUTPUT" );
    System.out.println( "{" + getField(s, sDelim, jField) + "}" ); 
    System.out.println( "{" + getFields(s, sDelim) + "}" ); 
    // Exits after printing both the single-field result and the all-fields result.
    System.exit( 0 );
  }

  public static void printUsage(int nReturnCode) {
    System.out.println( "Usage:\n" +
      "\t-string=aaa -delimiter=bbb -field=ccc\n" +
      "\t--help" );
    // Ends the JVM with the given code; --help calls it with 0.
    System.exit( nReturnCode );
  }
  /* TESTING CODE - END */

} // end ParseDelimOperation

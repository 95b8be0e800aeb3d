/*
 * Turns a request for a reflectively created array into an interpreter operation node. _init
 * stores child operations for a type name and one to ten dimensions. _invoke evaluates those
 * children against the shared context map and passes the values to the static execute. execute
 * packs them into a fixed ten-slot array for the reflection object's createArray. getJava emits
 * Java source that calls the same execute, so interpreted and generated code take one path. If
 * _init has not run, every field is still null and _invoke passes only null arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.reflect.factory.ReflectionFactory;
import com.ibm.ccd.common.reflect.interfaces.IReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCreateJavaArrayOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenCreateJavaArrayOperation.class.getName());

  /**
   * Child operations are kept in argument order. The type name and the first dimension come from
   * the first two entries, and each later dimension stays null unless the argument list is long
   * enough to reach it.
   */
  protected IOperation m_iopTypeName = null;
  protected IOperation m_iopDim0 = null;
  protected IOperation m_iopDim1 = null;
  protected IOperation m_iopDim2 = null;
  protected IOperation m_iopDim3 = null;
  protected IOperation m_iopDim4 = null;
  protected IOperation m_iopDim5 = null;
  protected IOperation m_iopDim6 = null;
  protected IOperation m_iopDim7 = null;
  protected IOperation m_iopDim8 = null;
  protected IOperation m_iopDim9 = null;
  
  /**
   * Index 0 is the type name and index 1 the first dimension, both read without a size check, so a
   * list with fewer than two entries throws IndexOutOfBoundsException. Indexes 2 to 10 fill dim1
   * to dim9 when present, and entries past index 10 are ignored. For example, a list of size 4
   * sets dim0, dim1 and dim2 and leaves dim3 to dim9 null.
   */
  protected void _init(ArrayList argList) throws AustinException {    
    m_iopTypeName = (IOperation) argList.get(0);
    m_iopDim0 = (IOperation) argList.get(1);
    if( argList.size() > 2 ) {
      m_iopDim1 = (IOperation) argList.get(2);
    }
    if( argList.size() > 3 ) {
      m_iopDim2 = (IOperation) argList.get(3);
    }
    if( argList.size() > 4 ) {
      m_iopDim3 = (IOperation) argList.get(4);
    }
    if( argList.size() > 5 ) {
      m_iopDim4 = (IOperation) argList.get(5);
    }
    if( argList.size() > 6 ) {
      m_iopDim5 = (IOperation) argList.get(6);
    }
    if( argList.size() > 7 ) {
      m_iopDim6 = (IOperation) argList.get(7);
    }
    if( argList.size() > 8 ) {
      m_iopDim7 = (IOperation) argList.get(8);
    }
    if( argList.size() > 9 ) {
      m_iopDim8 = (IOperation) argList.get(9);
    }
    if( argList.size() > 10 ) {
      m_iopDim9 = (IOperation) argList.get(10);
    }
  }

  /**
   * Children are evaluated in field order against the same context map. A type name result that is
   * not a String, or a dimension result that is not an Integer, fails with ClassCastException.
   * Unset children become null arguments.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
     String typeName = m_iopTypeName != null ? (String) m_iopTypeName.invoke(hmContext) : null;
     Integer dim0 = m_iopDim0 != null ? (Integer) m_iopDim0.invoke(hmContext) : null;
     Integer dim1 = m_iopDim1 != null ? (Integer) m_iopDim1.invoke(hmContext) : null;
     Integer dim2 = m_iopDim2 != null ? (Integer) m_iopDim2.invoke(hmContext) : null;
     Integer dim3 = m_iopDim3 != null ? (Integer) m_iopDim3.invoke(hmContext) : null;
     Integer dim4 = m_iopDim4 != null ? (Integer) m_iopDim4.invoke(hmContext) : null;
     Integer dim5 = m_iopDim5 != null ? (Integer) m_iopDim5.invoke(hmContext) : null;
     Integer dim6 = m_iopDim6 != null ? (Integer) m_iopDim6.invoke(hmContext) : null;
     Integer dim7 = m_iopDim7 != null ? (Integer) m_iopDim7.invoke(hmContext) : null;
     Integer dim8 = m_iopDim8 != null ? (Integer) m_iopDim8.invoke(hmContext) : null;
     Integer dim9 = m_iopDim9 != null ? (Integer) m_iopDim9.invoke(hmContext) : null;
     return execute(hmContext,  typeName, dim0, dim1, dim2, dim3, dim4, dim5, dim6, dim7, dim8, dim9);
   }

  
  /**
   * Public and static so that code emitted by getJava can call it directly with a context variable
   * named hmContext.
   */
  public static Object execute(HashMap hmContext, String typeName, Integer dim0, Integer dim1, Integer dim2, Integer dim3, Integer dim4, Integer dim5, Integer dim6, Integer dim7, Integer dim8, Integer dim9) throws AustinException {
    // Dimensions keep their positions with no compaction. A two-dimension call yields {dim0, dim1}
    // followed by eight nulls, and the full ten-element array goes to createArray.
    Integer[] dimensions = new Integer[10];
		dimensions[0] = dim0;
		dimensions[1] = dim1;
		dimensions[2] = dim2;
		dimensions[3] = dim3;
		dimensions[4] = dim4;
		dimensions[5] = dim5;
		dimensions[6] = dim6;
		dimensions[7] = dim7;
		dimensions[8] = dim8;
		dimensions[9] = dim9;
    // The IReflection implementation comes from the factory on each call, and the result of
    // createArray is returned unchanged.
    IReflection reflectObject = ReflectionFactory.getInstance();
    return reflectObject.createArray( typeName , dimensions );
  }

	/**
	 * No result type is declared for this operation.
	 */
	public String getReturnType() {
		return null;
	}

	/**
	 * Builds the call text from each child's own getJava output and writes the literal null for
	 * children that were never set. The emitted call therefore always has eleven arguments after
	 * hmContext. For example, a type child rendering as "int" and one dimension child rendering as
	 * 5 give execute(hmContext , (java.lang.String) "int", (Integer) 5, (Integer) null, ...), with
	 * nine null dimensions in all.
	 */
	public String getJava() {
		String typeName = m_iopTypeName == null ? "null" : m_iopTypeName.getJava();
		String dim0 = m_iopDim0 == null ? "null" : m_iopDim0.getJava();
		String dim1 = m_iopDim1 == null ? "null" : m_iopDim1.getJava();
		String dim2 = m_iopDim2 == null ? "null" : m_iopDim2.getJava();
		String dim3 = m_iopDim3 == null ? "null" : m_iopDim3.getJava();
		String dim4 = m_iopDim4 == null ? "null" : m_iopDim4.getJava();
		String dim5 = m_iopDim5 == null ? "null" : m_iopDim5.getJava();
		String dim6 = m_iopDim6 == null ? "null" : m_iopDim6.getJava();
		String dim7 = m_iopDim7 == null ? "null" : m_iopDim7.getJava();
		String dim8 = m_iopDim8 == null ? "null" : m_iopDim8.getJava();
		String dim9 = m_iopDim9 == null ? "null" : m_iopDim9.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append( ( "GenCreateJavaArrayOperation.execute(hmContext" + " , (java.lang.String) " + typeName  + ", (Integer) " + dim0  + ", (Integer) " + dim1  + ", (Integer) " + dim2  + ", (Integer) " + dim3  + ", (Integer) " + dim4  + ", (Integer) " + dim5  + ", (Integer) " + dim6  + ", (Integer) " + dim7  + ", (Integer) " + dim8  + ", (Integer) " + dim9  + ")" ) );
 		return sb.toString();
	}

	/**
	 * Adds three reflection type names to the set returned by the superclass and returns that same
	 * set object.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.reflect.factory.ReflectionFactory");
		hs.add("com.ibm.ccd.common.reflect.interfaces.IReflection");
		hs.add("com.ibm.ccd.common.reflect.impl.ReflectionUtils");
		return hs;
	}

}

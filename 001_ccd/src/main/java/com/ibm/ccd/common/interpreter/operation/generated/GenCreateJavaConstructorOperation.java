/*
 * Wraps a reflective constructor lookup as an interpreter operation node. _init stores child
 * operations for a class name and up to ten parameter type names. _invoke evaluates them against
 * the shared context map. The static execute places the type names in a fixed ten-slot array for
 * createConstructor. getJava emits Java source calling that same execute, so interpreted and
 * generated code share one implementation. Unlike the array and method operations in this package,
 * only the class name argument is required.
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

public class GenCreateJavaConstructorOperation extends COperation {

  private static Logger logger = Logger.getLogger(GenCreateJavaConstructorOperation.class.getName());

  /**
   * The class name child comes from entry 0. Each type child stays null unless the argument list
   * reaches its position.
   */
  protected IOperation m_iopClassName = null;
  protected IOperation m_iopType0 = null;
  protected IOperation m_iopType1 = null;
  protected IOperation m_iopType2 = null;
  protected IOperation m_iopType3 = null;
  protected IOperation m_iopType4 = null;
  protected IOperation m_iopType5 = null;
  protected IOperation m_iopType6 = null;
  protected IOperation m_iopType7 = null;
  protected IOperation m_iopType8 = null;
  protected IOperation m_iopType9 = null;
  
  /**
   * Only index 0 is read unconditionally, so an empty list throws IndexOutOfBoundsException. A
   * one-element list is accepted and leaves all ten type slots null, so createConstructor later
   * receives ten null type names. Entries 1 to 10 map to type0 through type9, and any further
   * entries are ignored.
   */
  protected void _init(ArrayList argList) throws AustinException {    
    m_iopClassName = (IOperation) argList.get(0);
    if( argList.size() > 1 ) {
      m_iopType0 = (IOperation) argList.get(1);
    }
    if( argList.size() > 2 ) {
      m_iopType1 = (IOperation) argList.get(2);
    }
    if( argList.size() > 3 ) {
      m_iopType2 = (IOperation) argList.get(3);
    }
    if( argList.size() > 4 ) {
      m_iopType3 = (IOperation) argList.get(4);
    }
    if( argList.size() > 5 ) {
      m_iopType4 = (IOperation) argList.get(5);
    }
    if( argList.size() > 6 ) {
      m_iopType5 = (IOperation) argList.get(6);
    }
    if( argList.size() > 7 ) {
      m_iopType6 = (IOperation) argList.get(7);
    }
    if( argList.size() > 8 ) {
      m_iopType7 = (IOperation) argList.get(8);
    }
    if( argList.size() > 9 ) {
      m_iopType8 = (IOperation) argList.get(9);
    }
    if( argList.size() > 10 ) {
      m_iopType9 = (IOperation) argList.get(10);
    }
  }

  /**
   * Every child result is cast to String, so a child yielding any other type throws
   * ClassCastException. Absent children contribute null.
   */
  protected Object _invoke(HashMap hmContext) throws AustinException {
     String className = m_iopClassName != null ? (String) m_iopClassName.invoke(hmContext) : null;
     String type0 = m_iopType0 != null ? (String) m_iopType0.invoke(hmContext) : null;
     String type1 = m_iopType1 != null ? (String) m_iopType1.invoke(hmContext) : null;
     String type2 = m_iopType2 != null ? (String) m_iopType2.invoke(hmContext) : null;
     String type3 = m_iopType3 != null ? (String) m_iopType3.invoke(hmContext) : null;
     String type4 = m_iopType4 != null ? (String) m_iopType4.invoke(hmContext) : null;
     String type5 = m_iopType5 != null ? (String) m_iopType5.invoke(hmContext) : null;
     String type6 = m_iopType6 != null ? (String) m_iopType6.invoke(hmContext) : null;
     String type7 = m_iopType7 != null ? (String) m_iopType7.invoke(hmContext) : null;
     String type8 = m_iopType8 != null ? (String) m_iopType8.invoke(hmContext) : null;
     String type9 = m_iopType9 != null ? (String) m_iopType9.invoke(hmContext) : null;
     return execute(hmContext,  className, type0, type1, type2, type3, type4, type5, type6, type7, type8, type9);
   }

  
  /**
   * Public and static so the text produced by getJava can call it with a variable named hmContext
   * in scope.
   */
  public static Object execute(HashMap hmContext, String className, String type0, String type1, String type2, String type3, String type4, String type5, String type6, String type7, String type8, String type9) throws AustinException {
    // Type names keep their slots. With types "int" and "java.lang.String", the array is {"int",
    // "java.lang.String"} followed by eight nulls, and createConstructor sees all ten entries.
    String[] constructorParmTypes = new String[10];
		constructorParmTypes[0] = type0;
		constructorParmTypes[1] = type1;
		constructorParmTypes[2] = type2;
		constructorParmTypes[3] = type3;
		constructorParmTypes[4] = type4;
		constructorParmTypes[5] = type5;
		constructorParmTypes[6] = type6;
		constructorParmTypes[7] = type7;
		constructorParmTypes[8] = type8;
		constructorParmTypes[9] = type9;
    // The reflection object is fetched from the factory on every call, and whatever
    // createConstructor returns is passed straight back.
    IReflection reflectObject = ReflectionFactory.getInstance();
    return reflectObject.createConstructor( className , constructorParmTypes );
  }

	/**
	 * No result type is declared for this operation.
	 */
	public String getReturnType() {
		return null;
	}

	/**
	 * Concatenates each child's getJava text, using the literal null for unset children, so the
	 * emitted call always lists the class name and ten type arguments after hmContext. For
	 * example, a class child rendering as "A" with no types gives execute(hmContext , (String)
	 * "A", (String) null, ...) with ten null types.
	 */
	public String getJava() {
		String className = m_iopClassName == null ? "null" : m_iopClassName.getJava();
		String type0 = m_iopType0 == null ? "null" : m_iopType0.getJava();
		String type1 = m_iopType1 == null ? "null" : m_iopType1.getJava();
		String type2 = m_iopType2 == null ? "null" : m_iopType2.getJava();
		String type3 = m_iopType3 == null ? "null" : m_iopType3.getJava();
		String type4 = m_iopType4 == null ? "null" : m_iopType4.getJava();
		String type5 = m_iopType5 == null ? "null" : m_iopType5.getJava();
		String type6 = m_iopType6 == null ? "null" : m_iopType6.getJava();
		String type7 = m_iopType7 == null ? "null" : m_iopType7.getJava();
		String type8 = m_iopType8 == null ? "null" : m_iopType8.getJava();
		String type9 = m_iopType9 == null ? "null" : m_iopType9.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append( ( "GenCreateJavaConstructorOperation.execute(hmContext" + " , (String) " + className  + ", (String) " + type0  + ", (String) " + type1  + ", (String) " + type2  + ", (String) " + type3  + ", (String) " + type4  + ", (String) " + type5  + ", (String) " + type6  + ", (String) " + type7  + ", (String) " + type8  + ", (String) " + type9  + ")" ) );
 		return sb.toString();
	}

	/**
	 * Adds three reflection type names to the superclass's import set and returns that same set
	 * object.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("java.lang.reflect.Constructor");
		hs.add("com.ibm.ccd.common.reflect.factory.ReflectionFactory");
		hs.add("com.ibm.ccd.common.reflect.interfaces.IReflection");
		return hs;
	}

}

/*
 * Wraps Java reflection so that a constructor can be looked up from a class name and parameter
 * type names, or run with given arguments, sending each failure to the inherited logError. Each
 * static entry point builds a short-lived mirror, runs its checks in a fixed order, then makes the
 * reflective call. Class, types, arguments and the description text live in state inherited from
 * Mirror. When running a constructor, its parameter types are read first so that the inherited
 * argument reduction can prepare m_args for newInstance.
 */
package com.ibm.ccd.common.reflect.impl;

import com.ibm.ccd.common.error.AustinException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ConstructorMirror extends Mirror {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private final static String CONSTRUCTOR_DESCRIPTION = "constructor";

  /**
   * Given directly when running a constructor, or filled by create during lookup; null until then.
   */
  private Constructor m_constructor;

  // mirror for a constructor looked up by class name and parameter type names
  private ConstructorMirror(String className, String[] typeNames) {
    super();
    m_constructor = null;
    m_typeNames = typeNames;
    m_className = className;
    accessibleType = CONSTRUCTOR_DESCRIPTION;
    m_description.append("A reflection " + accessibleType + " call was issued. ");
  }

  // mirror for an already resolved constructor and the arguments to run it with
  private ConstructorMirror(java.lang.reflect.Constructor constructor, Object[] args) {
    super();
    m_constructor = null;
    m_constructor = constructor;
    m_suppliedArgs = args;
    accessibleType = CONSTRUCTOR_DESCRIPTION;
    m_description.append("A reflection  " + accessibleType + " call was issued.");
    // record the parameter type names of the supplied constructor
    Class[] parmTypes = constructor.getParameterTypes();
    int numberOfConstructorParms = parmTypes.length;
    m_typeNames = new String[numberOfConstructorParms];
    for (int i = 0; i < numberOfConstructorParms; i++) {
      m_typeNames[i] = parmTypes[i].getName();
    }
  }

  // looks up a Java constructor by class name and parameter type names
  static public Constructor createConstructor(String className,
                                              String[] typeNames) throws AustinException {
    Constructor constructor = null;

    ConstructorMirror wrapper = new ConstructorMirror(className, typeNames);
    // create reads m_Class and m_types, which this class does not assign on the lookup path, so
    // both validation steps must run before it.
    wrapper.validateClass();
    wrapper.validateParmTypes();
    constructor = wrapper.create();
    return constructor;
  }

  // runs the given constructor with the given arguments
  static public Object runConstructor(java.lang.reflect.Constructor constructor, Object[] args) throws AustinException {
    Object objectToReturn = null;
    ConstructorMirror wrapper = new ConstructorMirror(constructor, args);
    wrapper.validateConstructor();
    // Must come before run, because run passes m_args to newInstance and this class never sets
    // m_args itself.
    wrapper.reduceArgs();
    objectToReturn = wrapper.run();
    return objectToReturn;
  }

  private void validateConstructor() throws AustinException {
    // Only null is checked here; whether the arguments fit the constructor is left to newInstance.
    if (m_constructor == null) {
      AustinException e = new AustinException(
                                              "A null Constructor has been supplied. Please supply a non-null Constructor.");
      logError(e);
    }
  }

  // creates a java reflection constructor
  private Constructor create() throws AustinException {
    try {
      // getConstructor finds only public constructors whose parameter types match exactly.
      m_constructor = m_Class.getConstructor(m_types);
    } catch (Exception e) {
      logError(e);
    }
    return m_constructor;
  }

  // invokes a Java reflection constructor
  private Object run() throws AustinException {
    Object objToReturn = null;
    try {
      objToReturn = m_constructor.newInstance(m_args);
    } catch (InvocationTargetException ite) {
      Throwable exceptionFromConstructor = ite.getTargetException();
      m_description.append("The constructor that was run threw an Exception.");
      logError(exceptionFromConstructor);
    } catch (Exception e) {
      String msg = "Java threw Exception " + e.getMessage() + "classname " + m_className
                   + " supplied. Check that you have not supplied a WPC array when a java array "
                   + "should have been supplied";
      AustinException ae = new AustinException(msg);
      logError(ae);
    }
    // If logError returns instead of throwing, a failed run yields null.
    return objToReturn;
  }

  protected void validateClass() throws AustinException {
    super.validateClass();

    // an interface cannot be constructed
    if (m_Class.isInterface()) {
      String msg = "Interface " + m_className + " supplied. Cannot construct from an interface";
      AustinException e = new AustinException(msg);
      logError(e);
    }
  }

  protected void reduceArgs() {
    // Types come from the constructor itself rather than from names, so the base reduction works
    // against exactly the parameters that newInstance will expect.
    m_types = m_constructor.getParameterTypes();
    super.reduceArgs();
  }

}

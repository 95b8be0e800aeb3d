package com.ibm.ccd.common.reflect.interfaces;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection helpers that take class and parameter type names as strings, so callers need no
 * compile-time reference to the target classes.
 */
public interface IReflection {
   public static final String copyright = "Licensed Material - Property of Acme , " +
         "5724-I68. Copyright Acme Inc. 2000, 2007 - " +
         "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
         "restricted by GSA ADP Schedule Contract with Acme Inc.";

   /**
    * @param className - class which has the method
    * @param methodName - name of the method
    * @param parameterTypes - names of the parameter types
    * @return - a java.lang.reflect.Method
    */
   Method createMethod(String className, String methodName,
                       String[] parameterTypes);

   /**
    * @param target - the object on which to call the method
    * @param method - java.lang.reflect.Method to run
    * @param args   - input parameters
    * @return an Object holding the return value of the  method call. 
    *         Note: a null value can mean either the method returned null, or
    *         the method was void.
    */
   Object runMethod(Object target, Method method, Object[] args);

   /**
    * @param className - class to create
    * @param parameterTypes - names of the parameter types
    */
   Constructor createConstructor(String className, String[] parameterTypes);

   /**
    * @param cons - constructor to run
    * @param args - input parameters
    * @return an Object holding the return value from the call
    */
   Object runConstructor(Constructor cons, Object[] args);

   /**
    * Creates an array of the named component type with the given dimensions.
    */
   Object createArray(String componentType, Integer[] dims);

}

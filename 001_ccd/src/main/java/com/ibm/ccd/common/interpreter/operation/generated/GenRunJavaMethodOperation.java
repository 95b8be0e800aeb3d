/*
 * Wraps a reflective method call as an interpreter operation, where the target object, the Method
 * and up to ten arguments each come from a child IOperation. _init stores the child operations by
 * position, and _invoke evaluates each one against the shared context map. _invoke then passes the
 * results to the static execute, which packs the arguments into a fixed array and hands them to
 * the IReflection obtained from ReflectionFactory. getJava renders the same call as a source
 * string that invokes execute with each child's own getJava text, and getImports supplies the type
 * names that source needs. _init has to run before _invoke or getJava, because both read only the
 * fields it sets.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.reflect.factory.ReflectionFactory;
import com.ibm.ccd.common.reflect.interfaces.IReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Executes a Java method.<br/> <br/>
 * INPUT:   1. (MANDATORY) Object: object to run method on.<br/>
 *          2. (MANDATORY) java.lang.reflect.Method: method to run.<br/>
 *          3. (OPTIONAL)  Object: parameter0 for method.<br/>
 *          4. (OPTIONAL)  Object: parameter1 for method.<br/>
 *          5. (OPTIONAL)  Object: parameter2 for method.<br/>
 *          6. (OPTIONAL)  Object: parameter3 for method.<br/>
 *          7. (OPTIONAL)  Object: parameter4 for method.<br/>
 *          8. (OPTIONAL)  Object: parameter5 for method.<br/>
 *          9. (OPTIONAL)  Object: parameter6 for method.<br/>
 *          10. (OPTIONAL) Object: parameter7 for method.<br/>
 *          11. (OPTIONAL) Object: parameter8 for method.<br/>
 *          12. (OPTIONAL) Object: parameter9 for method.<br/> <br/>
 * OUTPUT:  Object: result of the method call.
 * 
 */


public class GenRunJavaMethodOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenRunJavaMethodOperation.class.getName());
  

    // input parms
    protected IOperation m_iopObj          = null;
    /**
     * Must evaluate to a java.lang.reflect.Method, since _invoke casts its result to that type.
     */
    protected IOperation m_iopMethod       = null;
    /**
     * Child operations for the ten optional arguments; each stays null when the argument list is
     * too short to reach its slot, and a null child makes _invoke pass null in that position.
     */
    protected IOperation m_iopArg0         = null;
    protected IOperation m_iopArg1         = null;
    protected IOperation m_iopArg2         = null;
    protected IOperation m_iopArg3         = null;
    protected IOperation m_iopArg4         = null;
    protected IOperation m_iopArg5         = null;
    protected IOperation m_iopArg6         = null;
    protected IOperation m_iopArg7         = null;
    protected IOperation m_iopArg8         = null;
    protected IOperation m_iopArg9         = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Indexes 0 and 1 are read without a size check, so a list with fewer than two elements
          // makes ArrayList.get throw IndexOutOfBoundsException.
          m_iopObj = (IOperation)args.get(0);
          m_iopMethod = (IOperation)args.get(1);
          // Each later slot is filled only when the list reaches its index; for example a list of
          // size 4 sets m_iopArg0 and m_iopArg1 from indexes 2 and 3 and leaves m_iopArg2 through
          // m_iopArg9 null, and elements past index 11 are ignored.
          if (args.size() > 2) {
              m_iopArg0 = (IOperation)args.get(2);
          }
          if (args.size() > 3) {
              m_iopArg1 = (IOperation)args.get(3);
          }
          if (args.size() > 4) {
              m_iopArg2 = (IOperation)args.get(4);
          }
          if (args.size() > 5) {
              m_iopArg3 = (IOperation)args.get(5);
          }
          if (args.size() > 6) {
              m_iopArg4 = (IOperation)args.get(6);
          }
          if (args.size() > 7) {
              m_iopArg5 = (IOperation)args.get(7);
          }
          if (args.size() > 8) {
              m_iopArg6 = (IOperation)args.get(8);
          }
          if (args.size() > 9) {
              m_iopArg7 = (IOperation)args.get(9);
          }
          if (args.size() > 10) {
              m_iopArg8 = (IOperation)args.get(10);
          }
          if (args.size() > 11) {
              m_iopArg9 = (IOperation)args.get(11);
          }

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        Object obj = null;
        // Children are evaluated in field order (object, then method, then arguments 0 to 9), each
        // once per call, so any side effects they have happen in that order.
        if (m_iopObj != null) {
            obj = m_iopObj.invoke(hmContext);
        }

        Method method = null;
        if (m_iopMethod != null) {
            // A child that yields something other than a Method fails here with
            // ClassCastException.
            method = (Method)m_iopMethod.invoke(hmContext);
        }

        Object arg0 = null;
        if (m_iopArg0 != null) {
            arg0 = m_iopArg0.invoke(hmContext);
        }

        Object arg1 = null;
        if (m_iopArg1 != null) {
            arg1 = m_iopArg1.invoke(hmContext);
        }

        Object arg2 = null;
        if (m_iopArg2 != null) {
            arg2 = m_iopArg2.invoke(hmContext);
        }

        Object arg3 = null;
        if (m_iopArg3 != null) {
            arg3 = m_iopArg3.invoke(hmContext);
        }

        Object arg4 = null;
        if (m_iopArg4 != null) {
            arg4 = m_iopArg4.invoke(hmContext);
        }

        Object arg5 = null;
        if (m_iopArg5 != null) {
            arg5 = m_iopArg5.invoke(hmContext);
        }

        Object arg6 = null;
        if (m_iopArg6 != null) {
            arg6 = m_iopArg6.invoke(hmContext);
        }

        Object arg7 = null;
        if (m_iopArg7 != null) {
            arg7 = m_iopArg7.invoke(hmContext);
        }

        Object arg8 = null;
        if (m_iopArg8 != null) {
            arg8 = m_iopArg8.invoke(hmContext);
        }

        Object arg9 = null;
        if (m_iopArg9 != null) {
            arg9 = m_iopArg9.invoke(hmContext);
        }


        return execute (hmContext , obj, method, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }
    
    /**
     * Static so that the source text built by getJava can call it directly with already evaluated
     * values, without an operation instance.
     */
    public static Object execute (HashMap hmContext , Object obj, Method method, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) throws AustinException {



        // The array always has ten entries; arguments that were not supplied go in as null in
        // their positions rather than shortening the array.
        Object[] methodParms = new Object[10];
        methodParms[0] = arg0;
        methodParms[1] = arg1;
        methodParms[2] = arg2;
        methodParms[3] = arg3;
        methodParms[4] = arg4;
        methodParms[5] = arg5;
        methodParms[6] = arg6;
        methodParms[7] = arg7;
        methodParms[8] = arg8;
        methodParms[9] = arg9;
        
        IReflection reflectObject = ReflectionFactory.getInstance();
        
        // The result and any failure come from the IReflection implementation, and execute adds no
        // handling of its own.
        return reflectObject.runMethod(obj, method, methodParms);
    }

    public String getReturnType() {
        return null;
    }

    /**
     * Builds a source expression equivalent to _invoke: each child contributes its own getJava
     * text, an absent child becomes the literal null, and each value is preceded by a cast
     * matching the parameter type of execute. With only object and method supplied, all ten
     * argument positions read (Object) null.
     */
    public String getJava() {

        String obj = (m_iopObj == null) ? "null" : m_iopObj.getJava();
        String method = (m_iopMethod == null) ? "null" : m_iopMethod.getJava();
        String arg0 = (m_iopArg0 == null) ? "null" : m_iopArg0.getJava();
        String arg1 = (m_iopArg1 == null) ? "null" : m_iopArg1.getJava();
        String arg2 = (m_iopArg2 == null) ? "null" : m_iopArg2.getJava();
        String arg3 = (m_iopArg3 == null) ? "null" : m_iopArg3.getJava();
        String arg4 = (m_iopArg4 == null) ? "null" : m_iopArg4.getJava();
        String arg5 = (m_iopArg5 == null) ? "null" : m_iopArg5.getJava();
        String arg6 = (m_iopArg6 == null) ? "null" : m_iopArg6.getJava();
        String arg7 = (m_iopArg7 == null) ? "null" : m_iopArg7.getJava();
        String arg8 = (m_iopArg8 == null) ? "null" : m_iopArg8.getJava();
        String arg9 = (m_iopArg9 == null) ? "null" : m_iopArg9.getJava();

        

        StringBuffer sb = new StringBuffer();
        sb.append("GenRunJavaMethodOperation.execute(hmContext , (Object) ").append(obj).append(", (java.lang.reflect.Method) ").append(method).append(", (Object) ").append(arg0).append(", (Object) ").append(arg1).append(", (Object) ").append(arg2).append(", (Object) ").append(arg3).append(", (Object) ").append(arg4).append(", (Object) ").append(arg5).append(", (Object) ").append(arg6).append(", (Object) ").append(arg7).append(", (Object) ").append(arg8).append(", (Object) ").append(arg9).append(")");
        return sb.toString();
    }
    
       
    /**
     * Starts from the superclass set and adds the three reflection type names; the set is modified
     * in place and then returned.
     */
    public HashSet getImports() {

        HashSet hs = super.getImports();
        hs.add("java.lang.reflect.Method");
        hs.add("com.ibm.ccd.common.reflect.factory.ReflectionFactory");
        hs.add("com.ibm.ccd.common.reflect.interfaces.IReflection");
        
        return hs;
    }
}

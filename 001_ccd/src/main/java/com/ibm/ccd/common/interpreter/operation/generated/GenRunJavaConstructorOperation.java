/*
 * Calls a reflected constructor from a script with up to ten arguments. _init takes the
 * Constructor child from position 0 and optional argument children from positions 1 through 10.
 * _invoke evaluates each present child against the context map, and execute packs the values into
 * a ten-slot array for the IReflection obtained from ReflectionFactory.getInstance. getJava emits
 * the equivalent execute call as source text, and getImports adds the reflection class names that
 * text refers to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.reflect.factory.ReflectionFactory;
import com.ibm.ccd.common.reflect.interfaces.IReflection;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRunJavaConstructorOperation extends COperation
{
  private static Logger logger = Logger.getLogger(GenRunJavaConstructorOperation.class.getName());

  /**
   * Argument children are positional and offset by one: m_iopArg0 comes from list index 1, and so
   * on up to m_iopArg9 from index 10.
   */
  protected IOperation m_iopConstructor = null;
  protected IOperation m_iopArg0 = null;
  protected IOperation m_iopArg1 = null;
  protected IOperation m_iopArg2 = null;
  protected IOperation m_iopArg3 = null;
  protected IOperation m_iopArg4 = null;
  protected IOperation m_iopArg5 = null;
  protected IOperation m_iopArg6 = null;
  protected IOperation m_iopArg7 = null;
  protected IOperation m_iopArg8 = null;
  protected IOperation m_iopArg9 = null;

  /**
   * Only index 0 is required; each later slot is set only if the list is long enough. A list of
   * three entries sets the constructor, m_iopArg0 and m_iopArg1 and leaves the other eight null,
   * and entries beyond index 10 are ignored.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    m_iopConstructor = (IOperation) al.get(0);
if (al.size() > 1) {
      m_iopArg0 = (IOperation) al.get(1);
}
if (al.size() > 2) {
      m_iopArg1 = (IOperation) al.get(2);
}
if (al.size() > 3) {
      m_iopArg2 = (IOperation) al.get(3);
}
if (al.size() > 4) {
      m_iopArg3 = (IOperation) al.get(4);
}
if (al.size() > 5) {
      m_iopArg4 = (IOperation) al.get(5);
}
if (al.size() > 6) {
      m_iopArg5 = (IOperation) al.get(6);
}
if (al.size() > 7) {
      m_iopArg6 = (IOperation) al.get(7);
}
if (al.size() > 8) {
      m_iopArg7 = (IOperation) al.get(8);
}
if (al.size() > 9) {
      m_iopArg8 = (IOperation) al.get(9);
}
if (al.size() > 10) {
      m_iopArg9 = (IOperation) al.get(10);
}
  }
  
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    Constructor constructor = (Constructor) (m_iopConstructor==null?null:m_iopConstructor.invoke(hmContext));
    // An unset argument child gives null here, the same value a child that evaluated to null would
    // give, so execute cannot tell them apart.
    Object arg0 = (m_iopArg0==null?null:m_iopArg0.invoke(hmContext));
    Object arg1 = (m_iopArg1==null?null:m_iopArg1.invoke(hmContext));
    Object arg2 = (m_iopArg2==null?null:m_iopArg2.invoke(hmContext));
    Object arg3 = (m_iopArg3==null?null:m_iopArg3.invoke(hmContext));
    Object arg4 = (m_iopArg4==null?null:m_iopArg4.invoke(hmContext));
    Object arg5 = (m_iopArg5==null?null:m_iopArg5.invoke(hmContext));
    Object arg6 = (m_iopArg6==null?null:m_iopArg6.invoke(hmContext));
    Object arg7 = (m_iopArg7==null?null:m_iopArg7.invoke(hmContext));
    Object arg8 = (m_iopArg8==null?null:m_iopArg8.invoke(hmContext));
    Object arg9 = (m_iopArg9==null?null:m_iopArg9.invoke(hmContext));
      return (java.lang.Object) execute(hmContext, constructor , arg0 , arg1 , arg2 , arg3 , arg4 , arg5 , arg6 , arg7 , arg8 , arg9);
  }

  public static Object execute(HashMap hmContext, Constructor constructor, Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9) throws AustinException
  {
      // The array always has ten slots, however many arguments were configured. With two arguments
      // a and b it is {a, b, null, null, null, null, null, null, null, null}, and this full array
      // is what runConstructor receives.
      Object[] constructorParms = new Object[10];
 constructorParms[0] = arg0; 
 constructorParms[1] = arg1; 
 constructorParms[2] = arg2; 
 constructorParms[3] = arg3; 
 constructorParms[4] = arg4; 
 constructorParms[5] = arg5; 
 constructorParms[6] = arg6; 
 constructorParms[7] = arg7; 
 constructorParms[8] = arg8; 
 constructorParms[9] = arg9; 

      // The factory is asked on every call; the operation keeps no IReflection in a field.
      IReflection reflectObject = ReflectionFactory.getInstance();
      return reflectObject.runConstructor(constructor, constructorParms);
  }

  public String getReturnType()
  {
    return null;
  }

  public String getJava()
  {
    String constructor = (m_iopConstructor==null?"null":m_iopConstructor.getJava());
    String arg0 = (m_iopArg0==null?"null":m_iopArg0.getJava());
    String arg1 = (m_iopArg1==null?"null":m_iopArg1.getJava());
    String arg2 = (m_iopArg2==null?"null":m_iopArg2.getJava());
    String arg3 = (m_iopArg3==null?"null":m_iopArg3.getJava());
    String arg4 = (m_iopArg4==null?"null":m_iopArg4.getJava());
    String arg5 = (m_iopArg5==null?"null":m_iopArg5.getJava());
    String arg6 = (m_iopArg6==null?"null":m_iopArg6.getJava());
    String arg7 = (m_iopArg7==null?"null":m_iopArg7.getJava());
    String arg8 = (m_iopArg8==null?"null":m_iopArg8.getJava());
    String arg9 = (m_iopArg9==null?"null":m_iopArg9.getJava());
    StringBuffer sb = new StringBuffer();
    // Missing arguments are rendered as the literal null, so the emitted call always passes all
    // ten positional arguments, each cast to Object.
    sb.append("GenRunJavaConstructorOperation.execute(hmContext , (java.lang.reflect.Constructor) " + constructor + ", (Object) " + arg0 + ", (Object) " + arg1 + ", (Object) " + arg2 + ", (Object) " + arg3 + ", (Object) " + arg4 + ", (Object) " + arg5 + ", (Object) " + arg6 + ", (Object) " + arg7 + ", (Object) " + arg8 + ", (Object) " + arg9 + ")");
    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    hs.add("java.lang.reflect.Constructor");
    hs.add("com.ibm.ccd.common.reflect.factory.ReflectionFactory");
    hs.add("com.ibm.ccd.common.reflect.interfaces.IReflection");
    return hs;
  }
}

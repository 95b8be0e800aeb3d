/*
 * Turns a Java array produced by a script operand into a script array map. execute sorts the value
 * into cases: null or a non-array gives null. An array of references goes straight to
 * ScriptUtils.buildHashMapFromArray. An array of primitives is first boxed through
 * ReflectionUtils.convertPrimitiveArray.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.reflect.impl.ReflectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenScriptArrayFromJavaArrayOperation extends COperation  {
	private static Logger logger = Logger.getLogger(GenScriptArrayFromJavaArrayOperation.class.getName());
    ////////////////////////////////
    //      instance variables    //
    ////////////////////////////////
	
   
   protected IOperation m_iopPassedObject = null;
    ////////////////////////////////
    //      init function         //
    ////////////////////////////////
    protected void _init(ArrayList al) throws AustinException {
   
         m_iopPassedObject = (IOperation) al.get(0); 
    
    }
    
    ////////////////////////////////
    //      invoke         //
    ////////////////////////////////
    protected Object _invoke(HashMap hmContext) throws AustinException {
    
         Object passedObject = m_iopPassedObject==null? null: m_iopPassedObject.invoke(hmContext);
    
         return execute(hmContext , passedObject);
    }
   
    ////////////////////////////////
    //      execute         //
    ////////////////////////////////
    public static Object execute(HashMap hmContext , Object passedObject) throws AustinException {
     

	if ( passedObject == null )
		return null;
	
	  Class passedObjectClass = passedObject.getClass();
      
      // Any array of a reference type passes this test, including nested primitive arrays such as
      // int[][], since each element int[] is itself an Object. For example, a String[] of two
      // elements goes straight to buildHashMapFromArray.
      if ( passedObject instanceof Object[] )
      {
    	  return ScriptUtils.buildHashMapFromArray((Object []) passedObject);
      }

      // only arrays of primitives remain to be wrapped
      if ( !passedObjectClass.isArray() )
      {
    	  // A non-array value, such as an Integer, gives null rather than a one-element map.
    	  return null;
      }

      // Only arrays of primitives such as int[] reach this point; if the conversion returns null,
      // execute returns null below instead of a map.
      Object [] wrappedArrayOfPrimitives = ReflectionUtils.convertPrimitiveArray(passedObject);
      
      if ( null != wrappedArrayOfPrimitives )
      {
          return ScriptUtils.buildHashMapFromArray(wrappedArrayOfPrimitives);
      }
      
      return null;

    }

    
    public String getReturnType () {
        return null;
    }
	public String getJava () {
	 String passedObject = m_iopPassedObject == null? "null":m_iopPassedObject.getJava();
	 StringBuffer sb = new StringBuffer();
     // The operand is cast to java.lang.Object, matching execute's second parameter, so a result
     // of any type is accepted.
     sb.append("GenScriptArrayFromJavaArrayOperation.execute(hmContext , (java.lang.Object) " + passedObject + ")");
	 return sb.toString();
	 }
	public HashSet getImports () {
	    HashSet hs = super.getImports();
	    hs.add("com.ibm.ccd.common.interpreter.util.*");
	    
	    hs.add("com.ibm.ccd.common.reflect.impl.*");
	    return hs;
	}
	
	
	
}

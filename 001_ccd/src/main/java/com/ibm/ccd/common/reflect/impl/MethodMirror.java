package com.ibm.ccd.common.reflect.impl;

import com.ibm.ccd.common.error.AustinException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The MethodMirror looks after doing the magic necessary to invoke methods
 * reflectively.
 *
 */
public class MethodMirror extends Mirror
{
	public static final String copyright = 
		"Licensed Material - Property of Acme Corp , 5724-I68. " +
	    "Copyright Acme Corp. 2000, 2007 - " +
		"All Rights Reserved. US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Acme Corp.";
	private static final String METHOD_DESCRIPTION = "method";
	private String m_methodName;
	private Method m_method;
	private Object m_obj;
	

	/**
	 * Private constructor called by factory methods.
	 * @param className The name of the class the method is in.
	 * @param methodName The name of the method.
	 * @param typeNames The types of the arguments to the method. One element
	 * in the array is used to convey each argument. The array order maps 
	 * directly to the argument order.
	 */
	private MethodMirror( String className, String methodName,
						 String typeNames[] )
	{
		m_methodName = null;
		m_method = null;
		m_obj = null;
		m_typeNames = typeNames;
		m_className = className;
		m_methodName = methodName;
		accessibleType = MethodMirror.METHOD_DESCRIPTION;
	}
	
	
	/**
	 * Private constructor called by factory methods.
	 * @param obj The object on which the method will be invoked.
	 * @param method The Method to be invoked.
	 * @param args The arguments for the method call.
	 */
	private MethodMirror( Object obj, Method method, Object[] args )
	{
		m_methodName = null;
		m_method = null;
		m_obj = null;
		m_method = method;
		m_suppliedArgs = args;
		m_obj = obj;
		// The Method already fixes the parameter types, so the type names are built from it,
		// because the rest of the code expects them. For example, parameters (String, int) give
		// {"java.lang.String", "int"}.
		accessibleType = MethodMirror.METHOD_DESCRIPTION;
		// Populate the mandatory array that normally takes its values from
		// user supplied strings.
		Class[] parmTypes = method.getParameterTypes();
		int parmCount = parmTypes.length;
		m_typeNames = new String[ parmCount ];
		for (int ii = 0; ii < parmCount; ++ii)
		{
			m_typeNames[ ii ] = parmTypes[ ii ].getName();
		}
	}	
	
	
	/**
	 * Factory method to create a Method object. Returns the Method so that 
	 *	you can alter the accessibility of the Method if required.
	 * @param className The name of the class the method is in.
	 * @param methodName The name of the method.
	 * @param typeNames The types of the arguments to the method. One element
	 * in the array is used to convey each argument. The array order maps 
	 * directly to the argument order.
	 * @exception AustinException
	 */
	public static Method createMethod(String className, 
									  String methodName,
									  String typeNames[])
	throws AustinException
	{
		MethodMirror mm = new MethodMirror(className, methodName,
											typeNames);
		// This order matters. create() looks the method up on m_Class with m_types, so it runs
		// only after the class and parameter types have been validated.
		mm.validateClass();
		mm.appendDescription();
		mm.validateParmTypes();
		return mm.create();
	}
	
	
	/**
	 * Factory method to run a Method object. The method must be a public
	 * method in order for this method to work.
	 * @param obj The object on which the method will be invoked.
	 * @param method The Method to be invoked.
	 * @param args The arguments for the method call.
	 * @return The returned object.
	 * @exception AustinException
	 */
	public static Object runMethod(Object obj, Method method, Object[] args)
	throws AustinException
	{
		MethodMirror mm = new MethodMirror(obj, method,
										 args);
		// validateMethod sets m_methodName for the description, and reduceArgs sets m_types from
		// the Method. Both must happen before run() uses m_args.
		mm.validateMethod();
		mm.reduceArgs();
		return mm.run();
	}
	
	
	/**
	 * Run the Method.
	 * @return An object that is the returned value.
	 * @exception AustinException
	 */
	private Object run()
	throws AustinException
	{
		// Stays null if the call fails and logError returns. invoke also returns null for a void
		// method.
		Object result = null;
		try
		{
			// Run the method, keeping the result.
			result = m_method.invoke(m_obj, m_args);
		}
		// Catch exceptions from the method itself.
		catch (InvocationTargetException ite)
		{
			// Unwrap the exception so that the logged error is the one the called method threw,
			// not the reflection wrapper.
			Throwable targetException = ite.getTargetException();
			logError(targetException);
		}
		// Catch any other exceptions, including arg mismatches.
		catch (Exception e)
		{
			String javaMessage = e.getMessage();
			String errorMessage = "Java threw Exception " +
									javaMessage +
									"classname " +
									m_className +
									" supplied. Check that " +
									"you have not supplied a " +
									"WPC array when a java " +
									"array should have been " +
									"supplied";
			AustinException runtime = new AustinException( errorMessage);
			logError(runtime);
		}
		return result;
	}
	
	
	/**
	 * Get the Method.
	 * @return Method the accessed Method.
	 */
	private Method create()
	throws AustinException
	{
		try
		{
			// getMethod finds only public methods, including inherited ones.
			m_method = m_Class.getMethod(m_methodName, m_types);
		}
		catch (Exception e)
		{
			logError(e);
		}
		return m_method;
	}
	
	
	/**
	 * Validate the Method object supplied and add its name to the
	 * description.
	 * @exception AustinException
	 */
	protected void validateMethod()
	throws AustinException
	{
		if (m_method == null)
		{
			AustinException ce = new AustinException(
			"A null Method has been supplied. " +
			"Please supply a non-null Method.");
			logError(ce);
		}
		m_methodName = m_method.getName();
		appendDescription();
	}	

	
	/**
	 * Take the argument types from the Method, then let the superclass
	 * reduce the supplied arguments.
	 */
	protected void reduceArgs()
	{
		// Set m_types first so the superclass reduces the supplied arguments against the Method's
		// real parameter types.
		m_types = m_method.getParameterTypes();
		super.reduceArgs();
	}
	
	
	/**
	 * Append the method name to the description.
	 */
	private void appendDescription()
	{
		// Appends, for example, "method name=getId " with a trailing space as separator.
		m_description.append(new StringBuffer("method name=").append(m_methodName)
				.append(" ").toString());
	}
}

package com.ibm.ccd.common.reflect.impl;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.reflect.logging.ReflectionLogger;

import java.util.ArrayList;

/**
 * Base for reflection helpers that resolve a class by name together with its parameter types
 * and build descriptions used in error messages.
 */
public class Mirror  {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The maximum number of parameter types examined when reflecting.
	 */
	public static final int MAX_NUMBER_OF_PARAMETERS = 10;

	/**
	 * The kind of accessible being reflected, used in error messages
	 */
	protected String accessibleType;

	/**
	 * The class resolved from the class name
	 */
 	protected Class m_Class;

	/**
	 * The name of the class to reflect on
	 */
	protected String m_className;

	/**
	 * The number of parameters that the accessible accepts
	 */
	protected int m_numberOfParms;

	/**
	 * The parameter type names, to be resolved to classes
	 */
	protected String [] m_typeNames;

	/**
	 * The classes resolved from the parameter type names
	 */
	protected Class [] m_types;

	/**
	 * A String description of the parameters that will be used in error messages
	 */
	protected String m_ParmsDescription;

	/**
	 * The raw supplied arguments; may contain nulls or more entries than there are parameter types
	 */
	protected Object [] m_suppliedArgs;
	
	/**
	 * The supplied arguments reduced to the number of parameter types
	 */
	protected Object [] m_args;

	/**
	 * The description buffer from which error descriptions are built.
	 */
 	protected StringBuffer m_description;

	/**
	 * Creates an empty mirror
	 */
	public Mirror () {
        m_Class = null;
        m_className = null;
        m_typeNames = null;
		m_types = null;
		m_ParmsDescription = "";
		m_suppliedArgs = null;
		m_args = null;
		m_description = null;
		// The validate methods append without a null check, so the buffer must exist from
		// construction on.
		m_description = new StringBuffer();
	}

	/**
	 * Validate the supplied class name
	 * @throws AustinException
	 */
	protected void validateClass() throws AustinException {

		if  ( m_className == null){
			String msg = "Null Class name supplied on reflection call. Please specify a non-null class name.";
			AustinException ae = new AustinException(msg);
			// logError always throws, so a null class name never reaches Class.forName below.
			logError(ae);
		}

		// resolve class name to a class
		try { 
			m_Class = Class.forName(m_className);
		} catch (ClassNotFoundException e) { // class not found, log and throw exception
			String msg = m_className+ " not found. Check the classname and classpath are correct. Message in java Exception was "+e.getMessage();
			AustinException ae = new AustinException(msg);
			logError(ae);
		} 
		// This is reached only after the class resolved, since both failure paths throw.
		m_description.append("Class name=" + m_className + ". ");
	}
	/**
	 * Validate the supplied parameter types and resolve them to classes
	 * @throws AustinException
	 */
	protected void validateParmTypes() throws AustinException {
		
		m_description.append("parms=");
		int number_of_none_null_parameters = 0;

		if (m_typeNames != null) {
			ArrayList actualParameters = new ArrayList();
			boolean GotAllBeginningNonNullStrings = false;
			// the first null ends the parameter list; a non-null entry after it is an error
			for (int i=0; i < MAX_NUMBER_OF_PARAMETERS; i++ ) {					 
				Class type = null;

				if (m_typeNames[i]==null){	 // end of the parameter list
					GotAllBeginningNonNullStrings = true;
				} else if (GotAllBeginningNonNullStrings){ // string array contained embedded null
					String msg = "The "+accessibleType+" for class "+m_className+" was passed an array of Strings that contained an embedded null."+
							" Corrective action is to supply non null Strings.";
					AustinException ae = new AustinException(msg);
					logError(ae);
				} else {
					try { // resolve parameter type name to parameter class
						type = ReflectionUtils.convertTypeToClass(m_typeNames[i]);
					} catch (ClassNotFoundException cnfe) {
						String msg = "The "+accessibleType+" for class "+m_className+" parameter number "+i+" has an invalid type (the parameter's Class could not be found) of "+ m_typeNames[i]
								+". Check the classname and classpath are correct. Message in java Exception was "+cnfe.getMessage();
						AustinException ae = new AustinException(msg);
						logError(ae);
					}
					// This is reached only when the type resolved, because logError throws on
					// failure, so null is never added to actualParameters.
					m_description.append(m_typeNames[i]+" ");
					actualParameters.add(type);
					number_of_none_null_parameters++;
				} 
			} 
			// Only the leading non-null names become types, in order. For example, {"int",
			// "java.lang.String", null, ...} gives m_types a length of 2.
			m_types = new Class[number_of_none_null_parameters];
			for (int i=0; i < number_of_none_null_parameters; i++) {
				m_types[i] = (Class)actualParameters.remove(0);
			}
		} else {
			// m_types is left unchanged here, so reduceArgs then drops all arguments when it is
			// still null from the constructor.
			m_description.append("null"); 
		}
	}

	/**
	 * Get information related to the supplied throwable as a string buffer
	 */
	protected StringBuffer getThrowableInfo(Throwable t) {
		StringBuffer sb = new StringBuffer();
		sb.append("Exception "+t.getClass()+"." + 
					" Check the classname and classpath are correct. Message in java Exception was '"+t.getMessage()+"'"); 
		return sb;
	}
	/**
	 * Get the mirror's description as a String
	 */
	protected String getDescription() {
		StringBuffer sb = new StringBuffer();
		sb.append(m_description);
		if (m_typeNames != null) {
			sb.append("Types associated with the "+ accessibleType + " are " ); 
			// This prints every entry, including trailing nulls, as "null".
			for (int i=0; i < m_typeNames.length; i++ ){
				sb.append(m_typeNames[i]);sb.append(" ");
			}
		}
		if (m_args != null) {
			sb.append("Types associated with the submitted args are "); 
			for (int i=0; i < m_args.length; i++ ){
				if (m_args[i] == null) {
					sb.append("null");
				} else {
					sb.append(m_args[i].getClass().getName());
				}
				sb.append(" ");
			}
		}
		return sb.toString();
	}
	/**
	 * Log an exception in a standard fashion and throw an AustinException with the same message
	 * @param t
	 */
	protected void logError(Throwable t) throws AustinException {
		// The description holds whatever the validate methods had appended before the failure.
		String msg = getDescription()+getThrowableInfo(t).toString();
		ReflectionLogger.getLogger().error(msg,t);
		// The thrown exception carries only the message; the cause t goes only to the log.
		throw new AustinException(msg);
	}
	/**
	 * Remove any elements off of the end of the arg array that don't have a type associated with them
	 */
	protected void reduceArgs() {		
		// keep only as many arguments as there are parameter types
		if (m_types == null) {
			m_args = null;
		} else if (m_suppliedArgs != null) {
			// This depends on m_types, so it must run after validateParmTypes. m_suppliedArgs
			// needs at least m_types.length entries; extras are dropped. For example, three args
			// and two types keep the first two.
			int numberOfArgs = m_types.length;

			m_args = new Object[numberOfArgs];
			for (int i = 0; i < numberOfArgs; i++) {
				m_args[i] = m_suppliedArgs[i];
			}
		} else {
			m_args = null;
		}
	}
}

package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * Column data object class for the modules table.
 * This class encapsulates the information associated with specific columns within a row in a
 * table.
 * Columns map directly to attributes in this object.
 * 
 */
public class GenPerMdlModules implements Cloneable {

	// --------------------
	// CONSTRUCTORS
	// --------------------

	/**
	 * Constructor setting default values.
	 */
	public GenPerMdlModules() {
		// The -1 here marks a module id that has not been set, matching the defaults used for
		// nulls elsewhere.
		m_moduleId = -1;
		m_moduleName = "";
		m_width = "";
		m_customizable = "";
		m_className = "";
	}

	/**
	 * Constructor.
	 * 
	 * @param valModuleId
	 * @param valModuleName
	 * @param valWidth
	 * @param valCustomizable
	 * @param valClassName
	 */
	public GenPerMdlModules( int valModuleId, String valModuleName, String valWidth, String valCustomizable, String valClassName ) {
		m_moduleId = valModuleId;
		// Null arguments become empty strings before the length check, so the fields built here
		// are never null. Names are limited to 100 characters, and the width and customizable
		// flags to 1.
		m_moduleName = StringUtils.checkStringLength( null == valModuleName ? "" : valModuleName, 100 );
		m_width = StringUtils.checkStringLength( null == valWidth ? "" : valWidth, 1 );
		m_customizable = StringUtils.checkStringLength( null == valCustomizable ? "" : valCustomizable, 1 );
		m_className = StringUtils.checkStringLength( null == valClassName ? "" : valClassName, 100 );
	}

	// --------------------
	// ACCESSORS
	// --------------------

	// Accessor for MODULE_ID column.
	public int getModuleId() {
		return m_moduleId;
	}

	// Modifier for MODULE_ID column.
	public void setModuleId( int moduleId ) {
		this.m_moduleId = moduleId;
	}

	// Accessor for MODULE_NAME column.
	public String getModuleName() {
		return m_moduleName;
	}

	// Modifier for MODULE_NAME column.
	public void setModuleName( String moduleName ) {
		// Unlike the constructor, the setters do not replace null with an empty string before
		// passing the value to checkStringLength.
		this.m_moduleName = StringUtils.checkStringLength( moduleName, 100 );
	}

	// Accessor for WIDTH column.
	public String getWidth() {
		return m_width;
	}

	// Modifier for WIDTH column.
	public void setWidth( String width ) {
		this.m_width = StringUtils.checkStringLength( width, 1 );
	}

	// Accessor for CUSTOMIZABLE column.
	public String getCustomizable() {
		return m_customizable;
	}

	// Modifier for CUSTOMIZABLE column.
	public void setCustomizable( String customizable ) {
		this.m_customizable = StringUtils.checkStringLength( customizable, 1 );
	}

	// Accessor for CLASS_NAME column.
	public String getClassName() {
		return m_className;
	}

	// Modifier for CLASS_NAME column.
	public void setClassName( String className ) {
		this.m_className = StringUtils.checkStringLength( className, 100 );
	}

	// --------------------
	// instance METHODS
	// --------------------

	/**
	 * Convenience method to convert this object to a string showing values
	 * of its attributes.
	 * 
	 * @return a string showing the contents of this object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( "<== " ).append( "object 'GenPerMdlModules'\n" );
		sb.append( "    " ).append( "m_moduleId = '" ).append( m_moduleId ).append( "'\n" );
		sb.append( "    " ).append( "m_moduleName = '" ).append( m_moduleName ).append( "'\n" );
		sb.append( "    " ).append( "m_width = '" ).append( m_width ).append( "'\n" );
		sb.append( "    " ).append( "m_customizable = '" ).append( m_customizable ).append( "'\n" );
		sb.append( "    " ).append( "m_className = '" ).append( m_className ).append( "'\n" );
		sb.append( "==>\n" );

		return sb.toString();
	}

	// --------------------
	// ATTRIBUTES
	// --------------------

	/** Convenience constant for an array of GenPerMdlModules */
	public final static GenPerMdlModules EMPTY_ARRAY[] = new GenPerMdlModules[0];

	// Data member for column MODULE_ID.
	protected int m_moduleId;

	// Data member for column MODULE_NAME.
	protected String m_moduleName;

	// Data member for column WIDTH.
	protected String m_width;

	// Data member for column CUSTOMIZABLE.
	protected String m_customizable;

	// Data member for column CLASS_NAME.
	protected String m_className;

	// clone creates a shallow (memberwise) copy of the object
	public Object clone() throws CloneNotSupportedException {
		// The copy is shallow, but every field is an int or a String, so the clone shares no
		// mutable state with the original.
		return super.clone();
	}

}

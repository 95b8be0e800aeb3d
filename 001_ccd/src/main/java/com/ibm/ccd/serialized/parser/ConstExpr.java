/*
 * Holds one constant from a parsed expression, tagged with a type code that depends on which
 * constructor is used. toString gives a readable form for every type. toDbString gives a database
 * string for the date, string, number and boolean types, but only while the processing object is
 * still the original value. Once setProcessingObject puts a different object in its place,
 * toDbString throws.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.error.AustinException;

import java.util.Date;

public class ConstExpr {
public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
			"Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft."; 

// constant data type
int m_iType;
final int TYPE_DATE = 31;
final int TYPE_REL = 32;
final int TYPE_NUMBER = 40;
final int TYPE_STRING = 41;
final int TYPE_BOOLEAN = 42;

// Value (see above type)
// for type relationship: String[0] is the catalog, 
// String[1] is the key
Object m_obj; 
/**
 * Starts as the same reference as m_obj; setProcessingObject may replace it.
 */
Object m_processingObj;

public ConstExpr(String s) {
	m_iType = TYPE_STRING;
	m_processingObj = m_obj = s;
}

public ConstExpr(Boolean b) {
	m_iType = TYPE_BOOLEAN;
	m_processingObj = m_obj = b;
}

public ConstExpr(Number e) {
	m_iType = TYPE_NUMBER;
	m_processingObj = m_obj = e;
}

public ConstExpr(Date d) {
	m_iType = TYPE_DATE;
	m_processingObj = m_obj = d;
}

public ConstExpr(String sCatalog, String sKey) {
	m_iType = TYPE_REL;
	m_obj = new String[] { sCatalog, sKey };
	m_processingObj = m_obj;
}
    
public String toString() {
	String sRet;
	switch (m_iType) {
		case TYPE_DATE:
			sRet = "\"" + m_obj + "\" (date)";
			break;
		case TYPE_STRING:
			sRet = "\"" + m_obj + "\" (string)";
			break;
		case TYPE_NUMBER:
			sRet = m_obj + " (number)";
			break;
		case TYPE_BOOLEAN:
			sRet = m_obj + " (boolean)";
			break;
		case TYPE_REL:
			sRet = "[" + ((String[])m_obj)[0] + ", " +
				((String[])m_obj)[1] + "] (relationship)";
			break;
		default:
			throw new AustinException("Invalid type.");
	}
	
	return sRet;
}

public String toDbString() {
	String sRet;
	
	// This is a reference comparison: an equal but distinct object set as the processing object
	// still counts as changed.
	if (m_obj == m_processingObj) {
        switch (m_iType) {
            case TYPE_DATE:
                // Dates are written as milliseconds since the epoch; for example, the epoch itself
                // gives "0".
                sRet = "" + ((Date)m_processingObj).getTime();
                break;
            case TYPE_STRING:
            case TYPE_NUMBER:
            case TYPE_BOOLEAN:    
                sRet = m_processingObj.toString();
                break;
            // Relationship constants have no database form and end up here.
            default:
                throw new AustinException("Invalid type.");
        }
	    
	    return sRet;
	}
    else {
        throw new AustinException("Can not use this method if the processing data has changed.");
    }
}

// processing object may differ from the original object
public void setProcessingObject(Object obj) {
    // Passing m_obj back restores toDbString, since the check is by reference.
    m_processingObj = obj; 
}
}

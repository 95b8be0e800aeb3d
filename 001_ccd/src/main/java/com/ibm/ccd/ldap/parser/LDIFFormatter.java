/*
 * Turns an LdapEntrySet into LDIF text, with each model object calling back into the matching
 * format overload through formatFor and the pieces joined by the platform line separator. Output
 * opens with "version: 1", then each entry as its dn, objectclass lines, attributes and optional
 * change operation. Non-binary attribute lines longer than 76 characters are folded.
 */
package com.ibm.ccd.ldap.parser;

import com.ibm.ccd.ldap.LdapAttribute;
import com.ibm.ccd.ldap.LdapEntry;
import com.ibm.ccd.ldap.LdapEntrySet;
import com.ibm.ccd.ldap.LdapObjectclass;
import com.ibm.ccd.ldap.LdapOperation;

import java.util.ArrayList;

public class LDIFFormatter extends LdapFormatter
{
	public static String newline = System.getProperty("line.separator");

	public LDIFFormatter() {
	}

	public String format(LdapEntrySet entries)
	{
		String ret = "version: 1";
		ArrayList list = entries.getEntries();
		for (int i = 0; i < list.size(); i++) 
		{
			ret += (newline + ((LdapEntry)list.get(i)).formatFor(this));
		}
		
		return ret;
	}
	
	public String format(LdapEntry entry)
	{
		// Starts with a newline, so together with the newline added in format(LdapEntrySet) each
		// entry follows a blank line.
		String ret = newline + entry.getDistinguishedName().formatFor(this);
		
		ArrayList list = entry.getObjectclasses();
		for (int i = 0; i < list.size(); i++) 
		{
			ret += (newline + ((LdapObjectclass)list.get(i)).formatFor(this));
		}
		
		list = entry.getAttributes();
		for (int i = 0; i < list.size(); i++) 
		{
			ret += (newline + ((LdapAttribute)list.get(i)).formatFor(this));
		}
		
		if (null != entry.getOperation()) {
			ret += (newline + entry.getOperation().formatFor(this));
		}
		
		return ret;
	}	
	
	public String format(LdapAttribute attribute)
	{
		String separator = ": ";
		
		if (attribute.isBinary()) {
			separator = ":: ";
		}
		
		// External overrides binary when both flags are set.
		if (attribute.isExternal()) {
			separator = ":< ";
		}
		
		String formatted = attribute.getAttributeType() + separator + attribute.getAttributeValue();
	
		// Binary values are written on one line, unfolded.
		return attribute.isBinary() ? formatted : fold(formatted);
	}
	
	public String format(LdapObjectclass objClass)
	{
		return "objectclass: " + objClass.getClassName();
	}
	
	public String format(LdapOperation operation)
	{
		String ret = "";

		String component = operation.getOperationType(); 
		if (null != component) {
			ret += "changetype: " + component;
		}

		ArrayList list = operation.getDetails();
		for (int i = 0; i < list.size(); i++)
		{
			ret += (newline + (String)list.get(i));
		}
		
		component = operation.getControl(); 
		if (null != component) {
			// A newline goes before the control line whenever earlier text exists, so the control
			// starts on its own line.
			ret += (ret.length() > 0 ? newline : "") + "control: " + component;
		}
		
		return ret;
	}
	
	private String fold(String input)
	{
		String result = input;
		final int foldAt = 76;

		// nothing to fold
		if (input.length() <= foldAt) {
			return input;
		}

		result = "";
		String residue = input;
		// Cuts 76 characters at a time and starts each continuation with one space, which
		// LDIFParser's unfolder strips; a 170-character line becomes 76, 76 and 18 characters.
		while (residue.length() > foldAt) {
			result += residue.substring(0, foldAt) + newline + " ";
			residue = residue.substring(foldAt);
		}
		result += residue;

		return result;
	}
}

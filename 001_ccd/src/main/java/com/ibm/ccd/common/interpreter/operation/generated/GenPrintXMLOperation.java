package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
* Script operation implementation: printXML
* Function Description: Print a tag with the given attributes to the given writer.
* Operation:                                                                    
<pre>Generic Operation
-------------
Translated to: GenPrintXMLOperation.execute(hmContext, (Writer) m_iopOut.invoke(hmContext), (String) m_iopSTagName.invoke(hmContext), (String) m_iopSValue.invoke(hmContext), (String) m_iopSAttrs.invoke(hmContext), (Boolean) m_iopEscape.invoke(hmContext));
Function description: Print a tag with the given attributes to the given writer.
Return Type: null
-------------
Return Value: None
-------------
Arguments:
Writer - A handle to stream used for writing.
String - The tag name.
String - The value. If it is "" an empty XML element will be rendered.
String - Attributes of the XML element. Should be space
separated. Quoted attribute values are allowed as with
regular xml.

Boolean - Flag indicating whether or not to entity escape the xml.
-------------
</pre>
                                                                                *
* Implementation for each operation is generated.
* 
*/

public class GenPrintXMLOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenPrintXMLOperation.class
			.getName());

	// protected member variables
	protected IOperation m_iopOut = null;
	protected IOperation m_iopSTagName = null;
	protected IOperation m_iopSValue = null;
	protected IOperation m_iopSAttrs = null;
	protected IOperation m_iopEscape = null;

	// Initialize operation with prototype arguments
	protected void _init(ArrayList al) throws AustinException {
		// Tag writer, tag name and value are required at positions 0 to 2; attributes and the
		// escape flag are optional trailing arguments.
		m_iopOut = (IOperation) al.get(0);
		m_iopSTagName = (IOperation) al.get(1);
		m_iopSValue = (IOperation) al.get(2);
		// With only three arguments, m_iopSAttrs stays null, so execute sees null attributes and
		// treats them as empty.
		if (al.size() > 3) {
			m_iopSAttrs = (IOperation) al.get(3);
		}
		// Without a fifth argument the escape flag is null, which execute treats as false.
		if (al.size() > 4) {
			m_iopEscape = (IOperation) al.get(4);
		}
	}

	// Evaluate each argument, pass in runtime arguments to invoke the script
	// operation
	protected Object _invoke(HashMap hmContext) throws AustinException {

		Writer out = (m_iopOut != null) ? (Writer) m_iopOut.invoke(hmContext)
				: null;
		String sTagName = (m_iopSTagName != null) ? (String) m_iopSTagName
				.invoke(hmContext) : null;
		String sValue = (m_iopSValue != null) ? (String) m_iopSValue
				.invoke(hmContext) : null;
		String sAttrs = (m_iopSAttrs != null) ? (String) m_iopSAttrs
				.invoke(hmContext) : null;
		Boolean escape = (m_iopEscape != null) ? (Boolean) m_iopEscape
				.invoke(hmContext) : null;
		return execute(hmContext, out, sTagName, sValue, sAttrs, escape);
	}

	public static Object execute(HashMap hmContext, Writer out,
			String sTagName, String sValue, String sAttrs, Boolean escape)
			throws AustinException {

		try {

			// Null attributes become "" so the empty checks below treat missing and empty
			// attributes alike.
			sAttrs = (sAttrs != null) ? sAttrs : "";
			// Only an exactly empty value yields a self-closing element; a null value takes this
			// branch and goes to the escaping helpers.
			if (!"".equals(sValue)) {

				// When escaping, the angle brackets themselves are written as entities, so the tag
				// prints as visible text, for example &lt;a&gt;x&lt;/a&gt;.
				if (escape != null && escape) {
					out
							.write("&lt;"
									+ sTagName
									+ ("".equals(sAttrs) ? "" : " "
											+ StringUtils
													.escapeForXML(sAttrs))
									+ "&gt;"
									+ StringUtils
											.escapeWithEntities(StringUtils
													.escapeForXML(sValue))
									+ "&lt;/" + sTagName + "&gt;");
				} else {

					out
							.write("<"
									+ sTagName
									+ ("".equals(sAttrs) ? "" : " "
											+ StringUtils
													.escapeForXML(sAttrs))
									+ ">"
									+ StringUtils
											.escapeWithEntities(StringUtils
													.escapeForXML(sValue))
									+ "</" + sTagName + ">");
				}
				// Each branch flushes straight away so the text reaches the underlying stream
				// before returning.
				out.flush();

			} else if (!"".equals(sAttrs)) {
				// no value, with attrs

				if (escape != null && escape) {
					// Empty value with attributes gives a self-closing tag with no space before
					// the slash, e.g. <a k="v"/>.
					out.write("&lt;" + sTagName + " "
							+ StringUtils.escapeForXML(sAttrs) + "/&gt;");
				} else {
					out.write("<" + sTagName + " "
							+ StringUtils.escapeForXML(sAttrs) + "/>");
				}
				out.flush();

			} else {
				// no value no attrs
				if (escape != null && escape) {
					// With neither value nor attributes, a space precedes the slash, e.g. <a />.
					out.write("&lt;" + sTagName + " /&gt;");
				} else {
					out.write("<" + sTagName + " />");
				}
				out.flush();
			} // void return
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AustinException(e);
		}
	}

	// return type the result is cast to; null means no return value
	public String getReturnType() {

		String strIOP = null;
		return strIOP;
	}

	// generate source code for this operation
	public String getJava() {

		String out = (m_iopOut == null) ? "null" : m_iopOut.getJava();
		String sTagName = (m_iopSTagName == null) ? "null" : m_iopSTagName
				.getJava();
		String sValue = (m_iopSValue == null) ? "null" : m_iopSValue.getJava();
		String sAttrs = (m_iopSAttrs == null) ? "null" : m_iopSAttrs.getJava();
		String escape = (m_iopEscape == null) ? "null" : m_iopEscape.getJava();

		StringBuffer sb = new StringBuffer();
		// The emitted call lists all five arguments in execute's order; a missing optional operand
		// is emitted as null.
		sb.append("GenPrintXMLOperation.execute(hmContext ," + " (Writer) " + out
				+ ", (String) " + sTagName + ", (String) " + sValue
				+ ", (String) " + sAttrs + ", (Boolean) " + escape + ")");
		return sb.toString();
	}

	// import statements needed by the generated source of this operation
	public HashSet getImports() {

		HashSet hs = super.getImports();
		return hs;
	}
}

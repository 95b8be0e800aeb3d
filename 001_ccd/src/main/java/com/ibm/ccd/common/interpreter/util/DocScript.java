/*
 * Finds gen/script_operations.xml through SvcUtils and prints to standard output one CSV row per
 * operation element: its name attribute, its prototype text and its desc text. Any failure is
 * printed as a stack trace and ends the run.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

public class DocScript
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
		" Copyright IBM Corp. 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure" +
		" restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/util/DocScript.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public static void main(String[] args)
    {
        try
        {
            String sOperationsXml = SvcUtils.findFileInEtc("gen/script_operations.xml");
            loadOperationXML(sOperationsXml);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private static void loadOperationXML(String sOperationsXml)
        throws Exception
    {
        AustinReader readerOperations = new AustinReader(sOperationsXml);
        // The document element is wrapped so that its child operation elements can be read by
        // name.
        AustinNode root = new AustinNode(XMLUtils.read(readerOperations, false).getDocumentElement());
        AustinNode[] anOperations = root.getNodes("operation");
        for (int i=0; i<anOperations.length; i++)
        {
            String sName = anOperations[i].getValue("@name");
            AustinNode anPrototype = anOperations[i].getNode("prototype");
            AustinNode anDesc = anOperations[i].getNode("desc");
            // An operation without a prototype or desc child would fail here, and the exception
            // goes up to main.
            String sPrototype = anPrototype.getValue("", false);
            String sDesc = anDesc.getValue("", false);
            System.out.println(escapeForCSV(sName) + ","
                             + escapeForCSV(sPrototype) + ","
                             + escapeForCSV(sDesc));
        }
    }

	/**
	 * Turns null into an empty string, and quotes the value only when it contains a comma, CR, LF
	 * or double quote, doubling any inner quotes; for example a"b,c becomes "a""b,c" while abc is
	 * returned unchanged.
	 */
	private static String escapeForCSV(String s)
	{
        s = StringUtils.checkString(s, "");
		if (s.indexOf(",") >= 0 || s.indexOf("\n") >= 0 || s.indexOf("\r") >= 0 || s.indexOf("\"") >= 0)
			return "\"" + StringUtils.replaceString(s, "\"", "\"\"") + "\"";
		return s;
	}


}

/*
 * Reads an XML file and builds one MessageFormat for each template element from its text, keyed by
 * the element's name attribute. Placeholders are written as [[ and ]] in the template text, and
 * hidden CDATA markers are turned back into real ones.
 */
package com.ibm.ccd.common.util;

import java.text.MessageFormat;
import java.util.HashMap;

public class TemplateLoader {

    // CVS info
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/TemplateLoader.java#1 $";
    private static final String cvsTagName = "$Name$";

    public static HashMap loadTemplates(String sFileName) throws Exception {
        HashMap hm = new HashMap();
        AustinNode root = new AustinNode(XMLUtils.read(new AustinReader(sFileName), false).getDocumentElement());
        AustinNode[] anTemplates = root.getNodes("template");
        for (int i = 0; i < anTemplates.length; i++) {
            String sTemplateName = anTemplates[i].getValue("@name");
            MessageFormat mf = new MessageFormat(makeMessageFormatTemplate(anTemplates[i].getValue()));
            // A later template with the same name replaces the earlier one in the map.
            hm.put(sTemplateName, mf);
        }
        return hm;
    }

    private static String makeMessageFormatTemplate(String s) {
        // Apostrophes are doubled and literal braces in the template are quoted first so MessageFormat
        // keeps them as text and does not read the braces as placeholders.
        s = StringUtils.replaceString(s, "'", "''");
        s = StringUtils.replaceString(s, "{", "'{'");
        s = StringUtils.replaceString(s, "}", "'}'");
        // Literal braces are already quoted by this point, so the markers become the only real
        // placeholders: "Hi [[0]] {x}" becomes "Hi {0} '{'x'}'", which formats with "Bob" as "Hi
        // Bob {x}".
        s = StringUtils.replaceString(s, "[[", "{");
        s = StringUtils.replaceString(s, "]]", "}");
        // CDATA markers are restored last because "]]>" contains "]]", which the step above would
        // have turned into a brace.
        s = StringUtils.replaceString(s, "___START___CDATA___", "<![CDATA[");
        s = StringUtils.replaceString(s, "___END___CDATA___", "]]>");
        return s;
    }

}

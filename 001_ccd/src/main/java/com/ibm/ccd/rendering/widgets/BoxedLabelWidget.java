/*
 * Shows a label inside a read-only textarea whose CSS class is fixed when the widget is
 * constructed. The label text is escaped before it is written.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;

import java.io.Writer;

/**
 * Label widget rendered inside a read-only textarea with the given css class.
 */
public class BoxedLabelWidget extends LabelWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(BoxedLabelWidget.class.getName());

    // css class of the textarea
    protected String m_sClass;
    public BoxedLabelWidget(String sClass) { m_sClass = sClass; }
 
    protected void _render(Writer out) throws Exception {
        out.write("<textarea readOnly class='"+ m_sClass +"'>"); 
        out.write(encodeTextareaContent(getPropertyAsString(PROPERTY_LABEL)));
        out.write("</textarea>");
    }

    /**
     * Only &, < and > are replaced, so "a<b" becomes "a&lt;b"; quotes pass through unchanged. A
     * null label renders as empty text.
     */
    private static String encodeTextareaContent(String s) {
        if(s == null) return "";
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0 ; i < s.length() ; i++) {
            char c = s.charAt(i);
            switch(c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}

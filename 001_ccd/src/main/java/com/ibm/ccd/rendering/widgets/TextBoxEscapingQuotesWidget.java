package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.io.Writer;

/**
 * This class extends TextBoxWidget and picks the quote character for the text box value
 * attribute depending on which quotes the value contains.
 * If there are no single quotes in the value it is wrapped in single quotes,
 * if there are only single quotes it is wrapped in double quotes,
 * and if there are both single and double quotes it is wrapped in double quotes
 * with the double quotes escaped as &amp;quot; and the single quotes left alone.
 */
public class TextBoxEscapingQuotesWidget extends TextBoxWidget
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. (C) Copyright IBM Corp. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(TextBoxEscapingQuotesWidget.class.getName());
    
    /**
     * Writes out the attribute value="value_to_render" or value='value_to_render'.
     * @exception java.io.IOException
     */
    protected void renderTextBoxValue(Writer out) throws IOException
    {
        // The quote used around the attribute depends on the value's content. A value with no
        // single quote is wrapped in single quotes, so a double quote inside it needs no escaping.
        String sValue = getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);
        
        //is there any single quotes?
        if ( sValue.indexOf("'") > -1 )
        {
            //there's some single quotes in the text. do we have any double quotes?
            if ( sValue.indexOf("\"") > -1 ) {
                //yup, we have double quotes, so escape them
                out.write(" value=\"" + StringUtils.replaceString(getPropertyAsString(TextBoxWidget.PROPERTY_VALUE), "\"", "&quot;") + "\" ");
            } else {
                //no double quotes, so don't escape single quotes
                out.write(" value=\"" + getPropertyAsString(TextBoxWidget.PROPERTY_VALUE) + "\" ");
            }
        }
        else //the value doesn't contain any single quotes. put it in single quotes.
        {
            // Example: say "hi" is written as value='say "hi"'.
            out.write(" value='" + getPropertyAsString(TextBoxWidget.PROPERTY_VALUE) + "' ");
        }
    }
}

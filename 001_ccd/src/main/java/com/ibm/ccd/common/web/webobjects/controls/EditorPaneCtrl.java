/*
 * Renders a titled, multi-row textarea and, after it, two JavaScript functions named after the
 * control that insert text into that textarea. Callers build calls to those functions through
 * setValueExp and addSpecAttr, which return Exp objects whose text is name_add_operator(...) or
 * name_add_spec_attribute(...), for the page to run later, for example from another control's
 * event handler. Both functions read the current selection through a page-level getActiveText()
 * that sets active_text. They then either replace the first occurrence of the selection in the
 * textarea or append the new text, and in both cases end the value with a space.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.text.MessageFormat;

/**
 * Represents a text entry rectangle
 * Use: <textarea name="hexdump" class="hexdump" rows="4" onchange="foo" onclick="foo1"></textarea>
 */
public class EditorPaneCtrl extends TextInputCtrl {
    /** The copyright string */
    public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** The CVS header string */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/EditorPaneCtrl.java#1 $"; //$NON-NLS-1$
    
    /** The CVS tag string */
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
    
    /**
     * Field initializers run after the superclass constructor returns, so _ctx must already be set
     * by super(...) when this localized default title is read; setTitle replaces it.
     */
    private String _title =  _ctx.getMessage(ResourceList.GENERAL_INFO_SCRIPT_PANE).toString();

    private int _rows = 10;

    /**
     * Written verbatim between the single quotes of the textarea's style attribute, so the value
     * must not contain a single quote.
     */
    private String _style = "width=100%";
	
    private int _cols = 80;
	
    public EditorPaneCtrl(AustinContext ctx, String name, String value) {
        super(ctx, name, value, 0);
    }
    
    public String getJSName() {
        return "editor_pane_ctrl"; //$NON-NLS-1$
    }

    public void setTitle(String s) { _title = s; }

    public void setStyle(String s) { _style = s; }

    public void setRows(int c) { _rows = c; }

    /**
     * The argument's text is pasted unchanged as the call's argument, so it must be a JavaScript
     * expression; an Exp whose text is 'abc' with its quotes yields name_add_operator('abc').
     */
    public Exp setValueExp(Exp s) {
        return new Exp(getName() + "_add_operator(" + s + ")" );
    }
        
    /**
     * The string becomes JavaScript source, not a literal: passing abc produces
     * name_add_operator(abc), which refers to a page variable named abc.
     */
    public Exp setValueExp(String s) {
        return setValueExp(new Exp(s));
    }

    /**
     * The generated function sets parseOrNot to true when it is null, and calls showError when
     * value.text is empty. Otherwise, with parsing on, it takes the trigo_path entry of
     * unflattenAttribs(value.value) and drops everything up to the first colon, provided that
     * colon is not at position 0. It then replaces every #s in pattern with the result. Example:
     * trigo_path 'spec/Name:Color' with pattern 'get(#s)' gives 'get(Color)'. The value argument
     * must therefore be an object with text and value properties.
     */
    public Exp addSpecAttr(Exp value, Exp pattern, Exp parseOrNot) {
        return new Exp(getName() + "_add_spec_attribute(" + value + ", " + pattern + ", " + parseOrNot + 
                       ")" );
    }
    
    public void init(String[] values) {
        super.init(values); 
    }

    public String toString() {
        final String template = "\n" +
                "<table width='100%'>\n" +
                "   <tr>\n" +
                "       <td><b>{0}</b></td>\n" +
                "   </tr>\n" +
                "   <tr>\n" +
                "       <td>{1}</td>\n" +
                "   </tr>\n" +
                "</table>";
        
        StringBuffer buf;
        
        buf = new StringBuffer();
        // The name is written without quotes, so it must not contain spaces or markup characters;
        // a disabled control is rendered readonly, which keeps its text visible and still
        // submitted with the form.
        buf.append("<textarea name=" + getName() + " style='" + _style + "' cols='" + _cols + "' rows='" + _rows + "'"+
                (isDisabled() ? " readonly" : ""));    // if the control is disabled the flag is set
       
        // Event handler attributes must go into the still-open start tag, before the closing > is
        // appended below.
        WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
       
        // The current value is escaped for HTML before it is placed between the tags, so markup in
        // the text is not parsed as elements.
        buf.append(">" + StringUtils.escapeForHTMLNoPreserve(getValue()) + "</textarea>\n");
        final String editBox = buf.toString();
        
        // The buffer is reused for the final output; editBox already holds the finished textarea
        // markup.
        buf = new StringBuffer();
        // MessageFormat reads text between paired single quotes as literal and drops the quotes,
        // so width='100%' comes out as width=100% and the placeholders must stay outside any
        // quoted pair. The arguments are not reparsed, so quotes inside editBox survive.
        buf.append(MessageFormat.format(template, 
                                        new Object[] {_title, 
                                                      editBox
        }));
        
        
        // Both function names are built from getName() and both write to this control's own
        // handle, so each editor pane on a page gets its own pair. In the operator function, an
        // empty textarea or an empty selection appends the new text; otherwise String.replace
        // swaps only the first match of the selected text.
        buf.append("\n<script language='JavaScript'>\n" +
                   "   function " + getName() + "_add_operator(stringToAdd)     " +
                   "\n" +
                   "   {     " + 
                   "\n" +
                   "       getActiveText();     " +
                   "\n" +
                   "       var selected_text = active_text;     " +
                   "\n" +
                   "       var after = '';     " +
                   "\n" +
                   "       var attribute_handle = '" + StringUtils.replaceString("#s", "#s", "' + stringToAdd + '") + "';     " + 
                   "\n" +
                   "       var old_rule = " + getJSHandle() + ".value;     " +
                   "\n" +
                   "       if ('' == old_rule || '' == selected_text)     " +
                   "\n" +
                   "           after = attribute_handle;     " + 
                   "\n" +
                   "       else     " +
                   "\n" +                                           
                   "           old_rule = old_rule.replace(selected_text, attribute_handle);     " + 
                   "\n" +
                   "       " + 
                   getJSHandle() + ".value = old_rule + after + ' ';     " +                     
                   "\n" +
                   "   }     " +
                   "\n" +                   
                   "      " +
                   "\n" +
                   "      " +
                   "\n" +                   
                   "   function " + getName() + "_add_spec_attribute(value, pattern, parsePath)     " +
                   "\n" +
                   "   {     " + 
                   "\n" + 
                   "       if ( null == parsePath )     " + 
                   "\n" +
                   "          parsePath = true;     " + 
                   "\n" +
                   "       getActiveText();     " +
                   "\n" +
                   "       var selected_text = active_text;     " +
                   "\n" +
                   "       var selected_attribute='';     " +
                   "\n" +
                   "       selected_attribute = value.text;     " +
                   "\n" +
                   "       if (selected_attribute != '')     " +
                   "\n" +
                   "       {     " +
                   "\n" +
                   "           var after = '';     " +
                   "\n" +
                   "           var attribute_handle = '';     " +
                   "\n" +
                   "           var old_rule = " + getJSHandle() + ".value;     " +
                   "\n" +
                   "           if ( parsePath )  " +
                   "\n" +
                   "           {                 " +
                   "\n" +
                   "               var attribs = unflattenAttribs(value.value);  " +     
                   "\n" +
                   "               selected_attribute = attribs[\"trigo_path\"]; " +   
                   "\n" +
                   "               var idx = selected_attribute.indexOf(':'); " +
                   "\n" +
                   "               if (idx > 0) selected_attribute = selected_attribute.substring (idx+1);" +
                   "\n" +
                   "           }                 " +
                   "\n" +
                   "           var escapeStr = /" + "#s" + "/g;" + "\n" +
                   "           attribute_handle = pattern.replace(escapeStr, selected_attribute);    " + 
                   "\n" +     
                   "           if ('' == old_rule || '' == selected_text)     " +
                   "\n" +
                   "               after = attribute_handle;     " + 
                   "\n" +
                   "           else     " +
                   "\n" +                                           
                   "               old_rule = old_rule.replace(selected_text, attribute_handle);     " + 
                   "\n" +
                   "       " + 
                   "\n" +
                   "           " + getJSHandle() + ".value = old_rule + after + ' ';     " +                     
                   "\n" +
                   "       }     " +
                   "\n" +
                   "       else     " +
                   "\n" +
                   "           showError('No category specific attribute was selected');     " +
                   "\n" +
                   "   }     " +
                   "\n" +
                   "</script>");

        
        return buf.toString();
    }

   
    
    
}

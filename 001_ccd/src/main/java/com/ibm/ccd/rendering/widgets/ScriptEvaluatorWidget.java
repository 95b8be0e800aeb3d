/*
 * Provides an in-page script console made of a source box, an Eval button, a read-only result box,
 * a read-only output box and an optional Apply button. _init builds these sub-widgets and
 * registers this widget as an async listener on both buttons' clicked property, so clicks arrive
 * in _onchange. An Eval click runs the source text on a copy of the initial context. It sends the
 * captured output to the output box and stores the return value in the result box and the value
 * property. An Apply click, enabled only after a run that returned, forces the done property;
 * _render lays everything out in a table and hides Apply and the result box while m_bOnlyShowEval
 * is set.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

/**
 * A widget that allows you to evaluate a script. It shows the output of
 * the script and the result.
 * <p> 
 * Optionally, this widget can show an "Apply" button that signals, through
 * the done property, that the evaluated result should be taken.
 */
public class ScriptEvaluatorWidget extends AbstractWidget {
    public final static String copyright =
        "Licensed Material - Property of Example Vendor "
            + ", 5724-I68. "
            + "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Vendor.";

    private static Logger logger =
        Logger.getLogger(ScriptEvaluatorWidget.class.getName());

    /**
     * Set this property with the context you'd like to use for the execution of the script. 
     */
    public final static IWidget.IPropertyName PROPERTY_INITIAL_CONTEXT =
        new IWidget.PropertyName("hmContext");

    /**
     * The result of the last evaluation of the script.
     */
    public final static IWidget.IPropertyName PROPERTY_VALUE =
        new IWidget.PropertyName("value");

    /**
     * The property that tells us whether the 'apply' button was clicked 
     */
    public final static IWidget.IPropertyName PROPERTY_DONE =
        new IWidget.PropertyName("done");
        
    /**
     * A property that tells us whether to offer the "apply" button or not. 
     */
    public final static IWidget.IPropertyName PROPERTY_ONLY_SHOW_EVAL =
        new IWidget.PropertyName("bOnlyShowEval");

    /**
     * Each of these names is passed to buildWidget in _init, and the returned widget is cast to
     * the type of the matching field.
     */
    public final static IWidget.IWidgetName WIDGET_WEVALBTN =
        new IWidget.WidgetName("wEvalBtn", "ELB", "rendering/TextButtonWidget");

    public final static IWidget.IWidgetName WIDGET_WSRCBOX =
        new IWidget.WidgetName("wSrcBox", "RCB", "rendering/TextBoxWidget");

    public final static IWidget.IWidgetName WIDGET_WRESULTBOX =
        new IWidget.WidgetName(
            "wResultBox",
            "RSB",
            "rendering/TextBoxWidget");
    
    public final static IWidget.IWidgetName WIDGET_WOUTBOX =
        new IWidget.WidgetName("wOutBox", "OTB", "rendering/TextBoxWidget");        
        
    public final static IWidget.IWidgetName WIDGET_WAPPLYBTN =
        new IWidget.WidgetName("wApplyBtn", "APB", "rendering/TextButtonWidget");

    protected TextBoxWidget wSrcBox;
    protected TextBoxWidget wResultBox;
    protected TextBoxWidget wOutBox;
    protected TextButtonWidget wEvalBtn;
    protected TextButtonWidget wApplyBtn;
    
    protected boolean m_bRefreshMain = false;
    
    /**
     * Cached value of PROPERTY_ONLY_SHOW_EVAL.
     */
    protected boolean m_bOnlyShowEval = false;


    /**
     * Builds the sub-widgets and sets the default property values.
     */
    protected void _init() throws Exception {

        wEvalBtn = (TextButtonWidget) buildWidget(WIDGET_WEVALBTN);
        wEvalBtn.setProperty(
            TextButtonWidget.PROPERTY_LABEL,
            m_ctx
                .getMessage(ResourceList.CATALOG_LEXICON_CAPS_EVAL)
                .toString());
        wEvalBtn.setProperty(
            TextButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.CATALOG_LEXICON_EVAL).toString());
        // Registering as an async listener on the clicked property is what routes Eval clicks into
        // this widget's _onchange.
        wEvalBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wSrcBox = (TextBoxWidget) buildWidget(WIDGET_WSRCBOX);
        wSrcBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
        wSrcBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "600");
        wSrcBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "style='width=100%'");

        wResultBox = (TextBoxWidget) buildWidget(WIDGET_WRESULTBOX);
        wResultBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");
        wResultBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "30");
        // Disabled because it only displays values written by _onchange.
        wResultBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, false);    

        wOutBox = (TextBoxWidget) buildWidget(WIDGET_WOUTBOX);
        wOutBox.setProperty(TextBoxWidget.PROPERTY_ENABLED, false);    
        wOutBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "");    
        wOutBox.setProperty(TextBoxWidget.PROPERTY_SIZE, "600");
        wOutBox.setProperty(TextBoxWidget.PROPERTY_EXTRA, "style='width=100%; height=100%'");    

        wApplyBtn = (TextButtonWidget) buildWidget(WIDGET_WAPPLYBTN);
        wApplyBtn.setProperty(
            TextButtonWidget.PROPERTY_LABEL,
            m_ctx
                .getMessage(ResourceList.CATALOG_LEXICON_CAPS_APPLY)
                .toString());
        wApplyBtn.setProperty(
            TextButtonWidget.PROPERTY_TOOLTIP,
            m_ctx.getMessage(ResourceList.CATALOG_LEXICON_APPLY).toString());
        // Apply starts disabled; _onchange enables it only when a script ends with a return.
        wApplyBtn.setProperty(IActionWidget.PROPERTY_ENABLED, false);
        wApplyBtn.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // Register local properties
        setProperty(PROPERTY_INITIAL_CONTEXT, new HashMap());
        setProperty(PROPERTY_VALUE, "");
        setProperty(PROPERTY_DONE, "", IWidget.CANCEL);
        // The default of true hides Apply and the result box until a caller sets this flag to
        // false.
        setProperty(PROPERTY_ONLY_SHOW_EVAL, true);
    }

    /**
     * Keeps the cached "only show evaluation" flag up to date.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
        throws Exception {

            // _render reads only this cached field, so the flag must change through setProperty to
            // take effect.
            if (pn.equals(PROPERTY_ONLY_SHOW_EVAL)) {
                m_bOnlyShowEval = extractBoolean(oValue);
            }
    }

    /**
     * Runs the script when Eval is clicked; signals done when Apply is clicked.
     */
    protected void _onchange(String sModifiedPath) throws Exception {

        // Maps the changed path relative to the Eval button; a match on its clicked property means
        // Eval was pressed, and otherwise the else branch checks the Apply button the same way.
        IWidget.IPropertyName pn = wEvalBtn.computeRelativePath(sModifiedPath);
        if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
            // Execute script

    		Object retValue = null;
            // Disabled before each run so that a previous result cannot be applied if this run
            // fails or returns nothing.
            wApplyBtn.setProperty(IActionWidget.PROPERTY_ENABLED, false);

            // Collects everything the script writes through the out entry placed in its context.
            StringWriter out = new StringWriter();
            HashMap hmContext = new HashMap();
            try {

	            // Copies the caller's map into a fresh one so that entries the script adds do not
	            // land in the initial context property; a value that is not a HashMap throws here
	            // and ends up as a failure message.
	            hmContext.putAll((HashMap) getProperty(PROPERTY_INITIAL_CONTEXT));
	            hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);	 
	            
	            
	    		// The source is the current text of wSrcBox, and the script name is the modified
	    		// path with a fixed suffix appended.
	    		Script sc =
	                ScriptCache.getInstance().buildScript(
	                    m_ctx,
	                    wSrcBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE),
	                    false,
	                    null,
	                    sModifiedPath + "ScriptEvaluator",
	                    false);
	
	            // A return statement surfaces as ReturnBreakContinueException; if the script ends
	            // without one, retValue stays null and Apply stays disabled.
	            sc.run(m_ctx, hmContext);
        	
	        } 
	        catch (ReturnBreakContinueException ret) {
	        	// A break or continue reaching the top level is ignored, leaving retValue null.
	        	if (ret.isReturn()) {
		            try {
		                retValue = ret.getReturnValue();
		                wApplyBtn.setProperty(IActionWidget.PROPERTY_ENABLED, true);
			        } 
			        catch (Throwable t) {
			            retValue = "SCRIPT FAILED: " + t;
		    	    }
	        		
		    			
	        	}
	        }
	        catch (Throwable t) {
	            // Any build or runtime failure is turned into a "SCRIPT FAILED: " string that is
	            // shown as the result instead of being propagated.
	            retValue = "SCRIPT FAILED: " + t;
		    }
	        finally {
	            // Kept in finally so that output written before a failure is still shown.
	            wOutBox.setProperty(TextBoxWidget.PROPERTY_VALUE, out.toString());    	        	
	        }
	        


	            // Get return & store in result box
	            wResultBox.setProperty(TextBoxWidget.PROPERTY_VALUE, retValue);
	            // Holds the latest result, which may be null or a failure message, for whoever
	            // reacts to the done signal.
	            setProperty(PROPERTY_VALUE, retValue);
        }
        else {
        	
        	pn = wApplyBtn.computeRelativePath(sModifiedPath);
        	if (pn.equals(IActionWidget.PROPERTY_CLICKED)) {
        		// Reassigns done with the FORCE flag, whereas _init used CANCEL; the value to take
        		// is the one stored in PROPERTY_VALUE by the last Eval.
        		setProperty(PROPERTY_DONE, "", IWidget.FORCE);
        		invalidate();        		
        		
        	}
        }
    }


    /**
     * Builds a one-column table whose rows hold the source box, the button row, the optional
     * result box, the output box at height 200, and a trailing empty row.
     */
    protected void _render(Writer out) throws Exception {
        out.write("<table border=0 width='100%' height='100%' bgColor='#c4c4c4' >");
        out.write("<tr>");
            out.write("<td valign=center align=center>");
            wSrcBox.render(out, this);
            out.write("</td>");
        out.write("</tr>");

        out.write("<tr>");
        
            out.write("<td valign=center align=center>");

                out.write("<table border=0 width='100%'>");
        
                out.write("<tr>");
                    out.write("<td valign=center>");         
                    wEvalBtn.render(out, this);
                    out.write("</td>"); 

                    // Apply shares the Eval row only when the only-show-eval flag is false.
                    if (!m_bOnlyShowEval) {
                    out.write("<td valign=center align=left>");         
                    wApplyBtn.render(out, this);           
                    out.write("</td>");
                    }
              
                out.write("</tr>");
        

                out.write("</table>");

            out.write("</td>"); 

        out.write("</tr>");
        
        
        // The result row is likewise hidden in only-eval mode, so the returned value is then
        // reachable only through the value property.
        if (!m_bOnlyShowEval) {
        out.write("<tr>");
            out.write("<td valign=center align=center>");
            wResultBox.render(out, this);            
            out.write("</td>");
        out.write("</tr>");
        }
        out.write("<tr style='height=200'>");
            out.write("<td valign=center align=center>");
            wOutBox.render(out, this);          
            out.write("</td>");
        out.write("</tr>");
         
        out.write("<tr>");
        out.write("</tr>");
          
        
        out.write("</table>");              
    }

}

/*
 * Builds a two-list picker for script building blocks. The first list offers four localized
 * categories, and the second, a DynamicSelectInputCtrl, is refilled in the browser with the
 * entries of whichever category is chosen. Each category's label serves as its option value in the
 * first list and as the key registered with staticPopulate, so passing this.value to the populate
 * function selects the matching entries. For operations, picking an entry also fills a prototype
 * label and a description label. getValueExp reads the selection back, addJSEventHandler forwards
 * outside handlers to the value list, and setForm adds the four child controls to the form.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.OperationInfo;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;

import java.text.MessageFormat;

public class ExpressionBuilderCtrl extends InputCtrl {
    /** The copyright string */
    public static final String copyright = "Licensed Material - Property of Acme Corp , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** The CVS header string */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/ExpressionBuilderCtrl.java#1 $"; //$NON-NLS-1$
    
    /** The CVS tag string */
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$
    
	/**
	 * Localized category labels filled in by the constructor. Each is the display text, the option
	 * value and the populate key, and SCRIPT_OPERATIONS is also compared with the first list's
	 * value inside the generated JavaScript.
	 */
	private String SCRIPT_CONSTANTS = "" ;
	private String SCRIPT_IMPLICIT_VARIABLES = "";
	private String SCRIPT_OPERATIONS = "";
	private String SCRIPT_OPERATORS = "";
	
	/**
	 * Database names of five script context variables, used as both option names and option values
	 * of the implicit-variables category.
	 */
	private static final String[] script_implicit_variables = {
			ScriptContextEnum.CURRENT_ITEM_ENUM.db, 
			ScriptContextEnum.ERR_ENUM.db,
			ScriptContextEnum.RULE_VALUE_ENUM.db,
            ScriptContextEnum.RULE_RESULT_ENUM.db,
            ScriptContextEnum.CURRENT_CATEGORY_ENUM.db
                                                            };
	
	/**
	 * The four labels in display order, passed as both names and values so that each option's
	 * value equals its label.
	 */
	private String[] buildingBlocks = null;	
 	
	
	/**
	 * The category list, the value list, and two labels for an operation's prototype and
	 * description; toString lays all four out and setForm registers them.
	 */
	private SelectInputCtrl buildingBlocksCtrl;
	private DynamicSelectInputCtrl buildingBlockValuesCtrl;
	private LabelCtrl prototypeCtrl;
	private LabelCtrl descriptionCtrl;
	
    public ExpressionBuilderCtrl(AustinContext ctx, String name, String value) {
        super(ctx, name);
        	// _ctx is usable here because super(ctx, name) has already run; the labels must be set
        	// before buildingBlocks and the staticPopulate keys are built from them.
        	SCRIPT_CONSTANTS = _ctx.getMessage(ResourceList.LOOK_INFO_SCRIPT_CONSTANTS).toString();
        	SCRIPT_IMPLICIT_VARIABLES = _ctx.getMessage(ResourceList.LOOK_INFO_SCRIPT_IMPLICIT_VARIABLES).toString();
        	SCRIPT_OPERATIONS = _ctx.getMessage(ResourceList.LOOK_INFO_SCRIPT_OPERATIONS).toString();
        	SCRIPT_OPERATORS = _ctx.getMessage(ResourceList.LOOK_INFO_SCRIPT_OPERATORS).toString();
        	
        	buildingBlocks = (new String[] {SCRIPT_CONSTANTS, SCRIPT_IMPLICIT_VARIABLES, SCRIPT_OPERATIONS, SCRIPT_OPERATORS});
        
            setValue(value);
            
	    buildingBlocksCtrl = new SelectInputCtrl(ctx, "NAME", buildingBlocks, buildingBlocks, false, false);
	    buildingBlockValuesCtrl = new DynamicSelectInputCtrl(ctx, "NAME2");
	    // staticPopulate throws IllegalArgumentException when a names array and its values array
	    // differ in length, so the two OperationInfo arrays below must have equal length.
	    // Registration order only sets the order of the if blocks in the generated function.
	    buildingBlockValuesCtrl.staticPopulate(SCRIPT_CONSTANTS, Script.CONSTANTS, Script.CONSTANTS);
	    buildingBlockValuesCtrl.staticPopulate(SCRIPT_IMPLICIT_VARIABLES, script_implicit_variables, script_implicit_variables);
	    buildingBlockValuesCtrl.staticPopulate(SCRIPT_OPERATORS, Script.OPERATORS, Script.OPERATORS);
	    buildingBlockValuesCtrl.staticPopulate(SCRIPT_OPERATIONS, OperationInfo.getScriptOperationNames(), OperationInfo.getScriptOperationValues());
	    buildingBlockValuesCtrl.setDropDown(false);
	    buildingBlocksCtrl.setWidth("200 px ");
	    buildingBlockValuesCtrl.setWidth("275 px ");
	    buildingBlocksCtrl.setSize(6);
	    buildingBlockValuesCtrl.setSize(6);
	    
	    // Both labels are written to from JavaScript: they are cleared when the category changes
	    // and filled when an operation is picked.
	    prototypeCtrl = new LabelCtrl(ctx, "prototype", "prototype");
	    prototypeCtrl.setSpan("100%");
	    descriptionCtrl = new LabelCtrl(ctx, "description", "description");
	    descriptionCtrl.setSpan("100%");

	    // Both handlers go to event ONCHANGE; the first clears the prototype and description labels
	    // before the value list is repopulated.
	    buildingBlocksCtrl.addJSEventHandler(JSEventHandler.ONCHANGE,
                new JSEventHandler() {
                    public void render(StringBuffer buf) {
                        buf.append(descriptionCtrl.getJSHandle() + ".value='';");
                        buf.append(prototypeCtrl.getJSHandle() + ".value='';");
                    }
                }
	    );
        
	    // Runs after the clearing handler. It shows the loading row, refills the value list by
	    // passing the chosen label to the generated populate function, and then shows the details
	    // row; both helpers receive the current category and the operations label.
	    buildingBlocksCtrl.addJSEventHandler(JSEventHandler.ONCHANGE,
                new JSEventHandler() {
                    public void render(StringBuffer buf) {
                       buf.append(" showScriptOpsLoadingRow(" + buildingBlocksCtrl.getJSHandle() + ".value, '" +  SCRIPT_OPERATIONS + "'); ");
                       buf.append(buildingBlockValuesCtrl.getStaticPopulateJsName() + "(this.value);");
                       buf.append(" showScriptOpsDetailsRow(" +  buildingBlocksCtrl.getJSHandle() + ".value, '" + SCRIPT_OPERATIONS + "');");
                    }
                }
	    );
	    
	    buildingBlockValuesCtrl.addJSEventHandler(JSEventHandler.ONCHANGE,
                new JSEventHandler() {
                    public void render(StringBuffer buf) {
                    	
                    	// Only when the operations category is active does the prototype label get
                    	// the selected value and the description label get mapper[value], a
                    	// JavaScript object the page must define; for other categories both labels
                    	// keep the blanks set on the category change.
                    	buf.append(
	                          "if(" + buildingBlocksCtrl.getJSHandle() + ".value == '" + SCRIPT_OPERATIONS + "') {\n" +
	                          " " + prototypeCtrl.getJSHandle() + ".value=this.value;\n" +
	                          " " + descriptionCtrl.getJSHandle() + ".value=mapper[this.value];\n" +
	                          "}\n"                    		
                    	);
                    }
                }
	    );
    }
    
    public void init(String[] values) {
        defaultInit(values);
    }
    
    public String getJSName() {
        return "script_builder_ctrl"; //$NON-NLS-1$
    }
    
    /**
     * Handlers registered for event 2 are forwarded to the building block values control as event 1 handlers;
     * handlers for any other event are ignored.
     */
    public void addJSEventHandler(int event, JSEventHandler handler) {
       // Only event EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED is forwarded, and it becomes
       // event ONDBLCLICK on the value list; handlers for any other event are silently dropped.
       if (event  ==  JSEventHandler.EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED) {
            buildingBlockValuesCtrl.addJSEventHandler(JSEventHandler.ONDBLCLICK, handler);
       }     
   }

    
    /* For operations the parsed prototype of the selected value, otherwise the selected value itself */
    public Exp getValueExp() {
       // The result is a JavaScript conditional evaluated in the page, so parsedPrototypes must be
       // defined there, keyed by operation value.
       return new Exp("("+ buildingBlocksCtrl.getJSHandle() + ".value == '" + SCRIPT_OPERATIONS + "' ? parsedPrototypes[" + 
	       buildingBlockValuesCtrl.getJSHandle() + ".value] : " + buildingBlockValuesCtrl.getJSHandle() + ".value)");
    }
 
   
    /**
     * The four child controls join the same form this control is put on, in the order listed,
     * after the super call has recorded the form.
     */
    public void setForm(Form f) {
	    super.setForm(f);
	    	    
	    getForm().addCtrl(buildingBlockValuesCtrl);
	    getForm().addCtrl(buildingBlocksCtrl);
	    getForm().addCtrl(prototypeCtrl);
	    getForm().addCtrl(descriptionCtrl);    	
    }


    /**
     * {1} and {2} put the two lists side by side, and {3} and {4} put the labels in a row hidden
     * until shown by its fixed id. MessageFormat reads paired single quotes as literal and drops
     * them, so quoted attribute values render unquoted and every placeholder must stay outside a
     * quoted pair. The localized strings concatenated in become part of the pattern too, so quotes
     * or braces inside them are parsed.
     */
    public String toString() {
    	    final String templateStr =  "\n" +
    	    "<table width='100%'>\n" +
    	    "    <tr><td colspan='2'><b>{0}</b></td></tr>\n" +
    	    "    <tr>\n" +
    	    "        <td colspan='2'>\n" +
    	    "            <table cellpadding=0 cellspacing=0>\n" +
    	    "              <tr>\n" +
    	    "                  <td>{1}</td>\n" +
    	    "                  <td>{2}</td>\n" +
    	    "              </tr>\n" +
    	    "            </table>\n" +
    	    "\n" +
    	    "        </td>\n" +
    	    "    </tr>\n" +    	    "    <tr id='script_ops_msg_row' style='display:none;'><td colspan='2' style='color:#cc0000; padding:3px;'><b>" + 
    	    _ctx.getMessage(ResourceList.GENERAL_INFO_LOADING_SCRIPT_OPERATIONS).toString() + "</b></td></tr>" +  
    	    "\n" +
    	    "    <tr id='script_ops_prototype_row' style='display:none;'>"+ 
    	    "\n" +
    	    "        <td width='*'><b>" + _ctx.getMessage(ResourceList.LOOK_INFO_PROTOTYPE).toString() + "</b><br>{3}</td>" +
    	    "\n" +
    	    "        <td width='*'><b>" + _ctx.getMessage(ResourceList.LOOK_INFO_DESCRIPTION).toString() + "</b><br>{4}</td>" +
    	    "\n" +
    	    "    </tr>" +
    	    "\n" +    	    
    	    "</table>";      

    	    // The script from OperationInfo.getMs_objectInfoJavascriptMap(_ctx) is placed before
    	    // the table; each control argument is formatted through its toString, which emits its
    	    // markup and, for the value list, the populate function.
    	    return (OperationInfo.getMs_objectInfoJavascriptMap(_ctx) + 
    	    		MessageFormat.format(templateStr, 
    	    				_ctx.getMessage(ResourceList.LOOK_INFO_EXPRESSION_BUILDER).toString(),
    	    				buildingBlocksCtrl,
                            buildingBlockValuesCtrl, 
                            prototypeCtrl,
                            descriptionCtrl    	    				
    	    			)
    	    	);
    		
    }
}

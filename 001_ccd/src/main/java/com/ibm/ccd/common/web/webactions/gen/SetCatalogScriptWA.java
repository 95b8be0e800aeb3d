package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web action that submits a script name and script type to the catalog detail page, as a button, a
 * link or a JS fragment.
 */
public class SetCatalogScriptWA extends WebAction{

    public static final String   FORM_NAME = "setcatalogscript_webaction_form";
    public static final String JS_FCT_NAME = "setcatalogscript_webaction";
    public static        String        DOIT = "set_catalog_script";
    /**
     * Page the form posts to; DOIT names the operation processed there.
     */
    public static          int      ACTION = ResourceList.PAGE_OBJ_CATALOG_DETAIL;
    private static         String      ALT = "Set Catalog Script";
    private static         String ALT_MSG_ID = "WEBACTION_ALT_INFO_SETCATALOGSCRIPT";
    private static         String BUTTON_STRING = "null";
    private static         String      TARGET = null;

   
    private static        final String      SCRIPT_NAME_PARAM_NAME = "script_name";
    private static        final String      SCRIPT_TYPE_PARAM_NAME = "script_type";
    private                       String      _scriptName;
    private                       String      _scriptType;
    
    /** 
     * 	Constructor taking the parameter values directly.
     * 
     *	@param ctx Austin context container.
     *	@param scriptName Script name.
     *	@param scriptType Script type.
     */
    public SetCatalogScriptWA( AustinContext ctx, String scriptName, String scriptType   )
       {
        super();

        
        _scriptName                  = scriptName;                      
        _scriptType                  = scriptType;                      
        
        // _ctx is assigned before setIcon and setAlt, which both read it.
        _ctx = ctx;                             //Austin context
        setIcon(      _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON  ) );  //start with default media file for
         //web action pushbutton.
        setAlt(  _ctx.getMessage(ResourceList.getId( ALT_MSG_ID )).toString() );
       }

    /** 
     * 	Constructor that parses the request parameters and assigns them to the parameter fields used by the
     * JS code to format the URL.
     * 
     *	@param ctx Austin context container.
     *	@param request Servlet request object.
     */
    public SetCatalogScriptWA( AustinContext ctx,  HttpServletRequest request   )
       {
        super();

        
        // A missing parameter becomes the empty string, so the builders never see a null from this
        // constructor; the other constructor and the String setters may still store null.
        _scriptName                  = StringUtils.checkString( request.getParameter( SCRIPT_NAME_PARAM_NAME                        ), ""  );   
        _scriptType                  = StringUtils.checkString( request.getParameter( SCRIPT_TYPE_PARAM_NAME                        ), ""  );   
        
        _ctx = ctx;                             //Austin context
        setIcon(      _ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON  ) );  //start with default media file for
         //web action pushbutton.
        setAlt(  _ctx.getMessage(ResourceList.getId( ALT_MSG_ID )).toString() );
       }

    public String getScriptName(){
    	return _scriptName;
    }
    public void setScriptName( String scriptName ){
    	_scriptName = scriptName;
    }
    /**
     * An Exp stored under the parameter name takes precedence over the String field in every
     * builder, even after a later setScriptName(String).
     */
    public void setScriptName( Exp scriptName ){
    	_expMap.put( SCRIPT_NAME_PARAM_NAME, scriptName );
    }
    public String getScriptType(){
    	return _scriptType;
    }
    public void setScriptType( String scriptType ){
    	_scriptType = scriptType;
    }
    public void setScriptType( Exp scriptType ){
    	_expMap.put( SCRIPT_TYPE_PARAM_NAME, scriptType );
    }


    /** 
     *	Calculates the JS code fragment used to submit the form.  Since all arguments are already loaded in the webaction object,
     * all the method needs to do is stuff the correct values into the web action form argument list.
     * 
     *	@return WebActions JS code fragment.
     */
    public String getJsSubmit()
        {
        return ( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;") +
            "return "+JS_FCT_NAME+"(document."+FORM_NAME
            +","+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptName)):_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")
            +","+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptType)):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")
            +");";
        }

    /** 
     * 	Generates a HTML pushbutton using the web action's image map and alt text.
     * 
     *	@param withConfirmation Passed on to the button generator.
     *
     *	@return HTML for display purposes.
     */
    public String getSubmit( boolean withConfirmation )
        {
        // The onclick text duplicates getJsSubmit(); quoting or argument changes must be applied
        // to all four builders alike.
        return UtilBean.getSubmitButtonJS( _ctx, _imageMap, _alt,   /*'_imageMap, _alt,' contain default values unless new ones are assigned by  the user*/
             (_tabIdx==32768?"":"tabindex="+_tabIdx+" ")                                          //append non-default attributes
                +" oncontextmenu=\""+(getContextMenu()==null?"":"'"+getContextMenu()+"'")+"\""
                +" onclick=\""
                +( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;")
                +"return "+JS_FCT_NAME+"(document."+FORM_NAME
                +","+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptName)):_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")
                +","+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptType)):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")
                + ");\"", withConfirmation, _btnStr
            );
    	}

    /** 
     * 	Generates a HTML pushbutton. The custom image map argument is specified by the caller where the custom image map
     * maps separate images for onMouseover, onMouseout, etc. events.
     * 
     *	@param imgMap Contains separate images for onMouseover, onMouseout, etc. events for the web action button.
     *	@param withConfirmation Passed on to the button generator.
     *
     *	@return The web action's HTML representation for display purposes.
     */
    public String getSubmit( MessageBundle.ImageMapLink imgMap, boolean withConfirmation )
        {
        return UtilBean.getSubmitButtonJS( _ctx, imgMap, _alt, 
             (_tabIdx==32768?"":"tabindex="+_tabIdx+" ")                                          //append non-default attributes
                +" oncontextmenu=\""+(getContextMenu()==null?"":"'"+getContextMenu()+"'")+"\""
                +" onclick=\""
                +( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;")
                 +"return "+JS_FCT_NAME+"(document."+FORM_NAME
                +","+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptName)):_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")
                +","+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptType)):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")
                + ");\"", withConfirmation, _btnStr
            );
    	}


    /** 
     * 	Generates a HTML hyperlink for use on a jsp page. The link text argument is specified by the caller. The web
     * action's pushbutton is absent.
     * 
     * @param link Text string to display in the hyperlink.
     * 
     * @return The web action's HTML representation for display purposes.
     */
    public String getSubmit( String link )
        {
        // With an empty href the link relies on the JS function returning false to stop
        // navigation.
        return "<a href=''"
                +(_tabIdx==32768?"":"tabindex="+_tabIdx+" ")                                          //append non-default attributes
                   +" oncontextmenu=\""+(getContextMenu()==null?"":"'"+getContextMenu()+"'")+"\""
                   +" onclick=\""
                   +( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;")
                    +"return "+JS_FCT_NAME+"(document."+FORM_NAME
                   +","+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptName)):_expMap.get(SCRIPT_NAME_PARAM_NAME).toString())+(_expMap.get(SCRIPT_NAME_PARAM_NAME)==null?"'":"")
                   +","+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")+StringUtils.escapeForJS(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?(""+StringUtils.escapeForHTMLNoPreserve(_scriptType)):_expMap.get(SCRIPT_TYPE_PARAM_NAME).toString())+(_expMap.get(SCRIPT_TYPE_PARAM_NAME)==null?"'":"")
                   + ");\">"
                +StringUtils.preserveSpaceRuns(link)+"</a>";
    	}


     

    // HTML FUNCTIONS...
    /**
     * Creates the HTML form for the web action.  The form requires a container to specify the error message and back links
     * to use.
     * 
     * @param ctx Austin context container.
     * @param bl URL or JS back link.
     * @return The web action's HTML form tag for display purposes.
     */
    public static String getForm( AustinContext ctx,  BackLink bl )
        {
        // The field name order here must match that passed to getJSAction, because the JS function
        // assigns its arguments to the form fields by position.
        return WebAction.getForm(              ctx, new String[]{ SCRIPT_NAME_PARAM_NAME, SCRIPT_TYPE_PARAM_NAME },     FORM_NAME,              DOIT,        ACTION, TARGET, bl );
    	}
    
    
    /**
     * Creates the HTML form for the web action.  In addition to a container to specify the error message and back links
     * to use, the method lets the target page, if different from the default target, to be specified as an argument.
     * 
     * @param ctx Austin context object.
     * @param bl URL or JS back link.
     * @param target Target page for the form action.
     * @return The web action's HTML form tag for display purposes.
     */
    public static String getForm( AustinContext ctx,  BackLink bl, String target )
        {
        return WebAction.getForm(              ctx, new String[]{ SCRIPT_NAME_PARAM_NAME, SCRIPT_TYPE_PARAM_NAME },     FORM_NAME,              DOIT,        ACTION, target, bl );
	    }


    /**
     * Creates the JS function block.
     * 
     * @return The web action's JS code block for use in a script. This function assumes the caller's HTML document has a form populated with ...
     *		 - "script_name"
     *		 - "script_type"
     */
    public static String getJSAction()
        {
        return WebAction.getJSAction(             new String[]{ SCRIPT_NAME_PARAM_NAME, SCRIPT_TYPE_PARAM_NAME },     JS_FCT_NAME );
		}

    /**
     * Creates the back link enhanced JS function block.
     * 
     * @return The web action's JS code block for use in a script. This function assumes the caller's HTML document has a form populated with ...
     *		 - "script_name"
     *		 - "script_type"
     * @param setUpBackLink   Tells whether the referring URL should be sent to the target page.
     */
    public static String getJSAction(boolean setUpBackLink)
		{
		return WebAction.getJSAction(             new String[]{ SCRIPT_NAME_PARAM_NAME, SCRIPT_TYPE_PARAM_NAME },     JS_FCT_NAME, setUpBackLink );
		}
    

    /**
     * Creates both the HTML form and the code body for the web action. The form requires a container to specify the error message and back links
     * to use.
     * 
     * @param ctx Austin context object.
     * @param bl URL or JS back link.
     * 
     * @return HTML form and JS code. The JS function assumes the HTML form is in the document and populates it with ...
     *		 - "script_name"
     *		 - "script_type"
     */
    public static String getFormAndJS( AustinContext ctx,  BackLink bl )
        {
        // The form is emitted ahead of the JS so document.FORM_NAME exists when the function runs.
        return
        getForm(              ctx, bl )+
        getJSAction();
		}


	/**
	 * Creates both the HTML form and the code body for the web action, using the given JS submit function.
	 * 
	 * @param ctx Austin context object.
	 * @param bl URL or JS back link.
	 * @param jsSubmitFunction JS submit function for the generated code.
	 * 
	 * @return HTML form and JS code. The JS function assumes the HTML form is in the document and populates it with ...
     *		 - "script_name"
     *		 - "script_type"
	 */
	public static String getFormAndJS( AustinContext ctx,  BackLink bl, String jsSubmitFunction )
		{
		return
		getForm(              ctx, bl )+
		WebAction.getJSAction(             new String[]{ SCRIPT_NAME_PARAM_NAME, SCRIPT_TYPE_PARAM_NAME },     JS_FCT_NAME, jsSubmitFunction );
		}


    /**
     * Creates both the HTML form and the code body for the web action. The form requires a container to specify the error message and back links
     * to use.  The JS code is enhanced by saving the current link into the hidden form field.
     * 
     * @param ctx Austin context object.
     * @param bl BackLink object specifying error message and back links.
     * @param setUpBackLink Tells whether the referring URL should be sent to the target page.
     * @return HTML form and JS code. The JS function assumes the HTML form is in the document and populates it with ...
     *		 - "script_name"
     *		 - "script_type"
     */
    public static String getFormAndJS( AustinContext ctx,  BackLink bl, boolean setUpBackLink )
	    {
		return
		getForm(              ctx, bl )+
		getJSAction(setUpBackLink);
    	}

}

package com.ibm.ccd.common.web.webactions.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webactions.WebAction;

import javax.servlet.http.HttpServletRequest;

/**
 * Web action that submits a category tree id and a search attribute group id to the category data
 * entry page, either as a button, a link or a bare JS fragment.
 */
public class SearchCategoryTreeInDataEntryScreenWA extends WebAction{

    public static final String   FORM_NAME = "searchcategorytreeindataentryscreen_webaction_form";
    public static final String JS_FCT_NAME = "searchcategorytreeindataentryscreen_webaction";
    public static        String        DOIT = "search_category_tree_in_data_entry";
    /**
     * Page the form posts to; DOIT names the operation handled there.
     */
    public static          int      ACTION = ResourceList.PAGE_OBJ_CATEGORY_DATA_ENTRY;
    private static         String      ALT = "Search Hierarchy";
    private static         String ALT_MSG_ID = "WEBACTION_ALT_INFO_SEARCHCATEGORYTREEINDATAENTRYSCREEN";
    private static         String BUTTON_STRING = "null";
    private static         String      TARGET = null;

   
    private static        final String      CTR_ID_PARAM_NAME = "ctr_id";
    private static        final String      GROUP_ID_PARAM_NAME = "group_id";
    private                       int      _ctrId;
    private                       int      _groupId;
    
    /** 
     * 	Constructor taking the parameter values directly.
     * 
     *	@param ctx Austin context container.
     *	@param ctrId Category tree id.
     *	@param groupId Search attribute group id.
     */
    public SearchCategoryTreeInDataEntryScreenWA( AustinContext ctx, int ctrId, int groupId   )
       {
        super();

        
        _ctrId                       = ctrId;                           
        _groupId                     = groupId;                         
        
        // _ctx must be set before setIcon and setAlt, which read it.
        _ctx = ctx;                             //Austin context
        setIcon(      _ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON  ) );  //start with default media file for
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
    public SearchCategoryTreeInDataEntryScreenWA( AustinContext ctx,  HttpServletRequest request   )
       {
        super();

        
        // Both ids go through Checks before use, so a missing or malformed request parameter is
        // handled there rather than here.
        _ctrId                       = Checks.checkCategoryTreeId ( request.getParameter( CTR_ID_PARAM_NAME                        ) );   
        _groupId                     = Checks.checkSearchAttrGroupId ( request.getParameter( GROUP_ID_PARAM_NAME                        ) ) ;   
        
        _ctx = ctx;                             //Austin context
        setIcon(      _ctx.getImage(ResourceList.COMMON_IMAGE_SEARCH_BUTTON  ) );  //start with default media file for
         //web action pushbutton.
        setAlt(  _ctx.getMessage(ResourceList.getId( ALT_MSG_ID )).toString() );
       }

    public int getCtrId(){
    	return _ctrId;
    }
    public void setCtrId( int ctrId ){
    	_ctrId = ctrId;
    }
    /**
     * An Exp stored under the parameter name wins over the int field in every builder, even if
     * setCtrId(int) is called afterwards.
     */
    public void setCtrId( Exp ctrId ){
    	_expMap.put( CTR_ID_PARAM_NAME, ctrId );
    }
    public int getGroupId(){
    	return _groupId;
    }
    public void setGroupId( int groupId ){
    	_groupId = groupId;
    }
    public void setGroupId( Exp groupId ){
    	_expMap.put( GROUP_ID_PARAM_NAME, groupId );
    }


    /** 
     *	Calculates the JS code fragment used to submit the form.  Since all arguments are already loaded in the webaction object,
     * all the method needs to do is stuff the correct values into the web action form argument list.
     * 
     *	@return WebActions JS code fragment.
     */
    public String getJsSubmit()
        {
        // When a confirm message is set, the call only runs if the user accepts; the message is
        // inserted inside single quotes unescaped, so it must not hold a single quote.
        return ( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;") +
            "return "+JS_FCT_NAME+"(document."+FORM_NAME
            +","+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)==null?(""+_ctrId):_expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")
            +","+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME)==null?(""+_groupId):_expMap.get(GROUP_ID_PARAM_NAME).toString())+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")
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
        // The onclick body repeats getJsSubmit(); a change to the argument list or quoting must be
        // made in all four builders to keep them alike.
        return UtilBean.getSubmitButtonJS( _ctx, _imageMap, _alt,   /*'_imageMap, _alt,' contain default values unless new ones are assigned by  the user*/
             (_tabIdx==32768?"":"tabindex="+_tabIdx+" ")                                          //append non-default attributes
                +" oncontextmenu=\""+(getContextMenu()==null?"":"'"+getContextMenu()+"'")+"\""
                +" onclick=\""
                +( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;")
                +"return "+JS_FCT_NAME+"(document."+FORM_NAME
                +","+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)==null?(""+_ctrId):_expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")
                +","+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME)==null?(""+_groupId):_expMap.get(GROUP_ID_PARAM_NAME).toString())+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")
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
                +","+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)==null?(""+_ctrId):_expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")
                +","+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME)==null?(""+_groupId):_expMap.get(GROUP_ID_PARAM_NAME).toString())+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")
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
        // href is empty, so the onclick must return false for the browser not to follow the link;
        // the generated JS function's return value decides that.
        return "<a href=''"
                +(_tabIdx==32768?"":"tabindex="+_tabIdx+" ")                                          //append non-default attributes
                   +" oncontextmenu=\""+(getContextMenu()==null?"":"'"+getContextMenu()+"'")+"\""
                   +" onclick=\""
                   +( getConfirm()==null?"":"if(!confirm('"+getConfirm()+"'))return false;")
                    +"return "+JS_FCT_NAME+"(document."+FORM_NAME
                   +","+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(CTR_ID_PARAM_NAME)==null?(""+_ctrId):_expMap.get(CTR_ID_PARAM_NAME).toString())+(_expMap.get(CTR_ID_PARAM_NAME)==null?"":"")
                   +","+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")+StringUtils.escapeForJS(_expMap.get(GROUP_ID_PARAM_NAME)==null?(""+_groupId):_expMap.get(GROUP_ID_PARAM_NAME).toString())+(_expMap.get(GROUP_ID_PARAM_NAME)==null?"":"")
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
        // The field names passed here must match, in order, those given to getJSAction, since the
        // JS function fills the form fields positionally from its arguments.
        return WebAction.getForm(              ctx, new String[]{ CTR_ID_PARAM_NAME, GROUP_ID_PARAM_NAME },     FORM_NAME,              DOIT,        ACTION, TARGET, bl );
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
        return WebAction.getForm(              ctx, new String[]{ CTR_ID_PARAM_NAME, GROUP_ID_PARAM_NAME },     FORM_NAME,              DOIT,        ACTION, target, bl );
	    }


    /**
     * Creates the JS function block.
     * 
     * @return The web action's JS code block for use in a script. This function assumes the caller's HTML document has a form populated with ...
     *		 - "ctr_id"
     *		 - "group_id"
     */
    public static String getJSAction()
        {
        return WebAction.getJSAction(             new String[]{ CTR_ID_PARAM_NAME, GROUP_ID_PARAM_NAME },     JS_FCT_NAME );
		}

    /**
     * Creates the back link enhanced JS function block.
     * 
     * @return The web action's JS code block for use in a script. This function assumes the caller's HTML document has a form populated with ...
     *		 - "ctr_id"
     *		 - "group_id"
     * @param setUpBackLink   Tells whether the referring URL should be sent to the target page.
     */
    public static String getJSAction(boolean setUpBackLink)
		{
		return WebAction.getJSAction(             new String[]{ CTR_ID_PARAM_NAME, GROUP_ID_PARAM_NAME },     JS_FCT_NAME, setUpBackLink );
		}
    

    /**
     * Creates both the HTML form and the code body for the web action. The form requires a container to specify the error message and back links
     * to use.
     * 
     * @param ctx Austin context object.
     * @param bl URL or JS back link.
     * 
     * @return HTML form and JS code. The JS function assumes the HTML form is in the document and populates it with ...
     *		 - "ctr_id"
     *		 - "group_id"
     */
    public static String getFormAndJS( AustinContext ctx,  BackLink bl )
        {
        // The form must precede the JS so the function finds document.FORM_NAME when it is called.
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
     *		 - "ctr_id"
     *		 - "group_id"
	 */
	public static String getFormAndJS( AustinContext ctx,  BackLink bl, String jsSubmitFunction )
		{
		return
		getForm(              ctx, bl )+
		WebAction.getJSAction(             new String[]{ CTR_ID_PARAM_NAME, GROUP_ID_PARAM_NAME },     JS_FCT_NAME, jsSubmitFunction );
		}


    /**
     * Creates both the HTML form and the code body for the web action. The form requires a container to specify the error message and back links
     * to use.  The JS code is enhanced by saving the current link into the hidden form field.
     * 
     * @param ctx Austin context object.
     * @param bl BackLink object specifying error message and back links.
     * @param setUpBackLink Tells whether the referring URL should be sent to the target page.
     * @return HTML form and JS code. The JS function assumes the HTML form is in the document and populates it with ...
     *		 - "ctr_id"
     *		 - "group_id"
     */
    public static String getFormAndJS( AustinContext ctx,  BackLink bl, boolean setUpBackLink )
	    {
		return
		getForm(              ctx, bl )+
		getJSAction(setUpBackLink);
    	}

}

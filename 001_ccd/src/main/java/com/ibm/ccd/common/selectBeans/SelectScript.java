/*
 * Lets the user pick one script of a given script type from a drop-down, optionally with view,
 * edit, new and skip buttons. The view, edit and new buttons post to the script edit page.
 * getCurrent builds the list from the bean's script paths, filtered by attributes if filters were
 * set. In aggregate update mode it instead lists the aggregate update scripts whose catalog id
 * matches the named catalog, plus one temporary entry. doSelect loads the chosen script into the
 * shared ScriptBean by name, and getAfter reports the choice. The button, filter and
 * aggregate-mode setters only take effect if called before getCurrent.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

// Drop-down select bean for choosing a script
public class SelectScript extends DropDownSelectBean {
    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScript.java#1 $";
    private static final String cvsTagName= "$Name$";


    /**
     * Button modes: 0 shows only the drop-down, 1 adds the view, edit and new buttons, and 2 also
     * adds a skip button that posts "-1".
     */
    public final static int B_NO_BUTTONS                = 0;
    public final static int B_EXTRA_BUTTONS             = 1;
    public final static int B_EXTRA_BUTTONS_PLUS_SKIP   = 2;

    /**
     * Name of the hidden field that carries the script type to the edit page.
     */
    public static final String SCRIPT_TYPE = "script_type";
    public static final String NEW         = "new_script";

    public ScriptBean getBean() {
    	return (ScriptBean)bean;
    }
    /**
     * Parallel filter arrays. Filtering applies only when both names and values are non-null, and
     * m_abEqual may be null.
     */
    protected String m_asAttrNames[]   = null;
    protected String m_asAttrValues[]  = null;
    protected boolean[] m_abEqual = null;
    protected int bExtraButtons = B_NO_BUTTONS;
    /**
     * Edit-page step for this bean's script type, fixed at construction from getEditSequence.
     */
    protected int nEditSequence;
    private boolean _isAggregateUpdate = false;
    private String _ctgName;
    private String _specId;
    
    public SelectScript(AustinContext ctx, ScriptBean scriptBean, int bExtraButtons)
    	throws AustinException {

        super(ctx, scriptBean);
        nEditSequence = getEditSequence(scriptBean);
        this.bExtraButtons = bExtraButtons;
        // The script type is used as an index into the type's database names, so a type outside
        // that array throws ArrayIndexOutOfBoundsException.
        prefix = ScriptTypeEnum.getDbNames()[scriptBean.getScriptType()] ;
    }

    
    /**
     * Returns -1 when no catalog has the stored name.
     */
    private int getCatalogId() throws AustinException
    {
    	int iCtgId = -1;
    	ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);
    	if (ctg != null)
    	{
    		iCtgId = ctg.getId();
    	}
    	return iCtgId; 
    	
    }
    /**
     * Turns on aggregate update mode.
     * @param ctgName  Catalog Name 
     * @param specId   Spec ID 
     */
    public void setAggregateUpdateMode(String ctgName, String specId)
    {
    	_isAggregateUpdate = true;
    	_ctgName = ctgName;
    	_specId = specId;
    }
    
    /**
     * Turns on aggregate update mode.
     * @param specId  Spec ID 
     */
    public void setAggregateUpdateMode(String specId)
    {
    	// Unlike the two-argument form, this leaves any catalog name set earlier unchanged.
    	_isAggregateUpdate = true;
    	_specId = specId;
    }
    
    /**
     * Set the type of buttons to be shown
     * @param bExtraButtons one of B_NO_BUTTONS, B_EXTRA_BUTTONS and B_EXTRA_BUTTONS_PLUS_SKIP
     */
    public void setExtraButtons(int bExtraButtons) {
        this.bExtraButtons = bExtraButtons;
    }
    
    public String getSpecId()
    {
    	return _specId;
    }

    /**
     * Keeps the caller's array references; the arrays are not copied.
     */
    public void filterByAttributes(String asAttrNames[], String asAttrValues[], boolean[] abEqual) {
        m_asAttrNames   = asAttrNames;
        m_asAttrValues  = asAttrValues;
        m_abEqual = abEqual;
    }

    public void filterByAttributes(String asAttrNames[], String asAttrValues[]) {
        filterByAttributes(asAttrNames, asAttrValues, null);
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    	// The drop-down preselects the bean's current name, or "" when it has none. The list is
    	// read-only for users who lack the create/modify scripts permission.
    	initialValue = StringUtils.checkString(getBean().getName(), "");
        viewOnly = !ctx.getSecurityContext().hasAccess( ObjectActionInfo.Script__create_modify_scripts);
        // Posts the selected name under sel_script_name back to this bean at the next sequence
        // step.
        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
        		new String[]{"", "sel_script_name"});
 
        if (bExtraButtons != B_NO_BUTTONS) {
        	// Hidden fields appended to the edit post: the script type, plus the catalog id in
        	// aggregate mode (-1 if the catalog is not found).
        	String sJSEdit = "<input type=hidden name=" + SCRIPT_TYPE + " value='"
	            + getBean().getScriptType() + "'>" ;
	            
	        // In aggregate update mode the edit page also gets the catalog id
	    	if (_isAggregateUpdate)
	    	{
	    		sJSEdit += "<input type=hidden name=ctg_id value=" + getCatalogId()+ ">";
	    		
	    	}
	        String sJSNew = "<input type=hidden name=" + SCRIPT_TYPE + " value='"
            + getBean().getScriptType() + "'>" ;
      
	        // In aggregate update mode the new-script page also gets the catalog id
	    	if (_isAggregateUpdate)
	    	{
	    		
	    		sJSNew += "<input type=hidden name=ctg_id value=" + getCatalogId()+ ">";
	    	}

            // The view and edit buttons get identical mappings: both open the edit page in "edit"
            // mode at nEditSequence with the selected name.
            fmView = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT), "edit", nEditSequence,
                    new String[]{"", "sel_script_name"}, sJSEdit);
            fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT), "edit", nEditSequence,
                    new String[]{"", "sel_script_name"}, sJSEdit);
            
            // The new button maps no selected field; it opens the edit page at the step
            // getNewSequence gives for this type.
            fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_EDIT_SCRIPT), "new",
                    getNewSequence(getBean().getScriptType()),
                    null, sJSNew);
        }
        
        if (bExtraButtons == B_EXTRA_BUTTONS_PLUS_SKIP) {
            
             // Skip posts back to this bean with sel_script_name set to "-1", which getAfter
             // treats as no script chosen.
             fmSkip = new FormMapping(url, getSelectBeanString(), nextSequence,
            		null, "<input type=hidden name=sel_script_name value='-1'>");
        }

        String asPaths[]  = getScriptsList();
        ArrayList al = new ArrayList();
        
        // In aggregate mode this entry is added first and directly, so it bypasses the TEMP_SCRIPT
        // filter below and is always the first option.
        String tempName = "TEMP_SCRIPT (" + _ctgName + ")";
        
        
        // Filter the list of temp scripts in the aggregate update mode
        if (_isAggregateUpdate)
        {   
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByName(_ctgName);  
            String[] paths = null;
            String[] values = null;
            // Keeps only documents whose catalog id attribute equals the named catalog's id. If
            // that catalog is not found, nothing matches and the list holds only the temporary
            // entry. A non-numeric attribute makes Integer.parseInt throw NumberFormatException.
            paths = ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.AGGREGATE_UPDATE_SCRIPTS_DIR_ENUM.str);
            ArrayList names = new ArrayList();
            if (paths != null && paths.length != 0 )
            {
	            for (int i=0; i<paths.length; i++)
	            {
	                IDoc document = ctx.getDocStoreMgr().get(paths[i], true);
					
					String attrValue = document.getAttribute(DocAttrsEnum.CATALOG_ID_ENUM.db);
	
					if(attrValue != null)
					{
						int ctgId = Integer.parseInt(attrValue);
						if (ctg != null && ctgId == ctg.getId())
						{
			                String value =  StringUtils.getNameFromPath(paths[i]);
							names.add(value);
						}
					}
	            }
            }
            // Replaces the normal script list, so in aggregate mode only catalog-matched scripts
            // are shown.
            asPaths = (String[])names.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
            al.add(tempName);
            
            
        }
        
        boolean foundTemp = false;
        if(asPaths != null && asPaths.length != 0)
        {
	        for(int i = 0; i < asPaths.length; i++)
	        {
	            String value =  StringUtils.getNameFromPath(asPaths[i]);
	            //Skip any script whose name starts with "TEMP_SCRIPT"
	            if (!value.startsWith("TEMP_SCRIPT"))
	            {
	            	al.add(value);
	            }
	            else
	            {
	            	foundTemp = true;
	            }
	    	}
        }        
        
        // Display text and submitted value are the same string for each option.
        String[] asDisplayNames = new String[al.size()];
        String[] asNames        = new String[al.size()];
        
        for(int i = 0; i < asNames.length; i++) {
            asNames[i] = (String) al.get(i);      
            asDisplayNames[i] = (String) al.get(i);
        }         
    
        selectTxts   = asDisplayNames;
        selectValues = asNames;
        
        return super.getCurrent(request);
    }



    /**
     * Returns every script path for the bean's type, or only those matching the attribute filters
     * when both names and values are set.
     */
    public String[] getScriptsList() throws AustinException{
        String[] asPaths;
        if( null == m_asAttrNames || null == m_asAttrValues ) {
            asPaths  = getBean().getScriptPaths(ctx);
        } else {
            asPaths  = getBean().getScriptWithAttributes(ctx, m_asAttrNames, m_asAttrValues, m_abEqual);
        }
        return asPaths;
    }


    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);

        // A missing parameter becomes "". The bean is then reloaded from the database under that
        // name, including "-1" from the skip button.
        String sName = StringUtils.checkString(request.getParameter("sel_script_name" ), "");
        getBean().setName(sName);
        getBean().fromDb(ctx);
    }

    public StringBuffer getAfter() {
        // For "-1" no name is shown; any other name is HTML-escaped before it goes into the
        // message.
        if ("-1".equals(getBean().getName()))
            return new StringBuffer(getAfterMsg(bean.getType(), null));
        else
            return new StringBuffer(getAfterMsg(bean.getType(), StringUtils.escapeForHTML(bean.getName())));
    }

    public static int getEditSequence(ScriptBean scriptBean) throws AustinException {
        return getEditSequence(scriptBean.getScriptType());
    }

    // Sequence at which the edit page starts when creating a script of the given type
    public static int getNewSequence(int nScriptType) {
        // Types DISTRIBUTION and CTLG_CTLG_EXPORT start the new-script page one step earlier than
        // the rest.
        if (nScriptType == ScriptTypeEnum.DISTRIBUTION)
            return 3;
        // For example, CTLG_CTLG_EXPORT starts a new script at step 3, while REPORT falls through
        // and gets 4.
        if (nScriptType == ScriptTypeEnum.CTLG_CTLG_EXPORT)
        	return 3;
        return 4;
    }

    // Sequence at which the edit page starts when editing a script of the given type
    public static int getEditSequence(int nScriptType) throws AustinException {

        // The value stays 0 for an unlisted type, and is returned only if fellThroughSwitch
        // returns normally.
        int iEditSequence = 0;

        switch (nScriptType) {
        case ScriptTypeEnum.CTG_IMPORT:
        case ScriptTypeEnum.CTG_EXPORT:
        case ScriptTypeEnum.CTG_DIFF_EXPORT:
        case ScriptTypeEnum.CATALOG:
        case ScriptTypeEnum.CATEGORY_TREE:
        case ScriptTypeEnum.ENTRY_PREVIEW:
        case ScriptTypeEnum.ENTRY_BUILD:
        case ScriptTypeEnum.ENTRY_MACRO:
        case ScriptTypeEnum.PO_IMPORT:
        case ScriptTypeEnum.IMG_EXPORT:
        case ScriptTypeEnum.IMG_DIFF_EXPORT:
        case ScriptTypeEnum.CTLG_CTLG_EXPORT:
        	// Catalog, entry, import/export and image types open the edit page at step 6.
        	// CTLG_CTLG_EXPORT is one of them, even though its new-script step is 3.
        	iEditSequence = 6;
        	
            break;

        case ScriptTypeEnum.CATALOG_PREVIEW:
        case ScriptTypeEnum.PO_EXPORT:
        case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
        case ScriptTypeEnum.CTR_IMPORT:
        case ScriptTypeEnum.LKP_IMPORT:
        case ScriptTypeEnum.DISTRIBUTION:
        case ScriptTypeEnum.REPORT:
        case ScriptTypeEnum.WBS:
        case ScriptTypeEnum.TRIGGER:
        case ScriptTypeEnum.SECURE_TRIGGER:
        case ScriptTypeEnum.WORKFLOW_STEP:
        case ScriptTypeEnum.QMSG_PROCESSOR:
        case ScriptTypeEnum.TRIGO_APP:
        case ScriptTypeEnum.LOGIN:
        case ScriptTypeEnum.LOGOUT:
        case ScriptTypeEnum.LDAP_USR_FETCH:
        case ScriptTypeEnum.SEARCH_RESULT_REPORT:
        	// These types open the edit page at step 5. DISTRIBUTION is one of them, with a
        	// new-script step of 3.
        	iEditSequence = 5;
            
            break;

        default:
        	Assertion.fellThroughSwitch(nScriptType);
            break;
        }

        return iEditSequence;
    }
}

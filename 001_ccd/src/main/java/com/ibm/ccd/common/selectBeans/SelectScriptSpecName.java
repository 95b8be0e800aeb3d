package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectScriptSpecName is a SelectBean that is used for selecting the name
 * of one of the company's specs that a script can be attached to.
 */
public class SelectScriptSpecName extends DropDownSelectBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public SelectScriptSpecName(AustinContext ctx, ScriptBean scriptBean) {
        // The script is wrapped in a NamedBean typed as a spec name, so the base class treats the
        // selection as a spec; getScriptBean unwraps it.
        super(ctx, new NamedBean(scriptBean, AvailableBeanTypes.TYPE_SPEC_NAME,""));
        prefix = "script_specname";
    }

    protected ScriptBean getScriptBean() {
        return (ScriptBean) ((NamedBean)bean).getBean();
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        initialValue = getScriptBean().getSpecId();
        // Users without the create/modify scripts permission get a view-only drop-down.
        viewOnly = !ctx.getSecurityContext().hasAccess(ObjectActionInfo.Script__create_modify_scripts);

        fmSelect = new FormMapping(url,getSelectBeanString(),nextSequence,new String[] { "sel_script_spec_name", "sel_script_spec_id" });

        // determine the spec type required based on the script type
        String specType = "";
        ScriptTypeEnum enScriptType = ScriptTypeEnum.getEnumFromIntValue(getScriptBean().getScriptType());
        // Script type CTG_IMPORT needs a file spec and types CTG_EXPORT, CTG_DIFF_EXPORT, IMG_EXPORT
        // and IMG_DIFF_EXPORT need a market spec; any other type leaves the type empty, so the spec
        // type is never null here.
        switch(enScriptType.num){
	        case ScriptTypeEnum.CTG_IMPORT:
	            specType = SpecTypeEnum.FILE_SPEC_ENUM.db;
	            break;
	        case ScriptTypeEnum.CTG_EXPORT:
	        case ScriptTypeEnum.CTG_DIFF_EXPORT:
	        case ScriptTypeEnum.IMG_EXPORT:
	        case ScriptTypeEnum.IMG_DIFF_EXPORT:
	            specType = SpecTypeEnum.MKT_SPEC_ENUM.db;
	            break;
	        default:
	            specType = "";
        }

        fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), "edit",1,new String[] {"","specid"});
        // Because specType is never null, this branch is not reached and "new" always carries a
        // hidden spec_type field.
        if( null == specType ){
        	fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), "new",1,null);
        }
        else{
        	fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_TREE), "new_with_type",1,null, 
        			new StringBuffer().append("<input type=hidden name=spec_type value='").append(specType).append("'>").toString());
        }

        // Each row is read as {id, name}: column 0 becomes the option value and column 1 the
        // visible text.
        String[][] res = QueryExec.getSpecsByCompanyAndType(ctx,ctx.getCompanyId(), -2,"TYPE",specType);
        // With no matching specs the option arrays are left as they were, not cleared.
        if (0!=res.length) {
            selectTxts = new String [res.length];
            selectValues = new String [res.length];
            for (int i=0; i<res.length; i++) {
                selectTxts[i] = res[i][1];
                selectValues[i] = res[i][0];
            }
        }
        return super.getCurrent(request);
    }

    public StringBuffer getAfter() {
        /* We need to escape the characters for use within HTML. In some cases the spec
         * name could have HTML in it, but an HTML rendering of the name is really somewhat useless, and
         * just looks bad in the Web UI.
         */
        String specName = StringUtils.escapeForHTML(getScriptBean().getSpecName());
        return new StringBuffer(new StringBuffer()
          .append("<table><tr><td>")
          .append(ctx.getMessage(ResourceList.SELECTBEANS_INFO_SELECTED_SPEC,new Object[]{specName}))
          .append("</td></tr></table>\n").toString());
    }

    /**
     * Reads the selected spec id from the request and sets it on the script.
     *
     * @param request the Web request
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        setRequest(request);
        // The spec id comes from the hidden field named in fmSelect, not from the drop-down
        // prefix.
        int sSpecId = Checks.checkSpecId(request.getParameter("sel_script_spec_id"));
        getScriptBean().setSpecId(ctx,sSpecId);
    }
}

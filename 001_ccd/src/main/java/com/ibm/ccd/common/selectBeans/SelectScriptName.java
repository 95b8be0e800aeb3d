package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectScriptName is a SelectBean that is used for setting the script name.
 */
public class SelectScriptName extends SelectTextFieldBean {
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectScriptName.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * The fourth argument lists the characters a script name may not contain: single and double
     * quote, angle brackets and slash.
     */
    public SelectScriptName(AustinContext ctx, ScriptBean scriptBean) {
        super(ctx, scriptBean, "script_name", "'\"<>/");
    }

    public SelectScriptName(AustinContext ctx, ScriptBean scriptBean, String uiString) {
        super(ctx, scriptBean, "script_name", "'\"<>/", uiString);
    }

    public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
        // Cleared before every render so the text field starts empty instead of carrying a value
        // from an earlier render of this bean.
        initialValue = "";
        return super.getCurrent(request);
    }

    /**
     * The prompt shows the script's description, whatever bean type or select-text flag is passed.
     */
    protected java.lang.String getCurrentSelectMsg(String beanType, boolean isSelectText) {
        return ((ScriptBean)bean).getDesc();
    }

    protected String getLabelSuffix() {
        return "";
    }

    /**
     * Reads the select value from the request.
     * Note that an empty string scriptName is allowed and results in the default scriptName of "".
     *
     * @param request the Web request
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        super.doSelect(request);
        setRequest(request);
        // A missing parameter becomes the empty string, so the script name is never set to null.
        String sName = StringUtils.checkString(request.getParameter(elementName), "");    // empty is OK
        ((ScriptBean) bean).setName(sName);
        setElementValue(sName);
    }
}

/*
 * Single-line text field selector for a StringBean, built on SelectTextFieldBean. Both
 * constructors derive the field's element name from "string" plus the bean type after
 * StringUtils.removeSpaces. doSelect stores the posted text as the bean's name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectStringBean extends SelectTextFieldBean {

    public static final String copyright = "Licensed Material - Property of Example Corp"
            + " , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectStringBean.java#1 $";

    private static final String cvsTagName = "$Name$";

    public SelectStringBean(AustinContext ctx, StringBean bean,
            String sExcludeChars) {
        // The element name here is the same one doSelect reads through elementName, so a type
        // containing spaces yields one name used for both rendering and reading.
        super(ctx, bean, new StringBuffer().append("string").append(
                StringUtils
                        .removeSpaces(bean
                                .getType())).toString(),
                sExcludeChars);
    }

    /**
     * Same as the first constructor but also passes uiString to the superclass.
     */
    public SelectStringBean(AustinContext ctx, StringBean bean,
            String sExcludeChars, String uiString) {
        super(ctx, bean, new StringBuffer().append("string").append(
                StringUtils
                        .removeSpaces(bean
                                .getType())).toString(),
                sExcludeChars, uiString);
    }

    /**
     * Do the select action.
     * 
     * @param request
     * @throws AustinException
     */
    public void doSelect(HttpServletRequest request) throws AustinException {
        // The parent select runs first; the value read after it is what ends up as the bean's
        // name.
        super.doSelect(request);
        setRequest(request);
        // An absent parameter becomes the empty string, so the bean's name is set to "" rather
        // than left unchanged.
        String sName = StringUtils.checkString(
                request.getParameter(elementName), "");
        ((StringBean) bean).setName(sName);
    }
 
    /**
     * Lets callers preset the text shown in the field before rendering.
     */
    public void setInitialValue(String init) {
        initialValue = init;
    }
}

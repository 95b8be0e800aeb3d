package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.SpecTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

/**
 * Used to provide a textfield to input the name of a spec.
 */
public class SelectSpecName extends SelectTextFieldBean
{


    //------------------------------- CVS Info ---------------------------------------   
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecName.java#1 $";
    private static final String cvsTagName = "$Name$";
    //------------------------------- CVS Info ---------------------------------------    
    
    /**
     * Constructor.
     * @param ctx the Austin Context
     */
    public SelectSpecName(AustinContext ctx, INamed bean, String uiString)
	throws AustinException
    {
        // These characters are passed as the excluded set for spec names, among them brackets,
        // braces, slashes, quotes and the comma.
        super(ctx, bean, "spec_name", "[]{}:\\\\/\"\'#@<>,*|", uiString);
        // Names longer than 100 characters are limited by the text field.
        setMaxLength(100);
    }

    /**
     * Get the current form of the spec type name.
     * @param request the HTTP servlet request
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
        initialValue = StringUtils.checkString(((SpecTypeBean)bean).name, "");
        displayString = 
            (ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_NAME)).toString();
        return super.getCurrent(request);
    }

    /**
     * Perform the spec type name selection.
     * @param request the HTTP servlet request
     */
    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        // The parent's select runs first; the bean's name is then set again from the same request
        // parameter.
        super.doSelect(request);
        setRequest(request);
        String name = StringUtils.checkString(request.getParameter(elementName), "");
        // An empty entry leaves the current name unchanged, so a name can never be blanked here.
        if (null != name && !name.equals(""))
        {
            ((SpecTypeBean)bean).setName(name);
            // after change the name, need to call setElementValue to set it in TextFieldElement as well
            // then we will be able to show the Java String (html escaped) in the selected result (for
            //  edit or simply show when selected)
            setElementValue(name);
        }
    }
}

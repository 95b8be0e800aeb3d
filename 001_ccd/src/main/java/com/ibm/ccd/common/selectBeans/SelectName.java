package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/** 
 * This class abstracts the selection of a name for an object.
 */
public class SelectName extends SelectTextFieldBean {
    /** copyright information */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
		+ "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectName.java#1 $";
	private static final String cvsTagName = "$Name$";

        private String m_prefix;

    /**
     * Constructor: 
     *
     * @param ctx AustinContext
     * @param sBean StringBean
     * @exception AustinException
     */
    public SelectName(AustinContext ctx, StringBean sBean)
                    throws AustinException {
        // The bean's type, with spaces removed, and the character list are passed to the parent
        // text-field bean, which decides how both are used.
        super(ctx, sBean, StringUtils.removeSpaces(sBean.getType()),
		      "[]{}:\\\\/\"'#@<>,*|");
	}

	/**
	 * Use the bean's name as the initial field value and render the field
	 * @param request HttpServletRequest
	 * @exception AustinException
	 * @return StringBuffer
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
        // The bean's current name seeds the field, falling back to an empty string when the name
        // is unset, so the control shows the stored name before the parent renders it.
        initialValue = StringUtils.checkString(bean.getName(), "");
        return super.getCurrent(request);
    }

    /**
     * process the select request
     * 
     * @param request     <@link HttpServletRequest HttpServletRequest> The request object passed to the servlet.
     * 
     */
    public void doSelect(HttpServletRequest request) throws AustinException
    {
        // The parent processes the request first; the name read below then overwrites whatever
        // value the parent stored, so this order must be kept.
        super.doSelect(request);
        setRequest(request);
        
        // read the entered name from the request
        String objName = StringUtils.checkString(request.getParameter(elementName), "");
        
        // set values to original object
        ((StringBean)this.bean).setName(objName);
        // override the selectbeanaustinbean object
        this.setElementValue(objName);      
        
        return;
    }
}

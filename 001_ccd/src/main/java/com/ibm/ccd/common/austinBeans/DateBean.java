/*
 * Wraps a Date with a context so it can be shown and edited in the user's date format, with an
 * optional label that tells several date beans apart. getName formats the date and setName parses
 * text back into it, both through the context's date settings. getType and getWhichString append
 * the label when there is one.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.Date;

/**
*  Wraps a date object and formats it for display
*/

public class DateBean implements INamed{

    public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/DateBean.java#1 $";
private static final String cvsTagName = "$Name$"; 

	AustinContext m_ctx = null;
	Date m_date = null;
	String whichBean;

    public DateBean(){
    	
    }

    /**
     * whichBean is kept only when it is non-empty after StringUtils.checkString; otherwise it
     * stays null, and the type and suffix stay plain.
     */
    public DateBean(AustinContext ctx, Date date, String whichBean){
    	m_ctx = ctx;
    	m_date = date;
    	if(  ! StringUtils.checkString(whichBean, "").equals("") ) 
    	{
    		this.whichBean = whichBean;
    	}
    }
    private String m_type = AvailableBeanTypes.TYPE_DATE;
    
    public void setType(String s)
    {
        m_type = s;
    }
    public String getType()
    {
        // For example, a label of "start" gives the base type followed by " start", and
        // getWhichString gives "_start".
        if ( whichBean != null )
            return m_type + " " + whichBean;
        else
            return m_type;
    }
    public String getWhichString()
    {
    	if ( whichBean != null )
    		return "_"+whichBean;
    	else
    		return "";
   }
    public String getName()
    {
    	// Returns null when no date is set. Otherwise a context is needed, and only the
    	// three-argument constructor assigns one.
    	return m_date != null ? m_ctx.getDateContext().formatDateAsUserSpecified(m_date, true) : null;
    }
    
    /**
     * Takes the String rep of a date in the users locale and sets the internal date. 
     * @param date
     */
    public void setName(String date)
    {
    	try {
    		// Text that fails to parse is ignored, and the earlier date stays in place.
    		m_date = m_ctx.getDateContext().parseDate(date);
    	}catch(Exception e){}
    }
    public void setDate(Date date){
    	m_date = date;
    }
    public Date getDate(){
    	return m_date;
    }
    
}

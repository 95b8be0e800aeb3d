/*
 * Creates a new page layout and names it from one script argument. _invoke evaluates the name
 * operation against the context map and passes the string to the static execute. execute takes the
 * AustinContext from the map under ScriptContextEnum.CTX_ENUM.db, asks its page manager for a new
 * layout and sets the name on it. getJava writes out the same execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewPageLayoutOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewPageLayoutOperation.class.getName());

    protected IOperation m_iopSPageLayoutName = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    m_iopSPageLayoutName = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		String sPageLayoutName = null;
		if(m_iopSPageLayoutName != null)
		{
		    sPageLayoutName = (String) m_iopSPageLayoutName.invoke(hmContext);
	    }

		return execute(hmContext, sPageLayoutName);
	}


	public static Object execute(HashMap hmContext,
                                 String sPageLayoutName)
    throws AustinException
    {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        // The context must be present in the map, because getPageMgr is called on it directly; a
        // missing entry ends in NullPointerException at this line.
        IPageLayout pgl = ctx.getPageMgr().newPageLayout();
        // The name is set exactly as given, so a null name operation leads to setName being called
        // with null.
        pgl.setName(sPageLayoutName);

        return pgl;

    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String sPageLayoutName = (m_iopSPageLayoutName == null) ? "null" : m_iopSPageLayoutName.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenNewPageLayoutOperation.execute(hmContext , (String) " + sPageLayoutName + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
} // end of GenNewPageLayoutOperation class

/*
 * Creates a lookup table from a spec and a name. _invoke evaluates the two argument operations in
 * order, spec first and then name. It passes them to the static execute, which takes the
 * AustinContext stored in the context map under ScriptContextEnum.CTX_ENUM.db and delegates to
 * ScriptOperationsCatalog.newLookupTable. getJava emits that same execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewLookupTableOperation extends COperation {
    // Static instance of the logger class named after this class,
    // instantiated via the Logger.getLogger() method
	private static Logger logger =
		Logger.getLogger(GenNewLookupTableOperation.class.getName());

    protected IOperation m_iopSpec = null;
    protected IOperation m_iopName = null;

	protected void _init(ArrayList al)
	throws AustinException
	{
	    // Argument positions are fixed: index 0 is the spec and index 1 is the name. A list with
	    // fewer than two entries makes get throw IndexOutOfBoundsException.
	    m_iopSpec = (IOperation) al.get(0);
	    m_iopName = (IOperation) al.get(1);
	}

	protected Object _invoke(HashMap hmContext)
	throws AustinException
	{
		ISpec spec = null;
		if(m_iopSpec != null)
		{
		    spec = (ISpec) m_iopSpec.invoke(hmContext);
	    }

		String name = null;
		if(m_iopName != null)
		{
		    name = (String) m_iopName.invoke(hmContext);
	    }

		return execute(hmContext, spec, name);
	}


	public static Object execute(HashMap hmContext,
                                 ISpec spec,
                                 String name)
    throws AustinException
    {
        // The cast fails with ClassCastException if another type is stored under this key. A
        // missing entry reaches newLookupTable as a null context.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsCatalog.newLookupTable(hmContext, spec, name, ctx);

    } // end of method

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String spec = (m_iopSpec == null) ? "null" : m_iopSpec.getJava();
        String name = (m_iopName == null) ? "null" : m_iopName.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenNewLookupTableOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.ISpec) " + spec + ", (String) " + name + ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
} // end of GenNewLookupTableOperation class

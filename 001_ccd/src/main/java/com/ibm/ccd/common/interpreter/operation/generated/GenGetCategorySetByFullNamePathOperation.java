/*
 * Exposes ScriptOperationsCategory.getCategorySetByFullNamePath as a script operation taking a
 * tree, a HashMap of paths and a delimiter string. _invoke evaluates the three stored operands,
 * and execute adds the database context taken from the context map. getJava writes the equivalent
 * static call as Java source. All three arguments are required; no optional slot exists.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCategorySetByFullNamePathOperation extends COperation {

    private static Logger logger =  Logger.getLogger(GenGetCategorySetByFullNamePathOperation.class.getName());

    /* container categorytree  */
    protected IOperation m_iopCtr = null;
    /* map of category paths  */
    protected IOperation m_iopPaths = null;
    /*  delimiter string  */
    protected IOperation m_iopDelimiter = null;

    /**
     * Exactly three positional arguments are read. A shorter list throws
     * IndexOutOfBoundsException, and extra entries are ignored.
     */
    protected void _init( ArrayList args ) throws AustinException {
        this.m_iopCtr = (IOperation) args.get(0);
        this.m_iopPaths = (IOperation) args.get(1);
        this.m_iopDelimiter = (IOperation) args.get(2);
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        ICategoryTree ctr = (this.m_iopCtr != null) ? ( (ICategoryTree) this.m_iopCtr.invoke( hmContext ) ) : null;
        // The paths operand must evaluate to a HashMap or null; any other Map type fails this
        // cast.
        HashMap paths = (this.m_iopPaths != null) ? ( (HashMap) this.m_iopPaths.invoke( hmContext ) ) : null;
        String delimiter = (this.m_iopDelimiter != null) ? ( (String) this.m_iopDelimiter.invoke( hmContext ) ) : null;
        return execute( hmContext ,ctr , paths , delimiter );
    }

    public static Object execute( HashMap hmContext, 
				ICategoryTree ctr , 
				HashMap paths , 
				String delimiter ) 
			throws AustinException {
        // A missing entry under this key leaves ctx null, and it is still handed to the delegate.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return ScriptOperationsCategory.getCategorySetByFullNamePath( hmContext , ctr , paths , delimiter , ctx );
    }


    public String getReturnType() {
        return null;
    }
    /**
     * An operand set to null in _init is written as the text "null". For example, a missing
     * delimiter ends the call with "(String) null)", which compiles because of the cast.
     */
    public String getJava() {
        String ctr = (this.m_iopCtr == null ) ? "null" : this.m_iopCtr.getJava();
        String paths = (this.m_iopPaths == null ) ? "null" : this.m_iopPaths.getJava();
        String delimiter = (this.m_iopDelimiter == null ) ? "null" : this.m_iopDelimiter.getJava();
        StringBuffer sb = new StringBuffer( );
        sb.append( "GenGetCategorySetByFullNamePathOperation.execute(hmContext" + 
		" , " + "(com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + 
		", " + "(HashMap) " + paths + 
		", " + "(String) " + delimiter + ")" );
        return sb.toString();
    }
    /**
     * Adds two names to the parent's import set for the emitted source.
     */
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.interpreter.util.ScriptUtils");
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        return hs;
    }
}

/*
 * Exposes ScriptOperationsCategory.getCategorySetByAttributeValue as a script operation. _init
 * stores the argument operations, and _invoke evaluates them against the context map and passes
 * the results to the static execute. execute pulls the database context from that map before
 * delegating. getJava emits source that calls the same execute, so interpreted and emitted code
 * take one path. _init must run before _invoke or getJava.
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

public class GenGetCategorySetByAttributeValueOperation extends COperation {

    private static Logger logger =  Logger.getLogger(GenGetCategorySetByAttributeValueOperation.class.getName());

    /* container categorytree  */
    protected IOperation m_iopCtr = null;
    /* String attribute path  */
    protected IOperation m_iopAttribPath = null;
    /* Object ( string, timestamp, etc ) attribute value  */
    protected IOperation m_iopAttribValue = null;
    /* boolean readonly access */
    protected IOperation m_iopBReadOnly = null;

    /**
     * Arguments are positional: 0 is the tree, 1 the path, 2 the value and 3 the optional flag.
     * Fewer than three entries make ArrayList.get throw IndexOutOfBoundsException.
     */
    protected void _init( ArrayList args ) throws AustinException {
        this.m_iopCtr = (IOperation) args.get(0);
        this.m_iopAttribPath = (IOperation) args.get(1);
        this.m_iopAttribValue = (IOperation) args.get(2);
        // With exactly three arguments the flag stays null and _invoke passes a null Boolean.
        // Entries past index 3 are ignored.
        if (args.size() >3 ) {
            this.m_iopBReadOnly = (IOperation) args.get(3);
        }
    }
    /**
     * Operands run in argument order against the same map. A wrong-typed result fails its cast
     * with ClassCastException, and an unset operand yields null without being run.
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        ICategoryTree ctr = (this.m_iopCtr != null) ? ( (ICategoryTree) this.m_iopCtr.invoke( hmContext ) ) : null;
        String attribPath = (this.m_iopAttribPath != null) ? ( (String) this.m_iopAttribPath.invoke( hmContext ) ) : null;
        Object attribValue = (this.m_iopAttribValue != null) ? this.m_iopAttribValue.invoke( hmContext ) :null;
        Boolean bReadOnly = (this.m_iopBReadOnly != null) ? ( (Boolean) this.m_iopBReadOnly.invoke( hmContext ) ) : null;
        return execute( hmContext ,ctr , attribPath , attribValue , bReadOnly );
    }

    public static Object execute( HashMap hmContext, 
				ICategoryTree ctr , 
				String attribPath , 
				Object attribValue , 
				Boolean bReadOnly ) 
			throws AustinException {
        // If the map holds no entry under this key, ctx is null and is passed on unchanged.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return ScriptOperationsCategory.getCategorySetByAttributeValue( hmContext , ctr , attribPath , attribValue , bReadOnly , ctx );
    }


    public String getReturnType() {
        return null;
    }
    /**
     * Each unset operand becomes the literal null, so with no flag the text ends "(Boolean)
     * null)". The cast keeps that call well typed, and the emitted code needs a variable named
     * hmContext in scope.
     */
    public String getJava() {
        String ctr = (this.m_iopCtr == null ) ? "null" : this.m_iopCtr.getJava();
        String attribPath = (this.m_iopAttribPath == null ) ? "null" : this.m_iopAttribPath.getJava();
        String attribValue = (this.m_iopAttribValue == null ) ? "null" : this.m_iopAttribValue.getJava();
        String bReadOnly = (this.m_iopBReadOnly == null ) ? "null" : this.m_iopBReadOnly.getJava();
        StringBuffer sb = new StringBuffer( );
        sb.append( "GenGetCategorySetByAttributeValueOperation.execute(hmContext" + 
		" , " + "(com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + 
		", " + "(String) " + attribPath + 
		", " + "(Object) " + attribValue + 
		", " + "(Boolean) " + bReadOnly + ")" );
        return sb.toString();
    }
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        return hs;
    }
}

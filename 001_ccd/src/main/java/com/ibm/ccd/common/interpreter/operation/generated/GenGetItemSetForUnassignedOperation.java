/*
 * Forwards a catalog, a category tree and a read-only flag, with the context map and its database
 * context, to ScriptOperationsCatalog.getItemSetForUnassigned. Its result is returned unchanged.
 * _init takes exactly the first three argument operations. _invoke evaluates them in that order
 * and passes the results to the static execute. getJava and getImports produce the equivalent
 * execute call for generated Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSetForUnassignedOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSetForUnassignedOperation.generatedClass == null
                                                                                      ? (GenGetItemSetForUnassignedOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSetForUnassignedOperation"))
                                                                                      : GenGetItemSetForUnassignedOperation.generatedClass)
                                                                                     .getName());

    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtr = null;
    /**
     * The flag is mandatory in _init. Its value can still be null, which execute receives
     * unchanged.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopReadOnly = null;

    /**
     * All three positions are read with no size check, so a shorter list throws
     * IndexOutOfBoundsException; entries after the third are ignored.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
        m_iopCtr = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(1);
        m_iopReadOnly = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(2);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? ((com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg
                .invoke(hmContext)) : null;

        // The second child must yield an ICategoryTree, or the cast throws ClassCastException; a
        // null result is passed on.
        com.ibm.ccd.content.interfaces.ICategoryTree ctr = m_iopCtr != null ? ((com.ibm.ccd.content.interfaces.ICategoryTree) m_iopCtr
                .invoke(hmContext)) : null;

        // A null result is not turned into false; it reaches execute as null.
        Boolean readOnly = m_iopReadOnly != null ? ((Boolean) m_iopReadOnly
                .invoke(hmContext)) : null;

        return execute(hmContext, ctg, ctr, readOnly);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ICatalog ctg,
            com.ibm.ccd.content.interfaces.ICategoryTree ctr,
            Boolean readOnly)
        throws com.ibm.ccd.common.error.AustinException {

        // If the map holds no db entry, ctx is null and is still passed to the call.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsCatalog
                .getItemSetForUnassigned(hmContext, ctg, ctr, readOnly, ctx);

        return retVal;

    }

    public java.lang.String getReturnType() {
        return null;
    }

    // --------------------------------------------------------------------------
    // The following generated methods are used to support producing Java code
    // --------------------------------------------------------------------------

    public String getJava() {

        String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
        String sCtr = m_iopCtr == null ? "null" : m_iopCtr.getJava();
        String sReadOnly = m_iopReadOnly == null ? "null" : m_iopReadOnly
                .getJava();

        StringBuffer sb = new StringBuffer();
        // Children rendering as c, r and f give
        // "GenGetItemSetForUnassignedOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICatalog) c,
        // (com.ibm.ccd.content.interfaces.ICategoryTree) r, (Boolean) f)". A missing child is
        // written as null in its position.
        sb
                .append(
                        "GenGetItemSetForUnassignedOperation"
                                + ".execute("
                                + "hmContext"
                                + " , (com.ibm.ccd.content.interfaces.ICatalog) "
                                + sCtg
                                + ", (com.ibm.ccd.content.interfaces.ICategoryTree) "
                                + sCtr + ", (Boolean) " + sReadOnly + ")");
        return sb.toString();
    }

    /**
     * Nothing is added because getJava qualifies both content types in full and Boolean needs no
     * import.
     */
    public java.util.HashSet getImports() {
        java.util.HashSet hs = super.getImports();
        return hs;
    }

    //------------------------------------------------------------
    // Code to get around ClassNotFoundException.
    //------------------------------------------------------------

    static Class generatedClass;

    /**
     * Lets the static logger initializer look up this class by name. A ClassNotFoundException
     * becomes an unchecked NoClassDefFoundError, which a field initializer is allowed to throw.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}

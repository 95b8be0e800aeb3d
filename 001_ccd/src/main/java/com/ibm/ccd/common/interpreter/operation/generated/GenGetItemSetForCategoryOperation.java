/*
 * Calls ScriptOperationsCatalog.getItemSetForCategory with a category, a catalog and an optional
 * Boolean flag, plus the context map and the database context taken from it. _init binds the first
 * two argument operations unconditionally and the third only when it is present. _invoke evaluates
 * them in that order and passes the results to the static execute. getJava builds that execute
 * call as source text for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSetForCategoryOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSetForCategoryOperation.generatedClass == null
                                                                                      ? (GenGetItemSetForCategoryOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSetForCategoryOperation"))
                                                                                      : GenGetItemSetForCategoryOperation.generatedClass)
                                                                                     .getName());

    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCat = null;
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;
    /**
     * Optional flag operation; when it is absent, execute receives a null Boolean rather than true
     * or false.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopB = null;

    /**
     * At least two operations are required: a one-element list makes get(1) throw
     * IndexOutOfBoundsException. A third entry is optional, and anything beyond it is ignored.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopCat = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
        m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(1);

        if (operations.size() > 2)
            m_iopB = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                    .get(2);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        // Children are evaluated in argument order (category, catalog, flag), so any side effects
        // they have happen in that order.
        com.ibm.ccd.content.interfaces.ICategory cat = m_iopCat != null ? ((com.ibm.ccd.content.interfaces.ICategory) m_iopCat
                .invoke(hmContext)) : null;

        com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? ((com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg
                .invoke(hmContext)) : null;

        // A flag child must yield a Boolean, or the cast throws ClassCastException; a null result
        // stays null.
        Boolean b = m_iopB != null ? ((Boolean) m_iopB.invoke(hmContext))
                : null;

        return execute(hmContext, cat, ctg, b);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ICategory cat,
            com.ibm.ccd.content.interfaces.ICatalog ctg,
            Boolean b)
        throws com.ibm.ccd.common.error.AustinException {

        // A missing db entry leaves ctx null, and it is forwarded anyway.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsCatalog
                .getItemSetForCategory(hmContext, cat, ctg, b, ctx);

        return retVal;

    }

    public java.lang.String getReturnType() {
        return null;
    }

    // --------------------------------------------------------------------------
    // The following generated methods are used to support producing Java code
    // --------------------------------------------------------------------------

    public String getJava() {

        String sCat = m_iopCat == null ? "null" : m_iopCat.getJava();
        String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();
        String sB = m_iopB == null ? "null" : m_iopB.getJava();

        StringBuffer sb = new StringBuffer();
        // With children x and y and no flag, the output is
        // "GenGetItemSetForCategoryOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategory) x, (com.ibm.ccd.content.interfaces.ICatalog)
        // y, (Boolean) null)". This mirrors the null that _invoke passes.
        sb
                .append(
                        "GenGetItemSetForCategoryOperation"
                                + ".execute("
                                + "hmContext"
                                + " , (com.ibm.ccd.content.interfaces.ICategory) "
                                + sCat
                                + ", (com.ibm.ccd.content.interfaces.ICatalog) "
                                + sCtg + ", (Boolean) " + sB + ")");
        return sb.toString();
    }

    /**
     * Nothing is added because getJava qualifies the content types in full and Boolean needs no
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
     * Lets the static logger initializer resolve this class, rethrowing a failed lookup as an
     * unchecked NoClassDefFoundError.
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

/*
 * Forwards a category and an optional catalog, with the context map and its database context, to
 * ScriptOperationsCategory.getItemSecondarySpecsForCategory and returns that result. _init binds
 * up to two child operations by position. _invoke evaluates the category first and then the
 * catalog, and calls the static execute with both. getJava renders the same execute call as Java
 * source for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSecondarySpecsForCategoryOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSecondarySpecsForCategoryOperation.generatedClass == null
                                                                                      ? (GenGetItemSecondarySpecsForCategoryOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSecondarySpecsForCategoryOperation"))
                                                                                      : GenGetItemSecondarySpecsForCategoryOperation.generatedClass)
                                                                                     .getName());

    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCategory = null;
    /**
     * Stays null when only one argument operation is supplied, and execute then receives a null
     * catalog.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;

    /**
     * Index 0 is required, so an empty list throws IndexOutOfBoundsException. Index 1 is read only
     * when the list has at least two entries, and any further entries are ignored.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopCategory = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);

        if (operations.size() > 1)
            m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                    .get(1);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        // Each child result is cast to its content type, so a wrong type fails with
        // ClassCastException before execute is reached.
        com.ibm.ccd.content.interfaces.ICategory category = m_iopCategory != null ? ((com.ibm.ccd.content.interfaces.ICategory) m_iopCategory
                .invoke(hmContext)) : null;

        com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? ((com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg
                .invoke(hmContext)) : null;

        return execute(hmContext, category, ctg);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ICategory category,
            com.ibm.ccd.content.interfaces.ICatalog ctg)
        throws com.ibm.ccd.common.error.AustinException {

        // If the map has no db entry, ctx is null and is passed on as it is.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsCategory
                .getItemSecondarySpecsForCategory(hmContext, category, ctg, ctx);

        return retVal;

    }

    public java.lang.String getReturnType() {
        return null;
    }

    // --------------------------------------------------------------------------
    // The following generated methods are used to support producing Java code
    // --------------------------------------------------------------------------

    public String getJava() {

        String sCategory = m_iopCategory == null ? "null" : m_iopCategory
                .getJava();
        String sCtg = m_iopCtg == null ? "null" : m_iopCtg.getJava();

        StringBuffer sb = new StringBuffer();
        // Children rendering as a and b give
        // "GenGetItemSecondarySpecsForCategoryOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICategory) a, (com.ibm.ccd.content.interfaces.ICatalog)
        // b)". A missing catalog child renders as null, which matches what _invoke would pass.
        sb
                .append(
                        "GenGetItemSecondarySpecsForCategoryOperation"
                                + ".execute(" + "hmContext" + " , (com.ibm.ccd.content.interfaces.ICategory) "
                                + sCategory
                                + ", (com.ibm.ccd.content.interfaces.ICatalog) " + sCtg + ")");
        return sb.toString();
    }

    /**
     * Nothing is added here because getJava writes both casts fully qualified.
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
     * Lets the static logger initializer load this class by name without handling a checked
     * exception. A failed lookup becomes NoClassDefFoundError carrying the same message.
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

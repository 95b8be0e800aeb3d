/*
 * Wraps ScriptOperationsCatalog.getItemSetForCatalog as a script operation with one catalog
 * argument. _init stores the catalog operation. _invoke evaluates it and passes the catalog, with
 * the context map, to the static execute. execute pulls the database context out of the map, makes
 * the call, and returns its result unchanged. getJava emits the matching execute call as Java
 * source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSetForCatalogOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSetForCatalogOperation.generatedClass == null
                                                                                      ? (GenGetItemSetForCatalogOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSetForCatalogOperation"))
                                                                                      : GenGetItemSetForCatalogOperation.generatedClass)
                                                                                     .getName());

    /**
     * When this is null, _invoke passes a null catalog without evaluating anything.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;

    /**
     * Reads only index 0 and ignores extra entries; an empty list throws
     * IndexOutOfBoundsException.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        // A result that is not an ICatalog fails the cast with ClassCastException.
        com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? ((com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg
                .invoke(hmContext)) : null;

        return execute(hmContext, ctg);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ICatalog ctg)
        throws com.ibm.ccd.common.error.AustinException {

        // If the db key is absent, ctx is null and is still forwarded.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsCatalog
                .getItemSetForCatalog(hmContext, ctg, ctx);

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

        StringBuffer sb = new StringBuffer();
        // A child rendering as c gives "GenGetItemSetForCatalogOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICatalog) c)"; with no child, the text null is used in
        // its place.
        sb.append("GenGetItemSetForCatalogOperation"
                + ".execute(" + "hmContext" + " , (com.ibm.ccd.content.interfaces.ICatalog) " + sCtg + ")");
        return sb.toString();
    }

    /**
     * No extra imports are needed because the cast in getJava is fully qualified.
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
     * The static logger initializer uses this to fill generatedClass, because an initializer
     * cannot throw the checked ClassNotFoundException.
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

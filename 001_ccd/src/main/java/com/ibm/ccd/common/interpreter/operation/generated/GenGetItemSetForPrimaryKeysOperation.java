/*
 * Forwards a catalog, a HashMap of primary keys and a Boolean flag, with the context map and its
 * database context, to ScriptOperationsCatalog.getItemSetForPrimaryKeys. Its result is returned
 * unchanged. _init requires all three argument operations. _invoke evaluates them in order and
 * calls the static execute. getJava renders the equivalent execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSetForPrimaryKeysOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSetForPrimaryKeysOperation.generatedClass == null
                                                                                      ? (GenGetItemSetForPrimaryKeysOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSetForPrimaryKeysOperation"))
                                                                                      : GenGetItemSetForPrimaryKeysOperation.generatedClass)
                                                                                     .getName());

    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopCtg = null;
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopPkeys = null;
    /**
     * Unlike the flag in the category operation, this is always read from the list, although it
     * can still be null if the list entry is null.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopB = null;

    /**
     * All three positions are read unconditionally, so a list with fewer than three entries throws
     * IndexOutOfBoundsException.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopCtg = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
        m_iopPkeys = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(1);
        m_iopB = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(2);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        com.ibm.ccd.content.interfaces.ICatalog ctg = m_iopCtg != null ? ((com.ibm.ccd.content.interfaces.ICatalog) m_iopCtg
                .invoke(hmContext)) : null;

        // The keys child must evaluate to a java.util.HashMap; any other Map implementation fails
        // the cast with ClassCastException.
        java.util.HashMap pkeys = m_iopPkeys != null ? ((java.util.HashMap) m_iopPkeys
                .invoke(hmContext)) : null;

        // A null flag result is not converted and reaches execute as null.
        Boolean b = m_iopB != null ? ((Boolean) m_iopB.invoke(hmContext))
                : null;

        return execute(hmContext, ctg, pkeys, b);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ICatalog ctg,
            java.util.HashMap pkeys,
            Boolean b)
        throws com.ibm.ccd.common.error.AustinException {

        // Without a db entry in the map, ctx is null and is passed on.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsCatalog
                .getItemSetForPrimaryKeys(hmContext, ctg, pkeys, b, ctx);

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
        String sPkeys = m_iopPkeys == null ? "null" : m_iopPkeys.getJava();
        String sB = m_iopB == null ? "null" : m_iopB.getJava();

        StringBuffer sb = new StringBuffer();
        // Children rendering as c, k and t give
        // "GenGetItemSetForPrimaryKeysOperation.execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.ICatalog) c, (HashMap) k, (Boolean) t)". Unlike the
        // catalog cast, HashMap is written unqualified, so the generated source must resolve it
        // through its imports.
        sb
                .append(
                        "GenGetItemSetForPrimaryKeysOperation"
                                + ".execute(" + "hmContext" + " , (com.ibm.ccd.content.interfaces.ICatalog) " + sCtg
                                + ", (HashMap) " + sPkeys + ", (Boolean) " + sB
                                + ")");
        return sb.toString();
    }

    /**
     * Returns only what the superclass supplies; getJava's HashMap cast depends on those imports.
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
     * Gives the static logger initializer a way to load this class without catching a checked
     * exception. A missing class surfaces as NoClassDefFoundError with the original message.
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

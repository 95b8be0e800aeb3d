/*
 * Forwards a selection to ScriptOperationsCatalog.getItemSetForSelection and returns that result.
 * Unlike the other operations shown, execute reads no database context from the map and passes
 * only the context map and the selection. _init stores the selection operation, _invoke evaluates
 * it and calls execute, and getJava writes the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemSetForSelectionOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemSetForSelectionOperation.generatedClass == null
                                                                                      ? (GenGetItemSetForSelectionOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemSetForSelectionOperation"))
                                                                                      : GenGetItemSetForSelectionOperation.generatedClass)
                                                                                     .getName());

    /**
     * If this is null, _invoke skips evaluation and passes a null selection.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopSelection = null;

    /**
     * Reads only index 0 and ignores further entries; an empty list throws
     * IndexOutOfBoundsException.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopSelection = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        // The child result must be an ISelection or the cast throws ClassCastException.
        com.ibm.ccd.content.interfaces.ISelection selection = m_iopSelection != null ? ((com.ibm.ccd.content.interfaces.ISelection) m_iopSelection
                .invoke(hmContext)) : null;

        return execute(hmContext, selection);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.ISelection selection)
        throws com.ibm.ccd.common.error.AustinException {

        java.lang.Object retVal = null;

        // The context map is passed on whole, since nothing is taken out of it here.
        retVal = com.ibm.ccd.common.script.ScriptOperationsCatalog
                .getItemSetForSelection(hmContext, selection);

        return retVal;

    }

    public java.lang.String getReturnType() {
        return null;
    }

    // --------------------------------------------------------------------------
    // The following generated methods are used to support producing Java code
    // --------------------------------------------------------------------------

    public String getJava() {

        String sSelection = m_iopSelection == null ? "null" : m_iopSelection
                .getJava();

        StringBuffer sb = new StringBuffer();
        // A child rendering as s gives "GenGetItemSetForSelectionOperation.execute(hmContext ,
        // (ISelection) s)". The short cast name depends on the import added in getImports.
        sb.append("GenGetItemSetForSelectionOperation"
                + ".execute(" + "hmContext" + " , (ISelection) " + sSelection
                + ")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {
        java.util.HashSet hs = super.getImports();
        // Needed so the unqualified (ISelection) cast in getJava's output compiles.
        hs.add("com.ibm.ccd.content.interfaces.ISelection");
        return hs;
    }

    //------------------------------------------------------------
    // Code to get around ClassNotFoundException.
    //------------------------------------------------------------

    static Class generatedClass;

    /**
     * Used once by the static logger initializer; wrapping the checked exception in
     * NoClassDefFoundError lets a field initializer call it.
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

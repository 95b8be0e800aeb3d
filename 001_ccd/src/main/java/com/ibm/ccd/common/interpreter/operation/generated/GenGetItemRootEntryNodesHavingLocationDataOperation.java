/*
 * Exposes a script call that takes one item argument and forwards it, together with the script
 * context, to ScriptOperationsItem.getItemRootEntryNodesHavingLocationData, returning that result
 * unchanged. _init keeps the child operation that yields the item. _invoke evaluates that child
 * against the context map and hands the item to the static execute, which generated code can also
 * call directly. getJava and getImports produce that direct execute call as Java source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

public class GenGetItemRootEntryNodesHavingLocationDataOperation
        extends com.ibm.ccd.common.interpreter.operation.COperation {

    /**
    * The logger which we will use for this class.
    */
    private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd
                                                                     .common
                                                                     .logger
                                                                     .Logger
                                                                     .getLogger(
                                                                             (GenGetItemRootEntryNodesHavingLocationDataOperation.generatedClass == null
                                                                                      ? (GenGetItemRootEntryNodesHavingLocationDataOperation.generatedClass = classForName("com.ibm.ccd.common.interpreter.operation.generated.GenGetItemRootEntryNodesHavingLocationDataOperation"))
                                                                                      : GenGetItemRootEntryNodesHavingLocationDataOperation.generatedClass)
                                                                                     .getName());

    /**
     * Child operation that yields the item; when it is null, _invoke passes a null item without
     * evaluating anything.
     */
    protected com.ibm.ccd.common.interpreter.interfaces.IOperation m_iopItem = null;

    /**
     * Only index 0 is read and later entries are ignored; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    protected void _init(java.util.ArrayList operations)
        throws com.ibm.ccd.common.error.AustinException {

        m_iopItem = (com.ibm.ccd.common.interpreter.interfaces.IOperation) operations
                .get(0);
    }

    protected java.lang.Object _invoke(
            java.util.HashMap hmContext)
        throws com.ibm.ccd.common.error.AustinException {

        // The child's result must be an IItem or the cast throws ClassCastException; a null result
        // is passed on as null.
        com.ibm.ccd.content.interfaces.IItem item = m_iopItem != null ? ((com.ibm.ccd.content.interfaces.IItem) m_iopItem
                .invoke(hmContext)) : null;

        return execute(hmContext, item);

    }

    public static java.lang.Object execute(
            java.util.HashMap hmContext,
            com.ibm.ccd.content.interfaces.IItem item)
        throws com.ibm.ccd.common.error.AustinException {

        // Reads the database context stored under the CTX_ENUM.db key; if the map has no such
        // entry, ctx is null and is still forwarded.
        com.ibm.ccd.common.context.AustinContext ctx = (com.ibm.ccd.common.context.AustinContext) (hmContext
                .get(com.ibm.ccd.common.enums.gen.ScriptContextEnum.CTX_ENUM.db));

        java.lang.Object retVal = null;

        retVal = com.ibm.ccd.common.script.ScriptOperationsItem
                .getItemRootEntryNodesHavingLocationData(hmContext, item, ctx);

        return retVal;

    }

    public java.lang.String getReturnType() {
        return null;
    }

    // --------------------------------------------------------------------------
    // The following generated methods are used to support producing Java code
    // --------------------------------------------------------------------------

    public String getJava() {

        String sItem = m_iopItem == null ? "null" : m_iopItem.getJava();

        StringBuffer sb = new StringBuffer();
        // A child whose Java text is x gives
        // "GenGetItemRootEntryNodesHavingLocationDataOperation.execute(hmContext , (IItem) x)", so
        // the emitted code needs a variable named hmContext in scope.
        sb.append("GenGetItemRootEntryNodesHavingLocationDataOperation"
                + ".execute(" + "hmContext" + " , (IItem) " + sItem + ")");
        return sb.toString();
    }

    public java.util.HashSet getImports() {
        java.util.HashSet hs = super.getImports();
        // The short cast name IItem in getJava's output resolves only through this wildcard
        // import.
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("java.util.*");
        return hs;
    }

    //------------------------------------------------------------
    // Code to get around ClassNotFoundException.
    //------------------------------------------------------------

    static Class generatedClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * static logger initializer can call it. That initializer assigns generatedClass, and the
     * value is kept because generatedClass is declared later with no initializer of its own.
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

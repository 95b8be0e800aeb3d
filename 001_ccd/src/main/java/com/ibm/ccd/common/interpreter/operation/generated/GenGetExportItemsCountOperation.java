/*
 * Script operation with no operands that returns an export item count. execute takes the IItemSet
 * array stored in the context map under the items key. It passes the array and the map to
 * ScriptOperationsCatalog.getExportItemsCount. _invoke only forwards the context, getJava writes
 * the same call as source, and getReturnType declares java.lang.Integer.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({
    "autoboxing", 
    "cast", 
    "rawtypes", 
    "unchecked", 
    "unqualified-field-access"
})
public class GenGetExportItemsCountOperation extends COperation
{
    // There are no operand fields. The item sets are read from the context on every execute call,
    // not kept between calls.
    private static Logger logger = Logger.getLogger( GenGetExportItemsCountOperation.class.getName() );

    /**
     * _init
     * @param operands ArrayList
     * @throws AustinException
     */
    protected void _init( ArrayList operands ) throws AustinException
    {
    }

    /**
     * _invoke
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException
    {
        // Nothing is evaluated here, so two calls with the same context map read the same entry.
        return execute( hmContext );
    }

    /**
     * execute
     * @param hmContext HashMap
     * @return Object
     * @throws AustinException
     */
    public static Object execute( HashMap hmContext ) throws AustinException
    {
        // If the items key is missing, HashMap.get yields null and that null is passed on. A value
        // of another type throws ClassCastException.
        com.ibm.ccd.content.interfaces.IItemSet[] itemSets = (com.ibm.ccd.content.interfaces.IItemSet[]) hmContext.get(
                        com.ibm.ccd.common.enums.gen.ScriptContextEnum.ITEMS_ENUM.db );

        return com.ibm.ccd.common.script.ScriptOperationsCatalog.getExportItemsCount( hmContext, itemSets );

    }

    /**
     * getReturnType
     * @return String
     */
    public String getReturnType()
    {

        // Declares Integer as the result type, unlike the item-sets operation, which returns null
        // here.
        return "java.lang.Integer";

    }

    /**
     * getJava
     * @return String
     */
    public String getJava()
    {
        StringBuffer sb = new StringBuffer();
        // The emitted text is always "GenGetExportItemsCountOperation.execute(hmContext )" and
        // relies on an hmContext variable at the place it is inserted.
        sb.append( new StringBuffer( "GenGetExportItemsCountOperation.execute(hmContext" ).append( " )" ).toString() );
        return sb.toString();
    }

    /**
     * getImports
     * return HashSet
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }


}

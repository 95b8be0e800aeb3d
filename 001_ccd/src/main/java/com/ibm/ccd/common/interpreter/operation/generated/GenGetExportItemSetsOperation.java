/*
 * Script operation with no operands that obtains export item sets from the script context. The
 * static execute reads an IItemSet array stored in the context map. It then passes that array,
 * with the map, to ScriptOperationsCatalog.getExportItemSets. _invoke simply forwards the context,
 * and getJava emits the same call as source.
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
public class GenGetExportItemSetsOperation extends COperation
{
    // The operation declares no operand fields, because its only input comes from the context map.
    private static Logger logger = Logger.getLogger( GenGetExportItemSetsOperation.class.getName() );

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
        // No operand is evaluated, so the result depends only on what the context map holds.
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
        // HashMap.get returns null when the key is absent, so a null array may reach the catalog
        // call. A value that is not an IItemSet array throws ClassCastException.
        com.ibm.ccd.content.interfaces.IItemSet[] itemSets = (com.ibm.ccd.content.interfaces.IItemSet[]) hmContext.get(
                        com.ibm.ccd.common.enums.gen.ScriptContextEnum.ITEMS_ENUM.db );

        // The item sets are passed along with the full context. Any further lookups are done
        // inside ScriptOperationsCatalog.
        return com.ibm.ccd.common.script.ScriptOperationsCatalog.getExportItemSets( hmContext, itemSets );

    }

    /**
     * getReturnType
     * @return String
     */
    public String getReturnType()
    {

        return null;

    }

    /**
     * getJava
     * @return String
     */
    public String getJava()
    {
        StringBuffer sb = new StringBuffer();
        // Always yields "GenGetExportItemSetsOperation.execute(hmContext )", because there are no
        // operands to render.
        sb.append( new StringBuffer( "GenGetExportItemSetsOperation.execute(hmContext" ).append( " )" ).toString() );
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

package com.ibm.ccd.common.enums;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

/**
 * This class adds common methods to all Enums
 * 
 * Each enum contains three attributes that can be used to compare it
 * db (String): the value used to store the enum in the DB (typically, the enum name)
 * strIndex (int): the index in the appropriate resource bundle of the value to display for the enum
 * num (int): an enum number that provides an alternate value for an enum so the enums can be stored in a more compact manner
 */
public abstract class Enum
{
    public final static String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";
	/**
	 * These three codes match the attributes db, strIndex and num in that order; nothing in this
	 * class reads them.
	 */
	public final static int DB_NAME = 0;
	public final static int STR_VALUE = 1;
	public final static int INT_VALUE = 2;
    
    public final String db;
    public final int strIndex;
    public final int num;
    /**
     * Shared by all subclasses, so errors from toString() all log under this class name.
     */
    private static Logger logger = Logger.getLogger(Enum.class.getName());
    
    /**
     * @param String db: name of the enum
     * @param int strIndex: index in the resource list of the string to show for this enum
     * @param int num: compact number used for this enum
     */
    protected Enum(String db, int strIndex, int num)
    {
        this.db = db;
        this.strIndex = strIndex;
        this.num = num;
    }
    
    /**
     * @return String: the string to display for this enum
     */
    public String toString(AustinContext ctx)
    {
        // Passing null means the message takes no arguments; a null ctx throws a
        // NullPointerException here.
        return ctx.getMessage(strIndex, null);
    }
    
    /**
     * Final so no subclass can make the no-context form look correct; display text always needs a
     * context.
     */
    public final String toString()
    {
        // Logs the db name so the offending enum can be found, then falls back to the default
        // identity string.
        logger.error("An enum has called the .toString() method without passing a context object! (" + db + ")");
        return super.toString();
    }
    
    // Convenience method for constructing a drop down of enums
    public static SelectInputCtrl newEnumDropDown(AustinContext ctx, String name, Enum[] enums)
    {
        return newEnumDropDown(ctx, name, enums, null);
    }
    
    // Convenience method for constructing a drop down of enums and defaulting selection to an element of the enums
    public static SelectInputCtrl newEnumDropDown(AustinContext ctx, String name, Enum[] enums, String value)
    {
        // Both arrays are filled by the same index, so label i in the drop down always pairs with
        // db name i.
        String[] strs = new String[enums.length];
        String[] dbNames = new String[enums.length];
        for(int i=0; i<enums.length; i++)
        {
            strs[i] = enums[i].toString(ctx);
            dbNames[i] = enums[i].db;
        }
        
        // Labels are shown to the user while db names are the submitted values, so setValue below
        // takes a db name.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, strs, dbNames);
        
        // With a null value the control keeps whatever default selection it starts with.
        if(value != null)
            ctrl.setValue(value);
        
        return ctrl;
    }

}

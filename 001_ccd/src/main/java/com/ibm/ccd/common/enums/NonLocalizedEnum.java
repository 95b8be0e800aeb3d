/*
 * Gives enums a fixed display string instead of a resource-bundle lookup, by overriding the
 * context-taking toString to return the string given at construction.
 */
package com.ibm.ccd.common.enums;

import com.ibm.ccd.common.context.AustinContext;

/**
 * This class is an Enum class used for enums that are to be used without localization.
 */
public abstract class NonLocalizedEnum extends Enum
{
    public final static String copyright = "Licensed Material - Property of ExampleCo , 5724-I68. Copyright ExampleCo Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";
    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/enums/NonLocalizedEnum.java#1 $";
    private final static String cvsTagName = "$Name:  $";
	private String nonLocalizedStr;
	public final String str;
    
    protected NonLocalizedEnum(String db, String str, int num)
    {
		// Passes -1 as the string index because this class never looks up a resource string.
		super(db, -1, num);
		this.nonLocalizedStr = str;
		this.str = str;
    }
    
    public final String toString(AustinContext ctx)
    {
        // Ignores ctx, so a null context is accepted here.
        return nonLocalizedStr;
    }

    /**
     * Returns the non-localized string.
     */
    public final String getNonLocalizedString()
    {
        // Passing null works because the override above never reads the context.
        return toString(null);
    }
}

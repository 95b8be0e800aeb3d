package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * Differences between two catalog versions, grouped by DiffTypeEnum.
 */
public interface ICatalogDifferences {	
	
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * Get a count of items for the given DiffTypeEnum.
	 * 
	 * @throws AustinException
     */
    public int getItemsCount (AustinContext context, DiffTypeEnum diffType) throws AustinException;
	
    /**
     * Get a map of items data for the given DiffTypeEnum.
	 * 
	 * @throws AustinException
     */
    public HashMap getItems (AustinContext context, DiffTypeEnum diffType) throws AustinException;
    
}

package com.ibm.ccd.common.locale;

import java.util.Locale;

/**
 * Wraps a Locale together with a description.
 */
public class AustinLocale {

	// ---------------------------------------------------------------
	//	Standard code section start
	//	---------------------------------------------------------------
		/**
		 * IBM copyright notice.
		 */
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
		/** 
	     * CVS version info.  Will be inserted by CVS when checking in the file. 
	     * Will have format $Header: RCSfile Revision  mm/dd/yy Time Author state$ 
	     * See CVS for more information.  
	     */
	    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinLocale.java#1 $";
	    /**
	     * CVS tag name.  Will be inserted by CVS when checking in the file.
	     * Will have format: $Name:  $
	     * See CVS for more informatione.
	     */
	    private static final String cvsTagName = "$Name:  $";		
	// ---------------------------------------------------------------
	//	Standard code section end
	// ---------------------------------------------------------------
	
	private Locale internalLocale;

	private String localeDescription;

	public AustinLocale(String countryCode, String languageCode,
			String variantCode, String description) {
		// Locale's constructor takes language first and country second, so the value passed as
		// countryCode becomes the locale language and languageCode becomes the country.
		internalLocale = new Locale(countryCode, languageCode, variantCode);
		localeDescription = description;
	}

	public String getLocaleDescription() {
		return localeDescription;
	}

	public Locale getLocale() {
		return internalLocale;
	}

	/**
	 * Uses the wrapped Locale's string form, not the description.
	 */
	public String toString() {
		return this.internalLocale.toString();
	}
}

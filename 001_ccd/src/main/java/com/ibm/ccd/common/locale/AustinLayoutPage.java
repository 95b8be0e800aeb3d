package com.ibm.ccd.common.locale;

public class AustinLayoutPage extends AustinPage {
//	---------------------------------------------------------------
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
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinLayoutPage.java#1 $";
	/**
	 * CVS tag name.  Will be inserted by CVS when checking in the file.
	 * Will have format: $Name$
	 * See CVS for more informatione.
	 */
	private static final String cvsTagName = "$Name$";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	private String _colorScheme;
	private String _mainPage;
	private boolean _bShow;

	/**
	 * This constructor leaves the url, title, description and flag strings of the base page null,
	 * so the flag getters of AustinPage would throw on such a page.
	 */
	public AustinLayoutPage(int intRef, String id, String name, String colorScheme, String mainPage, boolean bShow) {
		super(intRef, id, name);
		_colorScheme = colorScheme;
		_mainPage = mainPage;
		_bShow = bShow;
	}
	
	public AustinLayoutPage(int intRef, String id, String name, String colorScheme, String mainPage) {
		// Pages created without a show flag are shown by default.
		this(intRef, id, name, colorScheme, mainPage, true);
	}

	public String getColorScheme() {
		return _colorScheme;
	}

	public String getMainPage() {
		return _mainPage;
	}
    
	public boolean getShowFlag() {
		return _bShow;
	}
    
    /**
     * Lists only the main page, show flag and color scheme, not the id or name.
     */
    public String toString () {
        return new StringBuffer().append("[").
                  append("[_mainPage=").append(_mainPage).append("]").
                  append("[_bShow=").append(_bShow).append("]").
                  append("[_colorScheme=").append(_colorScheme).append("]").
                  append("]").toString();
    }
}

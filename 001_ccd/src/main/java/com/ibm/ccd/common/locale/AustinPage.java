/*
 * Describes one application page by integer reference, id, URL, name, title and description, plus
 * four text flags read as booleans and a help reference. The public and protected constructors
 * that take a URL all chain to the eleven-argument one, which fills every field and sets the help
 * reference to -1. The flag getters parse "YES" or "NO" without regard to case, each with its own
 * default when the string is empty.
 */
package com.ibm.ccd.common.locale;

public class AustinPage {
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
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinPage.java#1 $";
	/**
	 * CVS tag name.  Will be inserted by CVS when checking in the file.
	 * Will have format: $Name$
	 * See CVS for more informatione.
	 */
	private static final String cvsTagName = "$Name$";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	protected String _url;
	protected String _id;
	protected String _name;
	protected String _title;
	protected String _desc;
	protected int _intRef;
	
	private String _add;
	private String _bookmarkable;
	private String _expandable;
	private String _austinOnly;
	private String _autoGen;
    private int _helpRef;

    /**
     * Sets only the reference, id and name; the URL, title, description and flag strings stay null
     * and the help reference stays 0. The flag getters need a non-null string, so they must not be
     * called on a page built this way.
     */
    protected AustinPage(int intRef , String id , String name) {
		_intRef = intRef;
		_id = id;
		_name = name;
	}

	/**
	 * Passes empty strings for all four flags, so add and expandable read as true and bookmarkable
	 * and austinOnly read as false.
	 */
	protected AustinPage(int intRef, String id, String url  , String name , String title , String desc) {
		this(intRef, id, url, name, title, desc, "", "", "", "");
	}
	
	/**
	 * The empty bookmarkable argument makes getBookmarkableFlag return false, and autoGen starts
	 * as an empty string.
	 */
	public AustinPage(int intRef, String id, String url  , String name , String title , String desc,
							String add, String expandable, String austinOnly) {
		this(intRef, id, url, name, title, desc, add, "", expandable, austinOnly, "");
	}
	
	public AustinPage(int intRef, String id, String url  , String name , String title , String desc,
						String add, String bookmarkable, String expandable, String austinOnly) {
		this(intRef, id, url, name, title, desc, add, bookmarkable, expandable, austinOnly, "");
	}
	
	protected AustinPage(int intRef , String id , String url  , String name , 
			String title , String desc , String add , String bookmarkable, String expandable ,
			String austinOnly, String autoGen) {
		_intRef = intRef;
		_url = url;
		_id = id;
		_name = name;
		_title = title;
		_desc = desc;
		_add = add;
		_bookmarkable = bookmarkable;
		_expandable = expandable;
		_austinOnly = austinOnly;
		_autoGen   = autoGen;
        // -1 marks a page with no help reference until setHelpRef is called.
        _helpRef   = -1;
	}
	
	public int getIntRef() {
		return _intRef;
	}
	
	public String getURL() {
		return _url;
	}

	public String getId() {
		return _id;
	}

	public String getName() {
		return _name;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public String getDescription() {
		return _desc;
	}

	public boolean getAddFlag() {
		// Empty means true; otherwise only "no" in any case gives false, so "No" gives false and
		// "maybe" gives true.
		if (_add.equals("")) return true;
		return !("NO".equals(_add.toUpperCase()));
	}
	
	public boolean getBookmarkableFlag() {
		// Empty means false; only "yes" in any case gives true, so "Yes" gives true and "y" gives
		// false.
		if (_bookmarkable.equals("")) return false;
		return ("YES".equals(_bookmarkable.toUpperCase()));
	}
	
	public boolean getExpandableFlag() {
		// Same rule as the add flag: empty or anything other than "no" gives true.
		if (_expandable.equals("")) return true;
		return !("NO".equals(_expandable.toUpperCase()));
	}

	public boolean getAustinOnlyFlag() {
		// Same rule as the bookmarkable flag: only "yes" in any case gives true.
		if (_austinOnly.equals("")) return false;
		return ("YES".equals(_austinOnly.toUpperCase()));
	}

    public void setAutoGen(String newAG) {
        this._autoGen = newAG;
    }
    
    public String getAutoGen() {
        return this._autoGen;
    }


    public void setHelpRef(int helpRef) {
        _helpRef = helpRef;
    }

    public int getHelpRef() {
        return _helpRef;
    }
    
}

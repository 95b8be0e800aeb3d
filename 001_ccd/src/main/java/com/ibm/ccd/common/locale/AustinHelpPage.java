package com.ibm.ccd.common.locale;

import java.util.ArrayList;

public class AustinHelpPage extends AustinPage {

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
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/locale/AustinHelpPage.java#1 $";
	/**
	 * CVS tag name.  Will be inserted by CVS when checking in the file.
	 * Will have format: $Name:  $
	 * See CVS for more informatione.
	 */
	private static final String cvsTagName = "$Name:  $";
	//	---------------------------------------------------------------
	//	Standard code section end
	//	---------------------------------------------------------------

	private boolean _root;

	private ArrayList _parents = new ArrayList();
	private ArrayList _children = new ArrayList();

	AustinHelpPage(int ref , String id , String url  , String name , 
			String title , String desc , String root) {
		super(ref , id , url , name , title , desc);
		// Only the exact lowercase "yes" marks a root page; a null value throws here.
		_root = root.equals("yes");
	}
	
	public boolean isRoot() {
		return _root;
	}

	/**
	 * Links both directions at once, so a page can have several parents and appears in each
	 * parent's child list.
	 */
	public void setParent(AustinHelpPage parent) {
		parent.addChild(this);
		this.addParent(parent);
	}

	private void addChild(AustinHelpPage c) {
		_children.add(c);
	}

	private void addParent(AustinHelpPage p) {
		_parents.add(p);
	}
	
	/**
	 * The live list is returned, so changes by the caller alter this page's children.
	 */
	public ArrayList getChildren() {
		return _children;
	}
	
	/**
	 * Despite the name, this returns true when c is this page or any page below it, matched by id;
	 * a cycle in the links would recurse without end.
	 */
	public boolean isParent (AustinHelpPage c) {

		if (c == null)
			return false;
		
		if (this._id.equals(c.getId()))
			return true;

		if (this._children.size() > 0) {
			for (int i=0; i<this._children.size() ; i++) {
				boolean ret = ((AustinHelpPage)this._children.get(i)).isParent(c);
				if (ret)
					return true;
			}
		}
		return false;
	}
}

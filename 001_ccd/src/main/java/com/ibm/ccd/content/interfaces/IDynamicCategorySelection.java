package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySelection;

/**
 * An IEntrySelection whose categories are collected from the tree that getCategoryTree returns.
 */
public interface IDynamicCategorySelection  
	extends IEntrySelection{

	public static final String copyright =
		"Licensed Material - " +
		"Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 " +
		"- All Rights Reserved. US Government Users Restricted Rights " +
		"- Use, duplication or disclosure restricted by GSA ADP " +
		"Schedule Contract with Examplesoft Ltd.";


	/**
	 * category tree from which the category list is to be collected.
	 * @return category tree
	 */
	public ICategoryTree getCategoryTree();

}

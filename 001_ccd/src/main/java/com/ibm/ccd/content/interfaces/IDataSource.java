package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.LightCategoryTree;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

/**
 * Looks up model objects by name or by id. The documented lookups return null when nothing
 * matches, so callers must check the result. The name and id overloads differ only in argument
 * type, so an id held in a String goes to the name lookup.
 */
public interface IDataSource {

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	// Spec retrieval
	/**
	 * retrieve a spec by name
	 * @param specName
	 * @return corresponding spec, if found; else null
	 */
	public ISpec getSpec(String specName);

	/**
	 * retrieve a spec by id
	 * @param specId
	 * @return corresponding spec, if found; else null
	 */
	public ISpec getSpec(int specId);

	// Node retrieval
	/**
	 * given a nodePath in the context of the given spec,
	 * search for the corresponding node
	 * @param specName context
	 * @param nodePath path to be searched
	 * @return corresponding node, if found; else null
	 */
	public INode getNode(
		String specName,
		String nodePath);

	// CategoryTree retrieval
	/**
	 * retrieve a CategoryTree by name
	 * @param categoryTreeName the name of the category tree to retrieve
	 * @return a category tree, if found; else null
	 */
	public ICategoryTree getCategoryTree(String categoryTreeName);

	/**
	 * retrieve a CategoryTree by id
	 * @param categoryTreeId
	 * @return a category tree, if found; else null
	 */
	public ICategoryTree getCategoryTree(int categoryTreeId);

	/**
	 * Declared without javadoc. It returns a LightCategoryTree rather than an ICategoryTree, and
	 * it exists only in id form.
	 */
	public LightCategoryTree getLightCategoryTree(int categoryTreeId);


	// Catalog retrieval
	/**
	 * retrieve a catalog by name
	 * @param catalogName
	 * @return corresponding catalog, if found; else null
	 */
	public ICatalog getCatalog(String catalogName);

	/**
	 * retrieve a catalog by id
	 * @param catalogId
	 * @return corresponding catalog, if found; else null
	 */
	public ICatalog getCatalog(int catalogId);


	// LookupTable retrieval
	/**
	 * retrieve a lookup table by name
	 * @param lookupTableName
	 * @return corresponding lookup table, if succcesful; else null
	 */
	public ILookupTable getLookupTable(String lookupTableName);

	/**
	 * retrieve a lookup table by id
	 * @param lookupTableId
	 * @return corresponding lookup table if succcesful; else null
	 */
	public ILookupTable getLookupTable(int lookupTableId);


	// CollaborationArea retrieval
	/**
	 * retrieve a collaboration area by name
	 * @param collAreaName collaboration area name
	 * @return corresponding CollaborationArea, if succcesful; else null
	 */
	public ICollaborationArea getCollaborationArea(String collAreaName);

	// Category retrieval
	/**
	 * retrieve a category by id
	 * @param categoryId
	 * @return Category, if found; else null
	 */
	public ICategory getCategory(int categoryId);

	/**
	 * Id form only; there is no item lookup by name here.
	 */
	public IItem getItem(int itemId);
}

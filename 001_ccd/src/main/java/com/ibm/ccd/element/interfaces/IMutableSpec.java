package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AustinMessage;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Editable spec: naming, node tree changes, attributes, locales and saving.
 */
public interface IMutableSpec extends ISpec {


	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Setting id on response to db op.
	 * @param id
	 */
	public void setId(int id);
	/**
	 * Can throw, unlike setType, so the name is checked when it is set.
	 */
	public void	setName						(String sName) throws AustinException;
	public void	setType						(String s);
	public void	setCompanyId					(int companyId);

	/**
	 * This method is used for adding a subDef to the spec. Note: Sring/Sequence type cannot be subnodes.
	 * To create String/Sequence subnode use newNode instead.
	 * @param node
	 * @return the subnode just added, or null if no node was added (e.g. if String/Sequence)
	 */
	public IMutableNode 	addSubNode 			(IMutableNode node) throws AustinException;
	/**
	 * 
	 * @param sName pipe symbol delimited path (generally with no leading or trailing pipes.) Separator is \\|
	 * @param sValue
	 */
	public void setAttributeValue				(String sName, String sValue); 
	/**
	 * Adds the attr value. if it already exists, leaves it as is.
	 * @param sName
	 * @param sValue
	 */
	public void			addToAttributeValues(String sName, String sValue);
	/**
	 * Set the array list of values for the name. (as a clone)
	 * @param sName
	 * @param arList
	 */
	public void setAttributeValues			(String sName, ArrayList arList);
	/**
	 * Removes the attribute named sName from the spec.
	 */
	public void deleteAttribute(String sName);
	
	public void setLocalized				(boolean b);
	/**
	 * Path form of attribute setting; the boolean reports the outcome of the set.
	 */
	public boolean setAttrValueUsingPathAttr(String sAttrPath, String sValue) 
		throws AustinException;

	/**
	 * For display name of the master node. No validation.
	 * @param arLL
	 */
	public void setLocales						(ArrayList arLL);
	
	/**
	 * Saves the spec by the given action (0 insert, 2 update, 1 delete) and returns an int result.
	 */
	public int 			toDB				(int action) throws AustinException;

	/**
	 * Adds a node that already exists; newNode builds the node and then calls this method.
	 */
	public boolean 		addNode				(IMutableNode node) throws AustinException;
	/**
	 * Nodes are removed by path string, not by node reference.
	 */
	public void 		removeNode			(String sPath) throws AustinException;
	
	/**
	 * This function is used to create a new subnode of this node. It
	 * creates a new node of this spec at the path sPath. It then calls
	 * this_spec.addNode(child) which adds the node. It will return the child node. 
	 * @param sPath
	 * @return
	 * @throws AustinException
	 */
	public IMutableNode newNode					(String sPath) throws AustinException;
	public AustinMessage validate				() throws AustinException;
	/**
	 * Sets the path that getPrimaryKeyAttributePath returns.
	 */
	public void 		setPrimaryKeyAttributePath(String path);

	/**
	 * XSD IMPORT: use only during import
	 * @param bIn
	 */
	public void setXSDImport(boolean bIn);
	
	/**
	 * Use to remove locales from the localeList. 
	 * @param localeList
	 */
	public void removeLocales(Set<Locale> localeList);

}

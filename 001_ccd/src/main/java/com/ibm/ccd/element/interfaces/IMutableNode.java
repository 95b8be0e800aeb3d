package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.serialized.interfaces.ITreeNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Writable side of a spec node: identity, tree position, flags and attribute values, plus
 * persistence through toDB.
 */
public interface IMutableNode extends INode {


	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public void	setId						(int i);
	public void	setName						(String sName) throws AustinException;
	public void setOrder					(int i);
	public void setOwningSpecId				(int i);
	
	/**
	 * Children are taken as ITreeNode, while setParent takes an INode.
	 */
	public void	addChild					(ITreeNode node);
	public void	removeChild					(ITreeNode node);
	public void	removeChildren				();
	public void	setParent					(INode node); 
		
	public void	setSpec						(ISpec spec);
	public void setProcessed				(boolean b);
	public void moveUp						();
	public void moveDown					();
	public void moveBefore					(INode node);
	public void moveAfter					(INode node);
	
	public void	setNodeType					(NodeTypeEnum type);
    public void setAttributeType(BasicTypeEnum basicType);
	public void setLocalized				(boolean b);
	public void setLink						(boolean b);
	public void setEditable					(boolean b);
	public void setUnique					(boolean b);
	public void				setLocale					(Locale locale);
	public void				setCascade					(boolean b);
	public void				setHidden					(boolean b);
	public void				setNonPersisted				(boolean b);
	public void				setIndexed					(boolean b);
	
	/**
	 * Replaces the whole value set stored under sName.
	 */
	public void setAttributeValues		(String sName, HashSet<String> values); 
	public void setAttributeValue			(String sName, String sValue);
	/**
	 * Adds an attribute value to the multivalued attribute. If the attribute does not exist it creates it.
	 * @param sName
	 * @param sValue
	 * @param createChildLocaleNodes boolean flag that if set, a display name on a localized node is also set on its locale child node.
	 * @throws AustinException
	 */
	public boolean addToAttributeValues	(String sName, String sValue, boolean createChildLocaleNodes) throws AustinException;
	/**
	 * Two-argument form of addToAttributeValues; whether it overwrites is not fixed here.
	 */
	public boolean addToAttributeValues	(String sName, String sValue) throws AustinException;
	public void setAttributes		(HashMap h);
	public void resetAttribute		(String sName);
	public void deleteAttribute		(String sName);

	/**
	 * Get rid of reference to localized node.
	 * @param localeSet
	 */
	public void removeDisplayNameForLocales(Set<Locale> localeSet);

	/**
	 * Persists this node by the given action (0 insert, 2 update); the paths of the node's scripts
	 * are appended to nodeScriptPaths.
	 */
	public int toDB(int action, StringBuffer nodeScriptPaths) throws AustinException;
	
	/**
	 * Reports problems as an AustinMessage; AustinException is thrown separately.
	 */
	public AustinMessage validate				() throws AustinException;
	public boolean	isSubNode					();
	
    /**
     * sAttrPath is relative to this node, unlike ISpec's path-attribute methods, which start from
     * the spec.
     */
    public boolean setAttrValueUsingRelativePathAttr(String sAttrPath, String sValue) 
		throws AustinException;

}

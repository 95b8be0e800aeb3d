package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.serialized.interfaces.IModelNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public interface INode extends IUnique, IModelNode {


	/**
	 * Node constants come in pairs: UNSET (null, or -2 for ints) means never given, INVALID ("" or
	 * -1) means given but not usable.
	 */
	final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Shared zero-length array, so callers with no nodes need not allocate one.
	 */
	final public static INode[] EMPTY_ARRAY = new INode[0];
	
	
	
	/**
	 * Suffix added to a node name to form its display-name key.
	 */
	final public static String DISPLAY_NAME_POSTFIX = "_display_name";
	/**
	 * Booleans are stored in the database as these words, not as true or false.
	 */
	final public static String BOOLEAN_DB_STRING_TRUE = "yes";
	final public static String BOOLEAN_DB_STRING_FALSE = "no";
	
	final public static String START_DATE_FIELD_NAME = "START_DATE";
	final public static String END_DATE_FIELD_NAME = "END_DATE";
	
	
	/**
	 * UNSET_ATTR_TYPE and INVALID_ATTR_TYPE are both null, so a null type cannot tell the two
	 * states apart.
	 */
	final public static BasicTypeEnum UNSET_ATTR_TYPE = null;
	final public static Boolean UNSET_EDITABLE = null;
	final public static Boolean UNSET_LINK = null;
	
	final public static Boolean UNSET_LOCALIZED = null;
	final public static Boolean UNSET_LOCALIZEABLE = null;
	final public static Boolean UNSET_UNIQUE = null;
	final public static Boolean UNSET_CANDIDATE_FOR_DISPLAY = null;
	final public static Boolean UNSET_CASCADE = null;

	final public static Locale UNSET_LOCALE = null;
	final public static String UNSET_COUNTRY_CODE = null;
	final public static String UNSET_DEFAULT_VALUE = null;
	final public static String UNSET_DISPLAY_NAME = null;
	final public static String UNSET_HELP_URL = null;
	final public static String UNSET_LANGUAGE_CODE = null;
	
	final public static String UNSET_PATTERN = null;
	final public static String UNSET_VALIDATION_RULE = null;
	final public static String UNSET_VALUE_RULE = null;
	final public static String UNSET_VARIANT_CODE = null;
	final public static String UNSET_DEFAULT_VALUE_RULE = null;
	final public static String UNSET_NON_PERSISTED_ATTRIBUTE_RULE = null;

	/**
	 * -2 and not -1, because -1 is INVALID_LENGTH, and for getMaxOccurrence -1 means unbounded.
	 */
	final public static int UNSET_LENGTH = -2;
	final public static int UNSET_OCCURENCE = -2;
	final public static Boolean UNSET_HIDDEN = null;
	final public static Boolean UNSET_NON_PERSISTED = null;
	final public static Boolean UNSET_INDEXED = null;
	final public static Boolean UNSET_DATEONLY = null;
	final public static Boolean UNSET_SINGLE_LINE_STRING = null;

	final public static BasicTypeEnum INVALID_ATTR_TYPE = null;
	/**
	 * Locale with empty language and empty country, used as the invalid marker.
	 */
	final public static Locale INVALID_LOCALE = new Locale("","");
	final public static String INVALID_COUNTRY_CODE = "";
	final public static String INVALID_DEFAULT_VALUE = "";
	final public static String INVALID_DISPLAY_NAME = "";
	final public static String INVALID_HELP_URL = "";
	final public static String INVALID_LANGUAGE_CODE = "";
	
	final public static String INVALID_PATTERN = "";
	final public static String INVALID_VALIDATION_RULE = "";
	final public static String INVALID_VALUE_RULE = "";
	final public static String INVALID_VARIANT_CODE = "";

	final public static int INVALID_LENGTH = -1;
	final public static int INVALID_OCCURENCE = -1;
	final public static String UNSET_CURRENCYSYMBOL = null;
	final public static String INVALID_CURRENCYSYMBOL = "";
	final public static int INVALID_PRECISION = -1;
	/**
	 * Same -2 unset and -1 invalid pattern as length and occurrence.
	 */
	final public static int UNSET_PRECISION = -2;

	// Gets:
	public ISpec getSpec();

	/**
	 * getOrder, getPosition and getOrderInSiblings are separate getters, so they may differ.
	 */
	public int getOrder			();
	public int getPosition			();
	public int getId			();
	/**
	 * The id is built with the given container as scope.
	 */
	public String getFullId(IUnique container);
	/**
	 * returns the path of this node, relative to its topmost parent
	 * e.g.  quote|parent|child|grandchild
	 * @return
	 */
	public String getPath		();
	/**
	 * Of the following form: quote|parent
	 * i.e., the path to the parent but relative to the root
	 * @return
	 */
	public String getRelativePath();
	public int getCompanyId		();
	/**
	 * Can throw, unlike getId, so the version may be looked up.
	 */
	public int getCurrentVersion	() throws AustinException;


	/**
	 * Returns the current position of the node in the order of its sibling nodes (0 based)
	 */
	public int getOrderInSiblings 	();

	// Attributes detail:

    public HashMap getAttributes ();
    /**
     * Getter for attribute value for the passed in name. If multiValued, returns the first one in the set.
     * Else returns "".
     *
     */
    public String getAttributeValue (String sName) 	throws AustinException;

     /**
      * Getter for attribute values for the passed in name. 
      * Interface should return an arraylist of strings if multiValued, else a list with a single value. 
      */
     public ArrayList getAttributeValues (String sName);

	/**
	 * A node is root when it sits at position 0 or is its own parent.
	 */
	public boolean isRoot			(); // root node is at position 0, or parent is this
    public boolean	isLeaf				(); // leaf is node with no children
    public boolean isSequence 		() 	throws AustinException; 
    
    /**
     * @return whether this node is a primary key for the spec
     */
    public boolean isPrimaryKey() throws AustinException;
    public boolean isUnique			();
    public boolean isLink			();
    public boolean isEditable			(); // make only leaf attrs editable  
    /**
     * Facet getters declare AustinException because they read attribute values.
     */
    public boolean isRequired		() 	throws AustinException;
    public boolean isModifiable 	() 	throws AustinException;
    public boolean isGrouping 		() 	throws AustinException;
    public boolean isCalculated 	() 	throws AustinException;
    public boolean isValidated 		() 	throws AustinException;
    public boolean isLocalized 		();
    public boolean isLocalizeable 		();
    public boolean isLocaleNode() ;
    public boolean hasValueRule() 	throws AustinException;
    public boolean hasDefaultValueRule() 	throws AustinException;
    public boolean hasNonPersistedAttributeRule() 	throws AustinException;
    public boolean hasPattern() 	throws AustinException;

    /**
     * Determines whether the node can be linked. Valid nodes for linking are leaf of any type.
     */
    public boolean isLinkable 		();
    /**
     * @return true if this node can be unique - i.e. leaf
     */
    public boolean allowsUniqueness();
    /**
     * @return true if this node can be editable - i.e. leaf
     */
    public boolean allowsEditability();

    /**
     * @return true if this node can be set to set cascade - i.e. nonleaf
     */
    public boolean allowsCascade();

    /**
     * @return true if this node can be set to hidden
     */
    public boolean allowsHidden();
    
    /**
     * @return true if this node can be set to non persisted
     */
    public boolean allowsNonPersisted();
    
    /**
     * @return true if this node can be set to indexed
     */
    public boolean allowsIndexed();

    
    public boolean	isHidden			();
    public boolean	isNonPersisted			();
    public boolean	isCascade			();
    public boolean	isIndexed			();
    
    
    /**
     * Here, by shared, we are referring to nodes in a def being used by
     * other nodes in the same def. e.g.
     * 
     * def price
     * 	{ high, low }
     * def order
     * {
     * 		quote { price }
     * 		backup { price  }
     * }
     */
    public boolean isSharedNode();
    
    /**
     * @return the node type
     */
    public NodeTypeEnum getNodeType ();

    /**
     * Returns the attribute type. If not already set, returns 
     * the received node type.
     */
    public String getType ();
    /**
     * Typed form of getType; it can throw where getType cannot.
     */
    public BasicTypeEnum getBasicType() throws AustinException;
    public int getLength 			() throws AustinException;
    public int getMinLength 		() throws AustinException;
    public int getMaxLength 		() throws AustinException;
    /**
     * Minimum occurrences, alongside getMaxOccurrence below.
     */
    public int getMinOccurrence 	() throws AustinException;
    /**
     * @return the maximum number of occurrences (as integer but if -1 is unbounded)
     * @throws AustinException
     */
    public int getMaxOccurrence 	() throws AustinException;
    /**
     * Number of occurrences to display, separate from the min and max limits.
     */
    public int getOccurrencesToDisplay 	() throws AustinException;
    public String getCurrencySymbol () throws AustinException;
    public int getPrecision () throws AustinException;
    public boolean isDateOnly() throws AustinException;
    public boolean isSingleLineString() throws AustinException;
    public String getPattern() throws AustinException;
    public String getValueRule() throws AustinException;
    public String getDefaultValueRule() throws AustinException;
    public String getNonPersistedAttributeRule() throws AustinException;
    public String getValidationRule() throws AustinException;

    public String getLanguageCode () throws AustinException;
    public String getCountryCode () throws AustinException;
	public Locale getLocale			();
	/**
	 * Returns this node's variant for the given locale.
	 */
	public INode getLocaleNode (Locale locale);
    public String getDisplayName() throws AustinException;
    public String getHelpURL() throws AustinException;
    
    /**
     * returns the Nodedetail attribute value
     * @return
     * @throws AustinException
     */
    public String getEntryNodeDisplayName		(AustinContext context) throws AustinException;
    
	/**
	 * 
	 * @return string representation of the node display name for the passed in locale
	 * @throws AustinException
	 */
    
    public String getDisplayNameForLocale(Locale locale) throws AustinException;
	/**
	 * Default value of the node; can throw AustinException.
	 */
	public String getDefaultValue() throws AustinException;
	
	
	/**
	 * Set of locales, worked out with the caller's context.
	 */
	public Set getLocales(AustinContext context) throws AustinException;
	
	/**
	 * For display. 
	 * Except displayNameAttr display the attrs
	 * and locked.
	 * 
	 * @param context
	 * @return
	 * @throws AustinException
	 */
	public String getHTMLForAttributes(AustinContext context)
		throws AustinException;
	
	/**
	 * The flag says whether the required marker is shown; the one-argument form uses isRequired()
	 * for it.
	 */
	public String getHTMLForAttributes(AustinContext context, boolean required)
		throws AustinException;
    
	/**
	 * Retrieves the attr value. If no value, return null.
	 * @param sAttrPath
	 * @return
	 */
	public String getAttrValueUsingRelativePathAttr(String sAttrPath) 
		throws AustinException;
	/**
	 * Set form of getAttrValueUsingRelativePathAttr, for attributes with several values.
	 */
	public Set getAttrValuesUsingRelativePathAttr(String sAttrPath) 
		throws AustinException;
		
    /**
     * Separate from isPrimaryKey: this says whether the node could serve as the key, not whether
     * it does.
     */
    public boolean isPrimaryKeyCandidate();

    
	//----------------------------------
	// HEIRARCHIAL
	
	/**
	 * The tree starts with root node. Root node has no parent
	 */
	public INode getParent			();
	/**
	 * Walks up the parent chain, not only the direct parent.
	 */
	public boolean                              isAncestor(INode node);// recursive
	/**
	 * Parent used when nodes are shown from the spec.
	 */
	public INode getParentForSpecDrivenDisplay();
	/**
	 * The array is in creation order, which may not match getOrder.
	 */
	public INode[] getChildren			(); //in order of creation
    public ArrayList getChildrenList();
    
	/**
	 * Called from spec driven. If 
	 * 1) spec doesn't allow localization or
	 * 2) bFavoredLocale and is a docnode and its locale set does not contain the lang, then
	 * return all children (of this locale), 
	 * Else 
	 * return children for the CURRENT locale of user.
	 * 
	 */
	public INode[] getChildrenForSpecDrivenDisplay(AustinContext context, Set currentLocaleSet, boolean bRestrictLocales);
	/**
	 * Overload without bRestrictLocales.
	 */
	public INode[] getChildrenForSpecDrivenDisplay	(AustinContext context, Set currentLocaleSet);
	
	/**
	 * List forms of the array getters above.
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay	(AustinContext context, Set currentLocaleSet);
	/**
	 * List form with bRestrictLocales, same rules as the array form.
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay	(AustinContext context, Set currentLocaleSet, boolean bRestrictLocales);
	/**
	 * Reads the flag set by setProcessed.
	 */
	public boolean getProcessed();
	/**
	 * The single-argument form keeps position and occurrence, unlike the delimiter overload.
	 */
	public String getLocalizedPath(AustinContext context) throws AustinException;
	
    /**
     * Same as getLocalizedPath() without the position and last portion (occurrence) of path (if leaf)
     */
    public String getLocalizedPath(AustinContext context, String sDelim) throws AustinException;
    
    /**
     * Includes the container, unlike getLocalizedPath.
     */
    public String getFullLocalizedPath(IContainer container, AustinContext context) throws AustinException;
    
	/**
	 * Decides whether this node is shown for the current locale set.
	 */
	public boolean bDisplayNodeForLocale							(AustinContext context, Set currentLocaleSet) 
		throws AustinException;
	/**
	 * Owner id, which for shared nodes may differ from getSpec.
	 */
	public int getOwningSpecId();
	
	/**
	 * If this node has no children in the current spec (flat def for example) but
	 * allows children, child defs can be added to it.
	 */
	public boolean canContainChildren() throws AustinException;
	/**
	 * Tells whether this node is directly under the root.
	 */
	public boolean isFirstLevel();
	/**
	 * Tells whether the node may occur more than once.
	 */
	public boolean isMultiOccurrence();
	/**
	 * Used by processRequest to determine if a client should "crawl up" to its non-hidden ancestor node
	 * @return
	 */
	public Set getAncestorIds();
	/**
	 * checks whether a node is being used as part of the relative path attribute of any of its siblings
	 */
	public boolean isUsedAsPath(AustinContext context) throws AustinException;
}

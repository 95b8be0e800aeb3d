package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

/**
 * This class contains the functions that are specific to Lookup nodes
 */
public class LookupNodeView extends NodeView {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	/** key for the primary node */
	protected static String _PRIMARY = "_primary";

	/**
	 * Constructor
	 * @param ctx
	 * @param pInode
	 * @param pRo
	 */
	public LookupNodeView( AustinContext ctx, IMutableNode pInode, boolean pRo ) {
		super( ctx, pInode, pRo);
	}

	/** returns true if the spec node supports a primary key */
	public boolean hasPrimaryKey() {
		// Lookup nodes always report a primary key, whatever the node's content.
		return true;
	}

	/**
	 * Returns an array containing the BasicTypeEnums that are valid for building
	 * the Attribute Data Types combo box for the view.
	 */
	public BasicTypeEnum[] getValidNodeAttrType() {
		// This is the only list here with the sequence type. It pairs with the sequence start and
		// increment facets below. The order is the combo box order.
		ArrayList<BasicTypeEnum> attrTypes = new ArrayList<BasicTypeEnum>();
		attrTypes.add( BasicTypeEnum.BINARY_ENUM );
		attrTypes.add( BasicTypeEnum.CURRENCY_ENUM );
		attrTypes.add( BasicTypeEnum.DATE_ENUM );
		attrTypes.add( BasicTypeEnum.TIMEZONE_ENUM );
		attrTypes.add( BasicTypeEnum.FLAG_ENUM );
		attrTypes.add( BasicTypeEnum.IMAGE_ENUM );
		attrTypes.add( BasicTypeEnum.IMAGE_URL_ENUM );
		attrTypes.add( BasicTypeEnum.INTEGER_ENUM );
		attrTypes.add( BasicTypeEnum.LOOKUP_TABLE_ENUM );
		attrTypes.add( BasicTypeEnum.NUMBER_ENUM );
		attrTypes.add( BasicTypeEnum.NUMBER_ENUMERATION_ENUM );
		attrTypes.add( BasicTypeEnum.PASSWORD_ENUM );
		attrTypes.add( BasicTypeEnum.SEQUENCE_ENUM );
		attrTypes.add( BasicTypeEnum.STRING_ENUM );
		attrTypes.add( BasicTypeEnum.STRING_ENUMERATION_ENUM );
		attrTypes.add( BasicTypeEnum.THUMBNAIL_IMAGE_ENUM );
		attrTypes.add( BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM );
		attrTypes.add( BasicTypeEnum.URL_ENUM );
		
		return attrTypes.toArray( new BasicTypeEnum[0] );
	}

	/**
	 * return the array of Enum that are valid attributes for the node
	 */
	public SchemaFacetEnum[] getValidNodeAttr() {
		// Lookup nodes are the only view here that offers validation rule and value rule facets.
		// The sequence facets apply only to attributes of the sequence type listed above.
		return new SchemaFacetEnum[] { 
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
				SchemaFacetEnum.DEFAULT_VALUE_ENUM,
				SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
                SchemaFacetEnum.LOOKUP_TABLE_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
				SchemaFacetEnum.PATTERN_ENUM,
				SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM,
				SchemaFacetEnum.SEQUENCE_START_ENUM,
				SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                SchemaFacetEnum.VALIDATION_RULE_ENUM,
                SchemaFacetEnum.VALUE_RULE_ENUM,
                SchemaFacetEnum.HELP_URL_ENUM,
				SchemaFacetEnum.CURRENCY_ENUM,
				SchemaFacetEnum.PRECISION_ENUM,
				SchemaFacetEnum.DATEONLY_ENUM,
				SchemaFacetEnum.SINGLE_LINE_STRING_ENUM };
	}
}

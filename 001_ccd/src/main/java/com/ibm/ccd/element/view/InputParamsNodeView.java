package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

/**
 * This class contains the functions that are specific to InputParams nodes
 */
public class InputParamsNodeView extends HierarchalNodeView {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Details for the input params node
	 * @param ctx the austin context
	 * @param pInode the mutable node
	 * @param pRo read only status
	 */
	public InputParamsNodeView( AustinContext ctx, IMutableNode pInode, boolean pRo ) {
		super( ctx, pInode, pRo);
	}

	/**
	 * Returns an array containing the BasicTypeEnums that are valid for building
	 * the Attribute Data Types combo box for the view.
	 */
	public BasicTypeEnum[] getValidNodeAttrType() {
		// Unlike the file node list, this list has no binary, category, image or thumbnail image
		// types. Only the URL forms of images are offered. The order here is the combo box order.
		ArrayList<BasicTypeEnum> attrTypes = new ArrayList<BasicTypeEnum>();
		attrTypes.add( BasicTypeEnum.CURRENCY_ENUM );
		attrTypes.add( BasicTypeEnum.DATE_ENUM );
		attrTypes.add( BasicTypeEnum.TIMEZONE_ENUM );
		attrTypes.add( BasicTypeEnum.FLAG_ENUM );
		attrTypes.add( BasicTypeEnum.IMAGE_URL_ENUM );
		attrTypes.add( BasicTypeEnum.INTEGER_ENUM );
		attrTypes.add( BasicTypeEnum.LOOKUP_TABLE_ENUM );
		attrTypes.add( BasicTypeEnum.NUMBER_ENUM );
		attrTypes.add( BasicTypeEnum.NUMBER_ENUMERATION_ENUM );
		attrTypes.add( BasicTypeEnum.PASSWORD_ENUM );
		attrTypes.add( BasicTypeEnum.STRING_ENUM );
		attrTypes.add( BasicTypeEnum.STRING_ENUMERATION_ENUM );
		attrTypes.add( BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM );
		attrTypes.add( BasicTypeEnum.URL_ENUM );
		
		return attrTypes.toArray( new BasicTypeEnum[0] );
	}
	
	/**
	 * return the array of Enum that are valid attributes for the node
	 */
	public SchemaFacetEnum[] getValidNodeAttr() {
		// Input params nodes offer a default value, a time zone default and a help URL. They have
		// none of the bidi, locale or number format facets that file nodes use. The currency,
		// precision, date-only and single line facets match the data types allowed above.
		return new SchemaFacetEnum[] { 
				SchemaFacetEnum.DEFAULT_VALUE_ENUM,
				SchemaFacetEnum.DATE_FORMAT_ENUM,
				SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM,
                SchemaFacetEnum.LOOKUP_TABLE_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
				SchemaFacetEnum.PATTERN_ENUM,
				SchemaFacetEnum.STRING_ENUMERATION_ENUM,
                SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM,
                SchemaFacetEnum.HELP_URL_ENUM,
				SchemaFacetEnum.CURRENCY_ENUM,
				SchemaFacetEnum.PRECISION_ENUM,
				SchemaFacetEnum.DATEONLY_ENUM,
				SchemaFacetEnum.SINGLE_LINE_STRING_ENUM };
	}
}

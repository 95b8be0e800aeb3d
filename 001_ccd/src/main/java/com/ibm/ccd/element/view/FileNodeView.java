/*
 * Builds the editing view for a file spec's node. It fixes which schema facets and attribute data
 * types the node offers, and it hides the min and max occurrence facets. _getSpecDetails reads the
 * spec's file type and ignore-header attributes and adds one labelled row to the detail table for
 * each: a file type drop-down and an integer text box. Both controls are disabled when the view is
 * read-only.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.TypeValidator;
import com.ibm.ccd.element.interfaces.IMutableNode;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This class contains the functions that are specific to File
 */
public class FileNodeView extends HierarchalNodeView {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Details for the file node
	 * @param ctx the austin context
	 * @param pInode the mutable node
	 * @param pRo read only status
	 */
	public FileNodeView( AustinContext ctx, IMutableNode pInode, boolean pRo ) {
		super( ctx, pInode, pRo);
	}

	/**
	 * return the array of Enum that are valid attributes for the node
	 */
	public SchemaFacetEnum[] getValidNodeAttr() {
		// A new array is built on each call, in this fixed order. Occurrence facets are left out
		// of this list and are also hidden in isAttributeVisible.
		return new SchemaFacetEnum[] { 
				SchemaFacetEnum.CATEGORY_DELIMITER_ENUM,
				SchemaFacetEnum.DATE_FORMAT_ENUM,
				SchemaFacetEnum.NUMBER_FORMAT_ENUM,
				SchemaFacetEnum.LOCALE_ENUM,
				SchemaFacetEnum.BIDI_NUMSHAPES_ENUM,
				SchemaFacetEnum.BIDI_ORIENTATION_ENUM,
				SchemaFacetEnum.BIDI_SWAP_ENUM,
				SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM,
				SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM,
				SchemaFacetEnum.MINLENGTH_ENUM,
				SchemaFacetEnum.NUMBER_ENUMERATION_ENUM,
				SchemaFacetEnum.PATTERN_ENUM,
				SchemaFacetEnum.STRING_ENUMERATION_ENUM,
				SchemaFacetEnum.PRECISION_ENUM, 
                SchemaFacetEnum.LOOKUP_TABLE_ENUM };
	}

	/**
	 * Returns an array containing the BasicTypeEnums that are valid for building
	 * the Attribute Data Types combo box for the view.
	 */
	public BasicTypeEnum[] getValidNodeAttrType() {
		// The returned array keeps the order in which the types are added here.
		ArrayList<BasicTypeEnum> attrTypes = new ArrayList<BasicTypeEnum>();
		attrTypes.add( BasicTypeEnum.BINARY_ENUM );
		attrTypes.add( BasicTypeEnum.CATEGORY_ENUM );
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
		attrTypes.add( BasicTypeEnum.STRING_ENUM );
		attrTypes.add( BasicTypeEnum.STRING_ENUMERATION_ENUM );
		attrTypes.add( BasicTypeEnum.THUMBNAIL_IMAGE_ENUM );
		attrTypes.add( BasicTypeEnum.THUMBNAIL_IMAGE_URL_ENUM );
		attrTypes.add( BasicTypeEnum.URL_ENUM );
		
		return attrTypes.toArray( new BasicTypeEnum[0] );
	}
	
	/**
	 * Returns true if an attribute is valid for this node
	 */
	public boolean isAttributeVisible( String pFacet ) {
		// The facet is looked up by its database name, so a name that matches no facet yields null
		// and is hidden.
		SchemaFacetEnum sfe = SchemaFacetEnum.getEnumFromDbName(pFacet);
		// Occurrence facets are always hidden for file nodes, whatever the base class would
		// decide; every other known facet is left to the parent.
		if(sfe==null || SchemaFacetEnum.MAX_OCCURRENCE_ENUM==sfe
				|| SchemaFacetEnum.MIN_OCCURRENCE_ENUM==sfe)
			return false;
		return super.isAttributeVisible(pFacet);
	}

	public void _getSpecDetails(TableBean detailTable, HttpServletRequest request){	    
	    try {
	        // The same two-cell array serves both rows; each row sets both cells before it is
	        // added.
	        String[] row = new String[2];
	        // The file type row is added only when the spec has a file type value; the
	        // ignore-header row below is added either way.
	        String ftype = getINode().getSpec().getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
	        if (ftype != null){
	            SpecFileTypeEnum sfte = SpecFileTypeEnum.getEnumFromDbName( ftype );
	            SpecFileTypeEnum[] enums = SpecFileTypeEnum.getEnums();
	            // The capacity assumes one type is dropped by the filter below. It is only an
	            // initial size, so the list still grows if needed.
	            ArrayList<SpecFileTypeEnum> fileTypes = new ArrayList<SpecFileTypeEnum>(enums.length - 1);
	            // Filtering is by num, so the type GENERATED_DURING_FEED never appears as a choice,
	            // even when it is the spec's current value.
	            for(int i = 0; i < enums.length; i++) {
	                if(enums[i].num != SpecFileTypeEnum.GENERATED_DURING_FEED)
	                	fileTypes.add(enums[i]);
	            }
	            // The drop-down is named file_type and preselects the spec's current type by its
	            // database name.
	            SelectInputCtrl fileTypeDropDown =
	                SpecFileTypeEnum.newEnumDropDown( m_ctx, "file_type", fileTypes.toArray(new SpecFileTypeEnum[0]), sfte.db );
	            if( null != fileTypeDropDown )
	                fileTypeDropDown.setDisabled(isReadOnly());
	            row[0] = m_ctx.getMessage( ResourceList.SPEC_INFO_FILE_TYPE ).toString();
	            // If no drop-down was built, the row still appears with an empty value cell.
	            row[1] = (fileTypeDropDown != null) ? fileTypeDropDown.toString() : "";
	            detailTable.addRow(row);
	        }
	        
	        String ignore_header_value = getINode().getSpec().getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db);
	        // The stored value is shown formatted as an integer in a field of width 5.
	        TextInputCtrl ignoreHeaderTextBox = new TextInputCtrl(m_ctx,"ignore_header",WebWidgetRenderer.formatAsInteger(ignore_header_value),5);
	        // Input must parse as an integer, and the error message names the ignore-header field
	        // through its localized label.
	        ignoreHeaderTextBox.addValidator(new TypeValidator(ignoreHeaderTextBox,BasicTypeEnum.INTEGER_ENUM,m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_FIELD_DATA,new Object[]{m_ctx.getMessage(ResourceList.SPEC_INFO_IGNORE_HEADER).toString()})));
	        if( null != ignoreHeaderTextBox )
                ignoreHeaderTextBox.setDisabled(isReadOnly());
	        row[0] = m_ctx.getMessage( ResourceList.SPEC_INFO_IGNORE_HEADER ).toString();
	        row[1] = ignoreHeaderTextBox.toString();
	        detailTable.addRow(row);
	    } catch(AustinException e) {
	        // The exception is only printed: rows added before the failure stay in the table, and
	        // later rows are skipped.
	        e.printStackTrace();
	    }
	}

}

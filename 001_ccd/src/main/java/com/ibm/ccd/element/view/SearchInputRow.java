/*
 * Exposes one search input row as a linear data source of five elements: include checkbox, label,
 * negate checkbox, predicate select and search data input, in that order. The constructor stores
 * only the context and attribute; the other fields are assigned directly by same-package code.
 */
package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.ILinearDataSource;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.element.common.CategorySpecAttrib;

class SearchInputRow implements ILinearDataSource {
	
	String label;
	BasicTypeEnum type;
	
	CheckboxInputCtrl negateCtrl;
	InputCtrl searchDataCtrl;
	SelectInputCtrl predicateCtrl;
	CheckboxInputCtrl includeCtrl;
	CategorySpecAttrib csa;
	AustinContext m_ctx;
	
	SearchInputRow( AustinContext ctx, CategorySpecAttrib csa ) {
		this.m_ctx = ctx;
		this.csa = csa;
	}
	
	/**
	 * Builds a fresh array each call, so the result is always 5.
	 */
	public int size() {	return this.toArray().length; }
	
	public Object get( int i ) throws AustinException
	{
		// Indexes 5 and above raise AustinException instead of an array error.
		if( i>= this.size() ) throw new AustinException( "Out of bounds access: " + i );
		return this.toArray()[i];		
	}

	public Object[] toArray() {

		// Unassigned controls appear as null entries.
		Object ola[] = 
			new Object[] {
				this.includeCtrl,
				this.label,
				this.negateCtrl,
				this.predicateCtrl,
				this.searchDataCtrl,
			};
		return ola;
	}
	
	/**
	 * Sorting is ignored, so element order never changes.
	 */
	public void setSortProperty(String sortAttributeName, boolean sortAscending) { } 


}

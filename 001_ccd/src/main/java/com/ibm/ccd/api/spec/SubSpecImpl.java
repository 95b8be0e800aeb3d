package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.interfaces.spec.SubSpec;

/**
 * 
 * <p>
 * A sub-specification, backed by a spec.
 * </p>
 * 
 */
public class SubSpecImpl extends SpecImpl implements SubSpec {

	public static final String copyright = 
		"Licensed Material - Property of Example Vendor. "
      + "All Rights Reserved.";
	/**
	 * Constructs a SubSpec given a valid Context
	 * and the ID of the sub spec
	 *
	 * @param context			used to retrieve the information
	 * @param id				a valid unique ID for a Spec.
	 */	
	public SubSpecImpl(DefaultContextImpl context, int id) {
		// All behaviour comes from SpecImpl. This class only adds the SubSpec type.
		super(context, id);
	}
	
	/**
	 * Constructs a SubSpec given a valid context
	 * and the backing spec of the sub spec
	 *
	 * @param context           used to retrieve the information
	 * @param spec				a valid Spec.
	 */		
	public SubSpecImpl(DefaultContextImpl context, ISpec spec) {
		// Uses the given backing spec as is, with no lookup by ID.
		super(context, spec);
	}
}

package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation with no arguments that returns the configured product_center_url value.
 */
public class GenGetProductCenterURLOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetProductCenterURLOperation.class.getName());

	/**
	 * Takes no arguments, so any list passed in is ignored.
	 */
	protected void _init(ArrayList al) throws AustinException {
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		return GenGetProductCenterURLOperation.execute(hmContext);

	}

	/**
	* Read the product center URL from the configuration
	*/
	public static Object execute(final java.util.HashMap hmContext) throws com.ibm.ccd.common.error.AustinException {

		// The context map is unused; the result depends only on configuration.
		return Configuration.getValue("product_center_url"
		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return "java.lang.String";
	}


	public String getJava() {

		StringBuffer sb = new StringBuffer();
		// The generated call passes only hmContext, matching the one-parameter execute.
		sb.append("GenGetProductCenterURLOperation.execute(hmContext )");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		return hs;

	}
}

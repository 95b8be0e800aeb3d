package com.ibm.ccd.serialized.interfaces;

import com.ibm.ccd.common.context.AustinContext;

public interface IPosPathPredicate {

	public final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	public static final String COLUMN_NAME_FOR_ENTRYITERATOR = "itm_id";

	/**
	 * The type codes below classify a predicate and are returned by getType.
	 */
	public static final int TYPE_UNKNOWN = -1;

	/**
	 * @summary Indicates the predicate require a filter on location key The PosPath
	 *          m/template will be filtered by the PosPath m/template/<key>
	 */
	public static final int TYPE_LOCATION_FILTER = 0;

	/**
	 * @summary Indicates the predicate require a filter on category key The PosPath
	 *          m/template will be filtered by the PosPath m/template/<key>
	 */
	public static final int TYPE_CATEGORY_FILTER = 1;
	public static final int TYPE_GLOBAL_INDEXED = 2;
	public static final int TYPE_GLOBAL_NON_INDEXED = 3;
	public static final int TYPE_LOCATION = 4;

	public int getType();

	/**
	 * When true the predicate has nothing to evaluate.
	 */
	public boolean nothingToProcess();

	/**
	 * @summary samples "m/#" "m/ma#it'M'" "m/ma#it'M' or m/ma#it'N'"
	 *          "m/ma#it'M' and m/ws#'ch'"
	 * @param tree
	 */
	public boolean evaluate(IValueTree tree);

	/**
	 * @param ctx
	 * @param catalogId
	 */
	public String getSql(AustinContext ctx, int catalogId);

}

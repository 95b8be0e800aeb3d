/*
 * Extends IIdSource with the owning container and an optional sort setting; setSortParameters
 * supplies a sorting node id, its DbTypeEnum and a SortingOrderEnum, and these are read back
 * through the sort getters.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;

public interface IEntryIdSource extends IIdSource {

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	/**
	 * Plain int constants, so they can be passed anywhere an int node id is taken.
	 */
	int FAKE_NODE_ID_CATEGORY_NAME_PATH = -101;

	int FAKE_NODE_ID_CATEGORY_LEVEL = -104;

	IContainer getContainer();

	boolean isSortOrderDefined();

	int getSortingNodeId();

	SortingOrderEnum getSortingOrder();

	void setSortParameters(int sortingNodeId, DbTypeEnum sortingNodeDatatype, SortingOrderEnum sortingOrder);
}

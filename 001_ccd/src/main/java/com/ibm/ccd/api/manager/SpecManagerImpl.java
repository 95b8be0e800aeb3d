/*
 * Looks up specs through the catalog manager taken from the context and returns them as typed Spec
 * wrappers or as id-based collections. The collection methods get spec ids from the catalog
 * manager as strings, convert them to an int array in toArray, and pass that array along with this
 * manager to PIMCollectionImpl. Single-spec lookups pass the raw ISpec to getSpecImplObj, which
 * picks the wrapper class from the spec's type.
 */
package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.api.spec.DestinationSpecImpl;
import com.ibm.ccd.api.spec.FileSpecImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.spec.SecondarySpecImpl;
import com.ibm.ccd.api.spec.SubSpecImpl;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.managers.SpecManager;
import com.ibm.pim.interfaces.spec.Spec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SpecManagerImpl extends AbstractManager implements SpecManager {

	public static final String copyright = "Licensed Material - Property of Northwind Labs , 5724-I68. Copyright Northwind Labs 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	private ICatalogMgr catMgr;

	public SpecManagerImpl(DefaultContextImpl inCtx) {
		super(inCtx);

		catMgr = null;
		// Every lookup in this class goes through this catalog manager, so it must be set before
		// any other method runs.
		catMgr = inCtx.getBaseContext().getCatalogMgr();
	}

	public PIMCollection getSpecs() {
		Collection specIdList = catMgr.getAllSpecIds();
		return new PIMCollectionImpl(this, toArray(specIdList));
	}

	public Spec getSpecByName(String specName) {
		// The name lookup is scoped to the company id of the base context; if the catalog manager
		// returns no spec, getSpecImplObj returns null.
		ISpec spec = catMgr.getSpecByName(specName, getContext().getBaseContext().getCompanyId());
		return getSpecImplObj(getContext(), spec);
	}

	public PIMCollection getSpecsByType(int type) {
		Collection specIdList;

		List specTypes = new ArrayList();
		// Returns null for an int with no matching spec type, which is handled just below.
		SpecTypeEnum specType = SpecTypeEnum.getEnumFromIntValue(type);

		if (specType == null) {
			// an unknown type id yields an empty collection
			int[] specIds = new int[0];
			return new PIMCollectionImpl(this, specIds);
		}

		specTypes.add(specType);

		// The type list always holds exactly one entry here.
		specIdList = catMgr.getSpecIdsByType(specTypes, false);
		return new PIMCollectionImpl(this, toArray(specIdList));

	}

	public String getManagerName() {
		return SpecManager.class.getName();
	}

	/**
	 * Returns null when no spec exists for the id, because getSpecImplObj maps a null spec to
	 * null.
	 */
	public PIMObject getByID(int id) throws PIMInternalException {
		ISpec specImpl = catMgr.getSpecById(id);
		return (PIMObject) getSpecImplObj(getContext(), specImpl);
	}

	/**
	 * Each element must be a decimal String, or the cast or parse throws; for example, ids "12"
	 * and "7" become {12, 7} in iterator order.
	 */
	private int[] toArray(Collection specIdList) {

		// the return array
		int[] specIds = new int[specIdList.size()];
		int count = 0;

		Iterator itr = specIdList.iterator();

		while (itr.hasNext()) {
			String specIdStr = (String) itr.next();
			specIds[count++] = Integer.parseInt(specIdStr);
		}

		return specIds;
	}

	public static Spec getSpecImplObj(DefaultContextImpl inDefCtx, ISpec spec) {
		Spec value = null;
		if (spec != null) {
			// Checks run in order and the first matching type wins; an unmatched type falls back
			// to the generic SpecImpl.
			if (spec.getType().equals(SpecTypeEnum.PRIMARY_SPEC_ENUM.db)) {
				value = new PrimarySpecImpl(inDefCtx, spec);
			} else if (spec.getType().equals(SpecTypeEnum.SECONDARY_SPEC_ENUM.db)) {
				value = new SecondarySpecImpl(inDefCtx, spec);
			} else if (spec.getType().equals(SpecTypeEnum.LKP_SPEC_ENUM.db)) {
				value = new LookupSpecImpl(inDefCtx, spec);
			} else if (spec.getType().equals(SpecTypeEnum.SUB_SPEC_ENUM.db)) {
				value = new SubSpecImpl(inDefCtx, spec);
			} else if (spec.getType().equals(SpecTypeEnum.FILE_SPEC_ENUM.db)) {
				value = new FileSpecImpl(inDefCtx, spec);
			} else if (spec.getType().equals(SpecTypeEnum.MKT_SPEC_ENUM.db)) {
				value = new DestinationSpecImpl(inDefCtx, spec);
			} else {
				value = new SpecImpl(inDefCtx, spec);
			}
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Produces this class name, then the SpecManager interface name in brackets, then a
		// newline.
		return SpecManagerImpl.class.getName() + "[" + getManagerName() + "]" + "\n";
	}
}

/*
 * Exposes a stored lookup table, identified by its id, through the public API. The backing
 * ILookupTable is fetched from the context's lookup manager on first need by createLookupTable,
 * then reused by getSpec, getLookupTableEntryByKey and getAllLookupTableEntrys. The constructor
 * calls getSpec, so the table is loaded when the object is built. The resulting spec is kept and
 * passed to every entry, so entries can resolve attribute paths. Backend AustinException failures
 * are rethrown as PIMInternalException with a localized "unexpected internal error" message.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.lookuptable.LookupTable;
import com.ibm.pim.interfaces.lookuptable.LookupTableEntry;
import com.ibm.pim.interfaces.spec.LookupSpec;

import java.util.ArrayList;

/**
 * Implementation of {@link LookupTable}
 */
public class LookupTableImpl extends PIMObject implements LookupTable {	
	private ILookupTable m_lookuptable;
	private LookupSpecImpl m_spec;

	public LookupTableImpl( DefaultContextImpl context, int id ) throws PIMInternalException, PIMAuthorizationException {
		super(context, id );

		m_lookuptable = null;
		m_spec = null;

		// getSpec loads the table first. It returns null when the table has no spec, and then null
		// is stored here.
		m_spec = (LookupSpecImpl) getSpec();
	}

	@Override
	public LookupTableEntry getLookupTableEntryByKey(String key) throws PIMInternalException, PIMAuthorizationException {
		LookupTableEntry entry = null;
		try {
			createLookupTable();

			// A key that is not in the table gives null here, so the method returns null instead
			// of throwing.
			ILookupTable.ILkpValues val = m_lookuptable.getValuesForKey(key);
			if (val != null) {
				entry = new LookupTableEntryImpl(getContext(), key, val, m_spec);
			}
		} catch (AustinException e) {
			throw new PIMInternalException(
					getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
		return entry;
	}

	@Override
	public ArrayList getAllLookupTableEntrys() throws PIMInternalException, PIMAuthorizationException {
		LookupTableEntry[] lookuptableentrys = null;
		ArrayList entryList =new ArrayList();
		try {
			createLookupTable();
			// An empty table gives a zero-length key array, so the method returns an empty list.
			String[] keys = m_lookuptable.getKeys();
			lookuptableentrys = new LookupTableEntry[keys.length];

			for (int i=0; i<keys.length; i++){
				ILookupTable.ILkpValues val = m_lookuptable.getValuesForKey(keys[i]);
				// The entry constructor reads the record's item id, so every key listed by getKeys
				// must have values.
				lookuptableentrys[i] = new LookupTableEntryImpl(getContext(), keys[i], val, m_spec);
			}
			
			// The list keeps the order of the keys returned by getKeys.
			entryList.addAll(java.util.Arrays.asList(lookuptableentrys));
			
		} catch (AustinException e) {
			throw new PIMInternalException(
					getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
		return entryList;
	}

	@Override
	public LookupSpec getSpec() throws PIMInternalException, PIMAuthorizationException {
		LookupSpec lookupSpecImpl = null;
		try {
			ISpec ispec = null;

			createLookupTable();
			
			ispec = m_lookuptable.getSpec();
			if(ispec != null){
				// Each call builds a new spec wrapper around the table's ISpec.
				lookupSpecImpl = new LookupSpecImpl(getContext(), ispec);
			}

		} catch (AustinException e) {
			throw new PIMInternalException(
					getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
		return lookupSpecImpl;
	}

	// Loads the underlying lookup table on first use
	private void createLookupTable() {
		if(m_lookuptable == null) {
			// The table is looked up by this object's own id. Once it is set, later calls skip
			// this lookup.
			m_lookuptable = getContext().getBaseContext().getLkpMgr().getById(getID());
		}
	}
	
	public static final  String copyright = "Licensed Material - Property of Acme Software "
			+ ", 5724-I68. Copyright Acme Software 2000, 2007 - All Rights "
			+ "Reserved. US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Acme Software";
}

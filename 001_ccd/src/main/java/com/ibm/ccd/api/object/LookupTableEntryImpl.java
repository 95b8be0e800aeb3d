/*
 * Wraps one row of a lookup table as a public API object: the row's key, its stored values record,
 * and the table's lookup spec. The row's item id becomes the object's id. Attribute reads go
 * through the spec: a path is resolved to a spec node, and that node's id picks the value out of
 * the record.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.api.specnode.SpecNodeImpl;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.lookuptable.LookupTableEntry;

/**
 * Implementation of {@link LookupTableEntry}
 */
public class LookupTableEntryImpl extends PIMObject implements LookupTableEntry
{	
	public static final  String copyright = "Licensed Material - Property of Acme Software "
			+ ", 5724-I68. Copyright Acme Software 2000, 2007 - All Rights "
			+ "Reserved. US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Acme Software";

	private String m_key;
	private LookupSpecImpl m_spec;
	private ILookupTable.ILkpValues m_val;
	
	public LookupTableEntryImpl( DefaultContextImpl context, String key,
			ILookupTable.ILkpValues val, LookupSpecImpl lookSpec )
											throws PIMInternalException {
		// The entry's id comes from the values record, so a null record fails here before any
		// field is set.
		super( context, val.getItemId() );

		m_key = null;
		m_spec = null;
		m_val = null;
		
		// Copies the key into a new String, so a null key throws NullPointerException.
		m_key = new String(key);
		m_spec = lookSpec;
		m_val = val;
	}
	
	@Override
	public String getKey() {
		return m_key;
	}
	
	@Override
	public String[] getValues() {
		// Returns the record's values as strings, without converting them through the spec.
		return m_val.getStringArray();
	}
	
	@Override
	public Object getAttribute( String path )
										throws PIMInternalException, PIMAuthorizationException {
		// The spec maps the attribute path to a node. The node's numeric id then selects the value
		// in the row's record.
		SpecNodeImpl specNode = (SpecNodeImpl) m_spec.getSpecNodeByPath(path);
		int attrNodeId = specNode.getID();
		return m_val.getValueForNodeId(attrNodeId);
	}

}

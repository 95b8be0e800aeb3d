/*
 * Base class for entry selections backed by a GenCtgSelSelection row. The id, name, type and
 * hidden flag are read and written straight through m_db_sel. The container and object group id
 * are kept in public fields of this class. getType is the only accessor that handles a null
 * m_db_sel, by returning an empty string. The other row accessors need setDBObj to be called
 * first.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySelection;

public abstract class AbstractEntrySelection implements IEntrySelection
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(AbstractEntrySelection.class.getName());

	public IContainer m_container;
	public GenCtgSelSelection m_db_sel;
	public int m_object_group_id;
	public AustinContext m_ctx;

	/**
	 * A value of -1 is ignored, so the previous id is kept, which is 0 if nothing was ever set.
	 */
	public void setObjectGroupId( int obgId )
	{
		if ( -1 != obgId )
			m_object_group_id = obgId;
	}
	
	public int getObjectGroupId() throws AustinException
	{
		return m_object_group_id;
	}		
	
	public String getType()
	{
		// Returns "" rather than throwing when no row has been attached.
		return ( null == m_db_sel ) ? "" : m_db_sel.getSelectionType();
	}
	
	public void setType ( String type )
	{
		m_db_sel.setSelectionType( type );
	}
	
	public int getId()
	{
		return m_db_sel.getSelectionId();
	}
	
	public String getName()
	{
		return m_db_sel.getSelectionName();
	}
	
	public String getHiddenFlag()
	{
		return m_db_sel.getHiddenFlag();
	}
	
	public void setHiddenFlag( String flag )
	{
		m_db_sel.setHiddenFlag( flag );
	}
			
	public IContainer getContainer()
	{
		return m_container;
	}

	/**
	 * Replaces the backing row, so every later read and write of id, name, type and hidden flag
	 * goes to the new object.
	 */
	public void setDBObj( GenCtgSelSelection db_sel )
	{
		m_db_sel = db_sel;
	}

	public GenCtgSelSelection getDBObj()
	{
		return m_db_sel;
	}	

	public void setContainer( IContainer container )
	{
		m_container = container;
	}
	
}

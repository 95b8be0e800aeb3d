package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.exceptions.SearchQueryGenerationException;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

// Some not-so-obvious logic of this visitor
//
// The first task of this visitor is to populate the node info for the FROM clause
// and spec-driven attributes
//
// The second task of this visitor is to populate the collaboration link info
//  for the spec-driven attributes
// 
public class PopulateFromDBVisitor extends AbstractSearchNodeVisitor 
{
	public static final String copyright = 
		"Licensed Material - Property of Northwind Software " + 
		", 5724-I68." + 
		" Copyright Northwind Software 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Northwind Software.";
	
	private ISearchDataSource m_dataSource = null;

	// since spec-driven attributes dont have info about the current FROM clause
	// save the FROM clause for reference later
	private FromClause m_fromClause = null;
	
	/**
	 * fromClause is kept because spec-driven attributes carry no FROM info. Link attributes later
	 * take their catalog from its container.
	 */
	public PopulateFromDBVisitor(ISearchDataSource dataSource, FromClause fromClause)
	{
		this.m_dataSource = dataSource;
		this.m_fromClause = fromClause;
	}
	
	public void visit(FromClause fromClause) 
	{
		String containerName = fromClause.getContainerName();
		
		// A container already set on the clause is reused, so the data source is queried at most
		// once per clause.
		IContainer container = fromClause.getContainer();
		if(container == null)
		{
			// get the container from the data source
			// (0 = catalog, 1 = category tree, 2 = collaboration area)
			int containerType = fromClause.getContainerType();
			// Only codes 0, 1 and 2 are accepted; any other code throws before setContainer is
			// reached.
			if(containerType == 0)
				container = m_dataSource.getCatalog(containerName);
			else if(containerType == 1)
				container = m_dataSource.getCategoryTree(containerName);
			else if(containerType == 2)
			{
				ICollaborationArea collabArea = m_dataSource.getCollaborationArea(containerName);
				// A missing collaboration area fails here with its own message, instead of at the
				// generic null check below.
				if(collabArea == null)
					throw new SearchQueryGenerationException("invalid collaboration area: "+containerName, null, null);
				else
					container = collabArea.getContainer();
			}
			else
				throw new SearchQueryGenerationException("invalid from clause type", null, null);

			// save the populated container to the FROM clause
			fromClause.setContainer(container);
		}

		// since a valid from clause is always required in a search query, the container cannot be null
		if(container == null)
			throw new SearchQueryGenerationException("invalid container name: "+containerName, null, null);
	}
	

	public void visit(SpecDrivenAttribute attribute) 
	{
		String specName = attribute.getSpecName();
		String attributePath = attribute.getAttributePath();
		
		// populate spec-driven attribute with node info from the spec
		INode node = m_dataSource.getNode(specName, attributePath);
		// The node is dereferenced right below, so getNode must return a node for every spec and
		// path reaching this visitor.
		attribute.setNode(node);

		// we need to update the node info of the current spec-driven attribute
		// if it is collaboration link attribute
		if(node.isLink())
		{
			// The link lookup uses the FROM clause's container (populated here when the SELECT
			// clause is visited before the FROM clause); a container that is not a catalog has no
			// linked catalog.
			if (m_fromClause.getContainer() == null)
				visit(m_fromClause);
			IContainer fromContainer = m_fromClause.getContainer();
			ICatalog catalog = (fromContainer instanceof ICatalog) ? (ICatalog) fromContainer : null;
			
			ICatalog linkedCatalog = (catalog == null) ? null : catalog.getLinkedCatalogForNode(node.getId());
			// With no linked catalog, the attribute's linked container id is left as it was.
			if(linkedCatalog != null)
			{
				int containerId = linkedCatalog.getId();
				attribute.setLinkedContainerId(containerId);
			}
		}
	}
	
}

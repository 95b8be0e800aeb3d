package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.exceptions.SearchQueryGenerationException;
import com.ibm.ccd.search.sql.SqlInfo;
import com.ibm.ccd.search.sql.SqlTableType;
import com.ibm.ccd.search.util.SearchUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keys are QueryAttributePath strings, so a special path keeps its "@@" prefix and is a different
 * key from the plain path.
 */
public class QueryAttributePathSqlInfoMap  
{
	private static final long serialVersionUID = 6494081349659278145L;

	/**
	 *  map<String, SqlInfo> where key is a query attribute and value is the SQL info
	 *  for that query attribute 
	 */
	private HashMap m_map = new HashMap();
	
	/**
	 * Defaults to item query; category queries must call setItemQuery(false) before
	 * getContainerSqlInfo or optimize.
	 */
	private boolean m_isItemQuery = true;
	
	public void setItemQuery(boolean isItemQuery)
	{
		m_isItemQuery = isItemQuery;
	}

	public boolean isItemQuery()
	{
		return m_isItemQuery;
	}

	public SqlInfo getContainerSqlInfo()
	{
		SqlInfo sqlInfo = null;
		
		// Morphology is the segment count from QueryAttributePath.getLength, so 2 matches keys
		// such as "item.pk".
		if (this.isItemQuery()) 
		{
			// for item query, we need to find a single ITA alias (eg. ita1 or ita2) 
			// that we can use as the <container> part of the final query
			// since container=item, we use 2 as morphology (<container>.pk attribute)
			sqlInfo = this.getContainerSqlInfo("item", SqlTableType.ITA, 2);
		} 
		else 
		{
			// for category query, we need to find a single CAB alias
			// that we can use as the <container> part of the final query
			// since container=category, we use 2 as morphology (<container>.pk attribute)
			sqlInfo = this.getContainerSqlInfo("category", SqlTableType.CAB, 2);
		}

		return sqlInfo;
	}

	private SqlInfo getContainerSqlInfo(String containerKey, SqlTableType type, int morphology)
	{
		// first check if theres a sql info created especially for the container key (e.g. item)
		SqlInfo sqlInfo = (SqlInfo)m_map.get(containerKey);
		
		// no explicit mapping, try to look for a sql info with the right morphology
		if(sqlInfo == null)
		{
			sqlInfo = this.getSqlInfoForTableType(type, morphology);			
		}

		return sqlInfo;
	}
	
	private SqlInfo getSqlInfoForKey(String key) 
	{
		return (SqlInfo)m_map.get(key);
	}
	
	/**
	 * get the containing SQL alias based on the table type and morphology specified
	 * @param tableType
	 * @param morphology
	 * @return a containing SQL alias if one is found, null otherwise
	 * 
	 * (for example, if this is for an item query and tableType=ITA and morphology==2, 
	 * then this should find the a mapping ita1.nodeXXX.iXXX (or ita2.nodeXXX.iXXX) 
	 */
	private SqlInfo getSqlInfoForTableType(SqlTableType tableType, int morphology)
	{
		SqlInfo sqlInfo = null;
		// HashMap iteration order is unspecified, so when several entries match, which one is
		// returned is arbitrary.
		Iterator it = m_map.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry e = (Map.Entry)it.next();
			String key = (String)e.getKey();
			sqlInfo = (SqlInfo)e.getValue();

			// check first if the sql info has the table type
			// and the number of levels matches the morph
			if(tableType != null )
			{
				int length =  new QueryAttributePath(key).getLength();
				if ( sqlInfo.getTableType() == tableType 
						&& length == morphology )
					return sqlInfo;
			}
		}
		return null;
	}
	
	// call-through methods
	public int size() 
	{
		return m_map.size();
	}

	public Set entrySet() 
	{
		return m_map.entrySet();
	}

	public boolean containsKey(QueryAttributePath attributePath) 
	{
		return m_map.containsKey(attributePath.toString());
	}
	
	public SqlInfo getSqlInfo(QueryAttributePath attributePath) 
	{
		return getSqlInfo(attributePath.toString());
	}
	
	public SqlInfo getSqlInfo(String attributePath) 
	{
		return (SqlInfo)m_map.get(attributePath);
	}

	public void putSqlInfo(QueryAttributePath attributePath, SqlInfo sqlInfo) 
	{
		m_map.put(attributePath.toString(), sqlInfo);
	}

	
	/**
	 * Optimize query
	 * Some spec attributes may map to instance column by default 
	 *  and there may be an existing node column that can discovered
	 *  at the time the sql info map is post process 
	 */
	public void optimize()
	{
		if(this.isItemQuery())
		{
			// optimize the item.pk spec attribute
			SqlInfo sqlInfo = this.getSqlInfoForKey("item.pk");
			// Runs only when no "item.pk" entry exists; optimize then rewrites the "item" entry if
			// one exists.
			if ( sqlInfo == null)
			{
				this.optimize("item", SqlTableType.ITA, 2);
			}
		}
		else
		{
			// optimize the category.pk spec attribute
			SqlInfo sqlInfo = this.getSqlInfoForKey("category.pk");
			if ( sqlInfo == null)
			{
				this.optimize("category", SqlTableType.CAB, 2);
			}
		}
	}
	

	/**
	 * Copies the table and node info of a matching non-special sql info
	 * into the sql info of the given spec attribute.
	 * @param specAttr
	 * @param tableType
	 * @param morphology
	 */
	private void optimize(String specAttr, SqlTableType tableType, int morphology)
	{
		SqlInfo specAttrSqlInfo = this.getSqlInfoForKey(specAttr);
		// Without an entry for the bare key there is nothing to rewrite.
		if (specAttrSqlInfo == null)
			return;
		
		SqlInfo sqlInfo = this.getSqlInfoForTableType(tableType, morphology);
		// The bare key has length 1, so a morphology of 2 cannot select the entry being rewritten.
		// Special sources are skipped.
		if ( sqlInfo != null && !sqlInfo.getAtomicAttribute().isSpecial())
		{
			specAttrSqlInfo.setTableName(sqlInfo.getTableName());
			specAttrSqlInfo.setTableType(sqlInfo.getTableType());
			specAttrSqlInfo.setNode(sqlInfo.getNode());
			
			// The same object is already stored under this key; the put only restores that
			// mapping, since the fields were changed in place.
			m_map.put(specAttr, specAttrSqlInfo);
		}
	}
	
	/**
	 * @throws SearchQueryGenerationException
	 */
	public void validate()
	{
		// validate ici=false
		Iterator it = this.entrySet().iterator();
		// Fails on the first case-insensitive entry that has no node, has an unindexed node, or
		// has a basic type that cannot ignore case. Case-sensitive entries are not checked.
		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			SqlInfo sqlInfo = (SqlInfo)entry.getValue();
			
			// we're only interested in processing case-insensitive entries
			if(!sqlInfo.isCaseSensitive())
			{
				INode node = sqlInfo.getNode();

				// case-insensitive search is only supported for spec-driven attributes
				if (node == null) 
				{
					throw new SearchQueryGenerationException("Unsupported Query: case-insensitive search is only supported for spec-driven attribute",null, null);
				}
				// case-insensitive search is only supported for indexed attributes
				else if (!node.isIndexed()) 
				{
					throw new SearchQueryGenerationException("Unsupported Query: case-insensitive search is only supported for indexed attribute",null, null);
				}
				// case-insensitive search is only supported for basic types that allow ignoring case
				else if (!SearchUtils.canIgnoreCaseForBasicType(node.getBasicType())) 
				{
					throw new SearchQueryGenerationException("Unsupported Query: case-insensitive search is not supported for attribute type "+node.getBasicType().db,null, null);
				}
			}
		}
	}

}

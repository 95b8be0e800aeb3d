/*
 * Holds a category tree as rows of [child id, parent id], either given directly or read from the
 * chi table for one tree. Parent, child, level and descendant queries are answered from maps built
 * over those rows. The constructors fill the child-to-parent and level maps at once, while the
 * parent-to-children map is built on first use and then reused. Parent id 0 marks a root row, and
 * -1 from getParent means the id has no row.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;

import java.util.Arrays;
import java.util.Comparator;

public class LightCategoryTree implements ILightCategoryTree {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	int[][] m_aaChildIdToParentId = null;
	FastIntIntHashMap m_childIdToParentId = null;
	FastIntIntHashMap m_idToLevel = null;
	private int m_categoryTreeId;
	private FastIntObjectHashMap m_parentIdToChildIds;
	
	
	public LightCategoryTree(int categoryTreeId, int[][] aaChildIdToParentId) {
		m_aaChildIdToParentId = aaChildIdToParentId;
		m_categoryTreeId = categoryTreeId;
		buildMaps();
	}
	
	public LightCategoryTree(AustinContext ctx, int categoryTreeId) {
		// Loads only the rows whose chi_next_version_id is 999999999, ordered by child id, with
		// each row read as [child, parent].
		String sChiSQL = "select chi_child_id, chi_parent_id from "+
		"chi where "+
		"chi_cat_tree_id = "+categoryTreeId +" and "+
		"chi_next_version_id = 999999999 " +
		"order by chi_child_id";
		IQuery chiQuery = ctx.getDBContext().newQuery(sChiSQL); 
        
		m_categoryTreeId = categoryTreeId;
		m_aaChildIdToParentId = (int[][]) chiQuery.execute(Int2DProcessor.inst());
		buildMaps();
	}
	
	void buildMaps()
	{	
		m_childIdToParentId = new FastIntIntHashMap();
		for(int i=0;i<m_aaChildIdToParentId.length;i++) {
			m_childIdToParentId.put(m_aaChildIdToParentId[i][0], m_aaChildIdToParentId[i][1]);
		}
		m_idToLevel = new FastIntIntHashMap();
		for(int i=0;i<m_aaChildIdToParentId.length;i++) {
			// Level counts the steps up until the lookup gives 0 or Integer.MIN_VALUE, which the
			// loop treats as no row; with rows (5,3), (3,1), (1,0), id 5 gets level 2 and id 1
			// gets level 0.
			int level=0;
			int childId = m_aaChildIdToParentId[i][0];
			// walk up to the root, counting the steps
			while( ((childId = m_childIdToParentId.get(childId)) != Integer.MIN_VALUE) &&
					childId != 0) {
				level++;
			}
			m_idToLevel.put(m_aaChildIdToParentId[i][0], level);
		}
	}
	
	/**
	 * Boxes the ids so a comparator can order them by level, shallowest first; the object sort is
	 * stable, so ids on the same level keep their input order, and the input array is left
	 * unchanged.
	 */
	public int[] sortByLevel(int[] ids) {
		Integer[] oids = new Integer[ids.length];
		for(int i=0;i<ids.length;i++) {
			oids[i] = new Integer(ids[i]);
		}
		java.util.Arrays.sort(oids, new Comparator() {
			
			public int compare(Object arg0, Object arg1) {
                int i1 = ((Integer)arg0).intValue();
				int i2 = ((Integer)arg1).intValue();
				return (m_idToLevel.get(i1)-m_idToLevel.get(i2));	
			}
		});
		int[] rids = new int[ids.length];
		for(int i=0;i<ids.length;i++) {
			rids[i] = oids[i].intValue();
		}
		return rids;
	}
	
	public int[][] getChildParentMap() {
		return m_aaChildIdToParentId;
	}



	private FastIntObjectHashMap getParentIdToChildIdMap() {
		// Built once from the rows, so later changes to the rows array are not seen; children are
		// listed in row order, and roots are found under parent id 0.
		if(m_parentIdToChildIds == null) {
			FastIntObjectHashMap parentIdToChildIds = new FastIntObjectHashMap ();
			for(int i=0;i<m_aaChildIdToParentId.length;i++) {
				int childId = m_aaChildIdToParentId[i][0];
				int parentId = m_aaChildIdToParentId[i][1];
				FastIntArrayList childIds = (FastIntArrayList) parentIdToChildIds.get(parentId);
				if(childIds == null) {
					childIds = new FastIntArrayList();
					parentIdToChildIds.put(parentId, childIds);
				}
				childIds.add(childId);
			}
			m_parentIdToChildIds = parentIdToChildIds;
		}
		return m_parentIdToChildIds;
	}
	
	
	public int[] getChildrenIds(int parentId) {
	    
		FastIntArrayList res = (FastIntArrayList) getParentIdToChildIdMap().get(parentId);
		// A parent with no children gets the shared empty array.
		if(res == null)
			return Const.JAVA_LANG_INT_EMPTY_ARRAY;
		return res.toNativeArray();
	}


	public int[] getDescendantIds(int parentId, boolean includeSelf) {		
		// Depth-first walk: each child is followed at once by its own descendants, with parentId
		// first when includeSelf is set.
		FastIntArrayList res = new FastIntArrayList();
		if(includeSelf) res.add(parentId);
		getDescendantIdsHelper(parentId, res);
		return res.toNativeArray();
	}
	
	/**
	 * @param parentId
	 * @param maybeChildId
	 * @return true if maybeChildId is a descendant of parentId
	 */
	public boolean isDescendant(int parentId, int maybeChildId) {
		int childId = maybeChildId;
		int testParentId;
		// Walks up through getParent until it reaches parentId or leaves the tree with -1; with
		// rows (5,3), (3,1), (1,0), isDescendant(1, 5) is true after two steps.
		for(;;) {
			testParentId = getParent(childId);
			if(testParentId == parentId) return true;
			childId = testParentId;
			if(testParentId == -1) return false;
		}
	}
	
	private void getDescendantIdsHelper(int parentId, FastIntArrayList res) {
		int[] children = getChildrenIds(parentId);
		for(int i=0;i<children.length;i++) {
			int childId = children[i];
			res.add(childId);
			getDescendantIdsHelper(childId, res);
		}
	}



	public int getParent(int childId) {
		int parentId = m_childIdToParentId.get(childId);
		// containsKey tells a stored 0 parent apart from a missing entry, so a root row returns 0
		// rather than -1.
		if((parentId != Integer.MIN_VALUE && parentId != 0) || m_childIdToParentId.containsKey(childId))
			// root item will return 0, visible item return > 0
			return parentId;
		else
			// item does not belong the tree
			return -1; 
	}
	
	public int getLevel(int id) {
		return m_idToLevel.get(id);
	}
	
    public String toString() {
    	return Debug.toStr(m_aaChildIdToParentId);
    }


	public int getCategoryTreeId() {
		return m_categoryTreeId;
	}


}

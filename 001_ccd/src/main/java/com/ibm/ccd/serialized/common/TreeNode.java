/*
 * Holds a node's children in an ArrayList and keeps three HashMaps in step with it: name to
 * position, id to position and id to name. addChild appends and records the new last index, and
 * removeChildByPos drops the entries and renumbers every later child. getNode walks a PosPath one
 * step at a time, trying the position first and falling back to a scan by id. getChildrenIds and
 * toString build on the positional lookups.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.serialized.interfaces.ITreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base ITreeNode implementation that keeps its children in a list, with lookup maps
 * from child names and ids to their positions.
 */
public abstract class TreeNode implements ITreeNode {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected Map m_namesToPositions = null;
    protected Map m_idsToPositions = null;
    protected ArrayList m_children = null;
    protected String m_name = null;
    protected int m_id;
    protected Map m_idsToNames;

    public TreeNode(int id, String name) {
        m_id = id;
        m_name = name;

        m_namesToPositions = new HashMap();
        m_idsToNames = new HashMap();
        m_idsToPositions = new HashMap();
        m_children = new ArrayList();
    }

    /**
     * this method follows the entire path and returns the node at its end.
     * @param posPath
     * @return the child node.
     */
    public ITreeNode getNode(PosPath posPath) {
        // Passing the full length walks every step of the path.
        return getNode(posPath, posPath.length());
    }

    /**
     * this method provides an index to indicate that we are not interested in the entire posPath. this method uses both positions and 
     * ids, and on an inexact id match, it will traverse the children directories.
     * @param posPath
     * @param index
     * @return the child node.
     */
    public ITreeNode getNode(PosPath posPath, int index) {
        ITreeNode node = this;
        // A requested depth beyond the path yields null; a depth of 0 returns this node itself.
        if (index > posPath.length()) {
            return null;
        }
        for (int i = 0; i < index; i++) {
            ITreeNode child = node.getChildByPos(posPath.posAt(i));
            int pathId = posPath.rawIdAt(i);
            // -69 marks a path entry that is matched by position only
            if (pathId != -69 && 
                   (child == null || child.getId() != pathId)) {
                // The child at the given position is missing or has another id, so every child is
                // scanned for the path id and the first match wins. Example: a step with position
                // 2 and id 7, where position 2 holds id 5 and position 0 holds id 7, moves to
                // position 0; with no id 7 at all the walk returns null.
                boolean bFound = false;
                final int count = node.getChildrenCount();
                for (int j = 0; j < count; j++) {
                    child = node.getChildByPos(j);
                    if (child.getId() == pathId) {
                        node = child;
                        bFound = true;
                        break;
                    }
                }
                if (bFound == false) {
                    return null;
                }
            } else {
                node = child;
            }
        }
        return node;

    }

    /**
     * Returns an empty array rather than null when the walk finds no node.
     */
    public int[] getChildrenIds(PosPath posPath, int posPathDepth, int index) {
        ITreeNode node = getNode(posPath, index);
        if (node == null) {
            return new int[0];
        } else {
            return node.getChildrenIds();
        }
    }

    public int[] getChildrenIds() {
        int count = getChildrenCount();
        int[] ids = new int[count];

        for (int i = 0; i < ids.length; i++) {
            ids[i] = getChildByPos(i).getId();
        }
        return ids;
    }

    public int getChildrenCount() {
        // Reports 0 if the child list is null.
        return m_children != null ? m_children.size() : 0;
    }

    public ITreeNode getChildByPos(int i) {
        // Any out-of-range index, including the -1 the position lookups return for unknown keys,
        // gives null, so getChildByName and getChildById return null for unknown names and ids.
        return i >= 0 && i < m_children.size() ? (ITreeNode) m_children.get(i) : null;
    }

    public ITreeNode getChildByName(String sName) {
        return getChildByPos(getChildPosByName(sName));
    }

    public ITreeNode getChildById(int id) {
        return getChildByPos(getChildPosById(id));
    }

    public String getNodeNameById(int id) {
        // Null when no child with this id was added.
        return (String) m_idsToNames.get(new Integer(id));
    }

    public String getName() {
        return m_name;
    }

    public int getId() {
        return m_id;
    }

    public int getChildPosByName(String sName) {
        Integer pos = (Integer) m_namesToPositions.get(sName);
        return pos != null ? pos.intValue() : -1;
    }

    public int getChildPosById(int id) {
        Integer pos = (Integer) m_idsToPositions.get(new Integer(id));
        return pos != null ? pos.intValue() : -1;
    }

    /**
     * The new child's position is its index after the append, size minus 1. A second child with an
     * existing name or id replaces that key's map entry, so lookups by that key find the later
     * child while both stay in the list.
     */
    public void addChild(ITreeNode node) {
        m_children.add(node);
        m_namesToPositions.put(node.getName(), new Integer(m_children.size() - 1));
        m_idsToNames.put(new Integer(node.getId()), node.getName());
        m_idsToPositions.put(new Integer(node.getId()), new Integer(m_children.size() - 1));
    }

    /**
     * ArrayList.remove shifts later children down by one, so their map positions are rewritten
     * from i onward. Example: removing 0 from A, B, C leaves B at 0 and C at 1.
     */
    public void removeChildByPos(int i) {
        ITreeNode node = (ITreeNode) m_children.remove(i);
        m_namesToPositions.remove(node.getName());
        m_idsToNames.remove(new Integer(node.getId()));
        m_idsToPositions.remove(new Integer(node.getId()));

        for (int j = i; j < m_children.size(); j++) {
            m_namesToPositions.put(
                getChildByPos(
                j).getName(),
                new Integer(j));
            m_idsToPositions.put(
                new Integer(getChildByPos(
                j).getId()),
                new Integer(j));
        }
    }

    public String toStringNoRecursion() {
        return "(name=" + getName() + ")(id=" + getId() + ")";
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, 0);
        return sb.toString();
    }

    /**
     * Prints two dashes per level of depth, then this node, then each child one level deeper;
     * children must be TreeNode instances for the cast. A root r with id 1 and one child c with id
     * 2 prints ((name=r)(id=1)) and then --((name=c)(id=2)), each on its own line.
     */
    void toString(StringBuffer sb, int length) {
        for (int i = 0; i < length; i++) {
            sb.append("--");
        }
        sb.append("(" + toStringNoRecursion() + ")\n");
        for (int i = 0; i < getChildrenCount(); i++) {
            ((TreeNode) getChildByPos(i)).toString(
                sb,
                length + 1);
        }
    }
}

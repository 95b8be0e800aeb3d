package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers of the catalog views (tabs and item lists) for lists of spec nodes.
 */
public class CtgViewUtils {

    /**
     * Replaces every node of the list by the top-level node it sits under (the child of its spec's
     * root), once, keeping the order in which the top-level nodes first appear.
     *
     * @param lNodeIds node ids as strings
     * @return the collapsed list of node ids as strings
     */
    public static List collapseToTopLevel(AustinContext ctx, IItem itm, List lNodeIds) throws AustinException {
        // Keeps the listed top-level nodes and puts each deeper node's top-level node in its
        // place, as the overload does with true.
        return collapseToTopLevel(ctx, itm, lNodeIds, true);
    }

    /**
     * @param bReplaceByTopLevel true to put the top-level node in the place of a node below it;
     *        false to drop the nodes below the top level, so only listed top-level nodes are kept
     */
    public static List collapseToTopLevel(AustinContext ctx, IItem itm, List lNodeIds, boolean bReplaceByTopLevel)
        throws AustinException {
        final String this_function = "CtgViewUtils::collapseToTopLevel";
        ctx.getPerfLog().beginIteration(this_function);
        List res = new ArrayList(lNodeIds.size());
        Set seen = new HashSet();
        for (Iterator it = lNodeIds.iterator(); it.hasNext();) {
            String sNodeId = (String) it.next();
            // An id that the item's spec does not hold gives no node and is dropped.
            INode node = itm.getNode(Checks.checkNodeId(sNodeId));
            if (null == node) {
                continue;
            }
            INode top = getTopLevelNode(node);
            // With bReplaceByTopLevel false, only nodes that are already top level pass; a deeper
            // node adds nothing, not even its top-level node.
            if (top != node && !bReplaceByTopLevel) {
                continue;
            }
            String sTopId = "" + top.getId();
            // Set.add is false for a top-level id already taken, so each one keeps the place of
            // its first node. Example: [5 under 2, 2, 7] gives ["2", "7"].
            if (seen.add(sTopId)) {
                res.add(sTopId);
            }
        }
        ctx.getPerfLog().endIteration(this_function);
        return res;
    }

    private static INode getTopLevelNode(INode node) {
        INode top = node;
        // Stops at the node whose parent is the root; a node with no parent comes back unchanged.
        while (null != top.getParent() && !top.getParent().isRoot()) {
            top = top.getParent();
        }
        return top;
    }

    /**
     * Returns the nodes together with all the nodes above them (their groupings up to the spec
     * root), each node once, so that a tab can show a node under its groupings.
     *
     * @param alNodes list of INode
     * @return list of INode: the given nodes first, in their order, then the added ancestors
     */
    public static ArrayList splitNodes(ArrayList alNodes) {
        ArrayList res = new ArrayList(alNodes.size());
        Set seen = new HashSet();
        for (int i = 0; i < alNodes.size(); i++) {
            INode node = (INode) alNodes.get(i);
            // Nulls are skipped. The key holds the spec id too, so equal node ids of different
            // specs stay apart.
            if (null != node && seen.add(key(node))) {
                res.add(node);
            }
        }
        // Ancestors are collected in a second pass so that every given node comes before every
        // added one. An ancestor that was itself given keeps its given place.
        for (int i = 0; i < alNodes.size(); i++) {
            INode node = (INode) alNodes.get(i);
            for (INode parent = (null == node) ? null : node.getParent(); null != parent; parent = parent.getParent()) {
                if (seen.add(key(parent))) {
                    res.add(parent);
                }
                // The root is added before the check, so it is part of the result. Example: [c], c
                // under b under root r, gives [c, b, r].
                if (parent.isRoot()) {
                    break;
                }
            }
        }
        return res;
    }

    private static String key(INode node) {
        return node.getSpec().getId() + " " + node.getId();
    }

    /**
     * Orders nodes as a tree: a node comes right before the nodes below it, and the specs are
     * kept together. Siblings follow their order in the spec, or, unless bOrderAsInSpec, the
     * order in which they (or the first node below them) appear in the list the comparator was
     * made with. The specs are ordered by where their first node appears in that list.
     */
    public static class NodeComparator implements Comparator {

        private final boolean m_bOrderAsInSpec;
        private final HashMap m_hmKeyToListPos = new HashMap();

        /**
         * @param alNodes the nodes to be sorted, in the order the user gave them
         * @param bOrderAsInSpec order siblings as in their spec instead of as in the list
         * @param containerId the container whose view this is; every node of the view belongs to
         *        it, so the order does not depend on it
         */
        public NodeComparator(ArrayList alNodes, boolean bOrderAsInSpec, int containerId) {
            m_bOrderAsInSpec = bOrderAsInSpec;
            for (int i = 0; i < alNodes.size(); i++) {
                INode node = (INode) alNodes.get(i);
                // a node takes the first position of itself or anything below it
                for (INode n = node; null != n; n = n.getParent()) {
                    String k = key(n);
                    if (!m_hmKeyToListPos.containsKey(k)) {
                        m_hmKeyToListPos.put(k, new Integer(i));
                    }
                    if (n.isRoot()) {
                        break;
                    }
                }
            }
        }

        public int compare(Object o1, Object o2) {
            INode n1 = (INode) o1;
            INode n2 = (INode) o2;
            if (n1 == n2) {
                return 0;
            }
            // specs: by their first position in the list
            if (n1.getSpec().getId() != n2.getSpec().getId()) {
                // Specs with equal positions are ordered by spec id, so nodes of different specs
                // never compare as equal.
                return compareInts(getPos(getRoot(n1)), getPos(getRoot(n2)), n1.getSpec().getId(), n2.getSpec().getId());
            }
            ArrayList p1 = getPathFromRoot(n1);
            ArrayList p2 = getPathFromRoot(n2);
            // Both paths start at the same spec's root, so the first ids that differ belong to
            // siblings.
            int len = Math.min(p1.size(), p2.size());
            for (int i = 0; i < len; i++) {
                INode a = (INode) p1.get(i);
                INode b = (INode) p2.get(i);
                if (a.getId() != b.getId()) {
                    if (m_bOrderAsInSpec) {
                        // Equal spec orders fall back to node ids.
                        return compareInts(a.getOrder(), b.getOrder(), a.getId(), b.getId());
                    }
                    // Nodes that are neither listed nor above a listed node get Integer.MAX_VALUE
                    // and come after the listed ones, in spec order among themselves.
                    return compareInts(getPos(a), getPos(b), a.getOrder(), b.getOrder());
                }
            }
            // one is an ancestor of the other: the ancestor first
            return p1.size() - p2.size();
        }

        private int getPos(INode node) {
            Integer pos = (Integer) m_hmKeyToListPos.get(key(node));
            return (null == pos) ? Integer.MAX_VALUE : pos.intValue();
        }

        private static int compareInts(int a, int b, int tieA, int tieB) {
            if (a != b) {
                return (a < b) ? -1 : 1;
            }
            return (tieA < tieB) ? -1 : ((tieA == tieB) ? 0 : 1);
        }

        private static INode getRoot(INode node) {
            INode n = node;
            while (null != n.getParent() && !n.isRoot()) {
                n = n.getParent();
            }
            return n;
        }

        private static ArrayList getPathFromRoot(INode node) {
            ArrayList path = new ArrayList();
            for (INode n = node; null != n; n = n.getParent()) {
                // Each node is inserted at index 0, so the root comes first and the given node
                // last.
                path.add(0, n);
                if (n.isRoot()) {
                    break;
                }
            }
            return path;
        }
    }
}

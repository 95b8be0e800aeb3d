/*
 * Pairs an entry node with an active view tab index for use as a hash key; pairs are equal only
 * with the same EntryNode instance, compared by reference, and the same tab index.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.serialized.common.EntryNode;

/**
 * Help class for tab context
 */
class EntryNodeActiveTabPair {

    int m_activeViewTab;

    EntryNode m_entryNode;

    /**
     * @param entryNode
     * @param activeView
     */
    EntryNodeActiveTabPair(EntryNode entryNode, int activeView) {
        m_entryNode = entryNode;
        m_activeViewTab = activeView;
    }

    public boolean equals(Object obj) {
        if (obj instanceof EntryNodeActiveTabPair) {
            EntryNodeActiveTabPair enat = (EntryNodeActiveTabPair) obj;
            return enat.m_activeViewTab == m_activeViewTab && enat.m_entryNode == m_entryNode;
        } else {
            return false;
        }
    }

    public int hashCode() {
        return m_entryNode.hashCode() * 100 + m_activeViewTab;
    }
}

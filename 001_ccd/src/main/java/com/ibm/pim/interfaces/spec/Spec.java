package com.ibm.pim.interfaces.spec;

import com.ibm.pim.interfaces.specnode.SpecNode;

import java.util.Collection;

/**
 * A spec: the tree of attribute definitions (spec nodes) that objects of the server are
 * described by.
 */
public interface Spec
{
    /**
     * @return the spec's nodes, as SpecNode objects
     */
    public Collection getSpecNodes();

    public String getDisplayName();

    /**
     * @return the node at that path, or null if there is none
     */
    public SpecNode getSpecNodeByPath(String path);

    /**
     * @return the locales the spec is localized for
     */
    public Collection getLocales();

    /**
     * Check before getLocales(), which lists the locales the spec is localized for.
     */
    public boolean isLocalized();
}

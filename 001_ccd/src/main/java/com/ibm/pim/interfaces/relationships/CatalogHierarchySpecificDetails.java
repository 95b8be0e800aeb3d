package com.ibm.pim.interfaces.relationships;

import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.spec.Spec;

/**
 * What holds between a catalog and one of its hierarchies.
 */
public interface CatalogHierarchySpecificDetails
{
    /**
     * @return the spec of the relation between the catalog and the hierarchy
     */
    public Spec getSpec();

    /**
     * The hierarchy side of the relation; getCatalog gives the catalog side.
     */
    public Hierarchy getHierarchy();

    public Catalog getCatalog();
}

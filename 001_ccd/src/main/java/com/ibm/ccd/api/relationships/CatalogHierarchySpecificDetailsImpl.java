package com.ibm.ccd.api.relationships;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.SpecImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.relationships.CatalogHierarchySpecificDetails;
import com.ibm.pim.interfaces.spec.Spec;

/**
 * Holds the references passed to the constructor as given; nothing is copied or checked for null.
 */
public class CatalogHierarchySpecificDetailsImpl implements CatalogHierarchySpecificDetails {
  private RelationContainer m_relContainer = null;
  private Catalog m_ctg = null;
  private Hierarchy m_hierarchy = null;
  private DefaultContextImpl m_ctx = null;

  /**
   * CatalogHierarchySpecificDetailsImpl constructor.
   * 
   * @param context
   *          context object
   * @param catalog
   *          catalog object
   * @param hierarchy
   *          hierarchy
   * @param relationContainer
   *          the base relation container
   */
  public CatalogHierarchySpecificDetailsImpl(final DefaultContextImpl context,
      final Catalog catalog,
      final Hierarchy hierarchy,
      final RelationContainer relationContainer) {

    m_ctx = context;
    m_ctg = catalog;
    m_hierarchy = hierarchy;
    m_relContainer = relationContainer;
  }

  /**
   * Get the spec
   * 
   * @return the spec
   * @throws PIMInternalException
   *           if an internal error occurs
   */
  public Spec getSpec() {
    Spec spec = null;
    try {
      // A new SpecImpl wrapper is built on every call around the spec of the relation container.
      spec = new SpecImpl(m_ctx, m_relContainer.getSpec());

    } catch (AustinException e) {
      // The checked AustinException is rethrown unchecked, with a localized message from the base
      // context and the original exception kept as the cause.
      throw new PIMInternalException(m_ctx.getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return spec;
  }

  /**
   * Get base relation container.
   */
  public RelationContainer getBaseRelationContainer() {
    return m_relContainer;
  }

  public Hierarchy getHierarchy() {
    return m_hierarchy;
  }

  /**
   * Get the catalog
   */
  public Catalog getCatalog() {
    return m_ctg;
  }
}

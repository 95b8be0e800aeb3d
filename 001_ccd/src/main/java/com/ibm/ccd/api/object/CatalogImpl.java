/*
 * Wraps a catalog from the underlying content layer, looked up by ID when the object is
 * constructed, and exposes it through the public Catalog API. Each method reads from the wrapped
 * catalog or from the context's managers. It then wraps the result in an API type such as
 * ItemImpl, HierarchyImpl or PrimarySpecImpl. Item lists come back as a PIMCollectionImpl built
 * over raw integer IDs with this object as resolver, so each ID becomes an item through getByID.
 * Every AustinException raised below is rethrown as PIMInternalException with the generic
 * unexpected-internal-error message.
 */
package com.ibm.ccd.api.object;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.relationships.CatalogHierarchySpecificDetailsImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.relationships.CatalogHierarchySpecificDetails;
import com.ibm.pim.interfaces.spec.PrimarySpec;

import java.util.ArrayList;

public class CatalogImpl extends PIMObject implements Catalog, PIMIDResolver {

  /**
   * Builds the wrapper for the catalog with the given ID; the lookup runs here, so if it fails no
   * instance is created.
   */
  public CatalogImpl(DefaultContextImpl context, int id) throws PIMInternalException {
    super(context, id);
    
    // The super class initialized the ID; We need to get the catalog
    m_catalog = null;
    try {
      m_catalog = getContext().getBaseContext().getCatalogMgr().getCatalogById(getID());
    } catch (AustinException ae) {
      throw new PIMInternalException(
          getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }
  
  public Item createItem() throws PIMInternalException {
    Item item = null;
    try {
      // Each call yields a new ItemImpl around whatever item newItem returns from the wrapped
      // catalog.
      IItem iitem = m_catalog.newItem();
      item = new ItemImpl(getContext(), iitem);
    }
    catch (AustinException e ) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return item;
  }

  public PIMCollection getHierarchies() throws PIMInternalException {
    PIMCollectionImpl collection = null;
    try {
      // The catalog reports its category tree IDs as strings, so they are parsed into an int
      // array; for example ["12", "40"] becomes [12, 40]. A non-numeric entry raises
      // NumberFormatException, which the catch below does not handle.
      ArrayList catTreeIds = m_catalog.getCategoryTreeListIds();
      int [] intIds = new int [catTreeIds.size()];
      for (int i = 0; i < catTreeIds.size(); i++) {
        String id = (String) catTreeIds.get(i);
        intIds[i] = new Integer(id).intValue();
      }
      // The hierarchy manager, not this catalog, is the resolver, so the IDs are turned into
      // Hierarchy objects rather than items.
      collection = new PIMCollectionImpl((PIMIDResolver) getContext().getHierarchyManager(), intIds);
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return collection;
  }

  public Hierarchy getPrimaryHierarchy() throws PIMInternalException {
    Hierarchy hierarchy = null;
    try {
      int id = m_catalog.getPrimaryCategoryTreeId();
      hierarchy = new HierarchyImpl(getContext(), id);
    }
    catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return hierarchy;
  }

  public Item getItemByPrimaryKey(String primaryKey) throws PIMInternalException {
    Item item = null;
    try {
      // Resolves the key to an internal item ID first, then loads the item; when no item comes
      // back the method returns null rather than throwing.
      int id = m_catalog.getItemIdByPrimaryKey(primaryKey);
      IItem iitem = m_catalog.getItemById(id);
      if (iitem != null) {
        item = new ItemImpl(getContext(), iitem);
      }
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return item;
  }

  /**
   * Converts the number to its decimal string and delegates, so 42 is looked up as the key "42".
   */
  public Item getItemByPrimaryKey(int primaryKey) throws PIMInternalException {
    Item item = getItemByPrimaryKey(Integer.toString(primaryKey));
    return item;
  }

  public String getDisplayName() throws PIMInternalException {
    String name = null;
    try {
      name = m_catalog.getName();
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return name;
  }

  public PIMCollection getItems() throws PIMInternalException {
    PIMCollectionImpl collection = null;
    try {
      // Takes the IDs of the catalog's item set and hands them to a collection that resolves each
      // ID back through getByID.
      IItemSet itemset = getContext().getBaseContext().getCatalogMgr().getItemSet(m_catalog, true);
      IIdSource idsource = itemset.getIdSource();
      int [] iids = idsource.getIds();
      collection = new PIMCollectionImpl(this, iids);
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return collection;
  }

  public PIMCollection getItemsByCategory(Category category) throws PIMInternalException {
    PIMCollectionImpl collection = null;
    try {
      // A null category gives IllegalArgumentException, which is not an AustinException and so
      // escapes the catch unchanged.
      if (category == null) {
        // TODO Pass in message ID
        throw new IllegalArgumentException();
      }
      // The category must be a CategoryImpl; any other implementation of Category fails this cast
      // with ClassCastException.
      ICategory cat = ((CategoryImpl)category).getBaseCategory();
      IItemSet itemset = getContext().getBaseContext().getCatalogMgr().getItemSet(m_catalog, cat, false, true);
      IIdSource idsource = itemset.getIdSource();
      int [] iids = idsource.getIds();
      collection = new PIMCollectionImpl(this, iids);
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return collection;
  }

  public PrimarySpec getPrimarySpec() throws PIMInternalException {
    PrimarySpec primarySpec = null;
    try {
      ISpec ispec = m_catalog.getSpec();
      primarySpec = new PrimarySpecImpl(getContext(), ispec);
    }
    catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return primarySpec;
  }

  /**
   * Resolver callback for the collections built by getItems and getItemsByCategory; an ID with no
   * item in this catalog yields null.
   */
  public PIMObject getByID(int id) throws PIMInternalException {
    PIMObject object = null;
    try {
      IItem iitem = m_catalog.getItemById(id);
      if (iitem != null) {
        object = new ItemImpl(getContext(), iitem);
      }
    } catch (AustinException e) {
      throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
    return object;
  }

  public CatalogHierarchySpecificDetails getCatalogHierarchySpecificDetails(Hierarchy hierarchy) throws PIMInternalException {
    CatalogHierarchySpecificDetails retObj = null;
    try {
      // Fetches the relation containers of this catalog so the loop below can find the one whose
      // key names the given hierarchy.
      RelationContainer[] relContainers = RelationContainer.getByCtg(super.getContext().getBaseContext(), m_catalog);
      
      // The key joins a leading marker character, the category tree container type code, a
      // separator character and the hierarchy's base ID; only a container whose key equals this
      // exact string is matched.
      StringBuffer keyToMatch = new StringBuffer("\uf8fc");
      keyToMatch.append(ContainerTypeEnum.CATEGORY_TREE_ENUM.db);
      keyToMatch.append("\uf8f4");
      // The hierarchy must be a HierarchyImpl, since its base hierarchy ID is read through that
      // class.
      keyToMatch.append(((HierarchyImpl)hierarchy).getBaseHierarchy().getId());
      
      int reqd2Visb = -1;
      // The loop condition stops at the first match, so if several containers share the key the
      // earliest one wins.
      for (int j = 0; reqd2Visb == -1 && j < relContainers.length; j++) {
        if (relContainers[j].getKey().equals(keyToMatch.toString()))
          reqd2Visb = j;
      }
      
      // When no container matches, the index stays -1 and the method returns null instead of
      // details.
      if(reqd2Visb >= 0)
        retObj = new CatalogHierarchySpecificDetailsImpl(super.getContext(), this, hierarchy,
          relContainers[reqd2Visb]);
    }
    catch (AustinException ae) {
      throw new PIMInternalException(
          super.getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
    return retObj;
  }

  /**
   * The content-layer catalog this object wraps; it is assigned only in the constructor and read
   * by the methods above.
   */
  private ICatalog m_catalog;
  
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -"
      + " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}

package com.ibm.ccd.api.object;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.manager.CatalogManagerImpl;
import com.ibm.ccd.api.manager.HierarchyManagerImpl;
import com.ibm.ccd.api.validation.ValidationErrorsImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.exceptions.PIMValidationException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.item.Item;
import com.ibm.pim.interfaces.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ItemImpl is an implementation of the Item interface. It is the java representation
 * of an Item in the repository and it is responsible for maintaining all business
 * rules for the object.
 * 
 * <p>This class implements the following business rules:
 * <ul><li>addToCategory : Verifies that the category being added to is not root.</li>
 * <li>addToCategory : Verifies that all categories added to are in a hierarchy associated with the catalog.</li>
 * <li>setAttribute : Verifies that the value is valid for the attribute to be set.</li>
 * <li>save : Verifies validity of all attributes/location.</li></ul></p>
 */
public class ItemImpl extends AbstractEntryImpl implements Item 
{
   public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
   private IItem m_item;
   private EntryValidationErrors m_validationErrors;
   
   /**
    * Constructs an ItemImpl.
    * 
    * @param context the current context.
    * @param baseItem the base item to wrap.
    */
   public ItemImpl(DefaultContextImpl context, IItem baseItem) 
   {
      super(context, baseItem);
      m_item = baseItem;
      
      // The error list exists from construction, so getValidationErrors works before any
      // validation.
      resetInternalValidationErrors();
   }
   
   /**
    * Gets the base item.
    */
   public IItem getBaseItem()
   {
      return m_item;
   }
   
   /**
    * Adds this to the category.
    * 
    * Calls addToCategoryMap on the base item.
    * 
    * @throws PIMAuthorizationException
    * @throws PIMInternalException
    * @throws IllegalArgumentException if the specified category is null, root, or not
    * in a hierarchy associated with the catalog.
    */
   public void addToCategory(Category category) throws PIMInternalException, IllegalArgumentException, PIMAuthorizationException 
   {
      try
      {
         validateCategoryArgument(category);
         
         // The root check runs before the hierarchy check, so a root category is rejected with the
         // root message even when its hierarchy is not associated with the catalog.
         if (category.isRoot())
         {
            // do not allow the use of a root category.
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_CATEGORY_CANNOT_BE_ROOT, new Object[]{category.getPrimaryKey()}));
         }
         
         // verify that the category is in a hierarchy associated with catalog.
         Catalog cata = getCatalog();
         PIMCollection cataHiers = cata.getHierarchies();
         Hierarchy hier = category.getHierarchy();
         // Membership is tested against the catalog's hierarchies, not against the item's location
         // hierarchies.
         if (!cataHiers.contains(hier))
         {
            // category is not in a hierarchy associated to the catalog.
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_CATEGORY_NOT_IN_ASSOCIATED_HIERARCHY, 
                  new Object[]{category.getPrimaryKey(), category.getHierarchy().getDisplayName()}));
         }
                  
         // Only categories of this implementation are accepted, and any other Category fails this
         // cast.
         ICategory _cat = ((CategoryImpl)category).getBaseCategory();
         
         m_item.addToCategoryMap(_cat);
         
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Removes this item from the specified category.
    * @param category the category to remove from.
    * @throws PIMInternalException
    */
   public void removeFromCategory(Category category) throws PIMInternalException 
   {
      try
      {
         validateCategoryArgument(category);
         
         // No root or hierarchy check is made on removal. Only null is rejected.
         ICategory _cat = ((CategoryImpl)category).getBaseCategory();
         
         m_item.removeFromCategoryMap(_cat);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
  
   /**
    * Makes this item available or unavailable in the passed in location, and optionally
    * in all locations beneath it in the hierarchy. 
    * @param location the location to change.
    * @param isAvailable true to make available, false to make unavailable.
    * @param recursive true to also apply to the locations beneath it.
    * @throws PIMInternalException
    * @throws PIMAuthorizationException
    */
   public void setLocationAvailable(Category location, boolean isAvailable, boolean recursive) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         // false lets an unavailable location through. Only the null and location-hierarchy checks
         // apply.
         validateLocationArgument(location, false);
         
         Hierarchy hier = location.getHierarchy();
         
         if (isAvailable)
            m_item.makeAvailableInLocation(((HierarchyImpl)hier).getID(), ((CategoryImpl)location).getID(), recursive);
         else
            m_item.makeUnavailableInLocation(((HierarchyImpl)hier).getID(), ((CategoryImpl)location).getID(), recursive);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Checks to see if this item has data for the specified location.
    * @param location the location to check for.
    * @return true if item has data for the given location.
    * @throws PIMInternalException.
    * @throws IllegalArgumentException if location is null.
    * @throws PIMAuthorizationException.
    */
   public boolean hasLocationData(Category location) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         return m_item.hasDataForLocation(((CategoryImpl)location).getID());
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Sets the specified location attribute for this item.
    * 
    * An attribute that is inheriting its value from its parent cannot be set.
    * 
    * @param location the location to set the attribute for.
    * @param path the path to the attribute to set.
    * @param value the value to set.
    * @throws PIMInternalException.
    * @throws IllegalArgumentException if the value type is invalid, or the attribute
    * is inheriting its value.
    * @throws PIMAuthorizationException.
    */
   public void setAttribute(Category location, String path, Object value) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         // an inheriting attribute cannot be set.
         if (this.isAttributeInherited(location, path))
         {
            // This type of attribute may not be set, it must inherit from its parent.
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_CANNOT_SET_INHERITING_ATTRIBUTE, new Object[]{path, location.getPrimaryKey(), location.getHierarchy().getDisplayName()}));
         }
         
         // get the entry node for validation.
         EntryNode en = getEntryNode(location, path);
         
         // The converted value is stored. Lookup and related-item values become integer ids here.
         value = checkValueToSet(en, value);
         
         // The script context arguments are passed as null.
         ScriptOperationsItem.setItemLocationAttrib(null, m_item, ((CategoryImpl)location).getBaseCategory(), path, value, null);
   
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Set a location attribute to inherit or not from its parent. 
    * The specified node must have the inheritance flag set to true.
    * @param location the location to set.
    * @param path the path to the attribute to change inheritance.
    * @param inherit true to set the inheritance, false to clear the inheritance.
    * @throws PIMInternalException
    * @throws PIMAuthorizationException
    * @throws IllegalArgumentException if you try to change the inheritance flag of an attribute 
    * that does not have the inheritance bit on.
    */
   public void setAttributeInherited(Category location, String path, boolean inherit) throws PIMInternalException, PIMAuthorizationException
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, true, false);
         
         // can only set inherit on if the inheritance is already defined.
         if (!en.isInheritanceDefined())
         {
            // cannot set "inherit" on this attribute, it does not have inheritance defined
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_ATTRIBUTE_CANNOT_INHERIT_VALUE, new Object[]{path, location.getPrimaryKey(), location.getHierarchy().getDisplayName()}));
            
         }
         
         // passed verification at this point, so safe to change.
            en.useInheritance(inherit);
         
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Gets the specified attribute value for this item
    * for the given location.
    * 
    * @param location the location to retrieve the attribute value for.
    * @param path the path to the attribute to get.
    * @return the value.
    * @throws PIMInternalException.
    * @throws IllegalArgumentException if path is not proper or null.
    * @throws PIMAuthorizationException.
    */
   public Object getAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, false, true);
         
         Object value = ScriptOperationsEntry.getItemLocationAttrib(m_item, ((CategoryImpl)location).getBaseCategory(), path);
         
         // A null attribute is returned before any wrapping, so checkValuesFromGet never sees an
         // empty list for it.
         if (value == null)
            return null;
         
         List lValues = null;
         
         // wrap a single value in a list so all values can be checked the same way.
         if (value instanceof List)
         {
            // The list from the script call is checked as is, with no copy.
            lValues = (List)value;
         }
         else
         {
            lValues = new ArrayList();
            lValues.add(value);
         }   
         
         // check if returned values are valid.
         checkValuesFromGet(en, lValues);
         
         // if only one value, return it, else return the List.
         if (lValues.size() == 1)
            return lValues.get(0);
         else
            return lValues;
         
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   /**
    * Determines if the specified location is available for this item.
    * @param location the location to check.
    * @return true if location is available in this item.
    */
   public boolean isLocationAvailable(Category location) 
   {
      try
      {
         // Only null is rejected. Unlike validateLocationArgument, the location's hierarchy is not
         // checked against the item's location hierarchies.
         if (location == null)
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_CANNOT_BE_NULL));
         
         return m_item.isAvailableInLocation(((CategoryImpl)location).getID());
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Checks the inheritance status of the this attribute. 
    * @param path the path to check.
    * @param location the location of the attribute being checked.
    * @return true if the specified attribute is inheriting its value from the parent.
    * @throws PIMAuthorizationException if security does not allow access to the item/location.
    * @throws PIMInternalException if an unexpected error occurs.
    * @throws IllegalArgumentException if the location or path is not valid.
    */
   public boolean isAttributeInherited(Category location, String path) throws PIMAuthorizationException, PIMInternalException, IllegalArgumentException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, true, false);
         
         return en.isInheriting();
         
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
     
   }

   /**
    * Gets the catalog associated with this object.
    * @return the catalog.
    * @throws PIMInternalException.
    */
   public Catalog getCatalog() throws PIMInternalException
   {
      try
      {
         ICatalog _cata = m_item.getCatalog();
         
         int _cataId    = _cata.getId();
         
         CatalogManagerImpl mgr = (CatalogManagerImpl)getContext().getCatalogManager();
         
         // Resolved through the catalog manager by id, so the caller gets an API Catalog and not
         // the base ICatalog.
         return (Catalog)mgr.getByID(_cataId);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Gets the hierarchies of the relations of this item's catalog.
    * @return the collection of hierarchies.
    * @throws PIMInternalException.
    */
   public PIMCollection getLocationHierarchies() throws PIMInternalException
   {
      try
      {
         ICatalog cata = m_item.getCatalog();
         
         RelationContainer[] relations = cata.getRelationContainers();
         
         // One id per relation container, in the same order. The code does not remove duplicates,
         // so two relations on the same hierarchy give the same id twice.
         int[] hierIds = new int[relations.length];
         
         for (int i=0; i<relations.length; ++i)
         {
            ICategoryTree hier = relations[i].getHierarchy();
            hierIds[i] = hier.getId();
         }
         
         return new PIMCollectionImpl((HierarchyManagerImpl)getContext().getHierarchyManager(), hierIds);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Validates this item, collecting new validation errors.
    */
   public boolean isValid() throws PIMInternalException
   {
      try
      {
         // The list is replaced first, so the result and getValidationErrors reflect only this
         // validation.
         resetInternalValidationErrors();
         
         boolean isOk = m_item.validate(m_validationErrors);
         
         return isOk;
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Saves this item to the database. Throws a PIMValidationException if
    * m_validationErrors.hasErrors() is true.
    */
   public void save() throws PIMInternalException, PIMValidationException
   {
      // use context to get transaction
      
      boolean userNontransactional = false;
      IDBContext dbCtx = null;
      AustinContext ctx = null;
           
      try
      {
         try
         {
            ctx = getContext().getBaseContext();
            dbCtx = ctx.getDBContext();
            
            // A transaction is started only when none is open. The flag records that this method
            // owns it, so commit and rollback happen only for a transaction begun here, and an
            // outer caller's transaction is left for that caller to finish.
            if (!dbCtx.inTransaction())
            {
               dbCtx.startTransaction();
               userNontransactional = true;
            }
         }
         catch (Exception e)
         {
            // userNontransactional is still false here, so no rollback is attempted for a
            // transaction that may not have started.
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_SAVE_FAILED), e);
         }
         
         // A fresh list is used so errors from an earlier isValid or save are not reported for
         // this save.
         resetInternalValidationErrors();

         // toDB records validation problems in m_validationErrors instead of failing the
         // transaction, so the commit below does not depend on them. When this method owns the
         // transaction, an item with validation errors is still committed before the check after
         // the finally block.
         m_item.toDB(DatabaseActionEnum.UPDATE_ENUM, m_validationErrors, SaveEventTypeEnum.DATA_ENTRY_ENUM);
         
         
         
         // good execution, commit
         if (userNontransactional)
            dbCtx.commit();
      }
      catch (AustinException ae)
      {  
         // error occurred, roll back
         try
         {
            // If the rollback itself fails, the caller receives that failure and the exception
            // from toDB is not rethrown.
            if (userNontransactional)
               dbCtx.rollback();
         }
         catch (Exception ie)
         {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ie);
         }

         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      finally
      {
         // if we were automatically keeping the locks to the end, release after commit or rollback
         if (!Configuration.isOptionTrue("release_locks_early"))
            ctx.getLockMgr().releaseMasterLockForThread(LockObjectEnum.ITEM_ENUM, this.getBaseItem().getId());
      }
      
      // Checked only after the transaction and the lock release, and only when no AustinException
      // was thrown. A PIMValidationException therefore means the database work itself completed.
      if (m_validationErrors.hasErrors())
         throw new PIMValidationException(getContext().getBaseContext().getMessage(
               ResourceList.JAVAAPI_ERROR_SAVE_FAILED, new Object[]{this.getValidationErrors()}));
   }
   
   /**
    * Deletes this item from the database. Throws a PIMValidationException if
    * m_validationErrors.hasErrors() is true.
    */
   public void delete() throws PIMInternalException, PIMValidationException
   {
      /*
       * use context to get transaction
       */
      
      boolean userNontransactional = false;
      IDBContext dbCtx = null;
      AustinContext ctx = null;
      
      
      try
      {
         try
         {
            ctx = getContext().getBaseContext();
            dbCtx = ctx.getDBContext();
            
            if (!dbCtx.inTransaction())
            {
               dbCtx.startTransaction();
               userNontransactional = true;
            }
         }
         catch (Exception e)
         {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
         }
         
         resetInternalValidationErrors();

         /*
          * only an item already in the database is deleted.
          */
         if (!m_item.isNew())
            m_item.toDB(DatabaseActionEnum.DELETE_ENUM, m_validationErrors, SaveEventTypeEnum.DATA_ENTRY_ENUM);

         
         // good execution, commit
         if (userNontransactional)
            dbCtx.commit();
      }
      catch (AustinException ae)
      {  
         // error occurred, roll back
         try
         {
            if (userNontransactional)
               dbCtx.rollback();
         }
         catch (Exception ie)
         {
            throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ie);
         }

         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      
      finally
      {
         // if we were automatically keeping the locks to the end, release after commit or rollback
         if (!Configuration.isOptionTrue("release_locks_early"))
            ctx.getLockMgr().releaseMasterLockForThread(LockObjectEnum.ITEM_ENUM, this.getBaseItem().getId());
      }
      
      // As in save, this check runs after commit, so a delete that recorded errors has already
      // been committed when this method owned the transaction.
      if (m_validationErrors.hasErrors())
         throw new PIMValidationException(getContext().getBaseContext().getMessage(
               ResourceList.JAVAAPI_ERROR_DELETE_FAILED, new Object[]{this.getValidationErrors()}));
   }
   
   /**
    * Gets the validation errors from the previous validation check.
    * 
    */
   public ValidationErrors getValidationErrors() 
   {
      // Wraps whichever error list is current, meaning the one from the latest isValid, save or
      // delete.
      return new ValidationErrorsImpl(getContext(), m_validationErrors);
   }

   /**
    * Gets the categories that this item is associated with.
    * @return PIMCollection of the categories.
    */
   public PIMCollection getCategories() throws PIMInternalException, PIMAuthorizationException
   {
      try
      {
         // return the categoryIds for the primary hierarchy.
         HierarchyImpl primaryHier = (HierarchyImpl)getCatalog().getPrimaryHierarchy();
         
         // Only categories in the catalog's primary hierarchy are returned. Categories in other
         // hierarchies are left out.
         List list = m_item.getCategoryIdsForCategoryTreeId(primaryHier.getID());
         
         int[] catIds = new int[list.size()];
         
         for (int i=0; i<list.size(); ++i)
         {
            // list contains Integer() objects of cat ids.
            catIds[i] = ((Integer)list.get(i)).intValue();
         }
         
         // create a PIM collection of the categories in the primary hierarchy.
         return new PIMCollectionImpl(primaryHier, catIds);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   /**
    * Reset the internal validation errors to a new EntryValidationErrors.
    */
   private void resetInternalValidationErrors()
   {
      m_validationErrors = new EntryValidationErrors();
   }
   
   /**
    * Checks to see if the node can be added to a multi-direct.
    * @param multiEn the parent multi-direct node.
    * @throws AustinException.
    */
   protected void checkNotAtMax(EntryNode multiEn) throws AustinException
   {
      // check if we can add an occurrence.
      if (multiEn.isMultiDir())
      {
         // get max occurrences from node.
         String path = multiEn.getExactPath();
         
         // The maximum comes from the spec node at the entry's exact path, not from the entry
         // itself.
         INode specNode = m_item.getNode(path);
         int maxOccs = specNode.getMaxOccurrence();
         
         // get current occurrence count
         int currentOccs = getAttributeOccurrenceCount(multiEn);
         
         // Adding is refused once the count has reached the maximum. For example, with a maximum
         // of 3 and 3 current occurrences, this throws.
         if (currentOccs == maxOccs)
         {
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(
                  ResourceList.JAVAAPI_ERROR_ATTRIBUTE_HAS_MAX_OCCURENCES,
                  new Object[]{path, new Integer(currentOccs)}));
         }
      }
       
   }

   /**
    * Checks to make sure the value set is a valid type based on the
    * node of the given entry node.
    *
    * @param entryNode the entry node to check against, must be valid.
    * @param value the value to check, may be null.
    * @return the converted value if not null, else null.
    * @throws IllegalArgumentException.
    */
   protected Object checkValueToSet(EntryNode entryNode, Object value) throws AustinException
   {  
      // check against type from node.
      if (value != null)
      {
         // this method will verify the given value type is valid for the attribute.
         INode sn = entryNode.getNode();
         
         // Display names are indexed by basic type number and are used only to build the error
         // messages below.
         String[] attributeNames = BasicTypeEnum.getStrValues(getContext().getBaseContext());
         
         int type = sn.getBasicType().num;
         
         // check value for type.
         switch (type)
         {
            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.INTEGER:
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.NUMBER_ENUMERATION:
               if (!(value instanceof Number))
               {
                  throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), java.lang.Number.class.getName()}));
               }
               break;
               
            case BasicTypeEnum.DATE:
               if (!(value instanceof Date))
               {
                  throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), (new Date()).getClass().getName()}));
               }
               break;
               
            case BasicTypeEnum.BINARY:
            case BasicTypeEnum.TIMEZONE:
            case BasicTypeEnum.IMAGE:
            case BasicTypeEnum.IMAGE_URL:
            case BasicTypeEnum.PASSWORD:
            case BasicTypeEnum.STRING:
            case BasicTypeEnum.STRING_ENUMERATION:
            case BasicTypeEnum.THUMBNAIL_IMAGE:
            case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            case BasicTypeEnum.URL:
               if (!(value instanceof String))
               {
                  throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), new String().getClass().getName()}));
                  
               }   
               break;
               
            case BasicTypeEnum.FLAG:
               if (!(value instanceof Boolean))
               {
                  throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), Boolean.TRUE.getClass().getName()}));
                  
               }   
               break;
               
            case BasicTypeEnum.LOOKUP_TABLE:
               // lookup: the key must exist in the lookup table, the stored value is the row id.
               if (!(value instanceof String))
               {
                  throw new IllegalArgumentException(
                        getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), new String().getClass().getName()}));
                  
               }
               
               // The lookup table id is stored on the spec node as an attribute under the
               // LOOKUP_TABLE_ENUM db key. It must parse as an int, otherwise Integer.parseInt
               // throws NumberFormatException.
               String lkpId = sn.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
               
               AustinContext ctx = getContext().getBaseContext();
               
               ILookupTable lkp = ctx.getLkpMgr().getById(Integer.parseInt(lkpId));
               
               ILookupTable.ILkpValues row = lkp.getValuesForKey((String)value);
               
               if (row == null)
               {
                  throw new IllegalArgumentException(
                        getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_NOT_VALID,
                        new Object[]{value, attributeNames[type], entryNode.getExactPath()}));
               }
               
               // The caller stores the row's item id as an Integer, not the key string that was
               // passed in. For example, a key that maps to row id 42 is stored as 42.
               value = new Integer(row.getItemId());
               break;
               
            case BasicTypeEnum.RELATIONSHIP:
               // related item: the stored value is the item id.
               if (!(value instanceof Item))
               {
                  throw new IllegalArgumentException(
                        getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_WRONG_TYPE,
                        new Object[]{value.getClass().getName(), attributeNames[type], entryNode.getExactPath(), this.getClass().getInterfaces()[0].getName()}));
               }
               
               // The value must be an ItemImpl, since an Item from another implementation fails
               // this cast. Only the related item's id is stored.
               IItem relatedItem = ((ItemImpl)value).getBaseItem();
               
               value = new Integer(relatedItem.getId());
               break;
               
            // This type is rejected whatever the Java type of the value. A null value never
            // reaches the switch, so clearing such an attribute is not rejected here.
            case BasicTypeEnum.SEQUENCE:
               throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_ATTRIBUTE_VALUE_READ_ONLY,
                     new Object[]{attributeNames[type], entryNode.getExactPath()}));
         }
      }
      // A null value is returned as null without any type check. clearAttribute relies on this.
      return value;
   }

   
   /**
    * Validates the category passed into the method.
    * @param category the category to check.
    * @throws IllegalArgumentException if category is null.
    */
   private void validateCategoryArgument(Category category)
   {
      if (category == null)
         throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_CATEGORY_CANNOT_BE_NULL));
   }
   
   /**
    * Validates the location passed into the method.
    * If the location object is null, or its hierarchy is not a location hierarchy
    * of this item, an IllegalArgumentException is thrown.
    * @param location the location to validate.
    * @param availabilityCheck perform an availabity check.
    * @throws IllegalArgumentException if location is null, not in a location hierarchy,
    * or not available and availabilityCheck is true.
    * @throws AustinException.
    * @throws PIMAuthorizationException.
    */
   private void validateLocationArgument(Category location, boolean availabilityCheck) throws PIMAuthorizationException, AustinException, IllegalArgumentException
   {
      // check for null.
      if (location == null)
      {
         throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_CANNOT_BE_NULL));
      }
      
      // check if the hierarchy can be a location.
      int hierId = ((HierarchyImpl)location.getHierarchy()).getID();
      // Locations are limited to the item's location hierarchies from its serialized tree. These
      // are not the catalog hierarchies used by addToCategory. If the array is empty, every
      // location is rejected.
      int[] locHierIds = m_item.getModelBasedSerializedTree().getLocationHierarchies();
      boolean foundHier = false;
      
      for (int i=0; i<locHierIds.length; ++i)
      {
         if (locHierIds[i] == hierId)
         {
            foundHier = true;
            break;
         }
      }
      
      if (!foundHier)
      {
         // location hierarchy is not associated as a location hierarchy.
         throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_NOT_IN_LOCATION_HIERARCHY, new Object[]{location.getPrimaryKey(), location.getHierarchy().getDisplayName()}));
      }
      
      // check for availability, if requested.
      if (availabilityCheck)
      {
         // Skipped when availabilityCheck is false. setLocationAvailable uses that so a currently
         // unavailable location can be made available.
         if (!m_item.isAvailableInLocation(((CategoryImpl)location).getID()))
         {
            // this location is not available within this item.
            throw new IllegalArgumentException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_LOCATION_NOT_AVAILABLE, new Object[]{location.getPrimaryKey(), location.getHierarchy().getDisplayName()}));
         }
      }
   }

   /**
    * Resets the attribute at the given path to its default value.
    */
   public void resetAttribute(String path) throws PIMInternalException 
   {
      try
      {
         EntryNode en = validatePathArgument(null, path, true, false);
         
         INode sn = en.getNode();
         
         // The default value goes through the same type check as a caller's value. A default of
         // the wrong Java type makes reset throw.
         setAttribute(path, sn.getDefaultValue());
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public void setAttribute(String path, Object value) throws PIMInternalException
   {
      try
      {
         EntryNode en = validatePathArgument(null, path, true, false);
         
         value = checkValueToSet(en, value);
         
         m_item.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion(path, value);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public void resetAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, true, false);
         
         INode sn = en.getNode();
         
         // setAttribute validates the location again and rejects inheriting attributes, so an
         // inheriting attribute cannot be reset.
         setAttribute(location, path, sn.getDefaultValue());
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      
   }

   public void clearAttribute(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      // The inheritance check in setAttribute still applies, so an inheriting attribute cannot be
      // cleared.
      setAttribute(location, path, null);
   }

   public void addAttributeOccurrence(String path) throws PIMInternalException 
   {
      try
      {
         EntryNode multiEn = validatePathArgument(null, path, false, false);
         
         // The limit is checked before the occurrence is added, so a refused add leaves the node
         // unchanged.
         checkNotAtMax(multiEn);
         
         // passed, so add occurrence.
         multiEn.addOccurrence();
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      
   }

   public void addAttributeOccurrence(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode multiEn = validatePathArgument(location, path, false, false);
         
         checkNotAtMax(multiEn);
         
         // passed, so add occurrence.
         multiEn.addOccurrence();
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
      
   }

   public void clearAttribute(String path) throws PIMInternalException 
   {
      setAttribute(path, null);
   } 

   public void deleteAttributeOccurrence(String path) throws PIMInternalException 
   {
      try
      {
         EntryNode en = validatePathArgument(null, path, false, false);
         
         en.remove();
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public void deleteAttributeOccurrence(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, false, false);
         
         en.remove();
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }

   public int getAttributeOccurrenceCount(Category location, String path) throws PIMInternalException, PIMAuthorizationException 
   {
      try
      {
         validateLocationArgument(location, true);
         
         EntryNode en = validatePathArgument(location, path, false, false);
         
         return getAttributeOccurrenceCount(en);
      }
      catch (AustinException ae)
      {
         throw new PIMInternalException(getContext().getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }
   }
   
   public String toString() 
   {
      // Formats as catalog name and primary key joined by a colon, for example "Products:SKU-1".
      StringBuffer sb = new StringBuffer(this.m_item.getCatalog().getName());
      sb.append(":").append(this.getPrimaryKey());
      return sb.toString();
   }
}

package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Used to store Entry Validation Errors The global validation errors are stored
 * in an ArrayList and the location ValidationErrors are stored in a HashMap
 * (Key) CatIdCtrId location (Value) List of ValidationError objects
 */
public class EntryValidationErrors{

   public static final String copyright = "Licensed Material - Property of Sample Vendor Ltd. , "
         + "5724-I68. Copyright Sample Vendor Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - "
         + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

   /**
    * List of global validation errors
    */
   private final ArrayList m_globalErrors;

   /**
    * validation errors stored by location
    */
   private final Map m_locationErrors;

   /**
    * The deduplicated, unordered set of EntryNodes which correspond to the
    * ValidationErrors contained in this result
    */
   private Set m_validationErrorEntryNodes;

   private int m_numberOfErrors = 0;

   /**
    * Constructor for EntryValidationErrors.
    */
   public EntryValidationErrors(){
      super();
      m_globalErrors = new ArrayList();
      m_locationErrors = new java.util.HashMap();
   }
   
   private void addGlobal(ValidationError err){
      getGlobalErrors().add(err);
      getValidationErrorEntryNodes().add(err.getEntryNode());
      m_numberOfErrors++;
   }

   /**
    * Adds a new validation error
    * 
    * @param err
    */
   public void addValidationError(ValidationError err){
      // An error with no entry node, or whose node has location category id -1, is counted as
      // global. Every other error is filed under its location key.
      EntryNode entryNode = err.getEntryNode();
      if(entryNode!=null){
         int locId = entryNode.getLocationCategoryId();
         if(locId == -1)
            addGlobal(err);
         else 
            addLocal(entryNode.getEntryPath().getLocationCategoryTreeId(),locId, err);
      } else 
         addGlobal(err);

      // Both addGlobal and addLocal already record the entry node. This second add has no effect
      // because the set ignores duplicates, and it can put a null in the set.
      getValidationErrorEntryNodes().add(err.getEntryNode());
   }

   /**
    * Returns a list of global errors
    * 
    * @return ArrayList global errors
    */
   public ArrayList getGlobals(){
      return getGlobalErrors();
   }

   /**
    * Returns a map of validation errors
    * 
    * @return Map local errors
    */
   public Map getLocals(){
      return getLocationErrors();
   }

   /**
    * Indicates if this object has any errors
    * 
    * @return boolean
    */
   public boolean hasErrors(){
      // This checks whether the map has any keys, not whether it holds errors. A location list
      // created empty still counts here.
      return (getGlobalErrors().size() > 0 || getLocationErrors().size() > 0);
   }

   /**
    * Returns the number of validation errors
    * 
    * @return int
    */
   public int size(){
      // This counts individual errors, not locations. For example, two global errors plus three
      // errors at one location give 5.
      return m_numberOfErrors;
   }

   /**
    * Return a List of ValidationError objects associated with the supplied Entry
    * Node These will be all of the ValidationError objects (and their errors)
    * for the supplied instance
    * 
    * @param en
    *          EntryNode
    * @return List of ValidationError objects
    */
   public List getErrorsFor(EntryNode en){
      List errs = new ArrayList();
      List list = getValidationErrorsForEntryNodeType(en);
      // The node must not be null, because getExactPath is called on it before any other check.
      String exactPath = en.getExactPath();
      if(list == null){
         return errs;
      }

      // Loop through validation Errors and add errors for this entryNode
      for(Iterator it = list.iterator();it.hasNext();){
         ValidationError err = (ValidationError)it.next();
         EntryNode errEntryNode = err.getEntryNode();

         // Check for same entry node or same entryNodes exactPath
         if(errEntryNode == en || (errEntryNode != null && errEntryNode.getExactPath() != null && errEntryNode.getExactPath().equals(exactPath))){
            errs.add(err);
         }
      }

      return errs;
   }

   /**
    * Returns a flag indicating whether ValidationError objects exist for the
    * supplied entry node
    * 
    * @param en
    * @return flag indicating whether ValidationError objects exist for the
    *         supplied entry node
    */
   public boolean hasErrorsFor(EntryNode en){
      List list = getValidationErrorsForEntryNodeType(en);
      String exactPath = en.getExactPath();
      if(list == null){
         return false;
      }

      for(Iterator it = list.iterator();it.hasNext();){
         ValidationError err = (ValidationError)it.next();
         EntryNode errEntryNode = err.getEntryNode();
         if(errEntryNode == en || (errEntryNode != null && errEntryNode.getExactPath() != null && errEntryNode.getExactPath().equals(exactPath))){
            return true;
         }
      }

      return false;
   }

   /**
    * Returns a list of ValidationError objects for the supplied entry node,
    * either the global list or a list for a particular location, depending upon
    * whether the entry node is global or contextual.
    * 
    * @param en
    * @return List of ValidationError objects, or null if the location has none
    */
   private List getValidationErrorsForEntryNodeType(EntryNode en){
      List list = null;
      // -1 marks a global node. Any other value selects the list stored under its category and
      // tree ids, which may be null if that location has none.
      if(en.getLocationCategoryId() == -1){
         list = getGlobalErrors();
      }else{
         Map locErrors = getLocationErrors();
         CatIdCtrId catIdCtrId = new CatIdCtrId(en.getLocationCategoryId(), en.getLocationCategoryTreeId());
         list = (List)locErrors.get(catIdCtrId);
      }
      return list;
   }

   /**
    * If this has global validation errors for the supplied entryNode
    * 
    * @param en
    * @return true if ValidationError objects exist for this entry node
    */
   public boolean containsErrorsFor(EntryNode en){
      // Unlike hasErrorsFor, this searches only the global list, even when the node has a
      // location.
      List list = getGlobalErrors();
      String exactPath = en.getExactPath();

      for(Iterator it = list.iterator();it.hasNext();){
         ValidationError err = (ValidationError)it.next();
         EntryNode errorEntryNode = err.getEntryNode();
         if(errorEntryNode == en || (errorEntryNode != null && errorEntryNode.getExactPath() != null && errorEntryNode.getExactPath().equals(exactPath))){
            return true;
         }
      }

      return false;
   }

   /**
    * Adds the supplied ValidationError for the specified location
    * 
    * @param ctrId
    *          category tree id of the location
    * @param catId
    *          category id of the location
    * @param err
    *          ValidationError
    */
   private void addLocal(int ctrId, int catId, ValidationError err){
      // The list is created on first use, so a location key only ever exists because an error was
      // added to it.
      List errsForLoc = getErrsForLocation(ctrId, catId, true);
      errsForLoc.add(err);
      getValidationErrorEntryNodes().add(err.getEntryNode());
      m_numberOfErrors++;
   }

   /**
    * Returns a transient string representation of this object To be used for
    * error message data
    * 
    * @return
    */
   public String toString(){

      StringBuffer sb = new StringBuffer();
      AustinContext ctx = null;
      ValidationError error;
      // ctx keeps the context of the last error visited. The summary header is therefore built
      // with that error's context, and it is skipped when there are no errors.
      for(Iterator errorsIter = this.iterator();errorsIter.hasNext();){
         error = (ValidationError)errorsIter.next();
         ctx = error.getContext();
         sb.append(error);
         sb.append("\n");
      }

      if (ctx != null){

         // The header reports the number of locations, not the number of location errors, together
         // with the number of global errors.
         StringBuffer description = new StringBuffer(ctx.getMessage(ResourceList.NODE_ERROR_INVALID_LOCATIONS_INVALID_GLOBAL_ATTRIBUTES,new Object[]{new Integer(
            getInvalidLocationCnt()),new Integer(this.getGlobals().size())}).toString());

         description.append("\n");
         description.append(sb.toString());

         sb = description;
      }
      return sb.toString();
   }

   /**
    * Returns a detailed string representation suitable for debugging
    * 
    * @return
    */
   public String detailedToString(){
      return new StringBuffer()
            .append(this.getInvalidLocationCnt())
            .append(" invalid locations; ")
            .append(this.getGlobals().size())
            .append(" invalid global attributes\n")
            .append(this.getGlobalErrors())
            .append(", ")
            .append(this.getLocationErrors())
            .toString();
   }

   /**
    * Returns all the ValidationError objects for the specified location
    * 
    * @param ctrId
    *          category tree id of the location
    * @param catId
    *          category id of the location
    * @return A list of ValidationError objects for the supplied location
    */
   public List getErrsForLocation(int ctrId, int catId){
      return getErrsForLocation(ctrId, catId, false);
   }

   /**
    * @param ctrId
    * @param catId
    * @param createIfNull
    *          create and store an empty list if the location has none
    * @return A list of validationError objects for the given location
    */
   private List getErrsForLocation(int ctrId, int catId, boolean createIfNull){
      Map locals = getLocals();
      // CatIdCtrId takes the category id first, the reverse of this method's parameter order.
      // Equal ids must build equal keys for the lookup to work.
      CatIdCtrId location = new CatIdCtrId(catId, ctrId);
      List errsForLoc = (List)locals.get(location);
      if(errsForLoc == null && createIfNull){
         errsForLoc = new ArrayList();
         locals.put(location, errsForLoc);
      }
      return errsForLoc;
   }

   /**
    * Returns number of globals with errors
    * 
    * @return int
    */
   public int getInvalidGlobalCnt(){
      // The fields are final and set in the constructor, so these null checks always take the
      // zero-free branch.
      return (getGlobalErrors() == null) ? 0 : getGlobalErrors().size();
   }

   /**
    * Returns number of locations with errors
    * 
    * @return int
    */
   public int getInvalidLocationCnt(){
      return (getLocationErrors() == null) ? 0 : getLocationErrors().size();
   }

   

   private ArrayList getGlobalErrors(){
      return m_globalErrors;
   }

   public Map getLocationErrors(){
      return m_locationErrors;
   }

   /**
    * @return Returns the validationErrorEntryNodes.
    */
   public final Set getValidationErrorEntryNodes(){
      // The set is created lazily, and every add path goes through this getter, so it is never
      // null once an error has been added.
      if(m_validationErrorEntryNodes == null){
         m_validationErrorEntryNodes = new HashSet();
      }
      return m_validationErrorEntryNodes;
   }

   /**
    * Adds each ValidationError in the supplied collection
    * 
    * @param invalidAttrs
    */
   public void addAll(Collection invalidAttrs){
      // Each element must be a ValidationError, otherwise the cast throws ClassCastException.
      // Elements added before that point stay added.
      Iterator iterator = invalidAttrs.iterator();
      while(iterator.hasNext()){
         ValidationError err = (ValidationError)iterator.next();
         this.addValidationError(err);
      }
   }

   /**
    * Formats the error collection, one error per line
    * 
    * @param errors
    *          EntryValidationErrors object
    */
   public static String formatErrors(EntryValidationErrors errors){

      // A null collection or one with no errors gives an empty string, not null.
      if(errors != null && errors.size() > 0){
         StringBuffer buf = new StringBuffer();
         for(Iterator it = errors.iterator();it.hasNext();){
            Object err = it.next();
            buf.append(err);
            buf.append("\n");
         }
         return buf.toString();
      }else{
         return "";
      }

   }

   /**
    * An iterator which iterates over the ValidationErrors stored in this
    * collection. The order in which the ValidationErrors are returned is not
    * guaranteed---in fact, global and locational errors are segregated.
    */
   private class EntryValidationErrorsIterator implements Iterator{
      ArrayList collectionOfListsOfErrors = new ArrayList();
      Iterator iteratorOverListsOfErrors = null;
      List currentListOfErrors = null;
      Iterator iteratorOverCurrentListOfErrors = null;

      /**
       * Construct an iterator which iterates over all of the ValidationError
       * objects stored in the EntryValidationErrors instance. The order is not
       * guaranteed.
       */
      public EntryValidationErrorsIterator(){
         super();
         // The global list always goes first, so the constructor can call next() without checking.
         // Location lists follow in HashMap order.
         collectionOfListsOfErrors.add(m_globalErrors);

         for(Iterator iterator = m_locationErrors.values().iterator();iterator.hasNext();){
            List locationErrorList = (List)iterator.next();
            collectionOfListsOfErrors.add(locationErrorList);
         }

         iteratorOverListsOfErrors = collectionOfListsOfErrors.iterator();
         /*
          * the global error list is always added first, so there is at least
          * one list to start iterating over.
          */
         currentListOfErrors = (List)iteratorOverListsOfErrors.next();
         iteratorOverCurrentListOfErrors = currentListOfErrors.iterator();
      }

      /**
       * Remove the last object returned by next( ) from the collection over
       * which this iterator operates
       */
      public void remove(){
         // The element is removed from its underlying list, but m_numberOfErrors and the entry
         // node set are not updated.
         iteratorOverCurrentListOfErrors.remove();
      }

      /**
       * Returns true if this iterator has another ValidationError in this
       * collection. The order is not guaranteed.
       * 
       * @return boolean true if there are more validation errors
       */
      public boolean hasNext(){
         boolean hasNext = false;
         if(iteratorOverCurrentListOfErrors.hasNext())
            hasNext = true;
         else{
            // Empty lists are skipped, so the iterator moves ahead to the next list that has an
            // element. Calling hasNext twice is harmless because it stops on a non-empty iterator.
            while(iteratorOverListsOfErrors.hasNext()){
               currentListOfErrors = (List)iteratorOverListsOfErrors.next();
               iteratorOverCurrentListOfErrors = currentListOfErrors.iterator();
               if(iteratorOverCurrentListOfErrors.hasNext()){
                  hasNext = true;
                  break;
               }
            }
         }

         return hasNext;
      }

      /**
       * Returns the next ValidationError in this collection. The order is not
       * guaranteed. In fact, the global/locational error partition used by this
       * class is exposed by this iterator.
       * @return ValidationError
       */
      public Object next(){
         // hasNext is called first so that next moves on to the next non-empty list. Without it,
         // the end of one list would throw even if later lists still held errors.
         if(this.hasNext()){
            return iteratorOverCurrentListOfErrors.next();
         }else{
            throw new NoSuchElementException();
         }
      }
   } // end inner class EntryValidationErrorsIterator

   /**
    * Returns an Iterator which iterates over the elements stored in this
    * collection.
    * 
    * @return Iterator
    */
   public Iterator iterator(){
      return new EntryValidationErrorsIterator();
   }


}

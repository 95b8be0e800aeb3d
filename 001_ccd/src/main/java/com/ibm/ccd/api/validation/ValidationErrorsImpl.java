package com.ibm.ccd.api.validation;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.manager.HierarchyManagerImpl;
import com.ibm.ccd.api.object.CategoryImpl;
import com.ibm.ccd.api.object.HierarchyImpl;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.CatIdCtrId;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.category.Category;
import com.ibm.pim.interfaces.validation.GlobalValidationError;
import com.ibm.pim.interfaces.validation.LocationValidationError;
import com.ibm.pim.interfaces.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Class to handle validation errors.</p>
 * <p>Use this class to evaluate the validation errors of a context.</p>
 */
public class ValidationErrorsImpl implements ValidationErrors {

   public static final String copyright = "Licensed Material - Property of Example Corp , 0000-000. Copyright Example Corp. - All Rights Reserved.";

   private EntryValidationErrors m_errors      = null;
   private final DefaultContextImpl m_context;


   /**
    * Both arguments are stored as given. The context is used only to localize exception messages
    * and to resolve hierarchies for location errors.
    */
   public ValidationErrorsImpl(DefaultContextImpl context,
                               EntryValidationErrors errors) {
      m_context = context;
      m_errors = errors;
   }

   /**
    * This method may be used to see if any global or location errors exist in
    * this object.
    * @return 
    * <code>true</code> if any global or location errors exist in this object,
    * <code>false</code> otherwise
    * @throws PIMInternalException
    * 
    * @see #hasGlobalErrors()
    */
   public boolean hasErrors() throws PIMInternalException {
      return m_errors.hasErrors();
   }

   /**
    * This method may be used to determine if any location errors exist in
    * this object.
    * @return
    * <code>true</code> if any location errors exist in this object;<br>
    * <code>false</code> otherwise
    * @throws PIMInternalException 
    * 
    * @see #hasGlobalErrors()
    */
   public boolean hasLocationErrors() throws PIMInternalException {
      return m_errors.getInvalidLocationCnt() > 0;
   }

   /**
    * This method may be used to determine if any global errors exist in
    * this object.
    * @return
    * <code>true</code> if the <code>ValidationErrors</code> object
    * contains any global errors;<br>
    * <code>false</code> otherwise, including if there are only location-specific
    * errors
    *
    * @throws PIMInternalException 
    * @see #hasLocationErrors()
    */
   public boolean hasGlobalErrors() throws PIMInternalException {
      return m_errors.getInvalidGlobalCnt() > 0;
   }

   /**
    * This method may be used to get the total number of validation errors
    * currently existing in the
    * <code>ValidationErrors</code> object.
    * @return number of validation errors, including location and global
    *
    * @throws PIMInternalException 
    */
   public int getTotalErrorCount() throws PIMInternalException {
      return m_errors.size();
   }

   /**
    * This method may be used to determine the number of global validation
    * errors in this <code>ValidationErrors</code> object.
    * @return
    * number of global errors.
    *
    * @throws PIMInternalException 
    * @see #getLocationErrorCount()
    */
   public int getGlobalErrorCount() throws PIMInternalException {
      return m_errors.getInvalidGlobalCnt();
   }

   /**
    * This method may be used to determine the number of location validation
    * errors in this <code>ValidationErrors</code> object.
    * @return
    * number of location errors.
    *
    * @throws PIMInternalException 
    * @see #getGlobalErrorCount()
    */
   public int getLocationErrorCount() throws PIMInternalException {
      return m_errors.getInvalidLocationCnt();
   }

   /**
    * This method may be used to retrieve the global error for an attribute
    * path.
    * @param path The String representing the attribute path of an entry whose
    * global error is desired
    * @return
    * the global validation error for the attribute path, or
    * <code>null</code> if no such error exists
    *
    * @throws PIMInternalException 
    * @see #getLocationErrorForAttribute(Category,String)
    */
   public GlobalValidationError getGlobalErrorForAttribute(String path) throws PIMInternalException {
      EntryNode workingNode = null;

      try{
         List listOfErrors = m_errors.getGlobals();
         // There is no break, so when several global errors share the path, the last matching node
         // in list order wins.
         for (Iterator it = listOfErrors.iterator(); it.hasNext();) {
            ValidationError err = (ValidationError)it.next();
            EntryNode entryNode = err.getEntryNode();
            // Errors without an entry node are skipped, so they can never match a path.
            if(entryNode != null && entryNode.getExactPath().equals(path)){
               workingNode = entryNode;
            }
         }
      } catch (AustinException ae) {
         // Engine exceptions surface as PIMInternalException with a localized generic message, and
         // the original is kept as the cause.
         throw new PIMInternalException(m_context.getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

      // The result carries every error recorded for the matched node, not only the one whose path
      // matched.
      return workingNode == null ? null : new GlobalValidationErrorImpl(workingNode.getExactPath(), m_errors.getErrorsFor(workingNode));
   }

   /**
    * This method may be used to return an array containing information about
    * the global validation errors.
    * @return
    * An array of <code>GlobalValidationError</code> objects, one for each
    * global validation error, or <code>null</code> if there are none
    *
    * @throws PIMInternalException 
    * @see #getLocationErrors()
    */
   public GlobalValidationError[] getGlobalErrors() throws PIMInternalException {
      List globalValidationErrors = new ArrayList();
      GlobalValidationError[] errorArray = (GlobalValidationError[])null;
      try{
         // When there are no global errors this returns null rather than an empty array, so
         // callers must check for null.
         if(hasGlobalErrors()) {
            List listOfErrors = m_errors.getGlobals();
            for (Iterator it = listOfErrors.iterator(); it.hasNext();) {
               ValidationError err = (ValidationError)it.next();
               EntryNode entryNode = err.getEntryNode();
               // One element is added per ValidationError. A node with several errors therefore
               // yields several elements, each holding all of that node's errors.
               globalValidationErrors.add (new GlobalValidationErrorImpl(entryNode.getExactPath(), m_errors.getErrorsFor(entryNode)));
            }
            errorArray = new GlobalValidationError[globalValidationErrors.size()];
            globalValidationErrors.toArray(errorArray);
         }
      } catch (AustinException ae) {
         throw new PIMInternalException(m_context.getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

      return errorArray;
   }

   /**
    * This method may be used to get the location error for an attribute path
    * on a category.
    * @param location The <code>Category</code> that is the location for which
    * the path is relevant.
    * @param path The String representing the attribute path of an entry whose
    * location error is desired
    * @return
    * the location validation error for the attribute path, or
    * <code>null</code> if no such error exists
    *
    * @throws PIMInternalException 
    * @see #getGlobalErrorForAttribute(String)
    */
   public LocationValidationError getLocationErrorForAttribute(Category location,
                                                               String path) throws PIMInternalException {
      EntryNode workingNode = null;
      int catId = 0;
      int ctrId = 0;

      try{
         // Only CategoryImpl locations are accepted. Any other Category implementation fails this
         // cast with ClassCastException.
         catId = ((CategoryImpl)location).getBaseCategory().getId();
         ctrId = ((CategoryImpl)location).getBaseCategory().getCategoryTreeId();
         // The tree id is passed first and the category id second, the same order used in
         // getLocationErrors.
         List locationErrors = m_errors.getErrsForLocation(ctrId, catId);
         for (Iterator it = locationErrors.iterator(); it.hasNext();) {
            ValidationError err = (ValidationError)it.next();
            EntryNode entryNode = err.getEntryNode();
            // As with globals, there is no break, so the last matching node for the path wins.
            if (entryNode != null && entryNode.getExactPath().equals(path) ) {
               workingNode = entryNode;
            }
         }
      } catch (AustinException ae) {
         throw new PIMInternalException(m_context.getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

      // The returned error keeps the caller's Category object and all errors recorded for the
      // matched node.
      return workingNode == null ? null :
         new LocationValidationErrorImpl(location, workingNode.getExactPath(), m_errors.getErrorsFor(workingNode));
   }

   /**
    * This method may be used to return an array containing information about
    * the location-specific validation errors.
    * Each location-specific error is represented in the returned array by
    * a {@link LocationValidationError} holding its location and attribute path.
    * <br> If the <code>ValidationErrors</code> object has no location-specific
    * errors, this method returns null.
    * @return
    * An array of <code>LocationValidationError</code> objects, one for each
    * location-specific validation error, or <code>null</code> if there are none
    *
    * @throws PIMInternalException 
    * @see #getGlobalErrors()
    */
   public LocationValidationError[] getLocationErrors() throws PIMInternalException {
      EntryNode workingNode = null;
      List locationValidationErrors = new ArrayList();
      LocationValidationError[] lveArray = (LocationValidationError[])null;
      // One hierarchy manager serves the whole call, resolving each location key to its Category.
      HierarchyManagerImpl hMI = new HierarchyManagerImpl(m_context);

      try {
         // Each key of the locals map identifies one location by its category tree id and category
         // id.
         Map locationErrors = m_errors.getLocals();
         Set lEKS = locationErrors.keySet();
         for (Iterator it = lEKS.iterator(); it.hasNext();) {
            CatIdCtrId location = (CatIdCtrId)it.next();
            List locationSpecificErrors = m_errors.getErrsForLocation(location.ctrId, location.catId);
            // The hierarchy and category are looked up once per distinct location and shared by
            // every error at that location.
            HierarchyImpl hI = (HierarchyImpl)hMI.getByID(location.ctrId);
            Category category = (CategoryImpl)hI.getByID(location.catId);
            for (Iterator itLSE = locationSpecificErrors.iterator(); itLSE.hasNext();) {
               ValidationError err = (ValidationError)itLSE.next();
               workingNode = err.getEntryNode();
               // Each element holds all errors of its node. A node with several errors at one
               // location therefore appears once per error.
               locationValidationErrors.add(new LocationValidationErrorImpl(category, workingNode.getExactPath(), m_errors.getErrorsFor(workingNode)));
            }    
         }
      } catch (AustinException ae) {
         throw new PIMInternalException(m_context.getBaseContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
      }

      // An empty result becomes null, matching getGlobalErrors, so callers must check for null
      // rather than for length zero.
      if (!locationValidationErrors.isEmpty()) {
         lveArray = new LocationValidationError[locationValidationErrors.size()];
         locationValidationErrors.toArray(lveArray);
      }

      return lveArray;
   }

   public String toString() {
      return m_errors.toString();
   }
}

/*
 * String constants, each holding a path of the form "search/<Name>", apparently used to look up
 * search widgets and holders. Because they are declared on an interface, they are implicitly
 * public, static and final, and any class implementing ISearchWidgets can use them without
 * qualification. The constants carry no behaviour of their own; the string value is what callers
 * receive.
 */
package com.ibm.ccd.search.interfaces;

public interface ISearchWidgets
{

   /**
    * Implicitly static and final like every other interface field, so any implementing class
    * inherits this constant too.
    */
   public final static String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

   public final static String SEARCH_CATEGORYRESTRICTIONSBAR = "search/CategoryRestrictionsBar";

   public final static String SEARCH_ITEMSEARCHTOPBAR = "search/ItemSearchTopBar";

   /**
    * The value ends in SearchEntryNodeTabsWidget, not SearchTabsWidget; code that compares paths
    * sees only this value.
    */
   public final static String SEARCH_SEARCHTABSWIDGET = "search/SearchEntryNodeTabsWidget";

   public final static String SEARCH_SEARCHTOPBAR = "search/SearchTopBar";

   public final static String SEARCH_SEARCHBYCATEGORYMAPPING = "search/SearchByCategoryMapping";

   public final static String SEARCH_SEARCHBYSPEC = "search/SearchBySpec";

   /**
    * This is the only constant here with the CONTENT_ prefix, yet its value still lies under
    * "search/".
    */
   public final static String CONTENT_SEARCHCONFIGURE = "search/SearchConfigure";

   public final static String SEARCH_SEARCHRESTRICTBUTTON = "search/SearchRestrictionPickerButton";

   public final static String SEARCH_SEARCHRESTRICTBUTTONPANEL = "search/SearchRestrictionPickerButtonPanel";

   public final static String SEARCH_SEARCHWIDGET = "search/SearchWidget";

   public final static String SEARCH_SELECTCATEGORYRESTRICTIONS = "search/SelectCategoryRestrictions";

   public final static String SEARCH_SELECTTEMPLATEBUTTONS = "search/SelectTemplateButtons";
   /**
    * Each path here is a distinct string, so a lookup keyed by path can tell every constant apart.
    */
   public final static String SEARCH_CATEGORYRESTRICTIONSBUTTON = "search/CategoryRestrictionsButton";

   public final static String SEARCH_CATEGORYRESTRICTIONSWIDGET = "search/CategoryRestrictionsWidget";

   public final static String SEARCH_SEARCHCRITERIAWIDGET = "search/SearchCriteriaWidget";

   public final static String SEARCH_SEARCHENTRYNODEWIDGET = "search/SearchEntryNodeWidget";

   public final static String SEARCH_SEARCHLKPENTRYNODEWIDGET = "search/SearchLkpEntryNodeWidget";

   public final static String SEARCH_CATEGORYRICHSEARCH = "search/CategoryRichSearch";
   public final static String SEARCH_CATEGORYWORKFLOWSTEP_RICHSEARCH = "search/CategoryWorkflowStepRichSearch";

   public final static String SEARCH_ITEMRICHSEARCH = "search/ItemRichSearch";
   public final static String SEARCH_ITEMWORKFLOWSTEP_RICHSEARCH = "search/ItemWorkflowStepRichSearch";

   public final static String SEARCH_SEARCHCATEGORYPICKERWIDGET = "search/SearchCategoryPickerWidget";

   public final static String SEARCH_SEARCHCATEGORYHOLDER = "search/SearchCategoryHolder";

   public final static String SEARCH_SEARCHENTRYHOLDER = "search/SearchEntryHolder";

   public final static String SEARCH_SEARCHITEMHOLDER = "search/SearchItemHolder";

   public final static String SEARCH_SEARCHLKPITEMHOLDER = "search/SearchLkpItemHolder";

   public final static String SEARCH_SEARCHWORKFLOWSTEPITEMHOLDER = "search/SearchWorkflowStepItemHolder";

   public final static String SEARCH_SEARCHWORKFLOWSTEPCATEGORYHOLDER = "search/SearchWorkflowStepCategoryHolder";

   /**
    * The three constants from here on point under "search/test/" rather than directly under
    * "search/".
    */
   public final static String SEARCH_TEST_SEARCHCATEGORYTEST = "search/test/SearchCategoryTest";

   public final static String SEARCH_TEST_SEARCHENTRYTEST = "search/test/SearchEntryTest";

   public final static String SEARCH_TEST_SEARCHITEMTEST = "search/test/SearchItemTest";

}

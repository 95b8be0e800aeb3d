/*
 * Holds string constants that name keyboard shortcuts for the content screens. Digits pick a pane,
 * letters name action keys, and values such as F5 or F9 name function keys. As interface fields,
 * each one is implicitly static and final, so every class that implements or references this
 * interface reads the same shared values.
 */
package com.ibm.ccd.content.interfaces;

public interface IContentShortcuts {
    /** Keyboard shortcut constants */


    public  String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - "
                    + "All Rights Reserved. US Government Users Restricted Rights"
                    + " - Use, duplication or disclosure restricted by GSA "
                    + "ADP Schedule Contract with Example Corp.";
    /**
     * The three pane shortcuts use the digits 0 to 2, so they never match any of the letter or
     * function-key values below.
     */
    final public static String SHORTCUT_RICHSEARCHPANE             = "0";
    final public static String SHORTCUT_SINGLEDITPANE              = "1";
    final public static String SHORTCUT_MULTIEDITPANE              = "2";

    /**
     * The pager keys F8, F9 and F10 stand for previous, next and go, while the column pager
     * further down uses F11 and F12.
     */
    final public static String SHORTCUT_PAGER_NEXT                 = "F9" ;
    final public static String SHORTCUT_PAGER_PREVIOUS             = "F8" ;
    final public static String SHORTCUT_PAGER_GO                   = "F10" ;
    /**
     * Select and deselect each come in two scopes, all entries or only the current page, and each
     * scope has its own letter.
     */
    final public static String SHORTCUT_SELECT_ALL                 = "L";
    final public static String SHORTCUT_DESELECT_ALL               = "E";
    final public static String SHORTCUT_SELECT_IN_PAGE             = "P";
    final public static String SHORTCUT_DESELECT_IN_PAGE           = "G";
    final public static String SHORTCUT_SELECTVIEW                 = "V";
    final public static String SHORTCUT_SELECTVIEW_GO              =
                                      "I";

    final public static String SHORTCUT_SORTBYSTATE                = "O";


    /**
     * Several letters recur across constants: O here also serves sort-by-state and sort-attribute,
     * so a value alone does not tell which constant it came from.
     */
    final public static String SHORTCUT_ACTION                     =  "O";
    final public static String SHORTCUT_REVERT                     =  "U";
    final public static String SHORTCUT_SAVE                       =  "S";
    final public static String SHORTCUT_ADD                        =  "A";
    final public static String SHORTCUT_CLONE                      =  "N";
    final public static String SHORTCUT_DELETE                     =  "D";
    final public static String SHORTCUT_DROP                       =  "R";
    final public static String SHORTCUT_EXIT                       =  "X";
    /**
     * Refresh is the only key in this action group given a function key, F5, rather than a letter.
     */
    final public static String SHORTCUT_REFRESH                    =
                                      "F5" ;
    final public static String SHORTCUT_MACRO                      =  "M";
    final public static String SHORTCUT_CHECKOUT                   =  "C";
    final public static String SHORTCUT_SPECS                      =  "P";
    final public static String SHORTCUT_HIERARCHIES                =  "Y";
    final public static String SHORTCUT_SPELL                      =  "B";
    final public static String SHORTCUT_USERDEFINEDLOGS            =  "L";
    final public static String SHORTCUT_RELATIONS                  =  "T";
    final public static String SHORTCUT_VERSIONSUMMARY             =  "E";
    final public static String SHORTCUT_SYNCHRONIZE                =  "Z";
    /**
     * E is shared by four constants (deselect all, version summary, report and release), and C by
     * checkout, cancel and close.
     */
    final public static String SHORTCUT_REPORT                     =  "E";
    final public static String SHORTCUT_MULTIEDITCHECKROW          = "K";
    final public static String SHORTCUT_COLPAGER_PREVIOUS          =
                                       "F11" ;
    final public static String SHORTCUT_COLPAGER_NEXT              =
                                      "F12" ;

    final public static String SHORTCUT_SORTATTRIB                 =  "O";
    final public static String SHORTCUT_SHOWRESULTS                =  "W";
    final public static String SHORTCUT_DONE                       =  "D";
    final public static String SHORTCUT_CANCEL                     =  "C";
    final public static String SHORTCUT_CLOSE                      =  "C";
    final public static String SHORTCUT_SEARCH                     =  "H";
    final public static String SHORTCUT_CLEAR                      =  "R";
    /**
     * D appears here for sort direction and is also the value of done just above and of delete in
     * the action group.
     */
    final public static String SHORTCUT_SORTDIRECTION              =  "D";
    final public static String SHORTCUT_SEARCHCONTEXT              =  "N";
    final public static String SHORTCUT_RESERVE                    =  "V";
    final public static String SHORTCUT_RELEASE                    =  "E";

}

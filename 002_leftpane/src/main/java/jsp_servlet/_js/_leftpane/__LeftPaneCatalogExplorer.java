/*
 * Serves a client-side script that defines the left pane's handler objects for catalog, category
 * tree and organization explorers, with a few server-side values spliced in. Each request makes
 * sure the session holds an AustinContext under "ctx". It may add a Cache-Control header from
 * configuration, then writes fixed text blocks in order. The blocks are constants kept both as
 * strings and as UTF-8 bytes; _writeText uses the byte form only while the response still reports
 * UTF-8. Between blocks it prints literal web action and form names and one localized label, so
 * block order and print order must match.
 */
package jsp_servlet._js._leftpane;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import weblogic.servlet.jsp.ByteWriter;
import weblogic.servlet.jsp.JspBase;
import weblogic.servlet.jsp.PageContextImpl;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

/**
 * Extends JspBase so the container calls _jspService for each request; implementing StaleIndicator
 * lets the container ask, through _isStale or _staticIsStale, whether the page resource is stale.
 */
public final class __LeftPaneCatalogExplorer extends JspBase implements StaleIndicator {
  /**
   * Starts true and turns false only if _getBytes cannot encode a block. It is declared above the
   * block fields because static initializers run in textual order; declared after them, its
   * initializer would reset it to true after a failed encoding.
   */
  private static boolean _WL_ENCODED_BYTES_OK = true;
  /**
   * Encoding used for every pre-encoded block, and the one the response must still report for
   * _writeText to take the byte path.
   */
  private static final String _WL_ORIGINAL_ENCODING = "UTF-8";

  /**
   * Casts the servlet context to StaleChecker and asks whether the resource at that path is stale
   * against the fixed arguments; _staticIsStale passes the same arguments, so both must change
   * together.
   */
  public boolean _isStale() {
    StaleChecker checker = (StaleChecker)this.getServletConfig().getServletContext();
    if (checker.isResourceStale("/js/leftpane/LeftPaneCatalogExplorer.jsp", 1201906903000l, "8.1.2.0", "America/Los_Angeles")) {
      return true;
    }
    return false;
  }

  /**
   * Same check as _isStale, for callers that already hold a StaleChecker and have no servlet
   * instance.
   */
  public static boolean _staticIsStale(StaleChecker checker) {
    if (checker.isResourceStale("/js/leftpane/LeftPaneCatalogExplorer.jsp", 1201906903000l, "8.1.2.0", "America/Los_Angeles")) {
      return true;
    }
    return false;
  }

  /**
   * Writes one static block, choosing between its cached bytes and its string. Example: with the
   * response at UTF-8 and the flag still true, bText is written directly; if the response reports
   * ISO-8859-1, text is printed and the writer encodes it instead.
   */
  private static void _writeText(ServletResponse response, JspWriter out, String text, byte[] bText) throws IOException{
    // Both checks must hold before the cast to ByteWriter: bText may be null after a failed
    // encoding, and UTF-8 bytes would be wrong under any other response encoding.
    if( _WL_ENCODED_BYTES_OK && !_hasEncodingChanged(response) ){
      ((ByteWriter)out).write(bText, text);
    }else{
      // Fallback path, where the writer converts text using the response's actual encoding.
      out.print(text);
    }
  }

  /**
   * Returns true whenever the response encoding is not exactly the string UTF-8. The comparison is
   * case-sensitive, so a reported utf-8 or a null encoding also sends writes through print.
   */
  private static boolean _hasEncodingChanged(ServletResponse response){
    String encoding = response.getCharacterEncoding();
    return !_WL_ORIGINAL_ENCODING.equals(encoding);
  }

  /**
   * Encodes a block once, when the class initializes. On failure it clears the shared flag before
   * returning null. That keeps _writeText off the byte path for every block, including blocks
   * encoded earlier.
   */
  private static byte[] _getBytes(String text){
    try{
      return text.getBytes(_WL_ORIGINAL_ENCODING);
    }catch(UnsupportedEncodingException e){
      // just return null
      _WL_ENCODED_BYTES_OK = false;
    }
    return null;
  }
  /**
   * Each block appears twice, as text and as its UTF-8 bytes, and _jspService writes the pairs in
   * numeric order. Blocks 0 to 5 hold only line breaks.
   */
  private static final String      _wl_block0        ="\n\n";
  private static final byte[]      _wl_block0Bytes = _getBytes( "\n\n");

  private static final String      _wl_block1        ="\n\n";
  private static final byte[]      _wl_block1Bytes = _getBytes( "\n\n");

  private static final String      _wl_block2        ="\n";
  private static final byte[]      _wl_block2Bytes = _getBytes( "\n");

  private static final String      _wl_block3        ="\n";
  private static final byte[]      _wl_block3Bytes = _getBytes( "\n");

  private static final String      _wl_block4        ="\n";
  private static final byte[]      _wl_block4Bytes = _getBytes( "\n");

  private static final String      _wl_block5        ="\n\n\n";
  private static final byte[]      _wl_block5Bytes = _getBytes( "\n\n\n");

  /**
   * Opens the script with an empty LeftPaneCatalogExplorerHandlers constructor and editItem, which
   * asks the explorer for an edit action and opens it in the right pane. It then starts
   * editCategory. The block stops inside an action function body, so the next printed value
   * becomes the name of the function that body calls.
   */
  private static final String      _wl_block6        ="\n\n\nfunction LeftPaneCatalogExplorerHandlers()\n{\n}\n\nLeftPaneCatalogExplorerHandlers.prototype.editItem =\n    function (explorer, ctgId, itmId, ctrId, verId, catId, pk) {\n        try\n        {\n            var msg = MENU.LOADING_ITEM_TEMPLATE_JS;\n\n            var action = explorer.getEditItemFunction (ctgId, itmId, ctrId, verId, catId);\n            openInRightPane(action, msg);\n        }\n        catch(e)\n        {\n            alert(e);\n        }\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.editCategory =\n    function (explorer, ctrId, catId, verId) {\n        try\n        {\n            var msg = MENU.LOADING_CATEGORY_TEMPLATE_JS;\n            var action = function () {\n                ";
  private static final byte[]      _wl_block6Bytes = _getBytes( "\n\n\nfunction LeftPaneCatalogExplorerHandlers()\n{\n}\n\nLeftPaneCatalogExplorerHandlers.prototype.editItem =\n    function (explorer, ctgId, itmId, ctrId, verId, catId, pk) {\n        try\n        {\n            var msg = MENU.LOADING_ITEM_TEMPLATE_JS;\n\n            var action = explorer.getEditItemFunction (ctgId, itmId, ctrId, verId, catId);\n            openInRightPane(action, msg);\n        }\n        catch(e)\n        {\n            alert(e);\n        }\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.editCategory =\n    function (explorer, ctrId, catId, verId) {\n        try\n        {\n            var msg = MENU.LOADING_CATEGORY_TEMPLATE_JS;\n            var action = function () {\n                ");

  /**
   * Sits between a function name and its form name. With the values _jspService prints, the
   * emitted call reads editcategoryindataentryscreen_webaction
   * (document.editcategoryindataentryscreen_webaction_form, ctrId, catId, verId, '0').
   */
  private static final String      _wl_block7        =" (document.";
  private static final byte[]      _wl_block7Bytes = _getBytes( " (document.");

  /**
   * Closes editCategory, whose errors alert with an "Error in editCategory" prefix, and opens
   * listItems up to the point where the list web action name is printed.
   */
  private static final String      _wl_block8        =",\n                          ctrId,\n                          catId,\n                          verId,\n                          '0');\n            };\n\n            openInRightPane(action, msg);\n        }\n        catch(e)\n        {\n            alert(\"Error in editCategory: \" + e);\n        }\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.listItems = function (explorer, catId, ctgId, selId, ctrId, verId) {\n      try{\n          var action = function () {\n                  ";
  private static final byte[]      _wl_block8Bytes = _getBytes( ",\n                          ctrId,\n                          catId,\n                          verId,\n                          '0');\n            };\n\n            openInRightPane(action, msg);\n        }\n        catch(e)\n        {\n            alert(\"Error in editCategory: \" + e);\n        }\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.listItems = function (explorer, catId, ctgId, selId, ctrId, verId) {\n      try{\n          var action = function () {\n                  ");

  /**
   * Joins catitemlist_webaction to its form. Once block10 follows, this gives
   * catitemlist_webaction(document.catitemlist_webaction_form, catId, ctgId, selId, ctrId, verId).
   */
  private static final String      _wl_block9        ="(document.";
  private static final byte[]      _wl_block9Bytes = _getBytes( "(document.");

  /**
   * Finishes listItems, which opens its action without a loading message. It then starts listCats,
   * which takes the same six parameters but passes only four of them on after the form, leaving
   * out selId.
   */
  private static final String      _wl_block10        =", catId, ctgId, selId, ctrId, verId);\n          };\n\n          openInRightPane(action);\n      }\n      catch(e){alert(e);}\n};\n\n//WPC00021539\nLeftPaneCatalogExplorerHandlers.prototype.listCats = function (explorer, catId, ctgId, selId, ctrId, verId) {\n      try{\n          var action = function () {\n                  ";
  private static final byte[]      _wl_block10Bytes = _getBytes( ", catId, ctgId, selId, ctrId, verId);\n          };\n\n          openInRightPane(action);\n      }\n      catch(e){alert(e);}\n};\n\n//WPC00021539\nLeftPaneCatalogExplorerHandlers.prototype.listCats = function (explorer, catId, ctgId, selId, ctrId, verId) {\n      try{\n          var action = function () {\n                  ");

  /**
   * Joins categorydataentry_webaction to its form for the listCats call.
   */
  private static final String      _wl_block11        ="(document.";
  private static final byte[]      _wl_block11Bytes = _getBytes( "(document.");

  /**
   * Finishes listCats and defines the catalog menus: the explorer-wide context menu, the category
   * menu, and an item-count menu holding one EditAllMenuItem. It ends by opening a single-quoted
   * string for buildCheckoutMenu's title, which the printed label then fills.
   */
  private static final String      _wl_block12        =", catId, ctgId, ctrId, verId);\n          };\n\n          openInRightPane(action);\n      }\n      catch(e){alert(e);}\n};\n\n\nLeftPaneCatalogExplorerHandlers.prototype.showCtxMenu =\n    function (ctgExplorer) {\n        var menuItems =\n        [\n        new ToggleTreeViewMenuItem(ctgExplorer),\n        new MenuSeparator(),\n        new ItemRichSearchMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCatalogAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCategoryTreeAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatalogActivityMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCatalogViewsMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new MenuSeparator(),\n        new PreviewCatalogMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatDifferencesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new FeedsMainMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new SyndicationMainMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatRollbackMenuItem(ctgExplorer, getFrame(\"rightframe\"))];\n        showMenu(menuItems);\n    };\n\n\n\nLeftPaneCatalogExplorerHandlers.prototype.showCategoryCtxMenu =\n    function(explorer, node) {\n        var catId = node.getObjId();\n\n        var menuItems = [\n        new AddItemMenuItem(explorer, node),\n        new AddCategoryMenuItem(explorer, node),\n        new MenuSeparator(),\n        new CutCategoryMenuItem(explorer, node),\n        new CopyCategoryMenuItem(node),\n        new PasteCategoryMenuItem(node),\n        new InsertCategoryMenuItem(node),\n        new RemoveCategoryMenuItem(node),\n        new DeleteCategoryMenuItem(node),\n        new MenuSeparator(),\n        new BrowseInListViewMenuItem(node),\n        new MenuSeparator(),\n        new RefreshCategoryMenuItem(node)\n        ];\n\n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.showItemCountCtxMenu =\n    function (explorer, node) {\n        var menuItems = [new EditAllMenuItem(node, getFrame(\"rightframe\"))];\n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.buildCheckoutMenu = function (explorer, node) {\n    var menutitle = '";
  private static final byte[]      _wl_block12Bytes = _getBytes( ", catId, ctgId, ctrId, verId);\n          };\n\n          openInRightPane(action);\n      }\n      catch(e){alert(e);}\n};\n\n\nLeftPaneCatalogExplorerHandlers.prototype.showCtxMenu =\n    function (ctgExplorer) {\n        var menuItems =\n        [\n        new ToggleTreeViewMenuItem(ctgExplorer),\n        new MenuSeparator(),\n        new ItemRichSearchMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCatalogAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCategoryTreeAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatalogActivityMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new EditCatalogViewsMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new MenuSeparator(),\n        new PreviewCatalogMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatDifferencesMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new FeedsMainMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new SyndicationMainMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n        new CatRollbackMenuItem(ctgExplorer, getFrame(\"rightframe\"))];\n        showMenu(menuItems);\n    };\n\n\n\nLeftPaneCatalogExplorerHandlers.prototype.showCategoryCtxMenu =\n    function(explorer, node) {\n        var catId = node.getObjId();\n\n        var menuItems = [\n        new AddItemMenuItem(explorer, node),\n        new AddCategoryMenuItem(explorer, node),\n        new MenuSeparator(),\n        new CutCategoryMenuItem(explorer, node),\n        new CopyCategoryMenuItem(node),\n        new PasteCategoryMenuItem(node),\n        new InsertCategoryMenuItem(node),\n        new RemoveCategoryMenuItem(node),\n        new DeleteCategoryMenuItem(node),\n        new MenuSeparator(),\n        new BrowseInListViewMenuItem(node),\n        new MenuSeparator(),\n        new RefreshCategoryMenuItem(node)\n        ];\n\n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.showItemCountCtxMenu =\n    function (explorer, node) {\n        var menuItems = [new EditAllMenuItem(node, getFrame(\"rightframe\"))];\n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.buildCheckoutMenu = function (explorer, node) {\n    var menutitle = '");

  /**
   * Closes the title string and defines the rest of the script. buildCheckoutMenu adds one submenu
   * entry per name in explorer.colAreas. Each entry stores its name and reads it back as
   * this.colAreaName rather than the loop variable. The entry is disabled when the list is missing
   * or empty. showItemCtxMenu puts the checkout entry first only in tree view. Category tree and
   * organization handlers take a LeftPaneCatalogExplorerHandlers instance as their prototype and
   * override menus. Organization listItems opens display_users.jsp with the organization and tree
   * ids.
   */
  private static final String      _wl_block13        ="'\n    var checkoutMI = new MenuItem(menutitle);\n    var colAreas = explorer.colAreas;\n    \n    var len = (colAreas ? colAreas.length : 0);\n    if (len > 0)\n    {\n  var checkoutMenu = new Menu();\n  for (var i = 0; i < len; i++)\n        {\n      var colAreaName = colAreas[i];\n      var caMenuItem = new MenuItem(escapeForHtml(colAreaName), function () {\n    explorer.checkoutItem(node, this.colAreaName);\n      });\n      caMenuItem.colAreaName = colAreaName;\n      checkoutMenu.add(caMenuItem);\n  }\n  checkoutMI.subMenu = checkoutMenu;\n    }\n    else\n    {\n  checkoutMI.disabled = true;\n    }\n\n    return checkoutMI;\n};\n\nLeftPaneCatalogExplorerHandlers.prototype.showItemCtxMenu =\n    function (explorer, node) { \n  var menuItems = [];\n  if (explorer.mode == CatalogExplorer.TREE_VIEW)\n  {\n      menuItems  = [LeftPaneCatalogExplorerHandlers.buildCheckoutMenu(explorer, node),\n        new MenuSeparator()];\n  }\n  \n  menuItems = menuItems.concat([new CutItemMenuItem(node),\n              new CopyItemMenuItem(node),\n              new InsertCategoryMenuItem(node),\n              new RemoveItemMenuItem(node),\n              new DeleteItemMenuItem(explorer, node)\n              ]);\n  \n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.destroy =\n    function () {\n        this.container.remove();\n    };\n\n\nLeftPaneCatalogExplorerHandlers.instance = new LeftPaneCatalogExplorerHandlers();\n\nfunction LeftPaneCatalogExplorer()\n{\n}\n\nLeftPaneCatalogExplorer.newInstance =\n    function (name) {\n        var ctgExplorer = new CatalogExplorer(name);\n        ctgExplorer.setHandlers(LeftPaneCatalogExplorerHandlers.instance);\n        return ctgExplorer;\n    };\n\n\nfunction LeftPaneCategoryTreeExplorer()\n{\n}\n\nfunction LeftPaneCategoryTreeExplorerHandlers()\n{\n}\n\nLeftPaneCategoryTreeExplorerHandlers.prototype = new LeftPaneCatalogExplorerHandlers();\n\nLeftPaneCategoryTreeExplorerHandlers.prototype.showCtxMenu = function (ctgExplorer) {\n    var menuItems = [new ToggleTreeViewMenuItem(ctgExplorer),\n                     new MenuSeparator(),\n                     new CategoryRichSearchMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n                     new EditCategoryTreeAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\"))];\n    showMenu(menuItems);\n};\n\nLeftPaneCategoryTreeExplorerHandlers.prototype.showCategoryCtxMenu = function(ctgExplorer, node) {\n    var catId = node.getObjId();\n    var menuItems = [new AddCategoryMenuItem(ctgExplorer, node, LEFTPANECATALOGEXPLORER.ADD_CATEGORY_JS),\n                     new MenuSeparator(),\n                     new CutCategoryMenuItem(ctgExplorer, node),\n                     new CopyCategoryMenuItem(node),\n                     new PasteCategoryMenuItem(node),\n                     //new InsertCategoryMenuItem(node),\n                     new RemoveCategoryMenuItem(node),\n                     new DeleteCategoryMenuItem(node),\n                     new MenuSeparator(),\n                    new BrowseInListViewMenuItem(node),\n                     new MenuSeparator(),\n                     new RefreshCategoryMenuItem(node)];\n    showMenu(menuItems);\n};\n\n\nLeftPaneCategoryTreeExplorerHandlers.instance = new LeftPaneCategoryTreeExplorerHandlers();\n\nLeftPaneCategoryTreeExplorer.newInstance =\n    function (name) {\n        var ctrExplorer = new CategoryTreeExplorer(name);\n        ctrExplorer.setHandlers(LeftPaneCategoryTreeExplorerHandlers.instance);\n        return ctrExplorer;\n    };\n\n\nfunction LeftPaneOrganizationExplorer()\n{\n}\n\nfunction LeftPaneOrganizationExplorerHandlers()\n{\n}\n\nLeftPaneOrganizationExplorerHandlers.prototype = new LeftPaneCatalogExplorerHandlers();\n\n\n// Some different choices for orgs\nLeftPaneOrganizationExplorerHandlers.prototype.showCtxMenu = function (explorer) {\n    var menuItems = [new ToggleTreeViewMenuItem(explorer),\n                     new MenuSeparator(),\n                     new CategoryRichSearchMenuItem(explorer, getFrame(\"rightframe\")),\n                     new EditCategoryTreeAttributesMenuItem(explorer, getFrame(\"rightframe\"))];\n    showMenu(menuItems);\n};\n\n\nLeftPaneOrganizationExplorerHandlers.prototype.showCategoryCtxMenu = function(explorer, node) {\n    var catId = node.getObjId();\n    var menuItems = [new AddCategoryMenuItem(explorer, node, LEFTPANECATALOGEXPLORER.ADD_ORGANIZATION_JS),\n                     new AddUserMenuItem(node),\n                     new MenuSeparator(),\n                     new CutCategoryMenuItem(explorer, node),\n                     new CopyCategoryMenuItem(node),\n                     new PasteCategoryMenuItem(node),\n                     //new InsertCategoryMenuItem(node),\n                     new RemoveCategoryMenuItem(node),\n                     new DeleteCategoryMenuItem(node),\n                     new MenuSeparator(),\n                     new BrowseInListViewMenuItem(node),\n                     new MenuSeparator(),\n                     new RefreshCategoryMenuItem(node)];\n\n    showMenu(menuItems);\n};\n\nLeftPaneOrganizationExplorerHandlers.prototype.showItemCtxMenu = function (explorer, node) {\n    var menuItems = [ new CutItemMenuItem(node),\n                      new CopyItemMenuItem(node),\n                      new RemoveItemMenuItem(node)];\n    //new DeleteItemMenuItem(node));\n    if (node.obj.isDisabled)\n    {\n        menuItems.push(new SetUserActiveMenuItem(node));\n    }\n    else\n    {\n        menuItems.push(new SetUserInactiveMenuItem(node));\n    }\n\n    showMenu(menuItems);\n};\n\n\n\nLeftPaneOrganizationExplorerHandlers.prototype.listItems = function (explorer, catId, ctgId, selId, ctrId, verId) {\n    try{\n           var action = \"/administration/display_users.jsp?organization_id=\" + catId + \"&organization_tree_id=\" + ctrId;\n           openInRightPane(action);\n      }\n       catch(e){alert(e);}\n};\n\nLeftPaneOrganizationExplorerHandlers.prototype.showItemCountCtxMenu = function (explorer, node) {\n};\n\nLeftPaneOrganizationExplorerHandlers.instance = new LeftPaneOrganizationExplorerHandlers();\n\nLeftPaneOrganizationExplorer.newInstance =\n    function (name) {\n        var orgExplorer = new OrganizationExplorer(name);\n        orgExplorer.setHandlers(LeftPaneOrganizationExplorerHandlers.instance);\n        return orgExplorer;\n    };\n";
  private static final byte[]      _wl_block13Bytes = _getBytes( "'\n    var checkoutMI = new MenuItem(menutitle);\n    var colAreas = explorer.colAreas;\n    \n    var len = (colAreas ? colAreas.length : 0);\n    if (len > 0)\n    {\n  var checkoutMenu = new Menu();\n  for (var i = 0; i < len; i++)\n        {\n      var colAreaName = colAreas[i];\n      var caMenuItem = new MenuItem(escapeForHtml(colAreaName), function () {\n    explorer.checkoutItem(node, this.colAreaName);\n      });\n      caMenuItem.colAreaName = colAreaName;\n      checkoutMenu.add(caMenuItem);\n  }\n  checkoutMI.subMenu = checkoutMenu;\n    }\n    else\n    {\n  checkoutMI.disabled = true;\n    }\n\n    return checkoutMI;\n};\n\nLeftPaneCatalogExplorerHandlers.prototype.showItemCtxMenu =\n    function (explorer, node) { \n  var menuItems = [];\n  if (explorer.mode == CatalogExplorer.TREE_VIEW)\n  {\n      menuItems  = [LeftPaneCatalogExplorerHandlers.buildCheckoutMenu(explorer, node),\n        new MenuSeparator()];\n  }\n  \n  menuItems = menuItems.concat([new CutItemMenuItem(node),\n              new CopyItemMenuItem(node),\n              new InsertCategoryMenuItem(node),\n              new RemoveItemMenuItem(node),\n              new DeleteItemMenuItem(explorer, node)\n              ]);\n  \n        showMenu(menuItems);\n    };\n\nLeftPaneCatalogExplorerHandlers.prototype.destroy =\n    function () {\n        this.container.remove();\n    };\n\n\nLeftPaneCatalogExplorerHandlers.instance = new LeftPaneCatalogExplorerHandlers();\n\nfunction LeftPaneCatalogExplorer()\n{\n}\n\nLeftPaneCatalogExplorer.newInstance =\n    function (name) {\n        var ctgExplorer = new CatalogExplorer(name);\n        ctgExplorer.setHandlers(LeftPaneCatalogExplorerHandlers.instance);\n        return ctgExplorer;\n    };\n\n\nfunction LeftPaneCategoryTreeExplorer()\n{\n}\n\nfunction LeftPaneCategoryTreeExplorerHandlers()\n{\n}\n\nLeftPaneCategoryTreeExplorerHandlers.prototype = new LeftPaneCatalogExplorerHandlers();\n\nLeftPaneCategoryTreeExplorerHandlers.prototype.showCtxMenu = function (ctgExplorer) {\n    var menuItems = [new ToggleTreeViewMenuItem(ctgExplorer),\n                     new MenuSeparator(),\n                     new CategoryRichSearchMenuItem(ctgExplorer, getFrame(\"rightframe\")),\n                     new EditCategoryTreeAttributesMenuItem(ctgExplorer, getFrame(\"rightframe\"))];\n    showMenu(menuItems);\n};\n\nLeftPaneCategoryTreeExplorerHandlers.prototype.showCategoryCtxMenu = function(ctgExplorer, node) {\n    var catId = node.getObjId();\n    var menuItems = [new AddCategoryMenuItem(ctgExplorer, node, LEFTPANECATALOGEXPLORER.ADD_CATEGORY_JS),\n                     new MenuSeparator(),\n                     new CutCategoryMenuItem(ctgExplorer, node),\n                     new CopyCategoryMenuItem(node),\n                     new PasteCategoryMenuItem(node),\n                     //new InsertCategoryMenuItem(node),\n                     new RemoveCategoryMenuItem(node),\n                     new DeleteCategoryMenuItem(node),\n                     new MenuSeparator(),\n                    new BrowseInListViewMenuItem(node),\n                     new MenuSeparator(),\n                     new RefreshCategoryMenuItem(node)];\n    showMenu(menuItems);\n};\n\n\nLeftPaneCategoryTreeExplorerHandlers.instance = new LeftPaneCategoryTreeExplorerHandlers();\n\nLeftPaneCategoryTreeExplorer.newInstance =\n    function (name) {\n        var ctrExplorer = new CategoryTreeExplorer(name);\n        ctrExplorer.setHandlers(LeftPaneCategoryTreeExplorerHandlers.instance);\n        return ctrExplorer;\n    };\n\n\nfunction LeftPaneOrganizationExplorer()\n{\n}\n\nfunction LeftPaneOrganizationExplorerHandlers()\n{\n}\n\nLeftPaneOrganizationExplorerHandlers.prototype = new LeftPaneCatalogExplorerHandlers();\n\n\n// Some different choices for orgs\nLeftPaneOrganizationExplorerHandlers.prototype.showCtxMenu = function (explorer) {\n    var menuItems = [new ToggleTreeViewMenuItem(explorer),\n                     new MenuSeparator(),\n                     new CategoryRichSearchMenuItem(explorer, getFrame(\"rightframe\")),\n                     new EditCategoryTreeAttributesMenuItem(explorer, getFrame(\"rightframe\"))];\n    showMenu(menuItems);\n};\n\n\nLeftPaneOrganizationExplorerHandlers.prototype.showCategoryCtxMenu = function(explorer, node) {\n    var catId = node.getObjId();\n    var menuItems = [new AddCategoryMenuItem(explorer, node, LEFTPANECATALOGEXPLORER.ADD_ORGANIZATION_JS),\n                     new AddUserMenuItem(node),\n                     new MenuSeparator(),\n                     new CutCategoryMenuItem(explorer, node),\n                     new CopyCategoryMenuItem(node),\n                     new PasteCategoryMenuItem(node),\n                     //new InsertCategoryMenuItem(node),\n                     new RemoveCategoryMenuItem(node),\n                     new DeleteCategoryMenuItem(node),\n                     new MenuSeparator(),\n                     new BrowseInListViewMenuItem(node),\n                     new MenuSeparator(),\n                     new RefreshCategoryMenuItem(node)];\n\n    showMenu(menuItems);\n};\n\nLeftPaneOrganizationExplorerHandlers.prototype.showItemCtxMenu = function (explorer, node) {\n    var menuItems = [ new CutItemMenuItem(node),\n                      new CopyItemMenuItem(node),\n                      new RemoveItemMenuItem(node)];\n    //new DeleteItemMenuItem(node));\n    if (node.obj.isDisabled)\n    {\n        menuItems.push(new SetUserActiveMenuItem(node));\n    }\n    else\n    {\n        menuItems.push(new SetUserInactiveMenuItem(node));\n    }\n\n    showMenu(menuItems);\n};\n\n\n\nLeftPaneOrganizationExplorerHandlers.prototype.listItems = function (explorer, catId, ctgId, selId, ctrId, verId) {\n    try{\n           var action = \"/administration/display_users.jsp?organization_id=\" + catId + \"&organization_tree_id=\" + ctrId;\n           openInRightPane(action);\n      }\n       catch(e){alert(e);}\n};\n\nLeftPaneOrganizationExplorerHandlers.prototype.showItemCountCtxMenu = function (explorer, node) {\n};\n\nLeftPaneOrganizationExplorerHandlers.instance = new LeftPaneOrganizationExplorerHandlers();\n\nLeftPaneOrganizationExplorer.newInstance =\n    function (name) {\n        var orgExplorer = new OrganizationExplorer(name);\n        orgExplorer.setHandlers(LeftPaneOrganizationExplorerHandlers.instance);\n        return orgExplorer;\n    };\n");



  /**
   * Handles one request: sets up the page context and writer, makes sure the session carries its
   * context, then writes the script in a fixed sequence. Any failure goes to the page context's
   * exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException{
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _originalOut = null;
    PageContext pageContext = null;

    getServletConfig().getServletContext();

    // Asks for a session and an 8192-byte auto-flushing buffer; headers set later only take effect
    // while that buffer has not yet been flushed.
    pageContext = JspFactory.getDefaultFactory().getPageContext(
                        this, request, response, null, true, 8192, true);
    response.setHeader("Content-Type", "text/html; charset=UTF-8");

    out         = pageContext.getOut();
    _originalOut = out;
    // Creates a session when none exists, because the context below is stored there.
    session     = request.getSession(true);

    try {
      // Sets the UTF-8 content type; _hasEncodingChanged reads the response encoding, and while it
      // reads UTF-8 the pre-encoded blocks are written as bytes.
      response.setContentType("text/html;charset=UTF-8");


      _writeText(response, out, _wl_block0, _wl_block0Bytes);



      // The session context supplies the localized checkout label printed near the end, so it must
      // exist before that print.
      AustinContext ctx = null;
      ctx = ( AustinContext ) session.getAttribute("ctx");
      // The first read runs without a lock, so requests that already have a context skip
      // synchronization. The second read, under the session lock, stops two concurrent requests in
      // the same session from each storing a different context.
      if(ctx==null){
         synchronized(session){
         ctx = (AustinContext) session.getAttribute("ctx");
         if(ctx==null){
         // The new context is stored under "ctx", the key every later request reads first.
         ctx = new AustinContext();
         session.setAttribute("ctx",ctx);
         }
      
      }
    }

      _writeText(response, out, _wl_block1, _wl_block1Bytes);



      _writeText(response, out, _wl_block2, _wl_block2Bytes);


      _writeText(response, out, _wl_block3, _wl_block3Bytes);



      _writeText(response, out, _wl_block4, _wl_block4Bytes);



      _writeText(response, out, _wl_block5, _wl_block5Bytes);



 // Only a configured max_js_timeout other than "0" adds caching; the default "0" leaves the header
 // unset. Example: a value of 3600 yields max-age=3600, must-revalidate. Only line breaks have
 // been written at this point, so the buffer has not been flushed and the header still applies.
 if (!Configuration.getValue("max_js_timeout", "0").equals("0")) {
  response.setHeader("Cache-Control", "max-age=" + Configuration.getValue("max_js_timeout", "0") + ", must-revalidate");
 }

      // From here on, each static block ends mid-expression and the prints between them supply
      // function or form names, so a print and the blocks on either side of it must move together.
      _writeText(response, out, _wl_block6, _wl_block6Bytes);
      out.print( String.valueOf( "editcategoryindataentryscreen_webaction"));
      _writeText(response, out, _wl_block7, _wl_block7Bytes);
      out.print( String.valueOf( "editcategoryindataentryscreen_webaction_form"));
      _writeText(response, out, _wl_block8, _wl_block8Bytes);
      out.print( String.valueOf( "catitemlist_webaction"));
      _writeText(response, out, _wl_block9, _wl_block9Bytes);
      out.print( String.valueOf( "catitemlist_webaction_form"));
      _writeText(response, out, _wl_block10, _wl_block10Bytes);
      out.print( String.valueOf( "categorydataentry_webaction"));
      _writeText(response, out, _wl_block11, _wl_block11Bytes);
      out.print( String.valueOf( "categorydataentry_webaction_form"));
      _writeText(response, out, _wl_block12, _wl_block12Bytes);
      // The checkout label is printed between single quotes in the emitted script, so the
      // localized message is escaped before it is written here; a single quote or a newline
      // would otherwise end the script string early.
      out.print( String.valueOf( ctx.getJavaScriptMessage(ResourceList.GENERAL_INFO_CHECKOUT)));
      // Writes the remaining script, starting with the quote that closes the checkout title.
      _writeText(response, out, _wl_block13, _wl_block13Bytes);
    } catch (Throwable e) {
       // Pops any nested body writers until out is the page's original writer again, so the
       // exception handler writes to the real response and not to a body buffer.
       while ((out != null) && (out != _originalOut))
        out = pageContext.popBody();
      ((PageContextImpl)pageContext).handlePageException(e);
    }
  }
}

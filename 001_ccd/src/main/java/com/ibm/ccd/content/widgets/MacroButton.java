package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This widget implements the button which enables the 
 * macro parser.
 */
public class MacroButton extends AbstractWidget {

  private static Logger logger = Logger.getLogger(MacroButton.class.getName());

  public final static IPropertyName PROPERTY_WORKLIST_HOLDER = new PropertyName(
      "workListHolder");
  /**
   * The Container object this widget contains. @see IContainer
   */
  public final static IPropertyName PROPERTY_CONTAINER = new PropertyName(
      "container");
  public final static IPropertyName PROPERTY_ENABLED = new PropertyName(
      "enabled");

  public final static IWidgetName WIDGET_WGOBUTTON = new WidgetName(
      "wGoButton", "GOB", "rendering/ButtonWidget");
  public final static IWidgetName WIDGET_WPOPUP = new WidgetName("wPopup",
      "POP", "rendering/PopupWidget");
  public final static IWidgetName WIDGET_WMACROSCRIPTRUNNER = new WidgetName(
      "wMacroScriptRunner", "MSR", "content/MacroScriptRunner");

  protected WorkListHolder m_wWorkListHolder;
  protected ButtonWidget wGoButton;
  protected PopupWidget wPopup;

  protected MacroScriptRunner wScriptRunner;

  /**
   * The path of the script selected in the drop down
   */
  protected String m_sScriptPath;

  protected String m_sResult = null;
  protected String m_sError = null;
  protected boolean m_bNoScripts = false;

  /**
   * Cache for docPath by docId
   */
  protected HashMap m_docIdToDocPathMap = null;
  protected ArrayList m_docIdsList = null;

  protected IWidgetName getScriptRunner() {
    return WIDGET_WMACROSCRIPTRUNNER;
  }

  protected void _init() throws Exception {

    wScriptRunner = (MacroScriptRunner) buildWidget(getScriptRunner());
    wScriptRunner.addAsyncListenerForProperty(this,
        wScriptRunner.PROPERTY_DONE);

    // this widget renders a button and when clicked a dropdown list
    // allows the user to select one of the available macro scripts

    wGoButton = (ButtonWidget) buildWidget(WIDGET_WGOBUTTON);
    wGoButton.setProperty(wGoButton.PROPERTY_FONTSIZE, "8pt");
    wGoButton.addAsyncListenerForProperty(this,
        wGoButton.PROPERTY_CLICKED);
    wGoButton.setProperty(wGoButton.PROPERTY_LABEL, (m_ctx.getMessage(
        ResourceList.WIDGETS_INFO_MACRO)).toString());
    wGoButton.setProperty(wGoButton.PROPERTY_TOOLTIP, (m_ctx.getMessage(
        ResourceList.WIDGETS_INFO_RUN_MACRO)).toString());
	wGoButton.setProperty(wGoButton.PROPERTY_ACCESSKEY, "M");

    wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
    wPopup.setContent("Script Runner", wScriptRunner, wGoButton);

    wPopup.setProperty(wPopup.PROPERTY_HEIGHT, "500");
    wPopup.setProperty(wPopup.PROPERTY_WIDTH, "700");
    wPopup.setProperty(wPopup.PROPERTY_MODELESS, true);

    setProperty(PROPERTY_ENABLED, true);
    setProperty(PROPERTY_WORKLIST_HOLDER, null);

    pullPropertyFromWidget(PROPERTY_CONTAINER, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
  }

  protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
    if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
      m_wWorkListHolder = (WorkListHolder) oValue;
      wScriptRunner.setProperty(wScriptRunner.PROPERTY_WORKLIST_HOLDER,
          m_wWorkListHolder);
    } else if (pn.equals(PROPERTY_ENABLED)) {
      enableDisable();
    } else if (pn.equals(PROPERTY_CONTAINER)) {
      buildDropDown();
      enableDisable();
    }
  }

  protected void _onchange(String sModifiedPath) throws AustinException {

    IPropertyName pn;

    pn = wGoButton.computeRelativePath(sModifiedPath);
    if (pn.equals(wGoButton.PROPERTY_CLICKED)) {

      if (m_wWorkListHolder.countMarked() == 0) {
        wGoButton
            .setProperty(
                wGoButton.PROPERTY_ALERT,
                (m_ctx
                    .getMessage(ResourceList.WIDGETS_INFO_SELECT_ONE_ENTRY))
                    .toString());
        wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
      }

      m_sScriptPath = wGoButton
          .getPropertyAsString(wGoButton.PROPERTY_SELECTED_VALUE);

      // An empty selection means no script was chosen; the popup is cancelled instead of being
      // opened for an empty path.
      if (m_sScriptPath.equals(""))
        wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
      else {
        // FORCE makes the runner reprocess the path even when the same script is picked again,
        // which clears the last result and error in the runner.
        wScriptRunner.setProperty(wScriptRunner.PROPERTY_SCRIPT_PATH,
            m_sScriptPath, FORCE);
        
        // Scripts with no parameters open the popup bare, without the parameter form around it.
        wPopup.setProperty(wPopup.PROPERTY_RENDER_BARE, !wScriptRunner.requiresParams());
      }

    } else {

      pn = wScriptRunner.computeRelativePath(sModifiedPath);
      // The runner reports completion by bumping its done counter; the popup is closed and the
      // result and error are copied here so the next render can show them.
      if (pn.equals(wScriptRunner.PROPERTY_DONE)) {
        wPopup.setProperty(wPopup.PROPERTY_CANCEL_POPUP, true);
        m_sResult = (String) wScriptRunner
            .getProperty(wScriptRunner.PROPERTY_RESULT);
        m_sError = (String) wScriptRunner
            .getProperty(wScriptRunner.PROPERTY_ERROR);

        invalidate();
      }

    }
  }

  protected void _render(Writer out) throws Exception {

    wPopup.render(out, this);

    // The result and error are reset after being written so each message is shown once only, on
    // the render that follows completion.
    if (m_sResult != null) {
      out.write("<span refresh=true>");
      out.write(UtilBean.showAlert(m_sResult));
      out.write("</span>");
      m_sResult = null;
    }

    if (m_sError != null) {
      out.write("<span refresh=true>");
      out.write(UtilBean.showError(m_ctx, m_sError));
      out.write("</span>");
      m_sError = null;
    }
  }

  protected void buildDropDown() throws AustinException {

    IContainer container = (IContainer) getProperty(PROPERTY_CONTAINER);
    if (container == null)
      return;

    String sScriptRootPath = getScriptRootPath();

    HashMap hmOptions = new HashMap();

    // The doc id list and the id-to-path map are loaded once per widget instance and reused on
    // every later container change; both must be rebuilt together because the queries rely on them
    // matching.
    if (m_docIdsList == null || m_docIdToDocPathMap == null) {
      // Cache doc entries 4 widget
      m_docIdToDocPathMap = new HashMap();
      m_docIdsList = new ArrayList();

      getScripts(m_ctx, m_docIdsList, m_docIdToDocPathMap, sScriptRootPath);
    }
    
    // Options map document path to display name, so a script found for both the generic and the
    // container-specific lookup appears only once.
    String path = getDocPaths(m_ctx, container, sScriptRootPath, hmOptions, m_docIdsList, m_docIdToDocPathMap);


    // Set for Drop Down options list
    wGoButton.setProperty(wGoButton.PROPERTY_OPTIONS, hmOptions);

    if (path != null) {
      wGoButton.setProperty(wGoButton.PROPERTY_SELECTED_VALUE, path);
    }

    // Must be set before enableDisable runs, since that uses it to turn off the button when no
    // scripts exist.
    m_bNoScripts = hmOptions.size() == 0;
  }

  /**
   * Updates the passed hmOptions hash with the document paths of the scripts
   * found for the container (generic, container specific and, for a
   * collaboration area, source container scripts) and returns the default
   * script path.
   * 
   * @param ctx
   * @param container
   * @param rootPath
   *            root directory path of the scripts
   * @param hmOptions
   *            will be updated with the found document paths mapped to
   *            their names
   * @return the default script path, or null if no script was found
   */
  public static String getDocPaths(AustinContext ctx, IContainer container,
      String rootPath, Map hmOptions, List m_docIdsList,
      Map m_docIdToDocPathMap) {

    // A collaboration area is swapped for its source container here, so the container type and id
    // used below come from the source container; the area itself is kept for its own scripts.
    IContainer clbContainer = container;
    if (container.isCollaborationArea()) {
      container = ctx.getWorkflowMgr().getCollaborationAreaByContainer(
          container).getSrcContainer();
    }

    String containerType = container.getContainerType().db;

    // Generic scripts depend only on the container type and root path, so they are cached in the
    // session under a key such as "CONTAINERTYPE:<type>:SCRIPTPATH:<root>" and not queried again
    // in that session.
    String sessionCacheKey = new StringBuffer().append("CONTAINERTYPE:").append(containerType).append(":SCRIPTPATH:").append(rootPath).toString();
    String[] asDocPathsGeneric = (String[]) ctx.getSessionContext()
        .getFromSession(sessionCacheKey);
    if (asDocPathsGeneric == null) {
      // -2 is the container id under which scripts shared by every container of this type are
      // stored.
      asDocPathsGeneric = getScriptsForContainer(ctx, containerType,
          -2, m_docIdsList, m_docIdToDocPathMap, rootPath);

      ctx.getSessionContext().saveIntoSession(sessionCacheKey,
          asDocPathsGeneric);
    }

    for (int i = 0; i < asDocPathsGeneric.length; i++) {
      hmOptions.put(asDocPathsGeneric[i], StringUtils
          .getNameFromPath(asDocPathsGeneric[i]));
    }

    // This query also matches the -2 container id, so generic scripts come back in this array too
    // and count as container-specific when picking the default below.
    String[] asDocPathsCtg = getScriptsForContainer(ctx, containerType,
        container.getId(), m_docIdsList, m_docIdToDocPathMap, rootPath);
    for (int i = 0; i < asDocPathsCtg.length; i++) {
      hmOptions.put(asDocPathsCtg[i], StringUtils
          .getNameFromPath(asDocPathsCtg[i]));
    }

    // add src ctg scripts to the map, user can choose scripts
    // from collaboration and src ctg

    if (clbContainer.isCollaborationArea()) {
      // This block only adds extra choices; a failure while reading the source container is logged
      // and the options already collected are kept.
      try {
        String[] asDocPathsClb = getScriptsForContainer(ctx, clbContainer
            .getContainerType().db, clbContainer.getId(), m_docIdsList, m_docIdToDocPathMap, rootPath);
        for (int i = 0; i < asDocPathsClb.length; i++) {
          hmOptions.put(asDocPathsClb[i], StringUtils
              .getNameFromPath(asDocPathsClb[i]));
        }
        ICollaborationArea clb = ctx.getWorkflowMgr()
            .getCollaborationAreaByContainer(clbContainer);
        if (clb != null) {
          IContainer srcContainer = clb.getSrcContainer();
          if(srcContainer != null) {
            String[] asDocPathsSrcCtg = getScriptsForContainer(ctx, srcContainer
                .getContainerType().db, srcContainer.getId(), m_docIdsList, m_docIdToDocPathMap, rootPath);
            for (int i = 0; i < asDocPathsSrcCtg.length; i++) {
              hmOptions.put(asDocPathsSrcCtg[i], StringUtils
                  .getNameFromPath(asDocPathsSrcCtg[i]));
            }
          }
        }
      } catch (Exception e) {
        logger.error("error in displaying src catalogs preview scripts", e);
      }

    }

    String path = null;
    // First try to see if there are any specific Catalog-Type scripts
    if (asDocPathsCtg.length > 0) {
      path = asDocPathsCtg[0];
    }

    // If no Catalog-Type specific scripts found, go for the generic
    // one common for all code
    else if (asDocPathsGeneric.length > 0) {
      path = asDocPathsGeneric[0];
    }
    return path;
  }

  /**
   * The scripts root path, used to locate the scripts in the Document table
   * relative to the path
   * 
   */
  protected String getScriptRootPath() {
    return DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
  }

  protected void enableDisable() {

    // The button and popup are enabled only when the enabled property is set and at least one
    // script was found.
    boolean bEnabled = m_bNoScripts == false
        && getPropertyAsBoolean(PROPERTY_ENABLED);

    wGoButton.setProperty(wGoButton.PROPERTY_ENABLED, bEnabled);
    wPopup.setProperty(wPopup.PROPERTY_ENABLED, bEnabled);

  }

  /**
   * Load and return the doc path for necessary parsing scripts
   * 
   * 
   * Return the document paths for a particular container type and/or
   * container.
   * 
   * @param ctx
   * @param containerType
   * @param containerId
   * @param m_docIdsList
   *            list of all scripts doc id
   * @param m_docIdToDocPathMap
   *            full docpath by docId
   * @return the document paths of the matching scripts
   */
  protected static String[] getScriptsForContainer(AustinContext ctx,
      String containerType, int containerId, List m_docIdsList,
      Map m_docIdToDocPathMap, String rootPath) {
    ctx.getPerfLog().beginIteration("MacroButton::getScriptsForContainer");
		
		String[] retDocPaths = new String[0];

    // An empty doc id list means nothing exists under the root path, so the database query is
    // skipped and an empty array is returned.
    if (m_docIdsList.size() == 0)
      return retDocPaths;

    StringBuffer sbQuery = new StringBuffer();

    sbQuery
        .append("SELECT t0.doa_doc_id FROM tdoc_doa_doc_attributes t0, tdoc_doa_doc_attributes t1");
    sbQuery.append(" WHERE t0.doa_doc_id = t1.doa_doc_id");
    sbQuery.append(" AND t0.doa_name = '"
        + DocAttrsEnum.CONTAINER_ID_ENUM.db + "'");
    // Matches scripts bound to this container id as well as the shared -2 id; attribute values are
    // stored as strings, so both ids are quoted.
    sbQuery.append(" AND t0.doa_value in  ('"
        + containerId
        + "' , '"
        + -2 + "')");
    sbQuery.append(" AND t1.doa_name = '"
        + DocAttrsEnum.CONTAINER_TYPE_ENUM.db + "'");
    sbQuery.append(" AND t1.doa_value = '" + containerType + "'");
    sbQuery.append(" AND t0.doa_cmp_id = " + ctx.getCompanyId());
    // The doc id list may be longer than the database allows in one IN list; the helper splits it
    // into several expressions.
    sbQuery.append(" AND "
        + DelimitedStringTools.fixInStatementMaxExpression(
            "t0.doa_doc_id in", m_docIdsList, false));
    sbQuery.append(" AND t1.doa_cmp_id = " + ctx.getCompanyId());
    sbQuery.append(" AND "
        + DelimitedStringTools.fixInStatementMaxExpression(
            "t1.doa_doc_id in", m_docIdsList, false));

    IQuery q = ctx.getDBContext().newQuery(sbQuery.toString());
    int[] docIds = (int[]) q
        .execute(Int1DProcessor.inst());

    if (docIds != null) {

      retDocPaths = new String[docIds.length];
      // Ids are turned into strings because the map keys come from the string columns read in
      // getScripts; an id with no entry in the map gives a null path.
      for (int i = 0; i < docIds.length; i++)
        retDocPaths[i] = (String) m_docIdToDocPathMap.get(new StringBuffer().append(docIds[i]).toString());
    }

    
    ctx.getPerfLog().endIteration("MacroButton::getScriptsForContainer");
    
		return retDocPaths;
  }

  public static void getScripts(AustinContext m_ctx, List m_docIdsList,
      Map m_docIdToDocPathMap, String sRootPath)
      throws AustinException {

    // Prefixes a missing leading slash so the LIKE pattern matches stored paths; an empty root
    // becomes "/" and so matches every path.
    if (sRootPath.length() == 0 || sRootPath.charAt(0) != '/')
      sRootPath = new StringBuffer().append("/").append(sRootPath).toString();

    StringBuffer sbQuery = new StringBuffer();

    sbQuery.append("SELECT DISTINCT dhi_doc_id, dhi_doc_path from tdoc_dhi_doc_hierarchy");
    sbQuery.append(" WHERE dhi_cmp_id=" + m_ctx.getCompanyId());
    sbQuery.append("   AND dhi_doc_path like  '" + sRootPath + "%'");

    IQuery q = m_ctx.getDBContext().newQuery(sbQuery.toString());
    String[][] dhiRows = (String[][]) q
        .execute(String2DProcessor.inst());

    // Results are appended to the caller's list and map and do not replace their contents; a null
    // result set leaves both unchanged.
    for (int i = 0; dhiRows != null && i < dhiRows.length; i++) {
      m_docIdToDocPathMap.put(dhiRows[i][0], dhiRows[i][1]);
      m_docIdsList.add(dhiRows[i][0]);
    }

  }
}

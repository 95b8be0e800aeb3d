/*
 * Exposes page-layout operations to scripts by forwarding each call to a generated operation class
 * along with the script's context map and the layout name or layout object. Every method accepts
 * an AustinContext but does not pass it on, so the generated operations see only hmContext and
 * their own argument.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.interpreter.operation.generated.GenGetPageLayoutByNameOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenNewPageLayoutOperation;
import com.ibm.ccd.common.interpreter.operation.generated.GenSavePageLayoutOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

import java.util.HashMap;

public class ScriptOperationsLayout
{

  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  // Setting up logging
  private static Logger logger = Logger.getLogger(ScriptOperationsLayout.class.getName());

  /**
   * Returns whatever GenNewPageLayoutOperation builds for the given name; ctx is not used here.
   */
  public static Object newPageLayout(HashMap hmContext, String sPageLayoutName, AustinContext ctx)
  {
    return GenNewPageLayoutOperation.execute(hmContext, sPageLayoutName);
  }

  public static Object getPageLayoutByName(HashMap hmContext, String sPageLayoutName, AustinContext ctx)
  {
    return GenGetPageLayoutByNameOperation.execute(hmContext, sPageLayoutName);
  }

  /**
   * Hands the layout object to GenSavePageLayoutOperation and returns that operation's result
   * unchanged.
   */
  public static Object savePageLayout(HashMap hmContext, IPageLayout pgl, AustinContext ctx)
  {
    return GenSavePageLayoutOperation.execute(hmContext, pgl);
  }
}

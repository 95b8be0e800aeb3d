/*
 * Implements IRenderingDebugger with no behaviour: the renderer passed to the constructor is not
 * kept, the void methods do nothing, and every dump method returns null, so callers must accept
 * null instead of dump text.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingDebugger;
import com.ibm.ccd.rendering.interfaces.IWidget;

public class DummyRenderingDebugger implements IRenderingDebugger {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public DummyRenderingDebugger(IRenderer rend) {
  }
  
  public void dump(boolean bDumpProperties) {
    // Do nothing
  }

  public String dumpPathType(String sPrefix) {
    return null;
  }

  public String dumpObservedObserver(String sPrefix, int nDump) {
    return null;
  }

  public void recordChange(String sModifiedPath) {
    // Do nothing
  }

  public void recordChangeHandling(String sObservedPath, IWidget widget, int nLoops) {
    // Do nothing
  }

  public String dumpOnchange(String sPrefix) {
    return null;
  }
}

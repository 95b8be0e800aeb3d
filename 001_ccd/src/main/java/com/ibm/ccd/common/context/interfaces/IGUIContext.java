/*
 * Manager contract for GUI state: a JSP forward URL with named String parameters set one at a time
 * and read singly or all at once as a HashMap, a logo name that can be reset, a look built by name
 * and read back, colour schemes looked up by name, and the current submenu id.
 */
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.menu.interfaces.IColorScheme;
import com.ibm.ccd.common.menu.interfaces.ILook;

import java.util.HashMap;

public interface IGUIContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public void setJSPForwardURL(String url);
    
    public boolean isJSPForwardSet();
    
    public void setJSPForwardParam(String paramName, String paramValue);
    
    public String getJSPForwardParamValue(String paramName);
    
    public HashMap getJSPForwardParams();
    
    public String getJSPForwardURL();
    
    public String validateJSPForwardURL(String jspForward);
    
    public String getLogoName();

    public void resetLogoName();

    public void buildLook(String name);
    
    public ILook getLook();

    public IColorScheme getColorScheme(String name);
    
    public void setCurrentSubMenu(int id);

    public int getCurrentSubMenu();
    
}

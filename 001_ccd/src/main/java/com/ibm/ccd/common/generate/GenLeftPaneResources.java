/*
 * Reads the left pane modules from LeftPaneConfFileHandler and turns their names into two
 * generated enums. main collects the names in the order parsed, writes the JavaScript enum file
 * first, then hands the same names to GenUtils.genJavaEnum with the modules resources directory
 * and the LeftPaneModuleType name.
 */
package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.modules.common.LeftPaneConfFileHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class GenLeftPaneResources {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String MODULES_ENUM_DIR = Const.TOP + "/src/java/com/ibm/ccd/modules/xml/resources";
    private static final String JS_LEFTPANE_DEFAULT_FILE = Const.JS_LEFTPANE_GEN_DIR + "/default.js";

    private static final String LEFT_PANE_MODULE_TYPE_ENUM_NAME = "LeftPaneModuleType";

    /**
     * Writes one property per module onto an empty constructor function, keyed by the upper-cased
     * name with spaces turned into underscores, so "My Items" yields MY_ITEMS = 'My Items'. Any
     * existing default.js is overwritten.
     */
    private static void genJsModuleTypeEnum(String[] moduleNames) throws FileNotFoundException {
        PrintWriter out = new PrintWriter(new FileOutputStream(JS_LEFTPANE_DEFAULT_FILE));

        out.println("function LeftPaneModuleTypeEnum() {}");
        for (int i = 0; i < moduleNames.length; i++) {
            String moduleName = moduleNames[i];
            out.println("LeftPaneModuleTypeEnum."
                    + moduleName.toUpperCase().replace(' ', '_')
                    + "= '"
                    + moduleName + "';"
            );
        }
        out.flush();
        out.close();
    }

    public static void main(String[] args) throws FileNotFoundException {
        //Generate JS enum for list of Left Pane modules...
        LeftPaneConfFileHandler.Module[] modules = LeftPaneConfFileHandler.parseFile();
        // Keeps the parsed module order, so both generated enums list the modules identically.
        String[] values = new String[modules.length];
        for (int i = 0; i < modules.length; i++) {
            LeftPaneConfFileHandler.Module module = modules[i];
            values[i] = module.name;
        }
        genJsModuleTypeEnum(values);

        //Generate Java enum for list of Left Pane modules...
        GenUtils.genJavaEnum(GenLeftPaneResources.class, MODULES_ENUM_DIR, LEFT_PANE_MODULE_TYPE_ENUM_NAME,
                             values
        );
    }
}

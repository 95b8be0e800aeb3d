package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.operation.ConstantNumberOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantObjectOperation;
import com.ibm.ccd.common.interpreter.operation.ConstantStringOperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This widget simply hosts an externally defined scripted widget. 
 */
public class ScriptedWidget extends AbstractWidget {
    public final static String copyright =
        "Licensed Material - Property of Example Vendor "
            + ", 5724-I68. "
            + "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Vendor.";

    private static Logger logger =
        Logger.getLogger(ScriptedWidget.class.getName());

    /**
     * A widget type must start with this prefix, and the rest is the script path. For example,
     * "script:a/b" gives "a/b".
     */
    private final static String PREFIX_TYPE = "script:";

    /**
     * Name of the init function in the external script.
     */
    final private static String INIT_FUNCTION_NAME = "init";

    /**
     * Name of the onchange function in the external script.
     */
    final private static String ONCHANGE_FUNCTION_NAME = "onchange";

    /**
     * Name of the setProperty function in the external script.
     */
    final private static String SETPROPERTY_FUNCTION_NAME = "setProperty";

    /**
     * Name of the render function in the external script.
     */
    final private static String RENDER_FUNCTION_NAME = "render";

    /**
     * Name of the renderForType function in the external script.
     */
    final private static String RENDERFORTYPE_FUNCTION_NAME =
        "renderForType";

    /**
     * Type used for rendering instead of the "script:" type.
     */
    public String getWidgetTypeForRendering() {
        // All scripted widgets render under one fixed type, not under their "script:" type.
        return "rendering/ScriptedWidget";
    }
    /**
     * Path of the script file.
     */
    protected String m_sScriptPath = null;

    /**
     * the scripted widget.
     */
    protected Script m_script;

    /**
     * The hashmap on which all scripts for this ScriptedWidget are run.
     */
    protected HashMap m_hmContext = new HashMap();

    /**
     * Constructor
     */
    public ScriptedWidget(String sType) {
        // The type is only parsed in _init, so a type without the prefix fails at init rather than
        // here.
        setWidgetType(sType);
    }

    /**
     * Loads the script and runs its init function, if any.
     */
    protected void _init() throws Exception {

        // Acquire the script path from the widget type.
        String sScriptPath = getScriptPathFromType(getWidgetType());

        // Load the script
        m_script = ScriptUtils.getScript(m_ctx, sScriptPath);

        // Set the context for the init function.
        m_hmContext.put(ScriptContextEnum.LOGGER_ENUM.db, logger);
        // These entries are set once and the same map is used for every later function call.
        // Anything a script stores in it persists between calls.
        m_hmContext.put(ScriptContextEnum.RENDERER_ENUM.db, m_rend);
        m_hmContext.put(ScriptContextEnum.THIS_ENUM.db, this);
        m_hmContext.put(ScriptContextEnum.TOP_ENUM.db, getTopWidget());

        // Every script function is optional; a missing one makes the call a no-op.
        if (m_script.hasFunction(INIT_FUNCTION_NAME))
            m_script.runFunction(m_ctx, m_hmContext, INIT_FUNCTION_NAME, new ArrayList());
    }

    /**
     * React to onchange.
     * Forward a call to the onchange function in the stored script.
     */
    protected void _onchange(String sModifiedPath) throws Exception {

        ArrayList args = new ArrayList();
        // onchange receives the modified path as its single string argument.
        args.add(new ConstantStringOperation(sModifiedPath));

        // Call the onchange function and pass sModifiedPath as parameter.
        if (m_script.hasFunction(ONCHANGE_FUNCTION_NAME))
            m_script.runFunction(m_ctx, m_hmContext, ONCHANGE_FUNCTION_NAME, args);
    }

    /**
     * Set a property.
     * Forward a call to the setProperty function in the stored script.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
        throws Exception {

        // Build the arguments from pn, oValue and f
        ArrayList args = new ArrayList();
        // setProperty receives three arguments: the property name, the raw value, and the flag's
        // numeric value.
        args.add(new ConstantStringOperation(pn.getName()));
        args.add(new ConstantObjectOperation(oValue));
        args.add(new ConstantNumberOperation(new Integer(f.value())));

        // Call the setProperty function with these arguments.
        if (m_script.hasFunction(SETPROPERTY_FUNCTION_NAME))
            m_script.runFunction(m_ctx, m_hmContext, SETPROPERTY_FUNCTION_NAME, args);
    }

    /**
     * Render this widget.
     * Forward a call to the render function in the stored script.
     */
    protected void _render(Writer out) throws Exception {

        // The writer is exposed to the script only while render runs, and cleared afterwards.
        m_hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);

        // Call the render function.
        if (m_script.hasFunction(RENDER_FUNCTION_NAME))
            m_script.runFunction(m_ctx, m_hmContext, RENDER_FUNCTION_NAME, new ArrayList());

        m_hmContext.put(ScriptContextEnum.OUT_ENUM.db, null);
    }

    /**
     * Render this widget's type description.
     * Forward a call to the renderForType function in the stored script.
     *
     * @param out the writer to render upon.
     */

    protected void _renderForType(Writer out) throws Exception {

        // Same as _render: the writer is present only for this call.
        m_hmContext.put(ScriptContextEnum.OUT_ENUM.db, out);

        // Call the renderForType function.
        if (m_script.hasFunction(RENDERFORTYPE_FUNCTION_NAME))
            m_script.runFunction(m_ctx, m_hmContext, RENDERFORTYPE_FUNCTION_NAME, new ArrayList());

        m_hmContext.put(ScriptContextEnum.OUT_ENUM.db, null);
    }

    /**
     * Extract the script path from a "script:" widget type.
     */
    private String getScriptPathFromType(String sType) throws AustinException {

        // indexOf equal to 0 means the type starts with the prefix.
        if (sType.indexOf(PREFIX_TYPE) == 0) // starts with PREFIX
            {
            return sType.substring(PREFIX_TYPE.length());
        } else
            throw new AustinException("Not a scripted widget: " + sType);
    }
}

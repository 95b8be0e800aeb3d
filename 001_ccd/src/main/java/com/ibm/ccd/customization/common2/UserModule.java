package com.ibm.ccd.customization.common2;

import com.ibm.ccd.common.context.AustinContext;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * A home page module written as a customization (e.g. samples2.SampleModuleOne). Each instance
 * of a module has its own parameters (name to value, see ModuleTools), set through the module's
 * parameter form; its title does not depend on the context.
 */
public interface UserModule {

    /**
     * The contents of the form, named formName, that sets the parameters of an instance,
     * prefilled from params.
     */
    public String getParamFormHTML(AustinContext ctx, String formName, HashMap params);

    /**
     * The HTML shown for an instance of the module.
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params);

    /**
     * The title shown for an instance of the module.
     */
    public String getModuleName(HashMap params);

    /**
     * Releases whatever an instance holds when it is removed.
     */
    public void cleanUpInstance(HashMap params);
}

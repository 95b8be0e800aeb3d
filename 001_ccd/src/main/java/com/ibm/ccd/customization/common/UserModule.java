package com.ibm.ccd.customization.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * A module a user can place on a home page. Each instance of a module has its own parameters
 * (name to value, see ModuleTools), set through the module's parameter form.
 */
public interface UserModule {

    /**
     * The contents of the form, named formName, that sets the parameters of an instance,
     * prefilled from params.
     */
    public String getParamFormHTML(AustinContext ctx, String formName, HashMap params) throws AustinException;

    /**
     * The HTML shown for an instance of the module.
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext ctx, HashMap params) throws AustinException;

    /**
     * The title shown for an instance of the module.
     */
    public String getModuleName(AustinContext ctx, HashMap params) throws AustinException;

    /**
     * Releases whatever an instance holds when it is removed.
     */
    public void cleanUpInstance(HashMap params) throws AustinException;
}

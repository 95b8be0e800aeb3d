package com.ibm.ccd.customization.samples2;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.customization.common2.ModuleTools;
import com.ibm.ccd.customization.common2.UserModule;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is responsible for the generation of the module user interface for
 * a one of a kind instance user defined module.
 */

public class SampleModuleOne implements UserModule {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government "
            + "Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * this definition is used for source control. it provides help in
     * identifying the version of software used to make this change. this is not
     * used
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/customization/samples2/SampleModuleOne.java#1 $";

    /**
     * this definition is used for source control. it provides help in
     * identifying the version of software used to make this change. this is not
     * used
     */
    private static final String cvsTagName = "$Name:  $";

    /**
     * The module parameter form as html. This is the form contents (not only
     * the editable data) that are needed to create a new module of this class
     *
     * @param ctx
     *            Austin Context object
     * @param formName
     *            Name of the html form the parameters are placed in
     * @param params
     *            Module parameters used to prefill the form.
     *
     * @return Module parameter form as html
     */
    public String getParamFormHTML(AustinContext ctx, String formName,
            HashMap params) {

        // instantiate the return buffer

        StringBuffer returnVal = new StringBuffer();

        ArrayList warnings = new ArrayList();

        // this string will hold the parameter value coming in

        String val = new String("");

        // set up java script to be executed when form is submitted

        returnVal.append("<script language='JavaScript'>");
        // The returned true lets the form submit; the caller decides whether this function is
        // wired to the submit event.
        returnVal.append("function setupForSubmit() {");

        // formName is written straight into the script, so it must be a valid JavaScript property
        // name for document.formName to resolve.
        returnVal.append("    var formObj = document." + formName + ";");

        // now the form will be submitted

        returnVal.append("    return true;");
        returnVal.append("}");

        // closes the java script

        returnVal.append("</script>");



        // A missing "my_module_name" parameter falls back to the empty string, so the input box
        // starts blank rather than failing.
        val = new String(ModuleTools.getParamVal(params, "my_module_name", ""));

        // Single quotes are turned into &#39; because the value sits inside a single-quoted HTML
        // attribute; an unescaped quote would end the attribute early.
        returnVal.append("Enter the text you would like to see: "
                + "<input type='text' name='my_module_name' " + "value='"
                + StringUtils.replaceString(val, "'", "&#39;") + "' size='25'>");



        return returnVal.toString();
    }

    /**
     * Instantiates and produces the HTML used to display the module per user
     * data.
     *
     * @param request
     *            Servlet request. This is not used.
     * @param ctx
     *            Austin Context object
     * @param params
     *            Module parameters. These are not used.
     *
     * @return HTML to display this module itself, not the iframe to contain it.
     */
    public String getModuleHTML(HttpServletRequest request, AustinContext ctx,
            HashMap params) {
        StringBuffer StringBuffer = new StringBuffer();

        ArrayList warnings = new ArrayList();

        // this will hold the parameter values to be used

        String val = new String("");


        val = new String("Module currently under development.");

        // The fixed text goes through getRidOfLessThan before being placed in markup, so a change
        // to a parameter-driven value keeps the same handling.
        StringBuffer.append("<br><center>" + "<h3><strong>" + "" +

                StringUtils.getRidOfLessThan(val) + "" + "</strong></h3></center>");


        return new String(StringBuffer.toString());
    }

    /**
     * This method returns the fixed name of this module.
     *
     * @param params
     *            Module parameters.
     * @return Name of this module.
     */
    public String getModuleName(HashMap params) {
        // this will hold the parameter values to be used

        String val = new String("");



        // The looked-up value is not used in the result; every instance reports the same fixed
        // name.
        val = new String(ModuleTools.getParamVal(params, "my_module_name", ""));



        // The name does not depend on params, so any map, including an empty one, gives this
        // string.
        return "Sample Module One";
    }

    /**
     * This method does any cleanup required by a module.
     *
     * @param params  Module parameters.
     */
    public void cleanUpInstance(HashMap params) {



    }

}

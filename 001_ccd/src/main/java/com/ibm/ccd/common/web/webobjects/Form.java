/*
 * Holds a named set of InputCtrl objects for one HTML form. Controls that share a name are merged
 * into a CtrlGroup. Registration must come before populateCtrls, which fills every registered name
 * from the request's parameter values; the request constructor does both in that order. getHidden
 * renders every control's hidden markup in insertion order. getJSValidationCode produces a
 * check_<name>() function that runs per-control validators, then form validators, and gathers
 * their messages.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.controls.CtrlGroup;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class Form {


    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/Form.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    private String _name;

    /**
     * Each name maps to a single control or, once several controls share it, to their CtrlGroup.
     */
    private Map _nameToCtrlMap = new HashMap(); // <String(ctrl name), InputCtrl>

    /**
     * Keeps insertion order. A CtrlGroup created for a shared name is appended here as well, so
     * grouped members appear both individually and through the group.
     */
    private List _ctrls = new ArrayList();

    private List _formValidators = new ArrayList();





    private AustinContext _ctx;





    public Form(AustinContext ctx, String name){
        _ctx = ctx;
        _name = name;
    }


    public Form(AustinContext ctx, HttpServletRequest request,
                 String name, InputCtrl ctrls[]){

        this(ctx, name);
        registerCtrls(ctrls);
        populateCtrls(request);
    }


    /**
     * Counter for generated names "0", "1", and so on, incremented after each use.
     */
    private int autoname = 0;

    public String getName(){
        return _name;
    }

    public void setName(String name){
        _name = name;
    }


    public void addFormValidator(IFormValidator fv){

        _formValidators.add(fv);

    }


    /**
     * Output follows _ctrls order, including any CtrlGroup entries. An empty form yields "".
     */
    public String getHidden(){
        StringBuffer buf = new StringBuffer();
        for (int i=0; i< _ctrls.size(); i++){
            InputCtrl c = (InputCtrl) _ctrls.get(i);
            buf.append(c.getHidden());
            }
        return buf.toString();
    }



  /**
   * Returns a call expression, not a function reference. The name matches the function emitted by
   * getJSValidationCode.
   */
  public String getJSCheckFunction(){

    return "check_" + getName() + "()";

  }


  /**
   * For form "f", this emits function check_f(). Each validator's result is added to errStr with a
   * newline when non-empty. The function returns true if nothing failed; otherwise it calls
   * showFormError(errStr) and returns false.
   */
  public String getJSValidationCode(){

    StringBuffer jsCode = new StringBuffer();

    jsCode.append("function check_" + getName() + "(){\n" +
    		          "  var res = \"\";\n" +
    		    		  "  var errStr = \"\";\n");

    Iterator it = _ctrls.iterator();
    while (it.hasNext()){

      InputCtrl ctrl = (InputCtrl)it.next();
      IInputValidator validator = ctrl.getCtrlValidator();
      // Controls without a validator add nothing to the script.
      if (validator == null) continue;
      jsCode.append("  res = ");
      validator.render(jsCode);
      jsCode.append(";\n");
      // The Java "\\n" puts a JS \n escape inside the JS string literal.
      jsCode.append("  if(res != \"\") errStr += res + \"\\n\";\n");

    }


    Iterator it1 = _formValidators.iterator();
    while (it1.hasNext()){

      IFormValidator validator = (IFormValidator)it1.next();
      if (validator == null) continue;
      jsCode.append("  res = ");
      validator.render(jsCode);
      jsCode.append(";\n");
      jsCode.append("  if(res != \"\") errStr += res + \"\\n\";\n");

    }

    jsCode.append("  if(errStr == \"\") return true;\n" +
    		          "  showFormError(errStr);\n"+
    		          "  return false;\n}\n");

    return jsCode.toString();

  }




    /**
     * A null control is ignored. A control without a name gets the next generated name before it
     * is stored.
     */
    public void addCtrl(InputCtrl ctrl){

        if (ctrl != null){

            ctrl.setForm(this);
            String name = ctrl.getName();
            if (name == null) {
                ctrl.setName(genNextCtrlName());
            }
            _ctrls.add(ctrl);
            // Trace for name "a": the first control is mapped directly. The second wraps the first
            // in a new CtrlGroup, which replaces it in the map, and then joins that group. A third
            // just joins the existing group.
            Object o = _nameToCtrlMap.get(ctrl.getName());
            if (o != null){
                if (!(o instanceof CtrlGroup)){
                    CtrlGroup cg = new CtrlGroup(_ctx, (InputCtrl)o);
                    cg.setForm(this);
                    _ctrls.add(cg);
                    _nameToCtrlMap.put(ctrl.getName(), cg);
                    o = cg;
                }
                ((CtrlGroup)o).addCtrl(ctrl);
            }
            else {
                _nameToCtrlMap.put(ctrl.getName(), ctrl);
            }
        }
    }



    public List getCtrls(){

        // Returns the live list, so changes by callers affect the form.
        return _ctrls;

    }




    public InputCtrl getCtrl(String name){

        // For a shared name this returns the CtrlGroup, and for an unknown name it returns null.
        return (InputCtrl) _nameToCtrlMap.get(name);

    }


    /**
     * Iterating the map handles each name once, through its group when shared. A parameter missing
     * from the request leaves the control untouched, because init is not called for it.
     */
    public void populateCtrls(HttpServletRequest request) {



      // for every registered control (or control group).
      Iterator it = _nameToCtrlMap.keySet().iterator();
      while (it.hasNext()) {
        String ctrlName = (String)it.next();
        InputCtrl ctrl = (InputCtrl)_nameToCtrlMap.get(ctrlName);
        if (ctrl == null) {
          continue;
        }

        // for every parameter of the control ...
          String[] ctrlParameters = ctrl.getParameterNames();
          for (int i = 0; i < ctrlParameters.length; i++) {
            String param = ctrlParameters[i];

            // get all the parameters corresponding to this parameter (when multiple choice,
            // like checkbox).
            String[] values = request.getParameterValues(param);
            // When getParameterValues yields null, this falls back to getParameter and wraps a
            // non-null result as a one-element array.
            if (values == null) {
              // try just get parameter (when single choice, like text).
              String value = request.getParameter(param);
              if (value != null) {
                values = new String[] {value};
              }
            }
            // init control.
            if (values != null) {
              ctrl.init(param, values);
            }
          }
        }


  }

    /**
     * Null rows are skipped. Entries that are not InputCtrl, including nulls, are ignored because
     * instanceof is false for them.
     */
    public void addCtrls(Object[][] ctrls){

        for (int i=0; i<ctrls.length; i++){
            if (ctrls[i] != null){
                for (int j=0; j<ctrls[i].length; j++){
                    if (ctrls[i][j] instanceof InputCtrl){
                        addCtrl((InputCtrl)ctrls[i][j]);
                        }
                    }
                }
            }
        }


    public void registerCtrls(InputCtrl[] ctrls){

        // The array itself must not be null; null entries inside it are skipped.
        for (int i=0; i<ctrls.length; i++){
            if (ctrls[i] != null){
                addCtrl(ctrls[i]);
                }
            }

        }

    public String genNextCtrlName(){
        return Integer.toString(autoname++);
        }






    }

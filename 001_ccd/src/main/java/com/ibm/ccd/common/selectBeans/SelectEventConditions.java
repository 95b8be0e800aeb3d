/*
 * Builds a form for entering conditions on an event's parameters, then stores the submitted
 * condition in an EventConditionsBean. Which parameters exist comes from
 * EventXML.eventParamNameType, indexed by the event type id in the EventTypeBean. In the browser,
 * create_condition_string joins every row with a value into name|operation|value, joins rows with
 * &, puts the result in the hidden condition_given field and submits. doSelect passes that string
 * to bean.getById, and getAfter renders the bean's cond through Alerts.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.EventConditionsBean;
import com.ibm.ccd.common.austinBeans.EventTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Alerts;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.common.Oper;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class SelectEventConditions extends ISelectBeanAdapter
{
    /**
     * The first constructor leaves this as "", which is not null, so getBefore then calls
     * getBeforeMsg(""). The bean's type is used only when null is passed explicitly to the second
     * constructor.
     */
    private String dispname="";
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectEventConditions.java#1 $";
    private static final String cvsTagName = "$Name$";

    /**
     * Both beans are cast from INamed in the constructors, so passing another type throws
     * ClassCastException there.
     */
    EventConditionsBean bean=null;
    EventTypeBean evtTypeBean=null;
    String initialValue="";
    Oper oper;

    public SelectEventConditions(AustinContext ctx,INamed bean,INamed bean2)
    {
        this.setAustinContext(ctx);
        this.bean=(EventConditionsBean)bean;
        this.evtTypeBean=(EventTypeBean)bean2;
        // Each instance builds its own Oper from ctx; its Operations array supplies the operator
        // labels.
        oper = new Oper(ctx);
    }
    public SelectEventConditions(AustinContext ctx,INamed bean,INamed bean2,String dispname)
    {
        this.setAustinContext(ctx);
        this.bean=(EventConditionsBean)bean;
        this.evtTypeBean=(EventTypeBean)bean2;
        this.dispname = dispname;
        oper = new Oper(ctx);
    }

  public StringBuffer getBefore()
  {
    StringBuffer sb=new StringBuffer("<table> <tr>\n");
    if (dispname == null)
    {
        sb.append("<td>"+getBeforeMsg(bean.getType())+"</td>\n");
    } else {
        sb.append("<td>"+getBeforeMsg(dispname)+"</td>\n");
    }
    sb.append("</tr></table>\n");
    return sb;
  }

    public StringBuffer getAfter()
    {

        return Alerts.displayCondition(ctx,bean.cond);

    }

    public StringBuffer getCurrent(HttpServletRequest request)throws AustinException
    {

        initialValue="";
        StringBuffer sbForm= new StringBuffer(5000);
        StringBuffer sbJS= new StringBuffer(5000);


        sbJS.append("\n<script language=\"JavaScript\">\n");
        sbJS.append("function create_condition_string(num) {\n");
        sbJS.append("   var f = document.sel_event_condition_form;\n");
        sbJS.append("   var condition = \"\";\n");
        sbJS.append("   var first = 1;\n");
        // Row indices 0..num-1 match the numbered field names sel_oper_name, sel_oper_type and
        // sel_oper_value written by the loop below.
        sbJS.append("   for (var i = 0; i < num; i++) {\n");
        sbJS.append("      var enteredName  = f[\"sel_oper_name\" + i].value;\n");
        sbJS.append("      var enteredValue = f[\"sel_oper_value\" + i].value;\n");
        sbJS.append("      var enteredOper  =  getSelectedValue(f[\"sel_oper_type\" + i]).value;\n");
        // !enteredValue is a boolean compared with "": for "" it is true == "", which is false, so
        // the row is skipped. For "5" it is false == "", which is true, so the row is added.
        sbJS.append("      if (!enteredValue ==\"\") {\n");
        sbJS.append("          if (first == 1) { first = 0; }\n");
        sbJS.append("          else { condition += \"&\";  }\n");
        // For example, two filled rows give nameA|opA|valA&nameB|opB|valB; a row with an empty
        // value contributes nothing and adds no &.
        sbJS.append("          condition += enteredName + \"|\" + enteredOper + \"|\" + enteredValue; \n");
        sbJS.append("      }\n");
        sbJS.append("   }\n");
        sbJS.append("   f.condition_given.value = condition; \n");
        sbJS.append("   f.submit();\n");
        sbJS.append("}\n");
        sbJS.append("</script>\n\n");


        sbForm.append("<table border=0>\n");
        sbForm.append("<form method=post name=\"sel_event_condition_form\" action=\""+url+"\" onsubmit='return true;'>\n");
        sbForm.append("<input type=hidden name=\"doit\" value=\""+getSelectBeanString()+"\">\n");
        sbForm.append("<input type=hidden name=\"sequence\" value=\""+nextSequence+"\">\n");
        sbForm.append("<input type=hidden name=\"condition_given\" value=\"\">\n");
        sbForm.append(currentBackLinks.getIntoForm());


        // eventTypeId is parsed as an int to index the array. A non-numeric id throws
        // NumberFormatException, and an id outside the array throws
        // ArrayIndexOutOfBoundsException.
        String nv = EventXML.eventParamNameType[(Integer.parseInt(evtTypeBean.eventTypeId))];

        // parameters come as name|type|visible triples
        StringTokenizer st = new StringTokenizer(nv,"|");
        String name;
        String type;
        String view="";
        int numberOfParams = 0;

        StringBuffer tmp = new StringBuffer();
        tmp.append("<tr> <td> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_PARAMETER_NAME)+ " </td> <td> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_OPERATION)+" </td> <td> " + ctx.getMessage(ResourceList.GENERAL_INFO_VALUE)+ " </td> </tr>");
        while ( st.hasMoreTokens() ){
            name=st.nextToken();
            type=st.nextToken();
            view=st.nextToken();
            // Only parameters whose third token is "true" get a row. numberOfParams counts
            // rendered rows, which keeps the numbered field names contiguous for the script.
            if ( view.equals("true") ){
        String drop_oper ="";
               // int and string pick different operator sets; any other type leaves drop_oper as
               // "".
               if (type.equals("int"))
           {
                // s holds labels looked up in oper.Operations by operator code, and sv holds the
                // same codes as strings, so the submitted value is the code; "0" is passed as the
                // initial selection.
                String[] s = new String[Oper.IntOper.length];
                String[] sv = new String[Oper.IntOper.length];
                for (int x = 0; x<s.length; x++)
                {
                    s[x] = oper.Operations[Oper.IntOper[x]];
                    sv[x] = "" + Oper.IntOper[x] ;
                }
                   drop_oper = UtilBean.dropDown(ctx,"sel_oper_type" + numberOfParams, sv, s, "0","");
           }
               if (type.equals("string"))
           {
                String[] s = new String[Oper.StringOper.length];
                String[] sv = new String[Oper.StringOper.length];
                for (int x = 0; x<s.length; x++)
                {
                    s[x] = oper.Operations[Oper.StringOper[x]];
                    sv[x] = "" + Oper.StringOper[x] ;
                }
                   drop_oper = UtilBean.dropDown(ctx,"sel_oper_type" + numberOfParams, sv, s, "0","");
           }
               tmp.append("<tr> <td> <b>"+ctx.getMessage(ResourceList.getId(GenLocale.getParamNameMsg(name)))+"</b></td> <td>" + drop_oper + "</td>");
               tmp.append("<td> <input type=input name=sel_oper_value" + numberOfParams + "  value=\"\"> </td> </tr> \n");
           // The raw parameter name travels in this hidden field and becomes enteredName in the
           // script.
           tmp.append("<input type=hidden name=sel_oper_name" + numberOfParams + "  value=\"" + name + "\">");
        numberOfParams++;
            }
        }
        // Next calls the script with the final row count and returns false, so the browser's own
        // submit is cancelled and the script submits instead.
        tmp.append("<tr><td>" + UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_NEXT),"onClick='create_condition_string(" + numberOfParams + "); return false'",true)+"</td>");

            // The rows and the Next button are written only when at least one parameter is
            // visible; otherwise only a message row and Skip appear.
            if ( numberOfParams > 0 ) {
                sbForm.append(tmp);
            } else {
               sbForm.append("<tr> <td> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_NO_PARAMETERS_AVAILABLE ) + " </td> <td> &nbsp; </td> <td>  &nbsp; </td> </tr>");

            }

        // Skip clears condition_given before submitting, so doSelect then receives an empty
        // condition.
        sbForm.append("<td>"+UtilBean.getSubmitButtonJS(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP),"onClick='document.sel_event_condition_form.condition_given.value=\"\";document.sel_event_condition_form.submit(); return false'",true) + "</td>");
          sbForm.append("</form>\n");

        sbForm.append("<td> &nbsp; </td> </tr>\n");
        sbForm.append("\n</table>\n\n");

        sbJS.append(""+sbForm.toString());

        return sbJS;
    }


    public void doSelect(HttpServletRequest request)throws AustinException{

        setRequest(request);
        // The string built by the script, or "" after Skip or when the parameter is missing, is
        // what gets passed to bean.getById.
        String cond_name = StringUtils.checkString(request.getParameter("condition_given"),"");
        if (null != cond_name)
        {
            bean.getById(cond_name);
        } else {
            bean.getById("");
        }
    }


}

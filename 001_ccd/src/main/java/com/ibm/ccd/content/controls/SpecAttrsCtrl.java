/*
 * Offers the leaf attributes of a spec as the options of a select control, and parses submitted
 * selections back into AttrInfo records. The constructor checks its arguments and the style,
 * stores the context and spec, builds the options with types hidden, and sets the style. Only
 * after all of that does it mark the control valid, so a failed check or an AustinException leaves
 * _isCtrlValid false. getSelectedAttrs reads values in the four-part comma form described at that
 * method.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SpecAttrsCtrl extends SelectInputCtrl
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/controls/SpecAttrsCtrl.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Set true only at the end of a constructor run in which every step succeeded.
     */
    private boolean _isCtrlValid = false; 

    private AustinContext _ctx;

    private ISpec _spec;

    public SpecAttrsCtrl(AustinContext ctx, ISpec spec, String name, int style)
    {
        super(ctx, name);

        try
        {
            // A null argument, or a style that isStyleValid rejects, skips building entirely, so
            // this class adds no options and _isCtrlValid stays false.
            if ((null != name) && (null != ctx) && (null != spec) && 
                isStyleValid(style))
            {
                _ctx = ctx;
                _spec = spec;
                this.setName(name);
                // Passing false leaves the type suffix out of the labels. _ctx must already be
                // set, because buildAttrsWidget uses it for the locale and for type names.
                buildAttrsWidget(false);
                setStyle(style);
                _isCtrlValid = true;
            }
        }
        catch (AustinException e)
        {
            e.printStackTrace();        
        }

    }

    // Each submitted value has the form specId,nodeId,type,displayStr
    public static AttrInfo[] getSelectedAttrs(AustinContext ctx, HttpServletRequest request, String name)
    {
        AttrInfo[] res;
        // A multi-select submission arrives as several values. If there are none, a single
        // parameter is tried, and if that is also absent the method returns an empty array.
        String[] values = request.getParameterValues(name);
        if (values == null)
        {
            String value = request.getParameter(name);
            if (value != null)
                values = new String[] { value };
            else
                values = null;     
        }            

        try
        {
            if (values != null)
            {                    
                res = new AttrInfo[values.length];
                for (int i=0;i<values.length;i++)
                {
                    // The three comma positions split each value, and the display text is
                    // everything after the third comma, so it may contain commas itself. For
                    // example, "5,17,t,Name" gives spec 5, node 17, a type looked up from "t", and
                    // the display text "Name".
                    int index = values[i].indexOf(',');                    
                    int index2 = values[i].indexOf(',',index+1);                    
                    int index3 = values[i].indexOf(',',index2+1);
                    int specId = Integer.parseInt(values[i].substring(0,index));                    
                    int nodeId = Integer.parseInt(values[i].substring(index+1,index2));                    
                    BasicTypeEnum type = BasicTypeEnum.getEnumFromStrValue(ctx,values[i].substring(index2+1,index3));
                    String displayStr = values[i].substring(index3+1, values[i].length());
                    res[i] = new AttrInfo(specId,nodeId,type,displayStr);
                }
            }
            else
                res = new AttrInfo[0];
        }
        catch (Exception e)
        {
            // Any parse failure, such as a missing comma or an id that is not a number, discards
            // every entry and returns an empty array rather than a partial one.
            res = new AttrInfo[0];
        }

        return(res);
    }




    public String  getJSValueAccessor()
    {
        // Client-side expression that keeps the selected option's label up to the first " [",
        // which strips a type suffix when one was added.
        return("((getSelectedValue(this).text).split(' ['))[0]");
    }


    private void buildAttrsWidget(boolean bShowTypes) throws AustinException
    {        
        ArrayList al_attr_vals = null;
        ArrayList al_attr_texts = null;
        String [] s_attr_vals = null;
        String [] s_attr_texts  = null;        

        if (null != _spec)
        {
            // Walks every node in the spec's path map in the map's iteration order. Only nodes
            // with no children, meaning a null or empty array, become options.
            ArrayList al_attrs = new ArrayList(_spec.getPathMap().values());
            al_attr_texts = new ArrayList();
            al_attr_vals  = new ArrayList();
        
            String t_attr_text = null;
            String t_attr_val =  null;
            int index = 0;
            for ( Iterator i = al_attrs.iterator(); i.hasNext(); )
            {
                t_attr_text = null;
                t_attr_val = null;
                INode node =   ((INode) (i.next()));                                                
                if ((null != node) && ((null == node.getChildren()) || (0 == node.getChildren().length)))
                {
                    node.getId();
                    BasicTypeEnum type_enum = node.getBasicType();
                    // The STRING type name is the fallback suffix for a node that has no basic
                    // type.
                    String type_str = BasicTypeEnum.STRING_ENUM.toString(_ctx);

                    CategorySpecAttrib csa = new CategorySpecAttrib(node);

                    if (null != type_enum)
                        type_str = type_enum.toString(_ctx);
                    // The label is the attribute's display name for the context locale. When no
                    // type suffix is added, a node whose display name is null is skipped together
                    // with its value, so texts and values stay aligned.
                    t_attr_text = csa.getDisplayAttributeNameForDisplayIn(_ctx.getLocaleContext().getLocale());
                    if (bShowTypes)
                        t_attr_text += (" [" + type_str  + "]");

                    if (null != t_attr_text)
                    {                             
                        t_attr_val = csa.flatten();
                        al_attr_texts.add(t_attr_text);
                        al_attr_vals.add(t_attr_val);
                    }
                }

                index++;
            }

            int size = -1;
            if (null != al_attr_texts)
                size = al_attr_texts.size();


            // The lists are copied into parallel arrays, so option k pairs text k with value k.
            s_attr_texts = new String[size];
            s_attr_vals =  new String[size];
            for (int k = 0; k < size; k++)
            {
                s_attr_texts[k] = ((String)al_attr_texts.get(k));
                s_attr_vals[k] = ((String)al_attr_vals.get(k));
            }

        }

        // If _spec is null, both arrays remain null and are passed as they are.
        setOptions(s_attr_texts, s_attr_vals);  

    }

    /**
     * Holds one parsed selection produced by getSelectedAttrs. Its fields are private and have no
     * setters, so they keep their constructor values.
     */
    public static class AttrInfo
    {
         private int _specId;

        private int _nodeId;

        private BasicTypeEnum _type;

        private String _displayStr;

        public AttrInfo(int specId, int nodeId, BasicTypeEnum type, String displayStr)
        {
            _specId = specId;
            _nodeId = nodeId;
            _type = type;
            _displayStr = displayStr;
        }

        public int getSpecId()
        {
            return(_specId);
        }

        public int getNodeId()
        {
             return(_nodeId);
        }

        public BasicTypeEnum getType()
        {
            return(_type);
        }

        public String getDisplayStr()
        {
            return(_displayStr);
        }

    }


}

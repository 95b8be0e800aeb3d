package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.MapBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * This bean is used to select a SpecMap.  It has generic support for either creating a new SpecMap, or editing an
 * existing one.  The listed spec maps are those matching the source and destination objects held by the MapBean.
 */
public class SelectSpecMap extends DropDownSelectBean
{
    //------------------------------- CVS Info ---------------------------------------   
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectSpecMap.java#1 $";
    private static final String cvsTagName = "$Name$";
    //------------------------------- CVS Info ---------------------------------------    
    
    // hidden widget, then get for new spec map
    private String map_type = "";

    /**
     * Constructor function
     * @param ctx the Austin Context
     * @param map the MapBean
     * @param src the source bean
     * @param dst the destination bean
     */
    public SelectSpecMap(AustinContext ctx, MapBean map, INamed src, INamed dst)
        throws AustinException
    {
        this(ctx, map, src, dst, "");
    }

    /**
     * Constructor function
     * @param ctx the Austin Context
     * @param map the MapBean
     * @param src the source bean
     * @param dst the destination bean
     * @param whichBean suffix for the bean prefix
     */
    public SelectSpecMap(AustinContext ctx, MapBean map, INamed src, INamed dst, String whichBean)
        throws AustinException
    {
        super(ctx, map);
        // Assigns the field to itself; map_type keeps its default empty string.
        this.map_type = this.map_type;
        // A null whichBean gives the bare prefix, the same as an empty one.
        this.prefix = "src_dst_map" + ((whichBean != null)? whichBean:"");
    }

    /**
     * Get the current string form
     * @param request the HTTP servlet request
     */
    public StringBuffer getCurrent(HttpServletRequest request)
        throws AustinException
    {
        MapBean mBean = (MapBean)bean;

        /* collect the map types to list, with the source/destination ids each type must match */
        ArrayList types = new ArrayList();
        ArrayList src_ids = new ArrayList();
        ArrayList dst_ids = new ArrayList();

        // Each listed type has the source and destination ids it must match at the same index in
        // src_ids and dst_ids.
        SpecMapType e = SpecMapType.getEnumFromDbName(mBean.getMapType());
        if (SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM == e)
        {
            types.add(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM);
            types.add(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM);

            // The file-spec-to-catalog case matches maps from this spec either to the catalog's
            // spec or to the catalog itself, so the one spec id is added twice.
            src_ids.add(new Integer(((SpecBean)mBean.getBean(0)).getBean().getId()));
            src_ids.add(new Integer(((SpecBean)mBean.getBean(0)).getBean().getId()));

            dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getSpec().getId()));
            dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getId()));
        }
        else if (SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM == e)
        {
            types.add(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM);
            types.add(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM);

            // The catalog-to-market case matches the catalog's spec or the catalog as source, with
            // the one market spec id added twice as destination.
            src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getSpec().getId()));
            src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getId()));

            dst_ids.add(new Integer(((SpecBean)mBean.getBean(1)).getBean().getId()));
            dst_ids.add(new Integer(((SpecBean)mBean.getBean(1)).getBean().getId()));
        }
        else if (SpecMapType.CATALOG_CATALOG_MAP_ENUM == e)
        {
            types.add(SpecMapType.CATALOG_CATALOG_MAP_ENUM);
            src_ids.add(new Integer(((CatalogBean)mBean.getBean(0)).getBean().getId()));
            dst_ids.add(new Integer(((CatalogBean)mBean.getBean(1)).getBean().getId()));
        }

        //create reader access only if sec manager prevents writing
        viewOnly = !(ctx.getSecurityContext().hasAccess(ObjectActionInfo.Spec__modify_spec_map));

        fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[] {"", "spec_map_id"});
        fmEdit = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_MAP),
                                "edit_map",
                                4,
                                new String[] {"", "spec_map_id"});
        fmView = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_MAP),
                                "view_map",
                                4,
                                new String[] {"", "spec_map_id"});
        fmNew = new FormMapping(Tools.getURL(ctx, ResourceList.PAGE_OBJ_SPEC_MAP),
                                "new_map_with_type_and_beans",
                                5,
                                null);
        fmNew.setExtraJS(new String[] {"map_type", mBean.getMapType()});

        ArrayList texts = new ArrayList();
        ArrayList values = new ArrayList();

        // For any other map type no types are collected, this loop does nothing and the list is
        // empty.
        for (int j = 0 ; j< types.size(); j++)
        {
            SpecMapType current_type = (SpecMapType)types.get(j);
            // The two 999999999 arguments are passed as given.
            String[][] res = QueryExec.getSpecMapListByType(ctx, eff_comp_id, current_type.db, Const.MAX_VERSION, Const.MAX_VERSION);

            // list spec maps
            if (0 != res.length)
            {
                for (int i =0; i < res.length; i++)
                {
                    // Unparsable ids become -1, so such a row matches no real object id.
                    int object_map_id = StringUtils.checkInt(res[i][0], -1);
                    String object_map_name = res[i][1];
                    int src_object_id = StringUtils.checkInt(res[i][2], -1);
                    int dst_object_id = StringUtils.checkInt(res[i][3], -1);

                    // Rows are kept only when both ids match the pair for type j; the empty-list
                    // check can only pass when types is also empty.
                    if ((src_ids.size() == 0 && dst_ids.size() == 0) || (src_object_id == ((Integer)src_ids.get(j)).intValue() &&
                        dst_object_id == ((Integer)dst_ids.get(j)).intValue()))
                    {
                        // This turns the int id into its decimal string, for example 42 into "42".
                        values.add(new StringBuffer().append("").append(object_map_id).toString());
                        texts.add(object_map_name);
                    }
                }
            }
        }
        selectTxts = (String[])texts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        selectValues = (String[])values.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
        return super.getCurrent(request);
    }

    /**
     * Return the text when a SpecMap is successfully selected
     */
    public StringBuffer getAfter()
    {
        StringBuffer sb = new StringBuffer("<table> <tr>\n");
        // escape the name for html output
        sb.append(new StringBuffer("<td>").append(getAfterMsg(bean.getType(),
            StringUtils.escapeForHTML(((MapBean)bean).getName())))
            .append(" </td>\n").toString());
        sb.append("</tr></table>\n");
        return sb;
    }

    /**
     * Preform the select action
     * @param request the HTTP servlet request
     */
    public void doSelect(HttpServletRequest request)
        throws AustinException
    {
        setRequest(request);
        // The id is checked with the catalog id check, not a spec map id check.
        ISpecMap newMap = ctx.getCatalogMgr().getSpecMapById(Checks.checkCatalogId(request.getParameter("spec_map_id")));
        ((MapBean)bean).setBean(newMap);
    }
}

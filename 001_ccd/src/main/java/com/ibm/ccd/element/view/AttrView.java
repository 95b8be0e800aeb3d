package com.ibm.ccd.element.view;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.view.HTMLWidget;
import com.ibm.ccd.common.web.webactions.gen.ModifyItemsInDataEntryScreenWA;
import com.ibm.ccd.common.web.webactions.gen.ViewItemWA;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.controls.RelationshipCtrl;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.SerializedTreeMissingObject;
import com.ibm.ccd.serialized.common.UnsetObject;

import java.util.Date;

/**
 * Renders the value of an attribute of an entry as an HTML string.
 */
public class AttrView
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. " +
            "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Constant indicating that the attribute should not have a modifying
	 * hyperlink applied to it by the view.
	 */
    public static final int NO_MODIFIER = -1;
    
	/**
	 * This constant value indicates that the attribute value should be hyper-linked
	 * to a page that allows the user to edit the object in which the attribute lives.
	 */
	public static final int HYPERLINK_PK_EDIT = 1;
    
    /**
     * The modifier to use with this attribute view.
     */
    private int _modifier;
    /**
     * The entry which contains the attribute.
     */
    private IEntry _entry;
    /**
     * The attribute id.
     */
    private int _attrId;
    /**
     * The categoryTreeId associated with the attribute being rendered.
     */
    private int _ctrId = -3;
    /**
     * The categoryId associated with the attribute being rendered.
     */
    private int _categoryId = -3;
    /**
     * The attribute value.
     */
    private Object _val;
    /**
     * The underlying type we are dealing with.
     */
    private BasicTypeEnum _type;
    /**
     * The context of the call.
     */
    private AustinContext _ctx;
    
    /**
     * Uses NO_MODIFIER, so toString never wraps the value in an edit or view link.
     */
    public AttrView(AustinContext ctx, IEntry entry, int attrId)
    {
        this(ctx, entry, attrId, NO_MODIFIER);
    }

    public AttrView(AustinContext ctx, IEntry entry, int attrId, int modifier)
    {
        this(ctx, entry, attrId, modifier, null, null);
    }
    
    /**
     * Passes -3 for both the category tree id and the category id, the same value the fields start
     * with.
     */
    public AttrView(AustinContext ctx, 
                    IEntry entry, 
                    int attrId, 
                    int modifier, 
                    Object value, 
                    BasicTypeEnum type)
    {
        this(ctx, entry, attrId, modifier, value, type, -3, -3); 
    }
    
    public AttrView(AustinContext ctx, 
                    IEntry entry, 
                    int attrId, 
                    int modifier, 
                    Object value, 
                    BasicTypeEnum type,
                    int ctrId)
    {
        this(ctx, entry, attrId, modifier, value, type, ctrId, -3); 
    }
    
    public AttrView(AustinContext ctx, 
                    IEntry entry, 
                    int attrId,
                    int modifier,  
                    Object value, 
                    BasicTypeEnum type,
                    int ctrId,
                    int categoryId)
    {
        _ctx = ctx;
        _entry = entry;
        _attrId = attrId;
        _type = type;      
        _ctrId = ctrId;
        _categoryId = categoryId;
        
        // A null value is replaced by the unset marker for the string type, so _val is not null
        // after construction and toString does not fail its null check because of it.
        if (value == null) {
            _val = UnsetObject.getUnsetObjectForBasicType(BasicTypeEnum.STRING_ENUM);
        }
        else {
            _val = value;
        }
        
        // When no type is given it is read from the entry's node; any failure, including a null
        // entry, leaves _type null, and rendering then returns the error message.
        if (_type == null) {
            try {
                _type = _entry.getNode(_attrId).getBasicType();
            } catch (Exception e) {
                 _type = null;
            } 
        }
        _modifier = modifier;
    }

    /**
     * Only the link built for editing the primary key reads this id.
     */
    public void setCategoryTreeId(int ctr_id)
    {
        _ctrId = ctr_id;
    }
        
    /**
     * Render the type of the attribute.
     * @return a string of the type.
     */
    public String renderType()
    {
        if (_type != null) {
        	return _type.toString(_ctx);
        } else {
        	return renderingError();
        }
    }


    /**
     * This method will render the attribute as an HTML string with all bells and
     * whistles added.
     * @param edit true if we want to edit the value, false if not.
     * @return the string value.
     */
    public String toString(boolean edit)
    {
        // Only AustinException is caught here; other runtime exceptions reach the caller.
        try {
            //
            // With the primary key modifier, find the primary key node of the
            // entry's spec so the matching attribute can be hyper-linked.
            int pk = -1;
            // This lookup runs before the null check below, so with HYPERLINK_PK_EDIT a null entry
            // fails here and is not turned into the rendering error message.
            if (_modifier == HYPERLINK_PK_EDIT) {
                pk = _entry.getContainer().getSpec().getPrimaryKeyNodeId();
            }
    
            //
            // If we have no entry, no type or no value, we cannot render.
            if (_entry == null || _type == null || _val == null) {
                return renderingError();
            } else {
                String str;
                //
                // Relationships are rendered by their own control.
                if (_type.num == BasicTypeEnum.RELATIONSHIP) {
                    // The attribute id goes to the control as a string, and the container's
                    // version id comes with it.
                    RelationshipCtrl relnCtrl =
                        new RelationshipCtrl(_ctx,
                                             _attrId + "",
                                             _entry.getContainer().getVersionId());
                    relnCtrl.init(new String[]{_val.toString()});
                    str = relnCtrl.getDisplayString(edit);                    
                }
                else {

                    //
                    // For lookup tables (type 10), resolve the stored id to the
                    // key so that we don't just show the key id.

                    int precision = _entry.getNode(_attrId).getPrecision();
                    // On success both _val and _type are overwritten with the key and the key
                    // node's type, so a later call on the same view sees the resolved key and no
                    // longer takes this path.
                    if (_type.num == BasicTypeEnum.LOOKUP_TABLE) {
                        try {
                            //
                            // Get the lkp table based on the id spec
                            int lkp_id = StringUtils.checkInt(_entry.getNode(_attrId).getAttributeValue(
                                                           BasicTypeEnum.LOOKUP_TABLE_ENUM.db),
                                                          -1);
                            ILookupTable lkp = _ctx.getLkpMgr().getById(lkp_id);
    
                            //
                            // Get the actual value out based on the key and
                            // reconfigure
                            _val = lkp.getKeyForId(StringUtils.checkInt(_val.toString(), -1));
                            _type = lkp.getSpec().getPrimaryKeyNode().getBasicType();
                            precision = lkp.getSpec().getPrimaryKeyNode().getPrecision();
                        } catch (Exception e) {
                            // Any failure, such as an unknown table or id, shows "N/A" while
                            // keeping the lookup type and the attribute's own precision.
                            _val = "N/A";
                        }
                    }

                    //
                    // Cast it to a string
                    String s;
                    // Null overrides and missing tree values are shown as an empty string, not as
                    // their toString text.
                    if (_val instanceof NullOverrideObject
                        || _val instanceof SerializedTreeMissingObject) {
                        s = "";
                    }
                    else if (_val instanceof Date) {
                        // 2 formats the date only, 1 the date with time
                        s = DateInputCtrl.formatDate(_ctx,
                                                     _entry.getNode(_attrId).isDateOnly() ? 2 : 1,
                                                     (Date) _val);
                    }
                    else {
                        s = (_val != null) ? _val.toString() : "";
                    }
    
                    //
                    // Get the view widget.
                    str = HTMLWidget.getViewWidget(_entry.getContext(),
                                                   _entry.getNode(_attrId),
                                                   _type,
                                                   s,
                                                   "", 
                                                   DirectoriesEnum.CATALOG_DIR_ENUM,
                                                   precision);
                }
    
                if (_modifier == HYPERLINK_PK_EDIT) {
                    //
                    // Only the primary key attribute is linked.
                    if (pk == _attrId) {
                        //
                        // If we are editing, then edit. Otherwise, view the
                        // catalog entry.
                        if (edit) {
                            str = new ModifyItemsInDataEntryScreenWA(_ctx,
                                                                     _entry.getContainer().getId(),
                                                                     _entry.getId() + "",
                                                                     _entry.getVersionId(),
                                                                     _ctrId, _categoryId, "false").getSubmit(str);                                    
                        }
                        else {
                            str = new ViewItemWA(_ctx,
                                                 _entry.getContainer().getId(),
                                                 _entry.getId(),
                                                 _entry.getVersionId(),
                                                 "true").getSubmit(str);
                        }
                    }
                }
                return str;
            }
        } catch (AustinException ignore) {
            return renderingError();
        }
    }

    public String renderingError()
    {
		// Uses _ctx, so a view built with a null context fails here too.
		return _ctx.getMessage(ResourceList.CATALOG_ERROR_RENDERING_VALUE, null);
    }
}

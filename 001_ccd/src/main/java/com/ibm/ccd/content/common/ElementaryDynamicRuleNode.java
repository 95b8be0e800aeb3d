/*
 * Holds one node of a dynamic rule AST: company, category id, node kind, node id, database type,
 * value text, position and an optional category spec attribute. Every value is set in the
 * constructor and only read afterwards, because the class has getters and no setters.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.element.common.CategorySpecAttrib;

/**
 * This class used to store one node in a dynamic rule AST.
 * 
 */
public class ElementaryDynamicRuleNode {

    public final static String copyright =
            "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** constant: The type of the node is an attribute. */
    public static final int TYPE_ATTRIBUTE = 0;
    
    /** constant: The type of the node is an operator. */
    public static final int TYPE_OPERATOR = 1;
    
    /** constant: The type of the node is a value. */
    public static final int TYPE_VALUE     = 3;
    
    /**
     * The -1 and null defaults are always replaced, since the only constructor assigns every
     * field.
     */
    private int      _company_id = -1;
    private int      _ctg_id     = -1;
    /**
     * Meant to hold one of the TYPE_ constants above, which use 0, 1 and 3; the constructor does
     * not check the value passed in.
     */
    private int      _type       = -1;
    private int      _id         = -1;
    private DbTypeEnum   _node_type  = null;
    private String        _value      = null;
    /**
     * Gives the node's position within its rule.
     */
    private int      _order      = -1;
    private CategorySpecAttrib _csa = null; 
    
    public ElementaryDynamicRuleNode ( int company_id, int ctg_id, int type, int id, DbTypeEnum node_type,  String value , int order, CategorySpecAttrib csa )
    {
        this._company_id        = company_id;
        this._ctg_id            = ctg_id;
        this._type              = type;
        this._id                = id;
        this._node_type         = node_type;
        this._value             = value;
        this._order             = order;
        this._csa               = csa;
    }
    
    public int getCompanyId()
    {
        return this._company_id;
    }
   
    public int getCtgId()
    {
        return this._ctg_id;
    }
   
    public int getType()
    {
        return this._type;
    } 
    
    public DbTypeEnum getNodeType()
    {
        return this._node_type;
    }
    
    public String getValue()
    {
        return this._value;
    }
   
    public int getId()
    {
        return this._id;
    } 
    
    public int getOrder()
    {
        return this._order;
    }
    public CategorySpecAttrib getCsa()
    {
        return this._csa;
    }
    
    public String toString()
    {
        // Starts with a newline and indentation so that nodes line up when a list of them is
        // printed. Company id and order are left out, and the node type prints as its db code or
        // "null".
        return ("\n                [" + this._ctg_id + ", " + this._type + ", " + this._id + ", " + (null != this._node_type? this._node_type.db:"null") + ", " + this._value + ", " + this._csa + "]\n");
    }
}

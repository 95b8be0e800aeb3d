/*
 * Keeps an editable node of a spec tree, holding its schema facets in an attribute map, and writes
 * it to the versioned node tables. Setters store each facet twice: once in a cached field and once
 * as a "yes"/"no" or text value in the map. addToAttributeValues is the main entry point for
 * setting facets. It validates the value and handles three kinds of facet differently:
 * single-valued facets, display names, and multi-valued facets. When the basic type changes, it
 * also fills in default facets that depend on the type. Turning localization on or off builds or
 * removes one locale child per locale through the owning MutableSpec, and validate later copies
 * the parent's facets down to those children. toDB, insert and update write the node row, one row
 * per attribute value, and sub-spec mapping rows, each valid from the current version up to
 * Const.MAX_VERSION.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributes;
import com.ibm.ccd.common.gendb.GenCtgNoaNodeAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgNodNode;
import com.ibm.ccd.common.gendb.GenCtgNodNodeTable;
import com.ibm.ccd.common.gendb.GenCtgNohNodeHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgNomNodeMapping;
import com.ibm.ccd.common.gendb.GenCtgNomNodeMappingTable;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.AustinMessage;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.interfaces.ITreeNode;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Every node of this type must hold an AustinContext. The locale, database, catalog manager and
 * user settings are all reached through it.
 */
public class MutableNode extends Node implements IMutableNode {

    /**
     * Lazily filled by the logger initializer at the bottom of the class. It holds the class that
     * is loaded by name for the logger.
     */
    static Class nodeClass;

    /**
     * Context used for locale parsing and formatting, message lookup, sequences, table writes and
     * spec lookup. The second constructor rejects null; the first stores whatever it is given.
     */
    protected AustinContext m_ctx;

    /** Creates a new instance of MutableNode */
    public MutableNode(AustinContext ctx) throws AustinException {
        // Unlike the other constructor, this one does not check ctx for null.
        m_ctx = ctx;
        // Both constructors turn off the inherited aggressive-caching flag for every mutable node.
        USE_AGGRESSIVE_CACHING = false;
    }

    public MutableNode(AustinContext ctx, int nodeId, String path,
            String type, HashMap attributes, int owningSpec)
            throws AustinException {
        // Java requires the super call to come first, so the base node is already built when a
        // null context is detected below. The failure is an unchecked RuntimeException, not an
        // AustinException.
        super(nodeId, path, type, attributes, owningSpec);
        if (ctx == null) {
            throw new RuntimeException(
                    "You may not instantiate a Mutable Node without a ctx. "
                            + "For unit tests, use MockAustinContext");
        }
        m_ctx = ctx;
        USE_AGGRESSIVE_CACHING = false;
    }

    /**
     * We know that the spec is mutable since the node is mutable.
     */
    protected MutableSpec getMutableSpec() {
        // Casting a null spec gives null, which buildOrSetLocaleNode checks for. A spec of any
        // other class throws ClassCastException here.
        return (MutableSpec) getSpec();
    }


    public void setParent(INode parent) {
        this._setParent(parent);
    }


    /**
     * Removal has three steps. First the child's whole subtree is recorded as removed in the spec.
     * Then the child is taken out by the position found for its name. Last, the name, id and
     * position maps are rebuilt. Because the position is found by name, this depends on sibling
     * names being distinct.
     */
    public void removeChild(ITreeNode xchild) {
        if (null == xchild) {
            return;
        }
        INode child = (INode)xchild;

        // _markRemoved recurses into the child's children before marking the child itself, so
        // every descendant is recorded too.
        _markRemoved((MutableSpec)getSpec(), child);        

        _removeChildByPos(this.getChildPosByName(child.getName()));
        
        // The root is exempt. Any other grouping node left with no children is turned back into a
        // plain STRING attribute node.
        if (!this.isRoot() && this.getChildrenList().size() == 0 && this.isGrouping()) {
            // we removed the last child of a grouping; turn us back into an attribute
        	this.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
        	this.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
        }
        // The position map must be rebuilt after the removal. Until then, the positions of the
        // later siblings still point one slot too far.
        _recomputeIdNamePosMaps();
        
    }

    public void removeChildren() {
        // A copy is walked because removeChild shrinks the live children list. Indexing into that
        // list while removing from it would skip every second child.
        ArrayList copy = new ArrayList();
        copy.addAll(getChildrenList());

        for (int i = 0; i < copy.size(); i++) {
            INode child = (INode)copy.get(i);
            removeChild(child);
        }
    }

    public void setOwningSpecId(int id) {
        _setOwningSpecId(id);
    }

    public void setCompanyId(int company_id) {
        m_companyId = company_id;
    }

    /**
     * The parent keeps maps keyed by child id. It is told both the old and the new id, so a node
     * renamed by id, such as one given a sequence id in insert, can still be found. A node without
     * a parent is only updated locally.
     */
    public void setId(int newId) {
        int oldId = m_id;
        m_id = newId;
        if (null != m_parent) {
            ((Node)m_parent).notifyChildIdChanged(getOrderInSiblings(), oldId,
                    newId, getName());
        }
    }

    public void setNodeType(NodeTypeEnum type) {
        this._setNodeType(type);
    }

    public void setOrder(int order) {
        _setOrder(order);
    }

    /**
     * The facet setters from here on keep two things in step: the cached field, and the stored
     * "yes"/"no" facet that is later written by processAttributes.
     */
    public void setUnique(boolean unique) {
        m_cachedUnique = unique;
        setAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db, unique ? "yes" : "no");
    }

    /**
     * For the root, localization is a spec-level setting. For any other node, exceptions from
     * facet validation or locale-node creation are printed and swallowed, so the caller never sees
     * a failure.
     */
    public void setLocalized(boolean localized) {
        if (isRoot()) {
            // delegate to spec
            getMutableSpec().setLocalized(localized);
        } else {

            try {
                if (localized) {
                    // The last clause reduces to isLeaf() || isLocalized(). Take a node that has
                    // children but is not yet localized, such as a grouping: it is skipped. A
                    // leaf, or a node that is already localized, goes ahead, provided it is
                    // localizeable and not itself a locale child.
                    if (isLocalizeable()
                            && !isLocaleNode()
                            && (isLeaf() || (isLocalized() && !isLeaf()))) {
                        // A localized node becomes a TYPE node whose children are the per-locale
                        // values.
                        setNodeType(NodeTypeEnum.TYPE_ENUM);
                        addToAttributeValues(
                                SchemaFacetEnum.LOCALIZED_ENUM.db, "yes");

                        // make new localized locale children node
                        Set locales = getLocales(m_ctx);

                        if (null != locales) {
                            Iterator loc_iter = locales.iterator();
                            while (loc_iter.hasNext()) {
                                Locale loc = (Locale)loc_iter.next();
                                if (null != loc) {
                                    // buildOrSetLocaleNode returns an existing child for the
                                    // locale when there is one. Calling this again for a node that
                                    // is already localized therefore adds no duplicate locale
                                    // children.
                                    buildOrSetLocaleNode(loc);
                                }
                            }
                        }
                    }
                }
                else {
                    // Children are cleared only when the node was localized. A plain grouping node
                    // that is switched off keeps its children.
                    if (isLocalized()) {
                        INode[] children = this.getChildren();
                        if (children.length>0) {
                            this.removeChildren();
                            this.removeDisplayNames();
                            this.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                        }
                    }
                    // The "no" value is written even when the node was never localized.
                    addToAttributeValues(SchemaFacetEnum.LOCALIZED_ENUM.db, "no");
                }
            } catch (Exception _e) {
                _e.printStackTrace();
            }
        } // else
    }
    
    /**
     * Depth-first: a child's descendants are updated before the child itself. A child stays
     * localized only when the new spec state is true and it is localized now. So false switches
     * off the whole subtree, while true leaves each node's state as it is. Every child must be a
     * MutableNode, because of the cast.
     */
    public void propagateLocalizationInfo(boolean spec_new_localization_state) {
    	INode[] children = getChildren();
        for (int i=0; i!=children.length; i++) {
    		if (null != children[i]) {
        		MutableNode child = (MutableNode)children[i];
        		child.propagateLocalizationInfo(spec_new_localization_state);
        		child.setLocalized(spec_new_localization_state && children[i].isLocalized());
    		}
    	}
    }

    public void setEditable(boolean editable) {
        m_cachedEditable = editable;
        setAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db, editable?
                "yes":"no");
    }

    public void setAttributeType(BasicTypeEnum type) {
    	this.deleteAttribute(type.db);
    	this.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, 
                BasicTypeEnum.GROUPING_ENUM.db);
    }

    public void setLink(boolean link) {
        m_cachedLink = link;
        setAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, link?
                "yes":"no");
    }

    /** Sets whether this node should cascade down the tree.
     */
    public void setCascade(boolean cascade) {
        m_cachedCascade = cascade;
        setAttributeValue(SchemaFacetEnum.CASCADE_ENUM.db, cascade?
                "yes":"no");
    }

    public void setHidden(boolean hidden) {
        m_cachedHidden = hidden;
        setAttributeValue(SchemaFacetEnum.HIDDEN_ENUM.db, hidden?
                "yes":"no");
    }

    /**
     * Turning non-persistence on keeps the rule facet present with a null value and clears its
     * cache. Turning it off removes the rule entry altogether.
     */
    public void setNonPersisted(boolean nonPersisted) {
        m_cachedNonPersisted = nonPersisted;
        setAttributeValue(SchemaFacetEnum.NON_PERSISTED_ENUM.db, nonPersisted ?
                "yes" : "no");
        if (nonPersisted ) {
            resetAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
        }
        else {
            deleteAttribute(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
        }
    }

    public void setIndexed(boolean indexed) {
        m_cachedIndexed = indexed;
        setAttributeValue(SchemaFacetEnum.INDEXED_ENUM.db, indexed ? "yes" :
            "no");
    }

    public void setAttributes(HashMap hmAttribs) {
        _setAttributes(hmAttribs);
    }

    public void setAttributeValues(String attr_name, HashSet attr_values) {
        super.setAttributeValues(attr_name, attr_values);
    }

    public void setAttributeValue(String attr_name, String attr_value) {
        super.setAttributeValue(attr_name, attr_value);
    }

    /**
     * Unlike resetAttribute, this removes the key from the map outright and leaves every cached
     * field untouched.
     */
    public void deleteAttribute(String attr_name) {
        getAttributes().remove(attr_name);
    }

    /**
     * A known facet keeps its key mapped to null, and its cached field is put back to its unset
     * value. Default value and default value rule are treated as exclusive: resetting either one
     * deletes the other. A display-name key is cleared here and, on a localized node, in the
     * matching locale child as well. Any other name is ignored.
     */
    public void resetAttribute(String attr_name) {

        SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(attr_name);
        if (null != facet) {

            // Only the value is cleared; the key itself stays in the map.
            getAttributes().put(attr_name, null);

            switch (facet.num)
            {
                case SchemaFacetEnum.CASCADE:
                    m_cachedCascade = UNSET_CASCADE;
                    break;
                    
                case SchemaFacetEnum.DEFAULT_VALUE:
                    m_cachedDefaultValue = UNSET_DEFAULT_VALUE;
                    deleteAttribute(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db);
                    break;

                case SchemaFacetEnum.DEFAULT_VALUE_RULE:
                    m_cachedDefaultValueRule = UNSET_DEFAULT_VALUE_RULE;
                    deleteAttribute(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                    break;

                case SchemaFacetEnum.HELP_URL:
                    m_cachedHelpUrl = null;
                    break;

                case SchemaFacetEnum.TYPE:
                    m_cachedAttributeType = UNSET_ATTR_TYPE;
                    break;

                case SchemaFacetEnum.MIN_OCCURRENCE:
                    // -2 is the value this class uses to reset each cached integer facet, here and
                    // in addToAttributeValues.
                    m_cachedMinOccur = -2;
                    break;

                case SchemaFacetEnum.MAX_OCCURRENCE:
                    m_cachedMaxOccur = -2;
                    break;

                case SchemaFacetEnum.MAXLENGTH:
                    m_cachedMaxLength = -2;
                    break;

                case SchemaFacetEnum.MINLENGTH:
                    m_cachedMinLength = -2;
                    break;

                case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
                    m_cached_occurrences_to_display = -2;
                    break;

                case SchemaFacetEnum.VALIDATION_RULE:
                    m_cachedValidationRule = UNSET_VALIDATION_RULE;
                    break;

                case SchemaFacetEnum.VALUE_RULE:
                    m_cachedValueRule = UNSET_VALUE_RULE;
                    break;

                case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
                    m_cachedNonPersistedAttributeRule = UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
                    break;

                case SchemaFacetEnum.PRECISION:
                    m_cachedPrecision = -2;
                    break;

                case SchemaFacetEnum.PATTERN:
                    m_cachedPattern = UNSET_PATTERN;
                    break;    
                    
                case SchemaFacetEnum.DATEONLY:
                	m_cachedDateOnly = UNSET_DATEONLY;
                	break;
                	
                case SchemaFacetEnum.SINGLE_LINE_STRING:
                	m_cachedSingleLineString = UNSET_SINGLE_LINE_STRING;    
                	break;
                	
                case SchemaFacetEnum.CURRENCY:
                	// Last case of the switch, so it needs no break.
                	m_cachedCurrencySymbol = UNSET_CURRENCYSYMBOL;                	
            }
        }
        else
            if (isAttributeDisplayName(attr_name)) {
                getAttributes().put(attr_name, null);
                m_cachedDisplayName = UNSET_DISPLAY_NAME;
                // delete child 1 level down iff localized and locale same
                if (isLocalized()) {
                    // The locale is parsed from the display-name attribute name itself. The child
                    // of that locale, if there is one, resets the same attribute name on its own
                    // side.
                    IMutableNode locale_node = (IMutableNode)this.getLocaleNode(Node.getLocaleFromDisplayName(attr_name));
                    if (null != locale_node) {
                        locale_node.resetAttribute(attr_name);
                    }
                }
                return;
            } else {
                return;
            }
    }


    public boolean addToAttributeValues(String attr_name, String attr_value)
            throws AustinException {
        // Localized nodes get a locale child created for a new display name by default.
        return addToAttributeValues(attr_name, attr_value, true);
    }
           

    /**
     * Add the given attr_value to attr_name.
     * Single valued facets are validated and replace the current value,
     * display names may create locale children, all other facets are
     * appended to the list of values.
     */
    public boolean addToAttributeValues(String attr_name, String attr_value,
            boolean createChildLocaleNodes) throws AustinException {
        // The current values are read under the name as passed in, before the renaming just below.
        ArrayList al = getAttributeValues(attr_name);

        if (attr_name.equals("RUNTIME_SEARCHABLE")) {
            // treat it as indexed
            attr_name = SchemaFacetEnum.INDEXED_ENUM.db;
        }

        SchemaFacetEnum facet = SchemaFacetEnum.getEnumFromDbName(attr_name);

        // An unknown name is only logged here. What happens to it is decided by the display-name
        // and multi-valued branches below.
        if (facet==null) {
            logger.error("Can not find matching enum for spec node property (aka schema facet) given:[" + attr_name + "]");
        }

        // Single-valued facets are validated and then replace the current value; see the per-facet
        // switch below.
        if (null != facet && isSingleValued(facet)) {           
            
            if (SchemaFacetEnum.DATE_FORMAT_ENUM == facet) {
                try {
                    // A pattern is accepted only if a formatter can be built from it and can
                    // format the current date. Any exception is rethrown with the node's name, or
                    // "" when the name is null.
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            attr_value);
                    formatter.format(new Date());
                } catch (Exception e) {
                    throw new AustinException(
                            "Data Format for node ["
                                    + StringUtils.checkString(getName(), "")
                                    + "] incorrect", e);
                }
            }

            if (SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM == facet) {
                try {
                	// The stored value is whatever normalized form the time-zone helper returns,
                	// not the raw input.
                	attr_value = TimezoneGlobalizationHelper.parseTimeZoneValue(attr_value);
                } catch (Exception e) {
                    throw new AustinException(
                            "Default Time Zone for node ["
                                    + StringUtils.checkString(getName(), "")
                                    + "] and value ["+attr_value+"]"
                                    + " incorrect", e);
                }
            }

            if (SchemaFacetEnum.MAXLENGTH_ENUM == facet) {                            
                // An empty or null length is accepted without checks. "12" passes. "0" and "-5"
                // fail the positive check. "abc" fails through NumberFormatException. The
                // AustinException thrown inside the try is not caught by the NumberFormatException
                // handler, so it reaches the caller unchanged.
                if (!StringUtils.isEmpty(attr_value)) {
                    try {
                        int maxLength = Integer.parseInt(attr_value);
                        if (maxLength <= 0) {
                            throw new AustinException(
                                    "Maximum length for node ["
                                            + StringUtils.checkString(getName(), "")
                                            + "] must be positive");
                        }
                    } catch (NumberFormatException e) {
                        throw new AustinException(
                                "Maximum length for node ["
                                        + StringUtils.checkString(getName(), "")
                                    + "] must be a positive integer");
                    }
                }
            }

            if (SchemaFacetEnum.TYPE_ENUM == facet) {
                // The type value must name one of the BasicTypeEnum entries, or nothing is stored.
                BasicTypeEnum type = BasicTypeEnum.getEnumFromDbName(attr_value);
                if (type == null) {
                    throw new AustinException("invalid attribute type ["+attr_value+"]");
                }
            }

            // Setting a value that is already present returns false, with only a warning.
            // Otherwise setAttributeValue replaces whatever value was there.
            if (!al.contains(attr_value)) {
                setAttributeValue(attr_name, attr_value);
                // Each case puts the node's cached copy of the facet back to its unset value and
                // then calls the matching getter.
                switch (facet.num)
                {
                    case SchemaFacetEnum.UNIQUE:
                        m_cachedUnique = UNSET_UNIQUE;
                        isUnique();
                        break;

                    case SchemaFacetEnum.CASCADE:
                        m_cachedCascade = UNSET_CASCADE;
                        isCascade();
                        break;

                    case SchemaFacetEnum.EDITABLE:
                        m_cachedEditable = UNSET_EDITABLE;
                        isEditable();
                        break;

                    case SchemaFacetEnum.NON_PERSISTED:
                        m_cachedNonPersisted = UNSET_NON_PERSISTED;
                        isNonPersisted();
                        break;

                    case SchemaFacetEnum.INDEXED:
                        m_cachedIndexed = UNSET_INDEXED;
                        isIndexed();
                        break;

                    case SchemaFacetEnum.LINK_TO_CATALOG:
                        m_cachedLink = UNSET_LINK;
                        isLink();
                        break;

                    case SchemaFacetEnum.HELP_URL:
                        m_cachedHelpUrl = UNSET_HELP_URL;
                        getHelpURL();
                        break;

                    case SchemaFacetEnum.HIDDEN:
                        m_cachedHidden = UNSET_HIDDEN;
                        isHidden();
                        break;

                    case SchemaFacetEnum.LANGUAGE_CODE:
                        m_cachedLanguageCode = UNSET_LANGUAGE_CODE;
                        getLanguageCode();

                        // reset the cached locale as well
                        m_cachedLocale=INode.UNSET_LOCALE;
                        break;

                    case SchemaFacetEnum.COUNTRY_CODE:
                        m_cachedCountryCode = UNSET_COUNTRY_CODE;
                        getCountryCode();
                        // reset the cached locale as well
                        m_cachedLocale=INode.UNSET_LOCALE;
                        break;

                    case SchemaFacetEnum.DISPLAY_NAME:
                        m_cachedDisplayName = UNSET_DISPLAY_NAME;
                        getDisplayName();
                        break;

                    case SchemaFacetEnum.LOCALIZED:
                        isLocalized();
                        break;

                    case SchemaFacetEnum.MIN_OCCURRENCE:
                        m_cachedMinOccur = -2;
                        getMinOccurrence();
                        break;

                    case SchemaFacetEnum.MAX_OCCURRENCE:
                        m_cachedMaxOccur = -2;
                        getMaxOccurrence();
                        break;

                    case SchemaFacetEnum.MAXLENGTH:
                        m_cachedMaxLength = -2;
                        getMaxLength();
                        break;

                    case SchemaFacetEnum.MINLENGTH:
                        m_cachedMinLength = -2;
                        getMaxLength();
                        break;

                    case SchemaFacetEnum.VALIDATION_RULE:
                        m_cachedValidationRule = UNSET_VALIDATION_RULE;
                        getValidationRule();
                        break;

                    case SchemaFacetEnum.VALUE_RULE:
                        m_cachedValueRule = UNSET_VALUE_RULE;
                        getValueRule();
                        break;

                    case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
                        m_cachedNonPersistedAttributeRule = UNSET_NON_PERSISTED_ATTRIBUTE_RULE;
                        getNonPersistedAttributeRule();
                        break;

                    case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
                        m_cached_occurrences_to_display = -2;
                        getOccurrencesToDisplay();
                        break;

                    case SchemaFacetEnum.PRECISION:
                        m_cachedPrecision = -2;
                        getPrecision();
                        break;

                    case SchemaFacetEnum.PATTERN:
                        m_cachedPattern = UNSET_PATTERN;
                        getPattern();
                        break;    
                        
                    // A type change also cleans up or defaults the facets that depend on the type.
                    // Enumeration types with no enumerated values have their enumeration facet
                    // reset. Number and currency types get a precision. Number, currency and date
                    // types get a locale, and formats where the spec type calls for them. A
                    // lookup-table type with no table set has that facet reset.
                    case SchemaFacetEnum.TYPE:
                        m_cachedAttributeType = UNSET_ATTR_TYPE;
                        if( (BasicTypeEnum.NUMBER_ENUMERATION_ENUM == this.getBasicType()) &&
                                this.getAttributeValues (SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db).size() == 0 ) {
                            // delete the number enumeration type since there are no enumerations
                            this.resetAttribute (SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                            this.setAttributeValue (SchemaFacetEnum.PRECISION_ENUM.db, "2");
                        }
                        if ( (BasicTypeEnum.STRING_ENUMERATION_ENUM == this.getBasicType()) &&
                                this.getAttributeValues (SchemaFacetEnum.STRING_ENUMERATION_ENUM.db).size() == 0) {
                            // delete the string enumeration type since there are no enumerations
                            this.resetAttribute (SchemaFacetEnum.STRING_ENUMERATION_ENUM.db); 
                        }
                        
                        if ((BasicTypeEnum.CURRENCY_ENUM == this.getBasicType())) {
                        	
                            // With no currency chosen, the currency facet is reset, except in
                            // MKT_SPEC and FILE_SPEC specs, and precision defaults to 2. With a
                            // currency such as "JPY", precision becomes its default fraction
                            // digits, 0; "EUR" gives 2.
                            if (this.getAttributeValues (SchemaFacetEnum.CURRENCY_ENUM.db).size() == 0 ) {
                            	// no currency set yet
                            	if((m_spec.getSpecType().num != SpecTypeEnum.MKT_SPEC) && (m_spec.getSpecType().num != SpecTypeEnum.FILE_SPEC)) {
                            		this.resetAttribute (SchemaFacetEnum.CURRENCY_ENUM.db);
                            	}
                            	// Setting the default precision
                            	addNumberPrecision();
                            }
                            else {
                            	// Setting the default precision
                            	addDefaultCurrencyPrecision();
                            }                            	
                        }

                        if ((BasicTypeEnum.NUMBER_ENUM == this.getBasicType())) {
                            // Setting the default precision
                        	addNumberPrecision();
                        }

                        if ((BasicTypeEnum.NUMBER_ENUM == this.getBasicType()) ||
                        	(BasicTypeEnum.CURRENCY_ENUM == this.getBasicType()) ||
                        	(BasicTypeEnum.DATE_ENUM == this.getBasicType())) {
                        	addLocale();
                        }
                        
                        if ((BasicTypeEnum.NUMBER_ENUM == this.getBasicType()) ||
                            (BasicTypeEnum.CURRENCY_ENUM == this.getBasicType())) {
                        	addNumberFormat();
                        }

                        if ((BasicTypeEnum.DATE_ENUM == this.getBasicType())) {
                        	addDateFormat();
                        }

                        if ((BasicTypeEnum.CATEGORY_ENUM == this.getBasicType())) {
                        	addCategoryDelimiter();
                        }

                        if ((BasicTypeEnum.LOOKUP_TABLE_ENUM == this.getBasicType())) {
                            if( (getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db) == null) ) {                            	
                                // delete the lookuptable type since there is no lookuptable set
                                this.resetAttribute(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);    
                            }
                        }                       
                        
                        // Called after m_cachedAttributeType was cleared at the top of this case.
                        getBasicType();
                        break;

                    case SchemaFacetEnum.CURRENCY:
                        m_cachedCurrencySymbol = UNSET_CURRENCYSYMBOL;
                        getCurrencySymbol();
                        break;

                    case SchemaFacetEnum.DATEONLY:
                        m_cachedDateOnly = UNSET_DATEONLY;
                        isDateOnly();
                        break;

                    case SchemaFacetEnum.SINGLE_LINE_STRING:
                        m_cachedSingleLineString = UNSET_SINGLE_LINE_STRING;
                        isSingleLineString();
                        break;

                }  // switch

                return true;
            } else {
                logger.warn("Not adding the attribute because it already exists. Name = "
                        + attr_name + " , attr_value = " + attr_value);
                return false;
            }
        } else if (isAttributeDisplayName(attr_name)) {

            // The display name is stored under the localized attribute name. On a localized node
            // it is also copied, under the plain DISPLAY_NAME facet, to the locale child for that
            // name's locale, which is created if needed. Passing createChildLocaleNodes as false
            // skips the child.
            if (!al.contains(attr_value)) {
                setAttributeValue(attr_name, attr_value);

                // create locale children if localized
                if (isLocalized() && createChildLocaleNodes) {
                    Locale loc = Node.getLocaleFromDisplayName(attr_name);
                    IMutableNode node = buildOrSetLocaleNode(loc);
                    if (null != node) {
                        node.addToAttributeValues(
                                SchemaFacetEnum.DISPLAY_NAME_ENUM.db,
                                attr_value);
                    }
                }
                return true;
            } else {

                return false;
            }
        } else {
            
            // For facet NUMBER_ENUMERATION the value is read in the context locale at the node's
            // precision and stored in its normalized form. Values that fail to parse or fall
            // outside the DB number range are rejected with false.
            if(facet.num == SchemaFacetEnum.NUMBER_ENUMERATION) {
				try {
					String l_value = NumberGlobalizationHelper
							.parseLocalizedNumberString(attr_value,
									this.getPrecision(),
									m_ctx.getLocaleContext().getLocale())
							.toString();
					if (!DBTypeUtility.isNumberInRange(l_value)) {
						return false;
					}
					// The value is normalized before the duplicate check below. Two inputs that
					// parse to the same number therefore count as one value.
					attr_value = l_value;
					
				} catch (TypeConversionException e) {
					logger.error("Invalid number [" + attr_value + "]", e);
					return false;
				}

            }

            if (!al.contains(attr_value)) {

                // For facet STRING_ENUMERATION, values are rejected outside the node's length
                // bounds. A bound of 0 or less means that side is not limited.
                if (facet.num == SchemaFacetEnum.STRING_ENUMERATION)
                {
                    int max_len = getMaxLength();
                    int min_len = getMinLength();

                    // With a maximum length of 3 and a minimum of 0, "abcd" is rejected. "", "ab"
                    // and "abc" are all accepted.
                    if (max_len > 0 && attr_value.length() > max_len)
                        return false;

                    if (min_len > 0 && attr_value.length() < min_len)
                        return false;
                }

                // Multi-valued facets keep their values in order of insertion, with no duplicates.
                // The extended list is stored back under the name.
                al.add(attr_value);
                getAttributes().put(attr_name, al);

                switch (facet.num)
                {
                    case SchemaFacetEnum.LOCALE_IDENTIFIER:
                        // update the locales set also
                        this.getLocales(m_ctx).add(LocaleUtils.getLocaleFromLocaleString(attr_value));
                        break;
                }

                return true;
            } else {
                return false;
            }
        }

    }


    /**
     * Set this categories delimiter
     */
    private void addCategoryDelimiter() {
        // A "/" delimiter is filled in only for spec type FILE_SPEC, and only when none is set.
        if (this.getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db)==null) {
            if (m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC) {
                this.setAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db, "/");
            }
        }
    }
    
    /**
     * Fills a default precision of "2" only when none is set, and never in a MKT_SPEC spec.
     */
    private void addNumberPrecision() {
        if (getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db) == null) {
            if(m_spec.getSpecType().num != SpecTypeEnum.MKT_SPEC) {
            	setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer.toString(2));
            	
            }
        }
    }    
    
    
    private void addDefaultCurrencyPrecision() {
        
    	// A non-empty value must be a valid ISO 4217 code, or Currency.getInstance throws
    	// IllegalArgumentException. A missing or empty code gives a precision of "2".
    	String value = getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);
    	if ((value != null) && (!"".equals(value))) {
			Currency currency = Currency.getInstance(value);

			if (currency != null) {
				setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer.toString(currency
						.getDefaultFractionDigits()));
			}
		} else {
			setAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db, Integer
					.toString(2));
		}
    	
    }

    /**
     * Only FILE_SPEC and MKT_SPEC specs without a date format get one. It is the user's date-time
     * output format setting, with "dd-MM-yyyy HH:mm:ss" used when checkString falls back to its
     * default.
     */
    private void addDateFormat() {
        if (getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db) == null) {
            if ((m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC) 
                    || (m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC)) {
            	
                String dateFormat = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,
                        "DEFAULT_INSTANCE"),
                        "dd-MM-yyyy HH:mm:ss");
                this.setAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db,dateFormat);
            }
        }
    }

    /**
     * Only FILE_SPEC and MKT_SPEC specs without a number format get one. It is derived from the
     * node's own LOCALE facet if set, otherwise from the context locale.
     */
    private void addNumberFormat() {
        if (getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db) == null) {
            if ((m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC) 
                    || (m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC)) {
            	
                String localeValue = getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
                
                Locale locale;
                if (StringUtils.checkString(localeValue, null) == null) {
                    locale = m_ctx.getLocaleContext().getLocale();
                } else {
                    locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
                }
                
                // Kept only when the ICU formatter for the locale is not a DecimalFormat.
                String pattern = "#,##0.###";
                
                NumberFormat format = NumberFormat.getInstance(locale);
                
                if (format instanceof DecimalFormat) {
                    // Grouping is switched off before the pattern is read from the formatter.
                    format.setGroupingUsed(false);
                    pattern = ((DecimalFormat)format).toPattern();
                }
                
                this.setAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db,pattern);
            }
        }
    }    
    
    
    
    /**
     * Only FILE_SPEC and MKT_SPEC specs get a default. It is the context locale's string form, for
     * example "en_US" for US English.
     */
    private void addLocale() {
        if (getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db) == null) {
            if ((m_spec.getSpecType().num == SpecTypeEnum.FILE_SPEC)
                    || (m_spec.getSpecType().num == SpecTypeEnum.MKT_SPEC)) {
                this.setAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db, m_ctx
                        .getLocaleContext().getLocale().toString());
            }
        }
    }
    /**
     * Sets attribute value using relative attribute path
     */
    public boolean setAttrValueUsingRelativePathAttr(String pathattr,
            String value) throws AustinException {

        // pathattr is appended directly to this node's full path, with no separator added, and
        // resolved by the spec.
        MutableSpec mspec = getMutableSpec();
        return mspec.setAttrValueUsingPathAttr(getPath() + pathattr, value);
    }


    /**
     * A null locale marks the cached locale invalid, empties the cached codes, and leaves the
     * stored facets alone. A real locale clears the caches and writes variant, country, language
     * and the locale identifier through addToAttributeValues.
     */
    public void setLocale(Locale loc) {
        if (null == loc) {
            m_cachedLocale = INVALID_LOCALE;
            m_cachedVariantCode = "";
            m_cachedCountryCode = "";
            m_cachedLanguageCode = "";
        } else {
            m_cachedLocale = UNSET_LOCALE;
            m_cachedVariantCode = UNSET_VARIANT_CODE;
            m_cachedCountryCode = UNSET_COUNTRY_CODE;
            m_cachedLanguageCode = UNSET_LANGUAGE_CODE;

            try {

                // A locale without a variant still stores an empty variant value.
                addToAttributeValues(
                        SchemaFacetEnum.VARIANT_CODE_ENUM.db,
                        loc.getVariant());
                addToAttributeValues(
                        SchemaFacetEnum.COUNTRY_CODE_ENUM.db,
                        loc.getCountry());
                addToAttributeValues(
                        SchemaFacetEnum.LANGUAGE_CODE_ENUM.db,
                        loc.getLanguage());

                // Locale("fr","CA") gives "fr_CA", and Locale("en","US","POSIX") gives
                // "en_US_POSIX". The identifier facet is multi-valued, so it is appended and also
                // added to the node's locale set.
                if (loc.getVariant().equals("")) {
                    addToAttributeValues(
                            SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db,
                            loc.getLanguage() + "_" + loc.getCountry());
                } else {
                    addToAttributeValues(
                            SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db,
                            loc.getLanguage() + "_" + loc.getCountry()
                                    + "_" + loc.getVariant());
                }
            } catch (Exception e) {
                // Validation failures are printed and not passed on. Codes already written before
                // the failure stay set.
                e.printStackTrace();
            }
        }
    }


    /** If path is null, then this method does nothing. Else builds the new INode, or if the node already exists,
     * sets the locale on that node.
     *
     * @param loc the locale of the new node
     * @return the new node.
     */
    private IMutableNode buildOrSetLocaleNode(Locale loc) throws AustinException {

        if (null == loc) {
            return null;
        }

        // An existing child for the locale is returned unchanged. That is why repeated calls never
        // create a second child for one locale.
        IMutableNode existing_node = (IMutableNode)this.getLocaleNode(loc);

        if (null == existing_node) {

            String path = getLocalePath(loc);
            // When getLocalePath gives no path, no node is built and null is returned.
            if (null != path) {
                if (null != this.getMutableSpec()) {
                    IMutableSpec mspec = this.getMutableSpec();
                    // The spec creates the node at the locale path. It then takes this node's
                    // basic type and owning spec. Its id is set to -1, so insert later treats it
                    // as new and draws an id from the node sequence.
                    IMutableNode nod = mspec.newNode(path);
                    if (null != nod) {
                        nod.addToAttributeValues(
                                SchemaFacetEnum.TYPE_ENUM.db,
                                this.getBasicType().db);
                        nod.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
                        nod.setLocale(loc);
                        nod.setOwningSpecId(
                                this.getOwningSpecId());
                        nod.setId(-1);
                        return nod;
                    } else {
                        return null;
                    }
                }
                else {

                    throw new AustinException("Spec was null for " + this);
                }
            }
            return null;
        } else {
            return existing_node;
        }

    }


    public void removeDisplayNameForLocales(Set locales) {
        this.removeDisplayNames(locales);
    }

    private void removeDisplayNames() {
        this.removeDisplayNames(null);
    }

    /** Removes the display name attributes with the relevant locale; all locales if locales is null.
     */
    private void removeDisplayNames(Set locales) {
        // Names are collected first and removed afterwards. Removing entries from the map while
        // iterating its key set would break the iterator.
        ArrayList to_remove = new ArrayList();
        Iterator i = getAttributes().keySet().iterator();
        while (i.hasNext()) {
            String attr_name = (String)i.next();
            if (isAttributeDisplayName(attr_name)) {
                boolean removeDisplayName = false;
                if (null == locales) {
                    removeDisplayName = true;
                } else {
                    Locale displayNameLocale = getLocaleFromDisplayName(attr_name);
                    Iterator j = locales.iterator();
                    while (j.hasNext()) {
                        Locale tmp_locale = (Locale)j.next();
                        if (null != tmp_locale) {
                            if (displayNameLocale.equals(tmp_locale)) {
                                removeDisplayName = true;
                            }
                        }
                    }
                }
                if (removeDisplayName) {
                    to_remove.add(attr_name);
                }
            }
        }

        i = to_remove.iterator();
        while (i.hasNext()) {
            String attr_name = (String)i.next();
            if (null != attr_name) {
                getAttributes().remove(attr_name);
            }
        }
    }


    /**
     * The first sibling stays where it is. Any other node swaps its place and order value with the
     * sibling just before it.
     */
    public void moveUp() {
        ArrayList siblings = getSiblingList();
        boolean isFirst = (siblings.get(0) == this);
        if (!isFirst) {
            shift(this, -1, siblings);
        }
    }


    /**
     * The last sibling stays where it is. Any other node swaps with the sibling just after it.
     */
    public void moveDown() {
        ArrayList siblings = getSiblingList();
        boolean isLast = (this == siblings.get(siblings.size() - 1));
        if (!isLast) {
            shift(this, 1, siblings);
        }
    }


    /**
     * The shift count is reduced by one when moving forward, because the nodes in between move
     * back by one. From position 1 with the target at 4, the shift is 2 and this node ends at 3,
     * just before the target. From 5 with the target at 2, the shift is -3 and this node takes
     * position 2.
     */
    public void moveBefore(INode node) {

        int nodeIdx = node.getOrderInSiblings();
        int thisIdx = this.getOrderInSiblings();
        if (thisIdx != nodeIdx) {
            int shiftCnt;
            if (thisIdx < nodeIdx) {
                shiftCnt = nodeIdx - thisIdx - 1;
            } else {
                shiftCnt = nodeIdx - thisIdx;
            }

            ArrayList siblings = this.getSiblingList();

            shift(this, shiftCnt, siblings);
        }
    }


    /**
     * When moving backward, the count is raised by one, so this node lands just behind the target.
     * From 1 with the target at 4, the shift is 3: this node lands at 4 and the target drops to 3.
     * From 5 with the target at 2, the shift is -2, giving position 3.
     */
    public void moveAfter(INode node) {
        int nodeIdx = node.getOrderInSiblings();
        int thisIdx = this.getOrderInSiblings();
        if (thisIdx != nodeIdx) {
            int shiftCnt;
            if (thisIdx < nodeIdx) {
                shiftCnt = nodeIdx - thisIdx;
            } else {
                shiftCnt = nodeIdx - thisIdx + 1;
            }

            ArrayList siblings = this.getSiblingList();
            shift(this, shiftCnt, siblings);
        }
    }


    /*
     * Moves node by the given number of positions in the sibling list,
     * swapping order values with each sibling passed.
     */
    private static void shift(IMutableNode node, int shift, ArrayList siblings) {
        int step = shift > 0 ? 1 : -1;
        int cnt = Math.abs(shift);

        int index = node.getOrderInSiblings();

        int end = index + shift;
        int currentOrder = node.getOrder();

        for (int i = 0; i < cnt; i++) {
            IMutableNode next = (IMutableNode)siblings.get(index + step);
            int tmpOrder = next.getOrder();
            next.setOrder(currentOrder);
            currentOrder = tmpOrder;
            siblings.set(index, next);
            index += step;
        }
        node.setOrder(currentOrder);

        siblings.set(end, node);

    }


    public int toDB(int action, StringBuffer nodeScriptPaths)
            throws AustinException {

        String country = getAttributeValue(SchemaFacetEnum.COUNTRY_CODE_ENUM.db);
        String language = getAttributeValue(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db);
        // Before any write, the locale identifier is rebuilt as language_country whenever both
        // codes are set. It replaces the stored identifier values with that single value.
        if (country != null && language != null)
        {
            String value = language + "_" + country;
            setAttributeValue(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db,value);
        }

        int current_version = getCurrentVersion();

        // The action code picks the operation. 2 updates, 1 throws because deletion is refused
        // here, 0 inserts, and any other value returns -1.
        if (action == 2) {
            logger.debug("Node " + this.getId()
                    + " update operation - is this unused");
            return update(current_version, nodeScriptPaths);
        } else {
            if (action == 1) {
                // deleting a node is not supported here
                logger.debug("Node " + this.getId()
                        + " delete operation - is this unused");
                throw new AustinException("Node Delete operation missing");

            } else {
                if (action == 0) {
                    return insert(current_version, nodeScriptPaths);
                } else {
                    return -1;
                }
            }
        }

    }


    /**
     * True only when an owning spec id is set, meaning not -1, and it differs from the spec that
     * holds this node. That is the case for a node taken over from another spec.
     */
    public boolean isSubNode() {
        return getOwningSpecId() != -1
                && getOwningSpecId() != m_spec.getId();

    }
    
    private int insert(int current_version, StringBuffer nodeScriptPaths)
            throws AustinException {

        int node_id = getId();
        // An id of 0 or less, such as the -1 given to new locale children, is replaced by the next
        // value of the node sequence. setId tells the parent about the new id.
        if (node_id <= 0) {
            node_id = GenCtgNodNodeTable.getSequence(m_ctx);
            setId(node_id);
        }
        setCompanyId(m_spec.getCompanyId());

        if (this.isRoot()) {
            setNodeType(NodeTypeEnum.ROOTNODE_ENUM);
        }

        // A sub node is synced first, because processSubNode replaces its attributes, name and
        // localization with those of the sub-spec node. The rows written below must reflect those
        // values.
        if (isSubNode()) {
            processSubNode(current_version);
        }

        // MAX_VERSION is the open-ended next-version value for a row that is still current.
        GenCtgNodNode m_db_node = new GenCtgNodNode(m_spec.getCompanyId(),
                m_spec.getId(), node_id, getNodeType().db, getRelativePath(),
                current_version, Const.MAX_VERSION);

        // The node row is written before its attribute rows, and all of them use the same node_id.
        GenCtgNodNodeTable.insertAll(m_ctx, m_db_node);
        processAttributes(current_version, nodeScriptPaths, node_id);
        return node_id;
    }


    private void processAttributes(int current_version,
            StringBuffer nodeScriptPaths, int node_id) {
        // Each attribute name whose values are not null gets one row per value.
        Iterator i = this.getAttributes().keySet().iterator();
        while (i.hasNext()) {
            String sAttribName = (String)i.next();

            Collection alAttribValues = getAttributeValues(sAttribName);
            if (alAttribValues != null) {
                processAttributeValues(current_version, nodeScriptPaths,
                        node_id, sAttribName, alAttribValues);
            }
        }
    }


    private void processAttributeValues(int current_version,
            StringBuffer nodeScriptPaths, int node_id, String sAttribName,
            Collection alAttribValues) {
        Iterator sValues = alAttribValues.iterator();
        while (sValues.hasNext()) {
            // Rule facets also report the script path of their node rule. The paths are collected
            // in nodeScriptPaths, separated by ", ", for example "p1, p2". Each path is also
            // evicted from the script cache for the context's company.
            String nodeScriptPathForThisNode = null;
            if (sAttribName.equals(SchemaFacetEnum.VALIDATION_RULE_ENUM.db)) {
                nodeScriptPathForThisNode = ScriptCache.getNodeScriptPath(
                        this, Script.NodeScriptType.VALIDATION_RULE);
            } else if (sAttribName.equals(SchemaFacetEnum.VALUE_RULE_ENUM.db)) {
                nodeScriptPathForThisNode = ScriptCache.getNodeScriptPath(
                        this, Script.NodeScriptType.VALUE_RULE);
            } else if (sAttribName.equals(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db)) {
                nodeScriptPathForThisNode = ScriptCache.getNodeScriptPath(
                        this, Script.NodeScriptType.DEFAULT_VALUE_RULE);
            } else if (sAttribName.equals(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db)) {
                nodeScriptPathForThisNode = ScriptCache.getNodeScriptPath(
                        this, Script.NodeScriptType.NON_PERSISTED_ATTRIBUTE_RULE);
            } else if (sAttribName.equals(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db)) {
                nodeScriptPathForThisNode = ScriptCache.getNodeScriptPath(
                        this, Script.NodeScriptType.STRING_ENUMERATION_RULE);
            }

            if (nodeScriptPathForThisNode != null) {
                if (nodeScriptPaths.length() > 0) {
                    nodeScriptPaths.append(", ");
                }
                nodeScriptPaths.append(nodeScriptPathForThisNode);

                // remove the script path we just updated from the cache
                ScriptCache.getInstance().removeFromCache(
                        m_ctx.getCompanyId(), nodeScriptPathForThisNode);
            }

            String value = (String)sValues.next();
            // insert the node attribute row
            GenCtgNoaNodeAttributes noa = new GenCtgNoaNodeAttributes(
                    this.m_spec.getCompanyId(), this.m_spec
                            .getId(), node_id, sAttribName, value,
                    0, current_version,
                    Const.MAX_VERSION);
            // One attribute row per value, valid from current_version up to Const.MAX_VERSION.
            GenCtgNoaNodeAttributesTable.insert(m_ctx, noa);
        } // while
    }


    private void processSubNode(int current_version) {
        MutableSpec owningSpec = (MutableSpec)this.getSpec();
        ISpec subSpec = m_ctx.getCatalogMgr().getSpecById(getOwningSpecId());
        GenCtgNomNodeMapping map = owningSpec.getNodeMapForNode(getId());
        INode subNode;
        // A stored node mapping is used first, with the sub-spec node id turned into a string for
        // getINode. Without a mapping, the node is looked up by the sub-spec's name plus this
        // node's relative path. If neither finds a node, a validation-failure message is thrown.
        if (map != null) {
            subNode = subSpec.getINode("" + map.getSubSpecNodeId());
        }
        else {
            subNode = subSpec.getINode(subSpec.getName() + "/"
                    + this.getRelativePath());
        }
        if (null == subNode) {
            throw new AustinException(m_ctx.getLocaleContext().getMessage(
                    ResourceList.SPEC_ERROR_SPEC_VALIDATION_FAILURE));
        }
        logger.debug("Syncing subnode " + subNode.getId() + " with "
                + getId());
        this.setAttributes(subNode.getAttributes());
        // Primary-key, link, unique and relationship nodes are always made indexed after copying,
        // whatever the sub-spec node says.
        if (this.isPrimaryKey() || this.isLink() || this.isUnique()
                || this.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM) {
            this.setIndexed(true);
        }
        this.setName(subNode.getName());
        this.setLocalized(subNode.isLocalized());

        // The mapping row is written only when the owning spec has not marked this node as
        // deleted.
        if (!owningSpec.isNodeDeleted(getId())) { // dont save deleted rows
            GenCtgNomNodeMapping db_nom = new GenCtgNomNodeMapping(
                    this.getCompanyId(), this.getOwningSpecId(), subNode
                            .getId(), this.getSpec().getId(),
                    this.getId(), current_version,
                    Const.MAX_VERSION);
            GenCtgNomNodeMappingTable.insert(m_ctx, db_nom);
        }

    }

    

    int delete(int current_version, StringBuffer nodeScriptPaths)
            throws AustinException {
        logger.debug("delete method invoked - unusual ...");
        int old_version = current_version - 1;

        int resUpd = 0;

        // getMutableSpec is used both for the sub-spec check and for the spec whose mapping rows
        // are updated below.
        ISpec owningSpec = getMutableSpec();

        // When the spec is a sub spec in use, the node is also removed, by relative path, from
        // master specs that map to it.
        if ((owningSpec.getSpecType() == SpecTypeEnum.SUB_SPEC_ENUM)
            && QueryExec.getSubSpecUseCount(m_ctx,
                        getMutableSpec().getId(), getMutableSpec().getId()) > 0) {

            // remove the node from the master specs mapped to this sub spec
            GenCtgNomNodeMapping[] nomRows = GenCtgNomNodeMappingTable.getMasterSpecsForNode(
                    m_ctx, owningSpec.getId(), getId(), Const.MAX_VERSION);

            for (int i = 1; i < nomRows.length; i++) {
                m_ctx.getCatalogMgr().getMutableSpecById(
                        nomRows[i].getMasterSpecId()).removeNode(
                        m_relativePath);
            }
        }

        // The same five next-version updates run in both branches. They touch the node, attribute,
        // parent-hierarchy, child-hierarchy and mapping rows. They are passed -1 when the node's
        // version equals the current one, and the previous version number when it is older, and
        // the older case then inserts the node again. A node newer than current_version returns
        // -1.
        if (current_version == getVersionId()) {

            // and set NEXT version of all children ....
            resUpd += QueryExec.updateNodNextVersion(m_ctx, -1,
                    getCompanyId(), getId(),
                    Const.MAX_VERSION);
            resUpd += QueryExec.updateNoaNextVersion(m_ctx, -1,
                    getCompanyId(), getId(),
                    Const.MAX_VERSION);
            resUpd += QueryExec.updateNohParentNextVersion(m_ctx,
                    -1, getCompanyId(), getId(),
                    Const.MAX_VERSION);
            resUpd += QueryExec.updateNohChildNextVersion(m_ctx,
                    -1, getCompanyId(), getId(),
                    Const.MAX_VERSION);
            resUpd += QueryExec.updateNomNextVersion(m_ctx, -1,
                    getCompanyId(), owningSpec.getId(),
                    Const.MAX_VERSION);

            return resUpd;
        } else {

            if (current_version < getVersionId()) {
                // delete is delete - so just move current version on all
                resUpd += QueryExec.updateNodNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNoaNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNohParentNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNohChildNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNomNextVersion(m_ctx,
                        old_version, getCompanyId(),
                        owningSpec.getId(), Const.MAX_VERSION);

                // then re-insert node ....
                resUpd += insert(current_version, nodeScriptPaths);
                return resUpd;
            } else {

                return -1;
            }
        }
    }


    /**
     * update returns the summed row counts of its writes and inserts, or -1 when the node's
     * version is newer than current_version. old_version is taken from getCurrentVersion(), not
     * from the parameter.
     */
    int update(int current_version, StringBuffer nodeScriptPaths)
            throws AustinException {
        logger.debug("update method invoked - unusual ...");
        int old_version = getCurrentVersion() - 1;

        // Rows written in this same version are deleted and written again. This covers the node,
        // its attributes, its hierarchy rows as parent and as child, and, for a sub node, its
        // mapping row.
        if (current_version == getVersionId()) {
            // delete all current rows,with current version and id

            int resUpd = GenCtgNodNodeTable.delByIdVersion(m_ctx,
                    m_spec.getCompanyId(), getId(), current_version,
                    Const.MAX_VERSION);
            resUpd += GenCtgNoaNodeAttributesTable.delByNodeVersion(m_ctx,
                    m_spec.getCompanyId(), getId(), current_version,
                    Const.MAX_VERSION);
            resUpd += GenCtgNohNodeHierarchyTable.delByParentNodeVersion(
                    m_ctx, m_spec.getCompanyId(), getId(),
                    current_version, Const.MAX_VERSION);
            resUpd += GenCtgNohNodeHierarchyTable.delByChildNodeVersion(m_ctx,
                    m_spec.getCompanyId(), getId(), current_version,
                    Const.MAX_VERSION);
            if (isSubNode()) {
                ISpec subSpec = m_ctx.getCatalogMgr().getSpecById(getOwningSpecId());
                // Here the sub-spec node is looked up by relative path only, not through the node
                // mapping that processSubNode uses.
                INode subNode = subSpec.getINode(this.getRelativePath());
                resUpd += GenCtgNomNodeMappingTable.delete(
                        m_ctx, m_spec.getCompanyId(),
                        this.getOwningSpecId(), subNode.getId(), m_spec.getId(),
                        getId());
            }

            // then re-insert node ....
            resUpd += insert(current_version, nodeScriptPaths);

            return resUpd;
        } else {

            if (current_version < getVersionId()) {

                // we had the old row, now we are updating it,so the
                // earlier time period needs to end at current version
                int resUpd = QueryExec.updateNodNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNoaNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNohParentNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                resUpd += QueryExec.updateNohChildNextVersion(m_ctx,
                        old_version, getCompanyId(), getId(),
                        Const.MAX_VERSION);
                // then add new rows ....
                resUpd += insert(current_version, nodeScriptPaths);

                return resUpd;
            } else {

                return -1;
            }
        }
    }


    /**
     * Returns the first failing check as a localized message, or null when the node passes or is
     * the root. Checks that pass can still change the node: indexing may be switched on, a node
     * may become a TYPE node, a lookup table name may be replaced by its id, and locale children
     * may be updated.
     */
    public AustinMessage validate()
            throws AustinException {

        if (this.isRoot()) {
            return null; // we don't validate root

        }
        int min_occur = StringUtils.checkInt(
                getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);
        int max_occur = StringUtils.checkInt(
                getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);
        // Both occurrence bounds must be present and integral. A missing or non-numeric value
        // reads as -1 and fails here.
        if ((min_occur == -1) || (max_occur == -1)) {
            return m_ctx.getLocaleContext().getMessage(
                    ResourceList.SPEC_INFO_MIN_MAX_ERROR);
        }

        // Min 3 with max 1 is rejected as reversed. Equal bounds pass.
        if (min_occur > max_occur) {
            return m_ctx.getLocaleContext().getMessage(
                    ResourceList.SPEC_INFO_MIN_MAX_REVERSED);
        }

        String str_occurrences_to_display = getAttributeValue(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
        int occurrences_to_display = -1;
        if (str_occurrences_to_display != null) {
            occurrences_to_display = StringUtils.checkInt(str_occurrences_to_display, -1);
            // With max 5, a display count of 6 fails. So does 0, or any non-numeric value, which
            // reads as -1 and fails the next check.
            if (occurrences_to_display > max_occur) {
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_INFO_DISPLAY_MORE_THAN_MAX_OCCUR);
            }
            if (occurrences_to_display < 1) {
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_INFO_DISPLAY_ZERO_OCCUR);
            }
        }

        String strMaxLength = getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db);
        if (null != strMaxLength) {
            int maxLength = getMaxLength();

            // A MAXLENGTH facet that is present must yield a positive length.
            if (maxLength == -1 || maxLength <= 0) {
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_INFO_MAX_LENGTH_ERROR);
            }
        }

        String sPattern = getPattern();

        if (sPattern != null){
            // Patterns must be anchored at both ends. "[a-z]+" is rejected and "^[a-z]+$" is
            // accepted. A rejected pattern has its cache cleared.
            if (!( (sPattern.startsWith("^")) && (sPattern.endsWith("$")) ) )
            {
                // reset pattern
                m_cachedPattern = UNSET_PATTERN;
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_INFO_PATTERN_INCOMPLETE_ERROR);
            }
        }

       // Reached only after the checks above pass, so a failing node is not switched to indexed
       // here.
       if (this.isPrimaryKey() || this.isLink() || this.isUnique()
                || this.getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM) {
            // make it searchable by default
            this.setIndexed(true);
        }
        // A node with children that is not localized is treated as a grouping TYPE node, which
        // skips the attribute checks below.
        if (!this.isLeaf() && !this.isLocalized()) {
            this.setNodeType(NodeTypeEnum.TYPE_ENUM);
        }
        if (NodeTypeEnum.ATTRIBUTE_ENUM == this.getNodeType()) {
            String type = this.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db);
            if (type == null) {
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_INFO_NODE_TYPE_REQUIRED);
            }
            BasicTypeEnum anEnum = BasicTypeEnum.getEnumFromDbName(type);
            if (anEnum == null) {
                return m_ctx.getLocaleContext().getMessage(
                        ResourceList.SPEC_ERROR_SPEC_VALIDATION_FAILURE);
            } else {
                switch (anEnum.num) {

                    case BasicTypeEnum.LOOKUP_TABLE:
                        String attrValue = this.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                        if (attrValue == null) {
                            return m_ctx.getLocaleContext().getMessage(
                                    ResourceList.SPEC_INFO_LOOKUP_TABLE_ERROR);
                        }
                        else {
                            // The lookup facet may hold a table id or a table name. A value that
                            // is not a number reads as CATALOG_ID_DEFAULT_VALUE and is looked up
                            // by name within the company. If found, the stored value becomes that
                            // table's id.
                            int lkpId = StringUtils.checkInt(attrValue,
                                    Checks.CATALOG_ID_DEFAULT_VALUE);
                            if (lkpId == Checks.CATALOG_ID_DEFAULT_VALUE) {
                                DbContainer genCtg = GenCtgCtgCatalogTable
                                        .getByName(
                                                m_ctx,
                                                m_ctx.getCompanyId(),
                                                attrValue);
                                if (null == genCtg) {
                                    return m_ctx.getLocaleContext().getMessage(
                                            ResourceList.SPEC_INFO_LOOKUP_TABLE_ERROR);
                                } else {
                                    setAttributeValue(
                                            SchemaFacetEnum.LOOKUP_TABLE_ENUM.db,
                                            genCtg.getId() + "");
                                }
                            }
                        }

                        String defaultValue = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                        // A default value must be a key of the chosen lookup table.
                        if ((defaultValue!=null) &&
                        		(LookupTable.getIdFromKeyIfLookupTable(m_ctx,this, defaultValue)==null)) {
                            return m_ctx.getLocaleContext()
                            .getMessage(
                              ResourceList.SPEC_INFO_INVALID_DEFAULT_VALUE_FOR_LOOKUP_FIELD);
                        }

                        break;

                    default:
                        break;
                } // switch
            } // else

            // check type - date cannot be linked to catalog
            if (anEnum.num == BasicTypeEnum.DATE) {
                if (this.isLink()) {
                    return m_ctx
                            .getLocaleContext()
                            .getMessage(
                                    ResourceList.SPEC_INFO_CANNOT_LINK_DATE);
                }
            }
        }// if node type ATTRIBUTE

        if (this.isLocalized()) {
            validateLocalized(occurrences_to_display);
        }

        return null;
    }


    /**
     * Every locale child gets the parent's type, lengths and occurrence bounds. On a cascading
     * parent, the children also get its default values, rules, enumerations, formats and flags.
     * Each facet is first deleted on the child and then copied only when set on the parent, so a
     * facet cleared on the parent is cleared on the child too. Locale children whose locale is no
     * longer among the spec's locales are removed.
     */
    private void validateLocalized(int occurrences_to_display ) {

        // validate has already rejected missing bounds before calling this, so these parse to the
        // same integers it checked.
        int min_occurr = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db),
                -1);
        int max_occurr = StringUtils.checkInt(getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db),
                -1);

        INode[] children = getChildren();

        for (int i = 0; i != children.length; i++) {
            IMutableNode child = (IMutableNode)children[i];
            if (null != child) {
                // On the child these go through the single-valued path, so they replace its
                // values. A value that is already equal returns false with a warning and has no
                // other effect.
                child.addToAttributeValues(
                        SchemaFacetEnum.TYPE_ENUM.db, 
                        this.getBasicType().db);
                child.addToAttributeValues(
                        SchemaFacetEnum.MINLENGTH_ENUM.db,
                        this.getMinLength() + "");
                child.addToAttributeValues(
                        SchemaFacetEnum.MAXLENGTH_ENUM.db,
                        this.getMaxLength() + "");
                child.addToAttributeValues(
                        SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db,
                        min_occurr + "");
                child.addToAttributeValues(
                        SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db,
                        max_occurr + "");

                // -1 means the parent had no occurrences-to-display value, so the child's value is
                // reset instead.
                if (occurrences_to_display != -1) {
                    child.addToAttributeValues(
                            SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db,
                            occurrences_to_display + "");
                } else {
                    child.resetAttribute(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db);
                }

                if (this.isCascade()) {
                    child.setEditable(this.isEditable());

                    // add the default value
                    child.deleteAttribute(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                    String defaultValue = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);
                    if (defaultValue != null && defaultValue.length() > 0) {
                        child.addToAttributeValues(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db,
                                defaultValue);
                    }

                    // add the default time zone value
                    child.deleteAttribute(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);

                    String defaultTimeZoneValue = this.getAttributeValue(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db);
                    if (defaultTimeZoneValue != null && defaultTimeZoneValue.length() > 0) {
                        child.addToAttributeValues(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db,
                                defaultTimeZoneValue);
                    }

                    // add the currencysymbol value
                    child.deleteAttribute(SchemaFacetEnum.CURRENCY_ENUM.db);
                    String currencySymbol = this.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db);

                    if (currencySymbol != null && currencySymbol.length() > 0) {
                        child.addToAttributeValues(SchemaFacetEnum.CURRENCY_ENUM.db,
                            currencySymbol);
                    }
                    
                    // add the sequence_start value
                    child.deleteAttribute(SchemaFacetEnum.SEQUENCE_START_ENUM.db);
                    String seqStartValue = this.getAttributeValue(SchemaFacetEnum.SEQUENCE_START_ENUM.db);
                    
                    if (seqStartValue != null && seqStartValue.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.SEQUENCE_START_ENUM.db, seqStartValue);
                    }
                    
                    // add the category delimiter value
                    child.deleteAttribute(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
                    String catDelimValue = this.getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
                    
                    if (catDelimValue != null && catDelimValue.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db, catDelimValue);
                    }

                    // add the help url value
                    child.deleteAttribute(SchemaFacetEnum.HELP_URL_ENUM.db);
                    String helpUrlValue = this.getAttributeValue(SchemaFacetEnum.HELP_URL_ENUM.db);
                    
                    if (helpUrlValue != null && helpUrlValue.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.HELP_URL_ENUM.db, helpUrlValue);
                    }                                   
                    
                    // add the sequence increment value
                    child.deleteAttribute(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db);
                    String seqIncrValue = this.getAttributeValue(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db);
                    
                    if (seqIncrValue != null && seqIncrValue.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db, seqIncrValue);
                    }                    
                    
                    // add the lookup table value
                    child.deleteAttribute(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                    String lookupTable = this.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                    
                    if (lookupTable != null && lookupTable.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lookupTable);
                    } 
                    
                    
                    // add the number enum value
                    child.deleteAttribute(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                    // The parent stores enumerated numbers in normalized form.
                    // addToAttributeValues parses number enumerations in the context locale, so
                    // each value is formatted back into that locale first. A stored value that is
                    // not numeric makes new Double throw NumberFormatException.
                    ArrayList numberEnums = getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
                    Iterator j = numberEnums.iterator();
                    while (j.hasNext()) {
                    	String childNumEnum = NumberGlobalizationHelper
							.formatNumberToLocalizedString(
									new Double((String) j.next()), -1, m_ctx
											.getLocaleContext().getLocale());
                        child.addToAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db, childNumEnum);
                    }                    
                    
                    // add the pattern value
                    child.deleteAttribute(SchemaFacetEnum.PATTERN_ENUM.db);
                    String patternValue = this.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
                    
                    if (patternValue != null && patternValue.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.PATTERN_ENUM.db, patternValue);
                    }                         
                    
                    // add the string enum value
                    child.deleteAttribute(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);
                    // Each enumerated string passes the child's length bounds, which were copied
                    // from the parent above.
                    ArrayList stringEnums = getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db);
                    Iterator j1 = stringEnums.iterator();
                    while (j1.hasNext()) {
                        child.addToAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db, (String)j1.next());
                    }
                    
                    // add the string enum rule value 
                    child.deleteAttribute(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
                    String stringEnumRule = this.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
                    
                    if (stringEnumRule != null && stringEnumRule.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db, stringEnumRule);
                    }    
                    
                    // add the validation rule value 
                    child.deleteAttribute(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
                    String validationRule = this.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
                    
                    if (validationRule != null && validationRule.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.VALIDATION_RULE_ENUM.db, validationRule);
                    }                      
                    
                    // add the value rule value 
                    child.deleteAttribute(SchemaFacetEnum.VALUE_RULE_ENUM.db);
                    String valueRule = this.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
                    
                    if (valueRule != null && valueRule.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.VALUE_RULE_ENUM.db, valueRule);
                    }     
                    
                    
                    // add the default value rule value 
                    child.deleteAttribute(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db);
                    String defaultValueRule = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db);
                    
                    if (defaultValueRule != null && defaultValueRule.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db, defaultValueRule);
                    }   
                                 
                    // add the precision value 
                    child.deleteAttribute(SchemaFacetEnum.PRECISION_ENUM.db);
                    String precision = this.getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db);
                    
                    if (precision != null && precision.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.PRECISION_ENUM.db, precision);
                    }    
                    
                    // add the dateOnly value 
                    child.deleteAttribute(SchemaFacetEnum.DATEONLY_ENUM.db);
                    String dateOnly = this.getAttributeValue(SchemaFacetEnum.DATEONLY_ENUM.db);
                    
                    if (dateOnly != null && dateOnly.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.DATEONLY_ENUM.db, dateOnly);
                    }                         
                  
                    // add the SingleLineString value 
                    child.deleteAttribute(SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db);
                    String SingleLineString = this.getAttributeValue(SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db);
                    
                    if (SingleLineString != null && SingleLineString.length() > 0){
                        child.addToAttributeValues(SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db, SingleLineString);
                    }                                                                                     

                } //if this isCascade  
                // remove children where appropriate
                if (child.isLocaleNode()) {
                    
                    // Only locale children are checked against the spec's current locale set.
                    // Other children are kept.
                    if (!this.getMutableSpec().getLocales(m_ctx).contains(child.getLocale())) {
                        this.removeChild(child);
                        logger.debug("was asked to remove ["+child+"]");
                        logger.debug("locale is *NOT* one of spec locales ["+this.getMutableSpec().getLocales(m_ctx).contains(child.getLocale())+"]");
                    }
                }
            } //if 
        } //for
    }


    public void setProcessed(boolean processed) {
        m_processed = processed;
    }


    /**
     * Marks the whole subtree of child as removed, deepest nodes first and the child last. A null
     * children list is treated as a leaf.
     */
    private static void _markRemoved(MutableSpec spec, INode child)
            throws AustinException {
        ArrayList children = child.getChildrenList();
        if (null != children) {
            for (int i = 0; i < children.size(); i++) {
                INode childs_child = (INode)children.get(i);
                _markRemoved(spec, childs_child);
            }
        }
        spec.markNodeRemoved(child);
    }


    public void setSpec(ISpec spc) {
        this._setSpec(spc);
    }


    public void addChild(ITreeNode child ) {
        this._addChild((Node)child);
    }

    /**
     * A new node gets a relative path built from its parent's. An existing node has the last
     * segment of its path replaced, and the spec's path map is moved, along with every
     * descendant's entry. If another node already holds the new full path, AustinException is
     * thrown. If this node already holds it, nothing changes. The parent is told the old and new
     * name in every case that does not throw.
     */
    public void setName(String newNodeName) throws AustinException {
        String oldNodeName = m_name;
        String oldRelativePath = this.getRelativePath();

        // Node is new - one created with MutableSpec::newNode()
        if (oldRelativePath == null) {
            String newRelativePath = null;
            INode parent = this.getParent();
            // prefix the parent's relative path unless there is no parent or the parent is the root
            if (parent != null && !parent.isRoot())
            {
                // Under parent "a/b", the name "c" gives "a/b/c". Directly under the root, or with
                // no parent, the path is just "c".
                newRelativePath = getParent().getRelativePath() + "/" + newNodeName;
            } else
            {
                newRelativePath = newNodeName;
            }
            this._setRelativePath(newRelativePath);
        } else { // Node is not new (loaded from a spec/subspec)
            String oldPath = this.getPath();
            String newRelativePath = getNewRelativePath(oldRelativePath, newNodeName);
            ISpec spec = this.getSpec();
            // Full paths are the spec name, a "/", then the relative path. They are the keys of
            // the spec's path map.
            String newPath = spec.getName() + "/" + newRelativePath;
            // We need to check if path is used already or not
            HashMap fullPathMap = this.getSpec().getPathMap();
            // It will be only OK to rename the node if full path is not used.
            if (!fullPathMap.containsKey(newPath)) {
                _setRelativePath(newRelativePath);
                fullPathMap.remove(oldPath);
                fullPathMap.put(newPath, this);
                this.resetChildPaths(this, oldRelativePath, newRelativePath);
            } else if (!this.equals(spec.getPathMap().get(newPath))) {
                throw new AustinException("Node with the same path already exists:" + newPath);
            }
        }

        if (null != m_parent) {
            ((Node)m_parent).notifyChildNameChanged(oldNodeName, newNodeName, getId());
        }
    }

    /**
     *
     * @param oldRelativePath Node's old relative path
     * @param newNodeName The new name of the node/attribute
     * @return newRelativePath
     */
    private String getNewRelativePath(String oldRelativePath, String newNodeName) {
        String newRelativePath = null;
        // "a/b/c" renamed to "d" gives "a/b/d". A single segment "c" gives just "d".
        int lastDelimeterIndex = oldRelativePath.lastIndexOf("/");
        if (lastDelimeterIndex != -1) {
            newRelativePath = oldRelativePath.substring(0, lastDelimeterIndex) + "/" + newNodeName;
        } else {
            newRelativePath = newNodeName;
        }
        return newRelativePath;
    }

    /**
     * Change full path for each child node
     * @param node Root node of child hierarchy
     * @param oldParentRelativePath Node's old relative path
     * @param newParentRelativePath Node's new relative path
     */
    private void resetChildPaths(IMutableNode node, String oldParentRelativePath, String newParentRelativePath) {

        // Recurses through every descendant, always passing the same top-level old and new
        // prefixes. Each descendant's prefix is cut by length from its own unchanged path. With
        // old "a/b" and new "a/x", "a/b/c" becomes "a/x/c" and "a/b/c/d" becomes "a/x/c/d". Each
        // descendant's path map entry is moved to its new full path.
        INode[] children = node.getChildren();
        HashMap map = this.getSpec().getPathMap();

        for (int nodeIndex = 0; nodeIndex < children.length; nodeIndex++) {
            MutableNode child = (MutableNode)children[nodeIndex];
            String oldFullPath = child.getPath();
            String oldRelativePath = child.getRelativePath();
            int oldParentRelativePathLength = oldParentRelativePath.length();
            String newRelativePath = newParentRelativePath + oldRelativePath.substring(oldParentRelativePathLength);
            child._setRelativePath(newRelativePath);
            map.remove(oldFullPath);
            map.put(child.getPath(), child);
            resetChildPaths(child, oldParentRelativePath, newParentRelativePath);
        }

    }


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be used in a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The logger is named after the Node class, which is loaded by name on first use and kept in
     * nodeClass.
     */
    private static Logger logger = Logger.getLogger(MutableNode.nodeClass == null ? (MutableNode.nodeClass = classForName("com.ibm.ccd.element.common.Node")).getName() : MutableNode.nodeClass.getName());
    public static final String copyright = "Licensed Material - Property of Acme Ltd. "
            + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication "
                    + "or disclosure restricted by GSA ADP "
                    + "Schedule Contract with Acme Ltd.";
    
}

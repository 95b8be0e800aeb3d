/*
 * Wraps one named attribute of a spec node. It works out the attribute's type code and whether it
 * is single-valued when constructed. It reads the values from the node only on first access and
 * caches them. For single-valued attributes, getAttributeValues builds on getAttributeValue, so
 * both share the same read.
 */
package com.ibm.ccd.api.specnode;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.pim.interfaces.specnode.SpecNodeAttribute;

import java.util.ArrayList;
import java.util.Collection;

public class SpecNodeAttributeImpl implements SpecNodeAttribute {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private INode m_node;
	private int m_type;
	private String m_attrName;
	private String m_singleValue;
	private Collection m_multipleValues;
	private boolean m_singleValued;
	protected DefaultContextImpl m_ctx;

	public SpecNodeAttributeImpl(DefaultContextImpl ctx, String attrName, INode node) {
		this.m_ctx = ctx;
		this.m_attrName = attrName;
		this.m_node = node;
		// The attribute name is resolved as a database name; the enum's number becomes the type
		// and also decides whether the attribute is treated as single-valued.
		SchemaFacetEnum attrenum = SchemaFacetEnum.getEnumFromDbName(m_attrName);
		m_type = attrenum.num;
		m_singleValued = Node.isSingleValued(attrenum);
	}

	public int getAttributeType() {
		return m_type;
	}

	public String getAttributeValue() {
		// Null marks "not yet read", so an attribute whose real value is null is read from the
		// node again on every call.
		if (m_singleValue == null) {
			if (m_singleValued) {
				// type LOOKUP_TABLE: the value is the name of the node's lookup table
				if (getAttributeType() == SchemaFacetEnum.LOOKUP_TABLE) {
					m_singleValue = (String) ScriptOperationsSpec.getNodeLookupTableName(null, m_node, m_ctx
							.getBaseContext());
				} else {
					m_singleValue = m_node.getAttributeValue(m_attrName);
				}
			} else {
				// For a multi-valued attribute only the first element is returned; a null or empty
				// collection leaves the result null.
				Collection col = m_node.getAttributeValues(m_attrName);
				if (col != null && col.size() > 0) {
					m_singleValue = (String) col.iterator().next();
				}
			}
		}
		return m_singleValue;
	}

	public Collection getAttributeValues() {
		if (m_multipleValues == null) {
			if (m_singleValued) {
				// A single-valued attribute yields a one-element list, which holds null when the
				// node has no value.
				m_multipleValues = new ArrayList(1);
				m_multipleValues.add(getAttributeValue());
			} else
				m_multipleValues = m_node.getAttributeValues(m_attrName);
		}
		return m_multipleValues;
	}

	public boolean isSingleValued() {
		return m_singleValued;
	}

	public String toString() {
		// Building this string reads and caches both the single and the multiple values from the
		// node as a side effect.
		return new StringBuffer(SpecNodeAttributeImpl.class.getName()).append("[AttributeName='").append(m_attrName).append("'")
				.append(",Type='").append(this.getAttributeType()).append("'").append(",isSingleValue='").append(
						this.isSingleValued()).append("'").append(",SingleValue='").append(this.getAttributeValue())
				.append("'").append(",MultipleValues='").append(this.getAttributeValues()).append("']").toString();
	}

}

package com.ibm.ccd.search.ast.visitors;

import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.NamedAttributeType;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.parser.sym;

/**
 * Flags emptiness predicates so that the attribute visitor can build an inner query and skip
 * lookup joins.
 */
public class SqlPredicateVisitor extends AbstractSearchNodeVisitor {

	/** Copyright notice. */
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Marks the left-hand attribute of an emptiness predicate and decides
	 * whether it needs an inner query.
	 */
	public void visit(AtomicPredicate predicate) {
		SearchAttribute lhs = predicate.getLhs();
		int op = predicate.getOp();

		// operators OP_EXISTS and OP_ISNULL test for non-empty and empty values
		if (op == sym.OP_EXISTS || op == sym.OP_ISNULL) {
			lhs.setEmptyOp(true);
            boolean useInnerQuery = markUseInnerQuery(lhs, op);
			lhs.setUseInnerQuery(useInnerQuery);
		}
	}

	/**
	 * Single-step attributes always use an inner query. PK never does, and neither does reservedBy
	 * under operator 9.
	 */
	private boolean markUseInnerQuery(SearchAttribute lhs, int op) {
		AtomicAttribute[] attributes = lhs.getAtomicAttributes();
		if (attributes.length > 1) {
			AtomicAttribute lastAttribute = attributes[attributes.length - 1];
			if (lastAttribute instanceof NamedAttribute) {
				NamedAttributeType type = ((NamedAttribute)lastAttribute).getType();
				if (type == NamedAttributeType.PK)
					return false;
				if (type == NamedAttributeType.RESERVED_BY && op == sym.OP_ISNULL)
					return false;
			}
			if (lastAttribute instanceof SpecDrivenAttribute) {
			    // Under operator OP_ISNULL a spec attribute needs an inner query only when its node
			    // is indexed, is not the root, and it or some ancestor may occur zero times.
			    if (op == sym.OP_ISNULL) {
			        INode node = ((SpecDrivenAttribute)lastAttribute).getNode();
			        if (node.isIndexed() &&
			              !node.isRoot() &&
			              isAllowedZeroOccurrence(node)) {
			            return true;
			        } else {
			            return false;
			        }
			    }
            }
		}
		return true;
	}

	/**
	 * Walks up to the root looking for a multi-occurrence node with a minimum occurrence of 0.
	 * Returns false once it passes the root.
	 */
	private boolean isAllowedZeroOccurrence(INode node) {
	    if (node == null)
	        return false;
	    if (node.isMultiOccurrence() && node.getMinOccurrence() == 0)
	        return true;

	    INode parent = node.getParent();
        return isAllowedZeroOccurrence(parent);
    }
}

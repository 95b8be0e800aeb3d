/*
 * Models a node in a graph of linked nodes. Each node holds one arbitrary root object plus ordered
 * lists of parent and child nodes, so a node may have several parents. addChild keeps both
 * directions in step by also recording this node as the child's parent, and removeChild and
 * removeParent each drop the matching link on the other node. addParent, setParent and setChild
 * change only this node's own list. Index-based accessors throw IndexOutOfBoundsException outside
 * 0..size-1, and the no-argument forms act on index 0.
 */
package com.ibm.ccd.common.util;

import java.util.Vector;

public class GenericTree {

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/GenericTree.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	private Object root;
	/**
	 * Only addParent appends here, whether it is called directly or through another node's
	 * addChild.
	 */
	private Vector parents = new Vector();
	private Vector children = new Vector();

	public GenericTree(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}
	public void setRoot(Object newRoot) {
		root = newRoot;
	}
	public void addParent(GenericTree tree) {
		parents.addElement(tree);
	}
	public void setParent(GenericTree tree, int index) {
		if( index >= 0 && index < parents.size() ) parents.set(index, tree);
		else throw new IndexOutOfBoundsException("Indicated parent does not exist.");		
	}
	public void setParent(GenericTree tree) {
		setParent(tree, 0);
	}
	public GenericTree getParent(int index) {
		if( index >= 0 && index < parents.size() ) {
			return (GenericTree)(parents.get(index));
		}
		else throw new IndexOutOfBoundsException("Indicated parent does not exist.");
	}
	/**
	 * Throws IndexOutOfBoundsException on a node with no parents, such as one only ever used as a
	 * root.
	 */
	public GenericTree getParent() {
		return getParent(0);
	}
	public GenericTree addSubtree(GenericTree tree) {
		return addChild(tree);
	}
	/**
	 * Returns the tree passed in, so calls can chain into the new child. The child is not checked
	 * for an existing parent, so it can end up under several parents.
	 */
	public GenericTree addChild(GenericTree tree) {
		children.addElement(tree);
		tree.addParent(this);
		return tree;
	}
	public void setChild(GenericTree tree, int index) {
		if( index >= 0 && index < children.size() ) children.set(index, tree);
		else throw new IndexOutOfBoundsException("Indicated child does not exist.");		
	}
	public void setChild(GenericTree tree) {
		setChild(tree, 0);
	}
	public GenericTree getChild(int index) {
		if( index >= 0 && index < children.size() ) {
			return (GenericTree)(children.get(index));
		}
		else throw new IndexOutOfBoundsException("Indicated child "+index+" does not exist.");
	}
	public GenericTree getChild() {
		return getChild(0);
	}
	public boolean isLeaf() {
		return children.isEmpty();
	}
	/**
	 * The child is taken out of this node's list before its back-links are scanned. So when
	 * removeParent searches this node's children in turn, it no longer finds the child, and the
	 * mutual calls stop after one round. Returns this node, not the removed child.
	 */
	public GenericTree removeChild(int index) {
		if( index >= 0 && index < children.size() ) {
			GenericTree removedChild = getChild(index);
			children.remove(index);
			// drop the back-link from the removed child to this node
			for(int i=0; i < removedChild.numberOfParents(); i++)
				if( removedChild.getParent(i) == this )
					removedChild.removeParent(i);
			return this;
		}
		else throw new IndexOutOfBoundsException("Indicated child does not exist.");		
	}
	public GenericTree removeChild() {
		return removeChild(0);
	}
	public GenericTree removeParent(int index) {
		if( index >= 0 && index < parents.size() ) {
			GenericTree removedParent = getParent(index);
			parents.remove(index);
			// drop the link from the removed parent to this node
			for(int i=0; i < removedParent.numberOfChildren(); i++)
			    if( removedParent.getChild(i) == this )
					removedParent.removeChild(i);
			return this;
		}
		else throw new IndexOutOfBoundsException("Indicated parent does not exist.");
	}
	public GenericTree removeParent() {
		return removeParent(0);
	}
	public int numberOfChildren() {
		return children.size();
	}
	public int numberOfParents() {
		return parents.size();
	}
}

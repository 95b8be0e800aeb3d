package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.InvalidAttributeException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.serialized.interfaces.IModelNode;
import com.ibm.ccd.serialized.interfaces.ITreeNode;

import java.util.ArrayList;
import java.util.List;

public class ModelNode extends TreeNode implements IModelNode {

	public static final String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected int m_minOccur;
    
    protected int m_maxOccur;
    
    protected int m_maxLength;

    protected byte m_modelNodeType;
	
	public ModelNode(int id, String name, byte modelNodeType) {
		// Defaults to one optional occurrence; type 115 gets a max length of 30, all others -1.
		this(id, name, modelNodeType, 0, 1, (modelNodeType == 115 ? 30: -1));
	}
	
	/**
	 * Constructs a node in tree of ModelNodes
	 * @param id the ID of the node
	 * @param name Name of the node 
	 * @param modelNodeType Type of the node
	 * @param minOccur Minimum occurrence of the node
	 * @param maxOccur maximum occurrence of the node
	 * @param maxLength If the node is an element this sets its valid max length
	 */
	public ModelNode(int id, String name, byte modelNodeType,  int minOccur, int maxOccur, int maxLength) {
		super(id,name);
		m_modelNodeType = modelNodeType;
		m_minOccur=minOccur;
		m_maxOccur=maxOccur;
		m_maxLength=maxLength;
	}
	
	public IModelNode getNode(String path) {
		return (IModelNode)getNode(getModelPosPath(path));
	}

	public PosPath getModelPosPath(String path) {
        // Any "#n" suffix is cut off, since a model path has no occurrences; a '#' at index 0
        // keeps the token whole.
        List tokens = StringUtils.split(path,"/");				
        String[]aNames = new String[tokens.size()];
        for(int i=0; i<aNames.length; i++) {
            String token = (String)tokens.get(i);
            int pound = token.indexOf("#");
            aNames[i]=(pound>0) ? token.substring(0,pound) : token;
        }
        return getPosPath(aNames,null,false);
    }
	
	public PosPath getContentPosPath(String path)
    {
        List tokens = StringUtils.split(path,"/");				
        String[]aNames = new String[tokens.size()];
        int[]aOccs = new int[tokens.size()];
        for(int i=0; i<aNames.length; i++) {
            String token = (String)tokens.get(i);
            int pound = token.indexOf("#");
            if(pound >= 0) {
                aNames[i]=token.substring(0,pound);
        		// A non-numeric suffix throws NumberFormatException; no suffix gives -1, the
        		// unspecified occurrence.
        		aOccs[i]=new Integer(token.substring(pound+1)).intValue();
        		if(aOccs[i] < 0)
                    throw new AustinException
                        ("Invalid occurrence number in path: "+path
                    );
            }
            else {
                aNames[i]=token;
                aOccs[i] = -1;
            }
        }
        return getPosPath(aNames,aOccs,false);
	}

	public String getPathForContentPosPath(PosPath contentPosPath)
	{
		StringBuffer path = new StringBuffer();
		ITreeNode treeNode = this;
		for (int i = 0; i < contentPosPath.length(); i++) {
			int id = contentPosPath.rawIdAt(i);
			// A multi entry adds "#pos" to the previous name rather than a new path step, e.g.
			// "/a#2/b".
			if (id == PosPath.CHILD_MULTI_ID)
			{
				int position = contentPosPath.posAt(i);
				path
						.append
								( "#" +
										position
								);
			} else
			{
				treeNode = treeNode.getChildById(id);
				String treeNodeName = treeNode.getName();
				path
						.append
								( "/" +
										treeNodeName
								);
			}
		}
		return path.toString();
	}
	
	/**
	 * Builds a pos path from the given names and, unless aOccs is null, occurrences.
	 * 
	 * @param aNames
	 * @param aOccs occurrences per name, or null for a model pos path
	 * @param bForSearch if the pos path is used to search occurrences rather than locate a node (this 
	 *  parameter is not used for model pos paths)
	 * 
	 * @return the pos path
	 */
	
	public PosPath getPosPath(String[]aNames, int[]aOccs, boolean bForSearch) {
		// Init the positions and ids
		int length=aNames.length;
		ArrayList alPositions=new ArrayList(length);
		ArrayList alIds=new ArrayList(length);
		IModelNode parent=this;
		// A null aOccs means model lookup, so multi nodes add no occurrence entries.
		boolean bForModel = (aOccs==null);
		for(int i=0; i<length; i++) {
			int pos = parent.getChildPosByName(aNames[i]);
			IModelNode child = (IModelNode)parent.getChildByPos(pos);
			if(null==child){
				// check for an invalid name with surrounding space
				String additionalExceptionString = (aNames[i] == aNames[i].trim()) ? "" : " (suplus space(s) on the attribute name may be the problem)";
				String exceptionMessage = "Invalid attribute name ["+aNames[i]+"]"+additionalExceptionString+" children = "+m_children;
				throw new InvalidAttributeException( exceptionMessage , ResourceList.EXCEPTION_INFO_INVALID_ATTRIBUTE,
				new Object[] { aNames[i] });
			}
			int id = child.getId();
			alPositions.add(new Integer(pos));
			alIds.add(new Integer(id));
			/*
			 * Occurrences are ignored for the model
			 */
			if (!bForModel)
			{
				/*
				 * A multi node gets an extra occurrence entry.
				 */
				int occurrence = aOccs[i];
				// A positive occurrence is only valid on a multi node; occurrence 0 is accepted on
				// any node.
				if (occurrence > 0)
				{
					if (!child.isMulti())
					{
						throw new AustinException
								( "getPosPath called asking for multi-occurrence of position "
										+ occurrence
										+ " (zero based) where node is single occurrence: "
										+ child
								);
					}
				}
				if (child.isMulti())
				{
					if (PosPath.UNSPECIFIED_OCCURENCE_POS == occurrence)
					{
						if (bForSearch)
						{
							// For a search, an unspecified occurrence on a repeating node means
							// all values (Integer.MAX_VALUE).
							if(child.getMaxOccurrence() > 1) {
								occurrence = Integer.MAX_VALUE;
							} else {
								occurrence=0;
							}
						} else {
							// If we are dealing with pos path used to locate a node
							// and this is not the last entry in the names then we will 
							// assume that the occurrence is going to be zero
							if( i != (length -1))
								occurrence=0;
							else // let us terminate the serach at this point
								break;
						} 
					}
					// Each multi level adds two entries, e.g. names a,b with b multi at #3 give
					// ids [a, b, -69] and positions [pa, pb, 3].
					alPositions.add(new Integer(occurrence));
					alIds.add(new Integer(PosPath.CHILD_MULTI_ID));
				}
			}
			parent=child;
		}
		int actualLength=alPositions.size();
		int[] aPositions = new int[actualLength];
		int[] aIds = new int[actualLength];
		for(int i=0; i<actualLength; i++) {
			aPositions[i] = ((Integer)alPositions.get(i)).intValue();
			aIds[i] = ((Integer)alIds.get(i)).intValue();
		}
		return new PosPath(aPositions, aIds);
	}
	
	public int getMinOccurrence() {
		return m_minOccur;
	}

	public int getMaxOccurrence() {
		return m_maxOccur;
	}

	public boolean isMulti() {
		// A node with children also counts as multi, even when its max occurrence is one.
		return ((getMaxOccurrence() > 1) || (getChildrenCount() > 0));
	}
	/**
	 * @return byte denoting the node type
	 */
	public byte getModelNodeType() {
		return m_modelNodeType;
	}
	
	public int getMaxLength()
	{
        return m_maxLength;
    }

    public String toStringNoRecursion()
    {
    	return "("+
		"(id="+getId()+")"+
		"(name="+getName()+")"+
		"(modelNodeType="+getModelNodeType()+")"+
		"(minOcc="+getMinOccurrence()+")"+
		"(maxOcc="+getMaxOccurrence()+")"+
		"(maxLength="+getMaxLength()+")"+
		")";
    }

}

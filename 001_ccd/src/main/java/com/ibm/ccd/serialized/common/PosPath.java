package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;

/**
 * An immutable path held as a string of four chars per level: position high and low, then id high
 * and low.
 */
public final class PosPath {
	public final static String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final int ALL_LOCATIONS_ID = Integer.MAX_VALUE;
    
    public static final int ALL_LOCATIONS_POS = 0;

    public static final int MULTI_OCCURENCE_ALL_VALUES_POS = Integer.MAX_VALUE;
    
    public static final int UNSPECIFIED_OCCURENCE_POS = -1;

    /**
     * Length zero; the private constructor skips position checks and builds paths from raw char
     * data.
     */
    public static final PosPath EMPTY_POS_PATH = new PosPath("");

	private String m_internalRepresentation;
	// Each element holds position high, position low, id high and id low chars
    private final static int LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH=4;

    public static final int CHILD_MULTI_ID=-69;
        
	public PosPath(int[] aPositions, int[] aIds) {
        validatePositions(aPositions);
        // Extra entries in the longer array are dropped.
        int length=Math.min(aPositions.length, aIds.length);
		StringBuffer sb=new StringBuffer(length*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH);
		for(int i=0; i<length; i++) {
			appendPositionAndId(sb,aPositions[i],aIds[i]);
		}
		m_internalRepresentation=sb.toString();
	}

	public PosPath append(int position, int id) {
		StringBuffer sb=new StringBuffer(m_internalRepresentation);
		appendPositionAndId(sb, position, id);
		return new PosPath(sb.toString());
	}

	public PosPath append(int[] aPositions, int[] aIds) {
        validatePositions(aPositions);
		StringBuffer sb=new StringBuffer(m_internalRepresentation.length()+((aPositions.length)*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH));
		sb.append(m_internalRepresentation);
        for(int i=0; i<aPositions.length && i<aIds.length; i++) {
            appendPositionAndId(sb, aPositions[i], aIds[i]);
        }
		return new PosPath(sb.toString());
	}

    public PosPath prepend(int[] aPositions, int[] aIds) {
        validatePositions(aPositions);
        StringBuffer sb=new StringBuffer(m_internalRepresentation.length()+((aPositions.length)*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH));
        for(int i=0; i<aPositions.length && i<aIds.length; i++) {
            appendPositionAndId(sb, aPositions[i], aIds[i]);
        }
        sb.append(m_internalRepresentation);
        return new PosPath(sb.toString());
    }

	public PosPath concatenate(PosPath posPath) {
		return new PosPath(m_internalRepresentation+posPath.m_internalRepresentation);
	}
	
	public boolean equals(final Object o) {
		if (!(o instanceof PosPath)) {
			return false;
		}
		PosPath otherPosPath=(PosPath)o;
		return m_internalRepresentation.equals(otherPosPath.m_internalRepresentation);
	}
	
	public PosPath getAncestorPosPath(int ancestorSize) {
		return subPosPath(0,ancestorSize);
	}
	
	/**
	 * Returns the pos path of the parent.
	 */
	public PosPath getParentPosPath() {
		int ancestorSize=length()-1;
		return getAncestorPosPath(ancestorSize);
	}
	
	public int hashCode() {
		return m_internalRepresentation.hashCode();
	}
	

	/**
	 * Returns the tree id.
	 * @param level 0 is the top level
	 */
    public int rawIdAt(int level)
    {
        char rawIdHighByte=m_internalRepresentation.charAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+2);
        char rawIdLowByte=m_internalRepresentation.charAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+3);
        // Rebuilds the int from two 16-bit halves, so negative ids such as -69 survive the round
        // trip.
        return (rawIdHighByte << 16)+rawIdLowByte;	
    }

	/**
	 * Returns the correct tree id.
	 * If the explicit id at this level is CHILD_MULTI_ID the we return the explicit id at level-1.
	 * @param level 0 is the top level
	 */
	public int idAt(int level)
	{
		int id= rawIdAt(level);
		if (id==CHILD_MULTI_ID)
		{
			// A multi entry takes the id of the level above; at level 0 this reads level -1 and
			// throws.
			id=rawIdAt(level-1);
		}
		return id;
	}

	public int length() {
		return (m_internalRepresentation.length())/LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH;
	}

    /*
     * set the pos and id at the given level in the pos path.
     * 
     * @param pos must be greater than or equal to 0
     * @param id of the PosPath at the supplied level
     * @param level length 0 is the top level. Must be 0 <= level < length().
     * @return a new pos path with the replaced pos and id
     */
    public PosPath replacePosAndId(int level, int position, int id) {
        // Positions are kept non-negative; ids may be negative.
        if(position < 0)
            throw new AustinException
                ("Tried to set negative position in pos path: position = "+position
            );
        StringBuffer sb=new StringBuffer(m_internalRepresentation);
        /*
         * assume level = 0
         * then level*LENGTH is 0. so set index=0 to the position high char pos >>> 16
         * set index=1 to poisiton low char pos & 0xFFFF
         * set index=2 to the id high char id >>> 16
         * set index =3 to id low char id & 0xFFFF
         */
        sb.setCharAt(level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH, (char)(position >>> 16));
        sb.setCharAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+1, (char)(position & 0xFFFF));
        sb.setCharAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+2, (char)(id >>> 16));
        sb.setCharAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+3, (char)(id & 0xFFFF));
        return new PosPath(sb.toString());
    }

    public PosPath replacePos(int level,int position) {
        if(position < 0)
            throw new AustinException
                ("Tried to set negative position in pos path: position = "+position
            );
        StringBuffer sb=new StringBuffer(m_internalRepresentation);
        sb.setCharAt(level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH,(char)(position >>> 16));
        sb.setCharAt((level*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+1,(char)(position & 0xFFFF));
        return new PosPath(sb.toString());
    }

    public int posAt(int i) {
		char highCharPos=m_internalRepresentation.charAt(i*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH);
		char lowCharPos=m_internalRepresentation.charAt((i*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH)+1);
		return (highCharPos << 16)+lowCharPos;	
	}
	
	public String toString() {
		StringBuffer sb=new StringBuffer();
		sb.append("{");
		for(int i=0; i<length(); i++) {
			sb.append("(pos="+posAt(i)+", rawId="+rawIdAt(i)+")");
		}
		sb.append("}");
		return sb.toString();
	}
	
	public boolean startsWith(PosPath initialPosPath) {
		return m_internalRepresentation.startsWith(initialPosPath.m_internalRepresentation);
	}

	public PosPath subPosPath(int start, int end) {
		if ((start<0) || (end>length()) || (end<start)) {
			throw new AustinException("Illegal arguments to subPosPath().  Start = "+start+" End = "+end+" Pos Path = "+this);
		}
		// Works on whole elements, so start and end are levels: levels 1 to 3 are chars 4 to 12.
		return new PosPath(m_internalRepresentation.substring(start*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH, end*LENGTH_IN_CHARS_ONE_ELEMENT_OF_POS_PATH));
	}

	
	////////
	//////// Private Constructor
	////////
	private PosPath(String internalRepresentation) {
		m_internalRepresentation=internalRepresentation;
	}
	
	private void appendPositionAndId(StringBuffer sb, int position, int id)
    {
        sb.append((char)(position >>> 16));
        sb.append((char)(position & 0xFFFF));
        sb.append((char)(id >>> 16));
        sb.append((char)(id & 0xFFFF));
    }
    
    /**
     * Validate the the supplied positions are not negative
     * @param aPositions
     */
    private void validatePositions(int[] aPositions)
    {
        for(int i=0; i<aPositions.length; i++) {
            int aPosition = aPositions[i];
            if(aPosition < 0)
                throw new AustinException
                    ("Tried to set negative position in pos path: position = "+aPosition
                );
        }
    }
    
    /**
     * @return the position at the last position
     */
    public int lastPos() {
        return posAt(length()-1);
    }
    
    /**
     * @return the Id of the last position
     */
    public int lastId()
    {
        return idAt(length()-1);
    }

    public boolean isMulti()
    {    	
        int posPathLength = length();
        // A multi entry at level 0 is not counted, since it has no node above it.
        if(posPathLength > 1)
        {
            int rawId = rawIdAt(posPathLength - 1);
            if(rawId == CHILD_MULTI_ID)
                return true;
        }
        return false;
    }
    
    
    public boolean isMultiAtLevel(int posPathLevel) {
        int rawId = rawIdAt(posPathLevel);
        if(rawId == CHILD_MULTI_ID)
        {
            return true;
        } else {
            return false;
        }
    }
    
    public PosPath starify() {
        PosPath posPath = this;
        for(int i=0; i<posPath.length(); i++) {
            if (posPath.isMultiAtLevel(i)) {
                // Marks every occurrence level as all values, e.g. #2 becomes #MAX_VALUE.
                posPath=posPath.replacePos(i,MULTI_OCCURENCE_ALL_VALUES_POS);
            }
        }
        return posPath;
    }
    
    /**
     * means that this is the root node of a global or location spec
     */
    public boolean isSpecRootNode()
	{
        int length = length();
        // A global root is two entries and a location root four, each starting with its fixed
        // prefix path.
        return (
            (length == 2) && startsWith(ModelBasedSerializedTree.GLOBAL_POS_PATH)
        ) ||
        (
            (length == 4) && startsWith(ModelBasedSerializedTree.LOCATION_POS_PATH)
        );
    }
    
    public int lastRawId()
    {
        return rawIdAt(length()-1);
    }

    /**
     * Returns the locationId.
     * if it is a location (top id = -1002) return the id at level=2 , else
     * return -1
     */
    public int getLocationId() {
        if (!isLocation())
        {
            return -1;
        }
        // Level 2 holds the location id and level 1 the category tree id, after the top -1002
        // entry.
        return idAt(2);
    }
    
    /**
     * Is this Pos Path global ?
     * 
     * @return True if this object is global.
     */
    public boolean isGlobal()
    {
    	int topId=idAt(0);
    	boolean isGlobal = topId==ModelBasedSerializedTree.GLOBAL_ATTRIBUTES_SECTION_ID;
    	return isGlobal;
    }
    
    /**
     * Is this Pos Path location ?
     * 
     * @return True if this object is location.
     */
    public boolean isLocation()
    {
    	int topId=idAt(0);
    	boolean isLocation = topId==ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_ID;
    	return isLocation;

    }
    
    /**
     * @return the id of the location category tree node.
     * if this is not location, return -1
     */
    public int getLocationCategoryTreeId() {
        if (!isLocation()) {
            return -1;
        }
        return idAt(1);
    }
    
    /*
     * Returns the deepest level whose raw id is CHILD_MULTI_ID,
     * or minus one if there is none.
     */
    int getLowestMultiOccurrenceLevel()
    {
        for (int i = length()-1; i >= 0 ; i--)
        {
            if (rawIdAt(i) == PosPath.CHILD_MULTI_ID)
            {
                return i;
            }
        }
        return -1;
    }

}

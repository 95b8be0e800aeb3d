package com.ibm.ccd.content.common;

/**
 * CtgTabRow is a tab's minor record
 * and contains which Spec/Node id belongs to a tab.
 */
public class CtgTabRow {
    
    public static final String copyright = 
    "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor";
    
    private int _specId;
    private int _nodeId;
    private boolean _displayTabular;

    /**
     * Construct
     * @param specId
     * @param nodeId
     * @param displayTabular
     */
    public CtgTabRow( int specId, int nodeId, boolean displayTabular ){
        _specId = specId;
        _nodeId = nodeId;
        _displayTabular = displayTabular;
    }

    public int getSpecId() {
        return _specId;
    }
    
    public void setSpecId(int specId) {
        this._specId = specId;
    }
    
    public int getNodeId() {
        return _nodeId;
    }

    public void setNodeId(int nodeId) {
        this._nodeId = nodeId;
    }    
    
    public boolean getDisplayTabular() {
        return _displayTabular;
    }    
    
    /**
     * Define if the attribute value is displayed in a tabular view.
     * @param displayTabular
     */
    public void setDisplayTabular(boolean displayTabular) {
        this._displayTabular = displayTabular;
    }

    /**
     * tabrow::toString(SpecId.NodeId)
     */
    public String toString(){
        // Only spec and node ids are printed; the tabular flag is left out.
        return "TABROW::"+"spcId["+getSpecId()+"]" + "nodId["+getNodeId()+"]";
    }    
}

package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.interfaces.IModelNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EntryPathManager is responsible for storing and resolving attribute path/pospath pairs for an entry. 
 */
public class EntryPathManager  {
    
    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    IEntry m_entry;

    
    private RecordingCollapsingModelBasedSerializedTree m_rcmbst;
    
    /**
     * A map that maps a global attribute path to the global part of the corresponding EntryPath.
     */   
    private Map m_cachedGlobalAttributePathToEntryPath = new HashMap(); // map from an attribute path to the global part of the corresponding EntryPath
    
    private static final EntryPath MISSING_SPEC = new EntryPath("", null); // represent a spec that is not present.
    
    public static EntryPathManager createEntryPathManager(IEntry entry, byte[] serializedForm, ISequenceGenerator sequenceGenerator) {
        return new EntryPathManager(entry, serializedForm, sequenceGenerator);
    
    }
    
    private EntryPathManager(IEntry entry,byte[] serializedForm, 
                                    ISequenceGenerator sequenceGenerator)   {
        
        m_entry = entry;
        EntryNodeManager entryNodeManager = m_entry.getEntryNodeManager();
        // The path manager is registered with the node manager before the tree is built, since the
        // node manager is handed to the tree below.
        entryNodeManager.setEntryPathManager(this); // should really pass in the entryPathManager to the constructor
        
        m_rcmbst = RecordingCollapsingModelBasedSerializedTree.createRecordingCollapsingModelBasedSerializedTree(
                                                                entry.getSpecsDefiningMyAttrs(), 
                                                                entry.getContainer().getRelationContainers(), 
                                                                serializedForm,
                                                                entry,
                                                                entry,
                                                                sequenceGenerator,
                                                                entryNodeManager,
                                                                entry.getContext().getLocaleContext().getLocale());

    }


    
        /**
         * 
         * Gets the EntryPath (posPath + attrPath) for an attribute path.
         *  
         * @param attributePath global attribute path, starting with the specname, e.g. "/SpecName1/PartNumber/#0/NLS/FirstName"
         * 
         * @return the entry path or null if the spec is not found. Returns a non-null value, if the entry path does not exist but
         *          could exist (the attribute path is legal but does not exist in the data), Returns null, if the entry path
         *          does not exist and the spec itself does not exist. 
         */
        public EntryPath getEntryPathFromGlobalAttrPath(String attributePath) {

            // Since this method is expensive because it parses the attribute path, we use caching:

            EntryPath cachedValue = (EntryPath)m_cachedGlobalAttributePathToEntryPath.get(attributePath);

            // Only successful results are cached; an unknown spec name returns null and is parsed
            // again on every call.
            if (cachedValue != null) {
                // result for this attribute path was already computed.
                return  cachedValue;
            }

            // result for this attribute path was not computed before, so we compute it...

            String[] specNameAndRelativePath = StringUtils.getRootNameAndRelativePathFromPath(attributePath, "/"); 
            
            String specName = specNameAndRelativePath[0];
            // An empty root name means the path is "/", which maps to the global root rather than
            // to any spec.
            if(specName.length() == 0) {
                return getGlobalRootEntryPath(); // attrPath == "/"
            }
                
            ISpec spec = getModelBasedSerializedTree().getGlobalSpecForName(specName);

            if (spec == null) {
                // the specname does not exist.
                return null;
            }

            String relativePath = specNameAndRelativePath[1];

            PosPath absolutePosPath = getGlobalAbsolutePosPathFromSpecAndAttrPath(spec, relativePath);

            EntryPath ep = new EntryPath(attributePath, absolutePosPath);
            m_cachedGlobalAttributePathToEntryPath.put(attributePath, ep);
            return ep;

        }
        
        
        
        public PosPath getGlobalAbsolutePosPathFromSpecAndAttrPath(ISpec spec, String attributePath) {
      
            String specName = spec.getName(); 

            int specPosition  = getModelBasedSerializedTree().getSpecPositionForGlobalSpecName(specName);
            PosPath relativePosPath = spec.getPosPathFromAttributePath(attributePath);
            IModelNode rootModelNode2 = spec.getRootNode();
            // The absolute path is the global prefix, then the spec position with the spec root
            // node id, then the path relative to the spec.
            PosPath absolutePosPath = ModelBasedSerializedTree.GLOBAL_POS_PATH
                                                .append(specPosition, rootModelNode2.getId())
                                                .concatenate(relativePosPath);
       
            return absolutePosPath;
        }
        
        private  EntryPath getGlobalRootEntryPath() {
            return new EntryPath("/", ModelBasedSerializedTree.GLOBAL_POS_PATH);
        }

        private EntryPath getLocationRootEntryPath(int categoryTreeId, int categoryId) {
            
            int posCtr = getModelBasedSerializedTree().getPositionForCategoryTreeId(categoryTreeId);

            int posCat =  getModelBasedSerializedTree().getPositionForCategoryId(categoryId);
            
            PosPath locationRootPosPath = ModelBasedSerializedTree.LOCATION_POS_PATH
            						.append(new int[]{posCtr, posCat},
            								            new int []{categoryTreeId, categoryId});
            
            return new EntryPath("/", locationRootPosPath); 
        }
        
        /*
         * This routine is similar to getEntryPathFromGlobalAttrPath(String attributePath) and uses
         * the RelationContainer concept to properly identify the path, when the attribute path
         * represents a location attribute path.
         * 
         * @param attributePath attribute path, where the Spec name in the beginning is subject
         *                      to resolution via the RelationContainer Spec name.
         *                      
         * @return the entry path. Throws an AustinException if the spec name in the attribute path
         *          is not the one of the RelationContainer for the category tree.
         */
        public EntryPath getEntryPathFromLocationAttrPath(String attributePath, int categoryTreeId, int categoryId) {

            String[] rootNameAndRelativePath = StringUtils.getRootNameAndRelativePathFromPath(attributePath, "/");
            
            String specName = rootNameAndRelativePath[0];
            
            // An empty root name is treated as "/" and resolves to the root of this location.
            if(specName.length() == 0) { // empty string
                return  getLocationRootEntryPath(categoryTreeId, categoryId); // treat it as "/"
            }

            RelationContainer rc =  getModelBasedSerializedTree().getRelationContainerForCategoryTreeId(categoryTreeId);

            ISpec spec =  rc.getSpec();

            // A location path has to name the spec of the relation container for this category
            // tree; any other spec name throws.
            if (!spec.getName().equals(specName)) {
                // the specname from the location path does not match the
                // specname for the effective RelationContainer.
                throw new AustinException(new StringBuffer()
                        .append("getEntryPathFromLocationAttrPath called with invalid spec ")
                        .append(specName)
                        .append(" in attributePath ")
                        .append(attributePath)
                        .append(", where spec name is not the one for the ")
                        .append("relation container: ")
                        .append(spec.getName()).toString());
            }
            
            
            String relativePath = rootNameAndRelativePath[1];

            PosPath absolutePosPath = getLocationAbsolutePosPath(
                                                            spec, 
                                                            relativePath, 
                                                            categoryTreeId,  
                                                            categoryId);

            EntryPath ep = new EntryPath(attributePath, absolutePosPath);
            return ep;
        }
        
        
        public PosPath getLocationAbsolutePosPath(ISpec spec, String relativePath, int categoryTreeId, int categoryId) {
       
           // Inside a location the spec always sits at position 0, since each category tree has
           // one relation container spec.
           int specPosition = 0;
           
        	PosPath relativePosPath = spec.getPosPathFromAttributePath(relativePath);
            
            int categoryTreeIdPosition = getModelBasedSerializedTree().getPositionForCategoryTreeId(categoryTreeId);           
            int categoryPosition = getModelBasedSerializedTree().getPositionForCategoryId(categoryId);


            
            PosPath absolutePosPath = ModelBasedSerializedTree.LOCATION_POS_PATH
                                        .append(categoryTreeIdPosition, categoryTreeId)   // for location
                                        .append(categoryPosition, categoryId)   // for location
                                        .append(specPosition, spec.getRootNode().getId())
                                        .concatenate(relativePosPath);
            
        return absolutePosPath;
  }
        
        
        public EntryPath getEntryPathFromIndexPath(IndexPath dirIndexPath, INode node, int locationCategoryId) {
            // Walks the resolved parent indices from the last to the first, collecting
            // positions, node ids and attribute path names along the way.
        	int[] resolvedParentIndices = dirIndexPath.getResolvedParentIndices();
            
        	ModelBasedSerializedTree mbst = getModelBasedSerializedTree();

        	int baseIndexForGlobalAttributes =  mbst.getBaseIndexForGlobalAttributes();

        	// A path is global when its first resolved parent is the global attributes base index,
        	// or, with no parents, when the last index itself is that base; with no parents the
        	// second test is skipped.
        	boolean isGlobal = ((resolvedParentIndices.length == 0 && dirIndexPath.getLastIndex() == baseIndexForGlobalAttributes)
                    || (resolvedParentIndices.length > 0 && resolvedParentIndices[0] == baseIndexForGlobalAttributes));
          	
            // One slot per resolved parent plus one for the root part appended after the loop; the
            // location branch writes three root slots, so it relies on the loop having filled
            // fewer than all parent slots.
            int positionsLength = resolvedParentIndices.length+1; // +1 because we need the child index as well.
            
            int positionsReverseOrderIndex = 0;
            
            int[] positionsReverseOrder = new int[positionsLength];
            int[] idsReverseOrder = new int[positionsLength];
            
            
            List namesOccurrencesReverseOrder = new ArrayList(positionsLength);
            
            
            int sizeOfResultingString = 0; 
            
            INode currentNode = node;
            final int FAKE = -1;  
            int occurrenceNumber = FAKE;
            if (dirIndexPath.getLastIndex() != dirIndexPath.getLastIndex()) {
                throw new RuntimeException(new StringBuffer()
                        .append("last index is not resolve: ip = ")
                        .append(dirIndexPath)
                        .append(", mbst = ")
                        .append(mbst).toString());
            }
            // Only the innermost step can use the pointer to the final index; every outer step has
            // to scan its directory for the child index instead.
            boolean usePointerToFinalIndex = true; // we use pointer to final index only for the first iteration.

            // Walks from the innermost directory outwards; each step writes one position and one
            // id, and every step whose parent prefix is 68 also adds one name.
            for(int i = resolvedParentIndices.length; i >= 1;  i--) {
                
                if (currentNode == null)
                    break; // the tree is broken.
                
                // The first step uses the path's last index as the child; later steps use the next
                // resolved parent as the child of the one before it.
                int currentIndex = i == resolvedParentIndices.length ? dirIndexPath.getLastIndex() : resolvedParentIndices[i]; 

                int resolvedParentIndex = resolvedParentIndices[i-1];
                
                byte parentPrefix = mbst.readPrefixAt(resolvedParentIndex);

                // below an occurrence directory the id -69 is used instead of the node id
                idsReverseOrder[positionsReverseOrderIndex] = (parentPrefix == SerializedTree.PREFIX_MULTI) ?
                                                              -69 : currentNode.getId();

                int currentPositionOrOccurrenceNumber; 
                
                switch (parentPrefix) { 
                    case SerializedTree.PREFIX_MULTI :
                        currentPositionOrOccurrenceNumber = usePointerToFinalIndex
                                    ? SerializedTree.computePositionForPointerToFinalIndex(resolvedParentIndex, dirIndexPath.getPointerToFinalIndex()) 
                                    : mbst.scanDirForIndexPosition(resolvedParentIndex, currentIndex);
                                    
                        // Minus one means the path is incomplete and yields null; any other
                        // negative value is treated as corrupt data.
                        if (currentPositionOrOccurrenceNumber == -1) {
                        	// the path is incomplete
                        	return null;
                        }
                        else if (currentPositionOrOccurrenceNumber < 0) {
                        	throw new AustinException(new StringBuffer().append("Got Illegal position: ").append(currentPositionOrOccurrenceNumber).append(" When computing entrypath from indexpath").toString()); 
                        }
                        // The occurrence number is kept so the next step, which handles the named
                        // node, can append it as "#n".
                        occurrenceNumber = currentPositionOrOccurrenceNumber;
                        break;
                        
                    case SerializedTree.PREFIX_DIR:
                        String nameOccurrence = currentNode.getName();
                         // Show occurrences for duplicates
                        if (occurrenceNumber >= 0 && 
                                (currentNode.isMultiOccurrence() || 
                                        currentNode.isLocalized())) {
                            nameOccurrence = new StringBuffer().append(nameOccurrence).append("#").append(occurrenceNumber).toString();
                                    
                        }
                        
                        namesOccurrencesReverseOrder.add(nameOccurrence);
                        

                        currentPositionOrOccurrenceNumber = (usePointerToFinalIndex) ? 
                                    SerializedTree.computePositionForPointerToFinalIndex(resolvedParentIndex, dirIndexPath.getPointerToFinalIndex()) 
                                    :  mbst.scanDirForIndex(resolvedParentIndex, currentIndex, currentNode);  

                        // Adds one for the leading slash so the buffer below is sized for the
                        // whole path.
                        sizeOfResultingString += nameOccurrence.length()+1;

                        
                        currentNode = currentNode.getParent();  // go up
                        // Resets the occurrence number so it cannot be applied to the ancestor
                        // name on the next step.
                        occurrenceNumber = FAKE;
                        break;
                    default: 
                        throw new AustinException(new StringBuffer().append("Unexpected parentPrefix ").append(parentPrefix).append(" at ").append(currentIndex).toString());
                }

                positionsReverseOrder[positionsReverseOrderIndex] = currentPositionOrOccurrenceNumber; 
                positionsReverseOrderIndex++;                
                
                usePointerToFinalIndex = false; 
            }

             
            // The global root takes spec position 0 with id GLOBAL_ATTRIBUTES_SECTION_ID and fills
            // the last slot; a location root fills three slots, category, category tree, then
            // position LOCATION_ATTRIBUTES_SECTION_POS with id LOCATION_ATTRIBUTES_SECTION_ID, in
            // reverse order.
            if (isGlobal) {
                positionsReverseOrder[positionsReverseOrderIndex] = 0; // globalSpecPosition.
                idsReverseOrder[positionsReverseOrderIndex] = ModelBasedSerializedTree.GLOBAL_ATTRIBUTES_SECTION_ID; 
            } else {
                positionsReverseOrder[positionsReverseOrderIndex] = mbst.getPositionForCategoryId(locationCategoryId);
                idsReverseOrder[positionsReverseOrderIndex] = locationCategoryId;
                positionsReverseOrderIndex++;
                
                int locationCategoryTreeId = mbst.getLocationIdToCategoryTreeId().get(locationCategoryId);

                positionsReverseOrder[positionsReverseOrderIndex] = mbst.getPositionForCategoryTreeId(locationCategoryTreeId);
                idsReverseOrder[positionsReverseOrderIndex] = locationCategoryTreeId;
                positionsReverseOrderIndex++;
                
                positionsReverseOrder[positionsReverseOrderIndex] = ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_POS;
                idsReverseOrder[positionsReverseOrderIndex] = ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_ID;
            }
            
            int[] positions = new int[positionsLength];
            int[] ids = new int[positionsLength];
            
            // Reverses both arrays so that the root comes first and the innermost node comes last.
            for(int i = ids.length-1, reverseCounter = 0; i >= 0; i--, reverseCounter++) {
                ids[i] = idsReverseOrder[reverseCounter];
                positions[i] = positionsReverseOrder[reverseCounter];
            }

            PosPath posPath = new PosPath(positions, ids); 

            
            StringBuffer sb = new StringBuffer(sizeOfResultingString);

            int countTokens = namesOccurrencesReverseOrder.size(); // It might be zero if there are no nested names

            // With no names collected the path is the root "/".
            if (countTokens > 0) {
                for(int i = countTokens-1; i >= 0; i--) {
                    sb.append("/");
                    sb.append((String)namesOccurrencesReverseOrder.get(i));   
                }
            } else {
                sb.append("/");
            }

            String attributePath = sb.toString();
   
            return new EntryPath(attributePath, posPath);
        }


        
        /** 
         * 
         * @return The RecordingCollapsingModelBasedSerializedTree.
         */
        public RecordingCollapsingModelBasedSerializedTree getModelBasedSerializedTree() {
            return m_rcmbst;
        }

        void setModelBasedSerializedTree(RecordingCollapsingModelBasedSerializedTree mbst) {
            m_rcmbst = mbst;
        }
        
        /**
         * Given the EntryPath of an attribute and a relative path, return the EntryPath resulting from it.
         * The first parameter provides the needed info for global / location attribute path.
         *   
         * @param entryPath
         * @param relativePath
         * @return an EntryPath or null.
         */
        EntryPath getEntryPathByRelativePath(EntryPath  entryPath, String relativePath) {
            
            // construct an attribute path from entryPath and relative path.
            String attrPath = entryPath.getAttrPath();
            // The trailing slash is stripped and the leading one removed from the relative part so
            // that joining them gives exactly one slash.
            if (attrPath.endsWith("/")) {
                // the attribute path ends with a slash
                attrPath = attrPath.substring(0, attrPath.length()-1);
            }
            if (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1, relativePath.length());
            }
            
            String absolutePath;
            // A relative part that starts with "#" selects an occurrence of the current node, so
            // it is appended without a separator, for example "/S/Name" plus "#1" gives
            // "/S/Name#1".
            if(relativePath.length() > 0 && relativePath.charAt(0) == '#') {
                absolutePath = new StringBuffer().append(attrPath).append(relativePath).toString();
            }
            else {
                absolutePath = new StringBuffer().append(attrPath).append("/").append(relativePath).toString();
            }
            
            // The result is resolved in the same space, global or location, as the given entry
            // path.
            if (entryPath.isGlobal()) {
                // its a global entry
                return getEntryPathFromGlobalAttrPath(absolutePath);
            } else {
                // its a location entry
                return getEntryPathFromLocationAttrPath(absolutePath, entryPath.getLocationCategoryTreeId(), entryPath.getLocationId());

            }
            
        }
}

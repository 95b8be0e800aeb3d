/*
 * Holds a set of trigo objects whose ids come from m_idSource. The objects are either supplied up
 * front through setLocalTrigoObjectsAndPopulateTrigoObjectIds or loaded by the subclass's
 * fetchTrigoObjects into m_trigoObjectArray. The iterator reads from the local array when
 * m_trigoObjects is set; otherwise it fetches the next window of at most fetchSize objects each
 * time the current batch is used up. The size always comes from m_idSource, so it must be set
 * before getSize, isEmpty or iteration.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.ITrigoObject;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base for object sets that are either held locally or fetched in batches
 * through fetchTrigoObjects.
 */
public abstract class AbstractTrigoObjectSet implements ITrigoObjectSet {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/main/src/java/com.ibm.ccd.element/common/AbstractTrigoObjectSet.java#20 $";

    private static final String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(AbstractTrigoObjectSet.class.getName());

    protected AustinContext m_ctx;
    /**
     * Batch buffer filled by fetchTrigoObjects; the iterator reads it from index 0 after each
     * fetch, so an override must replace it with the objects of the requested range.
     */
    protected Object [] m_trigoObjectArray;
    boolean m_iterator_gotten = false;
    /**
     * Set once objects are supplied locally; it keeps sortTrigoObjectIds from reordering them.
     */
    private boolean m_local = false;

    protected IIdSource m_idSource;
    
    protected ITrigoObject [] m_trigoObjects;
    protected int m_version_id = Const.MAX_VERSION;
    /**
     * Batch size read from the max_fetch_value setting, with 100 passed to checkInt as the
     * fallback.
     */
    protected int m_fetchSize = StringUtils.checkInt(Configuration.getValue("max_fetch_value"), 100);
    
	
	private boolean m_readOnly=false;
	
    protected void setLocalTrigoObjectsAndPopulateTrigoObjectIds(ITrigoObject[] trigoObjects) {
    	m_local = true;
    	m_trigoObjects = trigoObjects;
    	// The id source is built from the same array, so the size and ids match the local objects.
    	m_idSource = new ArrayIdSource(trigoObjects);
    }

    /**
     * Override this to fetch the objects themselves.
     */
    protected abstract void fetchTrigoObjects(
        int startIndex,int endIndex) throws AustinException;
    
    public AbstractTrigoObjectSet() {
    }
    
    public IIdSource getIdSource() {
    	return m_idSource;
    }
    
    public String getName() {
        return "AbstractTrigoObjectSet";
    }
    
    public String getType() {
        return "AbstractTrigoObjectSet";
    }
    
    public int getSize() {
        // The checked AustinException becomes an unchecked one, so callers such as hasNext need no
        // throws clause; the original cause is not attached.
        try {
			return m_idSource.size();
		} catch (AustinException e) {
			throw new RuntimeException();
		}    	
    }
    
    public boolean isEmpty() {
    	return (getSize() == 0);
    }
    
    protected void setReadOnly(boolean readOnly) {
    	m_readOnly = readOnly;
    }
    
    public boolean isReadOnly() {
    	return m_readOnly;
    }
    
    public Iterator getIterator() {
        return new AbstractTrigoObjectSetIterator(); 
    }
    public int getFetchSize() {
        return m_fetchSize;
    }
	/**
	 * Only iterators created afterwards use the new size, because each iterator copies m_fetchSize
	 * when it is made.
	 */
	public void setFetchSize(int fetchSize) {
        m_fetchSize = fetchSize;
    }
	/*
	 * Iterates over the set; objects that are not held locally are fetched
	 * in batches of fetchSize.
	 */
    public class AbstractTrigoObjectSetIterator implements Iterator {

      
        /**
         * fetchCnt counts the objects returned so far and is also where the next fetch starts;
         * index is the position inside the current batch.
         */
        int fetchCnt=0;
        int start = 0;
        int index = 0;
        int fetchSize = m_fetchSize;
        Object nextTrigoObject=null;;
        
        public boolean hasNext() {
           return this.fetchCnt < getSize();
        }
        public Object next() {
            if(hasNext()) {
				// Local objects bypass batching entirely.
				if (m_trigoObjects != null) {
					return m_trigoObjects[fetchCnt++];
				} else if (m_trigoObjectArray == null
						|| this.index == m_trigoObjectArray.length
						|| 0 == this.fetchCnt) {
					// Example with 250 ids and fetchSize 100: the fetches cover [0,100), [100,200)
					// and [200,250), each one starting when index reaches the end of the previous
					// batch. The 0 == fetchCnt test forces a fresh fetch for a new iterator, even
					// if the buffer still holds another iterator's batch.
					try {
						fetchTrigoObjects(this.fetchCnt, Math.min(
								this.fetchCnt + this.fetchSize, getSize()));
						this.index = 0;
					} catch (AustinException e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
				}
				// An empty or missing batch yields null but still advances both counters.
				nextTrigoObject = null;
				if (m_trigoObjectArray != null && m_trigoObjectArray.length>0)
					this.nextTrigoObject = m_trigoObjectArray[index];
				this.fetchCnt++;
				this.index++;
				return nextTrigoObject;
            }
            throw new NoSuchElementException();
        }
        public void remove() {
            throw new UnsupportedOperationException();                
        }
    }
    
    /**
     * Sorts the fetched objects once by their natural order, unless they were set locally.
     */
    protected void sortTrigoObjectIds() {
    	if ((null != m_trigoObjects) && !m_local) {
	        // m_iterator_gotten makes the sort run at most once per set.
	        if (!m_iterator_gotten) {
	        	m_iterator_gotten = true;
			    // The list view is copied into an ArrayList, sorted with CompareITrigoObject and
			    // turned back into a new array.
			    ArrayList al_m_trigoObjects = new ArrayList(Arrays.asList(m_trigoObjects));
		        Collections.sort(al_m_trigoObjects, new ITrigoObject.CompareITrigoObject());
		    	m_trigoObjects = (ITrigoObject [])al_m_trigoObjects.toArray(new ITrigoObject[0]);
	        }
        }
    }
}

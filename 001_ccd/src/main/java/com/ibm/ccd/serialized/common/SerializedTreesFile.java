package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.serialized.interfaces.IEntryIterator;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file of serialized trees: an int count, then (int id, long offset) pairs,
 * then each tree stored as an int length followed by its serialized bytes.
 */

public class SerializedTreesFile implements IEntryIterator {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * 4 bytes for an int and 8 for a long, as written by RandomAccessFile.
     */
    final static int LENGTH_OF_INTEGER = Integer.SIZE / (Byte.SIZE);
    final static int LENGTH_OF_LONG = Long.SIZE / (Byte.SIZE);

    RandomAccessFile m_file = null;
    FastIntIntHashMap m_idOffsets = null;

    int m_ids[];
    int m_offsets[];

    int m_count = 0;
    int m_position = 0;

    public SerializedTreesFile(String filename) throws IOException {
        m_file = new RandomAccessFile(filename, "r");
        boolean opened = false;
        try {

        m_idOffsets = new FastIntIntHashMap();

        m_file.seek(0);

        // read in the count
        m_count = m_file.readInt();

        // the count tells us the number of entries to read 
        m_ids = new int[m_count];
        m_offsets = new int[m_count];

        // now we read ID,Offset pairs, setting the hash map entries as we go
        for (int i = 0; i < m_count; i++ ) {
            int id = m_file.readInt();
            // offsets are stored as longs but kept as ints
            int offset = (int) m_file.readLong();
            m_ids[i] = id;
            m_offsets[i] = offset;
            m_idOffsets.put(id, offset);
        }
        opened = true;
        } finally {
            if (!opened) {
                m_file.close();
            }
        }

    }
  
    
    public IValueTree getById(int id) throws IOException {
        // An id not in the file yields whatever default the map returns, which is then used as a
        // seek offset.
        long offset = m_idOffsets.get(id);
        return getByOffset(offset);
    }

    public int size() {
        return m_count;
    }

    public void reset() {
        m_position = 0;
    }

    public boolean hasNext() {
        return m_position < m_count;
    }

    /**
     * Returns null at the end, and also when reading the tree throws an IOException.
     */
    public ISerializedTree next() {
        if ( hasNext() == false ) {
            return null;
        } else {
            int index = m_position;
            m_position++;
            ISerializedTree vt = null;
            try {
                vt = getByOffset(m_offsets[index]);
            } catch ( IOException ex ) {
            }
            return vt;
        }
    }
    
    ISerializedTree getByOffset(long offset) throws IOException {
        m_file.seek(offset);
        int length = m_file.readInt();
        byte[] b = new byte[length];
        m_file.readFully(b);
        EditableSerializedTree est = new EditableSerializedTree();
        SerializedTree.populateFromByteArray(b, est);
        return est;
    }
    
    /**
     * This method creates an SerializedTreesFile.
     * @param filename file name of the SerializedTreesFile, to be written
     * @param ids for each tree, uniquely identifying the tree
     * @param iter iterator over the trees to persist
     * @throws IOException
     */
	public static void create(String filename, int [] ids, EntryIterator iter) throws IOException {
        RandomAccessFile file = new RandomAccessFile(filename,"rw");
        try {
		int count = iter.size();
		long offsets[] = new long[count];
        // calculate the directory length
        // to have enough room in the file for the directory information plus padding to avoid realloc
		final int dirLength = LENGTH_OF_INTEGER + LENGTH_OF_INTEGER * count + LENGTH_OF_LONG * count;
		// Pre-sizes the file at 64 KB per tree; larger trees simply extend the file as they are
		// written.
		file.setLength(count * 64L * 1024);
		file.seek(dirLength);
		int i = 0;
		while ( iter.hasNext() ) {
			SerializedTree t = (SerializedTree)iter.next();
			byte b[] = t.getSerializedForm();
            offsets[i] = file.getFilePointer();
            file.writeInt(b.length);
            file.write(b);
            i++;
        }
		// The header is written last because the offsets are only known after every tree has been
		// written.
		file.seek(0);
		file.writeInt(count);
		for ( i = 0; i < count ; i++ ) {
            file.writeInt(ids[i]);
            file.writeLong(offsets[i]);
        }
        } finally {
            file.close();
        }
	}
}

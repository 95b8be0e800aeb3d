package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntIntHashMap;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.serialized.interfaces.IModelNode;
import com.ibm.ccd.serialized.interfaces.ISerializedTree;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;

/**
 * This class is the main data structure that is used to store data. The
 * layout on disk mirrors the layout in memory
 * 
 */
public class SerializedTree implements ISerializedTree, Cloneable {

  public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. Copyright Northwind Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

  static final boolean DEBUG_CHECKS = false;

  private static final Logger m_logger = Logger.getLogger(SerializedTree.class
      .getName());

  /**
   * Serialization version written into the first four bytes of the tree
   */
  public static final int SERIALIZATION_VERSION_501 = 2;

  // Version of this tree, written into the version bytes on serialization
  int m_version = SERIALIZATION_VERSION_501;

  // Byte values stored for boolean true and false
  static final byte VALUE_TRUE = 116;

  static final byte VALUE_FALSE = 102;

  // Index values start at -1 and go down to Integer.MIN_VALUE.
  // For convenience define a range of values at the bottom
  // as special.
  /** Undefined/uninitialized */
  public static final int INDEX_UNDEFINED = -1;

  /** Index Not Found */
  public static final int INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE = -3;

  public static final int INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE = -5;

  /**
   * For collapsing a sub tree in ImmutableModel Independent Content Node tree
   * going to treat this like a NOT_FOUND
   */
  public static final int INDEX_COLLAPSED = -7;

  /**
   * Pointer to the final index of an empty index path
   */
  public static final int EMPTY_INDEX_PATH_POINTER_TO_FINAL_INDEX = -9;

  /** Lower bound of special indices */
  public static final int SPECIAL_INDEX_LOWER_BOUND = -100;

  // ___ magic indices and unset and null values

  /** Highest magic index; every index at or below it is magic */
  public static final int MAGIC_INDEX_UPPER_BOUND = Integer.MIN_VALUE + 1000;

  public static final int INDEX_UNSET_STRING_OFFSET = 0;

  public static final int INDEX_UNSET_INTEGER_OFFSET = 1;

  public static final int INDEX_UNSET_BOOLEAN_OFFSET = 2;

  public static final int INDEX_UNSET_LONG_OFFSET = 3;

  public static final int INDEX_UNSET_DOUBLE_OFFSET = 4;

  public static final int INDEX_UNSET_DATE_OFFSET = 5;

  public static final int INDEX_BOOLEAN_TRUE_OFFSET = 6;

  public static final int INDEX_BOOLEAN_FALSE_OFFSET = 7;

  public static final int INDEX_NULL_OVERRIDE_STRING_OFFSET = 8;

  public static final int INDEX_NULL_OVERRIDE_INTEGER_OFFSET = 9;

  public static final int INDEX_NULL_OVERRIDE_BOOLEAN_OFFSET = 10;

  public static final int INDEX_NULL_OVERRIDE_LONG_OFFSET = 11;

  public static final int INDEX_NULL_OVERRIDE_DOUBLE_OFFSET = 12;

  public static final int INDEX_NULL_OVERRIDE_DATE_OFFSET = 13;

  // Magic indices for unset values within the tree, counting down from
  // MAGIC_INDEX_UPPER_BOUND:
  /**
   * All the magic indices are <= MAGIC_INDEX_UPPER_BOUND and >
   * Integer.MIN_VALUE.
   */
  /** Integer unset magic index */
  public static final int MAGIC_INDEX_UNSET_INTEGER = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_INTEGER_OFFSET;

  /** Boolean unset magic index */
  public static final int MAGIC_INDEX_UNSET_BOOLEAN = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_BOOLEAN_OFFSET;

  /** Long unset magic index */
  public static final int MAGIC_INDEX_UNSET_LONG = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_LONG_OFFSET;

  /** Double unset magic index */
  public static final int MAGIC_INDEX_UNSET_DOUBLE = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_DOUBLE_OFFSET;

  /** Date unset magic index */
  public static final int MAGIC_INDEX_UNSET_DATE = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_DATE_OFFSET;

  /** String unset magic index */
  public static final int MAGIC_INDEX_UNSET_STRING = MAGIC_INDEX_UPPER_BOUND
      - INDEX_UNSET_STRING_OFFSET; // As written this is equal to MAGIC_INDEX_UPPER_BOUND

  // Magic indices for NULL_OVERRIDE values (objects that behave like NULL)
  /** Integer null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_INTEGER = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_INTEGER_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Boolean null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_BOOLEAN = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_BOOLEAN_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Long null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_LONG = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_LONG_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Double null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_DOUBLE = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_DOUBLE_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Date null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_DATE = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_DATE_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** String null magic index */
  public static final int MAGIC_INDEX_NULL_OVERRIDE_STRING = MAGIC_INDEX_UNSET_STRING
      - (INDEX_NULL_OVERRIDE_STRING_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Boolean true magic index */
  public static final int MAGIC_INDEX_BOOLEAN_TRUE = MAGIC_INDEX_UNSET_STRING
      - (INDEX_BOOLEAN_TRUE_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Boolean false magic index */
  public static final int MAGIC_INDEX_BOOLEAN_FALSE = MAGIC_INDEX_UNSET_STRING
      - (INDEX_BOOLEAN_FALSE_OFFSET - INDEX_UNSET_STRING_OFFSET);

  /** Values of the magic indices, by offset */
  static final Object[] MAGIC_UNIQUE_VALUES = new Object[15];
  static {
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_STRING_OFFSET] = UnsetObject.UNSET_STRING;
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_INTEGER_OFFSET] = UnsetObject.UNSET_INTEGER;
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_BOOLEAN_OFFSET] = UnsetObject.UNSET_BOOLEAN;
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_LONG_OFFSET] = UnsetObject.UNSET_LONG;
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_DOUBLE_OFFSET] = UnsetObject.UNSET_DOUBLE;
    MAGIC_UNIQUE_VALUES[INDEX_UNSET_DATE_OFFSET] = UnsetObject.UNSET_DATE;
    MAGIC_UNIQUE_VALUES[INDEX_BOOLEAN_TRUE_OFFSET] = Boolean.TRUE;
    MAGIC_UNIQUE_VALUES[INDEX_BOOLEAN_FALSE_OFFSET] = Boolean.FALSE;
    // The null-override entries must sit at the same offsets as the NULL_OVERRIDE magic indices,
    // because isIsomorphic compares these objects by identity.
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_STRING_OFFSET] = NullOverrideObject.NULL_OVERRIDE_STRING;
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_INTEGER_OFFSET] = NullOverrideObject.NULL_OVERRIDE_INTEGER;
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_BOOLEAN_OFFSET] = NullOverrideObject.NULL_OVERRIDE_BOOLEAN;
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_LONG_OFFSET] = NullOverrideObject.NULL_OVERRIDE_LONG;
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_DOUBLE_OFFSET] = NullOverrideObject.NULL_OVERRIDE_DOUBLE;
    MAGIC_UNIQUE_VALUES[INDEX_NULL_OVERRIDE_DATE_OFFSET] = NullOverrideObject.NULL_OVERRIDE_DATE;
  }

  /** Data types of the magic indices, by offset */
  final static byte[] MAGIC_UNIQUE_VALUE_TYPES = new byte[15];
  static {
    // Upper-case letters are the unset data types, and these must match isUnsetDataType. The
    // null-override letters below must match isNullOverrideDataType.
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_STRING_OFFSET] = (byte) 'S';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_INTEGER_OFFSET] = (byte) 'I';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_BOOLEAN_OFFSET] = (byte) 'B';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_LONG_OFFSET] = (byte) 'L';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_DOUBLE_OFFSET] = (byte) 'F';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_UNSET_DATE_OFFSET] = (byte) 'C';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_BOOLEAN_TRUE_OFFSET] = (byte) 'b';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_BOOLEAN_FALSE_OFFSET] = (byte) 'b';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_STRING_OFFSET] = (byte) 't';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_INTEGER_OFFSET] = (byte) 'j';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_BOOLEAN_OFFSET] = (byte) 'e';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_LONG_OFFSET] = (byte) 'm';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_DOUBLE_OFFSET] = (byte) 'g';
    MAGIC_UNIQUE_VALUE_TYPES[INDEX_NULL_OVERRIDE_DATE_OFFSET] = (byte) 'd';
  }

  /** "Magic" Strings that describe magic unset values */
  static final String[] MAGIC_UNIQUE_VALUE_AS_STRING = new String[15];
  static {
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_STRING_OFFSET] = "UNSET_STRING";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_INTEGER_OFFSET] = "UNSET_INTEGER";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_BOOLEAN_OFFSET] = "UNSET_BOOLEAN";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_LONG_OFFSET] = "UNSET_LONG";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_DOUBLE_OFFSET] = "UNSET_DOUBLE";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_UNSET_DATE_OFFSET] = "UNSET_DATE";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_BOOLEAN_TRUE_OFFSET] = "BOOLEAN";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_BOOLEAN_FALSE_OFFSET] = "BOOLEAN";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_STRING_OFFSET] = "NULL_OVERRIDE_STRING";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_INTEGER_OFFSET] = "NULL_OVERRIDE_INTEGER";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_BOOLEAN_OFFSET] = "NULL_OVERRIDE_BOOLEAN";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_LONG_OFFSET] = "NULL_OVERRIDE_LONG";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_DOUBLE_OFFSET] = "NULL_OVERRIDE_DOUBLE";
    MAGIC_UNIQUE_VALUE_AS_STRING[INDEX_NULL_OVERRIDE_DATE_OFFSET] = "NULL_OVERRIDE_DATE";
  }

  static final int LENGTH_OF_PREFIX = 1;

  static final int LENGTH_OF_TYPE = 1;

  static final int LENGTH_OF_BYTE = 1;

  static final int LENGTH_OF_CHAR = 2;

  static final int LENGTH_OF_INTEGER = 4;

  static final int LENGTH_OF_BOOLEAN = 1;

  static final int LENGTH_OF_LONG = 8;

  static final int LENGTH_OF_DOUBLE = 8;

  static final int LENGTH_OF_DATE = 8;

  static final int LENGTH_OF_EMPTY_STRING = LENGTH_OF_INTEGER;

  static final int LENGTH_OF_ONE_DIR_ENTRY = 2 * LENGTH_OF_INTEGER;

  static final int NUM_CHILDREN_INTEGER_PLACEHOLDER = 1;

  static final int NUM_INTEGER_PER_POS_PATH = 2;

  static final int ONE_FOR_SKIP_PAST_POS_PATH_ID_FOR_POS_PATH_INDEX = 1;

  // Raw directory count of a directory whose count is unset
  static final int UNSET_DIR_COUNT = Integer.MIN_VALUE;

  // Initial size of the byte array
  static final int INITIAL_SPACE = 256;

  // Doubles per expansion
  static final int SPACE_EXTENSION_FACTOR = 2;

  byte[] m_byteArray = null;

  // The root starts right after the four version bytes
  public static final int SERIALIZED_TREE_ROOT_BASE_INDEX = 4;

  int m_trailingCursor = -1;

  int m_id;

  // Transient state: so that we don't serialize this
  protected transient int m_modCount;

  /**
   * Create a SerializedTree with the nominal initial space.
   */
  SerializedTree() {
    this(INITIAL_SPACE);
    m_modCount = 0;
  }

  SerializedTree(SerializedTree original) {
    // The copy owns a separate array. Edits to either tree never reach the other, and a fresh
    // modification count starts at 0.
    m_byteArray = new byte[original.m_byteArray.length];
    System.arraycopy(original.m_byteArray, 0, m_byteArray, 0,
        original.m_byteArray.length);
    m_trailingCursor = original.m_trailingCursor;
    m_id = original.m_id;
    m_modCount = 0;
    // copy the version from the original tree
    m_version = original.getVersion();
  }

  /**
   * Create an empty tree with the given number of bytes initially
   * 
   * @param initialSpace
   */
  SerializedTree(int initialSpace) {
    m_byteArray = new byte[initialSpace];
    // Discount the Version Bytes which will be set after entire serialization
    // ends.
    m_trailingCursor = SERIALIZED_TREE_ROOT_BASE_INDEX;
    m_modCount = 0;
    m_version = SERIALIZATION_VERSION_501;
  }

  /**
   * Build a serialized tree based on an input stream.
   * 
   * @param in
   * @return
   * @throws IOException
   */
  public static SerializedTree buildFromStream(InputStream in)
      throws IOException {
    SerializedTree st = new SerializedTree();
    st.readFromStream(in);
    return st;
  }

  public final void readFromStream(InputStream in) throws IOException {
    m_byteArray = new byte[INITIAL_SPACE];
    m_trailingCursor = SERIALIZED_TREE_ROOT_BASE_INDEX;
    // Reads the four version bytes first. Tree data then continues from offset 4, which is the
    // root base.
    int cRead = 0;
    while (cRead < 4) {
      int n = in.read(m_byteArray, cRead, 4 - cRead);
      if (n == -1) {
        break;
      }
      cRead += n;
    }
    // Start with initial number of bytes and keep resizing until we have
    // read all the bytes of the stream.
    int version = getVersionFromVersionBytes(m_byteArray);
    // Each read fills the free tail of the array. The array doubles whenever the tail is full, so
    // the next read always has room.
    do {
      cRead = in.read(m_byteArray, m_trailingCursor, m_byteArray.length
          - m_trailingCursor);
      // End of stream: the bytes read so far are handed to checkForMigration, which may replace
      // the array, the cursor and the version.
      if (cRead == -1) { // We're done
        // let's migrate the tree based on its version
        MigrationResult migrationResult = checkForMigration(version, m_byteArray, m_trailingCursor);
        m_byteArray = migrationResult.m_byteArray;
        m_trailingCursor = migrationResult.m_trailingCursor;
        m_version = migrationResult.m_version;
        // Indicate a change in the state of the in memory version of this obj
        m_modCount++;
        return;
      }
      m_trailingCursor += cRead;
      // Bump the size if we need to.
      if (m_trailingCursor >= m_byteArray.length) {
        // Worked example: when the cursor reaches 256 on a 256-byte array, it doubles to 512, so
        // reads continue.
        realloc(m_trailingCursor * SPACE_EXTENSION_FACTOR);
      }
    } while (true);
  }

  /**
   * subclasses need to implement this if they need to try migrating the tree
   *
   * @param version
   * @param byteArray
   * @param trailingCursor
   * @return
   */
  protected MigrationResult checkForMigration(final int version, final byte[] byteArray, final int trailingCursor) {
     // The base class keeps the bytes as they are. A subclass returns new bytes and a new version
     // when migrating.
     return new MigrationResult(version, byteArray, trailingCursor);
  }

  /**
   *
   * @param versionBytes
   * @return the version number in the tree based on the first 4 bytes of the tree
   */
  static int getVersionFromVersionBytes(byte[] versionBytes) {
    int version = 0;
    for (int i = 0; i < 4; i++) {
      //  bytes to big endian
      version |= versionBytes[i] << (8 * (3 - i));
    }
    return version;
  }

  private byte[] getVersionByteArray() {
    byte[] versionBytes = new byte[4];
    for (int index = 0 ; index < 4 ; index ++) {
      versionBytes[index] = (byte) (getVersion() >> (8 * (3 - index)) & 0xFF);
    }
    return versionBytes;
  }

  private void setVersionBytes() {
    for (int index = 0 ; index < 4 ; index ++) {
      m_byteArray[index] = (byte) (getVersion() >> (8 * (3 - index)) & 0xFF);
    }
  }

  /**
   * Write this SerializedTree to the given OutputStream.
   * 
   * @param out
   * @throws IOException
   */
  public final void writeToStream(OutputStream out) throws IOException {
    // The version is written into bytes 0 to 3 only at output time. Until then those bytes may
    // hold whatever was read or left as zero.
    setVersionBytes(); // for the current tree version
    out.write(m_byteArray, 0, m_trailingCursor);
    out.flush();
    // The stream is closed here, so a caller cannot write anything after the tree.
    out.close();
  }

  /**
   * Get IDs for children at the path base index
   * 
   * @param posPath
   * @param posPathDepth
   * @param baseIndex
   * @return
   */
  public final int[] getChildrenIds(PosPath posPath, int posPathDepth,
      int baseIndex) {
    int index = getIndexForTruncatedPosPath(posPath, baseIndex, false,
        posPathDepth);
    if (index >= 0 && isDirOrMultiPrefix(index)) {
      return getChildrenIds(index);
    }
    return null;
  }

  /**
   * Get IDs for the children at the specified resolved index
   * 
   * @param baseIndex
   * @return
   */
  final int[] getChildrenIds(int baseIndex) {
    // Note: assumes that you have resolved baseIndex before calling this!
    if (baseIndex < 0) {
      throw new AustinException(
          "Called getChildrenIds() on path with undefined baseIndex.");
    }

    int count = readDirCount(baseIndex);
    int[] ids = new int[count];
    for (int i = 0; i < ids.length; i++) {
      ids[i] = readDirChildIdForChildPosition(baseIndex, i);
    }
    return ids;
  }

  /**
   * Determine whether we are at a value
   * 
   * @param index
   * @return boolean TRUE if the index is a value prefix
   */
  public final boolean isValue(int index) {
    // Magic indices always count as values, because they stand for a value stored inside the
    // parent directory.
    if (isMagicIndex(index)) {
      return true;
    }
    if (index < 0) {
      return false;
    }
    return readPrefixAt(index) == 'V';
  }

  /**
   * Determine whether we are at a value
   * 
   * @param posPath
   * @param baseIndex
   * @return boolean TRUE if the index is a value prefix
   */
  protected final boolean isValue(PosPath posPath, int baseIndex) {
    int index = getIndexForPosPath(posPath, SERIALIZED_TREE_ROOT_BASE_INDEX,
        false);
    return isValue(index);
  }

  /**
   * Is this index a directory
   */
  protected final boolean isDirectory(int index) {
    // special (negative) indices are never directories
    if (index < 0) {
      return false;
    }

    return readPrefixAt(index) == 'D';
  }

  protected boolean isMulti(int index) {
    if (index < 0) {
      return false;
    }

    return readPrefixAt(index) == 'M';
  }

  /**
   * Determine whether we are at a directory
   */
  protected boolean isDirectory(PosPath posPath, int baseIndex) {
    int index = getIndexForPosPath(posPath, SERIALIZED_TREE_ROOT_BASE_INDEX,
        false);
    return isDirectory(index);
  }

  /**
   * Get the object for this path, from the root.
   */
  public Object get(PosPath contentPosPath, int baseIndex,
      boolean getDetailedObjectIfError) {
    int index = getIndexForPosPath(contentPosPath, baseIndex, true);
    try {
      return get(index, getDetailedObjectIfError);
    } catch (IllegalIndexForValueException ev) {
      throw ev;
    } catch (AustinException e) {
      throw new AustinException("Unexpected index " + index + " at pos path "
          + contentPosPath + ", " + e.getMessage(), e);
    }
  }

  /**
   * Get the object at this index.
   * 
   * @param index
   *          The resolved entry index
   * @param getDetailedObjectIfError
   *          This is true if we want this to return a special value
   *          illustrating why we cannot return the given value
   * @return the object value
   */
  Object get(int index, boolean getDetailedObjectIfError) {
    // Only the special range from -1 down to just above the magic bound is handled here. Magic
    // indices and real offsets go on to readValueAtIndex.
    if (index < 0 && index > MAGIC_INDEX_UPPER_BOUND) {
      // Return a special missing object if we have a number that is invalid
      // but non-zero
      if (!getDetailedObjectIfError) {
        // Without the detailed flag, every special index reads as null.
        return null;
      } else if (index == INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE
          || index == INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE) {
        return SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND;
      } else if (index == INDEX_UNDEFINED) {
        return SerializedTreeMissingObject.NON_EXISTENT_VALUE_SINGLE_OCCURRENCE;
      } else if (index == INDEX_COLLAPSED) {
        return SerializedTreeMissingObject.COLLAPSED_SUB_TREE;
      } else {
        // Special indices with no missing-object meaning, such as -9, are rejected.
        throw new AustinException("Unexpected index " + index);
      }
    }

    return readValueAtIndex(index);
  }

  /**
   * Get the object from the SerializedTree for this path, from the root.
   * Generally an Integer, Long, String, Double, Date or Boolean value
   * 
   * @param contentPosPath
   *          The path for the retrieved element
   * @param baseIndex
   *          The index into the tree for this path
   * @return the object for the specified path
   */
  public final Object get(PosPath contentPosPath, int baseIndex) {
    return get(contentPosPath, baseIndex, true);
  }

  public final Object get(PosPath contentPosPath) {
    return get(contentPosPath, SERIALIZED_TREE_ROOT_BASE_INDEX);
  }

  public final int getId() {
    return m_id;
  }

  public final void setId(int id) {
    m_id = id;
  }

  // ***** (2) Working with PosPaths: computing indices *****

  int getIndexForPosPath(PosPath posPath, int originalBaseIndex,
      boolean followFinalMulti) {
    // only the root base index gets its jumps resolved
    int baseIndex;
    // Only the root base index has its jumps resolved here. Any other base index must already be
    // resolved by the caller.
    if (originalBaseIndex == SERIALIZED_TREE_ROOT_BASE_INDEX) {
      baseIndex = resolveRootIndex(originalBaseIndex);
    } else {
      baseIndex = originalBaseIndex;
    }
    // Shortcut getting the value of the root
    if (posPath.length() == 0) {
      // An empty path resolves the base again, which changes nothing unless the base is the root.
      return resolveRootIndex(baseIndex);
    }
    return getSimpleIndexPathForPosPath(posPath, baseIndex, followFinalMulti);
  }

  private int getSimpleIndexPathForPosPath(PosPath posPath,
      int startingBaseIndex, boolean followFinalMulti) {
    // ** Search each level: Size != 0 has at least one element,
    // Full iteration goes from level=0 to level <= size, however the
    // last full iteration only walks from the top level to the node
    // in the object tree that is at the location of the posPath, so
    // two conditions:
    // A) full walk or B) level == size

    // We need to handle this inner loop specially for the multi-occurrence
    // case as follows:
    // multi occ node has prefix M and a certain number of children.
    // If the id isn't found in the first child, then we will return
    // -3 = not found index indicating the node isn't in this tree level
    int posPathLevel = 0;
    int baseIndex = startingBaseIndex;
    int posPathDepth = posPath.length();
    while (posPathLevel <= posPathDepth) {
      // Stop searching for directories when there are no elements left in
      // this path
      boolean doneSearchingDirectories = (posPathLevel == posPathDepth);
      // A negative index from an earlier level ends the walk. The special value is returned as is,
      // so callers can tell which kind of miss it was.
      if (baseIndex < 0) {
        // This path doesn't exist in the tree
        // return immediately
        return baseIndex;
      }
      if (baseIndex >= m_trailingCursor) {
        throw new AustinException(
            "Invalid index for position path " + posPath + ", baseIndex = "
                + baseIndex + ", m_trailingCursor = " + m_trailingCursor
                + "\nSer Tree = " + this);
      }

      // Boolean flag to set if we expect the next thing we read to be a "M"
      // multi-occurrence node. Occurs if we are not at the beginning or end of
      // the pos path and the current raw id is the multi-occurrence id (-69).
      boolean expectMultiForPrefix = ((posPathLevel > 0)
          && (posPathLevel < posPathDepth) && (posPath
          .rawIdAt(posPathLevel) == -69));

      // Get the prefix at this pos path depth.
      byte prefixCharAtBaseIndex = readPrefixAt(baseIndex);

      // ** Non-multi path id belongs within a multiple occurrence
      if ((prefixCharAtBaseIndex == 'M')
          && !expectMultiForPrefix
          && (!doneSearchingDirectories || followFinalMulti)) {
        int firstIndexMultiChild = INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE;

        // At the end of the path there is no id for the current level, so the id of the last level
        // is used instead.
        int effectivePosPathLevel = (doneSearchingDirectories) ? posPathDepth
            - 1 : posPathLevel;
        int childId = posPath.idAt(effectivePosPathLevel);
        firstIndexMultiChild = readDirIndexForChildCheckingChildIdIfDirectory(
            baseIndex, 0, childId); // look for a match in first child
        if (firstIndexMultiChild >= 0) {
          baseIndex = firstIndexMultiChild;
        } else {
          // the id match didn't find anything, so return -3 indicating this
          return INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE;
        }
        // The level is not advanced, because the same path id must now be matched inside the
        // chosen child.
        continue;
      }

      // We didn't get a multiple occurrence char. If we expected multi and
      // we actually got a value/directory, return the base index.
      if (expectMultiForPrefix
          && ((prefixCharAtBaseIndex == 'V') || (prefixCharAtBaseIndex == 'D'))) {
        int finalIndex = baseIndex;
        // A -69 level that lands on a plain value or directory skips the multi level. This is
        // allowed only when it is the next-to-last level, and deeper paths give -1.
        if (posPathLevel < (posPathDepth - 1)) {
          return INDEX_UNDEFINED;
        }
        return finalIndex;
      }
      // *** NORMAL, ONE TO ONE VALUE, OR DIRECTORY
      // We got here if there is a value, multiple occurrence or directory at
      // what we expected to be the next tree level. Now check out the
      // prefix to determine behavior.
      else if (((prefixCharAtBaseIndex == 'D') || (prefixCharAtBaseIndex == 'M'))
          && !doneSearchingDirectories) {
        // Get the next child index
        int currentLevelPositionPathId = posPath.idAt(posPathLevel);
        int positionAtTreeLevel = posPath.posAt(posPathLevel);

        baseIndex = readDirIndexForChildCheckingChildIdIfDirectory(baseIndex,
            positionAtTreeLevel, currentLevelPositionPathId);
        if (baseIndex < 0) {
          // This path doesn't exist in the tree
          break;
        }
      } else { // There is no object at this position
        if (doneSearchingDirectories) { // OK! Returning last
          break;
        }
        // Error condition
        throw new AustinException("Unrecognized char '" + prefixCharAtBaseIndex
            + " at index " + baseIndex
            + " when getting the index for pos path:\n " + posPath
            + "\n serialized form = " + this);
      }
      posPathLevel++;
    }
    return baseIndex;
  }

  protected int resolveRootIndex(int baseIndex) {
    if (baseIndex == SERIALIZED_TREE_ROOT_BASE_INDEX) {
      return resolveJumps(baseIndex);
    }
    return baseIndex;
  }

  /**
   * Get the index for the path specified through the sub depth.
   * 
   * @param posPath
   * @param baseIndex
   *          The index to resolve the path from
   * @param followFinalMulti
   *          Set to true to look up the last path id within a multiple
   *          occurrence node found at the end of the path
   * @param posPathDepth
   *          The number of levels of the path to use
   */
  public int getIndexForTruncatedPosPath(final PosPath posPath,
      int baseIndex, boolean followFinalMulti, final int posPathDepth) {
    if (baseIndex < 0) {
      throw new AustinException(
          "getIndexForPosPath called with illegal baseIndex = " + baseIndex
              + ", posPath = " + posPath);
    }
    // Shortcut getting the resolved index of the root
    if (posPath.length() == 0) {
      return resolveJumps(baseIndex);
    }

    IndexPath indexPath = getIndexPathForTruncatedPosPath(posPath, baseIndex,
        followFinalMulti, posPathDepth);

    return indexPath.getLastIndex();
  }

  /**
   * Get an index path for this pos path relative to the base index.
   * 
   * @param posPath
   *          The pos path used to get the index path.
   * @param baseIndex
   *          The starting index for this pos path.
   * @return The index path for the pos path.
   */
  public IndexPath getIndexPathForPosPath(PosPath posPath, int baseIndex) {
    return getIndexPathForPosPath(posPath, baseIndex, false);
  }

  /** Get the index path for the whole pos path */
  public IndexPath getIndexPathForPosPath(PosPath posPath, int baseIndex,
      boolean followFinalMulti) {
    return getIndexPathForTruncatedPosPath(posPath, baseIndex,
        followFinalMulti, posPath.length());
  }

  /**
   * Returns the IndexPath appropriate for the specified PosPath. An empty
   * index path is returned if posPathDepth is zero. posPathDepth is given in
   * order to work with truncated pos path. If posPath is not all found in the
   * tree, then the index path will be completed with negative indices. Using
   * followFinalMulti allows following a multiple occurrence node found at the
   * end of the path by looking for a child with the last path id.
   */
  IndexPath getIndexPathForTruncatedPosPath(PosPath posPath,
      int startingBaseIndex, boolean followFinalMulti, int posPathDepth) {
    // ** resolve the root and any jumps before computing
    int resolvedStartingBaseIndex = resolveRootIndex(startingBaseIndex);

    // Shortcut getting the root
    if (posPathDepth == 0) {
      return IndexPath.getEmptyIndexPath(this);
    }

    // the length of the index path is shorter than the length of the
    // posPath by 1, the last index is kept as a pointer to the final index
    int[] parentIndices = new int[posPathDepth - 1];

    Arrays.fill(parentIndices, INDEX_UNDEFINED);
    int pointerToFinalIndex = INDEX_UNDEFINED;

    // ** Search each level: Size != 0 has at least one element,
    // Full iteration goes from level=0 to level <= size, however the
    // last full iteration only walks from the top level to the node
    // in the object tree that is at the location of the posPath, so
    // two conditions:
    // A) full walk or B) level == size

    // We need to handle this inner loop specially for the multi-occurrence
    // case as follows:
    // multi occ node has prefix M and a certain number of children.
    // If the id isn't found in the first child, then we will fill the
    // rest of the index path with -3 = not found
    int posPathLevel = 0;
    int nextDirBaseIndex = resolvedStartingBaseIndex;
    while (posPathLevel <= posPathDepth) {
      int dirBaseIndex = nextDirBaseIndex;

      // Stop searching for directories when there are no elements left in
      // this path
      boolean doneSearchingDirectories = (posPathLevel == posPathDepth);
      if (dirBaseIndex < 0) {
        // This path doesn't exist in the tree
        if (posPathLevel < parentIndices.length) {
          // Once a level is missing, every remaining parent slot takes the same negative value, so
          // the index path stays full length.
          Arrays.fill(parentIndices, posPathLevel, parentIndices.length,
              dirBaseIndex);
        }
        pointerToFinalIndex = dirBaseIndex;

        // Not having reached the complete pos path
        // also means there is nothing left to do
        break;
      } else if (dirBaseIndex >= m_trailingCursor) {
        throw new AustinException(
            "Invalid index for position path " + posPath + ", baseIndex = "
                + dirBaseIndex + ", m_trailingCursor = " + m_trailingCursor
                + "\nSer Tree = " + this);
      }

      // Boolean flag to set if we expect the next thing we read to be a "M"
      // multi-occurrence node. Occurs if we are not at the beginning or end of
      // the pos path and the current raw id is the multi-occurrence id (-69).
      boolean expectMultiForPrefix = ((posPathLevel > 0)
          && (posPathLevel < posPathDepth) && (posPath
          .rawIdAt(posPathLevel) == -69));

      // Get the prefix at this pos path depth.
      byte prefixCharAtBaseIndex = readPrefixAt(dirBaseIndex);

      // ** Non-multi path id belongs within a multiple occurrence
      if ((prefixCharAtBaseIndex == 'M')
          && !expectMultiForPrefix
          && (!doneSearchingDirectories || followFinalMulti)) {
        int firstIndexMultiChild = INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE;

        int effectivePosPathLevel = (doneSearchingDirectories) ? posPathDepth
            - 1 : posPathLevel;
        int childId = posPath.idAt(effectivePosPathLevel);

        // look for a match in first child
        firstIndexMultiChild = readDirIndexForChildCheckingChildIdIfDirectory(
            dirBaseIndex, 0, childId);

        if (firstIndexMultiChild >= 0) { // A match
          nextDirBaseIndex = firstIndexMultiChild;
        } else { // No child here, but mark this location in the PosPath
          // Fill the remaining parent indices with -3
          Arrays.fill(parentIndices, effectivePosPathLevel,
              parentIndices.length, INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE);
          pointerToFinalIndex = INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE;

          // Don't continue searching for children in a Pos Path
          break;
        }
        continue;
      }

      // We didn't get a multiple occurrence char. If we expected multi and
      // we actually got a value/directory, skip the multi-occurrence id.
      if (expectMultiForPrefix
          && ((prefixCharAtBaseIndex == 'V') || (prefixCharAtBaseIndex == 'D'))) {

        // A skipped -69 level whose slot falls inside the parent array records the current node.
        // The walk then continues from that same node at the next level.
        if (posPathLevel < parentIndices.length) {
          Arrays.fill(parentIndices, posPathLevel, parentIndices.length,
              INDEX_UNDEFINED);
          parentIndices[posPathLevel] = dirBaseIndex;
          pointerToFinalIndex = INDEX_UNDEFINED;

          nextDirBaseIndex = dirBaseIndex;
        } else {
          // We're right above the pos path parent level:
          // find the pointer to this index within its parent
          if (posPathLevel == 1) {
            int lastParentDirIndex = scanDirForIndexReturningPointerToIndex(
                resolveJumps(startingBaseIndex), dirBaseIndex);
            pointerToFinalIndex = lastParentDirIndex;
          } else {
            // Uses the parent two levels up, because level posPathLevel - 1 was the skipped multi
            // level and has no entry of its own.
            int lastParentDirIndex = scanDirForIndexReturningPointerToIndex(
                parentIndices[posPathLevel - 2], dirBaseIndex);
            pointerToFinalIndex = lastParentDirIndex;
          }
        }
        // In either case, move past the multi-occurrence id.
        posPathLevel++;
        continue;
      }
      // *** NORMAL, ONE TO ONE VALUE, OR DIRECTORY
      // We got here if there is a value, multiple occurrence or directory at
      // what we expected to be the next tree level. Now check out the
      // prefix to determine behavior.
      else if (((prefixCharAtBaseIndex == 'D') || (prefixCharAtBaseIndex == 'M'))
          && !doneSearchingDirectories) {
        // Get the next child index
        int currentLevelPositionPathId = posPath.idAt(posPathLevel);
        int positionAtTreeLevel = posPath.posAt(posPathLevel);

        // ** Keep tabs on the immediate parent
        if (posPathLevel < parentIndices.length) {

          int baseIndexForChild = readDirIndexForChildCheckingChildIdIfDirectory(
              dirBaseIndex, positionAtTreeLevel, currentLevelPositionPathId);

          nextDirBaseIndex = baseIndexForChild;
          parentIndices[posPathLevel] = baseIndexForChild;

        } else {
          // We're at the immediate parent level,
          // record the pointer and read the tree entry at it.

          int lastParentDirIndexForIndex = readPointerIndexForChildCheckingChildIdIfDirectory(
              dirBaseIndex, positionAtTreeLevel, currentLevelPositionPathId);

          pointerToFinalIndex = lastParentDirIndexForIndex;

          // A negative pointer is a miss code, not a byte offset, so it is passed on rather than
          // dereferenced.
          if (lastParentDirIndexForIndex >= 0) {

            nextDirBaseIndex = readIntAt(lastParentDirIndexForIndex);
          } else {
            nextDirBaseIndex = lastParentDirIndexForIndex;
          }
          if (nextDirBaseIndex < 0) {
            // Done searching positive indices
            break;
          }
        }

      } else { // There is no object at this position
        if (doneSearchingDirectories) { // OK! Returning last
          break;
        }
        // Error condition
        throw new AustinException("Unrecognized char '" + prefixCharAtBaseIndex
            + " at index " + dirBaseIndex
            + " when getting the index for pos path:\n " + posPath
            + "\n serialized form = " + this);
      }
      posPathLevel++;
    }

    IndexPath result = new IndexPath(parentIndices, pointerToFinalIndex, this);

    return result;
  }

  // ***** (3) Working with directories

  /**
   * Write the count of children
   * 
   * @param directoryBaseIndex
   * @param count
   */
  void writeDirCount(int directoryBaseIndex, int count) {
    // remember that the directory baseIndex points at the 'DIRECTORY' index
    writeIntAt(directoryBaseIndex + LENGTH_OF_PREFIX, count);
  }

  void checkDirOrMultiPrefix(int directoryBaseIndex) {
    byte prefix = readPrefixAt(directoryBaseIndex);
    if ((prefix != 'D') && (prefix != 'M')) {
      throw new AustinException(
          "Invalid method called for a non dir or a non multi: "
              + prefix + ", unresolved index = "
              + directoryBaseIndex + ", resolved index = " + directoryBaseIndex
              + ", tree =\n" + this);
    }
  }

  boolean isDirOrMultiPrefix(int directoryBaseIndex) {
    byte prefix = readPrefixAt(directoryBaseIndex);
    return ((prefix == 'D') || (prefix == 'M'));
  }

  void writeDirIdForChild(int directoryBaseIndex, int childPosition,
      int childId) {
    writeIntAt(getIndexForChildDirectoryId(directoryBaseIndex, childPosition),
        childId);
  }

  void writeDirIndexForChild(int directoryBaseIndex, int childPosition,
      int childIndexToWrite) {
    writeIntAt(getPointerToIndexForChild(directoryBaseIndex, childPosition),
        childIndexToWrite);
  }

  // A directory is laid out as the prefix, the count int and then one
  // (id, index) pair of ints per child.
  int getIndexForChildDirectoryId(int directoryBaseIndex, int childPosition) {
    // account for the skipped length of the prefix char
    return directoryBaseIndex + 1 + LENGTH_OF_INTEGER
        * (1 + (2 * childPosition));
  }

  /**
   * @param directoryBaseIndex
   *          Points to the prefix of the serialized tree directory
   * @param childPosition
   *          position of the child in the directory
   * @return index for the directory pointer for the input index
   */
  int getPointerToIndexForChild(int directoryBaseIndex, int childPosition) {
    // account for the skipped length of the prefix char
    return directoryBaseIndex + 1 + LENGTH_OF_INTEGER
        * (1 + (2 * childPosition + 1));
  }

  int getDirLengthForDirAt(int directoryBaseIndex) {
    // The allocation is used rather than the count, so the length covers every reserved slot. An
    // unset count yields a 5-byte directory with no entries.
    int dirAllocation = getDirectoryAllocation(directoryBaseIndex);
    return computeDirectoryLength(dirAllocation);
  }

  // Computes the length of a directory, given the number of children
  static int computeDirectoryLength(int dirCount) {
    // Worked example: a directory with 3 children takes 1 + 4 + 8 * 3 = 29 bytes.
    return LENGTH_OF_PREFIX // skip past the prefix
        + LENGTH_OF_INTEGER // skip past the count
        + LENGTH_OF_INTEGER // skip past the id and index ints
        * (2 * dirCount);
  }

  /**
   * Get the child count in the directory at the indicated index. A negative
   * (unset) count is returned as ZERO. Otherwise,use readRawDirCount to get
   * the raw value
   * 
   * @param directoryBaseIndex
   * @return the number of children
   */
  int readDirCount(int directoryBaseIndex) {
    int countRead = readRawDirCount(directoryBaseIndex);
    // A negative raw count means unset, so callers looping over the children see zero entries.
    return (countRead < 0) ? 0 : countRead;
  }

  /**
   * Just get the count in the directory at the indicated index.It is assumed
   * that you will follow the normalization rules described in readDirCount
   * before using this count
   * 
   * @param directoryBaseIndex
   * @return the number of children
   */
  int readRawDirCount(int directoryBaseIndex) {
    int countRead = readIntAt(directoryBaseIndex + LENGTH_OF_PREFIX);
    return countRead;
  }

  /**
   * Get the raw id stored in the parent directory for the last entry of the
   * pos path.
   * 
   * @param posPath
   * @return
   */
  int getRawIdForPosPath(PosPath posPath) {
    IndexPath ip = getIndexPathForPosPath(posPath,
        SERIALIZED_TREE_ROOT_BASE_INDEX);
    int parentIndex = ip.getParentIndex();
    int position = posPath.lastPos();
    int rawId = readDirChildIdForChildPosition(parentIndex, position);
    return rawId;

  }

  /**
   * Read the id of the child at the given position of the directory. Returns
   * -1 if the directory has no child at that position.
   * 
   * @param directoryBaseIndex
   * @param childPosition
   * @return the child id
   */
  int readDirChildIdForChildPosition(int directoryBaseIndex,
      int childPosition) {
    int dirCount = readDirCount(directoryBaseIndex);
    // A position beyond the children returns -1 instead of reading past the directory.
    if (dirCount <= childPosition) {
      return -1;
    }
    return readIntAt(
        getIndexForChildDirectoryId(directoryBaseIndex, childPosition));
  }

  /**
   * Read the index for the specified child
   * 
   * @param directoryBaseIndex
   * @param childPosition
   * @return index for the specified child position
   */
  int readDirIndexForChild(int directoryBaseIndex, int childPosition) {
    return readIntAt(
        getPointerToIndexForChild(directoryBaseIndex, childPosition));
  }

  int readDirIndexForChildCheckingChildIdIfDirectory(int directoryBaseIndex,
      int childPosition, int childId) {
    // A negative pointer is a special index and is returned as is
    int pointerIndexForChildCheckingChildId = readPointerIndexForChildCheckingChildIdIfDirectory(
        directoryBaseIndex, childPosition, childId);
    // A negative pointer is a special index and is passed through unread. Otherwise it would be
    // used as a byte offset.
    if (pointerIndexForChildCheckingChildId < 0) {
      return pointerIndexForChildCheckingChildId;
    }
    return readIntAt(pointerIndexForChildCheckingChildId);
  }

  int readPointerIndexForChildCheckingChildIdIfDirectory(int directoryBaseIndex,
      int childPosition, int childId) {
    // remember that the directory baseIndex points at the 'DIRECTORY' index
    checkDirOrMultiPrefix(directoryBaseIndex);
    // Look for the child, first looking at the given position,
    // if that doesn't match look at all the children
    // have to read the count accounting unset values
    int directoryCount = readRawDirCount(directoryBaseIndex);
    byte prefix = readPrefixAt(directoryBaseIndex);
    boolean isMultipleOccurrence = (prefix == 'M');

    // Multi-occurrence children are matched by position only, and their ids are not compared.
    if (isMultipleOccurrence) {
      // An unset multi-occurrence count is reported as -5, separate from -3, so get() can still
      // return the multiple-occurrence missing marker for both.
      if (directoryCount < 0) {
        // There are no multiple occurrence children here
        return INDEX_NOT_FOUND_UNSET_MULTIPLE_OCCURRENCE;
      } else if (childPosition < directoryCount) {
        return getPointerToIndexForChild(directoryBaseIndex, childPosition);
      } else {
        return INDEX_NOT_FOUND_MULTIPLE_OCCURRENCE;
      }
    }

    // First tries the expected position, which is the fast case. If the id stored there does not
    // match, every child is scanned for the id, so a reordered directory still resolves.
    if ((childPosition < directoryCount) && (readDirChildIdForChildPosition(
        directoryBaseIndex, childPosition) == childId)) {
      return getPointerToIndexForChild(directoryBaseIndex, childPosition);
    }

    // you should never reuse ids within a directory
    for (int testChildPosition = 0; testChildPosition < directoryCount;
        testChildPosition++) {
      if (readDirChildIdForChildPosition(directoryBaseIndex,
          testChildPosition) == childId) {
        return getPointerToIndexForChild(directoryBaseIndex, testChildPosition);
      }
    }

    // An id that is not found returns -1, which get() turns into the single-occurrence missing
    // marker.
    return INDEX_UNDEFINED;
  }

  /**
   * Gets a value from an allegedly valid index. A value is laid out as the
   * 'V' prefix, a byte for the data type and then the actual data. Magic
   * indices return their magic value.
   * 
   * @param index
   *          base index of the value block, starting at the prefix for a value
   * @return The object value associated with this data offset
   */
  final Object readValueAtIndex(int index) {
    // -1 and offsets past the used bytes are rejected before any byte is read.
    if (index == INDEX_UNDEFINED || index >= m_trailingCursor) {
      throw new AustinException(
          "Invalid index " + index + " trailing cursor = " + m_trailingCursor);
    }
    // Magic indices are below Integer.MIN_VALUE + 1001 and are never real offsets. They must be
    // checked before reading the prefix.
    if (isMagicIndex(index)) {
      return getMagicValueForIndex(index);
    }

    byte prefix = readPrefixAt(index);
    if (prefix != 'V') {
      Character prefixChar = new Character((char) prefix);
      throw new IllegalIndexForValueException(
          "Expected a prefix of 'V' for a value, but found Invalid prefix "
              + prefixChar + " at index " + index
              + ", get or set method was called with an improper path. serialized = \n"
              + this);
    }
    byte dataType = readDataTypeAt(index);
    // Unset and null-override types carry no real data, so their shared singleton objects are
    // returned.
    if (isUnsetDataType(dataType)) {
      try {
        return UnsetObject.getUnsetObjectForDataType(dataType);
      } catch (InvalidSerializationDataTypeException e) {
        throw new InvalidSerializationDataTypeException(
            e.getMessage() + ", at position " + (index + 1));
      }
    }
    if (isNullOverrideDataType(dataType)) {
      try {
        return NullOverrideObject.getNullOverrideObjectForDataType(dataType);
      } catch (InvalidSerializationDataTypeException ex) {
        throw new InvalidSerializationDataTypeException(
            ex.getMessage() + ", at position " + (index + 1));
      }
    }
    switch (dataType) {
    case (byte)'i':
      return new Integer(
          readIntAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE));

    case (byte)'b':
      return (readBooleanAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE)
              ? Boolean.TRUE : Boolean.FALSE);
    case (byte)'l':
      return new Long(readLongAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE));
    case (byte)'f':
      return new Double(
          readDoubleAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE));
    case (byte)'s':
      return readStringAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE);
    case (byte)'c':
      return readDateAt(index + LENGTH_OF_PREFIX + LENGTH_OF_TYPE);
    default:
      throw new InvalidSerializationDataTypeException(
          "Invalid data type '" + dataType + "' at index "
              + (index + LENGTH_OF_PREFIX));
    }
  }

  static Object getMagicValueForIndex(final int index) {
    // The offset grows as the index goes down from MAGIC_INDEX_UPPER_BOUND
    int arrayIndex = MAGIC_INDEX_UPPER_BOUND - index;
    return MAGIC_UNIQUE_VALUES[arrayIndex];
  }

  static String getMagicValueForIndexAsString(final int index) {
    // The offset grows as the index goes down from MAGIC_INDEX_UPPER_BOUND
    int arrayIndex = MAGIC_INDEX_UPPER_BOUND - index;
    return MAGIC_UNIQUE_VALUE_AS_STRING[arrayIndex];
  }

  static byte getTypeForMagicValueAtIndex(final int index) {
    // The offset grows as the index goes down from MAGIC_INDEX_UPPER_BOUND
    int arrayIndex = MAGIC_INDEX_UPPER_BOUND - index;
    return MAGIC_UNIQUE_VALUE_TYPES[arrayIndex];
  }

  byte readDataTypeAt(int valueBaseIndex) {
    return readByteAt(valueBaseIndex + LENGTH_OF_PREFIX);
  }

  static boolean isUnsetDataType(byte dataType) {
    boolean isInheritType = ((dataType == 'I')
        || (dataType == 'L') 
        || (dataType == 'F')
        || (dataType == 'C') 
        || (dataType == 'S') 
        || (dataType == 'B'));
    return (isInheritType);
  }

  private static boolean isNullOverrideDataType(byte dataType) {
    boolean isNullType = ((dataType == 'j')
        || (dataType == 'm') 
        || (dataType == 'g')
        || (dataType == 'd') 
        || (dataType == 't') 
        || (dataType == 'e'));
    return (isNullType);
  }

  /**
   * This follows chains of jump ('J') elements starting at the given index
   * 
   * @param index
   *          The index to resolve
   * @return The first index along the chain that is not a jump
   */
  final int resolveJumps(int index) {
    // Special index values are already resolved.
    if (index < 0) {
      return index;
    }
    // Remember this index for the error message
    int originalValue = index;
    // Follows a chain of 'J' entries, each holding a four-byte target. A chain that leaves the
    // used bytes throws instead of reading stale data. A chain that loops back on itself never
    // ends.
    while (index <= m_trailingCursor) {
      if (this.readPrefixAt(index) != 'J') {
        return index;
      }
      // this is a jump follow it
      index = readIntAt(index + LENGTH_OF_PREFIX);
    }

    throw new AustinException(
        "resolveJumps called with index " + originalValue + ", but"
            + " jumps did not resolve\n" + "this =" + this);
  }

  /**
   * Write a value to the index, of generic object type.
   * 
   * @param index
   *          The index to the value location
   * @param value
   */
  void writeValueAt(int index, Object value) {
    writePrefixAt(index, (byte) 'V');
    if (value instanceof Boolean) {
      writeTypedBooleanAt(index + LENGTH_OF_PREFIX, (Boolean) value);
    } else if (value instanceof Integer) {
      writeTypedIntAt(index + LENGTH_OF_PREFIX, (Integer) value);
    } else if (value instanceof Long) {
      writeTypedLongAt(index + LENGTH_OF_PREFIX, (Long) value);
    } else if (value instanceof Double) {
      writeTypedDoubleAt(index + LENGTH_OF_PREFIX, (Double) value);
    } else if (value instanceof String) {
      writeTypedStringAt(index + LENGTH_OF_PREFIX, (String) value);
    } else if (value instanceof Date) {
      writeTypedDateAt(index + LENGTH_OF_PREFIX, (Date) value);
    } else if (value instanceof NullOverrideObject) {
        writeTypedNullOverrideAt(index + LENGTH_OF_PREFIX,
                (NullOverrideObject) value);
    } else if (value instanceof UnsetObject) {
        writeTypedUnsetAt(index + LENGTH_OF_PREFIX, (UnsetObject) value);
    } else {
      throw new InvalidSerializationDataTypeException(
          "Value passed to writeValueAt is an invalid type: " + value
              + ", index = " + index);
    }
  }

  private void writeTypedBooleanAt(int index, Boolean b) {
    writeTypeAt(index, (byte) 'b');
    writeBooleanAt(index + LENGTH_OF_TYPE, b);
  }

  private void writeTypedIntAt(int index, Integer n) {
    // The type byte is written through writePrefixAt, and both calls store a single byte at the
    // index.
    writePrefixAt(index, (byte) 'i');
    writeIntAt(index + LENGTH_OF_TYPE, n);
  }

  private void writeTypedLongAt(int index, Long l) {
    writeTypeAt(index, (byte) 'l');
    writeLongAt(index + LENGTH_OF_TYPE, l);
  }

  private void writeTypedDoubleAt(int index, Double d) {
    writeTypeAt(index, (byte) 'f');
    writeDoubleAt(index + LENGTH_OF_TYPE, d);
  }

  void writeTypedStringAt(int index, String s) {
    writeTypeAt(index, (byte) 's');
    writeStringAt(index + LENGTH_OF_TYPE, s);
  }

  private void writeTypedDateAt(int index, Date d) {
    writeTypeAt(index, (byte) 'c');
    writeDateAt(index + LENGTH_OF_TYPE, d);
  }

  private void writeTypedNullOverrideAt(int index,
          NullOverrideObject nullDataValueOverride) {
    int lengthOfNullValue = nullDataValueOverride.
            getEmptyDataSizeIncludingTypeChar();
    // Reserves the whole slot before writing, so the array grows once rather than once per byte.
    moveTrailingCursor(index + (lengthOfNullValue * LENGTH_OF_BYTE));
    byte dataType = nullDataValueOverride.getDataType();
    // Every byte of the slot, type byte included, is filled with the type letter. The value width
    // therefore matches the real data size, and readers see only the type.
    for (int i = 0; i < lengthOfNullValue; i++) {
      writeTypeAt(index + i, dataType);
    }
    m_modCount++;
  }

  private final void writeTypedUnsetAt(final int index, final UnsetObject unsetObject) {
    final int lengthOfNullValue = unsetObject.getEmptyDataSizeIncludingTypeChar();
    moveTrailingCursor(index + (lengthOfNullValue * LENGTH_OF_BYTE));
    final byte dataType = unsetObject.getDataType();
    // The slot is filled the same way as a null override: the type letter repeated across the
    // whole reserved width.
    Arrays.fill(m_byteArray, index, index + lengthOfNullValue, dataType);
    m_modCount++;
  }

  /**
   * @param index
   *          The index to read the data type
   * @return the data type
   */
  final byte readTypeAt(int index) {
    return readByteAt(index);
  }

  /**
   * @param index
   *          The index to read the prefix
   * @return the prefix
   */
  final byte readPrefixAt(int index) {
    return readByteAt(index);
  }

  /**
   * @param index
   *          The index to read the byte
   * @return the byte
   */
  private final byte readByteAt(int index) {
    return m_byteArray[index];
  }

  /**
   * @param index
   *          The index to read the two char bytes
   * @return the char value
   */
  final char readCharAt(int index) {
    // The high byte is not masked. When it is sign extended, the bits above 16 are dropped by the
    // char cast.
    int byte1 = m_byteArray[index] << 8;
    int byte2 = m_byteArray[index + 1] & 0xFF;
    return (char) (byte1 | byte2);
  }

  /**
   * @param index
   *          The index to read the four int bytes
   * @return the int value
   */
  final int readIntAt(int index) {
    // Big-endian order, which matches writeIntAt. The top byte needs no mask, because shifting by
    // 24 discards the sign extension.
    int byte1 = m_byteArray[index] << 24;
    int byte2 = (m_byteArray[index + 1] & 0xFF) << 16;
    int byte3 = (m_byteArray[index + 2] & 0xFF) << 8;
    int byte4 = m_byteArray[index + 3] & 0xFF;
    return byte1 | byte2 | byte3 | byte4;
  }

  /**
   * @param index
   *          The index to read the eight long bytes
   * @return the long value
   */
  final long readLongAt(int index) {
    // Big-endian order, matching writeLongAt. Only the lower seven bytes are masked, for the same
    // reason as in readIntAt.
    long byte1 = ((long) m_byteArray[index]) << 56;
    long byte2 = (m_byteArray[index + 1] & 0xFFL) << 48;
    long byte3 = (m_byteArray[index + 2] & 0xFFL) << 40;
    long byte4 = (m_byteArray[index + 3] & 0xFFL) << 32;
    long byte5 = (m_byteArray[index + 4] & 0xFFL) << 24;
    long byte6 = (m_byteArray[index + 5] & 0xFFL) << 16;
    long byte7 = (m_byteArray[index + 6] & 0xFFL) << 8;
    long byte8 = m_byteArray[index + 7] & 0xFFL;
    return byte1 | byte2 | byte3 | byte4 | byte5 | byte6 | byte7 | byte8;
  }

  final double readDoubleAt(int index) {
    return Double.longBitsToDouble(readLongAt(index));
  }

  /**
   * Read a string at the given index.
   * 
   * @param index
   * @return String The string value for this index
   */
  final String readStringAt(int index) {
    // The string is an int with the number of chars, followed by
    // two bytes per char
    int stringLength = readIntAt(index);
    StringBuffer sb = new StringBuffer(stringLength);
    int readIndex = index + LENGTH_OF_INTEGER;
    for (int i = 0; i < stringLength; i++) {
      sb.append(readCharAt(readIndex));
      readIndex += LENGTH_OF_CHAR;
    }
    // Interned strings share one instance per text, which costs a lookup on every read.
    return new String(sb).intern();
  }

  /**
   * @param index
   *          The index to read the boolean (one) byte
   * @return the boolean value
   */
  final boolean readBooleanAt(int index) {
    return readByteAt(index) == VALUE_TRUE;
  }

  final Date readDateAt(int index) {
    return new Date(readLongAt(index));
  }

  /**
   * Writes the data type byte
   * 
   * @param index
   *          The index to write the data value
   */
  private void writeTypeAt(int index, byte prefix) {
    writeByteAt(index, prefix);
  }

  /**
   * @param index
   *          The index to write the data value
   * @param prefix
   */
  final void writePrefixAt(int index, byte prefix) {
    writeByteAt(index, prefix);
  }

  /**
   * @param index
   *          The index to write the data value
   * @param b
   */
  private final void writeByteAt(int index, byte b) {
    // Make sure the array is large enough to write at the specified location.
    moveTrailingCursor(index + LENGTH_OF_BYTE);
    m_byteArray[index] = b;
    m_modCount++;
  }

  /**
   * @param index
   *          The index to write the data value
   * @param c
   */
  private void writeCharAt(int index, char c) {
    moveTrailingCursor(index + LENGTH_OF_CHAR);
    m_byteArray[index] = (byte) (c >> LENGTH_OF_BYTE * 8);
    m_byteArray[index + 1] = (byte) c;
    m_modCount++;
  }

  /**
   * @param index
   *          The index to write the boolean one byte
   * @param b
   */
  final void writeBooleanAt(int index, boolean b) {
    moveTrailingCursor(index + LENGTH_OF_BOOLEAN);
    byte valueToWrite = b ? VALUE_TRUE
        : VALUE_FALSE;
    writeByteAt(index, valueToWrite);
    m_modCount++;
  }

  /**
   * @param index
   *          The index to write the int four bytes
   * @param n
   */
  final void writeIntAt(int index, int n) {
    moveTrailingCursor(index + LENGTH_OF_INTEGER);
    m_byteArray[index] = (byte) (n >> 8 * 3);
    m_byteArray[index + 1] = (byte) (n >> 8 * 2);
    m_byteArray[index + 2] = (byte) (n >> 8);
    m_byteArray[index + 3] = (byte) n;
    m_modCount++;
  }

  /**
   * @param index
   *          The index to write the long eight bytes
   * @param l
   */
  final void writeLongAt(int index, long l) {
    moveTrailingCursor(index + LENGTH_OF_LONG);
    m_byteArray[index] = (byte) (l >> 56);
    m_byteArray[index + 1] = (byte) (l >> 48);
    m_byteArray[index + 2] = (byte) (l >> 40);
    m_byteArray[index + 3] = (byte) (l >> 32);
    m_byteArray[index + 4] = (byte) (l >> 24);
    m_byteArray[index + 5] = (byte) (l >> 16);
    m_byteArray[index + 6] = (byte) (l >> 8);
    m_byteArray[index + 7] = (byte) l;
    m_modCount++;
  }

  final void writeDoubleAt(int index, double d) {
    writeLongAt(index, Double.doubleToLongBits(d));
    m_modCount++;
  }

  /**
   * @param index
   *          The index to write the size of the string
   * @param s
   */
  final void writeStringAt(int index, String s) {
    // To write out a string, we first write in the number of characters in
    // the string, followed by the characters.
    // In format, this is an <int[Num Characters in String] , this is followed
    // by the characters themselves, with size 2 * [number of characters]

    int length = s.length();
    // Move the trailing cursor to the index of the length + the length
    // of writing out all of the chars that we want to write.
    moveTrailingCursor(index + LENGTH_OF_INTEGER + (length * LENGTH_OF_CHAR));
    writeIntAt(index, length);

    // Add 'length' amount of characters to the string
    int writeIndex = index + LENGTH_OF_INTEGER;
    for (int i = 0; i < s.length(); i++) {
      writeCharAt(writeIndex, s.charAt(i));
      writeIndex += LENGTH_OF_CHAR;
    }
    m_modCount++;
  }

  final void writeDateAt(int index, Date d) {
    writeLongAt(index, d.getTime());
  }

  /**
   * Get the number of bytes in use
   * 
   * @return
   */
  final int getTrailingCursor() {
    return m_trailingCursor;
  }

  /**
   * Move the trailing cursor to the given location, if it is beyond the
   * current one. The array is expanded preserving all data if needed.
   * 
   * @param newIndex
   *          The index of the trailing position
   */
  final void moveTrailingCursor(int newIndex) {
    int currentLength = m_byteArray.length;
    // m_trailingCursor remains the max trailing position in the b-array
    m_trailingCursor = Math.max(m_trailingCursor, newIndex);

    // Grows to twice the new cursor, not twice the old length. For example, a cursor of 300 on a
    // 256-byte array reallocates to 600 bytes.
    if (m_trailingCursor > currentLength) {
      realloc(m_trailingCursor * SPACE_EXTENSION_FACTOR);
    }
  }

  /**
   * allocate more space
   * 
   * @param newLength
   *          The new size of the underlying byte array
   */
  private void realloc(int newLength) {
    int currentLength = m_byteArray.length;

    // Never shrinks the array. It still bumps the modification count, even when nothing was
    // copied.
    if (newLength > currentLength) {
      byte[] newByteArray = new byte[newLength];
      System.arraycopy(m_byteArray, 0, newByteArray, 0, currentLength);
      m_byteArray = newByteArray;
    }
    // Counts as a modification, so any iterator open across a realloc fails fast.
    m_modCount++;
  }

  public String toString() {
    try {
      // Any failure while rendering is caught, so logging a broken tree never throws.
      return readableToString();
    } catch (Throwable t) {
      t.printStackTrace();
      System.out.println("Error in toString() = " + t);
      return "Error in toString() = " + t;
    }
  }

  /**
   * Get the allocated size of this directory; an unset count is returned as
   * zero
   */
  int getDirectoryAllocation(int multiDirectoryIndex) {
    int value = readIntAt(multiDirectoryIndex + LENGTH_OF_PREFIX);
    // An unset count is stored as Integer.MIN_VALUE and treated as zero allocated slots.
    if (value == UNSET_DIR_COUNT) {
      return 0;
    } else {
      return value;
    }
  }

  /**
   * Get the SerializedForm for this object: a copy of the bytes in use,
   * including the version bytes
   */
  public final byte[] getSerializedForm() {
    // A copy of exactly the used bytes. Later edits to the tree do not show in the returned array.
    setVersionBytes();
    byte[] serializedForm = new byte[m_trailingCursor];
    System.arraycopy(m_byteArray, 0, serializedForm, 0, m_trailingCursor);
    return serializedForm;
  }

  public String readableToString() {
    StringBuffer result = new StringBuffer();
    result.append(ModelFreeContentNodeSerializer.deserialize(this));

    return result.toString();
  }

  /**
   * Return a string representing the given magic index
   * 
   * @param dirIndexForChild
   * @return
   */
  static String getIndexAsString(int dirIndexForChild) {
    String sValue;
    // -7 is named directly, because it lies outside the magic range.
    if (dirIndexForChild == INDEX_COLLAPSED) {
      sValue = "INDEX_COLLAPSED";
    } else if (isMagicIndex(dirIndexForChild)) {
      sValue = getMagicValueForIndexAsString(dirIndexForChild);
    } else {
      sValue = dirIndexForChild + "";
    }
    return sValue;
  }

  static boolean isMagicIndex(final int dirIndexForChild) {
    return (dirIndexForChild <= MAGIC_INDEX_UPPER_BOUND);
  }

  public String toSimpleString() {
    int index = SERIALIZED_TREE_ROOT_BASE_INDEX;
    StringBuffer result = new StringBuffer();
    try {
      while (index < m_trailingCursor) {
        char prefix = (char) readPrefixAt(index);
        if (prefix == 'V') {
          Object value = readValueAtIndex(index);
          result.append(index + ": " + prefix + ": " + value + "\n");
          int size = getSizeOfDataAtIndexIncludingTypeAndPrefix(index);
          if (size > 0) {
            index += size;
          } else {
            result.append(index + ": UNKNOWN size: " + size
                + " at index = " + index + ", int value = "
                + (index < m_byteArray.length - 2 ? readIntAt(index) + ""
                    : "N/A")
                + "\n");
            index++;
          }
          if (index >= m_byteArray.length) {
            break;
          }
        } else if (prefix == 'M' || prefix == 'D') {
          final int baseDirIndex = index;
          // move past the 'D'
          index += LENGTH_OF_PREFIX;
          // Stops when fewer than four bytes remain for the count, so a damaged tree can still be
          // printed partially.
          if (index > m_byteArray.length - 4) {
            break;
          }
          int dirAllocation = getDirectoryAllocation(baseDirIndex);
          int dirSize = readDirCount(baseDirIndex);
          // move past the size value
          index += LENGTH_OF_INTEGER;
          if (index > m_byteArray.length - 4) {
            break;
          }
          result.append(baseDirIndex + ": " + prefix + ": size = " + dirSize
              + ": allocation = " + dirAllocation + " [[");
          // Counts above 1000 are treated as damage in this dump only, which avoids huge loops on
          // garbage.
          if (dirSize < 0 || dirSize > 1000) {
            result.append("Invalid dirSize at index " + index + ": "
                + dirSize + "\n");
            continue;
          }

          for (int position = 0; position < dirSize
              && index < m_byteArray.length; position++) {
            int id = readIntAt(index);

            // move past the id
            index += LENGTH_OF_INTEGER;
            if (index > m_byteArray.length - 4) {
              break;
            }
            if (isInvalidDirIndex(index)) {
              result.append("Invalid id at index " + index + ": position: "
                  + position + ": " + id + "\n");
            } else {
              int dirIndex = readIntAt(index);
              index += LENGTH_OF_INTEGER;
              if (index > m_byteArray.length - 4) {
                break;
              }
              if (isInvalidDirIndex(dirIndex)) {
                result.append("Invalid dirIndex at index " + index
                    + ": position: " + position + "\n");
              } else {
                result.append("(" + id + ", "
                    + (isMagicIndex(dirIndex)
                        ? getMagicValueForIndexAsString(dirIndex)
                        : (dirIndex + "")) + ")");
              }
            }
          }
          int dirLengthForDirAt = getDirLengthForDirAt(baseDirIndex);
          if (dirLengthForDirAt > 0) {
            // Skips the whole allocation, unused slots included, to reach the next entry.
            index = baseDirIndex + dirLengthForDirAt;
          } else {
            result.append(index + ": UNKNOWN dirLength: "
                + dirLengthForDirAt + " at baseDirIndex = " + baseDirIndex
                + ", int value = "
                + (index < m_byteArray.length - 2 ? readIntAt(index) + ""
                    : "N/A")
                + "\n");
            index++;
          }
          result.append("]]\n");
        } else if (prefix == 'J') {
          final int prefixIndex = index;
          // move past the 'J'
          index += LENGTH_OF_PREFIX;
          if (index >= m_byteArray.length) {
            // Need at least the int
            break;
          }
          final int jumpIndex = readIntAt(index);
          result.append(prefixIndex + ": " + prefix + ": " + jumpIndex + "\n");
          index += LENGTH_OF_INTEGER;
        } else {
          result.append(index + ": UNKNOWN PREFIX: " + prefix + ", int value = "
              + (index < m_byteArray.length - 2 ? readIntAt(index) + "" : "N/A")
              + "\n");
          index++;
        }
      }
    } catch (Throwable e) {
      System.out.println("Simple failed");
      e.printStackTrace();
    }

    return result + "";
  }

  /**
   * Magic indices and ordinary special codes down to -100 count as valid. Only the gap between
   * -100 and the magic range, and offsets past the cursor, are invalid.
   */
  private boolean isInvalidDirIndex(final int dirIndex) {
    // Invalid: below SPECIAL_INDEX_LOWER_BOUND (-100) but not a magic index,
    // or beyond the trailing cursor.
    return ((dirIndex < SPECIAL_INDEX_LOWER_BOUND)
        && (dirIndex > MAGIC_INDEX_UPPER_BOUND)
        || dirIndex > m_trailingCursor);
  }

  /**
   * Every negative non-magic value counts as invalid here, which is stricter than
   * isInvalidDirIndex.
   */
  boolean isInvalidIndex(final int dirIndex) {
    // Invalid: negative but not a magic index, or beyond the trailing cursor.
    return ((dirIndex < 0)
        && (dirIndex > MAGIC_INDEX_UPPER_BOUND)
        || dirIndex > m_trailingCursor);
  }

  /**
   * Returns number of children of parent of the last entry in this path.
   */
  public int getSiblingCount(PosPath posPath) {
    return getSiblingCount(posPath, SERIALIZED_TREE_ROOT_BASE_INDEX);
  }

  /**
   * Returns number of children of parent of the last entry in this path
   * relative to the specified base index.
   */
  public final int getSiblingCount(PosPath posPath, int baseIndex) {
    // Counts the children of the parent, so an empty path means the parent of the root.
    posPath = posPath.getParentPosPath();
    int parentIndex = getIndexForPosPath(posPath, baseIndex, false);
    byte prefix = readPrefixAt(parentIndex);
    if ((prefix == 'D') || (prefix == 'M')) {
      // Returns the raw count, so an unset directory gives Integer.MIN_VALUE rather than 0.
      return readIntAt(parentIndex + LENGTH_OF_PREFIX);
    } else {
      throw new AustinException(
          "getDirectorySize() called on non-directory");
    }
  }

  public static Object getUnsetDataValueForModelNode(IModelNode modelNode) {
    byte modelNodeType = modelNode.getModelNodeType();
    return UnsetObject.getUnsetObjectForDataType(modelNodeType);
  }

  /**
   * Use this to identify trees that are isomorphic in structure and values,
   * i.e., they look the same
   */
  public final boolean isIsomorphic(SerializedTree stToCompare) {
    return internalIsomorphicTester(this, stToCompare,
        resolveRootIndex(SERIALIZED_TREE_ROOT_BASE_INDEX),
        stToCompare.resolveRootIndex(SERIALIZED_TREE_ROOT_BASE_INDEX));
  }

  private static boolean internalIsomorphicTester(final SerializedTree st1,
      final SerializedTree st2, final int baseIndex1, final int baseIndex2) {
    byte prefix1 = 0;
    byte prefix2 = 0;
    // Prefixes are compared only when both indices are above the magic range. When one is magic,
    // both prefixes stay 0.
    if ((baseIndex1 > MAGIC_INDEX_UPPER_BOUND)
        && (baseIndex2 > MAGIC_INDEX_UPPER_BOUND)) {
      prefix1 = st1.readPrefixAt(baseIndex1);
      prefix2 = st2.readPrefixAt(baseIndex2);
      if (prefix1 != prefix2) {
        return false;
      }
    }

    // Don't assume that the index values themselves are unique
    if (!isMagicIndex(baseIndex1) && !isMagicIndex(baseIndex2)) {
      if (prefix1 == 'V') {
        int sizeOfDataAtIndex1 = st1
            .getSizeOfDataAtIndexIncludingTypeAndPrefix(baseIndex1);
        int sizeOfDataAtIndex2 = st2
            .getSizeOfDataAtIndexIncludingTypeAndPrefix(baseIndex2);
        if (sizeOfDataAtIndex1 != sizeOfDataAtIndex2) {
          return false;
        }
        // Starts at 1, because the 'V' prefix is already known to match. The type byte and data
        // are compared byte for byte.
        for (int i = 1; i < sizeOfDataAtIndex1; i++) {
          if (st1.m_byteArray[(i + baseIndex1)] != st2.m_byteArray[(i
              + baseIndex2)]) {
            return false;
          }
        }
      } else { // A directory
        // Children are compared in position order, so the same children in a different order are
        // not isomorphic.
        int nonDeletedDirCount1 = st1.readDirCount(baseIndex1);
        int nonDeletedDirCount2 = st2.readDirCount(baseIndex2);
        if (nonDeletedDirCount1 != nonDeletedDirCount2) {
          return false;
        }
        int cursor1 = baseIndex1 + LENGTH_OF_PREFIX + LENGTH_OF_INTEGER;
        int cursor2 = baseIndex2 + LENGTH_OF_PREFIX + LENGTH_OF_INTEGER;
        for (int i = 0; i < nonDeletedDirCount1; i++) {
          // save the current index
          final int dirIndex1 = cursor1;
          final int dirIndex2 = cursor2;
          // Compare the id
          int childId1 = st1.readIntAt(dirIndex1);
          int childId2 = st2.readIntAt(dirIndex2);
          if (childId1 != childId2) {
            return false;
          }
          // Compare the children
          int childIndex1 = st1.readIntAt(dirIndex1 + LENGTH_OF_INTEGER);
          int childIndex2 = st2.readIntAt(dirIndex2 + LENGTH_OF_INTEGER);
          final boolean childResult = internalIsomorphicTester(st1, st2,
              childIndex1, childIndex2);
          if (!childResult) {
            return false;
          }
          // move to the next directory entry
          cursor1 += LENGTH_OF_ONE_DIR_ENTRY;
          cursor2 += LENGTH_OF_ONE_DIR_ENTRY;
        }
      }
    } else {
      if (isMagicIndex(baseIndex1) && isMagicIndex(baseIndex2)) {
        // Magic indices are equal only when they are the same constant.
        if (baseIndex1 == baseIndex2) {
          return true;
        } else {
          return false;
        }
      }
      // One is magic
      boolean oneIsMagic = isMagicIndex(baseIndex1);
      // read the other one with get and compare the value objects

      if (oneIsMagic) {
        Object two = st2.get(baseIndex2, false);
        final Object one = getMagicValueForIndex(baseIndex1);
        // The values are compared by identity. This only matches the shared magic singletons, so a
        // real value equal to a magic value does not count.
        return (one == two);
      } else {
        final Object one = st1.get(baseIndex1, false);
        Object two = getMagicValueForIndex(baseIndex2);
        return (one == two);
      }
    }
    // They're the same
    return true;
  }

  /**
   * Get the complete size of data at the index, given that this index points to
   * the prefix. This index is resolved
   * 
   * @param resolvedBaseIndex
   * @return size of data at index
   */
  protected final int getSizeOfDataAtIndexIncludingTypeAndPrefix(
      int resolvedBaseIndex) {
    int i;
    // We walk:
    // V-type-data...
    // So the data type is right after the prefix
    byte dataType = readTypeAt(resolvedBaseIndex + LENGTH_OF_PREFIX);
    switch (dataType) {
    case (byte)'B':
    case (byte)'b':
    case (byte)'e':
      i = LENGTH_OF_BOOLEAN;
      break;
    case (byte)'C':
    case (byte)'c':
    case (byte)'d':
      i = LENGTH_OF_DATE;
      break;
    case (byte)'F':
    case (byte)'f':
    case (byte)'g':
      i = LENGTH_OF_DOUBLE;
      break;
    case (byte)'I':
    case (byte)'i':
    case (byte)'j':
      i = LENGTH_OF_INTEGER;
      break;
    case (byte)'L':
    case (byte)'l':
    case (byte)'m':
      i = LENGTH_OF_LONG;
      break;
    // Unset and null-override strings reserve only the four-byte length slot, with no chars.
    case (byte)'S':
    case (byte)'t':
      i = LENGTH_OF_EMPTY_STRING;
      // Each group of letters shares one width, because an unset or null-override value fills the
      // same number of bytes as a real value of that kind. This keeps the slot rewritable in
      // place.
      break;
    // A real string's size depends on its stored length, so it is read from the tree rather than
    // taken from a constant.
    case (byte)'s':
      int strLen = readIntAt(
          resolvedBaseIndex + LENGTH_OF_PREFIX + LENGTH_OF_TYPE);
      i = LENGTH_OF_INTEGER + (strLen * LENGTH_OF_CHAR);
      break;
    default:
      throw new InvalidSerializationDataTypeException(
          "Unexpected data type: " + dataType + " at index "
              + resolvedBaseIndex);
    }
    // Get prefix length and data type length
    i += LENGTH_OF_PREFIX + LENGTH_OF_TYPE;

    return i;
  }

  /**
   * This method is a simple version of depth first iterator. The client
   * implements the PosPathProcedure to do something on each tree node. The
   * wild card position (Integer.MAX_VALUE) may be in any position of the path;
   * it is replaced by every child position at that level.
   */
  public final void forEachTreeNode(PosPath starPosPath, PosPathProcedure proc,
      boolean reverseOrder) {
    forEachTreeNode(starPosPath, 0, proc, reverseOrder);
  }

  final boolean forEachTreeNode(PosPath starPosPath, int iStartIndex,
      PosPathProcedure proc, boolean reverseOrder) {
    int iIndex;
    boolean bFoundStar = false;
    // check path for the wild card position
    int iEnd = starPosPath.length();
    for (iIndex = iStartIndex; iIndex < iEnd; iIndex++) {
      // Integer.MAX_VALUE in a position marks a wild card level. Only the first one from
      // iStartIndex is expanded, and later ones are handled by recursion.
      if (starPosPath.posAt(iIndex) == Integer.MAX_VALUE) {
        bFoundStar = true;
        break;
      }
    }

    if (bFoundStar) {
      // Children are listed for the path truncated at the wild card level. A missing or
      // non-directory node yields no children, and the call returns true.
      int[] iChildrenIds = getChildrenIds(starPosPath, iIndex,
          SERIALIZED_TREE_ROOT_BASE_INDEX);
      int iLength = 0;
      if (null != iChildrenIds) {
        iLength = iChildrenIds.length;
      }

      for (int i = 0; i < iLength; i++) {
        // The position is replaced by every child position. With reverseOrder set, the highest
        // position comes first.
        starPosPath = starPosPath.replacePos(iIndex,
            reverseOrder ? iLength - i - 1 : i);

        if (!forEachTreeNode(starPosPath, iIndex + 1, proc, reverseOrder))
        {
          return false;
        }
      }

      return true;

    } else // recursion end
    {

      IndexPath ipForPosPath = getIndexPathForPosPath(starPosPath,
          SERIALIZED_TREE_ROOT_BASE_INDEX, false);

      // Nodes that do not resolve are skipped silently. Only proc returning false stops the whole
      // traversal.
      if (ipForPosPath.lastIndexIsValid()) {
        return proc.execute(starPosPath, ipForPosPath);
      }
      return true;
    }
  }

  /**
   * Interface for the procedure (the call back) which is called with
   * every path.
   */
  public interface PosPathProcedure {
    /**
     * @param posPath
     *          The path of the tree node
     * @param indexPath
     *          The index path of the tree node
     * @return false to stop the traversal
     */
    boolean execute(PosPath posPath, IndexPath indexPath);
  }

  // ***** (6) Result classes and result requirement interfaces

  /**
   * Manages iteration over a virtual directory tree
   */
  public final class DepthFirstPathValueIterator implements Iterator {
    /**
     * The baseIndex of the root of this iterator
     */
    final int m_baseIndex;

    final FastIntArrayList m_ids = new FastIntArrayList();

    final FastIntArrayList m_positions = new FastIntArrayList();

    final FastIntArrayList m_indexes = new FastIntArrayList();

    /**
     * remains true as long as there are more elements in this tree
     */
    boolean m_hasNext;

    int m_expectedModCount;

    private PathValue m_lastPv = null;

    private boolean m_needToFindNext = true;

    private boolean m_isFirstTime = true;

    public DepthFirstPathValueIterator(final int baseIndex) {
      m_baseIndex = resolveRootIndex(baseIndex);
      // The iterator snapshots the modification count. Any later write made outside this iterator
      // makes next and hasNext throw.
      m_expectedModCount = m_modCount;
    }

    public Object next() {
      checkForComodification();

      findNext();

      PathValue pv = null;
      if (m_hasNext) {
        pv = new PathValue(getPath(), getValue());
        m_lastPv = pv;
      }
      m_needToFindNext = true;
      return pv;
    }

    private void findNext() {
      if (m_needToFindNext) {
        boolean hasNext = false;
        while (true) {
          int depth = getNumberOfElementsInCurrentPosPath();
          // After the first step, an empty path means the whole tree under the base has been
          // walked.
          if (!m_isFirstTime && (depth < 1)) {
            break;
          }
          // The last sibling at this level has been reached, so the walk pops back to the parent.
          if (!m_isFirstTime
              && (getLastPosition() >= (readDirCount(getParentIndex()) - 1))) {
            // No more siblings at this level: go one level up
            removeLast();
            if (depth == 1) {
              break;
            }
          } else {
            if (!m_isFirstTime) {
              incrementLast();
            }
            // Descends to the first leaf under the current node. Empty containers give -1, and the
            // loop then moves on to the next sibling.
            int lastIndex = appendFirsts();
            if (lastIndex >= 0 || isMagicIndex(lastIndex)) {
              // Magic indices count as values, so unset slots are visited too.
              hasNext = isValue(lastIndex);
              break;
            }
          }
          // Cleared inside the loop so that incrementLast runs on every pass after the first.
          m_isFirstTime = false;

        }
        m_isFirstTime = false;
        m_hasNext = hasNext;
        m_needToFindNext = false;
      }
    }

    public boolean hasNext() {
      checkForComodification();
      findNext();
      return m_hasNext;
    }

    public void remove() {
      if (!(SerializedTree.this instanceof EditableSerializedTree)) {
        throw new UnsupportedOperationException(
            "remove() is not supported on a SerializedTree");
      }

      PosPath posPath = (m_lastPv == null) ? null : m_lastPv.getPosPath();
      if (posPath == null) {
        throw new AustinException("called remove() before calling next()");
      }
      checkForComodification();

      EditableSerializedTree est = (EditableSerializedTree) SerializedTree.this;
      // Deletes through the tree and then resyncs the expected count, so this iterator's own
      // removal does not trip the modification check.
      est.delete(posPath, m_baseIndex);
      m_expectedModCount = m_modCount;
    }

    int getNumberOfElementsInCurrentPosPath() {
      return m_positions.size();
    }

    /**
     * Truncate this path by one
     */
    void removeLast() {
      int depth = getNumberOfElementsInCurrentPosPath();
      m_positions.remove(depth - 1);
      m_ids.remove(depth - 1);
      m_indexes.remove(depth - 1);
    }

    /**
     * Append the child at the given position of the parent to this path.
     * 
     * @param parentIndex
     *          The index of the parent
     * @param childPosition
     *          Position of the child in the parent
     * @return int, the index of the new child
     */
    int append(final int parentIndex, final int childPosition) {
      // If we are a multiple occurrence, use the multi-occurrence id (-69)
      int childId;
      if (isMulti(parentIndex)) {
        // Children of a multi-occurrence node are recorded with the -69 id, so the rebuilt path
        // matches what the path lookup expects.
        childId = -69;
      }

      else {
        childId = SerializedTree.this
            .readDirChildIdForChildPosition(parentIndex, childPosition);
      }
      int childIndex = SerializedTree.this.readDirIndexForChild(parentIndex,
          childPosition);
      m_positions.add(childPosition);
      m_ids.add(childId);
      m_indexes.add(childIndex);
      return childIndex;
    }

    /**
     * Increment the last component of this pos path.
     */
    void incrementLast() {
      int parentIndex = getParentIndex();
      int lastPosition = getLastPosition();
      removeLast();
      append(parentIndex, 1 + lastPosition);
    }

    /**
     * Appends the first child of each container until a non container is
     * reached. Returns -1 if an empty container is found.
     */
    int appendFirsts() {
      // For the first time, start from the base index.
      int lastIndex = m_isFirstTime ? m_baseIndex : getLastIndex();
      // Negative indices are excluded by isDirectory and isMulti, so the loop only descends
      // through real containers.
      while (((lastIndex >= 0) || (lastIndex <= MAGIC_INDEX_UPPER_BOUND))
          && ((isDirectory(lastIndex)) || (isMulti(lastIndex)))) {
        if ((SerializedTree.this.readDirCount(lastIndex) > 0)) {
          lastIndex = append(lastIndex, 0);
        } else {
          // An empty container ends the descent with -1. findNext then advances past it.
          lastIndex = -1;
          break;
        }
      }

      return lastIndex;
    }

    int getLastPosition() {
      return m_positions.get(getNumberOfElementsInCurrentPosPath() - 1);
    }

    int getLastIndex() {
      final int depth = getNumberOfElementsInCurrentPosPath();
      final int lastIndex = (depth >= 1) ? m_indexes.get(depth - 1) : m_baseIndex;
      return lastIndex;
    }

    int getParentIndex() {
      final int depth = getNumberOfElementsInCurrentPosPath();
      // At depth 1 the parent is the iterator's base index.
      return (depth > 1) ? m_indexes.get(depth - 2) : m_baseIndex;
    }

    PosPath getPath() {
      return new PosPath(m_positions.toNativeArray(), m_ids.toNativeArray());
    }

    Object getValue() {
      return readValueAtIndex(getLastIndex());
    }

    private void checkForComodification() {
      if (m_modCount != m_expectedModCount) {
        throw new ConcurrentModificationException();
      }
    }
  }

  public static final class PathValue {
    final PosPath m_posPath;

    final Object m_value;

    PathValue(PosPath p, Object v) {
      m_posPath = p;
      m_value = v;
    }

    public PosPath getPosPath() {
      return m_posPath;
    }

    public Object getValue() {
      return m_value;
    }

    public String toString() {
      return "Path = " + getPosPath() + "\nValue = " + getValue();
    }
  }

  public final Iterator iterator() {
    // A new iterator is created for every traversal
    return new DepthFirstPathValueIterator(SERIALIZED_TREE_ROOT_BASE_INDEX);
  }

  public final Iterator iterator(final int baseIndex) {
    // A new iterator is created for every traversal
    return new DepthFirstPathValueIterator(baseIndex);
  }

  // ***** (7) Utility methods

  // Given the parent index and the pointer to the final index, the
  // following tells you the position of the child in the parent.
  public static int computePositionForPointerToFinalIndex(
      int resolvedParentIndex, int pointerToFinalIndex) {
    // skip the prefix, the count and the id of the first entry
    int diff = pointerToFinalIndex - resolvedParentIndex - LENGTH_OF_PREFIX
        - LENGTH_OF_INTEGER - LENGTH_OF_INTEGER;
    // Worked example: a pointer at base + 25 gives diff = 25 - 1 - 4 - 4 = 16, and 16 / 4 / 2 = 2,
    // so it is position 2. A pointer must point at the index slot of an entry, not its id slot.
    // Otherwise the integer division rounds down to the wrong entry.
    int position = diff / LENGTH_OF_INTEGER / 2;
    if (position < 0) {
      throw new AustinException(
          "computePositionForPointerToFinalIndex returned negative value with resolvedParentIndex"
              + resolvedParentIndex + ", pointerToFinalIndex = "
              + pointerToFinalIndex);
    }
    return position;
  }

  /**
   * Get the version of the serializedTree
   * 
   * @return
   */
  public int getVersion() {
    return m_version;
  }

  /**
   * Get the id to index map for the children of this directory
   * 
   * @param dirBaseIndex
   * @return
   */
  public FastIntIntHashMap getIdToIndexMapForDirectory(int dirBaseIndex) {
    int dirCount = readDirCount(dirBaseIndex);
    // Later duplicate ids overwrite earlier ones in the map.
    FastIntIntHashMap idToIndexMap = new FastIntIntHashMap(dirCount);
    for (int i = 0; i < dirCount; i++) {
      idToIndexMap.put(readDirChildIdForChildPosition(dirBaseIndex, i),
          readIntAt(getPointerToIndexForChild(dirBaseIndex, i)));
    }
    return idToIndexMap;
  }

  /**
   * Populates the tree from the given serialized bytes, migrating them if
   * needed
   *
   * @param sourceByteArray
   * @param serializedTree
   */
  static void populateFromByteArray(final byte[] sourceByteArray, SerializedTree serializedTree) {
    final int version = getVersionFromVersionBytes(sourceByteArray);

    // migrate the byte array
    final int trailingCursor = sourceByteArray.length;
    // Unlike readFromStream, the source array may be kept as the tree's storage, and its full
    // length becomes the cursor.
    final MigrationResult mr = serializedTree.checkForMigration(version, sourceByteArray, trailingCursor);
    serializedTree.m_byteArray = mr.m_byteArray;
    serializedTree.setVersion(mr.m_version);
    serializedTree.m_trailingCursor = mr.m_trailingCursor;
  }

  /**
   * Sets the version number.
   * @param version
   */
  private void setVersion(int version) {
    m_version = version;
  }

  /**
   * This method returns the id of the occurrence within the nearest multiple
   * occurrence parent. If there is none, return zero
   *
   * @param indexPath for which the id is needed
   * @param startingLevel the level used to starting multi occurrence search. set to -1 for last.
   * @return the occurrence id, or zero when no such
   */
  final int getMultiOccurrenceId(IndexPath indexPath, int startingLevel) {
    final int[] parentDirIndices = indexPath.getResolvedParentIndices();

    // -1 means start at the deepest parent. Level 0 is never examined.
    final int startingLevelToUse = (startingLevel != -1) ? startingLevel : parentDirIndices.length - 1;
    // Level 0 is not checked
    for (int i = startingLevelToUse; i > 0; i--) {
      int parentIndex = parentDirIndices[i];

      // The index of the child of this parent along the path
      final int index = (i + 1 >= parentDirIndices.length) ? indexPath.getLastIndex() : parentDirIndices[i + 1];
      if (isMulti(parentIndex)) {
        // Finds which occurrence the path goes through, by position, and returns the id stored
        // there.
        int occurrence = scanDirForIndexPosition(parentIndex, index);
        return readDirChildIdForChildPosition(parentIndex, occurrence);
      }
    }
    // No multi-occurrence ancestor gives 0.
    return 0;
  }

  /**
   * Scans within the directory for the position of the child with the given index.
   * @param directoryBaseIndex
   * @param indexToFind
   * @return position of the child, or -1 if we can't find it
   */
  int scanDirForIndexPosition(int directoryBaseIndex, int indexToFind) {
    int dirCount = readDirCount(directoryBaseIndex);
    int index;
    for (int i = 0; i < dirCount; i++) {
      index = readDirIndexForChild(directoryBaseIndex, i);
      // Matches on the stored index, so if two children share an index, the first one wins.
      if (index == indexToFind) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Get the pointer to the index location of the child with the given index.
   * @param directoryBaseIndex
   * @param indexToFind
   * @return pointer to the child index, or -1 if we can't find it
   */
  int scanDirForIndexReturningPointerToIndex(int directoryBaseIndex, int indexToFind) {
    int dirCount = readDirCount(directoryBaseIndex);
    int index;
    for (int testChildPosition = 0; testChildPosition < dirCount; testChildPosition++) {
      index = readDirIndexForChild(directoryBaseIndex, testChildPosition);
      if (index == indexToFind) {
        return getPointerToIndexForChild(directoryBaseIndex, testChildPosition);
      }
    }

    return -1;
  }

  /**
   * Scans within the directory for the position of the child with the given id.
   * @param directoryBaseIndex
   * @param idToFind
   * @return position of the child, or -1 if we can't find it
   */
  int scanDirForIdPosition(int directoryBaseIndex, int idToFind) {
      if (directoryBaseIndex < 0) {
          throw new RuntimeException("Called scanDirForIdPosition with invalid directoryBaseIndex " + directoryBaseIndex);
      }
    int dirCount = readDirCount(directoryBaseIndex);
    int id;
    for (int i = 0; i < dirCount; i++) {
      id = readDirChildIdForChildPosition(directoryBaseIndex, i);
      if (id == idToFind) {
        return i;
      }
    }

    return -1;
  }
}

package com.ibm.ccd.search.query;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.exceptions.ValueUnsetException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * SearchResultRow represents one row of a search result.
 * It holds an array of column values and a data source, which is used to
 * supply data (Items, Categories, etc) for columns that store ids.
 */
public class SearchResultRow implements Comparable {
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Inc. 2000, " +
	"2007 - All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure " +
	"restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

	/**
	 * Column values in select order. Values are null, BigDecimal, String, Date or Boolean, and
	 * location columns are int pairs of category tree id and location id.
	 */
	Object[] m_res;
	private ISearchDataSource m_dataSource;

	// Constants for dealing with storage of location objects inside of query result rows.
	// A location needs both its category tree (hierarchy) and a reference back to the location
	// object in order to do anything constructive with it.
	public static final int LOCATION_CTR_INDEX = 0;
	public static final int LOCATION_CATEGORY_INDEX = 1;

	public SearchResultRow(Object[] res, ISearchDataSource dataSource) {
		if (dataSource == null) {
			throw new IllegalArgumentException("dataSource must not be null for constructor of SearchResultRow.");
		}
		m_dataSource = dataSource;
		m_res = res;
	}

	public boolean isUndefined(int columnIndex) {
		// columnIndex is 1-based, like JDBC, so column 1 is m_res[0].
		return m_res[columnIndex - 1] == null;
	}

	public int getInt(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: int value is unset");
		}
		// intValue drops any fraction and wraps values outside the int range instead of failing.
		return ((BigDecimal) m_res[columnIndex - 1]).intValue();
	}

	public double getDouble(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: double value is unset");
		}
		return ((BigDecimal) m_res[columnIndex - 1]).doubleValue();
	}

	public float getFloat(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: float value is unset");
		}
		return ((BigDecimal) m_res[columnIndex - 1]).floatValue();
	}

	public long getLong(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: long value is unset");
		}
		return ((BigDecimal) m_res[columnIndex - 1]).longValue();
	}

	public String getString(int columnIndex) {
		if (isUndefined(columnIndex)) {
			// Unlike the other getters, an unset string is returned as null rather than throwing.
			return null;
		}
		Object obj = m_res[columnIndex - 1];
		if (obj instanceof BigDecimal) {
			// Numbers lose their trailing decimal zeros, so for example 12.500 is presented as
			// 12.5.
			return StringUtils.stripTrailingZerosFromDecimalNumber(obj.toString());
		}
		return obj.toString();
	}

	public boolean getBoolean(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: boolean value is unset");
		}
		return ((Boolean) m_res[columnIndex - 1]).booleanValue();
	}

	public Date getDate(int columnIndex) {
		if (isUndefined(columnIndex)) {
			throw new ValueUnsetException("Internal exception: date value is unset");
		}
		return (Date) m_res[columnIndex - 1];
	}

	public IItem getItem(int columnIndex) {
		// These id getters do not check isUndefined, so a null cell throws NullPointerException.
		int itemId = ((BigDecimal) m_res[columnIndex - 1]).intValue();
		return m_dataSource.getItem(itemId);
	}

	public ICategory getCategory(int columnIndex) {
		int categoryId = ((BigDecimal) m_res[columnIndex - 1]).intValue();
		return m_dataSource.getCategory(categoryId);
	}

	public ICatalog getCatalog(int columnIndex) {
		int catalogId = ((BigDecimal) m_res[columnIndex - 1]).intValue();
		return m_dataSource.getCatalog(catalogId);
	}

	public ICategoryTree getHierarchy(int columnIndex) {
		int categoryTreeId = ((BigDecimal) m_res[columnIndex - 1]).intValue();
		return m_dataSource.getCategoryTree(categoryTreeId);
	}

	public ISpec getSpec(int columnIndex) {
		int specId = ((BigDecimal) m_res[columnIndex - 1]).intValue();
		return m_dataSource.getSpec(specId);
	}

	public ICategory getLocation(int columnIndex) {
		int[] ctrIdLocationId = (int[]) m_res[columnIndex - 1];
		int locationId = ctrIdLocationId[LOCATION_CATEGORY_INDEX];
		return m_dataSource.getCategory(locationId);
	}

	/**
	 * equals ignores m_dataSource
	 */
	public boolean equals(Object o) {
		// Any object that is not a SearchResultRow throws ClassCastException here instead of
		// returning false.
		SearchResultRow qrr = (SearchResultRow) o;
		if (m_res.length != qrr.m_res.length) {
			return false;
		} else {
			for (int i = 0; i < m_res.length; i++) {
				Object o1 = m_res[i];
				Object o2 = qrr.m_res[i];
				// Location pairs are compared by content, because arrays otherwise compare by
				// identity.
				if (o1 instanceof int[]) {
					int[] i1 = (int[]) o1;
					int[] i2 = (int[]) o2;
					if (!Arrays.equals(i1, i2)) {
						return false;
					}
				} else {
					if (null != o1) {
						if (!o1.equals(o2)) {
							return false;
						}
					} else {
						if (null != o2) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	public int hashCode() {
		int h = 1;
		for (int i = 0; i < m_res.length; i++) {
			Object o = m_res[i];
			h = 31 * h + (o instanceof int[] ? Arrays.hashCode((int[]) o) : (o == null ? 0 : o.hashCode()));
		}
		return h;
	}

	public String toString() {
		StringBuffer colsPrintout = new StringBuffer("");
		if (m_res != null) {
			for (int i = 0; i < m_res.length; i++) {
				if (i > 0) {
					colsPrintout.append(", ");
				}
				Object col = m_res[i];
				if (col instanceof int[]) {
					int locationCtr[] = (int[]) col;
					// Only the location id is printed, not the category tree id.
					colsPrintout.append(locationCtr[LOCATION_CATEGORY_INDEX] + "");
				} else {
					colsPrintout.append(col + "");
				}
			}
		} else {
			colsPrintout = new StringBuffer("{NULL}");
		}
		return "SearchResultRow{" + colsPrintout +
				"}";
	}

	int[] getLocationCategoryTreeIdLocationId(int columnIndex) {
		int[] ctrLocation = (int[]) m_res[columnIndex - 1];
		return ctrLocation;
	}

	/**
	 * Compares this object with the specified object for order. Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 * <p>
	 *
	 * @param o
	 *            the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 *         is less than, equal to, or greater than the specified object.
	 *
	 * @throws IllegalArgumentException
	 *             if the specified object is not a SearchResultRow or has a
	 *             different number of columns.
	 */
	// BigDecimal, String, Date, Boolean and location int[] values are compared by
	// their type, since a result row does not store metadata describing the type of each column.
	public int compareTo(Object o) {
		if (!(o instanceof SearchResultRow)) {
			throw new IllegalArgumentException("Can only compare SearchResultRow to another, but found: " + o);
		} else {
			SearchResultRow srr = (SearchResultRow) o;
			if (m_res.length != srr.m_res.length) {
				throw new IllegalArgumentException("Can only compare SearchResultRow to another with same length, but found: " + o);
			} else {
				for (int i = 0; i < m_res.length; i++) {
					Object own = m_res[i];
					Object theirs = srr.m_res[i];
					// Nulls sort before non-null values. Columns whose types differ are treated as
					// equal and the comparison moves on to the next column.
					if (own == null && theirs != null) {
						return -1;
					}
					if (theirs == null && own != null) {
						return 1;
					}
					if (own instanceof BigDecimal && theirs instanceof BigDecimal) {
						int compare = ((BigDecimal) own).compareTo((BigDecimal) theirs);
						if (compare != 0) {
							return compare;
						}
					}
					if (own instanceof int[] && theirs instanceof int[]) {
						// Compares location ids by subtraction, which is correct only while the
						// difference fits in an int.
						int compare = ((int[]) own)[1] - ((int[]) theirs)[1];
						if (compare != 0) {
							return compare;
						}
					}
					if (own instanceof String && theirs instanceof String) {
						int compare = ((String) own).compareTo((String) theirs);
						if (compare != 0) {
							return compare;
						}
					}
					if (own instanceof Date && theirs instanceof Date) {
						int compare = ((Date) own).compareTo((Date) theirs);
						if (compare != 0) {
							return compare;
						}
					}
					if (own instanceof Boolean && theirs instanceof Boolean) {
						int compare = ((Boolean) own).compareTo((Boolean) theirs);
						if (compare != 0) {
							return compare;
						}
					}
				}
				return 0;
			}
		}
	}

}

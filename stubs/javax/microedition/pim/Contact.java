/*
 * Stand-in for the phone's address book (JSR-75 PIM API): one contact read from a vCard, with
 * the JSR-75 values of the fields and attributes the app names.
 */
package javax.microedition.pim;

import java.util.Vector;

public class Contact {
	public static final int ADDR = 100, EMAIL = 103, FORMATTED_NAME = 105, NAME = 106, NOTE = 108,
			ORG = 109, TEL = 115, UID = 117;
	public static final int ATTR_AUTO = 2, ATTR_FAX = 4, ATTR_HOME = 8, ATTR_MOBILE = 16,
			ATTR_PAGER = 64, ATTR_WORK = 512;

	/** Each value as {field, attributes, String or String[]}, in the card's order. */
	private final Vector<Object[]> values = new Vector<Object[]>();

	void addValue(int field, int attributes, Object value) {
		values.addElement(new Object[] { field, attributes, value });
	}

	public int countValues(int field) {
		int count = 0;
		for (Object[] value : values) {
			if ((Integer) value[0] == field) {
				count++;
			}
		}
		return count;
	}

	/** Throws IndexOutOfBoundsException when the field has no value at that index. */
	private Object[] value(int field, int index) {
		int count = 0;
		for (Object[] value : values) {
			if ((Integer) value[0] == field && count++ == index) {
				return value;
			}
		}
		throw new IndexOutOfBoundsException("no value " + index + " of field " + field);
	}

	public String getString(int field, int index) {
		return (String) value(field, index)[2];
	}

	public String[] getStringArray(int field, int index) {
		return (String[]) value(field, index)[2];
	}

	public int getAttributes(int field, int index) {
		return (Integer) value(field, index)[1];
	}
}

import java.util.Vector;

/*
 * My Contact structure. This structure also includes TEL items.
 */
class MyContact {
	/**
	 * Fields keep their insertion order; index 0 holds the name shown as header.
	 */
	class Field {
		int field_PimID;
		String fieldName;
		String fieldValue;
	}

	@SuppressWarnings("unchecked")
	private Vector fields = new Vector(2, 1);

	/*
	 * add one field to contact
	 */
	@SuppressWarnings("unchecked")
	void addField(int f_PimID, String fName, String fValue) {
		Field f = new Field();
		f.field_PimID = f_PimID;
		f.fieldName = fName;
		f.fieldValue = fValue;

		fields.addElement(f);
	}

	/*
	 * get Field count
	 */
	int getTotalFields() {
		return fields.size();
	}

	void deleteAllFields() {
		fields.removeAllElements();
	}

	/*
	 * get PIM identifier (like Contact.TEL)
	 */
	int getField_PimID(int fieldNum) {
		return ((Field) fields.elementAt(fieldNum)).field_PimID;
	}

	/*
	 * get field name (say, Telephone Mobile etc)
	 */
	String getFieldName(int fieldNum) {
		String s = ((Field) fields.elementAt(fieldNum)).fieldName;
		// Non-TEL names are returned as stored, which is null for the statistics header.
		if (getField_PimID(fieldNum) != javax.microedition.pim.Contact.TEL) {
			return s;
		}

		// only for TEL fields: the name holds the attribute bits as a number
		String fieldTitle = Locale.tel_general();
		// TEL names must be numeric text, or parseInt throws NumberFormatException.
		int attribs = Integer.parseInt(s);
		if (attribs != 0) { // any attribute defaults to "other", overridden
			// below by known ones
			fieldTitle = Locale.tel_other();
		}
		// Later checks win: a number flagged both mobile and work is titled Office. 0 means
		// General, and unknown bits only mean Other.
		if ((attribs & javax.microedition.pim.Contact.ATTR_MOBILE) != 0) {
			fieldTitle = Locale.tel_mobile();
		}
		if ((attribs & javax.microedition.pim.Contact.ATTR_HOME) != 0) {
			fieldTitle = Locale.tel_home();
		}
		if ((attribs & javax.microedition.pim.Contact.ATTR_WORK) != 0) {
			fieldTitle = Locale.tel_office();
		}
		if ((attribs & javax.microedition.pim.Contact.ATTR_FAX) != 0) {
			fieldTitle = Locale.tel_fax();
		}
		if ((attribs & javax.microedition.pim.Contact.ATTR_PAGER) != 0) {
			fieldTitle = Locale.tel_pager();
		}
		if ((attribs & javax.microedition.pim.Contact.ATTR_AUTO) != 0) {
			fieldTitle = Locale.tel_carphone();
		}
		return fieldTitle;
	}

	/*
	 * get field value
	 */
	String getFieldValue(int fieldNum) {
		return ((Field) fields.elementAt(fieldNum)).fieldValue;
	}

}

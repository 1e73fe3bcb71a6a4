/*
 * Stand-in for the phone's address book (JSR-75 PIM API): one contact list, read from one vCard
 * file. FN, N, TEL, EMAIL, ADR, ORG, NOTE and UID are read; N and ADR become string arrays split
 * at ';' with empty parts null, and TEL types (TYPE=CELL or CELL, ...) become attribute bits.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class ContactList {
	// The vCard property, field and label of each supported field, in the order they are listed.
	private static final String[] PROPERTIES = { "FN", "N", "TEL", "EMAIL", "ADR", "ORG", "NOTE", "UID" };
	private static final int[] FIELDS = { Contact.FORMATTED_NAME, Contact.NAME, Contact.TEL,
			Contact.EMAIL, Contact.ADDR, Contact.ORG, Contact.NOTE, Contact.UID };
	private static final String[] LABELS = { "Formatted Name", "Name", "Telephone", "E-mail",
			"Address", "Organization", "Note", "UID" };
	private static final String[] TYPES = { "CELL", "HOME", "WORK", "FAX", "PAGER", "CAR" };
	private static final int[] TYPE_ATTRIBUTES = { Contact.ATTR_MOBILE, Contact.ATTR_HOME,
			Contact.ATTR_WORK, Contact.ATTR_FAX, Contact.ATTR_PAGER, Contact.ATTR_AUTO };

	private final Vector<Contact> contacts = new Vector<Contact>();

	ContactList(File file) throws PIMException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), "UTF-8"))) {
			Contact contact = null;
			for (String line; (line = in.readLine()) != null;) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String[] params = line.substring(0, colon).toUpperCase().split(";");
				String value = line.substring(colon + 1);
				int i = Arrays.asList(PROPERTIES).indexOf(params[0]);
				if (params[0].equals("BEGIN")) {
					contact = new Contact();
				} else if (params[0].equals("END") && contact != null) {
					contacts.addElement(contact);
					contact = null;
				} else if (contact != null && i >= 0) {
					boolean isArray = FIELDS[i] == Contact.NAME || FIELDS[i] == Contact.ADDR;
					contact.addValue(FIELDS[i], attributes(params), isArray ? parts(value) : value);
				}
			}
		} catch (IOException e) {
			throw new PIMException("cannot read " + file + ": " + e.getMessage());
		}
	}

	private static String[] parts(String value) {
		String[] parts = value.split(";", -1);
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 0) {
				parts[i] = null;
			}
		}
		return parts;
	}

	private static int attributes(String[] params) {
		int attributes = 0;
		for (int p = 1; p < params.length; p++) {
			for (String type : params[p].substring(params[p].indexOf('=') + 1).split(",")) {
				int t = Arrays.asList(TYPES).indexOf(type);
				if (t >= 0) {
					attributes |= TYPE_ATTRIBUTES[t];
				}
			}
		}
		return attributes;
	}

	public int[] getSupportedFields() {
		return FIELDS.clone();
	}

	public String getFieldLabel(int field) {
		for (int i = 0; i < FIELDS.length; i++) {
			if (FIELDS[i] == field) {
				return LABELS[i];
			}
		}
		throw new IllegalArgumentException("unsupported field " + field);
	}

	public Enumeration items() throws PIMException {
		return contacts.elements();
	}

	public void close() throws PIMException {
	}
}

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

/**
 * Reads every contact list once into a cache; later searches and statistics filter that cache
 * without opening PIM again.
 */
public class PIMSearcher {
	Main mainClassRef; // reference to Main class, if needed

	private boolean isFirstTimeRunning = true;
	private Vector vectorCacheResult;
	Vector vectorSearchResult;

	/*
	 * cache PIM into vectorCacheResult
	 */
	@SuppressWarnings("unchecked")
	private void cachePIM() {
		if (isFirstTimeRunning) {
			vectorSearchResult = new Vector(25, 25);

			String[] allLists = PIM.getInstance()
					.listPIMLists(PIM.CONTACT_LIST);

			// Returning here leaves isFirstTimeRunning set, so every later call lists PIM again.
			if (allLists.length == 0) {
				vectorCacheResult = vectorSearchResult;
				return;
			}

			for (int i = 0; i < allLists.length; i++) {
				// An empty search string is contained in every value, so every contact is
				// collected.
				findNameInList("", allLists[i]);
			}
			// Cache and result are the same Vector until findNames or makeStatistics assigns a new
			// one; neither changes it in place.
			vectorCacheResult = vectorSearchResult;

			isFirstTimeRunning = false;
		}
	}

	@SuppressWarnings("unchecked")
	public void makeStatistics() {
		cachePIM();

		// The result is one pseudo-contact whose fields are title/count pairs.
		vectorSearchResult = new Vector(1, 1);

		Vector vectorStat = new Vector(10, 10);
		MyContact m;
		MyContact stat = new MyContact();
		int[] statres = new int[100];
		for (int i = 0; i < statres.length; i++) {
			statres[i] = 0;
		}
		// The null title at index 0 makes "Statistics" the header.
		stat.addField(Contact.FORMATTED_NAME, null, Locale.statistics());
		stat.addField(Contact.FORMATTED_NAME, Locale.allContacts(),
				String.valueOf(vectorCacheResult.size()));
		for (int i = 0; i < vectorCacheResult.size(); i++) {
			m = (MyContact) vectorCacheResult.elementAt(i);
			// j starts at 1 to skip the formatted name.
			for (int j = 1; j < m.getTotalFields(); j++) {
				String s = m.getFieldName(j);
				// Titles are matched with equals, so all numbers of the same type share one count.
				int b = vectorStat.indexOf(s);
				if (b == -1) {
					vectorStat.addElement(s);
					b = vectorStat.size() - 1;
				}

				statres[b]++;
			}
		}
		for (int i = 0; i < vectorStat.size(); i++) {
			// Id 0 is no Contact field, so these are printed as plain "title: count" lines.
			stat.addField(0, (String) vectorStat.elementAt(i), String
					.valueOf(statres[i]));
		}
		vectorSearchResult.addElement(stat);
	}

	/*
	 * find name(s) in the cached PIM. searchString-what to search
	 */
	@SuppressWarnings("unchecked")
	public void findNames(String searchString) {

		cachePIM();

		// Matching is a case-insensitive substring test; an empty string matches every contact.
		searchString = searchString.toUpperCase();
		vectorSearchResult = new Vector(25, 25);
		MyContact m;
		boolean foundFlag;
		for (int i = 0; i < vectorCacheResult.size(); i++) {
			m = (MyContact) vectorCacheResult.elementAt(i);
			foundFlag = false;
			for (int j = 0; j < m.getTotalFields(); j++) {
				String s = m.getFieldValue(j);
				// The first matching field is enough, so each contact is added at most once.
				if (s.toUpperCase().indexOf(searchString) != -1) {
					foundFlag = true;
					break;
				}
			}
			if (foundFlag) {
				vectorSearchResult.addElement(m);
			}
		}
	}

	/*
	 * find name(s) in one PIM list and add them to the END of
	 * vectorSearchResult. searchString-what to search. list-name of PIM list
	 */
	@SuppressWarnings("unchecked")
	private void findNameInList(String searchString, String list) {
		searchString = searchString.toUpperCase();

		ContactList contactList = null;
		String s;
		// Names the contact being read for the error entry; before the first contact it holds this
		// placeholder.
		String contactName = "Begin of operation";
		try {
			// Open ContactList
			contactList = (ContactList) PIM.getInstance().openPIMList(
					PIM.CONTACT_LIST, PIM.READ_ONLY, list);
			// Get supported fields and their labels
			int[] supportedField = contactList.getSupportedFields();
			int supportedFieldCount = supportedField.length;

			String fieldName[] = new String[supportedFieldCount];

			for (int i = 0; i < supportedFieldCount; i++) {
				fieldName[i] = contactList
						.getFieldLabel(supportedField[i]);
			}

			// Loop through elements in contact list
			// Find match list in this contact list
			Enumeration matching = contactList.items();

			while (matching.hasMoreElements()) {
				boolean foundFlag = false; // true if any field of this
				// contact matches
				MyContact foundStrings = new MyContact();

				Contact ci = (Contact) matching.nextElement();
				// Contact name; a contact without one gets an empty name
				contactName = ci.countValues(Contact.FORMATTED_NAME) > 0 ? ci
						.getString(Contact.FORMATTED_NAME, 0) : "";
				foundStrings.addField(Contact.FORMATTED_NAME, contactList
						.getFieldLabel(Contact.FORMATTED_NAME), contactName);
				if (contactName.toUpperCase().indexOf(searchString) != -1) { // if
					// this
					// field
					// contains
					// string
					foundFlag = true;
				}

				for (int i = 0; i < supportedFieldCount; i++) {
					// add all fields
					int currentFieldID = supportedField[i];
					String fieldTitle = fieldName[i];
					// skip the formatted name (already added), UID, NAME and
					// empty fields
					int countValues = ci.countValues(currentFieldID);

					// The formatted name is already field 0; UID and NAME are left out.
					if (currentFieldID != Contact.FORMATTED_NAME
							&& currentFieldID != Contact.UID
							&& currentFieldID != Contact.NAME
							&& countValues != 0) {
						for (int j = 0; j < countValues; j++) {
							if (currentFieldID == Contact.TEL) {
								// For TEL the title becomes the attribute bits as text, which
								// MyContact.getFieldName turns into a type name.
								fieldTitle = String.valueOf(ci.getAttributes(
										Contact.TEL, j));
							}
							// ADDR values are string arrays; other fields are read as strings, and
							// a value that can't be read becomes a marker text.
							if (currentFieldID != Contact.ADDR
									&& currentFieldID != Contact.NAME) {
								// trying any types of data, not ADDR or NAME
								try {
									s = ci.getString(currentFieldID, j);
								} catch (Exception e) {
									s = "Not supported type!";
								}
							} else { // but for ADDRes and NAME we must get it
								// as array
								try {
									String[] s_array = ci.getStringArray(
											currentFieldID, j);
									s = "";
									// Null parts are dropped and the rest joined with single
									// spaces.
									for (int k = 0; k < s_array.length; k++) {
										if (s_array[k] != null) {
											if (s != "") {
												// place space if it is not
												// first
												s += " ";
											}
											s += s_array[k]; // save not null
											// strings
										}
									}
								} catch (Exception e) {
									s = "Not supported address!";
								}
							}
							if (s.toUpperCase().indexOf(searchString) != -1) { // if
								// this
								// field
								// contains
								// string
								foundFlag = true;
							}
							foundStrings.addField(currentFieldID, fieldTitle, s);
						}
					}
				}
				if (foundFlag) {
					vectorSearchResult.addElement(foundStrings);
				}
			}

		} catch (PIMException e) {
		} // silently skip
		catch (java.lang.SecurityException e) {
		} // SILENTLY SKIP
		catch (Exception k) {
			MyContact foundStrings = new MyContact();
			foundStrings.addField(Contact.NOTE, "ERROR", "Error on: "
					+ list + ", " + contactName);
			vectorSearchResult.addElement(foundStrings);
		} finally {
			// The list is closed in every case; a failing close is ignored.
			try {
				if (contactList != null) {
					contactList.close();
				}
			} catch (PIMException e) {
			}
		}

	}
}

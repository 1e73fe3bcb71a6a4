/*
 * Stand-in for the phone's address book (JSR-75 PIM API), which no registry serves. It reads
 * vCard files: each *.vcf file in the folder named by the system property "pim.contacts.dir" is
 * one contact list, named after the file without ".vcf".
 */
package javax.microedition.pim;

import java.io.File;
import java.util.Arrays;

public class PIM {
	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;
	private static final PIM instance = new PIM();

	public static PIM getInstance() {
		return instance;
	}

	private static File folder() {
		String dir = System.getProperty("pim.contacts.dir");
		return dir == null ? null : new File(dir);
	}

	/** No folder, or no *.vcf file in it, means no contact list. */
	public String[] listPIMLists(int pimListType) {
		File folder = folder();
		String[] files = folder == null ? null : folder.list();
		if (files == null) {
			return new String[0];
		}
		Arrays.sort(files);
		String[] lists = new String[files.length];
		int count = 0;
		for (String file : files) {
			if (file.endsWith(".vcf")) {
				lists[count++] = file.substring(0, file.length() - 4);
			}
		}
		return Arrays.copyOf(lists, count);
	}

	/** Throws PIMException when the list's file can't be read. */
	public ContactList openPIMList(int pimListType, int mode, String name) throws PIMException {
		return new ContactList(new File(folder(), name + ".vcf"));
	}
}

/*
 * Checks two rules without the emulator: how Locale.initLocale turns the microedition.locale
 * property into localeNum, and how MyContact titles a TEL field from its attribute bits.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.pim.Contact;

import org.junit.Test;

public class RulesTest {
	@Test
	public void initLocaleReadsTheFirstTwoLetters() {
		// Only "de-AT" gives 1. A missing property, a one-letter value, "ru" and "en-US" all give
		// 2.
		String[][] cases = { { "de-AT", "1" }, { "ru", "2" }, { null, "2" }, { "d", "2" }, { "en-US", "2" } };
		for (String[] c : cases) {
			if (c[0] == null) {
				System.clearProperty("microedition.locale");
			} else {
				System.setProperty("microedition.locale", c[0]);
			}
			Locale.initLocale();
			assertEquals(c[0], Integer.parseInt(c[1]), Locale.localeNum);
		}
		// localeNum is static, so it is reset to keep other tests from seeing this test's value.
		Locale.localeNum = 0;
	}

	@Test
	public void telTitleComesFromTheAttributeBits() {
		// 1 is none of Contact's attribute bits, and the test expects "Other" for it.
		int[] attributes = { 0, 1, Contact.ATTR_MOBILE, Contact.ATTR_MOBILE | Contact.ATTR_WORK,
				Contact.ATTR_HOME | Contact.ATTR_AUTO, Contact.ATTR_FAX | Contact.ATTR_PAGER };
		String[] titles = { "General", "Other", "Mobile", "Office", "Car phone", "Pager" };
		MyContact contact = new MyContact();
		for (int i = 0; i < attributes.length; i++) {
			contact.addField(Contact.TEL, String.valueOf(attributes[i]), "+1");
			assertEquals(titles[i], contact.getFieldName(i));
		}
	}
}

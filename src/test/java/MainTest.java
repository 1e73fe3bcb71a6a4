/*
 * Tests the Main MIDlet end to end inside MicroEmulator by pressing its commands through Phone and
 * reading back titles, command labels and item texts. Before each test, Phone.start points the
 * address book at a fresh temporary folder. Phone keeps one static MIDlet, so only the first start
 * launches the emulator, and later starts call startApp on that same MIDlet. Any state a test
 * changes, such as the language, therefore carries into the tests that follow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

import org.junit.Before;
import org.junit.Test;

/** Drives the MIDlet in the emulator through its own commands. */
public class MainTest {
	/**
	 * TYPE=CELL becomes ATTR_MOBILE, and the bare WORK parameter also works because attributes()
	 * takes the text after '=' or the whole parameter. ADR splits at ';' into seven parts with the
	 * empty ones null, which is why the result shows only "Hauptstr. 5 Berlin 10115".
	 */
	static final String ANNA = Phone.card("FN:Anna Schmidt", "N:Schmidt;Anna;;;",
			"TEL;TYPE=CELL:+4917012", "TEL;WORK:+4930555", "EMAIL:anna@example.com",
			"ADR;TYPE=HOME:;;Hauptstr. 5;Berlin;;10115;", "UID:1");
	/**
	 * The note mentions Berlin, so a search for "BERLIN" matches Boris through his note and Anna
	 * through her address.
	 */
	static final String BORIS = Phone.card("FN:Boris Ivanov", "TEL;TYPE=FAX:+7495111",
			"NOTE:met in Berlin");

	@Before
	public void start() throws Exception {
		// listPIMLists sorts the file names, so phone.vcf is read before sim.vcf and Anna is
		// listed before Boris.
		Phone.start(Phone.addressBook("phone.vcf", ANNA, "sim.vcf", BORIS));
	}

	@Test
	public void startShowsFormWithTextFieldAndCommands() throws Exception {
		assertEquals("Welcome!", Phone.current().getTitle());
		assertTrue(Phone.text().contains("Enter text to search"));
		// The labels come back in the order the commands sit on the screen.
		assertEquals("Search!, Quit, Statistics, About, english, german, russian",
				Phone.labels(Phone.current()));
	}

	@Test
	public void aboutShowsAlertAndKeepsStartForm() throws Exception {
		String form = Phone.text();
		Phone.press("About");
		Phone.waitFor(() -> Phone.current() instanceof Alert);
		Alert about = (Alert) Phone.current();
		assertEquals("About", about.getTitle());
		assertTrue(about.getString().contains("spacesearch.example"));
		// Dismisses the alert with its first command, whatever that command's label is.
		Phone.press(Phone.commands(about).get(0).getLabel());
		Phone.waitFor(() -> Phone.current() == Phone.midlet.formStart);
		assertEquals(form, Phone.text());
	}

	@Test
	public void languageCommandsRelabelBothForms() throws Exception {
		Phone.press("german");
		assertTrue(Phone.text().contains("Suchen für den Text"));
		assertEquals("Suchen!, Ende, Statistik, Info, english, german, russian",
				Phone.labels(Phone.current()));
		// The result form is relabelled even though it is not the screen being shown.
		assertEquals("Zurück, Modus", Phone.labels(Phone.midlet.formSearchResult));
		Phone.press("russian");
		assertTrue(Phone.text().contains("Текст для поиска"));
		assertTrue(Phone.labels(Phone.current()).startsWith("Искать!, Выход"));
		assertEquals("Назад, Режим", Phone.labels(Phone.midlet.formSearchResult));
		// Ends on English because Phone.search finds the text field by its English label, and the
		// MIDlet is shared with later tests.
		Phone.press("english");
		assertTrue(Phone.text().contains("Enter text to search"));
		assertTrue(Phone.labels(Phone.current()).startsWith("Search!, Quit"));
		assertEquals("Back, Mode", Phone.labels(Phone.midlet.formSearchResult));
	}

	@Test
	public void backShowsStartForm() throws Exception {
		Phone.search("anna");
		Phone.press("Back");
		Phone.waitFor(() -> Phone.current() == Phone.midlet.formStart);
	}

	@Test
	public void searchFindsAnyFieldOfBothListsInAnyCase() throws Exception {
		Phone.search("BERLIN");
		assertEquals("Found: 2", Phone.current().getTitle());
		Phone.press("Back");
		Phone.search("Anna@");
		assertEquals("Found: 1", Phone.current().getTitle());
		// Phone.text joins the item texts without a separator, so "+4917012" runs straight into
		// "Office:".
		assertEquals("Anna Schmidt\nMobile: +4917012Office: +4930555E-mail: anna@example.com\n"
				+ "Address: Hauptstr. 5 Berlin 10115\n- end of list -", Phone.text());
		Phone.press("Back");
		Phone.search("7495");
		assertEquals("Boris Ivanov\nFax: +7495111Note: met in Berlin\n- end of list -", Phone.text());
		Phone.press("Back");
		// An empty search matches every contact.
		Phone.search("");
		assertEquals("Found: 2", Phone.current().getTitle());
	}

	@Test
	public void statisticsCountsFieldsWithoutMode() throws Exception {
		Phone.press("Statistics");
		Phone.waitFor(() -> Phone.current() == Phone.midlet.formSearchResult);
		assertEquals("Statistics", Phone.current().getTitle());
		assertEquals("Statistics\nTotal Contacts: 2\nMobile: 1\nOffice: 1\nE-mail: 1\nAddress: 1\n"
				+ "Fax: 1\nNote: 1\n- end of list -", Phone.text());
		assertEquals("Back", Phone.labels(Phone.current()));
	}

	@Test
	public void callModeAddsCallToNumbersAndDials() throws Exception {
		Phone.search("anna");
		Form result = Phone.midlet.formSearchResult;
		// The items are looked up before Mode is pressed, so the same objects are checked for the
		// command it adds.
		Item mobile = Phone.item(result, "+4917012");
		Item office = Phone.item(result, "+4930555");
		Phone.press("Mode");
		Phone.waitFor(() -> Phone.commands(mobile).size() == 1 && Phone.current() == result);
		assertEquals(1, Phone.commands(office).size());
		Phone.press("Call", mobile);
		// told records the URL because the emulator proxy logs each platformRequest.
		assertTrue(Phone.told.contains("tel:+4917012"));
		Phone.press("Mode");
		Phone.waitFor(() -> Phone.commands(mobile).isEmpty() && Phone.current() == result);
		assertEquals(0, Phone.commands(office).size());
	}

	@Test
	public void limitsAndErrors() throws Exception {
		String many = "";
		for (int i = 1; i <= 51; i++) {
			many += Phone.card("FN:Person " + i);
		}
		Phone.start(Phone.addressBook("many.vcf", many));
		Phone.search("");
		assertEquals("Found: 51", Phone.current().getTitle());
		assertTrue(Phone.text().contains("Person 50\n"));
		assertFalse(Phone.text().contains("Person 51\n"));
		// Found counts all 51 contacts, but only 50 of them are listed, followed by a note about
		// the limit.
		assertTrue(Phone.text().endsWith("- end of list -\nmax. 50 contacts shown"));

		File broken = Phone.addressBook("nofn.vcf", ANNA + Phone.card("TEL:123")
				+ Phone.card("FN:Zoe"), "sim.vcf", BORIS);
		// A directory named like a list makes opening that list throw PIMException. The count of 4
		// shows the other lists are still read.
		new File(broken, "unreadable.vcf").mkdir();
		Phone.start(broken);
		Phone.search("");
		assertEquals("Found: 4", Phone.current().getTitle());
		// The card with no FN shows an empty name line before its untyped number, which is titled
		// General.
		assertTrue(Phone.text().contains("10115\n\nGeneral: 123Zoe\nBoris Ivanov\n"));

		// An empty folder yields no lists and no contacts.
		Phone.start(Phone.addressBook());
		Phone.search("");
		assertEquals("Found: 0", Phone.current().getTitle());
	}
}

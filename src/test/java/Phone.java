import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/**
 * Test helper: runs the MIDlet in MicroEmulator inside the test JVM, started as the README start
 * does, and presses its commands as the phone's keys do.
 */
class Phone {
	static Main midlet;
	/** What the MIDlet told the emulator: "destroyed", and each platformRequest URL. */
	static final Vector<String> told = new Vector<String>();

	/** Starts the MIDlet on this address book, or starts it again as after a pause. */
	static void start(File addressBook) throws Exception {
		System.setProperty("pim.contacts.dir", addressBook.getPath());
		if (midlet == null) {
			org.microemu.app.Main.main(new String[] { "--appclassloader", "system", "Main" });
			waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Main);
			midlet = (Main) MIDletBridge.getCurrentMIDlet();
			MicroEmulator emulator = MIDletBridge.getMicroEmulator();
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(
					MicroEmulator.class.getClassLoader(), new Class[] { MicroEmulator.class },
					(proxy, method, args) -> {
						if (method.getName().equals("platformRequest")) {
							told.add((String) args[0]);
						} else if (method.getName().equals("notifyDestroyed")) {
							told.add("destroyed");
						}
						return method.invoke(emulator, args);
					}));
		} else {
			MIDletBridge.getMIDletAccess(midlet).startApp();
		}
		waitFor(() -> current() == midlet.formStart);
	}

	/** A folder with these contact lists: a file name, then its text, for each. */
	static File addressBook(String... namesAndTexts) throws Exception {
		File folder = Files.createTempDirectory("contacts").toFile();
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			Files.write(new File(folder, namesAndTexts[i]).toPath(),
					namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		return folder;
	}

	static String card(String... lines) {
		return "BEGIN:VCARD\nVERSION:3.0\n" + String.join("\n", lines) + "\nEND:VCARD\n";
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The commands of a screen or an item, read from the emulator's lcdui. */
	@SuppressWarnings("unchecked")
	static Vector<Command> commands(Object screenOrItem) {
		try {
			if (screenOrItem instanceof Item) {
				return (Vector<Command>) field(Item.class, "commands").get(screenOrItem);
			}
			Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
			getCommands.setAccessible(true);
			return (Vector<Command>) getCommands.invoke(screenOrItem);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String labels(Displayable screen) {
		StringBuilder labels = new StringBuilder();
		for (Command command : commands(screen)) {
			labels.append(labels.length() == 0 ? "" : ", ").append(command.getLabel());
		}
		return labels.toString();
	}

	/** The command with this label on a screen or an item. */
	static Command command(Object screenOrItem, String label) {
		for (Command command : commands(screenOrItem)) {
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		throw new AssertionError("no command " + label + " on " + screenOrItem);
	}

	/** Presses the command of the current screen with this label. */
	static void press(String label) {
		Displayable screen = current();
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(command(screen, label), screen);
	}

	/** Presses the command with this label on the item, as the emulator does for item commands. */
	static void press(String label, Item item) throws Exception {
		((ItemCommandListener) field(Item.class, "commandListener").get(item))
				.commandAction(command(item, label), item);
	}

	private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static String text(Item item) {
		return item instanceof StringItem ? ((StringItem) item).getText() : item.getLabel();
	}

	/** The texts of the current form's items, one after the other. */
	static String text() {
		Form form = (Form) current();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			String item = text(form.get(i));
			text.append(item == null ? "" : item);
		}
		return text.toString();
	}

	/** The form's item with this text. */
	static Item item(Form form, String text) {
		for (int i = 0; i < form.size(); i++) {
			if (text.equals(text(form.get(i)))) {
				return form.get(i);
			}
		}
		throw new AssertionError("no item " + text);
	}

	/** Types the text into the start form and presses Search!, then waits for the result. */
	static void search(String text) throws Exception {
		waitFor(() -> current() == midlet.formStart);
		((TextField) item(midlet.formStart, "Enter text to search")).setString(text);
		press("Search!");
		waitFor(() -> current() == midlet.formSearchResult);
	}
}

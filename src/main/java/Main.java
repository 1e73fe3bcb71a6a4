/*
 * A MIDlet with two screens: a start form for entering search text and a form listing results.
 * Search, statistics and the call-mode toggle all go through
 * ProcessAlert.threadedShowProcessAlert. That method shows a wait alert on a new thread and then
 * calls the screen's processAlertCallback on that same thread. The start form's callback runs
 * PIMSearcher.findNames or makeStatistics. The result form then renders
 * pimSearcher.vectorSearchResult and is shown. The mode flag isNormalSearch is shared between the
 * two forms. startApp must create both forms and the searcher before any command can fire.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.pim.Contact;

public class Main extends MIDlet {
	FormStart formStart;
	SearchResult formSearchResult;
	PIMSearcher pimSearcher;
	/**
	 * Written in startSearch before the worker thread starts. It is read on that thread by the
	 * callback and by printSearchResult.
	 */
	boolean isNormalSearch; // true-normal search; false- statistics

	/*
	 * Begin of main screen, command listener
	 */
	private static class FormStart extends Form implements CommandListener,
			Runnable, ProcessAlertCallback {
		TextField tf;
		Command commandRU, commandEN, commandDE, commandAbout, commandOK,
				commandEXIT, commandStatistics;
		final private Main main;

		@SuppressWarnings("unchecked")
		public FormStart(Main inMain, String title) {
			super(title);
			main = inMain;
			// The language commands are created only once with fixed labels, so makeForm can
			// remove and re-add the same objects.
			commandRU = new Command("russian", Command.SCREEN, 1);
			commandEN = new Command("english", Command.SCREEN, 1);
			commandDE = new Command("german", Command.SCREEN, 1);
			makeForm();
		}

		private void makeForm() {
			// Clearing first lets makeForm run again after a language change without duplicating
			// items.
			deleteAll();
			Image image;
			ImageItem imageItem;
			String path;
			// If any image resource is missing, the form shows only the error text and no commands
			// or listener are attached.
			try {
				path = "/5x5.png";
				image = Image.createImage(path);
				imageItem = new ImageItem(null, image, Item.LAYOUT_NEWLINE_AFTER,
						null);
				append(imageItem);
				path = "/splash1.png";
				image = Image.createImage(path);
				imageItem = new ImageItem(null, image, ImageItem.LAYOUT_LEFT,
						null);
				append(imageItem);
				StringItem si = new StringItem(null, "Space Searcher\n");
				main.setMyFont(si, 0, Font.STYLE_BOLD, 0);
				append(si);
				si = new StringItem(null, Locale.info() + "\n");
				append(si);
				path = "/10x10.png";
				image = Image.createImage(path);
				imageItem = new ImageItem(null, image, Item.LAYOUT_NEWLINE_AFTER,
						null);
				append(imageItem);
				// The field is recreated on each rebuild, so text typed before a language change
				// is lost.
				tf = new TextField(Locale.texttosearch(), null, 20,
						TextField.ANY);
				tf.setLayout(Item.LAYOUT_CENTER);
				append(tf);
				// A Command's label cannot be changed, so the old objects are removed before new
				// ones with labels in the current language are added.
				removeCommand(commandOK);
				removeCommand(commandEXIT);
				removeCommand(commandEN);
				removeCommand(commandDE);
				removeCommand(commandRU);
				removeCommand(commandStatistics);
				removeCommand(commandAbout);
				commandOK = new Command(Locale.search(), Command.OK, 1);
				commandEXIT = new Command(Locale.quit(), Command.EXIT, 1);
				commandStatistics = new Command(Locale.statistics(),
						Command.SCREEN, 1);
				commandAbout = new Command(Locale.about(), Command.SCREEN, 1);
				addCommand(commandOK);
				addCommand(commandEXIT);
				addCommand(commandStatistics);
				addCommand(commandAbout);
				addCommand(commandEN);
				addCommand(commandDE);
				addCommand(commandRU);
				setCommandListener(this);
			} catch (IOException e) {
				deleteAll();
				append("ERROR: Image files not found!");
				return;
			}
		}

		public void commandAction(Command com, Displayable dis) {
			// Four commands share the SCREEN type, so they are told apart by object identity.
			switch (com.getCommandType()) {
			case Command.EXIT:
				main.notifyDestroyed();
				break;
			case Command.SCREEN:
				if (com == commandStatistics) {
					startSearch(false);
				}
				if (com == commandAbout) {
					ProcessAlert.alertMessageBox(main.getInstance(), Locale
							.about(), Locale.aboutInfo());
				}
				if (com == commandEN) {
					// Both forms are rebuilt after localeNum changes, because their labels were
					// read from Locale when they were built.
					Locale.localeNum = 0;
					main.formSearchResult.makeForm();
					makeForm();
				}
				if (com == commandDE) {
					Locale.localeNum = 1;
					main.formSearchResult.makeForm();
					makeForm();
				}
				if (com == commandRU) {
					Locale.localeNum = 2;
					main.formSearchResult.makeForm();
					makeForm();
				}
				break;
			case Command.OK:
				startSearch(true);
				break;
			}
		}

		void startSearch(boolean inNormalSearch) {
			main.isNormalSearch = inNormalSearch;
			ProcessAlert.threadedShowProcessAlert(main.getInstance(), this);
		}

		/**
		 * Runs on the worker thread after the wait alert appears. The search must finish before
		 * printing, and the form is shown last so the alert gives way to the results.
		 */
		public void processAlertCallback() {
			main.formSearchResult.makeForm();
			main.formSearchResult.setTitle("");
			if (main.isNormalSearch) {
				main.pimSearcher.findNames(tf.getString());
			} else {
				main.pimSearcher.makeStatistics();
			}
			main.formSearchResult.printSearchResult();
			main.setDisplay(main.formSearchResult);
		}

		public void run() {
		}

	}

	/*
	 * end of main screen
	 */

	/*
	 * Begin of Search result
	 */
	private static class SearchResult extends Form implements CommandListener,
			ItemCommandListener, ProcessAlertCallback {
		Command commandBack, commandCallMode, commandCall;
		Vector callPhones;
		/**
		 * Flipped between 0 and 1 by 1 - modeFlag each time call mode is toggled. makeForm resets
		 * it to 0.
		 */
		int modeFlag; // 0- searching call number, 1- call mode
		final private Main main;

		public SearchResult(Main inMain, String title) {
			super(title);
			main = inMain;
			setCommandListener(this);
			makeForm();
		}

		/*
		 * prepares empty form
		 */
		void makeForm() {
			// Back, CallMode and Call are recreated with current-language labels, and the previous
			// Back and CallMode are removed first.
			deleteAll();
			modeFlag = 0;
			commandCall = new Command(Locale.call(), Command.OK, 1);
			removeCommand(commandBack);
			removeCommand(commandCallMode);
			addCommand(commandBack = new Command(Locale.back(), Command.BACK,
					1));
			addCommand(commandCallMode = new Command(Locale.callMode(),
					Command.OK, 1));
		}

		/*
		 * commandlistener for screen
		 */
		public void commandAction(Command com, Displayable dis) {
			if (com == commandBack) {
				deleteAll();
				main.setDisplay(main.formStart);
			}
			if (com == commandCallMode) {
				// The toggle also goes through the wait alert, so the item updates run on the
				// worker thread.
				ProcessAlert.threadedShowProcessAlert(main.getInstance(), this);
			}
		}

		/*
		 * toggles the CALL command on phone number items after pressing
		 * CallMode command
		 */
		public void processAlertCallback() {
			// callPhones holds the number items from the last printSearchResult. With modeFlag 0,
			// each item gets the Call command and the flag becomes 1. The next toggle removes the
			// command and sets the flag back to 0.
			for (int i = 0; i < callPhones.size(); i++) {
				StringItem si = (StringItem) callPhones.elementAt(i);
				if (modeFlag == 0) {
					si.addCommand(commandCall);
					si.setItemCommandListener(this);
				} else {
					si.removeCommand(commandCall);
					si.setItemCommandListener(null);
				}
			}
			modeFlag = 1 - modeFlag;
			// The wait alert replaced the result form, so the result form has to be made current
			// again.
			main.setDisplay(main.formSearchResult);
		}

		/*
		 * commandlistener for command object after pressing CALL command
		 */
		public void commandAction(Command com, Item it) {
			if (com == commandCall) {
				try {
					// The item text is the bare number; a failing platformRequest is shown in an alert.
					main.platformRequest("tel:" + ((StringItem) it).getText());
				} catch (Exception e) {
					ProcessAlert.alertMessageBox(main.getInstance(), "ERROR", e.toString());
				}
			}
		}

		/*
		 * print search result into the form
		 */
		public void printSearchResult() {
			// Limits how many contacts are listed. Every field of each listed contact is still
			// shown.
			int maxShow = 50;

			makeForm();
			if (main.isNormalSearch) {
				setTitle(Locale.found() + ": "
						+ main.pimSearcher.vectorSearchResult.size());
			} else { // if statistics, then remove button "call" functions
				setTitle(Locale.statistics());
				// Statistics rows hold counts, not numbers, so call mode is not offered. The next
				// makeForm adds it back.
				main.formSearchResult.removeCommand(commandCallMode);
			}
			callPhones = new Vector(10, 10);
			int i, j;
			for (i = 0; i < main.pimSearcher.vectorSearchResult.size()
					&& i < maxShow; i++) {
				MyContact m = (MyContact) (main.pimSearcher.vectorSearchResult
						.elementAt(i));
				for (j = 0; j < m.getTotalFields(); j++) {
					String s = m.getFieldValue(j);
					// Field 0 is the contact name, or the statistics heading, and is shown
					// underlined as a heading.
					if (j == 0) {
						StringItem si = new StringItem(null, s + "\n");
						main.setMyFont(si, 0, Font.STYLE_UNDERLINED, 0);
						append(si);
					} else {
						String begin = m.getFieldName(j) + ": ";
						// A TEL field is split into a label item and a value item. The value item
						// holds only the number, which becomes the "tel:" request text, and it is
						// the item that can carry the Call command.
						if (m.getField_PimID(j) != Contact.TEL) {
							StringItem si = new StringItem(null, begin + s
									+ "\n");
							main.setMyFont(si, 0, Font.STYLE_PLAIN, Font.SIZE_SMALL);
							append(si);
						} else {
							StringItem si = new StringItem(null, begin);
							main.setMyFont(si, 0, Font.STYLE_PLAIN,
									Font.SIZE_SMALL);
							append(si);
							si = new StringItem(null, s);
							si.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER);
							main.setMyFont(si, 0, Font.STYLE_PLAIN,
									Font.SIZE_SMALL);
							append(si);
							callPhones.addElement(si);
						}
					}
				}
			}
			append("- " + Locale.endofsearch() + " -");
			// i reaches maxShow whenever the cap is hit. With exactly 50 results the note still
			// appears, because the loop ends with i equal to 50.
			if (i >= maxShow) {
				append("\n" + Locale.maxshown1() + " " + maxShow + " "
						+ Locale.maxshown2());
			}
		}

	}

	/*
	 * end of search form
	 */

	/*
	 * set StringItem default font if other parameters equal 0
	 */
	private void setMyFont(StringItem s, int face, int style, int size) {
		// A zero argument keeps that part of the current font. Font.STYLE_PLAIN is 0, so passing
		// it keeps the existing style rather than forcing plain.
		Font f = s.getFont();
		Font f1 = Font.getFont((face == 0) ? f.getFace() : face,
				(style == 0) ? f.getStyle() : style, (size == 0) ? f.getSize()
						: size);
		s.setFont(f1);
	}

	/**
	 * Shows the alert first, then switches to f once the alert is dismissed.
	 */
	protected void setDisplay(Alert a, Displayable f) {
		Display.getDisplay(this).setCurrent(a, f);
	}

	protected void setDisplay(Displayable f) {
		Display.getDisplay(this).setCurrent(f);
	}

	/*
	 * return MIDlet, for making open alerts
	 */
	public MIDlet getInstance() {
		return this;
	}

	protected void startApp() throws MIDletStateChangeException {
		// Must run before the forms are built, because their labels come from Locale.
		Locale.initLocale();
		formStart = new FormStart(this, "Welcome!");
		// formStart's language commands call formSearchResult.makeForm, so this form must exist
		// before the start screen is shown.
		formSearchResult = new SearchResult(this, "");
		pimSearcher = new PIMSearcher();
		pimSearcher.mainClassRef = this;
		setDisplay(formStart);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
	}
}

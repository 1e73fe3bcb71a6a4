/**
 * Returns every user-visible text in one of three languages chosen from the device locale. Each
 * text method passes its English, German and Russian variants to ret, which picks one by the
 * shared static localeNum. initLocale must run before any screen is built, because forms read
 * these texts while they are being built. localeNum can be reassigned later by other code. Texts
 * fetched after that come back in the new language, but screens already built keep their old
 * labels until they are rebuilt.
 */
public class Locale {
	/**
	 * Only 1 and 2 are tested in ret, so any other value yields English.
	 */
	static int localeNum = 0; // 0-en, 1-de, 2-ru

	/*
	 * getting locale
	 */
	static void initLocale() {
		String locale = System.getProperty("microedition.locale");
		// A missing or too-short property leaves localeNum at its current value, English by
		// default.
		if (locale == null || locale.length() < 2) {
			return;
		}
		// Only the language part is compared, case-insensitively. For example, "de-AT" becomes
		// "DE" and gives 1, while "fr-FR" leaves English.
		String language = locale.substring(0, 2).toUpperCase();
		if (language.equals("DE")) {
			localeNum = 1;
		}
		if (language.equals("RU")) {
			localeNum = 2;
		}
	}

	/*
	 * three-language return function
	 */
	static String ret(String english, String german, String russian) {
		// English is the fallback, so a value of 0 or any unknown value returns the first
		// argument.
		String s = english;
		if (localeNum == 1) {
			s = german;
		}
		if (localeNum == 2) {
			s = russian;
		}
		return s;
	}

	static String about() {
		return ret("About", "Info", "О программе");
	}

	static String aboutInfo() {
		// The embedded newline splits the text over two lines in the message alert.
		return ret("Visit us in the Internet at: www.\nspacesearch.example",
				"Besuchen Sie uns im Internet unter: www.\nspacesearch.example",
				"Наш адрес в интернете: www.\nspacesearch.example");
	}

	static String callMode() {
		return ret("Mode", "Modus", "Режим");
	}

	static String call() {
		return ret("Call", "Anruf", "Вызов");
	}

	static String statistics() {
		return ret("Statistics", "Statistik", "Статистика");
	}

	static String allContacts() {
		return ret("Total Contacts", "Kontakte gesamt", "Всего контактов");
	}

	static String saveXML() {
		return ret("Save", "Speichern", "Сохранить");
	}

	static String viewXML() {
		return ret("View XML", "XML anzeigen", "Просмотр XML");
	}

	static String poisk() {
		return ret("Searching", "Suchen", "Поиск");
	}

	static String pleasewait() {
		return ret("Please wait...", "Bitte warten...", "Пожалуйста ждите...");
	}

	static String search() {
		return ret("Search!", "Suchen!", "Искать!");
	}

	static String quit() {
		return ret("Quit", "Ende", "Выход");
	}

	static String back() {
		return ret("Back", "Zurück", "Назад");
	}

	static String found() {
		return ret("Found", "Gefunden", "Найдено");
	}

	static String endofsearch() {
		return ret("end of list", "Ende der Liste", "конец списка");
	}

	/**
	 * The result list places the limit between maxshown1 and maxshown2, giving for example "max.
	 * 50 contacts shown".
	 */
	static String maxshown1() {
		return ret("max.", "Max.", "показано макс.");
	}

	static String maxshown2() {
		return ret("contacts shown", "angezeigt", "контактов");
	}

	/**
	 * The tel_ labels are chosen by MyContact.getFieldName from the attribute bits stored for a
	 * TEL field.
	 */
	static String tel_general() {
		return ret("General", "Allgemein", "Обычный");
	}

	static String tel_other() {
		return ret("Other", "Andere", "Другой");
	}

	static String tel_mobile() {
		return ret("Mobile", "Mobil", "Мобильный");
	}

	static String tel_home() {
		return ret("Home", "Privat", "Домашний");
	}

	static String tel_office() {
		return ret("Office", "Arbeit", "Рабочий");
	}

	static String tel_fax() {
		return ret("Fax", "Fax", "Факс");
	}

	static String tel_pager() {
		return ret("Pager", "Pager", "Пейджер");
	}

	static String tel_carphone() {
		return ret("Car phone", "Auto", "Автомобиль");
	}

	static String info() {
		return ret("searchs all fields in the contact list!",
				"sucht für alle Daten im Adressbuch!",
				"ищет по всем полям телефонной книги!");
	}

	static String texttosearch() {
		return ret("Enter text to search", "Suchen für den Text",
				"Текст для поиска");
	}

}

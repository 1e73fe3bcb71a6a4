/*
 * Stand-in for the phone's address book (JSR-75 PIM API): the error of a contact list that
 * can't be opened.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
	public PIMException(String message) {
		super(message);
	}
}

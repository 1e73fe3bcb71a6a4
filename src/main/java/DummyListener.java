/*
 * Empty command listener whose command actions do nothing.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class DummyListener implements CommandListener {
	public void commandAction(Command com, Displayable dis) {
	}
}

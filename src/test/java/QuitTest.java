import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quit ends the MIDlet, so it runs in a JVM of its own. */
public class QuitTest {
	@Test
	public void quitTellsEmulatorMidletIsDestroyed() throws Exception {
		Phone.start(Phone.addressBook());
		Phone.press("Quit");
		assertTrue(Phone.told.contains("destroyed"));
	}
}

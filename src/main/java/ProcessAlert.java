import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;
import javax.microedition.midlet.MIDlet;

/*
 * Class for showing a wait-alert from a separate thread and then running
 * a callback.
 */

public class ProcessAlert implements Runnable {
	private MIDlet threadedInstanceMIDlet;
	private ProcessAlertCallback threadedCallback;

	/**
	 * Gauge, alert and listener are static, so every wait shares one alert.
	 */
	private static Gauge gauge = new Gauge(null, false, Gauge.INDEFINITE,
			Gauge.CONTINUOUS_RUNNING);
	private static boolean firstShow = true;
	private static Alert alert = new Alert(null, null, null, null);

	// dummy alert listener
	private static DummyListener alertListener = new DummyListener();

	/**
	 * Stays until dismissed; with no next screen given, the screen shown before comes back.
	 */
	static void alertMessageBox(MIDlet instanceMIDlet, String title, String msg) {
		Alert messageAlert = new Alert(title, msg, null, null);
		messageAlert.setTimeout(Alert.FOREVER);
		Display.getDisplay(instanceMIDlet).setCurrent(messageAlert);
	}

	/**
	 * The alert is made current first, and the callback then replaces it with its own screen; if
	 * the callback takes over 15 s, the alert returns to the screen shown before.
	 */
	public void run() {
		showProcessAlert(threadedInstanceMIDlet);
		threadedCallback.processAlertCallback();
	}

	static void threadedShowProcessAlert(MIDlet instanceMIDlet,
			ProcessAlertCallback callback) {
		ProcessAlert instance = new ProcessAlert();

		instance.threadedInstanceMIDlet = instanceMIDlet;
		instance.threadedCallback = callback;

		Thread t = new Thread(instance);
		t.start();

	}

	private static void showProcessAlert(MIDlet instance) {
		// Setup runs once; title and text are set on every show so a language switch is picked up.
		if (firstShow) {
			// prepare alert the first time
			try {
				alert.setIndicator(gauge);
			} catch (IllegalArgumentException e) {
				// Some hosts (MicroEmulator) refuse any Gauge here; the alert then waits without it.
			}
			alert.setTimeout(15000);
			alert.setCommandListener(alertListener);
			firstShow = false;
		}

		alert.setTitle(Locale.poisk());
		alert.setString(Locale.pleasewait());
		Display.getDisplay(instance).setCurrent(alert);
	}

}

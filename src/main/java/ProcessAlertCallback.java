/**
 * Implemented by the forms; called on the alert's worker thread, not the UI thread.
 */
interface ProcessAlertCallback {
	 //function to call after showing the wait alert
     public void processAlertCallback();
}

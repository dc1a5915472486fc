package jung.strip.magicpaint;

/**
 * Starts the activity's background animation, if there is one.
 */
class MusicStarter implements Runnable {
	final GridViewActivity activity;

	MusicStarter(GridViewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Does nothing when the activity has no background animation.
	 */
	public void run() {
		if (activity.backgroundAnim != null) {
			activity.backgroundAnim.start();
		}
	}
}

package jung.strip.modul;

/**
 * Keeps polling while the service runs, then calls stopSelf.
 */
class WatchdogRunnable implements Runnable {
    final WaitService service;

    WatchdogRunnable(WaitService waitService) {
        this.service = waitService;
    }

    public void run() {
        // Stops the service once it is no longer running, checked hourly for at most 720 hours
        int i = 0;
        while (i < 720 && this.service.running) {
            try {
                // One hour per step. Interruptions are swallowed and still count as a step.
                Thread.sleep(3600000);
            } catch (Exception e) {
            }
            i++;
        }
        // Also reached after 720 steps while the service is still running.
        this.service.stopSelf();
    }
}

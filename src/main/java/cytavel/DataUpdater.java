/*
 * Background thread that refreshes the main application's data from the device about every 1.5
 * seconds while enabled. It starts paused: resumeUpdate turns polling on and stopUpdate pauses it.
 * While paused it rechecks the flag once a second.
 */
package cytavel;

public class DataUpdater extends Thread {
    DataFetcher df;
    JDviramp2 dr2;
    /**
     * volatile so the run loop sees flag changes made from other threads.
     */
    volatile boolean stop = true;
    
    public DataUpdater(DataFetcher fetcher, JDviramp2 app)
    {
        df = fetcher;
        dr2 = app;
        stop = true;
    }
    
    public synchronized void stopUpdate() {
        stop = true;
    }
    
    public synchronized void resumeUpdate() {
        stop = false;
    }
    
    @Override
    public void run() {
        
        while (true) {
            try {
                if(stop == false)
                {
                    dr2.RefreshDataFromDviramp2(false);
                    sleep(1500);
                } else {
                    try {
                        sleep(1000);
                    } catch (Exception e)
                    {}
                }
            } catch (Exception ex) {
            }
        }
    }
    
}

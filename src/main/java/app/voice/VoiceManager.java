/*
 * Holds one shared single-thread executor, so submitted tasks run one at a time in submission
 * order, and a lazily created singleton.
 */
package app.voice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceManager {
    final public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public static VoiceManager instance;

    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null)
                    instance = new VoiceManager();
            }
        }
        return instance;
    }
}

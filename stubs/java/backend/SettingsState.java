// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * State behind the settings screens: the feedback people sent and the app version the store
 * offers (none until one is published, so app/upgrade offers no update).
 */
public final class SettingsState {

    /** One feedback as customer/feedback received it. */
    public static final class Feedback {
        public final String customerId;
        /** 1 help, 2 bug, 3 suggestion. */
        public final int type;
        public final String content, contact;
        public final List<String> imageUrls;
        public final long time = System.currentTimeMillis();

        Feedback(String customerId, int type, String content, String contact, List<String> imageUrls) {
            this.customerId = customerId;
            this.type = type;
            this.content = content;
            this.contact = contact;
            this.imageUrls = imageUrls;
        }
    }

    /** One report as customer/doAccusation received it. */
    public static final class Report {
        public final String customerId, targetId;
        /** 1 a user, 2 a room. */
        public final int targetType;
        /** The reason's number (1-based, as the report screen lists them). */
        public final int reason;
        public final String text;
        public final List<String> imageUrls;

        Report(String customerId, String targetId, int targetType, int reason, String text, List<String> imageUrls) {
            this.customerId = customerId;
            this.targetId = targetId;
            this.targetType = targetType;
            this.reason = reason;
            this.text = text;
            this.imageUrls = imageUrls;
        }
    }

    /** A version of the app in the store. */
    public static final class Release {
        public final int versionCode;
        public final String versionName, log, packageName;
        /** Older versions must update before going on. */
        public final boolean force;

        Release(int versionCode, String versionName, String log, String packageName, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.log = log;
            this.packageName = packageName;
            this.force = force;
        }
    }

    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private Release latestRelease;

    synchronized void addFeedback(Feedback feedback) {
        feedbacks.add(feedback);
    }

    synchronized void addReport(Report report) {
        reports.add(report);
    }

    /** The reports received so far, oldest first. */
    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Feedback> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Publishes a version in the store; it is the latest from now on. */
    public synchronized void publishRelease(int versionCode, String versionName, String log, String packageName, boolean force) {
        latestRelease = new Release(versionCode, versionName, log, packageName, force);
    }

    public synchronized Release latestRelease() {
        return latestRelease;
    }
}

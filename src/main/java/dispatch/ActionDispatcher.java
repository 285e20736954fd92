/*
 * Groups unrelated startup callbacks and value converters behind one class, with the int `mode`
 * picking the behaviour, so each shared static instance can be passed wherever one of the
 * implemented interfaces is expected. `accept` serves modes 0 to 2 with their own branches and
 * sends every other mode to a single crash-handling branch. That branch installs a process-wide
 * uncaught exception handler and uploads stored crash shield reports as one batch. `transform`
 * casts its input to the type its mode expects and hands it to a library converter. `confirm` and
 * `createDelegate` do the same thing for every mode.
 */
package dispatch;

import android.util.Log;

import com.lanredex.club.ui.EditInfoActivity;
import com.netease.nimlib.biz.request.session.PropertyReader;
import com.netease.nimlib.biz.response.session.MsgTypeMapper;
import com.netease.nimlib.push.packet.property.Property;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.helper.MessageConverter;
import com.netease.nimlib.superteam.SuperTeamConverter;
import com.netease.nimlib.superteam.SuperTeamEntry;
import com.netease.nimlib.utils.Transforms;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import cloudbridge.SettingsCallback;
import crash.CrashHandler;
import database.StandardDatabase;
import errors.Throwables;
import events.EventFeature;
import holder.ItemDelegate;
import holder.ItemHolderFactory;
import instrument.CrashShieldState;
import instrument.InstrumentReport;
import instrument.InstrumentUtils;
import platform.FeatureManager;
import platform.Logger;
import platform.ReportFilters;
import platform.SdkUtils;
import reports.ReportHandler;
import billing.core.Intrinsics;
import tasks.EventTasks;
import widget.ConfirmAction;

/**
 * 代码块派发
 */
public final class ActionDispatcher implements FeatureManager.Callback, ConfirmAction,
        ItemHolderFactory, Transforms.Transformer {
    /**
     * Chosen once in the constructor and never changed; only `accept` and `transform` read it.
     */
    public final int mode;

    /**
     * Shared instances for modes 0 to 12. Modes 3, 4 and 5 all reach the same default branch of
     * `accept`, so those three behave alike there.
     */
    public static final ActionDispatcher FLAG_SETTER = new ActionDispatcher(0);
    public static final ActionDispatcher DEFAULT_SETTER = new ActionDispatcher(1);
    public static final ActionDispatcher CLOUD_SETTINGS_FETCHER = new ActionDispatcher(2);
    public static final ActionDispatcher CRASH_SHIELD_INIT = new ActionDispatcher(3);
    public static final ActionDispatcher THREAD_CHECK_INIT = new ActionDispatcher(4);
    public static final ActionDispatcher CONFIG_INIT = new ActionDispatcher(5);
    /**
     * Modes 6 to 12 each pick a converter in `transform`.
     */
    public static final ActionDispatcher MSG_DELETE_OPTION_CONVERTER = new ActionDispatcher(6);
    public static final ActionDispatcher MSG_PACKET_CONVERTER = new ActionDispatcher(7);
    public static final ActionDispatcher MSG_TYPE_CONVERTER = new ActionDispatcher(8);
    public static final ActionDispatcher MSG_TYPE_VALUE_GETTER = new ActionDispatcher(9);
    public static final ActionDispatcher LONG_TO_STRING_CONVERTER = new ActionDispatcher(10);
    public static final ActionDispatcher IM_MESSAGE_CONVERTER = new ActionDispatcher(11);
    public static final ActionDispatcher SUPERTEAM_CONVERTER = new ActionDispatcher(12);

    /**
     * Any int is accepted without a check. A value outside 0 to 12 falls to the default branch of
     * both `accept` and `transform`.
     */
    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void confirm() {
        // Only reads the field, which makes sure the activity class is loaded
        int requestCode = EditInfoActivity.REQUEST_CODE;
    }

    /**
     * When `obj` is false, every branch returns without doing anything.
     */
    @Override
    public void accept(boolean obj) {
        switch (mode) {
            // The flag is only ever set to true here. A false argument leaves it as it was and
            // does not clear it.
            case 0: {
                SdkSettings sdk = SdkSettings.INSTANCE;
                if (obj) {
                    SdkSettings.featureEnabled = true;
                }
                break;
            }

            case 1:
                if (obj) {
                    EventFeature feature = EventFeature.INSTANCE;
                    // The pending task runs on a background thread, so `accept` returns before the
                    // task finishes.
                    SdkUtils.runInBackground(EventTasks.pendingTask);
                }
                break;

            case 2:
                if (obj) {
                    try {
                        // Keeps the JSONException catch below legal
                        if (false) {
                            throw (JSONException) null;
                        }
                        SettingsCallback callback = SettingsCallback.INSTANCE;
                        Object marker = EventBus.marker;
                        SdkSettings sdk = SdkSettings.INSTANCE;
                        // The settings path is the application id with a suffix, so an id of "123"
                        // gives "123/cloudbridge_settings".
                        String path = Intrinsics.stringPlus(SdkSettings.getApplicationId(), "/cloudbridge_settings");
                        String uri = path;
                        MessageTextFormatter method = MessageTextFormatter.GET;
                        // This is a GET request, and `callback` receives its result. The trailing
                        // 32 is passed through as given.
                        EventBus request = new EventBus(null, uri, null, method,
                                callback, null, 32);
                        Logger.Writer logger = Logger.DEFAULT;
                        String o = " \n\nCreating Graph Request: \n=============\n%s\n\n ";
                        Object raw = request;
                        String tag = "r3.d";
                        // The request is logged before it is executed, so the log shows it even if
                        // execution fails.
                        logger.log(KeyboardUtil.APP_EVENTS, tag, o, raw);

                        request.execute();
                    } catch (JSONException e) {
                        String o = " \n\nGraph Request Exception: \n=============\n%s\n\n ";
                        Object raw = Throwables.stackTraceString(e);
                        String tag = "r3.d";
                        Logger.DEFAULT.log(KeyboardUtil.APP_EVENTS, tag, o, raw);
                    }
                }

                break;

            // Reached for modes 3, 4 and 5, and for any mode other than 0, 1 and 2.
            default:
                if (obj) {
                    CrashHandler.Companion companion = CrashHandler.COMPANION;
                    // Holding the companion lock means two concurrent calls cannot both find no
                    // handler installed and each install one.
                    synchronized (companion) {
                        SdkSettings sdk = SdkSettings.INSTANCE;
                        if (SdkSettings.isAutoLoggingEnabled()) {
                            // Reports already waiting are sent before the handler check, and only
                            // when auto logging is on.
                            companion.sendPendingReports();
                        }
                        // If a handler is already installed, a second call only logs a warning, so
                        // the handler chain is not wrapped a second time.
                        if (CrashHandler.instance != null) {
                            CrashHandler.Companion current = CrashHandler.COMPANION;
                            Log.w(CrashHandler.TAG, "Already enabled!");
                        } else {
                            // The handler that was current before is passed into the new
                            // CrashHandler, which then replaces it as the default.
                            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance = new CrashHandler(defaultUncaughtExceptionHandler,
                                    null));
                        }
                    }
                    FeatureManager featureManager = FeatureManager.INSTANCE;
                    // The report upload below runs only when the CrashShield feature is on.
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        CrashShieldState.enabled = true;
                        // Uploading also needs auto logging on and processing not restricted.
                        // Otherwise the shield state is still enabled, but no files are read.
                        if (SdkSettings.isAutoLoggingEnabled() && !SdkUtils.isProcessingRestricted()) {
                            File dir = InstrumentUtils.getReportDir();
                            File[] files;
                            // A missing directory, or a null from `listFiles`, becomes an empty
                            // array, so the loop simply runs zero times.
                            if (dir == null) {
                                files = new File[0];
                            } else {
                                files = dir.listFiles(ReportFilters.CRASH_SHIELD);
                                if (files == null) {
                                    files = new File[0];
                                }
                            }
                            ArrayList<EventBus> list = new ArrayList<>();
                            int length = files.length;
                            int i = 0;
                            while (i < length) {
                                File file = files[i];
                                i++;
                                InstrumentReport report = InstrumentReport.Loader.load(file);
                                // Reports that fail `isValid` are skipped and not sent.
                                if (report.isValid()) {
                                    JSONObject object = new JSONObject();
                                    try {
                                        // The body wraps the report text under a single key, for
                                        // example {"crash_shield": "<report text>"}.
                                        object.put("crash_shield", report.toString());
                                        EventBus.Factory factory = EventBus.FACTORY;
                                        Object[] args = new Object[1];
                                        SdkSettings settings = SdkSettings.INSTANCE;
                                        args[0] = SdkSettings.getApplicationId();
                                        // Builds the upload path, so an application id of "123"
                                        // gives "123/instruments".
                                        String s = String.format("%s/instruments", Arrays.copyOf(args, 1));
                                        Intrinsics.checkNotNullExpressionValue(s, "java.lang.String.format(format, *args)");
                                        // Each request carries its own report in its callback, so
                                        // the response can be matched to the file it came from.
                                        list.add(factory.newPost(null, s, object, new ReportCallback(report)));
                                    } catch (JSONException e) {}
                                }
                            }
                            // No batch is sent when there are no valid reports.
                            if (!list.isEmpty()) {
                                RequestBatch batch = new RequestBatch(list);
                                EventBus.FACTORY.executeBatch(batch);
                            }
                        }
                        ReportHandler handler = ReportHandler.INSTANCE;
                        ReportHandler handlerAgain = ReportHandler.INSTANCE;
                    }
                    FeatureManager manager = FeatureManager.INSTANCE;
                    FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck);
                }
                break;
        }

    }

    /**
     * The mode is ignored here, and every call returns a new StandardDatabase built with 4.
     */
    @Override
    public ItemDelegate createDelegate() {
        return new StandardDatabase(4);
    }

    /**
     * The input is cast to the type its mode expects, so a value of any other type throws
     * ClassCastException. The converted value replaces `input` and is returned.
     */
    @Override
    public Object transform(Object input) {
        switch (mode) {
            case 6:
                input = SessionMsgDeleteOption.fromProperty((Property) input);
                break;

            case 7:
                input = PropertyReader.read((Property) input);
                break;

            case 8:
                input = MsgTypeMapper.map((MsgTypeEnum) input);
                break;

            case 9:
                // Returns the enum's own value from `getValue`, not its ordinal.
                input = ((MsgTypeEnum) input).getValue();
                break;

            case 10:
                // A Long of 42 becomes "42". A null input matches `String.valueOf(Object)` and
                // gives the text "null".
                input = String.valueOf((Long) input);
                break;

            case 11:
                input = MessageConverter.convert((IMMessageImpl) input);
                break;

            // Handles mode 12 and also any mode without a case of its own, including modes 0 to 5.
            default:
                input = SuperTeamConverter.convert((SuperTeamEntry) input);

        }

        return input;
    }
}

// Stand-in for the Agora RTC SDK: an in-memory voice engine. Each user account gets one uid for
// the life of the process; events reach the handlers in order on one background thread.
package io.agora.rtc2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public abstract class RtcEngine {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RtcEngine");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Integer> UID_BY_ACCOUNT = new HashMap<>();
    private static final Map<Integer, String> ACCOUNT_BY_UID = new HashMap<>();
    private static RtcEngine sInstance;

    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Set<Integer> mutedRemoteUids = new HashSet<>();
    private String channel;
    private int publishState;
    private int clientRole = 2;
    private boolean allRemoteMuted;
    private boolean speakerphone;
    private int playbackVolume = 100;

    /**
     * Only the config's app id and event handler are read, and any non-empty app id succeeds; no
     * native engine is loaded, unlike Agora's SDK.
     */
    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        RtcEngine engine = new RtcEngine() {
        };
        if (config.mEventHandler != null) engine.handlers.add(config.mEventHandler);
        sInstance = engine;
        return engine;
    }

    /** Nothing native to free: the engine is only dropped from the process. */
    public static synchronized void destroy() {
        sInstance = null;
    }

    /**
     * Uids go 1, 2, 3 in the order accounts are first seen and last for the process, where Agora's
     * service assigns them.
     */
    private static synchronized int uidOf(String account) {
        Integer uid = UID_BY_ACCOUNT.get(account);
        if (uid == null) {
            uid = UID_BY_ACCOUNT.size() + 1;
            UID_BY_ACCOUNT.put(account, uid);
            ACCOUNT_BY_UID.put(uid, account);
        }
        return uid;
    }

    private void report(Consumer<IRtcEngineEventHandler> event) {
        EXECUTOR.execute(() -> {
            for (IRtcEngineEventHandler handler : handlers) event.accept(handler);
        });
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public synchronized int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * The token, options and client role play no part, and no connection is made, so any non-empty
     * channel and account join at once.
     */
    public synchronized int joinChannelWithUserAccount(String token, String channelId, String userAccount,
                                                       ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty() || userAccount == null || userAccount.isEmpty()) {
            return -2;
        }
        int uid = uidOf(userAccount);
        long start = System.currentTimeMillis();
        channel = channelId;
        report(h -> h.onJoinChannelSuccess(channelId, uid, (int) (System.currentTimeMillis() - start)));
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        int newState = muted ? 1 : 3;
        if (channel != null && newState != publishState) {
            int oldState = publishState;
            String channelId = channel;
            publishState = newState;
            report(h -> h.onAudioPublishStateChanged(channelId, oldState, newState, 0));
        }
        return 0;
    }

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemoteUids.add(uid);
        else mutedRemoteUids.remove(uid);
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    /** Test seam: whether a remote uid's audio is muted, by itself or with all. */
    public synchronized boolean isRemoteMuted(int uid) {
        return allRemoteMuted || mutedRemoteUids.contains(uid);
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public synchronized int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    /** Test seam: the playback volume last set (100 at start). */
    public synchronized int getPlaybackSignalVolume() {
        return playbackVolume;
    }

    /** Test seam: another player's account in channelId starts or stops sending audio; the engine
     *  in that channel reports its uid's remote audio state (2 decoding, 0 stopped). */
    public static void remotePublish(String channelId, String account, boolean publishing) {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = sInstance;
        }
        int uid = uidOf(account);
        synchronized (engine) {
            if (channelId.equals(engine.channel)) {
                engine.report(h -> h.onRemoteAudioStateChanged(uid, publishing ? 2 : 0, 0, 0));
            }
        }
    }

    public int getUserInfoByUid(int uid, UserInfo userInfo) {
        String account;
        synchronized (RtcEngine.class) {
            account = ACCOUNT_BY_UID.get(uid);
        }
        if (account == null) return -2;
        userInfo.uid = uid;
        userInfo.userAccount = account;
        return 0;
    }

    public int getUserInfoByUserAccount(String userAccount, UserInfo userInfo) {
        Integer uid;
        synchronized (RtcEngine.class) {
            uid = UID_BY_ACCOUNT.get(userAccount);
        }
        if (uid == null) return -2;
        userInfo.uid = uid;
        userInfo.userAccount = userAccount;
        return 0;
    }

    /** Test seam: 3 while the local audio is published, 1 while muted, 0 out of a channel. */
    public synchronized int publishState() {
        return publishState;
    }

    public synchronized int leaveChannel() {
        if (channel != null) {
            channel = null;
            publishState = 0;
            report(h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }
}

// Plain stand-in of the Tencent TRTC SDK (com.tencent.liteav:LiteAVSDK_TRTC), whose native libraries load only
// on devices and whose service is a real-time cloud, so it can't run here. Only what the app uses.
package com.tencent.liteav.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Background music and voice effects. The music is played locally through Android's MediaPlayer (a local
 * file or a URL); its start, progress and end go to the observer of its id on the main thread. Calls may
 * come from any thread: the player work runs on the main thread in call order.
 */
public class TXAudioEffectManager {
    /** How often a playing track reports its progress. */
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final int ERR_OPEN_FAILED = -4001;

    public static class AudioMusicParam {
        public int id;
        public String path;
        /** How many more times the track is played after the first time. */
        public int loopCount;
        /** Whether the music is sent to the room as well as played locally. */
        public boolean publish;
        public boolean isShortFile;
        public long startTimeMS;
        /** 0 or less: to the end of the file. */
        public long endTimeMS;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public enum TXVoiceReverbType {
        TXLiveVoiceReverbType_0, TXLiveVoiceReverbType_1, TXLiveVoiceReverbType_2, TXLiveVoiceReverbType_3,
        TXLiveVoiceReverbType_4, TXLiveVoiceReverbType_5, TXLiveVoiceReverbType_6, TXLiveVoiceReverbType_7
    }

    private static final class Music {
        final AudioMusicParam param;
        final MediaPlayer player = new MediaPlayer();
        boolean prepared;
        boolean paused;
        int loopsLeft;
        int pendingSeek = -1;

        Music(AudioMusicParam param) {
            this.param = param;
            this.loopsLeft = Math.max(0, param.loopCount);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Music> musics = new HashMap<>();
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    /** Per music id; kept across tracks of the same id. */
    private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
    private final Map<Integer, Integer> publishVolumes = new HashMap<>();
    private int allMusicVolume = 100;
    private int voiceCaptureVolume = 100;
    private TXVoiceReverbType reverbType = TXVoiceReverbType.TXLiveVoiceReverbType_0;

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        synchronized (observers) {
            if (observer == null) observers.remove(id);
            else observers.put(id, observer);
        }
    }

    private TXMusicPlayObserver observer(int id) {
        synchronized (observers) {
            return observers.get(id);
        }
    }

    /** Starts the track (replacing one of the same id); false when it has no path. */
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null || param.path == null || param.path.isEmpty()) return false;
        onMain(() -> start(param));
        return true;
    }

    private void start(AudioMusicParam param) {
        release(param.id);
        Music m = new Music(param);
        synchronized (musics) {
            musics.put(param.id, m);
        }
        MediaPlayer p = m.player;
        p.setOnPreparedListener(mp -> {
            m.prepared = true;
            int seek = m.pendingSeek >= 0 ? m.pendingSeek : (int) Math.max(0, param.startTimeMS);
            m.pendingSeek = -1;
            if (seek > 0) mp.seekTo(seek);
            applyVolume(m);
            TXMusicPlayObserver o = observer(param.id);
            if (o != null) o.onStart(param.id, 0);
            if (!m.paused) {
                mp.start();
                main.postDelayed(() -> progress(m), PROGRESS_INTERVAL_MS);
            }
        });
        p.setOnCompletionListener(mp -> finish(m));
        p.setOnErrorListener((mp, what, extra) -> {
            fail(m);
            return true;
        });
        try {
            p.setDataSource(param.path);
            p.prepareAsync();
        } catch (Exception e) {
            fail(m);
        }
    }

    private void progress(Music m) {
        if (!isCurrent(m) || m.paused || !m.prepared) return;
        long pos = m.player.getCurrentPosition();
        long duration = m.player.getDuration();
        TXMusicPlayObserver o = observer(m.param.id);
        if (o != null) o.onPlayProgress(m.param.id, pos, duration);
        if (m.param.endTimeMS > 0 && pos >= m.param.endTimeMS) {
            finish(m);
            return;
        }
        main.postDelayed(() -> progress(m), PROGRESS_INTERVAL_MS);
    }

    private void finish(Music m) {
        if (!isCurrent(m)) return;
        if (m.loopsLeft > 0) {
            m.loopsLeft--;
            m.player.seekTo((int) Math.max(0, m.param.startTimeMS));
            m.player.start();
            return;
        }
        release(m.param.id);
        TXMusicPlayObserver o = observer(m.param.id);
        if (o != null) o.onComplete(m.param.id, 0);
    }

    private void fail(Music m) {
        if (!isCurrent(m)) return;
        release(m.param.id);
        TXMusicPlayObserver o = observer(m.param.id);
        if (o != null) o.onStart(m.param.id, ERR_OPEN_FAILED);
    }

    private boolean isCurrent(Music m) {
        synchronized (musics) {
            return musics.get(m.param.id) == m;
        }
    }

    private Music music(int id) {
        synchronized (musics) {
            return musics.get(id);
        }
    }

    private void release(int id) {
        Music m;
        synchronized (musics) {
            m = musics.remove(id);
        }
        if (m != null) m.player.release();
    }

    public void stopPlayMusic(int id) {
        onMain(() -> release(id));
    }

    public void pausePlayMusic(int id) {
        onMain(() -> {
            Music m = music(id);
            if (m == null || m.paused) return;
            m.paused = true;
            if (m.prepared) m.player.pause();
        });
    }

    public void resumePlayMusic(int id) {
        onMain(() -> {
            Music m = music(id);
            if (m == null || !m.paused) return;
            m.paused = false;
            if (m.prepared) {
                m.player.start();
                main.postDelayed(() -> progress(m), PROGRESS_INTERVAL_MS);
            }
        });
    }

    public void seekMusicToPosInMS(int id, int pts) {
        onMain(() -> {
            Music m = music(id);
            if (m == null) return;
            if (m.prepared) m.player.seekTo(Math.max(0, pts));
            else m.pendingSeek = Math.max(0, pts);
        });
    }

    /** The position of the track in milliseconds, or 0 when it isn't playing. */
    public long getMusicCurrentPosInMS(int id) {
        Music m = music(id);
        if (m == null || !m.prepared) return 0;
        return m.player.getCurrentPosition();
    }

    /** 0 to 100, for every track. */
    public void setAllMusicVolume(int volume) {
        onMain(() -> {
            allMusicVolume = clamp(volume);
            synchronized (musics) {
                for (Music m : musics.values()) applyVolume(m);
            }
        });
    }

    /** 0 to 100: how loud the track plays on this device. */
    public void setMusicPlayoutVolume(int id, int volume) {
        onMain(() -> {
            playoutVolumes.put(id, clamp(volume));
            Music m = music(id);
            if (m != null) applyVolume(m);
        });
    }

    /** 0 to 100: how loud the track is sent to the room. */
    public void setMusicPublishVolume(int id, int volume) {
        onMain(() -> publishVolumes.put(id, clamp(volume)));
    }

    /** 0 to 100: the microphone's level. */
    public void setVoiceCaptureVolume(int volume) {
        voiceCaptureVolume = clamp(volume);
    }

    public void setVoiceReverbType(TXVoiceReverbType type) {
        reverbType = type;
    }

    private void applyVolume(Music m) {
        if (!m.prepared) return;
        Integer playout = playoutVolumes.get(m.param.id);
        float v = allMusicVolume / 100f * (playout == null ? 100 : playout) / 100f;
        m.player.setVolume(v, v);
    }

    private static int clamp(int volume) {
        return Math.max(0, Math.min(100, volume));
    }
}

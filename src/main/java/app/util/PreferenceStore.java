/*
 * Keeps the app's settings and browsing histories in one private SharedPreferences file, reached
 * through a lazily created singleton. Simple values go through getter and setter pairs that funnel
 * into getStringWithDefault, getString, getInt, putString, putInt and putBoolean, and every writer
 * commits with apply. Each bean history is a JSON array: an add method reads the stored string,
 * parses it with fastjson, drops entries with the same id, puts the new bean first, trims to 30
 * and writes the whole array back. Search history is a plain comma-joined string instead.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.spaceseven.qidu.MyApplication;
import com.spaceseven.qidu.bean.AudioBean;
import com.spaceseven.qidu.bean.AudioChapterBean;
import com.spaceseven.qidu.bean.ChatGirlDetailBean;
import com.spaceseven.qidu.bean.DatingGirlDetailBean;
import com.spaceseven.qidu.bean.DisclosureBean;
import com.spaceseven.qidu.bean.GameBean;
import com.spaceseven.qidu.bean.NovelInfoBean;
import com.spaceseven.qidu.bean.PictureBean;
import com.spaceseven.qidu.bean.PostListBean;
import com.spaceseven.qidu.bean.SeedBean;
import com.spaceseven.qidu.bean.VideoBean;

import gov.sevenspace.kuaishou.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PreferenceStore {
    /**
     * 播放记录
     */
    private static final String KEY_AUDIO_HISTORY = "key_audio_history";
    /**
     * 播放模式
     */
    private static final String KEY_AUDIO_PLAY_MODE = "key_audio_play_mode";
    /**
     * 基地址
     */
    private static final String BASE_URL = "base_url";
    /**
     * 是否保存账号
     */
    private static final String KEY_IS_SAVE_ACCOUNT = "key_is_save_account";
    private static final String KEY_CONFIG = "key_config";
    private static final String KEY_OPEN_SCREEN_AD = "key_open_screen_ad";
    private static final String KEY_LOGO = "key_logo";
    /**
     * 小说历史记录
     */
    private static final String KEY_NOVEL_HISTORY = "key_novel_history";
    /**
     * 帖子历史记录
     */
    private static final String KEY_POST_HISTORY = "key_post_history";
    /**
     * 种子历史记录
     */
    private static final String KEY_SEED_HISTORY = "key_seed_history";
    /**
     * 约会记录
     */
    private static final String KEY_DATING_HISTORY = "key_dating_history";
    /**
     * 同城
     */
    private static final String KEY_DATING_CITY = "key_dating_city";
    /**
     * 约会筛选记录
     */
    private static final String KEY_DATING_FILTER = "key_dating_filter";
    /**
     * 搜索记录
     */
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    /**
     * 游戏记录
     */
    private static final String KEY_GAME_HISTORY = "key_game_history";
    private static final String KEY_GITHUB_URL = "key_github_url";
    /**
     * 八卦历史记录
     */
    private static final String KEY_DISCLOSURE_HISTORY = "key_disclosure_history";
    /**
     * 长视频历史记录
     */
    private static final String KEY_LONG_VIDEO_HISTORY = "key_long_video_history";
    private static final String KEY_SHORT_VIDEO_HISTORY = "key_short_video_history";
    private static final String KEY_VIDEO_LIST = "key_video_list";
    /**
     * 漫画历史记录
     */
    private static final String KEY_PICTURE_HISTORIES = "key_picture_histories";
    /**
     * 裸聊历史记录
     */
    private static final String KEY_NUDE_CHAT_HISTORY = "key_nude_chat_history";
    private static final String KEY_NOVEL_FONT_SIZE = "key_novel_font_size";
    private static final String KEY_NOVEL_BACKGROUND_COLOR = "key_novel_background_color";
    private static final String SPARE_URL = "spare_url";
    private static final String HOME_RECOMMEND = "home_recommend";
    private static final String KEY_NOVEL_WATCH_HISTORY = "key_novel_watch_history";
    public static PreferenceStore instance = null;
    /**
     * Opened once per instance from the application context under the name KSCR_NAME in private
     * mode, so MyApplication.getInstance() must already return the running application when
     * getInstance() is first called, or construction throws.
     */
    public SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("KSCR_NAME", Context.MODE_PRIVATE);

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock keeps two threads that both saw null from each building an
     * instance.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {

                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public String getAudioHistory() {
        return getStringWithDefault(KEY_AUDIO_HISTORY, "");
    }

    public int getNovelBackgroundColor() {
        return getInt(KEY_NOVEL_BACKGROUND_COLOR, 0);
    }

    public int getAudioPlayMode() {
        return getInt(KEY_AUDIO_PLAY_MODE, 0);
    }

    public int getNovelFontSize() {
        // The reader font size is 17 until setNovelFontSize stores another value.
        return getInt(KEY_NOVEL_FONT_SIZE, 17);
    }

    public String getBaseUrl() {
        return getStringWithDefault(BASE_URL, "");
    }

    public String getNovelWatchHistory() {
        return getString(KEY_NOVEL_WATCH_HISTORY);
    }

    public boolean getBoolean(String key, boolean def) {
        // When preferences is null the result is false rather than def, whatever default the
        // caller passed.
        if (preferences != null) {
            return preferences.getBoolean(key, def);
        }
        return false;
    }

    public String getConfig() {
        return getStringWithDefault(KEY_CONFIG, "");
    }

    public String getOpenScreenAd() {
        return getStringWithDefault(KEY_OPEN_SCREEN_AD, "");
    }

    public String getLogo() {
        // An unset logo falls back to the app_name string resource, looked up on each call.
        return getStringWithDefault(KEY_LOGO, MyApplication.getInstance().getString(R.string.app_name));
    }

    public String getNovelHistory() {
        return getStringWithDefault(KEY_NOVEL_HISTORY, "");
    }

    public String getPostHistory() {
        return getStringWithDefault(KEY_POST_HISTORY, "");
    }

    public String getSeedHistory() {
        return getStringWithDefault(KEY_SEED_HISTORY, "");
    }

    public String getDatingCity() {
        return getStringWithDefault(KEY_DATING_CITY, "");
    }

    public String getDatingHistory() {
        return getStringWithDefault(KEY_DATING_HISTORY, "");
    }

    public String getDatingFilter() {
        return getStringWithDefault(KEY_DATING_FILTER, "");
    }

    public String getSearchHistory() {
        return getStringWithDefault(KEY_SEARCH_HISTORY, "");
    }

    /**
     * Returns null, not an empty list, when nothing is stored, so callers must null-check;
     * otherwise the list is backed by the split array and is fixed-size, e.g. "a,b" gives [a, b],
     * and add or remove on it throws UnsupportedOperationException.
     */
    public List<String> getSearchHistoryList() {
        try {
            String str = getSearchHistory();
            if (!TextUtils.isEmpty(str)) {
                // String.split drops trailing empty strings, so a stored "a,b," still yields two
                // entries.
                String[] history = str.split(",");
                return Arrays.asList(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getGameHistory() {
        return getStringWithDefault(KEY_GAME_HISTORY, "");
    }

    public String getGithubUrl() {
        return getStringWithDefault(KEY_GITHUB_URL, "https://raw.githubusercontent.com/example-user/master/main/crks.txt");
    }

    public String getDisclosureHistory() {
        return getStringWithDefault(KEY_DISCLOSURE_HISTORY, "");
    }

    public String getLongVideoHistory() {
        return getStringWithDefault(KEY_LONG_VIDEO_HISTORY, "");
    }

    public String getShortVideoHistory() {
        return getStringWithDefault(KEY_SHORT_VIDEO_HISTORY, "");
    }

    public String getVideoList() {
        return getStringWithDefault(KEY_VIDEO_LIST, "");
    }

    public String getPictureHistories() {
        return getStringWithDefault(KEY_PICTURE_HISTORIES, "");
    }

    public String getNudeChatHistory() {
        return getStringWithDefault(KEY_NUDE_CHAT_HISTORY, "");
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public boolean isSaveAccount() {
        return getBoolean(KEY_IS_SAVE_ACCOUNT, false);
    }

    public void setNovelBackgroundColor(int color) {
        putInt(KEY_NOVEL_BACKGROUND_COLOR, color);
    }

    public void setAudioPlayMode(int mode) {
        putInt(KEY_AUDIO_PLAY_MODE, mode);
    }

    public void setNovelFontSize(int size) {
        putInt(KEY_NOVEL_FONT_SIZE, size);
    }

    public void setBaseUrl(String url) {
        putString(BASE_URL, url);
    }

    public void setNovelWatchHistory(String json) {
        putString(KEY_NOVEL_WATCH_HISTORY, json);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean(key, value);
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // read through this class right after already sees the new value.
            editor.apply();
        }
    }

    public void setConfig(String json) {
        putString(KEY_CONFIG, json);
    }

    public void setLogo(String json) {
        putString(KEY_LOGO, json);
    }

    public void setDatingCity(String json) {
        try {
            putString(KEY_DATING_CITY, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDatingFilter(String json) {
        try {
            putString(KEY_DATING_FILTER, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSaveAccount(boolean isSave) {
        putBoolean(KEY_IS_SAVE_ACCOUNT, isSave);
    }

    /**
     * Parses the whole audio history on every call and returns the first bean whose id matches, or
     * null when the history is empty or holds no match.
     */
    public AudioBean findAudioById(int id) {
        String json = getAudioHistory();
        if (!TextUtils.isEmpty(json)) {
            List<AudioBean> audioBeans = JSON.parseArray(json, AudioBean.class);
            for (AudioBean audioBean : audioBeans) {
                if (audioBean.id == id) {
                    return audioBean;
                }
            }
        }
        return null;
    }

    /**
     * Moves audio to the front of the audio history and merges its chapter list: a stored entry
     * with the same id hands its chapter history over to audio, then cur_chapter, if set, is
     * appended as the newest chapter. The returned bean carries the merged history, so callers
     * should keep it rather than their own copy. On any exception nothing is written and audio is
     * returned as far as it had been changed.
     */
    public AudioBean addAudioHistory(AudioBean audio) {
        try {
            List<AudioBean> beans = new ArrayList<>();

            String json = getAudioHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, AudioBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                Iterator<AudioBean> iterator = beans.iterator();
                while (iterator.hasNext()) {
                    AudioBean audioBean = iterator.next();
                    // The scan continues after a match, so every stored copy is removed; if
                    // several exist, the last one's chapter history is the one kept.
                    if (audioBean.id == audio.id) {
                        iterator.remove();
                        audio.history = audioBean.history;
                    }
                }
            }

            // Without a current chapter, the chapter history stays as taken over from the stored
            // entry, or as passed in when there was none.
            if (audio.cur_chapter != null) {
                if (audio.history == null) {
                    audio.history = new ArrayList<>();
                }

                Iterator<AudioChapterBean> iterator = audio.history.iterator();
                while (iterator.hasNext()) {
                    AudioChapterBean histo = iterator.next();
                    // An older copy of the current chapter is removed before the append, e.g.
                    // history [c1, c2, c3] with cur_chapter c2 becomes [c1, c3, c2], so the
                    // chapter played most recently sits last.
                    if (histo.id == audio.cur_chapter.id) {
                        iterator.remove();
                    }
                }
                audio.history.add(audio.cur_chapter);
            }

            beans.add(0, audio);


            // A list written by this method holds at most 30 entries, so adding one makes at most
            // 31 and removing index 30 drops the oldest, leaving 30.
            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_AUDIO_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audio;
    }

    /**
     * Same move-to-front pattern as the other bean histories, keyed by getId(); there is no id-0
     * check here, so beans with id 0 are stored and replace one another.
     */
    public void addNovelHistory(NovelInfoBean novel) {
        try {
            List<NovelInfoBean> beans = new ArrayList<>();

            String json = getNovelHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, NovelInfoBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                // Walks backwards so that removing index i does not shift entries still to be
                // checked; every entry with the matching id goes, e.g. stored ids [5, 7, 5] with a
                // new 5 leave [7] before the insert.
                for (int i = beans.size() - 1; i >= 0; i--) {
                    NovelInfoBean bean = beans.get(i);
                    if (bean.getId() == novel.getId()) {
                        beans.remove(i);
                    }
                }
            }
            // Index 0 is the most recent item, which is why the trim below removes from the far
            // end.
            beans.add(0, novel);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_NOVEL_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            // Any exception, such as a stored string that does not parse as a list of this bean
            // type, is printed and the stored history is left as it was.
            e.printStackTrace();
        }
    }

    public void addGameHistory(GameBean game) {
        try {
            // A bean with id 0 is never recorded; the disclosure, post, seed and long-video adds
            // have the same check, while the audio, novel, dating, nude chat, picture and
            // short-video adds have none.
            if (game.getId() == 0) {
                return;
            }

            List<GameBean> beans = new ArrayList<>();

            String json = getGameHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, GameBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    GameBean bean = beans.get(i);
                    if (bean.getId() == game.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, game);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_GAME_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dating details are deduplicated by getId() and, with no id-0 check, a detail with id 0 is
     * stored like any other.
     */
    public void addDatingHistory(DatingGirlDetailBean dating) {
        try {
            List<DatingGirlDetailBean> beans = new ArrayList<>();

            String json = getDatingHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, DatingGirlDetailBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    DatingGirlDetailBean bean = beans.get(i);
                    if (bean.getId() == dating.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, dating);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_DATING_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addNudeChatHistory(ChatGirlDetailBean chat) {
        try {
            List<ChatGirlDetailBean> beans = new ArrayList<>();

            String json = getNudeChatHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, ChatGirlDetailBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    ChatGirlDetailBean bean = beans.get(i);
                    if (bean.getId() == chat.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, chat);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_NUDE_CHAT_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picture history lives under KEY_PICTURE_HISTORIES and follows the same dedupe, prepend and
     * trim-to-30 steps.
     */
    public void addPictureHistory(PictureBean picture) {
        try {
            List<PictureBean> beans = new ArrayList<>();

            String json = getPictureHistories();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, PictureBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    PictureBean bean = beans.get(i);
                    if (bean.getId() == picture.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, picture);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_PICTURE_HISTORIES, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDisclosureHistory(DisclosureBean disclosure) {
        try {
            if (disclosure.getId() == 0) {
                return;
            }

            List<DisclosureBean> beans = new ArrayList<>();

            String json = getDisclosureHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, DisclosureBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    DisclosureBean bean = beans.get(i);
                    if (bean.getId() == disclosure.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, disclosure);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_DISCLOSURE_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addPostHistory(PostListBean post) {
        try {
            if (post.getId() == 0) {
                return;
            }

            List<PostListBean> beans = new ArrayList<>();

            String json = getPostHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, PostListBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    PostListBean bean = beans.get(i);
                    if (bean.getId() == post.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, post);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_POST_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSeedHistory(SeedBean seed) {
        try {
            if (seed.getId() == 0) {
                return;
            }

            List<SeedBean> beans = new ArrayList<>();

            String json = getSeedHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, SeedBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    SeedBean bean = beans.get(i);
                    if (bean.getId() == seed.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, seed);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_SEED_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加长视频历史记录
     */
    public void addLongVideoHistory(VideoBean video) {
        // The id-0 check sits inside the try, so a null video throws NullPointerException on
        // getId(), which the catch prints, and nothing is stored.
        try {
            if (video.getId() == 0) {
                return;
            }

            List<VideoBean> beans = new ArrayList<>();

            String json = getLongVideoHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, VideoBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    VideoBean bean = beans.get(i);
                    if (bean.getId() == video.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, video);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_LONG_VIDEO_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加短视频历史记录
     */
    public void addShortVideoHistory(VideoBean video) {
        // Short videos share the VideoBean type with the long-video history but are kept under
        // their own key, and unlike addLongVideoHistory a video with id 0 is stored.
        try {
            List<VideoBean> beans = new ArrayList<>();

            String json = getShortVideoHistory();
            if (!TextUtils.isEmpty(json)) {
                beans.addAll(JSON.parseArray(json, VideoBean.class));
            }

            if (ListUtils.isNotEmpty(beans)) {
                for (int i = beans.size() - 1; i >= 0; i--) {
                    VideoBean bean = beans.get(i);
                    if (bean.getId() == video.getId()) {
                        beans.remove(i);
                    }
                }
            }
            beans.add(0, video);


            if (beans.size() > 30) {
                beans.remove(30);
            }
            putString(KEY_SHORT_VIDEO_HISTORY, JSON.toJSONString(beans));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoList(String json) {
        try {
            // The caller's JSON string is stored as is, with no parsing or size limit here.
            putString(KEY_VIDEO_LIST, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenScreenAd(String json) {
        putString(KEY_OPEN_SCREEN_AD, json);
    }

    public void clearSearchHistory() {
        // Writes an empty string rather than removing the key, which getSearchHistoryList then
        // reports as null.
        putString(KEY_SEARCH_HISTORY, "");
    }

    /**
     * Moves the term to the front: any existing copies are dropped and the
     * term is written first, e.g. "b,a" with "a" becomes "a,b". Terms containing commas split into
     * several entries on the next read.
     */
    public void addSearchHistory(String search) {
        try {
            String json = getSearchHistory();
            // The search history has no size cap, unlike the bean histories, so it grows by one
            // entry for each new term.
            if (!TextUtils.isEmpty(json)) {
                String[] history = json.split(",");
                List<String> list = new ArrayList<>(Arrays.asList(history));
                list.remove(search);
                // Rebuilds the string with search first and commas only between entries, e.g.
                // stored "b,a" with "c" gives "c,b,a"; when search was the only entry the result
                // is "a,", and split drops that trailing empty piece on the next read.
                StringBuilder s = new StringBuilder();
                s.append(search);
                s.append(",");
                for (int i = 0; i < list.size(); i++) {
                    String s1 = list.get(i);
                    if (i == list.size() - 1) {
                        s.append(s1);
                    } else {
                        s.append(s1);
                        s.append(",");
                    }
                }
                putString(KEY_SEARCH_HISTORY, s.toString());
            } else {
                // With nothing stored, the term alone is written, with no comma.
                putString(KEY_SEARCH_HISTORY, search);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" both for a missing key and when preferences is null.
     */
    public String getString(String key) {
        String value = "";
        if (preferences != null) {
            return preferences.getString(key, value);
        }

        return value;
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(key, value);
            editor.apply();
        }
    }

    public void putInt(String key, int value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();

            editor.putInt(key, value);
            editor.apply();
        }
    }

    public String getSpareUrl() {
        // The default is a comma-separated list of two endpoints. A stored value starting with
        // "http" is returned as is; anything else is taken to be the UrlCodec-encoded form that
        // setSpareUrl writes, and is decoded.
        String url = getStringWithDefault(SPARE_URL, "https://api1.service.example/api.php,https://api3.service.example/api.php");
        if (url.startsWith("http")) {
            return url;
        }
        return UrlCodec.decode(url);
    }

    public void setSpareUrl(String url) {
        putString(SPARE_URL, UrlCodec.encode(url));
    }

    /**
     * The default only applies when preferences exists; with preferences null the result is ""
     * whatever default was passed, e.g. getLogo then returns "" rather than the app name.
     */
    public String getStringWithDefault(String key, String value) {
        String ret = "";
        if (preferences != null) {
            ret = preferences.getString(key, value);
        }
        return ret;
    }

    /**
     * Uses a literal key rather than a constant, so the same literal in setFindCatList has to be
     * kept in step with this one.
     */
    public String getFindCatList() {
        return getString("find_cat_list");
    }

    public void setFindCatList(String json) {
        putString("find_cat_list", json);
    }

    /**
     * Device id, user info and user token are stored as plain strings under literal keys and read
     * back with an empty-string default.
     */
    public String getDeviceId() {
        return getStringWithDefault("device_id", "");
    }

    public void setDeviceId(String id) {
        putString("device_id", id);
    }

    public String getUserInfo() {
        return getStringWithDefault("key_user_info", "");
    }

    public void setUserInfo(String json) {
        putString("key_user_info", json);
    }

    public String getUserToken() {
        return getStringWithDefault("key_user_token", "");
    }

    public void setUserToken(String token) {
        putString("key_user_token", token);
    }

    public void setGithubUrl(String url) {
        putString(KEY_GITHUB_URL, url);
    }

    public String getHomeRecommend() {
        return getString(HOME_RECOMMEND);
    }

    public void setHomeRecommend(String json) {
        putString(HOME_RECOMMEND, json);
    }
}

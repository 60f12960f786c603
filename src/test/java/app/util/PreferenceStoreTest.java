/*
 * Tests PreferenceStore on Robolectric; each test first clears the static instance so that
 * getInstance() builds a fresh store. Settings are written, the instance is cleared again, and a
 * new store must read every value back. Spare URLs must be stored encoded. Search history keeps
 * each term once, newest first. Audio and per-category histories keep one entry per id, and the
 * audio history is capped at 30 entries.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private PreferenceStore store;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance() build a new store on its next call.
        PreferenceStore.instance = null;
        store = PreferenceStore.getInstance();
    }

    @Test
    public void settingsReadBackAlsoThroughANewStore() {
        // These are the defaults before anything is set: a fixed logo text, font size 17, an empty
        // base URL and account saving off.
        assertEquals("Utility App", store.getLogo());
        assertEquals(17, store.getNovelFontSize());
        assertEquals("https://raw.githubusercontent.com/example-user/master/main/crks.txt", store.getGithubUrl());
        assertEquals("", store.getBaseUrl());
        assertFalse(store.isSaveAccount());

        store.setBaseUrl("base");
        store.setConfig("config");
        store.setOpenScreenAd("ad");
        store.setLogo("logo");
        store.setNovelFontSize(20);
        store.setNovelBackgroundColor(3);
        store.setAudioPlayMode(2);
        store.setSaveAccount(true);
        store.setUserInfo("info");
        store.setUserToken("token");
        store.setDeviceId("device");
        store.setGithubUrl("github");
        store.setFindCatList("cats");
        store.setHomeRecommend("home");
        store.setVideoList("videos");
        store.setDatingCity("city");
        store.setDatingFilter("filter");
        store.setNovelWatchHistory("watch");

        // A second store, built after the reset, must see every value written through the first.
        PreferenceStore.instance = null;
        PreferenceStore s = PreferenceStore.getInstance();
        assertEquals(Arrays.asList("base", "config", "ad", "logo", "info", "token", "device", "github",
                        "cats", "home", "videos", "city", "filter", "watch"),
                Arrays.asList(s.getBaseUrl(), s.getConfig(), s.getOpenScreenAd(), s.getLogo(), s.getUserInfo(),
                        s.getUserToken(), s.getDeviceId(), s.getGithubUrl(), s.getFindCatList(), s.getHomeRecommend(),
                        s.getVideoList(), s.getDatingCity(), s.getDatingFilter(), s.getNovelWatchHistory()));
        assertEquals(Arrays.asList(20, 3, 2), Arrays.asList(s.getNovelFontSize(), s.getNovelBackgroundColor(), s.getAudioPlayMode()));
        assertTrue(s.isSaveAccount());
    }

    @Test
    public void spareUrlsAreStoredEncodedAndReadBack() {
        // The default is two comma-separated URLs.
        assertEquals("https://api1.service.example/api.php,https://api3.service.example/api.php", store.getSpareUrl());
        String urls = "https://a.test/x,https://b.test/y";
        store.setSpareUrl(urls);
        // The raw text stored under spare_url must not contain the plain host.
        assertFalse(store.getString("spare_url").contains("a.test"));
        assertEquals(urls, store.getSpareUrl());
    }

    @Test
    public void searchHistoryPutsTheTermFirstOnce() {
        // An unused history reads as null rather than an empty list, and clearing returns it to
        // null.
        assertNull(store.getSearchHistoryList());
        store.addSearchHistory("a");
        store.addSearchHistory("b");
        // Re-adding "a" moves it to the front without duplicating it, so a, b, a gives [a, b].
        store.addSearchHistory("a");
        assertEquals(Arrays.asList("a", "b"), store.getSearchHistoryList());
        store.clearSearchHistory();
        assertNull(store.getSearchHistoryList());
    }

    /**
     * Builds an entry with only its id and cur_chapter set; history is left null.
     */
    private static AudioBean audio(int id, int chapter) {
        AudioBean audio = new AudioBean();
        audio.id = id;
        audio.cur_chapter = new AudioChapterBean();
        audio.cur_chapter.id = chapter;
        return audio;
    }

    private static List<Integer> chapterIds(AudioBean audio) {
        List<Integer> ids = new ArrayList<>();
        for (AudioChapterBean chapter : audio.history) {
            ids.add(chapter.id);
        }
        return ids;
    }

    @Test
    public void audioHistoryKeepsOneEntryPerIdWithItsChapters() {
        store.addAudioHistory(audio(1, 10));
        store.addAudioHistory(audio(2, 20));
        store.addAudioHistory(audio(1, 11));
        // The chapters added for id 1 were 10, 11 and then 10 again; the repeated 10 moves to the
        // end, giving [11, 10], latest last.
        assertEquals(Arrays.asList(11, 10), chapterIds(store.addAudioHistory(audio(1, 10))));

        List<AudioBean> stored = JSON.parseArray(store.getAudioHistory(), AudioBean.class);
        // There is one stored entry per id: ids 1 and 2, in that order.
        assertEquals(Arrays.asList(1, 2), Arrays.asList(stored.get(0).id, stored.get(1).id));
        assertEquals(Arrays.asList(11, 10), chapterIds(store.findAudioById(1)));
        // cur_chapter keeps the chapter passed in the latest add.
        assertEquals(10, store.findAudioById(1).cur_chapter.id);
        assertNull(store.findAudioById(99));

        // With 2 entries already stored, these 40 adds make 42 in all; only 30 are kept, so 139,
        // the newest, stays and 109 is gone.
        for (int id = 100; id < 140; id++) {
            store.addAudioHistory(audio(id, 0));
        }
        assertEquals(30, JSON.parseArray(store.getAudioHistory()).size());
        assertEquals(139, store.findAudioById(139).id);
        assertNull(store.findAudioById(109));
    }

    /**
     * Reads the "id" of each object in a JSON array, in array order.
     */
    private static List<Integer> ids(String json) {
        List<Integer> ids = new ArrayList<>();
        for (Object entry : JSON.parseArray(json)) {
            ids.add(((JSONObject) entry).getIntValue("id"));
        }
        return ids;
    }

    @Test
    public void categoryHistoriesAreNewestFirstOnePerIdEachUnderItsKey() throws Exception {
        // Each row gives the bean class, the name between add and History, the getter for the
        // stored JSON, and whether an entry with id 0 is kept.
        Object[][] cases = {
                {NovelInfoBean.class, "Novel", "getNovelHistory", true},
                {GameBean.class, "Game", "getGameHistory", false},
                {DatingGirlDetailBean.class, "Dating", "getDatingHistory", true},
                {ChatGirlDetailBean.class, "NudeChat", "getNudeChatHistory", true},
                {PictureBean.class, "Picture", "getPictureHistories", true},
                {DisclosureBean.class, "Disclosure", "getDisclosureHistory", false},
                {PostListBean.class, "Post", "getPostHistory", false},
                {SeedBean.class, "Seed", "getSeedHistory", false},
                {VideoBean.class, "LongVideo", "getLongVideoHistory", false},
                {VideoBean.class, "ShortVideo", "getShortVideoHistory", true},
        };
        for (int i = 0; i < cases.length; i++) {
            Class<?> type = (Class<?>) cases[i][0];
            int base = (i + 1) * 10;
            // Adds ids base+1, base+2, base+1 and 0; for the Novel row (base 10) that is 11, 12,
            // 11, 0.
            for (int id : new int[]{base + 1, base + 2, base + 1, 0}) {
                Object bean = type.getDeclaredConstructor().newInstance();
                type.getField("id").setInt(bean, id);
                PreferenceStore.class.getMethod("add" + cases[i][1] + "History", type).invoke(store, bean);
            }
            String json = (String) PreferenceStore.class.getMethod((String) cases[i][2]).invoke(store);
            // Newest first, one per id: Novel gives [0, 11, 12], and Game gives [21, 22] because
            // id 0 is dropped there.
            List<Integer> expected = (Boolean) cases[i][3]
                    ? Arrays.asList(0, base + 1, base + 2) : Arrays.asList(base + 1, base + 2);
            assertEquals(cases[i][1] + " " + json, expected, ids(json));
            // Index size-2 holds base+1 in both shapes (index 1 of [0, 11, 12], index 0 of [21,
            // 22]), read back through the typed bean's getId().
            assertEquals(base + 1, type.getMethod("getId").invoke(JSON.parseArray(json, type).get(expected.size() - 2)));
        }
    }
}

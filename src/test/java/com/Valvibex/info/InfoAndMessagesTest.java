package com.Valvibex.info;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.Valvibex.info.framework.bean.MessageEvent;
import com.Valvibex.info.ui.activity.MainActivity;
import com.Valvibex.info.ui.activity.WebViewActivity;
import com.Valvibex.info.ui.activity.mine.NewsActivity;
import com.Valvibex.info.ui.fragment.InfoListFragment;
import com.Valvibex.info.ui.fragment.MainHomeFragment;
import com.Valvibex.info.ui.fragment.NewsListFragment;
import com.Valvibex.info.util.SimplePagerTitleView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.ApiUrls;
import app.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info tab (categories, paged lists, articles) and message centre (lists, reading a message). */
@RunWith(RobolectricTestRunner.class)
public class InfoAndMessagesTest {

    /**
     * The server is shared by every test, so a test that changes its data restores it in a finally
     * block.
     */
    static final backend.BackendServer SERVER = TestApp.SERVER;

    @Test
    public void infoTabListsCategoriesPagesAndOpensArticles() {
        MainActivity main = openInfoTab();
        List<SimplePagerTitleView> titles = titles(main.findViewById(R.id.magic_indicator));
        List<String> names = new ArrayList<>();
        for (SimplePagerTitleView t : titles) names.add(t.getText().toString());
        assertEquals(Arrays.asList("财经", "集团动态", "科技", "金融", "消费", "抗疫", "体育", "时尚", "教育", "汽车", "生活", "理财"), names);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals(12, pager.getAdapter().getCount());
        titles.get(3).performClick();                       // a tap on a title pages the pager
        assertEquals(3, pager.getCurrentItem());

        InfoListFragment list = list(main, 0);              // 财经: 23 articles
        assertEquals(Arrays.asList("财经资讯第1期：股市动态", "财经资讯第2期：基金动态", "2024-05-27 09:07:00", "阅读 174"),
                TestApp.texts(list.listView).subList(0, 4));
        pull(list.getView(), true);
        // Two pages of 10 give 20 articles; the first becomes the header, so 19 rows remain and
        // row 18 is the 20th article.
        TestApp.waitFor(() -> list.adapter.getCount() == 19);
        assertEquals("财经资讯第20期：基金动态", list.adapter.getItem(18).getTitle());

        // Position 0 is the header view, which opens article 1.
        list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);           // the header
        assertEquals(ApiUrls.INFO_DETAIL_URL + "1", shadowOf(main).getNextStartedActivity().getStringExtra("h5Url"));
        // List positions count the header, so position 15 is adapter row 14, which is article 16.
        list.listView.performItemClick(null, 15, 15);                                // a row from page 2
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(ApiUrls.INFO_DETAIL_URL + "16", article.getStringExtra("h5Url"));
    }

    @Test
    public void infoListStopsAtTheLastPageRefreshesToPageOneAndShowsBackToTop() {
        InfoListFragment list = list(openInfoTab(), 3);     // 金融: 12 articles, the first is the header
        pull(list.getView(), true);
        // 金融 has 12 articles over two pages; minus the header this leaves 11 rows.
        TestApp.waitFor(() -> list.adapter.getCount() == 11);
        pull(list.getView(), true);                         // past the last page: nothing more
        // An empty third page still advances the page counter but adds no rows.
        TestApp.waitFor(() -> list.page == 3);
        // Let any late callback run before checking that the count stayed at 11.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(11, list.adapter.getCount());

        pull(list.getView(), false);
        // A refresh resets the page to 1 at once, before the answer arrives.
        assertEquals(1, list.page);
        // Page one's 10 articles minus the header leaves 9 rows.
        TestApp.waitFor(() -> list.adapter.getCount() == 9);
        assertEquals(1, list.listView.getHeaderViewsCount());
        assertEquals("金融资讯第2期：银行动态", list.adapter.getItem(0).getTitle());

        assertEquals(View.GONE, list.backToTopView.getVisibility());
        list.listView.setSelection(6);
        // Give the scroll listener time to react before checking the button.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, list.backToTopView.getVisibility());
        list.backToTopView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, list.listView.getFirstVisiblePosition());
        assertEquals(View.GONE, list.backToTopView.getVisibility());

        // Article 28 leads 金融, so moving it to another category makes article 29 the new first
        // record and the new header.
        String old = SERVER.setArticleCategory("28", "15");  // the first article moves away
        try {
            pull(list.getView(), false);
            TestApp.waitFor(() -> list.records.get(0).getId().equals("29"));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(1, list.listView.getHeaderViewsCount());
            assertEquals("金融资讯第2期：银行动态", TestApp.texts(list.listView).get(0));   // the header follows it
            list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
            assertEquals(ApiUrls.INFO_DETAIL_URL + "29", shadowOf(list.getActivity()).getNextStartedActivity().getStringExtra("h5Url"));
        } finally {
            SERVER.setArticleCategory("28", old);
        }
    }

    @Test
    public void infoListShowsTheMessageOfAFailedAnswerAndAsksForThatPageAgain() {
        InfoListFragment list = list(openInfoTab(), 3);     // 金融, then replaced at the backend
        // Renaming category 19 makes the next request fail with the backend's message.
        SERVER.setCategoryId("19", "19-old");
        try {
            pull(list.getView(), true);
            TestApp.waitFor(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.setCategoryId("19-old", "19");
        }
        // A failed page does not advance the page counter, so this pull asks for page 2 and
        // reaches 11 rows.
        pull(list.getView(), true);                         // page 2 again, not page 3
        TestApp.waitFor(() -> list.adapter.getCount() == 11);
    }

    @Test
    public void messageCentreReadsAnUnreadMessage() {
        // A new account has 1 system message and 3 notices.
        TestApp.signUp("13500005001");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NewsListFragment system = (NewsListFragment) news.fragments.get(0);
        NewsListFragment notices = (NewsListFragment) news.fragments.get(1);
        TestApp.waitFor(() -> system.adapter.getCount() == 1 && notices.adapter.getCount() == 3);
        assertTrue(TestApp.texts(news.tabLayout).containsAll(Arrays.asList("系统消息", "公告消息")));
        View row = system.listView.getChildAt(0);
        assertEquals("欢迎使用", TestApp.texts(row).get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_news_unread).getVisibility());
        assertEquals("端午节服务时间安排", TestApp.texts(notices.listView).get(0));

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            system.listView.performItemClick(row, 0, 0);
            // An unread message is first marked read at the backend, and only then is its page
            // opened.
            assertNull(shadowOf(news).getNextStartedActivity());            // waits for the backend first
            Intent[] opened = new Intent[1];
            // The array lets the lambda keep the intent, because getNextStartedActivity removes it
            // from the queue.
            TestApp.waitFor(() -> (opened[0] = shadowOf(news).getNextStartedActivity()) != null);
            String msgId = system.messages.get(0).getMsgId();
            assertEquals(ApiUrls.MSG_DETAIL_URL + msgId, opened[0].getStringExtra("h5Url"));
            // Exactly one event with code 2 is posted for the read.
            assertEquals(Arrays.asList(2), events.codes);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(View.GONE, system.listView.getChildAt(0).findViewById(R.id.iv_news_unread).getVisibility());

        // A reload replaces the list object, so a change of reference shows that the load
        // finished.
        List<?> before = system.messages;
        pull(system.getView(), false);                      // the next load reads it as read
        TestApp.waitFor(() -> system.messages != before);
        assertEquals("1", system.messages.get(0).getStatus());
        system.listView.performItemClick(system.listView.getChildAt(0), 0, 0);       // read: opens at once
        assertEquals(ApiUrls.MSG_DETAIL_URL + system.messages.get(0).getMsgId(),
                shadowOf(news).getNextStartedActivity().getStringExtra("h5Url"));

        ((ViewGroup) news.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, news.viewPager.getCurrentItem());
    }

    @Test
    public void messageListPagesAndShowsAnEmptyList() {
        // 12 messages make one full page of 10 plus a second page of 2.
        TestApp.signIn("13800000000", "abc123");            // 12 system messages
        NewsListFragment system = (NewsListFragment) Robolectric.buildActivity(NewsActivity.class).setup().get().fragments.get(0);
        TestApp.waitFor(() -> system.adapter.getCount() == 10);
        String token = PrefsHelper.getToken();
        // An empty token makes the backend refuse the second page.
        PrefsHelper.putString(PrefsHelper.KEY_TOKEN, "");      // page 2 refused
        // Clear the earlier toasts so that only this refusal can satisfy the wait.
        ShadowToast.reset();
        pull(system.getView(), true);
        TestApp.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        PrefsHelper.putString(PrefsHelper.KEY_TOKEN, token);
        pull(system.getView(), true);                       // asks for page 2 again
        TestApp.waitFor(() -> system.adapter.getCount() == 12);
        assertEquals(View.GONE, system.emptyView.getVisibility());

        // Notices load without an account, so they still show 3 while the system list is empty.
        TestApp.signIn("13900000000", "abc456");            // none
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NewsListFragment none = (NewsListFragment) news.fragments.get(0);
        NewsListFragment notices = (NewsListFragment) news.fragments.get(1);
        TestApp.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE && notices.adapter.getCount() == 3);
        assertEquals(0, none.adapter.getCount());
        assertEquals(View.GONE, notices.emptyView.getVisibility());
    }

    @Test
    public void messageCentreWithoutSignInShowsTheFailures() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        NewsListFragment system = (NewsListFragment) news.fragments.get(0);
        NewsListFragment notices = (NewsListFragment) news.fragments.get(1);
        TestApp.waitFor(() -> system.emptyView.getVisibility() == View.VISIBLE && notices.adapter.getCount() == 3);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        View row = notices.listView.getChildAt(0);
        // Without a user the read call fails, so no page opens and the message keeps status "0".
        notices.listView.performItemClick(row, 0, 0);       // unread, but no user to mark it read for
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(news).getNextStartedActivity());
        assertEquals("0", notices.messages.get(0).getStatus());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_news_unread).getVisibility());
    }

    // ---- helpers

    public static class Events {
        /**
         * Codes are stored in the order they were posted.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    private static MainActivity openInfoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // switchTab is ignored until home sets this flag.
        TestApp.waitFor(() -> MainHomeFragment.canNavigate);
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(1).performClick();     // 资讯
        TestApp.waitFor(() -> main.infoFragment != null && !titles(main.findViewById(R.id.magic_indicator)).isEmpty());
        return main;
    }

    /** The page's list once its first page is in. */
    private static InfoListFragment list(MainActivity main, int page) {
        InfoListFragment list = (InfoListFragment) main.infoFragment.fragments.get(page);
        TestApp.waitFor(() -> list.adapter != null && list.adapter.getCount() > 0);
        // Let the list lay out its rows so that getChildAt returns them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    /**
     * A depth-first search returns the titles in layout order.
     */
    private static List<SimplePagerTitleView> titles(View view) {
        List<SimplePagerTitleView> out = new ArrayList<>();
        if (view instanceof SimplePagerTitleView) out.add((SimplePagerTitleView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Pulls the screen's refresh layout up (load more) or down (refresh) and lets its animation run. */
    private static void pull(View screen, boolean up) {
        View layout = screen.findViewById(R.id.info_list_smart_refresh);
        // Info lists use info_list_smart_refresh, and message lists use srl_content_layout.
        RefreshLayout refresh = (RefreshLayout) (layout != null ? layout : screen.findViewById(R.id.srl_content_layout));
        // Asserting the return value ensures the pull really started instead of being silently
        // skipped.
        assertTrue(up ? refresh.autoLoadMore() : refresh.autoRefresh());
        // Three seconds lets the pull animation and its finish delay run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}

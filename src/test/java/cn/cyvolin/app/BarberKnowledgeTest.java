/*
 * Robolectric tests of the knowledge Q&A, the video tutorials and a news page, run as the
 * logged-in user 1 against the in-memory store from Backend.store(). setUp logs in and builds the
 * home screen, and link hands that screen to UrlJump.jumpTo so banner links open screens as if
 * from the home page. Most steps tap a view and then call Screens.settle, which lets the screen's
 * requests and callbacks finish before the views or the store are read. The call helper bypasses
 * the UI and drives RemoteService directly, so the server's rules for adopting, closing and
 * answering can be checked message by message.
 */
package cn.cyvolin.app;

import static cn.cyvolin.app.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.UrlJump;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The knowledge Q&A of a barber (阿杰): browse by category and report, ask with a
 * photo, answer, reply, adopt and close, search, his questions and answers, and the rules of
 * adopting and closing; the video tutorials by list and category with their pages; a news item.
 */
@RunWith(RobolectricTestRunner.class)
public class BarberKnowledgeTest {
    /**
     * The shared store, read after each action to confirm its effect; it is fetched in setUp after
     * install.
     */
    private Store store;
    /**
     * The home screen built in setUp; link and call use it as the BaseActivity that their jumps
     * and requests start from.
     */
    private BaseActivity home;

    @Before
    public void setUp() {
        Screens.install();
        store = Backend.store();
        Screens.logIn(LoginActivity.class, "13800000001", "barber01");
        home = home();
    }

    /** The barber home, which keeps the categories the pickers show. */
    private static BaseActivity home() {
        // setup() takes the activity through create, start and resume; settle then waits for its
        // category requests to finish.
        BaseActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        Screens.settle(500);
        return home;
    }

    /** Opens a home banner's link. */
    private static Activity link(BaseActivity home, String link) {
        UrlJump.jumpTo(home, link);
        // The jump starts a new activity; Screens.next returns that screen, and settle waits for
        // its first load.
        Activity screen = Screens.next(home);
        Screens.settle(500);
        return screen;
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        Screens.settle(500);
        return a;
    }

    /** The view under root whose text is text, or null. */
    private static View find(View root, String text) {
        // The search is depth-first in child order, so the first matching TextView is returned; a
        // match compares the whole text, not part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test is in the loop condition, so a leaf view that is not a ViewGroup
        // ends the loop at once and yields null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Row i of a list (its headers not counted). */
    private static View row(ListView list, int i) {
        // The position passed to getView counts the header rows, because a ListView with headers
        // puts them ahead of the rows in its adapter; with one header, row 0 is adapter position
        // 1. With convertView null a fresh view is built on each call, so a row fetched earlier
        // does not reflect later data.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps the left (confirming) button of the dialog on top. */
    private static void confirm() {
        // leftBtn confirms in this dialog; settle lets the request it sends finish before the
        // caller checks the toast or the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        Screens.settle(500);
    }

    @Test
    public void browsesQuestionsOfACategoryAndReportsOne() {
        // Category 0 shows six questions once the header rows are subtracted from the adapter
        // count.
        Activity know = link(home, "gotoknownlist:0");
        ListView list = (ListView) know.findViewById(R.id.share_hot_list);
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("细软发烫完一周就塌了，用什么药水和卷棒更持久？", text(row(list, 0), R.id.content));

        // The right image opens a category dialog; tapping the row with the dyeing category's text
        // opens that category's list.
        Screens.tap(know, R.id.rightImg);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "染发").performClick();
        Activity dyeing = Screens.next(know);
        Screens.settle(500);
        ListView questions = (ListView) dyeing.findViewById(R.id.list);
        assertEquals(1, questions.getAdapter().getCount());
        View tony = row(questions, 0);
        assertEquals("Tony老师", text(tony, R.id.name));
        tony.findViewById(R.id.report_text).performClick();
        Screens.settle(500);
        assertEquals("举报成功，我们会尽快处理", Screens.toast());
        // A report stores the question id and type 1 in the store's report list, in the order the
        // reports were made, so the second report below is element 1.
        assertEquals(1, store.reports().get(0).id);
        assertEquals(1, store.reports().get(0).type);

        // A question page opened by id has its own report control, which gives a second report for
        // question 5.
        Activity question = open(QuestionsListActivity.class, new Intent().putExtra("question_id", 5));
        Screens.tap(question, R.id.report_text);
        assertEquals("举报成功，我们会尽快处理", Screens.toast());
        assertEquals(5, store.reports().get(1).id);
        assertEquals(1, store.reports().get(1).type);
    }

    @Test
    public void asksAQuestionWithAPhotoFromMyQuestions() throws Exception {
        Activity mine = open(MyKnowledgeActivity.class, new Intent());
        Screens.tap(mine, R.id.rightText);
        Activity ask = Screens.next(mine);
        // Going on with empty text is refused with a toast before any image or category is chosen.
        Screens.tap(ask, R.id.rightText);
        assertEquals("输入的内容不能为空！", Screens.toast());

        Screens.type(ask, R.id.editText1, "烫后发尾干枯毛躁，用什么护理能改善？");
        Screens.tap(ask, R.id.img1);
        // The gallery button starts a picker activity; receiveResult feeds back an image file from
        // the project's resources as if it had been picked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        File photo = new File("src/main/res/drawable/placeholder_image.png");
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo.getAbsoluteFile())));
        Screens.settle(1000);
        Screens.tap(ask, R.id.rightText);
        Activity kind = Screens.next(ask);
        find(kind.findViewById(R.id.gridView), "头皮护理").performClick();
        AdapterView<?> rewards = (AdapterView<?>) kind.findViewById(R.id.gridView2);
        // Picks position 1 of the reward grid, which shows a reward of 5 coins.
        rewards.performItemClick(rewards.getAdapter().getView(1, null, rewards), 1, 1);
        assertEquals("5美粒", Screens.text(kind, R.id.cyvolin_count));
        Screens.tap(kind, R.id.rightText);
        // Polls up to 50 times in 100 ms steps, five seconds at most, while the store still holds
        // its starting six questions; the loop ends as soon as the new question is stored.
        for (int i = 0; i < 50 && store.questions().size() == 6; i++) {
            Screens.settle(100); // the photo goes up on a thread of the screen's own
        }
        Screens.settle(200);

        // The new question is element 0, so the store lists questions newest first.
        Store.Question asked = store.questions().get(0);
        assertEquals("烫后发尾干枯毛躁，用什么护理能改善？", asked.content);
        // Category 4 is the entry tapped in the grid.
        assertEquals(4, asked.category);
        assertEquals(5, asked.reward);
        assertEquals(1, asked.images.size());
        // The stored image path has a five-character prefix before the file key; substring(5)
        // drops it so the uploaded bytes can be looked up.
        assertTrue(store.file(asked.images.get(0).substring(5)).length > 0);
        // The 5-coin reward is taken from the asker, 45 − 5 leaving 40; the test without a reward
        // shows 45 as the starting value.
        assertEquals(40, store.user(1).coin);
        // After posting, the category screen starts the asker's own question list.
        assertEquals(MyKnowledgeActivity.class.getName(),
                shadowOf(kind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTextOnlyQuestionWithNoRewardLeavesTheCoinsAsTheyWere() {
        Activity mine = open(MyKnowledgeActivity.class, new Intent());
        Screens.tap(mine, R.id.rightText);
        Activity ask = Screens.next(mine);
        Screens.type(ask, R.id.editText1, "烫后发尾干枯毛躁，用什么护理能改善？");
        Screens.tap(ask, R.id.rightText);
        Activity kind = Screens.next(ask);
        find(kind.findViewById(R.id.gridView), "头皮护理").performClick();
        Screens.tap(kind, R.id.rightText);
        // With no reward tapped the reward is 0, and the logged-in user's points stay at 45.
        assertEquals(0, store.questions().get(0).reward);
        assertEquals(45, Screens.user().getHighestPoint());
    }

    @Test
    public void answersRepliesAdoptsAndCloses() {
        // Question 1 was asked by another user, so user 1 may answer it; an empty answer is
        // refused first.
        Activity tonys = link(home, "gotoknow:1");
        Screens.tap(tonys, R.id.commit);
        assertEquals("请输入回复内容.", Screens.toast());
        Screens.type(tonys, R.id.inputText, "先用紫色洗发水压黄");
        Screens.tap(tonys, R.id.commit);
        assertEquals("回答成功", Screens.toast());
        // The new answer is element 1, after the answer that question 1 already had.
        assertEquals("先用紫色洗发水压黄", store.question(1).answers.get(1).content);

        // Question 2 is user 1's own, so its page carries the own-question title and offers to
        // adopt.
        Activity mine = open(QuestionsListActivity.class, new Intent().putExtra("question_id", 2));
        assertEquals("我的提问", Screens.text(mine, R.id.title));
        ListView answers = (ListView) mine.findViewById(R.id.comments_list);
        View tony = row(answers, 0);
        // Tapping an answer row sets the input hint to @ plus the answer's author, so the next
        // commit is a reply to that answer rather than a new answer; position 1 counts the list's
        // header.
        answers.performItemClick(tony, 1, 0);
        assertEquals("@Tony老师", ((TextView) mine.findViewById(R.id.inputText)).getHint().toString());
        Screens.type(mine, R.id.inputText, "请问0.5毫米用几号推子？");
        Screens.tap(mine, R.id.commit);
        assertEquals("回复成功", Screens.toast());
        // The reply is stored as the first message of answer 2, the answer shown in row 0.
        assertEquals("请问0.5毫米用几号推子？", store.answer(2).messages.get(0).content);

        // The row is built again because a view from row() does not change after the reply; the
        // new view shows a see-more link.
        tony = row(answers, 0);
        assertEquals("查看更多", text(tony, R.id.checK_more));
        tony.findViewById(R.id.checK_more).performClick();
        Activity detail = Screens.next(mine);
        Screens.settle(500);
        ListView thread = (ListView) detail.findViewById(R.id.comments_list);
        // The thread lists the answer first and the asker's reply after it.
        assertEquals("Tony老师 答：", text(row(thread, 0), R.id.text_name));
        assertEquals("阿杰 问：", text(row(thread, 1), R.id.text_name));
        Screens.type(detail, R.id.inputText, "明白了，谢谢");
        Screens.tap(detail, R.id.commit);
        // Replying from the detail page adds a second message to the same answer.
        assertEquals(2, store.answer(2).messages.size());

        // Adopting asks for confirmation; on success the answer and the question both get status
        // 1, and user 2 ends with 390 coins.
        row(answers, 0).findViewById(R.id.adopt_text).performClick();
        confirm();
        assertEquals("采纳成功", Screens.toast());
        assertEquals(1, store.answer(2).status);
        assertEquals(1, store.question(2).status);
        assertEquals(390, store.user(2).coin);

        // Question 3 is also user 1's and still open; after confirmation, closing it sets status
        // 2.
        Activity shop = open(QuestionsListActivity.class, new Intent().putExtra("question_id", 3));
        Screens.tap(shop, R.id.rightText);
        confirm();
        assertEquals("问题已关闭", Screens.toast());
        assertEquals(2, store.question(3).status);
    }

    /**
     * Sends one request by name: adopt or close on the given id, anything else a fixed answer to
     * the question id with 1 as the last argument. It returns the reply bean, or null if the
     * request failed.
     */
    private DataBaseBean call(String command, int id) {
        // A one-element array lets the anonymous callback store the reply, since the locals it
        // captures must be effectively final.
        final DataBaseBean[] reply = new DataBaseBean[1];
        RequestCallback back = new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                reply[0] = (DataBaseBean) o;
            }

            @Override
            public void onFail(Exception e) {
            }
        };
        if (command.equals("adopt")) {
            RemoteService.getInstance().adoptAnswer(home, back, id);
        } else if (command.equals("close")) {
            RemoteService.getInstance().closeQuestion(home, back, id);
        } else {
            RemoteService.getInstance().addAnswer(home, back, "再补充一句", id, 1);
        }
        // The callback runs only once settle lets the request finish, so the array is read
        // afterwards.
        Screens.settle(300);
        return reply[0];
    }

    @Test
    public void onlyTheAskerAdoptsOnceAndOnlyWhileTheQuestionIsOpen() {
        // The first adoption pays the answerer and the later refusal pays no one: user 2 stays at
        // 390 and user 5 at 66, and answer 3 stays unadopted.
        assertEquals("只有提问者可以采纳答案", call("adopt", 1).getMessage());
        assertEquals("采纳成功", call("adopt", 2).getMessage());
        assertEquals("这个问题已经采纳过答案了", call("adopt", 3).getMessage());
        assertEquals(0, store.answer(3).status);
        assertEquals(390, store.user(2).coin);
        assertEquals(66, store.user(5).coin);
        // Once an answer is adopted the question is solved, and it can be neither closed nor
        // answered.
        assertEquals("问题已解决，不能关闭", call("close", 2).getMessage());
        assertEquals("问题已解决，不能再回答", call("answer", 2).getMessage());
    }

    @Test
    public void onlyTheAskerClosesAnOpenQuestionWhichThenTakesNoAnswers() {
        // Closing another user's question fails and leaves its status at 0.
        assertEquals("只能关闭自己的问题", call("close", 1).getMessage());
        assertEquals(0, store.question(1).status);
        assertEquals("不能回答自己的问题", call("answer", 3).getMessage());
        // A second close of the same question gets a different message, so an already closed
        // question is told apart from an open one.
        assertEquals("问题已关闭", call("close", 3).getMessage());
        assertEquals("问题已经关闭了", call("close", 3).getMessage());
        // Answer 4 is on a closed question, so adopting it fails and its status stays 0.
        assertEquals("问题已关闭，不能采纳", call("adopt", 4).getMessage());
        assertEquals(0, store.answer(4).status);
        assertEquals("问题已关闭，不能再回答", call("answer", 6).getMessage());
    }

    @Test
    public void searchesQuestionsByAWord() {
        Activity search = open(SearchQuestionActivity.class, new Intent());
        // A word with one match opens a result screen that lists that question.
        Screens.type(search, R.id.titleEdit, "铲青");
        Screens.tap(search, R.id.search);
        Activity found = Screens.next(search);
        Screens.settle(500);
        ListView list = (ListView) found.findViewById(R.id.searchResult);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("男士渐变铲青怎么衔接才自然？推子和剪刀各用在哪一段？", text(row(list, 0), R.id.content));

        // The same search screen is used again; a word with no match shows a toast and starts
        // nothing.
        Screens.type(search, R.id.titleEdit, "植发");
        Screens.tap(search, R.id.search);
        assertEquals("没有找到相关问题", Screens.toast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void listsMyQuestionsAndMyAnswers() {
        // Adds user 1's answer to question 5 straight into the store before the screen loads, so
        // the answers tab has one row.
        store.addAnswer(store.question(5), 1, "用低温烫，卷棒选小一号");
        Activity mine = open(MyKnowledgeActivity.class, new Intent());
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) mine.findViewById(R.id.viewPager);
        // Page 0 of the pager holds the user's questions; page 1 holds the answers, shown after
        // the second tab is tapped.
        ListView questions = (ListView) pages.getChildAt(0).findViewById(R.id.share_hot_list);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("店里新客多但回头客少，大家用什么办法留住顾客？", text(row(questions, 0), R.id.content));
        assertEquals("1人回答", text(row(questions, 0), R.id.answer_count));

        Screens.tap(mine, R.id.hotView);
        ListView answers = (ListView) pages.getChildAt(1).findViewById(R.id.share_hot_list);
        assertEquals(1, answers.getAdapter().getCount());
        assertEquals("用低温烫，卷棒选小一号", text(row(answers, 0), R.id.answer_content));
        row(answers, 0).performClick();
        // Tapping an answer opens its question, passing the id as the question_id extra.
        assertEquals(5, shadowOf(mine).getNextStartedActivity().getIntExtra("question_id", 0));
    }

    /** Opens a row's page and returns what its web view loaded. */
    private static String page(Activity from, ListView list, int i) throws Exception {
        // Clicking a freshly built row starts the page. The web view's last loaded URL is then
        // read over HTTP with java.net.URL, so the backend must answer at that address, and the
        // body is decoded as UTF-8.
        list.getAdapter().getView(i, null, list).performClick();
        Screens.settle(500);
        Activity web = Screens.next(from);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void opensVideoPagesFromTheListsAndACategory() throws Exception {
        Activity videos = link(home, "gotovideolist:0");
        ViewGroup pages = (ViewGroup) videos.findViewById(R.id.viewPagerBottom);
        ListView latest = (ListView) pages.getChildAt(0).findViewById(R.id.share_hot_list);
        ListView most = (ListView) pages.getChildAt(1).findViewById(R.id.share_hot_list);
        // The titles string lists each row's title followed by a semicolon; both tabs hold the
        // same five videos in different orders, one newest first and one most viewed first.
        assertEquals("十分钟新娘盘发;春夏流行发色发布;男士渐变铲青五步剪法;冷棕色染发调色全过程;碎发刘海剪法;", Screens.titles(latest));
        assertEquals("春夏流行发色发布;冷棕色染发调色全过程;男士渐变铲青五步剪法;十分钟新娘盘发;碎发刘海剪法;", Screens.titles(most));

        String html = page(videos, latest, 0);
        assertTrue(html.contains("<h1>十分钟新娘盘发</h1>"));
        assertTrue(html.contains("src=\"" + Backend.base() + "/video/news_3.mp4\""));
        // Opening the page adds one view to news item 3 in the store, bringing it to 151.
        assertEquals(151, store.news(3).views);

        Screens.tap(videos, R.id.rightImg);
        // The category dialog opens a list of only the cutting videos, titled with the category's
        // name.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剪发教程").performClick();
        Activity cutting = Screens.next(videos);
        Screens.settle(500);
        assertEquals("剪发教程", Screens.text(cutting, R.id.title));
        ListView list = (ListView) cutting.findViewById(R.id.list);
        assertEquals("男士渐变铲青五步剪法;碎发刘海剪法;", Screens.titles(list));
        assertTrue(page(cutting, list, 1).contains("<h1>碎发刘海剪法</h1>"));
    }

    @Test
    public void readsANewsItemWithItsVideoAndPicturesAndSharesIt() {
        Activity news = link(home, "gotonewdetails:5");
        assertEquals("春夏流行发色发布", Screens.text(news, R.id.titleTextView));
        ViewGroup blocks = (ViewGroup) news.findViewById(R.id.scrollView);
        // The news body has four blocks: block 2 holds text and block 3 a picture.
        assertEquals(4, blocks.getChildCount());
        assertEquals("奶茶灰棕：适合黄皮肤，显白。", ((TextView) blocks.getChildAt(2).findViewById(R.id.textView)).getText().toString());

        news.findViewById(R.id.videoView).performClick();
        Intent play = shadowOf(news).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The video view starts the player with the item's video URL under the backend base.
        assertEquals(Backend.base() + "/video/news_5.mp4", play.getStringExtra("key_path"));

        View picture = blocks.getChildAt(3).findViewById(R.id.imgView);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        Intent full = shadowOf(news).getNextStartedActivity();
        // The picture viewer gets the item's two image URLs and index 1, the picture that was
        // tapped.
        assertEquals(2, full.getStringArrayExtra("img_list").length);
        assertEquals(1, full.getIntExtra("key_index", -1));

        // The share button opens the one-key share with the news title and a link to the item's
        // page.
        Screens.tap(news, R.id.rightImg);
        assertEquals("春夏流行发色发布", OnekeyShare.getLastShown().getTitle());
        assertEquals(Backend.base() + "/Info/NewsPage.api?id=5", OnekeyShare.getLastShown().getTitleUrl());
    }
}

// Backend replacement (stand-in for the app's real server): the barbers' knowledge Q&A:
// categories, questions with images and a reward, answers and the messages under them, adoption,
// closing, reports, searches, and a user's own questions and answers.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Knowledge {
    /** Questions (and answers of a question) a page. */
    static final int PAGE = 10;

    private Knowledge() {
    }

    static void routes() {
        Backend.on("QuestionCategory", Knowledge::questionCategory);
        Backend.on("GetQuestionList", Knowledge::getQuestionList);
        Backend.on("GetQuestion", Knowledge::getQuestion);
        // also the multipart POST /Question/addQuestion.api with the images
        Backend.on("AddQuestion", Knowledge::addQuestion);
        Backend.on("AddAnswer", Knowledge::addAnswer);
        Backend.on("addAnswerMsg", Knowledge::addAnswerMsg);
        Backend.on("getAnswer", Knowledge::getAnswer);
        Backend.on("adoptAnswer", Knowledge::adoptAnswer);
        Backend.on("closeQuestion", Knowledge::closeQuestion);
        Backend.on("ReportKnow", Knowledge::reportKnow);
        Backend.on("GetMyQuestionList", r -> mine(r, false));
        Backend.on("GetMyAnswerList", r -> mine(r, true));
    }

    /** QuestionCategoryBean: every category of the Q&A as {Id, Name}. */
    static Object questionCategory(Request r) {
        return Reply.ok().with("Data", topics(r.store.topics(false), "Id"));
    }

    /** The categories as {idKey, Name} in the seed's order. */
    static List<Object> topics(List<Store.Topic> topics, String idKey) {
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : topics) {
            list.add(Deals.map(idKey, t.id, "Name", t.name));
        }
        return list;
    }

    /** The public part of a user's AccountInfoBean. */
    static Map<String, Object> account(Request r, int userId) {
        Store.User u = r.store.user(userId);
        return Deals.map("UserID", u.id, "UserName", u.nickname, "Headimg", r.url(u.head), "UserType", u.userType);
    }

    private static List<String> urls(Request r, List<String> paths) {
        List<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(r.url(p));
        }
        return list;
    }

    /**
     * A question as the app's Datum: Own 1 for the viewer's own question, AllowAnswer 1 while it is
     * open; answers as given (null: none sent).
     */
    private static Map<String, Object> datum(Request r, Store.Question q, Integer viewer, List<Object> answers) {
        Store.Topic t = r.store.topic(false, q.category);
        return Deals.map("Id", q.id, "Category", t == null ? null : Deals.map("Id", t.id, "Name", t.name),
                "Content", q.content, "CreateTime", q.time, "Images", urls(r, q.images), "Reward", q.reward,
                "Status", q.status, "Keywords", new ArrayList<>(), "AnswerCount", q.answers.size(),
                "AllowAnswer", q.status == 0 ? 1 : 0, "Own", viewer != null && viewer == q.user ? 1 : 0,
                "AccountInfo", account(r, q.user), "Answers", answers);
    }

    /** A message as AnswerMsg: Type 0 when the asker wrote it, 1 when the answer's author did. */
    private static List<Object> messages(Request r, Store.Question q, Store.Answer a) {
        List<Object> list = new ArrayList<>();
        for (Store.AnswerMsg m : a.messages) {
            Store.User u = r.store.user(m.user);
            list.add(Deals.map("Id", m.id, "Content", m.content, "CreateTime", m.time, "UserId", u.id,
                    "Type", m.user == q.user ? 0 : 1, "UserName", u.nickname, "Headimg", r.url(u.head)));
        }
        return list;
    }

    /** An answer as the app's Answer; TextStatus 1 (more to see) when it has messages or is long. */
    private static Map<String, Object> answer(Request r, Store.Question q, Store.Answer a) {
        return Deals.map("Id", a.id, "Content", a.content, "CreateTime", a.time, "Status", a.status,
                "TextStatus", a.messages.isEmpty() && a.content.length() <= 40 ? 0 : 1,
                "AccountInfo", account(r, a.user), "AnswerMsgs", messages(r, q, a));
    }

    /**
     * QuestionsBean: page index of the questions, newest first; only those with a reward when
     * reward is true, of category cagegoryId when one is given, and holding the keyword content
     * (in the text or the category's name) when one is given.
     */
    static Object getQuestionList(Request r) {
        boolean reward = Boolean.parseBoolean(r.param("reward"));
        int category = r.intParam("cagegoryId", 0);
        String keyword = r.param("content").trim().toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        List<Store.Question> found = new ArrayList<>();
        for (Store.Question q : r.store.questions()) {
            Store.Topic t = r.store.topic(false, q.category);
            if ((!reward || q.reward > 0) && (category == 0 || q.category == category) && (keyword.isEmpty()
                    || q.content.toLowerCase(Locale.ROOT).contains(keyword) || t != null && t.name.contains(keyword))) {
                found.add(q);
            }
        }
        for (Store.Question q : Deals.page(found, r.intParam("index", 1), PAGE)) {
            rows.add(datum(r, q, r.userId(), null));
        }
        return Reply.ok().with("Data", rows);
    }

    /** QuestionsBean: the question index with page pageIndex of its answers, the adopted one first. */
    static Object getQuestion(Request r) {
        Store.Question q = r.store.question(r.intParam("index", 0));
        if (q == null) {
            return Reply.fail("问题不存在");
        }
        List<Store.Answer> all = new ArrayList<>(q.answers);
        all.sort((a, b) -> b.status - a.status);
        List<Object> answers = new ArrayList<>();
        for (Store.Answer a : Deals.page(all, r.intParam("pageIndex", 1), PAGE)) {
            answers.add(answer(r, q, a));
        }
        List<Object> data = new ArrayList<>();
        data.add(datum(r, q, r.userId(), answers));
        return Reply.ok().with("Data", data);
    }

    /**
     * AddQuestionBean: the logged-in user asks (text of 1 to 200 characters, a category, a reward
     * he has the coins for, up to 4 images from the multipart upload's image1 parts); Data is its id.
     */
    static Object addQuestion(Request r) {
        Store.User u = Accounts.me(r);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        Store.Question q = new Store.Question();
        q.user = u.id;
        q.content = r.param("content").trim();
        q.category = r.intParam("categoryId", 0);
        q.reward = r.intParam("reward", -1);
        q.images = new ArrayList<>();
        for (String file : r.param("image1").split(",")) {
            if (!file.isEmpty()) {
                q.images.add("/img/" + file);
            }
        }
        if (q.content.isEmpty()) {
            return Reply.fail("问题内容不能为空");
        } else if (q.content.length() > 200) {
            return Reply.fail("问题内容不能超过200字");
        } else if (r.store.topic(false, q.category) == null) {
            return Reply.fail("请选择问题的分类");
        } else if (q.reward < 0) {
            return Reply.fail("悬赏不正确");
        } else if (q.reward > u.coin) {
            return Reply.fail("美粒不足");
        } else if (q.images.size() > 4) {
            return Reply.fail("最多上传4张图片");
        }
        return Reply.ok().with("Message", "提问成功").with("Data", r.store.ask(q).id);
    }

    /** DataBaseBean: the logged-in user answers another user's open question, once. */
    static Object addAnswer(Request r) {
        Store.User u = Accounts.me(r);
        Store.Question q = r.store.question(r.intParam("questionId", 0));
        String content = r.param("content").trim();
        if (u == null) {
            return Reply.fail("请先登录");
        } else if (q == null) {
            return Reply.fail("问题不存在");
        } else if (q.status != 0) {
            return Reply.fail(q.status == 1 ? "问题已解决，不能再回答" : "问题已关闭，不能再回答");
        } else if (q.user == u.id) {
            return Reply.fail("不能回答自己的问题");
        } else if (content.isEmpty()) {
            return Reply.fail("请输入回答内容");
        }
        for (Store.Answer a : q.answers) {
            if (a.user == u.id) {
                return Reply.fail("您已经回答过这个问题了");
            }
        }
        r.store.addAnswer(q, u.id, content);
        return Reply.ok().with("Message", "回答成功");
    }

    /** DataBaseBean: the asker or the answer's author writes under an answer of an open question. */
    static Object addAnswerMsg(Request r) {
        Store.User u = Accounts.me(r);
        Store.Answer a = r.store.answer(r.intParam("answerId", 0));
        String content = r.param("content").trim();
        if (u == null) {
            return Reply.fail("请先登录");
        } else if (a == null) {
            return Reply.fail("回答不存在");
        }
        Store.Question q = r.store.question(a.question);
        if (q.user != u.id && a.user != u.id) {
            return Reply.fail("只有提问者和回答者可以回复");
        } else if (q.status != 0) {
            return Reply.fail("问题已结束，不能再回复");
        } else if (content.isEmpty()) {
            return Reply.fail("请输入回复内容");
        }
        r.store.addMessage(a, u.id, content);
        return Reply.ok().with("Message", "回复成功");
    }

    /**
     * AnswerResultBean: an answer with its question and messages; the question's AllowAppend is 1
     * while it is open and the viewer is its asker or the answer's author.
     */
    static Object getAnswer(Request r) {
        Store.Answer a = r.store.answer(r.intParam("answerId", 0));
        if (a == null) {
            return Reply.fail("回答不存在");
        }
        Store.Question q = r.store.question(a.question);
        Integer viewer = r.userId();
        Store.Topic t = r.store.topic(false, q.category);
        boolean append = q.status == 0 && viewer != null && (viewer == q.user || viewer == a.user);
        return Reply.ok().with("Data", Deals.map("Id", a.id, "Content", a.content, "CrateTime", a.time,
                "AccountInfo", account(r, a.user), "AnswerMsgs", messages(r, q, a), "Question", Deals.map(
                        "Content", q.content, "CreateTime", q.time, "Reward", q.reward, "AllowAppend", append ? 1 : 0,
                        "Category", t == null ? null : Deals.map("Id", t.id, "Name", t.name),
                        "Images", urls(r, q.images), "AccountInfo", account(r, q.user))));
    }

    /** DataBaseBean: the asker adopts an answer of his open question, which pays it the reward. */
    static Object adoptAnswer(Request r) {
        Store.User u = Accounts.me(r);
        Store.Answer a = r.store.answer(r.intParam("id", 0));
        if (u == null) {
            return Reply.fail("请先登录");
        } else if (a == null) {
            return Reply.fail("回答不存在");
        }
        Store.Question q = r.store.question(a.question);
        if (q.user != u.id) {
            return Reply.fail("只有提问者可以采纳答案");
        } else if (!r.store.adopt(a)) {
            return Reply.fail(q.status == 1 ? "这个问题已经采纳过答案了" : "问题已关闭，不能采纳");
        }
        return Reply.ok().with("Message", "采纳成功");
    }

    /** DataBaseBean: the asker closes his open question to new answers. */
    static Object closeQuestion(Request r) {
        Store.User u = Accounts.me(r);
        Store.Question q = r.store.question(r.intParam("id", 0));
        if (u == null) {
            return Reply.fail("请先登录");
        } else if (q == null) {
            return Reply.fail("问题不存在");
        } else if (q.user != u.id) {
            return Reply.fail("只能关闭自己的问题");
        } else if (!r.store.close(q)) {
            return Reply.fail(q.status == 1 ? "问题已解决，不能关闭" : "问题已经关闭了");
        }
        return Reply.ok().with("Message", "问题已关闭");
    }

    /** DataBaseBean: the logged-in user reports a question (type 1) or an answer (type 2), once. */
    static Object reportKnow(Request r) {
        Store.User u = Accounts.me(r);
        int type = r.intParam("type", 0);
        int id = r.intParam("reportedId", 0);
        if (u == null) {
            return Reply.fail("请先登录");
        } else if (type != 1 && type != 2) {
            return Reply.fail("举报类型不正确");
        } else if (type == 1 ? r.store.question(id) == null : r.store.answer(id) == null) {
            return Reply.fail("举报的内容不存在");
        } else if (!r.store.report(u.id, type, id)) {
            return Reply.fail("您已经举报过了");
        }
        return Reply.ok().with("Message", "举报成功，我们会尽快处理");
    }

    /**
     * MyQuestionBeans: page index of the logged-in user's questions, or (answers true) of the
     * questions he answered, each with his answer as its only Answers entry; newest first.
     */
    static Object mine(Request r, boolean answers) {
        Store.User u = Accounts.me(r);
        if (u == null) {
            return Reply.fail("请先登录");
        }
        List<Object> rows = new ArrayList<>();
        List<Store.Question> found = new ArrayList<>();
        for (Store.Question q : r.store.questions()) {
            if (answers ? q.answers.stream().anyMatch(a -> a.user == u.id) : q.user == u.id) {
                found.add(q);
            }
        }
        for (Store.Question q : Deals.page(found, r.intParam("index", 1), PAGE)) {
            List<Object> own = new ArrayList<>();
            for (Store.Answer a : q.answers) {
                if (answers && a.user == u.id) {
                    own.add(answer(r, q, a));
                }
            }
            rows.add(datum(r, q, u.id, answers ? own : null));
        }
        return Reply.ok().with("Data", rows);
    }
}

// Stand-in for the app's backend API: not the real service. Handlers for personal notifications and their
// settings, chat and blocking, announcements and surveys, calendar, study lists, credits/karma/rewards/quests
// (a ledger), premium status (always unpaid unless a test changes it), career, minigame, AI (unavailable)
// and the tracking host's two endpoints.
package apistub;

import apistub.Store.Note;
import apistub.Store.User;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static apistub.AuthRoutes.L;
import static apistub.AuthRoutes.ok;
import static apistub.Store.m;

final class MiscRoutes {

    static final String[][] NOTIFICATION_TYPES = {{"new_answer", "Answers to my posts"}, {"new_document", "New documents in my courses"},
            {"new_follower", "New followers"}, {"chat_message", "Chat messages"}, {"new_jobs", "New jobs"}};
    static final String[] CHANNELS = {"header", "email", "push"};

    static final class Chat { int id; String name; List<Integer> users = new ArrayList<>(); long created = System.currentTimeMillis(); }
    static final class Msg { int id; int chatId; int userId; Integer parentId; String text; long created = System.currentTimeMillis(); long updated = created; boolean deleted; final Set<Integer> readBy = new HashSet<>(); }
    static final class State {
        final Map<Integer, Chat> chats = new LinkedHashMap<>();
        final List<Msg> messages = new ArrayList<>();
        final Map<String, Map<String, Object>> studyList = new LinkedHashMap<>(); // userId:type:itemId
        final List<Map<String, Object>> rewardOrders = new ArrayList<>();
        final Set<String> claimedQuests = new HashSet<>();
        final Map<String, Long> startedChallenges = new LinkedHashMap<>(); // userId:challengeId -> start time
        final Map<String, Integer> jobActionByKey = new LinkedHashMap<>();
        final Set<Integer> jobNotificationsRead = new HashSet<>();
        final Map<Integer, Integer> gameScores = new LinkedHashMap<>();
        final Set<Integer> gameUnlocked = new HashSet<>();
        final List<Map<String, Object>> dsaReports = new ArrayList<>();
        final List<Map<String, Object>> surveyAnswers = new ArrayList<>();
        final Map<Integer, String> checkoutIntents = new LinkedHashMap<>();
    }

    static State state(Req r) { return r.store.misc; }

    static final List<Map<String, Object>> JOBS = List.of(
            job(1, "Working student software development", "Acme Software", "acme-software", 1),
            job(2, "Intern financial analysis", "Example Bank", "example-bank", 2),
            job(3, "Junior consultant", "Sample Consulting", "sample-consulting", 3));

    static Map<String, Object> job(int id, String title, String company, String slug, int industry) {
        return m("id", id, "job_title", title, "company_name", company, "company_website", slug, "desc", title + " at " + company,
                "url", "https://jobs.example/" + id, "logo", "", "start_date", "2026-01-01", "is_expired", false, "type", "job",
                "industry", List.of(m("id", industry, "value", industry == 1 ? "Software" : industry == 2 ? "Finance" : "Consulting")),
                "location", List.of(m("id", 1, "value", "Springfield")), "start_immediately", true);
    }

    static Map<String, Object> company(Map<String, Object> job) {
        int id = (Integer) job.get("id");
        return m("id", id, "company_name", job.get("company_name"), "slug", job.get("company_website"), "company_logo", "", "background_image", "",
                "slogan", "We hire students", "intro", "Example employer", "about_us", "An example employer for tests.", "headquarter", "Springfield",
                "address", id + " Main Street, Springfield", "employees", "50-200", "social_media", List.of(),
                "locations", List.of("Springfield"), "industries", List.of(m("id", ((Map<?, ?>) ((List<?>) job.get("industry")).get(0)).get("id"), "name", ((Map<?, ?>) ((List<?>) job.get("industry")).get(0)).get("value"))), "website", "https://company.example/" + id, "videos", List.of(),
                "events", List.of(m("title", job.get("company_name") + " open day", "description", "Meet the team of " + job.get("company_name"), "image", "",
                        "link", "https://company.example/" + id + "/events", "start_date", "2026-03-0" + id, "end_date", "2026-03-0" + id)));
    }

    static List<Map<String, Object>> PODCASTS = List.of(
            m("id", 1, "name", "Study smarter", "description_text", "Tips for exam season", "image_url", "", "release_date", "2025-10-01"),
            m("id", 2, "name", "First job", "description_text", "From campus to career", "image_url", "", "release_date", "2025-11-01"));

    static final List<Map<String, Object>> REWARDS = List.of(
            m("id", 1, "name", "Coffee voucher", "text", "A voucher for a coffee", "points", 20, "value", 3, "active", true, "is_reward", true,
                    "type", m("id", 1, "name", "voucher", "address", false, "size", false, "model", false)),
            m("id", 2, "name", "Hoodie", "text", "A hoodie", "points", 200, "value", 40, "active", true, "is_reward", true,
                    "type", m("id", 2, "name", "merch", "address", true, "size", true, "model", false)));

    static Map<String, Object> note(Note n) {
        Map<String, Object> data = new LinkedHashMap<>(n.data);
        data.put("message", n.message);
        data.put("human_time", Store.human(n.time));
        data.putIfAbsent("url", "");
        return m("notification_id", n.id, "type", n.type, "read", n.read, "data", data);
    }

    /**
     * A note as a PersonalNotification: notification_id is the type code the app maps (8/10/28 answers in a
     * document/course/group, 51 e-mail not verified); notes without such a code get 0, which the app leaves out.
     */
    static Map<String, Object> personal(Req r, Note n) {
        Map<String, Object> p = m("notification_type", n.type, "text", n.message, "is_unread", !n.read, "created_at", Store.iso(n.time),
                "notification_count", 1, "context_id", 0);
        int code = 0;
        if (n.type.equals("welcome") || n.type.equals("email_verification")) {
            code = r.user.verified ? 0 : 51;
        } else if (n.type.equals("new_answer") && n.data.get("post_id") != null) {
            Store.Question q = r.store.questions.get((Integer) n.data.get("post_id"));
            Store.Answer a = r.store.answers.get((Integer) n.data.get("comment_id"));
            if (q != null && a != null) {
                code = "document".equals(q.type) ? 8 : "group".equals(q.type) ? 28 : 10;
                p.put(q.type + "_question_id", q.id);
                p.put(q.type + "_answer_id", a.id);
                p.put("context", q.type);
                p.put("context_id", q.contextId);
                p.put("is_anonymous", a.anonymous);
                p.put("answer_anonymous", a.anonymous ? 1 : 0);
                if ("course".equals(q.type) && r.store.courses.containsKey(q.contextId)) {
                    Store.Course c = r.store.courses.get(q.contextId);
                    p.put("course_id", c.id); p.put("course_name", c.name); p.put("context_name", c.name);
                    p.put("university_id", c.universityId); p.put("university_name", r.store.find(r.store.universities, c.universityId, "university").name);
                } else if ("group".equals(q.type) && r.store.groups.containsKey(q.contextId)) {
                    p.put("context_name", r.store.groups.get(q.contextId).name);
                } else if (r.store.docs.containsKey(q.contextId)) {
                    p.put("context_name", r.store.docs.get(q.contextId).name);
                }
                if (!a.anonymous) {
                    User au = r.store.users.get(a.ownerId);
                    p.put("related_user_id", au.id); p.put("related_user_first_name", au.name); p.put("related_user_last_name", "");
                    p.put("related_user_karma_points", r.store.balance(au.id, "karma")); p.put("related_user_profile_picture", au.profilePicture);
                    p.put("related_user_gamify_avatar_url", au.avatarUrl);
                }
            }
        }
        p.put("notification_id", code);
        return p;
    }

    static Map<String, Object> chat(Req r, Chat c) {
        State st = state(r);
        List<Msg> ms = st.messages.stream().filter(x -> x.chatId == c.id && !x.deleted).collect(Collectors.toList());
        Msg last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
        int other = c.users.stream().filter(u -> u != r.user.id).findFirst().orElse(r.user.id);
        User o = r.store.users.get(other);
        return m("id", c.id, "name", c.name != null ? c.name : o.name, "avatar", o.profilePicture == null ? "" : o.profilePicture,
                "users", c.users.stream().map(u -> r.store.userBrief(r.store.users.get(u), r.user)).collect(Collectors.toList()),
                "is_blocked", r.user.blocked.contains(other) || o.blocked.contains(r.user.id), "is_deleted", o.deleted,
                "unread_messages", ms.stream().filter(x -> x.userId != r.user.id && !x.readBy.contains(r.user.id)).count(),
                "last_message_id", last == null ? null : last.id, "last_message", last == null ? null : msg(last),
                "last_message_sent_at", last == null ? null : Store.iso(last.created), "created_at", Store.iso(c.created), "updated_at", Store.iso(c.created));
    }

    static Map<String, Object> msg(Msg x) {
        return m("id", x.id, "chat_id", x.chatId, "user_id", x.userId, "parent_id", x.parentId, "text", x.deleted ? "" : x.text,
                "created_at", Store.iso(x.created), "updated_at", Store.iso(x.updated), "deleted_at", x.deleted ? Store.iso(x.updated) : null);
    }

    static Chat chatOf(Req r, String param) {
        Chat c = state(r).chats.get(r.id(param));
        if (c == null || !c.users.contains(r.user.id)) throw ApiStub.notFound("chat");
        return c;
    }

    /** Newest first, as ChatActivity reverses each batch; with before set, a page of the 20 newest messages older than it. */
    static Map<String, Object> conversation(Req r, Chat c, long since, Integer before) {
        List<Msg> ms = state(r).messages.stream().filter(x -> x.chatId == c.id && x.updated > since && (before == null || x.id < before)).collect(Collectors.toList());
        if (before != null) ms = ms.subList(Math.max(0, ms.size() - 20), ms.size());
        for (Msg x : ms) x.readBy.add(r.user.id);
        List<Map<String, Object>> out = ms.stream().map(x -> withParent(r, x)).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return m("data", out, "_meta", m("oldest_loaded_message_id", ms.isEmpty() ? null : ms.get(0).id,
                "newest_loaded_message_id", ms.isEmpty() ? null : ms.get(ms.size() - 1).id, "daily_message_quota_remaining", 100));
    }

    /** A message with the message it replies to, as MessageViewholder shows it above the text. */
    static Map<String, Object> withParent(Req r, Msg x) {
        Map<String, Object> out = msg(x);
        if (x.parentId != null) state(r).messages.stream().filter(p -> p.id == x.parentId).findFirst().ifPresent(p -> out.put("parent", msg(p)));
        return out;
    }

    static final com.google.gson.Gson NULLS = new com.google.gson.GsonBuilder().serializeNulls().create();

    /** Chat answers keep their null fields (deleted_at, last_message, ...): the app's entities default them to "" and test for null. */
    static ApiStub.Raw withNulls(Object body) {
        return new ApiStub.Raw(200, "application/json", NULLS.toJson(body).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Map<String, Object> subscription(User u) {
        // Unpaid unless a test set premium through ApiStub.setPremium: no payment gateway is reachable here.
        // A premium user's gateway is the test hook itself, listed as the contract's gateway.
        return m("data", m("success", true, "status", m("state_internal", u.premium ? "active" : "inactive", "state_external", u.premium ? "active" : "none",
                "payment_gateway", u.premium ? "test" : null), "payment_gateways", u.premium ? List.of(m("name", "test", "status", m("state_internal", "active",
                "payment_method", m("type", "test"), "plan_variant", m("contract_period_quantity", 1, "price", 0, "currency", "EUR")))) : List.of()));
    }

    static Map<String, Object> careerPreferences(User u) {
        Map<String, Object> user = new LinkedHashMap<>(u.jobPreferences);
        user.putIfAbsent("jobPreferencesId", u.id);
        user.putIfAbsent("is_job_vibe", !u.jobPreferences.isEmpty());
        int answered = (int) u.jobPreferences.keySet().stream().filter(k -> !k.equals("jobPreferencesId")).count();
        user.put("profile_completion", m("questions_completed", answered, "total_questions", 6));
        if (u.careerPhoto != null) user.put("profile_picture", m("id", u.id, "url_original", u.careerPhoto, "url_big", u.careerPhoto, "url_thumbnail", u.careerPhoto));
        return m("status", 200, "message", "ok", "data", m("user", user, "form", m(
                "job_type", List.of(m("id", 1, "value", "Internship"), m("id", 2, "value", "Working student"), m("id", 3, "value", "Full-time")),
                "work_environment", List.of(m("id", 1, "value", "Office"), m("id", 2, "value", "Remote")),
                "industries", List.of(m("id", 1, "value", "Software"), m("id", 2, "value", "Finance"), m("id", 3, "value", "Consulting")),
                "locations", List.of(m("id", 1, "value", "Springfield"), m("id", 2, "value", "Shelbyville")))));
    }

    static Map<String, Object> jobList(Req r, List<Map<String, Object>> jobs) {
        State st = state(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> j : jobs) {
            Map<String, Object> c = new LinkedHashMap<>(j);
            Integer a = st.jobActionByKey.get(r.user.id + ":" + j.get("id"));
            c.put("action", a == null ? 2 : a);
            out.add(c);
        }
        return m("data", out, "meta", m("lastPage", true, "last_page", 1));
    }

    static void register(ApiStub s) {
        // ---- personal notifications ----
        s.auth("GET", "notifications/v1/headers", r -> {
            List<Note> mine = r.store.notes.stream().filter(n -> n.userId == r.user.id).collect(Collectors.toList());
            java.util.Collections.reverse(mine);
            // With load_only the caller is the bell feed (PersonalNotifcationFeed): flat items keyed by a type code.
            if (r.str("load_only") != null) {
                return m("notifications", mine.stream().map(n -> personal(r, n)).collect(Collectors.toList()));
            }
            return m("unread", mine.stream().filter(n -> !n.read).count(), "notifications", mine.stream().map(MiscRoutes::note).collect(Collectors.toList()));
        });
        s.auth("PUT", "notifications/v1/headers/read", r -> {
            String id = r.required("notification_id");
            Note n = r.store.notes.stream().filter(x -> x.userId == r.user.id && x.id.equals(id)).findFirst().orElseThrow(() -> ApiStub.notFound("notification"));
            n.read = true;
            return ok();
        });
        s.auth("PUT", "notifications/v1/headers/read-all", r -> { r.store.notes.stream().filter(n -> n.userId == r.user.id).forEach(n -> n.read = true); return ok(); });
        s.auth("PUT", "notifications/v1/sidebar/read-all", r -> {
            String type = "groups".equals(r.str("notification_type")) ? "group" : "course";
            List<Integer> ids = "group".equals(type) ? r.user.groupIds : r.user.courseIds;
            r.store.notes.stream().filter(n -> n.userId == r.user.id && ids.stream().anyMatch(id -> r.store.about(n, type, id))).forEach(n -> n.read = true);
            return ok();
        });
        s.auth("POST", L + "feed/header/read", r -> {
            // A viewed document (type document_feed) or question (course_question, group_question) reads its notes.
            String key = "document_feed".equals(r.str("type")) ? "document_id" : "post_id";
            r.store.notes.stream().filter(n -> n.userId == r.user.id && String.valueOf(n.data.get(key)).equals(r.str("id"))).forEach(n -> n.read = true);
            return m("success", true, "id", r.str("id"), "type", r.str("type"));
        });
        s.auth("GET", "notifications/v1/settings", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String[] t : NOTIFICATION_TYPES) {
                Map<String, Object> it = m("type", t[0], "title", t[1]);
                for (String ch : CHANNELS) {
                    it.put(ch + "_available", true);
                    it.put(ch + "_enabled", r.user.notificationSettings.getOrDefault(t[0] + ":" + ch, true));
                }
                items.add(it);
            }
            return List.of(m("title", "Notifications", "settings", items));
        });
        for (String action : new String[]{"enable", "disable"}) {
            s.auth("PUT", "notifications/v1/settings/{type}/{channel}/" + action, r -> {
                String type = r.str("type"), ch = r.str("channel");
                boolean known = false;
                for (String[] t : NOTIFICATION_TYPES) known |= t[0].equals(type);
                if (!known || !List.of(CHANNELS).contains(ch)) throw ApiStub.notFound("notification setting");
                r.user.notificationSettings.put(type + ":" + ch, action.equals("enable"));
                return ok();
            });
        }

        // ---- announcements, surveys ----
        s.auth("GET", L + "announcement", r -> m("data", r.store.announcements.stream()
                .filter(a -> !r.store.announcementReads.getOrDefault((Integer) a.get("id"), Set.of()).contains(r.user.id)).collect(Collectors.toList())));
        s.auth("POST", L + "announcement/{announcement_id}/read", r -> {
            int id = r.id("announcement_id");
            if (r.store.announcements.stream().noneMatch(a -> a.get("id").equals(id))) throw ApiStub.notFound("announcement");
            r.store.announcementReads.computeIfAbsent(id, k -> new HashSet<>()).add(r.user.id);
            return ok();
        });
        s.auth("POST", L + "survey/{survey_id}", r -> {
            state(r).surveyAnswers.add(m("user_id", r.user.id, "survey_id", r.str("survey_id"), "body", r.json == null ? null : r.json.toString()));
            return ok();
        });

        // ---- chat and blocking ----
        s.auth("GET", "messages/v1/chats/blocked", r -> withNulls(state(r).chats.values().stream()
                .filter(c -> c.users.contains(r.user.id) && c.users.stream().anyMatch(r.user.blocked::contains)).map(c -> chat(r, c)).collect(Collectors.toList())));
        s.auth("GET", "messages/v1/chats/unread", r -> {
            long chats = state(r).chats.values().stream().filter(c -> c.users.contains(r.user.id)).filter(c -> ((Long) chat(r, c).get("unread_messages")) > 0).count();
            return m("unread_chats", chats, "unread_count", chats);
        });
        s.auth("GET", "messages/v1/chats", r -> withNulls(state(r).chats.values().stream().filter(c -> c.users.contains(r.user.id)).map(c -> chat(r, c)).collect(Collectors.toList())));
        s.auth("POST", "messages/v1/chats", r -> {
            User other = r.store.user(r.id("receiver_id"));
            if (other == r.user) throw ApiStub.invalid("receiver_id", "You cannot chat with yourself.");
            if (other.blocked.contains(r.user.id) || "none".equals(other.chatPreference) || "established".equals(other.chatPreference) && !r.user.verified) throw ApiStub.forbidden("This user does not accept messages.");
            for (Chat c : state(r).chats.values()) if (c.users.contains(r.user.id) && c.users.contains(other.id)) return withNulls(chat(r, c));
            Chat c = new Chat();
            c.id = r.store.nextId(); c.users.add(r.user.id); c.users.add(other.id);
            state(r).chats.put(c.id, c);
            return withNulls(chat(r, c));
        });
        s.auth("GET", "messages/v1/chats/{id}", r -> withNulls(chat(r, chatOf(r, "id"))));
        s.auth("PUT", "messages/v1/chats/{id}", r -> { chatOf(r, "id").name = r.required("name"); return ok(); });
        s.auth("GET", "messages/v1/chats/{chat}/messages", r -> withNulls(conversation(r, chatOf(r, "chat"), -1, r.integer("oldest_loaded_message_id", Integer.MAX_VALUE))));
        s.auth("GET", "messages/v1/chats/{chat}/messages/updates", r -> {
            String since = r.str("since");
            long t = -1;
            if (since != null) {
                try { t = Long.parseLong(since); if (t < 10_000_000_000L) t *= 1000; }
                catch (NumberFormatException e) {
                    try { t = java.time.Instant.parse(since).toEpochMilli(); } catch (RuntimeException e2) { throw ApiStub.invalid("since", "Unreadable since value."); }
                }
            }
            return withNulls(conversation(r, chatOf(r, "chat"), t, null));
        });
        s.auth("POST", "messages/v1/chats/{chat}/messages", r -> {
            Chat c = chatOf(r, "chat");
            int other = c.users.stream().filter(u -> u != r.user.id).findFirst().orElse(r.user.id);
            if (r.user.blocked.contains(other) || r.store.users.get(other).blocked.contains(r.user.id)) throw ApiStub.forbidden("This chat is blocked.");
            Msg x = new Msg();
            x.id = r.store.nextId(); x.chatId = c.id; x.userId = r.user.id; x.text = r.required("text");
            x.parentId = r.str("parent_id") == null || r.str("parent_id").isEmpty() ? null : r.id("parent_id");
            x.readBy.add(r.user.id);
            state(r).messages.add(x);
            if (r.store.users.get(other).notificationSettings.getOrDefault("chat_message:header", true)) {
                r.store.notify(other, "chat_message", r.user.name + " sent you a message", m("user_id", r.user.id));
            }
            return withNulls(withParent(r, x));
        });
        s.auth("PUT", "messages/v1/chats/{chat}/messages/{message}", r -> {
            Msg x = ownMessage(r);
            x.text = r.required("text");
            x.updated = System.currentTimeMillis();
            return withNulls(msg(x));
        });
        s.auth("DELETE", "messages/v1/chats/{chat}/messages/{message}", r -> {
            Msg x = ownMessage(r);
            x.deleted = true;
            x.updated = System.currentTimeMillis();
            return ok();
        });
        s.auth("GET", "messages/v1/settings", r -> m("contact_preference", r.user.chatPreference));
        s.auth("POST", "messages/v1/settings", r -> {
            String p = r.required("contact_preference");
            if (!List.of("all", "established", "none").contains(p)) throw ApiStub.invalid("contact_preference", "Unknown contact preference.");
            r.user.chatPreference = p;
            return ok();
        });
        s.auth("PUT", "users/v1/blocks/{blockedUserId}", r -> {
            User u = r.store.user(r.id("blockedUserId"));
            if (u == r.user) throw ApiStub.invalid("blockedUserId", "You cannot block yourself.");
            r.user.blocked.add(u.id);
            return ok();
        });
        s.auth("DELETE", "users/v1/blocks/{blockedUserId}", r -> {
            if (!r.user.blocked.remove(r.id("blockedUserId"))) throw ApiStub.notFound("block");
            return ok();
        });

        // ---- calendar and study lists ----
        s.auth("GET", L + "calendar/events", r -> {
            List<Map<String, Object>> events = new ArrayList<>();
            for (int cid : r.user.courseIds) {
                Store.Course c = r.store.course(cid);
                String date = c.examDates.get(r.user.id);
                if (date != null) events.add(m("id", c.id, "course_id", c.id, "course_name", c.name, "course", r.store.course(c, r.user), "title", c.name,
                        "description", "Exam (" + ContentRoutes.examDateStatus(c, date) + ")", "start_date", date, "end_date", date, "type", "exam"));
            }
            return m("calendar_events", events);
        });
        s.auth("GET", L + "study-list/", r -> {
            Map<Integer, Map<String, Object>> byCourse = new LinkedHashMap<>();
            for (Map<String, Object> it : state(r).studyList.values()) {
                if (!it.get("user_id").equals(r.user.id)) continue;
                Store.Doc d = r.store.docs.get((Integer) it.get("item_id"));
                if (d == null || d.deleted) continue;
                Store.Course c = r.store.course(d.courseId);
                Map<String, Object> list = byCourse.computeIfAbsent(c.id, k -> m("id", c.id, "course_id", c.id, "course_name", c.name, "items", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> items = (List<Object>) list.get("items");
                items.add(studyItem(r, it));
            }
            return m("data", new ArrayList<>(byCourse.values()));
        });
        s.auth("POST", L + "study-list/{item_type}", r -> {
            String type = r.str("item_type");
            int itemId = r.id("item_id");
            Store.Doc d = r.store.doc(itemId);
            String key = r.user.id + ":" + type + ":" + itemId;
            Map<String, Object> it = state(r).studyList.computeIfAbsent(key, k -> m("id", r.store.nextId(), "user_id", r.user.id, "item_type", type,
                    "item_id", d.id, "study_list_id", d.courseId, "completed_at", null));
            return studyItem(r, it);
        });
        s.auth("PATCH", L + "study-list/{item_type}/{item_id}", r -> {
            Map<String, Object> it = studyEntry(r);
            it.put("completed_at", r.bool("is_completed", false) ? Store.iso(System.currentTimeMillis()) : null);
            return studyItem(r, it);
        });
        s.auth("DELETE", L + "study-list/{item_type}/{item_id}", r -> {
            Map<String, Object> it = studyEntry(r);
            state(r).studyList.values().remove(it);
            return studyItem(r, it);
        });

        // ---- credits, karma, rewards, quests ----
        s.auth("GET", L + "users/credits/detail", r -> {
            Store st = r.store;
            int id = r.user.id;
            int used = -st.ledger.stream().filter(e -> e.userId == id && e.kind.equals("credits") && e.amount < 0).mapToInt(e -> e.amount).sum();
            return m("totalCredits", st.balance(id, "credits"), "usedCredits", used, "downloads", st.earned(id, "credits", "downloads"),
                    "quests", st.earned(id, "credits", "quest"), "first_upload", st.earned(id, "credits", "first_upload"),
                    "first_flashcard", st.earned(id, "credits", "first_flashcard"), "flashcard_learners", st.earned(id, "credits", "flashcard_learners"),
                    "referred_users", 0, "additional_uploads", 0, "other", st.earned(id, "credits", "other"),
                    "quests_detailed_earnings", m("quests_document_uploads", st.earned(id, "credits", "quest upload"), "quests_referred_users", 0,
                            "quests_career", 0, "quests_other", st.earned(id, "credits", "quest other")));
        });
        s.auth("GET", L + "rewards", r -> {
            int balance = r.store.balance(r.user.id, "credits");
            return m("rewards", REWARDS.stream().map(x -> { Map<String, Object> c = new LinkedHashMap<>(x);
                c.put("remainingPoints", Math.max(0, (Integer) x.get("points") - balance)); c.put("user_id", r.user.id);
                c.put("canOrder", balance >= (Integer) x.get("points")); c.put("reward_type", ((Map<?, ?>) x.get("type")).get("id")); return c; }).collect(Collectors.toList()));
        });
        s.auth("POST", L + "rewards/order", r -> {
            int id = r.id("reward");
            Map<String, Object> reward = REWARDS.stream().filter(x -> x.get("id").equals(id)).findFirst().orElseThrow(() -> ApiStub.notFound("reward"));
            int cost = (Integer) reward.get("points");
            if (r.store.balance(r.user.id, "credits") < cost) throw new ApiStub.ApiError(422, 422, 422010, "Not enough credits.").field("reward", "Not enough credits.");
            @SuppressWarnings("unchecked") Map<String, Object> type = (Map<String, Object>) reward.get("type");
            if (Boolean.TRUE.equals(type.get("address"))) { r.required("address"); r.required("city"); r.required("plz"); }
            r.store.ledger(r.user.id, "credits", -cost, "reward " + id);
            state(r).rewardOrders.add(m("user_id", r.user.id, "reward", id, "email", r.str("email", r.user.email)));
            return ok("Order placed");
        });
        s.auth("GET", "gamify/api/quests", r -> {
            List<Map<String, Object>> quests = new ArrayList<>();
            int uploads = r.store.liveDocs(d -> d.ownerId == r.user.id).size();
            int sets = r.store.liveSets(x -> x.ownerId == r.user.id).size();
            quests.add(quest(r, 1, "Upload a document", uploads, 1, 10));
            quests.add(quest(r, 2, "Create a flashcard set", sets, 1, 5));
            quests.add(quest(r, 3, "Join three courses", r.user.courseIds.size(), 3, 5));
            boolean done = quests.stream().allMatch(q -> "achieved".equals(q.get("status")));
            quests.removeIf(q -> (Boolean) q.get("is_claimed")); // a claimed quest is done: the list no longer offers it
            return m("quest_list", m("quest_list_id", 1, "name", "Getting started", "status", done ? "ACHIEVED" : "ACTIVE"), "quests", quests);
        });
        s.auth("POST", "gamify/api/quests/claim", r -> {
            int qid = r.id("user_quest_id") % 10;
            int progress = qid == 1 ? r.store.liveDocs(d -> d.ownerId == r.user.id).size() : qid == 2 ? r.store.liveSets(x -> x.ownerId == r.user.id).size() : r.user.courseIds.size();
            int goal = qid == 3 ? 3 : 1;
            if (qid < 1 || qid > 3) throw ApiStub.notFound("quest");
            if (progress < goal) throw new ApiStub.ApiError(422, 422, 422011, "This quest is not finished yet.");
            if (!state(r).claimedQuests.add(r.user.id + ":" + qid)) throw new ApiStub.ApiError(422, 422, 422012, "Already claimed.");
            r.store.ledger(r.user.id, "credits", qid == 1 ? 10 : 5, qid == 1 ? "quest upload" : "quest other");
            return ok("Reward claimed");
        });

        // ---- gamification of the older version: two challenges whose progress is the user's own content ----
        s.auth("GET", L + "gamification/challenges", r -> m("challenges", List.of(challenge(r, 1), challenge(r, 2))));
        s.auth("POST", L + "gamification/challenges/{challenge}/start", r -> {
            int id = r.id("challenge");
            if (id < 1 || id > 2) throw ApiStub.notFound("challenge");
            if (state(r).startedChallenges.putIfAbsent(r.user.id + ":" + id, System.currentTimeMillis()) != null)
                throw new ApiStub.ApiError(422, 422, 422013, "Challenge already started.");
            return ok("Challenge started");
        });
        s.auth("GET", L + "gamification/overview", r -> {
            List<Map<String, Object>> all = List.of(challenge(r, 1), challenge(r, 2));
            List<Map<String, Object>> achieved = all.stream().filter(c -> "achieved".equals(challengeStatus(c))).collect(Collectors.toList());
            int xp = achieved.stream().mapToInt(c -> (Integer) c.get("xp")).sum();
            List<Map<String, Object>> badges = all.stream().map(c -> m("title", c.get("title"), "group_name", "Challenges",
                    "status", achieved.contains(c) ? "achieved" : "locked", "image_url", "")).collect(Collectors.toList());
            return m("overview", m("id", r.user.id, "current_level", 1 + xp / 100, "current_league_icon", "", "current_league_name", Store.karmaRank(r.store.balance(r.user.id, "karma")),
                    "total_xp", xp, "total_xp_required_for_next_level", (xp / 100 + 1) * 100, "level_xp", xp % 100, "xp_required_for_next_level", 100,
                    "credits", r.store.balance(r.user.id, "credits"), "earnings", "0 €", "challenges_achieved", achieved.size(), "badges", badges,
                    "challenges", all.stream().filter(c -> "in_progress".equals(challengeStatus(c))).collect(Collectors.toList()),
                    "can_play", state(r).gameUnlocked.contains(r.user.id)));
        });
        s.auth("GET", L + "gamification/log", r -> {
            List<Map<String, Object>> today = new ArrayList<>(), yesterday = new ArrayList<>(), lastWeek = new ArrayList<>();
            long dayStart = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
            for (int id = 1; id <= 2; id++) {
                Map<String, Object> c = challenge(r, id);
                Long started = state(r).startedChallenges.get(r.user.id + ":" + id);
                if (!"achieved".equals(challengeStatus(c))) continue;
                Map<String, Object> entry = m("id", id, "icon_url", "", "text_log", "Challenge achieved: " + c.get("title"), "text_deeplink", "", "deeplink", "",
                        "achieved_at", Store.iso(started), "xp", c.get("xp"), "earnings", "", "times_achieved", 1, "timeframe", "");
                (started >= dayStart ? today : started >= dayStart - 86_400_000L ? yesterday : lastWeek).add(entry);
            }
            return m("today", today, "yesterday", yesterday, "last_week", lastWeek);
        });

        // ---- premium: always unpaid here; only ApiStub.setPremium changes it ----
        s.auth("GET", "payments/subscription/premium/android_NEW/status", r -> subscription(r.user));
        s.auth("GET", "payments/subscription/premium/android_NEW/premium/user/contract/details", r -> subscription(r.user));
        s.auth("GET", "payments/subscription/premium/android/plans", r -> m("data", plans(r.bool("trial", false))));
        s.auth("GET", "payments/subscription/premium/android_NEW/premium/credit/plans/default/variants", r -> m("data", plans(false)));
        s.auth("GET", "gamify/credit/api/config", r -> m("allowed_countries", List.of(m("id", 1, "code", "DE", "name_en", "Germany", "name_de", "Deutschland", "image", ""))));
        s.auth("POST", "payments/subscription/premium/android/checkout/intent", r -> {
            int sync = r.store.nextId();
            state(r).checkoutIntents.put(sync, String.valueOf(r.user.id));
            return m("sync_id", String.valueOf(sync), "data", m("sync_id", String.valueOf(sync)));
        });
        s.auth("POST", "payments/subscription/premium/android/checkout/success", r -> {
            throw new ApiStub.ApiError(402, 402, 402000, "The purchase could not be verified: no billing service is reachable.").granted();
        });
        s.auth("POST", "payments/subscription/premium/android/update-subscription", r -> subscription(r.user));
        s.auth("POST", "payments/subscription/premium/android_NEW/premium/credit/checkout", r -> {
            throw new ApiStub.ApiError(402, 402, 402001, "Premium cannot be bought with credits here.").granted();
        });
        s.auth("POST", "gamify/credit/api/payable", r -> { throw new ApiStub.ApiError(402, 402, 402001, "Premium cannot be bought with credits here.").granted(); });
        s.auth("POST", "payments/subscription/premium/android_NEW/premium/credit/checkout/success", r -> {
            throw new ApiStub.ApiError(402, 402, 402001, "Premium cannot be bought with credits here.").granted();
        });

        // ---- career ----
        s.auth("GET", "career/v1/jobs/list", r -> jobList(r, JOBS));
        s.auth("GET", "career/v1/jobs/swipe-list", r -> jobList(r, JOBS.stream().filter(j -> !state(r).jobActionByKey.containsKey(r.user.id + ":" + j.get("id"))).collect(Collectors.toList())));
        s.auth("GET", "career/v1/jobs/vibed-list-date", r -> jobList(r, JOBS.stream().filter(j -> Integer.valueOf(1).equals(state(r).jobActionByKey.get(r.user.id + ":" + j.get("id")))).collect(Collectors.toList())));
        s.auth("GET", "career/v1/jobs/vibed-list-score", r -> jobList(r, JOBS.stream().filter(j -> Integer.valueOf(1).equals(state(r).jobActionByKey.get(r.user.id + ":" + j.get("id")))).collect(Collectors.toList())));
        s.auth("POST", "career/v1/jobs/job-action", r -> {
            int jobId = r.id("job_id");
            if (JOBS.stream().noneMatch(j -> j.get("id").equals(jobId))) throw ApiStub.notFound("job");
            int action = r.id("action");
            state(r).jobActionByKey.put(r.user.id + ":" + jobId, action);
            return m("data", m("id", r.store.nextId(), "job_id", jobId, "user_id", r.user.id, "action", action, "status", 1));
        });
        s.auth("GET", "career/v1/company/jobs/{id}", r -> jobList(r, JOBS.stream().filter(j -> j.get("id").equals(r.id("id"))).collect(Collectors.toList())));
        s.auth("GET", "career/v1/job/getUserNotifications", r -> m("unread_count", state(r).jobNotificationsRead.contains(r.user.id) ? 0 : JOBS.size()));
        s.auth("POST", "career/v1/job/markNotificationAsRead", r -> { state(r).jobNotificationsRead.add(r.user.id); return ok(); });
        s.auth("GET", "career/v1/location", r -> {
            String term = r.str("search_value", "").toLowerCase();
            return m("data", List.of(m("id", 1, "value", "Springfield"), m("id", 2, "value", "Shelbyville")).stream()
                    .filter(x -> x.get("value").toString().toLowerCase().contains(term)).collect(Collectors.toList()));
        });
        s.auth("GET", "career/v1/profile/job-preferences", r -> careerPreferences(r.user));
        s.auth("POST", "career/v1/profile/job-preferences", r -> {
            if (r.json == null) throw ApiStub.invalid("body", "A JSON body is required.");
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (e.getValue().isJsonNull()) r.user.jobPreferences.remove(e.getKey());
                else r.user.jobPreferences.put(e.getKey(), ApiStub.GSON.fromJson(e.getValue(), Object.class));
            }
            return careerPreferences(r.user);
        });
        s.auth("POST", "career/v1/profile/job-preferences-picture", r -> {
            if (r.files.isEmpty()) throw ApiStub.invalid("file", "The file field is required.");
            Store.Attachment a = new Store.Attachment();
            a.id = r.store.nextId(); a.ownerId = r.user.id; a.bytes = r.files.values().iterator().next(); a.name = "career.jpg";
            r.store.attachments.put(a.id, a);
            r.user.careerPhoto = "legacy-api/v1/attachments/" + a.id;
            return m("data", m("id", a.id, "url_original", r.user.careerPhoto, "url_big", r.user.careerPhoto, "url_thumbnail", r.user.careerPhoto));
        });
        s.auth("DELETE", "career/v1/profile/job-preferences-picture", r -> { r.user.careerPhoto = null; return careerPreferences(r.user); });
        s.auth("GET", "career/v1/dsa/report-reasons", r -> m("data", List.of(m("id", 1, "reason", "Illegal content", "description", "Content that breaks the law"),
                m("id", 2, "reason", "Misleading", "description", "Misleading or deceptive content"))));
        s.auth("POST", "career/v1/dsa/report", r -> {
            state(r).dsaReports.add(m("reporter_id", r.user.id, "reason_id", r.required("reason_id"), "item", r.required("reported_item_id"),
                    "item_type", r.str("reported_item_type_id"), "comment", r.str("report_comment", "")));
            return ok("Reported");
        });
        s.auth("GET", "career/v1/dsa/get-xandr-advertiser", r -> m("data", m("advertiser_id", r.integer("creative_id", 0), "advertiser_name", "Unknown advertiser")));
        s.auth("GET", L + "top-companies", r -> m("companies", JOBS.stream().limit(r.integer("limit", 10)).map(MiscRoutes::company).collect(Collectors.toList())));
        s.auth("GET", L + "company-feed-item", r -> m("companies", JOBS.stream().map(MiscRoutes::company).collect(Collectors.toList())));
        s.auth("GET", L + "company-detail", r -> JOBS.stream().filter(j -> j.get("company_website").equals(r.str("companySlug"))).findFirst()
                .map(MiscRoutes::company).orElseThrow(() -> ApiStub.notFound("company")));
        s.auth("GET", L + "career-search/companies", r -> {
            String q = r.str("query", "").toLowerCase();
            int industry = r.integer("industry", 0);
            List<Map<String, Object>> found = JOBS.stream().map(MiscRoutes::company)
                    .filter(c -> c.get("company_name").toString().toLowerCase().contains(q))
                    .filter(c -> industry == 0 || ((List<?>) c.get("industries")).stream().anyMatch(i -> ((Map<?, ?>) i).get("id").equals(industry)))
                    .collect(Collectors.toList());
            return m("data", m("reference_time", Store.iso(System.currentTimeMillis()), "companies", found), "pagination", ContentRoutes.pagination(1, found.size()));
        });
        s.auth("POST", L + "job-seeker", r -> { r.user.jobSeeker = true; return m("success", true, "current_value", r.user.jobSeeker); });
        s.auth("GET", L + "podcast", r -> PODCASTS.stream().limit(r.integer("limit", 10)).collect(Collectors.toList()));

        // ---- minigame ----
        s.auth("GET", L + "game/score", r -> m("score", score(r, r.user.id)));
        s.auth("POST", L + "game/score", r -> {
            int score = r.id("score");
            if (score < 0) throw ApiStub.invalid("score", "The score must be positive.");
            state(r).gameScores.merge(r.user.id, score, Math::max);
            return ok();
        });
        s.auth("GET", L + "game/score/board/top", r -> m("current_user_score", score(r, r.user.id), "score_board", state(r).gameScores.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(e -> score(r, e.getKey())).collect(Collectors.toList())));
        s.auth("POST", L + "game/unlock", CoinRoutes::unlockMinigame);
        s.auth("GET", L + "game/verify", r -> m("success", state(r).gameUnlocked.contains(r.user.id), "status", state(r).gameUnlocked.contains(r.user.id)));
        s.auth("GET", L + "game/user/info", r -> m("score_divider", 100, "daily_earning_cap", 10, "coins_earned_today", 0, "points_until_cap", 1000));

        // ---- AI: not available in this stand-in ----
        ApiStub.Handler unavailable = r -> { throw new ApiStub.ApiError(501, 501, 501000, "AI answers are not available.").granted(); };
        s.auth("GET", "alchemist/api/v1/conversations", r -> m("data", List.of()));
        s.auth("GET", "alchemist/api/v1/conversations/{conversation}/messages", unavailable);
        s.auth("PUT", "alchemist/api/v1/conversations/{conversation}", unavailable);
        s.auth("DELETE", "alchemist/api/v1/conversations/{conversation}", unavailable);
        s.auth("POST", "alchemist/api/v1/messages/message", unavailable);
        s.auth("PUT", "alchemist/api/v1/messages/{message}/feedback", unavailable);
        s.auth("POST", "alchemist/api/v1/documents/summary", unavailable);
        s.auth("GET", "alchemist/api/v1/documents/{documentId}/summary", unavailable);
        s.auth("GET", L + "ai/chatbot/prompts", r -> m("data", List.of()));

        // ---- tracking host: accepts and keeps the events ----
        for (String path : new String[]{"api/v1/events", "api/v1/tracking"}) {
            s.open("POST", path, r -> {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("endpoint", path);
                e.put("body", r.json != null ? ApiStub.GSON.fromJson(r.json, Object.class) : new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
                e.put("received_at", Store.iso(System.currentTimeMillis()));
                r.store.trackedEvents.add(e);
                return ok();
            });
        }
    }

    static Map<String, Object> score(Req r, int userId) {
        User u = r.store.users.get(userId);
        int score = state(r).gameScores.getOrDefault(userId, 0);
        long rank = state(r).gameScores.values().stream().filter(v -> v > score).count() + 1;
        return m("user_id", userId, "name", u == null ? "" : u.name, "score", score, "rank", rank, "current_user", userId == r.user.id,
                "picture", u == null || u.profilePicture == null ? "" : u.profilePicture);
    }

    static List<Map<String, Object>> plans(boolean trial) {
        return List.of(m("id", "monthly", "plan_id", "premium", "plan_variant_id", "monthly", "name", "Monthly", "description", "Premium, billed monthly",
                        "contract_period", "P1M", "contract_period_unit", "month", "contract_period_quantity", 1, "is_trial", trial, "price", 9.99f, "price_per_month", 9.99f),
                m("id", "yearly", "plan_id", "premium", "plan_variant_id", "yearly", "name", "Yearly", "description", "Premium, billed yearly",
                        "contract_period", "P1Y", "contract_period_unit", "year", "contract_period_quantity", 1, "is_trial", trial, "price", 59.99f, "price_per_month", 5.0f,
                        "discount_percent", 50));
    }

    static Map<String, Object> quest(Req r, int id, String title, int progress, int goal, int coins) {
        boolean claimed = state(r).claimedQuests.contains(r.user.id + ":" + id);
        return m("user_quest_id", r.user.id * 10 + id, "title", title, "subtitle", Math.min(progress, goal) + "/" + goal,
                "progress", Math.min(progress, goal), "goal", goal, "reward_coins", coins, "status", progress >= goal ? "achieved" : "active",
                "is_claimed", claimed, "is_last_step", true, "events", List.of(), "deeplink", "", "image_light", "", "image_dark", "");
    }

    /** Challenge 1 counts the user's uploads, challenge 2 their flashcard sets; progress counts once it is started. */
    static Map<String, Object> challenge(Req r, int id) {
        boolean started = state(r).startedChallenges.containsKey(r.user.id + ":" + id);
        int progress = id == 1 ? r.store.liveDocs(d -> d.ownerId == r.user.id).size() : r.store.liveSets(x -> x.ownerId == r.user.id).size();
        String status = !started ? "not_joined" : progress >= 1 ? "achieved" : "in_progress";
        String title = id == 1 ? "Upload a document" : "Create a flashcard set";
        return m("id", id, "type", "join", "title", title, "description", title + " to earn XP.", "icon", "",
                "valid_until", Store.iso(System.currentTimeMillis() + 7 * 86_400_000L), "can_rejoin", false, "duration", 7, "cooldown", 0,
                "xp", id == 1 ? 50 : 30, "earning", "", "category_tags", List.of(id == 1 ? "Upload" : "flashcard"), "availability", "available",
                "state", m("status", status, "available", !started, "unavailability_reason", "", "unavailability_reason_message", ""),
                "challenge_criteria", List.of(m("title", title, "action", id == 1 ? "upload_document" : "create_flashcard_set", "image_url", "",
                        "task_count", 1, "progress_count", started ? Math.min(progress, 1) : 0, "action_url", "")));
    }

    @SuppressWarnings("unchecked")
    static String challengeStatus(Map<String, Object> challenge) { return (String) ((Map<String, Object>) challenge.get("state")).get("status"); }

    static Msg ownMessage(Req r) {
        Chat c = chatOf(r, "chat");
        int id = r.id("message");
        Msg x = state(r).messages.stream().filter(m -> m.id == id && m.chatId == c.id && !m.deleted).findFirst().orElseThrow(() -> ApiStub.notFound("message"));
        if (x.userId != r.user.id) throw ApiStub.forbidden("Only the sender can change this message.");
        return x;
    }

    static Map<String, Object> studyEntry(Req r) {
        Map<String, Object> it = state(r).studyList.get(r.user.id + ":" + r.str("item_type") + ":" + r.id("item_id"));
        if (it == null) throw ApiStub.notFound("study list item");
        return it;
    }

    static Map<String, Object> studyItem(Req r, Map<String, Object> it) {
        Store.Doc d = r.store.docs.get((Integer) it.get("item_id"));
        return m("id", it.get("id"), "study_list_id", it.get("study_list_id"), "item_type", it.get("item_type"), "completed_at", it.get("completed_at"),
                "relationship", d == null ? null : r.store.document(d, r.user));
    }
}

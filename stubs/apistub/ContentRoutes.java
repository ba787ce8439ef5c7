// Stand-in for the app's backend API: not the real service. Handlers for the dashboard and feeds, search,
// courses and groups, documents (upload flow, details, download, rate, edit, delete, follow, report),
// flashcards and questions/answers/polls, all computed from the content held in Store.
package apistub;

import apistub.Store.Answer;
import apistub.Store.CardSet;
import apistub.Store.Course;
import apistub.Store.Doc;
import apistub.Store.Group;
import apistub.Store.Question;
import apistub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static apistub.AuthRoutes.L;
import static apistub.AuthRoutes.ok;
import static apistub.Store.m;

final class ContentRoutes {

    static final int PER_PAGE = 10;

    static Map<String, Object> documentFeed(Req r, List<Doc> all, boolean joined) {
        String term = r.str("term", "").toLowerCase();
        List<Doc> filtered = all.stream().filter(d -> d.name.toLowerCase().contains(term) || d.description.toLowerCase().contains(term)).collect(Collectors.toList());
        String sort = r.str("sort", "newest");
        if (sort.contains("rating")) filtered.sort((a, b) -> Double.compare(avg(b.ratings.values()), avg(a.ratings.values())));
        if (sort.contains("download") || sort.contains("popular")) filtered.sort((a, b) -> Integer.compare(b.downloads + b.views, a.downloads + a.views));
        List<Doc> page = Store.page(filtered, r.page(), PER_PAGE);
        return m("files", page.stream().map(d -> r.store.document(d, r.user)).collect(Collectors.toList()),
                "has_more", r.page() * PER_PAGE < filtered.size(), "total", filtered.size(), "unfiltered_total", all.size(),
                "has_joined", joined, "reference_time", r.str("reference_time", Store.iso(System.currentTimeMillis())));
    }

    static double avg(java.util.Collection<Integer> v) { return v.stream().mapToInt(Integer::intValue).average().orElse(0); }

    static Map<String, Object> discussionFeed(Req r, List<Question> all) {
        List<Question> list = r.bool("unanswered", false) ? all.stream().filter(q -> q.bestAnswer == null
                && r.store.answers.values().stream().noneMatch(a -> a.questionId == q.id && a.created && !a.deleted)).collect(Collectors.toList()) : all;
        List<Question> page = Store.page(list, r.page(), PER_PAGE);
        return m("notifications", page.stream().map(q -> r.store.questionItem(q, r.user)).collect(Collectors.toList()),
                "has_more", r.page() * PER_PAGE < list.size(), "page", r.page(),
                "feed_date_time", r.str("feed_date_time", Store.iso(System.currentTimeMillis())));
    }

    static Map<String, Object> setFeed(Req r, List<CardSet> all) {
        List<CardSet> page = Store.page(all, r.page(), PER_PAGE);
        return m("data", page.stream().map(s -> r.store.cardSet(s, r.user, false)).collect(Collectors.toList()),
                "has_more", r.page() * PER_PAGE < all.size(), "total", all.size(), "current_page", r.page(),
                "reference_time", r.str("reference_time", Store.iso(System.currentTimeMillis())));
    }

    static boolean visible(Req r, Question q) {
        switch (q.type) {
            case "course": return r.user.courseIds.contains(q.contextId);
            case "group": return r.user.groupIds.contains(q.contextId);
            default: Doc d = r.store.docs.get(q.contextId); return d != null && !d.deleted && r.user.courseIds.contains(d.courseId);
        }
    }

    /** "approved" once a second user of the course entered the same exam date, otherwise "pending". */
    static String examDateStatus(Course c, String date) {
        return c.examDates.values().stream().filter(date::equals).count() >= 2 ? "approved" : "pending";
    }

    static Map<String, Object> pagination(int page, int total) {
        int last = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        return m("current_page", page, "last_page", last, "per_page", PER_PAGE, "total", total, "has_more", page < last);
    }

    static void register(ApiStub s) {
        // ---- dashboard ----
        s.auth("GET", L + "dashboard", r -> {
            Store st = r.store;
            List<Map<String, Object>> items = new ArrayList<>();
            // an unpaid user's dashboard carries an ad slot (notification 999, notification_type "banner"); the app asks the ad SDK to fill it
            if (!r.user.premium) items.add(m("id", 999, "notification_id", 999, "type", "ad_slot", "notification_type", "banner"));
            List<Doc> shared = st.liveDocs(d -> r.user.courseIds.contains(d.courseId) && d.ownerId != r.user.id);
            if (!shared.isEmpty()) items.add(m("id", 37, "notification_id", 37, "type", "new_uploads",
                    "file_data", shared.stream().limit(5).map(d -> st.document(d, r.user)).collect(Collectors.toList()),
                    "last_uploader", st.userBrief(st.users.get(shared.get(0).ownerId), r.user)));
            if (!r.user.viewedDocs.isEmpty()) items.add(m("id", 64, "notification_id", 64, "type", "recently_viewed_documents"));
            for (Map<String, Object> a : st.announcements) {
                if (!st.announcementReads.getOrDefault((Integer) a.get("id"), Set.of()).contains(r.user.id)) {
                    items.add(m("id", 59, "notification_id", 59, "type", "announcement")); break;
                }
            }
            if (!st.liveDocs(d -> d.ownerId != r.user.id).isEmpty()) items.add(m("id", 62, "notification_id", 62, "type", "recommended_documents"));
            if (!st.liveSets(cs -> cs.isPublic && cs.ownerId != r.user.id).isEmpty()) items.add(m("id", 63, "notification_id", 63, "type", "recommended_flashcards"));
            if (st.courses.values().stream().anyMatch(c -> !r.user.courseIds.contains(c.id) && r.user.universityIds.contains(c.universityId)))
                items.add(m("id", 61, "notification_id", 61, "type", "recommended_courses"));
            List<Group> open = st.groups.values().stream().filter(g -> !g.suggested && !r.user.groupIds.contains(g.id)).collect(Collectors.toList());
            if (!open.isEmpty()) items.add(m("id", 53, "notification_id", 53, "type", "recommended_groups",
                    "groups", open.stream().map(g -> st.group(g, r.user)).collect(Collectors.toList())));
            items.add(m("id", 60, "notification_id", 60, "type", "quest_hub"));
            items.add(m("id", 65, "notification_id", 65, "type", "top_contributors"));
            if (!r.user.premium) items.add(m("id", 67, "notification_id", 67, "type", "become_premium"));
            items.add(m("id", 66, "notification_id", 66, "type", "podcasts"));
            items.add(m("id", 68, "notification_id", 68, "type", "job_vibe"));
            items.add(m("id", 57, "notification_id", 57, "type", "companies"));
            return m("items", items);
        });
        s.auth("GET", L + "dashboard/widgets/{widgetType}", r -> {
            Store st = r.store;
            switch (r.str("widgetType")) {
                case "shared-documents":
                    return m("data", m("file_data", st.liveDocs(d -> r.user.courseIds.contains(d.courseId) && d.ownerId != r.user.id)
                            .stream().limit(10).map(d -> st.document(d, r.user)).collect(Collectors.toList())));
                case "recently-viewed-documents": {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = r.user.viewedDocs.size() - 1; i >= 0 && list.size() < 10; i--) {
                        Doc d = st.docs.get(r.user.viewedDocs.get(i));
                        if (d != null && !d.deleted) list.add(st.document(d, r.user));
                    }
                    return m("data", m("file_data", list));
                }
                case "top-contributors": {
                    List<User> top = st.users.values().stream().filter(u -> !u.deleted && !u.banned && st.balance(u.id, "karma") > 0)
                            .sorted((a, b) -> Integer.compare(st.balance(b.id, "karma"), st.balance(a.id, "karma"))).limit(10).collect(Collectors.toList());
                    return m("data", top.stream().map(u -> st.userBrief(u, r.user)).collect(Collectors.toList()));
                }
                default: throw ApiStub.notFound("widget");
            }
        });
        s.auth("GET", L + "recommendations/courses", r -> r.store.courses.values().stream()
                .filter(c -> !r.user.courseIds.contains(c.id) && (r.user.universityIds.isEmpty() || r.user.universityIds.contains(c.universityId)))
                .map(c -> r.store.course(c, r.user)).collect(Collectors.toList()));
        s.auth("GET", L + "recommendations/documents", r -> m("data", r.store.liveDocs(d -> d.ownerId != r.user.id).stream().limit(10)
                .map(d -> r.store.document(d, r.user)).collect(Collectors.toList())));
        s.auth("GET", L + "recommendations/flashcards", r -> m("data", r.store.liveSets(cs -> cs.isPublic && cs.ownerId != r.user.id).stream().limit(10)
                .map(cs -> r.store.cardSet(cs, r.user, false)).collect(Collectors.toList())));
        s.auth("GET", L + "deeplink/{type}/{related_id}/data", r -> {
            int id = r.id("related_id");
            switch (r.str("type")) {
                case "course": { Course c = r.store.course(id); Map<String, Object> cm = r.store.course(c, r.user);
                    return m("id", id, "name", c.name, "share_link", cm.get("share_link"), "share_subject", c.name, "user_follows_count", cm.get("users_count"),
                            "user_subscribed", cm.get("has_joined"), "content_available", true, "authorized_to_view", true, "university_id", c.universityId); }
                case "group": { Group g = r.store.group(id); Map<String, Object> gm = r.store.group(g, r.user);
                    return m("id", id, "name", g.name, "share_link", gm.get("share_link"), "share_subject", g.name, "user_follows_count", gm.get("users_count"),
                            "user_subscribed", gm.get("has_joined"), "content_available", true, "authorized_to_view", true); }
                case "document": case "file": { Doc d = r.store.doc(id);
                    return m("id", id, "name", d.name, "share_link", "https://app.example/doc/" + id, "content_available", true, "authorized_to_view", true); }
                case "post_course": case "post_group": case "post_document": { Question q = r.store.question(id);
                    boolean here = (q.created || q.ownerId == r.user.id) && r.str("type").equals("post_" + q.type);
                    return m("id", id, "name", q.text, "content_available", here, "authorized_to_view", here && visible(r, q)); }
                default: throw ApiStub.notFound(r.str("type"));
            }
        });

        // ---- feeds ----
        s.auth("GET", L + "feed/posts", r -> discussionFeed(r, r.store.liveQuestions(q -> !"document".equals(q.type) && visible(r, q))));
        s.auth("GET", L + "feed/courses/{course_id}/discussion", r -> {
            int id = r.store.course(r.id("course_id")).id;
            return discussionFeed(r, r.store.liveQuestions(q -> "course".equals(q.type) && q.contextId == id));
        });
        s.auth("GET", L + "feed/groups/{group_id}/discussion", r -> {
            int id = r.store.group(r.id("group_id")).id;
            return discussionFeed(r, r.store.liveQuestions(q -> "group".equals(q.type) && q.contextId == id));
        });
        s.auth("GET", L + "feed/courses/{course_id}/documents", r -> {
            int id = r.store.course(r.id("course_id")).id;
            return documentFeed(r, r.store.liveDocs(d -> d.courseId == id), r.user.courseIds.contains(id));
        });
        s.auth("GET", L + "feed/flashcards/sets", r -> {
            int course = r.integer("course_id", 0);
            return setFeed(r, r.store.liveSets(cs -> (cs.isPublic || cs.ownerId == r.user.id) && (course == 0 ? cs.courseId != null && r.user.courseIds.contains(cs.courseId) : cs.courseId != null && cs.courseId == course)));
        });
        s.auth("GET", L + "feed/flashcards/{user_id}/sets", r -> {
            int uid = r.id("user_id");
            return setFeed(r, r.store.liveSets(cs -> cs.ownerId == uid && (cs.isPublic || uid == r.user.id) && (!cs.anonymous || uid == r.user.id)));
        });
        s.auth("GET", L + "feed/my_documents", r -> documentFeed(r, r.store.liveDocs(d -> d.ownerId == r.user.id), true));
        s.auth("GET", L + "feed/my_followed_documents", r -> documentFeed(r, r.store.liveDocs(d -> d.followers.contains(r.user.id)), true));
        s.auth("GET", L + "feed/my_flashcard_sets", r -> setFeed(r, r.store.liveSets(cs -> cs.ownerId == r.user.id)));
        s.auth("GET", L + "feed/my_followed_flashcard_sets", r -> setFeed(r, r.store.liveSets(cs -> cs.followers.contains(r.user.id))));
        s.auth("GET", L + "feed/my_questions_feed", r -> discussionFeed(r, r.store.liveQuestions(q -> q.ownerId == r.user.id)));
        s.auth("GET", L + "feed/my_answers_feed", r -> discussionFeed(r, r.store.liveQuestions(q -> r.store.answers.values().stream()
                .anyMatch(a -> a.questionId == q.id && a.ownerId == r.user.id && a.created && !a.deleted))));
        s.auth("GET", L + "feed/my_favored_questions_feed", r -> discussionFeed(r, r.store.liveQuestions(q -> q.favored.contains(r.user.id))));
        s.auth("GET", L + "feed/my_followed_users", r -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (int id : r.user.followedUsers) { User u = r.store.users.get(id); if (u != null && !u.deleted) users.add(r.store.userBrief(u, r.user)); }
            return m("users", users, "data", users, "has_more", false);
        });
        s.auth("GET", L + "profiles/{user_id}/documents", r -> {
            int uid = r.id("user_id");
            return documentFeed(r, r.store.liveDocs(d -> d.ownerId == uid && (!d.anonymous || uid == r.user.id)), false);
        });

        // ---- search ----
        s.auth("GET", L + "search/study-materials", r -> {
            String term = r.str("term", "").toLowerCase();
            List<Integer> unis = r.ids("university_id"), courses = r.ids("course_id");
            List<String> types = r.list("type_ids");
            List<Map<String, Object>> results = new ArrayList<>();
            List<Object> all = new ArrayList<>();
            for (Doc d : r.store.liveDocs(d -> d.name.toLowerCase().contains(term) || d.description.toLowerCase().contains(term))) {
                Course c = r.store.courses.get(d.courseId);
                if (!unis.isEmpty() && (c == null || !unis.contains(c.universityId))) continue;
                if (!courses.isEmpty() && !courses.contains(d.courseId)) continue;
                if (!types.isEmpty() && !types.contains(d.type)) continue;
                all.add(d);
            }
            if (types.isEmpty() || types.contains("flashcards")) {
                for (CardSet cs : r.store.liveSets(cs -> cs.isPublic && cs.title.toLowerCase().contains(term))) {
                    if (!courses.isEmpty() && (cs.courseId == null || !courses.contains(cs.courseId))) continue;
                    all.add(cs);
                }
            }
            for (Object o : Store.page(all, r.page(), PER_PAGE)) {
                if (o instanceof Doc) results.add(r.store.document((Doc) o, r.user));
                else { Map<String, Object> fm = r.store.cardSet((CardSet) o, r.user, false); fm.put("type", "flashcard_set"); fm.put("file_name", fm.get("title")); results.add(fm); }
            }
            return m("reference_time", Store.iso(System.currentTimeMillis()), "study_materials", m("results", results,
                    "pagination", pagination(r.page(), all.size()), "aggregations", m()));
        });
        s.auth("GET", L + "search/courses", r -> {
            String term = r.str("term", "").toLowerCase();
            List<Integer> unis = r.ids("university_id");
            List<Course> all = r.store.courses.values().stream().filter(c -> (c.name.toLowerCase().contains(term) || c.number.toLowerCase().contains(term))
                    && (unis.isEmpty() || unis.contains(c.universityId))).collect(Collectors.toList());
            return m("reference_time", Store.iso(System.currentTimeMillis()), "courses", m("results",
                    Store.page(all, r.page(), PER_PAGE).stream().map(c -> r.store.course(c, r.user)).collect(Collectors.toList()),
                    "pagination", pagination(r.page(), all.size()), "aggregations", m()));
        });
        s.auth("GET", L + "search/universities", r -> {
            String term = r.str("term", "").toLowerCase();
            int type = r.integer("institution_type", -1);   // absent: every institution
            List<Store.Named> all = r.store.universities.stream().filter(u -> u.name.toLowerCase().contains(term) && (type == -1 || u.kind == type)).collect(Collectors.toList());
            return m("reference_time", Store.iso(System.currentTimeMillis()), "universities", m("results",
                    Store.page(all, r.page(), PER_PAGE).stream().map(u -> r.store.uni(u, r.user)).collect(Collectors.toList()),
                    "pagination", pagination(r.page(), all.size()), "aggregations", m()));
        });

        // ---- courses and groups ----
        s.auth("GET", L + "courses/{course_id}/details", r -> {
            Course c = r.store.course(r.id("course_id"));
            Map<String, Object> cm = r.store.course(c, r.user);
            String exam = c.examDates.get(r.user.id);
            return m("course", m("id", c.id, "name", c.name, "members_count", cm.get("users_count"), "image_url", "", "description_text", c.name + " (" + c.number + ")",
                    "share_link", cm.get("share_link"), "is_sponsored", false, "university", r.store.uni(r.store.find(r.store.universities, c.universityId, "university"), r.user),
                    "course_description", m("status", exam == null ? "no_exam_date" : "exam_date", "exam_date", exam)));
        });
        s.auth("POST", L + "courses/{course_id}/join", r -> {
            Course c = r.store.course(r.id("course_id"));
            if (!r.user.courseIds.contains(c.id)) r.user.courseIds.add(c.id);
            return r.store.course(c, r.user);
        });
        s.auth("POST", L + "courses/{course_id}/leave", r -> {
            Course c = r.store.course(r.id("course_id"));
            r.user.courseIds.remove(Integer.valueOf(c.id));
            return r.store.course(c, r.user);
        });
        s.auth("GET", L + "courses/{course_id}/events", r -> {
            Course c = r.store.course(r.id("course_id"));
            String date = c.examDates.get(r.user.id);
            return m("course_id", c.id, "exam_date", date, "status", date == null ? null : examDateStatus(c, date));
        });
        s.auth("POST", L + "courses/{course_id}/events", r -> {
            Course c = r.store.course(r.id("course_id"));
            String date = r.required("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw ApiStub.invalid("date", "The date must be in the form YYYY-MM-DD.");
            c.examDates.put(r.user.id, date.substring(0, 10));
            return ok("Exam date saved");
        });
        s.auth("GET", L + "groups", r -> {
            int cat = r.integer("category_id", 0);
            String name = r.str("name", "").toLowerCase();
            List<Group> all = r.store.groups.values().stream().filter(g -> !g.suggested && (cat == 0 || g.categoryId == cat) && g.name.toLowerCase().contains(name)).collect(Collectors.toList());
            return m("groups", Store.page(all, r.page(), PER_PAGE).stream().map(g -> r.store.group(g, r.user)).collect(Collectors.toList()),
                    "has_more", r.page() * PER_PAGE < all.size(), "page", r.page());
        });
        s.auth("GET", L + "groups/categories", r -> r.store.groupCategories.stream().map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList()));
        s.auth("POST", L + "groups/suggest", r -> {
            Group g = r.store.newGroup(r.required("name"), r.store.groupCategories.get(0).id, r.str("target", ""));
            g.suggested = true; g.reason = r.str("reason", "");
            return r.store.group(g, r.user);
        });
        s.auth("GET", L + "groups/{group_id}/faq", r -> r.store.group(r.store.group(r.id("group_id")), r.user));
        s.auth("POST", L + "groups/{group_id}/join", r -> {
            Group g = r.store.group(r.id("group_id"));
            if (!r.user.groupIds.contains(g.id)) r.user.groupIds.add(g.id);
            return r.store.group(g, r.user);
        });
        s.auth("POST", L + "groups/{group_id}/leave", r -> {
            Group g = r.store.group(r.id("group_id"));
            r.user.groupIds.remove(Integer.valueOf(g.id));
            return r.store.group(g, r.user);
        });

        // ---- documents: upload flow ----
        s.auth("POST", L + "documents/upload/request-presigned-url", r -> {
            Course c = r.store.course(r.id("course_id"));
            String name = r.required("file_name");
            String uuid = java.util.UUID.randomUUID().toString();
            Map<String, Object> meta = m("user_id", r.user.id, "course_id", c.id, "file_name", name, "description", r.str("description", ""),
                    "semester_id", r.integer("semester_id", r.store.semesters.get(0).id), "type", r.str("type", "1"), "language_id", r.integer("language_id", 1),
                    "anonymous", r.bool("anonymous", false), "self_made", r.bool("self_made", true), "professor", r.str("professor", ""),
                    "content_type", r.str("Content-Type", "application/pdf"), "content_md5", r.str("Content-MD5"), "content_length", r.integer("Content-Length", -1),
                    "expires", System.currentTimeMillis() + 3_600_000L);
            r.store.uploads.put(uuid, meta);
            return m("data", m("url", r.stub.baseUrl() + "upload-storage/" + uuid, "upload_uuid", uuid,
                    "expration", Store.iso((Long) meta.get("expires"))));
        });
        // The presigned PUT: the upload id in the path is the authorisation, as with a storage bucket.
        s.open("PUT", "upload-storage/{uuid}", r -> {
            Map<String, Object> meta = r.store.uploads.get(r.str("uuid"));
            if (meta == null || (Long) meta.get("expires") < System.currentTimeMillis()) return new ApiStub.Status(403, m("error", "expired or unknown upload"));
            int len = (Integer) meta.get("content_length");
            if (len >= 0 && len != r.body.length) return new ApiStub.Status(400, m("error", "content length mismatch"));
            String md5 = r.header("Content-MD5") != null ? r.header("Content-MD5") : (String) meta.get("content_md5");
            if (md5 != null && !md5.isEmpty()) {
                String actual = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(r.body));
                if (!actual.equals(md5) && !hex(MessageDigest.getInstance("MD5").digest(r.body)).equalsIgnoreCase(md5)) {
                    return new ApiStub.Status(400, m("error", "BadDigest"));
                }
            }
            meta.put("bytes", r.body);
            if (r.contentType != null && !r.contentType.isEmpty()) meta.put("content_type", r.contentType);
            return new ApiStub.Status(200, m("success", true));
        });
        s.auth("POST", L + "documents/upload/process-temp", r -> {
            String uuid = r.required("upload_uuid");
            Map<String, Object> meta = r.store.uploads.get(uuid);
            if (meta == null || !meta.get("user_id").equals(r.user.id)) throw ApiStub.notFound("upload");
            if (meta.get("bytes") == null) throw ApiStub.invalid("upload_uuid", "The file has not been uploaded yet.");
            Doc d = r.store.newDocument(r.user.id, (Integer) meta.get("course_id"), (String) meta.get("file_name"), (String) meta.get("description"), (byte[]) meta.get("bytes"));
            d.semesterId = (Integer) meta.get("semester_id"); d.type = (String) meta.get("type"); d.languageId = (Integer) meta.get("language_id");
            d.anonymous = (Boolean) meta.get("anonymous"); d.selfMade = (Boolean) meta.get("self_made"); d.professor = (String) meta.get("professor");
            d.contentType = (String) meta.get("content_type");
            r.store.uploads.remove(uuid);
            r.store.ledger(r.user.id, "karma", 10, "upload " + d.id);
            if (r.store.liveDocs(x -> x.ownerId == r.user.id).size() == 1) r.store.ledger(r.user.id, "credits", 5, "first_upload");
            for (User u : r.store.users.values()) {
                if (u.id != r.user.id && u.courseIds.contains(d.courseId)) r.store.notify(u.id, "new_document", "New document: " + d.name,
                        m("document_id", d.id, "document_name", d.name, "course_id", d.courseId, "course_name", r.store.course(d.courseId).name));
            }
            return m("data", m("file_id", d.id, "link", "legacy-api/v1/documents/" + d.id + "/download", "file_name", d.name));
        });

        // ---- documents ----
        s.auth("GET", L + "documents/{file_id}/details", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            List<Question> qs = r.store.liveQuestions(q -> "document".equals(q.type) && q.contextId == d.id);
            if (r.bool("unanswered", false)) qs.removeIf(q -> q.bestAnswer != null);
            return m("file", r.store.document(d, r.user), "notifications", qs.stream().map(q -> r.store.questionItem(q, r.user)).collect(Collectors.toList()));
        });
        s.auth("POST", L + "documents/{file_id}/viewed", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            d.views++;
            r.user.viewedDocs.remove(Integer.valueOf(d.id));
            r.user.viewedDocs.add(d.id);
            return ok();
        });
        s.auth("GET", L + "documents/{file_id}/download/no-transfer", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            checkDownload(r, d);
            return ok("Download available");
        });
        s.auth("GET", L + "documents/{file_id}/download", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (!r.bool("preview", false)) {
                checkDownload(r, d);
                if (d.ownerId != r.user.id && r.store.ledger.stream().noneMatch(e -> e.userId == r.user.id && e.reason.equals("download " + d.id))) {
                    r.store.ledger(r.user.id, "downloads", 1, "download " + d.id);
                    d.downloads++;
                    r.store.ledger(d.ownerId, "credits", 1, "downloads " + d.id);
                }
            }
            return new ApiStub.Raw(200, d.contentType, d.bytes);
        });
        s.auth("POST", L + "documents/{file_id}/increment", r -> { Doc d = r.store.doc(r.id("file_id")); d.downloads++; return ok(); });
        s.auth("POST", L + "documents/{file_id}/rate", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (d.ownerId == r.user.id) throw ApiStub.forbidden("You cannot rate your own document.");
            int rate = r.id("rate");
            if (rate < 1 || rate > 5) throw ApiStub.invalid("rate", "The rate must be between 1 and 5.");
            if (!d.ratings.containsKey(r.user.id)) r.store.ledger(d.ownerId, "karma", rate >= 4 ? 2 : 0, "rating " + d.id);
            d.ratings.put(r.user.id, rate);
            return vote(d.ratings, r.user.id, d.upvoters.size());
        });
        s.auth("POST", L + "documents/{file_id}/upvote", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (!d.upvoters.remove(r.user.id)) d.upvoters.add(r.user.id);
            Map<String, Object> v = vote(d.ratings, r.user.id, d.upvoters.size());
            v.put("uservote", d.upvoters.contains(r.user.id) ? "up" : null);
            return v;
        });
        s.auth("POST", L + "documents/{file_id}/edit", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (d.ownerId != r.user.id) throw ApiStub.forbidden("Only the uploader can edit this document.");
            if (r.str("name") != null) d.name = r.required("name");
            if (r.str("description") != null) d.description = r.str("description");
            if (r.str("semester_id") != null) d.semesterId = r.store.find(r.store.semesters, r.id("semester_id"), "semester").id;
            if (r.str("type") != null) d.type = r.str("type");
            if (r.str("language_id") != null) d.languageId = r.store.find(r.store.languages, r.id("language_id"), "language").id;
            if (r.str("anonymous") != null) d.anonymous = r.bool("anonymous", false);
            if (r.str("self_made") != null) d.selfMade = r.bool("self_made", true);
            if (r.str("professor") != null) d.professor = r.str("professor");
            return m("file", r.store.document(d, r.user), "notifications", List.of());
        });
        s.auth("POST", L + "documents/{file_id}/delete", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (d.ownerId != r.user.id) throw ApiStub.forbidden("Only the uploader can delete this document.");
            d.deleted = true;
            return ok("Document deleted");
        });
        s.auth("POST", L + "documents/{file_id}/delete-reason", r -> {
            Doc d = r.store.docs.get(r.id("file_id"));
            if (d == null) throw ApiStub.notFound("document");
            d.reports.add(m("user_id", r.user.id, "delete_reason_id", r.integer("delete_reason_id", 0), "comment", r.str("comment", "")));
            return ok();
        });
        s.auth("POST", L + "documents/{file_id}/follow", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            boolean now = !d.followers.remove(r.user.id);
            if (now) d.followers.add(r.user.id);
            return m("success", true, "current_value", now, "is_followed", now);
        });
        s.auth("POST", L + "documents/{file_id}/mute", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            boolean now = !d.muted.remove(r.user.id);
            if (now) d.muted.add(r.user.id);
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "documents/{file_id}/report", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            d.reports.add(m("user_id", r.user.id, "reason", r.required("reason"), "additional", r.str("additional", "")));
            return ok("Reported");
        });
        s.auth("GET", L + "rate-reasons", r -> reasons(r.str("type", "document")));
        s.auth("GET", L + "delete-reasons", r -> List.of(m("id", 1, "type", "duplicate", "translation", "Uploaded twice"),
                m("id", 2, "type", "wrong_course", "translation", "Wrong course"), m("id", 3, "type", "other", "translation", "Other")));

        // ---- flashcards ----
        s.auth("POST", L + "flashcards/sets/create", r -> {
            CardSet cs = new CardSet();
            cs.id = r.store.nextId(); cs.ownerId = r.user.id;
            fillSet(r, cs);
            r.store.cardSets.put(cs.id, cs);
            r.store.ledger(r.user.id, "karma", 5, "flashcards " + cs.id);
            if (r.store.liveSets(x -> x.ownerId == r.user.id).size() == 1) r.store.ledger(r.user.id, "credits", 5, "first_flashcard");
            return m("success", true, "flashcard_set_id", cs.id, "message", "Flashcard set created");
        });
        s.auth("POST", L + "flashcards/sets/{id}/update", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            if (cs.ownerId != r.user.id) throw ApiStub.forbidden("Only the author can edit this set.");
            fillSet(r, cs);
            return m("success", true, "flashcard_set_id", cs.id, "message", "Flashcard set updated");
        });
        s.auth("GET", L + "flashcards/sets/{id}", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            if (!cs.isPublic && cs.ownerId != r.user.id) throw ApiStub.forbidden("This set is private.");
            return m("success", true, "flashcard", r.store.cardSet(cs, r.user, true));
        });
        s.auth("POST", L + "flashcards/sets/{id}/delete", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            if (cs.ownerId != r.user.id) throw ApiStub.forbidden("Only the author can delete this set.");
            cs.deleted = true;
            return ok("Deleted");
        });
        s.auth("POST", L + "flashcards/sets/{id}/follow", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            boolean now = !cs.followers.remove(r.user.id);
            if (now) cs.followers.add(r.user.id);
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "flashcards/sets/{id}/rate", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            int rate = r.id("rate");
            if (rate < 1 || rate > 5) throw ApiStub.invalid("rate", "The rate must be between 1 and 5.");
            cs.ratings.put(r.user.id, rate);
            return vote(cs.ratings, r.user.id, 0);
        });
        s.auth("POST", L + "flashcards/sets/{id}/rate/reset", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            cs.assessments.keySet().removeIf(k -> k.startsWith(r.user.id + ":"));
            return ok("Statistics reset");
        });
        s.auth("POST", L + "flashcards/sets/{id}/report", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            cs.reports.add(m("user_id", r.user.id, "reason_id", r.required("reason_id"), "comment", r.str("comment", "")));
            return ok("Reported");
        });
        s.auth("POST", L + "flashcards/sets/{id}/study/start", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            if (cs.studying.add(r.user.id)) cs.studies++;
            return ok();
        });
        s.auth("POST", L + "flashcards/sets/{id}/study/finish", r -> {
            CardSet cs = r.store.cardSet(r.id("id"));
            if (!cs.studying.remove(r.user.id)) cs.studies++;   // the app may skip the start while its cards load
            if (cs.ownerId != r.user.id) r.store.ledger(cs.ownerId, "credits", 1, "flashcard_learners " + cs.id);
            return ok();
        });
        s.auth("POST", L + "flashcards/{id}/bookmark", r -> {
            CardSet cs = setOfCard(r, r.id("id"));
            String key = r.user.id + ":" + r.id("id");
            boolean now = !cs.bookmarks.remove(key);
            if (now) cs.bookmarks.add(key);
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "flashcards/{id}/rate", r -> {
            CardSet cs = setOfCard(r, r.id("id"));
            cs.assessments.put(r.user.id + ":" + r.id("id"), r.id("assessment_id"));
            return ok();
        });
        s.auth("POST", L + "flashcards/image/add", r -> {
            if (r.files.isEmpty()) throw ApiStub.invalid("image", "The image field is required.");
            Store.Attachment a = new Store.Attachment();
            a.id = r.store.nextId(); a.ownerId = r.user.id; a.bytes = r.files.values().iterator().next(); a.name = r.fileNames.values().iterator().next();
            r.store.attachments.put(a.id, a);
            String link = "legacy-api/v1/attachments/" + a.id;
            return m("success", true, "data", m("id", a.id, "card_side", r.str("card_side"), "picture", link, "picture_thumbnail", link), "id", a.id, "url", link);
        });
        s.auth("GET", L + "attachments/{id}", r -> {
            Store.Attachment a = r.store.attachments.get(r.id("id"));
            if (a == null) throw ApiStub.notFound("attachment");
            return new ApiStub.Raw(200, "application/octet-stream", a.bytes);
        });

        // ---- questions, answers, polls ----
        s.auth("POST", L + "{question_type}/questions/init", r -> {
            Question q = new Question();
            q.id = r.store.nextId(); q.type = r.str("question_type"); q.ownerId = r.user.id;
            switch (q.type) {
                case "course": q.contextId = r.store.course(r.id("course_id")).id; break;
                case "group": q.contextId = r.store.group(r.id("group_id")).id; break;
                case "document": case "file": q.type = "document"; q.contextId = r.store.doc(r.id("file_id")).id; break;
                default: throw ApiStub.notFound("question type");
            }
            r.store.questions.put(q.id, q);
            return r.store.questionData(q, r.user);
        });
        s.auth("GET", L + "{question_type}/questions/{question_id}", r -> r.store.question(visibleQuestion(r), r.user));
        s.auth("POST", L + "{question_type}/questions/{question_id}/create", r -> {
            Question q = ownQuestion(r);
            if (q.created) throw ApiStub.invalid("question_id", "This question was already posted.");
            fillQuestion(r, q);
            q.created = true;
            q.time = System.currentTimeMillis();
            r.store.ledger(r.user.id, "karma", 1, "question " + q.id);
            return r.store.question(q, r.user);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/edit", r -> {
            Question q = ownQuestion(r);
            fillQuestion(r, q);
            q.edited = true;
            if (r.str("file_ids") != null) { q.files.clear(); q.files.addAll(r.ids("file_ids")); }
            return r.store.question(q, r.user);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/delete", r -> { ownQuestion(r).deleted = true; return ok("Deleted"); });
        s.auth("POST", L + "{question_type}/questions/{question_id}/favor", r -> {
            Question q = visibleQuestion(r);
            boolean now = !q.favored.remove(r.user.id);
            if (now) q.favored.add(r.user.id);
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/mute", r -> {
            Question q = visibleQuestion(r);
            boolean now = !q.muted.remove(r.user.id);
            if (now) q.muted.add(r.user.id);
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/report", r -> {
            Question q = visibleQuestion(r);
            q.reports.add(m("user_id", r.user.id, "reason", r.required("reason"), "additional", r.str("additional", "")));
            return ok("Reported");
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/upload", r -> {
            Question q = ownQuestion(r);
            Store.Attachment a = attach(r);
            q.files.add(a.id);
            return r.store.attachment(a);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/upload/{file_id}/delete", r -> {
            Question q = ownQuestion(r);
            if (!q.files.remove(Integer.valueOf(r.id("file_id")))) throw ApiStub.notFound("attachment");
            return ok();
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/best_answer", r -> {
            Question q = ownQuestion(r);
            int aid = r.id("answer_id");
            Answer a = r.store.answer(aid);
            if (a.questionId != q.id) throw ApiStub.invalid("answer_id", "The answer does not belong to this question.");
            if (q.bestAnswer != null && q.bestAnswer == aid) { q.bestAnswer = null; r.store.ledger(a.ownerId, "karma", -5, "best_answer " + aid); }
            else { q.bestAnswer = aid; r.store.ledger(a.ownerId, "karma", 5, "best_answer " + aid); }
            return m("answered", q.bestAnswer != null, "answer_id", q.bestAnswer == null ? 0 : q.bestAnswer);
        });
        s.auth("POST", L + "{question_type}/questions/{question_id}/answers/init", r -> {
            Question q = visibleQuestion(r);
            Answer a = new Answer();
            a.id = r.store.nextId(); a.questionId = q.id; a.ownerId = r.user.id;
            r.store.answers.put(a.id, a);
            return r.store.answer(a, r.user);
        });
        s.auth("POST", L + "{question_type}/questions/poll/{poll_id}/vote", r -> {
            Question q = r.store.question(r.id("poll_id"));
            int option = r.id("option_id");
            Map<String, Object> chosen = null;
            for (Map<String, Object> o : q.poll) if (o.get("option_id").equals(option)) chosen = o;
            if (chosen == null) throw ApiStub.notFound("poll option");
            @SuppressWarnings("unchecked") Set<Integer> voters = (Set<Integer>) chosen.get("voters");
            if (voters.contains(r.user.id)) voters.remove(r.user.id);
            else {
                if (!q.multiVote) for (Map<String, Object> o : q.poll) ((Set<?>) o.get("voters")).remove(r.user.id);
                voters.add(r.user.id);
            }
            return r.store.questionData(q, r.user).get("poll");
        });
        s.auth("POST", L + "questions/upvote", r -> {
            Question q = r.store.question(r.id("question_id"));
            if (!q.upvoters.remove(r.user.id)) q.upvoters.add(r.user.id);
            return m("success", true, "hasvotes", !q.upvoters.isEmpty(), "upvotes", q.upvoters.size(), "downvotes", 0,
                    "uservote", q.upvoters.contains(r.user.id) ? "up" : "false");
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/create", r -> {
            Answer a = ownAnswer(r);
            if (a.created) throw ApiStub.invalid("answer_id", "This answer was already posted.");
            a.text = r.required("text");
            a.anonymous = r.bool("is_anonymous", false);
            a.created = true;
            a.time = System.currentTimeMillis();
            Question q = r.store.questions.get(a.questionId);
            r.store.ledger(r.user.id, "karma", 2, "answer " + a.id);
            if (q.ownerId != r.user.id && !q.muted.contains(q.ownerId)) r.store.notify(q.ownerId, "new_answer", "New answer to your question", m("post_id", q.id, "comment_id", a.id));
            return r.store.answer(a, r.user);
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/edit", r -> {
            Answer a = ownAnswer(r);
            a.text = r.required("text");
            a.anonymous = r.bool("is_anonymous", a.anonymous);
            a.edited = true;
            if (r.str("file_ids") != null) { a.files.clear(); a.files.addAll(r.ids("file_ids")); }
            return r.store.answer(a, r.user);
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/delete", r -> { ownAnswer(r).deleted = true; return ok("Deleted"); });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/upvote", r -> {
            Answer a = r.store.answer(r.id("answer_id"));
            if (!a.upvoters.remove(r.user.id)) { a.upvoters.add(r.user.id); r.store.ledger(a.ownerId, "karma", 1, "upvote " + a.id); }
            else r.store.ledger(a.ownerId, "karma", -1, "upvote " + a.id);
            return m("success", true, "hasvotes", !a.upvoters.isEmpty(), "upvotes", a.upvoters.size(), "downvotes", 0,
                    "uservote", a.upvoters.contains(r.user.id) ? "up" : "false");
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/report", r -> {
            Answer a = r.store.answer(r.id("answer_id"));
            a.reports.add(m("user_id", r.user.id, "reason", r.required("reason"), "additional", r.str("additional", "")));
            return ok("Reported");
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/upload", r -> {
            Answer a = ownAnswer(r);
            Store.Attachment att = attach(r);
            a.files.add(att.id);
            return r.store.attachment(att);
        });
        s.auth("POST", L + "{answer_type}/answers/{answer_id}/upload/{file_id}/delete", r -> {
            Answer a = ownAnswer(r);
            if (!a.files.remove(Integer.valueOf(r.id("file_id")))) throw ApiStub.notFound("attachment");
            return ok();
        });
    }

    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }

    /** Free users may download their own uploads and up to three other documents; premium is never granted here. */
    static void checkDownload(Req r, Doc d) {
        if (r.user.premium || d.ownerId == r.user.id || r.store.coins.purchasedDocs.contains(r.user.id + ":" + d.id)) return;
        boolean already = r.store.ledger.stream().anyMatch(e -> e.userId == r.user.id && e.reason.equals("download " + d.id));
        if (!already && r.store.balance(r.user.id, "downloads") >= 3) {
            throw new ApiStub.ApiError(403, 403, 403010, "Your free download quota is used up.").granted();
        }
    }

    static Map<String, Object> vote(Map<Integer, Integer> ratings, int userId, int upvotes) {
        double avg = avg(ratings.values());
        Integer mine = ratings.get(userId);
        return m("success", true, "hasvotes", !ratings.isEmpty() || upvotes > 0, "upvotes", upvotes, "downvotes", 0,
                "rating", (int) Math.round(avg), "ratings_count", ratings.size(), "avg_star_score", (float) avg,
                "user_star_vote", mine == null ? null : (float) mine, "uservote", mine == null ? null : String.valueOf(mine));
    }

    static List<Map<String, Object>> reasons(String type) {
        String t = "flashcard".equals(type) ? "flashcard" : "document";
        return List.of(m("id", 1, "type", t, "translation", "Content is incomplete", "action", "comment"),
                m("id", 2, "type", t, "translation", "Poor quality", "action", "comment"),
                m("id", 3, "type", t, "translation", "Wrong course", "action", "report"));
    }

    private static void fillSet(Req r, CardSet cs) {
        cs.title = r.required("title");
        cs.description = r.str("description", cs.description);
        cs.languageCode = r.str("language_code", cs.languageCode);
        cs.isPublic = r.bool("is_public", cs.isPublic);
        cs.anonymous = r.bool("is_anonymous", cs.anonymous);
        cs.professor = r.str("professor", cs.professor);
        if (r.str("course_id") != null && !r.str("course_id").isEmpty()) cs.courseId = r.store.course(r.id("course_id")).id;
        cs.semesterId = r.integer("semester_id", cs.semesterId == 0 ? r.store.semesters.get(0).id : cs.semesterId);
        if (r.str("tags") != null) cs.tags = parseStrings(r.str("tags"));
        String cards = r.str("cards");
        if (cards == null) { if (cs.cards.isEmpty()) throw ApiStub.invalid("cards", "A set needs at least one card."); return; }
        JsonElement parsed = JsonParser.parseString(cards);
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) throw ApiStub.invalid("cards", "A set needs at least one card.");
        List<Store.Card> out = new ArrayList<>();
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Store.Card c = new Store.Card();
            c.id = o.has("id") && !o.get("id").isJsonNull() && o.get("id").getAsInt() > 0 ? o.get("id").getAsInt() : r.store.nextId();
            c.term = str(o, "term");
            c.definition = str(o, "definition");
            c.order = out.size();
            if (o.has("term_image_id") && !o.get("term_image_id").isJsonNull() && o.get("term_image_id").getAsInt() > 0) c.termImage = o.get("term_image_id").getAsInt();
            if (o.has("definition_image_id") && !o.get("definition_image_id").isJsonNull() && o.get("definition_image_id").getAsInt() > 0) c.definitionImage = o.get("definition_image_id").getAsInt();
            if (c.term.isEmpty() && c.termImage == null) throw ApiStub.invalid("cards", "Every card needs a term.");
            out.add(c);
        }
        cs.cards = out;
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private static List<String> parseStrings(String s) {
        List<String> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonArray()) { for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString()); return out; }
        } catch (RuntimeException ignored) { }
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static CardSet setOfCard(Req r, int cardId) {
        for (CardSet cs : r.store.cardSets.values()) if (!cs.deleted) for (Store.Card c : cs.cards) if (c.id == cardId) return cs;
        throw ApiStub.notFound("flashcard");
    }

    private static Question visibleQuestion(Req r) {
        Question q = r.store.question(r.id("question_id"));
        if (!q.created && q.ownerId != r.user.id) throw ApiStub.notFound("question");
        return q;
    }

    private static Question ownQuestion(Req r) {
        Question q = r.store.question(r.id("question_id"));
        if (q.ownerId != r.user.id) throw ApiStub.forbidden("Only the author can change this question.");
        return q;
    }

    private static Answer ownAnswer(Req r) {
        Answer a = r.store.answer(r.id("answer_id"));
        if (a.ownerId != r.user.id) throw ApiStub.forbidden("Only the author can change this answer.");
        return a;
    }

    private static Store.Attachment attach(Req r) {
        if (r.files.isEmpty()) throw ApiStub.invalid("file", "The file field is required.");
        Store.Attachment a = new Store.Attachment();
        a.id = r.store.nextId(); a.ownerId = r.user.id;
        String key = r.files.keySet().iterator().next();
        a.bytes = r.files.get(key); a.name = r.fileNames.get(key);
        r.store.attachments.put(a.id, a);
        return a;
    }

    private static void fillQuestion(Req r, Question q) {
        q.text = r.required("text");
        q.anonymous = r.bool("is_anonymous", q.anonymous);
        if (q.anonymous && !r.user.premium) throw ApiStub.forbidden("Anonymous posting needs premium.");
        List<String> options = r.list("options");
        if (!options.isEmpty()) {
            if (options.size() < 2) throw ApiStub.invalid("options", "A poll needs at least two options.");
            Set<String> seen = new LinkedHashSet<>(options);
            q.poll.clear();
            int i = 1;
            for (String o : seen) q.poll.add(m("option_id", q.id * 100 + i++, "option", o, "voters", new HashSet<Integer>()));
            q.multiVote = r.bool("multi_vote", false);
        }
        if (r.str("page") != null) {
            q.marking = m("page", r.str("page"), "xstart", r.integer("xstart", 0), "ystart", r.integer("ystart", 0), "width", r.integer("width", 0),
                    "height", r.integer("height", 0), "page_width", r.integer("page_width", 0), "page_height", r.integer("page_height", 0));
        }
    }
}

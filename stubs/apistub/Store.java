// Stand-in for the app's backend API: not the real service. The stand-in's whole state, in memory: users and
// tokens, a small seeded catalogue (universities, schools, majors, degrees, semesters, industries, languages,
// courses, groups), stored content and a credits/karma ledger, with the JSON shapes of the app's entities.
package apistub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {

    // ---- switches set by tests ----
    int minAppVersion = 0;
    boolean maintenance = false;
    boolean onboardNewUsers = false;
    final Set<String> bannedDevices = new HashSet<>();
    final Set<String> blockedDomains = new HashSet<>();
    final Map<String, Integer> requestCounts = new HashMap<>();
    final MiscRoutes.State misc = new MiscRoutes.State();
    final CoinRoutes.State coins = new CoinRoutes.State();
    final Map<String, long[]> storageLinks = new HashMap<>(); // token -> document id, expiry

    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    int nextId() { return nextId++; }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** UTC timestamp with milliseconds: the first pattern of the app's DateDeserializer reads it exactly. */
    static String iso(long t) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .format(java.time.Instant.ofEpochMilli(t).atZone(java.time.ZoneOffset.UTC));
    }

    static String day(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    static String human(long t) {
        long s = Math.max(0, (System.currentTimeMillis() - t) / 1000);
        if (s < 60) return "just now";
        if (s < 3600) return (s / 60) + " minutes ago";
        if (s < 86400) return (s / 3600) + " hours ago";
        return (s / 86400) + " days ago";
    }

    // ---- users and tokens ----

    static final class User {
        int id; String uuid; String email; String password; String name = ""; String gender;
        boolean verified; boolean premium; boolean banned; boolean deleted; boolean isPupil; boolean aiChatbot;
        String verifyToken; String resetToken; String profilePicture; String avatarUrl;
        final List<Integer> universityIds = new ArrayList<>();
        final List<Integer> majorIds = new ArrayList<>();
        final List<Integer> degreeProgramIds = new ArrayList<>();
        Integer schoolId; int semesterId = -1;
        Map<String, Object> onboarding = new LinkedHashMap<>();
        final List<Integer> courseIds = new ArrayList<>();
        final List<Integer> groupIds = new ArrayList<>();
        final Set<Integer> mutedGroups = new HashSet<>();
        final Set<Integer> followedUsers = new LinkedHashSet<>();
        final Set<Integer> blocked = new LinkedHashSet<>();
        final Map<String, Boolean> notificationSettings = new HashMap<>();
        final List<Integer> viewedDocs = new ArrayList<>();
        String chatPreference = "all";
        Map<String, Object> jobPreferences = new LinkedHashMap<>();
        String careerPhoto;
        boolean jobSeeker;
        String courseExpertStatus = "";
        int logins;
        long createdAt = System.currentTimeMillis();
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();

    User userByEmail(String email) {
        for (User u : users.values()) if (!u.deleted && u.email.equalsIgnoreCase(email.trim())) return u;
        throw new IllegalArgumentException("no user " + email);
    }

    User findByEmail(String email) {
        for (User u : users.values()) if (!u.deleted && email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null || u.deleted) throw ApiStub.notFound("user");
        return u;
    }

    User newUser(String email, String password) {
        User u = new User();
        u.id = nextId();
        u.uuid = java.util.UUID.randomUUID().toString();
        u.email = email.trim();
        u.password = password;
        u.verifyToken = token();
        users.put(u.id, u);
        ledger(u.id, "credits", 0, "account created");
        notify(u.id, "welcome", "Welcome! Verify your e-mail address to post.", new LinkedHashMap<>());
        return u;
    }

    /** Gives a user the first university, major and semester of the catalogue, as onboarding would. */
    void onboard(User u) {
        u.universityIds.clear();
        u.universityIds.add(universities.get(0).id);
        u.majorIds.clear();
        u.majorIds.add(majors.get(0).id);
        u.degreeProgramIds.clear();
        u.degreeProgramIds.add(degreePrograms.get(0).id);
        u.semesterId = semesters.get(0).id;
        if (u.name.isEmpty()) u.name = u.email.split("@")[0];
    }

    boolean registrationFinished(User u) {
        return !u.universityIds.isEmpty() && !(u.majorIds.isEmpty() && u.degreeProgramIds.isEmpty()) && u.semesterId != -1;
    }

    Map<String, Object> issueToken(User u) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, u.id);
        refreshTokens.put(refresh, u.id);
        return m("access_token", access, "refresh_token", refresh, "token_type", "Bearer", "expires_in", 3600);
    }

    void revokeTokens(int userId) {
        accessTokens.values().removeIf(v -> v == userId);
        refreshTokens.values().removeIf(v -> v == userId);
    }

    /** A missing or unknown token gets a 403 without x-sd-granted, which makes the app refresh. */
    User authenticate(String header) {
        String tok = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        Integer id = tok == null ? null : accessTokens.get(tok);
        User u = id == null ? null : users.get(id);
        if (u == null || u.deleted) throw new ApiStub.ApiError(403, 401, 401000, "Unauthenticated.");
        if (u.banned) throw new ApiStub.ApiError(403, 403, 403002, "This account has been banned.").granted();
        return u;
    }

    // ---- ledger (credits, karma) ----

    static final class Entry { int userId; String kind; int amount; String reason; long time = System.currentTimeMillis(); }

    final List<Entry> ledger = new ArrayList<>();

    void ledger(int userId, String kind, int amount, String reason) {
        Entry e = new Entry();
        e.userId = userId; e.kind = kind; e.amount = amount; e.reason = reason;
        ledger.add(e);
    }

    int balance(int userId, String kind) {
        int sum = 0;
        for (Entry e : ledger) if (e.userId == userId && e.kind.equals(kind)) sum += e.amount;
        return sum;
    }

    int earned(int userId, String kind, String reasonPrefix) {
        int sum = 0;
        for (Entry e : ledger) if (e.userId == userId && e.kind.equals(kind) && e.amount > 0 && e.reason.startsWith(reasonPrefix)) sum += e.amount;
        return sum;
    }

    // ---- personal notifications ----

    static final class Note { String id; int userId; String type; String message; boolean read; long time = System.currentTimeMillis(); Map<String, Object> data; }

    final List<Note> notes = new ArrayList<>();

    void notify(int userId, String type, String message, Map<String, Object> data) {
        Note n = new Note();
        n.id = String.valueOf(nextId());
        n.userId = userId; n.type = type; n.message = message; n.data = data;
        notes.add(n);
    }

    // ---- catalogue ----

    static final class Named { int id; String name; int parent; int kind; String extra; }

    private Named named(List<Named> list, String name, int parent, int kind, String extra) {
        Named n = new Named();
        n.id = list.size() + 1 + (list == universities ? 0 : 0);
        n.name = name; n.parent = parent; n.kind = kind; n.extra = extra;
        list.add(n);
        return n;
    }

    final List<Named> universities = new ArrayList<>();   // kind = institution_type (1 university, 0 school, as the app reads it); extra = city
    final List<Named> degreeTypes = new ArrayList<>();    // parent = institution type it belongs to; kind = grade
    final List<Named> majors = new ArrayList<>();         // parent = category id; extra = category name
    final List<Named> degreePrograms = new ArrayList<>(); // parent = university id; kind = degree type id
    final List<Named> semesters = new ArrayList<>();      // kind = year
    final List<Named> industries = new ArrayList<>();
    final List<Named> languages = new ArrayList<>();      // extra = code; kind 1 = top
    final List<Named> groupCategories = new ArrayList<>();

    static final class Course { int id; String name; String number; int universityId; int creatorId; final Map<Integer, String> examDates = new LinkedHashMap<>(); }
    static final class Group { int id; String name; int categoryId; String subheader; String reason; boolean suggested; final List<Map<String, Object>> faq = new ArrayList<>(); }

    final Map<Integer, Course> courses = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();

    Named find(List<Named> list, int id, String what) {
        for (Named n : list) if (n.id == id) return n;
        throw ApiStub.notFound(what);
    }

    Course course(int id) { Course c = courses.get(id); if (c == null) throw ApiStub.notFound("course"); return c; }

    Group group(int id) { Group g = groups.get(id); if (g == null || g.suggested) throw ApiStub.notFound("group"); return g; }

    Course newCourse(String name, String number, int universityId, int creatorId) {
        Course c = new Course();
        c.id = nextId(); c.name = name; c.number = number; c.universityId = universityId; c.creatorId = creatorId;
        courses.put(c.id, c);
        return c;
    }

    Group newGroup(String name, int categoryId, String subheader) {
        Group g = new Group();
        g.id = nextId(); g.name = name; g.categoryId = categoryId; g.subheader = subheader;
        groups.put(g.id, g);
        return g;
    }

    // ---- content ----

    static final class Doc {
        int id; int ownerId; int courseId; String name; String description = ""; String type = "1"; int semesterId;
        int languageId = 1; boolean anonymous; boolean selfMade = true; String professor = ""; byte[] bytes; String contentType = "application/pdf";
        long time = System.currentTimeMillis(); boolean deleted; int downloads; int views;
        final Map<Integer, Integer> ratings = new HashMap<>(); final Set<Integer> followers = new HashSet<>();
        final Set<Integer> upvoters = new HashSet<>(); final Set<Integer> muted = new HashSet<>(); final List<Map<String, Object>> reports = new ArrayList<>();
    }

    static final class Card { int id; String term; String definition; int order; Integer termImage; Integer definitionImage; }

    static final class CardSet {
        int id; int ownerId; Integer courseId; String title; String description = ""; String languageCode = "en"; boolean isPublic = true;
        boolean anonymous; String professor = ""; int semesterId; List<String> tags = new ArrayList<>(); List<Card> cards = new ArrayList<>();
        long time = System.currentTimeMillis(); boolean deleted; int studies;
        final Set<Integer> followers = new HashSet<>(); final Map<Integer, Integer> ratings = new HashMap<>();
        final Set<String> bookmarks = new HashSet<>(); final Map<String, Integer> assessments = new HashMap<>();
        final Set<Integer> studying = new HashSet<>(); final List<Map<String, Object>> reports = new ArrayList<>();
    }

    static final class Question {
        int id; String type; int contextId; int ownerId; String text = ""; boolean anonymous; boolean created; boolean deleted; boolean edited;
        long time = System.currentTimeMillis(); Integer bestAnswer; boolean multiVote;
        final List<Map<String, Object>> poll = new ArrayList<>(); // option_id, option, voters (Set<Integer>)
        final Set<Integer> upvoters = new HashSet<>(); final Set<Integer> favored = new HashSet<>(); final Set<Integer> muted = new HashSet<>();
        final List<Map<String, Object>> reports = new ArrayList<>(); final List<Integer> files = new ArrayList<>();
        Map<String, Object> marking;
    }

    static final class Answer {
        int id; int questionId; int ownerId; String text = ""; boolean anonymous; boolean created; boolean deleted; boolean edited;
        long time = System.currentTimeMillis(); final Set<Integer> upvoters = new HashSet<>();
        final List<Map<String, Object>> reports = new ArrayList<>(); final List<Integer> files = new ArrayList<>();
    }

    static final class Attachment { int id; int ownerId; String name; byte[] bytes; }

    final Map<Integer, Doc> docs = new LinkedHashMap<>();
    final Map<Integer, CardSet> cardSets = new LinkedHashMap<>();
    final Map<Integer, Question> questions = new LinkedHashMap<>();
    final Map<Integer, Answer> answers = new LinkedHashMap<>();
    final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> uploads = new LinkedHashMap<>();
    final List<Map<String, Object>> trackedEvents = new ArrayList<>();
    final List<Map<String, Object>> announcements = new ArrayList<>();
    final Map<Integer, Set<Integer>> announcementReads = new HashMap<>();

    Doc doc(int id) { Doc d = docs.get(id); if (d == null || d.deleted) throw ApiStub.notFound("document"); return d; }

    CardSet cardSet(int id) { CardSet s = cardSets.get(id); if (s == null || s.deleted) throw ApiStub.notFound("flashcard set"); return s; }

    Question question(int id) { Question q = questions.get(id); if (q == null || q.deleted) throw ApiStub.notFound("question"); return q; }

    Answer answer(int id) { Answer a = answers.get(id); if (a == null || a.deleted) throw ApiStub.notFound("answer"); return a; }

    Doc newDocument(int ownerId, int courseId, String name, String description, byte[] bytes) {
        Doc d = new Doc();
        d.id = nextId(); d.ownerId = ownerId; d.courseId = courseId; d.name = name; d.description = description; d.bytes = bytes;
        d.semesterId = semesters.get(0).id;
        docs.put(d.id, d);
        return d;
    }

    void newAnnouncement(String header, String text) {
        announcements.add(m("id", nextId(), "header", header, "text", text, "cta_text", "OK", "cta_link", "", "image", ""));
    }

    // ---- seed data ----

    Store() {
        named(universities, "Example University", 0, 1, "Springfield");
        named(universities, "Technical University of Shelbyville", 0, 1, "Shelbyville");
        named(universities, "Capital City College", 0, 1, "Capital City");
        named(universities, "Springfield High School", 0, 0, "Springfield");
        named(degreeTypes, "Bachelor", 1, 1, "Bachelor");
        named(degreeTypes, "Master", 1, 2, "Master");
        for (int year = 11; year <= 13; year++) named(degreeTypes, "Year " + year, 0, year, "Year " + year); // school years
        named(majors, "Computer Science", 1, 0, "Engineering");
        named(majors, "Mathematics", 2, 0, "Natural sciences");
        named(majors, "Economics", 3, 0, "Business");
        named(majors, "Psychology", 4, 0, "Social sciences");
        for (Named u : new ArrayList<>(universities)) {
            if (u.kind != 1) continue;
            named(degreePrograms, "Computer Science", u.id, 1, "1");
            named(degreePrograms, "Economics", u.id, 2, "3");
        }
        String[] sem = {"Winter 2025/26", "Summer 2025", "Winter 2024/25", "Summer 2024"};
        int[] year = {2025, 2025, 2024, 2024};
        for (int i = 0; i < sem.length; i++) named(semesters, sem[i], i % 2 == 0 ? 1 : 0, year[i], sem[i].startsWith("Winter") ? "winter" : "summer");
        named(industries, "Software", 0, 0, null);
        named(industries, "Finance", 0, 0, null);
        named(industries, "Consulting", 0, 0, null);
        named(languages, "English", 0, 1, "en");
        named(languages, "German", 0, 1, "de");
        named(languages, "French", 0, 0, "fr");
        named(groupCategories, "Study tips", 0, 0, null);
        named(groupCategories, "Campus life", 0, 0, null);
        newCourse("Introduction to Programming", "CS101", 1, 0);
        newCourse("Linear Algebra", "MA102", 1, 0);
        newCourse("Microeconomics", "EC201", 1, 0);
        newCourse("Databases", "CS220", 2, 0);
        newGroup("Exam preparation", 1, "Plans, tips and study partners").faq.add(m("question", "Who can post here?", "answer", "Every member of the group."));
        newGroup("Student housing", 2, "Rooms and flat shares").faq.add(m("question", "Are offers checked?", "answer", "No, check every offer yourself."));
        newGroup("Coding club", 1, "Projects and hackathons");

        User tutor = newUser("tutor@example.org", "tutor-password");
        tutor.name = "Tutor";
        tutor.verified = true;
        onboard(tutor);
        int cs101 = courses.keySet().iterator().next();
        tutor.courseIds.add(cs101);
        Doc d = newDocument(tutor.id, cs101, "Lecture notes week 1.pdf", "Variables, types and control flow",
                minimalPdf("Lecture notes week 1"));
        d.professor = "Dr. Smith";
        ledger(tutor.id, "karma", 10, "upload");
        CardSet s = new CardSet();
        s.id = nextId(); s.ownerId = tutor.id; s.courseId = cs101; s.title = "Programming basics";
        s.description = "Core terms"; s.semesterId = semesters.get(0).id; s.tags = new ArrayList<>(Arrays.asList("basics"));
        String[][] cards = {{"Variable", "A named storage location"}, {"Loop", "Repeats a block of code"}};
        for (String[] c : cards) { Card k = new Card(); k.id = nextId(); k.term = c[0]; k.definition = c[1]; k.order = s.cards.size(); s.cards.add(k); }
        cardSets.put(s.id, s);
        Question q = new Question();
        q.id = nextId(); q.type = "course"; q.contextId = cs101; q.ownerId = tutor.id; q.created = true;
        q.text = "Which editor do you use for the exercises?";
        questions.put(q.id, q);
    }

    static byte[] minimalPdf(String text) {
        String s = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 144]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>endobj\n"
                + "4 0 obj<</Length 44>>stream\nBT /F1 12 Tf 20 100 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---- JSON renderers (field names of the app's entity classes) ----

    Map<String, Object> uni(Named u, User viewer) {
        boolean primary = viewer != null && !viewer.universityIds.isEmpty() && viewer.universityIds.get(0) == u.id;
        long members = users.values().stream().filter(x -> !x.deleted && x.universityIds.contains(u.id)).count();
        int programs = (int) degreePrograms.stream().filter(p -> p.parent == u.id).count();
        return m("id", u.id, "name", u.name, "city", u.extra, "country_id", 1, "institution_type", u.kind,
                "institution_category", u.kind == 0 ? "school" : "university", "users_count", members, "isPrimary", primary ? 1 : 0,
                "degree_program_count", programs, "has_specific_programs", programs > 0, "has_usm", false);
    }

    Map<String, Object> degreeType(Named t) { return m("id", t.id, "name", t.name, "name_en", t.name, "name_de", t.name, "grade", t.kind); }

    Map<String, Object> major(Named n) { return m("id", n.id, "name", n.name, "category_id", n.parent, "category", n.extra); }

    Map<String, Object> degreeProgram(Named p) {
        long members = users.values().stream().filter(x -> x.degreeProgramIds.contains(p.id)).count();
        int majorId = Integer.parseInt(p.extra);
        return m("id", p.id, "name", p.name, "university_id", p.parent, "degree_type_id", p.kind,
                "degree_type", degreeType(find(degreeTypes, p.kind, "degree type")), "users_count", members,
                "category_id", find(majors, majorId, "major").parent, "category_name", find(majors, majorId, "major").extra);
    }

    Map<String, Object> semester(Named s) {
        return m("id", s.id, "semester", s.id, "name", s.name, "display_name", s.name, "display_field", s.name,
                "description", s.name, "year", s.kind, "is_winter", "winter".equals(s.extra));
    }

    Map<String, Object> school(Named s) {
        return m("id", s.id, "name", s.name, "university", m("id", s.id, "name", s.name, "has_specific_programs", false,
                "institution_type", s.kind));
    }

    Map<String, Object> language(Named l) { return m("id", l.id, "name", l.name, "code", l.extra, "is_top", l.kind == 1); }

    Named languageByCode(String code) {
        for (Named l : languages) if (l.extra.equalsIgnoreCase(code)) return l;
        return languages.get(0);
    }

    List<Map<String, Object>> studies(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int uniId : u.universityIds) {
            Named uni = find(universities, uniId, "university");
            Map<String, Object> s = m("university", uni(uni, u), "semester_id", u.semesterId);
            if (u.semesterId != -1) s.put("semester", semester(find(semesters, u.semesterId, "semester")));
            List<Map<String, Object>> progs = new ArrayList<>();
            for (int p : u.degreeProgramIds) {
                Named dp = find(degreePrograms, p, "degree program");
                if (dp.parent == uniId) progs.add(degreeProgram(dp));
            }
            s.put("programs", progs);
            if (!progs.isEmpty()) { s.put("degree_program", progs.get(0)); s.put("degree_type", ((Map<?, ?>) progs.get(0)).get("degree_type")); }
            if (!u.majorIds.isEmpty()) s.put("major", major(find(majors, u.majorIds.get(0), "major")));
            if (uni.kind == 0) { s.put("school", school(uni)); s.put("schools", List.of(school(uni))); }
            out.add(s);
        }
        return out;
    }

    Map<String, Object> course(Course c, User viewer) {
        Named uni = find(universities, c.universityId, "university");
        long members = users.values().stream().filter(x -> !x.deleted && x.courseIds.contains(c.id)).count();
        long documents = docs.values().stream().filter(d -> !d.deleted && d.courseId == c.id).count();
        int order = viewer == null ? 0 : viewer.courseIds.indexOf(c.id);
        return m("id", c.id, "name", c.name, "number", c.number, "university_id", c.universityId, "universityName", uni.name,
                "has_joined", viewer != null && viewer.courseIds.contains(c.id), "documents", documents, "users_count", members,
                "user_created_course", c.creatorId != 0, "course_order", Math.max(order, 0), "notification_count", unread(viewer, "course", c.id),
                "share_link", "https://app.example/course/" + c.id, "email_subject", c.name);
    }

    Map<String, Object> group(Group g, User viewer) {
        long members = users.values().stream().filter(x -> !x.deleted && x.groupIds.contains(g.id)).count();
        int order = viewer == null ? 0 : viewer.groupIds.indexOf(g.id);
        return m("id", g.id, "name", g.name, "type_id", g.categoryId, "subheader", g.subheader, "faq", g.faq,
                "picture", "", "users_count", members, "has_joined", viewer != null && viewer.groupIds.contains(g.id),
                "is_muted", viewer != null && viewer.mutedGroups.contains(g.id), "group_order", Math.max(order, 0),
                "notification_count", unread(viewer, "group", g.id), "share_link", "https://app.example/group/" + g.id);
    }

    /** Whether a note is about the course or group (type "course"/"group"): a new document in the course, an answer to a question posted there. */
    boolean about(Note n, String type, int id) {
        Question q = n.data.get("post_id") == null ? null : questions.get(n.data.get("post_id"));
        return "course".equals(type) && Integer.valueOf(id).equals(n.data.get("course_id")) || q != null && type.equals(q.type) && q.contextId == id;
    }

    /** The viewer's unread notes about a course or group the viewer has joined (its sidebar badge). */
    long unread(User viewer, String type, int id) {
        if (viewer == null || !("course".equals(type) ? viewer.courseIds : viewer.groupIds).contains(id)) return 0;
        return notes.stream().filter(n -> n.userId == viewer.id && !n.read && about(n, type, id)).count();
    }

    /** Public part of a user (what others see). */
    Map<String, Object> userBrief(User u, User viewer) {
        long followers = users.values().stream().filter(x -> !x.deleted && x.followedUsers.contains(u.id)).count();
        int karma = balance(u.id, "karma");
        return m("id", u.id, "uuid", u.uuid, "name", u.name, "profile_picture", u.profilePicture == null ? "" : u.profilePicture,
                "picture_large", u.profilePicture, "gamify_avatar_url", u.avatarUrl, "karma_points", karma, "karma_rank", karmaRank(karma),
                "follower_count", followers, "is_followed", viewer != null && viewer.followedUsers.contains(u.id),
                "verified", u.verified, "is_pupil", u.isPupil, "is_deleted", u.deleted, "is_admin", false,
                "total_uploads", docs.values().stream().filter(d -> !d.deleted && d.ownerId == u.id).count(),
                "total_flashcard_sets", cardSets.values().stream().filter(s -> !s.deleted && s.ownerId == u.id).count(),
                "share_link", "https://app.example/profile/" + u.id);
    }

    static String karmaRank(int karma) { return karma >= 100 ? "Expert" : karma >= 10 ? "Contributor" : "Newcomer"; }

    Map<String, Object> userFull(User u, boolean withStats) {
        Map<String, Object> m = userBrief(u, u);
        m.put("email", u.email);
        m.put("gender", u.gender);   // as users/gender stored it; left out while unset (User.gender keeps "")
        m.put("is_premium", u.premium);
        m.put("is_premium_system_enabled", true);
        m.put("is_android_iap_allowed", true);
        m.put("anon_posting_allowed", false);
        m.put("is_chat_enabled", true);
        m.put("is_ai_chatbot_enabled", u.aiChatbot);
        m.put("run_group_targeting", false);
        m.put("has_admin_rights", false);
        m.put("hasuploaded", docs.values().stream().anyMatch(d -> !d.deleted && d.ownerId == u.id) ? 1 : 0);
        m.put("credit_points", balance(u.id, "credits"));
        m.put("should_show_credits", true);
        m.put("job_seeker_status", u.jobSeeker ? 1 : 0);
        m.put("course_expert_status", u.courseExpertStatus);
        m.put("universities", u.universityIds.stream().map(id -> uni(find(universities, id, "university"), u)).collect(Collectors.toList()));
        m.put("majors", u.majorIds.stream().map(id -> major(find(majors, id, "major"))).collect(Collectors.toList()));
        m.put("degree_prgrams", u.degreeProgramIds.stream().map(id -> degreeProgram(find(degreePrograms, id, "degree program"))).collect(Collectors.toList()));
        m.put("semesters", u.semesterId == -1 ? List.of() : List.of(semester(find(semesters, u.semesterId, "semester"))));
        m.put("semester_id", u.semesterId);
        m.put("studies", studies(u));
        m.put("courses", u.courseIds.stream().map(id -> course(course(id), u)).collect(Collectors.toList()));
        m.put("groups", u.groupIds.stream().map(id -> group(groups.get(id), u)).collect(Collectors.toList()));
        if (withStats) m.put("stats", stats(u));
        return m;
    }

    Map<String, Object> stats(User u) {
        long answersCount = answers.values().stream().filter(a -> !a.deleted && a.created && a.ownerId == u.id).count();
        long posts = questions.values().stream().filter(q -> !q.deleted && q.created && q.ownerId == u.id).count();
        long best = questions.values().stream().filter(q -> q.bestAnswer != null && answers.get(q.bestAnswer).ownerId == u.id).count();
        int upvotes = 0;
        for (Answer a : answers.values()) if (a.ownerId == u.id) upvotes += a.upvoters.size();
        for (Question q : questions.values()) if (q.ownerId == u.id) upvotes += q.upvoters.size();
        Map<String, Object> b = userBrief(u, u);
        return m("user_id", u.id, "full_name", u.name, "follower_count", b.get("follower_count"), "total_uploads", b.get("total_uploads"),
                "uploaded_doc_count", b.get("total_uploads"), "total_flashcard_sets", b.get("total_flashcard_sets"),
                "karma_points", balance(u.id, "karma"), "credit_points", balance(u.id, "credits"), "karma_rank", 0,
                "total_upvotes", upvotes, "total_best_answers", best, "total_answers", answersCount, "total_posts", posts,
                "followed_files", docs.values().stream().filter(d -> !d.deleted && d.followers.contains(u.id)).count(),
                "followed_flashcard_sets", cardSets.values().stream().filter(s -> !s.deleted && s.followers.contains(u.id)).count(),
                "followed_posts", questions.values().stream().filter(q -> !q.deleted && q.favored.contains(u.id)).count(),
                "total_downloads_generated", docs.values().stream().filter(d -> d.ownerId == u.id).mapToInt(d -> d.downloads).sum());
    }

    Map<String, Object> document(Doc d, User viewer) {
        Course c = courses.get(d.courseId);
        Named uni = c == null ? null : find(universities, c.universityId, "university");
        Named lang = d.languageId == 0 ? null : find(languages, d.languageId, "language");   // 0: uploaded without a language
        double avg = d.ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        Integer mine = viewer == null ? null : d.ratings.get(viewer.id);
        long qs = questions.values().stream().filter(q -> !q.deleted && q.created && "document".equals(q.type) && q.contextId == d.id).count();
        Map<String, Object> m = m("id", d.id, "file_name", d.name, "description", d.description, "type", d.type,
                "type_name", docTypeName(d.type), "file_type", 1, "course_id", d.courseId, "course_name", c == null ? "" : c.name,
                "university_id", c == null ? null : c.universityId, "university_name", uni == null ? null : uni.name,
                "semester_id", d.semesterId, "semester", find(semesters, d.semesterId, "semester").name,
                "language", lang == null ? null : language(lang), "language_code", lang == null ? null : lang.extra, "language_name", lang == null ? null : lang.name, "professor", d.professor,
                "time", human(d.time), "downloads_views", d.downloads + d.views, "avg_star_score", (float) avg, "avg_rating", (int) Math.round(avg),
                "rating", d.ratings.size(), "user_star_vote", mine == null ? 0f : (float) mine, "is_followed", viewer != null && d.followers.contains(viewer.id),
                "is_muted", viewer != null && d.muted.contains(viewer.id), "followers_count", d.followers.size(), "is_owner", viewer != null && viewer.id == d.ownerId, "questions", qs,
                "self_made", d.selfMade, "has_pdf", d.contentType.contains("pdf"), "number_of_pages", 1, "is_infected", false,
                "user_upvoted", viewer != null && d.upvoters.contains(viewer.id), "user_report", viewer != null && d.reports.stream().anyMatch(r -> r.get("user_id").equals(viewer.id)),
                "visibility", 1, "has_ai_content", false, "is_ai_content", false, "isAnon", d.anonymous,
                "is_purchased", viewer != null && coins.purchasedDocs.contains(viewer.id + ":" + d.id),
                "link", "legacy-api/v1/documents/" + d.id + "/download", "preview_link", "legacy-api/v1/documents/" + d.id + "/download?preview=1");
        if (!d.anonymous || (viewer != null && viewer.id == d.ownerId)) m.put("user_data", userBrief(users.get(d.ownerId), viewer));
        return m;
    }

    static String docTypeName(String type) {
        switch (type) { case "2": return "Summary"; case "3": return "Exam"; case "4": return "Exercise"; default: return "Lecture notes"; }
    }

    Map<String, Object> cardSet(CardSet s, User viewer, boolean withCards) {
        Course c = s.courseId == null ? null : courses.get(s.courseId);
        double avg = s.ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
        Map<String, Object> m = m("id", s.id, "title", s.title, "description", s.description, "language_code", s.languageCode,
                "language_name", languageByCode(s.languageCode).name, "tags", s.tags, "cards_count", s.cards.size(),
                "rating", (int) Math.round(avg), "avg_star_score", (float) avg, "ratings_count", s.ratings.size(),
                "studies_count", s.studies, "course_id", c == null ? 0 : c.id, "course_name", c == null ? "" : c.name,
                "university_id", c == null ? 0 : c.universityId, "university_name", c == null ? "" : find(universities, c.universityId, "university").name,
                "is_followed", viewer != null && s.followers.contains(viewer.id), "is_public", s.isPublic, "is_anonymous", s.anonymous, "isAnon", s.anonymous,
                "bookmarks_count", s.bookmarks.stream().filter(k -> viewer != null && k.startsWith(viewer.id + ":")).count(),
                "user_stats", cardStats(s, viewer),
                "professor", s.professor, "semester_id", s.semesterId, "time", human(s.time), "is_owner", viewer != null && viewer.id == s.ownerId,
                "up_votes", (int) s.ratings.values().stream().filter(v -> v >= 3).count(), "down_votes", (int) s.ratings.values().stream().filter(v -> v < 3).count(),
                "user_vote", viewer != null && s.ratings.containsKey(viewer.id) ? String.valueOf(s.ratings.get(viewer.id)) : null);
        if (!s.anonymous || (viewer != null && viewer.id == s.ownerId)) m.put("user_data", userBrief(users.get(s.ownerId), viewer));
        if (withCards) {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Card k : s.cards) {
                String key = (viewer == null ? 0 : viewer.id) + ":" + k.id;
                Integer assess = s.assessments.get(key);
                cards.add(m("id", k.id, "term", k.term, "term_plain", k.term, "definition", k.definition, "definition_plain", k.definition,
                        "order", k.order, "bookmarked", s.bookmarks.contains(key), "assessment_id", assess == null ? 0 : assess,
                        "assessment", assess == null ? null : ASSESSMENTS[Math.max(0, Math.min(4, assess))],
                        "term_image_id", k.termImage == null ? 0 : k.termImage, "definition_image_id", k.definitionImage == null ? 0 : k.definitionImage,
                        "term_picture", k.termImage == null ? null : "legacy-api/v1/flashcards/image/" + k.termImage,
                        "definition_picture", k.definitionImage == null ? null : "legacy-api/v1/flashcards/image/" + k.definitionImage));
            }
            m.put("flashcards", cards);
        }
        return m;
    }

    /** Assessment ids the app uses: 0 not studied, 1 incorrect, 2 unsure, 3 correct, 4 hidden. */
    static final String[] ASSESSMENTS = {"not_studied", "incorrect", "unsure", "correct", "hidden"};

    /** The viewer's study statistics of a set (FlashCardUserStats); hidden cards are not counted in allCards. */
    Map<String, Object> cardStats(CardSet s, User viewer) {
        int[] n = new int[5];
        for (Card k : s.cards) {
            Integer a = viewer == null ? null : s.assessments.get(viewer.id + ":" + k.id);
            n[a == null ? 0 : Math.max(0, Math.min(4, a))]++;
        }
        return m("correct", n[3], "unsure", n[2], "incorrect", n[1], "hidden", n[4], "notStudied", n[0], "allCards", n[0] + n[1] + n[2] + n[3]);
    }

    Map<String, Object> attachment(Attachment a) {
        String link = "legacy-api/v1/attachments/" + a.id;
        return m("id", a.id, "filename", a.name, "file_link", link, "optimized_file_link", link, "file_link_thumb", link,
                "optimized_file_link_thumb", link, "is_infected", false);
    }

    Map<String, Object> answer(Answer a, User viewer) {
        Question q = questions.get(a.questionId);
        boolean own = viewer != null && viewer.id == a.ownerId;
        Map<String, Object> m = m("id", a.id, "answer_id", a.id, "text", a.text, "upvotes", a.upvoters.size(), "downvotes", 0,
                "uservote", viewer != null && a.upvoters.contains(viewer.id) ? "up" : "false", "time", human(a.time),
                "created_at", iso(a.time), "updated_at", iso(a.time), "is_anonymous", a.anonymous, "is_owner", own, "can_edit", own,
                "is_best", q != null && q.bestAnswer != null && q.bestAnswer == a.id, "is_author", q != null && q.ownerId == a.ownerId,
                "is_edited", a.edited, "is_reported", !a.reports.isEmpty(),
                "user_report", viewer != null && a.reports.stream().anyMatch(r -> r.get("user_id").equals(viewer.id)),
                "files", a.files.stream().map(id -> attachment(attachments.get(id))).collect(Collectors.toList()));
        if (!a.anonymous || own) m.put("user_data", userBrief(users.get(a.ownerId), viewer));
        return m;
    }

    Map<String, Object> questionData(Question q, User viewer) {
        boolean own = viewer != null && viewer.id == q.ownerId;
        List<Map<String, Object>> answerList = answers.values().stream().filter(a -> a.questionId == q.id && a.created && !a.deleted)
                .map(a -> answer(a, viewer)).collect(Collectors.toList());
        Map<String, Object> d = m("id", q.id, "question_id", q.id, "text", q.text, "upvotes", q.upvoters.size(), "downvotes", 0,
                "uservote", viewer != null && q.upvoters.contains(viewer.id) ? "up" : "false", "created_at", iso(q.time), "updated_at", iso(q.time),
                "is_anonymous", q.anonymous, "is_reported", !q.reports.isEmpty(), "course_id", "course".equals(q.type) ? q.contextId : 0,
                "file_id", "document".equals(q.type) ? q.contextId : 0, "has_poll", !q.poll.isEmpty(),
                "answers_count", answerList.size(), "answersCount", answerList.size(), "answered", q.bestAnswer != null,
                "is_owner", own, "is_favored", viewer != null && q.favored.contains(viewer.id), "is_muted", viewer != null && q.muted.contains(viewer.id),
                "user_report", viewer != null && q.reports.stream().anyMatch(r -> r.get("user_id").equals(viewer.id)),
                "shareLink", "https://app.example/question/" + q.id, "emailSubject", "Question", "emailBody", q.text,
                "answers", answerList, "files", q.files.stream().map(id -> attachment(attachments.get(id))).collect(Collectors.toList()));
        if (!q.anonymous || own) d.put("user_data", userBrief(users.get(q.ownerId), viewer));
        if (!q.poll.isEmpty()) {
            List<Map<String, Object>> opts = new ArrayList<>();
            Set<Integer> allVoters = new HashSet<>();
            for (Map<String, Object> o : q.poll) {
                @SuppressWarnings("unchecked") Set<Integer> voters = (Set<Integer>) o.get("voters");
                allVoters.addAll(voters);
                opts.add(m("option_id", o.get("option_id"), "option", o.get("option"), "vote_count", voters.size(),
                        "user_vote", viewer != null && voters.contains(viewer.id)));
            }
            d.put("poll", m("poll_id", q.id, "multi_vote", q.multiVote, "voter_count", allVoters.size(), "options", opts));
        }
        if (q.marking != null) { d.putAll(q.marking); d.put("has_marking", true); }
        return d;
    }

    Map<String, Object> question(Question q, User viewer) {
        Map<String, Object> m = m("data", questionData(q, viewer), "time", human(q.time), "is_edited", q.edited, "pin", false, "is_nsfw", false,
                "questionType", q.type);
        if ("course".equals(q.type) && courses.containsKey(q.contextId)) m.put("course", course(courses.get(q.contextId), viewer));
        if ("group".equals(q.type) && groups.containsKey(q.contextId)) m.put("group", group(groups.get(q.contextId), viewer));
        if ("document".equals(q.type) && docs.containsKey(q.contextId)) { m.put("file_id", q.contextId); m.put("file_name", docs.get(q.contextId).name); }
        return m;
    }

    static int questionFeedType(String type) {
        switch (type) { case "document": return 1; case "group": return 26; default: return 3; }
    }

    /** A question as a discussion-feed item (entities.notification.Notification). */
    Map<String, Object> questionItem(Question q, User viewer) {
        int t = questionFeedType(q.type);
        return m("id", q.id, "type", q.type + "_question", "notification_id", t, "notification_type", q.type + "_question",
                "group_id", "group".equals(q.type) ? q.contextId : 0, "group_question_id", "group".equals(q.type) ? q.id : 0,
                "question_item", question(q, viewer), "created_at", iso(q.time), "updated_at", iso(q.time));
    }

    List<Question> liveQuestions(Predicate<Question> p) {
        List<Question> out = new ArrayList<>();
        for (Question q : questions.values()) if (!q.deleted && q.created && p.test(q)) out.add(q);
        out.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : Integer.compare(b.id, a.id));
        return out;
    }

    List<Doc> liveDocs(Predicate<Doc> p) {
        List<Doc> out = new ArrayList<>();
        for (Doc d : docs.values()) if (!d.deleted && p.test(d)) out.add(d);
        out.sort((a, b) -> Integer.compare(b.id, a.id));
        return out;
    }

    List<CardSet> liveSets(Predicate<CardSet> p) {
        List<CardSet> out = new ArrayList<>();
        for (CardSet s : cardSets.values()) if (!s.deleted && p.test(s)) out.add(s);
        out.sort((a, b) -> Integer.compare(b.id, a.id));
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }
}

// Stand-in for the app's backend API: not the real service. Handlers for the virtual-coin wallet (the coin
// balance is the credits of the ledger), the avatar store, unlocking the minigame, callouts, buying documents with coins, the KE
// programme (terms and the answer to them, dashboard, earnings, goals, promo popup), the storage link of a document, cancelling a
// pending upload, and the payment paths under payments/subscription (premium stays unpaid).
package apistub;

import apistub.Store.Doc;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static apistub.AuthRoutes.L;
import static apistub.AuthRoutes.ok;
import static apistub.Store.m;

final class CoinRoutes {

    /** Coins a document costs. */
    static final int DOCUMENT_PRICE = 10;

    /** Coins unlocking the minigame costs (the app reads it as the "minigame_unlocked" amount of vc/user). */
    static final int MINIGAME_PRICE = 50;

    /** Karma from which the second avatar tier unlocks. */
    static final int ADVANCED_TIER_KARMA = 10;

    static final class State {
        final Map<String, Long> purchasedAvatars = new LinkedHashMap<>(); // userId:avatarId -> time
        final Map<Integer, Integer> selectedAvatar = new LinkedHashMap<>();
        final Set<String> calloutsSeen = new HashSet<>();                 // userId:name
        final Set<String> purchasedDocs = new HashSet<>();                // userId:docId
        final Set<String> goalsDone = new HashSet<>();                    // userId:goalId
        final Set<Integer> kePopupSeen = new HashSet<>();
        final Map<Integer, Boolean> keAgbAnswer = new LinkedHashMap<>(); // userId -> accepted (true) or declined (false)
    }

    static State state(Req r) { return r.store.coins; }

    // id, tier, price
    static final int[][] AVATARS = {{1, 1, 0}, {2, 1, 20}, {3, 1, 40}, {4, 2, 60}, {5, 2, 100}};
    static final String[][] TIERS = {{"1", "Starter", "Open to everyone"}, {"2", "Advanced", "Unlocks at " + ADVANCED_TIER_KARMA + " karma"}};
    static final String[][] CALLOUTS = {{"early_access_reward", "rewards"}, {"onboarding_1_0", "onboarding"}, {"mark_best_answer", "onboarding"},
            {"receive_best_answer", "onboarding"}, {"post_or_comment", "onboarding"}, {"onboarding_1_1", "onboarding"}, {"document_upload", "upload"}};
    // id, title, action ("open" goals are reported by the app; the others follow from the user's content)
    static final String[][] GOALS = {{"1", "Read the course expert handbook", "open"}, {"2", "Add a profile picture", "editProfile"},
            {"3", "Upload a document", "upload"}, {"4", "Write a post", "post"}, {"5", "Invite a fellow student", "invite"}};

    static int coins(Req r) { return r.store.balance(r.user.id, "credits"); }

    static boolean tierUnlocked(Req r, int tier) { return tier == 1 || r.store.balance(r.user.id, "karma") >= ADVANCED_TIER_KARMA; }

    static boolean ownsAvatar(Req r, int[] a) { return a[2] == 0 || state(r).purchasedAvatars.containsKey(r.user.id + ":" + a[0]); }

    static String avatarUrl(int id) { return "legacy-api/v1/vc/avatars/" + id + "/image"; }

    static int[] avatar(Req r) {
        int id = r.id("avatar_id");
        for (int[] a : AVATARS) if (a[0] == id) return a;
        throw ApiStub.notFound("avatar");
    }

    static Map<String, Object> vcUser(Req r) {
        Map<String, Object> callouts = new LinkedHashMap<>();
        for (int i = 0; i < CALLOUTS.length; i++) {
            callouts.put(CALLOUTS[i][0], m("id", i + 1, "seen", state(r).calloutsSeen.contains(r.user.id + ":" + CALLOUTS[i][0]),
                    "name", CALLOUTS[i][0], "group", CALLOUTS[i][1]));
        }
        // What this stand-in's ledger pays: 5 for the first upload, 1 for each first download of an own document by another user.
        Map<String, Object> events = m("reported_post_deleted", 0, "document_uploaded", 5, "post_created", 0, "answer_marked_as_best", 0,
                "post_liked", 0, "user_onboarded", 0, "earned_document_view", 1, "document_purchased", DOCUMENT_PRICE, "avatar_purchased", 0,
                "transaction_requested", 0, "document_deleted", 0, "minigame_played", 0, "minigame_unlocked", MINIGAME_PRICE, "fake_door_clicked", 0,
                "login_challenge_completed", 0);
        return m("coins", coins(r), "callouts", callouts, "events", events, "clicked_fake_door", false,
                "is_minigame_unlocked", r.store.misc.gameUnlocked.contains(r.user.id),
                "challenges", List.of(m("name", "login_challenge", "current_value", Math.min(r.user.logins, 5), "needed_value", 5)));
    }

    /** Takes the price in coins from the user's ledger, or refuses (402) when the coins do not cover it. */
    static void pay(Req r, int price, String reason) {
        if (coins(r) < price) throw new ApiStub.ApiError(402, 402, 402002, "Not enough coins.").granted();
        r.store.ledger(r.user.id, "credits", -price, reason);
    }

    /** game/unlock: unlocks the minigame once, for its price in coins. */
    static Map<String, Object> unlockMinigame(Req r) {
        if (r.store.misc.gameUnlocked.contains(r.user.id)) return ok("Already unlocked");
        pay(r, MINIGAME_PRICE, "minigame");
        r.store.misc.gameUnlocked.add(r.user.id);
        return ok("Minigame unlocked");
    }

    static Map<String, Object> avatars(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        Integer selected = state(r).selectedAvatar.get(r.user.id);
        for (int[] a : AVATARS) {
            Long bought = state(r).purchasedAvatars.get(r.user.id + ":" + a[0]);
            list.add(m("id", a[0], "available", tierUnlocked(r, a[1]), "purchased", ownsAvatar(r, a),
                    "purchased_at", bought == null ? null : Store.iso(bought), "selected", selected != null && selected == a[0],
                    "price", a[2], "tier_id", a[1], "tier_unlocked", tierUnlocked(r, a[1]), "avatar_url", avatarUrl(a[0])));
        }
        List<Map<String, Object>> tiers = new ArrayList<>();
        for (String[] t : TIERS) tiers.add(m("id", Integer.parseInt(t[0]), "name", t[1], "description", t[2], "unlocked", tierUnlocked(r, Integer.parseInt(t[0]))));
        return m("avatars", list, "tiers", tiers);
    }

    static boolean goalAchieved(Req r, String[] g) {
        switch (g[2]) {
            case "editProfile": return r.user.profilePicture != null;
            case "upload": return !r.store.liveDocs(d -> d.ownerId == r.user.id).isEmpty();
            case "post": return !r.store.liveQuestions(q -> q.ownerId == r.user.id).isEmpty();
            default: return state(r).goalsDone.contains(r.user.id + ":" + g[0]);
        }
    }

    static Map<String, Object> keDashboard(Req r, boolean mini) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate first = today.withDayOfMonth(1);
        LocalDate end = today.withDayOfMonth(today.lengthOfMonth());
        long from = first.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        int uid = r.user.id;
        List<Doc> docs = r.store.liveDocs(d -> d.ownerId == uid);
        long periodUploads = docs.stream().filter(d -> d.time >= from).count();
        long posts = r.store.liveQuestions(q -> q.ownerId == uid).size() + r.store.answers.values().stream().filter(a -> a.created && !a.deleted && a.ownerId == uid).count();
        long periodPosts = r.store.liveQuestions(q -> q.ownerId == uid && q.time >= from).size()
                + r.store.answers.values().stream().filter(a -> a.created && !a.deleted && a.ownerId == uid && a.time >= from).count();
        int downloads = docs.stream().mapToInt(d -> d.downloads).sum();
        int periodDownloads = (int) r.store.ledger.stream().filter(e -> e.userId == uid && e.kind.equals("credits") && e.reason.startsWith("downloads ") && e.time >= from).count();
        int daysLeft = end.getDayOfYear() - today.getDayOfYear();
        boolean gold = periodUploads >= 3 && periodPosts >= 5;
        Map<String, Object> m = m("success", true, "ke_status", gold ? "gold" : periodUploads > 0 ? "silver" : "bronze",
                "current_period", first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + first.getYear(), "period_end", end.toString(),
                "money_earned", coins(r) + " coins", "first_upload_bonus", "5 coins", "2nd_bonus_condition", "Reach gold status this month",
                "ke_handbook_url", "https://app.example/ke/handbook", "ke_group_faq_id", r.store.groups.keySet().iterator().next(),
                "number_of_shared_documents_per_period", periodUploads, "number_of_posts_per_period", periodPosts,
                "downloads_generated_per_period", periodDownloads, "people_invited_during_period", 0,
                "number_of_shared_documents_per_contract", docs.size(), "number_of_posts_per_contract", posts,
                "downloads_generated_for_contract_files", downloads, "people_invited_during_contract", 0, "has_contract_upload", !docs.isEmpty());
        if (mini) return m;
        m.put("gold_challenges", m("completed", gold, "days_goal", end.getDayOfMonth(), "days_left", daysLeft, "end_date", end.toString(),
                "google_drive_url", "", "posts", periodPosts, "posts_goal", 5, "posts_tooltip", "Questions and answers this month",
                "shared_documents", periodUploads, "shared_documents_goal", 3, "socialmedia_posts", 0, "socialmedia_posts_goal", 0, "socialmedia_posts_tooltip", ""));
        m.put("gold+_challenges", m("achieved_gold_statuses", 0, "gold_statuses_goal", 3, "achieved_gold_statuses_tooltip", "Months with gold status",
                "completed", false, "course_experts_referred", 0, "days_goal", end.getDayOfMonth(), "days_left", daysLeft, "end_date", end.toString(),
                "promotion_tooltip", "", "promotion", 0, "promotion_goal", 0, "quizzes_created", r.store.liveSets(x -> x.ownerId == uid).size(),
                "referred_10_users_goal", 10, "referred_course_expert_goal", 1, "referred_course_expert_tooltip", "", "referred_users", 0,
                "referred_users_goal", 10, "referred_users_tooltip", ""));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] g : GOALS) {
            items.add(m("id", Integer.parseInt(g[0]), "title", g[1], "action", g[2], "url", g[2].equals("open") ? "https://app.example/ke/handbook" : null,
                    "achieved", goalAchieved(r, g)));
        }
        // Two packages, as the app's pager has them: the starter bonus, and the second one that gold status opens.
        m.put("bonuses", List.of(m("title", "Starter bonus", "available", true, "items", items),
                m("title", "Gold bonus", "available", gold, "items", items)));
        return m;
    }

    static void register(ApiStub s) {
        // ---- virtual coins ----
        s.auth("GET", L + "vc/user", CoinRoutes::vcUser);
        s.auth("GET", L + "vc/avatars", CoinRoutes::avatars);
        s.auth("POST", L + "vc/avatars/{avatar_id}/purchase", r -> {
            int[] a = avatar(r);
            if (!tierUnlocked(r, a[1])) throw ApiStub.forbidden("This avatar tier is locked.");
            if (ownsAvatar(r, a)) return ok("Already yours");
            pay(r, a[2], "avatar " + a[0]);
            state(r).purchasedAvatars.put(r.user.id + ":" + a[0], System.currentTimeMillis());
            return ok("Avatar bought");
        });
        s.auth("POST", L + "vc/avatars/{avatar_id}/select", r -> {
            int[] a = avatar(r);
            String action = r.required("action");
            if (action.equals("select")) {
                if (!ownsAvatar(r, a)) throw ApiStub.forbidden("Buy this avatar first.");
                state(r).selectedAvatar.put(r.user.id, a[0]);
                r.user.avatarUrl = avatarUrl(a[0]);
            } else if (action.equals("unselect")) {
                if (state(r).selectedAvatar.remove(r.user.id, a[0])) r.user.avatarUrl = null;
            } else {
                throw ApiStub.invalid("action", "The action must be select or unselect.");
            }
            return ok();
        });
        s.auth("POST", L + "vc/callouts/{callout_name}/seen", r -> {
            String name = r.str("callout_name");
            boolean known = false;
            for (String[] c : CALLOUTS) known |= c[0].equals(name);
            if (!known) throw ApiStub.notFound("callout");
            state(r).calloutsSeen.add(r.user.id + ":" + name);
            return ok();
        });
        s.auth("POST", L + "documents/{file_id}/purchase", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (d.ownerId == r.user.id) throw ApiStub.invalid("file_id", "This is your own document.");
            String key = r.user.id + ":" + d.id;
            if (state(r).purchasedDocs.contains(key)) return ok("Already bought");
            pay(r, DOCUMENT_PRICE, "purchase " + d.id);
            state(r).purchasedDocs.add(key);
            return ok("Document bought");
        });

        // ---- documents: storage link; uploads: cancel a pending one ----
        s.auth("GET", L + "documents/{file_id}/storage-url", r -> {
            Doc d = r.store.doc(r.id("file_id"));
            if (!d.contentType.contains("pdf")) return m("url", false);
            // Like a signed storage link: the token in the path is the authorisation, valid for an hour.
            String token = r.store.token();
            r.store.storageLinks.put(token, new long[]{d.id, System.currentTimeMillis() + 3_600_000L});
            return m("url", r.stub.baseUrl() + "storage/" + token);
        });
        s.open("GET", "storage/{token}", r -> {
            long[] link = r.store.storageLinks.get(r.str("token"));
            if (link == null || link[1] < System.currentTimeMillis()) return new ApiStub.Status(403, m("error", "expired or unknown link"));
            Doc d = r.store.docs.get((int) link[0]);
            if (d == null || d.deleted) return new ApiStub.Status(404, m("error", "no such object"));
            return new ApiStub.Raw(200, d.contentType, d.bytes);
        });
        s.auth("DELETE", L + "upload/{upload_hash}", r -> {
            Map<String, Object> meta = r.store.uploads.get(r.str("upload_hash"));
            if (meta == null || !meta.get("user_id").equals(r.user.id)) throw ApiStub.notFound("upload");
            r.store.uploads.remove(r.str("upload_hash"));
            return m("success", true, "temp_file_id", 0);
        });

        // ---- KE programme ----
        s.auth("GET", L + "ke/agb/pending", r -> m("title", "KE programme terms",
                "body", "<h1>KE programme terms</h1><p>Terms of the knowledge-exchange programme for " + r.user.name + ".</p>"));
        // The user's answer to the pending terms; the latest one counts.
        s.auth("POST", L + "ke/agb/accept", r -> { state(r).keAgbAnswer.put(r.user.id, true); return ok(); });
        s.auth("POST", L + "ke/agb/decline", r -> { state(r).keAgbAnswer.put(r.user.id, false); return ok(); });
        s.auth("GET", L + "ke/dashboard", r -> keDashboard(r, r.bool("mini", false)));
        s.auth("GET", L + "ke/earnings", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            int total = 0;
            Map<String, Integer> byReason = new LinkedHashMap<>();
            for (Store.Entry e : r.store.ledger) {
                if (e.userId != r.user.id || !e.kind.equals("credits") || e.amount <= 0) continue;
                String what = e.reason.startsWith("downloads ") ? "Downloads of your documents" : e.reason.startsWith("quest") ? "Quests"
                        : e.reason.equals("first_upload") ? "First upload" : e.reason.startsWith("goal ") ? "Bonus goals" : "Other";
                byReason.merge(what, e.amount, Integer::sum);
                total += e.amount;
            }
            for (Map.Entry<String, Integer> e : byReason.entrySet()) items.add(m("title", e.getKey(), "value", e.getValue() + " coins"));
            return m("earnings", items, "hint", "Coins earned since you joined", "earnings_total", total + " coins");
        });
        s.auth("POST", L + "ke/goals/{goal_id}", r -> {
            int id = r.id("goal_id");
            String[] goal = null;
            for (String[] g : GOALS) if (Integer.parseInt(g[0]) == id) goal = g;
            if (goal == null) throw ApiStub.notFound("goal");
            if (!goal[2].equals("open")) throw ApiStub.invalid("goal_id", "This goal is reached by doing it, not by reporting it.");
            if (state(r).goalsDone.add(r.user.id + ":" + id)) r.store.ledger(r.user.id, "credits", 2, "goal " + id);
            return ok();
        });
        s.auth("POST", L + "ke/popup", r -> {
            boolean first = state(r).kePopupSeen.add(r.user.id);
            return m("success", true, "status", first);
        });

        // ---- payments under payments/subscription: as the android_NEW paths; premium stays unpaid ----
        s.auth("GET", "payments/subscription/status", r -> MiscRoutes.subscription(r.user));
        s.auth("GET", "payments/subscription/premium/user/contract/details", r -> MiscRoutes.subscription(r.user));
        s.auth("GET", "payments/subscription/premium/credit/plans/default/variants", r -> m("data", MiscRoutes.plans(false)));
        ApiStub.Handler refuse = r -> { throw new ApiStub.ApiError(402, 402, 402001, "Premium cannot be bought with credits here.").granted(); };
        s.auth("POST", "payments/subscription/premium/credit/checkout", refuse);
        s.auth("POST", "payments/subscription/premium/credit/checkout/success", refuse);
    }

}

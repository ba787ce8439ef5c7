// Stand-in for the app's backend API: not the real service. Handlers for auth (seed, login, register,
// e-mail check, social login, refresh, logout), the signed-in user, system status and app version,
// languages, geolocation, device checks, account settings and the onboarding catalogue.
package apistub;

import apistub.Store.User;
import apistub.Store.Named;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static apistub.Store.m;

final class AuthRoutes {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");
    static final String L = "legacy-api/v1/";

    static Map<String, Object> ok() { return m("success", true); }

    static Map<String, Object> ok(String message) { return m("success", true, "message", message); }

    private static String checkedEmail(Req r, String field) {
        String email = r.required(field);
        if (!EMAIL.matcher(email).matches()) throw ApiStub.invalid(field, "The " + field.replace('_', ' ') + " must be a valid email address.");
        return email;
    }

    private static void checkPassword(String field, String password) {
        if (password.length() < 8) throw ApiStub.invalid(field, "The password must be at least 8 characters.");
    }

    static void register(ApiStub s) {
        // ---- auth ----
        s.open("GET", "auth/v1/seed", r -> m("seed", r.store.token()));

        s.open("POST", "users/v1/auth/get-action", r -> {
            String email = checkedEmail(r, "email");
            if (r.store.findByEmail(email) != null) return m("action", "login");
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
            return m("action", r.store.blockedDomains.contains(domain) ? "not_available" : "signup");
        });

        s.open("POST", "users/v1/auth/login", r -> {
            String email = r.required("email");
            String password = r.required("password");
            User u = r.store.findByEmail(email);
            if (u == null || !u.password.equals(password)) {
                throw new ApiStub.ApiError(422, 422, 422009, "These credentials do not match our records.").field("password", "Wrong e-mail or password.");
            }
            if (u.banned) throw new ApiStub.ApiError(403, 403, 403002, "This account has been banned.").granted();
            return r.store.issueToken(u);
        });

        s.open("POST", "users/v1/auth/register", r -> {
            String email = checkedEmail(r, "email");
            String password = r.required("password");
            checkPassword("password", password);
            if (r.store.findByEmail(email) != null) {
                throw new ApiStub.ApiError(422, 422, 422002, "The email has already been taken.").field("email", "The email has already been taken.");
            }
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
            if (r.store.blockedDomains.contains(domain)) throw new ApiStub.ApiError(422, 422, 422001, "E-mail domain not allowed.").field("email", "E-mail domain not allowed.");
            User u = r.store.newUser(email, password);
            if (r.store.onboardNewUsers) r.store.onboard(u);
            return new ApiStub.Status(201, r.store.issueToken(u));
        });

        // No social provider can be reached from here, so every social sign-in is refused.
        s.open("POST", "users/v1/auth/social-auth", r -> {
            r.required("provider");
            throw new ApiStub.ApiError(401, 401, 401002, "The social login provider cannot be reached.").granted();
        });

        s.open("POST", "users/v1/auth/forgot-password", r -> {
            User u = r.store.findByEmail(checkedEmail(r, "email"));
            if (u != null) {
                u.resetToken = r.store.token();
                r.store.notify(u.id, "password_reset", "Password reset requested", m("url", "reset-password?token=" + u.resetToken));
            }
            return ok("If the address is registered, a reset link was sent.");
        });

        s.open("PUT", "users/v1/auth/reset-password", r -> {
            User u = r.store.findByEmail(r.required("email"));
            String token = r.required("token");
            if (u == null || u.resetToken == null || !u.resetToken.equals(token)) throw ApiStub.invalid("token", "This password reset token is invalid.");
            String pw = r.required("password");
            checkPassword("password", pw);
            if (!pw.equals(r.str("password_confirmation"))) throw ApiStub.invalid("password", "The password confirmation does not match.");
            u.password = pw;
            u.resetToken = null;
            r.store.revokeTokens(u.id);
            return ok("Your password has been reset.");
        });

        s.open("PUT", "auth/v1/refresh", r -> {
            String refresh = r.required("refresh_token");
            Integer id = r.store.refreshTokens.remove(refresh);
            User u = id == null ? null : r.store.users.get(id);
            if (u == null || u.deleted) throw new ApiStub.ApiError(401, 401, 401001, "The refresh token is invalid.");
            if (u.banned) throw new ApiStub.ApiError(403, 403, 403002, "This account has been banned.").granted();
            return r.store.issueToken(u);
        });

        s.auth("DELETE", "auth/v1/logout", r -> {
            String tok = r.header("Authorization").substring(7).trim();
            r.store.accessTokens.remove(tok);
            return ok("Logged out");
        });

        // ---- system ----
        s.open("GET", "app-api-version", r -> m("android_min_supported_app_version", r.store.minAppVersion));

        s.open("GET", L + "system/status", r -> m("maintenance", m("is_down_for_maintenance", r.store.maintenance,
                "estimated_completion_time", "", "estimated_completion_time_long_diff", "",
                "estimated_completion_time_short_diff", "")));

        s.open("GET", L + "languages", r -> m("data", r.store.languages.stream().map(r.store::language).collect(Collectors.toList())));

        // Computed from the caller's loopback address; a local caller is treated as an EU visitor.
        s.open("GET", L + "geolocation", r -> m("is_eu", true, "ip", r.exchange.getRemoteAddress().getAddress().getHostAddress(),
                "country_code", "DE", "country_name", "Germany", "state_prov", "", "zipcode", ""));

        s.auth("GET", L + "user-device/check/{device_id}", r -> m("device_valid", !r.store.bannedDevices.contains(r.str("device_id"))));

        s.auth("POST", L + "user-device-identifiers", r -> ok());
        s.auth("POST", L + "users/channel_tracking", r -> ok());
        s.auth("GET", L + "campaigns/{campaign_name}", r -> m("name", r.str("campaign_name"), "is_active", false));

        // ---- the signed-in user ----
        s.auth("GET", L + "login", r -> { r.user.logins++; return m("success", true, "logins", r.user.logins); });
        s.auth("GET", L + "myself", r -> {
            if (r.bool("increment_login", false)) r.user.logins++;
            return r.store.userFull(r.user, r.bool("with_stats", false));
        });
        s.auth("GET", L + "myself/courses", r -> m("id", r.user.id, "courses", r.store.userFull(r.user, false).get("courses")));
        s.auth("GET", L + "myself/groups", r -> m("id", r.user.id, "groups", r.store.userFull(r.user, false).get("groups")));
        s.auth("GET", L + "users/right_sidebar_stats", r -> r.store.stats(r.user));
        s.auth("GET", L + "users/left_sidebar", r -> {
            Map<String, Object> full = r.store.userFull(r.user, false);
            return m("courses", full.get("courses"), "groups", full.get("groups"),
                    "translations", m("empty_courses", "You have not joined a course yet.", "empty_groups", "You have not joined a group yet."));
        });
        s.auth("POST", L + "community/order", r -> {
            List<Integer> ids = r.ids("ids");
            List<Integer> target = "groups".equals(r.str("context")) || "group".equals(r.str("context")) ? r.user.groupIds : r.user.courseIds;
            List<Integer> ordered = new ArrayList<>();
            for (int id : ids) if (target.contains(id)) ordered.add(id);
            for (int id : target) if (!ordered.contains(id)) ordered.add(id);
            boolean changed = !ordered.equals(target);
            target.clear();
            target.addAll(ordered);
            return m("success", true, "has_updated_orders", changed);
        });
        s.auth("GET", L + "users/terms-conditions", r -> m("title", "Terms", "body", "<p>Terms and conditions of the test service.</p>"));
        s.auth("GET", L + "html/{content}", r -> m("title", r.str("content"), "body", "<p>" + r.str("content") + "</p>"));

        // ---- account settings ----
        s.auth("POST", "users/v1/auth/change-email", r -> {
            String email = r.required("new_email");   // this screen reads its own codes: 422006 invalid, 422002 taken, 422001 blocked domain
            if (!EMAIL.matcher(email).matches()) throw new ApiStub.ApiError(422, 422, 422006, "The new email must be a valid email address.").field("new_email", "The new email must be a valid email address.");
            if (!email.equals(r.str("new_email_confirmation"))) throw ApiStub.invalid("new_email_confirmation", "The e-mail confirmation does not match.");
            if (r.str("password") != null && !r.user.password.equals(r.str("password"))) {
                throw new ApiStub.ApiError(422, 422, 422005, "The password is incorrect.").field("password", "The password is incorrect.");
            }
            User other = r.store.findByEmail(email);
            if (other != null && other != r.user) throw new ApiStub.ApiError(422, 422, 422002, "The email has already been taken.").field("new_email", "The email has already been taken.");
            if (r.store.blockedDomains.contains(email.substring(email.indexOf('@') + 1).toLowerCase())) throw new ApiStub.ApiError(422, 422, 422001, "E-mail domain not allowed.").field("new_email", "E-mail domain not allowed.");
            r.user.email = email;
            r.user.verified = false;
            r.user.verifyToken = r.store.token();
            return ok("E-mail changed");
        });
        s.auth("POST", "users/v1/auth/social-auth/set-email", r -> {
            String email = checkedEmail(r, "new_email");
            User other = r.store.findByEmail(email);
            if (other != null && other != r.user) throw new ApiStub.ApiError(422, 422, 422002, "The email has already been taken.").field("new_email", "The email has already been taken.");
            r.user.email = email;
            return ok("E-mail set");
        });
        s.auth("PUT", "users/v1/auth/change-password", r -> {
            if (!r.user.password.equals(r.str("current_password"))) {
                throw new ApiStub.ApiError(422, 422, 422005, "The current password is incorrect.").field("current_password", "The current password is incorrect.");
            }
            String pw = r.required("new_password");
            checkPassword("new_password", pw);
            if (!pw.equals(r.str("new_password_confirmation"))) throw ApiStub.invalid("new_password_confirmation", "The password confirmation does not match.");
            r.user.password = pw;
            return ok("Password changed");
        });
        s.auth("DELETE", "users/v1/users/{user_id}", r -> {
            if (r.id("user_id") != r.user.id) throw ApiStub.forbidden("You can only delete your own account.");
            r.user.deleted = true;
            r.store.revokeTokens(r.user.id);
            return ok("Account deleted");
        });
        s.auth("POST", "users/v1/email-verification/resend", r -> {
            if (r.user.verified) return ok("Already verified");
            r.user.verifyToken = r.store.token();
            r.store.notify(r.user.id, "email_verification", "Verification e-mail sent", m("url", "verify?token=" + r.user.verifyToken));
            return ok("Verification e-mail sent");
        });
        s.auth("POST", "users/v1/email-verification/verify", r -> {
            User u = r.store.user(r.id("user_id"));
            if (u.verifyToken == null || !u.verifyToken.equals(r.str("token"))) throw ApiStub.invalid("token", "The verification link is invalid.");
            u.verified = true;
            u.verifyToken = null;
            return ok("E-mail verified");
        });

        // ---- profile ----
        s.auth("POST", L + "users/nickname", r -> {
            String nick = r.required("nickname");
            if (nick.length() > 40) throw ApiStub.invalid("nickname", "The nickname may not be greater than 40 characters.");
            r.user.name = nick;
            return m("success", true, "nickname", nick);
        });
        s.auth("POST", L + "users/gender", r -> { r.user.gender = r.required("gender"); return true; });
        s.auth("POST", L + "users/upload_profile_picture", r -> {
            if (r.files.isEmpty()) throw ApiStub.invalid("file", "The file field is required.");
            Store.Attachment a = new Store.Attachment();
            a.id = r.store.nextId(); a.ownerId = r.user.id; a.bytes = r.files.values().iterator().next(); a.name = "profile.jpg";
            r.store.attachments.put(a.id, a);
            r.user.profilePicture = "legacy-api/v1/attachments/" + a.id;
            return m("id", a.id, "url", r.user.profilePicture, "thumb", r.user.profilePicture);
        });
        s.auth("POST", L + "profiles/picture/delete", r -> { r.user.profilePicture = null; return ok(); });
        s.auth("GET", L + "profiles/{user_id}", r -> {
            User u = r.store.user(r.id("user_id"));
            Map<String, Object> profile = r.store.userBrief(u, r.user);
            profile.put("studies", r.store.studies(u)); // the app's edit-studies list starts from these
            return profile;
        });
        s.auth("POST", L + "profiles/{user_id}/follow", r -> {
            User other = r.store.user(r.id("user_id"));
            if (other == r.user) throw ApiStub.forbidden("You cannot follow yourself.");
            boolean now = !r.user.followedUsers.remove(other.id);
            if (now) { r.user.followedUsers.add(other.id); r.store.notify(other.id, "new_follower", r.user.name + " follows you", m("user_id", r.user.id)); }
            return m("success", true, "current_value", now);
        });
        s.auth("POST", L + "users/feedback", r -> {
            r.required("message");
            r.store.trackedEvents.add(m("type", "feedback", "user_id", r.user.id, "message", r.str("message"), "attachment", r.fileNames.get("attachment")));
            return ok("Thank you for your feedback");
        });

        // ---- onboarding catalogue ----
        s.auth("GET", L + "universities", r -> {
            int type = r.integer("institution_type", -1);   // absent: every institution
            return r.store.universities.stream().filter(u -> type == -1 || u.kind == type).map(u -> r.store.uni(u, r.user)).collect(Collectors.toList());
        });
        s.auth("POST", L + "universities/create", r -> {
            String name = r.required("name");
            for (Named u : r.store.universities) if (u.name.equalsIgnoreCase(name)) throw ApiStub.invalid("name", "This university already exists.");
            Named u = new Named();
            u.id = r.store.nextId(); u.name = name; u.kind = 1; u.extra = r.str("city", "");
            r.store.universities.add(u);
            return r.store.uni(u, r.user);
        });
        s.auth("POST", L + "universities/subscribe", r -> {
            for (int id : r.ids("university_ids")) {
                r.store.find(r.store.universities, id, "university");
                if (!r.user.universityIds.contains(id)) r.user.universityIds.add(id);
            }
            return r.user.universityIds.stream().map(id -> r.store.uni(r.store.find(r.store.universities, id, "university"), r.user)).collect(Collectors.toList());
        });
        s.auth("POST", L + "universities/{university_id}/courses/create", r -> {
            int uni = r.id("university_id");
            r.store.find(r.store.universities, uni, "university");
            Store.Course c = r.store.newCourse(r.required("name"), r.str("number", ""), uni, r.user.id);
            r.user.courseIds.add(c.id);
            return r.store.course(c, r.user);
        });
        s.auth("GET", L + "universities/{university_id}/degree_program", r -> {
            int uni = r.id("university_id");
            return r.store.degreePrograms.stream().filter(p -> p.parent == uni).map(r.store::degreeProgram).collect(Collectors.toList());
        });
        s.auth("GET", L + "universities/{university_id}/degree_program/degree_types", r -> {
            int institution = r.store.find(r.store.universities, r.id("university_id"), "university").kind; // a school answers its school years
            return r.store.degreeTypes.stream().filter(t -> t.parent == institution).map(r.store::degreeType).collect(Collectors.toList());
        });
        s.auth("POST", L + "universities/{university_id}/degree_program/create", r -> {
            int uni = r.id("university_id");
            r.store.find(r.store.universities, uni, "university");
            int type = r.id("degree_type_id");
            r.store.find(r.store.degreeTypes, type, "degree type");
            int major = r.integer("major_id", r.store.majors.get(0).id);
            r.store.find(r.store.majors, major, "major");
            Named p = new Named();
            p.id = r.store.nextId(); p.name = r.required("name"); p.parent = uni; p.kind = type; p.extra = String.valueOf(major);
            r.store.degreePrograms.add(p);
            return r.store.degreeProgram(p);
        });
        s.auth("GET", L + "majors/search", r -> {
            String term = r.str("term", "").toLowerCase();
            return m("data", r.store.majors.stream().filter(x -> x.name.toLowerCase().contains(term)).map(r.store::major).collect(Collectors.toList()));
        });
        s.auth("GET", L + "semesters", r -> r.store.semesters.stream().map(r.store::semester).collect(Collectors.toList()));
        s.auth("GET", L + "industries", r -> r.store.industries.stream().map(x -> m("id", x.id, "name", x.name)).collect(Collectors.toList()));
        s.auth("GET", L + "study-programs", r -> r.store.majors.stream().map(mj -> m("id", mj.parent, "name", mj.extra,
                "study_programs", List.of(m("id", mj.id, "name", mj.name)))).collect(Collectors.toList()));
        s.auth("GET", L + "schools/generic", r -> {
            int uni = r.integer("university_id", 0);
            Named school = r.store.universities.stream().filter(u -> u.kind == 0 && (uni == 0 || u.id == uni)).findFirst()
                    .orElseThrow(() -> ApiStub.notFound("school"));
            return m("school", r.store.school(school));
        });
        s.auth("GET", L + "search/schools", r -> {
            String term = r.str("term", "").toLowerCase();
            return m("data", r.store.universities.stream().filter(u -> u.kind == 0 && u.name.toLowerCase().contains(term))
                    .map(r.store::school).collect(Collectors.toList()));
        });
        s.auth("GET", L + "studies/onboarding", r -> onboarding(r));
        s.auth("PUT", L + "studies/onboarding", r -> {
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getValue().isJsonNull()) r.user.onboarding.remove(e.getKey());
                else r.user.onboarding.put(e.getKey(), e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()
                        ? (Object) e.getValue().getAsBoolean() : (Object) e.getValue().getAsString());
            }
            for (String k : r.params.keySet()) if (body.get(k) == null) r.user.onboarding.put(k, r.str(k));
            return onboarding(r);
        });
        s.auth("PUT", L + "studies", r -> {
            if (r.json == null || !r.json.has("studies")) throw ApiStub.invalid("studies", "The studies field is required.");
            JsonArray studies = r.json.getAsJsonArray("studies");
            List<Integer> unis = new ArrayList<>();
            List<Integer> programs = new ArrayList<>();
            int semester = r.user.semesterId;
            for (JsonElement el : studies) {
                JsonObject st = el.getAsJsonObject();
                int uni = st.has("university_id") && !st.get("university_id").isJsonNull() ? st.get("university_id").getAsInt() : -1;
                Named u = r.store.find(r.store.universities, uni, "university");
                unis.add(u.id);
                if (st.has("semester_id") && !st.get("semester_id").isJsonNull()) semester = r.store.find(r.store.semesters, st.get("semester_id").getAsInt(), "semester").id;
                if (st.has("study_programs") && st.get("study_programs").isJsonArray()) {
                    for (JsonElement p : st.getAsJsonArray("study_programs")) {
                        JsonObject po = p.getAsJsonObject();
                        if (po.has("id") && !po.get("id").isJsonNull()) programs.add(r.store.find(r.store.degreePrograms, po.get("id").getAsInt(), "degree program").id);
                    }
                }
            }
            r.user.universityIds.clear(); r.user.universityIds.addAll(unis);
            r.user.degreeProgramIds.clear(); r.user.degreeProgramIds.addAll(programs);
            r.user.majorIds.clear();
            for (int p : programs) r.user.majorIds.add(Integer.parseInt(r.store.find(r.store.degreePrograms, p, "degree program").extra));
            r.user.semesterId = semester;
            r.user.isPupil = unis.stream().allMatch(id -> r.store.find(r.store.universities, id, "university").kind == 0);
            return r.store.studies(r.user);
        });
        s.auth("GET", L + "studies/{user_id}", r -> r.store.studies(r.store.user(r.id("user_id"))));
        s.auth("DELETE", L + "studies/{user_id}", r -> {
            if (r.id("user_id") != r.user.id) throw ApiStub.forbidden("Not your studies.");
            r.user.universityIds.clear(); r.user.degreeProgramIds.clear(); r.user.majorIds.clear(); r.user.semesterId = -1;
            return ok();
        });
    }

    /** The picks stored during onboarding, resolved against the catalogue; completing them finishes registration. */
    private static Object onboarding(Req r) {
        Store st = r.store;
        Map<String, Object> o = r.user.onboarding;
        Map<String, Object> out = m();
        Integer uni = num(o.get("university_id")), school = num(o.get("school_id")), program = num(o.get("degree_program_id"));
        Integer type = num(o.get("degree_type_id")), major = num(o.get("major_id")), semester = num(o.get("semester_id"));
        if (uni != null) out.put("university", st.uni(st.find(st.universities, uni, "university"), r.user));
        if (school != null) out.put("school", st.school(st.find(st.universities, school, "school")));
        if (program != null) out.put("degree_program", st.degreeProgram(st.find(st.degreePrograms, program, "degree program")));
        if (type != null) out.put("degree_type", st.degreeType(st.find(st.degreeTypes, type, "degree type")));
        if (major != null) out.put("major", st.major(st.find(st.majors, major, "major")));
        if (semester != null) out.put("semester_id", st.find(st.semesters, semester, "semester").id);
        // Applying the picks to the user once they are complete makes later myself calls show the studies.
        Integer place = uni != null ? uni : school;
        if (place != null && semester != null && (major != null || program != null || school != null)) {
            User u = r.user;
            u.universityIds.clear(); u.universityIds.add(place);
            u.majorIds.clear();
            if (major != null) u.majorIds.add(major);
            u.degreeProgramIds.clear();
            if (program != null) u.degreeProgramIds.add(program);
            else if (major == null && school != null) u.degreeProgramIds.add(st.degreePrograms.get(0).id);
            u.semesterId = semester;
            u.isPupil = Boolean.TRUE.equals(o.get("is_pupil")) || "true".equals(o.get("is_pupil")) || school != null;
        }
        return out;
    }

    private static Integer num(Object v) {
        if (v == null) return null;
        try { return (int) Double.parseDouble(v.toString()); } catch (NumberFormatException e) { return null; }
    }
}

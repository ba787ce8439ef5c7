/*
 * Turns a URL or path string into a description of the screen it points to: a type string, a
 * numeric or string id, an optional token and display title, and flags such as needsApiData.
 * fromPath collects the query parameters and returns early for a recognised "intent" value.
 * Otherwise it splits the path on "/" and routes by the second element. A "de" or "en" prefix goes
 * to newDeeplinkStructure, "relinker" is typed directly, and the rest go to oldDeeplinkStructure,
 * which classifies group and course paths by segment count. Both structure methods fill the one
 * instance in place.
 */
package de.gallenor.veed.entities.deeplink;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public class Deeplink
{
    /**
     * Expected lengths of the split path, counting the empty element before the leading slash:
     * "/groups/maths/123" gives ["", "groups", "maths", "123"], length 4 = GROUP_SPLIT_TOTAL, with
     * the id at index 3.
     */
    private static final int DOCUMENT_SPLIT_TOTAL = 8;
    private static final int POST_DOCUMENT_SPLIT_TOTAL = 6;
    private static final int COURSE_SPLIT_TOTAL = 5;
    private static final int POST_COURSE_SPLIT_TOTAL = 7;
    private static final int VERIFY_EMAIL_SPLIT_TOTAL = 4;
    private static final int GROUP_SPLIT_TOTAL = 4;
    private static final int POST_GROUP_SPLIT_TOTAL = 6;
    private static final int NEW_POST_DETAIL_SPLIT_TOTAL = 6;
    private static final int USER_PROFILE_SPLIT_TOTAL = 4;
    private static final int FLASH_CARDS_SPLIT_TOTAL = 4;

    /**
     * Scratch values for the id segment and the sub-route chosen for group and course links; being
     * static they are shared by every call of fromPath rather than held per Deeplink, and keep
     * their last value between calls.
     */
    private static String idString = "";
    private static String subRedirect = "";

    /**
     * Stays null when no intent or route matched; id keeps -1 unless a route sets it, and routes
     * use 0 for screens that show no single item.
     */
    private String type = null;
    private String completeUrl = null;
    private int id = -1;
    /**
     * Extra text taken from the path for verify, reset-password, tag, search and chats links, in
     * most of them the last segment.
     */
    private String tokenString;
    /**
     * Company links keep their identifier here as raw text instead of parsing it into id.
     */
    private String stringAsId = "";
    public String showParameter = null;
    /**
     * Built from a slug segment in language-prefixed links, e.g. "intro-to-java" becomes "Intro to
     * java"; routes without a slug leave it empty.
     */
    private String contentTitle = "";
    /**
     * Set by document, course, group and career-corner routes; this class only records the flag
     * and fetches nothing itself.
     */
    private Boolean needsApiData = false;
    private Boolean feedContentActivityLink = false;
    private String referralId = "";
    /**
     * Replaced in fromPath by the caller's map or the one built from the URI, so getParamValue
     * reads exactly that map.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    private Boolean needsJobPreferences = false;

    /**
     * A non-null queryParamsMap is used as is and the URI's own query string is then ignored; only
     * null makes the method build the map from the URI. The returned object is the instance the
     * structure methods filled, or for intent links the one set up right here.
     */
    public static Deeplink fromPath(String path, HashMap<String, String> queryParamsMap)
    {
        Uri uri = Uri.parse(path);

        // For "/en/doc/intro/42" this gives ["", "en", "doc", "intro", "42"], so routes are read
        // from index 1 on. Java's split drops trailing empty parts, so "/en/" gives ["", "en"] and
        // "/" gives an empty array.
        String[] pathSplit = uri.getPath().split("/");

        Deeplink deeplink = new Deeplink();
        deeplink.completeUrl = path;

        if(queryParamsMap == null)
        {
            // Asking getQueryParameter once per name keeps only the first value of a repeated
            // parameter, e.g. "?tab=a&tab=b" stores tab=a.
            ArrayList<String> queryParams = new ArrayList<>(uri.getQueryParameterNames());
            queryParamsMap = new HashMap<>();
            for(String queryParam : queryParams)
            {
                queryParamsMap.put(queryParam, uri.getQueryParameter(queryParam));
            }
        }

        deeplink.queryParams = queryParamsMap;

        // deeplinks carrying a known "intent" query parameter
        if(checkForIntentDeeplink(queryParamsMap))
        {
            // checkForIntentDeeplink accepts the same four values, so one of these branches sets
            // the type; matching ignores case, and "announcementbox" in any case yields the type
            // "announcementBox". The path is never read for these links.
            if (queryParamsMap.get("intent").equalsIgnoreCase("inviteFriend"))
            {
                deeplink.type = "inviteFriend";
            }
            else if (queryParamsMap.get("intent").equalsIgnoreCase("inviteCourseExpert"))
            {
                deeplink.type = "inviteCourseExpert";
            }
            else if (queryParamsMap.get("intent").equalsIgnoreCase("uploadForeGround"))
            {
                deeplink.type = "uploadForeGround";
            }
            else if (queryParamsMap.get("intent").equalsIgnoreCase("announcementbox"))
            {
                deeplink.type = "announcementBox";
            }

            // 0 here, as in the simple path routes, marks a screen without a specific item.
            deeplink.id = 0;
            deeplink.feedContentActivityLink = true;
            deeplink.contentTitle = "";
            deeplink.queryParams = queryParamsMap;

            return deeplink;
        }

        // Only a path of just "/" produces an empty array at this point.
        if(pathSplit.length == 0)
        {
            // empty path falls back to the newsfeed
            pathSplit = new String[]{"", "en", "newsfeed"};
        }
        else if(pathSplit.length == 2 && pathSplit[0].equals("") && (pathSplit[1].equals("de") || pathSplit[1].equals("en")))
        {
            // A bare language prefix such as "/de" keeps its language and is routed as that
            // language's newsfeed.
            pathSplit = new String[]{"", pathSplit[1], "newsfeed"};
        }

        // A one-element split such as [""] skips all routing and returns with type null and id -1.
        if(pathSplit.length > 1)
        {
            // Language-prefixed links are routed on the third element; the language itself is not
            // stored.
            if(pathSplit[1].equals("de") || pathSplit[1].equals("en")) // new deeplink structure
            {
                deeplink = newDeeplinkStructure(deeplink, pathSplit[2], pathSplit);
            }
            else if (pathSplit[1].equals("relinker"))
            {
                deeplink.type = "relinker";
            }
            else // old deeplink structure
            {
                deeplink = oldDeeplinkStructure(deeplink, pathSplit[1], pathSplit);
            }
        }

        deeplink.queryParams = queryParamsMap;

        return deeplink;
    }

    /**
     * True only for the four intent values fromPath handles, compared ignoring case; a missing key
     * or another value such as intent=share lets the path be parsed instead.
     */
    private static Boolean checkForIntentDeeplink(HashMap<String, String> queryParams)
    {
        if(queryParams.containsKey("intent"))
        {
            if (queryParams.get("intent").equalsIgnoreCase("inviteFriend"))
            {
                return true;
            }
            else if (queryParams.get("intent").equalsIgnoreCase("inviteCourseExpert"))
            {
                return true;
            }
            else if (queryParams.get("intent").equalsIgnoreCase("announcementbox"))
            {
                return true;
            }
            else if (queryParams.get("intent").equalsIgnoreCase("uploadForeGround"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Routes links without a language prefix by pathSplit[1]. Every exception inside, such as a
     * missing index or a non-numeric verify id, is swallowed, so the result keeps whatever fields
     * were set before the failure. An unmatched route leaves type null and id -1.
     */
    private static Deeplink oldDeeplinkStructure(Deeplink deeplink, String pathType, String[] pathSplit)
    {
        try
        {
            switch (pathType)
            {
                case "gruppen":
                case "groups":
                    // "/groups/maths/123" gives type "group" with id 123;
                    // "/groups/maths/123/posts/456" gives "post_group" with id 456 from index 5;
                    // "/groups/maths/posts/456/x" is the new post form with the id at index 4.
                    subRedirect = getGroupSubRedirect(pathSplit);
                    // Cleared so that an unmatched group sub-route ends with id -1 instead of an
                    // id left in the shared field by an earlier call.
                    idString = "";
                    deeplink.needsApiData = true;
                    if(subRedirect.equals("group"))
                    {
                        deeplink.type = "group";
                        idString = pathSplit[3];
                        deeplink.contentTitle = "";
                    }
                    else if(subRedirect.equals("post_group"))//old Post Detail Link
                    {
                        deeplink.type = "post_group";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[5];
                        deeplink.contentTitle = "";
                    }
                    else if(subRedirect.equals("post_group_new_link"))//new Post Detail Link
                    {
                        deeplink.type = "post_group";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[4];
                        deeplink.contentTitle = "";
                    }

                    if(!idString.equals(""))
                    {
                        try
                        {
                            // Parsing as long and then casting keeps only the low 32 bits, so an
                            // id past the int range wraps, e.g. 4294967297 becomes 1; non-numeric
                            // text lands in the catch and gives -1.
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }

                    break;
                case "kurse":
                case "courses":
                    // Course sub-routes depend only on segment count and one keyword:
                    // "/courses/uni/maths/77" has 5 elements and gives type "course" with id 77
                    // from index 4.
                    subRedirect = getCourseSubRedirect(pathSplit);
                    deeplink.needsApiData = true;
                    if(subRedirect.equals("document"))
                    {
                        deeplink.type = "document";
                        deeplink.feedContentActivityLink = true;
                        // In the 8-element document form,
                        // "/courses/uni/maths/77/notes/viewfile/456", the document id 456 is the
                        // last element.
                        idString = pathSplit[7];
                        deeplink.contentTitle = "";
                    }
                    else if(subRedirect.equals("course"))
                    {
                        deeplink.type = "course";
                        idString = pathSplit[4];
                        deeplink.contentTitle = "";
                    }
                    else if(subRedirect.equals("post_course"))//old Post Detail Link
                    {
                        deeplink.type = "post_course";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[6];
                        deeplink.contentTitle = "";
                    }
                    else if(subRedirect.equals("post_course_new_link"))//new Post Detail Link
                    {
                        deeplink.type = "post_course";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[4];
                        deeplink.contentTitle = "";
                    }

                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    break;
                // This case and the simple screens below carry no item: id 0, empty title and
                // feedContentActivityLink true.
                case "add-course":
                case "kurshinzufuegen":
                case "addcourse":
                    deeplink.type = "add_course";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";

                    break;
                case "add-group":
                case "gruppehinzufuegen":
                case "addgroup":
                    deeplink.type = "add_group";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";

                    break;
                case "my-followed-documents":
                    deeplink.type = "my_followed_documents";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "meine-uploads":
                case "my-uploads":
                    deeplink.type = "my_uploads";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "meine-dokumente":
                case "my-documents":
                    deeplink.type = "my_documents";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "newsfeed":
                    deeplink.type = "newsfeed";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "einstellungen":
                case "settings":
                    deeplink.type = "settings";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "editprofile":
                case "profil-bearbeiten":
                    deeplink.type = "editprofile";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "meine-karteikarten":
                case "my-flashcards":
                    deeplink.type = "my_flashcards";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "meine-gefolgte-karteikarten":
                case "my-followed-flashcards":
                    deeplink.type = "my_followed_flashcards";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "karteikarten":
                case "flashcards":
                    // The type is set before index 3 is read, so "/flashcards" keeps type
                    // "flashcards_study" after the out-of-range read is swallowed, with id -1.
                    deeplink.type = "flashcards_study";
                    idString = pathSplit[3];
                    deeplink.feedContentActivityLink = true;
                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    deeplink.contentTitle = "";
                    break;
                case "dokumente":
                case "documents":
                    // Document posts need exactly 6 elements: with "posts" at index 3 the id is at
                    // index 4, otherwise at index 5. Any other length leaves type null and id -1
                    // while needsApiData stays true.
                    deeplink.needsApiData = true;
                    idString = "";
                    if(pathSplit.length == POST_DOCUMENT_SPLIT_TOTAL && pathSplit[3].equals("posts"))
                    {
                        deeplink.type = "post_document";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[4];
                        deeplink.contentTitle = "";
                    }
                    else if(pathSplit.length == POST_DOCUMENT_SPLIT_TOTAL)
                    {
                        deeplink.type = "post_document";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[5];
                        deeplink.contentTitle = "";
                    }

                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    break;
                case "profil":
                case "profile":
                    // Index 3 is read before the length check, so a shorter path throws into the
                    // catch with type still null. Only exactly 4 elements set the type, and an
                    // empty or non-numeric id keeps the default -1.
                    idString = pathSplit[3];
                    deeplink.feedContentActivityLink = true;
                    if(pathSplit.length == USER_PROFILE_SPLIT_TOTAL)
                    {
                        deeplink.type = "profile";
                        if(!idString.equals(""))
                        {
                            try
                            {
                                deeplink.id = (int) Long.parseLong(idString);
                            } catch (Exception e)
                            {
                                deeplink.id = -1;
                            }
                        }
                        deeplink.contentTitle = "";
                    }

                    break;
                case "verifizieren":
                case "verify":

                    deeplink.type = "verify_email";
                    // "/verify/15/abc" gives id 15 and token "abc"; a non-numeric id throws after
                    // the type is set, leaving type "verify_email", id -1 and no token.
                    deeplink.id = Integer.parseInt(pathSplit[2]);
                    deeplink.tokenString = pathSplit[3];
                    deeplink.contentTitle = "";

                    break;
                case "chats":
                    deeplink.type = "chats";
                    deeplink.id = 0;
                    // The token is whatever segment comes last, so a bare "/chats" yields the
                    // token "chats".
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    deeplink.contentTitle = "";
            }
        }
        catch (Exception e)
        {

        }

        return deeplink;
    }

    /**
     * Routes language-prefixed links, where pathSplit is ["", lang, pathType, ...]. Unlike the old
     * form, any exception resets type to "newsfeed", id to 0, feedContentActivityLink to true and
     * the title to empty, while tokenString, stringAsId and needsApiData keep what was set before
     * the failure. An unmatched route returns the link untouched with type null.
     */
    private static Deeplink newDeeplinkStructure(Deeplink deeplink, String pathType, String[] pathSplit)
    {
        try
        {
            switch (pathType)
            {
                case "doc":
                    deeplink.needsApiData = true;
                    // "/en/doc/intro-to-java/post/789/reply" has 7 elements, so the id is second
                    // from last (789) and the title fourth from last ("Intro to java").
                    if (pathSplit.length >= 5 && pathSplit[4].equals("post"))//new Post Detail Link
                    {
                        deeplink.type = "post_document";
                        deeplink.feedContentActivityLink = true;
                        idString = pathSplit[pathSplit.length - 2];
                        String title = pathSplit[pathSplit.length - 4].replace("-", " ").trim();//get the documents title
                        // An empty slug makes substring(0, 1) throw, which sends the whole link to
                        // the newsfeed fallback.
                        deeplink.contentTitle = title.substring(0, 1).toUpperCase() + title.substring(1); //uppercase first letter
                    }
                    else//doc detail
                    {
                        // Detail links end in slug then id: "/en/doc/intro-to-java/42" gives id 42
                        // and title "Intro to java".
                        idString = pathSplit[pathSplit.length - 1];
                        String title = pathSplit[pathSplit.length - 2];
                        deeplink.type = "document";
                        deeplink.feedContentActivityLink = true;
                        title = title.replace("-", " ").trim();

                        // This length check lets an empty slug through as an empty title, where
                        // the post branch above would throw.
                        if(title.length() >= 1)
                        {
                            deeplink.contentTitle = title.substring(0, 1).toUpperCase() + title.substring(1);
                        }
                        else
                        {
                            deeplink.contentTitle = title;
                        }
                    }

                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    break;
                case "course":
                    deeplink.needsApiData = true;
                    if (pathSplit.length >= 5 && pathSplit[4].equals("post"))//new Post Detail Link
                    {
                        // Course posts, unlike document posts, leave feedContentActivityLink
                        // false.
                        deeplink.type = "post_course";
                        idString = pathSplit[pathSplit.length - 2];
                        String title = pathSplit[pathSplit.length - 4].replace("-", " ").trim();
                        deeplink.contentTitle = title.substring(0, 1).toUpperCase() + title.substring(1); //uppercase first letter
                    }
                    else//course detail
                    {
                        // The title is not length-checked: in "/en/course/--/7" the slug trims to
                        // empty, substring throws, and the link falls back to the newsfeed.
                        idString = pathSplit[pathSplit.length - 1];
                        String title = pathSplit[pathSplit.length - 2].replace("-", " ").trim();
                        deeplink.type = "course";
                        deeplink.contentTitle = title.substring(0, 1).toUpperCase() + title.substring(1); //uppercase first letter
                    }

                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    break;
                case "add-course":
                case "addcourse":
                    deeplink.type = "add_course";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";

                    break;
                case "add-group":
                case "addgroup":
                    deeplink.type = "add_group";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";

                    break;
                case "my-followed-documents":
                    deeplink.type = "my_followed_documents";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "my-documents":
                case "my-uploads": // same as my-documents
                    deeplink.type = "my_documents";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "newsfeed":
                    deeplink.type = "newsfeed";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "settings":
                    deeplink.type = "settings";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "my-flashcards":
                    deeplink.type = "my_flashcards";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "my-followed-flashcards":
                    deeplink.type = "my_followed_flashcards";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "flashcards":
                    // The title is built before the mode is read, so even a create link needs a
                    // non-empty second-to-last segment or it falls back to the newsfeed.
                    String title = pathSplit[pathSplit.length - 2].replace("-", " ").trim();
                    title = title.substring(0, 1).toUpperCase() + title.substring(1);
                    deeplink.contentTitle = "";
                    // Index 3 picks the mode: "/en/flashcards/edit/my-deck/55" gives
                    // "flashcards_edit", title "My deck" and id 55; anything other than edit or
                    // create means study.
                    if(pathSplit[3].equals("edit"))
                    {
                        deeplink.type = "flashcards_edit";
                        deeplink.contentTitle = title;
                    }
                    else if(pathSplit[3].equals("create"))
                    {
                        deeplink.type = "flashcards_create";
                    }
                    else
                    {
                        deeplink.type = "flashcards_study";
                        deeplink.contentTitle = title;
                    }
                    idString = pathSplit[pathSplit.length - 1];
                    deeplink.feedContentActivityLink = true;
                    if(!idString.equals(""))
                    {
                        try
                        {
                            deeplink.id = (int)Long.parseLong(idString);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }
                    else
                    {
                        deeplink.id = -1;
                    }
                    break;
                case "profile":
                    // A missing index 3, as in "/en/profile", throws and falls back to the
                    // newsfeed; the break inside the if leaves the switch.
                    if(pathSplit[3].equals("edit"))
                    {
                        deeplink.type = "editprofile";
                        deeplink.id = 0;
                        deeplink.feedContentActivityLink = true;
                        deeplink.contentTitle = "";
                        break;
                    }

                    idString = pathSplit[pathSplit.length - 1];
                    deeplink.feedContentActivityLink = true;
                    deeplink.type = "profile";
                    deeplink.contentTitle = "";

                    if(!idString.equals(""))
                    {
                        try
                        {
                            // The name is read only after the id parses, inside the same try, so
                            // "/en/profile/--/12" sets id 12, then the empty name throws and the
                            // catch resets id to -1, leaving no title.
                            deeplink.id = (int)Long.parseLong(idString);
                            String userName = pathSplit[pathSplit.length - 2].replace("-", " ").trim();
                            deeplink.contentTitle = userName.substring(0, 1).toUpperCase() + userName.substring(1);
                        }
                        catch (Exception e)
                        {
                            deeplink.id = -1;
                        }
                    }

                    break;
                case "company":

                    // The identifier is stored as raw text in stringAsId; only a 4-element path
                    // such as "/en/company/x1" sets type "company", and any other length keeps
                    // type null.
                    idString = pathSplit[3];
                    deeplink.feedContentActivityLink = true;
                    if(pathSplit.length == 4)
                    {
                        deeplink.type = "company";
                        if(!idString.equals(""))
                        {
                            try
                            {
                                deeplink.stringAsId = idString;
                            } catch (Exception e)
                            {
                                deeplink.stringAsId = "";
                            }
                        }
                        deeplink.contentTitle = "";
                    }

                    break;
                case "verify":

                    deeplink.type = "verify_email";
                    // The id is second from last and the token last: "/en/verify/15/abc" gives 15
                    // and "abc"; a non-numeric id throws and the catch turns the link into the
                    // newsfeed.
                    deeplink.id = Integer.parseInt(pathSplit[pathSplit.length - 2]);
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    deeplink.contentTitle = "";

                    break;
                case "file-upload":
                    deeplink.type = "file-upload";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "rewards":
                    deeplink.type = "rewards";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "forgot-password":
                    deeplink.type = "forgot-password";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
                case "subscription":
                    // Subscription links, unlike the other simple screens here, leave
                    // feedContentActivityLink false.
                    deeplink.type = "subscription_shop";
                    deeplink.id = 0;
                    deeplink.contentTitle = "";
                    break;
                case "reset-password":
                    deeplink.type = "reset-password";
                    deeplink.id = 0;
                    // The title is not touched here and keeps its initial empty value.
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    break;
                case "tag":
                    deeplink.type = "tag-page";
                    deeplink.id = 0;
                    // The term is the last segment: "/en/search/java" gives token "java", while a
                    // bare "/en/search" gives "search".
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    deeplink.contentTitle = "";
                    break;
                case "search":
                    deeplink.type = "search";
                    deeplink.id = 0;
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    deeplink.contentTitle = "";
                    break;
                case "chats":
                    deeplink.type = "chats";
                    deeplink.id = 0;
                    deeplink.tokenString = pathSplit[pathSplit.length - 1];
                    deeplink.contentTitle = "";
                    break;
                case "career-corner":
                    deeplink.needsApiData = true;
                    // The only route that sets needsJobPreferences.
                    deeplink.needsJobPreferences = true;
                    deeplink.type = "career-corner";
                    deeplink.id = 0;
                    deeplink.feedContentActivityLink = true;
                    deeplink.contentTitle = "";
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deeplink.type = "newsfeed";
            deeplink.id = 0;
            deeplink.feedContentActivityLink = true;
            deeplink.contentTitle = "";
        }

        return deeplink;
    }

    /**
     * Classifies an old-style course path by length (COURSE_SPLIT_TOTAL is 5) and one keyword: 8
     * elements with viewfile or vorschau at index 6 is a document, 7 with posts at index 5 an old
     * post, 6 with posts at index 3 a new post, exactly 5 a course, anything else the empty
     * string.
     */
    private static String getCourseSubRedirect(String[] pathParts)
    {
        //type: document and preview
        if (pathParts.length == COURSE_SPLIT_TOTAL + 3 && (pathParts[6].equals("viewfile") || pathParts[6].equals("vorschau")))
        {
            return "document";
        }

        //type: old post_course
        else if (pathParts.length == COURSE_SPLIT_TOTAL + 2 && (pathParts[5].equals("posts") || pathParts[5].equals("posts")))
        {
            return "post_course";
        }

        //type: new post_course
        else if (pathParts.length == COURSE_SPLIT_TOTAL + 1 && pathParts[3].equals("posts"))
        {
            return "post_course_new_link";
        }

        //type: course
        else if (pathParts.length == COURSE_SPLIT_TOTAL)
        {
            return "course";
        }

        //type: undefined
        else
        {
            return "";
        }
    }

    /**
     * Both post forms need 6 elements; index 4 is tested first, so a path with "posts" at both
     * index 3 and 4 counts as the old form. Exactly 4 elements is a plain group, and other lengths
     * give the empty string.
     */
    private static String getGroupSubRedirect(String[] pathParts)
    {
        //type: old post_group
        if (pathParts.length == GROUP_SPLIT_TOTAL + 2 && (pathParts[4].equals("posts") || pathParts[4].equals("posts")))
        {
            return "post_group";
        }

        //type: new post_group
        else if (pathParts.length == GROUP_SPLIT_TOTAL + 2 && pathParts[3].equals("posts"))
        {
            return "post_group_new_link";
        }

        //type: group
        else if (pathParts.length == GROUP_SPLIT_TOTAL)
        {
            return "group";
        }

        //type: undefined
        else
        {
            return "";
        }
    }

    public String getType() { return type; }
    public String getCompleteUrl() { return completeUrl; }
    /**
     * -1 means no id was parsed, 0 that the screen needs none.
     */
    public int getId() { return id; }
    public String getTokenString() { return tokenString; }
    public String getStringAsId() { return stringAsId; }
    public String getReferralId() { return this.referralId; }
    /**
     * Returns "" when the name is absent; a key mapped to null in a caller-supplied map returns
     * null rather than "".
     */
    public String getParamValue(String paramName)
    {
        if(queryParams != null && queryParams.containsKey(paramName))
        {
            return queryParams.get(paramName);
        }
        else
        {
            return "";
        }
    }

    public Boolean isFeedContentActivityLink() { return feedContentActivityLink; }
    public String getContentTitle() { return contentTitle; }
    public Boolean getNeedsApiData() { return needsApiData; }
    public Boolean getNeedsJobPreferences() { return needsJobPreferences; }
}

/*
 * Static helpers with no shared state: vibration, relative-age labels, locale-aware number text,
 * date parsing and day comparisons, link extraction with YouTube id parsing, random values, list
 * joining, MIME lookup, MD5 hashing, character transliteration and finding the other chat member.
 * Link handling runs extractLinks, which finds links with a regex and trims parentheses through
 * cleanLink, then getYoutubeVideoIds or the deeplink check filters the resulting keys. Each date
 * method builds its own SimpleDateFormat per call, and the backend parsers cut fractional seconds
 * to three digits before parsing.
 */
package de.gallenor.veed.core;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.webkit.MimeTypeMap;

import de.gallenor.veed.R;
import de.gallenor.veed.entities.chat.Chat;
import de.gallenor.veed.entities.deeplink.Deeplink;
import de.gallenor.veed.entities.user.User;

import java.security.MessageDigest;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * playing a vibration with given milliseconds.
     * @param view View
     * @param ms milliseconds of vibration
     */
    public static void vibrate(View view, long ms){
        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }

    public static void vibrate(Context context, long ms){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }

    /**
     * Seconds elapsed since the timestamp, in whole seconds, rendered by calculateDiff; a
     * timestamp in the future gives a negative difference and so the label "<1 m".
     */
    public static String getTimeDifference(Timestamp timestamp){
        long created = timestamp.getTime() / 1000;
        long currentFromServer = System.currentTimeMillis() / 1000;

        long diff = currentFromServer - created;

        return calculateDiff(diff);
    }

    /**
     * Mirror of getTimeDifference for a future timestamp: seconds left until it, so a timestamp
     * already past yields "<1 m".
     */
    public static String getNegativeTimeDifference(Timestamp timestamp){
        long future = timestamp.getTime() / 1000;
        long currentFromServer = System.currentTimeMillis() / 1000;

        long diff = future - currentFromServer;

        return calculateDiff(diff);
    }

    /**
     * Grouping separators follow the device language: German shows 1234567 as "1.234.567", any
     * other language uses UK style "1,234,567".
     */
    public static String formatNumber(int number){
        String string;

        if(Locale.getDefault().getLanguage().equals("de")){
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMAN);
            numberFormat.setMaximumFractionDigits(0);
            string = numberFormat.format(number);
        }
        else{
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.UK);
            numberFormat.setMaximumFractionDigits(0);
            string = numberFormat.format(number);
        }

        return string;
    }
    /**
     * Shortens large counts for small labels: 950 gives "950", 1234 gives "1.2K", 2500000 gives
     * "2.5M". Trailing ".0" is dropped.
     */
    public static String createShortenedNumber(int number){
        // Below 1000 in magnitude, negatives included, the number is returned unchanged, so -999
        // gives "-999".
        if(Math.abs(number) < 1000)
            return String.valueOf(number);

        double value;
        String suffix;
        // The cut at 999950 rather than 1000000 keeps one-decimal rounding from producing "1000K":
        // 999949 gives 999.949, shown as "999.9K", while 999950 goes to 0.99995 M, shown as "1M".
        if(Math.abs(number) < 999950) {
            value = number / 1000.0;
            suffix = "K";
        }
        else {
            value = number / 1000000.0;
            suffix = "M";
        }

        // The decimal separator follows the device language, so German shows 1234 as "1,2K";
        // grouping is off, so 2147483647 shows as "2147.5M" with no thousands separator.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault().getLanguage().equals("de") ? Locale.GERMAN : Locale.UK);
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(value) + suffix;
    }

    public static int boolAsInt(boolean value){
        return value ? 1 : 0;
    }

    public static String formatNumberWithDecimals(int number){
        String string;
        if(Locale.getDefault().getLanguage().equals("de")){
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.GERMAN);
            numberFormat.setMaximumFractionDigits(2);
            string = numberFormat.format(number);
        }
        else{
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.UK);
            numberFormat.setMaximumFractionDigits(2);
            string = numberFormat.format(number);
        }

        return string;
    }

    /**
     * Turns a difference in seconds into the largest fitting unit, each step dividing with
     * truncation: 90000 s becomes 1500 m, then 25 h, then 1 d, so the result is "1 d". Anything
     * under 60, negatives included, gives "<1 m"; weeks are the largest unit, so 70 days reads "10
     * w".
     */
    private static String calculateDiff(long diff){
        String time;

        //bigger than 60 seconds
        if(diff >= 60) {

            //convert to minutes
            diff = diff / 60;
            time = diff +" m";

            //bigger than 60 minutes
            if (diff >= 60) {
                //convert to hours
                diff = diff / 60;
                time = diff + " h";

                //bigger than 24 hours
                if(diff >= 24){
                    //convert to days
                    diff = diff / 24;
                    time = diff + " d";

                    //bigger than 7 days
                    if(diff >= 7){
                        //convert to weeks
                        diff = diff / 7;
                        time = diff + " w";
                    }
                }
            }
        }
        else{
            time = "<1 m";
        }

        return time;
    }

    /**
     * Parses both strings as "dd/MM/yyyy HH:mm:ss" in the default time zone and returns whole days
     * from start to end, truncated toward zero, so 36 hours gives 1 and an end before the start
     * gives a negative count. Either string failing to parse gives -1.
     */
    public static int getDaysBetweenTwoDates(String startDateString, String endDateString){
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long diff = 0;

        try {
            Date startDate = dateFormat.parse(startDateString);
            Date endDate = dateFormat.parse(endDateString);
            diff = endDate.getTime() - startDate.getTime();
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }

        return (int) diff;
    }
    /**
     * Whole seconds from start to end, truncated toward zero and then narrowed to int; 1500 ms
     * gives 1.
     */
    public static int getSecondsBetweenDates(Date startDate, Date endDate){
        long diff = endDate.getTime() - startDate.getTime();

        return (int) TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; a bad string throws ParseException to
     * the caller instead of returning null.
     */
    public static Calendar getCalendarFromString(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date resultDate;

        resultDate = formatter.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(resultDate);

        return calendar;
    }

    /**
     * True when year, month and day of month match, each read in that calendar's own time zone;
     * the time of day is ignored.
     */
    public static Boolean isSameDate(Calendar date1, Calendar date2){
        if(date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
            && date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)){
            return true;
        }

        return false;
    }

    /**
     * Like isSameDate without the day check: any two days in the same month of the same year
     * match.
     */
    public static Boolean isSameMonth(Calendar date1, Calendar date2){
        if(date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)){
            return true;
        }

        return false;
    }

    /**
     * True when the date lies in the current month of the current year, compared against a fresh
     * Calendar for now.
     */
    public static Boolean monthContainsToday(Calendar date){
        Calendar today = Calendar.getInstance();

        if(date.get(Calendar.YEAR) == today.get(Calendar.YEAR) && date.get(Calendar.MONTH) == today.get(Calendar.MONTH)){
            return true;
        }

        return false;
    }

    /**
     * Parses the server format "yyyy-MM-dd HH:mm:ss" in the default time zone and compares day,
     * month and year with now; parse errors propagate to the caller.
     */
    public static boolean isDateToday(String uploadDate) throws ParseException {
        SimpleDateFormat dateFormatFromServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date assumedDate = dateFormatFromServer.parse(uploadDate);

        Calendar assumedDateCalendar = Calendar.getInstance();
        assumedDateCalendar.setTime(assumedDate);

        Calendar currentDate = Calendar.getInstance();

        return currentDate.get(Calendar.DAY_OF_MONTH) == assumedDateCalendar.get(Calendar.DAY_OF_MONTH) &&
                currentDate.get(Calendar.MONTH) == assumedDateCalendar.get(Calendar.MONTH) &&
                currentDate.get(Calendar.YEAR) == assumedDateCalendar.get(Calendar.YEAR);
    }

    /**
     * Reparses a server-format string and renders it with the caller's format, so output pattern
     * and locale come from dateFormatClient.
     */
    public static String convertStringDateToFormat(String uploadDate, SimpleDateFormat dateFormatClient) throws ParseException {
        SimpleDateFormat dateFormatFromServer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date assumedDate = dateFormatFromServer.parse(uploadDate);

        return dateFormatClient.format(assumedDate);
    }

    /**
     * Plain concatenation into an HTML anchor; link and text go in exactly as given, with no
     * quotes around the href value.
     */
    public static String createLinkWithText(String link, String text){
        return "<a href="+link+">"+text+"</a>";
    }

    /**
     * Day of month, month name and year, for example: 6 January 1992
     * @param context
     * @param date
     * @return
     */
    public static String getCalendarFullDateWithoutLineBreaks(Context context, Calendar date){
        // Day number and year are plain integers while the month name comes from getMonthName, so
        // the name's language follows the app's string resources.
        String dateString = "";

        dateString += date.get(Calendar.DAY_OF_MONTH) + " ";
        dateString += Utils.getMonthName(context, date.get(Calendar.MONTH)) + " ";
        dateString += date.get(Calendar.YEAR);

        return dateString;
    }

    /**
     * Same-day check as the string overload but for a Date; any exception, such as from a null
     * date, yields false.
     */
    public static boolean isDateToday(Date date){
        try {
            Calendar assumedDateCalendar = Calendar.getInstance();
            assumedDateCalendar.setTime(date);

            Calendar currentDate = Calendar.getInstance();

            if(currentDate.get(Calendar.DAY_OF_MONTH) == assumedDateCalendar.get(Calendar.DAY_OF_MONTH) &&
                    currentDate.get(Calendar.MONTH) == assumedDateCalendar.get(Calendar.MONTH) &&
                    currentDate.get(Calendar.YEAR) == assumedDateCalendar.get(Calendar.YEAR)){
                return true;
            }
            return false;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Yesterday is now minus one calendar day via Calendar.add, which handles month and year
     * boundaries; the given date's day, month and year must all match it.
     */
    public static boolean isDateYesterday(Date date){
        try {
            Calendar assumedDateCalendar = Calendar.getInstance();
            assumedDateCalendar.setTime(date);

            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);

            Calendar currentDate = Calendar.getInstance();
            currentDate.setTime(date);

            if(yesterday.get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH) &&
                    yesterday.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) &&
                    yesterday.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)){
                return true;
            }
            return false;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * True for any date strictly after the instant exactly seven days before now, which includes
     * future dates; a null date makes before throw, caught here as false.
     */
    public static boolean isDateSevenDaysAgo(Date date){
        try {
            Calendar sevenDaysAgo = Calendar.getInstance();
            sevenDaysAgo.add(Calendar.DATE, -7);

            return sevenDaysAgo.getTime().before(date);
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Calendar overload of the same-day check; fields of the argument are read in its own time
     * zone.
     */
    public static boolean isDateToday(Calendar assumedDateCalendar){
        try {
            Calendar currentDate = Calendar.getInstance();

            if(currentDate.get(Calendar.DAY_OF_MONTH) == assumedDateCalendar.get(Calendar.DAY_OF_MONTH) &&
                    currentDate.get(Calendar.MONTH) == assumedDateCalendar.get(Calendar.MONTH) &&
                    currentDate.get(Calendar.YEAR) == assumedDateCalendar.get(Calendar.YEAR)){
                return true;
            }
            return false;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Month indexes are zero-based like Calendar.MONTH, so 0 is January; anything outside 0 to 11
     * gives an empty string.
     */
    public static String getMonthName(Context context, int month){
        switch (month){
            case 0:
                return context.getResources().getString(R.string.month_january);
            case 1:
                return context.getResources().getString(R.string.month_february);
            case 2:
                return context.getResources().getString(R.string.month_march);
            case 3:
                return context.getResources().getString(R.string.month_april);
            case 4:
                return context.getResources().getString(R.string.month_may);
            case 5:
                return context.getResources().getString(R.string.month_june);
            case 6:
                return context.getResources().getString(R.string.month_july);
            case 7:
                return context.getResources().getString(R.string.month_august);
            case 8:
                return context.getResources().getString(R.string.month_september);
            case 9:
                return context.getResources().getString(R.string.month_october);
            case 10:
                return context.getResources().getString(R.string.month_november);
            case 11:
                return context.getResources().getString(R.string.month_december);
        }

        return "";
    }

    /**
     * Returns the day name from a day (2 = Monday, ..., 1 = Sunday)
     * @param context
     * @param day
     * @return
     */
    public static String getDayName(Context context, int day){
        // Day numbers follow Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday 7; other values
        // give an empty string.
        switch (day){
            case 2:
                return context.getResources().getString(R.string.day_monday_full);
            case 3:
                return context.getResources().getString(R.string.day_tuesday_full);
            case 4:
                return context.getResources().getString(R.string.day_wednesday_full);
            case 5:
                return context.getResources().getString(R.string.day_thursday_full);
            case 6:
                return context.getResources().getString(R.string.day_friday_full);
            case 7:
                return context.getResources().getString(R.string.day_saturday_full);
            case 1:
                return context.getResources().getString(R.string.day_sunday_full);
        }

        return "";
    }

    /**
     * Returns the distinct YouTube video ids of the links found in the string.
     * @param string The text that may contain links.
     * @return The video ids.
     */
    public static ArrayList<String> getYoutubeLinksWithoutDuplicates(String string){
        // The map stays empty unless the text mentions one of the three YouTube hosts, so
        // unrelated text skips the regex scan and yields an empty list.
        HashMap<String, ArrayList<Integer>> linksMap = new HashMap<>();

        if(string.contains("youtube.com/") || string.contains("y2u.be/") || string.contains("youtu.be/")) {
            linksMap = extractLinks(string);
        }

        // Duplicates are removed by exact link text, so two differently written links to one video
        // still give that id twice; list order follows the map's iteration, not the text.
        Set<String> linksSet = linksMap.keySet();
        ArrayList<String> links = new ArrayList<>(linksSet);
        return getYoutubeVideoIds(links);
    }

    public static ArrayList<String> getDeeplinksWithoutDuplicates(String string){
        // A link must contain the host tested by isStudydriveLink and yield a non-null Deeplink
        // from its path; text without that host yields an empty list.
        HashMap<String, ArrayList<Integer>> linksMap = null;
        Set<String> linksSet = new HashSet<>();

        if(string.contains("studydrive.net/")) {
            linksMap = extractLinks(string);
            for(String link: linksMap.keySet()){
                if (isStudydriveLink(link) && getDeeplinkFromLink(link) != null) {
                    linksSet.add(link);
                }
            }
        }

        ArrayList<String> links = new ArrayList<>(linksSet);
        // The set has no text order, so reversing gives set iteration order backwards rather than
        // order of appearance.
        Collections.reverse(links);

        return links;
    }

    /**
     * Every distinct cleaned link, in hash map order; no host filter applies.
     */
    public static ArrayList<String> getLinksWithoutDuplicates(String string){
        HashMap<String, ArrayList<Integer>> linksMap = extractLinks(string);

        return new ArrayList<>(linksMap.keySet());
    }

    public static boolean isPreviewLink(String link){
        return isYoutubeLink(link) || isStudydriveLink(link);
    }

    public static boolean isStudydriveLink(String link){
        if (link.contains("studydrive.net/"))
            return true;
        return false;
    }

    public static boolean isYoutubeLink(String link){
        if(link.contains("youtube.com/") || link.contains("y2u.be/") || link.contains("youtu.be/")) {
            if (link.endsWith("youtube.com/") || link.endsWith("y2u.be/") || link.endsWith("youtu.be/"))
                return false;
            else
                return true;
        }
        return false;
    }

    /**
     * Case-insensitive substring test, so a URL containing "hotjar." anywhere, including its path
     * or query, matches.
     */
    public static boolean isHotJarLink(String link) {
        return link.toLowerCase().contains("hotjar.");
    }

    /**
     * Same substring rule; "goo.gl" covers the short-link host.
     */
    public static boolean isGoogleLink(String link) {
        return link.toLowerCase().contains("google.") || link.toLowerCase().contains("goo.gl");
    }

    /**
     * Finds all links in the string, each mapped to the indexes where it occurs.
     * @param string
     * @return
     */
    public static HashMap<String, ArrayList<Integer>> extractLinks(String string) {
        HashMap<String, ArrayList<Integer>> linksMap = new HashMap<>();
        String regex = "(?:^|[\\W])((http(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*))";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE
                | Pattern.MULTILINE);

        Matcher m = p.matcher(string);

        while (m.find()) {
            String link = m.group(1);

            // clean first and last character if it's wrong
            link = cleanLink(link);

            // Repeated links share one key, their offsets appended in match order.
            if(linksMap.containsKey(link)){
                linksMap.get(link).add(m.start(1));
            }
            else {
                ArrayList<Integer> indexes = new ArrayList<>();
                indexes.add(m.start(1));
                linksMap.put(link, indexes);
            }
        }

        return linksMap;
    }

    /**
     * Each pass strips at most one "(" or ")" from each end, then recurses while either end still
     * carries one, so "((a))" becomes "(a)" on the first pass and "a" on the second. A string made
     * only of parentheses ends as an empty string.
     */
    private static String cleanLink(String link){
        ArrayList<String> leftCharacters = new ArrayList<>();
        leftCharacters.add("(");
        leftCharacters.add(")");
        boolean correct = true;

        for(String character : leftCharacters){
            // if link starts or ends with a wrong character
            if(link.startsWith(character)){
                link = link.substring(1, link.length());
            }
            if(link.endsWith(character)){
                link = link.substring(0, link.length() - 1);
            }
        }

        for(String character : leftCharacters){
            if (link.startsWith(character) || link.endsWith(character)){
                correct = false;
                break;
            }
        }

        if(correct)
            return link;
        else
            return cleanLink(link);
    }

    /**
     * Runs the single link through getYoutubeVideoIds and returns an empty string when no id is
     * found.
     */
    public static String getSingleYoutubeVideoId(String youtubeLink){
        ArrayList<String> list = new ArrayList<>();
        list.add(youtubeLink);

        ArrayList<String> videoIds = getYoutubeVideoIds(list);

        if(videoIds.size() > 0){
            // check if it's actually not a youtube video id because it's ending with 1 or 2 invalid characters
            String videoId = videoIds.get(0);
            // Drops only one trailing "#", "?", "/" or "=", so "abc?" becomes "abc" but "abc//"
            // keeps one slash.
            if(videoId.endsWith("#") || videoId.endsWith("?") || videoId.endsWith("/") || videoId.endsWith("=")){
                return videoId.substring(0, videoId.length() - 1);
            }

            return videoIds.get(0);
        }

        return "";
    }

    /**
     * Only the URI path is passed on; any exception from parsing or from Deeplink.fromPath becomes
     * null, which getDeeplinksWithoutDuplicates treats as not a deeplink.
     */
    public static Deeplink getDeeplinkFromLink(String link) {
        try {
            Uri uri = Uri.parse(link);
            return Deeplink.fromPath(uri.getPath(), null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Branch order decides the rule: embed paths first, then shorts, then other youtube.com links,
     * then the two short hosts. Links matching none, and youtube.com links without "watch?v=", add
     * nothing, so the result can be shorter than the input.
     */
    private static ArrayList<String> getYoutubeVideoIds(ArrayList<String> links){
        ArrayList<String> videoIds = new ArrayList<>();

        for(String link : links){
            // Everything after "/embed/" is taken whole, so query text after the id stays
            // attached.
            if(link.contains("/embed/")){
                // old youtube url with embed
                String[] splitUrl = link.split("/embed/");
                if(splitUrl.length > 1){
                    videoIds.add(splitUrl[1]);
                }
            }
            else if(link.contains("youtube.com/shorts/")){
                String[] splitUrl = link.split("/shorts/");
                if (splitUrl.length > 1) {
                    if(splitUrl[1].contains("?")){
                        // delete ? and all characters behind
                        String validId = splitUrl[1].split("\\?")[0];
                        videoIds.add(validId);
                    }
                    else{
                        videoIds.add(splitUrl[1]);
                    }
                }
            }
            else if(link.contains("youtube.com/")){
                String[] splitUrl = link.split("watch\\?v=");
                if (splitUrl.length > 1) {
                    // special case - & in the link of the url
                    if(splitUrl[1].contains("&")){
                        // delete & and all characters behind
                        String validId = splitUrl[1].split("&")[0];
                        videoIds.add(validId);
                    }
                    else{
                        videoIds.add(splitUrl[1]);
                    }
                }
            }
            else if(link.contains("y2u.be/")){
                // Text after the host, cut at the first "&", is taken as the id.
                String[] splitUrl = link.split("y2u.be/");
                if (splitUrl.length > 1) {
                    // special case - & in the link of the url
                    if(splitUrl[1].contains("&")){
                        // delete & and all characters behind
                        String validId = splitUrl[1].split("&")[0];
                        videoIds.add(validId);
                    }
                    else{
                        videoIds.add(splitUrl[1]);
                    }
                }
            }
            else if(link.contains("youtu.be/")){
                // Only "&" ends the id here, so "youtu.be/abc?t=5" yields "abc?t=5".
                String[] splitUrl = link.split("youtu.be/");
                if (splitUrl.length > 1) {
                    // special case - & in the link of the url
                    if(splitUrl[1].contains("&")){
                        // delete & and all characters behind
                        String validId = splitUrl[1].split("&")[0];
                        videoIds.add(validId);
                    }
                    else{
                        videoIds.add(splitUrl[1]);
                    }
                }
            }
        }

        return videoIds;
    }

    /**
     * Inclusive on both ends: MIN 3 and MAX 5 gives nextInt(3) in 0..2, shifted to 3..5. MAX below
     * MIN makes the bound non-positive and nextInt throws IllegalArgumentException.
     */
    public static int randomInteger(int MIN, int MAX){
        return (new Random()).nextInt((MAX - MIN) + 1) + MIN;
    }

    public static String randomString(int MIN, int MAX) {
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder();
        // The length is drawn from 0 to MAX - MIN, so MIN 5 and MAX 8 gives 0 to 3 characters.
        int targetStringLengthForCurrentString = random.nextInt((MAX - MIN) + 1);

        for (int i = 0; i < targetStringLengthForCurrentString; i++) {
            // characters from 32 to 127
            int randomLimitedInt = random.nextInt(96) + 32;
            stringBuilder.append((char) randomLimitedInt);
        }

        return stringBuilder.toString();
    }

    /**
     * From API level N the first entry of the configuration's locale list is used; before that,
     * the single locale field.
     */
    public static Locale getCurrentLocale(Context context){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    /**
     * Returns the full locale text, such as "de_DE", not just the language code.
     */
    public static String getCurrentLocaleLanguage(Context context){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                context.getResources().getConfiguration().getLocales().get(0).toString() : context.getResources().getConfiguration().locale.toString();
    }

    /**
     * Joins with commas and no spaces, so ["a", "b"] gives "a,b"; a null or empty list gives null
     * rather than an empty string.
     */
    public static String convertStringListToCommaSeparatedString(List<String> strings){
        String commaSeparatedString = "";

        if(strings != null && strings.size() > 0){
            for(String string : strings){
                commaSeparatedString += string + ",";
            }
            // remove comma at end
            commaSeparatedString = commaSeparatedString.substring(0, commaSeparatedString.length() - 1);
        } else {
            commaSeparatedString = null;
        }

        return commaSeparatedString;
    }

    /**
     * Same joining for Integer elements; a null element prints as "null".
     */
    public static String convertIntegerListToCommaSeparatedString(List<Integer> integers){
        String commaSeparatedString = "";

        if(integers != null && integers.size() > 0){
            for(Integer integer : integers){
                commaSeparatedString += integer + ",";
            }
            // remove comma at end
            commaSeparatedString = commaSeparatedString.substring(0, commaSeparatedString.length() - 1);
        } else {
            commaSeparatedString = null;
        }

        return commaSeparatedString;
    }

    /**
     * An empty array gives an empty string, unlike the list versions, which give null.
     */
    public static String convertIntArrayToCommaSeparatedString(int[] integers){
        String commaSeparatedString = "";

        if(integers.length > 0){
            for(int i = 0; i < integers.length; i++) {
                commaSeparatedString += integers[i] + ",";
            }
            // remove comma at end
            commaSeparatedString = commaSeparatedString.substring(0, commaSeparatedString.length() - 1);
        }

        return commaSeparatedString;
    }

    /**
     * Content URIs ask the ContentResolver; other schemes guess from the file extension in the URI
     * text, lowercased first. Either path can return null when the type is unknown.
     */
    public static String getMimeType(Uri uri, Context context) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Returns the digest as 32 lowercase hex characters; the input bytes use the platform default
     * charset, and any failure returns an empty string.
     */
    public static String md5(String value) {
        String md5Value = "";
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("md5");
            digest.update(value.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexStringBuffer = new StringBuffer();
            for (byte messageDigestByte : messageDigest) {
                hexStringBuffer.append(String.format("%02X", messageDigestByte));
            }
            md5Value = hexStringBuffer.toString().toLowerCase();
        } catch (Exception e) {
            md5Value = "";
        }

        return md5Value;
    }

    /**
     * Transliterates German umlauts and many Romance accented letters to ASCII and turns several
     * punctuation and whitespace characters into "_". Lowercase umlauts go first, and a capital
     * umlaut followed by a lowercase letter or space becomes mixed case while any other becomes
     * all caps, so "Über" gives "Ueber" and "ÜBER" gives "UEBER". Characters not listed pass
     * through unchanged.
     */
    public static String replaceInvalidCharacters(String string){
        string = string.replace("ü", "ue")
                .replace("ö", "oe")
                .replace("ä", "ae")
                .replace("ß", "ss")
                .replaceAll("Ü(?=[a-zäöüß ])", "Ue")
                .replaceAll("Ö(?=[a-zäöüß ])", "Oe")
                .replaceAll("Ä(?=[a-zäöüß ])", "Ae")
                .replace("Ü", "UE")
                .replace("Ö", "OE")
                .replace("Ä", "AE")
                .replace("+","_")
                .replace("/","_")
                .replace("(","_")
                .replace("[","_")
                .replace("^","_")
                .replace("\t","_")
                .replace("\n","_")
                .replace("\f","_")
                .replace(">","_")
                .replace("=","_")
                .replace("]","_")
                .replace(")","_")
                .replace("'","_")
                .replace("ñ", "ni")
                .replace("Ñ", "Ni")
                .replace("ü", "u")
                .replace("Ü", "U")
                .replace("á", "a")
                .replace("Á", "A")
                .replace("í", "i")
                .replace("Í", "I")
                .replace("ó", "o")
                .replace("Ó", "O")
                .replace("ú", "u")
                .replace("Ú", "U")
                .replace("é", "e")
                .replace("É", "E")
                .replace("è", "e")
                .replace("È", "E")
                .replace("à", "a")
                .replace("À", "A")
                .replace("ù", "u")
                .replace("Ù", "U")
                .replace("â", "a")
                .replace("Â", "A")
                .replace("ê", "e")
                .replace("Ê", "E")
                .replace("î", "i")
                .replace("Î", "I")
                .replace("ô", "o")
                .replace("Ô", "O")
                .replace("û", "u")
                .replace("Û", "U")
                .replace("ë", "e")
                .replace("Ë", "E")
                .replace("ï", "i")
                .replace("Ï", "I")
                .replace("ç", "c")
                .replace("Ç", "C")
                .replace("ã", "a")
                .replace("Ã", "A")
                .replace("õ", "o")
                .replace("Õ", "O");
        return string;
    }

    /**
     * Whole seconds from startTime, in epoch milliseconds, to now, truncated and narrowed to int;
     * a null start gives 0.
     */
    public static int getCurrentDurationTime(Long startTime){
        int durationTime = 0;

        if(startTime != null){
            Long now = System.currentTimeMillis();
            durationTime = (int) ((now - startTime) / 1000);
        }

        return durationTime;
    }

    /**
     * Reads a backend timestamp as UTC and returns it in a default-zone Calendar, or null when
     * parsing fails.
     */
    public static Calendar getLocalDateFromBackendDate(String backendDate) {
        SimpleDateFormat dateFormatFromBackend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
        try {
            dateFormatFromBackend.setTimeZone(TimeZone.getTimeZone("UTC"));
            // SimpleDateFormat reads the fraction as milliseconds whatever the count of S letters,
            // so it is cut to three digits first: ".123456Z" becomes ".123Z". Without the cut,
            // 123456 would count as milliseconds and shift the time by about two minutes.
            Date assumedDate = dateFormatFromBackend.parse(backendDate.replaceFirst("(\\.\\d{3})\\d+", "$1"));

            Calendar assumedDateCalendar = Calendar.getInstance();
            assumedDateCalendar.setTime(assumedDate);

            return assumedDateCalendar;
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same parsing as getLocalDateFromBackendDate, but the quoted Z is ignored and the text is
     * read in the device's default time zone, so the same string gives a different instant unless
     * that zone is UTC.
     */
    public static Calendar getCalendarFromDate(String backendDate) {
        SimpleDateFormat dateFormatFromBackend = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
        try {
            dateFormatFromBackend.setTimeZone(TimeZone.getDefault());
            Date assumedDate = dateFormatFromBackend.parse(backendDate.replaceFirst("(\\.\\d{3})\\d+", "$1"));

            Calendar assumedDateCalendar = Calendar.getInstance();
            assumedDateCalendar.setTime(assumedDate);

            return assumedDateCalendar;
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first chat user whose id differs from the signed-in user's id in UserDataHolder;
     * if every user matches, a new empty User comes back, and a null user list throws
     * NullPointerException.
     */
    public static User getOtherUserFromGivenChat(Chat chat){
        User otherUser = new User();
        for (User user : Objects.requireNonNull(chat.getUsers())) {
            if(user.getUserId() != UserDataHolder.INSTANCE.getSelfUser().getUserId()){
                otherUser = user;
                break;
            }
        }

        return otherUser;
    }

}

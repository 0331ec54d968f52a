/*
 * Converts a schedule wrapper into a create-schedule operation for a storage array, keeps the
 * localized tables of volume-copy name template tokens and default templates, and builds temp
 * directory paths. makeScheduleOperation builds a RecurrenceBuilder, whose constructor validates
 * every field and may throw before anything else happens; only enabled schedules that are not run
 * immediately produce an operation. The token definitions are built once by the static
 * initializer. The default templates are rebuilt by getVolumeTemplates whenever the session locale
 * changes. The static fields templateDefinitions, volumeTemplateDefaults and previousLocale are
 * shared by all callers.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateDefinitionV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCopyNameTemplateDefinitionWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeCopyNameTemplateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.tpd.inform.data.task.TPDRecurrenceRange;
import com.tpd.inform.data.task.TPDScheduleRecurrence;
import com.tpd.inform.data.task.op.TPDCreateSchedule;
import com.tpd.inform.util.TPDDirUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleUtils {

    /**
     * Keyed by template token; LinkedHashMap keeps insertion order, so the definition list and
     * token collection come out in the order the tokens are added. The whole map is replaced on
     * each updateTemplateDefinitions call.
     */
    private static Map<String, VolumeCopyNameTemplateDefinitionV1> templateDefinitions;
    /**
     * Stays null until getVolumeTemplates runs for the first time.
     */
    private static List<VolumeCopyNameTemplateV1> volumeTemplateDefaults;
    /**
     * Locale used for the last rebuild of volumeTemplateDefaults; starting empty means the first
     * call always rebuilds.
     */
    private static String previousLocale = "";

    /**
     * Utility class for schedule definitions
     */
    private static class RecurrenceBuilder {

        /**
         * Each field list is paired with its size, with a null list counted as zero, so the shape
         * tests below work on counts alone.
         */
        private final List<Integer> minute;
        private final int minuteCount;
        private final List<Integer> hour;
        private final int hourCount;
        private final List<Integer> month;
        private final int monthCount;
        private final List<Integer> dayOfWeek;
        private final int dwCount;
        private final List<Integer> dayOfMonth;
        private final int dmCount;
        private final String type;
        private final boolean enabledFlag;
        /**
         * Created lazily by appendProblemDescription; stays null while no value is out of range.
         */
        private StringBuilder problems = null;

        public RecurrenceBuilder(final ScheduleWrapperV1 schedule) throws BaseException {
            this.minute = schedule.getMinute();
            this.minuteCount = minute == null ? 0 : minute.size();

            this.hour = schedule.getHour();
            this.hourCount = hour == null ? 0 : hour.size();

            this.month = schedule.getMonth();
            this.monthCount = month == null ? 0 : month.size();

            this.dayOfWeek = schedule.getDayOfWeek();
            this.dwCount = dayOfWeek == null ? 0 : dayOfWeek.size();

            this.dayOfMonth = schedule.getDayOfMonth();
            this.dmCount = dayOfMonth == null ? 0 : dayOfMonth.size();

            // A null type becomes the empty string so the equalsIgnoreCase checks need no null
            // guard.
            this.type = schedule.getType() == null ? "" : schedule.getType();
            // A missing enabled flag counts as enabled.
            this.enabledFlag = schedule.getEnabled() == null ? true : schedule.getEnabled();

            // check the validity of the input
            validateSchedule();
        }

        /**
         * False for disabled or immediate schedules, which makes makeScheduleOperation return null
         * instead of an operation.
         */
        public boolean isFutureOccurance() {
            return !isNow() && enabledFlag;
        }

        public boolean isNow() {
            // Immediate when the type is "now" or when all five field lists are null or empty.
            return type.equalsIgnoreCase("now") || minuteCount + hourCount + monthCount + dwCount + dmCount == 0;
        }

        /**
         * A "later" type is always one-time. Otherwise any repeated minute, hour, month or day, or
         * a match with one of the hourly/daily/weekly/monthly shapes, makes it recurring. Example:
         * minute [30], hour [2] passes the count checks, but isDaily is true, so the result is
         * false.
         */
        public boolean isOnce() {
            if (type.equalsIgnoreCase("later")) {
                return true;
            }
            boolean once = true;
            if (minuteCount > 1 || hourCount > 1 || monthCount > 1) {
                once = false;
            }
            int daysCount = (dwCount + dmCount);
            if (monthCount > 0) {
                daysCount *= monthCount;
            }
            if (daysCount > 0) {
                once = false;
            }
            if (isHourly() || isDaily() || isWeekly() || isMonthly()) {
                once = false;
            }
            return once;
        }

        /**
         * Each field becomes a list of ranges; a field with no usable values becomes the -99 "any"
         * entry.
         */
        public TPDScheduleRecurrence getRecurrence() {
            TPDScheduleRecurrence recur = new TPDScheduleRecurrence();
            recur.setMinutes(makeTpdRecurrenceRanges(minute));
            recur.setHours(makeTpdRecurrenceRanges(hour));
            recur.setMonths(makeTpdRecurrenceRanges(month));
            recur.setDaysOfWeek(makeTpdRecurrenceRanges(dayOfWeek));
            recur.setDaysOfMonth(makeTpdRecurrenceRanges(dayOfMonth));
            return recur;
        }

        /**
         * Hourly: exactly one minute and nothing else set, for example minute [15].
         */
        private boolean isHourly() {
            return minuteCount == 1 && hourCount == 0 && monthCount == 0 && dwCount == 0 && dmCount == 0;
        }

        private boolean isDaily() {
            return minuteCount <= 1 && hourCount == 1 && monthCount == 0 && dwCount == 0 && dmCount == 0;
        }

        /**
         * Weekly example: minute [0], hour [22], dayOfWeek [5], with month and day of month empty.
         */
        private boolean isWeekly() {
            return minuteCount <= 1 && hourCount <= 1 && monthCount == 0 && dwCount == 1 && dmCount == 0;
        }

        private boolean isMonthly() {
            return minuteCount <= 1 && hourCount <= 1 && monthCount == 1 && dwCount == 0 && dmCount <= 1;
        }

        /**
         * Null entries are skipped, so a list holding only nulls is treated the same as an empty
         * one and yields the "any" marker.
         */
        private List<TPDRecurrenceRange> makeTpdRecurrenceRanges(final List<Integer> indexes) {
            List<TPDRecurrenceRange> list = new ArrayList<>();
            if (indexes != null) {
                for (Integer i : indexes) {
                    if (i != null) {
                        list.add(new TPDRecurrenceRange(i));
                    }
                }
            }
            if (list.isEmpty()) {
                return makeTpdRecurrenceAny();
            }
            return list;
        }

        // -99 marks "any value" for a recurrence field
        private List<TPDRecurrenceRange> makeTpdRecurrenceAny() {
            List<TPDRecurrenceRange> list = new ArrayList<>();
            list.add(new TPDRecurrenceRange(-99));
            return list;
        }

        /**
         * Validate the schedule definition for legal values
         *
         * @return boolean - true when valid; an invalid schedule throws BaseException
         */
        public boolean validateSchedule() throws BaseException {
            // All five fields are checked before any throw, so one exception reports every bad
            // value. Note the day of week runs 0..6 and month and day of month start at 1.
            validateRange(minute, "minute", 0, 59);
            validateRange(hour, "hour", 0, 23);
            validateRange(dayOfMonth, "day of month", 1, 31);
            validateRange(month, "month", 1, 12);
            validateRange(dayOfWeek, "day of week", 0, 6);
            // Example: minute [75], hour [24] gives "minute=75(valid range 0..59), hour=24(valid
            // range 0..23)", carried as the argument of extended message VCopy.0006 with HTTP
            // status 400.
            if (problems != null && problems.length() > 0) {
                Logger.getLogger(ScheduleUtils.class).info("Invalid schedule: " + problems.toString());
                throw new BaseException("Invalid schedule", 400)
                        .setExtendedErrorMessage("VCopy.0006", new String[] { problems.toString() });
            }
            return true;
        }

        private void validateRange(final List<Integer> list, final String rangeDescription, final int min, final int max) {
            if (list != null) {
                for (Integer i : list) {
                    // Null entries and the -99 "any" marker are exempt from the range check.
                    if (i != null && i != -99 && (i < min || i > max)) {

                        appendProblemDescription(rangeDescription + "=" + i + "(valid range " + min + ".." + max
                                + ")");
                    }
                }
            }
        }

        private void appendProblemDescription(final String problemDescription) {
            // A comma separator is added only between entries, never before the first one.
            if (problems == null) {
                problems = new StringBuilder();
            } else if (problems.length() > 0) {
                problems.append(", ");
            }
            problems.append(problemDescription);
        }

    }

    static {
        // Definitions are localized once, at class load, with whatever locale is current then;
        // getVolumeTemplates does not refresh them.
        updateTemplateDefinitions();
    }

    /**
     * @param schedule
     * @param arrayUID
     * @return TPDCreateSchedule operation object, or null when schedule should not be added
     * @throws BaseException
     */
    public static TPDCreateSchedule makeScheduleOperation(final ScheduleWrapperV1 schedule, final String arrayUID) throws BaseException {
        // Returns null for a null schedule, a disabled one or an immediate one; an invalid
        // schedule throws BaseException from the builder constructor.
        TPDCreateSchedule scOp = null;
        if (schedule != null) {
            RecurrenceBuilder rBuilder = new RecurrenceBuilder(schedule);
            // only add a schedule for repeating future occurring schedules
            if (rBuilder.isFutureOccurance()) {
                // noAlert is true only when alert is explicitly false; a null alert keeps alerts
                // on.
                boolean noAlert = schedule.getAlert() == null ? false : !schedule.getAlert();
                scOp = new TPDCreateSchedule(schedule.getName(), rBuilder.isOnce(), noAlert, rBuilder.getRecurrence());
                scOp.setArrayUID(arrayUID);
            }
        }
        return scOp;
    }

    /**
     * Synchronized because it reads and replaces previousLocale and volumeTemplateDefaults. A
     * rebuild happens when the locale is empty (no session data, or a session with no locale) or
     * differs from the last one. The shared list itself is returned.
     */
    public static synchronized List<VolumeCopyNameTemplateV1> getVolumeTemplates() {
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        String currentLocale = sessionData != null ? sessionData.getLocale() : "";
        if (currentLocale.equals("") || (!previousLocale.equals(currentLocale))) {
            previousLocale = currentLocale;
            updateTemplateDefaults();
        }
        return volumeTemplateDefaults;
    }

    public static List<VolumeCopyNameTemplateDefinitionV1> getVolumeTemplateDefinitions() {
        // A new list of the definitions, in insertion order.
        return new ArrayList<>(templateDefinitions.values());
    }

    public static Collection<String> getTemplateTokens() {
        // The key set of the current map; a later updateTemplateDefinitions swaps in a new map, so
        // a view returned earlier keeps showing the old one.
        return templateDefinitions.keySet();
    }

    /**
     * Builds a fresh map holding 28 tokens, each with a localized description and example.
     */
    public static void updateTemplateDefinitions() {

        templateDefinitions = new LinkedHashMap<>();

        addTemplateDefinition("@vvname@", "CopyTplt.0001", "Parent volume name", "CopyTpltExample.0001", "VolumeName");
        addTemplateDefinition("@a@", "CopyTplt.0003", "Abbreviated weekday name (Mon)", "CopyTpltExample.0003", "Mon");
        addTemplateDefinition("@A@", "CopyTplt.0004", "Full weekday name (Monday)", "CopyTpltExample.0004", "Monday");
        addTemplateDefinition("@b@", "CopyTplt.0005", "Abbreviated month name (Jun)", "CopyTpltExample.0005", "Jun");
        addTemplateDefinition("@B@", "CopyTplt.0006", "Full month name (June)", "CopyTpltExample.0006", "June");
        addTemplateDefinition("@C@", "CopyTplt.0007", "First two digits of four digit year (20)", "CopyTpltExample.0007", "20");
        addTemplateDefinition("@d@", "CopyTplt.0008", "Day of month (01 - 31)", "CopyTpltExample.0008", "05");
        addTemplateDefinition("@e@", "CopyTplt.0009", "Day of month, no leading zero (1 - 31)", "CopyTpltExample.0009", "5");
        addTemplateDefinition("@g@", "CopyTplt.0010", "ISO-8601 two digit year of century corresponding to ISO-8601 week (17)",
                "CopyTpltExample.0010", "17");
        addTemplateDefinition("@G@", "CopyTplt.0011", "ISO-8601 four digit year corresponding to ISO-8601 week (2017)", "CopyTpltExample.0011",
                "2017");
        addTemplateDefinition("@H@", "CopyTplt.0012", "Hour in 24-hour format (00 - 23)", "CopyTpltExample.0012", "14");
        addTemplateDefinition("@I@", "CopyTplt.0013", "Hour in 12-hour format (01 - 12)", "CopyTpltExample.0013", "02");
        addTemplateDefinition("@j@", "CopyTplt.0014", "Day of year (001 - 366)", "CopyTpltExample.0014", "156");
        addTemplateDefinition("@k@", "CopyTplt.0015", "Hour in 24-hour format, no leading zero (0 - 23)", "CopyTpltExample.0015", "14");
        addTemplateDefinition("@l@", "CopyTplt.0016", "Hour in 12-hour format, no leading zero (1 - 12)", "CopyTpltExample.0016", "2");
        addTemplateDefinition("@m@", "CopyTplt.0017", "Month number (01 - 12)", "CopyTpltExample.0017", "06");
        addTemplateDefinition("@M@", "CopyTplt.0018", "Minute (00 - 59)", "CopyTpltExample.0018", "18");
        addTemplateDefinition("@p@", "CopyTplt.0019", "AM/PM", "CopyTpltExample.0019", "PM");
        addTemplateDefinition("@s@", "CopyTplt.0020", "Seconds since the epoch (1496672288)", "CopyTpltExample.0020", "1496672288");
        addTemplateDefinition("@S@", "CopyTplt.0021", "Seconds (00 - 59)", "CopyTpltExample.0021", "08");
        addTemplateDefinition("@u@", "CopyTplt.0022", "Weekday number (Monday = 1, Sunday = 7)", "CopyTpltExample.0022", "1");
        addTemplateDefinition("@U@", "CopyTplt.0023", "Week of year (00 - 52), Sunday is first day of week.", "CopyTpltExample.0023", "24");
        addTemplateDefinition("@V@", "CopyTplt.0024", "ISO-8601 week of year(23), week 1 contains 4 January", "CopyTpltExample.0024", "23");
        addTemplateDefinition("@w@", "CopyTplt.0025", "Weekday number (Sunday = 0, Saturday = 6)", "CopyTpltExample.0025", "1");
        addTemplateDefinition("@W@", "CopyTplt.0026", "Week of year (00 - 52), Monday is first day of week", "CopyTpltExample.0026", "23");
        addTemplateDefinition("@y@", "CopyTplt.0027", "Year without century (00-99)", "CopyTpltExample.0027", "17");
        addTemplateDefinition("@Y@", "CopyTplt.0028", "Year with century (2017)", "CopyTpltExample.0028", "2017");
        addTemplateDefinition("@Z@", "CopyTplt.0029", "Time zone", "CopyTpltExample.0029", "UTC");
    }

    private static void addTemplateDefinition(final String template, final String descriptionResourceId, final String defaultDescription,
            final String exampleResourceId, final String example) {
        // Each resource id is looked up with the English text as the fallback.
        String description = ViewUtils.localizedString(descriptionResourceId, defaultDescription);
        String localizedExample = ViewUtils.localizedString(exampleResourceId, example);

        // A duplicate token would replace the earlier definition but keep its original position in
        // the map.
        templateDefinitions.put(template, new VolumeCopyNameTemplateDefinitionWrapperV1(description, template, localizedExample));
    }

    private static void updateTemplateDefaults() {

        volumeTemplateDefaults = new ArrayList<>();

        // The example follows from the token examples: @y@ 17, @m@ 06, @d@ 05, @H@ 14, @M@ 18, @S@
        // 08 give 170605141808 after the parent volume name.
        addTemplateDefault("@vvname@.@y@@m@@d@@H@@M@@S@", "CopyTpltDefault.0001", "Parent Volume & Time Stamp", "CopyTpltDefaultExample.0001",
                ".170605141808");
        addTemplateDefault("@vvname@.@s@", "CopyTpltDefault.0002", "Parent Volume & Time in Seconds Since Epoch", "CopyTpltDefaultExample.0002",
                ".1496672288");
    }

    private static void addTemplateDefault(final String template, final String descriptionResourceId, final String defaultDescription,
            final String exampleResourceId, final String example) {
        String description = ViewUtils.localizedString(descriptionResourceId, defaultDescription);
        String localizedExample = ViewUtils.localizedString(exampleResourceId, example);

        volumeTemplateDefaults.add(new VolumeCopyNameTemplateWrapperV1(description, template, localizedExample));
    }

    /**
     * Get a tmp dir in jetty.base e.g. if jetty.base is omni.ctl will return omni.ctl/data/tmp/
     *
     * @return
     */
    public static String getSSMCTempDirPath() {
        StringBuilder sb = new StringBuilder();
        // Falls back to "." when the jetty.base property is unset; with "/" as the separator this
        // gives "./data/tmp/", always ending in a separator.
        sb.append(System.getProperty("jetty.base", "."));
        sb.append(TPDDirUtil.FILE_SEPARATOR).append("data").append(TPDDirUtil.FILE_SEPARATOR).append("tmp").append(TPDDirUtil.FILE_SEPARATOR);
        String tmpDirPath = sb.toString();
        return tmpDirPath;
    }

    /**
     * Get the path of a directory to be used when uploading files to import or for when SSMC creates files to be exported
     *
     * @param type
     * @return
     */
    public static String getUploadDownloadPath(String type) {
        StringBuilder tempDirPath = new StringBuilder(getSSMCTempDirPath());
        String uploadDownloadPath = "";
        // The type is matched case-insensitively; any other type leaves the path as the empty
        // string.
        if ("importedfiles".equalsIgnoreCase(type)) {
            uploadDownloadPath = tempDirPath.append("importedfiles").append(TPDDirUtil.FILE_SEPARATOR).toString();
        } else if ("exportedfiles".equalsIgnoreCase(type)) {
            uploadDownloadPath = tempDirPath.append("exportedfiles").append(TPDDirUtil.FILE_SEPARATOR).toString();
        }
        File dirs = new File(uploadDownloadPath);
        // Creates missing parent directories too; the mkdirs result is not checked, so the path is
        // returned either way.
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        return uploadDownloadPath;
    }
}

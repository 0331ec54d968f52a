/*
 * Wraps a Calendar, which may be null, and serializes it twice: as epoch milliseconds and as
 * MEDIUM date and time text. The text is in the calendar's time zone and in a locale taken from
 * the current thread's session data. Off a request thread there is no session data, and the
 * server's default locale is used.
 */
package com.hp.tpd.share.dates;

import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A point in time, serialized as its milliseconds and as date and time text in the locale that the
 * request asks for ("formatLocale" header, else "locale", else the server's).
 */
public class LocalizedCalendar {

    /**
     * May be null, in which case both serialized values are null.
     */
    private final Calendar calendar;

    public LocalizedCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @org.codehaus.jackson.annotate.JsonIgnore
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * @return milliseconds since the epoch, or null for no time
     */
    @JsonProperty("milliseconds")
    public Long getMilliseconds() {
        return calendar == null ? null : Long.valueOf(calendar.getTimeInMillis());
    }

    /**
     * @return the date and time as text, or null for no time
     */
    @JsonProperty("localizedDatetime")
    public String getLocalizedDatetime() {
        if (calendar == null) {
            return null;
        }
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                requestLocale());
        // Without this the text would show the server's default zone, not the calendar's.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Tries the "formatLocale" header first, then the "locale" header. getLocale returns "" when
     * that header is absent, which the isEmpty test turns away, and the server default comes last.
     */
    private static Locale requestLocale() {
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        if (sessionData != null) {
            String tag = sessionData.getHeader("formatLocale");
            if (tag == null || tag.isEmpty()) {
                tag = sessionData.getLocale();
            }
            if (tag != null && !tag.isEmpty()) {
                // A tag such as "de-DE" gives German formatting.
                return Locale.forLanguageTag(tag);
            }
        }
        return Locale.getDefault();
    }
}

/*
 * Immutable calendar-style event with title, description, start and end values, an all-day flag
 * and a color. Gson reads and writes it through the SerializedName keys, and the getters only
 * expose the fields.
 */
package com.zenritec.ios.lockscreen.item;

import com.google.gson.annotations.SerializedName;

public class ItemEvent {
    /**
     * Stored as an int, not a boolean, so callers compare it against numeric values.
     */
    @SerializedName("allDay")
    private final int allDay;
    @SerializedName("color")
    private final int color;
    /**
     * The JSON key is capitalized "Description", unlike the other keys, so data must use that
     * exact spelling.
     */
    @SerializedName("Description")
    private final String Description;
    @SerializedName("endDate")
    private final long endDate;
    @SerializedName("startDate")
    private final long startDate;
    @SerializedName("title")
    private final String title;

    public final int getAllDay() {
        return this.allDay;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getDescription() {
        return this.Description;
    }

    public final long getEndDate() {
        return this.endDate;
    }

    public final long getStartDate() {
        return this.startDate;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Parameter order is title, description, start, end, allDay, color, which differs from the
     * field order above.
     */
    public ItemEvent(String title, String description, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.Description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }
}

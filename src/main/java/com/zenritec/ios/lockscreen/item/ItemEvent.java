package com.zenritec.ios.lockscreen.item;

import json.JsonField;

/**
 * Immutable event; every field is final and set only by the constructor.
 */
public class ItemEvent {
    /**
     * allDay is kept as an int, not a boolean.
     */
    @JsonField("allDay")
    private final int allDay;
    @JsonField("color")
    private final int color;
    /**
     * The JSON key is capitalized and must stay "Description" to match stored data.
     */
    @JsonField("Description")
    private final String Description;
    @JsonField("endDate")
    private final long endDate;
    @JsonField("startDate")
    private final long startDate;
    @JsonField("title")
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

    public ItemEvent(String title, String description, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        this.Description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }
}

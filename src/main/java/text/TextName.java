/*
 * Gson-mapped settings of the name widget; a key absent from the JSON leaves its field at null or
 * 0.
 */
package text;

import com.google.gson.annotations.SerializedName;

/**
 * Settings of the "name" widget: its text, text size in percent of the widget height, the
 * downloadable-font query and the stroke width (0-100).
 */
public class TextName {
    @SerializedName("text")
    public String text;
    @SerializedName("percent")
    public int percent;
    @SerializedName("fontQuery")
    public String fontQuery;
    @SerializedName("stroke")
    public int stroke;
}

/*
 * Models a content screen read from JSON: a title, a share flag, statistics data and an ordered
 * list of elements. Each element pairs an ElementType with text, file links, padding and its own
 * statistics data. It also has two fields without JSON names that callers fill through setters.
 */
package app.consultation.form;

import com.google.gson.annotations.SerializedName;

import app.chat.content.EventStatsData;

import java.io.Serializable;
import java.util.List;

public class ScreenData implements Serializable {

    @SerializedName("elements")
    private List<Element2> elements;
    @SerializedName("stats_data")
    private EventStatsData statsData;
    @SerializedName("title")
    private String title;
    @SerializedName("can_share")
    private boolean canShare;

    public List<Element2> getElements() {
        return elements;
    }

    public EventStatsData getStatsData() {
        return statsData;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCanShare() {
        return canShare;
    }

    /**
     * Sides missing from the JSON stay 0.
     */
    public static class Padding implements Serializable {
        @SerializedName("top")
        private int top;
        @SerializedName("bottom")
        private int bottom;
        @SerializedName("left")
        private int left;
        @SerializedName("right")
        private int right;

        public int getBottom() {
            return this.bottom;
        }

        public int getLeft() {
            return this.left;
        }

        public int getRight() {
            return this.right;
        }

        public int getTop() {
            return this.top;
        }
    }

    public static class FileLink implements Serializable {
        @SerializedName("url")
        private String url;
        /**
         * Boxed, so it is null when the JSON has no file_size. Unboxing it without a check throws
         * NullPointerException.
         */
        @SerializedName("file_size")
        private Double fileSize;

        public Double getFileSize() {
            return this.fileSize;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * The only setter on FileLink, so url is the one field that can change after parsing.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Gson turns a type string outside these four names into null, so getType can return null.
     */
    public enum ElementType {
        @SerializedName("title")
        TITLE,
        @SerializedName("text")
        TEXT,
        @SerializedName("images")
        IMAGES,
        @SerializedName("files")
        FILES;
    }

    public static class Element2 implements Serializable {
        @SerializedName("type")
        private ElementType type;
        @SerializedName("text")
        private String text;
        @SerializedName("links")
        private List<FileLink> links;
        @SerializedName("padding")
        private Padding padding;
        @SerializedName("stats_data")
        private EventStatsData statsData;
        private String extraText;
        private FileLink file;

        /**
         * Private, so code outside ScreenData gets instances only from deserialization or clone.
         * Gson can still call it by reflection.
         */
        private Element2() {}

        /**
         * A shallow copy: the links list and the Padding, FileLink and statistics objects are
         * shared with the original. Changing the list through the copy also changes the original's
         * list, because only the field references are new.
         */
        @Override
        public Element2 clone() {
            Element2 copy = new Element2();
            copy.setType(this.type);
            copy.setText(this.text);
            copy.setLinks(this.links);
            copy.setPadding(this.padding);
            copy.setExtraText(this.extraText);
            copy.setFile(this.file);
            copy.setStatsData(this.statsData);
            return copy;
        }

        public FileLink getFile() {
            return this.file;
        }

        public List<FileLink> getLinks() {
            return this.links;
        }

        public Padding getPadding() {
            return this.padding;
        }

        public EventStatsData getStatsData() {
            return this.statsData;
        }

        public String getExtraText() {
            return this.extraText;
        }

        public String getText() {
            return this.text;
        }

        public ElementType getType() {
            return this.type;
        }

        public void setFile(FileLink fileLink) {
            this.file = fileLink;
        }

        public void setLinks(List<FileLink> list) {
            this.links = list;
        }

        public void setPadding(Padding padding) {
            this.padding = padding;
        }

        public void setStatsData(EventStatsData eventStatsData) {
            this.statsData = eventStatsData;
        }

        public void setExtraText(String extraText) {
            this.extraText = extraText;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(ElementType elementType) {
            this.type = elementType;
        }
    }
}

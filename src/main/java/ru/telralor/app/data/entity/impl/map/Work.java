/*
 * Holds one work entry that Gson reads from JSON, with a name, start and finish values, a status,
 * a comment, an execution value, a type and a detail, and an ag flag. Dates are kept as the raw
 * strings from the JSON and are never parsed. equals and hashCode cover all nine fields, so two
 * entries are equal only when every field matches.
 */
package ru.telralor.app.data.entity.impl.map;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class Work {

    @SerializedName("name")
    private String name;

    @SerializedName("start")
    private String start;

    @SerializedName("finish")
    private String finish;

    @SerializedName("status")
    private String status;

    @SerializedName("comment")
    private String comment;

    @SerializedName("execution")
    private String execution;

    @SerializedName("type")
    private String type;

    @SerializedName("type_detail")
    private String typeDetail;

    /**
     * ag is a boxed Boolean, so it stays null when the key is absent rather than defaulting to
     * false.
     */
    @SerializedName("ag")
    private Boolean ag;

    /**
     * comment, execution and ag have no getter and are reached only through equals, hashCode and
     * toString.
     */
    public final String getName() {
        return name;
    }

    public final String getStart() {
        return start;
    }

    public final String getFinish() {
        return finish;
    }

    public final String getStatus() {
        return status;
    }

    public final String getType() {
        return type;
    }

    public final String getTypeDetail() {
        return typeDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Work)) return false;

        Work that = (Work) o;

        // Objects.equals lets any field be null on either side, and two nulls count as equal.
        if (!Objects.equals(this.name, that.name)) return false;
        if (!Objects.equals(this.start, that.start)) return false;
        if (!Objects.equals(this.finish, that.finish)) return false;
        if (!Objects.equals(this.status, that.status)) return false;
        if (!Objects.equals(this.comment, that.comment)) return false;
        if (!Objects.equals(this.execution, that.execution)) return false;
        if (!Objects.equals(this.type, that.type)) return false;
        if (!Objects.equals(this.typeDetail, that.typeDetail)) return false;
        if (!Objects.equals(this.ag, that.ag)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, so a Work whose fields are all null hashes to 0, since 31 * 0 +
        // 0 stays 0 at every step.
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (start == null ? 0 : start.hashCode());
        result = 31 * result + (finish == null ? 0 : finish.hashCode());
        result = 31 * result + (status == null ? 0 : status.hashCode());
        result = 31 * result + (comment == null ? 0 : comment.hashCode());
        result = 31 * result + (execution == null ? 0 : execution.hashCode());
        result = 31 * result + (type == null ? 0 : type.hashCode());
        result = 31 * result + (typeDetail == null ? 0 : typeDetail.hashCode());
        // Boolean.hashCode gives fixed distinct values for true and false, so the flag changes the
        // hash whenever it is set.
        result = 31 * result + (ag == null ? 0 : ag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Work(name=" + this.name + ", start=" + this.start + ", finish=" + this.finish + ", status=" + this.status + ", comment=" + this.comment + ", execution=" + this.execution + ", type=" + this.type + ", typeDetail=" + this.typeDetail + ", ag=" + this.ag + ")";
    }
}

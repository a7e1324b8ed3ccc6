/*
 * Describes one remote configuration parameter: its name, type, untyped value, grouping and
 * subject fields, status codes, and whether it came from defaults or the server. toString renders
 * every field for logging.
 */
package com.reyun.solar.engine.db;

/**
 * 远程参数配置
 */
public final class RemoteConfigInfo extends BaseRemoteConfigInfo {
    public static final int FROM_DEFAULT = 1;
    public static final int FROM_SERVER = 2;
    public int id;
    /**
     * The only field with a non-zero initial value; a new instance starts with data_status 1 while
     * the other ints start at 0.
     */
    public int data_status = 1;
    public String name;
    public int type;
    public Object value;
    public String group_id;
    public String entity_id;
    public String subject_name;
    public String subject_value;
    public int status;
    /**
     * Holds FROM_DEFAULT (1) or FROM_SERVER (2).
     */
    public int source;

    /**
     * String fields are quoted but value is not, so a null name prints as name='null' and a null
     * value as value=null.
     */
    @Override
    public String toString() {
        return "RemoteConfigInfo{" +
                "id=" + id +
                ", data_status=" + data_status +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", value=" + value +
                ", group_id='" + group_id + '\'' +
                ", entity_id='" + entity_id + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_value='" + subject_value + '\'' +
                ", status=" + status +
                ", source=" + source +
                '}';
    }
}
